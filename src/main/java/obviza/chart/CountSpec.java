/*
 * Creates a CountChartPanel for the given report panel and data row, using the title set at
 * construction.
 */
package obviza.chart;

import obviza.core.DataRow;

final class CountSpec implements ReportFactory {
	final String title;

	CountSpec(String pTitle) {
		this.title = pTitle; 
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new CountChartPanel(panel, data, title);
	}
}
