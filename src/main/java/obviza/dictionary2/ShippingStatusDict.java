/*
 * Lazily loads the "dict_versandstatus" column definitions under kind 0 and mode 1 into a full
 * list and a short list, each cached until clearCache. If a load throws AppException or yields
 * null, the full list is rebuilt from both default columns and the short list from the first. The
 * flag behind getFlag is set only while the short list is obtained.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingStatusDict {

	/**
	 * Passed unchanged to each load call. ShippingStatusAltDict shares dictKey and mode and
	 * differs only in kind.
	 */
	protected static String dictKey = "dict_versandstatus";
	protected static int kind 		= 0;
	protected static int mode 		= 1;
	protected static boolean useDefault = true;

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
	 * Adds the same ColumnSpec instances held in defaults; it does not copy them.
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
				// Discards a list loaded before loadFlag threw, so the list and the flag fall back
				// together.
				shortEntries = null;
				// fall back to the built-in defaults below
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
