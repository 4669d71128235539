package prg.util.cnv;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import prg.util.db.AbstractDataDB;
import prg.util.db.MockResultSet;
import prg.util.db.MockResultSetMetaData;
import prg.util.din.Dinamica;
import prg.util.sec.AESSymetricCrypto;

/**
 * HashMap-   El objetivo es cargar un HashMap con toda la información de un ResultSet
 *
 */
public class ConvertMap {
	
    private static Logger logger = Logger.getLogger(ConvertMap.class); 

	
	/**
	 * Toma un ResultSet y atrapa toda la información en un HashMap Object
	 * @param rs
	 * @return Map<String, Object> 
	 * @throws SQLException
	 */
	public static Map<String, Object> fromResultSet(ResultSet rs) throws SQLException {
		// Returns a new HashMap holding the current row only; the caller must have positioned the
		// cursor on a row beforehand.
		Map<String, Object> mapRegistro = new HashMap<String, Object>();
		return fromResultSet(mapRegistro, rs);
	}
	
	/**
	 * Carga el HashMap mapRegistro con toda la información del ResultSet rs 
	 * @param mapRegistro
	 * @param rs
	 * @return Map<String, Object>
	 * @throws SQLException
	 */
	public static Map<String, Object> fromResultSet(Map<String, Object> mapRegistro, ResultSet rs) throws SQLException {
		// Copies the current row only; the cursor is never moved here. Columns are 1-based in
		// JDBC, hence i+1 throughout the loop.
		ResultSetMetaData mt = rs.getMetaData();
		int numCol = mt.getColumnCount();
		for (int i=0; i<numCol; i++) {
			// No se pone nulls, porque después se levanta Exception
			Object oValue = rs.getObject(i+1); 
			// Null columns leave no key at all, so a missing key and a SQL NULL look the same to
			// callers of the map.
			if (oValue != null) {
				// Pone el objeto al mapRegistro 
				if (oValue.getClass().getName().equals("oracle.sql.TIMESTAMP")) {
					// Se convierte oracle.sql.TIMESTAMP a texto
					oValue = ConvertTimestamp.toString(rs.getTimestamp(i+1));
				}
				// The key comes from AbstractDataDB.nombreColumna using both name and label. If
				// two columns resolve to the same key, the later column overwrites the earlier
				// one.
				String cNombreCol = AbstractDataDB.nombreColumna(mt.getColumnName(i+1), mt.getColumnLabel(i+1));
				mapPutDbObject(mapRegistro, cNombreCol, mt.getColumnTypeName(i+1), oValue);
			}
		}
		return mapRegistro;
	}

	/**
	 * oValue must not be null, because getClass() is called on it. The map receives a String for
	 * CLOB, ROWID and timestamp values and the raw object for every other type.
	 */
	public static void mapPutDbObject(Map<String, Object> mapRegistro, String cNombreCol, String cTpCol, Object oValue) throws SQLException {
		if (oValue instanceof Clob) {
			mapRegistro.put( cNombreCol, ConvertCLOB.toString((Clob) oValue) );
		
		} else 
		if (oValue.getClass().getName().equals("oracle.sql.ROWID")) {
			try {
				// The ROWID class is reached by reflection, so the code compiles without the
				// Oracle driver. Its bytes are decoded with the platform default charset.
				mapRegistro.put( cNombreCol, new String( (byte[]) Dinamica.genericGet(oValue,"bytes") ) );
			} catch(Exception e) {
				logger.error("Al leer columna tipo oracle.sql.ROWID", e);
				// Any reflection failure is rethrown as SQLException, so callers only handle the
				// exception type already declared.
				throw new SQLException(e);
			} 
		
		} else
		if (oValue instanceof java.sql.Timestamp) {
			// The same Timestamp is written as an ISO date when the column type name is DATE, and
			// as a full timestamp string otherwise.
			if ("date".equalsIgnoreCase(cTpCol))
				mapRegistro.put(cNombreCol, ConvertDate.iso((Timestamp) oValue) );
			else
				mapRegistro.put(cNombreCol, ConvertTimestamp.toString((java.sql.Timestamp) oValue) );
		} else 
			mapRegistro.put(cNombreCol, oValue);
	}

	
	/**
	 * Toma toda información del request parameters (con prefijo como se indique) y carga en el objeto, los campos que coincida con el nombre.
	 * @param request
	 * @param cPrefijoBusca
	 * @param objSalida
	 * @return
	 * @throws ConvertException
	 */
	public static Object toObject(HttpServletRequest request, String cPrefijoBusca, Object objSalida) throws ConvertException {
		// The prefix is stripped before matching, so a parameter such as "p_nombre" reaches the
		// setter setNombre.
		return toObject( fromRequestByPrefijoLimpia(request, cPrefijoBusca), objSalida);
	}

	public static Object toObject(HttpServletRequest request, String cPrefijoBusca, Class claseSalida) throws ConvertException {
		return toObject( fromRequestByPrefijoLimpia(request, cPrefijoBusca), claseSalida);
	}

	
	/**
	 * Busca el método Constructor sin parámetros y lo llama por introspección. Después carga con los datos.
	 * @param mapRegistro HashMap Con los nombre campo y su texto valor
	 * @param claseSalida Clase que se generará y cargará con los campos coinsidentes con mapRegistro.
	 * @return
	 * @throws ConvertException
	 */
	public static Object toObject(Map<String, Object> mapRegistro, Class claseSalida) throws ConvertException {	
		if (claseSalida == null) return null;
		
		Object objSalida = null;

		try {
			// newInstance requires a public no-argument constructor. Any failure is wrapped in
			// ConvertException with the class name.
			objSalida = claseSalida.newInstance();
			
		} catch (Exception e) {
			throw new ConvertException("Al instanciar clase:"+claseSalida.getName(), e);
		}
		return toObject(mapRegistro, objSalida);
	}

	
	/**
	 * Lee todos los metodos set y busca los nombres en el HashMap y carga al objeto los datos
	 * @param mapRegistro HashMap Con los nombre campo y su texto valor
	 * @param objSalida Salida general
	 * @return
	 * @throws ConvertException
	 */
	public static Object toObject(Map<String, Object> mapRegistro, Object objSalida) throws ConvertException {
		// Empty strings are passed on to setters, so they overwrite any existing values.
		return _toObject(mapRegistro, objSalida, true) ;
	}
	
	public static Object toObjectNoEmpty(Map<String, Object> mapRegistro, Object objSalida) throws ConvertException {
		// Empty strings are skipped, so the object keeps the values it already had for those
		// fields.
		return _toObject(mapRegistro, objSalida, false) ;
	}
	
	/**
	 * Lee todos los metodos setMetodo() y busca los nombres en el HashMap y carga al objeto los datos con los valores del HashMap
	 * @param mapRegistro
	 * @param objSalida
	 * @param bAddEmpty si es true agrega al objeto las variables strings vacías, en caso contratio no
	 * @return
	 * @throws ConvertException
	 */
	private static Object _toObject(Map<String, Object> mapRegistro, Object objSalida, boolean bAddEmpty) throws ConvertException {
		if (objSalida == null) return null;
		if (mapRegistro == null) return objSalida;

		// getDeclaredMethods only sees methods declared on the runtime class. Setters inherited
		// from superclasses are never matched.
		Method[] arrMetodo = objSalida.getClass().getDeclaredMethods();
		
		// Carga los datos que coinsidan con los métodos set
		Iterator<String> it = mapRegistro.keySet().iterator();
		while (it.hasNext()) {
			String cNameKey = it.next();
			int i=0;
			while (i<arrMetodo.length) {		
				String cSet = arrMetodo[i].getName();
				// Quita los primeros 3 caracteres
				if (!cSet.startsWith("set")) {
				    i++;
			        continue;
				}
				cSet = cSet.substring(3);
				// Matching ignores case, so a DB key "NOMBRE" finds setNombre. When several
				// methods match, the first one in the array wins.
				if (!cSet.equalsIgnoreCase(cNameKey)) {
				    i++;
			        continue;
			    }
			    break;
			}
			// A key with no matching setter is silently ignored.
			if (i>=arrMetodo.length) continue;
			Object oValue = mapRegistro.get(cNameKey);
			// No agrega al objeto salida los valores string vacios
			if (oValue instanceof String) {
				if (  ConvertString.isEmpty((String)oValue) && !bAddEmpty ) {
				    continue;
				}

			}
			ConvertObject.setMetodo(objSalida, arrMetodo[i], oValue);
		}
		
		return objSalida;
	}
	
	
	/**
	 * Para utilizar para impresión
	 * @param map
	 * @return
	 */
	public static String toString(Map map) {	
		if (map==null) return null;
		
		Iterator it = map.keySet().iterator();
		ByteArrayOutputStream oOutString = new ByteArrayOutputStream();
		PrintStream oPrint = new PrintStream(oOutString);
		while (it.hasNext()) {
			String cKey = it.next().toString();
			Object ob = map.get(cKey);
			if (ob==null) { oPrint.println(cKey+"-> NULL"); continue;}
			if ( !ob.getClass().isArray() ) {
				oPrint.println(cKey+"->" + map.get(cKey));
			} else {
				// Array lee tanto arrays de objetos como de primitivos, por ejemplo byte[]
				oPrint.print(cKey+"->");
				for (int i=0; i<Array.getLength(ob); i++)
					oPrint.print(", "+Array.get(ob, i));	
				oPrint.println();
			}
		}

		return oOutString.toString();
	}


	/**
	 * Toma todos los campos y valores del request parameters y los carga en el HashMap
	 * @param oRequest
	 */
	public static Map<String, Object> fromRequest(HttpServletRequest oRequest) {
		return  fromRequest(oRequest, null);
	}
	

	/**
	 * Toma todos los campos (a excepción de los nombrados en el string[] excluye) y valores del request parameters y los carga en el HashMap
	 * @param oRequest
	 * @param excluye variable tipo String[] que se excluyen la lista (No tiene comodines, por el momento)
	 */
	public static Map<String, Object> fromRequest(HttpServletRequest oRequest, String[] excluye) {
		// evitar (String[])null.length
		if (excluye==null) excluye = new String[0];
		
		Map<String, Object> mapOut = new HashMap<String, Object>();
		Enumeration<String> enName =  oRequest.getParameterNames();
		while ( enName.hasMoreElements() ) {
		    String  cName  = enName.nextElement();
		    String  cValor = oRequest.getParameter(cName);
		    
		    // getParameter returns only the first value of a multi-valued parameter. Empty values
		    // are dropped, so they never appear as keys.
		    if ( cValor.length() == 0 ) continue; // No acepta ingresar si es vacio
		    
		    try {
		    	int i=0;
		    	while (i<excluye.length && !excluye[i].equals(cName)) i++;
		    	// Barrió todo el vector. No existe la palabra para excluir
		    	if (i>=excluye.length) {
		    		// The value is URL-decoded, so '+' becomes a space; a malformed escape such as
		    		// a stray '%' keeps the raw value.
		    		mapOut.put(cName, URLDecoder.decode(cValor, "UTF-8"));
		    	}
			} catch (IllegalArgumentException | UnsupportedEncodingException e) {
				mapOut.put(cName, cValor);
			}
		}
		return mapOut;
	}
	
	
	/**
	 * Toma todos los campos que comiencen con el prefijo cPrefijo y los carga al HashMap, los valores del request parameters
	 * @param oRequest
	 * @param cPrefijo Coloca el parámetro de búsqueda con el patrón "nombre_", si no tien el underscore se lo agrega
	 */
	public static Map<String, Object> fromRequestByPrefijo(HttpServletRequest oRequest, String cPrefijo) {
		Map<String, Object> mapOut = new HashMap<String, Object>();

		// No indica el underscore y lo toma
		if (cPrefijo != null && cPrefijo.charAt(cPrefijo.length()-1) != '_') 
			cPrefijo += '_';

	    	Enumeration<String> enName =  oRequest.getParameterNames();
		while ( enName.hasMoreElements() ) {
		    String  cName  = enName.nextElement();
			// Comienza con el prefijo
		    if (cName.indexOf(cPrefijo)==0) {
			    String  cValor = oRequest.getParameter(cName);
				if ( cValor.length() == 0 ) continue; // No acepta ingresar si es vacio
			    
				try {
					// Keys keep their prefix here, for example "cli_nombre" stays as it is. Values
					// are URL-decoded, unlike the Reemplaza variant; a malformed escape keeps the raw
					// value.
					mapOut.put(cName, URLDecoder.decode(cValor, "UTF-8"));
				} catch (IllegalArgumentException | UnsupportedEncodingException e) {
					mapOut.put(cName, cValor);
				}
		    }
		}
	    return mapOut;
	}
	
	

	/**
	 * Toma todos los campos que comiencen con el prefijo cPrefijo y los carga al HashMap, los valores del request parameters
	 * Después al nombre del parámetro, le saca el prefijo
	 * @param oRequest
	 * @param cPrefijoBusca Coloca el parámetro de búsqueda con el patrón "nombre_", si no tien el underscore se lo agrega, esto quita el prefijo
	 */
	public static Map<String, Object> fromRequestByPrefijoLimpia(HttpServletRequest oRequest, String cPrefijoBusca) {
		Map<String, Object> mapOut = new HashMap<String, Object>();

		// No indica el underscore y lo toma
		if (cPrefijoBusca != null && cPrefijoBusca.charAt(cPrefijoBusca.length()-1) != '_') 
			cPrefijoBusca += '_';

	    	Enumeration<String> enName =  oRequest.getParameterNames();
		while ( enName.hasMoreElements() ) {
		    String  cLlave  = enName.nextElement();
			// Comienza con el prefijo
		    if (cLlave.indexOf(cPrefijoBusca)==0) {
			    String  cValor = oRequest.getParameter(cLlave);
				if ( cValor.length() == 0 ) continue; // No acepta ingresar si es vacio
			    
				try {
					// The value is URL-decoded; a malformed escape keeps the raw value. Example:
					// with prefix "cli_", the parameter "cli_nombre" is stored under the key
					// "nombre".
					mapOut.put(
							cLlave.substring(cPrefijoBusca.length())
							, URLDecoder.decode(cValor, "UTF-8"));
				} catch (IllegalArgumentException | UnsupportedEncodingException e) {
					mapOut.put(
						cLlave.substring(cPrefijoBusca.length())
						, cValor
					);
				}
		    }
		}
	    return mapOut;
	}
	
	/**
	 * Toma todos los campos que comiencen con el prefijo cPrefijo y los carga al HashMap, los valores del request parameters
	 * Después al nombre del parámetro, le saca el prefijo y le pone el prefijo de reemplazo (Para cambiar el nombre reemplazando el prefijo)
	 * @param oRequest
	 * @param cPrefijoBusca Coloca el parámetro de búsqueda con el patrón "nombre", si no tiene el underscore se lo agrega, 
	 * esto quita el prefijo que se le indica
	 * @param cPrefijoReplace Prefijo se repone (sin el prefijo a buscar)
	 */
	public static Map<String, Object> fromRequestByPrefijoReemplaza(HttpServletRequest oRequest, String cPrefijoBusca, String cPrefijoReplace) {
		Map<String, Object> mapOut = new HashMap<String, Object>();

		// No indica el underscore y lo toma
		if (cPrefijoBusca != null && cPrefijoBusca.charAt(cPrefijoBusca.length()-1) != '_') 
			cPrefijoBusca += '_';
		// An empty or null replacement simply strips the prefix. Example: search "a", replace "b"
		// maps "a_x" to "b_x".
		if (ConvertString.isEmpty(cPrefijoReplace)) cPrefijoReplace = "";
		else 
		if (cPrefijoReplace.charAt(cPrefijoReplace.length()-1) != '_') 
			cPrefijoReplace += '_';

	    	Enumeration<String> enName =  oRequest.getParameterNames();
		while ( enName.hasMoreElements() ) {
		    String  cLlave  = enName.nextElement();
			// Comienza con el prefijo
		    if (cLlave.indexOf(cPrefijoBusca)==0) {
			    String  cValor = oRequest.getParameter(cLlave);
				if ( cValor.length() == 0 ) continue; // No acepta ingresar si es vacio
			    
				// Quita directamente el prefijo y lo reemplaza por el de salida
				mapOut.put(
							cPrefijoReplace + cLlave.substring(cPrefijoBusca.length())
							, cValor);

		    }
		}
	    return mapOut;
	}
	

	/**
	 * Se agrega el nombre de prefijo a todos los campos
	 * @param mapInput
	 * @param cPrefijo
	 * @return
	 */
	public static Map<String, Object> agregaPrefijo(Map<String, Object> mapInput, String cPrefijo) {
		// Empty or null input is returned as the same instance, not a copy. Otherwise a new map is
		// always returned.
		if (mapInput==null || mapInput.size()==0) return mapInput;
		if (cPrefijo==null || cPrefijo.trim().length()==0) return mapInput;
		if (cPrefijo != null && cPrefijo.charAt(cPrefijo.length()-1) != '_') 
			cPrefijo += '_';
		
		Map<String, Object> mapOut = new HashMap<String, Object>();
		Iterator<String> itKey =  mapInput.keySet().iterator(); 
		while ( itKey.hasNext() ) {
		    String  cLlave  = itKey.next();
		    mapOut.put(cPrefijo + cLlave, mapInput.get(cLlave) );
		}
		return mapOut;
	}

	/**
	 * Saca el nombre de prefijo de los campos que comiencen con el prefijo cPrefijo. Los campos que no comiencen con el prefijo se descartan.
	 * @param mapInput
	 * @param cPrefijo
	 * @return
	 */
	public static Map<String, Object> sacaPrefijo(Map<String, Object> mapInput, String cPrefijo) {
		if (mapInput==null || mapInput.size()==0) return mapInput;
		if (cPrefijo==null || cPrefijo.trim().length()==0) return mapInput;
		if (cPrefijo != null && cPrefijo.charAt(cPrefijo.length()-1) != '_') 
			cPrefijo += '_';
		
		Map<String, Object> mapOut = new HashMap<String, Object>();
		Iterator<String> itKey =  mapInput.keySet().iterator(); 
		while ( itKey.hasNext() ) {
		    String  cLlave  = itKey.next();
		    // Keys without the prefix are dropped. Example: with prefix "x", "x_id" becomes "id"
		    // and "y_id" is discarded.
		    if (cLlave.indexOf(cPrefijo) != 0) continue;
		    
		    mapOut.put(cLlave.substring(cPrefijo.length()), mapInput.get(cLlave) );
		}
		return mapOut;
	}

	/**
	 * Pasa a Mayúsculas al key de un HashMap
	 * @param mapInput
	 * @return
	 */
	public static Map<String, Object> keyUpcase(Map<String, Object> mapInput) {
		if (mapInput==null || mapInput.size()==0) return mapInput;
		
		Map<String, Object> mapOut = new HashMap<String, Object>();
		Iterator<String> itKey =  mapInput.keySet().iterator(); 
		while ( itKey.hasNext() ) {
		    String  cLlave  = itKey.next();
		    
		    // Keys that differ only in case collapse into one. Which value survives depends on
		    // HashMap iteration order.
		    mapOut.put(cLlave.toUpperCase(), mapInput.get(cLlave) );
		}
		return mapOut;
	}

	
	/**
	 * Copia los valores de mapOrigen a mapDestino por llaves iguales
	 * @param mapDestino
	 * @param mapOrigen
	 * @return mapDestino
	 */
	public static Map<String, Object> copyValues(Map<String, Object> mapDestino, Map<String, Object> mapOrigen) {
		if (mapDestino==null || mapOrigen==null) return mapDestino;
		
		Iterator<String> itKey =  mapOrigen.keySet().iterator(); 
		while ( itKey.hasNext() ) {
		    String  cLlave  = itKey.next();
		    
		    // Only keys already present in mapDestino take the value of mapOrigen; others are not added.
		    if (mapDestino.containsKey(cLlave))
		    	mapDestino.put(cLlave, mapOrigen.get(cLlave) );
		}
		return mapDestino;
	}

	
	/**
	 * Busca la llave ignorando las mayúsculas y minúsculas
	 * @param map
	 * @param cKeySearch
	 * @return
	 */
	public static Map.Entry<String, Object> getEntryIgnoreCase(Map<String, Object> map, String cKeySearch) {
        // This is a linear scan. The first case-insensitive match is returned, and the result is
        // null when there is none. map must not be null.
        Iterator it = map.entrySet().iterator();
		while ( it.hasNext() ) {
			Map.Entry<String, Object> e = (Map.Entry<String, Object>) it.next();
			if (e.getKey().equalsIgnoreCase(cKeySearch)) return e;
		}
        return null;
    }

	
	/**
	 * Para utilizar con regKey con cargas de array
	 * Solo compara el valor de la primera llave de regKey; si regKey está vacío devuelve true
	 * @param regKey
	 * @param reg
	 * @return
	 */
	public static boolean equalKey(Map<String, Object> regKey, Map<String, Object> reg) {
        // "First" means the first key in regKey's iteration order, which is arbitrary for a
        // HashMap. Only one key should be used.
        Iterator it = regKey.entrySet().iterator();
        // Solo se compara la primera llave
        if ( it.hasNext() ) {
	    	Map.Entry<String,Object> e = (Map.Entry) it.next();

	    	Object a = e.getValue();
            Object b = reg.get(e.getKey());

    		if (a==null || b==null) return false;
            
            if (a.getClass().equals(b.getClass())) {
            	return a.equals(b);
            }

            // Example: Integer 5 and Long 5 are equal here, because both become 5.0 as doubles.
            if (a instanceof Number && b instanceof Number) {
            	if (((Number)a).doubleValue() == ((Number)b).doubleValue()) return true;
            	else return false;
            }
            
            // A last resort for mixed types, for example the String "5" and Integer 5.
            return a.toString().equals(b.toString());
		}
        return true;
    }

	/**
	 * Desencripta los valores de un Map de valores encryptados
	 * @param cifrado
	 * @param mapDatos
	 */
	public static void desencripta(AESSymetricCrypto cifrado, Map<String, Object> mapDatos) {
		for (Map.Entry<String, Object> e : mapDatos.entrySet()) {
			if (e.getValue() instanceof String) {
				String c = (String)e.getValue();
				// Only strings containing "==" are treated as candidates for decryption. A
				// decryption failure leaves the value unchanged.
				if (c.lastIndexOf("==")>=0) {
					try {
						c = cifrado.desencripta(c);
						// Replacing the value of an existing key does not change the map's
						// structure, so the ongoing entrySet iteration stays valid.
						mapDatos.put(e.getKey(), c);
					} catch (Exception ex) {
						// No está encryptado
					}
				}
			}
		}
	}

	/**
	 * Convierte el Map en un Result Set
	 * @param mapDatos
	 * @return
	 */
	public static ResultSet toResultSet(Map<String, Object> mapDatos) {
		// The result is a single-row ResultSet whose column order follows the map's iteration
		// order.
		if (mapDatos==null || mapDatos.size()==0) return null;
		
		String[] campos = new String[mapDatos.size()]; 
		Object[][] row = new Object[1][mapDatos.size()];
		
		int nCampo = 0;
		for (Map.Entry<String, Object> e : mapDatos.entrySet()) {
			row[0][nCampo] = e.getValue();
			campos[nCampo] = e.getKey();
			nCampo++;
		}
		return MockResultSet.create(
				MockResultSetMetaData.create(campos)
				,row 
				);
	}
}
