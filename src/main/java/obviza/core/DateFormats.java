package obviza.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
	
	/**
	 * gibt ein zeit teil formrat zurück
	 * @param date
	 * @return
	 */
	public static String formatTime(Date date) {
		return formatWithPattern(AppState.getInstance().getTimeFormat(), date);
	}
	
	/**
	 * gibt ein teil datum zurück
	 * @param date
	 * @return
	 */
	public static String formatWithPattern(String pattern, Date date) {
		// A null date gives "" instead of an exception; a new formatter is made per call.
		if (date == null) {
			return "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
}
