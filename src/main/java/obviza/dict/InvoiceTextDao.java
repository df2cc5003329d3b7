/*
 * Reads and writes invoice text blocks (name, two texts, default flag) in the table named by the
 * application's table prefix plus dict_rechnungstexte, using only static methods. Each public
 * method takes the shared Database instance, runs one private helper on its connection, calls
 * cleanup in finally, and on failure prints and reports the error before throwing an AppException
 * with a user message. findTexts builds its select, column list and sort order from
 * TableDispatcher configuration for a given id. getAll keeps a lazily loaded list ordered by bez
 * that fillComboBox and findByName read, and findTexts, save, update and delete reset it.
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

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TextBlockAdapter;
import obviza.dictionary.InvoiceTextBlock;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class InvoiceTextDao {
	private static final List COLUMNS = Arrays.asList(new String[] { "objid", "bez", "txt1", "txt2", "def" });
	private static final List KEY_COLUMNS = Arrays.asList(new String[] { "objid" });
	/**
	 * Null means not loaded: getAll fills it on the next call and clearCache empties it again.
	 */
	private static List cache = null;

	/**
	 * id picks the column and sort configuration, conditions become the where clause and maxRows
	 * the limit, with 0 or less meaning no limit.
	 */
	public static List findTexts(int id, List conditions, int maxRows) throws AppException {
		clearCache();

		Database database = Database.getInstance();
		try {
			return queryTexts(database.getConnection(), id, conditions, maxRows);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + id + "\nbedingungen=" + conditions + "\nmaxres=" + maxRows);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Example: columns [objid,-6], conditions ["def=1"], ascending sort on bez and maxRows 10 give
	 * "select objid,createdt from <prefix>dict_rechnungstexte where def=1 order by bez ASC limit
	 * 11".
	 */
	private static List queryTexts(Connection connection, int id, List conditions, int maxRows) throws SQLException {
		List texts = new ArrayList();
		List columns = resolveColumns(id);
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + " " + whereClause(conditions) + orderClause(id)
				+ limitClause(maxRows);
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		while (resultSet.next()) {
			InvoiceTextBlock block = new InvoiceTextBlock();
			// Each entry is passed as stored in the list, so a code such as -6 reaches
			// assignColumn rather than createdt.
			for (String column : (List<String>) columns) {
				TextBlockAdapter.assignColumn(block, column, resultSet);
			}
			texts.add(block);
		}
		} finally {
			statement.close();
		}
		return texts;
	}

	private static List resolveColumns(int id) {
		// Starting from a copy of KEY_COLUMNS puts objid first in every column list.
		List list = new ArrayList(KEY_COLUMNS);
		List rows = TableDispatcher.getColumns("dict_rechnungstexte", id);
		for (ColumnSpec spec : (List<ColumnSpec>) rows) {
			String name = spec.getName();
			// negative codes are placeholders, resolved to real columns in joinColumns
			if (name.equals("-1") || name.equals("-2")) {
				name = "-6";
			} else if (name.equals("-3") || name.equals("-4")) {
				name = "-7";
			}
			// Mapping -1 and -2 both to -6 means configuring both yields only one createdt column,
			// because duplicates are skipped here; -5 passes through unchanged.
			if (!list.contains(name)) {
				list.add(name);
			}
		}
		return list;
	}

	/**
	 * Joins names with commas and swaps the codes for real columns: [objid,-6,bez] becomes
	 * "objid,createdt,bez"; any other name is used verbatim.
	 */
	private static String joinColumns(List list) {
		String s = "";
		for (String column : (List<String>) list) {
			if (!s.isEmpty()) {
				s += ",";
			}
			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}
			s += column;
		}
		return s;
	}

	/**
	 * Conditions are raw SQL fragments joined with " and ": ["a=1","b=2"] gives "where a=1 and
	 * b=2", while null or empty gives "".
	 */
	private static String whereClause(List list) {
		if (list == null || list.isEmpty()) {
			return "";
		}
		String clause = null;
		for (String condition : (List<String>) list) {
			if (clause == null) {
				clause = condition;
			} else {
				clause += " and " + condition;
			}
		}
		if (clause != null) {
			clause = "where " + clause;
		}
		return clause;
	}

	private static String limitClause(int maxRows) {
		if (maxRows <= 0) {
			return "";
		}
		// one row more than maxRows is requested
		maxRows++;
		// Example: maxRows 50 yields " limit 51".
		return " limit " + maxRows;
	}

	/**
	 * The row must be an InvoiceTextBlock; any other type fails the cast and surfaces as the
	 * save-failure message.
	 */
	public static int save(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			InvoiceTextBlock block = (InvoiceTextBlock) row;
			int id = insertText(connection, block);
			// The generated objid is written back into the row, so later update or delete calls on
			// the same object address the new record.
			block.setIndex(id);
			clearCache();
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	private static int insertText(Connection connection, InvoiceTextBlock block) {
		PreparedStatement statement;
		ResultSet resultSet;
		try {
			// objid is left out of the insert and taken from the database's generated keys.
			statement = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + "(bez,txt1,txt2,def) values (?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
			try {
			statement.setString(1, block.getName());
			statement.setString(2, block.getText1());
			statement.setString(3, block.getText2());
			statement.setBoolean(4, block.getStandard());
			statement.executeUpdate();
			resultSet = statement.getGeneratedKeys();
			int generatedId = 0;
			if (resultSet.next()) {
				generatedId = resultSet.getInt(1);
			}
			// No generated key row also leaves generatedId at 0, so both cases raise this
			// exception.
			if (generatedId == 0) {
				throw new Exception("insert into dict_rechnungstexte: objid ist 0.");
			}
			return generatedId;
			} finally {
				statement.close();
			}
		} catch (Throwable thrown) {
			// sneakyThrow always throws; the throw here only tells the compiler the method ends,
			// letting SQL exceptions leave without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The affected-row count is not read, so an index matching no record gives no error.
	 */
	public static void update(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			updateText(database.getConnection(), (InvoiceTextBlock) row);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	private static void updateText(Connection connection, InvoiceTextBlock block) throws SQLException {
		// All four value columns are overwritten from the block, matched by its index.
		String sql = "update " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + " set bez=?,txt1=?,txt2=?,def=? " + "where objid=?";
		PreparedStatement statement = connection.prepareStatement(sql);
		try {
		statement.setString(1, block.getName());
		statement.setString(2, block.getText1());
		statement.setString(3, block.getText2());
		statement.setBoolean(4, block.getStandard());
		statement.setInt(5, block.getIndex());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	public static void delete(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			deleteText(database.getConnection(), (InvoiceTextBlock) row);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			// Uses a fixed German text instead of a Messages lookup.
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void deleteText(Connection connection, InvoiceTextBlock block) throws SQLException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + " where objid=?";
		PreparedStatement statement = connection.prepareStatement(sql);
		try {
		statement.setInt(1, block.getIndex());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}

	/**
	 * An AppException from loadText, meaning the record is missing, is rethrown as is, without a
	 * report, so the caller sees that message rather than the generic one.
	 */
	public static void load(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			loadText(database.getConnection(), (InvoiceTextBlock) row);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void loadText(Connection connection, InvoiceTextBlock block) throws SQLException, AppException {
		// The index is an int, so it is concatenated into the SQL without quoting.
		String sql = "select objid,bez,txt1,txt2,def from " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + "  " + "where objid = " + block.getIndex();
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		boolean rowExists = false;
		while (resultSet.next()) {
			// Fields are copied only when objid matches, but any returned row counts as existing.
			if (resultSet.getInt("objid") == block.getIndex()) {
				block.setName(resultSet.getString("bez"));
				block.setText1(resultSet.getString("txt1"));
				block.setText2(resultSet.getString("txt2"));
				block.setStandard(resultSet.getBoolean("def"));
			}
			rowExists = true;
		}
		if (!rowExists) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			statement.close();
		}
	}

	/**
	 * Returns null when no record has this id, unlike load, which throws.
	 */
	public static InvoiceTextBlock findById(int id) throws AppException {
		Database database = Database.getInstance();
		try {
			return queryById(database.getConnection(), id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static InvoiceTextBlock queryById(Connection connection, int id) throws SQLException {
		String sql = "select objid,bez,txt1,txt2,def from " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + "  " + "where objid = " + id;
		Statement statement = connection.createStatement();
		InvoiceTextBlock block = null;
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		// If several rows came back, the last one would win; the index is set from the argument,
		// not the row.
		while (resultSet.next()) {
			block = new InvoiceTextBlock();
			block.setIndex(id);
			block.setName(resultSet.getString("bez"));
			block.setText1(resultSet.getString("txt1"));
			block.setText2(resultSet.getString("txt2"));
			block.setStandard(resultSet.getBoolean("def"));
		}
		} finally {
			statement.close();
		}
		return block;
	}

	private static String orderClause(int id) {
		String order = null;
		// Example: ascending with sort columns [bez,-5] gives " order by bez ASC,length(objnummer)
		// ASC,objnummer ASC"; the final direction is appended after the loop.
		String sep = TableDispatcher.isSortAscending("dict_rechnungstexte", id) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (ColumnSpec spec : (List<ColumnSpec>) TableDispatcher.getSortColumns("dict_rechnungstexte", id)) {
			String column = spec.getName();
			if (column.equals("-1") || column.equals("-2")) {
				column = "createdt";
			} else if (column.equals("-3") || column.equals("-4")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				// Sorting by length first puts shorter objnummer values ahead, so digit strings
				// such as 9 come before 10.
				column = "length(objnummer)" + sep + "objnummer";
			}
			if (order == null) {
				order = column;
			} else {
				order += sep + column;
			}
		}
		// No sort columns configured means no order by clause at all.
		if (order == null) {
			return "";
		}
		String direction;
		if (TableDispatcher.isSortAscending("dict_rechnungstexte", id)) {
			direction = " order by " + order + " ASC";
		} else {
			direction = " order by " + order + " DESC";
		}
		return direction;
	}

	/**
	 * Names are appended in bez order to whatever the box already holds.
	 */
	public static void fillComboBox(JComboBox box) throws AppException {
		for (InvoiceTextBlock block : (List<InvoiceTextBlock>) getAll()) {
			box.addItem(block.getName());
		}
	}

	/**
	 * Returns the cached list itself, so every caller shares one instance; if loadAll throws, the
	 * cache stays null and the next call tries again.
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
		Database database = Database.getInstance();
		try {
			return queryAll(database.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	private static List queryAll(Connection connection) throws SQLException {
		List list = new ArrayList();
		// This order by bez fixes the order of both the combo box items and findByName's search.
		String sql = "select objid,bez,txt1,txt2,def from " + AppState.getInstance().getTablePrefix() + "dict_rechnungstexte" + "  " + "order by bez";
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		while (resultSet.next()) {
			InvoiceTextBlock block = new InvoiceTextBlock();
			block.setIndex(resultSet.getInt("objid"));
			block.setName(resultSet.getString("bez"));
			block.setText1(resultSet.getString("txt1"));
			block.setText2(resultSet.getString("txt2"));
			block.setStandard(resultSet.getBoolean("def"));
			list.add(block);
		}
		} finally {
			statement.close();
		}
		return list;
	}

	/**
	 * Returns the first block in the cached list whose name equals the argument exactly,
	 * case-sensitive, and throws when none does.
	 */
	public static InvoiceTextBlock findByName(String name) throws AppException {
		for (InvoiceTextBlock block : (List<InvoiceTextBlock>) getAll()) {
			if (block.getName().equals(name)) {
				return block;
			}
		}
		throw new AppException("Das Objekt mit der Bezeichnung \"" + name
				+ "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

	// rethrows any throwable unchecked
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so this cast is never checked and the throwable is thrown as it is, while
		// the caller's inferred T counts as unchecked.
		throw (T) thrown;
	}

}
