/*
 * Holds the column set for the dictionary "test_strategie" in mode 0, version 1. The two list
 * getters fill their static caches on first use: columns from DictionaryLoader, lookup columns
 * from DictionaryStore. On AppException or a null result, fillDefaults or fillDefaultLookup takes
 * fixed positions from the seven entries. valid comes from DictionaryStore.isValid or, on the
 * fallback path, from defaultValue, and getValid needs getLookupColumns to have run.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StrategyDictionary

{
  
  protected static String dictName        =   "test_strategie";
  
  protected static int     mode           =   0;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * Seven entries: five with negative first arguments and names "-1" to "-5", then "bez" and
   * "bes", both with 250 as the second argument.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(-1, 100, "-1", "createdt", "")

                                              ,new ColumnSpec(-2, 100, "-2", "createtime", "")

                                              ,new ColumnSpec(-3, 100, "-3", "updatedt", "")

                                              ,new ColumnSpec(-4, 100, "-4", "updatetime", "")

                                              ,new ColumnSpec(-5, 100, "-5", "nummer", "")

                                              ,new ColumnSpec(0, 250, "bez", "bezeichnung", "")

                                              ,new ColumnSpec(0, 250, "bes", "beschreibung", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Indices 4, 5 and 6, giving "-5" (named "nummer"), "bez" and "bes" in that order.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(4));
    
    columns.add(entries.get(5));
    
    columns.add(entries.get(6));

  }

  /**
   * Lookup falls back to index 4, the same "-5" entry that leads the default columns.
   */
  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(4));
    
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // An AppException from load is ignored; columns stays null and the next check fills the
        // defaults.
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

        // DictionaryStore, not DictionaryLoader, feeds the lookup list, so the two lists can come
        // from different sources.
        lookupColumns   =  DictionaryStore.load(dictName, mode, version);

        // Reached only when load returned without throwing. If isValid throws, the loaded list is
        // dropped and the defaults, with valid, are filled below.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

        // Needed for the case where isValid threw after load succeeded; without it the loaded list
        // would stay cached while valid was never set from the store.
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
   * Clears only the two lists; valid keeps its value until getLookupColumns runs again.
   */
  public static void        reset()
  {
                  //  reset loaded lookup
    columns         =   null;

    lookupColumns   =   null;

  }

  /**
   * Unboxes valid, which is null and throws NullPointerException until getLookupColumns has
   * assigned it.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
