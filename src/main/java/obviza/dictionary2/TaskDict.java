package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table aufgabe with mode 0. All state is static and unsynchronized.
 */
public class TaskDict {
    
    protected static String tableName = "aufgabe";
    protected static int loadMode = 0;

    protected static int loadVersion = 1;
    /**
     * This is false, so after a failed full load getFlag returns false.
     */
    protected static boolean flagDefault = false;
     
   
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
        new ColumnSpec(-5, 50, "-5", "nummer", ""),
    	new ColumnSpec(0, 100, "createben_bez", "ersteller", ""),
        new ColumnSpec(0, 100, "bearbeiter_bez", "Akt. Bearbeiter", ""),
        new ColumnSpec(0, 100, "betreff", "betreff", ""),
        new ColumnSpec(0, 150, "kat", "kategorie", ""),
        new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
        new ColumnSpec(0, 100, "bes", "beschreibung", ""),
        new ColumnSpec(0, 100, "prio_bez", "Priorität", ""),
        new ColumnSpec(0, 100, "status_bez", "status", ""),
        new ColumnSpec(0, 100, "kunde_nr", "kundennummer", ""),
        new ColumnSpec(0, 100, "kunde_anrede", "anrede", ""),
        new ColumnSpec(0, 100, "kunde_name1", "name1", ""),
        new ColumnSpec(0, 100, "kunde_name2", "name2", ""),
        new ColumnSpec(0, 100, "kunde_name3", "name3", ""),
        new ColumnSpec(0, 100, "kunde_firmenname", "firmenname", ""),
        new ColumnSpec(0, 100, "kunde_mail1", "E-Mail 1", "")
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
        // The add order defines the default column order. Indexes 0, 7, 8, 12 and 4 give createdt,
        // betreff, kat, status_bez, and then nummer last.
        items.add(columns.get(7));
        items.add(columns.get(8));
        items.add(columns.get(12));
        items.add(columns.get(4));
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // The full defaults hold createdt only.
        fullItems.add(columns.get(0));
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
        // A failed load caches the defaults, and loading is not retried until clearCache.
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
                // If this throws, fullItems is reset so that the defaults and the default flag are
                // built.
                flag = DictionaryStore.loadFlag(tableName, loadMode, loadVersion);
            }
            catch(AppException ex) {
                fullItems = null;
            }
        }
        // in case of an error build the defaults
        if (fullItems==null)
            buildFullDefaults();
        // If loadFullItems returned null, the flag from loadFlag is overwritten with false here.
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
    	// This throws NullPointerException before getFullItems has assigned flag. clearCache
    	// leaves the value in place.
    	return flag.booleanValue();
    }
    
}
