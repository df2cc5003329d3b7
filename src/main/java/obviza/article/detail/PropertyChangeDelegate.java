/*
 * Forwards every property change event it receives to the owning panel's onTreeSelectionChanged
 * handler, whatever the property name.
 */
package obviza.article.detail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeDelegate implements PropertyChangeListener {
   final StockTablePanel owner;

   PropertyChangeDelegate(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void propertyChange(PropertyChangeEvent e) {
      this.owner.onTreeSelectionChanged(e);
   }
}
