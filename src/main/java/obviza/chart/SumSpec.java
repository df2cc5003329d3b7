/*
 * Creates a SumChartPanel for the given report panel and data row, using the stored title.
 */
package obviza.chart;

import obviza.core.DataRow;

final class SumSpec implements ReportFactory {
	final String title;

	SumSpec(String pTitle) {
		title = pTitle;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new SumChartPanel(panel, data, title);
	}
}
