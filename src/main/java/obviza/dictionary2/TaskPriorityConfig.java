/*
 * Provides a two-entry column catalogue for "aufgabe_dict_prio" under source type 0, plus default
 * and summary selections. The stored selections come from DictionaryLoader and DictionaryStore and
 * stay cached in static fields until reset. If loading fails, the selections are rebuilt from
 * catalogue positions.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskPriorityConfig {

	protected static String tableName = "aufgabe_dict_prio";
	protected static int sourceType = 0;
	protected static int version = 1;
	protected static boolean enabled = true;

	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			
			new ColumnSpec(0, 400, "bez", "bezeichnung", ""),
			new ColumnSpec(5, 100, "def", "standard", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback takes both catalogue entries, bez and then def, so the default selection mirrors
	 * allColumns in its order.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
		defaultColumns.add(allColumns.get(1));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		summaryColumns.add(allColumns.get(0));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
		// Once a list is cached, the loader is not called again until reset. Later calls return
		// the same list object.
		if (defaultColumns==null){
			try {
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
				summaryFlag = DictionaryStore.loadSummaryFlag(tableName, sourceType, version);
			} catch (AppException ex) {
				// Drops any columns assigned before loadSummaryFlag threw, so the fallback sets
				// the columns and summaryFlag consistently.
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
		TaskPriorityConfig.defaultColumns = null;
		TaskPriorityConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Valid only after getSummaryColumns has run, because summaryFlag starts out null and is
		// unboxed here.
		return summaryFlag;
	}

}
