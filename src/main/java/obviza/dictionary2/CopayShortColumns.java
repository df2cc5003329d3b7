/*
 * Supplies a narrower column setup for the same "dict_zuzahlenbis" key as CopayDetailColumns, kept
 * apart by scope 1. Loaded columns, defaults and the flag are cached in static fields on first
 * use. When the stored settings are missing or loading throws, the code falls back to a subset of
 * allColumns. reset empties the caches for a reload, and getFlag depends on getDefaults having run
 * first.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class CopayShortColumns
{
    protected static String dictKey = "dict_zuzahlenbis";
    /**
     * Only this value differs from CopayDetailColumns in the load key, so the two classes read
     * separate stored settings for the same dictionary.
     */
    protected static int scope = 1;
    protected static int mode = 1;
    protected static boolean defaultFlag = true;
    /**
     * Same keys as CopayDetailColumns but with different second arguments, for example 100 instead
     * of 200 for "bez".
     */
    protected static List allColumns = Arrays.asList(new ColumnSpec[] {
        new ColumnSpec(0, 100, "bez", "bezeichnung", ""), new ColumnSpec(0, 100, "anz", "anzahl", ""), new ColumnSpec(0, 200, "einheit_bez", "einheit", ""), new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List columns;
    protected static List defaults;
    protected static Boolean flag;

    protected static void buildColumns()
    {
        columns = new ArrayList();
        // The fallback skips "bez" and "def" and yields ["anz", "einheit_bez"], taken by index 1
        // and 2.
        columns.add(allColumns.get(1));
        columns.add(allColumns.get(2));
    }

    protected static void buildDefaults()
    {
        defaults = new ArrayList();
        // The fallback default is "anz", with the flag set from defaultFlag, which is true.
        defaults.add(allColumns.get(1));
        flag = Boolean.valueOf(defaultFlag);
    }

    public static final List getColumns()
    {
        if(columns == null)
            try
            {
                // On AppException, columns stays null and the fallback below is built.
                columns = DictionaryLoader.loadColumns(dictKey, scope, mode);
            }
            catch(AppException appexception) { }
        if(columns == null)
            buildColumns();
        return columns;
    }

    /**
     * A cached non-null list is returned as is; only reset forces a reload. If loadFlag throws
     * after loadDefaults succeeds, the loaded list is dropped and the built-in list and flag are
     * used.
     */
    public static final List getDefaults()
    {
        if(defaults == null)
            try
            {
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
        columns = null;
        // The flag survives reset until the next getDefaults call overwrites it.
        defaults = null;
    }

    public static boolean getFlag()
    {
        // Throws NullPointerException if getDefaults has never set flag.
        return flag.booleanValue();
    }
}
