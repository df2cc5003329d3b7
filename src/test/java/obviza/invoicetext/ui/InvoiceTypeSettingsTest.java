package obviza.invoicetext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.AccountRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CashAccount;
import obviza.dictionary.InvoiceType;
import obviza.ui2.ResultListener;

/**
 * The settings tree's "Rechnungen" node: an invoice type added from the list is saved by its
 * dialog and shows up in the list.
 */
public class InvoiceTypeSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void invoiceTypeAddedFromTheListIsSavedAndListed() throws Exception {
		InvoiceTypePanel panel = new InvoiceTypePanel(db.app);
		panel.prepare();
		int before = panel.model.getRowCount();

		// what the add button opens when the list has no tab host
		AddAction add = new AddAction(panel, new javax.swing.JTable());
		InvoiceType type = (InvoiceType) panel.newItem();
		InvoiceTypeDialog dialog = new InvoiceTypeDialog(db.app, InvoiceTypePanel.dictName, type, new SelectionCallback(add));
		Field name = InvoiceTypeDialog.class.getDeclaredField("nameField");
		name.setAccessible(true);
		((JTextField) name.get(dialog)).setText("Gutschrift");
		dialog.onSave(null);
		assertTrue(type.getIndex() > 0);
		assertEquals("Gutschrift", ((InvoiceType) TableDispatcher.findRow(InvoiceTypePanel.dictName, type.getIndex())).getName());
		assertEquals(before + 1, panel.model.getRowCount());
	}

	@Test
	public void storedAccountStaysLinkedWhenTheTypeIsSavedUnchanged() throws Exception {
		CashAccount account = new CashAccount();
		account.setNumber("4711");
		account.setName("Kasse");
		account.setDescription("");
		int accountId = AccountRepository.save(account);
		InvoiceType type = (InvoiceType) new InvoiceTypePanel(db.app).newItem();
		type.setName("Gutschrift");
		type.setAccountId(accountId);
		type.setAccountNumber("4711");
		type.setAccountName("Kasse");
		type.setIndex(TableDispatcher.saveRow(InvoiceTypePanel.dictName, type));

		// opened from the list and saved without touching the account combo
		InvoiceType stored = (InvoiceType) TableDispatcher.findRow(InvoiceTypePanel.dictName, type.getIndex());
		InvoiceTypeDialog dialog = new InvoiceTypeDialog(db.app, InvoiceTypePanel.dictName, stored, new ResultListener() {
			public void onResult(Object result) {
			}
		});
		dialog.onSave(null);
		InvoiceType saved = (InvoiceType) TableDispatcher.findRow(InvoiceTypePanel.dictName, type.getIndex());
		assertEquals(accountId, saved.getAccountId());
		assertEquals("4711", saved.getAccountNumber());
		assertEquals("Kasse", saved.getAccountName());
	}
}
