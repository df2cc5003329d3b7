package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class UserCompactColumns {
  
  protected static String tableName = "benutzer";
  /**
   * Same tableName as UserListColumns; variant 1 is all that sets this layout apart in the loader
   * and store calls.
   */
  protected static int variant = 1;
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
      new ColumnSpec(0, 300, "anzeigename", "Anzeigename", ""),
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
    // Only Anzeigename, index 7, is shown by default; its second value is 300 here against 200 in
    // UserListColumns. Reordering columns changes what index 7 picks.
    visibleColumns = new ArrayList();
    visibleColumns.add(columns.get(7));
  }
  
  /**
   * bau die Vorgabe der Filter	
   */
  protected static void buildFilter() {
    filterColumns = new ArrayList();
    filterColumns.add(columns.get(7));
    flag = defaultFlag;
  }

  /**
   * besorge einen definierte liste der anzuzeigenden Spalten in der aktuellen Liste
   * @return die liste der anzuzeigenden Spalten
   */
  public final static List getVisibleColumns() {
    // A swallowed AppException and a null result both lead to buildVisible. Once built, no new
    // load is tried until clearCache.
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
      // flag is only assigned here or in buildFilter. If this throws after loadColumns succeeded,
      // the loaded columns are dropped and buildFilter sets flag.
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
    return UserCompactColumns.columns;
  }
  
  /**
   * Version des Formates der Liste
   * @return die Versionsnummer des Spaltenformates
   */
  public static int getVersion() {
    return UserCompactColumns.version;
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
		// Throws NullPointerException if getFilterColumns has never run, since flag starts as
		// null.
		return flag;
	}
  
  
}
