/*
 * Opens the row-limit dialog from the info button, starting from the panel's current rowLimit. Its
 * SettingsClosedCallback reloads the table, and the panel is repainted after the dialog is shown.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsOpenListener implements ActionListener {

    final JTable table;
    final LanguageTablePanel panel;

    SettingsOpenListener(LanguageTablePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dlg = new LimitDialog(panel.app, new SettingsClosedCallback(this), LanguageTablePanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }
}
