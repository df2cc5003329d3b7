/*
 * Describes the columns for "test_dict_aufgabe" in mode 1, version 1, from eleven fixed entries.
 * getColumns caches the list DictionaryLoader returns and getLookupColumns caches the one from
 * DictionaryStore, together with DictionaryStore.isValid in valid. An AppException or null result
 * falls back to entries picked by index. reset clears both list caches but not valid.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskDictionary

{

  protected static String dictName        =   "test_dict_aufgabe";
  
  /**
   * Unlike the other mode 1 classes here, the class name has no Alt suffix; the mode still goes
   * into both load calls.
   */
  protected static int     mode           =   1;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * The first five entries have negative first arguments and names "-1" to "-5"; "gewichtung"
   * alone has 7 as its first argument. Several of these entries have 150 as the second argument
   * rather than 100.
   */
  protected static List    entries =  Arrays.asList

                              (

                                              new ColumnSpec(-1, 100, "-1", "createdt", "")

                                              ,new ColumnSpec(-2, 100, "-2", "createtime", "")

                                              ,new ColumnSpec(-3, 100, "-3", "updatedt", "")

                                              ,new ColumnSpec(-4, 100, "-4", "updatetime", "")

                                              ,new ColumnSpec(-5, 150, "-5", "nummer", "")

                                              ,new ColumnSpec(0, 150, "typ", "typ", "")

                                              ,new ColumnSpec(0, 150, "schwierigkeitsgrad", "schwierigkeitsgrad", "")

                                              ,new ColumnSpec(7, 100, "gewichtung", "gewichtung", "")

                                              ,new ColumnSpec(0, 100, "bes", "beschreibung", "")

                                              ,new ColumnSpec(0, 100, "antwort", "antwort", "")

                                              ,new ColumnSpec(0, 100, "kommentar", "kommentar", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Indices 4, 5 and 6: "-5" (named "nummer"), "typ", "schwierigkeitsgrad". Inserting an entry
   * before index 6 would shift this selection.
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(4));
    
    columns.add(entries.get(5));
    
    columns.add(entries.get(6));

  }

  /**
   * Lookup falls back to index 4, the "-5" entry that also leads the default columns.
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

        // A null return and a swallowed AppException both leave columns null; only a non-null list
        // is cached.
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

        // Reached only when load returned without throwing. If isValid throws, the loaded list is
        // dropped and the defaults, with valid, are filled below.
        valid           =
        
          DictionaryStore.isValid(dictName, mode, version);

      }

      catch (AppException ex)

      {

        // Covers the case where isValid threw after load assigned the field; valid then keeps any
        // earlier value until the fallback sets defaultValue.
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
   * NullPointerException if no getLookupColumns call has set valid yet.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
