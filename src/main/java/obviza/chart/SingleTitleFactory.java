/*
 * Each call to create returns a new SupplierTrendPanel that receives only the stored title, with
 * no grouping key.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class SingleTitleFactory implements ReportFactory {
	final String title;

	SingleTitleFactory(String title) {
            this.title = title;
	}

	@Override
	public TabPanel create(ReportPanel2 controlPanel, DataRow window) {
		return new SupplierTrendPanel(controlPanel, window, title);
	}
}
