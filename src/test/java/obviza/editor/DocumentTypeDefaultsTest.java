/*
 * Checks two parts of document building on a test database. The first part is createDocument
 * taking over a DocumentType's settings; the second is totalling and printing a document. The
 * first test stores a text template and a payment method, stores a type that names both by their
 * labels, and expects the new document to carry the type's name, subject and purpose, the
 * template's text and the payment method. The second test stores a document with two positions and
 * lets TotalsCalculator sum them. It then fills the document's HTML template and turns the result
 * into a PDF file.
 */
package obviza.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dict.DocumentNumberer;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.DocumentType;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.TextTemplate;
import obviza.invoice.InvoiceRenderer;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.ui3.PdfGenerator;

/**
 * A new document takes its type's defaults, and a document with positions sums them and is printed
 * to PDF, as the Dokumente tab builds, totals and prints documents.
 */
public class DocumentTypeDefaultsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void newDocumentTakesTheDefaultsOfItsType() throws Exception {
		TextTemplate text = new TextTemplate();
		text.setLabel("Angebotstext");
		text.setText1("Wir bieten Ihnen an:");
		text.setText2("Mit freundlichen Gruessen");
		TableDispatcher.saveRow("dict_dokumententexte", text);
		PaymentMethod method = new PaymentMethod();
		method.setDescription("Lastschrift");
		TableDispatcher.saveRow("dict_zahlungsmethode", method);
		// as after saving in the settings lists: the dictionaries are read again
		TableDispatcher.reloadDicts("dict_dokumententexte");
		TableDispatcher.reloadDicts("dict_zahlungsmethode");

		// The type refers to the template and the payment method only by the labels saved above,
		// so both dictionaries are reloaded before the type is used.
		DocumentType type = new DocumentType();
		type.setName("Kostenvoranschlag");
		type.setSubject("Ihr Kostenvoranschlag");
		type.setTextTemplate("Angebotstext");
		type.setPaymentMethod("Lastschrift");
		type.setPurpose("Projekt 7");
		TableDispatcher.saveRow("dict_dokumentenart", type);

		Document2 document = DocumentBuilder2.createDocument("D-1", type);
		assertEquals("Kostenvoranschlag", document.getDocumentKind());
		assertEquals("Ihr Kostenvoranschlag", document.getSubject());
		// text1 comes from the template named Angebotstext, not from the type itself.
		assertEquals("Wir bieten Ihnen an:", document.getText1());
		assertEquals("Lastschrift", document.getPaymentMethod());
		assertEquals("Projekt 7", document.getPurpose());
	}

	@Test
	public void documentWithPositionsIsSummedAndPrintedToPdf() throws Exception {
		// With a null type, no type settings are applied; DocumentNumberer stores the document and
		// gives it an index before positions refer to it.
		Document2 document = DocumentBuilder2.createDocument("D-2", null);
		document.setAddress1("Beispiel GmbH");
		document.setIndex(DocumentNumberer.insert(document));
		addPosition(document.getIndex(), "Montage", 20000, 3800, 23800);
		addPosition(document.getIndex(), "Anfahrt", 3000, 570, 3570);
		// Net 200,00 + 30,00 = 230,00, VAT 38,00 + 5,70 = 43,70, gross 238,00 + 35,70 = 273,70.
		TotalsCalculator.fillTotals(document);
		assertEquals(2, document.getPositionCount());
		assertTrue(Money.fromCents(23000).isEqualTo(document.getNetSum()));
		assertTrue(Money.fromCents(4370).isEqualTo(document.getVatSum()));
		assertTrue(Money.fromCents(27370).isEqualTo(document.getGrossSum()));

		// The HTML template is the one whose name the document carries.
		String html = HtmlTemplateDao.findByName(document.getHtmlTemplate()).getHtml();
		String filled = InvoiceRenderer.render(document, html);
		assertTrue(filled.contains("Beispiel GmbH"));
		assertTrue(filled.contains("Montage"));
		// createPdf returns a file path, and the file there must exist and not be empty.
		File pdf = new File(PdfGenerator.createPdf(filled, "D-2"));
		assertTrue(pdf.isFile());
		assertTrue(pdf.length() > 0);
	}

	/**
	 * Stores one position with a quantity of 1,00 (factor 100 cents) at 19 %, so unit price, price
	 * and net price all equal the given net. The caller passes VAT and gross already worked out,
	 * e.g. 20000 net with 3800 and 23800.
	 */
	private static void addPosition(int documentId, String name, long net, long vat, long gross) throws Exception {
		DocumentPosition pos = new DocumentPosition();
		pos.setDocumentId(documentId);
		pos.setArticleName(name);
		pos.setUnitPrice(Money.fromCents(net));
		pos.setFactor(Money.fromCents(100));
		pos.setPrice(Money.fromCents(net));
		pos.setVatRate(Money.fromCents(1900));
		pos.setNetPrice(Money.fromCents(net));
		pos.setVatAmount(Money.fromCents(vat));
		pos.setGrossPrice(Money.fromCents(gross));
		TableDispatcher.saveRow("dokument_pos", pos);
	}
}
