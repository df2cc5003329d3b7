/*
 * Reads and writes rows of the dictionary-set table, whose name is the application's table prefix
 * followed by "test_dict_set", and maps each row to a DictionarySet. Each public method takes a
 * connection from the shared Database instance, hands it to a private helper that builds and runs
 * one SQL statement, and calls database.cleanup in a finally block. On failure it prints the
 * exception, reports it with the call's inputs through AppState.reportTcpError, and rethrows it as
 * an AppException with a user-facing message. findDictSets builds a query whose selected columns,
 * sort order and row limit come from the display variant that TableDispatcher describes. load and
 * findById fetch every column of one row by objid, and insert and update bind the same twelve
 * non-key columns in the same order.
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

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.ObjectColumnMapper2;
import obviza.dictionary.DictionarySet;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class DictSetDao {
	/**
	 * All thirteen table columns, in the order the single-row queries in load and findById select
	 * them.
	 */
	private static final List columnNames = Arrays.asList(new String[] { "objid", "createdt", "updatedt", "objnummer", "create_ben", "update_ben", "bez", "kat", "subkat", "bes", "zusatzfeld_1", "zusatzfeld_2", "zusatzfeld_3" });

	/**
	 * buildSelectColumns copies this list as the start of every select list, so each result row
	 * carries objid and bez ahead of any column the variant adds.
	 */
	private static final List defaultColumns = Arrays.asList(new String[] { "objid", "bez" });

	/**
	 * Each condition is a ready-made SQL fragment, and the fragments are joined with "and". A
	 * maxResults of zero or less means no limit, otherwise up to maxResults + 1 rows come back.
	 */
	public static List findDictSets(int variant, List conditions, int maxResults) throws AppException {

		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			return queryDictSets(connection, variant, conditions, maxResults);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "variante=" + variant + "\n" + "bedingungen=" + conditions + "\n" + "maxres=" + maxResults);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Each row becomes a new DictionarySet, filled by calling ObjectColumnMapper2.populate once
	 * per entry of the same column list used for the select. For the timestamp columns, populate
	 * therefore receives the placeholder keys -6 and -7, not createdt and updatedt.
	 */
	private static List queryDictSets(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
		List result = new ArrayList();

		List columns = buildSelectColumns(variant);

		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		// Example: select keys [objid, bez, -6], no conditions, no sort columns and maxResults 10
		// give "select objid,bez,createdt from <prefix>test_dict_set  limit 11".
		String queryString = "select " + joinColumnNames(columns) + " from " + tableName + " " + buildWhereClause(conditions) + buildOrderClause(variant) + buildLimitClause(maxResults);

		Statement statement = connection.createStatement();
		// Closing the statement in finally also closes its current ResultSet under JDBC rules,
		// even when mapping a row throws.
		try {
		ResultSet resultSet = statement.executeQuery(queryString);

		while (resultSet.next()) {
			DictionarySet dictSet = new DictionarySet();

			for (Iterator i = columns.iterator(); i.hasNext();) {
				String columnName = (String) i.next();
				ObjectColumnMapper2.populate(dictSet, columnName, resultSet);
			}

			result.add(dictSet);
		}

		} finally {
			statement.close();
		}

		return result;
	}

	/**
	 * Starts from a copy of defaultColumns, so the shared list is never changed, then appends each
	 * header key from TableDispatcher, skipping any key already present. Example: headers -1, -2,
	 * kat, bez give -6, then -6 again (dropped), then kat, then bez (already present), so the
	 * result is [objid, bez, -6, kat].
	 */
	private static List buildSelectColumns(int variant) {
		List result = new ArrayList(defaultColumns);

		List headers = TableDispatcher.getColumns("test_dict_set", variant);

		for (Iterator i = headers.iterator(); i.hasNext();) {
			String columnName = ((ColumnSpec) i.next()).getKey();

			// the date codes are reduced to the placeholders of the timestamp columns
			if (columnName.equals("-1") || columnName.equals("-2")) {
				columnName = "-6";
			} else if (columnName.equals("-3") || columnName.equals("-4")) {
				columnName = "-7";
			}

			if (!result.contains(columnName)) {
				result.add(columnName);
			}
		}

		return result;
	}

	/**
	 * Turns the select keys into a comma-separated list, translating -6, -7 and -5 into createdt,
	 * updatedt and objnummer. Every other key is copied as it stands, so it must already be a real
	 * column name. Example: [objid, bez, -6, -5] gives "objid,bez,createdt,objnummer".
	 */
	private static String joinColumnNames(List columns) {
		String result = "";

		for (Iterator i = columns.iterator(); i.hasNext();) {
			String columnName = (String) i.next();

			if (!result.isEmpty()) {
				result += ",";
			}

			if (columnName.equals("-6")) {
				columnName = "createdt";
			} else if (columnName.equals("-7")) {
				columnName = "updatedt";
			} else if (columnName.equals("-5")) {
				columnName = "objnummer";
			}

			result += columnName;
		}

		return result;
	}

	/**
	 * Returns "" for a null or empty list, otherwise "where " followed by the conditions joined
	 * with " and ". Example: ["kat='A'", "bes is null"] gives "where kat='A' and bes is null". The
	 * fragments are inserted into the SQL as raw text.
	 */
	private static String buildWhereClause(List conditions) {
		if (conditions == null || conditions.isEmpty()) {
			return "";
		}

		String conditionString = null;

		for (Iterator i = conditions.iterator(); i.hasNext();) {
			String condition = (String) i.next();

			if (conditionString == null) {
				conditionString = condition;
			} else {
				conditionString += " and " + condition;
			}
		}

		if (conditionString != null) {
			conditionString = "where " + conditionString;
		}

		return conditionString;
	}

	private static String buildLimitClause(int maxResults) {
		// Example: maxResults 50 yields " limit 51", while 0 or a negative value adds no limit at
		// all.
		if (maxResults <= 0) {
			return "";
		} else {
			// one row more than requested is fetched
			int limit = maxResults + 1;
			return " limit " + limit;
		}
	}

	/**
	 * The DataRow must be a DictionarySet; a failed cast is caught like any other error and
	 * reported as a save failure. The generated objid is stored into the object through setIndex
	 * and also returned.
	 */
	public static int insert(DataRow row) throws AppException {
		int index = 0;
		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			DictionarySet o = (DictionarySet) row;

			index = insertRow(connection, o);
			o.setIndex(index);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
		return index;
	}

	/**
	 * objid is left out of the column list so the database generates it, and the value is read
	 * back through getGeneratedKeys. A missing or zero key throws, which insert turns into its
	 * save-failure AppException.
	 */
	private static int insertRow(Connection connection, DictionarySet dictSet) throws Exception {
		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		String queryString = "insert into " + tableName + "(" + "createdt" + "," + "updatedt" + "," + "objnummer" + "," + "create_ben" + "," + "update_ben" + "," + "bez" + "," + "kat" + "," + "subkat" + "," + "bes" + "," + "zusatzfeld_1" + "," + "zusatzfeld_2" + "," + "zusatzfeld_3" + ") values (?,?,?,?,?,?,?,?,?,?,?,?)";

		PreparedStatement preparedStatement = connection.prepareStatement(queryString, Statement.RETURN_GENERATED_KEYS);
		try {

		// Parameters are bound in positions 1 to 12 in the same order as the column list above. A
		// new column needs its name, a placeholder and a setter added at the same position.
		int index = 1;

		preparedStatement.setTimestamp(index++, dictSet.getCreatedAtTimestamp());
		preparedStatement.setTimestamp(index++, dictSet.getUpdatedAtTimestamp());
		preparedStatement.setString(index++, dictSet.getObjectNumber());
		preparedStatement.setString(index++, dictSet.getCreatedBy());
		preparedStatement.setString(index++, dictSet.getUpdatedBy());
		preparedStatement.setString(index++, dictSet.getName());
		preparedStatement.setString(index++, dictSet.getCategory());
		preparedStatement.setString(index++, dictSet.getSubcategory());
		preparedStatement.setString(index++, dictSet.getDescription());
		preparedStatement.setString(index++, dictSet.getExtraField1());
		preparedStatement.setString(index++, dictSet.getExtraField2());
		preparedStatement.setString(index++, dictSet.getExtraField3());

		preparedStatement.executeUpdate();

		int key = 0;
		ResultSet resultSet = preparedStatement.getGeneratedKeys();
		if (resultSet.next()) {
			key = resultSet.getInt(1);
		}
		if (key == 0) {
			throw new Exception("insert into test_dict_set: objid ist 0.");
		}

		return key;
		} finally {
			preparedStatement.close();
		}
	}

	/**
	 * Rewrites all twelve non-key columns of the row whose objid equals the object's index, using
	 * the same error handling and message as insert.
	 */
	public static void update(DataRow row) throws AppException {
		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			DictionarySet dictSet = (DictionarySet) row;
			updateRow(connection, dictSet);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	private static void updateRow(Connection connection, DictionarySet dictSet) throws SQLException {
		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		String queryString = "update " + tableName + " set createdt=?,updatedt=?,objnummer=?,create_ben=?,update_ben=?,bez=?,kat=?,subkat=?,bes=?,zusatzfeld_1=?,zusatzfeld_2=?,zusatzfeld_3=? where objid=?";

		PreparedStatement preparedStatement = connection.prepareStatement(queryString);
		try {

		int index = 1;

		preparedStatement.setTimestamp(index++, dictSet.getCreatedAtTimestamp());
		preparedStatement.setTimestamp(index++, dictSet.getUpdatedAtTimestamp());
		preparedStatement.setString(index++, dictSet.getObjectNumber());
		preparedStatement.setString(index++, dictSet.getCreatedBy());
		preparedStatement.setString(index++, dictSet.getUpdatedBy());
		preparedStatement.setString(index++, dictSet.getName());
		preparedStatement.setString(index++, dictSet.getCategory());
		preparedStatement.setString(index++, dictSet.getSubcategory());
		preparedStatement.setString(index++, dictSet.getDescription());
		preparedStatement.setString(index++, dictSet.getExtraField1());
		preparedStatement.setString(index++, dictSet.getExtraField2());
		preparedStatement.setString(index++, dictSet.getExtraField3());

		// objid is the thirteenth parameter, after the twelve set columns. The returned row count
		// is not inspected, so an objid that matches no row ends without an exception.
		preparedStatement.setInt(index++, dictSet.getIndex());

		preparedStatement.executeUpdate();
		} finally {
			preparedStatement.close();
		}
	}

	/**
	 * Deletes the row whose objid equals the object's index, with its own failure message instead
	 * of the save message.
	 */
	public static void delete(DataRow row) throws AppException {
		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			DictionarySet dictSet = (DictionarySet) row;
			deleteRow(connection, dictSet);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void deleteRow(Connection connection, DictionarySet dictSet) throws SQLException {
		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		String queryString = "delete from " + tableName + " where objid=?";

		PreparedStatement statement = connection.prepareStatement(queryString);
		try {

		statement.setInt(1, dictSet.getIndex());

		statement.executeUpdate();

		} finally {
			statement.close();
		}
	}

	/**
	 * Fills the given object in place. An AppException from loadRow, which is the missing-row
	 * case, is rethrown unchanged and not reported, so the caller sees "Objekt existiert nicht."
	 * rather than the generic unavailability text.
	 */
	public static void load(DataRow row) throws AppException {
		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			DictionarySet dictSet = (DictionarySet) row;
			loadRow(connection, dictSet);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * The index is concatenated into the SQL as an int. Fields are copied only from a row whose
	 * objid equals that index, and the object's own index is left untouched.
	 */
	private static void loadRow(Connection connection, DictionarySet dictSet) throws SQLException, AppException {
		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		String queryString = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,kat,subkat,bes,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3" + " from " + tableName + "  where objid" + " = " + dictSet.getIndex();

		Statement statement = connection.createStatement();
		boolean objectExists = false;
		try {
		ResultSet resultSet = statement.executeQuery(queryString);


		while (resultSet.next()) {
			if (resultSet.getInt("objid") == dictSet.getIndex()) {
				dictSet.setCreatedAt(resultSet.getTimestamp("createdt"));
				dictSet.setUpdatedAt(resultSet.getTimestamp("updatedt"));
				dictSet.setObjectNumber(resultSet.getString("objnummer"));
				dictSet.setCreatedBy(resultSet.getString("create_ben"));
				dictSet.setUpdatedBy(resultSet.getString("update_ben"));
				dictSet.setName(resultSet.getString("bez"));
				dictSet.setCategory(resultSet.getString("kat"));
				dictSet.setSubcategory(resultSet.getString("subkat"));
				dictSet.setDescription(resultSet.getString("bes"));
				dictSet.setExtraField1(resultSet.getString("zusatzfeld_1"));
				dictSet.setExtraField2(resultSet.getString("zusatzfeld_2"));
				dictSet.setExtraField3(resultSet.getString("zusatzfeld_3"));
			}

			objectExists = true;
		}

		} finally {
			statement.close();
		}

		// Thrown only after the finally block has closed the statement, when the query returned no
		// rows at all.
		if (!objectExists) {
			throw new AppException("Objekt existiert nicht.");
		}
	}

	/**
	 * Unlike load, a missing row is not an error here: queryById returns null, and that null is
	 * passed back to the caller.
	 */
	public static DictionarySet findById(int id) throws AppException {

		Database database = Database.getInstance();
		Connection connection = null;

		try {
			connection = database.getConnection();
			return queryById(connection, id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\n" + "id=" + id);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Builds a fresh DictionarySet for each returned row, so the last row wins. Its index is set
	 * from the id argument rather than read from the result.
	 */
	private static DictionarySet queryById(Connection connection, int id) throws SQLException {
		String tableName = AppState.getInstance().getTablePrefix() + "test_dict_set";
		String queryString = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,kat,subkat,bes,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3" + " from " + tableName + "  where objid" + " = " + id;

		Statement statement = connection.createStatement();
		DictionarySet dictSet = null;
		try {
		ResultSet resultSet = statement.executeQuery(queryString);


		while (resultSet.next()) {
			dictSet = new DictionarySet();
			dictSet.setIndex(id);
			dictSet.setCreatedAt(resultSet.getTimestamp("createdt"));
			dictSet.setUpdatedAt(resultSet.getTimestamp("updatedt"));
			dictSet.setObjectNumber(resultSet.getString("objnummer"));
			dictSet.setCreatedBy(resultSet.getString("create_ben"));
			dictSet.setUpdatedBy(resultSet.getString("update_ben"));
			dictSet.setName(resultSet.getString("bez"));
			dictSet.setCategory(resultSet.getString("kat"));
			dictSet.setSubcategory(resultSet.getString("subkat"));
			dictSet.setDescription(resultSet.getString("bes"));
			dictSet.setExtraField1(resultSet.getString("zusatzfeld_1"));
			dictSet.setExtraField2(resultSet.getString("zusatzfeld_2"));
			dictSet.setExtraField3(resultSet.getString("zusatzfeld_3"));
		}

		} finally {
			statement.close();
		}

		return dictSet;
	}

	/**
	 * Maps each sort key to SQL: -1 and -2 become createdt, -3 and -4 become updatedt, and any
	 * other key is used as it stands. The same direction separates every column, and the final
	 * direction is appended after the last one. With no sort columns the method returns "".
	 * Example: ascending keys -5 and bez give " order by length(objnummer) ASC,objnummer ASC,bez
	 * ASC".
	 */
	private static String buildOrderClause(int variant) {
		String sep = TableDispatcher.isSortAscending("test_dict_set", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("test_dict_set", variant);

		String clause = null;

		for (Iterator i = headers.iterator(); i.hasNext();) {
			ColumnSpec columnSpec = (ColumnSpec) i.next();
			String internalName = columnSpec.getKey();
			String columnName = null;

			if (internalName.equals("-1") || internalName.equals("-2")) {
				columnName = "createdt";
			} else if (internalName.equals("-3") || internalName.equals("-4")) {
				columnName = "updatedt";
			} else if (internalName.equals("-5")) {
				// Sorting by length first puts shorter object numbers ahead of longer ones. When
				// ascending, "9" comes before "10", which a plain text comparison would reverse.
				columnName = "length(objnummer)" + sep + "objnummer";
			} else {
				columnName = internalName;
			}

			if (clause == null) {
				clause = columnName;
			} else {
				clause += sep + columnName;
			}
		}

		if (clause == null) {
			return "";
		}

		String result;

		if (TableDispatcher.isSortAscending("test_dict_set", variant)) {
			result = " order by " + clause + " ASC";
		} else {
			result = " order by " + clause + " DESC";
		}

		return result;
	}
}
