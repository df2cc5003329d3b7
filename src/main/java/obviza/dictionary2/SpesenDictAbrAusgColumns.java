/*
 * Declares the seven column definitions for the "spesen_dict_abr_ausg" table and lazily caches a
 * visible and a fallback list. Each getter tries the dictionary layer first with cacheName,
 * cacheMode 0 and cacheVersion. It falls back to a default built from positions in columns when
 * that throws AppException or returns null. The cached lists are static and shared until
 * clearCache. getFallbackFlag returns state set only inside getFallbackColumns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenDictAbrAusgColumns
{

    /**
     * SpesenDictAbrAusgColumnsAlt uses this name too, with cacheMode 1.
     */
    protected static String                            cacheName = "spesen_dict_abr_ausg";

    protected static int                               cacheMode = 0;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Positions 0 to 4 hold the entries with negative first arguments ("-1" to "-5"), 5 is "art"
     * and 6 is "ustsatz". The build methods rely on these positions.
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( -1, 100, "-1", "createdt", "" ),
                new ColumnSpec( -2, 100, "-2", "createtime", "" ),
                new ColumnSpec( -3, 100, "-3", "updatedt", "" ),
                new ColumnSpec( -4, 100, "-4", "updatetime", "" ),
                new ColumnSpec( -5, 120, "-5", "nummer", "" ),
                new ColumnSpec( 0, 250, "art", "ausgabenart", "" ),
                new ColumnSpec( 7, 120, "ustsatz", "USt.-Satz", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * The last three entries, indices 4 to 6 ("-5", "art", "ustsatz"), in source order.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 5 ) );
        visibleColumns.add( columns.get( 6 ) );
    }

    /**
     * Keeps index 4, "-5". Resetting fallbackFlag to defaultFlag discards any flag loaded before
     * the defaults were needed.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 4 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // The loader is consulted only while the field is null, which means on first use or after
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
        // A thrown AppException and a null result both lead here, so the returned list is never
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
                    // If loadFlag throws after loadColumns succeeded, the loaded columns are
                    // dropped and the defaults set fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // When loadColumns returned null without throwing, loadFlag has already run, and its value
        // is overwritten here through buildFallbackColumns.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // Returns the static list itself, the same one the build methods read from.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * Resets only the two lists; fallbackFlag keeps its last value until getFallbackColumns runs
     * again.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // Unboxes fallbackFlag, which is null until getFallbackColumns has run, so an earlier call
        // throws NullPointerException.
        return fallbackFlag;
    }
}
