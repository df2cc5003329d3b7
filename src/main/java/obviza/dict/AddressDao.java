/*
 * Static data-access helpers for the prefixed dict_meineadr table. search builds a select from a
 * variant's column and sort layout plus caller-supplied condition strings. insert, update, delete,
 * refresh and load move one AddressRecord between a table row and its fields. Each public method
 * takes its connection from the Database singleton, calls cleanup in finally, and on failure
 * prints the trace, reports it through reportTcpError and throws an AppException with a user
 * message. One static list caches the whole table ordered by bez for getAll, fillComboBox and
 * findByName; search, and insert, update and delete when they succeed, clear it so the next getAll
 * reloads.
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
import obviza.app.core.table.ColumnSpec;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.LetterFormColumns;
import obviza.dictionary.AddressRecord;
import obviza.core.Translator.Messages;

public class AddressDao {
	/**
	 * Clears the full-table cache before querying, then returns one AddressRecord per matching
	 * row; any failure, including a bad condition string, is reported together with the variant,
	 * conditions and row limit, and surfaces only as the generic AppException.
	 */
	public static List search(int variant, List conditions, int maxRows) throws AppException {
		clearCache();
		Database db = Database.getInstance();
		try {
			return queryList(db.getConnection(), variant, conditions, maxRows);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions
					+ "\nmaxres=" + maxRows);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * The query is assembled as columns, table, where, order and limit, and each clause brings its
	 * own leading space except where, which follows the space after the table name. populate
	 * receives each entry exactly as held in columns, so for the date and number fields it gets
	 * the codes -6, -7 or -5 rather than the SQL names.
	 */
	private static List queryList(Connection conn, int variant, List conditions, int maxRows) throws SQLException {
		List list = new ArrayList();
		List columns = buildSelectColumns(variant);
		String query = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_meineadr"
				+ " " + whereClause(conditions) + orderClause(variant) + limitClause(maxRows);
		// Closing the statement in finally also closes the ResultSet it produced, as JDBC
		// specifies.
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			AddressRecord record = new AddressRecord();
			Iterator it = columns.iterator();
			while (it.hasNext()) {
				LetterFormColumns.populate(record, (String) it.next(), rs);
			}
			list.add(record);
		}
		} finally {
			stmt.close();
		}
		return list;
	}

	/**
	 * Starts from keyColumns so objid is always selected first, then appends the variant's columns
	 * with the date codes collapsed and duplicates dropped; for example a layout of bez, -1, -2,
	 * -5 yields objid, bez, -6, -5, because -1 and -2 both become one -6 entry.
	 */
	private static List buildSelectColumns(int variant) {
		List columns = new ArrayList(keyColumns);
		List rows = TableDispatcher.getColumns("dict_meineadr", variant);
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			ColumnSpec column = (ColumnSpec) it.next();
			String colName = column.getName();
			// codes -1/-2 collapse to -6 (creation date), -3/-4 to -7 (update date)
			if (colName.equals("-1") || colName.equals("-2")) {
				colName = "-6";
			} else if (colName.equals("-3") || colName.equals("-4")) {
				colName = "-7";
			}
			if (!columns.contains(colName)) {
				columns.add(colName);
			}
		}

		return columns;
	}

	/**
	 * Turns the code entries into SQL names and joins with commas and no spaces, so objid, bez,
	 * -6, -5 becomes objid,bez,createdt,objnummer; codes -1 to -4 never arrive here because
	 * buildSelectColumns has already collapsed them.
	 */
	private static String joinColumns(List columns) {
		String query = "";
		for (Iterator it = columns.iterator(); it.hasNext();) {
			String colName = (String) it.next();
			if (!query.isEmpty()) {
				query = query + ",";
			}
			if (colName.equals("-6")) {
				colName = "createdt";
			} else if (colName.equals("-7")) {
				colName = "updatedt";
			} else if (colName.equals("-5")) {
				colName = "objnummer";
			}
			query = query + colName;
		}
		return query;
	}

	/**
	 * Every sort column except the last is followed by sep, and the last one gets the direction
	 * appended after the loop. Code -5 expands to two keys, which sorts by string length first, so
	 * digit strings like 9 come before 10. Ascending with -5 then bez gives " order by
	 * length(objnummer) ASC,objnummer ASC,bez ASC"; an empty sort list gives "".
	 */
	private static String orderClause(int variant) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("dict_meineadr", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List columns = TableDispatcher.getSortColumns("dict_meineadr", variant);
		for (Iterator it = columns.iterator(); it.hasNext();) {
			ColumnSpec column = (ColumnSpec) it.next();
			String colName = column.getName();
			if (colName.equals("-1") || colName.equals("-2")) {
				colName = "createdt";
			} else if (colName.equals("-3") || colName.equals("-4")) {
				colName = "updatedt";
			} else if (colName.equals("-5")) {
				colName = "length(objnummer)" + sep + "objnummer";
			}
			if (order == null) {
				order = colName;
			} else {
				order = order + sep + colName;
			}
		}

		if (order == null) {
			return "";
		}
		if (TableDispatcher.isSortAscending("dict_meineadr", variant)) {
			order = " order by " + order + " ASC";
		} else {
			order = " order by " + order + " DESC";
		}
		return order;
	}

	/**
	 * Conditions are inserted verbatim and joined with " and " without parentheses, so a caller
	 * whose condition contains "or" must bracket it itself; ["a=1", "b=2"] gives "where a=1 and
	 * b=2", while null or empty gives no clause.
	 */
	private static String whereClause(List conditions) {
		if (conditions == null || conditions.isEmpty()) {
			return "";
		}
		String query = null;
		for (Iterator it = conditions.iterator(); it.hasNext();) {
			String cond = (String) it.next();
			if (query == null) {
				query = cond;
			} else {
				query = query + " and " + cond;
			}
		}

		if (query != null) {
			query = "where " + query;
		}
		return query;
	}

	/**
	 * Asks for one row more than maxRows, so 50 gives " limit 51" and a result longer than maxRows
	 * shows that more rows matched; zero or a negative value means no limit.
	 */
	private static String limitClause(int maxRows) {
		if (maxRows <= 0) {
			return "";
		} else {
			maxRows++;
			return " limit " + maxRows;
		}
	}

	/**
	 * The DataRow must be an AddressRecord; a wrong type fails the cast inside the try and becomes
	 * the same save-failed AppException. The generated key is stored on the record and returned,
	 * and the cache is cleared only after the insert succeeded.
	 */
	public static int insert(DataRow p) throws AppException {
		int key;
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			AddressRecord record = (AddressRecord) p;
			key = insertRow(conn, record);
			record.setIndex(key);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + p);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return key;
	}

	/**
	 * Checked exceptions are rethrown through sneakyThrow, so this method declares none, yet
	 * insert's catch of Exception still receives them; an Error is rethrown as well, and insert
	 * does not catch it.
	 */
	private static int insertRow(Connection conn, AddressRecord record) {
		try {
			int key;
			PreparedStatement insert;
			key = 0;
			insert = conn
					.prepareStatement(
							"insert into " + AppState.getInstance().getTablePrefix() + "dict_meineadr"
									+ "(bez,brieff,z1,z2,z3,z4,z5,z6,z7,z8,z9,z10,def) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
							Statement.RETURN_GENERATED_KEYS);
			try {
			// Parameter indices 1 to 13 follow the column list bez, brieff, z1 to z10, def, so
			// adding a column means changing both the list and these calls.
			insert.setString(1, record.getDesignation());
			insert.setString(2, record.getLetterAddress());
			insert.setString(3, record.getLine1());
			insert.setString(4, record.getLine2());
			insert.setString(5, record.getLine3());
			insert.setString(6, record.getLine4());
			insert.setString(7, record.getLine5());
			insert.setString(8, record.getLine6());
			insert.setString(9, record.getLine7());
			insert.setString(10, record.getLine8());
			insert.setString(11, record.getLine9());
			insert.setString(12, record.getLine10());
			insert.setBoolean(13, record.isDefault());
			insert.executeUpdate();
			// Only the first column of the first generated-key row is used as the new objid.
			ResultSet keySet = insert.getGeneratedKeys();
			if (keySet.next())
				key = keySet.getInt(1);
			keySet.close();
			} finally {
				insert.close();
			}
			// A key of 0 means the driver returned no generated key, so the insert is treated as
			// failed even though the row may already be written.
			if (key == 0)
				throw new Exception("insert into dict_meineadr: objid ist 0.");
			return key;
		} catch (Throwable exception) {
			throw sneakyThrow(exception);
		}
	}

	/**
	 * Overwrites every stored field of the row whose objid equals the record's index; the
	 * affected-row count is ignored, so an index that matches no row changes nothing and raises no
	 * error.
	 */
	public static void update(DataRow p) throws AppException {
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			AddressRecord record = (AddressRecord) p;
			updateRow(conn, record);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + p);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static void updateRow(Connection conn, AddressRecord record) throws SQLException {
		PreparedStatement update = conn
				.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_meineadr"
						+ " set bez=?,brieff=?,z1=?,z2=?,z3=?,z4=?,z5=?,z6=?,z7=?,z8=?,z9=?,z10=?,def=?"
						+ " where objid=?");
		try {
		update.setString(1, record.getDesignation());
		update.setString(2, record.getLetterAddress());
		update.setString(3, record.getLine1());
		update.setString(4, record.getLine2());
		update.setString(5, record.getLine3());
		update.setString(6, record.getLine4());
		update.setString(7, record.getLine5());
		update.setString(8, record.getLine6());
		update.setString(9, record.getLine7());
		update.setString(10, record.getLine8());
		update.setString(11, record.getLine9());
		update.setString(12, record.getLine10());
		update.setBoolean(13, record.isDefault());
		// Parameter 14 is the where-clause objid, which comes after the thirteen set values.
		update.setInt(14, record.getIndex());
		update.executeUpdate();
		} finally {
			update.close();
		}
	}

	/**
	 * As with update, deleting an index that matches no row is not treated as an error, and the
	 * cache is still cleared.
	 */
	public static void delete(DataRow p) throws AppException {
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			AddressRecord record = (AddressRecord) p;
			deleteRow(conn, record);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + p);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection conn, AddressRecord record) throws SQLException {
		PreparedStatement delete = conn.prepareStatement("delete from " + AppState.getInstance().getTablePrefix()
				+ "dict_meineadr" + " where objid=?");
		try {
		delete.setInt(1, record.getIndex());
		delete.executeUpdate();
		} finally {
			delete.close();
		}
	}

	/**
	 * An AppException from refreshRow, such as the not-found case, passes through with its own
	 * message instead of being replaced by the generic one; the cache is left untouched.
	 */
	public static void refresh(DataRow p) throws AppException {
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			AddressRecord record = (AddressRecord) p;
			refreshRow(conn, record);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + p);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * couldRefresh is set by any returned row, but fields are copied only when that row's objid
	 * equals the index; if no row comes back, the method throws "Objekt existiert nicht."
	 */
	private static void refreshRow(Connection conn, AddressRecord record) throws SQLException, AppException {
		boolean couldRefresh = false;
		String refresh = "select objid,bez,brieff,z1,z2,z3,z4,z5,z6,z7,z8,z9,z10,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_meineadr" + "  where objid = " + record.getIndex();
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(refresh);
		while (rs.next()) {
			couldRefresh = true;
			if (rs.getInt("objid") == record.getIndex()) {
				record.setDesignation(rs.getString("bez"));
				record.setLetterAddress(rs.getString("brieff"));
				record.setLine1(rs.getString("z1"));
				record.setLine2(rs.getString("z2"));
				record.setLine3(rs.getString("z3"));
				record.setLine4(rs.getString("z4"));
				record.setLine5(rs.getString("z5"));
				record.setLine6(rs.getString("z6"));
				record.setLine7(rs.getString("z7"));
				record.setLine8(rs.getString("z8"));
				record.setLine9(rs.getString("z9"));
				record.setLine10(rs.getString("z10"));
				record.setDefault(rs.getBoolean("def"));
			}
		}
		} finally {
			stmt.close();
		}
		if (!couldRefresh)
			throw new AppException("Objekt existiert nicht.");
	}

	/**
	 * Unlike refresh, a missing row is not an error here: the result is then null.
	 */
	public static AddressRecord load(int id) throws AppException {
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			return loadRecord(conn, id);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * The index comes from the argument rather than the row, and if several rows matched, the last
	 * one wins.
	 */
	private static AddressRecord loadRecord(Connection conn, int id) throws SQLException {
		AddressRecord result;
		String query = "select objid,bez,brieff,z1,z2,z3,z4,z5,z6,z7,z8,z9,z10,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_meineadr" + "  where objid = " + id;
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);
		result = null;
		while (rs.next()) {
			result = new AddressRecord();
			result.setIndex(id);
			result.setDesignation(rs.getString("bez"));
			result.setLetterAddress(rs.getString("brieff"));
			result.setLine1(rs.getString("z1"));
			result.setLine2(rs.getString("z2"));
			result.setLine3(rs.getString("z3"));
			result.setLine4(rs.getString("z4"));
			result.setLine5(rs.getString("z5"));
			result.setLine6(rs.getString("z6"));
			result.setLine7(rs.getString("z7"));
			result.setLine8(rs.getString("z8"));
			result.setLine9(rs.getString("z9"));
			result.setLine10(rs.getString("z10"));
			result.setDefault(rs.getBoolean("def"));
		}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * The loop body is empty because addItem runs in the update clause; designations are appended
	 * in bez order after whatever the combo box already holds.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		for (Iterator k = getAll().iterator(); k.hasNext(); combo.addItem(((AddressRecord) k.next()).getDesignation()))
			;
	}

	/**
	 * Loads lazily on first use and returns the cached list object itself, so every caller shares
	 * it until clearCache sets it back to null.
	 */
	public static List getAll() throws AppException {
		if (cachedAll == null)
			cachedAll = fetchAll();
		return cachedAll;
	}

	public static void clearCache() {
		cachedAll = null;
	}

	private static List fetchAll() throws AppException {
		Database db;
		db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			return queryAll(conn);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Sorted by bez, which gives the order used by fillComboBox and by findByName's first-match
	 * rule.
	 */
	private static List queryAll(Connection conn) throws SQLException {
		List result = new ArrayList();
		String query = "select objid,bez,brieff,z1,z2,z3,z4,z5,z6,z7,z8,z9,z10,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_meineadr" + "  order by bez";
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			AddressRecord record = new AddressRecord();
			record.setIndex(rs.getInt("objid"));
			record.setDesignation(rs.getString("bez"));
			record.setLetterAddress(rs.getString("brieff"));
			record.setLine1(rs.getString("z1"));
			record.setLine2(rs.getString("z2"));
			record.setLine3(rs.getString("z3"));
			record.setLine4(rs.getString("z4"));
			record.setLine5(rs.getString("z5"));
			record.setLine6(rs.getString("z6"));
			record.setLine7(rs.getString("z7"));
			record.setLine8(rs.getString("z8"));
			record.setLine9(rs.getString("z9"));
			record.setLine10(rs.getString("z10"));
			record.setDefault(rs.getBoolean("def"));
			result.add(record);
		}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * Scans the cached list and returns the first record whose designation equals name exactly,
	 * case included; if none matches it throws instead of returning null.
	 */
	public static AddressRecord findByName(String name) throws AppException {
		for (Iterator i = getAll().iterator(); i.hasNext();) {
			AddressRecord record = (AddressRecord) i.next();
			if (record.getDesignation().equals(name))
				return record;
		}

		throw new AppException("Das Objekt mit der Bezeichnung \"" + name
				+ "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast to T checks nothing at runtime, so the original throwable
		// propagates unchanged; the RuntimeException return type lets callers write throw
		// sneakyThrow(e), so the compiler sees that path end.
		throw (T) thrown;
	}

	private static final List allColumns = Arrays.asList(new String[] { "objid", "bez", "brieff", "z1", "z2", "z3", "z4",
			"z5", "z6", "z7", "z8", "z9", "z10", "def" });
	/**
	 * Seed list for every search column list, so each searched record carries its objid.
	 */
	private static final List keyColumns = Arrays.asList(new String[] { "objid" });
	/**
	 * Null means not loaded yet; this field is shared by all callers of the class.
	 */
	private static List cachedAll = null;

}
