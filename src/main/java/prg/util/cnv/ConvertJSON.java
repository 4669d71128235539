/*
 * Parses a JSON array of objects into instances of a given class, converting each parsed map with
 * ConvertMap.toObject, and escapes line breaks in text for embedding in JSON.
 */
package prg.util.cnv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class ConvertJSON {

	public static List toList(String sJson, Class claseElem) throws JsonParseException, JsonMappingException, IOException,
			ConvertException {
		List<Map<String, Object>> listMap = new ObjectMapper().readValue(sJson, new TypeReference<List<Map<String, Object>>>() {
		});
		List listOut = new ArrayList();
		for (Map<String, Object> t : listMap) {
			// List order follows the JSON array; an empty array gives an empty list.
			listOut.add(ConvertMap.toObject(t, claseElem));
		}

		return listOut;
	}

	// Sustituye los saltos de linea por la secuencia escapada \n (se anade tambien al final)
	public static String protectText(String s) {
		// split drops trailing empty pieces, so "a\n\n" yields a single "a\n" in escaped form,
		// while "" yields just "\n" escaped.
		String[] arr = s.split("\n");
		StringBuffer b = new StringBuffer();
		for(String l : arr){
			b.append(l);
			b.append("\\n");
		}
		
		return b.toString();
	}
	

}
