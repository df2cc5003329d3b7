/*
 * Creates a TableView with the stored title, field key and second key; the document setup passes
 * the translated category name as that second key.
 */
package obviza.chart;

import obviza.core.DataRow;

final class DocumentTripleSpec implements ReportFactory {
	final String title;
	final String key;
	final String secondKey;

	DocumentTripleSpec(String pTitle, String pKey, String pSecondKey) {
		this.title = pTitle;
		this.key = pKey;
		this.secondKey = pSecondKey;
	}

	@Override
	public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		return new obviza.chart.TableView(panel, data, title, key, secondKey);
	}
}
