/*
 * Reads and writes rows of the prefixed dict_subkat_leistung table as ServiceSubcategory objects,
 * and keeps a lazily loaded copy of the whole table in memory. Each public method takes a
 * connection from the Database singleton and passes it to a private helper. On an exception it
 * prints the error, reports it through AppState and throws an AppException with a user message.
 * The finally block always calls db.cleanup(). The search method builds its SELECT from the column
 * and sort settings that TableDispatcher holds for a variante, while save, update and delete use
 * prepared statements. The search, save, update and delete methods all reset the shared cache, so
 * the next getAll call reads the table again.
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

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.SubcategoryRowMapper;
import obviza.dictionary.ServiceSubcategory;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class DictSubkatLeistungDao {

  private static final List<String> DEFAULT_COLUMNS = Arrays.asList("objid", "kat", "subkat", "def");
  /**
   * Every search selects these columns first, because buildColumns starts from a copy of this list
   * and then adds the configured columns after them.
   */
  private static final List<String> BASE_COLUMNS = Arrays.asList("objid", "kat", "subkat", "def");
  /**
   * Holds the list from the last fetchAll, and null means it is not loaded yet. This is static
   * state shared by all callers, and getAll hands out this same list instance until clearCache
   * runs.
   */
  private static List cache = null;

  /**
   * The search first drops the cache, whatever its result. The variante, the conditions and maxres
   * are added to the error report, so a failed query can be traced to its inputs.
   */
  public static List search(final int variante, final List bedingungen, final int maxres) throws AppException {
    clearCache();
    final Database db = Database.getInstance();
    try {
      return query(db.getConnection(), variante, bedingungen, maxres);
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante
          + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static List query(final Connection connection, final int variante, final List bedingungen,
      final int maxres) throws SQLException {
    final List list = new ArrayList();
    // These are column codes, not SQL names, and populate gets each code as it is. For example,
    // "-6" reaches the mapper while the SELECT holds createdt, and each row object is filled
    // column by column in list order.
    final List columns = buildColumns(variante);
    final String sql = "select " + joinColumns(columns) + " from "
        + AppState.getInstance().getTablePrefix() + "dict_subkat_leistung"
        + " " + whereClause(bedingungen) + buildOrderBy(variante) + limitClause(maxres);
    final Statement statement = connection.createStatement();
    try {
    final ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      final ServiceSubcategory row = new ServiceSubcategory();
      for (final Iterator it = columns.iterator(); it.hasNext();) {
        final String column = (String) it.next();
        SubcategoryRowMapper.populate(row, column, rs);
      }
      list.add(row);
    }
    } finally {
      // Closing the statement also closes the ResultSet it produced, so the loop's result set
      // needs no close of its own.
      statement.close();
    }
    return list;
  }

  // Pseudo-column codes: -1/-2 become -6 (created), -3/-4 become -7 (updated)
  private static List buildColumns(final int variante) {
    // Duplicates are removed by the contains check. For example, headers kat, -2, -1 and -5 give
    // objid, kat, subkat, def, -6 and -5, because -2 and -1 both map to -6 and kat is already
    // present.
    final List columns = new ArrayList(BASE_COLUMNS);
    final List headers = TableDispatcher.getColumns("dict_subkat_leistung", variante);
    for (final Iterator it = headers.iterator(); it.hasNext();) {
      String column = ((ColumnSpec) it.next()).getName();
      if (column.equals("-1") || column.equals("-2")) {
        column = "-6";
      } else if (column.equals("-3") || column.equals("-4")) {
        column = "-7";
      }
      if (!columns.contains(column)) {
        columns.add(column);
      }
    }
    return columns;
  }

  /**
   * Maps the codes to SQL names only here, so -5 stays "-5" in the column list but becomes
   * objnummer in the SQL. For example, objid, kat, -6 and -5 join to
   * "objid,kat,createdt,objnummer".
   */
  private static String joinColumns(final List columns) {
    String result = "";
    for (final Iterator it = columns.iterator(); it.hasNext();) {
      String column = (String) it.next();
      if (!result.isEmpty()) {
        result += ",";
      }
      if (column.equals("-6")) {
        column = "createdt";
      } else if (column.equals("-7")) {
        column = "updatedt";
      } else if (column.equals("-5")) {
        column = "objnummer";
      }
      result += column;
    }
    return result;
  }

  /**
   * Each condition is a ready-made SQL fragment that is inserted as it is and joined with " and ".
   * For example, "kat='A'" and "def=1" give "where kat='A' and def=1". A null or empty list gives
   * "", so the query has no WHERE at all.
   */
  private static String whereClause(final List bedingungen) {
    String result = "";
    if (bedingungen != null && !bedingungen.isEmpty()) {
      result = null;
      for (final Iterator it = bedingungen.iterator(); it.hasNext();) {
        final String bedingung = (String) it.next();
        if (result == null) {
          result = bedingung;
        } else {
          result += " and " + bedingung;
        }
      }
      if (result != null) {
        result = "where " + result;
      }
    }
    return result;
  }

  // Fetches one row more than requested
  private static String limitClause(final int maxres) {
    // For example, maxres 50 gives " limit 51", while 0 or a negative value gives no limit clause.
    return maxres <= 0 ? "" : " limit " + (maxres + 1);
  }

  public static int save(final DataRow obj) throws AppException {
    final Database db = Database.getInstance();
    try {
      final Connection connection = db.getConnection();
      final ServiceSubcategory row = (ServiceSubcategory) obj;
      // The generated key is written back into the passed object, so after a successful save the
      // caller's row holds its new objid.
      final int id = insert(connection, row);
      row.setIndex(id);
      clearCache();
      return id;
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance()
          .reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static int insert(final Connection connection,
      final ServiceSubcategory obj) {
    try {
      int result = 0;
      final PreparedStatement statement = connection
          .prepareStatement("insert into "
              + AppState.getInstance().getTablePrefix()
              + "dict_subkat_leistung"
              + "(kat,subkat,def) values (?,?,?)", Statement.RETURN_GENERATED_KEYS);
      try {
      statement.setString(1, obj.getCategory());
      statement.setString(2, obj.getSubcategory());
      // Only kat, subkat and def are written, and objid comes from the database as a generated
      // key.
      statement.setBoolean(3, obj.isDefault());
      statement.executeUpdate();

      final ResultSet generatedKeys = statement.getGeneratedKeys();
      if (generatedKeys.next()) {
        result = generatedKeys.getInt(1);
      }
      // Both a missing key row and a key of 0 end up here. The plain Exception is passed through
      // rethrow unchanged to the catch in save.
      if (result == 0) {
        throw new Exception("insert into dict_subkat_leistung: objid ist 0.");
      }
      return result;
      } finally {
        statement.close();
      }
    } catch (final Throwable t) {
      // The rethrow call hands any Throwable on without wrapping it, including SQLException, even
      // though this method declares no checked exceptions.
      throw rethrow(t);
    }
  }

  public static void update(final DataRow obj) throws AppException {
    final Database db = Database.getInstance();
    try {
      final Connection connection = db.getConnection();
      final ServiceSubcategory row = (ServiceSubcategory) obj;
      updateRow(connection, row);
      clearCache();
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance()
          .reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static void updateRow(final Connection connection,
      final ServiceSubcategory obj) throws SQLException {
    final PreparedStatement statement = connection
        .prepareStatement("update "
            + AppState.getInstance().getTablePrefix()
            + "dict_subkat_leistung"
            + " set kat=?,subkat=?,def=? where objid=?");
    try {
    statement.setString(1, obj.getCategory());
    statement.setString(2, obj.getSubcategory());
    statement.setBoolean(3, obj.isDefault());
    // The WHERE clause matches on getIndex(), and the update count is not checked. A row object
    // with an index that no row has leaves the table unchanged and raises no error.
    statement.setInt(4, obj.getIndex());
    statement.executeUpdate();
    } finally {
      statement.close();
    }
  }

  public static void delete(final DataRow obj) throws AppException {
    final Database db = Database.getInstance();
    try {
      final Connection connection = db.getConnection();
      final ServiceSubcategory row = (ServiceSubcategory) obj;
      deleteRow(connection, row);
      clearCache();
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance()
          .reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void deleteRow(final Connection connection,
      final ServiceSubcategory obj) throws SQLException {
    final PreparedStatement statement = connection.prepareStatement("delete from "
        + AppState.getInstance().getTablePrefix()
        + "dict_subkat_leistung"
        + " where objid=?");
    try {
    statement.setInt(1, obj.getIndex());
    statement.executeUpdate();
    } finally {
      statement.close();
    }
  }

  /**
   * The AppException from loadRow is passed on as it is, so the caller sees its "does not exist"
   * message and not the generic one, and that case is not reported.
   */
  public static void load(final DataRow obj) throws AppException {
    final Database db = Database.getInstance();
    try {
      final Connection connection = db.getConnection();
      final ServiceSubcategory row = (ServiceSubcategory) obj;
      loadRow(connection, row);
    } catch (final AppException e) {
      throw e;
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance()
          .reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void loadRow(final Connection connection,
      final ServiceSubcategory obj) throws SQLException, AppException {
    final String sql = "select objid,kat,subkat,def from "
        + AppState.getInstance().getTablePrefix()
        + "dict_subkat_leistung" + "  where objid = "
        + obj.getIndex();
    final Statement statement = connection.createStatement();
    try {
    final ResultSet rs = statement.executeQuery(sql);
    boolean found = false;
    while (rs.next()) {
      // The fields are copied only when objid equals the index, but found is set for every
      // returned row. Zero rows is the only case that throws.
      if (rs.getInt("objid") == obj.getIndex()) {
        obj.setCategory(rs.getString("kat"));
        obj.setSubcategory(rs.getString("subkat"));
        obj.setDefault(rs.getBoolean("def"));
      }
      found = true;
    }
    if (!found) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      statement.close();
    }
  }

  /**
   * Returns null when no row has this id, with no exception for that case.
   */
  public static ServiceSubcategory find(final int id) throws AppException {
    final Database db = Database.getInstance();
    try {
      return findRow(db.getConnection(), id);
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static ServiceSubcategory findRow(final Connection connection, final int id)
      throws SQLException {
    final String sql = "select objid,kat,subkat,def from "
        + AppState.getInstance().getTablePrefix()
        + "dict_subkat_leistung" + "  where objid = " + id;
    final Statement statement = connection.createStatement();
    ServiceSubcategory row = null;
    try {
    final ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      row = new ServiceSubcategory();
      // The index is taken from the id parameter, not read from the result set. If several rows
      // came back, the last one would win.
      row.setIndex(id);
      row.setCategory(rs.getString("kat"));
      row.setSubcategory(rs.getString("subkat"));
      row.setDefault(rs.getBoolean("def"));
    }
    } finally {
      statement.close();
    }
    return row;
  }

  // Pseudo-column codes: -1/-2 sort by created, -3/-4 by updated, -5 by object number
  private static String buildOrderBy(final int variante) {
    String orderby = null;
    String sep = TableDispatcher.isSortAscending("dict_subkat_leistung", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    // For example, ascending with sort columns kat and -5 builds "kat ASC,length(objnummer)
    // ASC,objnummer" here. After the final direction is added, this becomes " order by kat
    // ASC,length(objnummer) ASC,objnummer ASC". Shorter objnummer values come first, and values of
    // the same length are then sorted by value.
    for (final Iterator it = TableDispatcher.getSortColumns("dict_subkat_leistung", variante).iterator(); it.hasNext();) {
      String column = ((ColumnSpec) it.next()).getName();
      if (column.equals("-1") || column.equals("-2")) {
        column = "createdt";
      } else if (column.equals("-3") || column.equals("-4")) {
        column = "updatedt";
      } else if (column.equals("-5")) {
        column = "length(objnummer)" + sep + "objnummer";
      }
      if (orderby == null) {
        orderby = column;
      } else {
        orderby += sep + column;
      }
    }
    // With no sort columns configured, the query gets no ORDER BY at all.
    if (orderby == null) {
      return "";
    }
    return TableDispatcher.isSortAscending("dict_subkat_leistung", variante)
        ? " order by " + orderby + " ASC"
        : " order by " + orderby + " DESC";
  }

  /**
   * Items are appended after whatever the combo already holds, in subkat order from the cached
   * list, and only the subcategory text is added, not the row object.
   */
  public static void fillComboBox(final JComboBox combo) throws AppException {
    final List list = getAll();
    for (final Iterator it = list.iterator(); it.hasNext();) {
      final ServiceSubcategory di = (ServiceSubcategory) it.next();
      combo.addItem(di.getSubcategory());
    }
  }

  /**
   * When fetchAll throws, the cache stays null, so the next call tries the database again.
   */
  public static List getAll() throws AppException {
    if (cache == null) {
      cache = fetchAll();
    }
    return cache;
  }

  public static void clearCache() {
    cache = null;
  }

  private static List fetchAll() throws AppException {
    final Database db = Database.getInstance();
    try {
      return queryAll(db.getConnection());
    } catch (final Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static List queryAll(final Connection connection) throws SQLException {
    final List list = new ArrayList();
    final String sql = "select objid,kat,subkat,def from "
        + AppState.getInstance().getTablePrefix()
        + "dict_subkat_leistung" + "  order by subkat";
    final Statement statement = connection.createStatement();
    try {
    final ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      final ServiceSubcategory row = new ServiceSubcategory();
      row.setIndex(rs.getInt("objid"));
      row.setCategory(rs.getString("kat"));
      row.setSubcategory(rs.getString("subkat"));
      row.setDefault(rs.getBoolean("def"));
      list.add(row);
    }
    } finally {
      statement.close();
    }
    return list;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
    throw (T) e;
  }
}
