/*
 * Reads and writes role rows in the prefixed bibl_dict_rolle table over JDBC and maps each row to
 * a Role. Each database access takes a connection from the Database singleton, hands it to a
 * private helper that builds and runs one statement, and calls db.cleanup() in a finally block.
 * Failures are printed, reported through AppState together with the call's inputs, and turned into
 * an AppException that carries a user message. The static cache holds the list from getAll();
 * search, insert, update and delete reset it, so the next getAll() reads the table again.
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
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.dictionary.Role;
import obviza.dict.TableDispatcher;

/**
 * Zugriff auf die Tabelle bibl_dict_rolle. id = objid; das Label liegt in bez.
 *
 * Suche (search/selectColumns/whereClause), CRUD ueber einzelnes bez,
 * sowie die gecachte getAll()-Liste.
 */
public class RolleDao {

    // Spalten objid (id) und bez (Label).
    private static final List ALL_COLUMNS =
        Arrays.asList(new String[] {"objid", "bez"});

    // Spalten, die JEDE Variante selektiert: objid.
    private static final List KEY_COLUMNS =
        Arrays.asList(new String[] {"objid"});

    /**
     * Shared by every caller. Null means the list is not loaded, so the next getAll() queries the
     * table. Only getAll() sets it, and clearCache() resets it.
     */
    private static List cache = null;

    /**
     * Runs a select for the given variant and returns Role objects. conditions are SQL fragments
     * joined with "and". A maxResults of zero or less means no limit. Any failure, including one
     * while the SQL is built, is reported with the variant, conditions and maxResults and rethrown
     * as an AppException with a generic message.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        // The cached getAll() list is dropped before the search, so the next getAll() reloads it.
        clearCache();
        Database db = Database.getInstance();
        try {
            return executeSearch(db.getConnection(), variant, conditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant +"\nbedingungen=" + conditions +"\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Builds one select from the variant's columns, the conditions, the sort and the limit. It
     * then creates one Role per result row and passes every selected column name to the row
     * mapper.
     */
    private static List executeSearch(Connection c, int variant, List conditions, int maxResults) throws SQLException {
        List l = new ArrayList();
        List columns = selectColumns(variant);

        // The parts carry their own spacing: whereClause gives "" or "where ...", while
        // orderClause and limitClause each begin with a space. Example: the variant's columns are
        // objid and bez, the conditions are ["bez like 'A%'"], there are no sort columns and
        // maxResults is 10. This gives "select objid,bez from <prefix>bibl_dict_rolle where bez
        // like 'A%' limit 11".
        String cmd = "select " +joinColumns(columns) +" from " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle" +" " +whereClause(conditions) +orderClause(variant) +limitClause(maxResults);
        Statement s = c.createStatement();
        try {
        ResultSet rs = s.executeQuery(cmd);
        while (rs.next()) {
            Role obj = new Role();
            // The mapper receives the names as stored in columns, including the codes "-6", "-7"
            // and "-5". It does not receive the SQL names that joinColumns wrote for those codes.
            for (Iterator iter = columns.iterator(); iter.hasNext();) {
                String cName = (String) iter.next();
                obviza.db.mapping.ItemTypeRowMapper.setColumnValue(obj, cName, rs);
            }
            l.add(obj);
        }
        } finally {
            // The statement is closed in the finally block, so it is also closed when the query or
            // the mapper throws.
            s.close();
        }
        return l;
    }

    /**
     * Returns objid first, then each column the dispatcher lists for the variant, in the
     * dispatcher's order and without duplicates. "-1" and "-2" both become "-6", and "-3" and "-4"
     * both become "-7", so asking for both forms selects the column once. Example: "-1","bez","-2"
     * yields objid,-6,bez.
     */
    private static List selectColumns(int variant) {
        List allColumns = new ArrayList(KEY_COLUMNS);
        List cols = TableDispatcher.getColumns("bibl_dict_rolle", variant);
        for (Iterator iterator = cols.iterator(); iterator.hasNext();) {
            ColumnSpec colspec = (ColumnSpec) iterator.next();
            String colname = colspec.getName();
            if (colname.equals("-1") || colname.equals("-2")) {// Anlagedatum
                colname = "-6";
            } else if (colname.equals("-3") || colname.equals("-4")) { // Aenderungsdatum
                colname = "-7";
            }
            if (!allColumns.contains(colname)) {
                allColumns.add(colname);
            }
        }
        return allColumns;
    }

    /**
     * Maps each code to its SQL name and joins the names with commas: "-6" becomes createdt, "-7"
     * becomes updatedt and "-5" becomes objnummer. Other names pass through unchanged. Example:
     * objid,-6,bez gives "objid,createdt,bez".
     */
    private static String joinColumns(List columns) {
        String cmd = "";
        for (Iterator iter = columns.iterator(); iter.hasNext();) {
            String cName = (String) iter.next();
            // An empty string means no name has been added yet, so a comma goes before every name
            // but the first.
            if (!cmd.isEmpty()) {
                cmd += ",";
            }
            if (cName.equals("-6")) {
                cName = "createdt";
            } else if (cName.equals("-7")) {
                cName = "updatedt";
            } else if (cName.equals("-5")) {
                cName = "objnummer";
            }
            cmd += cName;
        }
        return cmd;
    }

    /**
     * Joins the fragments with " and " under a leading "where". Each fragment is inserted exactly
     * as written, so it must be valid SQL for this table. A null or empty list gives "", which
     * leaves the select unfiltered.
     */
    private static String whereClause(List conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return "";
        }
        String where = null;
        for (Iterator iter = conditions.iterator(); iter.hasNext();) {
            String cond = (String) iter.next();
            if (where == null) {
                where = cond;
            } else {
                where = where +" and " +cond;
            }
        }
        if (where != null) {
            where = "where " +where;
        }
        return where;
    }

    /**
     * Zero or a negative value yields "", meaning no limit.
     */
    private static String limitClause(int maxResults) {
        if (maxResults <= 0) {
            return "";
        }
        // Es wird ein Datensatz mehr als maxResults abgefragt.
        maxResults++;
        // For maxResults 20 the clause is " limit 21". A result longer than maxResults therefore
        // shows that more rows matched than were asked for.
        return " limit " + maxResults;
    }


    /**
     * Fuegt einen neuen Eintrag ein und weist die generierte objid zu
     * (per RETURN_GENERATED_KEYS). obj muss ein Role sein.
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            // obj must be a Role. Any other type fails this cast and ends in the generic save
            // error below.
            Role objt = (Role) obj;
            int objid = insertRow(c, objt);
            // The generated objid is written back to the caller's object before the cache is
            // cleared.
            objt.setObjid(objid);
            clearCache();
            return objid;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +"\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Inserts only bez and reads back the key the driver returns. A missing key row leaves
     * generatedId at 0, and 0 counts as failure. Any Throwable leaves through rethrow without
     * being wrapped, which is why no exception is declared. insert() then catches it if it is an
     * Exception.
     */
    private static int insertRow(Connection c, Role obj) {
        try {
            String cmd = "insert into " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                          +"(bez) values (?)";
            PreparedStatement s = c.prepareStatement(cmd, Statement.RETURN_GENERATED_KEYS);
            try {
            s.setString(1, obj.getDescription());
            s.executeUpdate();
            ResultSet rs = s.getGeneratedKeys();
            int generatedId = 0;
            if (rs.next()) {
                generatedId = rs.getInt(1);
            }
            if (generatedId == 0) {
                throw new Exception("insert into bibl_dict_rolle: objid ist 0.");
            }
            return generatedId;
            } finally {
                s.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Aendert einen bestehenden Eintrag (nur bez).
     */
    public static void update(DataRow obj) throws AppException {
        // Changes only bez, on the row whose objid the object holds.
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            Role objt = (Role) obj;
            // The row count from executeUpdate is not read. An objid with no matching row
            // therefore finishes without error, and the cache is still cleared.
            updateRow(c, objt);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +"\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * bez and objid are bound as parameters, not spliced into the SQL text.
     */
    private static void updateRow(Connection c, Role obj) throws SQLException {
        String cmd = "update " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                      +" set bez=?"
                      +" where objid=?";
        PreparedStatement s = c.prepareStatement(cmd);
        try {
        s.setString(1, obj.getDescription());
        s.setInt(2, obj.getObjid());
        s.executeUpdate();
        } finally {
            s.close();
        }
    }

    /**
     * Loescht einen Eintrag nach objid. obj muss ein Role sein.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            // A wrong type or any SQL failure ends as the delete-specific AppException below.
            Role objt = (Role) obj;
            // As with update, a row that is already gone is not detected, and the cache is cleared
            // either way.
            deleteRow(c, objt);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +"\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection c, Role obj) throws SQLException {
        String cmd = "delete from " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                      +" where objid=?";
        PreparedStatement s = c.prepareStatement(cmd);
        try {
        s.setInt(1, obj.getObjid());
        s.executeUpdate();
        } finally {
            s.close();
        }
    }

    /**
     * Aktualisiert einen existierenden Eintrag mit neuen Daten aus der DB.
     * Wirft, wenn der Eintrag nicht mehr existiert.
     */
    public static void refresh(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            Role objt = (Role) obj;
            // refresh leaves the cache alone. A Role already loaded by getAll() keeps its old bez
            // until the cache is cleared.
            refreshRow(con, objt);
        } catch (AppException e) {
            // The "Objekt existiert nicht." error passes through unchanged and unreported, instead
            // of being replaced by the generic message.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +"\nobj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The int objid is written directly into the SQL text. Any returned row sets found, but bez is
     * copied only from a row with the same objid. If no row comes back, an AppException is thrown.
     */
    private static void refreshRow(Connection c, Role obj) throws SQLException, AppException {
        String cmd = "select objid,bez from " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                      +"  where objid = " +obj.getObjid();
        Statement s = c.createStatement();
        try {
        ResultSet rs = s.executeQuery(cmd);
        boolean found = false;
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getObjid()) {
                obj.setDescription(rs.getString("bez"));
            }
            found = true;
        }
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            s.close();
        }
    }

    /**
     * Returns a new Role for the id, or null when no row has that id. Database failures become an
     * AppException.
     */
    public static Role findById(int objid) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryById(con, objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +"\nid=" + objid);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * objid is taken from the argument, not from the result set. If several rows matched, the last
     * row read would win.
     */
    private static Role queryById(Connection c, int id) throws SQLException {
        String cmd = "select objid,bez from " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                      +"  where objid = " +id;
        Statement s = c.createStatement();
        Role role = null;
        try {
        ResultSet rs = s.executeQuery(cmd);
        while (rs.next()) {
            role = new Role();
            role.setObjid(id);
            role.setDescription(rs.getString("bez"));
        }
        } finally {
            s.close();
        }
        return role;
    }


    /**
     * Builds " order by ..." from the variant's sort columns, using one direction for all of them.
     * Returns "" when there are no sort columns. "-5" expands to two keys with length first, so
     * shorter objnummer values sort before longer ones.
     */
    private static String orderClause(int variant) {
        String orderClause = null;
        String sep = TableDispatcher.isSortAscending("bibl_dict_rolle", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List cols = TableDispatcher.getSortColumns("bibl_dict_rolle", variant);
        for (Iterator iterator = cols.iterator(); iterator.hasNext();) {
            ColumnSpec col= (ColumnSpec) iterator.next();
            String cName = col.getName();
            if (cName.equals("-1") || cName.equals("-2")) {
                cName = "createdt";
            } else if (cName.equals("-3") || cName.equals("-4")) {
                cName = "updatedt";
            } else if (cName.equals("-5")) {
                cName = "length(objnummer)" + sep + "objnummer";
            }
            if (orderClause == null) {
                orderClause = cName;
            } else {
                orderClause = orderClause +sep +cName;
            }
        }
        if (orderClause == null) {
            return "";
        }
        // The last key gets its direction here. Example, ascending, with sort columns "bez" and
        // "-5": the loop builds "bez ASC,length(objnummer) ASC,objnummer", and this step completes
        // it as " order by bez ASC,length(objnummer) ASC,objnummer ASC".
        boolean dir = TableDispatcher.isSortAscending("bibl_dict_rolle", variant);
        if (dir) {
            orderClause = " order by " +orderClause +" ASC";
        } else {
            orderClause = " order by " +orderClause +" DESC";
        }
        return orderClause;
    }

    /**
     * Fuellt eine JComboBox mit allen Rollen (der Combobox-Index verweist auf
     * dieselbe Position in {@link #getAll()}).
     */
    public static void fillComboBox(JComboBox combo) throws AppException {
        // Appends each bez in getAll() order after any existing items, so the index matches the
        // getAll() position only when the box starts empty. This may load the cache, and it throws
        // AppException if loading fails.
        for (Iterator iter = getAll().iterator(); iter.hasNext();) {
            Role role= (Role) iter.next();
            combo.addItem(role.getDescription());
        }
    }

    /**
     * Liefert alle Rollen, gecacht (geladen per Single-Query, lexikalisch
     * nach bez sortiert).
     */
    public static List getAll() throws AppException {
        // Callers receive the cached list itself, so changes they make to it appear in later
        // getAll() results until clearCache().
        if (cache == null) {
            cache = loadAll();
        }
        return cache;
    }

    /**
     * Loescht den Cache, damit er beim naechsten getAll() neu gelesen wird.
     */
    public static void clearCache() {
        // refresh and findById never call this, so their reads do not invalidate the cache.
        cache = null;
    }

    private static List loadAll() throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryAll(con);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other methods, this report carries only the exception text, because there
            // are no inputs to add.
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Reads every row, with no filter or limit. An empty table gives an empty list, which is
     * cached like any other result.
     */
    private static List queryAll(Connection c) throws SQLException {
        List l = new ArrayList();
        String cmd = "select objid,bez from " +AppState.getInstance().getTablePrefix() +"bibl_dict_rolle"
                      +"  order by bez";
        Statement s = c.createStatement();
        try {
        ResultSet rs = s.executeQuery(cmd);
        while (rs.next()) {
            Role role = new Role();
            role.setObjid(rs.getInt("objid"));
            role.setDescription(rs.getString("bez"));
            l.add(role);
        }
        } finally {
            s.close();
        }
        return l;
    }

    // Wirft die Ausnahme ungeprueft weiter.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime. At the call site T is inferred as
        // RuntimeException, so a checked exception leaves the method without being declared. The
        // RuntimeException return type exists only so callers can write "throw rethrow(e)". The
        // method never returns normally.
        throw (T) thrown;
    }

}
