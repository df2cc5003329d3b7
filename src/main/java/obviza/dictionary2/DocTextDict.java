/*
 * Holds the document text-template column catalogue and lazily caches the columns and selection
 * loaded for dictKey with dictMode 0. When loading throws AppException or returns null, it falls
 * back to defaults picked by index. The caches are static and shared by all callers until clear()
 * resets them.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocTextDict
{
    protected static String dictKey = "dict_dokumententexte";
    protected static int dictMode = 0;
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
     * Fallback when loading failed: the "bez" entry at index 0 and the "def" entry at index 3, as
     * the same ColumnSpec objects held in columns rather than copies.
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

    public final static List getSelection()
    {
        if (cachedSelection == null)
        {
            try
            {
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                // If this throws after read succeeded, the catch discards the loaded selection, so
                // the list and the flag fall back to their defaults together.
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

    /**
     * Returns the shared fixed-size catalogue itself, so any set() by a caller is seen by every
     * later lookup.
     */
    public static List getAllColumns()
    {
        return columns;
    }

    public static int getLevel()
    {
        return level;
    }

    /**
     * Resets only the two lists; cachedFlag keeps its last value until getSelection assigns it
     * again.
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
