/*
 * Reads and writes rows of the dict_benutzer_gruppe table as UserGroup objects; the table name
 * always gets the AppState table prefix. Each public method gets a connection from the Database
 * singleton, hands it to a private helper and calls db.cleanup() in finally. Failures are printed,
 * sent to reportTcpError with the call's arguments and turned into an AppException carrying a user
 * message. findFiltered takes its columns, order and limit from TableDispatcher settings for a
 * variant. findAll keeps the full list in a static cache, which findFiltered and each successful
 * insert, update and delete clear.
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
import obviza.db.mapping.NamedEntryAccessor;
import obviza.dictionary.UserGroup;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Daten-Zugriffsklasse für DICT_BENUTZER_GRUPPE.
 */
public class BenutzerGruppeDao {

    /**
     * Shared by all callers; null means findAll must reload, otherwise findAll hands back this
     * same list object.
     */
    private static List cache = null;
    private static final List COLUMNS = Arrays.asList(new String[] { "objid", "bez" });
    /**
     * Columns every filtered query selects, whatever the variant configures; columnsFor copies
     * this list before adding to it.
     */
    private static final List BASE_COLUMNS = Arrays.asList(new String[] { "objid", "bez" });

    /**
     * Findet alle Objekte gemäß übergebener Kriterien.
     */
    public static List findFiltered(int variante,List bedingungen, int maxres) throws AppException {
        // Clears the cache even though this method does not write, so the next findAll reloads
        // from the table.
        clearCache();
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryRows(con,variante,bedingungen,maxres);
        } catch (Exception e) {
            e.printStackTrace();
            // The report carries variant, conditions and limit so the failing query can be
            // rebuilt; the caller only sees the generic message.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante
            		+ "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }

    /**
     * Builds one select from the helpers below and makes a UserGroup per row, filling it one
     * column at a time.
     */
    private static List queryRows(Connection con,int variante,List bedingungen, int maxres) throws SQLException {
        List result = new ArrayList();
        List columns = columnsFor(variante);
        // The where part is preceded by a space, and the order and limit parts start with their
        // own space, so the pieces join even when some are empty.
        String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix()
                + "dict_benutzer_gruppe" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            UserGroup obj = new UserGroup();
            for (Iterator it = columns.iterator(); it.hasNext();) {
                String column = (String)it.next();
                // The accessor receives each entry of columns as it stands, so codes such as -6
                // arrive here rather than the SQL name createdt.
                NamedEntryAccessor.fillFromResultSet(obj,column,rs);
            }
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Merges the variant's table columns into the base list, rewriting header codes so related
     * codes share one entry.
     */
    private static List columnsFor(int variante) {
        List columns = new ArrayList(BASE_COLUMNS);
        List headerspecs = TableDispatcher.getColumns("dict_benutzer_gruppe",variante);
        for (Iterator it = headerspecs.iterator(); it.hasNext();) {
            ColumnSpec colspec = (ColumnSpec)it.next();
            String column = colspec.getName();
            // Codes -1 and -2 both become -6, and -3 and -4 both become -7; joinColumns turns
            // those into createdt and updatedt.
            if (column.equals("-1") || column.equals("-2")) column = "-6";
            else if (column.equals("-3") || column.equals("-4")) column = "-7";
            // Skips duplicates, so headers [bez, -1, -2] give [objid, bez, -6] and createdt is
            // selected once.
            if (!columns.contains(column)) columns.add(column);
        }
        return columns;
    }

    /**
     * Turns the column list into a comma-separated select list; -6, -7 and -5 become createdt,
     * updatedt and objnummer, other names pass through as they are. Example: [objid, bez, -6]
     * becomes "objid,bez,createdt".
     */
    private static String joinColumns(List columns) {
        String result = "";
        for (Iterator it = columns.iterator(); it.hasNext();) {
            String colstr = (String)it.next();
            if (!result.isEmpty()) result += ",";
            if (colstr.equals("-6")) colstr = "createdt";
            else if (colstr.equals("-7")) colstr = "updatedt";
            else if (colstr.equals("-5")) colstr = "objnummer";
            result += colstr;
        }
        return result;
    }

    /**
     * Joins the condition strings with " and " and puts "where " in front; they are inserted
     * verbatim into the SQL. Example: ["a=1", "b=2"] gives "where a=1 and b=2"; null or empty
     * gives "".
     */
    private static String whereClause(List bedingungen) {
        String bedstr = "";
        if (bedingungen == null || bedingungen.isEmpty()) return bedstr;
        String sql = null;
        for (Iterator it = bedingungen.iterator(); it.hasNext();) {
            String bedingung = (String)it.next();
            if (sql == null) sql = bedingung; 
            else sql += " and " + bedingung; 
        }
        if (sql != null)  sql = "where " + sql;
        bedstr = sql;        
        return bedstr;
    }

    /**
     * Zero or a negative maxres means no limit at all.
     */
    private static String limitClause(int maxres) {
        String sql = "";
        if (maxres <= 0) return sql;
        // The pre-increment asks for one row more than maxres: maxres 50 yields " limit 51".
        sql = " limit " + ++maxres;
        return sql;
    }

    /**
     * Speichert/erzeugt das Objekt in der Datenbank.
     * @return objid
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        int objid = 0;
        try {
            Connection con = db.getConnection();
            UserGroup dat = (UserGroup)obj;
            // The generated key is written back into the object before the cache is cleared, so
            // the caller's object carries its new id.
            objid = insertRow(con, dat);
            dat.setId(objid);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
        	db.cleanup();
        }
        return objid;
    }

    /**
     * Inserts only bez; objid comes from the database as a generated key.
     */
    private static int insertRow(Connection con, UserGroup obj) {
        int objid = 0;
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
                    + "(bez) values (?)";
            PreparedStatement stmt = con.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
            try {
            stmt.setString(1,obj.getName());
            stmt.executeUpdate();
            ResultSet rs = stmt.getGeneratedKeys();
            // Only the first generated key is read; if the driver returns none, objid stays 0.
            if (rs.next()) objid = rs.getInt(1);
            } finally {
                stmt.close();
            }
            // A zero id is treated as a failed insert, so insert reports and throws instead of
            // returning 0.
            if (objid == 0) throw new Exception("insert into dict_benutzer_gruppe: objid ist 0.");
        } catch (Exception t) {
            // Passes SQLException and the zero-id exception on unchanged and unchecked, so
            // insert's catch handles them.
            throw rethrow(t);
        }
        return objid;
    }

    /**
     * Speichert Änderungen des Objektes in der Datenbank.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            updateRow(con, (UserGroup)obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
        	db.cleanup();
        }
    }

    /**
     * Writes bez for the row whose objid matches; if no row matches, nothing changes and no error
     * is raised.
     */
    private static void updateRow(Connection con, UserGroup obj) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
        		+ " set bez=? where objid=?";
        PreparedStatement stmt = con.prepareStatement(sql);
        try {
        stmt.setString(1,obj.getName());
        stmt.setInt(2,obj.getId());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Löscht das übergebene Objekt.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            deleteRow(con, (UserGroup)obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
        	db.cleanup();
        }
    }

    private static void deleteRow(Connection con, UserGroup obj) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
        		+ " where objid=?";
        PreparedStatement stmt = con.prepareStatement(sql);
        try {
        stmt.setInt(1,obj.getId());
        // Deletes by objid only; a missing row gives no error here, and the cache is still cleared
        // afterwards.
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Lädt die Daten des Objektes.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            loadRow(con,(UserGroup)obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }

    /**
     * Fills the given object in place from its own id; the id is concatenated into the SQL, not
     * bound as a parameter.
     */
    private static void loadRow(Connection con, UserGroup obj) throws SQLException, AppException {
        String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
        		+ "  where objid = " + obj.getId();
        Statement stmt = con.createStatement();
        boolean found = false;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            // The name is only copied when the returned objid equals the requested one.
            if (rs.getInt("objid") == obj.getId()) {
                obj.setName(rs.getString("bez"));
            }
            // Any returned row counts as found, even when the id check above did not match.
            found = true;
        }
        } finally {
            stmt.close();
        }
        if (!found) throw new AppException("Objekt existiert nicht.");
    }

    public static UserGroup findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return findByIdRow(con,id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "id=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }

    /**
     * Builds a new object from the row; when no row exists the method returns null, which findById
     * passes on to its caller.
     */
    private static UserGroup findByIdRow(Connection con,int id) throws SQLException {
        String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
        		+ "  where objid = " + id;
        Statement stmt = con.createStatement();
        UserGroup obj = null;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            obj = new UserGroup();
            // The id is taken from the argument, not read from the result set.
            obj.setId(id);
            obj.setName(rs.getString("bez"));
        }
        } finally {
            stmt.close();
        }
        return obj;
    }

    /**
     * Builds the order by clause from the variant's sort columns; each column except the last is
     * followed by the direction and a comma, and the last gets the direction at the end.
     */
    private static String orderClause(int variante) {
        String orderstr = null;
        String sep = TableDispatcher.isSortAscending("dict_benutzer_gruppe", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List colspecs = TableDispatcher.getSortColumns("dict_benutzer_gruppe",variante);
        for (Iterator it = colspecs.iterator(); it.hasNext();) {
            String col = ((ColumnSpec)it.next()).getName();
            if (col.equals("-1") || col.equals("-2")) col = "createdt"; 
            else if (col.equals("-3") || col.equals("-4")) col = "updatedt";
            else if (col.equals("-5")) col = "length(objnummer)" + sep + "objnummer";
            if (orderstr ==  null) orderstr = col;
            else orderstr += sep + col;
        }
        // With no sort columns no clause is added, and the rows come in whatever order the
        // database returns them.
        if (orderstr == null) return "";
        String ordering;
        if (TableDispatcher.isSortAscending("dict_benutzer_gruppe",variante)) {
            ordering = " order by " + orderstr + " ASC";
        } else {
            ordering = " order by " + orderstr + " DESC";
        }
        return ordering;
    }

    /**
     * Fügt alle Objektbezeichnungen in die übergebene Combobox ein.
     */
    public static void fillComboBox(JComboBox in) throws AppException {
        // Names are appended in findAll's order, which is by bez; items already in the box remain.
        List daten = findAll();
        for (Iterator it = daten.iterator(); it.hasNext();) {
            UserGroup dat = (UserGroup)it.next();
            in.addItem(dat.getName());
        }
    }

    /**
     * Gibt alle Objekte zurück.
     */
    public static List findAll() throws AppException {
        // Loads only when the cache is empty; later calls share the same list until clearCache
        // runs.
        if (cache == null) cache = loadAll();
        return cache;
    }

    /**
     * Cache leeren.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Same error handling as the other public methods, but the report holds only the exception
     * text because there are no arguments.
     */
    private static List loadAll() throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryAll(con);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }

    private static List queryAll(Connection con) throws SQLException {
        List result = new ArrayList();
        String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_benutzer_gruppe"
        		+ "  order by bez";
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            UserGroup obj = new UserGroup();
            obj.setId(rs.getInt("objid"));
            obj.setName(rs.getString("bez"));
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Wirft die übergebene Ausnahme ungeprüft weiter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions leave without
        // a throws clause; the cast is erased, so the original exception object is thrown. The
        // RuntimeException return type lets callers write "throw rethrow(t)" so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
