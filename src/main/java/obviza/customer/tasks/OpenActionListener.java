/*
 * Opens the one selected comment row. Without a dataHolder the row is validated and shown in an
 * EditDialog whose OpenCallback handles the result. With a dataHolder, the row is validated only
 * if it has no tab yet, then passed to dataHolder.addRecord while the busy indicator shows.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class OpenActionListener implements ActionListener {

    final JTable table;
    final String connectionName;
    final TicketCommentPanel owner;

    OpenActionListener(TicketCommentPanel owner, JTable table, String connectionName) {
        this.owner = owner;
        this.table = table;
        this.connectionName = connectionName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        int[] rows = table.getSelectedRows();
        // Zero or several selected rows do nothing and show no message.
        if (rows.length != 1) {
            return;
        }

        DataRow busi = (DataRow) owner.commentTableModel.getRow(rows[0]);

        if (owner.dataHolder == null) {

            try {
                // A validation failure shows the exception, resets the cursor and opens no dialog.
                TableDispatcher.validateRow(connectionName, busi);
            } catch (AppException ex) {
                owner.appContext.showException(ex);
                owner.appContext.resetCursor();
                return;
            }

            EditDialog dlg = new EditDialog(owner.appContext, TicketCommentPanel.commentKey, busi, new OpenCallback(this));
            dlg.setVisible(true);

            owner.repaint();

        } else {
            owner.showBusy();

            // A row that already has a tab skips validation and is still passed to addRecord.
            if (owner.dataHolder.hasTab(busi) == false) {
                try {
                    TableDispatcher.validateRow(connectionName, busi);
                } catch (AppException ex) {
                    // A validation failure shows the error, resets the cursors and stops before the
                    // row is added.
                    owner.appContext.showException(ex);
                    owner.hideBusy();
                    return;
                }
            }

            owner.dataHolder.addRecord(busi);

            owner.hideBusy();
        }
    }
}
