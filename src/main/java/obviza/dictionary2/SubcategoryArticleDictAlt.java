/*
 * Source-1 counterpart of the article subcategory dictionary on dict_subkat_artikel, with
 * different second ColumnSpec arguments (100, 300, 100) and defaults reduced to "subkat". Its
 * static caches are separate from the source-0 class. Each getter loads its list once, caches it,
 * and uses the default when loading throws AppException or returns null.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SubcategoryArticleDictAlt
{
  protected static String tableName = "dict_subkat_artikel";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  /**
   * Index 1, "subkat", is the column both fallbacks use.
   */
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 100, "kat", "kategorie", ""), new ColumnSpec(0, 300, "subkat", "subkategorie", ""), new ColumnSpec(5, 100, "def", "standard", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    displayEntries.add(entries.get(1));
  }
  
  protected static void fillDefaultEdit()
  {
    editEntries = new ArrayList();
    editEntries.add(entries.get(1));
    editable = Boolean.valueOf(enabled);
  }
  
  public static final List getDisplayEntries()
  {
    if (displayEntries == null) {
      try
      {
        // The catch is empty, so the failure is not reported, and the default below is cached in
        // its place until clearCache.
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
        // A throw here also discards the list loaded on the line above.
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
    // Valid only once getEditEntries has set editable.
    return editable.booleanValue();
  }
}
