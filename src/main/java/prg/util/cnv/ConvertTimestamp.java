package prg.util.cnv;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Conversiones de timestamps (texto "yyyy-MM-dd HH:mm:ss").
 */
public class ConvertTimestamp {

	/**
	 * Formato de texto de los timestamps
	 */
	static final String FORMATO = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Convierte el timestamp en texto "yyyy-MM-dd HH:mm:ss"
	 * @param t Timestamp
	 * @return texto ("" si t es null)
	 */
	public static String toString(Timestamp t) {
		if (t == null) return "";
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(FORMATO).format(t);
	}

	/**
	 * Convierte un objeto en Timestamp: Timestamp tal cual, Date, Calendar, Number (milisegundos),
	 * o texto "yyyy-MM-dd HH:mm:ss" o "yyyy-MM-dd"
	 * @param o Objeto
	 * @return Timestamp (null si o es null o texto en blanco)
	 * @throws ConvertException si el texto no es un timestamp
	 */
	public static Timestamp toTimestamp(Object o) throws ConvertException {
		if (o == null) return null;
		if (o instanceof Timestamp) return (Timestamp) o;
		if (o instanceof Date) return new Timestamp(((Date) o).getTime());
		if (o instanceof Calendar) return new Timestamp(((Calendar) o).getTimeInMillis());
		// A Number is taken as epoch milliseconds, so 1000 gives one second after the epoch.
		if (o instanceof Number) return new Timestamp(((Number) o).longValue());
		String c = o.toString().trim();
		if (c.length() == 0) return null;
		try {
			// The format is chosen by length. "2024-05-06" has 10 characters, equal to the date
			// pattern, so the date format is used. "2024-05-06 07:08:09" is longer, so the
			// timestamp format is used.
			String cFormato = (c.length() > ConvertDate.FORMATO.length()) ? FORMATO : ConvertDate.FORMATO;
			return new Timestamp(new SimpleDateFormat(cFormato).parse(c).getTime());
		} catch (ParseException e) {
			throw new ConvertException("Timestamp no valido: " + c, e);
		}
	}
}
