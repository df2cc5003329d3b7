/*
 * Supplies bar tooltips that show only the hovered category's label.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

 class ColumnKeyTooltipGenerator implements CategoryToolTipGenerator {
	final BarChartPanel2 owner;

	ColumnKeyTooltipGenerator(BarChartPanel2 owner) { this.owner = owner; }

	@Override
        public String generateToolTip(CategoryDataset categorydataset, int i, int j) {
            // Only the column key is used, so both bars of a category show the same text.
            return categorydataset.getColumnKey(j).toString();
        }
}
