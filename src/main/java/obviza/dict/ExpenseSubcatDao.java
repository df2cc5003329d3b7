/*
 * Reads and writes expense subcategory rows in the prefixed spesen_dict_abr_ausg_subkat table,
 * each linking a bez label to a spesen_dict_abr_ausg_id, and fills Swing combo boxes from a lazily
 * loaded list of all rows. The variant query, the write path and the ID lookups share one pattern:
 * the public method takes the Database singleton's connection, and a private overload runs the
 * SQL. Failures are reported through AppState and rethrown as AppException, with cleanup in
 * finally. The static cache holds getAll's list until clearCache empties it. query, and each
 * insert, update and delete that succeeds, call clearCache, so the next getAll reads the table
 * again.
 */
package obviza.dict;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.ExpenseSubcategory;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ExpenseTypeColumns;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * DAO for {@link ExpenseSubcategory}s. Loads the subcategory list, loads rows by ID,
 * inserts, updates, deletes, and fills combo boxes from the {@code spesen_dict_abr_ausg_subkat}
 * table.
 */
public class ExpenseSubcatDao {
    static private final List allColumns = Arrays.asList(new String[] {
        "objid", "spesen_dict_abr_ausg_id", "bez"
    });

    /** Always-selected columns that must anchor every result set. */
    private static final List baseColumns = Arrays.asList(new String[] {
        "objid", "spesen_dict_abr_ausg_id", "bez"
    });

    // Cached result of getAll().
    private static java.util.List cache = null;

    /**
     * Queries expense-subcategory entries using an explicit variant and optional conditions.
     */
    public static List query(int variant, List conditions, int maxResults) throws AppException {
        // The cache is dropped before the query runs, so it is emptied even when the query then
        // fails.
        clearCache();
        Database db = Database.getInstance();
        try {
            return select(db.getConnection(), variant, conditions, maxResults);
        } catch (Exception exc) {
            exc.printStackTrace();
            // The report includes the variant, the conditions and the cap, while the caller only
            // sees the generic portal message.
            AppState.getInstance().reportTcpError(exc.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Each row becomes a new ExpenseSubcategory, filled by ExpenseTypeColumns.setFromResultSet for
     * exactly the columns placed in the select list, in that list's order.
     */
    private static List select(Connection conn, int variant, List conditions, int maxResults) throws java.sql.SQLException {
        List result = new ArrayList();

        List cols = columnsFor(variant);
        // The space after the table name separates it from the where clause; orderClause and
        // limitClause bring their own leading spaces, and empty pieces add nothing.
        String sql = "select " + joinColumns(cols) + " from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + " " +
                whereClause(conditions) +
                orderClause(variant) +
                limitClause(maxResults);

        java.sql.Statement stmt = conn.createStatement();
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            ExpenseSubcategory obj = new ExpenseSubcategory();
            for (java.util.Iterator it = cols.iterator(); it.hasNext();) {
                String col = (String) it.next();
                ExpenseTypeColumns.setFromResultSet(obj, col, rs);
            }
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /** Build the column list for a variant; created/updated specs map to the -6/-7 placeholders. */
    private static List columnsFor(int variant) {
        // Starts from a copy of all three base columns, so objid, spesen_dict_abr_ausg_id and bez
        // are always selected, and a variant that names them again adds nothing.
        List cols = new ArrayList(baseColumns);
        List specs = TableDispatcher.getColumns("spesen_dict_abr_ausg_subkat", variant);
        for (java.util.Iterator it = specs.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getName();
            // '-1' and '-2' collapse to '-6', and '-3' and '-4' to '-7'; e.g. specs [-1, bez, -2]
            // leave [objid, spesen_dict_abr_ausg_id, bez, -6], since bez and the second '-6' are
            // already present.
            if (col.equals("-1") || col.equals("-2")) col = "-6";
            else if (col.equals("-3") || col.equals("-4")) col = "-7";
            if (!cols.contains(col)) cols.add(col);
        }
        return cols;
    }

    private static String joinColumns(List cols) {
        String result = "";
        for (java.util.Iterator it = cols.iterator(); it.hasNext();) {
            String col = (String) it.next();
            // A comma goes in only after the first column, and '-6', '-7' and '-5' become
            // createdt, updatedt and objnummer; other names pass through verbatim.
            if (!result.isEmpty()) result = result + ",";
            if (col.equals("-6")) col = "createdt";
            else if (col.equals("-7")) col = "updatedt";
            else if (col.equals("-5")) col = "objnummer";
            result = result + col;
        }
        return result;
    }

    /**
     * Conditions are raw SQL predicates joined with ' and ' behind 'where '; a null or empty list
     * yields no where keyword.
     */
    private static String whereClause(List conditions) {
        if (conditions == null || conditions.isEmpty()) return "";
        String result = null;
        for (java.util.Iterator it = conditions.iterator(); it.hasNext();) {
            String condition = (String) it.next();
            if (result == null) result = condition;
            else result = result + " and " + condition;
        }
        if (result != null) result = "where " + result;
        return result;
    }

    private static String limitClause(int maxResults) {
        // Zero or below means unlimited; otherwise one extra row is requested, e.g. 20 gives '
        // limit 21', so a list of maxResults+1 entries shows the cap was exceeded.
        if (maxResults <= 0) return "";
        return " limit " + (maxResults + 1);
    }

    // ========================================================================
    // WRITE PATH
    // ========================================================================

    /**
     * Inserts the given subcategory row and assigns its generated object ID.
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        int result;
        try {
            Connection conn = db.getConnection();
            ExpenseSubcategory dict = (ExpenseSubcategory) obj;
            result = insert(conn, dict);
            // The new key goes onto the object first. Then the cache is cleared so that the next
            // getAll includes the new row. If insert throws, the cache keeps its old contents.
            dict.setIndex(result);
            clearCache();
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return result;
    }

    /**
     * objid is left to the database, and only the parent id and the label are written. SQL
     * failures and the zero-key check leave through rethrowUnchecked, so no throws clause is
     * needed.
     */
    private static int insert(Connection conn, ExpenseSubcategory obj) {
        try {
            java.sql.PreparedStatement stmt = conn.prepareStatement(
                "insert into " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + "(" + "spesen_dict_abr_ausg_id,bez" + ") values (?,?)",
                java.sql.Statement.RETURN_GENERATED_KEYS);
            try {
            // getSubcategoryId is written to spesen_dict_abr_ausg_id, the same column that load,
            // findById and selectAll read back through setSubcategoryId.
            stmt.setInt(1, obj.getSubcategoryId());
            stmt.setString(2, obj.getBezeichnung());
            stmt.executeUpdate();
            java.sql.ResultSet rs = stmt.getGeneratedKeys();
            int result = 0;
            if (rs.next()) result = rs.getInt(1);
            // No generated key, or a key of 0, counts as a failed insert.
            if (result == 0) throw new Exception("insert into spesen_dict_abr_ausg_subkat: objid ist 0.");
            return result;
            } finally {
                stmt.close();
            }
        } catch (Throwable exc) {
            throw rethrowUnchecked(exc);
        }
    }

    /**
     * Writes the given subcategory row back to the database.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            update(db.getConnection(), (ExpenseSubcategory) obj);
            // The cache is cleared only after the update succeeded, so a changed bez shows up in
            // the next getAll.
            clearCache();
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Matches by objid; the update count is not checked, so an index with no row changes nothing
     * and raises no error.
     */
    private static void update(Connection conn, ExpenseSubcategory obj) throws java.sql.SQLException {
        java.sql.PreparedStatement stmt = conn.prepareStatement(
            "update " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" +
            " set spesen_dict_abr_ausg_id=?,bez=? where objid=?");
        try {
        stmt.setInt(1, obj.getSubcategoryId());
        stmt.setString(2, obj.getBezeichnung());
        stmt.setInt(3, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Deletes the given subcategory row from the database.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            delete(db.getConnection(), (ExpenseSubcategory) obj);
            // Cleared only after a successful delete, so the removed label leaves the combo box
            // list on the next getAll.
            clearCache();
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Deletes the row whose objid equals getIndex; no match means nothing is deleted and no error
     * is raised.
     */
    private static void delete(Connection conn, ExpenseSubcategory obj) throws java.sql.SQLException {
        java.sql.PreparedStatement stmt = conn.prepareStatement(
            "delete from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + " where objid=?");
        try {
        stmt.setInt(1, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    // ========================================================================
    // LOAD BY INDEX
    // ========================================================================

    /**
     * Loads the given subcategory row with statically mapped columns.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            load(db.getConnection(), (ExpenseSubcategory) obj);
        } catch (AppException exc) {
            throw exc;
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Fills the passed object in place; found is set for any returned row, while fields are copied
     * only when objid matches.
     */
    private static void load(Connection conn, ExpenseSubcategory obj) throws java.sql.SQLException, AppException {
        String sql = "select objid,spesen_dict_abr_ausg_id,bez from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + "  where objid = " + obj.getIndex();
        java.sql.Statement stmt = conn.createStatement();
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getIndex()) {
                obj.setSubcategoryId(rs.getInt("spesen_dict_abr_ausg_id"));
                obj.setBezeichnung(rs.getString("bez"));
            }
            found = true;
        }
        // Only an empty result is treated as a missing object.
        if (!found) throw new AppException("Objekt existiert nicht.");
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns the subcategory dict with the given object ID.
     */
    public static ExpenseSubcategory findById(int index) throws AppException {
        Database db = Database.getInstance();
        try {
            return findById(db.getConnection(), index);
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nid=" + index);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Returns null when no row has that objid; the index comes from the argument, not from the
     * row.
     */
    private static ExpenseSubcategory findById(Connection conn, int index) throws java.sql.SQLException {
        String sql = "select objid,spesen_dict_abr_ausg_id,bez from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + "  where objid = " + index;
        java.sql.Statement stmt = conn.createStatement();
        ExpenseSubcategory obj = null;
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            obj = new ExpenseSubcategory();
            obj.setIndex(index);
            obj.setSubcategoryId(rs.getInt("spesen_dict_abr_ausg_id"));
            obj.setBezeichnung(rs.getString("bez"));
        }
        } finally {
            stmt.close();
        }
        return obj;
    }

    /**
     * Applies one direction to all sort keys: sep carries it for every key but the last, and the
     * return adds it to the last. For sort columns [bez, -3] descending, this yields ' order by
     * bez DESC,updatedt DESC'.
     */
    private static String orderClause(int variant) {
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("spesen_dict_abr_ausg_subkat", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns("spesen_dict_abr_ausg_subkat", variant);
        for (java.util.Iterator it = headers.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getName();
            if (col.equals("-1") || col.equals("-2")) col = "createdt";
            else if (col.equals("-3") || col.equals("-4")) col = "updatedt";
            else if (col.equals("-5")) col = "length(objnummer)" + sep + "objnummer";
            if (orderBy == null) orderBy = col;
            else orderBy = orderBy + sep + col;
        }
        // No sort columns means no order by clause at all.
        if (orderBy == null) return "";
        if (TableDispatcher.isSortAscending("spesen_dict_abr_ausg_subkat", variant))
            return " order by " + orderBy + " ASC";
        return " order by " + orderBy + " DESC";
    }

    /**
     * Fills the given combo box with the subcategory labels.
     */
    public static void fillComboBox(javax.swing.JComboBox comboBox) throws AppException {
        // getAll runs before the loop, so a failing load throws before any item is added. Labels
        // are appended in bez order after whatever the box already holds.
        java.util.Iterator iterator = getAll().iterator();
        while (iterator.hasNext()) {
            ExpenseSubcategory subcategory = (ExpenseSubcategory) iterator.next();
            comboBox.addItem(subcategory.getBezeichnung());
        }
    }

    /**
     * The table is loaded once, and later calls return the same list object until clearCache runs,
     * so all callers share it.
     */
    public static java.util.List getAll() throws AppException {
        if (cache == null) cache = fetchAll();
        return cache;
    }

    /**
     * Invalidation only nulls the field; the reload happens lazily on the next getAll.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Handles errors like the other loaders, but the report holds only the exception text, since
     * there are no inputs.
     */
    private static java.util.List fetchAll() throws AppException {
        Database db = Database.getInstance();
        try {
            return selectAll(db.getConnection());
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString());
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static java.util.List selectAll(Connection conn) throws java.sql.SQLException {
        java.util.List result = new java.util.ArrayList();
        // Selects every row in bez order, with no variant, filter or limit.
        String sql = "select objid,spesen_dict_abr_ausg_id,bez from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg_subkat" + "  order by bez";

        java.sql.Statement stmt = conn.createStatement();
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            ExpenseSubcategory obj = new ExpenseSubcategory();
            // Unlike findById, the index is taken from each row's objid column.
            obj.setIndex(rs.getInt("objid"));
            obj.setSubcategoryId(rs.getInt("spesen_dict_abr_ausg_id"));
            obj.setBezeichnung(rs.getString("bez"));
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * The erased cast lets the original Throwable, checked or not, leave unchanged; the
     * RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
