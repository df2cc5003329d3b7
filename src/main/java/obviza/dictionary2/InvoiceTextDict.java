/*
 * Describes the columns of the dict_rechnungstexte table for source 0 and lazily caches a display
 * list and an edit list in static fields. Each getter tries its loader once. On an AppException or
 * a null result it fills a fixed subset of entries instead, and either result stays cached until
 * clearCache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceTextDict
{
  protected static String tableName = "dict_rechnungstexte";
  protected static int source = 0;
  protected static int version = 1;
  protected static boolean enabled = true;
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "textvorlage", ""), new ColumnSpec(0, 100, "txt1", "textblock_1", ""), new ColumnSpec(0, 100, "txt2", "textblock_2", ""), new ColumnSpec(5, 100, "def", "standard", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    // The default display shows entries 0 and 3, "bez" and "def"; both indexes must stay below the
    // four declared entries.
    displayEntries.add(entries.get(0));
    displayEntries.add(entries.get(3));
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
        // A throw here also drops the list just loaded, because the catch nulls editEntries and
        // the defaults replace it.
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
    // Needs getEditEntries to have run first: editable starts null, and clearCache leaves its last
    // value in place.
    return editable.booleanValue();
  }
}
