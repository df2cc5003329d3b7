package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ScoreColumns {
  
  protected static String tableName = "bibl_dict_bewertung";
  protected static int variant = 0;
  protected static int version = 1;
  protected static boolean defaultFlag = true;
  /**
   * A single entry, so index 0 is the only valid one in buildVisible and buildFilter; anything
   * else throws IndexOutOfBoundsException.
   */
  protected static List columns = Arrays.asList(
      new ColumnSpec(0, 400, "bez", "bezeichnung", "")
  );
  
  protected static List visibleColumns;
  protected static List filterColumns;
  protected static Boolean flag;
  
  /**
   * bau die Vorgabe der anzuzeigenden Spalten
   */
  protected static void buildVisible() {
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(0));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    // The visible and filter defaults hold the same ColumnSpec object.
    filterColumns = new ArrayList();
    filterColumns.add(columns.get(0));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // An AppException is dropped; an exception or a null result falls back to the one-column
    // default, kept until clearCache.
    if(visibleColumns == null) try { visibleColumns = DictionaryLoader.loadColumns(tableName, variant, version); } catch(AppException e) {}
    if(visibleColumns == null) buildVisible();
    return visibleColumns;
  }
  
  /**
   * besorge eine definierte Liste der filterbaren Spalten in der aktuellen Liste.
   * @return die liste der filterbaren Spalten
   */
  public final static List getFilterColumns() {
    if(filterColumns == null) try { 
      filterColumns = DictionaryStore.loadColumns(tableName, variant, version);
      // Runs only after loadColumns returned; if it throws, flag is not set here and falls back to the default below.
      flag = DictionaryStore.loadFlag(tableName, variant, version);
    } catch(AppException e) {}
    if(filterColumns == null) buildFilter();
    if(flag == null) flag = defaultFlag;
    return filterColumns;
  }
  
  /**
   * besorge eine Liste aller Spalten.
   * @return die liste aller anzeigbaren Spalten
   */
  public static List getColumns() {
    return ScoreColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return ScoreColumns.version;
  }
  
  /**
   * Lösche den Cache der Spaltenansichten.
   */
  public static void clearCache() {
    visibleColumns = null;
    filterColumns = null;
  }

  /**
   * lese das Kennzeichen des Filters.
   * @return das vorgegebene oder gelesene Filter-Kennzeichen
   */
	public static boolean getFlag() {
		// Unboxing a null flag throws NullPointerException, so getFilterColumns must run first.
		return flag;
	}
  
}
