/*
 * Modal dialog that edits one row's description through a single name field, with save, cancel and
 * edit buttons routed to RecordActions. The constructor builds and translates the widgets and
 * copies the row's description into the field. It then asks RecordActions.loadRecord for the
 * TransactionRecord that the cancel, save and edit handlers pass back. Saving hands the row to the
 * ResultListener and hides the dialog only when RecordActions.save succeeds; cancelling hides it
 * only when clearTransaction succeeds. A row with index 0 counts as new, so the title says create
 * and the field starts empty.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.FilmStudio;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

@SuppressWarnings("serial")
public class NameEditDialog extends JDialog implements TabHost, FormControl {

    // Application reference and editing context
    private AppState application;
    private String tableName;
    private DataRow item;
    /**
     * Receives the row after each successful save, before the dialog hides.
     */
    private ResultListener callback;
    /**
     * Null until the last constructor step; the button handlers pass it to RecordActions.
     */
    private TransactionRecord controller;
    /**
     * Set as the last constructor step and reported by display.
     */
    private boolean initialized = false;

    public NameEditDialog(AppState iApplication, String iTableName, DataRow iItem, ResultListener iCallback) {
        // Modal on the application frame, so setVisible(true) blocks the caller until the dialog
        // is hidden.
        super(iApplication.getFrame(), true);
        initComponents();
        application = iApplication;
        tableName = iTableName;
        item = iItem;
        callback = iCallback;
        // Escape is bound to the cancel button, so it too closes the dialog only when
        // clearTransaction allows.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        localize();
        // Must follow localize, which empties the field; in the other order the loaded description
        // would be wiped.
        applyEntry();
        setupKeys();
        // Runs last, once the widgets and texts exist, because the dialog and its edit button are
        // handed to RecordActions here.
        controller = RecordActions.loadRecord(application, this, iItem, iTableName, editButton);
        initialized = true;
    }

    private void localize() {
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        nameLabel.setText(application.translate("bezeichnung") + ":");
        editButton.setText(application.translate("aendern"));
        cancelButton.setText(application.translate("abbrechen"));
        saveButton.setText(application.translate("speichern"));
        // Index 0 marks an unsaved row, which is titled as a creation; saved rows get the change
        // title.
        if (item.getIndex() == 0) {
            setTitle(application.translate("anlegen"));
        } else {
            setTitle(application.translate("aendern"));
        }

        // Limit the name field to 100 characters
        TextFieldHelper.setMaxLength(nameField, 100);

        // Clears the placeholder text; applyEntry refills the field for saved rows.
        nameField.setText("");
        ComponentStyler.setDefaultCursor(nameField);
    }

    /**
     * New rows keep the empty field. Saved rows must be FilmStudio instances, since the cast fails
     * otherwise.
     */
    @Override
    public void applyEntry() {
        if (this.item.getIndex() == 0) {
            return;
        }
        FilmStudio film = (FilmStudio) this.item;
        nameField.setText(film.getDescription());
    }

    /**
     * Copies the untrimmed text into the row. The cast requires a FilmStudio even for new rows.
     */
    @Override
    public void writeEntry() {
        ((FilmStudio) this.item).setDescription(nameField.getText());
    }

    /**
     * Checks only that the name field is filled; on failure the validator's messages are shown and
     * false is returned.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(application);
        validator.checkRequired(nameField, application.translate("bezeichnung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds a key on the name field with code 0, the code that handleAction answers with save.
     */
    private void setupKeys() {
        FilterBinder.bindDialogKey(this, nameField, 0);
    }

    @Override
    public void handleAction(int iResult) {
        if (iResult == 0) {
            this.save();
        }

    }

    /**
     * Disabling blocks saving and typing in the name; the edit and cancel buttons stay usable.
     */
    @Override
    public void setEditable(boolean iEnable) {
        saveButton.setEnabled(iEnable);
        TextFieldHelper.setEditableState(nameField, iEnable);
    }

    /**
     * Creates the widgets with placeholder texts that localize replaces, and wires cancel, save
     * and edit to the forwarding listeners.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        fieldPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        editButton = new JButton();
        // Closing through the window frame disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));

        nameLabel.setText("Bezeichnung:");        nameField.setText("jTextField1");
        GroupLayout jPanel1Layout = new GroupLayout(fieldPanel);
        fieldPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(nameLabel)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(nameField)
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(nameLabel)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));

        // Buttons sit in one row under the field panel: edit on the left, then a gap preferring 51
        // pixels that can grow, then save and cancel on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(editButton)
                    .addPreferredGap(ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                    .addComponent(saveButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap())
                .addComponent(fieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(fieldPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton)
                        .addComponent(editButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    //<editor-fold defaultstate="collapsed" desc="Listeners">    
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(application, this, controller, item)) {
            this.setVisible(false);
        }
    }

    void onSave(ActionEvent evt) {
        this.save();
    }

    /**
     * Hands the record, table name and edit button to RecordActions.update.
     */
    void onEdit(ActionEvent evt) {
        RecordActions.update(application, this, controller, item, tableName, editButton);
    }
    //</editor-fold>    

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Shows the wait cursor over the dialog during the save. On success the listener receives the
     * same row object before the dialog hides; on failure the dialog stays open. The cursor is
     * reset either way.
     */
    private void save() {
        application.showWaitCursor(this);
        if (RecordActions.save(application, this, controller, item, tableName, editButton)) {
            callback.onResult(item);
            this.setVisible(false);
        }
        application.resetCursor(this);
    }

    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JLabel nameLabel;
    private JPanel fieldPanel;
    private JTextField nameField;

}
