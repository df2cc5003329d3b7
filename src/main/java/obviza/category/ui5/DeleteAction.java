/*
 * Deletes the rows selected in a LegalFormPanel's table after a yes/no confirmation that lists
 * each row's label, and reloads the list only if the deletion succeeds.
 */
package obviza.category.ui5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteAction implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final LegalFormPanel owner;

    DeleteAction(LegalFormPanel owner, JTable table, String dictionaryName) {
        this.owner = owner;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        int[] selected = table.getSelectedRows();
        // With no selection the user gets a translated error and nothing is deleted.
        if (selected.length == 0) {
            owner.application.showError(owner.application.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List<DataRow> list = new ArrayList();
        String text = "";
        for (int i = 0; i < selected.length; i++) {
            int row = selected[i];
            DataRow item = (DataRow) owner.tableModel.getRow(row);
            // Rows the model returns as null are skipped, so they appear neither in the list nor
            // in the message; each label is prefixed by a newline, e.g. labels A and B give text
            // "\nA\nB".
            if (item != null) {
                list.add(item);
                text = text + "\n" + owner.getRowLabel(item);
            }
        }

        String question = owner.application.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = owner.application.askConfirmation(null,
                question + "\n" + text,
                owner.application.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);

        // The panel is repainted whatever the answer; any answer other than YES_OPTION stops here
        // without deleting.
        owner.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        // The list is reloaded only when deleteAll reports success.
        if (RecordActions.deleteAll(dictionaryName, list, owner.owner)) {
            owner.refresh(null, LegalFormPanel.rowLimit);
        }
    }
}
