/*
 * Orders report rows by ascending date, letting the account statement panel merge invoices and
 * expenses into one chronological list before balances are computed.
 */
package obviza.chart;

import java.util.Comparator;

class DateComparator implements Comparator {
   final AccountStatementPanel panel;

   DateComparator(AccountStatementPanel owner) {
      this.panel = owner;
   }

   public int compareByDate(ReportRow row1, ReportRow row2) {
      return row1.getDate().compareTo(row2.getDate());
   }

   @Override
   public int compare(Object o1, Object o2) {
      return this.compareByDate((ReportRow)o1, (ReportRow)o2);
   }
}
