/*
 * Tabbed-pane UI for ItemTabPanel that gives every tab a fixed height of 40 pixels, whatever the
 * font height.
 */
package obviza.answer.ui2;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class ItemTabUI extends BasicTabbedPaneUI {

    final ItemTabPanel panel;

    ItemTabUI(ItemTabPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
