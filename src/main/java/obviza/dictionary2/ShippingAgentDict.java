/*
 * Caches the column definitions for "dict_versandben" under kind 0 and mode 1, filling a full list
 * and a short list on first request. When a load throws AppException or returns null, the full
 * list falls back to both default columns and the short list to the first one only. getFlag
 * reports the flag that the short-list load produced.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingAgentDict {

	/**
	 * These four values go unchanged into each load call; only kind differs from
	 * ShippingAgentAltDict.
	 */
	protected static String dictKey = "dict_versandben";
	protected static int kind 		= 0;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;

	@SuppressWarnings("unchecked")
	protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
											new ColumnSpec(
	   	           	 						0,
											400,
											"ben",
											"bearbeiter",
											"versand"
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
	 * The new list holds the same ColumnSpec objects as defaults, not copies.
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
		entries.add(defaults.get(1));
	}

	@SuppressWarnings("unchecked")
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(0));
		defaultFlag = useDefault;
	}

	/**
	 * Returns the cached list object itself, so every caller shares the same instance until
	 * clearCache runs.
	 */
	@SuppressWarnings("unchecked")
	public final static java.util.List getEntries() {
		if (entries == null)
			try {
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
	 * Valid only after getShortEntries has assigned defaultFlag.
	 */
	public static boolean getFlag() {
		return defaultFlag;
	}

}
