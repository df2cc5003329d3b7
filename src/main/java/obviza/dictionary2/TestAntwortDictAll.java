/*
 * Describes the test_dict_antwort table for mode 0: four timestamp columns, the antwort text
 * column and the richtig flag column. Column selections are loaded once through the dictionary
 * loader and store into static fields and kept until clearCache. When a load throws AppException
 * or returns null, a default from the columns list is used. isEnabled returns the flag that
 * getSubset sets.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TestAntwortDictAll {

    protected static String tableName = "test_dict_antwort";
    protected static int mode         = 0;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    /**
     * Indexes 0 to 3 are the timestamp columns, which have negative first arguments; the defaults
     * use indexes 4 and 5 for the list and index 0 for the subset.
     */
    protected static List columns = Arrays.asList(
		new ColumnSpec(-1, 100, "-1", "createdt", ""),
		new ColumnSpec(-2, 100, "-2", "createtime", ""),
		new ColumnSpec(-3, 100, "-3", "updatedt", ""),
		new ColumnSpec(-4, 100, "-4", "updatetime", ""),
		new ColumnSpec(0, 300, "antwort", "antwort", ""),
		new ColumnSpec(5, 100, "richtig", "Richtige Antwort", "")
	);

    protected static List list;
    protected static void initDefaultList() {
        list = new ArrayList();
		list.add(columns.get(4));
		list.add(columns.get(5));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		// Index 0 is the createdt column, so the default subset holds only that column.
		subset.add(columns.get(0));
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
                // If this throws, subset stays null and the default subset is built after the
                // catch.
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
        // Throws NullPointerException until getSubset has set enabledCache.
        return enabledCache;
    }
}
