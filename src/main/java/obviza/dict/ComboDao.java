/*
 * Reads and writes rows of the prefixed aufgabe_dict_eigenschaft_combo table over JDBC, mapping
 * each row to an AufgabeDictEigenschaftCombo. Each public method gets a connection from the
 * Database singleton, hands it to a private helper that builds and runs the statement, and calls
 * db.cleanup() in a finally block. Failures are printed, reported through AppState.reportTcpError
 * and turned into an AppException with a user-facing message. A static cache holds all rows
 * ordered by wert and backs getAll and fillComboBox. Every successful save, update and delete, and
 * every findCombos call, resets that cache to null so the next getAll queries again.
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
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.TaskPropertyMapper;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

/**
 * All members are static, and the cache field is the only state they share.
 */
public class ComboDao {

// Cached list of all combo entries
    private static List cache = null;

    /**
     * Returns entries with the base columns filled, plus any extra columns the variant shows. list
     * holds raw SQL condition strings that are joined with and. The cache is cleared before the
     * query runs, even if the query then fails.
     */
    public static List findCombos(int variant, List list, int maxres) throws AppException {
        clearCache();
        Database db = Database.getInstance();
        try {
            return queryCombos(db.getConnection(), variant, list, maxres);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant + "\nbedingungen=" + list + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Concatenates the select columns, where, order and limit pieces in that order. buildWhere
     * supplies its own "where " and the order and limit pieces their own leading space, so empty
     * pieces drop out cleanly. Each column name, including pseudo ids such as "-6", goes to
     * TaskPropertyMapper.populate to fill the entry from the current row.
     */
    private static List queryCombos(Connection con, int variant, List list, int maxres) throws SQLException {
        List result = new ArrayList();
        List columns = buildSelectColumns(variant);
        String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + " " + buildWhere(list) + buildOrder(variant) + buildLimit(maxres);
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            AufgabeDictEigenschaftCombo entry = new AufgabeDictEigenschaftCombo();
            for (Iterator iter = columns.iterator(); iter.hasNext();) {
                String column = (String) iter.next();
                TaskPropertyMapper.populate(entry, column, rs);
            }
            result.add(entry);
        }
        } finally {
            // Closing the statement also closes its ResultSet, which is never closed on its own.
            stmt.close();
        }
        return result;
    }

    private static final List columnNames = Arrays.asList(new String[]{
        "objid", "aufgabe_dict_eigenschaft_id", "wert", "sortnum"});
    /**
     * Columns that are always selected. Arrays.asList gives a fixed-size list, so
     * buildSelectColumns copies it into an ArrayList before adding to it.
     */
    private static final List baseColumns = Arrays.asList(new String[]{
        "objid", "aufgabe_dict_eigenschaft_id", "wert", "sortnum"});

    /**
     * Appends each display column id configured for the variant to the base columns. Creation-date
     * ids -1/-2 become the pseudo id -6 and change-date ids -3/-4 become -7, and ids already
     * present are skipped. Example: configured ids -1, -2, wert give objid,
     * aufgabe_dict_eigenschaft_id, wert, sortnum, -6, because wert is already present and -2 maps
     * to the -6 just added.
     */
    private static List buildSelectColumns(int variant) {
        List columns = new ArrayList(baseColumns);
        List showColumns = TableDispatcher.getColumns("aufgabe_dict_eigenschaft_combo", variant);

        for (Iterator iter = showColumns.iterator(); iter.hasNext();) {
            ColumnSpec spec = (ColumnSpec) iter.next();
            String id = spec.getId();
// Übersetzen
            if (id.equals("-1") || id.equals("-2")) {
                id = "-6"; // Anlagedatum
            } else if (id.equals("-3") || id.equals("-4")) {
                id = "-7"; // Änderungsdatum
            }
            // Without this check, -1 and -2 would both add -6 and the select would name createdt
            // twice.
            if (!columns.contains(id)) { // Nicht zweimal!
                columns.add(id);
            }
        }
        return columns;
    }

    /**
     * Comma-joins the names after mapping the pseudo ids -6, -7 and -5 to createdt, updatedt and
     * objnummer. Any other id passes through as a column name. Example: [objid, wert, -6] gives
     * "objid,wert,createdt".
     */
    private static String joinColumns(List list) {
        String columns = "";
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            String column = (String) iter.next();
            if (!columns.isEmpty()) {
                columns += ",";
            }
// Pseudo-Spalten in echte Spaltennamen übersetzen
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            columns += column;
        }
        return columns;
    }

    /**
     * Joins the conditions with " and " behind a single "where ", and returns an empty string for
     * a null or empty list. Example: ["wert='a'", "sortnum>2"] gives "where wert='a' and
     * sortnum>2". Each condition goes into the SQL verbatim, so it must be a complete expression
     * on this table's columns.
     */
    private static String buildWhere(List list) {
        if (list == null || list.isEmpty()) {
            return ""; // Keine Einschränkungen!
        }
        String where = null;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            String condition = (String) iter.next();
            if (where == null) {
                where = condition;
            } else {
                where += " and " + condition;
            }
        }
        // With a non-empty list, where is already set by this point, so the prefix is always
        // added.
        if (where != null) {
            where = "where " + where;
        }
        return where;
    }

    /**
     * A positive maxres gives " limit maxres+1", so receiving maxres+1 rows shows that more rows
     * exist than were asked for. Example: maxres 50 gives " limit 51". Zero or a negative value
     * means no limit.
     */
    private static String buildLimit(int maxres) {
        if (maxres <= 0) {
            return ""; // Keine Limitierung!
        }
        return " limit " + (maxres + 1); // 1 mehr!
    }

    /**
     * Inserts the entry without objid, writes the generated key back into the entry and returns
     * it, then clears the cache. obj must be an AufgabeDictEigenschaftCombo; otherwise the cast
     * fails and is reported like any other failure.
     */
    public static int save(DataRow obj) throws AppException {
        int objid = 0;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeDictEigenschaftCombo entry = (AufgabeDictEigenschaftCombo) obj;
// Wir führen einen Insert-Befehl an der Datenbank aus
            objid = insertRow(con, entry);
// Wir weisen dem Objekt die ermittelte Objekt-ID zu.
            entry.setObjid(objid);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objid;
    }

    /**
     * Binds getId, getValue and getSortOrder to the three data columns and reads the first
     * generated key. Any Throwable, including the zero-key exception below, is passed through
     * rethrow unchanged, so no throws clause is needed. save then wraps any Exception in an
     * AppException.
     */
    private static int insertRow(Connection con, AufgabeDictEigenschaftCombo entry) {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + "(aufgabe_dict_eigenschaft_id,wert,sortnum) values (?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            int objid = 0;
            try {
            stmt.setInt(1, entry.getId());
            stmt.setString(2, entry.getValue());
            stmt.setInt(3, entry.getSortOrder());
            stmt.executeUpdate();
            ResultSet rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                objid = rs.getInt(1);
            }
            rs.close();
            } finally {
                stmt.close();
            }
            // objid stays 0 when the driver returns no generated-key row, so 0 is never stored as
            // the entry's id.
            if (objid == 0) {
                throw new Exception("insert into aufgabe_dict_eigenschaft_combo: objid ist 0.");
            }
            return objid;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Overwrites all three data columns of the row with the entry's objid. The affected row count
     * is ignored, so an objid with no row changes nothing but still clears the cache.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeDictEigenschaftCombo entry = (AufgabeDictEigenschaftCombo) obj;
// Wir führen einen Update-Befehl an der Datenbank aus
            updateRow(con, entry);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection con, AufgabeDictEigenschaftCombo entry) throws SQLException {
        PreparedStatement stmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + " set aufgabe_dict_eigenschaft_id=?,wert=?,sortnum=? where objid=?");
        try {
        stmt.setInt(1, entry.getId());
        stmt.setString(2, entry.getValue());
        stmt.setInt(3, entry.getSortOrder());
        stmt.setInt(4, entry.getObjid());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }

    }

    /**
     * Deletes by objid only and, like update, ignores the affected row count.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeDictEigenschaftCombo entry = (AufgabeDictEigenschaftCombo) obj;
// Wir führen einen Lösch-Befehl an der Datenbank aus
            deleteRow(con, entry);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection con, AufgabeDictEigenschaftCombo entry) throws SQLException {
        PreparedStatement stmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + " where objid=?");
        try {
        stmt.setInt(1, entry.getObjid());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills the given entry from the row with its objid. An AppException from loadInto is rethrown
     * as is, so the caller sees "Objekt existiert nicht." instead of the generic message, and it
     * is not reported through reportTcpError.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeDictEigenschaftCombo entry = (AufgabeDictEigenschaftCombo) obj;
// Wir lesen den Datensatz aus der Datenbank
            loadInto(con, entry);
        } catch (AppException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The int objid is concatenated into the SQL. flag becomes true for any returned row, so the
     * exception is thrown only when the query returns nothing. A row is copied into entry only
     * when its objid matches the entry's.
     */
    private static void loadInto(Connection con, AufgabeDictEigenschaftCombo entry) throws SQLException, AppException {
        String sql = "select objid,aufgabe_dict_eigenschaft_id,wert,sortnum from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + "  where objid = " + entry.getObjid();
        Statement stmt = con.createStatement();
        boolean flag = false;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            if (rs.getInt("objid")
                    == entry.getObjid()) {
                entry.setId(rs.getInt("aufgabe_dict_eigenschaft_id"));
                entry.setValue(rs.getString("wert"));
                entry.setSortOrder(rs.getInt("sortnum"));
            }
            flag = true;
        }
        } finally {
            stmt.close();
        }
        if (!flag) {
            throw new AppException("Objekt existiert nicht.");
        }
    }

    /**
     * Returns null rather than throwing when no row has this objid.
     */
    public static AufgabeDictEigenschaftCombo findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryById(con, id);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Each row builds a new entry, so if several rows match, the last one wins. objid is taken
     * from the argument, not from the row.
     */
    private static AufgabeDictEigenschaftCombo queryById(Connection con, int id) throws SQLException {
        String sql = "select objid,aufgabe_dict_eigenschaft_id,wert,sortnum from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + "  where objid = " + id;
        Statement stmt = con.createStatement();
        AufgabeDictEigenschaftCombo entry = null;
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            entry = new AufgabeDictEigenschaftCombo();
            entry.setObjid(id);
            entry.setId(rs.getInt("aufgabe_dict_eigenschaft_id"));
            entry.setValue(rs.getString("wert"));
            entry.setSortOrder(rs.getInt("sortnum"));
        }
        } finally {
            stmt.close();
        }
        return entry;
    }

    /**
     * Builds " order by ..." from the variant's sort columns, mapping -1/-2 to createdt, -3/-4 to
     * updatedt and -5 to length(objnummer) then objnummer, so values sort by length first and then
     * by text. sep puts the direction after each column but the last, whose direction is appended
     * at the end. Example: ascending with ids -5 and wert gives " order by length(objnummer)
     * ASC,objnummer ASC,wert ASC". No sort columns gives an empty string.
     */
    private static String buildOrder(int variant) {
        String column = null;
        String sep = TableDispatcher.isSortAscending("aufgabe_dict_eigenschaft_combo", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List showHeaders = TableDispatcher.getSortColumns("aufgabe_dict_eigenschaft_combo", variant);
        for (Iterator iter = showHeaders.iterator(); iter.hasNext();) {
            ColumnSpec spec = (ColumnSpec) iter.next();
            String id = spec.getId();
// Übersetzen
            if (id.equals("-1") || id.equals("-2")) {
                id = "createdt"; // Anlagedatum
            } else if (id.equals("-3") || id.equals("-4")) {
                id = "updatedt"; // Änderungsdatum
            } else if (id.equals("-5")) {
                id = "length(objnummer)" + sep + "objnummer";
            }
            if (column == null) {
                column = id;
            } else {
                column += sep + id;
            }
        }
        if (column == null) {
            return "";
        }
        boolean asc = TableDispatcher.isSortAscending("aufgabe_dict_eigenschaft_combo", variant);
        return asc ? (" order by " + column + " ASC") : (" order by " + column + " DESC");
    }

    /**
     * Appends the wert of each cached entry to combo in wert order. Existing items are kept, so a
     * second call adds every value again.
     */
    public static void fillComboBox(JComboBox combo) throws AppException {
        List all = getAll();
        for (Iterator iter = all.iterator(); iter.hasNext();) {
            AufgabeDictEigenschaftCombo entry = (AufgabeDictEigenschaftCombo) iter.next();
            combo.addItem(entry.getValue());

        }
    }

    /**
     * Loads the rows on the first call or after clearCache. If the load throws, cache stays null
     * and the next call retries. The cached list itself is returned, so all callers share it.
     */
    public static List getAll() throws AppException {
        if (cache == null) {
            cache = queryAll();
        }
        return cache;
    }

    /**
     * The next getAll reads from the database again.
     */
    public static void clearCache() {
        cache = null;
    }

    private static List queryAll() throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryAllRows(con);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Reads all four columns of every row, ordered by wert, with no condition or limit.
     */
    private static List queryAllRows(Connection con) throws SQLException {
// Hole alle Datensätze
        List list = new ArrayList();
        String sql = "select objid,aufgabe_dict_eigenschaft_id,wert,sortnum from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_eigenschaft_combo" + "  order by wert";
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
            AufgabeDictEigenschaftCombo entry = new AufgabeDictEigenschaftCombo();
            entry.setObjid(rs.getInt("objid"));
            entry.setId(rs.getInt("aufgabe_dict_eigenschaft_id"));
            entry.setValue(rs.getString("wert"));
            entry.setSortOrder(rs.getInt("sortnum"));
            list.add(entry);
        }
        } finally {
            stmt.close();
        }
        return list;
    }

// Wirft die Ausnahme ungeprüft weiter
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast lets checked
        // exceptions escape without being declared. The return type exists only so callers can
        // write throw rethrow(t) and the compiler sees that branch end, since the method never
        // returns.
        throw (T) thrown;
    }
}
