/*
 * Reads and writes rows of the bibl_regal table, named with AppState's table prefix, as ShelfCount
 * objects whose building, room, cabinet and shelf map to ebene1 to ebene4 and whose count maps to
 * ct. Each public method takes a connection from the Database singleton, hands it to a private
 * helper and calls db.cleanup() in finally. Errors are printed, reported through reportTcpError
 * with the inputs, and rethrown as an AppException carrying a user message. search shapes its SQL
 * from TableDispatcher's column and sort settings for a variante; no result list is cached between
 * calls.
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
import obviza.core.Translator.Messages;
import obviza.db.mapping.CategoryMapper;
import obviza.dictionary.ShelfCount;

/**
 * Zugriff auf die Tabelle {@code bibl_regal} ({@code objid}, {@code ebene1}
 * bis {@code ebene4}, {@code ct}).
 */
public class ShelfStore {

    private static final List columns = Arrays.asList("objid", "ebene1", "ebene2", "ebene3", "ebene4", "ct");
    /**
     * selectColumns starts from a copy of this list, so objid is always selected first.
     */
    private static final List idColumns = Arrays.asList("objid");

    /**
     * Returns one ShelfCount per matching row, filled only with objid and the variante's columns.
     * bedingungen are raw SQL conditions joined with and; maxres of zero or less means no limit,
     * otherwise maxres + 1 rows are requested.
     */
    public static List search(int variante, List bedingungen, int maxres) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            return searchWith(connection, variante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    private static List searchWith(Connection connection, int variante, List bedingungen, int maxres) throws SQLException {
        List results = new ArrayList();
        List columnNames = selectColumns(variante);
        // whereClause has no leading space, hence the blank before it; the order and limit clauses
        // start with their own spaces.
        String sql = "select " + columnList(columnNames) + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            ShelfCount shelf = new ShelfCount();
            Iterator i = columnNames.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                // CategoryMapper gets the internal name such as '-7', not the SQL name 'updatedt'
                // used in the select list.
                CategoryMapper.bindRow(shelf, name, rs);
            }
            results.add(shelf);
        }
        } finally {
            statement.close();
        }
        return results;
    }

    // Pseudo-Spalten -1/-2 werden zu -6 (createdt), -3/-4 zu -7 (updatedt)
    private static List selectColumns(int variante) {
        // Objid comes first and, through the contains check below, only once even if the variante
        // lists it again.
        List result = new ArrayList(idColumns);
        List rows = obviza.dictionary2.TableDispatcher.getColumns("bibl_regal", variante);
        Iterator i = rows.iterator();
        while (i.hasNext()) {
            obviza.app.core.table.ColumnSpec spec = (obviza.app.core.table.ColumnSpec) i.next();
            String name = spec.getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // Mapping happens before this check, so [ebene2, -3, -4] becomes [objid, ebene2, -7]
            // with a single updatedt entry.
            if (!result.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * Maps '-6' to createdt, '-7' to updatedt and '-5' to objnummer and joins all names with
     * commas; [objid, ebene1, -7] gives 'objid,ebene1,updatedt'.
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
     * [a=1, b=2] gives 'where a=1 and b=2'; null or an empty list gives an empty string, so the
     * query then has no where clause.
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
     * maxres 20 gives ' limit 21'; zero or less adds nothing.
     */
    private static String limitClause(int maxres) {
        if (maxres <= 0) return "";
        maxres = maxres + 1;
        return " limit " + maxres;
    }

    /**
     * Inserts the four levels and the count, stores the generated objid in the object via setIndex
     * and returns it. A wrong object type is caught here as a ClassCastException and reported like
     * a database error.
     */
    public static int insert(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        int id = 0;
        try {
            Connection connection = db.getConnection();
            ShelfCount shelf = (ShelfCount) obj;
            id = insertRow(connection, shelf);
            shelf.setIndex(id);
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
     * Checked exceptions leave through rethrow without being declared and reach insert's catch
     * (Exception) unchanged.
     */
    private static int insertRow(Connection connection, ShelfCount shelf) {
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_regal" + "(ebene1,ebene2,ebene3,ebene4,ct) values (?,?,?,?,?)";
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setString(1, shelf.getBuilding());
            statement.setString(2, shelf.getRoom());
            statement.setString(3, shelf.getCabinet());
            statement.setString(4, shelf.getShelf());
            statement.setInt(5, shelf.getCount());
            statement.executeUpdate();
            ResultSet rs = statement.getGeneratedKeys();
            int index = 0;
            if (rs.next()) index = rs.getInt(1);
            // A missing key and a key of 0 are both treated as failure, so a returned id is never
            // 0.
            if (index == 0) {
                throw new Exception("insert into bibl_regal: objid ist 0.");
            }
            return index;
            } finally {
                statement.close();
            }
        } catch (Throwable ex) {
            // Written as a throw so the compiler treats the block as ending here without a return
            // value.
            throw rethrow(ex);
        }
    }

    /**
     * Overwrites all four levels and the count of the row whose objid equals getIndex(); the
     * update count is not checked, so an unknown index changes nothing and raises no error.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            updateRow(connection, (ShelfCount) obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, ShelfCount shelf) throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "bibl_regal" + " set ebene1=?,ebene2=?,ebene3=?,ebene4=?,ct=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setString(1, shelf.getBuilding());
        statement.setString(2, shelf.getRoom());
        statement.setString(3, shelf.getCabinet());
        statement.setString(4, shelf.getShelf());
        statement.setInt(5, shelf.getCount());
        statement.setInt(6, shelf.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Only getIndex() selects the row to delete; other fields of obj are ignored.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            deleteRow(connection, (ShelfCount) obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, ShelfCount shelf) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_regal" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, shelf.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Refreshes the given ShelfCount in place. loadInto's AppException for a missing row goes out
     * unchanged through the first catch and is not reported as a failure.
     */
    public static void load(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection connection = db.getConnection();
            loadInto(connection, (ShelfCount) obj);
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

    private static void loadInto(Connection connection, ShelfCount shelf) throws SQLException, AppException {
        // The index is an int, so the concatenation can only add a number to the SQL.
        String sql = "select objid,ebene1,ebene2,ebene3,ebene4,ct" + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal" + "  where objid = " + shelf.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // Any returned row marks the object as found, but fields are copied only when objid
            // equals the index.
            if (rs.getInt("objid") == shelf.getIndex()) {
                shelf.setBuilding(rs.getString("ebene1"));
                shelf.setRoom(rs.getString("ebene2"));
                shelf.setCabinet(rs.getString("ebene3"));
                shelf.setShelf(rs.getString("ebene4"));
                shelf.setCount(rs.getInt("ct"));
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
     * Returns a new ShelfCount, or null when no row has that objid; a missing row is not an error
     * here.
     */
    public static ShelfCount findById(int id) throws AppException {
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

    private static ShelfCount findByIdWith(Connection connection, int id) throws SQLException {
        String sql = "select objid,ebene1,ebene2,ebene3,ebene4,ct" + " from " + AppState.getInstance().getTablePrefix() + "bibl_regal" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        ShelfCount shelf = null;
        try {
        ResultSet rs = statement.executeQuery(sql);
        // A new object is made for each row, so with several rows the last one would be returned.
        while (rs.next()) {
            shelf = new ShelfCount();
            shelf.setIndex(id);
            shelf.setBuilding(rs.getString("ebene1"));
            shelf.setRoom(rs.getString("ebene2"));
            shelf.setCabinet(rs.getString("ebene3"));
            shelf.setShelf(rs.getString("ebene4"));
            shelf.setCount(rs.getInt("ct"));
        }
        } finally {
            statement.close();
        }
        return shelf;
    }

    /**
     * All sort columns share one direction. Descending with sort columns [ebene4, -1] gives '
     * order by ebene4 DESC,createdt DESC'; with no sort columns an empty string is returned.
     */
    private static String orderClause(int variante) {
        String cols = null;
        String sep = obviza.dictionary2.TableDispatcher.isSortAscending("bibl_regal", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List<obviza.app.core.table.ColumnSpec> spalten = obviza.dictionary2.TableDispatcher.getSortColumns("bibl_regal", variante);
        for (obviza.app.core.table.ColumnSpec spalteObj : spalten) {
            String spalte = spalteObj.getName();
            if (spalte.equals("-1") || spalte.equals("-2")) {
                spalte = "createdt";
            } else if (spalte.equals("-3") || spalte.equals("-4")) {
                spalte = "updatedt";
            } else if (spalte.equals("-5")) {
                // The length comes first so shorter objnummer values sort before longer ones, '9'
                // before '10'.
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
        // Supplies the direction for the last column, which sep does not cover.
        if (obviza.dictionary2.TableDispatcher.isSortAscending("bibl_regal", variante)) {
            orderBy = " order by " + cols + " ASC";
        } else {
            orderBy = " order by " + cols + " DESC";
        }
        return orderBy;
    }

    // wirft die Ausnahme unverpackt und ungeprüft weiter
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The unchecked cast is erased and does no runtime check, so the exception is thrown as it
        // is; T is inferred as RuntimeException at the call site, so insertRow needs no throws
        // clause.
        throw (T) ex;
    }
}
