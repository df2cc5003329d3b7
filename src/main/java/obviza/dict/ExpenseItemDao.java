/*
 * Reads and writes rows of the prefixed "spesen_abr_ausg" table as SettlementExpense objects over
 * JDBC. Each public method takes the shared Database instance and passes its connection to a
 * private helper that builds and runs the SQL. It then calls db.cleanup() in a finally block. On
 * any failure the exception is printed, reported through AppState.reportTcpError with the call's
 * arguments, and replaced by an AppException carrying a user-facing message. List queries take
 * their columns and sort order from TableDispatcher for a variant number. Insert, update and load
 * handle the same thirteen data columns in the same order, converting amounts between Money and
 * float and keeping SQL NULL as null.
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
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.ExpenseItemRowMapper;
import obviza.dictionary.SettlementExpense;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

/** DAO der Tabelle "<prefix>spesen_abr_ausg". */
public class ExpenseItemDao
{
    private static final List allColumns = Arrays.asList(new String[] { //
        "objid", "spesen_abr_id", "datum", "art_id", "art_nr", //
        "art_bez", "subkat", "betr_brutto", "betr_satz", "betr_ust", //
        "betr_netto", "ausz", "bemerkung", "anzahl"}//
    );
    /**
     * Columns every list query selects first, whatever the variant. Arrays.asList gives a
     * fixed-size list, so columnsFor copies it into an ArrayList before adding; calling add on
     * this list directly would throw UnsupportedOperationException.
     */
    private static final List baseColumns = Arrays.asList(new String[] { //
        "objid", "spesen_abr_id", "art_id"
    });

    // Finder - Methoden -----------------------------------------------------
    public static List queryItems(int var, List cond, int maxResults)
        throws AppException
    {
        // var picks the column and sort configuration from TableDispatcher. cond holds SQL
        // fragments that are joined with "and". maxResults <= 0 means no limit.
        Database db = Database.getInstance();
        try {
            return selectItems(db.getConnection(), var, cond, maxResults);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( //
                ex.toString() + "\nvariante=" + var + "\nbedingungen="
                    + cond + "\nmaxres=" + maxResults);
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut "
                    + "später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on both success and failure. selectItems has already read every row into the
            // list before returning, so the result does not depend on the connection afterwards.
            db.cleanup();
        }
    }

    private static List selectItems(Connection conn, int var, List cond,
        int maxResults) throws SQLException
    {
        List items = new ArrayList();
        // One list drives both the select text and the per-column binding loop below, so the two
        // always agree in order and content.
        List cols = columnsFor(var);

        // Example: cols [objid, spesen_abr_id, art_id, -6], cond ["art_id=3"] and maxResults 10
        // give "select objid,spesen_abr_id,art_id,createdt from <prefix>spesen_abr_ausg where
        // art_id=3" followed by the order clause and " limit 11". With no conditions the where
        // part is the empty string.
        String sql1 = "select " //
            + columnList(cols) //
            + " from " //
            + AppState.getInstance().getTablePrefix() //
            + "spesen_abr_ausg" //
            + " " //
            + whereClause(cond) //
            + orderClause(var) //
            + limitClause(maxResults);

        // Closing the statement in finally also closes its ResultSet, as JDBC specifies, even if
        // the mapping throws midway.
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql1);
        while (rs.next()) {
            // A fresh object is created for each row. Only the columns in cols are bound, so
            // fields outside the variant keep the object's defaults.
            SettlementExpense obj = new SettlementExpense();
            Iterator iter = cols.iterator();
            while (iter.hasNext()) {
                String col = (String)iter.next();
                // The mapper receives the internal names such as "-6", not the SQL names that
                // columnList substituted into the query text.
                ExpenseItemRowMapper.bindColumn(obj, col, rs);
            }
            items.add(obj);
        }
        } finally {
            stmt.close();
        }
        return items;
    }

    /**
     * Example: base [objid, spesen_abr_id, art_id] with headers [-1, -2, art_nr] gives [objid,
     * spesen_abr_id, art_id, -6, art_nr]. Both -1 and -2 become -6, and the contains check drops
     * the second one, so no column is selected twice.
     */
    private static List columnsFor(int var)
    {
        List cols = new ArrayList(baseColumns);
        List headers = TableDispatcher.getColumns("spesen_abr_ausg", var);
        Iterator iter = headers.iterator();
        while (iter.hasNext()) {
            ColumnSpec spec = (ColumnSpec)iter.next();
            String col = spec.getName();
            // Codes -1/-2 and -3/-4 are folded into -6 and -7, which columnList turns into
            // createdt and updatedt. Code -5 is not remapped here; it passes through and becomes
            // objnummer.
            if (col.equals("-1") || col.equals("-2")) {
                col = "-6";
            } else if (col.equals("-3") || col.equals("-4")) {
                col = "-7";
            }
            if (!cols.contains(col)) {
                cols.add(col);
            }
        }
        return cols;
    }

    /**
     * Joins the names with commas and replaces the codes -6, -7 and -5 by their SQL column names.
     * Example: [objid, -6, -5] gives "objid,createdt,objnummer".
     */
    private static String columnList(List cols)
    {
        String s = "";
        for (Iterator iter = cols.iterator(); iter.hasNext(); ) {
            String col = (String)iter.next();
            // Puts a comma before every name except the first.
            if (!s.isEmpty()) {
                s += ",";
            }
            if (col.equals("-6")) {
                col = "createdt";
            } else if (col.equals("-7")) {
                col = "updatedt";
            } else if (col.equals("-5")) {
                col = "objnummer";
            }
            s += col;
        }
        return s;
    }

    /**
     * Returns "" for a null or empty list, otherwise "where a and b and ...". Each condition is
     * inserted exactly as given, with no parentheses or escaping added.
     */
    private static String whereClause(List cond)
    {
        if (cond == null || cond.isEmpty()) {
            return "";
        }
        String s = null;
        Iterator iter = cond.iterator();
        while (iter.hasNext()) {
            String cs = (String)iter.next();
            if (s == null) {
                s = cs;
            } else {
                s += " and " + cs;
            }
        }
        if (s != null) {
            s = "where " + s;
        }
        return s;
    }
    
    /**
     * Example: maxResults 10 gives " limit 11". The returned list can therefore hold up to
     * maxResults + 1 items; more than maxResults means further matching rows exist.
     */
    private static String limitClause(int maxResults)
    {
        if (maxResults <= 0) {
            return "";
        }
        // Es wird ein Datensatz mehr als maxResults angefordert.
        maxResults +=1;
        return " limit " + maxResults;
    }

    // DataRow - Methoden ------------------------------------------------
    public static int insert(DataRow obj) throws AppException
    {
        // The cast to SettlementExpense happens inside the try, so a DataRow of another type is
        // reported and converted to AppException like any other failure.
        Database db = Database.getInstance();
        int objid = 0;
        try {
            Connection conn = db.getConnection();
            SettlementExpense obj1 = (SettlementExpense)obj;
            // insertRow never returns 0; it throws instead. A successful insert therefore always
            // stores a nonzero generated key on the object and returns it.
            objid = insertRow(conn, obj1);
            obj1.setIndex(objid);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj="
                + obj);
            throw new AppException(Messages
                .translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objid;
    }

    /**
     * objid is not in the column list; the database generates it, and it is read back through the
     * generated keys.
     */
    private static int insertRow(Connection conn, SettlementExpense obj)
    {
        int objid = 0;
        try {
            String sql1 = "insert into " //
                + AppState.getInstance().getTablePrefix() //
                + "spesen_abr_ausg" //
                + "(spesen_abr_id,datum,art_id,art_nr,art_bez,subkat,"
                + "betr_brutto,betr_satz,betr_ust,betr_netto,ausz,bemerkung,"
                + "anzahl) values " //
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
            // Without RETURN_GENERATED_KEYS, getGeneratedKeys would not be required to return the
            // new objid.
            PreparedStatement pstmt = conn.prepareStatement(sql1,
                PreparedStatement.RETURN_GENERATED_KEYS);
            try {
            // idx must advance exactly once per placeholder, in the column order of the insert
            // text: thirteen parameters. updateRow repeats this order and must be kept in step.
            int idx = 1;
            pstmt.setInt(idx++, obj.getEntryId());
            pstmt.setDate(idx++, DateUtils.toSqlDate(obj.getDate()));
            pstmt.setInt(idx++, obj.getArtId());
            pstmt.setString(idx++, obj.getArtNr());
            pstmt.setString(idx++, obj.getArtBez());
            pstmt.setString(idx++, obj.getSubkat());
            // A null amount is bound as SQL NULL of type FLOAT; any other value is converted by
            // Money.toFloatObject. The same pattern repeats for each of the six numeric columns.
            if (obj.getBetragBrutto() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money
                    .toFloatObject(obj.getBetragBrutto()));
            }
            if (obj.getBetragSatz() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragSatz()));
            }
            if (obj.getBetragUst() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragUst()));
            }
            if (obj.getBetragNetto() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragNetto()));
            }
            if (obj.getAusz() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money.toFloatObject(obj.getAusz()));
            }
            pstmt.setString(idx++, obj.getBemerkung());
            // anzahl is also stored through the Money conversion and as FLOAT, matching how
            // loadInto and selectById read it back.
            if (obj.getAnzahl() == null) {
                pstmt.setNull(idx++, Types.FLOAT);
            } else {
                pstmt.setFloat(idx++, Money.toFloatObject(obj.getAnzahl()));
            }
            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();
            if (rs.next()) {
                objid = rs.getInt(1);
            }

            // Covers both an empty generated-keys result and a key of 0.
            if (objid == 0) {
                throw new Exception("insert into spesen_abr_ausg: objid ist 0.");
            }
            } finally {
                pstmt.close();
            }
        } catch (Throwable ex) {
            // rethrow always throws, so this outer throw never runs. It exists only so the
            // compiler sees the catch block ending abruptly.
            throw rethrow(ex);
        }
        return objid;
    }

    public static void update(DataRow obj) throws AppException
    {
        // Same flow as insert, minus the key handling. The number of affected rows is not checked,
        // so an objid with no row changes nothing and raises no error.
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            updateRow(conn, (SettlementExpense)obj);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj="
                + obj);
            throw new AppException(Messages
                .translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Binds the same thirteen values in the same order as insertRow, then objid as the fourteenth
     * parameter for the where clause.
     */
    private static void updateRow(Connection conn, SettlementExpense obj)
        throws SQLException
    {
        String sql1 = "update " 
            + AppState.getInstance().getTablePrefix()
            + "spesen_abr_ausg"
            + " set spesen_abr_id=?,datum=?,art_id=?,art_nr=?,art_bez=?,"
            + "subkat=?,betr_brutto=?,betr_satz=?,betr_ust=?,betr_netto=?,"
            + "ausz=?,bemerkung=?,anzahl=? where objid=?";

        PreparedStatement pstmt = conn.prepareStatement(sql1);
        try {
        int idx = 1;
        pstmt.setInt(idx++, obj.getEntryId());
        pstmt.setDate(idx++, DateUtils.toSqlDate(obj.getDate()));
        pstmt.setInt(idx++, obj.getArtId());
        pstmt.setString(idx++, obj.getArtNr());
        pstmt.setString(idx++, obj.getArtBez());
        pstmt.setString(idx++, obj.getSubkat());
        if (obj.getBetragBrutto() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragBrutto()));
        }
        if (obj.getBetragSatz() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragSatz()));
        }
        if (obj.getBetragUst() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragUst()));
        }
        if (obj.getBetragNetto() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getBetragNetto()));
        }
        if (obj.getAusz() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getAusz()));
        }
        pstmt.setString(idx++, obj.getBemerkung());
        if (obj.getAnzahl() == null) {
            pstmt.setNull(idx++, Types.FLOAT);
        } else {
            pstmt.setFloat(idx++, Money.toFloatObject(obj.getAnzahl()));
        }
        // getObjId is the key here, whereas insert stores the generated key with setIndex.
        pstmt.setInt(idx++, obj.getObjId());
        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }

    public static void delete(DataRow obj) throws AppException
    {
        // Unlike insert and update, the failure message here is a fixed German text rather than
        // one passed through Messages.translate.
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            deleteRow(conn, (SettlementExpense)obj);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj="
                + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. "
                + "Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Deletes by objid only. A missing row affects zero rows and is not reported.
     */
    private static void deleteRow(Connection conn, SettlementExpense obj)
        throws SQLException
    {
        String sql1 = "delete from " //
            + AppState.getInstance().getTablePrefix() //
            + "spesen_abr_ausg" //
            + " where objid=?";

        PreparedStatement pstmt = conn.prepareStatement(sql1);
        try {
        pstmt.setInt(1, obj.getObjId());
        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }
    
    public static void load(DataRow obj) throws AppException
    {
        // Fills the given object in place, using the objid it already carries.
        Database db = Database.getInstance();
        try {
            Connection conn = db.getConnection();
            SettlementExpense obj1 = (SettlementExpense)obj;
            loadInto(conn, obj1);
        } catch (AppException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj="
                + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen"
                + " Sie es erneut später oder wenden Sie sich an unseren "
                + "Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Unlike selectById, columns that are NULL are explicitly set to null here. This clears any
     * value the object held before.
     */
    private static void loadInto(Connection conn, SettlementExpense obj)
            throws SQLException, AppException
    {
        String sql1 = "select " //
            + "objid,spesen_abr_id,datum,art_id,art_nr,art_bez,subkat,"
            + "betr_brutto,betr_satz,betr_ust,betr_netto,ausz,bemerkung," //
            + "anzahl from " //
            + AppState.getInstance().getTablePrefix() //
            + "spesen_abr_ausg" //
            + "  where objid = " + obj.getObjId();
        // The objid is an int concatenated into the query text, so no parameter binding is used.
        Statement stmt = conn.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql1);
        boolean b = false;
        while (rs.next()) {
            b = true;
            int i = rs.getInt("objid");
            // The where clause already restricts rows to this objid, so every returned row passes
            // this check.
            if (i == obj.getObjId()) {
                obj.setEntryId(rs.getInt("spesen_abr_id"));
                obj.setDate(rs.getDate("datum"));
                obj.setArtId(rs.getInt("art_id"));
                obj.setArtNr(rs.getString("art_nr"));
                obj.setArtBez(rs.getString("art_bez"));
                obj.setSubkat(rs.getString("subkat"));
                // getFloat returns 0 for SQL NULL; only wasNull, called right after the read,
                // tells a stored 0 apart from NULL.
                float f = rs.getFloat("betr_brutto");
                if (!rs.wasNull()) {
                    obj.setBetragBrutto(Money.fromFloat(f));
                } else {
                    obj.setBetragBrutto(null);
                }
                f = rs.getFloat("betr_satz");
                if (!rs.wasNull()) {
                    obj.setBetragSatz(Money.fromFloat(f));
                } else {
                    obj.setBetragSatz(null);
                }
                f = rs.getFloat("betr_ust");
                if (!rs.wasNull()) {
                    obj.setBetragUst(Money.fromFloat(f));
                } else {
                    obj.setBetragUst(null);
                }
                f = rs.getFloat("betr_netto");
                if (!rs.wasNull()) {
                    obj.setBetragNetto(Money.fromFloat(f));
                } else {
                    obj.setBetragNetto(null);
                }
                f = rs.getFloat("ausz");
                if (!rs.wasNull()) {
                    obj.setAusz(Money.fromFloat(f));
                } else {
                    obj.setAusz(null);
                }
                obj.setBemerkung(rs.getString("bemerkung"));
                f = rs.getFloat("anzahl");
                if (!rs.wasNull()) {
                    obj.setAnzahl(Money.fromFloat(f));
                } else {
                    obj.setAnzahl(null);
                }
            }
        }
        // b stays false only if the query returned no row.
        if (!b) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }

    // Loader - Methoden -----------------------------------------------------
    /** Selektiert ein SettlementExpense Objekt mit gegebener objid. */
    public static SettlementExpense findById(int objid) throws AppException
    {
        // Returns null when no row has this objid, whereas load throws an AppException in that
        // case.
        Database db = Database.getInstance();
        try {
            return selectById(db.getConnection(), objid);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nid="
                + objid);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen"
                + " Sie es erneut später oder wenden Sie sich an unseren "
                + "Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Builds a new object and sets its index from the argument rather than from the objid column.
     * NULL amount columns are left unset, so they keep the new object's defaults. If several rows
     * matched, the last one would win.
     */
    private static SettlementExpense selectById(Connection conn, int objid)
        throws SQLException
    {
        String sql1 = "select " //
            + "objid,spesen_abr_id,datum,art_id,art_nr,art_bez,subkat,"
            + "betr_brutto,betr_satz,betr_ust,betr_netto,ausz,bemerkung," //
            + "anzahl from " //
            + AppState.getInstance().getTablePrefix() //
            + "spesen_abr_ausg" //
            + "  where objid = " + objid;
        Statement stmt = conn.createStatement();
        SettlementExpense obj = null;
        try {
        ResultSet rs = stmt.executeQuery(sql1);
        while (rs.next()) {
            obj = new SettlementExpense();
            obj.setIndex(objid);
            obj.setEntryId(rs.getInt("spesen_abr_id"));
            obj.setDate(rs.getDate("datum"));
            obj.setArtId(rs.getInt("art_id"));
            obj.setArtNr(rs.getString("art_nr"));
            obj.setArtBez(rs.getString("art_bez"));
            obj.setSubkat(rs.getString("subkat"));
            float f = rs.getFloat("betr_brutto");
            if (!rs.wasNull()) {
                obj.setBetragBrutto(Money.fromFloat(f));
            }
            f = rs.getFloat("betr_satz");
            if (!rs.wasNull()) {
                obj.setBetragSatz(Money.fromFloat(f));
            }
            f = rs.getFloat("betr_ust");
            if (!rs.wasNull()) {
                obj.setBetragUst(Money.fromFloat(f));
            }
            f = rs.getFloat("betr_netto");
            if (!rs.wasNull()) {
                obj.setBetragNetto(Money.fromFloat(f));
            }
            f = rs.getFloat("ausz");
            if (!rs.wasNull()) {
                obj.setAusz(Money.fromFloat(f));
            }
            obj.setBemerkung(rs.getString("bemerkung"));
            f = rs.getFloat("anzahl");
            if (!rs.wasNull()) {
                obj.setAnzahl(Money.fromFloat(f));
            }
        }
        } finally {
            stmt.close();
        }
        return obj;
    }

    // Hilfs - Methoden ------------------------------------------------------
    private static String orderClause(int variante)
    {
        String sortExp = null;
        String sep = TableDispatcher.isSortAscending("spesen_abr_ausg", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        // The direction is the same for every column: sep carries it between columns, and the
        // final column gets it from the branch below.
        List hdr = TableDispatcher.getSortColumns("spesen_abr_ausg", variante);
        Iterator iter = hdr.iterator();
        while (iter.hasNext()) {
            ColumnSpec cs = (ColumnSpec)iter.next();
            String col = cs.getName();
            if (col.equals("-1") || col.equals("-2")) {
                // Erstellungsdatum
                col = "createdt";
            } else if (col.equals("-3") || col.equals("-4")) {
                // letzte änderung
                col = "updatedt";
            } else if (col.equals("-5")) {
                // Objektnummer
                col = "length(objnummer)" + sep + "objnummer";
            }
            if (sortExp == null) {
                sortExp = col;
                continue;
            }
            // Example, ascending with sort columns [-1, art_nr]: sortExp becomes "createdt
            // ASC,art_nr", and the result is " order by createdt ASC,art_nr ASC".
            sortExp += sep + col;
        }
        // No sort columns means no order clause, so row order is left to the database.
        if (sortExp == null) {
            return "";
        }
        if (TableDispatcher.isSortAscending("spesen_abr_ausg", variante)) {
            sortExp = " order by " + sortExp + " ASC";
        } else {
            sortExp = " order by " + sortExp + " DESC";
        }
        return sortExp;
    }

    // Wirft die Ausnahme ungeprüft weiter.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(
        Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is
        // thrown unchanged. At the call site T is inferred as an unchecked type, which is why
        // insertRow needs no throws clause. This method never returns normally.
        throw (T)thrown;
    }
}
