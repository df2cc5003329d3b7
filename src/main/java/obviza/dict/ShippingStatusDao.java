/*
 * Reads and writes rows of the prefixed dict_versandstatus table as ShippingStatus objects, with
 * bez as the description, def as the default flag and objid as the key. search assembles a dynamic
 * select from the variant's column and sort specs, the caller's conditions and a limit, filling
 * objects through SupplierColumnMapper; the other public methods work on a single record or on the
 * whole table. A static list filled lazily by getAll serves fillComboBox and is dropped by save,
 * update, delete and search. Every database method releases through Database cleanup in finally
 * and reports caught exceptions to AppState before throwing an AppException, with load letting an
 * AppException through untouched.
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
import obviza.db.mapping.SupplierColumnMapper;
import obviza.dictionary.ShippingStatus;
import obviza.dict.TableDispatcher;

public class ShippingStatusDao {

	private static final List defaultColumns = Arrays.asList("objid","bez","def");

	/**
	 * Starting list for buildColumns, which keeps objid as the first selected column.
	 */
	private static final List idColumns = Arrays.asList("objid");
	/**
	 * Every status row in bez order, or null until getAll loads it again after an invalidation.
	 */
	private static List cache = null;

	/**
	 * Builds and runs one select for variant variante from buildColumns, buildWhere, buildOrder
	 * and buildLimit, creating one ShippingStatus per row; maxResults of 0 or below means no
	 * limit. The cache is dropped first so getAll rereads afterwards.
	 */
	public static List search(int variante, List bedingungen, int maxResults) throws AppException {
		clearCache();
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			List rows = new ArrayList();
			List columns = buildColumns(variante);
			String where = buildWhere(bedingungen);
			String order = buildOrder(variante);
			String columnsList = joinColumns(columns);
			// With no conditions where is empty and the text gets a double space before the order
			// clause, which the database ignores; a limit of 5 ends the text with " limit 6".
			String sql = "select "+columnsList+" from "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+" "+where+order+buildLimit(maxResults);
			Statement statement = con.createStatement();
			try {
			ResultSet rs = statement.executeQuery(sql);
			while (rs.next()) {
				ShippingStatus obj = new ShippingStatus();
				Iterator it = columns.iterator();
				while (it.hasNext()) {
					// Receives the unmapped names, such as -7 rather than updatedt, once per
					// column in select order.
					SupplierColumnMapper.setColumnValue(obj, (String) it.next(), rs);
				}
				rows.add(obj);
			}
			} finally {
				statement.close();
			}
			return rows;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nvariante="+variante+"\nbedingungen="+bedingungen+"\nmaxres="+maxResults);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Prepends objid to the variant's column names, folding -1 and -2 into -6 and -3 and -4 into
	 * -7; names ben-free example: bez, -3, -4 gives objid, bez, -7.
	 */
	private static List buildColumns(int variante) {
		List list = new ArrayList(idColumns);
		List spalten = TableDispatcher.getColumns("dict_versandstatus", variante);
		Iterator it = spalten.iterator();
		while (it.hasNext()) {
			ColumnSpec columnSpec = (ColumnSpec) it.next();
			String spalte = columnSpec.getName();
			if (spalte.equals("-1") || spalte.equals("-2")) {
				spalte = "-6";  //Anlagedatum
			} else if (spalte.equals("-3") || spalte.equals("-4")) {
				spalte = "-7";	//Änderungsdatum
			}
			// Duplicates are dropped, so two codes folded into the same value appear once.
			if (!list.contains(spalte)) {
				list.add(spalte);
			}
		}
		return list;
	}

	/**
	 * Maps -6 to createdt, -7 to updatedt and -5 to objnummer and joins with commas, so objid,
	 * bez, -7 becomes objid,bez,updatedt.
	 */
	private static String joinColumns(List columns) {
		Iterator it = columns.iterator();
		String columnsList = "";
		while (it.hasNext()) {
			if (!columnsList.isEmpty()) {
				columnsList += ",";
			}
			String cn = (String) it.next();
			if (cn.equals("-6")) {
				cn = "createdt";
			} else if (cn.equals("-7")) {
				cn = "updatedt";
			} else if (cn.equals("-5")) {
				cn = "objnummer";
			}
			columnsList = columnsList + cn;
		}
		return columnsList;
	}

	/**
	 * Chains the strings with " and " and prefixes "where ", so [x=1] gives "where x=1"; null or
	 * empty yields "".
	 */
	private static String buildWhere(List bedingungen) {
		String where = "";
		if (bedingungen!=null && !bedingungen.isEmpty()) {
			where = null;
			Iterator bit = bedingungen.iterator();
			while (bit.hasNext()) {
				String s = (String) bit.next();;
				if (where==null) {
					where = s;
				} else {
					where += " and "+s;
				}
			}
			if (where!=null) {
				where = "where "+where;
			}
		}
		return where;
	}

	/**
	 * Requests maxResults plus one rows, so 20 gives " limit 21"; for Integer.MAX_VALUE the sum
	 * wraps to a negative number.
	 */
	private static String buildLimit(int maxResults) {
		String limit = "";
		if (maxResults>0) {
			maxResults = maxResults+1;
			limit = " limit "+maxResults;
		}
		return limit;
	}

	/**
	 * Inserts a new record, stores the generated objid on the caller's object and returns it; a
	 * failed insert leaves the cache as it was.
	 */
	public static int save(DataRow row) throws AppException {
		Database database = Database.getInstance();
		int objid = 0;
		try {
			Connection con = database.getConnection();
			ShippingStatus objekt = (ShippingStatus) row;
			objid = insertRow(con, objekt);
			objekt.setIndex(objid);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nobj="+row);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
		return objid;
	}

	private static int insertRow(Connection con, ShippingStatus objekt) {
		try {
			int objid = 0;
			String sql = "insert into "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+"(bez,def) values (?,?)";
			PreparedStatement prestatement = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
			prestatement.setString(1, objekt.getDescription());
			prestatement.setBoolean(2, objekt.isDefault());
			prestatement.executeUpdate();
			ResultSet  keys = prestatement.getGeneratedKeys();
			if (keys.next()) {
				objid = keys.getInt(1);
			}
			// No key or a key of 0 is turned into an exception, so save only returns a positive or
			// otherwise nonzero key.
			if (objid==0) {
				throw new Exception("insert into dict_versandstatus: objid ist 0.");
			}
			return objid;
			} finally {
				prestatement.close();
			}
		} catch (Throwable t) {
			// Rethrows whatever was caught unchanged, checked or not, so save's catch (Exception)
			// sees the SQLException itself.
			throw sneakyThrow( t );
		}
	}

	/**
	 * Writes bez and def to the record whose objid is the object's index, then clears the cache; a
	 * missing record is not detected.
	 */
	public static void update(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			ShippingStatus objekt = (ShippingStatus) row;
			updateRow(con, objekt);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nobj="+row);
			throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
	}

	private static void updateRow(Connection con, ShippingStatus objekt) throws SQLException {
		String sql = "update "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+" set bez=?,def=? where objid=?";
		PreparedStatement prestatement = con.prepareStatement(sql);
		try {
		prestatement.setString(1, objekt.getDescription());
		prestatement.setBoolean(2, objekt.isDefault());
		prestatement.setInt(3, objekt.getIndex());
		prestatement.executeUpdate();
		} finally {
			prestatement.close();
		}
	}

	/**
	 * Removes the record with the object's index and clears the cache; deleting a missing record
	 * raises no error.
	 */
	public static void delete(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			ShippingStatus objekt = (ShippingStatus) row;
			deleteRow(con, objekt);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nobj="+row);
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
	}

	private static void deleteRow(Connection con, ShippingStatus objekt) throws SQLException {
		String sql = "delete from "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+" where objid=?";
		PreparedStatement prestatement = con.prepareStatement(sql);
		try {
		prestatement.setInt(1, objekt.getIndex());
		prestatement.executeUpdate();
		} finally {
			prestatement.close();
		}
	}

	public static void load(DataRow row) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			ShippingStatus objekt = (ShippingStatus) row;
			loadRow(con, objekt);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nobj="+row);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * The loop sets found for any row, while fields are copied only when the row's objid equals
	 * the index.
	 */
	private static void loadRow(Connection con, ShippingStatus objekt) throws SQLException, AppException {
		String sql = "select objid,bez,def from "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+"  where objid = "+objekt.getIndex();
		Statement statement = con.createStatement();
		try {
		ResultSet rs = statement.executeQuery(sql);
		boolean found = false;
		while (rs.next()) {
			if (rs.getInt("objid")==objekt.getIndex()) {
				objekt.setDescription(rs.getString("bez"));
				objekt.setDefault(rs.getBoolean("def"));
			}
			found = true;
		}
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			statement.close();
		}
	}

	/**
	 * Gives a fresh ShippingStatus with the argument as index, or null if the query returns no
	 * row.
	 */
	public static ShippingStatus findById(int objid) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			ShippingStatus obj = null;
			String sql = "select objid,bez,def from "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+"  where objid = "+objid;
			Statement statement = con.createStatement();
			try {
			ResultSet rs = statement.executeQuery(sql);
			while (rs.next()) {
				obj = new ShippingStatus();
				obj.setIndex(objid);
				obj.setDescription(rs.getString("bez"));
				obj.setDefault(rs.getBoolean("def"));
			}
			} finally {
				statement.close();
			}
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nid="+objid);
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	/**
	 * Each sort column but the last is followed by sep, and the return appends the same direction
	 * to the last one. Descending sort on bez and -1 yields " order by bez DESC,createdt DESC"; an
	 * empty sort list yields "".
	 */
	private static String buildOrder(int variante) {
		String order = null;
		String sep = TableDispatcher.isSortAscending("dict_versandstatus", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List spalten = TableDispatcher.getSortColumns("dict_versandstatus", variante);
		Iterator it = spalten.iterator();
		while (it.hasNext()) {
			ColumnSpec spalte = (ColumnSpec) it.next();
			String spErg = spalte.getName();
			if (spErg.equals("-1") || spErg.equals("-2")) {
				spErg = "createdt";  //Anlagedatum
			} else if (spErg.equals("-3") || spErg.equals("-4")) {
				spErg = "updatedt";	//Änderungsdatum
			} else if (spErg.equals("-5")) {
				// The length term precedes the value, so shorter objnummer values sort before
				// longer ones in the chosen direction.
				spErg = "length(objnummer)" + sep + "objnummer";  //Objektnummer
			}
			if (order==null) {
				order = spErg;
			} else {
				order = order+sep+spErg;
			}
		}
		if (order==null) {
			return "";
		}
		return " order by "+order+(TableDispatcher.isSortAscending("dict_versandstatus", variante)?" ASC":" DESC");
	}

	/**
	 * Adds the description of every cached status in bez order without clearing the combo box
	 * first.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		List statuses = getAll();
		Iterator it = statuses.iterator();
		while(it.hasNext()) {
			ShippingStatus status = (ShippingStatus) it.next();
			combo.addItem(status.getDescription());
		}
	}

	/**
	 * Fetches once and hands out the shared list object itself on later calls.
	 */
	public static List getAll() throws AppException {
		if (cache==null) {
			cache = fetchAll();
		}
		return cache;
	}

	public static void clearCache() {
		cache = null;
	}

	/**
	 * Fills the cache from a fixed select of objid, bez and def ordered by bez, independent of any
	 * variant.
	 */
	private static List fetchAll() throws AppException {
		Database database = Database.getInstance();
		try {
			Connection con = database.getConnection();
			List rows = new ArrayList();
			String sql = "select objid,bez,def from "+AppState.getInstance().getTablePrefix()+"dict_versandstatus"+"  order by bez";
			Statement statement = con.createStatement();
			try {
			ResultSet rs = statement.executeQuery(sql);
			while (rs.next()) {
				ShippingStatus obj = new ShippingStatus();
				obj.setIndex(rs.getInt("objid"));
				obj.setDescription(rs.getString("bez"));
				obj.setDefault(rs.getBoolean("def"));
				rows.add(obj);
			}
			} finally {
				statement.close();
			}
			return rows;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to the inferred type T lets the compiler accept the throw unchecked; the
		// RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) t;
	}

}
