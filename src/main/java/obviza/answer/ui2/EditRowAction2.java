/*
 * Opens the single selected answer row for editing, after first saving the owner's own row.
 * Without owner callbacks, the row is validated through TableDispatcher and shown in a modal
 * AnswerDialog2. With callbacks, the row goes to them, and is validated first unless they report
 * it as already validated.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowAction2 implements ActionListener {
   final JTable table;
   final String key;
   final AnswerDialog owner;
   EditRowAction2(AnswerDialog owner, JTable table, String key) {this.owner= owner; this.table= table; this.key= key;}

   @Override
   public void actionPerformed(ActionEvent e) {
      int[] rows = table.getSelectedRows();
      // No selection, or more than one selected row, does nothing and shows no message.
      if (rows.length != 1)
         return;
      DataRow item = (DataRow) owner.tableModel.getRow(rows[0]);
      if (!owner.saveItem())
         return;
      if (owner.callbacks == null) {
         try {
            TableDispatcher.validateRow(key, item);
         } catch (AppException ex) {
            owner.appState.showException(ex);
            // When validation fails, the error is shown, the cursor reset and no dialog opened.
            owner.appState.resetCursor();
            return;
         }
         AnswerDialog2 dlg = new AnswerDialog2(owner.appState, AnswerDialog.tableName, item, new EditRowCallback2(this),
               owner.item.getIndex(), owner.transaction);
         dlg.setVisible(true);
         owner.repaint();
      } else {
         if (!owner.callbacks.isValidated(item)) {
            try {
               TableDispatcher.validateRow(key, item);
            } catch (AppException ex) {
               owner.appState.showException(ex);
               owner.appState.resetCursor();
               return;
            }
         }
         owner.callbacks.accept(item);
      }
   }
}
