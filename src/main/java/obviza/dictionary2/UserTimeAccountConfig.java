/*
 * Provides a three-entry column catalogue for the "zeit_konto_benutzer" table under source type 0,
 * plus default and summary selections. The selections come from DictionaryLoader and
 * DictionaryStore on first request and stay cached in static fields until reset. If loading fails,
 * they are rebuilt from catalogue positions.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UserTimeAccountConfig {

	protected static String tableName = "zeit_konto_benutzer";
	protected static int sourceType = 0;
	protected static int version = 1;
	protected static boolean enabled = true;

	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
				
			new ColumnSpec(0, 200, "benutzer_bez", "anzeigename", ""),
			new ColumnSpec(3, 100, "ab", "Gilt ab", ""),
			new ColumnSpec(3, 100, "bis", "Gilt bis", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback default uses all three entries in catalogue order: benutzer_bez, ab and bis.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
		defaultColumns.add(allColumns.get(1));
		defaultColumns.add(allColumns.get(2));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		// Summary fallback is index 1, ab, and summaryFlag becomes enabled, which is true.
		summaryColumns.add(allColumns.get(1));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
		if (defaultColumns==null){
			try {
				// An AppException from here leaves defaultColumns null, so the fallback follows.
				defaultColumns = DictionaryLoader.loadDefaultColumns(tableName, sourceType, version);
			} catch (AppException ex) {				
			}
		}
		if (defaultColumns==null) initDefaultColumns();
		return defaultColumns; 
	}

	public final static List getSummaryColumns() {
		if (summaryColumns==null){
			try {
				summaryColumns = DictionaryStore.loadSummaryColumns(tableName, sourceType, version);
				// Runs only after the column load succeeds. If the flag load throws, the loaded
				// columns are dropped and the defaults set the flag.
				summaryFlag = DictionaryStore.loadSummaryFlag(tableName, sourceType, version);
			} catch (AppException ex) {
				summaryColumns = null;
			}
		}
		if (summaryColumns==null) initSummaryColumns();
		return summaryColumns;
	}
	
	public static List getAllColumns() {
		return allColumns;
	}

	public static int getVersion() {
		return version;
	}

	public static void reset() {
		// Both caches become null, so the next getter call queries the loaders again.
		UserTimeAccountConfig.defaultColumns = null;
		UserTimeAccountConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Requires an earlier getSummaryColumns call. Until then summaryFlag is null, and unboxing
		// it throws.
		return summaryFlag;
	}

}
