/*
 * Deletes the rows selected in CategoryPanel3's table after one confirmation that lists their
 * labels. When RecordActions.deleteAll returns true, it reloads the panel with the static
 * rowLimit.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button. It collects the selected rows, asks once for all of them and passes the list to
 * RecordActions.deleteAll.
 */
class DeleteRowsListener implements ActionListener {
    final JTable table;
    final String tableName;
    final CategoryPanel3 owner;

    DeleteRowsListener(CategoryPanel3 owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selrows = table.getSelectedRows();
        // An empty selection shows the translated hint and stops before any dialog or delete call.
        if (selrows.length == 0) {
            owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        } else {
            List objekt_liste = new ArrayList();
            DataRow dlg;
            String formatstr = "";
            // Rows whose getRow is null are left out of both the list and the message. If all of
            // them are null, the dialog still appears and deleteAll receives an empty list.
            for (int i_del = 0; i_del < selrows.length; i_del++) {
                int row = selrows[i_del];
                dlg = (DataRow) owner.tableModel.getRow(row);
            if (dlg != null) {
                    objekt_liste.add(dlg);
                    // Each label goes on its own line: selected rows 2 and 5 with labels A and B
                    // give formatstr "\nA\nB".
                    formatstr += "\n" + owner.getRowLabel(dlg);
                }
            }
            String quest = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            // The question and formatstr are joined with one more newline, so a blank line
            // separates the question from the first label.
            int answer = owner.app.askConfirmation(null, quest + "\n" + formatstr, owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            owner.repaint();
            // Only answer YES_OPTION proceeds. Any other value cancels.
            if (answer != JOptionPane.YES_OPTION) {
                return;
            } else {
                // The list reloads only when deleteAll reports success.
                if (RecordActions.deleteAll(tableName, objekt_liste, owner.owner)) {
                    owner.loadRows(null, CategoryPanel3.rowLimit);
                }
            }
        }
    }
}
