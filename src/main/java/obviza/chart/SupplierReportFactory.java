/*
 * Each call to create returns a new SupplierPiePanel built from the title and key fixed at
 * construction.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class SupplierReportFactory implements ReportFactory {
	final String title;
	final String key;

	SupplierReportFactory(String title, String key) {
		this.title = title;
		this.key = key;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new SupplierPiePanel(controlPanel, window, title, key);
	}
}
