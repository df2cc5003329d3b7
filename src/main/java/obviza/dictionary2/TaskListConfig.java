/*
 * Supplies the column catalogue for the "aufgabe" table under source type 1, the same table that
 * TaskDetailConfig reads under source type 2. The default and summary selections are loaded on
 * first request and cached in static fields. They fall back to fixed catalogue positions when
 * loading fails or yields null. reset drops both cached lists, while summaryFlag keeps its value
 * until the next summary load.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskListConfig {

	protected static String tableName = "aufgabe";
	protected static int sourceType = 1;
	protected static int version = 1;
	/**
	 * Every other class in this package sets enabled to true. Here it is false, so the fallback
	 * summary path reports summaryFlag as false.
	 */
	protected static boolean enabled = false;

	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(-1, 100, "-1", "createdt", ""),
			new ColumnSpec(-2, 100, "-2", "createtime", ""),
			new ColumnSpec(-3, 100, "-3", "updatedt", ""),
			new ColumnSpec(-4, 100, "-4", "updatetime", ""),
			new ColumnSpec(-5, 100, "-5", "nummer", ""),
			
			new ColumnSpec(0, 100, "createben_bez", "ersteller", ""),
			new ColumnSpec(0, 100, "bearbeiter_bez", "Akt. Bearbeiter", ""),
			new ColumnSpec(0, 300, "betreff", "betreff", ""),
			new ColumnSpec(0, 100, "kat", "kategorie", ""),
			new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
			new ColumnSpec(0, 100, "bes", "beschreibung", ""),
			new ColumnSpec(0, 100, "prio_bez", "Priorität", ""),
			new ColumnSpec(0, 100, "status_bez", "status", ""),
			new ColumnSpec(0, 100, "kunde_nr", "kundennummer", ""),
			new ColumnSpec(0, 100, "kunde_anrede", "anrede", ""),
			new ColumnSpec(0, 100, "kunde_name1", "name1", ""),
			new ColumnSpec(0, 100, "kunde_name2", "name2", ""),
			new ColumnSpec(0, 100, "kunde_name3", "name3", ""),
			new ColumnSpec(0, 100, "kunde_firmenname", "firmenname", ""),
			new ColumnSpec(0, 100, "kunde_mail1", "E-Mail 1", "")
			
	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback picks indices 0, 7 and 12, which are createdt, betreff and status_bez. Reordering
	 * allColumns changes which columns these indices select.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
		defaultColumns.add(allColumns.get(7));
		defaultColumns.add(allColumns.get(12));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		summaryColumns.add(allColumns.get(0));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
		if (defaultColumns==null){
			try {
				// Left null when the loader throws, because the empty catch skips the assignment.
				// The null check that follows then builds the fallback.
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
				// loadSummaryColumns may already have assigned a list before loadSummaryFlag
				// threw. Clearing it lets the fallback rebuild the list and the flag together.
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
		TaskListConfig.defaultColumns = null;
		TaskListConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Call getSummaryColumns first. Until then summaryFlag is null, and unboxing it throws
		// NullPointerException.
		return summaryFlag;
	}

}
