/*
 * Lazily caches the column lists used for "bibl_item" records under mode 0, together with an
 * enabled flag. The full list of available column specs is fixed at class load. getCachedTable and
 * getCachedSubset load a stored selection from the external loader and store on their first call
 * after a clear. If nothing loads, each builds a default selection by picking entries from that
 * list by index. clearCache nulls both lists so the next getter call reloads them. The enabled
 * flag is assigned only through getCachedSubset, so getEnabledFlag depends on that call having
 * run.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ItemColumnsPrimary {

    protected static String tableName      = "bibl_item";
    protected static int    mode           = 0;
    protected static int    loadFlag       = 1;
    /**
     * This is the flag's fallback when no stored value can be used. It is false here, while
     * ItemColumnsSecondary uses true.
     */
    protected static boolean defaultEnabled = false;

    /**
     * This is a fixed-size list, so set works but add and remove throw
     * UnsupportedOperationException. The defaults below address entries by position: index 4 is
     * the "-5"/"nummer" spec, and 7, 8 and 9 are "typ", "bez" and "kat". Inserting or removing an
     * entry before index 10 changes which columns the defaults pick.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1",            "createdt",           ""),
            new ColumnSpec(-2, 100, "-2",            "createtime",         ""),
            new ColumnSpec(-3, 100, "-3",            "updatedt",           ""),
            new ColumnSpec(-4, 100, "-4",            "updatetime",         ""),
            new ColumnSpec(-5, 100, "-5",            "nummer",             ""),
            new ColumnSpec(0, 100, "create_ben",     "Ersteller",          ""),
            new ColumnSpec(0, 100, "update_ben",     "Letzter Bearbeiter", ""),
            new ColumnSpec(0, 150, "typ",            "typ",                ""),
            new ColumnSpec(0, 150, "bez",            "bezeichnung",        ""),
            new ColumnSpec(0, 100, "kat",            "kategorie",          ""),
            new ColumnSpec(0, 100, "subkat",         "subkategorie",       ""),
            new ColumnSpec(0, 100, "bes",            "beschreibung",       ""),
            new ColumnSpec(0, 100, "autor_nr",       "nummer",             "autor"),
            new ColumnSpec(0, 100, "autor_name",     "name1",              "autor"),
            new ColumnSpec(0, 100, "ebene1",         "Gebäude",            ""),
            new ColumnSpec(0, 100, "ebene2",         "Raum",               ""),
            new ColumnSpec(0, 100, "ebene3",         "Schrank",            ""),
            new ColumnSpec(0, 100, "ebene4",         "regal",              ""),
            new ColumnSpec(0, 100, "serialnum",      "seriennummer",       ""),
            new ColumnSpec(0, 100, "strichcode",     "strichcode",         ""),
            new ColumnSpec(0, 100, "isbn",           "ISBN",               ""),
            new ColumnSpec(0, 100, "seitenanz",      "seitenanzahl",       ""),
            new ColumnSpec(0, 100, "buchdecke",      "buchdecke",          ""),
            new ColumnSpec(0, 100, "filmstudio",     "filmstudio",         ""),
            new ColumnSpec(0, 100, "dauer",          "dauer",              ""),
            new ColumnSpec(5, 100, "untertitel",     "untertitel",         ""),
            new ColumnSpec(0, 100, "jahr",           "jahr",               ""),
            new ColumnSpec(0, 100, "monat",          "monat",              ""),
            new ColumnSpec(0, 100, "verlag",         "verlag",             ""),
            new ColumnSpec(0, 100, "stadt",          "stadt",              ""),
            new ColumnSpec(0, 100, "region",         "region",             ""),
            new ColumnSpec(0, 100, "land",           "land",               ""),
            new ColumnSpec(0, 100, "auflage",        "auflage",            ""),
            new ColumnSpec(0, 100, "aufhoehe",       "Auflagenhöhe",       ""),
            new ColumnSpec(0, 100, "lang",           "sprache",            ""),
            new ColumnSpec(0, 100, "orgname",        "Originaler Name",    ""),
            new ColumnSpec(0, 100, "breite",         "breite",             ""),
            new ColumnSpec(0, 100, "hoehe",          "Höhe",               ""),
            new ColumnSpec(0, 100, "tiefe",          "tiefe",              ""),
            new ColumnSpec(0, 100, "gewicht",        "gewicht",            ""),
            new ColumnSpec(0, 100, "fmt",            "format",             ""),
            new ColumnSpec(0, 100, "pfad",           "pfad",               ""),
            new ColumnSpec(7, 100, "preis_neu",      "Preis neu",          ""),
            new ColumnSpec(7, 100, "preis_g",        "Preis gebraucht",    ""),
            new ColumnSpec(0, 100, "zustand",        "zustand",            ""),
            new ColumnSpec(0, 100, "bewertung",      "bewertung",          ""),
            new ColumnSpec(0, 100, "zus_1",          "zusatzfeld_1",       ""),
            new ColumnSpec(0, 100, "zus_2",          "zusatzfeld_2",       ""),
            new ColumnSpec(0, 100, "zus_3",          "zusatzfeld_3",       ""),
            new ColumnSpec(0, 100, "stat",           "status",             "verleihung")
    });

    protected static List    cachedTable;
    protected static List    cachedSubset;
    protected static Boolean enabledFlag;

    /**
     * The default order is built from indices 7, 4, 8 and 9, giving "typ", "-5" ("nummer"), "bez"
     * and "kat". Those are shared ColumnSpec instances from columns, not copies.
     */
    protected static void initDefaultTable() {
        cachedTable = new ArrayList();
        cachedTable.add(columns.get(7));
        cachedTable.add(columns.get(4));
        cachedTable.add(columns.get(8));
        cachedTable.add(columns.get(9));
    }

    /**
     * The default subset is the single "-5" ("nummer") spec at index 4. Because the flag is set
     * here, any fallback to the default subset also resets enabledFlag.
     */
    protected static void initDefaultSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(4));
        enabledFlag = defaultEnabled;
    }

    // Loads the stored setting; falls back to the built-in defaults if loading fails
    public static final List getCachedTable() {
        // The load is retried on every call for as long as the field stays null. A thrown
        // AppException is swallowed, which leaves the field null for the check below.
        if (cachedTable == null) {
            try { cachedTable = DictionaryLoader.loadColumns(tableName, mode, loadFlag); }
            catch (AppException ex) { }
        }
        // This handles both a thrown exception and a loader that returned null.
        if (cachedTable == null) { initDefaultTable(); }
        return cachedTable;
    }

    /**
     * The returned list is the cached object itself, so a caller's changes to it persist until
     * clearCache.
     */
    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag  = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { cachedSubset = null; }
        }
        // If loadSubset succeeded but loadEnabledFlag threw, the catch has nulled the subset, so
        // the defaults replace the loaded list and the flag becomes false. A null result from
        // loadSubset also overrides any flag that was loaded.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List    getColumns()    { return columns; }
    public static int     getLoadFlag()   { return loadFlag; }
    /**
     * enabledFlag is not reset here; it keeps its last value until getCachedSubset loads again.
     */
    public static void    clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * This throws NullPointerException if getCachedSubset has never been called, because
     * enabledFlag starts out null.
     */
    public static boolean getEnabledFlag(){ return enabledFlag.booleanValue(); }
}
