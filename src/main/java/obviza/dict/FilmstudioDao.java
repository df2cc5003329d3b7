/*
 * Reads and writes rows of the bibl_dict_filmstudio table, whose name is prefixed with the
 * application's table prefix, and turns them into FilmStudio objects. Each public method takes a
 * connection from the Database singleton and passes it to a private helper that builds and runs
 * one SQL statement. It releases the connection in a finally block, and it logs failures and
 * rethrows them as AppException with a user message. search builds its select from
 * TableDispatcher's column and sort settings for a variant, while the fixed queries read only
 * objid and bez. A static list caches all rows for getAll and combo boxes, and every write and
 * every search empties it.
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

import obviza.core.DataRow;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.AppException;
import obviza.core.Translator.Messages;
import obviza.dictionary.FilmStudio;
import obviza.db.mapping.SubCategoryRowMapper;
import obviza.app.core.table.ColumnSpec;

/**
 * Data Access Object fuer "bibl_dict_filmstudio";
 */
public class FilmstudioDao {

    private static final List<String> defaultColumns = Arrays.asList("objid", "bez");
    /**
     * Columns that every search selects ahead of the variant's own ones, so objid is requested
     * even when the variant does not list it.
     */
    private static final List<String> baseColumns = Arrays.asList("objid");

    /**
     * Shared result of loadAll for all callers; null means not loaded yet. Insert, update, delete
     * and search set it back to null, so the next getAll reads the table again.
     */
    private static List cache = null;

    /**
     * Runs a variant-driven query under the given SQL conditions and row limit. The cache is
     * cleared first. On any failure it logs the variant, the conditions and the limit, then throws
     * a generic AppException, so the underlying cause is visible only in the log.
     */
    public static List search(int variante, List bedingungen, int maxres) throws AppException {
        clearCache();
        Database mgr = Database.getInstance();
        try {
            return queryList(mgr.getConnection(), variante, bedingungen, maxres);
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(
                x.toString() + "\n" +
                    "variante=" + variante + "\n" +
                    "bedingungen=" + bedingungen + "\n" +
                    "maxres=" + maxres);
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            // Runs on both the success and the failure path, so the connection obtained above is
            // handed back in either case.
            mgr.release();
        }
    }

    /**
     * Builds the select list, where, order and limit clauses in that order. Each result row
     * becomes a new FilmStudio: every selected column name is passed to SubCategoryRowMapper
     * together with the result set positioned on that row.
     */
    private static List queryList(
        Connection conn, int variante, List bedingungen, int maxres) throws SQLException {
        List result = new ArrayList();
        // The same list drives both the select list and the per-row mapping, so the SQL columns
        // and the names handed to the mapper stay in the same order.
        List columns = selectColumns(variante);
        String command =
            "select " + toColumnList(columns) + " from " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" +
                " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
        // A plain Statement is used because the whole command, including the caller's condition
        // fragments, is already assembled as text.
        Statement stm = conn.createStatement();
        try {
        ResultSet rs = stm.executeQuery(command);
        while (rs.next()) {
            FilmStudio obj = new FilmStudio();
            Iterator iterator = columns.iterator();
            while (iterator.hasNext()) {
                SubCategoryRowMapper.setColumnValue(obj, (String) iterator.next(), rs);
            }
            result.add(obj);
        }
        } finally {
            // Closing in finally means the statement is released even if execution or mapping
            // throws.
            stm.close();
        }
        return result;
    }

    /**
     * Starts from baseColumns and appends the variant's columns in their order. It folds the two
     * creation-date codes into -6 and the two update-date codes into -7, and it skips names
     * already present. Example: variant columns bez, -1, -2, -3 give objid, bez, -6, -7.
     */
    private static List selectColumns(int variante) {
        List result = new ArrayList(baseColumns);
        List fieldNames = TableDispatcher.getColumns("bibl_dict_filmstudio", variante);
        Iterator iterator = fieldNames.iterator();
        while (iterator.hasNext()) {
            ColumnSpec field = (ColumnSpec) iterator.next();
            String fieldName = field.getName();
            // -1/-2 stand for the creation date (-6), -3/-4 for the update date (-7)
            if (fieldName.equals("-1") || fieldName.equals("-2")) {
                fieldName = "-6";
            }
            else if (fieldName.equals("-3") || fieldName.equals("-4")) {
                fieldName = "-7";
            }
            // Without this check, a variant listing both -1 and -2 would select createdt twice.
            if (!result.contains(fieldName)) {
                result.add(fieldName);
            }
        }
        return result;
    }

    /**
     * Joins column codes with commas, turning -6, -7 and -5 into createdt, updatedt and objnummer;
     * all other names pass through unchanged. Example: objid, bez, -6 gives objid,bez,createdt.
     */
    private static String toColumnList(List columns) {
        String result = "";
        Iterator iterator = columns.iterator();
        while (iterator.hasNext()) {
            String column = (String) iterator.next();
            // The separator is added before every column except the first, because result is still
            // empty only on the first pass.
            if (!result.isEmpty()) {
                result += ",";
            }
            if (column.equals("-6")) {
                column = "createdt";
            }
            else if (column.equals("-7")) {
                column = "updatedt";
            }
            else if (column.equals("-5")) {
                column = "objnummer";
            }
            result += column;
        }
        return result;
    }

    /**
     * Joins the caller's SQL fragments with and, then prefixes where. Null or empty input yields
     * an empty string, so queryList adds no clause. Example: objid>10 and bez<>'' become where
     * objid>10 and bez<>''.
     */
    private static String whereClause(List<String> bedingungen) {
        if ((bedingungen == null) || (bedingungen.isEmpty())) {
            return "";
        }
        String result = null;
        Iterator iterator = bedingungen.iterator();
        while (iterator.hasNext()) {
            String bedingung = (String) iterator.next();
            if (result == null) {
                result = bedingung;
            }
            else {
                result += " and " + bedingung;
            }
        }
        if (result != null) {
            result = "where " + result;
        }
        return result;
    }

    /**
     * A limit of zero or less means no limit. Otherwise one row more than maxres is requested:
     * maxres 50 yields limit 51, so the returned list can hold maxres plus one rows when more rows
     * match.
     */
    private static String limitClause(int maxres) {
        if (maxres <= 0) {
            return "";
        }
        else {
            maxres++;
            return " limit " + maxres;
        }
    }

    /**
     * Inserts the row, writes the generated objid back into the passed object, clears the cache
     * and returns the same id. The argument must be a FilmStudio; otherwise the cast fails and is
     * reported as a save error.
     */
    public static int insert(DataRow obj) throws AppException {
        Database mgr = Database.getInstance();
        try {
            Connection conn = mgr.getConnection();
            FilmStudio row = (FilmStudio) obj;
            int objid = insertRow(conn, row);
            row.setId(objid);
            clearCache();
            return objid;
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            mgr.release();
        }
    }

    /**
     * Only bez is written; objid comes from the database as a generated key. A missing key or a
     * key of 0 raises an exception, which insert turns into the save-failure message.
     */
    private static int insertRow(Connection conn, FilmStudio obj) throws Exception {
        String command =
            "insert into " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" + "(bez) values (?)";
        PreparedStatement stm = conn.prepareStatement(command, Statement.RETURN_GENERATED_KEYS);
        try {
        stm.setString(1, obj.getBez());
        stm.executeUpdate();
        ResultSet keys = stm.getGeneratedKeys();
        int id = 0;
        if (keys.next()) {
            id = keys.getInt(1);
        }
        if(id==0) {
            throw new Exception("insert into bibl_dict_filmstudio: objid ist 0.");
        }
        return id;
        } finally {
            stm.close();
        }
    }

    /**
     * Writes bez for the object's objid. The cache is cleared only after the update ran without
     * error, so a failed update leaves it as it was.
     */
    public static void update(DataRow obj) throws AppException {
        Database mgr = Database.getInstance();
        try {
            updateRow(mgr.getConnection(), (FilmStudio) obj);
            clearCache();
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            mgr.release();
        }
    }

    /**
     * An objid that matches no row updates nothing, and this method raises no error for it.
     */
    private static void updateRow(Connection conn, FilmStudio obj) throws SQLException {
        String command =
            "update " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" + " set bez=? where objid=?";
        PreparedStatement stm = conn.prepareStatement(command);
        try {
        stm.setString(1, obj.getBez());
        stm.setInt(2, obj.getId());
        stm.executeUpdate();
        } finally {
            stm.close();
        }
    }

    /**
     * Deletes by objid and then clears the cache. Failures produce a fixed German message rather
     * than a text from Messages.
     */
    public static void delete(DataRow obj) throws AppException {
        Database mgr = Database.getInstance();
        try {
            deleteRow(mgr.getConnection(), (FilmStudio) obj);
            clearCache();
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString() + "\nobj=" + obj);
            throw new AppException(
                "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally {
            mgr.release();
        }
    }

    private static void deleteRow(Connection conn, FilmStudio obj) throws SQLException {
        String command =
            "delete from " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" + " where objid=?";
        PreparedStatement stm = conn.prepareStatement(command);
        try {
        stm.setInt(1, obj.getId());
        stm.executeUpdate();
        } finally {
            stm.close();
        }
    }

    /**
     * Reloads bez into the given object. An AppException from refreshRow, such as the missing-row
     * case, passes through unchanged; other errors become the generic unavailability message.
     */
    public static void refresh(DataRow obj) throws AppException {
        Database mgr = Database.getInstance();
        try {
            refreshRow(mgr.getConnection(), (FilmStudio) obj);
        }
        catch (AppException x) {
            throw x;
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString() + "\nobj=" + obj);
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            mgr.release();
        }
    }

    /**
     * The id is concatenated into the SQL text. bez is copied only from a row whose objid equals
     * the object's id, and a result with no rows at all throws Objekt existiert nicht.
     */
    private static void refreshRow(Connection conn, FilmStudio obj)
        throws SQLException, AppException {
        String command =
            "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" +
                "  where objid = " + obj.getId();
        Statement stm = conn.createStatement();
        try {
        ResultSet rs = stm.executeQuery(command);
        // Set by any returned row, so after the loop it tells whether the query found anything.
        boolean notNull = false;
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getId()) {
                obj.setBez(rs.getString("bez"));
            }
            notNull = true;
        }
        if (notNull == false) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stm.close();
        }
    }

    /**
     * Returns the row with that id, or null when none exists; only database errors become an
     * AppException.
     */
    public static FilmStudio findById(int id) throws AppException {
        Database mgr = Database.getInstance();
        try {
            return findRowById(mgr.getConnection(), id);
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString() + "\nid=" + id);
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            mgr.release();
        }
    }

    /**
     * The id of the new object comes from the argument rather than from the result set. If several
     * rows came back, the last one would be returned.
     */
    private static FilmStudio findRowById(Connection conn, int id)
        throws SQLException {
        String command =
            "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" +
                "  where objid = " + id;
        Statement stm = conn.createStatement();
        FilmStudio obj = null;
        try {
        ResultSet rs = stm.executeQuery(command);
        while (rs.next()) {
            obj = new FilmStudio();
            obj.setId(id);
            obj.setBez(rs.getString("bez"));
        }
        } finally {
            stm.close();
        }
        return obj;
    }

    /**
     * Builds the order by clause from the variant's sort columns, using one direction for all of
     * them. Every column but the last is followed by sep, and the last gets the direction after
     * the loop. Example, ascending with bez then -5: order by bez ASC,length(objnummer)
     * ASC,objnummer ASC. Sorting on length first puts 9 before 10.
     */
    private static String orderClause(int variante) {
        String sep = TableDispatcher.isSortAscending("bibl_dict_filmstudio", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List fields = TableDispatcher.getSortColumns("bibl_dict_filmstudio", variante);
        String result = null;
        Iterator iterator = fields.iterator();
        while (iterator.hasNext()) {
            ColumnSpec field = (ColumnSpec) iterator.next();
            String nextResult = field.getName();
            if (nextResult.equals("-1") || nextResult.equals("-2")) {
                nextResult = "createdt";
            }
            else if (nextResult.equals("-3") || nextResult.equals("-4")) {
                nextResult = "updatedt";
            }
            else if (nextResult.equals("-5")) {
                // The -5 code expands to two sort keys joined by sep, so both keys carry the
                // chosen direction.
                nextResult = "length(objnummer)" + sep + "objnummer";
            }
            if (result == null) {
                result = nextResult;
            }
            else {
                result += sep + nextResult;
            }
        }
        // No sort columns means no order by clause at all.
        if (result == null) {
            return "";
        }
        else if (TableDispatcher.isSortAscending("bibl_dict_filmstudio", variante)) {
            result = " order by " + result + " ASC";
        }
        else {
            result = " order by " + result + " DESC";
        }
        return result;
    }

    /**
     * Appends the bez of every cached row, in bez order, loading the cache first if it is empty.
     * Items already in the box are kept.
     */
    public static void fillComboBox(JComboBox comboBox) throws AppException {
        Iterator iterator = getAll().iterator();
        while (iterator.hasNext()) {
            FilmStudio nextObj = (FilmStudio) iterator.next();
            comboBox.addItem(nextObj.getBez());
        }
    }

    /**
     * Loads all rows on first use and returns the shared list itself, so callers see the same
     * instance until the cache is cleared.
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
     * Wraps queryAll with connection handling. When it throws, getAll never assigns cache, so it
     * stays null and the next call tries again.
     */
    private static List loadAll() throws AppException {
        Database mgr = Database.getInstance();
        try {
            return queryAll(mgr.getConnection());
        }
        catch (Exception x) {
            x.printStackTrace();
            AppState.getInstance().logError(x.toString());
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            mgr.release();
        }
    }

    /**
     * Reads objid and bez of every row, sorted by bez, without variant columns or conditions.
     */
    private static List queryAll(Connection conn) throws SQLException {
        List result = new ArrayList();
        String command =
            "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_filmstudio" + "  order by bez";
        Statement stm = conn.createStatement();
        try {
        ResultSet rs = stm.executeQuery(command);
        while (rs.next()) {
            FilmStudio obj = new FilmStudio();
            obj.setId(rs.getInt("objid"));
            obj.setBez(rs.getString("bez"));
            result.add(obj);
        }
        } finally {
            stm.close();
        }
        return result;
    }

}
