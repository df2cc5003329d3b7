/*
 * Edits one logo record through RecordActions. The constructor builds and translates the form and
 * fills it from the entry, then calls RecordActions.loadRecord with this dialog. That call yields
 * the TransactionRecord which the cancel, save and edit handlers later hand back to RecordActions.
 * Through the FormControl methods, values move between the fields and the Logo entry, both
 * required fields are checked, and the inputs are switched between editable and read-only.
 */
package obviza.article.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.Logo;
import obviza.dictionary.TransactionRecord;
import obviza.h.filedialog.FileChooser;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal editor for one logo (dict_logo): name, path of the image file (picked with the file
 * chooser) and the standard flag. A row with index 0 is new.
 */
public class LogoEditDialog extends JDialog implements FormControl {
    private AppState context;
    private String tableName;
    private DataRow entry;
    private ResultListener callback;
    /**
     * Set by loadRecord at the end of the constructor and passed unchanged to clearTransaction,
     * save and update.
     */
    private TransactionRecord transaction;
    private boolean initialized = false;

    /**
     * Order matters: initComponents must create the widgets before they are styled and labelled.
     * The entry must be assigned before applyEntry and the title read it.
     */
    public LogoEditDialog(AppState context, String tableName, DataRow entry, ResultListener callback) {
        // The true flag makes the dialog modal over the application frame.
        super(context.getFrame(), true);
        initComponents();
        this.context = context;
        this.tableName = tableName;
        this.entry = entry;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
        nameLabel.setText(context.translate("bezeichnung") + ":");
        pathLabel.setText(context.translate("datei") + ":");
        defaultCheckBox.setText(context.translate("standard"));
        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));
        // The title depends on the index: 0 gives the "anlegen" text and any other index gives
        // "aendern".
        setTitle(context.translate(entry.getIndex() == 0 ? "anlegen" : "aendern"));
        // Typing is capped at 100 characters for the name and 255 for the path.
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(pathField, 255);
        applyEntry();
        pack();
        DialogUtils.centerDialog(this);
        // Runs only after the fields are filled and the dialog is packed, so loadRecord works with
        // a complete form.
        transaction = RecordActions.loadRecord(context, this, entry, tableName, editButton);
        initialized = true;
    }

    /**
     * True once the dialog is built and its record loaded, so it can be shown.
     */
    public boolean display() {
        return initialized;
    }

    /**
     * For a new row (index 0) the fields stay as initComponents left them: name and path empty and
     * the checkbox unchecked. For any other index the entry must be a Logo, or the cast fails.
     */
    @Override
    public void applyEntry() {
        if (entry.getIndex() == 0) {
            return;
        }
        Logo logo = (Logo) entry;
        nameField.setText(logo.getBez());
        pathField.setText(logo.getPfad());
        defaultCheckBox.setSelected(logo.isStandard());
    }

    @Override
    public void writeEntry() {
        Logo logo = (Logo) entry;
        logo.setBez(nameField.getText());
        logo.setPfad(pathField.getText());
        logo.setStandard(defaultCheckBox.isSelected());
        // Only one logo is the standard one.
        if (defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(context, "update " + context.getTablePrefix() + "dict_logo set def=0");
            } catch (AppException exception) {
                // When the reset fails, the error is shown and the in-memory flag is cleared as
                // well, so the logo is not written as standard.
                context.showException(exception);
                logo.setStandard(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        // Both checks run before any message appears, so a form with both fields empty reports
        // both errors at once.
        FormValidator validator = new FormValidator(context);
        validator.checkRequired(nameField, context.translate("bezeichnung"));
        validator.checkRequired(pathField, context.translate("datei"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Only the inputs and the save and browse buttons are switched. The edit and cancel buttons
     * stay usable when the form is read-only.
     */
    @Override
    public void setEditable(boolean editable) {
        saveButton.setEnabled(editable);
        browseButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
        TextFieldHelper.setEditableState(pathField, editable);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
    }

    private void onBrowse() {
        // The chooser starts from the path currently in the field.
        File file = FileChooser.chooseFile(context, FileDialog.LOAD, JFileChooser.FILES_ONLY, null, pathField.getText(),
                false, false, true);
        // A null result, such as a cancelled chooser, leaves the field unchanged. Otherwise the
        // field gets the chosen file's absolute path.
        if (file != null) {
            pathField.setText(file.getAbsolutePath());
        }
    }

    private void onCancel() {
        // The dialog hides only when clearTransaction returns true. Otherwise it stays open.
        if (RecordActions.clearTransaction(context, this, transaction, entry)) {
            setVisible(false);
        }
    }

    private void onSave() {
        context.showWaitCursor(this);
        // The callback receives the entry only after a successful save. The cursor reset below
        // runs on both outcomes.
        if (RecordActions.save(context, this, transaction, entry, tableName, editButton)) {
            callback.onResult(entry);
            setVisible(false);
        }
        context.resetCursor(this);
    }

    private void onEdit() {
        RecordActions.update(context, this, transaction, entry, tableName, editButton);
    }

    private JButton cancelButton;
    private JButton saveButton;
    private JButton editButton;
    private JButton browseButton;
    private JLabel nameLabel;
    private JLabel pathLabel;
    private JTextField nameField;
    private JTextField pathField;
    private JCheckBox defaultCheckBox;

    /**
     * The German texts set here are defaults that the constructor replaces with translations.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        browseButton = new JButton();
        nameLabel = new JLabel("Bezeichnung:");
        pathLabel = new JLabel("Datei:");
        nameField = new JTextField(25);
        pathField = new JTextField(25);
        defaultCheckBox = new JCheckBox("Standard");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        cancelButton.addActionListener(evt -> onCancel());
        saveButton.addActionListener(evt -> onSave());
        editButton.addActionListener(evt -> onEdit());
        browseButton.addActionListener(evt -> onBrowse());

        JPanel form = new JPanel(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        c.insets = new java.awt.Insets(4, 8, 4, 4);
        c.anchor = java.awt.GridBagConstraints.WEST;
        // gridx stays at its default, so each add within a row takes the next column: label in
        // column 0, field in column 1, and on row 1 the browse button in column 2.
        c.gridy = 0;
        form.add(nameLabel, c);
        form.add(nameField, c);
        c.gridy = 1;
        form.add(pathLabel, c);
        form.add(pathField, c);
        form.add(browseButton, c);
        c.gridy = 2;
        // Setting gridx to 1 puts the checkbox in the field column, beneath the name and path
        // fields.
        c.gridx = 1;
        form.add(defaultCheckBox, c);
        JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        buttons.add(editButton);
        buttons.add(saveButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new java.awt.BorderLayout());
        getContentPane().add(form, java.awt.BorderLayout.CENTER);
        getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
    }
}
