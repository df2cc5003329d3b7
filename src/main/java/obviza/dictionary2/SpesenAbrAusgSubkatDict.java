package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table spesen_dict_abr_ausg_subkat. All state is static and
 * unsynchronized, so concurrent first calls may each load; the later assignment is kept.
 */
public class SpesenAbrAusgSubkatDict {
    
    protected static String tableName = "spesen_dict_abr_ausg_subkat";
    protected static int loadMode = 1;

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
    	new ColumnSpec(0, 300, "bez", "bezeichnung", "")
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
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        fullItems.add(columns.get(0));
        // This replaces any flag that loadFlag returned alongside a null item list.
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
        // A failed load leaves the defaults cached, and no new load is tried until clearCache. An
        // empty loaded list is non-null and kept as is.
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
                // If loadFlag throws after loadFullItems returned, fullItems is reset so that the
                // defaults and the default flag are built.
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
    	// Unboxing throws NullPointerException while flag is still null, so getFullItems must have
    	// set it first. clearCache does not reset flag.
    	return flag.booleanValue();
    }
    
}
