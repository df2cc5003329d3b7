/*
 * Modal dialog that creates or edits one DictType row through a name field and a default check
 * box, which are filled from the row on open and copied back by writeEntry. The constructor builds
 * the widgets, localizes them, copies the row into them and then gets a TransactionRecord from
 * RecordActions.loadRecord. onSaveClick, onChangeClick and saveAndClose later pass that record
 * back to RecordActions together with the row, the table name and the change button. A row index
 * of 0 marks a new row, which gets the create title and an empty form. Only a successful save
 * hands the row to the ResultListener before the dialog hides.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;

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
import obviza.dictionary.DictType;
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
 * Dialog for creating or editing a dictionary type entry.
 */
public class ItemEditDialog extends JDialog implements TabHost, FormControl
{
    /**
     * Supplies translations, the table prefix, cursors and error display; it is assigned after
     * initComponents runs, so initComponents must not use it.
     */
    private AppState session;
    private String tableName;
    /**
     * The row being edited, where getIndex() of 0 means it is new; applyEntry and writeEntry cast
     * it to DictType, so any other DataRow type throws ClassCastException there.
     */
    private DataRow item;
    /**
     * Receives the row only after RecordActions.save succeeds in saveAndClose.
     */
    private ResultListener callback;
    /**
     * Returned by RecordActions.loadRecord in the constructor and passed back to every later
     * RecordActions call.
     */
    private TransactionRecord editor;

    /**
     * Becomes true as the constructor's last step and is what display() reports.
     */
    private boolean initialized = false;

    public ItemEditDialog(AppState session, String tableName, DataRow item, ResultListener callback)
    {
        // Modal and owned by the session's frame, so a caller's setVisible(true) blocks until the
        // dialog is hidden.
        super(session.getFrame(), true);
        initComponents();
        this.session = session;
        this.tableName = tableName;
        this.item = item;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);

        // setTexts must run before applyEntry, because it blanks the name field and would
        // otherwise wipe the description applyEntry loads.
        this.setTexts();

        applyEntry();

        this.installInputFilter();

        // Runs once the form holds the row's values and the input filter is installed; every
        // button handler needs the returned record.
        this.editor = RecordActions.loadRecord(session, this, item, tableName, this.changeButton);

        this.initialized = true;
    }

    private void setTexts()
    {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.changeButton);

        this.nameLabel.setText(this.session.translate("bezeichnung") + ":");
        this.defaultCheckBox.setText(Messages.get("standard"));

        this.changeButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        // A new row (index 0) gets the create title, and an existing row gets the change title.
        if ( this.item.getIndex() == 0 )
        {
            this.setTitle(this.session.translate("anlegen"));
        }
        else
        {
            this.setTitle(this.session.translate("aendern"));
        }
        this.saveButton.setText(this.session.translate("speichern"));

        // Limits the name to 100 characters.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        this.nameField.setText("");
        ComponentStyler.setDefaultCursor(this.nameField);

        ComponentStyler.setDefaultCursor(this.defaultCheckBox);
        
    }

    @Override
    public void applyEntry()
    {
        // New rows keep the empty name and the unchecked box left by setTexts and initComponents.
        if ( this.item.getIndex() == 0 )
        {
            return;
        }

        DictType dictType = (DictType) this.item;
        this.nameField.setText(dictType.getDescription());
        this.defaultCheckBox.setSelected(dictType.isDefault());
    }

    @Override
    public void writeEntry()
    {
        // Copies the form back into the row; the default flag is set here first and withdrawn only
        // if the reset below fails.
        DictType dictType = (DictType) this.item;
        dictType.setDescription(this.nameField.getText());
        dictType.setDefault(this.defaultCheckBox.isSelected());
        if ( this.defaultCheckBox.isSelected() )
        {
            // clear the default flag on all types before this one becomes the default
            try
            {
                // Example: with table prefix x_ the statement is update x_bibl_dict_typ set def=0,
                // which covers every row, this row's stored copy included.
                Database.executeUpdate(this.session, "update " + this.session.getTablePrefix() + "bibl_dict_typ set def=0");
            }
            catch ( AppException ex )
            {
                // On failure the error is shown and the row is not marked as default, because the
                // other defaults could not be cleared; writeEntry itself never throws.
                this.session.showException(ex);
                dictType.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm()
    {
        FormValidator validator = new FormValidator(this.session);
        // The name is the only required field, and its translated label names it in the error
        // message.
        validator.checkRequired(this.nameField, this.session.translate("bezeichnung"));

        if ( validator.hasErrors() )
        {
            // Shows the collected messages and blocks saving by returning false.
            validator.showErrors();
            return false;
        }

        return true;
    }

    private void installInputFilter()
    {
        // Binds the name field with code 0, the same value that handleAction treats as save.
        FilterBinder.attachDialogField(this, this.nameField, 0);
    }

    @Override
    public void handleAction(int action)
    {
        // Code 0 saves and closes; any other code is ignored.
        if ( action == 0 )
        {
            this.saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean selected)
    {
        // Only the save button and the name field follow the flag; the default check box and the
        // other buttons keep their state.
        this.saveButton.setEnabled(selected);
        TextFieldHelper.setEditableState(this.nameField, selected);
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        jPanel1 = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        changeButton = new JButton();

        // Closing through the window frame disposes the dialog without any RecordActions call.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root, and a missing file gives a null URL that makes the
        // ImageIcon constructor fail, so each resource must exist.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button is wired to ConfirmListener, which calls onSaveClick.
        cancelButton.addActionListener(new ConfirmListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener4(this));

        nameLabel.setText("Bezeichnung:");

        // Initial text, cleared by setTexts.
        nameField.setText("jTextField1");

        defaultCheckBox.setText("Standard");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Places the label on the left and stacks the field and the check box in a column that
        // stretches with the dialog.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(defaultCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(nameField))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        changeButton.setText("\u00c4ndern");
        changeButton.addActionListener(new ChangeButtonListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The change button sits on the left, and a gap with a preferred width of 51 pixels that
        // can grow pushes save and cancel to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(changeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(changeButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its layout before DialogUtils.centerDialog runs in the constructor.
        pack();
    }

    void onSaveClick(ActionEvent evt) {
        // Hides the dialog only when RecordActions.clearTransaction returns true; the callback is
        // not notified, and otherwise the dialog stays open.
        if ( RecordActions.clearTransaction(this.session, this, this.editor, this.item) )
        {
            this.setVisible(false);
        }
    }

    final void onApplyClick(ActionEvent evt) {
        // Takes the same path as handleAction(0).
        this.saveAndClose();
    }

    final void onChangeClick(ActionEvent evt) {
        // Hands the held record, the row and the change button to RecordActions.update; the dialog
        // stays open.
        RecordActions.update(this.session, this, this.editor, this.item, this.tableName, this.changeButton);
    }

    @Override
    public boolean display()
    {
        // Reports false until the constructor has finished, loadRecord included.
        return this.initialized;
    }

    private void saveAndClose()
    {
        // The wait cursor is reset after the attempt whether or not the save succeeds.
        this.session.showWaitCursor(this);
        if ( RecordActions.save(this.session, this, this.editor, this.item, this.tableName, this.changeButton) )
        {
            // The listener gets the same row object the dialog edited, then hiding releases any
            // caller blocked in setVisible(true).
            this.callback.onResult(this.item);
            this.setVisible(false);
        }
        this.session.resetCursor(this);
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeButton;
    private javax.swing.JCheckBox defaultCheckBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JButton saveButton;

}
