/*
 * Supplies the column set for the article table: a fixed catalogue of ColumnSpec entries plus two
 * lazily cached lists, the displayed columns and the selection. Each list is read once through
 * DictionaryLoader or DictionaryStore under dictKey, dictMode and level. When a load throws
 * AppException or yields null, hard-coded defaults picked by index from the catalogue are used
 * instead. All state is static, so every caller shares one cache until clear() empties it, and
 * getFlag() only has a value once getSelection() has run.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ArticleDict
{
    protected static String dictKey = "artikel";
    protected static int dictMode = 0;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    /**
     * The default builders pick entries by position, so inserting or reordering specs here changes
     * which columns the fallbacks show; index 4 is currently the "-5"/"nummer" entry, 6 is "bez"
     * and 7 is "kat". Arrays.asList gives a fixed-size list, so add or remove on it throws.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
        new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
        new ColumnSpec(-5, 150, "-5", "nummer", ""),
        new ColumnSpec(5, 100, "aktiv", "aktiv", ""),
        new ColumnSpec(0, 300, "bez", "artikelname", ""),
        new ColumnSpec(0, 100, "kat", "kategorie", ""),
        new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
        new ColumnSpec(0, 100, "barcode", "barcode", ""),
        new ColumnSpec(0, 100, "einheit", "einheit", ""),
        new ColumnSpec(0, 100, "artstatus", "status", ""),
        new ColumnSpec(0, 100, "zus1", "zusatzfeld_1", ""),
        new ColumnSpec(0, 100, "zus2", "zusatzfeld_2", ""),
        new ColumnSpec(0, 100, "zus3", "zusatzfeld_3", ""),
        new ColumnSpec(0, 100, "bes", "beschreibung", ""),
        new ColumnSpec(7, 100, "mind", "mindestbestandmenge", ""),
        
        new ColumnSpec(7, 100, "calc_anz", "anzahl", ""),
        new ColumnSpec(7, 100, "calc_ueb", "ueberschuss", ""),
        new ColumnSpec(7, 100, "calc_ek_netto", "Lagerwert EK", "Netto"),
        new ColumnSpec(7, 100, "calc_ek_brutto", "Lagerwert EK", "Brutto"), 
        new ColumnSpec(7, 100, "calc_vk1_netto", "Lagerwert VK1", "Netto"),
        new ColumnSpec(7, 100, "calc_vk1_brutto", "Lagerwert VK1", "Brutto"), 
        new ColumnSpec(7, 100, "calc_vk2_netto", "Lagerwert VK2", "Netto"),
        new ColumnSpec(7, 100, "calc_vk2_brutto", "Lagerwert VK2", "Brutto"),
        
        new ColumnSpec(7, 100, "ustsatz", "umsatzsteuersatz", ""),
        
        new ColumnSpec(7, 100, "vk1_preis", "Preis VK1", ""),
        new ColumnSpec(0, 100, "vk1_typ_bez", "typ", "vk1"),
        new ColumnSpec(7, 100, "vk1_netto", "Preis VK1", "netto"),
        new ColumnSpec(7, 100, "vk1_ust", "umsatzsteuer_vk1", ""), 
        new ColumnSpec(7, 100, "vk1_brutto", "Preis VK1", "Brutto"),
        
        new ColumnSpec(7, 100, "vk2_preis", "Preis VK2", ""),
        new ColumnSpec(0, 100, "vk2_typ_bez", "typ", "vk2"),
        new ColumnSpec(7, 100, "vk2_netto", "Preis VK2", "Netto"), 
        new ColumnSpec(7, 100, "vk2_ust", "umsatzsteuer_vk2", ""),
        new ColumnSpec(7, 100, "vk2_brutto", "Preis VK2", "Brutto") 
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    /**
     * Written only by getSelection or buildDefaultSelection, and clear() leaves it alone, so the
     * old flag survives a reset until the next getSelection.
     */
    protected static Boolean cachedFlag;

    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(4));
        cachedColumns.add(columns.get(6));
        cachedColumns.add(columns.get(7));
    }

    protected static void buildDefaultSelection()
    {
        cachedSelection = new ArrayList();
        cachedSelection.add(columns.get(4));
        cachedFlag = defaultFlag;
    }

    public final static List getColumns()
    {
        if (cachedColumns == null)
        {
            try
            {
                // An AppException is swallowed so that the null check below can substitute the
                // defaults; a null result from load takes the same route.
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
                // Runs only if read succeeded. If read returned null without throwing, this flag
                // is later overwritten with defaultFlag by buildDefaultSelection.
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

    public static boolean getFlag()
    {
        // cachedFlag is set only along getSelection's path, so getSelection must have run before
        // this is called.
        return cachedFlag.booleanValue();
    }
}
