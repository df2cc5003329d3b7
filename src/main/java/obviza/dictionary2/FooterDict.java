/*
 * Supplies the column catalogue for the dictionary keyed "dict_footer" and lazily caches the
 * displayed columns and the selection, read with dictMode 0 and level 1. An AppException or a null
 * result during loading is absorbed by index-based defaults. The cached state is shared statically
 * until clear().
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class FooterDict
{
    protected static String dictKey = "dict_footer";
    protected static int dictMode = 0;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 100, "bez", "bezeichnung", ""),
        new ColumnSpec(0, 100, "anz", "spaltenanzahl", ""),
        new ColumnSpec(0, 80, "col1", "spalte_1", ""),
        new ColumnSpec(0, 80, "col2", "spalte_2", ""),
        new ColumnSpec(0, 80, "col3", "spalte_3", ""),
        new ColumnSpec(0, 80, "col4", "spalte_4", ""),
        new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * The fallback shows every catalogue entry except "anz" at index 1: indices 0 and 2 through 6,
     * six columns in all.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(0));
        cachedColumns.add(columns.get(2));
        cachedColumns.add(columns.get(3));
        cachedColumns.add(columns.get(4));
        cachedColumns.add(columns.get(5));
        cachedColumns.add(columns.get(6));
    }

    protected static void buildDefaultSelection()
    {
        cachedSelection = new ArrayList();
        cachedSelection.add(columns.get(0));
        cachedFlag = defaultFlag;
    }

    public final static List getColumns()
    {
        if (cachedColumns == null)
        {
            try
            {
                // No logging or rethrow: an AppException just leaves the cache null for the
                // fallback below.
                cachedColumns = DictionaryLoader.load(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
            }
        }

        if (cachedColumns == null) buildDefaultColumns();

        return cachedColumns;
    }

    public final static List getSelection()
    {
        if (cachedSelection == null)
        {
            try
            {
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                // If read succeeds but this throws, the handler below drops the list, so the
                // defaults replace both the list and the flag.
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

        if (cachedSelection == null) buildDefaultSelection();

        return cachedSelection;
    }

    public static List getAllColumns()
    {
        // Hands out the static catalogue itself, so changes made through set() are visible to
        // every caller.
        return columns;
    }

    public static int getLevel()
    {
        return level;
    }

    public static void clear()
    {
        cachedColumns = null;
        cachedSelection = null;
    }

    /**
     * Assumes getSelection has already run; clear() leaves this value untouched.
     */
    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
