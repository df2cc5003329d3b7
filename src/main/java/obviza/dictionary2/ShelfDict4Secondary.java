/*
 * Serves cached column lists for bibl_regal4 with variant 1 and mode 1. Each getter tries its
 * external source once while the cache is empty. It then falls back to a one-element list holding
 * the ebene4 column from allEntries. The lists and the hasDefault flag live in static fields
 * shared across all callers. clearCache forces a new load.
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
 * Shelf dictionary (levels 1-4), variant 1.
 */
public class ShelfDict4Secondary {
	protected static String dictName = "bibl_regal4";

	/**
	 * Passed with dictName and mode to every load, so this class reads variant 1 data only.
	 */
	protected static int variant = 1;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * ebene1 to ebene4 at indices 0 to 3 and def at 4; the fallbacks use index 3.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 100, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 100, "ebene2", "raum", ""),
				new ColumnSpec(0, 100, "ebene3", "schrank", ""),
				new ColumnSpec(0, 300, "ebene4", "regal", ""),
				new ColumnSpec(5, 100, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries: ebene4 only.
	 */
	protected static void buildEntries() {
		ShelfDict4Secondary.cachedEntries = new ArrayList();
		ShelfDict4Secondary.cachedEntries.add(ShelfDict4Secondary.allEntries
				.get(3));
	}

	/**
	 * Fallback defaults: ebene4 only, and hasDefault becomes defaultFlag, which is true.
	 */
	protected static void buildDefaults() {
		ShelfDict4Secondary.cachedDefaults = new ArrayList();
		ShelfDict4Secondary.cachedDefaults
				.add(ShelfDict4Secondary.allEntries.get(3));
		ShelfDict4Secondary.hasDefault = ShelfDict4Secondary.defaultFlag;
	}

	public static final List getEntries() {
		if (ShelfDict4Secondary.cachedEntries == null) {
			try {
				// Failure is swallowed; cachedEntries stays null and is rebuilt just below.
				ShelfDict4Secondary.cachedEntries = DictionaryLoader
						.load(ShelfDict4Secondary.dictName,
								ShelfDict4Secondary.variant,
								ShelfDict4Secondary.mode);
			} catch (final AppException e) {
			}
		}
		if (ShelfDict4Secondary.cachedEntries == null) {
			buildEntries();
		}
		// The returned list is the cached instance itself, shared by later calls.
		return ShelfDict4Secondary.cachedEntries;
	}

	/**
	 * hasDefault is assigned only if loadDefault returns or the fallback runs. A throw there drops
	 * the loaded list, so the fallback sets hasDefault.
	 */
	public static final List getDefaults() {
		if (ShelfDict4Secondary.cachedDefaults == null) {
			try {
				ShelfDict4Secondary.cachedDefaults = DictionaryStore.load(
						ShelfDict4Secondary.dictName,
						ShelfDict4Secondary.variant,
						ShelfDict4Secondary.mode);
				ShelfDict4Secondary.hasDefault = DictionaryStore.loadDefault(
						ShelfDict4Secondary.dictName,
						ShelfDict4Secondary.variant,
						ShelfDict4Secondary.mode);
			} catch (final AppException e) {
				// Clearing here makes any store failure lead to the fallback, whatever load had
				// returned.
				ShelfDict4Secondary.cachedDefaults = null;
			}
		}
		// Also taken when load returns null without an exception.
		if (ShelfDict4Secondary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDict4Secondary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDict4Secondary.allEntries;
	}

	public static int getMode() {
		return ShelfDict4Secondary.mode;
	}

	/**
	 * Does not touch hasDefault.
	 */
	public static void clearCache() {
		ShelfDict4Secondary.cachedEntries = null;
		ShelfDict4Secondary.cachedDefaults = null;
	}

	/**
	 * Depends on getDefaults having assigned hasDefault, because a null Boolean cannot be unboxed.
	 */
	public static boolean isDefault() {
		return ShelfDict4Secondary.hasDefault;
	}
}
