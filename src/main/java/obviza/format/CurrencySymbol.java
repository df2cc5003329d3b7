/*
 * Keeps the application-wide currency symbol in a static field and saves each change to the
 * setting "format.waehrungszeichen".
 */
package obviza.format;

import obviza.core.AppException;
import obviza.core.AppState;

/**
 * Stores and manages the currency symbol used throughout the application.
 */
public class CurrencySymbol {

	private static String currencySymbol = "EUR";
	
	public static String getCurrencySymbol() {
		return CurrencySymbol.currencySymbol;
	}
	
	/**
	 * The setting is written first, so if setSetting throws, the static field keeps its old value.
	 */
	public static void setCurrencySymbol(String currencySymbol) throws AppException {
		AppState.getInstance().setSetting("format.waehrungszeichen", currencySymbol);
		CurrencySymbol.currencySymbol = currencySymbol;
	}
}
