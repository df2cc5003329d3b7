/*
 * Reads and writes invoice type records in the dict_rechnungsart table, whose name always gets the
 * prefix from AppState. Each public method fetches the shared Database, passes its connection to a
 * private helper that runs one SQL statement, and calls db.cleanup() in a finally block. Any
 * failure is printed, reported through reportTcpError with the call's inputs, and rethrown as an
 * AppException with a user-facing German message. A static list of all rows, loaded sorted by bez,
 * serves getAll, findByName and fillComboBox. search, insert, update and delete each set that list
 * back to null, so the next getAll reloads it.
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
import obviza.db.mapping.CompanyRowAdapter;
import obviza.dictionary.InvoiceType;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Дао для справочника InvoiceType (таблица dict_rechnungsart).
 */

public class InvoiceTypeDao {
	private static final List columnNames=Arrays.asList(new String [] {"objid","bez","def","txt_bez","mail_bez","konto_id","konto_nr","konto_bez","bes","rstatus","rstatus_bez","rstatus_bez_bis","zahlm","bank_bez","verwz","v_status","v_art","v_ben","zus_bweg","html_bez","logo_name","a_bez","f_bez","spalten_cust"});
	/**
	 * Seeds buildColumns, so objid is always the first selected column, whatever the variant
	 * lists.
	 */
	private static final List keyColumns=Arrays.asList(new String[] {"objid"});

	/**
	 * Holds the result of loadAll until clearCache sets it back to null. getAll hands out this
	 * same list instance rather than a copy.
	 */
	private static List cache=null;

	/**
	 * Clears the cache before querying. variant picks the columns and sort order through
	 * TableDispatcher. bedingungen holds raw SQL condition strings. maxres of zero or less means
	 * no limit.
	 */
	public static List search(int variant,List bedingungen,int maxres) throws AppException {
		clearCache();
		Database db=Database.getInstance();
		try {
			return searchWith(db.getConnection(),variant,bedingungen,maxres);
		} catch (Exception e) {
			e.printStackTrace();
			// The report carries the variant, conditions and limit, so the failing query can be
			// rebuilt from the log.
			AppState.getInstance().reportTcpError(e.toString()+"\nvariante="+variant+"\nbedingungen="+bedingungen+"\nmaxres="+maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}
	
	/**
	 * Builds one SELECT from the column, where, order and limit helpers, in that order, and turns
	 * each result row into an InvoiceType. For example, condition ["bez='X'"] with maxres 10 ends
	 * in "where bez='X' order by ... limit 11".
	 */
	private static List searchWith(Connection conn,int variant,List bedingungen,int maxres) throws SQLException {
		List reslist=new ArrayList();
		List columns=buildColumns(variant);
		String sql="select "+joinColumns(columns)
			+" from "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
			+" "+whereClause(bedingungen)+orderClause(variant)+limitClause(maxres);

		Statement stmt=conn.createStatement();
		try {
		ResultSet rs=stmt.executeQuery(sql);
		while (rs.next()) {
			InvoiceType row=new InvoiceType();
			for (Iterator it=columns.iterator();it.hasNext();) {
				String name=(String)(it.next());
				// assignColumn receives the id as kept in the column list, so a timestamp column
				// arrives as "-6" or "-7" rather than createdt or updatedt.
				CompanyRowAdapter.assignColumn(row,name,rs);
			}
			reslist.add(row);
		}
		} finally {
			stmt.close();
		}
		return reslist;
	}
	
	/**
	 * Merges objid with the variant's column ids. Ids "-1" and "-2" both become "-6", and "-3" and
	 * "-4" both become "-7". The contains check keeps each id once. For example, [bez, -1, -2]
	 * gives [objid, bez, -6], because the second "-6" is dropped.
	 */
	private static List buildColumns(int variant) {
		List columns=new ArrayList(keyColumns);
		List available=TableDispatcher.getColumns("dict_rechnungsart",variant);
		for (Iterator it=available.iterator();it.hasNext();) {
			ColumnSpec spec=(ColumnSpec)it.next();
			String name=spec.getColumnId();
			
			if (name.equals("-1") || name.equals("-2")) name="-6";
			else if (name.equals("-3") || name.equals("-4")) name="-7";
			if (!columns.contains(name)) columns.add(name);
		}
		return columns;
	}

	/**
	 * Turns the column ids into a comma-separated SELECT list and puts each special id's real
	 * column name in its place. For example, [objid, bez, -6, -5] gives
	 * "objid,bez,createdt,objnummer". A comma is added only once sql already holds text, so no
	 * comma leads the list.
	 */
	private static String joinColumns(List columns) {
		String sql="";
		for (Iterator it=columns.iterator();it.hasNext();) {
			String name=(String)it.next();
			if (!sql.isEmpty()) sql+=",";
			
			// handle special fields
			if (name.equals("-6")) name="createdt";
			else if (name.equals("-7")) name="updatedt";
			else if (name.equals("-5")) name="objnummer";

			sql+=name;
		}
		return sql;
	}
	
	/**
	 * Joins the conditions with " and " and puts "where " in front. For example, ["a=1", "b=2"]
	 * gives "where a=1 and b=2". A null or empty list gives "", so the SELECT has no filter. No
	 * spaces are added at the ends, and the order clause supplies its own leading space.
	 */
	private static String whereClause(List bedingungen) {
		if (bedingungen==null || bedingungen.isEmpty()) return "";
		String where=null;
		for (Iterator it=bedingungen.iterator();it.hasNext();) {
			if (where==null) {
				where=(String)it.next();
			} else {
				where+=" and "+(String)it.next();
			}
		}
		if (where!=null) where="where "+where;
		return where;
	}
	
	/**
	 * Asks the database for one row more than the limit. For example, limit 50 returns " limit
	 * 51", so search can return up to maxres+1 rows. Zero or a negative limit gives "".
	 */
	private static String limitClause(int limit) {
		if (limit<=0) return "";
		limit++;
		return " limit "+limit;
	}

    	/**
    	 * Casts the row to InvoiceType, inserts it, and writes the generated objid back into the
    	 * row. A ClassCastException is caught like any other failure and surfaces as the
    	 * save-failed AppException.
    	 */
    	public static int insert(DataRow obj) throws AppException {
        	Database db=Database.getInstance();
        	try {
        	    Connection conn=db.getConnection();
        	    InvoiceType row=(InvoiceType)obj;
        	    int index=insertRow(conn,row);
        	    row.setIndex(index);
        	    // Clears the cache only after a successful insert, so a failed insert leaves the
        	    // loaded list as it was.
        	    clearCache();
        	    return index;
        	} catch (Exception e) {
        	    e.printStackTrace();
        	    AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
        	    throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        	} finally {
        		db.cleanup();
        	}		
		
	} 
	/**
	 * objid is left out of the column list, because the database generates it and
	 * RETURN_GENERATED_KEYS reads it back. The 23 placeholders are bound by position, so the
	 * setter order below must match the column order exactly.
	 */
	private static int insertRow(Connection conn,InvoiceType obj) throws Exception {
	    PreparedStatement stmt=conn.prepareStatement(""
	    		+"insert into "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
	    		+"(bez,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust)"
	    		+" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	    		, Statement.RETURN_GENERATED_KEYS);
	    try {

	     stmt.setString(1,obj.getName());
	     stmt.setBoolean(2,obj.getStandard());
	     stmt.setString(3,obj.getTextTemplateName());
	     stmt.setString(4,obj.getMailTemplateName());
	     stmt.setInt(5,obj.getAccountId());
	     stmt.setString(6,obj.getAccountNumber());
	     stmt.setString(7,obj.getAccountName());
	     stmt.setString(8,obj.getAccountDescription());
	     stmt.setInt(9,obj.getStatus());
	     stmt.setString(10,obj.getStatusName());
	     stmt.setString(11,obj.getStatusNameUntil());
	     stmt.setString(12,obj.getPaymentMethod());
	     stmt.setString(13,obj.getBankName());
	     stmt.setString(14,obj.getReferenceText());
	     stmt.setString(15,obj.getPaymentStatus());
	     stmt.setString(16,obj.getShippingStatus());
	     stmt.setString(17,obj.getShippingType());
	     stmt.setString(18,obj.getAdditionalShipping());
	     stmt.setString(19,obj.getHtmlTemplateName());
	     stmt.setString(20,obj.getLogoName());
	     stmt.setString(21,obj.getAName());
	     stmt.setString(22,obj.getFName());
	     stmt.setBoolean(23,obj.isColumnsCustom());
		
	    stmt.executeUpdate();
	
	    // If the driver returns no key, index stays 0. That is treated as a failure and thrown,
	    // and insert wraps it in an AppException.
	    ResultSet keys=stmt.getGeneratedKeys();
	    int index=0;
	    if (keys.next()) {
	        index=keys.getInt(1);
	    }
	    if (index==0) {
	    	throw new Exception("insert into dict_rechnungsart: objid ist 0.");
	    }
	    return index;
	    } finally {
	    	stmt.close();
	    }
	}
	
	/**
	 * Writes every field of the row back under its objid, then clears the cache. A non-InvoiceType
	 * argument fails in the cast and turns into the save-failed AppException.
	 */
	public static void update(DataRow obj) throws AppException {
		Database db=Database.getInstance();
		try {
			updateRow(db.getConnection(),(InvoiceType)obj);
			clearCache();
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}
	/**
	 * Binds the same 23 fields, in the same order, as insertRow, and adds objid as parameter 24
	 * for the where clause. A new column must be added here and in insertRow at matching
	 * positions.
	 */
	private static void updateRow(Connection conn,InvoiceType obj) throws SQLException {
        PreparedStatement stmt=conn.prepareStatement(""
				+"update "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
				+" set bez=?,def=?,txt_bez=?,mail_bez=?,konto_id=?,konto_nr=?,konto_bez=?,bes=?,rstatus=?,rstatus_bez=?,rstatus_bez_bis=?,zahlm=?,bank_bez=?,verwz=?,v_status=?,v_art=?,v_ben=?,zus_bweg=?,html_bez=?,logo_name=?,a_bez=?,f_bez=?,spalten_cust=?"
				+" where objid=?"
				);
        try {
		
		 stmt.setString(1,obj.getName());
	     stmt.setBoolean(2,obj.getStandard());
	     stmt.setString(3,obj.getTextTemplateName());
	     stmt.setString(4,obj.getMailTemplateName());
	     stmt.setInt(5,obj.getAccountId());
	     stmt.setString(6,obj.getAccountNumber());
	     stmt.setString(7,obj.getAccountName());
	     stmt.setString(8,obj.getAccountDescription());
	     stmt.setInt(9,obj.getStatus());
	     stmt.setString(10,obj.getStatusName());
	     stmt.setString(11,obj.getStatusNameUntil());
	     stmt.setString(12,obj.getPaymentMethod());
	     stmt.setString(13,obj.getBankName());
	     stmt.setString(14,obj.getReferenceText());
	     stmt.setString(15,obj.getPaymentStatus());
	     stmt.setString(16,obj.getShippingStatus());
	     stmt.setString(17,obj.getShippingType());
	     stmt.setString(18,obj.getAdditionalShipping());
	     stmt.setString(19,obj.getHtmlTemplateName());
	     stmt.setString(20,obj.getLogoName());
	     stmt.setString(21,obj.getAName());
	     stmt.setString(22,obj.getFName());
	     stmt.setBoolean(23,obj.isColumnsCustom());
	     stmt.setInt(24,obj.getIndex());

        stmt.executeUpdate();
        } finally {
                stmt.close();
        }
	}
	
	/**
	 * Removes the row with the object's objid and clears the cache. This failure path uses a fixed
	 * German message rather than a Messages key.
	 */
	public static void delete(DataRow obj) throws AppException {
	    Database db=Database.getInstance();
	    try {
	        deleteRow(db.getConnection(),(InvoiceType)obj);
	        clearCache();
	    } catch (Exception e) {
	        e.printStackTrace();
	        AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
	        throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
	    } finally {
	    	db.cleanup();
	    }
	}
	private static void deleteRow(Connection conn,InvoiceType obj) throws SQLException {
	    PreparedStatement stmt=conn.prepareStatement(""
	    		+"delete from "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
	    		+" where objid=?");
	    try {
	     stmt.setInt(1,obj.getIndex());

	    stmt.executeUpdate();
	    } finally {
	    	stmt.close();
	    }
	}

	/**
	 * Reloads the properties of the given invoice type from the database by its current index.
	 */
	public static void reload(DataRow obj) throws AppException {
	    Database db=Database.getInstance();
	    try {
	        // An AppException from reloadRow, such as "Objekt existiert nicht.", is rethrown
	        // unchanged, so the caller sees that message. Every other exception is reported and
	        // replaced by the generic message.
	        reloadRow(db.getConnection(),(InvoiceType)obj);
	    } catch (AppException e) {
	        throw e;
	    } catch (Exception e) {
	        e.printStackTrace();
	        AppState.getInstance().reportTcpError(e.toString()+"\nobj="+obj);
	        throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
	    } finally {
	    	db.cleanup();
	    }
	}
	
	/**
	 * Selects the row whose objid equals obj.getIndex() and copies each column into the existing
	 * object in place. The objid itself is not reassigned. found turns true on any returned row,
	 * but fields are copied only when the row's objid matches the index. If no row comes back, an
	 * AppException is thrown.
	 */
	private static void reloadRow(Connection conn,InvoiceType obj) throws SQLException, AppException {
		String sql="select objid,bez,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust"
				+" from "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
				+"  where objid = "+obj.getIndex();
		Statement stmt=conn.createStatement();
		try {
		ResultSet rs=stmt.executeQuery(sql);
		boolean found=false;
		while (rs.next()) {
			found=true;
			if (rs.getInt("objid")==obj.getIndex()) {
				obj.setName(rs.getString("bez"));
				obj.setStandard(rs.getBoolean("def"));
				obj.setTextTemplateName(rs.getString("txt_bez"));
				obj.setMailTemplateName(rs.getString("mail_bez"));
				obj.setAccountId(rs.getInt("konto_id"));
				obj.setAccountNumber(rs.getString("konto_nr"));
				obj.setAccountName(rs.getString("konto_bez"));
				obj.setAccountDescription(rs.getString("bes"));
				obj.setStatus(rs.getInt("rstatus"));
				obj.setStatusName(rs.getString("rstatus_bez"));
				obj.setStatusNameUntil(rs.getString("rstatus_bez_bis"));
				obj.setPaymentMethod(rs.getString("zahlm"));
				obj.setBankName(rs.getString("bank_bez"));
				obj.setReferenceText(rs.getString("verwz"));
				obj.setPaymentStatus(rs.getString("v_status"));
				obj.setShippingStatus(rs.getString("v_art"));
				obj.setShippingType(rs.getString("v_ben"));
				obj.setAdditionalShipping(rs.getString("zus_bweg"));
				obj.setHtmlTemplateName(rs.getString("html_bez"));
				obj.setLogoName(rs.getString("logo_name"));
				obj.setAName(rs.getString("a_bez"));
				obj.setFName(rs.getString("f_bez"));
				obj.setColumnsCustom(rs.getBoolean("spalten_cust"));
			}			
		}
		if (found==false) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			stmt.close();
		}
	}

	/**
	 * Loads an invoice type by its index; returns null if there is none.
	 */
	public static InvoiceType findById(int id) throws AppException {
	    Database db=Database.getInstance();
	    try {
	        return findByIdRow(db.getConnection(),id);
	    } catch (Exception e) {
	        e.printStackTrace();
	        AppState.getInstance().reportTcpError(e.toString()+"\nid="+id);
	        throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
	    } finally {
	    	db.cleanup();
	    }
	}
	
	/**
	 * Builds a new InvoiceType from the row with the given objid and sets its index from the
	 * argument rather than from the column. If there is no row, obj stays null and null is
	 * returned. If there are several rows, each one replaces obj and the last one wins.
	 */
	private static InvoiceType findByIdRow(Connection conn,int id) throws SQLException {
		String sql="select objid,bez,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust"
				+" from "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
				+"  where objid = "+id;
		Statement stmt=conn.createStatement();
		InvoiceType obj=null;
		try {
		ResultSet rs=stmt.executeQuery(sql);
		while (rs.next()) {
				obj=new InvoiceType();
				obj.setIndex(id);
				obj.setName(rs.getString("bez"));
				obj.setStandard(rs.getBoolean("def"));
				obj.setTextTemplateName(rs.getString("txt_bez"));
				obj.setMailTemplateName(rs.getString("mail_bez"));
				obj.setAccountId(rs.getInt("konto_id"));
				obj.setAccountNumber(rs.getString("konto_nr"));
				obj.setAccountName(rs.getString("konto_bez"));
				obj.setAccountDescription(rs.getString("bes"));
				obj.setStatus(rs.getInt("rstatus"));
				obj.setStatusName(rs.getString("rstatus_bez"));
				obj.setStatusNameUntil(rs.getString("rstatus_bez_bis"));
				obj.setPaymentMethod(rs.getString("zahlm"));
				obj.setBankName(rs.getString("bank_bez"));
				obj.setReferenceText(rs.getString("verwz"));
				obj.setPaymentStatus(rs.getString("v_status"));
				obj.setShippingStatus(rs.getString("v_art"));
				obj.setShippingType(rs.getString("v_ben"));
				obj.setAdditionalShipping(rs.getString("zus_bweg"));
				obj.setHtmlTemplateName(rs.getString("html_bez"));
				obj.setLogoName(rs.getString("logo_name"));
				obj.setAName(rs.getString("a_bez"));
				obj.setFName(rs.getString("f_bez"));
				obj.setColumnsCustom(rs.getBoolean("spalten_cust"));
		}
		} finally {
			stmt.close();
		}
		return obj;
	}	

	/**
	 * Joins the variant's sort columns with sep, so each column gets the shared direction through
	 * sep and the last one gets it at the end. For example, ascending [bez, -5] gives " order by
	 * bez ASC,length(objnummer) ASC,objnummer ASC". The length term sorts shorter objnummer values
	 * first. An empty sort list gives "".
	 */
	private static String orderClause(int variant) {
		String sep = TableDispatcher.isSortAscending("dict_rechnungsart", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List headerFields= TableDispatcher.getSortColumns("dict_rechnungsart",variant);
		String sort=null;

		for (Iterator it=headerFields.iterator();it.hasNext();) {
			ColumnSpec spec=(ColumnSpec)it.next();
			String name=spec.getColumnId();
			
			// handle special fields
			if (name.equals("-1") || name.equals("-2")) name="createdt";
			else if (name.equals("-3") || name.equals("-4")) name="updatedt";
			else if (name.equals("-5")) name="length(objnummer)" + sep + "objnummer";

			if (sort==null) {
				sort=name;
			} else {
				sort=sort+sep+name;
			}
		}
		if (sort==null) {
			return "";
		}
		if (TableDispatcher.isSortAscending("dict_rechnungsart",variant)) {
			sort=" order by "+sort+" ASC";
		} else {
			sort=" order by "+sort+" DESC";
		}
		return sort;
	}

	/**
	 * Filling dictionary into given combobox widget.
	 */
	public static void fillComboBox(JComboBox box) throws AppException {
		List data=getAll();
		for (Iterator it=data.iterator();it.hasNext();) {
			InvoiceType o=(InvoiceType)it.next();
			box.addItem(o.getName());
		}
	}

	/**
	 * Returns the cached list of all invoice types, loading it on first use or after clearCache().
	 */
	public static List getAll() throws AppException {
		// The first call, or the first call after clearCache, runs a database query. Later calls
		// return the same list without touching the database.
		if (cache==null) {
			cache=loadAll();
		}
		return cache;
	}
	
	public static void clearCache() {
		cache=null;
	}
	
	/**
	 * The report holds only the exception text, because loading all rows takes no inputs.
	 */
	private static List loadAll() throws AppException {
	    Database db=Database.getInstance();
	    try {
	        return loadAllRows(db.getConnection());
	    } catch (Exception e) {
	        e.printStackTrace();
	        AppState.getInstance().reportTcpError(e.toString());
	        throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
	    } finally {
	    	db.cleanup();
	    }
	}
	/**
	 * Loads every row, sorted by bez, into a new list with each objid set as the index. This list
	 * becomes the cache that findByName and fillComboBox read.
	 */
	private static List loadAllRows(Connection conn) throws SQLException {
		List reslist=new ArrayList();
		String sql="select objid,bez,def,txt_bez,mail_bez,konto_id,konto_nr,konto_bez,bes,rstatus,rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg,html_bez,logo_name,a_bez,f_bez,spalten_cust"
				+" from "+AppState.getInstance().getTablePrefix()+"dict_rechnungsart"
				+"  order by bez";
		Statement stmt=conn.createStatement();
		try {
		ResultSet rs=stmt.executeQuery(sql);
		while (rs.next()) {
			InvoiceType obj=new InvoiceType();
				obj.setIndex(rs.getInt("objid"));
				obj.setName(rs.getString("bez"));
				obj.setStandard(rs.getBoolean("def"));
				obj.setTextTemplateName(rs.getString("txt_bez"));
				obj.setMailTemplateName(rs.getString("mail_bez"));
				obj.setAccountId(rs.getInt("konto_id"));
				obj.setAccountNumber(rs.getString("konto_nr"));
				obj.setAccountName(rs.getString("konto_bez"));
				obj.setAccountDescription(rs.getString("bes"));
				obj.setStatus(rs.getInt("rstatus"));
				obj.setStatusName(rs.getString("rstatus_bez"));
				obj.setStatusNameUntil(rs.getString("rstatus_bez_bis"));
				obj.setPaymentMethod(rs.getString("zahlm"));
				obj.setBankName(rs.getString("bank_bez"));
				obj.setReferenceText(rs.getString("verwz"));
				obj.setPaymentStatus(rs.getString("v_status"));
				obj.setShippingStatus(rs.getString("v_art"));
				obj.setShippingType(rs.getString("v_ben"));
				obj.setAdditionalShipping(rs.getString("zus_bweg"));
				obj.setHtmlTemplateName(rs.getString("html_bez"));
				obj.setLogoName(rs.getString("logo_name"));
				obj.setAName(rs.getString("a_bez"));
				obj.setFName(rs.getString("f_bez"));
				obj.setColumnsCustom(rs.getBoolean("spalten_cust"));
			reslist.add(obj);
		}
		} finally {
			stmt.close();
		}
		return reslist;
	}

	/**
	 * Returns object by its name.
	 */
	public static InvoiceType findByName(String name) throws AppException {
		// Scans the cached list and returns the first entry whose name equals the argument
		// exactly, with case counted. If none matches, it throws an AppException instead of
		// returning null, unlike findById.
		for (Iterator it=getAll().iterator();it.hasNext();) {
			InvoiceType o=(InvoiceType)it.next();
			if (o.getName().equals(name)) return o;	
		}
		throw new AppException("Das Objekt mit der Bezeichnung \""+name+"\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
	}

}
