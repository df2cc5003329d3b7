/*
 * Describes the test_dict_aufgabe table for mode 0: four timestamp columns, nummer, and the typ,
 * schwierigkeitsgrad, gewichtung, beschreibung, antwort and kommentar columns. getList and
 * getSubset fill static fields from the dictionary loader or store on first use and return the
 * cached lists after that. An AppException or a null result makes them build a default from the
 * columns list. getSubset also sets the flag that isEnabled returns, and clearCache makes both
 * getters load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TestAufgabeDict {

    protected static String tableName = "test_dict_aufgabe";
    protected static int mode         = 0;
    protected static int level        = 1;
    protected static boolean enabled  = true;

    /**
     * The first five entries carry negative first arguments that match their string keys; the
     * defaults refer to entries by index, so order matters.
     */
    protected static List columns = Arrays.asList(
		new ColumnSpec(-1, 100, "-1", "createdt", ""),
		new ColumnSpec(-2, 100, "-2", "createtime", ""),
		new ColumnSpec(-3, 100, "-3", "updatedt", ""),
		new ColumnSpec(-4, 100, "-4", "updatetime", ""),
		new ColumnSpec(-5, 150, "-5", "nummer", ""),
		new ColumnSpec(0, 150, "typ", "typ", ""),
		new ColumnSpec(0, 100, "schwierigkeitsgrad", "schwierigkeitsgrad", ""),
		new ColumnSpec(7, 100, "gewichtung", "gewichtung", ""),
		new ColumnSpec(0, 100, "bes", "beschreibung", ""),
		new ColumnSpec(0, 100, "antwort", "antwort", ""),
		new ColumnSpec(0, 100, "kommentar", "kommentar", "")
	);

    protected static List list;
    protected static void initDefaultList() {
        list = new ArrayList();
		// Indexes 4 to 7 are nummer, typ, schwierigkeitsgrad and gewichtung.
		list.add(columns.get(4));
		list.add(columns.get(5));
		list.add(columns.get(6));
		list.add(columns.get(7));
    }

    protected static List subset;
    protected static void initDefaultSubset() {
        subset = new ArrayList();
		// Index 4, the nummer column, is the only default subset entry.
		subset.add(columns.get(4));
        enabledCache = enabled;
    }

    protected static Boolean enabledCache;

    public final static List getList() {
        if (list == null)
            try {
                // On AppException, list keeps its null value and the default list is built below.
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
        // Throws NullPointerException if called before getSubset has set enabledCache.
        return enabledCache;
    }
}
