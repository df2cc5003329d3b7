/*
 * Caches column lists for the bibl_regal dictionary with variant 0 and mode 1. Its table adds a ct
 * column after the four ebene levels. getEntries uses DictionaryLoader and falls back to all five
 * columns. getDefaults uses DictionaryStore and falls back to the four levels without ct. Unlike
 * the catch blocks that clear the list, the catch in getDefaults only fills in hasDefault when it
 * is missing.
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
 * Shelf dictionary (levels 1-4 plus count), variant 0.
 */
public class ShelfDictPrimary {
	/**
	 * Key name used by both loaders; together with variant 0 and mode 1 it selects this table's
	 * data.
	 */
	protected static String dictName = "bibl_regal";

	protected static int variant = 0;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * ebene1 to ebene4 at indices 0 to 3 and ct at 4; no def column exists here.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 120, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 120, "ebene2", "raum", ""),
				new ColumnSpec(0, 120, "ebene3", "schrank", ""),
				new ColumnSpec(0, 120, "ebene4", "regal", ""),
				new ColumnSpec(0, 70, "ct", "anzahl", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries take all five columns, ct included.
	 */
	protected static void buildEntries() {
		ShelfDictPrimary.cachedEntries = new ArrayList();
		ShelfDictPrimary.cachedEntries.add(ShelfDictPrimary.allEntries.get(0));
		ShelfDictPrimary.cachedEntries.add(ShelfDictPrimary.allEntries.get(1));
		ShelfDictPrimary.cachedEntries.add(ShelfDictPrimary.allEntries.get(2));
		ShelfDictPrimary.cachedEntries.add(ShelfDictPrimary.allEntries.get(3));
		ShelfDictPrimary.cachedEntries.add(ShelfDictPrimary.allEntries.get(4));
	}

	/**
	 * Fallback defaults take indices 0 to 3, leaving out ct, and always overwrite hasDefault with
	 * defaultFlag.
	 */
	protected static void buildDefaults() {
		ShelfDictPrimary.cachedDefaults = new ArrayList();
		ShelfDictPrimary.cachedDefaults
				.add(ShelfDictPrimary.allEntries.get(0));
		ShelfDictPrimary.cachedDefaults
				.add(ShelfDictPrimary.allEntries.get(1));
		ShelfDictPrimary.cachedDefaults
				.add(ShelfDictPrimary.allEntries.get(2));
		ShelfDictPrimary.cachedDefaults
				.add(ShelfDictPrimary.allEntries.get(3));
		ShelfDictPrimary.hasDefault = ShelfDictPrimary.defaultFlag;
	}

	public static final List getEntries() {
		if (ShelfDictPrimary.cachedEntries == null) {
			try {
				// An AppException leaves cachedEntries null, and the null check below supplies the
				// fallback.
				ShelfDictPrimary.cachedEntries = DictionaryLoader.load(
						ShelfDictPrimary.dictName,
						ShelfDictPrimary.variant, ShelfDictPrimary.mode);
			} catch (final AppException e) {
			}
		}
		if (ShelfDictPrimary.cachedEntries == null) {
			buildEntries();
		}
		return ShelfDictPrimary.cachedEntries;
	}

	/**
	 * If loadDefault throws after load returned, the loaded list stays and hasDefault keeps its
	 * previous value, or takes defaultFlag if it had none.
	 */
	public static final List getDefaults() {
		if (ShelfDictPrimary.cachedDefaults == null) {
			try {
				// If this call itself throws, cachedDefaults stays null. The catch may set
				// hasDefault, but buildDefaults then sets it to defaultFlag again.
				ShelfDictPrimary.cachedDefaults = DictionaryStore.load(
						ShelfDictPrimary.dictName,
						ShelfDictPrimary.variant, ShelfDictPrimary.mode);
				ShelfDictPrimary.hasDefault = DictionaryStore.loadDefault(
						ShelfDictPrimary.dictName,
						ShelfDictPrimary.variant, ShelfDictPrimary.mode);
			} catch (final AppException e) {
				// Guards against a null hasDefault, which isDefault could not unbox, while keeping
				// a value from an earlier successful load.
				if (ShelfDictPrimary.hasDefault == null) {
					ShelfDictPrimary.hasDefault = ShelfDictPrimary.defaultFlag;
				}
			}
		}
		// Runs after a throw from load or a null return. Because the catch does not clear the
		// list, a failure in loadDefault alone does not reach this point.
		if (ShelfDictPrimary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDictPrimary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDictPrimary.allEntries;
	}

	public static int getMode() {
		return ShelfDictPrimary.mode;
	}

	/**
	 * hasDefault is kept, so after a reset the catch above can keep the older flag.
	 */
	public static void clearCache() {
		ShelfDictPrimary.cachedEntries = null;
		ShelfDictPrimary.cachedDefaults = null;
	}

	/**
	 * Still null if getDefaults has never run, so call getDefaults first.
	 */
	public static boolean isDefault() {
		return ShelfDictPrimary.hasDefault;
	}
}
