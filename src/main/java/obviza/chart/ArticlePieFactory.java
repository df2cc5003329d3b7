/*
 * Creates an ArticlePieChartPanel for a pie-chart article menu entry from the title and grouping
 * column that ArticleReports supplies.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class ArticlePieFactory implements ReportFactory {
	final String title;
	final String key;

	ArticlePieFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new ArticlePieChartPanel(controlPanel, window, title, key);
	}
}
