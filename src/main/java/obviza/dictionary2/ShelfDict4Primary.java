/*
 * Keeps cached column lists for bibl_regal4 with variant 0 and mode 1. The external loaders are
 * tried lazily, and a failed or empty load falls back to fixed selections from allEntries. The
 * entries fallback uses all five columns and the defaults fallback the first four. Both caches are
 * static and reset together by clearCache. hasDefault comes from either loadDefault or the
 * fallback.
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
 * Shelf dictionary (levels 1-4), variant 0.
 */
public class ShelfDict4Primary {
	/**
	 * Same key name as the other four-level shelf class; variant tells the two apart.
	 */
	protected static String dictName = "bibl_regal4";

	protected static int variant = 0;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Columns ebene1 to ebene4 at indices 0 to 3, then def at 4.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 125, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 125, "ebene2", "raum", ""),
				new ColumnSpec(0, 125, "ebene3", "schrank", ""),
				new ColumnSpec(0, 125, "ebene4", "regal", ""),
				new ColumnSpec(5, 50, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries copy all five ColumnSpec references in table order.
	 */
	protected static void buildEntries() {
		ShelfDict4Primary.cachedEntries = new ArrayList();
		ShelfDict4Primary.cachedEntries.add(ShelfDict4Primary.allEntries.get(0));
		ShelfDict4Primary.cachedEntries.add(ShelfDict4Primary.allEntries.get(1));
		ShelfDict4Primary.cachedEntries.add(ShelfDict4Primary.allEntries.get(2));
		ShelfDict4Primary.cachedEntries.add(ShelfDict4Primary.allEntries.get(3));
		ShelfDict4Primary.cachedEntries.add(ShelfDict4Primary.allEntries.get(4));
	}

	/**
	 * Fallback defaults copy indices 0 to 3, leaving out def at index 4, then set hasDefault.
	 */
	protected static void buildDefaults() {
		ShelfDict4Primary.cachedDefaults = new ArrayList();
		ShelfDict4Primary.cachedDefaults
				.add(ShelfDict4Primary.allEntries.get(0));
		ShelfDict4Primary.cachedDefaults
				.add(ShelfDict4Primary.allEntries.get(1));
		ShelfDict4Primary.cachedDefaults
				.add(ShelfDict4Primary.allEntries.get(2));
		ShelfDict4Primary.cachedDefaults
				.add(ShelfDict4Primary.allEntries.get(3));
		ShelfDict4Primary.hasDefault = ShelfDict4Primary.defaultFlag;
	}

	public static final List getEntries() {
		if (ShelfDict4Primary.cachedEntries == null) {
			try {
				// An AppException here is silently ignored; the following null test turns it into
				// the fallback.
				ShelfDict4Primary.cachedEntries = DictionaryLoader.load(
						ShelfDict4Primary.dictName, ShelfDict4Primary.variant,
						ShelfDict4Primary.mode);
			} catch (final AppException e) {
			}
		}
		// For example, if the loader fails, the result is a new five-element list ebene1, ebene2,
		// ebene3, ebene4, def.
		if (ShelfDict4Primary.cachedEntries == null) {
			buildEntries();
		}
		return ShelfDict4Primary.cachedEntries;
	}

	/**
	 * If loadDefault throws after load returned, the loaded defaults are dropped and the fallback
	 * sets hasDefault.
	 */
	public static final List getDefaults() {
		if (ShelfDict4Primary.cachedDefaults == null) {
			try {
				// Entered only while cachedDefaults is null, so after one success the store is not
				// queried again until clearCache.
				ShelfDict4Primary.cachedDefaults = DictionaryStore.load(
						ShelfDict4Primary.dictName, ShelfDict4Primary.variant,
						ShelfDict4Primary.mode);
				ShelfDict4Primary.hasDefault = DictionaryStore.loadDefault(
						ShelfDict4Primary.dictName, ShelfDict4Primary.variant,
						ShelfDict4Primary.mode);
			} catch (final AppException e) {
				ShelfDict4Primary.cachedDefaults = null;
			}
		}
		// A null from load, with no exception, also ends here, and the fallback then replaces
		// whatever loadDefault returned.
		if (ShelfDict4Primary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDict4Primary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDict4Primary.allEntries;
	}

	public static int getMode() {
		return ShelfDict4Primary.mode;
	}

	/**
	 * hasDefault keeps its value across this reset.
	 */
	public static void clearCache() {
		ShelfDict4Primary.cachedEntries = null;
		ShelfDict4Primary.cachedDefaults = null;
	}

	/**
	 * Unboxing a null hasDefault throws, so the first getDefaults call must come before this.
	 */
	public static boolean isDefault() {
		return ShelfDict4Primary.hasDefault;
	}
}
