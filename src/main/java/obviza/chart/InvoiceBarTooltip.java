/*
 * Supplies each bar's tooltip as its column key, the group name shown on the axis, whatever series
 * the bar belongs to.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class InvoiceBarTooltip implements CategoryToolTipGenerator {

    final BarChartPanel3 owner;

    InvoiceBarTooltip(BarChartPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public String generateToolTip(CategoryDataset categoryDataset, int i, int j) {
        return categoryDataset.getColumnKey(j).toString();
    }
}
