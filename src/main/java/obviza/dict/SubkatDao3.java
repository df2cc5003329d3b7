/*
 * Reads and writes supplier subcategory rows in the dict_subkat_lieferant table, with the
 * application's table prefix added to the table name, and keeps a lazily filled static list of all
 * rows. Each public method takes the Database singleton's connection, passes it to a private
 * helper that builds and runs one SQL statement, and calls cleanup in a finally block. Failures
 * are printed, reported through AppState together with the call's inputs, and turned into an
 * AppException carrying a user message. Search, save, update and delete reset the cached list, so
 * the next getAll reads the table again.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.SubcategoryAltRowMapper;
import obviza.dictionary.SupplierSubcategory;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class SubkatDao3 {

	private static final List defaultColumns = Arrays.asList(new String[] { "objid", "kat", "subkat", "def" });
	/**
	 * Columns that every search selects, always at the front of the list built by buildColumns,
	 * since queryRows hands each listed column to the row mapper.
	 */
	private static final List baseColumns = Arrays.asList(new String[] { "objid", "kat", "subkat", "def" });
	/**
	 * Holds the result of the last fetchAll; null means getAll must read the table again, and
	 * clearCache sets it back to null.
	 */
	private static List cache = null;

	public static List search(int variante, List bedingungen, int maxres) throws AppException {
		// The cache is dropped before the query runs, so it is gone even if the search then fails.
		clearCache();
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryRows(con, variante, bedingungen, maxres);
		}
		catch (Exception e) {
			e.printStackTrace();
			// The report includes the variant, the conditions and the limit; the user only sees
			// the fixed message below.
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen
					+ "\nmaxres=" + maxres);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			// Runs on success and on failure, after the return value has been computed.
			db.cleanup();
		}
	}

	private static List queryRows(Connection conn, int variante, List bedingungen, int maxres) throws SQLException {
		List rows = new ArrayList();
		// One column list drives both the select list and the per-row population, so the two stay
		// in step.
		List columns = buildColumns(variante);
		String sql = "select " + columnList(columns) + " from " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + " " + whereClause(bedingungen)
				+ orderClause(variante) + limitClause(maxres);
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			SupplierSubcategory dict = new SupplierSubcategory();
			// Each column name, including codes such as -6, is passed with the result set to
			// SubcategoryAltRowMapper.populate, once per column per row; the loop body is empty
			// because the call sits in the update clause.
			for (Iterator iterator = columns.iterator(); iterator.hasNext(); SubcategoryAltRowMapper.populate(dict, (String) iterator.next(), rs))
				;
			rows.add(dict);
		}

		} finally {
			// Closing the statement in finally also closes its result set under JDBC rules,
			// whether or not reading failed.
			stmt.close();
		}
		return rows;
	}

	// Column codes: -1/-2 map to the creation date (-6), -3/-4 to the update date (-7)
	private static List buildColumns(int variante) {
		// Copying baseColumns leaves the shared constant list unchanged and puts the four base
		// columns first.
		List columns = new ArrayList(baseColumns);
		List layoutRows = TableDispatcher.getColumns("dict_subkat_lieferant", variante);
		for (Iterator iterator = layoutRows.iterator(); iterator.hasNext();) {
			ColumnSpec spalte = (ColumnSpec) iterator.next();
			String name = spalte.getName();
			// Example: layout columns -1 and -2 both become -6, and the contains check adds -6
			// only once; a layout name already in the base list, such as kat, is not repeated.
			if (name.equals("-1") || name.equals("-2"))
				name = "-6";
			else if (name.equals("-3") || name.equals("-4"))
				name = "-7";
			if (!columns.contains(name))
				columns.add(name);
		}

		return columns;
	}

	private static String columnList(List columns) {
		// Example: [objid, kat, subkat, def, -6, -5] becomes
		// "objid,kat,subkat,def,createdt,objnummer"; any other name passes through unchanged as
		// the SQL column name.
		String ret = "";
		for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
			String column = (String) iterator.next();
			if (!ret.isEmpty())
				ret += ",";
			if (column.equals("-6"))
				column = "createdt";
			else if (column.equals("-7"))
				column = "updatedt";
			else if (column.equals("-5"))
				column = "objnummer";
			ret = ret + column;
		}

		return ret;
	}

	private static String whereClause(List bedingungen) {
		// A null or empty list gives "", so the statement gets no where clause.
		if (bedingungen == null || bedingungen.isEmpty())
			return "";
		String ret = null;
		// Each entry is appended as given, so it must already be a complete SQL condition; for
		// example ["kat='A'", "def=1"] gives "where kat='A' and def=1".
		for (Iterator iterator = bedingungen.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			if (ret == null)
				ret = s;
			else
				ret = ret + " and " + s;
		}

		if (ret != null)
			ret = "where " + ret;
		return ret;
	}

	private static String limitClause(int maxres) {
		String limit = "";
		// Zero or a negative maxres adds no limit; a positive value is pre-incremented, so 50
		// gives " limit 51".
		if (maxres > 0)
			limit = " limit " + ++maxres;
		return limit;
	}

	private static String orderClause(int variante) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("dict_subkat_lieferant", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (Iterator iterator = TableDispatcher.getSortColumns("dict_subkat_lieferant", variante)
				.iterator(); iterator.hasNext();) {
			ColumnSpec header = (ColumnSpec) iterator.next();
			String name = header.getName();
			// Sort codes map straight to table columns here, unlike in buildColumns; -5 expands to
			// two sort keys, length first, and the shared separator gives the length key the same
			// direction.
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

		// Example, ascending with sort columns kat and -5: " order by kat ASC,length(objnummer)
		// ASC,objnummer ASC"; with no sort columns the result is "".
		if (order == null)
			return "";
		if (TableDispatcher.isSortAscending("dict_subkat_lieferant", variante))
			order = " order by " + order + " ASC";
		else
			order = " order by " + order + " DESC";
		return order;
	}

	public static int save(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		int ret;
		try {
			Connection con = db.getConnection();
			// A DataRow that is not a SupplierSubcategory throws ClassCastException here, which
			// the catch below reports like any database error.
			SupplierSubcategory dict = (SupplierSubcategory) obj;
			// The new objid comes from the generated key and is written back into the passed
			// object; the cache is cleared only after the insert succeeds.
			ret = insertRow(con, dict);
			dict.setId(ret);
			clearCache();
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			db.cleanup();
		}
		return ret;
	}

	private static int insertRow(Connection conn, SupplierSubcategory dict) {
		int ret = 0;

		try {
			String sql = "insert into " + AppState.getInstance().getTablePrefix()
					+ "dict_subkat_lieferant" + "(kat,subkat,def) values (?,?,?)";
			PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
			stmt.setString(1, dict.getCategory());
			stmt.setString(2, dict.getSubcategory());
			stmt.setBoolean(3, dict.isDefault());
			stmt.executeUpdate();
			ResultSet rs = stmt.getGeneratedKeys();
			if (rs.next())
				ret = rs.getInt(1);
			// When no generated key comes back, ret stays 0, and that is treated as a failed
			// insert.
			if (ret == 0)
				throw new Exception("insert into dict_subkat_lieferant: objid ist 0.");
			return ret;
			} finally {
				stmt.close();
			}
		}
		catch (Exception e) {
			// The original exception reaches save's catch unchanged, whether it is an SQLException
			// or the zero-key Exception above.
			throw rethrow(e);
		}
	}

	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			updateRow(con, (SupplierSubcategory) obj);
			clearCache();
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			db.cleanup();
		}
	}

	/**
	 * Matches the row by objid only; an id with no row changes nothing and raises no error.
	 */
	private static void updateRow(Connection conn, SupplierSubcategory dict) throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + " set kat=?,subkat=?,def=? where objid=?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setString(1, dict.getCategory());
		stmt.setString(2, dict.getSubcategory());
		stmt.setBoolean(3, dict.isDefault());
		stmt.setInt(4, dict.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			// The cache is cleared only when the delete statement ran without an exception.
			deleteRow(con, (SupplierSubcategory) obj);
			clearCache();
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		}
		finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection conn, SupplierSubcategory dict) throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + " where objid=?";
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setInt(1, dict.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			refreshRow(con, (SupplierSubcategory) obj);
		}
		catch (AppException e) {
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
	}

	/**
	 * Fills the passed object in place from the row with its objid; the int id is concatenated
	 * into the SQL text.
	 */
	private static void refreshRow(Connection conn, SupplierSubcategory obj) throws SQLException, AppException {
		String sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + "  where objid = " + obj.getId();
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		boolean exists = false;
		while (rs.next()) {
			if (rs.getInt("objid") == obj.getId()) {
				obj.setCategory(rs.getString("kat"));
				obj.setSubcategory(rs.getString("subkat"));
				obj.setDefault(rs.getBoolean("def"));
			}
			// Any returned row counts, whether or not its objid matched the check above; zero rows
			// lead to the AppException below.
			exists = true;
		}
		if (!exists)
			throw new AppException("Objekt existiert nicht.");
		} finally {
			stmt.close();
		}
	}

	public static SupplierSubcategory findById(int id) throws AppException {
		Database db = Database.getInstance();
		SupplierSubcategory obj;
		try {
			Connection con = db.getConnection();
			obj = queryById(con, id);
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
		return obj;
	}

	/**
	 * Returns null when no row has this id; if several rows came back, the last one would win. The
	 * id is taken from the argument, not from the result set.
	 */
	private static SupplierSubcategory queryById(Connection conn, int id) throws SQLException {
		String sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + "  where objid = " + id;
		Statement stmt = conn.createStatement();
		SupplierSubcategory obj = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			obj = new SupplierSubcategory();
			obj.setId(id);
			obj.setCategory(rs.getString("kat"));
			obj.setSubcategory(rs.getString("subkat"));
			obj.setDefault(rs.getBoolean("def"));
		}
		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * Appends the subcategory text of each cached row, in subkat order, to the combo box; items
	 * already in it stay, and the first call may read the database through getAll.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		for (Iterator itSubkat = getAll().iterator(); itSubkat.hasNext(); combo
				.addItem(((SupplierSubcategory) itSubkat.next()).getSubcategory()))
			;
	}

	public static List getAll() throws AppException {
		// The returned list is the cached object itself, shared by all callers until clearCache
		// runs.
		if (cache == null)
			cache = fetchAll();
		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	private static List fetchAll() throws AppException {
		Database db = Database.getInstance();
		List list;
		try {
			Connection con = db.getConnection();
			list = queryAll(con);
		}
		catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally {
			db.cleanup();
		}
		return list;
	}

	private static List queryAll(Connection conn) throws SQLException {
		List list = new ArrayList();
		// Sorting by subkat here gives fillComboBox its alphabetical item order.
		String sql = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix()
				+ "dict_subkat_lieferant" + "  order by subkat";
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			SupplierSubcategory dict = new SupplierSubcategory();
			dict.setId(rs.getInt("objid"));
			dict.setCategory(rs.getString("kat"));
			dict.setSubcategory(rs.getString("subkat"));
			dict.setDefault(rs.getBoolean("def"));
			list.add(dict);
		}

		} finally {
			stmt.close();
		}
		return list;
	}

	// Rethrows any throwable without declaring it as checked
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw rethrow(e) so the compiler
		// sees the method end there.
		throw (T) thrown;
	}

}
