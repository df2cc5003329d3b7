/*
 * Column definitions for the "spesen_dict_abr_ausg" table under cacheMode 1, with two lazily
 * cached derived lists. The first getter call looks up a stored list through the dictionary layer
 * using cacheName, cacheMode and cacheVersion. A failed or null lookup is replaced by a default
 * picked from columns by index. The lists are kept in static fields until clearCache.
 * getFallbackFlag depends on getFallbackColumns having assigned fallbackFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenDictAbrAusgColumnsAlt
{

    protected static String                            cacheName = "spesen_dict_abr_ausg";

    /**
     * The only key field that differs from SpesenDictAbrAusgColumns.
     */
    protected static int                               cacheMode = 1;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Has the same seven entries and order as the mode 0 class, with different second arguments
     * for "-5" and "ustsatz". Index 5 is "art" and 6 is "ustsatz".
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( -1, 100, "-1", "createdt", "" ),
                new ColumnSpec( -2, 100, "-2", "createtime", "" ),
                new ColumnSpec( -3, 100, "-3", "updatedt", "" ),
                new ColumnSpec( -4, 100, "-4", "updatetime", "" ),
                new ColumnSpec( -5, 100, "-5", "nummer", "" ),
                new ColumnSpec( 0, 250, "art", "ausgabenart", "" ),
                new ColumnSpec( 7, 50, "ustsatz", "USt.-Satz", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * Starts at index 5, so unlike the mode 0 class the "-5" entry is left out; the default is
     * "art" then "ustsatz".
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 5 ) );
        visibleColumns.add( columns.get( 6 ) );
    }

    /**
     * The fallback default is "art" (index 5), not the "-5" entry used by the mode 0 class.
     * fallbackFlag is reset to defaultFlag here.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 5 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // Skips the loader while a list is cached; clearCache sets the field back to null.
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
        // Reached after an AppException or a null loader result; the caller never receives null.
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
                    // The columns are assigned first, so an exception from loadFlag resets them and
                    // the defaults below are built.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // This branch also follows a null from loadColumns. In that case the flag loadFlag set is
        // overwritten with defaultFlag.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // The shared static list, not a copy.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * fallbackFlag is left as it is until the next getFallbackColumns call.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // Throws NullPointerException on unboxing if getFallbackColumns has not yet assigned the
        // field.
        return fallbackFlag;
    }
}
