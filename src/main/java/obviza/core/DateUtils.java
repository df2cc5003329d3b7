/*
 * Static date helpers that parse and format dates, mostly by forwarding to obviza.ui2.DateParser
 * and obviza.ui2.DateUtils. Formatting methods take the pattern from the AppState passed in or
 * from its singleton. todayString uses the fixed dd.MM.yyyy pattern. toGuiDate and
 * toGuiDateOrEmpty normalize user input, and formatDayMonthYear builds a month-and-year string
 * whose separator and order follow the configured date format.
 */
package obviza.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obviza.ui2.DateParser;
import obviza.ui3.MessageHelper;

public class DateUtils {
	public static Date parseDate(String date) {
		return DateParser.parseDotDate(date);
	}

	public static String formatDate(AppState c, Date date) {
		if (date == null) {
			return "";
		}
		return DateParser.formatDate(date, c.getDateFormat());
	}

	public static String formatDateDefault(Date date) {
		return formatDate(AppState.getInstance(), date);
	}

	/**
	 * Parses stored text and reformats it with the configured pattern. If parseDate gives null,
	 * non-empty input is reported through a message and returned unchanged, while empty input
	 * comes back as it is without a message.
	 */
	public static String dbToGui(AppState c, String date) {
		Date d = parseDate(date);
		if (d == null) {
			if (!date.isEmpty()) {
				MessageHelper.showMessage("dbToGui error: " + date);
			}
			return date;
		}
		return formatDate(c, d);

	}

	public static Date parseDateWith(AppState c, String date) {
		return DateParser.parseLocalDate(c, date);
	}

	public static String formatDateShort(Date date) {
		return DateParser.formatDotDate(date);
	}

	/**
	 * Gibt in gui format dd.MM.yyyy. Wenn ein ungultiges datum eingegeben wird
	 * lägt aber einen wert annimmt
	 * 
	 * @param c
	 * @param value
	 * @return
	 */
	public static String toGuiDate(AppState c, String value) {
		Date d = parseDateWith(c, value);
		if (d != null && getYear(d) >= 1900) { // nimmt an das jahr muss gröper
												// gleich 1900 sein, sonst ist
												// das ergegbniss ein fehler
			return formatDateShort(d);
		}

		// Callers must handle null here; toGuiDateOrEmpty maps it to an empty string.
		return null;
	}

	public static String toGuiDateOrEmpty(AppState c, String value) {
		String r = toGuiDate(c, value);
		if (r == null) {
			return "";
		}
		return r;
	}

	/**
	 * Builds today's date by formatting the current instant as dd.MM.yyyy text and passing that
	 * text to parseDate, so the time of day never reaches the parser.
	 */
	public static Date today() {
		return parseDate(todayString());
	}

	public static String todayString() {
		Calendar cal = Calendar.getInstance();
		Date tt = cal.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		return sdf.format(tt);
	}

	/**
	 * Unlike formatDate, this builds its own SimpleDateFormat from the setting instead of going
	 * through DateParser.
	 */
	public static String todayFormatted(AppState c) {
		String dateformat = c.getDateFormat();

		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		Date tt = today();
		return sdf.format(tt);
	}

	public static String formatDefaultPattern(Date date) {
		return formatDatePattern(AppState.getInstance(), date);
	}

	public static String formatDatePattern(AppState c, Date date) {
		// The pattern is read before the null check, so c must be non-null even when date is null.
		String pattern = c.getDateFormat();
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static Date parseDateParts(String d, String m, String y) {
		return DateParser.parseDateParts(d, m, y);
	}

	/**
	 * This method and the ones through getYear forward their arguments unchanged to
	 * obviza.ui2.DateUtils.
	 */
	public static Date shiftDate(Date date, int field, int amount) {
		return obviza.ui2.DateUtils.addToDate(date, field, amount);
	}

	public static Date endOfMonth(Date date) {
		return obviza.ui2.DateUtils.endOfMonth(date);
	}

	public static Date startOfMonth(Date date) {
		return obviza.ui2.DateUtils.startOfMonth(date);
	}

	public static String monthYearName(AppState c, Date date) {
		return obviza.ui2.DateUtils.monthYearName(c, date);
	}

	public static String weekdayName(AppState c, Date date) {
		return obviza.ui2.DateUtils.weekdayName(c, date);
	}

	public static int weekdayIndex(Date date) {
		return obviza.ui2.DateUtils.weekdayIndex(date);
	}

	public static String dayPadded(Date date) {
		return obviza.ui2.DateUtils.dayPadded(date);
	}

	public static String monthPadded(Date date) {
		return obviza.ui2.DateUtils.monthPadded(date);
	}

	public static int getMonthNumber(Date date) {
		return obviza.ui2.DateUtils.monthOfYear(date);
	}

	public static int dayOfMonth(Date date) {
		return obviza.ui2.DateUtils.dayOfMonth(date);
	}

	public static String getYearText(Date date) {
		return "" + obviza.ui2.DateUtils.yearOf(date);
	}

	public static int getYear(Date date) {
		return obviza.ui2.DateUtils.yearOf(date);
	}

	/**
	 * Null maps to null for both SQL conversions; otherwise the millisecond value is passed on as
	 * it is, time of day included.
	 */
	public static java.sql.Date toSqlDate(Date date) {
		if (date == null) {
			return null;
		}

		return new java.sql.Date(date.getTime());
	}

	public static java.sql.Timestamp toTimestamp(Date date) {
		if (date == null) {
			return null;
		}

		return new java.sql.Timestamp(date.getTime());
	}

	/**
	 * Liefer das nummerisches format zurück ohne das tag
	 * 
	 * @param c
	 * @param date
	 * @return
	 */
	public static String formatDayMonthYear(AppState c, Date date) {
		String value = "";
		int mm = getMonthNumber(date);

		int yy = getYear(date);

		String smm = "" + mm;
		// A month number below 10 gets a leading zero, e.g. 3 becomes "03"; the year is not
		// padded.
		if (mm < 10) {
			smm = "0" + smm;
		}

		String syy = "" + yy;

		// dd.MM.yyyy yields MM.yyyy, the dash and the two slash formats keep their separator with
		// the month first, yyyy-MM-dd puts the year first with a dash, and any other format falls
		// back to the dot form.
		if (c.getDateFormat().equals("dd.MM.yyyy")) {
			return smm + "." + syy;
		} else if (c.getDateFormat().equals("dd-MM-yyyy")) {
			return smm + "-" + syy;
		} else if (c.getDateFormat().equals("dd/MM/yyyy")) {
			return smm + "/" + syy;
		} else if (c.getDateFormat().equals("MM/dd/yyyy")) {
			return smm + "/" + syy;
		} else if (c.getDateFormat().equals("yyyy-MM-dd")) {
			return syy + "-" + smm;
		} else {
			return smm + "." + syy;
		}
	}
}
