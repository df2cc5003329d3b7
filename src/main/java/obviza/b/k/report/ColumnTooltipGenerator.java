/*
 * Supplies bar chart tooltips that show the hovered column's key, its display name, whichever
 * series the bar belongs to.
 */
package obviza.b.k.report;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * add tooltips to a bar chart column
 */
class ColumnTooltipGenerator implements CategoryToolTipGenerator {

    final BarChartPanel owner;

    ColumnTooltipGenerator(BarChartPanel owner) {
        this.owner = owner;
    }

    public String generateToolTip(CategoryDataset data, int series, int cat) {
        return data.getColumnKey(cat).toString();
    }

}
