/*
 * Opens a LimitDialog seeded with ExpenseListPanel.rowLimit. When the dialog reports a result, the
 * list is reloaded with limit -1 and focus returns to the table.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

class OpenDialogAction implements ActionListener {
  final JTable table;
  final ExpenseListPanel panel;

  OpenDialogAction( ExpenseListPanel panel, JTable table) {
    this.panel = panel;
    this.table = table;
  }

  public void actionPerformed( ActionEvent e) {
    LimitDialog dialog = new LimitDialog( panel.app, new ResultListener() {
      public void onResult(Object result) {
        // The result value is not read; any reported result triggers the reload.
        panel.loadRows( null, -1);
        table.requestFocus();
      }
    }, ExpenseListPanel.rowLimit);
    dialog.setVisible( true);
    panel.repaint();
  }
}
