/*
 * Supplies cached column lists for "dict_versandben" with kind 1, the same key that
 * ShippingAgentDict reads with kind 0. Each getter loads its list once, the full list from
 * DictionaryLoader and the short list and flag from DictionaryStore. If loading fails or returns
 * null, the getter falls back to the first default column. Both lists stay cached until clearCache
 * is called.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingAgentAltDict {

	protected static String dictKey = "dict_versandben";
	protected static int kind 		= 1;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;

	/**
	 * The second, "def" column is used by neither fallback here; callers get it only through
	 * getDefaults.
	 */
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
	 * Unlike ShippingAgentDict, the fallback full list holds only the first column, so it matches
	 * the short fallback.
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
				shortEntries = DictionaryStore.loadColumns(dictKey, kind, mode);
				defaultFlag = DictionaryStore.loadFlag(dictKey, kind, mode);
			} catch (AppException e) {
				// fall back to the built-in defaults below
				shortEntries = null;
			}
		} // if
		// Example: if DictionaryStore.loadColumns returns null without throwing, defaultFlag may
		// already hold the stored flag, but buildShortEntries then overwrites it with useDefault
		// (true).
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
