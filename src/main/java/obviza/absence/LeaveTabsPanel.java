/*
 * Builds the absence area as one tabbed pane holding request, balance and quota panels, plus a
 * controlling panel for some profiles. The constructor creates and lays out the pane first, then
 * installs the fixed-height tab UI and the change listener, and only then adds the tabs. When a
 * tab is selected, the listener reads this panel's package-visible fields to prepare or refresh
 * that tab's panel.
 */
package obviza.absence;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import obviza.core.AppState;
import obviza.dictionary.UserRecord;
import obviza.absence.approval.TabbedPanel;

/**
 * Holds the absence tabs. The controlling tab is added only for admins or the "ctrl" role, and
 * controllingTab stays null otherwise.
 */
public class LeaveTabsPanel extends JPanel {
    private AppState app;
    private AbsenceRequestPanel leaveTab;
    /**
     * Package-visible so the tab change listener can call prepare on it when its tab is selected.
     */
    VacationBalancePanel balanceTab;
    QuotaPanel quotaPanel;
    TabbedPanel controllingTab;
    JTabbedPane tabs;

    public LeaveTabsPanel(AppState app) {
        // initLayout must run before setTabUi and addTabListener, because it is what creates the
        // tabs pane they both use.
        initLayout();
        this.app = app;
        setTabUi();
        addTabListener();
        this.leaveTab = new AbsenceRequestPanel(app);
        tabs.add(AbsenceRequestPanel.pluralLabel, this.leaveTab);
        this.balanceTab = new VacationBalancePanel(app);
        tabs.add(VacationBalancePanel.balanceTitle, this.balanceTab);
        this.quotaPanel = new QuotaPanel(app);
        tabs.add(QuotaPanel.pluralLabel, this.quotaPanel);
        // The role check reads the profile from the AppState singleton, not from the app argument.
        UserRecord prf = AppState.getInstance().getProfile();
        if (prf.isAdmin() || prf.getAbsenceRights().equals("ctrl")) {
            this.controllingTab = new TabbedPanel(app);
            tabs.add(TabbedPanel.controllingTitle, this.controllingTab);
        }
    }

    private void setTabUi() {
        tabs.setUI(new CustomTabUI(this));
    }

    private void addTabListener() {
        tabs.addChangeListener(new TabChangeListener2(this));
    }

    private void initLayout() {
        tabs = new JTabbedPane();
        setBackground(new Color(173, 173, 173));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(tabs, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(8, 8, 8).addComponent(tabs, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));
    }

    /**
     * Only the request tab is prepared here, whichever tab is currently selected.
     */
    public void refreshActiveTab() {
        this.leaveTab.prepare();
    }
}
