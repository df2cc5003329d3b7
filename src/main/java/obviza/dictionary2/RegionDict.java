/*
 * Lists the one column "bez" of the dict_region table for source 0 and caches, on first request, a
 * display list from DictionaryLoader and an edit list from DictionaryStore. Loads that throw
 * AppException or yield null are replaced by a new list with that column. Because the cache is
 * then non-null, no reload happens until clearCache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class RegionDict
{
  protected static String tableName = "dict_region";
  protected static int source = 0;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * This is the sole entry, and both fallbacks take index 0.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "region", "")});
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
        // Example: if this throws, displayEntries is still null, so fillDefaultDisplay runs and a
        // list holding the "bez" column is returned.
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
    // Returns the cached object itself on every call until clearCache.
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
    // Requires a prior getEditEntries call to set editable.
    return editable.booleanValue();
  }
}
