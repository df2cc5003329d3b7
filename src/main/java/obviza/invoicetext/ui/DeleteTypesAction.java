/*
 * Deletes the invoice types selected in InvoiceTypePanel's table after a single confirmation that
 * lists their labels, then reloads the table with the row limit when the delete succeeds.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button of InvoiceTypePanel: asks once for all selected rows, deletes them and reloads.
 */
class DeleteTypesAction implements ActionListener {

    final InvoiceTypePanel panel;
    final JTable table;
    final String tableName;

    DeleteTypesAction(InvoiceTypePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selected = table.getSelectedRows();
        // With no selection an error is shown and nothing is asked or deleted.
        if (selected.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List rows = new ArrayList();
        String names = "";
        for (int i = 0; i < selected.length; i++) {
            DataRow item = (DataRow) panel.model.getRow(selected[i]);
            // Null rows from the model are skipped in both the delete list and the labels.
            if (item != null) {
                rows.add(item);
                // Each label starts on a new line, so the question is followed by one row per
                // line.
                names = names + "\n" + panel.getRowLabel(item);
            }
        }
        String question = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names;
        int answer = panel.app.askConfirmation(null, question, panel.app.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than yes ends here without deleting.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The table is reloaded only when deleteAll reports success; the panel's owner is passed
        // along to it.
        if (RecordActions.deleteAll(tableName, rows, panel.owner)) {
            panel.refreshRows(null, InvoiceTypePanel.rowLimit);
        }
    }
}
