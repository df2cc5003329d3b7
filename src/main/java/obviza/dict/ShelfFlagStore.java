/*
 * Reads and writes rows of the bibl_regal1 table, named with AppState's table prefix, as Building
 * objects whose objid is the index, ebene1 the building text and def the default flag. Each public
 * method takes a connection from the Database singleton, hands it to a private helper that runs
 * the SQL, and calls db.cleanup() in finally. Failures are printed, reported through
 * reportTcpError together with the inputs, and turned into an AppException with a user-facing
 * message. search builds its select, where, order and limit clauses from TableDispatcher's column
 * and sort settings for a variante. A static cache holds the full table for getAll and
 * fillComboBox; search, insert, update and delete reset it, so the next getAll reads the table
 * again.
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
import obviza.db.mapping.SubjectMapper;
import obviza.dictionary.Building;

/**
 * Zugriff auf die Tabelle {@code bibl_regal1} ({@code objid}, {@code ebene1},
 * {@code def}), mit zwischengespeicherter Gesamtliste.
 */
public class ShelfFlagStore {

    private static final List columns = Arrays.asList("objid", "ebene1", "def");
    /**
     * Key column list; selectColumns starts from a copy of it, so objid is the first selected
     * column of every search.
     */
    private static final List idColumns = Arrays.asList("objid");

    /**
     * Whole table ordered by ebene1, loaded lazily by getAll; null means not loaded. It is one
     * static list shared by all callers and reset by clearCache.
     */
    private static List cache = null;

    /**
     * Returns one Building per matching row, filled only with objid plus the columns the variante
     * shows. The cache is cleared before the query runs. bedingungen are SQL condition strings
     * joined with and; maxres of zero or less means no limit, otherwise maxres + 1 rows are
     * requested.
     */
    public static List search(int variante, List bedingungen, int maxres) throws AppException {
        clearCache();
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return searchWith(connection, variante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs after the return value or the AppException has been produced, on success and on
            // failure alike.
            db.cleanup();
        }
    }

    private static List searchWith(Connection connection, int variante, List bedingungen, int maxres) throws SQLException {
        List results = new ArrayList();
        List columnNames = selectColumns(variante);
        // The blank before whereClause is needed because that clause starts with 'where' and no
        // space; orderClause and limitClause bring their own leading spaces. With no conditions,
        // no sort columns and maxres 0 the text ends in 'bibl_regal1 ' with no further clauses.
        String sql = "select " + columnList(columnNames) + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            Building building = new Building();
            Iterator i = columnNames.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                // bindRow receives the internal name from selectColumns, such as '-6', not the SQL
                // name 'createdt' that columnList put into the select list.
                SubjectMapper.bindRow(building, name, rs);
            }
            results.add(building);
        }
        } finally {
            statement.close();
        }
        return results;
    }

    // Pseudo-Spalten -1/-2 werden zu -6 (createdt), -3/-4 zu -7 (updatedt)
    private static List selectColumns(int variante) {
        // Starting from objid and using the contains check below keeps objid first and present
        // only once, even if the variante lists it too.
        List result = new ArrayList(idColumns);
        List rows = obviza.dictionary2.TableDispatcher.getColumns("bibl_regal1", variante);
        Iterator i = rows.iterator();
        while (i.hasNext()) {
            obviza.app.core.table.ColumnSpec spec = (obviza.app.core.table.ColumnSpec) i.next();
            String name = spec.getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // Duplicates are dropped after the mapping, so a variante listing both '-1' and '-2'
            // gives one '-6': [ebene1, -1, -2] becomes [objid, ebene1, -6].
            if (!result.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * Turns internal names into a comma-separated select list, translating '-6' to createdt, '-7'
     * to updatedt and '-5' to objnummer; other names pass through as they are. [objid, ebene1, -6]
     * gives 'objid,ebene1,createdt'.
     */
    private static String columnList(List columnNames) {
        String list = "";
        Iterator i = columnNames.iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!list.isEmpty()) {
                list = list + ",";
            }
            if (name.equals("-6")) {
                name = "createdt";
            } else if (name.equals("-7")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                name = "objnummer";
            }
            list = list + name;
        }
        return list;
    }

    /**
     * Joins the condition strings with ' and ' and puts 'where' in front; each string goes into
     * the SQL as raw text. [a=1, b=2] gives 'where a=1 and b=2'; null or an empty list gives an
     * empty string.
     */
    private static String whereClause(List bedingungen) {
        if ((bedingungen != null) && (!bedingungen.isEmpty())) {
            String condition = null;
            Iterator i = bedingungen.iterator();
            while (i.hasNext()) {
                String part = (String) i.next();
                if (condition == null) {
                    condition = part;
                } else {
                    condition = condition + " and " + part;
                }
            }
            if (condition != null) {
                condition = "where " + condition;
            }
            return condition;
        }
        return "";
    }

    /**
     * maxres 50 gives ' limit 51'; zero or a negative value adds no limit clause.
     */
    private static String limitClause(int maxres) {
        if (maxres <= 0) return "";
        maxres = maxres + 1;
        return " limit " + maxres;
    }

    /**
     * Inserts ebene1 and def, writes the generated objid back with setIndex and returns it. If obj
     * is not a Building, the ClassCastException is caught and reported like a database error.
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        int id = 0;
        try {
            Connection connection = db.getConnection();
            Building building = (Building) obj;
            id = insertRow(connection, building);
            building.setIndex(id);
            // Reached only when the insert succeeded, so a failed insert leaves the cache as it
            // was.
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return id;
    }

    /**
     * Has no throws clause; checked exceptions, including the one for a missing key, leave through
     * rethrow unchanged and are caught by insert's catch (Exception). An Error is not caught there
     * and passes out of insert as it is.
     */
    private static int insertRow(Connection connection, Building building) {
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + "(ebene1,def) values (?,?)";
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setString(1, building.getBuilding());
            statement.setBoolean(2, building.isDefault());
            statement.executeUpdate();
            ResultSet rs = statement.getGeneratedKeys();
            int index = 0;
            if (rs.next()) index = rs.getInt(1);
            // A missing generated key and a key of 0 both end here, so insert never returns 0 as
            // an id.
            if (index == 0) {
                throw new Exception("insert into bibl_regal1: objid ist 0.");
            }
            return index;
            } finally {
                statement.close();
            }
        } catch (Throwable ex) {
            // rethrow's RuntimeException return type lets this be a throw statement, so the
            // compiler sees the block ends without needing a return value.
            throw rethrow(ex);
        }
    }

    /**
     * Writes ebene1 and def to the row whose objid equals getIndex(). The update count is not
     * checked, so when no row matches nothing changes and no error is raised.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            updateRow(connection, (Building) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, Building building) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + " set ebene1=?,def=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setString(1, building.getBuilding());
        statement.setBoolean(2, building.isDefault());
        statement.setInt(3, building.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes by getIndex() alone; the other fields of obj play no part. The cache is reset only
     * after the delete ran without error.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            deleteRow(connection, (Building) obj);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, Building building) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, building.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Fills the given Building in place from the row matching its index. The first catch passes
     * loadInto's AppException for a missing row on unchanged, so it is neither reported nor
     * replaced by the generic unavailability message.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            loadInto(connection, (Building) obj);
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

    private static void loadInto(Connection connection, Building building) throws SQLException, AppException {
        // The index is an int, so only a number is concatenated into the SQL.
        String sql = "select objid,ebene1,def" + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + "  where objid = " + building.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // found becomes true for any returned row, but fields are copied only when objid
            // equals the index.
            if (rs.getInt("objid") == building.getIndex()) {
                building.setBuilding(rs.getString("ebene1"));
                building.setDefault(rs.getBoolean("def"));
            }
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
     * Returns a new Building for the id, or null when no row has that objid; unlike load, a
     * missing row raises no error.
     */
    public static Building findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return findByIdWith(connection, id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static Building findByIdWith(Connection connection, int id) throws SQLException {
        String sql = "select objid,ebene1,def" + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        Building building = null;
        try {
        ResultSet rs = statement.executeQuery(sql);
        // Each row replaces building, so if several rows came back the last one's values would be
        // returned.
        while (rs.next()) {
            building = new Building();
            building.setIndex(id);
            building.setBuilding(rs.getString("ebene1"));
            building.setDefault(rs.getBoolean("def"));
        }
        } finally {
            statement.close();
        }
        return building;
    }

    /**
     * Builds ' order by ...' from the variante's sort columns, all in one direction. Ascending
     * with sort columns [ebene1, -5] gives ' order by ebene1 ASC,length(objnummer) ASC,objnummer
     * ASC'; with no sort columns the result is empty.
     */
    private static String orderClause(int variante) {
        String cols = null;
        String sep = obviza.dictionary2.TableDispatcher.isSortAscending("bibl_regal1", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List<obviza.app.core.table.ColumnSpec> spalten = obviza.dictionary2.TableDispatcher.getSortColumns("bibl_regal1", variante);
        for (obviza.app.core.table.ColumnSpec spalteObj : spalten) {
            String spalte = spalteObj.getName();
            if (spalte.equals("-1") || spalte.equals("-2")) {
                spalte = "createdt";
            } else if (spalte.equals("-3") || spalte.equals("-4")) {
                spalte = "updatedt";
            } else if (spalte.equals("-5")) {
                // Sorting on length(objnummer) first puts shorter values before longer ones, so
                // '9' comes before '10' even though it is greater as a string.
                spalte = "length(objnummer)" + sep + "objnummer";
            }
            if (cols == null) {
                cols = spalte;
            } else {
                cols += sep + spalte;
            }
        }
        if (cols == null) {
            return "";
        }
        String orderBy;
        // Adds the direction for the last column, which sep never follows.
        if (obviza.dictionary2.TableDispatcher.isSortAscending("bibl_regal1", variante)) {
            orderBy = " order by " + cols + " ASC";
        } else {
            orderBy = " order by " + cols + " DESC";
        }
        return orderBy;
    }

    /**
     * Adds the ebene1 text of every cached Building, in ebene1 order. Existing items stay in the
     * combo, so calling it twice lists each building twice.
     */
    public static void fillComboBox(JComboBox combo) throws AppException {
        Iterator i = getAll().iterator();
        while (i.hasNext()) {
            Building building = (Building) i.next();
            combo.addItem(building.getBuilding());
        }
    }

    /**
     * Loads the table on first use or after clearCache, then returns the same list instance to
     * every caller until the next reset, so a caller that changes the list changes the cache. If
     * loading fails, cache stays null and the next call tries again.
     */
    public static List getAll() throws AppException {
        if (cache == null) {
            cache = fetchAll();
        }
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    private static List fetchAll() throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return queryAll(connection);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the exception text is reported, as this query takes no inputs.
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Unlike search, reads all three columns of every row and ignores the variante settings.
     */
    private static List queryAll(Connection connection) throws SQLException {
        List list = new ArrayList();
        String sql = "select objid,ebene1,def" + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal1" + "  order by ebene1";
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            Building building = new Building();
            building.setIndex(rs.getInt("objid"));
            building.setBuilding(rs.getString("ebene1"));
            building.setDefault(rs.getBoolean("def"));
            list.add(building);
        }
        } finally {
            statement.close();
        }
        return list;
    }

    // wirft die Ausnahme unverpackt und ungeprüft weiter
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The cast to T is unchecked and erased, so no runtime check takes place and the original
        // exception object is thrown. T is inferred as RuntimeException at the call site, which is
        // why the caller needs no throws clause for checked exceptions.
        throw (T) ex;
    }
}
