/*
 * Hosts the journal as the first tab and one ItemEditPanel tab per opened entry, and is the
 * ListenerCallbacks those panels call back into. The panels list holds the opened TabPanels, and
 * removeTab treats a tab index minus tabOffset as the list position. Opening, titling and closing
 * tabs are delegated to TabUtils with that list and offset, while refreshTab and getTabTitle go to
 * the JournalController.
 */
package obviza.article;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

public class JournalPanel extends JPanel implements ListenerCallbacks {
    private AppState context;
    private CellEditorView controller;
    private List panels = new ArrayList();
    /**
     * A tab index of 3 maps to panels entry 2 because the journal tab added in the constructor
     * sits at index 0.
     */
    private int tabOffset = 1;
    private JTabbedPane tabs;

    public JournalPanel(AppState appState) {
        // initLayout must run before initTabUI and the tab add below because it creates the tabs
        // pane.
        initLayout();
        this.context = appState;
        initTabUI();

        controller = new JournalController(appState);
        controller.bind(this);
        tabs.add(Messages.get("journal"), controller.getComponent());
    }

    private TabPanel createPanel(DataRow entry) {
        return new ItemEditPanel(context, controller.getTitle(), this, entry);
    }

    private void initTabUI() {
        tabs.setUI(new JournalTabUI(this));
    }

    private void initLayout() {
        tabs = new JTabbedPane();
        setBackground(new Color(173, 173, 173));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // A gap of 8 px with a preferred size of 447 by 361; the tabs grow with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    GroupLayout.Alignment.TRAILING,
                    layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                )
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    GroupLayout.Alignment.TRAILING,
                    layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                )
        );
    }

    @Override
    public void openTab(DataRow entry) {
        // A new ItemEditPanel is built on every call, before TabUtils gets the chance to add it or
        // select an existing tab.
        TabPanel panel = createPanel(entry);
        TabUtils.addOrSelectTab(context, entry, panels, tabs, panel, tabOffset);
    }

    @Override
    public void setTabTitle(Component component, String title) {
        TabUtils.setTabTitle(component, title, tabs);
    }

    @Override
    public void refreshTab(DataRow entry) {
        controller.setFilter(entry);
    }

    @Override
    public void removeTab(int index) {
        // Only the list entry is removed here; the tab component itself is left to the caller.
        TabPanel panel = (TabPanel) panels.get(index - tabOffset);
        panels.remove(panel);
    }

    @Override
    public void closeTab(DataRow entry) {
        TabUtils.removeTab(entry, panels, tabs, tabOffset);
    }

    @Override
    public boolean hasTab(DataRow entry) {
        return TabUtils.containsPage(panels, entry);
    }

    @Override
    public String getTabTitle(DataRow entry) {
        return controller.getRowLabel(entry);
    }

    /**
     * The cast holds because the constructor always assigns a JournalController.
     */
    public void reloadAll() {
        ((JournalController) controller).reloadAll();
    }
}
