package obviza.customer.panel;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab pane UI with a fixed tab height
 */
class TabPaneUi extends BasicTabbedPaneUI {

    final CustomerPanel panel;

    TabPaneUi(CustomerPanel parent) {
        this.panel = parent;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        // Every tab is 40 pixels high, whatever the font height or placement.
        return 40;
    }
}
