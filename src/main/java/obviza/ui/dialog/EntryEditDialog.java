/*
 * Modal dialog that edits one VacationDictEntry: its description and its default flag. The
 * constructor builds the form, fills it from the entry, and then gets a TransactionRecord from
 * RecordActions.loadRecord. The cancel, change and save paths all pass that record back to
 * RecordActions. Saving goes through RecordActions.save, which receives this dialog as its form
 * control; on success the entry is handed to the ResultListener and the dialog is hidden. Button
 * clicks arrive through small listener classes that call onCancel, onChange and onSave.
 */
package obviza.ui.dialog;

import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.KontbezDao;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.VacationDictEntry;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EntryEditDialog extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Supplies the owner frame, translations, the table prefix, cursors and error display.
     */
    private AppState session;
    /**
     * Section name given by the caller; it goes unchanged to RecordActions.loadRecord, update and
     * save.
     */
    private String fieldName;
    /**
     * Entry being edited; index 0 marks a new entry. applyEntry and writeEntry cast it to
     * VacationDictEntry, so callers must pass that type.
     */
    private DataRow entry;
    /**
     * Receives the entry after a successful save, before the dialog hides.
     */
    private ResultListener callback;
    /**
     * Returned by RecordActions.loadRecord at the end of construction and shared by onCancel,
     * onChange and confirmAndClose.
     */
    private TransactionRecord validator;
    /**
     * Set to true only as the last constructor step, so display reports true only for a fully
     * built dialog.
     */
    private boolean initialized = false;

    public EntryEditDialog(AppState session, String section, DataRow component, ResultListener ref) {
        // Passing true makes the dialog modal to the session's frame, so setVisible(true) blocks
        // the caller until the dialog is hidden.
        super(session.getFrame(), true);
        // Must run first, because every later step uses the components it creates.
        initComponents();
        this.session = session;
        this.fieldName = section;
        this.entry = component;
        this.callback = ref;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // localize blanks the name field, so it has to run before applyEntry, which then fills the
        // field for an existing entry.
        localize();
        applyEntry();
        bindValidation();
        // loadRecord is given the dialog only after the form is filled and bound.
        validator = RecordActions.loadRecord(session, this, component, section, changeButton);
        initialized = true;
    }

    private void localize() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        nameLabel.setText(this.session.translate("bezeichnung") + ":");
        standardCheckBox.setText(Messages.get("standard"));
        changeButton.setText(this.session.translate("aendern"));
        cancelButton.setText(this.session.translate("abbrechen"));
        saveButton.setText(this.session.translate("speichern"));
        // A new entry (index 0) gets the 'anlegen' title; every other index, for example 7, gets
        // 'aendern', the same key as the change button.
        if (this.entry.getIndex() == 0) {
            setTitle(this.session.translate("anlegen"));
        } else {
            setTitle(this.session.translate("aendern"));
        }
        // Caps the name at 100 characters. The duplicate check in validateForm compares this full
        // text.
        TextFieldHelper.setMaxLength(nameField, 100);
        // Replaces the placeholder text from initComponents; for an existing entry, applyEntry
        // overwrites it right after.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    @Override
    public void applyEntry() {
        // Case component has been newly created
        if (this.entry.getIndex() == 0) {
            // A new entry keeps the empty name from localize and the check box state from
            // initComponents.
            return;
        }
        // Any entry with a nonzero index must be a VacationDictEntry, or this cast throws
        // ClassCastException.
        VacationDictEntry e = (VacationDictEntry) this.entry;
        this.nameField.setText(e.getDescription());
        this.standardCheckBox.setSelected(e.isDefault());
    }

    @Override
    public void writeEntry() {
        // Copies the form into the entry. The cast requires a VacationDictEntry, even for a new
        // entry.
        VacationDictEntry e = (VacationDictEntry) this.entry;
        e.setDescription(this.nameField.getText());
        e.setDefault(this.standardCheckBox.isSelected());
        // Marking this entry as default first clears def on every row of the prefixed table; for
        // example, prefix 'x_' gives 'update x_urlaub_dict_kontbez set def=0'. The entry's own
        // flag stays set in memory.
        if (this.standardCheckBox.isSelected()) {
            try {
                Database.executeUpdate(this.session,
                        "update " + this.session.getTablePrefix() + "urlaub_dict_kontbez set def=0");
            } catch (AppException ex) {
                this.session.showException(ex);
                // If that update fails, the error is shown and the entry's default flag is reset
                // to false, while the check box stays ticked.
                e.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        // Collects errors in a FormValidator. The name is required, and no other stored entry may
        // have exactly the same description.
        FormValidator ve = new FormValidator(this.session);
        ve.require(this.nameField, this.session.translate("bezeichnung"));
        try {
            // The cache is cleared right before getAll, so the check does not rely on entries
            // cached earlier.
            KontbezDao.clearCache();
            for (VacationDictEntry e : (List<VacationDictEntry>) KontbezDao.getAll()) {
                // Skips the row with the same index as the edited entry, so saving an entry under
                // its unchanged name is not a duplicate.
                if (e.getIndex() == this.entry.getIndex()) {
                    continue;
                }
                // String.equals is exact, case-sensitive and untrimmed, so 'Urlaub' against
                // 'urlaub' or 'Urlaub ' passes. The loop stops at the first match, so at most one
                // error is added.
                if (e.getDescription().equals(this.nameField.getText())) {
                    ve.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // If the list cannot be loaded, the error is shown and the check fails, since the
            // duplicate check could not run.
            this.session.showException(ex);
            return false;
        }
        // Reached only when the list loaded; required-field and duplicate errors are shown
        // together.
        if (ve.hasErrors()) {
            ve.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Hands the name field and index 0 to FilterBinder.bindDialog; 0 is the index that
     * handleAction turns into a save.
     */
    private void bindValidation() {
        FilterBinder.bindDialog(this, nameField, 0);
    }

    @Override
    public void handleAction(int index) {
        // Only index 0 is acted on, and it runs the same path as the save button; any other index
        // is ignored.
        if (index == 0) {
            confirmAndClose();
        }
    }

    @Override
    public void setEditable(boolean state) {
        // Only the save button and the name field follow the state; the check box and the change
        // and cancel buttons are left as they are.
        this.saveButton.setEnabled(state);
        TextFieldHelper.setEditableState(nameField, state);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        standardCheckBox = new javax.swing.JCheckBox();
        changeButton = new javax.swing.JButton();

        // Closing the window from its title bar disposes the dialog directly; only the cancel
        // button is wired to onCancel here.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        // The fixed texts set here and the name field placeholder are replaced by localize in the
        // constructor.
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        // This initial tick is what a new entry keeps, since applyEntry returns early for index 0,
        // so new entries start as standard.
        standardCheckBox.setSelected(true);
        standardCheckBox.setText("Standard");

        // The form panel places the label beside the name field, with the check box under the
        // field.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(standardCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(standardCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ChangeListener2(this));

        // The content pane stacks the form panel above a row with the change button on the left
        // and the save and cancel buttons on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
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

        // pack sizes the dialog to this layout before centerDialog positions it in the
        // constructor.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    void onCancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The dialog stays open when clearTransaction returns false; otherwise it is hidden, which
        // releases the modal setVisible(true) call of whoever opened it.
        if (RecordActions.clearTransaction(session, this, validator, entry)) {
            setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    final void onSave(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        confirmAndClose();
    }//GEN-LAST:event_saveButtonActionPerformed

    final void onChange(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeButtonActionPerformed
        // Does not close the dialog; the section name and change button go to RecordActions.update
        // together with the shared record.
        RecordActions.update(session, this, validator, entry, fieldName, changeButton);
    }//GEN-LAST:event_changeButtonActionPerformed

    @Override
    public boolean display() {
        // False only while the constructor is still running.
        return initialized;
    }

    /**
     * Shared by the save button and handleAction(0). The wait cursor covers RecordActions.save; on
     * success the callback gets the entry before the dialog hides, and the cursor is reset whether
     * or not the save succeeded.
     */
    private void confirmAndClose() {
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, validator, entry, fieldName, changeButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        session.resetCursor(this);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox standardCheckBox;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    // End of variables declaration//GEN-END:variables
}
