/*
 * Static data-access methods for the status dictionary table, whose name is the application's
 * table prefix followed by zeit_dict_status. Each public method that reaches the database gets a
 * connection from the Database singleton and delegates to a private overload of the same name that
 * runs the SQL. Cleanup always runs in finally, and a failure is printed, reported through
 * AppState and rethrown as an AppException with a user-facing message. Searches build their SQL
 * from the columns and sort order that TableDispatcher holds for a view variant. A static list
 * caches all rows for getAll and fillComboBox, and search, save, update and delete reset it so the
 * next read reloads.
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

import lombok.SneakyThrows;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.DescriptionMapper2;
import obviza.dictionary.TimeStatus;
import obviza.dict.TableDispatcher;

public class DictStatusDao {

	private static final List detailColumns = Arrays.asList("objid", "bez");
	/**
	 * Selected first by every search, whatever the variant configures; selectColumns copies this
	 * list before adding to it.
	 */
	private static final List keyColumns = Arrays.asList("objid");

	/**
	 * Returns one TimeStatus per matching row, filled with the columns configured for varid. The
	 * cache is cleared first, so a later getAll reloads from the table.
	 */
	public static List findByVariant(
			int varid, List searchterms, int maxres) throws AppException {

		clearCache();
		Database db = Database.getInstance();
		try {
			return searchOn(db.getConnection(), varid, searchterms, maxres);

		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the variant, conditions and limit that went into the failed
			// query.
			AppState.getInstance().reportTcpError(e.toString()
					+ "\nvariante=" + varid
					+ "\nbedingungen=" + searchterms
					+ "\nmaxres=" + maxres);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut "
							+ "später oder wenden Sie sich an unseren Support.");

		} finally {
			db.cleanup();
		}
	}

	/**
	 * The SQL is concatenated from select list, table, where, order and limit. For example, with
	 * terms [bez like 'A%'], no sort columns and maxres 20, it reads select objid,... from
	 * <prefix>zeit_dict_status where bez like 'A%' limit 21.
	 */
	private static List searchOn(
			Connection cnn, int varid, List searchterms, int maxres) throws SQLException {
		List result = new ArrayList();
		List columns = selectColumns(varid);
		String sql = "select " + joinColumns(columns)
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_dict_status" + " "
				+ whereClause(searchterms)
				+ orderClause(varid)
				+ limitClause(maxres);
		Statement stmt = cnn.createStatement();
		try {
			ResultSet r = stmt.executeQuery(sql);
			while (r.next()) {
				TimeStatus obj = new TimeStatus();
				// Each row is filled column by column from the entries of columns. These still
				// hold virtual names such as -6, not the real names that joinColumns wrote into
				// the SQL.
				for (Iterator it = columns.iterator(); it.hasNext(); ) {
					String column = (String) it.next();
					DescriptionMapper2.mapColumn(obj, column, r);
				}
				result.add(obj);
			}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * The key columns come first, then each configured column in TableDispatcher's order, with -1
	 * and -2 folded into -6 and -3 and -4 into -7. Names already present are skipped, so
	 * configured -1, -2, bez gives objid, -6, bez.
	 */
	private static List selectColumns(int varid) {
		// The copy is needed because Arrays.asList is fixed-size and add on it would throw
		// UnsupportedOperationException; it also leaves the shared constant unchanged.
		List columns = new ArrayList(keyColumns);

		List dicrows = TableDispatcher.getColumns("zeit_dict_status", varid);
		for (Iterator it = dicrows.iterator(); it.hasNext(); ) {
			ColumnSpec cspec = (ColumnSpec) it.next();
			String columnName = cspec.getName();
			if (columnName.equals("-1") || columnName.equals("-2")) {
				columnName = "-6"; // Erstelldatum

			} else if (columnName.equals("-3") || columnName.equals("-4")) {
				columnName = "-7"; // Änderungsdatum
			}
			// Prevents the same column from being selected twice when two virtual names fold into
			// one.
			if (!columns.contains(columnName)) {
				columns.add(columnName);
			}
		}

		return columns;
	}

	/**
	 * Names are joined with commas, and -6, -7 and -5 become createdt, updatedt and objnummer. So
	 * objid, -6, bez becomes objid,createdt,bez, and an empty list gives an empty string.
	 */
	private static String joinColumns(List columns) {
		String result = "";
		for (Iterator it = columns.iterator(); it.hasNext(); ) {
			String column = (String) it.next();
			if (!result.isEmpty()) {
				result += ",";
			}
			// virtuelle spaltennamen auf tatsächliche spaltennamen mappen
			if (column.equals("-6")) {
				column = "createdt";

			} else if (column.equals("-7")) {
				column = "updatedt";

			} else if (column.equals("-5")) {
				column = "objnummer";
			}
			result += column;
		}
		return result;
	}

	/**
	 * Terms are joined with and behind the where keyword, so [a=1, b=2] gives where a=1 and b=2.
	 * Null or empty gives no clause. Each term is inserted verbatim and must already be a complete
	 * SQL condition.
	 */
	private static String whereClause(List searchterms) {
		if (searchterms == null || searchterms.isEmpty()) {
			return "";
		}
		String qualif = null;
		for (Iterator it = searchterms.iterator(); it.hasNext(); ) {
			String term = (String) it.next();
			if (qualif == null) {
				qualif = term;
			} else {
				qualif = qualif + " and " + term;
			}
		}

		if (qualif != null) {
			qualif = "where " + qualif;
		}
		return qualif;
	}

	/**
	 * Zero or negative means no limit; otherwise maxres 20 becomes limit 21.
	 */
	private static String limitClause(int maxres) {
		if (maxres <= 0) {
			return "";
		}

		// einen Datensatz mehr als gewünscht anfordern
		maxres += 1;

		return " limit " + maxres;
	}

	/**
	 * Inserts obj as a new row, writes the generated objid back into it, drops the cache and
	 * returns the id. obj must be a TimeStatus, or the cast fails and is reported like any other
	 * save error.
	 */
	public static int save(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		int newid = 0;
		try {
			Connection cnn = db.getConnection();
			TimeStatus obj2 = (TimeStatus) obj;
			newid = insert(cnn, obj2);
			obj2.setId(newid);
			clearCache();

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));

		} finally {
			db.cleanup();
		}
		return newid;
	}

	/**
	 * SneakyThrows lets SQLException and the exception for a zero key leave undeclared; save
	 * catches them as Exception.
	 */
	@SneakyThrows
	private static int insert(Connection cnn, TimeStatus obj) {
		// Only bez is written; objid comes back as a generated key.
		PreparedStatement stmt = cnn.prepareStatement("insert into "
				+ AppState.getInstance().getTablePrefix()
				+ "zeit_dict_status" + "(bez) values (?)", Statement.RETURN_GENERATED_KEYS);
		int newid = 0;
		try {
			stmt.setString(1, obj.getDescription());
			stmt.executeUpdate();

			ResultSet keys = stmt.getGeneratedKeys();
			if (keys.next()) {
				newid = keys.getInt(1);
			}
			// A missing key row leaves newid at 0, so an absent key and a key of 0 both end here.
			if (newid == 0) {
				throw new Exception("insert into zeit_dict_status: objid ist 0.");
			}
		} finally {
			stmt.close();
		}

		return newid;
	}

	/**
	 * Writes the description of obj into the row with its objid and drops the cache. The count of
	 * updated rows is not examined, so an unknown objid completes without error.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			update(db.getConnection(), (TimeStatus) obj);
			clearCache();

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));

		} finally {
			db.cleanup();
		}
	}

	private static void update(Connection cnn, TimeStatus obj) throws SQLException {
		PreparedStatement stmt = cnn.prepareStatement(
				"update " + AppState.getInstance().getTablePrefix()
						+ "zeit_dict_status" + " set bez=? where objid=?");
		try {
		stmt.setString(1, obj.getDescription());
		stmt.setInt(2, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Removes the row with the objid of obj and drops the cache; an unknown objid deletes nothing
	 * and raises no error.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			delete(db.getConnection(), (TimeStatus) obj);
			clearCache();

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");

		} finally {
			db.cleanup();
		}
	}

	private static void delete(Connection cnn, TimeStatus obj) throws SQLException {
		PreparedStatement stmt = cnn.prepareStatement(
				"delete from " + AppState.getInstance().getTablePrefix()
						+ "zeit_dict_status" + " where objid=?");
		try {
		stmt.setInt(1, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Fills the description of obj, which must already carry its objid. The AppException for a
	 * missing row is passed through unchanged, so the caller sees that message and not the generic
	 * one.
	 */
	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			load(db.getConnection(), (TimeStatus) obj);

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut "
							+ "später oder wenden Sie sich an unseren Support.");

		} finally {
			db.cleanup();
		}
	}

	private static void load(Connection cnn, TimeStatus obj) throws SQLException, AppException {
		String sql = "select objid,bez"
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_dict_status" + "  where objid = " + obj.getId();
		Statement stmt = cnn.createStatement();
		try {
			ResultSet r = stmt.executeQuery(sql);
			boolean found = false;
			// Any row sets found, but the description is copied only from a row whose objid equals
			// the requested one.
			while (r.next()) {
				found = true;
				int id = r.getInt("objid");
				if (id == obj.getId()) {
					obj.setDescription(r.getString("bez"));
				}
			}
			if (!found) {
				throw new AppException("Objekt existiert nicht.");
			}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Unlike load, a missing row is not an error here; the result is null. If several rows came
	 * back, the last one would win.
	 */
	public static TimeStatus findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return findById(db.getConnection(), id);

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut "
							+ "später oder wenden Sie sich an unseren Support.");

		} finally {
			db.cleanup();
		}
	}

	private static TimeStatus findById(Connection cnn, int id) throws SQLException {
		String sql = "select objid,bez"
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_dict_status" + "  where objid = " + id;
		Statement stmt = cnn.createStatement();
		TimeStatus obj = null;
		try {
			ResultSet r = stmt.executeQuery(sql);

			while (r.next()) {
				obj = new TimeStatus();
				obj.setId(id);
				obj.setDescription(r.getString("bez"));
			}
		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * The -5 key expands to two keys with length first. In ascending order, objnummer 9 therefore
	 * sorts before 10, and sep gives the length key its direction.
	 */
	private static String orderClause(int varid) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("zeit_dict_status", varid) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("zeit_dict_status", varid);
		for (Iterator it = headers.iterator(); it.hasNext(); ) {
			ColumnSpec cspec = (ColumnSpec) it.next();
			String cname = cspec.getName();
			if (cname.equals("-1") || cname.equals("-2")) {
				cname = "createdt";

			} else if (cname.equals("-3") || cname.equals("-4")) {
				cname = "updatedt";

			} else if (cname.equals("-5")) {
				cname = "length(objnummer)" + sep + "objnummer";
			}

			if (order == null) {
				order = cname;

			} else {
				order = order + sep + cname;
			}
		}
		// No sort columns means no order clause, and the row order is then up to the database.
		if (order == null) {
			return "";
		}
		// Ascending with sort columns bez and -5 yields order by bez ASC,length(objnummer)
		// ASC,objnummer ASC.
		if (TableDispatcher.isSortAscending("zeit_dict_status", varid)) {
			order = " order by " + order + " ASC";

		} else {
			order = " order by " + order + " DESC";
		}
		return order;
	}

	/**
	 * Null means not loaded. getAll fills it once, and every caller then gets the same list
	 * instance until clearCache resets it.
	 */
	private static List cache = null;

	/**
	 * Appends the description of every cached status in bez order; items already in cb stay.
	 */
	public static void fillComboBox(JComboBox cb) throws AppException {
		for (Iterator it = getAll().iterator(); it.hasNext(); ) {
			TimeStatus status = (TimeStatus) it.next();
			cb.addItem(status.getDescription());
		}
	}

	/**
	 * A failed load throws before the assignment, so cache stays null and the next call tries
	 * again.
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

	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			return loadAll(db.getConnection());

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut "
							+ "später oder wenden Sie sich an unseren Support.");

		} finally {
			db.cleanup();
		}
	}

	/**
	 * Reads every row sorted by bez, which is the order getAll and the combo box expose.
	 */
	private static List loadAll(Connection cnn) throws SQLException {
		List result = new ArrayList();
		String sql = "select objid,bez"
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_dict_status" + "  order by bez";
		Statement stmt = cnn.createStatement();
		try {
			ResultSet r = stmt.executeQuery(sql);
			while (r.next()) {
				TimeStatus obj = new TimeStatus();
				obj.setId(r.getInt("objid"));
				obj.setDescription(r.getString("bez"));
				result.add(obj);
			}
		} finally {
			stmt.close();
		}
		return result;
	}
}
