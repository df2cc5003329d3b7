/*
 * Reads and writes supplier rows of the dict_lieferant table, whose name gets the application's
 * table prefix in front, and maps them to and from Supplier objects. Each public static method
 * takes the Database instance and hands its connection to a private helper that builds and runs
 * one SQL statement. Each public method calls database.cleanup() in a finally block, whether the
 * work succeeded or not. On failure the public methods print the stack trace, report the exception
 * with their inputs through AppState.reportTcpError, and throw an AppException with a message for
 * the user. List queries take their selected and sort columns from TableDispatcher for the given
 * variant, and translate negative pseudo keys into real column names.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.db.mapping.CustomerColumns;
import obviza.dictionary.Supplier;
import obviza.dict.TableDispatcher;

/**
 * Has no instance state: every member is static, and the methods share only the column lists and
 * the Database instance.
 */
public class SupplierDao {
	private static final List ALL_COLUMNS = Arrays.asList(new String[] { "objid", "createdt", "updatedt", "objnummer", "create_ben",
			"update_ben", "bez", "kat", "subkat", "ansp_anrede", "ansp_name", "adr1", "adr2", "adr3", "adr4", "adr5", "adr6",
			"adr7", "tel1", "tel2", "mail1", "mail2", "www1", "www2", "rechtsform", "ustid", "zusatzfeld_1", "zusatzfeld_2",
			"zusatzfeld_3", "kommentar" });
	/**
	 * Seeds the list in resolveColumns, so objid is the first selected column of every list query,
	 * whatever columns the variant names.
	 */
	private static final List KEY_COLUMNS = Arrays.asList(new String[] { "objid" });

	/**
	 * Returns the suppliers that match all conditions, with the columns and ordering of the given
	 * variant. Conditions are SQL fragments joined with and. A maxResults of zero or less means no
	 * limit. Any failure, SQL errors included, becomes the portal-unavailable AppException.
	 */
	public static List findSuppliers(int variant, List conditions, int maxResults) throws AppException {
		Database database = Database.getInstance();
		try {
			return querySuppliers(database.getConnection(), variant, conditions, maxResults);
		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the exception text and the query inputs, while the user only sees
			// the fixed message below.
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden "
					+ "Sie sich an unseren Support.");
		} finally {
			// Runs after the return value has been computed, and on failure after the AppException
			// was created.
			database.cleanup();
		}
	}

	private static List querySuppliers(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
		List result = new ArrayList();
		List columns = resolveColumns(variant);
		// The pieces are appended in SQL order: where (or nothing), order by, then limit. The
		// where clause has no leading space, so the space added here separates it from the table
		// name. The order and limit clauses bring their own leading space.
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_lieferant"
				+ " " + buildWhereClause(conditions) + buildOrderClause(variant) + buildLimitClause(maxResults);
		Statement stmt = connection.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			Supplier supplier = new Supplier();
			// Each selected key is handed to CustomerColumns.populate with the current row. Pseudo
			// keys -5, -6 and -7 are passed as they stand, not as the real column names that
			// joinColumns put into the query.
			for (String col : (List<String>)columns) {
				CustomerColumns.populate(supplier, col, rs);
			}
			result.add(supplier);
		}
		} finally {
			// Closing the statement also closes the ResultSet opened from it.
			stmt.close();
		}
		return result;
	}

	// Pseudo keys -1/-2 stand for the creation time, -3/-4 for the update time.
	private static List resolveColumns(int variant) {
		// Builds the ordered select list without duplicates: objid first, then each column of the
		// variant in order. For example, keys -1, bez, -2, -4 give [objid, -6, bez, -7]: -1 and -2
		// both become -6, and the contains check drops the second one.
		List columns = new ArrayList(KEY_COLUMNS);
		List specs = TableDispatcher.getColumns("dict_lieferant", variant);
		for (ColumnSpec spec : (List<ColumnSpec>)specs) {
			String key = spec.getKey();
			// Both creation-time keys collapse to -6 and both update-time keys to -7, so a variant
			// listing both keys of the same time still selects that column once.
			if (key.equals("-1") || key.equals("-2")) {
				key = "-6";
			} else if (key.equals("-3") || key.equals("-4")) {
				key = "-7";
			}
			if (!columns.contains(key)) {
				columns.add(key);
			}
		}
		return columns;
	}

	/**
	 * Turns the resolved keys into the comma-separated select list, replacing pseudo keys -6, -7
	 * and -5 by createdt, updatedt and objnummer. Any other key is used verbatim as a column name.
	 * For example, [objid, -6, bez] becomes objid,createdt,bez.
	 */
	private static String joinColumns(List columns) {
		String joined = "";
		for (String column : (List<String>)columns) {
			if (!joined.isEmpty()) {
				joined = joined + ",";
			}
			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}
			joined = joined + column;
		}
		return joined;
	}

	/**
	 * Joins the conditions with and behind a leading where: [kat='A', bez='X'] becomes where
	 * kat='A' and bez='X'. Each condition goes into the SQL exactly as given. A null or empty list
	 * yields an empty string, so the query has no filter.
	 */
	private static String buildWhereClause(List conditions) {
		if (conditions == null || conditions.isEmpty()) {
			return "";
		}
		String clause = null;
		for (String condition : (List<String>)conditions) {
			if (clause == null) {
				clause = condition;
			} else {
				clause = clause + " and " + condition;
			}
		}
		if (clause != null) {
			clause = "where " + clause;
		}
		return clause;
	}

	/**
	 * A maxResults of zero or below adds no limit. Otherwise the limit is one above it: maxResults
	 * 50 gives limit 51, so the caller can receive 51 rows.
	 */
	private static String buildLimitClause(int maxResults) {
		if (maxResults <= 0) {
			return "";
		}
		maxResults = maxResults + 1;
		return " limit " + maxResults;
	}

	/**
	 * Stores obj, which must be a Supplier, as a new row, writes the key the database generated
	 * into its objid and returns that key. A non-Supplier argument, an SQL error, or a missing or
	 * zero key each end in the save-failed AppException, whose text comes from Translator.
	 */
	public static int insert(DataRow obj) throws AppException {
		int objid = 0;
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			Supplier supplier = (Supplier)obj;
			objid = insertRow(connection, supplier);
			// The key is set only after insertRow returned, so on failure the object keeps its
			// previous objid.
			supplier.setObjid(objid);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
		return objid;
	}

	/**
	 * Inserts every field except objid, which the database generates, and reads the new key
	 * through getGeneratedKeys. Checked exceptions go through sneakyThrow, so they reach insert
	 * unchanged although this method declares none.
	 */
	private static int insertRow(Connection connection, Supplier supplier) {
		int objid = 0;
		try {
			PreparedStatement statement = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() +
					"dict_lieferant" + "(createdt,updatedt,objnummer,create_ben,update_ben,bez,kat,subkat,ansp_anrede,"
					+ "ansp_name,adr1,adr2,adr3,adr4,adr5,adr6,adr7,tel1,tel2,mail1,mail2,www1,www2,rechtsform,ustid,"
					+ "zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
			try {
			// Parameter indexes 1 to 29 follow the column list of the insert text one for one, so
			// adding or moving a column means changing both together.
			statement.setTimestamp(1, supplier.getCreatedtTimestamp());
			statement.setTimestamp(2, supplier.getUpdatedtTimestamp());
			statement.setString(3, supplier.getObjnummer());
			statement.setString(4, supplier.getCreateBen());
			statement.setString(5, supplier.getUpdateBen());
			statement.setString(6, supplier.getBez());
			statement.setString(7, supplier.getKat());
			statement.setString(8, supplier.getSubkat());
			statement.setString(9, supplier.getAnsprechpartnerAnrede());
			statement.setString(10, supplier.getAnsprechpartnerName());
			statement.setString(11, supplier.getAdr1());
			statement.setString(12, supplier.getAdr2());
			statement.setString(13, supplier.getAdr3());
			statement.setString(14, supplier.getAdr4());
			statement.setString(15, supplier.getAdr5());
			statement.setString(16, supplier.getAdr6());
			statement.setString(17, supplier.getAdr7());
			statement.setString(18, supplier.getTel1());
			statement.setString(19, supplier.getTel2());
			statement.setString(20, supplier.getMail1());
			statement.setString(21, supplier.getMail2());
			statement.setString(22, supplier.getWww1());
			statement.setString(23, supplier.getWww2());
			statement.setString(24, supplier.getRechtsform());
			statement.setString(25, supplier.getUstid());
			statement.setString(26, supplier.getZusatzfeld1());
			statement.setString(27, supplier.getZusatzfeld2());
			statement.setString(28, supplier.getZusatzfeld3());
			statement.setString(29, supplier.getKommentar());
			statement.executeUpdate();
			ResultSet generatedKeys = statement.getGeneratedKeys();
			if (generatedKeys.next()) {
				objid = generatedKeys.getInt(1);
			}
			// A zero key counts as failure, whether no key row came back or the key read as zero.
			// The finally block still closes the statement.
			if (objid == 0) {
				throw new Exception("insert into dict_lieferant: objid ist 0.");
			}
			return objid;
			} finally {
				statement.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Writes every field of obj, which must be a Supplier, to the row with its objid. Failures end
	 * in the same save-failed AppException as in insert.
	 */
	public static void update(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			updateRow(database.getConnection(), (Supplier)obj);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Translator.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	private static void updateRow(Connection connection, Supplier supplier) throws SQLException {
		PreparedStatement statement = connection.prepareStatement("update " + AppState.getInstance().getTablePrefix() +
				"dict_lieferant" + " set createdt=?,updatedt=?,objnummer=?,create_ben=?,update_ben=?,bez=?,kat=?," +
				"subkat=?,ansp_anrede=?,ansp_name=?,adr1=?,adr2=?,adr3=?,adr4=?,adr5=?,adr6=?,adr7=?,tel1=?,tel2=?," +
				"mail1=?,mail2=?,www1=?,www2=?,rechtsform=?,ustid=?,zusatzfeld_1=?,zusatzfeld_2=?,zusatzfeld_3=?," +
				"kommentar=? where objid=?");
		try {
		// Indexes 1 to 29 match the set list in order, the same as in insertRow, and index 30
		// binds objid for the where clause.
		statement.setTimestamp(1, supplier.getCreatedtTimestamp());
		statement.setTimestamp(2, supplier.getUpdatedtTimestamp());
		statement.setString(3, supplier.getObjnummer());
		statement.setString(4, supplier.getCreateBen());
		statement.setString(5, supplier.getUpdateBen());
		statement.setString(6, supplier.getBez());
		statement.setString(7, supplier.getKat());
		statement.setString(8, supplier.getSubkat());
		statement.setString(9, supplier.getAnsprechpartnerAnrede());
		statement.setString(10, supplier.getAnsprechpartnerName());
		statement.setString(11, supplier.getAdr1());
		statement.setString(12, supplier.getAdr2());
		statement.setString(13, supplier.getAdr3());
		statement.setString(14, supplier.getAdr4());
		statement.setString(15, supplier.getAdr5());
		statement.setString(16, supplier.getAdr6());
		statement.setString(17, supplier.getAdr7());
		statement.setString(18, supplier.getTel1());
		statement.setString(19, supplier.getTel2());
		statement.setString(20, supplier.getMail1());
		statement.setString(21, supplier.getMail2());
		statement.setString(22, supplier.getWww1());
		statement.setString(23, supplier.getWww2());
		statement.setString(24, supplier.getRechtsform());
		statement.setString(25, supplier.getUstid());
		statement.setString(26, supplier.getZusatzfeld1());
		statement.setString(27, supplier.getZusatzfeld2());
		statement.setString(28, supplier.getZusatzfeld3());
		statement.setString(29, supplier.getKommentar());
		statement.setInt(30, supplier.getObjid());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	/**
	 * Removes the row whose objid matches obj, which must be a Supplier. On failure it throws its
	 * own fixed message instead of a translated one.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			deleteRow(database.getConnection(), (Supplier)obj);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void deleteRow(Connection connection, Supplier supplier) throws SQLException {
		PreparedStatement statement = connection.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() +
				"dict_lieferant" + " where objid=?");
		try {
		statement.setInt(1, supplier.getObjid());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	/**
	 * Reloads obj's fields from its row, in place. AppException is caught first and rethrown as
	 * is, so the not-found message from refreshRow reaches the caller. Every other failure gets
	 * the generic portal message.
	 */
	public static void refresh(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			refreshRow(database.getConnection(), (Supplier)obj);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden "
					+ "Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void refreshRow(Connection connection, Supplier supplier) throws SQLException, AppException {
		// Selects every column of the row by objid, which as an int forms a plain number in the
		// SQL text. objid itself is not reassigned on the object.
		String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,kat,subkat,ansp_anrede,"
				+ "ansp_name,adr1,adr2,adr3,adr4,adr5,adr6,adr7,tel1,tel2,mail1,mail2,www1,www2,rechtsform,ustid,"
				+ "zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar from " + AppState.getInstance().getTablePrefix() +
				"dict_lieferant" + "  where objid = " + supplier.getObjid();
		Statement stmt = connection.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		boolean found = false;
		while (rs.next()) {
			if (rs.getInt("objid") == supplier.getObjid()) {
				supplier.setCreatedt(rs.getTimestamp("createdt"));
				supplier.setUpdatedt(rs.getTimestamp("updatedt"));
				supplier.setObjnummer(rs.getString("objnummer"));
				supplier.setCreateBen(rs.getString("create_ben"));
				supplier.setUpdateBen(rs.getString("update_ben"));
				supplier.setBez(rs.getString("bez"));
				supplier.setKat(rs.getString("kat"));
				supplier.setSubkat(rs.getString("subkat"));
				supplier.setAnsprechpartnerAnrede(rs.getString("ansp_anrede"));
				supplier.setAnsprechpartnerName(rs.getString("ansp_name"));
				supplier.setAdr1(rs.getString("adr1"));
				supplier.setAdr2(rs.getString("adr2"));
				supplier.setAdr3(rs.getString("adr3"));
				supplier.setAdr4(rs.getString("adr4"));
				supplier.setAdr5(rs.getString("adr5"));
				supplier.setAdr6(rs.getString("adr6"));
				supplier.setAdr7(rs.getString("adr7"));
				supplier.setTel1(rs.getString("tel1"));
				supplier.setTel2(rs.getString("tel2"));
				supplier.setMail1(rs.getString("mail1"));
				supplier.setMail2(rs.getString("mail2"));
				supplier.setWww1(rs.getString("www1"));
				supplier.setWww2(rs.getString("www2"));
				supplier.setRechtsform(rs.getString("rechtsform"));
				supplier.setUstid(rs.getString("ustid"));
				supplier.setZusatzfeld1(rs.getString("zusatzfeld_1"));
				supplier.setZusatzfeld2(rs.getString("zusatzfeld_2"));
				supplier.setZusatzfeld3(rs.getString("zusatzfeld_3"));
				supplier.setKommentar(rs.getString("kommentar"));
			}
			found = true;
		}
		// If the query returned no row, the object no longer exists, and refresh passes this
		// AppException on unchanged.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns the supplier with the given objid, or null when no row has it. Only failures turn
	 * into the portal-unavailable AppException.
	 */
	public static Supplier findById(int id) throws AppException {
		Database database = Database.getInstance();
		try {
			return queryById(database.getConnection(), id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden "
					+ "Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static Supplier queryById(Connection connection, int id) throws SQLException {
		String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,kat,subkat,ansp_anrede,"
				+ "ansp_name,adr1,adr2,adr3,adr4,adr5,adr6,adr7,tel1,tel2,mail1,mail2,www1,www2,rechtsform,ustid,"
				+ "zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar from " + AppState.getInstance().getTablePrefix() +
				"dict_lieferant" + "  where objid = " + id;
		Statement stmt = connection.createStatement();
		Supplier supplier = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			supplier = new Supplier();
			// objid is taken from the argument, not read from the row.
			supplier.setObjid(id);
			supplier.setCreatedt(rs.getTimestamp("createdt"));
			supplier.setUpdatedt(rs.getTimestamp("updatedt"));
			supplier.setObjnummer(rs.getString("objnummer"));
			supplier.setCreateBen(rs.getString("create_ben"));
			supplier.setUpdateBen(rs.getString("update_ben"));
			supplier.setBez(rs.getString("bez"));
			supplier.setKat(rs.getString("kat"));
			supplier.setSubkat(rs.getString("subkat"));
			supplier.setAnsprechpartnerAnrede(rs.getString("ansp_anrede"));
			supplier.setAnsprechpartnerName(rs.getString("ansp_name"));
			supplier.setAdr1(rs.getString("adr1"));
			supplier.setAdr2(rs.getString("adr2"));
			supplier.setAdr3(rs.getString("adr3"));
			supplier.setAdr4(rs.getString("adr4"));
			supplier.setAdr5(rs.getString("adr5"));
			supplier.setAdr6(rs.getString("adr6"));
			supplier.setAdr7(rs.getString("adr7"));
			supplier.setTel1(rs.getString("tel1"));
			supplier.setTel2(rs.getString("tel2"));
			supplier.setMail1(rs.getString("mail1"));
			supplier.setMail2(rs.getString("mail2"));
			supplier.setWww1(rs.getString("www1"));
			supplier.setWww2(rs.getString("www2"));
			supplier.setRechtsform(rs.getString("rechtsform"));
			supplier.setUstid(rs.getString("ustid"));
			supplier.setZusatzfeld1(rs.getString("zusatzfeld_1"));
			supplier.setZusatzfeld2(rs.getString("zusatzfeld_2"));
			supplier.setZusatzfeld3(rs.getString("zusatzfeld_3"));
			supplier.setKommentar(rs.getString("kommentar"));
		}
		} finally {
			stmt.close();
		}
		// supplier stays null if the result had no row.
		return supplier;
	}

	/**
	 * Builds the order by clause from the variant's sort columns, all sorted in one direction.
	 * Keys -1 to -4 become createdt or updatedt. Key -5 becomes two terms, so object numbers sort
	 * by length first, putting 9 before 10 when ascending. For example, ascending with keys -5 and
	 * bez gives sep " ASC," and " order by length(objnummer) ASC,objnummer ASC,bez ASC". No sort
	 * columns give an empty string.
	 */
	private static String buildOrderClause(int variant) {
		String columns = null;
		String key;
		String sep = TableDispatcher.isSortAscending("dict_lieferant", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (ColumnSpec spec : (List<ColumnSpec>)TableDispatcher.getSortColumns("dict_lieferant", variant)) {
			key = spec.getKey();
			if (key.equals("-1") || key.equals("-2")) {
				key = "createdt";
			} else if (key.equals("-3") || key.equals("-4")) {
				key = "updatedt";
			} else if (key.equals("-5")) {
				// The direction between the two terms comes from sep. The objnummer term, like
				// every other one, gets its own direction from the next sep or from the final
				// suffix.
				key = "length(objnummer)" + sep + "objnummer";
			}
			if (columns == null) {
				columns = key;
			} else {
				columns = columns + sep + key;
			}
		}
		if (columns == null) {
			return "";
		}
		if (TableDispatcher.isSortAscending("dict_lieferant", variant)) {
			key = " order by " + columns + " ASC";
		} else {
			key = " order by " + columns + " DESC";
		}
		return key;
	}

	// Rethrows any throwable unchanged without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so no check happens and the original throwable,
		// checked or not, leaves the method. The RuntimeException return type only lets callers
		// write throw sneakyThrow(t), so the compiler sees that branch end.
		throw (T) thrown;
	}
}
