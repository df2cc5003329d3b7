/*
 * Opens the single selected subcategory row for editing. With no change listener, the row is
 * validated and edited in a SubcategoryDialog, and the panel is reloaded with the result. With a
 * change listener installed, the row is handed to that listener while the panel shows a busy
 * state. Validation there runs only for rows the listener reports it cannot handle.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class EditSubcategoryAction implements ActionListener {

    final JTable table;
    final String subcategoryName;
    final SubcategoryPanel owner;

    EditSubcategoryAction(final SubcategoryPanel panel, final JTable table, final String subcategoryName) {
        this.owner = panel;
        this.table = table;
        this.subcategoryName = subcategoryName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows;
        // Any selection other than exactly one row is ignored without a message.
        if ((selectedRows = table.getSelectedRows()).length != 1) {
            return;
        }

        final DataRow row = (DataRow) owner.tableModel.getRow(selectedRows[0]);
        if (owner.changeListener == null) {

            try {
                // A failed validation shows the error, resets the cursor and stops before the
                // dialog opens.
                TableDispatcher.validateRow(subcategoryName, row);
            } catch (AppException e) {
                owner.context.showException(e);
                owner.context.resetCursor();
                return;
            }

            (new SubcategoryDialog(owner.context, SubcategoryPanel.dictionaryName, row,
                    new ResultListener(){

                        @Override
                        public void onResult(Object result) {
                            // The dialog's result row is passed to reload, and focus then returns
                            // to the table.
                            owner.reload((DataRow)result);
                            table.requestFocus();
                        }
                    })).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // Rows the listener can handle skip validation. For other rows a validation error ends
            // the action and clears the busy state.
            if (!owner.changeListener.canHandle(row)) {
                try {
                    TableDispatcher.validateRow(subcategoryName, row);
                } catch (AppException e) {
                    owner.context.showException(e);
                    owner.hideBusy();
                    return;
                }
            }

            owner.changeListener.accept(row);
            owner.hideBusy();
        }

    }
}
