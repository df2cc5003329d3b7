/*
 * Reads and writes rows of the prefixed "lager" table as Warehouse objects over JDBC. Each public
 * method takes a connection from the Database singleton, hands it to a private helper, and calls
 * cleanup in a finally block. Any failure is printed, passed to reportTcpError with the call's
 * arguments, and rethrown as an AppException carrying a user-facing German message. search
 * assembles its select from TableDispatcher's column and sort settings for a variante plus
 * caller-supplied conditions. getAll keeps a static list of all rows ordered by bez, and search,
 * save, update and delete reset that list.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.Warehouse;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.CategoryRowMapper;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

public class WarehouseDao {

	private static final List FULL_COLUMNS = Arrays.asList(
		      new String[] { "objid", "parentid", "bez" });
		  /**
		   * Every search selects these two columns first, so objid and parentid are always bound,
		   * whatever the variante's column settings say.
		   */
		  private static final List BASE_COLUMNS = Arrays.asList(
		      new String[] { "objid", "parentid" });
		  /**
		   * Shared static state: null means stale. getAll fills it on first use, and clearCache
		   * empties it again.
		   */
		  private static List cache = null;

		  public static List search(int variante, List bedingungen, int maxres)
		      throws AppException {
		    // The cache is emptied before every search, even though search itself does not change
		    // any rows.
		    clearCache();

		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      return queryObjects(connection, variante, bedingungen, maxres);
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() +
		          "\nvariante=" + variante + "\nbedingungen=" + bedingungen +
		          "\nmaxres=" + maxres);
		      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen " +
		          "Sie es erneut später oder wenden Sie sich an unseren Support.");
		    } finally {
		      database.cleanup();
		    }
		  }

		  private static List queryObjects(Connection connection, int variante,
		      List bedingungen, int maxres) throws SQLException {
		    List results = new ArrayList();
		    // The list keeps the pseudo-identifiers "-5", "-6" and "-7". Only the SQL text renames
		    // them, so bindColumn receives the pseudo-identifier and reads the result column by
		    // position in the same order.
		    List spalten = buildColumnList(variante);
		    // With a "t_" prefix, conditions ["a=1"], no sort columns and maxres 0, the query is
		    // "select objid,parentid from t_lager where a=1".
		    String query = "select " + joinColumns(spalten) + " from " +
		        AppState.getInstance().getTablePrefix() + "lager" + " " +
		        buildWhere(bedingungen) + buildOrder(variante) + buildLimit(maxres);
		    Statement statement = connection.createStatement();
		    try {
		    ResultSet resultset = statement.executeQuery(query);
		    while (resultset.next()) {
		      Warehouse warehouse = new Warehouse();
		      for (String spalte : (List<String>) spalten) {
		        CategoryRowMapper.bindColumn(warehouse, spalte, resultset);
		      }
		      results.add(warehouse);
		    }
		    } finally {
		    	statement.close();
		    }
		    return results;
		  }

		  // Creator columns ("-1", "-2") are read via the creation date ("-6"),
		  // updater columns ("-3", "-4") via the update date ("-7").
		  private static List buildColumnList(int variante) {
		    List spalten = new ArrayList(BASE_COLUMNS);
		    // Duplicates are dropped after mapping. For example, configured columns "-1", "-2",
		    // "bez" produce [objid, parentid, -6, bez].
		    List columns = TableDispatcher.getColumns("lager", variante);
		    for (ColumnSpec column : (List<ColumnSpec>) columns) {
		      String identifier = column.getName();
		      if (identifier.equals("-1") ||
		          identifier.equals("-2")) {
		        identifier = "-6";
		      } else if (identifier.equals("-3") ||
		                 identifier.equals("-4")) {
		        identifier = "-7";
		      }
		      if (!spalten.contains(identifier)) {
		        spalten.add(identifier);
		      }
		    }
		    return spalten;
		  }

		  /**
		   * Builds a comma list and renames pseudo-identifiers to real columns. Any other name is
		   * copied verbatim. For example, [objid, parentid, -6, -5] gives
		   * "objid,parentid,createdt,objnummer".
		   */
		  private static String joinColumns(List spalten) {
		    String result = "";
		    for (String spalte : (List<String>) spalten) {
		      // A comma goes before every element except the first. An empty list yields "".
		      if (!result.isEmpty()) {
		        result += ",";
		      }
		      if (spalte.equals("-6"))
		        spalte = "createdt";
		      else if (spalte.equals("-7"))
		        spalte = "updatedt";
		      else if (spalte.equals("-5"))
		        spalte = "objnummer";
		      result += spalte;
		    }
		    return result;
		  }

		  /**
		   * Each condition is inserted as raw SQL text and joined with "and". For example,
		   * ["x=1","y>2"] gives "where x=1 and y>2", and null or empty gives "" so the query has
		   * no where clause.
		   */
		  private static String buildWhere(List bedingungen) {
		    if (bedingungen == null || bedingungen.isEmpty())
		      return "";
		    String result = null;
		    for (String bedingung : (List<String>) bedingungen) {
		      if (result == null)
		        result = bedingung;
		      else {
		        result += " and " + bedingung;
		      }
		    }
		    if (result != null)
		      result = "where " + result;
		    return result;
		  }

		  // Requests one row more than maxres.
		  private static String buildLimit(int maxres) {
		    // Zero or a negative maxres means no limit clause at all. A maxres of 50 becomes "
		    // limit 51".
		    if (maxres <= 0)
		      return "";
		    ++maxres;
		    return " limit " + maxres;
		  }

		  public static int save(DataRow obj) throws AppException {
		    // The id stays 0 unless insert returns, and insert cannot return 0.
		    int id = 0;
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      // A DataRow that is not a Warehouse raises ClassCastException here, and the catch
		      // below turns it into the save-failed message.
		      Warehouse warehouse = (Warehouse)obj;
		      id = insert(connection, warehouse);
		      warehouse.setIndex(id);
		      // The cache is cleared only after a successful insert, so a failed save leaves the
		      // cached list as it was.
		      clearCache();
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() +
		          "\nobj=" + obj);
		      throw new AppException(Messages.getMessage(
		          "das_objekt_konnte_nicht_gespeichert_werden."));
		    } finally {
		      database.cleanup();
		    }
		    return id;
		  }

		  private static int insert(Connection connection,
		      Warehouse warehouse) {
		    try {
		      // Only parentid and bez are written. objid comes from the database as a generated
		      // key.
		      PreparedStatement statement = connection.prepareStatement(
		          "insert into " + AppState.getInstance().getTablePrefix() +
		          "lager" + "(parentid,bez) values (?,?)",
		          Statement.RETURN_GENERATED_KEYS);
		      try {
		      statement.setInt(1, warehouse.getParentId());
		      statement.setString(2, warehouse.getLabel());
		      statement.executeUpdate();
		      ResultSet rs = statement.getGeneratedKeys();
		      int id = 0;
		      if (rs.next()) {
		        id = rs.getInt(1);
		      }
		      // A missing key and a key of 0 are both treated as failure, so a saved Warehouse
		      // never gets index 0.
		      if (id == 0) {
		        throw new Exception("insert into lager: objid ist 0.");
		      }
		      return id;
		      } finally {
		      	statement.close();
		      }
		    } catch (Throwable t) {
		      // The wrapper lets the checked SQLException and the plain Exception above leave
		      // insert without being declared. save's catch of Exception then handles them.
		      throw sneakyThrow(t);
		    }
		  }

		  /**
		   * Writes parentid and bez for the row whose objid equals the object's index. If that
		   * objid is absent, no rows change and no error is raised.
		   */
		  public static void update(DataRow obj) throws AppException {
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      Warehouse warehouse = (Warehouse)obj;
		      updateRow(connection, warehouse);
		      clearCache();
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() +
		          "\nobj=" + obj);
		      throw new AppException(Messages.getMessage(
		          "das_objekt_konnte_nicht_gespeichert_werden."));
		    } finally {
		      database.cleanup();
		    }
		  }

		  private static void updateRow(Connection connection,
		      Warehouse warehouse) throws SQLException {
		    String updateStatement =
		        "update " + AppState.getInstance().getTablePrefix() +
		        "lager" + " set parentid=?,bez=? where objid=?";
		    PreparedStatement preparedStatement =
		        connection.prepareStatement(updateStatement);
		    try {
		    preparedStatement.setInt(1, warehouse.getParentId());
		    preparedStatement.setString(2, warehouse.getLabel());
		    // The object's index selects the row, so it must already hold the objid that save or a
		    // query assigned.
		    preparedStatement.setInt(3, warehouse.getIndex());
		    preparedStatement.executeUpdate();
		    } finally {
		    	preparedStatement.close();
		    }
		  }

		  /**
		   * Removes the row matching the object's index. An unknown index deletes nothing and
		   * still clears the cache.
		   */
		  public static void delete(DataRow obj) throws AppException {
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      Warehouse warehouse = (Warehouse)obj;
		      deleteRow(connection, warehouse);
		      clearCache();
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() +
		          "\nobj=" + obj);
		      throw new AppException("Das Objekt konnte nicht gelöscht " +
		          "werden. Bitte werden Sie sich an Support.");
		    } finally {
		      database.cleanup();
		    }
		  }

		  private static void deleteRow(Connection connection,
		      Warehouse warehouse) throws SQLException {
		    String deleteStatement =
		        "delete from " + AppState.getInstance().getTablePrefix() +
		        "lager" + " where objid=?";
		    PreparedStatement preparedStatement =
		        connection.prepareStatement(deleteStatement);
		    try {
		    preparedStatement.setInt(1, warehouse.getIndex());
		    preparedStatement.executeUpdate();
		    } finally {
		    	preparedStatement.close();
		    }
		  }

		  public static void load(DataRow obj) throws AppException {
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      Warehouse warehouse = (Warehouse)obj;
		      loadRow(connection, warehouse);
		    } catch (AppException e) {
		      throw e;
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" +
		          obj);
		      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen " +
		          "Sie es erneut später oder wenden Sie sich an unseren Support.");
		    } finally {
		      database.cleanup();
		    }
		  }

		  /**
		   * Fills parentid and label of an object whose index is already set. It throws
		   * AppException when the select returns no row.
		   */
		  private static void loadRow(Connection connection,
		      Warehouse warehouse) throws SQLException, AppException {
		    String query =
		        "select " + "objid,parentid,bez" + " from " +
		        AppState.getInstance().getTablePrefix() + "lager" +
		        "  where " + "objid" + " = " + warehouse.getIndex();

		    Statement statement = connection.createStatement();
		    try {
		    ResultSet resultset = statement.executeQuery(query);
		    boolean found = false;
		    while (resultset.next()) {
		      found = true;
		      // found is set for any row, but fields are copied only when objid matches the index.
		      if (resultset.getInt("objid") == warehouse.getIndex()) {
		        warehouse.setParentId(resultset.getInt("parentid"));
		        warehouse.setLabel(resultset.getString("bez"));
		      }
		    }
		    if (!found) {
		      throw new AppException("Objekt existiert nicht.");
		    }
		    } finally {
		    	statement.close();
		    }
		  }

		  /**
		   * Returns null when no row has this objid, unlike load, which throws in that case.
		   */
		  public static Warehouse findById(int id) throws AppException {
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      return queryById(connection, id);
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString() + "\nid=" +
		          id);
		      throw new AppException("Portal ist nicht verfügbar. Bitte " +
		          "versuchen Sie es erneut später oder wenden Sie sich an " +
		          "unseren Support.");
		    } finally {
		      database.cleanup();
		    }
		  }

		  private static Warehouse queryById(Connection connection, int id)
		      throws SQLException {
		    Warehouse warehouse = null;
		    String query =
		        "select " + "objid,parentid,bez" + " from " +
		        AppState.getInstance().getTablePrefix() + "lager" +
		        "  where " + "objid" + " = " + id;

		    Statement statement = connection.createStatement();
		    try {
		    ResultSet resultset = statement.executeQuery(query);
		    // If several rows match, each one replaces the previous object, so the last row wins.
		    while (resultset.next()) {
		      warehouse = new Warehouse();
		      // The index is taken from the argument rather than read from the result set.
		      warehouse.setIndex(id);
		      warehouse.setParentId(resultset.getInt("parentid"));
		      warehouse.setLabel(resultset.getString("bez"));
		    }
		    } finally {
		    	statement.close();
		    }
		    return warehouse;
		  }

		  /**
		   * Maps sort pseudo-identifiers to columns, joins them with direction-bearing separators,
		   * and appends the direction once more at the end. Ascending columns ["-1","bez"] give "
		   * order by createdt ASC,bez ASC".
		   */
		  private static String buildOrder(int variante) {
		    String result = null;
		    String sep = TableDispatcher.isSortAscending("lager", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		    List columns = TableDispatcher.getSortColumns("lager", variante);
		    for (ColumnSpec column : (List<ColumnSpec>) columns) {
		      String identifier = column.getName();
		      if (identifier.equals("-1") ||
		          identifier.equals("-2"))
		        identifier = "createdt";
		      else if (identifier.equals("-3") ||
		               identifier.equals("-4"))
		        identifier = "updatedt";
		      else if (identifier.equals("-5")) {
		        // "-5" expands to two sort keys, so object numbers sort by length first and then
		        // by text. Descending gives "length(objnummer) DESC,objnummer DESC".
		        identifier = "length(objnummer)" + sep + "objnummer";
		      }

		      if (result == null) {
		        result = identifier;
		      } else {
		        result += sep + identifier;
		      }
		    }
		    // No sort columns yields "", so the query keeps no order clause.
		    if (result == null)
		      return "";
		    String orderHeader = null;
		    if (TableDispatcher.isSortAscending("lager", variante))
		      orderHeader = " order by " + result + " ASC";
		    else
		      orderHeader = " order by " + result + " DESC";
		    return orderHeader;
		  }

		  /**
		   * Appends one label per cached warehouse in bez order. Items already in the combo box
		   * are not removed.
		   */
		  public static void fillComboBox(JComboBox comboBox) throws AppException {
		    List kategorien = WarehouseDao.getAll();
		    for (Warehouse warehouse : (List<Warehouse>) kategorien) {
		      comboBox.addItem(warehouse.getLabel());
		    }
		  }

		  /**
		   * Only the first call after a reset queries the database. Later calls return the same
		   * list object until clearCache runs.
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

		  /**
		   * Errors here are reported without context, because fetchAll has no arguments to append.
		   */
		  private static List fetchAll() throws AppException {
		    Database database = Database.getInstance();
		    try {
		      Connection connection = database.getConnection();
		      return queryAll(connection);
		    } catch (Exception e) {
		      e.printStackTrace();
		      AppState.getInstance().reportTcpError(e.toString());
		      throw new AppException("Portal ist nicht verfügbar. Bitte " +
		          "versuchen Sie es erneut später oder wenden Sie sich an " +
		          "unseren Support.");
		    } finally {
		      database.cleanup();
		    }
		  }

		  private static List queryAll(Connection connection)
		      throws SQLException {
		    List warehouses = new ArrayList();
		    // Sorted by bez, so the cached list and the combo box show warehouses alphabetically
		    // by label.
		    String query =
		        "select " + "objid,parentid,bez" + " from " +
		        AppState.getInstance().getTablePrefix() + "lager" + "  order by " +
		        "bez";
		    Statement statement = connection.createStatement();
		    try {
		    ResultSet resultset = statement.executeQuery(query);
		    while (resultset.next()) {
		      Warehouse warehouse = new Warehouse();
		      warehouse.setIndex(resultset.getInt("objid"));
		      warehouse.setParentId(resultset.getInt("parentid"));
		      warehouse.setLabel(resultset.getString("bez"));
		      warehouses.add(warehouse);
		    }
		    } finally {
		    	statement.close();
		    }
		    return warehouses;
		  }

		  // Rethrows any throwable without declaring it.
		  private static <T extends Throwable> RuntimeException sneakyThrow(
		      Throwable thrown) throws T {
		    // The cast to T is unchecked and erased at runtime, so the original throwable
		    // propagates as it is. The RuntimeException return type exists only so callers can
		    // write "throw sneakyThrow(t)".
		    throw (T) thrown;
		  }
}
