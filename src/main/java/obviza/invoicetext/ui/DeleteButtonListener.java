/*
 * Deletes the rows selected in the panel's table after the user confirms a list of their labels,
 * then reloads the panel when deletion succeeds.
 */
package obviza.invoicetext.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteButtonListener implements java.awt.event.ActionListener {

    final JTable table;
    final String tableName;
    final InvoiceTextPanel panel;

    DeleteButtonListener(InvoiceTextPanel panel0, JTable jtable, String s) {
        panel = panel0;
        table = jtable;
        tableName = s;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        int selectedRows[] = table.getSelectedRows();
        int count = selectedRows.length;
        // With nothing selected the user gets an error message, and no dialog or deletion follows.
        if (count == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String s = "";
        for (int k = 0; k < count; k++) {
            int rowIndex = selectedRows[k];
            DataRow item = (DataRow) panel.model.getRow(rowIndex);
            // Rows the model returns as null are left out of both the delete list and the
            // confirmation text.
            if (item != null) {
                list.add(item);
                // Each label is prefixed by a newline, so rows "A" and "B" give "\nA\nB". Joined
                // below with one more newline, the question is followed by a blank line and then
                // one label per line.
                s = s + "\n" + panel.getRowLabel(item);
            }
        }

        String s1 = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        s1 = s1 + "\n" + s;
        int answer = panel.app.askConfirmation(null, s1, panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The result decides whether to reload; on false the list is left as it was.
        boolean deleted = RecordActions.deleteAll(tableName, list, panel.callback);
        if (deleted) {
            panel.reload(null, InvoiceTextPanel.rowLimit);
        }
    }
}
