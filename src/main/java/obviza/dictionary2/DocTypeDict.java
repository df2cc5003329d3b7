/*
 * Provides the column catalogue for the dictionary keyed "dict_dokumentenart", together with
 * cached column and selection lists. getColumns and getSelection fill these lists on their first
 * call from DictionaryLoader and DictionaryStore, using dictMode 0 and level 1. Any AppException,
 * or a null result, leads to defaults assembled from the catalogue by index. Everything is static,
 * so the first load is shared by all callers until clear().
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocTypeDict
{
    protected static String dictKey = "dict_dokumentenart";
    protected static int dictMode = 0;
    protected static int level = 1;
    protected static boolean defaultFlag = true;
    /**
     * Twenty-one entries; the fallback builders address them by index, so new specs belong at the
     * end unless those indices are updated too.
     */
    protected static List columns = Arrays.asList(new ColumnSpec[]
    {
        new ColumnSpec(0, 200, "bez", "dokumentenart", ""),
        new ColumnSpec(0, 100, "betreff", "betreff", ""),
        new ColumnSpec(5, 100, "def", "standard", ""),
        new ColumnSpec(0, 150, "txt_bez", "textvorlage", ""), 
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
     * Default display: "bez", "def" and "txt_bez" at indices 0, 2 and 3; "betreff" at index 1 is
     * skipped.
     */
    protected static void buildDefaultColumns()
    {
        cachedColumns = new ArrayList();
        cachedColumns.add(columns.get(0));
        cachedColumns.add(columns.get(2));
        cachedColumns.add(columns.get(3));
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
                // Failure is silent: the empty catch leaves cachedColumns null and the check below
                // builds the defaults, so no error reaches the caller.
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
                // read and readValid run as a pair, and the catch clears the selection, so a
                // failure in readValid does not leave the loaded list paired with a stale flag.
                cachedSelection = DictionaryStore.read(dictKey, dictMode, level);
                cachedFlag = DictionaryStore.readValid(dictKey, dictMode, level);
            }
            catch (AppException ex)
            {
                cachedSelection = null;
            }
        }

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
     * Forces the next getColumns and getSelection to go to the loader and the store again.
     */
    public static void clear()
    {
        cachedColumns = null;
        cachedSelection = null;
    }

    public static boolean getFlag()
    {
        return cachedFlag.booleanValue();
    }
}
