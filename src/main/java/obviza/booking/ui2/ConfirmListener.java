package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button's click to AssignmentDialog.onConfirm.
 */
class ConfirmListener implements ActionListener {
   final AssignmentDialog dialog;

   ConfirmListener(AssignmentDialog var1) {
      this.dialog = var1;
   }

   @Override
   public void actionPerformed(ActionEvent var1) {
      this.dialog.onConfirm(var1);
   }
}
