/*
 * Reads and writes rows of the prefixed dict_kat_zeitkonto table, each with an objid key, a kat
 * label and a def flag, and maps them onto TimeAccountCategory objects. Each method that touches
 * the database takes the shared Database instance, runs one private JDBC helper on its connection
 * and calls db.cleanup() in finally. Other failures are printed, reported with their inputs
 * through AppState.reportTcpError, and turned into an AppException with a user message. search
 * assembles a select from TableDispatcher's columns, sort columns and direction for a variant.
 * getAll keeps one static list of all rows, ordered by kat, which search, save, update and delete
 * drop through clearCache.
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
import obviza.db.mapping.CategoryLinkColumnAccessor;
import obviza.dictionary.TimeAccountCategory;
import obviza.dict.TableDispatcher;

public class TimeAccountCategoryDao {

    private static final List ALL_COLUMNS = Arrays.asList(
            "objid", "kat", "def");

    /**
     * Seed of every list from columns(), so search always selects objid, kat and def. Dispatcher
     * columns with those same names are skipped as duplicates.
     */
    private static final List DEFAULT_COLUMNS = Arrays.asList(
            "objid", "kat", "def");

    /**
     * Result of loadAll, shared by all callers because it is static. It is null until getAll first
     * needs it and again after every clearCache.
     */
    private static List cache = null;

    /**
     * Drops the cache before querying, so the next getAll reads the table again. The rows returned
     * are new TimeAccountCategory objects, separate from the cached list.
     */
    public static List search(int variant, List conditions, int maxRows)
            throws AppException {
        clearCache();
        Database db = Database.getInstance();
        try {
            return queryRows(db.getConnection(), variant, conditions, maxRows);
        } catch (Exception e) {
            e.printStackTrace();
            // The report adds the variant, the conditions and the row limit to the exception text;
            // the user sees only the fixed message.
            AppState.getInstance().reportTcpError(
                    e.toString() + "\nvariante=" + variant + "\nbedingungen="
                            + conditions + "\nmaxres=" + maxRows);
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on both the normal and the error path. The statement in queryRows has already
            // been closed by then.
            db.cleanup();
        }
    }

    private static List queryRows(Connection connection, int variant,
            List conditions, int maxRows) throws SQLException {

        List result = new ArrayList();

        List columns = columns(variant);

        // Example: a variant listing column -3 and sorting by kat descending, conditions ["def=1"]
        // and maxRows 10 give "select objid,kat,def,updatedt from <prefix>dict_kat_zeitkonto where
        // def=1 order by kat DESC limit 11".
        String sql = "select " + joinColumns(columns) + " from "
                + AppState.getInstance().getTablePrefix() + "dict_kat_zeitkonto"
                + " " + whereClause(conditions) + orderClause(variant)
                + limitClause(maxRows);

        Statement statement = connection.createStatement();
        // Under JDBC, closing the statement in finally also closes its ResultSet, even if reading
        // a row throws.
        try {

        ResultSet resultSet = statement.executeQuery(sql);

        while (resultSet.next()) {
            TimeAccountCategory row = new TimeAccountCategory();

            // Every row gets every listed column in select order. The accessor receives the codes
            // from columns(), such as "-7", not the SQL name "updatedt" used in the select.
            for (Iterator it = columns.iterator(); it.hasNext();) {
                String column = (String) it.next();

                CategoryLinkColumnAccessor.setColumn(row, column, resultSet);
            }

            result.add(row);
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Starts from objid, kat and def, then appends each dispatcher column once, in order. Example:
     * ids "kat", "-4", "-3" give objid, kat, def, -7, since kat is already present and -3 folds
     * into the -7 already added.
     */
    private static List columns(int variant) {

        List result = new ArrayList(DEFAULT_COLUMNS);

        List rows = TableDispatcher.getColumns("dict_kat_zeitkonto", variant);

        for (Iterator it = rows.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();

            // Creation and update codes are folded into -6 (createdt) and -7 (updatedt)
            String columnNummer = spec.getColumnId();
            if (columnNummer.equals("-1") || columnNummer.equals("-2")) {
                columnNummer = "-6";
            } else if (columnNummer.equals("-3") || columnNummer.equals("-4")) {
                columnNummer = "-7";
            }

            // The contains check stops a column from being selected twice when several ids fold
            // into one code or repeat a default column.
            if (!result.contains(columnNummer)) {
                result.add(columnNummer);
            }
        }

        return result;
    }

    /**
     * Writes the code list as a comma list of SQL names. -6, -7 and -5 become createdt, updatedt
     * and objnummer; every other entry is copied as written. Example: objid, kat, -6 gives
     * "objid,kat,createdt".
     */
    private static String joinColumns(List columns) {
        String result = "";

        for (Iterator it = columns.iterator(); it.hasNext();) {
            String column = (String) it.next();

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
     * Joins raw SQL conditions with " and " behind one "where", inserting each entry unchanged.
     * Example: "def=1", "kat like 'U%'" give "where def=1 and kat like 'U%'". A null or empty list
     * gives "" and so no filter.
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

    /**
     * Zero or negative means no limit. Example: 10 gives " limit 11", so getting 11 rows shows
     * that more than 10 matched.
     */
    private static String limitClause(int maxRows) {

        if (maxRows <= 0) return "";

        // one row more than requested
        maxRows++;

        return " limit " + maxRows;
    }

    /**
     * Inserts kat and def, ignoring any index already on the object. It then stores the generated
     * objid back with setIndex, clears the cache and returns that key.
     */
    public static int save(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();

            TimeAccountCategory t = (TimeAccountCategory) obj;

            int dictKey = insert(connection, t);

            t.setIndex(dictKey);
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
     * Declares no checked exceptions: JDBC errors and the zero-key exception pass unchanged
     * through rethrow to save's catch. The key check and the return sit inside the inner try, so
     * the statement is closed on both paths.
     */
    private static int insert(Connection connection, TimeAccountCategory t) {

        try {

            PreparedStatement preparedStatement = connection
                    .prepareStatement(
                            "insert into "
                                    + AppState.getInstance().getTablePrefix()
                                    + "dict_kat_zeitkonto"
                                    + "(kat,def) values (?,?)",
                            Statement.RETURN_GENERATED_KEYS);
            try {

            preparedStatement.setString(1, t.getLabel());
            // def is bound with setBoolean and read back with getBoolean in loadInto, queryById
            // and selectAll.
            preparedStatement.setBoolean(2, t.isDefault());

            preparedStatement.executeUpdate();

            ResultSet generatedKeys = preparedStatement.getGeneratedKeys();

            int key = 0;
            if (generatedKeys.next()) {
                key = generatedKeys.getInt(1);
            }

            // A key of 0 is treated as failure, so save never stores 0 as an index.
            if (key == 0) {
                throw new Exception(
                        "insert into dict_kat_zeitkonto: objid ist 0.");
            }

            return key;

            } finally {
                preparedStatement.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes kat and def to the row whose objid equals getIndex(). If no row has that key, nothing
     * changes and no error is raised. The cache is cleared only on success.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            updateRow(db.getConnection(), (TimeAccountCategory) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, TimeAccountCategory t)
            throws SQLException {

        PreparedStatement preparedStatement = connection
                .prepareStatement("update "
                        + AppState.getInstance().getTablePrefix()
                        + "dict_kat_zeitkonto"
                        + " set kat=?,def=? where objid=?");
        try {

        preparedStatement.setString(1, t.getLabel());
        preparedStatement.setBoolean(2, t.isDefault());
        preparedStatement.setInt(3, t.getIndex());

        preparedStatement.executeUpdate();

        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Deletes by getIndex() and clears the cache on success; a key that no row has removes
     * nothing, without error. Its failure text is fixed rather than looked up through Messages.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            deleteRow(db.getConnection(), (TimeAccountCategory) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, TimeAccountCategory t)
            throws SQLException {

        PreparedStatement preparedStatement = connection
                .prepareStatement("delete from "
                        + AppState.getInstance().getTablePrefix()
                        + "dict_kat_zeitkonto"
                        + " where objid=?");
        try {

        preparedStatement.setInt(1, t.getIndex());

        preparedStatement.executeUpdate();

        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Copies kat and def into the given object. AppException is caught first and rethrown as is,
     * so "Objekt existiert nicht." is not logged or replaced by the portal message.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            loadInto(db.getConnection(), (TimeAccountCategory) obj);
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
     * exists turns true for any row, while the fields are copied only when objid matches the
     * index. The not-found AppException is thrown inside the try, so finally still closes the
     * statement before it leaves.
     */
    private static void loadInto(Connection connection, TimeAccountCategory t)
            throws SQLException, AppException {

        String sql = "select objid,kat,def from "
                + AppState.getInstance().getTablePrefix() + "dict_kat_zeitkonto"
                + "  where objid = " + t.getIndex();

        Statement statement = connection.createStatement();
        try {

        ResultSet resultSet = statement.executeQuery(sql);

        boolean exists = false;

        while (resultSet.next()) {
            if (resultSet.getInt("objid") == t.getIndex()) {
                t.setLabel(resultSet.getString("kat"));
                t.setDefault(resultSet.getBoolean("def"));
            }
            exists = true;
        }

        if (!exists) throw new AppException("Objekt existiert nicht.");

        } finally {
            statement.close();
        }
    }

    /**
     * A missing id is not an error here: queryById returns null and findById hands that null to
     * the caller.
     */
    public static TimeAccountCategory findById(int id) throws AppException {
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

    private static TimeAccountCategory queryById(Connection connection, int id)
            throws SQLException {

        String sql = "select objid,kat,def from "
                + AppState.getInstance().getTablePrefix() + "dict_kat_zeitkonto"
                + "  where objid = " + id;

        Statement statement = connection.createStatement();
        TimeAccountCategory result = null;
        try {

        ResultSet resultSet = statement.executeQuery(sql);


        // A later row would overwrite the object from an earlier one. The index is set from the id
        // argument, not read from the row.
        while (resultSet.next()) {

            result = new TimeAccountCategory();
            result.setIndex(id);
            result.setLabel(resultSet.getString("kat"));
            result.setDefault(resultSet.getBoolean("def"));
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Gives all sort columns one direction and returns "" when the dispatcher lists none. Example,
     * descending with -5 and kat: " order by length(objnummer) DESC,objnummer DESC,kat DESC".
     */
    private static String orderClause(int variant) {
        String result = null;

        String sep = TableDispatcher.isSortAscending("dict_kat_zeitkonto", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List rows = TableDispatcher.getSortColumns("dict_kat_zeitkonto", variant);

        for (Iterator it = rows.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec) it.next();

            String column = spec.getColumnId();
            if (column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                // Ordering by length before text puts shorter objnummer values first, so "9" sorts
                // ahead of "10".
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

        if (TableDispatcher.isSortAscending("dict_kat_zeitkonto", variant)) 
            result += " ASC"; 
        else result += " DESC"; 

        return result;
    }

    /**
     * Appends the label of each cached row in kat order, keeping any items already in the box. Its
     * getAll call can cause one database load.
     */
    public static void fillComboBox(JComboBox comboBox) throws AppException {
        List list = getAll();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TimeAccountCategory timeaccountcategory = (TimeAccountCategory) it.next();
            comboBox.addItem(timeaccountcategory.getLabel());
        }
    }

    /**
     * Loads once and then returns the same list object until clearCache. A failed load leaves
     * cache null, so the next call retries.
     */
    public static List getAll() throws AppException {
        if (cache == null) cache = loadAll();
        return cache;
    }

   
    public static void clearCache() {
        cache = null;
    }

    /**
     * Uses the shared error pattern, but its report holds only the exception text.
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
     * Reads all rows ordered by kat into new objects with index, label and flag set. An empty
     * table gives an empty list.
     */
    private static List selectAll(Connection connection) throws SQLException {

        List result = new ArrayList();

        String sql = "select objid,kat,def from "
                + AppState.getInstance().getTablePrefix() + "dict_kat_zeitkonto"
                + "  order by kat";

        Statement statement = connection.createStatement();
        try {

        ResultSet resultSet = statement.executeQuery(sql);

        while (resultSet.next()) {

            TimeAccountCategory row = new TimeAccountCategory();
            row.setIndex(resultSet.getInt("objid"));
            row.setLabel(resultSet.getString("kat"));
            row.setDefault(resultSet.getBoolean("def"));

            result.add(row);
        }

        } finally {
            statement.close();
        }

        return result;
    }

    /**
     * Rethrows any Throwable undeclared: T is erased, so the unchecked cast leaves the original
     * exception untouched. It never returns normally; the return type exists so callers can write
     * "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e)
            throws T {
        throw (T) e;
    }
}
