/*
 * Loads the stock movement tab lazily: whenever the selected tab changes to a StockMovementPanel,
 * it asks the container's movement panel to make sure it is loaded, and ignores all other tabs.
 */
package obviza.article.detail;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
   final StockTabsPanel panel;

   TabChangeListener(StockTabsPanel panel) {
      this.panel = panel;
   }

   @Override
   public void stateChanged(ChangeEvent event) {
      Component selected = this.panel.tabs.getSelectedComponent();
      if (selected instanceof StockMovementPanel) {
         this.panel.movementPanel.ensureLoaded();
      }

   }
}
