/*
 * Tab pane look that gives every tab a fixed height of 40 pixels, ignoring font size, placement
 * and index.
 */
package obviza;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabbedPaneUi extends BasicTabbedPaneUI {

    final ObviZa port;

    TabbedPaneUi(ObviZa port) {
        this.port = port;
    }

    @Override
    protected int calculateTabHeight (int tabPlacement, int tabIndex, int fontHeight) {
        return 40;
    }
}
