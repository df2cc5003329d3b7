/*
 * Tabbed-pane look that gives every tab a height of 40 pixels, whatever the placement, index or
 * font height.
 */
package obviza.reminder.ui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedHeightTabUI extends BasicTabbedPaneUI {
    final RecordEditor editor;

    FixedHeightTabUI(RecordEditor outer) {
        super();
        editor = outer;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
