/*
 * Delete button of PublisherPanel2. The selected rows are gathered, listed by label in a yes/no
 * prompt and handed to RecordActions.deleteAll with the panel's handler. Without a selection an
 * error is shown instead.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRecordListener implements ActionListener {
    final JTable table;
    final String tableName;
    final PublisherPanel2 panel;

    DeleteRecordListener(PublisherPanel2 panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List records = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow record = (DataRow) panel.model.getRow(rows[i]);
            // Null rows from the model are left out of both the prompt and the delete list.
            if (record != null) {
                records.add(record);
                // Each label is appended with a leading newline, so two rows give "\nA\nB" and the
                // prompt shows one per line.
                names = names + "\n" + panel.getRowLabel(record);
            }
        }
        String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.context.askConfirmation(null, question + "\n" + names, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Answering no or closing the prompt returns without deleting anything.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // Only a true result reloads the list, with no target row and PublisherPanel2.rowLimit.
        if (RecordActions.deleteAll(tableName, records, panel.handler)) {
            panel.loadRows(null, PublisherPanel2.rowLimit);
        }
    }
}
