/*
 * Reads and writes rows of the customer table, named by the application's table prefix followed by
 * kunde, and maps them to and from CustomerRecord objects. Each public method gets its connection
 * from the Database singleton and hands it to a private helper that builds and runs one statement.
 * It calls cleanup in finally, whether the call succeeded or failed. Exceptions from the helpers
 * are printed, reported through AppState together with the call's arguments, and replaced by an
 * AppException with a user-facing message. search builds its SQL from TableDispatcher's column and
 * sort settings for a variant, plus caller conditions and a row limit; save, update, refresh and
 * findById use a fixed list of 40 data columns plus objid, whose value save writes into the record
 * for the others to use.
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

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.db.mapping.CustomerRowMapper;
import obviza.dictionary.CustomerRecord;
import obviza.dict.TableDispatcher;

/**
 * Holds no instance state: every member is static, and the table name is fetched from AppState
 * each time a statement is built.
 */
public class CustomerDao {

	private static final List customerColumns = Arrays.asList(new String[] { "objid","createdt","updatedt","objnummer","kateg","anrede","name1","name2","name3","firmenname","firmenform","adr_1","adr_2","adr_3","adr_4","adr_5","adr_6","adr_7","abw_1","abw_2","abw_3","abw_4","abw_5","abw_6","abw_7","tel1","tel2","mail1","mail2","www1","www2","bank_1","bank_2","bank_3","bank_4","bank_5","zusatzfeld_1","zusatzfeld_2","zusatzfeld_3","kommentar","ustid"});
	
	/**
	 * buildColumns puts this list first, so objid is always selected and always precedes the model
	 * columns in a search.
	 */
	private static final List keyColumns = Arrays.asList( new String[] { "objid" });

	
	
	/**
	 * @param variant
	 * @param conditions
	 * @param maxResults
	 * @return
	 * @throws AppException
	 */
	public static List search(int variant, List conditions, int maxResults) throws AppException {
		// Returns the list built by queryCustomers. Any failure, including an SQL error caused by
		// a condition fragment, is reported with the variant, the conditions and the limit, and
		// surfaces only as the fixed portal message.
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryCustomers(con,variant, conditions, maxResults);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString()
					+ "\nvariante=" + variant
					+ "\nbedingungen=" + conditions
					+ "\nmaxres=" + maxResults);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später"
					+ " oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	
	
	

	/**
	 * @param con
	 * @param variant
	 * @param conditions
	 * @param maxResults
	 * @return
	 * @throws SQLException
	 */
	private static List queryCustomers(Connection con, int variant,
			List conditions, int maxResults) throws SQLException {
		// The statement is assembled as select list, table, where, order by, limit. Each fragment
		// brings its own keyword and spacing, and an empty fragment simply drops out, so a search
		// with no conditions, sort columns or limit is just a plain select.
		List result = new ArrayList();
		List columns = buildColumns(variant);
		String sql = "select "
				+ joinColumns(columns)
				+ " from "
				+ AppState.getInstance().getTablePrefix() + "kunde" + " "
				+ buildWhere(conditions) + buildOrder(variant)
				+ buildLimit(maxResults);
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			CustomerRecord cust = new CustomerRecord();
			Iterator it = columns.iterator();
			while (it.hasNext()) {
				String col = (String) it.next();
				// The mapper receives each id exactly as buildColumns produced it, so the
				// timestamp and number columns arrive as -6, -7 or -5 rather than as createdt,
				// updatedt or objnummer; only the select list uses the SQL names.
				CustomerRowMapper.bindColumn(cust, col, rs);
			}
			result.add(cust);
		}
		} finally {
			// Closing the Statement also closes its ResultSet, as JDBC specifies.
			st.close();
		}
		// Empty, never null, when no row matches; when a limit is set it can hold maxResults+1
		// records because of buildLimit.
		return result;
	}

	/**
	 * @param variant
	 * @return
	 */
	private static List buildColumns(int variant) {
		// Example: model columns -1, -2 and -5 give [objid, -6, -5], because -1 and -2 both become
		// -6 and the contains check keeps only the first.
		List columns = new ArrayList();
		columns.addAll(keyColumns);
		List modelCols = TableDispatcher
				.getColumns("kunde", variant);
		Iterator it = modelCols.iterator();
		while (it.hasNext()) {
			ColumnSpec col = (ColumnSpec) it.next();
			String id = col.getId();
			// -1/-2 and -3/-4 are folded into one id per timestamp here; the translation to SQL
			// column names happens only later, in joinColumns.
			if (id.equals("-1") || id.equals("-2")) {
				id = "-6";
			} else if (id.equals("-3") || id.equals("-4")) {
				id = "-7";
			}
			if(!columns.contains(id)) { // sonst doppelte spalte
				columns.add(id);
			}
		}
		return columns;
	}

	/**
	 * @param columns
	 * @return
	 */
	private static String joinColumns(List columns) {
		// Ids other than -5, -6 and -7 are copied into the select list unchanged, so they must
		// already be column names of the table; for example [objid, -6, -5] gives
		// objid,createdt,objnummer.
		String sql = "";
		Iterator it = columns.iterator();
		while (it.hasNext()) {
			String col = (String) it.next();
			// The comma is written before every column except the first, so no separator is left
			// at the end.
			if (!sql.isEmpty()) {
				sql += ",";
			}
			if (col.equals("-6")) {
				col = "createdt";
			} else if (col.equals("-7")) {
				col = "updatedt";
			} else if (col.equals("-5")) {
				col = "objnummer";
			}
			sql += col;
		}
		return sql;
	}

	/**
	 * @param conditions
	 * @return
	 */
	private static String buildWhere(List conditions) {
		// A null or empty list gives no where clause, so every row qualifies. Otherwise each entry
		// is a complete SQL condition joined with and; for example [kateg='A', name1 like 'M%']
		// gives where kateg='A' and name1 like 'M%'.
		if (conditions == null || conditions.isEmpty()) {
			return "";
		}
		String where = null;
		Iterator it = conditions.iterator();
		while (it.hasNext()) {
			String cond = (String) it.next();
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
	 * @param maxResults
	 * @return
	 */
	private static String buildLimit(int maxResults) {
		// Zero or a negative value means no limit. Otherwise one row more than asked is requested;
		// for example 50 gives limit 51.
		if (maxResults <= 0) {
			return "";
		}
		return " limit " + (maxResults + 1);
	}

	
	
	

	/**
	 * Legt das Objekt in der Datenbank neu an.
	 * 
	 * @param obj
	 *            Objekt
	 * @return die neue objid
	 * @throws AppException
	 *             bei Misserfolg wird eine Exception geworfen.
	 */
	public static int save(DataRow obj) throws AppException {
		// The generated objid is written into the record with setIndex and also returned; update,
		// delete and refresh later locate the row by that index. If the insert fails, the record's
		// index is left as it was.
		Database db = Database.getInstance();
		int result;
		try {
			Connection con = db.getConnection();
			CustomerRecord cust = (CustomerRecord) obj;
			result = insertRow(con, cust);
			cust.setIndex(result);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return result;
	}

	/**
	 * @param con
	 * @param cust
	 */
	private static int insertRow(Connection con, CustomerRecord cust)  {
		try {
			int result = 0;
			// objid is left out of the column list so the database assigns it, and
			// RETURN_GENERATED_KEYS makes that value readable after executeUpdate.
			PreparedStatement st = con
					.prepareStatement(
							"insert into "+ AppState.getInstance().getTablePrefix() + "kunde"
							+ "(createdt,updatedt,objnummer,kateg,anrede,name1,name2,name3,firmenname,firmenform,adr_1,adr_2,adr_3,adr_4,adr_5,adr_6,adr_7,abw_1,abw_2,abw_3,abw_4,abw_5,abw_6,abw_7,tel1,tel2,mail1,mail2,www1,www2,bank_1,bank_2,bank_3,bank_4,bank_5,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar,ustid)"
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							Statement.RETURN_GENERATED_KEYS);
			try {

			// Parameters 1 to 40 follow the column list above in order, and updateRow binds the
			// same order, so a new column has to be added at the same position in the SQL and the
			// setters of both methods.
			st.setTimestamp(1, cust.getCreateDate());
			st.setTimestamp(2, cust.getUpdateDate());
			st.setString(3, cust.getObjectNumber());
			st.setString(4, cust.getCategory());
			st.setString(5, cust.getSalutation());
			st.setString(6, cust.getName1());
			st.setString(7, cust.getName2());
			st.setString(8, cust.getName3());
			st.setString(9, cust.getCompanyName());
			st.setString(10, cust.getCompanyForm());
			st.setString(11, cust.getAddress1());
			st.setString(12, cust.getAddress2());
			st.setString(13, cust.getAddress3());
			st.setString(14, cust.getAddress4());
			st.setString(15, cust.getAddress5());
			st.setString(16, cust.getAddress6());
			st.setString(17, cust.getAddress7());
			st.setString(18, cust.getAltAddress1());
			st.setString(19, cust.getAltAddress2());
			st.setString(20, cust.getAltAddress3());
			st.setString(21, cust.getAltAddress4());
			st.setString(22, cust.getAltAddress5());
			st.setString(23, cust.getAltAddress6());
			st.setString(24, cust.getAltAddress7());
			st.setString(25, cust.getPhone1());
			st.setString(26, cust.getPhone2());
			st.setString(27, cust.getMail1());
			st.setString(28, cust.getMail2());
			st.setString(29, cust.getWeb1());
			st.setString(30, cust.getWeb2());
			st.setString(31, cust.getBank1());
			st.setString(32, cust.getBank2());
			st.setString(33, cust.getBank3());
			st.setString(34, cust.getBank4());
			st.setString(35, cust.getBank5());
			st.setString(36, cust.getExtraField1());
			st.setString(37, cust.getExtraField2());
			st.setString(38, cust.getExtraField3());
			st.setString(39, cust.getComment());
			st.setString(40, cust.getVatId());
			
			st.executeUpdate();
			ResultSet rs = st.getGeneratedKeys();
			// A missing generated key leaves result at 0, which is then raised as an error just
			// like an explicit key of 0.
			if (rs.next()) {
				result = rs.getInt(1);
			}
			if (result == 0) {
				throw new Exception("insert into kunde: objid ist 0.");
			}
			return result;
			} finally {
				// The statement is closed before any exception, including the zero-key one, leaves
				// the method.
				st.close();
			}
		} catch (Throwable ex) {
			// rethrow passes any Throwable on unchanged, so insertRow needs no throws clause;
			// SQLExceptions and the zero-key Exception still reach save's catch of Exception.
			throw rethrow(ex);
		}
	}

	/**
	 * Speichert ein bereits in der Datenbank exisitierndes Objekt.
	 * 
	 * @param obj
	 *            Objekt
	 * @throws AppException
	 *             bei Misserfolg wird eine Exception geworfen.
	 */
	public static void update(DataRow obj) throws AppException {
		// Needs a record whose index is a stored objid, as set by save or findById, and overwrites
		// all 40 data columns of that row with the record's values.
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CustomerRecord cust = (CustomerRecord) obj;
			updateRow(con, cust);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + obj);
			throw new AppException(
					Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * @param con
	 * @param cust
	 * @throws SQLException
	 */
	private static void updateRow(Connection con, CustomerRecord cust)
			throws SQLException {
		// The set list matches the column order of insertRow, so parameters 1 to 40 mean the same
		// in both methods; objid is bound last, as parameter 41.
		PreparedStatement st = con
				.prepareStatement("update "
						+ AppState.getInstance().getTablePrefix() + "kunde"
						+ " set createdt=?,updatedt=?,objnummer=?,kateg=?,anrede=?,name1=?,name2=?,name3=?,firmenname=?,firmenform=?,adr_1=?,adr_2=?,adr_3=?,adr_4=?,adr_5=?,adr_6=?,adr_7=?,abw_1=?,abw_2=?,abw_3=?,abw_4=?,abw_5=?,abw_6=?,abw_7=?,tel1=?,tel2=?,mail1=?,mail2=?,www1=?,www2=?,bank_1=?,bank_2=?,bank_3=?,bank_4=?,bank_5=?,zusatzfeld_1=?,zusatzfeld_2=?,zusatzfeld_3=?,kommentar=?,ustid=?"
						+ " where objid=?");
		try {
		st.setTimestamp(1, cust.getCreateDate());
		st.setTimestamp(2, cust.getUpdateDate());
		st.setString(3, cust.getObjectNumber());
		st.setString(4, cust.getCategory());
		st.setString(5, cust.getSalutation());
		st.setString(6, cust.getName1());
		st.setString(7, cust.getName2());
		st.setString(8, cust.getName3());
		st.setString(9, cust.getCompanyName());
		st.setString(10, cust.getCompanyForm());
		st.setString(11, cust.getAddress1());
		st.setString(12, cust.getAddress2());
		st.setString(13, cust.getAddress3());
		st.setString(14, cust.getAddress4());
		st.setString(15, cust.getAddress5());
		st.setString(16, cust.getAddress6());
		st.setString(17, cust.getAddress7());
		st.setString(18, cust.getAltAddress1());
		st.setString(19, cust.getAltAddress2());
		st.setString(20, cust.getAltAddress3());
		st.setString(21, cust.getAltAddress4());
		st.setString(22, cust.getAltAddress5());
		st.setString(23, cust.getAltAddress6());
		st.setString(24, cust.getAltAddress7());
		st.setString(25, cust.getPhone1());
		st.setString(26, cust.getPhone2());
		st.setString(27, cust.getMail1());
		st.setString(28, cust.getMail2());
		st.setString(29, cust.getWeb1());
		st.setString(30, cust.getWeb2());
		st.setString(31, cust.getBank1());
		st.setString(32, cust.getBank2());
		st.setString(33, cust.getBank3());
		st.setString(34, cust.getBank4());
		st.setString(35, cust.getBank5());
		st.setString(36, cust.getExtraField1());
		st.setString(37, cust.getExtraField2());
		st.setString(38, cust.getExtraField3());
		st.setString(39, cust.getComment());
		st.setString(40, cust.getVatId());
		
		// where:
		st.setInt(41, cust.getIndex());
		st.executeUpdate();
		} finally {
			st.close();
		}
	}

	
	
	/**
	 * Loescht das Objekt in der Datenbank.
	 * 
	 * @param obj
	 *            Objekt
	 * @throws AppException
	 *             bei Misserfolg wird eine Exception geworfen.
	 */
	public static void delete(DataRow obj) throws AppException {
		// Deletes by the record's index alone; the record object is not changed, so afterwards its
		// index still holds the deleted objid.
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CustomerRecord cust = (CustomerRecord) obj;
			deleteRow(con, cust);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + obj);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * @param con
	 * @param cust
	 * @throws SQLException
	 */
	private static void deleteRow(Connection con, CustomerRecord cust)
			throws SQLException {
		PreparedStatement st = con.prepareStatement("delete from "
				+ AppState.getInstance().getTablePrefix() + "kunde"
				+ " where objid=?"
				);
		try {
		st.setInt(1, cust.getIndex());
		st.executeUpdate();
		} finally {
			st.close();
		}
	}
	
	
	
	
	/**
	 * Aktualisiert die Daten des Objekts von der Datenbank, um inzwischen
	 * vorgenommene Aenderungen zu ueber schreiben.
	 * 
	 * @param obj
	 *            Objekt
	 * @throws AppException
	 *             bei Misserfolg wird eine Exception geworfen.
	 */
	public static void refresh(DataRow obj) throws AppException {
		// The first catch passes the helper's AppException, such as the not-found case, straight
		// to the caller without printing or reporting it. Every other exception gets the generic
		// portal message.
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			CustomerRecord cust = (CustomerRecord) obj;
			refreshRow(con, cust);
		} catch (AppException ex) {
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nobj=" + obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später"
					+ " oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * @param con
	 * @param cust
	 * @throws SQLException
	 */
	private static void refreshRow(Connection con, CustomerRecord cust)
			throws SQLException, AppException {
		// The objid is appended as an int from getIndex. A matching row overwrites every data
		// field of the existing record, so unsaved changes to it are lost, while the index itself
		// is kept.
		String sql = "select objid,createdt,updatedt,objnummer,kateg,anrede,name1,name2,name3,firmenname,firmenform,adr_1,adr_2,adr_3,adr_4,adr_5,adr_6,adr_7,abw_1,abw_2,abw_3,abw_4,abw_5,abw_6,abw_7,tel1,tel2,mail1,mail2,www1,www2,bank_1,bank_2,bank_3,bank_4,bank_5,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar,ustid from "
				+ AppState.getInstance().getTablePrefix() + "kunde"
				+ " "
				+ " where objid = " + cust.getIndex();
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		// found becomes true for any returned row, but fields are copied only when that row's
		// objid equals the record's index; an empty result raises AppException.
		boolean found = false;
		while (rs.next()) {
			found = true;
			int objid = rs.getInt("objid");
			if (objid == cust.getIndex()) {
				cust.setCreateDate(rs.getTimestamp("createdt"));
				cust.setUpdateDate(rs.getTimestamp("updatedt"));
				cust.setObjectNumber(rs.getString("objnummer"));
				cust.setCategory(rs.getString("kateg"));
				cust.setSalutation(rs.getString("anrede"));
				cust.setName1(rs.getString("name1"));
				cust.setName2(rs.getString("name2"));
				cust.setName3(rs.getString("name3"));
				cust.setCompanyName(rs.getString("firmenname"));
				cust.setCompanyForm(rs.getString("firmenform"));
				cust.setAddress1(rs.getString("adr_1"));
				cust.setAddress2(rs.getString("adr_2"));
				cust.setAddress3(rs.getString("adr_3"));
				cust.setAddress4(rs.getString("adr_4"));
				cust.setAddress5(rs.getString("adr_5"));
				cust.setAddress6(rs.getString("adr_6"));
				cust.setAddress7(rs.getString("adr_7"));
				cust.setAltAddress1(rs.getString("abw_1"));
				cust.setAltAddress2(rs.getString("abw_2"));
				cust.setAltAddress3(rs.getString("abw_3"));
				cust.setAltAddress4(rs.getString("abw_4"));
				cust.setAltAddress5(rs.getString("abw_5"));
				cust.setAltAddress6(rs.getString("abw_6"));
				cust.setAltAddress7(rs.getString("abw_7"));
				cust.setPhone1(rs.getString("tel1"));
				cust.setPhone2(rs.getString("tel2"));
				cust.setMail1(rs.getString("mail1"));
				cust.setMail2(rs.getString("mail2"));
				cust.setWeb1(rs.getString("www1"));
				cust.setWeb2(rs.getString("www2"));
				cust.setBank1(rs.getString("bank_1"));
				cust.setBank2(rs.getString("bank_2"));
				cust.setBank3(rs.getString("bank_3"));
				cust.setBank4(rs.getString("bank_4"));
				cust.setBank5(rs.getString("bank_5"));
				cust.setExtraField1(rs.getString("zusatzfeld_1"));
				cust.setExtraField2(rs.getString("zusatzfeld_2"));
				cust.setExtraField3(rs.getString("zusatzfeld_3"));
				cust.setComment(rs.getString("kommentar"));
				cust.setVatId(rs.getString("ustid"));
			}
		}
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			st.close();
		}
	}

	
	
	/**
	 * @param id
	 * @return
	 * @throws AppException
	 */
	public static CustomerRecord findById(int id) throws AppException {
		// An id with no row yields null rather than an exception, since queryById returns null in
		// that case and nothing here checks it.
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return queryById(con, id);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(
					ex.toString() + "\nid=" + id);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später"
					+ " oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * @param con
	 * @param id
	 * @throws SQLException
	 */
	private static CustomerRecord queryById(Connection con,
			int id) throws SQLException {
		String sql = "select objid,createdt,updatedt,objnummer,kateg,anrede,name1,name2,name3,firmenname,firmenform,adr_1,adr_2,adr_3,adr_4,adr_5,adr_6,adr_7,abw_1,abw_2,abw_3,abw_4,abw_5,abw_6,abw_7,tel1,tel2,mail1,mail2,www1,www2,bank_1,bank_2,bank_3,bank_4,bank_5,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3,kommentar,ustid from "
				+ AppState.getInstance().getTablePrefix() + "kunde"
				+ " "
				+ " where objid = " + id;
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		// cust stays null for an empty result; if several rows came back, each replaces the
		// previous record and the last one is returned.
		CustomerRecord cust = null;
		while (rs.next()) {
			cust = new CustomerRecord();
			// The index comes from the id argument, not from the objid column, which is selected
			// but not read here.
			cust.setIndex(id);
			cust.setCreateDate(rs.getTimestamp("createdt"));
			cust.setUpdateDate(rs.getTimestamp("updatedt"));
			cust.setObjectNumber(rs.getString("objnummer"));
			cust.setCategory(rs.getString("kateg"));
			cust.setSalutation(rs.getString("anrede"));
			cust.setName1(rs.getString("name1"));
			cust.setName2(rs.getString("name2"));
			cust.setName3(rs.getString("name3"));
			cust.setCompanyName(rs.getString("firmenname"));
			cust.setCompanyForm(rs.getString("firmenform"));
			cust.setAddress1(rs.getString("adr_1"));
			cust.setAddress2(rs.getString("adr_2"));
			cust.setAddress3(rs.getString("adr_3"));
			cust.setAddress4(rs.getString("adr_4"));
			cust.setAddress5(rs.getString("adr_5"));
			cust.setAddress6(rs.getString("adr_6"));
			cust.setAddress7(rs.getString("adr_7"));
			cust.setAltAddress1(rs.getString("abw_1"));
			cust.setAltAddress2(rs.getString("abw_2"));
			cust.setAltAddress3(rs.getString("abw_3"));
			cust.setAltAddress4(rs.getString("abw_4"));
			cust.setAltAddress5(rs.getString("abw_5"));
			cust.setAltAddress6(rs.getString("abw_6"));
			cust.setAltAddress7(rs.getString("abw_7"));
			cust.setPhone1(rs.getString("tel1"));
			cust.setPhone2(rs.getString("tel2"));
			cust.setMail1(rs.getString("mail1"));
			cust.setMail2(rs.getString("mail2"));
			cust.setWeb1(rs.getString("www1"));
			cust.setWeb2(rs.getString("www2"));
			cust.setBank1(rs.getString("bank_1"));
			cust.setBank2(rs.getString("bank_2"));
			cust.setBank3(rs.getString("bank_3"));
			cust.setBank4(rs.getString("bank_4"));
			cust.setBank5(rs.getString("bank_5"));
			cust.setExtraField1(rs.getString("zusatzfeld_1"));
			cust.setExtraField2(rs.getString("zusatzfeld_2"));
			cust.setExtraField3(rs.getString("zusatzfeld_3"));
			cust.setComment(rs.getString("kommentar"));
			cust.setVatId(rs.getString("ustid"));
		}
		return cust;
		} finally {
			st.close();
		}
	}
	
	
	
	
	
	/**
	 * @param variant
	 * @return
	 */
	private static String buildOrder(int variant) {
		// Example: ascending with sort columns -1 and -5 builds createdt ASC,length(objnummer)
		// ASC,objnummer in the loop, and the return adds the final ASC.
		String order = null;
		String sep = TableDispatcher.isSortAscending("kunde", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List modelCols = TableDispatcher
				.getSortColumns("kunde", variant);
		Iterator it = modelCols.iterator();
		while (it.hasNext()) {
			ColumnSpec col = (ColumnSpec) it.next();
			String id = col.getId();
			if (id.equals("-1") || id.equals("-2")) {
				id = "createdt";
			} else if (id.equals("-3") || id.equals("-4")) {
				id = "updatedt";
			} else if (id.equals("-5")) {
				// Sorting on length first puts shorter object numbers before longer ones, so for
				// instance 9 comes before 10; objnummer then orders entries of equal length.
				id = "length(objnummer)" + sep + "objnummer";
			}
			if (order == null) {
				order = id;
			} else {
				order += sep + id;
			}
		}
		if (order == null) {
			return "";
		}
		String dir;
		// The direction is written once more here because the loop puts it only after columns that
		// have a successor. A variant with no sort columns has already returned an empty string,
		// so no order by clause is added.
		if (TableDispatcher.isSortAscending("kunde", variant)) {
			dir = "ASC";
		} else {
			dir = "DESC";
		}
		return " order by " + order + " " + dir;
	}

	/**
	 * Reicht die Ausnahme unveraendert und ungeprueft weiter.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and is erased at runtime, so the original throwable is thrown
		// as it is. The RuntimeException return type only lets callers write throw rethrow(ex);
		// the method never returns normally.
		throw (T) thrown;
	}
	
}
