package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'VacationDictBasic' ------------------------------
 */
public class VacationDictBasic {
    protected static String tableName = "urlaub_dict_kontbez";
    /**
     * Same table as VacationDictDefaults, which passes 0 here. The value and cacheVersion go
     * unchanged into every loader call.
     */
    protected static int loadMode = 1;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * Fixed-size list from Arrays.asList, so add or remove throw UnsupportedOperationException.
     * The defaults below use index 0, so moving bez changes them.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
        new ColumnSpec(5, 100, "def", "standard", "")
    });

    protected static List cachedList;
    protected static List cachedSubset;
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        cachedList = new ArrayList();
        // The fallback list holds only bez, here 300 wide. Unlike VacationDictDefaults, def (index
        // 1) is left out.
        cachedList.add(columns.get(0));
    }

    /**
     * baut cachedSubset
     */
    protected static void buildCachedSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(0));
        // The fallback flag follows useDefault, which is true.
        activeFlag = useDefault;
    }
    
    /**
     * --- fordert das Wörterbuch als Liste an - ohne Ergebnis gelten die Standardspalten ---------------------------------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        // An exception or a null result both lead to the fallback. It stays cached until
        // clearCache, with no retry before that.
        if (cachedList == null) {
            try {
                cachedList = DictionaryLoader.loadList(tableName, loadMode, cacheVersion);
            } catch (AppException e) {} // Standardspalten greifen unten
        }
        if (cachedList == null) buildCachedList();
        return cachedList;
    }
    
    /**
     * --- fordert das Wörterbuch als Teilmenge an - ohne Ergebnis gelten die Standardwerte -------------------------------
     * @return liste des Wörterbuchs
     */
    public static final List getSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, loadMode, cacheVersion);
                // If loadFlag throws after loadSubset returned a list, the list is dropped and the
                // defaults below set both the subset and activeFlag.
                activeFlag = DictionaryStore.loadFlag(tableName, loadMode, cacheVersion);
            } catch (AppException e) { cachedSubset = null; } // Standardwerte greifen unten
        }
        if (cachedSubset == null) buildCachedSubset();
        return cachedSubset;
    }
    
    /**
      * --- gibt alle Spalten zurück -----------------------------------------------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück --------------------------------------------------------------------------------
     * @return cacheVersion
     */
    public static int getCacheVersion() {
        return cacheVersion;
    }
    
    /**
     * --- gibt das zur Teilmenge geladene Kennzeichen zurück -----------------------------------------
     * @return ja/nein
     */
    public static boolean getActiveFlag() {
        // This throws NullPointerException on unboxing while activeFlag is still null, that is,
        // before any getSubset call.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder -----------------------------------------------------------------------
     */
    public static void clearCache() {
        // activeFlag survives this reset, so the old flag is returned until getSubset runs again.
        cachedList = null;
        cachedSubset = null;
    }
}
