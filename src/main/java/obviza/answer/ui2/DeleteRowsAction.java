/*
 * Deletes the rows selected in the task table after the user confirms. It collects the non-null
 * DataRows for the selected indices, lists each one's item number in a translated confirmation
 * message, and passes the list with objectType and the owner's observer to
 * RecordActions.deleteAll, reloading the page at TaskPanel.rowLimit on success.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsAction implements ActionListener {

    DeleteRowsAction(TaskPanel parent, JTable rt, String prefix) {
        this.owner = parent;
        this.table = rt;
        this.objectType = prefix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = this.table.getSelectedRows();
        // An empty selection shows a translated error and stops before any dialog opens or any row
        // is read.
        if (selectedRows.length == 0) {
            owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> arr = new ArrayList<>();
        // Each kept row appends a newline and its item number, so two rows A and B give "\nA\nB",
        // to which the translated question is then prefixed.
        String msg = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int selectedRow = selectedRows[i];
            DataRow o = (DataRow) owner.tableModel.getRow(selectedRow);
            // Null rows are skipped, so they neither appear in the message nor reach deleteAll.
            if (o != null) {
                arr.add(o);
                msg = msg + "\n" + owner.getItemNumber(o);
            }
        }
        msg = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + msg;
        int answer = owner.app.askConfirmation(null, msg, owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        owner.repaint();
        // Only YES continues; any other answer cancels the delete.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        boolean deleted = RecordActions.deleteAll(objectType, arr, owner.observer);
        // The page reloads only when deleteAll reports success.
        if (deleted) {
            owner.loadPage(null, TaskPanel.rowLimit);
        }
    }

    final TaskPanel owner;

    final JTable table;
    /**
     * Passed unchanged to RecordActions.deleteAll as the kind of record being deleted.
     */
    final String objectType;
}
