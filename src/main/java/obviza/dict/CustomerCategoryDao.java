/*
 * Reads and writes rows of the prefixed dict_kundenkat table, each holding an objid key and a bez
 * text, and maps them onto CustomerCategory objects. Each method that touches the database follows
 * one pattern. It takes the shared Database instance and runs one private JDBC helper on its
 * connection. In finally it always calls db.cleanup(). Other failures are printed, reported
 * through AppState.reportTcpError together with the inputs, and turned into an AppException
 * carrying a user message. search builds a select from the columns, sort columns and direction
 * that TableDispatcher gives for a variant, while getAll keeps one static list of all rows that
 * search, save, update and delete reset through clearCache.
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
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.LabelColumnAccessor;
import obviza.dictionary.CustomerCategory;
import obviza.dict.TableDispatcher;

public class CustomerCategoryDao {

    private static final List ALL_COLUMNS = Arrays.asList(
            "objid", "bez");

    /**
     * Seed of every column list built by columns(), so objid is always the first column search
     * selects, whatever the variant asks for.
     */
    private static final List DEFAULT_COLUMNS = Arrays.asList(
            "objid");

    /**
     * Holds the result of loadAll. It is null before the first getAll and again after each
     * clearCache, and because it is static every caller sees the same list.
     */
    private static List cache = null;

    /**
     * Clears the cache before querying, so the next getAll reads the table again. The list
     * returned here holds new CustomerCategory objects, separate from the cached ones.
     */
    public static List search(int variant, List conditions, int maxRows)
            throws AppException {
        clearCache();
        Database db = Database.getInstance();
        try {
            return queryRows(db.getConnection(), variant, conditions, maxRows);
        } catch (Exception e) {
            e.printStackTrace();
            // The report joins the exception text with the variant, the conditions and the row
            // limit, while the user only sees the fixed message below.
            AppState.getInstance().reportTcpError(
                    e.toString() + "\nvariante=" + variant + "\nbedingungen="
                            + conditions + "\nmaxres=" + maxRows);
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs whether the query returned or threw. By then the statement in queryRows is
            // already closed and the result list is complete.
            db.cleanup();
        }
    }

    private static List queryRows(Connection connection, int variant,
            List conditions, int maxRows) throws SQLException {

        List result = new ArrayList();

        List columns = columns(variant);

        // Example: a variant with column bez sorted ascending, conditions ["bez like 'A%'"] and
        // maxRows 20 give "select objid,bez from <prefix>dict_kundenkat where bez like 'A%' order
        // by bez ASC limit 21". Empty parts come back as "", leaving only the single space after
        // the table name.
        String sql = "select " + joinColumns(columns) + " from "
                + AppState.getInstance().getTablePrefix() + "dict_kundenkat"
                + " " + whereClause(conditions) + orderClause(variant)
                + limitClause(maxRows);

        Statement statement = connection.createStatement();
        // The finally closes the statement even when executeQuery or a setter throws. Under JDBC,
        // closing a statement also closes its open ResultSet.
        try {

        ResultSet resultSet = statement.executeQuery(sql);

        while (resultSet.next()) {
            CustomerCategory row = new CustomerCategory();

            // Every row gets every listed column, in select order. The accessor is passed the
            // codes from columns(), such as "-6", not the SQL name "createdt" that joinColumns
            // wrote into the select.
            for (Iterator it = columns.iterator(); it.hasNext();) {
                String column = (String) it.next();

                LabelColumnAccessor.setColumn(row, column, resultSet);
            }

            result.add(row);
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Builds the select list for a variant: objid first, then each dispatcher column in its given
     * order. Example: ids "-1", "-2", "bez" give objid, -6, bez, because -2 also becomes -6 and is
     * then dropped as a duplicate.
     */
    private static List columns(int variant) {

        List result = new ArrayList(DEFAULT_COLUMNS);

        List rows = TableDispatcher.getColumns("dict_kundenkat", variant);

        for (Iterator it = rows.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();

            // Creation and update codes are folded into -6 (createdt) and -7 (updatedt)
            String columnNummer = spec.getColumnId();
            if (columnNummer.equals("-1") || columnNummer.equals("-2")) {
                columnNummer = "-6";
            } else if (columnNummer.equals("-3") || columnNummer.equals("-4")) {
                columnNummer = "-7";
            }

            // The contains check keeps the list free of duplicates, so no column is selected
            // twice, even objid or a code that several ids fold into.
            if (!result.contains(columnNummer)) {
                result.add(columnNummer);
            }
        }

        return result;
    }

    /**
     * Turns the code list into comma-separated SQL column names. -6, -7 and -5 become createdt,
     * updatedt and objnummer, and every other entry is used as written. Example: objid, -6, bez
     * gives "objid,createdt,bez"; an empty list gives "".
     */
    private static String joinColumns(List columns) {
        String result = "";

        for (Iterator it = columns.iterator(); it.hasNext();) {
            String column = (String) it.next();

            // The growing string itself tells whether a name came before, so a comma precedes
            // every name but the first.
            if (!result.isEmpty()) {
                result += ",";
            }

            if (column.equals("-6")) column = "createdt";
             else if (column.equals("-7")) column = "updatedt";
             else if (column.equals("-5")) column = "objnummer";
            result += column;
        }

        return result;
    }

    /**
     * Joins the conditions with " and " behind one "where". Each entry must already be a complete
     * SQL condition, because it is inserted unchanged. Example: "a=1", "b=2" give "where a=1 and
     * b=2". A null or empty list gives "", so the select has no where part.
     */
    private static String whereClause(List conditions) {

        if (conditions == null || conditions.isEmpty()) {
            return "";
        }

        String result = null;

        for (Iterator it = conditions.iterator(); it.hasNext();) {
            String condition = (String) it.next();

            if (result == null) {
                result = condition;
            } else {
                result += " and " + condition;
            }
        }

        if (result != null) {
            result = "where " + result;
        }

        return result;
    }

    private static String limitClause(int maxRows) {

        // Zero or a negative value means no limit at all. Example: 20 gives " limit 21", so a
        // result of 21 rows shows that more than 20 matched.
        if (maxRows <= 0) return "";

        // one row more than requested
        maxRows++;

        return " limit " + maxRows;
    }

    /**
     * Inserts only bez, so any index already on the object is ignored. It then writes the
     * generated objid back with setIndex, clears the cache and returns that same key.
     */
    public static int save(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();

            CustomerCategory c = (CustomerCategory) obj;

            int dictKey = insert(connection, c);

            c.setIndex(dictKey);
            clearCache();

            return dictKey;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Has no throws clause. Checked JDBC exceptions, and the one raised for a zero key, leave
     * unchanged through rethrow and are caught as Exception in save.
     */
    private static int insert(Connection connection, CustomerCategory c) {

        try {

            PreparedStatement preparedStatement = connection
                    .prepareStatement(
                            "insert into "
                                    + AppState.getInstance().getTablePrefix()
                                    + "dict_kundenkat" + "(bez) values (?)",
                            Statement.RETURN_GENERATED_KEYS);
            // Stays 0 when the driver returns no generated-key row, which the check below turns
            // into an error.
            int key = 0;
            try {

            preparedStatement.setString(1, c.getDescription());

            preparedStatement.executeUpdate();

            ResultSet generatedKeys = preparedStatement.getGeneratedKeys();

            if (generatedKeys.next()) {
                key = generatedKeys.getInt(1);
            }

            } finally {
                preparedStatement.close();
            }

            // A key of 0 counts as failure, so save never stores 0 as the index.
            if (key == 0) {
                throw new Exception(
                        "insert into dict_kundenkat: objid ist 0.");
            }

            return key;

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes bez to the row whose objid equals getIndex(). If no row has that key, nothing changes
     * and no error follows. The cache is cleared only after success.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            updateRow(db.getConnection(), (CustomerCategory) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, CustomerCategory c)
            throws SQLException {

        PreparedStatement preparedStatement = connection
                .prepareStatement("update "
                        + AppState.getInstance().getTablePrefix()
                        + "dict_kundenkat" + " set bez=? where objid=?");
        try {

        preparedStatement.setString(1, c.getDescription());
        preparedStatement.setInt(2, c.getIndex());

        preparedStatement.executeUpdate();

        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Removes the row by getIndex() and clears the cache on success; a key that no row has deletes
     * nothing and raises no error. Its failure text is a fixed string, not a Messages lookup as in
     * save and update.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            deleteRow(db.getConnection(), (CustomerCategory) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, CustomerCategory c)
            throws SQLException {

        PreparedStatement preparedStatement = connection
                .prepareStatement("delete from "
                        + AppState.getInstance().getTablePrefix()
                        + "dict_kundenkat" + " where objid=?");
        try {

        preparedStatement.setInt(1, c.getIndex());

        preparedStatement.executeUpdate();

        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Fills the description of the given object from its row. The AppException catch comes first,
     * so "Objekt existiert nicht." from loadInto reaches the caller unchanged instead of being
     * logged and replaced by the portal message.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            loadInto(db.getConnection(), (CustomerCategory) obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * exists becomes true for any row returned, but bez is copied only when that row's objid
     * equals the index. With no row the object keeps its fields and an AppException is thrown
     * after the statement is closed.
     */
    private static void loadInto(Connection connection, CustomerCategory c)
            throws SQLException, AppException {

        String sql = "select objid,bez from "
                + AppState.getInstance().getTablePrefix() + "dict_kundenkat"
                + "  where objid = " + c.getIndex();

        Statement statement = connection.createStatement();
        boolean exists = false;
        try {

        ResultSet resultSet = statement.executeQuery(sql);


        while (resultSet.next()) {
            if (resultSet.getInt("objid") == c.getIndex()) {
                c.setDescription(resultSet.getString("bez"));
            }
            exists = true;
        }

        } finally {
            statement.close();
        }

        if (!exists) throw new AppException("Objekt existiert nicht.");
    }

    /**
     * Unlike load, a missing id is not an error: queryById returns null and findById passes that
     * null to the caller.
     */
    public static CustomerCategory findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static CustomerCategory queryById(Connection connection, int id)
            throws SQLException {

        String sql = "select objid,bez from "
                + AppState.getInstance().getTablePrefix() + "dict_kundenkat"
                + "  where objid = " + id;

        Statement statement = connection.createStatement();
        CustomerCategory result = null;
        try {

        ResultSet resultSet = statement.executeQuery(sql);


        // Each row replaces the previous object, so the last row read wins. The index comes from
        // the id argument, not from the result set.
        while (resultSet.next()) {

            result = new CustomerCategory();
            result.setIndex(id);
            result.setDescription(resultSet.getString("bez"));
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Builds " order by ..." from the dispatcher's sort columns, giving one direction to all of
     * them, and returns "" when there are none. Example, ascending with bez and -5: " order by bez
     * ASC,length(objnummer) ASC,objnummer ASC".
     */
    private static String orderClause(int variant) {
        String result = null;

        String sep = TableDispatcher.isSortAscending("dict_kundenkat", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List rows = TableDispatcher.getSortColumns("dict_kundenkat", variant);

        for (Iterator it = rows.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();

            String column = spec.getColumnId();
            if (column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                // Sorting on the length first orders objnummer values by length and only then by
                // text, so "9" comes before "10".
                column = "length(objnummer)" + sep + "objnummer";
            } 

            if (result == null) {
                result = column;
            } else {
                result += sep + column;
            }
        }

        if (result == null) return ""; 
        String orderString = " order by ";
        result = orderString + result;

        if (TableDispatcher.isSortAscending("dict_kundenkat", variant)) return result + " ASC"; 
        else return result + " DESC"; 
    }

    /**
     * Adds the description of each cached row in bez order, after any items already in the box.
     * Because it reads through getAll, it can trigger one database load.
     */
    public static void fillComboBox(JComboBox comboBox) throws AppException {
        List list = getAll();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CustomerCategory customerstatus = (CustomerCategory) it.next();
            comboBox.addItem(customerstatus.getDescription());
        }
    }

    /**
     * Loads once, then returns the same list object on every call until clearCache. If loadAll
     * throws, cache stays null and the next call tries again.
     */
    public static List getAll() throws AppException {
        if (cache == null) cache = loadAll();
        return cache;
    }

   
    public static void clearCache() {
        cache = null;
    }

    /**
     * Follows the same error pattern as the other database methods, but its report carries only
     * the exception text.
     */
    private static List loadAll() throws AppException {

        Database db = Database.getInstance();
        try {
            return selectAll(db.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Reads every row in bez order into new CustomerCategory objects with index and description
     * set. An empty table gives an empty list, not null.
     */
    private static List selectAll(Connection connection) throws SQLException {

        List result = new ArrayList();

        String sql = "select objid,bez from "
                + AppState.getInstance().getTablePrefix() + "dict_kundenkat"
                + "  order by bez";

        Statement statement = connection.createStatement();
        try {

        ResultSet resultSet = statement.executeQuery(sql);

        while (resultSet.next()) {

            CustomerCategory row = new CustomerCategory();
            row.setIndex(resultSet.getInt("objid"));
            row.setDescription(resultSet.getString("bez"));

            result.add(row);
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Throws any Throwable without declaring it: T is erased at runtime, so the cast is unchecked
     * and the original exception, checked or not, leaves as is. The method never returns; its
     * RuntimeException return type only lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e)
            throws T {
        throw (T) e;
    }
}
