/*
 * Provides a 23-entry column catalogue for the "zeit_konto" table under source type 0, plus
 * default and summary selections. The selections are loaded lazily from DictionaryLoader and
 * DictionaryStore and cached in static fields. When loading fails, the code falls back to picking
 * entries by catalogue position. reset clears both cached selections.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TimeAccountConfig {

	protected static String tableName = "zeit_konto";
	protected static int sourceType = 0;
	protected static int version = 1;
	protected static boolean enabled = true;

	/**
	 * Positions 0 to 4 are the entries numbered -1 to -5, and bez sits at position 5. Inserting an
	 * entry before gilt_ab would shift positions 9 and 10, which the default fallback reads.
	 */
	protected static List allColumns = Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(-1, 100, "-1", "createdt", ""),
			new ColumnSpec(-2, 100, "-2", "createtime", ""),
			new ColumnSpec(-3, 100, "-3", "updatedt", ""),
			new ColumnSpec(-4, 100, "-4", "updatetime", ""),
			new ColumnSpec(-5, 100, "-5", "nummer", ""),
			new ColumnSpec(0, 220, "bez", "bezeichnung", ""),
			new ColumnSpec(5, 100, "aktiv", "Aktiv", ""),

			new ColumnSpec(0, 100, "kat", "kategorie", ""),
			new ColumnSpec(0, 100, "subkat", "subkategorie", ""),

			new ColumnSpec(3, 100, "gilt_ab", "Gültig ab", ""),
			new ColumnSpec(3, 100, "gilt_bis", "Gültig bis", ""),

			new ColumnSpec(7, 100, "kontingent", "kontingent", ""),
			new ColumnSpec(7, 100, "max_tag", "Max. Stunden", ""),
			new ColumnSpec(7, 100, "max_reise", "Max. Reisezeit", ""),

			new ColumnSpec(7, 100, "satz_1", "Standard-Satz", ""),
			new ColumnSpec(7, 100, "satz_2", "Frontoffice", ""),
			new ColumnSpec(7, 100, "satz_3", "Backoffice", ""),
			new ColumnSpec(5, 100, "festpreis", "Festpreis", ""),

			new ColumnSpec(0, 100, "rk_typ_bez", "Reisekosten", ""),
			new ColumnSpec(7, 100, "reisesatz_1", "Stundensatz", ""),
			new ColumnSpec(7, 100, "reisesatz_2", "Reisekostenpauschale", ""),

			new ColumnSpec(5, 100, "alle_ma", "Alle Mitarbeiter", ""),
			new ColumnSpec(0, 100, "bes", "Beschreibung", "")

	});

	protected static List defaultColumns;
	protected static List summaryColumns;
	protected static Boolean summaryFlag;
	
	/**
	 * Fallback indices 4, 5, 9 and 10 resolve to nummer, bez, gilt_ab and gilt_bis. These are the
	 * same objects that allColumns holds, not copies.
	 */
	protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(allColumns.get(4));
		defaultColumns.add(allColumns.get(5));
		defaultColumns.add(allColumns.get(9));
		defaultColumns.add(allColumns.get(10));
	}

	protected static void initSummaryColumns() {
		summaryColumns = new ArrayList();
		// Summary fallback is createdt at index 0. summaryFlag takes enabled, which is true.
		summaryColumns.add(allColumns.get(0));
		summaryFlag = enabled;
	}

	// Loads the stored columns; falls back to the built-in defaults if none could be loaded.
	public final static List getDefaultColumns() {
		if (defaultColumns==null){
			try {
				// If this throws, defaultColumns stays null because the empty catch skips the
				// assignment.
				defaultColumns = DictionaryLoader.loadDefaultColumns(tableName, sourceType, version);
			} catch (AppException ex) {				
			}
		}
		// Also applies when the loader returns null. A non-null empty list is cached without a
		// fallback.
		if (defaultColumns==null) initDefaultColumns();
		return defaultColumns; 
	}

	public final static List getSummaryColumns() {
		if (summaryColumns==null){
			try {
				summaryColumns = DictionaryStore.loadSummaryColumns(tableName, sourceType, version);
				// Skipped when the column load throws. If only this call throws, the loaded columns
				// are dropped and the defaults set summaryFlag.
				summaryFlag = DictionaryStore.loadSummaryFlag(tableName, sourceType, version);
			} catch (AppException ex) {
				// Nulls a list that may already have been loaded, which forces the fallback on the
				// next step.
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
		// Drops both cached lists. summaryFlag keeps its last value until the next summary load.
		TimeAccountConfig.defaultColumns = null;
		TimeAccountConfig.summaryColumns = null;
	}
	
	public static boolean isSummaryFlag() {
		// Call getSummaryColumns first. summaryFlag starts out null and is unboxed here.
		return summaryFlag;
	}

}
