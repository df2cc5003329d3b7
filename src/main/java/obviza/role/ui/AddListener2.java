/*
 * Opens a new Format for adding. While the panel has no callbacks it goes into a RoleEditDialog
 * that reports back through AddCallback2; otherwise it opens in a new tab, with the wait cursor
 * shown while the tab opens.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener2 implements ActionListener {
    final JTable table;
    final EntryListPanel panel;
    AddListener2(EntryListPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.callbacks == null) {
            RoleEditDialog dialog = new RoleEditDialog(panel.application, EntryListPanel.dictFormat,
                     panel.newItem(), new AddCallback2(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(panel.newItem());
            panel.hideBusy();
        }
    }
}
