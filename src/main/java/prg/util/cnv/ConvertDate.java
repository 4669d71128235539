package prg.util.cnv;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Conversiones de fechas (texto "yyyy-MM-dd") a partir de Date, Calendar y texto.
 */
public class ConvertDate {

	/**
	 * Formato de texto de las fechas
	 */
	static final String FORMATO = "yyyy-MM-dd";

	/**
	 * Convierte la fecha en texto "yyyy-MM-dd"
	 * @param d Fecha
	 * @return texto ("" si d es null)
	 */
	public static String toString(Date d) {
		if (d == null) return "";
		// A new SimpleDateFormat is made on each call because that class is not thread-safe.
		return new SimpleDateFormat(FORMATO).format(d);
	}

	/**
	 * Convierte el calendario en texto "yyyy-MM-dd"
	 * @param c Calendario
	 * @return texto ("" si c es null)
	 */
	public static String toString(Calendar c) {
		if (c == null) return "";
		return toString(c.getTime());
	}

	/**
	 * Fecha ISO (sin hora) del timestamp
	 * @param t Timestamp
	 * @return texto "yyyy-MM-dd" ("" si t es null)
	 */
	public static String iso(Timestamp t) {
		// A Timestamp is a Date, so the time part is dropped: "2024-05-06 07:08:09" gives
		// "2024-05-06".
		return toString(t);
	}

	/**
	 * Convierte un objeto en Date: Date tal cual, Calendar, o texto "yyyy-MM-dd"
	 * @param o Objeto
	 * @return Date (null si o es null o texto en blanco)
	 * @throws ConvertException si el texto no es una fecha
	 */
	public static Date toDate(Object o) throws ConvertException {
		if (o == null) return null;
		if (o instanceof Date) return (Date) o;
		if (o instanceof Calendar) return ((Calendar) o).getTime();
		String c = o.toString().trim();
		// Blank text counts as no date and gives null, not an error.
		if (c.length() == 0) return null;
		try {
			return new SimpleDateFormat(FORMATO).parse(c);
		} catch (ParseException e) {
			throw new ConvertException("Fecha no valida: " + c, e);
		}
	}

	/**
	 * Convierte un objeto en Calendar, con las reglas de toDate
	 * @param o Objeto
	 * @return Calendar (null si o es null o texto en blanco)
	 * @throws ConvertException si el texto no es una fecha
	 */
	public static Calendar toCalendar(Object o) throws ConvertException {
		// A Calendar is returned as the same instance, not a copy, so the caller shares it.
		if (o instanceof Calendar) return (Calendar) o;
		Date d = toDate(o);
		if (d == null) return null;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}
}
