package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel button's click to AssignmentDialog.onCancel.
 */
class CancelListener2 implements ActionListener {
   final AssignmentDialog dialog;

   CancelListener2(AssignmentDialog var1) {
      this.dialog = var1;
   }

   @Override
   public void actionPerformed(ActionEvent var1) {
      this.dialog.onCancel(var1);
   }
}
