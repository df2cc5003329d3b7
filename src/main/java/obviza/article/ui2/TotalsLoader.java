/*
 * Recomputes an Expense's item count and its net, tax and gross sums in one aggregate query over
 * the prefixed ausgabe_pos table, filtered by the expense id. The results are then stored on the
 * expense. A sum that is SQL NULL keeps its freshly constructed Money.
 */
package obviza.article.ui2;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.Expense;

public class TotalsLoader {
    public static void computeTotals(Expense expense) throws SQLException, AppException {
        AppState state = AppState.getInstance();
        int count = 0;
        Money totalSumNetto = new Money();
        Money totalSumUst = new Money();
        Money totalSumBrutto = new Money();
        // An aggregate query without GROUP BY returns exactly one row, so the loop body runs once.
        // When no rows match, count is 0 and all three sums are NULL.
        String sql = "select count(*) as ct, sum(preis_netto) as netto, sum(preis_ust) as ust, sum(preis_brutto) as brutto from " + state.getTablePrefix() + "ausgabe_pos where ausgabe_id=" + expense.getId();
        ResultSet rs = Database.query(sql);
        try {
            while (rs.next()) {
                count = rs.getInt(1);
                // Sums are read as double, which keeps the cents of the DECIMAL columns.
                double netValue = rs.getDouble(2);
                // getDouble reports an SQL NULL as 0.0, so wasNull is needed to tell it from a
                // real zero sum.
                if (!rs.wasNull()) {
                    totalSumNetto = Money.fromFloat(netValue);
                }
                double taxValue = rs.getDouble(3);
                if (!rs.wasNull()) {
                    totalSumUst = Money.fromFloat(taxValue);
                }
                double grossValue = rs.getDouble(4);
                if (!rs.wasNull()) {
                    totalSumBrutto = Money.fromFloat(grossValue);
                }
            }
        } finally {
            // The statement is closed in finally, so it is released even when a read throws.
            rs.getStatement().close();
        }
        // The setters run only if the query and the reads did not throw. On failure, the exception
        // propagates and the expense's totals are left unchanged.
        expense.setItemCount(count);
        expense.setSumNet(totalSumNetto);
        expense.setSumTax(totalSumUst);
        expense.setSumGross(totalSumBrutto);
    }
}
