/*
 * A modal dialog that edits the description of a single Role entry through one text field, backed
 * by a transaction object from RecordActions.loadRecord. The constructor builds the components,
 * translates and styles them, copies the entry's description into the field and wires Enter on the
 * field to save. Only after that does it load the record, so every button handler has an editor to
 * work with. Save goes through RecordActions.save and, on success, passes the entry to the
 * caller's ResultListener and hides the dialog. Cancel hides only when
 * RecordActions.clearTransaction agrees, and the edit button calls RecordActions.update; each of
 * these calls receives the dialog itself, which implements FormControl through applyEntry,
 * writeEntry, validateForm and setEditable.
 */
package obviza.role.ui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Role;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EntryEditDialog2 extends JDialog implements TabHost, FormControl {

    private AppState app;
    private String tableName;
    private DataRow entry;
    private ResultListener callback;

    /**
     * Transaction object returned by RecordActions.loadRecord at the end of the constructor;
     * cancel, save and edit all pass it back to RecordActions.
     */
    private TransactionRecord editor;
    /**
     * Set to true as the last constructor step and returned by display(), so it reads true only
     * once construction has finished without throwing.
     */
    private boolean initialized = false;

    public EntryEditDialog2(AppState app, String tableName, DataRow aEntry, ResultListener aCallback) {
        // The true flag makes the dialog modal, so a caller's setVisible(true) blocks until the
        // dialog is hidden.
        super(app.getFrame(), true);
        // Runs first because every later step touches the buttons and the text field created here.
        initComponents();
        this.app = app;
        this.tableName = tableName;
        entry = aEntry;
        callback = aCallback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // localizeUi clears the name field, so it must run before applyEntry; in the other order
        // the loaded description would be wiped to an empty string.
        localizeUi();
        applyEntry();
        setupFocus();
        // Called once the form already holds the entry's values; the returned editor is kept for
        // the cancel, save and edit handlers, and editButton is handed over with it.
        editor = RecordActions.loadRecord(app, this, entry, tableName, editButton);

        initialized = true;
    }

    private void localizeUi() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        nameLabel.setText(app.translate("bezeichnung") + ":");
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        // An index of 0 selects the creation title and any other index the edit title; applyEntry
        // uses the same test to decide whether there is anything to load.
        if (entry.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // Caps the description at 100 characters and replaces the placeholder text set in
        // initComponents.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    @Override
    public void applyEntry() {
        // For index 0 the field stays empty, as localizeUi left it; for any other index the entry
        // must be a Role or the cast throws ClassCastException.
        if (entry.getIndex() == 0) {
            return;
        }

        // Only the description is shown, so it is the only value this dialog can change on the
        // entry.
        Role type = (Role) entry;
        nameField.setText(type.getDescription());
    }

    @Override
    public void writeEntry() {
        ((Role) entry).setDescription(nameField.getText());
    }

    @Override
    public boolean validateForm() {
        // Only the name field is checked; the collected messages are shown together and the method
        // answers false, otherwise it answers true without showing anything.
        FormValidator validator = new FormValidator(app);
        validator.checkRequired(nameField, app.translate("bezeichnung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void setupFocus() {
        // Id 0 is the caller id that handleAction tests, so submitting the field leads to
        // saveAndClose, the same path as the save button.
        FilterBinder.bindSubmit(this, nameField, 0);
    }

    @Override
    public void handleAction(int callerId) {
        if (callerId == 0) {
            saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean value) {
        // Only the save button and the field change; cancel and edit stay usable in both states.
        saveButton.setEnabled(value);
        TextFieldHelper.setEditableState(nameField, value);
    }

    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        editButton = new JButton();

        // Closing through the window frame disposes the dialog, while cancel and save only hide it
        // with setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        // These fixed texts are placeholders; localizeUi overwrites them with translated strings
        // during construction.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelClick(evt);
            }

        }
        );

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaveClick(evt);
            }
        }
        );

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(nameField)
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChangeClick(evt);
            }
        }
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * The dialog hides only when clearTransaction returns true; otherwise it stays open with its
     * current contents.
     */
    private void onCancelClick(java.awt.event.ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, editor, entry)) {
            setVisible(false);
        }
    }

    final void onSaveClick(java.awt.event.ActionEvent evt) {
        saveAndClose();
    }

    /**
     * Passes the form, the editor, the table name and the edit button to RecordActions.update; any
     * change of state happens there.
     */
    final void onChangeClick(java.awt.event.ActionEvent evt) {
        RecordActions.update(app, this, editor, entry, tableName, editButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Shows a wait cursor during the save; only a true result from RecordActions.save notifies the
     * callback with the same entry object and hides the dialog, and the cursor is reset in both
     * outcomes.
     */
    private void saveAndClose() {
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, editor, entry, tableName, editButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton saveButton;
}
