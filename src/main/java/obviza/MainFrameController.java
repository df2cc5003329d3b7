/*
 * Builds the main window's tab set from the edition, the start-up role and the logged-in user's
 * rights, and refreshes whichever tab becomes selected. The constructor registers this controller
 * with the shared app state, clears the tab pane, runs the database upgrade and then adds the
 * tabs. Each panel field stays null when its tab is not added. TabChangeListener calls
 * refreshComponent on every selection change. The open methods select a tab and hand it a record,
 * treating a null panel field as a lack of permission.
 */
package obviza;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import obviza.absence.LeaveTabsPanel;
import obviza.answer.ui.DataTablePanel;
import obviza.answer.ui2.ObjectTabsPanel;
import obviza.article.detail.StockTabsPanel;
import obviza.article.ui2.ExpenseTabPanel;
import obviza.assignment.ui.TestTabPanel;
import obviza.b.account.TariffPanel;
import obviza.bibl.form.TabbedPanel;
import obviza.booking.ui.MainTabPanel;
import obviza.chart.ReportPanel2;
import obviza.core.AppState;
import obviza.core.Translator.Messages;
import obviza.article.JournalPanel;
import obviza.customer.tasks.TaskJournalPanel;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.Document2;
import obviza.dictionary.Invoice;
import obviza.dictionary.Task;
import obviza.dictionary.TaskResult;
import obviza.dictionary.UserRecord;
import obviza.editor.DocumentTabsPanel;
import obviza.invoice.ui.InvoicePanel;
import obviza.reminder.ui.TabContainer;
import obviza.schema.DatabaseUpgrader;
import obviza.settings.SettingsTreeBuilder;
import obviza.support.ui.SupportPanel;
import obviza.ui.expense2.ExpenseTabsPanel;
import obviza.ui3.ErrorDialog;
import obviza.user.form.UserTabsPanel;

/**
 * Main application controller that manages mode- and permission-based tab
 * visibility and forwards open requests to the tab panels.
 */
public class MainFrameController {

    /**
     * Shared application state; it supplies the tab pane, the frame and error display, and is
     * passed to almost every panel constructor.
     */
    private obviza.core.AppState portal;
    /**
     * Each panel field is set only when addTabs adds that tab and is null otherwise. The open
     * methods and refreshComponent rely on this, so a new tab needs both a field and a matching
     * branch there.
     */
    private InvoicePanel invoicesPanel;
    private DocumentTabsPanel documentsPanel;
    private obviza.customer.panel.JournalPanel customersPanel;
    private SettingsTreeBuilder settingsPanel;
    private JournalPanel articlesPanel;
    /**
     * The logout tab is created for every role and profile, so this field is null only before
     * addTabs has run.
     */
    private TariffPanel logoutPanel;
    private StockTabsPanel stockPanel;
    private ExpenseTabPanel expensesPanel;
    private ReportPanel2 reportsPanel;
    private TabbedPanel libraryPanel;
    private UserTabsPanel usersPanel;
    private MainTabPanel timeTrackingPanel;
    private LeaveTabsPanel absencePanel;
    private ExpenseTabsPanel travelExpensesPanel;
    private TaskJournalPanel tasksPanel;
    private SupportPanel supportPanel;
    private DataTablePanel myTestsPanel;
    private TestTabPanel allTestsPanel;
    private ObjectTabsPanel taskSetsPanel;

    public MainFrameController(obviza.core.AppState appState) {
        portal = appState;
        // This hands the controller to the app state before any tab exists. Until addTabs
        // finishes, updateSessionInfo returns false.
        portal.setSessionInfo(this);
        // Listeners of an earlier controller on this pane are dropped before the tabs change.
        for (ChangeListener listener : appState.getTabbedPane().getChangeListeners()) {
            if (listener instanceof TabChangeListener) {
                appState.getTabbedPane().removeChangeListener(listener);
            }
        }
        // Starting from an empty pane keeps a rebuilt controller from appending to the previous
        // tab set.
        appState.getTabbedPane().removeAll();

        // A failed upgrade only shows its message in a dialog; construction continues and the tabs
        // are still built.
        try {
            System.out.println("updatePortal: " + new Date());
            DatabaseUpgrader.upgradeIfNeeded(appState);
            System.out.println("updatePortal: " + new Date());
        } catch (Exception e) {
            ErrorDialog.showError(appState.getFrame(), e.getMessage());
        }

        addTabs();
        System.out.println("MainFrameController: " + new Date());
    }

    /**
     * Adds tabs in a fixed order, each through the same test. In role 0 a tab appears when the
     * profile is admin or holds a non-empty rights list for that area. In a non-zero role it
     * appears only when that role is listed for it, whatever the profile says. For example, role 2
     * yields articlesPanel, stockPanel and reportsPanel, plus the profile-based users, support and
     * settings tabs and the logout tab.
     */
    private void addTabs() {
        JTabbedPane tabbedPane = portal.getTabbedPane();

        // The profile must be non-null, since the users, support and settings checks dereference
        // it in every role, not only role 0.
        UserRecord profile = AppState.getInstance().getProfile();

        boolean showTab;

        // 1 = Kunden
        showTab = false;

        // Role 0 is the only role where per-area rights decide; role 1 shows customers without
        // consulting the profile.
        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getCustomerRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 1) {
            showTab = true;
        }

        if (showTab) {
            customersPanel = new obviza.customer.panel.JournalPanel(portal);
            tabbedPane.addTab(Messages.translate("kunden"), customersPanel);
            System.out.println("Panel Kunden: " + new Date());
        }

        // 2 = Rechnungen
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getInvoiceRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 1) {
            showTab = true;
        }

        if (showTab) {
            invoicesPanel = new InvoicePanel(portal);
            tabbedPane.addTab(Messages.translate("rechnungen"), invoicesPanel);
            System.out.println("Panel Rechnungen: " + new Date());
        }

        // 3 = Dokumente
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getDocumentRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 1) {
            showTab = true;
        }

        if (showTab) {
            documentsPanel = new DocumentTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("dokumente"), documentsPanel);
            System.out.println("Panel Dokumente: " + new Date());
        }

        // 4 = Artikel
        showTab = false;

        // Articles and stock follow role 2, not role 1 as the three tabs above do.
        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getArticleRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 2) {
            showTab = true;
        }

        if (showTab) {
            articlesPanel = new JournalPanel(portal);
            tabbedPane.addTab(Messages.translate("artikel_pl"), articlesPanel);
            System.out.println("Panel Artikel: " + new Date());
        }

        // 5 = lager
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getStockRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 2) {
            showTab = true;
        }

        if (showTab) {
            stockPanel = new StockTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("lager"), stockPanel);
            System.out.println("Panel Lager: " + new Date());
        }

        // 6 = ausgaben
        showTab = false;

        // Expenses belong to role 3, which also gets the reports tab below.
        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getExpenseRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 3) {
            showTab = true;
        }

        if (showTab) {
            expensesPanel = new ExpenseTabPanel(portal);
            tabbedPane.addTab(Messages.translate("ausgaben"), expensesPanel);
            System.out.println("Panel Ausgaben: " + new Date());
        }

        // 111 = tests
        if (AppMode.getUserRole() == 111) {
            addTestTabs(tabbedPane, profile);
        }

        // 7 = Auswertungen
        showTab = false;

        // Reports serve several roles: 1, 2, 3, 8 and 111 all show it without a rights check,
        // while other non-zero roles never do.
        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getReportRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 1 || AppMode.getUserRole() == 2
                || AppMode.getUserRole() == 3 || AppMode.getUserRole() == 8) {
            showTab = true;
        } else if (AppMode.getUserRole() == 111) {
            showTab = true;
        }

        if (showTab) {
            reportsPanel = new ReportPanel2(portal);
            tabbedPane.addTab(Messages.translate("auswertungen"), reportsPanel);
            System.out.println("Panel Auswertungen: " + new Date());
        }

        // 8 = Bibl
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getLibraryRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 4) {
            showTab = true;
        }

        if (showTab) {
            libraryPanel = new TabbedPanel(portal);
            tabbedPane.addTab(Messages.translate("bibliothek"), libraryPanel);
            System.out.println("Panel Bibliothek: " + new Date());
        }

        // 9  = Zeiterfassung
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getTimeTrackingRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 5) {
            showTab = true;
        }

        if (showTab) {
            timeTrackingPanel = new MainTabPanel(portal);
            tabbedPane.addTab(Messages.translate("zeiterfassung"), timeTrackingPanel);
            System.out.println("Panel Zeiterfassung: " + new Date());
        }

        // 10 = Abwesenheit
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getAbsenceRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 6) {
            showTab = true;
        }

        if (showTab) {
            absencePanel = new LeaveTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("abwesenheit"), absencePanel);
            System.out.println("Panel Abwesenheit: " + new Date());
        }

        // 11 = Spesen
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getTravelExpenseRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 7) {
            showTab = true;
        }

        if (showTab) {
            travelExpensesPanel = new ExpenseTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("spesen"), travelExpensesPanel);
            System.out.println("Panel Spesen: " + new Date());
        }

        // 12 = Aufgaben
        showTab = false;

        if (AppMode.getUserRole() == 0) {
            if (profile.isAdmin() || !profile.getTaskRights().isEmpty()) {
                showTab = true;
            }
        } else if (AppMode.getUserRole() == 8) {
            showTab = true;
        }

        if (showTab) {
            tasksPanel = new TaskJournalPanel(portal);
            tabbedPane.addTab(Messages.translate("aufgaben"), tasksPanel);
            System.out.println("Panel Aufgaben: " + new Date());
        }

        // 13 = Benutzer
        showTab = false;

        // From here the role is ignored: users, support and settings depend on the profile alone,
        // so any role can still see them.
        if (profile.isAdmin() || !profile.getUserRights().isEmpty()) {
            showTab = true;
        }

        if (showTab) {
            usersPanel = new UserTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("benutzer_pl"), usersPanel);
            System.out.println("Panel Benutzer: " + new Date());
        }

        // 14 = Support
        showTab = false;

        if (profile.isAdmin() || !profile.getSupportRights().isEmpty()) {
            showTab = true;
        }

        // Support is also withheld in the cloud edition, even when the rights allow it.
        if (showTab && !AppMode.isCloud()) {
            supportPanel = new SupportPanel();
            tabbedPane.addTab(Messages.translate("support"), supportPanel);
            System.out.println("Panel Support: " + new Date());
        }

        // 15 = Einstellungen
        showTab = false;

        if (profile.isAdmin() || !profile.getSettingsRights().isEmpty()) {
            showTab = true;
        }

        if (showTab) {
            settingsPanel = new SettingsTreeBuilder(portal, null, null);
            tabbedPane.addTab(Messages.translate("einstellungen"), settingsPanel);
            System.out.println("Panel Einstellungen: " + new Date());
        }

        // 16 = Logout
        logoutPanel = new TariffPanel(portal);
        // Added unconditionally, so the pane always holds at least one tab and getComponent(0)
        // below always has a component to return.
        tabbedPane.addTab(Messages.translate("logout"), logoutPanel);
        System.out.println("Panel Logout: " + new Date());

        // The listener is attached only after all tabs exist. Adding the first tab selects it and
        // fires a change event, so building the pane triggers no refresh.
        tabbedPane.addChangeListener(new TabChangeListener(this, tabbedPane));

        Component component = tabbedPane.getComponent(0);

        // The first tab is refreshed explicitly instead, because no selection change will report
        // it.
        refreshComponent(component);
    }

    /**
     * Non-admins get only myTestsPanel. allTestsPanel and taskSetsPanel then stay null, so
     * openTest and openTaskSet show the permission error.
     */
    private void addTestTabs(JTabbedPane tabbedPane, UserRecord profile) {
        myTestsPanel = new DataTablePanel(portal);
        tabbedPane.addTab(Messages.translate("meine_tests"), myTestsPanel);
        System.out.println("Panel PanelR_111_1: " + new Date());

        if (profile.isAdmin()) {
            allTestsPanel = new TestTabPanel(portal);
            tabbedPane.addTab(Messages.translate("alle_tests"), allTestsPanel);
            System.out.println("Panel PanelR_111_2: " + new Date());

            taskSetsPanel = new ObjectTabsPanel(portal);
            tabbedPane.addTab(Messages.translate("aufgabensets"), taskSetsPanel);
            System.out.println("Panel Panel_111_3: " + new Date());
        }
    }

    /**
     * Picks the refresh by the selected component's runtime type and calls it on the matching
     * field. This is the same object, because each panel type is added at most once. The customer
     * JournalPanel is fully qualified to tell it apart from the article JournalPanel. Types with
     * no branch, such as the logout and reports panels, get no refresh, and a null component
     * matches nothing.
     */
    void refreshComponent(Component component) {
        if (component instanceof obviza.customer.panel.JournalPanel) {
            customersPanel.loadCustomers();
        } else if (component instanceof InvoicePanel) {
            invoicesPanel.refreshJournal();
        } else if (component instanceof DocumentTabsPanel) {
            documentsPanel.refresh();
        } else if (component instanceof JournalPanel) {
            articlesPanel.reloadAll();
        } else if (component instanceof StockTabsPanel) {
            stockPanel.reload();
        } else if (component instanceof ExpenseTabPanel) {
            expensesPanel.refreshList();
        } else if (component instanceof TabbedPanel) {
            libraryPanel.refresh();
        } else if (component instanceof UserTabsPanel) {
            usersPanel.refreshTabs();
        } else if (component instanceof MainTabPanel) {
            timeTrackingPanel.refresh();
        } else if (component instanceof LeaveTabsPanel) {
            absencePanel.refreshActiveTab();
        } else if (component instanceof ExpenseTabsPanel) {
            travelExpensesPanel.refresh();
        } else if (component instanceof TaskJournalPanel) {
            tasksPanel.refreshAll();
        } else if (component instanceof TabContainer) {
            // do nothing
        } else if (component instanceof SupportPanel) {
            supportPanel.ensureLoaded();
        } else if (component instanceof TestTabPanel) {
            allTestsPanel.reloadJournal();
        } else if (component instanceof ObjectTabsPanel) {
            taskSetsPanel.loadObjects();
        }
    }

    /**
     * A null panel means addTabs never added the tab for this role and profile, so the request
     * ends with the translated no-permission message.
     */
    public void openInvoice(Invoice invoice) {
        if (invoicesPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        // Selecting the tab runs refreshComponent through the tab listener only if another tab was
        // selected before. refreshTab(null) and then openTab run in that order either way.
        portal.getTabbedPane().setSelectedComponent(invoicesPanel);

        invoicesPanel.refreshTab(null);
        invoicesPanel.openTab(invoice);
    }

    /**
     * Follows the same null check and select, refresh, open order as openInvoice, using
     * documentsPanel.
     */
    public void openDocument(Document2 document) {
        if (documentsPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        portal.getTabbedPane().setSelectedComponent(documentsPanel);

        documentsPanel.refreshTab(null);
        documentsPanel.openTab(document);
    }

    /**
     * Same pattern again, but the task panel uses refreshTask and showTask for the two steps.
     */
    public void openTask(Task task) {
        if (tasksPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        portal.getTabbedPane().setSelectedComponent(tasksPanel);

        tasksPanel.refreshTask(null);
        tasksPanel.showTask(task);
    }

    /**
     * customersPanel exists for role 1, or for role 0 with admin or customer rights.
     */
    public void openCustomer(CustomerRecord customer) {
        if (customersPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        portal.getTabbedPane().setSelectedComponent(customersPanel);

        customersPanel.refreshTab(null);
        customersPanel.openTab(customer);
    }

    /**
     * Does nothing and returns false while the logout panel is not yet built; otherwise it passes
     * the four values to that panel and returns true.
     */
    public boolean updateSessionInfo(String login, String customerName, String firstName, String name) {
        if (logoutPanel == null) {
            return false;
        } else {
            logoutPanel.showAccountData(login, customerName, firstName, name);
            return true;
        }
    }

    /**
     * allTestsPanel exists only for an admin profile in role 111, so every other session gets the
     * permission error here.
     */
    public void openTest(TaskResult test) {
        if (allTestsPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        portal.getTabbedPane().setSelectedComponent(allTestsPanel);

        allTestsPanel.refreshTab(null);
        allTestsPanel.openTab(test);
    }

    /**
     * taskSetsPanel has the same role 111 and admin requirement. Both arguments go unchanged to
     * showObjectDetail after the tab is refreshed.
     */
    public void openTaskSet(DictionarySet taskSet, DictTask taskDefinition) {
        if (taskSetsPanel == null) {
            portal.showError(Messages.translate("sie_haben_keine_berechtigung."));
            return;
        }

        portal.getTabbedPane().setSelectedComponent(taskSetsPanel);

        taskSetsPanel.refreshTab(null);
        taskSetsPanel.showObjectDetail(taskSet, taskDefinition);
    }
}
