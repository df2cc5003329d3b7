/*
 * Creates a PeriodChartPanel2 for the given report panel and data row, using only the stored
 * title.
 */
package obviza.chart;

import obviza.core.DataRow;

final class DocumentSingleSpec implements ReportFactory {
	final String title;

	DocumentSingleSpec(String pTitle) {
		this.title = pTitle;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new obviza.chart.PeriodChartPanel2(panel, data, title);
	}
}
