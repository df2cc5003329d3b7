/*
 * Looks each selected table index up in the panel's model and lists the labels of the rows found
 * in one prompt. loadPage runs with the panel's row limit only when the answer is yes and
 * deleteAll succeeds. Any other outcome leaves the rows as they are, after a repaint.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button of the service subcategory list: deletes the selected rows after one
 * confirmation.
 */
class DeleteRecordsListener implements ActionListener {
    final JTable table;
    final String tableName;
    final SubcategoryPanel2 panel;

    DeleteRecordsListener(SubcategoryPanel2 panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            panel.app.showError(panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List entries = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) panel.tableModel.getRow(rows[i]);
            // Null rows are left out of both the delete list and the prompt text. A selection of
            // only null rows still prompts, and on yes an empty list goes to deleteAll.
            if (row != null) {
                entries.add(row);
                names += "\n" + panel.getRowLabel(row);
            }
        }
        int answer = panel.app.askConfirmation(null, panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names,
                panel.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Because && short-circuits, deleteAll is reached only after a yes answer.
        if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, entries, panel.callbacks)) {
            panel.loadPage(null, SubcategoryPanel2.rowLimit);
        }
    }
}
