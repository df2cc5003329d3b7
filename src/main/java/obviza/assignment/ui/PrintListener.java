/*
 * Handles the info button, which TaskPanel shows only when the row limit was reached, by opening a
 * LimitDialog that reports back to a RefreshCallback.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class PrintListener  implements ActionListener {
    final TaskPanel panel;
    final JTable table;

    PrintListener(TaskPanel assignmentPanel, JTable table) {
        panel = assignmentPanel;
        this.table = table;
    }

  @Override
  public void actionPerformed(ActionEvent event) {
      // The dialog starts from rowLimit, 50. Its callback reloads with limit -1.
      new LimitDialog(panel.session, new RefreshCallback(this), TaskPanel.rowLimit).setVisible(true);
      panel.repaint();
  }
}
