/*
 * Checks the record lock in the transaktion table using two logins of the same admin on one
 * database built by install and upgrade. lockTransaction returns the lock row that holds the
 * record, and its login id shows which login owns it. Each login replaces the profile on app, so
 * the second lock attempt runs as the second login.
 */
package obviza.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dictionary.TransactionRecord;
import obviza.schema.DatabaseUpgrader;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Record lock: a lock row in transaktion keeps other logins out until it is deleted.
 */
public class TransactionLockTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal error dialog would otherwise hold the run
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
	}

	@After
	public void closeDatabase() {
		H2Connection.disconnect();
	}

	@Test
	public void secondLockIsRefusedUntilTheFirstIsFreed() throws Exception {
		LoginService.login("admin", "geheim");
		int firstLogin = app.getProfile().getLoginId();
		// The lock is taken on a table name and an id only; no kunde row 7 is created here.
		TransactionRecord first = TransactionLock.lockTransaction(app, "kunde", 7);
		assertEquals(firstLogin, first.getLoginId());

		// a second login tries the same record
		LoginService.login("admin", "geheim");
		int secondLogin = app.getProfile().getLoginId();
		assertNotEquals(firstLogin, secondLogin);
		// The row returned still belongs to the first login: the second attempt gets the existing
		// lock, not a new one.
		assertEquals(firstLogin, TransactionLock.lockTransaction(app, "kunde", 7).getLoginId());

		TransactionLock.deleteTransaction(first.getIndex());
		// Once the first lock row is deleted by its index, the same call gives the lock to the
		// second login.
		assertEquals(secondLogin, TransactionLock.lockTransaction(app, "kunde", 7).getLoginId());
	}
}
