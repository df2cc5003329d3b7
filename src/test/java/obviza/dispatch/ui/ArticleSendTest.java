/*
 * Checks the article-shipping dialog against a test database. The first test stores an article,
 * one stock row and one open invoice position for it, and opens ArticleSendDialog on the invoice.
 * It then sends and reads the stock row and position back to see that the shipped quantity left
 * the stock and that the position is booked. The second test opens the dialog on an invoice with
 * no positions and expects an empty table and a disabled send button.
 */
package obviza.dispatch.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dict.InvoiceNumberer;
import obviza.dict.RechnungPosDao;
import obviza.dict.StockRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.StockItem;
import obviza.invoice.ui.InvoiceFactory;
import obviza.ui2.ResultListener;

/**
 * Shipping the articles of an invoice: the stock rows that cover the open quantity are booked, the
 * stock shrinks and the position counts as shipped.
 */
public class ArticleSendTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Set by the dialog's ResultListener when it reports a result; JUnit 4 creates a new instance
	 * for each test method, so the flag starts false in every test.
	 */
	private boolean done;

	@Test
	public void shippedArticlesAreTakenFromStockAndThePositionIsBooked() throws Exception {
		Article article = new Article();
		article.setObjectNumber("A-1");
		article.setName("Schraube");
		TableDispatcher.saveRow("artikel", article);

		StockItem stock = new StockItem();
		stock.setArticleId(article.getIndex());
		stock.setArticleName("Schraube");
		stock.setUnitPrice(Money.fromCents(500));
		// Quantities are Money values in cents, so 1000 is a stock of 10,00; 5,00 × 10,00 gives
		// the 5000 price, and 19 % of it the 950 VAT.
		stock.setPriceFactor(Money.fromCents(1000));
		stock.setPrice(Money.fromCents(5000));
		stock.setPriceRate(Money.fromCents(1900));
		stock.setNetPrice(Money.fromCents(5000));
		stock.setVat(Money.fromCents(950));
		stock.setGrossPrice(Money.fromCents(5950));
		TableDispatcher.saveRow("bestand", stock);

		Invoice invoice = InvoiceFactory.createInvoice("R-20", InvoiceFactory.findDefaultInvoiceType());
		invoice.setIndex(InvoiceNumberer.insert(invoice));
		InvoicePosition pos = new InvoicePosition();
		pos.setInvoiceId(invoice.getIndex());
		pos.setPosType(0);
		pos.setArtId(article.getIndex());
		pos.setArtName("Schraube");
		pos.setUnitPrice(Money.fromCents(500));
		// The position asks for 4,00 of the 10,00 in stock: 4 × 5,00 = 20,00 net, 19 % = 3,80 tax,
		// 23,80 gross.
		pos.setFactor(Money.fromCents(400));
		pos.setPrice(Money.fromCents(2000));
		pos.setTaxRate(Money.fromCents(1900));
		pos.setNetPrice(Money.fromCents(2000));
		pos.setTaxAmount(Money.fromCents(380));
		pos.setGrossPrice(Money.fromCents(2380));
		pos.setBookedCount(new Money());
		// All 4,00 start as not booked and none as booked, so shipping has to move the whole
		// quantity.
		pos.setNotBookedCount(Money.fromCents(400));
		TableDispatcher.saveRow("rechnung_pos", pos);

		ArticleSendDialog dialog = new ArticleSendDialog(new ResultListener() {
			@Override
			public void onResult(Object result) {
				done = true;
			}
		}, invoice);
		// One row, for the single open position of this invoice.
		assertEquals(1, dialog.getRowCount());
		dialog.onSendClicked(null);
		// The listener has already fired by the time onSendClicked returns.
		assertTrue(done);

		StockItem left = StockRepository.findById(stock.getIndex());
		// 10,00 in stock minus the 4,00 shipped leaves 6,00, which is 600 cents.
		assertTrue(Money.fromCents(600).isEqualTo(left.getPriceFactor()));
		InvoicePosition shipped = RechnungPosDao.findById(pos.getIndex());
		assertTrue(shipped.isBooked());
		assertTrue(new Money().isEqualTo(shipped.getNotBookedCount()));
	}

	@Test
	public void sendIsOffForAnInvoiceWithNothingToShip() throws Exception {
		Invoice invoice = InvoiceFactory.createInvoice("R-21", InvoiceFactory.findDefaultInvoiceType());
		invoice.setIndex(InvoiceNumberer.insert(invoice));

		ArticleSendDialog dialog = new ArticleSendDialog(new ResultListener() {
			@Override
			public void onResult(Object result) {
				done = true;
			}
		}, invoice);
		assertEquals(0, dialog.getRowCount());
		assertFalse(((JButton) field(dialog, "sendButton")).isEnabled());
	}
}
