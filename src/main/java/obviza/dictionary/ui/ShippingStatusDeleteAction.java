/*
 * Handles the delete click on a DictTablePanel list. With no selection it shows a translated error
 * through appContext; otherwise it collects each non-null selected row from the panel's model with
 * its label and asks one confirmation naming them all. On yes it hands the list and the panel's
 * sink to RecordActions.deleteAll, and reloads with DictTablePanel.rowLimit only when that returns
 * true.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button of DictTablePanel: asks once for all selected rows, deletes them and reloads the list.
 */
class ShippingStatusDeleteAction implements ActionListener {

    final JTable table;
    final String tableName;
    final DictTablePanel panel;

    ShippingStatusDeleteAction(DictTablePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            panel.appContext.showError(panel.appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) panel.model.getRow(rows[i]);
            if (row != null) {
                list.add(row);
                names = names + "\n" + panel.getRowLabel(row);
            }
        }
        // Example: labels A and B give names "\nA\nB", so the question is the prompt, a blank
        // line, then A and B on their own lines.
        String question = panel.appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names;
        int answer = panel.appContext.askConfirmation(null, question, panel.appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than YES_OPTION leaves every row in place.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        if (RecordActions.deleteAll(tableName, list, panel.sink)) {
            panel.reloadRows(null, DictTablePanel.rowLimit);
        }
    }
}
