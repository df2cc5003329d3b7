/*
 * Collects the selected rows, lists their labels in one yes/no prompt and, on yes, passes them
 * with the owner's bound callbacks to RecordActions.deleteAll. The list reloads at the normal row
 * limit only when that call returns true.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button of the subcategory list: deletes the selected rows after one confirmation.
 */
class DeleteAction implements ActionListener {
    final JTable table;
    final String tableName;
    final SubcategoryPanel2 owner;

    DeleteAction(SubcategoryPanel2 owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // With nothing selected it shows an error and stops before any prompt.
        if (rows.length == 0) {
            owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List entries = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) owner.tableModel.getRow(rows[i]);
            // Rows for which getRow returns null are skipped for both deletion and the prompt, so
            // fewer names can appear than rows were selected.
            if (row != null) {
                entries.add(row);
                names += "\n" + owner.getRowLabel(row);
            }
        }
        int answer = owner.app.askConfirmation(null, owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names,
                owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        owner.repaint();
        if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, entries, owner.owner)) {
            owner.loadRows(null, SubcategoryPanel2.rowLimit);
        }
    }
}
