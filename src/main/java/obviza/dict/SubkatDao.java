/*
 * Reads and writes rows of the dict_subkat_aufgabe table, with the application's table prefix in
 * front of its name, as TaskSubcategory objects through JDBC. Each public method gets a connection
 * from the shared Database, hands it to a private method that builds and runs the SQL, and calls
 * cleanup in a finally block. On failure it prints the exception, reports it through AppState with
 * context, and throws an AppException carrying a user message. A static cache of all rows, sorted
 * by subkat, backs getAll, fillComboBox and findByName; insert, update, delete and search set it
 * to null so the next getAll reloads it. search builds its select list and sort order from the
 * per-variant column settings in TableDispatcher, turning negative column codes into real column
 * names.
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
import obviza.db.mapping.CategoryDefaultRowMapper;
import obviza.dictionary.TaskSubcategory;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

/**
 * All members are static; the public constructor creates an instance with no state.
 */
public class SubkatDao {
    private static final List COLUMNS;
    /**
     * Columns that every search selects, ahead of any variant-specific ones; buildColumns copies
     * this list first, so these four always lead the select list.
     */
    private static final List DEFAULT_COLUMNS;
    /**
     * Shared result of loadAll, or null when it must be reloaded; getAll fills it on demand and
     * every write method resets it.
     */
    private static List cache;
    /**
     * Runs a list query for one table variant, with optional raw SQL conditions and a row limit,
     * and returns TaskSubcategory objects filled column by column.
     */
    public static List search(int variant, List conditions, int maxResults)
        throws AppException
    {
        // The cache is dropped before querying, so the next getAll reads fresh data even when this
        // search fails.
        clearCache();
        Database database = Database.getInstance();
        try
        {
            return queryVariants(database.getConnection(), variant, conditions, maxResults);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // The report carries the query inputs, so a failed search can be traced to its
            // variant, conditions and limit.
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nvariante=").append(variant).append("\nbedingungen=").append(conditions).append("\nmaxres=").append(maxResults).toString());
            throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            database.cleanup();
        }
    }

    private static List queryVariants(Connection connection, int variant, List conditions, int maxResults)
        throws SQLException
    {
        List rows = new ArrayList();
        List columns = buildColumns(variant);
        // For example, with no conditions, no sort columns, maxResults 50 and columns
        // objid,kat,subkat,def this yields "select objid,kat,subkat,def from
        // <prefix>dict_subkat_aufgabe  limit 51"; the "where" and "order by" parts bring their own
        // spacing.
        String s = (new StringBuilder("select ")).append(joinColumns(columns)).append(" from ").append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append(" ").append(whereClause(conditions)).append(orderClause(variant)).append(limitClause(maxResults)).toString();
        java.sql.Statement statement = connection.createStatement();
        try
        {
        ResultSet resultset = statement.executeQuery(s);
        while(resultset.next())
        {
            TaskSubcategory tasksubcategory = new TaskSubcategory();
            // The mapper receives the column codes from buildColumns, so a date column reaches it
            // as "-6" or "-7", not as the SQL name used in the select list.
            for(Iterator iterator = columns.iterator(); iterator.hasNext();)
                CategoryDefaultRowMapper.populate(tasksubcategory, (String)iterator.next(), resultset);

            rows.add(tasksubcategory);
        }

        }
        finally
        {
            statement.close();
        }
        return rows;
    }

    private static List buildColumns(int i)
    {
        // The copy is needed: Arrays.asList returns a fixed-size list, so adding to
        // DEFAULT_COLUMNS directly would throw UnsupportedOperationException.
        List list = new ArrayList(DEFAULT_COLUMNS);
        List headerColumns = TableDispatcher.getColumns("dict_subkat_aufgabe", i);
        Iterator iterator = headerColumns.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ColumnSpec columnspec = (ColumnSpec)iterator.next();
            String s;
            // -1/-2 select the creation date (-6), -3/-4 the change date (-7)
            if((s = columnspec.getName()).equals("-1") || s.equals("-2"))
                s = "-6";
            else
            if(s.equals("-3") || s.equals("-4"))
                s = "-7";
            // Duplicates are skipped, so header columns "-1" and "-2" together add only one "-6",
            // and a header column "subkat" adds nothing because it is already a default.
            if(!list.contains(s))
                list.add(s);
        } while(true);
        return list;
    }

    /**
     * Builds the comma-separated select list, turning codes into SQL columns: "-6" to createdt,
     * "-7" to updatedt, "-5" to objnummer. For example [objid,kat,subkat,def,-6] becomes
     * "objid,kat,subkat,def,createdt".
     */
    private static String joinColumns(List list)
    {
        String s = "";
        String column;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); s = (new StringBuilder(String.valueOf(s))).append(column).toString())
        {
            column = (String)iterator.next();
            // A comma goes before every column except the first, which is known by the still-empty
            // string.
            if(!s.isEmpty())
                s = (new StringBuilder(String.valueOf(s))).append(",").toString();
            if(column.equals("-6"))
                column = "createdt";
            else
            if(column.equals("-7"))
                column = "updatedt";
            else
            if(column.equals("-5"))
                column = "objnummer";
        }

        return s;
    }

    private static String whereClause(List list)
    {
        String s;
        Iterator iterator;
        // No conditions means an empty clause, so the select ends with the table name.
        if(list == null || list.isEmpty())
            return "";
        s = null;
        iterator = list.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String condition = (String)iterator.next();
            // Conditions are joined with "and" as given, so ["a=1","b=2"] becomes "where a=1 and
            // b=2"; each string must already be valid SQL.
            if(s == null)
                s = condition;
            else
                s = (new StringBuilder(String.valueOf(s))).append(" and ").append(condition).toString();
        } while(true);
        if(s != null)
            s = (new StringBuilder("where ")).append(s).toString();
        return s;
    }

    private static String limitClause(int i)
    {
        // A maxResults of zero or less means no limit clause, so every matching row is read.
        if(i <= 0)
        {
            return "";
        } else
        {
            // One row more than requested is fetched: 50 gives " limit 51".
            int j = i + 1;
            return (new StringBuilder(" limit ")).append(j).toString();
        }
    }

    /**
     * Stores a new row and returns its generated objid, which is also set as the object's index;
     * the argument must be a TaskSubcategory, or the cast fails and is reported like any other
     * error.
     */
    public static int insert(DataRow datarow)
        throws AppException
    {
        Database database = Database.getInstance();
        int i;
        try
        {
            Connection connection = database.getConnection();
            TaskSubcategory tasksubcategory = (TaskSubcategory)datarow;
            i = insertRow(connection, tasksubcategory);
            // The index is set only after the insert succeeds, so on failure the object keeps its
            // old index.
            tasksubcategory.setIndex(i);
            clearCache();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nobj=").append(datarow).toString());
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            database.cleanup();
        }
        return i;
    }

    private static int insertRow(Connection connection, TaskSubcategory tasksubcategory)
        throws SQLException, Exception
    {
        // Only kat, subkat and def are written; objid comes from the database through
        // RETURN_GENERATED_KEYS.
        PreparedStatement preparedstatement = connection.prepareStatement((new StringBuilder("insert into ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append("(kat,subkat,def) values (?,?,?)").toString(), Statement.RETURN_GENERATED_KEYS);
        try
        {
        preparedstatement.setString(1, tasksubcategory.getCategory());
        preparedstatement.setString(2, tasksubcategory.getSubcategory());
        preparedstatement.setBoolean(3, tasksubcategory.isDefault());
        preparedstatement.executeUpdate();
        ResultSet resultset = preparedstatement.getGeneratedKeys();
        int i = 0;
        if(resultset.next())
            i = resultset.getInt(1);
        // A missing key or a key of 0 is treated as a failed insert, and insert turns it into the
        // "could not be saved" AppException.
        if(i == 0)
            throw new Exception("insert into dict_subkat_aufgabe: objid ist 0.");
        else
            return i;
        }
        finally
        {
            preparedstatement.close();
        }
    }

    /**
     * Writes kat, subkat and def of the row whose objid equals the object's index, then clears the
     * cache.
     */
    public static void update(DataRow datarow)
        throws AppException
    {
        Database database = Database.getInstance();
        try
        {
            updateRow(database.getConnection(), (TaskSubcategory)datarow);
            clearCache();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nobj=").append(datarow).toString());
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            database.cleanup();
        }
    }

    private static void updateRow(Connection connection, TaskSubcategory tasksubcategory)
        throws SQLException
    {
        PreparedStatement preparedstatement = connection.prepareStatement((new StringBuilder("update ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append(" set kat=?,subkat=?,def=? where objid=?").toString());
        try
        {
        preparedstatement.setString(1, tasksubcategory.getCategory());
        preparedstatement.setString(2, tasksubcategory.getSubcategory());
        preparedstatement.setBoolean(3, tasksubcategory.isDefault());
        // If no row has this objid the update changes nothing and no error is raised, because the
        // update count is not checked.
        preparedstatement.setInt(4, tasksubcategory.getIndex());
        preparedstatement.executeUpdate();
        }
        finally
        {
            preparedstatement.close();
        }
    }

    /**
     * Removes the row whose objid equals the object's index and clears the cache; like update, it
     * raises no error when no row matches.
     */
    public static void delete(DataRow datarow)
        throws AppException
    {
        Database database = Database.getInstance();
        try
        {
            deleteRow(database.getConnection(), (TaskSubcategory)datarow);
            clearCache();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nobj=").append(datarow).toString());
            throw new AppException("Das Objekt konnte nicht gel\366scht werden. Bitte werden Sie sich an Support.");
        }
        finally
        {
            database.cleanup();
        }
    }

    private static void deleteRow(Connection connection, TaskSubcategory tasksubcategory)
        throws SQLException
    {
        PreparedStatement preparedstatement = connection.prepareStatement((new StringBuilder("delete from ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append(" where objid=?").toString());
        try
        {
        preparedstatement.setInt(1, tasksubcategory.getIndex());
        preparedstatement.executeUpdate();
        }
        finally
        {
            preparedstatement.close();
        }
    }

    /**
     * Reloads kat, subkat and def into the given object from the row with its index; unlike the
     * write methods it leaves the cache untouched.
     */
    public static void refresh(DataRow datarow)
        throws AppException
    {
        Database database = Database.getInstance();
        try
        {
            refreshRow(database.getConnection(), (TaskSubcategory)datarow);
        }
        catch(AppException exception)
        {
            // The "object does not exist" AppException from refreshRow is passed on as is, so the
            // generic handler below does not replace it with the unavailability message.
            throw exception;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nobj=").append(datarow).toString());
            throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            database.cleanup();
        }
    }

    private static void refreshRow(Connection connection, TaskSubcategory tasksubcategory)
        throws SQLException, AppException
    {
        // The index is an int, so adding it straight into the SQL text gives a plain number such
        // as "where objid = 12".
        String s = (new StringBuilder("select objid,kat,subkat,def from ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append("  where objid = ").append(tasksubcategory.getIndex()).toString();
        java.sql.Statement statement = connection.createStatement();
        try
        {
        ResultSet resultset = statement.executeQuery(s);
        // Records whether any row came back; with no row, the object no longer exists in the
        // table.
        boolean flag = false;
        while(resultset.next()) 
        {
            // The query already filters on objid, so this check holds for each returned row; the
            // fields are copied only then.
            if(resultset.getInt("objid") == tasksubcategory.getIndex())
            {
                tasksubcategory.setCategory(resultset.getString("kat"));
                tasksubcategory.setSubcategory(resultset.getString("subkat"));
                tasksubcategory.setDefault(resultset.getBoolean("def"));
            }
            flag = true;
        }
        if(!flag)
            throw new AppException("Objekt existiert nicht.");
        }
        finally
        {
            statement.close();
        }
    }

    /**
     * Loads one row by objid into a new TaskSubcategory, or returns null when no row has that
     * objid; errors become AppException.
     */
    public static TaskSubcategory findById(int i)
        throws AppException
    {
        Database database = Database.getInstance();
        TaskSubcategory tasksubcategory;
        try
        {
            tasksubcategory = findRow(database.getConnection(), i);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError((new StringBuilder(String.valueOf(exception.toString()))).append("\nid=").append(i).toString());
            throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            database.cleanup();
        }
        return tasksubcategory;
    }

    private static TaskSubcategory findRow(Connection connection, int i)
        throws SQLException
    {
        TaskSubcategory tasksubcategory = null;
        String s = (new StringBuilder("select objid,kat,subkat,def from ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append("  where objid = ").append(i).toString();
        java.sql.Statement statement = connection.createStatement();
        try
        {
        // If several rows were returned the last one would win; the index is taken from the
        // argument, not from the result.
        for(ResultSet resultset = statement.executeQuery(s); resultset.next();)
        {
            tasksubcategory = new TaskSubcategory();
            tasksubcategory.setIndex(i);
            tasksubcategory.setCategory(resultset.getString("kat"));
            tasksubcategory.setSubcategory(resultset.getString("subkat"));
            tasksubcategory.setDefault(resultset.getBoolean("def"));
        }

        }
        finally
        {
            statement.close();
        }
        return tasksubcategory;
    }

    /**
     * Builds the "order by" clause from the variant's sort columns, translating "-1"/"-2" to
     * createdt, "-3"/"-4" to updatedt and "-5" to a length-then-value sort on objnummer.
     */
    private static String orderClause(int i)
    {
        String s = null;
        ColumnSpec columnspec;
        String sep = TableDispatcher.isSortAscending("dict_subkat_aufgabe", i) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for(Iterator iterator = TableDispatcher.getSortColumns("dict_subkat_aufgabe", i).iterator(); iterator.hasNext();)
        {
            columnspec = (ColumnSpec)iterator.next();
            String column;
            if((column = columnspec.getName()).equals("-1") || column.equals("-2"))
                column = "createdt";
            else
            if(column.equals("-3") || column.equals("-4"))
                column = "updatedt";
            else
            if(column.equals("-5"))
                column = "length(objnummer)" + sep + "objnummer";
            // Worked example, ascending with sort columns ["-1","-5"]: the result is " order by
            // createdt ASC,length(objnummer) ASC,objnummer ASC".
            if(s == null)
                s = column;
            else
                s = (new StringBuilder(String.valueOf(s))).append(sep).append(column).toString();
        }

        // No sort columns means no clause, so row order is left to the database.
        if(s == null)
            return "";
        String orderBy;
        if(TableDispatcher.isSortAscending("dict_subkat_aufgabe", i))
            orderBy = (new StringBuilder(" order by ")).append(s).append(" ASC").toString();
        else
            orderBy = (new StringBuilder(" order by ")).append(s).append(" DESC").toString();
        return orderBy;
    }

    /**
     * Adds every cached subcategory name to the combo box in subkat order, after any items it
     * already holds; it may trigger a database load through getAll.
     */
    public static void fillComboBox(JComboBox jcombobox)
        throws AppException
    {
        String s;
        for(Iterator iterator = getAll().iterator(); iterator.hasNext(); jcombobox.addItem(s))
            s = ((TaskSubcategory)iterator.next()).getSubcategory();

    }

    /**
     * Returns the cached list itself, so every caller shares one list until a write or search
     * clears it.
     */
    public static List getAll()
        throws AppException
    {
        if(cache == null)
            cache = loadAll();
        return cache;
    }

    /**
     * Forces the next getAll to read the table again.
     */
    public static void clearCache()
    {
        cache = null;
    }

    /**
     * Reads every row through a fresh connection; failures are reported without extra context and
     * become AppException.
     */
    private static List loadAll()
        throws AppException
    {
        Database database = Database.getInstance();
        List list;
        try
        {
            list = selectAll(database.getConnection());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString());
            throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            database.cleanup();
        }
        return list;
    }

    private static List selectAll(Connection connection)
        throws SQLException
    {
        List list = new ArrayList();
        // Sorting by subkat here sets the order of getAll, fillComboBox and the first match found
        // by findByName.
        String s = (new StringBuilder("select objid,kat,subkat,def from ")).append(AppState.getInstance().getTablePrefix()).append("dict_subkat_aufgabe").append("  order by subkat").toString();
        java.sql.Statement statement = connection.createStatement();
        try
        {
        for(ResultSet resultset = statement.executeQuery(s); resultset.next();)
        {
            TaskSubcategory tasksubcategory = new TaskSubcategory();
            tasksubcategory.setIndex(resultset.getInt("objid"));
            tasksubcategory.setCategory(resultset.getString("kat"));
            tasksubcategory.setSubcategory(resultset.getString("subkat"));
            tasksubcategory.setDefault(resultset.getBoolean("def"));
            list.add(tasksubcategory);
        }

        }
        finally
        {
            statement.close();
        }
        return list;
    }

    /**
     * Looks up a subcategory by exact, case-sensitive name in the cached list and returns the
     * first match in subkat order; it throws an AppException naming the value when nothing
     * matches.
     */
    public static TaskSubcategory findByName(String s)
        throws AppException
    {
        TaskSubcategory tasksubcategory;
        for(Iterator iterator = getAll().iterator(); iterator.hasNext();)
        {
            tasksubcategory = (TaskSubcategory)iterator.next();
            if(tasksubcategory.getSubcategory().equals(s))
                return tasksubcategory;
        }

        throw new AppException((new StringBuilder("Das Objekt mit der Bezeichnung \"")).append(s).append("\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gel\366scht oder umbenannt wurde.").toString());
    }

    public SubkatDao()
    {
    }

    /**
     * Sets up the column lists and starts with an empty cache, so the first getAll goes to the
     * database.
     */
    static 
    {
        COLUMNS = Arrays.asList(new String[] {"objid", "kat", "subkat", "def"});
        DEFAULT_COLUMNS = Arrays.asList(new String[] {"objid", "kat", "subkat", "def"});
        cache = null;
    }
}
