package obviza.core;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
  /**
   * parsed einen timestamp mit yyyy-MM-dd HH:mm:ss.S
   * 
   * @param stamp
   * @return
   */
	public static Date parseTimestamp(String stamp) {
		// Unparsable text gives null instead of an exception.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		Date parsedDate = null;

		try {
			parsedDate = formatter.parse(stamp);
		} catch (ParseException e) {
			parsedDate = null;
		}
		return parsedDate;
	}

	/**
	 * parsed ein datum mit einem bestimmten pattern
	 * 
	 * @param value
	 * @param pattern
	 * @return
	 */
	public static Date parseWithPattern(String value, String pattern) {
		DateFormat formatter = new SimpleDateFormat(pattern);
		Date parsedDate = null;

		try {
			parsedDate = formatter.parse(value);
		} catch (ParseException e) {
			parsedDate = null;
		}
		return parsedDate;
	}

	/**
	 * gibt die jetzige systemzeit zurück als yyyy-MM-dd HH:mm:ss.S
	 * 
	 * @return
	 */
	public static String nowTimestamp() {
		Date date;
		String stringDate;
		DateFormat formatter;

		date = new Date();
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		stringDate = formatter.format(date);
		return stringDate;
	}

	/**
	 * gibt die jetzige systemzeit zurück als file timestamp mit dem Format
	 * yyyyMMdd_HHmmss_S
	 * 
	 * @return
	 */
	public static String nowFileStamp() {
		Date date = new Date();
		Timestamp t = new Timestamp(date.getTime());
		// Timestamp text loses dashes and colons, and the space and dot become "_", giving
		// yyyyMMdd_HHmmss_ followed by 1 to 3 fraction digits, because trailing zeros are dropped.
		return t.toString().replace("-", "").replace(" ", "_").replace(":", "").replace(".", "_");
	}

	/**
	 * Formatiert Datum und Uhrzeit mit den eingestellten Formaten
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateTime(Date date) {
		// A null date gives a single space, since both parts return "".
		return DateUtils.formatDefaultPattern(date) + " "
		+ DateFormats.formatTime(date);
	}
	
	/**
	 * Erstellt ein Datum mit angegebenen zeiten
	 * @param d
	 * @param t
	 * @return
	 */
	public static Date parseWithSettings(String d, String t) {
		String dateformat = AppState.getInstance().getDateFormat();
		String timeformat = AppState.getInstance().getTimeFormat();
		
		// The date and time patterns are joined with nothing between them, so d and t must match
		// that joined pattern.
		DateFormat formatter = new SimpleDateFormat(dateformat + timeformat);
		Date parsedDate = null;

		try {
			parsedDate = formatter.parse(d + t);
		} catch (ParseException e) {
			parsedDate = null;
		}
		return parsedDate;
	}
	
	/**
	 * gibt die uhrzeit zurück als string aus der angegebenen stunde und minute
	 * 
	 * @param hour
	 * @param min
	 * @return
	 */
	public static String timeOfDay(int hour, int min) {
		// Uses today's date; Calendar is lenient by default, so minute 75 rolls into the next
		// hour.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		return  DateFormats.formatTime(c.getTime());
	}
}
