/*
 * Provides the columns of the dictionary "test_strategie_step" in mode 0, version 1, from four
 * fixed entries: "pos", "anz", "bed_typ" and "bes". getColumns caches what DictionaryLoader
 * returns and getLookupColumns caches what DictionaryStore returns, also recording
 * DictionaryStore.isValid in valid. On AppException or null, each falls back to fixed positions in
 * the entries. reset empties both caches so the next call fetches again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class StrategyStepDictionary

{
  
  protected static String dictName        =   "test_strategie_step";
  
  protected static int     mode           =   0;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * The fallback methods address these four entries by index, so their order here sets which
   * columns the defaults contain.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(0, 100, "pos", "position", "")

                                              ,new ColumnSpec(0, 100, "anz", "Max. Anzahl", "")

                                              ,new ColumnSpec(0, 100, "bed_typ", "Aufgabentyp", "")

                                              ,new ColumnSpec(0, 300, "bes", "beschreibung", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Indices 0 and 3: "pos" then "bes"; "anz" and "bed_typ" appear only through getEntries or a
   * loaded list.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(0));

    columns.add(entries.get(3));

  }

  /**
   * Single lookup column, index 0, "pos".
   */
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

        // Any non-null result is cached as returned, even an empty list; AppException and null
        // both leave the defaults to fill in.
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

        // Only has an effect when isValid threw; valid then holds its earlier value until
        // fillDefaultLookup sets defaultValue.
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
   * Throws NullPointerException before the first getLookupColumns call, because valid is still
   * null.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
