/*
 * Reads and writes rows of the language dictionary table dict_sprache, which is prefixed with the
 * application's table prefix and holds the id objid and the label bez. Every public method takes
 * the Database singleton, runs a private JDBC helper on its connection, and calls Database.cleanup
 * in finally. On failure it prints the stack trace, reports the exception and its arguments
 * through AppState.reportTcpError, and throws an AppException with a user message. search builds
 * its SQL from the column, sort and direction settings TableDispatcher holds for a table variant,
 * plus caller-supplied WHERE fragments. A static list caches the whole dictionary for getAll and
 * fillComboBox; search and each successful save, update and delete reset it so the next read
 * reloads.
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
import obviza.db.mapping.IdNameRowMapper;
import obviza.dictionary.LanguageEntry;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

/**
 * Data-access object for the language dictionary (table "dict_sprache").
 */
public class LanguageDao {
    private static final List columns = Arrays.asList("objid", "bez");
    private static final List baseColumns = Arrays.asList("objid");
    /**
     * Whole dictionary as returned by loadAll, shared by every caller of getAll. Null means not
     * loaded, and null is the only value clearCache writes.
     */
    private static List cache = null;

    /**
     * @param variant
     *            Tabellenvariante
     * @param conditions
     *            SQL-Bedingungen, die in der WHERE-Klausel mit "and" verbunden werden
     * @param maxResults
     *            maximale Anzahl Ergebnisse; ist sie positiv, werden höchstens
     *            (maxResults + 1) Zeilen abgefragt
     * @return Liste von den entsprechenden Objekten
     */
    public static List search(int variant, List conditions, int maxResults)
            throws AppException {
        // The cache is reset before the query runs, so the next getAll reloads even if this search
        // fails.
        clearCache();
        Database db = Database.getInstance();
        try {
            return runSearch(db.getConnection(), variant, conditions,
                    maxResults);
        }
        catch (Exception e) {
            e.printStackTrace();
            // The report carries the variant, the conditions and the limit, while the caller only
            // gets the generic AppException text and never the SQL error itself.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante="
                    + variant + "\nbedingungen=" + conditions + "\nmaxres="
                    + maxResults);
            throw new AppException(
                    "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // SELECT <columns> FROM <prefix>dict_sprache <where> <order by> <limit>: one
    // LanguageEntry per row, base column objid plus the columns of the table
    // variant, each filled by IdNameRowMapper.populate.
    private static List runSearch(Connection connection, int variant,
            List conditions, int maxResults) throws SQLException {
        List rows = new ArrayList();
        // columnList drives both the SELECT list and the population loop below, so each column
        // reaches the mapper under the code it was selected as, e.g. "-6" rather than "createdt",
        // in the same order as the SQL.
        List columnList = selectColumns(variant);

        // Example: variant columns bez and -1, sort column bez ascending, conditions ["bez like
        // 'D%'"] and maxResults 20 give: select objid,bez,createdt from <prefix>dict_sprache where
        // bez like 'D%' order by bez ASC limit 21.
        String sql = "select " + toColumnString(columnList) + " from "
                + AppState.getInstance().getTablePrefix() + "dict_sprache"
                + " " + whereClause(conditions) + orderClause(variant)
                + limitClause(maxResults);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            LanguageEntry entry = new LanguageEntry();
            Iterator i = columnList.iterator();
            while (i.hasNext()) {
                String column = (String) i.next();
                IdNameRowMapper.populate(entry, column, rs);
            }
            rows.add(entry);
        }
        } finally {
            // Closing the statement in finally also closes its result set under JDBC, including
            // when a column fails to map and the loop is left by an exception.
            statement.close();
        }
        return rows;
    }

    /**
     * @return the column names ("objid" first) to SELECT for the table variant; the
     *         variant's codes -1/-2 become -6 (createdt) and -3/-4 become -7 (updatedt).
     */
    private static List selectColumns(int variant) {
        // Starts from a copy because baseColumns comes from Arrays.asList, which cannot grow, and
        // the shared static list has to stay unchanged across calls.
        List columns = new ArrayList(baseColumns);
        List specs = TableDispatcher
                .getColumns("dict_sprache", variant);
        Iterator i = specs.iterator();
        while (i.hasNext()) {
            String name = ((ColumnSpec) i.next()).getName();
            // Example: variant specs bez, -2, -1, -3 give objid, bez, -6, -7. The second code that
            // collapses to -6 is dropped by the contains check, first-seen order is kept, and -5
            // passes through unchanged.
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            }
            else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    /**
     * Joins the column codes with commas into the SELECT list, replacing -6, -7 and -5 with
     * createdt, updatedt and objnummer; every other name is used verbatim. An empty list yields an
     * empty string.
     */
    private static String toColumnString(List columns) {
        String result = "";
        Iterator i = columns.iterator();
        while (i.hasNext()) {
            if (!result.isEmpty())
                result += ",";
            String name = (String) i.next();
            if (name.equals("-6"))
                name = "createdt";
            else if (name.equals("-7"))
                name = "updatedt";
            else if (name.equals("-5"))
                name = "objnummer";
            result += name;
        }
        return result;
    }

    // conditions are SQL fragments ANDed into one WHERE clause; no conditions
    // leaves it out.
    private static String whereClause(List conditions) {
        if (conditions == null || conditions.isEmpty())
            return "";
        String clause = null;
        Iterator i = conditions.iterator();
        while (i.hasNext()) {
            String cond = (String) i.next();
            // The first fragment opens the clause and each later one is joined with " and ", so
            // ["a=1", "b=2"] becomes "where a=1 and b=2". Fragments are inserted verbatim, without
            // parentheses.
            if (clause == null)
                clause = cond;
            else
                clause += " and " + cond;
        }
        if (clause != null)
            clause = "where " + clause;
        return clause;
    }

    // maxResults <= 0 means "no limit" (empty clause); otherwise one row more than
    // maxResults is requested.
    private static String limitClause(int maxResults) {
        // For example maxResults 20 requests 21 rows, so a result longer than maxResults shows
        // that more rows matched than were asked for.
        if (maxResults <= 0)
            return "";
        return " limit " + (maxResults + 1);
    }

    /**
     * @return the primary key of the saved object.
     */
    public static int save(DataRow p) throws AppException {
        Database db = Database.getInstance();
        // insertRow never returns 0, so a value that reaches the return below is always a
        // generated objid.
        int resultIndex = 0;
        try {
            Connection connection = db.getConnection();
            LanguageEntry entry = (LanguageEntry) p;
            resultIndex = insertRow(connection, entry);
            // The generated key is written back into the caller's object, because updateRow,
            // deleteRow and refreshRow all locate the row by this index.
            entry.setIndex(resultIndex);
            // Runs only after the insert succeeded; if an exception is thrown, the cache keeps its
            // previous contents.
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Messages
                    .get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return resultIndex;
    }

    // INSERT the single insertable column ("bez"); returns the generated objid,
    // which save writes back into the entry.
    private static int insertRow(final Connection connection,
            final LanguageEntry entry) {
        try {
            final PreparedStatement statement = connection.prepareStatement(
                    "insert into " + AppState.getInstance().getTablePrefix()
                            + "dict_sprache" + "(bez) values (?)",
                    Statement.RETURN_GENERATED_KEYS);
            try {

            // Only the label is bound; objid is left to the database to generate.
            statement.setString(1, entry.getLabel());

            statement.executeUpdate();

            final ResultSet keys = statement.getGeneratedKeys();
            int resultIndex = 0;

            if (keys.next()) {
                resultIndex = keys.getInt(1);
            }
            // A missing generated key and a key of 0 are treated alike. The exception goes through
            // the catch below and reaches save, which turns it into an AppException.
            if (resultIndex == 0) {
                throw new Exception("insert into dict_sprache"
                        + ": objid ist 0.");
            }
            return resultIndex;

            } finally {
                statement.close();
            }
        }
        catch (Throwable ex) {
            // JDBC's checked exceptions and the one thrown above leave this method unchanged and
            // undeclared, and save's catch of Exception receives them.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Writes the entry's label into the row with the entry's objid, then resets the cache. If no
     * row has that objid, executeUpdate changes nothing and no error is raised.
     */
    public static void update(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            updateRow(connection, (LanguageEntry) p);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(Messages
                    .get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db
                    .cleanup();
        }
    }

    private static void updateRow(final Connection connection,
            final LanguageEntry entry) throws SQLException {

        final PreparedStatement statement = connection.prepareStatement(
                "update " + AppState.getInstance().getTablePrefix()
                        + "dict_sprache" + " set bez=? where objid=?");
        try {

        statement.setString(1, entry.getLabel());
        // The entry must already carry its objid, set by save, findById, loadAll or a search
        // mapping; an index of 0 matches no row the insert accepts.
        statement.setInt(2, entry.getIndex());

        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes the row with the entry's objid and resets the cache. The Java object keeps its index
     * and label afterwards.
     */
    public static void delete(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            deleteRow(connection, (LanguageEntry) p);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(
                    "Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(final Connection connection,
            final LanguageEntry entry) throws SQLException {

        final PreparedStatement statement = connection.prepareStatement("delete from "
                + AppState.getInstance().getTablePrefix()
                + "dict_sprache" + " where objid=?");
        try {

        statement.setInt(1, entry.getIndex());

        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Reloads the label of an existing entry from the table into the same object; the cache is not
     * touched.
     */
    public static void refresh(DataRow p) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            refreshRow(connection, (LanguageEntry) p);
        }
        catch (AppException e) {
            // The not-found AppException from refreshRow is rethrown as it is instead of being
            // reported and replaced by the generic portal message.
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + p);
            throw new AppException(
                    "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void refreshRow(final Connection connection,
            final LanguageEntry entry) throws SQLException, AppException {
        // The int index is appended to the SQL text directly, so this query has no bind
        // parameters.
        String sql = "select objid,bez" + " from "
                + AppState.getInstance().getTablePrefix() + "dict_sprache"
                + " " + " where objid = " + entry.getIndex();

        final Statement statement = connection.createStatement();
        try {
        final ResultSet rs = statement.executeQuery(sql);

        boolean found = false;
        // found is set for any returned row, but the label is copied only when the row's objid
        // equals the entry's. With the WHERE on objid, both conditions hold for the same rows.
        while (rs.next()) {
            if (rs.getInt("objid") == entry.getIndex()) {
                entry.setLabel(rs.getString("bez"));
            }
            found = true;
        }
        // No row for this objid is reported as an AppException rather than leaving the entry as it
        // was.
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }

    /**
     * Looks up the language with the given primary key; null when no such language exists.
     */
    public static LanguageEntry findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            final Connection connection = db.getConnection();
            return findRowById(connection, id);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(
                    e.toString() + "\nid=" + id);
            throw new AppException(
                    "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // SELECT objid,bez ... WHERE objid = id: the last matching row, null when no
    // such language exists.
    private static LanguageEntry findRowById(final Connection connection,
            int id) throws SQLException {
        String sql = "select objid,bez" + " from "
                + AppState.getInstance().getTablePrefix() + "dict_sprache"
                + " " + " where objid = " + id;

        final Statement statement = connection.createStatement();
        LanguageEntry entry = null;
        try {
        final ResultSet rs = statement.executeQuery(sql);

        while (rs.next()) {
            entry = new LanguageEntry();
            // The index comes from the argument, not from the row; only bez is read from the
            // result set.
            entry.setIndex(id);
            entry.setLabel(rs.getString("bez"));
        }
        } finally {
            statement.close();
        }
        return entry;
    }

    /**
     * Builds the ORDER BY from the variant's sort columns, all sorted in one direction; codes
     * -1/-2 and -3/-4 become createdt and updatedt, and -5 expands to two keys. If there are no
     * sort columns, an empty string is returned.
     */
    private static String orderClause(int variant) {
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("dict_sprache", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        Iterator i = TableDispatcher
                .getSortColumns("dict_sprache", variant).iterator();
        while (i.hasNext()) {
            String name = ((ColumnSpec) i.next()).getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "createdt";
            }
            else if (name.equals("-3") || name.equals("-4")) {
                name = "updatedt";
            }
            else if (name.equals("-5")) {
                // Sorting by length before the text puts shorter objnummer values first, so digit
                // strings without leading zeros come out in numeric order, e.g. 9 before 10.
                name = "length(objnummer)" + sep + "objnummer";
            }
            // Example, ascending: sort columns bez then -1 join to "bez ASC,createdt", which the
            // step below completes to " order by bez ASC,createdt ASC".
            if (orderBy == null) {
                orderBy = name;
            }
            else {
                orderBy = orderBy + sep + name;
            }
        }

        if (orderBy == null)
            return "";

        // The last key gets its direction here, because the separator only follows keys that have
        // a successor.
        if (TableDispatcher.isSortAscending("dict_sprache", variant)) {
            orderBy = " order by " + orderBy + " ASC";
        }
        else {
            orderBy = " order by " + orderBy + " DESC";
        }
        return orderBy;
    }

    /**
     * Fills a combo box with the labels returned by {@link #getAll()}.
     */
    public static void fillComboBox(JComboBox combo) throws AppException {
        // Labels are appended to whatever the combo already holds, because the combo is not
        // cleared first. If the load fails, nothing is added before the AppException is thrown.
        Iterator i = getAll().iterator();
        while (i.hasNext()) {
            LanguageEntry item = (LanguageEntry) i.next();
            combo.addItem(item.getLabel());
        }
    }

    /**
     * All languages, loaded once and cached until {@link #clearCache()} (which search calls).
     */
    public static List getAll() throws AppException {
        // The first call after startup or after a reset loads from the database. Later calls
        // return the same list instance, so a change one caller makes to it is seen by every other
        // caller until the next reset.
        if (cache == null)
            cache = loadAll();
        return cache;
    }

    /**
     * Only drops the reference; nothing is reloaded until the next getAll.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Loads all languages (objid, bez) sorted by bez.
     */
    private static List loadAll() throws AppException {
        Database db = Database.getInstance();
        try {
            final Connection connection = db.getConnection();
            return loadAllRows(connection);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Only the exception text is reported, since this load takes no arguments.
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException(
                    "Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // SELECT objid,bez ... ORDER BY bez: the whole dictionary, one LanguageEntry per
    // row.
    private static List loadAllRows(final Connection connection)
            throws SQLException {
        List rows = new ArrayList();
        // Sorted by bez, so getAll and the combo box list the languages in label order.
        String sql = "select objid,bez" + " from "
                + AppState.getInstance().getTablePrefix() + "dict_sprache"
                + " " + " order by bez";

        final Statement statement = connection.createStatement();
        try {
        final ResultSet rs = statement.executeQuery(sql);

        while (rs.next()) {
            LanguageEntry entry = new LanguageEntry();
            entry.setIndex(rs.getInt("objid"));
            entry.setLabel(rs.getString("bez"));
            rows.add(entry);
        }
        } finally {
            statement.close();
        }
        return rows;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is passed on unchanged. At the call
        // site T is inferred as RuntimeException, which lets checked exceptions pass without a
        // throws clause. The RuntimeException return type only allows callers to write "throw
        // sneakyThrow(ex)"; the method never returns normally.
        throw (T) thrown;
    }
}
