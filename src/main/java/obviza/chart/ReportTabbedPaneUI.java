/*
 * Gives every tab in the report panel a fixed height of 40 pixels, whatever the font height or tab
 * count.
 */
package obviza.chart;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class ReportTabbedPaneUI extends BasicTabbedPaneUI {
  final ReportPanel2 panel;

  ReportTabbedPaneUI(ReportPanel2 panel) {
	super();
	this.panel = panel;
  }

  @Override
  protected int calculateTabHeight(int tabPlacement, int tabCount, int fontHeight) {
	return 40;
  }
}
