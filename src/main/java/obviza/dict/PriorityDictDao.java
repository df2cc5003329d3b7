/*
 * Reads and writes rows of the prefixed aufgabe_dict_prio table as AufgabeDictPrio objects; each
 * row holds an objid, a label in bez and a default flag in def. Every public database method gets
 * its connection from the Database singleton, runs one private JDBC helper and calls cleanup in
 * finally. Failures are printed and reported through AppState together with the inputs, then
 * replaced by an AppException carrying a user-facing message. A static list caches all rows for
 * getAll, findByName and fillComboBox; insert, update, delete and findByVariant reset it so that
 * the next read reloads.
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
import obviza.dictionary.AufgabeDictPrio;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TypeDefMapper;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class PriorityDictDao {
    private static final List allColumns = Arrays.asList("objid", "bez", "def");
    /**
     * Seeds every column list built for findByVariant, so objid is always fetched and always comes
     * first.
     */
    private static final List idColumns = Arrays.asList("objid");

    /**
     * Holds the list returned by getAll, or null when the next getAll must query the table. It is
     * shared by every caller of this class.
     */
    private static List cache = null;

    public static List findByVariant(int variant, List where, int resultLimit)
            throws AppException
    {
        // The cache is reset before the query runs, so a later getAll reloads even if this lookup
        // fails.
        clearCache();
        Database db = Database.getInstance();
        try {
            return queryByVariant(db.getConnection(), variant, where, resultLimit);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nvariante=" + variant
                    + "\nbedingungen=" + where
                    + "\nmaxres=" + resultLimit);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    /**
     * Builds one select from the variant's column spec, the caller's conditions, the variant's
     * sort columns and the limit, then fills one AufgabeDictPrio per row. The statement is closed
     * in finally, whatever happens while rows are read.
     */
    private static List queryByVariant(Connection con, int variant, List where, int resultLimit)
            throws SQLException
    {
        List result = new ArrayList();

        List fields = buildColumnList(variant);

        // For example, fields [objid, bez], where ["def=true"], a bez sort and limit 10 give
        // "select objid,bez from <prefix>aufgabe_dict_prio where def=true order by bez ASC limit
        // 11".
        String query = "select " + joinColumns(fields) + " from " +
                AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" + " " +
                buildWhereClause(where) +
                buildOrderClause(variant) +
                buildLimitClause(resultLimit);

        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(query);
        while (rs.next()) {
            AufgabeDictPrio obj = new AufgabeDictPrio();
            for (Iterator i = fields.iterator(); i.hasNext();) {
                String field = (String)i.next();
                // TypeDefMapper receives the entry as it stands in fields, so the pseudo ids "-6"
                // and "-7" are passed here rather than createdt or updatedt.
                TypeDefMapper.populate(obj, field, rs);
            }
            result.add(obj);
        }

        } finally {
            st.close();
        }

        return result;
    }

    /**
     * Starts from objid and appends each spec column once, in spec order. For example, the spec
     * [bez, -1, -2] gives [objid, bez, -6], because both ids map to "-6" and the second one is
     * skipped as a duplicate.
     */
    private static List buildColumnList(int variant) {
        List fields = new ArrayList(idColumns);

        List spec = TableDispatcher.getColumns("aufgabe_dict_prio",variant);

        for (Iterator i = spec.iterator(); i.hasNext();) {
            ColumnSpec field = (ColumnSpec)i.next();
            String columnName = field.getColumnName();

            // pseudo column ids: -1/-2 stand for the creation date, -3/-4 for the update date
            if (columnName.equals("-1") || columnName.equals("-2")) {
                columnName="-6";
            } else if (columnName.equals("-3") || columnName.equals("-4")) {
                columnName="-7";
            }

            if (!fields.contains(columnName))
                fields.add(columnName);
        }

        return fields;
    }

    /**
     * Joins the entries with commas and no spaces, turning the pseudo ids into real columns: "-6"
     * becomes createdt, "-7" becomes updatedt and "-5" becomes objnummer. [objid, -6] gives
     * "objid,createdt".
     */
    private static String joinColumns(List fields) {
        String cnames = "";

        for (Iterator i = fields.iterator(); i.hasNext();) {
            String field = (String)i.next();
            if (!cnames.isEmpty())
                cnames += ",";

            if (field.equals("-6"))
                field = "createdt";
            else if(field.equals("-7"))
                field = "updatedt";
            else if (field.equals("-5"))
                field =  "objnummer";

            cnames += field;
        }

        return cnames;
    }

    /**
     * Joins the conditions with " and " and prefixes "where ". ["a=1", "b=2"] gives "where a=1 and
     * b=2". A null or empty list gives "", so the query ends up with no filter.
     */
    private static String buildWhereClause(List where) {
        if (where == null || where.isEmpty())
            return "";

        String str = null;

        for (Iterator i = where.iterator(); i.hasNext();) {
            String clause = (String)i.next();

            if (str == null)
                str = clause;
            else
                str = str + " and " + clause;
        }

        if (str != null)
            str = "where " + str;

        return str;
    }

    /**
     * Zero or a negative n means no limit. Otherwise one row more than n is asked for: n = 50
     * gives " limit 51".
     */
    private static String buildLimitClause(int n) {
        if (n <= 0)
            return "";
        else
            return " limit " + (n+1);
    }

    public static int insert(DataRow obj)
            throws AppException
    {
        int objId;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeDictPrio row = (AufgabeDictPrio)obj;
            // The generated key is written back into the object before the cache is reset, so the
            // caller's object carries its new objid.
            objId = insertRow(con, row);
            row.setId(objId);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
        return objId;
    }

    /**
     * Inserts only bez and def and reads objid from the generated keys. A missing key or a key of
     * 0 is turned into an exception here.
     */
    private static int insertRow(Connection con, AufgabeDictPrio obj) {
        int objId = 0;

        try {
            String query = "insert into " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                    "(bez,def) values (?,?)";

            PreparedStatement ps = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            try {

            ps.setString(1,obj.getLabel());
            ps.setBoolean(2,obj.isDefault());

            ps.executeUpdate();

            ResultSet rs = ps.getGeneratedKeys();
            if (rs.next())
                objId = rs.getInt(1);

            if (objId == 0)
                throw new Exception("insert into aufgabe_dict_prio: objid ist 0.");

            } finally {
                ps.close();
            }
        } catch (Throwable e) {
            // sneakyThrow rethrows the original exception, checked or not, without wrapping it,
            // and insert's catch then reports and replaces it.
            throw sneakyThrow(e);
        }

        return objId;
    }

    // Updates object attributes in database
    public static void update(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try {
            // The DataRow must be an AufgabeDictPrio; any other type throws ClassCastException,
            // which the catch below turns into the save-failed message.
            updateRow(db.getConnection(), (AufgabeDictPrio)obj);
            // The cache is reset only when the update succeeds; a failed update leaves it as it
            // was.
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nobj=" + obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection con, AufgabeDictPrio obj)
            throws SQLException
    {
        // Overwrites bez and def of the row whose objid equals obj.getId(). The affected-row count
        // is ignored, so an id that matches no row changes nothing and raises no error here.
        String query = "update " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                " set bez=?,def=? where objid=?";

        PreparedStatement ps = con.prepareStatement(query);
        try {

        ps.setString(1,obj.getLabel());
        ps.setBoolean(2,obj.isDefault());
        ps.setInt(3, obj.getId());

        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }


    // Deletes object from database
    public static void delete(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try {
            deleteRow(db.getConnection(), (AufgabeDictPrio)obj);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection con, AufgabeDictPrio obj)
            throws SQLException
    {
        // Removes the row whose objid equals obj.getId(); the object itself keeps its id and
        // values.
        String query = "delete from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                " where objid=?";

        PreparedStatement ps = con.prepareStatement(query);
        try {

        ps.setInt(1, obj.getId());

        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    // Loads object attributes from database
    public static void load(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try {
            loadRow(db.getConnection(), (AufgabeDictPrio)obj);
        }
        catch (AppException e) {
            // Rethrown unchanged so that "Objekt existiert nicht." from loadRow reaches the caller
            // instead of the generic unavailable message.
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    /**
     * Copies bez and def into the given object when a row with its objid exists. If the select
     * returns no row at all, an AppException is thrown.
     */
    private static void loadRow(Connection con, AufgabeDictPrio obj)
            throws SQLException, AppException
    {
        String query = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                "  where objid = " + obj.getId();

        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(query);

        boolean objectFound = false;
        while (rs.next()) {
            if (rs.getInt("objid") == obj.getId()) {
                obj.setLabel(rs.getString("bez"));
                obj.setDefault(rs.getBoolean("def"));
            }
            objectFound = true;
        }

        if(!objectFound)
        {
            throw new AppException("Objekt existiert nicht.");
        }

        } finally {
            st.close();
        }
    }

    // ----------------------------------------------------------------------
    // Dictionary routines
    // ----------------------------------------------------------------------

    public static AufgabeDictPrio findById(int id)
            throws AppException
    {
        // Unlike getAll, this always queries the database and does not consult or reset the cache.
        AufgabeDictPrio obj = null;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            obj = queryById(con,id);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()
                    + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
        return obj;
    }

    /**
     * Returns null when no row has this objid rather than throwing. The id set on the result is
     * the argument, not the value read from the row.
     */
    private static AufgabeDictPrio queryById(Connection con, int id)
            throws SQLException
    {
        String query = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                "  where objid = " + id;

        Statement st = con.createStatement();
        AufgabeDictPrio obj = null;
        try {
        ResultSet rs = st.executeQuery(query);

        while (rs.next()) {
            obj = new AufgabeDictPrio();
            obj.setId(id);
            obj.setLabel(rs.getString("bez"));
            obj.setDefault(rs.getBoolean("def"));
        }

        } finally {
            st.close();
        }

        return obj;
    }

    /**
     * Each sort column is followed by the shared direction, and the last one gets it from the
     * final suffix. For example, an ascending sort on [bez, -5] gives " order by bez
     * ASC,length(objnummer) ASC,objnummer ASC". Sorting by length first puts "9" before "10". With
     * no sort columns the result is "".
     */
    private static String buildOrderClause(int variant) {
        String str = null;

        String sep = TableDispatcher.isSortAscending("aufgabe_dict_prio", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List dictFields=TableDispatcher.getSortColumns("aufgabe_dict_prio",variant);
        for (Iterator i = dictFields.iterator(); i.hasNext();) {
            ColumnSpec table = (ColumnSpec)i.next();

            String col=table.getColumnName();

            if (col.equals("-1") || col.equals("-2"))
                col="createdt";
            else if (col.equals("-3") || col.equals("-4"))
                col="updatedt";
            else if (col.equals("-5"))
                col="length(objnummer)" + sep + "objnummer";

            if (str == null)
                str = col;
            else
                str = str + sep + col;
        }

        if (str == null)
            return "";

        if(TableDispatcher.isSortAscending("aufgabe_dict_prio",variant))
            str = " order by " + str+" ASC";
        else
            str = " order by " + str+" DESC";

        return str;
    }

    // Fill specified combo box with all available aufgabe_dict_prio objects
    public static void fillComboBox(JComboBox comboBox)
            throws AppException
    {
        List lst=getAll();

        // Appends one label per cached row in bez order and keeps any items the box already has.
        for (Iterator i = lst.iterator(); i.hasNext();)
            comboBox.addItem(((AufgabeDictPrio)i.next()).getLabel());
    }

    // Returns list of all available aufgabe_dict_prio objects
    public static List getAll()
            throws AppException
    {
        // The first call after a reset loads the whole table sorted by bez. Later calls return
        // that same list object until clearCache runs.
        if (cache == null)
            cache = loadAll();
        return cache;
    }

    public static void clearCache()
    {
        cache = null;
    }

    private static List loadAll()
            throws AppException
    {
        List lst;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            lst = queryAll(con);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
        return lst;
    }

    /**
     * Reads every row without a filter, sorted by bez, and never returns null; an empty table
     * gives an empty list.
     */
    private static List queryAll(Connection con)
            throws SQLException
    {
        List lst = new ArrayList();
        String query = "select objid,bez,def from " + AppState.getInstance().getTablePrefix() + "aufgabe_dict_prio" +
                "  order by bez";

        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(query);

        while (rs.next()) {
            AufgabeDictPrio obj = new AufgabeDictPrio();
            obj.setId(rs.getInt("objid"));
            obj.setLabel(rs.getString("bez"));
            obj.setDefault(rs.getBoolean("def"));
            lst.add(obj);
        }

        } finally {
            st.close();
        }

        return lst;
    }

    // Finds object with given name
    public static AufgabeDictPrio findByName(String label)
            throws AppException
    {
        // Searches the cached list with an exact, case-sensitive label match and returns the first
        // hit in bez order. A null label matches nothing and leads to the exception below.
        AufgabeDictPrio obj = null;

        List lst=getAll();
        for (Iterator i = lst.iterator(); i.hasNext();) {
            AufgabeDictPrio obj2 = (AufgabeDictPrio)i.next();
            if (obj2.getLabel().equals(label)) {
                obj = obj2;
                break;
            }
        }

        if (obj == null)
            throw new AppException("Das Objekt mit der Bezeichnung \"" + label + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");

        return obj;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause while the JVM throws the original object. The declared return type only lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
