package prg.util.cnv;

import java.math.BigDecimal;

/**
 * Lista de objetos Number a string
 *
 */

public class ConvertNumber {
	
    /**
     * Convierte el número en un string
     * @param n Marca a Integer
     * @return texto
     */
	public static String toString(Integer n) {
		if ( n == null ) return "";
		return n.toString();
	}

    /**
     * Convierte el número en un string
     * @param n Marca a Long
     * @return texto
     */
	public static String toString(Long n) {
		if ( n == null ) return "";
		return n.toString();
	}

	
	/**
	 * Convierte a String, indicando 2 decimales
	 * @param n
	 * @return
	 */
	public static String toString(Double n) {
		// The value 2 is passed on, but the overload with nDec does not use it.
		return toString(n, 2);
	}
	
    /**
     * Convierte el número en un string
     * @param n Marca a Double
     * @return texto
     */
	public static String toString(Double n, int nDec) {
		if ( n == null ) return "";
		// nDec is not applied. The result is Double.toString, for example 1.5 gives "1.5" and 1e7
		// gives "1.0E7".
		return n.toString();
	}

	/**
	 * Convierte a String, indicando 2 decimales
	 * @param n
	 * @return
	 */
	public static String toString(BigDecimal n) {
		return toString(n, 2);
	}
	
	public static String toString(BigDecimal n, int nDec) {
		if ( n == null ) return "";
		// BigDecimal.toString keeps the value's own scale and may use exponent notation, for
		// example "1E+3".
		return n.toString();
	}

	// --------- TO NUMBER --------------------------

	
	/**
	 * Conviete un object en número Integer
	 * @param n
	 * @return
	 */
	public static Integer toInteger(Object n) {
		if ( n == null ) return null;
		if ( n instanceof Integer ) return (Integer) n;
		// Narrowing truncates and can overflow, for example 3.9 becomes 3 and a long beyond the
		// int range wraps around.
		if ( n instanceof Number ) return ((Number)n).intValue();
		if ( n instanceof String && ((String)n).trim().length()==0 ) return null;
		// Surrounding spaces are trimmed. Non-numeric text throws NumberFormatException.
		return new Integer(n.toString().trim());
	}

	/**
	 * Conviete un object en número Long
	 * @param n
	 * @return
	 */
	public static Long toLong(Object n) {
		if ( n == null ) return null;
		if ( n instanceof Long ) return (Long) n;
		if ( n instanceof Number ) return ((Number)n).longValue();
		if ( n instanceof String && ((String)n).trim().length()==0 ) return null;
		return new Long(n.toString().trim());
	}
	
	/**
	 * Conviete un object en número Float
	 * @param n
	 * @return
	 */
	public static Float toFloat(Object n) {
		if ( n == null ) return null;
		if ( n instanceof Float ) return (Float) n;
		if ( n instanceof Number ) return ((Number)n).floatValue();
		if ( n instanceof String && ((String)n).trim().length()==0 ) return null;
		return new Float(n.toString());
	}
	
	/**
	 * Conviete un object en número Double
	 * @param n
	 * @return
	 */
	public static Double toDouble(Object n) {
		if ( n == null ) return null;
		if ( n instanceof Double ) return (Double) n;
		if ( n instanceof Number ) return ((Number)n).doubleValue();
		if ( n instanceof String && ((String)n).trim().length()==0 ) return null;
		// A comma decimal separator is accepted, for example "1,5" becomes 1.5. Thousands
		// separators then break parsing, for example "1.234,5".
		String cNum = n.toString().replace(',', '.');
		return new Double(cNum);
	}
	
	/**
	 * Indica si es cero el valor numérico
	 * @param n
	 * @return
	 */
	public static boolean isCero(Integer n) {
		// Null counts as zero.
		if (n == null) return true;
		if (n.intValue() == 0) return true;
		return false;
	}
	
}
