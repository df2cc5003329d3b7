/*
 * Forwards a click on the open button to ReportPanel2.openSelectedReport, passing the action event
 * through unchanged.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenReportActionListener implements ActionListener {
  final ReportPanel2 panel;

  OpenReportActionListener(ReportPanel2 panel) {
	this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
	panel.openSelectedReport(event);
  }
}
