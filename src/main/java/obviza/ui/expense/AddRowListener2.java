/*
 * Opens a LimitDialog started with ExpenseDialog.rowLimit; whatever value the dialog reports, the
 * callback reloads the owner's table with no row and limit -1 and moves focus back to the table.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

/**
 * Info button of the subcategory table in ExpenseDialog: opens the row-limit dialog and reloads.
 */
class AddRowListener2 implements ActionListener {

    final ExpenseDialog owner;
    final JTable table;

    AddRowListener2(ExpenseDialog owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(owner.app, new ResultListener() {
            @Override
            public void onResult(Object value) {
                owner.reloadTable(null, -1);
                table.requestFocus();
            }
        }, ExpenseDialog.rowLimit).setVisible(true);
        // The owner is repainted after setVisible returns.
        owner.repaint();
    }
}
