/*
 * Reads and writes rows of the bibl_regal4 table, whose name gets the prefix from AppState, as
 * Shelf objects: ebene1 to ebene4 become building, room, cabinet and shelf, and def becomes the
 * default flag. The data-access methods search, insert, update, delete, load and findById each get
 * a connection from the Database singleton and pass it to a private overload that does the JDBC
 * work. They log any failure and rethrow it as an AppException, and they release the database in
 * finally. search builds its select from TableDispatcher's column and sort lists for a variant.
 * getAll keeps a static cache of all rows, which search, insert, update and delete reset through
 * clearCache.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.SubsectionMapper;
import obviza.dictionary.Shelf;
import obviza.dict.TableDispatcher;

public class ShelfStore2 {

	private static final List COLUMN_NAMES = Arrays.asList(
			"objid", // int
			"ebene1",
			"ebene2",
			"ebene3",
			"ebene4",
			"def" // boolean
	);

	/**
	 * Seed for buildColumns, so objid is always the first selected column and each search result
	 * carries its key.
	 */
	private static final List ID_COLUMNS = Arrays.asList("objid");

	/**
	 * Shared by all callers, and null means not loaded. getAll fills it lazily, and the next
	 * getAll after a clearCache reloads it from the database.
	 */
	private static List cache = null;

	public static List search(int variante, List bedingungen, int maxres) throws AppException {

		// The cache is dropped before querying, so the next getAll reads fresh rows even when this
		// search fails.
		clearCache();

		List result = null;

		Database database = Database.getInstance();
		try {
		
			result = search(database.getConnection(), variante, bedingungen, maxres);
			return result;

		} catch (Exception e) {
			
			e.printStackTrace();
			// The arguments are logged with the exception so that the failing query can be
			// rebuilt.
			AppState.getInstance().logError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");

		} finally {
			// Runs on success and on failure, so the connection is handed back even when the
			// AppException is thrown.
			database.release();
		}
	}

	private static List search(Connection con, int variante, List bedingungen, int maxres) throws SQLException {

		List result = new ArrayList();

		List columns = buildColumns(variante);

		// Example: columns [objid, ebene4], conditions ["def=1"], no sort columns and maxres 10
		// give "select objid,ebene4 from <prefix>bibl_regal4 where def=1 limit 11".
		String sql = "select " + joinColumns(columns) // select-part
				+ " from " + AppState.getInstance().getTablePrefix() + "bibl_regal4" // from-part
				+ " " + buildWhere(bedingungen) // where-part
				+ buildOrder(variante) // order by-part
				+ buildLimit(maxres); // limit-part

		Statement statement = con.createStatement();
		try {
		ResultSet rs = statement.executeQuery(sql);
		while (rs.next()) {
			
			Shelf obj = new Shelf();

			Iterator it = columns.iterator();
			// bindRow receives the internal field name, so date columns arrive as -6 or -7 rather
			// than createdt or updatedt.
			while (it.hasNext()) {
				String feldname = (String) it.next();
				SubsectionMapper.bindRow(obj, feldname, rs);
			}

			result.add(obj);

		}
		} finally {
			statement.close();
		}

		return result;
	}

	/**
	 * Starts from objid and appends the variant's display columns. Each pair of date codes
	 * collapses to one code so both codes select a single column. Example: fields -1, -2, ebene1
	 * give [objid, -6, ebene1].
	 */
	private static List buildColumns(int variante) {

		List columns = new ArrayList(ID_COLUMNS);

		List spezial = TableDispatcher.getColumns("bibl_regal4", variante);
		Iterator it = spezial.iterator();
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();
			String feldname = spalte.getFieldName();

			// -1/-2 stand for the creation date, -3/-4 for the update date
			if (feldname.equals("-1") || feldname.equals("-2")) {

				feldname = "-6";

			} else if (feldname.equals("-3") || feldname.equals("-4")) {

				feldname = "-7";
			}

			// Skips duplicates, including a second date code of the same pair and a repeated
			// objid.
			if (!columns.contains(feldname)) {

				columns.add(feldname);
			}
		}

		return columns;
	}

	/**
	 * Comma-joins the names and turns the codes -6, -7 and -5 into createdt, updatedt and
	 * objnummer. Example: [objid, -6, ebene1] gives "objid,createdt,ebene1".
	 */
	private static String joinColumns(List columns) {

		String result = "";

		Iterator it = columns.iterator();
		while (it.hasNext()) {
			String feldname = (String) it.next();
			if (!result.isEmpty()) {
				result += ",";
			}

			if (feldname.equals("-6")) {
				feldname = "createdt";

			} else if (feldname.equals("-7")) {
				feldname = "updatedt";

			} else if (feldname.equals("-5")) {
				feldname = "objnummer";
			}

			result += feldname;
		}

		return result;
	}

	/**
	 * The conditions are SQL fragments inserted as given, joined with " and " and prefixed with
	 * "where". Example: ["def=1", "ebene1='A'"] gives "where def=1 and ebene1='A'". A null or
	 * empty list yields "".
	 */
	private static String buildWhere(List bedingungen) {

		if (bedingungen == null || bedingungen.isEmpty()) {
			return "";
		}

		String bedingung = null;
		Iterator it = bedingungen.iterator();
		while (it.hasNext()) {
			String b = (String) it.next();
			if (bedingung == null) {
				bedingung = b;
			} else {
				bedingung += " and " + b;
			}
		}

		if (bedingung != null) {
			bedingung = "where " + bedingung;
		}

		return bedingung;
	}

	private static String buildLimit(int maxres) {

		// Zero or a negative cap means no limit clause at all.
		if (maxres <= 0) {
			return "";
		}

		// Fetches one row beyond the cap, so a result larger than maxres shows that more rows
		// matched. Example: maxres 50 gives " limit 51".
		maxres += 1;

		return " limit " + maxres;
	}

	/***********************
	 * CRUD
	 */

	public static int insert(DataRow obj) throws AppException {
		int id;

		// A DataRow that is not a Shelf fails the cast inside try and so also ends as an
		// AppException.
		Database database = Database.getInstance();
		try {

			Connection connection = database.getConnection();
			Shelf shelf = (Shelf) obj;
			id = insert(connection, shelf);
			// The generated key is written back to the caller's object before the cache is
			// cleared.
			shelf.setId(id);
			clearCache();

		} catch (Exception e) {

			e.printStackTrace();
			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));

		} finally {
			database.release();
		}

		return id;
	}

	private static int insert(Connection con, Shelf obj) throws Exception {
		int id = 0;

		// objid is left out so the database assigns it, and the key is read back through
		// RETURN_GENERATED_KEYS.
		PreparedStatement stmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "bibl_regal4" + "(" + "ebene1,ebene2,ebene3,ebene4,def" + ") values (?,?,?,?,?)",
				PreparedStatement.RETURN_GENERATED_KEYS);
		try {

		stmt.setString(1, obj.getBuilding());
		stmt.setString(2, obj.getRoom());
		stmt.setString(3, obj.getCabinet());
		stmt.setString(4, obj.getShelf());
		stmt.setBoolean(5, obj.isDefault());

		stmt.executeUpdate();

		ResultSet rs = stmt.getGeneratedKeys();
		if (rs.next()) {
			id = rs.getInt(1);
		}

		// No generated key, or a key of 0, counts as a failed insert. The public insert turns it
		// into an AppException.
		if (id == 0) {
			throw new Exception("insert into bibl_regal4: objid ist 0.");
		}

		return id;
		} finally {
			stmt.close();
		}
	}

	public static void update(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			update(con, (Shelf) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();

			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);

			throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.release();
		}

	}

	/**
	 * Overwrites all four levels and the default flag of the row whose objid matches the Shelf's
	 * id.
	 */
	private static void update(Connection con, Shelf obj) throws SQLException {

		PreparedStatement stmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "bibl_regal4" + " set " + "ebene1=?,ebene2=?,ebene3=?,ebene4=?,def=?" + " where objid=?");
		try {

		stmt.setString(1, obj.getBuilding());
		stmt.setString(2, obj.getRoom());
		stmt.setString(3, obj.getCabinet());
		stmt.setString(4, obj.getShelf());
		stmt.setBoolean(5, obj.isDefault());
		stmt.setInt(6, (obj.getId()));

		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	public static void delete(DataRow obj) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			delete(con, (Shelf) obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();

			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);

			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.release();
		}

	}

	private static void delete(Connection con, Shelf obj) throws SQLException {

		// Removes the single row whose objid matches. The public delete then clears the cache.
		PreparedStatement stmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "bibl_regal4" + " where objid=?");
		try {

		stmt.setInt(1, obj.getId());

		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	public static void load(DataRow obj) throws AppException {

		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			load(con, (Shelf) obj);

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();

			AppState.getInstance().logError(e.toString() + "\nobj=" + obj);

			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.release();
		}

	}

	private static void load(Connection con, Shelf obj) throws SQLException, AppException {

		// The int id is concatenated directly into the query text.
		String sql = "select objid,ebene1,ebene2,ebene3,ebene4,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal4" + "  where objid = " + obj.getId();

		Statement statement = con.createStatement();
		try {
		ResultSet rs = statement.executeQuery(sql);
		boolean found = false;
		while (rs.next()) {

			if (rs.getInt("objid") == obj.getId()) {

				obj.setBuilding(rs.getString("ebene1"));
				obj.setRoom(rs.getString("ebene2"));
				obj.setCabinet(rs.getString("ebene3"));
				obj.setShelf(rs.getString("ebene4"));
				obj.setDefault(rs.getBoolean("def"));

			}

			found = true;

		}

		// An empty result means the id is unknown, and the caller's Shelf is left untouched.
		if (found == false) {
			throw new AppException("Objekt existiert nicht.");
		}

		} finally {
			statement.close();
		}
	}

	/**
	 * Unlike load, a missing row is not an error here and comes back as null.
	 */
	public static Shelf findById(int id) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			return findById(con, id);

		} catch (Exception e) {
			e.printStackTrace();

			AppState.getInstance().logError(e.toString() + "\nid=" + id);

			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			database.release();
		}

	}

	private static Shelf findById(Connection con, int id) throws SQLException {

		String sql = "select objid,ebene1,ebene2,ebene3,ebene4,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal4" + "  where objid = " + id;

		Shelf result = null;

		Statement statement = con.createStatement();
		try {
		ResultSet rs = statement.executeQuery(sql);
		while (rs.next()) {
			
			// The id comes from the argument rather than the row. With several rows the last one
			// would win.
			result = new Shelf();
			result.setId(id);

			result.setBuilding(rs.getString("ebene1"));
			result.setRoom(rs.getString("ebene2"));
			result.setCabinet(rs.getString("ebene3"));
			result.setShelf(rs.getString("ebene4"));
			result.setDefault(rs.getBoolean("def"));
			
		}
		} finally {
			statement.close();
		}

		return result;
	}
	
	/**
	 * Builds the order clause from the variant's sort columns. sep carries the direction plus the
	 * comma between columns. Unlike buildColumns, date codes map straight to column names.
	 * Example: ebene1 and -5 ascending give " order by ebene1 ASC,length(objnummer) ASC,objnummer
	 * ASC".
	 */
	private static String buildOrder(int variante) {
		String sort = null;

		String sep = TableDispatcher.isSortAscending("bibl_regal4", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List spezial = TableDispatcher.getSortColumns("bibl_regal4", variante);
		Iterator it = spezial.iterator();
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();

			String feldname = spalte.getFieldName();

			if (feldname.equals("-1") || feldname.equals("-2")) {

				feldname = "createdt";

			} else if (feldname.equals("-3") || feldname.equals("-4")) {

				feldname = "updatedt";

			} else if (feldname.equals("-5")) {

				// objnummer
				feldname = "length(objnummer)" + sep + "objnummer";
			}

			if (sort == null) {
				sort = feldname;
			} else {
				sort += sep + feldname;
			}
		}

		// With no sort columns there is no order clause, and the database decides the row order.
		if (sort == null) {
			return "";
		}

		return TableDispatcher.isSortAscending("bibl_regal4", variante) ? " order by " + sort + " ASC" : " order by " + sort + " DESC";
	}
	
	/**
	 * Adds only the shelf name (ebene4) of each cached row, in ebene4 order, after any items the
	 * box already holds.
	 */
	public static void fillComboBox(JComboBox comboBox) throws AppException {

		List items = getAll();

		Iterator it = items.iterator();
		while (it.hasNext()) {
			Shelf obj = (Shelf) it.next();
			
			comboBox.addItem(obj.getShelf());
		}

	}
	
	/**
	 * Returns the shared cached list itself, so every caller sees the same instance until
	 * clearCache.
	 */
	public static List getAll() throws AppException {
		if (cache == null) {
			cache = fetchAll();
		}
		return cache;
	}
	
	public static void clearCache() {
		cache = null;
	}
	
	/**
	 * On failure nothing is assigned to the cache, so the next getAll tries the database again.
	 */
	private static List fetchAll() throws AppException {

		List result = null;

		Database database = Database.getInstance();
		try {
			
			result = fetchAll(database.getConnection());
			return result;

		} catch (Exception e) {

			e.printStackTrace();
			AppState.getInstance().logError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");

		} finally {
			database.release();
		}
	}

	private static List fetchAll(Connection con) throws SQLException {

		List result = new ArrayList();

		// Sorting by ebene4 fixes the order of getAll's list and so of the combo box entries.
		String sql = "select objid,ebene1,ebene2,ebene3,ebene4,def from " + AppState.getInstance().getTablePrefix() + "bibl_regal4"+ "  order by ebene4";

		Shelf obj = null;
		Statement statement = con.createStatement();
		try {
		ResultSet rs = statement.executeQuery(sql);
		while (rs.next()) {
			obj = new Shelf();
			obj.setId(rs.getInt("objid"));

			obj.setBuilding(rs.getString("ebene1"));
			obj.setRoom(rs.getString("ebene2"));
			obj.setCabinet(rs.getString("ebene3"));
			obj.setShelf(rs.getString("ebene4"));
			obj.setDefault(rs.getBoolean("def"));

			result.add(obj);
		}
		} finally {
			statement.close();
		}

		return result;
	}
}
