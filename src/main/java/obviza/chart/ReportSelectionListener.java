/*
 * Enables the open-report button only while the report table has at least one selected row, and
 * runs on every selection change.
 */
package obviza.chart;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ReportSelectionListener implements ListSelectionListener {
  final ReportPanel2 panel;

  ReportSelectionListener(ReportPanel2 panel) {
	this.panel = panel;
  }

  @Override
  public void valueChanged(ListSelectionEvent event) {
	panel.openButton.setEnabled(panel.reportTable.getSelectedRowCount() > 0);
  }
}
