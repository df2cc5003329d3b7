/*
 * Modal dialog for creating or changing one priority dictionary entry: a name and a default flag.
 * The constructor builds the form, fills it from the entry and binds validation. Only then does it
 * load the record transaction through RecordActions, which also receives the edit button. Both the
 * save button and a handleAction result of 0 run commit. commit passes entry, transaction and edit
 * button to RecordActions.save, and on success reports the entry to the callback and hides the
 * dialog. writeEntry copies the form back into the entry, validateForm checks it, and setEditable
 * toggles save and the name field.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.PriorityDictDao;
import obviza.dictionary.AufgabeDictPrio;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;

public class DictEntryDialog extends JDialog implements TabHost, FormControl {
    private AppState context;
    private String tableName;
    private DataRow entry;
    /**
     * Receives the saved entry from commit; onCancelClicked never calls it.
     */
    private ResultListener callback;

    /**
     * The transaction from RecordActions.loadRecord; cancel, edit and save all hand it back to
     * RecordActions.
     */
    private TransactionRecord transaction;
    private boolean ready = false;

    private JButton cancelButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JButton editButton;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;

    /**
     * initComponents must run first, because the escape binding, applyTexts and applyEntry all
     * work on the components it creates. The entry's index picks the mode: 0 means a new entry.
     */
    public DictEntryDialog(AppState context, String tableName,
                           DataRow entry, ResultListener callback) {
        // Modal and owned by the session's frame, so setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(context.getFrame(), true);
        initComponents();

        this.context = context;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        applyTexts();
        applyEntry();
        bindValidation();

        // The record transaction is loaded last, after the form already shows the entry. ready
        // turns true only after this returns, and display() reports it.
        transaction = RecordActions.loadRecord(context, this, entry, tableName, editButton);
        ready = true;
    }

    /**
     * Texts come from the session's translate, except the checkbox label, which comes from
     * Messages.get. The name field is capped at 100 characters.
     */
    private void applyTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        nameLabel.setText(context.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.get("standard"));
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // Index 0 is how this code tells a new entry from a stored one, so the title reads as
        // create for 0 and as change for any other index.
        if (entry.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }

        TextFieldHelper.setMaxLength(nameField, 100);
        // Clears the text set in initComponents; applyEntry runs after this and refills it for an
        // existing entry, so the two calls must keep this order.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    @Override
    public void applyEntry() {
        // A new entry keeps the empty form and unticked checkbox that applyTexts and
        // initComponents left.
        if (this.entry.getIndex() == 0) {
            return;
        }

        // Precondition: every entry with a nonzero index given to this dialog is an
        // AufgabeDictPrio, otherwise the cast throws ClassCastException.
        AufgabeDictPrio prio = (AufgabeDictPrio) this.entry;
        nameField.setText(prio.getLabel());
        defaultCheckBox.setSelected(prio.isDefault());
    }

    @Override
    public void writeEntry() {
        // Copies name and checkbox into the entry first; the same cast precondition as in
        // applyEntry holds, here for new entries as well.
        AufgabeDictPrio prio = (AufgabeDictPrio) this.entry;
        prio.setLabel(nameField.getText());
        prio.setDefault(defaultCheckBox.isSelected());

        // zuerst alle anderen Einträge zurücksetzen
        if (defaultCheckBox.isSelected()) {
            try {
                // Clears def on every row of the prefixed aufgabe_dict_prio table, this entry's
                // stored row included; the entry object itself keeps the flag just set.
                Database.executeUpdate(context,
                        "update " + context.getTablePrefix()
                                + "aufgabe_dict_prio set def=0");
            } catch (AppException ex) {
                // On failure, the error is shown and the entry's own flag is reset to false, so
                // the form's default choice is not kept.
                context.showException(ex);
                prio.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        // Collects all errors in one FormValidator and shows them together. The result is true
        // only when the name passes requireField and no other listed entry carries the same label.
        FormValidator validator = new FormValidator(context);
        validator.requireField(nameField,
                context.translate("bezeichnung"));

        try {
            // The cache is cleared before getAll on every check, so each validation works on a
            // fresh load.
            PriorityDictDao.clearCache();
            for (AufgabeDictPrio item :
                    (List<AufgabeDictPrio>) PriorityDictDao.getAll()) {
                // Skips the entry being edited by its index, so keeping an unchanged name is no
                // duplicate. Example: editing index 3 named Hoch skips item 3, but an item 5 named
                // Hoch raises the error.
                if (item.getIndex() == this.entry.getIndex()) {
                    continue;
                }

                // String.equals makes the match exact and case sensitive: Hoch and hoch both pass,
                // and so does " Hoch" with a space. The loop stops at the first clash, so the
                // message appears once.
                if (item.getLabel().equals(nameField.getText())) {
                    validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // If loading fails, the error is shown and the check fails, since the duplicate check
            // could not run.
            context.showException(ex);
            return false;
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void bindValidation() {
        FilterBinder.bind(this, nameField,
                0);
    }

    /**
     * A result of 0 commits as if save had been clicked; any other code is ignored.
     */
    @Override
    public void handleAction(int result) {
        if (result == 0) {
            this.commit();
        }
    }

    /**
     * Only the save button and the name field are toggled; the default checkbox and the edit
     * button stay as they are.
     */
    @Override
    public void setEditable(boolean editable) {
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(this.nameField, editable);
    }


    /**
     * Creates the components with fixed German texts and classpath icons; applyTexts overwrites
     * the texts after construction.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();

        // Closing through the window frame disposes the dialog directly; only the cancel button,
        // and Escape bound to it in the constructor, go through onCancelClicked.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelActionListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener2(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        defaultCheckBox.setText("Standard");

        // Label on the left; name field and checkbox stacked in one column to its right, the field
        // taking the column's full width.
        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Edit sits on the left. Save and cancel sit on the right, after a gap that prefers 51
        // pixels and absorbs any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the preferred sizes before the constructor centers it, so
        // centering uses the final size.
        pack();
    }

    @Override
    public boolean display() {
        return ready;
    }




    /**
     * Hides the dialog only when clearTransaction returns true; otherwise it stays open. The
     * dialog is hidden, not disposed, and the callback is not called.
     */
    void onCancelClicked(ActionEvent evt) {
        if (RecordActions.clearTransaction(context, this, transaction, entry)) {
            this.setVisible(false);
        }
    }

    final void onSaveClicked(ActionEvent evt) {
        this.commit();
    }

    /**
     * Hands the same transaction, entry, table name and edit button to RecordActions as loadRecord
     * and save receive.
     */
    final void onEditClicked(ActionEvent evt) {
        RecordActions.update(context, this, transaction, entry, tableName, editButton);
    }

    /**
     * Shows the wait cursor around the save. On success, the callback gets the same entry object
     * and then the dialog hides; on failure, the dialog stays open.
     */
    private void commit() {
        this.context.showWaitCursor(this);
        if (RecordActions.save(context, this, this.transaction,
                this.entry, this.tableName, this.editButton)) {
            this.callback.onResult(this.entry);
            this.setVisible(false);
        }
        // Reached whether or not save returned true, so the cursor is reset in both cases.
        context.resetCursor(this);
    }
}
