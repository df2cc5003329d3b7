/*
 * Orders CategoryAmount objects by total, largest first. Equal totals compare as 0, and because
 * Collections.sort is stable they keep their input order.
 */
package obviza.chart;

import java.util.Comparator;

final class CategoryAmountComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareCategories((CategoryAmount)o1,(CategoryAmount)o2);
        }

        public int compareCategories(CategoryAmount o1, CategoryAmount o2)  {
            if(o1.getTotal().isGreaterThan(o2.getTotal())) {
                return -1;
            } else if(o1.getTotal().isLessThan(o2.getTotal())) {
                return 1;
            }
            return 0;
        }
    }
