package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with the owner's row limit; its result reloads the page through
 * NewEntryResultCallback.
 */
class NewEntryAction implements ActionListener {

   final MealAllowancePanel owner;
   final JTable table;

   NewEntryAction(MealAllowancePanel owner, JTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final LimitDialog dlg = new LimitDialog(owner.app, new NewEntryResultCallback(this),
              owner.rowLimit);
      dlg.setVisible(true);
      owner.repaint();
   }
}
