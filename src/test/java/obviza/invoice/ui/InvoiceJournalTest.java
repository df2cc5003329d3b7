/*
 * Exercises the invoice tab on the test database. A new invoice saved from its record tab must be
 * found by number through the journal's filter field. The preview of an unsaved invoice must
 * render into the private XHTMLPanel. A save that fails after the record's transaction lock is
 * deleted must leave a later save to log the change. Private fields are read by reflection,
 * directly or through StartDriver.field, and answering takes the dialog the failing save raises.
 */
package obviza.invoice.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Invoice;
import obviza.settings2.TransactionLock;

/**
 * The Rechnungen tab: a new invoice opened in its record tab is saved and found in the journal.
 */
public class InvoiceJournalTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void newInvoiceSavedInItsTabIsFoundInTheJournal() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-77", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));
		assertTrue(invoice.getIndex() > 0);
		assertEquals("R-77", ((Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex())).getObjectNumber());

		InvoiceListPanel journal = new InvoiceListPanel(db.app);
		journal.prepare();
		// filterField is private, so it is reached with setAccessible. applyFilter(null) then
		// applies the text typed there.
		Field filter = InvoiceListPanel.class.getDeclaredField("filterField");
		filter.setAccessible(true);
		((JTextField) filter.get(journal)).setText("R-77");
		journal.applyFilter(null);
		// Exactly one row shows that the filter matched on the number and that the saved invoice
		// is in the journal.
		assertEquals(1, journal.model.getRowCount());
	}

	@Test
	public void previewTabShowsTheFilledInvoice() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-78", InvoiceFactory.findDefaultInvoiceType());
		invoice.setAddress1("Vorschau KG");
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		// The invoice is never saved here, so the preview is filled from the record in memory. Its
		// htmlPanel is then searched for the address text.
		record.previewTab.showPreview();
		Field html = InvoicePreviewPanel.class.getDeclaredField("htmlPanel");
		html.setAccessible(true);
		org.xhtmlrenderer.simple.XHTMLPanel panel = (org.xhtmlrenderer.simple.XHTMLPanel) html.get(record.previewTab);
		assertTrue(panel.getDocument() != null);
		assertTrue(panel.getDocument().getDocumentElement().getTextContent().contains("Vorschau KG"));
	}

	@Test
	public void changeKeptThroughAFailedSaveIsLoggedByTheNextSave() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-79", InvoiceFactory.findDefaultInvoiceType());
		final InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));

		// the number is changed, but the save fails: the lock was released meanwhile
		((JTextField) field(field(record, "headerTab"), "numberField")).setText("R-80");
		TransactionLock.deleteTransaction(record.getDocumentSession().getId());
		final boolean[] saved = new boolean[1];
		// saved is a one-element array because a lambda may capture only effectively final locals.
		// answering takes the dialog the failed save raises, so the run goes on.
		StartDriver.answering(() -> saved[0] = record.saveInvoice(false));
		assertFalse(saved[0]);

		// taken up again, the tab shows the stored number; typed in once more and saved, the
		// change of number is in the history
		record.handleEdit(null);
		JTextField number = (JTextField) field(field(record, "headerTab"), "numberField");
		assertEquals("R-79", number.getText());
		number.setText("R-80");
		assertTrue(record.saveInvoice(false));
		assertEquals("R-80", ((Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex())).getObjectNumber());
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select count(*) from hist where obj_id=? and typ=3");
		ps.setInt(1, invoice.getIndex());
		ResultSet rs = ps.executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1));
	}
}
