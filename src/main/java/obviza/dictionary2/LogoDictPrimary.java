/*
 * Supplies the column lists for the dict_logo dictionary with variant 0 and mode 1, cached in
 * static fields shared by every caller. getEntries and getDefaults each ask an external loader
 * first. If the loader throws AppException or leaves the cache null, they fill the cache from the
 * fixed allEntries table. clearCache nulls both lists so the next call loads again.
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
 * Logo dictionary, variant 0.
 */
public class LogoDictPrimary {
	/**
	 * dictName, variant and mode together are the key passed to both DictionaryLoader and
	 * DictionaryStore.
	 */
	protected static String dictName = "dict_logo";

	protected static int variant = 0;

	protected static int mode = 1;

	/**
	 * Used for hasDefault only when the defaults come from the built-in fallback.
	 */
	protected static boolean defaultFlag = true;

	/**
	 * Fixed table of every column here; the fallback lists hold these same ColumnSpec objects,
	 * picked by index.
	 */
	protected static List allEntries;

	static {
		allEntries = Arrays.asList(new ColumnSpec[] {
				new ColumnSpec(0, 400, "bez", "logo", ""),
				new ColumnSpec(5, 100, "def", "standard", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback for getEntries: both columns, bez at index 0 then def at index 1.
	 */
	protected static void buildEntries() {
		LogoDictPrimary.cachedEntries = new ArrayList();
		LogoDictPrimary.cachedEntries.add(LogoDictPrimary.allEntries.get(0));
		LogoDictPrimary.cachedEntries.add(LogoDictPrimary.allEntries.get(1));
	}

	/**
	 * Fallback for getDefaults: bez only. This is the one place where hasDefault is set without
	 * the store.
	 */
	protected static void buildDefaults() {
		LogoDictPrimary.cachedDefaults = new ArrayList();
		LogoDictPrimary.cachedDefaults.add(LogoDictPrimary.allEntries.get(0));
		LogoDictPrimary.hasDefault = LogoDictPrimary.defaultFlag;
	}

	public static final List getEntries() {
		if (LogoDictPrimary.cachedEntries == null) {
			try {
				// An AppException is swallowed and the cache stays null, so the check below builds
				// the fallback.
				LogoDictPrimary.cachedEntries = DictionaryLoader.load(
						LogoDictPrimary.dictName, LogoDictPrimary.variant,
						LogoDictPrimary.mode);
			} catch (final AppException e) {
			}
		}
		if (LogoDictPrimary.cachedEntries == null) {
			buildEntries();
		}
		return LogoDictPrimary.cachedEntries;
	}

	public static final List getDefaults() {
		if (LogoDictPrimary.cachedDefaults == null) {
			try {
				LogoDictPrimary.cachedDefaults = DictionaryStore.load(
						LogoDictPrimary.dictName, LogoDictPrimary.variant,
						LogoDictPrimary.mode);
				// Runs only if load returned. If load returned null, buildDefaults later
				// overwrites this value with defaultFlag.
				LogoDictPrimary.hasDefault = DictionaryStore.loadDefault(
						LogoDictPrimary.dictName, LogoDictPrimary.variant,
						LogoDictPrimary.mode);
			} catch (final AppException e) {
				LogoDictPrimary.cachedDefaults = null;
			}
		}
		if (LogoDictPrimary.cachedDefaults == null) {
			buildDefaults();
		}
		return LogoDictPrimary.cachedDefaults;
	}

	public static List getAllEntries() {
		return LogoDictPrimary.allEntries;
	}

	public static int getMode() {
		return LogoDictPrimary.mode;
	}

	/**
	 * hasDefault is not reset, so isDefault keeps reporting the last value until getDefaults runs
	 * again.
	 */
	public static void clearCache() {
		LogoDictPrimary.cachedEntries = null;
		LogoDictPrimary.cachedDefaults = null;
	}

	/**
	 * hasDefault is null until getDefaults has run once, and unboxing null throws
	 * NullPointerException, so getDefaults must be called first.
	 */
	public static boolean isDefault() {
		return LogoDictPrimary.hasDefault;
	}
}
