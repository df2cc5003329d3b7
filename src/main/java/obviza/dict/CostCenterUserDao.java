/*
 * Reads and writes rows of the spesen_kstelle_benutzer table, whose name gets the prefix from
 * AppState, and maps them to CostCenterUser objects. Each public method gets the connection from
 * the Database singleton and passes it to a private helper that builds and runs the SQL. It always
 * calls db.cleanup() in a finally block. A failure is printed, reported through reportTcpError
 * with the call's arguments, and rethrown as an AppException with a user-facing message. For
 * search, the variant number drives the selected columns, the sort columns and the sort direction
 * through TableDispatcher.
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
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.CostCenterColumns;
import obviza.dictionary.CostCenterUser;
import obviza.dict.TableDispatcher;

public class CostCenterUserDao {
	
	private static final List allColumns = Arrays.asList("objid", "spesen_kstelle_id", "benutzer_id", "benutzer_bez", "ab", "bis");
	/**
	 * Selected first in every search, before any variant columns; buildSelectColumns copies it
	 * into a new ArrayList so it can append to the copy.
	 */
	private static final List baseColumns = Arrays.asList("objid", "spesen_kstelle_id", "benutzer_id");

	/**
	 * Returns a list of CostCenterUser; any exception while building or running the query becomes
	 * the same generic AppException.
	 */
	public static List search (int variante, List bedingungen, int maxres) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryList(con, variante, bedingungen, maxres);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres="+ maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * One column list drives both the select clause and the fields copied from each row, so
	 * setFromResultSet receives the codes as stored (for example "-6"), not the translated names
	 * that joinColumns puts into the SQL.
	 */
	private static List queryList(Connection con, int variante, List bedingungen, int maxres) throws SQLException {
		List buf = new ArrayList();
		List columns = buildSelectColumns(variante);
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "spesen_kstelle_benutzer" + " " + buildWhere(bedingungen) + buildOrderBy(variante) + buildLimit(maxres);
		Statement stmt = con.createStatement();	
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			CostCenterUser obj = new CostCenterUser();
			for (Iterator iter = columns.iterator(); iter.hasNext();) {
				String col = (String) iter.next();
				CostCenterColumns.setFromResultSet(obj, col, rs);
			}
			buf.add(obj);
		}
		} finally {
			// Closing the statement also closes its result set under JDBC rules.
			stmt.close();
		}
		return buf;
	}
	
	/**
	 * Maps the variant's column codes onto two codes: "-1" and "-2" become "-6", and "-3" and "-4"
	 * become "-7"; duplicates are skipped, so variant columns ["-1","-2","objid"] add only "-6"
	 * after the base columns.
	 */
	private static List buildSelectColumns(int variante) {
		List columns = new ArrayList(baseColumns);
		List cols = TableDispatcher.getColumns("spesen_kstelle_benutzer", variante);
		for (Iterator it = cols.iterator(); it.hasNext();) {
    		ColumnSpec cs = (ColumnSpec) it.next();
    		String col = cs.getColumn();
    		if (col.equals("-1") || col.equals("-2")) {
    			col = "-6";
    		} else if (col.equals("-3") || col.equals("-4")) {
    			col = "-7";
    		}
			if (!columns.contains(col)) {
				columns.add(col);
			}
		}
		return columns;
	}

	/**
	 * Translates codes into real column names: "-6" is createdt, "-7" is updatedt, "-5" is
	 * objnummer, and anything else goes through unchanged; for example, ["objid","-6"] gives
	 * "objid,createdt".
	 */
	private static String joinColumns(List columns) {
		String buf = "";
		for (Iterator it = columns.iterator(); it.hasNext();) {
			String col = (String) it.next();
			// A comma goes in only when something already precedes, so the list has no leading
			// comma.
			if (!buf.isEmpty()) {
				buf = buf + ",";
			}
			if (col.equals("-6")) {
				col = "createdt";
			} else if (col.equals("-7")) {
				col = "updatedt";
			} else if (col.equals("-5")) {
				col = "objnummer";
			}
			buf = buf + col;
		}
		return buf;
	}

	/**
	 * Each condition is a ready SQL fragment, and the fragments are joined with " and ":
	 * ["a=1","b=2"] gives "where a=1 and b=2"; a null or empty list gives no where clause.
	 */
	private static String buildWhere (List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}
		String buf = null;
		for (Iterator it = bedingungen.iterator(); it.hasNext();) {
			String bedingung = (String) it.next();
			if (buf == null) {
				buf = bedingung;
			} else {
				buf = buf + " and " + bedingung;
			}
		}
		if (buf != null) {
			buf = "where " + buf;
		}
		return buf;
	}
	
	private static String buildLimit (int maxres) {
		// Zero or a negative value means no limit; for example, maxres 50 yields " limit 51".
		if (maxres <= 0) {
			return "";
		}
		maxres += 1; // eine Zeile mehr als das Maximum
		return " limit " + maxres;
	}

	/**
	 * Always inserts a new row, even if the object already has an id, then stores the generated
	 * key in the object and returns it.
	 */
	public static int save (DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CostCenterUser row = (CostCenterUser) obj;
    		int objid = insert(con, row);
    		row.setId(objid);
    		return objid;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * The objid column is not supplied, so the database generates it; a missing or zero generated
	 * key counts as a failure.
	 */
	private static int insert(Connection con, CostCenterUser obj) {
		int objid = 0;
		try {
			String sql = "insert into " + AppState.getInstance().getTablePrefix() + "spesen_kstelle_benutzer" + "(spesen_kstelle_id,benutzer_id,benutzer_bez,ab,bis) values (?,?,?,?,?)";
			PreparedStatement stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
			stmt.setInt(1, (obj.getCostCenterId()));
			stmt.setInt(2, (obj.getUserId()));
			stmt.setString(3, obj.getUserName());
			stmt.setDate(4, DateUtils.toSqlDate(obj.getValidFrom()));
			stmt.setDate(5, DateUtils.toSqlDate(obj.getValidTo()));
    		stmt.executeUpdate();
    		ResultSet rs = stmt.getGeneratedKeys();
    		if (rs.next()) {
    			objid = rs.getInt(1);
    		}
    		if (objid == 0) {
    			throw new Exception("insert into spesen_kstelle_benutzer: objid ist 0.");
    		}
    		return objid;
			} finally {
				stmt.close();
			}
		} catch (Throwable e) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
			// original exception reaches save's catch unchanged.
			throw sneakyThrow(e);
		}
	}

	// unchecked Throwable
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as is while the
		// compiler treats it as unchecked.
		throw (T)ex;
	}

	/**
	 * Overwrites all five data columns of the row whose objid equals the object's id; if no row
	 * matches, no row changes and no error is raised.
	 */
	public static void update (DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			updateRow(con, (CostCenterUser) obj);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
	
	private static void updateRow(Connection con, CostCenterUser obj) throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix() + "spesen_kstelle_benutzer" + " set spesen_kstelle_id=?,benutzer_id=?,benutzer_bez=?,ab=?,bis=? where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setInt(1, (obj.getCostCenterId()));
		stmt.setInt(2, (obj.getUserId()));
		stmt.setString(3, obj.getUserName());
		stmt.setDate(4, DateUtils.toSqlDate(obj.getValidFrom()));
		stmt.setDate(5, DateUtils.toSqlDate(obj.getValidTo()));
		// The id is parameter 6 to match the placeholder order, where the where clause comes after
		// the five set columns.
		stmt.setInt(6, (obj.getId()));
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Removes the row whose objid equals the object's id.
	 */
	public static void delete (DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			deleteRow(con, (CostCenterUser) obj);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}
	
	private static void deleteRow(Connection con, CostCenterUser obj) throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "spesen_kstelle_benutzer" + " where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setInt(1, (obj.getId()));
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Fills an object whose id is already set; the not-found AppException from loadInto passes
	 * through with its own message instead of the generic one.
	 */
	public static void load (DataRow dd) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			loadInto(con, (CostCenterUser) dd);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + dd);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * The id is an int, and it is concatenated into the SQL text.
	 */
	private static void loadInto(Connection con, CostCenterUser obj) throws SQLException, AppException {
		String sql = "select objid,spesen_kstelle_id,benutzer_id,benutzer_bez,ab,bis from "+AppState.getInstance().getTablePrefix()+"spesen_kstelle_benutzer" +"  where objid = " + obj.getId();
		Statement stmt = con.createStatement();
		boolean found = false;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			// Fields are copied only when the row's objid equals the object's id, but found is set
			// for every row returned.
			if (rs.getInt("objid") == obj.getId()) {
				obj.setCostCenterId(rs.getInt("spesen_kstelle_id"));
				obj.setUserId(rs.getInt("benutzer_id"));
				obj.setUserName(rs.getString("benutzer_bez"));
				obj.setValidFrom(rs.getDate("ab"));
				obj.setValidTo(rs.getDate("bis"));
			}
			found = true;
		}
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public static CostCenterUser findById (int objid) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryById(con, objid);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + objid);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * The id comes from the parameter, not the result set; if several rows are returned, the last
	 * one wins.
	 */
	private static CostCenterUser queryById(Connection con, int objid) throws SQLException {
		String sql = "select objid,spesen_kstelle_id,benutzer_id,benutzer_bez,ab,bis from "+AppState.getInstance().getTablePrefix()+"spesen_kstelle_benutzer" +"  where objid = " + objid;
		Statement stmt = con.createStatement();
		CostCenterUser obj = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			obj = new CostCenterUser();
			obj.setId(objid);
			obj.setCostCenterId(rs.getInt("spesen_kstelle_id"));
			obj.setUserId(rs.getInt("benutzer_id"));
			obj.setUserName(rs.getString("benutzer_bez"));
			obj.setValidFrom(rs.getDate("ab"));
			obj.setValidTo(rs.getDate("bis"));
		}
		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * One direction applies to every sort column, and the default is DESC; here codes map directly
	 * to createdt and updatedt, and "-5" sorts by length first, so "9" comes before "10". For
	 * example, sort columns ["-3","-5"] in ascending order give " order by updatedt
	 * ASC,length(objnummer) ASC,objnummer ASC".
	 */
	private static String buildOrderBy (int variante) {
		String direction = " DESC";
		if (TableDispatcher.isSortAscending("spesen_kstelle_benutzer", variante)) {
			direction = " ASC";
		}
		Iterator iterator = TableDispatcher.getSortColumns("spesen_kstelle_benutzer", variante).iterator();
		String cols = null;
		while (iterator.hasNext()) {
			ColumnSpec cs = (ColumnSpec) iterator.next();
			String col = cs.getColumn();
			if (col.equals("-1") || col.equals("-2")) {
				col = "createdt";
			} else if (col.equals("-3") || col.equals("-4")) {
				col = "updatedt";
			} else if (col.equals("-5")) {
				col = "length(objnummer)" + direction + ",objnummer";
			}
			if (cols == null) {
				cols = col + direction;
			} else {
				cols += "," + col + direction;
			}
		}
		if (cols == null) {
			return "";
		} else {
			return " order by " + cols;
		}
	}
}
