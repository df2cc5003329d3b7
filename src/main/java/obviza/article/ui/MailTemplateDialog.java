/*
 * Modal dialog for creating or editing one mail template record, with a name, subject, body text
 * and a default-for-invoices flag. The constructor builds the Swing components, sets translated
 * labels, copies the record into the fields and then calls RecordActions.loadRecord, which returns
 * the transaction handle used by later calls. The dialog passes itself as the form to
 * RecordActions.loadRecord, save, update and clearTransaction. applyEntry and writeEntry move
 * values between the record and the fields, and validateForm checks that the name is present and
 * unique. The Save and Cancel buttons call saveAndClose and onCancel, and each hides the dialog
 * only if the RecordActions call returns true.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.MailTemplateDao;
import obviza.dictionary.MailTemplate;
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
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

public class MailTemplateDialog extends JDialog implements TabHost, FormControl {

    /**
     * Application state used for translations, database updates, error display and the wait
     * cursor.
     */
    private AppState session;
    /**
     * Tab name from the constructor, passed to RecordActions.loadRecord, save and update.
     */
    private String key;
    /**
     * Record being edited; index 0 marks a new record. applyEntry (for a nonzero index) and
     * writeEntry cast it to MailTemplate.
     */
    private DataRow record;
    /**
     * Receives the record after each successful save.
     */
    private ResultListener callback;
    /**
     * Transaction handle returned by RecordActions.loadRecord and passed to save, update and
     * clearTransaction.
     */
    private TransactionRecord handler;
    /**
     * Set only as the last step of the constructor, so display() returns false while loadRecord is
     * still running.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel nameLabel;
    private JLabel subjectLabel;
    private JLabel textLabel;
    private JPanel formPanel;
    private JScrollPane scrollPane;
    private JTextArea textArea;
    private JTextField nameField;
    private JTextField subjectField;

    /**
     * Steps run in order: components must exist before labels are set, and setLabels clears the
     * fields before applyEntry fills them. Swapping those two calls would erase the loaded values.
     */
    public MailTemplateDialog(AppState appState, String tabName, DataRow vec, ResultListener parent) {
        super(appState.getFrame(), true);
        this.initComponents();
        this.session = appState;
        this.key = tabName;
        this.record = vec;
        this.callback = parent;
        // Pressing Escape triggers the cancel button, which leads to onCancel.
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        this.setLabels();
        this.applyEntry();
        this.configureFields();
        // The change button is handed over together with the dialog and the record.
        this.handler = RecordActions.loadRecord(appState, this, vec, tabName, this.changeButton);
        this.initialized = true;
    }

    private void setLabels() {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.changeButton);
        this.nameLabel.setText(this.session.translate("bezeichnung") + ":");
        this.subjectLabel.setText(Messages.get("betreff") + ":");
        this.textLabel.setText(Messages.get("text") + ":");
        this.defaultCheckBox.setText(Messages.get("standard_fuer_rechnungen"));
        this.changeButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        this.saveButton.setText(this.session.translate("speichern"));
        // Index 0 gives the title for creating a new record; any other index gives the title for
        // editing one.
        if (this.record.getIndex() == 0) {
            this.setTitle(this.session.translate("anlegen"));
        } else {
            this.setTitle(this.session.translate("aendern"));
        }
        // Input limits are 100 characters for the name, 250 for the subject and 5000 for the text.
        TextFieldHelper.setMaxLength(this.nameField, 100);
        TextFieldHelper.setMaxLength(this.subjectField, 250);
        TextAreaHelper.setMaxLength(this.textArea, 5000);
        // Replaces the placeholder texts set in initComponents, so a new record starts with empty
        // fields.
        this.nameField.setText("");
        this.subjectField.setText("");
        this.textArea.setText("");
        ComponentStyler.setDefaultCursor(this.nameField);
        ComponentStyler.setDefaultCursor(this.subjectField);
        ComponentStyler.setDefaultCursor(this.textArea);
        ComponentStyler.setDefaultCursor(this.defaultCheckBox);
    }

    @Override
    public void applyEntry() {
        // A new record keeps the empty fields from setLabels, and its checkbox stays checked
        // because initComponents checks it.
        if (this.record.getIndex() == 0) {
            return;
        }
        MailTemplate mailvorlage = (MailTemplate)this.record;
        this.nameField.setText(mailvorlage.getBez());
        this.subjectField.setText(mailvorlage.getBetreff());
        this.textArea.setText(mailvorlage.getTxt());
        this.defaultCheckBox.setSelected(mailvorlage.isStandard());
    }

    @Override
    public void writeEntry() {
        // Copies every field into the record, including the checkbox state.
        MailTemplate mailvorlage = (MailTemplate)this.record;
        mailvorlage.setBez(this.nameField.getText());
        mailvorlage.setBetreff(this.subjectField.getText());
        mailvorlage.setTxt(this.textArea.getText());
        mailvorlage.setStandard(this.defaultCheckBox.isSelected());
        if (this.defaultCheckBox.isSelected()) {
            // only one template may be the default, so clear the flag on all others first
            try {
                // The statement clears def on every row of the prefixed dict_mailvorlage table,
                // including this record's own row. The record's flag was set just above, so only
                // the record being saved is marked as default afterwards.
                Database.executeUpdate(this.session, "update " + this.session.getTablePrefix() + "dict_mailvorlage set def=0");
            }
            catch (AppException ex) {
                this.session.showException(ex);
                // If clearing the other defaults fails, the record is not marked as default, so
                // two templates do not both carry the flag.
                mailvorlage.setStandard(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(this.session);
        // The name is required. The translated label is passed with the field.
        validator.requireText(this.nameField, this.session.translate("bezeichnung"));
        try {
            // Clears the cache so that getAll reads the current list and sees templates saved
            // elsewhere.
            MailTemplateDao.clearCache();
            for (MailTemplate mailvorlage : (List<MailTemplate>)MailTemplateDao.getAll()) {
                // Templates with this record's index are skipped, and so are templates whose name
                // differs (the test is exact and case-sensitive). For example, while editing index
                // 5 named "Reminder", a template with index 7 named "Reminder" adds one error and
                // stops the loop.
                if (mailvorlage.getIndex() == this.record.getIndex() || !mailvorlage.getBez().equals(this.nameField.getText())) continue;
                validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                break;
            }
        }
        catch (AppException ex) {
            // If the list cannot be read, the error is shown and the check fails, since the
            // duplicate check could not run.
            this.session.showException(ex);
            return false;
        }
        // Missing-name and duplicate-name errors are collected together and shown at once.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void configureFields() {
        MailTemplateDialog dialog = this;
        // Binds only the name and subject fields, each with argument 0; the text area and checkbox
        // get no binding.
        FilterBinder.bindField(dialog, this.nameField, 0);
        FilterBinder.bindField(dialog, this.subjectField, 0);
    }

    @Override
    public void handleAction(int action) {
        // Only action 0 starts a save; all other codes are ignored.
        if (action == 0) {
            this.saveAndClose();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Enables or disables the save button and all four inputs together. The change button is
        // not changed here.
        this.saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(this.nameField, editable);
        TextFieldHelper.setEditableState(this.subjectField, editable);
        TextAreaHelper.setEditableState(this.textArea, editable);
        CheckBoxHelper.setCheckBoxEnabled(this.defaultCheckBox, editable);
    }

    private void initComponents() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.formPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.nameField = new JTextField();
        this.subjectLabel = new JLabel();
        this.textLabel = new JLabel();
        this.subjectField = new JTextField();
        this.scrollPane = new JScrollPane();
        this.textArea = new JTextArea();
        this.defaultCheckBox = new JCheckBox();
        this.changeButton = new JButton();
        // Closing through the window frame disposes the dialog
        // without going through onCancel.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Icons are loaded from the root of the classpath.
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new CancelButtonListener(this));
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new SaveButtonListener(this));
        this.nameLabel.setText("Bezeichnung:");
        // Placeholder texts that setLabels overwrites later.
        this.nameField.setText("jTextField1");
        this.subjectLabel.setText("Betreff:");
        this.textLabel.setText("Text:");
        this.subjectField.setText("jTextField2");
        // The text area wraps at word boundaries inside the scroll pane and uses the text field
        // font.
        this.textArea.setColumns(20);
        this.textArea.setFont(UIManager.getFont("TextField.font"));
        this.textArea.setLineWrap(true);
        this.textArea.setRows(1);
        this.textArea.setTabSize(1);
        this.textArea.setWrapStyleWord(true);
        this.scrollPane.setViewportView(this.textArea);
        // Starts checked, so for a new record the template is marked as default unless the user
        // unchecks it.
        this.defaultCheckBox.setSelected(true);
        this.defaultCheckBox.setText("Standard f\u00fcr Rechnungen");
        GroupLayout groupLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(groupLayout);
        // Labels form a right-aligned column. The fields fill the column to their right, and the
        // name field's preferred width of 665 sets the form width.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.textLabel).addComponent(this.subjectLabel).addComponent(this.nameLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addComponent(this.defaultCheckBox).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.nameField, GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE).addComponent(this.subjectField).addComponent(this.scrollPane)).addContainerGap()));
        // Name and subject rows align on the text baseline. The scroll pane has a preferred height
        // of 138 and absorbs extra vertical space.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.subjectLabel).addComponent(this.subjectField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addComponent(this.textLabel).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.defaultCheckBox).addContainerGap()));
        this.changeButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.changeButton.setText("\u00c4ndern");
        this.changeButton.addActionListener(new ChangeButtonListener(this));
        GroupLayout groupLayout2 = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(groupLayout2);
        // The change button sits at the left. Save and cancel sit at the right, separated by a gap
        // that stretches.
        groupLayout2.setHorizontalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, groupLayout2.createSequentialGroup().addContainerGap().addComponent(this.changeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()));
        groupLayout2.setVerticalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout2.createSequentialGroup().addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton).addComponent(this.changeButton)).addContainerGap()));
        // Packing here gives the dialog its size before the constructor centres it.
        this.pack();
    }

    void onCancel(ActionEvent actionEvent) {
        // The dialog is hidden, not disposed, and only when clearTransaction returns true;
        // otherwise it stays open.
        if (RecordActions.clearTransaction(this.session, this, this.handler, this.record)) {
            this.setVisible(false);
        }
    }

    final void onSave(ActionEvent actionEvent) {
        this.saveAndClose();
    }

    final void onChange(ActionEvent actionEvent) {
        // The change button is handed over together with the handler.
        RecordActions.update(this.session, this, this.handler, this.record, this.key, this.changeButton);
    }

    @Override
    public boolean display() {
        // Reports whether the constructor finished, including the loadRecord call.
        return this.initialized;
    }

    private void saveAndClose() {
        // The wait cursor is shown during the save and reset afterwards, whether or not the save
        // succeeds.
        this.session.showWaitCursorOn(this);
        if (RecordActions.save(this.session, this, this.handler, this.record, this.key, this.changeButton)) {
            // The callback receives the record before the dialog is hidden, and only after a
            // successful save.
            this.callback.onResult(this.record);
            this.setVisible(false);
        }
        this.session.resetCursorOn(this);
    }
}
