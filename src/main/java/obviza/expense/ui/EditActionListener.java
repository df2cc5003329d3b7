/*
 * Opens the single selected expense for editing, either in an ExpenseEditDialog whose EditCallback
 * reloads the list, or in the bound editor. The row is validated through TableDispatcher first. A
 * validation failure is shown and ends the action.
 */
package obviza.expense.ui;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements java.awt.event.ActionListener {

        final javax.swing.JTable table;
        final String tableName;
        final ExpenseListPanel panel;

        EditActionListener(ExpenseListPanel panel, javax.swing.JTable table, String tableName) {
            this.panel = panel;
            this.table = table;
            this.tableName = tableName;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            int selectedRows[] = table.getSelectedRows();
            // Does nothing unless exactly one row is selected, so zero or several selected rows
            // are ignored.
            if (selectedRows.length != 1)
                return;
            DataRow record = (DataRow) panel.tableModel.getRow(selectedRows[0]);
            if (panel.editor == null) {
                try {
                     TableDispatcher.validateRow(tableName, record);
                } catch (AppException e) {
                    panel.app.showException(e);
                    panel.app.resetCursor();
                    return;
                }
                ExpenseEditDialog dlg = new ExpenseEditDialog(panel.app, ExpenseListPanel.tableName, record, new EditCallback(this), panel.settlement.getId());
                dlg.setVisible(true);
                panel.repaint();
            } else {
                panel.showBusy();
                // Validation runs only when the editor has no tab for this record yet, so a record
                // that is already open is shown again without validating it.
                if (!panel.editor.hasTab(record)) {
                    try {
                        TableDispatcher.validateRow(tableName, record);
                    } catch (AppException e) {
                        panel.app.showException(e);
                        // The busy indicator set above must be cleared before this early return.
                        panel.hideBusy();
                        return;
                    }
                }
                panel.editor.edit(record);
                panel.hideBusy();
            }
        }
    }
