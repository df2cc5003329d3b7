/*
 * Lazily loads and statically caches column specs for dict_htmlvorlage at scope 0: getFullList
 * reads them via DictionaryLoader, and getTopList reads them via DictionaryStore along with an
 * enabled flag. If loading fails, lists built from defaults stand in, and clearCache forces a
 * fresh load.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class HtmlTemplateFullCache {
  protected static String tableName = "dict_htmlvorlage" ;
  protected static int scope = 0 ;
  protected static int version = 1 ;
  protected static boolean defaultEnabled = true ;
  /**
   * Only specs 0 and 1 feed the fallbacks; the html and vordef specs reach callers only through
   * getDefaults.
   */
  protected static List defaults =
    Arrays.asList( new ColumnSpec[] {
      new ColumnSpec( 0, 400, "bez", "bezeichnung", "" )
    , new ColumnSpec( 5, 100, "def", "standard", "" )
    , new ColumnSpec( 0, 100, "html", "HTML-Vorlage", "" )
    , new ColumnSpec( 5, 100, "vordef", "Vordefinierte Vorlage", "" )
    } ) ;

  protected static List fullList;
  protected static List topList;
  protected static Boolean enabled;

  /**
   * The full fallback is a new list with specs 0 and 1 from defaults.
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
        // On failure fullList stays null and the check below builds the fallback.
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
        // A throw here makes the catch null topList, so the list and the flag both revert to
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
   * enabled is not cleared and keeps its value until getTopList reloads.
   */
  public static void clearCache( ) {
    fullList = null ;
    topList = null ;
  }

  /**
   * Call getTopList first; until then enabled is null and unboxing it throws NullPointerException.
   */
  public static boolean isEnabled( ) {
    return enabled ;
  }
}
