/*
 * Opens the single selected category row for editing. Without bound callbacks, it validates the
 * row and shows a CategoryDialog with EditCallback2 receiving the result. With callbacks, it
 * validates only rows that have no tab yet, then hands the row to accept between showBusy and
 * hideBusy.
 */
package obviza.category.ui;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements java.awt.event.ActionListener {

    final JTable table;
    final String tableName;
    final CategoryPanel2 panel;

    EditActionListener(CategoryPanel2 panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // exactly one row must be selected
        if (selectedRows.length != 1) {
            return;
        }
        DataRow currentRecord
                = (DataRow) panel.tableModel.getRow(selectedRows[0]);
        if (panel.callbacks == null) {
            try {
                TableDispatcher.validateRow(tableName, currentRecord);
            } catch (AppException ex) {
                panel.session.showException(ex);
                panel.session.resetCursor();
                return;
            }
            new CategoryDialog(panel.session, CategoryPanel2.tableName,
                    currentRecord, new EditCallback2(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // Rows the callbacks already have a tab for skip validation and go straight to accept.
            if (!panel.callbacks.hasTab(currentRecord)) {
                try {
                    TableDispatcher.validateRow(tableName, currentRecord);
                } catch (AppException ex) {
                    panel.session.showException(ex);
                    // Calls hideBusy before returning so the wait cursor set above is cleared.
                    panel.hideBusy();
                    return;
                }
            }
            panel.callbacks.accept(currentRecord);
            panel.hideBusy();
        }
    }
} // class EditActionListener
