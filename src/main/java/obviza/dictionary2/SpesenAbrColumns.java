/*
 * Supplies the thirty column definitions of one table and two lazily cached subsets of them. The
 * first call to getVisibleColumns or getFallbackColumns asks the dictionary layer for a stored
 * list under cacheName, cacheMode 0 and cacheVersion. If that throws AppException or yields null,
 * it builds a default from fixed indices into columns. Results live in static fields shared by all
 * callers until clearCache empties them. getFallbackFlag depends on getFallbackColumns having run,
 * because only that path assigns fallbackFlag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenAbrColumns
{

    /**
     * SpesenAbrColumnsAlt passes the same name with cacheMode 1, so the two classes differ in
     * their load calls only by the mode.
     */
    protected static String                            cacheName = "spesen_abr";

    protected static int                               cacheMode = 0;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * The build methods refer to entries by position, so any insertion shifts them. The first five
     * entries pair negative first arguments with the matching number as the third string.
     * Positions 0 to 4 hold "-1" to "-5", 9 is "zweck", 11 is "spesen_kstelle_bez", 12 is
     * "ges_sum", 16 is "vma_beginn" and 19 is "vma_ende". As an Arrays.asList result the list
     * cannot grow or shrink.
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
                new ColumnSpec( 0, 70, "zweck", "zweck", "" ),
                new ColumnSpec( 0, 100, "spesen_kstelle_nr", "nummer", "kostenstelle" ),
                new ColumnSpec( 0, 130, "spesen_kstelle_bez", "kostenstelle", "" ),
                new ColumnSpec( 7, 70, "ges_sum", "summe", "" ),
                new ColumnSpec( 7, 100, "ges_ausz", "auszahlungsbetrag", "" ),
                new ColumnSpec( 7, 100, "vma_sum", "Verpflegungsmehraufwand", "" ),
                new ColumnSpec( 0, 100, "vma_naechte", "Nächte", "" ),
                new ColumnSpec( 3, 100, "vma_beginn", "reisebeginn", "" ),
                new ColumnSpec( 0, 100, "vma_beginn_wt", "wochentag", "reisebeginn" ),
                new ColumnSpec( 0, 100, "vma_beginn_zeit", "uhrzeit", "reisebeginn" ),
                new ColumnSpec( 3, 100, "vma_ende", "reiseende", "" ),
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
     * Picks indices out of order, so the default list is ordered 4, 16, 19, 11, 12, 9. That is
     * "-5", "vma_beginn", "vma_ende", "spesen_kstelle_bez", "ges_sum" and "zweck", not the order
     * used in columns.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 16 ) );
        visibleColumns.add( columns.get( 19 ) );
        visibleColumns.add( columns.get( 11 ) );
        visibleColumns.add( columns.get( 12 ) );
        visibleColumns.add( columns.get( 9 ) );
    }

    /**
     * The default fallback holds only index 4, the "-5" entry. Setting fallbackFlag here means
     * that building the defaults discards any flag loaded just before.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 4 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // A non-null field is returned as is, so the loader runs at most once between clearCache
        // calls.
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
        // The loader may have thrown or returned null; in both cases a fresh default list is
        // built, so the caller never gets null.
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
                    // The columns are stored before the flag is read. If loadFlag throws, the
                    // loaded columns are reset and the defaults below set fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // This branch also runs when loadColumns returned null without throwing. loadFlag has then
        // already assigned fallbackFlag, and buildFallbackColumns overwrites it with defaultFlag.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // The returned list is the static one used by the build methods, so a set() by a caller
        // changes later defaults.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * Only the two lists are reset; fallbackFlag keeps its last value until getFallbackColumns
     * reloads or rebuilds.
     */
    public static void clearCache()
    {
        // clear all internally cached columnlists
        visibleColumns = null;
        fallbackColumns = null;
    }

    public static boolean getFallbackFlag()
    {
        // Unboxing a null Boolean throws NullPointerException, so getFallbackColumns must have run
        // at least once before this.
        return fallbackFlag;
    }
}
