/*
 * Reads and writes rows of the spesen_abr expense-report table as ExpenseSettlement objects. Each
 * public method fetches the Database singleton, takes its connection and hands it to a private
 * worker, then calls cleanup in a finally block. The worker builds its SQL with the table prefix
 * from AppState. On failure the public method prints the exception, reports it with its arguments
 * through reportTcpError and throws an AppException carrying a fixed user message. The column
 * lists for listing and sorting come per variant from TableDispatcher, with negative placeholder
 * names mapped to real columns; insert and update bind the same 30 columns in the same order.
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
import java.util.List;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TripRowMapper;
import obviza.dictionary.ExpenseSettlement;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Stateless static helper, so callers never manage connections themselves. The DataRow given to
 * insert, update, delete and refresh is cast to ExpenseSettlement inside the try block, so a wrong
 * type surfaces as the AppException of that method.
 */
public class ExpenseReportDao
{
	/** Alle Felder der Tabelle spesen_abr. */
	private final static List<String>	allColumns	=
		Arrays.asList(
			"objid",				// 0
			"createdt",
			"updatedt",
			"objnummer",			// 3
			"benutzer_id",
			"benutzer_bez",
			"create_ben",			// 6
			"update_ben",
			"status",				// 8
			"zweck",
			"spesen_kstelle_id",		// 10
			"spesen_kstelle_nr",
			"spesen_kstelle_bez",
			"ges_sum",				// 13
			"ges_ausz",
			"vma_sum",				// 15
			"vma_naechte",
			"vma_beginn",			// 17
			"vma_beginn_wt",
			"vma_beginn_zeit",
			"vma_ende",				// 20
			"vma_ende_wt",
			"vma_ende_zeit",
			"vma_land",				// 23
			"ausg_anz",
			"ausg_sum",				// 25
			"ausg_ausz",
			"ausg_ust",				// 27
			"ort1",
			"ort2",					// 29
			"komment"
			);

	// Diese Spesen-Tabellen-Felder benötigen wir immer
	private final static List<String>	baseColumns	=
		Arrays.asList(
			"objid",				// 0
			"benutzer_id",			// 4
			"status",				// 8
			"spesen_kstelle_id"		// 10
			);

	
	/**
	 * Returns ExpenseSettlement objects for one display variant; bedingungen are raw SQL condition
	 * strings joined with "and". With maxres above zero at most maxres + 1 rows come back, and
	 * with zero or less there is no limit.
	 */
	public static List find(int variante, List bedingungen, int maxres) throws AppException
	{
		List results;
		Database database;
		Connection con;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();
			results = queryRows(con, variante, bedingungen, maxres);
		}
		catch (Exception ex)
		{
			// Any exception lands here, SQL errors and runtime errors alike; the reported text
			// names the variant, conditions and limit so the failing query can be rebuilt from the
			// log.
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			// Runs on success and failure alike, after queryRows has already closed its own
			// statement.
			database.cleanup();
		}
		return results;
	}		

	
	/** Führt die SQL-Abfrage aus. */
	private static List queryRows(Connection con, int variante, List bedingungen, int maxres) throws SQLException 
	{
		ExpenseSettlement	obj;
		List					results;
		List<String>			sqlColumns;
		
    	results = new ArrayList();
    	
    	// Liste von Spesenabrechnungen-Feldern herausfinden, die abgefragt werden sollen
    	sqlColumns = selectColumns(variante);

		// Spesenabrechnungen selektieren und zur Liste hinzufügen
		{
			String		sql;
			Statement	stmt;
			ResultSet	rs;
			
			// joinColumns turns the placeholders into SQL names. Example: variant columns "-1" and
			// "zweck" give [objid, benutzer_id, status, spesen_kstelle_id, -6, zweck], which
			// becomes "select objid,benutzer_id,status,spesen_kstelle_id,createdt,zweck".
			sql = "select " + joinColumns(sqlColumns);
			// TABLEPREFIX
		    sql = sql + " from " + AppState.getInstance().getTablePrefix() + "spesen_abr";
		    // whereClause returns either "" or a string starting with "where", so the separating
		    // space is added here; the order and limit clauses bring their own leading space.
		    sql = sql + " " + whereClause(bedingungen);
		    sql = sql + orderClause(variante);
		    sql = sql + limitClause(maxres); 
		    // Closing the statement in finally also closes its ResultSet under JDBC rules,
		    // including when executeQuery or a column binding throws.
		    stmt = con.createStatement();
		    try
		    {
		    rs = stmt.executeQuery(sql);
		    
		    while (rs.next()) 
		    {
		    	obj = new ExpenseSettlement();
		    	// The loop uses sqlColumns, which still holds placeholder names such as "-6", not
		    	// the SQL names produced by joinColumns, so bindColumn receives exactly what
		    	// selectColumns returned.
		    	for (String column : sqlColumns)
		    	{
			    	// Jedes abgefragte Feld in das Objekt übernehmen
			    	TripRowMapper.bindColumn(obj, column, rs);
		    	}
		    	
		    	// One new object per row, in the order the result set delivers them, so any order
		    	// by clause carries through to the list.
		    	results.add(obj);
		    }
		    
		    }
		    finally
		    {
		    	stmt.close();
		    }
		}
		
		return results;
	}

	
    /** Liefert die Felder der Spesenabrechnungen-Tabelle, die im
     *  SQL <code>select</code> abgefragt werden sollen: die immer benötigten
     *  Felder und die Felder der Variante.<br>
     *  Die Platzhalter -1 und -2 werden zu -6 (createdt), -3 und -4 zu -7 (updatedt).
     * @param variante garantiert gültige Variante
     */
    private static List selectColumns(int variante)
    {
    	List<String>	sqlcolumns;
    	String			field;
    	List<ColumnSpec> columns;
    	
    	// Copied into a new ArrayList because an Arrays.asList list cannot grow, and so the shared
    	// static list stays untouched; the base columns always come first.
    	sqlcolumns	= new ArrayList(baseColumns); // PK, STATUS, KSTELLE_ID

    	columns = TableDispatcher.getColumns("spesen_abr", variante);
    	for (ColumnSpec cspec : columns)
    	{
    		field = cspec.getName();
    		
    		// -1 and -2 both read createdt and are folded into -6; -3 and -4 are folded into -7.
    		// Every other name, "-5" included, passes through unchanged, and joinColumns maps "-5"
    		// to objnummer.
    		if (field.equals("-1")
    			|| field.equals("-2"))
    		{
	    		// wird zu createdt
    			field = "-6";
    		}
    		else if (field.equals("-3")
    			|| field.equals("-4"))
    		{
	    		// wird zu updatedt
    			field = "-7";
    		}
    		
    		// Keeps each name once and in first-seen order. A variant listing "-1" and "-2" adds
    		// only a single "-6", and a variant column "status" adds nothing because the base list
    		// already has it.
    		if (!sqlcolumns.contains(field))
    		{
        		sqlcolumns.add(field);
			}
    	}
    	
    	return sqlcolumns;
    }

    
    /** Fügt die angegebenen Feldnamen mit Komma getrennt zusammen */
    private static String joinColumns(List<String> columns)
    {
    	String	result, column;
    	
    	result = "";
    	
   		for (String col : columns)
   		{
   			column = col;
   			
   			// Puts a comma before every column except the first, so [objid, -7] becomes
   			// "objid,updatedt".
   			if (!result.isEmpty())
   			{
   				result += ",";
   			}
   			
   			// -6, -7 and -5 are the only placeholders translated here; any other name is written
   			// into the select list exactly as given.
   			if (column.equals("-6"))
   			{
   		    	column = "createdt";
			}
   			else if (column.equals("-7"))
   			{
   		    	column = "updatedt";
			}
   			else if (column.equals("-5"))
   			{
    			column = "objnummer";
			}
   			result += column;
   		}
   		
    	return result;
    }
    

    /** Verbindet die Bedingungen mit "and" zu einer where-Klausel.
     *  Liefert einen leeren String, wenn es keine Bedingungen gibt. */
    private static String whereClause(List bedingungen)
    {
    	String where, addition;
    	
    	// Both null and an empty list mean no filter, and the caller then appends just a space.
    	if (bedingungen == null || bedingungen.isEmpty())
    	{
    		return "";
    	}
    	
    	where = null;
    	
    	for (int i = 0; i < bedingungen.size(); i++)
    	{
    		// Each element must be a String, or the cast throws ClassCastException. Conditions are
    		// pasted verbatim, so ["status='A'", "benutzer_id=7"] gives "where status='A' and
    		// benutzer_id=7".
    		addition = (String)bedingungen.get(i);
    		if (where == null)
    		{
    			where = addition;
    		}
    		else
    		{
	    		where += " and " + addition;
    		}
    	}

    	if (where != null)
    	{
    		where = "where " + where;
    	}
    	
    	return where;
    }
    
    /** Begrenzt die Ausgabe auf maxres + 1 Zeilen; bei maxres <= 0 ohne Grenze. */
    private static String limitClause(int maxres)
    {
    	// Zero or a negative value means no limit at all.
    	if (maxres <= 0)
    	{
    		return "";
		}
    	
    	// One row beyond the requested count is fetched: maxres 50 gives " limit 51".
    	maxres += 1;
    	return " limit " + maxres;
    }

    /** Liefert die order-by-Klausel der Variante oder einen leeren String. */
    private static String orderClause(int variante)
    {
    	String				orderstring;
    	String				ordercolumn;
    	List<ColumnSpec>	columns;
    	
    	ordercolumn = null;
    	
    	// sep carries the direction plus a comma and is placed after every sort column except the
    	// last. The last column gets its direction from the return statement below.
    	String sep = TableDispatcher.isSortAscending("spesen_abr", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    	columns = TableDispatcher.getSortColumns("spesen_abr", variante);
    	for (ColumnSpec cspec : columns)
    	{
    		orderstring = cspec.getName();
    		// Placeholders map to real columns as in selectColumns. "-5" expands to two sort keys
    		// so that shorter numbers come first, for example "9" before "10". Ascending with [-5,
    		// -1] gives "length(objnummer) ASC,objnummer ASC,createdt", and the return adds the
    		// final " ASC".
    		if (orderstring.equals("-1")
    			|| orderstring.equals("-2"))
    		{
    			orderstring = "createdt";
    		}
    		else if (orderstring.equals("-3")
    			|| orderstring.equals("-4"))
    		{
    			orderstring = "updatedt";
    		}
    		else if (orderstring.equals("-5"))
    		{
	    		// Objektnummern erst nach Länge, dann nach Text sortieren
    			orderstring = "length(objnummer)" + sep + "objnummer";
    		}
    		
    		if (ordercolumn == null)
    		{
    			ordercolumn = orderstring;
    		}
    		else
    		{
    			ordercolumn += sep + orderstring;
    		}
		}
    	
    	// A variant without sort columns yields no order by, so row order is left to the database.
    	if (ordercolumn == null)
    	{
    		return "";
		}
    	
        if (TableDispatcher.isSortAscending("spesen_abr", variante))
        {
            return " order by " + ordercolumn + " ASC";
        }
        else
        {
            return " order by " + ordercolumn + " DESC";
        }
    }
    
	
	/**
	 * Stores the ExpenseSettlement as a new row and returns its generated objid. The same id is
	 * written back into the object with setIndex so later update, delete and refresh calls address
	 * that row.
	 */
	public static int insert(DataRow obj) throws AppException
	{
		Database database;
		Connection con;
		int newID;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();
			// setIndex only runs when insertRow returned normally, so after a failure the object
			// keeps its previous index.
			newID = insertRow(con, (ExpenseSettlement)obj);
			((ExpenseSettlement)obj).setIndex(newID);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nobj=" + obj);
			// The user message comes through the translator, unlike the fixed German texts used by
			// find, delete and refresh.
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			database.cleanup();
		}
		return newID;
	}

	
	/** 
	 * @return die neue OBJID des angelegten Spesen-Elements
	 */
	private static int insertRow(Connection con, ExpenseSettlement obj)
	{
		// Throwable is caught and handed to sneakyThrow, which rethrows the same object unchanged.
		// This lets SQLException and the plain Exception below leave a method that declares no
		// throws clause, and insert's catch then handles them.
		try
		{
			// TABLEPREFIX
			String query = "insert into " + AppState.getInstance().getTablePrefix() + "spesen_abr"
						 + "(createdt,updatedt,objnummer,benutzer_id,benutzer_bez,create_ben,update_ben,status,zweck,spesen_kstelle_id,spesen_kstelle_nr,spesen_kstelle_bez,ges_sum,ges_ausz,vma_sum,vma_naechte,vma_beginn,vma_beginn_wt,vma_beginn_zeit,vma_ende,vma_ende_wt,vma_ende_zeit,vma_land,ausg_anz,ausg_sum,ausg_ausz,ausg_ust,ort1,ort2,komment) "
						 + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
        	// RETURN_GENERATED_KEYS is what makes getGeneratedKeys deliver the new objid after
        	// executeUpdate.
        	PreparedStatement stmt = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
        	try
        	{
			
            // Parameters 1 to 30 follow the column list of the insert statement position by
            // position. A new column must be added at the same position here, in updateRow, and in
            // the select lists of reloadRow and fetchById.
            stmt.setTimestamp(1, obj.getCreatedtTimestamp());
            stmt.setTimestamp(2, obj.getUpdatedtTimestamp());
            stmt.setString(3, obj.getObjnummer());
            stmt.setInt(4, obj.getBenutzerId());
            stmt.setString(5, obj.getBenutzerBez());
            stmt.setString(6, obj.getCreateBen());
            stmt.setString(7, obj.getUpdateBen());
            stmt.setString(8, obj.getStatus());
            stmt.setString(9, obj.getZweck());
            stmt.setInt(10, obj.getSpesenKstelleId());
            stmt.setString(11, obj.getSpesenKstelleNr());
            stmt.setString(12, obj.getSpesenKstelleBez());
            // Each money amount may be null and is then stored as SQL NULL typed FLOAT. Otherwise
            // it is converted with Money.toFloatObject; the same pattern repeats for the other
            // five amounts.
            if (obj.getGesSum() == null)
            {
            	stmt.setNull(13, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(13, Money.toFloatObject(obj.getGesSum()));
            }
            if (obj.getGesAusz() == null)
            {
            	stmt.setNull(14, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(14, Money.toFloatObject(obj.getGesAusz()));
            }
            if (obj.getVmaSum() == null)
            {
            	stmt.setNull(15, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(15, Money.toFloatObject(obj.getVmaSum()));
            }
            stmt.setInt(16, obj.getVmaNaechte());
            stmt.setDate(17, DateUtils.toSqlDate(obj.getVmaBeginn()));
            stmt.setString(18, obj.getVmaBeginnWt());
            stmt.setString(19, obj.getVmaBeginnZeit());
            stmt.setDate(20, DateUtils.toSqlDate(obj.getVmaEnde()));
            stmt.setString(21, obj.getVmaEndeWt());
            stmt.setString(22, obj.getVmaEndeZeit());
            stmt.setString(23, obj.getVmaLand());
            stmt.setInt(24, obj.getAusgAnz());
            if (obj.getAusgSum() == null)
            {
            	stmt.setNull(25, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(25, Money.toFloatObject(obj.getAusgSum()));
            }
            if (obj.getAusgAusz() == null)
            {
            	stmt.setNull(26, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(26, Money.toFloatObject(obj.getAusgAusz()));
            }
            if (obj.getAusgUst() == null)
            {
            	stmt.setNull(27, Types.FLOAT);
            }
            else
            {
            	stmt.setFloat(27, Money.toFloatObject(obj.getAusgUst()));
            }
            stmt.setString(28, obj.getOrt1());
            stmt.setString(29, obj.getOrt2());
            stmt.setString(30, obj.getKomment());
            
			stmt.executeUpdate();

			// Vergebene OBJID auslesen
            int newID = 0;
			// The generated key is read from the first column of the first returned row.
			ResultSet rs = stmt.getGeneratedKeys();
			if (rs.next())
			{
				newID = rs.getInt(1);
			}

			// newID stays 0 when no key row comes back or the key itself is 0, and either case
			// counts as a failed insert. The throw happens inside the inner try, so the statement
			// is still closed before the exception reaches insert.
			if (newID == 0)
			{
				throw new Exception("insert into spesen_abr: objid ist 0.");
			}

			return newID;
        	}
        	finally
        	{
        		stmt.close();
        	}
		}
		catch (Throwable ex)
		{
			// sneakyThrow never returns; its RuntimeException return type only lets this line
			// compile as a throw statement.
			throw sneakyThrow(ex);
		}
	}
    
	
	/**
	 * Writes every column of the object back to the row whose objid equals getIndex. On failure it
	 * reports the object and uses the same translated message as insert.
	 */
	public static void update(DataRow obj) throws AppException
	{
		Database database;
		Connection con;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();
			updateRow(con, (ExpenseSettlement)obj);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			database.cleanup();
		}
	}

	
	private static void updateRow(Connection con, ExpenseSettlement obj) throws SQLException 
	{
		// TABLEPREFIX
    	PreparedStatement	stmt;
    	String				query;
	    
    	// The same 30 columns in the same order as insertRow, plus objid as parameter 31 for the
    	// where clause.
    	query = "update " + AppState.getInstance().getTablePrefix() + "spesen_abr"
		  	  + " set createdt=?,updatedt=?,objnummer=?,benutzer_id=?,benutzer_bez=?,create_ben=?,update_ben=?,status=?,zweck=?,spesen_kstelle_id=?,spesen_kstelle_nr=?,spesen_kstelle_bez=?,ges_sum=?,ges_ausz=?,vma_sum=?,vma_naechte=?,vma_beginn=?,vma_beginn_wt=?,vma_beginn_zeit=?,vma_ende=?,vma_ende_wt=?,vma_ende_zeit=?,vma_land=?,ausg_anz=?,ausg_sum=?,ausg_ausz=?,ausg_ust=?,ort1=?,ort2=?,komment=?"
		  	  + " where objid=?";
    	
        stmt = con.prepareStatement(query);
        try
        {
	    
        stmt.setTimestamp(1, obj.getCreatedtTimestamp());
        stmt.setTimestamp(2, obj.getUpdatedtTimestamp());
        stmt.setString(3, obj.getObjnummer());
        stmt.setInt(4, obj.getBenutzerId());
        stmt.setString(5, obj.getBenutzerBez());
        stmt.setString(6, obj.getCreateBen());
        stmt.setString(7, obj.getUpdateBen());
        stmt.setString(8, obj.getStatus());
        stmt.setString(9, obj.getZweck());
        stmt.setInt(10, obj.getSpesenKstelleId());
        stmt.setString(11, obj.getSpesenKstelleNr());
        stmt.setString(12, obj.getSpesenKstelleBez());
        if (obj.getGesSum() == null)
        {
        	stmt.setNull(13, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(13, Money.toFloatObject(obj.getGesSum()));
        }
        if (obj.getGesAusz() == null)
        {
        	stmt.setNull(14, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(14, Money.toFloatObject(obj.getGesAusz()));
        }
        if (obj.getVmaSum() == null)
        {
        	stmt.setNull(15, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(15, Money.toFloatObject(obj.getVmaSum()));
        }
        stmt.setInt(16, obj.getVmaNaechte());
        stmt.setDate(17, DateUtils.toSqlDate(obj.getVmaBeginn()));
        stmt.setString(18, obj.getVmaBeginnWt());
        stmt.setString(19, obj.getVmaBeginnZeit());
        stmt.setDate(20, DateUtils.toSqlDate(obj.getVmaEnde()));
        stmt.setString(21, obj.getVmaEndeWt());
        stmt.setString(22, obj.getVmaEndeZeit());
        stmt.setString(23, obj.getVmaLand());
        stmt.setInt(24, obj.getAusgAnz());
        if (obj.getAusgSum() == null)
        {
        	stmt.setNull(25, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(25, Money.toFloatObject(obj.getAusgSum()));
        }
        if (obj.getAusgAusz() == null)
        {
        	stmt.setNull(26, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(26, Money.toFloatObject(obj.getAusgAusz()));
        }
        if (obj.getAusgUst() == null)
        {
        	stmt.setNull(27, Types.FLOAT);
        }
        else
        {
        	stmt.setFloat(27, Money.toFloatObject(obj.getAusgUst()));
        }
        stmt.setString(28, obj.getOrt1());
        stmt.setString(29, obj.getOrt2());
        stmt.setString(30, obj.getKomment());

        // The row count from executeUpdate is not examined, so an index that matches no row
        // finishes without an exception.
        stmt.setInt(31, obj.getIndex());
        
        stmt.executeUpdate();
        }
        finally
        {
            stmt.close();
        }
    }
	

	/**
	 * Removes the row addressed by the object's index; the object itself is left as it is.
	 */
	public static void delete(DataRow obj) throws AppException
	{
		Database database;
		Connection con;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();
			deleteRow(con, (ExpenseSettlement)obj);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		}
		finally
		{
			database.cleanup();
		}
	}

	
	private static void deleteRow(Connection con, ExpenseSettlement obj) throws SQLException 
	{
		// TABLEPREFIX
    	PreparedStatement stmt;
    	String			query;
    	
    	query = "delete from " + AppState.getInstance().getTablePrefix() + "spesen_abr"
    		  + " where objid=?";
	    
        stmt = con.prepareStatement(query);
        try
        {
	    // Only the objid selects the row; no other field of the object takes part.
	    stmt.setInt(1, obj.getIndex());
	    stmt.executeUpdate();
        }
        finally
        {
            stmt.close();
        }
    }	
	

	/**
	 * Overwrites the object's table fields with the stored values of its row.
	 */
	public static void refresh(DataRow obj) throws AppException
	{
		Connection con;
		Database	database;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();

			reloadRow(con, (ExpenseSettlement)obj);
		}
		catch (AppException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			database.cleanup();
		}
	}

	
	/** Liest alle Felder der Zeile mit der OBJID von <var>obj</var> neu in <var>obj</var> ein.
	 * Felder von <var>obj</var>, die nicht in der Tabelle SPESEN_ABR vorkommen, bleiben unverändert.
	 * Gibt es die Zeile nicht, wird eine AppException geworfen.
	*/
	private static void reloadRow(Connection con, ExpenseSettlement obj) throws SQLException, AppException 
	{
		// TABLEPREFIX
   		String		sql;
   		Statement	stmt;
   		ResultSet	rs;
   		boolean		bSuccess;

   		bSuccess = false;

    	// The objid is an int and is concatenated directly into the where clause.
    	sql = "select objid,createdt,updatedt,objnummer,benutzer_id,benutzer_bez," +
	    		  "create_ben,update_ben,status,zweck,spesen_kstelle_id,spesen_kstelle_nr," +
	    		  "spesen_kstelle_bez,ges_sum,ges_ausz,vma_sum,vma_naechte,vma_beginn," +
	    		  "vma_beginn_wt,vma_beginn_zeit,vma_ende,vma_ende_wt,vma_ende_zeit," +
	    		  "vma_land,ausg_anz,ausg_sum,ausg_ausz,ausg_ust,ort1,ort2,komment from " + AppState.getInstance().getTablePrefix() + "spesen_abr " +
	    		  " where objid = " + obj.getIndex();

    	stmt = con.createStatement();
    	try
    	{
    	rs = stmt.executeQuery(sql);
    	
    	float	fVal;

    	while (rs.next())
    	{
    		// Only a row whose objid equals the object's index is copied into it.
    		if (rs.getInt("objid") == obj.getIndex())
    		{
	    		obj.setCreatedt(rs.getTimestamp("createdt"));
	    		obj.setUpdatedt(rs.getTimestamp("updatedt"));
	    		obj.setObjnummer(rs.getString("objnummer"));
	    		obj.setBenutzerId(rs.getInt("benutzer_id"));
	    		obj.setBenutzerBez(rs.getString("benutzer_bez"));
	    		obj.setCreateBen(rs.getString("create_ben"));
	    		obj.setUpdateBen(rs.getString("update_ben"));
	    		obj.setStatus(rs.getString("status"));
	    		obj.setZweck(rs.getString("zweck"));
	    		obj.setSpesenKstelleId(rs.getInt("spesen_kstelle_id"));
	    		obj.setSpesenKstelleNr(rs.getString("spesen_kstelle_nr"));
	    		obj.setSpesenKstelleBez(rs.getString("spesen_kstelle_bez"));
        		
	    		// getFloat returns 0 for SQL NULL, so wasNull is what tells NULL apart from an
	    		// actual 0.0. A NULL column sets the amount to null, clearing any value the object
	    		// had before the refresh.
	    		fVal = rs.getFloat("ges_sum");
           		if (!rs.wasNull())
        		{
          			obj.setGesSum(Money.fromFloat(fVal));
        		}
        		else
        		{
          			obj.setGesSum(null);
        		}
    			fVal = rs.getFloat("ges_ausz");
           		if (!rs.wasNull())
        		{
          			obj.setGesAusz(Money.fromFloat(fVal));
        		}
        		else
        		{
          			obj.setGesAusz(null);
        		}
    			fVal = rs.getFloat("vma_sum");
           		if (!rs.wasNull())
        		{
          			obj.setVmaSum(Money.fromFloat(fVal));
            	}
        		else
        		{
          			obj.setVmaSum(null);
        		}
	    		obj.setVmaNaechte(rs.getInt("vma_naechte"));
	    		obj.setVmaBeginn(rs.getDate("vma_beginn"));
	    		obj.setVmaBeginnWt(rs.getString("vma_beginn_wt"));
	    		obj.setVmaBeginnZeit(rs.getString("vma_beginn_zeit"));
	    		obj.setVmaEnde(rs.getDate("vma_ende"));
	    		obj.setVmaEndeWt(rs.getString("vma_ende_wt"));
	    		obj.setVmaEndeZeit(rs.getString("vma_ende_zeit"));
	    		obj.setVmaLand(rs.getString("vma_land"));
	    		obj.setAusgAnz(rs.getInt("ausg_anz"));
	    		fVal = rs.getFloat("ausg_sum");
           		if (!rs.wasNull())
        		{
          			obj.setAusgSum(Money.fromFloat(fVal));
        		}
        		else
        		{
          			obj.setAusgSum(null);
        		}
    			fVal = rs.getFloat("ausg_ausz");
           		if (!rs.wasNull())
        		{
          			obj.setAusgAusz(Money.fromFloat(fVal));
            	}
        		else
        		{
          			obj.setAusgAusz(null);
        		}
    			fVal = rs.getFloat("ausg_ust");
           		if (!rs.wasNull())
        		{
          			obj.setAusgUst(Money.fromFloat(fVal));
            	}
        		else
        		{
          			obj.setAusgUst(null);
        		}
	    		obj.setOrt1(rs.getString("ort1"));
	    		obj.setOrt2(rs.getString("ort2"));
	    		obj.setKomment(rs.getString("komment"));
    		}
    		// Any returned row marks the read as done, whether or not its objid matched.
    		bSuccess = true;
    	}

    	// No row at all means the objid is not in the table; refresh lets this AppException
    	// through unchanged.
    	if (!bSuccess)
    	{
    		throw new AppException("Objekt existiert nicht.");
    	}
    	
    	}
    	finally
    	{
    		stmt.close();
    	}
    }

	
	/** Lädt die Zeile mit der angegebenen OBJID. 
    * @param dto_index OBJID der zu ladenden Zeile
    * @return die geladene Instanz oder <code>null</code>, wenn es die Zeile nicht gibt
	*/
	public static ExpenseSettlement findById(int dto_index) throws AppException
	{
		// Unlike refresh, a missing row is not an error here: the result is then null. Only
		// database failures become an AppException, and its report names the id.
		Connection con;
		Database	database;
		ExpenseSettlement obj;
		
		//
		//  Zugriff auf die Datenbank
		//
		database = Database.getInstance();
		
		try
		{
			con = database.getConnection();

			obj = fetchById(con, dto_index);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppState appContext = AppState.getInstance();
			appContext.reportTcpError(ex.toString() + "\nid=" + dto_index);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			database.cleanup();
		}
		return obj;
	}

	
	/** Liest alle Felder der Zeile mit der angegebenen OBJID aus der Tabelle SPESEN_ABR.
    * @return {ExpenseSettlement} die neu angelegte Instanz oder <code>null</code>, wenn es die Zeile nicht gibt.
	*/
	private static ExpenseSettlement fetchById(Connection con, int dto_index) throws SQLException 
	{
		// TABLEPREFIX
   		String			sql;
   		ExpenseSettlement	obj;
   		Statement		stmt;
   		ResultSet		rs;
   		float			fVal;

   		// Stays null when the query returns no rows, and that null is what findById passes back.
   		obj = null;

    	sql = "select objid,createdt,updatedt,objnummer,benutzer_id,benutzer_bez," +
	    		  "create_ben,update_ben,status,zweck,spesen_kstelle_id,spesen_kstelle_nr," +
	    		  "spesen_kstelle_bez,ges_sum,ges_ausz,vma_sum,vma_naechte,vma_beginn," +
	    		  "vma_beginn_wt,vma_beginn_zeit,vma_ende,vma_ende_wt,vma_ende_zeit," +
	    		  "vma_land,ausg_anz,ausg_sum,ausg_ausz,ausg_ust,ort1,ort2,komment from " + AppState.getInstance().getTablePrefix() + "spesen_abr " +
	    		  " where objid = " + dto_index;

    	stmt = con.createStatement();
    	try
    	{
    	rs = stmt.executeQuery(sql);
    	
    	while (rs.next())
    	{
    		// A fresh object is built for each returned row, and the index comes from the argument
    		// rather than from the result set.
    		obj = new ExpenseSettlement();
    		obj.setIndex(dto_index);
    		obj.setCreatedt(rs.getTimestamp("createdt"));
    		obj.setUpdatedt(rs.getTimestamp("updatedt"));
    		obj.setObjnummer(rs.getString("objnummer"));
    		obj.setBenutzerId(rs.getInt("benutzer_id"));
    		obj.setBenutzerBez(rs.getString("benutzer_bez"));
    		obj.setCreateBen(rs.getString("create_ben"));
    		obj.setUpdateBen(rs.getString("update_ben"));
    		obj.setStatus(rs.getString("status"));
    		obj.setZweck(rs.getString("zweck"));
    		obj.setSpesenKstelleId(rs.getInt("spesen_kstelle_id"));
    		obj.setSpesenKstelleNr(rs.getString("spesen_kstelle_nr"));
    		obj.setSpesenKstelleBez(rs.getString("spesen_kstelle_bez"));
    		
    		// A NULL amount skips the setter, so that field keeps whatever a new ExpenseSettlement
    		// holds. reloadRow instead sets it to null explicitly.
    		fVal = rs.getFloat("ges_sum");
       		if (!rs.wasNull())
    		{
      			obj.setGesSum(Money.fromFloat(fVal));
    		}
			fVal = rs.getFloat("ges_ausz");
       		if (!rs.wasNull())
    		{
      			obj.setGesAusz(Money.fromFloat(fVal));
    		}
			fVal = rs.getFloat("vma_sum");
       		if (!rs.wasNull())
    		{
      			obj.setVmaSum(Money.fromFloat(fVal));
        	}
    		obj.setVmaNaechte(rs.getInt("vma_naechte"));
    		obj.setVmaBeginn(rs.getDate("vma_beginn"));
    		obj.setVmaBeginnWt(rs.getString("vma_beginn_wt"));
    		obj.setVmaBeginnZeit(rs.getString("vma_beginn_zeit"));
    		obj.setVmaEnde(rs.getDate("vma_ende"));
    		obj.setVmaEndeWt(rs.getString("vma_ende_wt"));
    		obj.setVmaEndeZeit(rs.getString("vma_ende_zeit"));
    		obj.setVmaLand(rs.getString("vma_land"));
    		obj.setAusgAnz(rs.getInt("ausg_anz"));
    		fVal = rs.getFloat("ausg_sum");
       		if (!rs.wasNull())
    		{
      			obj.setAusgSum(Money.fromFloat(fVal));
    		}
			fVal = rs.getFloat("ausg_ausz");
       		if (!rs.wasNull())
    		{
      			obj.setAusgAusz(Money.fromFloat(fVal));
        	}
			fVal = rs.getFloat("ausg_ust");
       		if (!rs.wasNull())
    		{
      			obj.setAusgUst(Money.fromFloat(fVal));
        	}
    		obj.setOrt1(rs.getString("ort1"));
    		obj.setOrt2(rs.getString("ort2"));
    		obj.setKomment(rs.getString("komment"));
    	}

    	}
    	finally
    	{
    		stmt.close();
    	}
    	return obj;
    }

	
	/** Wirft die übergebene Ausnahme unverändert weiter, ohne sie deklarieren zu müssen. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Generic casts are erased at runtime, so this cast performs no check. At a call site in a
		// method without a throws clause, T is inferred as RuntimeException, which lets checked
		// exceptions pass undeclared.
		throw (T) thrown;
	}
}
