/*
 * Tabbed pane UI whose calculateTabHeight ignores its three arguments and gives every tab a height
 * of 40.
 */
package obviza.expense.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabHeightUi extends BasicTabbedPaneUI {

    final TripTabbedPanel owner;

    TabHeightUi(TripTabbedPanel owner) {
        this.owner = owner;
    }

    @Override
    protected int calculateTabHeight(int fp, int tp, int gp) {
        return 40;
    }
}
