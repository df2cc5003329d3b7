/*
 * Creates a CustomerLineChartPanel for the given report panel and data row, using only the stored
 * title.
 */
package obviza.chart;

import obviza.core.DataRow;

final class CustomerSingleSpec implements ReportFactory {
	final String title;

	CustomerSingleSpec(String pTitle) {
		this.title = pTitle;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new obviza.chart.CustomerLineChartPanel(panel, data, title);
	}
}
