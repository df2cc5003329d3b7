/*
 * Supplies the column setup for the "dokument" table at scope 0 and mode 1. The large allColumns
 * list lists every column the table can show. getColumns and getDefaults load the stored choice
 * once through DictionaryLoader or DictionaryStore, cache it in static fields, and fall back to a
 * few entries picked by index from allColumns when loading throws or returns null. reset clears
 * the cached lists so the next call reloads them. getFlag only works after getDefaults has set
 * flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocumentColumns
{
    protected static String dictKey = "dokument";
    protected static int scope = 0;
    protected static int mode = 1;
    protected static boolean defaultFlag = true;
    /**
     * The list has 88 entries, indices 0 to 87, eight per source row. The first five use negative
     * first arguments -1 to -5 with matching keys "-1" to "-5", while the rest use 0, 3 or 7. The
     * last argument is empty except for the "versand", "Lieferadresse" and "eigene_adresse"
     * groups. Labels repeat across entries, such as "adresse" for "adr1" and "abw1" or "Summe
     * Brutto" for "sum_b" and "sum_ges_b", so keys, not labels, tell entries apart. Because the
     * fallbacks pick entries by index, inserting or removing an entry before index 21 changes
     * which columns they return.
     */
    protected static List allColumns = Arrays.asList(new ColumnSpec[] {
        new ColumnSpec(-1, 100, "-1", "createdt", ""), new ColumnSpec(-2, 100, "-2", "createtime", ""), new ColumnSpec(-3, 100, "-3", "updatedt", ""), new ColumnSpec(-4, 100, "-4", "updatetime", ""), new ColumnSpec(-5, 100, "-5", "nummer", ""), new ColumnSpec(0, 100, "create_ben", "Ersteller", ""), new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""), new ColumnSpec(3, 100, "datum", "datum", ""),
        new ColumnSpec(0, 100, "dok_art", "Dokumentenart", ""), new ColumnSpec(0, 150, "betreff", "betreff", ""), new ColumnSpec(0, 100, "interne_notiz", "interne_notiz", ""), new ColumnSpec(3, 100, "rstatus_bez_bis", "Zu zahlen bis", ""), new ColumnSpec(7, 100, "sum_b", "Summe Brutto", ""), new ColumnSpec(7, 100, "sum_u", "Summe Umsatzsteuer", ""), new ColumnSpec(7, 100, "sum_n", "Summe Netto", ""), new ColumnSpec(0, 100, "sum_a", "Anzahl der Positionen", ""), 
        new ColumnSpec(7, 100, "sum_ges_b", "Summe Brutto", ""), new ColumnSpec(7, 100, "sum_ges_u", "Summe Umsatzsteuer", ""), new ColumnSpec(7, 100, "sum_ges_n", "Summe Netto", ""), new ColumnSpec(0, 50, "kunde_nr", "kundennummer", ""), new ColumnSpec(0, 100, "kunde_ustid", "USt.-Id.", ""), new ColumnSpec(0, 150, "kunde_bez", "kundenbezeichnung", ""), new ColumnSpec(0, 100, "kunde_kat", "kundenkategorie", ""), new ColumnSpec(0, 100, "kunde_anrede", "anrede", ""), 
        new ColumnSpec(0, 100, "kunde_name", "ansprechpartner", ""), new ColumnSpec(0, 100, "kunde_mail", "e-mail", ""), new ColumnSpec(0, 100, "kunde_tel", "telefon", ""), new ColumnSpec(0, 100, "adr1", "adresse", ""), new ColumnSpec(0, 100, "adr2", "c/o", ""), new ColumnSpec(0, 100, "adr3", "Straße", ""), new ColumnSpec(0, 100, "adr4", "PLZ", ""), new ColumnSpec(0, 100, "adr5", "ort", ""), 
        new ColumnSpec(0, 100, "adr6", "region", ""), new ColumnSpec(0, 100, "adr7", "land", ""), new ColumnSpec(3, 100, "v_post", "Postversand am", ""), new ColumnSpec(0, 100, "v_status", "versandstatus", ""), new ColumnSpec(3, 100, "v_dat", "versanddatum", ""), new ColumnSpec(0, 100, "v_ben", "bearbeiter", "versand"), new ColumnSpec(0, 100, "v_art", "versandart", ""), new ColumnSpec(7, 100, "v_preis", "versandpreis", ""), 
        new ColumnSpec(0, 100, "v_bemerk", "bemerkung", "versand"), new ColumnSpec(0, 100, "abw1", "adresse", "Lieferadresse"), new ColumnSpec(0, 100, "abw2", "c/o", "Lieferadresse"), new ColumnSpec(0, 100, "abw3", "Straße", "Lieferadresse"), new ColumnSpec(0, 100, "abw4", "PLZ", "Lieferadresse"), new ColumnSpec(0, 100, "abw5", "ort", "Lieferadresse"), new ColumnSpec(0, 100, "abw6", "region", "Lieferadresse"), new ColumnSpec(0, 100, "abw7", "land", "Lieferadresse"), 
        new ColumnSpec(0, 100, "zus_1", "zusatzfeld_1", ""), new ColumnSpec(0, 100, "zus_2", "zusatzfeld_2", ""), new ColumnSpec(0, 100, "zus_3", "zusatzfeld_3", ""), new ColumnSpec(0, 100, "zus_4", "zusatzfeld_4", ""), new ColumnSpec(0, 100, "zus_5", "zusatzfeld_5", ""), new ColumnSpec(0, 100, "zus_6", "zusatzfeld_6", ""), new ColumnSpec(0, 100, "zus_7", "zusatzfeld_7", ""), new ColumnSpec(0, 100, "zus_8", "zusatzfeld_8", ""), 
        new ColumnSpec(0, 100, "zus_vert", "vertragsnummer", ""), new ColumnSpec(0, 100, "zus_mitgl", "mitgliedsnummer", ""), new ColumnSpec(0, 100, "zus_tarif", "tarif", ""), new ColumnSpec(0, 100, "zus_bweg", "bestellweg", ""), new ColumnSpec(0, 100, "konto_nr", "kontonummer", ""), new ColumnSpec(0, 100, "konto_bez", "kontobezeichnung", ""), new ColumnSpec(3, 100, "leist_ab", "leistung_ab", ""), new ColumnSpec(3, 100, "leist_bis", "leistung_bis", ""), 
        new ColumnSpec(0, 100, "verwz", "verwendungszweck", ""), new ColumnSpec(0, 100, "zahlm", "zahlungsmethode", ""), new ColumnSpec(0, 100, "html_bez", "HTML-Vorlage", ""), new ColumnSpec(0, 100, "logo_name", "Logo", ""), new ColumnSpec(0, 100, "a_bez", "bezeichnung", "eigene_adresse"), new ColumnSpec(0, 100, "a_brief", "brieffenster", "eigene_adresse"), new ColumnSpec(0, 100, "a_z1", "zeile_1", "eigene_adresse"), new ColumnSpec(0, 100, "a_z2", "zeile_2", "eigene_adresse"), 
        new ColumnSpec(0, 100, "a_z3", "zeile_3", "eigene_adresse"), new ColumnSpec(0, 100, "a_z4", "zeile_4", "eigene_adresse"), new ColumnSpec(0, 100, "a_z5", "zeile_5", "eigene_adresse"), new ColumnSpec(0, 100, "a_z6", "zeile_6", "eigene_adresse"), new ColumnSpec(0, 100, "a_z7", "zeile_7", "eigene_adresse"), new ColumnSpec(0, 100, "a_z8", "zeile_8", "eigene_adresse"), new ColumnSpec(0, 100, "a_z9", "zeile_9", "eigene_adresse"), new ColumnSpec(0, 100, "a_z10", "zeile_10", "eigene_adresse"), 
        new ColumnSpec(0, 100, "f_bez", "Fußzeile", ""), new ColumnSpec(0, 100, "f_anz", "spaltenanzahl", ""), new ColumnSpec(0, 100, "bank_bez", "bankdaten", ""), new ColumnSpec(0, 100, "bank_1", "kontoinhaber", ""), new ColumnSpec(0, 100, "bank_2", "iban", ""), new ColumnSpec(0, 100, "bank_3", "bic", ""), new ColumnSpec(0, 100, "bank_4", "bankname", ""), new ColumnSpec(0, 100, "mail_bez", "E-Mail Vorlage", "")
    });
    protected static List columns;
    protected static List defaults;
    protected static Boolean flag;

    protected static void buildColumns()
    {
        // The fallback follows the order of these calls rather than allColumns order: index 7
        // "datum", 4 "-5", 9 "betreff", 21 "kunde_bez", then 19 "kunde_nr".
        columns = new ArrayList();
        columns.add(allColumns.get(7));
        columns.add(allColumns.get(4));
        columns.add(allColumns.get(9));
        columns.add(allColumns.get(21));
        columns.add(allColumns.get(19));
    }

    protected static void buildDefaults()
    {
        defaults = new ArrayList();
        // The single fallback default is index 7, "datum", the first column of the built-in list.
        defaults.add(allColumns.get(7));
        flag = Boolean.valueOf(defaultFlag);
    }

    public static final List getColumns()
    {
        if(columns == null)
            try
            {
                // Columns load independently of defaults, so a failure here does not affect
                // getDefaults or the flag.
                columns = DictionaryLoader.loadColumns(dictKey, scope, mode);
            }
            catch(AppException appexception) { }
        // Reached both when loading threw and when it returned null; either way the five-column
        // fallback is built and cached.
        if(columns == null)
            buildColumns();
        return columns;
    }

    /**
     * Defaults load before the flag. If loadFlag throws, the loaded defaults are dropped and the
     * built-in ones and flag are used.
     */
    public static final List getDefaults()
    {
        if(defaults == null)
            try
            {
                defaults = DictionaryStore.loadDefaults(dictKey, scope, mode);
                flag = DictionaryStore.loadFlag(dictKey, scope, mode);
            }
            catch(AppException appexception) { defaults = null; }
        if(defaults == null)
            buildDefaults();
        return defaults;
    }

    public static List getAllColumns()
    {
        // Returns the shared fixed-size list itself. add or remove throws
        // UnsupportedOperationException, while set writes through to what the fallbacks use.
        return allColumns;
    }

    public static int getMode()
    {
        return mode;
    }

    public static void reset()
    {
        // Clearing both lists makes the next getColumns and getDefaults calls query the stores
        // again. flag is left as is until getDefaults replaces it.
        columns = null;
        defaults = null;
    }

    public static boolean getFlag()
    {
        // Before the first getDefaults call flag is null, so this unboxing throws
        // NullPointerException.
        return flag.booleanValue();
    }
}
