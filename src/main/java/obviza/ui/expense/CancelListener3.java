/*
 * Forwards the cancel button's event to DesignationDialog.onCancel, which hides the dialog only if
 * the transaction is cleared.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener3 implements ActionListener {
   final DesignationDialog dialog;

   CancelListener3(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onCancel(evt);
   }
}
