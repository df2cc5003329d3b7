package obviza.table.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.cache.H2Store;
import obviza.ui2.AppDataPaths;

public class H2Connection
{


	/** Speichert die allgemeine Verbindung. */
	private static Connection connection = null;

	/**
	 * Stellt die Verbindung zur H2 Datenbank her und erstellt einen Hook für das Programmende.
	 *
	 */
	public static void init() {

		H2Connection.connect();

		// Verbindung beim Beenden schließen
		Runtime.getRuntime().addShutdownHook(
				new ShutdownHook()
			);

	}


	/**
	 * Stellt die Verbindung zur H2 Datenbank her.
	 *
	 */
	public static void connect()
	{

		try
		{
			Class.forName("org.h2.Driver");

			// The database file sits in the application directory as "user_db"; the name of the
			// path decides which database is opened.
			String dbser = "jdbc:h2:" +AppDataPaths.getAppDir() +File.separator+ "user_db" ;
			// Failures do not reach the caller: every error path below ends the program.
			connection = DriverManager.getConnection(dbser, "user", "<db-password>");

		}
		catch (ClassNotFoundException e)
		{
			final String text =
			        "Error in initConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! org.h2.Driver not found!\n" +
			    e;

			System.out.println(text);

			// Wenn die Verbindung zur Datenbank nicht möglich ist
			// Programm beenden
			System.exit(0);
		}
		catch (SQLException e)
		{
			// A locked database file means another instance is running; the user is told so and
			// the program ends without the generic error text.
			if ( e.toString().contains( "Database may be already in use" ) ) {
				H2Store.showAlreadyRunning();
				System.exit(0);
			}

			final String text =
			    "Error in initConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! " +e+ "\n" +
			    "Message: " +e.getMessage()+
			    "Cause: "   +e.getCause()+
			    "State: "   +e.getSQLState()+
			    "ErrorCode: " +e.getErrorCode()+ "";

			System.out.println(text);

			// Wenn die Verbindung zur Datenbank nicht möglich ist
			// Programm beenden
			System.exit(0);
		}

	}

	public static boolean hasSettingsTable() throws SQLException
	{

		// Connects lazily, so this check may open the connection and register the shutdown hook.
		if ( H2Connection.connection == null ) {
			H2Connection.init();
		}

		int tnum = 0;

		DatabaseMetaData dbm = H2Connection.connection.getMetaData();
		// check if "einstellungen" table is there
		ResultSet tables = dbm.getTables(null, null, "%", new String[] {"TABLE"});
		try {
		while(tables.next()) {

			// H2 stores unquoted identifiers in upper case, so the name is matched ignoring case.
			if ( tables.getString(3).equalsIgnoreCase( "einstellungen" ) ) {
				tnum++;
			}
		}
		} finally {
			tables.close();
		}

		return tnum > 0 ;
	}

	/**
	 * Trennt die Verbindung zur H2 Datenbank.
	 *
	 */
	public static void disconnect()
	{
		try
		{
			// Called by the shutdown hook; the connection must have been opened first.
			connection.close();
		}
		catch (SQLException e)
		{
			String text =
			    "Error in closeConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! " +e;

			System.out.println(text);

		}

	}

	/**
	 * Gibt die aktuelle <tt>Connection</tt> für die
	 * abzuarbeitenden SQL-Abfragen zurück.
	 *
	 * @return Connection 	Allgemeine Verbindung für SQL-Abfragen
	 */
	public static Connection getConnection()
	{
		return connection;
	}

}
