/*
 * Reads and writes article status rows, each holding an id, a status text and a default flag, in a
 * table whose name gets the application's table prefix. Each public method takes a connection from
 * the shared Database, hands it to a private helper that builds and runs the SQL, and calls
 * cleanup in a finally block. Any failure is printed, reported through AppState with the inputs,
 * and rethrown as an AppException with a user message. A static list caches the full ordered set
 * for getAll and combo boxes; search, save, update and delete reset it so the next getAll reads
 * the table again.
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

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.db.mapping.FlaggedEntryAccessor;
import obviza.dictionary.ArticleStatus;
import obviza.dict.TableDispatcher;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator;

public class ArticleStatusDao {

	/**
	 * Builds a select from the columns and sort order configured for this display type plus the
	 * given conditions. The list may hold up to maxRes + 1 rows, so a longer list shows that more
	 * rows matched than maxRes.
	 */
	public static List search(int anzeigeTyp, List bedingungen, int maxRes)
			throws AppException {

		// Only drops the cached getAll list; the query below does not read it.
		ArticleStatusDao.invalidateCache();

		Database tcp = Database.getInstance();

		try {
			Connection conn = tcp.getConnection();
			List<ArticleStatus> list = queryArticles(conn, anzeigeTyp,
					bedingungen, maxRes);

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nvariante=" + anzeigeTyp + "\nbedingungen="
							+ bedingungen + "\nmaxres=" + maxRes);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			tcp.cleanup();
		}

	}

	/**
	 * Runs the assembled query and fills one ArticleStatus per row, passing each selected column
	 * code to FlaggedEntryAccessor, so the codes in columns must be the ones it knows, not the SQL
	 * names.
	 */
	private static List queryArticles(final Connection conn, int anzeigeTyp,
			final List bedingungen, final int maxRes) throws SQLException {
		final List<ArticleStatus> list = new ArrayList<ArticleStatus>();

		final List columns = ArticleStatusDao.columnsFor(anzeigeTyp);

		// The pieces join with no extra spaces: whereClause starts with "where", while orderClause
		// and limitClause start with their own space.
		final String sql = "select "
				+ ArticleStatusDao.toColumnList(columns)
				+ " from "
				+ AppState.getInstance().getTablePrefix()
				+ TABLE_NAME
				+ " "
				+ ArticleStatusDao.whereClause(bedingungen)
				+ ArticleStatusDao.orderClause(anzeigeTyp)
				+ ArticleStatusDao.limitClause(maxRes);

		final Statement stmt = conn.createStatement();
		try {
		final ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			final ArticleStatus as = new ArticleStatus();

			for (final Iterator iter = columns.iterator(); iter.hasNext();) {
				final String column = (String) iter.next();

				FlaggedEntryAccessor.fillFromResultSet(as, column, rs);

			}
			list.add(as);
		}
		} finally {
			stmt.close();
		}
		return list;
	}

	/**
	 * Example: configured columns "-1", "bez", "-2" give ["objid", "-6", "bez"], because "-2" also
	 * maps to "-6" and the duplicate is skipped.
	 */
	private static List columnsFor(int anzeigeTyp) {

		// objid always comes first, so each row carries its key even when the display type does
		// not show it.
		final List columns = new ArrayList(ArticleStatusDao.KEY_COLUMNS);

		final List columnDescriptors = TableDispatcher.getColumns(TABLE_NAME,
				anzeigeTyp);
		for (final Iterator iter = columnDescriptors.iterator(); iter.hasNext();) {
			final ColumnSpec cd = (ColumnSpec) iter.next();
			String column = cd.getName();

			// pseudo columns: "-1"/"-2" map to the create date ("-6"),
			// "-3"/"-4" to the update date ("-7")
			if (column.equals("-1") || column.equals("-2")) {
				column = "-6";
			} else if (column.equals("-3") || column.equals("-4")) {
				column = "-7";
			}

			if (!columns.contains(column)) {
				columns.add(column);
			}

		}

		return columns;
	}

	/**
	 * Turns column codes into SQL names: "-6" becomes createdt, "-7" updatedt, "-5" objnummer, and
	 * other codes are used as they stand. ["objid", "-6", "bez"] gives "objid,createdt,bez".
	 */
	private static String toColumnList(final List columns) {
		String sql = "";
		for (final Iterator iter = columns.iterator(); iter.hasNext();) {
			if (!sql.isEmpty()) {
				sql += ",";
			}
			String column = (String) iter.next();

			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}

			sql += column;
		}
		return sql;
	}

	/**
	 * Each condition is an SQL fragment joined with "and"; ["a=1", "b=2"] gives "where a=1 and
	 * b=2". A null or empty list adds no clause.
	 */
	private static String whereClause(final List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}

		String result = null;
		for (final Iterator iter = bedingungen.iterator(); iter.hasNext();) {
			final String bedingung = (String) iter.next();

			if (result == null) {
				result = bedingung;
			} else {
				result += " and " + bedingung;
			}

		}

		if (result != null) {
			result = "where " + result;
		}
		return result;
	}

	/**
	 * Zero or a negative maxRes means no limit; maxRes 50 gives " limit 51".
	 */
	private static String limitClause(final int maxRes) {
		if (maxRes <= 0) {
			return "";

		} else {
			return " limit " + (maxRes + 1);
		}
	}

	/**
	 * Stores p as a new row and writes the generated key back into it; p must be an ArticleStatus
	 * or the cast fails and the error is reported as a save failure.
	 */
	public static int save(final DataRow p) throws AppException {
		int id = 0;
		final Database tcp = Database.getInstance();

		try {
			final Connection conn = tcp.getConnection();
			final ArticleStatus as = (ArticleStatus) p;

			id = ArticleStatusDao.insert(conn, as);

			// The id is set only after the insert has produced a non-zero key.
			as.setId(id);
			ArticleStatusDao.invalidateCache();

		} catch (final Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nobj=" + p);
			throw new AppException(Translator
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			tcp.cleanup();
		}

		return id;

	}

	/**
	 * Inserts only bez and def; objid comes from the database as a generated key.
	 */
	private static int insert(final Connection conn, final ArticleStatus m)
			throws Exception {

		int id = 0;

		String sql = "insert into ";
		sql += AppState.getInstance().getTablePrefix();
		sql += TABLE_NAME;
		sql += "(bez,def)" + " values (?,?)";

		final PreparedStatement stmt = conn.prepareStatement(sql,
				Statement.RETURN_GENERATED_KEYS);
		try {
		stmt.setString(1, m.getStatus());
		stmt.setBoolean(2, m.isDefault());
		stmt.executeUpdate();

		final ResultSet rs = stmt.getGeneratedKeys();
		if (rs.next()) {
			id = rs.getInt(1);
		}

		// A missing or zero key is treated as a failed insert, which save turns into an
		// AppException.
		if (id == 0) {
			throw new Exception("insert into " + TABLE_NAME + ": objid ist 0.");
		}
		} finally {
			stmt.close();
		}

		return id;
	}

	/**
	 * Writes status text and default flag of p to the row with its id; a missing row is not
	 * detected here, as the update count is not checked.
	 */
	public static void update(final DataRow p) throws AppException {

		final Database tcp = Database.getInstance();

		try {
			final Connection conn = tcp.getConnection();
			final ArticleStatus akt = (ArticleStatus) p;
			ArticleStatusDao.executeUpdate(conn, akt);
			// The cache is reset only after the update runs without error, so on failure the old
			// list stays cached.
			ArticleStatusDao.invalidateCache();

		} catch (final Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nobj=" + p);
			throw new AppException(Translator
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			tcp.cleanup();
		}

	}

	private static void executeUpdate(final Connection conn,
			final ArticleStatus m) throws SQLException {
		String sql = "update ";
		sql += AppState.getInstance().getTablePrefix();
		sql += TABLE_NAME;
		sql += " set bez=?,def=?" + " where objid=?";

		final PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setString(1, m.getStatus());
		stmt.setBoolean(2, m.isDefault());
		stmt.setInt(3, m.getId());

		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Removes the row with p's id; p itself is left unchanged, including its id.
	 */
	public static void delete(final DataRow p) throws AppException {

		final Database tcp = Database.getInstance();
		try {
			final Connection conn = tcp.getConnection();
			final ArticleStatus akt = (ArticleStatus) p;
			ArticleStatusDao.executeDelete(conn, akt);
			ArticleStatusDao.invalidateCache();

		} catch (final Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nobj=" + p);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			tcp.cleanup();
		}

	}

	private static void executeDelete(final Connection conn,
			final ArticleStatus m) throws SQLException {
		String sql = "delete from ";
		sql += AppState.getInstance().getTablePrefix();
		sql += TABLE_NAME;
		sql += " where objid=?";

		final PreparedStatement stmt = conn.prepareStatement(sql);
		try {
		stmt.setInt(1, m.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Reloads the status text and default flag of p from its row by id.
	 */
	public static void refresh(final DataRow p) throws AppException {

		final Database tcp = Database.getInstance();

		try {
			final Connection conn = tcp.getConnection();
			ArticleStatusDao.fillFromDb(conn, (ArticleStatus) p);

		} catch (final AppException e) {
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nobj=" + p);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			tcp.cleanup();
		}

	}

	/**
	 * Any returned row marks the object as found, but fields are copied only from a row whose
	 * objid equals the requested id.
	 */
	private static void fillFromDb(final Connection conn, final ArticleStatus as)
			throws SQLException, AppException {
		String sql = "select objid,bez,def from ";
		sql += AppState.getInstance().getTablePrefix();
		sql += TABLE_NAME;
		sql += "  where objid = " + as.getId();

		final Statement stmt = conn.createStatement();
		boolean found = false;
		try {
		final ResultSet rs = stmt.executeQuery(sql);


		while (rs.next()) {
			found = true;
			final int id2 = rs.getInt("objid");

			if (id2 == as.getId()) {
				as.setStatus(rs.getString("bez"));
				as.setDefault(rs.getBoolean("def"));
			}
		}

		} finally {
			stmt.close();
		}
		// Checked after the statement is closed, so the exception does not leave it open.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
	}

	/**
	 * Returns null, not an exception, when no row has this id.
	 */
	public static ArticleStatus findById(int id) throws AppException {
		ArticleStatus items = null;

		final Database tcp = Database.getInstance();

		try {
			final Connection conn = tcp.getConnection();

			items = ArticleStatusDao.queryById(conn, id);

		} catch (final Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			tcp.cleanup();
		}

		return items;
	}

	/**
	 * If several rows matched, the last one read is returned; the id comes from the parameter
	 * rather than the row.
	 */
	private static ArticleStatus queryById(final Connection conn,
			final int id) throws SQLException {
		final String sql = "select objid,bez,def from "
				+ AppState.getInstance().getTablePrefix() + TABLE_NAME
				+ "  where objid = " + id;

		final Statement stmt = conn.createStatement();
		ArticleStatus as = null;
		try {
		final ResultSet rs = stmt.executeQuery(sql);


		while (rs.next()) {
			as = new ArticleStatus();
			as.setId(id);
			as.setStatus(rs.getString("bez"));
			as.setDefault(rs.getBoolean("def"));
		}

		} finally {
			stmt.close();
		}

		return as;
	}

	/**
	 * Builds the order by clause from the configured sort columns, with one direction for all of
	 * them. Ascending with columns "bez" and "-5" gives " order by bez ASC,length(objnummer)
	 * ASC,objnummer ASC", so shorter numbers sort before longer ones.
	 */
	private static String orderClause(int anzeigeTyp) {

		String sql = null;

		// sep both separates the columns and carries the direction for every column but the last.
		String sep = TableDispatcher.isSortAscending(TABLE_NAME, anzeigeTyp) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		final List columnDescriptors = TableDispatcher.getSortColumns(TABLE_NAME,
				anzeigeTyp);

		for (final Iterator iter = columnDescriptors.iterator(); iter.hasNext();) {
			final ColumnSpec cd = (ColumnSpec) iter.next();
			final String column = cd.getName();

			String sort = column;

			if (column.equals("-1") || column.equals("-2")) {
				sort = "createdt";
			} else if (column.equals("-3") || column.equals("-4")) {
				sort = "updatedt";
			} else if (column.equals("-5")) {
				// The direction inside this string comes from sep, and the last part, objnummer,
				// takes the following sep or the final direction.
				sort = "length(objnummer)" + sep + "objnummer";
			}

			if (sql == null) {
				sql = sort;
			} else {
				sql += sep + sort;
			}
		}

		if (sql == null) {
			// no sort columns configured
			return "";
		}

		String orderby;

		if (TableDispatcher.isSortAscending(TABLE_NAME, anzeigeTyp)) {
			orderby = " order by " + sql + " ASC"; // ascending
		} else {
			orderby = " order by " + sql + " DESC"; // descending
		}
		return orderby;
	}

	private static final String TABLE_NAME = "dict_artikel_status";

	/**
	 * The columns selected by the fixed queries below.
	 */
	private static final List OBJECT_COLUMNS = Arrays.asList(new String[] {
			"objid", "bez", "def" });

	/**
	 * Columns every search selects before the configured ones.
	 */
	private static final List KEY_COLUMNS = Arrays.asList(new String[] { "objid" });

	/**
	 * Adds the status text of each cached row, ordered by bez, after any items the combo already
	 * holds.
	 */
	public static void fillComboBox(final JComboBox combo) throws AppException {

		for (final Iterator iter = ArticleStatusDao.getAll().iterator(); iter
				.hasNext();) {
			final ArticleStatus as = (ArticleStatus) iter.next();
			combo.addItem(as.getStatus());
		}
	}

	/**
	 * Shared by all callers; null means the table must be read again on the next getAll.
	 */
	private static List cachedList = null;

	/**
	 * Loads on the first call or after a reset and then returns the same list object each time, so
	 * callers see the shared cached list.
	 */
	public static List getAll() throws AppException {
		if (ArticleStatusDao.cachedList == null) {
			ArticleStatusDao.cachedList = ArticleStatusDao.loadAll();
		}
		return ArticleStatusDao.cachedList;
	}

	public static void invalidateCache() {
		ArticleStatusDao.cachedList = null;
	}

	/**
	 * Reads every row into a new list; failures become an AppException and the cache stays null.
	 */
	private static List loadAll() throws AppException {
		final Database tcp = Database.getInstance();

		try {
			final Connection conn = tcp.getConnection();
			return ArticleStatusDao.queryAll(conn);
		} catch (final Exception e) {

			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			tcp.cleanup();
		}
	}

	/**
	 * Sorted by status text; each row becomes an ArticleStatus with id, status and default flag.
	 */
	private static List queryAll(final Connection conn) throws SQLException {
		final List list = new ArrayList();
		String sql = "select objid,bez,def from ";
		sql += AppState.getInstance().getTablePrefix();
		sql += TABLE_NAME;
		sql += "  order by bez";

		final Statement stmt = conn.createStatement();
		try {
		final ResultSet rs = stmt.executeQuery(sql);

		while (rs.next()) {
			final ArticleStatus as = new ArticleStatus();

			as.setId(rs.getInt("objid"));
			as.setStatus(rs.getString("bez"));
			as.setDefault(rs.getBoolean("def"));

			list.add(as);
		}
		} finally {
			stmt.close();
		}
		return list;
	}
}
