package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Objekt 'StorageLocation' ------------------------------------------
 */
public class StorageLocation {
    protected static String tableName = "lager";
    protected static int loadMode = 0;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * The only entry, so index 0 is the only valid index. A default that used any other index
     * would throw IndexOutOfBoundsException.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(0, 250, "bez", "bezeichnung", "")
    });
    
    protected static List cachedList;
    protected static List cachedSubset;
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        cachedList = new ArrayList();
        // The fallback list and fallback subset both consist of bez alone.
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
     * --- fordert das Wörterbuch als Liste an - ohne Ergebnis gilt die Standardspalte -------------------------------------------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        // A thrown AppException and a null result both lead to the default column, which stays
        // cached until clearCache.
        if (cachedList == null) {
            try {
                cachedList = DictionaryLoader.loadList(tableName, loadMode, cacheVersion);
            } catch (AppException e) {} // Standardspalte greift unten
        }
        if (cachedList == null) buildCachedList();
        return cachedList;
    }
    
    /**
     * --- fordert das Wörterbuch als Teilmenge an --------------------------------------------------------------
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
      * --- gibt alle Spalten zurück ---------------------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück ---------------------------------------------------------
     * @return cacheVersion
     */
    public static int getCacheVersion() {
        return cacheVersion;
    }
    
    /**
     * --- gibt das zur Teilmenge geladene Kennzeichen zurück -------
     * @return ja/nein
     */
    public static boolean getActiveFlag() {
        // activeFlag is null before the first getSubset call. Unboxing null here throws
        // NullPointerException.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder ---------------------------------------------
     */
    public static void clearCache() {
        // activeFlag is not reset and keeps its last value until getSubset reloads.
        cachedList = null;
        cachedSubset = null;
    }
}
