package obviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.cache.Row;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Region;
import obviza.dictionary.TransactionRecord;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.settings2.TransactionLock;
import obviza.ui2.AppDataPaths;

/**
 * The server database (connection type 1, com.mysql.jdbc.Driver) on a local MariaDB/MySQL. The
 * server is taken from the system properties obviza.test.mysql.url, .user and .password (defaults:
 * jdbc:mysql://127.0.0.1:3306/obviza_test, obviza, obviza); without a reachable server the tests
 * are skipped. Every table of that database is dropped first.
 */
public class ServerDatabaseTest {

	private static final String URL = System.getProperty("obviza.test.mysql.url",
			"jdbc:mysql://127.0.0.1:3306/obviza_test?useSSL=false");
	private static final String USER = System.getProperty("obviza.test.mysql.user", "obviza");
	private static final String PASSWORD = System.getProperty("obviza.test.mysql.password", "obviza");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AppState app;

	@Before
	public void emptyServerDatabase() throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		Connection con;
		try {
			con = DriverManager.getConnection(URL, USER, PASSWORD);
		} catch (SQLException ex) {
			Assume.assumeNoException("no database server at " + URL, ex);
			return;
		}
		Statement st = con.createStatement();
		List<String> tables = new ArrayList<>();
		ResultSet rs = st.executeQuery("show tables");
		while (rs.next()) {
			tables.add(rs.getString(1));
		}
		for (String table : tables) {
			st.executeUpdate("drop table " + table);
		}
		con.close();

		AppDataPaths.overrideDir = folder.getRoot().getPath();
		app = new AppState();
	}

	@After
	public void closeConnection() {
		Database.getInstance().closeConnection();
	}

	/**
	 * Connects as LoginDialog does for a type 1 row, creates the database, logs in and goes on as
	 * ObviZa does after the login.
	 */
	private void newDatabaseAndLogin() throws Exception {
		Row entry = new Row();
		entry.setCell(5, "1");
		entry.setCell(9, URL);
		entry.setCell(10, USER);
		entry.setCell(11, PASSWORD);
		app.setActiveDb(1);
		app.setDbConfig(entry);

		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		LoginService.login("admin", "geheim");
		assertNotNull(app.getProfile());
		app.initialize();
		DatabaseUpgrader.upgradeIfNeeded(app);
	}

	@Test
	public void newServerDatabaseKeepsARecord() throws Exception {
		newDatabaseAndLogin();
		assertEquals("1", app.getSetting("db_version"));
		// the index branch for a database that is not the main one
		ResultSet index = Database.getInstance().getConnection().getMetaData().getIndexInfo(null, null, "kunde", false, false);
		boolean indexed = false;
		while (index.next()) {
			indexed |= "objnummer".equals(index.getString("COLUMN_NAME"));
		}
		assertTrue(indexed);

		Region region = new Region();
		region.setName("Nord");
		region.setIndex(TableDispatcher.saveRow("dict_region", region));
		Region read = (Region) TableDispatcher.findRow("dict_region", region.getIndex());
		assertEquals("Nord", read.getName());
	}

	@Test
	public void lockOnServerIsRefusedUntilFreed() throws Exception {
		newDatabaseAndLogin();
		int firstLogin = app.getProfile().getLoginId();
		TransactionRecord first = TransactionLock.lockTransaction(app, "kunde", 7);
		assertEquals(firstLogin, first.getLoginId());

		LoginService.login("admin", "geheim");
		assertNotEquals(firstLogin, app.getProfile().getLoginId());
		assertEquals(firstLogin, TransactionLock.lockTransaction(app, "kunde", 7).getLoginId());

		TransactionLock.deleteTransaction(first.getIndex());
		assertEquals(app.getProfile().getLoginId(), TransactionLock.lockTransaction(app, "kunde", 7).getLoginId());
	}
}
