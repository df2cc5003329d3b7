/*
 * Supplies the column layouts for a table view over dict_meineadr with scope 0, lazily caching
 * both lists in static fields. Each getter asks its loader with tableName, scope and version. Each
 * falls back to a built-in list when that call throws AppException or returns null.
 * getSummaryColumns is the only public path that sets summaryFlag, so getSummaryFlag depends on it
 * having run.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class AddressView {
  protected static String tableName     = "dict_meineadr";
  protected static int scope            = 0;
  protected static int version          = 1;
  protected static boolean defaultFlag =  true; 

  @SuppressWarnings("unchecked")
  protected static List allColumns =
    Arrays.asList( new ColumnSpec[] { 
                   new ColumnSpec(  0, 100, "bez", "bezeichnung", ""),
                   new ColumnSpec(  0, 100, "brieff", "adresse_im_brieffenster", ""),
                   new ColumnSpec(  0, 100, "z1", "zeile_1", ""),
                   new ColumnSpec(  0, 100, "z2", "zeile_2", ""),
                   new ColumnSpec(  0, 100, "z3", "zeile_3", ""),
                   new ColumnSpec(  0, 100, "z4", "zeile_4", ""),
                   new ColumnSpec(  0, 100, "z5", "zeile_5", ""),
                   new ColumnSpec(  0, 100, "z6", "zeile_6", ""),
                   new ColumnSpec(  0, 100, "z7", "zeile_7", ""),
                   new ColumnSpec(  0, 100, "z8", "zeile_8", ""),
                   new ColumnSpec(  0, 100, "z9", "zeile_9", ""),
                   new ColumnSpec(  0, 100, "z10","zeile_10", ""),
                   new ColumnSpec(  5, 100, "def", "standard", "")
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
    // Built-in default layout chosen by index into allColumns, in display order: 0, 2, 3, 1, 12
    // gives "bez", "z1", "z2", "brieff", "def". Inserting an entry before index 12 would shift
    // which column each index picks.
    columns = new ArrayList();
    columns.add( allColumns.get( 0));
    columns.add( allColumns.get( 2));
    columns.add( allColumns.get( 3));
    columns.add( allColumns.get( 1));
    columns.add( allColumns.get( 12));
    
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
        // Both loads share one try; if either throws, the catch discards the columns, so the
        // built-in list and defaultFlag are used together.
        summaryColumns = DictionaryStore.loadSummaryColumns( tableName, scope, version);
        summaryFlag = DictionaryStore.loadSummaryFlag( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
        summaryColumns = null;
      }
    }
    if( summaryColumns == null) {
      // Rebuilding also overwrites summaryFlag with defaultFlag, including a flag loaded just
      // above when loadSummaryColumns returned null.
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
    // summaryFlag is left unchanged, so getSummaryFlag keeps answering with the old value until
    // getSummaryColumns loads again.
    columns = null;
    summaryColumns = null;
  }
  
  public static boolean getSummaryFlag() {
    return summaryFlag.booleanValue();
  }
}
