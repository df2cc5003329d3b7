/*
 * Tabbed-pane UI that makes every tab 40 pixels high, whatever the placement, index or font
 * height.
 */
package obviza.customer.tasks;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TallTabbedPaneUI extends BasicTabbedPaneUI {

    final DetailPanel owner;

    TallTabbedPaneUI(DetailPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
