/*
 * Tabbed container with the stock table and the stock movements as its two fixed tabs, followed by
 * position tabs tracked in a list offset by firstIndex. It is the callback target for those tabs:
 * opening, closing and titling go through TabUtils with the list and offset, while refreshTab
 * reloads the stock table for the given row. The movement tab loads only when TabChangeListener
 * sees it selected, and reload builds only the stock table.
 */
package obviza.article.detail;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class StockTabsPanel extends JPanel implements ListenerCallbacks {
   private AppState app;
   private StockTablePanel stockPanel;
   StockMovementPanel movementPanel;
   private java.util.List positions;
   private int firstIndex;
   JTabbedPane tabs;

   public StockTabsPanel(AppState app) {
      this.positions = new ArrayList();
      // Tab indexes and positions indexes differ by firstIndex, so tab 3 maps to positions element
      // 1.
      this.firstIndex = 2;
      // initLayout must run first because it creates the tabbed pane that installTabUi and
      // addTabListener use.
      this.initLayout();
      this.app = app;
      this.installTabUi();
      this.addTabListener();
      this.stockPanel = new StockTablePanel(app);
      // The two fixed tabs sit at indexes 0 and 1, the indexes that firstIndex = 2 skips.
      this.tabs.add(Messages.get("lagerbestand"), this.stockPanel);
      this.movementPanel = new StockMovementPanel(app);
      this.tabs.add(Messages.get("lagerbewegungen"), this.movementPanel);
   }

   private TabPanel createPosition(DataRow row) {
      return null;
   }

   private void installTabUi() {
      this.tabs.setUI(new StockTabUI(this));
   }

   private void addTabListener() {
      this.tabs.addChangeListener(new TabChangeListener(this));
   }

   private void initLayout() {
      this.tabs = new JTabbedPane();
      this.setBackground(new Color(173, 173, 173));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(this.tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(this.tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));
   }

   @Override
   public void openTab(DataRow row) {
      TabPanel page = this.createPosition(row);
      TabUtils.addOrSelectTab(this.app, row, this.positions, this.tabs, page, this.firstIndex);
   }

   @Override
   public void setTabTitle(Component component, String title) {
      TabUtils.setTabTitle(component, title, this.tabs);
   }

   @Override
   public void refreshTab(DataRow row) {
      this.stockPanel.setFilter(row);
   }

   @Override
   public void removeTab(int index) {
      // Converts the tab index to a list index by subtracting firstIndex, so tab 2 removes
      // positions element 0; an index below firstIndex throws IndexOutOfBoundsException. Removal
      // by object drops the first equal element, and only the list changes here, not the tabbed
      // pane.
      TabPanel page = (TabPanel)this.positions.get(index - this.firstIndex);
      this.positions.remove(page);
   }

   @Override
   public void closeTab(DataRow row) {
      TabUtils.removeTab(row, this.positions, this.tabs, this.firstIndex);
   }

   @Override
   public boolean hasTab(DataRow row) {
      return TabUtils.containsPage(this.positions, row);
   }

   @Override
   public String getTabTitle(DataRow row) {
      // Titles come from the stock table's row labels, so a row with id 0 gets the new-position
      // label.
      return this.stockPanel.getRowLabel(row);
   }

   public void reload() {
      // Builds only the stock table; the movement tab loads when it is selected.
      this.stockPanel.ensureLoaded();
   }
}
