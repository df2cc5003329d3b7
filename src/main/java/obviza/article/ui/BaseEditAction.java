/*
 * Handles the edit button of a FooterPanel2 for exactly one selected row. With no owner, it
 * validates the row through TableDispatcher and opens a ColumnDialog whose result goes to
 * applyFilter. Otherwise it delegates the row to owner.owner.handle between showBusy and hideBusy.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class BaseEditAction implements ActionListener {
    final JTable table;
    final String tableName;
    final FooterPanel2 owner;

    BaseEditAction(FooterPanel2 fp, JTable t, String tn) {
        this.owner = fp;
        this.table = t;
        this.tableName = tn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows end the action without any message.
        if (rows.length != 1) {
            return;
        }
        int row = rows[0];
        DataRow rec = (DataRow) owner.tableModel.getRow(row);
        if (owner.owner == null) {
            try {
                TableDispatcher.validateRow(tableName, rec);
            } catch (AppException te) {
                // A validation failure is shown and the cursor reset, and no dialog opens.
                owner.context.showException(te);
                owner.context.resetCursor();
                return;
            }
            new ColumnDialog(owner.context, FooterPanel2.tableName, rec, new ResultListener() {
                @Override
                public void onResult(Object obj) {
                    owner.applyFilter((DataRow) obj);
                    table.requestFocus();
                }
            }).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // validateRow is consulted only when the owner says it cannot handle the record; a
            // record that passes is still handed to handle.
            if (!owner.owner.canHandle(rec)) {
                try {
                    TableDispatcher.validateRow(tableName, rec);
                } catch (AppException te) {
                    owner.context.showException(te);
                    owner.hideBusy();
                    return;
                }
            }
            owner.owner.handle(rec);
            owner.hideBusy();
        }
    }
}
