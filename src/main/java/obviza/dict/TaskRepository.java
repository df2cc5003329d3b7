/*
 * Reads and writes rows of the prefixed "aufgabe" table as Task objects through static methods.
 * Each public method takes the shared Database instance's connection, hands it to a private helper
 * that builds and runs the SQL, and calls cleanup in a finally block. Failures are printed,
 * reported through reportTcpError together with the call's inputs, and rethrown as an AppException
 * carrying a user-facing message. search assembles its select from default and configured columns,
 * raw condition strings, a configured sort order and an optional limit. The by-id read, insert,
 * update and refresh all use one fixed list of 25 data columns plus objid.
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
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.TicketMapper;
import obviza.dictionary.Task;
import obviza.dict.TableDispatcher;

/**
 * Holds no instance state; every member is static, and only the static lists are shared between
 * calls.
 */
public class TaskRepository {

    private static final List allColumns;
    /**
     * Columns that search always selects, ahead of any configured ones, so every search result
     * carries at least objid and kunde_id.
     */
    private static final List defaultColumns;

    /**
     * Returns a list of Task, empty if nothing matches. Each condition is a raw SQL fragment, and
     * they are combined with "and". A maxResults of zero or less means no limit; otherwise up to
     * maxResults + 1 rows may come back.
     */
    public static List search(int variant, List conditions, int maxResults) throws AppException {
        Database database = Database.getInstance();
        try {
            return queryTasks(database.getConnection(), variant, conditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            // The report carries the variant, conditions and limit so that a failing query can be
            // reconstructed from it.
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "variante=" + variant + "\n" + "bedingungen=" + conditions + "\n" + "maxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on success and on failure alike, so the connection is released even when the
            // AppException is thrown.
            database.cleanup();
        }
    }

    /**
     * Builds one select statement and turns each result row into a new Task, filled column by
     * column in the order resolveColumns produced.
     */
    private static List queryTasks(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        List tasks = new ArrayList();
        List columns = resolveColumns(variant);
        // For example, with configured columns "betreff" and "-1", conditions ["status_id = 2"]
        // and maxResults 50, this gives "select objid,kunde_id,betreff,createdt from
        // <prefix>aufgabe where status_id = 2" plus the order clause and " limit 51". With no
        // conditions the clause is empty and only the separating space remains.
        String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "aufgabe" + " " + whereClause(conditions) + orderClause(variant) + limitClause(maxResults);
        Statement statement = connection.createStatement();
        try {
        for (ResultSet rs = statement.executeQuery(sql); rs.next();) {
            Task task = new Task();
            String column;
            // The update part of the for statement runs after the body has assigned column, so
            // TicketMapper.populate gets each selected column name together with the current row
            // exactly once, in list order.
            for (Iterator iterator = columns.iterator(); iterator.hasNext(); TicketMapper.populate(task, column, rs)) {
                column = (String)iterator.next();
            }

            tasks.add(task);
        }

        } finally {
            // Closing the statement also closes the ResultSet it produced, so the ResultSet is not
            // closed separately.
            statement.close();
        }
        return tasks;
    }

    /**
     * Returns the default columns followed by the configured column indexes for this variant, with
     * the date codes collapsed and duplicates dropped. For example, configured indexes "-1",
     * "betreff", "-2", "kunde_id" give [objid, kunde_id, -6, betreff].
     */
    private static List resolveColumns(int variant) {
        // Copied into a new ArrayList because the list from Arrays.asList has a fixed size, and
        // adding to it directly would throw UnsupportedOperationException.
        List columns = new ArrayList(defaultColumns);
        List rows = TableDispatcher.getColumns("aufgabe", variant);
        ColumnSpec spec;
        String name;
        for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
            spec = (ColumnSpec)iterator.next();
            name = spec.getIndex();
            // the date codes are reduced to the created (-6) and updated (-7) pseudo-columns
            if (name.equals("-1") || name.equals("-2"))
                name = "-6";
            else
            if (name.equals("-3") || name.equals("-4"))
                name = "-7";
            // Keeps each name once, at its first position; this is why both "-1" and "-2" produce
            // a single "-6".
            if (!columns.contains(name))
                columns.add(name);
        }

        return columns;
    }

    /**
     * Joins the names with commas and turns the pseudo-column codes into real columns: -6 becomes
     * createdt, -7 becomes updatedt and -5 becomes objnummer. Any other name is used verbatim. For
     * example, [objid, -6, -5] gives "objid,createdt,objnummer". Codes -1 to -4 do not reach this
     * method, because resolveColumns has already mapped them.
     */
    private static String joinColumns(List columns) {
        String s = "";
        for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
            String column = (String)iterator.next();
            // A comma goes before every name except the first, because the accumulated string is
            // empty only before the first name is added.
            if (!s.isEmpty())
                s = s + ",";
            if (column.equals("-6"))
                column = "createdt";
            else
            if (column.equals("-7"))
                column = "updatedt";
            else
            if (column.equals("-5"))
                column = "objnummer";
            s = s + column;
        }

        return s;
    }

    /**
     * Returns "" for a null or empty list, otherwise "where c1 and c2 ...", with the conditions
     * inserted unchanged. The caller supplies the leading space.
     */
    private static String whereClause(List conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return "";
        } else {
            String s = null;
            for (Iterator iterator = conditions.iterator(); iterator.hasNext();) {
                String condition = (String)iterator.next();
                if (s == null)
                    s = condition;
                else
                    s = s + " and " + condition;
            }

            if (s != null)
                s = "where " + s;
            return s;
        }
    }

    /**
     * For example, maxResults 20 yields " limit 21", and 0 or a negative value yields "". search
     * passes this on, so callers get at most one row more than they asked for.
     */
    private static String limitClause(int maxResults) {
        if (maxResults <= 0) {
            return "";
        } else {
            maxResults++;
            return " limit " + maxResults;
        }
    }

    /**
     * Returns null, not an exception, when no row has this objid.
     */
    public static Task findById(int id) throws AppException {
        Database database = Database.getInstance();
        try {
            return queryById(database.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "id=" + id);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /**
     * Reads the fixed column set for a single objid. The task's index is taken from the parameter,
     * not from the row. With no row the method returns null; if several rows came back, the last
     * one would win.
     */
    private static Task queryById(Connection connection, int id) throws SQLException {
        String sql = "select objid,createdt,updatedt,objnummer,createben_id,createben_bez,bearbeiter_id,bearbeiter_bez,betreff,kat,subkat,bes,prio_id,prio_bez,prio_farbe,status_id,status_bez,status_farbe,kunde_id,kunde_nr,kunde_anrede,kunde_name1,kunde_name2,kunde_name3,kunde_firmenname,kunde_mail1 from " + AppState.getInstance().getTablePrefix() + "aufgabe" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        Task task = null;
        try {
        for (ResultSet rs = statement.executeQuery(sql); rs.next();) {
            task = new Task();
            task.setIndex(id);
            task.setCreatedAt(rs.getTimestamp("createdt"));
            task.setUpdatedAt(rs.getTimestamp("updatedt"));
            task.setObjectNumber(rs.getString("objnummer"));
            task.setCreatedById(rs.getInt("createben_id"));
            task.setCreatedByName(rs.getString("createben_bez"));
            task.setEditorId(rs.getInt("bearbeiter_id"));
            task.setEditorName(rs.getString("bearbeiter_bez"));
            task.setSubject(rs.getString("betreff"));
            task.setCategory(rs.getString("kat"));
            task.setSubcategory(rs.getString("subkat"));
            task.setDescription(rs.getString("bes"));
            task.setPriorityId(rs.getInt("prio_id"));
            task.setPriorityName(rs.getString("prio_bez"));
            task.setPriorityColor(rs.getString("prio_farbe"));
            task.setStatusId(rs.getInt("status_id"));
            task.setStatusName(rs.getString("status_bez"));
            task.setStatusColor(rs.getString("status_farbe"));
            task.setCustomerId(rs.getInt("kunde_id"));
            task.setCustomerNumber(rs.getString("kunde_nr"));
            task.setCustomerSalutation(rs.getString("kunde_anrede"));
            task.setCustomerName1(rs.getString("kunde_name1"));
            task.setCustomerName2(rs.getString("kunde_name2"));
            task.setCustomerName3(rs.getString("kunde_name3"));
            task.setCustomerCompanyName(rs.getString("kunde_firmenname"));
            task.setCustomerMail1(rs.getString("kunde_mail1"));
        }

        } finally {
            statement.close();
        }
        return task;
    }

    /**
     * Builds " order by ..." from the configured sort columns for the variant. Every column
     * receives the same direction, joined through sep; the last one gets its direction appended
     * after the loop. Date codes -1/-2 map to createdt and -3/-4 to updatedt.
     */
    private static String orderClause(int variant) {
        String s = null;
        String sep = TableDispatcher.isSortAscending("aufgabe", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator iterator = TableDispatcher.getSortColumns("aufgabe", variant).iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            String column = ((ColumnSpec)obj).getIndex();
            // For example, ascending with sort columns "-1", "-5", "betreff" builds "createdt
            // ASC,length(objnummer) ASC,objnummer ASC,betreff", which returns as " order by
            // createdt ASC,length(objnummer) ASC,objnummer ASC,betreff ASC".
            if (column.equals("-1") || column.equals("-2"))
                column = "createdt";
            else
            if (column.equals("-3") || column.equals("-4"))
                column = "updatedt";
            else
            if (column.equals("-5"))
                column = "length(objnummer)" + sep + "objnummer";
            // Code -5 expands to two sort keys, length first and then the value, so a shorter
            // object number such as "9" sorts before a longer one such as "10" in ascending order.
            if (s == null)
                s = column;
            else
                s = s + sep + column;
        }

        // With no sort columns configured there is no order clause at all, and the database's row
        // order applies.
        if (s == null)
            return "";
        String orderBy;
        if (TableDispatcher.isSortAscending("aufgabe", variant))
            orderBy = " order by " + s + " ASC";
        else
            orderBy = " order by " + s + " DESC";
        return orderBy;
    }

    /**
     * Expects a Task; any other DataRow fails the cast, and that failure is reported and turned
     * into an AppException like any other error. On success the generated objid is written back
     * into the task and also returned.
     */
    public static int insert(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            Task task = (Task)obj;
            int objid = insertRow(connection, task);
            task.setIndex(objid);
            return objid;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    /**
     * Inserts all data columns but leaves out objid, which the database generates and the
     * statement returns as its generated key. Parameter positions follow the column list in the
     * SQL, so both must change together.
     */
    private static int insertRow(Connection connection, Task task)
            throws Exception {
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + "aufgabe" + "(createdt,updatedt,objnummer,createben_id,createben_bez,bearbeiter_id,bearbeiter_bez,betreff,kat,subkat,bes,prio_id,prio_bez,prio_farbe,status_id,status_bez,status_farbe,kunde_id,kunde_nr,kunde_anrede,kunde_name1,kunde_name2,kunde_name3,kunde_firmenname,kunde_mail1) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        try {
        statement.setTimestamp(1, task.getCreatedAtTimestamp());
        statement.setTimestamp(2, task.getUpdatedAtTimestamp());
        statement.setString(3, task.getObjectNumber());
        statement.setInt(4, task.getCreatedById());
        statement.setString(5, task.getCreatedByName());
        statement.setInt(6, task.getEditorId());
        statement.setString(7, task.getEditorName());
        statement.setString(8, task.getSubject());
        statement.setString(9, task.getCategory());
        statement.setString(10, task.getSubcategory());
        statement.setString(11, task.getDescription());
        statement.setInt(12, task.getPriorityId());
        statement.setString(13, task.getPriorityName());
        statement.setString(14, task.getPriorityColor());
        statement.setInt(15, task.getStatusId());
        statement.setString(16, task.getStatusName());
        statement.setString(17, task.getStatusColor());
        statement.setInt(18, task.getCustomerId());
        statement.setString(19, task.getCustomerNumber());
        statement.setString(20, task.getCustomerSalutation());
        statement.setString(21, task.getCustomerName1());
        statement.setString(22, task.getCustomerName2());
        statement.setString(23, task.getCustomerName3());
        statement.setString(24, task.getCustomerCompanyName());
        statement.setString(25, task.getCustomerMail1());
        statement.executeUpdate();
        // Only the first generated key is read. An id of 0, whether no key was returned or the key
        // was 0, is treated as a failed insert.
        ResultSet rs = statement.getGeneratedKeys();
        int id = 0;
        if (rs.next())
            id = rs.getInt(1);
        // This exception reaches insert's catch block, so the caller sees AppException, and the
        // index of the task is left unchanged.
        if (id == 0)
            throw new Exception("insert into aufgabe: objid ist 0.");
        return id;
        } finally {
            statement.close();
        }
    }

    /**
     * Overwrites every data column of the row whose objid equals the task's index. If no row
     * matches, nothing changes and no error is raised.
     */
    public static void update(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            Task task = (Task)obj;
            updateRow(connection, task);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    /**
     * Parameters 1 to 25 mirror insertRow's order, and parameter 26 is the objid in the where
     * clause.
     */
    private static void updateRow(Connection connection, Task task)
            throws SQLException {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "aufgabe" + " set createdt=?,updatedt=?,objnummer=?,createben_id=?,createben_bez=?,bearbeiter_id=?,bearbeiter_bez=?,betreff=?,kat=?,subkat=?,bes=?,prio_id=?,prio_bez=?,prio_farbe=?,status_id=?,status_bez=?,status_farbe=?,kunde_id=?,kunde_nr=?,kunde_anrede=?,kunde_name1=?,kunde_name2=?,kunde_name3=?,kunde_firmenname=?,kunde_mail1=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setTimestamp(1, task.getCreatedAtTimestamp());
        statement.setTimestamp(2, task.getUpdatedAtTimestamp());
        statement.setString(3, task.getObjectNumber());
        statement.setInt(4, task.getCreatedById());
        statement.setString(5, task.getCreatedByName());
        statement.setInt(6, task.getEditorId());
        statement.setString(7, task.getEditorName());
        statement.setString(8, task.getSubject());
        statement.setString(9, task.getCategory());
        statement.setString(10, task.getSubcategory());
        statement.setString(11, task.getDescription());
        statement.setInt(12, task.getPriorityId());
        statement.setString(13, task.getPriorityName());
        statement.setString(14, task.getPriorityColor());
        statement.setInt(15, task.getStatusId());
        statement.setString(16, task.getStatusName());
        statement.setString(17, task.getStatusColor());
        statement.setInt(18, task.getCustomerId());
        statement.setString(19, task.getCustomerNumber());
        statement.setString(20, task.getCustomerSalutation());
        statement.setString(21, task.getCustomerName1());
        statement.setString(22, task.getCustomerName2());
        statement.setString(23, task.getCustomerName3());
        statement.setString(24, task.getCustomerCompanyName());
        statement.setString(25, task.getCustomerMail1());
        statement.setInt(26, task.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes by the task's index. A missing row is not an error, and the Task object itself is
     * left as it is.
     */
    public static void delete(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            Task task = (Task)obj;
            deleteRow(connection, task);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            database.cleanup();
        }
    }

    private static void deleteRow(Connection connection, Task task)
            throws SQLException {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "aufgabe" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, task.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Reloads every data column into the given Task in place, keeping its index.
     */
    public static void refresh(DataRow obj) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            Task task = (Task)obj;
            refreshRow(connection, task);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /**
     * Selects the row by the task's index and copies its fields into the task. found becomes true
     * for any returned row, while fields are copied only when the row's objid equals the index.
     */
    private static void refreshRow(Connection connection, Task task)
            throws SQLException, AppException {
        String sql = "select objid,createdt,updatedt,objnummer,createben_id,createben_bez,bearbeiter_id,bearbeiter_bez,betreff,kat,subkat,bes,prio_id,prio_bez,prio_farbe,status_id,status_bez,status_farbe,kunde_id,kunde_nr,kunde_anrede,kunde_name1,kunde_name2,kunde_name3,kunde_firmenname,kunde_mail1 from " + AppState.getInstance().getTablePrefix() + "aufgabe" + "  where objid = " + task.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs;
        boolean found = false;
        for (rs = statement.executeQuery(sql); rs.next();) {
            if (rs.getInt("objid") == task.getIndex()) {
                task.setCreatedAt(rs.getTimestamp("createdt"));
                task.setUpdatedAt(rs.getTimestamp("updatedt"));
                task.setObjectNumber(rs.getString("objnummer"));
                task.setCreatedById(rs.getInt("createben_id"));
                task.setCreatedByName(rs.getString("createben_bez"));
                task.setEditorId(rs.getInt("bearbeiter_id"));
                task.setEditorName(rs.getString("bearbeiter_bez"));
                task.setSubject(rs.getString("betreff"));
                task.setCategory(rs.getString("kat"));
                task.setSubcategory(rs.getString("subkat"));
                task.setDescription(rs.getString("bes"));
                task.setPriorityId(rs.getInt("prio_id"));
                task.setPriorityName(rs.getString("prio_bez"));
                task.setPriorityColor(rs.getString("prio_farbe"));
                task.setStatusId(rs.getInt("status_id"));
                task.setStatusName(rs.getString("status_bez"));
                task.setStatusColor(rs.getString("status_farbe"));
                task.setCustomerId(rs.getInt("kunde_id"));
                task.setCustomerNumber(rs.getString("kunde_nr"));
                task.setCustomerSalutation(rs.getString("kunde_anrede"));
                task.setCustomerName1(rs.getString("kunde_name1"));
                task.setCustomerName2(rs.getString("kunde_name2"));
                task.setCustomerName3(rs.getString("kunde_name3"));
                task.setCustomerCompanyName(rs.getString("kunde_firmenname"));
                task.setCustomerMail1(rs.getString("kunde_mail1"));
            }
            found = true;
        }

        // With no row at all, this AppException is raised after the loop, still inside the try, so
        // the statement is closed before it propagates.
        if (!found)
            throw new AppException("Objekt existiert nicht.");
        } finally {
            statement.close();
        }
    }

    static {
        allColumns = Arrays.asList(new String[]{"objid", "createdt", "updatedt", "objnummer", "createben_id", "createben_bez", "bearbeiter_id", "bearbeiter_bez", "betreff", "kat", "subkat", "bes", "prio_id", "prio_bez", "prio_farbe", "status_id", "status_bez", "status_farbe", "kunde_id", "kunde_nr", "kunde_anrede", "kunde_name1", "kunde_name2", "kunde_name3", "kunde_firmenname", "kunde_mail1"});
        // Both lists are fixed-size views from Arrays.asList; resolveColumns copies defaultColumns
        // before adding to it.
        defaultColumns = Arrays.asList(new String[]{"objid", "kunde_id"});
    }
}
