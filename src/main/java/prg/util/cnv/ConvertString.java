package prg.util.cnv;

import java.io.UnsupportedEncodingException;

public class ConvertString
{
	
	
	/**
	 * Si el String es null o blanco retorna verdadero.
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(String s)
	{
		if ((s==null) || (s.trim().length()==0))
		{
			return true;
		}
		return false;
	}

	/**
	 * Si el String es null o vacío retorna verdadero, sin hacer trim al dato.
	 * @param s
	 * @return
	 */
	public static boolean isEmptyNoTrim(String s)
	{
		if ((s==null) || (s.length()==0))
		{
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Recuperar en una cadena el primer carácter en mayúscula, los demás se dejan sin cambios.
	 * Ejm: 
	 * - palaBRA, regresa PalaBRA; 
	 * - r Regresa R 
	 * @param c
	 * @return
	 */
	public static String firstUpcase(String c)
	{
		if (c==null)
			return null;
		// Trimming means surrounding spaces are lost, and a blank input returns null rather than
		// "".
		c=c.trim();
		if (c.length()==0)
			return null;
		if (c.length()==1)
		{
			return c.toUpperCase();
		}
		else
		{
			return c.substring(0,1).toUpperCase() + c.substring(1);
		}
	}
	
	
	public static String firstLowcase(String c)
	{
		if (c==null)
			return null;
		c=c.trim();
		if (c.length()==0)
			return null;
		if (c.length()==1)
		{
			return c.toLowerCase();
		}
		else
		{
			return c.substring(0,1).toLowerCase() + c.substring(1);
		}
	}
	
	/**
	 * Coloca un String en mayusculas, si es null regresa null.
	 * @param c
	 * @return
	 */
	public static String toUpperCase(String c)
	{
		if (c==null)
			return null;
		else
			return c.toUpperCase();
	}
	
	
	/**
	 * Coloca un String en minusculas, si es null regresa null.
	 * @param c
	 * @return
	 */
	public static String toLowerCase(String c)
	{
		if (c==null)
			return null;
		else
			return c.toLowerCase();
	}

	/**
	 * md.nombre-otro pasa a MdNombreOtro
	 * @param c
	 * @return
	 */
	public static String firstUpcaseCamel(String c)
	{
		if (c==null)
			return null;
		c=c.trim();
		if (c.length()==0)
			return null;
		if (c.length()==1)
		{
			return c.toUpperCase();
		}
		else
		{
			// Both '.' and '-' separate words. Empty pieces, as in "a..b", return null from
			// firstUpcase and are skipped.
			String[] arr=c.split("[\\.\\-]");
			String cFinal="";
			for(int i=0;i<arr.length;i++)
			{
				if (!isEmpty(arr[i]))
					cFinal += firstUpcase(arr[i]); 
			}
			return cFinal;
		}
	}
	
	/**
	 * Une un Array de String obviando los valores nulos o en blanco
	 * @param cSeparador
	 * @param arrElem
	 * @return
	 */
	public static String juntarNotNull(String cSeparador, String[] arrElem)
	{
		if (cSeparador==null)
			cSeparador="";
		StringBuffer sb=new StringBuffer();
		// A null array throws NullPointerException. The separator goes only between kept elements,
		// so {"a", " ", "b"} with "," gives "a,b".
		for(int i=0;i<arrElem.length;i++)
		{
			if (!ConvertString.isEmpty(arrElem[i]))
			{
				if (sb.length()>0)
					sb.append(cSeparador);
				sb.append(arrElem[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Si el dato es vacío o es blanco retorna null 
	 * @param s
	 * @return
	 */
	public static String empty2null(String s)
	{
		if ((s==null) || (s.trim().length()==0))
		{
			return null;
		}
		// Unlike isEmpty, this returns the trimmed text, not the original string.
		return s.trim();
	}

	public static String toString(Object oValue)
	{
		if (oValue==null)
			return null;
		return oValue.toString();
	}
	
	public static String fromByte(byte[] b)
	{
		// When UTF-8 is unavailable, the platform default charset is used, which may decode the
		// bytes differently.
		try { return new String(b,"UTF-8"); }
		catch (UnsupportedEncodingException e) { return new String(b); }
	}
	
	public static byte[] toByte(String s)
	{
		try { return s.getBytes("UTF-8"); }
		catch (UnsupportedEncodingException e) { return s.getBytes(); }
	}

	
}
