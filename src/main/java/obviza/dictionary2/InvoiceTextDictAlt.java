/*
 * Same column set as the source-0 invoice text dictionary, but bound to source 1 with its own
 * static caches, so the two classes never share loaded lists. The display and edit lists are each
 * loaded once on demand. When loading fails or returns null, each falls back to the "bez" column
 * alone.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceTextDictAlt
{
  protected static String tableName = "dict_rechnungstexte";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * Shared by reference: the fallback lists add these same ColumnSpec objects, and Arrays.asList
   * makes this list fixed-size, so add or remove on the list from getEntries throws
   * UnsupportedOperationException.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "textvorlage", ""), new ColumnSpec(0, 100, "txt1", "textblock_1", ""), new ColumnSpec(0, 100, "txt2", "textblock_2", ""), new ColumnSpec(5, 100, "def", "standard", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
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
        // An AppException leaves displayEntries null, which triggers the fallback below.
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
    // Throws NullPointerException if called before getEditEntries has set editable.
    return editable.booleanValue();
  }
}
