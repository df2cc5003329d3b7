/*
 * Works on exactly one selected row of the owner's list model. The row is validated for the given
 * table name first, then either opened in a NameEditDialog that also gets the index of the owner's
 * record, or passed to the owner's selectorDialog when that is set.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Edit button of the subcategory table in ExpenseDialog: opens the selected subcategory in a
 * NameEditDialog, or hands it to the selector when one is set.
 */
class EditRowListener implements ActionListener {

    final ExpenseDialog owner;
    final JTable table;
    final String tableName;

    EditRowListener(ExpenseDialog owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows do nothing at all.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) owner.listModel.getRow(rows[0]);
        AppState app = owner.app;
        try {
            // If validation throws, the exception is shown, the cursor is reset and neither dialog
            // nor tab opens.
            TableDispatcher.validateRow(tableName, row);
        } catch (AppException ex) {
            app.showException(ex);
            app.resetCursor();
            return;
        }
        if (owner.selectorDialog == null) {
            new NameEditDialog(app, tableName, row, new ResultListener() {
                @Override
                public void onResult(Object value) {
                    // The saved row and ExpenseDialog.rowLimit go to reloadTable, then focus
                    // returns to the table.
                    owner.reloadTable((DataRow) value, ExpenseDialog.rowLimit);
                    table.requestFocus();
                }
            }, owner.record.getIndex()).setVisible(true);
            owner.repaint();
        } else {
            // showBusy and hideBusy bracket openTab, so the wait cursor is cleared once openTab
            // returns normally.
            owner.showBusy();
            owner.selectorDialog.openTab(row);
            owner.hideBusy();
        }
    }
}
