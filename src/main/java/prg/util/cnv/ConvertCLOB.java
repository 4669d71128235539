package prg.util.cnv;

import java.sql.Clob;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Lectura del contenido de objetos JDBC Clob.
 */
public class ConvertCLOB {

	private static Logger logger = Logger.getLogger(ConvertCLOB.class);

	/****************************************************************************************************************************
	 * Convierte contenido de un objeto CLOB en String
	 * 
	 * @param oData
	 *            Objeto CLOB
	 * @return String con todo el contenido del CLOB (null si se produce un error SQL)
	 ****************************************************************************************************************************/
	public static String toString(Clob oData) {
		try {
			long nLargo = oData.length();
			// Algunos drivers no aceptan la posicion 1 en un CLOB vacio
			if (nLargo == 0) return "";
			// Positions in a CLOB start at 1, so a 5-character CLOB is read as getSubString(1, 5).
			return oData.getSubString(1, (int) nLargo);
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		}
		// This line is reached only after an SQLException has been logged.
		return null;
	}
}
