/*
 * Variant of the SpesenAbrColumns definitions that loads and caches its column lists under
 * cacheMode 1. getVisibleColumns and getFallbackColumns each try a stored list from the dictionary
 * layer first, keyed by cacheName, cacheMode and cacheVersion. They fall back to defaults picked
 * by index from columns when the load throws AppException or returns null. The lists are held in
 * static fields until clearCache clears them. fallbackFlag is assigned only on the
 * getFallbackColumns path, and getFallbackColumns must run before getFallbackFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenAbrColumnsAlt
{

    protected static String                            cacheName = "spesen_abr";

    /**
     * The only key field that differs from SpesenAbrColumns; the name and version match.
     */
    protected static int                               cacheMode = 1;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Has the same thirty entries in the same order as SpesenAbrColumns, with some second
     * arguments changed; the blank lines only group the source. Positions matter to the build
     * methods: 4 is "-5", 5 "benutzer_bez", 10 and 11 the "spesen_kstelle" pair, 12 "ges_sum", 13
     * "ges_ausz", 15 "vma_naechte", 16 "vma_beginn" and 19 "vma_ende".
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( -1, 100, "-1", "createdt", "" ),
                new ColumnSpec( -2, 100, "-2", "createtime", "" ),
                new ColumnSpec( -3, 100, "-3", "updatedt", "" ),
                new ColumnSpec( -4, 100, "-4", "updatetime", "" ),
                new ColumnSpec( -5, 70, "-5", "nummer", "" ),
                new ColumnSpec( 0, 100, "benutzer_bez", "anzeigename", "" ),
                new ColumnSpec( 0, 100, "create_ben", "Ersteller", "" ),
                new ColumnSpec( 0, 100, "update_ben", "Letzter Bearbeiter", "" ),
                new ColumnSpec( 0, 100, "status", "status", "" ),
                new ColumnSpec( 0, 100, "zweck", "zweck", "" ),
                new ColumnSpec( 0, 40, "spesen_kstelle_nr", "nummer", "kostenstelle" ),
                new ColumnSpec( 0, 80, "spesen_kstelle_bez", "kostenstelle", "" ),
                new ColumnSpec( 7, 50, "ges_sum", "summe", "" ),
                new ColumnSpec( 7, 50, "ges_ausz", "auszahlungsbetrag", "" ),
                new ColumnSpec( 7, 100, "vma_sum", "Verpflegungsmehraufwand", "" ),

                new ColumnSpec( 0, 50, "vma_naechte", "Nächte", "" ),
                new ColumnSpec( 3, 80, "vma_beginn", "reisebeginn", "" ),
                new ColumnSpec( 0, 100, "vma_beginn_wt", "wochentag", "reisebeginn" ),
                new ColumnSpec( 0, 100, "vma_beginn_zeit", "uhrzeit", "reisebeginn" ),
                new ColumnSpec( 3, 80, "vma_ende", "reiseende", "" ),
                new ColumnSpec( 0, 100, "vma_ende_wt", "wochentag", "reiseende" ),
                new ColumnSpec( 0, 100, "vma_ende_zeit", "uhrzeit", "reiseende" ),
                new ColumnSpec( 0, 100, "vma_land", "land", "" ),

                new ColumnSpec( 0, 100, "ausg_anz", "anzahl", "ausgaben" ),
                new ColumnSpec( 7, 100, "ausg_sum", "summe", "ausgaben" ),
                new ColumnSpec( 7, 100, "ausg_ausz", "auszahlungsbetrag", "ausgaben" ),
                new ColumnSpec( 7, 100, "ausg_ust", "umsatzsteuer", "ausgaben" ),

                new ColumnSpec( 0, 100, "ort1", "abfahrtsort", "" ),
                new ColumnSpec( 0, 100, "ort2", "reiseziel", "" ),
                new ColumnSpec( 0, 100, "komment", "kommentar", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * Nine default entries in this order: 5, 4, 16, 19, 15, 10, 11, 12, 13. So "benutzer_bez"
     * comes before the "-5" entry, and "vma_naechte" follows both trip entries. These are the same
     * ColumnSpec objects held in columns, so a change to one of them shows in both lists.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 5 ) );
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 16 ) );
        visibleColumns.add( columns.get( 19 ) );
        visibleColumns.add( columns.get( 15 ) );
        visibleColumns.add( columns.get( 10 ) );
        visibleColumns.add( columns.get( 11 ) );
        visibleColumns.add( columns.get( 12 ) );
        visibleColumns.add( columns.get( 13 ) );
    }

    /**
     * Uses index 4, like the mode 0 class, and resets fallbackFlag to defaultFlag, replacing any
     * value loadFlag wrote earlier in the same call.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 4 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // Null means not yet requested or reset by clearCache; otherwise the cached list is
        // returned without a load.
        if (visibleColumns == null)
            {
                // try to read
                try
                {
                    visibleColumns = DictionaryLoader.loadVisibleColumns( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                }
            }
        // Reached after an AppException or a null result from the loader; the method never returns
        // null.
        if (visibleColumns == null)
            {
                // we havent found anything, so build a new list
                buildVisibleColumns();
            }
        return visibleColumns;
    }

    public static final List getFallbackColumns()
    {
        if (fallbackColumns == null)
            {
                // try to read
                try
                {
                    // If loadFlag throws after loadColumns succeeded, fallbackColumns is reset. The
                    // defaults are then built and set fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // Also taken when loadColumns returned null without throwing. The flag loadFlag wrote is
        // then overwritten by buildFallbackColumns.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // Returns the shared static list rather than a copy.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * Leaves fallbackFlag untouched, so it reports the last loaded or default value until
     * getFallbackColumns runs again.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // Throws NullPointerException on unboxing if getFallbackColumns has never assigned
        // fallbackFlag.
        return fallbackFlag;
    }
}
