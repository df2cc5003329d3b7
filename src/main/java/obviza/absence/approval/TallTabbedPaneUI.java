/*
 * Tab pane UI that gives every tab a fixed height of 40 pixels, whatever the placement, index or
 * font height.
 */
package obviza.absence.approval;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TallTabbedPaneUI extends BasicTabbedPaneUI {
    final TabbedPanel owner;

    TallTabbedPaneUI(TabbedPanel tabbedPanel) {
        this.owner = tabbedPanel;
    }

    @Override // javax.swing.plaf.basic.BasicTabbedPaneUI
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
