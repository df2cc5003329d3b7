/*
 * Lazily caches the column definitions for "dict_ustsatz" under kind 0 and mode 1 in a full list
 * and a short list. A load that throws AppException or returns null is replaced by the defaults:
 * "wert" and "def" for the full list, and "wert" alone for the short list. getShortEntries also
 * sets the flag read by getFlag, and clearCache forces a reload.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaxRateDict {

	protected static String dictKey = "dict_ustsatz";
	protected static int kind 		= 0;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;


   @SuppressWarnings("unchecked")
   protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
											new ColumnSpec(
	   	           	 						7,
											200,
											"wert",
											"USt.-Satz",
											""
										),
									new ColumnSpec(
						   	   	           java.sql.Types.SMALLINT,
												100,
												"def",
												"standard",
												""
										)
										}
							);


	protected static List entries;
	protected static List shortEntries;
	protected static Boolean defaultFlag;

	/**
	 * Example: the result is ["wert", "def"], the same ColumnSpec objects as defaults in a new
	 * list.
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
		entries.add(defaults.get(1));
	}
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(0));
		defaultFlag = useDefault;
	}

	@SuppressWarnings("unchecked")
	public final static java.util.List getEntries() {
		if (entries == null)
			try {
				// A thrown AppException leaves entries null, so the check below builds the
				// defaults.
				entries = DictionaryLoader.loadColumns(dictKey, kind, mode);
			} catch (AppException e) {
				// fall back to the built-in defaults below
			}
		if (entries == null)
			buildEntries();
		return entries;
	}

	@SuppressWarnings("unchecked")
	public final static java.util.List getShortEntries() {
		if (shortEntries == null) {
			try {
				// Runs only after a successful loadColumns. If it throws, the catch also discards
				// that list.
				shortEntries = DictionaryStore.loadColumns(dictKey, kind, mode);
				defaultFlag = DictionaryStore.loadFlag(dictKey, kind, mode);
			} catch (AppException e) {
				// fall back to the built-in defaults below
				shortEntries = null;
			}
		} // if
		if (shortEntries == null) {
			buildShortEntries();
		}
		return shortEntries;
	}

	public static List getDefaults() {
		return defaults;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * The lists are cleared, but defaultFlag is not.
	 */
	public static void clearCache() {
		entries = null;
		shortEntries = null;
	}

	/**
	 * Unboxes defaultFlag, so getShortEntries must have run first.
	 */
	public static boolean getFlag() {
		return defaultFlag;
	}


}
