/*
 * Forwards each save-button click to the dialog's onConfirm, which runs the same saveAndClose path
 * as action code 0.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
   final AssignmentDialog dialog;

   ConfirmListener(AssignmentDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.onConfirm(event);
   }
}
