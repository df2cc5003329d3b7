/*
 * Starts a new bank-account entry, either in its own modal dialog or, when the owner has
 * callbacks, in a tab, with a busy indicator around the tab opening.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class SaveOrEditListener implements ActionListener {
    final BankAccountEditor owner;
    final JTable table;

    SaveOrEditListener(BankAccountEditor owner, JTable bankAccountTable) {
        this.owner = owner;
        this.table = bankAccountTable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each branch calls newEntry, which supplies the record for the dialog or tab; the
        // dialog's result goes to SaveOrEditCallback.
        if (this.owner.callbacks == null) {
            new BankAccountDialog(this.owner.appState, BankAccountEditor.dictionaryName, this.owner.newEntry(), new SaveOrEditCallback(this)).setVisible(true);
            this.owner.repaint();
        } else {
            this.owner.showBusy();
            this.owner.callbacks.openTab(this.owner.newEntry());
            this.owner.hideBusy();
        }
    }
}
