/*
 * Reads and writes rows of the prefixed dict_dokumententexte table as TextTemplate objects, with a
 * filtered, sorted and limited search, insert, update, delete, reload by id and a cached list of
 * all rows. Each public database method takes a connection from the Database singleton and
 * delegates to a private query method. On failure it prints the stack, reports the error with its
 * inputs through AppState, and throws an AppException with a user-facing message; Database.cleanup
 * runs in every case. The static cache is filled by getAll and reset by findTexts, insert, update
 * and delete, so readers of getAll see the next reload after any change made through this class.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.db.mapping.TextEntryAccessor;
import obviza.dictionary.TextTemplate;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * All members are static; the only mutable state is the shared cache, which has no
 * synchronization.
 */
public class DocumentTextDao {

    private static final List columnNames = Arrays.asList("objid", "bez", "txt1", "txt2", "def");
    /**
     * Seeded first into every column list, so objid is always selected and always precedes the
     * columns configured for a variant.
     */
    private static final List idColumns = Arrays.asList("objid");
    /**
     * Null means not loaded; getAll fills it and returns this same list object, so callers share
     * it.
     */
    private static List cache = null;

    /**
     * Clears the cache before querying, so the next getAll reloads all rows. Conditions are SQL
     * fragments joined with "and". When maxResults is positive, up to maxResults + 1 rows may come
     * back.
     */
    public static List findTexts(int variant, List conditions, int maxResults) throws AppException {
        clearCache();
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            return queryTexts(conn, variant, conditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static List queryTexts(Connection conn, int variant, List conditions, int maxResults) throws SQLException {
        List objlist = new ArrayList();
        List columns = buildColumns(variant);
        StringBuilder sql = new StringBuilder();
        // The parts are concatenated in the order select, from, where, order by, limit. Each
        // optional part is empty or starts with its own space.
        sql.append("select ").append(joinColumns(columns)).append(" from ").append(AppState.getInstance().getTablePrefix()).append("dict_dokumententexte").append(" ").append(buildWhere(conditions)).append(buildOrder(variant)).append(buildLimit(maxResults));
        Statement statement = conn.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql.toString());
        while (rs.next()) {
            TextTemplate obj = new TextTemplate();
            Iterator i = columns.iterator();
            while (i.hasNext()) {
                // The accessor receives the column code from buildColumns, such as "-6", not the
                // database name that joinColumns substitutes for the select list.
                TextEntryAccessor.fillFromResultSet(obj, (String) i.next(), rs);
            }
            objlist.add(obj);
        }
        } finally {
            statement.close();
        }
        return objlist;
    }

    /**
     * Builds the column codes for a variant, starting with objid and skipping duplicates. For
     * example, headers -1, -2 and bez give objid, -6 and bez, because -1 and -2 both collapse to
     * -6 and the second -6 is dropped.
     */
    private static List buildColumns(int variant) {
        List columns = new ArrayList(idColumns);
        List headers = TableDispatcher.getColumns("dict_dokumententexte", variant);
        Iterator i = headers.iterator();
        while (i.hasNext()) {
            ColumnSpec col = (ColumnSpec) i.next();
            String name = col.getName();
            // creation-date codes collapse to -6, update-date codes to -7
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // Without this check two creation-date headers would select createdt twice.
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    /**
     * Produces the comma-separated select list. For example, objid, -6, -5 and bez becomes
     * "objid,createdt,objnummer,bez". Any other name is copied unchanged.
     */
    private static String joinColumns(List columns) {
        String s = "";
        Iterator i = columns.iterator();
        while (i.hasNext()) {
            String column = (String) i.next();
            // A comma is added only after the first column, so the list neither starts nor ends
            // with one.
            if (!s.isEmpty()) {
                s += ",";
            }
            // pseudo-column codes are replaced by their database column names
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            s += column;
        }
        return s;
    }

    /**
     * Null or an empty list yields no where clause. Otherwise conditions are ANDed in list order.
     * For example, "a=1" and "b=2" give "where a=1 and b=2".
     */
    private static String buildWhere(List conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return "";
        }
        Iterator i = conditions.iterator();
        String where = null;
        while (i.hasNext()) {
            String cond = (String) i.next();
            if (where == null) {
                where = cond;
            } else {
                where += " and " + cond;
            }
        }
        // The keyword is added only here, after joining, so a single condition gets no stray
        // "and".
        if (where != null) {
            where = "where " + where;
        }
        return where;
    }

    /**
     * Zero or a negative value means no limit. Otherwise the limit is one more than requested. For
     * example, 50 gives " limit 51".
     */
    private static String buildLimit(int maxResults) {
        return maxResults <= 0 ? "" : " limit " + (maxResults + 1);
    }

    /**
     * The cast to TextTemplate is inside the try, so a different DataRow type also ends as the
     * "could not be saved" AppException. On success the object's index is set to the new key.
     */
    public static int insert(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            TextTemplate doctext = (TextTemplate) obj;
            int key = insertRow(conn, doctext);
            doctext.setIndex(key);
            // The cache is cleared only after the row and key are known, so a failed insert leaves
            // any loaded cache untouched.
            clearCache();
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    /**
     * Inserts the four data columns and lets the database assign objid, then reads it from the
     * generated keys.
     */
    private static int insertRow(Connection conn, TextTemplate doctext) throws Exception {
        PreparedStatement ps = conn.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_dokumententexte" + "(bez,txt1,txt2,def) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
        try {
        ps.setString(1, doctext.getLabel());
        ps.setString(2, doctext.getText1());
        ps.setString(3, doctext.getText2());
        ps.setBoolean(4, doctext.isDefault());
        ps.executeUpdate();
        ResultSet rs = ps.getGeneratedKeys();
        int objid = 0;
        if (rs.next()) {
            objid = rs.getInt(1);
        }
        // A missing generated key leaves objid at 0. That case is turned into an exception, which
        // insert reports as a failed save.
        if (objid == 0) {
            throw new Exception("insert into dict_dokumententexte: objid ist 0.");
        }
        return objid;
        } finally {
            ps.close();
        }
    }

    /**
     * Writes all four data columns of the row whose objid equals the object's index. If no row
     * matches, the update changes nothing and no error is raised.
     */
    public static void update(DataRow row) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            TextTemplate doctext = (TextTemplate) row;
            updateRow(conn, doctext);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    /**
     * The index is bound last because it fills the where placeholder, the fifth parameter.
     */
    private static void updateRow(Connection conn, TextTemplate doctext) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_dokumententexte" + " set bez=?,txt1=?,txt2=?,def=? where objid=?");
        try {
        ps.setString(1, doctext.getLabel());
        ps.setString(2, doctext.getText1());
        ps.setString(3, doctext.getText2());
        ps.setBoolean(4, doctext.isDefault());
        ps.setInt(5, doctext.getIndex());
        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Removes the row by the object's index and clears the cache. This method has its own fixed
     * failure message instead of a translated key.
     */
    public static void delete(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            TextTemplate doctext = (TextTemplate) obj;
            deleteRow(conn, doctext);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            database.cleanup();
        }
    }

    private static void deleteRow(Connection conn, TextTemplate doctext) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_dokumententexte" + " where objid=?");
        try {
        ps.setInt(1, doctext.getIndex());
        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Refills an existing TextTemplate in place from its index. The AppException for a missing row
     * is rethrown as is, so it is not reported or replaced by the portal message.
     */
    public static void load(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            loadRow(conn, (TextTemplate) obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static void loadRow(Connection conn, TextTemplate doctext) throws SQLException, AppException {
        StringBuilder sql = new StringBuilder();
        // The index is an int, so it is appended directly into the where clause rather than bound
        // as a parameter.
        sql.append("select objid,bez,txt1,txt2,def from ").append(AppState.getInstance().getTablePrefix()).append("dict_dokumententexte").append("  where objid = ").append(doctext.getIndex());
        Statement statement = conn.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql.toString());
        boolean found = false;
        while (rs.next()) {
            // Fields are copied only when the returned objid matches the index, but any returned
            // row counts as found.
            if (rs.getInt("objid") == doctext.getIndex()) {
                doctext.setLabel(rs.getString("bez"));
                doctext.setText1(rs.getString("txt1"));
                doctext.setText2(rs.getString("txt2"));
                doctext.setDefault(rs.getBoolean("def"));
            }
            found = true;
        }
        // No row for the index gives "Objekt existiert nicht." instead of leaving the object
        // unchanged.
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }

    /**
     * Unlike load, this builds a new object. When no row has the id it returns null instead of
     * throwing.
     */
    public static TextTemplate findById(int objid) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection conn = database.getConnection();
            return queryById(conn, objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static TextTemplate queryById(Connection conn, int objid) throws SQLException {
        StringBuilder sql = new StringBuilder();
        sql.append("select objid,bez,txt1,txt2,def from ").append(AppState.getInstance().getTablePrefix()).append("dict_dokumententexte").append("  where objid = ").append(objid);
        Statement statement = conn.createStatement();
        TextTemplate doctext = null;
        try {
        ResultSet rs = statement.executeQuery(sql.toString());
        // If several rows came back, the last one would win. The index is taken from the argument,
        // not read from the row.
        while (rs.next()) {
            doctext = new TextTemplate();
            doctext.setIndex(objid);
            doctext.setLabel(rs.getString("bez"));
            doctext.setText1(rs.getString("txt1"));
            doctext.setText2(rs.getString("txt2"));
            doctext.setDefault(rs.getBoolean("def"));
        }
        } finally {
            statement.close();
        }
        return doctext;
    }

    /**
     * Builds the order-by clause for a variant. sep goes between columns and the final direction
     * is appended to the last column. For example, ascending with -1 and bez gives " order by
     * createdt ASC,bez ASC".
     */
    private static String buildOrder(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("dict_dokumententexte", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns("dict_dokumententexte", variant);
        Iterator i = headers.iterator();
        while (i.hasNext()) {
            ColumnSpec colspec = (ColumnSpec) i.next();
            String colname = colspec.getName();
            if (colname.equals("-1") || colname.equals("-2")) {
                colname = "createdt";
            } else if (colname.equals("-3") || colname.equals("-4")) {
                colname = "updatedt";
            } else if (colname.equals("-5")) {
                // A number column sorts first by length, then by value. In ascending order this
                // gives "length(objnummer) ASC,objnummer", so 9 sorts before 10.
                colname = "length(objnummer)" + sep + "objnummer";
            }
            if (order == null) {
                order = colname;
            } else {
                order += sep + colname;
            }
        }
        // With no sort columns the query has no order by at all.
        if (order == null) {
            return "";
        }
        if (TableDispatcher.isSortAscending("dict_dokumententexte", variant)) {
            order = " order by " + order + " ASC";
        } else {
            order = " order by " + order + " DESC";
        }
        return order;
    }

    /**
     * Appends the labels of all cached texts, sorted by bez, after any items already in the box.
     */
    public static void fillComboBox(JComboBox comboboxDocument) throws AppException {
        Iterator i = getAll().iterator();
        while (i.hasNext()) {
            TextTemplate doctext = (TextTemplate) i.next();
            comboboxDocument.addItem(doctext.getLabel());
        }
    }

    /**
     * Loads from the database only on the first call after a reset. Later calls return the same
     * list until clearCache runs.
     */
    public static List getAll() throws AppException {
        if (cache == null) {
            cache = loadAll();
        }
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    /**
     * Reports without extra context because there are no inputs. A failure leaves the cache null,
     * so the next getAll tries again.
     */
    private static List loadAll() throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return queryAll(connection);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static List queryAll(Connection connection) throws SQLException {
        List list = new ArrayList();
        StringBuilder sql = new StringBuilder();
        // Sorting by bez fixes the order of the cached list, of fillComboBox and of the search in
        // findByName.
        sql.append("select objid,bez,txt1,txt2,def from ").append(AppState.getInstance().getTablePrefix()).append("dict_dokumententexte").append("  order by bez");
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql.toString());
        while (rs.next()) {
            TextTemplate doctext = new TextTemplate();
            doctext.setIndex(rs.getInt("objid"));
            doctext.setLabel(rs.getString("bez"));
            doctext.setText1(rs.getString("txt1"));
            doctext.setText2(rs.getString("txt2"));
            doctext.setDefault(rs.getBoolean("def"));
            list.add(doctext);
        }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * Searches the cached list, so the result reflects the last load, not necessarily the current
     * table. The first text whose label exactly equals docname is returned. Otherwise an
     * AppException names the label.
     */
    public static TextTemplate findByName(String docname) throws AppException {
        Iterator i = getAll().iterator();
        while (i.hasNext()) {
            TextTemplate doctext = (TextTemplate) i.next();
            if (doctext.getLabel().equals(docname)) {
                return doctext;
            }
        }
        throw new AppException("Das Objekt mit der Bezeichnung \"" + docname + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gel\u00f6scht oder umbenannt wurde.");
    }
}
