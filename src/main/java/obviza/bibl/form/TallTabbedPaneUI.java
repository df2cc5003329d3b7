/*
 * A BasicTabbedPaneUI that makes every tab 40 pixels high, whatever the placement, index or font
 * height.
 */
package obviza.bibl.form;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TallTabbedPaneUI extends BasicTabbedPaneUI {
    final TabbedPanel owner;

    TallTabbedPaneUI(final TabbedPanel owner) {
        this.owner = owner;
    }

    @Override
    protected int calculateTabHeight(final int tabPlacement, final int tabIndex, final int fontHeight) {
        return 40;
    }
}
