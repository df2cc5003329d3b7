/*
 * Lazily caches two column lists and an enabled flag for the "bibl_dict_zustand" dictionary under
 * mode 1. Each getter tries the external loader while its field is null and falls back to a list
 * holding the single column spec. clearCache nulls both lists so they reload on the next call. The
 * enabled flag is assigned only through getCachedSubset.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ConditionDictionarySecondary {

    protected static String tableName      = "bibl_dict_zustand";
    protected static int    mode           = 1;
    protected static int    loadFlag       = 1;
    protected static boolean defaultEnabled = true;

    /**
     * This is a fixed-size list. Its one spec differs from ConditionDictionaryPrimary's only in
     * the second argument, 300 instead of 400.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(0, 300, "bez",  "bezeichnung",  "")
    });

    protected static List    cachedTable;
    protected static List    cachedSubset;
    protected static Boolean enabledFlag;

    protected static void initDefaultTable() {
        cachedTable = new ArrayList();
        cachedTable.add(columns.get(0));
    }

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
        // This is reached when loading threw, which leaves the field unassigned, or when the
        // loader returned null.
        if (cachedTable == null) { initDefaultTable(); }
        return cachedTable;
    }

    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag  = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { cachedSubset = null; }
        }
        // A failure in loadEnabledFlag discards a subset that had already loaded, because the
        // catch nulls it. A null subset also resets the flag to defaultEnabled, even if a flag was
        // loaded.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List    getColumns()    { return columns; }
    public static int     getLoadFlag()   { return loadFlag; }
    /**
     * enabledFlag is not cleared here and keeps its previous value.
     */
    public static void    clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * Call getCachedSubset first; until then enabledFlag is null and unboxing it throws
     * NullPointerException.
     */
    public static boolean getEnabledFlag(){ return enabledFlag.booleanValue(); }
}
