/*
 * Supplies cached column lists for "dict_versandstatus" with kind 1, sharing its key with
 * ShippingStatusDict, which uses kind 0. The full list comes from DictionaryLoader, and the short
 * list and its flag come from DictionaryStore. Each is loaded once and replaced by the first
 * default column when the load throws or returns null. clearCache empties both caches.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingStatusAltDict {

	protected static String dictKey = "dict_versandstatus";
	protected static int kind 		= 1;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;

	/**
	 * Neither fallback uses the "def" column; callers see it only through getDefaults.
	 */
	@SuppressWarnings("unchecked")
	protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
									new ColumnSpec(
									0,
									400,
									"bez",
									"bezeichnung",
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
	 * Holds only the first column, the same as the short fallback, while ShippingStatusDict also
	 * adds "def".
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
	}

	@SuppressWarnings("unchecked")
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(0));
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
				// A non-null list keeps the flag loaded on the next line. A null list is replaced
				// below, and the flag is reset to useDefault.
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
	 * Unboxes defaultFlag, which only getShortEntries assigns, so getShortEntries must run first.
	 */
	public static boolean getFlag() {
		return defaultFlag;
	}

}
