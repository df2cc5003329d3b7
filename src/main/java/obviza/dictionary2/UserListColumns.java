package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UserListColumns {
  
  /**
   * The three user layout classes share this tableName and differ only in variant (0, 1, 2).
   * Together with version, these are the only values handed to the loader and the store.
   */
  protected static String tableName = "benutzer";
  protected static int variant = 0;
  protected static int version = 1;
  protected static boolean defaultFlag = true;
  protected static List columns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(-5, 100, "-5", "nummer", ""),
      new ColumnSpec(0, 100, "loginname", "Login-Name", ""),
      new ColumnSpec(5, 50, "aktiv", "aktiv", ""),
      new ColumnSpec(0, 200, "anzeigename", "Anzeigename", ""),
      new ColumnSpec(5, 100, "admin", "administrator", ""),
      new ColumnSpec(0, 100, "anrede", "anrede", ""),
      new ColumnSpec(0, 100, "name1", "name1", ""),
      new ColumnSpec(0, 100, "name2", "name2", ""),
      new ColumnSpec(0, 100, "name3", "name3", ""),
      new ColumnSpec(0, 100, "email", "E-Mail", ""),
      new ColumnSpec(0, 100, "tel", "telefon", ""),
      new ColumnSpec(0, 100, "bes", "beschreibung", ""),
      new ColumnSpec(0, 100, "ben_gruppe", "benutzergruppe", "")
  );
  
  protected static List visibleColumns;
  protected static List filterColumns;
  protected static Boolean flag;
  
  /**
   * bau die Vorgabe der anzuzeigenden Spalten
   */
  protected static void buildVisible() {
    // Defaults are picked by position in columns. Inserting, removing or reordering entries there
    // changes them. The add order is the list order: nummer, Anzeigename, anrede, name1, aktiv.
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(4));
    visibleColumns.add(columns.get(7));
    visibleColumns.add(columns.get(9));
    visibleColumns.add(columns.get(10));
    visibleColumns.add(columns.get(6));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    filterColumns = new ArrayList();
    filterColumns.add(columns.get(4));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // A thrown AppException is dropped, and a null result is treated like no stored layout; both
    // fall back to buildVisible. An empty loaded list is kept as it is.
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
      // If loadColumns succeeds but loadFlag throws, the loaded columns are dropped and buildFilter
      // sets flag.
      flag = DictionaryStore.loadFlag(tableName, variant, version);
    } catch(AppException e) { filterColumns = null; }
    if(filterColumns == null) buildFilter();
    return filterColumns;
  }
  
  /**
   * besorge eine Liste aller Spalten.
   * @return die liste aller anzeigbaren Spalten
   */
  public static List getColumns() {
    return UserListColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return UserListColumns.version;
  }
  
  /**
   * Lösche den Cache der Spaltenansichten.
   */
  public static void clearCache() {
    // flag is left untouched here; it only changes when getFilterColumns loads again.
    visibleColumns = null;
    filterColumns = null;
  }

  /**
   * lese das Kennzeichen des Filters.
   * @return das vorgegebene oder gelesene Filter-Kennzeichen
   */
	public static boolean getFlag() {
		// flag is only set by getFilterColumns, so call that first; a null Boolean throws
		// NullPointerException when unboxed.
		return flag;
	}
  
  
}
