/*
 * Add-button action that makes a new Role through panel.newEntry. With no listener bound, the Role
 * is edited in EntryEditDialog2 and AddCallback4 receives the result. With a listener bound, the
 * Role is opened as a tab under a busy cursor.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener4 implements ActionListener {

    final JTable table;
    final RolePanel2 panel;

    AddListener4(RolePanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.listener == null) {
            new EntryEditDialog2(this.panel.context, RolePanel2.tableName, this.panel.newEntry(), new AddCallback4(this)).setVisible(true);
            this.panel.repaint();
        } else {
            panel.showBusy();
            panel.listener.openTab(panel.newEntry());
            panel.hideBusy();
        }
    }
}
