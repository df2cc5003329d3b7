/*
 * Reads and writes rows of one table and moves each row into or out of a TaskResult; the table
 * name is the AppState table prefix followed by test_test. Every public method takes its
 * connection from the Database singleton and hands it to a private helper that builds and runs the
 * SQL. It then calls cleanup in a finally block, whether the helper returns or throws. Failures
 * are printed, sent to reportTcpError together with the inputs, and replaced by an AppException
 * carrying a user message. search builds its statement from parts: columns and sort order that
 * TableDispatcher chooses for a variant, conditions from the caller, and a row limit.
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
import obviza.db.mapping.BenRowMapper;
import obviza.dictionary.TaskResult;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class TestDao {

    /**
     * Holds objid followed by the 40 data columns, in the same order that insertRow, updateRow,
     * loadRow and queryById list them. Keep it in step with those statements when a column is
     * added or removed.
     */
    private static final List allColumns = Arrays.asList(
            "objid"
            ,"createdt"
            ,"updatedt"
            ,"objnummer"
            ,"create_ben"
            ,"update_ben"
            ,"bez"
            ,"notiz"
            ,"ben_id"
            ,"ben_nr"
            ,"ben_anrede"
            ,"ben_name1"
            ,"ben_name2"
            ,"ben_name3"
            ,"ben_gruppe"
            ,"ben_anzeigename"
            ,"ben_loginname"
            ,"gilt_ab"
            ,"gilt_bis"
            ,"set_id"
            ,"set_nr"
            ,"set_bez"
            ,"set_kat"
            ,"set_subkat"
            ,"set_bes"
            ,"verlauf_status"
            ,"verlauf_status_bez"
            ,"verlauf_status_farbe"
            ,"verlauf_freigegeben_ts"
            ,"verlauf_angefangen_ts"
            ,"verlauf_abgeschlossen_ts"
            ,"verlauf_dauer"
            ,"verlauf_bewertet_ts"
            ,"bewertung_grenze"
            ,"bewertung_anz1"
            ,"bewertung_anz2"
            ,"bewertung_gewichtung1"
            ,"bewertung_gewichtung2"
            ,"bewertung_proz"
            ,"bewertung_kommentar"
            ,"bewertung_aufgaben_zeigen");

    /**
     * search always selects these columns, ahead of whatever TableDispatcher asks for. So every
     * TaskResult built by search carries objid, ben_id, set_id and verlauf_status, even when the
     * variant's column list leaves them out.
     */
    private static final List keyColumns = Arrays.asList(
            "objid"
            ,"ben_id"
            ,"set_id"
            ,"verlauf_status"
    );

    /**
     * Runs the list query for a variant and returns the TaskResult rows. With maxres above zero
     * the list can hold up to maxres + 1 entries, because buildLimit asks for one extra row. Every
     * exception is caught, including runtime ones from TableDispatcher or the row mapper. Each is
     * reported with the variant, the conditions and maxres, and then ends in the same generic
     * AppException, so the caller cannot tell the causes apart.
     */
    public static List search(int variant, List bedingungen, int maxres) throws AppException {
        List v = new ArrayList();
        Database db = Database.getInstance();
        try {
            v = queryList(db.getConnection(), variant, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nvariante=" + variant
                    + "\nbedingungen=" + bedingungen
                    + "\nmaxres=" + maxres);
            // The same fixed message is used for every kind of failure; the details go only to the
            // stack trace and to reportTcpError.
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            // cleanup is called only after queryList has returned or thrown, so every row has
            // already been copied into TaskResult objects by then.
            db.cleanup();
        }
        return v;
    }

    /**
     * Appends select, from, where, order and limit in that order and reads every row into a new
     * TaskResult. The fragments carry their own spacing: the table name is followed by a space,
     * which the where part relies on, and the order and limit parts start with a space. Example:
     * variant column bez, conditions [a=1], ascending sort on bez and maxres 20 give select
     * objid,ben_id,set_id,verlauf_status,bez from prefix test_test where a=1 order by bez ASC
     * limit 21.
     */
    private static List queryList(Connection conn, int variant, List bedingungen, int maxres) throws SQLException {
        List v = new ArrayList();
        // The list keeps the coded names such as -6. joinColumns translates them only for the SQL
        // text, and the mapping loop below passes them on to BenRowMapper exactly as selectColumns
        // produced them.
        List tablecolumns = selectColumns(variant);
        StringBuilder b = new StringBuilder();
        b.append("select ");
        b.append(joinColumns(tablecolumns));
        // The configured prefix is joined directly to test_test, with no separator added.
        b.append(" from ").append(AppState.getInstance().getTablePrefix()).append("test_test").append(" ");
        b.append(buildWhere(bedingungen));
        b.append(buildOrder(variant));
        b.append(buildLimit(maxres));
        String sql = b.toString();
        // The whole query is literal text with no placeholders, so a plain Statement runs it.
        // Closing the Statement in the finally block also closes the ResultSet it produced, as
        // JDBC specifies.
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            TaskResult obj = new TaskResult();
            // Each selected column, in select order, is handed to BenRowMapper.populate together
            // with the current row. The mapper receives -5, -6 and -7 rather than objnummer,
            // createdt and updatedt.
            for (Iterator iColumns = tablecolumns.iterator(); iColumns.hasNext();) {
                String column = (String) iColumns.next();
                BenRowMapper.populate(obj, column, rs);
            }
            v.add(obj);
        }

        } finally {
            stmt.close();
        }
        return v;
    }

    /**
     * Returns keyColumns followed by the variant's display columns, after folding the timestamp
     * codes and skipping names already present. Example: dispatcher names -1, -2, bez, objid give
     * objid, ben_id, set_id, verlauf_status, -6, bez; the second -6 and the repeated objid are
     * dropped. Other codes such as -5 pass through unchanged for joinColumns to translate.
     */
    private static List selectColumns(int variant) {
        // A copy is needed, because adding to the fixed-size list from Arrays.asList would throw
        // UnsupportedOperationException.
        List columns = new ArrayList(keyColumns);
        List dcolumns = TableDispatcher.getColumns("test_test", variant);
        for (Iterator iDcolumns = dcolumns.iterator(); iDcolumns.hasNext();) {
            ColumnSpec columnSpec = (ColumnSpec) iDcolumns.next();
            String dcName = columnSpec.getName();
            // -1/-2 stand for createdt (-6), -3/-4 for updatedt (-7)
            if (dcName.equals("-1") || dcName.equals("-2")) {
                dcName = "-6";
            } else if (dcName.equals("-3") || dcName.equals("-4")) {
                dcName = "-7";
            }
            // The duplicate check runs after folding, so two dispatcher entries that fold to the
            // same code produce one select column.
            if (!columns.contains(dcName)) {
                columns.add(dcName);
            }
        }

        return columns;
    }

    /**
     * Turns the column list into the comma-separated select list. It translates -6 to createdt, -7
     * to updatedt and -5 to objnummer, and copies any other name verbatim. Example: objid, -6, -5
     * becomes objid,createdt,objnummer. An empty list yields an empty string.
     */
    private static String joinColumns(List tablecolumns) {
        String columnlist = "";
        for (Iterator iColumns = tablecolumns.iterator(); iColumns.hasNext();) {
            String column = (String) iColumns.next();
            // A comma goes before every name except the first; the first is recognised because the
            // string is still empty.
            if (!columnlist.isEmpty()) {
                columnlist += ",";
            }
            Object modcol = null;
            if (column.equals("-6")) {
                modcol = "createdt";
            } else if (column.equals("-7")) {
                modcol = "updatedt";
            } else if (column.equals("-5")) {
                modcol = "objnummer";
            } else {
                modcol = column;
            }
            columnlist += modcol;
        }

        return columnlist;
    }

    /**
     * Joins the condition strings with and and puts where in front, with no space before it;
     * queryList supplies that space. Each condition is inserted as SQL text exactly as given, so
     * callers pass complete expressions. Example: [x = 1, y > 2] gives where x = 1 and y > 2. A
     * null or empty list gives an empty string, which leaves the query unfiltered.
     */
    private static String buildWhere(List bedingungen) {
        String sbedingungen = null;
        if (bedingungen != null && !bedingungen.isEmpty()) {
            for (Iterator iBedingungen = bedingungen.iterator(); iBedingungen.hasNext();) {
                String bedingung = (String) iBedingungen.next();
                if (sbedingungen == null) {
                    sbedingungen = bedingung;
                } else {
                    sbedingungen += " and " + bedingung;
                }
            }

            if (sbedingungen != null) {
                sbedingungen = "where " + sbedingungen;
            }
            return sbedingungen;
        } else {
            return "";
        }
    }

    /**
     * Asks the database for one row more than maxres, so search can return maxres + 1 rows. A
     * maxres of zero or below adds no limit at all. Example: maxres 50 gives limit 51.
     */
    private static String buildLimit(int maxres) {
        String s = "";
        if (maxres > 0) {
            s = " limit " + (maxres + 1);
        }
        return s;
    }

    /**
     * Stores a new row from obj0, which must be a TaskResult. On success it writes the generated
     * objid back with setIndex and returns it. The cast sits inside the try, so a wrong type ends
     * in the same AppException as a database error. That message is looked up in Messages under
     * the key shown.
     */
    public static int insert(DataRow obj0) throws AppException {
        Database db = Database.getInstance();
        int objid = 0;
        try {
            Connection conn = db.getConnection();
            TaskResult obj = (TaskResult) obj0;
            objid = insertRow(conn,obj);
            // setIndex runs only after insertRow has returned a nonzero key, so a failed insert
            // leaves the object's index as it was.
            obj.setIndex(objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj0);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objid;
    }

    /**
     * Inserts every column except objid, which the database assigns, and returns the generated
     * key. The column names, the 40 placeholders and the setter calls below must stay in the same
     * order, with parameter 1 being createdt and parameter 40 bewertung_aufgaben_zeigen. Adding a
     * column means adding a name, a question mark and a setter at the matching position. Checked
     * exceptions leave through sneakyThrow even though the method declares none, and insert's
     * catch of Exception still receives them.
     */
    private static int insertRow(Connection conn,TaskResult obj ) {
        int objid = 0;
        StringBuilder b = new StringBuilder();
        b.append("insert into ");
        b.append(AppState.getInstance().getTablePrefix()).append("test_test");
        b.append("(");
        b.append("createdt");
        b.append(",");
        b.append("updatedt");
        b.append(",");
        b.append("objnummer");
        b.append(",");
        b.append("create_ben");
        b.append(",");
        b.append("update_ben");
        b.append(",");
        b.append("bez");
        b.append(",");
        b.append("notiz");
        b.append(",");
        b.append("ben_id");
        b.append(",");
        b.append("ben_nr");
        b.append(",");
        b.append("ben_anrede");
        b.append(",");
        b.append("ben_name1");
        b.append(",");
        b.append("ben_name2");
        b.append(",");
        b.append("ben_name3");
        b.append(",");
        b.append("ben_gruppe");
        b.append(",");
        b.append("ben_anzeigename");
        b.append(",");
        b.append("ben_loginname");
        b.append(",");
        b.append("gilt_ab");
        b.append(",");
        b.append("gilt_bis");
        b.append(",");
        b.append("set_id");
        b.append(",");
        b.append("set_nr");
        b.append(",");
        b.append("set_bez");
        b.append(",");
        b.append("set_kat");
        b.append(",");
        b.append("set_subkat");
        b.append(",");
        b.append("set_bes");
        b.append(",");
        b.append("verlauf_status");
        b.append(",");
        b.append("verlauf_status_bez");
        b.append(",");
        b.append("verlauf_status_farbe");
        b.append(",");
        b.append("verlauf_freigegeben_ts");
        b.append(",");
        b.append("verlauf_angefangen_ts");
        b.append(",");
        b.append("verlauf_abgeschlossen_ts");
        b.append(",");
        b.append("verlauf_dauer");
        b.append(",");
        b.append("verlauf_bewertet_ts");
        b.append(",");
        b.append("bewertung_grenze");
        b.append(",");
        b.append("bewertung_anz1");
        b.append(",");
        b.append("bewertung_anz2");
        b.append(",");
        b.append("bewertung_gewichtung1");
        b.append(",");
        b.append("bewertung_gewichtung2");
        b.append(",");
        b.append("bewertung_proz");
        b.append(",");
        b.append("bewertung_kommentar");
        b.append(",");
        b.append("bewertung_aufgaben_zeigen");
        b.append(")");
        b.append(" values (");
        // Four groups of ten placeholders, 40 in total, one for each column named above.
        b.append("?,?,?,?,?,?,?,?,?,?,");
        b.append("?,?,?,?,?,?,?,?,?,?,");
        b.append("?,?,?,?,?,?,?,?,?,?,");
        b.append("?,?,?,?,?,?,?,?,?,?");
        b.append(")");
        String sql = b.toString();
        try {
            // RETURN_GENERATED_KEYS makes getGeneratedKeys below return the objid that the
            // database created for this row.
            PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            stmt.setTimestamp(1, obj.getCreatedTimestamp());
            stmt.setTimestamp(2, obj.getUpdatedTimestamp());
            stmt.setString(3, obj.getObjectNumber());
            stmt.setString(4, obj.getCreatedBy());
            stmt.setString(5, obj.getUpdatedBy());
            stmt.setString(6, obj.getDescription());
            stmt.setString(7, obj.getNote());
            stmt.setInt(8, obj.getUserId());
            stmt.setString(9, obj.getUserNumber());
            stmt.setString(10, obj.getUserSalutation());
            stmt.setString(11, obj.getUserName1());
            stmt.setString(12, obj.getUserName2());
            stmt.setString(13, obj.getUserName3());
            stmt.setString(14, obj.getUserGroup());
            stmt.setString(15, obj.getDisplayName());
            stmt.setString(16, obj.getLoginName());
            // DateUtils.toTimestamp converts the TaskResult date values to JDBC timestamps for
            // parameters 17, 18, 28 to 30 and 32.
            stmt.setTimestamp(17, DateUtils.toTimestamp(obj.getValidFrom()));
            stmt.setTimestamp(18, DateUtils.toTimestamp(obj.getValidUntil()));
            stmt.setInt(19, obj.getSetId());
            stmt.setString(20, obj.getSetNumber());
            stmt.setString(21, obj.getSetName());
            stmt.setString(22, obj.getSetCategory());
            stmt.setString(23, obj.getSetSubcategory());
            stmt.setString(24, obj.getSetDescription());
            stmt.setInt(25, obj.getProgressStatus());
            stmt.setString(26, obj.getProgressStatusText());
            stmt.setString(27, obj.getProgressStatusColor());
            stmt.setTimestamp(28, DateUtils.toTimestamp(obj.getProgressReleased()));
            stmt.setTimestamp(29, DateUtils.toTimestamp(obj.getProgressStarted()));
            stmt.setTimestamp(30, DateUtils.toTimestamp(obj.getProgressFinished()));
            stmt.setString(31, obj.getProgressDuration());
            stmt.setTimestamp(32, DateUtils.toTimestamp(obj.getRated()));
            // Parameters 33 and 36 to 38 hold Money values. Each is bound as SQL NULL when absent
            // and otherwise converted with Money.toFloatObject, so a null in the object becomes
            // NULL in the column rather than zero.
            if (obj.getRatingLimit() == null) {
                stmt.setNull(33, Types.FLOAT);
            } else {
                stmt.setFloat(33, Money.toFloatObject(obj.getRatingLimit()));
            }
            // The counts are bound with setInt, so this statement never stores NULL for them.
            stmt.setInt(34, obj.getRatingCount1());
            stmt.setInt(35, obj.getRatingCount2());
            if (obj.getRatingWeight1() == null) {
                stmt.setNull(36, Types.FLOAT);
            } else {
                stmt.setFloat(36, Money.toFloatObject(obj.getRatingWeight1()));
            }
            if (obj.getRatingWeight2() == null) {
                stmt.setNull(37, Types.FLOAT);
            } else {
                stmt.setFloat(37, Money.toFloatObject(obj.getRatingWeight2()));
            }
            if (obj.getRatingPercent() == null) {
                stmt.setNull(38, Types.FLOAT);
            } else {
                stmt.setFloat(38, Money.toFloatObject(obj.getRatingPercent()));
            }
            stmt.setString(39, obj.getRatingComment());
            stmt.setBoolean(40, obj.isShowTasks());
            stmt.executeUpdate();
            // Only the first column of the first generated-key row is read. If the driver returns
            // no row, objid stays 0.
            ResultSet keyResultSet = stmt.getGeneratedKeys();
            if (keyResultSet.next()) {
                objid = keyResultSet.getInt(1);
            }
            // A zero key is treated as a failure, whether the key result was empty or the key
            // itself was 0. executeUpdate has already run by then, and the exception reaches
            // insert as a failed save.
            if (objid == 0) {
                throw new Exception("insert into test_test: objid ist 0.");
            }
            return objid;
            } finally {
                stmt.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes all columns of obj0, which must be a TaskResult, to the row whose objid equals its
     * index. The number of affected rows is not checked, so an index with no matching row returns
     * without error. Every other failure becomes an AppException with the same save message as
     * insert.
     */
    public static void update(DataRow obj0) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            TaskResult obj = (TaskResult) obj0;
            updateRow(conn,obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj0);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Sets the same 40 columns as insertRow, in the same order and with the same binding rules,
     * then binds the index as parameter 41 for the where clause. Every column is overwritten,
     * createdt and create_ben included. Whatever the object holds for a field is written back,
     * loaded or not.
     */
    private static void updateRow(Connection conn,TaskResult obj ) throws SQLException {
        StringBuilder b = new StringBuilder();
        b.append("update ");
        b.append(AppState.getInstance().getTablePrefix()).append("test_test");
        b.append(" set ");
        b.append("createdt");
        b.append("=?,");
        b.append("updatedt");
        b.append("=?,");
        b.append("objnummer");
        b.append("=?,");
        b.append("create_ben");
        b.append("=?,");
        b.append("update_ben");
        b.append("=?,");
        b.append("bez");
        b.append("=?,");
        b.append("notiz");
        b.append("=?,");
        b.append("ben_id");
        b.append("=?,");
        b.append("ben_nr");
        b.append("=?,");
        b.append("ben_anrede");
        b.append("=?,");
        b.append("ben_name1");
        b.append("=?,");
        b.append("ben_name2");
        b.append("=?,");
        b.append("ben_name3");
        b.append("=?,");
        b.append("ben_gruppe");
        b.append("=?,");
        b.append("ben_anzeigename");
        b.append("=?,");
        b.append("ben_loginname");
        b.append("=?,");
        b.append("gilt_ab");
        b.append("=?,");
        b.append("gilt_bis");
        b.append("=?,");
        b.append("set_id");
        b.append("=?,");
        b.append("set_nr");
        b.append("=?,");
        b.append("set_bez");
        b.append("=?,");
        b.append("set_kat");
        b.append("=?,");
        b.append("set_subkat");
        b.append("=?,");
        b.append("set_bes");
        b.append("=?,");
        b.append("verlauf_status");
        b.append("=?,");
        b.append("verlauf_status_bez");
        b.append("=?,");
        b.append("verlauf_status_farbe");
        b.append("=?,");
        b.append("verlauf_freigegeben_ts");
        b.append("=?,");
        b.append("verlauf_angefangen_ts");
        b.append("=?,");
        b.append("verlauf_abgeschlossen_ts");
        b.append("=?,");
        b.append("verlauf_dauer");
        b.append("=?,");
        b.append("verlauf_bewertet_ts");
        b.append("=?,");
        b.append("bewertung_grenze");
        b.append("=?,");
        b.append("bewertung_anz1");
        b.append("=?,");
        b.append("bewertung_anz2");
        b.append("=?,");
        b.append("bewertung_gewichtung1");
        b.append("=?,");
        b.append("bewertung_gewichtung2");
        b.append("=?,");
        b.append("bewertung_proz");
        b.append("=?,");
        b.append("bewertung_kommentar");
        b.append("=?,");
        b.append("bewertung_aufgaben_zeigen");
        b.append("=?");
        b.append(" where ");
        b.append("objid");
        b.append("=?");
        String sql = b.toString();
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        stmt.setTimestamp(1, obj.getCreatedTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedTimestamp());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setString(4, obj.getCreatedBy());
        stmt.setString(5, obj.getUpdatedBy());
        stmt.setString(6, obj.getDescription());
        stmt.setString(7, obj.getNote());
        stmt.setInt(8, obj.getUserId());
        stmt.setString(9, obj.getUserNumber());
        stmt.setString(10, obj.getUserSalutation());
        stmt.setString(11, obj.getUserName1());
        stmt.setString(12, obj.getUserName2());
        stmt.setString(13, obj.getUserName3());
        stmt.setString(14, obj.getUserGroup());
        stmt.setString(15, obj.getDisplayName());
        stmt.setString(16, obj.getLoginName());
        stmt.setTimestamp(17, DateUtils.toTimestamp(obj.getValidFrom()));
        stmt.setTimestamp(18, DateUtils.toTimestamp(obj.getValidUntil()));
        stmt.setInt(19, obj.getSetId());
        stmt.setString(20, obj.getSetNumber());
        stmt.setString(21, obj.getSetName());
        stmt.setString(22, obj.getSetCategory());
        stmt.setString(23, obj.getSetSubcategory());
        stmt.setString(24, obj.getSetDescription());
        stmt.setInt(25, obj.getProgressStatus());
        stmt.setString(26, obj.getProgressStatusText());
        stmt.setString(27, obj.getProgressStatusColor());
        stmt.setTimestamp(28, DateUtils.toTimestamp(obj.getProgressReleased()));
        stmt.setTimestamp(29, DateUtils.toTimestamp(obj.getProgressStarted()));
        stmt.setTimestamp(30, DateUtils.toTimestamp(obj.getProgressFinished()));
        stmt.setString(31, obj.getProgressDuration());
        stmt.setTimestamp(32, DateUtils.toTimestamp(obj.getRated()));
        if (obj.getRatingLimit() == null) {
            stmt.setNull(33, Types.FLOAT);
        } else {
            stmt.setFloat(33, Money.toFloatObject(obj.getRatingLimit()));
        }
        stmt.setInt(34, obj.getRatingCount1());
        stmt.setInt(35, obj.getRatingCount2());
        if (obj.getRatingWeight1() == null) {
            stmt.setNull(36, Types.FLOAT);
        } else {
            stmt.setFloat(36, Money.toFloatObject(obj.getRatingWeight1()));
        }
        if (obj.getRatingWeight2() == null) {
            stmt.setNull(37, Types.FLOAT);
        } else {
            stmt.setFloat(37, Money.toFloatObject(obj.getRatingWeight2()));
        }
        if (obj.getRatingPercent() == null) {
            stmt.setNull(38, Types.FLOAT);
        } else {
            stmt.setFloat(38, Money.toFloatObject(obj.getRatingPercent()));
        }
        stmt.setString(39, obj.getRatingComment());
        stmt.setBoolean(40, obj.isShowTasks());
        // Parameter 41 is the where objid. It has to come after the 40 set parameters, because
        // placeholders are numbered in text order.
        stmt.setInt(41, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Removes the row whose objid equals the index of obj0, which must be a TaskResult. As with
     * update, a missing row is not reported. Database and cast failures end in an AppException
     * with the delete message.
     */
    public static void delete(DataRow obj0) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            TaskResult obj = (TaskResult) obj0;
            deleteRow(conn,obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj0);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection conn,TaskResult obj ) throws SQLException {
        StringBuilder b = new StringBuilder();
        b.append("delete from ");
        b.append(AppState.getInstance().getTablePrefix()).append("test_test");
        b.append(" where ");
        b.append("objid");
        b.append("=?");
        String sql = b.toString();
        PreparedStatement stmt = conn.prepareStatement(sql);
        try {
        // Only the index is read from obj; none of its other fields affect the delete.
        stmt.setInt(1, obj.getIndex());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Refreshes an existing TaskResult in place from the row matching its index. loadRow reports a
     * missing row as an AppException, and that exception is rethrown untouched, without logging or
     * reporting, so the caller sees its message. Any other exception is logged, reported and
     * replaced by the generic unavailable message.
     */
    public static void load(DataRow obj0) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            TaskResult obj = (TaskResult) obj0;
            loadRow(conn,obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj0);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Reads the row for obj's index and copies every column onto obj, overwriting its fields. The
     * index is an int, appended as a number into the where clause. Unlike queryById, this method
     * sets null Money columns to null explicitly, so a value the object held before is cleared.
     * When no row comes back, the AppException is thrown inside the try, so the statement is still
     * closed.
     */
    private static void loadRow(Connection conn,TaskResult obj) throws SQLException, AppException {
        StringBuilder b = new StringBuilder();
        b.append("select objid");
        b.append(",");
        b.append("createdt");
        b.append(",");
        b.append("updatedt");
        b.append(",");
        b.append("objnummer");
        b.append(",");
        b.append("create_ben");
        b.append(",");
        b.append("update_ben");
        b.append(",");
        b.append("bez");
        b.append(",");
        b.append("notiz");
        b.append(",");
        b.append("ben_id");
        b.append(",");
        b.append("ben_nr");
        b.append(",");
        b.append("ben_anrede");
        b.append(",");
        b.append("ben_name1");
        b.append(",");
        b.append("ben_name2");
        b.append(",");
        b.append("ben_name3");
        b.append(",");
        b.append("ben_gruppe");
        b.append(",");
        b.append("ben_anzeigename");
        b.append(",");
        b.append("ben_loginname");
        b.append(",");
        b.append("gilt_ab");
        b.append(",");
        b.append("gilt_bis");
        b.append(",");
        b.append("set_id");
        b.append(",");
        b.append("set_nr");
        b.append(",");
        b.append("set_bez");
        b.append(",");
        b.append("set_kat");
        b.append(",");
        b.append("set_subkat");
        b.append(",");
        b.append("set_bes");
        b.append(",");
        b.append("verlauf_status");
        b.append(",");
        b.append("verlauf_status_bez");
        b.append(",");
        b.append("verlauf_status_farbe");
        b.append(",");
        b.append("verlauf_freigegeben_ts");
        b.append(",");
        b.append("verlauf_angefangen_ts");
        b.append(",");
        b.append("verlauf_abgeschlossen_ts");
        b.append(",");
        b.append("verlauf_dauer");
        b.append(",");
        b.append("verlauf_bewertet_ts");
        b.append(",");
        b.append("bewertung_grenze");
        b.append(",");
        b.append("bewertung_anz1");
        b.append(",");
        b.append("bewertung_anz2");
        b.append(",");
        b.append("bewertung_gewichtung1");
        b.append(",");
        b.append("bewertung_gewichtung2");
        b.append(",");
        b.append("bewertung_proz");
        b.append(",");
        b.append("bewertung_kommentar");
        b.append(",");
        b.append("bewertung_aufgaben_zeigen");
        b.append(" from ");
        b.append(AppState.getInstance().getTablePrefix()).append("test_test");
        b.append("  where objid = ").append(obj.getIndex());
        String sql = b.toString();
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        // Set for any returned row, before the objid comparison, so it records only whether the
        // query produced rows at all.
        boolean gefunden = false;
        while (rs.next()) {
            gefunden = true;
            // A row whose objid differs from the index is skipped without copying anything.
            if (rs.getInt("objid") != obj.getIndex()) {
                continue;
            }
            obj.setCreatedTimestamp(rs.getTimestamp("createdt"));
            obj.setUpdatedTimestamp(rs.getTimestamp("updatedt"));
            obj.setObjectNumber(rs.getString("objnummer"));
            obj.setCreatedBy(rs.getString("create_ben"));
            obj.setUpdatedBy(rs.getString("update_ben"));
            obj.setDescription(rs.getString("bez"));
            obj.setNote(rs.getString("notiz"));
            obj.setUserId(rs.getInt("ben_id"));
            obj.setUserNumber(rs.getString("ben_nr"));
            obj.setUserSalutation(rs.getString("ben_anrede"));
            obj.setUserName1(rs.getString("ben_name1"));
            obj.setUserName2(rs.getString("ben_name2"));
            obj.setUserName3(rs.getString("ben_name3"));
            obj.setUserGroup(rs.getString("ben_gruppe"));
            obj.setDisplayName(rs.getString("ben_anzeigename"));
            obj.setLoginName(rs.getString("ben_loginname"));
            obj.setValidFrom(rs.getTimestamp("gilt_ab"));
            obj.setValidUntil(rs.getTimestamp("gilt_bis"));
            obj.setSetId(rs.getInt("set_id"));
            obj.setSetNumber(rs.getString("set_nr"));
            obj.setSetName(rs.getString("set_bez"));
            obj.setSetCategory(rs.getString("set_kat"));
            obj.setSetSubcategory(rs.getString("set_subkat"));
            obj.setSetDescription(rs.getString("set_bes"));
            obj.setProgressStatus(rs.getInt("verlauf_status"));
            obj.setProgressStatusText(rs.getString("verlauf_status_bez"));
            obj.setProgressStatusColor(rs.getString("verlauf_status_farbe"));
            obj.setProgressReleased(rs.getTimestamp("verlauf_freigegeben_ts"));
            obj.setProgressStarted(rs.getTimestamp("verlauf_angefangen_ts"));
            obj.setProgressFinished(rs.getTimestamp("verlauf_abgeschlossen_ts"));
            obj.setProgressDuration(rs.getString("verlauf_dauer"));
            obj.setRated(rs.getTimestamp("verlauf_bewertet_ts"));
            // getFloat returns 0 for SQL NULL, so wasNull decides between a Money value and null.
            // wasNull refers to the column read just before it, so it must directly follow the
            // getFloat of the same column.
            float bewertunggrenze = rs.getFloat("bewertung_grenze");
            if (!rs.wasNull()) {
                obj.setRatingLimit(Money.fromFloat(Float.valueOf(bewertunggrenze)));
            } else {
                obj.setRatingLimit(null);
            }
            obj.setRatingCount1(rs.getInt("bewertung_anz1"));
            obj.setRatingCount2(rs.getInt("bewertung_anz2"));
            float bewertunggewichtung1 = rs.getFloat("bewertung_gewichtung1");
            if (!rs.wasNull()) {
                obj.setRatingWeight1(Money.fromFloat(Float.valueOf(bewertunggewichtung1)));
            } else {
                obj.setRatingWeight1(null);
            }
            float bewertunggewichtung2 = rs.getFloat("bewertung_gewichtung2");
            if (!rs.wasNull()) {
                obj.setRatingWeight2(Money.fromFloat(Float.valueOf(bewertunggewichtung2)));
            } else {
                obj.setRatingWeight2(null);
            }
            float bewertungproz = rs.getFloat("bewertung_proz");
            if (!rs.wasNull()) {
                obj.setRatingPercent(Money.fromFloat(Float.valueOf(bewertungproz)));
            } else {
                obj.setRatingPercent(null);
            }
            obj.setRatingComment(rs.getString("bewertung_kommentar"));
            obj.setShowTasks(rs.getBoolean("bewertung_aufgaben_zeigen"));
        }

        // Raised when the result had no rows; load passes this message through unchanged.
        if (!gefunden) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns a new TaskResult for objid, or null when no row has that objid; unlike load, it does
     * not treat a missing row as an error. Database failures are reported with the id and end in
     * the generic unavailable AppException.
     */
    public static TaskResult findById(int objid) throws AppException {
        Database db = Database.getInstance();
        TaskResult obj = null;
        try {
            obj = queryById(db.getConnection(), objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return obj;
    }

    /**
     * Selects the same columns as loadRow and fills a fresh TaskResult for each returned row, so
     * if several rows came back the last one would win. The index is set from the argument rather
     * than read from the result. Null Money columns skip their setter, leaving whatever a new
     * TaskResult holds for those fields.
     */
    private static TaskResult queryById(Connection conn, int objid) throws SQLException {
        TaskResult obj = null;
        StringBuilder b = new StringBuilder();
        b.append("select objid");
        b.append(",");
        b.append("createdt");
        b.append(",");
        b.append("updatedt");
        b.append(",");
        b.append("objnummer");
        b.append(",");
        b.append("create_ben");
        b.append(",");
        b.append("update_ben");
        b.append(",");
        b.append("bez");
        b.append(",");
        b.append("notiz");
        b.append(",");
        b.append("ben_id");
        b.append(",");
        b.append("ben_nr");
        b.append(",");
        b.append("ben_anrede");
        b.append(",");
        b.append("ben_name1");
        b.append(",");
        b.append("ben_name2");
        b.append(",");
        b.append("ben_name3");
        b.append(",");
        b.append("ben_gruppe");
        b.append(",");
        b.append("ben_anzeigename");
        b.append(",");
        b.append("ben_loginname");
        b.append(",");
        b.append("gilt_ab");
        b.append(",");
        b.append("gilt_bis");
        b.append(",");
        b.append("set_id");
        b.append(",");
        b.append("set_nr");
        b.append(",");
        b.append("set_bez");
        b.append(",");
        b.append("set_kat");
        b.append(",");
        b.append("set_subkat");
        b.append(",");
        b.append("set_bes");
        b.append(",");
        b.append("verlauf_status");
        b.append(",");
        b.append("verlauf_status_bez");
        b.append(",");
        b.append("verlauf_status_farbe");
        b.append(",");
        b.append("verlauf_freigegeben_ts");
        b.append(",");
        b.append("verlauf_angefangen_ts");
        b.append(",");
        b.append("verlauf_abgeschlossen_ts");
        b.append(",");
        b.append("verlauf_dauer");
        b.append(",");
        b.append("verlauf_bewertet_ts");
        b.append(",");
        b.append("bewertung_grenze");
        b.append(",");
        b.append("bewertung_anz1");
        b.append(",");
        b.append("bewertung_anz2");
        b.append(",");
        b.append("bewertung_gewichtung1");
        b.append(",");
        b.append("bewertung_gewichtung2");
        b.append(",");
        b.append("bewertung_proz");
        b.append(",");
        b.append("bewertung_kommentar");
        b.append(",");
        b.append("bewertung_aufgaben_zeigen");
        b.append(" from ");
        b.append(AppState.getInstance().getTablePrefix()).append("test_test");
        b.append("  where objid = ").append(objid);
        String sql = b.toString();
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            obj = new TaskResult();
            obj.setIndex(objid);
            obj.setCreatedTimestamp(rs.getTimestamp("createdt"));
            obj.setUpdatedTimestamp(rs.getTimestamp("updatedt"));
            obj.setObjectNumber(rs.getString("objnummer"));
            obj.setCreatedBy(rs.getString("create_ben"));
            obj.setUpdatedBy(rs.getString("update_ben"));
            obj.setDescription(rs.getString("bez"));
            obj.setNote(rs.getString("notiz"));
            obj.setUserId(rs.getInt("ben_id"));
            obj.setUserNumber(rs.getString("ben_nr"));
            obj.setUserSalutation(rs.getString("ben_anrede"));
            obj.setUserName1(rs.getString("ben_name1"));
            obj.setUserName2(rs.getString("ben_name2"));
            obj.setUserName3(rs.getString("ben_name3"));
            obj.setUserGroup(rs.getString("ben_gruppe"));
            obj.setDisplayName(rs.getString("ben_anzeigename"));
            obj.setLoginName(rs.getString("ben_loginname"));
            obj.setValidFrom(rs.getTimestamp("gilt_ab"));
            obj.setValidUntil(rs.getTimestamp("gilt_bis"));
            obj.setSetId(rs.getInt("set_id"));
            obj.setSetNumber(rs.getString("set_nr"));
            obj.setSetName(rs.getString("set_bez"));
            obj.setSetCategory(rs.getString("set_kat"));
            obj.setSetSubcategory(rs.getString("set_subkat"));
            obj.setSetDescription(rs.getString("set_bes"));
            obj.setProgressStatus(rs.getInt("verlauf_status"));
            obj.setProgressStatusText(rs.getString("verlauf_status_bez"));
            obj.setProgressStatusColor(rs.getString("verlauf_status_farbe"));
            obj.setProgressReleased(rs.getTimestamp("verlauf_freigegeben_ts"));
            obj.setProgressStarted(rs.getTimestamp("verlauf_angefangen_ts"));
            obj.setProgressFinished(rs.getTimestamp("verlauf_abgeschlossen_ts"));
            obj.setProgressDuration(rs.getString("verlauf_dauer"));
            obj.setRated(rs.getTimestamp("verlauf_bewertet_ts"));
            // Same NULL check as in loadRow, but without an else branch, so the default of the new
            // object remains.
            float bewertunggrenze = rs.getFloat("bewertung_grenze");
            if (!rs.wasNull()) {
                obj.setRatingLimit(Money.fromFloat(Float.valueOf(bewertunggrenze)));
            }
            obj.setRatingCount1(rs.getInt("bewertung_anz1"));
            obj.setRatingCount2(rs.getInt("bewertung_anz2"));
            float bewertunggewichtung1 = rs.getFloat("bewertung_gewichtung1");
            if (!rs.wasNull()) {
                obj.setRatingWeight1(Money.fromFloat(Float.valueOf(bewertunggewichtung1)));
            }
            float bewertunggewichtung2 = rs.getFloat("bewertung_gewichtung2");
            if (!rs.wasNull()) {
                obj.setRatingWeight2(Money.fromFloat(Float.valueOf(bewertunggewichtung2)));
            }
            float bewertungproz = rs.getFloat("bewertung_proz");
            if (!rs.wasNull()) {
                obj.setRatingPercent(Money.fromFloat(Float.valueOf(bewertungproz)));
            }
            obj.setRatingComment(rs.getString("bewertung_kommentar"));
            obj.setShowTasks(rs.getBoolean("bewertung_aufgaben_zeigen"));
        }

        } finally {
            stmt.close();
        }
        return obj;
    }

    /**
     * Builds the order by clause from the variant's sort columns, all in one direction. It maps -1
     * and -2 to createdt and -3 and -4 to updatedt. It expands -5 into two keys, the length of
     * objnummer and then objnummer, so shorter values sort first: 9 comes before 10, which plain
     * text ordering would reverse. Example, ascending with -5 and bez: order by length(objnummer)
     * ASC,objnummer ASC,bez ASC. An empty sort list gives an empty string.
     */
    private static String buildOrder(int variant) {
        String os = null;
        String sep = TableDispatcher.isSortAscending("test_test", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List dColumns = TableDispatcher.getSortColumns("test_test", variant);
        for (Iterator iDcolumns = dColumns.iterator(); iDcolumns.hasNext();) {
            ColumnSpec columnSpec = (ColumnSpec) iDcolumns.next();
            String dcName = columnSpec.getName();
            if (dcName.equals("-1") || dcName.equals("-2")) {
                dcName = "createdt";
            } else if (dcName.equals("-3") || dcName.equals("-4")) {
                dcName = "updatedt";
            } else if (dcName.equals("-5")) {
                // The expansion embeds sep itself, so length(objnummer) gets its direction here,
                // and objnummer gets its direction from the next sep or from the final suffix.
                dcName = "length(objnummer)" + sep + "objnummer";
            }
            if (os == null) {
                os = dcName;
            } else {
                os += sep + dcName;
            }
        }

        // An empty sort list leaves os null. Returning an empty string keeps queryList from
        // appending an order clause.
        if (os == null) {
            return "";
        }
        String order;
        // Sets the direction for the last column, matching the sep chosen above for the others.
        if (TableDispatcher.isSortAscending("test_test", variant)) {
            order = " order by " + os + " ASC";
        } else {
            order = " order by " + os + " DESC";
        }
        return order;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at run time, so t is thrown with its real type.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...), so that
        // the compiler sees the calling method end there.
        throw (T) t;
    }
}
