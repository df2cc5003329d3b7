/*
 * Lazily loads and statically caches column specs for dict_kat_biblitem at scope 1, getFullList
 * through DictionaryLoader and getTopList through DictionaryStore with an enabled flag. Failed
 * loads fall back to lists built from defaults, and clearCache drops both lists for reloading.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class BibItemCategoryTopCache {
  protected static String tableName = "dict_kat_biblitem" ;
  protected static int scope = 1 ;
  protected static int version = 1 ;
  protected static boolean defaultEnabled = true ;
  protected static List defaults =
    Arrays.asList( new ColumnSpec[] {
      new ColumnSpec( 0, 300, "kat", "kategorie", "" )
    , new ColumnSpec( 5, 100, "def", "standard", "" )
    } ) ;
  protected static List fullList;
  protected static List topList;
  protected static Boolean enabled;

  /**
   * At this scope the full fallback has just the first default spec, so the second is used by
   * neither fallback.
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
        // A swallowed failure leaves fullList null, so the fallback below is built.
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
        // If this throws, the catch clears topList, so the defaults replace the list and the flag
        // alike.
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
   * enabled is untouched, so isEnabled reports the previous value until the next getTopList.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Requires an earlier getTopList, because before it the null Boolean fails to unbox with
   * NullPointerException.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
