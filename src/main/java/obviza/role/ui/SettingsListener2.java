/*
 * Settings action for a TypeEditorPanel. It opens a LimitDialog seeded with the panel's shared
 * static rowLimit, hands its result to SettingsCallback2, and then repaints the panel.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener2 implements ActionListener {

    final JTable table;
    final TypeEditorPanel panel;

    SettingsListener2(TypeEditorPanel owner, JTable table) {
      this.panel = owner;
      this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      LimitDialog settingsDialog = new LimitDialog(panel.context, new SettingsCallback2(this),
          TypeEditorPanel.rowLimit);
      settingsDialog.setVisible(true);
      panel.repaint();
    }
  }
