/*
 * The tooltip for a bar is the column key of its item, which is the group label under the bar,
 * whatever its series or value.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class BarChartToolTipGenerator implements CategoryToolTipGenerator {

    final BarChartPanel owner;
    
    BarChartToolTipGenerator(BarChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public String generateToolTip(CategoryDataset dataset, int series, int item) {
        return dataset.getColumnKey(item).toString();
    }
}
