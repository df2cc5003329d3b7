/*
 * Forwards each action event to the location dialog's onAddClicked, which adds a node through its
 * tree controller.
 */
package obviza.storage.ui.location;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {
   final LocationDialog owner;

   AddListener(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onAddClicked(e);
   }
}
