package prg.util.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Contenedor de datos con nombre.
 */
public class MultiDataList {

	/**
	 * LinkedHashMap keeps insertion order, so output built from this map follows the order of put
	 * calls.
	 */
	private Map<String, Object> map = new LinkedHashMap<String, Object>();

	/**
	 * @return El map de datos (no es copia)
	 */
	public Map<String, Object> getMap() {
		return map;
	}
}
