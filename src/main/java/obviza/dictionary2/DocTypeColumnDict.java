/*
 * Supplies the column catalogue and the cached column and selection lists for the dictionary keyed
 * "dict_dokumentenart_spalten". The lists are loaded once with dictMode 0 and cached statically. A
 * load that throws AppException or returns null is replaced by defaults chosen by index.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocTypeColumnDict
{
    protected static String dictKey = "dict_dokumentenart_spalten";
    protected static int dictMode = 0;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    /**
     * The trailing comma after the last entry is legal in a Java array initializer and adds no
     * element, so the list has four specs, indices 0 to 3.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 100, "pos", "Sortierung", ""),
        new ColumnSpec(0, 100, "spalte_bez", "Originale Bezeichnung", ""),
        new ColumnSpec(0, 250, "spalte_bez_titel", "Spaltenbezeichnung", ""),
        new ColumnSpec(0, 100, "width", "Breite", ""),
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * The fallback shows "spalte_bez_titel" and "width" (indices 2 and 3), while the default
     * selection uses "pos" at index 0, so the selected column is not among the default displayed
     * ones.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(2));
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
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

        // Also reached when the store returned null without an exception; cachedFlag then becomes
        // defaultFlag even if readValid had set it.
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
     * Valid only after getSelection has assigned cachedFlag; clear() does not reset it.
     */
    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
