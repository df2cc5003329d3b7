/*
 * Opens LimitDialog from the info button, seeded with the shared row limit, with SettingsCallback
 * receiving its result; the panel is repainted after setVisible returns.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsAction implements ActionListener {
  final JTable table;
  final ObjectListPanel panel;

  SettingsAction(ObjectListPanel panel, JTable table) {
    this.panel = panel;
    this.table = table;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    new LimitDialog(panel.translator, new SettingsCallback(this),
      ObjectListPanel.rowLimit).setVisible(true);
    panel.repaint();
  }
}
