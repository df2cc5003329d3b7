/*
 * Provides the column layout for table "transaktion" in variant 0 and language 1, backed by six
 * column definitions. getColumns and getKeyColumns load their lists once through the dictionary
 * classes and keep them in static fields. A thrown AppException or a null result switches each to
 * its fallback builder. getFlag reads the flag that getKeyColumns sets, and reset clears the two
 * cached lists.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TransaktionTable
{
    protected static String tableName = "transaktion";
    protected static int variant = 0;
    protected static int langId = 1;
    protected static boolean fallbackFlag = true;
    /**
     * Six entries, indexes 0 to 5. The comma after the last element is allowed in a Java array
     * initializer and adds no element.
     */
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1", "createdt", ""),
            new ColumnSpec(-2, 100, "-2", "createtime", ""),
            new ColumnSpec(0, 100, "loginid", "loginid", ""),
            new ColumnSpec(0, 100, "benutzer", "benutzer", ""),
            new ColumnSpec(0, 100, "tab", "tabelle", ""),
            new ColumnSpec(0, 100, "objid_lock", "objid_lock", ""),
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // The fallback shows every definition in its defined order, "-1" through "objid_lock".
        columns = new ArrayList();
        columns.add(columnDefinitions.get(0));
        columns.add(columnDefinitions.get(1));
        columns.add(columnDefinitions.get(2));
        columns.add(columnDefinitions.get(3));
        columns.add(columnDefinitions.get(4));
        columns.add(columnDefinitions.get(5));
    }
    
    protected static void buildDefaultKeys()
    {
        // The key fallback is an empty list, not null. Because it is non-null, later getKeyColumns
        // calls return it from the cache instead of retrying the store.
        keyColumns = new ArrayList();
        // true for this table, so getFlag returns true after the key fallback.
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
                // Runs after a successful key load. If it throws, the catch below discards that
                // key list.
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
                keyColumns = null;
            }
        }
        if (keyColumns == null)
            buildDefaultKeys();
        // May be empty when the fallback was used, so callers must not assume at least one key
        // column.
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
        // Throws NullPointerException until getKeyColumns has assigned flag.
        return flag.booleanValue();
    }
}
