/*
 * Swing tab painter that makes every tab 40 pixels tall, ignoring placement, index and font
 * height.
 */
package obviza.absence;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class CustomTabUI extends BasicTabbedPaneUI {
    final LeaveTabsPanel panel;

    CustomTabUI(LeaveTabsPanel panel) {
        this.panel = panel;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
