/*
 * Stores and queries cash accounts in the geldkonto table, prefixed with the application's table
 * prefix, as CashAccount objects. Each public database method takes a connection from the Database
 * singleton, passes it to a private helper that runs one statement, and calls cleanup in a finally
 * block. Failures are printed, reported through reportTcpError with the inputs, and become an
 * AppException with a user-facing message. search builds its query from the column and sort
 * settings TableDispatcher keeps for a variant. getAll serves a lazily loaded static list that
 * search, save, update and delete all clear.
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
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.CashAccount;
import obviza.db.mapping.DefinitionColumnMapper;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class AccountRepository {
    private static final List allColumns = Arrays.asList(new String[] { "objid", "objnummer", "bez", "beschreibung", "def" });
    /**
     * objid always heads the selected column list, so every search result carries its key whatever
     * columns the variant shows.
     */
    private static final List keyColumns = Arrays.asList(new String[] { "objid" });
    /**
     * Result of loadAll shared by getAll, findByName and fillComboBox; null means not loaded yet
     * or cleared, and the next getAll refills it.
     */
    private static List cache = null;

    /**
     * Returns one CashAccount per row matching all conditions, ordered and capped per the variant
     * and maxResults; each object is filled only from the selected columns.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        // Dropping the cached list here means the next getAll rereads the whole table.
        clearCache();
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return searchRows(connection, variant, conditions, maxResults);
        }
        catch (Exception e) {
            e.printStackTrace();
            // The report holds the variant, conditions and cap next to the exception text, while
            // the caller only receives the generic message below.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            // Runs after success and failure alike, including after the AppException above is
            // thrown.
            db.cleanup();
        }
    }    

    private static List searchRows(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        List result = new ArrayList();
        List columns = selectColumns(variant);
        // For a variant showing bez sorted ascending with a cap of 50 this gives select objid,bez
        // from the prefixed geldkonto, then the where clause, then order by bez ASC limit 51;
        // conditions go in as the SQL fragments they are.
        String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "geldkonto" + " " + buildWhere(conditions) + buildOrderBy(variant) + buildLimit(maxResults);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            CashAccount account = new CashAccount();
            for (Iterator i = columns.iterator(); i.hasNext(); ) {
                String column = (String)i.next();
                // The mapper receives the entry from columns, so a date column arrives as the code
                // -6 or -7 rather than as createdt or updatedt.
                DefinitionColumnMapper.readColumn(account, column, rs);
            }
            result.add(account);
        }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Builds the column-code list for a variant: objid first, then each displayed code in display
     * order.
     */
    private static List selectColumns(int variant) {
        List columns = new ArrayList(keyColumns);
        List specs = TableDispatcher.getColumns("geldkonto", variant);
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
            // Skipping codes already present keeps each column once, e.g. codes bez, -1, -2 yield
            // objid, bez, -6, and a variant listing objid itself does not add it twice.
            if (!columns.contains(code))
                columns.add(code);
        }
        return columns;
    }

    /**
     * Turns codes into the comma-separated select list: -6, -7 and -5 become createdt, updatedt
     * and objnummer, and any other code is used as the column name itself; e.g. objid, -5, -6
     * gives objid,objnummer,createdt.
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
     * Joins the condition fragments with and under one where, e.g. entries a=1 and b=2 give where
     * a=1 and b=2; null or an empty list yields an empty string, so the query is unfiltered.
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
     * Zero or a negative cap adds no limit clause; otherwise one row more than asked is fetched,
     * e.g. 50 gives limit 51.
     */
    private static String buildLimit(int maxResults) {
        if (maxResults <= 0)
            return "";
        maxResults++;
        return " limit " + maxResults;
    }

    /**
     * Inserts the account as a new row, writes the generated objid back into it and returns that
     * id; any id already on the object is not used by the insert.
     */
    public static int save(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            CashAccount account = (CashAccount)obj;
            int id = insertRow(connection, account);
            account.setId(id);
            // The cached list no longer matches the table, so it is dropped before returning.
            clearCache();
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

    /**
     * Declares no checked exception: anything thrown inside, including an SQLException, leaves
     * through rethrow unchanged and is caught by the Exception handler in save.
     */
    private static int insertRow(Connection connection, CashAccount account) {
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "geldkonto" + "(objnummer,bez,beschreibung,def) values (?,?,?,?)";
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setString(1, account.getNumber());
            statement.setString(2, account.getName());
            statement.setString(3, account.getDescription());
            // The standard flag is stored in def as a boolean.
            statement.setBoolean(4, account.isStandard());
            statement.executeUpdate();
            ResultSet generatedKeys = statement.getGeneratedKeys();
            int id = 0;
            if (generatedKeys.next())
                id = generatedKeys.getInt(1);
            // A driver that returns no generated key leaves id at 0, which is raised as a failed
            // insert instead of being stored on the account.
            if (id == 0)
                throw new Exception("insert into geldkonto: objid ist 0.");
            return id;
            } finally {
                statement.close();
            }
        }
        catch (Throwable thrown) {
            // rethrow always throws, so this throw never runs; it only lets the compiler see that
            // the method cannot fall through.
            throw rethrow(thrown);
        }
    }

    /**
     * Overwrites objnummer, bez, beschreibung and def of the row with the account's objid; if no
     * row has that id, nothing changes and no error is raised.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            CashAccount account = (CashAccount)obj;
            updateRow(connection, account);
            clearCache();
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

    private static void updateRow(Connection connection, CashAccount account) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "geldkonto" + " set objnummer=?,bez=?,beschreibung=?,def=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setString(1, account.getNumber());
        statement.setString(2, account.getName());
        statement.setString(3, account.getDescription());
        statement.setBoolean(4, account.isStandard());
        statement.setInt(5, account.getId());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes the row with the account's objid and drops the cache; an id with no row deletes
     * nothing and raises no error.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            CashAccount account = (CashAccount)obj;
            deleteRow(connection, account);
            clearCache();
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

    private static void deleteRow(Connection connection, CashAccount account) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "geldkonto" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, account.getId());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Fills an existing account from the row whose objid it already carries.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            CashAccount account = (CashAccount)obj;
            loadRow(connection, account);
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

    private static void loadRow(Connection connection, CashAccount account) throws SQLException, AppException {
        String sql = "select objid,objnummer,bez,beschreibung,def from " + AppState.getInstance().getTablePrefix() + "geldkonto" + "  where objid = " + account.getId();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // Fields are copied only from a row whose objid equals the id, yet any returned row
            // marks the object as found.
            if (rs.getInt("objid") == account.getId()) {
                account.setNumber(rs.getString("objnummer"));
                account.setName(rs.getString("bez"));
                account.setDescription(rs.getString("beschreibung"));
                account.setStandard(rs.getBoolean("def"));
            }
            found = true;
        }
        // An empty result, e.g. for an account deleted meanwhile, raises Objekt existiert nicht.
        if (!found)
            throw new AppException("Objekt existiert nicht.");
        } finally {
            statement.close();
        }
    }

    /**
     * Returns a new account for the id, or null when no row matches; unlike load it raises no
     * not-found error.
     */
    public static CashAccount findById(int id) throws AppException {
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

    private static CashAccount findRowById(Connection connection, int id) throws SQLException {
        String sql = "select objid,objnummer,bez,beschreibung,def from " + AppState.getInstance().getTablePrefix() + "geldkonto" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        CashAccount account = null;
        try {
        ResultSet rs = statement.executeQuery(sql);
        // Each row replaces the previous object, so the last row read wins; with no row, account
        // stays null.
        while (rs.next()) {
            account = new CashAccount();
            account.setId(id);
            account.setNumber(rs.getString("objnummer"));
            account.setName(rs.getString("bez"));
            account.setDescription(rs.getString("beschreibung"));
            account.setStandard(rs.getBoolean("def"));
        }
        } finally {
            statement.close();
        }
        return account;
    }

    /**
     * Builds the order by clause from the variant's sort columns with one direction for all. Code
     * -5 expands to length then value, so numbers sort by length before text, e.g. ascending 9
     * before 10. With sort codes -5 and bez ascending the result is order by length(objnummer)
     * ASC,objnummer ASC,bez ASC.
     */
    private static String buildOrderBy(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("geldkonto", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator i = TableDispatcher.getSortColumns("geldkonto", variant).iterator(); i.hasNext(); ) {
            ColumnSpec column = (ColumnSpec)i.next();
            String code = column.getCode();
            // Both creation codes sort by createdt and both update codes by updatedt; any other
            // code is used as a column name as is.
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
        // No sort columns leave the query without an order by clause.
        if (order == null)
            return "";
        if (TableDispatcher.isSortAscending("geldkonto", variant))
            order = " order by " + order + " ASC";
        else
            order = " order by " + order + " DESC";
        return order;
    }

    /**
     * Appends each cached account's name to the combo in bez order; items already in the combo
     * stay, and a failed load propagates as AppException.
     */
    public static void fillComboBox(JComboBox combo) throws AppException {
        for (Iterator iterator = getAll().iterator(); iterator.hasNext();) {
            CashAccount account = (CashAccount)iterator.next();
            combo.addItem(account.getName());
        }
    }

    /**
     * Loads all accounts on first use, then returns the same list object until clearCache, so
     * every caller shares it and a change to it is seen by later calls.
     */
    public static List getAll() throws AppException {
        if (cache == null)
            cache = loadAll();
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    /**
     * Reads the whole table for the cache, with the same connection, cleanup and error handling as
     * the other public methods.
     */
    private static List loadAll() throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return selectAll(connection);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static List selectAll(Connection connection) throws SQLException {
        List result = new ArrayList();
        // Ordering by bez fixes the order of getAll and the combo entries, and which of two
        // equally named accounts findByName returns.
        String sql = "select objid,objnummer,bez,beschreibung,def from " + AppState.getInstance().getTablePrefix() + "geldkonto" + "  order by bez";
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            CashAccount account = new CashAccount();
            account.setId(rs.getInt("objid"));
            account.setNumber(rs.getString("objnummer"));
            account.setName(rs.getString("bez"));
            account.setDescription(rs.getString("beschreibung"));
            account.setStandard(rs.getBoolean("def"));
            result.add(account);
        }
        } finally {
            statement.close();
        }
        return result;
    }

    /**
     * Compares names exactly against the cached list and returns the first hit in bez order; an
     * absent name raises an AppException.
     */
    public static CashAccount findByName(String name) throws AppException {
        for (Iterator i = getAll().iterator(); i.hasNext();) {
            CashAccount account = (CashAccount)i.next();
            if (account.getName().equals(name))
                return account;
        }
        throw new AppException("Das Objekt mit der Bezeichnung \"" + name + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same exception object is thrown as is,
        // checked or not.
        throw (T) thrown;
    }
}
