/*
 * Opens a LimitDialog for a DictStatusPanel when its settings control fires. The
 * StatusSettingsCallback handed to the dialog holds this action, and the panel and table fields
 * are how the dialog's result gets back to the panel and its table.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class StatusSettingsAction implements ActionListener {

    final DictStatusPanel panel;
    final JTable table;

    StatusSettingsAction(DictStatusPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    /**
     * Opens the limit dialog with DictStatusPanel.rowLimit as its starting value.
     * StatusSettingsCallback receives the result.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        LimitDialog dlg = new LimitDialog(panel.session, new StatusSettingsCallback(this), DictStatusPanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }
}
