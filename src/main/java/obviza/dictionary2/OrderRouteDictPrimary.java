package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Order-Route Dictionary
 * <p>Column definitions for table dict_bestellweg, mode 0.</p>
 */
public class OrderRouteDictPrimary {

    protected static String tableName = "dict_bestellweg";

    /**
     * Mode passed to the loaders
     */
    protected static int fetchMode = 0;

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
            400,
            "bez",
            "bezeichnung",
            ""
        )

        , new ColumnSpec(
            5,
            100,
            "def",
            "standard",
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

        // A new ArrayList because entries comes from Arrays.asList and is fixed-size. The
        // ColumnSpec objects are shared with entries.
        primaryList = new ArrayList();

        primaryList.add(entries.get(0));
        // Only the primary fallback includes "def". The secondary fallback takes entries.get(0)
        // alone, so the two lists differ in length.
        primaryList.add(entries.get(1));
    }


    /**
     * Init secondary fields as default (prologue)
     */
    protected static void initSecondary() {

        secondaryList = new ArrayList();

        secondaryList.add(entries.get(0));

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

        // Null means the loader threw an AppException or returned null. An empty loaded list is
        // kept and gets no fallback.
        if(primaryList == null) {
            initPrimary();
        }

        return primaryList;
    }


    public static final List getSecondary() {

        if(secondaryList == null) {
            try {
                secondaryList = DictionaryStore.load(tableName, fetchMode, fetchFlags);
                // Runs only when load() did not throw. If this throws, the loaded list stays
                // cached and activeFlag keeps its previous value.
                activeFlag = DictionaryStore.loadActiveFlag(tableName, fetchMode, fetchFlags);
            } catch(AppException e) {}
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

        // activeFlag is not cleared, so isActive() returns the old flag until the next
        // getSecondary() replaces it.
        primaryList = null;
        secondaryList = null;
    }


    /***************************************************************************
     *                   Status
     ***************************************************************************/

    public static boolean isActive() {
        // activeFlag is null until getSecondary() has set it; defaultActive is returned then.
        return activeFlag != null ? activeFlag.booleanValue() : defaultActive;
    }


}
