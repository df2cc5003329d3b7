/*
 * A modal dialog that edits the description of one record through a single name field, inside a
 * transaction obtained from RecordActions.loadRecord. The constructor builds the widgets, sets the
 * translated texts and the field content, and binds the field, then loads the transaction. Both
 * the save button and action code 0 lead to commit, which saves through RecordActions and passes
 * the record to the ResultListener before hiding. Cancel hides the dialog only when
 * RecordActions.clearTransaction approves, and the change button hands the transaction to
 * RecordActions.update. Field text moves to and from the record as a DictStatus.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.DictStatus;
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

public class TypeEditDialog extends JDialog implements TabHost, FormControl {

    /* ======================= Attribute ======================= */

    private AppState context;
    private String typeKey;
    private DataRow item;
    /**
     * Receives the saved record in commit, before the dialog hides.
     */
    private ResultListener callback;
    /**
     * Set once in the constructor and passed to the later RecordActions calls for cancel, change
     * and save.
     */
    private TransactionRecord transaction;
    /**
     * Becomes true at the end of the constructor and is read by display(), so a fully built dialog
     * reports true.
     */
    private boolean saved = false;

    /* ======================= Konstruktor ======================= */

    public TypeEditDialog(AppState context, String typeKey, DataRow item, ResultListener callback) {
        // The owner frame comes from the context, and true makes the dialog modal.
        super(context.getFrame(), true);

        // The widgets must exist before the escape binding, centring and text calls below use
        // them.
        initComponents();

        this.context = context;
        this.typeKey = typeKey;
        this.item = item;
        this.callback = callback;

        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);

        // applyTexts clears the name field, so applyEntry must run after it or a stored
        // description would be wiped.
        applyTexts();
        applyEntry();
        installEnterKey();

        // The change button is handed over with the record and type key, and the returned
        // transaction is kept for cancel, change and save.
        transaction = RecordActions.loadRecord(context, this, item, typeKey, changeButton);

        saved = true;

    }

    /* ======================= Texte setzen ======================= */

    private void applyTexts() {

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(changeButton);

        nameLabel.setText(context.translate("bezeichnung") + ":");
        changeButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        /* ===== Dialogtitel ===== */

        if (item.getIndex() == 0) {
            // Index 0 marks a new record and selects the "anlegen" title; any other index selects
            // "aendern".
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }

        /* ===== Feldinitialisierung ===== */

        TextFieldHelper.setMaxLength(nameField, 100);

        // Replaces the designer placeholder; applyEntry refills the field for stored records.
        nameField.setText("");

        ComponentStyler.setDefaultCursor(nameField);

    }

    /* ======================= Daten anwenden ======================= */

    @Override
    public void applyEntry() {

        // A new record has no description to show, and returning early also skips the DictStatus
        // cast below.
        if (this.item.getIndex() == 0) {
            return;
        }

        // For a stored record, the row must be a DictStatus or the cast throws ClassCastException.
        DictStatus status = (DictStatus) this.item;
        this.nameField.setText(status.getDescription());

    }

    /* ======================= Daten übernehmen ======================= */

    @Override
    public void writeEntry() {

        ((DictStatus) this.item).setDescription(nameField.getText());

    }

    /* ======================= Validierung ======================= */

    @Override
    public boolean validateForm() {

        // Only the name field is checked; any errors are shown to the user and false is returned.
        FormValidator validator = new FormValidator(context);

        validator.checkRequired(nameField, context.translate("bezeichnung"));

        if (validator.hasErrors()) {

            validator.showErrors();
            return false;

        }

        return true;

    }

    /* ======================= Enter-Taste ======================= */

    private void installEnterKey() {

        // Action code 0 is the one that handleAction reacts to.
        FilterBinder.bindEnterKey(this, nameField, 0);

    }

    /**
     * Any code other than 0 is ignored.
     */
    @Override
    public void handleAction(int arg) {

        if (arg == 0) {
            commit();
        }

    }

    /* ======================= Editierbarkeit ======================= */

    @Override
    public void setEditable(boolean editable) {

        // The change button is not touched here.
        saveButton.setEnabled(editable);

        TextFieldHelper.setEditableState(nameField, editable);

    }

    /* ======================= GUI ======================= */

    private void initComponents() {

        // Captions set here are replaced by translated texts in applyTexts; only the widgets and
        // the layout matter.
        cancelButton = new JButton();
        saveButton = new JButton();
        contentPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        changeButton = new JButton();

        // Closing through the window frame disposes the dialog without running onCancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener3(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener3(this));

        nameLabel.setText("Bezeichnung:");

        // Placeholder text, cleared again in applyTexts.
        nameField.setText("jTextField1");

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(nameLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(nameField)
                                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        changeButton.setText("Ändern");
        changeButton.addActionListener(new ModifyListener2(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(changeButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(changeButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();

    }

    private void onCancel(ActionEvent event) {

        // If clearTransaction returns false, the dialog stays open.
        if (RecordActions.clearTransaction(context, this, transaction, item)) {
            setVisible(false);
        }

    }

    final void onSave(ActionEvent event) {

        commit();

    }

    final void onChange(ActionEvent event) {

        // The change button is passed in again, together with the transaction, the record and the
        // type key.
        RecordActions.update(context, this, transaction, item, typeKey, changeButton);

    }

    /* ======================= Dialogstatus ======================= */

    @Override
    public boolean display() {
        return saved;
    }

    /* ======================= Speichern ======================= */

    private void commit() {

        // The wait cursor is reset at the end whether or not the save succeeded.
        this.context.showWaitCursor(this);

        if (RecordActions.save(context, this, transaction, item, typeKey, changeButton)) {

            // The callback receives the record before the dialog is hidden.
            this.callback.onResult(item);

            setVisible(false);

        }

        this.context.resetCursor(this);

    }

    /**
     * Static bridge that lets CancelListener3 reach the private onCancel.
     */
    static void cancel(TypeEditDialog dialog, ActionEvent event) {
        dialog.onCancel(event);
    }

    /**
     * Created in initComponents, which the constructor calls first.
     */
    private JButton cancelButton;
    private JButton changeButton;
    private JPanel contentPanel;
    private JLabel nameLabel;
    private JTextField nameField;
    private JButton saveButton;

}
