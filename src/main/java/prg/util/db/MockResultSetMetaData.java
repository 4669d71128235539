package prg.util.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSetMetaData;
import java.sql.SQLFeatureNotSupportedException;

/**
 * ResultSetMetaData en memoria para los campos indicados (todos de tipo JAVA_OBJECT).
 */
public class MockResultSetMetaData {

	/**
	 * Crea los metadatos
	 * @param campos Nombres de las columnas; la columna i es campos[i-1]
	 * @return ResultSetMetaData
	 */
	public static ResultSetMetaData create(final String[] campos) {
		// Every column reports the type name JAVA_OBJECT. Only the count, name, label and type
		// name are supported.
		return (ResultSetMetaData) Proxy.newProxyInstance(MockResultSetMetaData.class.getClassLoader(),
				new Class[] { ResultSetMetaData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
						String cMetodo = metodo.getName();
						if ("getColumnCount".equals(cMetodo))
							return campos.length;
						if ("getColumnName".equals(cMetodo) || "getColumnLabel".equals(cMetodo))
							return campos[(Integer) args[0] - 1];
						if ("getColumnTypeName".equals(cMetodo))
							return "JAVA_OBJECT";
						throw new SQLFeatureNotSupportedException(cMetodo);
					}
				});
	}
}
