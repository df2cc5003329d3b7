/*
 * Reads and writes bank data rows in the prefixed dict_bankdaten table, and keeps a lazily loaded
 * list of all rows for combo boxes and name lookups. Each public database method takes a
 * connection from the Database singleton and passes it to a private helper that runs the SQL. On
 * failure it prints the stack trace, sends the error text to AppState.reportTcpError and throws an
 * AppException with a user-facing message; db.cleanup always runs in finally. Search, insert,
 * update and delete reset the shared cache, so the next getAll reloads from the table.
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
import obviza.db.mapping.BankAccountAccessor;
import obviza.dictionary.BankData;
import obviza.dict.TableDispatcher;
import obviza.core.Translator;
import obviza.app.core.table.ColumnSpec;

public class BankDataDao {
	private static final List allColumns = Arrays.asList(new String[] { "objid",
			"bez", "inh", "iban", "bic", "bankname", "def" });
	/**
	 * Always selected first in a search, so every search result carries its objid whatever columns
	 * the variant shows.
	 */
	private static final List baseColumns = Arrays.asList(new String[] { "objid" });
	/**
	 * Shared static state: null means not loaded yet. getAll fills it and clearCache empties it.
	 * getAll hands out this same list instance rather than a copy.
	 */
	private static List cache = null;

	/**
	 * Conditions are raw SQL fragments joined with "and". A positive maxres caps the rows read at
	 * maxres + 1, and zero or less means no limit.
	 */
	public static List searchBankData(int variantId, List conditions,
			int maxres) throws AppException {
		clearCache();

		Database db = Database.getInstance();
		try {
			return queryBankData(db.getConnection(),variantId, conditions, maxres);

		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance()
					.reportTcpError(
							(E.toString() + "\n" + "variante="
									+ variantId
									+ "\n"
									+ "bedingungen=" + conditions + "\n"
									+ "maxres=" + maxres));
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}

	}

	/**
	 * The SQL is assembled as select, from, where, order, limit. For example, conditions ["bez
	 * like 'A%'"], a variant sorting on bez ascending and maxres 50 give "select objid,... from
	 * <prefix>dict_bankdaten where bez like 'A%' order by bez ASC limit 51".
	 */
	private static List queryBankData(final Connection connection,int variantId,
			final List conditions, int maxres) throws SQLException {
		List result = new ArrayList();

		final List selectedColumns = buildSelectColumns(variantId);
		final String query = "select " + joinColumns(selectedColumns)
				+ " from " + AppState.getInstance().getTablePrefix()
				+ "dict_bankdaten" + " " + buildWhereClause(conditions)
				+ buildOrderClause(variantId) + buildLimitClause(maxres);

		// Closing the Statement in finally also closes its ResultSet under JDBC rules, so rs needs
		// no close of its own.
		Statement stmt = connection.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			final BankData obj = new BankData();
			for (Iterator iter = selectedColumns.iterator(); iter.hasNext();) {
				String col = (String) iter.next();
				// Each BankData gets only the selected columns. The accessor receives the column
				// ids, including the special -6 and -7, not the database names that joinColumns
				// substitutes.
				BankAccountAccessor.fillFromResultSet(obj, col, rs);
			}

			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}

	/**
	 * Builds the list of column ids for the select from objid plus the variant's visible columns.
	 * Creation ids -1/-2 fold to -6 and update ids -3/-4 fold to -7. For example, visible ids -1,
	 * -2 and bez give [objid, -6, bez].
	 */
	private static List buildSelectColumns(final int variantId) {
		final List columns = new ArrayList(baseColumns);
		final List visibleColumns = TableDispatcher.getColumns(
				"dict_bankdaten", variantId);
		for (Iterator iter = visibleColumns.iterator(); iter.hasNext();) {
			ColumnSpec cdef = (ColumnSpec) iter.next();
			String real_colid = cdef.getColumnId();
			// creation ids map to -6, update ids to -7
			if (real_colid.equals("-1") || real_colid.equals("-2"))
				real_colid = "-6";
			else if (real_colid.equals("-3") || real_colid.equals("-4"))
				real_colid = "-7";

			// The contains check keeps folded ids such as -1 and -2 from selecting createdt twice.
			// It also stops a visible objid from repeating the base column.
			if (!columns.contains(real_colid))
				columns.add(real_colid);
		}
		return columns;
	}

	/**
	 * Turns column ids into a comma-separated select list, replacing -6, -7 and -5 with createdt,
	 * updatedt and objnummer. Any other id is used as the column name itself. For example, [objid,
	 * -6, bez] becomes "objid,createdt,bez".
	 */
	private static String joinColumns(List columns) {
		String result = "";
		for (Iterator iter = columns.iterator(); iter.hasNext();) {
			String colid = (String) iter.next();
			if (result.length() > 0)
				result += ",";

			// special column ids stand for database columns
			if (colid.equals("-6"))
				colid = "createdt";
			else if (colid.equals("-7"))
				colid = "updatedt";
			else if (colid.equals("-5"))
				colid = "objnummer";

			result += colid;
		}
		return result;
	}

	/**
	 * Returns "" for a null or empty list, otherwise "where c1 and c2 ...". Each fragment is
	 * inserted verbatim, with no parentheses added around it.
	 */
	private static String buildWhereClause(final List conditions) {
		if ((conditions == null) || (conditions.isEmpty()))
			return "";

		String conddef = null;
		for (Iterator iter = conditions.iterator(); iter.hasNext();) {
			final String cond = (String) iter.next();
			if (conddef == null)
				conddef = cond;
			else
				conddef += " and " + cond;
		}
		if (conddef != null)
			conddef = "where " + conddef;

		return conddef;
	}

	/**
	 * For example, maxres 100 yields " limit 101", one row more than requested.
	 */
	private static String buildLimitClause(int maxres) {
		if (maxres <= 0)
			return "";

		maxres = maxres + 1;
		return " limit " + maxres;
	}

	/**
	 * The cast to BankData happens inside the try, so a row of another type is reported as a save
	 * failure. On success the generated id is stored on the object before the cache is cleared and
	 * the id returned.
	 */
	public static int insertBankData(final DataRow obj)
			throws AppException {

		final Database db = Database.getInstance();
		try {
			final Connection conn = db.getConnection();
			final BankData cobj = ((BankData) obj);
			int objid = insertRow(conn, cobj);
			cobj.setId(objid);
			clearCache();
			return objid;

		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(
					E.toString() + "\n" + "obj=" + obj);
			throw new AppException(Translator
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * objid is left out of the insert so the database assigns it, and the key is read back from
	 * getGeneratedKeys.
	 */
	private static int insertRow(final Connection connection,
			final BankData bobj) throws Exception {

		// Eintragen
		final PreparedStatement stmt = connection
				.prepareStatement("insert into "
						+ AppState.getInstance().getTablePrefix()
						+ "dict_bankdaten"
						+ "(bez,inh,iban,bic,bankname,def)"
						+ " values (?,?,?,?,?,?)",
						PreparedStatement.RETURN_GENERATED_KEYS);
		int objid = 0;
		try {

		stmt.setString(1, bobj.getName());
		stmt.setString(2, bobj.getAccountHolder());
		stmt.setString(3, bobj.getIban());
		stmt.setString(4, bobj.getBic());
		stmt.setString(5, bobj.getBankName());
		stmt.setBoolean(6, bobj.isDefault());
		stmt.executeUpdate();
		final ResultSet rs = stmt.getGeneratedKeys();

		if (rs.next())
			objid = rs.getInt(1);
		rs.close();
		} finally {
			stmt.close();
		}

		// A missing generated key leaves objid at 0. That becomes an exception, which
		// insertBankData reports as a save failure.
		if (objid == 0)
			throw new Exception("insert into dict_bankdaten: objid ist 0.");

		return objid;
	}

	/**
	 * Overwrites all six fields of the row whose objid equals d's id. An id that matches no row
	 * changes nothing and raises no error here.
	 */
	public static void updateBankData(DataRow d) throws AppException {
		final Database db = Database.getInstance();
		try {
			updateRow(db.getConnection(), (BankData) d);
			clearCache();
		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(
					E.toString() + "\n" + "obj=" + d);
			throw new AppException(Translator
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static void updateRow(final Connection connection,final BankData bobj)
			throws SQLException {
		final PreparedStatement stmt = connection
				.prepareStatement("update "
						+ AppState.getInstance().getTablePrefix()
						+ "dict_bankdaten"
						+ " set bez=?,inh=?,iban=?,bic=?,bankname=?,def=? where objid=?");
		try {

		stmt.setString(1, bobj.getName());
		stmt.setString(2, bobj.getAccountHolder());
		stmt.setString(3, bobj.getIban());
		stmt.setString(4, bobj.getBic());
		stmt.setString(5, bobj.getBankName());
		stmt.setBoolean(6, bobj.isDefault());
		stmt.setInt(7, bobj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Deletes by objid only; other fields of d are ignored.
	 */
	public static void deleteBankData(DataRow d) throws AppException {
		final Database db = Database.getInstance();
		try {
			deleteRow(db.getConnection(), (BankData) d);
			clearCache();
		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(
					E.toString() + "\n" + "obj=" + d);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(final Connection connection,
			final BankData bobj) throws SQLException {
		final PreparedStatement stmt = connection.prepareStatement("delete from "
				+ AppState.getInstance().getTablePrefix() + "dict_bankdaten"
				+ " where objid=?");
		try {
		stmt.setInt(1, bobj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * An AppException from refreshRow, raised when the row is missing, is rethrown unchanged
	 * without error reporting. The finally block still releases the database.
	 */
	public static void refreshBankData(DataRow d) throws AppException {
		final Database db = Database.getInstance();
		try {
			refreshRow(db.getConnection(), (BankData) d);
		} catch (AppException E) {
			throw E;
		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(
					E.toString() + "\n" + "obj=" + d);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Copies the stored fields back onto obj in place and leaves its id as is. A query that
	 * returns no row throws "Objekt existiert nicht." instead of leaving stale values unnoticed.
	 */
	private static void refreshRow(final Connection conn,final BankData obj)
			throws SQLException, AppException {
		String query = "select objid,bez,inh,iban,bic,bankname,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_bankdaten"
				+ "  where objid = " + obj.getId();
 
		Statement stmt = conn.createStatement();
		boolean hasData = false;
		try {
		ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			if (rs.getInt("objid") == obj.getId()) {
				obj.setName(rs.getString("bez"));
				obj.setAccountHolder(rs.getString("inh"));
				obj.setIban(rs.getString("iban"));
				obj.setBic(rs.getString("bic"));
				obj.setBankName(rs.getString("bankname"));
				obj.setDefault(rs.getBoolean("def"));
			}
			hasData = true;
		}
		} finally {
			stmt.close();
		}
		if(!hasData) 
			throw new AppException("Objekt existiert nicht.");
	}

	/**
	 * Unlike refreshBankData, returns null when no row has this id instead of throwing.
	 */
	public static BankData findById(int objid) throws AppException {
		final Database db = Database.getInstance();
		try {
			return findByIdRow(db.getConnection(), objid);
		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(
					(E.toString() + "\n" + "id=" + objid));
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * If the query returned several rows, the last one read would win, since obj is replaced on
	 * each pass.
	 */
	private static BankData findByIdRow(final Connection conn,
			final int objid) throws SQLException {
		final String query = "select objid,bez,inh,iban,bic,bankname,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_bankdaten"
				+ "  where objid = " + objid;

		final Statement stmt = conn.createStatement();
		BankData obj = null;
		try {
		final ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			obj = new BankData();
			obj.setId(objid);
			obj.setName(rs.getString("bez") );
			obj.setAccountHolder(rs.getString("inh"));
			obj.setIban(rs.getString("iban"));
			obj.setBic(rs.getString("bic") ); 
			obj.setBankName(rs.getString("bankname"));
			obj.setDefault(rs.getBoolean("def") );
		}
		} finally {
			stmt.close();
		}
		return obj;
	}

	/**
	 * Builds the order by clause from the variant's sort columns, applying one direction to all of
	 * them. Ids -1/-2 sort by createdt, -3/-4 by updatedt, and -5 by length(objnummer) and then
	 * objnummer. For example, bez then -5 ascending gives " order by bez ASC,length(objnummer)
	 * ASC,objnummer ASC", and sorting by length first puts "9" before "10".
	 */
	private static String buildOrderClause(int variantId) {

		String orderby = null;
		String sep = TableDispatcher.isSortAscending("dict_bankdaten", variantId) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		final List cdefs = TableDispatcher.getSortColumns(
				"dict_bankdaten", variantId);
		for (Iterator iter = cdefs.iterator(); iter.hasNext();) {
			final ColumnSpec cdef = (ColumnSpec) iter.next();
			String colid = cdef.getColumnId();

			// automatisch sortieren
			if (colid.equals("-1") || colid.equals("-2"))
				colid = "createdt";
			else if (colid.equals("-3") || colid.equals("-4"))
				colid = "updatedt";
			else if (colid.equals("-5"))
				colid = "length(objnummer)" + sep + "objnummer";

			if (orderby == null)
				orderby = colid;
			else
				orderby = orderby + sep + colid;
		}

		// With no sort columns no order clause is added, and the database's row order applies.
		if (orderby == null) {
			return "";
		} else {
			if(TableDispatcher.isSortAscending("dict_bankdaten", variantId))
				orderby = " order by " + orderby + " ASC";
			else
				orderby = " order by " + orderby + " DESC";
			return orderby;
		}

	}


	/**
	 * Appends the names of the cached rows in bez order. Items already in the box are kept.
	 */
	public static void fillComboBox(JComboBox box) throws AppException {
		List all = getAll();
		for (Iterator iter = all.iterator(); iter.hasNext();) {
			BankData obj = (BankData) iter.next(); 
			box.addItem(obj.getName());
		}
		
	}
	
	/**
	 * Loads at most once until clearCache runs. Callers share the returned list, so changing it
	 * changes what later calls see.
	 */
	public static List getAll() throws AppException {
		if(cache == null)
			cache = loadAll();
		
		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	/**
	 * If loading fails, the exception escapes before getAll assigns the cache, so the cache stays
	 * null and the next call retries.
	 */
	private static List loadAll() throws AppException {

		final Database db = Database.getInstance();
		try {
			return queryAll(db.getConnection());
		} catch (Exception E) {
			E.printStackTrace();
			AppState.getInstance().reportTcpError(E.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Fills every field, unlike a search, and sorts by bez so the combo box and findByName see
	 * rows alphabetically.
	 */
	private static List queryAll(final Connection conn) throws SQLException {

		final List list = new ArrayList();

		final String query = "select objid,bez,inh,iban,bic,bankname,def from "
				+ AppState.getInstance().getTablePrefix() + "dict_bankdaten"
				+ "  order by bez";

		final Statement stmt = conn.createStatement();
		try {
		final ResultSet rs = stmt.executeQuery(query);
		while (rs.next()) {
			final BankData obj = new BankData();
			obj.setId(rs.getInt("objid"));
			obj.setName(rs.getString("bez") );
			obj.setAccountHolder(rs.getString("inh"));
			obj.setIban(rs.getString("iban"));
			obj.setBic(rs.getString("bic") ); 
			obj.setBankName(rs.getString("bankname"));
			obj.setDefault(rs.getBoolean("def") );
			list.add(obj);
		}
		} finally {
			stmt.close();
		}

		return list;
	}

	/**
	 * Matches the name exactly and case-sensitively against the cached rows and returns the first
	 * hit in bez order. If nothing matches, it throws with a message naming the text searched.
	 */
	public static BankData findByName( String text) throws AppException {
		List all = getAll();
		for (Iterator iter = all.iterator(); iter.hasNext();) {
			BankData obj = (BankData) iter.next();
			if(obj.getName().equals(text))
				return obj;
		}
		throw new AppException("Das Objekt mit der Bezeichnung \""+text+"\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

}
