/*
 * Reads and writes rows of the prefixed dict_dokumentenart table as DocumentType objects through
 * static JDBC methods. Each public method gets a connection from the Database singleton, hands it
 * to a private query method and calls cleanup in a finally block. Failures are printed, reported
 * through AppState with the inputs, and rethrown as an AppException with a user message. search
 * builds its select list, ordering and limit from a display variant via TableDispatcher, while
 * load, findById and loadAll read every column by name. A static list caches getAll, ordered by
 * bez, and each search, insert, update and delete empties it so the next getAll rereads the table.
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
import obviza.db.mapping.MailTemplateAccessor;
import obviza.dictionary.DocumentType;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * All members are static, so the cached list below is shared by every caller of this class.
 */
public class DocumentTypeStore {

	/**
	 * All 23 columns of the table: objid followed by the 22 data columns in the same order as the
	 * parameters of insertRow and updateRow.
	 */
	private static final List ALL_COLUMNS = Arrays.asList(new String[] { "objid",
			"bez", "betreff", "def", "txt_bez", "mail_bez", "konto_id",
			"konto_nr", "konto_bez", "bes", "rstatus_bez_bis", "zahlm",
			"bank_bez", "verwz", "v_status", "v_art", "v_ben", "zus_bweg",
			"html_bez", "logo_name", "a_bez", "f_bez", "spalten_cust" });

	/**
	 * Key columns put ahead of the variant's columns in every search; it holds only objid, so each
	 * searched DocumentType receives its id.
	 */
	private static final List KEY_COLUMNS = Arrays.asList(new String[] { "objid",

	});

	/**
	 * Searches the document types with the columns and ordering of the given
	 * display variant.
	 * 
	 * @param variant
	 *            display variant whose columns and ordering are used.
	 * @param conditions
	 *            where conditions joined with "and"; may be null or empty.
	 * @param maxresults
	 *            if set <=0 then it's not used.
	 * @return the found document types
	 * @throws AppException
	 *             if the query fails
	 */
	public static List search(int variant, List conditions, int maxresults)
			throws AppException {
		// Emptied before the query so that the next getAll reads the table again.
		clearCache();
		Database db = Database.getInstance();
		try {
			return querySearch(db.getConnection(), variant, conditions,
					maxresults);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The report carries the exception plus the variant, conditions and limit, while the
			// caller only sees the generic message thrown below.
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nvariante=" + variant + "\nbedingungen="
							+ conditions + "\nmaxres=" + maxresults);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			// Runs on success and on failure, after the result list has been fully built.
			db.cleanup();
		}
	}

	private static List querySearch(Connection conn, int variant,
			List conditions, int maxresults) throws SQLException {
		List list = new ArrayList();

		// The same column list drives both the select list and the values copied into each
		// DocumentType below, which keeps the two in step.
		List columns = buildColumns(variant);
		// Pieces are joined without extra separators: the where clause follows the table name and
		// one space, and the order and limit clauses carry their own leading space. Example: a
		// variant showing and sorting bez ascending, no conditions and maxresults 20 give select
		// objid,bez from <prefix>dict_dokumentenart  order by bez ASC limit 21.
		String sql = new StringBuilder()
				.append("select ")
				.append(joinColumns(columns))
						.append(" from ")
						.append(AppState.getInstance().getTablePrefix())
						.append("dict_dokumentenart")
						.append(" ")
						.append(buildWhereClause(conditions))
						.append(buildOrderClause(variant))
						.append(buildLimitClause(maxresults)).toString();

		Statement stmt = conn.createStatement();
		try {
		// The ResultSet is not closed on its own; closing the statement in the finally block
		// releases it.
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			DocumentType dt = new DocumentType();
			for (Iterator itCols = columns.iterator(); itCols.hasNext();) {
				// Each key is handed on as stored in the list, so the numeric keys -5, -6 and -7
				// reach MailTemplateAccessor rather than the SQL column names.
				String col = (String) itCols.next();
				MailTemplateAccessor.fillFromResultSet(dt, col, rs);
			}
			list.add(dt);
		}
		} finally {
			stmt.close();
		}

		return list;
	}

	/**
	 * Build all columns which must be queried.
	 */
	private static List buildColumns(int variant) {
		// A copy, so appending variant columns never touches the shared KEY_COLUMNS list.
		List cols = new ArrayList(KEY_COLUMNS); // Keys always at first

		// Keys are appended as column names, except the numeric ids translated below.
		List dispcols = TableDispatcher.getColumns("dict_dokumentenart", variant);
		for (Iterator it = dispcols.iterator(); it.hasNext();) {
			ColumnSpec spec = (ColumnSpec) it.next();
			String key = spec.getKey();
			// Exchange ids
			if (key.equals("-1") || key.equals("-2")) {
				key = "-6";
			} else if (key.equals("-3") || key.equals("-4")) {
				key = "-7";
			}
			// Append
			if (!cols.contains(key)) { // Avoid i. e. the createdt and
				// updatedt columns at double position
				// if the variant contains more than
				// one id for them.
				cols.add(key);
			}
		}

		return cols;
	}

	/**
	 * Join all columns to the value which can be used in the select query.
	 */
	private static String joinColumns(List cols) {
		// The emptiness test puts a comma before every column but the first. Example: [objid, -6,
		// -5] gives objid,createdt,objnummer.
		String value = "";
		for (Iterator it = cols.iterator(); it.hasNext();) {
			String col = (String) it.next();
			if (!value.isEmpty()) {
				value += ",";
			}
			if (col.equals("-6")) {
				col = "createdt";
			} else if (col.equals("-7")) {
				col = "updatedt";
			} else if (col.equals("-5")) {
				col = "objnummer";
			}
			value += col;
		}
		return value;
	}

	/**
	 * Joins the conditions with "and" to a where clause; empty if there are
	 * no conditions.
	 */
	private static String buildWhereClause(List conditions) {
		// Null or empty input yields an empty string, so the query has no where clause.
		if (conditions == null || conditions.isEmpty()) {
			return "";
		}

		String value = null;
		for (Iterator it = conditions.iterator(); it.hasNext();) {
			// Each condition is SQL text inserted as it is; conditions a and b give where a and b.
			String cond = (String) it.next();
			if (value == null) {
				value = cond;
			} else {
				value += " and " + cond;
			}
		}

		if (value != null) {
			value = "where " + value;
		}

		return value;
	}

	private static String buildLimitClause(int maxresults) {
		// Zero or negative means no limit clause at all.
		if (maxresults <= 0) {
			return "";
		}

		// One row more than asked is requested: maxresults 50 yields limit 51, so the returned
		// list can hold 51 entries.
		maxresults++;
		return " limit " + maxresults;
	}

	/**
	 * @return The id of the inserted object.
	 */
	public static int insert(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentType dt = (DocumentType) obj;
			// insertRow turns any SQL failure or a missing generated key into an exception, caught
			// below.
			int cdid = insertRow(conn, dt);
			// The new id is written back into the passed object, so the same instance can later be
			// updated or deleted.
			dt.setIndex(cdid);
			// Reached only after a successful insert; on failure the cache is left as it was.
			clearCache();
			return cdid;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static int insertRow(Connection conn, DocumentType dt) {
		try {
			// The 22 placeholders follow the column order listed here; objid is left out and comes
			// back as a generated key.
			PreparedStatement stmt = conn
					.prepareStatement(
							new StringBuilder()
									.append("insert into ")
									.append(AppState.getInstance()
											.getTablePrefix())
									.append("dict_dokumentenart")
									.append("(")
									.append("bez")
									.append(",")
									.append("betreff")
									.append(",")
									.append("def")
									.append(",")
									.append("txt_bez")
									.append(",")
									.append("mail_bez")
									.append(",")
									.append("konto_id")
									.append(",")
									.append("konto_nr")
									.append(",")
									.append("konto_bez")
									.append(",")
									.append("bes")
									.append(",")
									.append("rstatus_bez_bis")
									.append(",")
									.append("zahlm")
									.append(",")
									.append("bank_bez")
									.append(",")
									.append("verwz")
									.append(",")
									.append("v_status")
									.append(",")
									.append("v_art")
									.append(",")
									.append("v_ben")
									.append(",")
									.append("zus_bweg")
									.append(",")
									.append("html_bez")
									.append(",")
									.append("logo_name")
									.append(",")
									.append("a_bez")
									.append(",")
									.append("f_bez")
									.append(",").append("spalten_cust")
									.append(") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString(),
							PreparedStatement.RETURN_GENERATED_KEYS);
			try {

			// Positions must match the insert column list exactly; position 6 is the account id as
			// an int, and 3 and 22 are booleans.
			stmt.setString(1, dt.getName());
			stmt.setString(2, dt.getSubject());
			stmt.setBoolean(3, dt.isDefault());
			stmt.setString(4, dt.getTextTemplate());
			stmt.setString(5, dt.getMailTemplate());
			stmt.setInt(6, dt.getAccountId());
			stmt.setString(7, dt.getAccountNumber());
			stmt.setString(8, dt.getAccountName());
			stmt.setString(9, dt.getDescription());
			stmt.setString(10, dt.getStatusUntil());
			stmt.setString(11, dt.getPaymentMethod());
			stmt.setString(12, dt.getBankData());
			stmt.setString(13, dt.getPurpose());
			stmt.setString(14, dt.getShippingStatus());
			stmt.setString(15, dt.getShippingType());
			stmt.setString(16, dt.getProcessor());
			stmt.setString(17, dt.getOrderRoute());
			stmt.setString(18, dt.getHtmlTemplate());
			stmt.setString(19, dt.getLogoName());
			stmt.setString(20, dt.getAddress());
			stmt.setString(21, dt.getFooter());
			stmt.setBoolean(22, dt.isCustomColumns());

			stmt.executeUpdate();

			// The first column of the first generated-key row is taken as the new objid.
			ResultSet rsKeys = stmt.getGeneratedKeys();
			int objid = 0;
			if (rsKeys.next()) {
				objid = rsKeys.getInt(1);
			}
			// A missing key row leaves objid at 0, which is treated as a failed insert and thrown.
			if (objid == 0) {
				throw new Exception("insert into " + "dict_dokumentenart"
						+ ": objid ist 0.");
			}
			return objid;
			} finally {
				// Closes the statement on both the return path and the exception path.
				stmt.close();
			}
		} catch (Throwable ex) {
			// Rethrows checked SQLExceptions and the plain Exception above unchanged without
			// declaring them; the catch of Exception in insert still receives them.
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Writes all 22 data columns of the object to the row whose objid equals its index, then
	 * empties the cache.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentType dt = (DocumentType) obj;
			updateRow(conn, dt);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	private static void updateRow(Connection conn, DocumentType dt)
			throws SQLException {
		PreparedStatement stmt = conn
				.prepareStatement(new StringBuilder()
						.append("update ")
						.append(AppState.getInstance().getTablePrefix())
						.append("dict_dokumentenart")
						.append(" set ")
						.append("bez=?,betreff=?,def=?,txt_bez=?,mail_bez=?,konto_id=?,konto_nr=?,konto_bez=?,bes=?,rstatus_bez_bis=?,zahlm=?,bank_bez=?,verwz=?,v_status=?,v_art=?,v_ben=?,zus_bweg=?,html_bez=?,logo_name=?,a_bez=?,f_bez=?,spalten_cust=?")
						.append(" where ").append("objid=?").toString());
		try {
		stmt.setString(1, dt.getName());
		stmt.setString(2, dt.getSubject());
		stmt.setBoolean(3, dt.isDefault());
		stmt.setString(4, dt.getTextTemplate());
		stmt.setString(5, dt.getMailTemplate());
		stmt.setInt(6, dt.getAccountId());
		stmt.setString(7, dt.getAccountNumber());
		stmt.setString(8, dt.getAccountName());
		stmt.setString(9, dt.getDescription());
		stmt.setString(10, dt.getStatusUntil());
		stmt.setString(11, dt.getPaymentMethod());
		stmt.setString(12, dt.getBankData());
		stmt.setString(13, dt.getPurpose());
		stmt.setString(14, dt.getShippingStatus());
		stmt.setString(15, dt.getShippingType());
		stmt.setString(16, dt.getProcessor());
		stmt.setString(17, dt.getOrderRoute());
		stmt.setString(18, dt.getHtmlTemplate());
		stmt.setString(19, dt.getLogoName());
		stmt.setString(20, dt.getAddress());
		stmt.setString(21, dt.getFooter());
		stmt.setBoolean(22, dt.isCustomColumns());
		// Position 23 binds the where objid; if no row has this id, executeUpdate changes nothing
		// and no error is raised.
		stmt.setInt(23, dt.getIndex());

		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Removes the row with the object's index; a missing row raises no error, and the cache is
	 * emptied afterwards.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentType dt = (DocumentType) obj;
			deleteRow(conn, dt);
			clearCache();
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			// Fixed text here, whereas insert and update look their message up through Messages.
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection conn, DocumentType dt)
			throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(new StringBuilder()
				.append("delete from ")
				.append(AppState.getInstance().getTablePrefix())
				.append("dict_dokumentenart").append(" where objid=?").toString());
		try {
		stmt.setInt(1, dt.getIndex());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection conn = db.getConnection();
			DocumentType dt = (DocumentType) obj;
			queryInto(conn, dt);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void queryInto(Connection conn, DocumentType dt)
			throws SQLException, AppException {
		// The id is concatenated into the SQL text as an int.
		String sql = new StringBuilder()
				.append("select ")
				.append("objid")
				.append(",")
				.append("bez")
				.append(",")
				.append("betreff")
				.append(",")
				.append("def")
				.append(",")
				.append("txt_bez")
				.append(",")
				.append("mail_bez")
				.append(",")
				.append("konto_id")
				.append(",")
				.append("konto_nr")
				.append(",")
				.append("konto_bez")
				.append(",")
				.append("bes")
				.append(",")
				.append("rstatus_bez_bis")
				.append(",")
				.append("zahlm")
				.append(",")
				.append("bank_bez")
				.append(",")
				.append("verwz")
				.append(",")
				.append("v_status")
				.append(",")
				.append("v_art")
				.append(",")
				.append("v_ben")
				.append(",")
				.append("zus_bweg")
				.append(",")
				.append("html_bez")
				.append(",")
				.append("logo_name")
				.append(",")
				.append("a_bez")
				.append(",")
				.append("f_bez")
				.append(",")
				.append("spalten_cust")
				.append(" from ")
				.append(AppState.getInstance().getTablePrefix())
				.append("dict_dokumentenart").append("  where ")
				.append("objid").append(" = ")
				.append(dt.getIndex()).toString();

		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		boolean existobj = false;
		while (rs.next()) {
			// Fields are copied only when the row's objid equals the index; the object's own index
			// is never changed.
			if (rs.getInt("objid") == dt.getIndex()) {
				dt.setName(rs.getString("bez"));
				dt.setSubject(rs.getString("betreff"));
				dt.setDefault(rs.getBoolean("def"));
				dt.setTextTemplate(rs.getString("txt_bez"));
				dt.setMailTemplate(rs.getString("mail_bez"));
				dt.setAccountId(rs.getInt("konto_id"));
				dt.setAccountNumber(rs.getString("konto_nr"));
				dt.setAccountName(rs.getString("konto_bez"));
				dt.setDescription(rs.getString("bes"));
				dt.setStatusUntil(rs.getString("rstatus_bez_bis"));
				dt.setPaymentMethod(rs.getString("zahlm"));
				dt.setBankData(rs.getString("bank_bez"));
				dt.setPurpose(rs.getString("verwz"));
				dt.setShippingStatus(rs.getString("v_status"));
				dt.setShippingType(rs.getString("v_art"));
				dt.setProcessor(rs.getString("v_ben"));
				dt.setOrderRoute(rs.getString("zus_bweg"));
				dt.setHtmlTemplate(rs.getString("html_bez"));
				dt.setLogoName(rs.getString("logo_name"));
				dt.setAddress(rs.getString("a_bez"));
				dt.setFooter(rs.getString("f_bez"));
				dt.setCustomColumns(rs.getBoolean("spalten_cust"));
			}
			// Set for every row read, so any row at all avoids the not-found exception below.
			existobj = true;
		}
		// No rows means no object with this id, reported as an AppException.
		if (!existobj) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns a new DocumentType for the id, or null when no row has it; errors become the generic
	 * portal message.
	 */
	public static DocumentType findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return queryById(db.getConnection(), id);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static DocumentType queryById(Connection conn, int objid)
			throws SQLException {

		String sql = new StringBuilder()
				.append("select ")
				.append("objid")
				.append(",")
				.append("bez")
				.append(",")
				.append("betreff")
				.append(",")
				.append("def")
				.append(",")
				.append("txt_bez")
				.append(",")
				.append("mail_bez")
				.append(",")
				.append("konto_id")
				.append(",")
				.append("konto_nr")
				.append(",")
				.append("konto_bez")
				.append(",")
				.append("bes")
				.append(",")
				.append("rstatus_bez_bis")
				.append(",")
				.append("zahlm")
				.append(",")
				.append("bank_bez")
				.append(",")
				.append("verwz")
				.append(",")
				.append("v_status")
				.append(",")
				.append("v_art")
				.append(",")
				.append("v_ben")
				.append(",")
				.append("zus_bweg")
				.append(",")
				.append("html_bez")
				.append(",")
				.append("logo_name")
				.append(",")
				.append("a_bez")
				.append(",")
				.append("f_bez")
				.append(",")
				.append("spalten_cust")
				.append(" from ")
				.append(AppState.getInstance().getTablePrefix())
				.append("dict_dokumentenart").append("  where ")
				.append("objid").append(" = ").append(objid).toString();
		Statement stmt = conn.createStatement();
		DocumentType dt = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		// Each row replaces dt with a new object, so the last row read is the one returned; with
		// no rows dt stays null.
		while (rs.next()) {
			dt = new DocumentType();
			// The index is set from the argument rather than read from the objid column.
			dt.setIndex(objid);
			dt.setName(rs.getString("bez"));
			dt.setSubject(rs.getString("betreff"));
			dt.setDefault(rs.getBoolean("def"));
			dt.setTextTemplate(rs.getString("txt_bez"));
			dt.setMailTemplate(rs.getString("mail_bez"));
			dt.setAccountId(rs.getInt("konto_id"));
			dt.setAccountNumber(rs.getString("konto_nr"));
			dt.setAccountName(rs.getString("konto_bez"));
			dt.setDescription(rs.getString("bes"));
			dt.setStatusUntil(rs.getString("rstatus_bez_bis"));
			dt.setPaymentMethod(rs.getString("zahlm"));
			dt.setBankData(rs.getString("bank_bez"));
			dt.setPurpose(rs.getString("verwz"));
			dt.setShippingStatus(rs.getString("v_status"));
			dt.setShippingType(rs.getString("v_art"));
			dt.setProcessor(rs.getString("v_ben"));
			dt.setOrderRoute(rs.getString("zus_bweg"));
			dt.setHtmlTemplate(rs.getString("html_bez"));
			dt.setLogoName(rs.getString("logo_name"));
			dt.setAddress(rs.getString("a_bez"));
			dt.setFooter(rs.getString("f_bez"));
			dt.setCustomColumns(rs.getBoolean("spalten_cust"));
		}

		} finally {
			stmt.close();
		}
		return dt;
	}

	/**
	 * Build the order by clause from the sort columns of the variant. If there
	 * are none then no ordering is done.
	 */
	private static String buildOrderClause(int variant) {
		String value = null;
		// Direction plus comma placed between columns and inside the -5 expansion; the last column
		// gets its direction when the clause is finished below.
		String sep = TableDispatcher.isSortAscending("dict_dokumentenart", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("dict_dokumentenart", variant);
		for (Iterator it = headers.iterator(); it.hasNext();) {
			ColumnSpec spec = (ColumnSpec) it.next();
			String def = spec.getKey();
			// Exchange ids
			if (def.equals("-1") || def.equals("-2")) {
				def = "createdt";
			} else if (def.equals("-3") || def.equals("-4")) {
				def = "updatedt";
			} else if (def.equals("-5")) {
				// -5 sorts by the length of objnummer first and then its text, so for digit
				// strings 9 comes before 10.
				def = "length(objnummer)" + sep + "objnummer";
			}
			// Append to order by clause
			if (value == null) {
				// Example: keys bez and -5, ascending, build bez ASC,length(objnummer)
				// ASC,objnummer, finished below as order by bez ASC,length(objnummer)
				// ASC,objnummer ASC.
				value = def;
			} else {
				value += sep + def;
			}
		}

		// No sort columns
		if (value == null) {
			// A variant with no sort columns adds nothing, leaving the database order.
			return "";
		}

		// Append ordering
		if (TableDispatcher.isSortAscending("dict_dokumentenart", variant)) {
			value = " order by " + value + " ASC";
		} else {
			value = " order by " + value + " DESC";
		}
		return value;
	}

	/**
	 * Appends the name of each cached document type in bez order; items already in the combo box
	 * are kept.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		List terms = getAll();
		for (Iterator it = terms.iterator(); it.hasNext();) {
			DocumentType term = (DocumentType) it.next();
			combo.addItem(term.getName());
		}
	}

	/**
	 * Shared result of getAll; null means not loaded yet. Reset by clearCache after every write
	 * and search.
	 */
	private static List cachedList = null;

	public static List getAll() throws AppException {
		// Loads on first use or after clearCache; a failed load throws and leaves the cache null,
		// so the next call tries again.
		if (cachedList == null) {
			cachedList = loadAll();
		}
		// The same list object is returned until it is cleared, so callers share it and its
		// DocumentType instances.
		return cachedList;
	}

	/**
	 * Drops the cached list; the next getAll rereads the whole table.
	 */
	public static void clearCache() {
		cachedList = null;
	}

	private static List loadAll() throws AppException {
		Database db = Database.getInstance();
		try {
			// Unlike search, no cache reset here, because getAll stores this result.
			return queryAll(db.getConnection());
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static List queryAll(Connection conn) throws SQLException {
		List list = new ArrayList();

		String sql = new StringBuilder()
				.append("select ")
				.append("objid")
				.append(",")
				.append("bez")
				.append(",")
				.append("betreff")
				.append(",")
				.append("def")
				.append(",")
				.append("txt_bez")
				.append(",")
				.append("mail_bez")
				.append(",")
				.append("konto_id")
				.append(",")
				.append("konto_nr")
				.append(",")
				.append("konto_bez")
				.append(",")
				.append("bes")
				.append(",")
				.append("rstatus_bez_bis")
				.append(",")
				.append("zahlm")
				.append(",")
				.append("bank_bez")
				.append(",")
				.append("verwz")
				.append(",")
				.append("v_status")
				.append(",")
				.append("v_art")
				.append(",")
				.append("v_ben")
				.append(",")
				.append("zus_bweg")
				.append(",")
				.append("html_bez")
				.append(",")
				.append("logo_name")
				.append(",")
				.append("a_bez")
				.append(",")
				.append("f_bez")
				.append(",")
				.append("spalten_cust")
				.append(" from ")
				.append(AppState.getInstance().getTablePrefix())
				.append("dict_dokumentenart").append("  order by bez").toString();

		Statement stmt = conn.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while (rs.next()) {
			DocumentType dt = new DocumentType();
			// Each row's own objid becomes the index; the query orders the rows by bez.
			dt.setIndex(rs.getInt("objid"));
			dt.setName(rs.getString("bez"));
			dt.setSubject(rs.getString("betreff"));
			dt.setDefault(rs.getBoolean("def"));
			dt.setTextTemplate(rs.getString("txt_bez"));
			dt.setMailTemplate(rs.getString("mail_bez"));
			dt.setAccountId(rs.getInt("konto_id"));
			dt.setAccountNumber(rs.getString("konto_nr"));
			dt.setAccountName(rs.getString("konto_bez"));
			dt.setDescription(rs.getString("bes"));
			dt.setStatusUntil(rs.getString("rstatus_bez_bis"));
			dt.setPaymentMethod(rs.getString("zahlm"));
			dt.setBankData(rs.getString("bank_bez"));
			dt.setPurpose(rs.getString("verwz"));
			dt.setShippingStatus(rs.getString("v_status"));
			dt.setShippingType(rs.getString("v_art"));
			dt.setProcessor(rs.getString("v_ben"));
			dt.setOrderRoute(rs.getString("zus_bweg"));
			dt.setHtmlTemplate(rs.getString("html_bez"));
			dt.setLogoName(rs.getString("logo_name"));
			dt.setAddress(rs.getString("a_bez"));
			dt.setFooter(rs.getString("f_bez"));
			dt.setCustomColumns(rs.getBoolean("spalten_cust"));
			list.add(dt);
		}
		} finally {
			stmt.close();
		}

		return list;
	}

	/**
	 * Finds the cached document type with the given name.
	 * 
	 * @param name
	 *            name of the document type
	 * @return the document type
	 * @throws AppException
	 *             if no document type has this name
	 */
	public static DocumentType findByName(String name) throws AppException {
		// Searches the cached list, loading it if needed, so a rename made elsewhere is only seen
		// after the cache is cleared.
		List terms = getAll();
		for (Iterator it = terms.iterator(); it.hasNext();) {
			DocumentType dt = (DocumentType) it.next();
			// Exact, case-sensitive match; the first type with this name in bez order is returned.
			if (dt.getName().equals(name)) {
				return dt;
			}
		}

		throw new AppException("Das Objekt mit der Bezeichnung \"" + name
				+ "\" ist nicht gefunden. Es kann sein, dass dieses "
				+ "inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

	/**
	 * Rethrows the throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so no throws clause is needed while
		// the original throwable propagates unchanged; the return type only lets callers write
		// throw sneakyThrow(ex).
		throw (T) thrown;
	}
}
