package prg.util.cnv;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import prg.glz.config.Parametro;

public class ConvertObject
{
	private static Logger logger = Logger.getLogger(ConvertObject.class);
	public static String toString(Object o)
	{
		if (o==null)
			return "";
		if (o instanceof String)
			return (String)o;
		if (o instanceof Integer)
			return ConvertNumber.toString((Integer)o);
		if (o instanceof Long)
			return ConvertNumber.toString((Long)o);
		if (o instanceof Double)
			return ConvertNumber.toString((Double)o);
		if (o instanceof BigDecimal)
			return ConvertNumber.toString((BigDecimal)o);
		if (o instanceof Timestamp)
			return ConvertTimestamp.toString((Timestamp)o);
		if (o instanceof Date)
			return ConvertDate.toString((Date)o);
		if (o instanceof Calendar)
			return ConvertDate.toString((Calendar)o);
		if (o instanceof java.sql.Date)
			return ConvertDate.toString((java.sql.Date)o);
		return o.toString();
	}
	
	public static void setMetodo(Object obj, Method metodo, Object oValor) throws ConvertException
	{
		// Only the first parameter type is read; a method with no parameters makes this index
		// throw ArrayIndexOutOfBoundsException before the try below, so it is not wrapped in
		// ConvertException.
		Class clase=metodo.getParameterTypes()[0];
		
		Object[]valueParam=null;

		// Wrapper and primitive types share one branch because invoke unboxes the wrapper for a
		// primitive parameter. If the converter returns null for a primitive, invoke fails and
		// that failure becomes a ConvertException.
		if ((clase.equals(Integer.class)) || (clase.equals(int.class)))
		{
			valueParam=new Object[]{ConvertNumber.toInteger(oValor)};
		}
		else
		if ((clase.equals(Long.class)) || (clase.equals(long.class)))
		{
			valueParam=new Object[]{ConvertNumber.toLong(oValor)};
		}
		else
		if ((clase.equals(Float.class)) || (clase.equals(float.class)))
		{
			valueParam=new Object[]{ConvertNumber.toFloat(oValor)};
		}
		else
		if ((clase.equals(Double.class)) || (clase.equals(double.class)))
		{
			valueParam=new Object[]{ConvertNumber.toDouble(oValor)};
		}
		else
		if (clase.equals(Timestamp.class))
		{
			valueParam=new Object[]{ConvertTimestamp.toTimestamp(oValor)};
		}
		else
		if (clase.equals(Date.class))
		{
			valueParam=new Object[]{ConvertDate.toDate(oValor)};
		}
		else
		if ((clase.equals(Boolean.class)) || (clase.equals(boolean.class)))
		{
			valueParam=new Object[]{ConvertBoolean.toBoolean(oValor)};
		}
		else
		if (clase.equals(Calendar.class))
		{
			valueParam=new Object[]{ConvertDate.toCalendar(oValor)};
		}
		else
			valueParam=new Object[]{oValor};
			
		
		try
		{
			metodo.invoke(obj, valueParam);
		}
		catch(Exception e)
		{
			logger.error("Problemas con tipo de la variable :" + metodo.getName());
			throw new ConvertException("Problemas con tipo de la variable :" + metodo.getName(), e);
		}		
	}
	
	public static Object getMetodo(Object obj, Method metodo) throws ConvertException
	{
		try
		{
			Object[] valueParam=null;
			// A null argument array is accepted by invoke for a method with no parameters. Getters
			// that take arguments fail and are reported as ConvertException.
			return metodo.invoke(obj, valueParam);
		}
		catch(Exception e)
		{
			logger.error("Problemas con tipo de la variable :" + metodo.getName());
			throw new ConvertException("Problemas con tipo de la variable :" + metodo.getName(), e);
		}		
	}
	
	
	/**
	 * Este método permite poblar el objeto de retorno desde el ResultSet, los datos no son mapeados manualmente, sino que es a través de la clase objSalida. 
	 * Para que se mapeen lo datos debe coincidir el nombre del campo en tabla con el nombre del setter, por ejemplo si el campo de tabla es "APELLIDOS" en  
	 * objSalida debe tener un atributo "public void setApellidos(String valor){}" sino el dato no se mapea. 
	 * @param rs
	 * @param objSalida
	 * @return
	 * @throws SQLException
	 */
	public static Object fromResultSet(ResultSet rs, Object objSalida) throws SQLException
	{
		if (objSalida==null)
			return null;
		Method[] arrMetodo=objSalida.getClass().getDeclaredMethods();
		for(Method metodo:arrMetodo)
		{
			String cSet=metodo.getName();
			// Only names that start with "set" count; the rest of the name is the column name.
			if (cSet.startsWith("set"))
			{
				cSet=cSet.substring(3);
				int col=0;
				// A column that is not found throws, and that is swallowed. col stays 0 and the
				// setter is skipped, so fields missing from the query are left untouched.
				try	{	col=rs.findColumn(cSet);	}
				catch(SQLException e){	}
				if (col>0)
				{
						try
						{
							Object oValor=rs.getObject(col);
							// SQL NULL never calls the setter, so the field keeps whatever value
							// it already had.
							if (oValor!=null)
							{
								if (oValor instanceof Clob )
									setMetodo(objSalida, metodo, ConvertCLOB.toString((Clob)oValor));
								else
								if (oValor instanceof Blob )
									setMetodo(objSalida, metodo, ConvertBLOB.toString((Blob)oValor));
								else
								if ("oracle.sql.TIMESTAMP".equals(oValor.getClass().getName()))
								{
									setMetodo(objSalida, metodo,  rs.getTimestamp(col));
								}
								else
								if ("oracle.sql.ROWID".equals(oValor.getClass().getName()))
								{
									setMetodo(objSalida, metodo,  rs.getString(col));
								}
								else
									setMetodo(objSalida, metodo, oValor);
							}
						} catch (ConvertException e)
						{
							e.printStackTrace();
						}						
				}
			}
		}
		return objSalida;
	}

	
	/**
	 * Recibe un objeto y lo transforma a mapa con clave los atributos en mayuscula y valor los valores 
	 * tratando de convertir los DATE, DATETIME, TIMESTAMP a String.
	 * @param objEnt
	 * @return
	 * @throws ConvertException
	 */
	public static Map<String, Object> toMapUpFormat(Object objEnt) throws ConvertException
	{
		return toMapUp(new HashMap<String, Object>(), objEnt, true);
	}
	
	/**
	 * Recibe un objeto y lo transforma a mapa con clave los atributos en mayuscula y valor los valores 
	 * sin hacer ningún tratamiento para los DATE, DATETIME, TIMESTAMP.
	 * @param objEnt
	 * @return
	 * @throws ConvertException
	 */
	public static Map<String, Object> toMapUp(Object objEnt) throws ConvertException
	{
		return toMapUp(new HashMap<String, Object>(), objEnt, false);
	}
	
	/**
	 * Recibe un objeto y lo transforma a mapa con clave los atributos en mayuscula y valor los valores 
	 * tratando de convertir los DATE, DATETIME, TIMESTAMP a String.
	 * @param objEnt
	 * @return
	 * @throws ConvertException
	 */
	public static Map<String, Object> toMapUpFormat(Map<String, Object> map, Object objEnt) throws ConvertException
	{
		return toMapUp(map, objEnt, true);
	}

	/**
	 * Recibe un objeto y lo transforma a mapa con clave los atributos en mayuscula y valor los valores 
	 * sin hacer ningún tratamiento para las fechas.
	 * @param objEnt
	 * @return
	 * @throws ConvertException
	 */
	public static Map<String, Object> toMapUp(Map<String, Object> map, Object objEnt) throws ConvertException
	{
		return toMapUp(map, objEnt, false);
	}
	
	private static Map<String, Object> toMapUp(Map<String, Object> map, Object objEnt, boolean bFormat) throws ConvertException
	{
		if (objEnt==null) return map;
		Method[] arrMetodo=objEnt.getClass().getDeclaredMethods();
		for(int i=0;i<arrMetodo.length;i++)
		{
			String cGet=arrMetodo[i].getName();
			// Only public methods that start with "get" and take no parameters are read as getters.
			if (cGet.startsWith("get") && arrMetodo[i].getParameterTypes().length==0 && Modifier.isPublic(arrMetodo[i].getModifiers()))
			{
				Object oValue=getMetodo(objEnt, arrMetodo[i]);
				// Only values whose class name starts with "java" are kept. Nested beans and nulls
				// are left out of the map.
				if ((oValue!=null) && ( oValue.getClass().getName().indexOf("java")==0))
				{
					// Example: getFechaAlta gives the key FECHAALTA. The key keeps no separators,
					// which matches how fromResultSet finds columns.
					String cKey=cGet.substring(3).toUpperCase();
					if (bFormat)
					{ 
						// Timestamp is tested before Date because it is a subclass of Date and has
						// its own format.
						if (oValue instanceof Timestamp)
						{								
							map.put(cKey, ConvertTimestamp.toString((Timestamp)oValue));								
						}
						else
						if (oValue instanceof Calendar)
						{								
							map.put(cKey, ConvertDate.toString((Calendar)oValue));								
						}
						
						else
						if (oValue instanceof Date)
						{								
							map.put(cKey, ConvertDate.toString((Date)oValue));								
						}
						else
						if (!(oValue instanceof Number) && !(oValue instanceof String) && !(oValue instanceof Boolean))
							map.put(cKey, oValue.toString());								
						else
							map.put(cKey, oValue);
					}
					else
						map.put(cKey, oValue);				
				}
			}	
		}		
		return map;
	}
	
	public static void copia(Object oDest, Object oOrigen)
	{
		// Only methods declared on the class itself are read. Getters inherited from a superclass
		// are not copied.
		Method[] arrMetodo=oOrigen.getClass().getDeclaredMethods();
		
		for(int i=0;i<arrMetodo.length;i++)
		{
			String cGet=arrMetodo[i].getName();
			if (cGet.indexOf("get")>=0)
			{
				try
				{
					// The setter must take exactly the getter's return type. Setters found through
					// getMethod may be inherited, unlike the getters.
					Method mDest=oDest.getClass().getMethod("set" + cGet.substring(3), arrMetodo[i].getReturnType());
					mDest.invoke(oDest, getMetodo(oOrigen, arrMetodo[i]));
				}
				catch(Exception e)
				{
					// A missing setter or a failed copy is skipped silently unless debug is on, so
					// one field never stops the rest.
					if (Parametro.isDebug()) logger.debug("Al copiar objeto:" + oOrigen, e);
				}
			}
		}
	}

}
