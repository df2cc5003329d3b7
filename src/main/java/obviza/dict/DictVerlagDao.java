/*
 * Reads and writes rows of the prefixed bibl_dict_verlag table as DictPublisher objects, each row
 * holding an objid and a description bez. The public findAll, insert, update, delete, load and
 * findById methods each obtain a connection from the Database singleton and pass it to a private
 * overload that runs the SQL, then call db.cleanup() in a finally block. On failure they print the
 * stack trace, report the details through AppState.reportTcpError and throw an AppException with a
 * user message. getAll and fillComboBox share a static cache of all rows. findAll clears it before
 * querying, and each successful insert, update or delete clears it too.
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
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.UnitRowMapper;
import obviza.dictionary.DictPublisher;
import obviza.dict.TableDispatcher;

public class DictVerlagDao {

  private static final List reservedColumns = Arrays.asList(
            new String[]{"objid", "bez"});
  /**
   * Seeds every findAll select list, so objid is the first column read for each DictPublisher.
   */
  private static final List indexColumns = Arrays.asList(
      new String[]{"objid"});
  /**
   * All rows in bez order from loadAll. Null means absent or invalidated, and getAll then reloads.
   * Being static, the list is shared by every caller.
   */
  private static List cache=null;

  public static List findAll(int variant, List conditions, int maxCount)
      throws AppException {
    // Dropped before querying, so the next getAll rereads the table even when this call fails.
    clearCache();
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      return findAll(con, variant, conditions, maxCount);
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("variante=" + variant).append("\n");
      sb.append("bedingungen=" + conditions).append("\n");
      // The report lists the exception text along with the variant, conditions and maxCount that
      // were passed in.
      sb.append("maxres=" + maxCount);
      aktx.reportTcpError(sb.toString());
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static List findAll(Connection con, int variant, List conditions,
      int maxCount) throws SQLException {
    List publishers = new ArrayList();
    // Copied into an ArrayList because the Arrays.asList constant is fixed-size and add would
    // throw. The copy also keeps the constant unchanged between calls.
    List entries=new ArrayList(indexColumns);

    AppState aktx = AppState.getInstance();
    List<ColumnSpec> specs = TableDispatcher.getColumns("bibl_dict_verlag",variant);
    for(ColumnSpec spec:specs) {
      String name=spec.getName();
      // creation date codes become -6, update date codes become -7
      if(name.equals("-1"))
        name="-6";
      else if(name.equals("-2"))
        name="-6";
      else if(name.equals("-3"))
        name="-7";
      else if(name.equals("-4"))
        name="-7";
      // The contains check means -1 and -2 together yield one -6 entry. Entries keep their codes;
      // join resolves them to column names for the SQL, and UnitRowMapper receives the codes as
      // they are.
      if(!entries.contains(name))
        entries.add(name);
    }

    StringBuffer sql = new StringBuffer();
    // Example: specs bez and -3 give entries objid, bez, -7 and the select list
    // objid,bez,updatedt.
    sql.append("select ").append(join(entries)).append(" from ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_verlag").append(" ");
    // Each helper returns an empty string when it has nothing to add, so absent conditions, sort
    // columns or a positive maxCount still leave valid SQL.
    sql.append(whereClause(conditions));
    sql.append(order(variant));
    sql.append(limit(maxCount));

    Statement smt = con.createStatement();
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      DictPublisher obj = new DictPublisher();
      for(Object column:entries) {
        // UnitRowMapper gets each entry with the current row in select-list order, so it has to
        // accept the same codes the list holds.
        UnitRowMapper.setColumnValue(obj, (String)column, rst);
      }
      publishers.add(obj);
    }
    } finally {
      // Closing the statement closes its current result set as well.
      smt.close();
    }
    return publishers;
  }

  // joins the column codes to a select list, resolving the special codes to column names
  private static String join(List columns) {
    String append="";
    Iterator it=columns.iterator();
    while(it.hasNext()) {
      // A comma goes before each name except the first, and an empty list gives an empty string.
      if(!append.isEmpty())
        append=append+",";
      String n=(String)it.next();
      if(n.equals("-6"))
        n="createdt";
      else if(n.equals("-7"))
        n="updatedt";
      else if(n.equals("-5"))
        n="objnummer";
      append=append+n;
    }
    return append;
  }

  private static String whereClause(List conditions) {
    // Conditions are SQL fragments used as given and joined with and. For example, bez like 'S%'
    // and objid>10 give where bez like 'S%' and objid>10.
    if (conditions == null || conditions.isEmpty())
      return "";
    String clause = null;
    Iterator it = conditions.iterator();
    while (it.hasNext()) {
      String condition = (String) it.next();
      if (clause == null)
        clause = condition;
      else
        clause = clause + " and " + condition;
    }
    if (clause != null)
      clause = "where " + clause;
    return clause;
  }

  // fetches one row more than requested
  private static String limit(int maxCount) {
    // A maxCount of zero or below adds no limit.
    if (maxCount <= 0)
      return "";
    // Example: maxCount 20 gives limit 21, so 21 returned rows show that more rows matched than
    // were asked for.
    maxCount++;
    return " limit " + maxCount;
  }

  public static int insert(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      // Any DataRow that is not a DictPublisher fails here with a ClassCastException, which the
      // catch reports like a database error.
      DictPublisher dpub = (DictPublisher) obj;
      int objid = insert(con, dpub);
      // The generated key is stored in the caller's object before the cache is cleared. Both steps
      // are skipped if the insert threw.
      dpub.setIndex(objid);
      clearCache();
      return objid;
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static int insert(Connection con, DictPublisher publisher) {
    // No checked exceptions are declared. Every Throwable, SQLException included, is passed on
    // unchanged by rethrow to the catch of the public insert.
    try {
      AppState aktx = AppState.getInstance();
      StringBuffer sql = new StringBuffer();
      sql.append("insert into ");
      sql.append(aktx.getTablePrefix()).append("bibl_dict_verlag");
      // objid is left out, so the database assigns it and it is read back as a generated key.
      sql.append("(bez) values (?)");
      PreparedStatement pst = con.prepareStatement(sql.toString(),
          Statement.RETURN_GENERATED_KEYS);
      try {
      pst.setString(1, publisher.getDescription());
      pst.executeUpdate();
      ResultSet rst = pst.getGeneratedKeys();
      int objid = 0;
      if (rst.next())
        objid = rst.getInt(1);
      // When no key row comes back, objid stays 0 and the insert is treated as failed.
      if (objid == 0)
        throw new Exception("insert into bibl_dict_verlag: objid ist 0.");
      return objid;
      } finally {
        pst.close();
      }
    } catch (Throwable t) {
      // rethrow never returns. The throw keyword makes the compiler accept the catch block as the
      // end of the method.
      throw rethrow(t);
    }
  }

  public static void update(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      update(con, (DictPublisher) obj);
      // Reached only if the update statement raised no exception.
      clearCache();
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static void update(Connection con, DictPublisher publisher)
      throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("update ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_verlag").append(" set ");
    // Matches on the objid from getIndex. The update count is not checked, so a missing row
    // produces no change and no error.
    sql.append("bez=? where objid=?");
    PreparedStatement pst = con.prepareStatement(sql.toString());
    try {
    pst.setString(1, publisher.getDescription());
    pst.setInt(2, publisher.getIndex());
    pst.executeUpdate();
    } finally {
      pst.close();
    }
  }

  public static void delete(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      delete(con, (DictPublisher) obj);
      // Clearing the cache here keeps getAll and fillComboBox from listing the deleted row.
      clearCache();
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(
          "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void delete(Connection con, DictPublisher publisher)
      throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("delete from ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_verlag");
    sql.append(" where objid=?");
    PreparedStatement pst = con.prepareStatement(sql.toString());
    try {
    pst.setInt(1, publisher.getIndex());
    pst.executeUpdate();
    } finally {
      pst.close();
    }
  }

  public static void load(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      load(con, (DictPublisher) obj);
    } catch (AppException exc) {
      throw exc;
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void load(Connection con, DictPublisher publisher)
      throws SQLException, AppException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_verlag");
    // The int objid is appended directly as text.
    sql.append("  where objid = ").append(publisher.getIndex());
    Statement smt = con.createStatement();
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    boolean found = false;
    while (rst.next()) {
      // The description is taken only from a row whose objid matches, while found is set for any
      // row.
      if (rst.getInt("objid") == publisher.getIndex())
        publisher.setDescription(rst.getString("bez"));
      found = true;
    }
    // Thrown inside the try, so the finally block still closes the statement before the
    // AppException leaves.
    if (!found)
      throw new AppException("Objekt existiert nicht.");
    } finally {
      smt.close();
    }
  }

  public static DictPublisher findById(int objid) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      return findById(con, objid);
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("id=" + objid);
      aktx.reportTcpError(sb.toString());
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static DictPublisher findById(Connection con, int objid)
      throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_verlag");
    sql.append("  where objid = ").append(objid);
    Statement smt = con.createStatement();
    // Remains null when no row matches, and the last row wins if several are returned.
    DictPublisher publisher = null;
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      publisher = new DictPublisher();
      // The index is set from the parameter rather than read from the result set.
      publisher.setIndex(objid);
      publisher.setDescription(rst.getString("bez"));
    }
    } finally {
      smt.close();
    }
    return publisher;
  }

  private static String order(int variant) {
    String append=null;
    // Example, descending with sort columns bez and -2: order by bez DESC,createdt DESC.
    String sep = TableDispatcher.isSortAscending("bibl_dict_verlag", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List<ColumnSpec> specs = TableDispatcher.getSortColumns("bibl_dict_verlag", variant);
    for(ColumnSpec spec:specs) {
      String name=spec.getName();
      // -1 and -2 map to createdt, and -3 and -4 to updatedt. -5 becomes length(objnummer)
      // followed by objnummer in the same direction, so shorter values sort first and equal
      // lengths compare as text.
      if(name.equals("-1"))
        name="createdt";
      else if(name.equals("-2"))
        name="createdt";
      else if(name.equals("-3"))
        name="updatedt";
      else if(name.equals("-4"))
        name="updatedt";
      else if(name.equals("-5"))
        name="length(objnummer)" + sep + "objnummer";
      if(append==null)
        append=name;
      else
        append=append+sep+name;
    }
    // With no sort columns no order by clause is added.
    if(append==null)
      return "";
    if(TableDispatcher.isSortAscending("bibl_dict_verlag", variant))
      append=" order by "+append+" ASC";
    else
      append=" order by "+append+" DESC";

    return append;
  }

  /**
   * Adds the cached descriptions, in bez order, after any items already in the box. Nothing is
   * removed first, so calling this twice lists each description twice.
   */
  public static void fillComboBox(JComboBox box) throws AppException {
    Iterator it = getAll().iterator();
    while (it.hasNext()) {
      DictPublisher publisher = (DictPublisher) it.next();
      box.addItem(publisher.getDescription());
    }
  }

  public static List getAll() throws AppException {
    // The cached list itself is returned and shared with every later caller until clearCache runs.
    if(cache==null)
      cache=loadAll();
    return cache;
  }

  public static void clearCache() {
    cache=null;
  }

  /**
   * If the query fails, the exception leaves before getAll assigns the cache, so the cache stays
   * null and the next call retries.
   */
  private static List loadAll() throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    List publishers = null;
    try {
      con = db.getConnection();
      publishers = queryAll(con);
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString());
      aktx.reportTcpError(sb.toString());
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
    return publishers;
  }

  private static List queryAll(Connection con) throws SQLException {
    List publishers = new ArrayList();
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_verlag");
    // This bez order is the order in which getAll and fillComboBox present publishers.
    sql.append("  order by bez");
    Statement smt = con.createStatement();
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      DictPublisher obj = new DictPublisher();
      obj.setIndex(rst.getInt("objid"));
      obj.setDescription(rst.getString("bez"));
      publishers.add(obj);
    }
    } finally {
      smt.close();
    }
    return publishers;
  }

  // throws any exception unchecked, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so the cast has no run-time effect and the original throwable propagates
    // unchanged. Because the inferred T is unchecked, callers need no throws clause for it.
    throw (T) thrown;
  }
}
