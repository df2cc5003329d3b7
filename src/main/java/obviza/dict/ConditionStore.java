/*
 * Reads and writes rows of the bibl_dict_zustand table, under the table prefix from AppState, as
 * DictCondition objects, and keeps an in-memory list of all rows for combo boxes. Most public
 * methods take the shared Database instance, hand its connection to a private helper that runs the
 * SQL, and call cleanup in a finally block. Their failures are printed, reported through
 * AppState.reportTcpError and rethrown as AppException. The CACHE field is filled lazily by getAll
 * and reset to null by search, insert, update and delete.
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
import obviza.db.mapping.ItemLabelMapper;
import obviza.dictionary.DictCondition;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class ConditionStore {
	private static final List columnsAll = Arrays.asList(new String[] {
		"objid", 
		"bez", 
	});
	
	
	/**
	 * Seed list for every search select, so objid is always the first column and is fetched even
	 * when TableDispatcher does not ask for it.
	 */
	private static final List columns2 = Arrays.asList(new String[] {
		"objid", 		
	});
	
	/**
	 * List of all rows ordered by bez, or null when it must be reloaded on the next getAll.
	 */
	private static List CACHE = null;
	
	public static List search(int searchVariante, List bedingungen, int maxres) throws AppException {
		// Clearing here makes the next getAll reload from the database as well.
		clearCache();
		
		Database db = Database.getInstance();

		try {
			return querySearch(db.getConnection(), searchVariante, bedingungen, maxres);
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + searchVariante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);	
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support."); 					
		} finally {
			db.cleanup();
		}
	}
	
	private static List querySearch(Connection conn, int searchVariante, List bedingungen, int maxres) throws SQLException {
		List result = new ArrayList();
		
		List columns = buildColumns(searchVariante);
		
		// Pieces are joined in a fixed order: columns, table, where, order by, limit. For columns
		// [objid, -6], conditions ["bez='x'"] and maxres 10, this gives "select objid,createdt
		// from <prefix>bibl_dict_zustand where bez='x' order by ... limit 11".
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + " " + buildWhere(bedingungen) + buildOrderBy(searchVariante) + buildLimit(maxres);
		
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			DictCondition obj = new DictCondition();					
			Iterator i = columns.iterator();
			while (i.hasNext()) {
				String column = (String) i.next();
				// The column list passed on is the unmapped one, so ItemLabelMapper receives codes
				// such as -6 rather than createdt.
				ItemLabelMapper.fillFromResultSet(obj, column, rs);
			}
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		
		return result;			
	}
	
	
	/**
	 * Builds the search column list from objid plus the names TableDispatcher gives for this
	 * variant, with codes merged and duplicates dropped. For desired [-1, -2, bez], -1 and -2 both
	 * become -6, the second is skipped, and the result is [objid, -6, bez].
	 */
	private static List buildColumns(int searchVariante) {
		List result = new ArrayList(columns2);
		
		List desired = TableDispatcher.getColumns("bibl_dict_zustand", searchVariante);
		
		Iterator i = desired.iterator();
		while (i.hasNext()) {
			ColumnSpec columnSpec = (ColumnSpec) i.next();
			
			String column = columnSpec.getName();		
			
			// date codes collapse to a single placeholder per date column
			if (column.equals("-1") || column.equals("-2")) { column = "-6"; }
			
			// joinColumns later turns -7 into updatedt, as it turns -6 into createdt.
			if (column.equals("-3") || column.equals("-4")) { column = "-7"; }
			
			if (!result.contains(column)) {
				result.add(column);
			}
		}

		return result;
	}
	
	/**
	 * Produces the comma-separated select list, mapping -6 to createdt, -7 to updatedt and -5 to
	 * objnummer; any other name is used as given.
	 */
	private static String joinColumns(List columns) {
		String s = "";
		Iterator i = columns.iterator();
		while (i.hasNext()) {
			String col = (String) i.next();
			// A comma goes before every column except the first.
			if (!s.isEmpty()) { s += ","; } 
				
			if (col.equals("-6")) { col = "createdt"; }
			else if (col.equals("-7")) { col = "updatedt"; }
			else if (col.equals("-5")) { col = "objnummer"; }			
			
			s += col;
		}		
		return s;
	}
	
	/**
	 * Joins the caller's condition strings with "and" exactly as given. For ["a=1", "b=2"] it
	 * returns "where a=1 and b=2"; a null or empty list gives no where clause.
	 */
	private static String buildWhere(List bedingungen) {
		String where = null;		
		if (bedingungen == null || bedingungen.isEmpty()) { return ""; }
		
		Iterator i = bedingungen.iterator();
		while (i.hasNext()) {
			String bed = (String) i.next();
			if (where == null) {
				where = bed;
			} else {
				where += " and " + bed;
			}
		}
		if (where != null) {
			where = "where " + where;
		}
		
		return where;
	}		
	
	private static String buildLimit(int maxres) {
		// Zero or a negative maxres means no limit clause at all.
		if (maxres <= 0) { return ""; }
		
		// The query asks for one row more than maxres, so maxres 50 becomes limit 51.
		maxres++;
		
		return " limit " + maxres;  
	}
	
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();

		try {
			Connection conn = db.getConnection();
			// A DataRow that is not a DictCondition fails this cast, and the failure is reported
			// like a database error.
			DictCondition o = (DictCondition) obj;		
			int id = insertRow(conn, o);		
			// The generated key is written back into the caller's object before returning it.
			o.setId(id);
			clearCache();
			return id;
		} catch (Exception e) {					
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));					
		} finally {
			db.cleanup();
		}
		
	}
	
	private static int insertRow(Connection conn, DictCondition o) {
		try {
			// Only bez is inserted; objid comes from the database's generated keys.
			String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + "(bez) values (?)";
			PreparedStatement stmt = conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
			try {
			
			stmt.setString(1, o.getDescription());
	
			stmt.executeUpdate();
			ResultSet rs = stmt.getGeneratedKeys();
			int objid = 0;
			if (rs.next()) {
				objid = rs.getInt(1);			
			}
			// A missing generated key leaves objid at 0, which is turned into an exception.
			if (objid == 0) {
				throw new Exception("insert into bibl_dict_zustand: objid ist 0."); 
			}
			return objid;
			} finally {
				stmt.close();
			}
		} catch (Throwable e) {
			// sneakyThrow rethrows the caught Throwable unchanged, so checked exceptions reach
			// insert's catch block even though insertRow declares none.
			throw sneakyThrow(e);						
		}
	}

	
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		
		try {
			// The row is chosen by the object's id; an id matching no row updates nothing and
			// raises no error.
			updateRow(db.getConnection(), (DictCondition)obj);
			clearCache();
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);		
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));					
		} finally {
			db.cleanup();
		}		
	}
	
	private static void updateRow(Connection conn, DictCondition obj) throws SQLException {
		PreparedStatement stmt;
		
		String sql = "update " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + " set bez=? where objid=?";
		stmt = conn.prepareStatement(sql);
		try {
		stmt.setString(1, obj.getDescription());
		stmt.setInt(2, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	public static void delete(DataRow obj) throws AppException {			
		Database db = Database.getInstance();
			
		try {
			deleteRow(db.getConnection(), (DictCondition)obj);
			// As with update, an id matching no row deletes nothing and raises no error.
			clearCache();
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);			
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");					
		} finally {
			db.cleanup();
		}
		
	}

	private static void deleteRow(Connection conn, DictCondition obj) throws SQLException {
		PreparedStatement stmt;

		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + " where objid=?";
		stmt = conn.prepareStatement(sql);
		try {
		stmt.setInt(1, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	

	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();

		try {
			refreshRow(db.getConnection(), (DictCondition)obj);
		} catch (AppException e) {					
			// An AppException from refreshRow, meaning the row no longer exists, is passed on
			// unchanged and is not reported.
			throw e;
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);			
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support."); 					
		} finally {
			db.cleanup();
		}
	}
	
	private static void refreshRow(Connection conn, DictCondition obj) throws SQLException, AppException {						
		// Reloads bez for the object's id into the same object.
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + "  where objid = " + obj.getId();
		
		Statement stmt = conn.createStatement();
		boolean found = false;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			int objid = rs.getInt("objid");
			if (objid == obj.getId()) { 
				obj.setDescription(rs.getString("bez"));
			}
			found = true;
		}	
		} finally {
			stmt.close();
		}
		// Throws when the query returned no row for this id.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
	}
	
	/**
	 * Returns null when no row has the given id; only database failures raise AppException.
	 */
	public static DictCondition find(int id) throws AppException {
		Database db = Database.getInstance();

		try {
			return findRow(db.getConnection(), id);
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);			
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support."); 					
		} finally {
			db.cleanup();
		}
	}
	
	private static DictCondition findRow(Connection conn, int id) throws SQLException {					
		
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + "  where objid = " + id;
		
		Statement stmt = conn.createStatement();
		DictCondition result = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		// With the id filter at most one row is expected; if several came back, the last one would
		// win.
		while (rs.next()) {
			result = new DictCondition();					
			result.setId(id);
			result.setDescription(rs.getString("bez"));
		}	
		} finally {
			stmt.close();
		}
		
		return result;
	}

	/**
	 * Builds the order by clause from TableDispatcher's sort columns, with one direction for all
	 * of them. Code -5 expands to two keys, length first. Ascending with [-5, bez] gives " order
	 * by length(objnummer) ASC,objnummer ASC,bez ASC"; an empty sort list gives "".
	 */
	private static String buildOrderBy(int searchVariante) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("bibl_dict_zustand", searchVariante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		Iterator i = TableDispatcher.getSortColumns("bibl_dict_zustand", searchVariante).iterator();
		while (i.hasNext()) {
			ColumnSpec columnSpec = (ColumnSpec) i.next();
			
			String column = columnSpec.getName();
			
			if (column.equals("-1") || column.equals("-2")) { column = "createdt"; }
			else if (column.equals("-3") || column.equals("-4")) { column = "updatedt"; }
			else if (column.equals("-5")) { column = "length(objnummer)" + sep + "objnummer"; }
			
			if (order == null) {
				order = column;
			} else {
				order += sep + column;
			}
		}
		if (order == null) { return ""; }
		
		if (TableDispatcher.isSortAscending("bibl_dict_zustand", searchVariante)) {
			return " order by " + order + " ASC";
		}
		return " order by " + order + " DESC";
	}
	
	/**
	 * Appends the descriptions of all cached rows in bez order; items already in the box are kept.
	 */
	public static void fillComboBox(JComboBox comboBox) throws AppException {					
		Iterator i = getAll().iterator();
		while (i.hasNext()) {
			DictCondition dictCondition = (DictCondition) i.next();
			comboBox.addItem(dictCondition.getDescription());				
		}	
	}
	
	//------- caching
	
	public static List getAll() throws AppException {		
		// If loadAll throws, CACHE stays null and the next call tries again. The cached list
		// itself is returned, so changes to it by a caller change the cache.
		if (CACHE == null) {
			CACHE = loadAll();
		}
		
		return CACHE;
	}
	
	public static void clearCache() {
		CACHE = null;
	}
	
	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		
		try {
			return queryAll(db.getConnection());
		} catch (Exception e) {					
			e.printStackTrace();	
			AppState.getInstance().reportTcpError(e.toString());	
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support."); 					
		} finally {
			db.cleanup();
		}
	}
	
	private static List queryAll(Connection conn) throws SQLException {
		List result = new ArrayList();
		
		// Sorting by bez here sets the order of getAll and of the combo box entries.
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "bibl_dict_zustand" + "  order by bez";				
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			DictCondition obj = new DictCondition();			
			obj.setId(rs.getInt("objid"));
			obj.setDescription(rs.getString("bez"));
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		
		return result;
	}
	
	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type parameter lets the compiler accept throwing any Throwable without
		// declaring it; the method never returns, and its return type only lets callers write
		// throw sneakyThrow(e).
		throw (T) thrown;
	}
	
}
