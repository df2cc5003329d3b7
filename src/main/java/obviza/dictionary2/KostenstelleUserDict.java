package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table spesen_kstelle_benutzer with mode 0. All state is static and
 * shared.
 */
public class KostenstelleUserDict {
    
    protected static String tableName = "spesen_kstelle_benutzer";
    protected static int loadMode = 0;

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
        new ColumnSpec(0, 200, "benutzer_bez", "anzeigename", ""),
        new ColumnSpec(3, 100, "ab", "Gilt ab", ""),
        new ColumnSpec(3, 100, "bis", "Gilt bis", "")
    );


    protected static List items;
    protected static List fullItems;
    protected static Boolean flag;

    /**
     * Builds the default dictionary items
     */
    protected static void buildDefaults() {
        items = new ArrayList();
        items.add(columns.get(0));
        // Indexes 0 to 2 are benutzer_bez, ab and bis, in declared order.
        items.add(columns.get(1));
        items.add(columns.get(2));
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // The full default is index 1, which is ab. This differs from the item defaults, which
        // take all three columns.
        fullItems.add(columns.get(1));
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
                // If this throws, the loaded list is discarded and the defaults, including the
                // flag, are built instead.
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
    	// This throws NullPointerException before getFullItems has assigned flag. clearCache does
    	// not reset it.
    	return flag.booleanValue();
    }
    
}
