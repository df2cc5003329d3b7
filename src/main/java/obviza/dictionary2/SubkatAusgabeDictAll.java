/*
 * Holds the three column specs of the dict_subkat_ausgabe table for mode 0 and caches a list and
 * subset of them in static fields shared by all callers. getList and getSubset each try a load
 * while their field is null and otherwise return the cached list. A thrown AppException or a null
 * result makes them build a default from the columns list instead. getSubset sets the enabled flag
 * alongside the subset, and clearCache forces both selections to load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SubkatAusgabeDictAll {

    protected static String tableName = "dict_subkat_ausgabe";
    protected static int mode         = 0;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    protected static List columns = Arrays.asList(
		new ColumnSpec(0, 250, "kat", "kategorie", ""),
		new ColumnSpec(0, 250, "subkat", "subkategorie", ""),
		new ColumnSpec(5, 50, "def", "standard", "")
	);

    protected static List list;
    /**
     * The default list holds all three columns, in the same order as the columns list.
     */
    protected static void initDefaultList() {
        list = new ArrayList();
		list.add(columns.get(0));
		list.add(columns.get(1));
		list.add(columns.get(2));
    }

    protected static List subset;
    /**
     * The default subset holds kategorie and subkategorie; the standard column is left out.
     */
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		subset.add(columns.get(0));
		subset.add(columns.get(1));
        enabledCache = enabled;
    }

    protected static Boolean enabledCache;

    public final static List getList() {
        if (list == null)
            try {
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
                // If this throws after loadSubset succeeded, the loaded subset is dropped and the
                // defaults set enabledCache.
                enabledCache = DictionaryStore.loadEnabled(tableName, mode, level);
            }
            catch (AppException ex) {
                // Fall back to the default subset and enabled flag below
                subset = null;
            }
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

    public static void clearCache() {
       list = null;
       subset = null;
    }

    public static boolean isEnabled() {
        // Unboxes enabledCache, so it throws NullPointerException if getSubset has not run yet.
        return enabledCache;
    }
}
