/*
 * Provides the column catalogue for "aufgabe_dict_eigenschaft_combo" under source type 0, plus
 * default and summary selections. The selections are loaded lazily from DictionaryLoader and
 * DictionaryStore and cached in static fields. If a load throws or yields null, they are rebuilt
 * from catalogue positions.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskPropertyComboConfig {

	protected static String tableName = "aufgabe_dict_eigenschaft_combo";
	protected static int sourceType = 0;
	protected static int version = 1;
	protected static boolean enabled = true;

	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			
			new ColumnSpec(0, 200, "wert", "wert", ""),
			new ColumnSpec(0, 100, "sortnum", "sortierung", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback default holds only index 0, wert.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		// Summary fallback uses index 1, sortnum, so the fallback default and summary lists share
		// no column.
		summaryColumns.add(allColumns.get(1));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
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
				// Discards columns already assigned when the flag load throws, so that the
				// fallback below resets the list and the flag together.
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
		// Clears only the two lists. summaryFlag keeps its last value until getSummaryColumns
		// loads again.
		TaskPropertyComboConfig.defaultColumns = null;
		TaskPropertyComboConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Throws NullPointerException if getSummaryColumns has never run, since summaryFlag is
		// still null.
		return summaryFlag;
	}

}
