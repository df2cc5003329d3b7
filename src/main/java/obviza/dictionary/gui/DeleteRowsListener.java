/*
 * Deletes the selected table rows after the user confirms a list of their labels, then reloads the
 * table if RecordActions.deleteAll reports success.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final LanguageTablePanel panel;

    DeleteRowsListener(LanguageTablePanel panel, JTable table, String dictionaryName) {
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // With no row selected, it shows a translated error and stops before any dialog.
        if (rows.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List rz = new ArrayList();
        String data = "";
        // Builds the confirmation text with one label per line and skips rows the model returns as
        // null; for example, selecting two rows adds two lines under the question.
        for(int n = 0; n < rows.length; n++) {
            DataRow r = (DataRow)panel.model.getRow(rows[n]);
            if (r != null) {
                rz.add(r);
                data += "\n" + panel.getRowLabel(r);
            }
        }
        String aString = panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int result = panel.app.askConfirmation(null, aString + "\n" + data,
                                                        panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The repaint runs after the modal dialog, whatever the answer was.
        panel.repaint();
        // Only YES continues; NO or closing the dialog leaves the rows untouched.
        if (result != JOptionPane.YES_OPTION) return;

        // The table is reloaded only when RecordActions.deleteAll returns true.
        if (RecordActions.deleteAll(dictionaryName, rz, panel.owner)) {
            // Reloads with the conditions stored by the last applyFilter and the panel's current
            // row limit.
            panel.reloadTable(null, LanguageTablePanel.rowLimit);
        }
    }
}
