package obviza;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * A new H2 database in a temporary folder for each test, set up as on a first start and with the
 * admin logged in; disconnected after the test.
 */
public class TestDatabase extends ExternalResource {

	public final TemporaryFolder folder = new TemporaryFolder();

	public AppState app;

	@Override
	public Statement apply(Statement base, Description description) {
		return folder.apply(super.apply(base, description), description);
	}

	@Override
	protected void before() throws Throwable {
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		app = new AppState();
		app.setActiveDb(0);
		H2Connection.connect();
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		DatabaseUpgrader.upgradeIfNeeded(app);
		LoginService.login("admin", "geheim");
	}

	@Override
	protected void after() {
		H2Connection.disconnect();
	}
}
