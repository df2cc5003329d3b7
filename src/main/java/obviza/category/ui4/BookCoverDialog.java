/*
 * Shows a modal dialog for editing the description of one dictionary row, and hands the load,
 * save, change and close steps to RecordActions. The constructor builds the widgets, sets
 * translated texts, copies the row's description into the name field and binds that field. It then
 * asks RecordActions.loadRecord for a TransactionRecord, which is kept in commitData and passed
 * back on every later save, update and close call. A row with index 0 is treated as new: it gets
 * the title from key "anlegen" and keeps an empty field. A successful save passes the row to the
 * result listener and hides the dialog.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.Rating;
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

public class BookCoverDialog extends JDialog implements TabHost, FormControl {

    private AppState context;
    private String tableName;
    /**
     * The row being edited. applyEntry casts it to Rating only for a non-zero index, but
     * writeEntry always casts it, so writeEntry needs a Rating in every case.
     */
    private DataRow row;
    private ResultListener resultListener;

    /**
     * Set true only as the constructor's last step. Any call to display() made while the dialog is
     * still being built, including one from loadRecord (which receives this dialog), therefore
     * sees false.
     */
    private boolean entryCreated = false;

    /**
     * Returned by RecordActions.loadRecord and passed unchanged to save, update and
     * clearTransaction. It stays null until the constructor reaches that call.
     */
    private TransactionRecord commitData;

    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JLabel nameLabel;
    private JPanel contentPanel;
    private JTextField nameField;
    
    /**
     * Order matters here. buildComponents must come first because every later step touches the
     * widgets, and context must be assigned before applyTexts because that method translates every
     * caption.
     */
    public BookCoverDialog(AppState context, String tableName, DataRow row, ResultListener resultListener) {
        // Passing true makes the dialog modal over the application frame. context.getFrame() is
        // called before any field is assigned, so a null context fails at this point.
        super(context.getFrame(), true);
        buildComponents();

        this.context = context;
        this.tableName = tableName;
        this.row = row;
        this.resultListener = resultListener;

        // Bound after buildComponents, so cancelButton already exists when it is handed over.
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        // Runs after buildComponents has called pack(), so the dialog already has its packed size
        // when it is placed.
        DialogUtils.centerDialog(this);

        // applyTexts empties the name field, so applyEntry must follow it. In the other order, an
        // existing row's description would be wiped.
        applyTexts();
        applyEntry();
        installFieldFilter();

        // loadRecord gets this dialog as its form, the row, the table name and the edit button.
        // Its TransactionRecord is kept for every later save, update and close.
        this.commitData = RecordActions.loadRecord(context, this, row, tableName, this.editButton);
        
        this.entryCreated = true;
    }

    /**
     * Replaces the placeholder captions with translated ones and picks the title. Index 0 gets key
     * "anlegen"; any other index gets "aendern", the same key the edit button uses.
     */
    private void applyTexts() {

        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.editButton);

        this.nameLabel.setText(this.context.translate("bezeichnung") + ":");
        this.editButton.setText(this.context.translate("aendern"));
        this.cancelButton.setText(this.context.translate("abbrechen"));
        this.saveButton.setText(this.context.translate("speichern"));
        
        if (this.row.getIndex() == 0) {
            this.setTitle(this.context.translate("anlegen"));
        } else {
            this.setTitle(this.context.translate("aendern"));
        }
        // Caps input at 100 characters. writeEntry copies the text into the row's description as
        // typed.
        TextFieldHelper.setMaxLength(this.nameField, 100);

        // Clears the "jTextField1" placeholder from buildComponents. applyEntry refills the field
        // for stored rows.
        this.nameField.setText("");
        ComponentStyler.setDefaultCursor(this.nameField);
    }

    /**
     * Copies the stored description into the name field. A new row (index 0) returns before the
     * cast, so it keeps the empty text applyTexts set and need not be a Rating here.
     */
    @Override
    public void applyEntry() {
        if (this.row.getIndex() == 0) {
            return;
        }
        Rating bibl = (Rating) this.row;
        this.nameField.setText(bibl.getDescription());
    }

    /**
     * The reverse of applyEntry, with no index check. The field text, even when empty, goes
     * straight into the row; a row that is not a Rating throws ClassCastException.
     */
    @Override
    public void writeEntry() {
        ((Rating) this.row).setDescription(this.nameField.getText());
    }

    /**
     * The only rule is a non-empty name, and the translated "bezeichnung" label names the field in
     * the message. When the check passes, nothing is shown and the result is true. Otherwise the
     * collected errors are shown and the result is false.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(this.context);
        validator.checkNotEmpty(this.nameField, this.context.translate("bezeichnung"));

        if (!validator.hasErrors()) {
            return true;
        }
        validator.showErrors();
        return false;
    }

    /**
     * Action code 0 is passed here, the only code handleAction reacts to.
     */
    private void installFieldFilter() {
        FilterBinder.bindDialogField(this, this.nameField, 0);
    }

    /**
     * Code 0 saves exactly as the save button does; every other code is ignored.
     */
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            this.performSave();
        }
    }

    /**
     * The save button and the name field are switched together, so a dialog that is not editable
     * cannot save.
     */
    @Override
    public void setEditable(boolean enable) {
        this.saveButton.setEnabled(enable);
        TextFieldHelper.setEditableState(this.nameField, enable);
    }

    /**
     * Creates the widgets, wires the three buttons to listeners that call back into this dialog,
     * lays them out and packs. The German captions set here are placeholders that applyTexts
     * overwrites.
     */
    private void buildComponents() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.contentPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.editButton = new JButton();

        // The window's close box disposes the dialog directly. confirmClose and clearTransaction
        // run only through the cancel button.
        setDefaultCloseOperation(
                javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        this.cancelButton.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/cancel_24.png")));

        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelButtonListener(this));

        this.saveButton.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/save 24-24.png")));

        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new SaveButtonListener(this));

        this.nameLabel.setText("Bezeichnung:");
        this.nameField.setText("jTextField1");

        // Name row: the label and the field share a baseline, and the field takes the remaining
        // width between the container gaps.
        javax.swing.GroupLayout contentPanelLayout =
                new javax.swing.GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(
                                this.nameLabel)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(
                                this.nameField)
                        .addContainerGap()));

        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                contentPanelLayout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(
                                        this.nameLabel)
                                .addComponent(this.nameField,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        this.editButton.setIcon(new javax.swing.ImageIcon(
                getClass().getResource("/Edit 24-24.png")));

        this.editButton.setText("\u00c4ndern");
        this.editButton.addActionListener(new ChangeButtonListener(this));

        // Button row: the edit button sits on the left, then a gap of at least 51 that absorbs
        // extra width, then save and cancel on the right. The content panel spans the full width
        // above it.
        javax.swing.GroupLayout layout =
                new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(
                                this.editButton)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                51, Short.MAX_VALUE)
                        .addComponent(
                                this.saveButton)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(
                                this.cancelButton)
                        .addContainerGap())
                .addComponent(this.contentPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE));

        layout.setVerticalGroup(
                layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(
                                this.contentPanel,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(this.cancelButton)
                                .addComponent(this.saveButton)
                                .addComponent(this.editButton))
                        .addContainerGap(
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));

        // Sizes the dialog from these preferred sizes, before applyTexts changes any caption.
        pack();
    }

    /**
     * Hides the dialog only when clearTransaction returns true; on false the dialog stays open
     * with the same commitData. The dialog is hidden here, not disposed.
     */
    private void confirmClose(ActionEvent evt) {
        if (RecordActions.clearTransaction(this.context, this, this.commitData, this.row)) {
            setVisible(false);
        }
    }

    /**
     * Save-button entry point, sharing performSave with handleAction(0).
     */
    final void onSaveAction(ActionEvent evt) {
        performSave();
    }

    /**
     * Passes the same commitData, row, table name and edit button that loadRecord received. The
     * dialog stays open whatever update does.
     */
    final void onChangeAction(ActionEvent evt) {
        RecordActions.update(this.context, this, this.commitData, row, tableName,
                this.editButton);
    }

    @Override
    public boolean display() {
        return this.entryCreated;
    }

    /**
     * The wait cursor is set before save and reset after it, whichever way save turns out. On
     * success the listener sees the row first and then the dialog hides. On failure the dialog
     * stays open with the entered text.
     */
    private void performSave() {
        context.showWaitCursor(this);

        if (RecordActions.save(
                this.context, this, this.commitData, this.row, tableName, this.editButton)) {
            resultListener.onResult(this.row);
            setVisible(false);
        }
        context.resetCursor(this);
    }

    // Lets the cancel listener reach the private close handler.
    static void cancelPressed(BookCoverDialog dialog, ActionEvent evt) {
        dialog.confirmClose(evt);
    }
}
