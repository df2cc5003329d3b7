/*
 * Forwards the cancel button's click to DesignationDialog.onCancel, which decides whether the
 * dialog closes.
 */
package obviza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
   final DesignationDialog dialog;

   CancelListener(DesignationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      dialog.onCancel(evt);
   }
}
