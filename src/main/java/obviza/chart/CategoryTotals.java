/*
 * Holds two Money sums for one category name. SalesReportPanel.fillTotals puts the current period
 * into amount (pos 0) and the comparison period into secondAmount. sortedValues collects a map's
 * values into a list ordered by the two sums combined, largest first. sharesPrefix checks whether
 * cutting long names to 32 characters would give two categories the same label.
 */
package obviza.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obviza.core.Money;

public class CategoryTotals {

    private String name="";
    private Money amount=new Money();
    private Money secondAmount=new Money();

    public CategoryTotals(String theName) {
        name=theName;
    }

    public static List sortedValues(Map categoryMap) {
        List items=new ArrayList();
        for (Iterator iter = categoryMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) iter.next();
            items.add(mapEntry.getValue());
        }
        Collections.sort(items,new CategoryTotalsComparator());
        return items;
    }

    /**
     * True when another name of over 35 characters starts with the same 32 characters as name, so
     * cutting both to 32 would give them the same label.
     */
    public static boolean sharesPrefix(List list, String name) {
        // The name must have at least 32 characters, because String.substring throws
        // StringIndexOutOfBoundsException for a shorter one.
        String prefix = name.substring(0, 32);
        for (CategoryTotals other : (List<CategoryTotals>) list) {
            String o = other.getName();
            // Example: for a 40-character name, a different 36-character name with the same first
            // 32 characters returns true. An equal name, or one of 35 characters or fewer, is
            // skipped.
            if (o.length() > 35 && !o.equals(name) && o.startsWith(prefix)) {
                return true;
            }
        }
        return false;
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
