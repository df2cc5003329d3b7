/*
 * Handles the edit button. The single selected row is either validated and opened in a
 * CategoryDialog, or passed to the bound handler. On the handler path, validation runs only when
 * the handler reports that it cannot edit the row.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements ActionListener {

    final JTable table;
    final String tableName;
    final CategoryPanel panel;

    EditListener(CategoryPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows make the click do nothing.
        if (selectedRows.length != 1) return;

        DataRow selectedRow = (DataRow) panel.model.getRow(selectedRows[0]);
        if (panel.handler == null) {
            try {
                // A validation failure is shown and no dialog opens; the cursor is reset before
                // returning.
                TableDispatcher.validateRow(tableName, selectedRow);
            } catch (AppException ee) {
                panel.app.showException(ee);
                panel.app.resetCursor();
                return;
            }
            CategoryDialog editDialog = new CategoryDialog(panel.app, CategoryPanel.tableName, selectedRow, new EditCallback(this));
            editDialog.setVisible(true);
            panel.repaint();

        } else {
            panel.showBusy();
            // When the handler can edit the row, validation is skipped and the row opens directly.
            if (!panel.handler.canEdit(selectedRow)) {
                try {
                    TableDispatcher.validateRow(tableName, selectedRow);
                } catch (AppException ee) {
                    panel.app.showException(ee);
                    // hideBusy undoes the showBusy above before the early return, so the wait
                    // cursor does not stay on.
                    panel.hideBusy();
                    return;
                }
            }
            panel.handler.open(selectedRow);
            panel.hideBusy();
        }
    }
}
