/*
 * Creates a SalesReportPanel for an invoice table menu entry; InvoiceReports passes the group's
 * translated label as headerText alongside the grouping column key.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class InvoiceTableFactory implements ReportFactory {
	final String title;
	final String key;
	final String headerText;

	InvoiceTableFactory(String title, String key, String headerText) {
		this.title = title;
		this.key = key;
		this.headerText = headerText;
	}

	/** {@inheritDoc} */
	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new SalesReportPanel(controlPanel, window, title, key, headerText);
	}
}
