/*
 * Shows four caption and value rows (version, customer number, status, booked until) and a logout
 * button. The constructor builds the components and then overwrites their fixed German captions
 * with translated ones. showAccountData fills the value labels afterwards. Logout does not close
 * anything itself: it posts a window-closing event to the application frame, so the frame's own
 * close handling runs.
 */
package obviza.b.account;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.ui3.ComponentStyler;

/**
 * The logout tab: shows what the update and licence check returned (version tier, customer
 * number, account status, booked until) and ends the session like closing the main window.
 */
public class TariffPanel extends JPanel {

    /**
     * Supplies both the translations and the main frame; set once in the constructor.
     */
    private AppState portal;

    public TariffPanel(AppState portal) {
        this.portal = portal;
        // initComponents must run first: the label and button fields stay null until it creates
        // them, so calling applyTexts earlier would throw a NullPointerException.
        initComponents();
        applyTexts();
    }

    private void applyTexts() {
        // A colon is appended to each translated caption, but not to the button text, so a
        // translation "Version" shows as "Version:".
        tierLabel.setText(portal.translate("version") + ":");
        customerLabel.setText(portal.translate("kundennummer") + ":");
        statusLabel.setText(portal.translate("status") + ":");
        untilLabel.setText(portal.translate("gebucht_bis") + ":");
        logoutButton.setText(portal.translate("logout"));

        ComponentStyler.applyButtonStyleVariant(logoutButton, 1);
    }

    /**
     * Called by MainFrameController.updateSessionInfo with the values of the update check.
     */
    public void showAccountData(String login, String customerName, String firstName, String name) {
        // Values are matched by position: the first argument fills the version row, the second the
        // customer number, the third the status and the fourth the booked-until row.
        tierValue.setText(login);
        customerValue.setText(customerName);
        statusValue.setText(firstName);
        untilValue.setText(name);
    }

    /**
     * Same path as the window's close button: the cleanup listener deletes this login's record
     * locks, then the program ends.
     */
    final void onLogout(ActionEvent evt) {
        // Dispatching WINDOW_CLOSING runs the frame's window listeners and default close operation
        // exactly as a click on the close button would; the event argument is not used.
        JFrame frame = portal.getFrame();
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }

    private void initComponents() {

        // All nine component fields are assigned only here.
        tierLabel = new JLabel();
        customerLabel = new JLabel();
        statusLabel = new JLabel();
        untilLabel = new JLabel();
        tierValue = new JLabel();
        customerValue = new JLabel();
        statusValue = new JLabel();
        untilValue = new JLabel();
        logoutButton = new JButton();

        // These fixed texts are placeholders; applyTexts replaces all of them right after
        // construction.
        tierLabel.setText("Version:");
        customerLabel.setText("Kundennummer:");
        statusLabel.setText("Status:");
        untilLabel.setText("Gebucht bis:");

        // The leading slash resolves the icon from the classpath root. If the image is missing,
        // getResource returns null and building the icon fails.
        logoutButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        logoutButton.setText("Logout");
        logoutButton.addActionListener(new LogoutButtonListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Captions form a trailing-aligned column, so their colons line up, followed by an
        // unrelated gap and a leading-aligned value column. The button sits underneath, and the
        // final gap can grow to Short.MAX_VALUE, which keeps the block at the left edge when the
        // panel widens.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(tierLabel)
                                                .addComponent(customerLabel)
                                                .addComponent(statusLabel)
                                                .addComponent(untilLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(tierValue)
                                                .addComponent(customerValue)
                                                .addComponent(statusValue)
                                                .addComponent(untilValue)))
                                .addComponent(logoutButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // There is a fixed 22-pixel top gap, then one baseline-aligned row per caption and value
        // pair with related gaps between rows. A larger unrelated gap comes before the button, and
        // a growing bottom gap keeps everything at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(tierLabel)
                                .addComponent(tierValue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(customerLabel)
                                .addComponent(customerValue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(statusLabel)
                                .addComponent(statusValue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(untilLabel)
                                .addComponent(untilValue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(logoutButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JLabel tierLabel;
    private JLabel customerLabel;
    private JLabel statusLabel;
    private JLabel untilLabel;
    /**
     * The value labels stay empty until showAccountData is called.
     */
    private JLabel tierValue;
    private JLabel customerValue;
    private JLabel statusValue;
    private JLabel untilValue;
    private JButton logoutButton;
}
