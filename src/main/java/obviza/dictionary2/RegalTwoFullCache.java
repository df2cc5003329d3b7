/*
 * Lazily loads and statically caches column specs for bibl_regal2 at scope 0: getFullList uses
 * DictionaryLoader, and getTopList uses DictionaryStore together with an enabled flag. On a failed
 * load each getter uses lists built from defaults, and clearCache forces both to reload.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class RegalTwoFullCache {
  protected static String tableName = "bibl_regal2" ;
  protected static int scope = 0 ;
  protected static int version = 1 ;
  protected static boolean defaultEnabled = true ;
  protected static List defaults =
    Arrays.asList( new ColumnSpec[] {
      new ColumnSpec( 0, 200, "ebene1", "Gebäude", "" )
    , new ColumnSpec( 0, 200, "ebene2", "raum", "" )
    , new ColumnSpec( 5, 100, "def", "standard", "" )
    } ) ;
  protected static List fullList;
  protected static List topList;
  protected static Boolean enabled;

  /**
   * The full fallback holds all three default specs, index 0, 1, 2.
   */
  protected static void buildFullDefaults( ) {
    fullList = new ArrayList< > ( ) ;
    fullList.add( defaults.get( 0 ) );
    fullList.add( defaults.get( 1 ) );
    fullList.add( defaults.get( 2 ) );
  }

  /**
   * The top fallback takes specs 0 and 1, the two named levels, and leaves out def.
   */
  protected static void buildTopDefaults( ) {
    topList = new ArrayList< > ( ) ;
    topList.add( defaults.get( 0 ) );
    topList.add( defaults.get( 1 ) );
    enabled = defaultEnabled;
  }

  public static final List getFullList( ) {
    if ( fullList == null ) {
      try {
        fullList = DictionaryLoader.load( tableName, scope, version ) ;
      } catch ( AppException ex ) {
        // On failure fullList remains null, so the check below builds the fallback.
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
        // If this throws, the catch nulls topList, so both list and flag come from defaults.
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
   * enabled survives and keeps its value until getTopList reloads.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Call getTopList first, since a null enabled fails to unbox with NullPointerException.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
