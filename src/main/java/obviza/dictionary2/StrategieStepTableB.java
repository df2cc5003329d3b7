/*
 * Provides the column layout for table "test_strategie_step" in variant 2 and language 1.
 * getColumns and getKeyColumns load their lists through the dictionary classes on first use and
 * cache them in static fields. If a load throws AppException or returns null, they fall back to
 * entries picked from columnDefinitions. flag is set only inside getKeyColumns, either from
 * DictionaryStore or from fallbackFlag, so getFlag depends on getKeyColumns having run. reset
 * empties both caches to force a reload.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StrategieStepTableB
{
    protected static String tableName = "test_strategie_step";
    protected static int variant = 2;
    protected static int langId = 1;
    protected static boolean fallbackFlag = true;
    /**
     * Same four column names as StrategieStepTableA, but every ColumnSpec here has 1 as its second
     * argument where that class has 100.
     */
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(0, 1, "pos", "position", ""),
            new ColumnSpec(0, 1, "anz", "Max. Anzahl", ""),
            new ColumnSpec(0, 1, "bed_typ", "Aufgabentyp", ""),
            new ColumnSpec(0, 1, "bes", "beschreibung", "")
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // The fallback keeps all four definitions in their defined order: pos, anz, bed_typ, bes.
        // The entries are the same objects as in columnDefinitions.
        columns = new ArrayList();
        columns.add(columnDefinitions.get(0));
        columns.add(columnDefinitions.get(1));
        columns.add(columnDefinitions.get(2));
        columns.add(columnDefinitions.get(3));
    }
    
    protected static void buildDefaultKeys()
    {
        keyColumns = new ArrayList();
        keyColumns.add(columnDefinitions.get(0));
        flag = fallbackFlag;
    }
   
    public static final List getColumns()
    {
        if (columns == null)
        {
            try
            {
                // On AppException the assignment never happens and columns stays null. A null
                // result from the loader has the same effect, and both cases lead to
                // buildDefaultColumns.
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
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
                // Also undoes a key list that loaded before loadFlag failed, so the keys and the
                // flag come from the same source.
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
        // flag is not cleared here. The next getKeyColumns overwrites it from DictionaryStore or
        // from fallbackFlag.
        columns = null;
        keyColumns = null;
    }

    public static boolean getFlag()
    {
        return flag.booleanValue();
    }
}
