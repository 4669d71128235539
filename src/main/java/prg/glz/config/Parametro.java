package prg.glz.config;

/**
 * Parametros de ejecucion del framework.
 */
public class Parametro {

	/**
	 * @return true si la JVM corre con la propiedad de sistema debug=true (-Ddebug=true)
	 */
	public static boolean isDebug() {
		// This is true only when the property is present and equals "true", ignoring case.
		return Boolean.getBoolean("debug");
	}
}
