package obviza.answer.ui;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskResult;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Meine Tests: the tab lists the released tests of the logged-in user only.
 */
public class MyTestsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AppState app;

	@Before
	public void createDatabase() throws Exception {
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		app = new AppState();
		app.setActiveDb(0);
		H2Connection.connect();
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		DatabaseUpgrader.upgradeIfNeeded(app);
		LoginService.login("admin", "geheim");
	}

	@After
	public void closeDatabase() {
		H2Connection.disconnect();
	}

	private void addTest(String number, int userId, int status) throws Exception {
		TaskResult test = new TaskResult();
		test.setObjectNumber(number);
		test.setUserId(userId);
		test.setProgressStatus(status);
		TableDispatcher.saveRow("test_test", test);
	}

	@Test
	public void listsOnlyReleasedTestsOfTheLoggedInUser() throws Exception {
		int me = app.getProfile().getIndex();
		addTest("T1", me, 1);
		addTest("T2", me, 0);
		addTest("T3", me + 1, 1);

		DataTablePanel myTests = new DataTablePanel(app);

		assertEquals(1, myTests.tableModel.getRowCount());
		assertEquals("T1", ((TaskResult) myTests.tableModel.getRow(0)).getObjectNumber());
	}
}
