/*
 * Declares the single column "bez" of the dict_sprache table for source 0 and lazily caches
 * display and edit lists of it. A getter that cannot load its list, whether through an
 * AppException or a null result, caches a new list holding that one column. It returns that list
 * on every later call until clearCache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class LanguageDict
{
  protected static String tableName = "dict_sprache";
  protected static int source = 0;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * There is one entry, so index 0 is the only valid index for the fallbacks.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "bezeichnung", "")});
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
    // With no stored flag, editing is allowed whenever enabled is true, as it is here.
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
        // editable is assigned only after the list load returns without throwing.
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
    // Call getEditEntries first, because editable is null until then.
    return editable.booleanValue();
  }
}
