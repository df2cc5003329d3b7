/*
 * Tabbed container whose first tab holds an ExpenseListPanel, with later tabs for single rows. Tab
 * operations go through TabUtils, using indexOffset to skip the list tab, and the items list
 * tracks the pages of the row tabs.
 */
package obviza.article.ui2;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class ExpenseTabPanel extends JPanel implements ListenerCallbacks {

    private AppState session;
    private ExpenseListPanel itemPanel;
    /**
     * Pages of the row tabs. A tab at index t is at items index t - indexOffset.
     */
    private List items = new ArrayList();
    /**
     * 1 because tab 0 holds the list panel, not a page in items.
     */
    private int indexOffset = 1;

    private JTabbedPane tabs;

    /**
     * buildLayout must run first, since it creates tabs, which setupTabUi and the add call use.
     */
    public ExpenseTabPanel(AppState session) {
        buildLayout();
        this.session = session;
        setupTabUi();
        initHook();
        itemPanel = new ExpenseListPanel(session);
        tabs.add(Messages.get("meine_ausgaben"), itemPanel);
    }
    
    private TabPanel resolvePage(DataRow row) {
        return null;
    }

    private void setupTabUi() {
        // Gives every tab a fixed 40 px height, whatever its font.
        tabs.setUI(new BasicTabbedPaneUI() {
            @Override
            protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
                return 40;
            }
        });
    }

    private void initHook() {
    }

    private void buildLayout() {
        tabs = new JTabbedPane();
        // An 8 px gap leaves a strip of this grey background above and to the left of the tabs.
        setBackground(new Color(173, 173, 173));
        GroupLayout panelLayout = new GroupLayout(this);
        setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                panelLayout.createSequentialGroup()
                                        .addGap(8, 8, 8)
                                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                panelLayout.createSequentialGroup()
                                        .addGap(8, 8, 8)
                                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        );
    }

    @Override
    public void openTab(DataRow row) {
        TabPanel page = resolvePage(row);
        TabUtils.addOrSelectTab(session, row, items, tabs, page, indexOffset);
    }

    @Override
    public void setTabTitle(Component component, String title) {
        TabUtils.setTabTitle(component, title, tabs);
    }

    @Override
    public void refreshTab(DataRow row) {
        // Reloads the list with its stored filter.
        itemPanel.setFilter(row);
    }

    @Override
    public void removeTab(int index) {
        // Maps the tab index to the items index, for example tab 2 to items 1. Only the list entry
        // is removed here; the tab component itself is not.
        TabPanel page = (TabPanel) items.get(index - indexOffset);
        items.remove(page);
    }

    @Override
    public void closeTab(DataRow row) {
        TabUtils.removeTab(row, items, tabs, indexOffset);
    }

    @Override
    public boolean hasTab(DataRow row) {
        return TabUtils.containsPage(items, row);
    }

    @Override
    public String getTabTitle(DataRow row) {
        return itemPanel.getRowLabel(row);
    }

    /**
     * Loads the list table on first call; later calls do nothing.
     */
    public void refreshList() {
        itemPanel.ensureInitialized();
    }
}
