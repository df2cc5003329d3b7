/*
 * Edits one address row in a modal dialog with a designation, ten address lines, a letter-window
 * line and a default flag. The constructor builds the widgets, sets labels and clears the fields,
 * loads an existing row's values, and binds input filters. It then asks RecordActions for a
 * transaction helper, which the cancel, change and save actions all hand back to RecordActions.
 * The FormControl methods copy the fields into the row, check them and toggle editability. For a
 * new row, activity in the first three address lines composes the letter-window line until that
 * field itself reports activity.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.dict.AddressDao;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/** Modal dialog for creating and editing meinadr rows. */
public class EntryEditDialog extends JDialog implements TabHost, FormControl {
    /**
     * Supplies translations, error display, the wait cursor, the table prefix and the database
     * access used in writeEntry.
     */
    private AppState session;
    /**
     * Table name handed to RecordActions when loading, updating and saving the row.
     */
    private String tableName;
    /**
     * Row being edited. An index of 0 marks a new row: it skips loading values, gets the create
     * title and is the only case that composes the letter-window line. applyEntry and writeEntry
     * cast it to AddressRecord.
     */
    private DataRow row;
    /**
     * Receives the row after a successful save, before the dialog hides.
     */
    private ResultListener callback;
    /**
     * Transaction helper returned by RecordActions.loadRecord in the constructor;
     * closeIfConfirmed, onChange and saveEntry pass it back to RecordActions.
     */
    private TransactionRecord helper;
    /**
     * Returned by display(). It is false until the constructor finishes and while handleAction
     * writes the composed letter-window line.
     */
    private boolean initialized = false;
    /**
     * Becomes true once the letter-window field sends code 1, after which code 2 from the first
     * three address lines no longer overwrites that field. Nothing in this class sets it back to
     * false.
     */
    private boolean adjusting = false;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel line9Label;
    private javax.swing.JLabel line10Label;
    private javax.swing.JLabel printLabel;
    private javax.swing.JLabel line1Label;
    private javax.swing.JLabel line2Label;
    private javax.swing.JLabel line3Label;
    private javax.swing.JLabel line4Label;
    private javax.swing.JLabel line5Label;
    private javax.swing.JLabel line6Label;
    private javax.swing.JLabel line7Label;
    private javax.swing.JLabel line8Label;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField line9Field;
    private javax.swing.JTextField line10Field;
    private javax.swing.JTextField printField;
    private javax.swing.JTextField line1Field;
    private javax.swing.JTextField line2Field;
    private javax.swing.JTextField line3Field;
    private javax.swing.JTextField line4Field;
    private javax.swing.JTextField line5Field;
    private javax.swing.JTextField line6Field;
    private javax.swing.JTextField line7Field;
    private javax.swing.JTextField line8Field;

    public EntryEditDialog(AppState app, String tableName, DataRow row, ResultListener callback) {
        super(app.getFrame(), true);
        // initComponents runs first because every later step works on the widgets it creates.
        this.initComponents();
        this.session = app;
        this.tableName = tableName;
        this.row = row;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        // applyLabelText needs session and row, which are assigned above. It empties the fields
        // before applyEntry fills them, so a new row shows empty fields and an existing row shows
        // its stored values.
        applyLabelText();
        applyEntry();
        // installInputFilters reads the row index, so it has to run after row is set.
        this.installInputFilters();
        // loadRecord receives the dialog itself and the change button; the helper it returns is
        // kept for cancel, change and save.
        helper = RecordActions.loadRecord(app, this, row, tableName, changeButton);
        // Set last, so display() stays false while every step above runs.
        initialized = true;
    }

    /**
     * Sets the translated texts, the title, the length limit and styling of each field, and
     * empties the placeholder texts that initComponents put into the fields. The checkbox is not
     * reset here, so a new row keeps the selected state it got in initComponents.
     */
    private void applyLabelText() {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(changeButton);
        // The designation label and the button texts come from session.translate, while the
        // address-line labels, the letter-window label and the checkbox come from
        // Translator.Messages.lookup.
        this.nameLabel.setText(session.translate("bezeichnung") + ":");
        this.line1Label.setText(Translator.Messages.lookup("zeile_1") + ":");
        this.line2Label.setText(Translator.Messages.lookup("zeile_2") + ":");
        this.line3Label.setText(Translator.Messages.lookup("zeile_3") + ":");
        this.line4Label.setText(Translator.Messages.lookup("zeile_4") + ":");
        this.line5Label.setText(Translator.Messages.lookup("zeile_5") + ":");
        this.line6Label.setText(Translator.Messages.lookup("zeile_6") + ":");
        this.line7Label.setText(Translator.Messages.lookup("zeile_7") + ":");
        this.line8Label.setText(Translator.Messages.lookup("zeile_8") + ":");
        this.line9Label.setText(Translator.Messages.lookup("zeile_9") + ":");
        this.line10Label.setText(Translator.Messages.lookup("zeile_10") + ":");
        this.printLabel.setText(Translator.Messages.lookup("im_brieffenster") + ":");
        this.defaultCheckBox.setText(Translator.Messages.lookup("standard"));
        this.changeButton.setText(session.translate("aendern"));
        this.cancelButton.setText(session.translate("abbrechen"));
        this.saveButton.setText(session.translate("speichern"));
        // Index 0 gets the create title; any other index gets the change title.
        if (this.row.getIndex() == 0) {
            this.setTitle(session.translate("anlegen"));
        } else {
            this.setTitle(session.translate("aendern"));
        }

        // Each text field accepts at most 100 characters.
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(printField, 100);
        TextFieldHelper.setMaxLength(line1Field, 100);
        TextFieldHelper.setMaxLength(line2Field, 100);
        TextFieldHelper.setMaxLength(line3Field, 100);
        TextFieldHelper.setMaxLength(line4Field, 100);
        TextFieldHelper.setMaxLength(line5Field, 100);
        TextFieldHelper.setMaxLength(line6Field, 100);
        TextFieldHelper.setMaxLength(line7Field, 100);
        TextFieldHelper.setMaxLength(line8Field, 100);
        TextFieldHelper.setMaxLength(line9Field, 100);
        TextFieldHelper.setMaxLength(line10Field, 100);
        // Replaces the placeholder texts from initComponents with empty strings; for an existing
        // row applyEntry then overwrites them with stored values.
        this.nameField.setText("");
        this.printField.setText("");
        this.line1Field.setText("");
        this.line2Field.setText("");
        this.line3Field.setText("");
        this.line4Field.setText("");
        this.line5Field.setText("");
        this.line6Field.setText("");
        this.line7Field.setText("");
        this.line8Field.setText("");
        this.line9Field.setText("");
        this.line10Field.setText("");
        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(printField);
        ComponentStyler.applyStyle(line1Field);
        ComponentStyler.applyStyle(line2Field);
        ComponentStyler.applyStyle(line3Field);
        ComponentStyler.applyStyle(line4Field);
        ComponentStyler.applyStyle(line5Field);
        ComponentStyler.applyStyle(line6Field);
        ComponentStyler.applyStyle(line7Field);
        ComponentStyler.applyStyle(line8Field);
        ComponentStyler.applyStyle(line9Field);
        ComponentStyler.applyStyle(line10Field);
        ComponentStyler.applyStyle(defaultCheckBox);
    }

    /** {@inheritDoc} */
    @Override
    public void applyEntry() {
        // A new row has no stored values, so the emptied fields and the selected default box stay
        // as they are.
        if (this.row.getIndex() == 0) {
            return;
        }

        // Any row with a nonzero index must be an AddressRecord, or this cast throws
        // ClassCastException.
        AddressRecord record = (AddressRecord) this.row;
        this.nameField.setText(record.getDesignation());
        this.printField.setText(record.getLetterAddress());
        this.line1Field.setText(record.getLine1());
        this.line2Field.setText(record.getLine2());
        this.line3Field.setText(record.getLine3());
        this.line4Field.setText(record.getLine4());
        this.line5Field.setText(record.getLine5());
        this.line6Field.setText(record.getLine6());
        this.line7Field.setText(record.getLine7());
        this.line8Field.setText(record.getLine8());
        this.line9Field.setText(record.getLine9());
        this.line10Field.setText(record.getLine10());
        // The checkbox shows the stored flag and replaces the selected state it started with.
        this.defaultCheckBox.setSelected(record.isDefault());
    }

    /** {@inheritDoc} */
    @Override
    public void writeEntry() {
        // Copies every field's text as shown, empty text included, and the checkbox state into the
        // row.
        AddressRecord record = (AddressRecord) this.row;
        record.setDesignation(this.nameField.getText());
        record.setLetterAddress(this.printField.getText());
        record.setLine1(this.line1Field.getText());
        record.setLine2(this.line2Field.getText());
        record.setLine3(this.line3Field.getText());
        record.setLine4(this.line4Field.getText());
        record.setLine5(this.line5Field.getText());
        record.setLine6(this.line6Field.getText());
        record.setLine7(this.line7Field.getText());
        record.setLine8(this.line8Field.getText());
        record.setLine9(this.line9Field.getText());
        record.setLine10(this.line10Field.getText());
        record.setDefault(this.defaultCheckBox.isSelected());
        // A checked box first sets def to 0 on every row of the prefixed dict_meineadr table. This
        // clears the flag from all stored rows while this record keeps default true in memory. The
        // update runs at once, apart from the record's own save.
        if (this.defaultCheckBox.isSelected()) {
            try {
                Database.executeUpdate(session, "update " + session.getTablePrefix() + "dict_meineadr set def=0");
            } catch (obviza.core.AppException exception) {
                // If the clearing update fails, the error is shown and the record's own flag is
                // set back to false. The record then does not claim default while other rows may
                // still hold it.
                session.showException(exception);
                record.setDefault(false);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean validateForm() {
        // Collects messages from the required-designation check and the uniqueness check, then
        // shows them together.
        FormValidator validator = new FormValidator(session);
        validator.requireField(nameField, session.translate("bezeichnung"));

        try {
            // Address designations must be unique inside the address table.
            AddressDao.clearCache();
            // AddressDao.getAll runs right after clearCache, and each returned row is cast to
            // AddressRecord.
            for (AddressRecord row : (List<AddressRecord>) AddressDao.getAll()) {
                // The stored row with the edited row's index is skipped, so an existing entry
                // never clashes with itself. The comparison is exact and case-sensitive, so 'Home'
                // and 'home' can both exist.
                if (row.getIndex() != this.row.getIndex()
                        && row.getDesignation().equals(this.nameField.getText())) {
                    validator.addMessage(Translator.Messages.lookup("die_bezeichnung_ist_bereits_vorhanden."));
                    // One clash is enough for the message, so the loop stops at the first match.
                    break;
                }
            }
        } catch (obviza.core.AppException exception) {
            // A failing lookup shows the exception and rejects the form without showing the
            // messages collected so far.
            session.showException(exception);
            return false;
        }

        // Any collected message rejects the form after all of them are shown.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Binds each text field with action code 0, which handleAction turns into a save.
     */
    private void installInputFilters() {
        EntryEditDialog dialog = this;
        FilterBinder.bindInputFilter(dialog, this.nameField, 0);
        FilterBinder.bindInputFilter(dialog, this.printField, 0);
        FilterBinder.bindInputFilter(dialog, this.line1Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line2Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line3Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line4Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line5Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line6Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line7Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line8Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line9Field, 0);
        FilterBinder.bindInputFilter(dialog, this.line10Field, 0);

        // Only a new row gets the linked bindings: code 1 from the letter-window field and code 2
        // from line1Field to line3Field. These drive the composition in handleAction.
        if (this.row.getIndex() == 0) {
            FilterBinder.bindLinkedField(this, this.printField, 1);
            FilterBinder.bindLinkedField(this, this.line1Field, 2);
            FilterBinder.bindLinkedField(this, this.line2Field, 2);
            FilterBinder.bindLinkedField(this, this.line3Field, 2);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void handleAction(int fieldIndex) {
        // Code 0 saves. Code 1 sets adjusting, which stops later composition. Code 2 composes only
        // while adjusting is false. Any other code is ignored.
        if (fieldIndex == 0) {
            this.saveEntry();
        } else if (fieldIndex == 1) {
            adjusting = true;
        } else if (fieldIndex == 2 && !adjusting) {
            // Build the letter-window line from the first three address lines.
            this.initialized = false;
            // Non-empty lines are joined with ' - ' and empty ones are skipped. For example, 'A',
            // '' and 'C' give 'A - C'; '', 'B' and 'C' give 'B - C'; three empty lines give ''.
            String result = this.line1Field.getText();
            if (!this.line2Field.getText().isEmpty()) {
                // The separator is added only when text already precedes it, so the result never
                // starts with ' - '.
                if (!result.isEmpty()) {
                    result = result + " - ";
                }

                result = result + this.line2Field.getText();
            }

            if (!this.line3Field.getText().isEmpty()) {
                if (!result.isEmpty()) {
                    result = result + " - ";
                }

                result = result + this.line3Field.getText();
            }

            // initialized is false during this write, so display() reports false while the dialog
            // fills the field itself, and true again right after.
            this.printField.setText(result);
            this.initialized = true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setEditable(boolean editable) {
        // Turns the save button, every text field and the checkbox on or off together; the change
        // button is left as it is.
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
        TextFieldHelper.setEditableState(printField, editable);
        TextFieldHelper.setEditableState(line1Field, editable);
        TextFieldHelper.setEditableState(line2Field, editable);
        TextFieldHelper.setEditableState(line3Field, editable);
        TextFieldHelper.setEditableState(line4Field, editable);
        TextFieldHelper.setEditableState(line5Field, editable);
        TextFieldHelper.setEditableState(line6Field, editable);
        TextFieldHelper.setEditableState(line7Field, editable);
        TextFieldHelper.setEditableState(line8Field, editable);
        TextFieldHelper.setEditableState(this.line9Field, editable);
        TextFieldHelper.setEditableState(line10Field, editable);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
    }

    /** Builds the address edit form. */
    private void initComponents() {
        // Creates every widget before the layouts below, since the layouts refer to each of them.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        line1Label = new javax.swing.JLabel();
        line2Label = new javax.swing.JLabel();
        line3Label = new javax.swing.JLabel();
        line4Label = new javax.swing.JLabel();
        line5Label = new javax.swing.JLabel();
        line6Label = new javax.swing.JLabel();
        line7Label = new javax.swing.JLabel();
        line8Label = new javax.swing.JLabel();
        line9Label = new javax.swing.JLabel();
        line10Label = new javax.swing.JLabel();
        printLabel = new javax.swing.JLabel();
        line1Field = new javax.swing.JTextField();
        line2Field = new javax.swing.JTextField();
        line3Field = new javax.swing.JTextField();
        line4Field = new javax.swing.JTextField();
        line5Field = new javax.swing.JTextField();
        line6Field = new javax.swing.JTextField();
        line7Field = new javax.swing.JTextField();
        line8Field = new javax.swing.JTextField();
        line9Field = new javax.swing.JTextField();
        line10Field = new javax.swing.JTextField();
        printField = new javax.swing.JTextField();
        defaultCheckBox = new javax.swing.JCheckBox();
        changeButton = new javax.swing.JButton();
        // Closing the window frame disposes the dialog directly, without going through
        // closeIfConfirmed.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Icons load from classpath resources. The texts set in this method are placeholders that
        // applyLabelText replaces with translations or empty strings.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        // Each button gets a small listener class that forwards to the dialog: cancel to
        // closeIfConfirmed, save to onSave, change to onChange.
        cancelButton.addActionListener(new CancelListener4(this));
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener4(this));
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField1");
        line1Label.setText("Zeile 1:");
        line2Label.setText("Zeile 2:");
        line3Label.setText("Zeile 3:");
        line4Label.setText("Zeile 4:");
        line5Label.setText("Zeile 5:");
        line6Label.setText("Zeile 6:");
        line7Label.setText("Zeile 7:");
        line8Label.setText("Zeile 8:");
        line9Label.setText("Zeile 9:");
        line10Label.setText("Zeile 10:");
        printLabel.setText("Im Brieffenster:");
        line1Field.setText("jTextField2");
        line2Field.setText("jTextField3");
        line3Field.setText("jTextField4");
        line4Field.setText("jTextField5");
        line5Field.setText("jTextField6");
        line6Field.setText("jTextField7");
        line7Field.setText("jTextField8");
        line8Field.setText("jTextField9");
        line9Field.setText("jTextField10");
        line10Field.setText("jTextField11");
        printField.setText("jTextField12");
        // The default box starts selected; applyLabelText leaves it that way, and only applyEntry
        // for an existing row changes it.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Horizontally: a right-aligned label column, an unrelated gap, then a field column where
        // each field stretches to the panel width and the checkbox sits at the left with a
        // flexible gap after it.
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(printLabel)
                                        .addComponent(line10Label)
                                        .addComponent(line9Label)
                                        .addComponent(line8Label)
                                        .addComponent(line7Label)
                                        .addComponent(line6Label)
                                        .addComponent(line5Label)
                                        .addComponent(line4Label)
                                        .addComponent(line3Label)
                                        .addComponent(line2Label)
                                        .addComponent(line1Label)
                                        .addComponent(nameLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(nameField)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(line1Field)
                                        .addComponent(line2Field)
                                        .addComponent(line3Field)
                                        .addComponent(line4Field)
                                        .addComponent(line5Field)
                                        .addComponent(line6Field)
                                        .addComponent(line7Field)
                                        .addComponent(line8Field)
                                        .addComponent(line9Field)
                                        .addComponent(line10Field)
                                        .addComponent(printField))
                                .addContainerGap())
        );
        // Vertically: one baseline-aligned row per label and field, with each field held at its
        // preferred height and the checkbox last. Extra height goes into the trailing container
        // gap.
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line1Label)
                                        .addComponent(line1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line2Label)
                                        .addComponent(line2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line3Label)
                                        .addComponent(line3Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line4Label)
                                        .addComponent(line4Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line5Label)
                                        .addComponent(line5Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line6Label)
                                        .addComponent(line6Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line7Label)
                                        .addComponent(line7Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line8Label)
                                        .addComponent(line8Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line9Label)
                                        .addComponent(line9Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(line10Label)
                                        .addComponent(line10Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(printLabel)
                                        .addComponent(printField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        changeButton.setText("\u00c4ndern");
        // The change button's listener calls onChange, which goes to RecordActions.update.
        changeButton.addActionListener(new ChangeListener4(this));
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The form panel spans the full width. Below it, the change button sits at the left, and a
        // gap of at least 48 that can grow pushes save and cancel to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        // The form panel keeps its preferred height, with the button row aligned on its baseline
        // underneath.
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
        // pack must come after both layouts are set, since it sizes the dialog from their
        // preferred sizes.
        this.pack();
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; otherwise the dialog
     * stays open. Hiding ends the modal setVisible(true) call made by whoever opened it.
     */
    final void closeIfConfirmed(ActionEvent event) {
        if (RecordActions.clearTransaction(session, this, helper, row)) {
            this.setVisible(false);
        }
    }

    /**
     * Button entry point; it shares saveEntry with action code 0 from handleAction.
     */
    final void onSave(ActionEvent event) {
        this.saveEntry();
    }

    /**
     * Leaves the change step to RecordActions.update, which receives the dialog, the transaction
     * helper, the row, the table name and the change button.
     */
    final void onChange(ActionEvent event) {
        RecordActions.update(session, this, helper, row, tableName, changeButton);
    }

    /** {@inheritDoc} */
    @Override
    public boolean display() {
        // Also false for the whole of construction, because initialized is set only at the
        // constructor's end.
        return initialized;
    }

    /**
     * On a successful save the callback receives the row before the dialog hides, so the opener's
     * handler (applyFilter, when opened by EditRowListener) runs while the dialog is still
     * visible. A failed save keeps the dialog open.
     */
    private void saveEntry() {
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, helper, row, tableName, changeButton)) {
            callback.onResult(row);
            this.setVisible(false);
        }
        // The wait cursor is reset whether or not the save succeeded.
        session.resetCursor(this);
    }
}
