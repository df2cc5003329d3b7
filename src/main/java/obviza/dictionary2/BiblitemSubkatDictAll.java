/*
 * Lists the three column specs of the dict_subkat_biblitem table for mode 0 and caches a list and
 * a subset of them in static fields until clearCache empties them. Each getter tries its loader
 * once and falls back to a default built from the columns list when the load throws AppException
 * or returns null. getSubset also sets the flag behind isEnabled, so it must run before isEnabled.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class BiblitemSubkatDictAll {

    protected static String tableName = "dict_subkat_biblitem";
    protected static int mode         = 0;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    /**
     * The defaults take these by indexes 0 to 2, all three for the list and the first two for the
     * subset, so their order matters.
     */
    protected static List columns = Arrays.asList(
		new ColumnSpec(0, 250, "kat", "kategorie", ""),
		new ColumnSpec(0, 250, "subkat", "subkategorie", ""),
		new ColumnSpec(5, 50, "def", "standard", "")
	);

    protected static List list;
    protected static void initDefaultList() {
        list = new ArrayList();
		list.add(columns.get(0));
		list.add(columns.get(1));
		list.add(columns.get(2));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		subset.add(columns.get(0));
		subset.add(columns.get(1));
        // When loadSubset returned null without throwing, this overwrites the flag that
        // loadEnabled had just stored.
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
        // Throws NullPointerException while enabledCache is still null, which is the case before
        // any getSubset call.
        return enabledCache;
    }
}
