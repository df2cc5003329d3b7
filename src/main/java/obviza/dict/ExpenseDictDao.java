/*
 * Reads and writes expense-type rows in the prefixed spesen_dict_abr_ausg table through JDBC and
 * maps each row to an ExpenseTypeDict. Each public method gets a connection from the Database
 * singleton and passes it to a private overload that runs the SQL. On failure it prints the stack
 * trace, reports the error and its inputs through AppState and throws an AppException with a user
 * message. In every case it calls cleanup in a finally block. query builds its statement in a
 * fixed order: a column list and a sort order from TableDispatcher for the variant, an and-joined
 * where clause, then an optional limit.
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
import obviza.core.Money;
import obviza.dictionary.ExpenseTypeDict;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.AccountingColumns;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * DAO for {@link ExpenseTypeDict}s. Full CRUD (insert/update/delete) over the
 * {@code spesen_dict_abr_ausg} table combined with column/variant/filter-driven
 * {@link #query(int, List, int)}.
 */
public class ExpenseDictDao {
    /** All columns of the table. */
    private static final List columns = Arrays.asList(new String[] {
        "objid", "createdt", "updatedt", "objnummer", "art", "ustsatz"
    });

    /** Always-selected columns that must anchor every result set. */
    private static final List idColumns = Arrays.asList(new String[] { "objid" });

    /**
     * Queries expense-type entries using an explicit variant and optional conditions.
     */
    public static List query(int variant, List conditions, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            return select(db.getConnection(), variant, conditions, maxResults);
        } catch (Exception exc) {
            exc.printStackTrace();
            // The report carries the variant, the raw conditions and the cap, so the failing
            // statement can be rebuilt from the log; the caller only gets the generic portal
            // message.
            AppState.getInstance().reportTcpError(exc.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            // cleanup runs on both the success and the failure path, and only after select has
            // built the whole list.
            db.cleanup();
        }
    }

    /**
     * The same cols list drives both the select list and the copy loop, so each column that
     * AccountingColumns.setFromResultSet reads was requested in the statement; fields outside the
     * variant's columns keep whatever a new ExpenseTypeDict holds.
     */
    private static List select(Connection conn, int variant, List conditions, int maxResults) throws java.sql.SQLException {
        List result = new ArrayList();

        List cols = columnsFor(variant);
        // The space after the table name separates it from the where clause; orderClause and
        // limitClause supply their own leading spaces, and each empty piece drops out without
        // leaving stray keywords.
        String sql = "select " + joinColumns(cols) + " from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" + " " +
                whereClause(conditions) +
                orderClause(variant) +
                limitClause(maxResults);

        // Closing the statement in finally also closes its result set under JDBC rules, even when
        // a row mapping throws.
        java.sql.Statement stmt = conn.createStatement();
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            ExpenseTypeDict obj = new ExpenseTypeDict();
            for (java.util.Iterator it = cols.iterator(); it.hasNext();) {
                String col = (String) it.next();
                AccountingColumns.setFromResultSet(obj, col, rs);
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
        // Starts from a copy of idColumns, so objid is always the first selected column and the
        // contains check below keeps it from being added twice.
        List cols = new ArrayList(idColumns);
        List specs = TableDispatcher.getColumns("spesen_dict_abr_ausg", variant);
        for (java.util.Iterator it = specs.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getName();
            // Spec names '-1' and '-2' both become '-6', and '-3' and '-4' become '-7';
            // joinColumns renders them as createdt and updatedt. For example, specs [-2, art, -1]
            // give [objid, -6, art], because the second '-6' is dropped as a duplicate.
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
            // A comma is added only once result already holds a column, and the placeholders are
            // swapped for real names, so [objid, -6, art] becomes objid,createdt,art; any other
            // name is copied verbatim.
            if (!result.isEmpty()) result = result + ",";
            if (col.equals("-6")) col = "createdt";
            else if (col.equals("-7")) col = "updatedt";
            else if (col.equals("-5")) col = "objnummer";
            result = result + col;
        }
        return result;
    }

    /**
     * Joins the condition strings, which must already be complete SQL predicates, with ' and ' and
     * prefixes 'where '; ["art='X'", "ustsatz>0"] yields where art='X' and ustsatz>0. A null or
     * empty list adds no where keyword.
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
        if (maxResults <= 0) return "";
        // Zero or a negative cap means no limit. Otherwise one row more than asked is fetched,
        // e.g. maxResults 50 gives ' limit 51', so a list holding maxResults+1 entries shows that
        // more rows matched than the cap allows.
        return " limit " + (maxResults + 1);
    }

    // ========================================================================
    // WRITE PATH
    // ========================================================================

    /**
     * Inserts the given dict row and assigns its generated object ID.
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        int result;
        try {
            Connection conn = db.getConnection();
            // Any other DataRow type fails this cast with ClassCastException, which the catch
            // below turns into the save-failure AppException.
            ExpenseTypeDict dict = (ExpenseTypeDict) obj;
            result = insert(conn, dict);
            // The generated key is written back into the object so that later update, delete or
            // load calls address the new row.
            dict.setIndex(result);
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
     * Writes every column except objid, which the database generates, and returns the new key. A
     * checked SQLException or the zero-key Exception leaves through rethrowUnchecked, so this
     * overload needs no throws clause, yet the public insert still catches it as Exception.
     */
    private static int insert(Connection conn, ExpenseTypeDict obj) {
        try {
            java.sql.PreparedStatement stmt = conn.prepareStatement(
                "insert into " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" + "(createdt,updatedt,objnummer,art,ustsatz) values (?,?,?,?,?)",
                java.sql.Statement.RETURN_GENERATED_KEYS);
            try {
            stmt.setTimestamp(1, obj.getCreatedAtTimestamp());
            stmt.setTimestamp(2, obj.getUpdatedAtTimestamp());
            stmt.setString(3, obj.getObjectNumber());
            stmt.setString(4, obj.getArt());
            // A missing ustsatz is stored as SQL NULL; otherwise Money.toFloatObject converts it
            // for setFloat.
            if (obj.getUstSatz() == null)
                stmt.setNull(5, java.sql.Types.FLOAT);
            else
                stmt.setFloat(5, Money.toFloatObject(obj.getUstSatz()));
            stmt.executeUpdate();
            java.sql.ResultSet rs = stmt.getGeneratedKeys();
            int result = 0;
            // The key stays 0 when no generated key comes back, and any key of 0 is treated as a
            // failed insert.
            if (rs.next()) result = rs.getInt(1);
            if (result == 0) throw new Exception("insert into spesen_dict_abr_ausg: objid ist 0.");
            return result;
            } finally {
                stmt.close();
            }
        } catch (Throwable exc) {
            throw rethrowUnchecked(exc);
        }
    }

    /**
     * Writes the given dict row back to the database.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            update(db.getConnection(), (ExpenseTypeDict) obj);
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Overwrites every stored column, createdt included, from the object and matches the row by
     * getIndex; the update count is not checked, so an index with no row changes nothing and
     * raises no error.
     */
    private static void update(Connection conn, ExpenseTypeDict obj) throws java.sql.SQLException {
        java.sql.PreparedStatement stmt = conn.prepareStatement(
            "update " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" +
            " set createdt=?,updatedt=?,objnummer=?,art=?,ustsatz=? where objid=?");
        try {
        stmt.setTimestamp(1, obj.getCreatedAtTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedAtTimestamp());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setString(4, obj.getArt());
        if (obj.getUstSatz() == null)
            stmt.setNull(5, java.sql.Types.FLOAT);
        else
            stmt.setFloat(5, Money.toFloatObject(obj.getUstSatz()));
        stmt.setInt(6, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Deletes the given dict row from the database.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            delete(db.getConnection(), (ExpenseTypeDict) obj);
        } catch (Exception exc) {
            exc.printStackTrace();
            AppState.getInstance().reportTcpError(exc.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Removes the row whose objid equals getIndex; if none matches, nothing is deleted and no
     * error is raised.
     */
    private static void delete(Connection conn, ExpenseTypeDict obj) throws java.sql.SQLException {
        java.sql.PreparedStatement stmt = conn.prepareStatement(
            "delete from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" + " where objid=?");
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
     * Loads the given dict row with statically mapped columns.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            load(db.getConnection(), (ExpenseTypeDict) obj);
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
     * Fills the passed object in place instead of creating one; the ID comes from the object
     * itself.
     */
    private static void load(Connection conn, ExpenseTypeDict obj) throws java.sql.SQLException, AppException {
        String sql = "select objid,createdt,updatedt,objnummer,art,ustsatz from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" + "  where objid = " + obj.getIndex();
        java.sql.Statement stmt = conn.createStatement();
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // found becomes true for any returned row, but fields are copied only when the row's
            // objid equals the requested index.
            if (rs.getInt("objid") == obj.getIndex()) {
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setUpdatedAt(rs.getTimestamp("updatedt"));
                obj.setObjectNumber(rs.getString("objnummer"));
                obj.setArt(rs.getString("art"));
                float _ustSatz = rs.getFloat("ustsatz");
                // wasNull refers to the float just read, so a NULL ustsatz sets the field to null
                // instead of 0.0.
                obj.setUstSatz(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(_ustSatz)));
            }
            found = true;
        }
        // Only an empty result counts as missing and produces the "Objekt existiert nicht." error.
        if (!found) throw new AppException("Objekt existiert nicht.");
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns the expense-type dict with the given object ID.
     */
    public static ExpenseTypeDict findById(int index) throws AppException {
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
     * Unlike load, this builds a new object and returns null when no row has that objid, without
     * raising an error.
     */
    private static ExpenseTypeDict findById(Connection conn, int index) throws java.sql.SQLException {
        String sql = "select objid,createdt,updatedt,objnummer,art,ustsatz from " + AppState.getInstance().getTablePrefix() + "spesen_dict_abr_ausg" + "  where objid = " + index;
        java.sql.Statement stmt = conn.createStatement();
        ExpenseTypeDict obj = null;
        try {
        java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            obj = new ExpenseTypeDict();
            obj.setIndex(index);
            obj.setCreatedAt(rs.getTimestamp("createdt"));
            obj.setUpdatedAt(rs.getTimestamp("updatedt"));
            obj.setObjectNumber(rs.getString("objnummer"));
            obj.setArt(rs.getString("art"));
            float _ustSatz = rs.getFloat("ustsatz");
            // A NULL ustsatz leaves the field at its default instead of setting it to null.
            if (!rs.wasNull()) obj.setUstSatz(Money.fromFloat(Float.valueOf(_ustSatz)));
        }
        } finally {
            stmt.close();
        }
        return obj;
    }

    // ========================================================================
    // ORDER CLAUSE
    // ========================================================================

    private static String orderClause(int variant) {
        // One direction from TableDispatcher applies to all sort keys: sep gives it to every key
        // but the last, and the final return appends it to the last one. For sort columns [-5, -1]
        // ascending, the result is ' order by length(objnummer) ASC,objnummer ASC,createdt ASC'.
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("spesen_dict_abr_ausg", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns("spesen_dict_abr_ausg", variant);
        for (java.util.Iterator it = headers.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getName();
            if (col.equals("-1") || col.equals("-2")) col = "createdt";
            else if (col.equals("-3") || col.equals("-4")) col = "updatedt";
            else if (col.equals("-5")) col = "length(objnummer)" + sep + "objnummer";
            if (orderBy == null) orderBy = col;
            else orderBy = orderBy + sep + col;
        }
        // With no sort columns no order by clause is added, and the database chooses the row
        // order.
        if (orderBy == null) return "";
        if (TableDispatcher.isSortAscending("spesen_dict_abr_ausg", variant))
            return " order by " + orderBy + " ASC";
        return " order by " + orderBy + " DESC";
    }

    // ========================================================================
    // UNCHECKED-THROWABLE WRAPPER
    // ========================================================================
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged even
        // when it is a checked exception. The method never returns normally; its callers write
        // throw rethrowUnchecked(...) so the compiler sees that the branch ends.
        throw (T) t;
    }
}
