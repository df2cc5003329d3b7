/*
 * Reads and writes rows of the prefixed dict_zahlungsmethode table as PaymentMethod objects over
 * JDBC, using the connection of the shared Database instance. Each public method that queries or
 * changes the table fetches the connection, hands it to a private helper that builds and runs one
 * statement, and calls database.cleanup() in a finally block. Failures are printed, reported
 * through AppState and replaced by an AppException. search builds its select, where, order and
 * limit parts from TableDispatcher settings for a view variant, while getAll keeps a static list
 * cache that insert, update, delete and search reset.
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
import obviza.db.mapping.LocationColumnMapper;
import obviza.dictionary.PaymentMethod;
import obviza.dict.TableDispatcher;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

/**
 * Loads payment methods from dict_zahlungsmethode.
 * Offers a cached getAll() for fillComboBox, plus DataRow CRUD.
 */
public class PaymentMethodDao {

	private static final List COLUMNS =
		Arrays.asList(new String[] { "objid", "bez", "def" });

	/**
	 * Key columns are always selected first, so each searched object carries its objid whatever
	 * columns the variant shows.
	 */
	private static final List KEY_COLUMNS =
		Arrays.asList(new String[] { "objid" });

	/**
	 * Shared by every caller in the process; null means the next getAll reloads from the database.
	 */
	private static List cache = null;

	public PaymentMethodDao() {}

	public static List search(int variant, List conditions, int maxRows)
		throws AppException {
		// Any search drops the getAll cache, so the next getAll or fillComboBox reads the table
		// again.
		cache = null;
		Database database = Database.getInstance();
		try {
			return queryRows(database.getConnection(), variant, conditions, maxRows);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxRows);
			throw new AppException(
				"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * The SQL is put together from the column list, the prefixed table name, a space, the where
	 * part, then order and limit, which both start with their own leading space.
	 */
	private static List queryRows(Connection conn, int variant, List conditions, int maxRows) throws SQLException {
		List list = new ArrayList();
		List columns = selectColumns(variant);
		String query =
			"select " + columnList(columns).toString() + " from "
				+ AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" + " "
				+ whereClause(conditions) + orderClause(variant) + limitClause(maxRows);
		Statement statement = conn.createStatement();
		try {
		ResultSet rs = statement.executeQuery(query);
		while (rs.next()) {
			PaymentMethod o = new PaymentMethod();
			for (Iterator it = columns.iterator(); it.hasNext();) {
				String column = (String) it.next();
				// The raw column id, for example "-6" rather than "createdt", is passed on, so the
				// mapper receives the same ids that selectColumns produced.
				LocationColumnMapper.setColumnValue(o, column, rs);
			}
			list.add(o);
		}
		} finally {
			// Closing the statement also closes its ResultSet under JDBC, and the finally block
			// closes it even when reading a row fails.
			statement.close();
		}
		return list;
	}

	/**
	 * Example: visible ids bez, -1 and -2 give [objid, bez, -6], because both -1 and -2 become -6
	 * and the duplicate is skipped. An id of -5 passes through unchanged and is resolved later in
	 * columnList.
	 */
	private static List selectColumns(int variant) {
		List list = new ArrayList();
		list.addAll(KEY_COLUMNS);
		List visibleColumns = TableDispatcher.getColumns("dict_zahlungsmethode", variant);
		for (Iterator it = visibleColumns.iterator(); it.hasNext();) {
			ColumnSpec columnSpec = (ColumnSpec) it.next();
			String col = columnSpec.getColumnId();
			// created/updated codes collapse to the pseudo columns resolved in columnList
			if (col.equals("-1") || col.equals("-2")) col = "-6";
			else if (col.equals("-3") || col.equals("-4")) col = "-7";
			if (!list.contains(col)) list.add(col);
		}
		return list;
	}

	/**
	 * Joins the ids with commas and swaps the pseudo ids for real column names, so [objid, -6, -5]
	 * becomes "objid,createdt,objnummer".
	 */
	private static String columnList(List columns) {
		String s = "";
		for (Iterator it = columns.iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (!s.isEmpty()) s += ",";
			if (name.equals("-6")) name = "createdt";
			else if (name.equals("-7")) name = "updatedt";
			else if (name.equals("-5")) name = "objnummer";
			s += name;
		}
		return s;
	}

	/**
	 * The conditions are SQL fragments used exactly as given. ["a=1","b=2"] gives "where a=1 and
	 * b=2", and a null or empty list gives no where part at all.
	 */
	private static String whereClause(List conditions) {
		if (conditions == null || conditions.isEmpty()) return "";
		String buffer = null;
		for (Iterator it = conditions.iterator(); it.hasNext();) {
			String element = (String) it.next();
			if (buffer == null) buffer = element;
			else buffer += " and " + element;
		}
		if (buffer != null) buffer = "where " + buffer;
		return buffer;
	}

	private static String limitClause(int maxRows) {
		if (maxRows <= 0) return "";
		// The query asks for one row more than maxRows, so 50 gives " limit 51" and the returned
		// list may hold maxRows+1 entries. Zero or a negative value means no limit.
		return " limit " + (maxRows + 1);
	}

	public static int insert(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection conn = database.getConnection();
			PaymentMethod o = (PaymentMethod) obj;
			int insertID = insertRow(conn, o);
			// The generated key is written back into the caller's object, so it can be updated or
			// deleted later without reloading it.
			o.setIndex(insertID);
			clearCache();
			return insertID;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Translator.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	/**
	 * objid is left out of the column list, so the database supplies it. rethrow lets the
	 * SQLException, or the exception raised for a zero key, reach insert's catch unchanged without
	 * declaring them here.
	 */
	private static int insertRow(Connection conn, PaymentMethod o) {
		try {
			String query =
				"insert into " + AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" +
				"(bez,def) values (?,?)";
			PreparedStatement statement =
				conn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			try {
			statement.setString(1, o.getDescription());
			statement.setBoolean(2, o.isDefault());
			int insertID = 0;
			statement.executeUpdate();
			ResultSet rs = statement.getGeneratedKeys();
			if (rs.next()) {
				insertID = rs.getInt(1);
			}
			// A zero key also covers the case where the driver returned no generated key row at
			// all, since insertID keeps its initial 0.
			if (insertID == 0) throw new Exception("insert into dict_zahlungsmethode: objid ist 0.");
			return insertID;
			} finally {
				statement.close();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public static void update(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection conn = database.getConnection();
			updateRow(conn, (PaymentMethod) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Translator.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Only bez and def are written, matched by objid. An objid that matches no row changes nothing
	 * and raises no error.
	 */
	private static void updateRow(Connection conn, PaymentMethod o) throws SQLException {
		String query =
			"update " + AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" +
			" set bez=?,def=? where objid=?";
		PreparedStatement statement = conn.prepareStatement(query);
		try {
		statement.setString(1, o.getDescription());
		statement.setBoolean(2, o.isDefault());
		statement.setInt(3, o.getIndex());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	public static void delete(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection conn = database.getConnection();
			deleteRow(conn, (PaymentMethod) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void deleteRow(Connection conn, PaymentMethod o) throws SQLException {
		String query =
			"delete from " + AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" +
			" where objid=?";
		PreparedStatement statement = conn.prepareStatement(query);
		try {
		statement.setInt(1, o.getIndex());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	public static void load(DataRow dataRow) throws AppException {
		Database database = Database.getInstance();
		try {
			loadInto(database.getConnection(), (PaymentMethod) dataRow);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + dataRow);
			throw new AppException(
				"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * The objid is written into the SQL as a number. Fields are set only when the row's objid
	 * equals the object's index, and zero rows returned raises an AppException.
	 */
	private static void loadInto(Connection conn, PaymentMethod o) throws SQLException, AppException {
		String query =
			"select objid,bez,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" + " " + " where objid = "
				+ o.getIndex();
		Statement statement = conn.createStatement();
		try {
		ResultSet rs = statement.executeQuery(query);
		boolean fCheckKey = false;
		while (rs.next()) {
			fCheckKey = true;
			if (rs.getInt("objid") == o.getIndex()) {
				o.setDescription(rs.getString("bez"));
				o.setDefault(rs.getBoolean("def"));
			}
		}
		if (!fCheckKey) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			statement.close();
		}
	}

	public static PaymentMethod findById(int objid) throws AppException {
		Database database = Database.getInstance();
		try {
			return queryById(database.getConnection(), objid);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
			throw new AppException(
				"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Returns null when no row matches. The index comes from the argument instead of the result
	 * set.
	 */
	private static PaymentMethod queryById(Connection conn, int objid) throws SQLException {
		PaymentMethod o = null;
		String query =
			"select objid,bez,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" + " " + " where objid = "
				+ objid;
		Statement statement = conn.createStatement();
		try {
		ResultSet rs = statement.executeQuery(query);
		while (rs.next()) {
			o = new PaymentMethod();
			o.setIndex(objid);
			o.setDescription(rs.getString("bez"));
			o.setDefault(rs.getBoolean("def"));
		}
		} finally {
			statement.close();
		}
		return o;
	}

	/**
	 * Example: ascending sort on bez and -3 gives " order by bez ASC,updatedt ASC". A -5 column
	 * expands to "length(objnummer) ASC,objnummer", so both parts sort in the same direction. No
	 * sort columns gives an empty string.
	 */
	private static String orderClause(int variant) {
		String orderBy = null;
		String sep = TableDispatcher.isSortAscending("dict_zahlungsmethode", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("dict_zahlungsmethode", variant);
		for (Iterator it = headers.iterator(); it.hasNext();) {
			ColumnSpec columnSpec = (ColumnSpec) it.next();
			String col = columnSpec.getColumnId();
			if (col.equals("-1") || col.equals("-2")) col = "createdt";
			else if (col.equals("-3") || col.equals("-4")) col = "updatedt";
			else if (col.equals("-5")) col = "length(objnummer)" + sep + "objnummer";
			if (orderBy == null) orderBy = col;
			else orderBy += sep + col;
		}
		if (orderBy == null) return "";
		if (TableDispatcher.isSortAscending("dict_zahlungsmethode", variant))
			orderBy = " order by " + orderBy + " ASC";
		else orderBy = " order by " + orderBy + " DESC";
		return orderBy;
	}

	/**
	 * Items are appended in bez order from the cached list, and items already in the box stay
	 * where they are.
	 */
	public static void fillComboBox(JComboBox comboBox) throws AppException {
		List list = getAll();
		for (Iterator itElements = list.iterator(); itElements.hasNext();) {
			PaymentMethod o = (PaymentMethod) itElements.next();
			comboBox.addItem(o.getDescription());
		}
	}

	public static List getAll() throws AppException {
		// If loadAll throws, cache stays null, so the next call tries the database again. Every
		// caller gets the same list instance until the cache is cleared.
		if (cache == null) cache = loadAll();
		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	private static List loadAll() throws AppException {
		Database database = Database.getInstance();
		try {
			return queryAll(database.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
				"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static List queryAll(Connection conn) throws SQLException {
		List list = new ArrayList();
		String query =
			"select objid,bez,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_zahlungsmethode" + " " + " order by bez";
		Statement statement = conn.createStatement();
		try {
		ResultSet rs = statement.executeQuery(query);
		while (rs.next()) {
			PaymentMethod o = new PaymentMethod();
			o.setIndex(rs.getInt("objid"));
			o.setDescription(rs.getString("bez"));
			o.setDefault(rs.getBoolean("def"));
			list.add(o);
		}
		} finally {
			statement.close();
		}
		return list;
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException. The erased cast checks nothing, so
		// the original throwable propagates unchanged, and the declared return type lets callers
		// write "throw rethrow(t)".
		throw (T) thrown;
	}
}
