/*
 * Drives the document settings panels. A type is saved through its dialog and then used to build a
 * document. A shipping status is saved through the real buttons, with waits for the modal dialog.
 * Margins are saved through the margin panel and rendered into an invoice template, replacing its
 * placeholders. The private text fields are read through a reflection helper.
 */
package obviza.dictionary.ui;

import static obviza.StartDriver.click;
import static obviza.StartDriver.field;
import static obviza.StartDriver.setText;
import static obviza.StartDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.InvoiceNumberer;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentType;
import obviza.dictionary.Invoice;
import obviza.editor.DocumentBuilder2;
import obviza.invoice.InvoiceTemplate;
import obviza.invoice.ui.InvoiceFactory;
import obviza.ui2.ResultListener;

/**
 * The settings tree's "Dokumente" node: a document type saved in its dialog is listed and gives a
 * new document its defaults, a shipping status saved with its dialog's save button is stored, and
 * the page margins set there reach the print layout.
 */
public class DocumentSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * getDeclaredField only finds fields declared in the object's own class, not in its
	 * superclasses.
	 */
	private static JTextField textField(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (JTextField) f.get(owner);
	}

	@Test
	public void documentTypeSavedInItsDialogIsListedAndGivesItsDefaults() throws Exception {
		DocumentTypePanel panel = new DocumentTypePanel(db.app);
		panel.prepare();
		int before = panel.model.getRowCount();

		// The panel creates the new type object, which the dialog then fills and saves.
		DocumentType type = (DocumentType) panel.newItem();
		DocumentTypeDialog dialog = new DocumentTypeDialog(db.app, DocumentTypePanel.typeName, type,
				new DocumentTypeSavedCallback(panel, new javax.swing.JTable()));
		textField(dialog, "nameField").setText("Lieferschein");
		textField(dialog, "subjectField").setText("Ihre Lieferung");
		textField(dialog, "purposeField").setText("Auftrag 12");
		// The save stores the type, sets its id and, through the callback, adds it to the panel's
		// list.
		dialog.onSave(null);
		assertTrue(type.getIndex() > 0);
		// One more row than before shows the callback refreshed the list.
		assertEquals(before + 1, panel.model.getRowCount());

		DocumentType stored = (DocumentType) TableDispatcher.findRow(DocumentTypePanel.typeName, type.getIndex());
		// A document built from the stored type takes its kind, subject and purpose from the type.
		Document2 document = DocumentBuilder2.createDocument("L-1", stored);
		assertEquals("Lieferschein", document.getDocumentKind());
		assertEquals("Ihre Lieferung", document.getSubject());
		assertEquals("Auftrag 12", document.getPurpose());
	}

	@Test
	public void shippingStatusSavedWithTheSaveButtonIsStored() throws Exception {
		DictTablePanel panel = new DictTablePanel(db.app);
		panel.prepare();
		click((AbstractButton) field(panel, "addButton"));
		// Waits for the edit dialog that the add button opens.
		EditDialog dialog = waitForWindow(EditDialog.class);
		setText(textField(dialog, "nameField"), "versendet");
		click((AbstractButton) field(dialog, "saveButton"));
		// Waits up to 100 × 50 ms, that is 5 s, for the save button to close the dialog before the
		// database is read.
		for (int i = 0; i < 100 && dialog.isVisible(); i++) {
			Thread.sleep(50);
		}

		java.sql.ResultSet rs = Database.getInstance().getConnection().createStatement()
				.executeQuery("select count(*) from dict_versandstatus where bez='versendet'");
		rs.next();
		// Exactly one stored row has the name "versendet".
		assertEquals(1, rs.getInt(1));
	}

	@Test
	public void pageMarginsReachThePrintLayout() throws Exception {
		MarginPanel margins = new MarginPanel(db.app);
		margins.prepare();
		// The top margin value is passed through as written, units included.
		margins.topField.setText("2.5cm");
		margins.windowField.setText("90");
		// Stores the settings that the invoice template reads when rendering.
		margins.saveSettings();

		Invoice invoice = InvoiceFactory.createInvoice("R-3", InvoiceFactory.findDefaultInvoiceType());
		// insert returns the new id; the invoice must be stored before rendering.
		invoice.setIndex(InvoiceNumberer.insert(invoice));
		// #margin_top# and #envelope_window# are replaced by the saved values: "2.5cm" and "90".
		String html = InvoiceTemplate.render(invoice, "@page { margin-top: #margin_top#; } <div style=\"height:#envelope_window#px;\">");
		assertTrue(html.contains("margin-top: 2.5cm;"));
		assertTrue(html.contains("height:90px;"));
	}
}
