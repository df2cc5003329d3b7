/*
 * Forwards tab selection changes of MainTabPanel to the newly selected tab: the saldo tab
 * prepares, the completion tab activates and the controlling tab refreshes its current view.
 */
package obviza.booking.ui;

class MainTabChangeListener implements javax.swing.event.ChangeListener {

  /** Outer class. */
  final MainTabPanel mainPanel;

  /**
   * Constructor.
   * @param tmp
   */
  MainTabChangeListener(MainTabPanel tmp) {
    mainPanel = tmp;
  }

  /**
   * Handle a tab change.
   * @param e
   */
  public void stateChanged(javax.swing.event.ChangeEvent e) {
    // choose correct panel
    if(mainPanel.tabbedPane.getSelectedComponent() instanceof TimeSaldoPanel) {
        mainPanel.otherTab.prepare();
    } else if(mainPanel.tabbedPane.getSelectedComponent() instanceof CompletionDatePanel) {
        mainPanel.completionTab.activate();
    } else if(mainPanel.tabbedPane.getSelectedComponent() instanceof obviza.booking.ui2.MainTabPanel) {
        mainPanel.adminTab.refreshCurrent();
    }
  }

}
