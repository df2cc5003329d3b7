/*
 * Modal dialog that edits one loan row: its lent-on, lent-until and returned-on dates, a remark,
 * and the customer it is lent to. The constructor builds the widgets and fills them with
 * translated labels and blank defaults. For a row whose index is not 0, it then overwrites those
 * defaults with the row's values. After that it binds the inputs and asks RecordActions.loadRecord
 * for the context that cancel, update and save all share. commitSave passes the row, that context
 * and the entity key to RecordActions.save; on success it hands the row to the caller's
 * ResultListener and hides the dialog. The customer fields are read-only here, and the browse
 * button opens a customer search popup whose result goes to ItemLoadCallback.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.dictionary.ItemLoan;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator;
import obviza.customer.panel.CustomerListPanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * RecordActions and FilterBinder receive this dialog itself, so its TabHost and FormControl
 * overrides (applyEntry, writeEntry, validateForm, handleAction, setEditable, display) are what
 * they are able to call back into.
 */
public class ItemDialog extends JDialog implements TabHost, FormControl {

    /**
     * Supplies the owner frame, translations, date formatting and parsing, and the wait cursor,
     * and is passed to every RecordActions call.
     */
    AppState session;
    /**
     * Entity key handed to loadRecord, update and save.
     */
    private String entityKey;
    /**
     * The row being edited; writeEntry writes the form into this same object, and commitSave
     * passes this object to the callback after a successful save.
     */
    private DataRow item;
    /**
     * Notified only after a successful save, never on cancel or update.
     */
    private ResultListener callback;
    /**
     * Set from loadRecord at the very end of the constructor and then shared by onCancel, onUpdate
     * and commitSave; it stays null until that call returns.
     */
    private TransactionRecord saveContext;
    /**
     * Written into the row on every writeEntry call, replacing any item id the row already
     * carried.
     */
    private int fieldItemId;
    /**
     * Stays -1 until applyEntry loads a row, so a new entry with no customer chosen is written
     * back with -1.
     */
    int customerId = -1;
    /**
     * Set to true only as the constructor's last step, so display reports false while construction
     * is still running.
     */
    boolean saved = false;
    private javax.swing.JButton browseButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel lentOnLabel;
    private javax.swing.JLabel lentUntilLabel;
    private javax.swing.JLabel returnedOnLabel;
    private javax.swing.JLabel remarkLabel;
    private javax.swing.JLabel salutationLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JLabel additionalNameLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel customerOuterPanel;
    private javax.swing.JPanel dateFormPanel;
    private javax.swing.JPanel customerPanel;
    private javax.swing.JScrollPane remarkScroll;
    private javax.swing.JTextArea remarkArea;
    private javax.swing.JTextField lentUntilField;
    private javax.swing.JTextField lentOnField;
    private javax.swing.JTextField returnedOnField;
    JTextField numberField;
    JTextField salutationField;
    JTextField nameField;
    JTextField firstNameField;
    JTextField additionalNameField;

    public ItemDialog(AppState frame, String table, DataRow bean, ResultListener callback, int itemId) {
        // Passing true makes the dialog modal over the session's frame, so a caller's
        // setVisible(true) blocks until the dialog is hidden.
        super(frame.getFrame(), true);
        // Must come first: every component field is null until initComponents creates it, and all
        // later steps touch the widgets.
        this.initComponents();
        this.session = frame;
        this.entityKey = table;
        this.item = bean;
        this.callback = callback;
        this.fieldItemId = itemId;
        System.out.println("feld_item_id= " + itemId);
        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        // Centering happens after initComponents has packed the dialog, so it uses the packed
        // size.
        DialogUtils.centerDialog(this);
        this.initTexts();
        // Order matters: initTexts sets blank defaults and today's date first, and applyEntry then
        // overwrites them for a loaded row; swapping the two calls would wipe the loaded values.
        this.applyEntry();
        this.installValidators();
        // Enables saving and the loan inputs; the customer fields stay read-only regardless.
        this.setEditable(true);
        // loadRecord runs last, once the form already shows the row, and receives the edit button
        // along with the row and key; its result becomes the shared context for later cancel,
        // update and save.
        saveContext = RecordActions.loadRecord(session, this, bean, table, editButton);
        saved = true;
    }

    private void initTexts() {
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(editButton);
        lentOnLabel.setText(Translator.get("ausgeliehen_am") + ":");
        lentUntilLabel.setText(Translator.get("ausgeliehen_bis") + ":");
        returnedOnLabel.setText(Translator.get("zurueckgegeben_am") + ":");
        remarkLabel.setText(Translator.get("bemerkung") + ":");
        // The cast holds because initComponents gives customerPanel a titled border; the title is
        // changed on that existing border instead of replacing it.
        TitledBorder customerPanelBorder = (TitledBorder) customerPanel.getBorder();
        customerPanelBorder.setTitle(Translator.get("kunde"));
        numberLabel.setText(Translator.get("nummer") + ":");
        salutationLabel.setText(Translator.get("anrede") + ":");
        nameLabel.setText(Translator.get("name1") + ":");
        firstNameLabel.setText(Translator.get("name2") + ":");
        additionalNameLabel.setText(Translator.get("name3") + ":");
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));

        // A row with index 0 gets the title from the key anlegen; any other index gets aendern,
        // the same key used for the edit button.
        if (item.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // Every text input, including the remark area, is capped at 100 characters.
        TextFieldHelper.setMaxLength(lentOnField, 100);
        TextFieldHelper.setMaxLength(lentUntilField, 100);
        TextFieldHelper.setMaxLength(returnedOnField, 100);
        TextAreaHelper.setMaxLength(remarkArea, 100);
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(salutationField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(firstNameField, 100);
        TextFieldHelper.setMaxLength(additionalNameField, 100);
        // Only lent-on starts with a value, today's date formatted through the session; every
        // other input starts empty until applyEntry fills it.
        lentOnField.setText(DateUtils.todayFormatted(session));
        lentUntilField.setText("");
        returnedOnField.setText("");
        remarkArea.setText("");
        numberField.setText("");
        salutationField.setText("");
        nameField.setText("");
        firstNameField.setText("");
        additionalNameField.setText("");
        // Clearing the placeholder text leaves only the folder icon on the browse button.
        browseButton.setText("");
        ComponentStyler.applyStyle(lentOnField);
        ComponentStyler.applyStyle(lentUntilField);
        ComponentStyler.applyStyle(returnedOnField);
        ComponentStyler.applyStyle(remarkArea);
        ComponentStyler.applyStyle(numberField);
        ComponentStyler.applyStyle(salutationField);
        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(firstNameField);
        ComponentStyler.applyStyle(additionalNameField);
        ComponentStyler.applyButtonStyleVariant(browseButton, 1);
    }

    @Override
    public void applyEntry() {
        // Index 0 keeps the initTexts defaults, for example today's date in lent-on, empty
        // customer fields and customerId at -1.
        if (this.item.getIndex() == 0) {
            return;
        }
        // Any row with a non-zero index must be an ItemLoan, or this cast throws
        // ClassCastException.
        ItemLoan loanItem = (ItemLoan) this.item;
        lentOnField.setText(DateUtils.formatDate(session, loanItem.getLoanDate()));
        lentUntilField.setText(DateUtils.formatDate(session, loanItem.getDueDate()));
        returnedOnField.setText(DateUtils.formatDate(session, loanItem.getReturnDate()));
        remarkArea.setText(loanItem.getRemark());
        // No visible input holds the customer id, so it is kept in a field until writeEntry writes
        // it back.
        customerId = loanItem.getCustomerId();
        numberField.setText(loanItem.getCustomerNr());
        salutationField.setText(loanItem.getCustomerSalutation());
        nameField.setText(loanItem.getCustomerName1());
        firstNameField.setText(loanItem.getCustomerName2());
        additionalNameField.setText(loanItem.getCustomerName3());
    }

    @Override
    public void writeEntry() {
        // This cast applies to every row, including index 0, so even a new entry must be an
        // ItemLoan.
        ItemLoan loanItem = (ItemLoan) this.item;
        loanItem.setItemId(fieldItemId);
        // Each date is parsed through the session, the same object applyEntry formatted it with.
        loanItem.setLoanDate(DateUtils.parseDateWith(session, lentOnField.getText()));
        loanItem.setDueDate(DateUtils.parseDateWith(session, lentUntilField.getText()));
        loanItem.setReturnDate(DateUtils.parseDateWith(session, returnedOnField.getText()));
        loanItem.setRemark(remarkArea.getText());
        // customerId comes from the field rather than from any input, so it carries whatever
        // applyEntry loaded, or -1, unless other code in the package has set it since.
        loanItem.setCustomerId(customerId);
        loanItem.setCustomerNr(numberField.getText());
        loanItem.setCustomerSalutation(salutationField.getText());
        loanItem.setCustomerName1(nameField.getText());
        loanItem.setCustomerName2(firstNameField.getText());
        loanItem.setCustomerName3(additionalNameField.getText());
    }

    @Override
    public boolean validateForm() {
        // All four checks run before hasErrors is asked, so a missing lent-on date and a malformed
        // due date can be reported together in one showErrors call.
        FormValidator validator = new FormValidator(session);
        // Lent-on is the only field checked with requireNotEmpty; the three date fields are each
        // checked with checkDate.
        validator.requireNotEmpty(lentOnField, Translator.get("ausgeliehen_am"));
        validator.checkDate(lentOnField, Translator.get("ausgeliehen_am"));
        validator.checkDate(lentUntilField, Translator.get("ausgeliehen_bis"));
        validator.checkDate(returnedOnField, Translator.get("zurueckgegeben_am"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    private void installValidators() {
        ItemDialog self = this;
        // Every binding passes id 0, which is the only id handleAction turns into commitSave.
        FilterBinder.bind(self, lentOnField, 0);
        FilterBinder.bind(self, lentUntilField, 0);
        FilterBinder.bind(self, returnedOnField, 0);
        FilterBinder.bind(self, remarkArea, 0);
        FilterBinder.bind(self, numberField, 0);
        FilterBinder.bind(self, salutationField, 0);
        FilterBinder.bind(self, nameField, 0);
        FilterBinder.bind(self, firstNameField, 0);
        FilterBinder.bind(self, additionalNameField, 0);
    }

    @Override
    public void handleAction(int id) {
        // Any id other than 0 is ignored.
        if (id == 0) {
            this.commitSave();
        }
    }

    @Override
    public void setEditable(boolean enabled) {
        // The save button and the four loan inputs follow the flag; the five customer fields are
        // set read-only whatever the flag is.
        saveButton.setEnabled(enabled);
        TextFieldHelper.setEditableState(lentOnField, enabled);
        TextFieldHelper.setEditableState(lentUntilField, enabled);
        TextFieldHelper.setEditableState(returnedOnField, enabled);
        TextAreaHelper.setEditableState(remarkArea, enabled);
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(salutationField, false);
        TextFieldHelper.setEditableState(nameField, false);
        TextFieldHelper.setEditableState(firstNameField, false);
        TextFieldHelper.setEditableState(additionalNameField, false);
    }

    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        dateFormPanel = new javax.swing.JPanel();
        lentOnLabel = new javax.swing.JLabel();
        lentUntilLabel = new javax.swing.JLabel();
        returnedOnLabel = new javax.swing.JLabel();
        remarkLabel = new javax.swing.JLabel();
        lentOnField = new javax.swing.JTextField();
        lentUntilField = new javax.swing.JTextField();
        returnedOnField = new javax.swing.JTextField();
        remarkScroll = new javax.swing.JScrollPane();
        remarkArea = new javax.swing.JTextArea();
        customerOuterPanel = new javax.swing.JPanel();
        customerPanel = new javax.swing.JPanel();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        salutationLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        firstNameLabel = new javax.swing.JLabel();
        additionalNameLabel = new javax.swing.JLabel();
        salutationField = new javax.swing.JTextField();
        nameField = new javax.swing.JTextField();
        firstNameField = new javax.swing.JTextField();
        additionalNameField = new javax.swing.JTextField();
        editButton = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE, closing through the window frame disposes the dialog directly,
        // without going through onCancel and clearTransaction.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root; getResource returns null for a missing file, and
        // ImageIcon cannot be built from a null URL, so the dialog cannot be constructed without
        // these files.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        // This German text and the other label texts below are replaced with translated ones in
        // initTexts.
        cancelButton.setText("Abbrechen");
        // CancelActionListener forwards this button's events to onCancel.
        cancelButton.addActionListener(new CancelActionListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener(this));

        // Two equal columns: the date form goes on the left and the customer panel on the right,
        // in the order they are added.
        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        lentOnLabel.setText("Ausgeliehen am:");

        lentUntilLabel.setText("Ausgeliehen bis:");

        returnedOnLabel.setText("Zurückgegeben am:");

        remarkLabel.setText("Bemerkung:");

        // The jTextField placeholder contents here and below are cleared or replaced in initTexts
        // before the dialog is shown.
        lentOnField.setText("jTextField2");

        lentUntilField.setText("jTextField1");

        returnedOnField.setText("jTextField3");

        // One row, one column and tab size 1 keep the area's own preferred size small; its visible
        // height comes from the 103-pixel scroll pane in the vertical layout.
        remarkArea.setColumns(1);
        // The remark area takes the text field font so it matches the inputs beside it.
        remarkArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        remarkArea.setRows(1);
        remarkArea.setTabSize(1);
        remarkScroll.setViewportView(remarkArea);

        javax.swing.GroupLayout dateFormPanelLayout = new javax.swing.GroupLayout(dateFormPanel);
        dateFormPanel.setLayout(dateFormPanelLayout);
        // Labels sit right-aligned in one column. The three date fields share a column with a
        // 100-pixel preferred width, followed by a gap with preferred width 157 that absorbs extra
        // space, while the remark scroll pane spans both.
        dateFormPanelLayout.setHorizontalGroup(
                dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(dateFormPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(remarkLabel)
                                        .addComponent(returnedOnLabel)
                                        .addComponent(lentUntilLabel)
                                        .addComponent(lentOnLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(dateFormPanelLayout.createSequentialGroup()
                                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(returnedOnField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                                        .addComponent(lentUntilField, javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(lentOnField, javax.swing.GroupLayout.Alignment.LEADING))
                                                .addGap(0, 157, Short.MAX_VALUE))
                                        .addComponent(remarkScroll))
                                .addContainerGap())
        );
        // Each label shares a baseline with its field; the remark row is 103 pixels tall, and a
        // bottom gap of 42 pixels preferred can grow.
        dateFormPanelLayout.setVerticalGroup(
                dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(dateFormPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lentOnLabel)
                                        .addComponent(lentOnField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lentUntilLabel)
                                        .addComponent(lentUntilField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(returnedOnLabel)
                                        .addComponent(returnedOnField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(dateFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(remarkLabel)
                                        .addComponent(remarkScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(42, Short.MAX_VALUE))
        );

        mainPanel.add(dateFormPanel);

        // Created as a titled border so initTexts can later cast it and replace the title.
        customerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kunde"));

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField4");

        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        browseButton.setText("1");
        browseButton.addActionListener(new SearchCustomerButtonListener(this));

        salutationLabel.setText("Anrede:");

        nameLabel.setText("Name:");

        firstNameLabel.setText("Vorname:");

        additionalNameLabel.setText("Zusatzname:");

        salutationField.setText("jTextField5");

        nameField.setText("jTextField6");

        firstNameField.setText("jTextField7");

        additionalNameField.setText("jTextField8");

        javax.swing.GroupLayout customerPanelLayout = new javax.swing.GroupLayout(customerPanel);
        customerPanel.setLayout(customerPanelLayout);
        // The number field is fixed at 100 pixels with the browse button right beside it and a
        // growing 111-pixel gap after; the other four customer fields stretch to the panel's
        // width.
        customerPanelLayout.setHorizontalGroup(
                customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(customerPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(additionalNameLabel)
                                        .addComponent(firstNameLabel)
                                        .addComponent(nameLabel)
                                        .addComponent(salutationLabel)
                                        .addComponent(numberLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(salutationField)
                                        .addGroup(customerPanelLayout.createSequentialGroup()
                                                .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(browseButton)
                                                .addGap(0, 111, Short.MAX_VALUE))
                                        .addComponent(nameField)
                                        .addComponent(firstNameField)
                                        .addComponent(additionalNameField))
                                .addContainerGap())
        );
        // The browse button shares a baseline with the number label and field, and the remaining
        // rows stack below with a growing bottom gap.
        customerPanelLayout.setVerticalGroup(
                customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(customerPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(numberLabel)
                                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(browseButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(salutationLabel)
                                        .addComponent(salutationField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(nameLabel)
                                        .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(firstNameLabel)
                                        .addComponent(firstNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(customerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(additionalNameLabel)
                                        .addComponent(additionalNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout customerOuterPanelLayout = new javax.swing.GroupLayout(customerOuterPanel);
        customerOuterPanel.setLayout(customerOuterPanelLayout);
        // The customer panel fills the width with a container gap on its right.
        customerOuterPanelLayout.setHorizontalGroup(
                customerOuterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customerOuterPanelLayout.createSequentialGroup()
                                .addComponent(customerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // A container gap sits above the customer panel and a gap of 20 pixels preferred below it,
        // which can grow.
        customerOuterPanelLayout.setVerticalGroup(
                customerOuterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(customerOuterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(customerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(20, Short.MAX_VALUE))
        );

        mainPanel.add(customerOuterPanel);

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        editButton.addActionListener(new UpdateButtonListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The edit button sits on the left, save and cancel on the right, with a stretchable gap
        // between edit and save.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(saveButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        // The main panel is held at a 266-pixel preferred height, with the three buttons on one
        // baseline beneath it.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 266, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(saveButton)
                                        .addComponent(editButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes from the layouts above.
        pack();
    }

    void onCancel(ActionEvent evt) {
        // The dialog is hidden only when clearTransaction returns true; otherwise it stays open,
        // and in neither case is the callback called.
        if (RecordActions.clearTransaction(session, this, saveContext, item)) {
            setVisible(false);
        }
    }

    final void onSave(ActionEvent evt) {
        commitSave();
    }

    final void onUpdate(ActionEvent evt) {
        // Receives the same shared context and the edit button as save, but unlike commitSave it
        // neither calls the callback nor hides the dialog.
        RecordActions.update(session, this, saveContext, item, entityKey, editButton);
    }

    /**
     * Opens a 650-pixel-wide popup around a CustomerListPanel in single-selection mode. The
     * popup's result goes to ItemLoadCallback for this dialog.
     */
    final void onSearchCustomer(ActionEvent evt) {
        ItemDialog self = this;
        CustomerListPanel dialog = new CustomerListPanel(self.session);
        // Single selection limits the customer list to one selected row at a time.
        dialog.setMode(ListSelectionModel.SINGLE_SELECTION);
        ItemLoadCallback result = new ItemLoadCallback(self);
        EntryEditDialog popup = new EntryEditDialog(self.session, dialog, result);
        // The dialog and its popup refer to each other, so setDialog can only run once the popup
        // exists.
        dialog.setDialog(popup);
        popup.setDialogWidth(650);
        popup.display();
        self.repaint();
    }

    @Override
    public boolean display() {
        // False only while the constructor is still running; from its last step on, saved is true.
        return saved;
    }

    private void commitSave() {
        // The wait cursor goes up before the save and comes down after it, whether save returned
        // true or false.
        session.showWaitCursor(this);
        if (RecordActions.save(session, this, saveContext, item, entityKey, editButton)) {
            // The callback receives the same row object this dialog edited, and it is called
            // before the dialog is hidden.
            callback.onResult(item);
            setVisible(false);
        }
        session.hideWaitCursor(this);
    }
}
