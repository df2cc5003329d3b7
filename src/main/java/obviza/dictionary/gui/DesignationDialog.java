/*
 * Modal dialog that edits the single label text of a LanguageEntry record inside a record
 * transaction. The constructor builds the components and fills the texts and the field from the
 * item. It then calls RecordActions.loadRecord and keeps the TransactionRecord it returns for
 * later cancel, edit and save calls. The cancel, save and edit buttons reach onCancel, onSave and
 * onEdit through small listener classes. Save and handleAction(0) both run commit, which hands the
 * item to the ResultListener and hides the dialog only when RecordActions.save reports success. An
 * item with index 0 is treated as new: the title uses the create text and the field stays empty.
 */
package obviza.dictionary.gui;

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
import javax.swing.WindowConstants;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.LanguageEntry;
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

/**
 * Dialog to edit LanguageEntry
 */
public class DesignationDialog extends JDialog implements TabHost, FormControl {

    // ---------------------------------------------------
    // Properties
    // ---------------------------------------------------
    
    private AppState application;
    /**
     * Name of the table the item belongs to, passed on to RecordActions for load, update and save.
     */
    private String tableName;
    /**
     * Row being edited; its index decides between create and change mode, and it must be a
     * LanguageEntry for applyEntry and writeEntry.
     */
    private DataRow item;
    /**
     * Receives the saved item after a successful save.
     */
    private ResultListener callback;
    /**
     * Transaction record returned by RecordActions.loadRecord and later passed to
     * clearTransaction, update and save.
     */
    private TransactionRecord entry;
    /**
     * Becomes true only as the last step of the constructor; display() returns it.
     */
    private boolean initialized = false;
    
    // ---------------------------------------------------
    // Contructor
    // ---------------------------------------------------

    public DesignationDialog(AppState application, String tableName, DataRow item, ResultListener callback) {
        // Modal dialog owned by the application frame.
        super(application.getFrame(), true);
        // initComponents must run first because every following step uses the components it
        // creates; it does not use the fields assigned next.
        initComponents();
        this.application = application;
        this.tableName = tableName;
        this.item = item;
        this.callback = callback;
        
        // Escape triggers the cancel button, so it goes through onCancel just like a click.
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        
        // applyTexts clears the field before applyEntry fills it, so these two calls must keep
        // this order.
        applyTexts();
        applyEntry();
        setupFocus();
        
        // The record is loaded last, after all components are set up; the edit button is passed
        // along with the dialog itself.
        entry = RecordActions.loadRecord(application, this, item, tableName, this.editButton);
        
        initialized = true;        
    }
    
    // ---------------------------------------------------
    // Methods
    // ---------------------------------------------------
    
    private void applyTexts() {
        
        // Set values for buttons
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        
        // Set texts
        designationLabel.setText(application.translate("bezeichnung") + ":");
        editButton.setText(application.translate("aendern"));
        cancelButton.setText(application.translate("abbrechen"));
        saveButton.setText(application.translate("speichern"));
        
        // Set Title
        if (this.item.getIndex() == 0) {
            this.setTitle(application.translate("anlegen"));
        } else {
            this.setTitle(application.translate("aendern"));
        }
        
        // Allow only 100 characters and reset text
        TextFieldHelper.setMaxLength(designationField, 100);
        designationField.setText("");
        ComponentStyler.setDefaultCursor(designationField);
    }
    
    @Override
    public void applyEntry() {
        // A new item (index 0) has no label yet, so the field stays empty and no cast is made.
        if (this.item.getIndex() == 0) {
            return;
        }
        LanguageEntry language = (LanguageEntry) this.item;
        designationField.setText(language.getLabel());
    }

    @Override
    public void writeEntry() {
        // Casts without checking the index, so the item must be a LanguageEntry in create mode as
        // well.
        LanguageEntry language = (LanguageEntry) this.item;
        language.setLabel(designationField.getText());
    }
    
    @Override
    public boolean validateForm() {
        // Collects errors for required fields; the field is reported under its translated label.
        FormValidator validator = new FormValidator(application);
        
        validator.requireField(designationField, application.translate("bezeichnung"));
        
        // On any error the messages are shown and false is returned.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }            
        
        return true;
    }    

    private void setupFocus() {
        FilterBinder.requestInitialFocus(this, designationField, 0);
    }
    
    @Override
    public void handleAction(int result) {
        // Only result 0 commits; every other value is ignored.
        if (result == 0) {
            commit();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // The save button and the text field are switched together, so a read-only dialog offers
        // no save.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(designationField, editable);
    }
    
    // ---------------------------------------------------
    // GUI
    // ---------------------------------------------------
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        formPanel = new JPanel();
        designationLabel = new JLabel();
        designationField = new JTextField();
        editButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener2(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener2(this));

        designationLabel.setText("Bezeichnung:");

        // Placeholder text; applyTexts replaces it with an empty string.
        designationField.setText("jTextField1");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(designationLabel)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(designationField)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(designationLabel)
                    .addComponent(designationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener(this));

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The edit button sits on the left and a flexible gap of at least 51 pixels pushes save
        // and cancel to the right; the form panel spans the full width.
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
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The form panel keeps its preferred height above the button row, and any extra height
        // goes to the bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the dialog its preferred size here, so it has that size when the constructor later
        // calls centerDialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    void onCancel(ActionEvent evt) {
        // The dialog stays open when clearTransaction returns false and is hidden only on true.
        if (RecordActions.clearTransaction(application, this, entry, item)) {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        commit();
    }

    final void onEdit(ActionEvent evt) {
        // Hands the transaction, item, table name and edit button to RecordActions.update.
        RecordActions.update(application, this, entry, item, tableName, editButton);
    }

    @Override
    public boolean display() {
        // True only after the constructor has finished.
        return initialized;
    }

    private void commit() {
        
        // The wait cursor is shown for the save and reset afterwards, whether or not the save
        // succeeded.
        application.showWaitCursor(this);
        
        // On success the callback receives the item before the dialog hides; on failure the dialog
        // stays open so the input can be corrected.
        if (RecordActions.save(application, this, entry, item, tableName, editButton)) {
            callback.onResult(item);
            setVisible(false);
        }
        
        application.resetCursor(this);
    }
    
    // ---------------------------------------------------
    // GUI-Verbindungen
    // ---------------------------------------------------
        
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JLabel designationLabel;
    private JPanel formPanel;
    private JTextField designationField;
    // End of variables declaration//GEN-END:variables
}
