/*
 * Supplies the bar chart's tooltips: each bar shows only its column key, the group name it belongs
 * to, whatever series it is in.
 */
package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

class BarTooltipGenerator implements CategoryToolTipGenerator {
final ExpenseBarPanel owner;
BarTooltipGenerator(ExpenseBarPanel owner) {
	this.owner = owner;
}
	public String generateToolTip(CategoryDataset ds, int row, int column) {
		return ds.getColumnKey(column).toString();
	}
}
