import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import prg.glz.data.entity.TFormObjetoMigra;
import prg.glz.data.entity.TTpFormObjeto;
import prg.util.cnv.ConvertJSON;
import prg.util.cnv.ConvertMap;
import prg.util.cnv.ConvertObject;
import prg.util.cnv.ConvertXml;

/**
 * Ejemplo de uso de la biblioteca, tal como la usa un programa que la llama.
 */
public class Ejemplo {

	/**
	 * Builds a bean from text values, turns it back into a map and then into XML, reads JSON,
	 * wraps the map as a one-row ResultSet and maps file names to form object types.
	 */
	public static void main(String[] args) throws Exception {
		// Map de textos a objeto, y de vuelta a map con las fechas en texto
		Map<String, Object> mapEntrada = new HashMap<String, Object>();
		mapEntrada.put("cIdForm", "frmCliente");
		// The text "2" ends up as Integer 2 in nVersion, and "1" ends up in the boolean bVigente.
		mapEntrada.put("nVersion", "2");
		mapEntrada.put("bVigente", "1");
		// This is longer than "yyyy-MM-dd", so it is parsed with the full "yyyy-MM-dd HH:mm:ss"
		// format.
		mapEntrada.put("tModif", "2024-05-06 07:08:09");
		TFormObjetoMigra vo = (TFormObjetoMigra) ConvertMap.toObject(mapEntrada, TFormObjetoMigra.class);
		System.out.println("Objeto:    " + vo.getcIdForm() + " v" + vo.getnVersion() + " " + vo.gettModif());
		// The TreeMap keeps the keys sorted, so the printed map and the XML come out in a stable
		// order.
		Map<String, Object> mapSalida = ConvertObject.toMapUpFormat(new TreeMap<String, Object>(), vo);
		System.out.println("Map:       " + mapSalida);

		// Map a XML
		System.out.println("XML:       " + ConvertXml.fromMap("form", mapSalida));

		// JSON a lista de objetos
		List<?> lista = ConvertJSON.toList("[{\"cIdForm\":\"a\",\"nVersion\":1},{\"cIdForm\":\"b\",\"nVersion\":2}]",
				TFormObjetoMigra.class);
		for (Object o : lista)
			System.out.println("JSON:      " + ((TFormObjetoMigra) o).getcIdForm() + " v" + ((TFormObjetoMigra) o).getnVersion());

		// Map a ResultSet de una fila, y de vuelta a map
		ResultSet rs = ConvertMap.toResultSet(mapSalida);
		// The cursor starts before the first row, so it must be moved before any column is read.
		rs.next();
		System.out.println("ResultSet: " + ConvertMap.fromResultSet(new TreeMap<String, Object>(), rs));

		// Tipo de objeto de formulario segun el nombre del fichero
		for (String cFichero : new String[] { "estilo.css", "plantilla.vm", "Clase.java", "datos.json", "app.js" }) {
			// "app.js" maps to the RAW type, and getExtension of RAW gives back "js".
			int nTipo = TTpFormObjeto.getTpFormObjetoByExtension(cFichero);
			System.out.println("Tipo:      " + cFichero + " -> " + nTipo + " (" + TTpFormObjeto.getExtension(nTipo) + ")");
		}
	}
}
