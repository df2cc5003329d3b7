/*
 * Keeps the fixed column catalogue for the "rechnung" table and two lists taken from it: the
 * default columns and the selected columns. Both lists start out null and are filled on first
 * access. getDefaultColumns asks DictionaryLoader first, and getSelectedColumns asks
 * DictionaryStore for the columns and the flag. When a lookup fails or returns nothing, a built-in
 * selection picked by position in columns is used instead. All state is static and shared by every
 * caller, and clearCache forces the next access to look the lists up again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceColumns {
    /**
     * Passed with cacheMode and cacheVersion to every DictionaryLoader and DictionaryStore call,
     * so these three values together decide what those lookups return for this column set.
     */
    protected static String tableName = "rechnung";
    protected static int cacheMode = 1;
    protected static int cacheVersion = 1;
    /**
     * Copied into flag whenever the selected columns fall back to the built-in choice, including
     * when only the stored flag failed to load.
     */
    protected static boolean defaultFlag = true;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException. Entry order matters because the init methods pick entries by
     * index, so inserting or removing an entry silently changes what they pick.
     */
    protected static List columns = Arrays.asList(
    		new ColumnSpec(-1,100,"-1","createdt",""),
    		new ColumnSpec(-2,100,"-2","createtime",""),
		    new ColumnSpec(-3,100,"-3","updatedt",""),
    		new ColumnSpec(-4,100,"-4","updatetime",""),
    		new ColumnSpec(-5,100,"-5","nummer",""),
		    new ColumnSpec(0,100,"create_ben","Ersteller",""),
    		new ColumnSpec(0,100,"update_ben","Letzter Bearbeiter",""),
    		new ColumnSpec(3,100,"datum","datum",""),
    		new ColumnSpec(0,100,"rechnungsart","rechnungsart","") ,
    		new ColumnSpec(0,100,"interne_notiz","interne_notiz",""),
		    new ColumnSpec(0,100,"rstatus_bez","Zahlungsstatus",""),
    		new ColumnSpec(3,100,"rstatus_bez_am","Bezahlt am",""),
    		new ColumnSpec(3,50,"rstatus_bez_bis","Zu zahlen bis",""),
    		new ColumnSpec(7,100,"sum_b","Summe Brutto",""),
		    new ColumnSpec(7,100,"sum_u","Summe Umsatzsteuer",""),
    		new ColumnSpec(7,100,"sum_n","Summe Netto",""),
    		new ColumnSpec(0,100,"sum_a","Anzahl der Positionen",""),
		    new ColumnSpec(7,100,"sum_ges_b","Summe Brutto","Gesamt"),
		    new ColumnSpec(7,100,"sum_ges_u","Summe Umsatzsteuer","Gesamt"),
		    new ColumnSpec(7,100,"sum_ges_n","Summe Netto","Gesamt"),
    		new ColumnSpec(0,100,"kunde_nr","kundennummer",""),
                new ColumnSpec(0,100,"kunde_ustid","USt.-Id.",""),
		    new ColumnSpec(0,100,"kunde_bez","kundenbezeichnung",""),
		    new ColumnSpec(0,100,"kunde_kat","kundenkategorie",""),
		    new ColumnSpec(0,100,"kunde_anrede","anrede",""),
		    new ColumnSpec(0,100,"kunde_name","ansprechpartner",""),
		    new ColumnSpec(0,100,"kunde_mail","e-mail",""),
		    new ColumnSpec(0,100,"kunde_tel","telefon",""),
		    new ColumnSpec(0,100,"adr1","adresse",""),
		    new ColumnSpec(0,100,"adr2","c/o",""),
		    new ColumnSpec(0,100,"adr3","Straße",""),
		    new ColumnSpec(0,100,"adr4","PLZ",""),
		    new ColumnSpec(0,100,"adr5","ort",""),
		    new ColumnSpec(0,100,"adr6","region",""),
		    new ColumnSpec(0,100,"adr7","land",""),
		    new ColumnSpec(3,100,"v_post","Postversand am",""),
		    new ColumnSpec(0,100,"v_status","versandstatus",""),
		    new ColumnSpec(3,100,"v_dat","versanddatum",""),
		    new ColumnSpec(0,100,"v_ben","bearbeiter","versand"),
		    new ColumnSpec(0,100,"v_art","versandart",""),
		    new ColumnSpec(7,100,"v_preis","versandpreis",""),
		    new ColumnSpec(0,100,"v_typbez","Preistyp","Versand"),
		    new ColumnSpec(7,100,"v_p_satz","USt.-Satz","Versand"),
		    new ColumnSpec(7,100,"v_p_net","netto","Versand"),
		    new ColumnSpec(7,100,"v_p_ust","USt.","Versand"),
		    new ColumnSpec(7,100,"v_p_bru","brutto","Versand"),
		    new ColumnSpec(0,100,"v_bemerk","bemerkung","versand"),
		    new ColumnSpec(0,100,"abw1","adresse","Lieferadresse"),
		    new ColumnSpec(0,100,"abw2","c/o","Lieferadresse"),
		    new ColumnSpec(0,100,"abw3","Straße","Lieferadresse"),
		    new ColumnSpec(0,100,"abw4","PLZ","Lieferadresse"),
		    new ColumnSpec(0,100,"abw5","ort","Lieferadresse"),
		    new ColumnSpec(0,100,"abw6","region","Lieferadresse"),
		    new ColumnSpec(0,100,"abw7","land","Lieferadresse"),
		    new ColumnSpec(0,100,"txt_bez","Rechnungstext",""),
		    new ColumnSpec(0,100,"txt1","Textblock 1",""),
		    new ColumnSpec(0,100,"txt2","Textblock 2",""),
		    new ColumnSpec(0,100,"zus_1","zusatzfeld_1",""),
		    new ColumnSpec(0,100,"zus_2","zusatzfeld_2",""),
		    new ColumnSpec(0,100,"zus_3","zusatzfeld_3",""),
		    new ColumnSpec(0,100,"zus_4","zusatzfeld_4",""),
		    new ColumnSpec(0,100,"zus_5","zusatzfeld_5",""),
		    new ColumnSpec(0,100,"zus_6","zusatzfeld_6",""),
		    new ColumnSpec(0,100,"zus_7","zusatzfeld_7",""),
		    new ColumnSpec(0,100,"zus_8","zusatzfeld_8",""),
		    new ColumnSpec(0,100,"zus_vert","vertragsnummer",""),
		    new ColumnSpec(0,100,"zus_mitgl","mitgliedsnummer",""),
		    new ColumnSpec(0,100,"zus_tarif","tarif",""),
    		new ColumnSpec(0,100,"zus_bweg","bestellweg",""),
		    new ColumnSpec(0,100,"konto_nr","kontonummer",""),
		    new ColumnSpec(0,100,"konto_bez","kontobezeichnung",""),
		    new ColumnSpec(3,100,"leist_ab","leistung_ab",""),
		    new ColumnSpec(3,100,"leist_bis","leistung_bis",""),
		    new ColumnSpec(0,100,"verwz","verwendungszweck",""),
		    new ColumnSpec(0,100,"zahlm","zahlungsmethode",""),
		    new ColumnSpec(0,100,"html_bez","HTML-Vorlage",""),
		    new ColumnSpec(0,100,"logo_name","Logo",""),
		    new ColumnSpec(0,100,"a_bez","bezeichnung","eigene_adresse"),
		    new ColumnSpec(0,100,"a_brief","brieffenster","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z1","zeile_1","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z2","zeile_2","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z3","zeile_3","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z4","zeile_4","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z5","zeile_5","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z6","zeile_6","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z7","zeile_7","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z8","zeile_8","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z9","zeile_9","eigene_adresse"),
		    new ColumnSpec(0,100,"a_z10","zeile_10","eigene_adresse"),
    		new ColumnSpec(0,100,"f_bez","Fußzeile",""),
    		new ColumnSpec(0,100,"f_anz","spaltenanzahl",""),
		    new ColumnSpec(0,100,"bank_bez","bankdaten",""),
		    new ColumnSpec(0,100,"bank_1","kontoinhaber",""),
		    new ColumnSpec(0,100,"bank_2","iban",""),
		    new ColumnSpec(0,100,"bank_3","bic",""),
		    new ColumnSpec(0,100,"bank_4","bankname",""),
		    new ColumnSpec(0,100,"mail_bez","E-Mail Vorlage","")
		    );
    /**
     * Null means not yet resolved. getDefaultColumns fills it once and then returns the same
     * object until clearCache resets it.
     */
    protected static List defaultColumns;
    /**
     * Null until getSelectedColumns resolves it from DictionaryStore or the fallback. After that
     * it is kept until clearCache.
     */
    protected static List selectedColumns;
    /**
     * Boxed and null until getSelectedColumns first runs. getFlag unboxes it, so calling getFlag
     * earlier throws NullPointerException.
     */
    protected static Boolean flag;
    
    /**
     * Builds the fallback by position: indices 7, 4, 17, 10, 11, 12 give datum, nummer, sum_ges_b,
     * rstatus_bez, rstatus_bez_am, rstatus_bez_bis, in that order.
     */
    protected static void initDefaultColumns() {
    	defaultColumns = new ArrayList();
    	defaultColumns.add(columns.get(7));
    	defaultColumns.add(columns.get(4));
    	defaultColumns.add(columns.get(17));
    	defaultColumns.add(columns.get(10));
    	defaultColumns.add(columns.get(11));
    	defaultColumns.add(columns.get(12));
    }
    
    /**
     * The fallback selects one column, index 7 (datum). It also resets flag so the column list and
     * the flag come from the same source.
     */
    protected static void initSelectedColumns() {
    	selectedColumns = new ArrayList();
    	selectedColumns.add(columns.get(7));
    	flag = defaultFlag;
    }
    
    /**
     * The first call tries DictionaryLoader. Later calls return the cached list with no further
     * lookup until clearCache.
     */
    final static public List getDefaultColumns() {
    	if (defaultColumns == null) {
		    // If loadColumns throws, the assignment never happens and defaultColumns stays null,
		    // so the check below builds the fallback. A null return from the loader takes the same
		    // path.
		    try { defaultColumns = DictionaryLoader.loadColumns(tableName,cacheMode,cacheVersion); }
		    catch (AppException ex) { }
    	}
    	if (defaultColumns == null) { initDefaultColumns(); }
    	return defaultColumns;
    }

    /**
     * Columns and flag are read together from DictionaryStore, and a stored selection is only kept
     * if both reads succeed.
     */
    final static public List getSelectedColumns() {
		if (selectedColumns == null) {
		    try { 
		    	selectedColumns = DictionaryStore.loadColumns(tableName,cacheMode,cacheVersion); 
		    	// If loadFlag throws after loadColumns succeeded, the catch discards the loaded
		    	// columns too. The fallback then replaces both values together.
		    	flag = DictionaryStore.loadFlag(tableName,cacheMode,cacheVersion); 
		    }
		    catch (AppException ex) { selectedColumns = null; }
		}
		// Example: the store throws, so selectedColumns becomes [datum] and flag becomes
		// defaultFlag, which is true.
		if (selectedColumns == null) { initSelectedColumns(); }
		return selectedColumns;
	}

    /**
     * Returns the shared fixed-size catalogue itself rather than a copy.
     */
    public static List getColumns() { return columns; }
    public static int getCacheVersion() { return cacheVersion; }
    /**
     * Only the two lists are reset. flag keeps its last value until the next getSelectedColumns
     * call assigns it again.
     */
    public static void clearCache() { defaultColumns = null; selectedColumns = null; }
    /**
     * Needs getSelectedColumns to have run at least once, because flag is only assigned there.
     */
    public static boolean getFlag() { return flag; }
}
