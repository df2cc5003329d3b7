/*
 * Opens the single selected bank-account row for editing. Without callbacks, the row is validated
 * and shown in a modal BankAccountDialog. With callbacks, it opens in a tab, and validation is
 * done only when no tab exists for it yet.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditBankAccountListener implements ActionListener {
    final JTable table;
    final String tableName;

    final BankAccountEditor owner;

    EditBankAccountListener(BankAccountEditor owner, JTable table, String str) {
        this.owner = owner;
        this.table = table;
        this.tableName = str;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selectedRows = this.table.getSelectedRows();
        int length = selectedRows.length;
        // Zero or several selected rows do nothing.
        if (length != 1) {
            return;
        }
        DataRow bdd = (DataRow) this.owner.tableModel.getRow(selectedRows[0]);

        if (this.owner.callbacks == null) {
            try {
                // A validation failure shows the exception and aborts before any dialog opens.
                TableDispatcher.validateRow(this.tableName, bdd);
            } catch (AppException ppe) {
                this.owner.appState.showException(ppe);
                this.owner.appState.resetCursor();
                return;
            }
            // The dialog is modal, so the repaint runs only after it is hidden.
            new BankAccountDialog(this.owner.appState, BankAccountEditor.dictionaryName, bdd, new EditRowCallback(this)).setVisible(true);
            this.owner.repaint();
            return;
        }
        this.owner.showBusy();
        // A row that already has a tab is opened without validating it again.
        if (!this.owner.callbacks.hasTab(bdd)) {
            try {
                TableDispatcher.validateRow(this.tableName, bdd);
            } catch (AppException ppe2) {
                this.owner.appState.showException(ppe2);
                this.owner.hideBusy();
                return;
            }
        }
        this.owner.callbacks.openTab(bdd);
        this.owner.hideBusy();
    }
}
