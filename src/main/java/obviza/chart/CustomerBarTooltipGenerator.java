/*
 * Supplies tooltips for the customer bar chart: each bar's tooltip is its column key, the shown
 * group name, whatever its row.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class CustomerBarTooltipGenerator implements CategoryToolTipGenerator {
	final CustomerBarChartPanel owner;

	CustomerBarTooltipGenerator(final CustomerBarChartPanel app) {
		this.owner = app;
	}

	@Override
	public String generateToolTip(CategoryDataset dataset, int row, int column) {
		return dataset.getColumnKey(column).toString();
	}

}
