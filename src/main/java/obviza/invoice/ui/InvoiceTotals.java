/*
 * Recomputes an invoice's item count and item sums from its stored item rows, then its grand
 * totals including shipping. One aggregate query over the prefixed rechnung_pos table returns the
 * row count and the net, VAT and gross sums for the invoice id. Sums that come back SQL NULL, as
 * with no item rows, stay null rather than zero. The item sums are written as read, and the totals
 * add the invoice's shipping amounts only when getShippingNet is non-null.
 */
package obviza.invoice.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.Invoice;

public class InvoiceTotals {

    public static void populateTotals(Invoice inv) throws SQLException, AppException {
        AppState app = AppState.getInstance();
        int rowCount = 0;
        Money summeNetto = null;
        Money summeUst = null;
        Money summeBrutto = null;
        ResultSet rs = Database.query("select count(*) as ct, sum(preis_netto) as netto, "
                + "sum(preis_ust) as ust, sum(preis_brutto) as brutto from " + app.getTablePrefix() + "rechnung_pos" + " where rechnungid=" + inv.getId());

        try {
            while (rs.next()) {
                rowCount = rs.getInt(1);
                double pf = rs.getDouble(2);
                if (!rs.wasNull()) {
                    summeNetto = Money.fromFloat(pf);
                }
                pf = rs.getDouble(3);
                if (!rs.wasNull()) {
                    summeUst = Money.fromFloat(pf);
                }
                pf = rs.getDouble(4);
                if (!rs.wasNull()) {
                    summeBrutto = Money.fromFloat(pf);
                }
            }
        } finally {
            // Closing the statement in finally releases it even when reading a column throws.
            rs.getStatement().close();
        }
        inv.setItemCount(rowCount);
        inv.setNetSum(summeNetto);
        inv.setVatSum(summeUst);
        inv.setGrossSum(summeBrutto);
        // With shipping, each total is the item sum plus the shipping amount, or the shipping
        // amount alone when the sum is null; e.g. items net 100.00 with shipping net 4.90 give
        // 104.90, and no items give 4.90.
        if (inv.getShippingNet() == null) {
            inv.setNetTotal(summeNetto);
            inv.setVatTotal(summeUst);
            inv.setGrossTotal(summeBrutto);
        } else {
            Money netto = summeNetto == null ? inv.getShippingNet() : summeNetto.add(inv.getShippingNet());
            Money ust = summeUst == null ? inv.getShippingVat() : summeUst.add(inv.getShippingVat());
            Money brutto = summeBrutto == null ? inv.getShippingGross() : summeBrutto.add(inv.getShippingGross());
            inv.setNetTotal(netto);
            inv.setVatTotal(ust);
            inv.setGrossTotal(brutto);
        }
    }
}
