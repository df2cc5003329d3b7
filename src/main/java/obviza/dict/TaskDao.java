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
import obviza.core.Money;
import obviza.db.mapping.TestDictSetRow;
import obviza.dictionary.DictTask;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Statische Methoden zum auslesen und manipulieren von Aufgabe-Dictionary-Objekten in
 * der Datenbank.
 */
public class TaskDao {

    /**
     * Alle möglichen Spalten in der Datenbanktabelle (ohne Spaltenalias)
     */
    private final static List allColumns = Arrays.asList(new String[]{
            "objid", "createdt", "updatedt", "objnummer", "test_dict_set_id",
            "typ", "schwierigkeitsgrad", "gewichtung", "bes", "antwortstyp",
            "antwort", "kommentar"
    });

    /**
     * Standard-Spalten für alle Varianten
     */
    private final static List defaultColumns = Arrays.asList(new String[]{
            "objid", "test_dict_set_id", "antwortstyp"
    });

    /**
     * Liest alle Objekte aus der Datenbank, welche den Bedingungen genügen und sortiert
     * diese anhand der Variante.
     * @param variante Nummer der View.
     * @param bedingungen Liste vom Typ {@link String} mit Bedingungen.
     * @param max_results Wieviele Elemente maximal geladen werden sollen.
     * @return Liste mit allen Objekten.
     * @throws AppException Fehler beim Auslesen.
     */
    public static List findByVariant(int variante, List bedingungen, int max_results)
            throws AppException {
        Database db = Database.getInstance();
        try {
            return queryByVariant(db.getConnection(), variante, bedingungen, max_results);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" +
                    max_results);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es " +
                    "erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Lädt alle Objekte, welche den Bedingungen genügen und sortiert sie anhand der
     * Variante.
     * @param con Verbindung zur Datenbank
     * @param variante Nummer der View.
     * @param bedingungen Liste vom Typ {@link String} mit Bedingungen.
     * @param max_results Wieviele Elemente maximal geladen werden sollen.
     * @return Liste mit allen Objekten.
     * @throws SQLException Fehler in der Datenbankverbindung.
     */
    private static List queryByVariant(Connection con, int variante, List bedingungen,
                                       int max_results) throws SQLException {
        List result = new ArrayList();
        Statement stmt = null;
        ResultSet rs = null;
        List columnNames = buildSelectColumns(variante);
        String query = "select " + joinColumns(columnNames) + " from " +
                AppState.getInstance().getTablePrefix() + "test_dict_aufgabe" +
                " " + whereClause(bedingungen) + buildOrderBy(variante) + limitClause(max_results);
        stmt = con.createStatement();
        try {
        rs = stmt.executeQuery(query);
        while (rs.next()) {
            DictTask obj = new DictTask();
            Iterator columns = columnNames.iterator();
            while (columns.hasNext()) {
                String cname = ((String) columns.next());
                TestDictSetRow.setFromResultSet(obj, cname, rs);
            }
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Baut die Werte für SELECT auf den Tabellenspalten, welche in Tablediapatcher
     * definiert sind.
     * @param variante Nummer der View.
     * @return Liste vom Typ {@link String} mit den Spaltennamen, welche ausgelesen werden.
     */
    private static List buildSelectColumns(int variante) {
        List spalten = new ArrayList(defaultColumns);
        List rows = TableDispatcher.getColumns("test_dict_aufgabe",
                variante);
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            ColumnSpec cs = (ColumnSpec) it.next();
            String rc = cs.getName();
            if (rc.equals("-1") || rc.equals("-2")) {
                rc = "-6";
            } else if (rc.equals("-3") || rc.equals("-4")) {
                rc = "-7";
            }
            if (!spalten.contains(rc)) spalten.add(rc);
        }
        return spalten;
    }

    /**
     * Stellt die SQL-Abfrage zusammen mit den Spalten.
     * @param columns Liste mit Spaltennamen vom Typ {@link String}.
     * @return {@link String} mit den Spaltennamen aus dem SELECT.
     */
    private static String joinColumns(List columns) {
        String result = "";
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            String column = (String) it.next();
            if (!result.isEmpty()) result += ",";
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) column = "objnummer";
            result += column;
        }
        return result;
    }

    /**
     * Stellt die WHERE-Klausel aus den Bedingungen zusammen.
     * @param bedingungen Liste vom Typ {@link String} mit Bedingungen, welche in der
     * WHERE-Klausel hinzugefügt werden.
     * @return {@link String} mit der WHERE-Klausel oder "" ohne Bedingungen.
     * Bsp. "where x=false and y='20'"
     */
    private static String whereClause(List bedingungen) {
        if (bedingungen == null || bedingungen.isEmpty()) return "";
        Iterator it = bedingungen.iterator();
        String where = null;
        while (it.hasNext()) {
            String b = (String) it.next();
            if (where == null) {
                where = b;
            } else {
                where = where + " and " + b;
            }
        }
        if (where != null) {
            where = "where " + where;
        }
        return where;
    }

    /**
     * Erstellt die LIMIT-Klausel in der SQL-Abfrage; es wird ein Resultat mehr als
     * angegeben geladen.
     * @param limit Maximale Anzahl Resulate, welche geladen werden sollen.
     * @return {@link String} in der Form " limit n", wobei n = limit + 1.
     */
    private static String limitClause(int limit) {
        if (limit <= 0) return "";
        return " limit " + (limit + 1);
    }

    /**
     * Lädt spezifische Objekte aus der Datenabank und sortiert diese nach den
     * angegebenen Feldern.
     * @param bedingungen Liste vom Typ {@link String} mit Bedingungen.
     * @param orderFields Feldern, nach denen sortiert wird.
     * @param max_results Wieviele Elemente maximal geladen werden sollen.
     * @return Liste mit allen Objekten.
     * @throws AppException Fehler beim Auslesen.
     */
    public static List findSorted(List bedingungen, String orderFields, int max_results)
            throws AppException {
        Database db = Database.getInstance();
        try {
            return querySorted(db.getConnection(), bedingungen, orderFields, max_results);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nbedingungen=" + bedingungen + "\norderby_felds=" + orderFields +
                    "\nmaxres=" + max_results);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es " +
                    "erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Holt alle Objekte, welche den Bedingungen genügen und sortiert sie nach den
     * angegebenen Feldern.
     * @param con Verbindung zur Datenbank
     * @param bedingungen Liste vom Typ {@link String} mit Bedingungen.
     * @param orderFields Feldern, nach denen sortiert wird.
     * @param max_results Wieviele Elemente maximal geladen werden sollen.
     * @return Liste mit allen Objekten.
     * @throws SQLException Fehler in der Datenbankverbindung.
     */
    private static List querySorted(Connection con, List bedingungen, String orderFields,
                                   int max_results) throws SQLException {
        List result = new ArrayList();
        Statement stmt = null;
        ResultSet rs = null;
        String order_by = "";
        if (orderFields != null && !orderFields.isEmpty()) order_by = " order by " + orderFields;
        String query = "select " + joinColumns(allColumns) + " from " +
                AppState.getInstance().getTablePrefix() + "test_dict_aufgabe" +
                " " + whereClause(bedingungen) + order_by + limitClause(max_results);
        stmt = con.createStatement();
        try {
        rs = stmt.executeQuery(query);
        while (rs.next()) {
            DictTask obj = new DictTask();
            Iterator columns = allColumns.iterator();
            while (columns.hasNext()) {
                String cname = ((String) columns.next());
                TestDictSetRow.setFromResultSet(obj, cname, rs);
            }
            result.add(obj);
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Fügt das erstellte Objekt in die Datenbank ein und speichert die DB-ID im Objekt.
     * @param obj Typ {@link DataRow} mit den Werten.
     * @return Neue ID des Objekts in der Datenbank.
     * @throws AppException Fehler beim einfügen.
     */
    public static int insert(DataRow obj) throws AppException {
        int id = 0;
        Database db = Database.getInstance();
        try {
            id = insertRow(db.getConnection(), (DictTask) obj);
            ((DictTask) obj).setId(id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return id;
    }

    /**
     * Überführt die Objektdaten in einen SQL-INSERT-Befehl und wird anschliessend
     * ausgeführt. Gibt die ID des neuen Eintrags in der DB zurück.
     * @param con Verbindung zur Datenbank
     * @param obj Vom Typ {@link DictTask} mit den Werten.
     * @return Neue ID des Objekts in der Datenbank.
     * @throws Exception Fehler beim Einfügen oder wenn keine ID erzeugt wurde.
     */
    private static int insertRow(Connection con, DictTask obj) throws Exception {
        PreparedStatement stmt = null;
        String query = "insert into " + AppState.getInstance().getTablePrefix() +
                "test_dict_aufgabe" + "(createdt,updatedt,objnummer,test_dict_set_id,typ," +
                "schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar) values " +
                "(?,?,?,?,?,?,?,?,?,?,?)";
        stmt = con.prepareStatement(query, java.sql.Statement.RETURN_GENERATED_KEYS);
        try {
        stmt.setTimestamp(1, obj.getCreatedAtTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedAtTimestamp());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setInt(4, obj.getDictSetId());
        stmt.setString(5, obj.getType());
        stmt.setInt(6, obj.getDifficulty());
        if (obj.getWeighting() == null) {
            stmt.setNull(7, java.sql.Types.FLOAT);
        } else {
            stmt.setFloat(7, Money.toFloatObject(obj.getWeighting()));
        }
        stmt.setString(8, obj.getDescription());
        stmt.setInt(9, obj.getAnswerType());
        stmt.setString(10, obj.getAnswer());
        stmt.setString(11, obj.getComment());
        stmt.executeUpdate();
        ResultSet rs = stmt.getGeneratedKeys();
        int result = 0;
        if (rs.next()) {
            result = rs.getInt(1);
        }
        if (result == 0) {
            throw new Exception("insert into test_dict_aufgabe: objid ist 0.");
        }
        return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Aktualisiert spezifisches Objekt in der Datenbank mit den veränderten Werten des
     * aktuellen Objekts.
     * @param obj Objekt (Datenzeile).
     * @throws AppException Wenn die SQL-Abfrage fehlerhaft ist.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            updateRow(db.getConnection(), (DictTask) obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Aktualisiert das spezifische Objekt in der Datenbank mit neuen Werten mittels
     * SQL-UPDATE-Befehl.
     * @param con Datenbankverbindung.
     * @param obj Objekt Aktuelle Objekt.
     * @throws SQLException Fehler beim Ausführen der SQL-Abfrage.
     */
    private static void updateRow(Connection con, DictTask obj) throws SQLException {
        PreparedStatement stmt = null;
        String query = "update " + AppState.getInstance().getTablePrefix() +
                "test_dict_aufgabe" + " set createdt=?,updatedt=?,objnummer=?," +
                "test_dict_set_id=?,typ=?,schwierigkeitsgrad=?,gewichtung=?,bes=?," +
                "antwortstyp=?,antwort=?,kommentar=? where objid=?";
        stmt = con.prepareStatement(query);
        try {
        stmt.setTimestamp(1, obj.getCreatedAtTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedAtTimestamp());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setInt(4, obj.getDictSetId());
        stmt.setString(5, obj.getType());
        stmt.setInt(6, obj.getDifficulty());
        if (obj.getWeighting() == null) {
            stmt.setNull(7, java.sql.Types.FLOAT);
        } else {
            stmt.setFloat(7, Money.toFloatObject(obj.getWeighting()));
        }
        stmt.setString(8, obj.getDescription());
        stmt.setInt(9, obj.getAnswerType());
        stmt.setString(10, obj.getAnswer());
        stmt.setString(11, obj.getComment());
        stmt.setInt(12, obj.getId());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Löscht ein Obejkt aus der Datenbank mittels SQL-DELETE-Befehl.
     * @param obj Zu löschendes Objekt.
     * @throws AppException Fehler beim Löschen definiert.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            deleteRow(db.getConnection(), (DictTask) obj);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden " +
                    "Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Löscht das spezifische Objekt mit Hilfe eines SQL-DELETE-Befehls.
     * @param conn Datenbankverbindung.
     * @param obj Objekt vom Typ {@link DictTask}.
     * @throws SQLException Wenn der SQL-Befehl fehlerhaft ist.
     */
    private static void deleteRow(Connection conn, DictTask obj) throws SQLException {
        PreparedStatement stmt = null;
        String query = "delete from " + AppState.getInstance().getTablePrefix() +
                "test_dict_aufgabe" + " where objid=?";
        stmt = conn.prepareStatement(query);
        try {
        stmt.setInt(1, obj.getId());
        stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Lädt spezifisches Objekt und überführt die Daten in bestehendes Objekt ein.
     * @param obj Objekt
     * @throws AppException Fehler beim Laden.
     */
    public static void reload(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            reloadRow(db.getConnection(), (DictTask) obj);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es " +
                    "erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Lädt den neuen Inhalt des spezifischen Objekts in die neuen Objektvariable via
     * SQL-SELECT-Befehl.
     * @param con Datenbankverbindung
     * @param obj Objekt
     * @throws SQLException Fehler beim Ausführen des Befehls.
     * @throws AppException Wenn das Objekt nicht existiert.
     */
    private static void reloadRow(Connection con, DictTask obj) throws SQLException,
            AppException {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "select objid,createdt,updatedt,objnummer,test_dict_set_id," +
                "typ,schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar" +
                " from " + AppState.getInstance().getTablePrefix() +
                "test_dict_aufgabe" + "  where objid = " + obj.getId();
        stmt = con.createStatement();
        try {
        rs = stmt.executeQuery(query);
        boolean row_found = false;
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getId()) {
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setUpdatedAt(rs.getTimestamp("updatedt"));
                obj.setObjectNumber(rs.getString("objnummer"));
                obj.setDictSetId(rs.getInt("test_dict_set_id"));
                obj.setType(rs.getString("typ"));
                obj.setDifficulty(rs.getInt("schwierigkeitsgrad"));
                float tmp_money_weighting = rs.getFloat("gewichtung");
                if (!rs.wasNull()) {
                    obj.setWeighting(Money.fromFloat(tmp_money_weighting));
                } else {
                    obj.setWeighting(null);
                }
                obj.setDescription(rs.getString("bes"));
                obj.setAnswerType(rs.getInt("antwortstyp"));
                obj.setAnswer(rs.getString("antwort"));
                obj.setComment(rs.getString("kommentar"));
            }
            row_found = true;
        }
        if (!row_found) throw new AppException("Objekt existiert nicht.");
        } finally {
            stmt.close();
        }
    }

    /**
     * Lädt das Objekt mit der angegebenen ID.
     * @param objid ID des Objekts.
     * @return {@link DictTask} Fertiges Objekt oder null, wenn es nicht existiert.
     * @throws AppException Fehler beim Auslesen.
     */
    public static DictTask findById(int objid) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), objid);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() +
                    "\nid=" + objid);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es " +
                    "erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Lädt spezifisches Objekt mit anhand eines SQL-Select-Befehls.
     * @param con Datenbankverbindung.
     * @param objid ID des Objekts.
     * @return {@link DictTask} Objekt oder null, wenn es nicht existiert.
     * @throws SQLException Fehler beim Ausführen des SQL-Befehls.
     */
    private static DictTask queryById(Connection con, int objid) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        String query = "select objid,createdt,updatedt,objnummer,test_dict_set_id," +
                "typ,schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar" +
                " from " + AppState.getInstance().getTablePrefix() +
                "test_dict_aufgabe" + "  where objid = " + objid;
        stmt = con.createStatement();
        DictTask result = null;
        try {
        rs = stmt.executeQuery(query);
        while (rs.next()) {
            result = new DictTask();
            result.setId(objid);
            result.setCreatedAt(rs.getTimestamp("createdt"));
            result.setUpdatedAt(rs.getTimestamp("updatedt"));
            result.setObjectNumber(rs.getString("objnummer"));
            result.setDictSetId(rs.getInt("test_dict_set_id"));
            result.setType(rs.getString("typ"));
            result.setDifficulty(rs.getInt("schwierigkeitsgrad"));
            float tmp_money_weighting = rs.getFloat("gewichtung");
            if (!rs.wasNull()) {
                result.setWeighting(Money.fromFloat(tmp_money_weighting));
            }
            result.setDescription(rs.getString("bes"));
            result.setAnswerType(rs.getInt("antwortstyp"));
            result.setAnswer(rs.getString("antwort"));
            result.setComment(rs.getString("kommentar"));
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    /**
     * Baut die ORDER-BY-Klausel aus den Sortierspalten des {@link TableDispatcher}
     * für die Variante.
     * @param variante Nummer der View.
     * @return {@link String} für die ORDER-BY Klausel oder "" ohne Sortierspalten.
     */
    private static String buildOrderBy(int variante) {
        String sep = TableDispatcher.isSortAscending("test_dict_aufgabe", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List cnl = TableDispatcher.getSortColumns("test_dict_aufgabe",
                variante);
        String result = null;
        Iterator it = cnl.iterator();
        while (it.hasNext()) {
            ColumnSpec cs = (ColumnSpec) it.next();
            String rc = cs.getName();
            if (rc.equals("-1") || rc.equals("-2")) {
                rc = "createdt";
            } else if (rc.equals("-3") || rc.equals("-4")) {
                rc = "updatedt";
            } else if (rc.equals("-5")) {
                rc = "length(objnummer)" + sep + "objnummer";
            }
            if (result == null) {
                result = rc;
            } else {
                result = result + sep + rc;
            }
        }
        if (result == null) return "";
        if (TableDispatcher.isSortAscending("test_dict_aufgabe", variante)) {
            result = " order by " + result + " ASC";
        } else {
            result = " order by " + result + " DESC";
        }
        return result;
    }

    // reload under the name the answer screens use.
    public static void load(DataRow obj) throws AppException {
        reload(obj);
    }
}
