/*
 * Writes one stock-movement history row per call for an article, with no state kept between calls.
 * Each static method builds a fresh StockMovement and fills it in turn: the acting user from the
 * current AppState profile, a movement-type id with its translated label, a snapshot of the item's
 * descriptive fields, old and new amount with their difference, old and new warehouse, and a
 * counterpart. It then saves the row through StockMovementDao. The three manual methods catch a
 * save failure and show it through AppState, while the delivery and invoice methods throw it to
 * their caller.
 */
package obviza.article.detail;

import java.sql.Timestamp;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.StockMovementDao;
import obviza.dictionary.Expense;
import obviza.dictionary.Invoice;
import obviza.dictionary.StockItem;
import obviza.dictionary.StockMovement;

public class ArticleLog
{

	/**
	 * Records an article added by hand with type id 3. With no previous state, the old amount is
	 * null and the old warehouse uses the -1 and empty-string placeholders. The difference
	 * therefore equals the new amount.
	 */
	public static void logManualAdd(StockItem input)
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(3);
		e.setGevoBez(Messages.get("artikel_manuell_hinzugefuegt"));

		e.setArtId(input.getArticleId());
		e.setArtNr(input.getArticleNumber());
		e.setArtBez(input.getArticleName());
		e.setArtKat(input.getCategory());
		e.setArtSubkat(input.getSubcategory());
		e.setArtBarcode(input.getBarcode());
		e.setArtEinheit(input.getUnit());
		e.setArtZus1(input.getExtra1());
		e.setArtZus2(input.getExtra2());
		e.setArtZus3(input.getExtra3());

		// The item's price factor fills the amount columns in every method of this class.
		e.setAnzAlt(null);
		e.setAnzNeu(input.getPriceFactor());
		e.setAnzDif(input.getPriceFactor());

		// An id of -1 with empty name and location marks the absent side of a move; the
		// customer-handover methods use it for the new side instead.
		e.setLagerIdAlt(-1);
		e.setLagerBezAlt("");
		e.setLagerOrtAlt("");

		e.setLagerIdNeu(input.getWarehouseId());
		e.setLagerBezNeu(input.getWarehouseName());
		e.setLagerOrtNeu(input.getWarehouseLocation());

		// Id 0 with empty strings means no supplier or customer is linked to the movement.
		e.setCustId(0);
		e.setCustTyp("");
		e.setCustNr("");
		e.setCustBez("");

		try
		{
			// Errors are shown to the user rather than thrown, so the caller carries on even if no
			// row was stored.
			StockMovementDao.save(e);
		}
		catch (AppException ex)
		{
			AppState.getInstance().showException(ex);
		}
	}

	/**
	 * Records a manual edit with type id 4. The item already holds the new values, so the caller
	 * passes the previous warehouse and amount separately.
	 */
	public static void logManualChange(StockItem input, int alterLagerId, String alterLagerBez, String alterLagerOrt, Money alterAmount)
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(4);
		e.setGevoBez(Messages.get("artikel_manuell_geaendert"));

		e.setArtId(input.getArticleId());
		e.setArtNr(input.getArticleNumber());
		e.setArtBez(input.getArticleName());
		e.setArtKat(input.getCategory());
		e.setArtSubkat(input.getSubcategory());
		e.setArtBarcode(input.getBarcode());
		e.setArtEinheit(input.getUnit());
		e.setArtZus1(input.getExtra1());
		e.setArtZus2(input.getExtra2());
		e.setArtZus3(input.getExtra3());

		e.setAnzAlt(alterAmount);
		e.setAnzNeu(input.getPriceFactor());

		try
		{
			// The difference is new minus old: new 5 and old 3 give 2. A null old amount, or any
			// exception from subtract, leaves the difference unset, and the row is still saved.
			e.setAnzDif(input.getPriceFactor().subtract(alterAmount));
		}
		catch (Exception f)
		{
			// difference stays unset when it cannot be computed
		}

		e.setLagerIdAlt(alterLagerId);
		e.setLagerBezAlt(alterLagerBez);
		e.setLagerOrtAlt(alterLagerOrt);

		e.setLagerIdNeu(input.getWarehouseId());
		e.setLagerBezNeu(input.getWarehouseName());
		e.setLagerOrtNeu(input.getWarehouseLocation());

		e.setCustId(0);
		e.setCustTyp("");
		e.setCustNr("");
		e.setCustBez("");

		try
		{
			StockMovementDao.save(e);
		}
		catch (AppException ex)
		{
			AppState.getInstance().showException(ex);
		}
	}

	/**
	 * Records a merge with type id 6. The warehouse does not change, so both the old and new
	 * warehouse columns come from the item; only the amount moves, from alterAmount to the item's
	 * current value.
	 */
	public static void logMerge(StockItem input, Money alterAmount)
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(6);
		e.setGevoBez(Messages.get("artikel_zusammengefuegt"));

		e.setArtId(input.getArticleId());
		e.setArtNr(input.getArticleNumber());
		e.setArtBez(input.getArticleName());
		e.setArtKat(input.getCategory());
		e.setArtSubkat(input.getSubcategory());
		e.setArtBarcode(input.getBarcode());
		e.setArtEinheit(input.getUnit());
		e.setArtZus1(input.getExtra1());
		e.setArtZus2(input.getExtra2());
		e.setArtZus3(input.getExtra3());

		e.setAnzAlt(alterAmount);
		e.setAnzNeu(input.getPriceFactor());

		try
		{
			e.setAnzDif(input.getPriceFactor().subtract(alterAmount));
		}
		catch (Exception f)
		{
			// difference stays unset when it cannot be computed
		}

		e.setLagerIdAlt(input.getWarehouseId());
		e.setLagerBezAlt(input.getWarehouseName());
		e.setLagerOrtAlt(input.getWarehouseLocation());

		e.setLagerIdNeu(input.getWarehouseId());
		e.setLagerBezNeu(input.getWarehouseName());
		e.setLagerOrtNeu(input.getWarehouseLocation());

		e.setCustId(0);
		e.setCustTyp("");
		e.setCustNr("");
		e.setCustBez("");

		try
		{
			StockMovementDao.save(e);
		}
		catch (AppException ex)
		{
			AppState.getInstance().showException(ex);
		}
	}

	/**
	 * Records goods received from a delivery with type id 1. It mirrors logManualAdd, with no old
	 * amount and no old warehouse, but links the supplier expense as the counterpart. A save
	 * failure is thrown instead of shown.
	 */
	public static void logDeliveryReceived(StockItem input, Expense expense) throws AppException
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(1);
		e.setGevoBez(Messages.get("artikel_aus_lieferung_erhalten"));

		e.setArtId(input.getArticleId());
		e.setArtNr(input.getArticleNumber());
		e.setArtBez(input.getArticleName());
		e.setArtKat(input.getCategory());
		e.setArtSubkat(input.getSubcategory());
		e.setArtBarcode(input.getBarcode());
		e.setArtEinheit(input.getUnit());
		e.setArtZus1(input.getExtra1());
		e.setArtZus2(input.getExtra2());
		e.setArtZus3(input.getExtra3());

		e.setAnzAlt(null);
		e.setAnzNeu(input.getPriceFactor());
		e.setAnzDif(input.getPriceFactor());

		e.setLagerIdAlt(-1);
		e.setLagerBezAlt("");
		e.setLagerOrtAlt("");

		e.setLagerIdNeu(input.getWarehouseId());
		e.setLagerBezNeu(input.getWarehouseName());
		e.setLagerOrtNeu(input.getWarehouseLocation());

		// The counterpart type is the fixed text "Ausgabe", and the expense's object number and
		// description identify it.
		e.setCustId(expense.getSupplierId());
		e.setCustTyp("Ausgabe");
		e.setCustNr(expense.getObjectNumber());
		e.setCustBez(expense.getDescription());

		StockMovementDao.save(e);
	}

	/**
	 * Records an article handed to a customer, reusing type id 1; the label and the null side tell
	 * it apart from a delivery. The old side holds the item's amount and warehouse, and the new
	 * side is empty.
	 */
	public static void logHandedToCustomer(StockItem input, Invoice invoice) throws AppException
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(1);
		e.setGevoBez(Messages.get("artikel_an_kunden_abgegeben"));

		e.setArtId(input.getArticleId());
		e.setArtNr(input.getArticleNumber());
		e.setArtBez(input.getArticleName());
		e.setArtKat(input.getCategory());
		e.setArtSubkat(input.getSubcategory());
		e.setArtBarcode(input.getBarcode());
		e.setArtEinheit(input.getUnit());
		e.setArtZus1(input.getExtra1());
		e.setArtZus2(input.getExtra2());
		e.setArtZus3(input.getExtra3());

		e.setAnzAlt(input.getPriceFactor());
		e.setAnzNeu(null);
		// The difference is stored as the positive amount that left, not as new minus old.
		e.setAnzDif(input.getPriceFactor());

		e.setLagerIdAlt(input.getWarehouseId());
		e.setLagerBezAlt(input.getWarehouseName());
		e.setLagerOrtAlt(input.getWarehouseLocation());

		e.setLagerIdNeu(-1);
		e.setLagerBezNeu("");
		e.setLagerOrtNeu("");

		e.setCustId(invoice.getCustomerId());
		e.setCustTyp("Rechnung");
		e.setCustNr(invoice.getObjectNumber());
		// The description is built from the same object number stored in CustNr, for example
		// "Rechnung " followed by that number.
		e.setCustBez("Rechnung " + invoice.getObjectNumber());

		StockMovementDao.save(e);
	}

	/**
	 * Records a partial handover to a customer. The caller gives the amounts before and after, and
	 * the difference is the part handed out.
	 */
	public static void logHandedToCustomerSplit(StockItem item, Money oldPreis, Money newPreis, Invoice invoice) throws AppException
	{
		StockMovement e = new StockMovement();

		e.setCreatedAt(new Timestamp(System.currentTimeMillis()));
		e.setBenId(AppState.getInstance().getProfile().getBenId());
		e.setBenBez(AppState.getInstance().getProfile().getBenBez());
		e.setLoginId(AppState.getInstance().getProfile().getLoginId());

		e.setGevoId(1);
		e.setGevoBez(Messages.get("artikel_an_kunden_abgegeben"));

		e.setArtId(item.getArticleId());
		e.setArtNr(item.getArticleNumber());
		e.setArtBez(item.getArticleName());
		e.setArtKat(item.getCategory());
		e.setArtSubkat(item.getSubcategory());
		e.setArtBarcode(item.getBarcode());
		e.setArtEinheit(item.getUnit());
		e.setArtZus1(item.getExtra1());
		e.setArtZus2(item.getExtra2());
		e.setArtZus3(item.getExtra3());

		e.setAnzAlt(oldPreis);
		e.setAnzNeu(newPreis);
		try
		{
			// Old minus new, computed on copy() results rather than on the arguments themselves:
			// old 10 and new 4 give 6. Any failure leaves the difference unset.
			e.setAnzDif(oldPreis.copy().subtract(newPreis.copy()));
		}
		catch (Exception f)
		{
			// difference stays unset when it cannot be computed
		}

		// As in logHandedToCustomer, the old warehouse is the item's current one and the new
		// warehouse uses the -1 placeholder.
		e.setLagerIdAlt(item.getWarehouseId());
		e.setLagerBezAlt(item.getWarehouseName());
		e.setLagerOrtAlt(item.getWarehouseLocation());

		e.setLagerIdNeu(-1);
		e.setLagerBezNeu("");
		e.setLagerOrtNeu("");

		e.setCustId(invoice.getCustomerId());
		e.setCustTyp("Rechnung");
		e.setCustNr(invoice.getObjectNumber());
		e.setCustBez("Rechnung " + invoice.getObjectNumber());

		StockMovementDao.save(e);
	}
}
