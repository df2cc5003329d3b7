package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'ValueHistory' -----------------------------------
 */
public class ValueHistory {
    protected static String tableName = "hist_wert";
    protected static int loadMode = 0;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * Fixed-size list from Arrays.asList. Defaults below use indices 0 to 3, so reordering changes
     * them.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(0, 100, "posnum", "sortierung", ""),
        new ColumnSpec(0, 150, "wert_bez", "bezeichnung", ""),
        new ColumnSpec(0, 200, "wert_alt", "Alter Wert", ""),
        new ColumnSpec(0, 200, "wert_neu", "Neuer Wert", "")
    });
    
    protected static List cachedList;
    protected static List cachedSubset;
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        cachedList = new ArrayList();
        // The fallback list shows wert_bez, wert_alt and wert_neu. posnum (index 0) is left out of
        // the list but is the only fallback subset entry.
        cachedList.add(columns.get(1));
        cachedList.add(columns.get(2));
        cachedList.add(columns.get(3));
    }

    /**
     * baut cachedSubset
     */
    protected static void buildCachedSubset() {
        cachedSubset = new ArrayList();
        // The subset falls back to posnum alone, not to any of the columns in the fallback list.
        cachedSubset.add(columns.get(0));
        // The fallback flag follows useDefault, which is true.
        activeFlag = useDefault;
    }
    
    /**
     * --- fordert das Wörterbuch als Liste an - ohne Ergebnis gelten die Standardspalten ----------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        // A thrown AppException and a null result both lead to the defaults. These are cached
        // until clearCache, with no retry in between.
        if (cachedList == null) {
            try {
                cachedList = DictionaryLoader.loadList(tableName, loadMode, cacheVersion);
            } catch (AppException e) {} // Standardspalten greifen unten
        }
        if (cachedList == null) buildCachedList();
        return cachedList;
    }
    
    /**
     * --- fordert das Wörterbuch als Teilmenge an - ohne Ergebnis gelten die Standardwerte ----------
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
      * --- gibt alle Spalten zurück ---------------------------------------------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück ----------------------------------------------------------------------------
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
        // Before the first getSubset call activeFlag is null, and unboxing it throws
        // NullPointerException.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder -------------------------------------------------------------------
     */
    public static void clearCache() {
        // activeFlag is not reset, so it keeps the last flag until getSubset reloads.
        cachedList = null;
        cachedSubset = null;
    }
}
