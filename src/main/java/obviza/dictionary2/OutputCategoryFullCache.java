/*
 * Lazily loads and statically caches column specs for dict_kat_ausgabe at scope 0. getFullList
 * asks DictionaryLoader, and getTopList asks DictionaryStore for a list and an enabled flag. Both
 * getters fall back to lists built from defaults on failure, and clearCache makes them reload.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class OutputCategoryFullCache {
  protected static String tableName = "dict_kat_ausgabe" ;
  protected static int scope = 0 ;
  protected static int version = 1 ;
  protected static boolean defaultEnabled = true ;
  protected static List defaults =
    Arrays.asList( new ColumnSpec[] {
      new ColumnSpec( 0, 400, "kat", "kategorie", "" )
    , new ColumnSpec( 5, 100, "def", "standard", "" )
    } ) ;
  protected static List fullList;
  protected static List topList;
  protected static Boolean enabled;

  /**
   * The fallback for getFullList holds both default specs, index 0 then 1.
   */
  protected static void buildFullDefaults( ) {
    fullList = new ArrayList< > ( ) ;
    fullList.add( defaults.get( 0 ) );
    fullList.add( defaults.get( 1 ) );
  }

  protected static void buildTopDefaults( ) {
    topList = new ArrayList< > ( ) ;
    topList.add( defaults.get( 0 ) );
    enabled = defaultEnabled;
  }

  public static final List getFullList( ) {
    if ( fullList == null ) {
      try {
        fullList = DictionaryLoader.load( tableName, scope, version ) ;
      } catch ( AppException ex ) {
        // The exception is dropped, so fullList remains null and the check below builds the
        // fallback.
        ;
      }
    }
    // fall back to the built-in column layout
    if ( fullList == null ) {
      buildFullDefaults( );
    }
    return fullList;
  }

  public static final List getTopList( ) {
    if ( topList == null ) {
      try {
        topList = DictionaryStore.loadList( tableName, scope, version ) ;
        // A failure here also resets topList in the catch, so list and flag are both taken from
        // defaults.
        enabled = DictionaryStore.loadEnabled( tableName, scope, version ) ;
      } catch ( AppException ex ) {
        topList = null ;
      }
    }
    // fall back to the built-in column layout
    if ( topList == null ) {
      buildTopDefaults( );
    }
    return topList ;
  }

  public static List getDefaults( ) {
    return defaults ;
  }

  public static int getVersion( ) {
    return version ;
  }

  /**
   * enabled keeps its value through this call until getTopList sets it again.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Before any getTopList call enabled is null, and unboxing it throws NullPointerException.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
