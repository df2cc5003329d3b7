/*
 * Column definitions for the same table name as SpesenAbrAusgColumns, loaded and cached under
 * cacheMode 1 instead of 0. Each of the two derived lists is looked up once through the dictionary
 * layer with cacheName, cacheMode and cacheVersion, then kept in a static field. When the lookup
 * fails or returns null, a default is built from fixed positions in columns. clearCache forces the
 * next getter call to look up again. The flag returned by getFallbackFlag is only assigned inside
 * getFallbackColumns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SpesenAbrAusgColumnsAlt
{

    protected static String                            cacheName = "spesen_abr_ausg";

    /**
     * This is the only key value that differs from SpesenAbrAusgColumns, so stored lists for the
     * two classes are requested under different modes.
     */
    protected static int                               cacheMode = 1;

    protected static int                               cacheVersion = 1;

    protected static boolean                           defaultFlag = true;

    /**
     * Has the same eleven entries, in the same order, as SpesenAbrAusgColumns; only some second
     * constructor arguments differ. The defaults below refer to entries by index, so the order
     * here must stay in step with them.
     */
    protected static List<ColumnSpec>                  columns =
        Arrays.asList( new ColumnSpec[]
            {
                new ColumnSpec( 3, 70, "datum", "datum", "" ),
                new ColumnSpec( 0, 100, "art_nr", "nummer", "" ),
                new ColumnSpec( 0, 100, "art_bez", "kostenart", "" ),
                new ColumnSpec( 0, 100, "subkat", "subkategorie", "" ),
                new ColumnSpec( 7, 70, "betr_brutto", "betrag", "brutto" ),
                new ColumnSpec( 7, 100, "betr_satz", "USt.-Satz", "" ),
                new ColumnSpec( 7, 70, "betr_ust", "umsatzsteuer", "" ),
                new ColumnSpec( 7, 100, "betr_netto", "betrag", "netto" ),
                new ColumnSpec( 7, 70, "ausz", "auszahlungsbetrag", "" ),
                new ColumnSpec( 0, 100, "bemerkung", "bemerkung", "" ),
                new ColumnSpec( 7, 100, "anzahl", "anzahl", "" ) } );

    protected static List<ColumnSpec>                  visibleColumns;

    protected static List<ColumnSpec>                  fallbackColumns;

    protected static Boolean                           fallbackFlag;

    /**
     * Six default entries, one more than the mode 0 class: indices 0, 2, 4, 6, 8 and 9. These are
     * "datum", "art_bez", "betr_brutto", "betr_ust", "ausz" and "bemerkung". A new list is created
     * on every call, so an earlier list handed out to a caller is not changed.
     */
    protected static void buildVisibleColumns()
    {
        visibleColumns = new ArrayList<ColumnSpec>();
        visibleColumns.add( columns.get( 0 ) );
        visibleColumns.add( columns.get( 2 ) );
        visibleColumns.add( columns.get( 4 ) );
        visibleColumns.add( columns.get( 6 ) );
        visibleColumns.add( columns.get( 8 ) );
        visibleColumns.add( columns.get( 9 ) );
    }

    /**
     * Keeps only index 0, "datum", and writes defaultFlag (true) into fallbackFlag, discarding any
     * value loadFlag may have set just before.
     */
    protected static void buildFallbackColumns()
    {
        fallbackColumns = new ArrayList<ColumnSpec>();
        fallbackColumns.add( columns.get( 0 ) );
        fallbackFlag = defaultFlag;
    }

    public static final List getVisibleColumns()
    {
        // A null field means either nothing has been requested yet or clearCache ran; in both
        // cases the loader is asked again.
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
        // Covers a thrown AppException and a null result from the loader alike.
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
                    // When loadColumns succeeds and loadFlag throws, the loaded columns are dropped
                    // and the defaults below set fallbackFlag.
                    fallbackColumns = DictionaryStore.loadColumns( cacheName, cacheMode, cacheVersion );
                    fallbackFlag = DictionaryStore.loadFlag( cacheName, cacheMode, cacheVersion );
                }
                catch (AppException e)
                {
                    // fall back to the defaults below
                    fallbackColumns = null;
                }
            }
        // When loadColumns returned null without an exception, loadFlag has still been called, and
        // its result is overwritten here through buildFallbackColumns.
        if (fallbackColumns == null)
            {
                // nothing found, so build the defaults
                buildFallbackColumns();
            }
        return fallbackColumns;
    }

    public static List getColumns()
    {
        // Hands out the static list directly rather than a copy.
        return columns;
    }

    public static int getCacheVersion()
    {
        return cacheVersion;
    }

    /**
     * fallbackFlag survives this reset, so getFallbackFlag keeps returning the old value until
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
        // The field is a Boolean that stays null until getFallbackColumns runs, so unboxing it
        // here earlier throws NullPointerException.
        return fallbackFlag;
    }
}
