/*
 * Modal login window that lists the stored connections from cached table 12900, fills in
 * remembered credentials and logs in against the chosen data source. If that table is empty, the
 * constructor first opens the connection editor and gives up if it is still empty; otherwise it
 * wires the listeners, loads the combo box and shows itself, blocking until hidden. The combo box
 * index is used directly as the row index into the table, so the list must be rebuilt in table
 * order after every change. performLogin saves the credentials, picks the source by the row's type
 * cell, offers CreateDatabaseDialog when the schema is missing, and hides only once a profile
 * exists.
 */
package obviza;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.cache.Row;
import obviza.table.db.H2Connection;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.settings2.LoginService;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;

public class LoginDialog extends JDialog implements TabHost {

    private Frame owner;
    private boolean confirmed = false;
    /**
     * Becomes true only after the listeners and connections are loaded; display returns it, and it
     * stays false when the constructor returns early.
     */
    private boolean initialized = false;

    /**
     * Does not return until the dialog is hidden, because it ends with setVisible(true) on a modal
     * dialog; a successful login leaves a profile in AppState.
     */
    public LoginDialog(Frame owner) {
        super(owner, true);
        initComponents();
        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);
        // Kept so the nested dialogs opened by onChange and performLogin get the same parent
        // frame.
        this.owner = owner;

        applyTexts();

        // With no stored connections the user must define one first; if the editor closes and the
        // table is still empty, the constructor returns without showing the login window and
        // initialized stays false.
        if (obviza.cache.Database.getTable(12900, 0).getRows().isEmpty()) {
            ConnectionDialog dialog = new ConnectionDialog(owner, null);
            dialog.setVisible(true);
            if (obviza.cache.Database.getTable(12900, 0).getRows().isEmpty()) {
                return;
            }
        }

        registerListeners();
        loadConnections();

        initialized = true;

        // Modal, so this call blocks until the dialog is hidden by a successful login or by
        // cancel.
        setVisible(true);
    }

    private void applyTexts() {
        setTitle(Messages.get("login"));
        connectionLabel.setText(Messages.get("verbindung") + ":");
        userLabel.setText(Messages.get("benutzer") + ":");
        passwordLabel.setText(Messages.get("password") + ":");
        changeButton.setText(Messages.get("aendern"));
        userField.setText("");
        passwordField.setText("");
        rememberBox.setText(Messages.get("daten_merken"));
        loginButton.setText(Messages.get("einloggen"));
        cancelButton.setText(Messages.get("abbrechen"));

        ComponentStyler.applyButtonStyleVariant(loginButton, 1);
        ComponentStyler.applyButtonStyleVariant(cancelButton, 1);
    }

    /**
     * Rebuilds the combo from column 6 of each row, then applies the default row: it selects that
     * row's name, copies the user and password only when column 14 is "1", and sets the remember
     * box to match.
     */
    private void loadConnections() {
        connectionCombo.removeAllItems();

        for (Row row : (List<Row>) obviza.cache.Database.getTable(12900, 0).getRows()) {
            // Item order has to follow the table exactly, because other methods index the table
            // with the combo's selected index.
            connectionCombo.addItem(row.getCell(6));
        }

        userField.setText("");
        passwordField.setText("");
        rememberBox.setSelected(true);

        Row entry = findDefaultEntry();

        if (entry == null) {
            return;
        }

        CommonUtil.selectOrAddItem(entry.getCell(6), connectionCombo);
        // Column 14 is the remember flag that saveSelection writes as 1 or 0; columns 12 and 13
        // hold the user and password.
        if (entry.getCell(14).equals("1")) {
            userField.setText(entry.getCell(12));
            passwordField.setText(entry.getCell(13));
        } else {
            userField.setText("");
            passwordField.setText("");
        }
        rememberBox.setSelected(entry.getCell(14).equals("1"));
        // When no user was remembered, admin is suggested and focus goes to the password field;
        // otherwise both fields are filled and focus goes to the login button.
        if (userField.getText().isEmpty()) {
            userField.setText("admin");
            passwordField.requestFocus();
        } else {
            loginButton.requestFocus();
        }
    }

    /**
     * Returns the first row whose column 4 is "1", else the first row, else null for an empty
     * table; for example, flags 0, 1, 1 yield the second row.
     */
    private Row findDefaultEntry() {
        for (Row row : (List<Row>) obviza.cache.Database.getTable(12900, 0).getRows()) {
            if (row.getCell(4).equals("1")) {
                return row;
            }
        }
        if (!obviza.cache.Database.getTable(12900, 0).getRows().isEmpty()) {
            return (Row) obviza.cache.Database.getTable(12900, 0).getRows().get(0);
        } else {
            return null;
        }
    }

    /**
     * The close listener handles the window closing, and the field and combo bindings below all
     * call back into handleAction.
     */
    private void registerListeners() {
        addWindowListener(new LoginCloseListener(this));

        // Enter in the text fields triggers action 0 (login)
        FilterBinder.bindField(this, userField, 0);
        FilterBinder.bindField(this, passwordField, 0);
        // A combo box change triggers action 1 (load stored credentials)
        FilterBinder.bindCombo(this, connectionCombo, 1);
    }

    /**
     * Action 0 logs in; action 1 reloads the credentials of the newly selected row and is skipped
     * when nothing is selected, which shows as index -1 while the combo is empty.
     */
    @Override
    public void handleAction(int e) {
        if (e == 0) {
            performLogin();
        } else if (e == 1 && connectionCombo.getSelectedIndex() >= 0) {
            // Correct only while the combo order and the table row order agree.
            Row entry = (Row) obviza.cache.Database.getTable(12900, 0).getRows().get(connectionCombo.getSelectedIndex());
            if (entry.getCell(14).equals("1")) {
                userField.setText(entry.getCell(12));
                passwordField.setText(entry.getCell(13));
            } else {
                userField.setText("");
                passwordField.setText("");
            }
        }
    }

    /**
     * Builds the widgets with placeholder texts and sample items that applyTexts and
     * loadConnections replace; the layout puts right-aligned labels in one column and the fields
     * in another, with the combo stretching beside the change button.
     */
    private void initComponents() {

        connectionLabel = new JLabel();
        cancelButton = new JButton();
        loginButton = new JButton();
        connectionCombo = new JComboBox<>();
        userLabel = new JLabel();
        passwordLabel = new JLabel();
        userField = new JTextField();
        passwordField = new JPasswordField();
        rememberBox = new JCheckBox();
        changeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        connectionLabel.setText("Verbindung:");

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelButtonListener(this));

        loginButton.setIcon(new ImageIcon(getClass().getResource("/start_mig_button 24-24.png"))); // NOI18N
        loginButton.setText("Einloggen");
        loginButton.addActionListener(new LoginButtonListener(this));

        // The sample items are removed by the removeAllItems call in loadConnections.
        connectionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        userLabel.setText("Benutzer:");

        passwordLabel.setText("Passwort:");

        userField.setText("jTextField1");

        passwordField.setText("jPasswordField1");

        rememberBox.setSelected(true);
        rememberBox.setText("Daten merken");

        changeButton.setText("Ändern");
        changeButton.addActionListener(new ChangeButtonListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(userLabel)
                                                .addComponent(connectionLabel)
                                                .addComponent(passwordLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(userField)
                                                .addComponent(passwordField)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(rememberBox)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(connectionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(changeButton))))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 151, Short.MAX_VALUE)
                                        .addComponent(loginButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(connectionLabel)
                                .addComponent(connectionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(changeButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(userLabel)
                                .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(passwordLabel)
                                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rememberBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(loginButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    void hideDialog(ActionEvent evt) {
        setVisible(false);
    }

    final void onLogin(ActionEvent evt) {
        performLogin();
    }

    final void onChange(ActionEvent evt) {
        // Expects a selected connection, since an index of -1 would make get throw.
        Row entry = (Row) obviza.cache.Database.getTable(12900, 0).getRows().get(connectionCombo.getSelectedIndex());
        ConnectionDialog dialog = new ConnectionDialog(owner, entry);
        dialog.setVisible(true);

        // The modal editor may have changed the table, so the combo is rebuilt in table order;
        // unlike loadConnections, this does not reapply the credentials or the default selection.
        connectionCombo.removeAllItems();

        for (Row row : (List<Row>) obviza.cache.Database.getTable(12900, 0).getRows()) {
            connectionCombo.addItem(row.getCell(6));
        }
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Writes the remember flag and the credentials into the selected row and stores it with
     * replaceRow; when remember is unticked, the flag becomes 0 and both user and password become
     * empty strings.
     */
    private void saveSelection() {
        Row entry = (Row) obviza.cache.Database.getTable(12900, 0).getRows().get(connectionCombo.getSelectedIndex());
        if (rememberBox.isSelected()) {
            entry.setCellInt(14, 1);
            entry.setCell(12, userField.getText());
            entry.setCell(13, passwordField.getText());
        } else {
            entry.setCellInt(14, 0);
            entry.setCell(12, "");
            entry.setCell(13, "");
        }
        obviza.cache.Database.replaceRow(12900, entry);
    }

    private void performLogin() {
        // Saving comes first, so the remember choice is stored even when the login then fails.
        saveSelection();

        try {

            Row entry = (Row) obviza.cache.Database.getTable(12900, 0).getRows().get(connectionCombo.getSelectedIndex());

            // Column 5 selects the data source type passed to setActiveDb; type 0 checks the
            // schema with H2Connection.hasSettingsTable and has no separate connect step.
            if (entry.getCell(5).equals("0")) {

                AppState.getInstance().setActiveDb(0);
                // initialisieren falls nicht bereits vorhanden
                if (!H2Connection.hasSettingsTable()) {
                    // Modal, so this returns after an install or a cancel, and the check below
                    // decides whether the schema now exists.
                    new CreateDatabaseDialog(owner, entry, userField.getText(), passwordField.getText()).setVisible(true);
                }

                if (H2Connection.hasSettingsTable()) {
                    LoginService.login(userField.getText(), passwordField.getText());
                    // LoginService signals a failed login by leaving the profile null rather than
                    // by throwing; the dialog then stays open for another try.
                    if (AppState.getInstance().getProfile() == null) {
                        AppState.getInstance().showError("Bitte überprüfen Sie Ihre Angaben.");
                        return;
                    }
                    setVisible(false);
                }

            } else if (entry.getCell(5).equals("1")) {

                // Types 1 and 2 also store the row as the database config before they connect.
                AppState.getInstance().setActiveDb(1);
                AppState.getInstance().setDbConfig(entry);

                // A failed connect has already shown its error and closed the connection, so this
                // just stops.
                if (!tryConnect()) {
                    return;
                }

                // initialisieren falls nicht bereits vorhanden
                if (!isDatabaseReady()) {
                    new CreateDatabaseDialog(owner, entry, userField.getText(), passwordField.getText()).setVisible(true);
                }

                if (isDatabaseReady()) {
                    LoginService.login(userField.getText(), passwordField.getText());
                    if (AppState.getInstance().getProfile() == null) {
                        AppState.getInstance().showError("Bitte überprüfen Sie Ihre Angaben.");
                        return;
                    }

                    setVisible(false);
                }

            } else if (entry.getCell(5).equals("2")) {

                AppState.getInstance().setActiveDb(2);
                AppState.getInstance().setDbConfig(entry);

                // Same steps as type 1, only nested inside the connect check.
                if (tryConnect()) {
                    // initialisieren falls nicht bereits vorhanden
                    if (!isDatabaseReady()) {
                        new CreateDatabaseDialog(owner, entry, userField.getText(), passwordField.getText()).setVisible(true);
                    }

                    if (isDatabaseReady()) {
                        LoginService.login(userField.getText(), passwordField.getText());
                        if (AppState.getInstance().getProfile() == null) {
                            AppState.getInstance().showError("Bitte überprüfen Sie Ihre Angaben.");
                            return;
                        }

                        setVisible(false);
                    }
                }
            } else {
                // Any other column 5 value, such as an empty one, is reported and the dialog stays
                // open.
                AppState.getInstance().showError("Unbekannte Datenquelle.");
            }

        } catch (SQLException ex) {
            // SQL errors and any other errors show their text, an AppException uses its own
            // display, and in every case the dialog stays open.
            AppState.getInstance().showError("Fehler: " + ex);
        } catch (AppException appEx) {
            AppState.getInstance().showException(appEx);
        } catch (Exception ex) {
            AppState.getInstance().showError("Fehler: " + ex);
        }

    }

    /**
     * Treats the schema as present when a count over einstellungen runs without throwing; the rows
     * are read but the count is ignored, so an empty table still counts as ready.
     */
    private boolean isDatabaseReady() {

        try {
            Connection con = Database.getInstance().getConnection();
            String sql = "SELECT count(*) as ct   FROM einstellungen;";
            try (Statement st = con.createStatement()) {
                ResultSet rs = st.executeQuery(sql);
                while (rs.next()) {

                }
            }
        } catch (Exception ex) {
            return false;
        }

        return true;

    }

    /**
     * Returns false when getConnection returns null or throws, but only the throwing case shows an
     * error and closes the connection.
     */
    private boolean tryConnect() {
        try {
            Connection con = Database.getInstance().getConnection();
            if (con == null) {
                return false;
            }
        } catch (Exception ex) {
            AppState.getInstance().showError("Verbinungfehler: " + ex);
            Database.getInstance().closeConnection();
            return false;
        }

        return true;
    }

    private JButton changeButton;
    private JButton cancelButton;
    private JButton loginButton;
    private JCheckBox rememberBox;
    private JComboBox connectionCombo;
    private JLabel connectionLabel;
    private JLabel userLabel;
    private JLabel passwordLabel;
    private JPasswordField passwordField;
    private JTextField userField;
}
