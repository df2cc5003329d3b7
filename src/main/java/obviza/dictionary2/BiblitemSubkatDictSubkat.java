/*
 * Gives the column specs of the dict_subkat_biblitem table for mode 1 and caches a list and a
 * subset in static fields. Both defaults hold only the subkategorie column at index 1. A getter
 * reloads from the dictionary loader or store only while its field is null, so after the first
 * call the result stays until clearCache. isEnabled depends on getSubset having set its flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class BiblitemSubkatDictSubkat {

    protected static String tableName = "dict_subkat_biblitem";
    protected static int mode         = 1;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    protected static List columns = Arrays.asList(
		new ColumnSpec(0, 100, "kat", "kategorie", ""),
		new ColumnSpec(0, 300, "subkat", "subkategorie", ""),
		new ColumnSpec(5, 100, "def", "standard", "")
	);

    protected static List list;
    protected static void initDefaultList() {
        list = new ArrayList();
		list.add(columns.get(1));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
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
        // Reached both when loadList threw and when it returned null.
        if (list == null)
            initDefaultList();
        return list;
    }

    public final static List getSubset() {
        if (subset == null)
            try {
                subset = DictionaryStore.loadSubset(tableName, mode, level);
                // Set only after loadSubset has returned; if this call throws, the subset just
                // loaded is cleared too and the default takes over.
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

    /**
     * enabledCache survives this reset and keeps its value until the next getSubset call.
     */
    public static void clearCache() {
       list = null;
       subset = null;
    }

    public static boolean isEnabled() {
        return enabledCache;
    }
}
