/*
 * Defines the columns of the "dokument" table under mode 1: its audit entries, totals, customer
 * and delivery addresses, extra fields, account, layout and bank entries. It also serves lazily
 * loaded default and fallback column lists. getDefaultFields loads through DictionaryLoader, and
 * getFallbackFields loads columns and a flag through DictionaryStore. A throwing or null load is
 * replaced by a list taken from allFields by index. Both lists stay cached until reset. The flag
 * is set only on the fallback path, so getFallbackFields must run before getInitialized.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DocumentSchema {

  protected static String tableName = "dokument";
  protected static int mode = 1;
  protected static int version = 1;
  protected static boolean active = true;

  /**
   * The build methods refer to entries by position. Appending keeps the current picks, but
   * inserting or removing an entry before index 50 changes them. Some entries share their fourth
   * argument, such as "Summe Brutto" for "sum_b" and "sum_ges_b", or "adresse" for "adr1" and
   * "abw1". Their third argument still differs.
   */
  protected static List allFields = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt",""),
      new ColumnSpec(-2, 100, "-2", "createtime",""),
      new ColumnSpec(-3, 100, "-3", "updatedt",""),
      new ColumnSpec(-4, 100, "-4", "updatetime",""),
      new ColumnSpec(-5, 100, "-5", "nummer",""),
      new ColumnSpec(0, 100, "create_ben", "Ersteller",""),
      new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter",""),
      new ColumnSpec(3, 100, "datum", "datum",""),
      new ColumnSpec(0, 100, "dok_art", "Dokumentenart",""),
      new ColumnSpec(0, 150, "betreff", "betreff",""),
      new ColumnSpec(0, 100, "interne_notiz", "interne_notiz",""),
      new ColumnSpec(3, 100, "rstatus_bez_bis", "Zu zahlen bis",""),
      new ColumnSpec(7, 100, "sum_b", "Summe Brutto",""),
      new ColumnSpec(7, 100, "sum_u", "Summe Umsatzsteuer",""),
      new ColumnSpec(7, 100, "sum_n", "Summe Netto",""),
      new ColumnSpec(0, 100, "sum_a", "Anzahl der Positionen",""),
      new ColumnSpec(7, 100, "sum_ges_b", "Summe Brutto",""),
      new ColumnSpec(7, 100, "sum_ges_u", "Summe Umsatzsteuer",""),
      new ColumnSpec(7, 100, "sum_ges_n", "Summe Netto",""),
      new ColumnSpec(0, 100, "kunde_nr", "kundennummer",""),
      new ColumnSpec(0, 100, "kunde_ustid", "USt.-Id.",""),
      new ColumnSpec(0, 100, "kunde_bez", "kundenbezeichnung",""),
      new ColumnSpec(0, 100, "kunde_kat", "kundenkategorie",""),
      new ColumnSpec(0, 100, "kunde_anrede", "anrede",""),
      new ColumnSpec(0, 100, "kunde_name", "ansprechpartner",""),
      new ColumnSpec(0, 100, "kunde_mail", "e-mail",""),
      new ColumnSpec(0, 100, "kunde_tel", "telefon",""),
      new ColumnSpec(0, 100, "adr1", "adresse",""),
      new ColumnSpec(0, 100, "adr2", "c/o",""),
      new ColumnSpec(0, 100, "adr3", "Straße",""),
      new ColumnSpec(0, 100, "adr4", "PLZ",""),
      new ColumnSpec(0, 100, "adr5", "ort",""),
      new ColumnSpec(0, 100, "adr6", "region",""),
      new ColumnSpec(0, 100, "adr7", "land",""),
      new ColumnSpec(3, 100, "v_post", "Postversand am",""),
      new ColumnSpec(0, 100, "v_status", "versandstatus",""),
      new ColumnSpec(3, 100, "v_dat", "versanddatum",""),
      new ColumnSpec(0, 100, "v_ben", "bearbeiter", "versand"),
      new ColumnSpec(0, 100, "v_art", "versandart",""),
      new ColumnSpec(7, 100, "v_preis", "versandpreis",""),
      new ColumnSpec(0, 100, "v_bemerk", "bemerkung", "versand"),
      new ColumnSpec(0, 100, "abw1", "adresse", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw2", "c/o", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw3", "Straße", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw4", "PLZ", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw5", "ort", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw6", "region", "Lieferadresse"),
      new ColumnSpec(0, 100, "abw7", "land", "Lieferadresse"),
      new ColumnSpec(0, 65, "zus_1", "zusatzfeld_1",""),
      new ColumnSpec(0, 65, "zus_2", "zusatzfeld_2",""),
      new ColumnSpec(0, 65, "zus_3", "zusatzfeld_3",""),
      new ColumnSpec(0, 100, "zus_4", "zusatzfeld_4",""),
      new ColumnSpec(0, 100, "zus_5", "zusatzfeld_5",""),
      new ColumnSpec(0, 100, "zus_6", "zusatzfeld_6",""),
      new ColumnSpec(0, 100, "zus_7", "zusatzfeld_7",""),
      new ColumnSpec(0, 100, "zus_8", "zusatzfeld_8",""),
      new ColumnSpec(0, 100, "zus_vert", "vertragsnummer",""),
      new ColumnSpec(0, 100, "zus_mitgl", "mitgliedsnummer",""),
      new ColumnSpec(0, 100, "zus_tarif", "tarif",""),
      new ColumnSpec(0, 100, "zus_bweg", "bestellweg",""),
      new ColumnSpec(0, 100, "konto_nr", "kontonummer",""),
      new ColumnSpec(0, 100, "konto_bez", "kontobezeichnung",""),
      new ColumnSpec(3, 100, "leist_ab", "leistung_ab",""),
      new ColumnSpec(3, 100, "leist_bis", "leistung_bis",""),
      new ColumnSpec(0, 100, "verwz", "verwendungszweck",""),
      new ColumnSpec(0, 100, "zahlm", "zahlungsmethode",""),
      new ColumnSpec(0, 100, "html_bez", "HTML-Vorlage",""),
      new ColumnSpec(0, 100, "logo_name", "Logo",""),
      new ColumnSpec(0, 100, "a_bez", "bezeichnung", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_brief", "brieffenster", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z1", "zeile_1", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z2", "zeile_2", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z3", "zeile_3", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z4", "zeile_4", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z5", "zeile_5", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z6", "zeile_6", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z7", "zeile_7", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z8", "zeile_8", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z9", "zeile_9", "eigene_adresse"),
      new ColumnSpec(0, 100, "a_z10", "zeile_10", "eigene_adresse"),
      new ColumnSpec(0, 100, "f_bez", "Fußzeile",""),
      new ColumnSpec(0, 100, "f_anz", "spaltenanzahl",""),
      new ColumnSpec(0, 100, "bank_bez", "bankdaten",""),
      new ColumnSpec(0, 100, "bank_1", "kontoinhaber",""),
      new ColumnSpec(0, 100, "bank_2", "iban",""),
      new ColumnSpec(0, 100, "bank_3", "bic",""),
      new ColumnSpec(0, 100, "bank_4", "bankname",""),
      new ColumnSpec(0, 100, "mail_bez", "E-Mail Vorlage",""));

  protected static List defaultFields;

  protected static List fallbackFields;

  protected static Boolean initialized;

  protected static void buildDefaultFields() {
    // Indices 7, 4, 9, 48, 49 and 50 give "datum", "-5", "betreff", "zus_1", "zus_2" and "zus_3".
    // The list order follows this code, not the order in allFields.
    defaultFields = new ArrayList();
    defaultFields.add(allFields.get(7));
    defaultFields.add(allFields.get(4));
    defaultFields.add(allFields.get(9));
    defaultFields.add(allFields.get(48));
    defaultFields.add(allFields.get(49));
    defaultFields.add(allFields.get(50));
  }

  protected static void buildFallbackFields() {
    fallbackFields = new ArrayList();
    // Index 7 is the "datum" entry, the single built-in fallback column.
    fallbackFields.add(allFields.get(7));
    // Until this line or the flag load runs, initialized is null.
    initialized = active;
  }

  // Loads the stored column list; uses the built-in one if none is available.
  public final static List getDefaultFields() {
    // The cached list is returned on later calls without reloading. Only reset or a null result
    // brings the loader back in.
    if (defaultFields == null)
      try {
        // Any AppException is ignored, and the null check below then builds the built-in list.
        defaultFields = DictionaryLoader.loadColumns(tableName, mode, version);
      } catch (AppException ex) {
      }
    if (defaultFields == null)
      buildDefaultFields();
    return defaultFields;
  }

  // Loads the stored list and flag; uses the built-in ones if none are available.
  public final static List getFallbackFields() {
    if (fallbackFields == null)
      try {
        fallbackFields = DictionaryStore.loadColumns(tableName, mode, version);
        // Read only after the column list loads. If this throws, the loaded list is dropped and the
        // built-in list and flag are used.
        initialized = DictionaryStore.loadFlag(tableName, mode, version);
      } catch (AppException ex) {
        fallbackFields = null;
      }
    // This also covers loadColumns returning null without an exception. In that case any flag
    // loaded above is replaced by active.
    if (fallbackFields == null)
      buildFallbackFields();
    return fallbackFields;
  }

  public static List getAllFields() {
    return allFields;
  }

  public static int getVersion() {
    return version;
  }

  /**
   * Only the two lists are cleared. initialized keeps its last value.
   */
  public static void reset() {
    defaultFields = null;
    fallbackFields = null;
  }

  /**
   * Unboxing a null Boolean throws NullPointerException, so this fails if getFallbackFields has
   * not run yet.
   */
  public static boolean getInitialized() {
    return initialized;
  }
}
