/*
 * Opens the single selected row for editing. Without a dialogHelper, the row is validated and
 * shown in a modal ExpenseDialog. Otherwise it is validated only if the helper does not already
 * hold it, then added to the helper.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowAction implements ActionListener {

   final MealAllowancePanel owner;
   final JTable table;
   final String key;

   EditRowAction(MealAllowancePanel owner, JTable table, String key) {
      this.owner = owner;
      this.table = table;
      this.key = key;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final int[] ra = this.table.getSelectedRows();
      // Does nothing unless exactly one row is selected.
      if (ra.length != 1) {
         return;
      }

      DataRow re = (DataRow) owner.expenseTableModel.getEntryAt(ra[0]);

      if (owner.dialogHelper == null) {
         try {
            TableDispatcher.validateRow(this.key, re);
         } catch (AppException ex) {
            // A row that fails validation is reported and the cursor restored, and no dialog
            // opens.
            owner.app.showException(ex);
            owner.app.restoreDefaultCursor();
            return;
         }
         // The allowance value becomes the dialog's rowIndex, which writeEntry stores as the entry
         // id. Because the dialog is modal, setVisible blocks until it closes, and only then is
         // the panel repainted.
         final ExpenseDialog dlg = new ExpenseDialog(owner.app, MealAllowancePanel.tableName, re,
                 new EditResultCallback2(this), owner.allowance.getValue());
         dlg.setVisible(true);
         owner.repaint();
      } else {
         // The wait cursor is hidden on both the failure path and the success path.
         owner.showWaitCursor();
         if (!owner.dialogHelper.contains(re)) {
            try {
               TableDispatcher.validateRow(this.key, re);
            } catch (AppException ex) {
               owner.app.showException(ex);
               owner.app.restoreDefaultCursor();
               owner.hideWaitCursor();
               return;
            }
         }

         owner.dialogHelper.add(re);
         owner.hideWaitCursor();

      }
   }
}
