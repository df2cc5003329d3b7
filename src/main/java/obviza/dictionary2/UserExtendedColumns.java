package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UserExtendedColumns {
  
  protected static String tableName = "benutzer";
  /**
   * variant 2 is the third layout over benutzer; tableName, variant and version are all that is
   * passed to the loader and store.
   */
  protected static int variant = 2;
  protected static int version = 1;
  protected static boolean defaultFlag = true;
  protected static List columns = Arrays.asList(
      new ColumnSpec(-1, 100, "-1", "createdt", ""),
      new ColumnSpec(-2, 100, "-2", "createtime", ""),
      new ColumnSpec(-3, 100, "-3", "updatedt", ""),
      new ColumnSpec(-4, 100, "-4", "updatetime", ""),
      new ColumnSpec(-5, 100, "-5", "nummer", ""),
      new ColumnSpec(0, 100, "loginname", "Login-Name", ""),
      new ColumnSpec(5, 100, "aktiv", "aktiv", ""),
      new ColumnSpec(0, 100, "anzeigename", "Anzeigename", ""),
      new ColumnSpec(5, 100, "admin", "administrator", ""),
      new ColumnSpec(0, 100, "anrede", "anrede", ""),
      new ColumnSpec(0, 150, "name1", "name1", ""),
      new ColumnSpec(0, 150, "name2", "name2", ""),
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
    // Defaults are name1 and name2, indices 10 and 11, the two entries raised to 150 here. Moving
    // entries in columns changes what these indices pick.
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(10));
    visibleColumns.add(columns.get(11));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    // Filters on the same two columns as the visible default; both lists hold the same ColumnSpec
    // objects.
    filterColumns = new ArrayList();
    filterColumns.add(columns.get(10));
    filterColumns.add(columns.get(11));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // An AppException is dropped. Either an exception or a null result leaves buildVisible's list
    // in place until clearCache.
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
    // This is an Arrays.asList list: set works, but add or remove throws
    // UnsupportedOperationException, and set also changes the defaults built from it.
    return UserExtendedColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return UserExtendedColumns.version;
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
		// Needs getFilterColumns to have set flag first; unboxing null throws
		// NullPointerException.
		return flag;
	}
  
  
}
