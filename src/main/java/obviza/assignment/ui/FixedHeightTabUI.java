/*
 * Basic tabbed-pane look that gives every tab a height of 40 pixels, whatever the font height.
 */
package obviza.assignment.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedHeightTabUI extends BasicTabbedPaneUI {

  final TestTabPanel panel;

  FixedHeightTabUI(TestTabPanel panel) {
    this.panel = panel;
  }

  @Override
  protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
    return 40;
  }
}
