/*
 * Supplies the column setup for the "dict_zahlungsmethode" table at scope 1 and mode 1, which has
 * only two possible columns. Columns and defaults are loaded from the stored settings on first
 * request and cached statically. If loading fails, both fall back to the "bez" entry alone. reset
 * drops the caches, and getFlag needs a prior getDefaults call because only that sets flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class PaymentMethodColumns
{
    protected static String dictKey = "dict_zahlungsmethode";
    protected static int scope = 1;
    protected static int mode = 1;
    protected static boolean defaultFlag = true;
    /**
     * Entry 0 is "bez" and entry 1 is "def"; neither fallback uses "def".
     */
    protected static List allColumns = Arrays.asList(new ColumnSpec[] {
        new ColumnSpec(0, 400, "bez", "bezeichnung", ""), 
        new ColumnSpec(5, 100, "def", "standard", "")});
    protected static List columns;
    protected static List defaults;
    protected static Boolean flag;

    protected static void buildColumns()
    {
        columns = new ArrayList();
        // The fallback list holds one column, "bez".
        columns.add(allColumns.get(0));
    }

    protected static void buildDefaults()
    {
        defaults = new ArrayList();
        // With loading failed, the defaults become ["bez"] and the flag becomes true from
        // defaultFlag.
        defaults.add(allColumns.get(0));
        flag = Boolean.valueOf(defaultFlag);
    }

    public static final List getColumns()
    {
        if(columns == null)
            try
            {
                columns = DictionaryLoader.loadColumns(dictKey, scope, mode);
            }
            catch(AppException appexception) { }
        if(columns == null)
            buildColumns();
        return columns;
    }

    public static final List getDefaults()
    {
        if(defaults == null)
            try
            {
                // If loadFlag below throws, the catch clears this list so the fallback replaces
                // it, and flag keeps whatever value it had.
                defaults = DictionaryStore.loadDefaults(dictKey, scope, mode);
                flag = DictionaryStore.loadFlag(dictKey, scope, mode);
            }
            catch(AppException appexception) { defaults = null; }
        if(defaults == null)
            buildDefaults();
        return defaults;
    }

    public static List getAllColumns()
    {
        return allColumns;
    }

    public static int getMode()
    {
        return mode;
    }

    public static void reset()
    {
        // flag is not reset, so it keeps its last value until getDefaults runs again.
        columns = null;
        defaults = null;
    }

    public static boolean getFlag()
    {
        // Unboxing throws NullPointerException while flag is still null, that is before any
        // getDefaults call.
        return flag.booleanValue();
    }
}
