/*
 * Reads and writes rows of the zeit_benutzer_fs table, whose name is prefixed with the
 * application's table prefix, as TimeRecord objects. Each public method gets the shared Database
 * instance, takes its connection, hands the work to a private helper and calls db.cleanup() in a
 * finally block. Failures are printed, sent to AppState.reportTcpError with the inputs, and
 * rethrown as an AppException carrying a user-facing message. Search builds its SQL from
 * TableDispatcher's column and sort settings for a variant; the other operations address a single
 * row by its objid, which the record holds as its index.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.UserLogMapper;
import obviza.dictionary.TimeRecord;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TimeUserDao {

    // The eight physical columns of the table, the same set that fillRecord and findRecord select
    // by name.
    private static final List allowedColumns = Arrays.asList("objid", "createdt", "updatedt", "create_ben", "update_ben", "benutzer_id", "benutzer_bez", "dat");

    // The variant picks both the selected columns and the sort order. bedingungen holds raw SQL
    // condition strings that are joined into the WHERE clause. If maxres is positive, up to maxres
    // + 1 rows come back; if it is zero or negative, there is no limit.
    public static List search(int variant, List bedingungen, final int maxres) throws AppException {
        final Database db = Database.getInstance();
        try {
            final Connection conn = db.getConnection();
            return queryTimeUsers(conn, variant, bedingungen, maxres);
        } catch (final Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "variante=" + variant + "\n" + "bedingungen=" + bedingungen + "\n" + "maxres=" + maxres);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // These two columns lead every search's select list, so objid and dat are read whatever the
    // variant's columns are.
    private static final List fixedColumns = Arrays.asList("objid", "dat");

    // Builds the ordered, duplicate-free list of column ids for a variant. It is used both for the
    // SELECT list and, in the same order, for mapping each row.
    private static List<String> variantColumns(final int variant) {
        final List<String> columns = new ArrayList(fixedColumns);
        final List<ColumnSpec> ch = TableDispatcher.getColumns("zeit_benutzer_fs", variant);
        for (ColumnSpec r : ch) {
            String spalte = r.getColumnId();
            // Codes -1 and -2 both collapse to -6, and -3 and -4 both collapse to -7, so two
            // display columns can share one database column. For example, configured ids [-1,
            // benutzer_bez, -2] give [objid, dat, -6, benutzer_bez].
            if (spalte.equals("-1") || spalte.equals("-2")) {
                spalte = "-6"; //createdt
            } else if (spalte.equals("-3") || spalte.equals("-4")) {
                spalte = "-7"; // updatedt
            }
            // Skipping ids already present keeps any column from being selected twice, including
            // objid or dat when a variant lists them too.
            if (!columns.contains(spalte)) {
                columns.add(spalte);
            }
        }
        return columns;
    }

    private static List queryTimeUsers(final Connection conn, final int variant, final List bedingungen, final int maxres) throws SQLException {
        final List result = new ArrayList();
        final List<String> columns = variantColumns(variant);
        // The clause order is select, from, where, order by, limit. A space is written before the
        // WHERE part because buildWhereClause gives none, while the order and limit parts carry
        // their own leading space.
        final String sql = "select " + buildSelectColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + " " + buildWhereClause(bedingungen) + buildOrderClause(variant) + buildLimitClause(maxres);
        final Statement stmt = conn.createStatement();
        try {
        final ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            final TimeRecord timeRecord = new TimeRecord();
            // Every id from the list that built the SELECT is handed to the mapper unchanged,
            // including codes such as -6, so the mapper must understand those codes.
            for (String column : columns) {
                UserLogMapper.mapColumn(timeRecord, column, rs);
            }
            result.add(timeRecord);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    // Turns column ids into a comma-separated SELECT list. -6 becomes createdt, -7 becomes
    // updatedt, -5 becomes objnummer, and any other id is used as written. For example, [objid,
    // dat, -6] gives "objid,dat,createdt".
    private static String buildSelectColumns(final List<String> columns) {
        String selectColumns = "";
        String dbcol;
        for (String column : columns) {
            if (!selectColumns.isEmpty()) {
                selectColumns += ",";
            }
            dbcol = column;
            if (dbcol.equals("-6")) { // createdt
                dbcol = "createdt";
            } else if (dbcol.equals("-7")) { // updatedt
                dbcol = "updatedt";
            } else if (dbcol.equals("-5")) {
                dbcol = "objnummer";
            }
            selectColumns += dbcol;
        }
        return selectColumns;
    }

    // Joins the condition strings with " and " and puts "where " in front. ["a=1", "b=2"] gives
    // "where a=1 and b=2". A null or empty list gives "", so the query has no filter. The strings
    // go into the SQL unchanged.
    private static String buildWhereClause(final List bedingungen) {
        if ((bedingungen != null) && (!bedingungen.isEmpty())) {
            String whereClause = null;
            for (String bedingung : (List<String>) bedingungen) {
                if (whereClause == null) {
                    whereClause = bedingung;
                } else {
                    whereClause += " and " + bedingung;
                }
            }
            if (whereClause != null) {
                whereClause = "where " + whereClause;
            }
            return whereClause;
        }
        return "";
    }

    // Asks for one row more than the caller wants: maxres 50 gives " limit 51".
    private static String buildLimitClause(final int maxres) {
        String partialQuery = "";
        if (maxres > 0) {
            partialQuery = " limit " + (maxres + 1);
        }
        return partialQuery;
    }

    // obj must be a TimeRecord. Any other type fails the cast inside the try and is reported like
    // any other failure. On success the generated key is written back to the record as its index
    // and also returned.
    public static int insertTimeUser(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        final int objid;
        try {
            final Connection conn = db.getConnection();
            final TimeRecord timeRecord = (TimeRecord) obj;
            objid = insertRecord(conn, timeRecord);
            timeRecord.setIndex(objid);
        } catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objid;
    }

    // objid is left out of the column list so the database generates it. The first generated key
    // is read, and a missing or zero key raises an exception, so this method never returns 0.
    private static int insertRecord(Connection conn, final TimeRecord obj) throws Exception {
        PreparedStatement stmt = null;
        int objid = 0;
        stmt = conn.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + "(createdt,updatedt,create_ben,update_ben,benutzer_id,benutzer_bez,dat)"
                + " values (?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
        try {
        stmt.setTimestamp(1, obj.getCreatedAtTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedAtTimestamp());
        stmt.setString(3, obj.getCreatedBy());
        stmt.setString(4, obj.getUpdatedBy());
        stmt.setInt(5, obj.getUserId());
        stmt.setString(6, obj.getUserName());
        stmt.setDate(7, DateUtils.toSqlDate(obj.getDate()));
        stmt.executeUpdate();
        final java.sql.ResultSet rs = stmt.getGeneratedKeys();
        objid = 0;
        if (rs.next()) {
            objid = rs.getInt(1);
        }
        if (objid == 0) {
            throw new Exception("insert into zeit_benutzer_fs: objid ist 0.");
        }
        return objid;
        } finally {
            stmt.close();
        }
    }

    // Overwrites all seven data columns of the row whose objid equals the record's index. No row
    // count is checked, so a missing row causes no error.
    public static void updateTimeUser(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        try {
            final Connection conn = db.getConnection();
            final TimeRecord timeRecord = (TimeRecord) obj;
            updateRecord(conn, timeRecord);
        } catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRecord(Connection conn, final TimeRecord timeRecord) throws SQLException {
        PreparedStatement stmt = null;
        stmt = conn.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + " set createdt=?,updatedt=?,create_ben=?,update_ben=?,benutzer_id=?,benutzer_bez=?,dat=?" + " where objid=?");
        try {
        stmt.setTimestamp(1, timeRecord.getCreatedAtTimestamp());
        stmt.setTimestamp(2, timeRecord.getUpdatedAtTimestamp());
        stmt.setString(3, timeRecord.getCreatedBy());
        stmt.setString(4, timeRecord.getUpdatedBy());
        stmt.setInt(5, timeRecord.getUserId());
        stmt.setString(6, timeRecord.getUserName());
        stmt.setDate(7, DateUtils.toSqlDate(timeRecord.getDate()));
        stmt.setInt(8, timeRecord.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    // Deletes the row for the record's index. As with update, no error occurs when no row matches.
    public static void deleteTimeUser(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        try {
            final Connection conn = db.getConnection();
            final TimeRecord timeRecord = (TimeRecord) obj;
            deleteRecord(conn, timeRecord);
        } catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "obj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRecord(Connection conn, final TimeRecord obj) throws SQLException {
        PreparedStatement stmt = null;
        stmt = conn.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + " where objid=?");
        try {
        stmt.setInt(1, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    // An AppException from fillRecord, such as the message for a missing row, is rethrown as it
    // is, without being reported. All other failures become the generic portal message.
    public static void loadTimeUser(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        try {
            final Connection conn = db.getConnection();
            fillRecord(conn, (TimeRecord) obj);
        } catch (AppException x) {
            throw x;
        } catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "obj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // Fills the given record in place from the row matching its index. The index is concatenated
    // into the SQL as an int. The index itself is left alone, and only rows whose objid matches
    // are copied.
    private static void fillRecord(Connection conn, final TimeRecord timeRecord) throws SQLException, AppException {
        final String sql = "select objid,createdt,updatedt,create_ben,update_ben,benutzer_id,benutzer_bez,dat" + " from " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + "  where objid = " + timeRecord.getIndex();
        final Statement stmt = conn.createStatement();
        try {
        final java.sql.ResultSet rs = stmt.executeQuery(sql);
        boolean existiert = false;
        while (rs.next()) {
            existiert = true;
            if (rs.getInt("objid") == timeRecord.getIndex()) {
                timeRecord.setCreatedAt(rs.getTimestamp("createdt"));
                timeRecord.setUpdatedAt(rs.getTimestamp("updatedt"));
                timeRecord.setCreatedBy(rs.getString("create_ben"));
                timeRecord.setUpdatedBy(rs.getString("update_ben"));
                timeRecord.setUserId(rs.getInt("benutzer_id"));
                timeRecord.setUserName(rs.getString("benutzer_bez"));
                timeRecord.setDate(rs.getDate("dat"));
            }
        }
        // Throws when the query returned no rows at all, so callers can tell "not found" apart
        // from a record that simply has empty fields.
        if (!existiert) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }

    // Returns null when no row has this objid, whereas loadTimeUser throws in that case.
    public static TimeRecord findTimeUser(final int objid) throws AppException {
        final Database db = Database.getInstance();
        try {
            final Connection conn = db.getConnection();
            return findRecord(conn, objid);
        } catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().reportTcpError(x.toString() + "\n" + "id=" + objid);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // Builds a new record with its index taken from the argument. If several rows came back, the
    // last one would win.
    private static TimeRecord findRecord(Connection conn, final int objid) throws SQLException {
        String sql = "";
        sql = "select objid,createdt,updatedt,create_ben,update_ben,benutzer_id,benutzer_bez,dat" + " from " + AppState.getInstance().getTablePrefix() + "zeit_benutzer_fs" + "  where objid = " + objid;
        final Statement stmt = conn.createStatement();
        TimeRecord timeRecord = null;
        try {
        final java.sql.ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            timeRecord = new TimeRecord();
            timeRecord.setIndex(objid);
            timeRecord.setCreatedAt(rs.getTimestamp("createdt"));
            timeRecord.setUpdatedAt(rs.getTimestamp("updatedt"));
            timeRecord.setCreatedBy(rs.getString("create_ben"));
            timeRecord.setUpdatedBy(rs.getString("update_ben"));
            timeRecord.setUserId(rs.getInt("benutzer_id"));
            timeRecord.setUserName(rs.getString("benutzer_bez"));
            timeRecord.setDate(rs.getDate("dat"));
        }
        } finally {
            stmt.close();
        }
        return timeRecord;
    }

    // Builds " order by ..." from the variant's sort columns, or "" when there are none. -1/-2 map
    // to createdt, -3/-4 map to updatedt, and -5 sorts by length(objnummer) and then by objnummer,
    // so "9" comes before "10". Example for ascending with [-1, benutzer_bez]: " order by createdt
    // ASC,benutzer_bez ASC".
    private static String buildOrderClause(final int variant) {
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("zeit_benutzer_fs", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        final List<ColumnSpec> ch = TableDispatcher.getSortColumns("zeit_benutzer_fs", variant);
        for (ColumnSpec col : ch) {
            final String dbcol = col.getColumnId();
            String cols = dbcol;
            if (dbcol.equals("-1") || dbcol.equals("-2")) {
                cols = "createdt";
            } else if (dbcol.equals("-3") || dbcol.equals("-4")) {
                cols = "updatedt";
            } else if (dbcol.equals("-5")) {
                cols = "length(objnummer)" + sep + "objnummer";
            }
            if (orderBy == null) {
                orderBy = cols;
            } else {
				orderBy += sep + cols;
			}
        }
        if (orderBy == null) {
            return "";
        }
        // The last column still has no direction, so the variant's direction is added here.
        if (TableDispatcher.isSortAscending("zeit_benutzer_fs", variant)) {
            orderBy = " order by " + orderBy + " ASC";
        } else {
            orderBy = " order by " + orderBy + " DESC";
        }
        return orderBy;
    }

}
