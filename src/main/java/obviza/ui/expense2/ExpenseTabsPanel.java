/*
 * Tabbed container for expense settlements. The first tab holds the ExpenseListPanel. An overview
 * tab follows for admins and for users whose travel expense rights are "ctrl". Each opened record
 * gets a detail tab after these fixed tabs. The container is the ListenerCallbacks for the list
 * and for every ExpenseDetailPanel, which call back to open, close, retitle and refresh tabs. The
 * open detail panels are kept in panels, and TabUtils keeps that list and the tabbed pane aligned
 * using tabOffset.
 */
package obviza.ui.expense2;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.expense.ui.TripTabbedPanel;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class ExpenseTabsPanel extends JPanel implements ListenerCallbacks {

  private AppState context;
  private ExpenseListPanel listPanel;
  TripTabbedPanel overviewPanel;
  private List panels;
  private int tabOffset;
  JTabbedPane tabs;

  public ExpenseTabsPanel(AppState context) {
    this.panels = new ArrayList();
    // The detail tab at tab index i belongs to panels.get(i - tabOffset). tabOffset counts the
    // fixed tabs: the list, plus the overview when it is added below.
    this.tabOffset = 1;
    // initLayout creates tabs, so it must run before initTabUi, initTabListener and the first
    // tabs.add.
    this.initLayout();
    this.context = context;
    this.initTabUi();
    this.initTabListener();
    this.listPanel = new ExpenseListPanel(context);
    this.listPanel.bind( this);
    this.tabs.add(ExpenseListPanel.title, this.listPanel.getComponent());
    // The profile comes from the AppState singleton, not from the context argument.
    UserRecord user = AppState.getInstance().getProfile();
    if (user.isAdmin() || user.getTravelExpenseRights().equals("ctrl")) {
      this.overviewPanel = new TripTabbedPanel(context);
      this.tabs.add(TripTabbedPanel.caption, this.overviewPanel);
      this.tabOffset = 2;
    }

  }

  private TabPanel createDetailPanel(DataRow record) {
    // The list panel's title is passed to the detail panel as its key.
    return new ExpenseDetailPanel(this.context, this.listPanel.getTitle(), this, record);
  }

  private void initTabUi() {
    class TabUi extends BasicTabbedPaneUI {
      TabUi() {
      }
      protected int calculateTabHeight(int i, int j, int k) {
        return 40;
      }
    }
    this.tabs.setUI(new TabUi());
  }

  private void initTabListener() {
    class TabListener implements ChangeListener {
      TabListener() {
      }
      public void stateChanged(ChangeEvent e) {
        // Each time the overview tab becomes selected, its current data is reloaded.
        if (!(tabs.getSelectedComponent() instanceof ExpenseListPanel) && tabs.getSelectedComponent() instanceof TripTabbedPanel) {
          overviewPanel.reloadCurrent();
        }
      }
    }
    this.tabs.addChangeListener(new TabListener());
  }

  private void initLayout() {
    this.tabs = new JTabbedPane();

    this.setBackground(new Color(173, 173, 173));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(
                    this.tabs, -1, 447, 32767)));
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(
                    this.tabs, -1, 361, 32767)));
  }

  public void openTab(DataRow record) {
    TabPanel data = this.createDetailPanel( record);

    // The detail panel is built before TabUtils decides whether to add it or to select a tab
    // already open for the record.
    TabUtils.addOrSelectTab(this.context, record, this.panels, this.tabs, data, this.tabOffset);
  }

  public void setTabTitle(Component component, String title) {
    TabUtils.setTabTitle(component, title, this.tabs);
  }

  /**
   * Only drops the panel from the list; it does not touch the tabbed pane. For example, with
   * tabOffset 2, tab index 3 maps to panels.get(1). If exactly one detail tab remains, the list
   * tab is selected.
   */
  public void removeTab(int index) {
    TabPanel data = (TabPanel)this.panels.get(index - this.tabOffset);
    this.panels.remove(data);
    if (this.tabs.getTabCount() == this.tabOffset + 1) {
      this.tabs.setSelectedIndex(0);
    }

  }

  /**
   * Passes the record to the list as its filter; detail panels pass null after saving.
   */
  public void refreshTab(DataRow record) {
    this.listPanel.setFilter(record);
  }

  public void closeTab(DataRow record) {
    TabUtils.removeTab(record, this.panels, this.tabs, this.tabOffset);
    // Once only the fixed tabs remain, the list tab is selected.
    if (this.tabs.getTabCount() == this.tabOffset) {
      this.tabs.setSelectedIndex(0);
    }

  }

  public boolean hasTab(DataRow record) {
    return TabUtils.containsPage(this.panels, record);
  }

  public String getTabTitle(DataRow record) {
    return this.listPanel.getRowLabel( record);
  }

  public void refresh() {
    this.listPanel.prepare();
  }

}
