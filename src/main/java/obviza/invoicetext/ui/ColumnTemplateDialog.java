/*
 * Modal dialog that shows one InvoiceTypeColumn's original label, display title and width, and
 * lets the user change the title and width. The constructor builds the Swing components, labels
 * and blanks them in initTexts, copies the entry into the fields with applyEntry, and then calls
 * RecordActions.loadRecord. That call returns the TransactionRecord later passed to update, save
 * and clearTransaction. Button clicks reach onEdit, onSave and onCancel through the three
 * Column*Listener classes. A successful save reports the entry to the ResultListener and hides the
 * dialog.
 */
package obviza.invoicetext.ui;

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
import obviza.core.Translator;
import obviza.dictionary.InvoiceTypeColumn;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Supplies the form callbacks applyEntry, writeEntry, validateForm, setEditable, handleAction and
 * display, all working on the single row held in entry.
 */
public class ColumnTemplateDialog extends javax.swing.JDialog implements TabHost, FormControl {

    private AppState session;
    private String dialogKey;
    private DataRow entry;
    private ResultListener resultCallback;
    /**
     * Handle returned by RecordActions.loadRecord as the second-to-last constructor step; it is
     * null before that and is passed unchanged to every later update, save and clearTransaction
     * call.
     */
    private TransactionRecord actionHandle;
    /**
     * Set true only as the very last constructor step, so display() reports false while
     * construction, including the loadRecord call, is still in progress.
     */
    private boolean ready = false;

    /**
     * Order matters here: initComponents must run first because every component field is null
     * until then, and session and entry must be assigned before initTexts and applyEntry read
     * them. Passing true to the JDialog constructor makes the dialog modal over the session's
     * frame.
     */
    public ColumnTemplateDialog(AppState session, String dialogKey, DataRow selectedEntry, ResultListener resultCallback) {
        super(session.getFrame(), true);
        this.initComponents();
        this.session = session;
        this.dialogKey = dialogKey;
        this.entry = selectedEntry;
        this.resultCallback = resultCallback;
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        this.initTexts();
        // applyEntry must come after initTexts, because initTexts blanks all three fields;
        // swapping them would wipe the loaded values.
        this.applyEntry();
        this.installKeyBindings();
        // Besides the entry and key, loadRecord also receives the edit button; the handle it
        // returns ties the later edit, save and cancel actions to this load.
        this.actionHandle = RecordActions.loadRecord(session, this, selectedEntry, dialogKey, this.editButton);
        this.ready = true;
    }

    /**
     * Replaces the design-time captions from initComponents with translated ones, caps the field
     * lengths and empties the fields. Labels take their text from Translator.Messages, while the
     * buttons and title use session.translate.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.editButton);

        this.originalNameLabel.setText(Translator.Messages.getString("originale_bezeichnung") + ":");
        this.nameLabel.setText(Translator.Messages.getString("bezeichnung") + ":");
        this.widthLabel.setText(Translator.Messages.getString("breite") + ":");

        this.editButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        this.saveButton.setText(this.session.translate("speichern"));

        // Index 0 picks the anlegen title key and any other index picks the aendern key; for
        // example, a column with index 7 gets the aendern title.
        if (this.entry.getIndex() == 0) {
            this.setTitle(this.session.translate("anlegen"));
        } else {
            this.setTitle(this.session.translate("aendern"));
        }

        // Length caps are 100 characters for both name fields and 10 for the width.
        TextFieldHelper.setMaxLength(this.originalNameField, 100);
        TextFieldHelper.setMaxLength(this.nameField, 100);
        TextFieldHelper.setMaxLength(this.widthField, 10);

        // Removes the jTextField1 to jTextField3 placeholder texts set in initComponents.
        this.originalNameField.setText("");
        this.nameField.setText("");
        this.widthField.setText("");

        ComponentStyler.setDefaultCursor(this.originalNameField);
        ComponentStyler.setDefaultCursor(this.nameField);
        ComponentStyler.setDefaultCursor(this.widthField);

        // The original label field is made read-only here, and setEditable never touches it, so it
        // stays read-only whatever edit state is applied later.
        TextFieldHelper.setEditableState(this.originalNameField, false);
    }

    @Override
    public void applyEntry() {
        if (this.entry.getIndex() == 0) {

        }

        InvoiceTypeColumn column = (InvoiceTypeColumn) this.entry;
        this.originalNameField.setText(column.getColumnLabel());
        this.nameField.setText(column.getColumnTitle());
        // String concatenation turns the width into text; for example, 120 becomes "120".
        this.widthField.setText("" + column.getWidth());
    }

    @Override
    public void writeEntry() {
        InvoiceTypeColumn column = (InvoiceTypeColumn) this.entry;
        column.setColumnTitle(this.nameField.getText());
        // 100 is passed as the fallback value to CommonUtil.parseIntOrDefault when reading the
        // width text.
        column.setWidth(CommonUtil.parseIntOrDefault(this.widthField.getText(), 100));
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(this.session);
        validator.checkRequired(this.nameField, this.session.translate("Originale Bezeichnung"));
        validator.checkNumber(this.widthField, Translator.Messages.getString("breite"));

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Registers all three text fields with focus id 0, which is the only id handleAction maps to
     * save.
     */
    private void installKeyBindings() {
        ColumnTemplateDialog dialog = this;
        FilterBinder.bindAction(dialog, this.originalNameField, 0);
        FilterBinder.bindAction(dialog, this.nameField, 0);
        FilterBinder.bindAction(dialog, this.widthField, 0);
    }

    @Override
    public void handleAction(int focusid) {
        if (focusid == 0) {
            this.save();
        }
    }

    @Override
    public void setEditable(boolean state) {
        this.saveButton.setEnabled(state);

        TextFieldHelper.setEditableState(this.nameField, state);
        TextFieldHelper.setEditableState(this.widthField, state);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.formPanel = new JPanel();
        this.originalNameLabel = new JLabel();
        this.originalNameField = new JTextField();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.widthLabel = new JLabel();
        this.widthField = new JTextField();
        this.editButton = new JButton();

        // The window's close box disposes the dialog; it does not go through the cancel button's
        // listener or clearTransaction.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root, so these resources must exist under exactly these
        // names, spaces included.
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new ColumnCancelListener(this));

        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new ColumnSaveListener(this));

        this.originalNameLabel.setText("Originale Bezeichnung:");

        this.originalNameField.setText("jTextField1");

        this.nameLabel.setText("Bezeichnung:");

        this.nameField.setText("jTextField2");

        this.widthLabel.setText("Breite:");

        this.widthField.setText("jTextField3");

        GroupLayout formPanelLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(formPanelLayout);
        // Labels share one right-aligned column. The original label field prefers 317 px and may
        // stretch, and the name field follows that column's width. The width field is held at 100
        // px, with a stretching gap to its right.
        formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.widthLabel)
                                .addComponent(this.nameLabel)
                                .addComponent(this.originalNameLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.originalNameField, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                .addComponent(this.nameField)
                                .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(this.widthField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Each label sits on its field's baseline, the rows stack from the top, and any spare
        // height goes to the bottom gap.
        formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.originalNameLabel)
                                .addComponent(this.originalNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.nameLabel)
                                .addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.widthLabel)
                                .addComponent(this.widthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.editButton.setText("\u00c4ndern");
        this.editButton.addActionListener(new ColumnEditListener(this));

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The edit button sits at the left and save and cancel at the right, with a stretchable
        // gap between them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.cancelButton)
                        .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.cancelButton)
                                .addComponent(this.saveButton)
                                .addComponent(this.editButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.pack();
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; on false the dialog
     * stays open with its contents intact.
     */
    void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(this.session, this, this.actionHandle, this.entry)) {
            this.setVisible(false);
        }
    }

    /**
     * Takes the same save path as handleAction with id 0.
     */
    void onSave(ActionEvent evt) {
        this.save();
    }

    /**
     * Hands the edit button, together with the handle, entry and key, to RecordActions.update.
     */
    void onEdit(ActionEvent evt) {
        RecordActions.update(this.session, this, this.actionHandle, this.entry, this.dialogKey, this.editButton);
    }

    @Override
    public boolean display() {
        return this.ready;
    }

    /**
     * Shows the wait cursor and asks RecordActions.save to store the entry. Only on success does
     * it report the entry to the callback and hide the dialog; on failure the dialog stays open.
     * The cursor is reset after either outcome.
     */
    private void save() {
        this.session.showWaitCursor(this);
        if (RecordActions.save(this.session, this, this.actionHandle, this.entry, this.dialogKey, this.editButton)) {
            this.resultCallback.onResult(this.entry);
            this.setVisible(false);
        }

        this.session.resetCursor(this);
    }

    /**
     * Component fields are assigned in initComponents and stay null until the constructor's first
     * step has run.
     */
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JLabel originalNameLabel;
    private JLabel nameLabel;
    private JLabel widthLabel;
    private JPanel formPanel;
    private JTextField originalNameField;
    private JTextField nameField;
    private JTextField widthField;
}
