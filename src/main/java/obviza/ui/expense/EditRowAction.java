/*
 * Edits the single selected row of the picker's table and does nothing when zero or several rows
 * are selected. Without an editor, the row is checked with TableDispatcher.validateRow for the
 * table id in key and then shown in an ExpenseDialog, whose EditRowCallback writes the result
 * back. With an editor, the change is wrapped in beforeChange and afterChange, and validation runs
 * only for a row that the editor has no tab for yet. A failed validation shows the exception,
 * resets the cursor and stops.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowAction implements ActionListener {

    final ItemTypePicker owner;
    final JTable table;
    final String key;

    EditRowAction(ItemTypePicker owner, JTable table, String tableId) {
        this.owner = owner;
        this.table = table;
        this.key = tableId;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length != 1) {
            return;
        }
        DataRow row = (DataRow) owner.model.getRow(selectedRows[0]);
        if (owner.editor == null) {
            try {
                            TableDispatcher.validateRow(key, row);
                        } catch (AppException e) {
                            owner.app.showException(e);
                            owner.app.resetCursor();
                            return;
                        }

            new ExpenseDialog(owner.app, ItemTypePicker.title, row, new EditRowCallback(this)).setVisible(true);
            owner.repaint();
        } else {
            owner.beforeChange();
            if (!owner.editor.hasTab(row)) {
                try {
                            TableDispatcher.validateRow(key, row);
                        } catch (AppException e) {
                            owner.app.showException(e);
                            owner.app.resetCursor();
                            return;
                        }
            }
            owner.editor.openTab(row);
            owner.afterChange();
        }
    }
}
