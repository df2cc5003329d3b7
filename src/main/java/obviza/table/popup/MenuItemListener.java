/*
 * Passes a fixed item index to the settings panel's selection handler when its menu item fires.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see SettingsPanel#addItem(IndexedTreeNode, TreeItemContent)
 */
class MenuItemListener implements ActionListener {

    final int index;

    final SettingsPanel panel;

    MenuItemListener(final SettingsPanel panel, final int index) {
        this.panel = panel;
        this.index = index;
    }

    public void actionPerformed(ActionEvent e) {

        // The handler is read from the panel at fire time, so a handler replaced on the panel
        // later is the one called.
        panel.selectionHandler.select(index);
    }
}
