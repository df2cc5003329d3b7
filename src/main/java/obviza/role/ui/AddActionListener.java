/*
 * Handles the add button of the role list. With no selection target bound on the panel, it opens
 * an EntryEditDialog2 for a new role and routes the result to AddResultCallback. Otherwise the new
 * role is opened as a tab in the target, under the panel's wait cursor.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener {
    final JTable table;
    final RolePanel panel;

    AddActionListener(RolePanel panel, JTable table){
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(panel.selectionTarget == null){
            new EntryEditDialog2(panel.context, RolePanel.dictionaryName, panel.createRole(), new AddResultCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.selectionTarget.openTab(panel.createRole());
            panel.hideBusy();
        }
    }
}
