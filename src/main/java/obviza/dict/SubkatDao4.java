/*
 * Reads and writes rows of the prefixed test_dict_subkat_set table as CategoryMapping objects,
 * each holding a category, a subcategory and a def flag. Each public database method gets the
 * shared Database instance, runs one private JDBC helper and calls cleanup in finally; failures
 * are printed, reported through AppState and turned into an AppException. Searches are assembled
 * from TableDispatcher settings for a variante plus the caller's conditions, and each result is
 * filled through CategoryColumnMapper2. A static list of all rows, ordered by subkat, is loaded
 * lazily for getAll and fillComboBox. clearCache drops that list, and search as well as each
 * successful save, update and delete call it.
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
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.CategoryColumnMapper2;
import obviza.dictionary.CategoryMapping;
import obviza.dict.TableDispatcher;

public class SubkatDao4 {

    private static final List columns = Arrays.asList(	"objid",
														"kat",
														"subkat",
														"def"
							  						  );

    /**
     * Columns that columnsFor puts before the configured ones; it holds all four table columns, so
     * key, category, subcategory and flag are in every search's select list.
     */
    private static final List defaultColumns = Arrays.asList(
														"objid",
														"kat",
														"subkat",
														"def"
							  							  );

	/**
	 * Holds the list last returned by loadAll. Null means nothing is loaded, and the next getAll
	 * queries the table. This one static field is shared by all callers.
	 */
	private static List cache = null;

	/**
	 * Clears the cache before the query starts, so the next getAll rereads the table even if this
	 * search fails.
	 */
	public static List search(int variante, List bedingungen, int maxres) throws AppException {

		clearCache();

		Database db = Database.getInstance();

		try {

			return searchWith(db.getConnection(), variante, bedingungen, maxres);
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "variante=" + variante +
												  "\n" + "bedingungen=" + bedingungen +
												  "\n" + "maxres=" + maxres);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * The statement is select, the joined columns, from, the prefixed table, a space, and then the
	 * where, order and limit parts. Example: the condition kat='A', no sort columns and maxres 0
	 * give ... from PREFIXtest_dict_subkat_set where kat='A', with no order or limit.
	 */
	private static List searchWith(Connection con, int variante, List bedingungen, int maxres) throws SQLException {

	    java.util.List result = new ArrayList();

		java.util.List columnList = columnsFor(variante);

		String query = "select " + joinColumns(columnList) + " from " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);

		while (rs.next()) {

			CategoryMapping obj = new CategoryMapping();

			// Entries reach CategoryColumnMapper2 exactly as listed, markers such as -7 included,
			// not as the SQL names that joinColumns produced.
			Iterator itty = columnList.iterator();
			while (itty.hasNext()) {

			    String column = (String)itty.next();

			    CategoryColumnMapper2.populate(obj, column, rs);
			}

			result.add(obj);
		}

		} finally {
			stmt.close();
		}

		return result;
	}

	/**
	 * Starts from the four default columns and then appends each configured column not yet
	 * present, after turning -1 and -2 into -6 and -3 and -4 into -7. Example: configured subkat,
	 * -3, -4 adds only -7, since subkat is already listed and both tags become -7.
	 */
	private static List columnsFor(int variante) {

		//builtin list first
		java.util.List result = new ArrayList(defaultColumns);

		//then configurable addons
		List configuredColumns = TableDispatcher.getColumns("test_dict_subkat_set", variante);

		Iterator itty = configuredColumns.iterator();
		while (itty.hasNext()) {

			ColumnSpec colspec = (ColumnSpec)itty.next();

			String column = colspec.getColumn();

			//normalize mapper tags to the createdt/updatedt markers
			if (column.equals("-1") || column.equals("-2")) {

				column = "-6"; //createdt
			
			} else if (column.equals("-3") || column.equals("-4")) {

				column = "-7"; //updatedt
			}


			if ( ! result.contains(column) ) {	

				result.add(column);
			}
		}

	    return result;
	}

	/**
	 * Comma-joins the entries, writing createdt, updatedt and objnummer for the markers -6, -7 and
	 * -5. Example: objid, kat, subkat, def, -7 gives objid,kat,subkat,def,updatedt.
	 */
	private static String joinColumns(List columns) {

		String result = "";

		Iterator itty = columns.iterator();
		while (itty.hasNext()) {
			String column = (String)itty.next();

			if (!result.isEmpty())
				result += ",";

			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}

			result += column;							
		}

		return result;
	}

	/**
	 * Returns an empty string for a null or empty list. Otherwise it returns where followed by the
	 * conditions joined with and, each copied into the SQL as given.
	 */
	private static String whereClause(List withs) {

		if ( (withs != null) && !withs.isEmpty() ) {

			String result = null;

			Iterator itty = withs.iterator();
			while (itty.hasNext()) {
				String with = (String)itty.next();

				if (result == null) {

					result = with;
					
				} else {

					result += " and " + with;
				}
			}

			if (result != null)
				result = "where " + result;

			return result;
		}

		return "";
	}

	/**
	 * maxres 20 gives limit 21; a maxres of 0 or less leaves the result unbounded.
	 */
	private static String limitClause(int maxres) {

		if (maxres <= 0)
			return "";
		
		return " limit " + (maxres + 1);
	}

	/**
	 * Inserts the row and stores the generated key in the object. The cache is cleared only after
	 * both steps succeed, so a failure leaves it as it was.
	 */
	public static int save(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			CategoryMapping obj = (CategoryMapping)theObj;

			int pkey = insert(con, obj);

			obj.setIndex(pkey);

			clearCache();

			return pkey;
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * objid is left to the database and read back from the generated keys, and def is written as a
	 * boolean taken from isStandard. A missing or zero key throws, and checked exceptions pass out
	 * through sneakyThrow.
	 */
	private static int insert(Connection con, CategoryMapping obj) {

		try {

			String query = "insert into " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + "(kat,subkat,def) values (?,?,?)";

			PreparedStatement ps = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			try {

			ps.setString(1, obj.getCategory());
			ps.setString(2, obj.getSubcategory());
			ps.setBoolean(3, obj.isStandard());

			ps.executeUpdate();

			ResultSet rs = ps.getGeneratedKeys();

			int result = 0;

			if (rs.next())
				result = rs.getInt(1);

			if (result == 0)
				throw new Exception("insert into test_dict_subkat_set: objid ist 0.");

			return result;
			
			} finally {
				ps.close();
			}
		} catch (Throwable t) { throw sneakyThrow(t);}
	}

	/**
	 * Overwrites kat, subkat and def of the row keyed by the object's index, then clears the
	 * cache. An index that matches no row changes nothing and raises no error.
	 */
	public static void update(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			CategoryMapping obj = (CategoryMapping)theObj;

			updateRow(con, obj);

			clearCache();

		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
			
		} finally {

			db.cleanup();
		}
	}

	private static void updateRow(Connection con, CategoryMapping obj) throws SQLException {

		String query = "update " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + " set kat=?,subkat=?,def=? where objid=?";

		PreparedStatement ps = con.prepareStatement(query);
		try {

		// The placeholders are filled in set-list order, and the fourth one is the key.
		ps.setString(1, obj.getCategory());
		ps.setString(2, obj.getSubcategory());
		ps.setBoolean(3, obj.isStandard());
		ps.setInt(4, obj.getIndex());

		ps.executeUpdate();

		} finally {
			ps.close();
		}
	}

	/**
	 * Deletes the row keyed by the object's index and clears the cache only after the delete
	 * succeeds.
	 */
	public static void delete(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			CategoryMapping obj = (CategoryMapping)theObj;

			deleteRow(con, obj);

			clearCache();

		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
			
		} finally {

			db.cleanup();
		}
	}

	private static void deleteRow(Connection con, CategoryMapping obj) throws SQLException {

		String query = "delete from " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + " where objid=?";

		PreparedStatement ps = con.prepareStatement(query);
		try {
		ps.setInt(1, obj.getIndex());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Rethrows the AppException for a missing row unchanged, so callers see that message instead
	 * of the generic one. It does not clear the cache.
	 */
	public static void reload(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			CategoryMapping obj = (CategoryMapping)theObj;

			reloadRow(con, obj);

		} catch (AppException e) {
throw e;
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * Any returned row sets found to true, but fields are copied only from a row whose objid
	 * matches the index. An empty result throws AppException.
	 */
	private static void reloadRow(Connection con, CategoryMapping obj) throws SQLException, AppException {

		String query = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + "  where objid = " + obj.getIndex();

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);

		boolean found = false;

		while (rs.next()) {

			if (rs.getInt("objid") == obj.getIndex()) {

				obj.setCategory(rs.getString("kat"));
				obj.setSubcategory(rs.getString("subkat"));
				obj.setStandard(rs.getBoolean("def"));
			}

			found = true;
		}

		if (!found)
			throw new AppException("Objekt existiert nicht.");

		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns the mapping stored under id, or null when none exists. It queries the table directly
	 * and does not read the cache.
	 */
	public static CategoryMapping findById(int id) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			return findByIdRow(con, id);
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "id=" + id);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * If several rows come back the last one wins, and the index is taken from the id argument.
	 */
	private static CategoryMapping findByIdRow(Connection con, int id) throws SQLException {

		String query = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + "  where objid = " + id;

		Statement stmt = con.createStatement();
		CategoryMapping obj = null;
		try {
		ResultSet rs = stmt.executeQuery(query);


		while (rs.next()) {

			obj = new CategoryMapping();

			obj.setIndex(id);
			obj.setCategory(rs.getString("kat"));
			obj.setSubcategory(rs.getString("subkat"));
			obj.setStandard(rs.getBoolean("def"));
		}

		} finally {
			stmt.close();
		}

		return obj;
	}

	/**
	 * The sort tags are rewritten as in columnsFor and joinColumns: -1 and -2 to createdt, -3 and
	 * -4 to updatedt, and -5 to length(objnummer) plus objnummer; all other names go into the SQL
	 * as given. Example: subkat and kat, descending, give order by subkat DESC,kat DESC.
	 */
	private static String orderClause(int variante) {

		String result = null;

		String sep = TableDispatcher.isSortAscending("test_dict_subkat_set", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		java.util.List orderby = TableDispatcher.getSortColumns("test_dict_subkat_set", variante);

		Iterator itty = orderby.iterator();
		while (itty.hasNext()) {

			ColumnSpec colspec = (ColumnSpec)itty.next();

			String column = colspec.getColumn();

			if (column.equals("-1") || column.equals("-2")) {

				column = "createdt";
			
			} else if (column.equals("-3") || column.equals("-4")) {

				column = "updatedt";
			
			} else if (column.equals("-5")) {

				//natural sort for the object number
				column = "length(objnummer)" + sep + "objnummer";					
			}

			if (result == null) {
				result = column;
			} else {
				result += sep + column;
			}
		}

		if (result == null)
			return "";

		if (TableDispatcher.isSortAscending("test_dict_subkat_set", variante)) {
		
			result = " order by " + result + " ASC";	
			
		} else {

			result = " order by " + result + " DESC";
		}

		return result;
	}

	/**
	 * Appends the subcategory text of each cached mapping, in subkat order, to whatever the box
	 * already holds. If the cache is null it is loaded first, so a failed load surfaces here as an
	 * AppException.
	 */
	public static void fillComboBox(JComboBox box) throws AppException {
		
		Iterator itty = getAll().iterator();
		while (itty.hasNext()) {
			CategoryMapping dict = (CategoryMapping)itty.next();			
			box.addItem(dict.getSubcategory());	
		}
	}

	/**
	 * Returns the cached list itself rather than a copy, so all callers share the same instance
	 * until clearCache runs. A failed load leaves cache null, and the next call tries again.
	 */
	public static List getAll() throws AppException {

		if (cache == null) {
			cache = loadAll();
		}

		return cache;
	}

	/**
	 * Only drops the reference; the next getAll rebuilds the list from the table.
	 */
	public static void clearCache() {

		cache = null;
	}

	/**
	 * Loads every row for the cache. Only the exception text is reported, because there are no
	 * inputs to include.
	 */
	private static List loadAll() throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			return queryAll(con);
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString());

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * Reads every row sorted by subkat, taking the index from the objid column.
	 */
	private static List queryAll(Connection con) throws SQLException {

	    java.util.List result = new ArrayList();

		String query = "select objid,kat,subkat,def from " + AppState.getInstance().getTablePrefix() + "test_dict_subkat_set" + "  order by subkat";

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);

		while (rs.next()) {

			CategoryMapping obj = new CategoryMapping();

			obj.setIndex(rs.getInt("objid"));
			obj.setCategory(rs.getString("kat"));
			obj.setSubcategory(rs.getString("subkat"));
			obj.setStandard(rs.getBoolean("def"));

			result.add(obj);
		}

		} finally {
			stmt.close();
		}

		return result;
	}

	//rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast lets the throwable leave unchanged. The RuntimeException return type
		// lets insert write throw sneakyThrow(t), so the compiler sees that its catch branch ends
		// there.
		throw (T) thrown;
	}
}
