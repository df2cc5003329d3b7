/*
 * Supplies the column catalogue for the "aufgabe" table under source type 2, together with a
 * default selection and a summary selection. Both selections are loaded from DictionaryLoader and
 * DictionaryStore on first request and cached in static fields. When nothing can be loaded, they
 * are rebuilt from fixed catalogue positions. reset clears the cached selections so the next
 * getter call loads them again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskDetailConfig {

	protected static String tableName = "aufgabe";
	protected static int sourceType = 2;
	protected static int version = 1;
	protected static boolean enabled = true;

	/**
	 * Built with Arrays.asList, so the list has a fixed size, and getAllColumns hands this same
	 * list to every caller. The fallback methods pick entries by position, so inserting an entry
	 * before betreff would move betreff to index 8, and get(7) would then return the new entry.
	 */
	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(-1, 100, "-1", "createdt", ""),
			new ColumnSpec(-2, 100, "-2", "createtime", ""),
			new ColumnSpec(-3, 100, "-3", "updatedt", ""),
			new ColumnSpec(-4, 100, "-4", "updatetime", ""),
			new ColumnSpec(-5, 100, "-5", "nummer", ""),
			
			new ColumnSpec(0, 100, "createben_bez", "ersteller", ""),
			new ColumnSpec(0, 100, "bearbeiter_bez", "Akt. Bearbeiter", ""),
			new ColumnSpec(0, 250, "betreff", "betreff", ""),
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
	 * Fallback defaults by position: indices 0, 7, 8 and 12 resolve to createdt, betreff, kat and
	 * status_bez. These are the same ColumnSpec objects that allColumns holds.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(0));
		defaultColumns.add(allColumns.get(7));
		defaultColumns.add(allColumns.get(8));
		defaultColumns.add(allColumns.get(12));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		summaryColumns.add(allColumns.get(0));
		// Runs only on the fallback path, so summaryFlag takes enabled (true here) whenever the
		// stored summary columns are not used.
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
		// Also covers a loader that returned null. An empty list returned by the loader is
		// non-null, so it is cached and returned as is.
		if (defaultColumns==null) initDefaultColumns();
		return defaultColumns; 
	}

	public final static List getSummaryColumns() {
		if (summaryColumns==null){
			try {
				summaryColumns = DictionaryStore.loadSummaryColumns(tableName, sourceType, version);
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
		TaskDetailConfig.defaultColumns = null;
		TaskDetailConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// summaryFlag is null until getSummaryColumns has run once, and unboxing it before then
		// throws NullPointerException.
		return summaryFlag;
	}

}
