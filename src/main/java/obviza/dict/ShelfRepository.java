/*
 * Reads and writes rows of the bibl_regal3 table, under the table prefix from AppState, and maps
 * each row's objid, ebene1 to ebene3 and def flag to and from Cabinet objects. Each public method
 * takes the shared Database instance, runs a private JDBC helper on its connection and calls
 * cleanup in a finally block. On failure it prints the error, reports it through AppState with the
 * inputs, and throws an AppException with a user message. search builds its select list, order and
 * limit from TableDispatcher settings for the given variante. getAll keeps a static list of all
 * rows, which search, insert, update and delete drop so it is read again on next use.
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
import obviza.core.Translator.Messages;
import obviza.db.mapping.SectionMapper;
import obviza.dictionary.Cabinet;
import obviza.dict.TableDispatcher;

/**
 * Dataaccess to table 'bibl_regal3'
 */
public class ShelfRepository {
    private static final List SELECT_COLUMNS = Arrays.asList(new String[]{"objid", "ebene1", "ebene2", "ebene3", "def"});
    /**
     * objid always heads the select list that buildColumns builds, ahead of the columns configured
     * for the variante.
     */
    private static final List ID_COLUMNS     = Arrays.asList(new String[]{"objid"});

    /**
     * Holds the list last read by fetchAll; null means it must be read again. It is shared by all
     * callers and set back to null by clearCache.
     */
    private static List cache = null;

    /**
     * bedingungen are SQL condition strings that are joined with and; a maxres of zero or below
     * means no limit. The cache is dropped first, so a later getAll reads the table again.
     */
    public static List search(int variante, List bedingungen, int maxres) throws AppException {
        clearCache();
        Database db = Database.getInstance();
        try {
            return queryShelves(db.getConnection(), variante, bedingungen, maxres);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nvariante="+variante+"\nbedingungen="+bedingungen+"\nmaxres="+maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static List queryShelves(Connection connection, int variante, List bedingungen, int maxres) throws SQLException {
        List            shelves  = new ArrayList();
        List            columns  = buildColumns(variante);
        // The pieces are joined as given. With columns objid and ebene1, the condition ebene1='A',
        // one ascending sort column ebene3 and maxres 10, the text is select objid,ebene1 from the
        // prefixed table where ebene1='A' order by ebene3 ASC limit 11.
        String          sql      = "select " + joinColumns(columns) + " from "+AppState.getInstance().getTablePrefix()+"bibl_regal3" + " " + buildWhere(bedingungen)+buildOrder(variante)+buildLimit(maxres);
        Statement       stmt     = connection.createStatement();
        try {
        ResultSet       rset     = stmt.executeQuery(sql);

        while (rset.next()) {
            Cabinet shelf = new Cabinet();
            for (Iterator i=columns.iterator(); i.hasNext();) {
                String column = (String)i.next();
                // Each column is handed to SectionMapper under its key as kept in the list. Codes
                // such as -6 or -7 therefore reach bindRow unchanged, while the select text uses
                // the names that joinColumns maps them to.
                SectionMapper.bindRow(shelf,column,rset);
            }
            shelves.add(shelf);
        }
        } finally {
            // Closing the statement also closes the result set it produced, so rset needs no close
            // of its own.
            stmt.close();
        }
        return shelves;
    }

    /**
     * Builds the list of column keys for the variante. For configured keys -1, -2 and ebene1, both
     * create codes become -6 and the result is objid, -6, ebene1. A key that is already in the
     * list is skipped, so no column is selected twice.
     */
    private static List buildColumns(int variante) {
        List columns = new ArrayList(ID_COLUMNS);
        List rows    = TableDispatcher.getColumns("bibl_regal3",variante);
        for (Iterator i = rows.iterator(); i.hasNext();) {
            ColumnSpec cspec     = (ColumnSpec)i.next();
            String     colname   = cspec.getKey();

            // The two create codes collapse to -6 and the two update codes to -7, so a variante
            // that shows both forms of a date still selects the column once.
            if (colname.equals("-1") || colname.equals("-2"))
                colname = "-6"; // create
            else if (colname.equals("-3") || colname.equals("-4"))
                colname = "-7"; // update

            if (columns.contains(colname))
                continue;
            columns.add(colname);
        }
        return columns;
    }

    /**
     * Joins the keys with commas and turns the codes into real column names: -6 into createdt, -7
     * into updatedt and -5 into objnummer. For example, objid, -6, ebene1 gives
     * objid,createdt,ebene1.
     */
    private static String joinColumns(List cols) {
        String buffer = "";
        for (Iterator i=cols.iterator(); i.hasNext();) {
            String col = (String)i.next();
            if (!buffer.isEmpty())
                buffer += ",";

            if (col.equals("-6"))
                col = "createdt";
            else if (col.equals("-7"))
                col = "updatedt";
            else if (col.equals("-5"))
                col = "objnummer";

            buffer += col;
        }
        return buffer;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it joins the conditions with and
     * behind where, so a=1 and b=2 give where a=1 and b=2.
     */
    private static String buildWhere(List bedingungen) {
        if ((bedingungen==null)||bedingungen.isEmpty())
            return "";

        String where = null;
        for (Iterator i=bedingungen.iterator(); i.hasNext();) {
            String cond = (String)i.next();
            if (where==null)
                where=cond;
            else
                where+=" and "+cond;
        }
        if (where!=null)
            where = "where " + where;
        return where;
    }

    private static String buildLimit(int maxres) {
        if (maxres<=0) return "";
        // Asks for one row more than maxres, so a maxres of 50 gives limit 51.
        maxres++;
        return " limit "+maxres;
    }

    /**
     * Insert object into database.
     * The objekt is updated with the database assigned identifier.
     *
     * @return identifier = objid
     */
    public static int insert(DataRow obj) throws AppException {
        int      index = 0;
        Database db    = Database.getInstance();
        try {
            // obj must be a Cabinet. Any other DataRow fails the cast, and that failure is caught
            // below like a database error.
            index = insertRow(db.getConnection(), (Cabinet)obj);
            ((Cabinet)obj).setIndex(index);
            // The cache is dropped only after a successful insert, so a failed insert leaves it as
            // it was.
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
        return index;
    }

    private static int insertRow(Connection connection, Cabinet obj) {
        try {
            String            sql    = "insert into "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+"(ebene1,ebene2,ebene3,def) values (?,?,?,?)";
            // RETURN_GENERATED_KEYS lets the new objid be read back from getGeneratedKeys after
            // the insert.
            PreparedStatement pstmt  = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            pstmt.setString(1, obj.getBuilding());
            pstmt.setString(2, obj.getRoom());
            pstmt.setString(3, obj.getCabinet());
            pstmt.setBoolean(4, obj.isDefault());

            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();

            int objid = 0;
            if (rs.next()) {
                objid = rs.getInt(1);
            }
            // A missing or zero key counts as failure. The exception is caught below and passed
            // on, so insert reports that the object could not be saved.
            if (objid==0)
                throw new Exception("insert into "+"bibl_regal3"+": objid ist 0.");

            return objid;
            } finally {
                pstmt.close();
            }
        }
        catch (Throwable e) {
            // rethrow passes checked exceptions such as SQLException on without declaring them,
            // and insert catches them as Exception.
            throw rethrow(e);
        }
    }

    /**
     * Writes all four fields to the row whose objid equals obj.getIndex(). The count from
     * executeUpdate is not read, so an objid that matches no row raises no error.
     */
    public static void update(DataRow obj) throws AppException {
        Database db    = Database.getInstance();
        try {
            updateRow(db.getConnection(), (Cabinet)obj);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection connection, Cabinet obj) throws SQLException {
        String            sql    = "update "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+" set ebene1=?,ebene2=?,ebene3=?,def=?" +
                                   " where objid=?";
        PreparedStatement pstmt  = connection.prepareStatement(sql);
        try {
        pstmt.setString(1,  obj.getBuilding());
        pstmt.setString(2,  obj.getRoom());
        pstmt.setString(3,  obj.getCabinet());
        pstmt.setBoolean(4, obj.isDefault());
        pstmt.setInt(5,     obj.getIndex());

        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }

    /**
     * Removes the row whose objid equals obj.getIndex(); an objid that matches no row raises no
     * error.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db    = Database.getInstance();
        try {
            deleteRow(db.getConnection(),(Cabinet)obj);
            clearCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection,Cabinet obj) throws SQLException {
        String            sql    = "delete from "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+" where objid=?";
        PreparedStatement pstmt  = connection.prepareStatement(sql);
        try {
        pstmt.setInt(1, obj.getIndex());
        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }

    public static void refresh(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            refreshRow(db.getConnection(), (Cabinet)obj);
        }
        catch (AppException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
    }

    private static void refreshRow(Connection connection, Cabinet obj) throws SQLException, AppException {
        String    sql    = "select objid,ebene1,ebene2,ebene3,def from "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+"  where objid = "+obj.getIndex();
        Statement stmt   = connection.createStatement();
        try {
        ResultSet rset   = stmt.executeQuery(sql);
        boolean   exists = false;
        while (rset.next()) {
            // Fields are copied only from a row whose objid matches, but any returned row sets
            // exists. The exception below is raised only when the query returns nothing.
            if (rset.getInt("objid")==obj.getIndex()) {
                obj.setBuilding(rset.getString("ebene1"));
                obj.setRoom(   rset.getString("ebene2"));
                obj.setCabinet(rset.getString("ebene3"));
                obj.setDefault(rset.getBoolean("def"));
            }
            exists = true;
        }
        if (!exists)
            throw new AppException("Objekt existiert nicht.");
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns null when no row has the given objid.
     */
    public static Cabinet findById(int id) throws AppException {
        Cabinet      result = null;
        Database     db     = Database.getInstance();
        try {
            result = queryById(db.getConnection(), id);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString()+"\nid="+id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
        return result;
    }

    private static Cabinet queryById(Connection connection, int id) throws SQLException {
        String    sql    = "select objid,ebene1,ebene2,ebene3,def from "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+"  where objid = "+id;
        Statement stmt   = connection.createStatement();
        Cabinet   result = null;
        try {
        ResultSet rset   = stmt.executeQuery(sql);
        // A new Cabinet is built for each returned row, so if several came back the last would
        // win. The index is taken from the argument, not from the row.
        while (rset.next()) {
            result = new Cabinet();
            result.setIndex(id);
            result.setBuilding(rset.getString("ebene1"));
            result.setRoom(rset.getString("ebene2"));
            result.setCabinet(rset.getString("ebene3"));
            result.setDefault(rset.getBoolean("def"));
        }
        } finally {
            stmt.close();
        }
        return result;
    }

    private static String buildOrder(int variante) {
        String   buffer = null;
        String sep = TableDispatcher.isSortAscending("bibl_regal3", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List     columns = TableDispatcher.getSortColumns("bibl_regal3",variante);
        for (Iterator i = columns.iterator(); i.hasNext();) {
            ColumnSpec cspec     = (ColumnSpec)i.next();
            String     colname   = cspec.getKey();

            // Create and update codes are mapped to their date columns. -5 sorts by length first,
            // so with ascending order it becomes length(objnummer) ASC,objnummer, which places 9
            // before 10.
            if (colname.equals("-1") || colname.equals("-2"))
                colname = "createdt";
            else if (colname.equals("-3") || colname.equals("-4"))
                colname = "updatedt";
            else if (colname.equals("-5"))
                colname = "length(objnummer)" + sep + "objnummer";

            if (buffer==null)
                buffer=colname;
            else
                buffer+=sep+colname;
        }

        // With no sort columns configured, no order by clause is added.
        if (buffer==null)
            return "";
        String orderby;
        // sep has already given every column but the last its direction; the direction of the last
        // column is added here.
        if (TableDispatcher.isSortAscending("bibl_regal3",variante))
            orderby = " order by "+buffer + " ASC";
        else
            orderby = " order by "+buffer + " DESC";
        return orderby;
    }

    /**
     * Appends the ebene3 value of each cached row, in ebene3 order, to the items the box already
     * holds.
     */
    public static void fillComboBox(JComboBox box) throws AppException {
        List list = getAll();
        for (Iterator i = list.iterator(); i.hasNext();) {
            box.addItem(((Cabinet)i.next()).getCabinet());
        }
    }

    /**
     * Every caller gets the same list instance until the cache is cleared, so a change made to the
     * returned list is seen by later callers.
     */
    public static List getAll() throws AppException {
        if (cache==null)
            cache = fetchAll();
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    private static List fetchAll() throws AppException {
        List     result = null;
        Database db     = Database.getInstance();
        try {
            result = queryAll(db.getConnection());
        }
        catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally {
            db.cleanup();
        }
        return result;
    }

    private static List queryAll(Connection connection) throws SQLException {
        List      list = new ArrayList();
        // Rows come back ordered by ebene3, which is the order fillComboBox shows them in.
        String    sql     = "select objid,ebene1,ebene2,ebene3,def from "+AppState.getInstance().getTablePrefix()+"bibl_regal3"+"  order by ebene3";
        Statement stmt    = connection.createStatement();
        try {
        ResultSet rset    = stmt.executeQuery(sql);
        while (rset.next()) {
            Cabinet obj = new Cabinet();
            obj.setIndex(rset.getInt("objid"));
            obj.setBuilding(rset.getString("ebene1"));
            obj.setRoom(rset.getString("ebene2"));
            obj.setCabinet(rset.getString("ebene3"));
            obj.setDefault(rset.getBoolean("def"));
            list.add(obj);
        }
        } finally {
            stmt.close();
        }
        return list;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked and does nothing at run time. The call site
        // infers T as RuntimeException, so the compiler asks for no throws clause, and the return
        // type lets a caller write throw rethrow(e).
        throw (T) thrown;
    }
}
