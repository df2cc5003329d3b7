/*
 * Mirrors the source-0 legal form dictionary for source 1 on the same dict_rechtsform table, with
 * 300 instead of 400 as the second ColumnSpec argument. Each class keeps its own static caches. A
 * getter loads its list once. When the load throws AppException or returns null, it caches a
 * one-element list of "bez".
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class LegalFormDictAlt
{
  protected static String tableName = "dict_rechtsform";
  protected static int source = 1;
  protected static int version = 1;
  protected static boolean enabled = true;
  protected static List entries = Arrays.asList(new ColumnSpec[]{new ColumnSpec(0, 300, "bez", "rechtsform", "")});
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
    // The default editable state comes from enabled, which is true in this class.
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
        // Runs only after the list load succeeded; a failure here makes the catch discard that
        // list too.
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
    // Unboxes editable, which stays null until getEditEntries has run.
    return editable.booleanValue();
  }
}
