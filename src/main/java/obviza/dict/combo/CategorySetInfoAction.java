package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row-limit dialog of the ComboPanel; "load all" reloads without a limit.
 */
class CategorySetInfoAction implements ActionListener {

    final JTable table;
    final ComboPanel panel;

    CategorySetInfoAction(ComboPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.context, new CategorySetInfoCallback(this), ComboPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
