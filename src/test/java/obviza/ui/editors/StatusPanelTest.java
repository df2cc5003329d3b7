package obviza.ui.editors;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.ui2.ResultListener;

/**
 * Settings tree, Zeiterfassung: the time status list and its edit dialog on a new database.
 */
public class StatusPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal dialog left open would otherwise hold the run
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
	public void statusIsAddedInTheSettingsList() throws Exception {
		final int before = count("select count(*) from zeit_dict_status");
		final StatusPanel panel = new StatusPanel(app);
		final NameEditDialog[] dialog = new NameEditDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				panel.prepare();
				// as the add button opens it
				dialog[0] = new NameEditDialog(app, StatusPanel.tableName, panel.createItem(), new ResultListener() {
					public void onResult(Object value) {
						panel.setFilter(null);
					}
				});
				((JTextField) field(dialog[0], "nameField")).setText("in Pr\u00fcfung");
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		assertEquals(shown.toString(), before + 1, count("select count(*) from zeit_dict_status"));
		assertEquals(before + 1, ((JTable) field(panel, "table")).getRowCount());
	}


	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
