/*
 * Fixed-point money amount held as whole units, a two-digit cent fraction and a separate sign.
 * Arithmetic runs on signed cent counts that fromCents or the division code split back into parts,
 * and the arithmetic methods return new instances. Parsing with parseWith and formatting with
 * formatMoney use static separators shared by the whole process and stored in AppState settings,
 * so loadSeparators or setSeparators must run before they reflect the configured choice. Length
 * checks on digit strings keep long products and sums from overflowing, and their failures, like
 * parse errors, are rethrown undeclared through sneakyThrow.
 */
package obviza.core;

public class Money {
	/**
	 * The value is sign * (units + fraction / 100); the arithmetic methods always produce
	 * non-negative units and a fraction from 0 to 99, with the sign kept only in sign.
	 */
	private long units = 0;
	private int fraction = 0;
	private int sign = 1;

	/**
	 * These separators are shared by every instance. Their defaults are a comma for decimals and a
	 * dot for grouping, replaced by setSeparators or loadSeparators.
	 */
	private static String decimalSeparator = ",";
	private static String groupSeparator = ".";

	/**
	 * Stellt die zuge usrsprache uns region eingestellten dezimal und
	 * tausundertrennzeichen
	 * 
	 * @param c
	 * @param decimalSeparator
	 * @param groupSeparator
	 * @throws AppException
	 */
	public static void setSeparators(AppState c, String decimalSeparator, String groupSeparator) throws AppException {
		// Equal separators or an empty decimal separator leave both the statics and the stored
		// settings unchanged, without any error.
		if (decimalSeparator.equals(groupSeparator)) {
			return;
		}
		if (decimalSeparator.isEmpty()) {
			return;
		}

		Money.decimalSeparator = decimalSeparator;
		Money.groupSeparator = groupSeparator;

		c.setSetting("TmBetrag.cent", decimalSeparator);
		c.setSetting("TmBetrag.tsnd", groupSeparator);
	}

	public static void loadSeparators(AppState c) throws AppException {
		// A missing setting (null) keeps the current static value, so the defaults stay until a
		// setting is stored.
		String a = c.getSetting("TmBetrag.cent");
		if (a != null) {
			decimalSeparator = a;
		}

		a = c.getSetting("TmBetrag.tsnd");
		if (a != null) {
			groupSeparator = a;
		}
	}

	public static String getDecimalSeparator() {
		return decimalSeparator;
	}

	public static String getGroupSeparator() {
		return groupSeparator;
	}

	public Money(long units, int fraction) {
		this.units = units;
		this.fraction = fraction;
	}

	public Money(long units) {
		this.units = units;
	}

	public Money() {
	}

	public long toCents() {
		// Limiting units to 16 digits keeps 100 * units plus the fraction below Long.MAX_VALUE;
		// e.g. units 12, fraction 5, sign -1 gives -1205.
		checkLength("" + this.units, 16);

		return this.getSign() * (100 * this.units) + this.getSign() * this.fraction;
	}

	public Money copy() {
		Money result = new Money();
		result.setUnits(this.units);
		result.setFraction(this.fraction);
		result.setSign(this.getSign());
		return result;
	}

	/**
	 * Dividiert diesen Betrag durch den angegebene betrag
	 * 
	 * @param divisor
	 * @return
	 */
	public Money divide(Money divisor) {
		// Scales this by 100 so that dividing its cents by the divisor's cents keeps two decimals.
		// E.g. 10,00 / 4,00: the divisor is 400 cents, this becomes 100000 cents, and 100000 / 400
		// = 250 cents, giving 2,50.
		long nenner = divisor.toCents();
		checkLength(this.getUnits(), 16);
		Money y = this.multiplyBy(100);

		return y.divideBy(nenner);
	}

	/**
	 * Dividiert diesen Betrag durch den angegebenen Wert
	 * 
	 * @param divisor
	 * @return
	 */
	public Money divideBy(long divisor) {
		try {
			// A zero divisor raises a checked Exception, which the catch at the end rethrows
			// undeclared.
			if (divisor == 0) {
				throw (new Exception("0 dividieren"));
			}

			Money betrag = new Money();
			betrag.setSign(this.getSign());

			// For a negative divisor the result takes the opposite of this sign, and the divisor
			// is made positive so the division below works on magnitudes.
			if (divisor < 0) {
				betrag.setSign(-1 * this.getSign());
				divisor = -1 * divisor;
			}

			checkLength(this.units, 16);

			// Unsigned cents are divided and rounded half up, e.g. 10,00 / 3: 1000 / 3 = 333.33,
			// plus 0.5 truncates to 333, giving 3,33; 2,00 / 3 gives 66.67, which becomes 67.
			long a = (this.fraction + 100 * this.units);
			double b = (double) a / (double) divisor;

			long c = (long) (b + 0.5);
			Money mc = Money.fromCents(c);

			betrag.setUnits(mc.getUnits());
			betrag.setFraction(mc.getFraction());

			return betrag;

		} catch (Throwable th) {
			throw sneakyThrow(th);

		}

	}

	/**
	 * Multipliziert diesen Betrag mit dem angegebenen wert
	 * 
	 * @param multiplikator
	 * @return
	 */
	public Money multiplyBy(long multiplikator) {
		Money betrag = new Money();
		betrag.setSign(this.getSign());

		// A negative factor flips the result sign and is made positive. toCents is signed, but
		// only the magnitude parts of fromCents' result are copied, so the sign set here is kept.
		if (multiplikator < 0) {
			betrag.setSign(-1 * betrag.getSign());
			multiplikator = -1 * multiplikator;
		}

		long d = toCents();

		// Capping the combined digit count at 18 keeps the product below 10^18, so it cannot
		// overflow a long; a minus sign counts as a character.
		checkLength("" + d + multiplikator, 18);

		long e = d * multiplikator;

		Money me = Money.fromCents(e);
		betrag.setUnits(me.getUnits());
		betrag.setFraction(me.getFraction());

		return betrag;
	}

	/**
	 * Multipliziert diesen Betrag mit dem angegebenen Betrag
	 * 
	 * @param m
	 * @return
	 */
	public Money multiply(Money m) {
		Money va = new Money();
		va.setSign(this.sign * m.getSign());

		long a = toCents();
		long b = m.toCents();

		// The product of absolute cents is in ten-thousandths of a unit and is split into units x
		// and a remainder y that is rounded to cents. E.g. 1,50 * 2,25: 150 * 225 = 33750, x = 3,
		// y = 3750, and 37.5 + 0.5 truncates to 38, so 3,38.
		long ga = Math.abs(a);
		long gb = Math.abs(b);

		checkLength("" + ga + gb, 18);

		long c = ga * gb;

		long x = c / 10000;
		long y = c - (x * 10000);
		long endfraction = (long) ((double) y / (double) 100 + 0.5);

		// A remainder of 9950 or more rounds to 100 cents, which is carried into the units.
		if (endfraction == 100) {
			x++;
			endfraction = 0;
		}

		va.setUnits(x);
		va.setFraction((int) endfraction);

		return va;
	}

	public static Money fromCents(long cents) {
		// The check runs before the sign is removed, so a minus counts toward the 18 characters.
		checkLength(cents, 18);

		Money m = new Money();

		if (cents < 0) {
			m.setSign(-1);
			cents = -1 * cents;
		}

		// Below 100 only the fraction is set and units stay 0, e.g. 7 gives 0,07.
		if (cents < 100) {
			m.setFraction((int) cents);
			return m;
		}

		// The last two digits form the fraction, e.g. 12345 gives fraction 45 and units 123, and
		// 1205 gives "05", stripped to "5", so fraction 5 and units 12.
		String s = "" + cents;
		String grossfraction = s.substring(s.length() - 2);

		if (grossfraction.substring(0, 1).equals("0")) {
			grossfraction = grossfraction.substring(1);
		}

		int fraction = Integer.parseInt(grossfraction);
		m.setFraction(fraction);
		m.setUnits((cents - fraction) / 100);

		return m;
	}

	/**
	 * Addiert den angegebenen Betrag auf diesen Betrag
	 * 
	 * @param m
	 * @return
	 */
	public Money add(Money m) {
		Money summe = new Money();

		long a = this.toCents();
		long b = m.toCents();

		// Both operands are limited to 17 characters so their sum fits a long. The sign comes from
		// the sum, so a zero result always gets sign +1.
		checkLength(a, 17);
		checkLength(b, 17);

		long c = a + b;

		int sign = 1;
		if (c < 0) {
			sign = -1;
		}

		c = Math.abs(c);
		long units = c / 100;
		int fraction = (int) (c - units * 100);
		summe.setUnits(units);
		summe.setFraction(fraction);
		summe.setSign(sign);

		return summe;
	}

	/**
	 * Subtrahiert den angegenbenen Betrag von diesem Betrag
	 * 
	 * @param m
	 * @return
	 */
	public Money subtract(Money m) {
		// The negation is done on a copy, so m keeps its own sign.
		Money em = m.copy();
		em.setSign(em.getSign() * -1);
		return add(em);
	}

	/**
	 * Addiert den Prozentsatz auf diesen Betrag auf
	 * 
	 * @param prozentsatz
	 * @param betrag
	 * @return
	 */
	public static Money addPercent(Money prozentsatz, Money betrag) {
		Money ergebnis = new Money();

		// Any Exception in these steps, including checked ones rethrown through sneakyThrow, is
		// swallowed and the zero amount created above is returned.
		try {
			// E.g. 19,00 percent on 100,00: 100,00 * 19,00 = 1900,00, divided by 100 gives 19,00,
			// and the sum is 119,00.
			Money v = betrag.multiply(prozentsatz);
			Money b = v.divideBy(100);
			ergebnis = betrag.add(b);

		} catch (Exception e1) {
		}

		return ergebnis;
	}

	/**
	 * Rechnet den prozentsatz heraus und gibt den restlichen Betrag zurück
	 * 
	 * @param prozentsatz
	 * @param betrag
	 * @return
	 */
	public static Money extractNet(Money prozentsatz, Money betrag) {
		Money ergebnis = new Money();

		try {
			// Computes betrag * 100 / (100 + prozentsatz), e.g. 119,00 with 19,00: the divisor is
			// 119,00, the numerator 11900,00, and divide gives 100,00. Failures return zero as in
			// addPercent.
			Money b = prozentsatz.add(new Money(100));
			Money v = betrag.multiplyBy(100);
			ergebnis = v.divide(b);

		} catch (Exception e1) {
		}

		return ergebnis;
	}

	public static Money parse(String value) {

		try {
			// Every dot is removed as grouping before parsing, so only a comma can act as the
			// decimal separator here, e.g. "1.234,5" becomes "1234,5".
			value = value.replace(".", "");
			Money m = new Money();

			value = value.trim();

			// An empty or blank value fails here with StringIndexOutOfBoundsException, which the
			// catch below rethrows.
			if (value.substring(0, 1).equals("-")) {
				value = value.substring(1);
				m.setSign(-1);
			} else {
				m.setSign(1);
			}

			// This is reached for input such as "--", where one minus is left after the first has
			// been taken as the sign.
			if (value.equals("-")) {
				throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
			}

			int minus = value.indexOf(".");
			int minus2 = value.indexOf(",");
			if (minus > 0 && minus2 > 0) {
				throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
			}

			long units = 0;
			int fraction = 0;

			String[] parts = null;

			if (minus > 0) {
				parts = value.split(".");
			} else {
				if (minus2 > 0) {
					parts = value.split(",");
				} else {
					checkLength(value, 18);
					units = Long.parseLong(value);
					fraction = 0;
				}
			}

			if (minus > 0 || minus2 > 0) {
				// Exactly one separator and at most two fraction digits are accepted; anything
				// else raises an Exception.
				if (parts.length != 2) {
					throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
				}

				checkLength(parts[0], 18);
				units = Long.parseLong(parts[0]);

				if (parts[1].length() > 2) {
					throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
				}

				fraction = Integer.parseInt(parts[1]);
				// A single fraction digit means tenths, e.g. "1,5" gives 50 cents, while "1,05"
				// stays 5.
				if (fraction < 10 && parts[1].length() == 1) {
					fraction = 10 * fraction;
				}
			}

			m.setUnits(units);
			m.setFraction(fraction);

			return m;

		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Parse betrag mit gui spezifischen separatoren
	 * 
	 * @param c
	 * @param value
	 * @return
	 */
	public static Money parseWith(AppState c, String value) {

		try {
			// Uses the static separators, not anything read from c. With the defaults, "-1.234,56"
			// loses its group dots, takes the sign, and splits on the comma into units 1234 and
			// fraction 56.
			String gs = groupSeparator;
			String ds = decimalSeparator;
			value = value.replace(gs, "");
			Money m = new Money();

			value = value.trim();

			if (value.substring(0, 1).equals("-")) {
				value = value.substring(1);
				m.setSign(-1);
			} else {
				m.setSign(1);
			}

			if (value.equals("-")) {
				throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
			}

			int minus = value.indexOf(gs);
			int minus2 = value.indexOf(ds);
			if (minus > 0 && minus2 > 0) {
				throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
			}

			long units = 0;
			int fraction = 0;

			String[] parts = null;

			// split takes a regular expression, so a dot separator is escaped; other separators
			// are passed as they are.
			if (minus > 0) {
				if (gs.equals(".")) {
					parts = value.split("\\.");
				} else {
					parts = value.split(gs);
				}
			} else {
				if (minus2 > 0) {
					if (ds.equals(".")) {
						parts = value.split("\\.");
					} else {
						parts = value.split(ds);
					}
				} else {
					checkLength(value, 18);
					units = Long.parseLong(value);
					fraction = 0;
				}
			}

			if (minus > 0 || minus2 > 0) {
				if (parts.length != 2) {
					throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
				}

				checkLength(parts[0], 18);
				units = Long.parseLong(parts[0]);

				if (parts[1].length() > 2) {
					throw (new Exception("Der Betrag konnte nicht geparst werden: " + value));
				}

				fraction = Integer.parseInt(parts[1]);
				if (fraction < 10 && parts[1].length() == 1) {
					fraction = 10 * fraction;
				}
			}

			m.setUnits(units);
			m.setFraction(fraction);

			return m;

		} catch (Throwable th) {
			throw sneakyThrow(th);

		}
	}

	public String getFractionText() {
		String t = "";
		// Gives two digits for fractions 0 to 99, e.g. 5 gives "05".
		if (fraction < 10) {
			t = "0" + fraction;
		} else {
			t = "" + fraction;
		}

		return t;
	}

	/**
	 * Gibt einen string mit gui speziefischen trennzeichen aus
	 * 
	 * @param c
	 * @return
	 */
	private String formatWith(AppState c) {
		String gs = groupSeparator;
		String ds = decimalSeparator;

		String s = "";
		if (this.sign < 0) {
			s = "-";
		}

		String units = "" + this.units;

		String fr = "";

		// Takes three digits at a time from the right and joins the groups with the group
		// separator. E.g. units 1234567 with fraction 5 and sign -1 gives "-1.234.567,05" with the
		// defaults.
		while (units.length() > 3) {

			String a = units.substring(units.length() - 3);
			units = units.substring(0, units.length() - 3);
			if (fr.isEmpty()) {
				fr = a;
			} else {
				fr = a + gs + fr;
			}
		}

		if (fr.isEmpty()) {
			fr = units;
		} else {
			fr = units + gs + fr;
		}

		if (fraction < 10) {
			return s + fr + ds + "0" + fraction;
		}
		return s + fr + ds + "" + this.fraction;
	}

	/**
	 * formatiert einen string der geparst wird
	 * 
	 * @param c
	 * @param value
	 * @return
	 */
	public static String formatValue(AppState c, String value) {

		// Text that cannot be parsed shows as 0,00 because parseOrZero falls back to zero. The
		// output uses toString's fixed dot and comma, not the configured separators.
		if (value.isEmpty()) {
			return "";
		}

		Money m = parseOrZero(c, value);
		return m.toDisplayString();
	}

	/**
	 * Wandelt einen double wert in einen betrag um
	 * 
	 * @param d
	 * @return
	 */
	public static Money fromDouble(double d) {
		// Cents are truncated, not rounded: 1.999 gives 199 hundredths, so units 1 and fraction
		// 99.
		Double dd = new Double(Math.abs(d));
		long units = dd.longValue();
		long fr = (Double.valueOf(dd * 100)).longValue();
		long fraction = fr - units * 100;
		Money m = new Money(units, (int) fraction);
		if (d < 0) {
			m.setSign(-1);
		}
		return m;
	}

	/**
	 * Null gives null; units and fraction come from the absolute value, the sign is set
	 * separately; cents are rounded. Takes a float or, for amounts read from DECIMAL columns, a
	 * double, which keeps their cents.
	 */
	public static Money fromFloat(Number absolute) {
		if (absolute == null) {
			return null;
		}

		// E.g. the float 0.1f widens to about 0.10000000149, times 100 is about 10.0000001, which
		// rounds to 10 cents: units 0, fraction 10.
		Long ll = Math.round(Math.abs(absolute.doubleValue()) * 100);
		Long l = ll / 100;
		long fraction = ll - l * 100;

		Money m = new Money(l, (int) fraction);
		if (absolute.doubleValue() < 0) {
			m.setSign(-1);
		}

		return m;

	}

	public static String formatMoney(AppState c, Money m) {
		if (m == null) {
			return "";
		}
		return m.formatWith(c);
	}

	public static String formatDefault(Money m) {
		return formatMoney(AppState.getInstance(), m);
	}

	public static Money parseDefault(String value) {
		return parseOrNull(AppState.getInstance(), value);
	}

	public static Money parseOrNull(AppState c, String value) {
		// Empty text means no amount (null), while non-empty text that fails to parse becomes
		// zero; value must not be null.
		if (value.isEmpty()) {
			return null;
		}

		return parseOrZero(c, value);
	}

	/**
	 * Betrag -> float
	 * 
	 * @param betrag
	 * @return
	 */
	public static Float toFloatObject(Money betrag) {
		if (betrag == null) {
			return null;
		}
		return betrag.toFloat();
	}

	public static Money parseOrZero(AppState c, String value) {
		// Catches Exception, so the undeclared checked exceptions from parseWith are caught as
		// well; a Throwable that is not an Exception still propagates.
		try {
			return parseWith(c, value);
		} catch (Exception e) {
			return new Money();
		}
	}

	public boolean isEqualToInt(int value) {
		Money m = new Money(value);
		return this.isEqualTo(m);
	}

	public boolean isGreaterThanInt(int value) {
		Money m = new Money(value);
		return this.isGreaterThan(m);
	}

	public boolean isLessThanInt(int value) {
		Money m = new Money(value);
		return this.isLessThan(m);
	}

	public boolean isEqualTo(Money betrag) {
		// Compares the fields directly, so a zero with sign -1, as multiplyBy(-1) yields from
		// zero, is not equal to new Money().
		if (this.units == betrag.getUnits() && this.fraction == betrag.getFraction()
				&& this.sign == betrag.getSign()) {
			return true;
		}

		return false;
	}

	public boolean isGreaterThan(Money betrag) {
		// Compares signed units first, then signed fractions, e.g. -1,50 against -1,20: the units
		// tie at -1, and -50 is not greater than -20, so the result is false.
		if (this.units * this.sign > betrag.getUnits() * betrag.getSign()) {
			return true;
		}

		if (this.units * this.sign < betrag.getUnits() * betrag.getSign()) {
			return false;
		}

		if (this.fraction * this.sign > betrag.getFraction() * betrag.getSign()) {
			return true;
		}

		return false;
	}

	public boolean isLessThan(Money betrag) {
		if (this.units * this.sign < betrag.getUnits() * betrag.getSign()) {
			return true;
		}

		if (this.units * this.sign > betrag.getUnits() * betrag.getSign()) {
			return false;
		}

		if (this.fraction * this.sign < betrag.getFraction() * betrag.getSign()) {
			return true;
		}

		return false;
	}

	public int getFraction() {
		return fraction;
	}

	public void setFraction(int fraction) {
		this.fraction = fraction;
	}

	public long getUnits() {
		return units;
	}

	public void setUnits(long units) {
		this.units = units;
	}

	public void setUnits(int units) {
		this.units = units;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	private static void checkLength(String d, int len) {
		try {
			// Measures the decimal text, minus sign included, and raises a checked Exception
			// naming the value and the limit, passed on undeclared through sneakyThrow.
			if (d.length() > len) {
				throw (new Exception("Der Betrag ist groß. Bitte wenden Sie sich an den Softwarehersteller. [" + d + "][" + len + "]"));
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	private static void checkLength(long d, int len) {
		checkLength("" + d, len);
	}

	public double toDouble() {
		// Goes through the text "units.ff" so the fraction is read as hundredths, e.g. units 3 and
		// fraction 5 give 3.05.
		String s = "" + this.getUnits() + "." + this.getFractionText();
		if (this.getSign() < 0) {
			s = "-" + s;
		}
		return Double.parseDouble(s);
	}

	public float toFloat() {
		String s = "" + this.getUnits() + "." + this.getFractionText();
		if (this.getSign() < 0) {
			s = "-" + s;
		}
		return Float.parseFloat(s);
	}

	public static int compare(Money y1, Money y2) {
		// Returns 0 when neither side is greater, which also covers a +0 and -0 pair that
		// isEqualTo treats as different.
		if (y1.isGreaterThan(y2)) {
			return 1;
		}
		if (y2.isGreaterThan(y1)) {
			return -1;
		}

		return 0;
	}

	public String toDisplayString() {
		return toString();
	}

	@Override
	public String toString() {
		// Same layout as formatWith, but always with dot grouping and a comma decimal, whatever
		// the static separators are.
		String s = "";
		if (this.sign < 0) {
			s = "-";
		}

		String units = "" + this.units;

		String fr = "";

		while (units.length() > 3) {
			String a = units.substring(units.length() - 3);
			units = units.substring(0, units.length() - 3);
			if (fr.isEmpty()) {
				fr = a;
			} else {
				fr = a + "." + fr;
			}
		}

		if (fr.isEmpty()) {
			fr = units;
		} else {
			fr = units + "." + fr;
		}

		if (fraction < 10) {
			return s + fr + ",0" + fraction;
		} else {
			return s + fr + "," + fraction;
		}
	}

	@Override
	public Object clone() {
		// Returns copy() instead of calling Object.clone, so no Cloneable support is needed.
		return copy();
	}

	/**
	 * Wirft die angegebene Ausnahme unverändert weiter, ohne sie zu deklarieren
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
		// The cast to T is unchecked and erased, and T is inferred as RuntimeException at each
		// call site, so any Throwable leaves unchanged and no caller needs a throws clause. The
		// return type only lets callers write throw sneakyThrow(th).
		throw (T) th;
	}
}
