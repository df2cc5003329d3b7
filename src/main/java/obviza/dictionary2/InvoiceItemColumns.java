/*
 * Holds a second column catalogue for the same "rechnung_pos" table, passing cacheMode 0 to the
 * lookups. Most widths here are 100, with a few set to 200 or 50. Default and selected lists are
 * lazily loaded and cached, with built-in fallbacks chosen by index.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceItemColumns {
    protected static String tableName = "rechnung_pos";
    /**
     * The value 0 is what separates these lookups from InvoiceItemAllColumns, which passes 1 with
     * the same table and version.
     */
    protected static int cacheMode = 0;
    protected static int cacheVersion = 1;
    protected static boolean defaultFlag = true;
    protected static List columns = Arrays.asList(
    		new ColumnSpec(-1,100,"-1","createdt",""),
		    new ColumnSpec(-2,100,"-2","createtime",""),
		    new ColumnSpec(-3,100,"-3","updatedt",""),
		    new ColumnSpec(-4,100,"-4","updatetime",""),
            new ColumnSpec(0,100,"posnum","position",""),
            new ColumnSpec(0,100,"postyp_bez","positionstyp",""),
		    new ColumnSpec(0,100,"art_nr","nummer",""),
    		new ColumnSpec(0,200,"art_bez","bezeichnung",""),
    		new ColumnSpec(0,100,"art_kat","kategorie",""),
    		new ColumnSpec(0,100,"art_subkat","subkategorie",""),
    		new ColumnSpec(0,100,"art_barcode","barcode",""),
            new ColumnSpec(0,100,"art_einheit","einheit",""),
            new ColumnSpec(0,100,"art_zus1","zusatzfeld_1",""),
            new ColumnSpec(0,100,"art_zus2","zusatzfeld_2",""),
            new ColumnSpec(0,100,"art_zus3","zusatzfeld_3",""),
            new ColumnSpec(7,100,"preis_einzeln","einzelnpreis",""),
            new ColumnSpec(7,50,"preis_faktor","faktor",""),
            new ColumnSpec(7,100,"preis","preis",""),
            new ColumnSpec(0,100,"preis_typ_bez","preistyp",""),
            new ColumnSpec(7,100,"preis_satz","USt.-Satz",""),
            new ColumnSpec(7,100,"preis_netto","preis","netto"),
            new ColumnSpec(7,100,"preis_ust","umsatzsteuer",""),
            new ColumnSpec(7,100,"preis_brutto","preis","brutto"),
            new ColumnSpec(5,50,"gebucht","gebucht",""),
            new ColumnSpec(7,100,"gebucht_anz","Anzahl gebucht",""),
            new ColumnSpec(7,100,"gebucht_nicht","Anzahl nicht gebucht",""),
            new ColumnSpec(0,100,"bemerkung","bemerkung","")
	);
    protected static List defaultColumns;
    protected static List selectedColumns;
    protected static Boolean flag;

    /**
     * The fallback takes indices 6, 7, 15, 16, 23, 17: art_nr, art_bez, preis_einzeln,
     * preis_faktor, gebucht, preis. gebucht comes before preis because it is added first.
     */
    protected static void initDefaultColumns() {
		defaultColumns = new ArrayList();
		defaultColumns.add(columns.get(6));
		defaultColumns.add(columns.get(7));
		defaultColumns.add(columns.get(15));
		defaultColumns.add(columns.get(16));
		defaultColumns.add(columns.get(23));
		defaultColumns.add(columns.get(17));
	}

    /**
     * The fallback selects only posnum at index 4 and sets flag to defaultFlag.
     */
    protected static void initSelectedColumns() {
    	selectedColumns = new ArrayList();
    	selectedColumns.add(columns.get(4));
    	flag = defaultFlag;
    }

    /**
     * If DictionaryLoader throws or returns null, the fallback above is built. The result is
     * cached until clearCache.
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
		    	// A failure here discards the columns loaded on the line before, so the stored
		    	// selection is used only when both reads succeed.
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
     * Resets the two lists but not flag.
     */
    public static void clearCache() { defaultColumns = null; selectedColumns = null; }
    /**
     * Valid only after getSelectedColumns has assigned flag; before that, unboxing the null throws
     * NullPointerException.
     */
    public static boolean getFlag() { return flag; }
}
