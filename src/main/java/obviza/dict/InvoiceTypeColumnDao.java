/*
 * Reads and writes rows of the invoice-type column dictionary table and maps them to
 * InvoiceTypeColumn objects; the table name is the application's table prefix followed by
 * dict_rechnungsart_spalten. Each public method takes the connection from the Database singleton,
 * passes it to a private helper that runs one statement, and calls cleanup in a finally block.
 * Failures are printed, reported through AppState together with the call's arguments, and turned
 * into an AppException with a user message. findColumns assembles a select from TableDispatcher's
 * column list and sort order for a variant, plus the caller's conditions and a row limit. A static
 * list caches every row for getAll and fillComboBox, and it is dropped at each search and after
 * each successful insert, update or delete.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.InvoiceColumnAdapter;
import obviza.dictionary.InvoiceTypeColumn;
import obviza.dict.TableDispatcher;

/**
 * All members are static, so the cached list is shared by every caller in the process.
 */
public class InvoiceTypeColumnDao {
  private static final List COLUMN_NAMES = Arrays.asList(new String[] { "objid", "rechnungsart_id", "pos", "spalte", "spalte_bez", "spalte_bez_titel", "typ", "width" });
  /**
   * Placed first in every search's column list, so objid is selected even when the variant's
   * columns don't name it.
   */
  private static final List ID_COLUMN = Arrays.asList(new String[] { "objid" });
  /**
   * Holds the result of loadAll; null means not loaded yet, so the next getAll queries the table.
   */
  private static List cachedColumns = null;

  /**
   * Returns one InvoiceTypeColumn per matching row. bedingungen are SQL condition strings joined
   * with and; a maxres of zero or less means no limit, otherwise up to maxres+1 rows come back.
   */
  public static List findColumns(int variante, List bedingungen, int maxres) throws AppException {
    // Drops the cached full list before querying, so the next getAll reads the table again.
    clearCache();

    Database database = Database.getInstance();
    try {
      return queryColumns(database.getConnection(), variante, bedingungen, maxres);
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static List queryColumns(Connection connection, int variante, List bedingungen, int maxres) throws SQLException {
    List columns = new ArrayList();
    // The same list drives both the select list and the per-row assignment below, so the two
    // always match in order and content.
    List selectedColumns = buildColumnList(variante);
    // With prefix p_, variant columns [pos], no conditions, sort on pos ascending and maxres 20,
    // the text is: select objid,pos from p_dict_rechnungsart_spalten  order by pos ASC limit 21.
    String sql =
      "select " + joinColumns(selectedColumns) +
      " from " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" +
      " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
    Statement statement = connection.createStatement();
    try {
    ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      InvoiceTypeColumn column = new InvoiceTypeColumn();
      for (Iterator i = selectedColumns.iterator(); i.hasNext();) {
        String name = (String)i.next();
        // The adapter gets the internal names from buildColumnList, so the codes -6, -7 and -5
        // arrive as they are rather than as the SQL column names.
        InvoiceColumnAdapter.assignColumn(column, name, rs);
      }

      columns.add(column);
    }
    } finally {
      statement.close();
    }
    return columns;
  }

  /**
   * Maps the variant's display columns to the names to select, with objid first and no duplicates.
   * Codes -1/-2 and -3/-4 collapse to -6 and -7, so for example specs -1, -2, pos give [objid, -6,
   * pos].
   */
  private static List buildColumnList(int variante) {
    List selectedColumns = new ArrayList();
    selectedColumns.addAll(ID_COLUMN);
    List columns = TableDispatcher.getColumns("dict_rechnungsart_spalten", variante);
    for (Iterator i = columns.iterator(); i.hasNext();) {
      ColumnSpec column = (ColumnSpec)i.next();
      String name = column.getName();
      // -1/-2 both select the creation date (-6), -3/-4 the update date (-7)
      if (name.equals("-1") || name.equals("-2")) {
        name = "-6";
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "-7";
      }
      // Only the first occurrence is kept, which also stops a spec named objid from being added a
      // second time.
      if (!selectedColumns.contains(name)) {
        selectedColumns.add(name);
      }
    }
    return selectedColumns;
  }

  /**
   * Produces the comma-separated select list, turning -6, -7 and -5 into createdt, updatedt and
   * objnummer; [objid, -6, pos] becomes objid,createdt,pos.
   */
  private static String joinColumns(List selectedColumns) {
    String list = "";
    for (Iterator i = selectedColumns.iterator(); i.hasNext();) {
      String name = (String)i.next();
      // The separator goes before every name but the first.
      if (!list.isEmpty()) {
        list += ",";
      }
      if (name.equals("-6")) {
        name = "createdt";
      } else if (name.equals("-7")) {
        name = "updatedt";
      } else if (name.equals("-5")) {
        name = "objnummer";
      }
      list += name;
    }
    return list;
  }

  /**
   * Joins the conditions with and behind a where keyword, so [a=1, b=2] gives where a=1 and b=2.
   * Null or an empty list gives an empty string; the strings are placed into the SQL as they are.
   */
  private static String whereClause(List bedingungen) {
    if (bedingungen == null || bedingungen.isEmpty()) {
      return "";
    }

    String clause = null;
    for (Iterator i = bedingungen.iterator(); i.hasNext();) {
      String condition = (String)i.next();
      if (clause == null) {
        clause = condition;
      } else {
        clause += " and " + condition;
      }
    }
    if (clause != null) {
      clause = "where " + clause;
    }
    return clause;
  }

  /**
   * A maxres of 20 gives limit 21; zero or less adds nothing, leaving the query unlimited.
   */
  private static String limitClause(int maxres) {
    if (maxres <= 0) {
      return "";
    }

    // one extra row so callers can tell whether more results exist
    return " limit " + String.valueOf(maxres + 1);
  }

  /**
   * Inserts the row, writes the generated objid back into it with setIndex and returns that key;
   * the cache is cleared only when the insert succeeds.
   */
  public static int insert(DataRow dataRow) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection connection = database.getConnection();
      // A DataRow of another type fails this cast, which the catch below turns into the
      // save-failed AppException.
      InvoiceTypeColumn column = (InvoiceTypeColumn)dataRow;
      int index = insertRow(connection, column);
      column.setIndex(index);
      clearCache();
      return index;
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + dataRow);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    }
  }

  private static int insertRow(Connection connection, InvoiceTypeColumn column) {
    try {
      // objid is left out of the column list so the database generates it, and
      // RETURN_GENERATED_KEYS makes that key readable afterwards.
      PreparedStatement prepareStatement = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + "(rechnungsart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width) values (?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
      try {
      prepareStatement.setInt(1, column.getInvoiceTypeId());
      prepareStatement.setInt(2, column.getPosition());
      prepareStatement.setString(3, column.getColumn());
      prepareStatement.setString(4, column.getColumnLabel());
      prepareStatement.setString(5, column.getColumnTitle());
      prepareStatement.setInt(6, column.getColumnType());
      prepareStatement.setInt(7, column.getWidth());
      prepareStatement.executeUpdate();
      ResultSet rsKey = prepareStatement.getGeneratedKeys();
      // A missing generated key leaves 0, which is then treated as a failed insert.
      int key = 0;
      if (rsKey.next()) {
        key = rsKey.getInt(1);
      }
      if (key == 0) {
        // This checked exception is not declared by insertRow; it reaches the catch below and is
        // passed on unchanged.
        throw new Exception("insert into dict_rechnungsart_spalten: objid ist 0.");
      }
      return key;
      } finally {
        prepareStatement.close();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; the throw keyword only tells the compiler the method ends here.
      // Checked exceptions such as SQLException thus propagate unwrapped to the catch in insert.
      throw rethrow(thrown);
    }
  }

  /**
   * Overwrites all seven data columns of the row whose objid equals the object's index; if no row
   * matches, executeUpdate changes nothing and no error is raised.
   */
  public static void update(DataRow dataRow) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection connection = database.getConnection();
      updateRow(connection, (InvoiceTypeColumn)dataRow);
      clearCache();
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + dataRow);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    }
  }

  private static void updateRow(Connection connection, InvoiceTypeColumn column) throws SQLException {
    PreparedStatement prepareStatement = connection.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + " set rechnungsart_id=?,pos=?,spalte=?,spalte_bez=?,spalte_bez_titel=?,typ=?,width=? where objid=?");
    try {
    prepareStatement.setInt(1, column.getInvoiceTypeId());
    prepareStatement.setInt(2, column.getPosition());
    prepareStatement.setString(3, column.getColumn());
    prepareStatement.setString(4, column.getColumnLabel());
    prepareStatement.setString(5, column.getColumnTitle());
    prepareStatement.setInt(6, column.getColumnType());
    prepareStatement.setInt(7, column.getWidth());
    // Parameter 8 is the where key, so the object's index must already hold the stored objid.
    prepareStatement.setInt(8, column.getIndex());
    prepareStatement.executeUpdate();
    } finally {
      prepareStatement.close();
    }
  }

  /**
   * Deletes by the objid held in the object's index; on failure it raises its own delete message
   * rather than the save message used by insert and update.
   */
  public static void delete(DataRow dataRow) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection connection = database.getConnection();
      deleteRow(connection, (InvoiceTypeColumn)dataRow);
      clearCache();
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + dataRow);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      database.cleanup();
    }
  }

  private static void deleteRow(Connection connection, InvoiceTypeColumn column) throws SQLException {
    PreparedStatement prepareStatement = connection.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + " where objid=?");
    try {
    prepareStatement.setInt(1, column.getIndex());
    prepareStatement.executeUpdate();
    } finally {
      prepareStatement.close();
    }
  }

  /**
   * Fills the given object in place from the row whose objid equals its index.
   */
  public static void load(DataRow dataRow) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection connection = database.getConnection();
      loadRow(connection, (InvoiceTypeColumn)dataRow);
    } catch (AppException ex) {
      throw ex;
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + dataRow);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static void loadRow(Connection connection, InvoiceTypeColumn column) throws SQLException, AppException {
    String sql = "select objid,rechnungsart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + "  where objid = " + column.getIndex();
    Statement statement = connection.createStatement();
    try {
    ResultSet rs = statement.executeQuery(sql);
    // exists turns true for any returned row; when the query returns none, the method throws.
    boolean exists = false;
    while (rs.next()) {
      if (rs.getInt("objid") == column.getIndex()) {
        column.setInvoiceTypeId(rs.getInt("rechnungsart_id"));
        column.setPosition(rs.getInt("pos"));
        column.setColumn(rs.getString("spalte"));
        column.setColumnLabel(rs.getString("spalte_bez"));
        column.setColumnTitle(rs.getString("spalte_bez_titel"));
        column.setColumnType(rs.getInt("typ"));
        column.setWidth(rs.getInt("width"));
      }
      exists = true;
    }
    if (!exists) throw new AppException("Objekt existiert nicht.");
    } finally {
      statement.close();
    }
  }

  /**
   * Returns a new object for the id, or null when no row matches; unlike load, a missing row is
   * not treated as an error.
   */
  public static InvoiceTypeColumn findById(int id) throws AppException {
    Database database = Database.getInstance();
    try {
      return findRowById(database.getConnection(), id);
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static InvoiceTypeColumn findRowById(Connection connection, int id) throws SQLException {
    String sql = "select objid,rechnungsart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + "  where objid = " + id;
    Statement statement = connection.createStatement();
    InvoiceTypeColumn column = null;
    try {
    ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      column = new InvoiceTypeColumn();
      // The index is taken from the argument rather than the result set; the where clause makes
      // the two equal.
      column.setIndex(id);
      column.setInvoiceTypeId(rs.getInt("rechnungsart_id"));
      column.setPosition(rs.getInt("pos"));
      column.setColumn(rs.getString("spalte"));
      column.setColumnLabel(rs.getString("spalte_bez"));
      column.setColumnTitle(rs.getString("spalte_bez_titel"));
      column.setColumnType(rs.getInt("typ"));
      column.setWidth(rs.getInt("width"));
    }
    } finally {
      statement.close();
    }
    return column;
  }

  /**
   * Builds the order by clause with one direction for all columns: sep places it after every
   * column but the last, and the final branch appends it to the last one. Sort columns -1, pos
   * ascending give order by createdt ASC,pos ASC; code -5 descending gives order by
   * length(objnummer) DESC,objnummer DESC.
   */
  private static String orderClause(int variante) {
    String clause = null;
    String sep = TableDispatcher.isSortAscending("dict_rechnungsart_spalten", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List columns = TableDispatcher.getSortColumns("dict_rechnungsart_spalten", variante);
    for (Iterator i = columns.iterator(); i.hasNext();) {
      ColumnSpec column = (ColumnSpec)i.next();
      String name = column.getName();
      if (name.equals("-1") || name.equals("-2")) {
        name = "createdt";
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "updatedt";
      } else if (name.equals("-5")) {
        // sort object numbers by length first so they order numerically
        name = "length(objnummer)" + sep + "objnummer";
      }
      if (clause == null) {
        clause = name;
      } else {
        clause += sep + name;
      }
    }
    // No sort columns means no order by, which leaves the row order to the database.
    if (clause == null) {
      return "";
    }
    if (TableDispatcher.isSortAscending("dict_rechnungsart_spalten", variante))
      clause = " order by " + clause + " ASC";
    else {
      clause = " order by " + clause + " DESC";
    }
    return clause;
  }

  /**
   * Appends the spalte text of each cached row to the combo box, in getAll's order, without
   * removing items already there.
   */
  public static void fillComboBox(JComboBox comboBox) throws AppException {
    List objs = getAll();
    for (Iterator i = objs.iterator(); i.hasNext();) {
      InvoiceTypeColumn column =  (InvoiceTypeColumn)i.next();
      comboBox.addItem(column.getColumn());
    }
  }
  /**
   * Loads the list on first use and returns the shared cached list itself, so a change made to it
   * by one caller is seen by later callers.
   */
  public static List getAll() throws AppException {
    if (cachedColumns == null) {
      cachedColumns = loadAll();
    }
    return cachedColumns;
  }

  /**
   * Called at the start of findColumns and after each successful write.
   */
  public static void clearCache() {
    cachedColumns = null;
  }

  /**
   * Uses the same error handling as the public methods, but reports only the exception text
   * because there are no arguments.
   */
  private static List loadAll() throws AppException {
    Database database = Database.getInstance();
    try {
      return queryAll(database.getConnection());
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString());
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static List queryAll(Connection connection) throws SQLException {
    List columns = new ArrayList();
    // Sorted by spalte, which sets the order in which fillComboBox adds the items.
    String sql = "select objid,rechnungsart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_rechnungsart_spalten" + "  order by spalte";
    Statement statement = connection.createStatement();
    try {
    ResultSet rs = statement.executeQuery(sql);
    while (rs.next()) {
      InvoiceTypeColumn column = new InvoiceTypeColumn();
      column.setIndex(rs.getInt("objid"));
      column.setInvoiceTypeId(rs.getInt("rechnungsart_id"));
      column.setPosition(rs.getInt("pos"));
      column.setColumn(rs.getString("spalte"));
      column.setColumnLabel(rs.getString("spalte_bez"));
      column.setColumnTitle(rs.getString("spalte_bez_titel"));
      column.setColumnType(rs.getInt("typ"));
      column.setWidth(rs.getInt("width"));
      columns.add(column);
    }
    } finally {
      statement.close();
    }
    return columns;
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged and the
    // method never returns normally.
    throw (T) thrown;
  }
}
