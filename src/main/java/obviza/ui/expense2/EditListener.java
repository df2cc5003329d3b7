/*
 * Edit-button handler that opens the one selected expense row, validating it through
 * TableDispatcher first, then showing it in ExpenseEntryDialog with EditCallback or handing it to
 * the bound editor.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements ActionListener {

    final JTable table;
    final String tableName;
    final ExpensePanel panel;

    EditListener(ExpensePanel expense, JTable table, String tableName) {
        panel = expense;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        final int[] selection = table.getSelectedRows();
        // Zero or several selected rows end the action silently; exactly one row is required.
        if (selection.length != 1) {
            return;
        }

        final int tableIndex = selection[0];
        final DataRow objectToOpen = (DataRow) panel.model.getRow(tableIndex);

        if (panel.editor == null) {
            try {
                TableDispatcher.validateRow(tableName, objectToOpen);
            } catch (AppException e) {
                panel.context.showException(e);
                // After a failed validation the cursor is reset before returning, so the dialog is
                // never opened for that row.
                panel.context.resetCursor();
                return;
            }
            new ExpenseEntryDialog(panel.context, ExpensePanel.tableName, objectToOpen, new EditCallback(this), panel.settings.getId()).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // Validation is skipped when the editor already holds a tab for this row, so an
            // already open row is handed over as is.
            if (!panel.editor.hasTab(objectToOpen)) {
                try {
                    TableDispatcher.validateRow(tableName, objectToOpen);
                } catch (AppException e) {
                    panel.context.showException(e);
                    panel.hideBusy();
                    return;
                }
            }
            panel.editor.handle(objectToOpen);
            panel.hideBusy();
        }
    }
}
