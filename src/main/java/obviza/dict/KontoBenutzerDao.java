/*
 * Static data-access methods for rows of the table named by the application's prefix plus
 * zeit_konto_benutzer, each holding an account id, a user id, a user name and ab/bis dates mapped
 * to TimeAccountUser. Each public method takes a connection from the Database singleton and
 * delegates to a private overload of the same name, with cleanup in finally. Failures are printed,
 * reported through AppState and rethrown as an AppException. Searches build SQL from the columns
 * and sort order that TableDispatcher stores for a view variant. Nothing here is cached, so each
 * call goes to the database.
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

import lombok.SneakyThrows;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TimeAccountRowMapper;
import obviza.dictionary.TimeAccountUser;
import obviza.dict.TableDispatcher;

public class KontoBenutzerDao {

	private static final List detailColumns = Arrays.asList("objid", "zeit_konto_id", "benutzer_id", "benutzer_bez", "ab", "bis");
	/**
	 * objid, zeit_konto_id and benutzer_id are selected first by every search, whatever the
	 * variant configures.
	 */
	private static final List keyColumns = Arrays.asList("objid", "zeit_konto_id", "benutzer_id");

	/**
	 * Returns one TimeAccountUser per row matching all searchterms, with the columns and order
	 * configured for varid.
	 */
	public static List findByVariant(
			int varid, List searchterms, int maxres) throws AppException {

		Database db = Database.getInstance();
		try {
			return searchOn(db.getConnection(), varid, searchterms, maxres);

		} catch (Exception e) {
			e.printStackTrace();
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
	 * The query is concatenated from select list, table, where, order and limit clauses; the limit
	 * asks for maxres plus one rows.
	 */
	private static List searchOn(
			Connection cnn, int varid, List searchterms, int maxres) throws SQLException {
		List result = new ArrayList();
		List columns = selectColumns(varid);
		String sql = "select " + joinColumns(columns)
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_konto_benutzer" + " "
				+ whereClause(searchterms)
				+ orderClause(varid)
				+ limitClause(maxres);
		Statement stmt = cnn.createStatement();
		try {
		ResultSet r = stmt.executeQuery(sql);
		while (r.next()) {
			TimeAccountUser obj = new TimeAccountUser();
			// TimeAccountRowMapper is called with the entries of columns, which keep virtual names
			// such as -6 or -7 rather than createdt or updatedt.
			for (Iterator it = columns.iterator(); it.hasNext(); ) {
				String column = (String) it.next();
				TimeAccountRowMapper.populate(obj, column, r);
			}
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * Starts from a copy of the key columns, because Arrays.asList cannot grow, and appends each
	 * configured column. -1 and -2 fold into -6 and -3 and -4 into -7, and duplicates are skipped.
	 */
	private static List selectColumns(int varid) {
		List columns = new ArrayList(keyColumns);

		List dicrows = TableDispatcher.getColumns("zeit_konto_benutzer", varid);
		for (Iterator it = dicrows.iterator(); it.hasNext(); ) {
			ColumnSpec cspec = (ColumnSpec) it.next();
			String columnName = cspec.getName();
			if (columnName.equals("-1") || columnName.equals("-2")) {
				columnName = "-6"; // Erstelldatum

			} else if (columnName.equals("-3") || columnName.equals("-4")) {
				columnName = "-7"; // Änderungsdatum
			}

			if (!columns.contains(columnName))
				columns.add(columnName);
		}

		return columns;
	}

	/**
	 * Maps -6, -7 and -5 to createdt, updatedt and objnummer while joining with commas, so objid,
	 * -7 gives objid,updatedt.
	 */
	private static String joinColumns(List columns) {
		String result = "";
		for (Iterator it = columns.iterator(); it.hasNext(); ) {
			String column = (String) it.next();
			if (!result.isEmpty())
				result += ",";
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
	 * Terms are joined verbatim with and after where, so [ab > x] gives where ab > x. A null or
	 * empty list adds nothing.
	 */
	private static String whereClause(List searchterms) {
		if (searchterms == null || searchterms.isEmpty())
			return "";
		String qualif = null;
		for (Iterator it = searchterms.iterator(); it.hasNext(); ) {
			String term = (String) it.next();
			if (qualif == null)
				qualif = term;
			else
				qualif = qualif + " and " + term;
		}

		if (qualif != null)
			qualif = "where " + qualif;
		return qualif;
	}

	/**
	 * maxres 0 or less adds no limit; maxres 100 gives limit 101.
	 */
	private static String limitClause(int maxres) {
		if (maxres <= 0)
			return "";

		// einen Datensatz mehr als gewünscht anfordern
		maxres += 1;

		return " limit " + maxres;
	}

	/**
	 * Inserts obj, stores the generated objid on it and returns it. Any failure, including a cast
	 * of a non-TimeAccountUser, becomes the translated save error.
	 */
	public static int save(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		int newid = 0;
		try {
			Connection cnn = db.getConnection();
			TimeAccountUser obj2 = (TimeAccountUser) obj;
			newid = insert(cnn, obj2);
			obj2.setId(newid);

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
	 * SneakyThrows passes the checked exceptions out undeclared; save catches them.
	 */
	@SneakyThrows
	private static int insert(Connection cnn, TimeAccountUser obj) {
		// objid is left to the database and read back as a generated key. The dates pass through
		// DateUtils.toSqlDate.
		PreparedStatement stmt = cnn.prepareStatement("insert into "
				+ AppState.getInstance().getTablePrefix()
				+ "zeit_konto_benutzer" + "(zeit_konto_id,benutzer_id,benutzer_bez,ab,bis) values (?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
		try {
		stmt.setInt(1, obj.getAccountId());
		stmt.setInt(2, obj.getUserId());
		stmt.setString(3, obj.getUserName());
		stmt.setDate(4, DateUtils.toSqlDate(obj.getValidFrom()));
		stmt.setDate(5, DateUtils.toSqlDate(obj.getValidTo()));
		stmt.executeUpdate();

		int newid = 0;
		ResultSet keys = stmt.getGeneratedKeys();
		if (keys.next()) {
			newid = keys.getInt(1);
		}
		// No key row or a key of 0 both leave newid at 0 and abort the save.
		if (newid == 0)
			throw new Exception("insert into zeit_konto_benutzer: objid ist 0.");

		// The finally still runs after this return, so the statement is closed on success and on
		// failure.
		return newid;
		} finally {
			stmt.close();
		}
	}

	/**
	 * Overwrites every data column of the row with the objid of obj. An unknown objid updates
	 * nothing and raises no error.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			update(db.getConnection(), (TimeAccountUser) obj);

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));

		} finally {
			db.cleanup();
		}
	}

	/**
	 * The five data columns are bound in the same order as in insert, and objid is bound last as
	 * parameter 6 for the where condition.
	 */
	private static void update(Connection cnn, TimeAccountUser obj) throws SQLException {
		PreparedStatement stmt = cnn.prepareStatement(
				"update " + AppState.getInstance().getTablePrefix()
						+ "zeit_konto_benutzer" + " set zeit_konto_id=?,benutzer_id=?,benutzer_bez=?,ab=?,bis=? where objid=?");
		try {
		stmt.setInt(1, obj.getAccountId());
		stmt.setInt(2, obj.getUserId());
		stmt.setString(3, obj.getUserName());
		stmt.setDate(4, DateUtils.toSqlDate(obj.getValidFrom()));
		stmt.setDate(5, DateUtils.toSqlDate(obj.getValidTo()));
		stmt.setInt(6, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Deletes the row with the objid of obj; an unknown objid deletes nothing and is not reported.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			delete(db.getConnection(), (TimeAccountUser) obj);

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");

		} finally {
			db.cleanup();
		}
	}

	private static void delete(Connection cnn, TimeAccountUser obj) throws SQLException {
		PreparedStatement stmt = cnn.prepareStatement(
				"delete from " + AppState.getInstance().getTablePrefix()
						+ "zeit_konto_benutzer" + " where objid=?");
		try {
		stmt.setInt(1, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * obj must carry its objid. The AppException for a missing row is rethrown unchanged, while
	 * any other failure becomes the generic unavailable message.
	 */
	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			load(db.getConnection(), (TimeAccountUser) obj);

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

	private static void load(Connection cnn, TimeAccountUser obj) throws SQLException, AppException {
		String sql = "select objid,zeit_konto_id,benutzer_id,benutzer_bez,ab,bis"
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_konto_benutzer" + "  where objid = " + obj.getId();
		Statement stmt = cnn.createStatement();
		try {
		ResultSet r = stmt.executeQuery(sql);
		boolean found = false;
		// Any row sets found, but fields are copied only from a row whose objid matches the
		// requested one.
		while (r.next()) {
			found = true;
			int id = r.getInt("objid");
			if (id == obj.getId()) {
				obj.setAccountId(r.getInt("zeit_konto_id"));
				obj.setUserId(r.getInt("benutzer_id"));
				obj.setUserName(r.getString("benutzer_bez"));
				obj.setValidFrom(r.getDate("ab"));
				obj.setValidTo(r.getDate("bis"));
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
	 * Returns null when no row has this objid; with several rows, the last one read would win.
	 */
	public static TimeAccountUser findById(int id) throws AppException {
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

	private static TimeAccountUser findById(Connection cnn, int id) throws SQLException {
		String sql = "select objid,zeit_konto_id,benutzer_id,benutzer_bez,ab,bis"
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "zeit_konto_benutzer" + "  where objid = " + id;
		Statement stmt = cnn.createStatement();
		TimeAccountUser obj = null;
		try {
		ResultSet r = stmt.executeQuery(sql);

		while (r.next()) {
			obj = new TimeAccountUser();
			obj.setId(id);
			obj.setAccountId(r.getInt("zeit_konto_id"));
			obj.setUserId(r.getInt("benutzer_id"));
			obj.setUserName(r.getString("benutzer_bez"));
			obj.setValidFrom(r.getDate("ab"));
			obj.setValidTo(r.getDate("bis"));
		}
		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * Builds the order clause like the status dictionary does. Descending with sort columns -1 and
	 * bez gives order by createdt DESC,bez DESC, and -5 expands to length(objnummer) before
	 * objnummer.
	 */
	private static String orderClause(int varid) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("zeit_konto_benutzer", varid) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("zeit_konto_benutzer", varid);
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
		// Without sort columns the query gets no order by at all.
		if (order == null)
			return "";
		if (TableDispatcher.isSortAscending("zeit_konto_benutzer", varid)) {
			order = " order by " + order + " ASC";

		} else {
			order = " order by " + order + " DESC";
		}
		return order;
	}
}
