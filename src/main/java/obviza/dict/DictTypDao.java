/*
 * Reads and writes rows of the prefixed bibl_dict_typ table as DictType objects, each row holding
 * an objid, a description bez and a boolean def. The public findAll, insert, update, delete, load
 * and findById methods each take a connection from the Database singleton and hand it to a private
 * overload of the same name that runs the SQL. Each of them calls db.cleanup() in a finally block.
 * On failure they print the stack trace, send details to AppState.reportTcpError and throw an
 * AppException carrying a user message. A static list caches all rows for getAll and fillComboBox.
 * findAll clears that cache, and so does each successful insert, update or delete, so the next
 * getAll reloads it.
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
import obviza.db.mapping.FlagRowMapper;
import obviza.dictionary.DictType;
import obviza.dict.TableDispatcher;

public class DictTypDao {

  private static final List reservedColumns = Arrays.asList(
            new String[]{"objid", "bez", "def"});

  /**
   * Copied as the start of every findAll select list, so objid is the first column fetched and set
   * on each DictType.
   */
  private static final List indexColumns = Arrays.asList(
      new String[]{"objid"});
  
  /**
   * Rows of the whole table in bez order as built by loadAll. Null means not loaded yet or
   * invalidated, and getAll then reloads. Being static, one list is shared by all callers.
   */
  private static List cache=null;

  public static List findAll(int variant, List conditions, int maxCount)
      throws AppException {
    // Cleared before the query runs, so the next getAll reads the table again even if this call
    // fails.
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
      sb.append("maxres=" + maxCount);
      // The report carries the exception text together with the variant, conditions and maxCount
      // that were passed in.
      aktx.reportTcpError(sb.toString());
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      // Runs on success and failure alike, after the delegate's return value has already been
      // computed.
      db.cleanup();
    }
  }

  private static List findAll(Connection con, int variant, List conditions,
      int maxCount) throws SQLException {
    List types = new ArrayList();
    // A fresh ArrayList is needed because Arrays.asList gives a fixed-size list on which add would
    // throw. Copying also leaves the shared constant unchanged.
    List entries=new ArrayList(indexColumns);
    
    AppState aktx = AppState.getInstance();
    List<ColumnSpec> specs = TableDispatcher.getColumns("bibl_dict_typ",variant);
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
      // Duplicates are dropped, so codes -1 and -2 together give a single -6 entry. The codes stay
      // unresolved here; join turns them into column names, while the row mapper later receives
      // the codes themselves.
      if(!entries.contains(name))
        entries.add(name);
    }
    
    StringBuffer sql = new StringBuffer();
    // Example: column specs bez, -1, -2, -3 give entries objid, bez, -6, -7 and the select list
    // objid,bez,createdt,updatedt.
    sql.append("select ").append(join(entries)).append(" from ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_typ").append(" ");  
    // The where, order and limit parts each return an empty string when they add nothing. The
    // statement therefore stays valid with no conditions, no sort columns or a maxCount of 0.
    sql.append(whereClause(conditions));
    sql.append(order(variant));
    sql.append(limit(maxCount));
    
    Statement smt = con.createStatement();
    try {
      ResultSet rst = smt.executeQuery(sql.toString());
      while (rst.next()) {
        DictType obj = new DictType();
        // Each entry is handed to FlagRowMapper with the current row in select-list order, so the
        // mapper must understand the same codes, such as -6 and -7, that the list holds.
        for(Object column:entries) {
          FlagRowMapper.setColumnValue(obj, (String)column, rst);
        }
        types.add(obj);
      }
    } finally {
      // Closing the statement also closes its current result set, which is never closed separately
      // here.
      smt.close();
    }
    return types;
  }

  // joins the column codes to a select list, resolving the special codes to column names
  private static String join(List columns) {
    String append="";
    Iterator it=columns.iterator();
    while(it.hasNext()) {
      // A comma goes before every name but the first, and an empty list yields an empty string.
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
    // Conditions are SQL fragments joined with and as given. For example, bez like 'A%' and
    // def=true become where bez like 'A%' and def=true.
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
    // Zero or a negative count means no limit clause.
    if (maxCount <= 0)
      return "";
    // Example: maxCount 50 yields limit 51, so a result of 51 rows shows that more rows matched
    // than were asked for.
    maxCount++;
    return " limit " + maxCount;
  }

  public static int insert(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    try {
      con = db.getConnection();
      // A DataRow of another class fails this cast with a ClassCastException, which the catch
      // below reports like a database error.
      DictType dtype = (DictType) obj;
      int objid = insert(con, dtype);
      // The generated key is written back into the caller's object, and then the cache is dropped.
      // Neither step happens if the insert threw.
      dtype.setIndex(objid);
      clearCache();
      return objid;
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(Messages.get(
          "das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static int insert(Connection con, DictType type) {
    // Declares no checked exceptions. Any Throwable, including an SQLException from JDBC, is
    // passed on unchanged by rethrow and reaches the catch of the public insert.
    try {
      AppState aktx = AppState.getInstance();
      StringBuffer sql = new StringBuffer();
      sql.append("insert into ");
      sql.append(aktx.getTablePrefix()).append("bibl_dict_typ");
      // objid is not listed, so its value comes from the database and is read back as a generated
      // key.
      sql.append("(bez,def) values (?,?)");
      PreparedStatement pst = con.prepareStatement(sql.toString(),
          Statement.RETURN_GENERATED_KEYS);
      try {
        pst.setString(1, type.getDescription());
        pst.setBoolean(2, type.isDefault());
        pst.executeUpdate();
        ResultSet rst = pst.getGeneratedKeys();
        int objid = 0;
        if (rst.next())
          objid = rst.getInt(1);
        rst.close();
        // A missing key row leaves objid at 0, and that case is treated as a failed insert.
        if (objid == 0)
          throw new Exception("insert into bibl_dict_typ: objid ist 0.");
        return objid;
      } finally {
        pst.close();
      }
    } catch (Throwable t) {
      // rethrow never returns. Writing throw before it lets the compiler see the catch block as
      // ending the method.
      throw rethrow(t);
    }
  }

  public static void update(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    Connection con = null;

    try {
      con = db.getConnection();
      update(con, (DictType) obj);
      // Reached only after the update statement completed without an exception.
      clearCache();
    } catch (Exception exc) {
      exc.printStackTrace();
      AppState aktx = AppState.getInstance();
      StringBuffer sb = new StringBuffer();
      sb.append(exc.toString()).append("\n");
      sb.append("obj=" + obj);
      aktx.reportTcpError(sb.toString());
      throw new AppException(Messages.get(
          "das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static void update(Connection con, DictType type) throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("update ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_typ").append(" set ");
    // Matches on the objid from getIndex. The update count is not checked, so an objid without a
    // row changes nothing and raises no error.
    sql.append("bez=?,def=? where objid=?");
    PreparedStatement pst = con.prepareStatement(sql.toString());
    try {
    pst.setString(1, type.getDescription());
    pst.setBoolean(2, type.isDefault());
    pst.setInt(3, type.getIndex());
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
      delete(con, (DictType) obj);
      // Clearing here as well stops getAll and the combo box from offering the removed row.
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

  private static void delete(Connection con, DictType type)
      throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("delete from ");
    sql.append(aktx.getTablePrefix()).append("bibl_dict_typ");
    sql.append(" where objid=?");
    PreparedStatement pst = con.prepareStatement(sql.toString());
    try {
    pst.setInt(1, type.getIndex());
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
      load(con, (DictType) obj);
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

  private static void load(Connection con, DictType type)
      throws SQLException, AppException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez,def ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_typ");
    // The int objid is appended directly as text.
    sql.append("  where objid = ").append(type.getIndex());
    Statement smt = con.createStatement();
    boolean found = false;
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      // Fields are copied only from a row whose objid equals the index, yet found is set for any
      // row returned.
      if (rst.getInt("objid") == type.getIndex()) {
        type.setDescription(rst.getString("bez"));
        type.setDefault(rst.getBoolean("def"));
      }
      found = true;
    }
    } finally {
      smt.close();
    }
    // Checked after the statement is closed. An empty result becomes an AppException here, whereas
    // findById returns null for the same case.
    if (!found)
      throw new AppException("Objekt existiert nicht.");
  }

  public static DictType findById(int objid) throws AppException {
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

  private static DictType findById(Connection con, int objid)
      throws SQLException {
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez,def ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_typ");
    sql.append("  where objid = ").append(objid);
    Statement smt = con.createStatement();
    // Stays null when no row matches. With several rows, the last one wins.
    DictType type = null;
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      type = new DictType();
      // The index comes from the parameter, not from the result set.
      type.setIndex(objid);
      type.setDescription(rst.getString("bez"));
      type.setDefault(rst.getBoolean("def"));
    }
    } finally {
      smt.close();
    }
    return type;
  }

  private static String order(int variant) {
    String append=null;
    // Example, ascending with sort columns bez and -1: order by bez ASC,createdt ASC. Descending
    // puts DESC in both places.
    String sep = TableDispatcher.isSortAscending("bibl_dict_typ", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List<ColumnSpec> specs = TableDispatcher.getSortColumns("bibl_dict_typ", variant);
    for(ColumnSpec spec:specs) {
      String name=spec.getName();
      // Codes -1 and -2 sort by createdt, and -3 and -4 by updatedt. -5 becomes the two terms
      // length(objnummer) and objnummer in the same direction, so shorter values come first and
      // values of equal length compare as text.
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
    // No sort columns means no order by clause at all.
    if(append==null)
      return "";
    if(TableDispatcher.isSortAscending("bibl_dict_typ", variant))
      append=" order by "+append+" ASC";
    else
      append=" order by "+append+" DESC";
    
    return append;
  }
  
  /**
   * Appends the descriptions of the cached rows, in bez order, to whatever items the box already
   * holds. The box is not emptied first, so a second call adds each description again.
   */
  public static void fillComboBox(JComboBox box) throws AppException {
    Iterator it = getAll().iterator();
    while (it.hasNext()) {
      DictType type = (DictType) it.next();
      box.addItem(type.getDescription());
    }
  }

  public static List getAll() throws AppException {
    // The cached list itself is returned, so every caller shares the same instance until
    // clearCache runs.
    if(cache==null)
      cache=loadAll();
    return cache;
  }
  
  public static void clearCache() {
    cache=null;
  }
  
  /**
   * On failure the exception leaves before getAll assigns the cache. The cache therefore stays
   * null and the next getAll tries again.
   */
  private static List loadAll() throws AppException {
    Database db = Database.getInstance();
    Connection con = null;
    List types = null;
    try {
      con = db.getConnection();
      types = queryAll(con);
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
    return types;
  }

  private static List queryAll(Connection con) throws SQLException {
    List types = new ArrayList();
    AppState aktx = AppState.getInstance();
    StringBuffer sql = new StringBuffer();
    sql.append("select objid,bez,def ");
    sql.append("from ").append(aktx.getTablePrefix()).append("bibl_dict_typ");
    // The bez order here is the order in which getAll and fillComboBox present the rows.
    sql.append("  order by bez");
    Statement smt = con.createStatement();
    try {
    ResultSet rst = smt.executeQuery(sql.toString());
    while (rst.next()) {
      DictType obj = new DictType();
      obj.setIndex(rst.getInt("objid"));
      obj.setDescription(rst.getString("bez"));
      obj.setDefault(rst.getBoolean("def"));
      types.add(obj);
    }
    } finally {
      smt.close();
    }
    return types;
  }

  // throws any exception unchecked, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so this cast does nothing at run time and the original throwable is thrown as
    // it is. Because the caller's T is inferred as unchecked, checked exceptions need no throws
    // clause.
    throw (T) thrown;
  }
}
