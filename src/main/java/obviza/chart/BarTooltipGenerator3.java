package obviza.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip generator for the article bar chart; shows the category name
 */
class BarTooltipGenerator3 implements CategoryToolTipGenerator {

	final ArticleBarChartPanel owner;

	BarTooltipGenerator3(ArticleBarChartPanel panel) {owner = panel;}

	/**
	 * y is the column index, so the tooltip shows the category label as displayed, including
	 * truncation or "rest".
	 */
	public String generateToolTip(CategoryDataset cd, int x, int y) {
		return cd.getColumnKey(y).toString();
	}
}
