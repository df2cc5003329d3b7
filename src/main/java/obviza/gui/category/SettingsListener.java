/*
 * Info-button handler, wired in initModel. It opens a LimitDialog with a SettingsCallback, and
 * that callback reloads the panel with -1 as the row limit and refocuses the table. The panel is
 * repainted once setVisible returns.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {

    final JTable table;
    final CategoryPanel panel;
    
    SettingsListener(CategoryPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    
        @Override
        public void actionPerformed(ActionEvent evt) {
            // The current rowLimit is the dialog's starting value; rowLimit itself is not changed
            // here.
            LimitDialog settingsDialog = new LimitDialog(panel.app, new SettingsCallback(this), CategoryPanel.rowLimit);
            settingsDialog.setVisible(true);
            panel.repaint();
        }
}
