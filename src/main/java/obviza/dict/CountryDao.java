/*
 * Reads and writes the country dictionary table, which is the configured table prefix plus
 * "dict_land", with the columns objid, bez and def. Each public entry point takes a connection
 * from the Database singleton and hands it to a private helper that runs the SQL. Any failure is
 * printed, reported through AppState and rethrown as an AppException with a user message, and
 * database.cleanup() runs in every case. A static list caches all rows for getAll and
 * fillComboBox. insert, update and delete reset that cache after they succeed, and search resets
 * it before it queries. search builds its select, order and limit clauses from column specs that
 * TableDispatcher supplies for a variant.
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
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.CountryOption;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ArticleRowAccessor;

public class CountryDao {
    private static final List defaultColumns = Arrays.asList(new String[] { "objid",
            "bez", "def" });
    /**
     * Seeds every select list so that objid always comes first, whatever columns the variant asks
     * for.
     */
    private static final List objidColumns = Arrays.asList(new String[] { "objid" });
    /**
     * Stays null until getAll loads it, and goes back to null through clearCache, so the next
     * getAll reads the table again.
     */
    private static List cache = null;

    /**
     * Returns CountryOption rows that hold only the columns configured for variante. The condition
     * strings in bedingungen are joined with "and", and a positive maxres caps the row count.
     * Because the cache is cleared first, a later getAll will re-read the table even if this query
     * fails.
     */
    public static List search(int variante, List bedingungen, int maxres)
            throws AppException {
        clearCache();
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return queryRows(connection, variante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante="
                    + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static List queryRows(Connection connection, int variante,
                                  List bedingungen, int maxres) throws SQLException {

        List list = new ArrayList();

        List selectColumns = buildSelectColumns(variante);

        // For example, variant columns [bez] with sort [bez] ascending, no conditions and maxres
        // 10 give "select objid,bez from <prefix>dict_land  order by bez ASC limit 11".
        String sql = // select
                "select " + joinColumns(selectColumns) +
                        " from " + AppState.getInstance().getTablePrefix() + "dict_land" + " " +
                        // where
                        buildWhereClause(bedingungen) +
                        // order by
                        buildOrderClause(variante) +
                        // limit
                        buildLimitClause(maxres);

        Statement stmt = connection.createStatement();
        try {

        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            CountryOption obj = new CountryOption();
            for (Iterator it = selectColumns.iterator(); it.hasNext(); ) {
                String col = (String) it.next();
                // Passes the list key, such as "-6", rather than the SQL name that joinColumns
                // substituted, so the accessor must understand these negative keys.
                ArticleRowAccessor.setFromResultSet(obj, col, rs);
            }
            list.add(obj);
        }
        } finally {
            stmt.close();
        }
        return list;
    }

    /**
     * Maps the dispatcher keys -1 and -2 to -6, and -3 and -4 to -7. Any other key, including -5,
     * is kept as it is. For example, [bez, -1, -2, -3] becomes [objid, bez, -6, -7].
     */
    private static List buildSelectColumns(int variante) {

        List list = new ArrayList(objidColumns);
        List rows = TableDispatcher.getColumns("dict_land", variante);
        for (Iterator it = rows.iterator(); it.hasNext(); ) {
            ColumnSpec f = (ColumnSpec) it.next();
            String key = f.getKey();
            if (key.equals("-1") || key.equals("-2")) {
                key = "-6";
            } else {
                if (key.equals("-3") || key.equals("-4")) {
                    key = "-7";
                }
            }
            // Drops duplicates, which arise when two keys collapse to the same code or when objid
            // is listed again, so that no column is selected twice.
            if (!list.contains(key))
                list.add(key);
        }
        return list;
    }

    /**
     * Builds the comma-separated select list and swaps in real column names for the special codes.
     * For example, [objid, -6, -5] gives "objid,createdt,objnummer", and an empty list gives "".
     */
    private static String joinColumns(List list) {
        String str = "";
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            String col = (String) it.next();
            // An empty accumulated string marks the first column, so no comma comes before it.
            if (!str.isEmpty())
                str += ",";
            // correction for special columns
            if (col.equals("-6")) {
                col = "createdt";
            } else {
                if (col.equals("-7")) {
                    col = "updatedt";
                } else {
                    if (col.equals("-5")) {
                        col = "objnummer";
                    }
                }
            }
            str += col;
        }
        return str;

    }

    /**
     * Returns "" for a null or empty list. Otherwise the conditions are inserted verbatim, for
     * example ["bez='X'", "def=1"] becomes "where bez='X' and def=1".
     */
    private static String buildWhereClause(List list) {
        String where = null;
        if (list == null || list.isEmpty())
            return "";
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            String cond = (String) it.next();
            if (where == null)
                where = cond;
            else
                where += " and " + cond;
        }
        if (where != null)
            where = "where " + where;
        return where;
    }

    /**
     * A maxres of zero or less means no limit. A positive value asks for one row more than maxres,
     * so 10 becomes " limit 11".
     */
    private static String buildLimitClause(int maxres) {
        if (maxres <= 0)
            return "";
        maxres++;
        return " limit " + maxres;
    }

    /**
     * Casts obj to CountryOption, and a wrong type is reported like any other failure. The
     * generated objid is written back into the object before the cache is cleared, and the same id
     * is returned.
     */
    public static int insert(DataRow obj) throws AppException {
        int generatedId = 0;
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            CountryOption country = (CountryOption) obj;
            generatedId = insertRow(connection, country);
            country.setId(generatedId);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Translator.Messages
                    .translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
        return generatedId;
    }

    /**
     * Only bez and def are written, and the database assigns objid.
     */
    private static int insertRow(Connection connection,
                                 CountryOption obj) throws Exception {
        String query = "insert into " + AppState.getInstance().getTablePrefix() + "dict_land" +
                "(bez,def) values (?,?)";
        PreparedStatement stmt = connection.prepareStatement(query,
                Statement.RETURN_GENERATED_KEYS);
        int id = 0;
        try {
        stmt.setString(1, obj.getDescription());
        stmt.setBoolean(2, obj.isDefault());

        stmt.executeUpdate();
        ResultSet generatedKeys = stmt.getGeneratedKeys();
        if (generatedKeys.next()) {
            id = generatedKeys.getInt(1);
        }
        } finally {
            stmt.close();
        }
        // A zero id means no generated key came back. That case becomes an exception, which insert
        // turns into the save-failed AppException.
        if (id == 0)
            throw new Exception("insert into dict_land: objid ist 0.");
        return id;
    }

    /**
     * Overwrites bez and def of the row whose objid equals obj.getId(), then clears the cache.
     */
    public static void update(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            updateRow(connection, (CountryOption) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Translator.Messages
                    .translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    private static void updateRow(Connection connection,
                                  CountryOption obj) throws SQLException {
        String query = "update " + AppState.getInstance().getTablePrefix() + "dict_land" +
                " set bez=?,def=? where objid=?";
        PreparedStatement stmt = connection.prepareStatement(query);
        try {
        stmt.setString(1, obj.getDescription());
        stmt.setBoolean(2, obj.isDefault());
        stmt.setInt(3, obj.getId());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Removes the row whose objid equals obj.getId(), then clears the cache. A failure gets its
     * own fixed delete message, not a translated one.
     */
    public static void delete(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            deleteRow(connection, (CountryOption) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(
                    "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            database.cleanup();
        }
    }

    private static void deleteRow(Connection connection,
                                  CountryOption obj) throws SQLException {
        String query = "delete from " + AppState.getInstance().getTablePrefix() + "dict_land" +
                " where objid=?";
        PreparedStatement stmt = connection.prepareStatement(query);
        try {
        stmt.setInt(1, obj.getId());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills the description and default flag of obj from the row with its id. The not-found
     * AppException from loadInto passes through unchanged, so callers see that message instead of
     * the generic unavailability text.
     */
    public static void load(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            loadInto(connection, (CountryOption) obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static void loadInto(Connection connection,
                                 CountryOption obj) throws SQLException, AppException {
        // The int id is joined straight into the SQL text rather than bound as a parameter.
        String query = "select objid,bez,def from " + AppState
                .getInstance().getTablePrefix() + "dict_land" +
                "  where objid = " + obj.getId();
        Statement stmt = connection.createStatement();
        boolean found = false;
        try {
        ResultSet rs = stmt.executeQuery(query);
        while (rs.next()) {
            // Fields are copied only when the objid matches, but found is set for any returned
            // row.
            if (rs.getInt("objid") == obj.getId()) {
                obj.setDescription(rs.getString("bez"));
                obj.setDefault(rs.getBoolean("def"));
            }
            found = true;
        }
        } finally {
            stmt.close();
        }
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
    }

    /**
     * Returns null when no row has this id, whereas load throws in that case.
     */
    public static CountryOption findById(int id) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return queryById(connection, id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static CountryOption queryById(
            Connection connection, int id) throws SQLException {

        String query = "select objid,bez,def" +
                " from " + AppState.getInstance().getTablePrefix() + "dict_land" +
                "  where objid = " + id;

        Statement stmt = connection.createStatement();
        CountryOption obj = null;
        try {
        ResultSet rs = stmt.executeQuery(query);
        // If several rows came back, the last one wins. objid is taken from the argument, not from
        // the row.
        while (rs.next()) {
            obj = new CountryOption();
            obj.setId(id);
            obj.setDescription(rs.getString("bez"));
            obj.setDefault(rs.getBoolean("def"));
        }
        } finally {
            stmt.close();
        }
        return obj;
    }

    /**
     * Maps -1 and -2 to createdt, and -3 and -4 to updatedt. The key -5 expands to
     * "length(objnummer)" followed by "objnummer", so shorter numbers sort first. For example,
     * ascending keys [-5, bez] give " order by length(objnummer) ASC,objnummer ASC,bez ASC".
     */
    private static String buildOrderClause(int variante) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("dict_land", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headers = TableDispatcher.getSortColumns("dict_land", variante);
        for (Iterator it = headers.iterator(); it.hasNext(); ) {
            ColumnSpec f = (ColumnSpec) it.next();
            String col = f.getKey();
            if (col.equals("-1") || col.equals("-2")) {
                col = "createdt";
            } else {
                if (col.equals("-3") || col.equals("-4")) {
                    col = "updatedt";
                } else {
                    if (col.equals("-5"))
                        col = "length(objnummer)" + sep + "objnummer";
                }
            }
            if (order == null) {
                order = col;
            } else {
                order = order + sep + col;
            }
        }
        // With no sort columns the clause is empty, and the query keeps the database's default
        // order.
        if (order == null)
            return "";
        if (TableDispatcher.isSortAscending("dict_land", variante)) {
            // The leading space is needed because the where clause ends without one.
            order = " order by " + order + " ASC";
        } else {
            order = " order by " + order + " DESC";
        }
        return order;
    }

    /**
     * Appends each description from the cached list in bez order. Items already in the combo box
     * are left in place.
     */
    public static void fillComboBox(JComboBox comboxbox) throws AppException {
        List alleLaender = getAll();
        for (Iterator it = alleLaender.iterator(); it.hasNext(); ) {
            CountryOption country = (CountryOption) it.next();
            comboxbox.addItem(country.getDescription());
        }
    }

    /**
     * Loads all rows once and returns the same list object until clearCache runs. If the fetch
     * fails, the cache stays null and the AppException propagates.
     */
    public static List getAll() throws AppException {
        if (cache == null)
            cache = fetchAll();
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    /**
     * Connects and reads every row for the cache, with the same error reporting and cleanup as the
     * other entry points.
     */
    private static List fetchAll() throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return queryAll(connection);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException(
                    "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    private static List queryAll(Connection connection) throws SQLException {
        List list = new ArrayList();

        // Sorting by bez gives the cache, and any combo box filled from it, alphabetical order by
        // description.
        String sql = // select
                "select objid,bez,def" +
                        " from " + AppState.getInstance().getTablePrefix() + "dict_land" +
                        "  order by bez";
        Statement stmt = connection.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next()) {
            CountryOption obj = new CountryOption();
            obj.setId(rs.getInt("objid"));
            obj.setDescription(rs.getString("bez"));
            obj.setDefault(rs.getBoolean("def"));
            list.add(obj);
        }
        } finally {
            stmt.close();
        }

        return list;
    }

}
