/*
 * Passes every property change of the location tree to the dialog's updateButtons, which sets the
 * toolbar buttons' enabled states from the selection.
 */
package obviza.storage.ui.location;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TreePropertyHandler implements PropertyChangeListener {
   final LocationDialog owner;

   TreePropertyHandler(LocationDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public void propertyChange(PropertyChangeEvent e) {
      this.owner.updateButtons(e);
   }
}
