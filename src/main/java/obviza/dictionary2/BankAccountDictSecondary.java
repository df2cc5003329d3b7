package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Bank Account Dictionary
 * <p>Column definitions for table dict_bankdaten, mode 1.</p>
 */
public class BankAccountDictSecondary {

    /**
     * Same table and columns as BankAccountDictPrimary, with fetchMode 1. The second ColumnSpec
     * arguments differ: 400 and 100 here against 100, 200 and 150 there.
     */
    protected static String tableName = "dict_bankdaten";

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
            0,
            100,
            "inh",
            "kontoinhaber",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "iban",
            "IBAN",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "bic",
            "BIC",
            ""
        )

        , new ColumnSpec(
            0,
            100,
            "bankname",
            "bankname",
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

        // A new ArrayList since entries is fixed-size. The ColumnSpec objects are shared with
        // entries.
        primaryList = new ArrayList();

        // Both fallbacks here use only entries.get(0). The other five columns are in neither
        // fallback list.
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

        // Reached when the loader threw an AppException or returned null. An empty list is kept,
        // with no fallback.
        if(primaryList == null) {
            initPrimary();
        }

        return primaryList;
    }


    public static final List getSecondary() {

        if(secondaryList == null) {
            try {
                secondaryList = DictionaryStore.load(tableName, fetchMode, fetchFlags);
                // Runs only when load() did not throw. If this throws, the loaded list is dropped
                // and the defaults below set activeFlag.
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
