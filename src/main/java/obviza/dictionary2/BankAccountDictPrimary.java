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
 * <p>Column definitions for table dict_bankdaten, mode 0.</p>
 */
public class BankAccountDictPrimary {

    protected static String tableName = "dict_bankdaten";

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
            100,
            "bez",
            "bezeichnung",
            ""
        )

        , new ColumnSpec(
            0,
            200,
            "inh",
            "kontoinhaber",
            ""
        )

        , new ColumnSpec(
            0,
            150,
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

        // A new ArrayList because entries is the fixed-size Arrays.asList list. The fallback holds
        // the same ColumnSpec objects, not copies.
        primaryList = new ArrayList();

        // Picked by index: 0, 1, 2 and 5. "bic" and "bankname" at 3 and 4 are left out of the
        // primary fallback.
        primaryList.add(entries.get(0));
        primaryList.add(entries.get(1));
        primaryList.add(entries.get(2));
        // Index 5 requires entries to keep at least six elements. With fewer, the fallback throws
        // IndexOutOfBoundsException.
        primaryList.add(entries.get(5));
    }


    /**
     * Init secondary fields as default (prologue)
     */
    protected static void initSecondary() {

        secondaryList = new ArrayList();

        // The secondary fallback takes only "bez", unlike the four columns in the primary
        // fallback.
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
                // Runs only when load() did not throw. If this throws, the list stays cached and
                // activeFlag keeps its previous value, or defaultActive if it has none.
                activeFlag = DictionaryStore.loadActiveFlag(tableName, fetchMode, fetchFlags);
            } catch(AppException e) {
                if(activeFlag == null) {
                    activeFlag = defaultActive;
                }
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

        // activeFlag is not cleared, so isActive() returns the old flag until the next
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
