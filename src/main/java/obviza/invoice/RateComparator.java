package obviza.invoice;

import java.util.Comparator;

import obviza.dictionary.TaxRate;

final class RateComparator implements Comparator {
   public int compareByRate(TaxRate o1, TaxRate o2) {
      return (new Integer(o1.getSortOrder())).compareTo(new Integer(o2.getSortOrder()));
   }

   @Override
   public int compare(Object var1, Object var2) {
      return this.compareByRate((TaxRate) var1, (TaxRate) var2);
   }
}
