/*
 * Resolves columns for "test_dict_subkat_set" in mode 0, version 1, caching each list in a static
 * field on first request. getColumns loads through DictionaryLoader and getLookupColumns through
 * DictionaryStore, which also sets valid from DictionaryStore.isValid. When a fetch throws
 * AppException or gives null, the defaults use all three entries for the columns and the first two
 * for the lookup.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SubcategoryDictionary

{
  
  protected static String dictName        =   "test_dict_subkat_set";
  
  protected static int     mode           =   0;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  
  /**
   * Three entries, "kat", "subkat" and "def"; "def" alone has 5 as its first argument.
   */
  protected static List    entries =  Arrays.asList

                              (

                                  new ColumnSpec(0, 250, "kat", "kategorie", "")

                                  ,new ColumnSpec(0, 250, "subkat", "subkategorie", "")

                                  ,new ColumnSpec(5, 50, "def", "standard", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Copies all three entries in order, so the fallback columns match the entries list element for
   * element.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(0));
    
    columns.add(entries.get(1));

    columns.add(entries.get(2));

  }

  /**
   * Unlike most of these dictionaries, the lookup fallback holds two columns: index 0 "kat", then
   * index 1 "subkat".
   */
  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(0));
    
    lookupColumns.add(entries.get(1));
    
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // AppException is swallowed with no logging; columns stays null and fillDefaults runs
        // below.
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

        // Runs only after load returned. If isValid throws, the list is dropped and the defaults,
        // with valid, are filled below.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

        // Reached on failure from load or isValid; in the isValid case this discards a list load
        // had already assigned.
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
   * valid is not reset, so it keeps its old value until getLookupColumns runs again.
   */
  public static void        reset()
  {
                  //  reset loaded lookup
    columns         =   null;

    lookupColumns   =   null;

  }

  /**
   * valid is null until getLookupColumns assigns it, and unboxing null here throws
   * NullPointerException.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
