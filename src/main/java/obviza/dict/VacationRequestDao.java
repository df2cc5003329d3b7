/*
 * Persists and reads vacation requests in the urlaub_antrag table, under the table prefix from
 * AppState, over the connection of the Database singleton. Each public method gets that connection
 * and hands it to a private execute method that builds and runs one SQL statement, then calls
 * db.cleanup in a finally block. Any failure is printed, reported through AppState together with
 * the input that caused it, and rethrown as an AppException carrying a user-facing message. Search
 * builds its select list from fixed key columns plus the columns, sort order and direction that
 * TableDispatcher gives for a variant. Insert and update bind the same 22 columns in the same
 * order, so both lists must change together. Every public method except search casts its row to
 * VacationRequest, so any other DataRow ends as a reported error.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.ContractMapper;
import obviza.dictionary.VacationRequest;
import obviza.dict.TableDispatcher;

/**
 * Data access object for vacation requests (urlaub_antrag table).
 * <p>
 * Handles insert, update, delete, refresh and lookup by id, and builds
 * search queries dynamically from the columns and sort order of a variant.
 * <p>
 * Database table: [tablePrefix]urlaub_antrag
 */
public class VacationRequestDao {

    private static final List allColumns = Arrays.asList(
        "objid", "createdt", "updatedt", "objnummer", "create_ben", "update_ben",
        "benutzer_id", "benutzer_bez", "status", "status_bez", "typ", "typ_bez",
        "kontingent_id", "kontingent_bez", "grund", "zusinfo",
        "beginn", "beginn_wt", "anz", "ohnewe", "ende", "ende_wt", "gruppierung"
    );

    /**
     * Key columns that head every search's select list, before any variant columns, so each result
     * row carries its id, user, status, type, contingent and amount whatever the variant shows.
     */
    private static final List basicColumns = Arrays.asList(
        "objid", "benutzer_id", "status", "typ", "kontingent_id", "anz"
    );

    /**
     * Connection errors, SQL errors and failures while mapping rows all end in the same generic
     * AppException; the original exception is only printed and reported together with the variant,
     * conditions and limit that produced it.
     */
    public static List searchRequests(int variantId, List whereConditions, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            return executeSearch(db.getConnection(), variantId, whereConditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variantId + "\nbedingungen=" + whereConditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static List executeSearch(Connection conn, int variantId, List whereConditions, int maxResults) throws SQLException {
        List result = new ArrayList();
        List columns = buildColumnList(variantId);

        String whereClause = buildWhereClause(whereConditions);
        String orderClause = buildOrderClause(variantId);
        String limitClause = buildLimitClause(maxResults);
        String tablePrefix = AppState.getInstance().getTablePrefix();
        // Each piece carries its own leading space: with conditions [status=1], an ascending sort
        // on status and maxResults 20, the tail reads ' where status=1 order by status ASC limit
        // 21'.
        String sql = "select " + joinColumnNames(columns) + " from " + tablePrefix + "urlaub_antrag" + " " + whereClause + orderClause + limitClause;

        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next()) {
            VacationRequest request = new VacationRequest();
            // The mapper gets each key as it stands in the column list, so the codes -5, -6 and -7
            // reach it unmapped even though the SQL names the real columns; the list order equals
            // the select order.
            for (String col : (List<String>) columns) {
                ContractMapper.populate(request, col, rs);
            }
            result.add(request);
        }
        } finally {
            // Closing the statement also closes rs, which is not closed on its own.
            stmt.close();
        }
        return result;
    }

    /**
     * Starts from basicColumns and appends each variant column key once, in the variant's order.
     * Example: variant keys -2, status, -1 yield the basic six plus -6; status is already present,
     * and -1 maps to -6, which is then skipped as a duplicate.
     */
    private static List buildColumnList(int variantId) {
        List columns = new ArrayList(basicColumns);
        List variantColumns = TableDispatcher.getColumns("urlaub_antrag", variantId);

        for (Iterator it = variantColumns.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getKey();

            // -1/-2 stand for the creation timestamp (-6), -3/-4 for the update timestamp (-7)
            if (col.equals("-1") || col.equals("-2")) col = "-6";
            else if (col.equals("-3") || col.equals("-4")) col = "-7";

            if (!columns.contains(col))
                columns.add(col);
        }
        return columns;
    }

    /**
     * Turns the key list into the comma-separated select list, translating -6, -7 and -5 to
     * createdt, updatedt and objnummer; any other key is used as a column name unchanged. Example:
     * [objid, -6, -5] gives 'objid,createdt,objnummer'.
     */
    private static String joinColumnNames(List columns) {
        String result = "";

        for (Iterator it = columns.iterator(); it.hasNext();) {
            String col = (String) it.next();
            if (!result.isEmpty()) {
                result += ",";
            }
            if (col.equals("-6")) col = "createdt";
            else if (col.equals("-7")) col = "updatedt";
            else if (col.equals("-5")) col = "objnummer";
            result += col;
        }
        return result;
    }

    /**
     * Joins the conditions with ' and ' behind a leading 'where'. Each entry is a ready SQL
     * fragment placed in the statement verbatim, so any grouping with parentheses must come from
     * the caller. Null or empty input yields an empty string, and the select then has no filter.
     */
    private static String buildWhereClause(List whereConditions) {
        if (whereConditions == null || whereConditions.isEmpty())
            return "";

        String where = null;

        for (Iterator it = whereConditions.iterator(); it.hasNext();) {
            String condition = (String) it.next();
            if (where == null)
                where = condition;
            else
                where += " and " + condition;
        }

        if (where != null)
            where = "where " + where;
        return where;
    }

    /**
     * Zero or a negative maximum means no limit. Otherwise one row more than asked is fetched:
     * maxResults 50 gives ' limit 51', so the result list can hold up to maxResults + 1 entries.
     */
    private static String buildLimitClause(int maxResults) {
        if (maxResults <= 0)
            return "";
        return " limit " + (maxResults + 1);
    }

    /**
     * Returns the generated objid and also stores it as the row's index, which later update,
     * refresh and delete calls use to find the row. On failure the index stays unchanged and an
     * AppException is thrown.
     */
    public static int insertRequest(DataRow row) throws AppException {
        Database db = Database.getInstance();
        int objid = 0;
        try {
            Connection conn = db.getConnection();
            VacationRequest request = (VacationRequest) row;
            objid = executeInsert(conn, request);
            request.setIndex(objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objid;
    }

    /**
     * Declares no checked exception; it catches every Throwable and rethrows it unchanged through
     * sneakyThrow, so insertRequest still receives the original exception in its catch block.
     */
    private static int executeInsert(Connection conn, VacationRequest request) {
        try {
            String tablePrefix = AppState.getInstance().getTablePrefix();
            // objid is left out because the database generates it; the 22 placeholders match
            // setter positions 1 to 22 below, in the same order as in executeUpdate.
            String sql = "insert into " + tablePrefix + "urlaub_antrag" + "(createdt,updatedt,objnummer,create_ben,update_ben,benutzer_id,benutzer_bez,status,status_bez,typ,typ_bez,kontingent_id,kontingent_bez,grund,zusinfo,beginn,beginn_wt,anz,ohnewe,ende,ende_wt,gruppierung) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            stmt.setTimestamp(1, request.getCreatedTimestamp());
            stmt.setTimestamp(2, request.getUpdatedTimestamp());
            stmt.setString(3, request.getObjectNumber());
            stmt.setString(4, request.getCreatedBy());
            stmt.setString(5, request.getUpdatedBy());
            stmt.setInt(6, request.getUserId());
            stmt.setString(7, request.getUserDescription());
            stmt.setInt(8, request.getStatus());
            stmt.setString(9, request.getStatusDescription());
            stmt.setInt(10, request.getType());
            stmt.setString(11, request.getTypeDescription());
            stmt.setInt(12, request.getContingentId());
            stmt.setString(13, request.getContingentDescription());
            stmt.setString(14, request.getReason());
            stmt.setString(15, request.getAdditionalInfo());
            stmt.setDate(16, DateUtils.toSqlDate(request.getStartDate()));
            stmt.setString(17, request.getStartWeekday());

            // A null amount is stored as SQL NULL of type FLOAT; otherwise it is converted to a
            // float through Money.toFloatObject.
            if (request.getAmount() == null)
                stmt.setNull(18, Types.FLOAT);
            else
                stmt.setFloat(18, Money.toFloatObject(request.getAmount()));

            stmt.setBoolean(19, request.isExcludeWeekends());
            stmt.setDate(20, DateUtils.toSqlDate(request.getEndDate()));
            stmt.setString(21, request.getEndWeekday());
            stmt.setString(22, request.getGrouping());
            stmt.executeUpdate();

            // Only the first generated key is read; if none comes back, or it is 0, an exception
            // is thrown and insertRequest reports the save as failed.
            ResultSet generatedKeys = stmt.getGeneratedKeys();
            int objid = 0;
            if (generatedKeys.next())
                objid = generatedKeys.getInt(1);

            if (objid == 0)
                throw new Exception("insert into urlaub_antrag: objid ist 0.");

            return objid;
            } finally {
                stmt.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Overwrites all 22 data columns of the row whose objid equals the object's index. If no row
     * matches, nothing changes and no error is raised, because the update count is not checked.
     */
    public static void updateRequest(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            executeUpdate(db.getConnection(), (VacationRequest) row);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void executeUpdate(Connection conn, VacationRequest request) throws SQLException {
        String tablePrefix = AppState.getInstance().getTablePrefix();
        String sql = "update " + tablePrefix + "urlaub_antrag" + " set createdt=?,updatedt=?,objnummer=?,create_ben=?,update_ben=?,benutzer_id=?,benutzer_bez=?,status=?,status_bez=?,typ=?,typ_bez=?,kontingent_id=?,kontingent_bez=?,grund=?,zusinfo=?,beginn=?,beginn_wt=?,anz=?,ohnewe=?,ende=?,ende_wt=?,gruppierung=? where objid=?";

        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        stmt.setTimestamp(1, request.getCreatedTimestamp());
        stmt.setTimestamp(2, request.getUpdatedTimestamp());
        stmt.setString(3, request.getObjectNumber());
        stmt.setString(4, request.getCreatedBy());
        stmt.setString(5, request.getUpdatedBy());
        stmt.setInt(6, request.getUserId());
        stmt.setString(7, request.getUserDescription());
        stmt.setInt(8, request.getStatus());
        stmt.setString(9, request.getStatusDescription());
        stmt.setInt(10, request.getType());
        stmt.setString(11, request.getTypeDescription());
        stmt.setInt(12, request.getContingentId());
        stmt.setString(13, request.getContingentDescription());
        stmt.setString(14, request.getReason());
        stmt.setString(15, request.getAdditionalInfo());
        stmt.setDate(16, DateUtils.toSqlDate(request.getStartDate()));
        stmt.setString(17, request.getStartWeekday());

        if (request.getAmount() == null)
            stmt.setNull(18, Types.FLOAT);
        else
            stmt.setFloat(18, Money.toFloatObject(request.getAmount()));

        stmt.setBoolean(19, request.isExcludeWeekends());
        stmt.setDate(20, DateUtils.toSqlDate(request.getEndDate()));
        stmt.setString(21, request.getEndWeekday());
        stmt.setString(22, request.getGrouping());
        // Placeholder 23 feeds the where clause and is taken from the object's index.
        stmt.setInt(23, request.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Removes the row whose objid equals the object's index. A missing row is not an error, and
     * the object itself, including its index, is left unchanged.
     */
    public static void deleteRequest(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            executeDelete(db.getConnection(), (VacationRequest) row);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void executeDelete(Connection conn, VacationRequest request) throws SQLException {
        String tablePrefix = AppState.getInstance().getTablePrefix();
        String sql = "delete from " + tablePrefix + "urlaub_antrag" + " where objid=?";

        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        stmt.setInt(1, request.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * AppException is rethrown unchanged so that the 'Objekt existiert nicht.' message from
     * executeRefresh reaches the caller instead of the generic text; all other exceptions are
     * reported and replaced.
     */
    public static void refreshRequest(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            executeRefresh(db.getConnection(), (VacationRequest) row);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void executeRefresh(Connection conn, VacationRequest request) throws SQLException, AppException {
        String selectCols = "objid,createdt,updatedt,objnummer,create_ben,update_ben,benutzer_id,benutzer_bez,status,status_bez,typ,typ_bez,kontingent_id,kontingent_bez,grund,zusinfo,beginn,beginn_wt,anz,ohnewe,ende,ende_wt,gruppierung";
        String tablePrefix = AppState.getInstance().getTablePrefix();
        // The index is an int, so it is appended to the SQL directly without quoting.
        String sql = "select " + selectCols + " from " + tablePrefix + "urlaub_antrag" + "  where objid = " + request.getIndex();

        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        boolean found = false;

        while (rs.next()) {
            // Fields are copied only from a row whose objid equals the index, but found is set for
            // any returned row.
            if (rs.getInt("objid") == request.getIndex()) {
                request.setCreatedAt(rs.getTimestamp("createdt"));
                request.setUpdatedAt(rs.getTimestamp("updatedt"));
                request.setObjectNumber(rs.getString("objnummer"));
                request.setCreatedBy(rs.getString("create_ben"));
                request.setUpdatedBy(rs.getString("update_ben"));
                request.setUserId(rs.getInt("benutzer_id"));
                request.setUserDescription(rs.getString("benutzer_bez"));
                request.setStatus(rs.getInt("status"));
                request.setStatusDescription(rs.getString("status_bez"));
                request.setType(rs.getInt("typ"));
                request.setTypeDescription(rs.getString("typ_bez"));
                request.setContingentId(rs.getInt("kontingent_id"));
                request.setContingentDescription(rs.getString("kontingent_bez"));
                request.setReason(rs.getString("grund"));
                request.setAdditionalInfo(rs.getString("zusinfo"));
                request.setStartDate(rs.getDate("beginn"));
                request.setStartWeekday(rs.getString("beginn_wt"));

                // getFloat returns 0 for SQL NULL, so wasNull is needed to tell a stored 0 from no
                // amount; NULL clears the amount on the object.
                float amount = rs.getFloat("anz");
                if (!rs.wasNull()) {
                    request.setAmount(Money.fromFloat(Float.valueOf(amount)));
                } else {
                    request.setAmount(null);
                }

                request.setExcludeWeekends(rs.getBoolean("ohnewe"));
                request.setEndDate(rs.getDate("ende"));
                request.setEndWeekday(rs.getString("ende_wt"));
                request.setGrouping(rs.getString("gruppierung"));
            }
            found = true;
        }

        // No row for the index ends in an AppException, which refreshRequest passes through
        // unchanged.
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns null rather than throwing when no row has the given objid, so callers must check the
     * result.
     */
    public static VacationRequest findRequest(int objid) throws AppException {
        Database db = Database.getInstance();
        try {
            return executeFind(db.getConnection(), objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static VacationRequest executeFind(Connection conn, int objid) throws SQLException {
        String selectCols = "objid,createdt,updatedt,objnummer,create_ben,update_ben,benutzer_id,benutzer_bez,status,status_bez,typ,typ_bez,kontingent_id,kontingent_bez,grund,zusinfo,beginn,beginn_wt,anz,ohnewe,ende,ende_wt,gruppierung";
        String tablePrefix = AppState.getInstance().getTablePrefix();
        String sql = "select " + selectCols + " from " + tablePrefix + "urlaub_antrag" + "  where objid = " + objid;

        Statement stmt = conn.createStatement();
        VacationRequest request = null;
        try {
        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next()) {
            request = new VacationRequest();
            // The index comes from the parameter rather than from the row, because objid is the
            // where condition.
            request.setIndex(objid);
            request.setCreatedAt(rs.getTimestamp("createdt"));
            request.setUpdatedAt(rs.getTimestamp("updatedt"));
            request.setObjectNumber(rs.getString("objnummer"));
            request.setCreatedBy(rs.getString("create_ben"));
            request.setUpdatedBy(rs.getString("update_ben"));
            request.setUserId(rs.getInt("benutzer_id"));
            request.setUserDescription(rs.getString("benutzer_bez"));
            request.setStatus(rs.getInt("status"));
            request.setStatusDescription(rs.getString("status_bez"));
            request.setType(rs.getInt("typ"));
            request.setTypeDescription(rs.getString("typ_bez"));
            request.setContingentId(rs.getInt("kontingent_id"));
            request.setContingentDescription(rs.getString("kontingent_bez"));
            request.setReason(rs.getString("grund"));
            request.setAdditionalInfo(rs.getString("zusinfo"));
            request.setStartDate(rs.getDate("beginn"));
            request.setStartWeekday(rs.getString("beginn_wt"));

            // Unlike executeRefresh, a NULL amount leaves the new object's default amount
            // untouched.
            float amount = rs.getFloat("anz");
            if (!rs.wasNull()) {
                request.setAmount(Money.fromFloat(Float.valueOf(amount)));
            }

            request.setExcludeWeekends(rs.getBoolean("ohnewe"));
            request.setEndDate(rs.getDate("ende"));
            request.setEndWeekday(rs.getString("ende_wt"));
            request.setGrouping(rs.getString("gruppierung"));
        }
        } finally {
            stmt.close();
        }
        return request;
    }

    /**
     * Builds ' order by ...' from the variant's sort columns, using one direction for all of them:
     * sep adds the direction after every column but the last, and the suffix adds it to the last.
     * Codes -1/-2 and -3/-4 become the timestamp columns. Code -5 sorts by length(objnummer)
     * first, so shorter numbers come first and '9' precedes '10'. Example: ascending with status
     * and -5 gives ' order by status ASC,length(objnummer) ASC,objnummer ASC'.
     */
    private static String buildOrderClause(int variantId) {
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("urlaub_antrag", variantId) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns("urlaub_antrag", variantId);

        for (Iterator it = headers.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String col = spec.getKey();
            if (col.equals("-1") || col.equals("-2"))
                col = "createdt";
            else if (col.equals("-3") || col.equals("-4"))
                col = "updatedt";
            else if (col.equals("-5"))
                col = "length(objnummer)" + sep + "objnummer";
            if (orderBy == null)
                orderBy = col;
            else
                orderBy += sep + col;
        }

        // No sort columns yields an empty string, so the select has no order by.
        if (orderBy == null)
            return "";

        String suffix = " order by " + orderBy;
        if (TableDispatcher.isSortAscending("urlaub_antrag", variantId))
            suffix += " ASC";
        else
            suffix += " DESC";
        return suffix;
    }

    /**
     * The unchecked cast to T is erased at runtime, and T is inferred as RuntimeException at the
     * call site, so any Throwable, checked or not, leaves unwrapped. The return type only lets
     * callers write throw sneakyThrow(...), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
