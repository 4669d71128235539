/*
 * Checks moving JDBC rows into maps and beans: a real H2 row, values formatted by column type
 * name, an in-memory ResultSet built from a map and read back, and the contents of BLOB and CLOB
 * objects.
 */
package prg.util.cnv;

import static org.junit.Assert.*;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

import org.junit.Test;

import prg.glz.data.entity.TFormObjetoMigra;

/**
 * Filas de base de datos a maps y beans, ResultSet en memoria, BLOB y CLOB.
 */
public class ConvertDbTest {

	@Test
	public void filaDeBaseDeDatosAMapYBean() throws Exception {
		// A named in-memory H2 database lasts only while this connection is open; the finally
		// block closes it.
		Connection cn = DriverManager.getConnection("jdbc:h2:mem:filas");
		try {
			Statement st = cn.createStatement();
			st.execute("create table tForm (cId varchar(10), tModif timestamp, dAlta date, cFuente clob, nVersion int, cUsuario varchar(10))");
			st.execute("insert into tForm values ('f1', '2024-05-06 07:08:09', '2024-05-06', 'var a = 1;', 3, null)");
			// The alias matters: the test expects the key from the label, and H2 returns unquoted
			// identifiers in upper case, so the key is "CIDFORM" and "CID" is absent.
			ResultSet rs = st.executeQuery("select cId as cIdForm, tModif, dAlta, cFuente, nVersion, cUsuario from tForm");
			assertTrue(rs.next());

			Map<String, Object> m = ConvertMap.fromResultSet(rs);
			assertEquals("f1", m.get("CIDFORM"));
			assertFalse(m.containsKey("CID"));
			// The timestamp becomes "yyyy-MM-dd HH:mm:ss" text, the CLOB its string, the int stays
			// an Integer and the null cUsuario column gets no key at all.
			assertEquals("2024-05-06 07:08:09", m.get("TMODIF"));
			assertEquals("2024-05-06", ConvertObject.toString(m.get("DALTA")));
			assertEquals("var a = 1;", m.get("CFUENTE"));
			assertEquals(3, m.get("NVERSION"));
			assertFalse(m.containsKey("CUSUARIO"));

			TFormObjetoMigra vo = new TFormObjetoMigra();
			// Pre-set so the test shows that a null column keeps the bean's current value; the
			// cursor has not moved, so the same row is read a second time.
			vo.setcUsuario("sin cambio");
			ConvertObject.fromResultSet(rs, vo);
			assertEquals("f1", vo.getcIdForm());
			assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), vo.gettModif());
			assertEquals("var a = 1;", vo.getcFuente());
			assertEquals(Integer.valueOf(3), vo.getnVersion());
			assertEquals("sin cambio", vo.getcUsuario());
		} finally {
			cn.close();
		}
	}

	@Test
	public void tipoDateDeLaColumnaDaFechaIso() throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		Timestamp t = Timestamp.valueOf("2024-05-06 07:08:09");
		// The type name picks the format: "DATE" keeps only "2024-05-06" of the same timestamp,
		// "TIMESTAMP" keeps 07:08:09, "CLOB" becomes its text and "NUMBER" is stored unchanged.
		ConvertMap.mapPutDbObject(m, "D", "DATE", t);
		ConvertMap.mapPutDbObject(m, "T", "TIMESTAMP", t);
		ConvertMap.mapPutDbObject(m, "C", "CLOB", new SerialClob("texto".toCharArray()));
		ConvertMap.mapPutDbObject(m, "N", "NUMBER", 5);
		assertEquals("2024-05-06", m.get("D"));
		assertEquals("2024-05-06 07:08:09", m.get("T"));
		assertEquals("texto", m.get("C"));
		assertEquals(5, m.get("N"));
	}

	@Test
	public void mapAResultSetYVuelta() throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("cIdForm", "f1");
		m.put("nVersion", 3);
		ResultSet rs = ConvertMap.toResultSet(m);
		assertTrue(rs.next());
		// The one-row result read back gives a map equal to the source, keys in their original
		// case.
		assertEquals(m, ConvertMap.fromResultSet(rs));
		// Column lookup by name ignores case, so "NVERSION" finds "nVersion"; getString gives "3"
		// from the Integer, and wasNull is false because the last value read was not null.
		assertEquals("3", rs.getString("NVERSION"));
		assertFalse(rs.wasNull());

		TFormObjetoMigra vo = (TFormObjetoMigra) ConvertObject.fromResultSet(rs, new TFormObjetoMigra());
		assertEquals("f1", vo.getcIdForm());
		assertEquals(Integer.valueOf(3), vo.getnVersion());
		// There is one row, so the next call returns false; an empty map gives null instead of a
		// ResultSet.
		assertFalse(rs.next());
		assertNull(ConvertMap.toResultSet(new LinkedHashMap<String, Object>()));
	}

	@Test
	public void resultSetEnMemoriaRechazaLoQueNoTiene() throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("a", 1);
		ResultSet rs = ConvertMap.toResultSet(m);
		// getObject fails before next because the cursor starts before the first row; an unknown
		// name fails too, and getInt throws SQLFeatureNotSupportedException, a subclass of
		// SQLException.
		try {
			rs.getObject(1);
			fail("antes de la primera fila");
		} catch (SQLException e) {
		}
		rs.next();
		try {
			rs.findColumn("b");
			fail();
		} catch (SQLException e) {
		}
		try {
			rs.getInt(1);
			fail();
		} catch (SQLException e) {
		}
	}

	@Test
	public void contenidoDeBlobYClob() throws Exception {
		Blob b = new SerialBlob("hola".getBytes());
		assertArrayEquals("hola".getBytes(), ConvertBLOB.toBytes(b));
		ConvertBLOB.set(b, "HOLA");
		assertEquals("HOLA", ConvertBLOB.toString(b));
		assertFalse(ConvertBLOB.isEmpty(b));
		assertTrue(ConvertBLOB.isEmpty((Blob) null));
		assertTrue(ConvertBLOB.isEmpty(new SerialBlob(new byte[0])));

		Clob c = new SerialClob("hola mundo".toCharArray());
		assertEquals("hola mundo", ConvertCLOB.toString(c));
		// Writing "HOLA" over "hola mundo" must leave exactly "HOLA", with nothing of the old
		// tail.
		ConvertBLOB.set(c, "HOLA");
		assertEquals("HOLA", ConvertCLOB.toString(c));
		assertFalse(ConvertBLOB.isEmpty(c));
		assertTrue(ConvertBLOB.isEmpty((Clob) null));
		Clob vacio = new SerialClob(new char[0]);
		assertTrue(ConvertBLOB.isEmpty(vacio));
		// An empty CLOB gives "" because ConvertCLOB returns before asking for a substring from
		// position 1.
		assertEquals("", ConvertCLOB.toString(vacio));
	}
}
