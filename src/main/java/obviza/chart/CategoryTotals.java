package obviza.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obviza.core.Money;

/**
 * Holds two totals per category: amount for the selected period and secondAmount for the
 * comparison period.
 */
public class CategoryTotals {

    private String name="";
    private Money amount=new Money();
    private Money secondAmount=new Money();

    public CategoryTotals(String theName) {
        name=theName;
    }

    /**
     * Sorted by the sum of both totals. Ties keep HashMap iteration order, which is not fixed.
     */
    public static List sortedValues(Map categoryMap) {
        List items=new ArrayList();
        for (Iterator iter = categoryMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) iter.next();
            items.add(mapEntry.getValue());
        }
        Collections.sort(items,new CategoryTotalsComparator());
        return items;
    }

    public void addAmount(Money amountValue) {
         amount=amount.add(amountValue);
    }

    public void addSecondAmount(Money amountValue) {
         secondAmount=secondAmount.add(amountValue);
    }

    public String getName() {
        return this.name;
    }

    public Money getAmount() {
        return amount;
    }

    public Money getSecondAmount() {
        return secondAmount;
    }
}
