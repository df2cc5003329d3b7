/*
 * Creates a BarChartPanel3 for an invoice bar-chart menu entry, using the title and grouping
 * column that InvoiceReports registers.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class InvoiceBarFactory implements ReportFactory {
	final String title;
	final String key;

	InvoiceBarFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	/** {@inheritDoc} */
	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new BarChartPanel3(controlPanel, window, title, key);
	}
}
