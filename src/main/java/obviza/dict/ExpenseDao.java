/*
 * Reads and writes expense rows in the table named by the application's table prefix plus
 * "ausgabe", over JDBC connections from the shared Database instance. Each public static method
 * gets a connection, hands it to a private helper that builds and runs one statement, and calls
 * database.cleanup() in a finally block. Any failure is printed, reported through
 * AppState.reportTcpError with the call's inputs, and rethrown as an AppException carrying a
 * user-facing message. search builds its column list and sort order from TableDispatcher settings
 * for a display variant, while refresh and findById read every column by id.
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.DocumentMapper;
import obviza.dictionary.Expense;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

/**
 * All members are static, so callers use the class directly and never hold an instance; the only
 * state is the two constant column lists.
 */
public class ExpenseDao {
	
	/**
	 * Holds the table's 33 columns in the same order as the select lists in refreshRow and
	 * queryById.
	 */
	private static final List columnNames  = Arrays.asList(new String[] {
			"objid",
			"createdt",
			"updatedt",
			"objnummer",
			"create_ben",
			"update_ben",
			"bez",
			"datum",
			"kat",
			"subkat",
			"land",
			"stfrei",
			"sum_typ",
			"sum_satz",
			"sum_n",
			"sum_u",
			"sum_b",
			"sum_a",
			"rstatus",
			"rstatus_bez",
			"rstatus_bez_am",
			"zahlm",
			"konto_id",
			"konto_nr",
			"konto_bez",
			"lieferant_id",
			"lieferant_nr",
			"lieferant_bez",
			"extnum",
			"bemerkung",
			"zusatzfeld_1",
			"zusatzfeld_2",
			"zusatzfeld_3"
	});
	/**
	 * Seeds selectColumns, so objid is always the first column a search selects, whatever the
	 * variant's headers are.
	 */
	private static final List keyColumns  = Arrays.asList(new String[] {
			"objid"
	});

	/**
	 * Returns a list of Expense objects, one per matching row; conditions are raw SQL fragments
	 * joined with "and", and maxResults of zero or less means no limit.
	 */
	public static List search(int variant, List conditions, int maxResults)
	throws AppException {
		Database database = Database.getInstance();
		try {
			return query(database.getConnection(), variant, conditions, maxResults);
		}catch(Exception x) {
			x.printStackTrace();
			
			// Sends the variant, conditions and limit along with the exception text, so the report
			// shows which query failed.
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nvariante="+variant
					+ "\nbedingungen="+conditions
					+ "\nmaxres="+maxResults);
			
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}finally {
			// Runs on success and on failure alike, after the list has been built or the
			// AppException created.
			database.cleanup();
		}		
	}
	
	/**
	 * Builds the statement in the order select, from, where, order by, limit; each builder returns
	 * an empty string when it has nothing to add, so the pieces can be concatenated without
	 * checks.
	 */
	private static List query(Connection connection, int variant, List conditions, int maxResults)
	throws SQLException{
		List result = new ArrayList();
		// The same list drives both the select text and the per-row reading below, so each
		// selected column is read back exactly once.
		List spaltenNamen = selectColumns(variant);
		
		// With columns objid,createdt,bez, conditions ["kat='A'"] and maxResults 50 this gives
		// "select objid,createdt,bez from <prefix>ausgabe where kat='A' order by ... limit 51".
		String sql = "select "+joinColumns(spaltenNamen)
				+" from "+AppState.getInstance().getTablePrefix()+"ausgabe"
				+" "+buildWhereClause(conditions)
				+ buildOrderByClause(variant)
				+ buildLimitClause(maxResults);
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		// A new Expense is created for every row, so the list never shares objects between rows.
		while(resultSet.next()) {
			Expense expense = new Expense();
			Iterator iter = spaltenNamen.iterator();
			while(iter.hasNext() ) {
				String colSpec = (String)iter.next();
				// readColumn receives names exactly as selectColumns stored them, so codes such as
				// "-6" and "-7" reach it unchanged rather than as createdt or updatedt.
				DocumentMapper.readColumn(expense,colSpec,resultSet);				
			}
			result.add(expense);
		}
		} finally {
			// Closing the Statement also closes the ResultSet it produced, as JDBC requires.
			statement.close();
		}
		
		return result;
	}
	
	/**
	 * Turns the variant's header columns into select names, replacing "-1" and "-2" with "-6" and
	 * "-3" and "-4" with "-7".
	 */
	private static List selectColumns(int variant) {
		// A copy is made so that adding header columns never changes the shared keyColumns list.
		List spaltenNamen = new ArrayList(keyColumns);
		List headerSpalten = TableDispatcher.getColumns("ausgabe",variant);
		
		Iterator iter = headerSpalten.iterator();
		while(iter.hasNext() ) {
			ColumnSpec colSpec = (ColumnSpec)iter.next();
			String colName = colSpec.getName();
			if (colName.equals("-1") || colName.equals("-2")) {
				colName="-6";
			}else if (colName.equals("-3") || colName.equals("-4")) {
				colName="-7";
			}
			// Skips duplicates: headers "-1","-2","bez" become objid,-6,bez, because the second
			// "-6" is already present.
			if (spaltenNamen.contains(colName)==false) {
				spaltenNamen.add(colName);
			}
		}
		return spaltenNamen;
	}
	
	/**
	 * Builds the comma-separated select list and maps codes to real columns: "-6" to createdt,
	 * "-7" to updatedt, "-5" to objnummer; other names pass through, so [objid,-6,bez] yields
	 * "objid,createdt,bez".
	 */
	private static String joinColumns(List spaltenNamen) {
		String result = "";
		
		Iterator iter = spaltenNamen.iterator();
		while(iter.hasNext() ) {
			String colName = (String)iter.next();
			// A comma is added only once something has been written, so the list has no leading or
			// trailing separator.
			if (result.isEmpty()==false) {
				result=result+",";
			}
			
			if (colName.equals("-6")) {
				colName = "createdt";
			}else if (colName.equals("-7")) {
				colName = "updatedt";
			}if (colName.equals("-5")) {
				colName = "objnummer";
			}
			result=result+colName;
		}
		return result;
	}
	
	/**
	 * Returns "" for a null or empty list; otherwise the fragments are joined in list order, so
	 * ["kat='A'","land='DE'"] becomes "where kat='A' and land='DE'".
	 */
	private static String buildWhereClause(List conditions) {
		if (conditions==null || conditions.isEmpty() ) {
			return "";
		}
		String where = null;
		Iterator iter = conditions.iterator();
		while(iter.hasNext() ) {
			String element = (String)iter.next();
			if (where == null) {
				where = element;
			}else {
				where += " and "+element;
			}
		}
		if (where!=null) {
			where = "where "+where;
		}
		return where;
	}
	
	/**
	 * maxResults 50 yields " limit 51"; zero or a negative value yields "" and the query returns
	 * every matching row.
	 */
	private static String buildLimitClause(int maxResults) {
		if (maxResults<=0) {
			return "";
		}
		++maxResults;// we fetch 1 record more than its max
		return " limit "+maxResults;
	}
	
	/**
	 * Returns the database-generated objid and also stores it in the Expense through setId, so the
	 * caller's object can be passed to update or delete afterwards.
	 */
	public static int insert(DataRow data) throws AppException{
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			// The cast fails for any DataRow that is not an Expense; the ClassCastException is
			// caught below and reported like a database error.
			Expense expense = (Expense)data;
			int id = insertRow(connection,expense);
			expense.setId(id);
			return id;
		}catch(Exception x) {
			x.printStackTrace();
			
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nobj="+data);
			
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}finally {
			database.cleanup();
		}
	}
	
	/**
	 * Inserts every column except objid, which the database generates; the placeholder order must
	 * match the column list in the statement text.
	 */
	private static int insertRow(Connection connection, Expense expense) {
		PreparedStatement statement = null;
		try {
			// RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the new
			// objid.
			statement = connection.prepareStatement("insert into "+AppState.getInstance().getTablePrefix()+"ausgabe"
				+ "(createdt,updatedt,objnummer,create_ben,update_ben,bez,datum,kat,subkat,land,stfrei,sum_typ,sum_satz,sum_n,sum_u,sum_b,sum_a,rstatus,rstatus_bez,rstatus_bez_am,zahlm,konto_id,konto_nr,konto_bez,lieferant_id,lieferant_nr,lieferant_bez,extnum,bemerkung,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
				, Statement.RETURN_GENERATED_KEYS
				);
			try {
			statement.setTimestamp(1,expense.getCreatedAtTimestamp());
			statement.setTimestamp(2,expense.getUpdatedAtTimestamp());
			statement.setString(3,expense.getObjectNumber());
			statement.setString(4,expense.getCreatedBy());
			statement.setString(5,expense.getUpdatedBy());
			statement.setString(6,expense.getDescription());
			statement.setDate(7,DateUtils.toSqlDate(expense.getDate()));
			statement.setString(8,expense.getCategory());
			statement.setString(9,expense.getSubcategory());
			statement.setString(10,expense.getCountry());
			statement.setBoolean(11,expense.isTaxFree());
			statement.setInt(12,expense.getSumType());
			// Each of the four sum columns is bound as SQL NULL when its Money value is null,
			// otherwise as the Money converted to a double.
			if (expense.getSumRate()==null) {
				statement.setNull(13,Types.FLOAT);
			}else {
				statement.setDouble(13, expense.getSumRate().toDouble());
			}
			if (expense.getSumNet()==null) {
				statement.setNull(14,Types.FLOAT);
			}else {
				statement.setDouble(14, expense.getSumNet().toDouble());
			}
			if (expense.getSumTax()==null) {
				statement.setNull(15,Types.FLOAT);
			}else {
				statement.setDouble(15, expense.getSumTax().toDouble());
			}
			if (expense.getSumGross()==null) {
				statement.setNull(16,Types.FLOAT);
			}else {
				statement.setDouble(16, expense.getSumGross().toDouble());
			}
			
			// Index 17 is sum_a, which holds the item count rather than an amount, so it is bound
			// as a plain int.
			statement.setInt(17,expense.getItemCount());
			statement.setInt(18,expense.getPaymentStatus());
			statement.setString(19,expense.getPaymentStatusText());
			statement.setDate(20,DateUtils.toSqlDate(expense.getPaidOn()));
			statement.setString(21,expense.getPaymentMethod());
			statement.setInt(22,expense.getAccountId());
			statement.setString(23,expense.getAccountNumber());
			statement.setString(24,expense.getAccountName());
			statement.setInt(25,expense.getSupplierId());
			statement.setString(26,expense.getSupplierNumber());
			statement.setString(27,expense.getSupplierName());
			statement.setString(28,expense.getExternalNumber());
			statement.setString(29,expense.getRemark());
			statement.setString(30,expense.getExtraField1());
			statement.setString(31,expense.getExtraField2());
			statement.setString(32,expense.getExtraField3());
			
			statement.executeUpdate();
			
			// Only the first column of the first generated-key row is read; with no key row, id
			// stays 0.
			ResultSet resultSet = statement.getGeneratedKeys();
			int id = 0;
			if (resultSet.next()) {
				id = resultSet.getInt(1);
			}
			// An id of 0 is treated as a failed insert and raises an exception, which sneakyThrow
			// passes on to insert's catch block.
			if (id==0) {
				throw new Exception("insert into ausgabe: objid ist 0.");
			}
			return id;
			
			} finally {
				statement.close();
			}
		}catch(Exception x) {
			// rethrow the original exception unwrapped, checked or not
			throw sneakyThrow(x);
		}
	}
	
	/**
	 * Writes every field of the Expense back to the row whose objid equals its id; the message on
	 * failure is the same one insert uses.
	 */
	public static void update(DataRow data) throws AppException{
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			Expense expense = (Expense)data;
			updateRow(connection,expense);
		}catch(Exception x) {
			x.printStackTrace();
			
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nobj="+data);
			
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}finally {
			database.cleanup();
		}
	}
	
	/**
	 * Uses the same 32 parameters in the same order as insertRow, plus objid as the 33rd for the
	 * where clause.
	 */
	private static void updateRow(Connection connection, Expense expense) throws SQLException {
		PreparedStatement statement = connection.prepareStatement("update "+AppState.getInstance().getTablePrefix()+"ausgabe"
				+ " set createdt=?,updatedt=?,objnummer=?,create_ben=?,update_ben=?,bez=?,datum=?,kat=?,subkat=?,land=?,stfrei=?,sum_typ=?,sum_satz=?,sum_n=?,sum_u=?,sum_b=?,sum_a=?,rstatus=?,rstatus_bez=?,rstatus_bez_am=?,zahlm=?,konto_id=?,konto_nr=?,konto_bez=?,lieferant_id=?,lieferant_nr=?,lieferant_bez=?,extnum=?,bemerkung=?,zusatzfeld_1=?,zusatzfeld_2=?,zusatzfeld_3=?"
				+ " where objid=?");
		try {
		statement.setTimestamp(1,expense.getCreatedAtTimestamp());
		statement.setTimestamp(2,expense.getUpdatedAtTimestamp());
		statement.setString(3,expense.getObjectNumber());
		statement.setString(4,expense.getCreatedBy());
		statement.setString(5,expense.getUpdatedBy());
		statement.setString(6,expense.getDescription());
		statement.setDate(7,DateUtils.toSqlDate(expense.getDate()));
		statement.setString(8,expense.getCategory());
		statement.setString(9,expense.getSubcategory());
		statement.setString(10,expense.getCountry());
		statement.setBoolean(11,expense.isTaxFree());
		statement.setInt(12,expense.getSumType());
		if (expense.getSumRate()==null) {
			statement.setNull(13,Types.FLOAT);
		}else {
			statement.setDouble(13, expense.getSumRate().toDouble());
		}
		if (expense.getSumNet()==null) {
			statement.setNull(14,Types.FLOAT);
		}else {
			statement.setDouble(14, expense.getSumNet().toDouble());
		}
		if (expense.getSumTax()==null) {
			statement.setNull(15,Types.FLOAT);
		}else {
			statement.setDouble(15, expense.getSumTax().toDouble());
		}
		if (expense.getSumGross()==null) {
			statement.setNull(16,Types.FLOAT);
		}else {
			statement.setDouble(16, expense.getSumGross().toDouble());
		}
		
		statement.setInt(17,expense.getItemCount());
		statement.setInt(18,expense.getPaymentStatus());
		statement.setString(19,expense.getPaymentStatusText());
		statement.setDate(20,DateUtils.toSqlDate(expense.getPaidOn()));
		statement.setString(21,expense.getPaymentMethod());
		statement.setInt(22,expense.getAccountId());
		statement.setString(23,expense.getAccountNumber());
		statement.setString(24,expense.getAccountName());
		statement.setInt(25,expense.getSupplierId());
		statement.setString(26,expense.getSupplierNumber());
		statement.setString(27,expense.getSupplierName());
		statement.setString(28,expense.getExternalNumber());
		statement.setString(29,expense.getRemark());
		statement.setString(30,expense.getExtraField1());
		statement.setString(31,expense.getExtraField2());
		statement.setString(32,expense.getExtraField3());
		
		statement.setInt(33,expense.getId());
		// If no row has that objid, zero rows change and the method returns without an error.
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}
	
	/**
	 * Removes the row matching the Expense's id; only getId is read, so the other fields do not
	 * matter.
	 */
	public static void delete(DataRow data) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			Expense expense = (Expense)data;
			deleteRow(connection,expense);
		}catch(Exception x) {
			x.printStackTrace();
			
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nobj="+data);
			
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		}finally {
			database.cleanup();
		}
	}
	
	private static void deleteRow(Connection connection, Expense expense) throws SQLException {
		PreparedStatement statement = connection.prepareStatement("delete from "+AppState.getInstance().getTablePrefix()+"ausgabe"
				+ " where objid=?");
		try {
		statement.setInt(1,expense.getId());
		statement.executeUpdate();
		} finally {
			statement.close();
		}
	}
	
	/**
	 * Reloads all fields of the given Expense from its row in place, keeping the caller's object.
	 */
	public static void refresh(DataRow data) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			Expense expense = (Expense)data;
			refreshRow(connection,expense);
		}catch(AppException x) {
			throw x;
		}catch(Exception x) {
			x.printStackTrace();
			
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nobj="+data);
			
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}finally {
			database.cleanup();
		}		
	}
	
	/**
	 * Throws an AppException when the id matches no row; a SQL NULL sum sets that field to null,
	 * so stale values are cleared.
	 */
	private static void refreshRow(Connection connection,Expense expense) throws SQLException, AppException {
		String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,datum,kat,subkat,land,stfrei,sum_typ,sum_satz,sum_n,sum_u,sum_b,sum_a,rstatus,rstatus_bez,rstatus_bez_am,zahlm,konto_id,konto_nr,konto_bez,lieferant_id,lieferant_nr,lieferant_bez,extnum,bemerkung,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3"
			+" from "+AppState.getInstance().getTablePrefix()+"ausgabe"
			+"  where objid = "+expense.getId();
		Statement statement = connection.createStatement();
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		boolean gefunden = false;
		while(resultSet.next()) {
			if (resultSet.getInt("objid") == expense.getId()) {
				expense.setCreatedAt(resultSet.getTimestamp("createdt"));
				expense.setUpdatedAt(resultSet.getTimestamp("updatedt"));
				expense.setObjectNumber(resultSet.getString("objnummer"));
				expense.setCreatedBy(resultSet.getString("create_ben"));
				expense.setUpdatedBy(resultSet.getString("update_ben"));
				expense.setDescription(resultSet.getString("bez"));
				expense.setDate(resultSet.getDate("datum"));
				expense.setCategory(resultSet.getString("kat"));
				expense.setSubcategory(resultSet.getString("subkat"));
				expense.setCountry(resultSet.getString("land"));
				expense.setTaxFree(resultSet.getBoolean("stfrei"));
				expense.setSumType(resultSet.getInt("sum_typ"));
				
				// wasNull must be checked right after getDouble, because getDouble returns 0 for
				// SQL NULL and wasNull refers to the last column read.
				double sumRate = resultSet.getDouble("sum_satz");
				if (resultSet.wasNull()==false) {
					expense.setSumRate(Money.fromFloat(sumRate));
				}else {
					expense.setSumRate(null);
				}
				
				double sumNet = resultSet.getDouble("sum_n");
				if (resultSet.wasNull()==false) {
					expense.setSumNet(Money.fromFloat(sumNet));
				}else {
					expense.setSumNet(null);
				}
				double sumTax = resultSet.getDouble("sum_u");
				if (resultSet.wasNull()==false) {
					expense.setSumTax(Money.fromFloat(sumTax));
				}else {
					expense.setSumTax(null);
				}
				double sumGross = resultSet.getDouble("sum_b");
				if (resultSet.wasNull()==false) {
					expense.setSumGross(Money.fromFloat(sumGross));
				}else {
					expense.setSumGross(null);
				}
				expense.setItemCount(resultSet.getInt("sum_a"));
				expense.setPaymentStatus(resultSet.getInt("rstatus"));
				expense.setPaymentStatusText(resultSet.getString("rstatus_bez"));
				expense.setPaidOn(resultSet.getDate("rstatus_bez_am"));
				expense.setPaymentMethod(resultSet.getString("zahlm"));
				expense.setAccountId(resultSet.getInt("konto_id"));
				expense.setAccountNumber(resultSet.getString("konto_nr"));
				expense.setAccountName(resultSet.getString("konto_bez"));
				expense.setSupplierId(resultSet.getInt("lieferant_id"));
				expense.setSupplierNumber(resultSet.getString("lieferant_nr"));
				expense.setSupplierName(resultSet.getString("lieferant_bez"));
				expense.setExternalNumber(resultSet.getString("extnum"));
				expense.setRemark(resultSet.getString("bemerkung"));
				expense.setExtraField1(resultSet.getString("zusatzfeld_1"));
				expense.setExtraField2(resultSet.getString("zusatzfeld_2"));
				expense.setExtraField3(resultSet.getString("zusatzfeld_3"));
			}
			gefunden = true;
		}
		// No row at all for the id means the object no longer exists.
		if (gefunden==false) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			statement.close();
		}
	}
	
	/**
	 * Returns null when no row has the given id, because queryById leaves its result null in that
	 * case.
	 */
	public static Expense findById(int id) throws AppException {
		Database database = Database.getInstance();
		try {
			Connection connection = database.getConnection();
			return queryById(connection,id);
		}catch(Exception x) {
			x.printStackTrace();
			
			AppState.getInstance().reportTcpError(x.toString()
					+ "\nid="+id);
			
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}finally {
			database.cleanup();
		}
	}
	
	/**
	 * Unlike refreshRow, a SQL NULL sum is left unset here, so the new Expense keeps whatever
	 * default its constructor gives that field.
	 */
	private static Expense queryById(Connection connection, int id) throws SQLException {
		String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,bez,datum,kat,subkat,land,stfrei,sum_typ,sum_satz,sum_n,sum_u,sum_b,sum_a,rstatus,rstatus_bez,rstatus_bez_am,zahlm,konto_id,konto_nr,konto_bez,lieferant_id,lieferant_nr,lieferant_bez,extnum,bemerkung,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3"
				+" from "+AppState.getInstance().getTablePrefix()+"ausgabe"
				+"  where objid = "+id;
		Statement statement = connection.createStatement();
		Expense expense = null;
		try {
		ResultSet resultSet = statement.executeQuery(sql);
		while(resultSet.next()) {
			// A fresh Expense is built for each row read; if several rows were returned, only the
			// last one would be kept.
			expense = new Expense();
			// The id comes from the argument, not from the objid column, since the where clause
			// already requires them to be equal.
			expense.setId(id);
			
			expense.setCreatedAt(resultSet.getTimestamp("createdt"));
			expense.setUpdatedAt(resultSet.getTimestamp("updatedt"));
			expense.setObjectNumber(resultSet.getString("objnummer"));
			expense.setCreatedBy(resultSet.getString("create_ben"));
			expense.setUpdatedBy(resultSet.getString("update_ben"));
			expense.setDescription(resultSet.getString("bez"));
			expense.setDate(resultSet.getDate("datum"));
			expense.setCategory(resultSet.getString("kat"));
			expense.setSubcategory(resultSet.getString("subkat"));
			expense.setCountry(resultSet.getString("land"));
			expense.setTaxFree(resultSet.getBoolean("stfrei"));
			expense.setSumType(resultSet.getInt("sum_typ"));
			
			double sumRate = resultSet.getDouble("sum_satz");
			if (resultSet.wasNull()==false) {
				expense.setSumRate(Money.fromFloat(sumRate));
			}
			
			double sumNet = resultSet.getDouble("sum_n");
			if (resultSet.wasNull()==false) {
				expense.setSumNet(Money.fromFloat(sumNet));
			}
			double sumTax = resultSet.getDouble("sum_u");
			if (resultSet.wasNull()==false) {
				expense.setSumTax(Money.fromFloat(sumTax));
			}
			double sumGross = resultSet.getDouble("sum_b");
			if (resultSet.wasNull()==false) {
				expense.setSumGross(Money.fromFloat(sumGross));
			}
			expense.setItemCount(resultSet.getInt("sum_a"));
			expense.setPaymentStatus(resultSet.getInt("rstatus"));
			expense.setPaymentStatusText(resultSet.getString("rstatus_bez"));
			expense.setPaidOn(resultSet.getDate("rstatus_bez_am"));
			expense.setPaymentMethod(resultSet.getString("zahlm"));
			expense.setAccountId(resultSet.getInt("konto_id"));
			expense.setAccountNumber(resultSet.getString("konto_nr"));
			expense.setAccountName(resultSet.getString("konto_bez"));
			expense.setSupplierId(resultSet.getInt("lieferant_id"));
			expense.setSupplierNumber(resultSet.getString("lieferant_nr"));
			expense.setSupplierName(resultSet.getString("lieferant_bez"));
			expense.setExternalNumber(resultSet.getString("extnum"));
			expense.setRemark(resultSet.getString("bemerkung"));
			expense.setExtraField1(resultSet.getString("zusatzfeld_1"));
			expense.setExtraField2(resultSet.getString("zusatzfeld_2"));
			expense.setExtraField3(resultSet.getString("zusatzfeld_3"));
		}
		} finally {
			statement.close();
		}
		return expense;
	}
	
	/**
	 * Builds " order by ..." from the variant's sort columns, using one direction for all of them;
	 * an empty sort list yields "".
	 */
	private static String buildOrderByClause(int variant) {
		String result = null;
		String sep = TableDispatcher.isSortAscending("ausgabe", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headers = TableDispatcher.getSortColumns("ausgabe",variant);
		Iterator iter = headers.iterator();
		while(iter.hasNext()) {
			ColumnSpec spec = (ColumnSpec)iter.next();
			String colName = spec.getName();
			// "-1" and "-2" map to createdt and "-3" and "-4" to updatedt, just as selectColumns
			// and joinColumns do for the select list.
			if (colName.equals("-1") || colName.equals("-2")) {
				colName="createdt";
			}if (colName.equals("-3") || colName.equals("-4")) {
				colName="updatedt";
			}if (colName.equals("-5")) {
				// Sorts by length first, so shorter numbers come first: ascending "-5" alone gives
				// " order by length(objnummer) ASC,objnummer ASC".
				colName = "length(objnummer)" + sep + "objnummer";
			}
			if (result==null) {
				result = colName;
			}else {
				result += sep+colName;
			}
		}
		if (result==null) {
			return "";
		}
		// Appends the direction to the last column; ascending sort columns "-1","kat" give " order
		// by createdt ASC,kat ASC".
		if (TableDispatcher.isSortAscending("ausgabe",variant)) {
			result = " order by "+result+" ASC";
		}else {
			result = " order by "+result+" DESC";
		}
		return result;
	}
	
	/**
	 * The unchecked cast lets a checked exception leave insertRow without being declared: T is
	 * inferred as RuntimeException at the call site, so the compiler accepts it, while at run time
	 * the original exception object is thrown unchanged.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
