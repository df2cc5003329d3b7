/*
 * Opens the selected row, but only when exactly one row is selected. Without a panel listener, the
 * row is checked through TableDispatcher.validateRow and edited in an EditExpenseDialog, whose
 * callback refreshes the panel. With a listener, the row is handed to listener.accept between
 * beginSelection and finishSelection. In that case it is validated first only when the listener
 * has no tab for it. A validation failure shows the error, resets the cursor and stops.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowListener2 implements ActionListener {
   final JTable table;
   final String tableName;
   final ExpensePanel owner;

   EditRowListener2(ExpensePanel owner, JTable table, String tableName) {
      this.owner = owner;
      this.table = table;
      this.tableName = tableName;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      int[] rows;
      int rowCount = (rows = table.getSelectedRows()).length;
      // Zero or several selected rows do nothing, with no message.
      if (rowCount != 1) {
         return;
      }
      DataRow r = (DataRow) owner.model.getRow(rows[0]);
      if (owner.listener == null) {
         try {
            TableDispatcher.validateRow(tableName, r);
         } catch (AppException exception) {
            owner.context.showException(exception);
            owner.context.resetCursor();
            return;
         }
         new EditExpenseDialog(owner.context, ExpensePanel.tableName, r, new EditDoneCallback(this)).setVisible(true);
         owner.repaint();
      } else {
         owner.beginSelection();
         if (!owner.listener.hasTab(r)) {
            try {
               TableDispatcher.validateRow(tableName, r);
            } catch (AppException exception) {
               owner.context.showException(exception);
               owner.context.resetCursor();
               return;
            }
         }
         owner.listener.accept(r);
         owner.finishSelection();
      }
   }
}
