package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Lazily loaded dictionary for table test_aufgabe with mode 0. All state is static and shared by
 * every caller.
 */
public class TestTaskDict {
    
    protected static String tableName = "test_aufgabe";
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
        new ColumnSpec(0, 100, "dict_aufgabe_nummer", "Aufgabennummer", ""),
    	new ColumnSpec(0, 100, "pos", "position", ""),
        new ColumnSpec(0, 150, "typ", "typ", ""),
        new ColumnSpec(0, 100, "schwierigkeitsgrad", "schwierigkeitsgrad", ""),
        new ColumnSpec(7, 100, "gewichtung", "gewichtung", ""),
        new ColumnSpec(0, 300, "bes", "beschreibung", ""),
        new ColumnSpec(0, 100, "antwort", "antwort", ""),
        new ColumnSpec(0, 100, "bewertung_antwort", "Antwort", "Bewertung"),
        new ColumnSpec(0, 150, "bewertung_note_bez", "Note", "Bewertung"),
        new ColumnSpec(7, 100, "bewertung_abs", "Gewichtung", "Bewertung"),
        new ColumnSpec(0, 100, "bewertung_kommentar", "Kommentar", "Bewertung")
    );


    protected static List items;
    protected static List fullItems;
    protected static Boolean flag;

    /**
     * Builds the default dictionary items
     */
    protected static void buildDefaults() {
        items = new ArrayList();
        // The add order sets the default column order, not the declaration order. Indexes 5, 9, 6,
        // 7, 8 and 12 give pos, bes, typ, schwierigkeitsgrad, gewichtung and bewertung_note_bez.
        items.add(columns.get(5));
        items.add(columns.get(9));
        items.add(columns.get(6));
        items.add(columns.get(7));
        items.add(columns.get(8));
        // Index 12 is the only column from the Bewertung group taken into the defaults.
        items.add(columns.get(12));
    }


    /**
     * Builds the default full dictionary items
     */
    protected static void buildFullDefaults() {
        fullItems = new ArrayList();
        // The full defaults hold pos alone.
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
        // Defaults built after a failure remain until clearCache. An empty loaded list is non-null
        // and is kept.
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
    	// Unboxing a null flag throws NullPointerException, so getFullItems must run first.
    	// clearCache does not reset it.
    	return flag.booleanValue();
    }
    
}
