package obviza.ui.editors;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TimeStatus;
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

/**
 * Dialog for editing the description of a time status entry.
 */
public class NameEditDialog
        extends JDialog
        implements TabHost, FormControl {

    /**
     * Fields from session to callback are assigned only after initComponents has run, so the
     * builders called from there must not read them.
     */
    private AppState session;

    private String fieldName;

    private DataRow item;

    private ResultListener callback;

    /**
     * Created as the constructor's last real step by RecordActions.loadRecord; onCancel, onEdit
     * and saveAndClose all pass it back to RecordActions.
     */
    private TransactionRecord controller;

    /**
     * Set only as the constructor's last step; display returns it.
     */
    private boolean initialized = false;

    private JButton cancelButton;

    private JButton editButton;

    private JButton saveButton;

    private JLabel nameLabel;

    private JPanel inputPanel;

    private JTextField nameField;

    /**
     * Creates new dialog
     *
     * @param session
     * @param fieldName
     * @param item
     * @param callback
     */
    public NameEditDialog(AppState session, String fieldName, DataRow item, ResultListener callback) {

        // The dialog is modal and owned by the session frame; a null session fails here, before
        // any field is set.
        super(session.getFrame(), true);

        // Create dialog controls
        initComponents();

        // Store parameters
        this.session = session;
        // These assignments must come before localize and applyEntry, which both read session and
        // item.
        this.fieldName = fieldName;
        this.item = item;
        this.callback = callback;

        // Set default button
        DialogUtils.bindEscapeToButton(this, cancelButton);

        // Set dialog position
        DialogUtils.centerDialog(this);

        // Adjust labels and controls
        localize();

        // Set text content
        applyEntry();

        // Bind events to keys
        installKeyBindings();

        // Create controller
        this.controller = RecordActions.loadRecord(this.session, this, item, fieldName, editButton);

        // Set initialized flag
        this.initialized = true;

    }

    /**
     * Adjust labels and controls
     */
    private void localize() {

        // Set button icon
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        // Set translations
        nameLabel.setText(this.session.translate("bezeichnung") + ":");
        editButton.setText(this.session.translate("aendern"));
        cancelButton.setText(this.session.translate("abbrechen"));
        saveButton.setText(this.session.translate("speichern"));

        // Check
        if(this.item.getIndex() == 0) {
            // An index of 0 marks an entry not yet stored, so the title switches to create mode.
            setTitle(this.session.translate("anlegen"));
        } else {
            setTitle(this.session.translate("aendern"));
        }

        // Adjust text fields
        TextFieldHelper.setMaxLength(nameField, 100); // Set maximum length of this text field
        // Clearing here also drops the placeholder text from initComponents; applyEntry must run
        // after localize or the loaded description would be wiped.
        nameField.setText("");  // Clear field contents
        ComponentStyler.setDefaultCursor(nameField);    // Set default cursor

    }

    /**
     * Set text content
     */
    @Override
    public void applyEntry() {

        // Check
        if(this.item.getIndex() == 0) {
            // A new entry keeps the empty field and is never cast to TimeStatus here.
            return;
        }

        // Cast to sub type
        TimeStatus entry = (TimeStatus)this.item;

        // initialize control
        nameField.setText(entry.getDescription());

    }

    /**
     * Writes the field text into the entry; an item that is not a TimeStatus makes the cast throw
     * ClassCastException.
     */
    @Override
    public void writeEntry() {

        // Send changes to item
        ((TimeStatus)this.item).setDescription(this.nameField.getText());

    }

    /**
     * Validate user input
     *
     * @return status to proceed
     */
    @Override
    public boolean validateForm() {

        // Create validator control
        FormValidator validator = new FormValidator(this.session);

        // Check text fields
        validator.requireField(nameField, session.translate("bezeichnung"));

        // Check for errors
        if (validator.hasErrors()) {
            // Returning false stops the caller from going on once the errors have been shown.
            validator.showErrors();
            return false;
        }

        // Success
        return true;

    }

    /**
     * Bind store action to enter key
     */
    private void installKeyBindings() {

        // Bind enter key to save action
        FilterBinder.bindField(this, nameField, 0);

    }

    /**
     * Reaction on key "enter pressed"
     * @param command
     */
    @Override
    public void handleAction(int command) {

        // Check
        if (command == 0) {
            // Command 0 is the id given to FilterBinder.bindField in installKeyBindings; other ids
            // are ignored.
            saveAndClose();
        }

    }

    /**
     * Set to editable state
     * @param state true = editable, false = not editable
     */
    @Override
    public void setEditable(boolean state) {

        // Set save button
        saveButton.setEnabled(state);

        // Set text field
        TextFieldHelper.setEditableState(nameField, state);

    }

    /**
     * Create dialog controls and layout
     */
    private void initComponents() {

        // Create controls
        cancelButton = new JButton();
        saveButton = new JButton();
        inputPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        editButton = new JButton();

        // Set standard close operation
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        //---- cancelButton ----
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        // Cancel goes through onCancel, which hides the dialog only when
        // RecordActions.clearTransaction returns true.
        cancelButton.addActionListener(new ConfirmListener(NameEditDialog.this));

        //---- saveButton ----
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // Save shares saveAndClose with the Enter key binding.
        saveButton.addActionListener(new SaveListener(NameEditDialog.this));

        //---- nameLabel ----
        nameLabel.setText("Bezeichnung:");

        //---- nameField ----
        nameField.setText("jTextField1");

        //======== inputPanel ========
        {
            GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
            inputPanel.setLayout(inputPanelLayout);
            // The label keeps its width and the name field takes the remaining horizontal space.
            inputPanelLayout.setHorizontalGroup(
                inputPanelLayout.createParallelGroup()
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(nameLabel)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(nameField)
                        .addContainerGap())
            );
            inputPanelLayout.setVerticalGroup(
                inputPanelLayout.createParallelGroup()
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(nameLabel)
                            .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //---- editButton ----
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        // These German defaults are replaced by translated texts in localize.
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new EditListener2(NameEditDialog.this));

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // The gap of at least 51 after the edit button stretches, keeping save and cancel at the
        // right edge.
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(editButton)
                    .addPreferredGap(ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                    .addComponent(saveButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap())
                .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(saveButton)
                        .addComponent(editButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout before the constructor centres it.
        pack();

    }

    /**
     * Confirm user input and close dialog
     * @param event
     */
    void onCancel(ActionEvent event) {

        // Check for transaction clearing
        if(RecordActions.clearTransaction(this.session, this, this.controller, this.item)) {
            // Close dialog
            setVisible(false);
        }

    }

    /**
     * Save data and close dialog
     * @param event
     */
    final void onSave(ActionEvent event) {

        // Save data and close dialog
        saveAndClose();

    }

    /**
     * Set editable state on dialog
     * @param event
     */
    final void onEdit(ActionEvent event) {

        // The edit button itself is passed along with the entry and field name.
        RecordActions.update(this.session, this, this.controller, this.item, this.fieldName, this.editButton);

    }

    /**
     * Show interface content
     * @return status of successful initialization
     */
    @Override
    public boolean display() {

        // True only once the constructor has reached its last step.
        return this.initialized;

    }

    /**
     * Save data to database and close dialog
     */
    private void saveAndClose() {

        // Show wait cursor
        this.session.showWaitCursor(this);

        // Save data
        if (RecordActions.save(this.session, this, this.controller, this.item, this.fieldName, this.editButton)) {
            // Pass saved data to callback
            this.callback.onResult(this.item);
            // Close this dialog
            setVisible(false);
        }

        // Reset wait cursor
        this.session.resetCursor(this);

    }

}
