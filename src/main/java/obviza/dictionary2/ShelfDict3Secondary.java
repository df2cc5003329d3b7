package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Shelf dictionary (levels 1-3), variant 1.
 */
public class ShelfDict3Secondary {
	protected static String dictName = "bibl_regal3";

	protected static int variant = 1;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	protected static List allEntries;

	static {
		// Only "ebene3" at index 2 is used by the fallbacks. The other specs are reachable only
		// through getAllEntries.
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 100, "ebene1", "Gebäude", ""),
				new ColumnSpec(0, 100, "ebene2", "raum", ""),
				new ColumnSpec(0, 300, "ebene3", "schrank", ""),
				new ColumnSpec(5, 100, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries hold just index 2, "ebene3", the same spec as the fallback defaults.
	 */
	protected static void buildEntries() {
		ShelfDict3Secondary.cachedEntries = new ArrayList();
		ShelfDict3Secondary.cachedEntries.add(ShelfDict3Secondary.allEntries
				.get(2));
	}

	protected static void buildDefaults() {
		ShelfDict3Secondary.cachedDefaults = new ArrayList();
		ShelfDict3Secondary.cachedDefaults
				.add(ShelfDict3Secondary.allEntries.get(2));
		ShelfDict3Secondary.hasDefault = ShelfDict3Secondary.defaultFlag;
	}

	/**
	 * Loads once. After a swallowed AppException or a null result, the fallback stays cached until
	 * clearCache.
	 */
	public static final List getEntries() {
		if (ShelfDict3Secondary.cachedEntries == null) {
			try {
				ShelfDict3Secondary.cachedEntries = DictionaryLoader
						.load(ShelfDict3Secondary.dictName,
								ShelfDict3Secondary.variant,
								ShelfDict3Secondary.mode);
			} catch (final AppException e) {
			}
		}
		if (ShelfDict3Secondary.cachedEntries == null) {
			buildEntries();
		}
		return ShelfDict3Secondary.cachedEntries;
	}

	/**
	 * hasDefault is set only when loadDefault returns or the fallback runs.
	 */
	public static final List getDefaults() {
		if (ShelfDict3Secondary.cachedDefaults == null) {
			try {
				ShelfDict3Secondary.cachedDefaults = DictionaryStore.load(
						ShelfDict3Secondary.dictName,
						ShelfDict3Secondary.variant,
						ShelfDict3Secondary.mode);
				ShelfDict3Secondary.hasDefault = DictionaryStore.loadDefault(
						ShelfDict3Secondary.dictName,
						ShelfDict3Secondary.variant,
						ShelfDict3Secondary.mode);
			} catch (final AppException e) {
				ShelfDict3Secondary.cachedDefaults = null;
			}
		}
		if (ShelfDict3Secondary.cachedDefaults == null) {
			buildDefaults();
		}
		return ShelfDict3Secondary.cachedDefaults;
	}

	public static List getAllEntries() {
		return ShelfDict3Secondary.allEntries;
	}

	public static int getMode() {
		return ShelfDict3Secondary.mode;
	}

	public static void clearCache() {
		ShelfDict3Secondary.cachedEntries = null;
		ShelfDict3Secondary.cachedDefaults = null;
	}

	/**
	 * Throws NullPointerException while hasDefault is still null, that is, before getDefaults has
	 * assigned it.
	 */
	public static boolean isDefault() {
		return ShelfDict3Secondary.hasDefault;
	}
}
