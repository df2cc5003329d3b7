/*
 * Supplies the column setup for the table stored under "dict_zuzahlenbis" at scope 0 and mode 1.
 * getColumns and getDefaults each try the stored settings once, then cache the result in static
 * fields shared by all callers. If loading throws or yields null, they fall back to lists built
 * from allColumns. reset clears both caches so the next calls reload, and getFlag reads the flag
 * that getDefaults sets, so getDefaults must run before getFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class CopayDetailColumns
{
    protected static String dictKey = "dict_zuzahlenbis";
    protected static int scope = 0;
    protected static int mode = 1;
    protected static boolean defaultFlag = true;
    /**
     * Fixed-size list backed by the array, returned as is by getAllColumns and used by both
     * fallbacks; the fallbacks pick entries by position, so reordering this array changes them.
     */
    protected static List allColumns = Arrays.asList(new ColumnSpec[] {
        new ColumnSpec(0, 200, "bez", "bezeichnung", ""), new ColumnSpec(0, 100, "anz", "anzahl", ""), new ColumnSpec(0, 130, "einheit_bez", "einheit", ""), new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List columns;
    protected static List defaults;
    protected static Boolean flag;

    protected static void buildColumns()
    {
        // The fallback shows all four entries in allColumns order, "def" included.
        columns = new ArrayList();
        columns.add(allColumns.get(0));
        columns.add(allColumns.get(1));
        columns.add(allColumns.get(2));
        columns.add(allColumns.get(3));
    }

    protected static void buildDefaults()
    {
        defaults = new ArrayList();
        defaults.add(allColumns.get(0));
        flag = Boolean.valueOf(defaultFlag);
    }

    public static final List getColumns()
    {
        if(columns == null)
            try
            {
                // A thrown AppException leaves columns null, so the null check below builds the
                // fallback; a loaded non-null list stays cached until reset.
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
                // Defaults load before the flag. If loadFlag throws, the loaded defaults are
                // dropped and rebuilt below with the default flag.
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
        // flag is not cleared here, so getFlag keeps returning the last value until getDefaults
        // runs again.
        columns = null;
        defaults = null;
    }

    public static boolean getFlag()
    {
        // flag is null until the first getDefaults call, so unboxing it before then throws
        // NullPointerException.
        return flag.booleanValue();
    }
}
