/*
 * Holds the column catalogue for the "rechnung_pos" table, in a variant that passes cacheMode 1 to
 * the dictionary lookups. Default and selected columns are filled lazily and cached in static
 * fields. Each comes from DictionaryLoader or DictionaryStore, and if that fails, from a built-in
 * pick by index. The fallback default here contains every catalogue entry rather than a subset.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceItemAllColumns {
    protected static String tableName = "rechnung_pos";
    protected static int cacheMode = 1;
    /**
     * Has the same tableName and cacheVersion as InvoiceItemColumns, so cacheMode is the only
     * lookup argument that differs between the two classes.
     */
    protected static int cacheVersion = 1;
    protected static boolean defaultFlag = true;
    /**
     * Holds 27 entries: indices 0 to 3 are the negative-keyed create/update entries, and 4 to 26
     * are the item fields.
     */
    protected static List columns = Arrays.asList(
            new ColumnSpec(-1,1,"-1","createdt",""),
            new ColumnSpec(-2,1,"-2","createtime",""),
            new ColumnSpec(-3,1,"-3","updatedt",""),
            new ColumnSpec(-4,1,"-4","updatetime",""),
	    new ColumnSpec(0,1,"posnum","position",""),
	    new ColumnSpec(0,1,"postyp_bez","positionstyp",""),
	    new ColumnSpec(0,1,"art_nr","nummer",""),
	    new ColumnSpec(0,1,"art_bez","bezeichnung",""),
	    new ColumnSpec(0,1,"art_kat","kategorie",""),
	    new ColumnSpec(0,1,"art_subkat","subkategorie",""),
	    new ColumnSpec(0,1,"art_barcode","barcode",""),
	    new ColumnSpec(0,1,"art_einheit","einheit",""),
	    new ColumnSpec(0,1,"art_zus1","zusatzfeld_1",""),
	    new ColumnSpec(0,1,"art_zus2","zusatzfeld_2",""),
	    new ColumnSpec(0,1,"art_zus3","zusatzfeld_3",""),
	    new ColumnSpec(7,1,"preis_einzeln","einzelnpreis",""),
	    new ColumnSpec(7,1,"preis_faktor","faktor",""),
	    new ColumnSpec(7,1,"preis","preis",""),
	    new ColumnSpec(0,1,"preis_typ_bez","preistyp",""),
	    new ColumnSpec(7,1,"preis_satz","USt.-Satz",""),
	    new ColumnSpec(7,1,"preis_netto","preis","netto"),
	    new ColumnSpec(7,1,"preis_ust","umsatzsteuer",""),
	    new ColumnSpec(7,1,"preis_brutto","preis","brutto"),
	    new ColumnSpec(5,1,"gebucht","gebucht",""),
	    new ColumnSpec(7,1,"gebucht_anz","Anzahl gebucht",""),
	    new ColumnSpec(7,1,"gebucht_nicht","Anzahl nicht gebucht",""),
	    new ColumnSpec(0,1,"bemerkung","bemerkung","")
	);
    protected static List defaultColumns;
    protected static List selectedColumns;
    protected static Boolean flag;

    /**
     * The fallback lists all 27 entries: indices 4 through 26 in order, then 0 through 3, so the
     * four create/update entries come last. Adding a catalogue entry requires adding a line here
     * as well.
     */
    protected static void initDefaultColumns() {
    	defaultColumns = new ArrayList();
    	defaultColumns.add(columns.get(4));
    	defaultColumns.add(columns.get(5));
    	defaultColumns.add(columns.get(6));
    	defaultColumns.add(columns.get(7));
    	defaultColumns.add(columns.get(8));
    	defaultColumns.add(columns.get(9));
    	defaultColumns.add(columns.get(10));
    	defaultColumns.add(columns.get(11));
    	defaultColumns.add(columns.get(12));
    	defaultColumns.add(columns.get(13));
    	defaultColumns.add(columns.get(14));
    	defaultColumns.add(columns.get(15));
    	defaultColumns.add(columns.get(16));
    	defaultColumns.add(columns.get(17));
    	defaultColumns.add(columns.get(18));
    	defaultColumns.add(columns.get(19));
    	defaultColumns.add(columns.get(20));
    	defaultColumns.add(columns.get(21));
    	defaultColumns.add(columns.get(22));
    	defaultColumns.add(columns.get(23));
    	defaultColumns.add(columns.get(24));
    	defaultColumns.add(columns.get(25));
    	defaultColumns.add(columns.get(26));
        defaultColumns.add(columns.get(0));
        defaultColumns.add(columns.get(1));
        defaultColumns.add(columns.get(2));
        defaultColumns.add(columns.get(3));
    }

    /**
     * The fallback selects only index 4 (posnum) and sets flag to defaultFlag.
     */
    protected static void initSelectedColumns() {
    	selectedColumns = new ArrayList();
    	selectedColumns.add(columns.get(4));
    	flag = defaultFlag;
    }

    /**
     * The first call tries DictionaryLoader. A thrown AppException or a null result both lead to
     * the built-in list, which is then cached.
     */
    final static public List getDefaultColumns() {
    	if (defaultColumns == null) {
    	    try { defaultColumns = DictionaryLoader.loadColumns(tableName,cacheMode,cacheVersion); }
    	    catch (AppException ex) { }
    	}
    	if (defaultColumns == null) { initDefaultColumns(); }
    	return defaultColumns;
    }

    final static public List getSelectedColumns() {
	if (selectedColumns == null) {
	    try { 
	    	selectedColumns = DictionaryStore.loadColumns(tableName,cacheMode,cacheVersion); 
	    	// If this read throws, the catch also drops the columns just loaded, so the fallback
	    	// supplies both values.
	    	flag = DictionaryStore.loadFlag(tableName,cacheMode,cacheVersion); 
	    }
	    catch (AppException ex) { selectedColumns = null; }
	}
	if (selectedColumns == null) { initSelectedColumns(); }
	return selectedColumns;
    }

    public static List getColumns() { return columns; }
    public static int getCacheVersion() { return cacheVersion; }
    /**
     * Leaves flag untouched, so getFlag keeps returning the old value until getSelectedColumns
     * runs again.
     */
    public static void clearCache() { defaultColumns = null; selectedColumns = null; }
    /**
     * Unboxes flag, which is null until getSelectedColumns has run, so an earlier call throws
     * NullPointerException.
     */
    public static boolean getFlag() { return flag; }
}
