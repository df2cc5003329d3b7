package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog preset with ExpenseDialog.rowLimit, whose callback refreshes the table; the
 * dialog repaints once setVisible returns.
 */
class SelectRowListener implements ActionListener {
    final ExpenseDialog dialog;
    final JTable table;

    SelectRowListener(ExpenseDialog dialog, JTable table) {
        this.dialog = dialog;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        LimitDialog limitDialog = new LimitDialog(this.dialog.app, new SelectResultCallback(this), ExpenseDialog.rowLimit);
        limitDialog.setVisible(true);
        this.dialog.repaint();
    }
}
