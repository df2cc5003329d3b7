/*
 * Lets the user edit the single name of a Region or UserGroup row in a modal dialog owned by the
 * application frame. The constructor builds the widgets, translates their texts, copies the row's
 * name into the field, installs the field filter and then gets from RecordActions.loadRecord the
 * TransactionRecord that the Change, Cancel and Save handlers all pass back to RecordActions. Save
 * succeeds only when RecordActions.save returns true; then the ResultListener receives the same
 * row object and the dialog is hidden. applyEntry and writeEntry move the name between row and
 * field, and validateForm checks the field with requireText.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.Region;
import obviza.dictionary.UserGroup;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog that edits the name of one UserGroup or Region entry. An entry whose index is 0 is treated as
 * new: it gets the "anlegen" title, and applyEntry leaves the field empty.
 */
public class NameEditDialog extends JDialog implements TabHost, FormControl {

    private AppState app;
    private String designation;
    private DataRow entry;
    private ResultListener callback;
    /**
     * Obtained once from loadRecord at the end of the constructor and handed to every later
     * RecordActions call made by update, cancel and save.
     */
    private TransactionRecord binding;
    /**
     * Becomes true only as the constructor's last step and is what display returns, so a display
     * call made before construction finishes sees false.
     */
    private boolean initialized = false;

    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JLabel designationLabel;
    private JPanel formPanel;
    private JTextField nameField;

    public NameEditDialog(AppState app, String designation, DataRow entry,
                          ResultListener callback) {
        // Modal with the application frame as owner, so input to the frame is blocked while the
        // dialog is showing.
        super(app.getFrame(), true);

        // Must come first because every later step uses the widgets; it does not read app, which
        // is still null at this point.
        initComponents();

        this.app = app;
        this.designation = designation;
        this.entry = entry;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // Order matters: localize empties the field and caps its length, and applyEntry then
        // writes the stored name; swapping them would erase the name again.
        localize();
        applyEntry();
        installFilter();

        binding = RecordActions.loadRecord(app, this, entry, designation, changeButton);
        initialized = true;
    }

    // Translation

    private void localize() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);

        designationLabel.setText(app.translate("bezeichnung") + ":");
        changeButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        if (entry.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // Caps input at 100 characters and replaces the "jTextField1" placeholder that
        // initComponents put in with an empty text.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    // Data transfer

    @Override
    public void applyEntry() {
        // For a new row the field keeps the empty text that localize already set.
        if (this.entry.getIndex() == 0) {
            return;
        }
        // Regions (ColumnChoice) have only a name as well.
        if (this.entry instanceof Region) {
            nameField.setText(((Region) this.entry).getName());
            return;
        }
        // Otherwise the entry is a UserGroup. Any other DataRow throws ClassCastException here.
        UserGroup entry = (UserGroup)this.entry;
        nameField.setText(entry.getName());
    }

    @Override
    public void writeEntry() {
        // Mirror of applyEntry, but without the index-0 check, so a new row also receives the
        // name; the field text is written as typed, untrimmed.
        if (entry instanceof Region) {
            ((Region) entry).setName(nameField.getText());
            return;
        }
        ((UserGroup)entry).setName(nameField.getText());
    }

    @Override
    public boolean validateForm() {
        // The translated label names the field in any message; when requireText records a problem
        // the messages are shown and false is returned.
        FormValidator validator = new FormValidator(app);
        validator.requireText(nameField, app.translate("bezeichnung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    // Field filter

    private void installFilter() {
        // Registers the field with the filter id 0, the only action code that handleAction acts
        // on.
        FilterBinder.bindDialogField(this, nameField, 0);
    }

    @Override
    public void handleAction(int action) {
        // Action 0 takes the same save path as the Save button; any other code is ignored.
        if (action == 0) {
            save();
        }
    }

    // Enabled state

    @Override
    public void setEditable(boolean enabled) {
        // Only Save and the text field follow the flag; Cancel and Change keep whatever state they
        // had.
        saveButton.setEnabled(enabled);
        TextFieldHelper.setEditableState(nameField, enabled);
    }

    // Component setup

    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        designationLabel = new JLabel();
        nameField = new JTextField();
        changeButton = new JButton();

        // Closing the window disposes the dialog directly, without going through onCancelClicked
        // and its clearTransaction check.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Icons come from the classpath root; for a missing file getResource returns null and the
        // ImageIcon constructor then throws.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        // These German design-time texts are overwritten by localize with translations right after
        // construction.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener4(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener4(this));

        designationLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        // Label and field sit on one baseline-aligned row, with the field stretching to take the
        // spare width.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(designationLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(nameField)
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(designationLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ChangeListener3(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Change sits at the left, Save and Cancel at the right, separated by a stretchable gap of
        // at least 51 pixels; formPanel spans the full width above them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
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
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its components' preferred sizes before the constructor centers it.
        pack();
    }

    // Event handlers

    void onCancelClicked(ActionEvent evt) {
        // The dialog is hidden, not disposed, and only when clearTransaction returns true;
        // otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, binding, entry)) {
            this.setVisible(false);
        }
    }

    final void onSaveClicked(ActionEvent evt) {
        save();
    }

    final void onChangeClicked(ActionEvent evt) {
        // Change neither saves nor closes; it hands the same binding, row and designation that
        // loadRecord got, plus changeButton, to RecordActions.update.
        RecordActions.update(app, this, binding, entry, designation, changeButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    // Save action

    private void save() {
        app.showWaitCursor(this);
        // On success the listener gets the same row object the dialog edited, before the dialog is
        // hidden; on failure the dialog stays open, and in both cases the cursor is reset
        // afterwards.
        if (RecordActions.save(app, this, binding, entry, designation)) {
            callback.onResult(entry);
            this.setVisible(false);
        }
        app.resetCursor(this);
    }
}
