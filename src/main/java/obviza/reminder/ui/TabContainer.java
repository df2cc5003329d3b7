/*
 * Hosts the record editor tabs: it opens RecordEditor instances in a tab pane through TabUtils and
 * serves the callbacks editors make to retitle, refresh, close or drop tabs. Tab labels and list
 * filtering come from ReminderPanel.
 */
package obviza.reminder.ui;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class TabContainer extends JPanel implements ListenerCallbacks {

    private AppState context;
    private ReminderPanel tabHelper;
    private List tabs;
    private int offset;
    private JTabbedPane tabPane;

    private TabPanel createTab(DataRow data) {
        return new RecordEditor(context, tabHelper.getTitle(), this, data);
    }

    @Override
    public void openTab(DataRow data) {
        // A new editor is built on every call, before TabUtils decides whether to add it or to
        // select an existing tab.
        TabPanel tab = createTab(data);
        TabUtils.addOrSelectTab(context, data, tabs, tabPane, tab, offset);
    }

    @Override
    public void setTabTitle(Component tab, String title) {
        TabUtils.setTabTitle(tab, title, tabPane);
    }

    @Override
    public void refreshTab(DataRow data) {
        tabHelper.setFilter(data);
    }

    @Override
    public void removeTab(int selectedTab) {
        // The pane index minus offset gives the list index, so with offset 1, tab 3 maps to entry
        // 2; only the list entry is removed.
        TabPanel tempTab = (TabPanel) tabs.get(selectedTab - offset);
        tabs.remove(tempTab);
    }

    @Override
    public void closeTab(DataRow data) {
        TabUtils.removeTab(data, tabs, tabPane, offset);
    }

    @Override
    public boolean hasTab(DataRow data) {
        return TabUtils.containsPage(tabs, data);
    }

    @Override
    public String getTabTitle(DataRow dataRow) {
        return tabHelper.getRowLabel(dataRow);
    }

}
