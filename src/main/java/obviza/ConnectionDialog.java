/*
 * Edits one connection row, or creates one. The constructor builds and translates the Swing form,
 * then loadEntry copies the row's cells into it, or fills defaults when there is no row. The
 * selected index of the type combo is the stored type code. Each change of that index reaches
 * onTypeChanged through ConnectionTypeListener, which enables the server fields and refills them
 * from the cell block of that type. The save and cancel buttons reach onSave and onCancel through
 * their own listener classes. onSave writes the cells back, adds or replaces the row in table
 * 12900, and hides the modal dialog.
 */
package obviza;

import java.awt.Frame;
import java.awt.event.ActionEvent;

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

import obviza.cache.Database;
import obviza.cache.Row;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

/**
 * Edits one connection row of the meta table 12900, or adds one when the row is null. Cells: 4
 * default entry ("1"), 5 type ("0" local H2, "1" server, "2" second server), 6 name, 9-11 URL,
 * user and password of type 1, 16-18 those of type 2. Cells 12-14 (remembered login) belong to
 * LoginDialog and are kept.
 */
public class ConnectionDialog extends JDialog {

    /**
     * The row being edited, or null for a new connection. onSave replaces null with the row from
     * Database.nextId, and entry then stays set.
     */
    private Row entry;

    public ConnectionDialog(Frame owner, Row entry) {
        // The dialog is modal, so showing it blocks the caller until onSave or onCancel hides it.
        super(owner, true);
        initComponents();
        DialogUtils.addEscapeClose(this);
        // Centering runs after initComponents has packed the dialog, so it works on a real size.
        DialogUtils.centerDialog(this);

        // Must be set before applyTexts and loadEntry, because onTypeChanged reads it, whether
        // called directly or through the combo's listener, to choose between stored cells and
        // defaults.
        this.entry = entry;

        applyTexts();
        loadEntry();
    }

    private void applyTexts() {
        setTitle(Messages.get("verbindung"));
        nameLabel.setText(Messages.get("bezeichnung") + ":");
        typeLabel.setText(Messages.get("typ") + ":");
        urlLabel.setText(Messages.get("url") + ":");
        userLabel.setText(Messages.get("benutzer") + ":");
        passwordLabel.setText(Messages.get("password") + ":");
        defaultBox.setText(Messages.get("standard"));
        saveButton.setText(Messages.get("speichern"));
        cancelButton.setText(Messages.get("abbrechen"));

        // The item order must match the type codes: index 0 is local, 1 the first server, 2 the
        // second server. loadEntry, onTypeChanged and onSave all use the index as the code.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{
            Messages.get("lokale_datenbank"), Messages.get("mysql_server"), Messages.get("mysql_server") + " 2"}));

        ComponentStyler.applyButtonStyleVariant(saveButton, 1);
        ComponentStyler.applyButtonStyleVariant(cancelButton, 1);
    }

    private void loadEntry() {
        // With no row the form starts as a new local connection marked as default, with empty and
        // disabled server fields.
        if (entry == null) {
            nameField.setText(Messages.get("lokal"));
            typeCombo.setSelectedIndex(0);
            defaultBox.setSelected(true);
            onTypeChanged(null);
            return;
        }

        nameField.setText(entry.getCell(6));
        // Cell 5 maps "1" to 1 and "2" to 2; any other text, "0" included, falls back to the local
        // type 0. For example "2" selects the second server and shows cells 16-18.
        int type = entry.getCell(5).equals("1") ? 1 : entry.getCell(5).equals("2") ? 2 : 0;
        typeCombo.setSelectedIndex(type);
        // Only the exact text "1" ticks the default box.
        defaultBox.setSelected(entry.getCell(4).equals("1"));
        // Called directly so the server fields match the loaded row and type at once.
        onTypeChanged(null);
    }

    /**
     * The server fields show the cells of the chosen type; a local connection has none.
     */
    final void onTypeChanged(ActionEvent evt) {
        int type = typeCombo.getSelectedIndex();
        // Either server type enables URL, user and password; the local type 0 disables them.
        boolean server = type > 0;
        urlField.setEnabled(server);
        serverUserField.setEnabled(server);
        serverPasswordField.setEnabled(server);

        // Start of the cell block for the chosen type: 9 covers cells 9-11 for type 1, and 16
        // covers 16-18 for type 2. Type 0 also gets 9 but never uses it.
        int first = type == 2 ? 16 : 9;
        // An existing row shows its stored cells for the chosen type. Switching between types 1
        // and 2 therefore replaces anything typed with the other block's saved values.
        if (server && entry != null) {
            urlField.setText(entry.getCell(first));
            serverUserField.setText(entry.getCell(first + 1));
            serverPasswordField.setText(entry.getCell(first + 2));
        } else if (server) {
            // A new server connection starts with a preset MySQL URL and empty credentials.
            urlField.setText("jdbc:mysql://127.0.0.1:3306/obviza");
            serverUserField.setText("");
            serverPasswordField.setText("");
        } else {
            // The local type clears the fields; onSave writes no server cells for type 0.
            urlField.setText("");
            serverUserField.setText("");
            serverPasswordField.setText("");
        }
    }

    final void onSave(ActionEvent evt) {
        // Captured before entry is replaced below, so the add-or-replace choice at the end still
        // knows the row was new.
        boolean isNew = entry == null;
        if (isNew) {
            // From here entry is no longer null, so a later type change in this dialog would show
            // this row's cells instead of defaults.
            entry = Database.nextId();
        }

        int type = typeCombo.getSelectedIndex();
        // The default flag is stored as "1" or "0", the same texts loadEntry reads back.
        entry.setCell(4, defaultBox.isSelected() ? "1" : "0");
        // The type is stored as the combo index: 0, 1 or 2.
        entry.setCellInt(5, type);
        entry.setCell(6, nameField.getText());
        // Only the block of the chosen server type is written. The other block keeps its earlier
        // values, and so do both blocks for a local connection; switching back therefore shows
        // them again.
        if (type > 0) {
            int first = type == 2 ? 16 : 9;
            entry.setCell(first, urlField.getText());
            entry.setCell(first + 1, serverUserField.getText());
            // getPassword returns a char array, which is turned into the string the cell holds.
            entry.setCell(first + 2, new String(serverPasswordField.getPassword()));
        }

        // A new row is appended to table 12900; an existing one is replaced there.
        if (isNew) {
            Database.addRow(12900, entry);
        } else {
            Database.replaceRow(12900, entry);
        }

        // The dialog is only hidden, not disposed, which ends the caller's modal wait.
        setVisible(false);
    }

    final void onCancel(ActionEvent evt) {
        // Hides without writing, so no new row is created and an existing row keeps its cells.
        setVisible(false);
    }

    private void initComponents() {

        nameLabel = new JLabel();
        typeLabel = new JLabel();
        urlLabel = new JLabel();
        userLabel = new JLabel();
        passwordLabel = new JLabel();
        nameField = new JTextField();
        typeCombo = new JComboBox<>();
        urlField = new JTextField();
        serverUserField = new JTextField();
        serverPasswordField = new JPasswordField();
        defaultBox = new JCheckBox();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing by the title bar disposes the dialog without going through onSave.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // These fixed texts are overwritten by applyTexts right after construction.
        nameLabel.setText("Bezeichnung:");
        typeLabel.setText("Typ:");
        urlLabel.setText("URL:");
        userLabel.setText("Benutzer:");
        passwordLabel.setText("Passwort:");

        // The listener is attached while the combo is still empty; applyTexts adds the items
        // later.
        typeCombo.addActionListener(new ConnectionTypeListener(this));

        defaultBox.setText("Standard");

        // Icons are looked up by name at the classpath root.
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ConnectionSaveListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ConnectionCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there is a right-aligned label column, an unrelated gap, and a field column
        // whose name field prefers 320 pixels and may stretch. Save and cancel sit right-aligned
        // below the fields.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(nameLabel)
                                                .addComponent(typeLabel)
                                                .addComponent(urlLabel)
                                                .addComponent(userLabel)
                                                .addComponent(passwordLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                                                .addComponent(typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(urlField)
                                                .addComponent(serverUserField)
                                                .addComponent(serverPasswordField)
                                                .addComponent(defaultBox)))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(saveButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton)))
                        .addContainerGap())
        );
        // Vertically there is a 22-pixel top gap, then one baseline-aligned row per label and
        // field, then the default box, the button row and free space at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(nameLabel)
                                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(typeLabel)
                                .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(urlLabel)
                                .addComponent(urlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(userLabel)
                                .addComponent(serverUserField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(passwordLabel)
                                .addComponent(serverPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(defaultBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes with these initial texts.
        pack();
    }

    private JLabel nameLabel;
    private JLabel typeLabel;
    private JLabel urlLabel;
    private JLabel userLabel;
    private JLabel passwordLabel;
    private JTextField nameField;
    /**
     * Its selected index is the stored type code.
     */
    private JComboBox<String> typeCombo;
    private JTextField urlField;
    private JTextField serverUserField;
    private JPasswordField serverPasswordField;
    private JCheckBox defaultBox;
    private JButton saveButton;
    private JButton cancelButton;
}
