/*
 * Reads and writes rows of the prefixed table spesen_abr_vma as SettlementMealAllowance objects,
 * keyed by the objid column that each object holds as its index. Each public method takes a
 * connection from the Database singleton and hands it to a private helper. On failure it prints
 * the exception, passes it to AppState.reportTcpError and throws an AppException with a
 * user-facing message. It always calls Database.cleanup in a finally block. query assembles its
 * SELECT from per-variant column and sort definitions in TableDispatcher plus caller-supplied
 * conditions, while insert stores the generated objid on the object so later update, delete and
 * refresh calls hit that row.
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

import lombok.SneakyThrows;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dictionary.SettlementMealAllowance;
import obviza.db.mapping.TravelDayColumns;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class ExpenseSettlementItemDao {

  private static final List allColumns = Arrays.asList(
    new String[] {"objid", "spesen_abr_id", "datum", "reisezeit", "land", "stunden", "betrag", "abz_fr", "abz_mittag", "abz_abend", "auszahlungsbetrag"}
    );

  /**
   * Always placed first in the selected column list, so every variant's query fetches the row key
   * and the parent settlement id even if the variant does not list them.
   */
  private static final List keyColumns = Arrays.asList(
    new String[] { "objid", "spesen_abr_id" });

  /**
   * Runs a list query for one display variant and returns SettlementMealAllowance items; any
   * failure, including a bad condition fragment, becomes the generic "not available" AppException
   * after being reported with the variant, conditions and limit.
   */
  public static List query(int variante, List bedingungen, int maxres) throws AppException {
    Database db = Database.getInstance();
    List objekte = null;
    try {
      Connection conn = db.getConnection();
      objekte = selectItems(conn, variante, bedingungen, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
    return objekte;
  }

  /**
   * The SQL is assembled in a fixed order (select list, table, where, order by, limit), so each
   * helper must return text that fits its slot: buildWhereClause returns "" or "where ...", and
   * buildOrderBy and limitClause return "" or a clause with a leading space.
   */
  private static List selectItems(Connection conn, int variante, List bedingungen, int maxres) throws SQLException {
    List items = new ArrayList();

    List columns = selectColumns(variante);

    StringBuilder sb = new StringBuilder();
    sb.append("select ").append(joinColumns(columns));
    sb.append(" from ").append(AppState.getInstance().getTablePrefix()).append("spesen_abr_vma");
    sb.append(" ").append(buildWhereClause(bedingungen));
    sb.append(buildOrderBy(variante));
    sb.append(limitClause(maxres));

    Statement st1 = conn.createStatement();
    try {
    ResultSet rs1 = st1.executeQuery(sb.toString());

    while (rs1.next()) {
      SettlementMealAllowance item = new SettlementMealAllowance();
      // Each selected column is copied into the item by TravelDayColumns using the same name used
      // in the select list, so codes -6 and -7 reach it as codes, not as createdt and updatedt.
      for (Iterator it = columns.iterator(); it.hasNext(); ) {
        String columnName = (String)it.next();
        TravelDayColumns.setFromResultSet(item, columnName, rs1);
      }
      items.add(item);
    }
    } finally {
      st1.close();
    }
    return items;
  }

  /**
   * Merges the key columns with the variant's column specs, normalising the two creation-date
   * codes to -6 and the two update-date codes to -7. For example, specs datum, -1, -2 give objid,
   * spesen_abr_id, datum, -6.
   */
  private static List selectColumns(int var) {
    List columns = new ArrayList(keyColumns);
    List vardef =  TableDispatcher.getColumns("spesen_abr_vma", var);
    for (Iterator it2 = vardef.iterator(); it2.hasNext(); ) {
      ColumnSpec cs = (ColumnSpec)it2.next();
      String columnName = cs.getName();
      // codes -1/-2 stand for the creation date, -3/-4 for the update date
      if (columnName.equals("-1") || columnName.equals("-2")) {
        columnName = "-6";
      } else if (columnName.equals("-3") || columnName.equals("-4")) {
        columnName = "-7";
      }
      // The duplicate check keeps -1 and -2 (or -3 and -4) from both producing a -6 (or -7) entry,
      // and skips key columns the variant repeats.
      if (! columns.contains(columnName)) {
        columns.add(columnName);
      }
    }
    return columns;
  }

  /**
   * Turns the column codes into a comma-separated select list, swapping -6, -7 and -5 for their
   * real column names; objid, spesen_abr_id, datum, -6 becomes
   * "objid,spesen_abr_id,datum,createdt".
   */
  private static String joinColumns(List columns) {
    String result = "";
    for (Iterator it2 = columns.iterator(); it2.hasNext(); ) {
      String columnName = (String)it2.next();
      if (! result.isEmpty()) {
        result += ",";
      }
      if (columnName.equals("-6")) { // createdt
        columnName = "createdt";
      } else if (columnName.equals("-7")) { // updatedt
        columnName = "updatedt";
      } else if (columnName.equals("-5")) { // objnummer
        columnName = "objnummer";
      }
      result += columnName;
    }
    return result;
  }

  /**
   * Joins the caller's raw SQL fragments with " and " and prefixes "where"; ["a=1", "b=2"] gives
   * "where a=1 and b=2", while a null or empty list gives "" so no where clause is emitted.
   */
  private static String buildWhereClause(List bedingungen) {
    String result = null;
    if (bedingungen == null || bedingungen.isEmpty()) {
      result = "";
    } else {
      for (Iterator it2 = bedingungen.iterator(); it2.hasNext(); ) {
        String s = (String)it2.next();
        if (result == null) {
          result = s;
        } else {
          result += " and " + s;
        }
      }
      if (result != null) {
        result = "where " + result;
      }
    }
    return result;
  }

  /**
   * Asks for one row more than maxres, so 50 yields " limit 51" and the caller may receive up to
   * 51 items; zero or a negative value means no limit.
   */
  private static String limitClause(int maxres) {
    String result = "";
    if (maxres > 0) {
      result = " limit " + (maxres + 1);
    }
    return result;
  }

  /**
   * The cast means a DataRow of any other type fails inside the try and is reported as a save
   * failure.
   */
  public static int insert(DataRow idr) throws AppException {
    Database db = Database.getInstance();
    int genKey = 0;
    try {
      Connection conn = db.getConnection();
      SettlementMealAllowance item = (SettlementMealAllowance)idr;
      genKey = insertRow(conn, item);
      // Storing the generated key on the item is what lets later update, delete and refresh calls
      // address the new row by objid.
      item.setIndex(genKey);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + idr);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
    return genKey;
  }

  /**
   * SneakyThrows lets the SQLExceptions and the plain Exception below escape without a throws
   * clause; insert catches them all as Exception.
   */
  @SneakyThrows
  private static int insertRow(Connection conn, SettlementMealAllowance item) {
    PreparedStatement st;
    ResultSet key;
    int genKey = 0;
    // objid is left out of the column list so the database generates it, and RETURN_GENERATED_KEYS
    // makes that value readable after the insert.
    st = conn.prepareStatement(
      "insert into " + AppState.getInstance().getTablePrefix() + "spesen_abr_vma" +
      "(spesen_abr_id,datum,reisezeit,land,stunden,betrag,abz_fr,abz_mittag,abz_abend,auszahlungsbetrag)" +
      " values (?,?,?,?,?,?,?,?,?,?)",
      Statement.RETURN_GENERATED_KEYS);
    try {
    st.setInt(1, item.getEntryId());
    st.setDate(2, DateUtils.toSqlDate(item.getDate()));
    // Each nullable numeric field is written as SQL NULL when absent and otherwise converted
    // through Money.toFloatObject; the three deduction flags are always written as booleans.
    if (item.getReisezeit() == null) {
      st.setNull(3, java.sql.Types.FLOAT);
    } else {
      st.setFloat(3, Money.toFloatObject(item.getReisezeit()));
    }
    st.setString(4, item.getLand());
    if (item.getStunden() == null) {
      st.setNull(5, java.sql.Types.FLOAT);
    } else {
      st.setFloat(5, Money.toFloatObject(item.getStunden()));
    }
    if (item.getBetrag() == null) {
      st.setNull(6, java.sql.Types.FLOAT);
    } else {
      st.setFloat(6, Money.toFloatObject(item.getBetrag()));
    }
    st.setBoolean(7, item.isAbzFr());
    st.setBoolean(8, item.isAbzMittag());
    st.setBoolean(9, item.isAbzAbend());
    if (item.getAuszahlungsbetrag() == null) {
      st.setNull(10, java.sql.Types.FLOAT);
    } else {
      st.setFloat(10, Money.toFloatObject(item.getAuszahlungsbetrag()));
    }
    st.executeUpdate();
    key = st.getGeneratedKeys();
    if (key.next()) {
      genKey = key.getInt(1);
    }
    // A missing generated key leaves genKey at 0, and 0 is rejected here, so a successful return
    // always carries a non-zero objid.
    if (genKey == 0) {
      throw new Exception("insert into spesen_abr_vma: objid ist 0.");
    }
    return genKey;
    } finally {
      st.close();
    }
  }

  public static void update(DataRow idr) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      updateRow(conn, (SettlementMealAllowance) idr);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + idr);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  /**
   * Rewrites every data column of the row whose objid equals the item's index, with the same null
   * handling as insertRow; the affected-row count is not checked, so an index matching no row
   * completes without error.
   */
  private static void updateRow(Connection conn, SettlementMealAllowance item) throws SQLException {
    PreparedStatement st1 = conn.prepareStatement(
      "update " +AppState.getInstance().getTablePrefix()+"spesen_abr_vma" +
      " set spesen_abr_id=?,datum=?,reisezeit=?,land=?,stunden=?,betrag=?,abz_fr=?,abz_mittag=?,abz_abend=?,auszahlungsbetrag=?" +
      " where objid=?"
      );
    try {
    st1.setInt(1, item.getEntryId());
    st1.setDate(2, DateUtils.toSqlDate(item.getDate()));
    if (item.getReisezeit() == null) {
      st1.setNull(3, java.sql.Types.FLOAT);
    } else {
      st1.setFloat(3, Money.toFloatObject(item.getReisezeit()));
    }
    st1.setString(4, item.getLand());
    if (item.getStunden() == null) {
      st1.setNull(5, java.sql.Types.FLOAT);
    } else {
      st1.setFloat(5, Money.toFloatObject(item.getStunden()));
    }
    if (item.getBetrag() == null) {
      st1.setNull(6, java.sql.Types.FLOAT);
    } else {
      st1.setFloat(6, Money.toFloatObject(item.getBetrag()));
    }
    st1.setBoolean(7, item.isAbzFr());
    st1.setBoolean(8, item.isAbzMittag());
    st1.setBoolean(9, item.isAbzAbend());
    if (item.getAuszahlungsbetrag() == null) {
      st1.setNull(10, java.sql.Types.FLOAT);
    } else {
      st1.setFloat(10, Money.toFloatObject(item.getAuszahlungsbetrag()));
    }
    st1.setInt(11, item.getIndex());
    st1.executeUpdate();
    } finally {
      st1.close();
    }
  }

  public static void delete(DataRow idr) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      deleteRow(conn, (SettlementMealAllowance)idr);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + idr);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Deletes only by objid, so spesen_abr_id on the item plays no part in which row is removed.
   */
  private static void deleteRow(Connection conn, SettlementMealAllowance item) throws SQLException {
    PreparedStatement st1 = conn.prepareStatement(
      "delete from " +AppState.getInstance().getTablePrefix()+"spesen_abr_vma" +
      " where objid=?"
      );
    try {
    st1.setInt(1, item.getIndex());
    st1.executeUpdate();
    } finally {
      st1.close();
    }
  }

  public static void refresh(DataRow idr) throws AppException {
    Database db = Database.getInstance();
    try {
    Connection conn = db.getConnection();
    refreshRow(conn, (SettlementMealAllowance)idr);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + idr);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Overwrites the given object's fields in place from the stored row. A null float column sets
   * the field to null, so values cleared in the database are also cleared on the object.
   */
  private static void refreshRow(Connection conn, SettlementMealAllowance obj) throws SQLException, AppException {
    SettlementMealAllowance item = obj;
    StringBuilder sb1 = new StringBuilder();
    sb1.append("select objid,spesen_abr_id,datum,reisezeit,land,stunden,betrag,abz_fr,abz_mittag,abz_abend,auszahlungsbetrag from ").append(AppState.getInstance().getTablePrefix()).append("spesen_abr_vma").append("  where objid = ").append(obj.getIndex());
    Statement st1 = conn.createStatement();
    try {
    ResultSet rs1 = st1.executeQuery(sb1.toString());
    boolean found = false;
    while (rs1.next()) {
      found = true;
      // found is set for any returned row, but fields are copied only when the row's objid matches
      // the index.
      if (rs1.getInt("objid") == obj.getIndex()) {
        item.setEntryId(rs1.getInt("spesen_abr_id"));
        item.setDate(rs1.getDate("datum"));
        { float reisezeit = rs1.getFloat("reisezeit"); item.setReisezeit(rs1.wasNull() ? null : Money.fromFloat(reisezeit)); }
        item.setLand(rs1.getString("land"));
        { float stunden = rs1.getFloat("stunden"); item.setStunden(rs1.wasNull() ? null : Money.fromFloat(stunden)); }
        { float betrag = rs1.getFloat("betrag"); item.setBetrag(rs1.wasNull() ? null : Money.fromFloat(betrag)); }
        item.setAbzFr(rs1.getBoolean("abz_fr"));
        item.setAbzMittag(rs1.getBoolean("abz_mittag"));
        item.setAbzAbend(rs1.getBoolean("abz_abend"));
        { float auszahlungsbetrag = rs1.getFloat("auszahlungsbetrag"); item.setAuszahlungsbetrag(rs1.wasNull() ? null : Money.fromFloat(auszahlungsbetrag)); }
      }
    }
    // No row for the index means the object was deleted or never inserted; this is reported as an
    // AppException rather than leaving stale data silently.
    if (!found) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      st1.close();
    }
  }

  /**
   * Returns null when no row has the given objid; only database errors raise an AppException.
   */
  public static SettlementMealAllowance findById(int id) throws AppException {
    Database db = Database.getInstance();
    SettlementMealAllowance item = null;
    try {
      Connection conn = db.getConnection();
      item = selectById(conn, id);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
    return item;
  }

  /**
   * Unlike refreshRow, a null float column skips the setter, so that field keeps whatever a fresh
   * SettlementMealAllowance starts with. The index comes from the id argument rather than the
   * result set.
   */
  private static SettlementMealAllowance selectById(Connection conn, int id) throws SQLException {
    StringBuilder sb1 = new StringBuilder();
    sb1.append("select objid,spesen_abr_id,datum,reisezeit,land,stunden,betrag,abz_fr,abz_mittag,abz_abend,auszahlungsbetrag from ").append(AppState.getInstance().getTablePrefix()).append("spesen_abr_vma").append("  where objid = ").append(id);
    Statement st1 = conn.createStatement();
    SettlementMealAllowance item = null;
    try {
    ResultSet rs1 = st1.executeQuery(sb1.toString());
    while (rs1.next()) {
      item = new SettlementMealAllowance();
      item.setIndex(id);
      { item.setEntryId(rs1.getInt("spesen_abr_id")); }
      { item.setDate(rs1.getDate("datum")); }
      { float reisezeit = rs1.getFloat("reisezeit"); if (! rs1.wasNull()) item.setReisezeit(Money.fromFloat(reisezeit)); }
      item.setLand(rs1.getString("land"));
      { float stunden = rs1.getFloat("stunden"); if (! rs1.wasNull()) item.setStunden(Money.fromFloat(stunden)); }
      { float betrag = rs1.getFloat("betrag"); if (! rs1.wasNull()) item.setBetrag(Money.fromFloat(betrag)); }
      { item.setAbzFr(rs1.getBoolean("abz_fr")); }
      { item.setAbzMittag(rs1.getBoolean("abz_mittag")); }
      { item.setAbzAbend(rs1.getBoolean("abz_abend")); }
      { float auszahlungsbetrag = rs1.getFloat("auszahlungsbetrag"); if (! rs1.wasNull()) item.setAuszahlungsbetrag(Money.fromFloat(auszahlungsbetrag)); }
    }
    } finally {
      st1.close();
    }
    return item;
  }

  /**
   * Builds the ORDER BY from the variant's sort columns, mapping the date codes to createdt or
   * updatedt and expanding -5 into two keys so objnummer sorts by length first, which puts "9"
   * before "10". Ascending with datum and -5 gives " order by datum ASC,length(objnummer)
   * ASC,objnummer ASC"; with no sort columns it returns "".
   */
  private static String buildOrderBy(int var) {
    String orderby = null;
    String sep = TableDispatcher.isSortAscending("spesen_abr_vma", var) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List vardef = TableDispatcher.getSortColumns("spesen_abr_vma", var);
    for (Iterator it2 = vardef.iterator(); it2.hasNext(); ) {
      ColumnSpec cs = (ColumnSpec)it2.next();
      String colname = cs.getName();
      if (colname.equals("-1") || colname.equals("-2")) {
        colname = "createdt";
      } else if (colname.equals("-3") || colname.equals("-4")) {
        colname = "updatedt";
      } else if (colname.equals("-5")) {
        colname = "length(objnummer)" + sep + "objnummer";
      }
      if (orderby == null) {
        orderby = colname;
      } else {
        orderby += sep + colname;
      }
    }
    if (orderby == null) {
      return "";
    }
    // The last column has no separator after it, so its direction is appended here, and it always
    // matches the one used in sep.
    if (TableDispatcher.isSortAscending("spesen_abr_vma", var)) {
      return " order by " + orderby + " ASC";
    }
    return " order by " + orderby + " DESC";
  }
}
