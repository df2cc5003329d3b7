package obviza.ui2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.ui3.CommonUtil;

public class DateParser {

        /**
         * Tage, Monate nur 2 Stellen, Jahr 4 Stellen
         *
         * @param dateText
         * @return Date
         */
        public static Date parseDotDate(String dateText) {
            int day = 0;
            int month = 0;
            int year = 0;
            // liegt String vor?
            if (dateText == null) {
                return null;
            }
            // in 3 Teile aufteilen
            String parts[] = dateText.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            // Tagesanteil prüfen
            String sDay = parts[0];
            // Monatsanteil prüfen
            String sMonth = parts[1];
            // Jahresanteil prüfen
            String sYear = parts[2];
            // Tag und Monat maximal zweistellig, Jahr 4stellig
            if (sDay.length() > 2 || sMonth.length() > 2 || sYear.length() != 4 || sDay.length() == 0 || sMonth.length() == 0) {
                return null;
            }
            // Strings in Integerzahlen umwandeln
            try {
                day = Integer.parseInt(sDay);
                month = Integer.parseInt(sMonth) - 1;
                year = Integer.parseInt(sYear);
            } catch (NumberFormatException nfe) {
                return null;
            }
            // Jahr muss zwischen 1900 und 2300 liegen
            if (year < 1900 || year > 2300) {
                return null;
            }
            // Test, ob Datum gültig
            Calendar cal = Calendar.getInstance();
            // Ich denke, dass selbst alte Vorderasiatische und Afrikanische Kalender mit "GregorianCalendar.set" so klar kommen
            cal.set(year, month, day, 0, 0, 0);
            // Millisekunden auf 0 setzen
            cal.set(Calendar.MILLISECOND, 0);
            // das muss gehen
            Date date = cal.getTime();
            // zurückwandeln
            String newDayPadded = (new SimpleDateFormat("dd")).format(date);
            String newMonthPadded = (new SimpleDateFormat("MM")).format(date);
            int d, m;
            try {
                // Tag und Monat wieder einlesen
                d = Integer.parseInt(newDayPadded);
                m = Integer.parseInt(newMonthPadded) - 1;
                // jetzt prüfen, ob Tag und Monat übereinstimmen
                if (d != day || m != month) {
                    return null;
                }
            } catch (Exception arg) {
            }
            // OK
            return date;
        }

        public static Date parseDateParts(String sDay, String sMonth, String sYear) {
            // sDay, sMonth und sYear muss eine gültige Zahl ergeben
            int y = CommonUtil.parseIntOrDefault(sYear, -1);
            if (y == -1) {
                return null;
            }
            int m = CommonUtil.parseIntOrDefault(sMonth, -1);
            if (m == -1) {
                return null;
            }
            int d = CommonUtil.parseIntOrDefault(sDay, -1);
            if (d == -1) {
                return null;
            }
            Calendar cal = Calendar.getInstance();
            // Ich denke, dass selbst alte Vorderasiatische und Afrikanische Kalender mit "GregorianCalendar.set" so klar kommen
            cal.set(y, m - 1, d, 0, 0, 0);
            // Millisekunden auf 0 setzen
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        }

        /**
         * Umwandeln in Text mit Punktformat, also 01.01.2000
         *
         * @param date
         * @return
         */
        public static String formatDotDate(Date date){
            // A new formatter is made on every call, so no SimpleDateFormat instance is shared
            // between threads. For example, 1 January 2000 gives "01.01.2000".
            return new SimpleDateFormat("dd.MM.yyyy").format(date);
        }

        public static String formatDate(Date date, String dateFormat){
            return new SimpleDateFormat(dateFormat).format(date);
        }
        
        /**
         * Testet ein Textobjekt zum Einlesen des Datums und liefert dieses zurück. Wird ein Fehler entdeckt, liefert die
         * Funktion den Wert null zurück.<br>
         * Parameter Translator zum Vergleichen/Korrigieren des Datumstextes
         */
        public static Date parseLocalDate(AppState ts, String o) {
            Date date;
            // Formatobjekt bilden
            String strFormat = ts.getDateFormat();
            DateFormat format = new SimpleDateFormat(strFormat);
            // Variable für den korrigierten Text
            String control = null;
            // Text in Datum umwandeln, Exception abfangen, Test, ob der Text korrekt war
            try {
                date = format.parse(o);
            } catch (ParseException e) {
                return null;
            }
            // Prüfen, ob das Format entspricht (kalendarischen Test sorgt die Funktion parse), erstmal Beispieltext bauen
            // Monatstext
            String month = DateUtils.dayPadded(date);
            // Tag-Text
            String day = DateUtils.monthPadded(date);
            // Jahrestext
            String year = DateUtils.getYearText(date);
            // For formats not listed below, the control text stays the dot format of the parsed
            // date.
            control = formatDotDate(date);
            // Konkreter Test
            if (ts.getDateFormat().equals("dd.MM.yyyy")) {
                control = month + day + year;
            } else if (ts.getDateFormat().equals("dd-MM-yyyy")) {
                control = month + day + year;
            } else if (ts.getDateFormat().equals("dd/MM/yyyy")) {
                control = month + day + year;
            } else if (ts.getDateFormat().equals("MM/dd/yyyy")) {
                control = day + month + year;
            } else if (ts.getDateFormat().equals("yyyy-MM-dd")) {
                control = year + day + month;
            }
            // Test
            control = digitsOnly(control);
            // Text testen
            String test = digitsOnly(o);
            // The date is accepted only if the digits of the input match those of the control
            // text.
            if (!control.equals(test)) {
                return null;
            }
            // OK, das Datum ist in Ordnung, gebe nebenbei das Jahrtausend
            int y = DateUtils.getYear(date);
            // A parsed year below 100 is rebuilt with 2000 added, for example year 24 becomes
            // 2024.
            if (y < 100) {
                return DateUtils.parseDateParts(DateUtils.dayPadded(date) + "", DateUtils.monthPadded(date) + "", (2000 + y) + "");
            }
            return date;
        }

        /**
         * Keeps only the characters 1 to 9, so zeros are dropped from both sides alike. For
         * example, "01.10.2000" gives "112".
         */
        private static String digitsOnly(String input) {
            String r = "";
            for (int i = 0; i < input.length(); i++) {
                String s = input.substring(i, i + 1);
                if (s.equals("1")) {
                    r += s;
                } else if (s.equals("2")) {
                    r += s;
                } else if (s.equals("3")) {
                    r += s;
                } else if (s.equals("4")) {
                    r += s;
                } else if (s.equals("5")) {
                    r += s;
                } else if (s.equals("6")) {
                    r += s;
                } else if (s.equals("7")) {
                    r += s;
                } else if (s.equals("8")) {
                    r += s;
                } else if (s.equals("9")) {
                    r += s;
                }
            }
            return r;
        }

        
}
