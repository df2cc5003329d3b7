/*
 * Lazily caches column lists and an enabled flag for the "bibl_item_verleih" records under mode 0.
 * Each getter loads the stored selection while its field is null. When loading fails or yields
 * null, it builds a default from the fixed spec list by index. If the flag load fails, a subset
 * that already loaded is kept and the flag uses its default. clearCache drops both lists so they
 * reload on the next call.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ItemLoanColumns {

    protected static String tableName      = "bibl_item_verleih";
    protected static int    mode           = 0;
    protected static int    loadFlag       = 1;
    protected static boolean defaultEnabled = true;

    /**
     * This is a fixed-size list. Positions 0, 1 and 2 are "dat_am", "dat_bis" and "dat_zur", and 4
     * is "k_nr"; the defaults depend on that order.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(3, 120, "dat_am",   "Ausgeliehen am",    ""),
            new ColumnSpec(3, 120, "dat_bis",  "Ausgeliehen bis",    ""),
            new ColumnSpec(3, 120, "dat_zur",  "Zurückgegeben am",  ""),
            new ColumnSpec(0, 100, "bemerkung","bemerkung",       ""),
            new ColumnSpec(0, 120, "k_nr",    "nummer",         "kunde"),
            new ColumnSpec(0, 100, "k_anrede","anrede",         ""),
            new ColumnSpec(0, 100, "k_name1", "name1",          ""),
            new ColumnSpec(0, 100, "k_name3", "name3",          "")
    });

    protected static List cachedTable;
    protected static List cachedSubset;
    protected static Boolean enabledFlag;

    /**
     * The default uses indices 0, 1, 2 and 4, which skips "bemerkung" at 3 and gives "dat_am",
     * "dat_bis", "dat_zur", "k_nr".
     */
    protected static void initDefaultTable() {
        cachedTable = new ArrayList();
        cachedTable.add(columns.get(0));
        cachedTable.add(columns.get(1));
        cachedTable.add(columns.get(2));
        cachedTable.add(columns.get(4));
    }

    /**
     * The subset falls back to "dat_am" alone, and the flag is reset to true.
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
        // This is reached when loading threw, which leaves the field unassigned, or when it
        // returned null.
        if (cachedTable == null) { initDefaultTable(); }
        return cachedTable;
    }

    /**
     * The returned list is the cache itself, so changes made by a caller persist until clearCache.
     */
    public static final List getCachedSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, mode, loadFlag);
                enabledFlag = DictionaryStore.loadEnabledFlag(tableName, mode, loadFlag);
            } catch (AppException ex) { enabledFlag = defaultEnabled; }
        }
        // If only loadEnabledFlag throws, the loaded subset survives and the catch sets the flag
        // to true. If loadSubset throws or returns null, this line replaces the subset and also
        // overwrites any flag that was loaded.
        if (cachedSubset == null) { initDefaultSubset(); }
        return cachedSubset;
    }

    public static List getColumns()    { return columns; }
    public static int getLoadFlag()    { return loadFlag; }
    /**
     * enabledFlag is not cleared and keeps its last value.
     */
    public static void clearCache()    { cachedTable = null; cachedSubset = null; }
    /**
     * This throws NullPointerException before the first getCachedSubset call, since enabledFlag
     * starts null.
     */
    public static boolean getEnabledFlag() { return enabledFlag.booleanValue(); }
}
