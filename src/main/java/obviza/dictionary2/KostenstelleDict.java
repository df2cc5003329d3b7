package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table spesen_kstelle with mode 0. All fields are static and
 * unsynchronized.
 */
public class KostenstelleDict {
    
    /**
     * KostenstelleShortDict reads the same table with mode 1. Each class keeps its own cache, so
     * clearing one does not clear the other.
     */
    protected static String tableName = "spesen_kstelle";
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
        new ColumnSpec(-5, 100, "-5", "nummer", ""),
    	new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
        new ColumnSpec(5, 100, "alle_ma", "Alle Mitarbeiter", "") ,
        new ColumnSpec(0, 100, "bes", "beschreibung", "")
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
        // Index 0 is createdt and index 5 is bez. The five negative-kind columns come first, so
        // inserting one before bez shifts this index.
        items.add(columns.get(5));
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // The full defaults hold createdt only, not bez.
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
        // Defaults built after a failure stay cached until clearCache.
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
    	// This throws NullPointerException until getFullItems has assigned flag. clearCache does
    	// not reset it.
    	return flag.booleanValue();
    }
    
}
