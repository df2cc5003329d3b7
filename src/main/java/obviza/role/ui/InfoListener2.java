/*
 * Handles the info button, which loadPage shows only when the model reports its row limit reached.
 * The reload after the dialog is done by InfoCallback2.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens LimitDialog with the current rowLimit; its callback reloads the page.
 */
class InfoListener2 implements ActionListener {

    final JTable table;
    final RolePanel2 panel;

    InfoListener2(RolePanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The dialog is handed the current static rowLimit as its starting value.
        new LimitDialog(panel.context, new InfoCallback2(this), RolePanel2.rowLimit).setVisible(true);
        this.panel.repaint();
    }
}
