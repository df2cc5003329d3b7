/*
 * Provides the column catalogue for "aufgabe_dict_eigenschaft" under source type 0, plus default
 * and summary selections. The selections are loaded from DictionaryLoader and DictionaryStore on
 * first request and cached in static fields until reset. If loading fails, they are rebuilt from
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

public class TaskPropertyConfig {

	protected static String tableName = "aufgabe_dict_eigenschaft";
	protected static int sourceType = 0;
	protected static int version = 1;
	protected static boolean enabled = true;

	/**
	 * Positions 0 to 2 hold bez, typ_bez and sortnum. TaskPropertyLookupConfig lists the same keys
	 * for the same table under source type 1.
	 */
	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			
			new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
			new ColumnSpec(0, 100, "typ_bez", "typ", ""),
			new ColumnSpec(0, 100, "sortnum", "sortierung", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback picks indices 0 and 1, bez and typ_bez, and leaves sortnum out.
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
				// Resets a list that loadSummaryColumns may already have assigned before
				// loadSummaryFlag threw.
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
		// After this call, the next getter call queries the loaders again.
		TaskPropertyConfig.defaultColumns = null;
		TaskPropertyConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Requires an earlier getSummaryColumns call. Otherwise summaryFlag is null and unboxing
		// it throws.
		return summaryFlag;
	}

}
