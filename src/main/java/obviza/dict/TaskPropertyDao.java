/*
 * Reads and writes rows of the prefixed aufgabe_dict_eigenschaft table and maps them to
 * TaskDictProperty objects. Each public method gets a connection from the Database singleton,
 * hands it to a private helper that builds and runs the SQL, and calls cleanup in finally. A
 * failure is printed, reported through AppState and rethrown as an AppException with a user
 * message. Filtered queries take their column list and ordering from TableDispatcher settings for
 * a given variant. A static list of all rows serves getAll and fillComboBox, and every write and
 * every filtered query discards it.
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
import obviza.db.mapping.CategoryMapper2;
import obviza.dictionary.TaskDictProperty;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class TaskPropertyDao {

	private static final List fullColumns = Arrays
			.asList(new String[]{"objid", "bez", "typ", "typ_bez", "geloescht",
					"sortnum"});
	/**
	 * Columns selected on every filtered query; columnsFor copies this list and appends the
	 * variant's extra columns after them.
	 */
	private static final List basicColumns = Arrays.asList(new String[]{"objid",
			"bez", "typ", "geloescht", "sortnum"});

	/**
	 * Whole-table list shared by getAll and fillComboBox; null means not loaded, and clearCache
	 * sets it back to null.
	 */
	private static List cachedAll = null;

	/**
	 * Returns one TaskDictProperty per matching row, filled only with the columns that columnsFor
	 * chose. The entries of bedingungen are raw SQL conditions joined with and, and a maxres of
	 * zero or less means no limit. Any exception, including one from a bad condition, is reported
	 * with the arguments and then surfaces as the generic availability AppException.
	 */
	@SuppressWarnings("unchecked")
	public static List findFiltered(final int variante,
			final List bedingungen, final int maxres) throws AppException {
		clearCache();
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			return queryFiltered(conn, variante, bedingungen, maxres);
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nvariante=" + variante + "\nbedingungen="
							+ bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. "
					+ "Bitte versuchen Sie es erneut später "
					+ "oder wenden Sie sich an unseren Support.");
		} finally {
			dbcon.cleanup();
		}
	}

	@SuppressWarnings("unchecked")
	private static List queryFiltered(final Connection conn,
			final int variante, final List bedingungen, final int maxres)
			throws SQLException {
		final List result = new ArrayList();
		// The same list drives both the select list and the population loop below, so the selected
		// columns and the populated fields stay in step.
		final List selectColumns = columnsFor(variante);
		final String sql = "select " + columnList(selectColumns) + " from "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft" + " " + whereClause(bedingungen)
				+ orderClause(variante) + limitClause(maxres);
		final java.sql.Statement stmt = conn.createStatement();
		try {
		final java.sql.ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			final TaskDictProperty object = new TaskDictProperty();
			Iterator iter = selectColumns.iterator();
			while (iter.hasNext()) {
				final String name = (String) iter.next();
				// The mapper receives the names as held in selectColumns, so pseudo ids such as -6
				// are passed as they stand, not the real column names that columnList put into the
				// SQL.
				CategoryMapper2.populate(object, name, rs);
			}
			result.add(object);
		}
		} finally {
			// Closing in finally also runs when executeQuery or the mapper throws, and closing the
			// statement closes its result set.
			stmt.close();
		}
		return result;
	}

	/**
	 * Starts from basicColumns and appends each configured column of the variant once, in settings
	 * order. Example: settings bez, -2, -1 give objid, bez, typ, geloescht, sortnum, -6, because
	 * bez is already present and both date ids collapse to -6.
	 */
	@SuppressWarnings("unchecked")
	private static List columnsFor(final int variante) {
		final List v = new ArrayList(basicColumns);
		final List settingColumns = TableDispatcher.getColumns(
				"aufgabe_dict_eigenschaft", variante);
		Iterator iter = settingColumns.iterator();
		while (iter.hasNext()) {
			final ColumnSpec head = (ColumnSpec) iter.next();
			String name = head.getName();
			// -1/-2 stand for the creation date, -3/-4 for the update date
			if (name.equals("-1") || name.equals("-2")) {
				name = "-6";
			} else if (name.equals("-3") || name.equals("-4")) {
				name = "-7";
			}
			// Skipping names already present keeps duplicates out of the select list, which the
			// collapsing of -1/-2 and -3/-4 would otherwise produce.
			if (!v.contains(name)) {
				v.add(name);
			}
		}
		return v;
	}

	/**
	 * Joins the names with commas and no spaces, translating the pseudo ids -6, -7 and -5 to table
	 * columns. The id -5 can only arrive straight from the settings, since columnsFor never
	 * produces it. An empty list yields an empty string.
	 */
	@SuppressWarnings("unchecked")
	private static String columnList(final List columns) {
		String s = "";
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			if (!s.isEmpty()) {
				s += ",";
			}
			final String name = (String) iter.next();
			String column = name;
			// map pseudo-column ids to real column names
			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}
			s += column;
		}
		return s;
	}

	/**
	 * Returns an empty string for null or empty input, otherwise where followed by the conditions
	 * joined with and. For example, a=1 and b=2 become "where a=1 and b=2". Conditions are
	 * inserted exactly as given.
	 */
	@SuppressWarnings("unchecked")
	private static String whereClause(final List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}
		String s = null;
		final Iterator iter = bedingungen.iterator();
		while (iter.hasNext()) {
			final String bed = (String) iter.next();
			if (s == null) {
				s = bed;
			} else {
				s += " and " + bed;
			}
		}
		if (s != null) {
			s = "where " + s;
		}
		return s;
	}

	/**
	 * Asks for one row more than maxres. For example, maxres 50 gives " limit 51", while zero or a
	 * negative value adds no limit.
	 */
	private static String limitClause(final int maxres) {
		if (maxres <= 0) {
			return "";
		}
		return " limit " + (maxres + 1);
	}

	/**
	 * Writes obj as a new row, stores the generated objid back on it and returns that id. obj must
	 * be a TaskDictProperty, or the cast fails and is reported like any other error. The cache is
	 * cleared only after the row is written and the id is set.
	 */
	public static int insert(final DataRow obj) throws AppException {
		int k;
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			final TaskDictProperty o = (TaskDictProperty) obj;
			k = insertRow(conn, o);
			o.setId(k);
			clearCache();
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance()
					.reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			dbcon.cleanup();
		}
		return k;
	}

	private static int insertRow(final Connection conn,
			final TaskDictProperty o) throws Exception {
		int k = 0;
		final String sql = "insert into "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft"
				+ "(bez,typ,typ_bez,geloescht,sortnum) values (?,?,?,?,?)";
		// RETURN_GENERATED_KEYS is needed because objid is not in the insert column list and is
		// read back below.
		final PreparedStatement stmt = conn.prepareStatement(sql,
				Statement.RETURN_GENERATED_KEYS);
		try {
		stmt.setString(1, o.getDescription());
		stmt.setInt(2, o.getType());
		stmt.setString(3, o.getTypeName());
		stmt.setBoolean(4, o.isDeleted());
		stmt.setInt(5, o.getSortOrder());
		stmt.executeUpdate();
		final ResultSet generatedKeys = stmt.getGeneratedKeys();
		if (generatedKeys.next()) {
			k = generatedKeys.getInt(1);
		}
		// A missing generated key leaves k at 0, which becomes an error, so insert never sets id 0
		// on the object.
		if (k == 0) {
			throw new Exception(
					"insert into aufgabe_dict_eigenschaft: objid ist 0.");
		}
		return k;
		} finally {
			stmt.close();
		}
	}

	/**
	 * Overwrites every stored field of the row whose objid matches the object's id, then clears
	 * the cache. The affected row count is not checked, so an id with no row ends without error.
	 */
	public static void update(final DataRow obj) throws AppException {
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			final TaskDictProperty o = (TaskDictProperty) obj;
			updateRow(conn, o);
			clearCache();
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance()
					.reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			dbcon.cleanup();
		}
	}

	private static void updateRow(final Connection conn,
			final TaskDictProperty o) throws SQLException {
		final String sql = "update "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft"
				+ " set bez=?,typ=?,typ_bez=?,geloescht=?,sortnum=? where objid=?";
		final PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setString(1, o.getDescription());
		stmt.setInt(2, o.getType());
		stmt.setString(3, o.getTypeName());
		stmt.setBoolean(4, o.isDeleted());
		stmt.setInt(5, o.getSortOrder());
		stmt.setInt(6, o.getId());

		stmt.executeUpdate();

		} finally {
			stmt.close();
		}
	}

	/**
	 * Removes the row by objid and clears the cache; failures get their own deletion message
	 * rather than the availability one.
	 */
	public static void delete(final DataRow object) throws AppException {
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			final TaskDictProperty o = (TaskDictProperty) object;
			deleteRow(conn, o);
			clearCache();
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + object);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			dbcon.cleanup();
		}
	}

	private static void deleteRow(final Connection conn,
			final TaskDictProperty o) throws SQLException {
		final String sql = "delete from "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft" + " where objid=?";

		final PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setInt(1, o.getId());

		stmt.executeUpdate();

		} finally {
			stmt.close();
		}
	}

	/**
	 * Reloads the object's fields from its row in place, keeping the same instance.
	 */
	public static void refresh(final DataRow object) throws AppException {
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			final TaskDictProperty o = (TaskDictProperty) object;
			refreshRow(conn, o);
		} catch (final AppException ex) {
			throw ex;
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + object);
			throw new AppException("Portal ist nicht verfügbar. "
					+ "Bitte versuchen Sie es erneut später "
					+ "oder wenden Sie sich an unseren Support.");
		} finally {
			dbcon.cleanup();
		}
	}

	private static void refreshRow(final Connection conn,
			final TaskDictProperty o) throws SQLException, AppException {
		// The id is an int, so appending it to the SQL text yields a plain number.
		final String sql = "select objid,bez,typ,typ_bez,geloescht,sortnum" + " from "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft" + "  where objid = "
				+ o.getId();

		final java.sql.Statement stmt = conn.createStatement();
		try {
		boolean found = false;
		final java.sql.ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			if (rs.getInt("objid") == o.getId()) {
				o.setDescription(rs.getString("bez"));
				o.setType(rs.getInt("typ"));
				o.setTypeName(rs.getString("typ_bez"));
				o.setDeleted(rs.getBoolean("geloescht"));
				o.setSortOrder(rs.getInt("sortnum"));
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
	 * Returns a new object for the row with the given objid, or null when there is none; unlike
	 * refresh, a missing row is not an error here.
	 */
	public static TaskDictProperty findById(final int id) throws AppException {
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			return queryById(conn, id);
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. "
					+ "Bitte versuchen Sie es erneut später "
					+ "oder wenden Sie sich an unseren Support.");
		} finally {
			dbcon.cleanup();
		}
	}

	private static TaskDictProperty queryById(final Connection conn,
			final int id) throws SQLException {
		final String sql = "select objid,bez,typ,typ_bez,geloescht,sortnum" + " from "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft" + "  where objid = "
				+ id;
		final java.sql.Statement stmt = conn.createStatement();
		TaskDictProperty o = null;
		try {
		final java.sql.ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			o = new TaskDictProperty();
			// objid is not read from the result; the requested id is used because the where clause
			// matched on it.
			o.setId(id);
			o.setDescription(rs.getString("bez"));
			o.setType(rs.getInt("typ"));
			o.setTypeName(rs.getString("typ_bez"));
			o.setDeleted(rs.getBoolean("geloescht"));
			o.setSortOrder(rs.getInt("sortnum"));
		}
		} finally {
			stmt.close();
		}
		return o;
	}

	/**
	 * Builds the order by part from the variant's sort columns. sep joins the columns with a
	 * direction after each one, and the final direction is appended once at the end. Example:
	 * ascending with bez and -1 gives " order by bez ASC,createdt ASC". With no sort columns it
	 * returns an empty string.
	 */
	@SuppressWarnings("unchecked")
	private static String orderClause(final int variante) {
		String sep = TableDispatcher.isSortAscending("aufgabe_dict_eigenschaft", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		final List ch = TableDispatcher.getSortColumns("aufgabe_dict_eigenschaft",
				variante);
		String orderString = null;
		final Iterator iter = ch.iterator();
		while (iter.hasNext()) {
			final ColumnSpec head = (ColumnSpec) iter.next();
			String name = head.getName();
			if (name.equals("-1") || name.equals("-2")) {
				name = "createdt";
			} else if (name.equals("-3") || name.equals("-4")) {
				name = "updatedt";
			} else if (name.equals("-5")) {
				// -5 expands to two sort keys with length first, so in ascending order a value of
				// 9 sorts before 10 even though "9" is greater as text.
				name = "length(objnummer)" + sep + "objnummer";
			}
			if (orderString == null) {
				orderString = name;
			} else {
				orderString += sep + name;
			}
		}
		String clause;
		if (orderString == null) {
			clause = "";
		} else {
			if (TableDispatcher.isSortAscending("aufgabe_dict_eigenschaft", variante)) {
				clause = " order by " + orderString + " ASC";
			} else {
				clause = " order by " + orderString + " DESC";
			}
		}
		return clause;
	}

	/**
	 * Appends the description of every cached row in bez order, including rows flagged as deleted;
	 * items already in the box are kept.
	 */
	@SuppressWarnings("unchecked")
	public static void fillComboBox(final JComboBox cb) throws AppException {
		final List v = getAll();
		Iterator iter = v.iterator();
		while (iter.hasNext()) {
			final TaskDictProperty o = (TaskDictProperty) iter.next();
			cb.addItem(o.getDescription());
		}
	}

	/**
	 * Loads the table on first use and then returns the same list instance until clearCache runs,
	 * so any change a caller makes to the list is seen by every later caller.
	 */
	public static List getAll() throws AppException {
		if (cachedAll == null) {
			cachedAll = loadAll();
		}
		return cachedAll;
	}

	public static void clearCache() {
		cachedAll = null;
	}

	/**
	 * A failed load throws before cachedAll is assigned, so the next getAll tries again.
	 */
	private static List loadAll() throws AppException {
		Connection conn = null;
		final Database dbcon = Database.getInstance();
		try {
			conn = dbcon.getConnection();
			return queryAll(conn);
		} catch (final Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString());
			throw new AppException("Portal ist nicht verfügbar. "
					+ "Bitte versuchen Sie es erneut später "
					+ "oder wenden Sie sich an unseren Support.");
		} finally {
			dbcon.cleanup();
		}
	}

	/**
	 * Reads every row with all six columns, sorted by bez, with no filter on geloescht.
	 */
	private static List queryAll(final Connection conn) throws SQLException {
		final List list = new ArrayList();
		final String sql = "select objid,bez,typ,typ_bez,geloescht,sortnum" + " from "
				+ AppState.getInstance().getTablePrefix()
				+ "aufgabe_dict_eigenschaft" + "  order by bez";
		final java.sql.Statement stmt = conn.createStatement();
		try {
		final java.sql.ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			final TaskDictProperty o = new TaskDictProperty();
			o.setId(rs.getInt("objid"));
			o.setDescription(rs.getString("bez"));
			o.setType(rs.getInt("typ"));
			o.setTypeName(rs.getString("typ_bez"));
			o.setDeleted(rs.getBoolean("geloescht"));
			o.setSortOrder(rs.getInt("sortnum"));
			list.add(o);
		}
		} finally {
			stmt.close();
		}
		return list;
	}
}
