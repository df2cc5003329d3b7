/*
 * Lazily caches two ColumnSpec lists for the bibl_dict_verlag dictionary with kind 0. getEntries
 * reads entries through DictionaryLoader, and getLoadedEntries reads loadedEntries and valid
 * through DictionaryStore. A load that throws AppException or yields null is replaced by a
 * one-column list from defaults. reset nulls both caches, and isValid relies on getLoadedEntries
 * having run first.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Statisches Dictionary für Verlage.
 * kind = 0
 */
public class VerlagDictionary {
  protected static String dictName = "bibl_dict_verlag";
  protected static int kind = 0;
  protected static int version = 1;
  protected static boolean defaultValid = true;
  /**
   * Fixed-size Arrays.asList list whose single ColumnSpec is shared, not copied, by both fallback
   * lists.
   */
  protected static List defaults = Arrays.asList (
    new ColumnSpec (0, 400 , "bez" , "bezeichnung" , "")
  );
  protected static List entries;
  protected static List loadedEntries;
  /**
   * Boxed so it can stay null until getLoadedEntries assigns it; reset does not clear it.
   */
  protected static Boolean valid;

  protected static void initDefaults () {
    entries = new ArrayList ();
    entries.add (defaults.get (0));
  }
  
  protected static void initLoaded () {
    loadedEntries = new ArrayList ();
    loadedEntries.add (defaults.get (0));
    valid = defaultValid;
    
  }
  
  public static final List getEntries () {
    if (entries == null) {
      try {
        entries = DictionaryLoader.load (dictName , kind , version);
      } catch (AppException ex) {
        // Default
      }
    }
    if (entries == null) {
      initDefaults ();
    }
    return entries;
  }

  
  public static final List getLoadedEntries () {
    if (loadedEntries == null) {
      try {
        loadedEntries = DictionaryStore.load (dictName , kind , version);
        // If this throws after a successful load, the loaded list is dropped and the defaults are
        // used together with defaultValid.
        valid = DictionaryStore.loadValid (dictName , kind , version);
      } catch (AppException ex) {
        // Default
        loadedEntries = null;
      }
    }
    // Also reached when DictionaryStore.load returned null; initLoaded then overwrites the flag
    // loadValid just read.
    if (loadedEntries == null) {
      initLoaded ();
    }
    return loadedEntries;
  }

  public static List getDefaults () {
    return defaults;
  }
  
  public static int getVersion () {
    return version;
  }
  
  public static void reset () {
    entries = null;
    loadedEntries = null;
  }

  public static boolean isValid () {
    return valid;
  }
  
}
