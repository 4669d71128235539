package prg.util.cnv;

/**
 * Maps Boolean values to and from the 1/0 form used in SQL fields.
 */
public class ConvertBoolean {

	/****************************************************************************************************************************
	 * Obtiene el String que le corresponde para campo SQL
	 * 
	 * @param b
	 *            Boolean
	 * @return En caso de null, cadena vacia; en caso de TRUE/FALSE, 1/0
	 ****************************************************************************************************************************/
	public static String toString4Sql(Boolean b) {
		if (b == null) 
			return "";
		return (b) ? "1" : "0" ;
	}
	/****************************************************************************************************************************
	 * Obtiene el boolean a partir de un objeto generico; si es Boolean, devuelve ese objeto. Si llega 1 o
	 * true devuelve true y si no, false
	 * 
	 * @param b
	 *            Objeto
	 * @return Boolean (null si b es null)
	 ****************************************************************************************************************************/
	public static Boolean toBoolean( Object b) {
		if (b == null) 
			return null; 
		if (b instanceof Boolean) return (Boolean)b;
		// Only the exact strings "1" and "true" match. "TRUE", " 1" or 1L formatted otherwise give
		// false, not null.
		if (b.toString().equals("1") || b.toString().equals("true"))
			return true;
		return false;
	}
	
	/****************************************************************************************************************************
	 * Indica si un objeto generico equivale a true (segun toBoolean); null se considera false
	 * 
	 * @param obj
	 *            Objeto
	 * @return boolean
	 ****************************************************************************************************************************/
	public static boolean isTrue(Object obj) {
		Boolean b = toBoolean(obj);
		// Null input is the only way toBoolean returns null, so this maps it to false.
		if (b == null) return false;
		return b;
	}
}
