/*
 * Edit-button handler for the category table that acts only when exactly one row is selected.
 * Without bound callbacks, it validates the row and opens a CategoryDialog that reports to
 * EditCallback. Otherwise, it opens the row through the callbacks under a busy cursor.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener2 implements ActionListener
{
    final JTable table;
    final String tableName;
    final CategoryPanel panel;
    
    EditListener2(final CategoryPanel a, final JTable table, final String tableName) {
        this.panel = a;
        this.table = table;
        this.tableName = tableName;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows.length != 1)
        {
            return;
        }
        final DataRow dataRow = (DataRow)this.panel.model.getRow(selectedRows[0]);
        if (this.panel.target == null) {
            try {
                // If validation fails, the error is shown and the cursor is reset, and no dialog
                // opens.
                TableDispatcher.validateRow(this.tableName, dataRow);
            } catch (AppException ex) {
                this.panel.session.showException(ex);
                this.panel.session.resetCursor();
                return;
            }
            final CategoryDialog categoryDialog = new CategoryDialog(this.panel.session, CategoryPanel.tableName, dataRow, new EditCallback(this));
            categoryDialog.setVisible(true);
            this.panel.repaint();
        }
        else
        {
            this.panel.showBusy();
            // A row that already has an open tab is opened again without validation; only rows
            // without a tab are validated first.
            if (!this.panel.target.hasTab(dataRow)) {
                try {
                    TableDispatcher.validateRow(this.tableName, dataRow);
                } catch (AppException ex2) {
                    this.panel.session.showException(ex2);
                    // hideBusy before returning undoes the showBusy above.
                    this.panel.hideBusy();
                    return;
                }
            }
            this.panel.target.openRecord(dataRow);
            this.panel.hideBusy();
        }
    }
}
