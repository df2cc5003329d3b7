/*
 * Reads and writes rows of the artikel table, whose name is prefixed with the application's table
 * prefix, and maps them to and from Article objects. Each public method takes the shared Database
 * instance, hands its connection to a private helper that does the JDBC work, and calls cleanup in
 * a finally block. On failure a public method prints the stack trace, reports the error and its
 * inputs through AppState.reportTcpError, and throws an AppException with a user-facing message.
 * The list query takes its columns, sort order and direction from TableDispatcher for a given
 * variant, while the single-row read, load, insert and update use fixed column lists. Money fields
 * travel as SQL floats, and a SQL NULL corresponds to a null field.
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
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ArticleColumns;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

/**
 * All members are static, so the class keeps no state of its own; the connection comes from the
 * Database singleton on every call.
 */
public class ArticleDao {

    private static final List articleColumns = Arrays.asList(
        "objid",
        "createdt",
        "updatedt",
        "objnummer",
        "aktiv",
        "bez",
        "kat",
        "subkat",
        "barcode",
        "einheit",
        "artstatus",
        "zus1",
        "zus2",
        "zus3",
        "bes",
        "mind",
        "calc_anz",
        "calc_ueb",
        "calc_ek_netto",
        "calc_ek_brutto",
        "calc_vk1_netto",
        "calc_vk1_brutto",
        "calc_vk2_netto",
        "calc_vk2_brutto",
        "ustsatz",
        "vk1_preis",
        "vk1_typ",
        "vk1_typ_bez",
        "vk1_netto",
        "vk1_ust",
        "vk1_brutto",
        "vk2_preis",
        "vk2_typ",
        "vk2_typ_bez",
        "vk2_netto",
        "vk2_ust",
        "vk2_brutto"
    );

    /**
     * Seeds every list built by columnList(int), so objid is always the first selected column,
     * whatever the variant asks for.
     */
    private static final List primaryKeyColumns = Arrays.asList(
        "objid"
    );

    /**
     * Returns one Article per matching row for the given variant, with the conditions joined by
     * and, and at most maxres + 1 rows when maxres is positive. Any failure, SQL or otherwise,
     * becomes the generic portal AppException; the original exception reaches only the stack trace
     * and the error report, not the thrown AppException.
     */
    public static List findArticles(int variante, List bedingungen, int maxres) throws AppException {

        Database db = Database.getInstance();
        try {
            return queryArticles(db.getConnection(), variante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(
                e.toString() + "\n" +
                "variante=" + variante + "\n" +
                "bedingungen=" + bedingungen + "\n" +
                "maxres=" + maxres
            );
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on success and on failure alike, after the return value has been computed.
            db.cleanup();
        }
    }

    /**
     * Builds the select from the four clause helpers and fills one new Article per row. Only the
     * columns the variant selects are read, so the other fields of each Article keep whatever
     * values a new Article starts with.
     */
    private static List queryArticles(Connection con, int variante, List bedingungen, int maxres) throws SQLException {

        List ret = new ArrayList();

        List columns = columnList(variante);

        // Worked example: variant columns bez and -1, no conditions, no sort columns and maxres 20
        // give "select objid,bez,createdt from <prefix>artikel  limit 21".
        String select = "select " + columnList(columns) + " from " + AppState.getInstance().getTablePrefix() + "artikel" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);

        // A plain Statement is used because the whole query is assembled as text, and there are no
        // parameters to bind.
        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(select);

        while (rs.next()) {

            Article a = new Article();

            // Each entry of columns is passed to ArticleColumns.readColumn together with the
            // current row, including the codes -5, -6 and -7 as they stand rather than their SQL
            // names.
            for (Iterator it2 = columns.iterator(); it2.hasNext();) {
                String c = (String ) it2.next();
                ArticleColumns.readColumn(a, c, rs);
            }
            ret.add(a);
        }
        } finally {
            // Under JDBC rules, closing the Statement also closes its ResultSet, so rs needs no
            // close of its own.
            st.close();
        }

        return ret;
    }

    /**
     * Returns objid followed by the variant's column codes, with -1/-2 folded into -6 and -3/-4
     * into -7, each kept only once and in first-seen order. Example: [bez, -1, -2, -3, -5] gives
     * [objid, bez, -6, -7, -5]; here -2 is dropped because -6 is already present.
     */
    private static List columnList(int variante) {

        // Arrays.asList returns a fixed-size list, so the copy is needed for the adds below, and
        // it also leaves the shared static list unchanged.
        List ret = new ArrayList(primaryKeyColumns);

        List spalten = TableDispatcher.getColumns("artikel", variante);

        for (Iterator it = spalten.iterator(); it.hasNext();) {
            ColumnSpec cs = (ColumnSpec) it.next();
            String spalte = cs.getColumn();
            // -1/-2 are mapped to the creation date (-6), -3/-4 to the update date (-7)
            if (spalte.equals("-1") || spalte.equals("-2")) {
                spalte = "-6";
            } else {
                if (spalte.equals("-3") || spalte.equals("-4")) {
                    spalte = "-7";
                }
            }
            // Skips a name that is already present, so two codes mapping to the same date, or a
            // variant that lists objid itself, yield one entry.
            if (!ret.contains(spalte)) {
                ret.add(spalte);
            }
        }
        return ret;
    }

    /**
     * Joins the names with commas and no spaces, turning -6, -7 and -5 into createdt, updatedt and
     * objnummer; any other entry is used verbatim. An empty list would give an empty string, but
     * the list from columnList(int) always starts with objid.
     */
    private static String columnList(List l) {

        String ret = "";

        for (Iterator it = l.iterator(); it.hasNext();) {

            String column = (String ) it.next();

            // A non-empty ret means a column has already been written, so the comma falls between
            // entries and never leads.
            if (!ret.isEmpty()) {
                ret += ",";
            }

            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            ret += column;
        }
        return ret;
    }

    /**
     * Joins the condition strings with and behind a single where. Null or empty input yields the
     * empty string. Each element must be a String holding a complete SQL condition, which is
     * inserted as it is. Example: [aktiv = 1, kat = 'A'] gives "where aktiv = 1 and kat = 'A'".
     * There is no leading space; the caller adds one.
     */
    private static String whereClause(List l) {

        String ret = null;

        if (l == null || l.isEmpty()) {
            return "";
        }
        for (Iterator it = l.iterator(); it.hasNext();) {
            String lr = (String) it.next();
            if (ret == null) {
                ret = lr;
            } else {
                ret += " and " + lr;
            }
        }
        // ret is non-null here, because the list held at least one element.
        if (ret != null) {
            ret = "where " + ret;
        }
        return ret;
    }

    /**
     * Zero or a negative maxres means no limit clause at all. Otherwise one row more than maxres
     * is requested: maxres 50 gives " limit 51". The leading space separates it from the clause
     * before it.
     */
    private static String limitClause(int maxres) {
        if (maxres <= 0) {
            return "";
        }
        maxres++;
        return " limit " + maxres;
    }

    /**
     * Inserts p, which must be an Article (a failed cast lands in the catch and becomes the
     * save-failed AppException), then writes the generated objid back into p and returns it.
     */
    public static int insert(DataRow p) throws AppException {

        Database db = Database.getInstance();

        int ret;
        try {
            Connection connection = db.getConnection();
            Article a = (Article) p;

            ret = insertRow(connection, a);

            // Reached only after insertRow has returned a nonzero key, so this never sets the
            // index to 0.
            a.setIndex(ret);

        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return ret;
    }

    /**
     * Binds all 36 data columns and leaves objid out so the database assigns it, then reads the
     * generated key back. Any Throwable, including a checked SQLException, leaves unchanged
     * through rethrow, which is why the signature declares no exception.
     */
    private static int insertRow(Connection con, Article p) {

        try {

            // Parameter positions 1 to 36 follow this column list in order. Adding or moving a
            // column shifts every index after it, and updateRow repeats the same order.
            PreparedStatement st = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "artikel" + "(createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,artstatus,zus1,zus2,zus3,bes,mind,calc_anz,calc_ueb,calc_ek_netto,calc_ek_brutto,calc_vk1_netto,calc_vk1_brutto,calc_vk2_netto,calc_vk2_brutto,ustsatz,vk1_preis,vk1_typ,vk1_typ_bez,vk1_netto,vk1_ust,vk1_brutto,vk2_preis,vk2_typ,vk2_typ_bez,vk2_netto,vk2_ust,vk2_brutto) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            try {
            st.setTimestamp(1, p.getCreatedAtTimestamp());
            st.setTimestamp(2, p.getUpdatedAtTimestamp());
            st.setString(3, p.getObjectNumber());
            st.setBoolean(4, p.isActive());
            st.setString(5, p.getName());
            st.setString(6, p.getCategory());
            st.setString(7, p.getSubCategory());
            st.setString(8, p.getBarcode());
            st.setString(9, p.getUnit());
            st.setString(10, p.getStatus());
            st.setString(11, p.getExtra1());
            st.setString(12, p.getExtra2());
            st.setString(13, p.getExtra3());
            st.setString(14, p.getDescription());
            // Pattern for each Money column: a null value becomes SQL NULL of type FLOAT, and any
            // other value is converted with Money.toFloatObject, so an absent value stays distinct
            // from 0.
            if (p.getMinStock() == null) {
                st.setNull(15, Types.FLOAT);
            } else {
                st.setFloat(15, Money.toFloatObject(p.getMinStock()));
            }
            if (p.getQuantity() == null) {
                st.setNull(16, Types.FLOAT);
            } else {
                st.setFloat(16, Money.toFloatObject(p.getQuantity()));
            }
            if (p.getSurplus() == null) {
                st.setNull(17, Types.FLOAT);
            } else {
                st.setFloat(17, Money.toFloatObject(p.getSurplus()));
            }
            if (p.getPurchaseNet() == null) {
                st.setNull(18, Types.FLOAT);
            } else {
                st.setFloat(18, Money.toFloatObject(p.getPurchaseNet()));
            }
            if (p.getPurchaseGross() == null) {
                st.setNull(19, Types.FLOAT);
            } else {
                st.setFloat(19, Money.toFloatObject(p.getPurchaseGross()));
            }
            if (p.getStockNet1() == null) {
                st.setNull(20, Types.FLOAT);
            } else {
                st.setFloat(20, Money.toFloatObject(p.getStockNet1()));
            }
            if (p.getStockGross1() == null) {
                st.setNull(21, Types.FLOAT);
            } else {
                st.setFloat(21, Money.toFloatObject(p.getStockGross1()));
            }
            if (p.getStockNet2() == null) {
                st.setNull(22, Types.FLOAT);
            } else {
                st.setFloat(22, Money.toFloatObject(p.getStockNet2()));
            }
            if (p.getStockGross2() == null) {
                st.setNull(23, Types.FLOAT);
            } else {
                st.setFloat(23, Money.toFloatObject(p.getStockGross2()));
            }
            if (p.getTaxRate() == null) {
                st.setNull(24, Types.FLOAT);
            } else {
                st.setFloat(24, Money.toFloatObject(p.getTaxRate()));
            }
            if (p.getSellPrice1() == null) {
                st.setNull(25, Types.FLOAT);
            } else {
                st.setFloat(25, Money.toFloatObject(p.getSellPrice1()));
            }
            // The sell type is an int and is always bound; it has no null branch.
            st.setInt(26, p.getSellType1());
            st.setString(27, p.getSellType1Name());
            if (p.getSellNet1() == null) {
                st.setNull(28, Types.FLOAT);
            } else {
                st.setFloat(28, Money.toFloatObject(p.getSellNet1()));
            }
            if (p.getSellTax1() == null) {
                st.setNull(29, Types.FLOAT);
            } else {
                st.setFloat(29, Money.toFloatObject(p.getSellTax1()));
            }
            if (p.getSellGross1() == null) {
                st.setNull(30, Types.FLOAT);
            } else {
                st.setFloat(30, Money.toFloatObject(p.getSellGross1()));
            }
            if (p.getSellPrice2() == null) {
                st.setNull(31, Types.FLOAT);
            } else {
                st.setFloat(31, Money.toFloatObject(p.getSellPrice2()));
            }
            st.setInt(32, p.getSellType2());
            st.setString(33, p.getSellType2Name());
            if (p.getSellNet2() == null) {
                st.setNull(34, Types.FLOAT);
            } else {
                st.setFloat(34, Money.toFloatObject(p.getSellNet2()));
            }
            if (p.getSellTax2() == null) {
                st.setNull(35, Types.FLOAT);
            } else {
                st.setFloat(35, Money.toFloatObject(p.getSellTax2()));
            }
            if (p.getSellGross2() == null) {
                st.setNull(36, Types.FLOAT);
            } else {
                st.setFloat(36, Money.toFloatObject(p.getSellGross2()));
            }
            st.executeUpdate();
            // Generated keys are available because the statement was prepared with
            // RETURN_GENERATED_KEYS.
            ResultSet rs = st.getGeneratedKeys();

            int ret = 0;
            // Only the first generated key is read; if the driver returns none, ret stays 0.
            if (rs.next()) {
                ret = rs.getInt(1);
            }
            // A key of 0, whether no key came back or 0 was returned, counts as a failed insert
            // and surfaces through the caller's catch.
            if (ret == 0) {
                throw new Exception("insert into artikel: objid ist 0.");
            }
            return ret;
            } finally {
                st.close();
            }
        } catch (Throwable e) {
            // rethrow never returns normally; the throw keyword only tells the compiler that this
            // path ends here.
            throw rethrow(e);
        }
    }

    /**
     * Overwrites every data column of the row whose objid equals p.getIndex(); p must be an
     * Article. Failures are reported and turned into the same save-failed message that insert
     * uses.
     */
    public static void update(DataRow p) throws AppException {

        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            updateRow(connection, (Article) p);

        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Uses the same 36 bindings as insertRow, in the same order, plus objid at position 37 for the
     * where clause.
     */
    private static void updateRow(Connection con, Article p) throws SQLException {

        PreparedStatement st = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "artikel" + " set createdt=?,updatedt=?,objnummer=?,aktiv=?,bez=?,kat=?,subkat=?,barcode=?,einheit=?,artstatus=?,zus1=?,zus2=?,zus3=?,bes=?,mind=?,calc_anz=?,calc_ueb=?,calc_ek_netto=?,calc_ek_brutto=?,calc_vk1_netto=?,calc_vk1_brutto=?,calc_vk2_netto=?,calc_vk2_brutto=?,ustsatz=?,vk1_preis=?,vk1_typ=?,vk1_typ_bez=?,vk1_netto=?,vk1_ust=?,vk1_brutto=?,vk2_preis=?,vk2_typ=?,vk2_typ_bez=?,vk2_netto=?,vk2_ust=?,vk2_brutto=? where objid=?");
        try {
        st.setTimestamp(1, p.getCreatedAtTimestamp());
        st.setTimestamp(2, p.getUpdatedAtTimestamp());
        st.setString(3, p.getObjectNumber());
        st.setBoolean(4, p.isActive());
        st.setString(5, p.getName());
        st.setString(6, p.getCategory());
        st.setString(7, p.getSubCategory());
        st.setString(8, p.getBarcode());
        st.setString(9, p.getUnit());
        st.setString(10, p.getStatus());
        st.setString(11, p.getExtra1());
        st.setString(12, p.getExtra2());
        st.setString(13, p.getExtra3());
        st.setString(14, p.getDescription());
        if (p.getMinStock() == null) {
            st.setNull(15, Types.FLOAT);
        } else {
            st.setFloat(15, Money.toFloatObject(p.getMinStock()));
        }
        if (p.getQuantity() == null) {
            st.setNull(16, Types.FLOAT);
        } else {
            st.setFloat(16, Money.toFloatObject(p.getQuantity()));
        }
        if (p.getSurplus() == null) {
            st.setNull(17, Types.FLOAT);
        } else {
            st.setFloat(17, Money.toFloatObject(p.getSurplus()));
        }
        if (p.getPurchaseNet() == null) {
            st.setNull(18, Types.FLOAT);
        } else {
            st.setFloat(18, Money.toFloatObject(p.getPurchaseNet()));
        }
        if (p.getPurchaseGross() == null) {
            st.setNull(19, Types.FLOAT);
        } else {
            st.setFloat(19, Money.toFloatObject(p.getPurchaseGross()));
        }
        if (p.getStockNet1() == null) {
            st.setNull(20, Types.FLOAT);
        } else {
            st.setFloat(20, Money.toFloatObject(p.getStockNet1()));
        }
        if (p.getStockGross1() == null) {
            st.setNull(21, Types.FLOAT);
        } else {
            st.setFloat(21, Money.toFloatObject(p.getStockGross1()));
        }
        if (p.getStockNet2() == null) {
            st.setNull(22, Types.FLOAT);
        } else {
            st.setFloat(22, Money.toFloatObject(p.getStockNet2()));
        }
        if (p.getStockGross2() == null) {
            st.setNull(23, Types.FLOAT);
        } else {
            st.setFloat(23, Money.toFloatObject(p.getStockGross2()));
        }
        if (p.getTaxRate() == null) {
            st.setNull(24, Types.FLOAT);
        } else {
            st.setFloat(24, Money.toFloatObject(p.getTaxRate()));
        }
        if (p.getSellPrice1() == null) {
            st.setNull(25, Types.FLOAT);
        } else {
            st.setFloat(25, Money.toFloatObject(p.getSellPrice1()));
        }
        st.setInt(26, p.getSellType1());
        st.setString(27, p.getSellType1Name());
        if (p.getSellNet1() == null) {
            st.setNull(28, Types.FLOAT);
        } else {
            st.setFloat(28, Money.toFloatObject(p.getSellNet1()));
        }
        if (p.getSellTax1() == null) {
            st.setNull(29, Types.FLOAT);
        } else {
            st.setFloat(29, Money.toFloatObject(p.getSellTax1()));
        }
        if (p.getSellGross1() == null) {
            st.setNull(30, Types.FLOAT);
        } else {
            st.setFloat(30, Money.toFloatObject(p.getSellGross1()));
        }
        if (p.getSellPrice2() == null) {
            st.setNull(31, Types.FLOAT);
        } else {
            st.setFloat(31, Money.toFloatObject(p.getSellPrice2()));
        }
        st.setInt(32, p.getSellType2());
        st.setString(33, p.getSellType2Name());
        if (p.getSellNet2() == null) {
            st.setNull(34, Types.FLOAT);
        } else {
            st.setFloat(34, Money.toFloatObject(p.getSellNet2()));
        }
        if (p.getSellTax2() == null) {
            st.setNull(35, Types.FLOAT);
        } else {
            st.setFloat(35, Money.toFloatObject(p.getSellTax2()));
        }
        if (p.getSellGross2() == null) {
            st.setNull(36, Types.FLOAT);
        } else {
            st.setFloat(36, Money.toFloatObject(p.getSellGross2()));
        }
        // The object's index selects the row; every other column is overwritten, createdt
        // included.
        st.setInt(37, p.getIndex());
        st.executeUpdate();
        } finally {
            st.close();
        }
    }

    /**
     * Removes the row whose objid equals p's index and leaves the Article object itself as it is.
     * Errors get a delete-specific message instead of the save-failed one.
     */
    public static void delete(DataRow p) throws AppException {

        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            deleteRow(connection, (Article) p);

        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection con, Article p) throws SQLException {

        // The id is bound as a parameter, so only the table prefix is spliced into the statement
        // text.
        PreparedStatement st = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "artikel" + " where objid=?");
        try {
        st.setInt(1, p.getIndex());
        st.executeUpdate();
        } finally {
            st.close();
        }
    }

    /**
     * Refills an existing Article p from the row selected by p.getIndex(), turning any failure
     * other than an AppException into the generic portal message.
     */
    public static void load(DataRow p) throws AppException {

        Database db = Database.getInstance();

        try {
            Connection connection = db.getConnection();
            loadRow(connection, (Article) p);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The int index is concatenated into the query text. Every column is copied into p, and NULL
     * numeric columns are set to null explicitly, because p may hold values from earlier use that
     * must not survive the reload.
     */
    private static void loadRow(Connection con, Article p) throws SQLException, AppException {

        boolean found = false;
        String query = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,artstatus,zus1,zus2,zus3,bes,mind,calc_anz,calc_ueb,calc_ek_netto,calc_ek_brutto,calc_vk1_netto,calc_vk1_brutto,calc_vk2_netto,calc_vk2_brutto,ustsatz,vk1_preis,vk1_typ,vk1_typ_bez,vk1_netto,vk1_ust,vk1_brutto,vk2_preis,vk2_typ,vk2_typ_bez,vk2_netto,vk2_ust,vk2_brutto from " + AppState.getInstance().getTablePrefix() + "artikel" + "  where objid = " + p.getIndex();

        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(query);

        while (rs.next()) {
            // Only a row whose objid equals the requested index is copied into p.
            if (rs.getInt("objid") == p.getIndex()) {
                p.setCreatedAt(rs.getTimestamp("createdt"));
                p.setUpdatedAt(rs.getTimestamp("updatedt"));
                p.setObjectNumber(rs.getString("objnummer"));
                p.setActive(rs.getBoolean("aktiv"));
                p.setName(rs.getString("bez"));
                p.setCategory(rs.getString("kat"));
                p.setSubCategory(rs.getString("subkat"));
                p.setBarcode(rs.getString("barcode"));
                p.setUnit(rs.getString("einheit"));
                p.setStatus(rs.getString("artstatus"));
                p.setExtra1(rs.getString("zus1"));
                p.setExtra2(rs.getString("zus2"));
                p.setExtra3(rs.getString("zus3"));
                p.setDescription(rs.getString("bes"));
                // getFloat returns 0 for SQL NULL, so wasNull, checked right after the read, is
                // what tells an absent value from a stored 0.
                float floatVal_mind = rs.getFloat("mind");
                if (!rs.wasNull()) {
                    p.setMinStock(Money.fromFloat(floatVal_mind));
                } else {
                    p.setMinStock(null);
                }
                float floatVal_calc_anz = rs.getFloat("calc_anz");
                if (!rs.wasNull()) {
                    p.setQuantity(Money.fromFloat(floatVal_calc_anz));
                } else {
                    p.setQuantity(null);
                }
                float floatVal_calc_ueb = rs.getFloat("calc_ueb");
                if (!rs.wasNull()) {
                    p.setSurplus(Money.fromFloat(floatVal_calc_ueb));
                } else {
                    p.setSurplus(null);
                }
                float floatVal_calc_ek_netto = rs.getFloat("calc_ek_netto");
                if (!rs.wasNull()) {
                    p.setPurchaseNet(Money.fromFloat(floatVal_calc_ek_netto));
                } else {
                    p.setPurchaseNet(null);
                }
                float floatVal_calc_ek_brutto = rs.getFloat("calc_ek_brutto");
                if (!rs.wasNull()) {
                    p.setPurchaseGross(Money.fromFloat(floatVal_calc_ek_brutto));
                } else {
                    p.setPurchaseGross(null);
                }
                float floatVal_calc_vk1_netto = rs.getFloat("calc_vk1_netto");
                if (!rs.wasNull()) {
                    p.setStockNet1(Money.fromFloat(floatVal_calc_vk1_netto));
                } else {
                    p.setStockNet1(null);
                }
                float floatVal_calc_vk1_brutto = rs.getFloat("calc_vk1_brutto");
                if (!rs.wasNull()) {
                    p.setStockGross1(Money.fromFloat(floatVal_calc_vk1_brutto));
                } else {
                    p.setStockGross1(null);
                }
                float floatVal_calc_vk2_netto = rs.getFloat("calc_vk2_netto");
                if (!rs.wasNull()) {
                    p.setStockNet2(Money.fromFloat(floatVal_calc_vk2_netto));
                } else {
                    p.setStockNet2(null);
                }
                float floatVal_calc_vk2_brutto = rs.getFloat("calc_vk2_brutto");
                if (!rs.wasNull()) {
                    p.setStockGross2(Money.fromFloat(floatVal_calc_vk2_brutto));
                } else {
                    p.setStockGross2(null);
                }
                float floatVal_ustsatz = rs.getFloat("ustsatz");
                if (!rs.wasNull()) {
                    p.setTaxRate(Money.fromFloat(floatVal_ustsatz));
                } else {
                    p.setTaxRate(null);
                }
                float floatVal_vk1_preis = rs.getFloat("vk1_preis");
                if (!rs.wasNull()) {
                    p.setSellPrice1(Money.fromFloat(floatVal_vk1_preis));
                } else {
                    p.setSellPrice1(null);
                }
                p.setSellType1(rs.getInt("vk1_typ"));
                p.setSellType1Name(rs.getString("vk1_typ_bez"));
                float floatVal_vk1_netto = rs.getFloat("vk1_netto");
                if (!rs.wasNull()) {
                    p.setSellNet1(Money.fromFloat(floatVal_vk1_netto));
                } else {
                    p.setSellNet1(null);
                }
                float floatVal_vk1_ust = rs.getFloat("vk1_ust");
                if (!rs.wasNull()) {
                    p.setSellTax1(Money.fromFloat(floatVal_vk1_ust));
                } else {
                    p.setSellTax1(null);
                }
                float floatVal_vk1_brutto = rs.getFloat("vk1_brutto");
                if (!rs.wasNull()) {
                    p.setSellGross1(Money.fromFloat(floatVal_vk1_brutto));
                } else {
                    p.setSellGross1(null);
                }
                float floatVal_vk2_preis = rs.getFloat("vk2_preis");
                if (!rs.wasNull()) {
                    p.setSellPrice2(Money.fromFloat(floatVal_vk2_preis));
                } else {
                    p.setSellPrice2(null);
                }
                p.setSellType2(rs.getInt("vk2_typ"));
                p.setSellType2Name(rs.getString("vk2_typ_bez"));
                float floatVal_vk2_netto = rs.getFloat("vk2_netto");
                if (!rs.wasNull()) {
                    p.setSellNet2(Money.fromFloat(floatVal_vk2_netto));
                } else {
                    p.setSellNet2(null);
                }
                float floatVal_vk2_ust = rs.getFloat("vk2_ust");
                if (!rs.wasNull()) {
                    p.setSellTax2(Money.fromFloat(floatVal_vk2_ust));
                } else {
                    p.setSellTax2(null);
                }
                float floatVal_vk2_brutto = rs.getFloat("vk2_brutto");
                if (!rs.wasNull()) {
                    p.setSellGross2(Money.fromFloat(floatVal_vk2_brutto));
                } else {
                    p.setSellGross2(null);
                }
            }
            // found is set for every row returned, so the exception below fires only when the
            // query produced no rows.
            found = true;
        }

        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            st.close();
        }
    }

    /**
     * Returns a new Article for id, or null when no row has that objid. Only an exception, not a
     * missing row, produces the AppException.
     */
    public static Article findArticle(int id) throws AppException {

        Database db = Database.getInstance();
        try {
            return queryArticle(db.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Unlike loadRow, this builds a fresh Article, so NULL numeric columns are simply not set and
     * keep the Article's initial values. If several rows came back, the last one would be
     * returned; ret stays null when none did.
     */
    private static Article queryArticle(Connection con, int id) throws SQLException {

        Article ret = null;

        String select = "select objid,createdt,updatedt,objnummer,aktiv,bez,kat,subkat,barcode,einheit,artstatus,zus1,zus2,zus3,bes,mind,calc_anz,calc_ueb,calc_ek_netto,calc_ek_brutto,calc_vk1_netto,calc_vk1_brutto,calc_vk2_netto,calc_vk2_brutto,ustsatz,vk1_preis,vk1_typ,vk1_typ_bez,vk1_netto,vk1_ust,vk1_brutto,vk2_preis,vk2_typ,vk2_typ_bez,vk2_netto,vk2_ust,vk2_brutto from " + AppState.getInstance().getTablePrefix() + "artikel" + "  where objid = " + id;

        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(select);

        while (rs.next()) {

            ret = new Article();

            // The index is taken from the id argument, not from the objid column; the where clause
            // makes the two equal.
            ret.setIndex(id);
            ret.setCreatedAt(rs.getTimestamp("createdt"));
            ret.setUpdatedAt(rs.getTimestamp("updatedt"));
            ret.setObjectNumber(rs.getString("objnummer"));
            ret.setActive(rs.getBoolean("aktiv"));
            ret.setName(rs.getString("bez"));
            ret.setCategory(rs.getString("kat"));
            ret.setSubCategory(rs.getString("subkat"));
            ret.setBarcode(rs.getString("barcode"));
            ret.setUnit(rs.getString("einheit"));
            ret.setStatus(rs.getString("artstatus"));
            ret.setExtra1(rs.getString("zus1"));
            ret.setExtra2(rs.getString("zus2"));
            ret.setExtra3(rs.getString("zus3"));
            ret.setDescription(rs.getString("bes"));
            float floatVal_mind = rs.getFloat("mind");
            if (!rs.wasNull()) {
                ret.setMinStock(Money.fromFloat(floatVal_mind));
            }
            float floatVal_calc_anz = rs.getFloat("calc_anz");
            if (!rs.wasNull()) {
                ret.setQuantity(Money.fromFloat(floatVal_calc_anz));
            }
            float floatVal_calc_ueb = rs.getFloat("calc_ueb");
            if (!rs.wasNull()) {
                ret.setSurplus(Money.fromFloat(floatVal_calc_ueb));
            }
            float floatVal_calc_ek_netto = rs.getFloat("calc_ek_netto");
            if (!rs.wasNull()) {
                ret.setPurchaseNet(Money.fromFloat(floatVal_calc_ek_netto));
            }
            float floatVal_calc_ek_brutto = rs.getFloat("calc_ek_brutto");
            if (!rs.wasNull()) {
                ret.setPurchaseGross(Money.fromFloat(floatVal_calc_ek_brutto));
            }
            float floatVal_calc_vk1_netto = rs.getFloat("calc_vk1_netto");
            if (!rs.wasNull()) {
                ret.setStockNet1(Money.fromFloat(floatVal_calc_vk1_netto));
            }
            float floatVal_calc_vk1_brutto = rs.getFloat("calc_vk1_brutto");
            if (!rs.wasNull()) {
                ret.setStockGross1(Money.fromFloat(floatVal_calc_vk1_brutto));
            }
            float floatVal_calc_vk2_netto = rs.getFloat("calc_vk2_netto");
            if (!rs.wasNull()) {
                ret.setStockNet2(Money.fromFloat(floatVal_calc_vk2_netto));
            }
            float floatVal_calc_vk2_brutto = rs.getFloat("calc_vk2_brutto");
            if (!rs.wasNull()) {
                ret.setStockGross2(Money.fromFloat(floatVal_calc_vk2_brutto));
            }
            float floatVal_ustsatz = rs.getFloat("ustsatz");
            if (!rs.wasNull()) {
                ret.setTaxRate(Money.fromFloat(floatVal_ustsatz));
            }
            float floatVal_vk1_preis = rs.getFloat("vk1_preis");
            if (!rs.wasNull()) {
                ret.setSellPrice1(Money.fromFloat(floatVal_vk1_preis));
            }
            ret.setSellType1(rs.getInt("vk1_typ"));
            ret.setSellType1Name(rs.getString("vk1_typ_bez"));
            float floatVal_vk1_netto = rs.getFloat("vk1_netto");
            if (!rs.wasNull()) {
                ret.setSellNet1(Money.fromFloat(floatVal_vk1_netto));
            }
            float floatVal_vk1_ust = rs.getFloat("vk1_ust");
            if (!rs.wasNull()) {
                ret.setSellTax1(Money.fromFloat(floatVal_vk1_ust));
            }
            float floatVal_vk1_brutto = rs.getFloat("vk1_brutto");
            if (!rs.wasNull()) {
                ret.setSellGross1(Money.fromFloat(floatVal_vk1_brutto));
            }
            float floatVal_vk2_preis = rs.getFloat("vk2_preis");
            if (!rs.wasNull()) {
                ret.setSellPrice2(Money.fromFloat(floatVal_vk2_preis));
            }
            ret.setSellType2(rs.getInt("vk2_typ"));
            ret.setSellType2Name(rs.getString("vk2_typ_bez"));
            float floatVal_vk2_netto = rs.getFloat("vk2_netto");
            if (!rs.wasNull()) {
                ret.setSellNet2(Money.fromFloat(floatVal_vk2_netto));
            }
            float floatVal_vk2_ust = rs.getFloat("vk2_ust");
            if (!rs.wasNull()) {
                ret.setSellTax2(Money.fromFloat(floatVal_vk2_ust));
            }
            float floatVal_vk2_brutto = rs.getFloat("vk2_brutto");
            if (!rs.wasNull()) {
                ret.setSellGross2(Money.fromFloat(floatVal_vk2_brutto));
            }
        }
        } finally {
            st.close();
        }

        return ret;
    }

    /**
     * Builds " order by ..." from the variant's sort columns, all in one direction. The codes
     * -1/-2 become createdt and -3/-4 become updatedt, and -5 expands into two terms, so object
     * numbers sort by length first and then by text. Example, ascending with [-5, bez]: " order by
     * length(objnummer) ASC,objnummer ASC,bez ASC". With no sort columns it returns an empty
     * string.
     */
    private static String orderClause(int variante) {

        String ret = null;

        String sep = TableDispatcher.isSortAscending("artikel", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List l = TableDispatcher.getSortColumns("artikel", variante);

        for (Iterator it = l.iterator(); it.hasNext();) {
            ColumnSpec cs = (ColumnSpec) it.next();
            String column = cs.getColumn();

            if (column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else {
                if (column.equals("-3") || column.equals("-4")) {
                    column = "updatedt";
                } else if (column.equals("-5")) {
                    // sep is placed inside this entry because it carries two terms. The second
                    // term gets its direction from the next separator or from the final suffix.
                    column = "length(objnummer)" + sep + "objnummer";
                }
            }

            if (ret == null) {
                ret = column;
            } else {
                ret += sep + column;
            }
        }

        // With no sort columns the select gets no order by at all.
        if (ret == null) {
            return "";
        }

        // The last term gets its direction here, because sep only follows terms that have a
        // successor.
        if (TableDispatcher.isSortAscending("artikel", variante)) {
            return " order by " + ret + " ASC";
        } else {
            return " order by " + ret + " DESC";
        }
    }

    // rethrows any throwable without having to declare it
    private static <A extends Throwable> RuntimeException rethrow(Throwable thrown) throws A {
        // The cast to A is unchecked and erased at runtime, so the original throwable, checked or
        // not, propagates unchanged. The RuntimeException return type lets callers write "throw
        // rethrow(e)", so the compiler sees the path end.
        throw (A) thrown;
    }
}
