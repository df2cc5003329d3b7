/*
 * Reads and writes mail templates in the dict_mailvorlage table, whose name is prefixed by the
 * AppState table prefix. It covers a configurable search, single-record insert, update, delete,
 * reload and load, and a name-ordered list that is cached in a static field. Each public method
 * takes a connection from the Database singleton, hands it to a private execute method and
 * releases the database in finally. Any failure is printed, logged through AppState together with
 * the inputs, and rethrown as an AppException carrying a message for the user. Search, and
 * successful insert, update and delete, clear the cache so the next getAll reads the table again.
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
import obviza.core.DataRow;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.LetterTextColumns;
import obviza.dictionary.MailTemplate;
import obviza.dict.TableDispatcher;

public class MailTemplateDao {
	private static final List allColumns = Arrays.asList(new String[]{"objid", "bez", "betreff", "txt", "def"});
	/**
	 * Seeds every search column list, so objid is always the first selected column.
	 */
	private static final List objidColumns = Arrays.asList(new String[]{"objid"});
	/**
	 * Shared list built by loadAll; null means the next getAll must query the table.
	 */
	private static List cache = null;

	/**
	 * Conditions are SQL fragments joined with and; a maxRes of zero or less means no limit,
	 * otherwise up to maxRes+1 templates come back.
	 */
	public static List search(int variant, List conditions, int maxRes) throws AppException {
		// The cache is dropped before the query, so a later getAll reads current rows.
		clearCache();
		Database db = Database.getInstance();
		try {
			return executeSearch(db.getConnection(), variant, conditions, maxRes);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxRes);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.release();
		}
	}

	private static List executeSearch(Connection con, int variante, List bedingungen, int maxRes)
			throws SQLException {
		List<MailTemplate> liste = new ArrayList<MailTemplate>();
		List columns = selectColumns(variante);
		// Example: columns [objid, bez], conditions ["def = 1"], ascending sort on bez and maxRes
		// 10 give "select objid,bez from <prefix>dict_mailvorlage where def = 1 order by bez ASC
		// limit 11".
		String sql = "select " + columnList(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxRes);
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			MailTemplate vt = new MailTemplate();
			Iterator iter = columns.iterator();
			while (iter.hasNext()) {
				// The same column list drives both the select and the population, so each code
				// read here was selected above.
				LetterTextColumns.populate(vt, (String) iter.next(), rs);
			}
			liste.add(vt);
		}
		} finally {
			// Closing the statement also closes its ResultSet under JDBC.
			stmt.close();
		}
		return liste;
	}

	/**
	 * Example: display codes [bez, -1, -2, -3] become [objid, bez, -6, -7], because both creation
	 * codes collapse to -6 and the second one is then skipped.
	 */
	private static List selectColumns(int variante) {
		List result = new ArrayList(objidColumns);
		List columns = TableDispatcher.getColumns("dict_mailvorlage", variante);
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			String l = ((ColumnSpec) iter.next()).getColumnId();
			// Codes -1/-2 stand for the creation date, -3/-4 for the update date
			if (l.equals("-1") || l.equals("-2")) {
				l = "-6";
			} else if (l.equals("-3") || l.equals("-4")) {
				l = "-7";
			}
			// Drops repeats, including an objid already added from objidColumns.
			if (result.contains(l)) continue;
			result.add(l);
		}
		return result;
	}

	/**
	 * Turns internal codes into column names; [objid, bez, -6, -5] gives
	 * "objid,bez,createdt,objnummer".
	 */
	private static String columnList(List columns) {
		String result = "";
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			String l = (String) iter.next();
			// The comma goes only before the second and later names.
			if (!result.isEmpty()) {
				result = result + ",";
			}
			if (l.equals("-6")) {
				l = "createdt";
			} else if (l.equals("-7")) {
				l = "updatedt";
			} else if (l.equals("-5")) {
				l = "objnummer";
			}
			result = result + l;
		}
		return result;
	}

	/**
	 * Returns "" for a null or empty list, otherwise "where " plus the fragments, for example
	 * ["bez like 'A%'", "def = 1"] gives "where bez like 'A%' and def = 1".
	 */
	private static String whereClause(List bedingungen) {
		if ((bedingungen == null) || (bedingungen.isEmpty())) {
			return "";
		}
		String result = null;
		Iterator iter = bedingungen.iterator();
		while (iter.hasNext()) {
			String bedingung = (String) iter.next();
			if (result == null) {
				result = bedingung;
			} else {
				result = result + " and " + bedingung;
			}
		}
		if (result != null) {
			result = "where " + result;
		}
		return result;
	}

	private static String limitClause(int maxRes) {
		if (maxRes <= 0) {
			return "";
		}
		// one row more than the maximum is fetched
		maxRes++;
		return " limit " + maxRes;
	}

	/**
	 * A DataRow that is not a MailTemplate fails the cast, and the failure is reported as a save
	 * error.
	 */
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			MailTemplate v = (MailTemplate) obj;
			int objid = executeInsert(con, v);
			// The generated key is written back to the caller's object before the cache is
			// cleared.
			v.setId(objid);
			clearCache();
			return objid;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.release();
		}
	}

	private static int executeInsert(Connection con, MailTemplate v) throws Exception {
		// RETURN_GENERATED_KEYS lets the objid assigned by the database be read back.
		PreparedStatement pstmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + "(bez,betreff,txt,def) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
		try {

		pstmt.setString(1, v.getName());
		pstmt.setString(2, v.getSubject());
		pstmt.setString(3, v.getText());
		pstmt.setBoolean(4, v.isDefault());
		pstmt.executeUpdate();

		ResultSet rs = pstmt.getGeneratedKeys();
		int retValue = 0;
		if (rs.next()) {
			retValue = rs.getInt(1);
		}
		// With no key row, retValue stays 0, so both a missing key and a key of 0 throw and insert
		// reports a save failure.
		if (retValue == 0) {
			throw new Exception("insert into dict_mailvorlage: objid ist 0.");
		}
		return retValue;
		} finally {
			pstmt.close();
		}
	}

	/**
	 * Overwrites all four data columns of the row with the template's objid; the affected row
	 * count is not checked, so a missing row raises no error.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			executeUpdate(db.getConnection(), (MailTemplate) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.release();
		}
	}

	private static void executeUpdate(Connection con, MailTemplate v)
			throws SQLException {
		PreparedStatement pstmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + " set bez=?,betreff=?,txt=?,def=? where objid=?");
		try {

		pstmt.setString(1, v.getName());
		pstmt.setString(2, v.getSubject());
		pstmt.setString(3, v.getText());
		pstmt.setBoolean(4, v.isDefault());
		pstmt.setInt(5, v.getId());
		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}

	/**
	 * Deletes by objid; an id with no row passes without error.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			executeDelete(db.getConnection(), (MailTemplate) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.release();
		}
	}

	private static void executeDelete(Connection con, MailTemplate v)
			throws SQLException {
		PreparedStatement pstmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + " where objid=?");
		try {

		pstmt.setInt(1, v.getId());
		pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
	}

	/**
	 * Refreshes the given template's fields in place from its row.
	 */
	public static void reload(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			executeReload(db.getConnection(), (MailTemplate) obj);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.release();
		}
	}

	private static void executeReload(Connection con, MailTemplate objekt) throws SQLException, AppException {
		String sql = "select objid,bez,betreff,txt,def from " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + "  where objid = " + objekt.getId();
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);

		boolean found = false;
		while (rs.next()) {
			// Fields are copied only from a row whose objid matches, while found is set for any
			// row returned.
			if (rs.getInt("objid") == objekt.getId()) {
				objekt.setName(rs.getString("bez"));
				objekt.setSubject(rs.getString("betreff"));
				objekt.setText(rs.getString("txt"));
				objekt.setDefault(rs.getBoolean("def"));
			}
			found = true;
		}
		// No row for the id ends the reload with an AppException.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns null when no row has this id, whereas reload throws in that case.
	 */
	public static MailTemplate load(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return executeLoad(db.getConnection(), id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.release();
		}
	}

	private static MailTemplate executeLoad(Connection con, int id) throws SQLException {
		String sql = "select objid,bez,betreff,txt,def from " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + "  where objid = " + id;
		Statement stmt = con.createStatement();
		MailTemplate objekt = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		// A new object is built per row, so with several rows the last one is returned; the id
		// comes from the parameter.
		while (rs.next()) {
			objekt = new MailTemplate();
			objekt.setId(id);
			objekt.setName(rs.getString("bez"));
			objekt.setSubject(rs.getString("betreff"));
			objekt.setText(rs.getString("txt"));
			objekt.setDefault(rs.getBoolean("def"));
		}
		} finally {
			stmt.close();
		}
		return objekt;
	}

	/**
	 * Builds " order by ..." from the sort columns, with the direction placed after every column.
	 * Example: ascending [bez, -1] gives " order by bez ASC,createdt ASC". Code -5 sorts by length
	 * first, so ascending [-5] gives " order by length(objnummer) ASC,objnummer ASC".
	 */
	private static String orderClause(int variante) {
		String sortfelder = null;
		String sep = TableDispatcher.isSortAscending("dict_mailvorlage", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List columns = TableDispatcher.getSortColumns("dict_mailvorlage", variante);
		Iterator iter = columns.iterator();
		while (iter.hasNext()) {
			String l = ((ColumnSpec) iter.next()).getColumnId();
			if ((l.equals("-1")) || (l.equals("-2"))) {
				l = "createdt";
			} else if ((l.equals("-3")) || (l.equals("-4"))) {
				l = "updatedt";
			} else if (l.equals("-5")) {
				l = "length(objnummer)" + sep + "objnummer";
			}
			if (sortfelder == null) {
				sortfelder = l;
			} else {
				sortfelder = sortfelder + sep + l;
			}
		}
		// Without sort columns no order by is added, and row order is left to the database.
		if (sortfelder == null) {
			return "";
		}
		String result;
		if (TableDispatcher.isSortAscending("dict_mailvorlage", variante)) {
			result = " order by " + sortfelder + " ASC";
		} else {
			result = " order by " + sortfelder + " DESC";
		}
		return result;
	}

	/**
	 * Appends the names in the cached list's name order; items already in the box stay.
	 */
	public static void fillComboBox(JComboBox comboBox) throws AppException {
		Iterator olist = getAll().iterator();
		while (olist.hasNext()) {
			MailTemplate vt = (MailTemplate) olist.next();
			comboBox.addItem(vt.getName());
		}
	}

	/**
	 * Loads on first use or after clearCache; callers get the same list instance until the next
	 * clear.
	 */
	public static List getAll() throws AppException {
		if (cache == null) {
			cache = loadAll();
		}
		return cache;
	}

	/**
	 * Called by search and by successful insert, update and delete.
	 */
	public static void clearCache() {
		cache = null;
	}

	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			return executeLoadAll(db.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().logError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.release();
		}
	}

	private static List executeLoadAll(Connection con) throws SQLException {
		List<MailTemplate> liste = new ArrayList<MailTemplate>();

		// Sorting by bez gives the combo box its alphabetical order.
		String sql = "select objid,bez,betreff,txt,def from " + AppState.getInstance().getTablePrefix() + "dict_mailvorlage" + "  order by bez";
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			MailTemplate objekt = new MailTemplate();
			objekt.setId(rs.getInt("objid"));
			objekt.setName(rs.getString("bez"));
			objekt.setSubject(rs.getString("betreff"));
			objekt.setText(rs.getString("txt"));
			objekt.setDefault(rs.getBoolean("def"));
			liste.add(objekt);
		}
		} finally {
			stmt.close();
		}
		return liste;
	}
}
