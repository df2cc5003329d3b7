/*
 * Forwards each action event to the location dialog's onEditClicked, which renames a node through
 * its tree controller.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
   final LocationDialog owner;

   EditListener(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onEditClicked(e);
   }
}
