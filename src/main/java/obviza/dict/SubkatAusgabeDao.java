/*
 * Reads and writes rows of the output-subcategory table, whose name is the AppState table prefix
 * followed by dict_subkat_ausgabe. Each public method takes the shared Database instance, passes
 * its connection to a private helper that builds and runs one SQL statement, and calls
 * db.cleanup() in finally. On failure it prints the stack trace, sends the error text and
 * arguments to AppState.reportTcpError, and throws an AppException carrying only a user message. A
 * static list caches the whole table for getAll and fillComboBox; search, insert, update and
 * delete clear it, while refresh and findById leave it untouched.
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
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.CategoryAltRowMapper;
import obviza.dictionary.OutputSubcategory;
import obviza.dict.TableDispatcher;

/**
 * Diese Table enthählt alle Kategorie für Ausgabe.
 * Es ist unabhängig von LAND/SPRACHE
 *
 */
public class SubkatAusgabeDao {


	
	private static final List columnList = Arrays.asList(
         "objid",
         "kat",
         "subkat",
         "def"
     );
	
     /**
      * The four columns every search selects first. buildColumns copies them into a new ArrayList
      * because the list from Arrays.asList is fixed-size and add would throw
      * UnsupportedOperationException.
      */
     private static final List defaultColumns = Arrays.asList(
             "objid",
             "kat",
             "subkat",
             "def"
         );
	
	
    /**
     * Returns OutputSubcategory objects. When maxres is above zero, up to maxres+1 rows come back,
     * so a list of maxres+1 shows that more than maxres rows matched.
     */
    public static List search(int variante, List bedingungen, int maxres)
    throws AppException {
    	
    	// Dropping the cache here means the next getAll or fillComboBox rereads the table, even
    	// though search itself does not write.
    	clearCache();
    	
        List result;
        Database db = Database.getInstance();
        try {
            result = querySubkats(db.getConnection(), variante, bedingungen, maxres);
        } catch (Exception e) {
            e.printStackTrace();
            AppState as = AppState.getInstance();
            as.reportTcpError(
                        e.toString()
                    + "\nvariante=" + variante
                    + "\nbedingungen=" + bedingungen
                    + "\nmaxres=" + maxres);
            // The caught exception is not attached to the AppException, so its details exist only
            // in the stack trace and the error report.
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return result;
    }
    private static List querySubkats(Connection connection, int variante, List bedingungen, int maxres) throws SQLException {
		List dict_records = new ArrayList();
        List columnList = buildColumns(variante);
		String queryColumns = joinColumns(columnList);
		// Example: conditions ["kat='A'"], maxres 50 and no sort columns give "select
		// objid,kat,subkat,def from <prefix>dict_subkat_ausgabe where kat='A' limit 51". Each
		// condition is pasted into the SQL text as written.
		String sql = "select " + queryColumns + " from " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + " " + buildWhereClause(bedingungen) + buildOrderClause(variante) + buildLimitClause(maxres);
		Statement thisStatement = connection.createStatement();
		try {
		ResultSet results = thisStatement.executeQuery(sql);
		while (results.next()) {
			OutputSubcategory dict_record = new OutputSubcategory();
			Iterator columnIterator = columnList.iterator();
			while (columnIterator.hasNext()) {
				String colName = (String)columnIterator.next();
				// populate receives the name as it stands in the column list, so the codes "-5",
				// "-6" and "-7" arrive here untranslated. Only the SQL text built by joinColumns
				// uses the real column names.
				CategoryAltRowMapper.populate(dict_record, colName, results);
			}
			dict_records.add(dict_record);
		}
		} finally {
			// Under JDBC, closing the statement also closes its ResultSet.
			thisStatement.close();
		}
		return dict_records;
	}
    
    /**
     * Example: settings named subkat, -1, -2 and -3 give [objid,kat,subkat,def,-6,-7]. Both -1 and
     * -2 become -6, which is added once. -3 becomes -7. subkat is skipped because it is already
     * present. -5 passes through unchanged.
     */
    private static List buildColumns(int variante) {
        List cols = new ArrayList(defaultColumns);
        List settings = TableDispatcher.getColumns("dict_subkat_ausgabe", variante);
        Iterator it = settings.iterator();
        while (it.hasNext()) {
            ColumnSpec spec = (ColumnSpec) it.next();
            String name = spec.getName();
            if (name.equals("-1") || name.equals("-2"))
                name = "-6";
            else if (name.equals("-3") || name.equals("-4"))
                name = "-7";
            if (!cols.contains(name))
                cols.add(name);
        }
        return cols;
    }
     /**
      * Turns the column codes into SQL names: -6 becomes createdt, -7 becomes updatedt and -5
      * becomes objnummer, with commas between. For example, [objid,-6,-5] gives
      * "objid,createdt,objnummer".
      */
     private static String joinColumns(List columns) {
        String result = "";
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            if (!result.isEmpty())
                result += ",";
            if (name.equals("-6")) // erzeugt
                name = "createdt";
            else if (name.equals("-7")) // akt.
                name = "updatedt";
            else if (name.equals("-5")) // Objektnummer
                name = "objnummer";
            result += name;
        }
        return result;
    }
     /**
      * Joins the conditions with " and " and adds the "where " prefix. No parentheses are added,
      * so a condition containing OR combines with the others under SQL's rule that AND binds
      * before OR. Every element must be a String, or the cast fails.
      */
     private static String buildWhereClause(List bedingungen) {
		Iterator it;
		String where = null;
		if (bedingungen != null && !bedingungen.isEmpty()) {
			it = bedingungen.iterator();
			while (it.hasNext()) {
				String sbed = (String)it.next();
				if (where == null)
					where = sbed;
				else
					where = where + " and " + sbed;
		            }
		}
		if (where != null)
			where = "where " + where;
		// For a null or empty list this returns "" instead of null, so querySubkats does not put
		// the text "null" into the SQL.
		if (bedingungen == null || bedingungen.isEmpty())
			where = "";
		return where;
	}
	private static String buildLimitClause(int maxres) {
		String limit = "";
		if (maxres > 0) {
			// Example: maxres 100 gives " limit 101". A maxres of zero or below adds no limit at
			// all.
			limit = " limit " + (maxres + 1);
		}
		return limit;
	}
	
    /**
     * Returns the database-generated objid and also stores it in the object with setIndex. A
     * DataRow that is not an OutputSubcategory fails the cast and ends in the same AppException as
     * a database error.
     */
    public static int insert(DataRow obj) throws AppException {
		int myobjnummer = 0;
		Database db = Database.getInstance();
		try {
			Connection connection = db.getConnection();
			OutputSubcategory dict_record = (OutputSubcategory)obj;
			myobjnummer = insertRow(connection, dict_record);
			dict_record.setIndex(myobjnummer);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState as = AppState.getInstance();
			as.reportTcpError("" + e + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return myobjnummer;
	}
    private static int insertRow(Connection connection, OutputSubcategory dict_record) throws Exception {
        // objid is left out of the column list because the database generates it. insertRow reads
        // it back through getGeneratedKeys.
        String insert_sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + "(kat,subkat,def) values (?,?,?)";
        PreparedStatement ps = connection.prepareStatement(insert_sql, Statement.RETURN_GENERATED_KEYS);
        try {
        ps.setString(1,dict_record.getCategory());
        ps.setString(2,dict_record.getSubcategory());
        ps.setBoolean(3,dict_record.isDefault());
        ps.executeUpdate(); // returns one (1)
        ResultSet results = ps.getGeneratedKeys();
        int myobjnummer = 0;
        if (results.next()) {
            myobjnummer = results.getInt(1);
        }
        // If no key comes back, or the key is 0, the insert counts as failed, and insert turns
        // this into an AppException.
        if (myobjnummer == 0)
            throw new Exception("insert into dict_subkat_ausgabe: objid ist 0.");
        return myobjnummer;
        } finally {
            ps.close();
        }
    }
    
    /**
     * Overwrites kat, subkat and def of the row whose objid equals getIndex(). The update count is
     * ignored, so a missing row raises no error.
     */
    public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection connection = db.getConnection();
			OutputSubcategory dict_record = (OutputSubcategory)obj;
			updateRow(connection, dict_record);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState as = AppState.getInstance();
			as.reportTcpError("" + e + "\nobj=" + obj);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
    private static void updateRow(Connection connection, OutputSubcategory dict_record) throws SQLException {
		String update_sql = "update " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + " set kat=?,subkat=?,def=? where objid=?";
		PreparedStatement ps = connection.prepareStatement(update_sql);
		try {
		ps.setString(1,dict_record.getCategory());
		ps.setString(2, dict_record.getSubcategory());
		ps.setBoolean(3,dict_record.isDefault());
		ps.setInt(4,dict_record.getIndex());
		ps.executeUpdate(); // returns one (1)
		} finally {
			ps.close();
		}
	}
	
    /**
     * Only getIndex() is used to pick the row. If no row matches, nothing is deleted and no error
     * is raised.
     */
    public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection connection = db.getConnection();
			OutputSubcategory dict_record = (OutputSubcategory)obj;
			deleteRow(connection, dict_record);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState as = AppState.getInstance();
			as.reportTcpError("" + e + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}
    private static void deleteRow(Connection connection, OutputSubcategory dict_record) throws SQLException {
		String update_sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + " where objid=?";
		PreparedStatement ps = connection.prepareStatement(update_sql);
		try {
		ps.setInt(1,dict_record.getIndex());
		ps.executeUpdate(); // returns one (1)
		} finally {
			ps.close();
		}
	}
    
    
    /**
     * Reloads kat, subkat and def into the given object. The AppException for a missing row is
     * rethrown unchanged, so the caller sees "Objekt existiert nicht." instead of the generic
     * message, and nothing is reported.
     */
    public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection connection = db.getConnection();
			OutputSubcategory dict_record = (OutputSubcategory)obj;
			refreshRow(connection, dict_record);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState as = AppState.getInstance();
			as.reportTcpError("" + e + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
    private static void refreshRow(Connection connection, OutputSubcategory dict_record) throws SQLException, AppException {
		// The id is an int, so it is concatenated into the SQL without quotes.
		String select_sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + "  where objid = " + dict_record.getIndex();
		Statement stmt = connection.createStatement();
		try {
		ResultSet results = stmt.executeQuery(select_sql);
		boolean objekt_gefunden = false;
		while (results.next()) {
			// The flag is set before the objid check, so any returned row counts as found, even
			// one that is then skipped.
			objekt_gefunden = true;
			if (results.getInt("objid") != dict_record.getIndex())
				continue;
			dict_record.setCategory(results.getString("kat"));
			dict_record.setSubcategory(results.getString("subkat"));
			dict_record.setDefault(results.getBoolean("def"));
		}
		if (!objekt_gefunden)
			throw new AppException("Objekt existiert nicht.");
		} finally {
			stmt.close();
		}
	}
    
    /**
     * Returns null when no row has this objid. The index of the result is set from the argument,
     * not read from the row.
     */
    public static OutputSubcategory findById(int id) throws AppException {
    	OutputSubcategory result;
        Database db = Database.getInstance();
        try {
            result = queryById(db.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState as = AppState.getInstance();
            as.reportTcpError(
                        e.toString()
                    + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return result;
    }
    private static OutputSubcategory queryById(Connection connection, int id) throws SQLException {
		OutputSubcategory dict_record = null;
		String sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + "  where objid = " + id;
		Statement thisStatement = connection.createStatement();
		try {
		ResultSet results = thisStatement.executeQuery(sql);
		while (results.next()) {
			dict_record = new OutputSubcategory();
			dict_record.setIndex(id);
			dict_record.setCategory(results.getString("kat"));
			dict_record.setSubcategory(results.getString("subkat"));
			dict_record.setDefault(results.getBoolean("def"));
		}
		} finally {
			thisStatement.close();
		}
		return dict_record;
	}
    
    private static String buildOrderClause(int variante) {
		String order = null;
		// Example: sorting ascending on kat and -5 builds "kat ASC,length(objnummer)
		// ASC,objnummer", and the final direction makes it " order by kat ASC,length(objnummer)
		// ASC,objnummer ASC". Sorting by length first puts "9" before "10".
		String sep = TableDispatcher.isSortAscending("dict_subkat_ausgabe", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("dict_subkat_ausgabe", variante);
		Iterator it = headers.iterator();
		while (it.hasNext()) {
			ColumnSpec spec = (ColumnSpec)it.next();
			String name = spec.getName();
			// Here -1 and -2 map straight to createdt and -3 and -4 to updatedt, without passing
			// through the -6 and -7 codes that buildColumns uses.
			if (name.equals("-1") || name.equals("-2"))
				name = "createdt";
			else if (name.equals("-3") || name.equals("-4"))
				name = "updatedt";
			else if (name.equals("-5"))
				name = "length(objnummer)" + sep + "objnummer";
			if (order == null)
				order = name;
			else
				order = order + sep + name;
		}
		// With no sort columns, no order clause is added, and the database decides the row order.
		if (order == null)
			return "";

		String ordnungstyp = ""; // ASC or DESC
		if (TableDispatcher.isSortAscending("dict_subkat_ausgabe", variante))
			ordnungstyp = " ASC";
		else
			ordnungstyp = " DESC";
		return " order by " + order + ordnungstyp;
	}
    
    
    
    /**
     *
     * @param box Combobox, die gefüllt werden soll (mit subkat)
     */
    public static void fillComboBox(JComboBox box) throws AppException {
		// Items are appended to whatever the box already holds, so calling this twice lists every
		// subcategory twice. They come in the subkat order of queryAll.
		List subkatliste = getAll();
		Iterator it = subkatliste.iterator();
		while(it.hasNext()) {
			OutputSubcategory subkatobj = (OutputSubcategory) it.next();
			box.addItem(subkatobj.getSubcategory());
		}
	}
    
    /**
     * Holds the full table in subkat order once loaded. getAll hands out this same list object, so
     * a caller that changes it changes what later callers get.
     */
    private static List cache = null;
    
    public static List getAll() throws AppException {
        // If loadAll throws, the cache stays null and the next call tries the database again.
        if (cache == null) {
            cache = loadAll();
        }
        return cache;
    }
    
    public static void clearCache() {
        cache = null;
    }
    
    private static List loadAll() throws AppException {
        List result;
        Database db = Database.getInstance();
        try {
            result = queryAll(db.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
            AppState as = AppState.getInstance();
            as.reportTcpError("" + e);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
        return result;
    }
    
    private static List queryAll(Connection connection) throws SQLException {
		List dict_records = new ArrayList();
		// Loads every row with no limit. Sorting by subkat sets the order of the cache and of the
		// combo box.
		String sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "dict_subkat_ausgabe" + "  order by subkat";
		Statement thisStatement = connection.createStatement();
		try {
		ResultSet results = thisStatement.executeQuery(sql);
		while (results.next()) {
			OutputSubcategory dict_record = new OutputSubcategory();
			dict_record.setIndex(results.getInt("objid"));
			dict_record.setCategory(results.getString("kat"));
			dict_record.setSubcategory(results.getString("subkat"));
			dict_record.setDefault(results.getBoolean("def"));
			dict_records.add(dict_record);
		}
		} finally {
			thisStatement.close();
		}
		return dict_records;
	}
    
    
}
