/*
 * Lazily caches the "dict_subkat_zeitkonto" column definitions under kind 0 and mode 1. The full
 * list comes from DictionaryLoader, and the short list with its flag from DictionaryStore. A
 * failed or null load is replaced by defaults: all three columns for the full list, and "kat" plus
 * "subkat" for the short list. clearCache makes both getters load again.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TimeAccountCategoryDict {

	protected static String dictKey = "dict_subkat_zeitkonto";
	protected static int kind 		= 0;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;

	/**
	 * The second arguments are 250, 250 and 50 here, against 100, 300 and 100 in
	 * TimeAccountCategoryAltDict.
	 */
	@SuppressWarnings("unchecked")
	protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
											new ColumnSpec(
	   	           	 						0,
	   	           	 						250,
												"kat",
												"kategorie",
												""
											),
											new ColumnSpec(
	   	           	 						0,
	   	           	 						250,
												"subkat",
												"subkategorie",
												""
											),
	   	           	 						new ColumnSpec(
	   	           	 						java.sql.Types.SMALLINT,
	   	           	 						50,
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
	 * Example: the result is ["kat", "subkat", "def"], every default column in order.
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
		entries.add(defaults.get(1));
		entries.add(defaults.get(2));
	}
	/**
	 * Example: the result is ["kat", "subkat"], with the flag set to useDefault (true).
	 */
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(0));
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
				shortEntries = DictionaryStore.loadColumns(dictKey, kind, mode);
				// If this throws, the catch also drops the list loaded just before, so both the
				// list and the flag fall back.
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
