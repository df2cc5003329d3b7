/*
 * Defines the full column set for one table and lazily caches two lists derived from it in static
 * fields. getVisibleColumns and getFallbackColumns each first ask the dictionary layer for a
 * stored list keyed by cacheName, cacheMode and cacheVersion. Only when that throws AppException
 * or yields null do they build a default by picking entries of columns by index. Both lists stay
 * cached until clearCache resets them. getFallbackFlag reads a value that only getFallbackColumns
 * sets, so that call has to come first.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenAbrAusgColumns
{

    /**
     * SpesenAbrAusgColumnsAlt uses the same name with cacheMode 1, so only the mode separates the
     * load calls of the two classes.
     */
    protected static String                            cacheName = "spesen_abr_ausg";

    protected static int                               cacheMode = 0;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException. The build methods pick entries by position, so inserting or
     * reordering entries here changes the defaults. For example, index 8 is the "ausz" entry.
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( 3, 70, "datum", "datum", "" ),
                new ColumnSpec( 0, 100, "art_nr", "nummer", "" ),
                new ColumnSpec( 0, 130, "art_bez", "kostenart", "" ),
                new ColumnSpec( 0, 100, "subkat", "subkategorie", "" ),
                new ColumnSpec( 7, 100, "betr_brutto", "betrag", "brutto" ),
                new ColumnSpec( 7, 100, "betr_satz", "USt.-Satz", "" ),
                new ColumnSpec( 7, 100, "betr_ust", "umsatzsteuer", "" ),
                new ColumnSpec( 7, 100, "betr_netto", "betrag", "netto" ),
                new ColumnSpec( 7, 100, "ausz", "auszahlungsbetrag", "" ),
                new ColumnSpec( 0, 150, "bemerkung", "bemerkung", "" ),
                new ColumnSpec( 7, 100, "anzahl", "anzahl", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * Default visible set, in this order: indices 0, 2, 4, 8 and 9, which are "datum", "art_bez",
     * "betr_brutto", "ausz" and "bemerkung". The added objects are the same ColumnSpec instances
     * held in columns, not copies.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 0 ) );
        visibleColumns.add( columns.get( 2 ) );
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 8 ) );
        visibleColumns.add( columns.get( 9 ) );
    }

    /**
     * Besides building the one-entry "datum" list, this resets fallbackFlag to defaultFlag, so a
     * flag read earlier from the store is replaced whenever the defaults are built.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 0 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // Once a list is cached, later calls skip the loader until clearCache runs.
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
        // Reached both when the loader threw and when it returned null, so the method never
        // returns null.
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
                    // The list is assigned first, so an exception from loadFlag resets it and the
                    // defaults below are built.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // If loadColumns returned null without throwing, loadFlag has still run, but
        // buildFallbackColumns then overwrites its value with defaultFlag.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // Returns the shared static list itself, so a set() by a caller changes what the default
        // builds pick.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * fallbackFlag is not reset here and keeps its last value until the next getFallbackColumns
     * call reloads or rebuilds it.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // Unboxes the Boolean field, so calling this before getFallbackColumns has assigned it
        // throws NullPointerException.
        return fallbackFlag;
    }
}
