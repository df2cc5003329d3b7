/*
 * Forwards a click on the refresh button to ReportPanel2.onRefresh, which tells every open report
 * tab to refresh.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
  final ReportPanel2 panel;

  RefreshActionListener(ReportPanel2 panel) {
	this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
	panel.onRefresh(event);
  }
}
