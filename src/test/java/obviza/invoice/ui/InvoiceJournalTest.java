package obviza.invoice.ui;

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
import obviza.dictionary.Invoice;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * The Rechnungen tab: a new invoice opened in its record tab is saved and found in the journal.
 */
public class InvoiceJournalTest {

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
	public void newInvoiceSavedInItsTabIsFoundInTheJournal() throws Exception {
		InvoicePanel tab = new InvoicePanel(app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-77", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));
		assertTrue(invoice.getIndex() > 0);
		assertEquals("R-77", ((Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex())).getObjectNumber());

		InvoiceListPanel journal = new InvoiceListPanel(app);
		journal.prepare();
		Field filter = InvoiceListPanel.class.getDeclaredField("filterField");
		filter.setAccessible(true);
		((JTextField) filter.get(journal)).setText("R-77");
		journal.applyFilter(null);
		assertEquals(1, journal.model.getRowCount());
	}

	@Test
	public void previewTabShowsTheFilledInvoice() throws Exception {
		InvoicePanel tab = new InvoicePanel(app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-78", InvoiceFactory.findDefaultInvoiceType());
		invoice.setAddress1("Vorschau KG");
		InvoicePanel2 record = new InvoicePanel2(app, "rechnung", tab, invoice);
		record.summaryTab.showPreview();
		Field html = InvoicePreviewPanel.class.getDeclaredField("htmlPanel");
		html.setAccessible(true);
		org.xhtmlrenderer.simple.XHTMLPanel panel = (org.xhtmlrenderer.simple.XHTMLPanel) html.get(record.summaryTab);
		assertTrue(panel.getDocument() != null);
		assertTrue(panel.getDocument().getDocumentElement().getTextContent().contains("Vorschau KG"));
	}
}
