/*
 * Holds one shared JDBC connection for the program and runs updates and queries over it.
 * getConnection picks by mode: in cloud mode it opens a connection from the portal.properties
 * file. Otherwise it asks AppState which database is active and either hands out an H2Connection
 * connection or opens one from the stored database config row. A connection opened on these two
 * paths is cached in the singleton and returned to later callers until closeConnection clears it.
 * Query failures are reported through AppState and rethrown as AppException with a fixed user
 * message.
 */
package obviza.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import obviza.AppMode;
import obviza.cache.Row;
import obviza.table.db.H2Connection;

/**
 * Shared singleton holding one cached connection. It is reused by every caller until closeConnection.
 */
public class Database {
	/**
	 * Null until first opened, and again after a successful closeConnection; both opening paths
	 * share it.
	 */
	private Connection connection;
	/**
	 * Static and loaded once, so later calls reuse it and do not see edits to the file.
	 */
	private static Properties properties;
	private static Database instance = null;

	/**
	 * These four fields are set only as a side effect of loadProperties, so they stay null until
	 * the first properties connection is opened.
	 */
	public static String tempDirectory;
	public static String logoDirectory;
	public static String defaultLogo;
	public static String webUploadDirectory;
	
	/**
	 * singleton pattern
	 */
	public static Database getInstance() {
		if (instance == null) {
			instance = new Database();
		}
		return instance;
	}

	private void loadProperties() throws IOException, ClassNotFoundException {
		if (properties == null) {
			properties = new Properties();
			// The file name is resolved against the process's working directory.
			FileInputStream fs = new FileInputStream("portal.properties");
			properties.load(fs);
			fs.close();
			String driver = properties.getProperty("jdbc.driver");
			// The driver entry is optional; when present, its class is loaded before the connect.
			if (driver != null) {
				Class.forName(driver);
			}

			tempDirectory = properties.getProperty("temp");
			logoDirectory = properties.getProperty("logos");
			defaultLogo = properties.getProperty("logodef");
			webUploadDirectory = properties.getProperty("webupload");
		}
	}
	
	public Connection getConnection() throws IOException,
			ClassNotFoundException, SQLException {
		if (AppMode.isCloud()) {
			return getPropertiesConnection();
		} else {
			return getProductionConnection();
		}
		
	}

	/**
	 * Connection for Production Situation
	 * 
	 * @return Database Connection
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public Connection getProductionConnection() throws ClassNotFoundException,
			SQLException {
		// isMainDb also shows an error dialog when no database has been chosen yet (id -1) and
		// then answers false, so that case falls through to the config row.
		if (AppState.getInstance().isMainDb()) {
			// This connection is not stored in the connection field, so closeConnection does not
			// close it.
			return H2Connection.getConnection();
		}

		else if (this.connection == null) {
			Row a = AppState.getInstance().getDbConfig();

			Class.forName("com.mysql.jdbc.Driver");
			// Active id 1 passes cells 9 to 11 of the config row as URL, user and password; any
			// other non-main id passes cells 16 to 18.
			if (AppState.getInstance().getActiveDb() == 1) {
				this.connection = DriverManager.getConnection(a.getCell(9),
						a.getCell(10), a.getCell(11));
			} else {
				this.connection = DriverManager.getConnection(a.getCell(16),
						a.getCell(17), a.getCell(18));
			}

		} else {
			try {
				System.out.println("Connection-DEBUG: "
						+ connection.isClosed());
			} catch (SQLException sqle) {
				System.out.println("Connection-DEBUG-Error: " + sqle);
			}
		}
		// Once cached, the connection is returned even if the active database id changes later or
		// the connection was closed elsewhere, because the isClosed result is only printed; only
		// closeConnection forces a new one.
		return this.connection;

	}

	/**
	 * Connection to the database defined in the portal.properties.
	 * 
	 * @throws IOException
	 */
	public Connection getPropertiesConnection() throws IOException {
		// A missing driver or a failed connect is rethrown as an IOException carrying the cause. An
		// IOException from reading the file propagates.
		if (this.connection == null) {
			try {
				loadProperties();

				this.connection = DriverManager.getConnection(
						properties.getProperty("jdbc.url"),
						properties.getProperty("jdbc.username"),
						properties.getProperty("jdbc.password"));

			} catch (ClassNotFoundException cnfe) {
				cnfe.printStackTrace();
				throw new IOException(cnfe);
			} catch (SQLException sle) {
				sle.printStackTrace();
				throw new IOException(sle);
			}
		} else {
			try {
				System.out.println("Connection-DEBUG: "
						+ connection.isClosed());
			} catch (SQLException sqle) {
				System.out.println("Connection-DEBUG-Error: " + sqle);
			}
		}
		return this.connection;
	}
	
	/**
	 * Cleanup method (currently does nothing)
	 */
	public void cleanup() {
	}

	public void release() {
		cleanup();
	}
	
	/**
	 * Closes connection manually
	 */
	public void closeConnection() {
		if (connection != null) {
			try {
				connection.close();
				// Cleared only after close succeeds; if close throws, the field keeps the old
				// connection and later calls return it.
				connection = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			System.out.println("My-SQL Connection closed.");
		}
	}

	/**
	 * Executes an sql update query with the current connection
	 */
	public static void executeUpdate(AppState appState, String sql) throws AppException {
		try {
			// The connection stays open and cached after the update; the try-with-resources block
			// closes only the statement.
			Connection con = Database.getInstance().getConnection();
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				ps.executeUpdate();
			}

		} catch (IOException | SQLException | ClassNotFoundException ex) {
			// Every failure becomes the same user message, and the cause is not attached.
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		}
	}
	
	/**
	 * Alias of executeUpdate, as is executeSql below.
	 */
	public static void execute(AppState appState, String sql) throws AppException {
		executeUpdate(appState, sql);
	}

	public static void executeSql(AppState appState, String sql) throws AppException {
		executeUpdate(appState, sql);
	}

	/**
	 * Queries a database result set using the prepared database instance.
	 * @param selectSql
	 * @throws AppException
	 */
	public static ResultSet query(String selectSql) throws AppException {
		System.out.println(selectSql);
		Database msql = Database.getInstance();
		AppState appState = AppState.getInstance();
		try {
			// The returned ResultSet keeps its Statement open, so the caller must close it, for
			// example through rs.getStatement().close() as isNumberTaken does.
			return runQuery(appState, msql.getConnection(), selectSql);
		} catch (Exception ie) {
			ie.printStackTrace();
			// The failure is reported with the SQL text appended, then replaced by an AppException
			// carrying the fixed user message.
			appState.reportTcpError(ie.toString() + "\nselectSql=" + selectSql);
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			// Runs on both success and failure; it closes neither the connection nor the returned
			// set.
			msql.cleanup();
		}
	}

	private static ResultSet runQuery(AppState appState, Connection con,
			String selectSql) throws SQLException {
		Statement st = con.createStatement();
		try {
			return st.executeQuery(selectSql);
		} catch (SQLException e) {
			// A failed query closes its statement; a returned set keeps it for the caller.
			try {
				st.close();
			} catch (SQLException e2) {
			}
			throw e;
		}
	}

	/**
	 * Überprüft, ob eine Objektnummer bereits verwendet wird
	 * 
	 * @param aktNummer aktuelle Objektnummer
	 * @param aktId id des Objektes
	 * @return <code>true</code>, wenn String als Nummer vergeben ist
	 * @throws AppException 
	 */
	public static boolean isNumberTaken(String table, String aktNummer, int aktId) throws AppException {
		// Excludes the object's own row, so keeping an unchanged number is not a clash. With
		// profile number 3 and table obj, the text reads select objid from p3.obj where
		// objnummer=? and objid<> followed by aktId, and the number is bound as the parameter.
		String selectSql = "select objid from " + AppState.getInstance().getTablePrefix() + table + " where objnummer=? and objid<>" + aktId;
		System.out.println(selectSql);
		ResultSet rs;
		PreparedStatement ps = null;
		try {
			ps = Database.getInstance().getConnection().prepareStatement(selectSql);
			ps.setString(1, aktNummer);
			rs = ps.executeQuery();
		} catch (Exception ie) {
			ie.printStackTrace();
			// ps is still null when getting the connection or preparing the statement failed, so
			// only a prepared statement is closed here.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			AppState.getInstance().reportTcpError(ie.toString() + "\nselectSql=" + selectSql);
			throw new AppException(
					"Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		}
		try {
			boolean b;
			try {
				b = rs.next();
			} finally {
				// Closing the statement also closes rs, and it runs even when next throws.
				rs.getStatement().close();
			}
			// True when at least one other row carries the number.
			return b;
		} catch (SQLException e1) {
			AppState.getInstance().reportTcpError("SQL-Exception in MysqlConnect.istNummerVergeben: " + e1.toString());
			// After the report, a read failure surfaces as an AppException with an empty message.
			throw new AppException("");
		}
	}
	

}
