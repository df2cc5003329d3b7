/*
 * Provides the column catalogue for "aufgabe_dict_eigenschaft" under source type 1, alongside
 * TaskPropertyConfig, which reads the same table under type 0. The default and summary selections
 * are loaded on first request and cached in static fields. If loading fails or yields null, they
 * are rebuilt from fixed catalogue positions.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskPropertyLookupConfig {

	protected static String tableName = "aufgabe_dict_eigenschaft";
	/**
	 * Passed with tableName and version to both loaders. It is the only value that separates these
	 * stored selections from those of TaskPropertyConfig.
	 */
	protected static int sourceType = 1;
	protected static int version = 1;
	protected static boolean enabled = true;

	/**
	 * Same keys and order as TaskPropertyConfig, except that bez is built with 200 where that
	 * class uses 300.
	 */
	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			
			new ColumnSpec(0, 200, "bez", "bezeichnung", ""),
			new ColumnSpec(0, 100, "typ_bez", "typ", ""),
			new ColumnSpec(0, 100, "sortnum", "sortierung", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback takes indices 0 and 1, bez and typ_bez.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
		defaultColumns.add(allColumns.get(1));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		// Summary fallback is bez alone, and summaryFlag becomes enabled, which is true here.
		summaryColumns.add(allColumns.get(0));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
		if (defaultColumns==null){
			try {
				// An AppException leaves defaultColumns null, and the check after the try then
				// builds the fallback.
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
				// If this throws after the columns have loaded, the columns are dropped and the
				// defaults below set summaryFlag.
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
		// Both caches become null, so each getter reloads on its next call. summaryFlag is not
		// cleared.
		TaskPropertyLookupConfig.defaultColumns = null;
		TaskPropertyLookupConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Throws NullPointerException until getSummaryColumns has set summaryFlag.
		return summaryFlag;
	}

}
