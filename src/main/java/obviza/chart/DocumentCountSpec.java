/*
 * Creates a BarChartView from the report panel and data row, passing the stored title and the data
 * field key.
 */
package obviza.chart;

import obviza.core.DataRow;

final class DocumentCountSpec implements ReportFactory {
	final String title;
	final String key;
	
	DocumentCountSpec(String pTitle, String pKey) {
		this.title = pTitle;
		this.key = pKey;
	}
	

	@Override
	public  obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		 return new obviza.chart.BarChartView(panel, data, title, key);
	}
}
