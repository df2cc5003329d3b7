/*
 * Serves column definitions for "dict_subkat_lieferant" with kind 1, the same key that
 * SupplierCategoryDict reads with kind 0. The full list and the short list are each loaded once
 * and cached. When a load throws or returns null, both fall back to the single "subkat" column at
 * defaults index 1. getShortEntries also sets the flag that getFlag returns.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SupplierCategoryAltDict {

	protected static String dictKey = "dict_subkat_lieferant";
	protected static int kind 		= 1;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;


	/**
	 * Three columns. Only index 1 is used by the fallbacks; "kat" and "def" reach callers only
	 * through getDefaults.
	 */
	@SuppressWarnings("unchecked")
	protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
											new ColumnSpec(
	   	           	 						0,
	   	           	 						100,
												"kat",
												"kategorie",
												""
											),
											new ColumnSpec(
	   	           	 						0,
	   	           	 						300,
												"subkat",
												"subkategorie",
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
	 * Takes index 1, not 0, so the fallback starts with "subkat" rather than "kat".
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(1));
	}
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(1));
		defaultFlag = useDefault;
	}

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
				// If loadFlag throws after the columns loaded, the catch clears the list, so both
				// the list and the flag come from the defaults.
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
