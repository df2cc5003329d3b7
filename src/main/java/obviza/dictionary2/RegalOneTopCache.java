/*
 * Lazily loads and statically caches column specs for bibl_regal1 at scope 1, getFullList through
 * DictionaryLoader and getTopList through DictionaryStore plus an enabled flag. Failed loads are
 * replaced by lists built from defaults, and clearCache empties both lists for reloading.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class RegalOneTopCache {
  protected static String tableName = "bibl_regal1" ;
  protected static int scope = 1 ;
  protected static int version = 1 ;
  protected static boolean defaultEnabled = true ;
  protected static List defaults =
    Arrays.asList( new ColumnSpec[] {
      new ColumnSpec( 0, 300, "ebene1", "Gebäude", "" )
    , new ColumnSpec( 5, 100, "def", "standard", "" )
    } ) ;
  protected static List fullList;
  protected static List topList;
  protected static Boolean enabled;

  /**
   * The full fallback at this scope has only spec 0, so spec 1 is used by neither fallback.
   */
  protected static void buildFullDefaults( ) {
    fullList = new ArrayList< > ( ) ;
    fullList.add( defaults.get( 0 ) );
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
        // The exception is ignored, so the null check below supplies the fallback.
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
        // A throw here also nulls topList in the catch, so the defaults provide the list and the
        // flag together.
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
   * The flag is not cleared and stays until the next getTopList.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Before getTopList sets it, enabled is null and unboxing it throws NullPointerException.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
