/*
 * Modal dialog for creating or editing a dictionary entry that has a name and a sort order; the
 * entry is cast to AufgabeDictEigenschaftCombo wherever its fields are read or written. The
 * constructor builds the widgets, localizes them, copies an existing entry into the fields and
 * opens a TransactionRecord through RecordActions.loadRecord. Cancel, change and save each hand
 * that transaction back to RecordActions, and a successful save passes the entry to the
 * ResultListener before the dialog hides. applyEntry, writeEntry, validateForm, setEditable and
 * handleAction are the overridden form and tab-host hooks.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class PriorityEditDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application state, assigned before localizeTexts, which needs it for translations; every
     * RecordActions call also receives it.
     */
    private AppState app;
    private String tableName;
    /**
     * Row being edited. An index of 0 selects the create title and keeps the default field values;
     * applyEntry and writeEntry cast it to AufgabeDictEigenschaftCombo, so any other row type
     * throws ClassCastException there.
     */
    private DataRow entry;
    private ResultListener callback;
    /**
     * Handle returned by RecordActions.loadRecord in the constructor and passed back on cancel,
     * change and save.
     */
    private TransactionRecord transaction;
    /**
     * Becomes true only as the last constructor step; display reports it.
     */
    private boolean initialized = false;
    /**
     * Written into the entry's id by writeEntry, replacing whatever id the row held.
     */
    private int propertyId;

    public PriorityEditDialog(AppState app, String tableName, DataRow entry,
            ResultListener callback, int propertyId) {
        // Modal dialog over the application frame. buildComponents runs first because every later
        // step touches the buttons and fields it creates.
        super(app.getFrame(), true);
        buildComponents();
        this.app = app;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;
        this.propertyId = propertyId;
        //-----autoclose-----
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // Runs after pack in buildComponents, so the dialog already has its final size when it is
        // centered.
        DialogUtils.centerDialog(this);
        this.localizeTexts();
        // Must follow localizeTexts, which resets the fields to an empty name and sort order 0; in
        // the reverse order an existing entry's values would be overwritten.
        this.applyEntry();
        this.installFocusPolicy();
        //load db row field values
        this.transaction = RecordActions.loadRecord(app, this, entry, tableName, this.changeButton);

        // Set last, so display returns true only once loadRecord, given this dialog, the entry,
        // the table name and the change button, has produced the transaction.
        this.initialized = true;
    }

    private void localizeTexts() {
        ComponentStyler.applyStyle(this.cancelButton);
        ComponentStyler.applyStyle(this.saveButton);
        ComponentStyler.applyStyle(this.changeButton);
        this.nameLabel.setText(Messages.text("bezeichnung") + ":");
        this.sortLabel.setText(Messages.text("sortierung") + ":");
        this.changeButton.setText(this.app.translate("aendern"));
        this.cancelButton.setText(this.app.translate("abbrechen"));
        this.saveButton.setText(this.app.translate("speichern"));

        // An index of 0 means a new entry, titled with the create text instead of the change text.
        if (this.entry.getIndex() == 0) {
            this.setTitle(this.app.translate("anlegen"));
        } else {
            this.setTitle(this.app.translate("aendern"));
        }
        // Both fields accept at most 100 characters; the empty name and sort order 0 below are the
        // values a new entry starts with.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        TextFieldHelper.setMaxLength(this.sortField, 100);
        this.nameField.setText("");
        this.sortField.setText("0");

        ComponentStyler.applyStyle(this.nameField);
        ComponentStyler.applyStyle(this.sortField);
    }

    @Override
    public void applyEntry() {
        // New entries keep the defaults set by localizeTexts.
        if (this.entry.getIndex() == 0) {
            return;
        }
        AufgabeDictEigenschaftCombo myEntry = (AufgabeDictEigenschaftCombo) this.entry;

        this.nameField.setText(myEntry.getValue());
        // The int sort order becomes text by string concatenation, e.g. 5 is shown as "5".
        this.sortField.setText(myEntry.getSortOrder() + "");
    }

    @Override
    public void writeEntry() {
        AufgabeDictEigenschaftCombo myEntry = (AufgabeDictEigenschaftCombo) this.entry;
        // Fills the entry from the form: id from propertyId, value from the name field, and the
        // sort order parsed with 0 as the default argument, e.g. "7" gives 7.
        myEntry.setId(this.propertyId);
        myEntry.setValue(this.nameField.getText());
        myEntry.setSortOrder(CommonUtil.parseIntOrDefault(this.sortField.getText(), 0));
    }

    @Override
    public boolean validateForm() {
        // Both checks run before hasErrors is tested, so all problems are reported together in one
        // showErrors call and false is returned.
        FormValidator validator = new FormValidator(this.app);
        validator.checkRequired(this.nameField, this.app.translate("bezeichnung"));
        validator.checkNumber(this.sortField, "Sortierung");
        //-----validation error-----
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    @Override
    public void handleAction(int state) {
        // State 0 commits the form; every other state is ignored.
        if (state == 0) {
            this.commit();
        }
    }

    private void installFocusPolicy() {
        FilterBinder.bindDialog(this, this.nameField, 0);
    }

    @Override
    public void setEditable(boolean editable) {
        // The change button is left as it is, so it stays usable while the fields are read-only.
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(this.nameField, editable);
        TextFieldHelper.setEditableState(this.sortField, editable);
    }

    private void buildComponents() {
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        sortLabel = new javax.swing.JLabel();
        sortField = new javax.swing.JTextField();
        changeButton = new javax.swing.JButton();

        // The window's close box disposes the dialog; the cancel button and Escape take the
        // onCancel path instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root; a missing resource makes getResource return null and
        // the ImageIcon constructor fail.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelActionListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder texts here are replaced by localizeTexts during construction.
        nameField.setText("jTextField1");

        sortLabel.setText("Sortierung:");

        sortField.setText("jTextField2");

        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Two columns: labels right-aligned, fields left-aligned; the name field starts at 330
        // pixels and stretches, the sort field stays 100 wide.
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(sortLabel)
                                .addComponent(nameLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(sortField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Each row aligns label and field on their text baseline, with spare height left below the
        // form.
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(nameLabel)
                                .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(sortLabel)
                                .addComponent(sortField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ChangeActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The change button sits at the left, an expanding gap pushes save and cancel to the right
        // edge, and the form panel spans the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(changeButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveButton)
                                .addComponent(changeButton))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes before the constructor centers it.
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog is hidden, not disposed, and only when clearTransaction reports success;
        // otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, this.transaction, this.entry)) {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        this.commit();
    }

    final void onChange(ActionEvent evt) {
        // Passes the transaction, entry, table name and change button to RecordActions.update; the
        // dialog stays open.
        RecordActions.update(app, this, this.transaction, this.entry, this.tableName, this.changeButton);
    }

    @Override
    public boolean display() {
        // Reports whether the constructor ran to its end.
        return this.initialized;
    }

    private void commit() {
        //-----ProgressDialog-----
        app.showWaitCursor(this);
        //-----transactions-----
        if (RecordActions.save(app, this, this.transaction, this.entry, this.tableName)) {
            // Only a successful save reaches the callback, which receives the same entry object;
            // the dialog hides after the callback returns, and on failure it stays open.
            this.callback.onResult(this.entry);
            this.setVisible(false);
        }

        // The wait cursor is reset whether or not the save succeeded.
        app.resetCursor(this);
    }

    /**
     * Components created in buildComponents; they are null until it runs at the top of the
     * constructor.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField sortField;
    private javax.swing.JLabel sortLabel;
}
