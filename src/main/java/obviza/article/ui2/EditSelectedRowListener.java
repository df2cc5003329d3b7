/*
 * Opens the single selected row of a JTable for editing. The action needs saveEntry(true) to
 * succeed and exactly one row selected; the row is then read from articleListModel. Without a
 * helper, the row is validated for the table name and opened in a new ArticleDialog. With a
 * helper, the row is selected there instead.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditSelectedRowListener implements ActionListener {
    final ExpenseDialog dialog;
    final JTable table;
    final String tableName;

    EditSelectedRowListener(ExpenseDialog dialog, JTable table, String tableName) {
        this.dialog = dialog;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (!this.dialog.saveEntry(true)) {
            return;
        }
        int[] selectedRows = this.table.getSelectedRows();
        // Zero rows, or more than one, end the action silently with no message.
        if (selectedRows.length != 1) {
            return;
        }
        int rowIndex = selectedRows[0];
        DataRow row = (DataRow) this.dialog.articleListModel.getRow(rowIndex);
        if (this.dialog.helper == null) {
            // A validation AppException is shown, the cursor is reset, and no dialog opens.
            try {
                TableDispatcher.validateRow(this.tableName, row);
            } catch (AppException appException) {
                this.dialog.app.showException(appException);
                this.dialog.app.resetCursor();
                return;
            }
            // The ArticleDialog receives this dialog's expense id and attachment. Its
            // EditResultCallback later reloads the table with the edited row.
            new ArticleDialog(this.dialog.app, ExpenseDialog.ausgabeKey, row, new EditResultCallback(this), this.dialog.expense.getId(), this.dialog.attachment).setVisible(true);
            this.dialog.repaint();
            return;
        }
        // A row that already has a tab in the helper skips validation and is selected directly.
        boolean selected = this.dialog.helper.hasTab(row);
        if (!selected) {
            try {
                TableDispatcher.validateRow(this.tableName, row);
            } catch (AppException appException) {
                this.dialog.app.showException(appException);
                this.dialog.app.resetCursor();
                return;
            }
        }
        this.dialog.helper.select(row);
    }
}
