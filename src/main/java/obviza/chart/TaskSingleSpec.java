/*
 * Creates a PeriodChartPanel for the given report panel and data row, using only the stored title.
 */
package obviza.chart;

import obviza.core.DataRow;

final class TaskSingleSpec implements ReportFactory {
	  final String title;

	  TaskSingleSpec(String pTitle) {
		title = pTitle;
		 }

	  @Override
	  public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
		  return new obviza.chart.PeriodChartPanel(panel, data, title );
	  }
	}
