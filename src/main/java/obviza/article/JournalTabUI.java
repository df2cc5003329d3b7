/*
 * Tab painter for JournalPanel that returns a fixed height of 40 pixels for every tab, ignoring
 * the font height.
 */
package obviza.article;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class JournalTabUI extends BasicTabbedPaneUI {
    final JournalPanel owner;

    JournalTabUI(JournalPanel panel) {
        super();
        this.owner = panel;
    }

    @Override
    protected int calculateTabHeight(int placement, int tabIndex, int fontHeight) {
        return 40;
    }
}
