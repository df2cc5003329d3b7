/*
 * Creates an IncomeExpensePanel for the given report panel and data row, labelled with the title
 * set at construction.
 */
package obviza.chart;

import obviza.core.DataRow;

final class BalanceSpec implements ReportFactory {
  final String title;

  BalanceSpec(String pTitle) {
    title = pTitle;
  }

  @Override
  public obviza.ui2.TabPanel create(ReportPanel2 panel, DataRow data) {
    return new IncomeExpensePanel(panel, data, title);
  }

}
