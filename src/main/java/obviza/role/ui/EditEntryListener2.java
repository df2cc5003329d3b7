/*
 * Handles the edit command of a StateListPanel table. It takes the single selected row from the
 * panel's model and then follows one of two paths. Without a bound handler it validates the row
 * against tableName through TableDispatcher and opens a StateEditDialog, whose EditEntryCallback2
 * applies the returned row. With a handler it passes the row on while the busy cursor shows.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditEntryListener2 implements java.awt.event.ActionListener {

    final StateListPanel owner;
    final JTable table;
    final String tableName;

    EditEntryListener2(StateListPanel owner, JTable table, String tableName) {
        super();
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows return at once, so only a single selection is edited.
        if (rows.length != 1) {
            return;
        }

        DataRow row = (DataRow) owner.model.getRow(rows[0]);
        if (owner.handler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                owner.context.showException(ex);
                owner.context.resetCursor();
                return;
            }
            StateEditDialog dialog = new StateEditDialog(owner.context,
                    StateListPanel.dictName, row,
                    new EditEntryCallback2(this));
            dialog.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // Validation runs only when the handler reports no tab for the row; a failed check
            // hides the busy cursor before returning.
            if (!owner.handler.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    owner.context.showException(ex);
                    owner.hideBusy();
                    return;
                }
            }
            owner.handler.handleRow(row);
            owner.hideBusy();
        }
    }
}
