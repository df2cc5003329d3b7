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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TypeDefListMapper;
import obviza.dictionary.AufgabeDictStatus;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

/**
 * Query-Klasse für Mapping zwischen AufgabeDictStatus und Datenbank.
 */

public class AufgabeDictStatusDao {

  private static final List dictColumns = Arrays.asList(new String[] {"objid", "bez", "def"});
  private static final List keyColumns = Arrays.asList(new String[] {"objid"});
  @SuppressWarnings("unchecked")
  private static List cache = null;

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
    clearCache();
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
    String sql = "select " + columnList(columns) + " " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + " " + whereClause(bedingungen)
        + orderClause(variante) + limitClause(maxres);
    Statement stat = conn.createStatement();
    try {
      ResultSet rs = stat.executeQuery(sql);
      while (rs.next()) {
        AufgabeDictStatus obj = new AufgabeDictStatus();
        for (Iterator iter = columns.iterator(); iter.hasNext();) {
          TypeDefListMapper.populate(obj, (String) iter.next(), rs);
        }
        obs.add(obj);
      }
    }
    finally {
      stat.close();
    }
    return obs;
  }

  private static List selectColumns(int variante) {
    List columns = new ArrayList(keyColumns);
    // die anzuzeigende Columns für die Liste
    List headerpattern = TableDispatcher.getColumns("aufgabe_dict_status", variante);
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
   * Speichert den AufgabeDictStatus und setzt die Objid in das Objekt ein.
   *
   * @param obj
   *           AufgabeDictStatus
   * @return Die Objid, die dem AufgabeDictStatus zugewiesen wurde.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static int save(DataRow obj) throws AppException {
    int objid = 0;
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      AufgabeDictStatus dobj = (AufgabeDictStatus) obj;
      objid = insert(conn, dobj);
      dobj.setObjid(objid);
      clearCache();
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
   * Fügt den AufgabeDictStatus in die Datenbank ein.
   *
   * @param conn
   *           Verbindung zur Datenbank
   * @param dobj
   *           AufgabeDictStatus
   * @return Die Objid, die dem AufgabeDictStatus zugewiesen wurde.
   */
  private static int insert(Connection conn, AufgabeDictStatus dobj) {
    try {
      PreparedStatement stat = conn.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + "(bez,def" + ") "
          + "values (?,?" + ")", Statement.RETURN_GENERATED_KEYS);
      int pindex = 1;
      try {
        stat.setString(pindex++, dobj.getLabel());
        stat.setBoolean(pindex++, dobj.isDefault());
        stat.executeUpdate();
        ResultSet rs = stat.getGeneratedKeys();
        try {
          int objid = 0;
          if (rs.next()) {
            objid = rs.getInt(1);
          }
          if (objid == 0) {
            throw new Exception("insert into aufgabe_dict_status: objid ist 0.");
          }
          return objid;
        }
        finally {
          rs.close();
        }
      }
      finally {
        stat.close();
      }
    }
    catch (Throwable err) {
      throw rethrow(err);
    }
  }

  /**
   * Aktualisiert das AufgabeDictStatus objekt.
   *
   * @param obj
   *           AufgabeDictStatus objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void update(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      updateRow(conn, (AufgabeDictStatus) obj);
      clearCache();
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

  private static void updateRow(Connection conn, AufgabeDictStatus dobj) throws SQLException {
    PreparedStatement stat = conn.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + " set "
        + "bez=?,def=?" + " " + "where objid=?");
    try {
    int pi = 1;
    stat.setString(pi++, dobj.getLabel());
    stat.setBoolean(pi++, dobj.isDefault());
    stat.setInt(pi++, dobj.getObjid());
    stat.executeUpdate();
    } finally {
      stat.close();
    }
  }

  /**
   * Löscht das AufgabeDictStatus objekt.
   *
   * @param obj
   *           AufgabeDictStatus objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void delete(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      deleteRow(conn, (AufgabeDictStatus) obj);
      clearCache();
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

  private static void deleteRow(Connection conn, AufgabeDictStatus dobj)
      throws SQLException {
    PreparedStatement stat =
        conn.prepareStatement("delete from "
            + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status"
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
   * Aktualisiert das AufgabeDictStatus objekt mit den aktuellen Daten aus der
   * DB.
   *
   * @param obj
   *           AufgabeDictStatus objekt
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void refresh(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      reload(conn, (AufgabeDictStatus) obj);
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

  private static void reload(Connection conn, AufgabeDictStatus obj) throws SQLException, AppException {
    String sql = "select objid,bez,def" + " from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + " " + " where objid = "
        + obj.getObjid();
    Statement stat = conn.createStatement();
    boolean found = false;
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      if (rs.getInt("objid") == obj.getObjid()) {
        obj.setLabel(rs.getString("bez"));
        obj.setDefault(rs.getBoolean("def"));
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
   * @return Das gelesene AufgabeDictStatus objekt.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static AufgabeDictStatus findById(int objid) throws AppException {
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

  private static AufgabeDictStatus queryById(Connection conn, int objid) throws SQLException {
    String sql = "select objid,bez,def" + " from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + " " + " where objid = " + objid;
    Statement stat = conn.createStatement();
    AufgabeDictStatus result = null;
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      result = new AufgabeDictStatus();
      result.setObjid(objid);
      result.setLabel(rs.getString("bez"));
      result.setDefault(rs.getBoolean("def"));
    }
    } finally {
      stat.close();
    }
    return result;
  }

  private static String orderClause(int variante) {
    String cols = null;
    String sep = TableDispatcher.isSortAscending("aufgabe_dict_status", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List headerpattern = TableDispatcher.getSortColumns("aufgabe_dict_status", variante);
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
    if (TableDispatcher.isSortAscending("aufgabe_dict_status", variante)) {
      des = " ASC";
    }
    else {
      des = " DESC";
    }

    return " order by " + cols + des;
  }

  /**
   * Überträgt den Inhalt der Dictionary in eine JComboBox.
   *
   * @param cb
   *           Empfangs-JComboBox
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static void fillComboBox(JComboBox cb) throws AppException {
    List l = getAll();
    for (Iterator iter = l.iterator(); iter.hasNext();) {
      cb.addItem(((AufgabeDictStatus) iter.next()).getLabel());
    }
  }

  /**
   * Liefert den Inhalt der Dictionary in Form einer Liste von
   * AufgabeDictStatus-Objekten.
   *
   * @return Liste mit jeder Zeile der Tabelle.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  @SuppressWarnings("unchecked")
  public static List getAll() throws AppException {
    if (cache == null) {
      cache = loadAll();
    }
    return cache;
  }

  public static void clearCache() {
    cache = null;
  }

  @SuppressWarnings("unchecked")
  private static List loadAll() throws AppException {
    Database db = Database.getInstance();
    try {
      Connection conn = db.getConnection();
      return queryAll(conn);
    }
    catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException("Portal ist nicht verfügbar."
          + " Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }
    finally {
      db.cleanup();
    }
  }

  @SuppressWarnings("unchecked")
  private static java.util.List queryAll(Connection conn) throws SQLException {
    List obs = new ArrayList();
    String sql = "select objid,bez,def" + " " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_status" + " " + " order by bez";
    Statement stat = conn.createStatement();
    try {
    ResultSet rs = stat.executeQuery(sql);
    while (rs.next()) {
      AufgabeDictStatus obj = new AufgabeDictStatus();
      obj.setObjid(rs.getInt("objid"));
      obj.setLabel(rs.getString("bez"));
      obj.setDefault(rs.getBoolean("def"));
      obs.add(obj);
    }
    } finally {
      stat.close();
    }
    return obs;
  }

  /**
   * Liefert ein Dictionary-Objekt mit der angegebenen Bezeichnung.
   *
   * @param name
   *           Suchname des gesuchten Objekts.
   * @return Das gefundene AufgabeDictStatus objekt.
   * @throws AppException
   *            Falls ein Fehler auftritt.
   */
  public static AufgabeDictStatus findByName(String name) throws AppException {
    List l = getAll();
    for (Iterator iter = l.iterator(); iter.hasNext();) {
      AufgabeDictStatus obj = (AufgabeDictStatus) iter.next();
      if (obj.getLabel().equals(name)) {
        return obj;
      }
    }
    throw new AppException("Das Objekt mit der Bezeichnung \"" + name + "\" ist nicht gefunden."
        + " Es kann sein, dass dieses inzwischen von einem anderen"
        + " Benutzer gelöscht oder umbenannt wurde.");
  }

  // Wirft die Ausnahme ungeprüft weiter.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
