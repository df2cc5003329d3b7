/*
 * Provides the column catalogue for the dictionary keyed "dict_dokumentenart" and caches the
 * columns and selection read with dictMode 1 and level 1. getColumns and getSelection load their
 * list on first call and keep it in static fields shared by every caller. A thrown AppException or
 * a null result is replaced by a one-entry default. clear() drops both lists so the next calls
 * reload them.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocTypeDictAlt
{
    protected static String dictKey = "dict_dokumentenart";
    protected static int dictMode = 1;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    /**
     * Index 0 ("bez") is the only entry the fallbacks use, so it must stay first. Arrays.asList
     * gives a fixed-size list backed by the array: set() works, while add() and remove() throw.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 400, "bez", "dokumentenart", ""),
        new ColumnSpec(0, 100, "betreff", "betreff", ""),
        new ColumnSpec(5, 100, "def", "standard", ""),
        new ColumnSpec(0, 100, "txt_bez", "textvorlage", ""), 
        new ColumnSpec(0, 100, "mail_bez", "E-Mail Vorlage", ""),
        new ColumnSpec(0, 100, "konto_nr", "kontonummer", ""),
        new ColumnSpec(0, 100, "konto_bez", "kontobezeichnung", ""),
        new ColumnSpec(0, 100, "bes", "beschreibung", ""),
        new ColumnSpec(3, 100, "rstatus_bez_bis", "zu_zahlen_bis", ""),
        new ColumnSpec(0, 100, "zahlm", "zahlungsmethode", ""),
        new ColumnSpec(0, 100, "bank_bez", "bankdaten", ""),
        new ColumnSpec(0, 100, "verwz", "verwendungszweck", ""), 
        new ColumnSpec(0, 100, "v_status", "versandstatus", ""),
        new ColumnSpec(0, 100, "v_art", "versandart", ""),
        new ColumnSpec(0, 100, "v_ben", "bearbeiter", "versand"),
        new ColumnSpec(0, 100, "zus_bweg", "bestellweg", ""), 
        new ColumnSpec(0, 100, "html_bez", "HTML-Vorlage", ""),
        new ColumnSpec(0, 100, "logo_name", "logo", ""),
        new ColumnSpec(0, 100, "a_bez", "adresse", ""),
        new ColumnSpec(0, 100, "f_bez", "Fußzeile", ""),
        new ColumnSpec(5, 100, "spalten_cust", "benutzer-spalten", "")
    });
    protected static List cachedColumns;
    protected static List cachedSelection;
    protected static Boolean cachedFlag;

    /**
     * With loading failed, the displayed columns and the selection both reduce to the single "bez"
     * entry.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(0));
    }

    protected static void buildDefaultSelection()
    {
        cachedSelection = new ArrayList();
        cachedSelection.add(columns.get(0));
        cachedFlag = defaultFlag;
    }

    public final static List getColumns()
    {
        if (cachedColumns == null)
        {
            try
            {
                // Catches AppException only; the empty handler turns a failed load into the null
                // that triggers the defaults below.
                cachedColumns = DictionaryLoader.load(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
            }
        }

        if (cachedColumns == null) buildDefaultColumns();

        return cachedColumns;
    }

    public final static List getSelection()
    {
        if (cachedSelection == null)
        {
            try
            {
                // If read throws, readValid never runs and cachedFlag comes from defaultFlag. If
                // only readValid throws, the loaded selection is dropped and the defaults apply
                // too.
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

        // Covers both a caught exception and a store that returned null; in the null case, any
        // flag readValid just set is also replaced with defaultFlag.
        if (cachedSelection == null) buildDefaultSelection();

        return cachedSelection;
    }

    public static List getAllColumns()
    {
        return columns;
    }

    public static int getLevel()
    {
        return level;
    }

    /**
     * cachedFlag is not reset, so getFlag keeps answering with the previous value until the next
     * getSelection.
     */
    public static void clear()
    {
        cachedColumns = null;
        cachedSelection = null;
    }

    /**
     * Needs getSelection to have run at least once, since only its path assigns cachedFlag.
     */
    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
