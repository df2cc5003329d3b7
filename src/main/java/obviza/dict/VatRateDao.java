/*
 * Reads and writes VAT rate rows of the prefixed dict_ustsatz table, each mapped to a TaxRate with
 * id, rate (wert) and default flag (def). Each public method takes a connection from the Database
 * singleton, hands it to a private helper that builds and runs the SQL, and calls cleanup in a
 * finally block whether the call succeeds or fails. Failures are printed, reported through
 * AppState and turned into an AppException with a user message. A static cache holds the full rate
 * list for getAll and fillComboBox; insert, update, delete and findByConditions set it to null so
 * the next getAll reloads it. Column codes from TableDispatcher are translated into real column
 * names for both the select list and the order clause.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.ValueRowMapper;
import obviza.dictionary.TaxRate;
import obviza.dict.TableDispatcher;

public class VatRateDao {

	private static final List allColumns;

	/**
	 * Seeds every select list built by selectColumns, so each row read by findByConditions carries
	 * its objid.
	 */
	private static final List keyColumns;

	/**
	 * Full rate list ordered by wert, shared by getAll; null means not loaded yet or cleared by a
	 * write, and the next getAll queries the table again.
	 */
	private static List cache;

	static {
		allColumns = Arrays.asList(new String[] { "objid", "wert", "def" });
		keyColumns = Arrays.asList(new String[] { "objid" });
		cache = null;
	}

	public VatRateDao() {
	}

	/**
	 * Queries the table for a dispatcher variant. The conditions are raw SQL fragments joined with
	 * and; maxResults above zero limits the rows, and zero or less returns them all. The rate
	 * cache is cleared before querying. Any failure, including a malformed condition fragment,
	 * ends in an AppException with the portal-unavailable message.
	 */
	public static List findByConditions(int variant, List conditions, int maxResults) throws AppException {
		List rows = null;
		clearCache();
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			rows = queryRows(connection, variant, conditions, maxResults);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			// The report carries the variant, conditions and limit, so the failing query can be
			// rebuilt from it.
			AppState.getInstance().reportTcpError((new StringBuilder(String
					.valueOf(exception.toString()))).append("\nvariante=").append(variant).append(
					"\nbedingungen=").append(conditions).append("\nmaxres=").append(maxResults).toString());
			throw new AppException(
					"Portal ist nicht verf\u00FCgbar. Bitte versuchen Sie es erneut sp\u00E4ter oder wenden Sie sich an unseren Support.");
		}
		finally {
			database.cleanup();
		}
		return rows;
	}

	private static List queryRows(Connection connection, int variant, List conditions, int maxResults)
			throws SQLException {
		List rows = new ArrayList();
		List columns = selectColumns(variant);
		// The statement is assembled as select list, table, where, order and limit. For example,
		// columns objid,wert with no conditions, no sort columns and maxResults 10 give select
		// objid,wert from the prefixed dict_ustsatz followed by limit 11.
		String sql = (new StringBuilder("select ")).append(joinColumns(columns)).append(" from ")
				.append(AppState.getInstance().getTablePrefix()).append("dict_ustsatz").append(
						" ").append(whereClause(conditions)).append(orderClause(variant)).append(limitClause(maxResults))
				.toString();
		Statement statement = connection.createStatement();
		try {
		ResultSet resultset = statement.executeQuery(sql);
		while (resultset.next()) {
			TaxRate taxrate = new TaxRate();
			// Each selected name, including the codes -5, -6 and -7 that joinColumns renames only
			// in the SQL text, is passed as it stands to ValueRowMapper to fill the new TaxRate.
			for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
				String column = (String) iterator.next();
				ValueRowMapper.populate(taxrate, column, resultset);
			}
			rows.add(taxrate);
		}

		} finally {
			statement.close();
		}
		return rows;
	}

	// Column codes -1/-2 select the creation date (-6), -3/-4 the update date (-7).
	private static List selectColumns(int variant) {
		// Starting from keyColumns puts objid first. The contains check below keeps a name listed
		// twice, or two codes that map to the same date, from appearing twice. Example: specs
		// wert, -2, -1 give objid, wert, -6.
		List columns = new ArrayList(keyColumns);
		List specs = TableDispatcher.getColumns("dict_ustsatz", variant);
		for (Iterator iterator = specs.iterator(); iterator.hasNext();) {
			ColumnSpec columnspec = (ColumnSpec) iterator.next();
			String name = columnspec.getName();
			if (name.equals("-1") || name.equals("-2"))
				name = "-6";
			else if (name.equals("-3") || name.equals("-4"))
				name = "-7";
			if (!columns.contains(name))
				columns.add(name);
		}

		return columns;
	}

	/**
	 * Builds the comma-separated select list, swapping the codes -6, -7 and -5 for createdt,
	 * updatedt and objnummer while other names pass through unchanged; objid, wert, -6 becomes
	 * objid,wert,createdt.
	 */
	private static String joinColumns(List list) {
		String joined = "";
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String column = (String) iterator.next();
			if (!joined.isEmpty())
				joined = (new StringBuilder(String.valueOf(joined))).append(",").toString();
			if (column.equals("-6"))
				column = "createdt";
			else if (column.equals("-7"))
				column = "updatedt";
			else if (column.equals("-5"))
				column = "objnummer";
			joined = (new StringBuilder(String.valueOf(joined))).append(column).toString();
		}

		return joined;
	}

	/**
	 * Joins the raw condition strings with and, so wert > 7 and def = 1 become where wert > 7 and
	 * def = 1. A null or empty list gives an empty string, and the query then has no where part.
	 */
	private static String whereClause(List list) {
		String clause = null;
		if (list == null || list.isEmpty())
			return "";
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String condition = (String) iterator.next();
			if (clause == null)
				clause = condition;
			else
				clause = (new StringBuilder(String.valueOf(clause))).append(" and ").append(condition).toString();
		}

		if (clause != null)
			clause = (new StringBuilder("where ")).append(clause).toString();
		return clause;
	}

	// Fetches one row more than requested.
	private static String limitClause(int maxResults) {
		String limit = "";
		if (maxResults > 0)
			limit = (new StringBuilder(" limit ")).append(++maxResults).toString();
		return limit;
	}

	/**
	 * Inserts the rate, writes the generated objid back into the same object and returns it; the
	 * cache is cleared only after the insert has succeeded.
	 */
	public static int insert(DataRow datarow) throws AppException {
		int id = 0;
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			TaxRate taxrate = (TaxRate) datarow;
			id = insertRow(connection, taxrate);
			taxrate.setId(id);
			clearCache();
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(
					(new StringBuilder(String.valueOf(exception.toString())))
							.append("\nobj=").append(datarow).toString());
			throw new AppException(Messages
					.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			database.cleanup();
		}
		return id;
	}

	/**
	 * objid is not written here; the database generates it, and it is read back through
	 * RETURN_GENERATED_KEYS.
	 */
	private static int insertRow(Connection connection, TaxRate taxrate) {
		try {
			PreparedStatement preparedstatement = connection
					.prepareStatement((new StringBuilder("insert into ")).append(
							AppState.getInstance().getTablePrefix()).append("dict_ustsatz").append(
							"(wert,def) values (?,?)").toString(), Statement.RETURN_GENERATED_KEYS);
			try {
			// A missing rate is stored as SQL NULL; otherwise Money converts it to a float for the
			// wert column.
			if (taxrate.getRate() == null)
				preparedstatement.setNull(1, Types.FLOAT);
			else
				preparedstatement.setFloat(1, Money.toFloatObject(taxrate.getRate()));
			preparedstatement.setBoolean(2, taxrate.isDefault());
			preparedstatement.executeUpdate();
			ResultSet resultset = preparedstatement.getGeneratedKeys();
			int id = 0;
			if (resultset.next())
				id = resultset.getInt(1);
			// A missing generated key counts as a failure, so callers never get an object with id
			// 0 that looks saved.
			if (id == 0)
				throw new Exception("insert into dict_ustsatz: objid ist 0.");
			return id;
			} finally {
				preparedstatement.close();
			}
		}
		catch (Throwable throwable) {
			// rethrow lets checked exceptions leave a method that declares none; insert still
			// catches them as Exception and turns them into an AppException.
			throw rethrow(throwable);
		}
	}

	/**
	 * Writes the rate and default flag to the row with the object's objid. If no row has that id,
	 * the update changes nothing and no error is raised.
	 */
	public static void update(DataRow datarow) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			TaxRate taxrate = (TaxRate) datarow;
			updateRow(connection, taxrate);
			clearCache();
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(
					(new StringBuilder(String.valueOf(exception.toString())))
							.append("\nobj=").append(datarow).toString());
			throw new AppException(Messages
					.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally {
			database.cleanup();
		}
	}

	private static void updateRow(Connection connection, TaxRate taxrate) throws SQLException {
		PreparedStatement preparedstatement = connection
				.prepareStatement((new StringBuilder("update ")).append(
						AppState.getInstance().getTablePrefix()).append("dict_ustsatz").append(
						" set wert=?,def=? where objid=?").toString());
		try {
		if (taxrate.getRate() == null)
			preparedstatement.setNull(1, Types.FLOAT);
		else
			preparedstatement.setFloat(1, Money.toFloatObject(taxrate.getRate()));
		preparedstatement.setBoolean(2, taxrate.isDefault());
		preparedstatement.setInt(3, taxrate.getId());
		preparedstatement.executeUpdate();
		} finally {
			preparedstatement.close();
		}
	}

	/**
	 * Deletes the row by objid and clears the cache; as with update, a missing row passes without
	 * an error.
	 */
	public static void delete(DataRow datarow) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			TaxRate taxrate = (TaxRate) datarow;
			deleteRow(connection, taxrate);
			clearCache();
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(
					(new StringBuilder(String.valueOf(exception.toString())))
							.append("\nobj=").append(datarow).toString());
			throw new AppException(
					"Das Objekt konnte nicht gel\u00F6scht werden. Bitte werden Sie sich an Support.");
		}
		finally {
			database.cleanup();
		}
	}

	private static void deleteRow(Connection connection, TaxRate taxrate) throws SQLException {
		PreparedStatement preparedstatement = connection
				.prepareStatement((new StringBuilder("delete from ")).append(
						AppState.getInstance().getTablePrefix()).append("dict_ustsatz").append(
						" where objid=?").toString());
		try {
		preparedstatement.setInt(1, taxrate.getId());
		preparedstatement.executeUpdate();
		} finally {
			preparedstatement.close();
		}
	}

	/**
	 * Reloads the rate and default flag into the given object from its row. The AppException from
	 * refreshRow is rethrown ahead of the general catch, so its Objekt existiert nicht message
	 * reaches the caller instead of the portal message.
	 */
	public static void refresh(DataRow datarow) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			TaxRate taxrate = (TaxRate) datarow;
			refreshRow(connection, taxrate);
		}
		catch (AppException exception) {
			throw exception;
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(
					(new StringBuilder(String.valueOf(exception.toString())))
							.append("\nobj=").append(datarow).toString());
			throw new AppException(
					"Portal ist nicht verf\u00FCgbar. Bitte versuchen Sie es erneut sp\u00E4ter oder wenden Sie sich an unseren Support.");
		}
		finally {
			database.cleanup();
		}
	}

	private static void refreshRow(Connection connection, TaxRate taxrate) throws SQLException,
			AppException {
		String sql = (new StringBuilder("select ")).append("objid,wert,def").append(" from ").append(
				AppState.getInstance().getTablePrefix()).append("dict_ustsatz").append(
				"  where ").append("objid").append(" = ").append(taxrate.getId()).toString();
		Statement statement = connection.createStatement();
		try {
		ResultSet resultset = statement.executeQuery(sql);
		boolean found = false;
		// found is set in the loop update after each row, so it is true once any row was read; the
		// objid check guards the copy into the object.
		for (; resultset.next(); found = true)
			if (resultset.getInt("objid") == taxrate.getId()) {
				float f = resultset.getFloat("wert");
				// wasNull must directly follow getFloat, because a NULL wert reads as 0 and only
				// wasNull tells the two apart.
				taxrate.setRate(resultset.wasNull() ? null : Money.fromFloat(Float.valueOf(f)));
				taxrate.setDefault(resultset.getBoolean("def"));
			}

		if (!found)
			throw new AppException("Objekt existiert nicht.");
		} finally {
			statement.close();
		}
	}

	/**
	 * Returns a new TaxRate for the id, or null when no row matches; a missing row raises no
	 * exception.
	 */
	public static TaxRate findById(int objid) throws AppException {
		TaxRate taxrate = null;
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			taxrate = queryById(connection, objid);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(
					(new StringBuilder(String.valueOf(exception.toString())))
							.append("\nid=").append(objid).toString());
			throw new AppException(
					"Portal ist nicht verf\u00FCgbar. Bitte versuchen Sie es erneut sp\u00E4ter oder wenden Sie sich an unseren Support.");
		}
		finally {
			database.cleanup();
		}
		return taxrate;
	}

	private static TaxRate queryById(Connection connection, int objid) throws SQLException {
		TaxRate taxrate = null;
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("select ");
		sqlBuilder.append("objid,wert,def");
		sqlBuilder.append(" from ").append(AppState.getInstance().getTablePrefix()).append(
				"dict_ustsatz");
		sqlBuilder.append("  where ").append("objid").append(" = ").append(objid);
		Statement statement = connection.createStatement();
		try {
		ResultSet resultset = statement.executeQuery(sqlBuilder.toString());
		// The loop update sets the default flag after the body has created the object, so taxrate
		// is not null there; the object built for the last row read is returned.
		for (; resultset.next(); taxrate.setDefault(resultset.getBoolean("def"))) {
			taxrate = new TaxRate();
			taxrate.setId(objid);
			float f = resultset.getFloat("wert");
			if (!resultset.wasNull())
				taxrate.setRate(Money.fromFloat(Float.valueOf(f)));
		}

		} finally {
			statement.close();
		}
		return taxrate;
	}

	/**
	 * Builds the order clause from the dispatcher sort columns, with one direction for all of
	 * them. sep carries the direction of each earlier column, and the last column gets it when the
	 * clause is closed: ascending a then b gives order by a ASC,b ASC. Code -5 expands to the
	 * length and then the value of objnummer, so shorter numbers sort first, for example 9 before
	 * 10.
	 */
	private static String orderClause(int variant) {
		String order = null;
		String column;
		String sep = TableDispatcher.isSortAscending("dict_ustsatz", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (Iterator iterator = TableDispatcher.getSortColumns("dict_ustsatz", variant).iterator(); iterator
				.hasNext(); order = order == null ? column : (new StringBuilder(String.valueOf(order))).append(sep)
				.append(column).toString()) {
			ColumnSpec columnspec = (ColumnSpec) iterator.next();
			String name = columnspec.getName();
			column = name;
			if (name.equals("-1") || name.equals("-2"))
				column = "createdt";
			else if (name.equals("-3") || name.equals("-4"))
				column = "updatedt";
			else if (name.equals("-5"))
				column = "length(objnummer)" + sep + "objnummer";
		}

		// Without sort columns there is no order clause at all.
		if (order == null)
			return "";
		order = TableDispatcher.isSortAscending("dict_ustsatz", variant) ? (new StringBuilder(" order by "))
				.append(order).append(" ASC").toString() : (new StringBuilder(" order by ")).append(order)
				.append(" DESC").toString();
		return order;
	}

	/**
	 * Adds one formatted rate per cached row, in the wert order of getAll; the combo box receives
	 * display strings, not TaxRate objects.
	 */
	public static void fillComboBox(JComboBox comboBox) throws AppException {
		for (Iterator iterator = getAll().iterator(); iterator.hasNext(); comboBox.addItem(Money
				.formatDefault(((TaxRate) iterator.next()).getRate())));
	}

	/**
	 * Loads the list on first use and returns the same list object until clearCache runs, so a
	 * caller that changes the list changes the cache.
	 */
	public static List getAll() throws AppException {
		if (cache == null)
			cache = loadAll();
		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	/**
	 * A failure here leaves cache null, so the next getAll tries the query again.
	 */
	private static List loadAll() throws AppException {
		List rows = null;
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			rows = queryAll(connection);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			AppState.getInstance().reportTcpError(exception.toString());
			throw new AppException(
					"Portal ist nicht verf\u00FCgbar. Bitte versuchen Sie es erneut sp\u00E4ter oder wenden Sie sich an unseren Support.");
		}
		finally {
			database.cleanup();
		}
		return rows;
	}

	private static List queryAll(Connection connection) throws SQLException {
		List rows = new ArrayList();
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("select ");
		sqlBuilder.append("objid,wert,def");
		sqlBuilder.append(" from ").append(AppState.getInstance().getTablePrefix()).append(
				"dict_ustsatz");
		// Sorting by wert gives the lowest rate first in getAll and in the combo box.
		sqlBuilder.append("  order by ").append("wert");
		Statement statement = connection.createStatement();
		try {
		ResultSet resultset = statement.executeQuery(sqlBuilder.toString());
		while (resultset.next()) {
			TaxRate taxrate = new TaxRate();
			taxrate.setId(resultset.getInt("objid"));
			float f = resultset.getFloat("wert");
			if (!resultset.wasNull())
				taxrate.setRate(Money.fromFloat(Float.valueOf(f)));
			taxrate.setDefault(resultset.getBoolean("def"));
			rows.add(taxrate);
		}

		} finally {
			statement.close();
		}
		return rows;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to T is unchecked and erased at runtime, so the throwable leaves unchanged. The
		// declared RuntimeException return type lets callers write throw rethrow(...), which
		// satisfies the compiler's reachability check.
		throw (T) throwable;
	}
}
