/*
 * Acts on the edit command of a PublisherPanel table, and only when exactly one row is selected.
 * The row is read from the panel's tableModel. Without a bound handler it checks the row and opens
 * the dialog, whose callback applies the returned row. With a handler it places the call between
 * showBusy and hideBusy.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edits the selected row, either in {@link PublisherEditDialog} or through
 * the bound handler, after validating it against the table.
 */
class EditPublisherListener implements ActionListener {

    final JTable table;
    final String tableName;

    EditPublisherListener(PublisherPanel owner, JTable table, String tableName) {
        super();
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    final PublisherPanel owner;

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) owner.tableModel.getRow(rows[0]);
        if (owner.handler == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                owner.context.showException(ex);
                owner.context.resetCursor();
                return;
            }
            // Validation above uses this listener's tableName field, while the dialog receives the
            // static PublisherPanel.tableName.
            PublisherEditDialog dialog = new PublisherEditDialog(owner.context, PublisherPanel.tableName, row, new EditPublisherCallback(this));
            dialog.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // A row the handler already has a tab for skips validation. On a failed check hideBusy
            // runs before returning, so the wait cursor does not stay on.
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
