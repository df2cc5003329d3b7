package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row limit dialog for the step table.
 */
class SettingsListener2 implements ActionListener {

    final JTable table;
    final StepDialog dialog;

    SettingsListener2(StepDialog dialog, JTable table) {
        this.dialog = dialog;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The limit dialog opens with the current row limit, and its callback reloads the table.
        new LimitDialog(dialog.app, new SettingsCallback2(this), StepDialog.rowLimit).setVisible(true);
        // Repaints the step dialog after the limit dialog call returns.
        dialog.repaint();
    }
}
