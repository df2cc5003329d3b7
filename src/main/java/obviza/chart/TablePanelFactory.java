/*
 * Creates a ReportPanel, whose key is inserted unchanged into its SQL group-by clause, so it must
 * name a column of the supplier table.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class TablePanelFactory implements ReportFactory {
	final String title;
	final String key;
	final String headerText;

	TablePanelFactory(String title, String key, String headerText) {
		this.title = title;
		this.key = key;
		this.headerText = headerText;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new ReportPanel(controlPanel, window, title, key, headerText);
	}
}
