/*
 * Hosts the invoice journal and one tab per opened invoice in a single tabbed pane, and serves as
 * the callback target through which the journal and those tabs open, rename, filter and close
 * tabs. The journal is added as the first tab, so invoice tab indexes are one higher than
 * positions in the panels list; TabUtils updates that list and the pane together.
 */
package obviza.invoice.ui;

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

public class InvoicePanel extends JPanel implements ListenerCallbacks {

    private AppState app;
    private CellEditorView journal;
    /**
     * Holds the TabPanel of each opened invoice; entry i here matches pane tab i + tabOffset.
     */
    private List panels = new ArrayList();
    private int tabOffset = 1;

    public InvoicePanel(AppState app) {
        // initComponents has to run first because it creates tabbedPane, which configureTabUi and
        // the journal tab below use.
        initComponents();
        this.app = app;

        configureTabUi();

        journal = new InvoiceListPanel(app);
        journal.bind(this);
        tabbedPane.add(Messages.getString("journal"), journal.getComponent());
    }

    private TabPanel createPanel(DataRow node) {
        // Each invoice tab gets the journal title, this panel as its callback target and the row
        // to show.
        return new InvoicePanel2(app, journal.getTitle(), this, node);
    }

    private void configureTabUi() {
        tabbedPane.setUI(new InvoiceTabbedPaneUI(this));
    }

    private void initComponents() {
        tabbedPane = new JTabbedPane();

        setBackground(new Color(173, 173, 173));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        );
    }

    private JTabbedPane tabbedPane;

    @Override
    public void openTab(DataRow dr) {
        TabPanel panel = createPanel(dr);
        // The panel is built before TabUtils decides whether to add it or to select an existing
        // tab for the same row.
        TabUtils.addOrSelectTab(app, dr, panels, tabbedPane, panel, tabOffset);
    }

    @Override
    public void setTabTitle(Component comp, String tab) {
        TabUtils.setTabTitle(comp, tab, tabbedPane);
    }

    @Override
    public void refreshTab(DataRow dr) {
        journal.setFilter(dr);
    }

    @Override
    public void removeTab(int tab) {
        // Converts the pane index to a list index, so tab 2 removes panels entry 1; only the list
        // entry is dropped here, not the pane tab.
        TabPanel panel = (TabPanel) panels.get(tab - tabOffset);
        panels.remove(panel);
    }

    @Override
    public void closeTab(DataRow dr) {
        TabUtils.removeTab(dr, panels, tabbedPane, tabOffset);
    }

    @Override
    public boolean hasTab(DataRow dr) {
        return TabUtils.containsPage(panels, dr);
    }

    @Override
    public String getTabTitle(DataRow dr) {
        return journal.getRowLabel(dr);
    }

    public void refreshJournal() {
        ((InvoiceListPanel) journal).prepare();
    }
}
