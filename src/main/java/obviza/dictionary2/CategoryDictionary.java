/*
 * Resolves two column lists for the dictionary "test_dict_kat_set" in mode 0, version 1, and
 * caches each in a static field after the first request. getColumns asks DictionaryLoader and
 * getLookupColumns asks DictionaryStore. When either call throws AppException or gives null, a
 * fill method builds the list from the fixed entries instead. getLookupColumns also sets valid, so
 * getValid depends on it having run first.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class CategoryDictionary

{
  
  protected static String dictName        =   "test_dict_kat_set";
  
  protected static int     mode           =   0;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * Arrays.asList gives a fixed-size list, so add or remove on it, even through getEntries, throws
   * UnsupportedOperationException. The fallback lists hold these same ColumnSpec objects, not
   * copies.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(0, 400, "kat", "kategorie", "")

                                              ,new ColumnSpec(5, 100, "def", "standard", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Takes indices 0 and 1, the "kat" and "def" entries in that order; reordering entries changes
   * the fallback.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(0));
    
    columns.add(entries.get(1));

  }

  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(0));
    
    // The fallback never reaches DictionaryStore.isValid, so valid takes defaultValue, true here.
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // A thrown AppException leaves columns unassigned and still null, as a null return does.
        // Any non-null result, even an empty list, is cached as is.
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

        // Set only after load returned. If isValid throws, the loaded list is dropped and the
        // defaults below apply.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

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

  public static void        reset()
  {
                  //  reset loaded lookup
    columns         =   null;

    lookupColumns   =   null;

  }

  /**
   * valid starts as null and only getLookupColumns sets it; unboxing null into the boolean result
   * throws NullPointerException.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
