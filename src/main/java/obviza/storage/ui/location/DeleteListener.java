/*
 * Forwards each action event to the location dialog's onDeleteClicked, which deletes a node
 * through its tree controller.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener {
   final LocationDialog owner;

   DeleteListener(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      this.owner.onDeleteClicked(evt);
   }
}
