/*
 * Orders invoice-type columns by ascending position number, boxed as Integer; both raw arguments
 * are cast, so other element types throw ClassCastException.
 */
package obviza.invoice;

import java.util.Comparator;

import obviza.dictionary.InvoiceTypeColumn;

final class RateComparator implements Comparator {
   public int compareByRate(InvoiceTypeColumn o1, InvoiceTypeColumn o2) {
      return (new Integer(o1.getPosition())).compareTo(new Integer(o2.getPosition()));
   }

   @Override
   public int compare(Object var1, Object var2) {
      return this.compareByRate((InvoiceTypeColumn) var1, (InvoiceTypeColumn) var2);
   }
}
