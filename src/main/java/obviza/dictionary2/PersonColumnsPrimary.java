/*
 * Lazily caches column lists and an enabled flag for "bibl_person" records under mode 0.
 * getCachedTable and getCachedSubset try the external loader while their fields are null. When
 * that fails or yields null, they build defaults by index from the fixed spec list. A failure in
 * the flag load discards an already loaded subset. clearCache nulls both lists so the next call
 * reloads them.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class PersonColumnsPrimary {

    protected static String tableName      = "bibl_person";
    protected static int    mode           = 0;
    protected static int    loadFlag       = 1;
    protected static boolean defaultEnabled = true;

    /**
     * This is a fixed-size list. The defaults pick index 4, the "-5"/"nummer" spec, and index 5,
     * "name1", so inserting entries before them shifts the defaults.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1",       "createdt",   ""),
            new ColumnSpec(-2, 100, "-2",       "createtime", ""),
            new ColumnSpec(-3, 100, "-3",       "updatedt",   ""),
            new ColumnSpec(-4, 100, "-4",       "updatetime", ""),
            new ColumnSpec(-5, 100, "-5",       "nummer",     ""),
            new ColumnSpec(0, 400, "name1",     "name1",      ""),
            new ColumnSpec(0, 100, "bemerkung", "bemerkung",  "")
    });

    protected static List    cachedTable;
    protected static List    cachedSubset;
    protected static Boolean enabledFlag;

    /**
     * The default table is "-5" ("nummer") followed by "name1", both shared from columns.
     */
    protected static void initDefaultTable() {
        cachedTable = new ArrayList();
        cachedTable.add(columns.get(4));
        cachedTable.add(columns.get(5));
    }

    /**
     * The subset falls back to "name1" alone, and the flag is reset to defaultEnabled, which is
     * true.
     */
    protected static void initDefaultSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(5));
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

    /**
     * The returned list is the cached instance, so caller changes persist until clearCache.
     */
    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag  = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { cachedSubset = null; }
        }
        // If loadSubset succeeds but loadEnabledFlag throws, the catch nulls the subset, so both
        // subset and flag come from the defaults. A null result from loadSubset also overwrites a
        // loaded flag.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List    getColumns()    { return columns; }
    public static int     getLoadFlag()   { return loadFlag; }
    /**
     * enabledFlag is not reset and keeps its last value.
     */
    public static void    clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * Until getCachedSubset has run, enabledFlag is null and this unboxing throws
     * NullPointerException.
     */
    public static boolean getEnabledFlag(){ return enabledFlag.booleanValue(); }
}
