package obviza.dict.dialog;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dictionary.DictTaskType;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Settings tree, "tests", task types: a type added in its dialog is listed.
 */
public class TaskTypeSettingsTest {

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

	@Test
	public void taskTypeAddedInDialogIsListed() throws Exception {
		PopupMenu types = new PopupMenu(app);
		types.prepare();
		int before = types.model.getRowCount();
		DictTaskType type = (DictTaskType) types.createEntry();
		EntryDialog dialog = new EntryDialog(app, PopupMenu.dictTable, type, result -> {
		});
		((JTextField) field(dialog, "nameField")).setText("Freitext");
		dialog.onSave(null);

		assertTrue(type.getIndex() > 0);
		types.applyFilter(null);
		assertEquals(before + 1, types.model.getRowCount());
	}
}
