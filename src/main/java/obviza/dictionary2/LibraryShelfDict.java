package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Bibl-Regal Dictionary
 * <p>Column definitions for table bibl_regal, mode 1.</p>
 */
public class LibraryShelfDict {

    protected static String tableName = "bibl_regal";

    /**
     * Mode passed to the loaders
     */
    protected static int fetchMode = 1;

    /**
     * Flags passed to the loaders
     */
    protected static int fetchFlags = 1;

    /**
     * Fallback for the active flag
     */
    protected static boolean defaultActive = true;

    /**
     * The entries list for primary and secondary
     */
    protected static List entries = Arrays.asList(

        new ColumnSpec(
            0,
            100,
            "ebene1",
            "Geb\u00e4ude",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "ebene2",
            "raum",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "ebene3",
            "schrank",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "ebene4",
            "regal",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "ct",
            "anzahl",
            ""
        )

    );

    /**
     * The primary dictionary entries list
     */
    protected static List primaryList;

    /**
     * The secondary dictionary entries list
     */
    protected static List secondaryList;

    /**
     * The enabled flag
     */
    protected static Boolean activeFlag;

    /***************************************************************************
     *                   Prologue init()
     * 
     * Initialize primary and secondary list.
     * 
     ***************************************************************************/

    /**
     * Init primary fields as default (prologue)
     */
    protected static void initPrimary() {

        // A new ArrayList because entries comes from Arrays.asList and is fixed-size. The fallback
        // holds the same ColumnSpec objects as entries, not copies.
        primaryList = new ArrayList();

        // Picked by position: the first four of the five entries, so "ct" at index 4 never appears
        // in the primary fallback. Reordering entries changes which columns the fallback gets.
        primaryList.add(entries.get(0));
        primaryList.add(entries.get(1));
        primaryList.add(entries.get(2));
        primaryList.add(entries.get(3));
    }


    /**
     * Init secondary fields as default (prologue)
     */
    protected static void initSecondary() {

        secondaryList = new ArrayList();

        secondaryList.add(entries.get(0));
        secondaryList.add(entries.get(1));
        secondaryList.add(entries.get(2));
        secondaryList.add(entries.get(3));

        activeFlag = defaultActive;
    }


    /***************************************************************************
     *                   Epilogue init()
     * 
     * Initialize primary and secondary list via the loaders - if that fails
     * call prologue.
     * 
     ***************************************************************************/

    public static final List getPrimary() {

        if(primaryList == null) {
            try {
                primaryList = DictionaryLoader.load(tableName, fetchMode, fetchFlags);
            } catch(AppException e) {}
        }

        // Null here means the loader either threw an AppException or returned null. An empty list
        // is not null, so it is kept and no fallback is used.
        if(primaryList == null) {
            initPrimary();
        }

        return primaryList;
    }


    public static final List getSecondary() {

        if(secondaryList == null) {
            try {
                secondaryList = DictionaryStore.load(tableName, fetchMode, fetchFlags);
                // Runs only when load() did not throw. If this call throws, the loaded list is
                // dropped and the defaults below set activeFlag.
                activeFlag = DictionaryStore.loadActiveFlag(tableName, fetchMode, fetchFlags);
            } catch(AppException e) { secondaryList = null; }
        }

        if(secondaryList == null) {
            initSecondary();
        }

        return secondaryList;
    }


    /***************************************************************************
     *                   Accessors
     ***************************************************************************/

    public static List getEntries() {
        return entries;
    }


    public static int getFetchFlags() {
        return fetchFlags;
    }


    /***************************************************************************
     *                   Reset
     ***************************************************************************/

    public static void reset() {

        // activeFlag is not cleared, so isActive() keeps returning the old flag until the next
        // getSecondary() replaces it.
        primaryList = null;
        secondaryList = null;
    }


    /***************************************************************************
     *                   Status
     ***************************************************************************/

    public static boolean isActive() {
        // Unboxes activeFlag, which is null until getSecondary() has set it. Calling this first
        // throws NullPointerException.
        return activeFlag;
    }


}
