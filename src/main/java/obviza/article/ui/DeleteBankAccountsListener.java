/*
 * Deletes the bank-account rows selected in the owner's table after a yes/no confirmation that
 * lists each row's label. When RecordActions.deleteAll succeeds, the table reloads with the shared
 * row limit.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteBankAccountsListener implements ActionListener {
    final JTable table;
    final String tableName;

    final BankAccountEditor owner;

    DeleteBankAccountsListener(BankAccountEditor owner, JTable table, String str) {
        this.owner = owner;
        this.table = table;
        this.tableName = str;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] indices = this.table.getSelectedRows();
        // With no selection, an error is shown and nothing is asked or deleted.
        if (indices.length == 0) {
            this.owner.appState.showError(this.owner.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> toDelete = new ArrayList<>();
        String info = "";

        for (int i = 0; i < indices.length; i++) {
            int index = indices[i];
            DataRow row = (DataRow) this.owner.tableModel.getRow(index);
            // Rows for which the model returns null are skipped, so they neither appear in the
            // confirmation text nor get deleted. Each kept row adds one line, giving "\nA\nB" for
            // two rows.
            if (row != null) {
                toDelete.add(row);
                info = info + "\n" + this.owner.getRowLabel(row);
            }
        }
        String question = this.owner.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        // A null parent is passed, so the confirmation is not tied to the owner window.
        int response = this.owner.appState.askConfirmation(null, question + "\n" + info, this.owner.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.owner.repaint();
        // Any response other than YES_OPTION aborts. The repaint above runs in either case.
        if (response != JOptionPane.YES_OPTION) {
            return;
        }
        // Data is reloaded only when deleteAll reports success.
        if (RecordActions.deleteAll(this.tableName, toDelete, this.owner.callbacks)) {
            this.owner.reloadTable(null, BankAccountEditor.rowLimit);
        }
    }
}
