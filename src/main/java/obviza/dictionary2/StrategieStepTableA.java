/*
 * Provides the column layout for table "test_strategie_step" in variant 1 and language 1.
 * getColumns and getKeyColumns each load their list once through the dictionary classes and cache
 * it in a static field. When loading throws AppException or yields null, they build a list from
 * columnDefinitions instead. getKeyColumns also sets flag, which getFlag reads, so getKeyColumns
 * has to run before getFlag. reset clears both cached lists so the next calls load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StrategieStepTableA
{
    protected static String tableName = "test_strategie_step";
    protected static int variant = 1;
    protected static int langId = 1;
    protected static boolean fallbackFlag = true;
    /**
     * Fixed-size list from Arrays.asList, with indexes 0 to 3. The fallback builders pick entries
     * from it by index, so reordering it changes which columns they return.
     */
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(0, 100, "pos", "position", ""),
            new ColumnSpec(0, 100, "anz", "Max. Anzahl", ""),
            new ColumnSpec(0, 100, "bed_typ", "Aufgabentyp", ""),
            new ColumnSpec(0, 300, "bes", "beschreibung", "")
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // The fallback holds the single entry at index 3, the "bes" column. The key fallback uses
        // index 0, "pos".
        columns = new ArrayList();
        columns.add(columnDefinitions.get(3));
    }
    
    protected static void buildDefaultKeys()
    {
        keyColumns = new ArrayList();
        keyColumns.add(columnDefinitions.get(0));
        // fallbackFlag is true here, so after the key fallback getFlag returns true.
        flag = fallbackFlag;
    }
   
    public static final List getColumns()
    {
        if (columns == null)
        {
            try
            {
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
                // loadFlag runs only after loadKeyColumns has succeeded. If either call throws,
                // the catch discards any loaded key list, so keys and flag both come from
                // buildDefaultKeys.
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
                keyColumns = null;
            }
        }
        if (keyColumns == null)
            buildDefaultKeys();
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
        columns = null;
        keyColumns = null;
    }

    public static boolean getFlag()
    {
        // Throws NullPointerException while flag is still null, that is, before any getKeyColumns
        // call.
        return flag.booleanValue();
    }
}
