/*
 * A modal dialog that edits one DocumentTypeColumn row: its label is shown read-only, while its
 * title and width can be changed. The constructor fills the fields through applyEntry and then
 * lets RecordActions.loadRecord set up dialogBinding, which the save, change and cancel paths all
 * pass back to RecordActions. Saving runs under a busy indicator, and only a successful
 * RecordActions.save notifies the ResultListener and hides the dialog. Cancel hides the dialog
 * only when RecordActions.clearTransaction returns true.
 */
package obviza.dictionary.ui;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DocumentTypeColumn;
import obviza.dictionary.TransactionRecord;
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

public class RouteEditDialog extends JDialog implements TabHost, FormControl {
    private AppState app;
    private String recordName;
    private DataRow record;
    private ResultListener listener;
    /**
     * Returned by RecordActions.loadRecord in the constructor and handed to every later
     * RecordActions call; it is null until then.
     */
    private TransactionRecord dialogBinding;
    /**
     * Becomes true as the last step of the constructor; display reports it.
     */
    private boolean initialized = false;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel originalLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField originalField;
    private javax.swing.JTextField widthField;

    /**
     * initComponents runs before the fields are assigned, so it must not use app, record or
     * listener. initTexts must precede applyEntry, because it empties the fields that applyEntry
     * then fills, and applyEntry must precede loadRecord.
     */
    public RouteEditDialog(AppState app, String recordName, DataRow record, ResultListener listener) {
        // The dialog is owned by the application frame and is modal.
        super(app.getFrame(), true);
        initComponents();
        this.app = app;
        this.recordName = recordName;
        this.record = record;
        this.listener = listener;
        // Escape is bound to cancelButton; centering comes after initComponents, whose pack call
        // has already given the dialog its size.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        initTexts();
        applyEntry();
        bindValidators();
        dialogBinding = RecordActions.loadRecord(app, this, record, recordName, changeButton);
        initialized = true;
    }

    /**
     * A record with index 0 gets the "anlegen" window title, and any other record gets "aendern".
     * The field limits are 100, 100 and 10 characters, and the fields are emptied here to drop
     * their placeholder texts before applyEntry fills them.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);
        originalLabel.setText(app.translate("bezeichnung") + ":");
        changeButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        if (record.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(originalField, 100);
        TextFieldHelper.setMaxLength(widthField, 10);
        nameField.setText("");
        originalField.setText("");
        widthField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(originalField);
        ComponentStyler.setDefaultCursor(widthField);
        // nameField stays read-only for good: setEditable switches only the other two fields, and
        // writeEntry never reads nameField.
        TextFieldHelper.setEditableState(nameField, false);
    }

    @Override
    public void applyEntry() {

        if (record.getIndex() == 0) {
        }

        // The record must be a DocumentTypeColumn, or this cast throws ClassCastException.
        DocumentTypeColumn column = (DocumentTypeColumn) record;

        nameField.setText(column.getColumnLabel());
        originalField.setText(column.getColumnTitle());
        // The width is turned into text by string concatenation, so a width of 120 shows as "120".
        widthField.setText("" + column.getWidth());

    }

    @Override
    public void writeEntry() {
        DocumentTypeColumn column = (DocumentTypeColumn) record;
        column.setColumnTitle(originalField.getText());
        column.setWidth(CommonUtil.parseIntOrDefault(widthField.getText(), 100));
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        validator.requireText(originalField, app.translate("Originale Bezeichnung"));
        validator.requireNumber(widthField, "Breite");
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * All three fields report action code 0, so each of them, including the read-only nameField,
     * leads to the same handleAction path.
     */
    private void bindValidators() {
        final RouteEditDialog dialog = this;
        FilterBinder.bindDialogField(dialog, nameField, 0);
        FilterBinder.bindDialogField(dialog, originalField, 0);
        FilterBinder.bindDialogField(dialog, widthField, 0);

    }

    // action 0 comes from a text field and saves the record
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            saveRecord();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // The save button is enabled only while the title and width fields are editable.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(originalField, editable);
        TextFieldHelper.setEditableState(widthField, editable);
    }

    /**
     * Builds the components with placeholder texts that initTexts and applyEntry overwrite.
     */
    private void initComponents() {
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        formPanel = new javax.swing.JPanel();
        originalLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        titleLabel = new javax.swing.JLabel();
        originalField = new javax.swing.JTextField();
        widthLabel = new javax.swing.JLabel();
        widthField = new javax.swing.JTextField();
        changeButton = new javax.swing.JButton();

        // Closing the window disposes the dialog, whereas a successful save or cancel only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new EditorActionForwarder(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new CancelActionForwarder(this));

        originalLabel.setText("Originale Bezeichnung:");

        nameField.setText("jTextField1");

        titleLabel.setText("Bezeichnung:");

        originalField.setText("jTextField2");

        widthLabel.setText("Breite:");

        widthField.setText("jTextField3");

        // The rows pair originalLabel with nameField, titleLabel with originalField, and
        // widthLabel with widthField; the name column stretches from 317 wide, and the width field
        // is fixed at 100.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(widthLabel)
                .addComponent(titleLabel)
                .addComponent(originalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(nameField, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                .addComponent(originalField)
                .addGroup(formPanelLayout.createSequentialGroup()
                .addComponent(widthField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(originalLabel)
                .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(titleLabel)
                .addComponent(originalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(widthLabel)
                .addComponent(widthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("Ändern");
        changeButton.addActionListener(new SaveActionForwarder(this));

        // The content pane stacks the form above a button row, with change on the left and save
        // and cancel on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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

        pack();
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; otherwise the dialog
     * stays open with its edits.
     */
    void onCancel(java.awt.event.ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, dialogBinding, record)) {
            setVisible(false);
        }
    }

    final void onSave(java.awt.event.ActionEvent evt) {
        saveRecord();
    }

    final void onChange(java.awt.event.ActionEvent evt) {
        // Passes dialogBinding, the record and changeButton to RecordActions.update.
        RecordActions.update(app, this, dialogBinding, record, recordName, changeButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * beginBusy and endBusy bracket the save whether it succeeds or not. On success, the listener
     * receives the same record object before the dialog is hidden.
     */
    private void saveRecord() {
        app.beginBusy(this);

        if (RecordActions.save(app, this, dialogBinding, record, recordName, changeButton)) {
            listener.onResult(record);
            setVisible(false);
        }

        app.endBusy(this);

    }
}
