/*
 * Gives the column layout for the dictionary "test_dict_set" in mode 0, version 1. getColumns
 * fetches it lazily through DictionaryLoader and getLookupColumns through DictionaryStore, each
 * caching its result in a static field. If a fetch throws AppException or returns null, a
 * hand-picked subset of the fourteen fixed entries is used instead. getLookupColumns is also the
 * only path that sets valid, which getValid unboxes.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SetDictionary

{
  
  protected static String dictName        =   "test_dict_set";
  
  protected static int     mode           =   0;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * The first five entries carry negative first arguments, -1 to -5, with matching string names
   * "-1" to "-5"; the rest all start with 0. The fallback methods select by position, so inserting
   * or removing an entry shifts what they pick.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(-1, 100, "-1", "createdt", "")

                                              ,new ColumnSpec(-2, 100, "-2", "createtime", "")

                                              ,new ColumnSpec(-3, 100, "-3", "updatedt", "")

                                              ,new ColumnSpec(-4, 100, "-4", "updatetime", "")

                                              ,new ColumnSpec(-5, 100, "-5", "nummer", "")

                                              ,new ColumnSpec(0, 100, "create_ben", "Ersteller", "")

                                              ,new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", "")

                                              ,new ColumnSpec(0, 300, "bez", "bezeichnung", "")

                                              ,new ColumnSpec(0, 120, "kat", "kategorie", "")

                                              ,new ColumnSpec(0, 120, "subkat", "subkategorie", "")

                                              ,new ColumnSpec(0, 100, "bes", "beschreibung", "")

                                              ,new ColumnSpec(0, 150, "zusatzfeld_1", "zusatzfeld_1", "")

                                              ,new ColumnSpec(0, 150, "zusatzfeld_2", "zusatzfeld_2", "")

                                              ,new ColumnSpec(0, 100, "zusatzfeld_3", "zusatzfeld_3", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Picks indices 0, 4, 7, 8, 9, 11, 12, giving "-1", "-5", "bez", "kat", "subkat",
   * "zusatzfeld_1", "zusatzfeld_2" in that order. For example, index 4 is the fifth entry, "-5"
   * with name "nummer".
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(0));
    
    columns.add(entries.get(4));
    
    columns.add(entries.get(7));

    columns.add(entries.get(8));

    columns.add(entries.get(9));

    columns.add(entries.get(11));

    columns.add(entries.get(12));

  }

  /**
   * A single lookup column, index 4, the "-5" entry named "nummer".
   */
  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(4));
    
    // Needed because this path skips DictionaryStore.isValid; without it getValid would unbox
    // null.
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // No error is recorded: an AppException is discarded, and columns, still null, falls
        // through to fillDefaults.
        columns         =  DictionaryLoader.load(dictName, mode, version);

      }

      catch (AppException ex)

      {

      }

    }

                                              //  still unknown
    if (columns          ==  null)

    {

                                              //  fill defaults
      fillDefaults();

    }

    return columns;

  }
  public final static List  getLookupColumns()
  {

    if (lookupColumns    ==  null)

    {

                              //  try to look into columns
      try

      {

        lookupColumns   =  DictionaryStore.load(dictName, mode, version);

        // Reached only when load returned without throwing. If isValid throws, the loaded list
        // is dropped and the defaults, with valid, are filled below.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

        // Reached after either load or isValid threw. In the isValid case, valid still holds
        // whatever it had before this call until fillDefaultLookup overwrites it.
        lookupColumns   =  null;

      }

    }

                              //  still unknown
    if (lookupColumns    ==  null)

    {

                              //  fill defaults
      fillDefaultLookup();

    }

    return lookupColumns;

  }
  public static List        getEntries()
  {
    return entries;
  }
  public static int         getVersion()
  {
    return version;
  }

  /**
   * Does not touch valid, so getValid keeps the last result until getLookupColumns runs again.
   */
  public static void        reset()
  {
                  //  reset loaded lookup
    columns         =   null;

    lookupColumns   =   null;

  }

  public static boolean           getValid()
  {
    return valid;
  }
}
