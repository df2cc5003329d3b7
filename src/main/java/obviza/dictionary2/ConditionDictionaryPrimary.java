/*
 * Lazily caches two column lists and an enabled flag for the "bibl_dict_zustand" dictionary under
 * mode 0. getCachedTable and getCachedSubset each try the external loader while their field is
 * null, and otherwise build a list from the single column spec. clearCache nulls both lists so the
 * next call reloads them. getEnabledFlag holds a value only after getCachedSubset has run, because
 * that path alone assigns the flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ConditionDictionaryPrimary {

    protected static String tableName      = "bibl_dict_zustand";
    protected static int    mode           = 0;
    protected static int    loadFlag       = 1;
    protected static boolean defaultEnabled = true;

    /**
     * Arrays.asList returns a fixed-size list. The default lists hold these same ColumnSpec
     * instances, fetched by index, not copies.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(0, 400, "bez",  "bezeichnung",  "")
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
        // This runs both when the loader threw, which leaves the field unassigned, and when it
        // returned null.
        if (cachedTable == null) { initDefaultTable(); }
        return cachedTable;
    }

    /**
     * The returned list is the cached instance, so a caller's changes to it last until clearCache.
     */
    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag  = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { cachedSubset = null; }
        }
        // If loadSubset succeeds but loadEnabledFlag throws, the catch has nulled the subset, so
        // the loaded list is dropped and both subset and flag come from the defaults. If
        // loadSubset returns null without throwing, initDefaultSubset also replaces whatever flag
        // was loaded.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List    getColumns()    { return columns; }
    public static int     getLoadFlag()   { return loadFlag; }
    /**
     * enabledFlag is left untouched and keeps its last value until getCachedSubset next loads.
     */
    public static void    clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * This throws NullPointerException if called before any getCachedSubset, since enabledFlag
     * starts out null.
     */
    public static boolean getEnabledFlag(){ return enabledFlag.booleanValue(); }
}
