package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'VacationQuotaCompact' --------------------
 */
public class VacationQuotaCompact {
    protected static String tableName = "urlaub_kontingent";
    /**
     * Same table as VacationQuotaFull, which passes 0 here.
     */
    protected static int loadMode = 1;
    protected static int cacheVersion = 1;
    protected static boolean useDefault = true;
    
    /**
     * The entries match VacationQuotaFull except that bez and benutzer_bez are 150 wide here. The
     * list is fixed-size, and defaults pick entries by index.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
        new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
        new ColumnSpec(-5, 100, "-5", "nummer", ""),
        new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
        new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
        new ColumnSpec(0, 150, "bez", "bezeichnung", ""),
        new ColumnSpec(7, 100, "anz", "anzahl", ""),
        new ColumnSpec(7, 100, "anz_verbraucht", "Verbraucht", ""),
        new ColumnSpec(7, 100, "anz_vorhanden", "Noch vorhanden", ""),
        new ColumnSpec(0, 150, "benutzer_bez", "mitarbeiter", "")
    });
    
    protected static List cachedList;
    protected static List cachedSubset;
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        cachedList = new ArrayList();
        // The fallback order is bez (7), benutzer_bez (11), anz (8), anz_vorhanden (10). The list
        // follows the order of the add calls, not the index order.
        cachedList.add(columns.get(7));
        cachedList.add(columns.get(11));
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
        // An exception and a null result both end in the defaults, which are kept until
        // clearCache. No second load is attempted before then.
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
        // activeFlag stays null until getSubset has run. Unboxing null throws
        // NullPointerException.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder -------------------------------------
     */
    public static void clearCache() {
        // activeFlag is not cleared here and keeps its last value.
        cachedList = null;
        cachedSubset = null;
    }
}
