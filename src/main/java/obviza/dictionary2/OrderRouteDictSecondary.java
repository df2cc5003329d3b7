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
 * <p>Column definitions for table dict_bestellweg, mode 1.</p>
 */
public class OrderRouteDictSecondary {

    /**
     * Same table and entries as OrderRouteDictPrimary with fetchMode 1. Unlike that class, both
     * fallbacks here use only the first entry.
     */
    protected static String tableName = "dict_bestellweg";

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

        // A new ArrayList since entries is fixed-size. The fallback shares its ColumnSpec objects
        // with entries.
        primaryList = new ArrayList();

        // Only "bez". The "def" entry at index 1 is in neither fallback list here.
        primaryList.add(entries.get(0));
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

        // Covers both a thrown AppException and a null returned by the loader. An empty list is
        // kept without fallback.
        if(primaryList == null) {
            initPrimary();
        }

        return primaryList;
    }


    public static final List getSecondary() {

        if(secondaryList == null) {
            try {
                secondaryList = DictionaryStore.load(tableName, fetchMode, fetchFlags);
                // Runs only when load() did not throw. If this throws, the list stays cached and
                // activeFlag falls back to defaultActive.
                activeFlag = DictionaryStore.loadActiveFlag(tableName, fetchMode, fetchFlags);
            } catch(AppException e) {
                activeFlag = defaultActive;
            }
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

        // activeFlag survives reset, so isActive() reports the old flag until getSecondary() runs
        // again.
        primaryList = null;
        secondaryList = null;
    }


    /***************************************************************************
     *                   Status
     ***************************************************************************/

    public static boolean isActive() {
        // Unboxes activeFlag, which is null before getSecondary() has run. Calling this first
        // throws NullPointerException.
        return activeFlag;
    }


}
