/*
 * Reads and writes rows of the article category table (table prefix plus dict_kat_artikel) through
 * static methods. Each public read or write method takes a connection from the shared Database
 * instance, hands it to a private helper that runs the SQL, and calls cleanup in finally. Failures
 * are printed and reported through AppState along with the inputs, then replaced by an
 * AppException carrying a user message. A static cache, loaded lazily by getAll, holds every row
 * ordered by kat; insert, update and delete drop it after success, and findCategories drops it
 * before querying.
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
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.CategoryColumnAccessor;
import obviza.dictionary.ArticleCategory;
import obviza.dict.TableDispatcher;

public class CategoryStore {
  private static final List DEFAULT_COLUMNS = Arrays.asList(
                                 new String[] {"objid", "kat", "def"});
  /**
   * Base columns selected by every findCategories query; variant-specific column ids are appended
   * after them.
   */
  private static final List COLUMNS = Arrays.asList(
                                 new String[] {"objid", "kat", "def"});
  /**
   * Null means not loaded; getAll fills it and clearCache resets it.
   */
  private static List cache = null;


  /**
   * Each bedingungen entry is a raw SQL condition, and the entries are ANDed together; a maxres of
   * zero or less means no limit. Only the selected columns are set on each returned
   * ArticleCategory.
   */
  public static List findCategories(int variante, List bedingungen, int maxres)
                                                         throws AppException {
    clearCache();

    Database db = Database.getInstance();
    try{
      Connection con = db.getConnection();
      return queryCategories(con, variante, bedingungen, maxres);
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                    + "\nvariante="+variante
                    + "\nbedingungen="+bedingungen
                    + "\nmaxres="+maxres);

      throw new AppException("Portal ist nicht verfügbar. " +
      		"Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }finally{
      db.cleanup();
    }
  }


  /**
   * The same cols list drives the select list and the copy into each object, so
   * CategoryColumnAccessor receives the id from cols (for example -6), not the SQL name that
   * joinColumns substitutes.
   */
  private static List queryCategories(Connection con, int variante,
                                      List bedingungen, int maxres)
                                                            throws SQLException{
    List result = new ArrayList();

    List cols = buildColumns(variante);
    // Example: with prefix p_, no conditions, no sort columns and maxres 10, this yields "select
    // objid,kat,def from p_dict_kat_artikel  limit 11".
    String sql = "select " + joinColumns(cols)
                    + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                    + " " + buildWhereClause(bedingungen)
                    + buildOrderClause(variante)
                    + buildLimitClause(maxres);

    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);
    while (rs.next()){
      ArticleCategory r= new ArticleCategory();
      Iterator it = cols.iterator();
      while (it.hasNext()) {
        String col = (String) it.next();
        CategoryColumnAccessor.setColumn(r, col, rs);
      }

      result.add(r);
    }
    } finally {
    // Closing the Statement also closes its ResultSet under JDBC rules.
    stmt.close();
    }

    return result;
  }


  /**
   * Starts from COLUMNS and appends the variant's column ids, with creation and update ids folded
   * together. Example: ids -1, -4, -5 yield objid, kat, def, -6, -7, -5.
   */
  private static List buildColumns(int variante) {
    List cols = new ArrayList(COLUMNS);
    List totals = TableDispatcher.getColumns("dict_kat_artikel", variante);
    Iterator it = totals.iterator();
    while (it.hasNext()) {
      ColumnSpec spec = (ColumnSpec) it.next();
      String id = spec.getId();
      // Both ids -1 and -2 read the creation time, and both -3 and -4 read the update time, so
      // each pair collapses to one id.
      if (id.equals("-1") || id.equals("-2")) {
        id = "-6"; //createdDate
      } else if (id.equals("-3") || id.equals("-4")) {
        id = "-7"; //updateDate
      }
      // Keeps each id once, so a variant listing both -1 and -2 adds only a single -6.
      if (!cols.contains(id)){
        cols.add(id);
      }
    }
    return cols;
  }

  /**
   * Produces a comma-separated select list and maps the pseudo ids to real columns. Example:
   * objid, -6, -5 becomes "objid,createdt,objnummer"; any other id is used as the column name
   * unchanged.
   */
  private static String joinColumns(List cols) {
    String sel = "";
    Iterator it = cols.iterator();
    while (it.hasNext()) {
      String col = (String) it.next();
      if (!sel.isEmpty()) {
        sel += ",";
      }
      if (col.equals("-6")) {
        col = "createdt";//createDate is a creation time
      } else if (col.equals("-7")) {
        col = "updatedt";//updateDate is a update time
      } else if (col.equals("-5")) {
        col = "objnummer";//objektNummer is objnummer
      }
      sel += col;
    }
    return sel;
  }

  /**
   * Example: ["a=1", "b=2"] yields "where a=1 and b=2". A null or empty list yields "", so no
   * where clause is written.
   */
  private static String buildWhereClause(List bedingungen) {
    String where = "";
    if (bedingungen != null && !bedingungen.isEmpty()) {
      String constraints = null;
      Iterator it = bedingungen.iterator();
      while (it.hasNext()) {
        String obj = (String) it.next();
        if (constraints == null) {
          constraints = obj;
        } else {
          constraints += " and " + obj;
        }
      }
      where = constraints;
      if(constraints != null){
        where = "where " + constraints;
      }
    }
    return where;
  }

  /**
   * Example: maxres 50 produces " limit 51", one row more than requested. Zero or a negative value
   * produces "".
   */
  private static String buildLimitClause(int maxres) {
    String limit = "";
    if (maxres > 0) {
      maxres = maxres + 1; // one row more than requested
      limit = " limit " + maxres;
    }
    return limit;
  }

  /**
   * On success, the generated objid is stored on obj and also returned, and the cache is cleared
   * so the next getAll sees the new row.
   */
  public static int insert(DataRow obj) throws AppException {
    int objIdx = 0;
    Database db = Database.getInstance();
    try{
      Connection con  = db.getConnection();
      objIdx = insertRow(con, (ArticleCategory) obj);
      ((ArticleCategory)obj).setIndex(objIdx);
      clearCache();
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                            + "\nobj=" + obj);

      throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
    }finally{
      db.cleanup();
    }
    return objIdx;
  }


  /**
   * Every Throwable is passed through rethrow, so checked exceptions such as SQLException leave
   * this method undeclared; insert's catch of Exception still handles them.
   */
  private static int insertRow(Connection con, ArticleCategory obj){
    int objIdx;
    try{
      PreparedStatement ps = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
          +"(kat,def) values (?,?)",  Statement.RETURN_GENERATED_KEYS);

      try {
      ps.setString(1, obj.getLabel());
      ps.setBoolean(2, obj.isDefault());
      ps.executeUpdate();
      ResultSet rs = ps.getGeneratedKeys();
      objIdx = 0;
      if (rs.next()) {
        objIdx = rs.getInt(1);
      }
      // A missing generated key leaves objIdx at 0, and that case is treated as a failure.
      if(objIdx == 0){
        throw new Exception("insert into dict_kat_artikel: objid ist 0.");
      }
      return objIdx;
      } finally {
        ps.close();
      }

    }catch(Throwable thr){
      throw rethrow(thr);
    }
  }


  /**
   * Rows are matched by obj.getIndex(), so obj must already carry its objid, for example one set
   * by insert.
   */
  public static void update(DataRow obj) throws AppException {
   Database db = Database.getInstance();
   try{
     updateRow(db.getConnection(), (ArticleCategory) obj);
     clearCache();
   }catch (Exception e){
     e.printStackTrace();
     AppState.getInstance().reportTcpError(e.toString()
                                           + "\nobj=" + obj);

     throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
   }finally{
     db.cleanup();
   }
  }


  private static void updateRow(Connection con, ArticleCategory obj) throws SQLException {
    PreparedStatement ps = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                +" set kat=?,def=? where objid=?");
    try {
    ps.setString(1, obj.getLabel());
    ps.setBoolean(2, obj.isDefault());
    ps.setInt(3, obj.getIndex());
    ps.executeUpdate();
    } finally {
    ps.close();
    }
  }


  /**
   * Removes the row whose objid equals obj.getIndex(), then clears the cache.
   */
  public static void delete(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try{
      deleteRow(db.getConnection(), (ArticleCategory) obj);
      clearCache();
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                           + "\nobj=" + obj);
      throw new AppException("Das Objekt konnte nicht gelöscht werden." +
      		                   " Bitte werden Sie sich an Support.");
    }finally{
      db.cleanup();
    }
  }


  private static void deleteRow(Connection con, ArticleCategory obj) throws SQLException {
    PreparedStatement ps = con.prepareStatement("delete from "
                 + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                 +" where objid=?");
    try {
    ps.setInt(1, obj.getIndex());
    ps.executeUpdate();
    } finally {
    ps.close();
    }
  }


  /**
   * An AppException from refreshRow, such as the not-found case, passes through unchanged instead
   * of being replaced by the portal message. The cache is not touched.
   */
  public static void refresh(DataRow obj) throws AppException {
    Database db = Database.getInstance();
    try{
      refreshRow(db.getConnection(), (ArticleCategory) obj);
    }catch (AppException e){
      throw e;
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                           + "\nobj=" + obj);

      throw new AppException("Portal ist nicht verfügbar. " +
            "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }finally{
      db.cleanup();
    }
  }


  /**
   * Overwrites label and default flag on obj from the stored row. If the query returns no row, it
   * throws AppException.
   */
  private static void refreshRow(Connection con, ArticleCategory obj)throws SQLException,
                                                            AppException{
    String sql = "select objid,kat,def"
                    + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                    + "  where objid = " + obj.getIndex();
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);
    boolean found = false;
    while (rs.next()){
      if (rs.getInt("objid") == obj.getIndex()){
        obj.setLabel(rs.getString("kat"));
        obj.setDefault(rs.getBoolean("def"));
      }
      found = true;
    }
    if (!found){
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
    stmt.close();
    }
  }

  /**
   * Returns null when no row has this objid.
   */
  public static ArticleCategory findById(int objid) throws AppException {
    Database db = Database.getInstance();
    try{
      return findRowById(db.getConnection(), objid);
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString()
                                           + "\nid=" + objid);

      throw new AppException("Portal ist nicht verfügbar. " +
          "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }finally{
      db.cleanup();
    }
  }


  private static ArticleCategory findRowById(Connection con, int objid) throws SQLException{
    String sql = "select objid,kat,def"
                  + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                  +  "  where objid = " + objid;
    Statement stmt = con.createStatement();
    ArticleCategory obj = null;
    try {
    ResultSet rs = stmt.executeQuery(sql);
    // If several rows came back, the last one would win; objid is taken from the argument, not
    // from the result.
    while(rs.next()){
      obj = new ArticleCategory();
      obj.setIndex(objid);
      obj.setLabel(rs.getString("kat"));
      obj.setDefault(rs.getBoolean("def"));
    }
    } finally {
    stmt.close();
    }
    return obj;
  }

  /**
   * Each column except the last gets the sort direction through sep, and the last gets it in the
   * return statement. Example: sort columns -5 then kat, ascending, give " order by
   * length(objnummer) ASC,objnummer ASC,kat ASC".
   */
  private static String buildOrderClause(int variante) {
    String orderStr = null;
    String sep = TableDispatcher.isSortAscending("dict_kat_artikel", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List headers = TableDispatcher.getSortColumns("dict_kat_artikel", variante);
    Iterator it = headers.iterator();
    while (it.hasNext()) {
      ColumnSpec h = (ColumnSpec) it.next();
      String id = h.getId();
      if (id.equals("-1") || id.equals("-2")) {
        id = "createdt";//createDate is creation time
      } else if (id.equals("-3") || id.equals("-4")) {
        id = "updatedt";//updateDate is update time
      } else if (id.equals("-5")) {
        // Sorting on length first orders object numbers of equal text form by size, so "9" comes
        // before "10" in ascending order.
        id = "length(objnummer)" + sep + "objnummer";//objektNummer is objnummer
      }
      if (orderStr == null) {
        orderStr = id;
      } else {
        orderStr += sep + id;
      }
    }

    // With no sort columns, no order clause is written, and the row order is left to the database.
    if(orderStr == null){
      return "";//nichts zum sortieren
    }

    if (TableDispatcher.isSortAscending("dict_kat_artikel", variante)) {
      return " order by " + orderStr + " ASC";
    } else {
      return " order by " + orderStr + " DESC";
    }
  }

  /**
   * Appends the label of each cached category, in kat order, after any items the combo box already
   * holds. It loads from the database only when the cache is empty.
   */
  public static void fillComboBox(JComboBox cmb) throws AppException {
    List kats = getAll();
    Iterator it = kats.iterator();
    while (it.hasNext()) {
      ArticleCategory r = (ArticleCategory) it.next();
      cmb.addItem(r.getLabel());
    }
  }

  /**
   * Returns the cached list itself, so every caller shares the same instance until clearCache
   * runs.
   */
  public static List getAll() throws AppException {
    if(cache == null){
      cache = fetchAll();
    }
    return cache;
  }

  public static void clearCache(){
    cache = null;
  }

  private static List fetchAll() throws AppException {
    Database db = Database.getInstance();
    try{
      return fetchAllRows(db.getConnection());
    }catch (Exception e){
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException("Portal ist nicht verfügbar. " +
          "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    }finally{
      db.cleanup();
    }
  }


  /**
   * Loads every row of the table, sorted by kat, for the cache.
   */
  private static List fetchAllRows(Connection con) throws SQLException{
    List result = new ArrayList();
    String sql = "select objid,kat,def"
                    + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_artikel"
                    + "  order by kat";
    Statement stmt = con.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(sql);
    while (rs.next()){
      ArticleCategory r = new ArticleCategory();
      r.setIndex(rs.getInt("objid"));
      r.setLabel(rs.getString("kat"));
      r.setDefault(rs.getBoolean("def"));
      result.add(r);
    }
    } finally {
    stmt.close();
    }
    return result;
  }

  /**
   * The cast to T is erased at runtime, so t is thrown as it is. At the call site T is inferred as
   * an unchecked type, so no checked exception has to be declared. The RuntimeException return
   * type lets callers write "throw rethrow(t)", which satisfies the compiler's return checks.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
    throw (T)t;
  }
}
