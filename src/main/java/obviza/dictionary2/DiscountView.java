/*
 * Supplies the column layouts for a table view over dict_rabatt with scope 0. Its column list and
 * built-in layouts match DiscountShortView, and only scope differs in what reaches the loaders.
 * Both lists are loaded once into static fields and fall back to built-in lists on AppException or
 * a null result. They stay cached until clearCache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class DiscountView {
  protected static String tableName     = "dict_rabatt";
  protected static int scope            = 0;
  protected static int version          = 1;
  protected static boolean defaultFlag =  true; 

  @SuppressWarnings("unchecked")
  protected static List allColumns =
    Arrays.asList( new ColumnSpec[] { 
                   new ColumnSpec(  0, 300, "bez", "bezeichnung", ""),
                   new ColumnSpec(  0, 100, "typ_bez", "rabatt-typ", ""),
                   new ColumnSpec(  7, 100, "preis", "preis", ""),
                   new ColumnSpec(  0, 100, "preis_typ_bez", "preistyp", ""),
                   new ColumnSpec(  7, 100, "preis_s", "umsatzsteuersatz", ""),
                   new ColumnSpec(  7, 100, "preis_n", "netto", ""),
                   new ColumnSpec(  7, 100, "preis_u", "umsatzsteuer", ""),
                   new ColumnSpec(  7, 100, "preis_b", "brutto", ""),
                   new ColumnSpec(  7, 100, "proz", "prozentsatz", ""),
                   new ColumnSpec(  0, 100, "komment", "kommentar", "")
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
    // Picks "bez", "preis" and "proz" by index (0, 2, 8); a list returned by DictionaryLoader
    // replaces this entirely.
    columns = new ArrayList();
    columns.add( allColumns.get( 0));
    columns.add( allColumns.get( 2));
    columns.add( allColumns.get( 8));
    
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
        // Whichever list ends up in columns is returned to every later caller as the same object
        // until clearCache sets it back to null.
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
        // Both stored values are read in one try; if either call throws, summaryColumns is reset
        // to null, so the columns and the flag come from the built-in defaults together rather
        // than pairing a loaded list with an unloaded flag.
        summaryColumns = DictionaryStore.loadSummaryColumns( tableName, scope, version);
        summaryFlag = DictionaryStore.loadSummaryFlag( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
        summaryColumns = null;
      }
    }
    if( summaryColumns == null) {
      // This path also sets summaryFlag to defaultFlag (true), so a null column result from the
      // store overrides a flag loaded just before it.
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
    // Only the two lists are reset; summaryFlag keeps its value until the next getSummaryColumns
    // call sets it again.
    columns = null;
    summaryColumns = null;
  }
  
  public static boolean getSummaryFlag() {
    return summaryFlag.booleanValue();
  }
}
