package prg.util.cnv;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

/**
 * Checked exception for conversion failures, with helpers to re-type other exceptions and print
 * their stack traces.
 */
public class ConvertException extends Exception {

	private static final long serialVersionUID = 2194929452163114729L;

	private static Logger logger = Logger.getLogger(ConvertException.class);

	public ConvertException() {
		super();
	}

	public ConvertException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConvertException(String message) {
		super(message);
	}

	public ConvertException(Throwable cause) {
		super(cause);
	}

	/****************************************************************************************************************************
	 * Constructor - convierte en una excepcion de esta clase
	 * 
	 * @param message
	 *            Mensaje de la nueva excepcion
	 * @param e
	 *            Excepcion de la que se toman la causa y la pila
	 ****************************************************************************************************************************/
	public ConvertException(String message, Exception e) {
		// The new exception takes e's cause, not e itself, so e's own message is dropped from the
		// chain. Only its stack trace is kept.
		super(message, e.getCause());
		super.setStackTrace(e.getStackTrace());
	}

	/****************************************************************************************************************************
	 * Convierte una excepcion en otra distinta (no hereda de la original)
	 * 
	 * @param clase
	 *            Clase de la excepcion destino (con constructor de String)
	 * @param orig
	 *            Excepcion a convertir
	 * @return Excepcion convertida o null en caso de error
	 ****************************************************************************************************************************/
	public static Object convert(Class clase, Exception orig) {
		Object dest = null;
		try {
			// The target class must have a public constructor taking a single String. Otherwise
			// this throws and the method returns null.
			Constructor constructor = clase.getConstructor(new Class[] { String.class });
			dest = constructor.newInstance(new Object[] { orig.getMessage() });
			((Exception) dest).setStackTrace(orig.getStackTrace());
		} catch (Exception e) {
			logger.error("Error inesperado", orig);
			logger.error("Al modificar clase Exception", e);
		}
		return dest;
	}

	/****************************************************************************************************************************
	 * Convierte el stackTrace de una excepcion en String
	 * 
	 * @param e
	 *            Excepcion
	 * @return La pila de excepciones (primero la principal y despues las anidadas)
	 ****************************************************************************************************************************/
	public static String stackTrace2string(Exception e) {
		// Integer.MAX_VALUE means in practice that no lines are cut.
		return stackTrace2string(e, Integer.MAX_VALUE);
	}
	
	/****************************************************************************************************************************
	 * Convierte el stackTrace de una excepcion en String
	 * 
	 * @param e
	 *            Excepcion
	 * @param lineas
	 *            Lineas de salida como maximo (lineas<= 0 implica todas)
	 * @return La pila de excepciones (primero la principal y despues las anidadas)
	 ****************************************************************************************************************************/
	public static String stackTrace2string(Exception e, int lineas) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		pw.flush();
		sw.flush();

		if(lineas <= 0){
			return sw.toString();
		}
		
		// Reduce las lineas
		String [] lines =  sw.toString().split("\n");
		StringBuffer sb = new StringBuffer();
		int nLn = Math.min(lineas, lines.length);
		for(int i = 0; i < nLn; i++){
			sb.append(lines[i]+"\n");
		}
		
		return sb.toString();
	}
}
