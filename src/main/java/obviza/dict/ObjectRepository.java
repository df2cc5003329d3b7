/*
 * Stores and queries NumberedRecord objects in the dummy table behind the application's table
 * prefix, with columns objid, createdt, updatedt, objnummer and bez. Public methods get a
 * connection from the Database singleton, run one statement through a private helper and call
 * cleanup in finally. Failures are reported through reportTcpError before an AppException with a
 * user-facing message is thrown. search takes its columns and ordering from TableDispatcher's
 * settings for the dummy table and a variant. Nothing is cached, so every call reads or writes the
 * database directly.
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
import obviza.dictionary.NumberedRecord;
import obviza.db.mapping.ObjectColumnMapper;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class ObjectRepository {
    private static final List allColumns = Arrays.asList(new String[] { "objid", "createdt", "updatedt", "objnummer", "bez" });
    /**
     * objid is always the first selected column, so search results carry their key.
     */
    private static final List keyColumns = Arrays.asList(new String[] { "objid" });

    /**
     * Returns one NumberedRecord per matching row, each filled only from the columns the variant
     * selects; conditions are and-ed, and a positive maxResults fetches at most maxResults plus
     * one rows.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return searchRows(connection, variant, conditions, maxResults);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Only the report gets the search inputs; the caller sees the generic unavailability
            // message.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            // cleanup runs whether the query succeeded or failed.
            db.cleanup();
        }
    }    

    private static List searchRows(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        List result = new ArrayList();
        List columns = selectColumns(variant);
        // For a variant showing bez sorted ascending and the condition bez like 'A%', this gives
        // select objid,bez from the prefixed dummy table where bez like 'A%' order by bez ASC,
        // plus a limit when capped.
        String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dummy" + " " + buildWhere(conditions) + buildOrderBy(variant) + buildLimit(maxResults);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            NumberedRecord record = new NumberedRecord();
            for (Iterator i = columns.iterator(); i.hasNext(); ) {
                String column = (String)i.next();
                // The mapper gets the column code, so dates arrive as -6 or -7 rather than as
                // createdt or updatedt.
                ObjectColumnMapper.readColumn(record, column, rs);
            }
            result.add(record);
        }
        } finally {
            statement.close();
        }
        return result;
    }

    private static List selectColumns(int variant) {
        List columns = new ArrayList(keyColumns);
        List specs = TableDispatcher.getColumns("dummy", variant);
        for (Iterator i = specs.iterator(); i.hasNext(); ) {
            ColumnSpec spec = (ColumnSpec)i.next();
            String code = spec.getCode();
            // the creation and update date codes each collapse into a single column code
            if (code.equals("-1") || code.equals("-2")) {
                code = "-6";
            }
            else if (code.equals("-3") || code.equals("-4")) {
                code = "-7";
            }
            // Each code is added once, e.g. -3, objnummer, -4 yield objid, -7, objnummer.
            if (!columns.contains(code))
                columns.add(code);
        }
        return columns;
    }

    /**
     * Translates codes to SQL names, -6 to createdt, -7 to updatedt and -5 to objnummer, leaves
     * others unchanged and joins them with commas.
     */
    private static String joinColumns(List columns) {
        String joined = "";
        for (Iterator i = columns.iterator(); i.hasNext(); ) {
            String column = (String)i.next();
            if (!joined.isEmpty())
                joined += ",";
            if (column.equals("-6"))
                column = "createdt";
            else if (column.equals("-7"))
                column = "updatedt";
            else if (column.equals("-5"))
                column = "objnummer";
            joined += column;
        }
        return joined;
    }

    /**
     * Returns where followed by the fragments joined with and, or an empty string for null or no
     * conditions.
     */
    private static String buildWhere(List conditions) {
        if (conditions == null || conditions.isEmpty())
            return "";
        String where = null;
        for (Iterator i = conditions.iterator(); i.hasNext(); ) {
            String condition = (String)i.next();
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
     * A cap of 0 or less adds nothing; 20 becomes limit 21.
     */
    private static String buildLimit(int maxResults) {
        if (maxResults <= 0)
            return "";
        maxResults++;
        return " limit " + maxResults;
    }

    /**
     * Inserts the record as a new row, stores the generated objid on it and returns that id.
     */
    public static int save(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            NumberedRecord record = (NumberedRecord)obj;
            int id = insertRow(connection, record);
            record.setId(id);
            return id;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
    }

    private static int insertRow(Connection connection, NumberedRecord record) {
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dummy" + "(createdt,updatedt,objnummer,bez) values (?,?,?,?)";
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setTimestamp(1, record.getCreatedAtTimestamp());
            statement.setTimestamp(2, record.getUpdatedAtTimestamp());
            statement.setString(3, record.getNumber());
            // The record's description is stored in the bez column, and load reads it back from
            // there.
            statement.setString(4, record.getDescription());
            statement.executeUpdate();
            ResultSet generatedKeys = statement.getGeneratedKeys();
            int id = 0;
            if (generatedKeys.next())
                id = generatedKeys.getInt(1);
            // No generated key leaves id at 0, which is raised as a failed insert.
            if (id == 0)
                throw new Exception("insert into dummy: objid ist 0.");
            return id;
            } finally {
                statement.close();
            }
        }
        catch (Throwable thrown) {
            // rethrow never returns; the throw only satisfies the compiler, and the original
            // exception reaches the handler in save.
            throw rethrow(thrown);
        }
    }

    /**
     * Overwrites createdt, updatedt, objnummer and bez of the row with the record's objid, using
     * the timestamps as the record holds them; with no matching row nothing changes and no error
     * is raised.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            NumberedRecord record = (NumberedRecord)obj;
            updateRow(connection, record);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, NumberedRecord record) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "dummy" + " set createdt=?,updatedt=?,objnummer=?,bez=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setTimestamp(1, record.getCreatedAtTimestamp());
        statement.setTimestamp(2, record.getUpdatedAtTimestamp());
        statement.setString(3, record.getNumber());
        statement.setString(4, record.getDescription());
        statement.setInt(5, record.getId());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Removes the row with the record's objid; an unknown id deletes nothing and raises no error.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            NumberedRecord record = (NumberedRecord)obj;
            deleteRow(connection, record);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, NumberedRecord record) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dummy" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, record.getId());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Fills the given record from the row whose objid it already carries.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            NumberedRecord record = (NumberedRecord)obj;
            loadRow(connection, record);
        }
        catch (AppException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static void loadRow(Connection connection, NumberedRecord record) throws SQLException, AppException {
        String sql = "select objid,createdt,updatedt,objnummer,bez from " + AppState.getInstance().getTablePrefix() + "dummy" + "  where objid = " + record.getId();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // Fields are copied only for a row with the matching objid, while any row at all
            // counts as found.
            if (rs.getInt("objid") == record.getId()) {
                record.setCreatedAt(rs.getTimestamp("createdt"));
                record.setUpdatedAt(rs.getTimestamp("updatedt"));
                record.setNumber(rs.getString("objnummer"));
                record.setDescription(rs.getString("bez"));
            }
            found = true;
        }
        // An empty result raises Objekt existiert nicht, which load passes on as is.
        if (!found)
            throw new AppException("Objekt existiert nicht.");
        } finally {
            statement.close();
        }
    }

    /**
     * Returns a new record for the id, or null when no row exists, without a not-found error.
     */
    public static NumberedRecord findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return findRowById(connection, id);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static NumberedRecord findRowById(Connection connection, int id) throws SQLException {
        String sql = "select objid,createdt,updatedt,objnummer,bez from " + AppState.getInstance().getTablePrefix() + "dummy" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        NumberedRecord record = null;
        try {
        ResultSet rs = statement.executeQuery(sql);
        // Each row overwrites the object, so the last row wins; with none, record stays null.
        while (rs.next()) {
            record = new NumberedRecord();
            record.setId(id);
            record.setCreatedAt(rs.getTimestamp("createdt"));
            record.setUpdatedAt(rs.getTimestamp("updatedt"));
            record.setNumber(rs.getString("objnummer"));
            record.setDescription(rs.getString("bez"));
        }
        } finally {
            statement.close();
        }
        return record;
    }

    /**
     * Orders by the variant's sort columns in one direction: each column but the last is followed
     * by sep, and the last gets the direction after the loop. Code -5 expands to length(objnummer)
     * then objnummer, so numbers sort by length before text. E.g. descending -3, -5 yields order
     * by updatedt DESC,length(objnummer) DESC,objnummer DESC.
     */
    private static String buildOrderBy(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("dummy", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator i = TableDispatcher.getSortColumns("dummy", variant).iterator(); i.hasNext(); ) {
            ColumnSpec column = (ColumnSpec)i.next();
            String code = column.getCode();
            if (code.equals("-1") || code.equals("-2"))
                code = "createdt";
            else if (code.equals("-3") || code.equals("-4"))
                code = "updatedt";
            else if (code.equals("-5"))
                code = "length(objnummer)" + sep + "objnummer";
            if (order == null)
                order = code;
            else
                order = order + sep + code;
        }
        // Without sort columns the clause is empty and the query has no order by.
        if (order == null)
            return "";
        if (TableDispatcher.isSortAscending("dummy", variant))
            order = " order by " + order + " ASC";
        else
            order = " order by " + order + " DESC";
        return order;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception is thrown unchanged.
        throw (T) thrown;
    }
}
