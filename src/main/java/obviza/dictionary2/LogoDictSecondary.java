/*
 * Holds the cached column lists for dict_logo with variant 1 and mode 1. getEntries and
 * getDefaults load lazily from DictionaryLoader and DictionaryStore. When the load yields nothing,
 * they fall back to the bez column of the static allEntries table. clearCache drops both caches
 * for a reload on the next call.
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
 * Logo dictionary, variant 1.
 */
public class LogoDictSecondary {
	/**
	 * Key triple passed unchanged to every loader and store call in this class.
	 */
	protected static String dictName = "dict_logo";

	protected static int variant = 1;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Two fixed columns, bez and def; the fallback lists use only index 0.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 300, "bez", "logo", ""),
				new ColumnSpec(5, 100, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries: bez alone, so def never appears unless the loader supplies it.
	 */
	protected static void buildEntries() {
		LogoDictSecondary.cachedEntries = new ArrayList();
		LogoDictSecondary.cachedEntries.add(LogoDictSecondary.allEntries.get(0));
	}

	protected static void buildDefaults() {
		LogoDictSecondary.cachedDefaults = new ArrayList();
		LogoDictSecondary.cachedDefaults
				.add(LogoDictSecondary.allEntries.get(0));
		// Gives hasDefault a value when the store supplied none; isDefault depends on this or on
		// loadDefault having run.
		LogoDictSecondary.hasDefault = LogoDictSecondary.defaultFlag;
	}

	public static final List getEntries() {
		if (LogoDictSecondary.cachedEntries == null) {
			try {
				// A failure leaves cachedEntries null; the exception is discarded and the null
				// check handles it.
				LogoDictSecondary.cachedEntries = DictionaryLoader.load(
						LogoDictSecondary.dictName, LogoDictSecondary.variant,
						LogoDictSecondary.mode);
			} catch (final AppException e) {
			}
		}
		if (LogoDictSecondary.cachedEntries == null) {
			buildEntries();
		}
		// The same list object is returned on every call until clearCache, so changes by a caller
		// are seen by all later callers.
		return LogoDictSecondary.cachedEntries;
	}

	/**
	 * If loadDefault throws, the list from DictionaryStore.load is dropped and the fallback sets
	 * hasDefault.
	 */
	public static final List getDefaults() {
		if (LogoDictSecondary.cachedDefaults == null) {
			try {
				LogoDictSecondary.cachedDefaults = DictionaryStore.load(
						LogoDictSecondary.dictName,
						LogoDictSecondary.variant, LogoDictSecondary.mode);
				LogoDictSecondary.hasDefault = DictionaryStore.loadDefault(
						LogoDictSecondary.dictName,
						LogoDictSecondary.variant, LogoDictSecondary.mode);
			} catch (final AppException e) {
				LogoDictSecondary.cachedDefaults = null;
			}
		}
		if (LogoDictSecondary.cachedDefaults == null) {
			buildDefaults();
		}
		return LogoDictSecondary.cachedDefaults;
	}

	public static List getAllEntries() {
		return LogoDictSecondary.allEntries;
	}

	public static int getMode() {
		return LogoDictSecondary.mode;
	}

	/**
	 * hasDefault is left as it is; only the two lists are reloaded on demand.
	 */
	public static void clearCache() {
		LogoDictSecondary.cachedEntries = null;
		LogoDictSecondary.cachedDefaults = null;
	}

	/**
	 * Unboxes hasDefault, which is still null before the first getDefaults call and would throw.
	 */
	public static boolean isDefault() {
		return LogoDictSecondary.hasDefault;
	}
}
