package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'VacationQuotaFull' ------------------------------
 */
public class VacationQuotaFull {
    protected static String tableName = "urlaub_kontingent";
    /**
     * Same table as VacationQuotaCompact, which passes 1 here.
     */
    protected static int loadMode = 0;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * The first five entries use their negative first argument as their name string, e.g. -1 with
     * "-1". Defaults below refer to entries by index, so inserting or moving entries shifts them.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
        new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
        new ColumnSpec(-5, 100, "-5", "nummer", ""),
        new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
        new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
        new ColumnSpec(0, 200, "bez", "bezeichnung", ""),
        new ColumnSpec(7, 100, "anz", "anzahl", ""),
        new ColumnSpec(7, 100, "anz_verbraucht", "Verbraucht", ""),
        new ColumnSpec(7, 100, "anz_vorhanden", "Noch vorhanden", ""),
        new ColumnSpec(0, 100, "benutzer_bez", "mitarbeiter", "")
    });
    
    protected static List cachedList;
    protected static List cachedSubset;
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        cachedList = new ArrayList();
        // The fallback list holds index 7 bez, 8 anz and 10 anz_vorhanden. Index 9,
        // anz_verbraucht, is skipped.
        cachedList.add(columns.get(7));
        cachedList.add(columns.get(8));
        cachedList.add(columns.get(10));
    }

    /**
     * baut cachedSubset
     */
    protected static void buildCachedSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(7));
        // The fallback flag follows useDefault, which is true.
        activeFlag = useDefault;
    }
    
    /**
     * --- fordert das Wörterbuch als Liste an - ohne Ergebnis gelten die Standardspalten ----------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        // Both a thrown AppException and a null result fall through to the defaults, which then
        // stay cached until clearCache.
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
      * --- gibt alle Spalten zurück -------------------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück ------------------------------------------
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
        // activeFlag is null until getSubset has run once. Unboxing it then throws
        // NullPointerException.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder -------------------------------------
     */
    public static void clearCache() {
        // activeFlag is not cleared, so the last flag is kept until getSubset loads again.
        cachedList = null;
        cachedSubset = null;
    }
}
