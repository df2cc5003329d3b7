/*
 * Swing form that shows and edits one travel expense settlement: master data, cost center, and
 * read-only money figures for totals, per diem and expenses. The constructor builds the widgets,
 * localizes them and fills defaults from the current time and profile. It then either draws a
 * fresh object number (row index 0) or copies every field from an ExpenseSettlement row.
 * saveRecord later writes the widgets back into a row, and validateInput checks the number on its
 * own. Timestamps, employee id and status code travel through plain fields rather than widgets.
 * Cost center and employee are picked in EntryEditDialog popups, and the money figures are pushed
 * in and read out through the public Money setters and getters.
 */
package obviza.expense.ui;

import java.sql.Timestamp;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dictionary.ExpenseSettlement;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.user.form.UserPanel;

/**
 * Implements Lifecycle and TabHost. Of the overrides shown, display reports that construction
 * finished, while handleAction, showBusy and hideBusy have empty bodies.
 */
public class TravelExpensePanel extends JPanel implements Lifecycle, TabHost {

    /**
     * Static, so one value is shared by every instance. Each construction overwrites it in
     * initContents with the translation from that panel's context, so the most recently built
     * panel decides its text.
     */
    public static String generalCategory = null;
    /**
     * Application context used for translations, date, time and money formatting, the current
     * profile and error dialogs. It must be assigned before initContents runs, because that method
     * translates through it.
     */
    AppState context;
    /**
     * Key given to NumberGenerator when drawing a new number and to Database.isNumberTaken during
     * validation, so numbering and the duplicate check work on the same key.
     */
    private String recordKey;
    /**
     * TabPanel that registerValidators binds the input widgets to.
     */
    TabPanel validator;
    /**
     * Row shown by the panel. populate reads its timestamps, validateInput passes its index to the
     * duplicate lookup, and saveRecord replaces it with the row it writes.
     */
    private DataRow record;
    
    /**
     * Creation and change stamps shown in the date and time labels. Both start at construction
     * time and are replaced from the row in populate when the row is not new. saveRecord always
     * writes createdAt back as the creation time.
     */
    private Timestamp createdAt;
    private Timestamp changedAt;
    /**
     * Carried from the loaded row to the saved row without any widget. Only populate assigns it,
     * so it stays -1 for a new row.
     */
    int statusCode = -1;
    /**
     * -1 means no employee. initContents replaces it with the profile id and populate with the
     * row's employee. selectCostCenter refuses to open while it is still -1.
     */
    int employeeId = -1;
    /**
     * Set only as the last constructor step, so display returns false while construction is still
     * running.
     */
    boolean initialized = false;

    /**
     * Order matters. initComponents creates every widget the later steps touch. context must be
     * stored before initContents translates labels, and validator before registerValidators binds
     * to it. record and recordKey must be set before populate reads them.
     */
    public TravelExpensePanel(AppState context, String recordKey, TabPanel validator, DataRow record) {
        initComponents();
        this.context = context;
        this.recordKey = recordKey;
        this.validator = validator;
        this.record = record;
        initContents();
        registerValidators();
        // Passing true still leaves the cost center, employee name and all money and nights fields
        // read-only; see setEditable.
        setEditable(true);
        // For index 0 this only draws a new number, and the defaults from initContents stay in
        // place.
        populate(record);
        initialized = true;
    }

    /**
     * Replaces the builder's placeholder texts with translated labels, empty fields and defaults,
     * and seeds the dates and employee from the current time and profile. The first labels use
     * context.translate, the rest Messages.getText.
     */
    private void initContents() {
        generalCategory = context.translate("allgemein");
        ((TitledBorder) masterDataPanel.getBorder()).setTitle(context.translate("stammdaten"));
        createdLabel.setText(context.translate("createdt") + ":");
        changedLabel.setText(context.translate("geaendert") + ":");
        numberLabel.setText(context.translate("nummer") + ":");
        statusLabel.setText(Messages.getText("status") + ":");
        // The builder model holds three states. Clearing it and adding two translated entries
        // leaves exactly two entries at this point.
        statusBox.removeAllItems();
        statusBox.addItem(Messages.getText("entwurf"));
        statusBox.addItem(Messages.getText("bereit"));
        purposeLabel.setText(Messages.getText("zweck") + ":");
        employeeLabel.setText(Messages.getText("mitarbeiter") + ":");

        ((TitledBorder) costCenterPanel.getBorder()).setTitle(Messages.getText("kostenstelle"));
        costCenterNumberLabel.setText(Messages.getText("nummer") + ":");
        costCenterNameLabel.setText(Messages.getText("bezeichnung") + ":");

        ((TitledBorder) totalPanel.getBorder()).setTitle(Messages.getText("summe"));
        totalLabel.setText(Messages.getText("summe") + ":");
        payoutLabel.setText(Messages.getText("auszahlungsbetrag") + ":");
        ((TitledBorder) perDiemPanel.getBorder()).setTitle(Messages.getText("verpflegungsmehraufwand"));
        perDiemSumLabel.setText(Messages.getText("summe") + ":");
        nightsLabel.setText(Messages.getText("naechte") + ":");
        ((TitledBorder) expensesPanel.getBorder()).setTitle(Messages.getText("ausgaben"));
        expenseSumLabel.setText(Messages.getText("summe") + ":");
        expensePayoutLabel.setText(Messages.getText("auszahlungsbetrag") + ":");
        vatLabel.setText(Messages.getText("umsatzsteuer") + ":");

        // For a new row these stay the displayed and saved stamps, so created and changed both
        // show the moment the panel was built. populate overwrites both for an existing row.
        createdAt = new Timestamp(System.currentTimeMillis());
        changedAt = createdAt;
        updateDates();
        
        // Caps the texts: master data and cost center fields at 100 characters, money fields at
        // 23, nights at 10.
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(purposeField, 100);
        TextFieldHelper.setMaxLength(costCenterNumberField, 100);
        TextFieldHelper.setMaxLength(costCenterNameField, 100);
        TextFieldHelper.setMaxLength(totalField, 23);
        TextFieldHelper.setMaxLength(payoutField, 23);
        TextFieldHelper.setMaxLength(perDiemField, 23);
        TextFieldHelper.setMaxLength(nightsField, 10);
        TextFieldHelper.setMaxLength(expenseSumField, 23);
        TextFieldHelper.setMaxLength(expensePayoutField, 23);
        TextFieldHelper.setMaxLength(vatField, 23);
        
        // Clears builder placeholders such as jTextField1 so that an unfilled new row shows empty
        // fields. A new row's number is filled afterwards by populate.
        numberField.setText("");
        purposeField.setText("");
        employeeNameField.setText("");
        costCenterNumberField.setText("");
        costCenterNameField.setText("");
        totalField.setText("");
        payoutField.setText("");
        perDiemField.setText("");
        nightsField.setText("");
        expenseSumField.setText("");
        expensePayoutField.setText("");
        vatField.setText("");
        
        // The builder set the button texts to 2 and 3; clearing them leaves only the folder icon.
        costCenterButton.setText("");
        employeeButton.setText("");
        
        // Applied to every input and display field of the form, including the ones kept read-only.
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(statusBox);
        ComponentStyler.setDefaultCursor(purposeField);
        ComponentStyler.setDefaultCursor(costCenterNumberField);
        ComponentStyler.setDefaultCursor(employeeNameField);
        ComponentStyler.setDefaultCursor(costCenterNameField);
        ComponentStyler.setDefaultCursor(totalField);
        ComponentStyler.setDefaultCursor(payoutField);
        ComponentStyler.setDefaultCursor(perDiemField);
        ComponentStyler.setDefaultCursor(nightsField);
        ComponentStyler.setDefaultCursor(expenseSumField);
        ComponentStyler.setDefaultCursor(expensePayoutField);
        ComponentStyler.setDefaultCursor(vatField);
        ComponentStyler.applyButtonStyleVariant(costCenterButton,1);
        ComponentStyler.applyButtonStyleVariant(employeeButton,1);
        
        // Defaults the employee to the logged-in profile, so a new row already carries an employee
        // id and name. populate replaces both for an existing row.
        employeeId = context.getProfile().getId();
        employeeNameField.setText(context.getProfile().getUserName());
    }

    /**
     * Index 0 marks a new row: only the number is drawn from NumberGenerator for recordKey, and
     * the method returns with the initContents defaults kept. Any other index casts the row to
     * ExpenseSettlement and copies every field into the widgets and plain fields. A row of another
     * type fails the cast with ClassCastException.
     */
    public void populate(DataRow row) {
        if (row.getIndex() == 0) {
            try {
                numberField.setText(NumberGenerator.nextObjectNumber(recordKey));
            } catch (AppException ex) {
                // When numbering fails, the error is shown and the number field stays empty, as
                // initContents left it.
                context.showException(ex);
            }
            return;
        }
        // Reads the stamps through the record field. In the constructor call, record and row are
        // the same object, and updateDates then redraws the labels from these stamps.
        createdAt = ((ExpenseSettlement) record).getCreated();
        changedAt = ((ExpenseSettlement) record).getChanged();
        updateDates();
        ExpenseSettlement settlement = (ExpenseSettlement) row;
        // The four labels are set again, directly from the row's stamps, with the same formatters
        // that updateDates uses.
        createdDateLabel.setText(DateUtils.formatDatePattern(context, settlement.getCreated()));
        createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), settlement.getCreated()));
        changedDateLabel.setText(DateUtils.formatDatePattern(context, settlement.getChanged()));
        changedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), settlement.getChanged()));
        numberField.setText(settlement.getNumber());
        // Status is matched in the combo by its text through CommonUtil.selectOrAddItem.
        // statusCode is kept separately and plays no part here.
        CommonUtil.selectOrAddItem(settlement.getStatus(), statusBox);
        purposeField.setText(settlement.getPurpose());
        employeeId = settlement.getEmployeeId();
        employeeNameField.setText(settlement.getEmployeeName());
        statusCode = settlement.getStatusCode();
        costCenterNumberField.setText(settlement.getCostCenterNumber());
        costCenterNameField.setText(settlement.getCostCenterName());
        // Money values are formatted with Money.formatMoney and the context, as the public setters
        // do. saveRecord reads them back with Money.parseOrNull.
        totalField.setText(Money.formatMoney(context, settlement.getTotal()));
        payoutField.setText(Money.formatMoney(context, settlement.getPayout()));
        perDiemField.setText(Money.formatMoney(context, settlement.getPerDiem()));
        // Concatenating with an empty string turns the count into text; for example, 3 becomes
        // "3".
        nightsField.setText(settlement.getNights() + "");
        expenseSumField.setText(Money.formatMoney(context, settlement.getExpenseSum()));
        expensePayoutField.setText(Money.formatMoney(context, settlement.getExpensePayout()));
        vatField.setText(Money.formatMoney(context, settlement.getVat()));
    }

    /**
     * Empty body: this panel ignores any state passed here.
     */
    @Override
    public void handleAction(int state) {
    }

    /**
     * Writes the form into the given row and keeps that row as the panel's record. New rows (index
     * 0) get a changed stamp equal to the creation stamp, and the profile's user name as both
     * creator and changer. Existing rows get the current time as changed stamp, and only the
     * changer name is updated. The created stamp is always the panel's createdAt: construction
     * time for a new row, the loaded value otherwise.
     */
    public void saveRecord(DataRow record) {
        this.record = record;
        ExpenseSettlement expense = (ExpenseSettlement) this.record;
        expense.setCreated(createdAt);
        if (expense.getIndex() == 0) {
            expense.setChanged(createdAt);
            expense.setCreatedBy(context.getProfile().getUserName());
            expense.setChangedBy(context.getProfile().getUserName());
        } else {
            // The stamp is taken at save time. changedAt and its labels are not updated here.
            expense.setChanged(new Timestamp(System.currentTimeMillis()));
            expense.setChangedBy(context.getProfile().getUserName());
        }
        expense.setNumber(numberField.getText());
        // Stores the combo's displayed text as the status. statusCode is written separately and is
        // not derived from it.
        expense.setStatus(CommonUtil.getComboBoxText(statusBox));
        expense.setPurpose(purposeField.getText());
        expense.setEmployeeId(employeeId);
        expense.setEmployeeName(employeeNameField.getText());
        expense.setStatusCode(statusCode);
        expense.setCostCenterNumber(costCenterNumberField.getText());
        expense.setCostCenterName(costCenterNameField.getText());
        // Each result of Money.parseOrNull is stored as is, without the new Money() fallback that
        // the getters below apply.
        expense.setTotal(Money.parseOrNull(context, totalField.getText()));
        expense.setPayout(Money.parseOrNull(context, payoutField.getText()));
        expense.setPerDiem(Money.parseOrNull(context, perDiemField.getText()));
        // 0 is the fallback passed to parseIntOrDefault for the nights text.
        expense.setNights(CommonUtil.parseIntOrDefault(nightsField.getText(), 0));
        expense.setExpenseSum(Money.parseOrNull(context, expenseSumField.getText()));
        expense.setExpensePayout(Money.parseOrNull(context, expensePayoutField.getText()));
        expense.setVat(Money.parseOrNull(context, vatField.getText()));
    }

    /**
     * Returns false and shows the collected errors when the number is missing or the duplicate
     * lookup reports it as taken. The record's own index is passed to that lookup together with
     * the key and the number. It also returns false when the lookup fails.
     */
    public boolean validateInput() {
        // A fresh FormValidator is made per call, so errors never carry over from an earlier
        // validation.
        FormValidator formValidator = new FormValidator(context);
        // Registers an error for an empty number, using the translated field name.
        formValidator.checkRequired(numberField, context.translate("nummer"));
        try {
            // The duplicate lookup runs even when the number is empty. A hit only adds a mark, and
            // all collected errors are shown together below.
            if (Database.isNumberTaken(recordKey, numberField.getText(), record.getIndex())) {
                formValidator.markDuplicate();
            }
        } catch (AppException ex) {
            // A failing lookup is shown as an exception dialog and ends validation at once, so any
            // collected field errors are not displayed.
            context.showException(ex);
            return false;
        }
        if (formValidator.hasErrors()) {
            formValidator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds number, status, purpose and the two cost center fields to the validator TabPanel
     * through FilterBinder, each with argument 0. The employee name and the money and nights
     * fields are not bound.
     */
    private void registerValidators() {
        TabPanel p = validator;
        FilterBinder.bind(p, numberField, 0);
        FilterBinder.bind(p, statusBox, 0);
        FilterBinder.bind(p, purposeField, 0);
        FilterBinder.bind(p, costCenterNumberField, 0);
        FilterBinder.bind(p, costCenterNameField, 0);
    }

    /**
     * Only number, status, purpose and the two chooser buttons follow tf. The cost center fields,
     * the employee name and every money or nights field are forced read-only in both cases. They
     * change only through populate, the public setters or other code in this package.
     */
    public void setEditable(boolean tf) {
        TextFieldHelper.setEditableState(numberField, tf);
        ComboBoxHelper.setComboBoxEnabled(statusBox, tf);
        TextFieldHelper.setEditableState(purposeField, tf);
        TextFieldHelper.setEditableState(costCenterNumberField, false);
        TextFieldHelper.setEditableState(costCenterNameField, false);
        TextFieldHelper.setEditableState(employeeNameField, false);
        costCenterButton.setEnabled(tf);
        employeeButton.setEnabled(tf);
        TextFieldHelper.setEditableState(totalField, false);
        TextFieldHelper.setEditableState(payoutField, false);
        TextFieldHelper.setEditableState(perDiemField, false);
        TextFieldHelper.setEditableState(nightsField, false);
        TextFieldHelper.setEditableState(expenseSumField, false);
        TextFieldHelper.setEditableState(expensePayoutField, false);
        TextFieldHelper.setEditableState(vatField, false);
    }

    /**
     * Builds the widget tree. It is a one-row grid of two columns: the left stacks master data
     * over cost center, and the right stacks the total, per diem and expenses panels. Each panel
     * is laid out with GroupLayout. The texts set here are placeholders that initContents,
     * updateDates and populate replace.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        altButtonGroup = new javax.swing.ButtonGroup();
        columnsPanel = new javax.swing.JPanel();
        leftColumnPanel = new javax.swing.JPanel();
        masterDataPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        changedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        changedDateLabel = new javax.swing.JLabel();
        changedTimeLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        statusLabel = new javax.swing.JLabel();
        purposeLabel = new javax.swing.JLabel();
        statusBox = new javax.swing.JComboBox<>();
        purposeField = new javax.swing.JTextField();
        employeeLabel = new javax.swing.JLabel();
        employeeNameField = new javax.swing.JTextField();
        employeeButton = new javax.swing.JButton();
        costCenterPanel = new javax.swing.JPanel();
        costCenterNumberLabel = new javax.swing.JLabel();
        costCenterNameLabel = new javax.swing.JLabel();
        costCenterNumberField = new javax.swing.JTextField();
        costCenterNameField = new javax.swing.JTextField();
        costCenterButton = new javax.swing.JButton();
        rightColumnPanel = new javax.swing.JPanel();
        totalPanel = new javax.swing.JPanel();
        totalLabel = new javax.swing.JLabel();
        payoutLabel = new javax.swing.JLabel();
        totalField = new javax.swing.JTextField();
        payoutField = new javax.swing.JTextField();
        expensesPanel = new javax.swing.JPanel();
        expenseSumLabel = new javax.swing.JLabel();
        expensePayoutLabel = new javax.swing.JLabel();
        expenseSumField = new javax.swing.JTextField();
        expensePayoutField = new javax.swing.JTextField();
        vatLabel = new javax.swing.JLabel();
        vatField = new javax.swing.JTextField();
        perDiemPanel = new javax.swing.JPanel();
        perDiemSumLabel = new javax.swing.JLabel();
        perDiemField = new javax.swing.JTextField();
        nightsLabel = new javax.swing.JLabel();
        nightsField = new javax.swing.JTextField();

        // GridLayout(1, 2) gives the left and right columns equal width.
        columnsPanel.setLayout(new java.awt.GridLayout(1, 2));

        masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        createdLabel.setText("createdt:");

        changedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        changedDateLabel.setText("jLabel103");

        changedTimeLabel.setText("jLabel104");

        numberField.setText("jTextField1");

        statusLabel.setText("Status:");

        purposeLabel.setText("Zweck:");

        // This three-entry model is replaced in initContents by two translated entries.
        statusBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Entwurf", "Bereit", "Abgeschlossen" }));

        purposeField.setText("jTextField4");

        employeeLabel.setText("Mitarbeiter:");

        employeeNameField.setText("jTextField12");

        // Both chooser buttons load the same icon from the 16_16 folder at the classpath root;
        // their texts are cleared in initContents.
        employeeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        employeeButton.setText("3");
        // A click opens the employee chooser.
        employeeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectEmployee(evt);
            }
        });

        javax.swing.GroupLayout masterDataPanelLayout = new javax.swing.GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        // Labels form a trailing-aligned column and inputs a leading one. The date rows and the
        // number field share a group with free space after it, and the number field has a fixed
        // preferred width of 100. The employee row pairs the name field with its button.
        masterDataPanelLayout.setHorizontalGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(masterDataPanelLayout.createSequentialGroup().addContainerGap().addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(employeeLabel).addComponent(purposeLabel).addComponent(statusLabel).addComponent(numberLabel).addComponent(changedLabel).addComponent(createdLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(purposeField).addComponent(statusBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(masterDataPanelLayout.createSequentialGroup().addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(masterDataPanelLayout.createSequentialGroup().addComponent(createdDateLabel).addGap(18, 18, 18).addComponent(createdTimeLabel)).addGroup(masterDataPanelLayout.createSequentialGroup().addComponent(changedDateLabel).addGap(18, 18, 18).addComponent(changedTimeLabel)).addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(masterDataPanelLayout.createSequentialGroup().addComponent(employeeNameField).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(employeeButton))).addContainerGap()));
        // Rows from top to bottom are created, changed, number, status, purpose and employee. Each
        // row is baseline-aligned, and there is a 16-pixel gap at the top.
        masterDataPanelLayout.setVerticalGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(masterDataPanelLayout.createSequentialGroup().addGap(16, 16, 16).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(createdLabel).addComponent(createdDateLabel).addComponent(createdTimeLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(changedLabel).addComponent(changedDateLabel).addComponent(changedTimeLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(numberLabel).addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(statusLabel).addComponent(statusBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(purposeLabel).addComponent(purposeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(employeeLabel).addComponent(employeeNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(employeeButton)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        costCenterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kostenstelle"));

        costCenterNumberLabel.setText("Nummer:");

        costCenterNameLabel.setText("Bezeichnung:");

        costCenterNumberField.setText("jTextField2");

        costCenterNameField.setText("jTextField3");

        costCenterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        costCenterButton.setText("2");
        // A click opens the cost center chooser, which first needs an employee.
        costCenterButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectCostCenter(evt);
            }
        });

        javax.swing.GroupLayout costCenterPanelLayout = new javax.swing.GroupLayout(costCenterPanel);
        costCenterPanel.setLayout(costCenterPanelLayout);
        // The cost center number field is 100 pixels wide with its button beside it, and the name
        // field spans the full width below.
        costCenterPanelLayout.setHorizontalGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(costCenterPanelLayout.createSequentialGroup().addContainerGap().addGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(costCenterNameLabel).addComponent(costCenterNumberLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(costCenterPanelLayout.createSequentialGroup().addComponent(costCenterNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(costCenterButton).addGap(0, 58, Short.MAX_VALUE)).addComponent(costCenterNameField)).addContainerGap()));
        costCenterPanelLayout.setVerticalGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(costCenterPanelLayout.createSequentialGroup().addContainerGap().addGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(costCenterNumberLabel).addComponent(costCenterNumberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(costCenterButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(costCenterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(costCenterNameLabel).addComponent(costCenterNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        javax.swing.GroupLayout leftColumnPanelLayout = new javax.swing.GroupLayout(leftColumnPanel);
        leftColumnPanel.setLayout(leftColumnPanelLayout);
        // Master data and cost center panels stretch to the column width. Vertically they keep
        // their preferred height, with a bottom gap of preferred size 59 that can grow.
        leftColumnPanelLayout.setHorizontalGroup(leftColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(leftColumnPanelLayout.createSequentialGroup().addContainerGap().addGroup(leftColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(costCenterPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        leftColumnPanelLayout.setVerticalGroup(leftColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(leftColumnPanelLayout.createSequentialGroup().addContainerGap().addComponent(masterDataPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(costCenterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(59, Short.MAX_VALUE)));

        columnsPanel.add(leftColumnPanel);

        totalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Summe"));

        totalLabel.setText("Summe:");

        payoutLabel.setText("Auszahlungsbetrag:");

        totalField.setText("jTextField5");

        payoutField.setText("jTextField6");

        javax.swing.GroupLayout totalPanelLayout = new javax.swing.GroupLayout(totalPanel);
        totalPanel.setLayout(totalPanelLayout);
        // The field group is created non-resizable, with 100 as the preferred width of the total
        // field, and the payout field is aligned in the same group.
        totalPanelLayout.setHorizontalGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(totalPanelLayout.createSequentialGroup().addContainerGap().addGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(payoutLabel).addComponent(totalLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(totalField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE).addComponent(payoutField)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        totalPanelLayout.setVerticalGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(totalPanelLayout.createSequentialGroup().addContainerGap().addGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(totalLabel).addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(totalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(payoutLabel).addComponent(payoutField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        expensesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgaben"));

        expenseSumLabel.setText("Summe:");

        expensePayoutLabel.setText("Auszahlungsbetrag:");

        expenseSumField.setText("jTextField7");

        expensePayoutField.setText("jTextField8");

        vatLabel.setText("Umsatzsteuer:");

        vatField.setText("jTextField10");

        javax.swing.GroupLayout expensesPanelLayout = new javax.swing.GroupLayout(expensesPanel);
        expensesPanel.setLayout(expensesPanelLayout);
        expensesPanelLayout.setHorizontalGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(expensesPanelLayout.createSequentialGroup().addContainerGap().addGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(vatLabel).addComponent(expensePayoutLabel).addComponent(expenseSumLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(expenseSumField).addComponent(expensePayoutField).addComponent(vatField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        expensesPanelLayout.setVerticalGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(expensesPanelLayout.createSequentialGroup().addContainerGap().addGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(expenseSumLabel).addComponent(expenseSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(expensePayoutLabel).addComponent(expensePayoutField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(expensesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(vatLabel).addComponent(vatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        perDiemPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Verpflegungsmehraufwand"));

        perDiemSumLabel.setText("Summe:");

        perDiemField.setText("jTextField9");

        nightsLabel.setText("Nächte:");

        nightsField.setText("jTextField11");

        javax.swing.GroupLayout perDiemPanelLayout = new javax.swing.GroupLayout(perDiemPanel);
        perDiemPanel.setLayout(perDiemPanelLayout);
        // Per diem sum and nights sit on one row, the sum field at 100 pixels and the nights field
        // at 40.
        perDiemPanelLayout.setHorizontalGroup(perDiemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(perDiemPanelLayout.createSequentialGroup().addContainerGap().addComponent(perDiemSumLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(perDiemField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(nightsLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(nightsField, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(53, Short.MAX_VALUE)));
        perDiemPanelLayout.setVerticalGroup(perDiemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(perDiemPanelLayout.createSequentialGroup().addContainerGap().addGroup(perDiemPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(perDiemSumLabel).addComponent(perDiemField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(nightsLabel).addComponent(nightsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        javax.swing.GroupLayout rightColumnPanelLayout = new javax.swing.GroupLayout(rightColumnPanel);
        rightColumnPanel.setLayout(rightColumnPanelLayout);
        rightColumnPanelLayout.setHorizontalGroup(rightColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(rightColumnPanelLayout.createSequentialGroup().addContainerGap().addGroup(rightColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(totalPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(expensesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(perDiemPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The vertical order is total, per diem, expenses, although the horizontal group lists
        // expenses before per diem.
        rightColumnPanelLayout.setVerticalGroup(rightColumnPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(rightColumnPanelLayout.createSequentialGroup().addContainerGap().addComponent(totalPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(perDiemPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(expensesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(62, Short.MAX_VALUE)));

        columnsPanel.add(rightColumnPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The columns panel fills the whole panel in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(columnsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(columnsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Refuses with a translated error while employeeId is -1, because the cost center list is
     * built for one employee. Otherwise it opens an EntryEditDialog over a single-selection
     * SpesenKostenstellePanel for that employee, and gives the dialog a TitleUpdateListener on
     * this panel. The panel is repainted once display returns.
     */
    private void selectCostCenter(java.awt.event.ActionEvent evt) {
        if (employeeId == -1) {
            context.showError(Messages.getText("bitte_zuerst_einen_mitarbeiter_auswaehlen."));
            return;
        }
      SpesenKostenstellePanel costCenters = new SpesenKostenstellePanel(context, employeeId);
      costCenters.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      EntryEditDialog dialog = new EntryEditDialog(context, costCenters, new TitleUpdateListener( this));
      // Registers the dialog as the list's click handler, so clicks in the list reach the dialog.
      costCenters.setClickHandler(dialog);
      dialog.setWidth( 650);  // Breite des Panels setzen
      dialog.display();
      this.repaint();
    }

    /**
     * Same dialog pattern as selectCostCenter, but with no precondition. A single-selection
     * UserPanel reports to the dialog through setHandler, and the dialog carries a
     * StatusUpdateListener on this panel.
     */
    private void selectEmployee(java.awt.event.ActionEvent evt) {
        UserPanel employees = new UserPanel(context);
        employees.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, employees, new StatusUpdateListener(this));
        employees.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        this.repaint();
    }

    /**
     * Redraws the four date and time labels from createdAt and changedAt, using the context's date
     * pattern and time format. It is called after the stamps are assigned.
     */
    private void updateDates() {
        createdDateLabel.setText(DateUtils.formatDatePattern(context, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));
        changedDateLabel.setText(DateUtils.formatDatePattern(context, changedAt));
        changedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), changedAt));
    }

    /**
     * Reports whether the constructor has completed; this is false only while construction is in
     * progress.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Empty body: this panel shows no busy indicator.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }
    
    
    
    /**
     * The public setters and getters are how figures enter and leave the read-only money fields.
     * Each setter formats with Money.formatMoney and the context, the same formatting populate
     * uses.
     */
    public void setPerDiem(Money d)
    {
        perDiemField.setText(Money.formatMoney(context, d));
    }
    
    /**
     * Shows nights as plain integer text; for example, 2 becomes "2".
     */
    public void setNights(int nights)
    {
        nightsField.setText(nights + "");
    }

    public void setTotal(Money d)
    {
        totalField.setText(Money.formatMoney(context, d));
    }
     
    public void setPayout(Money d)
    {
        payoutField.setText(Money.formatMoney(context, d));
    }
    
    
    /**
     * Returns new Money() when the field text parses to null, so callers never receive null from
     * this getter.
     */
    public Money getPerDiem()
    {
        Money m = Money.parseOrNull(context, perDiemField.getText());
        if ( m == null)
            return new Money();
        return m;
    }
    
    /**
     * Same fallback as getPerDiem, applied to the expense sum field.
     */
    public Money getExpenseSum()
    {
        Money m = Money.parseOrNull(context, expenseSumField.getText());
        if ( m == null)
            return new Money();
        return m;
    }
    
    /**
     * Same fallback as getPerDiem, applied to the expense payout field.
     */
    public Money getExpensePayout()
    {
        Money m = Money.parseOrNull(context, expensePayoutField.getText());
        if ( m == null)
            return new Money();
        return m;
    }
    
    public void setExpenseSum(Money d)
    {
        expenseSumField.setText(Money.formatMoney(context, d));
    }
    
    public void setExpensePayout(Money d)
    {
        expensePayoutField.setText(Money.formatMoney(context, d));
    }
    
    /**
     * VAT has a setter but no getter here; saveRecord reads it straight from the field.
     */
    public void setVat(Money d)
    {
        vatField.setText(Money.formatMoney(context, d));
    }

    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup altButtonGroup;
    private javax.swing.JButton costCenterButton;
    /**
     * The fields declared without private, both cost center fields and the employee name field,
     * are package-visible, so classes in this package can fill them directly.
     */
    JTextField costCenterNameField;
    private javax.swing.JLabel costCenterNameLabel;
    JTextField costCenterNumberField;
    private javax.swing.JLabel costCenterNumberLabel;
    private javax.swing.JPanel costCenterPanel;
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JTextField nightsField;
    private javax.swing.JLabel nightsLabel;
    private javax.swing.JLabel perDiemSumLabel;
    private javax.swing.JTextField perDiemField;
    private javax.swing.JLabel payoutLabel;
    private javax.swing.JTextField payoutField;
    private javax.swing.JPanel perDiemPanel;
    private javax.swing.JTextField expenseSumField;
    private javax.swing.JTextField expensePayoutField;
    private javax.swing.JLabel expenseSumLabel;
    private javax.swing.JLabel expensePayoutLabel;
    private javax.swing.JPanel expensesPanel;
    private javax.swing.JButton employeeButton;
    JTextField employeeNameField;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JLabel changedDateLabel;
    private javax.swing.JLabel changedLabel;
    private javax.swing.JTextField numberField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JComboBox<String> statusBox;
    private javax.swing.JLabel purposeLabel;
    private javax.swing.JTextField purposeField;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel columnsPanel;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JTextField totalField;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JPanel leftColumnPanel;
    private javax.swing.JTextField vatField;
    private javax.swing.JLabel vatLabel;
    private javax.swing.JPanel masterDataPanel;
    private javax.swing.JLabel changedTimeLabel;
    private javax.swing.JPanel totalPanel;
    private javax.swing.JPanel rightColumnPanel;
    // End of variables declaration                   
}
