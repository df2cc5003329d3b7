package obviza.dict.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row-limit dialog of the PopupMenu; "load all" reloads without a limit.
 */
class TaskTypeInfoAction implements ActionListener {

    final JTable table;
    final PopupMenu panel;

    TaskTypeInfoAction(PopupMenu panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.context, new TaskTypeInfoCallback(this), PopupMenu.rowLimit).setVisible(true);
        panel.repaint();
    }
}
