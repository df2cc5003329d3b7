/*
 * Creates an ArticleTablePanel for an article table menu entry; ArticleReports passes the
 * translated group label as headerText, the table's first column header.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class ArticleTableFactory implements ReportFactory {
	final String title;
	final String key;
	final String headerText;

	ArticleTableFactory(String title, String key, String headerText) {
		this.title = title;
		this.key = key;
		this.headerText = headerText;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new ArticleTablePanel(controlPanel, window, title, key, headerText);
	}
}
