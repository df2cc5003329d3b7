package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table spesen_dict_vma, with mode 0. All state is static and shared
 * by every caller.
 */
public class SpesenVmaDict {
    
    protected static String tableName = "spesen_dict_vma";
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
    	new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
    	new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
    	new ColumnSpec(0, 200, "land", "land", ""),
    	new ColumnSpec(7, 100, "stunden", "stunden", ""),
        new ColumnSpec(7, 100, "betrag", "betrag", "")
    );


    protected static List items;
    protected static List fullItems;
    protected static Boolean flag;

    /**
     * Builds the default dictionary items
     */
    protected static void buildDefaults() {
        items = new ArrayList();
        // These are indexes into columns: 4, 5 and 6 are land, stunden and betrag. Inserting a
        // column before them shifts the defaults.
        items.add(columns.get(4));
        items.add(columns.get(5));
        items.add(columns.get(6));
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // The full defaults take land and stunden only, without betrag.
        fullItems.add(columns.get(4));
        fullItems.add(columns.get(5));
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
        // Defaults built after a failure stay cached until clearCache, so a later call does not
        // retry the load.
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
                // If this throws, fullItems is reset, so buildFullDefaults runs and sets flag.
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
    	// This is the shared Arrays.asList list. set writes through for every caller, while add
    	// and remove throw UnsupportedOperationException.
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
    	// Throws NullPointerException until getFullItems has assigned flag. clearCache leaves the
    	// old value in place.
    	return flag.booleanValue();
    }
    
}
