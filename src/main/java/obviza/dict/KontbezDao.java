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
import obviza.dict.TableDispatcher;
import obviza.db.mapping.DescriptionMapper;
import obviza.dictionary.VacationDictEntry;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Beinhaltet Methoden für den Zugriff auf Daten aus der Kontbez-Tabelle.
 * 
 */
public class KontbezDao
{
	private static final List dictColumns = Arrays.asList(
		new String[] { "objid", "bez", "def" });
	private static final List keyColumns = Arrays.asList(
		new String[] { "objid" });
	
	/**
	 * Gesamtitems in der Kontbez-Tabelle
	 */
	private static List cachedList = null;
	
	/**
	 * Sucht in Portal nach der Kontbez-Daten die der Suche entsprechen.
	 * 
	 * @param variante Nummer des Tabellenlayouts
	 * @param bedingungen Bedingungen an weitere Spalten zur Suche
	 * @param maxres Maximale Anzahl zurück liefernder Ergebnisse
	 * @return Liste mit VacationDictEntry-Objekten
	 * @throws AppException Bei Fehler
	 */
	public static List search( int variante, List bedingungen, int maxres )
		throws AppException
	{
		// Cache leeren:
		clearCache();
		
		Database db = Database.getInstance();
		try
		{
			// Verbindung zum Server herstellen
			Connection conn = db.getConnection();
			return queryRows( conn, variante, bedingungen, maxres );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"variante=" + variante + "\n" +
				"bedingungen=" + bedingungen + "\n" +
				"maxres=" + maxres
			);
			throw new AppException(
				"Portal ist nicht verfügbar. " +
				"Bitte versuchen Sie es erneut später oder " +
				"wenden Sie sich an unseren Support." );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static List queryRows(
		Connection conn, int variante, List bedingungen,
		int maxres ) throws SQLException
	{
		List ergebnis = new ArrayList();
		List spalten = columnsFor( variante );
		String query =
			"select " + joinColumns( spalten ) +
			" from " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			" " + whereClause( bedingungen ) +
			orderClause( variante ) +
			limitClause( maxres );
		
		Statement st = conn.createStatement();
		try
		{
		ResultSet rS = st.executeQuery( query );
		while( rS.next() )
		{
			VacationDictEntry M = new VacationDictEntry();
			Iterator i = spalten.iterator();
			while( i.hasNext() )
			{
				DescriptionMapper.populate(M, (String) i.next(), rS);
			}
			ergebnis.add( M );
		}
		}
		finally
		{
			st.close();
		}
		
		return(ergebnis);
	}
	
	private static List columnsFor( int variante )
	{
		List spalten = new ArrayList( keyColumns );
		List temp = TableDispatcher.getColumns( "urlaub_dict_kontbez", variante );
		Iterator i = temp.iterator();
		while( i.hasNext() )
		{
			String spalte = ((ColumnSpec) i.next()).getColumnName();
			if(
				spalte.equals( "-1" ) ||
				spalte.equals( "-2" ) )
			{
				spalte = "-6";
			}
			else if( spalte.equals( "-3" ) )
			{
				spalte = "-7";
			}
			else if( spalte.equals( "-4" ) )
			{
				spalte = "-7";
			}
			if( !(spalten.contains( spalte )) )
			{
				spalten.add( spalte );
			}
		}
		
		return(spalten);
	}
	
	private static String joinColumns( List spalten )
	{
		String ergebnis = "";
		Iterator i = spalten.iterator();
		while( i.hasNext() )
		{
			String spalte = (String) i.next();
			if( !(ergebnis.isEmpty()) )
			{
				ergebnis += ",";
			}
			// Platzhalter durch die echten Spaltennamen ersetzen
			if( spalte.equals( "-6" ) )
			{
				spalte = "createdt";
			}
			else if( spalte.equals( "-7" ) )
			{
				spalte = "updatedt";
			}
			else if( spalte.equals( "-5" ) )
			{
				spalte = "objnummer";
			}
			ergebnis += spalte;
		}
		
		return(ergebnis);
	}
	
	private static String whereClause( List bedingungen )
	{
		if( bedingungen == null || bedingungen.isEmpty() )
		{
			return("");
		}
		else
		{
			String ergebnis = null;
			Iterator i = bedingungen.iterator();
			while( i.hasNext() )
			{
				String b = (String) i.next();
				if( ergebnis == null )
				{
					ergebnis = b;
				}
				else
				{
					ergebnis += " and " + b;
				}
			}
			
			if( ergebnis != null )
			{
				ergebnis = "where " + ergebnis;
			}
			
			return(ergebnis);
		}
	}
	
	private static String limitClause( int maxres )
	{
		if( maxres <= 0 )
		{
			return("");
		}
		else
		{
			return(" limit " + (maxres + 1));
		}
	}
	
	/**
	 * Fügt das übergebene Item in die Kontbez-Tabelle
	 * ein und setzt die neu generierte Objektnummer
	 * in dem Item.
	 * 
	 * @param item
	 * @return ID des eingefügten Elements
	 * @throws AppException
	 */
	public static int insert( DataRow item ) throws AppException
	{
		// DB-Verbindung vorbereiten
		Database db = Database.getInstance();
		try
		{
			// Verbindung zum Server herstellen
			Connection conn = db.getConnection();
			VacationDictEntry M = (VacationDictEntry) item;
			int objid = insertEntry( conn, M );
			M.setIndex( objid );
			clearCache();
			return(objid);
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"obj=" + item
			);
			throw new AppException(
				Messages.getText("das_objekt_konnte_nicht_gespeichert_werden.") );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static int insertEntry( Connection conn, VacationDictEntry entry )
		throws Exception
	{
		PreparedStatement st = conn.prepareStatement(
			"insert into " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			"(bez,def) values (?,?)",
			Statement.RETURN_GENERATED_KEYS );
		try
		{
		
		// Statement füllen:
		st.setString( 1, entry.getDescription() );
		st.setBoolean( 2, entry.isDefault() );
		
		st.executeUpdate();
		
		// Neue Objektnummer aus den generierten Schlüsseln holen
		ResultSet rS = st.getGeneratedKeys();
		int ergebnis = 0;
		if( rS.next() )
		{
			ergebnis = rS.getInt( 1 );
		}
		if( ergebnis == 0 )
		{
			throw new Exception(
				"insert into urlaub_dict_kontbez: objid ist 0."
			);
		}
		return(ergebnis);
		}
		finally
		{
			st.close();
		}
	}
	
	/**
	 * Aktualisiert das übergebene Item auf dem aktuellen
	 * Datensatz, der auf die Objektnummer passt.
	 * 
	 * @param item
	 * @throws AppException
	 */
	public static void update( DataRow item ) throws AppException
	{
		// DB-Verbindung vorbereiten
		Database db = Database.getInstance();
		try
		{
			// Verbindung zum Server herstellen
			Connection conn = db.getConnection();
			VacationDictEntry M = (VacationDictEntry) item;
			updateEntry( conn, M );
			clearCache();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"obj=" + item
			);
			throw new AppException(
				Messages.getText("das_objekt_konnte_nicht_gespeichert_werden.") );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static void updateEntry( Connection conn, VacationDictEntry entry )
		throws SQLException
	{
		PreparedStatement st = conn.prepareStatement(
			"update " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			" set bez=?,def=? where objid=?" );
		try
		{
		
		// Statement füllen:
		st.setString( 1, entry.getDescription() );
		st.setBoolean( 2, entry.isDefault() );
		st.setInt( 3, entry.getIndex() );
		st.executeUpdate();
		}
		finally
		{
			st.close();
		}
	}
	
	/**
	 * Löscht den Kontbez-Eintrag aus der Kontbez-Tabelle,
	 * dessen Objektnummer mit der übergebenen übereinstimmt.
	 * 
	 * @param item
	 * @throws AppException
	 */
	public static void delete( DataRow item ) throws AppException
	{
		// DB-Verbindung vorbereiten
		Database db = Database.getInstance();
		
		try
		{
			// Verbindung zum Server herstellen
			Connection conn = db.getConnection();
			VacationDictEntry M = (VacationDictEntry) item;
			deleteEntry( conn, M );
			clearCache();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"obj=" + item
			);
			throw new AppException(
				"Das Objekt konnte nicht gelöscht werden. " +
				"Bitte werden Sie sich an Support." );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static void deleteEntry( Connection conn, VacationDictEntry entry )
		throws SQLException
	{
		// Eintrag aus der Tabelle löschen:
		PreparedStatement st = conn.prepareStatement(
			"delete from " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			" where objid=?" );
		try
		{
		st.setInt( 1, entry.getIndex() );
		st.executeUpdate();
		}
		finally
		{
			st.close();
		}
	}
	
	/**
	 * Holt die aktuellen Inhalte der Kontbez-Tabelle für
	 * das übergebene Item und setzt die
	 * Daten im übergebenen Item.
	 * 
	 * @param item
	 * @throws AppException
	 */
	public static void reload( DataRow item ) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection conn = db.getConnection();
			VacationDictEntry M = (VacationDictEntry) item;
			fillEntry( conn, M );
		}
		catch( AppException e )
		{
			throw e;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"obj=" + item
			);
			throw new AppException(
				"Portal ist nicht verfügbar. Bitte " +
				"versuchen Sie es erneut später oder " +
				"wenden Sie sich an unseren Support." );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static void fillEntry( Connection conn, VacationDictEntry entry )
		throws SQLException, AppException
	{
		String query =
			"select objid,bez,def" +
			" from " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			"  where objid = " + entry.getIndex();
		Statement st = conn.createStatement();
		try
		{
		ResultSet rS = st.executeQuery( query );
		boolean gefunden = false;
		while( rS.next() )
		{
			int thisObjID = rS.getInt( "objid" );
			if( thisObjID == entry.getIndex() )
			{
				// Items direkt aus der Datenbank nachladen
				entry.setDescription( rS.getString( "bez" ) );
				entry.setDefault( rS.getBoolean( "def" ) );
			}
			gefunden = true;
		}
		if( !gefunden )
		{
			// Objekt existiert vermutlich nicht mehr.
			throw new AppException( "Objekt existiert nicht." );
		}
		
		}
		finally
		{
			st.close();
		}
	}
	
	/**
	 * Sucht in der Kontbez-Tabelle nach einem Eintrag
	 * mit der übergebenen Objekt-ID.
	 * 
	 * @param objid
	 * @return Liefert VacationDictEntry, wenn der gefunden wurde
	 * und null, wenn kein entsprechender Eintrag vorhanden ist.
	 * @throws AppException Bei Fehler
	 */
	public static VacationDictEntry findById( int objid ) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection conn = db.getConnection();
			return(selectById( conn, objid ));
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(
				e.toString() + "\n" +
				"id=" + objid
			);
			throw new AppException(
				"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut " +
				"später oder wenden Sie sich an unseren Support." );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static VacationDictEntry selectById( Connection conn, int objid )
		throws SQLException
	{
		String query = "select objid,bez,def from " +
			AppState.getInstance().getTablePrefix() +
			"urlaub_dict_kontbez  where objid = " + objid;
		Statement st = conn.createStatement();
		VacationDictEntry ergebnis = null;
		try
		{
		ResultSet rS = st.executeQuery( query );
		while( rS.next() )
		{
			// Eintrag direkt aus der Datenbank nachladen
			ergebnis = new VacationDictEntry();
			ergebnis.setIndex( objid );
			ergebnis.setDescription( rS.getString( "bez" ) );
			ergebnis.setDefault( rS.getBoolean( "def" ) );
		}
		}
		finally
		{
			st.close();
		}
		
		return(ergebnis);
	}
	
	private static String orderClause( int variante )
	{
		String ergebnis = null;
		
		String sep = TableDispatcher.isSortAscending("urlaub_dict_kontbez", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		Iterator i = TableDispatcher.getSortColumns(
			"urlaub_dict_kontbez", variante ).iterator();
		while( i.hasNext() )
		{
			String dbSpalte = ((ColumnSpec) i.next()).getColumnName();
			if(
				dbSpalte.equals( "-1" ) ||
				dbSpalte.equals( "-2" ) )
			{
				dbSpalte = "createdt";
			}
			else if(
				dbSpalte.equals( "-3" ) ||
				dbSpalte.equals( "-4" ) )
			{
				dbSpalte = "updatedt";
			}
			else if( dbSpalte.equals( "-5" ) )
			{
				dbSpalte = "length(objnummer)" + sep + "objnummer";
			}
			
			if( ergebnis == null )
			{
				ergebnis = dbSpalte;
			}
			else
			{
				ergebnis += sep + dbSpalte;
			}
		}
		
		if( ergebnis == null )
		{
			return("");
		}
		else
		{
			if( TableDispatcher.isSortAscending( "urlaub_dict_kontbez", variante ) )
			{
				// Aufsteigend sortieren
				ergebnis = " order by " + ergebnis + " ASC";
			}
			else
			{
				// Absteigend sortieren
				ergebnis = " order by " + ergebnis + " DESC";
			}
			return(ergebnis);
		}
	}
	
	/**
	 * Befüllt die übegebene ComboBox mit den Kontbez-Bezeichnungen.
	 * 
	 * @param jcb
	 * @throws AppException bei Fehler
	 */
	public static void fillComboBox( JComboBox jcb ) throws AppException
	{
		List list = getAll();
		Iterator i = list.iterator();
		while( i.hasNext() )
		{
			VacationDictEntry e = (VacationDictEntry) i.next();
			jcb.addItem( e.getDescription() );
		}
	}
	
	/**
	 * Gibt eine Liste aller Kontbez-Elemente zurück.
	 * Sie werden aus dem Cache genommen.
	 * 
	 * @return Liste mit VacationDictEntry-Objekten.
	 * @throws AppException Bei Fehler.
	 */
	public static List getAll() throws AppException
	{
		if( cachedList == null )
			cachedList = loadAll();
		return(cachedList);
	}
	
	/**
	 * Leert den Cache. Sorgt dann dafür,
	 * dass die Kontbez-Daten aus der 
	 * Datenbank nachgeladen werden.
	 */
	public static void clearCache()
	{
		cachedList = null;
	}
	
	private static List loadAll() throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			// Verbindung zum Server herstellen
			Connection conn = db.getConnection();
			return(loadAllRows( conn ));
		}
		catch( Exception e )
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError( e.toString() );
			throw new AppException(
				"Portal ist nicht verfügbar. Bitte versuchen Sie es erneut " +
				"später oder wenden Sie sich an unseren Support." );
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static List loadAllRows( Connection conn ) throws SQLException
	{
		// Leere Ergebnisliste erzeugen:
		List list = new ArrayList();
		
		String query = "select objid,bez,def" +
			" from " + AppState.getInstance().getTablePrefix() + "urlaub_dict_kontbez" +
			"  order by bez";
		Statement st = conn.createStatement();
		try
		{
		ResultSet rS = st.executeQuery( query );
		while( rS.next() )
		{
			// Eintrag direkt aus der Datenbank nachladen
			VacationDictEntry entry = new VacationDictEntry();
			entry.setIndex( rS.getInt( "objid" ) );
			entry.setDescription( rS.getString( "bez" ) );
			entry.setDefault( rS.getBoolean( "def" ) );
			list.add( entry );
		}
		}
		finally
		{
			st.close();
		}
		
		return(list);
	}
}
