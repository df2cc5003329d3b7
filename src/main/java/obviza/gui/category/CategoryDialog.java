/*
 * Modal dialog that creates or edits one time-account category: a name and a default flag. The
 * constructor builds the components, fills texts and fields, and then passes the dialog as
 * FormControl to RecordActions.loadRecord. That call returns the transaction handler that the
 * cancel, edit and save actions hand back to RecordActions. writeEntry copies the fields into the
 * record and makes two direct table updates: it clears the default flag on all categories, and it
 * renames subcategory rows that still point to the old name. originalName links applyEntry to
 * writeEntry: it is set only when an existing record is loaded.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.dict.TimeAccountCategoryDao;
import obviza.dictionary.TimeAccountCategory;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class CategoryDialog extends JDialog implements TabHost, FormControl {

    private AppState session;
    private String dictName;
    private DataRow entry;
    private ResultListener callback;
    /**
     * Transaction handle from RecordActions.loadRecord, passed to clearTransaction, update and
     * save; it is null until the constructor's last steps run.
     */
    private TransactionRecord handler;
    /**
     * Label of the loaded record; it stays null for a new record, which turns off the subcategory
     * rename in writeEntry().
     */
    private String originalName = null;
    /**
     * Indicates whether the dialog's components were fully initialized.
     */
    private boolean initialized = false;

    /**
     * Creates a category dialog for an existing or new category record.
     * 
     * @param session Application state used for translations and database access
     * @param dictName Name of the dictionary table
     * @param entry Category record being edited
     * @param callback Callback invoked after a successful save
     */
    public CategoryDialog(AppState session, String dictName, DataRow entry, ResultListener callback) {
        // Modal dialog owned by the application frame, so the frame is blocked until the dialog is
        // hidden.
        super(session.getFrame(), true);
        // Components must exist before the field assignments and the calls below, because those
        // calls style and fill them.
        initComponents();
        this.session = session;
        this.dictName = dictName;
        this.entry = entry;
        this.callback = callback;
        // Escape uses the cancel button, so it goes through onCancel and its clearTransaction
        // check rather than just closing.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // initTexts runs before applyEntry because it blanks nameField; in the reverse order it
        // would wipe the loaded label.
        initTexts();
        applyEntry();
        focusField();
        // The record is loaded only after the fields hold its data; the edit button is passed
        // along with it.
        handler = RecordActions.loadRecord(session, this, entry, dictName, editButton);
        // Set last, so display() returns true only once construction has fully finished.
        initialized = true;
    }

    /**
     * Initializes component texts and styles.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        nameLabel.setText(session.translate("kategorie") + ":");
        defaultCheckBox.setText(Messages.get("standard"));
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // Index 0 marks a record that has not been stored yet, as in applyEntry; such a record
        // gets the create title, and any other gets the change title.
        if (entry.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // Caps the name at 100 characters.
        TextFieldHelper.setMaxLength(nameField, 100);
        // Clears the designer placeholder "jTextField1" set in initComponents.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    /**
     * Applies the category record data to the UI fields.
     */
    @Override
    public void applyEntry() {
        // New records keep the empty field and leave originalName null, which turns off the
        // subcategory rename in writeEntry().
        if (this.entry.getIndex() == 0) {
            return;
        }
        // The entry must be a TimeAccountCategory; any other DataRow throws ClassCastException
        // here and in writeEntry.
        TimeAccountCategory category = (TimeAccountCategory) this.entry;
        nameField.setText(category.getLabel());
        // Kept so writeEntry() can detect a rename and carry it over to the subcategories.
        originalName = category.getLabel();
        defaultCheckBox.setSelected(category.isDefault());
    }

    /**
     * Transfers UI field values into the dictionary entry.
     */
    @Override
    public void writeEntry() {
        // Called with the current field values; the label and flag are set on the entry object
        // before any database work.
        TimeAccountCategory category = (TimeAccountCategory) this.entry;
        category.setLabel(nameField.getText());
        category.setDefault(defaultCheckBox.isSelected());

        // A checked box resets def to 0 on every row of the prefixed category table, so no other
        // category keeps the flag; this entry's own flag is held only in the object set above.
        if (defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(session, "update " + session.getTablePrefix()
                        + "dict_kat_zeitkonto set def=0");
            } catch (AppException ex) {
                session.showException(ex);
                // If the reset fails, the flag is dropped from the entry so it does not also claim
                // default next to a category that kept it.
                category.setDefault(false);
            }
        }

        String text = nameField.getText();
        // Renames cascade only for loaded records whose name changed; for example, "Travel"
        // renamed to "Trips" updates every subcategory row with kat='Travel' to kat='Trips'.
        if (originalName != null && !originalName.equals(text)) {
            try {
                Database.executeUpdate(session, "update " + session.getTablePrefix()
                        + "dict_subkat_zeitkonto set kat='" + escapeSql(text) + "' where kat='"
                        + escapeSql(originalName) + "'");
            } catch (AppException ex) {
                // A failed cascade is only reported; the new label stays on the entry, and the
                // subcategories keep the old name.
                session.showException(ex);
            }
        }
    }

    // Doubles single quotes so the value can be embedded in an SQL string literal.
    private static String escapeSql(String value) {
        // Null passes through as null; "O'Neil" becomes "O''Neil", so the quote stays inside the
        // literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Validates the form and reports duplicate category names.
     */
    @Override
    public boolean validateForm() {
        // Collects the errors from both checks so they are shown together.
        FormValidator validator = new FormValidator(session);
        validator.requireText(nameField, session.translate("kategorie"));
        try {
            // Clears the cache first so the duplicate check reads current rows rather than a list
            // cached before other edits.
            TimeAccountCategoryDao.clearCache();
            for (TimeAccountCategory existing : (List<TimeAccountCategory>) TimeAccountCategoryDao.getAll()) {
                // Skips the row with the same index so that saving an unchanged name is not a
                // duplicate; the match is exact and case-sensitive, so "Work" and "work" differ.
                if (existing.getIndex() != entry.getIndex() && existing.getLabel().equals(nameField.getText())) {
                    validator.addError(Messages.get("die_kategorie_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // If the lookup fails, the form is rejected and only the exception is shown, not the
            // validator messages.
            session.showException(ex);
            return false;
        }
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void focusField() {
        // Binds the name field with action code 0, which handleAction turns into confirm().
        FilterBinder.bindField(this, nameField, 0);
    }

    /**
     * Confirms the dialog for action code 0.
     * 
     * @param code Action code
     */
    @Override
    public void handleAction(int code) {
        if (code == 0) {
            confirm();
        }
    }

    /**
     * Enables or disables editable form fields.
     * 
     * @param editing Whether editing should be enabled
     */
    @Override
    public void setEditable(boolean editing) {
        // Only the save button and the name field follow the edit state; the default checkbox
        // stays as it is.
        saveButton.setEnabled(editing);
        TextFieldHelper.setEditableState(nameField, editing);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Designer-built form; the German texts and placeholders set here are overwritten by
        // initTexts.
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();

        // Closing the window frame disposes the dialog directly, while cancel and save only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        nameLabel.setText("Kategorie:");

        nameField.setText("jTextField1");

        defaultCheckBox.setText("Standard");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Horizontal: the label, then a column holding the name field and the checkbox, which is
        // left-aligned with stretchable space after it.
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
        // Vertical: the label and the field share a baseline, with the checkbox on the row below.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onEdit(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row is trailing-aligned: edit on the left, then a gap of at least 51 that
        // grows with the width, then save and cancel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes before centerDialog in the constructor places
        // it.
        pack();
    }

    /**
     * Handles the cancel button action.
     * 
     * @param evt Action event from the cancel button
     */
    private void onCancel(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open
        // with its edits.
        if (RecordActions.clearTransaction(session, this, handler, entry)) {
            setVisible(false);
        }
    }

    /**
     * Handles the save button action.
     * 
     * @param evt Action event from the save button
     */
    final void onSave(ActionEvent evt) {
        confirm();
    }

    /**
     * Handles the edit button action.
     * 
     * @param evt Action event from the edit button
     */
    final void onEdit(ActionEvent evt) {
        // Passes the same handler and button as loadRecord, so the edit button works on the
        // transaction opened in the constructor.
        RecordActions.update(session, this, handler, entry, dictName, editButton);
    }

    /**
     * Returns whether the dialog has finished initializing.
     * 
     * @return <code>true</code> when the dialog is ready
     */
    @Override
    public boolean display() {
        // Reports the flag set at the end of the constructor.
        return initialized;
    }

    /**
     * Persists the dialog changes and closes the dialog on success.
     */
    private void confirm() {
        // The wait cursor covers the save, which may include the direct table updates in
        // writeEntry.
        session.showWaitCursor(this);
        // On a successful save the caller gets the same entry object first, then the dialog is
        // hidden; on failure it stays open.
        if (RecordActions.save(session, this, handler, entry, dictName, editButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        // Restores the cursor in both the success and the failure branch.
        session.resetCursor(this);
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JButton editButton;
    private javax.swing.JPanel formPanel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JButton saveButton;
}
