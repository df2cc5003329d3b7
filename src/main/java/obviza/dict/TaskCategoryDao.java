/*
 * Reads and writes task category rows in the dict_kat_aufgabe table, whose name gets the table
 * prefix from AppState, and keeps a lazily loaded static list of all categories. Each public
 * method gets the shared Database instance, runs one private JDBC helper on its connection, and
 * calls cleanup in a finally block. Failures are printed, reported through reportTcpError with the
 * call's arguments, and replaced by an AppException with a user-facing message. findCategories
 * takes its select list and sort order from TableDispatcher settings for the given variant.
 * findCategories and each successful insert, update or delete clear the cache, so the next
 * getCategories call reloads it.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.CategoryItemColumnAccessor;
import obviza.dictionary.TaskCategory;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Diese Klasse dient der Auslesung der Sachgebietliste aus dem Portal/der Datenbank.
 */
public class TaskCategoryDao {

  private static final List columnNames = Arrays.asList(new String[] { "objid", "kat", "def" });

  /**
   * These three columns lead every select list built for findCategories, before any
   * variant-specific columns are added.
   */
  private static final List defaultColumns = Arrays.asList(new String[] { "objid", "kat", "def" });

  /**
   * Ladet die Sachgebietliste.
   */
  public static List findCategories(int variant, List where, int maxres) throws AppException {
    // The cache is cleared before querying, so a later getCategories call reloads from the
    // database even if this query fails.
    resetCache();
    Database db = Database.getInstance();
    try {
      return selectCategories(db.getConnection(), variant, where, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + where + "\nmaxres=" + maxres);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Runs one query of the form "select cols from table where ... order by ... limit n" and turns
   * each row into a TaskCategory.
   */
  private static List selectCategories(Connection con, int variant, List where, int maxres) throws SQLException {
    List result = new ArrayList();
    List columnNames = buildSelectColumns(variant);
    String sql = "select " + joinColumns(columnNames) + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + " "
            + buildWhereClause(where) + buildOrderClause(variant) + buildLimitClause(maxres);
    Statement stmt = con.createStatement();
    try {
    // The ResultSet is not closed on its own; closing the Statement in the finally block also
    // closes its current ResultSet under JDBC rules.
    ResultSet rs = stmt.executeQuery(sql);
    while (rs.next()) {
      TaskCategory category = new TaskCategory();

      for (Iterator iter = columnNames.iterator(); iter.hasNext();) {
        String name = (String) iter.next();
        // The accessor gets the untranslated column keys, such as "-6", not the SQL names that
        // joinColumns writes into the query.
        CategoryItemColumnAccessor.setColumn(category, name, rs);
      }
      result.add(category);
    }
    } finally {
      stmt.close();
    }

    return result;
  }

  /**
   * Builds the select list from the default columns plus the variant's columns. Keys "-1" and "-2"
   * become "-6", and "-3" and "-4" become "-7". A key already in the list is skipped. Example:
   * dispatcher keys "-1", "-2" and "kat" give objid, kat, def, -6, because the second "-6" and
   * "kat" are already present.
   */
  private static List buildSelectColumns(int variant) {
    List result = new ArrayList(defaultColumns);

    List cols = TableDispatcher.getColumns("dict_kat_aufgabe", variant);

    for (Iterator iter = cols.iterator(); iter.hasNext();) {
      ColumnSpec spec = (ColumnSpec) iter.next();
      String name = spec.getKey();
      if (name.equals("-1") || name.equals("-2")) {
        name = "-6";
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "-7";
      }
      if (!result.contains(name)) {
        result.add(name);
      }
    }
    return result;
  }

  /**
   * Joins the keys with commas and writes "-6" as createdt, "-7" as updatedt and "-5" as
   * objnummer. Example: objid, kat, def, -6 gives "objid,kat,def,createdt".
   */
  private static String joinColumns(List names) {
    String result = "";
    for (Iterator iter = names.iterator(); iter.hasNext();) {
      String name = (String) iter.next();
      if (!result.isEmpty()) {
        result += ",";
      }
      if (name.equals("-6")) {
        name = "createdt";
      } else if (name.equals("-7")) {
        name = "updatedt";
      } else if (name.equals("-5")) {
        name = "objnummer";
      }
      result += name;
    }
    return result;
  }

  /**
   * A null or empty list gives "", so no where clause is added. Otherwise the conditions are
   * inserted as raw SQL and joined with " and ": ["a=1", "b=2"] gives "where a=1 and b=2".
   */
  private static String buildWhereClause(List where) {
    String result = "";
    if (where != null && !where.isEmpty()) {
      // null marks that no condition has been appended yet, so the first one gets no leading " and
      // ".
      result = null;
      for (Iterator iter = where.iterator(); iter.hasNext();) {
        String cond = (String) iter.next();
        if (result == null) {
          result = cond;
        } else {
          result += " and " + cond;
        }
      }
      if (result != null) {
        result = "where " + result;
      }
    }
    return result;
  }

  /**
   * Zero or a negative maxres means no limit. Otherwise the limit is one more than asked: maxres
   * 50 gives " limit 51".
   */
  private static String buildLimitClause(int maxres) {
    if (maxres <= 0) {
      return "";
    }
    maxres = maxres + 1;
    return " limit " + maxres;

  }

  /**
   * Speichert ein neues Sachgebiet.
   */
  public static int insertCategory(DataRow row) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      TaskCategory obj = (TaskCategory) row;
      // The generated key is written back into the row object, so after a successful insert the
      // caller's object holds its new objid.
      int id = insertRow(con, obj);
      obj.setIndex(id);
      resetCache();
      return id;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  /**
   * Has no throws clause, yet it passes on checked exceptions: sneakyThrow rethrows them
   * unchanged, and insertCategory's catch block turns them into an AppException.
   */
  private static int insertRow(Connection con, TaskCategory obj) {
    try {
      String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + "(kat,def) values (?,?)";
      PreparedStatement stmt = con.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
      try {
      stmt.setString(1, obj.getLabel());
      stmt.setBoolean(2, obj.isDefault());
      stmt.executeUpdate();
      ResultSet rs = stmt.getGeneratedKeys();
      int id = 0;
      if (rs.next()) {
        id = rs.getInt(1);
      }
      // Both a missing generated key and a key of 0 end here, so a returned id is never 0.
      if (id == 0) {
        throw new Exception("insert into dict_kat_aufgabe: objid ist 0.");
      }
      return id;
      } finally {
        stmt.close();
      }
    } catch (Throwable thr) {
      throw sneakyThrow(thr);
    }
  }

  /**
   * Aktualisiert ein Sachgebiet
   */
  public static void updateCategory(DataRow row) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      TaskCategory obj = (TaskCategory) row;
      updateRow(con, obj);
      resetCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  /**
   * Sets kat and def for the row whose objid equals the object's index. An index with no matching
   * row changes nothing and raises no error.
   */
  private static void updateRow(Connection con, TaskCategory obj) throws SQLException {
    String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + " set kat=?,def=? where objid=?";
    PreparedStatement stmt = con.prepareStatement(sql);
    try {
    stmt.setString(1, obj.getLabel());
    stmt.setBoolean(2, obj.isDefault());
    stmt.setInt(3, obj.getIndex());
    stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * Löscht ein Sachgebiet
   */
  public static void deleteCategory(DataRow row) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      TaskCategory obj = (TaskCategory) row;
      deleteRow(con, obj);
      resetCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Deletes by objid only. An index with no matching row deletes nothing and raises no error.
   */
  private static void deleteRow(Connection con, TaskCategory obj) throws SQLException {
    String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + " where objid=?";
    PreparedStatement stmt = con.prepareStatement(sql);
    try {
    stmt.setInt(1, obj.getIndex());
    stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * Ladet ein Sachgebiet
   */
  public static void loadCategory(DataRow row) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      TaskCategory obj = (TaskCategory) row;
      fillCategory(con, obj);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Fills label and default flag into the given object in place. Any returned row counts as found,
   * but fields are copied only from a row whose objid equals the object's index.
   */
  private static void fillCategory(Connection con, TaskCategory obj) throws SQLException, AppException {
    String sql = "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + "  where objid = " + obj.getIndex();
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);
    boolean exists = false;
    while (rs.next()) {
      if (rs.getInt("objid") == obj.getIndex()) {
        obj.setLabel(rs.getString("kat"));
        obj.setDefault(rs.getBoolean("def"));
      }
      exists = true;
    }
    if (!exists) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      stmt.close();
    }
  }

  /**
   * Ladet ein Sachgebiet anhand der ID.
   */
  public static TaskCategory loadCategoryById(int id) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      return selectCategoryById(con, id);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Returns null when no row matches. If several rows came back, the last one would win. The index
   * is set from the requested id and not read from the row.
   */
  private static TaskCategory selectCategoryById(Connection con, int id) throws SQLException {
    String sql = "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + "  where objid = " + id;
    Statement stmt = con.createStatement();
    TaskCategory result = null;
    try {
    ResultSet rs = stmt.executeQuery(sql);
    while (rs.next()) {
      TaskCategory category = new TaskCategory();
      category.setIndex(id);
      category.setLabel(rs.getString("kat"));
      category.setDefault(rs.getBoolean("def"));
      result = category;
    }
    } finally {
      stmt.close();
    }
    return result;
  }

  /**
   * Builds the order clause from the variant's sort columns, with the same key mapping used for
   * the select list. Example with ascending order and keys "kat", "-5": "-5" becomes
   * "length(objnummer) ASC,objnummer", giving " order by kat ASC,length(objnummer) ASC,objnummer
   * ASC". Ordering by length first puts "9" before "10". With no sort columns the result is "", so
   * the query has no order by.
   */
  private static String buildOrderClause(int variant) {
    String cols = null;
    String sep = TableDispatcher.isSortAscending("dict_kat_aufgabe", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List orderNames = TableDispatcher.getSortColumns("dict_kat_aufgabe", variant);
    for (Iterator iter = orderNames.iterator(); iter.hasNext();) {
      ColumnSpec spec = (ColumnSpec) iter.next();
      String fn = spec.getKey();
      if (fn.equals("-1") || fn.equals("-2")) {
        fn = "createdt";
      } else if (fn.equals("-3") || fn.equals("-4")) {
        fn = "updatedt";
      } else if (fn.equals("-5")) {
        fn = "length(objnummer)" + sep + "objnummer";
      }
      if (cols == null) {
        cols = fn;
      } else {
        cols += sep + fn;
      }
    }
    if (cols == null) {
      return "";
    }
    if (TableDispatcher.isSortAscending("dict_kat_aufgabe", variant)) {
      return " order by " + cols + " ASC";
    }
    return " order by " + cols + " DESC";
  }

  /**
   * Ladet alle Sachgebietezu einer ComboBox
   */
  public static void fillComboBox(JComboBox cbx) throws AppException {
    // Labels are added in the cached list's order, which is alphabetical by kat. Items already in
    // the box are kept.
    List categories = getCategories();
    for (Iterator iter = categories.iterator(); iter.hasNext();) {
      TaskCategory obj = (TaskCategory) iter.next();
      cbx.addItem(obj.getLabel());
    }
  }

  /**
   * Shared by all callers. It stays null until the first getCategories call and returns to null
   * after every resetCache.
   */
  private static List cachedCategories = null;

  /**
   * Ladet alle Sachgebiete
   */
  public static List getCategories() throws AppException {
    // Loads only while the cache is null. If loading throws, the cache stays null and the next
    // call tries again.
    if (cachedCategories == null) {
      cachedCategories = loadAllCategories();
    }
    // Returns the cached list itself, so a change a caller makes to it is seen by every later
    // caller until the next reset.
    return cachedCategories;
  }

  public static void resetCache() {
    cachedCategories = null;
  }

  private static List loadAllCategories() throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      return selectAllCategories(con);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static List selectAllCategories(Connection con) throws SQLException {
    List result = new ArrayList();
    String sql = "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_aufgabe" + "  order by kat";
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);

    while (rs.next()) {
      TaskCategory obj = new TaskCategory();
      obj.setIndex(rs.getInt("objid"));
      obj.setLabel(rs.getString("kat"));
      obj.setDefault(rs.getBoolean("def"));
      result.add(obj);
    }
    } finally {
      stmt.close();
    }
    return result;
  }

  /**
   * Ladet ein Sachgebiet anhand des Namens
   */
  public static TaskCategory findCategoryByName(String name) throws AppException {
    // Searches the cached list, so a name renamed in the database since the last reset can still
    // be found under its old label. The first exact, case-sensitive match wins.
    List categories = TaskCategoryDao.getCategories();
    for (Iterator iter = categories.iterator(); iter.hasNext();) {
      TaskCategory obj = (TaskCategory) iter.next();
      if (obj.getLabel().equals(name)) {
        return obj;
      }
    }
    throw new AppException("Das Objekt mit der Bezeichnung \"" + name + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws E {
    throw (E) ex;
  }
}
