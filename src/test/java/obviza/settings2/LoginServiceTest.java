/*
 * Checks LoginService.login against a database freshly installed in a temporary folder. Setup
 * installs the default admin and then makes a second AppState as a new session; the tests read the
 * profile from that session and check that only the right password fills it and that a login row
 * is written.
 */
package obviza.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Login against the benutzer table of a database made by the first start.
 */
public class LoginServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AppState app;

	@Before
	public void createDatabase() throws Exception {
		// The data folder must point at the temporary folder before the first AppState opens a
		// database.
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		new AppState().setActiveDb(0);
		H2Connection.connect();
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		// the next start: a new session without profile
		app = new AppState();
		// login is given no AppState, yet the asserts read the profile from this instance, the one
		// made last.
		app.setActiveDb(0);
	}

	@After
	public void closeDatabase() {
		H2Connection.disconnect();
	}

	@Test
	public void rightPasswordSetsProfileAndWritesLoginRow() throws Exception {
		LoginService.login("admin", "geheim");

		assertNotNull(app.getProfile());
		assertTrue(app.getProfile().isAdmin());
		PreparedStatement ps = Database.getInstance().getConnection()
				.prepareStatement("select benid from benutzer_login where objid=?");
		// The login row is found by the profile's login id; its benid must be the logged-in user's
		// index.
		ps.setInt(1, app.getProfile().getLoginId());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(app.getProfile().getIndex(), rs.getInt("benid"));
	}

	@Test
	public void wrongPasswordLeavesNoProfile() throws Exception {
		LoginService.login("admin", "falsch");

		// A failed login leaves the new session's profile null.
		assertNull(app.getProfile());
	}
}
