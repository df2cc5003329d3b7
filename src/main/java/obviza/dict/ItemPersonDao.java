/*
 * Reads and writes rows of the item-person link table over JDBC, and every statement names
 * AppState's table prefix followed by TABLE. Each public method takes a connection from the shared
 * Database instance and hands it to a private helper that builds and runs the SQL. It then calls
 * db.cleanup() in finally, after success and after failure. When an exception is caught, it is
 * printed and sent to reportTcpError together with the inputs, then replaced by an AppException
 * carrying a user message; refresh passes its own AppException on unchanged. search builds its
 * select from the variant's column and sort lists in TableDispatcher and from the caller's
 * condition strings.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.ItemPersonMapper;
import obviza.dictionary.ItemPerson;
import obviza.dict.TableDispatcher;

/**
 * All members are static, so the class keeps no state of its own beyond its constant lists.
 */
public class ItemPersonDao {

    private static final List personColumns = Arrays.asList(new String[]{
            "objid"
            , "bibl_item_id"
            , "person_id"
            , "person_nr"
            , "person_name"
            , "rolle"
    });

    /**
     * objid is always the first selected column, whatever the variant asks for. Arrays.asList
     * gives a fixed-size list, so resolveColumns copies it into an ArrayList before adding keys.
     */
    private static final List defaultColumns = Arrays.asList(new String[]{"objid"});

    /**
     * Returns one ItemPerson per matching row. When maxResults is positive there are at most
     * maxResults+1 of them; when it is zero or negative, all matching rows come back. The
     * condition strings are joined with and, as given.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryItemPersons(con, variant, conditions, maxResults);
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. " + "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }finally{
            // This also runs after the return in the try block, so cleanup happens on success and
            // on every caught failure.
            db.cleanup();
        }
    }

    private static List queryItemPersons(Connection con, int variant, List conditions, int maxResults) throws SQLException{
        List result = new ArrayList();
        List cols = resolveColumns(variant);
        // Example: columns [objid, -6], conditions [c1, c2], an ascending sort on -1 and
        // maxResults 20 give: select objid,createdt from <prefix>bibl_item_person where c1 and c2
        // order by createdt ASC limit 21.
        String sql = "select " + buildColumnList(cols) + " from " + AppState.getInstance().getTablePrefix() + TABLE + " " + buildWhereClause(conditions) + buildOrderClause(variant)+ buildLimitClause(maxResults);
        // The statement is closed in finally; under JDBC, closing it also closes the ResultSet it
        // produced.
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next()){
            ItemPerson item = new ItemPerson();
            for (Iterator iter = cols.iterator(); iter.hasNext();) {
                String col = (String)iter.next();
                // The key is passed as resolveColumns left it, so the mapper receives codes such
                // as -6 rather than the SQL name createdt.
                ItemPersonMapper.fillFromResultSet(item, col, rs);
            }

            result.add(item);
        }

        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Builds the select keys: objid first, then each of the variant's header keys in order. -1 and
     * -2 collapse to -6, -3 and -4 collapse to -7, and a key already in the list is skipped.
     * Example: headers -1, -2 and person_name give [objid, -6, person_name].
     */
    private static List resolveColumns(int variant){
        List cols = new ArrayList(defaultColumns);
        List headers = TableDispatcher.getColumns(TABLE, variant);
        ColumnSpec col;
        for (Iterator iter = headers.iterator(); iter.hasNext();) {
            col = (ColumnSpec)iter.next();
            String keyCol = col.getKey();
            if(keyCol.equals("-1") || keyCol.equals("-2")){
                keyCol = "-6";
            }else if(keyCol.equals("-3") || keyCol.equals("-4")){
                //updatedt werden auf -7 = updatedt gemappt
                keyCol = "-7";
            }

            if(!cols.contains(keyCol)){
                cols.add(keyCol);
            }
        }

        return cols;
    }

    //erstellt die spaltenliste, die nach dem select kommt
    private static String buildColumnList(List cols){
        // Codes -6, -7 and -5 become createdt, updatedt and objnummer; any other key is used
        // verbatim as a column name. Example: [objid, -6, person_name] gives
        // objid,createdt,person_name. An empty list gives an empty string.
        String result = "";
        Iterator it;
        for (it = cols.iterator(); it.hasNext();) {
            String col = (String)it.next();
            // The comma is written before every column except the first.
            if(!result.isEmpty()){
                result += ",";
            }

            if(col.equals("-6")){
                col = "createdt";
            }else if(col.equals("-7")){
                col = "updatedt";
            }else if(col.equals("-5")){
                col = "objnummer";
            }

            result += col;
        }

        return result;
    }

    //erzeugt den where clause
    private static String buildWhereClause(List conditions){
        // Null and empty lists both give no where clause at all. Otherwise there is a single where
        // followed by the conditions joined with and; for example, [c1, c2, c3] gives where c1 and
        // c2 and c3. Each string is inserted as it stands, so it must already be complete SQL.
        if(conditions == null || conditions.isEmpty()){
            return "";
        }else{
            String result = null;
            for (Iterator iter = conditions.iterator(); iter.hasNext();) {
                String con = (String)iter.next();
                if(result == null){
                    result = con;
                }else{
                    result = result + " and " + con;
                }
            }

            if(result != null){
                result = "where " + result;
            }

            return result;
        }
    }

    //erzeugt den limit clause
    private static String buildLimitClause(int maxResult){
        // maxResult 50 gives limit 51, and zero or negative gives no limit. A result holding
        // maxResult+1 items therefore shows that more than maxResult rows matched.
        return maxResult > 0 ? " limit " + (maxResult+1) : ""; //liest eine zeile mehr als maxResult
    }

    /**
     * Returns null when no row has that objid.
     */
    public static ItemPerson findById(int objid) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return findRowById(con, objid);
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
            throw new AppException("Portal ist nicht verfügbar. " + "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }finally{
            db.cleanup();
        }
    }

    private static ItemPerson findRowById(Connection con, int objid) throws SQLException{
        String sql = "select objid,bibl_item_id,person_id,person_nr,person_name,rolle from " + AppState.getInstance().getTablePrefix() + TABLE + "  where objid = " + objid;
        Statement stmt = con.createStatement();
        ItemPerson item = null;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while(rs.next()){
           item = new ItemPerson();
           // The id comes from the argument, not from the objid column. If several rows came back,
           // the item from the last one would be returned.
           item.setId(objid);
           item.setItemId(rs.getInt("bibl_item_id"));
           item.setPersonId(rs.getInt("person_id"));
           item.setPersonNr(rs.getString("person_nr"));
           item.setPersonName(rs.getString("person_name"));
           item.setRole(rs.getString("rolle"));
        }

        } finally {
            stmt.close();
        }
        return item;
    }

    /**
     * Stores the row under a key generated by the database, writes that key into the passed object
     * and returns it. A DataRow that is not an ItemPerson fails the cast and is reported like any
     * other exception.
     */
    public static int insert(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            ItemPerson item = (ItemPerson)p;
            int oid = insertRow(con, item);
            // The id is set only after insertRow has succeeded, so a failed insert leaves the
            // object's id as it was.
            item.setId(oid);
            return oid;
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        }finally{
            db.cleanup();
        }
    }

    private static int insertRow(Connection con, ItemPerson item){
        try{
           // objid is left out of the column list so the database assigns it; the new key is read
           // back through RETURN_GENERATED_KEYS.
           String sql = "insert into " + AppState.getInstance().getTablePrefix() + TABLE + "(bibl_item_id,person_id,person_nr,person_name,rolle) values (?,?,?,?,?)";
           PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
           try {
           ps.setInt(1, item.getItemId());
           ps.setInt(2, item.getPersonId());
           ps.setString(3, item.getPersonNr());
           ps.setString(4, item.getPersonName());
           ps.setString(5, item.getRole());
           ps.executeUpdate();
           ResultSet rs = ps.getGeneratedKeys();
           int oid = 0;
           if(rs.next()){
              oid = rs.getInt(1);
           }

           // A missing generated key leaves oid at 0, and that case is treated as a failure like a
           // returned 0, so callers never receive 0 as a new id.
           if(oid == 0){
              throw new Exception("insert into " + TABLE + ": objid ist 0.");
           }

          return oid;
           } finally {
               ps.close();
           }
        } catch (Throwable thrown) {
           // Every Throwable is thrown on unchanged through rethrow, which lets checked exceptions
           // leave a method that declares none; insert then catches and reports the Exceptions
           // among them.
           throw rethrow(thrown);
        }
    }

    /**
     * Overwrites all five data columns of the row whose objid equals the item's id. The count from
     * executeUpdate is ignored, so matching no row raises no error.
     */
    public static void update(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            ItemPerson item = (ItemPerson)p;
            updateRow(con, item);
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        }finally{
            db.cleanup();
        }
    }

    private static void updateRow(Connection con, ItemPerson item) throws SQLException{
        String sql = "update " + AppState.getInstance().getTablePrefix() + TABLE + " set bibl_item_id=?,person_id=?,person_nr=?,person_name=?,rolle=? where objid=?";
        PreparedStatement ps = con.prepareStatement(sql);
        try {
        ps.setInt(1, item.getItemId());
        ps.setInt(2, item.getPersonId());
        ps.setString(3, item.getPersonNr());
        ps.setString(4, item.getPersonName());
        ps.setString(5, item.getRole());
        // Parameter 6 fills the where placeholder, which comes after the five set values in sql.
        ps.setInt(6, item.getId());
        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Removes the row with the item's id. The object itself is not changed, and the failure
     * message differs from the one insert and update use.
     */
    public static void delete(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            ItemPerson item = (ItemPerson)p;
            deleteRow(con, item);
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException("Das Objekt konnte nicht gelöscht werden." + " Bitte werden Sie sich an Support.");
        }finally{
            db.cleanup();
        }
    }

    private static void deleteRow(Connection con, ItemPerson item) throws SQLException{
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + TABLE + " where objid=?";
        PreparedStatement ps = con.prepareStatement(sql);
        try {
        ps.setInt(1, item.getId());
        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    public static void refresh(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            ItemPerson item = (ItemPerson)p;
            refreshRow(con, item);
        }catch (AppException e) {
            throw e;
        }catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException("Portal ist nicht verfügbar. " + "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }finally{
            db.cleanup();
        }
    }

    /**
     * Reloads the five data fields in place from the row with the item's id. It throws
     * AppException when the query returns no row.
     */
    private static void refreshRow(Connection con, ItemPerson item) throws SQLException, AppException{
        String sql = "select objid,bibl_item_id,person_id,person_nr,person_name,rolle from " + AppState.getInstance().getTablePrefix() + TABLE + "  where objid = " + item.getId();
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        boolean found = false;
        while(rs.next()){
            if(rs.getInt("objid") == item.getId()){
               item.setItemId(rs.getInt("bibl_item_id"));
               item.setPersonId(rs.getInt("person_id"));
               item.setPersonNr(rs.getString("person_nr"));
               item.setPersonName(rs.getString("person_name"));
               item.setRole(rs.getString("rolle"));
            }

            found = true;
        }

        // found stays false only when the result set was empty.
        if(!found){
           throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }

    /**
     * Joins the variant's sort keys with the direction and a comma between them, then appends the
     * direction once more after the last key, so all keys sort the same way. -1 and -2 map to
     * createdt and -3 and -4 to updatedt. -5 maps to length(objnummer) followed by objnummer,
     * which puts shorter values first, e.g. 9 before 10. Example, ascending with keys -1 and -5:
     * order by createdt ASC,length(objnummer) ASC,objnummer ASC. When there are no sort keys the
     * result is an empty string.
     */
    private static String buildOrderClause(int variant){
        String result = null;
        String sep = TableDispatcher.isSortAscending(TABLE, variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns(TABLE, variant);
        for (Iterator iter = headers.iterator(); iter.hasNext();) {
            ColumnSpec col = (ColumnSpec)iter.next();
            String keyCol = col.getKey();
            if(keyCol.equals("-1") || keyCol.equals("-2")){
                keyCol = "createdt";
            }else if(keyCol.equals("-3") || keyCol.equals("-4")){
                keyCol = "updatedt";
            }else if(keyCol.equals("-5")){
                keyCol = "length(objnummer)" + sep + "objnummer";
            }

           if(result == null){
               result = keyCol;
            }else{
               result = result + sep + keyCol;
            }
        }

        if(result==null){
            return "";
        }else{
            if(TableDispatcher.isSortAscending(TABLE, variant)){
                result = " order by " + result + " ASC";
            }else{
               result = " order by " + result + " DESC";
            }

           return result;
        }
    }

    //code to avoid throw checking...
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
       // The cast to T is unchecked and erased, so t is thrown with its own runtime type. At the
       // call site T is inferred as RuntimeException. The RuntimeException return type only allows
       // callers to write throw rethrow(...) so that the compiler sees the path end.
       throw (T) t;
    }

    /**
     * Base table name. Every statement puts AppState's table prefix in front of it, and
     * TableDispatcher is asked for this name's columns and sort order.
     */
    private static final String TABLE = "bibl_item_person";
}
