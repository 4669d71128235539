package prg.util.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * ResultSet en memoria, de solo avance y solo lectura, sobre filas de objetos. El cursor empieza
 * antes de la primera fila.
 */
public class MockResultSet {

	/**
	 * Crea el ResultSet
	 * @param meta Metadatos de las columnas
	 * @param filas Filas; filas[n][i-1] es la columna i de la fila n
	 * @return ResultSet
	 */
	public static ResultSet create(final ResultSetMetaData meta, final Object[][] filas) {
		// Only next, getMetaData, wasNull, close, findColumn and one-argument getObject/getString
		// are served. Every other method throws.
		return (ResultSet) Proxy.newProxyInstance(MockResultSet.class.getClassLoader(), new Class[] { ResultSet.class },
				new InvocationHandler() {
					// The row index is -1 before the first next(). It keeps growing after the last
					// row.
					private int nFila = -1;
					private Object oUltimo;

					public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
						String cMetodo = metodo.getName();
						// next() returns false once the rows run out. Later reads then fail with
						// "No hay fila actual".
						if ("next".equals(cMetodo))
							return ++nFila < filas.length;
						if ("getMetaData".equals(cMetodo))
							return meta;
						if ("wasNull".equals(cMetodo))
							return oUltimo == null;
						if ("close".equals(cMetodo))
							return null;
						if ("findColumn".equals(cMetodo))
							return columna((String) args[0]);
						// A column is given by a 1-based index or by a label, matched without
						// regard to case.
						if (("getObject".equals(cMetodo) || "getString".equals(cMetodo)) && args.length == 1) {
							int col = (args[0] instanceof String) ? columna((String) args[0]) : (Integer) args[0];
							if (nFila < 0 || nFila >= filas.length)
								throw new SQLException("No hay fila actual");
							if (col < 1 || col > filas[nFila].length)
								throw new SQLException("Columna no valida: " + col);
							oUltimo = filas[nFila][col - 1];
							// getString returns toString() of the value, so Integer 3 gives "3". A
							// null stays null.
							if ("getString".equals(cMetodo) && oUltimo != null)
								return oUltimo.toString();
							return oUltimo;
						}
						// SQLFeatureNotSupportedException is a subclass of SQLException, so
						// callers catching SQLException also get unsupported calls such as getInt.
						throw new SQLFeatureNotSupportedException(cMetodo);
					}

					// Indice (desde 1) de la columna, sin distinguir mayusculas
					private int columna(String cNombre) throws SQLException {
						// This is a linear search over the labels. On duplicate labels the first
						// one wins.
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							if (meta.getColumnLabel(i).equalsIgnoreCase(cNombre))
								return i;
						}
						throw new SQLException("Columna no encontrada: " + cNombre);
					}
				});
	}
}
