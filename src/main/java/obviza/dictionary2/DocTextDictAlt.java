/*
 * Caches column and selection data for the document text templates read with dictMode 1. The
 * catalogue below serves both as the source of fallback entries and as the full list returned by
 * getAllColumns. Loading happens on the first getColumns or getSelection call, and the results
 * stay in static fields until clear().
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocTextDictAlt
{
    protected static String dictKey = "dict_dokumententexte";
    protected static int dictMode = 1;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 400, "bez", "textvorlage", ""),
        new ColumnSpec(0, 100, "txt1", "textblock_1", ""),
        new ColumnSpec(0, 100, "txt2", "textblock_2", ""),
        new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * Used when the loader threw AppException or returned null: keeps "bez" (index 0) and "def"
     * (index 3), so reordering the catalogue changes these defaults.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(0));
        cachedColumns.add(columns.get(3));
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

    /**
     * Lazy: the store is consulted only while cachedSelection is null, that is, on first use or
     * after clear().
     */
    public final static List getSelection()
    {
        if (cachedSelection == null)
        {
            try
            {
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

        // Also sets cachedFlag to defaultFlag, true here, overriding any flag read just before.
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

    public static void clear()
    {
        cachedColumns = null;
        cachedSelection = null;
    }

    /**
     * Relies on getSelection having assigned cachedFlag earlier.
     */
    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
