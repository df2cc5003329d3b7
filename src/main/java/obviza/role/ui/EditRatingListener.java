/*
 * Edit button of RatingPanel. The single selected row is checked with TableDispatcher.validateRow.
 * It is then opened either in a BookCoverDialog, whose result EditRatingCallback handles, or
 * through the panel's handler when one is set.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.category.ui4.BookCoverDialog;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRatingListener implements ActionListener {
    final JTable table;
    final String dictName;
    final RatingPanel owner;

    EditRatingListener(RatingPanel owner, JTable table, String dictName) {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] rows = table.getSelectedRows();
        // Only a single selected row is edited.
        if (rows.length != 1) {
            return;
        }
        DataRow sel = (DataRow) owner.model.getRow(rows[0]);
        // Without a handler, a failed validation shows the error, resets the cursor and opens no
        // dialog.
        if (owner.handler == null) {
            try {
                TableDispatcher.validateRow(dictName, sel);
            } catch (AppException ex) {
                owner.context.showException(ex);
                owner.context.resetCursor();
                return;
            }
            new BookCoverDialog(owner.context, RatingPanel.tableName, sel, new EditRatingCallback(this)).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // With a handler, rows for which hasTab is true skip validation. On failure, hideBusy
            // runs before returning so the busy state started by showBusy does not stay on.
            if (!owner.handler.hasTab(sel)) {
                try {
                    TableDispatcher.validateRow(dictName, sel);
                } catch (AppException ex) {
                    owner.context.showException(ex);
                    owner.hideBusy();
                    return;
                }
            }
            owner.handler.openTab(sel);
            owner.hideBusy();
        }
    }
}
