/*
 * Holds the column catalogue of the stock-movement table "lagerbewegung" and hands out cached
 * visible and summary selections from it. Each getter tries the dictionary lookup for the table
 * name, mode and level first. When that lookup throws AppException or returns null, it builds a
 * hard-coded default from catalogue positions. The cached lists and the summary flag persist in
 * static fields until reset, and getSummaryColumns must run before getSummaryFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StockMovementFields {

protected static String tableName = "lagerbewegung";
protected static int mode = 0;
protected static int level = 1;
/**
 * Flag given with the default summary selection; false here, so default summaries come back with
 * the flag off.
 */
protected static boolean defaultFlag = false;

/**
 * Default selections index into this list by position, so its order must stay fixed.
 */
protected static List columns = Arrays.asList(
	new ColumnSpec(-1, 150, "-1", "createdt", ""),
	new ColumnSpec(-2, 100, "-2", "createtime", ""),
	new ColumnSpec(0, 100, "ben_bez", "benutzer", ""),
	new ColumnSpec(0, 100, "login_id", "sitzung", ""),
	new ColumnSpec(0, 100, "gevo_bez", "gevo", ""),
	new ColumnSpec(0, 100, "art_nr", "artikelnummer", ""),
	new ColumnSpec(0, 200, "art_bez", "artikelname", ""),
	new ColumnSpec(0, 100, "art_kat", "kategorie", ""),
	new ColumnSpec(0, 100, "art_subkat", "subkategorie", ""),
	new ColumnSpec(0, 100, "art_barcode", "barcode", ""),
	new ColumnSpec(0, 50, "art_einheit", "einheit", ""),
	new ColumnSpec(0, 100, "art_zus1", "zusatzfeld_1", ""),
	new ColumnSpec(0, 100, "art_zus2", "zusatzfeld_2", ""),
	new ColumnSpec(0, 100, "art_zus3", "zusatzfeld_3", ""),
	new ColumnSpec(7, 100, "anz_alt", "anzahl_alt", ""),
	new ColumnSpec(7, 100, "anz_neu", "anzahl_neu", ""),
	new ColumnSpec(7, 100, "anz_dif", "differenz", ""),
	new ColumnSpec(0, 100, "lager_bez_alt", "lager_alt", ""),
	new ColumnSpec(0, 100, "lager_ort_alt", "lagerplatz_alt", ""),
	new ColumnSpec(0, 100, "lager_bez_neu", "lager_neu", ""),
	new ColumnSpec(0, 100, "lager_ort_neu", "lagerplatz_neu", ""),
	new ColumnSpec(0, 100, "cust_typ", "referenztyp", ""),
	new ColumnSpec(0, 100, "cust_nr", "referenznummer", ""),
	new ColumnSpec(0, 100, "cust_bez", "referenzbezeichnung", "")
);

protected static List visibleColumns;
protected static List summaryColumns;
protected static Boolean summaryFlag;

/**
 * Positions map to createdt (0), art_nr (5), art_bez (6), anz_dif (16) and art_einheit (10), in
 * that order.
 */
protected static void initVisibleColumns() {
	visibleColumns = new ArrayList();
	visibleColumns.add(columns.get(0));
	visibleColumns.add(columns.get(5));
	visibleColumns.add(columns.get(6));
	visibleColumns.add(columns.get(16));
	visibleColumns.add(columns.get(10));
}

/**
 * Default summary is createdt alone, index 0.
 */
protected static void initSummaryColumns() {
	summaryColumns = new ArrayList();
	summaryColumns.add(columns.get(0));
	summaryFlag = defaultFlag;
}

public static final List getVisibleColumns() {
	if(visibleColumns == null) try {
		visibleColumns = DictionaryLoader.loadVisibleColumns(tableName, mode, level);
	} catch(AppException ignored) {
		// fall back to the built-in defaults below
	}
	if(visibleColumns == null) initVisibleColumns();
	return visibleColumns;
}

/**
 * An AppException from either loader discards both results; a null from loadSummaryColumns also
 * ends in the defaults, overwriting the flag just loaded.
 */
public static final List getSummaryColumns() {
	if(summaryColumns == null) try {
		summaryColumns = DictionaryStore.loadSummaryColumns(tableName, mode, level);
		summaryFlag = DictionaryStore.loadSummaryFlag(tableName, mode, level);
	} catch(AppException ignored) {
		// fall back to the built-in defaults below
		summaryColumns = null;
	}
	if(summaryColumns == null) initSummaryColumns();
	return summaryColumns;
}

public static List getColumns() {
	return columns;
}

public static int getLevel() {
	return level;
}

/**
 * Clears the cached selections only; summaryFlag keeps its value until the next getSummaryColumns
 * call.
 */
public static void reset() {
	visibleColumns = null;
	summaryColumns = null;
}

/**
 * summaryFlag stays null until getSummaryColumns has run, so call that first.
 */
public static boolean getSummaryFlag() {
	return summaryFlag.booleanValue();
}

}
