/*
 * Tab pane look that gives every tab a height of 40 pixels. The placement, index and font height
 * passed in are ignored.
 */
package obviza.booking.ui2;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabbedPaneUi extends BasicTabbedPaneUI { 
    final TimeAccountTabsPanel owner;

    TabbedPaneUi(TimeAccountTabsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight){
            return 40;
    }
}
