/*
 * Loads and stores rows of the prefixed dict_kat_lieferant table, holding an objid key, a kat
 * label and a def flag, as SupplierCategory objects. Every public method gets its connection from
 * the Database singleton, passes it to a private helper that assembles and executes the SQL, and
 * runs db.cleanup in finally. Errors are printed, sent to AppState.reportTcpError and replaced by
 * an AppException carrying a user message. A static list caches getAll for fillComboBox, and
 * search, save, update and delete set it back to null.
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
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.SupplierCategory;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.CategoryFlagColumnAccessor;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class SupplierCategoryDao {

	private static final List allColumns = Arrays.asList(new String[] {"objid","kat","def"});
	/**
	 * These three columns lead every search select list; the list from Arrays.asList cannot grow,
	 * hence the copy in columnsFor.
	 */
	private static final List defaultColumns = Arrays.asList(new String[] {"objid","kat","def"});

	public static List search(int variantnr, List bedingungen, int maxres) throws AppException {
		clearCache();
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return searchWith(con, variantnr, bedingungen, maxres);
		} catch(Exception e) {
			e.printStackTrace();
			// Variant, conditions and limit go only into the error report; the user gets the fixed
			// text of the AppException below.
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variantnr + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support."); 
		} finally {
			db.cleanup();
		}
	}
	
	private static List searchWith(Connection con, int variantnr, List bedingungen, int maxres) throws SQLException {
		List result = new ArrayList();
		List columns = columnsFor(variantnr);
		// Example: conditions [kat='A'], maxres 20, descending, sort column kat and no view
		// columns give "select objid,kat,def from <prefix>dict_kat_lieferant where kat='A' order
		// by kat DESC limit 21".
		String sql= "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant" + " " + whereClause(bedingungen) + orderClause(variantnr) + limitClause(maxres);
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while(rs.next()) {
			SupplierCategory obj = new SupplierCategory();
			// Keys reach the accessor in coded form, such as -6, exactly as columnsFor listed
			// them, not as the SQL names joinColumns wrote.
			for (String col : (List<String>)columns) {
				CategoryFlagColumnAccessor.setColumn(obj, col, rs);
			}
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}
	
	/**
	 * Merges the variant's columns after the defaults, folding -1 and -2 into -6 and -3 and -4
	 * into -7 and dropping repeats, so view columns -3, -4, kat give objid, kat, def, -7.
	 */
	private static List columnsFor(int variantnr) {
		List result = new ArrayList(defaultColumns);
		List l_col = TableDispatcher.getColumns("dict_kat_lieferant", variantnr);
		for (ColumnSpec cspec : (List<ColumnSpec>)l_col) {
			String col = cspec.getColumn();
			if (col.equals("-1") || col.equals("-2")) col="-6";
			if (col.equals("-3") || col.equals("-4")) col="-7";
			if (!result.contains(col)) result.add(col);
		}
		return result;
	}
	
	private static String joinColumns(List columns) {
		String result = "";
		for (String col : (List<String>)columns) {
			if (!result.isEmpty()) result += ",";
			// Translates codes into column names: -6 to createdt, -7 to updatedt, -5 to objnummer.
			// The list objid, kat, def, -7 becomes "objid,kat,def,updatedt".
			if (col.equals("-6")) col = "createdt";
			else if (col.equals("-7")) col = "updatedt";
			else if (col.equals("-5"))  col = "objnummer";
			result += col;
		}
		return result;
	}
	
	/**
	 * Each string is pasted in unchanged; two conditions x and y give "where x and y", and null or
	 * an empty list gives "".
	 */
	private static String whereClause(List bedingungen) { 
		if (bedingungen==null || bedingungen.isEmpty()) return "";
		String result = null;
		for (String bed : (List<String>)bedingungen) {
			if (result==null) result = bed;
			else result = result + " and " + bed;
		}
		if (result != null) result = "where " + result;
		return result;
	}
	
	private static String limitClause(int maxres) {
		// maxres of 0 or less adds no limit; a positive value asks for maxres+1 rows, e.g. maxres
		// 20 sends " limit 21".
		if (maxres<=0) return "";
		else return " limit " + (maxres+1);
	}
	
	/**
	 * @return objid des neuen Objekts
	 */
	public static int save(DataRow obj) throws AppException {
		int objid = 0;
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			// The cast fails with ClassCastException for a DataRow of another type; the catch
			// below converts that into the save AppException.
			objid = insertRow(con, (SupplierCategory) obj);
			((SupplierCategory) obj).setId(objid);
			clearCache();
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return objid;
	}
	
	/**
	 * If no key comes back, or the key is 0, a checked Exception is thrown; sneakyThrow lets it
	 * escape undeclared, and the catch in save wraps it.
	 */
	private static int insertRow(Connection con, SupplierCategory obj) {
		try {
			String sql= "insert into " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant" + "(kat,def) values (?,?)";
			PreparedStatement stmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
			stmt.setString(1, obj.getLabel());
			stmt.setBoolean(2, obj.isDefault());
			stmt.executeUpdate();
			int objid =0;
			ResultSet rs = stmt.getGeneratedKeys();
			if (rs.next()) objid = rs.getInt(1);
			if (objid==0) throw new Exception("insert into dict_kat_lieferant: objid ist 0.");
			return objid;
			} finally {
				stmt.close();
			}
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			updateRow(con, (SupplierCategory) obj);
			clearCache();
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
	
	private static void updateRow(Connection con, SupplierCategory obj) throws SQLException {
		String sql= "update " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant" + " set kat=?,def=? where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setString(1, obj.getLabel());
		stmt.setBoolean(2, obj.isDefault());
		stmt.setInt(3, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	public static void delete(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			deleteRow(con, (SupplierCategory) obj);
			clearCache();
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void deleteRow(Connection con, SupplierCategory obj) throws SQLException {
		String sql= "delete from " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant" + " where objid=?";
		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setInt(1, obj.getId());
		stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Catching AppException first keeps the "Objekt existiert nicht." raised by loadInto intact
	 * instead of swapping it for the generic unavailable message.
	 */
	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			loadInto(con, (SupplierCategory) obj);
		} catch(AppException e) {
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support."); 
		} finally {
			db.cleanup();
		}
	}
	
	private static void loadInto(Connection con, SupplierCategory obj) throws SQLException, AppException {
		String sql= "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant"+ "  where objid = "+obj.getId();
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		boolean vorhanden = false;
		while(rs.next()) {
			if (rs.getInt("objid") == obj.getId()) {
				obj.setLabel(rs.getString("kat"));
				obj.setDefault(rs.getBoolean("def"));
			}
			vorhanden = true;
		}
		if (!vorhanden) throw new AppException("Objekt existiert nicht.");
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * A missing id gives null here, whereas load throws an AppException.
	 */
	public static SupplierCategory findById(int objid) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return selectById(con, objid);
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support."); 
		} finally {
			db.cleanup();
		}
	}

	private static SupplierCategory selectById(Connection con, int id) throws SQLException {
		String sql= "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant"+ "  where objid = "+id;
		Statement stmt = con.createStatement();
		SupplierCategory obj = null;
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while(rs.next()) {
			obj = new SupplierCategory();
			obj.setId(id);
			obj.setLabel(rs.getString("kat"));
			obj.setDefault(rs.getBoolean("def"));
		}
		} finally {
			stmt.close();
		}
		return obj;
	}
	
	private static String orderClause(int variantnr) {
		String result = null;
		String sep = TableDispatcher.isSortAscending("dict_kat_lieferant", variantnr) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List l_col = TableDispatcher.getSortColumns("dict_kat_lieferant", variantnr);
		for (ColumnSpec cspec : (List<ColumnSpec>)l_col) {
			String col = cspec.getColumn();
			if (col.equals("-1") || col.equals("-2")) col="createdt";
			if (col.equals("-3") || col.equals("-4")) col="updatedt";
			// Expands -5 into length then value: ascending, "10" and "9" come out as "9", "10",
			// because the shorter string sorts first.
			if (col.equals("-5"))  col="length(objnummer)" + sep + "objnummer";
			if (result==null) result = col;
			else result += sep+col;
		}
		// keine Spalten = keine Sortierung!
		if (result==null) return ""; 
		String direction = "DESC";
		if (TableDispatcher.isSortAscending("dict_kat_lieferant", variantnr)) direction ="ASC";
		result = " order by "+result + " " + direction;
		return result;
	}
	
	/**
	 * Adds each label in kat order after any items already in the box; strings go in, not
	 * SupplierCategory objects.
	 */
	public static void fillComboBox(JComboBox combo) throws AppException {
		List objects = getAll();
		for (SupplierCategory obj : (List<SupplierCategory>)objects) {
			combo.addItem(obj.getLabel());
		}
	}

	private static List cachedAll = null;
	public static List getAll() throws AppException {
		// The same cached list object goes to every caller until clearCache; if fetchAll throws,
		// the field stays null and the next call queries again.
		if (cachedAll==null) cachedAll = fetchAll();
		return cachedAll;
	}
	
	public static void clearCache() {
		cachedAll = null;
	}
	private static List fetchAll() throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			return selectAll(con);
		} catch(Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support."); 
		} finally {
			db.cleanup();
		}
	}
	
	private static List selectAll(Connection con) throws SQLException {
		List result = new ArrayList();
		String sql= "select objid,kat,def from " + AppState.getInstance().getTablePrefix() + "dict_kat_lieferant" + "  order by kat";
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		while(rs.next()) {
			SupplierCategory obj = new SupplierCategory();
			obj.setId(rs.getInt("objid"));
			obj.setLabel(rs.getString("kat"));
			obj.setDefault(rs.getBoolean("def"));
			result.add(obj);
		}
		} finally {
			stmt.close();
		}
		return result;
	}
	
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler asks for no throws
		// clause; the RuntimeException return type allows the form throw sneakyThrow(e).
		throw (T) thrown;
	}
	
}
