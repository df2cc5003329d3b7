/*
 * Drives the document screens against a test database by building the panels directly and reaching
 * their private widgets through StartDriver helpers. Each test creates a document, wraps it in a
 * DocumentTabsPanel2 record tab and saves it, then works on from there. The tests cover the
 * payment-term picker and the journal filter, a position typed into ProductEditorDialog and its
 * copy to an invoice, the cents of a large amount, and the history written after a save that
 * failed because its lock was gone. Results are checked by reading rows back through
 * TableDispatcher, RechnungPosDao or plain SQL.
 */
package obviza.editor;

import static obviza.StartDriver.click;
import static obviza.StartDriver.field;
import static obviza.StartDriver.rowText;
import static obviza.StartDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.RechnungPosDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.invoice.RechnungBuilder;
import obviza.invoice.ui.InvoiceFactory;
import obviza.invoice.ui.InvoicePanel;
import obviza.invoice.ui.InvoicePanel2;
import obviza.invoice.ui.PositionDialog;
import obviza.settings2.TransactionLock;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * The Dokumente tab: a new document opened in its record tab is saved and found in the journal, and
 * the payment-term picker beside the combo sets the due date from the picked term.
 */
public class DocumentJournalTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void newDocumentSavedInItsTabIsFoundInTheJournal() throws Exception {
		DocumentTabsPanel tab = new DocumentTabsPanel(db.app);
		tab.refresh();
		Document2 document = DocumentBuilder2.createDocument("A-5", null);
		DocumentTabsPanel2 record = new DocumentTabsPanel2(db.app, "dokument", tab, document);
		// The save must succeed before the document has a positive index and its row can be read
		// back under that index.
		assertTrue(record.save(true));
		assertTrue(document.getIndex() > 0);
		assertEquals("A-5", ((Document2) TableDispatcher.findRow("dokument", document.getIndex())).getObjectNumber());

		// the list row of "1_monat" lacks its unit; the picked term must still give today + 1 month
		DocumentPanel general = (DocumentPanel) field(record, "detailsTab");
		// The folder button opens an EntryEditDialog that lists the payment terms; the test waits
		// until that window appears.
		click((AbstractButton) field(general, "paymentFolderButton"));
		final EntryEditDialog dialog = waitForWindow(EntryEditDialog.class);
		final JTable terms = (JTable) field(field(dialog, "panel"), "table");
		// Selection and applyEntry run on the event thread and have finished before the due date
		// is read; if several rows match, the last one stays selected.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < terms.getRowCount(); i++) {
					if (rowText(terms, i).contains(Translator.translate("1_monat"))) {
						terms.setRowSelectionInterval(i, i);
					}
				}
				dialog.applyEntry();
			}
		});
		// Expected: today shifted by one calendar month in the application's date format, so a
		// term picked on the 15th of a month gives the 15th of the next.
		assertEquals(DateUtils.formatDate(db.app, DateUtils.shiftDate(DateUtils.today(), Calendar.MONTH, 1)),
				((JTextField) field(general, "payDueField")).getText());

		DocumentListPanel journal = new DocumentListPanel(db.app);
		journal.prepare();
		// filterField is read through plain reflection, and setAccessible lets the test write into
		// the private text field.
		Field filter = DocumentListPanel.class.getDeclaredField("filterField");
		filter.setAccessible(true);
		((JTextField) filter.get(journal)).setText("A-5");
		// The filter is applied with a null event, and the single document numbered A-5 must be
		// the only row left.
		journal.applyFilter(null);
		assertEquals(1, journal.tableModel.getRowCount());
	}

	@Test
	public void positionEnteredInTheOpenDocumentIsSaved() throws Exception {
		DocumentTabsPanel tab = new DocumentTabsPanel(db.app);
		tab.refresh();
		Document2 document = DocumentBuilder2.createDocument("A-6", null);
		DocumentTabsPanel2 record = new DocumentTabsPanel2(db.app, "dokument", tab, document);
		assertTrue(record.save(true));

		// what the positions tab opens for a free entry
		DocumentPosition pos = new DocumentPosition();
		ProductEditorDialog dialog = new ProductEditorDialog(db.app, "dokument_pos", pos, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		}, document.getIndex(), record.getBinding());
		// the document is locked by this login, so the position can be typed in
		assertTrue(((JTextField) field(dialog, "nameField")).isEditable());
		((JTextField) field(dialog, "nameField")).setText("Montage");
		((JTextField) field(dialog, "quantityField")).setText(Money.formatMoney(db.app, Money.fromCents(200)));
		((JTextField) field(dialog, "netPriceField")).setText(Money.formatMoney(db.app, Money.fromCents(1000)));
		((JComboBox) field(dialog, "taxTypeCombo")).setSelectedIndex(0);
		// The VAT rate is chosen by its text, 1900 cents formatted as money, so the match follows
		// the application's number format.
		CommonUtil.selectOrAddItem(Money.formatMoney(db.app, Money.fromCents(1900)), (JComboBox) field(dialog, "vatRateCombo"));
		// handleAction(0) is expected to store the position; afterwards pos has an index and its
		// row can be read back.
		dialog.handleAction(0);
		assertTrue(pos.getIndex() > 0);
		DocumentPosition stored = (DocumentPosition) TableDispatcher.findRow("dokument_pos", pos.getIndex());
		assertEquals("Montage", stored.getArticleName());
		// 2 × 10,00 = 20,00 net, plus 19 % = 3,80 VAT, gives 23,80 gross.
		assertTrue(Money.fromCents(2380).isEqualTo(stored.getGrossPrice()));

		// copied to an invoice, the line opened there and saved unchanged keeps 2 x 10,00
		Invoice invoice = RechnungBuilder.toInvoice(document, null, InvoiceFactory.findDefaultInvoiceType(), true);
		InvoicePanel invoiceTab = new InvoicePanel(db.app);
		invoiceTab.refreshJournal();
		InvoicePanel2 invoiceRecord = new InvoicePanel2(db.app, "rechnung", invoiceTab, invoice);
		assertTrue(invoiceRecord.saveInvoice(true));
		// The first stored line of the invoice, found by its rechnungid.
		InvoicePosition line = (InvoicePosition) RechnungPosDao.search(1, Arrays.asList("rechnungid=" + invoice.getIndex()), -1).get(0);
		// The line is opened in PositionDialog with the invoice record's document session and
		// saved without any field being changed.
		new PositionDialog(db.app, "rechnung_pos", line, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		}, invoice.getIndex(), invoiceRecord.getDocumentSession()).handleAction(0);
		line = RechnungPosDao.findById(line.getIndex());
		// After that round trip, price must still be 1000 cents and unit price 2000 cents.
		assertTrue(Money.fromCents(1000).isEqualTo(line.getPrice()));
		assertTrue(Money.fromCents(2000).isEqualTo(line.getUnitPrice()));
	}

	@Test
	public void amountsAboveAHundredThousandKeepTheirCents() throws Exception {
		DocumentTabsPanel tab = new DocumentTabsPanel(db.app);
		tab.refresh();
		Document2 document = DocumentBuilder2.createDocument("A-7", null);
		DocumentTabsPanel2 record = new DocumentTabsPanel2(db.app, "dokument", tab, document);
		assertTrue(record.save(true));

		DocumentPosition pos = new DocumentPosition();
		ProductEditorDialog dialog = new ProductEditorDialog(db.app, "dokument_pos", pos, r -> {
		}, document.getIndex(), record.getBinding());
		((JTextField) field(dialog, "nameField")).setText("Anlage");
		((JTextField) field(dialog, "quantityField")).setText(Money.formatMoney(db.app, Money.fromCents(200)));
		((JTextField) field(dialog, "netPriceField")).setText(Money.formatMoney(db.app, Money.fromCents(10000005)));
		((JComboBox) field(dialog, "taxTypeCombo")).setSelectedIndex(0);
		CommonUtil.selectOrAddItem(Money.formatMoney(db.app, Money.fromCents(1900)), (JComboBox) field(dialog, "vatRateCombo"));
		dialog.handleAction(0);
		DocumentPosition stored = (DocumentPosition) TableDispatcher.findRow("dokument_pos", pos.getIndex());
		// 10000005 cents is 100.000,05 per unit, and 2 × 100.000,05 = 200.000,10 net. 19 % of that
		// is 38.000,019, so the gross of 238.000,119 rounds to 238.000,12. The string forms are
		// compared so that every digit is checked.
		assertEquals(Money.fromCents(23800012).toString(), stored.getGrossPrice().toString());
		// After refreshDocument, the stored document's net sum must be 200.000,10 with both cents
		// kept.
		record.refreshDocument();
		Document2 reread = (Document2) TableDispatcher.findRow("dokument", document.getIndex());
		assertEquals(Money.fromCents(20000010).toString(), reread.getNetSum().toString());
	}

	@Test
	public void changeKeptThroughAFailedSaveIsLoggedByTheNextSave() throws Exception {
		DocumentTabsPanel tab = new DocumentTabsPanel(db.app);
		tab.refresh();
		Document2 document = DocumentBuilder2.createDocument("A-7", null);
		final DocumentTabsPanel2 record = new DocumentTabsPanel2(db.app, "dokument", tab, document);
		assertTrue(record.save(true));

		// the number is changed, but the save fails: the lock was released meanwhile
		JTextField number = (JTextField) field(field(record, "detailsTab"), "numberField");
		number.setText("A-8");
		// Deleting the transaction row under the binding's id removes the lock, so the next save
		// has to fail.
		TransactionLock.deleteTransaction(record.getBinding().getId());
		final boolean[] saved = new boolean[1];
		// The save runs inside StartDriver.answering; its result comes out through a one-element
		// array because a lambda cannot assign a local variable.
		StartDriver.answering(() -> saved[0] = record.save(false));
		assertFalse(saved[0]);

		// taken up again, the tab shows the stored number; typed in once more and saved, the
		// change of number is in the history
		record.onEdit(null);
		// After onEdit the field is looked up again, and it must show the stored A-7: the form did
		// not keep the A-8 from the failed save.
		number = (JTextField) field(field(record, "detailsTab"), "numberField");
		assertEquals("A-7", number.getText());
		number.setText("A-8");
		assertTrue(record.save(false));
		assertEquals("A-8", ((Document2) TableDispatcher.findRow("dokument", document.getIndex())).getObjectNumber());
		// Exactly one hist row of type 3 must exist for this document, from the later, successful
		// save.
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select count(*) from hist where obj_id=? and typ=3");
		ps.setInt(1, document.getIndex());
		ResultSet rs = ps.executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1));
	}
}
