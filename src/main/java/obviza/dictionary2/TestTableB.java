/*
 * Provides the column layout for table "test_test" in variant 1 and language 1, using the same 37
 * column names as TestTableA but partly different second arguments. On first use, getColumns and
 * getKeyColumns load and cache their lists through the dictionary classes. If the load throws
 * AppException or returns null, they use fixed index selections from columnDefinitions.
 * getKeyColumns is the only path that sets flag, from DictionaryStore or from fallbackFlag, which
 * is false here. reset clears both caches, and the following calls reload them.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TestTableB
{
    protected static String tableName = "test_test";
    protected static int variant = 1;
    protected static int langId = 1;
    protected static boolean fallbackFlag = false;
    /**
     * Differs from TestTableA only in some second arguments: "-5" has 100 instead of 150,
     * "ben_anzeigename" 100 instead of 200, "verlauf_status_bez" 250 instead of 200, and
     * "bewertung_kommentar" 300 instead of 100. Indexes 0 to 36 match that class, and the
     * fallbacks below depend on them.
     */
    protected static List columnDefinitions = 
        Arrays.asList(new ColumnSpec[] {
            new ColumnSpec(-1, 100, "-1", "createdt", ""),
            new ColumnSpec(-2, 100, "-2", "createtime", ""),
            new ColumnSpec(-3, 100, "-3", "updatedt", ""),
            new ColumnSpec(-4, 100, "-4", "updatetime", ""),
            new ColumnSpec(-5, 100, "-5", "nummer", ""),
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
            new ColumnSpec(0, 100, "ben_anzeigename", "Anzeigename", ""),
            new ColumnSpec(0, 100, "ben_loginname", "loginname", ""),
            new ColumnSpec(11, 100, "gilt_ab", "Ab", ""),
            new ColumnSpec(11, 100, "gilt_bis", "Bis", ""),
            new ColumnSpec(0, 100, "set_nr", "Nummer", "aufgabenset"),
            new ColumnSpec(0, 100, "set_bez", "bezeichnung", "aufgabenset"),
            new ColumnSpec(0, 100, "set_kat", "kategorie", ""),
            new ColumnSpec(0, 100, "set_subkat", "subkategorie", ""),
            new ColumnSpec(0, 100, "set_bes", "beschreibung", "aufgabenset"),
            new ColumnSpec(0, 250, "verlauf_status_bez", "Status", ""),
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
            new ColumnSpec(0, 300, "bewertung_kommentar", "Kommentar", "Bewertung")
        });
    protected static List columns = null;
    protected static List keyColumns = null;
    protected static Boolean flag = null;
        
    protected static void buildDefaultColumns()
    {
        // Fallback of five columns in this order. Index 0 is "-1", 1 is "-2", 24 is
        // "verlauf_status_bez", 7 is "bez" and 36 is "bewertung_kommentar", the last entry.
        // Removing a definition would make get(36) throw IndexOutOfBoundsException.
        columns = new ArrayList();
        columns.add(columnDefinitions.get(0));
        columns.add(columnDefinitions.get(1));
        columns.add(columnDefinitions.get(24));
        columns.add(columnDefinitions.get(7));
        columns.add(columnDefinitions.get(36));
    }
    
    protected static void buildDefaultKeys()
    {
        keyColumns = new ArrayList();
        // Unlike TestTableA, the key fallback uses index 4, the "-5" entry, not index 0.
        keyColumns.add(columnDefinitions.get(4));
        // false for this table, so getFlag reports false whenever the dictionary store could not
        // supply keys.
        flag = fallbackFlag;
    }
   
    public static final List getColumns()
    {
        if (columns == null)
        {
            try
            {
                // An AppException leaves columns null. The null check below then builds the
                // defaults, and a null return from the loader is handled the same way.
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
                // Only reached after keys loaded successfully. If loadFlag throws, the catch
                // resets keyColumns, so the keys and the flag are taken from the fallback
                // together.
                flag = DictionaryStore.loadFlag(tableName, variant, langId);
            }
            catch (AppException ex)
            {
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
        // flag is left untouched. The next getKeyColumns call sets it again.
        columns = null;
        keyColumns = null;
    }

    public static boolean getFlag()
    {
        // Requires a prior getKeyColumns call; while flag is null, unboxing throws
        // NullPointerException.
        return flag.booleanValue();
    }
}
