/*
 * Checks bean and map conversions in ConvertMap, ConvertObject and ConvertList with key case,
 * blank values and errors, then request parameters with prefixes and URL decoding, decryption of
 * AES values in a map, XML from nested maps and lists, and JSON into beans. The mapa helper builds
 * input maps and Resumen is a small target bean.
 */
package prg.util.cnv;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import prg.glz.data.entity.TFormObjetoMigra;
import prg.util.db.MultiDataList;
import prg.util.sec.AESSymetricCrypto;

/**
 * Beans y maps, listas de maps, request, desencriptado, XML y JSON.
 */
public class ConvertMapTest {

	/** Clase destino de copyList */
	public static class Resumen {
		private String cIdForm;
		private Integer nVersion;

		public String getcIdForm() { return cIdForm; }
		public void setcIdForm(String cIdForm) { this.cIdForm = cIdForm; }
		public Integer getnVersion() { return nVersion; }
		public void setnVersion(Integer nVersion) { this.nVersion = nVersion; }
		/**
		 * Has no setter, so the "nOffset" value loaded at the end of the first test is expected to
		 * be skipped and the property still reads 0.
		 */
		public Integer getnOffset() { return 0; }
		public String getcIdForm(String cPrefijo) { return cPrefijo + cIdForm; }
	}

	/**
	 * Takes keys and values in pairs, so the argument count must be even and each key a string;
	 * LinkedHashMap keeps insertion order, which gives the element order in the XML test.
	 */
	private static Map<String, Object> mapa(Object... claveValor) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < claveValor.length; i += 2)
			m.put((String) claveValor[i], claveValor[i + 1]);
		return m;
	}

	@Test
	public void beanAMapYMapABean() throws Exception {
		// Keys match ignoring case ("CIDFORM" sets cIdForm), text is converted to each property's
		// type ("3" to 3, "0" to false, the text to a Timestamp) and the unknown key "otro" is
		// ignored.
		TFormObjetoMigra vo = (TFormObjetoMigra) ConvertMap.toObject(
				mapa("CIDFORM", "f1", "nVersion", "3", "bVigente", "0", "tModif", "2024-05-06 07:08:09", "otro", "x"),
				TFormObjetoMigra.class);
		assertEquals("f1", vo.getcIdForm());
		assertEquals(Integer.valueOf(3), vo.getnVersion());
		assertFalse(vo.getbVigente());
		assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), vo.gettModif());

		// toMapUp upper-cases keys and keeps raw values, with no TFIN key; the Format variants
		// turn the Timestamp into text, and listObject2listMap keeps the original key case.
		Map<String, Object> m = ConvertObject.toMapUp(vo);
		assertEquals("f1", m.get("CIDFORM"));
		assertEquals(vo.gettModif(), m.get("TMODIF"));
		assertFalse(m.containsKey("TFIN"));
		assertEquals("2024-05-06 07:08:09", ConvertObject.toMapUpFormat(vo).get("TMODIF"));
		assertEquals("2024-05-06 07:08:09", ConvertList.listObject2listMap(Arrays.<Object> asList(vo)).get(0).get("tModif"));
		assertEquals("f1", ConvertList.object2mapUp(Arrays.asList(vo)).get(0).get("CIDFORM"));
		assertEquals("2024-05-06 07:08:09", ConvertList.object2mapUpFormat(Arrays.asList(vo)).get(0).get("TMODIF"));

		List<?> copia = ConvertList.copyList(Arrays.asList(vo), Resumen.class);
		assertEquals("f1", ((Resumen) copia.get(0)).getcIdForm());
		assertEquals(Integer.valueOf(3), ((Resumen) copia.get(0)).getnVersion());

		// Un getter que contiene "set" no es setter; un metodo con parametros no es getter
		Resumen r = (Resumen) ConvertMap.toObject(mapa("cIdForm", "f1", "nOffset", "5"), new Resumen());
		assertEquals(mapa("CIDFORM", "f1", "NOFFSET", 0), ConvertObject.toMapUp(r));
	}

	@Test
	public void vaciosYErroresAlCargarBean() throws Exception {
		TFormObjetoMigra vo = new TFormObjetoMigra();
		vo.setcUsuario("ana");
		// toObjectNoEmpty skips the blank " " and keeps "ana", while toObject writes "" as given.
		ConvertMap.toObjectNoEmpty(mapa("cUsuario", " "), vo);
		assertEquals("ana", vo.getcUsuario());
		ConvertMap.toObject(mapa("cUsuario", ""), vo);
		assertEquals("", vo.getcUsuario());
		try {
			// Unparseable date text, a number for a String property and an interface as target
			// class each throw ConvertException; the messages name the setter and the class.
			ConvertMap.toObject(mapa("tModif", "ayer"), vo);
			fail();
		} catch (ConvertException e) {
		}
		try {
			ConvertMap.toObject(mapa("cIdForm", 5), vo);
			fail();
		} catch (ConvertException e) {
			assertTrue(e.getMessage().contains("setcIdForm"));
		}
		try {
			ConvertMap.toObject(new HashMap<String, Object>(), Comparable.class);
			fail();
		} catch (ConvertException e) {
			assertTrue(e.getMessage().contains("Comparable"));
		}
	}

	@Test
	public void mapsYListasDeMaps() {
		// agregaPrefijo joins with "_" ("id" to "x_id"); sacaPrefijo keeps only keys with the
		// prefix and strips it, so "y_id" is dropped.
		Map<String, Object> conPrefijo = ConvertMap.agregaPrefijo(mapa("id", 1), "x");
		assertEquals(mapa("x_id", 1), conPrefijo);
		conPrefijo.put("y_id", 2);
		assertEquals(mapa("id", 1), ConvertMap.sacaPrefijo(conPrefijo, "x_"));
		assertEquals(mapa("ID", 1), ConvertMap.keyUpcase(mapa("id", 1)));
		// copyValues overwrites only keys already in the first map (a becomes 3, b stays, c is not
		// added); equalKey compares across number types and text, so 5 equals 5L and "5", while a
		// missing key is unequal.
		assertEquals(mapa("a", 3, "b", 2), ConvertMap.copyValues(mapa("a", 1, "b", 2), mapa("a", 3, "c", 4)));
		assertEquals("id", ConvertMap.getEntryIgnoreCase(mapa("id", 1), "ID").getKey());
		assertTrue(ConvertMap.equalKey(mapa("id", 5), mapa("id", 5L)));
		assertTrue(ConvertMap.equalKey(mapa("id", "5"), mapa("id", 5)));
		assertFalse(ConvertMap.equalKey(mapa("id", 5), mapa("id", 6L)));
		assertFalse(ConvertMap.equalKey(mapa("id", 5), mapa("otro", 5)));
		// Arrays print as "key->" followed by ", item" per element; removing "\r" keeps the check
		// independent of the line separator.
		assertEquals("a->, 1, 2\n", ConvertMap.toString(mapa("a", new Object[] { 1, 2 })).replace("\r", ""));

		List<Map<String, Object>> lista = Arrays.asList(mapa("id", 1, "n", "uno"), mapa("id", 2, "n", "dos"));
		// Lookups compare as text or across number types: "2" finds id 2, the index is zero-based,
		// and 2L matches 2.
		assertEquals("dos", ConvertList.findByProperty("id", "2", lista).get("n"));
		assertNull(ConvertList.findByProperty("id", "3", lista));
		assertEquals(Integer.valueOf(1), ConvertList.getIndexByProperty("id", "2", lista));
		assertEquals("dos", ConvertList.getByMapKey(lista, mapa("id", 2L)).get("n"));
		assertEquals(Arrays.<Object> asList(1, "uno"), ConvertList.toList(lista.get(0)));
		assertTrue(ConvertList.isEmpty(new ArrayList<Object>()));
	}

	@Test
	public void parametrosDelRequest() throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("cli_cIdForm", "frm%201");
		req.addParameter("cli_nVersion", "2");
		req.addParameter("cli_vacio", "");
		req.addParameter("cUsuario", "ana%20b");
		req.addParameter("clave", "x");

		// Values are URL-decoded ("%20" to a space), empty values are dropped and names in the
		// array are left out; without that array 4 of the 5 parameters remain.
		assertEquals(mapa("cli_cIdForm", "frm 1", "cli_nVersion", "2", "cUsuario", "ana b"),
				ConvertMap.fromRequest(req, new String[] { "clave" }));
		assertEquals(4, ConvertMap.fromRequest(req).size());
		assertEquals(mapa("cli_cIdForm", "frm 1", "cli_nVersion", "2"), ConvertMap.fromRequestByPrefijo(req, "cli"));
		assertEquals(mapa("cIdForm", "frm 1", "nVersion", "2"), ConvertMap.fromRequestByPrefijoLimpia(req, "cli_"));
		MockHttpServletRequest mal = new MockHttpServletRequest();
		mal.addParameter("cli_x", "%zz");
		// A prefix with or without "_" strips the same way, and text that cannot be decoded, such
		// as "%zz", is kept as is.
		assertEquals(mapa("x", "%zz"), ConvertMap.fromRequestByPrefijoLimpia(mal, "cli"));
		assertEquals(mapa("cli_x", "%zz"), ConvertMap.fromRequest(mal));
		assertEquals(mapa("cli_x", "%zz"), ConvertMap.fromRequestByPrefijo(mal, "cli"));
		// The prefix is swapped but values are not decoded, and the empty one is still dropped.
		assertEquals(mapa("x_cIdForm", "frm%201", "x_nVersion", "2"), ConvertMap.fromRequestByPrefijoReemplaza(req, "cli", "x"));

		TFormObjetoMigra vo = (TFormObjetoMigra) ConvertMap.toObject(req, "cli", TFormObjetoMigra.class);
		assertEquals("frm 1", vo.getcIdForm());
		assertEquals(Integer.valueOf(2), vo.getnVersion());
		vo = new TFormObjetoMigra();
		ConvertMap.toObject(req, "cli", (Object) vo);
		assertEquals("frm 1", vo.getcIdForm());
	}

	@Test
	public void desencriptaValoresCifrados() throws Exception {
		// The 16-byte key makes AES-128; "secreto" is 7 bytes, padded to one 16-byte block, which
		// Base64 writes as 24 characters ending in "==".
		String cClave = "0123456789abcdef";
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cClave.getBytes("UTF-8"), "AES"));
		String cCifrado = Base64.getEncoder().encodeToString(c.doFinal("secreto".getBytes("UTF-8")));
		assertTrue(cCifrado.endsWith("=="));

		// The test expects only the cipher text to be decrypted; "a==b" and the number 7 stay
		// unchanged.
		Map<String, Object> m = mapa("a", cCifrado, "b", "a==b", "c", 7);
		ConvertMap.desencripta(new AESSymetricCrypto(cClave), m);
		assertEquals(mapa("a", "secreto", "b", "a==b", "c", 7), m);
	}

	@Test
	public void xmlDeMapsListasYMultiDataList() {
		MultiDataList multi = new MultiDataList();
		multi.getMap().put("c", "z");
		Map<String, Object> m = mapa("id", "1 & <2>", "sub", mapa("a", "x"), "lista",
				Arrays.asList(mapa("b", "y"), "w<"), "multi", multi);
		// Text is escaped, a nested map or MultiDataList becomes nested elements, and each list
		// item is wrapped in a record element.
		assertEquals("<reg><id>1 &amp; &lt;2&gt;</id><sub><a>x</a></sub>"
				+ "<lista><record><b>y</b></record><record>w&lt;</record></lista><multi><c>z</c></multi></reg>",
				ConvertXml.fromMap("reg", m));
	}

	@Test
	public void jsonAListaDeBeans() throws Exception {
		List<?> lista = ConvertJSON.toList("[{\"cIdForm\":\"a\",\"nVersion\":1,\"bVigente\":false,\"tModif\":1000},"
				+ "{\"cIdForm\":\"b\"}]", TFormObjetoMigra.class);
		assertEquals(2, lista.size());
		TFormObjetoMigra vo = (TFormObjetoMigra) lista.get(0);
		assertEquals("a", vo.getcIdForm());
		assertEquals(Integer.valueOf(1), vo.getnVersion());
		assertFalse(vo.getbVigente());
		// The JSON number 1000 becomes a Timestamp of 1000 milliseconds.
		assertEquals(new Timestamp(1000L), vo.gettModif());
		assertEquals("b", ((TFormObjetoMigra) lista.get(1)).getcIdForm());
		// protectText turns each newline into a backslash followed by "n".
		assertEquals("a\\nb\\n", ConvertJSON.protectText("a\nb"));
	}
}
