/*
 * Tab painter for the stock tabs panel that changes only the tab height and ignores tab placement,
 * tab index and font height.
 */
package obviza.article.detail;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class StockTabUI extends BasicTabbedPaneUI {
   final StockTabsPanel panel;

   StockTabUI(StockTabsPanel panel) {
      this.panel = panel;
   }

   // Every tab gets the same fixed height.
   @Override
   protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
      return 40;
   }
}
