/*
 * Static database helpers that aggregate a settlement's child rows for the detail panel:
 * meal-allowance payouts, distinct meal dates, and the gross, payout and VAT sums of its expenses.
 * Each query builds its table name from the AppState table prefix and filters by the settlement
 * id. Each one closes its statement in a finally block after reading.
 */
package obviza.ui.expense2;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;

public class ExpenseTotals {
  public static Money sumPayouts(int expenseId) throws SQLException, AppException {
    Money money = new Money();
    ResultSet rs = Database.query("select sum(auszahlungsbetrag) as auszahlungsbetrag from " + AppState.getInstance().getTablePrefix() + "spesen_abr_vma where spesen_abr_id=" + expenseId);

    try {
      // The aggregate query yields one row. A NULL sum is skipped through wasNull, which leaves
      // the freshly constructed Money unchanged.
      while(rs.next()) {
        // Amounts are read as float before Money.fromFloat converts them.
        float amount = rs.getFloat(1);
        if (!rs.wasNull()) {
          money = money.add(Money.fromFloat(Float.valueOf(amount)));
        }
      }
    } finally {
      rs.getStatement().close();
    }

    return money;
  }

  public static int countDates(int expenseId) throws SQLException, AppException {
    int count = 0;
    // Each distinct date yields one row, so counting rows counts dates.
    ResultSet rs = Database.query("select distinct datum as datum from " + AppState.getInstance().getTablePrefix() + "spesen_abr_vma where spesen_abr_id=" + expenseId);

    try {
      while(rs.next()) {
        count++;
      }
    } finally {
      rs.getStatement().close();
    }

    // Returns the distinct date count minus one. Dates on three days give 2, and no rows give 0.
    return count > 0 ? count - 1 : 0;
  }

  /**
   * The method returns nothing; it writes its results into the caller's three Money objects.
   */
  public static void sumCosts(int expenseId, Money total, Money deductible, Money vat) throws SQLException, AppException {
    ResultSet rs = Database.query(
       "select sum(betr_brutto) as betr_brutto,sum(ausz) as ausz,sum(betr_ust) as betr_ust from "
            + AppState.getInstance().getTablePrefix() + "spesen_abr_ausg where spesen_abr_id="
            + expenseId);
    Money totalAmount = new Money();
    Money deductibleAmount = new Money();
    Money vatAmount = new Money();

    try {
      // Each column is NULL-checked on its own, so a NULL in one sum does not stop the other two
      // from being added.
      while(rs.next()) {
        float totalValue = rs.getFloat(1);
        if (!rs.wasNull()) {
          totalAmount = totalAmount.add(Money.fromFloat(Float.valueOf(totalValue)));
        }

        float deductibleValue = rs.getFloat(2);
        if (!rs.wasNull()) {
          deductibleAmount = deductibleAmount.add(Money.fromFloat(Float.valueOf(deductibleValue)));
        }

        float vatValue = rs.getFloat(3);
        if (!rs.wasNull()) {
          vatAmount = vatAmount.add(Money.fromFloat(Float.valueOf(vatValue)));
        }
      }
    } finally {
      rs.getStatement().close();
    }

    // Copies units and fraction, so the caller's objects keep their identity and take on the new
    // values.
    total.setUnits( totalAmount.getUnits());
    total.setFraction( totalAmount.getFraction());
    deductible.setUnits( deductibleAmount.getUnits());
    deductible.setFraction( deductibleAmount.getFraction());
    vat.setUnits( vatAmount.getUnits());
    vat.setFraction( vatAmount.getFraction());
  }


}
