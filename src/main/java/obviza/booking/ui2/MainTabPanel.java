/*
 * Panel whose tabbed pane holds five fixed tabs followed by tabs for opened time account records.
 * The constructor adds the fixed tabs in order, and offset 5 depends on that order: a record tab
 * at pane index i is tracked at pendingPanels index i - 5. Record tabs are opened, titled, closed
 * and looked up through TabUtils using the shared pendingPanels list. The fifth tab supplies their
 * titles and is refreshed when one is saved.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

/**
 * Tabbed panel holding the controlling tabs and the opened record tabs.
 */
public class MainTabPanel extends javax.swing.JPanel implements ListenerCallbacks {
  private AppState context;
  private TimeBookingPanel firstTab;
  TimeBalancePanel secondTab;
  TablePanel thirdTab;
  BookingInvoicePanel fourthTab;
  TimeAccountPanel fifthTab;
  private List pendingPanels = new ArrayList<>();
  /**
   * The number of fixed tabs the constructor adds; changing the tab count without changing this
   * value misaligns pane and list indexes.
   */
  private int offset = 5;
/**
 * Static, so each new panel overwrites the value every other reader sees.
 */
public static String controllingTitle;
  private void loadTitle() {
    controllingTitle = Translator.Messages.getString("controlling"); 
  }

  /**
   * Creates the tab panel.
   */
  public MainTabPanel(AppState context) {

    initComponents();

    this.context = context;

    loadTitle();

    // installTabUi and installTabListener both use tabs, which initComponents creates, so they
    // must run after it.
    installTabUi();
    installTabListener();

    // add Tabs

    firstTab = new TimeBookingPanel(context);
    tabs.add(TimeBookingPanel.hoursTitle, firstTab);

    secondTab = new TimeBalancePanel(context);
    tabs.add(TimeBalancePanel.hoursLabel, secondTab);

    thirdTab = new TablePanel(context);
    tabs.add(TablePanel.completionsLabel, thirdTab);

    fourthTab = new BookingInvoicePanel(context);
    tabs.add(BookingInvoicePanel.title, fourthTab);
    
    fifthTab = new TimeAccountPanel(context);
    fifthTab.bind(this);
    tabs.add(TimeAccountPanel.pluralLabel, fifthTab);
  }

  // set with TabbedPane UI for Tabheight
  private void installTabUi() {
	  tabs.setUI(new FixedHeightTabbedPaneUI(this));    
  }

  // listens for tab changes
  private void installTabListener() {
    tabs.addChangeListener(new TabChangeListener2(this));
  }

  // model for tabPanel of an opened record
  private TabPanel createProvider(DataRow row) {
    return new TimeAccountTabsPanel(context, fifthTab.getTitle(), this, row);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    tabs = new javax.swing.JTabbedPane();

    setBackground(new java.awt.Color(173, 173, 173));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The tabs fill the panel except for an 8-pixel gap on the left and at the top; 447 by 361 is
    // only the preferred size.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGap(8, 8, 8)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
        )
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addGap(8, 8, 8)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
        )
    );
  }// </editor-fold>//GEN-END:initComponents

  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  javax.swing.JTabbedPane tabs;
  // End of variables declaration//GEN-END:variables

  @Override
  public void openTab(DataRow recordObject) {
    // A new provider is built on every call, before TabUtils decides whether to add a tab or
    // select one.
    TabPanel tabProvider = createProvider(recordObject);
    TabUtils.addOrSelectTab(context, recordObject, pendingPanels, tabs, tabProvider, offset);
  }

  @Override
  public void setTabTitle(Component c, String actionKey) {
    TabUtils.setTabTitle(c, actionKey, tabs);
  }

  @Override
  public void refreshTab(DataRow filterArgs) {
    // Called by a saved time account tab, so the account list is reloaded.
    fifthTab.setFilter(filterArgs);
  }

  @Override
  public void removeTab(int idx) {
    // idx is a pane index, so for example idx 6 maps to pendingPanels index 1. Only the list entry
    // is removed here; this method does not touch the tabbed pane.
    TabPanel comp = (TabPanel) pendingPanels.get(idx - offset);
    pendingPanels.remove(comp);
  }

  @Override
  public void closeTab(DataRow row) {
    TabUtils.removeTab(row, pendingPanels, tabs, offset);
  }

  @Override
  public boolean hasTab(DataRow row) {
    return TabUtils.containsPage(pendingPanels, row);
  }

  @Override
  public String getTabTitle(DataRow recordObject) {
    return fifthTab.getRowLabel(recordObject);
  }

  // Re-initializes the first tab.
  public void refreshCurrent() {
    firstTab.prepare();  
  }

}
