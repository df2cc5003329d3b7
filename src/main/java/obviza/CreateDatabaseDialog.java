/*
 * Modal dialog that asks whether to initialise an empty database and, when confirmed, runs
 * DefaultDataInstaller over the shared connection with the user and password passed to the
 * constructor. The constructor builds and lays out the widgets first, then overwrites their
 * placeholder texts with translated ones, so initComponents must run before applyTexts. The create
 * button, or action 0 from the tab host, calls createDatabase, while cancel only hides the dialog.
 * A failed install shows the error and closes the shared connection but leaves the dialog open,
 * and because setVisible(true) blocks on a modal dialog, the caller learns the outcome by checking
 * the database again afterwards.
 */
package obviza;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.cache.Row;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.settings2.DefaultDataInstaller;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;

public class CreateDatabaseDialog extends JDialog implements TabHost {

    private Row entry;
    private String user;
    private String password;
    /**
     * Set only as the last step of construction, so display returns false while the constructor is
     * still running.
     */
    private boolean ready = false;

    /**
     * The user and password are kept only to hand them to the installer; entry is stored, but the
     * shown code reads it only in a null check.
     */
    public CreateDatabaseDialog(Frame owner, Row entry, String user, String password) {
        super(owner, true);
        initComponents();

        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);

        this.entry = entry;
        this.user = user;
        this.password = password;

        applyTexts();
        initExtras();
        loadEntry();

        // Action 1 has no branch in handleAction, so this call does not start an install; only
        // action 0 does.
        handleAction(1);

        createButton.requestFocus();

        ready = true;
    }

    private void applyTexts() {
        setTitle(Messages.get("verbindungsaufbau"));

        messageLabel.setText(Messages.get("datenbank_ist_nicht_initialisiert."));
        questionLabel.setText(Messages.get("wollen_sie_die_datenbank_anlegen"));

        createButton.setText(Messages.get("datenbank_anlegen"));
        cancelButton.setText(Messages.get("abbrechen"));

        // Both buttons get style variant 1, the same variant the login dialog uses for its
        // buttons.
        ComponentStyler.applyButtonStyleVariant(createButton, 1);
        ComponentStyler.applyButtonStyleVariant(cancelButton, 1);
    }

    private void loadEntry() {
        if (entry == null) {
            return;
        }
    }

    private void initExtras() {

    }

    /**
     * Tab host callback: code 0 starts the install, and every other code is ignored.
     */
    @Override
    public void handleAction(int e) {
        if (e == 0) {
            createDatabase();
        }
    }

    /**
     * Creates the widgets with German placeholder texts that applyTexts replaces, wires the two
     * buttons, and lays them out with the labels stacked at the top and the buttons right-aligned
     * on the bottom row after a stretchable gap that prefers 127 pixels.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        createButton = new JButton();
        cancelButton = new JButton();
        messageLabel = new JLabel();
        questionLabel = new JLabel();

        // Closing through the window frame disposes the dialog, whereas cancel and a successful
        // install only hide it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The icon is loaded from the classpath root under this exact file name, spaces included.
        createButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        createButton.setText("Datenbank anlegen");
        createButton.addActionListener(new CreateButtonListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelDatabaseButtonListener(this));

        messageLabel.setText("Datenbank ist nicht initialisiert.");

        questionLabel.setText("Wollen Sie die Datenbank anlegen?");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(0, 127, Short.MAX_VALUE)
                                        .addComponent(createButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(messageLabel)
                                                .addComponent(questionLabel))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(messageLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(createButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout's preferred size; the constructor centres it only after
        // this call returns.
        pack();
    }

    void onCreate(ActionEvent evt) {
        createDatabase();
    }

    /**
     * Hides without disposing, which lets the caller's modal setVisible(true) return so it can
     * check whether the database is ready.
     */
    final void onCancel(ActionEvent evt) {
        setVisible(false);
    }

    @Override
    public boolean display() {
        return ready;
    }

    /**
     * Only a successful install hides the dialog, so after an error the user can retry or cancel.
     */
    private void createDatabase() {
        try {
            DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), user, password);
            setVisible(false);
        } catch (IOException | ClassNotFoundException ex) {
            // IO, class-loading and SQL failures are handled the same way: the message is shown,
            // the shared connection is closed, and the dialog stays visible.
            AppState.getInstance().showError("Fehler: " + ex);
            Database.getInstance().closeConnection();
        } catch (SQLException ex) {
            AppState.getInstance().showError("Fehler: " + ex);
            Database.getInstance().closeConnection();
        }
    }

    /**
     * Widget fields are assigned only in initComponents, which is the first call in the
     * constructor.
     */
    private ButtonGroup buttonGroup;
    private JButton cancelButton;
    private JButton createButton;
    private JLabel messageLabel;
    private JLabel questionLabel;
}
