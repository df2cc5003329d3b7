/*
 * Reads and writes rows of the prefixed benutzer table as UserRecord objects. Searches take their
 * extra columns and sort order for a variant from TableDispatcher, while insert, update, delete,
 * refresh and lookup by id each handle a single row. Every public database method takes its
 * connection from the Database singleton and hands it to a private query method. Failures are
 * reported through AppState and rethrown as AppException, and db.cleanup runs in finally. A static
 * list of all users, ordered by display name, is loaded lazily; search, save, update and delete
 * reset it so the next read reloads it.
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
import obviza.db.mapping.UserColumnMapper;
import obviza.dictionary.UserRecord;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class UserDao {

	/**
	 * Every column of the user table, objid first, with the rest in the same order that the insert
	 * and update statements list them.
	 */
	private final static List allColumns = Arrays.asList(new String[] { "objid",
			"createdt", "updatedt", "objnummer", "vertragid", "loginname",
			"loginpasw", "aktiv", "anzeigename", "admin", "anrede", "name1", "name2", "name3", "email", "tel", "bes", "loginid",
			"ben_gruppe", "rolle_1", "rolle_2", "rolle_3", "rolle_4",
			"rolle_5", "rolle_6", "rolle_7", "rolle_8", "rolle_9",
			"rolle_10", "rolle_11", "rolle_12", "rolle_13", "rolle_14",
			"rolle_15", "rolle_16", "rolle_17", "rolle_18", "rolle_19",
			"rolle_20" });

	/**
	 * Columns each search selects whatever the variant. buildSelectColumns copies this list and
	 * appends the variant's columns after these.
	 */
	private final static List baseColumns = Arrays.asList(new String[] {
			"objid", "aktiv", "admin", "rolle_1", "rolle_2", "rolle_3",
			"rolle_4", "rolle_5", "rolle_6", "rolle_7", "rolle_8", "rolle_9",
			"rolle_10", "rolle_11", "rolle_12", "rolle_13", "rolle_14",
			"rolle_15", "rolle_16", "rolle_17", "rolle_18", "rolle_19",
			"rolle_20" });

	/**
	 * Conditions are SQL fragments joined with and. A maxRes above zero caps the rows returned at
	 * maxRes+1, and zero or below returns every match.
	 */
	public static List search(int variante, List bedingungen, int maxRes) throws AppException {

		// The cached full list is dropped first, so a later getAll or findByDisplayName reloads
		// from the database.
		UserDao.clearCache();

		Database db = Database.getInstance();

		try {
			return querySearch(db.getConnection(), variante, bedingungen,
					maxRes);

		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the exception text and all three arguments, so the failing query
			// can be reproduced. The caller sees only the generic unavailability message.
			AppState.getInstance()
					.reportTcpError(
							e.toString() + "\n" + "variante=" + variante + "\n" + "bedingungen="
									+ bedingungen + "\n" + "maxres=" + maxRes);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			// cleanup runs on success and on failure, after the private method has finished with
			// the connection. The other public database methods follow the same pattern.
			db.cleanup();
		}
	}

	/**
	 * Builds the select from columns, where, order by and limit, and any of the last three may be
	 * empty. With no conditions, no sort columns and maxRes 0, the statement is just the column
	 * list from the prefixed table followed by a space.
	 */
	private static List querySearch(Connection connection, int variant, List conditions,
			int maxRes) throws SQLException {
		List users = new ArrayList();

		List columns = buildSelectColumns(variant);
		String sql = "select "
				+ joinColumns(columns) + " from "
				+ AppState.getInstance().getTablePrefix() + "benutzer" + " "
				+ buildWhereClause(conditions) + buildOrderBy(variant)
				+ buildLimitClause(maxRes);
		// The statement is closed in finally, which under JDBC also closes its open result set.
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);

		while (resultSet.next()) {
			UserRecord userRecord = new UserRecord();
			// Each row is read through the same list used for the select, so only base and variant
			// columns are set on a record. Names are passed as they stand, so markers such as -6
			// or -5 reach UserColumnMapper unchanged.
			for (Iterator i = columns.iterator(); i.hasNext();) {
				String columnName = (String) i.next();
				UserColumnMapper.readColumn(userRecord, columnName, resultSet);
			}
			users.add(userRecord);
		}
		} finally {
			statement.close();
		}

		return users;
	}

	// "-1"/"-2" stand for the creation date, "-3"/"-4" for the modification date
	private static List buildSelectColumns(int variant) {
		// Works on a copy so that the shared baseColumns list is not changed by the appends below.
		List columns = new ArrayList(baseColumns);
		List dictRows = TableDispatcher.getColumns("benutzer",
				variant);
		for (Iterator i = dictRows.iterator(); i.hasNext();) {
			ColumnSpec spec = (ColumnSpec) i.next();
			String column = spec.getColumnName();
			// Both creation-date codes collapse to -6 and both modification-date codes to -7, so
			// createdt is selected once even when a variant lists both codes. For example, [-1,
			// name1, -2] appends -6 and name1, and the second -6 is skipped.
			if (column.equals("-1")
					|| column.equals("-2")) {
				column = "-6";
			} else if (column
					.equals("-3")
					|| column
							.equals("-4")) {
				column = "-7";
			}
			// Skips names already present, including base columns such as aktiv, so the select
			// list has no duplicates. Code -5 is kept as it is here and only turned into objnummer
			// by joinColumns.
			if (!columns.contains(column)) {
				columns.add(column);
			}
		}
		return columns;
	}

	/**
	 * Joins names with commas and replaces the markers with real columns: -6 becomes createdt, -7
	 * updatedt and -5 objnummer. For example, [objid, aktiv, -6, -5] gives
	 * objid,aktiv,createdt,objnummer.
	 */
	private static String joinColumns(List columns) {
		String columnString = "";
		for (Iterator i = columns.iterator(); i.hasNext();) {
			String column = (String) i.next();
			// A comma goes before each name except the first. The first is detected because the
			// result is still empty.
			if (!columnString.isEmpty()) {
				columnString = columnString + ",";
			}
			if (column.equals("-6")) {
				column = "createdt";
			} else if (column
					.equals("-7")) {
				column = "updatedt";
			} else if (column
					.equals("-5")) {
				column = "objnummer";
			}
			columnString = columnString + column;
		}
		return columnString;
	}

	/**
	 * Joins the fragments behind one where keyword, and a null or empty list gives an empty
	 * string, so the select is unfiltered. For example, [a=1, b=2] gives where a=1 and b=2.
	 * Fragments are inserted as given, with no added parentheses. No leading space is needed
	 * because querySearch already puts one after the table name.
	 */
	private static String buildWhereClause(List bedingungen) {
		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}

		String whereClause = null;
		for (Iterator i = bedingungen.iterator(); i.hasNext();) {
			String clause = (String) i.next();

			if (whereClause == null) {
				whereClause = clause;
			} else {
				whereClause = whereClause + " and " + clause;
			}
		}

		if (whereClause != null) {
			whereClause = "where " + whereClause;
		}

		return whereClause;

	}

	/**
	 * Zero or below means no limit. Otherwise one extra row is requested, for example maxRes 50
	 * gives limit 51, so the result can show whether more than maxRes rows matched. At
	 * Integer.MAX_VALUE the increment overflows to a negative limit.
	 */
	private static String buildLimitClause(int maxRes) {
		if (maxRes <= 0) {
			return "";
		} else {
			maxRes++; // fetch one row beyond maxRes
			// The leading space keeps the clause apart from the order by before it, or from the
			// table name when there is no order by.
			return " limit " + maxRes;
		}
	}

	/**
	 * obj must be a UserRecord. Any other type fails the cast, and that failure is reported and
	 * wrapped like a database error. Returns the key the database generated.
	 */
	public static int save(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		int id = 0;
		try {
			Connection connection = db.getConnection();
			UserRecord benutzer = (UserRecord) obj;

			id = UserDao.insert(connection, benutzer);

			// objid beschreiben
			benutzer.setObjid(id);
			// Clearing the cache after a successful insert makes the next getAll include the new
			// user.
			UserDao.clearCache();

		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj="
					+ obj);
			throw new AppException(Messages
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return id;
	}

	/**
	 * Binds 38 parameters in the order of the column list. objid is left out, so the database
	 * assigns it and returns it through the generated keys.
	 */
	private static int insert(Connection connection, UserRecord benutzer) {

		try {
			PreparedStatement statement = connection.prepareStatement("insert into "
					+ AppState.getInstance().getTablePrefix()
					+ "benutzer"
					+ "(createdt,updatedt,objnummer,vertragid,loginname,loginpasw,aktiv,anzeigename,admin,anrede,name1,name2,name3,email,tel,bes,loginid,ben_gruppe,rolle_1,rolle_2"
					+ ",rolle_3,rolle_4,rolle_5,rolle_6,rolle_7,rolle_8,rolle_9,rolle_10,rolle_11,rolle_12,rolle_13,rolle_14,rolle_15,rolle_16,rolle_17,rolle_18,rolle_19,rolle_20) values "
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
			try {

			statement.setTimestamp(1, benutzer.getCreatedt());
			statement.setTimestamp(2, benutzer.getUpdatedt());
			statement.setString(3, benutzer.getObjnummer());
			statement.setInt(4, benutzer.getVertragid());
			statement.setString(5, benutzer.getLoginname());
			statement.setString(6, benutzer.getLoginpasw());
			statement.setBoolean(7, benutzer.isAktiv());
			statement.setString(8, benutzer.getAnzeigename());
			statement.setBoolean(9, benutzer.isAdmin());
			statement.setString(10, benutzer.getAnrede());
			statement.setString(11, benutzer.getName1());
			statement.setString(12, benutzer.getName2());
			statement.setString(13, benutzer.getName3());
			statement.setString(14, benutzer.getEmail());
			statement.setString(15, benutzer.getTel());
			statement.setString(16, benutzer.getBes());
			statement.setInt(17, benutzer.getLoginid());
			statement.setString(18, benutzer.getBenGruppe());
			statement.setString(19, benutzer.getRolle1());
			statement.setString(20, benutzer.getRolle2());
			statement.setString(21, benutzer.getRolle3());
			statement.setString(22, benutzer.getRolle4());
			statement.setString(23, benutzer.getRolle5());
			statement.setString(24, benutzer.getRolle6());
			statement.setString(25, benutzer.getRolle7());
			statement.setString(26, benutzer.getRolle8());
			statement.setString(27, benutzer.getRolle9());
			statement.setString(28, benutzer.getRolle10());
			statement.setString(29, benutzer.getRolle11());
			statement.setString(30, benutzer.getRolle12());
			statement.setString(31, benutzer.getRolle13());
			statement.setString(32, benutzer.getRolle14());
			statement.setString(33, benutzer.getRolle15());
			statement.setString(34, benutzer.getRolle16());
			statement.setString(35, benutzer.getRolle17());
			statement.setString(36, benutzer.getRolle18());
			statement.setString(37, benutzer.getRolle19());
			statement.setString(38, benutzer.getRolle20());

			statement.executeUpdate();

			// The first column of the first generated-key row is taken as the new objid.
			ResultSet resultSet = statement.getGeneratedKeys();

			int id = 0;

			if (resultSet.next()) {
				id = resultSet.getInt(1);
			}

			// A missing key row leaves id at 0, which is treated as failure. The exception is
			// raised inside the inner try, so the statement is still closed.
			if (id == 0) {
				throw new Exception("insert into " + "benutzer:" + " objid ist 0.");
			}

			return id;

			} finally {
				statement.close();
			}
		} catch (Throwable e) {
			// Each throwable leaves through rethrow unchanged, which lets this method declare no
			// checked exceptions. save then catches it if it is an Exception.
			throw UserDao.rethrow(e);
		}
	}

	/**
	 * Overwrites every stored column of the row with the record's objid and clears the cache. The
	 * affected-row count is not read, so an objid with no row completes without error.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			UserDao.executeUpdate(db.getConnection(), (UserRecord) obj);
			UserDao.clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj="
					+ obj);
			throw new AppException(Messages
					.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Parameters 1 to 38 follow the insert's order, and 39 is the objid in the where clause. objid
	 * itself is never rewritten, but createdt is written from the record like every other field.
	 */
	private static void executeUpdate(Connection connection, UserRecord benutzer)
			throws SQLException {

		PreparedStatement statement = connection.prepareStatement("update "
				+ AppState.getInstance().getTablePrefix() + "benutzer" + " set createdt=?,updatedt=?,"
				+ "objnummer=?,vertragid=?,loginname=?,"
				+ "loginpasw=?,aktiv=?,anzeigename=?,admin=?,anrede=?,name1=?,"
				+ "name2=?,name3=?,email=?,tel=?,bes=?,loginid=?,ben_gruppe=?,"
				+ "rolle_1=?,rolle_2=?,rolle_3=?,rolle_4=?,rolle_5=?,rolle_6=?,rolle_7=?,rolle_8=?,"
				+ "rolle_9=?,rolle_10=?,rolle_11=?,rolle_12=?,"
				+ "rolle_13=?,rolle_14=?,rolle_15=?,rolle_16=?,rolle_17=?,rolle_18=?,rolle_19=?,"
				+ "rolle_20=? where objid=?");
		try {

		statement.setTimestamp(1, benutzer.getCreatedt());
		statement.setTimestamp(2, benutzer.getUpdatedt());

		statement.setString(3, benutzer.getObjnummer());
		statement.setInt(4, benutzer.getVertragid());
		statement.setString(5, benutzer.getLoginname());
		statement.setString(6, benutzer.getLoginpasw());
		statement.setBoolean(7, benutzer.isAktiv());
		statement.setString(8, benutzer.getAnzeigename());
		statement.setBoolean(9, benutzer.isAdmin());
		statement.setString(10, benutzer.getAnrede());
		statement.setString(11, benutzer.getName1());
		statement.setString(12, benutzer.getName2());
		statement.setString(13, benutzer.getName3());
		statement.setString(14, benutzer.getEmail());
		statement.setString(15, benutzer.getTel());
		statement.setString(16, benutzer.getBes());
		statement.setInt(17, benutzer.getLoginid());
		statement.setString(18, benutzer.getBenGruppe());
		statement.setString(19, benutzer.getRolle1());
		statement.setString(20, benutzer.getRolle2());
		statement.setString(21, benutzer.getRolle3());
		statement.setString(22, benutzer.getRolle4());
		statement.setString(23, benutzer.getRolle5());
		statement.setString(24, benutzer.getRolle6());
		statement.setString(25, benutzer.getRolle7());
		statement.setString(26, benutzer.getRolle8());
		statement.setString(27, benutzer.getRolle9());
		statement.setString(28, benutzer.getRolle10());
		statement.setString(29, benutzer.getRolle11());
		statement.setString(30, benutzer.getRolle12());
		statement.setString(31, benutzer.getRolle13());
		statement.setString(32, benutzer.getRolle14());
		statement.setString(33, benutzer.getRolle15());
		statement.setString(34, benutzer.getRolle16());
		statement.setString(35, benutzer.getRolle17());
		statement.setString(36, benutzer.getRolle18());
		statement.setString(37, benutzer.getRolle19());
		statement.setString(38, benutzer.getRolle20());
		statement.setInt(39, benutzer.getObjid());

		statement.executeUpdate();

		} finally {
			statement.close();
		}
	}

	/**
	 * Removes the row by objid and clears the cache. As with update, an objid with no matching row
	 * completes without error.
	 */
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			UserDao.executeDelete(db.getConnection(), (UserRecord) obj);
			UserDao.clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj="
					+ obj);
			throw new AppException(
					"Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void executeDelete(Connection connection, UserRecord benutzer)
			throws SQLException {

		PreparedStatement statement = connection.prepareStatement("delete from "
				+ AppState.getInstance().getTablePrefix() + "benutzer" + " where objid=?");
		try {
		statement.setInt(1, benutzer.getObjid());

		statement.executeUpdate();

		} finally {
			statement.close();
		}

	}

	/**
	 * Reloads the record's fields in place from its row.
	 */
	public static void refresh(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			UserDao.queryRefresh(db.getConnection(), (UserRecord) obj);

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "obj="
					+ obj);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * objid is an int, so putting it into the where clause yields a numeric literal. The record's
	 * own objid is not overwritten.
	 */
	private static void queryRefresh(Connection connection, UserRecord benutzer)
			throws SQLException, AppException {

		String sql = "select objid,createdt,updatedt,objnummer,vertragid,loginname,loginpasw,aktiv,anzeigename,admin,"
				+ "anrede,name1,name2,name3,email,tel,bes,loginid,ben_gruppe,rolle_1,rolle_2,rolle_3,rolle_4,rolle_5,rolle_6,"
				+ "rolle_7,rolle_8,rolle_9,rolle_10,rolle_11,rolle_12,rolle_13,rolle_14,rolle_15,rolle_16,rolle_17,rolle_18,"
				+ "rolle_19,rolle_20 from "
				+ AppState.getInstance().getTablePrefix() + "benutzer" + "  where objid = "
				+  benutzer.getObjid();

		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);

		boolean rowFound = false;

		while (resultSet.next()) {
			// Fields are copied only from a row whose objid equals the record's, but rowFound is
			// set for every row returned.
			if (resultSet.getInt("objid") == benutzer.getObjid()) {

				benutzer.setCreatedt(resultSet.getTimestamp("createdt"));
				benutzer.setUpdatedt(resultSet.getTimestamp("updatedt"));
				benutzer.setObjnummer(resultSet.getString("objnummer"));
				benutzer.setVertragid(resultSet.getInt("vertragid"));
				benutzer.setLoginname(resultSet.getString("loginname"));
				benutzer.setLoginpasw(resultSet.getString("loginpasw"));
				benutzer.setAktiv(resultSet.getBoolean("aktiv"));
				benutzer.setAnzeigename(resultSet.getString("anzeigename"));
				benutzer.setAdmin(resultSet.getBoolean("admin"));
				benutzer.setAnrede(resultSet.getString("anrede"));
				benutzer.setName1(resultSet.getString("name1"));
				benutzer.setName2(resultSet.getString("name2"));
				benutzer.setName3(resultSet.getString("name3"));
				benutzer.setEmail(resultSet.getString("email"));
				benutzer.setTel(resultSet.getString("tel"));
				benutzer.setBes(resultSet.getString("bes"));
				benutzer.setLoginid(resultSet.getInt("loginid"));
				benutzer.setBenGruppe(resultSet.getString("ben_gruppe"));
				benutzer.setRolle1(resultSet.getString("rolle_1"));
				benutzer.setRolle2(resultSet.getString("rolle_2"));
				benutzer.setRolle3(resultSet.getString("rolle_3"));
				benutzer.setRolle4(resultSet.getString("rolle_4"));
				benutzer.setRolle5(resultSet.getString("rolle_5"));
				benutzer.setRolle6(resultSet.getString("rolle_6"));
				benutzer.setRolle7(resultSet.getString("rolle_7"));
				benutzer.setRolle8(resultSet.getString("rolle_8"));
				benutzer.setRolle9(resultSet.getString("rolle_9"));
				benutzer.setRolle10(resultSet.getString("rolle_10"));
				benutzer.setRolle11(resultSet.getString("rolle_11"));
				benutzer.setRolle12(resultSet.getString("rolle_12"));
				benutzer.setRolle13(resultSet.getString("rolle_13"));
				benutzer.setRolle14(resultSet.getString("rolle_14"));
				benutzer.setRolle15(resultSet.getString("rolle_15"));
				benutzer.setRolle16(resultSet.getString("rolle_16"));
				benutzer.setRolle17(resultSet.getString("rolle_17"));
				benutzer.setRolle18(resultSet.getString("rolle_18"));
				benutzer.setRolle19(resultSet.getString("rolle_19"));
				benutzer.setRolle20(resultSet.getString("rolle_20"));
			}

			rowFound = true;
		}

		// An empty result raises Objekt existiert nicht, which refresh passes on as it is.
		if (!rowFound) {
			throw new AppException("Objekt existiert nicht.");
		}

		} finally {
			statement.close();
		}
	}

	/**
	 * Returns a new record for the id, or null when no row matches. Unlike refresh, a missing row
	 * is not an error here.
	 */
	public static UserRecord findById(int objid) throws AppException {
		Database db = Database.getInstance();
		try {
			return queryById(db.getConnection(), objid);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
					e.toString() + "\n" + "id=" + objid);
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static UserRecord queryById(Connection connection, int objid)
			throws SQLException {
		
		String sql = "select objid,createdt,updatedt,objnummer,vertragid"
				+ ",loginname,loginpasw,aktiv,anzeigename,admin"
				+ ",anrede,name1,name2,name3,email,tel,bes,loginid"
				+ ",ben_gruppe,rolle_1,rolle_2,rolle_3,rolle_4,rolle_5,rolle_6,"
				+ "rolle_7,rolle_8,rolle_9,rolle_10,rolle_11,rolle_12"
				+ ",rolle_13,rolle_14,rolle_15,rolle_16,rolle_17,rolle_18,"
				+ "rolle_19,rolle_20 from " + AppState.getInstance().getTablePrefix() + "benutzer"
				+ "  where objid = " + objid;

		Statement statement = connection.createStatement();
		UserRecord object = null;
		try {
		ResultSet resultSet = statement.executeQuery(sql);


		// objid is set from the argument rather than read from the column. If several rows were
		// returned, each would replace object and the last one would be returned.
		while (resultSet.next()) {
			object = new UserRecord();

			object.setObjid(objid);
			object.setCreatedt(resultSet.getTimestamp("createdt"));
			object.setUpdatedt(resultSet.getTimestamp("updatedt"));
			object.setObjnummer(resultSet.getString("objnummer"));
			object.setVertragid(resultSet.getInt("vertragid"));
			object.setLoginname(resultSet.getString("loginname"));
			object.setLoginpasw(resultSet.getString("loginpasw"));
			object.setAktiv(resultSet.getBoolean("aktiv"));
			object.setAnzeigename(resultSet.getString("anzeigename"));
			object.setAdmin(resultSet.getBoolean("admin"));
			object.setAnrede(resultSet.getString("anrede"));
			object.setName1(resultSet.getString("name1"));
			object.setName2(resultSet.getString("name2"));
			object.setName3(resultSet.getString("name3"));
			object.setEmail(resultSet.getString("email"));
			object.setTel(resultSet.getString("tel"));
			object.setBes(resultSet.getString("bes"));
			object.setLoginid(resultSet.getInt("loginid"));
			object.setBenGruppe(resultSet.getString("ben_gruppe"));
			object.setRolle1(resultSet.getString("rolle_1"));
			object.setRolle2(resultSet.getString("rolle_2"));
			object.setRolle3(resultSet.getString("rolle_3"));
			object.setRolle4(resultSet.getString("rolle_4"));
			object.setRolle5(resultSet.getString("rolle_5"));
			object.setRolle6(resultSet.getString("rolle_6"));
			object.setRolle7(resultSet.getString("rolle_7"));
			object.setRolle8(resultSet.getString("rolle_8"));
			object.setRolle9(resultSet.getString("rolle_9"));
			object.setRolle10(resultSet.getString("rolle_10"));
			object.setRolle11(resultSet.getString("rolle_11"));
			object.setRolle12(resultSet.getString("rolle_12"));
			object.setRolle13(resultSet.getString("rolle_13"));
			object.setRolle14(resultSet.getString("rolle_14"));
			object.setRolle15(resultSet.getString("rolle_15"));
			object.setRolle16(resultSet.getString("rolle_16"));
			object.setRolle17(resultSet.getString("rolle_17"));
			object.setRolle18(resultSet.getString("rolle_18"));
			object.setRolle19(resultSet.getString("rolle_19"));
			object.setRolle20(resultSet.getString("rolle_20"));
		}

		} finally {
			statement.close();
		}

		return object;

	}

	/**
	 * Turns the variant's sort columns into an order by clause, using one direction for all of
	 * them. The direction goes between columns through sep and is appended after the last. Code -5
	 * expands to length(objnummer) and then objnummer, so shorter numbers sort first, for example
	 * 9 before 10, where plain text order would put 10 first. Sorting ascending on [-5, name1]
	 * gives order by length(objnummer) ASC,objnummer ASC,name1 ASC.
	 */
	private static String buildOrderBy(int variant) {
		String orderBy = null;

		String sep = TableDispatcher.isSortAscending("benutzer", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List sortierungen = TableDispatcher.getSortColumns("benutzer",
				variant);

		for (Iterator i = sortierungen.iterator(); i.hasNext();) {
			ColumnSpec sort = (ColumnSpec) i.next();
			String column = sort.getColumnName();
			if (column.equals("-1")
					|| column.equals("-2")) {
				column = "createdt";
			} else if (column
					.equals("-3")
					|| column
							.equals("-4")) {
				column = "updatedt";
			} else if (column
					.equals("-5")) {
				column = "length(objnummer)" + sep + "objnummer";
			}
			if (orderBy == null) {
				orderBy = column;
			} else {
				orderBy = orderBy + sep + column;
			}
		}

		// No sort columns gives an empty string, which leaves the statement without an order by
		// and lets the limit follow the where clause directly.
		if (orderBy == null) {
			return "";
		}

		String direction = null;
		if (TableDispatcher.isSortAscending("benutzer",
				variant)) {
			direction = " ASC";
		} else {
			direction = " DESC";
		}

		return " order by " + orderBy + direction;
	}

	/**
	 * Adds each cached user's display name in display-name order, as sorted by queryAll. Items
	 * already in the combo box are kept. The first call after a cache reset reads from the
	 * database.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		List list = UserDao.getAll();

		for (Iterator i = list.iterator(); i.hasNext();) {
			UserRecord user = (UserRecord) i.next();
			combo.addItem(user.getAnzeigename());
		}

	}

	/**
	 * The shared list of all users, null until getAll loads it. search, save, update and delete
	 * set it back to null. getAll hands out this same list object, so every caller sees one
	 * instance.
	 */
	private static List cachedUsers = null;

	/**
	 * Loads the list on first use or after a reset, then returns the same instance until
	 * clearCache is called again. A failed load leaves the cache null, so the next call tries
	 * again.
	 */
	public static List getAll() throws AppException {
		if (cachedUsers == null) {
			cachedUsers = fetchAll();
		}

		return cachedUsers;
	}

	/**
	 * Only marks the list as stale. The next getAll does the reload.
	 */
	public static void clearCache() {
		cachedUsers = null;
	}

	/**
	 * The report contains only the exception text, because the query takes no arguments.
	 */
	private static List fetchAll() throws AppException {
		Database db = Database.getInstance();
		try {
			return queryAll(db.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException(
					"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Reads every user with all columns, sorted by anzeigename. That order is what fillComboBox
	 * and findByDisplayName see.
	 */
	private static List queryAll(Connection res) throws SQLException {
		List users = new ArrayList();

		String sql = "select objid,createdt,updatedt,objnummer,vertragid"
				+ ",loginname,loginpasw,aktiv,anzeigename,admin,anrede"
				+ ",name1,name2,name3,email,tel,bes,loginid"
				+ ",ben_gruppe,rolle_1,rolle_2,rolle_3,rolle_4,rolle_5"
				+ ",rolle_6,rolle_7,rolle_8,rolle_9,rolle_10,rolle_11"
				+ ",rolle_12,rolle_13,rolle_14,rolle_15,rolle_16,rolle_17"
				+ ",rolle_18,rolle_19,rolle_20 from "
				+ AppState.getInstance().getTablePrefix() + "benutzer" + "  order by anzeigename";

		Statement stmt = res.createStatement();
		try {
		ResultSet resultSet = stmt.executeQuery(sql);

		while (resultSet.next()) {

			UserRecord user = new UserRecord();

			user.setObjid(resultSet.getInt("objid"));
			user.setCreatedt(resultSet.getTimestamp("createdt"));
			user.setUpdatedt(resultSet.getTimestamp("updatedt"));
			user.setObjnummer(resultSet.getString("objnummer"));
			user.setVertragid(resultSet.getInt("vertragid"));
			user.setLoginname(resultSet.getString("loginname"));
			user.setLoginpasw(resultSet.getString("loginpasw"));
			user.setAktiv(resultSet.getBoolean("aktiv"));
			user.setAnzeigename(resultSet.getString("anzeigename"));
			user.setAdmin(resultSet.getBoolean("admin"));
			user.setAnrede(resultSet.getString("anrede"));
			user.setName1(resultSet.getString("name1"));
			user.setName2(resultSet.getString("name2"));
			user.setName3(resultSet.getString("name3"));
			user.setEmail(resultSet.getString("email"));
			user.setTel(resultSet.getString("tel"));
			user.setBes(resultSet.getString("bes"));
			user.setLoginid(resultSet.getInt("loginid"));
			user.setBenGruppe(resultSet.getString("ben_gruppe"));
			user.setRolle1(resultSet.getString("rolle_1"));
			user.setRolle2(resultSet.getString("rolle_2"));
			user.setRolle3(resultSet.getString("rolle_3"));
			user.setRolle4(resultSet.getString("rolle_4"));
			user.setRolle5(resultSet.getString("rolle_5"));
			user.setRolle6(resultSet.getString("rolle_6"));
			user.setRolle7(resultSet.getString("rolle_7"));
			user.setRolle8(resultSet.getString("rolle_8"));
			user.setRolle9(resultSet.getString("rolle_9"));
			user.setRolle10(resultSet.getString("rolle_10"));
			user.setRolle11(resultSet.getString("rolle_11"));
			user.setRolle12(resultSet.getString("rolle_12"));
			user.setRolle13(resultSet.getString("rolle_13"));
			user.setRolle14(resultSet.getString("rolle_14"));
			user.setRolle15(resultSet.getString("rolle_15"));
			user.setRolle16(resultSet.getString("rolle_16"));
			user.setRolle17(resultSet.getString("rolle_17"));
			user.setRolle18(resultSet.getString("rolle_18"));
			user.setRolle19(resultSet.getString("rolle_19"));
			user.setRolle20(resultSet.getString("rolle_20"));

			users.add(user);
		}
		} finally {
			stmt.close();
		}

		return users;
	}

	/**
	 * Searches the cached list for an exact, case-sensitive match on the display name, and the
	 * first match wins when names repeat. Changes made elsewhere show up only once this class has
	 * cleared the cache, which is why the not-found message allows for deletion or renaming by
	 * another user.
	 */
	public static UserRecord findByDisplayName(String objektBezeichnung) throws AppException {
		List list = UserDao.getAll();
		for (Iterator i = list.iterator(); i.hasNext();) {
			UserRecord user = (UserRecord) i.next();
			if (user.getAnzeigename().equals(objektBezeichnung)) {
				return user;
			}
		}
		
		throw new AppException("Das Objekt mit der Bezeichnung \""
				+ objektBezeichnung + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to the type variable is unchecked and erased, so nothing is checked at run time
		// and the throwable propagates as itself. The RuntimeException return type lets callers
		// write throw rethrow(e), so the compiler treats the calling path as ended.
		throw (T) throwable;
	}
}
