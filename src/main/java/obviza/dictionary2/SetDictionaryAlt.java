/*
 * Mode 1 counterpart of the "test_dict_set" dictionary, with the same fourteen entry names as the
 * mode 0 class but different second arguments on several entries. Both list getters cache on first
 * call: DictionaryLoader supplies the columns and DictionaryStore the lookup columns, with valid
 * taken from DictionaryStore.isValid. Any AppException or null result makes the class fall back to
 * a small positional subset of the entries.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class SetDictionaryAlt

{
  
  protected static String dictName        =   "test_dict_set";
  
  /**
   * Mode 1 keeps this class's fetches and caches separate from the mode 0 class that shares
   * dictName and version.
   */
  protected static int     mode           =   1;
  
  protected static int     version        =   1;
  
  protected static boolean defaultValue    =   true;
  
  /**
   * Compared with the mode 0 class, "kat" and "subkat" take 100, "bes" takes 400 and the
   * "zusatzfeld" entries take 100 as their second argument.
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

                                              ,new ColumnSpec(0, 100, "kat", "kategorie", "")

                                              ,new ColumnSpec(0, 100, "subkat", "subkategorie", "")

                                              ,new ColumnSpec(0, 400, "bes", "beschreibung", "")

                                              ,new ColumnSpec(0, 100, "zusatzfeld_1", "zusatzfeld_1", "")

                                              ,new ColumnSpec(0, 100, "zusatzfeld_2", "zusatzfeld_2", "")

                                              ,new ColumnSpec(0, 100, "zusatzfeld_3", "zusatzfeld_3", "")

                              );

  protected static List     columns         =   null;
  
  protected static List     lookupColumns   =   null;

  protected static Boolean  valid           =   null;
  /**
   * Two fallback columns: index 7 "bez", then index 10 "bes".
   */
  protected static void fillDefaults()
  {
    
    columns                   =   new ArrayList();
    
    columns.add(entries.get(7));

    columns.add(entries.get(10));

  }

  /**
   * Uses index 7, "bez"; the mode 0 class uses the "-5" entry here instead.
   */
  protected static void fillDefaultLookup()
  {
    
    lookupColumns               =   new ArrayList();
    
    lookupColumns.add(entries.get(7));
    
    valid                       =   defaultValue;
    
  }
  
  public final static List  getColumns()
  {

    if (columns          ==  null)

    {

                                              //  try to look into columns
      try

      {

        // The result is cached once non-null, even if empty; only reset forces a new load.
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

        // Clears a list that load assigned before isValid threw, so the check below still falls
        // back and valid is reset to defaultValue.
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
   * Throws NullPointerException if called before any getLookupColumns call, since valid is still
   * null then.
   */
  public static boolean           getValid()
  {
    return valid;
  }
}
