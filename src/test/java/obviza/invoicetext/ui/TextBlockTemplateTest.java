package obviza.invoicetext.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.InvoiceTextDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.InvoiceTextBlock;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.ui2.ResultListener;

/**
 * Invoice text blocks: the block saved as standard is the only standard one afterwards.
 */
public class TextBlockTemplateTest {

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
	public void blockSavedAsStandardIsTheOnlyStandardOne() throws Exception {
		InvoiceTextBlock old = new InvoiceTextBlock();
		old.setName("Alt");
		old.setText1("a");
		old.setText2("b");
		old.setStandard(true);
		TableDispatcher.saveRow(InvoiceTextPanel.tableName, old);

		InvoiceTextBlock block = new InvoiceTextBlock();
		TextBlockTemplateDialog dialog = new TextBlockTemplateDialog(app, InvoiceTextPanel.tableName, block, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		});
		((JTextField) field(dialog, "nameField")).setText("Neu");
		((JCheckBox) field(dialog, "standardCheckBox")).setSelected(true);
		dialog.handleAction(0);

		assertTrue(block.getIndex() > 0);
		InvoiceTextDao.clearCache();
		assertTrue(InvoiceTextDao.findById(block.getIndex()).getStandard());
		assertFalse(InvoiceTextDao.findById(old.getIndex()).getStandard());
	}
}
