/*
 * Reads and writes rows of the dict_htmlvorlage table, whose name is prefixed with AppState's
 * table prefix, as HtmlTemplate objects. Each public method that touches the database gets the
 * Database singleton, hands its connection to a private helper that runs the SQL, and calls
 * cleanup in a finally block. Failures are printed, sent to reportTcpError with the call's
 * arguments, and rethrown as AppException with a user-facing message. A static list of all rows is
 * loaded lazily by getAll and backs fillComboBox and findByName; insert, update, delete and search
 * reset it. search builds its select list, order and limit from TableDispatcher's definitions for
 * a variante.
 */
package obviza.portal.core.dict.dao;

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

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator;
import obviza.dictionary.HtmlTemplate;
import obviza.dict.TableDispatcher;

public class HtmlTemplateDao {
  private static final List allColumns = Arrays.asList(new String[] { "objid", "bez", "def", "html", "vordef" });

  /**
   * search always selects these two columns first, whatever columns the variante defines.
   */
  private static final List defaultColumns = Arrays.asList(new String[] { "objid", "vordef" });

  /**
   * Null means not loaded. Otherwise every getAll caller gets this same list instance until
   * clearCache sets it back to null.
   */
  private static List cache = null;

  /**
   * Clears the cache before querying, so the next getAll reloads from the table. The result comes
   * from querySearch and is not stored in the cache.
   */
  public static List search(int variante, List bedingungen, int maxres) throws AppException {
    clearCache();
    Database di = Database.getInstance();
    try {
      return querySearch(di.getConnection(), variante, bedingungen, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "variante=" + variante + "\n" + "bedingungen=" + bedingungen + "\n" + "maxres=" + maxres);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
              + "Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      di.cleanup();
    }
  }

  /**
   * The SQL is put together as select list, table, where clause, then order and limit. This works
   * without extra spaces because orderClause and limitClause each begin with their own leading
   * space. Each row is mapped by passing every resolved column key to
   * HtmlTemplateColumnAccessor.setColumn. That means pseudo-keys such as "-6" reach the accessor
   * untranslated, while the SQL uses the real names.
   */
  private static List querySearch(Connection con, int variante, List bedingungen, int maxres) throws SQLException {
    List lst = new ArrayList();

    // These keys drive both the select list and the per-row mapping, so both stay in the same
    // order.
    List cols = resolveColumns(variante);
    String sql = "select " + columnList(cols) + " from " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + " "
            + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
    Statement stmt = con.createStatement();
    try {
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        HtmlTemplate obj = new HtmlTemplate();
        for (String col : (List<String>) cols)
          obviza.db.mapping.HtmlTemplateColumnAccessor.setColumn(obj, col, rs);
        lst.add(obj);
      }
    } finally {
      stmt.close();
    }
    return lst;
  }

  /**
   * Starts from the defaults and appends each configured key once, folding -1/-2 into -6 and -3/-4
   * into -7. Example: keys bez, -1, -2, -3 give objid, vordef, bez, -6, -7.
   */
  private static List resolveColumns(int variante) {
    List result = new ArrayList(defaultColumns);
    List spalten = TableDispatcher.getColumns("dict_htmlvorlage", variante);
    for (Iterator it = spalten.iterator(); it.hasNext();) {
      ColumnSpec spec = (ColumnSpec) it.next();
      String col = spec.getKey();
      if (col.equals("-1") || col.equals("-2"))
        col = "-6";
      else if (col.equals("-3") || col.equals("-4"))
        col = "-7";
      // Folding can make two keys equal, and a default can reappear. This check keeps the select
      // list free of duplicate columns.
      if (!result.contains(col))
        result.add(col);
    }
    return result;
  }

  /**
   * Joins keys with commas, turning -6 into createdt, -7 into updatedt and -5 into objnummer.
   * Example: objid, vordef, -6, -5 gives "objid,vordef,createdt,objnummer".
   */
  private static String columnList(List cols) {
    String s = "";
    for (Iterator it = cols.iterator(); it.hasNext();) {
      String col = (String) it.next();
      if (!s.isEmpty())
        s += ",";
      if (col.equals("-6"))
        col = "createdt";
      else if (col.equals("-7"))
        col = "updatedt";
      else if (col.equals("-5"))
        col = "objnummer";
      s += col;
    }
    return s;
  }

  /**
   * Null or empty conditions give an empty string. Otherwise the conditions are inserted verbatim
   * and joined with " and ". Example: a=1 and b=2 give "where a=1 and b=2".
   */
  private static String whereClause(List bedingungen) {
    String result;
    if (bedingungen == null || bedingungen.isEmpty())
      result = "";
    else {
      result = null;
      for (Iterator it = bedingungen.iterator(); it.hasNext();) {
        String bed = (String) it.next();
        if (result == null) {
          result = bed;
          continue;
        }
        result = result + " and " + bed;
      }

      if (result != null)
        result = "where " + result;
    }
    return result;
  }

  /**
   * A limit of zero or less means no limit at all. Otherwise one row beyond maxres is requested,
   * so 50 gives " limit 51". The list search returns can therefore hold maxres + 1 entries, and
   * callers can compare its size with maxres to see whether rows were cut off.
   */
  private static String limitClause(int maxres) {
    if (maxres <= 0)
      return "";
    maxres++;
    return " limit " + maxres;
  }

  /**
   * A DataRow that is not an HtmlTemplate fails the cast inside the try and is reported like any
   * other save failure. On success the generated id is written back into the object before the
   * cache is cleared.
   */
  public static int insert(DataRow persistable) throws AppException {
    Database di = Database.getInstance();

    int objid;
    try {
      Connection con = di.getConnection();
      HtmlTemplate obj = (HtmlTemplate) persistable;
      objid = insertRow(con, obj);
      obj.setId(objid);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "obj=" + persistable);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      di.cleanup();
    }
    return objid;
  }

  /**
   * objid is left out of the insert and taken from the generated keys. If no key row comes back,
   * objid stays 0 and an exception is thrown, which insert turns into its save-failure message.
   */
  private static int insertRow(Connection con, HtmlTemplate obj) throws SQLException, Exception {
    int objid;
    PreparedStatement stmt;
    String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + "(bez,def,html,vordef) values (?,?,?,?)";
    
    stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
    try {
      stmt.setString(1, obj.getLabel());
      stmt.setBoolean(2, obj.isDefault());
      stmt.setString(3, obj.getHtml());
      stmt.setBoolean(4, obj.isPreset());
      stmt.executeUpdate();
      ResultSet genKeys = stmt.getGeneratedKeys();
      objid = 0;
      if (genKeys.next())
        objid = genKeys.getInt(1);
      if (objid == 0)
        throw new Exception("insert into dict_htmlvorlage: objid ist 0.");
      return objid;
    } finally {
      stmt.close();
    }
  }

  /**
   * Overwrites the row's four data columns by objid and then clears the cache.
   */
  public static void update(DataRow persistable) throws AppException {
    Database di = Database.getInstance();
    try {
      Connection con = di.getConnection();
      HtmlTemplate obj = (HtmlTemplate) persistable;
      updateRow(con, obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "obj=" + persistable);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      di.cleanup();
    }
  }

  /**
   * An id that matches no row updates nothing and raises no error.
   */
  private static void updateRow(Connection con, HtmlTemplate obj) throws SQLException {
    String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + " set bez=?,def=?,html=?,vordef=? where objid=?";
    PreparedStatement stmt = con.prepareStatement(sql);
    try {
      stmt.setString(1, obj.getLabel());
      stmt.setBoolean(2, obj.isDefault());
      stmt.setString(3, obj.getHtml());
      stmt.setBoolean(4, obj.isPreset());
      stmt.setInt(5, obj.getId());
      stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * Deleting an id that no longer exists affects no rows and still succeeds, and the cache is
   * cleared either way.
   */
  public static void delete(DataRow obj) throws AppException {
    Database di = Database.getInstance();
    try {
      Connection con = di.getConnection();
      deleteRow(con, (HtmlTemplate) obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "obj=" + obj);
      throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
    } finally {
      di.cleanup();
    }
  }

  private static void deleteRow(Connection con, HtmlTemplate obj) throws SQLException {
    String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + " where objid=?";
    PreparedStatement stmt = con.prepareStatement(sql);
    try {
      stmt.setInt(1, obj.getId());
      stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * An AppException is rethrown unchanged, so "Objekt existiert nicht." reaches the caller instead
   * of the generic unavailability message. Only other exceptions are reported.
   */
  public static void reload(DataRow obj) throws AppException {
    Database di = Database.getInstance();
    try {
      Connection con = di.getConnection();
      reloadRow(con, (HtmlTemplate) obj);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "obj=" + obj);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
              + "Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      di.cleanup();
    }
  }

  /**
   * Refreshes the given object's fields in place from its row, leaving the id untouched. found is
   * set for any returned row, and an AppException is thrown when the query returns nothing.
   */
  private static void reloadRow(Connection con, HtmlTemplate obj) throws SQLException, AppException {
    String sql = "select objid,bez,def,html,vordef from " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + "  where objid = " + obj.getId();
    Statement stmt = con.createStatement();
    try {
      ResultSet rs = stmt.executeQuery(sql);
      boolean found = false;
      while (rs.next()) {
        if (rs.getInt("objid") == obj.getId()) {
          obj.setLabel(rs.getString("bez"));
          obj.setDefault(rs.getBoolean("def"));
          obj.setHtml(rs.getString("html"));
          obj.setPreset(rs.getBoolean("vordef"));
        }
        found = true;
      }
      if (!found)
        throw new AppException("Objekt existiert nicht.");
    } finally {
      stmt.close();
    }
  }

  /**
   * Returns null when no row has this id. A missing row is not treated as an error here.
   */
  public static HtmlTemplate findById(int objid) throws AppException {
    Database di = Database.getInstance();
    try {
      Connection con = di.getConnection();
      return queryById(con, objid);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "\n" + "id=" + objid);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
              + "Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      di.cleanup();
    }
  }

  /**
   * If several rows came back, the last one would win. The id is taken from the parameter, not
   * from the result set.
   */
  private static HtmlTemplate queryById(Connection con, int objid) throws SQLException {
    HtmlTemplate obj = null;
    String sql = "select objid,bez,def,html,vordef from " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + "  where objid = " + objid;
    Statement stmt = con.createStatement();
    try {
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next()) {
        obj = new HtmlTemplate();
        obj.setId(objid);
        obj.setLabel(rs.getString("bez"));
        obj.setDefault(rs.getBoolean("def"));
        obj.setHtml(rs.getString("html"));
        obj.setPreset(rs.getBoolean("vordef"));
      }
    } finally {
      stmt.close();
    }
    return obj;
  }

  /**
   * Each configured sort key is mapped to SQL, and sep separates the columns. The last column then
   * gets the direction appended. Example, ascending with keys bez and -5: " order by bez
   * ASC,length(objnummer) ASC,objnummer ASC". With no sort columns the result is an empty string.
   */
  private static String orderClause(int variante) {
    String attrs = null;
    String sep = TableDispatcher.isSortAscending("dict_htmlvorlage", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List spalten = TableDispatcher.getSortColumns("dict_htmlvorlage", variante);
    for (Iterator it = spalten.iterator(); it.hasNext();) {
      ColumnSpec spec = (ColumnSpec) it.next();
      String attr = spec.getKey();
      if (attr.equals("-1") || attr.equals("-2"))
        attr = "createdt";
      else if (attr.equals("-3") || attr.equals("-4"))
        attr = "updatedt";
      else if (attr.equals("-5"))
        attr = "length(objnummer)" + sep + "objnummer";
      if (attrs == null) {
        attrs = attr;
        continue;
      }
      attrs = attrs + sep + attr;
    }

    if (attrs == null)
      return "";
    if (TableDispatcher.isSortAscending("dict_htmlvorlage", variante))
      attrs = " order by " + attrs + " ASC";
    else
      attrs = " order by " + attrs + " DESC";
    return attrs;
  }

  /**
   * Appends labels in the cache's bez order and does not remove items already in the combo box.
   */
  public static void fillComboBox(JComboBox cb) throws AppException {
    for (Iterator iterator = getAll().iterator(); iterator.hasNext();) {
      HtmlTemplate templ = (HtmlTemplate) iterator.next();
      cb.addItem(templ.getLabel());
    }

  }

  /**
   * If loadAll throws, cache stays null and the next call tries again. Callers share the returned
   * list, so changes to it affect every later caller.
   */
  public static List getAll() throws AppException {
    if (cache == null)
      cache = loadAll();
    return cache;
  }

  public static void clearCache() {
    cache = null;
  }

  private static List loadAll() throws AppException {
    Database di = Database.getInstance();
    try {
      Connection con = di.getConnection();
      return queryAll(con);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError("" + e.toString() + "");
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
              + "Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      di.cleanup();
    }
  }

  /**
   * Loads every row sorted by bez. This order is what fillComboBox and findByName see.
   */
  private static List queryAll(Connection con) throws SQLException {
    List lst = new ArrayList();
    String sql = "select objid,bez,def,html,vordef from " + AppState.getInstance().getTablePrefix() + "dict_htmlvorlage" + "  order by bez";
    Statement stmt = con.createStatement();
    try {
      for (ResultSet rs = stmt.executeQuery(sql); rs.next();) {
        HtmlTemplate obj = new HtmlTemplate();
        obj.setId(rs.getInt("objid"));
        obj.setLabel(rs.getString("bez"));
        obj.setDefault(rs.getBoolean("def"));
        obj.setHtml(rs.getString("html"));
        obj.setPreset(rs.getBoolean("vordef"));
        lst.add(obj);
      }
    } finally {
      stmt.close();
    }

    return lst;
  }

  /**
   * Scans the cached list and returns the first template whose label exactly equals name,
   * comparing case-sensitively. Because the cache is only refreshed after clearCache, rows renamed
   * or deleted elsewhere may still match until then. If nothing matches, an AppException is
   * thrown.
   */
  public static HtmlTemplate findByName(String name) throws AppException {
    for (Iterator iterator = getAll().iterator(); iterator.hasNext();) {
      HtmlTemplate templ = (HtmlTemplate) iterator.next();
      if (templ.getLabel().equals(name))
        return templ;
    }

    throw new AppException("Das Objekt mit der Bezeichnung \"" + name
            + "\" ist nicht gefunden. Es kann sein, dass dieses " + "inzwischen von einem anderen Benutzer gel\u00f6scht "
            + "oder umbenannt wurde.");
  }
}
