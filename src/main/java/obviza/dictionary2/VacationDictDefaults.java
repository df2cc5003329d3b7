package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'VacationDictDefaults' ---------------------------
 */
public class VacationDictDefaults {
    protected static String tableName = "urlaub_dict_kontbez";
    /**
     * Same table as VacationDictBasic, which passes 1 here instead of 0. The value goes unchanged
     * into every loader call, as does cacheVersion.
     */
    protected static int loadMode = 0;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throw
     * UnsupportedOperationException. The defaults below pick entries by index, so reordering this
     * list changes them.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(0, 400, "bez", "bezeichnung", ""),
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
        // Fallback list order is bez (index 0), then def (index 1).
        cachedList.add(columns.get(0));
        cachedList.add(columns.get(1));
    }

    /**
     * baut cachedSubset
     */
    protected static void buildCachedSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(0));
        // The fallback flag is taken from useDefault, which is true here.
        activeFlag = useDefault;
    }
    
    /**
     * --- fordert das Wörterbuch als Liste an - ohne Ergebnis gelten die Standardspalten ----------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        // A loader exception and a null result both end in the defaults. These stay cached, and no
        // new load is tried until clearCache.
        if (cachedList == null) {
            try {
                cachedList = DictionaryLoader.loadList(tableName, loadMode, cacheVersion);
            } catch (AppException e) {} // Standardspalten greifen unten
        }
        if (cachedList == null) buildCachedList();
        return cachedList;
    }
    
    /**
     * --- fordert das Wörterbuch als Teilmenge an - ohne Ergebnis gelten die Standardwerte ---------------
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
      * --- gibt alle Spalten zurück ---------------------------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück ----------------------------------------------------------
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
        // activeFlag is null until getSubset has run. Unboxing null throws NullPointerException,
        // so getSubset must be called first.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder -------------------------------------
     */
    public static void clearCache() {
        // activeFlag is not reset here; it keeps its last value until getSubset loads again.
        cachedList = null;
        cachedSubset = null;
    }
}
