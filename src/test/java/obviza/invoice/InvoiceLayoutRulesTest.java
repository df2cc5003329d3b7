/*
 * Checks rules of filling invoice and letter templates against the test database. Own columns of
 * an invoice type render in the order of their position, not in the order they were inserted. The
 * customer's bank data and account holder in letter texts are reached through the customer id of
 * the invoice or document. The service-date titles give exactly one line break, and only when a
 * service date is set. Letter-text keys of several languages also fill in for a document. Each
 * test stores rows with TableDispatcher.saveRow and then calls the template code directly.
 */
package obviza.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.InvoiceNumberer;
import obviza.dict.TableDispatcher;
import obviza.core.DateUtils;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceType;
import obviza.dictionary.InvoiceTypeColumn;
import obviza.invoice.ui.InvoiceFactory;

/**
 * Rules of the printed invoice: the own columns of an invoice type in their order, and the bank
 * data of the invoice's customer in the letter texts.
 */
public class InvoiceLayoutRulesTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Stores one own column of the type. The type must already be saved so that getIndex() holds
	 * its stored id. The width is a fixed 50, since only the order of the titles is checked.
	 */
	private static void addColumn(InvoiceType type, int position, String column, String title) throws Exception {
		InvoiceTypeColumn col = new InvoiceTypeColumn();
		col.setInvoiceTypeId(type.getIndex());
		col.setPosition(position);
		col.setColumn(column);
		col.setColumnTitle(title);
		col.setWidth(50);
		TableDispatcher.saveRow("dict_rechnungsart_spalten", col);
	}

	@Test
	public void ownColumnsOfTheInvoiceTypeArePrintedInTheirOrder() throws Exception {
		InvoiceType type = new InvoiceType();
		type.setName("Teilrechnung");
		type.setColumnsCustom(true);
		TableDispatcher.saveRow("dict_rechnungsart", type);
		// Position 2 is saved before position 1, so any order seen in the output comes from the
		// position and not from the insert order.
		addColumn(type, 2, "preis_brutto", "Brutto");
		addColumn(type, 1, "art_bez", "Artikel");
		// as after saving in the settings lists: the dictionaries are read again
		TableDispatcher.reloadDicts("dict_rechnungsart");
		TableDispatcher.reloadDicts("dict_rechnungsart_spalten");
		Invoice invoice = InvoiceFactory.createInvoice("R-9", type);
		invoice.setIndex(InvoiceNumberer.insert(invoice));

		// The template holds only the #table_header# placeholder, so both titles must come from
		// the header. The angle brackets match cell text, and indexOf > 0 also fails when a title
		// is missing, since that gives -1.
		String html = InvoiceTemplate.render(invoice, "<table><tr>#table_header#</tr></table>");
		assertTrue(html.indexOf(">Artikel<") > 0);
		assertTrue(html.indexOf(">Artikel<") < html.indexOf(">Brutto<"));
	}

	@Test
	public void letterTextTakesTheBankDataOfTheInvoiceCustomer() throws Exception {
		CustomerRecord customer = new CustomerRecord();
		customer.setObjectNumber("K-1");
		customer.setIban("DE02100100109307118603");
		TableDispatcher.saveRow("kunde", customer);
		Invoice invoice = InvoiceFactory.createInvoice("R-10", InvoiceFactory.findDefaultInvoiceType());
		// The expected IBAN can only come from the customer row reached through this id, because
		// the account id below points to another row.
		invoice.setCustomerId(customer.getIndex());
		// the cash account id is not the customer
		invoice.setAccountId(customer.getIndex() + 1);

		assertEquals("IBAN DE02100100109307118603",
				GermanLetterTemplate.fillTemplate(db.app, invoice, "IBAN !kunden_bank_iban!"));
	}

	@Test
	public void serviceDateTitleWithBreakHasOneBreakAndNoneWithoutServiceDate() throws Exception {
		Invoice invoice = InvoiceFactory.createInvoice("R-11", InvoiceFactory.findDefaultInvoiceType());
		invoice.setIndex(InvoiceNumberer.insert(invoice));
		// With no service date, both placeholders render as nothing and the brackets close at
		// once.
		assertEquals("[][]", InvoiceTemplate.render(invoice, "[#title_servicedate_e#][#title_servicedate_pe#]"));
		// Once serviceFrom is set, each title opens with a break, and the check below rules out a
		// second break added on top.
		invoice.setServiceFrom(DateUtils.today());
		String html = InvoiceTemplate.render(invoice, "[#title_servicedate_e#][#title_servicedate_pe#]");
		assertTrue(html, html.startsWith("[<br />") && html.contains("][<br />"));
		assertTrue(html, !html.contains("<br /><br />"));
	}

	@Test
	public void letterTextKeysOfTheInvoiceAreFilledForADocumentToo() throws Exception {
		Document2 document = new Document2();
		document.setAddress4("10115");
		document.setInternalNote("intern");
		// Each language's filler gets a Document2 instead of an invoice. The key checked through
		// the Spanish filler has no value for a bare document and yields an empty string.
		assertEquals("10115", InvoiceTemplateIt.fillInvoiceTemplate(db.app, document, "!cliente_plz!"));
		assertEquals("intern", FrenchLetterTemplate.fillTemplate(db.app, document, "!int_note!"));
		assertEquals("", SpanishLetterTemplate.fillTemplate(db.app, document, "!factura.pagadoEl!"));
		// the account holder of the customer, under the key the other overload of the same language uses
		CustomerRecord customer = new CustomerRecord();
		customer.setObjectNumber("K-2");
		customer.setAccountHolder("Muster GmbH");
		TableDispatcher.saveRow("kunde", customer);
		// Only this customer id links the document to the stored customer, so the account holder
		// must be looked up through it.
		document.setCustomerId(customer.getIndex());
		assertEquals("Muster GmbH", FrenchLetterTemplate.fillTemplate(db.app, document, "!client_banque_inh!"));
		Invoice invoice = InvoiceFactory.createInvoice("R-12", InvoiceFactory.findDefaultInvoiceType());
		invoice.setCustomerId(customer.getIndex());
		assertEquals("Muster GmbH", SpanishLetterTemplate.fillTemplate(db.app, invoice, "!cliente_banco_tit!"));
	}
}
