/*
 * Lazily caches column lists and an enabled flag for "bibl_item_person" records under mode 0. Each
 * getter loads the stored selection while its field is null and falls back to defaults picked from
 * the three fixed specs. A failed flag load keeps an already loaded subset and uses the default
 * flag. clearCache nulls both lists to force a reload.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ItemPersonColumns {

    protected static String tableName      = "bibl_item_person";
    protected static int    mode           = 0;
    protected static int    loadFlag       = 1;
    protected static boolean defaultEnabled = true;

    /**
     * This is a fixed-size list whose three positions, "person_nr", "person_name" and "rolle", are
     * referenced by the defaults.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(0, 100, "person_nr",   "nummer", "person"),
            new ColumnSpec(0, 300, "person_name", "name",   ""),
            new ColumnSpec(0, 150, "rolle",       "rolle",  "")
    });

    protected static List    cachedTable;
    protected static List    cachedSubset;
    protected static Boolean enabledFlag;

    /**
     * The default table lists all three specs in declaration order, as the same shared instances.
     */
    protected static void initDefaultTable() {
        cachedTable = new ArrayList();
        cachedTable.add(columns.get(0));
        cachedTable.add(columns.get(1));
        cachedTable.add(columns.get(2));
    }

    /**
     * The subset falls back to "person_nr" alone, and the flag is reset to true.
     */
    protected static void initDefaultSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(0));
        enabledFlag = defaultEnabled;
    }

    // Loads the stored setting; falls back to the built-in defaults if loading fails
    public static final List getCachedTable() {
        if (cachedTable == null) {
            try { cachedTable = DictionaryLoader.loadColumns(tableName, mode, loadFlag); }
            catch (AppException ex) { }
        }
        // This covers both a swallowed exception, which leaves the field null, and a null result
        // from the loader.
        if (cachedTable == null) { initDefaultTable(); }
        return cachedTable;
    }

    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag  = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { enabledFlag = defaultEnabled; }
        }
        // If loadSubset succeeded but loadEnabledFlag threw, the loaded subset is kept with the
        // flag set to true. A null subset replaces any flag that was loaded.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List    getColumns()    { return columns; }
    public static int     getLoadFlag()   { return loadFlag; }
    /**
     * enabledFlag keeps its value across the clear.
     */
    public static void    clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * This throws NullPointerException until getCachedSubset has run once.
     */
    public static boolean getEnabledFlag(){ return enabledFlag.booleanValue(); }
}
