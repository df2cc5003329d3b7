/*
 * Opens the single selected table row for editing. Without an observer it validates the row with
 * TableDispatcher.validateRow and shows it in an AnswerDialog whose EditRowCallback writes the
 * result back; with an observer it opens the row as a tab, validating only when no tab for that
 * row exists yet. A validation failure shows the exception, resets the cursor and returns.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;
import obviza.ui2.ResultListener;

class EditRowAction implements ActionListener {

    EditRowAction(TaskPanel parent, JTable rt, String prefix) {
        this.owner = parent;
        this.table = rt;
        this.objectType = prefix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = table.getSelectedRows();
        // Zero rows or several selected rows do nothing and show no message.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow curentRow = (DataRow) owner.tableModel.getRow(selectedRows[0]);
        if (owner.observer == null) {
            try {
                TableDispatcher.validateRow(objectType, curentRow);
            } catch (AppException ex) {
                owner.app.showException(ex);
                owner.app.resetCursor();
                return;
            }
            TransactionRecord tr = ((ItemTabPanel) owner.controller).getSaveState();
            ResultListener listener = new EditRowCallback(this);
            AnswerDialog sd = new AnswerDialog(owner.app, TaskPanel.dictName, curentRow, listener, owner.currentItem.getIndex(), tr);
            sd.setVisible(true);
            owner.repaint();
        } else {
            owner.onOpen();
            if (!owner.observer.hasTab(curentRow)) {
                try {
                    TableDispatcher.validateRow(objectType, curentRow);
                } catch (AppException ex) {
                    owner.app.showException(ex);
                    owner.app.resetCursor();
                    // On failure the method returns after onOpen without reaching openTab or
                    // onClose.
                    return;
                }
            }
            owner.observer.openTab(curentRow);
            owner.onClose();
        }
    }

    final TaskPanel owner;

    final JTable table;
    final String objectType;
}
