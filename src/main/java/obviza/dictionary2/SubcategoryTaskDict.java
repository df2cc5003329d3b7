/*
 * Same column layout and defaults as the source-0 article subcategory dictionary, but for the
 * dict_subkat_aufgabe table. The display list comes from DictionaryLoader, and the edit list plus
 * the editable flag come from DictionaryStore; each is fetched once and cached in static fields. A
 * failed or null load is replaced by index-picked defaults, which also stay cached until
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

public class SubcategoryTaskDict
{
  protected static String tableName = "dict_subkat_aufgabe";
  protected static int source = 0;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * There are three entries, and fillDefaultDisplay reads indexes 0 to 2, so this list must keep
   * at least three.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 250, "kat", "kategorie", ""), new ColumnSpec(0, 250, "subkat", "subkategorie", ""), new ColumnSpec(5, 50, "def", "standard", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    displayEntries.add(entries.get(0));
    displayEntries.add(entries.get(1));
    displayEntries.add(entries.get(2));
  }
  
  protected static void fillDefaultEdit()
  {
    editEntries = new ArrayList();
    editEntries.add(entries.get(0));
    editEntries.add(entries.get(1));
    // The default edit list is "kat" and "subkat", and editable falls back to enabled, which is
    // true here.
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
        // Attempted only while editEntries is null, meaning on the first call or after clearCache.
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
    // Depends on getEditEntries having run, because editable is null before that.
    return editable.booleanValue();
  }
}
