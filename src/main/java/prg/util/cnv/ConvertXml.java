/*
 * Builds XML text from a map, wrapping each entry's value in an element named after its key.
 * Nested maps and MultiDataList contents recurse, and list entries become "record" elements. Other
 * values are turned into text with ConvertObject.toString and escaped. putItem appends to the
 * caller's StringBuffer and returns it.
 */
package prg.util.cnv;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import prg.util.db.MultiDataList;

public class ConvertXml
{
	
	/**
	 * Convierte Maps o arreglos de mapas a XML
	 * @param nameItem
	 * @param m
	 * @return
	 */
	public static String fromMap(String nameItem, Map<String, Object> m)
	{
		// The inner elements are built first and then wrapped once, so nameItem "x" with map
		// {A="b"} gives "<x><A>b</A></x>".
		return putItem(new StringBuffer(), nameItem, fromMap(m)).toString();
	}
	
	private static String fromMap(Map<String, Object> map)
	{
		// A null map gives empty content, so the public caller still writes "<x></x>".
		if (map==null)
			return "";
		StringBuffer cXml=new StringBuffer();
		Iterator<String> itKey=map.keySet().iterator();
		while(itKey.hasNext())
		{
			String cNameItem=itKey.next();
			Object oValor = map.get(cNameItem);
			if (oValor instanceof Map)
			{
				putItem(cXml, cNameItem, fromMap((Map)oValor));
			}
			else if (oValor instanceof MultiDataList)
			{
				putItem(cXml, cNameItem, fromMap(((MultiDataList)oValor).getMap()));
			}
			else if (oValor instanceof List)
			{
				putItem(cXml, cNameItem, fromList("record", (List)oValor));
			}
			else
			{
				String c=ConvertObject.toString(map.get(cNameItem));
				// Only values holding a special character are escaped. "&" goes first so the
				// entities made afterwards are not escaped again: "a<b&c" becomes "a&lt;b&amp;c".
				if (c.matches(".*[&<>'\"].*"))
				{
					c=c.replaceAll("&", "&amp;")
							.replaceAll("\"", "&quot;")
							.replaceAll("'", "&apos;")
							.replaceAll("<", "&lt;")
							.replaceAll(">", "&gt;");
				}
				putItem(cXml, cNameItem, c);
			}
		}// while
		return cXml.toString();
	}
	
	
	@SuppressWarnings("unchecked")
	private static String fromList(String nameItem, List lista)
	{
		if (lista==null)
			return "";
		StringBuffer cXml=new StringBuffer();
		Iterator it=lista.iterator();
		while(it.hasNext())
		{
			Object oItem=it.next();
			if (oItem instanceof Map)
			{
				// Map items go through the public fromMap, so each is wrapped as
				// "<record>...</record>".
				cXml.append(fromMap(nameItem, (Map)oItem));
			}
			else
				putItem(cXml, nameItem, ConvertObject.toString(oItem).replaceAll("&", "&amp;").replaceAll("\"", "&quot;")
						.replaceAll("'", "&apos;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		}
		return cXml.toString();
	}
	
	private static StringBuffer putItem(StringBuffer cXml, String nameItem, String valor)
	{
		
		cXml.append("<" + nameItem + ">");
		cXml.append(valor);
		cXml.append("</" + nameItem + ">");
		return cXml;
	}
	
}
