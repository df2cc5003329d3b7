/*
 * Modal dialog that creates or edits one ShippingStatus row, using a description field and a
 * default checkbox. The constructor builds the widgets, fills them from the row when it is not
 * new, and gets a TransactionRecord from RecordActions. The cancel, save and change paths all hand
 * that record back to RecordActions, together with the row, the table name and this dialog. The
 * overridden applyEntry, writeEntry, validateForm and setEditable copy values between row and
 * widgets, check input and toggle editing; the dialog itself calls only applyEntry. A successful
 * save passes the row to the ResultListener before the dialog hides.
 */
package obviza.dictionary.ui;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.ShippingStatusDao;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EditDialog extends JDialog implements TabHost, FormControl {

    private AppState app;
    private String tableName;
    /**
     * An index of 0 is handled as a new row: no values are loaded into the widgets and the create
     * title is used.
     */
    private DataRow row;
    private ResultListener callback;
    /**
     * Obtained from RecordActions.loadRecord at the end of construction and passed back in every
     * cancel, save and change call.
     */
    private TransactionRecord saveAction;
    /**
     * Becomes true only as the constructor's last step, so display() reports false while
     * construction is still running.
     */
    private boolean initialized = false;

    public EditDialog(AppState app, String tableName, DataRow row, ResultListener callback) {
        // The second argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // this dialog hides itself.
        super(app.getFrame(), true);
        // Widgets must exist before the escape binding, centering and text setup below touch them.
        initComponents();
        this.app = app;
        this.tableName = tableName;
        this.row = row;
        this.callback = callback;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // initTexts blanks the name field and applyEntry then fills it for an existing row;
        // swapping the two would erase the loaded description.
        initTexts();
        applyEntry();
        bindEnterKey();
        // Runs only after the fields are filled and the key bindings exist; its result is kept in
        // saveAction.
        this.saveAction = RecordActions.loadRecord(app, this, row, tableName, changeButton);
        initialized = true;
    }

    private void initTexts() {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(changeButton);
        nameLabel.setText(app.translate("bezeichnung") + ":");
        defaultCheckBox.setText(Messages.get("standard"));
        changeButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Index 0 picks the create title; any other index picks the edit title.
        if (row.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        TextFieldHelper.setMaxLength(nameField, 100);
        // Clears the placeholder text from initComponents; the checkbox is not touched here.
        nameField.setText("");
        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(defaultCheckBox);
    }

    @Override
    public void applyEntry() {
        // New rows keep the blank field and the checkbox state set in initComponents.
        if (row.getIndex() == 0) {
            return;
        }
        // The cast requires the row to be a ShippingStatus; any other DataRow throws
        // ClassCastException.
        ShippingStatus status = (ShippingStatus) row;
        nameField.setText(status.getDescription());
        defaultCheckBox.setSelected(status.isDefault());
    }

    @Override
    public void writeEntry() {
        ShippingStatus status = (ShippingStatus) row;
        status.setDescription(nameField.getText());
        status.setDefault(defaultCheckBox.isSelected());
        if (defaultCheckBox.isSelected()) {
            try {
                // The table name is the AppState prefix followed by dict_versandstatus; a prefix
                // of x_ gives "update x_dict_versandstatus set def=0".
                Database.executeUpdate(app, "update " + app.getTablePrefix() + "dict_versandstatus set def=0");
            } catch (AppException e) {
                app.showException(e);
                status.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);
        validator.requireText(nameField, app.translate("bezeichnung"));
        try {
            // Clearing the cache first makes getAll read the current rows instead of an older
            // list.
            ShippingStatusDao.clearCache();
            List<ShippingStatus> statuses = ShippingStatusDao.getAll();
            for (ShippingStatus status : statuses) {
                // Skips the entry whose index equals the edited row's, so an unchanged name is not
                // counted as a duplicate of itself.
                if (status.getIndex() == row.getIndex()) {
                    continue;
                }
                if (status.getDescription().equals(nameField.getText())) {
                    validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    // One duplicate is enough; stopping here keeps the message from being added
                    // more than once.
                    break;
                }
            }
        } catch (AppException e) {
            // A load failure is reported on its own, and validation fails without showing errors
            // already collected, such as an empty description.
            app.showException(e);
            return false;
        }
        // Errors are shown together, and only after both checks have run.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void bindEnterKey() {
        // Passes action code 0, the only code handleAction acts on.
        FilterBinder.bindDialog(this, nameField, 0);
    }

    @Override
    public void handleAction(int action) {
        if (action == 0) {
            saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(nameField, editable);
        CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
    }

    /**
     * Builds the widgets with placeholder texts, which initTexts replaces with translated ones,
     * and wires the buttons to their listeners. Icons are loaded from the classpath root.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelDialogListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new PrimaryActionForwarder(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField1");

        // Stays selected for new rows, because applyEntry returns early for them and initTexts
        // leaves the checkbox alone.
        defaultCheckBox.setSelected(true);
        defaultCheckBox.setText("Standard");

        // Inner layout: the label sits at the left, with the checkbox and name field stacked in a
        // column that stretches to the right.
        GroupLayout layout = new GroupLayout(formPanel);
        formPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(defaultCheckBox)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(nameField))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(defaultCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new SecondaryActionForwarder(this));

        // Outer layout: the form panel sits on top. Below it, the change button is at the left and
        // save and cancel are at the right, separated by a gap that grows with the width.
        GroupLayout layout1 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout1.createSequentialGroup()
                                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the dialog from its layouts; the constructor centers it afterwards.
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog hides only when clearTransaction returns true; on false it stays open.
        if (RecordActions.clearTransaction(app, this, saveAction, row)) {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        saveAndClose();
    }

    final void onChange(ActionEvent evt) {
        // Hands the transaction, row and table name to RecordActions together with the change
        // button.
        RecordActions.update(app, this, saveAction, row, tableName, changeButton);
    }

    @Override
    public boolean display() {
        return initialized;
    }

    private void saveAndClose() {
        // The wait cursor covers the save and is reset after both outcomes.
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, saveAction, row, tableName, changeButton)) {
            // The listener receives the row before the dialog hides, so a reload by
            // EditResultCallback2 runs while the dialog is still showing. On a failed save the
            // dialog stays open.
            callback.onResult(row);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextField nameField;
}
