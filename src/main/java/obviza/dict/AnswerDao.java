/*
 * Reads and writes rows of the test_antwort table, whose name carries the prefix from AppState, as
 * TestAnswer objects. Each public method gets the shared Database instance, runs a private helper
 * on its connection and calls cleanup in finally. Any failure is printed, passed to reportTcpError
 * along with the inputs, and turned into an AppException carrying a fixed user message. Variant
 * reads take their columns and sort order from TableDispatcher and translate negative column codes
 * into real column names before building the SQL text. Inserts write the generated objid back into
 * the row.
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
import obviza.db.mapping.AufgabeAntwortRow;
import obviza.dictionary.TestAnswer;
import obviza.dict.TableDispatcher;

/** Zugriff auf {@code test_antwort}. */
public class AnswerDao {

    /**
     * Serves findAnswersOrdered twice: it is the select list, and it gives the order in which
     * values are copied into each TestAnswer. It holds no negative codes, so joinColumns passes it
     * through unchanged.
     */
    private static final List allColumns = Arrays.asList("objid", "createdt", "updatedt", "test_aufgabe_id", "antwort", "richtig", "bewertung_antwort");
    /**
     * Selected first in every variant query, whatever TableDispatcher lists. Variant columns are
     * appended after these, and a name already present is not added again.
     */
    private static final List baseColumns = Arrays.asList("objid", "test_aufgabe_id", "richtig", "bewertung_antwort");

    // -1 createdt
    // -2 createdt
    // -3 updatedt
    // -4 updatedt
    // -5 objnummer

    // ------------------------------------------------------------------
    // TestAntwort
    // ------------------------------------------------------------------

    /** Liest Testantworten mit den Spalten und der Sortierung der Variante. */
    public static List findAnswersByVariant(int variantId, List conditions, int maxRows) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryAnswersByVariant(db.getConnection(), variantId, conditions, maxRows);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nvariante=" + variantId + 
                    "\nbedingungen=" + conditions + 
                    "\nmaxres=" + maxRows);
            // The cause goes only to the printout and the report. The caller sees only this fixed
            // text.
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The same columns list drives both the select text and the per-row copy, so the columns in
     * the query and the fields filled on each row stay aligned.
     */
    private static List queryAnswersByVariant(Connection conn, int variantId, List conditions, int maxRows) throws SQLException {
        List result = new ArrayList();
        List columns = buildSelectColumns(variantId);
        String selectColumns = joinColumns(columns);
        String sql = "select " + selectColumns + " from " + AppState.getInstance().getTablePrefix() + "test_antwort" + " " +
                        buildWhereClause(conditions) + buildOrderBy(variantId) + buildLimitClause(maxRows);
        // Closing this Statement in finally also closes the ResultSet it produced.
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            TestAnswer a = new TestAnswer();
            Iterator iterator = columns.iterator();
            while (iterator.hasNext()) {
                String field = (String) iterator.next();
                // Receives the column code as listed, so the timestamp columns arrive as "-6" and
                // "-7" and objnummer as "-5", not as their SQL names.
                AufgabeAntwortRow.setFromResultSet(a, field, rs);
            }
            result.add(a);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Example: baseColumns plus header codes [-1, antwort, -2, richtig] give [objid,
     * test_aufgabe_id, richtig, bewertung_antwort, -6, antwort]. The "-2" becomes "-6", which is
     * already present, and richtig was already there.
     */
    private static List buildSelectColumns(int variant) {
        List res = new ArrayList(baseColumns);
        List header = TableDispatcher.getColumns("test_antwort", variant);
        Iterator iterator = header.iterator();
        while (iterator.hasNext()) {
            ColumnSpec column = (ColumnSpec) iterator.next();
            String field = column.getName();
            // Both creation codes collapse onto -6 and both update codes onto -7, so the contains
            // check below keeps one entry for each.
            if (field.equals("-1") || field.equals("-2"))
                field = "-6";
            else if (field.equals("-3") || field.equals("-4"))
                field = "-7";
            if (!res.contains(field))
                res.add(field);
        }
        return res;
    }

    /**
     * Joins the codes with commas and maps -6, -7 and -5 to createdt, updatedt and objnummer. Any
     * other name is copied verbatim. Example: [objid, -6, -5] becomes "objid,createdt,objnummer".
     */
    private static String joinColumns(List columns) {
        String res = "";
        for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
            String column = (String) iterator.next();
            if (!res.isEmpty())
                res += ",";
            if (column.equals("-6"))
                column = "createdt";
            else if (column.equals("-7"))
                column = "updatedt";
            else if (column.equals("-5"))
                column = "objnummer";
            res = res + column;
        }

        return res;
    }

    /**
     * Conditions are raw SQL fragments joined with " and ". For example, ["a=1", "b=2"] gives
     * "where a=1 and b=2". A null or empty list gives "", so the query then has no where clause.
     */
    private static String buildWhereClause(List conditions) {
        if (conditions == null || conditions.isEmpty())
            return "";
        String res = null;
        for (Iterator iterator = conditions.iterator(); iterator.hasNext();) {
            String condition = (String) iterator.next();
            if (res == null)
                res = condition;
            else
                res = res + " and " + condition;
        }

        if (res != null)
            res = "where " + res;
        return res;
    }

    private static String buildLimitClause(int maxRows) {
        // Zero or a negative count means no limit at all.
        if (maxRows <= 0)
            return "";
        // Asks for one row more than requested: maxRows 20 yields " limit 21".
        maxRows++;
        return " limit " + maxRows;
    }

    /** Liest mehrere Testantworten. */
    public static List findAnswersOrdered(List conditions, String order_field, int maxRows) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryAnswersOrdered(db.getConnection(), conditions, order_field, maxRows);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nbedingungen=" + conditions + 
                    "\norderby_felds=" + order_field + 
                    "\nmaxres=" + maxRows);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * order_field goes verbatim after "order by". A null or empty value leaves the result order to
     * the database.
     */
    private static List queryAnswersOrdered(Connection conn, List conditions, String order_field, int maxRows) throws SQLException {
        List result = new ArrayList();
        String order = "";
        if (order_field != null && !order_field.isEmpty())
            order = " order by " + order_field;
        String sql = "select " + joinColumns(allColumns) + " from " + AppState.getInstance().getTablePrefix() + "test_antwort" + " " +
                        buildWhereClause(conditions) + order + buildLimitClause(maxRows);
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            TestAnswer a = new TestAnswer();
            Iterator iterator = allColumns.iterator();
            while (iterator.hasNext()) {
                String field = (String) iterator.next();
                AufgabeAntwortRow.setFromResultSet(a, field, rs);
            }
            result.add(a);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    public static int save(DataRow a) throws AppException {
        Database db = Database.getInstance();
        int id = 0;
        try {
            Connection conn = db.getConnection();
            // The cast sits inside try, so a DataRow that is not a TestAnswer ends as an
            // AppException with the save message. On success, the generated key is set as the
            // row's index.
            id =insertAnswer(conn, (TestAnswer) a);
            ((TestAnswer) a).setIndex(id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + a);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }

        return id;
    }

    /**
     * Declares no checked exceptions. Every failure, including a missing key, leaves through
     * rethrow unchanged, and save's catch then wraps it.
     */
    private static int insertAnswer(Connection conn, TestAnswer a) {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "test_antwort" + "(createdt,updatedt,test_aufgabe_id,antwort,richtig,bewertung_antwort) " 
                    + "values (?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            stmt.setTimestamp(1, a.getCreatedTimestamp());
            stmt.setTimestamp(2, a.getUpdatedTimestamp());
            stmt.setInt(3, a.getTestTaskId());
            stmt.setString(4, a.getAnswer());
            stmt.setBoolean(5, a.isCorrect());
            stmt.setBoolean(6, a.isEvaluated());
            stmt.executeUpdate();
            // objid is not among the inserted columns. The database assigns it, and it is read
            // back here as the first generated key.
            ResultSet rs = stmt.getGeneratedKeys();
            int id = 0;
            if (rs.next()) {
                id = rs.getInt(1);
            }
            // A missing key row and a key of 0 are both treated as a failed insert.
            if (id == 0) {
                throw new Exception("insert into test_antwort: objid ist 0.");
            } else {
                return id;
            }
        } catch (Throwable throwable) {
            // An Error also passes through here. Because save catches only Exception, an Error
            // reaches its caller unwrapped, though cleanup still runs.
            throw rethrow(throwable);
        } finally {
            if (stmt != null) {
                // A failure while closing is swallowed, so it cannot replace the id or the
                // exception already on its way out.
                try {
                    stmt.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    public static void update(DataRow a) throws AppException {
        Database db = Database.getInstance();
        try {
            updateAnswer(db.getConnection(), (TestAnswer) a);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + 
                    "\nobj=" + a);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * All six data columns are overwritten from the object, createdt included, so fields left
     * unset on it are written as they are.
     */
    private static void updateAnswer(Connection conn, TestAnswer a) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "test_antwort" + " " + 
                "set createdt=?,updatedt=?,test_aufgabe_id=?,antwort=?,richtig=?,bewertung_antwort=? where objid=?");
        try {
        stmt.setTimestamp(1, a.getCreatedTimestamp());
        stmt.setTimestamp(2, a.getUpdatedTimestamp());
        stmt.setInt(3, a.getTestTaskId());
        stmt.setString(4, a.getAnswer());
        stmt.setBoolean(5, a.isCorrect());
        stmt.setBoolean(6, a.isEvaluated());
        stmt.setInt(7, a.getIndex());
        // The row count is not read, so an objid with no matching row ends without an error.
        // deleteAnswer behaves the same way.
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    public static void delete(DataRow a) throws AppException {
        Database db = Database.getInstance();
        try {
            deleteAnswer(db.getConnection(), (TestAnswer) a);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + a);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteAnswer(Connection conn, TestAnswer a) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "test_antwort" + " where objid=?");
        try {
        stmt.setInt(1, a.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    public static void refresh(DataRow a) throws AppException {
        Database db = Database.getInstance();
        try {
            refreshAnswer(db.getConnection(), (TestAnswer) a);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + 
                    "\nobj=" + a);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Overwrites the object's fields in place from the row with its own index. An AppException
     * means no row was returned.
     */
    private static void refreshAnswer(Connection conn, TestAnswer a) throws SQLException, AppException {
        String sql =    "select objid,createdt,updatedt,test_aufgabe_id,antwort,richtig,bewertung_antwort from " +
                        AppState.getInstance().getTablePrefix() + "test_antwort" + "  where objid = " + a.getIndex();
        Statement stmt = conn.createStatement();
        boolean found = false;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            // Fields are copied only when objid matches, while found is set for any returned row.
            if (rs.getInt("objid") == a.getIndex()) {
                a.setCreatedAt(rs.getTimestamp("createdt"));
                a.setUpdatedAt(rs.getTimestamp("updatedt"));
                a.setTestTaskId(rs.getInt("test_aufgabe_id"));
                a.setAnswer(rs.getString("antwort"));
                a.setCorrect(rs.getBoolean("richtig"));
                a.setEvaluated(rs.getBoolean("bewertung_antwort"));
            }
            found = true;
        }
        } finally {
            stmt.close();
        }
        if (!found)
            throw new AppException("Objekt existiert nicht.");
    }

    public static TestAnswer findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Returns null when no row has this id, whereas refresh throws in that case. If several rows
     * came back, the last one would win.
     */
    private static TestAnswer queryById(Connection conn, int id) throws SQLException {
        String sql =    "select objid,createdt,updatedt,test_aufgabe_id,antwort,richtig,bewertung_antwort from " +
                        AppState.getInstance().getTablePrefix() + "test_antwort" + "  where objid = " + id;
        Statement stmt = conn.createStatement();
        TestAnswer ret = null;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            ret = new TestAnswer();
            // The index is taken from the parameter, not read from the objid column.
            ret.setIndex(id);
            ret.setCreatedAt(rs.getTimestamp("createdt"));
            ret.setUpdatedAt(rs.getTimestamp("updatedt"));
            ret.setTestTaskId(rs.getInt("test_aufgabe_id"));
            ret.setAnswer(rs.getString("antwort"));
            ret.setCorrect(rs.getBoolean("richtig"));
            ret.setEvaluated(rs.getBoolean("bewertung_antwort"));
        }
        } finally {
            stmt.close();
        }
        return ret;
    }

    /**
     * Builds the order clause from the variant's sort columns, all in one direction. Example,
     * ascending with codes [-1, -5]: " order by createdt ASC,length(objnummer) ASC,objnummer ASC".
     * An empty sort list returns "" and leaves no order by.
     */
    private static String buildOrderBy(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("test_antwort", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List header = TableDispatcher.getSortColumns("test_antwort", variant);
        Iterator iterator = header.iterator();
        do {
            // Loop exit: the do/while(true) ends only through this break, once the sort columns
            // run out.
            if (!iterator.hasNext())
                break;
            ColumnSpec column = (ColumnSpec) iterator.next();
            String field = column.getName();
            // Unlike buildSelectColumns, the codes are mapped straight to SQL text here. Any other
            // name is used verbatim.
            if (field.equals("-1") || field.equals("-2"))
                field = "createdt";
            else
            if (field.equals("-3") || field.equals("-4"))
                field = "updatedt";
            else
            if (field.equals("-5"))
                field = "length(objnummer)" + sep + "objnummer";
            if (order == null)
                order = field;
            else
                order = order + sep + field;
        } while (true);
        if (order == null)
            return "";
        // Only the last column still lacks a direction, because every earlier one got it through
        // sep.
        if (TableDispatcher.isSortAscending("test_antwort", variant))
            order = " order by " + order + " ASC";
        else
            order = " order by " + order + " DESC";
        return order;
    }

    // Wirft die Ausnahme ungeprüft weiter.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. At
        // the call site, T is inferred as an unchecked type, so checked exceptions need no throws
        // clause there. The RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) throwable;
    }
}
