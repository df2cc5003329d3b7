/*
 * Deletes the rows selected in the panel's table after the user confirms a list of their labels,
 * then reloads the table if RecordActions reports success. Selected rows are looked up in the
 * panel's model, and rows for which it returns null are skipped.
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

class DeleteActionListener implements ActionListener {

    final JTable table;
    final String dictName;
    final DocumentTextPanel owner;

    DeleteActionListener(DocumentTextPanel owner, JTable table, String dictName) {
        this.owner = owner;
        this.table = table;
        this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] rows = table.getSelectedRows();
        // With nothing selected an error is shown, and nothing is asked or deleted.
        if (rows.length == 0) {
            owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String names = "";
        for (int index = 0; index < rows.length; index++) {
            int row = rows[index];
            DataRow doc = (DataRow) owner.model.getRow(row);
            if (doc != null) {
                list.add(doc);
                // Each label is prefixed with a newline, so for rows A and B the message reads the
                // title, an empty line, then A and B on separate lines.
                names += "\n" + owner.getRowLabel(doc);
            }
        }
        String title = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int response = owner.app.askConfirmation(null, title + "\n" + names, owner.app.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        owner.repaint();
        if (response != JOptionPane.YES_OPTION) {
            return;
        }
        boolean success = RecordActions.deleteAll(dictName, list, owner.host);
        if (success) {
            // The reload keeps the last keyword filter, because applyFilter is not run again.
            owner.reload(null, DocumentTextPanel.rowLimit);
        }
    }
}
