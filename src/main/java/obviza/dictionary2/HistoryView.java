/*
 * Supplies the column layouts for a table view over hist with scope 0, holding them in static
 * caches filled on first use. getColumns tries DictionaryLoader and getSummaryColumns tries
 * DictionaryStore, each with tableName, scope and version. Both fall back to built-in lists.
 * getSummaryColumns also fixes summaryFlag, which is true whenever the fallback applies.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class HistoryView {
  protected static String tableName     = "hist";
  protected static int scope            = 0;
  protected static int version          = 1;
  protected static boolean defaultFlag =  true; 

  /**
   * Matches the column list of HistoryLongView, except that "obj_nr" has 100 as its second
   * argument instead of 50.
   */
  @SuppressWarnings("unchecked")
  protected static List allColumns =
    Arrays.asList( new ColumnSpec[] { 
                   new ColumnSpec( -1, 100, "-1", "createdt", ""),
                   new ColumnSpec( -2,  90, "-2", "createtime", ""),
                   new ColumnSpec(  0, 100, "tab_bez", "typ", ""),
                   new ColumnSpec(  0, 100, "obj_nr", "nummer", ""),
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
    // Default layout by index 0, 1, 4, 5 picks the "-1", "-2", "ben_bez" and "typ_bez" entries;
    // "tab_bez" and "obj_nr" are left out.
    columns = new ArrayList();
    columns.add( allColumns.get( 0));
    columns.add( allColumns.get( 1));
    columns.add( allColumns.get( 4));
    columns.add( allColumns.get( 5));
    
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
        columns = DictionaryLoader.loadColumns( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
      }
    }
    // Also reached when the loader returns null without throwing, not only after an AppException.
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
        // If this throws after the columns were loaded, the catch still drops those columns, so
        // the fallback supplies both the list and the flag.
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
    // The next getter call loads from its loader again; summaryFlag is not reset here.
    columns = null;
    summaryColumns = null;
  }
  
  public static boolean getSummaryFlag() {
    return summaryFlag.booleanValue();
  }
}
