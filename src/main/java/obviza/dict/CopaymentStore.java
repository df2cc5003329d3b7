/*
 * Reads, inserts, updates and deletes rows of the prefixed dict_zuzahlenbis table as
 * CoPaymentLimit objects. Each method that opens a connection takes it from the Database singleton
 * and calls cleanup in a finally block. findCopayments builds a dynamic select from the column
 * layout and sort settings that TableDispatcher gives for a variant, plus caller-supplied where
 * fragments and a row limit. A lazily loaded static list of all rows, ordered by bez, backs
 * fillComboBox and findByName; findCopayments, save, update and delete reset it so the next getAll
 * reloads it. Failures are printed, reported through AppState and rethrown as AppException with a
 * user-facing message.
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
import obviza.core.Translator.Messages;
import obviza.db.mapping.StockColumnMapper;
import obviza.dictionary.CoPaymentLimit;
import obviza.dict.TableDispatcher;

/**
 * Datenbankzugriff fuer die Tabelle dict_zuzahlenbis. 
 */
public class CopaymentStore {
    
    private static final List columnNames = Arrays.asList(
            new String[] {"objid","bez","anz","einheit","einheit_bez","def"} );
    
    /**
     * findHeaderNames puts these first, so objid is selected even when the variant's column layout
     * leaves it out.
     */
    private static final List idColumns = Arrays.asList(
            new String[] {"objid"});
        
        /**
         * Null means "not loaded". getAll hands the same list instance to every caller until
         * clearCache sets it back to null.
         */
        static private List cache = null;

    /**
     * Liest die Objekte fuer die angegebene Variante unter den
     * Auswahlbedingungen, hoechstens maxres+1 Treffer.
     */
    public static List findCopayments( int variante, List auswahlbed, int maxres) throws AppException {
        // Drops the all-rows cache, so the next getAll reloads it from the database.
        clearCache();
        List result = new ArrayList();
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            // The same header list drives both the select clause and the per-column mapping in the
            // loop below, so the result columns and the mapped fields stay in step.
            List headerNames = findHeaderNames(variante);
            String clausel1 = findSelectClausel(headerNames);
            String prefix = AppState.getInstance().getTablePrefix();
            // Example: conditions ["anz > 1", "def = true"], sort on bez ascending, maxres 50
            // gives "select objid,bez,... from <prefix>dict_zuzahlenbis where anz > 1 and def =
            // true order by bez ASC limit 51". The condition strings are inserted as given, as raw
            // SQL text.
            String query = "select "+ clausel1
                + " from "+prefix+"dict_zuzahlenbis"
                + " "
                +bedingung(auswahlbed)
                +bestimmeOrderby(variante)
                +maximaltreffer(maxres);
            Statement st = cn.createStatement();
            try {
            ResultSet rs = st.executeQuery(query);
            while (rs.next()) {
                CoPaymentLimit obj = new CoPaymentLimit();
                for (Iterator it = headerNames.iterator(); it.hasNext();) {
                    String nextColumnName = (String) it.next();
                    // The mapper receives the internal name from headerNames (for example "-6"),
                    // not the SQL name "createdt", because only findSelectClausel translates the
                    // codes.
                    StockColumnMapper.setColumnValue(obj, nextColumnName, rs);
                }  
                result.add(obj);
            }
            } finally {
                st.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    +"\n"+ "variante" + "=" + variante
                    +"\n"+ "bedingungen" + "=" + auswahlbed
                    + "\n" + "maxres" + "=" + maxres);
            throw new AppException("Portal ist nicht verf\u00fcgbar."
                    + " Bitte versuchen Sie es erneut"
                    + " später oder wenden Sie sich"
                    + " an unseren Support.");
        } finally {
            dbc.cleanup();
        }
        return result;
    }
    
    /**
     * The parameter is the variant passed on from findCopayments. Example: layout [bez, -1, -2,
     * anz] gives [objid, bez, -6, anz]. Both -1 and -2 become -6, and the contains check drops the
     * second one.
     */
    private static List findHeaderNames(int stockAccountsId) {
        List result = new ArrayList();
        result.addAll(idColumns);
        List columns = TableDispatcher.getColumns("dict_zuzahlenbis", stockAccountsId);
        for (Iterator it = columns.iterator(); it.hasNext();) {
            // Die Spaltennamen koennen interne Spaltennamen sein
            //   (etwa "-1" fuer createdt) und muessen fuer die Abfrage
            //   gemappt werden (Mapping).
            ColumnSpec nextHeader = (ColumnSpec) it.next();
            String nextColumnName = nextHeader.getName();
            if (nextColumnName.equals("-1") || nextColumnName.equals("-2")) {
                nextColumnName = "-6";
            } else if (nextColumnName.equals("-3") || nextColumnName.equals("-4")) {
                nextColumnName = "-7";
            }
            // This check also skips objid if the layout lists it again, since it is already in the
            // list from idColumns.
            if (!result.contains(nextColumnName)) {
                result.add(nextColumnName);
            }
        }
        return result;
    }
    
    /**
     * Turns internal codes into real column names and joins them with commas. Example: [objid,
     * bez, -6, -5] gives "objid,bez,createdt,objnummer". The list is never empty, because
     * findHeaderNames always starts it with objid.
     */
    private static String findSelectClausel(List headerNames) {
        String result = "";
        for (Iterator it = headerNames.iterator(); it.hasNext();) {
            String nextColumnName = (String) it.next();
            if (!result.isEmpty()) {
                result = result + ",";
            }
            // Mapping
            if (nextColumnName.equals("-6")) {
                nextColumnName = "createdt";
            } else if (nextColumnName.equals("-7")) {
                nextColumnName = "updatedt";
            } else if (nextColumnName.equals("-5")) {
                nextColumnName = "objnummer";
            }
            result = result + nextColumnName;
        }
        return result;
    }
    
    /**
     * Joins the conditions with " and " behind a "where". Example: ["a=1", "b=2"] gives "where a=1
     * and b=2"; null or an empty list gives "", so the query has no where clause.
     */
    private static String bedingung(List conditions) {
        String result = "";
        if (conditions==null || conditions.isEmpty()) {
            return result;
        }
        String schritt1 = null;
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            String condition = (String) it.next();
            if (schritt1==null) {
                schritt1 = condition;
            } else {
                schritt1 += " and " + condition;
            }
        }
        if (schritt1!=null) {
            schritt1 = "where " + schritt1;
        }
        return schritt1;
    }
    
    /**
     * Zero or a negative value means no limit. Otherwise one extra row is requested, matching the
     * "maxres+1" in the findCopayments doc: 50 gives " limit 51".
     */
    private static String maximaltreffer(int res) {
        if (res<=0) {
            return "";
        }
        res++;
        return " limit " + res;
    }

    /**
     * Speichert das Objekt in der Datenbank ab.
     *
     * @return id
     */
    public static int save(final DataRow obj) throws AppException {
        // Stays 0 only when insert throws, and then the catch below rethrows, so a normal return
        // always carries the generated key.
        int id = 0;
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            // A DataRow that is not a CoPaymentLimit fails this cast. The resulting
            // ClassCastException is caught below and reported like a database error.
            CoPaymentLimit lacc = (CoPaymentLimit) obj;
            id = insert(cn, lacc);
            // Writes the new key back into the caller's object, so update, delete and refresh can
            // later find the row by objid.
            lacc.setId(id);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    + "\nobj=" + obj);
            throw new AppException(Messages.getString("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            dbc.cleanup();
        }
        return id;
    }
    
    /**
     * objid is not inserted; the database generates it and returns it through the generated-keys
     * result set. This method declares no checked exceptions, so SQLException leaves it through
     * sneakyThrow, and save's catch still sees it.
     */
    private static int insert(Connection cn, CoPaymentLimit obj) {
        try {
            int result = 0;
            String prefix = AppState.getInstance().getTablePrefix();
            String query = "insert into "+prefix+"dict_zuzahlenbis(bez,anz,einheit,einheit_bez,def) values (?,?,?,?,?)";
            PreparedStatement pst = cn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            try {
            pst.setString(1, obj.getDescription());
            pst.setInt(2, obj.getAmount());
            pst.setInt(3, obj.getUnitId());
            pst.setString(4, obj.getUnitName());
            pst.setBoolean(5, obj.isDefault());
            pst.executeUpdate();
            ResultSet rs = pst.getGeneratedKeys();
            if (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
            } finally {
                pst.close();
            }
            // A missing generated key or a key of 0 counts as failure, so save never hands 0 back
            // as an id.
            if (result == 0) {
                throw new Exception("insert into dict_zuzahlenbis: objid ist 0.");
            }
            return result;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Aktualisiert das Objekt in der Datenbank.
     */
    public static void update(final DataRow obj) throws AppException {
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            CoPaymentLimit la = (CoPaymentLimit) obj;
            update(cn,la);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    + "\nobj=" + obj);
            throw new AppException(Messages.getString("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            dbc.cleanup();
        }
    }
    
    /**
     * Matches the row by objid alone. If no row has that id, executeUpdate changes nothing and no
     * error is raised.
     */
    private static void update(Connection cn, CoPaymentLimit obj) throws SQLException {
        String prefix = AppState.getInstance().getTablePrefix();
        String query = "update "+prefix+"dict_zuzahlenbis set bez=?,anz=?,einheit=?,einheit_bez=?,def=? where objid=?";
        PreparedStatement pst = cn.prepareStatement(query);
        try {
        pst.setString(1, obj.getDescription());
        pst.setInt(2, obj.getAmount());
        pst.setInt(3, obj.getUnitId());
        pst.setString(4, obj.getUnitName());
        pst.setBoolean(5, obj.isDefault());
        pst.setInt(6, obj.getId());
        pst.executeUpdate();
        } finally {
            pst.close();
        }
    }

    /**
     * Loescht das als Parameter uebergebene Objekt aus der DB.
     */
    public static void delete(final DataRow obj) throws AppException {
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            CoPaymentLimit la = (CoPaymentLimit) obj;
            delete(cn,la);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden."
                    + " Bitte werden Sie sich an Support.");
        } finally {
            dbc.cleanup();
        }
    }
    
    /**
     * As with update, an id that matches no row deletes nothing and raises no error.
     */
    private static void delete(Connection cn, CoPaymentLimit obj) throws SQLException {
        String prefix = AppState.getInstance().getTablePrefix();
        String query = "delete from "+prefix+"dict_zuzahlenbis where objid=?";
        PreparedStatement pst = cn.prepareStatement(query);
        try {
        pst.setInt(1, obj.getId());
        pst.executeUpdate();
        } finally {
            pst.close();
        }
    }

    /**
     * Aktualisiert das uebergebene Objekt aus der Datenbank.
     * D.h. es sollte in der Datenbank eine Zeile der id entsprechen,
     * die dieses Objekt hat. Die Attributwerte in diesem Objekt
     * werden mit den in der Datenbank gespeicherten ueberschrieben.
     */
    public static void refresh(final DataRow obj) throws AppException {
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            CoPaymentLimit la = (CoPaymentLimit) obj;
            refresh(cn,la);
        } catch (AppException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen"
                    + " Sie es erneut später oder wenden"
                    + " Sie sich an unseren Support.");
        } finally {
            dbc.cleanup();
        }
    }
    
    /**
     * The int id is appended straight into the SQL. exists becomes true for any returned row, and
     * the objid comparison only guards the copying of values.
     */
    private static void refresh(Connection cn, CoPaymentLimit obj) throws SQLException, AppException {
        String prefix = AppState.getInstance().getTablePrefix();
        String query = "select objid,bez,anz,einheit,einheit_bez,def"
            + " from "+prefix+"dict_zuzahlenbis"
            + "  where objid = " + obj.getId()
            + "";
        Statement st = cn.createStatement();
        boolean exists = false;
        try {
        ResultSet rs = st.executeQuery(query);
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getId()) {
                obj.setDescription(rs.getString("bez"));
                obj.setAmount(rs.getInt("anz"));
                obj.setUnitId(rs.getInt("einheit"));
                obj.setUnitName(rs.getString("einheit_bez"));
                obj.setDefault(rs.getBoolean("def"));
            }
            exists = true;
        }
        } finally {
            st.close();
        }
        if (!exists) {
                throw new AppException("Objekt existiert nicht.");
        }
    }

    /**
     * Liest ein Objekt mit einer bestimmten id aus der DB.
     *
     * @return das Objekt oder null, wenn es keines gibt
     */
    public static CoPaymentLimit findById(final int id) throws AppException {
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            return find(cn,id);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()
                    + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut"
                    + " später oder wenden Sie sich an unseren Support.");
        } finally {
            dbc.cleanup();
        }
    }
    
    /**
     * Returns null when no row matches. If more than one row matched, the last one would win. The
     * id is taken from the parameter, not read from the objid column.
     */
    private static CoPaymentLimit find(Connection cn, int id) throws SQLException {
        String prefix = AppState.getInstance().getTablePrefix();
        String query = "select objid,bez,anz,einheit,einheit_bez,def"
            + " from "+prefix+"dict_zuzahlenbis"
            + "  where objid = " + id
            + "";
        Statement st = cn.createStatement();
        CoPaymentLimit result = null;
        try {
        ResultSet rs = st.executeQuery(query);
        while (rs.next()) {
            result = new CoPaymentLimit();
            result.setId(id);
            result.setDescription(rs.getString("bez"));
            result.setAmount(rs.getInt("anz"));
            result.setUnitId(rs.getInt("einheit"));
            result.setUnitName(rs.getString("einheit_bez"));
            result.setDefault(rs.getBoolean("def"));
        }
        } finally {
            st.close();
        }
        return result;
    }

    /**
     * Every sort column gets the same direction. Example, ascending with [bez, -5]: " order by bez
     * ASC,length(objnummer) ASC,objnummer ASC". Code -5 expands into two keys, so shorter numbers
     * sort before longer ones. No sort columns gives "", and the query then has no order by.
     */
    private static String bestimmeOrderby(int variante) {
        String clausel2 = null;
        String sep = TableDispatcher.isSortAscending("dict_zuzahlenbis", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headerNames = TableDispatcher.getSortColumns("dict_zuzahlenbis", variante);
        for (Iterator it2 = headerNames.iterator(); it2.hasNext();) {
            ColumnSpec ch = (ColumnSpec) it2.next();
            String columnName = ch.getName();
            // The codes map directly to real names here, unlike findHeaderNames, which maps to the
            // intermediate codes -6 and -7.
            if (columnName.equals("-1") || columnName.equals("-2")) {
                columnName = "createdt";
            } else if (columnName.equals("-3") || columnName.equals("-4")) {
                columnName = "updatedt";
            } else if (columnName.equals("-5")) {
                columnName = "length(objnummer)" + sep + "objnummer";
            }
            if (clausel2==null) {
                clausel2 = columnName;
            } else {
                clausel2 += sep + columnName;
            }
        }
        String result = "";
        if (clausel2==null) {
            return result;
        }
        result = " order by " + clausel2;
        // Asks for the direction a second time for the final column; this has to agree with the
        // answer used for sep above, or the last column's direction would differ from the others.
        boolean ascendierend = TableDispatcher.isSortAscending("dict_zuzahlenbis", variante);
        if (ascendierend) {
            result += " ASC";
        } else {
            result += " DESC";
        }
        return result;
    }

    /**
     * Fuellt die ComboBox mit den Bezeichnungen aller Objekte.
     */
    public static void fillComboBox(JComboBox cb) throws AppException {
        List content = getAll();
        for (Iterator it = content.iterator(); it.hasNext();) {
            CoPaymentLimit la = (CoPaymentLimit) it.next();
            cb.addItem(la.getDescription());
        }
    }
    
    /**
     * Loads the data only on the first call after clearCache. Callers receive the cached list
     * itself, so any change they make to it is seen by later callers.
     */
    public static List getAll() throws AppException {
        if (cache==null) {
            cache = findAll();
        }
        return cache;
    }
    
    /**
     * Only drops the reference; the next getAll runs findAll again.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Liest alle Objekte aus der DB.
     */
    private static List findAll() throws AppException {
        List result = new ArrayList();
        Database dbc = Database.getInstance();
        try {
            Connection cn = dbc.getConnection();
            String prefix = AppState.getInstance().getTablePrefix();
            String query = "select objid,bez,anz,einheit,einheit_bez,def"
                + " from "+prefix+"dict_zuzahlenbis" 
                + "  order by bez";
            Statement st = cn.createStatement();
            try {
            ResultSet rs = st.executeQuery(query);
            while (rs.next()) {
                CoPaymentLimit la = new CoPaymentLimit();
                la.setId(rs.getInt("objid"));
                la.setDescription(rs.getString("bez"));
                la.setAmount(rs.getInt("anz"));
                la.setUnitId(rs.getInt("einheit"));
                la.setUnitName(rs.getString("einheit_bez"));
                la.setDefault(rs.getBoolean("def"));
                result.add(la);
            }
            } finally {
                st.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie"
                    + " es erneut später oder wenden Sie sich an unseren"
                    + " Support.");
        } finally {
            dbc.cleanup();
        }
        return result;
    }
    
    /**
     * Searches the cached list, so rows changed by another user since the last load are not seen
     * until the cache is cleared. The comparison is exact and case-sensitive, and the first match
     * in bez order is returned.
     */
    public static CoPaymentLimit findByName(String acName) throws AppException {
        List l = getAll();
        for (Iterator it = l.iterator(); it.hasNext();) {
            CoPaymentLimit a = (CoPaymentLimit) it.next();
            if (a.getDescription().equals(acName)) {
                return a;
            }
        }
        // No matching description ends in an exception, never in a null return.
        throw new AppException("Das Objekt mit der Bezeichnung \"" + acName
                    + "\" ist nicht gefunden."
                    + " Es kann sein, dass dieses inzwischen von einem"
                    + " anderen Benutzer gelöscht oder umbenannt wurde.");
    }

    // Wirft die Ausnahme ungeprueft weiter.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so a checked exception is thrown
        // without being declared. Because the cast is unchecked, the original object is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(ex)",
        // but the method never actually returns.
        throw (T) thrown;
    }

}
