/*
 * Tabbed-pane look that gives every tab a height of 40 pixels regardless of placement, index or
 * font height.
 */
package obviza.editor;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedHeightTabUI extends BasicTabbedPaneUI {
    final DocumentTabsPanel2 panel;

    FixedHeightTabUI(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return 40; // Feste Höhe für alle Tabs
    }
}
