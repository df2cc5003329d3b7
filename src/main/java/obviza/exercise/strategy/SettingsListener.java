/*
 * Opens the row-limit dialog, starting from the panel's current static rowLimit. When that dialog
 * returns, its SettingsCallback reloads the table. In initTable this listener is attached to the
 * info button, which loadData shows only when the model reports that the row limit was reached.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {
    final JTable table;
    final StrategyPanel panel;

    SettingsListener(StrategyPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        LimitDialog limDialog = new LimitDialog(panel.context, new SettingsCallback(this), StrategyPanel.rowLimit);
        limDialog.setVisible(true);
        panel.repaint();
    }
}
