/*
 * Same lazy, cached lookup as the mode 0 class for "test_dict_kat_set", but it queries mode 1, so
 * its two lists are resolved and cached separately under the same name and version. getColumns
 * uses DictionaryLoader and getLookupColumns uses DictionaryStore, each falling back to the fixed
 * entries on AppException or null. Its fallback columns hold only the "kat" entry.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class CategoryDictionaryAlt

{
  
  protected static String dictName        =   "test_dict_kat_set";
  
  /**
   * Mode 1 is the only value that sets this class's load and store requests apart from the mode 0
   * class with the same dictName.
   */
  protected static int     mode           =   1;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * The first entry's second argument is 300 here, against 400 in the mode 0 class; "def" is
   * reached only through getEntries, since neither fallback uses index 1.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(0, 300, "kat", "kategorie", "")

                                              ,new ColumnSpec(5, 100, "def", "standard", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Builds a one-element list, entries.get(0), the "kat" entry.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(0));

  }

  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(0));
    
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // A null return or a swallowed AppException both leave columns null, which triggers
        // fillDefaults below.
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

        // Runs only if load did not throw. If isValid throws, the list is dropped and the defaults,
        // with valid, are filled below.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

        // Only matters when isValid threw after load assigned the field; valid then keeps any
        // earlier value until fillDefaultLookup sets it.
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
   * valid survives this reset, so getValid returns the last value until getLookupColumns runs
   * again.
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
