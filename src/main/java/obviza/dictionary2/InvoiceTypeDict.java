/*
 * Holds the 21-column layout of the dict_rechnungsart table for source 1 and caches a display list
 * and an edit list in static fields. Each getter checks its cache and tries one load. If the load
 * throws AppException or gives null, it falls back to a list holding only "bez". Whatever ends up
 * cached is returned on later calls, even if it was the fallback, until clearCache sets both lists
 * back to null.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceTypeDict
{
  protected static String tableName = "dict_rechnungsart";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * Only "def" and "spalten_cust" use 5 as their first ColumnSpec argument, and only "v_ben" has a
   * non-empty last argument.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "rechnungsart", ""), new ColumnSpec(5, 100, "def", "standard", ""), new ColumnSpec(0, 100, "txt_bez", "textvorlage", ""), new ColumnSpec(0, 100, "mail_bez", "e-mail_vorlage", ""), new ColumnSpec(0, 100, "konto_nr", "kontonummer", ""), new ColumnSpec(0, 100, "konto_bez", "kontobezeichnung", ""), new ColumnSpec(0, 100, "bes", "beschreibung", ""), new ColumnSpec(0, 100, "rstatus_bez", "zahlungsstatus", ""), new ColumnSpec(0, 100, "rstatus_bez_bis", "zu_zahlen_bis", ""), new ColumnSpec(0, 100, "zahlm", "zahlungsmethode", ""), new ColumnSpec(0, 100, "bank_bez", "bankdaten", ""), new ColumnSpec(0, 100, "verwz", "verwendungszweck", ""), new ColumnSpec(0, 100, "v_status", "versandstatus", ""), new ColumnSpec(0, 100, "v_art", "versandart", ""), new ColumnSpec(0, 100, "v_ben", "bearbeiter", "versand"), new ColumnSpec(0, 100, "zus_bweg", "bestellweg", ""), new ColumnSpec(0, 100, "html_bez", "html-vorlage", ""), new ColumnSpec(0, 100, "logo_name", "logo", ""), new ColumnSpec(0, 100, "a_bez", "adresse", ""), new ColumnSpec(0, 100, "f_bez", "fusszeile", ""), new ColumnSpec(5, 100, "spalten_cust", "benutzer-spalten", "")});
  /**
   * These have no initializer, but static reference fields start as null, so the first getter call
   * still loads.
   */
  protected static List displayEntries;
  protected static List editEntries;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    // Of the 21 entries, only index 0 is used by either fallback.
    displayEntries.add(entries.get(0));
  }
  
  protected static void fillDefaultEdit()
  {
    editEntries = new ArrayList();
    editEntries.add(entries.get(0));
    editable = Boolean.valueOf(enabled);
  }
  
  public static final List getDisplayEntries()
  {
    if (displayEntries == null) {
      try
      {
        // The empty catch leaves the field null on failure, so the fallback below covers both
        // exceptions and null results.
        displayEntries = DictionaryLoader.load(tableName, source, version);
      }
      catch (AppException ex) {}
    }
    if (displayEntries == null) {
      fillDefaultDisplay();
    }
    return displayEntries;
  }
  
  public static final List getEditEntries()
  {
    if (editEntries == null) {
      try
      {
        editEntries = DictionaryStore.load(tableName, source, version);
        // If load returned null, fillDefaultEdit overwrites this with enabled. If this call throws,
        // the loaded list is dropped and fillDefaultEdit sets editable too.
        editable = DictionaryStore.loadEditable(tableName, source, version);
      }
      catch (AppException ex) { editEntries = null; }
    }
    if (editEntries == null) {
      fillDefaultEdit();
    }
    return editEntries;
  }
  
  public static List getEntries()
  {
    return entries;
  }
  
  public static int getVersion()
  {
    return version;
  }
  
  public static void clearCache()
  {
    displayEntries = null;
    editEntries = null;
  }
  
  public static boolean isEditable()
  {
    // editable is null until getEditEntries has run, so calling this first throws
    // NullPointerException.
    return editable.booleanValue();
  }
}
