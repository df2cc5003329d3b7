/*
 * Fills the private fields of PositionDialog and ProductEditorDialog as a user would, confirms
 * with handleAction(0), and reads the stored position back to check the computed sums. The cases
 * are net and gross entry at 19 %, amounts above a hundred thousand, letters refused in price,
 * quantity or rate, and an article picked through the modal article list. Each invoice is first
 * saved from an InvoicePanel2 record tab, because the dialogs take its document session and the
 * invoice index. Messages raised on refusal are caught with answering, and their text is searched
 * for the names of the bad fields.
 */
package obviza.invoice.ui;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dict.ArticleDao;
import obviza.dict.PositionDao;
import obviza.dict.RechnungPosDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.editor.DocumentBuilder2;
import obviza.editor.DocumentTabsPanel;
import obviza.editor.DocumentTabsPanel2;
import obviza.editor.ProductEditorDialog;
import obviza.invoice.DocumentFromInvoice;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * A position entered in the position dialog of an open invoice: net, VAT and gross are computed
 * from quantity, price and rate, and the invoice totals follow.
 */
public class PositionDialogTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/** Enters one position with the given price, taken as net (0) or gross (1). */
	private InvoicePosition enter(InvoicePanel2 record, Invoice invoice, long priceCents, int priceType) throws Exception {
		// The listener does nothing, because the result is read back from the database by the
		// index the save sets on pos.
		InvoicePosition pos = new InvoicePosition();
		PositionDialog dialog = new PositionDialog(db.app, "rechnung_pos", pos, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		}, invoice.getIndex(), record.getDocumentSession());
		// the invoice is locked by this login, so the position can be typed in
		assertTrue(((JTextField) field(dialog, "nameField")).isEditable());
		((JComboBox) field(dialog, "typeCombo")).setSelectedIndex(0);
		((JTextField) field(dialog, "nameField")).setText("Beratung");
		((JTextField) field(dialog, "quantityField")).setText(Money.formatMoney(db.app, Money.fromCents(200)));
		((JTextField) field(dialog, "priceField")).setText(Money.formatMoney(db.app, Money.fromCents(priceCents)));
		((JComboBox) field(dialog, "netBruttoCombo")).setSelectedIndex(priceType);
		// Quantity goes in as 200 cents, that is 2, formatted by Money.formatMoney for db.app like
		// the price. The 19 % rate is selected in the combo, or added to it when it is not there.
		CommonUtil.selectOrAddItem(Money.formatMoney(db.app, Money.fromCents(1900)), (JComboBox) field(dialog, "taxRateCombo"));
		// handleAction(0) saves the entry into pos, and a positive index proves a row was written.
		dialog.handleAction(0);
		assertTrue(pos.getIndex() > 0);
		// Reading the row back makes the callers check what was stored, not the dialog's object.
		return RechnungPosDao.findById(pos.getIndex());
	}

	@Test
	public void positionSumsAreComputedAndTheInvoiceTotalsFollow() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-31", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));

		// 2 x 10,00 net at 19 %
		InvoicePosition net = enter(record, invoice, 1000, 0);
		// Net entry: 2 x 1000 = 2000 cents net, 19 % of that is 380, so gross is 2380.
		assertTrue(Money.fromCents(2000).isEqualTo(net.getNetPrice()));
		assertTrue(Money.fromCents(380).isEqualTo(net.getTaxAmount()));
		assertTrue(Money.fromCents(2380).isEqualTo(net.getGrossPrice()));
		// 2 x 11,90 gross at 19 %
		InvoicePosition gross = enter(record, invoice, 1190, 1);
		// Gross entry: 1190 / 1.19 = 1000 per unit, so net 2000 and gross 2380, the same as the
		// net entry.
		assertTrue(Money.fromCents(2000).isEqualTo(gross.getNetPrice()));
		assertTrue(Money.fromCents(2380).isEqualTo(gross.getGrossPrice()));
		// letters in price and quantity are refused as incorrect; the totals below show nothing was stored
		PositionDialog refused = new PositionDialog(db.app, "rechnung_pos", new InvoicePosition(), r -> {
		}, invoice.getIndex(), record.getDocumentSession());
		((JTextField) field(refused, "nameField")).setText("Beratung");
		((JTextField) field(refused, "priceField")).setText("abc");
		((JTextField) field(refused, "quantityField")).setText("zwei");
		CommonUtil.selectOrAddItem(Money.formatMoney(db.app, Money.fromCents(1900)), (JComboBox) field(refused, "taxRateCombo"));
		// answering runs the action and returns what was shown, which must name both the price
		// field and the quantity field.
		String shown = answering(() -> refused.handleAction(0)).toString();
		assertTrue(shown, shown.contains("einzelnpreis") && shown.contains("faktor"));

		// After persistAndReload the invoice in memory holds the totals of the two stored lines
		// only: 2000 + 2000 net and 2380 + 2380 gross.
		record.persistAndReload();
		assertTrue(Money.fromCents(4000).isEqualTo(invoice.getNetSum()));
		assertTrue(Money.fromCents(4760).isEqualTo(invoice.getGrossTotal()));

		// copied to a document, the first line opened there and saved unchanged keeps 2 x 10,00
		Document2 document = DocumentFromInvoice.toDocument(invoice, null, DocumentBuilder2.findDefaultDocumentType(), true);
		DocumentTabsPanel documentTab = new DocumentTabsPanel(db.app);
		documentTab.refresh();
		DocumentTabsPanel2 documentRecord = new DocumentTabsPanel2(db.app, "dokument", documentTab, document);
		// The editor takes documentRecord.getBinding(), so the document's record tab is built and
		// saved first.
		assertTrue(documentRecord.save(true));
		DocumentPosition line = (DocumentPosition) PositionDao.findPositions(1, Arrays.asList("dok_id=" + document.getIndex()), -1).get(0);
		// The copied line is saved unchanged, and it must keep unit price 1000 and price 2000,
		// which is quantity 2 carried over from the invoice line.
		new ProductEditorDialog(db.app, "dokument_pos", line, new ResultListener() {
			@Override
			public void onResult(Object result) {
			}
		}, document.getIndex(), documentRecord.getBinding()).handleAction(0);
		line = (DocumentPosition) TableDispatcher.findRow("dokument_pos", line.getIndex());
		assertTrue(Money.fromCents(1000).isEqualTo(line.getUnitPrice()));
		assertTrue(Money.fromCents(2000).isEqualTo(line.getPrice()));
	}

	@Test
	public void amountsAboveAHundredThousandKeepTheirCents() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-32", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));

		// 2 x 100.000,05 net at 19 %
		InvoicePosition pos = enter(record, invoice, 10000005, 0);
		// toString comparison demands every cent: 2 x 10000005 = 20000010 net, and 19 % of that is
		// 3800001.9, which rounds to 3800002, so gross is 23800012.
		assertEquals(Money.fromCents(20000010).toString(), pos.getNetPrice().toString());
		assertEquals(Money.fromCents(23800012).toString(), pos.getGrossPrice().toString());
		record.persistAndReload();
		// Both the reloaded invoice and a freshly read row are checked, so neither the totals in
		// memory nor the stored column may drop the cents.
		assertEquals(Money.fromCents(20000010).toString(), invoice.getNetSum().toString());
		Invoice stored = (Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex());
		assertEquals(Money.fromCents(23800012).toString(), stored.getGrossTotal().toString());
	}

	@Test
	public void aRateTypedAsLettersIsRefusedAndNothingIsStored() throws Exception {
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-33", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));
		InvoicePosition pos = new InvoicePosition();
		PositionDialog dialog = new PositionDialog(db.app, "rechnung_pos", pos, r -> {
		}, invoice.getIndex(), record.getDocumentSession());
		((JTextField) field(dialog, "nameField")).setText("Beratung");
		((JTextField) field(dialog, "quantityField")).setText(Money.formatMoney(db.app, Money.fromCents(100)));
		((JTextField) field(dialog, "priceField")).setText(Money.formatMoney(db.app, Money.fromCents(1000)));
		// A rate in letters must be refused by name, and pos keeps index 0, which shows nothing
		// was saved.
		CommonUtil.selectOrAddItem("neunzehn", (JComboBox) field(dialog, "taxRateCombo"));
		String shown = answering(() -> dialog.handleAction(0)).toString();
		assertTrue(shown, shown.contains("ust.-satz"));
		assertEquals(0, pos.getIndex());

		// the same in the position dialog of a document
		Document2 document = DocumentBuilder2.createDocument("D-33", DocumentBuilder2.findDefaultDocumentType());
		DocumentTabsPanel documentTab = new DocumentTabsPanel(db.app);
		documentTab.refresh();
		DocumentTabsPanel2 documentRecord = new DocumentTabsPanel2(db.app, "dokument", documentTab, document);
		assertTrue(documentRecord.save(true));
		DocumentPosition line = new DocumentPosition();
		// ProductEditorDialog names its fields netPriceField and vatRateCombo, where
		// PositionDialog uses priceField and taxRateCombo.
		ProductEditorDialog editor = new ProductEditorDialog(db.app, "dokument_pos", line, r -> {
		}, document.getIndex(), documentRecord.getBinding());
		((JTextField) field(editor, "nameField")).setText("Beratung");
		((JTextField) field(editor, "quantityField")).setText(Money.formatMoney(db.app, Money.fromCents(100)));
		((JTextField) field(editor, "netPriceField")).setText(Money.formatMoney(db.app, Money.fromCents(1000)));
		CommonUtil.selectOrAddItem("neunzehn", (JComboBox) field(editor, "vatRateCombo"));
		shown = answering(() -> editor.handleAction(0)).toString();
		assertTrue(shown, shown.contains("ust.-satz"));
		assertEquals(0, line.getIndex());
	}

	/**
	 * Depth-first search of the component tree for the first JTable. Nested containers are
	 * searched before later siblings, and null is returned when there is no table.
	 */
	private static JTable table(Container root) {
		for (Component c : root.getComponents()) {
			JTable t = c instanceof JTable ? (JTable) c : c instanceof Container ? table((Container) c) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void articlePickedInThePositionDialogBringsItsPriceRateAndUnit() throws Exception {
		Article bolt = new Article();
		bolt.setObjectNumber("B-1");
		bolt.setName("Bolzen");
		bolt.setUnit("Stk");
		bolt.setSubCategory("Stahl");
		bolt.setBarcode("4000001");
		// The checks below read these as 7 % and 400 cents, so new Money takes whole units here.
		bolt.setTaxRate(new Money(7));
		bolt.setSellPrice1(new Money(4));
		ArticleDao.insert(bolt);
		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-32", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		assertTrue(record.saveInvoice(true));
		InvoicePosition pos = new InvoicePosition();
		PositionDialog dialog = new PositionDialog(db.app, "rechnung_pos", pos, r -> {
		}, invoice.getIndex(), record.getDocumentSession());

		// type article, then the search button opens the article list as a modal picker
		((JComboBox) field(dialog, "typeCombo")).setSelectedIndex(1);
		// onSearchClick blocks while the modal picker is open, so it runs on its own thread. This
		// thread polls every 50 ms for a showing EntryEditDialog.
		Thread click = new Thread(() -> dialog.onSearchClick(null));
		click.start();
		EntryEditDialog picker = null;
		// Nothing but the Timeout rule ends this loop if the picker never shows.
		while (picker == null) {
			for (Window w : Window.getWindows()) {
				if (w instanceof EntryEditDialog && w.isShowing()) {
					picker = (EntryEditDialog) w;
				}
			}
			Thread.sleep(50);
		}
		// Selecting row 0 relies on the article stored above being the first row of the picker's
		// list.
		table(picker).setRowSelectionInterval(0, 0);
		picker.applyEntry();
		// join waits at most ten seconds for the search call to return once the pick is applied.
		click.join(10000);
		// The position is saved only after the pick, so the stored row carries the article's
		// price, rate, unit, subcategory and barcode.
		dialog.handleAction(0);

		InvoicePosition stored = RechnungPosDao.findById(pos.getIndex());
		// 1 x 4,00 net at 7 %
		assertTrue(Money.fromCents(400).isEqualTo(stored.getNetPrice()));
		// 7 % of 400 cents is 28 cents.
		assertTrue(Money.fromCents(28).isEqualTo(stored.getTaxAmount()));
		assertEquals("Stk", stored.getArtUnit());
		assertEquals("Stahl", stored.getArtSubcategory());
		assertEquals("4000001", stored.getArtBarcode());
	}
}
