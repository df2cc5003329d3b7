/*
 * Opens LimitDialog with the shared rowLimit. initRuntime attaches this listener to the panel's
 * info button, which loadRows shows only once the row limit has been reached.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * ShelfPanel toolbar listener.
 */
class SettingsActionListener implements ActionListener {

    JTable table;
    ShelfPanel panel;

    SettingsActionListener(ShelfPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dlg = new LimitDialog(panel.context, new SettingsResultHandler(this), ShelfPanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }
}
