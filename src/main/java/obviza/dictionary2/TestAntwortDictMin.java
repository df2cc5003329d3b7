/*
 * Describes the test_dict_antwort table for mode 1, with the same six column keys as the mode 0
 * variant, each given 1 as its second constructor argument. getList and getSubset load once
 * through the dictionary loader or store and keep the result in static fields until clearCache. On
 * AppException or a null result they build defaults from the columns list. getSubset also sets the
 * flag that isEnabled returns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TestAntwortDictMin {

    protected static String tableName = "test_dict_antwort";
    protected static int mode         = 1;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    protected static List columns = Arrays.asList(
		new ColumnSpec(-1, 1, "-1", "createdt", ""),
		new ColumnSpec(-2, 1, "-2", "createtime", ""),
		new ColumnSpec(-3, 1, "-3", "updatedt", ""),
		new ColumnSpec(-4, 1, "-4", "updatetime", ""),
		new ColumnSpec(0, 1, "antwort", "antwort", ""),
		new ColumnSpec(5, 1, "richtig", "Richtige Antwort", "")
	);

    protected static List list;
    protected static void initDefaultList() {
        // The default list has seven entries, starting with the antwort column at index 4; the
        // entries are the same ColumnSpec objects held in columns.
        list = new ArrayList();
		list.add(columns.get(4));
		list.add(columns.get(0));
		list.add(columns.get(5));
		list.add(columns.get(0));
		list.add(columns.get(1));
		list.add(columns.get(2));
		list.add(columns.get(3));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		// The default subset holds only the createdt column at index 0.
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
                subset = DictionaryStore.loadSubset(tableName, mode, level);
                // Set only after loadSubset has returned; a throw here still clears subset in the
                // catch.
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
        // Unboxing a still-null enabledCache throws NullPointerException, so getSubset must come
        // first.
        return enabledCache;
    }
}
