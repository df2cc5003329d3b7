/*
 * Reads and writes rows of the prefixed dict_subkat_zeitkonto table as TimeAccountSubcategory
 * objects through plain JDBC. search builds a select whose columns, ordering and row limit come
 * from TableDispatcher for a given variante, and SubcategoryFlagRowMapper fills each result object
 * attribute by attribute. insert, update and delete write single rows by objid, load and findById
 * read one, and loadAll reads every row sorted by subkat. A static list cache is filled lazily by
 * getAll and dropped by clearCache after each successful write and at the start of each search.
 * Failures are reported through AppState and rethrown as AppException with a user-facing message.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.SubcategoryFlagRowMapper;
import obviza.dictionary.TimeAccountSubcategory;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

/**
 * JDBC data access object for {@code dict_subkat_zeitkonto} rows.
 *
 * <p>Every {@code Connection} is obtained through {@link Database} and
 * released through {@link Database#cleanup()} in a {@code finally} block.</p>
 */
public class SubkatZeitkontoDao {

    private static final List COLUMNS = Arrays.asList(
            "objid",
            "kat",
            "subkat",
            "def"
    );

    /**
     * Columns that search always selects first, so each header list starts with objid, kat, subkat
     * and def before any variante-specific columns are appended.
     */
    private static final List DEFAULT_COLUMNS = Arrays.asList(
            "objid",
            "kat",
            "subkat",
            "def"
    );

    /**
     * Shared result of loadAll; null means not yet loaded or invalidated, and getAll reloads it on
     * the next call.
     */
    private static List cache = null;

    /**
     * Searches {@code dict_subkat_zeitkonto} with the given {@code sqlwhere}
     * conditions, table-variante and result limit.
     */
    public static List search(int variante, List sqlwhere, int maxres)
            throws AppException {
        List list = new ArrayList();
        Statement stmt = null;
        ResultSet rs = null;
        // The cache is dropped before querying, so the next getAll reads the table again.
        clearCache();

        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            // headers drives both the select list and the per-row mapping below, so its order and
            // contents decide which attributes SubcategoryFlagRowMapper sets.
            List headers = new ArrayList(DEFAULT_COLUMNS);
            List ks = TableDispatcher.getColumns("dict_subkat_zeitkonto", variante);
            for (Iterator it = ks.iterator(); it.hasNext();) {
                ColumnSpec entry = (ColumnSpec) it.next();
                String columnName = entry.getName();
                // Codes -1 and -2 collapse into -6, and -3 and -4 into -7, so two codes naming the
                // same column add it only once; e.g. variante columns kat, -1, -2 leave headers as
                // objid, kat, subkat, def, -6.
                if (columnName.equals("-1") || columnName.equals("-2")) {
                    columnName = "-6";
                } else if (columnName.equals("-3") || columnName.equals("-4")) {
                    columnName = "-7";
                }
                if (!headers.contains(columnName))
                    headers.add(columnName);
            }
            String columnList = "";
            for (Iterator it = headers.iterator(); it.hasNext();) {
                String columnName = (String) it.next();
                if (!columnList.isEmpty()) {
                    columnList += ",";
                }
                // Codes become real column names only in the SQL text; headers keeps -6, -7 and
                // -5, so the mapper receives the codes. With the example above columnList becomes
                // objid,kat,subkat,def,createdt.
                if (columnName.equals("-6")) {
                    columnName = "createdt";
                } else if (columnName.equals("-7")) {
                    columnName = "updatedt";
                } else if (columnName.equals("-5")) {
                    columnName = "objnummer";
                }
                columnList += columnName;
            }


            // where
            String where = "";
            // Clauses are joined with and in list order and inserted verbatim; e.g. kat='A' and
            // def=true give where kat='A' and def=true. A null or empty list leaves where empty,
            // so no filter is applied.
            if (sqlwhere != null && !sqlwhere.isEmpty()) {
                where = null;
                for (Iterator it = sqlwhere.iterator(); it.hasNext();) {
                    String clause = (String) it.next();
                    if (where == null) {
                        where = clause;
                        continue;
                    }
                     where += " and " + clause;
                }
                if (where != null) {
                    where = "where " + where;
                }
            }

            // sortierung
            String top = null;
            String sep = TableDispatcher.isSortAscending("dict_subkat_zeitkonto", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
            ks = TableDispatcher.getSortColumns("dict_subkat_zeitkonto", variante);
            for (Iterator it = ks.iterator(); it.hasNext();) {
                ColumnSpec entry = (ColumnSpec) it.next();
                String columnName = entry.getName();
                // Here the codes map straight to column names. Code -5 expands to two keys so
                // objnummer sorts by length first, putting shorter values before longer ones when
                // ascending; the inner separator gives both keys the same direction.
                if (columnName.equals("-1") || columnName.equals("-2")) {
                    columnName = "createdt";
                } else if (columnName.equals("-3") || columnName.equals("-4")) {
                    columnName = "updatedt";
                } else if (columnName.equals("-5")) {
                    columnName = "length(objnummer)" + sep + "objnummer";
                }
                // The first column starts the list and later ones are prefixed by sep; e.g.
                // ascending with sort columns -5 and subkat yields length(objnummer) ASC,objnummer
                // ASC,subkat, and the ASC appended below completes the last key.
                if (top == null) {
                    top = columnName;
                    continue;
                } 
                top += sep + columnName;
            }
    
            String order = "";
            // No sort columns means no order by clause, leaving row order to the database.
            if (top == null) {
                order = "";
            } else {
                if (TableDispatcher.isSortAscending("dict_subkat_zeitkonto", variante)) {
                    order = " order by " + top + " ASC";
                } else {
                    order = " order by " + top + " DESC";
                }
            }
    
            String limit = "";
            // A positive maxres requests one row more than asked, e.g. maxres 50 gives limit 51;
            // zero or negative means no limit.
            if (maxres > 0) {
                limit = " limit " + (maxres + 1);
            }
    
            // where already carries its own where keyword, and order and limit begin with a space,
            // so the pieces join without extra separators.
            String sql = "select " + columnList + " from" + " "
                + AppState.getInstance().getTablePrefix()
                + "dict_subkat_zeitkonto" + " " + where
                + order + limit;

            TimeAccountSubcategory subkat;
            stmt = con.createStatement();
            try {
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                subkat = new TimeAccountSubcategory();
                // Each header, whether a code or a column name, is passed to the mapper in turn,
                // which sets the matching attribute on the new object from the current row.
                for (Iterator it = headers.iterator(); it.hasNext();) {
                    String attribute = (String) it.next();
                    SubcategoryFlagRowMapper.populate(subkat, attribute, rs);
                }
                list.add(subkat);
            }
            } finally {
                // Closing the statement also closes rs; this inner finally runs before db.cleanup
                // in the outer one.
                stmt.close();
            }
        } catch (Exception e) {
            // Any failure, including an SQL error caused by a clause in sqlwhere, is logged with
            // the call's arguments and replaced by a generic unavailable message, so the original
            // exception does not reach the caller.
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() 
                            + "\nvariante=" + variante 
                            + "\nbedingungen=" + sqlwhere
                            + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return list;
    }

    /**
     * Inserts kat, subkat and def, lets the database assign objid, writes that key back onto the
     * object and returns it. The argument must be a TimeAccountSubcategory, otherwise the cast
     * fails and is reported as a save error.
     */
    public static int insert(DataRow obj) throws AppException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int id = -1;

        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            TimeAccountSubcategory subkat = (TimeAccountSubcategory) obj;
            String sql = "insert into " 
                    + AppState.getInstance().getTablePrefix()
                    + "dict_subkat_zeitkonto" + "(kat,subkat,def) values (?,?,?)";

                    stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
                    try {
                    stmt.setString(1, subkat.getKat());
                    stmt.setString(2, subkat.getSubkat());
                    stmt.setBoolean(3, subkat.isDef());
                    stmt.executeUpdate();
                    rs = stmt.getGeneratedKeys();
                    // id is reset to 0 so that a missing generated key and a key of 0 are both
                    // rejected by the check below and go through the catch as a save failure; the
                    // initial -1 is never returned, since every failure throws.
                    id = 0;
                    if (rs.next()) {
                        id = rs.getInt(1);
                    }
                    if (id == 0) {
                        throw new Exception("insert into dict_subkat_zeitkonto: objid ist 0.");
                    }
                    subkat.setObjid(id);
                    // The cache is invalidated only after the key is stored, so a failed insert
                    // leaves it untouched.
                    clearCache();

                    } finally {
                        stmt.close();
                    }
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return id;
    }

    /**
     * Overwrites kat, subkat and def of the row whose objid equals the object's; the affected
     * count is ignored, so a missing row changes nothing and raises no error.
     */
    public static void update(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            TimeAccountSubcategory subkat = (TimeAccountSubcategory) obj;
            String sql = "update " 
					+ AppState.getInstance().getTablePrefix()
					+ "dict_subkat_zeitkonto"
					+ " set kat=?,subkat=?,def=? where objid=?";

            PreparedStatement ps = con.prepareStatement(sql);
            try {

            ps.setString(1, subkat.getKat());
            ps.setString(2, subkat.getSubkat());
            ps.setBoolean(3, subkat.isDef());
            ps.setInt(4, subkat.getObjid());
            ps.executeUpdate();
            clearCache();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Deletes the row with the object's objid; a missing row is not treated as an error because
     * the affected count is ignored.
     */
    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            TimeAccountSubcategory subkat = (TimeAccountSubcategory) obj;

            String sql = "delete from" 
					+ " " + AppState.getInstance().getTablePrefix()
					+ "dict_subkat_zeitkonto"
					+ " where objid=?";

            PreparedStatement ps = con.prepareStatement(sql);
            try {

            ps.setInt(1, subkat.getObjid());
            ps.executeUpdate();
            clearCache();
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Refreshes kat, subkat and def of the given object from the row with its objid, which is
     * concatenated into the SQL as an int.
     */
    public static void load(DataRow obj) throws AppException {
        Statement stmt = null;
        ResultSet rs = null;

        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            TimeAccountSubcategory subkat = (TimeAccountSubcategory) obj;
 	        String sql = "select objid,kat,subkat,def"
                 + " from " + AppState.getInstance().getTablePrefix()
                 + "dict_subkat_zeitkonto"
                 + "  where objid = " + subkat.getObjid();

            boolean found = false;
            stmt = con.createStatement();
            try {
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Fields are copied only when the returned objid equals the object's, while found
                // is set for any returned row.
                if (rs.getInt("objid") == subkat.getObjid()) {
                    subkat.setKat(rs.getString("kat"));
                    subkat.setSubkat(rs.getString("subkat"));
                    subkat.setDef(rs.getBoolean("def"));
                }
                found = true;
            }
            // No row for the objid raises Objekt existiert nicht, which the dedicated catch below
            // passes through unchanged.
            if (!found) {
                throw new AppException("Objekt existiert nicht.");
            }
            } finally {
                stmt.close();
            }
        } catch (AppException e) {
            // Without this clause the AppException would fall into the general handler, be logged
            // as a failure and lose its message to the generic one.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Returns a new object for the row with the given id, or null when no row matches; unlike
     * load, an absent row is not an error.
     */
    public static TimeAccountSubcategory findById(int id) throws AppException {
        Statement stmt = null;
        ResultSet rs = null;
        TimeAccountSubcategory subkat;

        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

 	        String sql = "select objid,kat,subkat,def"
                 + " from " 
					+ AppState.getInstance().getTablePrefix()
					+ "dict_subkat_zeitkonto"
					+ "  where objid = " + id;

            subkat = null;
            stmt = con.createStatement();
            try {
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                subkat = new TimeAccountSubcategory();
	            // objid is taken from the argument rather than the row; the query filters on it,
	            // so the values agree.
	            subkat.setObjid(id);
	            subkat.setKat(rs.getString("kat"));
	            subkat.setSubkat(rs.getString("subkat"));
	            subkat.setDef(rs.getBoolean("def"));
            }
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return subkat;
    }

    /**
     * Populates a combo box with the subkat of every cached record.
     */
    public static void fillComboBox(JComboBox cb) throws AppException {
        // Items are appended in getAll order, sorted by subkat, without clearing the box first, so
        // calling this twice lists each entry twice.
        Iterator am = getAll().iterator();
        while (am.hasNext()) {
            TimeAccountSubcategory subkat = (TimeAccountSubcategory) am.next();
            cb.addItem(subkat.getSubkat());
        }
    }

    /**
     * Returns the cached list itself, not a copy, so every caller shares one instance until
     * clearCache runs; an empty table gives an empty list that stays cached.
     */
    public static List getAll() throws AppException {
        if (cache == null) {
            cache = loadAll();
        }
        return cache;
    }

    /**
     * Called by search and by each successful insert, update and delete; the next getAll then
     * reloads from the database.
     */
    public static void clearCache() {
        cache = null;
    }

    /**
     * Reads every row ordered by subkat into a fresh list; any failure throws before returning, so
     * getAll never caches a partial list.
     */
    static private List loadAll() throws AppException {
        List all = new ArrayList();
        Statement stmt = null;
        ResultSet rs = null;
        TimeAccountSubcategory subkat;

        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();

            String sql = "select objid,kat,subkat,def"
                + " from " 
				+ AppState.getInstance().getTablePrefix()
				+ "dict_subkat_zeitkonto"
				+ "  order by subkat";

            stmt = con.createStatement();
            try {
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                subkat = new TimeAccountSubcategory();
			    subkat.setObjid(rs.getInt("objid"));
			    subkat.setKat(rs.getString("kat"));
			    subkat.setSubkat(rs.getString("subkat"));
			    subkat.setDef(rs.getBoolean("def"));

                all.add(subkat);
            }
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return all;
    }
}
