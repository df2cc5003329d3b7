/*
 * Creates a CustomerBarChartPanel from the report panel and data row, passing the stored title and
 * the data field key.
 */
package obviza.chart;

import obviza.core.DataRow;

final class CustomerCountSpec implements ReportFactory {
	final String title;
	final String key;

	CustomerCountSpec(String pTitle, String pKey) {
		this.title = pTitle;
		this.key = pKey;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new obviza.chart.CustomerBarChartPanel(panel, data, title, key);
	}
}
