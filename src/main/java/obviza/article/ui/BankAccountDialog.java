/*
 * A modal Swing dialog that shows one bank-account record and edits its designation, holder, IBAN,
 * BIC, bank name and default flag. The constructor builds the widgets, translates them, copies the
 * record into the fields and binds field actions. It then hands itself to RecordActions.loadRecord
 * and keeps the returned TransactionRecord. The record, table name and TransactionRecord are
 * passed again to RecordActions for save, change and close. Through the FormControl methods the
 * dialog moves values between record and fields, checks the form and switches editability. After a
 * successful save, the ResultListener receives the record and the dialog hides.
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.table.popup.DialogUtils;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dict.BankDataDao;
import obviza.dictionary.BankData;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class BankAccountDialog extends JDialog implements TabHost, FormControl {
    private AppState session;
    /**
     * Table name handed to RecordActions.loadRecord, save and update together with the record.
     */
    private String tableName;
    /**
     * Record being edited; an index of 0 marks one not yet stored, which selects the title and
     * makes applyEntry do nothing.
     */
    private DataRow account;
    private ResultListener callback;
    /**
     * Result of RecordActions.loadRecord, passed back unchanged by closeIfConfirmed, changeAccount
     * and saveAccount.
     */
    private TransactionRecord binding;
    /**
     * Set only as the constructor's last step, so display() reports false until loadRecord has
     * returned.
     */
    private boolean initialized = false;
    private JButton cancelButton;
    private JButton changeButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel designationLabel;
    private JLabel holderLabel;
    private JLabel ibanLabel;
    private JLabel bicLabel;
    private JLabel bankNameLabel;
    private JPanel panel;
    private JTextField designationField;
    private JTextField holderField;
    private JTextField ibanField;
    private JTextField bicField;
    private JTextField bankNameField;

    /**
     * The order matters: initComponents must run first because every later step uses the fields it
     * creates, and initTexts clears the designer placeholders before applyEntry fills in values.
     * For a new record (index 0) applyEntry returns at once, so the fields show empty rather than
     * "jTextField1".
     */
    public BankAccountDialog(AppState session, String str, DataRow bankData, ResultListener handler) {
        // The second argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // the dialog is hidden.
        super(session.getFrame(), true);
        initComponents();
        this.session = session;
        this.tableName = str;
        this.account = bankData;
        this.callback = handler;
        // Pressing Escape fires the cancel button's action, the same as clicking it.
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        DialogUtils.centerDialog(this);
        initTexts();
        applyEntry();
        addFieldListeners();
        // loadRecord runs after the fields hold the record's values and their listeners exist; the
        // change button is passed in with the record.
        this.binding = RecordActions.loadRecord(session, this, this.account, this.tableName, this.changeButton);
        this.initialized = true;
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.saveButton);
        ComponentStyler.applyButtonStyle(this.changeButton);
        // The designation and button texts come from session.translate, the other labels from
        // Messages.get; each label gets a trailing colon.
        this.designationLabel.setText(this.session.translate("bezeichnung") + ":");
        this.holderLabel.setText(Messages.get("kontoinhaber") + ":");
        this.ibanLabel.setText(Messages.get("iban") + ":");
        this.bicLabel.setText(Messages.get("bic") + ":");
        this.bankNameLabel.setText(Messages.get("bankname") + ":");
        this.defaultCheckBox.setText(Messages.get("standard"));
        this.changeButton.setText(this.session.translate("aendern"));
        this.cancelButton.setText(this.session.translate("abbrechen"));
        this.saveButton.setText(this.session.translate("speichern"));
        // Index 0 means a new record and gives the title for "anlegen"; any other index, for
        // example 7, gives the title for "aendern".
        if (this.account.getIndex() == 0) {
            setTitle(this.session.translate("anlegen"));
        } else {
            setTitle(this.session.translate("aendern"));
        }
        // Each of the five text fields is limited to 100 characters.
        TextFieldHelper.setMaxLength(this.designationField, 100);
        TextFieldHelper.setMaxLength(this.holderField, 100);
        TextFieldHelper.setMaxLength(this.ibanField, 100);
        TextFieldHelper.setMaxLength(this.bicField, 100);
        TextFieldHelper.setMaxLength(this.bankNameField, 100);
        // Platzhaltertexte aus initComponents() leeren
        this.designationField.setText("");
        this.holderField.setText("");
        this.ibanField.setText("");
        this.bicField.setText("");
        this.bankNameField.setText("");
        ComponentStyler.setDefaultCursor(this.designationField);
        ComponentStyler.setDefaultCursor(this.holderField);
        ComponentStyler.setDefaultCursor(this.ibanField);
        ComponentStyler.setDefaultCursor(this.bicField);
        ComponentStyler.setDefaultCursor(this.bankNameField);
        ComponentStyler.setDefaultCursor(this.defaultCheckBox);
    }

    @Override
    public void applyEntry() {
        if (this.account.getIndex() == 0) {
            return;
        }
        BankData bdd = (BankData) this.account;
        this.designationField.setText(bdd.getName());
        this.holderField.setText(bdd.getAccountHolder());
        this.ibanField.setText(bdd.getIban());
        this.bicField.setText(bdd.getBic());
        this.bankNameField.setText(bdd.getBankName());
        this.defaultCheckBox.setSelected(bdd.isDefault());
    }

    @Override
    public void writeEntry() {
        BankData bdd = (BankData) this.account;
        bdd.setName(this.designationField.getText());
        bdd.setAccountHolder(this.holderField.getText());
        bdd.setIban(this.ibanField.getText());
        bdd.setBic(this.bicField.getText());
        bdd.setBankName(this.bankNameField.getText());
        bdd.setDefault(this.defaultCheckBox.isSelected());
        // A ticked checkbox first sets def to 0 on all rows of the session-prefixed bank-data
        // table. If that update fails, the error is shown and this record's flag is reset to
        // false.
        if (this.defaultCheckBox.isSelected()) {
            try {
                Database.executeSql(this.session, "update " + this.session.getTablePrefix() + "dict_bankdaten set def=0");
            } catch (AppException ppe) {
                this.session.showException(ppe);
                bdd.setDefault(false);
            }
        }
    }

    @Override
    public boolean validateForm() {
        FormValidator validateHelper = new FormValidator(this.session);
        validateHelper.require(this.designationField, this.session.translate("bezeichnung"));
        try {
            // The DAO cache is cleared before getAll, so the duplicate check does not run against
            // an earlier cached list.
            BankDataDao.clearCache();
            List<BankData> accounts = (List<BankData>) BankDataDao.getAll();
            for (BankData bdd : accounts) {
                // The record's own row is skipped by comparing indexes. Names are compared exactly
                // and case-sensitively, so editing row 3 named "Giro" passes, while a new record
                // named "Giro" fails. The loop stops at the first match, so at most one duplicate
                // error is added.
                if (bdd.getIndex() != this.account.getIndex() && bdd.getName().equals(this.designationField.getText())) {
                    validateHelper.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ppe) {
            // A load failure shows the exception and rejects the form without showing any errors
            // collected so far.
            this.session.showException(ppe);
            return false;
        }
        if (validateHelper.hasErrors()) {
            validateHelper.showErrors();
            return false;
        }
        return true;
    }

    /**
     * All five fields are bound with the same code 0, the only code handleAction reacts to.
     */
    private void addFieldListeners() {
        FilterBinder.bind(this, this.designationField, 0);
        FilterBinder.bind(this, this.holderField, 0);
        FilterBinder.bind(this, this.ibanField, 0);
        FilterBinder.bind(this, this.bicField, 0);
        FilterBinder.bind(this, this.bankNameField, 0);
    }

    // Aktion 0 aus den Feldbindungen löst das Speichern aus
    @Override
    public void handleAction(int i) {
        if (i == 0) {
            saveAccount();
        }
    }

    @Override
    public void setEditable(boolean z) {
        this.saveButton.setEnabled(z);
        TextFieldHelper.setEditableState(this.designationField, z);
        TextFieldHelper.setEditableState(this.holderField, z);
        TextFieldHelper.setEditableState(this.ibanField, z);
        TextFieldHelper.setEditableState(this.bicField, z);
        TextFieldHelper.setEditableState(this.bankNameField, z);
        CheckBoxHelper.setCheckBoxEnabled(this.defaultCheckBox, z);
    }

    /**
     * Creates the widgets, the German default texts that initTexts later replaces, and the two
     * GroupLayouts. Labels are right-aligned in one column and fields fill a second column, with
     * the checkbox below them and a button row under the panel.
     */
    private void initComponents() {
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.panel = new JPanel();
        this.designationLabel = new JLabel();
        this.designationField = new JTextField();
        this.holderLabel = new JLabel();
        this.ibanLabel = new JLabel();
        this.bicLabel = new JLabel();
        this.bankNameLabel = new JLabel();
        this.holderField = new JTextField();
        this.ibanField = new JTextField();
        this.bicField = new JTextField();
        this.bankNameField = new JTextField();
        this.defaultCheckBox = new JCheckBox();
        this.changeButton = new JButton();
        // Closing through the window frame disposes the dialog
        // without going through closeIfConfirmed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Icons are loaded from the classpath root by absolute resource path.
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new BankCancelButtonListener(this));
        this.saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new BankSaveButtonListener(this));
        this.designationLabel.setText("Bezeichnung:");
        this.designationField.setText("jTextField1");
        this.holderLabel.setText("Kontoinhaber:");
        this.ibanLabel.setText("IBAN:");
        this.bicLabel.setText("BIC:");
        this.bankNameLabel.setText("Bankname:");
        this.holderField.setText("jTextField2");
        this.ibanField.setText("jTextField3");
        this.bicField.setText("jTextField4");
        this.bankNameField.setText("jTextField5");
        // This preselection is what a new record shows, because applyEntry leaves the checkbox
        // untouched for index 0.
        this.defaultCheckBox.setSelected(true);
        this.defaultCheckBox.setText("Standard");
        GroupLayout panelLayout = new GroupLayout(this.panel);
        this.panel.setLayout(panelLayout);
        // Horizontally, the label column (trailing alignment, so the colons line up) is followed
        // by a stretching field column. A zero-to-max gap keeps the checkbox at its natural width.
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.bankNameLabel).addComponent(this.bicLabel).addComponent(this.ibanLabel).addComponent(this.holderLabel).addComponent(this.designationLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.designationField).addGroup(panelLayout.createSequentialGroup().addComponent(this.defaultCheckBox).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.holderField).addComponent(this.ibanField).addComponent(this.bicField).addComponent(this.bankNameField)).addContainerGap()));
        // Vertically, each label and field share a baseline row at the field's preferred height,
        // then the checkbox follows, with free space pushed to the bottom.
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panelLayout.createSequentialGroup().addContainerGap().addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.designationLabel).addComponent(this.designationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.holderLabel).addComponent(this.holderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.ibanLabel).addComponent(this.ibanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.bicLabel).addComponent(this.bicField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.bankNameLabel).addComponent(this.bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.defaultCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        this.changeButton.setText("Ändern");
        this.changeButton.addActionListener(new BankChangeButtonListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The gap after the change button prefers 51 pixels and can grow without limit, so the
        // change button stays left and the save and cancel buttons stay right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(this.changeButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE).addComponent(this.saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton).addComponent(this.changeButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Sizes the dialog to its preferred layout, which centerDialog in the constructor then
        // places.
        pack();
    }

    /**
     * The dialog is hidden only when clearTransaction returns true; otherwise it stays open. It is
     * hidden, not disposed.
     */
    void closeIfConfirmed(ActionEvent actionEvent) {
        if (RecordActions.clearTransaction(
            this.session, this, this.binding, this.account))
            setVisible(false);
    }

    /**
     * The event is ignored; clicking save takes the same path as a field's action code 0.
     */
    final void saveAndClose(ActionEvent e) {
        saveAccount();
    }

    /**
     * Passes the change button along with the record and TransactionRecord, as loadRecord and save
     * also receive it.
     */
    final void changeAccount(ActionEvent actionEvent) {
        RecordActions.update(
            this.session, this, this.binding, this.account, this.tableName, this.changeButton);
    }

    @Override
    public boolean display() {
        return this.initialized;
    }

    /**
     * The result listener is called before the dialog hides, and only when save returns true. The
     * cursor is reset in both outcomes, so a failed save leaves the dialog open with a normal
     * cursor.
     */
    private void saveAccount() {
        this.session.showWaitCursor(this);
        if (RecordActions.save(
            this.session, this, this.binding, this.account, this.tableName, this.changeButton)) {
            this.callback.onResult(this.account);
            setVisible(false);
        }
        this.session.resetCursor(this);
    }
}
