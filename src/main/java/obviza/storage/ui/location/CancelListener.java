/*
 * Forwards each action event to the location dialog's onCancel, which hides the dialog without
 * reporting a result.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
   final LocationDialog owner;

   CancelListener(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onCancel(e);
   }
}
