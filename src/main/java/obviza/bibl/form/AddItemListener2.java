/*
 * Handles ItemPanel2's add button by offering a fresh row from newItem. With no host bound, it
 * opens a DesignationDialog that reports to AddResultCallback; otherwise it passes the row
 * straight to host.select.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui.DesignationDialog;

class AddItemListener2 implements ActionListener {
    final JTable table;
    final ItemPanel2 panel;

    AddItemListener2(ItemPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (this.panel.host == null) {
            DesignationDialog dlg = new DesignationDialog(this.panel.application, ItemPanel2.itemType, this.panel.newItem(), new AddResultCallback(this));
            dlg.setVisible(true);
            this.panel.repaint();
            return;
        }
        // showBusy and hideBusy bracket host.select so the wait cursor is cleared once select
        // returns.
        this.panel.showBusy();
        this.panel.host.select(this.panel.newItem());
        this.panel.hideBusy();
    }
}
