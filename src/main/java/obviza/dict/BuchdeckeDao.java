/*
 * Stores and loads rows of the table bibl_dict_buchdecke as CoverType objects, with the table name
 * prefixed by AppState's table prefix. search assembles a select from the columns and sort keys
 * TableDispatcher gives for a variant, the caller's conditions and an optional limit. insert,
 * update, delete, refresh and findById work on a single row identified by objid. getAll serves all
 * rows, sorted by bez, from a static cache that clearCache empties; search, insert, update and
 * delete all call it. The public methods that reach the database get a connection from the
 * Database singleton, call db.cleanup in finally, and on an unexpected failure print and report
 * the exception, then throw an AppException carrying a user message.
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
import obviza.dict.TableDispatcher;
import obviza.db.mapping.CategoryRowMapper3;
import obviza.dictionary.CoverType;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 *
 * DAO fuer das Buchdecke Objekt.
 */
public class BuchdeckeDao {

	private static final List allColumns = Arrays.asList(new String[] {
			"objid", "bez" });

	/**
	 * columnsFor starts every column list with these keys, so each search result has its objid
	 * set.
	 */
	private static final List keyColumns = Arrays.asList(new String[] { "objid" });

	/**
	 * Shared list returned by getAll, null while not loaded; all callers get this one instance
	 * until clearCache resets it and the next getAll reads a new one.
	 */
	private static List cache = null;

	/**
	 * Sucht alle Objekte.
	 */
	public static List search(int variante, List bedingungen, int maxRes)
			throws AppException {
		// Clearing first forces the next getAll to read the table again, whether or not this query
		// succeeds.
		clearCache();
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return query(con, variante, bedingungen, maxRes);
		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the exception text and all search arguments; the caller gets only
			// the generic message below.
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante="+variante+"\nbedingungen="+bedingungen+"\nmaxres="+maxRes);
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static List query(Connection con, int variante, List bedingungen, int maxRes)
			throws SQLException {
		List list = new ArrayList();
		// Codes -5, -6 and -7 may still be in this list; joinColumns maps them to SQL names for
		// the select, while CategoryRowMapper3 below receives the codes unchanged.
		List columns = columnsFor(variante);
		// Example: variant columns bez and -3, no conditions, a descending sort on bez and maxRes
		// 0 give "select objid,bez,updatedt from <prefix>bibl_dict_buchdecke  order by bez DESC".
		String sql = "select " + joinColumns(columns) + " from "
				+ AppState.getInstance().getTablePrefix() + "bibl_dict_buchdecke" + " "
				+ whereClause(bedingungen) + orderClause(variante)+limitClause(maxRes);
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			CoverType obj = new CoverType();
			// Every listed column is set on the new CoverType by name through CategoryRowMapper3,
			// in select-list order.
			for (Iterator it=columns.iterator(); it.hasNext(); )
			{
				String name = (String)it.next();
				CategoryRowMapper3.setColumnValue(obj, name, rs);
			}
			list.add(obj);
		}
		} finally {
			// Per JDBC, closing the statement also closes its result set.
			st.close();
		}
		return list;
	}

	/**
	 * Example: headers -4, bez, -3 give [objid, -7, bez]; -3 maps to -7 again and is not added
	 * twice.
	 */
	private static List columnsFor(int variante) {
		List erg = new ArrayList(keyColumns);
		List headers = TableDispatcher.getColumns("bibl_dict_buchdecke", variante);
		for (Iterator it = headers.iterator(); it.hasNext();) {
			String name = ((ColumnSpec) it.next()).getName();
			// -1/-2 stehen fuer createdt (-6), -3/-4 fuer updatedt (-7)
			if (name.equals("-1") || name.equals("-2"))
				name = "-6";
			else if (name.equals("-3") || name.equals("-4"))
				name = "-7";
			if (!erg.contains(name))
				erg.add(name);
		}
		return erg;
	}

	/**
	 * Comma-joins the names, turning -6 into createdt, -7 into updatedt and -5 into objnummer;
	 * [objid, -7] becomes "objid,updatedt".
	 */
	private static String joinColumns(List columns) {
		String erg = "";
		for(Iterator it = columns.iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (! erg.isEmpty())erg += ",";
			if (name.equals("-6"))name = "createdt";
			else if (name.equals("-7"))name = "updatedt";
			else if (name.equals("-5"))name = "objnummer";
			erg += name;
		}
		return erg;
	}

	/**
	 * A null or empty list gives ""; otherwise the conditions are joined by " and " after "where
	 * ", so ["x=1"] yields "where x=1".
	 */
	private static String whereClause(List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty())
			return "";
		String erg = null;
		for (Iterator it = bedingungen.iterator(); it.hasNext();) {
			String _bed = (String) it.next();
			if (erg == null)
				erg = _bed;
			else
				erg += " and " + _bed;
		}
		if (erg != null)
			erg = "where " + erg;
		return erg;
	}

	/**
	 * Zero or a negative maxRes means no limit; any other value asks for one extra row, so maxRes
	 * 10 yields " limit 11".
	 */
	private static String limitClause(int maxRes)
	{
		if (maxRes <= 0)return "";
		maxRes++;
		return " limit "+maxRes;
	}

	/**
	 * Fuegt ein Objekt zur DB hinzu.
	 */
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		int objid = 0;
		try {
			Connection con = db.getConnection();
			CoverType _obj = (CoverType) obj;
			// Only bez is inserted; the objid the database generates is stored back in the passed
			// object, then the cache is cleared.
			objid = insertRow(con, _obj);
			_obj.setId(objid);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj="+obj);
			throw new AppException(Messages.getString("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return objid;
	}

	/**
	 * Reads the new row's key from the first column of getGeneratedKeys.
	 */
	private static int insertRow(Connection con, CoverType _obj) throws Exception {
		PreparedStatement pst = con.prepareStatement("insert into "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"+"(bez) values (?)", Statement.RETURN_GENERATED_KEYS);
		int id = 0;
		try {
		pst.setString(1, _obj.getDescription());
		pst.executeUpdate();
		ResultSet rs = pst.getGeneratedKeys();
		if (rs.next())
			id = rs.getInt(1);
		rs.close();
		} finally {
			pst.close();
		}
		// With no key returned, id stays 0 and the plain Exception thrown here is caught in
		// insert, reported and turned into an AppException.
		if (id == 0)
			throw new Exception("insert into bibl_dict_buchdecke: objid ist 0.");
		return id;
	}

	/**
	 * Veraendert ein Objekt in der DB mit gleicher objid.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CoverType _obj = (CoverType) obj;
			updateRow(con, _obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj="+obj);
			throw new AppException(Messages.getString("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Sets bez on the row with the object's objid; the update count is ignored, so a nonexistent
	 * objid changes nothing and raises no error.
	 */
	private static void updateRow(Connection con, CoverType _obj) throws SQLException {
		PreparedStatement pst = con
				.prepareStatement("update "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"+" set bez=? where objid=?");
		try {
		pst.setString(1, _obj.getDescription());
		pst.setInt(2, _obj.getId());
		pst.executeUpdate();
		} finally {
			pst.close();
		}
	}

	/**
	 * Loescht ein Objekt in der DB mit gleicher objid.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CoverType _obj = (CoverType) obj;
			deleteRow(con, _obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj="+obj);
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Deletes the row with the object's objid; an objid with no row passes without error because
	 * the update count is ignored.
	 */
	private static void deleteRow(Connection con, CoverType _obj)
			throws SQLException {
		PreparedStatement pst = con
				.prepareStatement("delete from "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"+" where objid=?");
		try {
		pst.setInt(1, _obj.getId());
		pst.executeUpdate();
		} finally {
			pst.close();
		}
	}

	/**
	 * Aktualisiert die Optionalen Daten im Objekt mit denen vom gleichen
	 * Objekt in der DB.
	 * 
	 * @param obj
	 *            das zu aktualisierende Objekt.
	 */
	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CoverType _obj = (CoverType) obj;
			refreshRow(con, _obj);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj="+obj);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void refreshRow(Connection con, CoverType _obj)
		throws SQLException, AppException {
		// The int objid is concatenated directly into the query text.
		String sql = 
				"select objid,bez" 
				+ " from "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"
				+ "  where objid = " + _obj.getId();
		Statement st = con.createStatement();
		boolean exists = false;
		try {
		ResultSet rs = st.executeQuery(sql);
		// Any returned row sets exists, but bez is taken only from a row whose objid equals the
		// object's; an empty result throws the AppException below.
		while(rs.next()){
			if (rs.getInt("objid") == _obj.getId()){
				_obj.setDescription(rs.getString("bez"));
			}
			exists = true;
		}
		} finally {
			st.close();
		}
		if (!exists)
			throw new AppException("Objekt existiert nicht.");
	}
	/**
	 * Gibt das CoverType mit der ObjID.
	 */
	public static CoverType findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryById(con, id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid="+id);
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Gives null if no row has this objid; the id of the result is the argument itself, not a
	 * value read from the row.
	 */
	private static CoverType queryById(Connection con, int id) throws SQLException {
		CoverType erg = null;
		String sql = 
				"select objid,bez" 
				+ " from "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"
				+ "  where objid = " + id;
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while(rs.next()){
			erg = new CoverType();
			erg.setId(id);
			erg.setDescription(rs.getString("bez"));
		}
		} finally {
			st.close();
		}
		return erg;
	}
	/**
	 * sep follows each sort column but the last, which gets the bare direction; -5 becomes two
	 * keys, length(objnummer) then objnummer, so numbers order by length before text. Example,
	 * ascending with bez and -1: " order by bez ASC,createdt ASC". An empty sort list returns "".
	 */
	private static String orderClause(int variante) {
		String clause = null;
		String sep = TableDispatcher.isSortAscending("bibl_dict_buchdecke", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (Iterator it = TableDispatcher.getSortColumns("bibl_dict_buchdecke",
				variante).iterator(); it.hasNext();) {
			String name = ((ColumnSpec) it.next()).getName();
			if (name.equals("-1") || name.equals("-2"))
				name = "createdt";
			else if (name.equals("-3") || name.equals("-4"))
				name = "updatedt";
			else if (name.equals("-5"))
				name = "length(objnummer)" + sep + "objnummer";
			if (clause == null)
				clause = name;
			else
				clause += sep + name;
		}
		if (clause == null)
			return "";
		else if (TableDispatcher.isSortAscending("bibl_dict_buchdecke", variante))
			return " order by " + clause + " ASC";
		else
			return " order by " + clause + " DESC";
	}
	/**
	 * Adds each cached description in bez order after any items already present; if loading fails,
	 * the AppException is thrown before anything is added.
	 */
	public static void fillComboBox(JComboBox cb) throws AppException	{
		for (Iterator it = getAll().iterator (); it.hasNext ();)	{
			CoverType _obj = (CoverType)it.next ();
			cb.addItem (_obj.getDescription());
		}
	}
	/**
	 * Loads on first use or after clearCache; a failed load keeps cache null, so a later call
	 * retries.
	 */
	public static List getAll() throws AppException	{
		if (cache == null)
			cache = loadAll();
		return cache;
	}
	public static void clearCache ()	{
		cache = null;
	}
	
	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryAll(con);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Loads every row sorted by bez with objid and bez set, independent of the variant columns and
	 * sort keys that search uses.
	 */
	private static List queryAll(Connection con) throws SQLException {
		List erg = new ArrayList();
		String sql = 
				"select objid,bez" 
				+ " from "+AppState.getInstance().getTablePrefix()+"bibl_dict_buchdecke"
				+ "  order by bez";
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while(rs.next()){
			CoverType coverType = new CoverType();
			coverType.setId(rs.getInt("objid"));
			coverType.setDescription(rs.getString("bez"));
			erg.add(coverType);
		}
		} finally {
			st.close();
		}
		return erg;
	}
	

}
