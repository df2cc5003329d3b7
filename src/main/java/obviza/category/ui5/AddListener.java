/*
 * Branches on whether a tab host is bound to the panel. Without one, a fresh entry is edited in a
 * dialog whose EditCallback gets the result. With one, the entry opens as a tab.
 */
package obviza.category.ui5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Creates a legal form: in an EntryEditDialog, or through the bound tab host.
 */
class AddListener implements ActionListener {

    final JTable table;
    final LegalFormPanel owner;

    AddListener(LegalFormPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (owner.owner == null) {
            new EntryEditDialog(owner.application, LegalFormPanel.dictionaryName,
                    owner.createEntry(), new EditCallback(this)).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            // createEntry builds a new LegalForm on each call, so every click opens a separate new
            // entry.
            owner.owner.openTab(owner.createEntry());
            owner.hideBusy();
        }
    }
}
