/*
 * Deletes the table rows selected in TypeListPanel once the user confirms a list of their labels,
 * then reloads the table if the deletion succeeds.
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

class DeleteListener2 implements ActionListener {

    final TypeListPanel owner;

    final JTable table;

    final String dictKey;

    DeleteListener2(TypeListPanel owner, JTable table, String dictKey) {
        this.owner = owner;
        this.table = table;
        this.dictKey = dictKey;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        int[] selectedRows = this.table.getSelectedRows();

        // With nothing selected, the user gets an error and no confirmation is shown.
        if (selectedRows.length == 0) {

            this.owner.context.showError(this.owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));

            return;

        }

        List itemList = new ArrayList();
        String deleteText = "";

        for (int idx = 0; idx < selectedRows.length; ++idx) {

            int rowIndex = selectedRows[idx];

            DataRow item = (DataRow) this.owner.tableModel.getRow(rowIndex);

            // Rows that the model returns as null are left out of both the deletion list and the
            // confirmation text.
            if (item != null) {

                itemList.add(item);

                deleteText += "\n" + this.owner.getRowLabel(item);

            }

        }

        String question = this.owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

        // Each label is prefixed by a newline, so for labels A and B the message reads the
        // question, then a blank line, then A and B on lines of their own.
        int result = this.owner.context.askConfirmation(null, question + "\n" + deleteText,
                this.owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        this.owner.repaint();

        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // The panel's handler is passed along; on failure the table is left as it was.
        boolean success = RecordActions.deleteAll(this.dictKey, itemList, this.owner.handler);

        if (success) {
            this.owner.load(null, TypeListPanel.rowLimit);
        }

    }

}
