/*
 * Reads, inserts, updates and deletes rows of the prefixed test_strategie_step table, and copies
 * their values to and from TestStrategieStep objects. Each public method takes the shared Database
 * instance and hands its connection to a private helper that builds and runs the SQL. It calls
 * database.cleanup() in a finally block, so cleanup runs after success and failure alike. On
 * failure the method prints the stack trace, reports the error and its arguments through AppState,
 * and throws an AppException with a user-facing German message. refreshStep is the one exception:
 * it lets its own AppException through unchanged. Variant queries take their select and sort
 * columns from TableDispatcher and turn negative pseudo-field names into real column names.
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

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.db.mapping.ConditionColumnMapper;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TestStrategieStep;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Holds no instance state: all members are static, and each call works through
 * Database.getInstance() and AppState.getInstance().
 */
public class TestStrategieStepDao
{
  /**
   * Every table column in index order. findStepsByConditions uses this list both as its select
   * list and as the names passed to ConditionColumnMapper.populate, so a column added here is read
   * automatically. Insert, update and the objid lookups write out their columns in their own SQL
   * strings and would need the same change.
   */
  private static final List allColumns=Arrays.asList("objid",//0
                                                     "test_strategie_id",//1
                                                     "pos",//2
                                                     "anz",//3
                                                     "bed_typ",//4
                                                     "bed_schw_operator1",//5
                                                     "bed_schw_wert1",//6
                                                     "bed_schw_operator2",//7
                                                     "bed_schw_wert2",//8
                                                     "bed_gew_operator1",//9
                                                     "bed_gew_wert1",//10
                                                     "bed_gew_operator2",//11
                                                     "bed_gew_wert2",//12
                                                     "bes");//13

  /**
   * Columns selected for every variant query, before the variant's configured columns.
   */
  private static final List baseColumns=Arrays.asList("objid",//0
                                                      "test_strategie_id",//1
                                                      "pos");//2

  /**
   * Returns TestStrategieStep objects for the variant's configured columns and sort order. When
   * maxResults is positive, the list can hold one row more than maxResults (see limitClause). Any
   * failure, checked or unchecked, becomes an AppException.
   */
  public static List findStepsByVariant(int variant,List conditions,int maxResults)
    throws AppException
  {
    Database database=Database.getInstance();
    try
    {
      return querySteps(database.getConnection(),variant,conditions,maxResults);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nvariante="+variant
                                              +"\nbedingungen="+conditions
                                              +"\nmaxres="+maxResults);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
                             +"Bitte versuchen Sie es erneut sp\u00e4ter oder "
                             +"wenden Sie sich an unseren Support.");
    }
    finally
    {
      database.cleanup();
    }
  }

  /**
   * Builds, for example with conditions ["pos>1","anz='3'"], maxResults 10 and no sort columns,
   * the statement "select objid,test_strategie_id,pos,... from <prefix>test_strategie_step where
   * pos>1 and anz='3' limit 11".
   */
  private static List querySteps(Connection connection,
                                 int variant,
                                 List conditions,
                                 int maxResults)
    throws SQLException
  {
    List steps = new ArrayList();
    // The same list drives the select text and the population loop. populate therefore receives
    // the pseudo names "-6", "-7" and "-5" as they are, not the createdt, updatedt or objnummer
    // that joinColumns writes into the SQL.
    List columns = buildColumns(variant);
    String sql=
      "select "+joinColumns(columns)
      +" from "+AppState.getInstance().getTablePrefix()+"test_strategie_step"
      +" "+whereClause(conditions)
      +orderClause(variant)
      +limitClause(maxResults);
    // The result set is not closed on its own; closing the statement in the finally block also
    // closes it under JDBC.
    Statement statement=connection.createStatement();
    try
    {
    ResultSet resultSet=statement.executeQuery(sql);
    while (resultSet.next())
    {
      // Creates a new object for each row and asks the mapper once per selected column to copy
      // that column's value from the current row.
      TestStrategieStep step = new TestStrategieStep();
      Iterator i = columns.iterator();
      while (i.hasNext())
      {
        ConditionColumnMapper.populate(step,(String) i.next(),resultSet);
      }
      steps.add(step);
    }
    }
    finally
    {
      statement.close();
    }
    return steps;
  }

  /**
   * Builds the list of columns to select for the given variant: the base
   * columns plus the columns configured for the variant.
   **/
  private static List buildColumns(int variant)
  {
    // Copies the fixed-size list from Arrays.asList, because adding to that list directly would
    // throw UnsupportedOperationException and would also change the shared constant.
    List columns=new ArrayList(baseColumns);
    List rows=TableDispatcher.getColumns("test_strategie_step",variant);
    Iterator i=rows.iterator();
    while (i.hasNext())
    {
      ColumnSpec row = (ColumnSpec)i.next();
      // Maps "-1" and "-2" to "-6", and "-3" and "-4" to "-7". Every other value, including "-5"
      // and real column names, is passed on unchanged for joinColumns to translate.
      String column = row.getField();
      //--- Pseudo-Feldnamen ersetzen --------------------------------------------
      if (column.equals("-1")||column.equals("-2"))
      {
        column="-6";//createdt
      }
      else if (column.equals("-3")||column.equals("-4"))
      {
        column="-7";//updatedt
      }
      //--- Feld hinzuf\u00fcgen ---------------------------------------------------
      if (!columns.contains(column))
      {
        // Skips duplicates and keeps the order of first appearance. If "-1" and "-2" are both
        // configured, only one "-6" results, and a configured "objid" is not added again after the
        // base columns.
        columns.add(column);
      }
    }
    return columns;
  }

  /**
   * Joins names with commas, turning "-6" into createdt, "-7" into updatedt and "-5" into
   * objnummer. For example, ["objid","-6","-5"] gives "objid,createdt,objnummer". Both callers
   * pass lists that start with objid, so the result is never empty.
   */
  private static String joinColumns(List columns)
  {
    String result="";
    Iterator i=columns.iterator();
    while (i.hasNext())
    {
      String column=(String)i.next();
      if (!result.isEmpty())
      {
        result+=",";
      }
      //--- Pseudo-Feldnamen ersetzen --------------------------------------------
      if (column.equals("-6"))
      {
        column="createdt";
      }
      else if (column.equals("-7"))
      {
        column="updatedt";
      }
      else if (column.equals("-5"))
      {//Nummer des Objekts
        column="objnummer";
      }
      result+=column;
    }
    return result;
  }

  /**
   *   Erzeugt die WHERE-Klausel aus den mit "and" verbundenen Bedingungen.
   */

  private static String whereClause(List conditions)
  {
    // Returns "" when conditions is null or empty. Otherwise each element is inserted as SQL text
    // exactly as given, joined with " and ". Any needed parentheses are the caller's job: ["a or
    // b","c"] becomes "where a or b and c" and follows SQL precedence.
    if (conditions!=null && !conditions.isEmpty())
    {
      String result=null;
      Iterator i=conditions.iterator();
      while (i.hasNext())
      {
        String cond=(String)i.next();
        if (result==null)
          result=cond;
        else
          result=result+" and "+cond;
      }
      if (result!=null)
        result="where "+result;
      // Has no leading space; both callers add " " before it.
      return result;
    }
    return "";
  }

  private static String limitClause(int maxResults)
  {
    // Zero or negative means no limit. A positive value asks for one extra row: 10 gives " limit
    // 11". Integer.MAX_VALUE wraps to a negative number after the increment.
    if(maxResults<=0)
      return "";
    maxResults++;
    return " limit "+maxResults;
  }

  /**
   * Selects every column in allColumns. orderBy is placed after " order by " as raw text, and null
   * or empty leaves the result unsorted. Error handling and the limit work as in
   * findStepsByVariant.
   */
  public static List findStepsByConditions(List conditions,
                                           String orderBy,
                                           int maxResults)
    throws AppException
  {
    Database database=Database.getInstance();
    try
    {
      return queryStepsByConditions(database.getConnection(),
                                    conditions,
                                    orderBy,
                                    maxResults);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nbedingungen="+conditions
                                              +"\norderby_felds="+orderBy
                                              +"\nmaxres="+maxResults);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
                             +"Bitte versuchen Sie es erneut sp\u00e4ter oder "
                             +"wenden Sie sich an unseren Support.");
    }
    finally
    {
      database.cleanup();
    }
  }

  /**
   * allColumns has no pseudo names, so the same strings serve as SQL column names and as the names
   * passed to populate.
   */
  private static List queryStepsByConditions(Connection connection,
                                             List conditions,
                                             String orderBy,
                                             int maxResults)
    throws SQLException
  {
    List steps = new ArrayList();
    String order="";
    if (orderBy != null && !orderBy.isEmpty())
    {
      order = " order by "+orderBy;
    }
    String sql=
      "select "+joinColumns(allColumns)
      +" from "+AppState.getInstance().getTablePrefix()+"test_strategie_step"
      +" "+whereClause(conditions)
      +order
      +limitClause(maxResults);
    Statement statement=connection.createStatement();
    try
    {
    ResultSet resultSet=statement.executeQuery(sql);
    while (resultSet.next())
    {
      TestStrategieStep step = new TestStrategieStep();
      Iterator i = allColumns.iterator();
      while (i.hasNext())
      {
        ConditionColumnMapper.populate(step,(String) i.next(),resultSet);
      }
      steps.add(step);
    }
    }
    finally
    {
      statement.close();
    }
    return steps;
  }

  /**
   * Creates a new entry in the database according to the TestStrategieStep object passed.
   *
   * @param 	obj the TestStrategieStep to insert
   * @return the generated objid, which is also stored in the object
   **/
  public static int insertStep(DataRow obj)
    throws AppException
  {
    Database database = Database.getInstance();
    try
    {
      Connection connection=database.getConnection();
      // A DataRow that is not a TestStrategieStep throws ClassCastException here; the catch below
      // turns it into an AppException.
      TestStrategieStep step = (TestStrategieStep)obj;
      int objnummer=executeInsert(connection,step);
      // Stores the generated key in the object, because updateStep, deleteStep and refreshStep all
      // find the row by getIndex().
      step.setIndex(objnummer);
      return objnummer;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nobj="+obj);
      throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally
    {
      database.cleanup();
    }
  }

  /**
   * objid is left out of the column list so the database generates it. Parameters 1 to 13 follow
   * the listed column order, and updateStep uses the same order. The outer catch rethrows every
   * Throwable unchecked, so the checked SQLException and the Exception for a zero key leave
   * without being declared.
   */
  private static int executeInsert(Connection connection,TestStrategieStep step)
  {
    try
    {
      // create statement
      PreparedStatement statement =
        connection.prepareStatement("insert into "+AppState.getInstance().getTablePrefix()+"test_strategie_step(test_strategie_id,pos,anz,bed_typ,bed_schw_operator1,bed_schw_wert1,bed_schw_operator2,bed_schw_wert2,bed_gew_operator1,bed_gew_wert1,bed_gew_operator2,bed_gew_wert2,bes) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    Statement.RETURN_GENERATED_KEYS);
      try
      {
      statement.setInt(1,step.getStrategyId());
      statement.setInt(2,step.getPosition());
      statement.setString(3,step.getMaxCount());
      statement.setString(4,step.getConditionType());
      statement.setString(5,step.getThresholdOperator1());
      statement.setString(6,step.getThresholdValue1());
      statement.setString(7,step.getThresholdOperator2());
      statement.setString(8,step.getThresholdValue2());
      statement.setString(9,step.getWeightOperator1());
      // The weight values are stored as FLOAT through Money.toFloatObject, and a null becomes SQL
      // NULL; the threshold values are written as strings. loadStepInto and queryStepById reverse
      // this with Money.fromFloat.
      if (step.getWeightValue1()==null)
      {
        statement.setNull(10,java.sql.Types.FLOAT);
      }
      else
      {
        statement.setFloat(10,Money.toFloatObject(step.getWeightValue1()));
      }
      statement.setString(11,step.getWeightOperator2());
      if (step.getWeightValue2()==null)
      {
        statement.setNull(12,java.sql.Types.FLOAT);
      }
      else
      {
        statement.setFloat(12,Money.toFloatObject(step.getWeightValue2()));
      }
      statement.setString(13,step.getDescription());
      statement.executeUpdate();

    //--- Get last insert id
      ResultSet rs = statement.getGeneratedKeys();
      // If no generated key comes back, or the key is 0, an exception is thrown, so this method
      // never returns 0.
      int objid=0;
      if(rs.next())
        objid = rs.getInt(1);
      if(objid==0)
        throw new Exception("insert into test_strategie_step: objid ist 0.");
      return objid;
      }
      finally
      {
        statement.close();
      }
    }
    catch (Throwable throwable)
    {
      // The throw keyword tells the compiler this path ends here. rethrow always throws, so it
      // never actually returns a RuntimeException.
      throw rethrow(throwable);
    }
  }

  /**
   * Writes all 13 fields to the row whose objid equals getIndex(). The affected-row count is not
   * checked, so an index that matches no row changes nothing and raises no error.
   */
  public static void updateStep(DataRow obj) throws AppException
  {
    Database database=Database.getInstance();
    try
    {
      executeUpdate(database.getConnection(),(TestStrategieStep)obj);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nobj="+obj);
      throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally
    {
      database.cleanup();
    }
  }

  private static void executeUpdate(Connection connection,
                                    TestStrategieStep step)
    throws SQLException
  {
    // create statement
    PreparedStatement statement =
      connection.prepareStatement("update "+AppState.getInstance().getTablePrefix()+"test_strategie_step set test_strategie_id=?,pos=?,anz=?,bed_typ=?,bed_schw_operator1=?,bed_schw_wert1=?,bed_schw_operator2=?,bed_schw_wert2=?,bed_gew_operator1=?,bed_gew_wert1=?,bed_gew_operator2=?,bed_gew_wert2=?,bes=? where objid=?");
    try
    {
    statement.setInt(1,step.getStrategyId());
    statement.setInt(2,step.getPosition());
    statement.setString(3,step.getMaxCount());
    statement.setString(4,step.getConditionType());
    statement.setString(5,step.getThresholdOperator1());
    statement.setString(6,step.getThresholdValue1());
    statement.setString(7,step.getThresholdOperator2());
    statement.setString(8,step.getThresholdValue2());
    statement.setString(9,step.getWeightOperator1());
    if (step.getWeightValue1()==null)
    {
      statement.setNull(10,java.sql.Types.FLOAT);
    }
    else
    {
      statement.setFloat(10,Money.toFloatObject(step.getWeightValue1()));
    }
    statement.setString(11,step.getWeightOperator2());
    if (step.getWeightValue2()==null)
    {
      statement.setNull(12,java.sql.Types.FLOAT);
    }
    else
    {
      statement.setFloat(12,Money.toFloatObject(step.getWeightValue2()));
    }
    statement.setString(13,step.getDescription());
    statement.setInt(14,step.getIndex());
    statement.executeUpdate();
    }
    finally
    {
      statement.close();
    }
  }

  /**
   * Deletes by getIndex(). As with update, nothing is reported when no row matches. The error
   * message here differs from the other methods' messages.
   */
  public static void deleteStep(DataRow dataObject) throws AppException
  {
    Database database=Database.getInstance();
    try
    {
      executeDelete(database.getConnection(),(TestStrategieStep)dataObject);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nobj="+dataObject);
      throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. "
                             +"Bitte werden Sie sich an Support.");
    }
    finally
    {
      database.cleanup();
    }
  }

  private static void executeDelete(Connection connection,
                                    TestStrategieStep step)
    throws SQLException
  {
  // create statement
    PreparedStatement statement =
    connection.prepareStatement("delete from "+AppState.getInstance().getTablePrefix()+"test_strategie_step where objid=?");
    try
    {
    statement.setInt(1,step.getIndex());
    statement.executeUpdate();
    }
    finally
    {
      statement.close();
    }
  }

  /**
   * Overwrites the given object's fields with the stored row. The AppException catch comes before
   * the general catch, so messages such as "Objekt existiert nicht." reach the caller instead of
   * the generic portal message. Cleanup still runs in both cases.
   */
  public static void refreshStep(DataRow dataObject) throws AppException
  {
    Database database = Database.getInstance();
    try
    {
      loadStepInto(database.getConnection(),
                   (TestStrategieStep) dataObject);
    }
    catch (AppException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nobj="+dataObject);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
                             +"Bitte versuchen Sie es erneut sp\u00e4ter "
                             +"oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      database.cleanup();
    }
  }

  private static void loadStepInto(Connection connection,
                                   TestStrategieStep step)
    throws SQLException,AppException
  {
    // The index is concatenated into the SQL as an int, not bound as a parameter.
    String sql=
      "select objid,test_strategie_id,pos,anz,bed_typ,bed_schw_operator1,bed_schw_wert1,bed_schw_operator2,bed_schw_wert2,bed_gew_operator1,bed_gew_wert1,bed_gew_operator2,bed_gew_wert2,bes"
      +" from "+AppState.getInstance().getTablePrefix()+"test_strategie_step"
      +"  where objid = "+step.getIndex();
    Statement statement=connection.createStatement();
    try
    {
    ResultSet resultSet=statement.executeQuery(sql);
    boolean rowFound=false;
    // Fields are copied only when the row's objid equals the index again. rowFound is set for any
    // returned row, so the exception fires only when the query returns no rows at all.
    while (resultSet.next())
    {
      rowFound=true;
      if(resultSet.getInt("objid")==step.getIndex())
      {
        step.setStrategyId(resultSet.getInt("test_strategie_id"));
        step.setPosition(resultSet.getInt("pos"));
        step.setMaxCount(resultSet.getString("anz"));
        step.setConditionType(resultSet.getString("bed_typ"));
        step.setThresholdOperator1(resultSet.getString("bed_schw_operator1"));
        step.setThresholdValue1(resultSet.getString("bed_schw_wert1"));
        step.setThresholdOperator2(resultSet.getString("bed_schw_operator2"));
        step.setThresholdValue2(resultSet.getString("bed_schw_wert2"));
        step.setWeightOperator1(resultSet.getString("bed_gew_operator1"));
        // getFloat returns 0 for SQL NULL, so wasNull, called right after that read, tells a
        // stored 0 from NULL. A NULL is written back as null here so that a stale weight in the
        // reused object is cleared.
        float wertNumeric=resultSet.getFloat("bed_gew_wert1");
        if (!resultSet.wasNull())
        {
          step.setWeightValue1(Money.fromFloat(wertNumeric));
        }
        else
        {
          step.setWeightValue1(null);
        }
        step.setWeightOperator2(resultSet.getString("bed_gew_operator2"));
        wertNumeric=resultSet.getFloat("bed_gew_wert2");
        if (!resultSet.wasNull())
        {
          step.setWeightValue2(Money.fromFloat(wertNumeric));
        }
        else
        {
          step.setWeightValue2(null);
        }
        step.setDescription(resultSet.getString("bes"));
      }
    }
    if (!rowFound)
    {
      throw new AppException("Objekt existiert nicht.");
    }
    }
    finally
    {
      statement.close();
    }
  }

  /**
   * Returns null when no row has the id, whereas refreshStep throws when the row is missing.
   */
  public static TestStrategieStep findStepById(int id) throws AppException
  {
    Database database = Database.getInstance();
    try
    {
      return queryStepById(database.getConnection(),id);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                              +"\nid="+id);
      throw new AppException("Portal ist nicht verf\u00fcgbar. "
                             +"Bitte versuchen Sie es erneut sp\u00e4ter "
                             +"oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      database.cleanup();
    }
  }

  private static TestStrategieStep queryStepById(Connection connection,
                                                 int id)
    throws SQLException
  {
    String sql=
      "select objid,test_strategie_id,pos,anz,bed_typ,bed_schw_operator1,bed_schw_wert1,bed_schw_operator2,bed_schw_wert2,bed_gew_operator1,bed_gew_wert1,bed_gew_operator2,bed_gew_wert2,bes"
      +" from "+AppState.getInstance().getTablePrefix()+"test_strategie_step"
      +"  where objid = "+id;
    Statement statement=connection.createStatement();
    TestStrategieStep step=null;
    try
    {
    ResultSet resultSet=statement.executeQuery(sql);
    while (resultSet.next())
    {
      // Creates a new object for each row, so if several rows came back, the last one would win.
      // The index is taken from the argument, not from the objid column.
      step = new TestStrategieStep();
      step.setIndex(id);
      step.setStrategyId(resultSet.getInt("test_strategie_id"));
      step.setPosition(resultSet.getInt("pos"));
      step.setMaxCount(resultSet.getString("anz"));
      step.setConditionType(resultSet.getString("bed_typ"));
      step.setThresholdOperator1(resultSet.getString("bed_schw_operator1"));
      step.setThresholdValue1(resultSet.getString("bed_schw_wert1"));
      step.setThresholdOperator2(resultSet.getString("bed_schw_operator2"));
      step.setThresholdValue2(resultSet.getString("bed_schw_wert2"));
      step.setWeightOperator1(resultSet.getString("bed_gew_operator1"));
      float wertNumeric=resultSet.getFloat("bed_gew_wert1");
      // There is no else branch here: on NULL the weight simply keeps the new object's initial
      // value.
      if (!resultSet.wasNull())
      {
        step.setWeightValue1(Money.fromFloat(wertNumeric));
      }
      step.setWeightOperator2(resultSet.getString("bed_gew_operator2"));
      wertNumeric=resultSet.getFloat("bed_gew_wert2");
      if (!resultSet.wasNull())
      {
        step.setWeightValue2(Money.fromFloat(wertNumeric));
      }
      step.setDescription(resultSet.getString("bes"));
    }
    }
    finally
    {
      statement.close();
    }
    return step;
  }

  private static String orderClause(int variant)
  {
    //--- Sortierspalten der Variante ermitteln ----------------------------------
    String sep = TableDispatcher.isSortAscending("test_strategie_step", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    // Builds one direction for all columns. For example, in ascending mode the sort columns
    // ["-1","pos","-5"] give " order by createdt ASC,pos ASC,length(objnummer) ASC,objnummer ASC".
    // Here "-1" to "-4" map straight to real names, without the "-6"/"-7" step used in
    // buildColumns.
    List rows=TableDispatcher.getSortColumns("test_strategie_step",variant);
    String orderList=null;
    Iterator i=rows.iterator();
    while (i.hasNext())
    {
      ColumnSpec row=(ColumnSpec)i.next();
      String column=row.getField();
      //--- Pseudo-Feldnamen ersetzen --------------------------------------------
      if (column.equals("-1")||column.equals("-2"))
      {
        column="createdt";
      }
      else if (column.equals("-3")||column.equals("-4"))
      {
        column="updatedt";
      }
      else if (column.equals("-5"))
      {//Nummer
        // Sorting by length before the value puts shorter numbers first, so "9" comes before "10"
        // even though a plain text sort would reverse them. Both parts get the same direction.
        column="length(objnummer)" + sep + "objnummer";
      }
      //--- Reihenfolge hinzufuegen ------------------------------------------------
      if (orderList==null)
      {
        orderList=column;
      }
      else
      {
        orderList+=sep+column;
      }
    }
    //--- Keine Sortierspalten: keine Sortierung -------------------------------
    if (orderList==null)
      return "";
    //--- Sortierreihenfolge ---------------------------------------------------
    String order;
    // The last column gets the same direction as the separators above, taken from a second
    // isSortAscending call.
    if (TableDispatcher.isSortAscending("test_strategie_step",variant))
    {
      order=" order by "+orderList+" ASC";
    }
    else
    {
      order=" order by "+orderList+" DESC";
    }
    return order;
  }

/////////////////////////////// support /////////////////////////////////

    /**
     * Wirft die Ausnahme ungeprueft weiter.
     */
    private static <T extends Throwable> RuntimeException rethrow
            (Throwable throwable) throws T {
      // At the call site T is inferred as RuntimeException, so the compiler needs no throws
      // clause. Because generics are erased, the cast does nothing at runtime and the original
      // throwable is thrown unchanged.
      throw (T)throwable;
    }
}
