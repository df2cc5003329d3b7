/*
 * Holds a three-entry column catalogue for the dictionary keyed "dict_subkat_leistung" and caches
 * the columns and selection loaded with dictMode 1 and level 1 on first request. When loading
 * throws AppException or returns null, defaults built from the catalogue take their place. The
 * static caches persist until clear().
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SubcategoryDict
{
    protected static String dictKey = "dict_subkat_leistung";
    protected static int dictMode = 1;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 100, "kat", "kategorie", ""),
        new ColumnSpec(0, 300, "subkat", "subkategorie", ""),
        new ColumnSpec(5, 100, "def", "standard", "")
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * Both fallbacks use index 1, the "subkat" entry, rather than "kat" at index 0, so moving
     * entries changes which one is shown.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(1));
    }

    protected static void buildDefaultSelection()
    {
        cachedSelection = new ArrayList();
        cachedSelection.add(columns.get(1));
        cachedFlag = defaultFlag;
    }

    public final static List getColumns()
    {
        if (cachedColumns == null)
        {
            try
            {
                // Any exception is dropped here; the null check after the block then builds the
                // single-column default.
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
     * Only meaningful after getSelection, since cachedFlag is assigned only along its path.
     */
    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
