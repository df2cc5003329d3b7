/*
 * Deletes the rows selected in a TaskSetPanel2 table after a yes/no confirmation that lists their
 * labels. Selected indices are mapped to DataRow objects through owner.tableModel, and
 * RecordActions.deleteAll removes the whole batch under dictSetName. The rows are reloaded with
 * TaskSetPanel2.rowLimit only when deleteAll reports success.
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

class DeleteAction implements ActionListener {
    final JTable table;
    final String dictSetName;
    final TaskSetPanel2 owner;

    DeleteAction(TaskSetPanel2 owner, JTable table, String dictSetName) {
        this.owner = owner;
        this.table = table;
        this.dictSetName = dictSetName;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        int[] selected = table.getSelectedRows();
        // An empty selection shows a translated error and returns without asking anything.
        if (selected.length == 0) {
            owner.host.showError(owner.host.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List sel = new ArrayList();
        String msg = "";
        for (int i = 0; i < selected.length; i++) {
            int idx = selected[i];
            DataRow row = (DataRow) owner.tableModel.getRow(idx);
            if (row != null) {
                sel.add(row);
                // Rows the model returns as null are skipped; each other label goes on its own
                // line, so rows labelled A and B give "\nA\nB" before the question is put in
                // front.
                msg = msg + "\n" + owner.getRowLabel(row);
            }
        }
        msg = owner.host.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + msg;
        int res = owner.host.askConfirmation(null, msg, owner.host.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        owner.repaint();
        // Any answer other than YES cancels, including closing the dialog, which JOptionPane
        // reports as CLOSED_OPTION.
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        boolean ok = RecordActions.deleteAll(dictSetName, sel, owner.owner);
        if (ok) {
            owner.loadRows(null, TaskSetPanel2.rowLimit);
        }
    }
}
