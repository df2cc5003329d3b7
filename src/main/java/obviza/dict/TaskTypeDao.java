/*
 * Reads and writes rows of the prefixed test_dict_aufgabentyp table (objid, bez, def) as
 * DictTaskType objects through static JDBC calls. Each public method gets a connection from the
 * Database singleton and hands it to a private helper. On failure it reports the error through
 * AppState.reportTcpError and rethrows it as an AppException with a fixed user message, and
 * db.cleanup() runs in finally. search combines the columns and sort order TableDispatcher gives
 * for a dictionary variant with caller-supplied where fragments. A static cached list behind
 * getAll is reset by save, update, delete and search, so the next read reloads the table.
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
import obviza.core.Translator;
import obviza.db.mapping.BezRowAccessor;
import obviza.dictionary.DictTaskType;
import obviza.dict.TableDispatcher;
import obviza.app.core.table.ColumnSpec;

/**
 * All members are static, so the cache below is one list shared by every caller.
 */
public class TaskTypeDao
{
  private static final List DEFAULT_COLUMNS = Arrays.asList(new String[] { "objid", "bez", "def" });

  /**
   * Placed first by selectColumns for every variant, so id and name are always selected.
   */
  private static final List BASE_COLUMNS = Arrays.asList(new String[] { "objid", "bez" });
  /**
   * Holds the last full load made by getAll; null means not loaded yet or reset by clearCache.
   */
  private static List cache=null;

  /**
   * Returns the matching rows as DictTaskType objects. criteria are SQL boolean fragments joined
   * with and, and a maxResults of zero or less disables the limit. The cache is cleared first, so
   * the next getAll reads fresh rows.
   */
  public static List search(int dictVariant, List criteria, int maxResults)
    throws AppException
  {
    clearCache();
    Database db = Database.getInstance();
    try
    {
      return queryRows(db.getConnection(), dictVariant, criteria, maxResults);
    } catch (Exception e) {
      e.printStackTrace();
      // The report carries the exception text plus variant, criteria and limit; the caller sees
      // only the generic message.
      AppState.getInstance().reportTcpError(
        e.toString() + "\nvariante=" + dictVariant + "\nbedingungen=" + criteria + "\nmaxres=" + maxResults);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static List queryRows(Connection cn, int dictVariant, List criteria, int maxResults) throws SQLException {
    List result = new ArrayList();

    // One list feeds both the select clause and the copy loop, so they use the same column order.
    List tableCols = selectColumns(dictVariant);

    // Example: variant columns [-3], no criteria, maxResults 5 give roughly select
    // objid,bez,updatedt from <prefix>test_dict_aufgabentyp order by ... limit 6.
    String sql =
      "select " + joinColumns(tableCols) +
      " from " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      " " + buildWhere(criteria) + buildOrder(dictVariant) + buildLimit(maxResults);

    Statement stmt = cn.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);

    while (rs.next()) {
      DictTaskType obj = new DictTaskType();
      // The ids passed here are the codes before joinColumns renamed them; BezRowAccessor receives
      // each one with the current row to fill obj.
      for (Iterator i = tableCols.iterator(); i.hasNext(); ) {
        String colId = (String)i.next();
        BezRowAccessor.setFromResultSet(obj, colId, rs);
      }
      result.add(obj);
    }

    } finally {
      // Closing the statement also closes its result set, and this runs even if copying a row
      // throws.
      stmt.close();
    }
    return result;
  }

  // Maps the created (-1/-2) and updated (-3/-4) column codes to -6 and -7.
  private static List selectColumns(int dictVariant)
  {
    // A new list is needed because Arrays.asList gives a fixed-size list that add would reject.
    List tableCols = new ArrayList(BASE_COLUMNS);

    List spec = TableDispatcher.getColumns("test_dict_aufgabentyp", dictVariant);
    for (Iterator i = spec.iterator(); i.hasNext(); ) {
      ColumnSpec col = (ColumnSpec)i.next();
      String old = col.getColumnId();
      String nue = old;
      // Example: spec [-3, bez, -4] adds -7, skips bez, then maps -4 to -7 and skips it, giving
      // [objid, bez, -7].
      if ((old.equals("-1")) || (old.equals("-2")))
        nue = "-6";
      else if ((old.equals("-3")) || (old.equals("-4"))) {
        nue = "-7";
      }
      // Keeps each column once, even when two codes map to the same one.
      if (!tableCols.contains(nue))
        tableCols.add(nue);
    }
    return tableCols;
  }

  /**
   * Joins ids with commas, renaming -6, -7 and -5 to createdt, updatedt and objnummer; other ids
   * are used as column names unchanged. Example: [objid, bez, -6] gives objid,bez,createdt.
   */
  private static String joinColumns(List columns) {
    String result = "";
    for (Iterator i = columns.iterator(); i.hasNext(); ) {
      String colId = (String)i.next();
      if (!result.isEmpty())
        result = result + ",";
      if (colId.equals("-6"))
        colId = "createdt";
      else if (colId.equals("-7")) {
        colId = "updatedt";
      }
      else if (colId.equals("-5")) {
        colId = "objnummer";
      }
      result = result + colId;
    }
    return result;
  }

  /**
   * Null or empty criteria give an empty string; otherwise the fragments are inserted verbatim,
   * e.g. [def=1] becomes where def=1.
   */
  private static String buildWhere(List criteria)
  {
    if ((criteria == null) || (criteria.isEmpty()))
      return "";
    String where = null;
    for (Iterator i = criteria.iterator(); i.hasNext(); ) {
      String criterion = (String)i.next();
      if (where == null) {
        where = criterion;
      } else {
        where = where + " and " + criterion;
      }
    }
    if (where != null) {
      where = "where " + where;
    }
    return where;
  }

  // Fetches one row more than requested.
  private static String buildLimit(int maxResults) {
    // Zero or a negative count means no limit; 25 becomes limit 26.
    if (maxResults <= 0)
      return "";
    maxResults++;
    return " limit " + maxResults;
  }

  /**
   * Inserts obj as a new row, writes the generated id back with setIndex and returns it. A DataRow
   * of another type fails the cast and is reported like other failures.
   */
  public static int save(DataRow obj)
    throws AppException
  {
    Database db = Database.getInstance();
    int ret = -1;
    try {
      Connection cn = db.getConnection();
      DictTaskType t = (DictTaskType)obj;
      int id = insertRow(cn, t);
      t.setIndex(id);
      // Reached only after the insert produced a nonzero key.
      clearCache();
      ret = id;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
        e.toString() + "\nobj=" + obj);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally {
      db.cleanup();
    }
    return ret;
  }

  /**
   * Returns the key the driver generated for the new row. A missing key or a key of 0 counts as a
   * failure.
   */
  private static int insertRow(Connection cn, DictTaskType obj) {
    try {
      String sql = "insert into " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
        "(bez,def) values (?,?)";
      // RETURN_GENERATED_KEYS makes getGeneratedKeys return the new objid.
      PreparedStatement pstmt = cn.prepareStatement(sql, 
        Statement.RETURN_GENERATED_KEYS);
      try {
      pstmt.setString(1, obj.getName());
      pstmt.setBoolean(2, obj.isDefault());
      pstmt.executeUpdate();
      ResultSet rs = pstmt.getGeneratedKeys();
      int key = 0;
      if (rs.next()) {
        key = rs.getInt(1);
      }
      // The zero-key check throws inside the try, so the finally still closes the statement first.
      if (key == 0) {
        throw new Exception("insert into test_dict_aufgabentyp" + ": objid ist 0.");
      }
      return key;
      } finally {
        pstmt.close();
      }
      } catch (Throwable localThrowable) {
      // rethrow lets checked exceptions leave without a throws clause; save's catch of Exception
      // still receives them.
      throw rethrow(localThrowable);
    }
  }

  /**
   * Writes bez and def to the row whose objid equals obj.getIndex(). The update count is not
   * checked, so an unknown id passes silently.
   */
  public static void update(DataRow obj)
    throws AppException
  {
    Database db = Database.getInstance();
    try {
      Connection cn = db.getConnection();
      DictTaskType t = (DictTaskType)obj;
      updateRow(cn, t);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
        e.toString() + "\nobj=" + obj);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally {
      db.cleanup();
    }
  }

  private static void updateRow(Connection cn, DictTaskType obj) throws SQLException {
    String sql = "update " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      " set bez=?,def=? where objid=?";
    PreparedStatement pstmt = cn.prepareStatement(sql);
    try {
    pstmt.setString(1, obj.getName());
    pstmt.setBoolean(2, obj.isDefault());
    pstmt.setInt(3, obj.getIndex());
    pstmt.executeUpdate();
    } finally {
      pstmt.close();
    }
  }

  /**
   * Deletes the row with obj's id and clears the cache; an id with no row is not reported.
   */
  public static void delete(DataRow obj)
    throws AppException
  {
    Database db = Database.getInstance();
    try {
      Connection cn = db.getConnection();
      DictTaskType t = (DictTaskType)obj;
      deleteRow(cn, t);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
        e.toString() + "\nobj=" + obj);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static void deleteRow(Connection cn, DictTaskType t) throws SQLException {
    String sql = "delete from " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      " where objid=?";
    PreparedStatement pstmt = cn.prepareStatement(sql);
    try {
    pstmt.setInt(1, t.getIndex());
    pstmt.executeUpdate();
    } finally {
      pstmt.close();
    }
  }

  /**
   * Fills obj's name and default flag from the row with obj's id. If none exists it throws
   * AppException.
   */
  public static void load(DataRow obj) throws AppException
  {
    Database db = Database.getInstance();
    try {
      Connection cn = db.getConnection();
      DictTaskType t = (DictTaskType)obj;
      loadInto(cn, t);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
        e.toString() + "\nobj=" + obj);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static void loadInto(Connection cn, DictTaskType t) throws SQLException, AppException {
    // The id is an int, so concatenating it yields a plain number in the SQL.
    String sql = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      "  where objid = " + t.getIndex();
    Statement stmt = cn.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);

    boolean exists = false;
    while (rs.next()) {
      // Fields are set only when objid matches, but any returned row counts as existing.
      if (rs.getInt("objid") == t.getIndex()) {
        t.setName(rs.getString("bez"));
        t.setDefault(rs.getBoolean("def"));
      }
      exists = true;
    }

    // Thrown inside the try, so the finally closes the statement before the error propagates.
    if (!exists) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      stmt.close();
    }
  }

  /**
   * Returns a new DictTaskType for id, or null when no row has that id.
   */
  public static DictTaskType findById(int id) throws AppException
  {
    Database db = Database.getInstance();
    try {
      return queryById(db.getConnection(), id);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static DictTaskType queryById(Connection cn, int id) throws SQLException {
    String sql = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      "  where objid = " + id;
    Statement stmt = cn.createStatement();
    DictTaskType obj = null;
    try {
    ResultSet rs = stmt.executeQuery(sql);

    // If several rows are returned, the last one wins; the index is taken from the argument.
    while (rs.next()) {
      obj = new DictTaskType();
      obj.setIndex(id);
      obj.setName(rs.getString("bez"));
      obj.setDefault(rs.getBoolean("def"));
    }
    } finally {
      stmt.close();
    }
    return obj;
  }

  /**
   * Builds the order by clause from the variant's sort columns, all in one direction. -5 becomes
   * length(objnummer) then objnummer, so shorter numbers sort first, e.g. 9 before 10. Descending
   * [bez] gives order by bez DESC.
   */
  private static String buildOrder(int dictVariant) {
    String order = null;
    String sep = TableDispatcher.isSortAscending("test_dict_aufgabentyp", dictVariant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List spec = TableDispatcher.getSortColumns("test_dict_aufgabentyp", dictVariant);
    for (Iterator i = spec.iterator(); i.hasNext(); ) {
      ColumnSpec col = (ColumnSpec)i.next();
      String colId = col.getColumnId();
      if ((colId.equals("-1")) || (colId.equals("-2")))
        colId = "createdt";
      else if ((colId.equals("-3")) || (colId.equals("-4"))) {
        colId = "updatedt";
      }
      else if (colId.equals("-5")) {
        colId = "length(objnummer)" + sep + "objnummer";
      }
      if (order == null)
        order = colId;
      else {
        order = order + sep + colId;
      }
    }

    // With no sort columns there is no order clause.
    if (order == null) {
      return "";
    }
    if (TableDispatcher.isSortAscending("test_dict_aufgabentyp", dictVariant))
      order = " order by " + order + " ASC";
    else {
      order = " order by " + order + " DESC";
    }
    return order;
  }

  /**
   * Appends each cached task type name to cb, ordered by bez. Existing items stay, so calling it
   * twice lists every name twice.
   */
  public static void fillComboBox(JComboBox cb)
    throws AppException
  {
    List objs = getAll();
    for (Iterator i = objs.iterator(); i.hasNext(); )
    {
      DictTaskType t = (DictTaskType)i.next();

      cb.addItem(t.getName());
    }
  }

  /**
   * Loads all rows on the first call or after clearCache, then returns that same list object to
   * every caller until the next reset.
   */
  public static List getAll()
    throws AppException
  {
    if(cache==null) cache=fetchAll();
    return cache;
  }
  
  /**
   * Called by save, update, delete and search so that the next getAll reloads.
   */
  public static void clearCache()
  {
    cache=null;
  }

  /**
   * If loading fails, the exception skips the assignment in getAll, so cache stays null and the
   * next call tries again.
   */
  private static List fetchAll() throws AppException {
    Database db = Database.getInstance();
    try {
      return queryAll(db.getConnection());
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  /**
   * Reads every row ordered by bez into new DictTaskType objects, with the id included.
   */
  private static List queryAll(Connection cn) throws SQLException {
    List result = new ArrayList();
    String sql = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "test_dict_" + "aufgabentyp" +
      "  order by bez";
    Statement stmt = cn.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);

    while (rs.next()) {
      DictTaskType obj = new DictTaskType();
      obj.setIndex(rs.getInt("objid"));
      obj.setName(rs.getString("bez"));
      obj.setDefault(rs.getBoolean("def"));

      result.add(obj);
    }

    } finally {
      stmt.close();
    }
    return result;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erasure makes the cast a no-op, so thrown leaves unchanged; the RuntimeException return type
    // only allows throw rethrow(...) at call sites.
    throw (T) thrown;
  }
}
