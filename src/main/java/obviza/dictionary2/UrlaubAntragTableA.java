/*
 * Provides the column layout for table "urlaub_antrag" in variant 0 and language 1, with 19 column
 * definitions. getColumns fetches the visible columns through DictionaryLoader. getKeyColumns
 * fetches the key columns and the flag through DictionaryStore. Each result is cached in a static
 * field on the first call. On AppException or a null result, each method builds a fallback from
 * columnDefinitions by index, and the key fallback sets flag from fallbackFlag. reset clears both
 * caches but not flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UrlaubAntragTableA
{
    protected static String tableName = "urlaub_antrag";
    protected static int variant = 0;
    protected static int langId = 1;
    protected static boolean fallbackFlag = true;
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1", "createdt", ""),
            new ColumnSpec(-2, 100, "-2", "createtime", ""),
            new ColumnSpec(-3, 100, "-3", "updatedt", ""),
            new ColumnSpec(-4, 100, "-4", "updatetime", ""),
            new ColumnSpec(-5, 100, "-5", "nummer", ""),
            new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
            new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
            new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", ""),
            new ColumnSpec(0, 100, "status_bez", "status", ""),
            new ColumnSpec(0, 100, "typ_bez", "typ", ""),
            new ColumnSpec(0, 100, "kontingent_bez", "kontingent", ""),
            new ColumnSpec(0, 100, "grund", "Anderer Grund", ""),
            new ColumnSpec(0, 100, "zusinfo", "Zus\u00e4tzliche Information", ""),
            new ColumnSpec(3, 100, "beginn", "beginn", ""),
            new ColumnSpec(0, 100, "beginn_wt", "Wochentag", "Beginn"),
            new ColumnSpec(7, 50, "anz", "Anzahl", ""),
            new ColumnSpec(5, 100, "ohnewe", "Ohne Sa. und So.", ""),
            new ColumnSpec(3, 100, "ende", "ende", ""),
            new ColumnSpec(0, 100, "ende_wt", "Wochentag", "Ende")
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // Fallback of five columns in this order. Index 13 is "beginn", 17 is "ende", 10 is
        // "kontingent_bez", 11 is "grund" and 15 is "anz". The order comes from the add calls, not
        // from the definition order.
        columns = new ArrayList();
        columns.add(columnDefinitions.get(13));
        columns.add(columnDefinitions.get(17));
        columns.add(columnDefinitions.get(10));
        columns.add(columnDefinitions.get(11));
        columns.add(columnDefinitions.get(15));
    }
    
    protected static void buildDefaultKeys()
    {
        keyColumns = new ArrayList();
        // Index 13, "beginn", is the single fallback key column.
        keyColumns.add(columnDefinitions.get(13));
        // true for this table, so getFlag returns true after the key fallback.
        flag = fallbackFlag;
    }
   
    public static final List getColumns()
    {
        if (columns == null)
        {
            try
            {
                // Assigned only on success. After an AppException, columns stays null, and the
                // check below builds the defaults.
                columns = DictionaryLoader.loadColumns(tableName, variant, langId);
            }
            catch (AppException ex)
            {
            }
        }
        if (columns == null)
            buildDefaultColumns();
        return columns;
    }

    public static final List getKeyColumns()
    {
        if (keyColumns == null)
        {
            try
            {
                keyColumns = DictionaryStore.loadKeyColumns(tableName, variant, langId);
                // Executes only once keys have loaded. A failure here still discards those keys in
                // the catch, so the keys and the flag come from the same source.
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
                keyColumns = null;
            }
        }
        if (keyColumns == null)
            buildDefaultKeys();
        // A non-null list is kept until reset, so a later change in the dictionary store is not
        // seen before then.
        return keyColumns;
    }

    public static List getColumnDefinitions()
    {
        return columnDefinitions;
    }

    public static int getLangId()
    {
        return langId;
    }

    public static void reset()
    {
        // flag keeps its previous value until getKeyColumns runs again.
        columns = null;
        keyColumns = null;
    }

    public static boolean getFlag()
    {
        // Unboxing null throws NullPointerException, so getKeyColumns must have run first.
        return flag.booleanValue();
    }
}
