package obviza.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * The Dokumente tab: a new document opened in its record tab is saved and found in the journal.
 */
public class DocumentJournalTest {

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
		LoginService.login("admin", "geheim");
	}

	@After
	public void closeDatabase() {
		H2Connection.disconnect();
	}

	@Test
	public void newDocumentSavedInItsTabIsFoundInTheJournal() throws Exception {
		DocumentTabsPanel tab = new DocumentTabsPanel(app);
		tab.refresh();
		Document2 document = DocumentBuilder2.createDocument("A-5", null);
		DocumentTabsPanel2 record = new DocumentTabsPanel2(app, "dokument", tab, document);
		assertTrue(record.save(true));
		assertTrue(document.getIndex() > 0);
		assertEquals("A-5", ((Document2) TableDispatcher.findRow("dokument", document.getIndex())).getObjectNumber());

		DocumentListPanel journal = new DocumentListPanel(app);
		journal.prepare();
		Field filter = DocumentListPanel.class.getDeclaredField("filterField");
		filter.setAccessible(true);
		((JTextField) filter.get(journal)).setText("A-5");
		journal.applyFilter(null);
		assertEquals(1, journal.tableModel.getRowCount());
	}
}
