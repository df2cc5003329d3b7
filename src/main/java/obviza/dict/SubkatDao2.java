/*
 * Reads and writes rows of the prefixed dict_subkat_biblitem table, each holding a category, a
 * subcategory and a default flag, as BiblioItemSubcategory objects. Each public method takes a
 * connection from the Database singleton, hands it to a private JDBC helper and calls cleanup in a
 * finally block. On failure, the stack trace is printed, the error and its inputs go to
 * AppState.reportTcpError, and the caller gets an AppException with a user-facing message. A
 * static list of all rows backs getAll and fillComboBox, and search, insert, update and delete
 * reset it.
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
import obviza.db.mapping.CategoryFlagRowMapper;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class SubkatDao2 {

    private static final List DEFAULT_COLUMNS = Arrays.asList(new String[]{"objid", "kat", "subkat", "def"});
    /**
     * Columns selected by every search; buildColumns copies this list first, so these four always
     * lead the select list in this order.
     */
    private static final List BASE_COLUMNS = Arrays.asList(new String[]{"objid", "kat", "subkat", "def"});

    /**
     * Base columns plus the configured columns of the given variant.
     * Codes -1/-2 stand for the creation date (-6), -3/-4 for the update date (-7).
     */
    private static List buildColumns(int variant) {
        // A fresh copy is needed because the list from Arrays.asList has a fixed size and would
        // reject add.
        final List result = new ArrayList(BASE_COLUMNS);
        // Column codes are normalised before the duplicate check, so the spec names -1 and -2
        // together add a single -6 column.
        final List specs = TableDispatcher.getColumns("dict_subkat_biblitem", variant);
        for(final Iterator iterator = specs.iterator(); iterator.hasNext();) {
            String column = ((ColumnSpec) iterator.next()).getName();
            if(column.equals("-1") || column.equals("-2")) {
                column = "-6";
            } else if(column.equals("-3") || column.equals("-4")) {
                column = "-7";
            }
            // Example: base columns plus specs "-2", "subkat" and "-4" give [objid, kat, subkat,
            // def, -6, -7], because subkat is already present.
            if(!result.contains(column)) {
                result.add(column);
            }
        }
        return result;
    }

    public static List search(int variant, final List searchConditions, int maxRes) throws AppException {
        List objects;

        // The shared cache is dropped before every search, so the next getAll reloads it from the
        // database.
        clearCache();
        final Database db = Database.getInstance();
        try {
            objects = SubkatDao2.queryEntries(db.getConnection(), variant, searchConditions, maxRes);
        } catch (final Exception e) {
            e.printStackTrace();
            // The report carries the variant, conditions and limit so the failing query can be
            // rebuilt from it.
            AppState.getInstance().reportTcpError(e + "\n" + "variante=" + variant + "\nbedingungen=" + searchConditions + "\nmaxres=" + maxRes);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }

        return objects;
    }

    /**
     * Builds one select from the variant's columns, the AND-joined conditions, the variant's sort
     * and the limit, then maps every result row to a new object.
     */
    private static List queryEntries(final Connection connection, int variant, final List searchConditions, int maxRes) throws SQLException {

        final List objects         = new ArrayList();
        final List columns         = SubkatDao2.buildColumns(variant);
        // Example: [objid, kat, subkat, def, -6] becomes "objid,kat,subkat,def,createdt".
        final String columnsString = SubkatDao2.buildColumnsString(columns);
        // The pieces join without extra spaces: the where clause has no trailing space, and the
        // order and limit clauses each start with a space.
        final String query = "select " + columnsString + " from " + AppState.getInstance().getTablePrefix() + "dict_subkat_biblitem" + " "
                + SubkatDao2.buildWhere(searchConditions) + SubkatDao2.buildOrderBy(variant) + buildLimit(maxRes);

        final Statement stm = connection.createStatement();
        try {
        final ResultSet rs = stm.executeQuery(query);

        while(rs.next()) {
            final BiblioItemSubcategory dataObject = new BiblioItemSubcategory();
            for(final Iterator iterator = columns.iterator(); iterator.hasNext();) {
                final String columnName = (String) iterator.next();
                // The mapper receives the column codes (such as -6), not the SQL names that were
                // selected.
                CategoryFlagRowMapper.populate(dataObject, columnName, rs);
            }
            objects.add(dataObject);
        }
        } finally {
            stm.close();
        }
        return objects;
    }

    /**
     * Joins the column codes to a select list; -6, -7 and -5 become the date and number columns.
     */
    private static String buildColumnsString(final List columns) {
        String result = "";
        for(final Iterator iterator = columns.iterator(); iterator.hasNext();) {
            String column = (String) iterator.next();
            if(!result.isEmpty()) {
                result = result + ",";
            }
            if(column.equals("-6")) {
                column = "createdt";
            } else if(column.equals("-7")) {
                column = "updatedt";
            } else if(column.equals("-5")) {
                column = "objnummer";
            }
            result = result + column;
        }
        return result;
    }

    /**
     * Conditions are raw SQL fragments put into the query as they are; a null or empty list gives
     * an empty string and no filter.
     */
    private static String buildWhere(final List searchConditions) {
        if(searchConditions != null && !searchConditions.isEmpty()) {
            String where = null;
            for(final Iterator iterator = searchConditions.iterator(); iterator.hasNext();) {
                final String condition = (String) iterator.next();
                // The first condition starts the clause, and each later one is appended with " and
                // ", so ["a=1", "b=2"] becomes "where a=1 and b=2".
                if(where == null) {
                    where = condition;
                    continue;
                }
                where = where + " and " + condition;
            }
            if(where != null) {
                where = "where " + where;
            }
            return where;
        }
        return "";
    }

    /**
     * Zero or a negative maxRes means no limit clause and so all matching rows.
     */
    private static String buildLimit(int maxRes) {
        if(maxRes <= 0) {
            return "";
        }
        // One row more than maxRes is requested; maxRes 50 gives " limit 51".
        maxRes++;
        return " limit " + maxRes;
    }

    /**
     * Casts the row to BiblioItemSubcategory, so any other DataRow type fails the cast and is
     * reported as a save error.
     */
    public static int insert(final DataRow obj) throws AppException {

        int id = 0;
        final Database db = Database.getInstance();
        try {
            final Connection connection = db.getConnection();
            final BiblioItemSubcategory sk = (BiblioItemSubcategory) obj;
            id = SubkatDao2.insertRow(connection, sk);
            // The generated key is written back into the caller's object, so later update, delete
            // or refresh calls address the new row.
            sk.setId(id);
            clearCache();
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "\n" + "obj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return id;
    }

    /**
     * Writes kat, subkat and def and lets the database assign objid; the key is read back through
     * getGeneratedKeys.
     */
    private static int insertRow(final Connection connection, final BiblioItemSubcategory sk) {
        try {
            String letter_sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_subkat_biblitem"
                    + "(kat,subkat,def) ";
            letter_sql = letter_sql + "values (?,?,?)";
            PreparedStatement ps;
            ResultSet rs;
            // RETURN_GENERATED_KEYS must be requested at prepare time, or getGeneratedKeys has
            // nothing to return.
            ps = connection.prepareStatement(letter_sql, Statement.RETURN_GENERATED_KEYS);
            try {
            int i = 1;
            ps.setString(i++, sk.getCategory());
            ps.setString(i++, sk.getSubcategory());
            // i is 3 here, the last placeholder, so no further increment is needed.
            ps.setBoolean(i, sk.isDefault());
            ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            int pk = 0;
            if(rs.next()) {
                pk = rs.getInt(1);
            }
            // A missing key row also leaves pk at 0, so both cases fail here instead of returning
            // an id of 0.
            if(pk == 0) {
                throw new Exception("insert into dict_subkat_biblitem: objid ist 0.");
            }
            return pk;
            } finally {
                ps.close();
            }
        } catch (Throwable e) {
            // Checked exceptions leave this method undeclared; insert catches them as Exception
            // and turns them into an AppException.
            throw sneakyThrow(e);
        }
    }

    /**
     * Overwrites kat, subkat and def of the row whose objid equals the object's id.
     */
    public static void update(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        try {
            SubkatDao2.updateRow(db.getConnection(), (BiblioItemSubcategory) obj);
            clearCache();
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "\n" + "obj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Placeholders are filled in order kat, subkat, def, objid, matching the set list and then the
     * where clause.
     */
    private static void updateRow(final Connection connection, final BiblioItemSubcategory sk) throws SQLException {
        String query;
        query = "update " + AppState.getInstance().getTablePrefix() + "dict_subkat_biblitem" + " set kat=?,subkat=?,def=? where objid=?";
        final PreparedStatement stm = connection.prepareStatement(query);
        try {
        int i = 1;
        stm.setString(i++, sk.getCategory());
        stm.setString(i++, sk.getSubcategory());
        stm.setBoolean(i++, sk.isDefault());
        // The id is bound last because objid is the fourth placeholder, in the where clause.
        stm.setInt(i, sk.getId());
        stm.executeUpdate();
        } finally {
            stm.close();
        }
    }

    /**
     * Removes the row by id only; the other fields of the object are not read.
     */
    public static void delete(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();

        try {
            SubkatDao2.deleteRow(db.getConnection(), (BiblioItemSubcategory) obj);
            clearCache();
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "\n" + "obj=" + obj);
            throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * When no row has this id, executeUpdate affects nothing and no error is raised.
     */
    private static void deleteRow(final Connection connection, final BiblioItemSubcategory obj) throws SQLException {
        final String query = "delete from " + AppState.getInstance().getTablePrefix() + "dict_subkat_biblitem" + " where objid=?";
        final PreparedStatement stm = connection.prepareStatement(query);
        try {
        stm.setInt(1, obj.getId());
        stm.executeUpdate();
        } finally {
            stm.close();
        }
    }

    /**
     * Reloads the object's fields from the database in place; unlike the write methods it leaves
     * the cache as it is.
     */
    public static void refresh(final DataRow obj) throws AppException {
        final Database db = Database.getInstance();
        try {
            SubkatDao2.refreshRow(db.getConnection(), (BiblioItemSubcategory) obj);
        } catch (final AppException e) {
            throw e;
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "\n" + "obj=" + obj);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Loads kat, subkat and def into the given object; the id is put directly into the query text.
     */
    private static void refreshRow(final Connection connection, final BiblioItemSubcategory dataObject) throws SQLException, AppException {
        final String query    = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix()
                + "dict_subkat_biblitem" + "  " + "where objid = " + dataObject.getId();
        final Statement stm   = connection.createStatement();
        try {
        final ResultSet rs    = stm.executeQuery(query);
        boolean objectFound   = false;

        while(rs.next()) {
            // Only a row whose objid matches is copied, but any returned row counts as found.
            if(rs.getInt("objid") == dataObject.getId()) {
                dataObject.setCategory(rs.getString("kat"));
                dataObject.setSubcategory(rs.getString("subkat"));
                dataObject.setDefault(rs.getBoolean("def"));
            }
            objectFound = true;
        }
        // No row for this id means the object no longer exists, and the caller gets that message.
        if(!objectFound) {
            throw new AppException("Objekt existiert nicht.");
        }

        } finally {
            stm.close();
        }
    }

    /**
     * Returns null when no row has the given id, because queryById leaves its result null then.
     */
    public static BiblioItemSubcategory findById(final int objid) throws AppException {
        BiblioItemSubcategory object;

        final Database db = Database.getInstance();
        try {
            object = SubkatDao2.queryById(db.getConnection(), objid);
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "\n" + "id=" + objid);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }

        return object;
    }

    private static BiblioItemSubcategory queryById(final Connection connection, final int objid) throws SQLException {
        final String query             = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix()
                + "dict_subkat_biblitem" + "  " + "where objid = " + objid;
        final Statement stm            = connection.createStatement();
        BiblioItemSubcategory dataObject = null;
        try {
        final ResultSet rs             = stm.executeQuery(query);

        // Each row creates a new object, so with several rows the last one is returned; the id
        // comes from the argument, not the result set.
        while(rs.next()) {
            dataObject = new BiblioItemSubcategory();
            dataObject.setId(objid);
            dataObject.setCategory(rs.getString("kat"));
            dataObject.setSubcategory(rs.getString("subkat"));
            dataObject.setDefault(rs.getBoolean("def"));
        }
        } finally {
            stm.close();
        }

        return dataObject;
    }

    /**
     * Order clause from the sort columns configured for the given variant.
     */
    private static String buildOrderBy(int variant) {
        String columns = null;
        String sep = TableDispatcher.isSortAscending("dict_subkat_biblitem", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for(final Iterator iterator = TableDispatcher.getSortColumns("dict_subkat_biblitem", variant).iterator(); iterator.hasNext();) {
            String column = ((ColumnSpec) iterator.next()).getName();
            if(column.equals("-1") || column.equals("-2")) {
                column = "createdt";
            } else if(column.equals("-3") || column.equals("-4")) {
                column = "updatedt";
            } else if(column.equals("-5")) {
                // Number sorting is done by length first and then by value, so "9" sorts before
                // "10"; the inner separator holds the same direction.
                column = "length(objnummer)" + sep + "objnummer";
            }
            // Columns are joined with sep, which already carries the direction, so the last column
            // alone still needs its direction added below.
            if(columns == null) {
                columns = column;
                continue;
            }
            columns = columns + sep + column;
        }
        if(columns == null) {
            return "";
        }
        String orderBy;
        // Example: sort columns "-1" and "kat", ascending, give " order by createdt ASC,kat ASC";
        // with no sort columns the result is empty.
        if(TableDispatcher.isSortAscending("dict_subkat_biblitem", variant)) {
            orderBy = " order by " + columns + " ASC";
        } else {
            orderBy = " order by " + columns + " DESC";
        }
        return orderBy;
    }

    /**
     * Appends the subcategory text of every cached row to the box, in subkat order; existing items
     * in the box stay.
     */
    public static void fillComboBox(final JComboBox box) throws AppException {
        List models;

        models = getAll();
        for(final Iterator iterator = models.iterator(); iterator.hasNext();) {
            final BiblioItemSubcategory elem = (BiblioItemSubcategory) iterator.next();
            box.addItem(elem.getSubcategory());
        }
    }

    /**
     * Shared list of all rows in subkat order; null means it must be loaded again on the next
     * getAll.
     */
    private static List cache = null;

    /**
     * Loads the rows on the first call after a reset and afterwards returns the same list instance
     * to every caller.
     */
    public static List getAll() throws AppException {
        if(cache == null) {
            cache = loadAll();
        }
        return cache;
    }

    /**
     * Cache löschen.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Any database error is reported and turned into an AppException, and the cache then stays
     * null.
     */
    private static List loadAll() throws AppException {
        final Database db = Database.getInstance();
        try {
            return SubkatDao2.queryAll(db.getConnection());
        } catch (final Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e + "");
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Selects every row with no filter or limit, so the cache holds the whole table.
     */
    private static List queryAll(final Connection connection) throws SQLException {
        final List result = new ArrayList();

        String query = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "dict_subkat_biblitem";
        // The sort by subkat sets the order of the cache and of the combo box entries.
        query = query + "  order by subkat";

        final Statement stm = connection.createStatement();
        try {

        final ResultSet rs = stm.executeQuery(query);

        while(rs.next()) {
            final BiblioItemSubcategory dataObject = new BiblioItemSubcategory();
            dataObject.setId(rs.getInt("objid"));
            dataObject.setCategory(rs.getString("kat"));
            dataObject.setSubcategory(rs.getString("subkat"));
            dataObject.setDefault(rs.getBoolean("def"));
            result.add(dataObject);
        }
        } finally {
            stm.close();
        }

        return result;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // original throwable is thrown unchanged; the return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
