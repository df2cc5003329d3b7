/*
 * Orders CategoryTotals objects by amount plus secondAmount, largest first. For example, a
 * category with 100 + 50 sorts before one with 120 + 0, because 150 is more than 120.
 */
package obviza.chart;

import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import obviza.core.Money;

final class CategoryTotalsComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareTotals((CategoryTotals)o1,(CategoryTotals)o2);
        }

        public int compareTotals(CategoryTotals o1, CategoryTotals o2)  {
            try {
                Money total1=o1.getAmount().add(o1.getSecondAmount());
                Money total2=o2.getAmount().add(o2.getSecondAmount());
                if(total1.isGreaterThan(total2)) {
                    return -1;
                } else if(total1.isLessThan(total2)) {
                    return 1;
                }
            } catch (Exception ex) {
                // Any exception while adding or comparing is logged, and the pair is then treated
                // as equal (0) so the sort can carry on.
                Logger.getLogger(CategoryTotals.class.getName()).log(Level.SEVERE, null, ex);
            }
            return 0;
        }
    }
