/*
 * Works out which stock rows would be taken out for an invoice, without writing anything. Each
 * open invoice position is filled from its article's stock rows in objid order. Whatever earlier
 * positions, or earlier rounds for the same position, have already claimed in this call is
 * skipped. The last row taken is cut to the amount still needed, with its prices scaled by the
 * same ratio. Positions that the remaining stock cannot cover are collected and reported together
 * in one AppException. Each returned row carries its invoice position id as the price rule id,
 * which ArticleSendDialog.bookItems uses to update that position.
 */
package obviza.dispatch.ui;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.StockItem;

public class StockBooking {

	// Splits the not yet booked invoice positions into stock rows to book
	public static List loadBookingItems(int invoiceId)
            throws SQLException, AppException {
        // Rows claimed so far across all positions; sumAmountFor reads it so that stock already
        // promised is not promised again.
        List list = new ArrayList();
        String message = "";
		List invPosItems = loadInvoicePositions(invoiceId);
		for (Iterator it0 = invPosItems.iterator(); it0.hasNext();) {
			InvoicePosition invPosItem = (InvoicePosition) it0
                    .next();
            int articleId = invPosItem.getArtId();
			Money notBooked = invPosItem.getNotBookedCount();
			// Skips a position whose open amount exceeds the article's total stock minus what is
			// already claimed. With rows of 5 and 3 and 6 already claimed, a position needing 3
			// fails since only 2 remain, and its name, amount and unit go into the message.
			if (notBooked
					.isGreaterThan(sumFactor(articleId)
							.subtract(sumAmountFor(articleId,
									list)))) {
				message = message
						+ "\n"
						+ invPosItem.getArtName()
						+ " ["
						+ invPosItem.getNotBookedCount()
						+ " "
						+ invPosItem.getArtUnit() + "]";
			} else {
				Money m;
				// Each round takes the next unclaimed part of the stock and subtracts the amount m
				// taken. For 7 open with rows of 5 and 3, round one takes all 5. Round two gets
				// the 3 of the second row but needs only 2, so m becomes 2 and the loop ends at 0.
				for (; notBooked
						.isGreaterThan(new Money()); notBooked = notBooked
                        .subtract(m)) {
                    StockItem stockItem = pickStockRow(articleId,
									sumAmountFor(articleId, list));
                    // Links the row to its invoice position for bookItems.
                    stockItem.setPriceRuleId(invPosItem.getId());
					m = stockItem.getPriceFactor().copy();
					if (notBooked.isLessThan(stockItem
							.getPriceFactor())) {
						m = notBooked.copy();
						// Share of the picked part that is needed: 2 of 3 gives f = 2/3, so a
						// price of 9.00 becomes 6.00.
						float f = notBooked.toFloat()
								/ stockItem.getPriceFactor()
										.toFloat();
						stockItem.setPriceFactor(notBooked
                                .copy());
						stockItem.setPrice(Money.fromFloat(
								Float.valueOf(stockItem
										.getPrice()
										.toFloat()
										* f)));
						stockItem.setNetPrice(Money.fromFloat(
								Float.valueOf(stockItem
										.getNetPrice()
										.toFloat()
										* f)));
						stockItem.setVat(Money.fromFloat(
								Float.valueOf(stockItem
										.getVat()
										.toFloat()
										* f)));
						stockItem.setGrossPrice(Money
                                .fromFloat(Float.valueOf(stockItem
										.getGrossPrice()
										.toFloat()
										* f)));
                    }
                    list.add(stockItem);
                }
            }
        }

        // Thrown only after all positions are checked, so the message lists every short article;
        // the partly built list is then discarded.
        if (!message.isEmpty()) {
            throw new AppException(
                    "Folgende Artikel gibt es nicht genug im Bestand:\n"
                            + message);
        }

        return list;
    }

	// Skips the stock rows covered by the already booked amount and returns
	// the rest of the next row, prices scaled to that rest
    private static StockItem pickStockRow(int articleId,
            Money requested) throws SQLException, AppException {
        StockItem stockItem = null;
        // Reads all stock rows of the article in ascending objid, the order in which they are used
        // up; the id goes into the SQL as a plain int.
        ResultSet rs = Database.query("select " + "objid,"
                + "createdt," + "updatedt," + "lager_id,"
                + "lager_bez," + "lager_ort," + "art_id,"
                + "art_nr," + "art_bez," + "art_kat,"
                + "art_subkat," + "art_barcode,"
                + "art_einheit," + "art_zus1,"
                + "art_zus2," + "art_zus3,"
                + "preis_einzeln," + "preis_faktor,"
                + "preis," + "preis_typ,"
                + "preis_typ_bez," + "preis_satz,"
                + "preis_netto," + "preis_ust,"
                + "preis_brutto from "
                + AppState.getInstance()
                        .getTablePrefix() + "bestand"
				+ " where art_id="
				+ articleId
                + " order by objid");
        try {
            while (rs.next()) {
                StockItem bookItem = readStockItem(rs);
				// Running remainder: the first row that takes it below zero is the first with
				// unclaimed stock, and the negative value is that unclaimed part. With 5 claimed
				// and rows of 5 and 3, it reaches 0 and then -3, so 3 of the second row are
				// returned.
				requested = requested.subtract(bookItem
                        .getPriceFactor().copy());
				if (requested.isLessThan(new Money())) {
                    stockItem = bookItem;
					// The remainder is made positive with setSign(1) before it becomes the row's
					// amount and the numerator of the scaling ratio.
					requested.setSign(1);
					float f = requested.toFloat()
                            / bookItem.getPriceFactor()
                                    .toFloat();
                    stockItem.setPriceFactor(requested.copy());
                    stockItem.setPrice(Money.fromFloat(Float
							.valueOf(stockItem.getPrice()
									.toFloat()
									* f)));
                    stockItem.setNetPrice(Money.fromFloat(Float
                            .valueOf(stockItem.getNetPrice()
									.toFloat()
									* f)));
                    stockItem.setVat(Money.fromFloat(Float
                            .valueOf(stockItem.getVat()
									.toFloat()
									* f)));
                    stockItem.setGrossPrice(Money.fromFloat(Float
                            .valueOf(stockItem.getGrossPrice()
                                    .toFloat()
									* f)));
                    break;
                }
            }
        } finally {
            // Closes the statement, and with it the result set, after a break or an exception as
            // well.
            rs.getStatement().close();
        }
        // Null when the claimed amount already covers every row; loadBookingItems checks the
        // totals before calling this.
        return stockItem;
    }

    /**
     * Copies one result row into a StockItem. Numeric price columns go through wasNull, so a SQL
     * NULL leaves the Money field unset rather than zero; preis_typ is read with getInt, where
     * NULL becomes 0.
     */
    private static StockItem readStockItem(ResultSet rs)
            throws SQLException {
        StockItem bs = new StockItem();
        bs.setId(rs.getInt("objid"));
        bs.setCreatedDate(rs.getTimestamp("createdt"));
        bs.setUpdatedDate(rs.getTimestamp("updatedt"));
        bs.setWarehouseId(rs.getInt("lager_id"));
        bs.setWarehouseName(rs.getString("lager_bez"));
        bs.setWarehouseLocation(rs.getString("lager_ort"));
        bs.setArticleId(rs.getInt("art_id"));
        bs.setArticleNumber(rs.getString("art_nr"));
        bs.setArticleName(rs.getString("art_bez"));
        bs.setCategory(rs.getString("art_kat"));
        bs.setSubcategory(rs.getString("art_subkat"));
        bs.setBarcode(rs.getString("art_barcode"));
        bs.setUnit(rs.getString("art_einheit"));
        bs.setExtra1(rs.getString("art_zus1"));
        bs.setExtra2(rs.getString("art_zus2"));
        bs.setExtra3(rs.getString("art_zus3"));
        float f = rs.getFloat("preis_einzeln");
        if (!rs.wasNull()) {
            bs.setUnitPrice(
                    Money.fromFloat(Float.valueOf(f)));
        }
        f = rs.getFloat("preis_faktor");
        if (!rs.wasNull()) {
            bs.setPriceFactor(
                    Money.fromFloat(Float.valueOf(f)));
        }
        f = rs.getFloat("preis");
        if (!rs.wasNull()) {
            bs.setPrice(Money.fromFloat(Float.valueOf(f)));
        }
        bs.setPriceType(rs.getInt("preis_typ"));
        bs.setPriceTypeName(rs.getString("preis_typ_bez"));
        f = rs.getFloat("preis_satz");
        if (!rs.wasNull()) {
            bs.setPriceRate(
                    Money.fromFloat(Float.valueOf(f)));
        }
        f = rs.getFloat("preis_netto");
        if (!rs.wasNull()) {
            bs.setNetPrice(
                    Money.fromFloat(Float.valueOf(f)));
        }
        f = rs.getFloat("preis_ust");
        if (!rs.wasNull()) {
            bs.setVat(Money.fromFloat(Float.valueOf(f)));
        }
        f = rs.getFloat("preis_brutto");
        if (!rs.wasNull()) {
            bs.setGrossPrice(
                    Money.fromFloat(Float.valueOf(f)));
        }
        return bs;
    }

    /**
     * Total stock amount of the article. The aggregate returns one row, and for an article without
     * stock rows its NULL sum reads as 0 through getFloat, so the total is zero.
     */
    private static Money sumFactor(int articleId)
            throws SQLException, AppException {
        Money sum = new Money();
        ResultSet set = Database.query("select sum(preis_faktor) "
                + "as preis_faktor" + " from "
                + AppState.getInstance()
                        .getTablePrefix() + "bestand"
				+ " where art_id="
                + articleId);
        try {
            while (set.next()) {
                float f = set.getFloat("preis_faktor");
                sum = sum.add(
                        Money.fromFloat(Float.valueOf(f)));
            }
        } finally {
            set.getStatement().close();
        }
        return sum;
    }

    /**
     * Sums the amounts of the rows in the list that belong to this article; rows of other articles
     * are skipped.
     */
    private static Money sumAmountFor(int articleId,
            List booked) {
        Money factor = new Money();
        for (@SuppressWarnings("rawtypes")
		Iterator it = booked.iterator(); it.hasNext();) {
            StockItem stockItem = (StockItem) it
                    .next();
            if (stockItem.getArticleId() != articleId) {
                continue;
            }
            factor = factor.add(stockItem
                    .getPriceFactor());
        }
        return factor;
    }

    /**
     * Open positions of the invoice: only postyp 0 with a positive, non-null gebucht_nicht,
     * ordered by posnum so earlier positions claim stock first. Only the id, the open amount and
     * the article id, name and unit are filled.
     */
    private static List loadInvoicePositions(int invoiceId)
            throws SQLException, AppException {
        List result = new ArrayList();
        ResultSet rs = Database.query("select " + "objid,"
                + "gebucht_nicht," + "art_id,"
                + "art_bez," + "art_einheit from "
				+ AppState.getInstance().getTablePrefix()
						+ "rechnung_pos"
                + " where rechnungid="
                + invoiceId
				+ " and gebucht_nicht is not null "
                + " and gebucht_nicht>0 and postyp=0" + " order by posnum");
        try {
            while (rs.next()) {
				InvoicePosition item = new InvoicePosition();
                item.setId(rs.getInt("objid"));
                item.setNotBookedCount(Money.fromFloat(Float
                        .valueOf(rs.getFloat("gebucht_nicht"))));
                item.setArtId(rs.getInt("art_id"));
                item.setArtName(rs.getString("art_bez"));
                item.setArtUnit(rs.getString("art_einheit"));
                result.add(item);
            }
        } finally {
            // Closed in finally so the statement is released on errors too.
            rs.getStatement().close();
        }
        return result;
    }
}
