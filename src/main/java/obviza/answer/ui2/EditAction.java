/*
 * Edits the single row selected in a TaskSetPanel2 table. When owner.owner is present, the row is
 * handed to it, and TableDispatcher validates it first only if canEdit rejects it. Otherwise the
 * row is always validated, its record state loaded, and an AnswerDialog opened whose EditCallback
 * reapplies the filter. A validation failure shows the exception and stops the action.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.RecordActions;

class EditAction implements ActionListener {
    final JTable table;
    final String dictSetName;
    final TaskSetPanel2 owner;

    EditAction(TaskSetPanel2 owner, JTable table, String dictSetName) {
        this.owner = owner;
        this.table = table;
        this.dictSetName = dictSetName;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        int[] selected = table.getSelectedRows();
        // Nothing happens unless exactly one row is selected; zero or several selected rows are
        // ignored without a message.
        if (selected.length != 1) {
            return;
        }
        DataRow row = (DataRow) owner.tableModel.getRow(selected[0]);
        if (owner.owner != null) {
            owner.showBusy();
            // Rows that canEdit accepts skip validation and go straight to accept.
            if (!owner.owner.canEdit(row)) {
                try {
                    TableDispatcher.validateRow(dictSetName, row);
                } catch (AppException exc) {
                    // On a validation failure the cursor is reset through host and through
                    // hideBusy.
                    owner.host.showException(exc);
                    owner.hideBusy();
                    return;
                }
            }
            owner.owner.accept(row);
            owner.hideBusy();
        } else {
            try {
                TableDispatcher.validateRow(dictSetName, row);
            } catch (AppException exc) {
                owner.host.showException(exc);
                // On this path only the host cursor is reset, since showBusy was not called.
                owner.host.resetCursor();
                return;
            }
            TransactionRecord st = RecordActions.loadRecord(owner.host, owner.stateListener, row,
                    TaskSetPanel2.dictTableName, new JButton());
            AnswerDialog dialog = new AnswerDialog(owner.host, TaskSetPanel2.dictTableName, row,
                    new EditCallback(this), owner.setId, st);
            dialog.setVisible(true);
            owner.repaint();
        }
    }
}
