/*
 * Provides a one-entry column definition for the "spesen_dict_abr_ausg_subkat" table and caches a
 * visible and a fallback list derived from it. Both getters first try the dictionary layer with
 * cacheName, cacheMode and cacheVersion. On AppException or a null result they build a default
 * from index 0. The lists stay in static fields until clearCache. getFallbackFlag returns the
 * value that getFallbackColumns assigns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenDictAbrAusgSubkatColumns
{

    protected static String                            cacheName = "spesen_dict_abr_ausg_subkat";

    protected static int                               cacheMode = 0;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * The single "bez" entry sits at index 0, the only index the build methods use. Because the
     * list is fixed-size, a new entry has to be added to this array, and it only shows up in the
     * defaults if the build methods also pick it.
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( 0, 300, "bez", "bezeichnung", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * The default contains the one entry of columns. It is the same object that
     * buildFallbackColumns adds, so both lists share it.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 0 ) );
    }

    /**
     * Same single entry as the visible default. fallbackFlag is reset to defaultFlag, overriding
     * any flag loaded earlier.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 0 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // The loader runs only while the field is null, which means on first use or after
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
        // Handles a thrown AppException and a null result alike, so the method never returns null.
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
                    // If loadFlag throws, the loaded columns are dropped and the defaults below set
                    // fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // Also reached when loadColumns returned null without throwing. The flag loadFlag wrote is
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
        // Returns the static list directly.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * fallbackFlag is not cleared and keeps its last value until getFallbackColumns runs again.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // The Boolean is null until getFallbackColumns assigns it, and unboxing null throws
        // NullPointerException.
        return fallbackFlag;
    }
}
