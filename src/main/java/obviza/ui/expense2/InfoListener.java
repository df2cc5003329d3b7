package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoListener implements ActionListener {

    final JTable table;
    final ExpensePanel panel;

    InfoListener(ExpensePanel expense, JTable table) {
        panel = expense;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The dialog starts from the default row limit, and its result goes to InfoCallback.
        new LimitDialog(panel.context, new InfoCallback(this), ExpensePanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
