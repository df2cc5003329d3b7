/*
 * Source-1 variant of the dict_sprache column set, differing from the source-0 class only in the
 * second ColumnSpec argument, 300 instead of 400. Its caches are separate static fields, so
 * loading or clearing here does not touch the other class. Each getter loads once and falls back
 * to a list of "bez" alone.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class LanguageDictAlt
{
  protected static String tableName = "dict_sprache";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 300, "bez", "bezeichnung", "")});
  protected static List displayEntries = null;
  protected static List editEntries = null;
  protected static Boolean editable = null;
  
  protected static void fillDefaultDisplay()
  {
    displayEntries = new ArrayList();
    // Builds a fresh ArrayList each time, so adding to the returned default does not change
    // entries.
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
        editEntries = DictionaryStore.load(tableName, source, version);
        // If this throws, the catch nulls editEntries and the default list replaces the one just
        // loaded.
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
    // The next getter call reloads; editable keeps its value meanwhile.
    displayEntries = null;
    editEntries = null;
  }
  
  public static boolean isEditable()
  {
    return editable.booleanValue();
  }
}
