/*
 * Forwards each cancel-button click to the dialog's package-private onCancel, which this
 * same-package class can reach.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
   final AssignmentDialog dialog;

   CancelListener2(AssignmentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.onCancel(event);
   }
}
