package obviza.customer.panel;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;
import obviza.dictionary.Task;
import obviza.h.records.RecordActions;
import obviza.invoice.ui.InvoiceFactory;
import obviza.settings2.LoginService;

/**
 * The Kunden tab: a customer added in the record tab is saved, found in the list by the filter and
 * deleted; new customers are numbered from the number settings; a customer open in another login
 * is read-only; a task added in its aufgaben sub-tab is dated, and so is its "erstellt" activity.
 */
public class CustomerTabTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void customerAddedInRecordTabIsFoundByFilterAndDeleted() throws Exception {
		db.app.setSetting("num.praefix.kunde", "K-");
		db.app.setSetting("num.nummer.kunde", 100);
		JournalPanel journal = new JournalPanel(db.app);
		journal.loadCustomers();
		CustomerRecord customer = new CustomerRecord();
		CustomerPanel panel = new CustomerPanel(db.app, "kunde", journal, customer);
		((JTextField) field(field(panel, "firstTab"), "nameField")).setText("Schmidt");
		((JTextField) field(field(panel, "firstTab"), "cityField")).setText("Bremen");
		assertTrue(panel.save(true));
		assertTrue(customer.getIndex() > 0);

		CustomerRecord stored = (CustomerRecord) TableDispatcher.findRow("kunde", customer.getIndex());
		assertEquals("K-101", stored.getObjectNumber());
		assertEquals("Schmidt", stored.getName1());
		assertEquals("Bremen", stored.getAddress5());

		CustomerListPanel list = new CustomerListPanel(db.app);
		list.prepare();
		((JTextField) field(list, "filterField")).setText("Schmidt");
		list.applyFilter(null);
		assertEquals(1, list.tableModel.getRowCount());

		List rows = new ArrayList();
		rows.add(list.tableModel.getRow(0));
		assertTrue(RecordActions.deleteAll("kunde", rows, journal));
		list.applyFilter(null);
		assertEquals(0, list.tableModel.getRowCount());
	}

	@Test
	public void customerOpenInAnotherLoginIsReadOnly() throws Exception {
		JournalPanel journal = new JournalPanel(db.app);
		journal.loadCustomers();
		CustomerRecord customer = new CustomerRecord();
		CustomerPanel first = new CustomerPanel(db.app, "kunde", journal, customer);
		assertTrue(first.save(true));

		// the first login holds the record; a second login opens it without the edit rights
		LoginService.login("admin", "geheim");
		CustomerRecord again = (CustomerRecord) TableDispatcher.findRow("kunde", customer.getIndex());
		CustomerPanel second = new CustomerPanel(db.app, "kunde", journal, again);
		assertFalse(((JTextField) field(field(second, "firstTab"), "nameField")).isEditable());
	}

	@Test
	public void closingWithAFailedSaveKeepsTheTabOpen() throws Exception {
		db.app.setSetting("num.praefix.kunde", "K-");
		db.app.setSetting("num.nummer.kunde", 100);
		JournalPanel journal = new JournalPanel(db.app);
		journal.loadCustomers();
		CustomerRecord first = new CustomerRecord();
		assertTrue(new CustomerPanel(db.app, "kunde", journal, first).save(true));
		CustomerRecord customer = new CustomerRecord();
		CustomerPanel panel = new CustomerPanel(db.app, "kunde", journal, customer);
		((JTextField) field(field(panel, "firstTab"), "nameField")).setText("Schmidt");
		((JTextField) field(field(panel, "firstTab"), "numberField")).setText(first.getObjectNumber());

		// "save before closing?" answered yes: the number is taken, so the save fails and the
		// tab, with its edits, must stay open
		boolean[] closes = new boolean[1];
		StartDriver.answering(() -> closes[0] = panel.isNew());
		assertFalse(closes[0]);
		assertEquals(0, customer.getIndex());
	}

	@Test
	public void invoicesOfTheCustomerAreListedInItsTab() throws Exception {
		JournalPanel journal = new JournalPanel(db.app);
		journal.loadCustomers();
		CustomerRecord customer = new CustomerRecord();
		CustomerPanel panel = new CustomerPanel(db.app, "kunde", journal, customer);
		assertTrue(panel.save(true));
		Invoice invoice = InvoiceFactory.createInvoice("R-5", InvoiceFactory.findDefaultInvoiceType());
		invoice.setCustomerId(customer.getIndex());
		TableDispatcher.saveRow("rechnung", invoice);

		// what a click on the sub-tab does
		panel.tabs.setSelectedComponent(panel.fifthTab);
		assertEquals(1, ((JTable) field(panel.fifthTab, "table")).getRowCount());
	}

	@Test
	public void taskAddedInItsSubTabIsDatedAndSoIsItsActivity() throws Exception {
		// the new task opens in the main window's Aufgaben tab
		db.app.setTabbedPane(new JTabbedPane());
		new obviza.MainFrameController(db.app);
		JournalPanel journal = new JournalPanel(db.app);
		journal.loadCustomers();
		CustomerPanel panel = new CustomerPanel(db.app, "kunde", journal, new CustomerRecord());
		assertTrue(panel.save(true));
		panel.tabs.setSelectedComponent(panel.seventhTab);
		StartDriver.answering(((AbstractButton) field(panel.seventhTab, "addButton"))::doClick);

		assertEquals(1, panel.seventhTab.model.getRowCount());
		Task task = (Task) TableDispatcher.findRow("aufgabe", ((Task) panel.seventhTab.model.getRow(0)).getIndex());
		assertNotNull(task.getCreatedAt());
		assertNotNull(task.getUpdatedAt());
		ResultSet undated = Database.getInstance().getConnection().createStatement()
				.executeQuery("select count(*) from hist where createdt is null");
		undated.next();
		assertEquals(0, undated.getInt(1));
	}
}
