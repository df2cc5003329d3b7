/*
 * Each call to create returns a new BarChartPanel2 built from the title and key fixed at
 * construction.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class CustomerReportFactory implements ReportFactory {
	final String title;
	final String key;

	CustomerReportFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new BarChartPanel2(controlPanel, window, title, key);
	}
}
