/*
 * A modal dialog edits the single name of an entry, which is a Salutation or, in every other case,
 * handled as a LegalForm. The constructor builds the widgets, fills the name field from the entity
 * and gets a TransactionRecord from RecordActions.loadRecord, which the cancel, edit and save
 * actions share afterwards. The dialog passes itself to RecordActions as the FormControl for the
 * form. A successful save hands the entity to the ResultListener and then hides the dialog. An
 * entity whose index is 0 is treated as new.
 */
package obviza.category.ui5;

import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.LegalFormDao;
import obviza.dict.SalutationDao;
import obviza.dictionary.LegalForm;
import obviza.dictionary.Salutation;
import obviza.dictionary.TransactionRecord;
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

/**
 * Allows to create or edit an entry with a name.
 */
public class EntryEditDialog extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Supplies the parent frame, translations, cursor handling and error display.
     */
    private AppState context;
    /**
     * Passed unchanged to loadRecord, update and save.
     */
    private String entityLabel;
    /**
     * object to manage by this dialog
     */
    private DataRow entity;
    /**
     * Told of the entity only after RecordActions.save reports success.
     */
    private ResultListener onSaved;
    /**
     * Created as the last setup step in the constructor and passed to every later
     * clearTransaction, update and save call.
     */
    private TransactionRecord formState;
    /**
     * is this ok to show
     */
    private boolean ready = false;

    /**
     * Creates new form EntryEditDialog
     */
    public EntryEditDialog(AppState context, String entityLabel, DataRow entity, ResultListener onSaved) {
        // The true flag makes the dialog modal over the application frame, so a caller's
        // setVisible(true) blocks until the dialog is hidden.
        super(context.getFrame(), true);
        // This must come first: every later step uses the buttons and field created here.
        initComponents();

        this.context = context;
        this.entityLabel = entityLabel;
        this.entity = entity;
        this.onSaved = onSaved;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        initTexts();
        // The order matters: initTexts clears the field to an empty string, then applyEntry fills
        // it for stored entities, so swapping them would wipe the loaded name.
        applyEntry();
        limitInput();
        // loadRecord sees the already filled form and gets the edit button; its TransactionRecord
        // is kept for cancel, edit and save.
        formState = RecordActions.loadRecord(context, this, entity, entityLabel, editButton);

        // Set only after every setup step, so display returns false while construction is still
        // running.
        ready = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        nameLabel.setText(context.translate("bezeichnung") + ":");
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
        // Index 0 marks an entity not stored yet, so the title reads as create; any other index
        // reads as change.
        if (entity.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }
        // Input in the name field is capped at 100 characters.
        TextFieldHelper.setMaxLength(nameField, 100);
        // This replaces the generated placeholder text "jTextField1", so a new entity starts with
        // an empty field.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    @Override
    public void applyEntry() {
        // A new entity keeps the empty field that initTexts left.
        if (entity.getIndex() == 0) {
            /* create */
            return;
        }
        // Salutations (EntryListDialog) have only a name as well.
        if (entity instanceof Salutation) {
            nameField.setText(((Salutation) entity).getSalutation());
            return;
        }
        /* cast to specific entity */
        LegalForm legalForm = (LegalForm) entity;
        /* data to fields */
        nameField.setText(legalForm.getName());
    }

    @Override
    public void writeEntry() {
        // The field text is copied back as typed, with no trimming; any entity that is not a
        // Salutation is cast to LegalForm.
        if (entity instanceof Salutation) {
            ((Salutation) entity).setSalutation(nameField.getText());
            return;
        }
        ((LegalForm) entity).setName(nameField.getText());
    }

    /**
     * {@inheritDoc}  
     */
    @Override
    public boolean validateForm() {
        // A fresh validator per call means errors from an earlier attempt never carry over.
        FormValidator validator = new FormValidator(context);
        /* required fields */
        validator.require(nameField, context.translate("bezeichnung"));
        // The duplicate check compares the typed name with every stored entry of the same kind and
        // skips the entry with the entity's own index, so saving an unchanged name passes.
        // Example: editing index 5 named A passes, but if index 7 is also named A, one error is
        // added.
        try {
            if (entity instanceof Salutation) {
                checkSalutation(validator);
            } else {
            /* pick up data */
            LegalFormDao.clearCache();
            for (LegalForm legalForm : (List<LegalForm>) LegalFormDao.getAll()) {
                if (legalForm.getIndex() == entity.getIndex()) {
                    continue;
                }
                // String.equals is exact and case-sensitive, so A and a count as different names;
                // the first match adds one error and ends the loop.
                if (legalForm.getName().equals(nameField.getText())) {
                    validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
            }
        } catch (AppException e) {
            // If loading fails, the error is shown and the check fails, since the duplicate check
            // could not run.
            context.showException(e);
            return false;
        }

        // A missing name and a duplicate are reported together in one showErrors call.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * The same duplicate check as for legal forms, over the stored salutations.
     */
    private void checkSalutation(FormValidator validator) throws AppException {
        // Salutations get the same own-index skip and exact-match rule as legal forms.
        SalutationDao.invalidateCache();
        for (Salutation salutation : (List<Salutation>) SalutationDao.getAll()) {
            if (salutation.getIndex() == entity.getIndex()) {
                continue;
            }
            if (salutation.getSalutation().equals(nameField.getText())) {
                validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                break;
            }
        }
    }

    /**
     * limits inputs
     */
    private void limitInput() {
        FilterBinder.bind(this, nameField, 0);
    }

    @Override
    public void handleAction(int optionIndex) {
        // Only option index 0 leads to commit; every other index is ignored.
        if (optionIndex == 0) {
            commit();
        }
    }

    @Override
    public void setEditable(boolean enable) {
        // The save button and the name field are switched together; the edit button is left as it
        // is.
        saveButton.setEnabled(enable);
        TextFieldHelper.setEditableState(nameField, enable);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        editButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button gets a small listener class that forwards to onCancel, onSave or onEdit.
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameField)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to its preferred layout before the constructor centers it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    void onCancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open
        // and the caller's modal setVisible keeps blocking.
        if (RecordActions.clearTransaction(context, this, formState, entity)) {
            setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    final void onSave(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        commit();
    }//GEN-LAST:event_saveButtonActionPerformed

    final void onEdit(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
        // The edit button and the shared TransactionRecord are handed on, and RecordActions.update
        // acts on them.
        RecordActions.update(context, this, formState, entity, entityLabel, editButton);
    }//GEN-LAST:event_editButtonActionPerformed

    @Override
    public boolean display() {
        // Reports whether the constructor has finished.
        return ready;
    }

    private void commit() {
        // The wait cursor is set on this dialog and is reset after the save attempt, whether it
        // succeeds or fails.
        context.showWaitCursor(this);
        if (RecordActions.save(context, this, formState, entity, entityLabel, editButton)) {
            // The listener runs before the dialog is hidden, so AddResultHandler or
            // EditResultHandler updates the list while the modal call is still blocked.
            onSaved.onResult(entity);
            setVisible(false);
        }
        // After a failed save the dialog stays visible, so the user can correct the name.
        context.resetCursor(this);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JButton saveButton;
    // End of variables declaration//GEN-END:variables
}
