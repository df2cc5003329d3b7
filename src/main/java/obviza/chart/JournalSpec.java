/*
 * Creates an AccountStatementPanel for the given report panel and data row, using the stored
 * title.
 */
package obviza.chart;

import obviza.core.DataRow;

final class JournalSpec implements ReportFactory {
	final String title;

	JournalSpec(String pTitle) {
		this.title = pTitle;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new AccountStatementPanel(panel, data, title);
	}
}
