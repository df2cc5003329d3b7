/*
 * Drives the customer pick of an invoice record tab the way the pick button would, without showing
 * any window. A stored customer is selected in a CustomerListPanel held by an EntryEditDialog,
 * whose ItemResultHandler is given the record's customerTab, and the entry is applied. Saving the
 * invoice must then store the customer's id, number and address fields. The private customerTab
 * and table fields are reached through StartDriver.field.
 */
package obviza.invoice.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.DataTableModel;
import obviza.customer.panel.CustomerListPanel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;
import obviza.table.popup.EntryEditDialog;

/**
 * The customer sub-tab of an invoice: a customer picked from the customer list is taken into the
 * invoice and saved with it.
 */
public class InvoiceCustomerTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void customerPickedFromTheListIsSavedWithTheInvoice() throws Exception {
		CustomerRecord customer = new CustomerRecord();
		customer.setObjectNumber("K-55");
		customer.setName1("Meier");
		customer.setAddress1("Meier Bau GmbH");
		customer.setAddress5("Hamburg");
		TableDispatcher.saveRow("kunde", customer);

		InvoicePanel tab = new InvoicePanel(db.app);
		tab.refreshJournal();
		Invoice invoice = InvoiceFactory.createInvoice("R-40", InvoiceFactory.findDefaultInvoiceType());
		InvoicePanel2 record = new InvoicePanel2(db.app, "rechnung", tab, invoice);
		CustomerPanel customerTab = (CustomerPanel) field(record, "customerTab");

		// what the pick button opens: the customer list as chooser
		CustomerListPanel list = new CustomerListPanel(db.app);
		list.prepare();
		list.setMode(ListSelectionModel.SINGLE_SELECTION);
		// The handler wraps the record's own customerTab, so applying the chosen entry fills that
		// tab and no other.
		EntryEditDialog chooser = new EntryEditDialog(db.app, list, new ItemResultHandler(customerTab));
		list.setDialog(chooser);
		JTable table = (JTable) field(list, "table");
		DataTableModel model = (DataTableModel) table.getModel();
		// The row is found by the customer's index rather than by its place in the list. If no row
		// matches, nothing is selected and the assertions below fail.
		for (int i = 0; i < model.getRowCount(); i++) {
			if (((CustomerRecord) model.getRow(i)).getIndex() == customer.getIndex()) {
				table.setRowSelectionInterval(i, i);
			}
		}
		// applyEntry hands the selected row to the ItemResultHandler, as confirming the chooser
		// would.
		chooser.applyEntry();

		// The invoice was not stored before this save. The save sets the index used to read it
		// back, so the checks see the stored row and not the object in memory.
		assertTrue(record.saveInvoice(true));
		Invoice stored = (Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex());
		assertEquals(customer.getIndex(), stored.getCustomerId());
		assertEquals("K-55", stored.getCustomerNumber());
		assertEquals("Meier Bau GmbH", stored.getAddress1());
		assertEquals("Hamburg", stored.getAddress5());
	}
}
