/*
 * Modal dialog for creating or editing one expense category, with a name field, a default checkbox
 * and edit, save and cancel buttons. The constructor builds the widgets, sets translated texts and
 * copies the entry into the fields. It then asks RecordActions.loadRecord for the controller that
 * onEdit, onCancel and commit pass back to RecordActions. An entry with index 0 counts as new: it
 * gets the create title, starts with an empty name and never renames subcategories. writeEntry
 * copies the fields back into the entry and issues direct table updates for the default flag and
 * for renamed labels.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.DictKatAusgabeDao;
import obviza.dictionary.ExpenseCategory;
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
 * Edit dialog for category entries.
 */
public class CategoryEditDialog
        extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Shared application object; supplies translations, the table prefix used in raw SQL, cursors
     * and error display.
     */
    private AppState app;
    private String tableName;
    private DataRow category;
    private ResultListener callback;
    /**
     * Handle returned by RecordActions.loadRecord; every later RecordActions call from this dialog
     * receives it back.
     */
    private TransactionRecord controller;
    /**
     * Label the entry had when the dialog opened; stays null for a new entry, which keeps
     * writeEntry from rewriting subcategory rows.
     */
    private String originalName = null;
    /**
     * Becomes true only as the constructor's last step, so display returns false while loadRecord
     * and the earlier setup are running.
     */
    private boolean initialized = false;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;

    /**
     * Creates the dialog for the given entry.
     */
    public CategoryEditDialog(AppState app, String table, DataRow entry, ResultListener listener) {
        super(app.getFrame(), true);
        // initComponents has to run first, since every later step uses the widgets it creates.
        initComponents();
        this.app = app;
        this.tableName = table;
        category = entry;
        callback = listener;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // initTexts clears the placeholder text in nameField, so it must come before applyEntry
        // fills in the stored name; swapped, an existing category would open with an empty name.
        initTexts();
        applyEntry();
        installNameFilter();
        controller = RecordActions.loadRecord(app, this, entry, table, editButton);
        initialized = true;
    }

    /**
     * Set texts.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        categoryLabel.setText(app.translate("kategorie") + ":");
        defaultCheckBox.setText(Messages.getString("standard"));
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Index 0 marks an entry not yet stored, so the dialog is titled as a create rather than a
        // change.
        if (category.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        // Caps typed names at 100 characters.
        TextFieldHelper.setMaxLength(nameField, 100);
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    @Override
    public void applyEntry() {
        // A new entry has nothing to copy, so the empty name and unticked box left by initTexts
        // stay, and originalName remains null.
        if (category.getIndex() == 0) {
            return;
        }
        // A stored entry is expected to be an ExpenseCategory. Any other DataRow type throws
        // ClassCastException here and in writeEntry.
        ExpenseCategory entry = (ExpenseCategory) category;
        nameField.setText(entry.getLabel());
        // Remembered so writeEntry can detect a rename; opened as "Auto" and saved as "Car"
        // triggers the subcategory update.
        originalName = entry.getLabel();
        defaultCheckBox.setSelected(entry.isDefault());
    }

    @Override
    public void writeEntry() {
        // The entry is changed in place; commit later hands this same instance to the callback.
        ExpenseCategory entry = (ExpenseCategory) category;
        entry.setLabel(nameField.getText());
        entry.setDefault(defaultCheckBox.isSelected());

        // Remove previous default flag if checkbox is selected
        if (defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(app, "update " + app.getTablePrefix() + "dict_kat_ausgabe set def=0");
            } catch (AppException ex) {
                app.showException(ex);
                entry.setDefault(false);
            }
        }

        // Update subcategory labels
        String entryLabel = nameField.getText();
        // Runs only for an existing entry whose name changed; the comparison is exact and
        // case-sensitive, so "auto" to "Auto" also counts as a rename.
        if (originalName != null && !originalName.equals(entryLabel)) {
            try {
                // Subcategory rows refer to their category by label in column kat, so they are
                // moved to the new label; renaming Auto to Car runs set kat='Car' where
                // kat='Auto'. A failure is only shown and the method returns normally.
                String dbQuery = "update " + app.getTablePrefix() + "dict_subkat_ausgabe set kat='" + escapeSql(entryLabel) + "' where kat='" + escapeSql(originalName) + "'";
                Database.executeUpdate(app, dbQuery);
            } catch (AppException ex) {
                app.showException(ex);
            }
        }
    }

    /**
     * Doubles single quotes so the value can be used inside an SQL string literal.
     */
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        // The required check adds its error to the validator without stopping, so a blank name and
        // a duplicate are reported together.
        validator.validateRequired(nameField, app.translate("kategorie"));
        try {
            // Verify record uniqueness
            DictKatAusgabeDao.clearCache();
            for (ExpenseCategory entry : (List<ExpenseCategory>) DictKatAusgabeDao.getAll()) {
                // A row with the same index is the entry being edited and is skipped; a new entry
                // has index 0, so for it any stored row with an equal label counts. Labels are
                // compared exactly and case-sensitively, and one hit is enough, hence the break.
                if (entry.getIndex() != category.getIndex()
                        && entry.getLabel().equals(nameField.getText())) {
                    // Category exists for another record
                    validator.addError("Die Kategorie ist bereits vorhanden.");
                    break;
                }
            }
        } catch (AppException ex) {
            // A read failure is reported and fails the check, since the duplicate check could not run.
            app.showException(ex);
            return false;
        }
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }


    private void installNameFilter() {
        FilterBinder.bindTextFilter(this, nameField, 0);
    }

    @Override
    public void handleAction(int event) {
        // YES_OPTION is 0; any other option leaves the dialog as it is.
        if (event == JOptionPane.YES_OPTION) {
            commit();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the save button and the name field follow the edit state; the default checkbox and
        // the other buttons keep theirs.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
    }

    /**
     * Initialize components.
     */
    private void initComponents() {
        // Placeholder texts set in this method are replaced by initTexts. The layout puts the
        // label beside a column holding the name field above the checkbox; below that sit edit on
        // the left and save and cancel on the right.
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        categoryLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();

        // Closing through the window frame disposes the dialog, while cancel and a successful save
        // only hide it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        categoryLabel.setText("Kategorie:");

        nameField.setText("jTextField1");

        defaultCheckBox.setText("Standard");

        GroupLayout formLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formLayout);
        formLayout.setHorizontalGroup(
                formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(categoryLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap())
        );
        formLayout.setVerticalGroup(
                formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(categoryLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEdit(evt);
            }
        });

        GroupLayout dialogLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(dialogLayout);
        dialogLayout.setHorizontalGroup(
                dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, dialogLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        dialogLayout.setVerticalGroup(
                dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(dialogLayout.createSequentialGroup()
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(dialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void onCancel(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open.
        if (RecordActions.clearTransaction(app, this, controller, category)) {
            setVisible(false);
        }
    }

    /**
     * Button handler.
     */
    final void onSave(ActionEvent evt) {
        commit();
    }

    final void onEdit(ActionEvent evt) {
        RecordActions.update(app, this, controller, category, tableName, editButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Perform update and close dialog on success.
     */
    private void commit() {
        app.showWaitCursor(this);
        // On success the listener gets the edited category object and the dialog is hidden; on
        // failure it stays open for correction.
        if (RecordActions.save(app, this, controller, category, tableName, editButton)) {
            callback.onResult(category);
            setVisible(false);
        }
        // The cursor is reset after either outcome, but an exception thrown by save or the
        // callback would skip this line.
        app.resetCursor(this);
    }
}
