/*
 * Numbers a new invoice from the configured series, stores it, and reads it back field by field.
 * Numbering is a two-step sequence: nextNumber builds the number and commit stores the invoice,
 * after which the invoice has a positive id. The test then changes the invoice status through the
 * dispatcher and reloads the invoice into a fresh object, checking the new value and the values
 * left unchanged.
 */
package obviza.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dictionary.Invoice;

/**
 * A new invoice gets the next number of its series and is stored and read back with its values.
 */
public class InvoiceNumbererTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void newInvoiceIsNumberedAndStoredWithItsValues() throws Exception {
		// Prefix "R-" and counter 41 give the number "R-42".
		db.app.setSetting("num.praefix.rechnung", "R-");
		db.app.setSetting("num.nummer.rechnung", 41);
		java.util.Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-15");

		Invoice invoice = new Invoice();
		// The number is assigned before the invoice is stored, and commit then saves it.
		invoice.setObjectNumber(InvoiceNumberer.nextNumber(invoice));
		invoice.setDate(day);
		invoice.setStatus(2);
		invoice.setGrossSum(Money.fromCents(11900));
		invoice.setCustomerNumber("K-7");
		invoice.setAddress1("Muster AG");
		// Stores the invoice and gives it an id, as the positive index checked below shows.
		InvoiceNumberer.commit(invoice);
		assertEquals("R-42", invoice.getObjectNumber());
		assertTrue(invoice.getIndex() > 0);

		Invoice stored = (Invoice) TableDispatcher.findRow("rechnung", invoice.getIndex());
		assertEquals("R-42", stored.getObjectNumber());
		assertEquals("2026-03-15", new SimpleDateFormat("yyyy-MM-dd").format(stored.getDate()));
		assertEquals(2, stored.getStatus());
		// Compares amounts with isEqualTo; 11900 cents is the gross sum stored.
		assertTrue(Money.fromCents(11900).isEqualTo(stored.getGrossSum()));
		assertEquals("K-7", stored.getCustomerNumber());
		assertEquals("Muster AG", stored.getAddress1());
		// a stored invoice keeps its number
		assertEquals("R-42", InvoiceNumberer.nextNumber(stored));

		stored.setStatus(3);
		// Updates the stored row in place under the same id.
		TableDispatcher.updateRow("rechnung", stored);
		// A fresh object holding only the id is filled from the database by validateRow, so it
		// shows the stored state.
		Invoice reread = new Invoice();
		reread.setIndex(invoice.getIndex());
		TableDispatcher.validateRow("rechnung", reread);
		assertEquals(3, reread.getStatus());
		assertEquals("Muster AG", reread.getAddress1());
	}
}
