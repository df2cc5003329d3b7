package obviza.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dict.InvoiceNumberer;
import obviza.dict.PositionDao;
import obviza.dict.RechnungPosDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.editor.DocumentBuilder2;
import obviza.invoice.ui.InvoiceFactory;
import obviza.invoice.ui.InvoiceTotals;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.ui3.PdfGenerator;

/**
 * An invoice with two positions: its totals, its PDF, and its copies as an invoice and as a
 * document, as the invoice tab and the "new from existing" dialog run them.
 */
public class InvoicePrintAndCopyTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private static void addPosition(int invoiceId, String name, long net, long vat, long gross) throws Exception {
		InvoicePosition pos = new InvoicePosition();
		pos.setInvoiceId(invoiceId);
		pos.setArtName(name);
		pos.setPosType("Beratung".equals(name) ? 1 : 0); // a service; the others are articles
		pos.setUnitPrice(Money.fromCents(net));
		pos.setFactor(Money.fromCents(100));
		pos.setPrice(Money.fromCents(net));
		pos.setTaxRate(Money.fromCents(1900));
		pos.setNetPrice(Money.fromCents(net));
		pos.setTaxAmount(Money.fromCents(vat));
		pos.setGrossPrice(Money.fromCents(gross));
		TableDispatcher.saveRow("rechnung_pos", pos);
	}

	/** A stored invoice of the default type with two positions and its totals filled in. */
	private Invoice invoiceWithTwoPositions() throws Exception {
		Invoice invoice = InvoiceFactory.createInvoice("R-1", InvoiceFactory.findDefaultInvoiceType());
		invoice.setAddress1("Muster AG");
		invoice.setIndex(InvoiceNumberer.insert(invoice));
		addPosition(invoice.getIndex(), "Beratung", 10000, 1900, 11900);
		addPosition(invoice.getIndex(), "Material", 5000, 950, 5950);
		InvoiceTotals.populateTotals(invoice);
		return invoice;
	}

	@Test
	public void totalsFollowThePositions() throws Exception {
		Invoice invoice = invoiceWithTwoPositions();
		assertEquals(2, invoice.getItemCount());
		assertTrue(Money.fromCents(15000).isEqualTo(invoice.getNetSum()));
		assertTrue(Money.fromCents(2850).isEqualTo(invoice.getVatSum()));
		assertTrue(Money.fromCents(17850).isEqualTo(invoice.getGrossSum()));
		assertTrue(Money.fromCents(17850).isEqualTo(invoice.getGrossTotal()));
		// VAT 28,50 + 6,94 is read back as a float just below 35,44 and still shows 35,44
		addPosition(invoice.getIndex(), "Porto", 3653, 694, 4347);
		InvoiceTotals.populateTotals(invoice);
		assertTrue(Money.fromCents(3544).isEqualTo(invoice.getVatSum()));
	}

	@Test
	public void totalsOfAnInvoiceWithShippingButNoPositionsAreTheShipping() throws Exception {
		Invoice invoice = InvoiceFactory.createInvoice("R-2", InvoiceFactory.findDefaultInvoiceType());
		invoice.setIndex(InvoiceNumberer.insert(invoice));
		invoice.setShippingNet(Money.fromCents(500));
		invoice.setShippingVat(Money.fromCents(95));
		invoice.setShippingGross(Money.fromCents(595));
		InvoiceTotals.populateTotals(invoice);
		assertEquals(0, invoice.getItemCount());
		assertTrue(Money.fromCents(500).isEqualTo(invoice.getNetTotal()));
		assertTrue(Money.fromCents(95).isEqualTo(invoice.getVatTotal()));
		assertTrue(Money.fromCents(595).isEqualTo(invoice.getGrossTotal()));
	}

	@Test
	public void printedInvoiceIsWrittenAsPdf() throws Exception {
		Invoice invoice = invoiceWithTwoPositions();
		String html = HtmlTemplateDao.findByName(invoice.getHtmlTemplate()).getHtml();
		String filled = InvoiceTemplate.render(invoice, html);
		assertTrue(filled.contains("Muster AG"));
		assertTrue(filled.contains("Beratung"));
		File pdf = new File(PdfGenerator.createPdf(filled, "R-1"));
		assertTrue(pdf.isFile());
		assertTrue(pdf.length() > 0);
		// a DOCTYPE whose DTD isn't there prints as it shows in the preview
		pdf = new File(PdfGenerator.createPdf("<!DOCTYPE html SYSTEM \"vorlage.dtd\">" + filled, "R-1"));
		assertTrue(pdf.isFile());
	}

	@Test
	public void invoiceCopiedToDocumentHasTheSamePositionsAndSums() throws Exception {
		Invoice invoice = invoiceWithTwoPositions();
		Document2 document = DocumentFromInvoice.toDocument(invoice, null, DocumentBuilder2.findDefaultDocumentType(), true);
		assertTrue(document.getIndex() > 0);
		assertEquals("Muster AG", document.getAddress1());
		assertTrue(Money.fromCents(17850).isEqualTo(document.getGrossSum()));
		List filter = new ArrayList();
		filter.add("dok_id=" + document.getIndex());
		List positions = PositionDao.findPositions(1, filter, -1);
		assertEquals(2, positions.size());
		assertEquals("Beratung", ((DocumentPosition) positions.get(0)).getArticleName());
		// a document keeps a service as 0 and an article as 1, an invoice the other way round
		assertEquals(0, ((DocumentPosition) positions.get(0)).getPositionType());
		assertEquals(1, ((DocumentPosition) positions.get(1)).getPositionType());
		filter.set(0, "rechnungid=" + RechnungBuilder.toInvoice(document, null, InvoiceFactory.findDefaultInvoiceType(), true).getIndex());
		positions = RechnungPosDao.search(1, filter, -1);
		assertEquals(1, ((InvoicePosition) positions.get(0)).getPosType());
		assertEquals(0, ((InvoicePosition) positions.get(1)).getPosType());
		// the article line is open for shipping with its whole quantity, as a new line; the service carries no stock
		assertTrue(Money.fromCents(100).isEqualTo(((InvoicePosition) positions.get(1)).getNotBookedCount()));
		assertEquals(null, ((InvoicePosition) positions.get(0)).getNotBookedCount());
	}

	@Test
	public void copiedInvoiceKeepsSumsAndNumbersApart() throws Exception {
		Invoice invoice = invoiceWithTwoPositions();
		Invoice copy = InvoiceCopier.copyInvoice(invoice, null, InvoiceFactory.findDefaultInvoiceType(), true);
		// the copy gets its own number; the sums go to the sum fields, not to number or user fields
		assertTrue(!copy.getObjectNumber().equals(invoice.getObjectNumber()));
		assertTrue(Money.fromCents(17850).isEqualTo(copy.getGrossSum()));
		assertTrue(Money.fromCents(15000).isEqualTo(copy.getNetSum()));
		assertEquals("Muster AG", copy.getAddress1());
		List filter = new ArrayList();
		filter.add("rechnungid=" + copy.getIndex());
		List positions = RechnungPosDao.search(1, filter, -1);
		assertEquals(2, positions.size());
		// the copied article line is open for shipping with its whole quantity
		assertTrue(Money.fromCents(100).isEqualTo(((InvoicePosition) positions.get(1)).getNotBookedCount()));
	}
}
