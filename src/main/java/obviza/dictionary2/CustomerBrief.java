/*
 * Lazily caches two column lists for the "kunde" table. getList asks DictionaryLoader for a list,
 * and getSubset asks DictionaryStore for a subset plus a flag. Each getter loads only while its
 * cache is null. When loading throws AppException or yields null, the getter falls back to fixed
 * picks from the static columns table. getActiveFlag reads the flag that getSubset stores, so
 * getSubset has to run first. clearCache nulls both lists so that the next getter call loads
 * again, but it leaves activeFlag as it was.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * --- Klasse für das Wörterbuchobjekt 'CustomerBrief' --------------------------------
 */
public class CustomerBrief {
    /**
     * Table name, load mode and cache version are passed together, in this order, to each loader
     * call. Because the results are cached, changing any of them takes effect only after
     * clearCache.
     */
    protected static String tableName = "kunde";
    protected static int loadMode = 1;
    protected static int cacheVersion = 1;
    /**
     * Becomes activeFlag whenever the subset falls back to its defaults. Being false here, a
     * failed or null subset load reports the flag as false.
     */
    protected static boolean useDefault = false;
    
    /**
     * Fixed-size list from Arrays.asList: set works, but add or remove throws
     * UnsupportedOperationException. The default builders pick entries by position, so inserting
     * or reordering entries changes which columns they take.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]{
        new ColumnSpec(-1, 100, "-1", "createdt", ""),
        new ColumnSpec(-2, 100, "-2", "createtime", ""),
        new ColumnSpec(-3, 100, "-3", "updatedt", ""),
        new ColumnSpec(-4, 100, "-4", "updatetime", ""),
        new ColumnSpec(-5, 100, "-5", "nummer", ""),
        new ColumnSpec(0, 100, "kateg", "kategorie", ""),
        new ColumnSpec(0, 100, "anrede", "anrede", ""),
        new ColumnSpec(0, 150, "name1", "name1", ""),
        new ColumnSpec(0, 100, "name2", "name2", ""),
        new ColumnSpec(0, 100, "name3", "name3", ""),
        new ColumnSpec(0, 150, "firmenname", "firmenname", ""),
        new ColumnSpec(0, 100, "firmenform", "firmenform", ""),
        new ColumnSpec(0, 100, "adr_1", "Adresse", ""),
        new ColumnSpec(0, 100, "adr_2", "C/o", ""),
        new ColumnSpec(0, 100, "adr_3", "Straße", ""),
        new ColumnSpec(0, 100, "adr_4", "PLZ", ""),
        new ColumnSpec(0, 100, "adr_5", "Ort", ""),
        new ColumnSpec(0, 100, "adr_6", "Region", ""),
        new ColumnSpec(0, 100, "adr_7", "Land", ""),
        new ColumnSpec(0, 100, "abw_1", "Lieferadresse", ""),
        new ColumnSpec(0, 100, "abw_2", "C/o", "Lieferadresse"),
        new ColumnSpec(0, 100, "abw_3", "Straße", "Lieferadresse"),
        new ColumnSpec(0, 100, "abw_4", "PLZ", "Lieferadresse"),
        new ColumnSpec(0, 100, "abw_5", "Ort", "Lieferadresse"),
        new ColumnSpec(0, 100, "abw_6", "Region", "Lieferadresse"),
        new ColumnSpec(0, 100, "abw_7", "Land", "Lieferadresse"),
        new ColumnSpec(0, 100, "tel1", "Telefon 1", ""),
        new ColumnSpec(0, 100, "tel2", "Telefon 2", ""),
        new ColumnSpec(0, 100, "mail1", "E-Mail 1", ""),
        new ColumnSpec(0, 100, "mail2", "E-Mail 2", ""),
        new ColumnSpec(0, 100, "www1", "Internetseite 1", ""),
        new ColumnSpec(0, 100, "www2", "Internetseite 2", ""),
        new ColumnSpec(0, 100, "bank_1", "kontoinhaber", ""),
        new ColumnSpec(0, 100, "bank_2", "IBAN", ""),
        new ColumnSpec(0, 100, "bank_3", "BIC", ""),
        new ColumnSpec(0, 100, "bank_4", "Bankname", ""),
        new ColumnSpec(0, 100, "bank_5", "Bemerkung", "Bankdaten"),
        new ColumnSpec(0, 100, "zusatzfeld_1", "zusatzfeld_1", ""),
        new ColumnSpec(0, 100, "zusatzfeld_2", "zusatzfeld_2", ""),
        new ColumnSpec(0, 100, "zusatzfeld_3", "zusatzfeld_3", ""),
        new ColumnSpec(0, 100, "kommentar", "kommentar", ""),
        new ColumnSpec(0, 100, "ustid", "USt.-Id.", "")
    });

    /**
     * Null means not loaded yet; getList fills it and clearCache resets it.
     */
    protected static List cachedList;
    protected static List cachedSubset;
    /**
     * Boxed so it can stay null until getSubset first sets it; getActiveFlag unboxes it.
     */
    protected static Boolean activeFlag;
    
    /**
     * baut cachedList
     */
    protected static void buildCachedList() {
        // Default list by index: 4, 7 and 10 give the entries keyed "-5", "name1" and
        // "firmenname", in that order.
        cachedList = new ArrayList();
        cachedList.add(columns.get(4));
        cachedList.add(columns.get(7));
        cachedList.add(columns.get(10));
    }

    /**
     * baut cachedSubset
     */
    protected static void buildCachedSubset() {
        cachedSubset = new ArrayList();
        cachedSubset.add(columns.get(4));
        // Copies useDefault, false for this class, so the fallback path also sets the flag that
        // getActiveFlag reads.
        activeFlag = useDefault;
    }
    
    /**
     * --- fordert das Wörterbuch als Liste an -
     * ohne Ergebnis gelten die Standardspalten ----------------------
     * @return liste des Wörterbuchs
     */
    public static final List getList() {
        if (cachedList == null) {
            try {
                cachedList = DictionaryLoader.loadList(tableName, loadMode, cacheVersion);
            } catch (AppException e) {} // Standardspalten greifen unten
        }
        // Also covers a loader that returns null without throwing, so the method never returns
        // null. Runtime exceptions other than AppException are not caught and reach the caller.
        if (cachedList == null) buildCachedList();
        // The same list object goes to every caller until clearCache, so a change made through one
        // reference is seen by all.
        return cachedList;
    }
    
    /**
     * --- fordert das Wörterbuch als Teilmenge an ----------------------------------
     * @return liste des Wörterbuchs
     */
    public static final List getSubset() {
        if (cachedSubset == null) {
            try {
                cachedSubset = DictionaryStore.loadSubset(tableName, loadMode, cacheVersion);
                // If loadFlag throws after loadSubset succeeded, the loaded list is dropped and the
                // defaults below set both the subset and activeFlag.
                activeFlag = DictionaryStore.loadFlag(tableName, loadMode, cacheVersion);
            } catch (AppException e) { cachedSubset = null; } // Standardwerte greifen unten
        }
        // Covers both the AppException path and a null return from loadSubset. In the null case
        // loadFlag has still run, and its value is then overwritten by useDefault.
        if (cachedSubset == null) buildCachedSubset();
        return cachedSubset;
    }
    
    /**
      * --- gibt alle Spalten zurück ---------------------------------------------
      * @return alle Spalten
      */
    public static List getColumns() {
        return columns;
    }
    
    /**
     * --- gibt die Cacheversion zurück -----------------------------------------
     * @return cacheVersion
     */
    public static int getCacheVersion() {
        return cacheVersion;
    }
    
    /**
     * --- gibt das zur Teilmenge geladene Kennzeichen zurück --
     * @return ja/nein
     */
    public static boolean getActiveFlag() {
        // Unboxes activeFlag. Before getSubset has set it, or if loadFlag returned null, this
        // throws NullPointerException.
        return activeFlag;
    }
    
    /**
     * --- löscht die gecachten Wörterbuchfelder ----------------------------------
     */
    public static void clearCache() {
        // activeFlag is not reset here, so getActiveFlag keeps returning the last value until
        // getSubset loads again.
        cachedList = null;
        cachedSubset = null;
    }
}
