/*
 * Handles the delete button of a ComboPanel. It collects the selected rows and their labels, asks
 * the user to confirm with a yes/no question, and passes the rows to RecordActions.deleteAll. It
 * reloads the list only when that call reports success.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected rows of the ComboPanel after a confirmation.
 */
class CategorySetDeleteAction implements ActionListener {

    final JTable table;
    final String tableName;
    final ComboPanel panel;

    CategorySetDeleteAction(ComboPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selected = table.getSelectedRows();
        // With nothing selected, only an error is shown and no confirmation is asked.
        if (selected.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List rows = new ArrayList();
        String text = "";
        // A null row is skipped, so it is neither deleted nor listed. For rows labelled A and B,
        // the message ends with a line for A and then a line for B.
        for (int i = 0; i < selected.length; i++) {
            DataRow row = (DataRow) panel.model.getRow(selected[i]);
            if (row != null) {
                rows.add(row);
                text += "\n" + panel.getRowLabel(row);
            }
        }
        int answer = panel.context.askConfirmation(null,
                panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + text,
                panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Repaints once the confirmation dialog has closed.
        panel.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // Reloads with the panel's stored filter and the default row limit. If deleteAll returns
        // false, the list keeps its current rows.
        if (RecordActions.deleteAll(tableName, rows, panel.handler)) {
            panel.loadRows(null, ComboPanel.rowLimit);
        }
    }
}
