package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit button's click to AssignmentDialog.onEdit.
 */
class EditListener2 implements ActionListener {
   final AssignmentDialog dialog;

   EditListener2(AssignmentDialog var1) {
      this.dialog = var1;
   }

   @Override
   public void actionPerformed(ActionEvent var1) {
      this.dialog.onEdit(var1);
   }
}
