/*
 * Works out default date and time patterns, amount separators, a currency symbol and initial VAT
 * rates. Each value comes from the settings stored in AppState or, when nothing is stored, from
 * CommandLineParser.language. dateFormat and timeFormat only return a pattern.
 * initAmountSeparators and initCurrencySymbol write their choice back to the settings and push it
 * into Money and CurrencySymbol. initDefaultSettings seeds the VAT rate table through VatRateDao
 * only when the table is empty. Every method reads the language field at call time, so that field
 * must be set before these run to get language-specific defaults.
 */
package obviza.format;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.dict.VatRateDao;
import obviza.dictionary.TaxRate;
import obviza.CommandLineParser;

/**
 * Only static methods and no fields, so nothing is cached and every call reads AppState again.
 */
public class DefaultFormats {

	/**
	 * Returns the stored "format.tmdatum" pattern when there is one, otherwise a default chosen by
	 * language. For example, "en" with nothing stored yields "MM/dd/yyyy"; "zh", "ja", "ko" and
	 * "se" yield "yyyy-MM-dd"; "dk" yields "dd-MM-yyyy"; null or any unlisted code such as "nl"
	 * yields "dd.MM.yyyy". The default is returned but not written back to the settings.
	 */
	public static String dateFormat() throws AppException {
		String lang = CommandLineParser.language;
		String dateFormat = "";
		
		// The empty-string initialiser is overwritten here, and only a null result counts as not
		// set, so a stored empty string is returned unchanged.
		dateFormat = AppState.getInstance().getSetting("format.tmdatum");
		
		// This if has no braces, so the whole if/else-if chain below is its body, and a stored
		// pattern skips every language test.
		if (dateFormat == null)
			// No date format set until now.
			// Set default format according to language parameter.
			if (lang == null)
				// Default.
				dateFormat = "dd.MM.yyyy";
			else if (lang.equals("de")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("en")) {
				dateFormat = "MM/dd/yyyy";
			} else if (lang.equals("ru")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("fr")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("es")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("pt")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("it")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("pl")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("zh")) {
				dateFormat = "yyyy-MM-dd";
			} else if (lang.equals("hi")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("ar")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("ja")) {
				dateFormat = "yyyy-MM-dd";
			} else if (lang.equals("ko")) {
				dateFormat = "yyyy-MM-dd";
			} else if (lang.equals("dk")) {
				dateFormat = "dd-MM-yyyy";
			} else if (lang.equals("fi")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("no")) {
				dateFormat = "dd.MM.yyyy";
			} else if (lang.equals("se")) {
				dateFormat = "yyyy-MM-dd";
			} else {
				dateFormat = "dd.MM.yyyy";
			}
		return dateFormat;
	}
	
	/**
	 * Same lookup as dateFormat, using the setting "format.tmzeitlang". Only "en" differs from the
	 * "HH:mm:ss" default, giving the 12-hour pattern "hh:mm aa". The default is returned without
	 * being saved.
	 */
	public static String timeFormat() throws AppException {
		String lang = CommandLineParser.language;
		String timeFormat = "";
		
		timeFormat = AppState.getInstance().getSetting("format.tmzeitlang");
		
		if (timeFormat == null)
			// No time format set until now.
			// Set default format according to language parameter.
			if (lang == null)
				// Default.
				timeFormat = "HH:mm:ss";
			else if (lang.equals("de")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("en")) {
				timeFormat = "hh:mm aa";
			} else if (lang.equals("ru")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("fr")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("es")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("pt")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("it")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("pl")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("zh")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("hi")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("ar")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("ja")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("ko")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("dk")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("fi")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("no")) {
				timeFormat = "HH:mm:ss";
			} else if (lang.equals("se")) {
				timeFormat = "HH:mm:ss";
			} else {
				timeFormat = "HH:mm:ss";
			}
		return timeFormat;
	}

	/**
	 * Makes sure both amount separator settings exist, then has Money load them from AppState.
	 */
	public static void initAmountSeparators() throws AppException {
		String lang = CommandLineParser.language;
		String decimalSeparator = "";
		String groupSeparator = "";
		
		// Both separators are read up front because the check below treats them as a pair.
		decimalSeparator = AppState.getInstance().getSetting("TmBetrag.cent");
		groupSeparator = AppState.getInstance().getSetting("TmBetrag.tsnd");
		
		// If either setting is missing, both are replaced, so a stored group separator is
		// overwritten when only the decimal one is absent. "en" gives decimal "." with group ",";
		// every other case, null included, gives decimal "," with group ".".
		if (decimalSeparator == null || groupSeparator == null) {
			// Separators are not set until now or at least one of them.
			// Set separators according to language parameter.
			if (lang == null) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("de")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("en")) {
				decimalSeparator = ".";
				groupSeparator = ",";
			} else if (lang.equals("ru")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("fr")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("es")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("pt")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("it")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("pl")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("zh")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("hi")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("ar")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("ja")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("ko")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("dk")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("fi")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("no")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else if (lang.equals("se")) {
				decimalSeparator = ",";
				groupSeparator = ".";
			} else {
				decimalSeparator = ",";
				groupSeparator = ".";
			}
			// Writing the pair back means later runs find both settings and skip the language
			// defaults.
			AppState.getInstance().setSetting("TmBetrag.cent", decimalSeparator);
			AppState.getInstance().setSetting("TmBetrag.tsnd", groupSeparator);
		}
		
		// Reached on every call that did not throw, whether or not defaults were just written, so
		// Money picks up the stored pair each time.
		Money.loadSeparators(AppState.getInstance());
	}
	
	/**
	 * Takes the stored "format.waehrungszeichen" value, or a language default, and passes it to
	 * CurrencySymbol.setCurrencySymbol, which saves it again and updates the static symbol. For
	 * example, "pl" with nothing stored yields "PLN". Null and unlisted codes give "€", while "de"
	 * gives "EUR".
	 */
	public static void initCurrencySymbol() throws AppException {
		String lang = CommandLineParser.language;
		String currencySymbol = "";
		
		currencySymbol = AppState.getInstance().getSetting("format.waehrungszeichen");

		if (currencySymbol == null) {
			// No currency symbol is set: set default according to language parameter.
			if (lang == null) {
				currencySymbol = "€";
			} else if (lang.equals("de")) {
				currencySymbol = "EUR";
			} else if (lang.equals("en")) {
				currencySymbol = "USD";
			} else if (lang.equals("ru")) {
				currencySymbol = "руб.";
			} else if (lang.equals("fr")) {
				currencySymbol = "€";
			} else if (lang.equals("es")) {
				currencySymbol = "€";
			} else if (lang.equals("pt")) {
				currencySymbol = "€";
			} else if (lang.equals("it")) {
				currencySymbol = "€";
			} else if (lang.equals("pl")) {
				currencySymbol = "PLN";
			} else if (lang.equals("zh")) {
				currencySymbol = "CNY";
			} else if (lang.equals("hi")) {
				currencySymbol = "INR";
			} else if (lang.equals("ar")) {
				currencySymbol = "USD";
			} else if (lang.equals("ja")) {
				currencySymbol = "JPY";
			} else if (lang.equals("ko")) {
				currencySymbol = "KRW";
			} else if (lang.equals("dk")) {
				currencySymbol = "DKK";
			} else if (lang.equals("fi")) {
				currencySymbol = "EUR";
			} else if (lang.equals("no")) {
				currencySymbol = "NOK";
			} else if (lang.equals("se")) {
				currencySymbol = "SEK";
			} else {
				currencySymbol = "€";
			}
		}
		
		// Also runs for a stored value, so the setting is rewritten with its own value and the
		// static field in CurrencySymbol replaces its "EUR" initialiser.
		CurrencySymbol.setCurrencySymbol(currencySymbol);
	}

	/**
	 * Seeds the VAT rate table only when VatRateDao.getAll() comes back empty, so an existing set
	 * of rates is left untouched on later starts. The language picks the number passed to new
	 * Money for the default rate: for example, "se" gives 25L, and null or an unlisted code gives
	 * 19L.
	 */
	public static void initDefaultSettings() throws AppException {
		String lang = CommandLineParser.language;
		Money defaultVatRate;
		
		// Default VAT rates:
		if (VatRateDao.getAll().isEmpty()) {
			if (lang == null) {
				defaultVatRate = new Money(19L);
			} else if (lang.equals("de")) {
				defaultVatRate = new Money(19L);
			} else if (lang.equals("en")) {
				defaultVatRate = new Money(20L);
			} else if (lang.equals("ru")) {
				defaultVatRate = new Money(18L);
			} else if (lang.equals("fr")) {
				defaultVatRate = new Money(20L);
			} else if (lang.equals("es")) {
				defaultVatRate = new Money(21L);
			} else if (lang.equals("pt")) {
				defaultVatRate = new Money(23L);
			} else if (lang.equals("it")) {
				defaultVatRate = new Money(22L);
			} else if (lang.equals("pl")) {
				defaultVatRate = new Money(23L);
			} else if (lang.equals("zh")) {
				defaultVatRate = new Money(17L);
			} else if (lang.equals("hi")) {
				defaultVatRate = new Money(18L);
			} else if (lang.equals("ar")) {
				defaultVatRate = new Money(20L);
			} else if (lang.equals("ja")) {
				defaultVatRate = new Money(8L);
			} else if (lang.equals("ko")) {
				defaultVatRate = new Money(10L);
			} else if (lang.equals("dk")) {
				defaultVatRate = new Money(25L);
			} else if (lang.equals("fi")) {
				defaultVatRate = new Money(24L);
			} else if (lang.equals("no")) {
				defaultVatRate = new Money(25L);
			} else if (lang.equals("se")) {
				defaultVatRate = new Money(25L);
			} else {
				defaultVatRate = new Money(19L);
			}
			
			// The first inserted rate is flagged as the default and carries the language-dependent
			// value.
			TaxRate vat = new TaxRate();
			vat.setDefault(true);
			vat.setRate(defaultVatRate);
			VatRateDao.insert(vat);
			
			// A second, non-default rate built from new Money(0L) is added alongside it, so a
			// freshly seeded table gets exactly these two rates.
			vat = new TaxRate();
			vat.setDefault(false);
			vat.setRate(new Money(0L));
			VatRateDao.insert(vat);
		}
	}
}
