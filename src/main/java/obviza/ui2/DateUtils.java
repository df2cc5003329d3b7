/*
 * Static helpers that read calendar facts from a Date through a fresh Calendar on each call:
 * shifting by a field, the first or last day of its month at midnight, two-digit day and month
 * text, 1-based month and Monday-first weekday numbers, and month or weekday labels looked up
 * through CommonUtil with the given AppState. The class has no fields, so no state is shared
 * between calls and they can be made in any order.
 */
package obviza.ui2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import obviza.core.AppState;
import obviza.ui3.CommonUtil;

public class DateUtils {

	/**
	 * The field is a Calendar constant, and Calendar.add carries into larger fields, so adding 1
	 * to MONTH on 31 January yields the last day of February.
	 */
	public static Date addToDate(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/*
         * Liefere Datum, das den letzten Tag eines bestimmten Monats entspricht
         */
	public static Date endOfMonth(Date date) {
		Calendar am = new GregorianCalendar();
		am.setTime(date);
		// The ec calendar starts at the current time, so every field is overwritten below, and
		// milliseconds need their own reset because the six-argument set leaves them unchanged.
		Calendar ec = new GregorianCalendar();
                
		// hole Anzahl der Tage im Monat des aktuellen Jahres
		int b = am.getActualMaximum(Calendar.DAY_OF_MONTH);
		// setze auf Anfang des Tages
		ec.set(am.get(Calendar.YEAR), am.get(Calendar.MONTH), b, 0, 0, 0);
		// Millisekunden auf 0 setzen
		ec.set(Calendar.MILLISECOND, 0);
		// liefere ec als Datum
		return ec.getTime();
	}

	/**
	 * Same pattern as endOfMonth but with day 1, giving midnight of the month's first day.
	 */
	public static Date startOfMonth(Date date) {
		Calendar am = new GregorianCalendar();
		am.setTime(date);
		Calendar ec = new GregorianCalendar();
		// setze Eckpfeiler des Monats
		ec.set(am.get(Calendar.YEAR), am.get(Calendar.MONTH), 1, 0, 0, 0);
		// Millisekunden auf 0 setzen
		ec.set(Calendar.MILLISECOND, 0);
		return (ec.getTime());
	}

        public static String monthYearName(AppState ts, Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Monat beginnt mit 0
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);
            // Das endgültige Monatslabel
            String returnValue = CommonUtil.getMonthName(ts, month);
            returnValue += " " + year;
            return returnValue;
        }

        public static String weekdayName(AppState ts, Date date) {
            return CommonUtil.getWeekdayAbbreviation(ts, weekdayIndex(date));
        }

        /**
         * Calendar counts Sunday as 1 through Saturday as 7; subtracting 1 makes Monday 1, e.g.
         * Wednesday 4 becomes 3, and Sunday is moved to 7.
         */
        public static int weekdayIndex(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int index = calendar.get(Calendar.DAY_OF_WEEK);
            if (index == Calendar.SUNDAY) {
                // Sonntag ist der 7. Wochentag
                return 7;
            }
            return index - 1;
        }

        public static String dayPadded(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Der Tag
            String returnValue = calendar.get(Calendar.DATE) + "";
            // A single-digit day such as 5 becomes "05", so the text always has two characters.
            if (returnValue.length() == 1) {
                returnValue = "0" + returnValue;
            }
            return returnValue;
        }

        public static String monthPadded(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // der Monat
            String returnValue = (calendar.get(Calendar.MONTH) + 1) + "";
            if (returnValue.length() == 1) {
                returnValue = "0" + returnValue;
            }
            return returnValue;
        }

        public static int dayOfMonth(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DATE);
        }

        public static int monthOfYear(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Jan ist 0, also immer 1 drauf
            return calendar.get(Calendar.MONTH) + 1;
        }

        public static int yearOf(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR);
        }



        
}
