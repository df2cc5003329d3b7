/*
 * Report factory that, for each filter and tab, creates an ArticleChartPanel carrying the report
 * name given at construction.
 */
package obviza.chart;

import obviza.core.DataRow;
import obviza.ui2.TabPanel;

final class NamedPanelFactory implements ReportFactory {

   final String reportName;

   NamedPanelFactory(String reportName) {
      this.reportName = reportName;
   }

   @Override
   public TabPanel create(ReportPanel2 filter, DataRow tab) {
      return new ArticleChartPanel(filter, tab, reportName);
   }
}
