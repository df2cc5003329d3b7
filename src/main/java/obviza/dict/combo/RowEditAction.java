/*
 * Handles an edit request for the selected table row. When the owner panel has no callbacks, the
 * row is validated for categoryName and opened in a SubcategoryDialog, whose EditRowCallback
 * passes the saved row back to the panel. When callbacks exist, the panel shows a busy state and
 * validates only rows without an open tab. It then hands the row to callbacks.select.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class RowEditAction implements ActionListener {
    final JTable table;
    final String categoryName;
    final SubcategoryPanel owner;

    RowEditAction(SubcategoryPanel owner, JTable table, String categoryName) {
        this.owner = owner;
        this.table = table;
        this.categoryName = categoryName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows are ignored, so exactly one row must be selected.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow selectedRow = (DataRow) owner.tableModel.getRow(selectedRows[0]);
        if (owner.callbacks == null) {
            try {
                TableDispatcher.validateRow(categoryName, selectedRow);
            } catch (AppException e) {
                owner.context.showException(e);
                owner.context.resetCursor();
                return;
            }
            SubcategoryDialog dialog = new SubcategoryDialog(owner.context, SubcategoryPanel.tableName, selectedRow, new EditRowCallback(this));
            dialog.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // A row that already has a tab skips validation. On failure, hideBusy runs before
            // returning so the panel does not stay busy.
            if (!owner.callbacks.hasTab(selectedRow)) {
                try {
                    TableDispatcher.validateRow(categoryName, selectedRow);
                } catch (AppException e) {
                    owner.context.showException(e);
                    owner.hideBusy();
                    return;
                }
            }
            owner.callbacks.select(selectedRow);
            owner.hideBusy();
        }
    }
}
