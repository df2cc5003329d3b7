/*
 * Supplies cached column lists for "dict_ustsatz" with kind 1, sharing its key with TaxRateDict,
 * which uses kind 0. The full list and the short list are each loaded once. If loading throws or
 * returns null, each falls back to the single "wert" column. The short-list load also fills the
 * flag read by getFlag.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaxRateAltDict {

	protected static String dictKey = "dict_ustsatz";
	protected static int kind 		= 1;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;


   /**
    * Its first column gets 300 as its second argument, against 200 in TaxRateDict. The "def"
    * column is used only through getDefaults.
    */
   @SuppressWarnings("unchecked")
   protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
											new ColumnSpec(
	   	           	 						7,
											300,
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
	 * Holds only "wert", the same as the short fallback.
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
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
				// If loadFlag throws after loadColumns succeeded, the catch drops the list so both
				// the list and the flag fall back.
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
