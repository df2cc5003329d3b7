/*
 * Provides cached column lists for the bibl_regal2 dictionary with variant 1 and mode 1. Each
 * getter tries the external loader once per empty cache. On an AppException or a null result, it
 * uses a one-column list taken from allEntries at index 1. clearCache empties both lists, and the
 * next getter call repeats the load.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Shelf dictionary (levels 1-2), variant 1.
 */
public class ShelfDict2Secondary {
	protected static String dictName = "bibl_regal2";

	/**
	 * variant, together with dictName and mode, selects what DictionaryLoader and DictionaryStore
	 * return.
	 */
	protected static int variant = 1;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Three columns: ebene1 at 0, ebene2 at 1, def at 2. Only index 1 feeds the fallbacks.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 100, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 300, "ebene2", "raum", ""),
				new ColumnSpec(5, 100, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries hold just ebene2; reordering allEntries would change which column this
	 * picks.
	 */
	protected static void buildEntries() {
		ShelfDict2Secondary.cachedEntries = new ArrayList();
		ShelfDict2Secondary.cachedEntries.add(ShelfDict2Secondary.allEntries
				.get(1));
	}

	/**
	 * Fallback defaults mirror the fallback entries with ebene2 only, and set hasDefault from
	 * defaultFlag.
	 */
	protected static void buildDefaults() {
		ShelfDict2Secondary.cachedDefaults = new ArrayList();
		ShelfDict2Secondary.cachedDefaults
				.add(ShelfDict2Secondary.allEntries.get(1));
		ShelfDict2Secondary.hasDefault = ShelfDict2Secondary.defaultFlag;
	}

	public static final List getEntries() {
		if (ShelfDict2Secondary.cachedEntries == null) {
			try {
				// Skipped once cachedEntries is non-null, so a successful load is reused until
				// clearCache.
				ShelfDict2Secondary.cachedEntries = DictionaryLoader
						.load(ShelfDict2Secondary.dictName,
								ShelfDict2Secondary.variant,
								ShelfDict2Secondary.mode);
			} catch (final AppException e) {
			}
		}
		if (ShelfDict2Secondary.cachedEntries == null) {
			buildEntries();
		}
		return ShelfDict2Secondary.cachedEntries;
	}

	public static final List getDefaults() {
		if (ShelfDict2Secondary.cachedDefaults == null) {
			try {
				ShelfDict2Secondary.cachedDefaults = DictionaryStore.load(
						ShelfDict2Secondary.dictName,
						ShelfDict2Secondary.variant,
						ShelfDict2Secondary.mode);
				// Reached only if load did not throw. A throw here drops the list through the
				// catch below, and buildDefaults then sets hasDefault.
				ShelfDict2Secondary.hasDefault = DictionaryStore
						.loadDefault(ShelfDict2Secondary.dictName,
								ShelfDict2Secondary.variant,
								ShelfDict2Secondary.mode);
			} catch (final AppException e) {
				// Guarantees the fallback runs whenever either store call fails, even if load had
				// already stored a list.
				ShelfDict2Secondary.cachedDefaults = null;
			}
		}
		if (ShelfDict2Secondary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDict2Secondary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDict2Secondary.allEntries;
	}

	public static int getMode() {
		return ShelfDict2Secondary.mode;
	}

	/**
	 * hasDefault survives this call, so isDefault still answers from the previous load.
	 */
	public static void clearCache() {
		ShelfDict2Secondary.cachedEntries = null;
		ShelfDict2Secondary.cachedDefaults = null;
	}

	/**
	 * Needs a prior getDefaults call, because a null hasDefault cannot be unboxed to boolean.
	 */
	public static boolean isDefault() {
		return ShelfDict2Secondary.hasDefault;
	}
}
