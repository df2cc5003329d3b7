/*
 * Tab painter for ItemEditPanel that gives every tab a fixed height of 40 pixels, whatever the
 * placement or font height.
 */
package obviza.article;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class ItemTabUI extends BasicTabbedPaneUI {
    final ItemEditPanel owner;

    ItemTabUI(ItemEditPanel panel) {
        super();
        this.owner = panel;
    }

    @Override
    protected int calculateTabHeight(int placement, int tabIndex, int fontHeight) {
        return 40;
    }
}
