/*
 * Provides the column layout for table "test_test" in variant 0 and language 1, with a catalogue
 * of 37 column definitions. getColumns loads the visible columns through DictionaryLoader on first
 * use and caches them. getKeyColumns loads the key columns and the flag through DictionaryStore
 * and caches the keys. On AppException or a null result, each falls back to a fixed selection from
 * columnDefinitions by index. fallbackFlag is false, so getFlag returns false whenever the key
 * fallback was used. reset drops both caches so values stored in the dictionary are read again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TestTableA
{
    protected static String tableName = "test_test";
    protected static int variant = 0;
    protected static int langId = 1;
    protected static boolean fallbackFlag = false;
    /**
     * Indexes 0 to 4 hold the entries with negative first arguments and names "-1" to "-5".
     * Indexes 5 to 36 hold named columns. Some entries, such as "ben_nr" and
     * "bewertung_kommentar", carry a non-empty fifth argument. The fallback lists below refer to
     * these positions by number, so inserting an entry shifts every later index.
     */
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1", "createdt", ""),
            new ColumnSpec(-2, 100, "-2", "createtime", ""),
            new ColumnSpec(-3, 100, "-3", "updatedt", ""),
            new ColumnSpec(-4, 100, "-4", "updatetime", ""),
            new ColumnSpec(-5, 150, "-5", "nummer", ""),
            new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
            new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
            new ColumnSpec(0, 200, "bez", "bezeichnung", ""),
            new ColumnSpec(0, 100, "notiz", "Interne Notiz", ""),
            new ColumnSpec(0, 100, "ben_nr", "nummer", "Prüfling"),
            new ColumnSpec(0, 100, "ben_anrede", "anrede", ""),
            new ColumnSpec(0, 100, "ben_name1", "name1", ""),
            new ColumnSpec(0, 100, "ben_name2", "name2", ""),
            new ColumnSpec(0, 100, "ben_name3", "name3", ""),
            new ColumnSpec(0, 100, "ben_gruppe", "benutzergruppe", ""),
            new ColumnSpec(0, 200, "ben_anzeigename", "Anzeigename", ""),
            new ColumnSpec(0, 100, "ben_loginname", "loginname", ""),
            new ColumnSpec(11, 100, "gilt_ab", "Ab", ""),
            new ColumnSpec(11, 100, "gilt_bis", "Bis", ""),
            new ColumnSpec(0, 100, "set_nr", "Nummer", "aufgabenset"),
            new ColumnSpec(0, 100, "set_bez", "bezeichnung", "aufgabenset"),
            new ColumnSpec(0, 100, "set_kat", "kategorie", ""),
            new ColumnSpec(0, 100, "set_subkat", "subkategorie", ""),
            new ColumnSpec(0, 100, "set_bes", "beschreibung", "aufgabenset"),
            new ColumnSpec(0, 200, "verlauf_status_bez", "Status", ""),
            new ColumnSpec(11, 100, "verlauf_freigegeben_ts", "Freigegeben", ""),
            new ColumnSpec(11, 100, "verlauf_angefangen_ts", "Angefangen", ""),
            new ColumnSpec(11, 100, "verlauf_abgeschlossen_ts", "Abgeschlossen", ""),
            new ColumnSpec(0, 100, "verlauf_dauer", "Dauer in Minuten", ""),
            new ColumnSpec(11, 100, "verlauf_bewertet_ts", "Bewertet", ""),
            new ColumnSpec(7, 100, "bewertung_grenze", "Bestanden ab", ""),
            new ColumnSpec(0, 100, "bewertung_anz1", "Anzahl 1", ""),
            new ColumnSpec(0, 100, "bewertung_anz2", "Anzahl 2", ""),
            new ColumnSpec(7, 100, "bewertung_gewichtung1", "Gewichtung 1", ""),
            new ColumnSpec(7, 100, "bewertung_gewichtung2", "Gewichtung 2", ""),
            new ColumnSpec(7, 100, "bewertung_proz", "Ergebnis", ""),
            new ColumnSpec(0, 100, "bewertung_kommentar", "Kommentar", "Bewertung")
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // Fallback selection in display order. Index 0 is "-1", 1 is "-1"'s neighbour "-2", 4 is
        // "-5", 7 is "bez", 15 is "ben_anzeigename", 24 is "verlauf_status_bez", 17 is "gilt_ab"
        // and 18 is "gilt_bis". Index 24 is added before 17 and 18, so list order follows the add
        // calls, not the definition order.
        columns = new ArrayList();
        columns.add(columnDefinitions.get(0));
        columns.add(columnDefinitions.get(1));
        columns.add(columnDefinitions.get(4));
        columns.add(columnDefinitions.get(7));
        columns.add(columnDefinitions.get(15));
        columns.add(columnDefinitions.get(24));
        columns.add(columnDefinitions.get(17));
        columns.add(columnDefinitions.get(18));
    }
    
    protected static void buildDefaultKeys()
    {
        keyColumns = new ArrayList();
        // The key fallback is the single entry at index 0, the "-1" column.
        keyColumns.add(columnDefinitions.get(0));
        // fallbackFlag is false for this table, so getFlag returns false after the key fallback.
        flag = fallbackFlag;
    }
   
    public static final List getColumns()
    {
        if (columns == null)
        {
            try
            {
                // Runs only while columns is null. A successful non-null load is kept until reset
                // is called.
                columns = DictionaryLoader.loadColumns(tableName, variant, langId);
            }
            catch (AppException ex)
            {
            }
        }
        if (columns == null)
            buildDefaultColumns();
        return columns;
    }

    public static final List getKeyColumns()
    {
        if (keyColumns == null)
        {
            try
            {
                keyColumns = DictionaryStore.loadKeyColumns(tableName, variant, langId);
                // Reached only if loadKeyColumns did not throw. A failure here still hits the
                // catch, which discards the key list so the keys and the flag fall back together.
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
                // The field may already hold a list loaded by the line before loadFlag. Clearing
                // it forces buildDefaultKeys.
                keyColumns = null;
            }
        }
        if (keyColumns == null)
            buildDefaultKeys();
        return keyColumns;
    }

    public static List getColumnDefinitions()
    {
        return columnDefinitions;
    }

    public static int getLangId()
    {
        return langId;
    }

    public static void reset()
    {
        // flag keeps its old value until the next getKeyColumns replaces it.
        columns = null;
        keyColumns = null;
    }

    public static boolean getFlag()
    {
        // Unboxing throws NullPointerException if getKeyColumns has never run.
        return flag.booleanValue();
    }
}
