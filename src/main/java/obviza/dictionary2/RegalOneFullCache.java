/*
 * Lazily loads and statically caches column specs for bibl_regal1 at scope 0. getFullList uses
 * DictionaryLoader, and getTopList uses DictionaryStore for a list and an enabled flag. Each
 * getter falls back to lists built from defaults on failure, and clearCache triggers a reload.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class RegalOneFullCache {
  protected static String tableName = "bibl_regal1" ;
  protected static int scope = 0 ;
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
   * The full fallback holds default specs 0 and 1 in that order.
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
        // A failure leaves fullList null, so the fallback below is built.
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
        // The list stays local and is stored only after loadEnabled succeeds, so a throw from
        // either call leaves topList null and the defaults set both list and flag.
        List list = DictionaryStore.loadList( tableName, scope, version ) ;
        enabled = DictionaryStore.loadEnabled( tableName, scope, version ) ;
        topList = list ;
      } catch ( AppException ex ) {
        ;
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
   * enabled is kept, so isEnabled returns the old value until getTopList reloads.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Call getTopList first; a null enabled throws NullPointerException when unboxed.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
