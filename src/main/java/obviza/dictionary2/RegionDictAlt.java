/*
 * Same column set as the source-0 region dictionary, including the 400 argument, but it loads
 * dict_region for source 1 and keeps separate static caches. The display and edit getters each
 * load once, cache the result and fall back to a fresh list of "bez" on AppException or a null
 * result.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class RegionDictAlt
{
  protected static String tableName = "dict_region";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 400, "bez", "region", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    // Creates a new list on each fallback, so clearing and refilling never reuses an old default.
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
        // A null result here, without a throw, still reaches loadEditable before the fallback
        // replaces both values.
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
    // Forces a reload on the next getter call, while editable stays as last set.
    displayEntries = null;
    editEntries = null;
  }
  
  public static boolean isEditable()
  {
    return editable.booleanValue();
  }
}
