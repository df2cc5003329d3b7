/*
 * Keeps the column specs of the dict_subkat_leistung table for mode 0, with kategorie,
 * subkategorie and standard, plus a cached list and subset drawn from them. getList and getSubset
 * load through the dictionary loader and store the first time their field is null and keep the
 * result afterwards. On AppException or a null result they use defaults built from the columns
 * list. getSubset must run before isEnabled, since only it sets the returned flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class LeistungSubkatDictAll {

    protected static String tableName = "dict_subkat_leistung";
    protected static int mode         = 0;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    /**
     * Referenced by index in initDefaultList and initDefaultSubset, so changing the order changes
     * the defaults.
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
        // The default flag comes from the static enabled field, which is true here.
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
       // Only the two selections are reset; the enabled flag stays cached.
       subset = null;
    }

    public static boolean isEnabled() {
        return enabledCache;
    }
}
