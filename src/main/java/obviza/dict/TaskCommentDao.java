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
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.AufgabeKomment;
import obviza.db.mapping.TaskMapper;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class TaskCommentDao {
    /**
     * All columns of the aufgabe_komment table.
     */
    private static final List allColumns = Arrays.asList("objid", "createdt", "updatedt", "aufgabe_id", "bearbeiter_id", "bearbeiter_bez", "status_id", "status_bez", "status_farbe", "kommentar");
    /**
     * Default list of columns that will always be selected regardless of variant.
     */
    private static final List defaultColumns = Arrays.asList("objid", "aufgabe_id", "kommentar");

    /**
     * Find all task comments from a dictionary variant according to list of conditions.
     *
     * @param dietVariante - DiET-variante
     * @param bedingungen - list of conditions
     * @param maxres - max objects to be returned (0 = unlimited)
     * @return List of comments
     * @throws AppException if an error occurred
     */
    public static List findComments(int dietVariante, List bedingungen, int maxres)
            throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryComments(con, dietVariante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(""+ e+ "\nvariante="+ dietVariante+ "\nbedingungen="+ bedingungen+ "\nmaxres="+maxres);
        } finally {
            db.cleanup();
        }
        throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }

    /**
     * Find all task comments from a dictionary variant according to list of conditions.
     *
     * @param con - DB connections
     * @param dietVariante - DiET-variante
     * @param bedingungen - list of conditions
     * @param maxres - max objects to be returned (0 = unlimited)
     * @return List of comments
     * @throws java.sql.SQLException if an error occurred
     */
    private static List queryComments(Connection con, int dietVariante, List bedingungen, int maxres)
            throws SQLException {
        ArrayList cl = new ArrayList();
        List columns = columnsFor(dietVariante);
        final String whereClause = whereClause(bedingungen);
        String q = "select "+ joinColumns(columns)+ " from "+ AppState.getInstance().getTablePrefix()+ "aufgabe_komment"+ " "+ whereClause+ orderByClause(dietVariante)+ limitClause(maxres);
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(q);
        while (rs.next()) {
            AufgabeKomment comment = new AufgabeKomment();
            for (Iterator iterator = columns.iterator(); iterator.hasNext(); ) {
                String column = (String) iterator.next();
                TaskMapper.readColumn(comment, column, rs);
            }
            cl.add(comment);
        }
        } finally {
            stmt.close();
        }
        return cl;

    }

    // Retrieve list of columns for select statement
    private static List columnsFor(int dietVariante) {
        // initiate columns with default columns
        final List columns = new ArrayList(defaultColumns);

        // get list of columns that must be selected for the specified variant (dietVariante)
        List dietColumns = TableDispatcher.getColumns("aufgabe_komment", dietVariante);
        for (Iterator iterator = dietColumns.iterator(); iterator.hasNext(); ) {
            ColumnSpec spec = (ColumnSpec) iterator.next();
            String column = spec.getColumn();
            if (column.equals("-1") || column.equals("-2")) {
                column = "-6"; // invented column for createdt
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "-7"; // invented column for updatedt
            }
            if (!columns.contains(column)) {
                columns.add(column);
            }
        }
        return columns;
    }

    // create comma-delimited string of columns for select statement from list of columns
    private static String joinColumns(List columns) {
        String s = "";
        for (Iterator<String> iterator = columns.iterator(); iterator.hasNext(); ) {
            String column = iterator.next();
            if (!s.isEmpty()) {
                s += ",";
            }
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            s += column;
        }
        return s;
    }

    // build WHERE clause from list of conditions
    private static String whereClause(List bedingungen) {
        if (bedingungen == null || bedingungen.isEmpty()) {
            return "";
        }
        String s = null;
        for (Iterator iterator = bedingungen.iterator(); iterator.hasNext(); ) {
            String bedingung = (String) iterator.next();
            if (s == null) {
                s = bedingung;
            } else {
                s += " and "+ bedingung;
            }
        }
        if (s != null) {
            s = "where "+ s;
        }
        return s;
    }

    // Build limit clause based on max objects to read (one more row than maxres is requested)
    private static String limitClause(int maxres) {
        if (maxres <= 0) {
            return "";
        } else {
            return " limit "+ (maxres + 1);
        }
    }

    /**
     * Insert the task comment provided and set the generated ID in the bean.
     *
     * @param obj Bean to store into database
     * @return the generated ID
     * @throws AppException if inserting failed
     */
    public static int saveComment(DataRow obj)
            throws AppException {
        Database db = Database.getInstance();
        try {
            final Connection connection = db.getConnection();
            AufgabeKomment comment = (AufgabeKomment) obj;
            int index = doInsert(connection, comment);
            comment.setIndex(index);
            return index;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(""+ ex+ "\nobj="+ obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    // Insert task comment into database and return its id
    private static int doInsert(Connection con, AufgabeKomment comment) {
        try {
            String q = "insert into "+ AppState.getInstance().getTablePrefix()+ "aufgabe_komment"+ "(createdt,updatedt,aufgabe_id,bearbeiter_id,bearbeiter_bez,status_id,status_bez,status_farbe,kommentar) values (?,?,?,?,?,?,?,?,?)";
            PreparedStatement pstmt = con.prepareStatement(q, Statement.RETURN_GENERATED_KEYS);
            try {
            pstmt.setTimestamp(1, comment.getCreatedAtTimestamp());
            pstmt.setTimestamp(2, comment.getUpdatedAtTimestamp());
            pstmt.setInt(3, comment.getTaskId());
            pstmt.setInt(4, comment.getEditorId());
            pstmt.setString(5, comment.getEditorName());
            pstmt.setInt(6, comment.getStatusId());
            pstmt.setString(7, comment.getStatusName());
            pstmt.setString(8, comment.getStatusColor());
            pstmt.setString(9, comment.getComment());
            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();
            int objid = 0;
            if (rs.next()) {
                objid = rs.getInt(1);
            }
            if (objid == 0) {
                throw new Exception("insert into aufgabe_komment: objid ist 0.");
            }
            return objid;
            } finally {
                pstmt.close();
            }
        } catch (Throwable e) {
            throw throwRuntime(e);
        }
    }

    /**
     * Update an existing task comment
     *
     * @param obj - object to update
     * @throws AppException if an error occurred
     */
    public static void updateComment(DataRow obj)
            throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeKomment aufgabeKomment = (AufgabeKomment) obj;
            doUpdate(con, aufgabeKomment);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(""+ e+ "\nobj="+ obj);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    // Update existing task comment in database
    private static void doUpdate(Connection con, AufgabeKomment aufgabeKomment) throws SQLException {
        String q2 = "update "+ AppState.getInstance().getTablePrefix()+ "aufgabe_komment"+ " set createdt=?,updatedt=?,aufgabe_id=?,bearbeiter_id=?,bearbeiter_bez=?,status_id=?,status_bez=?,status_farbe=?,kommentar=? where objid=?";
        PreparedStatement pstmt = con.prepareStatement(q2);
        try {
        pstmt.setTimestamp(1, aufgabeKomment.getCreatedAtTimestamp());
        pstmt.setTimestamp(2, aufgabeKomment.getUpdatedAtTimestamp());
        pstmt.setInt(3, aufgabeKomment.getTaskId());
        pstmt.setInt(4, aufgabeKomment.getEditorId());
        pstmt.setString(5, aufgabeKomment.getEditorName());
        pstmt.setInt(6, aufgabeKomment.getStatusId());
        pstmt.setString(7, aufgabeKomment.getStatusName());
        pstmt.setString(8, aufgabeKomment.getStatusColor());
        pstmt.setString(9, aufgabeKomment.getComment());
        pstmt.setInt(10, aufgabeKomment.getIndex());
        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }

    /**
     * Delete existing task comment
     *
     * @param obj - comment to delete
     * @throws AppException if an error occurred
     */
    public static void deleteComment(DataRow obj)
            throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeKomment aufgabeKomment = (AufgabeKomment) obj;
            doDelete(con, aufgabeKomment);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(""+ e+ "\nobj="+ obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    // Delete existing task comment
    private static void doDelete(Connection con, AufgabeKomment aufgabeKomment) throws SQLException {
        String q2 = "delete from "+ AppState.getInstance().getTablePrefix()+ "aufgabe_komment"+ " where objid=?";
        PreparedStatement pstmt = con.prepareStatement(q2);
        try {
        pstmt.setInt(1, aufgabeKomment.getIndex());
        pstmt.executeUpdate();
        } finally {
            pstmt.close();
        }
    }

    /**
     * Refresh existing task comment
     *
     * @param obj - comment to refresh
     * @throws AppException if an error occurred
     */
    public static void refreshComment(DataRow obj)
            throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            AufgabeKomment aufgabeKomment = (AufgabeKomment) obj;
            doRefresh(con, aufgabeKomment);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(""+ e+ "\nobj="+ obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    // Refresh existing task comment stored in database
    private static void doRefresh(Connection con, AufgabeKomment aufgabeKomment) throws SQLException, AppException {
        String q3 = "select objid,createdt,updatedt,aufgabe_id,bearbeiter_id,bearbeiter_bez,status_id,status_bez,status_farbe,kommentar from "+ AppState.getInstance().getTablePrefix()+ "aufgabe_komment"+ "  where objid = "+ aufgabeKomment.getIndex();
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(q3);
        boolean exists = false;
        while (rs.next()) {
            exists = true;  // the row still exists
            if (rs.getInt("objid") == aufgabeKomment.getIndex()) {
                aufgabeKomment.setCreatedAt(rs.getTimestamp("createdt"));
                aufgabeKomment.setUpdatedAt(rs.getTimestamp("updatedt"));
                aufgabeKomment.setTaskId(rs.getInt("aufgabe_id"));
                aufgabeKomment.setEditorId(rs.getInt("bearbeiter_id"));
                aufgabeKomment.setEditorName(rs.getString("bearbeiter_bez"));
                aufgabeKomment.setStatusId(rs.getInt("status_id"));
                aufgabeKomment.setStatusName(rs.getString("status_bez"));
                aufgabeKomment.setStatusColor(rs.getString("status_farbe"));
                aufgabeKomment.setComment(rs.getString("kommentar"));
            }
        }
        if (!exists) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            stmt.close();
        }
    }


    /**
     * Find task comment object by its id
     *
     * @param id - id of comment
     * @return AufgabeKomment object found
     * @throws AppException if an error occurred
     */
    public static AufgabeKomment findCommentById(int id)
            throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            return queryCommentById(con, id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(""+ e+ "\nid="+ id);
        } finally {
            db.cleanup();
        }
        throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }

    // Retrieve a single comment
    private static AufgabeKomment queryCommentById(Connection con, int id) throws SQLException {
        String q3 = "select objid,createdt,updatedt,aufgabe_id,bearbeiter_id,bearbeiter_bez,status_id,status_bez,status_farbe,kommentar from "+AppState.getInstance().getTablePrefix()+"aufgabe_komment"+"  where objid = "+id;
        Statement stmt = con.createStatement();
        AufgabeKomment comment = null;
        try {
        ResultSet rs = stmt.executeQuery(q3);
        while (rs.next()) {
            comment = new AufgabeKomment();
            comment.setIndex(id);
            comment.setCreatedAt(rs.getTimestamp("createdt"));
            comment.setUpdatedAt(rs.getTimestamp("updatedt"));
            comment.setTaskId(rs.getInt("aufgabe_id"));
            comment.setEditorId(rs.getInt("bearbeiter_id"));
            comment.setEditorName(rs.getString("bearbeiter_bez"));
            comment.setStatusId(rs.getInt("status_id"));
            comment.setStatusName(rs.getString("status_bez"));
            comment.setStatusColor(rs.getString("status_farbe"));
            comment.setComment(rs.getString("kommentar"));
        }
        } finally {
            stmt.close();
        }
        return comment;
    }

    // Builds and returns order by clause based on diet variante
    private static String orderByClause(int dietVariante) {
        String s = null;

        String sep = TableDispatcher.isSortAscending("aufgabe_komment", dietVariante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator<ColumnSpec> iterator = TableDispatcher.getSortColumns("aufgabe_komment", dietVariante).iterator(); iterator.hasNext(); ) {
            ColumnSpec spec = iterator.next();
            String column = spec.getColumn();
            if (column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else if (column.equals("-3") || column.equals("-4")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "length(objnummer)" + sep + "objnummer";
            }
            if (s == null) {
                s = column;
            } else {
                s += sep+ column;
            }
        }
        if (s == null) {
            return "";
        }
        if (TableDispatcher.isSortAscending("aufgabe_komment", dietVariante)) {
            s = " order by "+ s +" ASC";
        } else {
            s = " order by "+ s +" DESC";
        }
        return s;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwRuntime(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
