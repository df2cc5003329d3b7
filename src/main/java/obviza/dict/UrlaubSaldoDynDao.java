/*
 * Reads and writes rows of the urlaub_saldo_dyn table, whose name is prefixed with the
 * application's table prefix, and maps them to VacationBalance objects. Each public method takes a
 * connection from the Database singleton, hands it to a private helper and calls cleanup in a
 * finally block. Failures are printed, reported through reportTcpError with the method's inputs
 * and replaced by an AppException with a fixed message. query builds its SELECT from the variant's
 * column and sort settings in TableDispatcher plus caller-supplied conditions. save, update and
 * delete address rows by the generated objid, which save writes back into the object.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.db.mapping.GroupSummaryMapper;
import obviza.dictionary.VacationBalance;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class UrlaubSaldoDynDao
{
  private static final List<String> columns = Arrays.asList(
    new String[] { "objid", "gruppierung", "benutzer_bez", "status_bez", "summe" });
  
  /**
   * Seeds every list built by columnsFor, so objid is selected first for every variant and a
   * configured objid column is not added a second time.
   */
  private static final List<String> keyColumns = Arrays.asList(new String[] { "objid" });
  
  /**
   * Returns a raw list of VacationBalance objects. Each condition is a ready SQL predicate pasted
   * into the WHERE clause; a maxResults of zero or less means no limit.
   */
  public static List query(int variantId, List conditions, int maxResults) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      return queryWith(connection, variantId, conditions, maxResults);
    } catch (Exception ex) {
      ex.printStackTrace();
      // The report carries the variant, conditions and limit, so the failing query can be rebuilt
      // from it; the caller only sees the generic message.
      AppState.getInstance().reportTcpError(ex
          .toString() + "\nvariante=" + variantId + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    } 
  }
  
  /**
   * Example: a variant showing gruppierung and -1, sorted ascending by summe, with conditions c1
   * and c2 and maxResults 10, gives select objid,gruppierung,createdt from
   * <prefix>urlaub_saldo_dyn where c1 and c2 order by summe ASC limit 11.
   */
  private static List queryWith(Connection connection, int variantId, List conditions, int maxResults) throws SQLException {
    List entries = new ArrayList();
    List<String> realColumns = columnsFor(variantId);
    
    StringBuilder sqlBuilder = new StringBuilder();
    sqlBuilder.append("select ")
      .append(joinColumns(realColumns))
      .append(" from ")
      .append(AppState.getInstance().getTablePrefix())
      .append("urlaub_saldo_dyn")
      .append(" ")
      .append(whereClause(conditions))
      .append(orderClause(variantId))
      .append(limitClause(maxResults));

    
    String sql = sqlBuilder.toString();
    
    Statement statement = connection.createStatement();
    try {
    ResultSet results = statement.executeQuery(sql);
    while (results.next()) {
      VacationBalance object = new VacationBalance();
      for (String column : realColumns) {
        // The mapper is given the names from columnsFor, so date columns arrive as -6 or -7, not
        // as the createdt/updatedt names written into the SQL.
        GroupSummaryMapper.populate(object, column, results);
      }
      entries.add(object);
    } 
    } finally {
      statement.close();
    }
    
    return entries;
  }
  
  // Pseudo columns "-1"/"-2" stand for the creation date, "-3"/"-4" for the update date.
  private static List<String> columnsFor(int variantId) {
    // Example: configured columns -1, gruppierung, -2, -3 yield objid, -6, gruppierung, -7; -1 and
    // -2 both become -6 and the contains check drops the second one.
    List<String> results = new ArrayList<>(keyColumns);
    List<ColumnSpec> ct = TableDispatcher.getColumns("urlaub_saldo_dyn", variantId);
    for (ColumnSpec cs : ct) {
      String col = cs.getName();
      if (col.equals("-1") || col.equals("-2")) {
        col = "-6";
      } else if (col.equals("-3") || col.equals("-4")) {
        col = "-7";
      } 
      
      if (!results.contains(col)) {
        results.add(col);
      }
    } 
    return results;
  }
  
  /**
   * Turns the column list into the SELECT list: -6, -7 and -5 become createdt, updatedt and
   * objnummer, any other name is used as is, and commas go only between entries, so objid, -6
   * gives objid,createdt.
   */
  private static String joinColumns(List<String> columns) {
    String retval = "";
    for (String column : columns) {
      if (!retval.isEmpty()) {
        retval = retval + ",";
      }
      if (column.equals("-6")) {
        column = "createdt";
      } else if (column.equals("-7")) {
        column = "updatedt";
      } else if (column.equals("-5")) {
        column = "objnummer";
      } 
      retval = retval + column;
    } 
    return retval;
  }
  
  /**
   * Null or empty conditions give an empty string, which leaves the query without a WHERE clause;
   * otherwise a=1 and b=2 become where a=1 and b=2.
   */
  private static String whereClause(List<String> conditions) {
    if (conditions == null || conditions.isEmpty()) {
      return "";
    }
    String retval = null;
    for (String condition : conditions) {
      if (retval == null) {
        retval = condition; continue;
      } 
      retval += " and " + condition;
    } 
    
    if (retval != null) {
      retval = "where " + retval;
    }
    return retval;
  }
  
  // Fetches one row more than requested.
  private static String limitClause(int result) {
    // Zero or a negative value means unlimited; 20 becomes limit 21, with a leading space so it
    // can follow the order clause directly.
    if (result <= 0) {
      return "";
    }
    result++;
    return " limit " + result;
  }

  
  /**
   * The cast throws ClassCastException for any other DataRow type, which the catch below reports
   * like a database failure. On success the object carries the new id as well as returning it.
   */
  public static int save(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      VacationBalance object = (VacationBalance)obj;
      int id = insert(connection, object);
      object.setId(id);
      return id;
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex
          .toString() + "\nobj=" + obj);
      
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    } 
  }
  
  private static int insert(Connection connection, VacationBalance object) {
    PreparedStatement ps = null;
    ResultSet gets = null;
    try {
      // objid is left out of the column list because the database generates it;
      // RETURN_GENERATED_KEYS makes that value readable afterwards.
      ps = connection.prepareStatement("insert into " + 
          
          AppState.getInstance().getTablePrefix() + 
          
          "urlaub_saldo_dyn" + "(gruppierung,benutzer_bez,status_bez,summe) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
      try {
      
      ps.setString(1, object.getGroup());
      ps.setString(2, object.getUserName());
      ps.setString(3, object.getStatusText());
      // setFloat takes a primitive, so a missing sum needs setNull; amounts are stored as float,
      // so they pass through Money.toFloatObject.
      if (object.getSum() == null) {
        ps.setNull(4, Types.FLOAT);
      } else {
        ps.setFloat(4, Money.toFloatObject(object.getSum()));
      } 
      ps.executeUpdate();
      gets = ps.getGeneratedKeys();
      
      int objectId = 0;
      if (gets.next()) {
        objectId = gets.getInt(1);
      }
      
      // Zero means no generated key came back; throwing here makes save report a failure instead
      // of handing id 0 to the object.
      if (objectId == 0) {
        throw new Exception("insert into urlaub_saldo_dyn: objid ist 0.");
      }
      
      return objectId;
      } finally {
        ps.close();
      }
    }
    catch (Throwable localThrowable) {
      // sneakyThrow lets the checked SQLException and the Exception above leave insert without a
      // throws clause; save catches them as Exception.
      throw sneakyThrow(localThrowable);
    }
  }

  
  public static void update(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      VacationBalance object = (VacationBalance)obj;
      updateRow(connection, object);
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex
          .toString() + "\nobj=" + obj);
      
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    } 
  }
  /**
   * All four value columns are overwritten from the object and the row is chosen by its id; the
   * returned update count is not read, so an id with no row changes nothing and raises no error.
   */
  private static void updateRow(Connection connection, VacationBalance object) throws SQLException {
    PreparedStatement statementUpdate = connection.prepareStatement("update " + 

        
        AppState.getInstance().getTablePrefix() + 

        
        "urlaub_saldo_dyn" + " set gruppierung=?,benutzer_bez=?,status_bez=?,summe=? where objid=?");
    try {
    
    statementUpdate.setString(1, object
        .getGroup());
    statementUpdate.setString(2, object
        .getUserName());
    statementUpdate.setString(3, object
        .getStatusText());
    if (object.getSum() == null) {
      statementUpdate.setNull(4, Types.FLOAT);
    } else {
      statementUpdate.setFloat(4, Money.toFloatObject(object.getSum()));
    } 
    
    statementUpdate.setInt(5, object.getId());
    statementUpdate.executeUpdate();
    
    } finally {
      statementUpdate.close();
    }
  }


  
  public static void delete(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      VacationBalance object = (VacationBalance)obj;
      deleteRow(connection, object);
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex
          .toString() + "\nobj=" + obj);
      
      throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
    } finally {
      database.cleanup();
    } 
  }
  
  private static void deleteRow(Connection connection, VacationBalance object) throws SQLException {
    PreparedStatement statement = connection.prepareStatement("delete from " + 
          
          AppState.getInstance().getTablePrefix() + 
          
          "urlaub_saldo_dyn" + " where objid=?");
    try {
    
    statement.setInt(1, object.getId());
    statement.executeUpdate();
    
    } finally {
      statement.close();
    }
  }


  
  /**
   * An AppException from loadInto, such as the not-found case, passes through unchanged and
   * unreported; only other failures are reported and replaced by the generic message.
   */
  public static void load(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      VacationBalance object = (VacationBalance)obj;
      loadInto(connection, object);
    } catch (AppException ex) {
      throw ex;
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex
          .toString() + "\nobj=" + obj);
      
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    } 
  }
  private static void loadInto(Connection connection, VacationBalance object) throws SQLException, AppException {
    StringBuilder sqlBuilder = new StringBuilder();
    sqlBuilder.append("select ");
    sqlBuilder.append("objid");
    sqlBuilder.append(",");
    sqlBuilder.append("gruppierung");
    sqlBuilder.append(",");
    sqlBuilder.append("benutzer_bez");
    sqlBuilder.append(",");
    sqlBuilder.append("status_bez");
    sqlBuilder.append(",");
    sqlBuilder.append("summe");
    sqlBuilder.append(" from ");
    sqlBuilder.append(AppState.getInstance().getTablePrefix());
    sqlBuilder.append("urlaub_saldo_dyn");
    
    sqlBuilder.append("  where objid = ");
    sqlBuilder.append(object.getId());
    
    String query = sqlBuilder.toString();
    
    Statement statement = connection.createStatement();
    try {
    
    ResultSet results = statement.executeQuery(query);
    boolean contains = false;
    while (results.next()) {
      // Fields are copied only from a row whose objid equals the object's id, but contains becomes
      // true for any row, so only an empty result raises the not-found error.
      if (results.getInt("objid") == object.getId()) {
        object.setGroup(results.getString("gruppierung"));
        object.setUserName(results.getString("benutzer_bez"));
        object.setStatusText(results.getString("status_bez"));
        
        // getFloat returns 0 for SQL NULL, so wasNull is what tells a stored zero from no sum; a
        // null sum is set explicitly so a value held before the load is cleared.
        float value = results.getFloat("summe");
        if (!results.wasNull()) {
          object.setSum(Money.fromFloat(Float.valueOf(value)));
        } else {
          object.setSum(null);
        }
      } 
      contains = true;
    } 
    if (!contains) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      statement.close();
    }
  }

  
  /**
   * Returns null when no row has this id, unlike load, which throws in that case.
   */
  public static VacationBalance findById(int id) throws AppException {
    Database database = Database.getInstance();
    Connection connection = null;
    
    try {
      connection = database.getConnection();
      return findByIdWith(connection, id);
    } catch (Exception ex) {
      ex.printStackTrace();
      AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
      
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    } 
  }
  
  private static VacationBalance findByIdWith(Connection connection, int id) throws SQLException {
    StringBuilder sqlBuilder = new StringBuilder();
    sqlBuilder.append("select ");
    sqlBuilder.append("objid");
    sqlBuilder.append(",");
    sqlBuilder.append("gruppierung");
    sqlBuilder.append(",");
    sqlBuilder.append("benutzer_bez");
    sqlBuilder.append(",");
    sqlBuilder.append("status_bez");
    sqlBuilder.append(",");
    sqlBuilder.append("summe");
    sqlBuilder.append(" from ");
    sqlBuilder.append(AppState.getInstance().getTablePrefix());
    sqlBuilder.append("urlaub_saldo_dyn");
    sqlBuilder.append("  where objid = ").append(id);
    
    String query = sqlBuilder.toString();
    
    Statement statement = connection.createStatement();
    VacationBalance retval = null;
    try {
    ResultSet results = statement.executeQuery(query);
    
    while (results.next()) {
      retval = new VacationBalance();
      // The id comes from the parameter, not from the objid column; with several matching rows the
      // last one read is returned.
      retval.setId(id);
      retval.setGroup(results.getString("gruppierung"));
      retval.setUserName(results.getString("benutzer_bez"));
      retval.setStatusText(results.getString("status_bez"));
      
      float value = results.getFloat("summe");
      if (!results.wasNull()) {
        retval.setSum(Money.fromFloat(Float.valueOf(value)));
      }
    } 
    } finally {
      statement.close();
    }
    
    return retval;
  }
  
  /**
   * Builds the ORDER BY clause with one direction for all sort columns. Example: sort columns -5
   * and gruppierung, ascending, give order by length(objnummer) ASC,objnummer ASC,gruppierung ASC;
   * no sort columns give an empty string.
   */
  private static String orderClause(int variantId) {
    String retval = null;
    String sep = TableDispatcher.isSortAscending("urlaub_saldo_dyn", variantId) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List<ColumnSpec> order = TableDispatcher.getSortColumns("urlaub_saldo_dyn", variantId);
    for (ColumnSpec cs : order) {
      String column = cs.getName();
      if (column.equals("-1") || column.equals("-2")) {
        column = "createdt";
      }
      else if (column.equals("-3") || column.equals("-4")) {
        column = "updatedt";
      } else if (column.equals("-5")) {
        // Sorting by length first puts shorter object numbers ahead of longer ones, so 9 comes
        // before 10 when ascending; sep is embedded here because the loop adds it only between
        // entries.
        column = "length(objnummer)" + sep + "objnummer";
      } 
      if (retval == null) {
        retval = column;
      } else {
        retval = retval + sep + column;
      } 
    }  if (retval == null) {
      return "";
    }
    if (TableDispatcher.isSortAscending("urlaub_saldo_dyn", variantId)) {
      return " order by " + retval + " ASC";
    }
    return " order by " + retval + " DESC";
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable leaves as it is; the RuntimeException
    // return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
