/*
 * Reads and writes rows of the prefixed ausgabe_pos table as ArticlePosition objects over JDBC.
 * Each public method takes the shared Database instance, passes its connection to a private helper
 * that runs one statement, and calls db.cleanup() in finally on both success and failure. Failures
 * are printed, reported through AppState.reportTcpError together with the call's inputs, and
 * turned into an AppException with a user message. findPositions builds its select from the
 * TableDispatcher column and sort settings of a variante, while insert, update, delete, load and
 * findById each work on a single row keyed by objid.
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
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.db.mapping.RowFormatter;
import obviza.dictionary.ArticlePosition;
import obviza.dict.TableDispatcher;
import obviza.app.core.table.ColumnSpec;

public class AusgabePosDao   
{
	private static final List allColumns = Arrays.asList(
			"objid", "posnum", "ausgabe_id", "art_id", "art_nr", "art_bez", "art_kat", "art_subkat", "art_barcode", "art_einheit", "art_zus1", "art_zus2", "art_zus3", "preis_einzeln", "preis_faktor", "preis", "preis_typ", "preis_typ_bez", "preis_satz", "preis_netto", "preis_ust", "preis_brutto", "gebucht", "gebucht_anz", "gebucht_nicht");

	/**
	 * Columns findPositions selects for every variante, ahead of any columns the variante's
	 * headers add; buildColumns works on a copy, so this shared list itself is not changed.
	 */
	private static final List baseColumns = Arrays.asList(
			"objid", "ausgabe_id", "art_id", "gebucht", "gebucht_anz", "gebucht_nicht");

	/**
	 * Returns ArticlePosition objects for the rows matching all given conditions, with columns and
	 * order taken from the variante's TableDispatcher settings. When maxres is positive the query
	 * asks for up to maxres + 1 rows, so a caller can tell that more than maxres rows exist; with
	 * maxres 0 or less there is no limit. Any failure ends in an AppException.
	 */
	public static List findPositions(int variante, List bedingungen, int maxres) throws AppException 
	{
		Database db = Database.getInstance();

		try 
		{
			return queryPositions(db.getConnection(), variante, bedingungen, maxres);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			// The report carries variante, conditions and maxres so the failing query can be
			// rebuilt, while the caller only sees a generic message.
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally 
		{
			// cleanup runs only after queryPositions has read the whole result into the list, so
			// the returned objects do not depend on the connection.
			db.cleanup();
		}
	}

	private static List queryPositions(Connection connection, int variante, List bedingungen, int maxres) throws SQLException 
	{
		List liste = new ArrayList();
		// Each piece is either empty or starts with its own keyword, and order and limit with
		// their own leading space, so the four can be concatenated directly.
		List columns = buildColumns(variante);
		String where = buildWhere(bedingungen);
		String order = buildOrder(variante);
		String limit = buildLimit(maxres);
		// Example: no conditions, no sort columns and maxres 0 give select objid,ausgabe_id,...
		// from <prefix>ausgabe_pos followed by a single trailing space.
		String query = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" + " " + where + order + limit;
		// Closing the Statement in finally also closes its ResultSet under JDBC rules.
		Statement stm = connection.createStatement();
		try 
		{
			ResultSet rs = stm.executeQuery(query);

			while(rs.next()) 
			{
				ArticlePosition obj = new ArticlePosition();
				// bindColumn receives the entries of columns exactly as they are, so codes such as
				// -6 reach it rather than the SQL name createdt that joinColumns puts into the
				// query.
				for(Iterator it = columns.iterator(); it.hasNext(); RowFormatter.bindColumn(obj, (String) it.next(), rs));
				liste.add(obj);
			}
		}
		finally 
		{
			stm.close();
		}
		return liste;
	}

	// Header codes -1/-2 map to the creation time (-6), -3/-4 to the update time (-7).
	private static List buildColumns(int variante) 
	{
		// Starts from a copy of baseColumns and appends each header column of the variante once.
		// The contains check drops repeats: headers -1 and -2 both become -6 and only the first is
		// added, and a header already in baseColumns, such as objid, is not added again.
		List l = new ArrayList(baseColumns);
		List headers = TableDispatcher.getColumns("ausgabe_pos", variante);
		for(Iterator it = headers.iterator(); it.hasNext();) 
		{
			ColumnSpec kh = (ColumnSpec) it.next();
			String col = kh.getName();
			if(col.equals("-1") || col.equals("-2")) 
				col = "-6";
			else if(col.equals("-3") || col.equals("-4")) 
				col = "-7";
			if(!l.contains(col)) 
				l.add(col);
		}

		return l;
	}

	/**
	 * Joins the entries with commas and replaces the codes -6, -7 and -5 by createdt, updatedt and
	 * objnummer; any other entry is used as the column name unchanged. For example [objid, -6,
	 * art_nr] gives objid,createdt,art_nr.
	 */
	private static String joinColumns(List columns) 
	{
		String ret = "";
		for(Iterator it = columns.iterator(); it.hasNext();) 
		{
			if(!ret.isEmpty()) 
				ret += ",";
			String col = (String) it.next();
			if(col.equals("-6")) 
				col = "createdt";
			else if(col.equals("-7")) 
				col = "updatedt";
			else if(col.equals("-5")) 
				col = "objnummer";
			ret += col;
		}

		return ret;
	}

	/**
	 * Joins the condition strings with and behind a where keyword; each condition is inserted as
	 * SQL text exactly as given. A null or empty list gives an empty string, and [a=1, b=2] gives
	 * where a=1 and b=2.
	 */
	private static String buildWhere(List bedingungen) 
	{
		if(bedingungen == null || bedingungen.isEmpty()) 
			return "";
		String query = null;
		for(Iterator it = bedingungen.iterator(); it.hasNext();) 
		{
			String bedingung = (String) it.next();
			if(query == null) 
				query = bedingung;
			else 
				query += " and " + bedingung;
		}

		if(query != null) 
			query = "where " + query;
		return query;
	}

	/**
	 * Asks for one row more than maxres, so maxres 50 gives limit 51.
	 */
	private static String buildLimit(int maxres) 
	{
		if(maxres <= 0) 
			return "";
		else 
			return " limit " + (maxres + 1);
	}

	/**
	 * d must be an ArticlePosition, otherwise the cast fails and is reported as a save error. On
	 * success the generated objid is stored on d with setIndex and also returned.
	 */
	public static int insert(DataRow d) throws AppException 
	{
		Database db = Database.getInstance();
		int id;

		try 
		{
			Connection connection = db.getConnection();
			ArticlePosition obj = (ArticlePosition) d;
			id = insertRow(connection, obj);
			obj.setIndex(id);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + d);
			throw new AppException(Translator.Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally 
		{
			db.cleanup();
		}
		return id;
	}

	/**
	 * Binds every column except objid, which the database generates, in the order of the column
	 * list in the statement. Checked exceptions pass through rethrowUnchecked so the method needs
	 * no throws clause, and insert catches them as Exception.
	 */
	private static int insertRow(Connection connection, ArticlePosition obj) 
	{
		int id = 0;

		try 
		{			
			String query = "insert into " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" + "(posnum,ausgabe_id,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht) values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement stm = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			try
			{
			stm.setInt(1, obj.getPosnum());
			stm.setInt(2, obj.getAusgabeId());
			stm.setInt(3, obj.getArtId());
			stm.setString(4, obj.getArtNr());
			stm.setString(5, obj.getArtBez());
			stm.setString(6, obj.getArtKat());
			stm.setString(7, obj.getArtSubkat());
			stm.setString(8, obj.getArtBarcode());
			stm.setString(9, obj.getArtEinheit());
			stm.setString(10, obj.getArtZus1());
			stm.setString(11, obj.getArtZus2());
			stm.setString(12, obj.getArtZus3());
			
			if (obj.getPreisEinzeln() == null)
				stm.setNull(13, Types.FLOAT);
			else
				stm.setDouble( 13, obj.getPreisEinzeln().toDouble());
			if (obj.getPreisFaktor() == null)
				stm.setNull(14, Types.FLOAT);
			else
				stm.setDouble( 14, obj.getPreisFaktor().toDouble());
			if (obj.getPreis() == null)
				stm.setNull(15, Types.FLOAT);
			else
				stm.setDouble( 15, obj.getPreis().toDouble());
			
			stm.setInt( 16, obj.getPreisTyp());
			stm.setString( 17, obj.getPreisTypBez());
			if (obj.getPreisSatz() == null)
				stm.setNull(18, Types.FLOAT);
			else
				stm.setDouble( 18, obj.getPreisSatz().toDouble());
			if (obj.getPreisNetto() == null)
				stm.setNull(19, Types.FLOAT);
			else
				stm.setDouble( 19, obj.getPreisNetto().toDouble());
			if (obj.getPreisUst() == null)
				stm.setNull(20, Types.FLOAT);
			else
				stm.setDouble( 20, obj.getPreisUst().toDouble());
			if (obj.getPreisBrutto() == null)
				stm.setNull(21, Types.FLOAT);
			else
				stm.setDouble( 21, obj.getPreisBrutto().toDouble());
			
			stm.setBoolean( 22, obj.getGebucht());
			if (obj.getGebuchtAnz() == null)
				stm.setNull(23, Types.FLOAT);
			else
				stm.setDouble( 23, obj.getGebuchtAnz().toDouble());
			if (obj.getGebuchtNicht() == null)
				stm.setNull(24, Types.FLOAT);
			else
				stm.setDouble( 24, obj.getGebuchtNicht().toDouble());

			stm.executeUpdate();
			// Reads the key requested with RETURN_GENERATED_KEYS; if the driver returns no row, id
			// stays 0.
			ResultSet rs = stm.getGeneratedKeys();
			if(rs.next()) 
				id = rs.getInt(1);
			rs.close();
			}
			finally
			{
				stm.close();
			}
			// An id of 0 counts as a failed insert, so insert never returns 0 as a new objid.
			if(id == 0) 
				throw new Exception("insert into ausgabe_pos: objid ist 0.");
			return id;
		}
		catch(Throwable throwable) 
		{
			throw rethrowUnchecked(throwable);
		}
	}

	/**
	 * Writes all data columns of d to the row whose objid equals d's index. The update count is
	 * not checked, so if no row has that objid nothing changes and no error is raised.
	 */
	public static void update(DataRow d) throws AppException 
	{
		Database db = Database.getInstance();

		try 
		{
			updateRow(db.getConnection(), (ArticlePosition) d);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + d);
			throw new AppException(Translator.Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally 
		{
			db.cleanup();
		}
	}

	private static void updateRow(Connection connection, ArticlePosition obj) throws SQLException 
	{
		// Parameters 1 to 24 are the data columns in the same order as in insertRow, and parameter
		// 25 is the objid of the where clause, so any new column must be added to the set list and
		// the bindings together.
		String query = "update " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" + " set " + "posnum=?,ausgabe_id=?,art_id=?,art_nr=?,art_bez=?,art_kat=?,art_subkat=?,art_barcode=?,art_einheit=?,art_zus1=?,art_zus2=?,art_zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?,gebucht=?,gebucht_anz=?,gebucht_nicht=?" + " where objid=?";
		PreparedStatement stm = connection.prepareStatement(query);
		try
		{
		stm.setInt(1, obj.getPosnum());
		stm.setInt(2, obj.getAusgabeId());
		stm.setInt(3, obj.getArtId());
		stm.setString(4, obj.getArtNr());
		stm.setString(5, obj.getArtBez());
		stm.setString(6, obj.getArtKat());
		stm.setString(7, obj.getArtSubkat());
		stm.setString(8, obj.getArtBarcode());
		stm.setString(9, obj.getArtEinheit());
		stm.setString(10, obj.getArtZus1());
		stm.setString(11, obj.getArtZus2());
		stm.setString(12, obj.getArtZus3());
		
		if (obj.getPreisEinzeln() == null)
			stm.setNull(13, Types.FLOAT);
		else
			stm.setDouble( 13, obj.getPreisEinzeln().toDouble());
		if (obj.getPreisFaktor() == null)
			stm.setNull(14, Types.FLOAT);
		else
			stm.setDouble( 14, obj.getPreisFaktor().toDouble());
		if (obj.getPreis() == null)
			stm.setNull(15, Types.FLOAT);
		else
			stm.setDouble( 15, obj.getPreis().toDouble());
		
		stm.setInt( 16, obj.getPreisTyp());
		stm.setString( 17, obj.getPreisTypBez());
		if (obj.getPreisSatz() == null)
			stm.setNull(18, Types.FLOAT);
		else
			stm.setDouble( 18, obj.getPreisSatz().toDouble());
		if (obj.getPreisNetto() == null)
			stm.setNull(19, Types.FLOAT);
		else
			stm.setDouble( 19, obj.getPreisNetto().toDouble());
		if (obj.getPreisUst() == null)
			stm.setNull(20, Types.FLOAT);
		else
			stm.setDouble( 20, obj.getPreisUst().toDouble());
		if (obj.getPreisBrutto() == null)
			stm.setNull(21, Types.FLOAT);
		else
			stm.setDouble( 21, obj.getPreisBrutto().toDouble());
		
		stm.setBoolean( 22, obj.getGebucht());
		if (obj.getGebuchtAnz() == null)
			stm.setNull(23, Types.FLOAT);
		else
			stm.setDouble( 23, obj.getGebuchtAnz().toDouble());
		if (obj.getGebuchtNicht() == null)
			stm.setNull(24, Types.FLOAT);
		else
			stm.setDouble( 24, obj.getGebuchtNicht().toDouble());

		// The row is selected by the object's index, which insert set from the generated objid.
		stm.setInt(25, obj.getIndex());
		stm.executeUpdate();
		}
		finally
		{
			stm.close();
		}
	}

	/**
	 * Deletes the row whose objid equals d's index; as with update, a missing row is not reported.
	 */
	public static void delete(DataRow d) throws AppException 
	{
		Database db = Database.getInstance();

		try 
		{
			deleteRow(db.getConnection(), (ArticlePosition) d);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + d);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		}
		finally 
		{
			db.cleanup();
		}
	}

	private static void deleteRow(Connection connection, ArticlePosition obj) throws SQLException 
	{
		String query = "delete from " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" + " where objid=?";
		PreparedStatement stm = connection.prepareStatement(query);
		try
		{
		stm.setInt(1, obj.getIndex());
		stm.executeUpdate();
		}
		finally
		{
			stm.close();
		}
	}

	/**
	 * Refreshes d in place from its stored row. An AppException from loadRow, such as the not
	 * found case, is passed on unchanged, while any other failure is reported and replaced by the
	 * generic unavailable message.
	 */
	public static void load(DataRow d) throws AppException 
	{
		Database db = Database.getInstance();

		try 
		{
			loadRow(db.getConnection(), (ArticlePosition) d);
		}
		catch(AppException e) 
		{
			throw e;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + d);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally 
		{
			db.cleanup();
		}
	}

	private static void loadRow(Connection connection, ArticlePosition obj) throws SQLException, AppException 
	{
		// The index is an int concatenated into the text, so the where clause compares objid with
		// a plain number.
		String query = "select " 
				+ "objid,posnum,ausgabe_id,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht"
				+ " from " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" 
				+ "  where objid = " + obj.getIndex();
		
		Statement stm = connection.createStatement();
		// gefunden is set as soon as any row is read and decides whether the not found exception
		// is thrown after the statement is closed.
		boolean gefunden = false;
		try
		{
		ResultSet rs = stm.executeQuery(query);
		
		while(rs.next()) 
		{
			if (rs.getInt("objid") == obj.getIndex()) 
			{
				obj.setPosnum(rs.getInt("posnum"));
				obj.setAusgabeId(rs.getInt("ausgabe_id"));
				obj.setArtId(rs.getInt("art_id"));
				obj.setArtNr(rs.getString("art_nr"));
				obj.setArtBez(rs.getString("art_bez"));
				obj.setArtKat(rs.getString("art_kat"));
				obj.setArtSubkat(rs.getString("art_subkat"));
				obj.setArtBarcode(rs.getString("art_barcode"));
				obj.setArtEinheit(rs.getString("art_einheit"));
				obj.setArtZus1(rs.getString("art_zus1"));
				obj.setArtZus2(rs.getString("art_zus2"));
				obj.setArtZus3(rs.getString("art_zus3"));
				
				// getDouble returns 0 for SQL NULL, so wasNull is checked right after each read;
				// here a NULL column sets the field on obj to null, overwriting any value it held
				// before.
				double val = rs.getDouble("preis_einzeln");
				obj.setPreisEinzeln(rs.wasNull() ? null : Money.fromFloat(val));
				
				val = rs.getDouble("preis_faktor");
				obj.setPreisFaktor(rs.wasNull() ? null : Money.fromFloat(val));
				
				val = rs.getDouble("preis");
				obj.setPreis(rs.wasNull() ? null : Money.fromFloat(val));
				
				obj.setPreisTyp(rs.getInt("preis_typ"));
				obj.setPreisTypBez(rs.getString("preis_typ_bez"));
				
				val = rs.getDouble("preis_satz");
				obj.setPreisSatz(rs.wasNull() ? null : Money.fromFloat(val));
				
				val = rs.getDouble("preis_netto");
				obj.setPreisNetto(rs.wasNull() ? null : Money.fromFloat(val));
				
				val = rs.getDouble("preis_ust");
				obj.setPreisUst(rs.wasNull() ? null : Money.fromFloat(val));
				
				val = rs.getDouble("preis_brutto");
				obj.setPreisBrutto(rs.wasNull() ? null : Money.fromFloat(val));
				
				obj.setGebucht(rs.getBoolean("gebucht"));
				
				val = rs.getDouble("gebucht_anz");
				obj.setGebuchtAnz(rs.wasNull() ? null : Money.fromFloat(val));
	
				val = rs.getDouble("gebucht_nicht");
				obj.setGebuchtNicht(rs.wasNull() ? null : Money.fromFloat(val));
			}
			gefunden = true;
		}

		}
		finally
		{
			stm.close();
		}
		// When the query returns no row, obj is left untouched and an AppException is raised,
		// which load passes on as it is.
		if (!gefunden)
			throw new AppException("Objekt existiert nicht.");
	}

	/**
	 * Returns a new ArticlePosition for objid, or null when no row has that objid; only real
	 * failures raise an AppException.
	 */
	public static ArticlePosition findById(int objid) throws AppException 
	{
		Database db = Database.getInstance();

		try 
		{
			return findRowById(db.getConnection(), objid);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} 
		finally 
		{
			db.cleanup();
		}
	}

	private static ArticlePosition findRowById(Connection connection, int objid) throws SQLException 
	{
		ArticlePosition obj = null;
		String query = "select " 
				+ "objid,posnum,ausgabe_id,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,gebucht,gebucht_anz,gebucht_nicht"
				+ " from " + AppState.getInstance().getTablePrefix() + "ausgabe_pos" 
				+ "  where objid = " + objid;
		
		Statement stm = connection.createStatement();
		try
		{
		ResultSet rs = stm.executeQuery(query);
		
		while(rs.next()) 
		{
			obj = new ArticlePosition();
			// The index comes from the objid parameter, which the where clause makes equal to the
			// row's objid.
			obj.setIndex(objid);
			
			obj.setPosnum(rs.getInt("posnum"));
			obj.setAusgabeId(rs.getInt("ausgabe_id"));
			obj.setArtId(rs.getInt("art_id"));
			obj.setArtNr(rs.getString("art_nr"));
			obj.setArtBez(rs.getString("art_bez"));
			obj.setArtKat(rs.getString("art_kat"));
			obj.setArtSubkat(rs.getString("art_subkat"));
			obj.setArtBarcode(rs.getString("art_barcode"));
			obj.setArtEinheit(rs.getString("art_einheit"));
			obj.setArtZus1(rs.getString("art_zus1"));
			obj.setArtZus2(rs.getString("art_zus2"));
			obj.setArtZus3(rs.getString("art_zus3"));
			
			// Unlike loadRow, a NULL Money column here just skips the setter, leaving the field as
			// a new ArticlePosition starts out.
			double val = rs.getDouble("preis_einzeln");
			if (!rs.wasNull())
				obj.setPreisEinzeln(Money.fromFloat(val));
			
			val = rs.getDouble("preis_faktor");
			if (!rs.wasNull())
				obj.setPreisFaktor(Money.fromFloat(val));
			
			val = rs.getDouble("preis");
			if (!rs.wasNull())
				obj.setPreis(Money.fromFloat(val));
			
			obj.setPreisTyp(rs.getInt("preis_typ"));
			obj.setPreisTypBez(rs.getString("preis_typ_bez"));
			
			val = rs.getDouble("preis_satz");
			if (!rs.wasNull())
				obj.setPreisSatz(Money.fromFloat(val));
			
			val = rs.getDouble("preis_netto");
			if (!rs.wasNull())
				obj.setPreisNetto(Money.fromFloat(val));
			
			val = rs.getDouble("preis_ust");
			if (!rs.wasNull())
				obj.setPreisUst(Money.fromFloat(val));
			
			val = rs.getDouble("preis_brutto");
			if (!rs.wasNull())
				obj.setPreisBrutto(Money.fromFloat(val));
			
			obj.setGebucht(rs.getBoolean("gebucht"));
			
			val = rs.getDouble("gebucht_anz");
			if (!rs.wasNull())
				obj.setGebuchtAnz(Money.fromFloat(val));

			val = rs.getDouble("gebucht_nicht");
			if (!rs.wasNull())
				obj.setGebuchtNicht(Money.fromFloat(val));
		}

		}
		finally
		{
			stm.close();
		}
		return obj;
	}

	/**
	 * Builds an order by clause from the variante's sort columns, with one direction for all of
	 * them. Codes -1/-2 and -3/-4 become createdt and updatedt, and -5 sorts first by
	 * length(objnummer) and then by objnummer. Example, ascending with sort columns [-5, art_nr]:
	 * the result is order by length(objnummer) ASC,objnummer ASC,art_nr ASC. With no sort columns
	 * the result is empty.
	 */
	private static String buildOrder(int variante) 
	{
		String query = null;
		String sep = TableDispatcher.isSortAscending("ausgabe_pos", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for(Iterator it = TableDispatcher.getSortColumns("ausgabe_pos", variante).iterator(); it.hasNext();) 
		{
			ColumnSpec kh = (ColumnSpec) it.next();
			String hn = kh.getName();
			if(hn.equals("-1") || hn.equals("-2")) 
			{
				hn = "createdt";
			}
			else if(hn.equals("-3") || hn.equals("-4")) 
			{
				hn = "updatedt";
			}
			else if(hn.equals("-5")) 
			{
				hn = "length(objnummer)" + sep + "objnummer";
			}
			if(query == null) 
			{
				query = hn;
			}
			else 
			{
				String tmpquery = query + sep + hn;
				query = tmpquery;
			}
		}

		if(query == null) 
		{
			return "";
		}
		else 
		{
			String cmd;
			// The last column has no separator after it, so its direction is appended here.
			if(TableDispatcher.isSortAscending("ausgabe_pos", variante)) 
				cmd = " order by " + query + " ASC";
			else 
				cmd = " order by " + query + " DESC";
			return cmd;
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T 
	{
	    // The cast to T is unchecked and erased at runtime, so the original throwable propagates
	    // unchanged; the RuntimeException return type lets callers write throw rethrowUnchecked(t)
	    // so the compiler sees the method end there.
	    throw (T) t;
	}

}
