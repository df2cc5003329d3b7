/*
 * Reads and writes rows of the prefixed bibl_regal2 table as Room objects over JDBC, with ebene1,
 * ebene2 and def mapped to building, room and the default flag. Each public method that reaches
 * the database takes the shared Database instance and runs a private helper on its connection. On
 * failure it prints the trace, sends details to AppState.reportTcpError and throws an AppException
 * with a user-facing message, and it calls cleanup in finally. search builds its select list and
 * sort order from TableDispatcher settings for a variant, mapping negative column codes to date
 * and number columns. A static list holds every row for getAll and fillComboBox, and each write
 * and each search clears it.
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
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TopicMapper;
import obviza.dictionary.Room;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class BiblRegalDao {
  private static final List DEFAULT_COLUMNS = Arrays.asList(new String[] { "objid", "ebene1", "ebene2", "def" });
  
  /**
   * objid is always the first selected column, ahead of any column that TableDispatcher
   * contributes.
   */
  private static final List BASE_COLUMNS = Arrays.asList(new String[] { "objid" });
  
  /**
   * Null means not loaded. getAll fills it lazily, and clearCache resets it so the next getAll
   * queries again.
   */
  private static List cache = null;
  
  public static List search(int variant, List where, int maxres) throws AppException {
    // The cache is dropped before the query runs, so a later getAll reloads even when this search
    // fails.
    clearCache();
    Database db = Database.getInstance();
    try {
      return queryRows(db.getConnection(), variant, where, maxres);
    } catch (Exception e) {
      e.printStackTrace();
      // The report carries the variant, the raw conditions and maxres, so a failing query can be
      // traced from its inputs.
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\n" + "variante" + "=" + variant + "\n" + "bedingungen" + "=" + 
          where + "\n" + "maxres" + "=" + maxres);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    } 
  }
  
  private static List queryRows(Connection con, int variant, List where, int maxres) throws SQLException {
    List l = new ArrayList();
    List cl = selectColumns(variant);
    // The where, order and limit parts each supply their own spacing or return an empty string, so
    // they can be concatenated directly.
    String q = "select " + joinColumns(cl) + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + " " + 
      whereClause(where) + orderClause(variant) + limitClause(maxres);
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(q);
    while (rs.next()) {
      Room obj = new Room();
      // Every name in the select list, including pseudo codes such as -6, is passed to bindRow
      // together with the result set.
      for (String name : (List<String>) cl)
        TopicMapper.bindRow(obj, name, rs); 
      l.add(obj);
    } 
    } finally {
      stmt.close();
    }
    return l;
  }
  
  // Codes -1/-2 and -3/-4 are folded into the date codes -6 and -7.
  private static List selectColumns(int variant) {
    // The list starts as a copy of BASE_COLUMNS, so adding to it leaves the shared constant
    // untouched.
    List<String> cl = new ArrayList<String>(BASE_COLUMNS);
    List<ColumnSpec> headers = TableDispatcher.getColumns("bibl_regal2", variant);
    for (ColumnSpec cspec : headers) {
      String name = cspec.getName();
      if (name.equals("-1") || name.equals("-2")) {
        name = "-6";
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "-7";
      } 
      // The contains check removes duplicates after folding. For example, headers [-1, ebene2, -2]
      // give [objid, -6, ebene2].
      if (!cl.contains(name))
        cl.add(name); 
    } 
    return cl;
  }
  
  // Pseudo column codes are translated to their database columns.
  private static String joinColumns(List cl) {
    String s = "";
    for (String column : (List<String>) cl) {
      if (!s.isEmpty())
        s = String.valueOf(s) + ","; 
      // The mapping here covers only -5, -6 and -7. Codes -1 to -4 have already been folded by
      // selectColumns and never reach this method.
      if (column.equals("-6")) {
        column = "createdt";
      } else if (column.equals("-7")) {
        column = "updatedt";
      } else if (column.equals("-5")) {
        column = "objnummer";
      } 
      s = String.valueOf(s) + column;
    } 
    return s;
  }
  
  private static String whereClause(List orBedingungen) {
    if (orBedingungen == null)
      return ""; 
    if (orBedingungen.isEmpty())
      return ""; 
    String whereBedingung = null;
    // Despite the parameter name, the conditions are joined with "and". For example, ["a=1",
    // "b=2"] gives "where a=1 and b=2". Each entry is inserted as raw SQL text.
    for (String bedingung : (List<String>) orBedingungen) {
      if (whereBedingung == null) {
        whereBedingung = bedingung;
        continue;
      } 
      whereBedingung = String.valueOf(whereBedingung) + " and " + bedingung;
    } 
    if (whereBedingung != null)
      whereBedingung = "where " + whereBedingung; 
    return whereBedingung;
  }
  
  private static String limitClause(int maxres) {
    String l = "";
    if (maxres > 0) {
      // One row more than maxres is requested. For example, maxres 50 gives " limit 51". Zero or a
      // negative value gives no limit at all.
      maxres++;
      l = " limit " + maxres;
    } 
    return l;
  }
  
  public static int insert(DataRow daten_obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      Room raum_obj = (Room)daten_obj;
      int id = insertRow(con, raum_obj);
      // The generated key is written back onto the caller's object only after the insert succeeds.
      raum_obj.setId(id);
      clearCache();
      return id;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, including the zero-id case from insertRow, ends here and becomes the generic
      // "could not be saved" message.
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\nobj=" + daten_obj);
      throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    } 
  }
  
  private static int insertRow(Connection con, Room raum_obj) {
    try {
      int id = 0;
      PreparedStatement st = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + 
          "(ebene1,ebene2,def) values (?,?,?)", Statement.RETURN_GENERATED_KEYS);
      try {
      st.setString(1, raum_obj.getBuilding());
      st.setString(2, raum_obj.getRoom());
      st.setBoolean(3, raum_obj.isDefault());
      st.executeUpdate();
      // The key comes from RETURN_GENERATED_KEYS. If no key row is returned, id stays 0 and the
      // check below turns that into a failure.
      ResultSet generatedKeys = st.getGeneratedKeys();
      if (generatedKeys.next())
        id = generatedKeys.getInt(1); 
      generatedKeys.close();
      } finally {
        st.close();
      }
      if (id == 0)
        throw new Exception("insert into bibl_regal2: objid ist 0."); 
      return id;
    } catch (Throwable throwable) {
      // Checked exceptions pass through rethrow unwrapped, so insert's catch still sees the
      // original SQLException or Exception.
      throw rethrow(throwable);
    } 
  }
  
  public static void update(DataRow daten_obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      updateRow(con, (Room)daten_obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\nobj=" + daten_obj);
      throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      db.cleanup();
    } 
  }
  
  private static void updateRow(Connection con, Room raum_obj) throws SQLException {
    PreparedStatement st = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + 
        " set ebene1=?,ebene2=?,def=? where objid=?");
    try {
    st.setString(1, raum_obj.getBuilding());
    st.setString(2, raum_obj.getRoom());
    st.setBoolean(3, raum_obj.isDefault());
    // The row is matched by objid alone. If no row has that id, the update changes nothing and no
    // error is raised.
    st.setInt(4, raum_obj.getId());
    st.executeUpdate();
    } finally {
      st.close();
    }
  }
  
  public static void delete(DataRow daten_obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      deleteRow(con, (Room)daten_obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\nobj=" + daten_obj);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      db.cleanup();
    } 
  }
  
  private static void deleteRow(Connection con, Room raum_obj) throws SQLException {
    PreparedStatement st = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + 
        " where objid=?");
    try {
    // Deleting an id that does not exist affects no rows and reports no failure.
    st.setInt(1, raum_obj.getId());
    st.executeUpdate();
    } finally {
      st.close();
    }
  }
  
  public static void load(DataRow daten_obj) throws AppException {
    Database db = Database.getInstance();
    try {
      Connection con = db.getConnection();
      loadRow(con, (Room)daten_obj);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\nobj=" + daten_obj);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    } 
  }
  
  private static void loadRow(Connection con, Room raum_obj) throws SQLException, AppException {
    // The id is an int, so concatenating it into the query yields only a numeric literal.
    String q = "select objid,ebene1,ebene2,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + "  where objid = " + raum_obj.getId();
    Statement stmt = con.createStatement();
    boolean exists = false;
    try {
    ResultSet rs = stmt.executeQuery(q);
    while (rs.next()) {
      if (rs.getInt("objid") == raum_obj.getId()) {
        raum_obj.setBuilding(rs.getString("ebene1"));
        raum_obj.setRoom(rs.getString("ebene2"));
        raum_obj.setDefault(rs.getBoolean("def"));
      } 
      // The flag is set for any returned row. Only the absence of rows triggers the not-found
      // exception.
      exists = true;
    } 
    } finally {
      stmt.close();
    }
    if (!exists)
      throw new AppException("Objekt existiert nicht."); 
  }
  
  /**
   * Returns null when no row has the id, whereas load throws in that case.
   */
  public static Room findById(int id) throws AppException {
    Database db = Database.getInstance();
    try {
      return findRowById(db.getConnection(), id);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()) + "\n" + "id" + "=" + id);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    } 
  }
  
  private static Room findRowById(Connection con, int id) throws SQLException {
    String q = "select objid,ebene1,ebene2,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + "  where objid = " + id;
    Statement stmt = con.createStatement();
    Room obj = null;
    try {
    ResultSet rs = stmt.executeQuery(q);
    // If several rows matched, the fields of the last one win. The id is taken from the argument
    // rather than from the row.
    while (rs.next()) {
      obj = new Room();
      obj.setId(id);
      obj.setBuilding(rs.getString("ebene1"));
      obj.setRoom(rs.getString("ebene2"));
      obj.setDefault(rs.getBoolean("def"));
    } 
    } finally {
      stmt.close();
    }
    return obj;
  }
  
  private static String orderClause(int tabpos) {
    String orderBy = null;
    // Each column code is mapped before joining. -1/-2 become createdt, -3/-4 become updatedt, and
    // -5 sorts by length(objnummer) and then objnummer. Numbers stored as text therefore order by
    // digit count first, so "9" comes before "10".
    String sep = TableDispatcher.isSortAscending("bibl_regal2", tabpos) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List headers = TableDispatcher.getSortColumns("bibl_regal2", tabpos);
    for (ColumnSpec cspec : (List<ColumnSpec>) headers) {
      String name = cspec.getName();
      if (name.equals("-1") || name.equals("-2")) {
        name = "createdt";
      } else if (name.equals("-3") || name.equals("-4")) {
        name = "updatedt";
      } else if (name.equals("-5")) {
        name = "length(objnummer)" + sep + "objnummer";
      } 
      if (orderBy == null) {
        orderBy = name;
        continue;
      } 
      orderBy = String.valueOf(orderBy) + sep + name;
    } 
    if (orderBy == null)
      return ""; 
    // The direction of the last column is appended here. For example, ascending sort on ebene2 and
    // -5 gives " order by ebene2 ASC,length(objnummer) ASC,objnummer ASC".
    if (TableDispatcher.isSortAscending("bibl_regal2", tabpos)) {
      orderBy = " order by " + orderBy + " ASC";
    } else {
      orderBy = " order by " + orderBy + " DESC";
    } 
    return orderBy;
  }
  
  /**
   * Items are appended without clearing the box, in the cached order, which is by ebene2. The box
   * receives the room name only, not the Room object.
   */
  public static void fillComboBox(JComboBox cbb) throws AppException {
    List l = getAll();
    Iterator<Room> it = l.iterator();
    while (it.hasNext()) {
      Room ra = it.next();
      cbb.addItem(ra.getRoom());
    } 
  }
  
  public static List getAll() throws AppException {
    // The cached list itself is returned, so every caller shares the same instance until
    // clearCache runs.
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
      return selectAll(db.getConnection());
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(String.valueOf(e.toString()));
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      db.cleanup();
    } 
  }
  
  private static List selectAll(Connection con) throws SQLException {
    List l = new ArrayList();
    // Sorting by ebene2 here fixes the order that getAll and fillComboBox present.
    String q = "select objid,ebene1,ebene2,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal2" + "  order by ebene2";
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(q);
    while (rs.next()) {
      Room obj = new Room();
      obj.setId(rs.getInt("objid"));
      obj.setBuilding(rs.getString("ebene1"));
      obj.setRoom(rs.getString("ebene2"));
      obj.setDefault(rs.getBoolean("def"));
      l.add(obj);
    } 
    } finally {
      stmt.close();
    }
    return l;
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generic erasure makes the cast unchecked, so the compiler accepts throwing a checked
    // exception as T. The declared RuntimeException return type lets callers write "throw
    // rethrow(...)" so that the compiler sees the branch end.
    throw (T) thrown;
  }
}
