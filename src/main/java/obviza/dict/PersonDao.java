/*
 * Reads and writes person rows of the bibl_person table, whose name is prefixed with the table
 * prefix from AppState. Each public method gets a connection from the Database singleton,
 * delegates to a private helper that builds and runs the SQL, and calls cleanup in a finally
 * block. Exceptions are printed, reported through reportTcpError and replaced by an AppException
 * with a user-facing message. findPersons assembles its query from collectColumns, joinColumns,
 * whereClause, orderClause and limitClause. The other methods handle one row addressed by objid,
 * including the createdt and updatedt timestamps.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ObjectMapper;
import obviza.dictionary.Person;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

public class PersonDao {
    private static final List columnNames = Arrays.asList("objid", "createdt", "updatedt", "objnummer", "name1", "bemerkung");
    /**
     * objid always leads the column list collectColumns builds, and appears only once even if the
     * variant also lists it.
     */
    private static final List defaultKeys = Arrays.asList("objid");
    /**
     * Returns a list of Person objects, one per result row. The error report adds variant,
     * conditions and maxResults to the exception text, and the caller sees only the fixed portal
     * message.
     */
    public static List findPersons(int variant, List searchParameters, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryPersons(db.getConnection(), variant, searchParameters, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            String sb = e.toString() +
                    "\nvariante=" + variant +
                    "\nbedingungen=" + searchParameters +
                    "\nmaxres=" + maxResults;
            AppState.getInstance().reportTcpError(sb);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    private static List queryPersons(Connection c, int variant, List searchParameters, int maxResults) throws SQLException {
        List data = new ArrayList();
        List namesOfTableColumns = collectColumns(variant);
        // Example: with conditions ["name1 like 'A%'"], no sort columns and maxResults 0, this
        // gives "select objid,... from <prefix>bibl_person where name1 like 'A%'" with no order or
        // limit.
        String sql = "select " + joinColumns(namesOfTableColumns) + " from " + AppState.getInstance().getTablePrefix() + "bibl_person" + " " + whereClause(searchParameters) + orderClause(variant) + limitClause(maxResults);
        Statement statement = null;
        ResultSet rs;
        statement = c.createStatement();
        try {
        rs = statement.executeQuery(sql);
        while (rs.next()) {
            Person dataRow = new Person();
            for (String a : (List<String>) namesOfTableColumns) {
                // ObjectMapper.bindRow gets each column code as collected (e.g. "-7" rather than
                // "updatedt") once for every result row.
                ObjectMapper.bindRow(dataRow, a, rs);
            }
            data.add(dataRow);
        }
        } finally {
            // Closing the Statement closes its ResultSet as well, per JDBC.
            statement.close();
        }
        return data;
    }
    /**
     * Collects column codes for the variant after objid, folding -1/-2 into -6 and -3/-4 into -7.
     * Example: [-3, name1, -4, objid] gives [objid, -7, name1]. The second updatedt code and the
     * repeated objid are dropped by the contains check.
     */
    private static List collectColumns(int variant) {
        List namesOfTableColumns = new ArrayList();
        namesOfTableColumns.addAll(defaultKeys);
        List tableColumnData = TableDispatcher.getColumns("bibl_person", variant);
        for (ColumnSpec columnSpec : (List<ColumnSpec>) tableColumnData) {
            String a = columnSpec.getName();
            // pseudo columns: -1/-2 stand for createdt (-6), -3/-4 for updatedt (-7)
            if (a.equals("-1") || a.equals("-2")) {
                a = "-6";
            } else if (a.equals("-3") || a.equals("-4")) {
                a = "-7";
            }
            if (! namesOfTableColumns.contains(a)) {
                namesOfTableColumns.add(a);
            }
        }
        return namesOfTableColumns;
    }
    /**
     * Maps -6, -7 and -5 to createdt, updatedt and objnummer and joins all entries with commas.
     * Example: [objid, -7, name1] gives "objid,updatedt,name1".
     */
    private static String joinColumns(List namesOfTableColumns) {
        String s = "";
        for (String a : (List<String>) namesOfTableColumns) {
            if (s.isEmpty() == false) {
                s += ",";
            }
            if (a.equals("-6")) {
                a = "createdt";
            } else if (a.equals("-7")) {
                a = "updatedt";
            } else if (a.equals("-5")) {
                a = "objnummer";
            }
            s += a;
        }
        return s;
    }
    /**
     * Null or empty conditions give "". Otherwise each entry is inserted verbatim and joined with
     * " and " after "where ". Example: ["a=1", "b=2"] gives "where a=1 and b=2".
     */
    private static String whereClause(List searchParameters) {
        if (searchParameters == null || searchParameters.isEmpty()) {
            return "";
        }
        String w = null;
        for (String sp : (List<String>) searchParameters) {
            if (w == null) {
                w = sp;
            } else {
                w += " and " + sp;
            }
        }
        if (w != null) {
            w = "where " + w;
        }
        return w;
    }
    /**
     * A limit of one row above maxResults, e.g. 20 gives " limit 21". Values of zero or below add
     * no limit.
     */
    private static String limitClause(int maxResults) {
        if (maxResults <= 0) {
            return "";
        }
        maxResults ++;
        return " limit " + maxResults;
    }
    /**
     * Inserts the person and copies the generated objid back into the object. The same id is
     * returned. A failed cast to Person is handled like any other Exception.
     */
    public static int create(DataRow dr) throws AppException {
        int objId = 0;
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            Person obj = (Person) dr;
            objId = insertRow(c, obj);
            obj.setObjid(objId);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException(Translator.tr("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return objId;
    }
    private static int insertRow(Connection c, Person obj) {
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_person" +
                "(createdt,updatedt,objnummer,name1,bemerkung) values (?,?,?,?,?)";
        int auto_objid = 0;
        try {
            PreparedStatement statement = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            statement.setTimestamp(1, obj.getCreatedtTimestamp());
            statement.setTimestamp(2, obj.getUpdatedtTimestamp());
            statement.setString(3, obj.getObjnummer());
            statement.setString(4, obj.getName1());
            statement.setString(5, obj.getBemerkung());
            statement.executeUpdate();
            ResultSet rs = statement.getGeneratedKeys();
            if (rs.next()) {
                auto_objid = rs.getInt(1);
            }
            // A missing or zero generated key is treated as a failed insert. The checked Exception
            // reaches create through sneakyThrow below.
            if (auto_objid == 0) {
                throw new Exception("insert into bibl_person: objid ist 0.");
            }
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets the checked SQLException or Exception leave this method, which
            // declares none, so create's catch (Exception) handles it.
            throw sneakyThrow(throwable);
        }
        return auto_objid;
    }
    /**
     * Rewrites all five data columns, timestamps included, for the person's objid.
     */
    public static void update(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            updateRow(c, (Person)dr);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException(Translator.tr("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }
    private static void updateRow(Connection c, Person obj) throws SQLException {
        String sql  = "update " + AppState.getInstance().getTablePrefix() + "bibl_person" +
                " set createdt=?,updatedt=?,objnummer=?,name1=?,bemerkung=? where objid=?";
        PreparedStatement statement;
        statement = c.prepareStatement(sql);
        try {
        statement.setTimestamp(1, obj.getCreatedtTimestamp());
        statement.setTimestamp(2, obj.getUpdatedtTimestamp());
        statement.setString(3, obj.getObjnummer());
        statement.setString(4, obj.getName1());
        statement.setString(5, obj.getBemerkung());
        // objid fills the sixth placeholder, the where condition. The affected-row count is
        // ignored, so an unknown objid changes nothing without error.
        statement.setInt(6, obj.getObjid());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
    /**
     * Deletes by objid. A missing row is not reported.
     */
    public static void delete(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            deleteRow(c, (Person)dr);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }
    private static void deleteRow(Connection c, Person obj) throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_person" + " where objid=?";
        PreparedStatement statement;
        statement = c.prepareStatement(sql);
        try {
        statement.setInt(1, obj.getObjid());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }
    /**
     * The not-found AppException from loadRow is rethrown untouched. Any other exception is
     * reported and replaced by the generic portal message.
     */
    public static void load(DataRow dr) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection c = db.getConnection();
            loadRow(c, (Person)dr);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dr);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    /**
     * Loads the stored values into the given object. The objid is concatenated into the SQL. An
     * empty result throws AppException "Objekt existiert nicht.".
     */
    private static void loadRow(Connection c, Person obj) throws SQLException, AppException {
        String sql  = "select objid,createdt,updatedt,objnummer,name1,bemerkung" +
                " from " + AppState.getInstance().getTablePrefix() + "bibl_person" +
                "  where objid = " + obj.getObjid();
        ResultSet rs;
        Statement statement;
        statement = c.createStatement();
        try {
        rs = statement.executeQuery(sql);
        boolean dataFound = false;
        while (rs.next()) {
            // Values are copied only when the row's objid matches. Any returned row counts as
            // found.
            if (rs.getInt("objid") == obj.getObjid()) {
                obj.setCreatedt(rs.getTimestamp("createdt"));
                obj.setUpdatedt(rs.getTimestamp("updatedt"));
                obj.setObjnummer(rs.getString("objnummer"));
                obj.setName1(rs.getString("name1"));
                obj.setBemerkung(rs.getString("bemerkung"));
            }
            dataFound = true;
        }
        if (dataFound == false) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }
    /**
     * Returns a new Person for the id, or null when no row matches.
     */
    public static Person findById(int objId) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), objId);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objId);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }
    private static Person queryById(Connection c, int objid) throws SQLException {
        String sql  = "select objid,createdt,updatedt,objnummer,name1,bemerkung from " + AppState.getInstance().getTablePrefix() + "bibl_person" +
                "  where objid = " + objid;
        ResultSet rs;
        Statement statement;
        statement = c.createStatement();
        Person objekt = null;
        try {
        rs = statement.executeQuery(sql);
        // A new Person is built per row, so with several rows the last one wins. objid comes from
        // the argument.
        while (rs.next()) {
            objekt = new Person();
            objekt.setObjid(objid);
            objekt.setCreatedt(rs.getTimestamp("createdt"));
            objekt.setUpdatedt(rs.getTimestamp("updatedt"));
            objekt.setObjnummer(rs.getString("objnummer"));
            objekt.setName1(rs.getString("name1"));
            objekt.setBemerkung(rs.getString("bemerkung"));
        }
        } finally {
            statement.close();
        }
        return objekt;
    }
    /**
     * Orders by the variant's sort columns, all in one direction. Example, descending with [-1,
     * name1]: " order by createdt DESC,name1 DESC". No sort columns gives "".
     */
    private static String orderClause(int variante) {
        String columnName = null;
        String sep = TableDispatcher.isSortAscending("bibl_person", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List header = TableDispatcher.getSortColumns("bibl_person", variante);
        for (ColumnSpec cc : (List<ColumnSpec>) header) {
            String o = cc.getName();
            if (o.equals("-1") || o.equals("-2")) {
                o = "createdt";
            } else if (o.equals("-3") || o.equals("-4")) {
                o = "updatedt";
            } else if (o.equals("-5")) {
                // -5 sorts by text length and then by text, so in ascending order "9" comes before
                // "10".
                o = "length(objnummer)" + sep + "objnummer";
            }
            if (columnName == null) {
                columnName = o ;
            } else {
                columnName += sep + o;
            }
        }
        if (columnName == null) {
            return "";
        }
        // The direction of the final column is appended here, since sep only follows the earlier
        // ones.
        if (TableDispatcher.isSortAscending("bibl_person", variante)) {
            columnName = " order by " + columnName + " ASC";
        } else {
            columnName = " order by " + columnName + " DESC";
        }
        return columnName;
    }
    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
