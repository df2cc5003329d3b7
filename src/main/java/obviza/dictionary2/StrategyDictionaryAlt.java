/*
 * Mode 1 variant for "test_strategie", keeping its own caches apart from the mode 0 class with the
 * same name and version. Columns come from DictionaryLoader and lookup columns from
 * DictionaryStore, each cached once non-null. An AppException or null result falls back to the
 * single "bez" entry for both lists. valid is set only inside getLookupColumns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StrategyDictionaryAlt

{
  
  protected static String dictName        =   "test_strategie";
  
  /**
   * The mode value is the only part of the load and store arguments that differs from the mode 0
   * class.
   */
  protected static int     mode           =   1;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * "bez" takes 300 and "bes" 100 as the second argument here, against 250 for both in the mode 0
   * class.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(-1, 100, "-1", "createdt", "")

                                              ,new ColumnSpec(-2, 100, "-2", "createtime", "")

                                              ,new ColumnSpec(-3, 100, "-3", "updatedt", "")

                                              ,new ColumnSpec(-4, 100, "-4", "updatetime", "")

                                              ,new ColumnSpec(-5, 100, "-5", "nummer", "")

                                              ,new ColumnSpec(0, 300, "bez", "bezeichnung", "")

                                              ,new ColumnSpec(0, 100, "bes", "beschreibung", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Falls back to one column, index 5, "bez".
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(5));

  }

  /**
   * Also index 5, so both fallback lists hold the same ColumnSpec object.
   */
  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(5));
    
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // Either a thrown AppException or a null return leaves columns null and leads to
        // fillDefaults.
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

        // Drops any list load assigned before isValid threw, so the fallback below runs and valid
        // is reset to defaultValue.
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
   * valid is left as is, so getValid can report a value from before the reset.
   */
  public static void        reset()
  {
                  //  reset loaded lookup
    columns         =   null;

    lookupColumns   =   null;

  }

  /**
   * Valid only after getLookupColumns has run; before that valid is null and unboxing it throws
   * NullPointerException.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
