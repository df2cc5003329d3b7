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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TaskValueMapper;
import obviza.dictionary.AufgabeEigenschaft;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

/**
 * Query-Klasse für Mapping zwischen AufgabeEigenschaft und Datenbank.
 */

public class AufgabeEigenschaftDao {

  // Die Spalten in der Datenbank.
  private static final List columns = Arrays.asList(new String[] {"objid", "aufgabe_id", "eigenschaft_id", "wert"});

  // Die Spalten, die immer abgefragt werden.
  private static final List keyColumns = Arrays.asList(new String[] {"objid", "aufgabe_id", "eigenschaft_id", "wert"});

  /**
   * Führt eine Suchabfrage in der Datenbank aus.
   *
   * @param variante
   *           Welche Details sollen geholt werden?
   * @param bedingungen
   *           Liste der Bedingungen der where-Klausel.
   * @param max
   *           Maximale Anzahl zu holender Elemente.
   * @return Antwort auf die Suchabfrage.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  @SuppressWarnings("unchecked")
  public static List search(int variante, List bedingungen, int max) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      return queryList(conn, variante, bedingungen, max);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen
          + "\nmaxres=" + max);
      throw new AppException("Portal ist nicht verfügbar."
          + " Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  /**
   * Führt eine Suchabfrage in der Datenbank aus.
   *
   * @param conn
   *           Datenbankverbindung
   * @param variante
   *           Welche Details sollen geholt werden?
   * @param bedingungen
   *           Liste der Bedingungen der where-Klausel.
   * @param maxres
   *           Maximale Anzahl zu holender Elemente.
   * @return Liste der gefundenen Daten.
   * @throws SQLException
   *            Falls ein Fehler auftritt.
   */
  @SuppressWarnings("unchecked")
  private static List queryList(Connection conn, int variante, List bedingungen, int maxres) throws SQLException {
    List obs = new ArrayList();
    List columns = selectColumns(variante);
    String sql = "select " + columnList(columns) + " " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft" + " " + whereClause(bedingungen)
        + orderClause(variante) + limitClause(maxres);
    Statement stat = conn.createStatement();
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      AufgabeEigenschaft obj = new AufgabeEigenschaft();
      for (Iterator iter = columns.iterator(); iter.hasNext();) {
        TaskValueMapper.populate(obj, (String) iter.next(), rs);
      }
      obs.add(obj);
    }
    } finally {
      stat.close();
    }
    return obs;
  }

  private static List selectColumns(int variante) {
    List columns = new ArrayList(keyColumns);
    // die anzuzeigende Columns für die Liste
    List headerpattern = TableDispatcher.getColumns("aufgabe_eigenschaft", variante);
    for (Iterator hiter = headerpattern.iterator(); hiter.hasNext();) {
      String colid = ((ColumnSpec) hiter.next()).getColumnId();
      // Besondere Columns herausholen
      if (colid.equals("-1") || colid.equals("-2")) {
        colid = "-6"; // created
      }
      else if (colid.equals("-3") || colid.equals("-4")) {
        colid = "-7"; // updated
      }
      if (!columns.contains(colid)) {
        columns.add(colid);
      }
    }
    return columns;
  }

  private static String columnList(List columns) {
    String cols = "";
    for (Iterator iter = columns.iterator(); iter.hasNext();) {
      if (cols.length() > 0) {
        cols += ",";
      }
      String col = (String) iter.next();
      // Spezialisierungen
      if (col.equals("-6")) {
        col = "createdt";
      }
      else if (col.equals("-7")) {
        col = "updatedt";
      }
      else if (col.equals("-5")) {
        col = "objnummer";
      }
      cols += col;
    }
    return cols;
  }

  private static String whereClause(List bedingungen) {
    if (bedingungen == null || bedingungen.isEmpty()) {
      return "";
    }
    String str = null;
    for (Iterator iter = bedingungen.iterator(); iter.hasNext();) {
      String bed = (String) iter.next();
      if (str == null) {
        str = bed;
      }
      else {
        str += " and " + bed;
      }
    }
    if (str != null) {
      str = "where " + str;
    }
    return str;
  }

  private static String limitClause(int maxres) {
    if (maxres <= 0) {
      return "";
    }
    maxres++; // Ein Zusätzliches Element wird abgefragt, um zu sehen,
    // ob die maximale Anzahl überschritten wurde
    return " limit " + maxres;
  }

  /**
   * Speichert den AufgabeEigenschaft und setzt die Objid in das Objekt ein.
   *
   * @param obj
   *           AufgabeEigenschaft
   * @return Die Objid, die dem AufgabeEigenschaft zugewiesen wurde.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static int save(DataRow obj) throws AppException {
    int objid = 0;
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      AufgabeEigenschaft dobj = (AufgabeEigenschaft) obj;
      objid = insert(conn, dobj);
      dobj.setObjid(objid);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally {
      db.cleanup();
    }
    return objid;
  }

  /**
   * Fügt den AufgabeEigenschaft in die Datenbank ein.
   *
   * @param conn
   *           Verbindung zur Datenbank
   * @param dobj
   *           AufgabeEigenschaft
   * @return Die Objid, die dem AufgabeEigenschaft zugewiesen wurde.
   */
  private static int insert(Connection conn, AufgabeEigenschaft dobj) {
    try {
      PreparedStatement stat = conn.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft" + "(aufgabe_id"
          + ",eigenschaft_id,wert" + ") " + "values (?,?,?" + ")", Statement.RETURN_GENERATED_KEYS);
      int objid = 0;
      try {
      int pindex = 1;
      stat.setInt(pindex++, dobj.getTaskId());
      stat.setInt(pindex++, dobj.getPropertyId());
      stat.setString(pindex++, dobj.getValue());
      stat.executeUpdate();
      ResultSet rs = stat.getGeneratedKeys();
      if (rs.next()) {
        objid = rs.getInt(1);
      }
      rs.close();
      } finally {
        stat.close();
      }
      if (objid == 0) {
        throw new Exception("insert into aufgabe_eigenschaft: objid ist 0.");
      }
      return objid;
    }
    catch (Throwable err) {
      throw rethrow(err);
    }
  }

  /**
   * Aktualisiert das AufgabeEigenschaft objekt.
   *
   * @param obj
   *           AufgabeEigenschaft objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void update(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      updateRow(conn, (AufgabeEigenschaft) obj);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally {
      db.cleanup();
    }
  }

  private static void updateRow(Connection conn, AufgabeEigenschaft dobj) throws SQLException {
    PreparedStatement stat = conn.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft" + " " + "set aufgabe_id=?"
        + ",eigenschaft_id=?,wert=?" + " " + "where objid=?");
    try {
    int pi = 1;
    stat.setInt(pi++, dobj.getTaskId());
    stat.setInt(pi++, dobj.getPropertyId());
    stat.setString(pi++, dobj.getValue());
    stat.setInt(pi++, dobj.getObjid());
    stat.executeUpdate();
    } finally {
      stat.close();
    }
  }

  /**
   * Löscht das AufgabeEigenschaft objekt.
   *
   * @param obj
   *           AufgabeEigenschaft objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void delete(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      deleteRow(conn, (AufgabeEigenschaft) obj);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance()
          .reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException("Das Objekt konnte nicht gelöscht werden."
          + " Bitte werden Sie sich an Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static void deleteRow(Connection conn, AufgabeEigenschaft dobj)
      throws SQLException {
    PreparedStatement stat =
        conn.prepareStatement("delete from "
            + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft"
            + " " + "where objid=?");
    try {
    int pi = 1;
    stat.setInt(pi++, dobj.getObjid());
    stat.executeUpdate();
    } finally {
      stat.close();
    }
  }

  /**
   * Aktualisiert das AufgabeEigenschaft objekt mit den aktuellen Daten aus der
   * DB.
   *
   * @param obj
   *           AufgabeEigenschaft objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void refresh(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      reload(conn, (AufgabeEigenschaft) obj);
    }
    catch (AppException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException("Portal ist nicht verfügbar."
          + " Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static void reload(Connection conn, AufgabeEigenschaft obj) throws SQLException, AppException {
    String sql = "select objid,aufgabe_id,eigenschaft_id,wert" + " from " + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft" + " " + " where objid = "
        + obj.getObjid();
    Statement stat = conn.createStatement();
    boolean found = false;
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      if (rs.getInt("objid") == obj.getObjid()) {
        obj.setTaskId(rs.getInt("aufgabe_id"));
        obj.setPropertyId(rs.getInt("eigenschaft_id"));
        obj.setValue(rs.getString("wert"));
      }
      found = true;
    }
    } finally {
      stat.close();
    }
    if (!found) {
      throw new AppException("Objekt existiert nicht.");
    }
  }

  /**
   * Liest das Objekt von der DB.
   *
   * @param objid
   *           Die Objid des gesuchten Objekts
   * @return Das gelesene AufgabeEigenschaft objekt.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static AufgabeEigenschaft findById(int objid) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      return queryById(conn, objid);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
      throw new AppException("Portal ist nicht verfügbar."
          + " Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  private static AufgabeEigenschaft queryById(Connection conn, int objid) throws SQLException {
    String sql = "select objid,aufgabe_id,eigenschaft_id,wert" + " from " + AppState.getInstance().getTablePrefix() + "aufgabe_eigenschaft" + " " + " where objid = "
        + objid;
    Statement stat = conn.createStatement();
    AufgabeEigenschaft result = null;
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      result = new AufgabeEigenschaft();
      result.setObjid(objid);
      result.setTaskId(rs.getInt("aufgabe_id"));
      result.setPropertyId(rs.getInt("eigenschaft_id"));
      result.setValue(rs.getString("wert"));
    }
    } finally {
      stat.close();
    }
    return result;
  }

  private static String orderClause(int variante) {
    String cols = null;
    String sep = TableDispatcher.isSortAscending("aufgabe_eigenschaft", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List headerpattern = TableDispatcher.getSortColumns("aufgabe_eigenschaft", variante);
    for (Iterator hiter = headerpattern.iterator(); hiter.hasNext();) {
      String colid = ((ColumnSpec) hiter.next()).getColumnId();
      // Besondere Columns herausholen
      if (colid.equals("-1") || colid.equals("-2")) {
        colid = "createdt";
      }
      else if (colid.equals("-3") || colid.equals("-4")) {
        colid = "updatedt";
      }
      else if (colid.equals("-5")) {
        colid = "length(objnummer)" + sep + "objnummer"; // objnummer zuerst nach länge, dann nach nummer sortieren.
      }
      if (cols == null) {
        cols = colid;
      }
      else {
        cols += sep + colid;
      }
    }
    if (cols == null) {
      return "";
    }

    String des = null;
    if (TableDispatcher.isSortAscending("aufgabe_eigenschaft", variante)) {
      des = " ASC";
    }
    else {
      des = " DESC";
    }

    return " order by " + cols + des;
  }

  // Wirft die Ausnahme ungeprüft weiter.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
