/*
 * Reads and writes loan rows of the bibl_item_verleih table, whose name is always prefixed with
 * the table prefix that AppState returns. Each public method gets a connection from the Database
 * singleton and hands it to a private helper that builds and runs the SQL. It then calls cleanup
 * in a finally block, so cleanup runs on success and on failure. Exceptions are printed, sent
 * through reportTcpError and replaced by an AppException carrying a user-facing message. findLoans
 * assembles its select from collectColumns, joinColumns, whereClause, orderClause and limitClause.
 * The remaining methods each work on a single row identified by objid.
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
import obviza.db.mapping.LoanMapper;
import obviza.dictionary.ItemLoan;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

public class LoanDao {
    private static final List columnNames = Arrays.asList("objid", "bibl_item_id", "dat_am", "dat_bis", "dat_zur", "bemerkung", "k_id", "k_nr", "k_anrede", "k_name1", "k_name2", "k_name3");
    /**
     * objid is placed first in every column list built by collectColumns, and the duplicate check
     * there keeps it from appearing twice when a variant also lists it.
     */
    private static final List defaultKeys = Arrays.asList("objid");
    /**
     * Returns a list of ItemLoan objects, one per result row. On any Exception the report carries
     * the exception text plus variant, conditions and maxResults, while the caller only receives
     * the fixed portal message.
     */
    public static List findLoans(int variant, List searchParameters, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryLoans(db.getConnection(), variant, searchParameters, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            String sb = e.toString() +
                    "\nvariante=" + variant +
                    "\nbedingungen=" + searchParameters +
                    "\nmaxres=" + maxResults;
            AppState.getInstance().reportTcpError(sb);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    private static List queryLoans(Connection c, int variant, List searchParameters, int maxResults) throws SQLException {
        List data = new ArrayList();
        List namesOfTableColumns = collectColumns(variant);
        // For example, with no conditions, no sort columns and maxResults 10, this yields "select
        // objid,... from <prefix>bibl_item_verleih  limit 11". The single space after the table
        // name is followed directly by whatever whereClause returns, and orderClause and
        // limitClause bring their own leading spaces.
        String sql = "select " + joinColumns(namesOfTableColumns) + " from " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" + " " + whereClause(searchParameters) + orderClause(variant) + limitClause(maxResults);
        Statement statement = null;
        ResultSet rs;
        statement = c.createStatement();
        try {
        rs = statement.executeQuery(sql);
        while (rs.next()) {
            ItemLoan dataRow = new ItemLoan();
            // bindRow receives the column code exactly as collectColumns produced it, such as
            // "-6", not the SQL name that joinColumns put into the select. It is called once per
            // code for every row.
            for (String a : (List<String>) namesOfTableColumns) {
                LoanMapper.bindRow(dataRow, a, rs);
            }
            data.add(dataRow);
        }
        } finally {
            // Closing the Statement also closes the ResultSet it produced (JDBC behaviour), which
            // is why rs has no close of its own.
            statement.close();
        }
        return data;
    }
    /**
     * Builds the ordered list of column codes for a variant: objid first, then each column
     * TableDispatcher lists for bibl_item_verleih, with -1/-2 folded to -6 and -3/-4 folded to -7.
     * Example: variant columns [-1, k_name1, -2] give [objid, -6, k_name1], because the second
     * code also maps to -6 and is dropped as a duplicate.
     */
    private static List collectColumns(int variant) {
        List namesOfTableColumns = new ArrayList();
        namesOfTableColumns.addAll(defaultKeys);
        List tableColumnData = TableDispatcher.getColumns("bibl_item_verleih", variant);
        for (ColumnSpec columnSpec : (List<ColumnSpec>) tableColumnData) {
            String a = columnSpec.getName();
            // pseudo columns: -1/-2 stand for createdt (-6), -3/-4 for updatedt (-7)
            if (a.equals("-1") || a.equals("-2")) {
                a = "-6";
            } else if (a.equals("-3") || a.equals("-4")) {
                a = "-7";
            }
            // The contains check makes each code appear once. That matters after folding, since
            // two different pseudo codes can both become -6 or -7.
            if (! namesOfTableColumns.contains(a)) {
                namesOfTableColumns.add(a);
            }
        }
        return namesOfTableColumns;
    }
    /**
     * Turns codes into a comma-separated select list. -6, -7 and -5 become createdt, updatedt and
     * objnummer, and every other entry is used verbatim. Example: [objid, -6, k_name1] gives
     * "objid,createdt,k_name1". -5 reaches here unchanged because collectColumns does not fold it.
     */
    private static String joinColumns(List namesOfTableColumns) {
        String s = "";
        for (String a : (List<String>) namesOfTableColumns) {
            if (s.isEmpty() == false) {
                s += ",";
            }
            if (a.equals("-6")) {
                a = "createdt";
            } else if (a.equals("-7")) {
                a = "updatedt";
            } else if (a.equals("-5")) {
                a = "objnummer";
            }
            s += a;
        }
        return s;
    }
    /**
     * Joins every condition with " and " and prefixes "where ", inserting each entry verbatim as
     * SQL text. Example: ["k_id=5", "dat_zur is null"] gives "where k_id=5 and dat_zur is null". A
     * null or empty list yields "", so the query has no where clause.
     */
    private static String whereClause(List searchParameters) {
        if (searchParameters == null || searchParameters.isEmpty()) {
            return "";
        }
        String w = null;
        for (String sp : (List<String>) searchParameters) {
            if (w == null) {
                w = sp;
            } else {
                w += " and " + sp;
            }
        }
        if (w != null) {
            w = "where " + w;
        }
        return w;
    }
    /**
     * A positive maxResults asks for one row more than requested, e.g. 50 gives " limit 51". Zero
     * or a negative value adds no limit at all.
     */
    private static String limitClause(int maxResults) {
        if (maxResults <= 0) {
            return "";
        }
        maxResults ++;
        return " limit " + maxResults;
    }
    /**
     * Inserts the row, then writes the database-generated objid back into the same object, so
     * after a successful call the caller's DataRow and the return value agree. dr must be an
     * ItemLoan. A failed cast is caught like any other Exception.
     */
    public static int create(DataRow dr) throws AppException {
        int objId = 0;
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            ItemLoan obj = (ItemLoan) dr;
            objId = insertRow(c, obj);
            obj.setObjid(objId);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException(Translator.tr("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objId;
    }
    private static int insertRow(Connection c, ItemLoan obj) {
        // objid is not in the column list because the database assigns it. The eleven placeholders
        // are filled in exactly this column order below.
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" +
                "(bibl_item_id,dat_am,dat_bis,dat_zur,bemerkung,k_id,k_nr,k_anrede,k_name1,k_name2,k_name3) values (?,?,?,?,?,?,?,?,?,?,?)";
        int auto_objid = 0;
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new objid.
            PreparedStatement statement = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setInt(1, obj.getItemId());
            statement.setDate(2, DateUtils.toSqlDate(obj.getLoanDate()));
            statement.setDate(3, DateUtils.toSqlDate(obj.getDueDate()));
            statement.setDate(4, DateUtils.toSqlDate(obj.getReturnDate()));
            statement.setString(5, obj.getRemark());
            statement.setInt(6, obj.getCustomerId());
            statement.setString(7, obj.getCustomerNr());
            statement.setString(8, obj.getCustomerSalutation());
            statement.setString(9, obj.getCustomerName1());
            statement.setString(10, obj.getCustomerName2());
            statement.setString(11, obj.getCustomerName3());
            statement.executeUpdate();
            ResultSet rs = statement.getGeneratedKeys();
            if (rs.next()) {
                auto_objid = rs.getInt(1);
            }
            // If no key comes back, or the key is 0, the insert counts as failed. The plain
            // Exception thrown here is checked, which is why the method routes it through
            // sneakyThrow.
            if (auto_objid == 0) {
                throw new Exception("insert into bibl_item_verleih: objid ist 0.");
            }
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            // insertRow declares no checked exceptions. sneakyThrow rethrows the SQLException or
            // the zero-key Exception unchanged, so create's catch (Exception) still sees it. An
            // Error is not an Exception and passes through create after cleanup.
            throw sneakyThrow(throwable);
        }
        return auto_objid;
    }
    /**
     * Overwrites every stored column of the row with the object's current values. dr must be an
     * ItemLoan whose objid is already set.
     */
    public static void update(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            updateRow(c, (ItemLoan)dr);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException(Translator.tr("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }
    private static void updateRow(Connection c, ItemLoan obj) throws SQLException {
        String sql  = "update " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" +
                " set bibl_item_id=?,dat_am=?,dat_bis=?,dat_zur=?,bemerkung=?,k_id=?,k_nr=?,k_anrede=?,k_name1=?,k_name2=?,k_name3=? where objid=?";
        PreparedStatement statement;
        statement = c.prepareStatement(sql);
        try {
        statement.setInt(1, obj.getItemId());
        statement.setDate(2, DateUtils.toSqlDate(obj.getLoanDate()));
        statement.setDate(3, DateUtils.toSqlDate(obj.getDueDate()));
        statement.setDate(4, DateUtils.toSqlDate(obj.getReturnDate()));
        statement.setString(5, obj.getRemark());
        statement.setInt(6, obj.getCustomerId());
        statement.setString(7, obj.getCustomerNr());
        statement.setString(8, obj.getCustomerSalutation());
        statement.setString(9, obj.getCustomerName1());
        statement.setString(10, obj.getCustomerName2());
        statement.setString(11, obj.getCustomerName3());
        // objid is the twelfth and last placeholder and only selects the row in the where clause.
        // The eleven values before it follow the same order as insertRow.
        statement.setInt(12, obj.getObjid());
        // The affected-row count is not checked, so an objid with no matching row updates nothing
        // and returns normally.
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
    /**
     * Removes the row whose objid the object carries. As with update, a missing row produces no
     * error.
     */
    public static void delete(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            deleteRow(c, (ItemLoan)dr);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }
    private static void deleteRow(Connection c, ItemLoan obj) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" + " where objid=?";
        PreparedStatement statement;
        statement = c.prepareStatement(sql);
        try {
        statement.setInt(1, obj.getObjid());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
    /**
     * An AppException from loadRow, namely the not-found message, is rethrown as is. Only other
     * exceptions are reported and replaced by the generic portal message.
     */
    public static void load(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            loadRow(c, (ItemLoan)dr);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    /**
     * Fills the given object in place from the row with its objid. The int is concatenated
     * straight into the SQL text. Throws AppException "Objekt existiert nicht." when the query
     * returns no row.
     */
    private static void loadRow(Connection c, ItemLoan obj) throws SQLException, AppException {
        String sql  = "select objid,bibl_item_id,dat_am,dat_bis,dat_zur,bemerkung,k_id,k_nr,k_anrede,k_name1,k_name2,k_name3" +
                " from " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" +
                "  where objid = " + obj.getObjid();
        ResultSet rs;
        Statement statement;
        statement = c.createStatement();
        try {
        rs = statement.executeQuery(sql);
        boolean dataFound = false;
        while (rs.next()) {
            // Fields are copied only from a row whose objid matches the object's. The where clause
            // already restricts to that objid, and dataFound is set for any returned row.
            if (rs.getInt("objid") == obj.getObjid()) {
                obj.setItemId(rs.getInt("bibl_item_id"));
                obj.setLoanDate(rs.getDate("dat_am"));
                obj.setDueDate(rs.getDate("dat_bis"));
                obj.setReturnDate(rs.getDate("dat_zur"));
                obj.setRemark(rs.getString("bemerkung"));
                obj.setCustomerId(rs.getInt("k_id"));
                obj.setCustomerNr(rs.getString("k_nr"));
                obj.setCustomerSalutation(rs.getString("k_anrede"));
                obj.setCustomerName1(rs.getString("k_name1"));
                obj.setCustomerName2(rs.getString("k_name2"));
                obj.setCustomerName3(rs.getString("k_name3"));
            }
            dataFound = true;
        }
        if (dataFound == false) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }
    /**
     * Returns a new ItemLoan for the id, or null when no row has that objid. Database failures
     * become the generic portal AppException.
     */
    public static ItemLoan findById(int objId) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), objId);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objId);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    private static ItemLoan queryById(Connection c, int objid) throws SQLException {
        String sql  = "select objid,bibl_item_id,dat_am,dat_bis,dat_zur,bemerkung,k_id,k_nr,k_anrede,k_name1,k_name2,k_name3 from " + AppState.getInstance().getTablePrefix() + "bibl_item_verleih" +
                "  where objid = " + objid;
        ResultSet rs;
        Statement statement;
        statement = c.createStatement();
        ItemLoan objekt = null;
        try {
        rs = statement.executeQuery(sql);
        // Each row replaces objekt with a fresh instance. If several rows came back, the last one
        // would be returned. objid is set from the argument, not read from the row.
        while (rs.next()) {
            objekt = new ItemLoan();
            objekt.setObjid(objid);
            objekt.setItemId(rs.getInt("bibl_item_id"));
            objekt.setLoanDate(rs.getDate("dat_am"));
            objekt.setDueDate(rs.getDate("dat_bis"));
            objekt.setReturnDate(rs.getDate("dat_zur"));
            objekt.setRemark(rs.getString("bemerkung"));
            objekt.setCustomerId(rs.getInt("k_id"));
            objekt.setCustomerNr(rs.getString("k_nr"));
            objekt.setCustomerSalutation(rs.getString("k_anrede"));
            objekt.setCustomerName1(rs.getString("k_name1"));
            objekt.setCustomerName2(rs.getString("k_name2"));
            objekt.setCustomerName3(rs.getString("k_name3"));
        }
        } finally {
            statement.close();
        }
        return objekt;
    }
    /**
     * Builds " order by ..." from the variant's sort columns, giving every column the variant's
     * direction. Example, ascending with [k_name1, -5]: " order by k_name1 ASC,length(objnummer)
     * ASC,objnummer ASC". An empty sort list returns "".
     */
    private static String orderClause(int variante) {
        String columnName = null;
        String sep = TableDispatcher.isSortAscending("bibl_item_verleih", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List header = TableDispatcher.getSortColumns("bibl_item_verleih", variante);
        for (ColumnSpec cc : (List<ColumnSpec>) header) {
            String o = cc.getName();
            if (o.equals("-1") || o.equals("-2")) {
                o = "createdt";
            } else if (o.equals("-3") || o.equals("-4")) {
                o = "updatedt";
            } else if (o.equals("-5")) {
                // -5 expands to two keys: text length first, then the text. Ascending, "9"
                // therefore sorts before "10", which a plain text sort would reverse.
                o = "length(objnummer)" + sep + "objnummer";
            }
            if (columnName == null) {
                columnName = o ;
            } else {
                columnName += sep + o;
            }
        }
        if (columnName == null) {
            return "";
        }
        // This second lookup supplies the direction of the last column, which sep never covers.
        if (TableDispatcher.isSortAscending("bibl_item_verleih", variante)) {
            columnName = " order by " + columnName + " ASC";
        } else {
            columnName = " order by " + columnName + " DESC";
        }
        return columnName;
    }
    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
