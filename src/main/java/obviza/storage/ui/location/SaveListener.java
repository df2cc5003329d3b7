/*
 * Forwards each action event to the location dialog's onSave, which reports the selected tree item
 * and hides the dialog.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
   final LocationDialog owner;

   SaveListener(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onSave(e);
   }
}
