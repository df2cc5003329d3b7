/*
 * Reads and writes rows of the prefixed dict_footer table as TableTemplate objects, using the
 * shared Database singleton for connections. Each public method gets a connection and hands it to
 * a private helper that builds the SQL and closes its statement. It then calls database.cleanup()
 * in finally. Failures are printed, reported with context through AppState, and rethrown as
 * AppException carrying a user message. search builds its select list, where, order by and limit
 * from TableDispatcher settings for a variant. A static list of all rows, sorted by bez, serves
 * getAll, fillComboBox and findByName; search, insert, update and delete reset it so the next
 * getAll reloads.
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

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.ItemColumnAccessor;
import obviza.dictionary.TableTemplate;
import obviza.dict.TableDispatcher;

public class DictFooterDao {
    private static final List allColumns;
    /**
     * Holds only objid; buildSelectColumns copies it first, so every search selects objid as its
     * leading column.
     */
    private static final List keyColumns;
    /**
     * Null means not loaded; getAll fills it lazily, and clearCache sets it back to null.
     */
    private static List cache;

    /**
     * Returns one TableTemplate per matching row, filled only with the columns chosen for the
     * variant plus objid. Conditions are SQL fragments joined with "and", and a maxResults of zero
     * or less means no limit.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        // Resets the full-list cache before querying, so a later getAll reads the table again.
        clearCache();
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return queryFooters(connection, variant, conditions, maxResults);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // The variant, conditions and limit are appended so the report shows which query
            // failed.
            AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        }
        finally {
            database.cleanup();
        }
    }

    /**
     * The same column code list drives both the select text and the per-row mapping, so the codes
     * stay aligned with the result set columns.
     */
    private static List queryFooters(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        ArrayList result = new ArrayList();
        List columns = DictFooterDao.buildSelectColumns(variant);
        // With variant columns [-1, bez], no conditions and maxResults 10, this yields "select
        // objid,createdt,bez from <prefix>dict_footer  order by ... limit 11".
        String sql = "select " + DictFooterDao.joinColumnNames(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_footer" + " " + DictFooterDao.buildWhereClause(conditions) + DictFooterDao.buildOrderBy(variant) + DictFooterDao.buildLimitClause(maxResults);
        Statement statement = connection.createStatement();
        try {
        ResultSet set = statement.executeQuery(sql);
        while (set.next()) {
            TableTemplate template = new TableTemplate();
            // Each code is passed to the accessor as it stands in the list, for example "-6"
            // rather than createdt.
            for (String column : (List<String>) columns) {
                ItemColumnAccessor.setColumn(template, column, set);
            }
            result.add(template);
        }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Example: specs [-1, bez, -2] map to [-6, bez, -6], and the duplicate is skipped, giving
     * [objid, -6, bez]. Code -5 passes through unchanged here and is translated later in
     * joinColumnNames.
     */
    private static List buildSelectColumns(int variant) {
        // A fresh copy, so adding the variant columns never alters the shared keyColumns list.
        ArrayList list = new ArrayList(keyColumns);
        List specs = TableDispatcher.getColumns("dict_footer", variant);
        for (ColumnSpec spec : (List<ColumnSpec>) specs) {
            String column = spec.getColumnId();
            // -1/-2 stand for the creation date (-6), -3/-4 for the update date (-7)
            if (column.equals("-1") || column.equals("-2")) {
                column = "-6";
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "-7";
            }
            // Keeps each code once, including objid when the variant lists it too.
            if (list.contains(column)) continue;
            list.add(column);
        }
        return list;
    }

    /**
     * Builds a comma-separated list with no trailing comma; [objid, -6, -5] becomes
     * "objid,createdt,objnummer".
     */
    private static String joinColumnNames(List list) {
        String joined = "";
        for (String column : (List<String>) list) {
            if (!joined.isEmpty()) {
                joined = joined + ",";
            }
            // pseudo column codes are translated to real table columns
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            joined = joined + column;
        }
        return joined;
    }

    /**
     * Example: ["a=1", "b=2"] becomes "where a=1 and b=2". A null or empty list gives "", so the
     * query runs without a where clause.
     */
    private static String buildWhereClause(List list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        String clause = null;
        for (String condition : (List<String>) list) {
            if (clause == null) {
                clause = condition;
                continue;
            }
            clause = clause + " and " + condition;
        }
        if (clause != null) {
            clause = "where " + clause;
        }
        return clause;
    }

    /**
     * The returned limit is one more than requested: maxResults 50 gives " limit 51".
     */
    private static String buildLimitClause(int maxResults) {
        if (maxResults <= 0) {
            return "";
        }
        return " limit " + ++maxResults;
    }

    /**
     * Stores the row and returns the key the database generated for it. The row must be a
     * TableTemplate; any other type fails at the cast and surfaces as the save-error AppException.
     */
    public static int insert(DataRow row) throws AppException {
        Database database = Database.getInstance();
        int id = 0;
        try {
            Connection connection = database.getConnection();
            TableTemplate template = (TableTemplate)row;
            id = DictFooterDao.insertRow(connection, template);
            // Writes the new key back into the object, so later update, delete or refresh calls
            // target this row.
            template.setIndex(id);
            clearCache();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            database.cleanup();
        }
        return id;
    }

    /**
     * Parameter order must match the column list bez, anz, col1 to col4, def.
     */
    private static int insertRow(Connection connection, TableTemplate template) throws Exception {
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_footer" + "(bez,anz,col1,col2,col3,col4,def) values (?,?,?,?,?,?,?)";
        PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        int id = 0;
        try {
        statement.setString(1, template.getLabel());
        statement.setInt(2, template.getColumnCount());
        statement.setString(3, template.getCol1());
        statement.setString(4, template.getCol2());
        statement.setString(5, template.getCol3());
        statement.setString(6, template.getCol4());
        statement.setBoolean(7, template.isDefault());
        statement.executeUpdate();
        // Only the first generated key is read; if none comes back, id stays 0.
        ResultSet key_rs = statement.getGeneratedKeys();
        if (key_rs.next()) {
            id = key_rs.getInt(1);
        }
        } finally {
            statement.close();
        }
        // A zero key is treated as a failed insert; insert catches this and reports it as a save
        // error.
        if (id == 0) {
            throw new Exception("insert into dict_footer: objid ist 0.");
        }
        return id;
    }

    /**
     * Overwrites every stored field of the row whose objid equals the template's index.
     */
    public static void update(DataRow row) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            TableTemplate template = (TableTemplate)row;
            DictFooterDao.updateRow(connection, template);
            clearCache();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            database.cleanup();
        }
    }

    /**
     * The objid parameter comes last, after the seven value parameters, which are in the same
     * order as in insertRow.
     */
    private static void updateRow(Connection connection, TableTemplate template) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_footer" + " set bez=?,anz=?,col1=?,col2=?,col3=?,col4=?,def=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setString(1, template.getLabel());
        statement.setInt(2, template.getColumnCount());
        statement.setString(3, template.getCol1());
        statement.setString(4, template.getCol2());
        statement.setString(5, template.getCol3());
        statement.setString(6, template.getCol4());
        statement.setBoolean(7, template.isDefault());
        statement.setInt(8, template.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Removes the row whose objid equals the template's index.
     */
    public static void delete(DataRow row) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            TableTemplate template = (TableTemplate)row;
            DictFooterDao.deleteRow(connection, template);
            clearCache();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        }
        finally {
            database.cleanup();
        }
    }

    private static void deleteRow(Connection connection, TableTemplate template) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_footer" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, template.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Reloads the template's fields from the stored row, keyed by its index; the cache is left as
     * it is.
     */
    public static void refresh(DataRow row) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            TableTemplate template = (TableTemplate)row;
            DictFooterDao.fillById(connection, template);
        }
        catch (AppException ex) {
            throw ex;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        }
        finally {
            database.cleanup();
        }
    }

    /**
     * The index is concatenated into the SQL as an int. The objid field itself is not set here,
     * because the template already carries it.
     */
    private static void fillById(Connection connection, TableTemplate template) throws SQLException, AppException {
        String sql = "select objid,bez,anz,col1,col2,col3,col4,def from " + AppState.getInstance().getTablePrefix() + "dict_footer" + "  where objid = " + template.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet set = statement.executeQuery(sql);
        boolean found = false;
        while (set.next()) {
            if (set.getInt("objid") == template.getIndex()) {
                template.setLabel(set.getString("bez"));
                template.setColumnCount(set.getInt("anz"));
                template.setCol1(set.getString("col1"));
                template.setCol2(set.getString("col2"));
                template.setCol3(set.getString("col3"));
                template.setCol4(set.getString("col4"));
                template.setDefault(set.getBoolean("def"));
            }
            // The flag is set for any returned row. When no row comes back, the loop never runs
            // and the AppException below is thrown.
            found = true;
        }
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }

    /**
     * Returns a new TableTemplate for the id, or null when no row has that objid.
     */
    public static TableTemplate findById(int id) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return DictFooterDao.findRow(connection, id);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        }
        finally {
            database.cleanup();
        }
    }

    /**
     * With no matching row the loop never runs and null is returned. If several rows matched, the
     * last one would win.
     */
    private static TableTemplate findRow(Connection connection, int id) throws SQLException {
        String sql = "select objid,bez,anz,col1,col2,col3,col4,def from " + AppState.getInstance().getTablePrefix() + "dict_footer" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        TableTemplate template = null;
        try {
        ResultSet set = statement.executeQuery(sql);
        while (set.next()) {
            template = new TableTemplate();
            template.setIndex(id);
            template.setLabel(set.getString("bez"));
            template.setColumnCount(set.getInt("anz"));
            template.setCol1(set.getString("col1"));
            template.setCol2(set.getString("col2"));
            template.setCol3(set.getString("col3"));
            template.setCol4(set.getString("col4"));
            template.setDefault(set.getBoolean("def"));
        }
        } finally {
            statement.close();
        }
        return template;
    }

    /**
     * Example: ascending, with sort columns [bez, -5], gives " order by bez ASC,length(objnummer)
     * ASC,objnummer ASC". An empty sort list gives "".
     */
    private static String buildOrderBy(int variant) {
        String orderColumns = null;
        String sep = TableDispatcher.isSortAscending("dict_footer", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List specs = TableDispatcher.getSortColumns("dict_footer", variant);
        for (ColumnSpec spec : (List<ColumnSpec>) specs) {
            String column = spec.getColumnId();
            if (column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                // Ordering by length first puts shorter numbers ahead, so "9" sorts before "10"
                // instead of after it.
                column = "length(objnummer)" + sep + "objnummer";
            }
            if (orderColumns == null) {
                orderColumns = column;
                continue;
            }
            orderColumns = orderColumns + sep + column;
        }
        if (orderColumns == null) {
            return "";
        }
        // Appends the direction to the final column, since sep adds it only between columns.
        return !TableDispatcher.isSortAscending("dict_footer", variant) ? " order by " + orderColumns + " DESC" : " order by " + orderColumns + " ASC";
    }

    /**
     * Appends the label of every cached row in bez order; existing items in the box are kept.
     */
    public static void fillComboBox(JComboBox box) throws AppException {
        List allDefinitions = DictFooterDao.getAll();
        for (TableTemplate template : (List<TableTemplate>) allDefinitions) {
            box.addItem(template.getLabel());
        }
    }

    /**
     * Returns the shared cached list itself, so callers see the same object until the cache is
     * cleared.
     */
    public static List getAll() throws AppException {
        if (cache == null) {
            cache = DictFooterDao.loadAll();
        }
        return cache;
    }

    /**
     * Forces the next getAll to reload from the database; insert, update, delete and search call
     * it.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Loads every row for the cache; on failure it reports and throws, and cache stays null so a
     * later call retries.
     */
    private static List loadAll() throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return DictFooterDao.queryAll(connection);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString());
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        }
        finally {
            database.cleanup();
        }
    }

    /**
     * Sorted by bez, which sets the order of getAll, fillComboBox and findByName.
     */
    private static List queryAll(Connection connection) throws SQLException {
        ArrayList<TableTemplate> result = new ArrayList<TableTemplate>();
        String sql = "select objid,bez,anz,col1,col2,col3,col4,def from " + AppState.getInstance().getTablePrefix() + "dict_footer" + "  order by bez";
        Statement statement = connection.createStatement();
        try {
        ResultSet set = statement.executeQuery(sql);
        while (set.next()) {
            TableTemplate template = new TableTemplate();
            template.setIndex(set.getInt("objid"));
            template.setLabel(set.getString("bez"));
            template.setColumnCount(set.getInt("anz"));
            template.setCol1(set.getString("col1"));
            template.setCol2(set.getString("col2"));
            template.setCol3(set.getString("col3"));
            template.setCol4(set.getString("col4"));
            template.setDefault(set.getBoolean("def"));
            result.add(template);
        }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Scans the cached list in bez order and returns the first object whose label equals the given
     * one exactly. The result is the cached instance, so changes to it show in later getAll
     * results.
     */
    public static TableTemplate findByName(String label) throws AppException {
        List definitions = DictFooterDao.getAll();
        for (TableTemplate template : (List<TableTemplate>) definitions) {
            if (!template.getLabel().equals(label)) continue;
            return template;
        }
        // Thrown when no cached label matches. The cache may predate changes made elsewhere.
        throw new AppException("Das Objekt mit der Bezeichnung \"" + label + "\" ist nicht gefunden." + " Es kann sein," + " dass dieses inzwischen von einem anderen Benutzer gel\u00f6scht oder umbenannt wurde.");
    }

    static {
        allColumns = Arrays.asList("objid", "bez", "anz", "col1", "col2", "col3", "col4", "def");
        // objid is the primary key used by update, delete and the lookups by id.
        keyColumns = Arrays.asList("objid");
        cache = null;
    }
}
