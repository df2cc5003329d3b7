/*
 * Reads and writes rows of the spesen_dict_vma table, whose name is prefixed by AppState's table
 * prefix, as ExpenseRate objects with a country, an hours value, an amount and creation and change
 * timestamps. Each public method takes a connection from the Database singleton, hands it to a
 * private worker, and calls db.cleanup in a finally block. A failure is printed, reported through
 * reportTcpError together with the call's arguments, and turned into an AppException with a
 * user-facing message. search builds its SQL from the column and sort settings that
 * TableDispatcher keeps for a variant, plus caller-supplied condition strings and a row limit.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.ExpenseRate;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ExpenseItemColumns;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class ExpenseVmaDao {
    private static final List allColumns  = Arrays.asList("objid","createdt","updatedt","land","stunden","betrag");
    /**
     * Columns that columnsFor puts first in every search, whatever the variant's own column list
     * holds.
     */
    private static final List keyColumns = Arrays.asList("objid");

    /**
     * Returns ExpenseRate objects for the variant's columns. bedingungen is a list of SQL
     * condition strings joined with and, and a maxres of zero or less means no limit. On failure
     * the caller gets an AppException with the unavailable-portal message, never a partial list.
     */
    public static List search(int variante,List bedingungen,int maxres)
    throws AppException {
        Database db = Database.getInstance();
        try {
            return querySearch(db.getConnection(),variante,bedingungen,maxres);
        } catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"variante="+variante+"\n"+"bedingungen="+bedingungen+"\n"+"maxres="+maxres);
        	throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }

    private static List querySearch(Connection con,int variante,List bedingungen,int maxres)
    throws SQLException {
    	List liste = new ArrayList();
    	// The same list drives both the select list and the per-row copying below, so each name
    	// read back matches a selected column.
    	List spalten = columnsFor(variante);
    	// For example, a variant showing land and -1, sorted ascending by land, with no conditions
    	// and maxres 20, gives roughly: select objid,land,createdt from <prefix>spesen_dict_vma
    	// order by land ASC limit 21.
    	String query = "select "+columnSql(spalten)
    		                   +" from "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+" "
    		                   +whereClause(bedingungen)
    	                       +orderClause(variante)
    	                       +limitClause(maxres);
    	Statement stmt = con.createStatement();
    	try {
    	ResultSet rs = stmt.executeQuery(query);
    	while (rs.next()){
    		ExpenseRate daten = new ExpenseRate();
    		for (Iterator iterator = spalten.iterator();iterator.hasNext();){
    			String name = (String)iterator.next();
    			// Each name is passed as it stands in spalten, so pseudo names such as -6 reach
    			// ExpenseItemColumns rather than the SQL column they were mapped to.
    			ExpenseItemColumns.setFromResultSet(daten,name,rs);
    		}
            liste.add(daten);
        }
    	} finally {
    		// Closing the Statement also closes its ResultSet, as JDBC requires.
    		stmt.close();
    	}
        return liste;
    }

    /**
     * Builds the ordered, duplicate-free column list for a variant: keyColumns first, then the
     * dispatcher's columns with the date pseudo names folded together. Example: dispatcher columns
     * land, -1, -2 give objid, land, -6, because -2 also maps to -6 and is then skipped.
     */
    private static List columnsFor(int variante) {
        List liste = new ArrayList();
        liste.addAll(keyColumns);

        List spalten = TableDispatcher.getColumns("spesen_dict_vma",variante);
    	for (Iterator iterator = spalten.iterator();iterator.hasNext();){
    		ColumnSpec spalte = (ColumnSpec)iterator.next();
    		String name = spalte.getName();
    		
    		// pseudo columns: -1/-2 read the creation date (-6), -3/-4 the change date (-7)
    		if (name.equals("-1")||name.equals("-2")) name="-6";
    		if (name.equals("-3")||name.equals("-4")) name="-7";
    			
    		// Skips names already present, so a key column, or a second pseudo name for the same
    		// date, is selected only once.
    		if (!liste.contains(name))
    			liste.add(name);
    	}
        return liste;
    }

    /**
     * Joins names with commas, translating the pseudo names -6, -7 and -5 to createdt, updatedt
     * and objnummer; other names are copied into the SQL as given. An empty list yields an empty
     * string.
     */
    private static String columnSql(List columns) {
        String ausdruck = "";
        for (Iterator iterator = columns.iterator();iterator.hasNext();){
    		String column = (String)iterator.next();
    		if (!ausdruck.isEmpty()) ausdruck += ",";
            if (column.equals("-6")) column="createdt";
            else if (column.equals("-7")) column="updatedt";
            else if (column.equals("-5")) column="objnummer";
            ausdruck+=column;
        }
        return ausdruck;
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it returns where followed by the
     * conditions joined with and: land='DE' and betrag>0 give where land='DE' and betrag>0. Each
     * condition is inserted as SQL text without change.
     */
    private static String whereClause(List bedingungen) {
        if (bedingungen==null || bedingungen.isEmpty())
        	return "";
        String wherecl = null;
        for (Iterator iterator = bedingungen.iterator();iterator.hasNext();){
        	String bedingung = (String)iterator.next();
        	if (wherecl==null)
        		wherecl=bedingung;
        	else
        		wherecl+=" and "+bedingung;
        }
        if (wherecl!=null)
        	wherecl="where "+wherecl;
        return wherecl;
    }

    /**
     * Returns no clause for zero or negative maxres. Otherwise it asks for one row more than
     * maxres, so maxres 50 gives limit 51.
     */
    private static String limitClause(int maxres) {
        if (maxres<=0)
            return "";
        return " limit "+(++maxres);
    }

    /**
     * Stores a new row from row, writes the generated objid back into the object and returns it.
     * row must be an ExpenseRate; any other DataRow fails the cast and is reported like a database
     * error.
     */
    public static int insert(DataRow row)
    throws AppException {
        Database db = Database.getInstance();
        try {
    		Connection con = db.getConnection();
    		ExpenseRate obj = (ExpenseRate)row;
    		int objid = insertRow(con,obj);
    		obj.setId(objid);
        	return objid;
        } catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"obj="+row);
        	throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
        	db.cleanup();
        }
    }
    /**
     * Inserts every column except objid and reads the generated key back. Anything thrown,
     * including the exception for a missing key, goes out through rethrow unchanged, so checked
     * exceptions reach insert's handler without this method declaring them.
     */
    private static int insertRow(Connection con,ExpenseRate obj) {
    	try {
        	int objid=0;
            PreparedStatement stmt = con.prepareStatement("insert into "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+"(createdt,updatedt,land,stunden,betrag) values (?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
            try {
    		Timestamp createdt = obj.getCreatedTimestamp();
            stmt.setTimestamp(1,createdt);
    		Timestamp updatedt = obj.getUpdatedTimestamp();
            stmt.setTimestamp(2,updatedt);
    		String land = obj.getCountry();
            stmt.setString(3,land);
    		Money stunden = obj.getHours();
    		// A null Money value is stored as SQL NULL; otherwise it is converted to a Float for
    		// the column.
    		if (stunden==null){
    			stmt.setNull(4,Types.FLOAT);
    		} else {
    			Float tstunden = Money.toFloatObject(stunden);
    			stmt.setFloat(4,tstunden);
    		}
    		Money betrag = obj.getAmount();
    		if (betrag==null){
    			stmt.setNull(5,Types.FLOAT);
    		} else {
    			Float tbetrag = Money.toFloatObject(betrag);
    			stmt.setFloat(5,tbetrag);
    		}
    		stmt.executeUpdate();
            ResultSet keys = stmt.getGeneratedKeys();
            if (keys.next())
                objid = keys.getInt(1);
            // objid stays 0 when the driver returns no key, and that case is treated as a failed
            // insert.
            if (objid == 0)
            	throw new Exception("insert into spesen_dict_vma: objid ist "+objid+".");
            return objid;		
            } finally {
                stmt.close();
            }
    	}catch (Throwable e){
    		throw rethrow(e);
    	}
    }

    /**
     * Writes every stored field of row, including both timestamps, to the table row with the same
     * objid. If no row has that objid, nothing changes and the call returns normally.
     */
    public static void update(DataRow row)
    throws AppException {
        Database db = Database.getInstance();
        try {
        	Connection con = db.getConnection();
        	ExpenseRate obj = (ExpenseRate)row;
        	updateRow(con,obj);
        } catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"obj="+row);
        	throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
        	db.cleanup();
        }
    }
    private static void updateRow(Connection con,ExpenseRate obj)
    throws SQLException {
        // Parameters 1 to 5 follow insertRow's order and null handling; parameter 6 selects the
        // row by id.
        PreparedStatement stmt = con.prepareStatement("update "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+" set createdt=?,updatedt=?,land=?,stunden=?,betrag=? where objid=?");
        try {
		Timestamp createdt = obj.getCreatedTimestamp();
        stmt.setTimestamp(1,createdt);
		Timestamp updatedt = obj.getUpdatedTimestamp();
        stmt.setTimestamp(2,updatedt);
		String land = obj.getCountry();
        stmt.setString(3,land);
		Money stunden = obj.getHours();
		if (stunden==null){
			stmt.setNull(4,Types.FLOAT);
		} else {
			Float tstunden = Money.toFloatObject(stunden);
			stmt.setFloat(4,tstunden);
		}
		Money betrag = obj.getAmount();
		if (betrag==null){
			stmt.setNull(5,Types.FLOAT);
		} else {
			Float tbetrag = Money.toFloatObject(betrag);
			stmt.setFloat(5,tbetrag);
		}
		stmt.setInt(6,obj.getId());
		stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Removes the row whose objid matches row's id. A failure gives a delete-specific AppException
     * message instead of the save message.
     */
    public static void delete(DataRow row)
    throws AppException {
        Database db = Database.getInstance();
        try {
        	Connection con = db.getConnection();
        	ExpenseRate obj = (ExpenseRate)row;
        	deleteRow(con,obj);
        } catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"obj="+row);
        	throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
        	db.cleanup();
        }
    }
    private static void deleteRow(Connection con,ExpenseRate obj)
    throws SQLException {
        PreparedStatement stmt = con.prepareStatement("delete from "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+" where objid=?");
        try {
		stmt.setInt(1,obj.getId());
		stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * Reloads row's fields from the table in place. fillRow's AppException for a missing row is
     * passed on as it is, so the caller sees that message rather than the generic one; other
     * errors are reported and replaced.
     */
    public static void refresh(DataRow row)
    throws AppException {
        Database db = Database.getInstance();
        try {
        	Connection con = db.getConnection();
        	ExpenseRate obj = (ExpenseRate)row;
        	fillRow(con,obj);
        } catch (AppException e) {
        	throw e;
        } catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"obj="+row);
        	throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }
    private static void fillRow(Connection con,ExpenseRate daten)
    throws SQLException,AppException {
        String query = "select objid,createdt,updatedt,land,stunden,betrag from "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+"  where objid = "+daten.getId();
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(query);
        boolean gefunden=false;
        while (rs.next()){
            // Fields are copied only from a returned row whose objid equals the object's id.
            if (rs.getInt("objid")==daten.getId()) {
				daten.setCreatedAt(rs.getTimestamp("createdt"));
				daten.setUpdatedAt(rs.getTimestamp("updatedt"));
				daten.setCountry(rs.getString("land"));
				float stunden = rs.getFloat("stunden");
				// wasNull must be checked right after getFloat, because getFloat returns 0 for
				// NULL. A NULL column therefore sets the field to null, not to zero.
				daten.setHours(rs.wasNull() ? null : Money.fromFloat(stunden));
				float betrag = rs.getFloat("betrag");
				daten.setAmount(rs.wasNull() ? null : Money.fromFloat(betrag));
				
			}
        	gefunden=true;        	
        }
        // When no row comes back, the object is left unchanged and an AppException names the
        // missing object.
        if (!gefunden)
        	throw new AppException("Objekt existiert nicht.");
        } finally {
            stmt.close();
        }
    }


    /**
     * Returns a new ExpenseRate for objid, or null when no row has that id; only errors become an
     * AppException.
     */
    public static ExpenseRate findById(int objid)
    throws AppException {
        Database db = Database.getInstance();
        try {
        	Connection con = db.getConnection();
        	return selectById(con,objid);

		} catch (Exception e) {
        	e.printStackTrace();
        	AppState.getInstance().reportTcpError(e.toString()+"\n"+"id="+objid);
        	throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
        	db.cleanup();
        }
    }


    private static ExpenseRate selectById(Connection con, int objid)
            throws SQLException {
        String query = "select objid,createdt,updatedt,land,stunden,betrag from "+AppState.getInstance().getTablePrefix()+"spesen_dict_vma"+"  where objid = "+objid;
        Statement stmt = con.createStatement();
        ExpenseRate daten = null;
        try {
        ResultSet rs = stmt.executeQuery(query);
        while (rs.next()){

			daten = new ExpenseRate();
			daten.setId(objid);
			daten.setCreatedAt(rs.getTimestamp("createdt"));
			daten.setUpdatedAt(rs.getTimestamp("updatedt"));
			daten.setCountry(rs.getString("land"));
			float stunden = rs.getFloat("stunden");
			// Unlike fillRow, a NULL hours or amount leaves the field as the new object set it,
			// instead of assigning null.
			if (!rs.wasNull())
				daten.setHours(Money.fromFloat(stunden));
			float betrag = rs.getFloat("betrag");
			if (!rs.wasNull())
				daten.setAmount(Money.fromFloat(betrag));
        }
        } finally {
            stmt.close();
        }
        return daten;
    }

    // lets a checked exception pass through a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T{
		// The cast is unchecked and erased, so x is thrown with its real type; the
		// RuntimeException return type only lets callers write throw rethrow(e).
		throw (T)x;
	}


    /**
     * Builds the order by clause from the variant's sort columns, mapping -1/-2 to createdt, -3/-4
     * to updatedt and -5 to objnummer sorted first by its length, which puts 9 before 10. Example,
     * descending with sort columns -5 and land: order by length(objnummer) DESC,objnummer
     * DESC,land DESC. No sort columns give an empty string.
     */
    private static String orderClause(int variante) {	
		String sortierung = null;
		String sep = TableDispatcher.isSortAscending("spesen_dict_vma", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List spalten = TableDispatcher.getSortColumns("spesen_dict_vma",variante);
		for (Iterator iterator = spalten.iterator();iterator.hasNext();){
			ColumnSpec spalte = (ColumnSpec)iterator.next();
			String name = spalte.getName();
			
			if (name.equals("-1")||name.equals("-2")) name="createdt";
			if (name.equals("-3")||name.equals("-4")) name="updatedt";
			if (name.equals("-5")) name="length(objnummer)" + sep + "objnummer";
			
		    if (sortierung==null)
		        sortierung = name;
		    else
		        sortierung += sep+name;
		}
		
		if (sortierung==null)
		    return "";
		else {
		    if (TableDispatcher.isSortAscending("spesen_dict_vma",variante)){
		        return " order by "+sortierung+ " ASC";
		
		    } else{
		        return " order by "+sortierung+ " DESC";
		
		    }
		}
	}
}
