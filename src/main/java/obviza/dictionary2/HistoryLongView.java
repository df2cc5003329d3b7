/*
 * Supplies the column layouts for a table view over the hist table with scope 1, caching each list
 * in a static field after its first lookup. Each getter takes the loaded list when its loader
 * returns one. Otherwise it builds its own list from allColumns by index. Here defaultFlag is
 * false, unlike the other views in this package, so whenever the built-in summary list is used,
 * getSummaryFlag answers false.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class HistoryLongView {
  protected static String tableName     = "hist";
  protected static int scope            = 1;
  protected static int version          = 1;
  protected static boolean defaultFlag = false; 

  /**
   * The first two entries use negative first arguments and the names "-1" and "-2", unlike the
   * rest; index 0 is the only entry the summary fallback uses.
   */
  @SuppressWarnings("unchecked")
  protected static List allColumns =
    Arrays.asList( new ColumnSpec[] { 
                   new ColumnSpec( -1, 100, "-1", "createdt", ""),
                   new ColumnSpec( -2,  90, "-2", "createtime", ""),
                   new ColumnSpec(  0, 100, "tab_bez", "typ", ""),
                   new ColumnSpec(  0,  50, "obj_nr", "nummer", ""),
                   new ColumnSpec(  0, 160, "ben_bez", "benutzer", ""),
                   new ColumnSpec(  0, 100, "typ_bez", "Aktion", ""),
                   }
                   );
  /**
   * Normalerweise angezeigte Spalten
   */
  protected static List columns = null;
  /**
   * Anzuzeigende Spalten bei Summendarstellung
   */
  protected static List  summaryColumns = null;
  /**
   * Soll die Summendarstellung Standard sein?
   */
  protected static Boolean summaryFlag = null;

  /**
   * Baut die eingebauten Standard-Spalten auf
   */
  protected static void buildColumns() {
    // Default layout by index 0, 1, 4, 5, 2, 3: all six entries, with "ben_bez" and "typ_bez"
    // moved ahead of "tab_bez" and "obj_nr".
    columns = new ArrayList();
    columns.add( allColumns.get( 0));
    columns.add( allColumns.get( 1));
    columns.add( allColumns.get( 4));
    columns.add( allColumns.get( 5));
    columns.add( allColumns.get( 2));
    columns.add( allColumns.get( 3));
    
  } 
  
  /**
   * Baut die eingebauten Summen-Spalten auf und setzt den Standard-Flag
   */
  protected static void buildSummaryColumns() {
    summaryColumns = new ArrayList();
    summaryColumns.add( allColumns.get( 0));
    summaryFlag = defaultFlag;
  }
  
  /**
   * Liefere Liste der vom Anwender gewuenschen Spalten-Darstellung
   */
  public static final List getColumns() {
    if( columns == null) {
      try {
        // On AppException columns stays null and the fallback below runs; the built-in list is
        // then cached, and the loader is not asked again until clearCache.
        columns = DictionaryLoader.loadColumns( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
      }
    }
    if( columns == null) {
      buildColumns();
    }
    return columns;
  }
  /**
   * Liefere Liste der vom Anwender gewuenschen Spalten-Darstellung
   */
  public static final List getSummaryColumns() {
    if( summaryColumns == null) {
      try {
        summaryColumns = DictionaryStore.loadSummaryColumns( tableName, scope, version);
        // Reached only when loadSummaryColumns did not throw; if this call throws, the catch still
        // drops the loaded columns.
        summaryFlag = DictionaryStore.loadSummaryFlag( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
        summaryColumns = null;
      }
    }
    if( summaryColumns == null) {
      buildSummaryColumns();
    }
    return summaryColumns;
  }
  
  /**
   * Liefere Liste alle verfuegbaren Spalten 
   */
  public static List getAllColumns() {
    return allColumns;
  }
  
  public static int getVersion() {
    return version;
  }
  
  public static void clearCache() {
    columns = null;
    summaryColumns = null;
  }
  
  public static boolean getSummaryFlag() {
    // Valid only after getSummaryColumns has set summaryFlag; before that the field is null.
    return summaryFlag.booleanValue();
  }
}
