package prg.util.db;

import prg.util.cnv.ConvertString;

/**
 * Base del acceso a datos por JDBC.
 */
public abstract class AbstractDataDB {

	/**
	 * Nombre de la llave en el map para una columna del ResultSet
	 * @param cNombre Nombre de la columna
	 * @param cLabel Etiqueta (alias SQL) de la columna
	 * @return La etiqueta si no esta vacia; si no, el nombre
	 */
	public static String nombreColumna(String cNombre, String cLabel) {
		// An SQL alias wins over the column name, so "cId as cIdForm" gives the key cIdForm.
		if (ConvertString.isEmpty(cLabel))
			return cNombre;
		return cLabel;
	}
}
