/*
 * Describes the columns of the artikel table and keeps two column selections, a list and a subset,
 * in static fields that every caller shares. getList and getSubset each try the dictionary loader
 * or store once, and build a default from the columns list when that throws AppException or yields
 * null. getSubset also sets the flag that isEnabled returns, so it must run first. clearCache
 * makes the next getter call load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ArtikelTable {

    protected static String tableName = "artikel";
    protected static int mode         = 1;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    /**
     * Built by Arrays.asList, so callers of getColumns can replace entries but cannot add or
     * remove them. The defaults below pick entries by index, so inserting or reordering columns
     * here changes which columns the defaults hold.
     */
    protected static List columns = Arrays.asList(
		new ColumnSpec(-1, 100, "-1", "createdt", ""),
		new ColumnSpec(-2, 100, "-2", "createtime", ""),
		new ColumnSpec(-3, 100, "-3", "updatedt", ""),
		new ColumnSpec(-4, 100, "-4", "updatetime", ""),
		new ColumnSpec(-5, 100, "-5", "nummer", ""),
		new ColumnSpec(5, 100, "aktiv", "aktiv", ""),
		new ColumnSpec(0, 400, "bez", "artikelname", ""),
		new ColumnSpec(0, 100, "kat", "kategorie", ""),
		new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
		new ColumnSpec(0, 100, "barcode", "barcode", ""),
		new ColumnSpec(0, 100, "einheit", "einheit", ""),
		new ColumnSpec(0, 100, "artstatus", "status", ""),
		new ColumnSpec(0, 100, "zus1", "zusatzfeld_1", ""),
		new ColumnSpec(0, 100, "zus2", "zusatzfeld_2", ""),
		new ColumnSpec(0, 100, "zus3", "zusatzfeld_3", ""),
		new ColumnSpec(0, 100, "bes", "beschreibung", ""),
		new ColumnSpec(7, 100, "mind", "mindestbestandmenge", ""),
		new ColumnSpec(7, 100, "calc_anz", "anzahl", ""),
		new ColumnSpec(7, 100, "calc_ueb", "ueberschuss", ""),
		new ColumnSpec(7, 100, "calc_ek_netto", "Lagerwert EK", "Netto"),
		new ColumnSpec(7, 100, "calc_ek_brutto", "Lagerwert EK", "Brutto"),
		new ColumnSpec(7, 100, "calc_vk1_netto", "Lagerwert VK1", "Netto"),
		new ColumnSpec(7, 100, "calc_vk1_brutto", "Lagerwert VK1", "Brutto"),
		new ColumnSpec(7, 100, "calc_vk2_netto", "Lagerwert VK2", "Netto"),
		new ColumnSpec(7, 100, "calc_vk2_brutto", "Lagerwert VK2", "Brutto"),
		new ColumnSpec(7, 100, "ustsatz", "umsatzsteuersatz", ""),
		new ColumnSpec(7, 100, "vk1_preis", "Preis VK1", ""),
		new ColumnSpec(0, 100, "vk1_typ_bez", "typ", "vk1"),
		new ColumnSpec(7, 100, "vk1_netto", "Preis VK1", "netto"),
		new ColumnSpec(7, 100, "vk1_ust", "umsatzsteuer_vk1", ""),
		new ColumnSpec(7, 100, "vk1_brutto", "Preis VK1", "Brutto"),
		new ColumnSpec(7, 100, "vk2_preis", "Preis VK2", ""),
		new ColumnSpec(0, 100, "vk2_typ_bez", "typ", "vk2"),
		new ColumnSpec(7, 100, "vk2_netto", "Preis VK2", "Netto"),
		new ColumnSpec(7, 100, "vk2_ust", "umsatzsteuer_vk2", ""),
		new ColumnSpec(7, 100, "vk2_brutto", "Preis VK2", "Brutto")
	);

    protected static List list;
    protected static void initDefaultList() {
        list = new ArrayList();
		// Index 4 is the nummer column and index 6 is the artikelname column; the same ColumnSpec
		// objects are added, not copies.
		list.add(columns.get(4));
		list.add(columns.get(6));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		subset.add(columns.get(6));
        enabledCache = enabled;
    }

    /**
     * Boxed, so it can be null before the first getSubset call; isEnabled unboxes it and throws
     * NullPointerException in that state.
     */
    protected static Boolean enabledCache;

    public final static List getList() {
        if (list == null)
            try {
                // When loadList throws, the assignment is skipped and list stays null, which lets
                // the check below build the default.
                list = DictionaryLoader.loadList(tableName, mode, level);
            }
            catch(AppException ex) {
                // Do nothing here
            }
        if (list == null)
            initDefaultList();
        return list;
    }

    public final static List getSubset() {
        if (subset == null)
            try {
                subset = DictionaryStore.loadSubset(tableName, mode, level);
                // Runs only after loadSubset has returned; if either call throws, the catch clears
                // subset and the default sets both the subset and the flag.
                enabledCache = DictionaryStore.loadEnabled(tableName, mode, level);
            }
            catch (AppException ex) {
                // Fall back to the default subset and enabled flag below
                subset = null;
            }
        // Also taken when loadSubset returned null without throwing; initDefaultSubset then
        // replaces the flag that loadEnabled just stored with the static enabled value.
        if (subset == null)
            initDefaultSubset();
        return subset;
    }

    public static List getColumns() {
        return columns;
    }

    public static int getLevel() {
        return level;
    }

    /**
     * enabledCache is not reset, so isEnabled keeps the old value until getSubset runs again.
     */
    public static void clearCache() {
       list = null;
       subset = null;
    }

    public static boolean isEnabled() {
        return enabledCache;
    }
}
