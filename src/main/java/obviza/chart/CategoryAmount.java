/*
 * Keeps a running Money total for one category name. sortedValues turns a map of these objects
 * into a list, largest total first, using CategoryAmountComparator.
 */
package obviza.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obviza.core.Money;

public class CategoryAmount {

    private String name="";
    private Money total=new Money();

    public CategoryAmount(String myName) {
        name=myName;
    }

    /**
     * Only the map's values are kept and the keys are dropped. Every value must be a
     * CategoryAmount, or the comparator's cast throws ClassCastException while sorting.
     */
    static public List sortedValues(Map categoryMap) {
        List items=new ArrayList();

        for (Iterator iter = categoryMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) iter.next();
            items.add(mapEntry.getValue());
        }

        Collections.sort(items,new CategoryAmountComparator());

        return items;
    }

    public void addAmount(Money amount) {
         // The result of add is assigned back to total, so the sum builds up across calls.
         total=total.add(amount);
    }

    public String getName() {
        return name;
    }

    public Money getTotal() {
        return total;
    }
}
