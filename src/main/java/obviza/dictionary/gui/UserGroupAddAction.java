/*
 * Creates a blank entry through panel.createEntry() and opens it in one of two places. With no
 * handler on the panel, it goes to a NameEditDialog whose UserGroupSavedCallback receives the
 * result. Otherwise it goes to a tab of the panel's handler.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Creates a new row of the UserGroupPanel: in a NameEditDialog, or through the bound tab host.
 */
class UserGroupAddAction implements ActionListener {

    final JTable table;
    final UserGroupPanel panel;

    UserGroupAddAction(UserGroupPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.handler == null) {
            new NameEditDialog(panel.context, UserGroupPanel.dictTable, panel.createEntry(), new UserGroupSavedCallback(panel, table)).setVisible(true);
            panel.repaint();
        } else {
            // A new entry is opened with no validation, and the busy indicator covers only the
            // openTab call.
            panel.showBusy();
            panel.handler.openTab(panel.createEntry());
            panel.hideBusy();
        }
    }
}
