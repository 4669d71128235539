package prg.util.cnv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Conversions between lists, maps and bean objects, plus lookups in lists of maps.
 */
public class ConvertList {

	/****************************************************************************************************************************
	 * Convierte Map en List
	 * 
	 * @param m
	 *            Map
	 * @return List o null (si m es null)
	 ****************************************************************************************************************************/
	public static List<Object> toList(Map<String, Object> m) {
		if (m == null){
			return null;
		}
		// The order follows the map's own iteration order, which HashMap does not define.
		return new ArrayList(m.values());
	}

	/****************************************************************************************************************************
	 * Convierte List de Object en List de Map
	 * 
	 * @param listaObj
	 *            Lista de Objeto
	 * @return null (si la lista es nula); si no, cada objeto convertido en Map
	 ****************************************************************************************************************************/
	public static List<Map<String, Object>> listObject2listMap(List<Object> listaObj) {
		if (listaObj == null)
			return null;

		List<Map<String, Object>> listaMap = new ArrayList();
		ObjectMapper m = new ObjectMapper();
		// Date fields become Strings like "2020-01-31 13:45:00" instead of epoch millis. A fresh
		// mapper per call keeps the non-thread-safe SimpleDateFormat from being shared.
		m.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

		for (int i = 0; i < listaObj.size(); i++) {
			// The result of convertValue is copied into a HashMap, so key order is not kept and
			// every returned map is mutable.
			listaMap.add(new HashMap(m.convertValue(listaObj.get(i), Map.class)));
		}

		return listaMap;
	}

	/****************************************************************************************************************************
	 * Indica si la lista se puede utilizar
	 * 
	 * @param lista
	 *            lista
	 * @return True: valor null o lista vacia; false: se puede utilizar
	 ****************************************************************************************************************************/
	public static boolean isEmpty(List<Object> lista) {
		// Null and an empty list are treated alike, so callers need not check for null first.
		if (lista == null || lista.isEmpty()){
			return true;
		}
		return false;
	}

	/****************************************************************************************************************************
	 * Encuentra el registro cuyo lisMap, con idProperty, tenga un valor igual a valorKey
	 * 
	 * @param cIdProperty
	 *            Propety clave
	 * @param cValorKey
	 *            Valor clave
	 * @param lisMap
	 *            lista de maps de values
	 * @return null / registro encontrado
	 ****************************************************************************************************************************/
	public static Map<String, Object> findByProperty(String cIdProperty, String cValorKey, List<Map<String, Object>> lisMap) {
		if (lisMap == null)
			return null;
		Iterator<Map<String, Object>> it = lisMap.iterator();
		while (it.hasNext()) {
			Map<String, Object> reg = it.next();
			try {
				// A missing property or a null value passes null to ConvertObject.toString. The
				// comparison below then fails unless that call returns the key text.
				String cValor = ConvertObject.toString(reg.get(cIdProperty));
				// A null cValorKey throws NullPointerException. It is caught below and printed,
				// and the loop goes on with the next record, so every record is tried and null is
				// returned.
				if (!cValorKey.equals(cValor))
					continue;
				return reg;
			} catch (Exception e) {
				// Exceptions per record are printed and skipped, so one bad record does not stop
				// the search.
				e.printStackTrace();
			}
		}
		return null;
	}

	
	/****************************************************************************************************************************
	 * Encuentra la posicion del registro cuyo lisMap, con idProperty, tenga un valor igual a valorKey
	 * 
	 * @param cIdProperty
	 *            Propety clave
	 * @param cValorKey
	 *            Valor clave
	 * @param lisMap
	 *            lista de maps de values
	 * @return null / indice del registro encontrado
	 ****************************************************************************************************************************/
	public static Integer getIndexByProperty(String cIdProperty, String cValorKey, List<Map<String, Object>> lisMap) {
		if (lisMap == null){
			return null;
		}
		
		// Indexed access makes this O(n²) on a LinkedList. Like findByProperty, the first match
		// wins.
		for(int i = 0; i < lisMap.size(); i++){
			Map<String, Object> reg = lisMap.get(i);
			try {
				String cValor = ConvertObject.toString(reg.get(cIdProperty));
				if (!cValorKey.equals(cValor))
					continue;
				return i;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/****************************************************************************************************************************
	 * Convierte lista de objetos en lista de maps
	 * 
	 * @param lisObj
	 *            lista de objetos
	 * @return lista map (nombre propiedad, valor)
	 ****************************************************************************************************************************/
	public static List<Map<String, Object>> object2mapUp(List lisObj) throws ConvertException {
		// Starts from a new mutable list so the overload below can add to it.
		return ConvertList.object2mapUp(new ArrayList(), lisObj);
	}

	/****************************************************************************************************************************
	 * Convierte lista de objetos en lista de maps
	 * 
	 * @param lisMap
	 *            lista map (nombre propiedad, valor), donde añadir
	 * @param lisObj
	 *            lista de objetos
	 * @return lista map (nombre propiedad, valor)
	 ****************************************************************************************************************************/
	public static List<Map<String, Object>> object2mapUp(List<Map<String, Object>> lisMap, List lisObj) throws ConvertException {
		// The maps are appended in lisObj order. Null lisObj throws NullPointerException, and
		// lisMap must be modifiable.
		for (Object obj : lisObj) {
			lisMap.add(ConvertObject.toMapUp(obj));
		}

		return lisMap;
	}


	/****************************************************************************************************************************
	 * Convierte lista de objetos en lista de maps y formatea cada uno de los atributos
	 * 
	 * @param lisObj
	 *            lista de objetos
	 * @return lista map (nombre propiedad, valor) ya formateados
	 ****************************************************************************************************************************/
	public static List<Map<String, Object>> object2mapUpFormat(List lisObj) throws ConvertException {
		return ConvertList.object2mapUpFormat(new ArrayList(), lisObj);
	}

	/****************************************************************************************************************************
	 * Convierte lista de objetos en lista de maps y formatea cada uno de los atributos
	 * 
	 * @param lisMap
	 *            lista map (nombre propiedad, valor), donde añadir
	 * @param lisObj
	 *            lista de objetos
	 * @return lista map (nombre propiedad, valor) ya formateados
	 ****************************************************************************************************************************/
	public static List<Map<String, Object>> object2mapUpFormat(List<Map<String, Object>> lisMap, List lisObj) throws ConvertException {
		for (Object obj : lisObj) {
			lisMap.add(ConvertObject.toMapUpFormat(obj));
		}

		return lisMap;
	}

	/****************************************************************************************************************************
	 * Obtiene el elemento de la lista que sea igual a la clave, si no lo encuentra, devuelve null
	 * 
	 * @param records
	 *            Lista de registros donde buscar
	 * @param regKey
	 *            Registro con los valores clave
	 * @return Registro encontrado o null
	 ****************************************************************************************************************************/
	public static Map<String, Object> getByMapKey(List<Map<String, Object>> records, Map<String, Object> regKey) {
		// Returns the first record whose key matches according to ConvertMap.equalKey. Null
		// records throws NullPointerException.
		for (Map<String, Object> reg : records) {
			if (ConvertMap.equalKey(regKey, reg))
				return reg;
		}
		return null;
	}
	
	/****************************************************************************************************************************
	 * Copia y devuelve una lista con la misma informacion de otra, pero en objetos de destino
	 * 
	 * @param lisOrig
	 *            Lista original
	 * @param claseDest
	 *            Clase destino
	 * @return Copia Lista
	 ****************************************************************************************************************************/
	public static List copyList(List lisOrig, Class claseDest) throws InstantiationException, IllegalAccessException{
		List lisDest = new ArrayList();
		for (Object vo : lisOrig) {
			// claseDest needs an accessible no-argument constructor. Each element is copied into a
			// new instance, so the source list is left unchanged.
			Object voDest = claseDest.newInstance();
			ConvertObject.copia(voDest, vo);
			lisDest.add(voDest);
		}
		return lisDest;
	}

}
