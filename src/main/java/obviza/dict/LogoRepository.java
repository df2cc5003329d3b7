/*
 * Provides static database access for the dict_logo table, whose name is always prefixed with
 * AppState's table prefix. Each public method takes the connection from the Database singleton,
 * hands it to a private helper that builds and runs the SQL, and calls db.cleanup() in finally.
 * Failures are printed, passed to reportTcpError with the call's arguments, and rethrown as an
 * AppException with a user-facing message. The static cache, loaded by getAll, backs fillComboBox
 * and findByName. search, insert, update and delete reset the cache to null, so the next getAll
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.dictionary.Logo;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.DocumentColumns;
import obviza.core.Translator.Messages;

/**
 * Data-Access fuer dict_logo.
 *
 * Cache-Konvention:
 * - getAll() holt beim ersten Aufruf alle Datensaetze und cached sie in
 *   `cache`. Spaetere getAll()-Aufrufe liefern den Cache.
 * - search() leert den Cache vor der Abfrage.
 * - Von aussen explizit leerbar via clearCache().
 */
public class LogoRepository {

	private static final List allColumns = Arrays.asList("objid", "bez", "pfad", "def");
	/**
	 * search always selects these two columns, ahead of any columns the variant adds.
	 */
	private static final List baseColumns = Arrays.asList("objid", "pfad");

	/**
	 * Null means not loaded. getAll hands out this same list object, so changing the returned list
	 * changes what later callers see until the cache is reset.
	 */
	private static List cache = null;

	
	/**
	 * The cache is cleared before querying, even if the query then fails. Any exception becomes
	 * the generic portal message, after variante, bedingungen and maxres have been reported.
	 */
	public static List search(int variante, List bedingungen, int maxres) throws AppException {
		clearCache();
		Database db = Database.getInstance();
		try {
			return query(db.getConnection(), variante, bedingungen, maxres);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * The same selectColumns list drives both the select clause and the populate calls, in the
	 * same order. populate receives the internal names such as "-6", while the SQL uses the names
	 * that joinColumns translates them to.
	 */
	private static List query(Connection con, int variante, List bedingungen, int maxres) throws SQLException {
		List list = new ArrayList();

		List selectColumns = buildColumns(variante);

		// Example: the variant yields columns [-1, bez], there are no conditions and maxres is 20.
		// The SQL is then "select objid,pfad,createdt,bez from <prefix>dict_logo  <order> limit
		// 21".
		String sql = "select " + joinColumns(selectColumns)
				+ " from " + AppState.getInstance().getTablePrefix() + "dict_logo" + " " + buildWhere(bedingungen)
				+ orderClause(variante) + limitClause(maxres);

		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			Logo gefunden = new Logo();
			for (Iterator iter = selectColumns.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				DocumentColumns.populate(gefunden, name, rs);
			}
			list.add(gefunden);
		}
		} finally {
			st.close();
		}
		return list;
	}

	private static List buildColumns(int variante) {
		// A copy is made because the list is extended below and baseColumns is shared and static.
		List selectColumns = new ArrayList(baseColumns);
		List cols = TableDispatcher.getColumns("dict_logo", variante);
		for (Iterator iter = cols.iterator(); iter.hasNext();) {
			ColumnSpec col = (ColumnSpec) iter.next();
			String name = col.getKey();
			// Pseudo-Spalten -1/-2 und -3/-4 werden auf die Datums-Spalten -6 bzw. -7 abgebildet
			if (name.equals("-1") || name.equals("-2")) name = "-6";
			else if (name.equals("-3") || name.equals("-4")) name = "-7";
			// The contains check drops duplicates. For example, variant columns [-2, objid, -1,
			// bez] give [objid, pfad, -6, bez], because -2 and -1 both become -6 and objid is
			// already present.
			if (!selectColumns.contains(name)) selectColumns.add(name);
		}
		return selectColumns;
	}

	/**
	 * Joins the names with commas and translates -6, -7 and -5 into their table column names. "-5"
	 * reaches this point untranslated, because buildColumns leaves it as is. Every other name is
	 * inserted verbatim.
	 */
	private static String joinColumns(List selectColumns) {
		String sql = "";
		for (Iterator iter = selectColumns.iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			if (!sql.isEmpty()) sql += ",";
			if (name.equals("-6")) name = "createdt";
			else if (name.equals("-7")) name = "updatedt";
			else if (name.equals("-5")) name = "objnummer";
			sql += name;
		}
		return sql;
	}

	/**
	 * Each condition is used as a ready-made SQL fragment, and the fragments are combined with
	 * "and". For example, ["a=1", "b=2"] gives "where a=1 and b=2". A null or empty list gives "",
	 * so no where clause is added.
	 */
	private static String buildWhere(List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty()) return "";
		String where = null;
		for (Iterator iter = bedingungen.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			if (where == null) where = element;
			else where += " and " + element;
		}
		if (where != null) where = "where " + where;
		return where;
	}

	/**
	 * A maxres of zero or less adds no limit. For example, maxres 50 gives " limit 51".
	 */
	private static String limitClause(int maxres) {
		if (maxres <= 0) return "";
		// eine Zeile mehr als maxres abfragen
		maxres += 1;
		return " limit " + maxres;
	}

	/**
	 * A row that is not a Logo throws ClassCastException, which is caught and reported as a failed
	 * save. The generated id is written back into the passed object only after the insert
	 * succeeds.
	 */
	public static int insert(DataRow row) throws AppException {
		Database db = Database.getInstance();
		int neueId;
		try {
			Connection con = db.getConnection();
			Logo obj = (Logo) row;
			neueId = insertRow(con, obj);
			obj.setId(neueId);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return neueId;
	}

	/**
	 * objid is left to the database and read back from the generated keys. Checked exceptions
	 * leave through sneakyThrow, so the method needs no throws clause, yet insert's catch still
	 * receives them.
	 */
	private static int insertRow(Connection con, Logo obj) {
		try {
			String sql = "insert into " + AppState.getInstance().getTablePrefix() + "dict_logo" + "(bez,pfad,def) values (?,?,?)";
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
			ps.setString(1, obj.getBez());
			ps.setString(2, obj.getPfad());
			ps.setBoolean(3, obj.isDef());
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			int objid = 0;
			if (keys.next()) objid = keys.getInt(1);
			// This covers both cases: no key row at all, and a key of 0.
			if (objid == 0) throw new Exception("insert into dict_logo" + ": objid ist 0.");
			return objid;
			} finally {
				ps.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * The update's row count is not checked. If no row has the object's objid, the call completes
	 * without error and still clears the cache.
	 */
	public static void update(DataRow row) throws AppException {
		Database db = Database.getInstance();
		try {
			updateRow(db.getConnection(), (Logo) row);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static void updateRow(Connection con, Logo obj) throws SQLException {
		String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_logo" + " set bez=?,pfad=?,def=? where objid=?";
		PreparedStatement ps = con.prepareStatement(sql);
		try {
		ps.setString(1, obj.getBez());
		ps.setString(2, obj.getPfad());
		ps.setBoolean(3, obj.isDef());
		ps.setInt(4, obj.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Deletes by objid. As with update, the cache is cleared only when no exception occurs.
	 */
	public static void delete(DataRow row) throws AppException {
		Database db = Database.getInstance();
		try {
			deleteRow(db.getConnection(), (Logo) row);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection con, Logo obj) throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_logo" + " where objid=?";
		PreparedStatement ps = con.prepareStatement(sql);
		try {
		ps.setInt(1, obj.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * An AppException from refreshRow, which signals that the row is missing, is rethrown
	 * unchanged and without a report. The caller therefore sees "Objekt existiert nicht." instead
	 * of the generic message.
	 */
	public static void refresh(DataRow row) throws AppException {
		Database db = Database.getInstance();
		try {
			refreshRow(db.getConnection(), (Logo) row);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + row);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Overwrites bez, pfad and def of the passed object in place. The id is taken from the object
	 * itself.
	 */
	private static void refreshRow(Connection con, Logo obj) throws SQLException, AppException {
		String sql = "select objid,bez,pfad,def from " + AppState.getInstance().getTablePrefix() + "dict_logo" + " "
				+ " where objid = " + obj.getId();
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		boolean found = false;
		while (rs.next()) {
			if (rs.getInt("objid") == obj.getId()) {
				obj.setBez(rs.getString("bez"));
				obj.setPfad(rs.getString("pfad"));
				obj.setDef(rs.getBoolean("def"));
			}
			found = true;
		}
		// No row for the id means the object was deleted in the meantime, so the caller gets an
		// error rather than stale data.
		if (!found) throw new AppException("Objekt existiert nicht.");
		} finally {
			st.close();
		}
	}

	/**
	 * Unlike refresh, a missing row yields null rather than an exception. If several rows are
	 * returned, the last one wins.
	 */
	public static Logo findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return findByIdRow(db.getConnection(), id);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static Logo findByIdRow(Connection con, int id) throws SQLException {
		String sql = "select objid,bez,pfad,def from " + AppState.getInstance().getTablePrefix() + "dict_logo" + " "
				+ " where objid = " + id;
		Statement st = con.createStatement();
		Logo obj = null;
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			obj = new Logo();
			obj.setId(id);
			obj.setBez(rs.getString("bez"));
			obj.setPfad(rs.getString("pfad"));
			obj.setDef(rs.getBoolean("def"));
		}
		} finally {
			st.close();
		}
		return obj;
	}

	/**
	 * Every sort column except the last gets the direction appended through sep, and the last one
	 * gets it in the final clause. For example, ascending with [bez, -5] gives " order by bez
	 * ASC,length(objnummer) ASC,objnummer ASC". Sorting by length first puts "9" before "10".
	 */
	private static String orderClause(int variante) {
		// Pseudo-Spalten -1/-2, -3/-4 und -5 werden auf die echten Sortierspalten abgebildet
		String order = null;
		String sep = TableDispatcher.isSortAscending("dict_logo", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List tmpcols = TableDispatcher.getSortColumns("dict_logo", variante);
		for (Iterator iter = tmpcols.iterator(); iter.hasNext();) {
			ColumnSpec col = (ColumnSpec) iter.next();
			String column = col.getKey();
			if (column.equals("-1") || column.equals("-2")) column = "createdt";
			else if (column.equals("-3") || column.equals("-4")) column = "updatedt";
			else if (column.equals("-5")) column = "length(objnummer)" + sep + "objnummer";
			if (order == null) order = column;
			else order += sep + column;
		}
		// With no sort columns, no order by is added and the row order is left to the database.
		if (order == null) return "";
		if (TableDispatcher.isSortAscending("dict_logo", variante)) order = " order by " + order + " ASC";
		else order = " order by " + order + " DESC";
		return order;
	}

	/**
	 * Adds each cached bez in bez order without removing existing items, so calling this twice
	 * lists every name twice.
	 */
	public static void fillComboBox(JComboBox cb) throws AppException {
		List liste = getAll();
		for (Iterator iter = liste.iterator(); iter.hasNext();) {
			Logo o = (Logo) iter.next();
			cb.addItem(o.getBez());
		}
	}

	/**
	 * If loadAll throws, cache stays null and the next call tries again.
	 */
	public static List getAll() throws AppException {
		if(cache == null) cache = loadAll();
		return cache;
	}
	public static void clearCache() { cache = null; }
	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			return queryAll(db.getConnection());
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
	/**
	 * Always reads the four fixed columns sorted by bez, independent of any variant settings.
	 */
	private static List queryAll(Connection con) throws SQLException {
		List list = new ArrayList();
		String sql = "select objid,bez,pfad,def from " + AppState.getInstance().getTablePrefix() + "dict_logo" + " " + " order by bez";

		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			Logo obj = new Logo();
			obj.setId(rs.getInt("objid"));
			obj.setBez(rs.getString("bez"));
			obj.setPfad(rs.getString("pfad"));
			obj.setDef(rs.getBoolean("def"));
			list.add(obj);
		}
		} finally {
			st.close();
		}
		return list;
	}

	/**
	 * Searches the cache for the first logo whose bez equals name exactly. A cached logo with a
	 * null bez that is reached before a match throws NullPointerException.
	 */
	public static Logo findByName(String name) throws AppException {
		List list = getAll();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Logo o = (Logo) iter.next();
			if (o.getBez().equals(name)) return o;
		}
		throw new AppException("Das Objekt mit der Bezeichnung \"" + name + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

    /**
     * The unchecked cast is erased at runtime, so t is thrown as it is. T is inferred as
     * RuntimeException at the call site, so checked exceptions need no declaration. The method
     * never returns; the return type only allows the form "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
