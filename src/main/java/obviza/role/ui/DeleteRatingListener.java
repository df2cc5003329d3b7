/*
 * Delete button of RatingPanel. It collects the selected rows, lists each row's label in a yes/no
 * prompt and deletes them through RecordActions.deleteAll with the panel's handler. After a yes
 * answer the rows are loaded again with no target row and RatingPanel.rowLimit.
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

class DeleteRatingListener implements ActionListener {
    final JTable table;
    final String dictName;
    final RatingPanel owner;

    DeleteRatingListener(RatingPanel owner, JTable table, String dictName) {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] rows = table.getSelectedRows();
        // An empty selection only shows a translated error, and no prompt appears.
        if (rows.length == 0) {
            owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List delList = new ArrayList();
        String output = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) owner.model.getRow(rows[i]);
            // Rows the model returns as null are skipped, so they are neither listed nor deleted.
            if (row != null) {
                delList.add(row);
                // Each label gets a leading newline, so two rows give "\nA\nB" and the prompt
                // shows one label per line.
                output = output + "\n" + owner.getRowLabel(row);
            }
        }
        String question = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = owner.context.askConfirmation(null, question + "\n" + output, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        owner.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The table reloads only when deleteAll reports success.
        if (RecordActions.deleteAll(dictName, delList, owner.handler)) {
            owner.loadRows(null, RatingPanel.rowLimit);
        }
    }
}
