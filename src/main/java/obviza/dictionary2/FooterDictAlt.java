/*
 * Supplies the column catalogue for the dictionary keyed "dict_footer" and caches the columns and
 * selection read with dictMode 1 and level 1. Both lists are fetched on first request and kept in
 * static fields until clear(). A thrown AppException or a null result is replaced by the single
 * first catalogue entry.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class FooterDictAlt
{
    protected static String dictKey = "dict_footer";
    protected static int dictMode = 1;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 400, "bez", "bezeichnung", ""),
        new ColumnSpec(0, 100, "anz", "spaltenanzahl", ""),
        new ColumnSpec(0, 100, "col1", "spalte_1", ""),
        new ColumnSpec(0, 100, "col2", "spalte_2", ""),
        new ColumnSpec(0, 100, "col3", "spalte_3", ""),
        new ColumnSpec(0, 100, "col4", "spalte_4", ""),
        new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * Without a loaded list only "bez" at index 0 is shown, and buildDefaultSelection picks the
     * same entry, so both fallbacks depend on it staying first.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(0));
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
                // Skipped entirely once cachedSelection is non-null; only clear() makes the store
                // be read again.
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

        // Reached on a caught exception or a null read; in both cases cachedFlag ends up as
        // defaultFlag, which is true.
        if (cachedSelection == null) buildDefaultSelection();

        return cachedSelection;
    }

    public static List getAllColumns()
    {
        return columns;
    }

    public static int getLevel()
    {
        return level;
    }

    /**
     * Empties the list caches but not cachedFlag.
     */
    public static void clear()
    {
        cachedColumns = null;
        cachedSelection = null;
    }

    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
