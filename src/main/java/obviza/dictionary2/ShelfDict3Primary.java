/*
 * Manages cached column lists for the bibl_regal3 dictionary with variant 0 and mode 1. Lookups go
 * to DictionaryLoader for entries and DictionaryStore for defaults and the default flag. Anything
 * missing is rebuilt from the four-column allEntries table. Results stay in static fields until
 * clearCache, and isDefault is valid only after getDefaults has set hasDefault.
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
 * Shelf dictionary (levels 1-3), variant 0.
 */
public class ShelfDict3Primary {
	/**
	 * Name shared with the other level-3 shelf class; the variant value below keeps their loads
	 * apart.
	 */
	protected static String dictName = "bibl_regal3";

	protected static int variant = 0;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Columns ebene1, ebene2, ebene3 and def at indices 0 to 3.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 150, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 150, "ebene2", "raum", ""),
				new ColumnSpec(0, 150, "ebene3", "schrank", ""),
				new ColumnSpec(5, 50, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries take all four columns in table order, 0 through 3.
	 */
	protected static void buildEntries() {
		ShelfDict3Primary.cachedEntries = new ArrayList();
		ShelfDict3Primary.cachedEntries.add(ShelfDict3Primary.allEntries.get(0));
		ShelfDict3Primary.cachedEntries.add(ShelfDict3Primary.allEntries.get(1));
		ShelfDict3Primary.cachedEntries.add(ShelfDict3Primary.allEntries.get(2));
		ShelfDict3Primary.cachedEntries.add(ShelfDict3Primary.allEntries.get(3));
	}

	/**
	 * Fallback defaults take indices 0 to 2, the three ebene columns without def, and set
	 * hasDefault to defaultFlag.
	 */
	protected static void buildDefaults() {
		ShelfDict3Primary.cachedDefaults = new ArrayList();
		ShelfDict3Primary.cachedDefaults
				.add(ShelfDict3Primary.allEntries.get(0));
		ShelfDict3Primary.cachedDefaults
				.add(ShelfDict3Primary.allEntries.get(1));
		ShelfDict3Primary.cachedDefaults
				.add(ShelfDict3Primary.allEntries.get(2));
		ShelfDict3Primary.hasDefault = ShelfDict3Primary.defaultFlag;
	}

	public static final List getEntries() {
		if (ShelfDict3Primary.cachedEntries == null) {
			try {
				// If this throws, the catch leaves cachedEntries null, and the next check fills it
				// from allEntries.
				ShelfDict3Primary.cachedEntries = DictionaryLoader.load(
						ShelfDict3Primary.dictName, ShelfDict3Primary.variant,
						ShelfDict3Primary.mode);
			} catch (final AppException e) {
			}
		}
		// Also covers a loader that returns null without throwing.
		if (ShelfDict3Primary.cachedEntries == null) {
			buildEntries();
		}
		return ShelfDict3Primary.cachedEntries;
	}

	/**
	 * If loadDefault throws after load returned, the loaded list is dropped and the fallback sets
	 * hasDefault.
	 */
	public static final List getDefaults() {
		if (ShelfDict3Primary.cachedDefaults == null) {
			try {
				// If this throws, the assignment never happens and cachedDefaults is still null
				// from the check above.
				ShelfDict3Primary.cachedDefaults = DictionaryStore.load(
						ShelfDict3Primary.dictName, ShelfDict3Primary.variant,
						ShelfDict3Primary.mode);
				ShelfDict3Primary.hasDefault = DictionaryStore.loadDefault(
						ShelfDict3Primary.dictName, ShelfDict3Primary.variant,
						ShelfDict3Primary.mode);
			} catch (final AppException e) {
				ShelfDict3Primary.cachedDefaults = null;
			}
		}
		// Runs after both a throw and a null return from load; in either case the defaults become
		// ebene1 to ebene3.
		if (ShelfDict3Primary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDict3Primary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDict3Primary.allEntries;
	}

	public static int getMode() {
		return ShelfDict3Primary.mode;
	}

	/**
	 * Only the lists are reset; the next getEntries or getDefaults call contacts the loaders
	 * again.
	 */
	public static void clearCache() {
		ShelfDict3Primary.cachedEntries = null;
		ShelfDict3Primary.cachedDefaults = null;
	}

	/**
	 * Returns the Boolean unboxed; hasDefault starts null and is set only inside getDefaults.
	 */
	public static boolean isDefault() {
		return ShelfDict3Primary.hasDefault;
	}
}
