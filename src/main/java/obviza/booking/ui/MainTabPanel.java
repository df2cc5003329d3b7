/*
 * Top-level panel that holds the time booking tabs in one tabbed pane with a custom tab UI. The
 * constructor creates the pane and installs the UI and the change listener before adding any tab.
 * It then adds the booking, saldo and completion tabs, plus a controlling tab for admins or for
 * users whose time tracking rights are "ctrl". MainTabChangeListener reads the package-private tab
 * fields when the selection changes. adminTab stays null for all other users, but then its tab
 * never exists and cannot be selected.
 */
package obviza.booking.ui;

import javax.swing.GroupLayout;

import obviza.core.AppState;
import obviza.dictionary.UserRecord;

public class MainTabPanel extends javax.swing.JPanel {

  private AppState session;
  /** The main time booking panel. */
  private TimeBookingPanel bookingTab;
  /** Other booking panel. */
  TimeSaldoPanel otherTab;
      /** Completion date. */
    CompletionDatePanel completionTab;
    /** Controlling panel. */
    obviza.booking.ui2.MainTabPanel adminTab;
    /** The tabbed pane. */
    javax.swing.JTabbedPane tabbedPane;

    /** Creates new form MainTabPanel */
    public MainTabPanel(AppState ap) {
        // tabbedPane is created here, so this call must come before anything that uses it.
        initLayout();
        this.session = ap;
        initTabUi();
        addTabListener();
        // add tabs
        bookingTab = new TimeBookingPanel(ap);
        tabbedPane.add(TimeBookingPanel.title, bookingTab);
        otherTab = new TimeSaldoPanel(ap);
        tabbedPane.add(TimeSaldoPanel.hoursSaldoLabel, otherTab);
        completionTab = new CompletionDatePanel(ap);
        // completionTitle is set by the CompletionDatePanel constructor on the previous line, so
        // the panel has to be built before its title is read.
        tabbedPane.add(CompletionDatePanel.completionTitle, completionTab);
        UserRecord user = AppState.getInstance().getProfile();
        // Admins get the controlling tab without their rights value being checked.
        if(user.isAdmin() || user.getTimeTrackingRights().equals("ctrl")) {
            adminTab = new obviza.booking.ui2.MainTabPanel(ap);
            tabbedPane.add(obviza.booking.ui2.MainTabPanel.controllingTitle, adminTab);
        }
    }

    private void initTabUi() {
        // MainTabUi fixes every tab's height at 40 pixels.
        tabbedPane.setUI(new MainTabUi(this));
    }

    private void addTabListener() {
        tabbedPane.addChangeListener(new MainTabChangeListener(this));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initLayout() {
        tabbedPane = new javax.swing.JTabbedPane();

        setBackground(new java.awt.Color(173, 173, 173));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
        );
    }// </editor-fold>

    public void refresh() {
      // Only the booking tab is re-prepared; the other tabs refresh when they are selected.
      bookingTab.prepare();
    }

}
