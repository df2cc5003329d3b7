/*
 * Creates a PieChartPanel2 for an invoice pie-chart menu entry, using the title and grouping
 * column that InvoiceReports registers.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class InvoicePieFactory implements ReportFactory {
	final String title;
	final String key;

	InvoicePieFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	/** {@inheritDoc} */
	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new PieChartPanel2(controlPanel, window, title, key);
	}
}
