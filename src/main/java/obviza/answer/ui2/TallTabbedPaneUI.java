/*
 * Tabbed-pane look that makes every tab 40 pixels high, ignoring placement, tab index and font
 * height.
 */
package obviza.answer.ui2;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TallTabbedPaneUI extends BasicTabbedPaneUI {

    TallTabbedPaneUI(ObjectTabsPanel parent) {
        this.outer = parent;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }

    final ObjectTabsPanel outer;
}
