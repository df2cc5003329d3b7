/*
 * Builds an ArticleBarChartPanel for each bar-chart article menu entry, passing on the title and
 * grouping column stored when ArticleReports registers it.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class ArticleBarFactory implements ReportFactory {
	final String title;
	final String key;

	ArticleBarFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	/** {@inheritDoc} */
	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new ArticleBarChartPanel(controlPanel, window, title, key);
	}
}
