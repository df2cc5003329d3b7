package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see SettingsPanel#addItem(IndexedTreeNode, TreeItemContent)
 */
class MenuItemListener implements ActionListener {

    final int index;

    final SettingsPanel $$_me;

    MenuItemListener(final SettingsPanel me, final int index) {
        this.$$_me = me;
        this.index = index;
    }

    public void actionPerformed(ActionEvent e) {

        // The index is the 1-based value that SettingsPanel.addItem assigned.
        $$_me.selectionHandler.select(index);
    }
}
