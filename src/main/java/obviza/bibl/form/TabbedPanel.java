package obviza.bibl.form;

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
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;

/**
 * Hosts three fixed tabs at indices 0 to 2, followed by pages opened per row. pages holds only
 * those added pages, in the same order as their tabs.
 */
public class TabbedPanel extends JPanel implements ListenerCallbacks {
    private AppState appState;
    private CellEditorView controller;
    ShelfPanel shelfPanel; //controller
    PersonPanel2 detailView; //controller

    private List pages = new ArrayList();
    /**
     * Must equal the number of tabs added in the constructor. Tab index i maps to pages index i -
     * 3, so tab 4 is pages entry 1.
     */
    private int fixedTabCount = 3;
    JTabbedPane tabbedPane;

    public TabbedPanel(AppState appState) {
        super();
        // initLayout creates tabbedPane, so it must run before setTabUi and addChangeHandler,
        // which both dereference it.
        initLayout();
        this.appState = appState;
        setTabUi();                                   // set tab UI style
        addChangeHandler();

        //-- Main Form
        controller = new ItemPanel2(appState);                       // create controller
        controller.bind(this);                        // set binding between controller and this window
        // Added first, so the main form is tab 0, which the removal methods select as the
        // fallback.
        this.tabbedPane.add(ItemPanel2.collectionLabel, controller.getComponent());      // add controller => view to tabbed pane

        //-- Shelf form
        shelfPanel = new ShelfPanel(appState, this);
        this.tabbedPane.add(ShelfPanel.shelvesLabel, shelfPanel);

        //-- Person detail form
        detailView = new PersonPanel2(appState, this);
        this.tabbedPane.add(PersonPanel2.personsKey, detailView);
    }
    private TabPanel createPage(DataRow row) {
        // A new panel is built on every call, even when the row already has a tab. TabUtils
        // decides whether it is added or the existing tab is selected.
        return new ShelfEditorPanel(appState, controller.getTitle(), this, row);
    }
    /** UI für die Tabs setzen */
    private void setTabUi() {
        this.tabbedPane.setUI(new TallTabbedPaneUI(this)); // this = ListenerCallbacks
    }
    /** Listener für Selektion eines anderen Tabs setzen */
    private void addChangeHandler() {
        tabbedPane.addChangeListener(new TabChangeListener2(this));
    }
    private void initLayout() {
        this.tabbedPane = new JTabbedPane();

        this.setBackground(new Color(173, 173, 173));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // 8 px gap on the leading side and at the top. The tab pane prefers 447 x 361 and may grow
        // without limit.
        layout.setHorizontalGroup( layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)));
        layout.setVerticalGroup( layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(this.tabbedPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));
    }
    @Override
    public void openTab(DataRow row) {
        TabPanel newPanel = createPage(row);                  // neue Tab-Page erzeugen
        TabUtils.addOrSelectTab(appState, row, pages, tabbedPane, newPanel, fixedTabCount);   // hinzufügen oder auswählen
    }
    @Override
    public void setTabTitle(Component tabPage, String title) {
        TabUtils.setTabTitle(tabPage, title, tabbedPane);
    }
    @Override
    public void refreshTab(DataRow row) {
        controller.setFilter(row);
    }
    @Override
    public void removeTab(int i) {
        TabPanel panel = (TabPanel) pages.get(i - fixedTabCount);     // Panel holen
        pages.remove(panel);                                   // entfernen

        // ggf. Tab wechseln
        if (tabbedPane.getTabCount() == fixedTabCount + 1) {   // wenn nur noch ein Edit Tab übrig ist
            tabbedPane.setSelectedIndex(0);                    // ersten Tab auswählen
        }
    }
    @Override
    public void closeTab(DataRow row) {
        TabUtils.removeTab(row, pages, tabbedPane, fixedTabCount);  // versuche, Tab zu entfernen
        if (tabbedPane.getTabCount() == fixedTabCount) {       // wenn nur noch die festen Tabs übrig sind...
            tabbedPane.setSelectedIndex(0);                    // Tab 1 auswählen
        }
    }
    @Override
    public boolean hasTab(DataRow row) {
        return TabUtils.containsPage(pages, row);
    }
    @Override
    public String getTabTitle(DataRow row) {
        // The page title is whatever the controller's getRowLabel returns for the row.
        return controller.getRowLabel(row);
    }
    public void refresh() {
        ((ItemPanel2) controller).prepare();
    }
} // class
