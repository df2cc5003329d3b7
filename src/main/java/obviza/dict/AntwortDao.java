/*
 * Reads and writes rows of the prefixed test_dict_antwort table as DictAnswer objects. Each public
 * method gets a connection from the Database singleton, hands it to a private helper and calls
 * cleanup in finally. Any failure is printed, reported through AppState.reportTcpError together
 * with the inputs, and rethrown as an AppException carrying a user-facing message. List queries
 * build their SQL text from a column list, condition strings joined with "and", an order clause
 * and a limit, and map the numeric column codes to real column names. Insert, update and delete
 * bind the same five value columns in a fixed order on prepared statements.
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.TestDictAufgabeRow;
import obviza.dictionary.DictAnswer;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class AntwortDao {

  /**
   * All six table columns; findAnswersOrdered uses this one list both for the select text and for
   * copying each row, so both steps see the same columns in the same order.
   */
  private static final List allColumns = Arrays.asList("objid",
      "createdt", "updatedt",
      "test_dict_aufgabe_id", "antwort", "richtig");

  /**
   * Always selected by findAnswers, ahead of any columns the variant adds; buildColumnList copies
   * it rather than adding to it, since an Arrays.asList list cannot grow.
   */
  private static final List defaultColumns = Arrays.asList("objid",
      "test_dict_aufgabe_id", "richtig");

  /**
   * variante selects extra columns and the sort order through TableDispatcher; bedingungen are SQL
   * condition strings pasted into the where clause; maxres of zero or less means no limit.
   */
  public static List findAnswers(int variante, List bedingungen, int maxres)
      throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      return queryAnswers(dbc, variante, bedingungen, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
          e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen
              + "\nmaxres=" + maxres);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter "
              + "oder wenden Sie sich an unseren Support.");

    } finally {
      // Runs on success and on failure, after the return value has already been computed.
      database.cleanup();
    }
  }

  private static List queryAnswers(Connection dbc, int variante,
      List bedingungen, int maxres) throws SQLException {
    List objs = new ArrayList();
    // The list keeps the codes -6 and -7 as they are; only joinColumns turns them into names for
    // the SQL text, so setFromResultSet receives the codes.
    List kolonnen = buildColumnList(variante);
    // Example: bedingungen ["richtig=1"], maxres 10 and no sort columns give "select
    // objid,test_dict_aufgabe_id,richtig from <prefix>test_dict_antwort where richtig=1 limit 11".
    String sql = "select " + joinColumns(kolonnen) + " from "
        + AppState.getInstance().getTablePrefix() + "test_dict_antwort" + " "
        + buildWhereClause(bedingungen)
        + buildOrderBy(variante)
        + buildLimitClause(maxres);

    Statement dbs = dbc.createStatement();
    try {
    ResultSet dbr = dbs.executeQuery(sql);
    while (dbr.next()) {
      DictAnswer answer = new DictAnswer();
      for (Iterator ki = kolonnen.iterator(); ki.hasNext(); ) {
        String k = (String) ki.next();
        TestDictAufgabeRow.setFromResultSet(answer, k, dbr);
      }
      objs.add(answer);
    }
    } finally {
      // Under JDBC, closing the statement also closes its result set.
      dbs.close();
    }
    return objs;
  }

  // Column codes -1/-2 stand for createdt (-6), -3/-4 for updatedt (-7).
  private static List buildColumnList(int variante) {
    // Order is the default columns first, then the variant columns in dispatcher order.
    List kolonnen = new ArrayList(defaultColumns);
    List anskolonnen = TableDispatcher.getColumns("test_dict_antwort", variante);
    for (Iterator ki = anskolonnen.iterator(); ki.hasNext(); ) {
      ColumnSpec obj = (ColumnSpec) ki.next();
      String k = obj.getName();
      if (k.equals("-1") || k.equals("-2")) k = "-6";
      else if (k.equals("-3") || k.equals("-4")) k = "-7";
      // The check runs after mapping, so -1 and -2 together add -6 only once, and a variant column
      // that repeats a default one is skipped.
      if (kolonnen.contains(k)) continue;

      kolonnen.add(k);
    }
    return kolonnen;
  }

  /**
   * Produces a comma-separated select list; an empty list gives "". A -5 from a variant column
   * passes through buildColumnList unchanged and becomes objnummer here.
   */
  private static String joinColumns(List kolonnen) {
    String g = "";
    for (Iterator ki = kolonnen.iterator(); ki.hasNext(); ) {
      String k = (String) ki.next();
      // An empty g marks the first element, so the comma goes only between names.
      if (!g.isEmpty()) g += ",";

      if (k.equals("-6")) k = "createdt";
      else if (k.equals("-7")) k = "updatedt";
      else if (k.equals("-5")) k = "objnummer";
      g += k;
    }
    return g;
  }

  private static String buildWhereClause(List bedingungen) {
    // Returns "" for no conditions, so the query then has no where clause.
    if (bedingungen == null || bedingungen.isEmpty()) return "";
    String g = null;
    for (Iterator bi = bedingungen.iterator(); bi.hasNext(); ) {
      String b = (String) bi.next();
      // Conditions are joined exactly as given, without added parentheses; ["x=1","y=2"] gives
      // "where x=1 and y=2".
      if (g == null) g = b;
      else g += " and " + b;
    }
    // There is no leading space here; the callers put one before it.
    if (g != null) g = "where " + g;
    return g;
  }

  private static String buildLimitClause(int maxres) {
    if (maxres <= 0) return "";
    else {
      // Asks for one row more than maxres, so up to maxres+1 rows come back; maxres 50 gives "
      // limit 51".
      maxres += 1;
      return " limit " + maxres;
    }
  }

  /**
   * Always selects allColumns; orderby_felds is raw order-by text appended as given, and null or
   * empty means no ordering.
   */
  public static List findAnswersOrdered(List bedingungen, String orderby_felds,
      int maxres) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      return queryAnswersOrdered(dbc, bedingungen, orderby_felds, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(
          e.toString() + "\nbedingungen=" + bedingungen + "\norderby_felds="
              + orderby_felds + "\nmaxres=" + maxres);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter "
              + "oder wenden Sie sich an unseren Support.");

    } finally {
      database.cleanup();
    }
  }

  private static List queryAnswersOrdered(Connection dbc, List bedingungen,
      String orderby_felds, int maxres) throws SQLException {
    List objs = new ArrayList();
    String orderby = "";
    if (orderby_felds != null && !orderby_felds.isEmpty()) orderby =
        " order by " + orderby_felds;

    String sql = "select " + joinColumns(allColumns) + " from "
        + AppState.getInstance().getTablePrefix() + "test_dict_antwort" + " "
        + buildWhereClause(bedingungen) + orderby + buildLimitClause(maxres);

    Statement dbs = dbc.createStatement();
    try {
    ResultSet dbr = dbs.executeQuery(sql);
    while (dbr.next()) {
      DictAnswer answer = new DictAnswer();
      for (Iterator ki = allColumns.iterator(); ki.hasNext(); ) {
        String k = (String) ki.next();
        TestDictAufgabeRow.setFromResultSet(answer, k, dbr);
      }
      objs.add(answer);
    }
    } finally {
      dbs.close();
    }
    return objs;
  }

  public static int insert(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      DictAnswer row = (DictAnswer) obj;
      int rowid = insertRow(dbc, row);
      // The generated objid is written back into the object, so a later update, delete or reload
      // by objid finds this row.
      row.setIndex(rowid);
      return rowid;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(
          Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    }
  }

  private static int insertRow(Connection dbc, DictAnswer obj)
      throws Exception {
    // objid is left out of the column list so that the database generates it, and
    // RETURN_GENERATED_KEYS makes it readable afterwards.
    PreparedStatement dbs = dbc.prepareStatement("insert into "
        + AppState.getInstance().getTablePrefix() + "test_dict_antwort"
        + "(createdt,updatedt,test_dict_aufgabe_id,antwort,richtig)"
        + " values (?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
    int dbId = 0;
    try {

    // Placeholders are bound in the same order as the column list above; the two must change
    // together.
    int p = 1;
    dbs.setTimestamp(p++, obj.getCreatedAtTimestamp());
    dbs.setTimestamp(p++, obj.getUpdatedAtTimestamp());
    dbs.setInt(p++, obj.getDictTaskId());
    dbs.setString(p++, obj.getAnswer());
    dbs.setBoolean(p++, obj.isCorrect());

    dbs.executeUpdate();

    ResultSet result = dbs.getGeneratedKeys();

    if (result.next()) {
      dbId = result.getInt(1);
    }
    } finally {
      dbs.close();
    }

    // A driver that returns no key leaves dbId at 0. This throws only after the statement has been
    // closed, and insert turns it into the save-failed AppException.
    if (dbId == 0) {
      throw new Exception(
          "insert into test_dict_antwort" + ": objid ist 0.");
    }
    return dbId;
  }

  public static void update(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      DictAnswer row = (DictAnswer) obj;
      updateRow(dbc, row);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(
          Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      database.cleanup();
    }
  }

  private static void updateRow(Connection dbc, DictAnswer obj)
      throws SQLException {
    // Overwrites all five value columns. An objid that matches no row changes nothing and raises
    // no error.
    PreparedStatement dbs = dbc.prepareStatement("update "
        + AppState.getInstance().getTablePrefix() + "test_dict_antwort"
        + " set createdt=?,updatedt=?,test_dict_aufgabe_id=?," +
        "antwort=?,richtig=?"
        + " where objid=?");
    try {

    int p = 1;
    dbs.setTimestamp(p++, obj.getCreatedAtTimestamp());
    dbs.setTimestamp(p++, obj.getUpdatedAtTimestamp());
    dbs.setInt(p++, obj.getDictTaskId());
    dbs.setString(p++, obj.getAnswer());
    dbs.setBoolean(p++, obj.isCorrect());
    // objid is bound last because the where placeholder comes after the five set placeholders.
    dbs.setInt(p++, obj.getIndex());

    dbs.executeUpdate();
    } finally {
      dbs.close();
    }
  }

  public static void delete(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      DictAnswer row = (DictAnswer) obj;
      deleteRow(dbc, row);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(
          "Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich "
              + "an Support.");
    } finally {
      database.cleanup();
    }
  }

  private static void deleteRow(Connection dbc, DictAnswer obj)
      throws SQLException {
    PreparedStatement dbs = dbc.prepareStatement("delete from "
        + AppState.getInstance().getTablePrefix() + "test_dict_antwort"
        + " where objid=?");
    try {

    int p = 1;
    // Only the index is used; the other fields of obj play no part.
    dbs.setInt(p++, obj.getIndex());

    dbs.executeUpdate();
    } finally {
      dbs.close();
    }
  }

  public static void reload(DataRow obj) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      DictAnswer row = (DictAnswer) obj;
      reloadRow(dbc, row);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter "
              + "oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static void reloadRow(Connection dbc, DictAnswer obj)
      throws SQLException, AppException {
    String sql =
        "select objid,createdt,updatedt,test_dict_aufgabe_id,antwort,richtig "
            + "from " + AppState.getInstance().getTablePrefix()
            + "test_dict_antwort" + "  where objid = " + obj.getIndex();
    Statement stmt = dbc.createStatement();
    try {
    ResultSet dbr = stmt.executeQuery(sql);
    // Stays true only when the query returns no row, which raises "Objekt existiert nicht."
    boolean inconsistency = true;
    while (dbr.next()) {
      // Fields are copied only from a row whose objid equals the object's index.
      if (dbr.getInt("objid") == obj.getIndex()) {
        obj.setCreatedAt(dbr.getTimestamp("createdt"));
        obj.setUpdatedAt(dbr.getTimestamp("updatedt"));
        obj.setDictTaskId(dbr.getInt("test_dict_aufgabe_id"));
        obj.setAnswer(dbr.getString("antwort"));
        obj.setCorrect(dbr.getBoolean("richtig"));
      }
      inconsistency = false;
    }
    if (inconsistency) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      stmt.close();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  public static DictAnswer findById(int id) throws AppException {
    Database database = Database.getInstance();
    try {
      Connection dbc = database.getConnection();
      return queryById(dbc, id);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
      throw new AppException(
          "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter "
              + "oder wenden Sie sich an unseren Support.");
    } finally {
      database.cleanup();
    }
  }

  private static DictAnswer queryById(Connection dbc, int id)
      throws SQLException {
    String sql =
        "select objid,createdt,updatedt,test_dict_aufgabe_id,antwort,richtig "
            + "from " + AppState.getInstance().getTablePrefix()
            + "test_dict_antwort" + "  where objid = " + id;
    Statement stmt = dbc.createStatement();
    DictAnswer obj = null;
    try {
    ResultSet dbr = stmt.executeQuery(sql);
    while (dbr.next()) {
      obj = new DictAnswer();
      // The index is taken from the argument, not read from the result set.
      obj.setIndex(id);
      obj.setCreatedAt(dbr.getTimestamp("createdt"));
      obj.setUpdatedAt(dbr.getTimestamp("updatedt"));
      obj.setDictTaskId(dbr.getInt("test_dict_aufgabe_id"));
      obj.setAnswer(dbr.getString("antwort"));
      obj.setCorrect(dbr.getBoolean("richtig"));
    }
    } finally {
      stmt.close();
    }
    return obj;
  }

  /**
   * Builds the order clause from the variant's sort columns, mapping -1 and -2 to createdt and -3
   * and -4 to updatedt; no sort columns give "".
   */
  private static String buildOrderBy(int variante) {
    String orderby = null;
    String sep = TableDispatcher.isSortAscending("test_dict_antwort", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List anskolonnen = TableDispatcher.getSortColumns("test_dict_antwort", variante);
    for (Iterator ki = anskolonnen.iterator(); ki.hasNext(); ) {
      ColumnSpec obj = (ColumnSpec) ki.next();
      String k = obj.getName();
      if (k.equals("-1") || k.equals("-2")) k = "createdt";
      else if (k.equals("-3") || k.equals("-4")) k = "updatedt";
      else if (k.equals("-5")) k = "length(objnummer)" + sep + "objnummer";
      if (orderby == null) orderby = k;
      else orderby += sep + k;
    }
    // Example: sort columns [-1, antwort], ascending, give " order by createdt ASC,antwort ASC";
    // -5 alone, descending, gives " order by length(objnummer) DESC,objnummer DESC".
    if (orderby == null) return "";

    if (TableDispatcher.isSortAscending("test_dict_antwort", variante)) {
      return " order by " + orderby + " ASC";
    } else {
      return " order by " + orderby + " DESC";
    }
  }

}
