package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row-limit dialog of the UserGroupPanel; "load all" reloads without a limit.
 */
class UserGroupInfoAction implements ActionListener {

    final JTable table;
    final UserGroupPanel panel;

    UserGroupInfoAction(UserGroupPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.context, new UserGroupInfoCallback(this), UserGroupPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
