/*
 * Reads and writes cost center rows in the prefixed spesen_kstelle table: a column-configurable
 * search, single-row lookup and refresh, insert, update, delete, and a cached full list ordered by
 * bez. Each public method that touches the database takes the shared Database instance, hands its
 * Connection to a private worker of the same purpose, and calls db.cleanup() in finally. Failures
 * are printed, sent to AppState.reportTcpError with the inputs, and turned into an AppException
 * carrying a user message. The static cache is shared state: getAll fills it lazily, while search,
 * reload and successful save, update and delete empty it so the next getAll rereads the table.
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
import obviza.db.mapping.DepartmentColumns;
import obviza.dictionary.CostCenter;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class CostCenterDao {
  private static final List allColumns;

  /**
   * Placed first in every search column list, so each CostCenter returned by search has objid and
   * alle_ma set even when the view configuration omits them.
   */
  private static final List requiredColumns;

  /**
   * Null means not loaded; getAll sets it and clearCache resets it, and fillComboBox and
   * findByName read only from it.
   */
  private static List cache = null;

  static {
    allColumns = Arrays.asList(new String[] {"objid", "createdt", "updatedt",
        "objnummer", "bez", "alle_ma", "bes"});

    requiredColumns = Arrays.asList(new String[] {"objid", "alle_ma"});
  }

  /**
   * The variante value picks the view's column and sort configuration in TableDispatcher, each
   * entry of bedingungen is an SQL condition string joined with " and ", and a positive maxres
   * caps the rows; the returned CostCenter objects carry only the selected columns.
   */
  public static List search(int variante, List bedingungen, int maxres)
      throws AppException {
    clearCache();
    Database db = Database.getInstance();
    List ergs;

    try {
      ergs = query(db.getConnection(), variante, bedingungen, maxres);
    } catch (Exception x) {
      x.printStackTrace();
      AppState.getInstance().reportTcpError(
          x.toString() + "\nvariante=" + variante + "\nbedingungen="
              + bedingungen + "\nmaxres=" + maxres);

      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }

    return ergs;
  }

  private static List query(Connection conn, int variant, List params, int maxres)
      throws SQLException {
    List ergs = new ArrayList();
    Statement stmt;
    ResultSet rs;
    String sql, selektor;
    List spcs;

    spcs = buildColumns(variant);
    selektor = joinColumns(spcs);

    // For conditions ["bez like 'A%'"], a view sorted ascending on -5 and maxres 50, this yields
    // "select objid,alle_ma,... from <prefix>spesen_kstelle where bez like 'A%' order by
    // length(objnummer) ASC,objnummer ASC limit 51".
    sql = "select "
        + selektor
        + " from "
        + AppState.getInstance().getTablePrefix()
        + "spesen_kstelle"
        + " "
        + whereClause(params) + orderClause(variant) + limitClause(maxres);

    // The statement is closed in finally, which per JDBC also closes its ResultSet.
    stmt = conn.createStatement();
    try {
    rs = stmt.executeQuery(sql);

    while (rs.next()) {
      CostCenter erg = new CostCenter();

      for (Iterator itr = spcs.iterator(); itr.hasNext();) {
        String spc = (String) itr.next();

        // Receives the specifier as built by buildColumns, such as "-6", not the SQL column name
        // that joinColumns produced.
        DepartmentColumns.setFromResultSet(erg, spc, rs);
      }

      ergs.add(erg);
    }

    } finally {
      stmt.close();
    }

    return ergs;
  }

  private static List buildColumns(int variant) {
    String s;
    List ergs;
    List specs;

    ergs = new ArrayList(requiredColumns);
    specs = TableDispatcher.getColumns("spesen_kstelle", variant);

    for (Iterator itr = specs.iterator(); itr.hasNext();) {
      ColumnSpec spc = (ColumnSpec) itr.next();

      s = spc.getSpecifier();

      // Wenn der Spaltenspezifizierer eine Systemspalte ist, dann
      // muss er auf die reale Spalte umgemappt werden.

      if (s.equals("-1") || s.equals("-2")) // ANGELEGT
        s = "-6";
      else if (s.equals("-3") || s.equals("-4")) // GEAENDERT
        s = "-7";

      // Codes -1 and -2 both become -6, so the check keeps one createdt column; a view [-1, bez,
      // -2, objid] gives [objid, alle_ma, -6, bez].
      if (!ergs.contains(s))
        ergs.add(s);
    }

    return ergs;
  }

  /**
   * Turns specifiers into a comma-separated select list, mapping -6, -7 and -5 to createdt,
   * updatedt and objnummer and using any other specifier verbatim as a column name; [objid,
   * alle_ma, -6, bez] becomes "objid,alle_ma,createdt,bez".
   */
  private static String joinColumns(List list) {
    String ergs = "";

    for (Iterator itr = list.iterator(); itr.hasNext();) {
      String s = (String) itr.next();

      if (!ergs.isEmpty())
        ergs = ergs + ",";

      if (s.equals("-6"))
        s = "createdt";
      else if (s.equals("-7"))
        s = "updatedt";
      else if (s.equals("-5"))
        s = "objnummer";

      ergs += s;
    }

    return ergs;
  }

  /**
   * Conditions go into the SQL text as they are, so each must already be valid SQL; a null or
   * empty list gives no where clause at all.
   */
  private static String whereClause(List list) {
    if (list == null || list.isEmpty())
      return "";

    String ergs = null;

    for (Iterator itr = list.iterator(); itr.hasNext();) {
      String s;

      s = (String) itr.next();

      if (ergs == null)
        ergs = s;
      else
        ergs += " and " + s;
    }

    if (ergs != null)
      ergs = "where " + ergs;

    return ergs;
  }

  private static String limitClause(int maxres) {
    if (maxres <= 0)
      return "";

    // One row more than asked is requested, so maxres 100 gives " limit 101" and the result may
    // hold 101 entries; zero or negative means no limit.
    maxres++;
    return " limit " + maxres;
  }

  /**
   * The cast to CostCenter happens inside the try, so a wrong row type is reported and turned into
   * the same save-failed AppException; on success the generated id is written back to the object.
   */
  public static int save(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    int id;

    try {
      Connection conn = db.getConnection();
      CostCenter costCenter = (CostCenter) obj;

      id = insert(conn, costCenter);
      costCenter.setId(id);
      clearCache();
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString() + "\nobj=" + obj);

      // * * * Objekt konnte nicht gespeichert werden.

      throw new AppException(Messages
          .getText("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }

    return id;
  }

  /**
   * The objid column is left to the database and read back from the generated keys; rethrow lets
   * SQLException and the id check leave this method without a throws clause, to be caught by save.
   */
  private static int insert(Connection conn, CostCenter obj) {
    PreparedStatement pstmt;
    String sql;

    try {
      int id;

      sql = "insert into "
          + AppState.getInstance().getTablePrefix()
          + "spesen_kstelle"
          + "(createdt,updatedt,objnummer,bez,alle_ma,bes) values (?,?,?,?,?,?)";

      pstmt = conn.prepareStatement(sql,
          PreparedStatement.RETURN_GENERATED_KEYS);
      try {

      pstmt.setTimestamp(1, obj.getCreatedTimestamp());
      pstmt.setTimestamp(2, obj.getUpdatedTimestamp());
      pstmt.setString(3, obj.getObjectNumber());
      pstmt.setString(4, obj.getDescription());
      pstmt.setBoolean(5, obj.isAllEmployees());
      pstmt.setString(6, obj.getRemarks());

      pstmt.executeUpdate();

      {
        // Identifikator der eingefügten Zeile ermitteln.

        ResultSet rs = pstmt.getGeneratedKeys();
        try {

        id = 0;

        if (rs.next()) {
          id = rs.getInt(1);
        }

        // A missing key row leaves id at 0, so that case and an explicit 0 are both treated as a
        // failed insert.
        if (id == 0)
          throw new Exception("insert into spesen_kstelle: objid ist 0.");
        } finally {
          rs.close();
        }
      }

      return id;
      } finally {
        pstmt.close();
      }
    } catch (Throwable x) {
      throw rethrow(x);
    }
  }

  /**
   * Overwrites all six data columns of the row whose objid equals the object's id; when no row has
   * that id nothing changes and no error arises.
   */
  public static void update(DataRow obj) throws AppException {
    Database db = Database.getInstance();

    try {
      update(db.getConnection(), (CostCenter) obj);
      clearCache();
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString() + "\nobj=" + obj);

      // * * * Objekt konnte nicht gespeichert werden.

      throw new AppException(Messages
          .getText("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    }
  }

  private static void update(Connection conn, CostCenter obj)
      throws SQLException {
    PreparedStatement pstmt;
    String sql;

    sql = "update " + AppState.getInstance().getTablePrefix() + "spesen_kstelle"
        + " set createdt=?,updatedt=?,objnummer=?,bez=?,alle_ma=?,bes=?"
        + " where objid=?";

    pstmt = conn.prepareStatement(sql);
    try {

    pstmt.setTimestamp(1, obj.getCreatedTimestamp());
    pstmt.setTimestamp(2, obj.getUpdatedTimestamp());
    pstmt.setString(3, obj.getObjectNumber());
    pstmt.setString(4, obj.getDescription());
    pstmt.setBoolean(5, obj.isAllEmployees());
    pstmt.setString(6, obj.getRemarks());
    pstmt.setInt(7, obj.getId());

    pstmt.executeUpdate();
    } finally {
      pstmt.close();
    }
  }

  /**
   * Removes the row by objid only; the other fields of the object are not consulted.
   */
  public static void delete(DataRow obj) throws AppException {
    Database db = Database.getInstance();

    try {
      delete(db.getConnection(), (CostCenter) obj);
      clearCache();
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString() + "\nobj=" + obj);

      // * * * Objekt konnte nicht gelöscht werden.

      throw new AppException(
          "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void delete(Connection conn, CostCenter obj)
      throws SQLException {
    PreparedStatement pstmt;
    String sql;

    sql = "delete from " + AppState.getInstance().getTablePrefix()
        + "spesen_kstelle" + " where objid=?";

    pstmt = conn.prepareStatement(sql);
    try {

    pstmt.setInt(1, obj.getId());

    pstmt.executeUpdate();
    } finally {
      pstmt.close();
    }
  }

  /**
   * An AppException from the worker, such as the not-found case, passes through unchanged and
   * unreported; only other failures are reported. The cache is left as it is.
   */
  public static void refresh(DataRow obj) throws AppException {
    Database db = Database.getInstance();

    try {
      refresh(db.getConnection(), (CostCenter) obj);
    } catch (AppException x) {
      throw x;
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString() + "\nobj=" + obj);

      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static void refresh(Connection conn, CostCenter obj)
      throws SQLException, AppException {
    Statement stmt;
    ResultSet rs;
    String sql;
    boolean vorhanden;

    sql = "select objid,createdt,updatedt,objnummer,bez,alle_ma,bes from "
        + AppState.getInstance().getTablePrefix() + "spesen_kstelle" + "  "
        + "where objid = " + obj.getId();

    stmt = conn.createStatement();
    try {
    rs = stmt.executeQuery(sql);

    vorhanden = false;

    while (rs.next()) {
      // Fields are copied only from a row whose objid matches, but any returned row counts as
      // present.
      if (rs.getInt("objid") == obj.getId()) {
        obj.setCreatedAt(rs.getTimestamp("createdt"));

        obj.setUpdatedAt(rs.getTimestamp("updatedt"));

        obj.setObjectNumber(rs.getString("objnummer"));

        obj.setDescription(rs.getString("bez"));

        obj.setAllEmployees(rs.getBoolean("alle_ma"));

        obj.setRemarks(rs.getString("bes"));
      }

      vorhanden = true;
    }

    // Zero rows means the id is gone, so the object cannot be refreshed.
    if (!vorhanden) {
      throw new AppException("Objekt existiert nicht.");
    }

    } finally {
      stmt.close();
    }
  }

  /**
   * Reads straight from the table, bypassing the cache, and returns null rather than throwing when
   * no row has the id.
   */
  public static CostCenter findById(int id) throws AppException {
    Database db = Database.getInstance();

    try {
      return findById(db.getConnection(), id);
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString() + "\nid=" + id);

      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  private static CostCenter findById(Connection conn, int id)
      throws SQLException {
    Statement stmt;
    ResultSet rs;
    String sql;
    CostCenter ergs;

    sql = "select objid,createdt,updatedt,objnummer,bez,alle_ma,bes from "
        + AppState.getInstance().getTablePrefix() + "spesen_kstelle" + "  "
        + "where objid = " + id;

    stmt = conn.createStatement();
    try {
    rs = stmt.executeQuery(sql);

    ergs = null;

    // A new object is built per row, so if several rows matched, the last one would be returned.
    while (rs.next()) {
      ergs = new CostCenter();

      ergs.setId(id);

      ergs.setCreatedAt(rs.getTimestamp("createdt"));

      ergs.setUpdatedAt(rs.getTimestamp("updatedt"));

      ergs.setObjectNumber(rs.getString("objnummer"));

      ergs.setDescription(rs.getString("bez"));

      ergs.setAllEmployees(rs.getBoolean("alle_ma"));

      ergs.setRemarks(rs.getString("bes"));
    }

    } finally {
      stmt.close();
    }

    return ergs;
  }

  /**
   * One direction, taken from the view, applies to every sort column; -1/-2 and -3/-4 map to
   * createdt and updatedt, and other specifiers are used verbatim.
   */
  private static String orderClause(int variant) {
    String s, order, dir;
    String ergs;

    if (TableDispatcher.isSortAscending("spesen_kstelle", variant))
      dir = " ASC";
    else
      dir = " DESC";

    order = null;

    for (Iterator itr = TableDispatcher.getSortColumns("spesen_kstelle", variant)
        .iterator(); itr.hasNext();) {
      ColumnSpec spc = (ColumnSpec) itr.next();

      ergs = spc.getSpecifier();

      // Wenn der Spaltenspezifizierer eine Systemspalte ist, dann
      // muss er auf die reale Spalte umgemappt werden.

      if (ergs.equals("-1") || ergs.equals("-2")) // ANGELEGT
        ergs = "createdt";
      else if (ergs.equals("-3") || ergs.equals("-4")) // GEANDERT
        ergs = "updatedt";
      else if (ergs.equals("-5")) // OBJEKTNUMMER
        ergs = "length(objnummer)" + dir + ",objnummer";

      if (order == null)
        order = ergs + dir;
      else
        order += "," + ergs + dir;
    }

    // No sort columns means the database's own row order.
    if (order == null)
      return "";

    s = " order by " + order;

    return s;
  }

  /**
   * Appends descriptions in bez order after any items the box already holds.
   */
  public static void fillComboBox(JComboBox cb) throws AppException {
    for (Iterator itr = getAll().iterator(); itr.hasNext();) {
      CostCenter costCenter = (CostCenter) itr.next();

      cb.addItem(costCenter.getDescription());
    }
  }

  /**
   * Returns the cached list itself, so a caller changing it changes what later getAll calls see
   * until the cache is cleared.
   */
  public static List getAll() throws AppException {
    if (cache == null)
      cache = loadAll();

    return cache;
  }

  public static void clearCache() {
    cache = null;
  }

  private static List loadAll() throws AppException {
    Database db = Database.getInstance();

    try {
      return queryAll(db.getConnection());
    } catch (Exception x) {
      x.printStackTrace();

      AppState.getInstance().reportTcpError(x.toString());

      throw new AppException(
          "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    }
  }

  /**
   * Selects every column of every row, ordered by bez, and fills all fields including the id.
   */
  private static List queryAll(Connection conn) throws SQLException {
    List ergs;
    Statement stmt;
    ResultSet rs;
    String sql;

    ergs = new ArrayList();

    sql = "select objid,createdt,updatedt,objnummer,bez,alle_ma,bes from "
        + AppState.getInstance().getTablePrefix() + "spesen_kstelle"
        + "  order by bez";

    stmt = conn.createStatement();
    try {
    rs = stmt.executeQuery(sql);

    while (rs.next()) {
      CostCenter erg = new CostCenter();

      erg.setId(rs.getInt("objid"));
      erg.setCreatedAt(rs.getTimestamp("createdt"));
      erg.setUpdatedAt(rs.getTimestamp("updatedt"));
      erg.setObjectNumber(rs.getString("objnummer"));
      erg.setDescription(rs.getString("bez"));
      erg.setAllEmployees(rs.getBoolean("alle_ma"));
      erg.setRemarks(rs.getString("bes"));

      ergs.add(erg);
    }

    } finally {
      stmt.close();
    }

    return ergs;
  }

  /**
   * Matches the exact description against the cached list and returns the first hit in bez order;
   * rows changed by others since the last load are not seen until the cache is cleared.
   */
  public static CostCenter findByName(String name) throws AppException {
    for (Iterator itr = getAll().iterator(); itr.hasNext();) {
      CostCenter obj = (CostCenter) itr.next();

      if (obj.getDescription().equals(name))
        return obj;
    }

    // * * * Das Objekt mit der Bezeichnung "{0}" ist nicht gefunden.
    // * * * Es kann sein, dass dieses inzwischen von einem anderen
    // * * * Benutzer gelöscht oder umbenannt wurde.

    throw new AppException("Das Objekt mit der Bezeichnung \"" + name
        + "\" ist nicht gefunden. Es kann sein, dass "
        + "dieses inzwischen von einem anderen "
        + "Benutzer gelöscht oder umbenannt wurde.");
  }

  // Throws any exception, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
      throws T {
    // At the call site T is inferred as an unchecked type, so the cast never fails and the
    // original exception propagates; the return type only lets callers write throw rethrow(x).
    throw (T) throwable;
  }

  // clearCache under the name the cost center dialog uses: the next getAll reads the table again.
  public static void reload() {
    clearCache();
  }
}
