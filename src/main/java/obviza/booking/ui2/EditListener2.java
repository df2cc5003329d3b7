/*
 * Forwards each edit-button click to the dialog's onEdit, which hands the edit over to
 * RecordActions.update.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
   final AssignmentDialog dialog;

   EditListener2(AssignmentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.onEdit(event);
   }
}
