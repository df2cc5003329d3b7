/*
 * Supplies the column layouts for a table view over dict_rechnungsart with scope 0 and caches them
 * in static fields. getColumns returns a layout loaded via DictionaryLoader or, failing that,
 * three built-in columns. getSummaryColumns returns a layout loaded via DictionaryStore together
 * with summaryFlag, or else the built-in first column with defaultFlag. Lists are built once and
 * reused until clearCache.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class InvoiceTypeView {
  protected static String tableName   = "dict_rechnungsart";
  protected static int scope            = 0;
  protected static int version          = 1;
  protected static boolean defaultFlag =  true; 

  /**
   * Twenty-one entries, indices 0 to 20; the built-in layouts use only indices 0, 1 and 2, so
   * appending at the end leaves them unchanged. The "v_ben" entry is the only one with a non-empty
   * fifth argument.
   */
  @SuppressWarnings("unchecked")
  protected static List allColumns =
    Arrays.asList( new ColumnSpec[] { 
                   new ColumnSpec(  0, 250, "bez", "rechnungsart", ""),
                   new ColumnSpec(  5, 100, "def", "standard", ""),
                   new ColumnSpec(  0, 150, "txt_bez", "textvorlage", ""),
                   new ColumnSpec(  0, 100, "mail_bez", "e-mail_vorlage",""),
                   new ColumnSpec(  0, 100, "konto_nr", "kontonummer", ""),
                   new ColumnSpec(  0, 100, "konto_bez", "kontobezeichnung", ""),
                   new ColumnSpec(  0, 100, "bes", "beschreibung", ""),
                   new ColumnSpec(  0, 100, "rstatus_bez", "zahlungsstatus", ""), 
                   new ColumnSpec(  0, 100, "rstatus_bez_bis", "zu_zahlen_bis", ""),
                   new ColumnSpec(  0, 100, "zahlm", "zahlungsmethode", ""), 
                   new ColumnSpec(  0, 100, "bank_bez", "bankdaten", ""), 
                   new ColumnSpec(  0, 100, "verwz", "verwendungszweck", ""), 
                   new ColumnSpec(  0, 100, "v_status", "versandstatus", ""),
                   new ColumnSpec(  0, 100, "v_art", "versandart", ""),
                   new ColumnSpec(  0, 100, "v_ben", "bearbeiter", "versand"),
                   new ColumnSpec(  0, 100, "zus_bweg", "bestellweg","" ),
                   new ColumnSpec(  0, 100, "html_bez", "html-vorlage",""),
                   new ColumnSpec(  0, 100, "logo_name", "logo",""),
                   new ColumnSpec(  0, 100, "a_bez", "adresse",""),
                   new ColumnSpec(  0, 100, "f_bez", "fusszeile",""),
                   new ColumnSpec(  5, 100, "spalten_cust", "benutzer-spalten",""),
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
    // Default layout by index 0, 1, 2 gives "bez", "def" and "txt_bez", in the same order as
    // allColumns.
    columns = new ArrayList();
    columns.add( allColumns.get( 0));
    columns.add( allColumns.get( 1));
    columns.add( allColumns.get( 2));
    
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
        // A non-null loaded list is used as it is; nothing here checks it against allColumns.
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
        // If either store call throws, summaryColumns is reset, so the built-in list and
        // defaultFlag are used together.
        summaryFlag = DictionaryStore.loadSummaryFlag( tableName, scope, version);
      } catch( AppException e) {
        // Faellt unten auf die eingebauten Spalten zurueck
        summaryColumns = null;
      }
    }
    if( summaryColumns == null) {
      // Also sets summaryFlag to defaultFlag, so a null column result overrides any flag just
      // loaded.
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
    // summaryFlag is kept, so getSummaryFlag still returns the last value until getSummaryColumns
    // runs again.
    columns = null;
    summaryColumns = null;
  }
  
  public static boolean getSummaryFlag() {
    // Depends on getSummaryColumns having run, as summaryFlag starts as null and only that path
    // assigns it.
    return summaryFlag.booleanValue();
  }

}
