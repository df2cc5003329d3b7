/*
 * Handles the add button of DocumentTextPanel by creating a new record and either editing it in a
 * TextBlockDialog or handing it to the bound host.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener2 implements ActionListener {

    final JTable table;
    final DocumentTextPanel owner;

    AddActionListener2(DocumentTextPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // host stays null until bind is called; the dialog reports its result back through
        // AddResultHandler.
        if (owner.host == null) {
            new TextBlockDialog(owner.app, DocumentTextPanel.dictName, owner.createRecord(), new AddResultHandler(this)).setVisible(true);
            owner.repaint();
        } else {
            // The busy cursor brackets the openTab call and is restored afterwards.
            owner.showBusy();
            owner.host.openTab(owner.createRecord());
            owner.hideBusy();
        }
    }
}
