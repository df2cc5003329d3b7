/*
 * Reads and writes rows of the prefixed dict_kat_ausgabe table as ExpenseCategory objects through
 * JDBC, using only static methods and one static cache. search builds a select from the variant's
 * visible and sort columns in TableDispatcher plus caller-supplied condition strings, while
 * insert, update, delete, refresh and findById each work on a single row by objid. Each public
 * database entry point takes the shared Database connection, reports a failure through AppState,
 * rethrows it as an AppException and calls db.cleanup in every case. getAll and fillComboBox read
 * the lazily loaded cache, which search and every successful write clear so that the next read
 * reloads it.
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
import obviza.db.mapping.CategoryTypeColumnAccessor;
import obviza.dictionary.ExpenseCategory;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Dao to handle dict_kat_ausgabe table calls.
 * 
 */
public class DictKatAusgabeDao {

	private static final List COLUMNS_ALT = Arrays.asList(new String[] { "objid", "kat", "def" });

	/**
	 * The three columns every search selects first; columnsFor appends the variant's visible
	 * columns after them.
	 */
	private static final List COLUMNS = Arrays.asList(new String[] { "objid", "kat", "def" });

	/**
	 * Null means not loaded; getAll fills it, and clearCache resets it at the start of search and
	 * after each successful insert, update and delete.
	 */
	private static List cache = null; // all ExpenseCategory rows, loaded on demand

	/**
	 * Runs a variant-specific query and returns a list of ExpenseCategory rows. The cache is
	 * cleared before querying, so the next getAll reloads from the table. Any failure is reported
	 * with variant, conditions and maxResults and replaced by an AppException with a fixed
	 * message; db.cleanup runs whether the query succeeds or not.
	 */
	public static List search(int variant, List conditions, int maxResults) throws AppException {
		clearCache();
		Database db = Database.getInstance();
		try {
			return queryRows(db.getConnection(), variant, conditions, maxResults);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static List queryRows(Connection con, int variant, List conditions, int maxResults) throws SQLException {
		// Example: with no conditions, no sort columns and maxResults 20 the statement ends in
		// "dict_kat_ausgabe  limit 21", since where and order clauses are empty strings.
		List result = new ArrayList();
		List columns = columnsFor(variant);
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + " "
				+ whereClause(conditions) + orderClause(variant) + limitClause(maxResults);
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			ExpenseCategory obj = new ExpenseCategory();
			// Each column name, still in its id form such as "-6" rather than createdt, goes to
			// CategoryTypeColumnAccessor, which reads that column from the current row into obj.
			for (Iterator i = columns.iterator(); i.hasNext();) {
				String columnName = (String) i.next();
				CategoryTypeColumnAccessor.setColumn(obj, columnName, rs);
			}
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * Starts from COLUMNS and appends each visible column name once, with "-1" and "-2" both
	 * turned into "-6" and "-3" and "-4" both into "-7". Example: visible [kat, -1, -2, -5] gives
	 * [objid, kat, def, -6, -5], because kat and the second "-6" are already present.
	 */
	private static List columnsFor(int variant) {
		List cols = new ArrayList(COLUMNS);
		List l = TableDispatcher.getColumns("dict_kat_ausgabe", variant); // list of visible columns
		String id;

		for (Iterator it = l.iterator(); it.hasNext();) {
			id = ((ColumnSpec) it.next()).getName();

			if (id.equals("-1") || id.equals("-2")) {
				id = "-6";
			} else if (id.equals("-3") || id.equals("-4")) {
				id = "-7";
			}

			if (!cols.contains(id)) {
				cols.add(id);
			}
		}

		return cols;
	}

	/**
	 * Joins names with commas, turning "-6" into createdt, "-7" into updatedt and "-5" into
	 * objnummer; the list above becomes "objid,kat,def,createdt,objnummer".
	 */
	private static String joinColumns(List columns) {
		String c = "";
		for (Iterator it = columns.iterator(); it.hasNext();) {
			String s = (String) it.next();
			if (!c.isEmpty()) {
				c += ",";
			}

			if (s.equals("-6")) {
				s = "createdt";
			} else if (s.equals("-7")) {
				s = "updatedt";
			} else if (s.equals("-5")) {
				s = "objnummer";
			}
			c += s;
		}
		return c;
	}

	/**
	 * Joins the condition strings as given with " and " under one "where"; ["def=1", "kat='x'"]
	 * gives "where def=1 and kat='x'". A null or empty list yields "", so nothing is filtered.
	 */
	private static String whereClause(List conditions) {
		String where = null;

		if (conditions == null || conditions.isEmpty()) {
			return "";

		}
		String cond;
		for (Iterator it = conditions.iterator(); it.hasNext();) {
			cond = (String) it.next();

			if (where == null) {
				where = cond;
			} else {
				where += " and " + cond;
			}
		}
		if (where != null) {
			where = "where " + where;
		}
		return where;
	}

	/**
	 * Zero or negative means no limit. For maxResults 50 the clause is " limit 51", so a result of
	 * 51 rows shows that more than 50 matched.
	 */
	private static String limitClause(int maxResults) {
		if (maxResults <= 0) {
			return "";
		}
		return " limit " + (maxResults + 1); // one row more than requested
	}

	/**
	 * obj must be an ExpenseCategory, otherwise the cast fails and the call ends in AppException.
	 * On success the generated objid is written back into obj, the cache is cleared and the id
	 * returned.
	 */
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			int rv = insertRow(con, (ExpenseCategory) obj);
			((ExpenseCategory) obj).setId(rv);
			clearCache();
			return rv;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Only kat and def are written; objid comes from the database and is read back through the
	 * generated keys.
	 */
	private static int insertRow(Connection con, ExpenseCategory obj) throws Exception {
		String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + "(kat,def) values (?,?)";
		PreparedStatement stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		int rv = 0;
		try {
		stmt.setString(1, obj.getLabel());
		stmt.setBoolean(2, obj.isDefault());
		stmt.executeUpdate();

		// Last inserted id
		ResultSet rs = stmt.getGeneratedKeys();
		if (rs.next()) {
			rv = rs.getInt(1);
		}
		} finally {
			stmt.close();
		}
		// Zero means no generated key came back; the exception is caught in insert and reported
		// like any other failure.
		if (rv == 0) {
			throw (new Exception("insert into dict_kat_ausgabe: objid ist 0."));
		}

		return rv;
	}

	/**
	 * Writes kat and def into the row with obj's objid. The cache is cleared only after updateRow
	 * returns, so a failed update leaves it as it was.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			updateRow(db.getConnection(), (ExpenseCategory) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static void updateRow(Connection con, ExpenseCategory obj) throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + " set kat=?,def=? where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setString(1, obj.getLabel());
		stmt.setBoolean(2, obj.isDefault());
		stmt.setInt(3, obj.getId());
		stmt.executeUpdate();

		} finally {
			stmt.close();
		}
	}

	/**
	 * Deletes the row with obj's objid; as with update, the cache is cleared only when the delete
	 * succeeds.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			deleteRow(db.getConnection(), (ExpenseCategory) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection con, ExpenseCategory obj) throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + " where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setInt(1, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * AppException is rethrown unchanged so that "Objekt existiert nicht." from refreshRow reaches
	 * the caller instead of the generic unavailability message.
	 */
	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			refreshRow(db.getConnection(), (ExpenseCategory) obj);
		} catch (AppException e) {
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
	 * Overwrites kat and def of obj in place with the stored values.
	 */
	private static void refreshRow(Connection con, ExpenseCategory obj) throws SQLException, AppException {
		String sql = "select objid,kat,def" + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + "  where objid = " + obj.getId();
		Statement stmt = con.createStatement();
		boolean fin = false;
		try {
		ResultSet res = stmt.executeQuery(sql);

		while (res.next()) {
			// fin becomes true for any returned row, while fields are copied only from a row whose
			// objid equals obj's id.
			if (res.getInt("objid") == obj.getId()) {
				obj.setLabel(res.getString("kat"));
				obj.setDefault(res.getBoolean("def"));
			}

			fin = true;
		}

		} finally {
			stmt.close();
		}
		// No row at all means the objid is absent from the table.
		if (!fin) {
			throw new AppException("Objekt existiert nicht.");
		}
	}

	/**
	 * Returns the row with the given objid, or null when none exists; unlike search and the writes
	 * it leaves the cache untouched.
	 */
	public static ExpenseCategory findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return selectById(db.getConnection(), id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static ExpenseCategory selectById(Connection con, int id) throws SQLException {
		String sql = "select objid,kat,def" + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + "  where objid = " + id;
		Statement stmt = con.createStatement();
		ExpenseCategory obj = null;
		try {
		ResultSet res = stmt.executeQuery(sql);
		// Each row replaces obj, so with several rows the last is returned and with none obj stays
		// null; the id is taken from the argument, not the result set.
		while (res.next()) {

			obj = new ExpenseCategory();
			obj.setId(id);
			obj.setLabel(res.getString("kat"));
			obj.setDefault(res.getBoolean("def"));
		}

		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * Every sort column but the last gets its direction through sep; the last gets it appended at
	 * the end. Example, ascending with sort columns [kat, -5]: " order by kat
	 * ASC,length(objnummer) ASC,objnummer ASC", so shorter objnummer values sort before longer
	 * ones before their text is compared.
	 */
	private static String orderClause(int variant) {
		String cols = null;

		// column names instead of parameter ids, some of them calculated
		String sep = TableDispatcher.isSortAscending("dict_kat_ausgabe", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (Iterator it = TableDispatcher.getSortColumns("dict_kat_ausgabe", variant).iterator(); it.hasNext();) {
			String s = ((ColumnSpec) it.next()).getName();

			if (s.equals("-1") || s.equals("-2")) {
				s = "createdt";
			} else if (s.equals("-3") || s.equals("-4")) {
				s = "updatedt";
			} else if (s.equals("-5")) {
				s = "length(objnummer)" + sep + "objnummer";
			}

			if (cols == null) {
				cols = s;
			} else {
				cols += sep + s;
			}
		}

		// No sort columns gives no order clause at all.
		if (cols == null) {
			return "";
		}

		if (TableDispatcher.isSortAscending("dict_kat_ausgabe", variant)) {
			return " order by " + cols + " ASC";
		} else {
			return " order by " + cols + " DESC";
		}
	}

	/**
	 * Appends the label of every cached category to c in kat order, keeping any items the box
	 * already holds.
	 */
	public static void fillComboBox(JComboBox c) throws AppException {
		for (Iterator it = getAll().iterator(); it.hasNext();) {
			ExpenseCategory cat = (ExpenseCategory) it.next();
			c.addItem(cat.getLabel());
		}
	}

	/**
	 * Loads all rows on first use and returns that same list instance to each caller until
	 * clearCache runs.
	 */
	public static List getAll() throws AppException {
		if (cache == null) {
			cache = loadAll();
		}

		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	/**
	 * A failed load throws before cache is assigned, so cache stays null and the next getAll tries
	 * again.
	 */
	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			return selectAll(db.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Reads every row sorted by kat, regardless of variant or visible columns.
	 */
	private static List selectAll(Connection con) throws SQLException {
		List l = new ArrayList();
		String sql = "select objid,kat,def" + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_ausgabe" + "  order by kat";
		Statement stmt = con.createStatement();
		try {
		ResultSet res = stmt.executeQuery(sql);

		while (res.next()) {
			ExpenseCategory obj = new ExpenseCategory();
			obj.setId(res.getInt("objid"));
			obj.setLabel(res.getString("kat"));
			obj.setDefault(res.getBoolean("def"));
			l.add(obj);
		}

		} finally {
			stmt.close();
		}
		return l;
	}
}
