/*
 * Holds the nine column definitions for a table keyed "spesen_abr_vma" and caches two lists
 * derived from them. A list is looked up once through the dictionary layer with cacheName,
 * cacheMode and cacheVersion. If the lookup throws AppException or returns null, a default is
 * built from positions in columns. Both lists remain in static fields until clearCache.
 * getFallbackColumns is also the only method that sets the value getFallbackFlag returns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenAbrVmaColumns
{

    protected static String                            cacheName = "spesen_abr_vma";

    protected static int                               cacheMode = 0;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Positions are fixed by this array and used by the build methods: 0 "datum", 1 "reisezeit", 2
     * "land", 3 "stunden", 4 "betrag", 5 to 7 the three "abz_" entries and 8 "auszahlungsbetrag".
     * The list is fixed-size, so only set() works on it.
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( 3, 100, "datum", "datum", "" ),
                new ColumnSpec( 7, 100, "reisezeit", "Reisezeit", "" ),
                new ColumnSpec( 0, 100, "land", "land", "" ),
                new ColumnSpec( 7, 100, "stunden", "stunden", "" ),
                new ColumnSpec( 7, 70, "betrag", "betrag", "" ),
                new ColumnSpec( 5, 70, "abz_fr", "Abzug für Frühstück", "" ),
                new ColumnSpec( 5, 70, "abz_mittag", "Abzug für Mittagessen", "" ),
                new ColumnSpec( 5, 70, "abz_abend", "Abzug für Abendessen", "" ),
                new ColumnSpec( 7, 70, "auszahlungsbetrag", "auszahlungsbetrag", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * Takes every entry except indices 1 and 2 ("reisezeit" and "land"), keeping the source order.
     * That gives seven entries, from "datum" through "auszahlungsbetrag".
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();

        visibleColumns.add( columns.get( 0 ) );
        visibleColumns.add( columns.get( 3 ) );
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 5 ) );
        visibleColumns.add( columns.get( 6 ) );
        visibleColumns.add( columns.get( 7 ) );
        visibleColumns.add( columns.get( 8 ) );
    }

    /**
     * Only "datum" is kept. fallbackFlag is reset to defaultFlag, so a flag from the store does
     * not survive a rebuild.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 0 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // After the first successful call the field is non-null and the loader is skipped until
        // clearCache.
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
        // Handles both a thrown AppException and a null from the loader, so callers always get a
        // list.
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
                    // The columns are stored before the flag load. If that throws, the columns are
                    // reset, so the defaults below run and set fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // Also runs when loadColumns returned null without throwing. In that case the flag from
        // loadFlag is replaced by defaultFlag.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // The static list is returned directly, so a set() on it changes later defaults.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * fallbackFlag is not reset and keeps its value until the next getFallbackColumns call.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // NullPointerException on unboxing if called before getFallbackColumns has assigned
        // fallbackFlag.
        return fallbackFlag;
    }
}
