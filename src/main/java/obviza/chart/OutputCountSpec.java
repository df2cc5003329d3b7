/*
 * Creates an ExpenseBarPanel from the report panel and data row, passing the stored title and the
 * data field key.
 */
package obviza.chart;

import obviza.core.DataRow;

final class OutputCountSpec implements ReportFactory {
	final String title;
	  final String key;
	
	  OutputCountSpec(String pTitle, String pKey) {
		 this.title = pTitle;
	    this.key = pKey;
	  }

	  @Override
	  public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		  return new ExpenseBarPanel(panel, data, title, key);
	  }
}
