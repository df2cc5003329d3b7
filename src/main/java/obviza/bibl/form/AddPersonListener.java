/*
 * Handles the add button once the person table is built: it creates a new person record and lets
 * the panel's host open it in a tab, or opens an EditDialog for it when no host is bound.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddPersonListener implements ActionListener {

    final JTable table;
    final PersonPanel2 panel;

    AddPersonListener(PersonPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no host, the dialog's result returns through DialogCallback, and the panel repaints
        // after setVisible returns. With a host, showBusy and hideBusy set and reset the wait
        // cursor around openTab.
        if (panel.host == null) {
            EditDialog dialog = new EditDialog(panel.appContext, PersonPanel2.personTableName, panel.newRecord(), new DialogCallback(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.host.openTab(panel.newRecord());
            panel.hideBusy();
        }
    }
}
