package prg.util.cnv;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Static helpers that move data between JDBC Blob and Clob objects and byte arrays or Strings,
 * logging SQL and IO errors instead of throwing them.
 */
public class ConvertBLOB {

	private static Logger logger = Logger.getLogger(ConvertBLOB.class);

	/****************************************************************************************************************************
	 * Convierte contenido de un objeto BLOB en array de bytes
	 * 
	 * @param oData
	 *            Objeto BLOB
	 * @return array de bytes (null si se produce un error SQL o de lectura)
	 ****************************************************************************************************************************/
	public static byte[] toBytes(Blob oData) {
		byte[] b = null;
		try {
			InputStream in = oData.getBinaryStream();
			// The cast to int truncates a Blob longer than Integer.MAX_VALUE bytes. A null oData
			// throws NullPointerException here, because only SQLException and IOException are
			// caught.
			b = new byte[(int) oData.length()];
			// Lee hasta llenar el array o agotar el stream
			int off = 0;
			int n;
			// A single read may return fewer bytes than asked for, so the loop advances off until
			// the array is full or read returns -1 at end of stream.
			while (off < b.length && (n = in.read(b, off, b.length - off)) > 0) {
				off += n;
			}
			// The stream is closed only on the normal path. If read throws, it stays open.
			in.close();
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		} catch (IOException e) {
			logger.error("Error Inesperado", e);
			b = null;
		}
		// This is null if getBinaryStream, length or a read failed.
		return b;
	}

	/****************************************************************************************************************************
	 * Convierte contenido de un objeto BLOB en String
	 * 
	 * @param oData
	 *            Objeto BLOB
	 * @return String con el contenido del BLOB
	 ****************************************************************************************************************************/
	public static String toString(Blob oData) {
		// The bytes are decoded with the platform default charset. If toBytes returns null (the
		// error is already logged), this returns null too.
		byte[] b = toBytes(oData);
		return b == null ? null : new String(b);
	}

	/****************************************************************************************************************************
	 * Asigna valor de un blob usando un string
	 * 
	 * @param oData
	 *            Objeto BLOB
	 * @param cData
	 *            Valor a incluir en BLOB
	 ****************************************************************************************************************************/
	public static void set(Blob oData, String cData) {
		if (oData == null){
			logger.error("Blob nulo");
			return;
		}
		try {
			// Blob positions start at 1, so this writes from the first byte using the platform
			// default charset. Bytes past the new length are cut off.
			byte[] arrByte = cData.getBytes();
			oData.setBytes(1, arrByte);
			oData.truncate(arrByte.length);
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		}
	}
	/****************************************************************************************************************************
	 * Asigna valor de un clob usando un string
	 * 
	 * @param oData
	 *            Objeto CLOB
	 * @param cData
	 *            Valor a incluir en CLOB
	 ****************************************************************************************************************************/
	public static void set(Clob oData, String cData) {
		if (oData == null){
			logger.error("Blob nulo");
			return;
		}
		try {
			// Clob positions are also 1-based. Characters beyond cData's length are cut off.
			oData.setString(1, cData);
			oData.truncate(cData.length());
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		}
	}
	
	/****************************************************************************************************************************
	 * Indica si un blob esta vacio
	 * 
	 * @param oData
	 *            Objeto BLOB
	 * @return true: oData nulo, sin contenido o con error SQL; false: oData con algo
	 ****************************************************************************************************************************/
	public static boolean isEmpty(Blob oData) {
		if (oData == null) return true;
		try {
			if (oData.length() == 0) return true; 
			return false;
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		}
		// This is reached only after an SQLException, so a failed length query counts as empty.
		return true;
	}
	/****************************************************************************************************************************
	 * Indica si un clob esta vacio
	 * 
	 * @param oData
	 *            Objeto CLOB
	 * @return true: oData nulo, sin contenido o con error SQL; false: oData con algo
	 ****************************************************************************************************************************/
	public static boolean isEmpty(Clob oData) {
		if (oData == null) return true;
		try {
			if (oData.length() == 0) return true; 
			return false;
		} catch (SQLException e) {
			logger.error("Error SQL", e);
		}
		return true;
	}
}
