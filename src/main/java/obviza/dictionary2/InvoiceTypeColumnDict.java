/*
 * Defines four columns for the dict_rechnungsart_spalten table, source 0, and caches display and
 * edit lists built from them. The getters load each list at most once per cache lifetime. A failed
 * or null load is replaced by defaults that pick columns by index, and clearCache makes the next
 * getter call load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceTypeColumnDict
{
  protected static String tableName = "dict_rechnungsart_spalten";
  protected static int source = 0;
  protected static int version = 1;
  protected static boolean enabled = true;
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 100, "pos", "Sortierung", ""), new ColumnSpec(0, 100, "spalte_bez", "Originale Bezeichnung", ""), new ColumnSpec(0, 250, "spalte_bez_titel", "Spaltenbezeichnung", ""), new ColumnSpec(0, 100, "width", "Breite", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    // The default display skips indexes 0 and 1 and shows "spalte_bez_titel" and "width".
    displayEntries.add(entries.get(2));
    displayEntries.add(entries.get(3));
  }
  
  protected static void fillDefaultEdit()
  {
    editEntries = new ArrayList();
    // The default edit list shows only "pos", unlike the display default.
    editEntries.add(entries.get(0));
    editable = Boolean.valueOf(enabled);
  }
  
  public static final List getDisplayEntries()
  {
    if (displayEntries == null) {
      try
      {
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
        // editable is set only here or in fillDefaultEdit, and isEditable depends on one of them
        // having run.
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
    // editable is left as it is, so isEditable keeps reporting the last loaded flag until the next
    // getEditEntries call.
    displayEntries = null;
    editEntries = null;
  }
  
  public static boolean isEditable()
  {
    return editable.booleanValue();
  }
}
