/*
 * Reads and writes rows of the prefixed transaktion table, mapping each row to a
 * TransactionRecord. The public methods each borrow the shared Database instance, hand its
 * connection to one private worker that builds the SQL and runs it, and release the instance in a
 * finally block. Any failure is logged with the call's inputs and turned into an AppException with
 * a user-facing message. findTransactions builds its query from the dictionary settings read
 * through TableDispatcher for the given variante: the select list, the sort order, caller-supplied
 * where conditions and an optional row limit.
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
import obviza.dict.TableDispatcher;
import obviza.db.mapping.LockRowMapper;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Datenbankzugriffe auf die Tabelle transaktion. Die Bedingungen der
 * where-Klausel werden vom Aufrufer an findTransactions() uebergeben.
 */
public class TransactionDao {
  // Liste der Spaltennamen in der Transaktion-Tabelle.
  private static final List allColumns = Arrays.asList(
      new String[] {"objid","createdt","loginid","benutzer","tab","objid_lock" });
  // Spalten aus der Transaktion-Tabelle, die immer gelesen werden.
  private static final List baseColumns = Arrays.asList(
      // reformatter: off
      new String[] { 
          "objid", 
          "loginid" });
  // reformatter: on

  /**
   * Liefert Liste mit DataRow zurueck.
   * 
   * @param variante
   *          id des Dictionaries
   * @param addCond
   *          Bedingungen der where-Klausel ohne where-Statment.
   * @throws AppException
   */
  public static List findTransactions(int variante, List addCond, int maxObjs)
      throws AppException {
    // Every exception from the query, including a failed getConnection, is logged with variante,
    // conditions and limit, then replaced by a generic AppException; release runs on success and
    // on failure alike.
    Database dbPool = Database.getInstance();

    List rows = null;
    try {
      rows = queryTransactions(dbPool.getConnection(), variante, addCond, maxObjs);
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "variante=" + variante + "\n"
          + "bedingungen=" + addCond + "\n" + "maxres=" + maxObjs);
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      dbPool.release();
    }
    return rows;
  }

  private static List queryTransactions(Connection conn, int variante,
      List addCond, int maxObjs) throws SQLException {
    List rows = new ArrayList();
    // The list keeps the internal names from resolveColumns, so it can drive both the SQL text and
    // the per-column mapping below.
    List sels = resolveColumns(variante);
    // Each helper brings its own leading space or returns an empty string, so missing where, order
    // or limit parts leave valid SQL, e.g. "select objid,loginid from <prefix>transaktion " when
    // nothing else applies.
    String qry = "select " + joinColumns(sels) + " from " + AppState.getInstance().getTablePrefix()
        + "transaktion" + " " + buildWhere(addCond) + buildOrderBy(variante)
        + buildLimit(maxObjs);

    // Erstellt Statement
    Statement cursor = conn.createStatement();
    try {

    // Liest alle Zeilen in die ArrayList ein.
    ResultSet reader = cursor.executeQuery(qry);

    // A new record is filled per result row, so the list order is the database order set by
    // buildOrderBy.
    while (reader.next()) {
      TransactionRecord tx = new TransactionRecord();

      // Einlesen Basistabelle

      for (Iterator iter = sels.iterator(); iter.hasNext();) {
        // The mapper gets the internal name, which can be a code such as "-6" rather than the SQL
        // column name joinColumns put into the query.
        LockRowMapper.populate(tx, (String) iter.next(), reader);
      }

      rows.add(tx);
    }
    } finally {
      cursor.close();
    }
    return rows;
  }

  // Liefert Spalten fuer die select-Klausel
  private static List resolveColumns(int variante) {
    Iterator iter;
    // objid and loginid always come first; the dictionary columns for transaktion are appended
    // after them.
    List sels = new ArrayList(baseColumns);

    List cols = TableDispatcher.getColumns("transaktion", variante);
    for (iter = cols.iterator(); iter.hasNext();) {
      ColumnSpec spec = (ColumnSpec) iter.next();
      String name = spec.getName();
      // Both codes of a pair collapse into one code, so the pair selects the column once:
      // "-1","-2","benutzer" yields objid, loginid, -6, benutzer.
      if (name.equals("-1") || name.equals("-2")) {
        name = "-6"; // Datum der Erfassung
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "-7"; // Datum der Änderung
      }
      // The check keeps the list free of duplicates, including base columns that the dictionary
      // lists again.
      if (!sels.contains(name)) {
        sels.add(name);
      }
    }
    return sels;
  }

  // Liefert ausgewaehlte Spaltennamen comma separated in String.
  private static String joinColumns(List strings) {
    String joined = "";
    Iterator iter;
    for (iter = strings.iterator(); iter.hasNext();) {
      // A comma goes before every name except the first, giving "objid,loginid,createdt" with no
      // trailing comma.
      if (!joined.isEmpty()) {
        joined += ",";
      }
      String col = (String) iter.next();

      // Only the codes -6, -7 and -5 are translated here; any other name goes into the SQL
      // unchanged.
      if (col.equals("-6")) {
        col = "createdt";
      } else if (col.equals("-7")) {
        col = "updatedt";
      } else if (col.equals("-5")) {
        col = "objnummer";
      }
      joined += col;
    }
    return joined;
  }

  // Baut where-Klausel zusammen
  private static String buildWhere(List addCond) {
    String where = null;
    Iterator iter;

    // A null or empty list yields an empty string, so the query has no where clause.
    if (addCond == null || addCond.isEmpty()) {
      where = "";
    } else {
      // Conditions are joined with "and" in list order, e.g. ["a=1","b=2"] becomes "where a=1 and
      // b=2". Each entry is inserted into the SQL text as given.
      for (iter = addCond.iterator(); iter.hasNext();) {
        String cond = (String) iter.next();
        if (where == null) {
          where = cond;
        } else {
          where += " and " + cond;
        }
      }
      if (where != null) {
        where = "where " + where;
      }
    }
    return where;
  }

  // Baut die limit-Klausel
  private static String buildLimit(int maxObjs) {
    // Zero or a negative value means no limit.
    if (maxObjs <= 0) {
      return "";
    } else {
      // One row more than requested is fetched: maxObjs 50 gives " limit 51".
      return " limit " + (maxObjs + 1);
    }
  }

  
  /**
   * Speichert DataRow neu.
   * 
   * @throws AppException
   */
  public static int save(DataRow row) throws AppException {
    // A row that is not a TransactionRecord fails the cast inside the try and is reported as a
    // failed save.
    Database dbPool = Database.getInstance();
    int objid = 0;
    try {
      Connection conn = dbPool.getConnection();
      TransactionRecord tx = (TransactionRecord) row;
      objid = insertRecord(conn, tx);
      // The generated key is written back so that later update or delete calls on this record
      // address the new row.
      tx.setObjid(objid);
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "obj=" + row);
      throw new AppException(
          Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      dbPool.release();
    }
    return objid;
  }

  
  // Erzeugt und absendet insert-Statement 
  @SneakyThrows
  private static int insertRecord(Connection conn, TransactionRecord tx) {
    // objid is not part of the insert list; the database assigns it and returns it through the
    // generated keys.
    int objid = 0;
    String qry = "insert into "
        + AppState.getInstance().getTablePrefix()
        + "transaktion"
        + "(createdt,loginid,benutzer,tab,objid_lock) values (?,?,?,?,?)";
    // @SneakyThrows lets the checked exceptions below leave without a throws clause; save catches
    // them as Exception.
    PreparedStatement cursor = conn.prepareStatement(qry,
        Statement.RETURN_GENERATED_KEYS);
    try {
    cursor.setTimestamp(1, tx.getCreatedt());
    cursor.setInt(2, tx.getLoginid());
    cursor.setString(3, tx.getBenutzer());
    cursor.setString(4, tx.getTab());
    cursor.setInt(5, tx.getObjidLock());

    cursor.executeUpdate();
    ResultSet autoKey = cursor.getGeneratedKeys();
    if (autoKey.next()) {
      objid = autoKey.getInt(1);
    }
    // A missing or zero generated key is treated as a failed insert, so save never returns 0
    // normally.
    if (objid == 0) {
      throw new Exception("insert into transaktion: objid ist 0.");
    }
    return objid;
    } finally {
      cursor.close();
    }
  }

  /**
   * Updated DataRow in der Datenbank.
   * 
   * @throws AppException
   */
  public static void update(DataRow row) throws AppException {
    // Like save, any failure, including a wrong row type, ends as the same "could not be saved"
    // AppException.
    Database dbPool = Database.getInstance();
    try {
      Connection conn = dbPool.getConnection();
      TransactionRecord tx = (TransactionRecord) row;
      updateRecord(conn, tx);
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "obj=" + row);
      throw new AppException(
          Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      dbPool.release();
    }
  }

  /**
   * All five data columns are overwritten from the record and matched by objid alone.
   */
  private static void updateRecord(Connection conn, TransactionRecord tx)
      throws SQLException {
    String qry = "update "
        + AppState.getInstance().getTablePrefix()
        + "transaktion"
        + " set createdt=?,loginid=?,benutzer=?,tab=?,objid_lock=?"
        + " where objid=?";
    PreparedStatement pstm = conn.prepareStatement(qry);
    try {
    pstm.setTimestamp(1, tx.getCreatedt());
    pstm.setInt(2, tx.getLoginid());
    pstm.setString(3, tx.getBenutzer());
    pstm.setString(4, tx.getTab());
    pstm.setInt(5, tx.getObjidLock());
    pstm.setInt(6, tx.getObjid());
    // The affected row count is not checked, so an objid with no matching row ends without error.
    pstm.executeUpdate();
    } finally {
      pstm.close();
    }
  }

  /**
   * Loescht DataRow in der Datenbank.
   * 
   * @throws AppException
   */
  public static void delete(DataRow row) throws AppException {
    // The delete is matched by objid alone; a failure yields its own "could not be deleted"
    // message.
    Database dbPool = Database.getInstance();
    try {
      Connection conn = dbPool.getConnection();
      TransactionRecord tx = (TransactionRecord) row;
      deleteRecord(conn, tx);
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "obj=" + row);
      throw new AppException(
          "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      dbPool.release();
    }
  }

  // Loescht Eintrag aus Datenbank
  private static void deleteRecord(Connection conn, TransactionRecord tx)
      throws SQLException {
    String qry = "delete from " + AppState.getInstance().getTablePrefix() + "transaktion"
        + " where objid=?";
    PreparedStatement pstm = conn.prepareStatement(qry);
    try {
    pstm.setInt(1, tx.getObjid());
    pstm.executeUpdate();
    } finally {
      pstm.close();
    }
  }

  /**
   * Holt den aktuellen Zustand von row aus der Datenbank und speichert diesen
   * in row.
   * 
   * @param row
   *          das DataRow Objekt, dessen Basiswerte aus der Datenbank geladen
   *          werden muessen.
   * @throws AppException
   *           wenn der Datensatz nicht in der Datenbank existiert.
   */
  public static void reload(DataRow row) throws AppException {
    // Unlike the other public methods, an AppException from the worker passes through unchanged,
    // so "Objekt existiert nicht." reaches the caller instead of the generic message.
    Database dbPool = Database.getInstance();

    try {
      Connection conn = dbPool.getConnection();
      TransactionRecord tx = (TransactionRecord) row;
      reloadRecord(conn, tx);
    } catch (AppException e_) {
      throw e_;
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "obj=" + row);
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      dbPool.release();
    }
  }

  // Liest Tabellenzeile ein.
  private static void reloadRecord(Connection conn, TransactionRecord tx)
      throws SQLException, AppException {
    // The objid is written straight into the SQL text; it is an int, so only digits can appear
    // there.
    String qry = "select objid,createdt,loginid,benutzer,tab,objid_lock" + " from "
        + AppState.getInstance().getTablePrefix() + "transaktion" + "  where objid = " + tx.getObjid();
    Statement cursor = conn.createStatement();
    try {
    ResultSet reader = cursor.executeQuery(qry);
    boolean found = false;
    // found becomes true for any returned row, while fields are copied only when the row's objid
    // equals the record's.
    while (reader.next()) {
      int objId = reader.getInt("objid");
      if (objId == tx.getObjid()) {
        tx.setCreatedt(reader.getTimestamp("createdt"));
        tx.setLoginid(reader.getInt("loginid"));
        tx.setBenutzer(reader.getString("benutzer"));
        tx.setTab(reader.getString("tab"));
        tx.setObjidLock(reader.getInt("objid_lock"));
      }
      found = true;
    }
    // An empty result is reported as a missing object, leaving the record's fields as they were.
    if (!found) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      cursor.close();
    }
  }

  /**
   * Sucht Objekt mit objid aus Transaktion-Tabelle.
   * 
   * @param objId
   *          die objid des gesuchten Items.
   * @return Gefundenes Objekt oder null, wenn es nicht existiert.
   * @throws AppException
   */
  public static TransactionRecord findById(int objId) throws AppException {
    Database dbPool = Database.getInstance();
    try {
      Connection conn = dbPool.getConnection();
      // No matching row is not an error here; the worker returns null instead.
      return findRecordById(conn, objId);
    } catch (Exception e_) {
      e_.printStackTrace();
      AppState.getInstance().logError(e_.toString() + "\n" + "id=" + objId);
      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      dbPool.release();
    }
  }

  // Sucht und liest Objekt zu uebergebener objid aus.
  private static TransactionRecord findRecordById(Connection conn, int objId)
      throws SQLException {
    // tx stays null when the query returns no row, which is how findById reports absence.
    TransactionRecord tx = null;
    String qry = "select objid,createdt,loginid,benutzer,tab,objid_lock" + " from "
        + AppState.getInstance().getTablePrefix() + "transaktion" + "  where objid = " + objId;
    Statement cursor = conn.createStatement();
    try {
    ResultSet reader = cursor.executeQuery(qry);
    // If several rows came back, each replaces tx, so the last one is returned.
    while (reader.next()) {
      tx = new TransactionRecord();
      // objid is taken from the parameter rather than read from the result set.
      tx.setObjid(objId);
      tx.setCreatedt(reader.getTimestamp("createdt"));
      tx.setLoginid(reader.getInt("loginid"));
      tx.setBenutzer(reader.getString("benutzer"));
      tx.setTab(reader.getString("tab"));
      tx.setObjidLock(reader.getInt("objid_lock"));
    }
    } finally {
      cursor.close();
    }
    return tx;
  }

  // Sortierbedingung nach einem oder mehrere der Spalten
  private static String buildOrderBy(int variante) {
    String stmt = null;
    String ord = null;
    String col = null;
    Iterator iter;
    String sep = TableDispatcher.isSortAscending("transaktion", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    // Every sort column is mapped from its code to SQL the same way, independent of
    // resolveColumns.
    List cols = TableDispatcher.getSortColumns("transaktion", variante);
    for (iter = cols.iterator(); iter.hasNext();) {
      ColumnSpec spec = (ColumnSpec) iter.next();
      col = spec.getName();
      if (col.equals("-1") || col.equals("-2")) {
        col = "createdt";
      } else if (col.equals("-3") || col.equals("-4")) {
        col = "updatedt";
      } else if (col.equals("-5")) {
        // kuerzere Nummern zuerst, dann alphabetisch
        col = "length(objnummer)" + sep + "objnummer";
      }
      if (ord == null) {
        ord = col;
      } else {
        ord += sep + col;
      }
    }
    // With no sort columns the query has no order by clause, leaving row order to the database.
    if (ord == null) {
      return "";
    }
    // The direction is appended once more because the last column is not followed by sep.
    if (TableDispatcher.isSortAscending("transaktion", variante)) {
      stmt = " order by " + ord + " ASC";
    } else {
      stmt = " order by " + ord + " DESC";
    }
    return stmt;
  }
}
