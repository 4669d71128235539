/*
 * Unit tests pin down the behaviour of the static helpers in ConvertString, ConvertNumber,
 * ConvertBoolean, ConvertDate, ConvertTimestamp and ConvertObject, mostly null, blank and
 * round-trip cases. Bad numbers raise NumberFormatException, while bad dates raise
 * ConvertException.
 */
package prg.util.cnv;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Texto, numeros, booleanos, fechas y timestamps.
 */
public class ConvertTextoTest {

	@Test
	public void ayudasDeTexto() {
		// Dots and hyphens act as word breaks and are dropped, and each word gets a capital.
		assertEquals("MdNombreOtro", ConvertString.firstUpcaseCamel("md.nombre-otro"));
		// Null and blank entries are skipped, so four inputs join to two.
		assertEquals("a,b", ConvertString.juntarNotNull(",", new String[] { "a", " ", null, "b" }));
		assertNull(ConvertString.empty2null("  "));
		assertEquals("x", ConvertString.empty2null(" x "));
		assertEquals("PalaBRA", ConvertString.firstUpcase("palaBRA"));
		assertEquals("palabra", ConvertString.firstLowcase("Palabra"));
		assertTrue(ConvertString.isEmpty(" "));
		// isEmpty trims first and isEmptyNoTrim does not, so a single space differs.
		assertFalse(ConvertString.isEmptyNoTrim(" "));
		// A round trip with accented letters checks that both directions use the same charset.
		assertEquals("ñandú", ConvertString.fromByte(ConvertString.toByte("ñandú")));
		assertNull(ConvertString.toUpperCase(null));
	}

	@Test
	public void numerosYBooleanos() {
		// A comma is accepted as the decimal separator.
		assertEquals(1.5, ConvertNumber.toDouble("1,5"), 0);
		assertNull(ConvertNumber.toInteger(""));
		// A double is truncated, so 3.9 gives 3, not 4.
		assertEquals(Integer.valueOf(3), ConvertNumber.toInteger(3.9));
		assertEquals(Long.valueOf(7), ConvertNumber.toLong("7"));
		assertEquals(2.5f, ConvertNumber.toFloat(2.5), 0);
		assertEquals("", ConvertNumber.toString((Integer) null));
		assertEquals("1.5", ConvertNumber.toString(1.5));
		// Null counts as zero.
		assertTrue(ConvertNumber.isCero(null));
		assertFalse(ConvertNumber.isCero(4));
		assertTrue(ConvertBoolean.toBoolean("1"));
		assertFalse(ConvertBoolean.toBoolean("x"));
		// Unrecognised text gives false, but null stays null.
		assertNull(ConvertBoolean.toBoolean(null));
		assertFalse(ConvertBoolean.isTrue(null));
		assertEquals("", ConvertBoolean.toString4Sql(null));
		assertEquals("1", ConvertBoolean.toString4Sql(true));
	}

	/**
	 * Invalid numeric text surfaces as NumberFormatException, unlike the date helpers.
	 */
	@Test(expected = NumberFormatException.class)
	public void numeroNoValidoLanza() {
		ConvertNumber.toInteger("abc");
	}

	@Test
	public void fechasYTimestamps() throws Exception {
		Timestamp t = Timestamp.valueOf("2024-05-06 07:08:09");
		String cTexto = ConvertTimestamp.toString(t);
		assertEquals("2024-05-06 07:08:09", cTexto);
		assertEquals(t, ConvertTimestamp.toTimestamp(cTexto));
		assertEquals(cTexto, ConvertObject.toString(t));

		Date d = ConvertDate.toDate("2024-05-06");
		assertEquals("2024-05-06", ConvertDate.toString(d));
		assertEquals("2024-05-06", ConvertObject.toString(java.sql.Date.valueOf("2024-05-06")));
		// The ISO form keeps only the date part of a timestamp.
		assertEquals("2024-05-06", ConvertDate.iso(t));
		assertEquals("", ConvertDate.toString((Date) null));
		assertEquals("", ConvertTimestamp.toString(null));
	}

	@Test
	public void reglasDeConversionDeFechas() throws Exception {
		assertNull(ConvertDate.toDate(" "));
		assertNull(ConvertTimestamp.toTimestamp(""));
		Calendar c = ConvertDate.toCalendar("2024-05-06");
		// Calendar months are zero-based, so May is 4.
		assertEquals(4, c.get(Calendar.MONTH));
		assertEquals(c.getTime(), ConvertDate.toDate(c));
		assertEquals("2024-05-06", ConvertObject.toString(c));
		// Date-only text becomes a timestamp at midnight.
		assertEquals(Timestamp.valueOf("2024-05-06 00:00:00"), ConvertTimestamp.toTimestamp("2024-05-06"));
		// A long is read as epoch milliseconds.
		assertEquals(new Timestamp(1000L), ConvertTimestamp.toTimestamp(1000L));
		assertEquals(new Timestamp(c.getTimeInMillis()), ConvertTimestamp.toTimestamp(c));
		assertEquals(new Timestamp(c.getTimeInMillis()), ConvertTimestamp.toTimestamp(c.getTime()));
	}

	@Test
	public void textoNoValidoLanzaConvertException() {
		try {
			ConvertDate.toDate("abc");
			fail();
		} catch (ConvertException e) {
			assertTrue(e.getMessage().contains("abc"));
		}
		try {
			// Day-first text with slashes is rejected, and the message quotes the input.
			ConvertTimestamp.toTimestamp("06/05/2024 07:08");
			fail();
		} catch (ConvertException e) {
			assertTrue(e.getMessage().contains("06/05/2024"));
		}
	}
}
