package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table urlaub_kontingent. All state is static and shared.
 */
public class LeaveQuotaDict {
    
    protected static String tableName = "urlaub_kontingent";
    /**
     * Mode 2 is passed to both DictionaryLoader and DictionaryStore.
     */
    protected static int loadMode = 2;

    protected static int loadVersion = 1;
    protected static boolean flagDefault = true;
     
   
    /**
     * Column descriptions, each with
     * 1. field: column kind
     * 2. field: visible column width
     * 3. field: internal field name
     * 4. field: label
     * 5. field: group label
     */
    protected static List columns = Arrays.asList(
    	new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
    	new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
        new ColumnSpec(-5, 100, "-5", "nummer", ""),
    	new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
        new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
        new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
        new ColumnSpec(7, 100, "anz", "anzahl", ""),
        new ColumnSpec(7, 100, "anz_verbraucht", "Verbraucht", ""),
        new ColumnSpec(7, 100, "anz_vorhanden", "Noch vorhanden", ""),
        new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", "")
    );


    protected static List items;
    protected static List fullItems;
    protected static Boolean flag;

    /**
     * Builds the default dictionary items
     */
    protected static void buildDefaults() {
        items = new ArrayList();
        // Index 7 is bez, behind the five negative-kind columns, create_ben and update_ben.
        // Inserting a column before it changes the default.
        items.add(columns.get(7));   
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // This is the same single bez column as the item defaults.
        fullItems.add(columns.get(7));
        flag = flagDefault;
    }


    /**
     * Loads the dictionary item list
     *
     * @return loaded dictionary item list, or the default items on error
     */
    public final static List getItems() {        
        if (items==null) {
            try {
                 items = DictionaryLoader.loadItems(tableName, loadMode, loadVersion);
            }
            catch(AppException ex) {
            }
        }
        // if loading failed, build at least the default items
        if (items==null)
            buildDefaults();
        // Defaults built after a failure stay cached until clearCache. An empty loaded list is
        // kept.
        return items;
    }


    /**
     * Loads the full dictionary item list together with the flag
     *
     * @return loaded dictionary item list, or the default items on error
     */
    public final static List getFullItems() {
        if (fullItems==null) {
            try {
                fullItems = DictionaryStore.loadFullItems(tableName, loadMode, loadVersion);
                // If this throws, the loaded list is dropped and the defaults are built below.
                flag = DictionaryStore.loadFlag(tableName, loadMode, loadVersion);
            }
            catch(AppException ex) {
                fullItems = null;
            }
        }
        // in case of an error build the defaults
        if (fullItems==null)
            buildFullDefaults();
        return fullItems;
    }

    
     /**
     * Returns the list of all column descriptions
     * 
     * @return column descriptions
     */
    public static List getColumns() {
    	return columns;
    }

    
    public static int getLoadVersion() {
    	return loadVersion;
    }

     
    /**
     * Clears the dictionary cache
     */
    public static void clearCache() {
        items = null;
        fullItems = null;
    }
    
    
    /**
     * Returns the flag loaded with the full item list
     *
     * @return value
     */     
    public static boolean getFlag() {
    	// This throws NullPointerException until getFullItems has set flag. The value survives
    	// clearCache.
    	return flag.booleanValue();
    }
    
}
