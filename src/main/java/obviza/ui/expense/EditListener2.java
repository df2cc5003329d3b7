/*
 * Forwards the edit button's event to DesignationDialog.onEdit, which passes the record to
 * RecordActions.update.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
   final DesignationDialog dialog;

   EditListener2(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onEdit(evt);
   }
}
