package obviza.table.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.category.ui5.EntryListDialog;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.ui2.ResultListener;

/**
 * A picker: EntryEditDialog shows a list panel whose rows load lazily, here the salutations as the
 * customer form opens them.
 */
public class EntryEditDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(120);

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

	@Test
	public void pickerShowsTheRowsOfItsList() throws Exception {
		final Object[] picked = { null };
		final EntryListDialog list = new EntryListDialog(app);
		list.setMode(0);
		final EntryEditDialog dialog = new EntryEditDialog(app, list, new ResultListener() {
			public void onResult(Object result) {
				picked[0] = result;
			}
		});
		list.setDialog(dialog);
		// modal: display blocks its thread until the dialog is hidden
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				dialog.display();
			}
		});
		while (!dialog.isVisible()) {
			Thread.sleep(50);
		}

		Field f = EntryListDialog.class.getDeclaredField("table");
		f.setAccessible(true);
		final JTable table = (JTable) f.get(list);
		final int[] rows = { -1 };
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				rows[0] = table.getRowCount();
				table.setRowSelectionInterval(0, 0);
				dialog.applyEntry();
			}
		});
		// the new database holds the salutations "frau" and "herr"
		assertEquals(2, rows[0]);
		assertFalse(dialog.isVisible());
		assertNotNull(picked[0]);
	}
}
