/*
 * When the selected tab of the report panel changes and the selected component is a TabPanel,
 * sends it event 0.
 */
package obviza.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.ui2.TabPanel;

final class TabChangeListener implements ChangeListener {
  final ReportPanel2 panel;

  TabChangeListener(ReportPanel2 panel) {
	this.panel = panel;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
	if (panel.tabbedPane.getSelectedComponent() instanceof TabPanel) {
	  ((TabPanel) panel.tabbedPane.getSelectedComponent()).handleEvent(0);
	}
  }
}
