/*
 * Opens a LimitDialog with the panel's context and its shared limit. The dialog gets an
 * AddDoneCallback, so the panel reloads and the table regains focus when the dialog reports a
 * result.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddListener implements ActionListener {
   final JTable table;
   final ExpensePanel owner;

   AddListener(ExpensePanel owner, JTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      new LimitDialog(owner.context, new AddDoneCallback(this), ExpensePanel.limit).setVisible(true);
      owner.repaint();
   }
}
