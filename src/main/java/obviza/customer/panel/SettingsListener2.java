/*
 * Opens a LimitDialog seeded with the current row limit when the info button is pressed; its
 * SettingsCallback reloads the table through loadRows(null, -1) and puts focus back on the table.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener2 implements java.awt.event.ActionListener {
    
    // dependencies
    final TaskPanel panel;
    final JTable table;
    
    SettingsListener2(TaskPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dialog = new LimitDialog(panel.app, new SettingsCallback(this), TaskPanel.rowLimit);
        dialog.setVisible(true);
        panel.repaint();
    }
}
