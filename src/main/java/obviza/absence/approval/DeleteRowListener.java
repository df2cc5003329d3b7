/*
 * Handles the delete action of the approval table. Selected indexes are mapped to DataRows through
 * panel.tableModel, and each row's label is appended to a confirmation text. Only on a yes answer
 * does RecordActions.deleteAll receive the list together with panel.listener.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button: deletes the selected requests after a confirmation and reloads the page.
 */
class DeleteRowListener implements ActionListener {
    final JTable table;
    final String entityName;
    final AbsenceApprovalPanel panel;

    DeleteRowListener(AbsenceApprovalPanel panel, JTable table, String entityName) {
        this.panel = panel;
        this.table = table;
        this.entityName = entityName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String objects = "";
        // Rows the model returns as null are left out of both the list and the text; selecting
        // rows labelled A and B gives a newline, A, a newline, B.
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) panel.tableModel.getRow(rows[i]);
            if (row != null) {
                list.add(row);
                objects += "\n" + panel.getRowLabel(row);
            }
        }
        String question = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.app.askConfirmation(null, question + "\n" + objects, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The panel repaints once the confirmation returns, whatever the answer.
        panel.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The page is reloaded only when deleteAll returns true.
        if (RecordActions.deleteAll(entityName, list, panel.listener)) {
            panel.reloadPage(null, AbsenceApprovalPanel.rowLimit);
        }
    }
}
