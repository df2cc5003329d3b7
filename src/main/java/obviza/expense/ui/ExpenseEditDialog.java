/*
 * Shows a modal form that creates or edits one expense row, copying a SettlementExpense into text
 * fields and combo boxes and writing the values back into the same object. The constructor builds
 * the components, translates the labels and empties every input, then fills the form through
 * applyEntry and only then binds filters and change listeners. Changes to the amount or VAT rate
 * reach handleAction, which recomputes the VAT field or copies the amount into the payout field.
 * Saving goes through RecordActions with this dialog, the entry and the binding passed in, and
 * only a successful save hands the entry to the ResultListener. The item type, subcategory and VAT
 * rate pickers open in an EntryEditDialog and report back through handler objects that hold this
 * dialog.
 */
package obviza.expense.ui;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.ExpenseSubcatDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSubcategory;
import obviza.dictionary.SettlementExpense;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.CategoryPicker;
import obviza.ui.expense.ItemTypePicker;
import obviza.ui.expense.SubcategoryPicker;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.history.ComboLoader;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal editor for one expense row; an entry whose index is 0 counts as new, any other entry must
 * be a SettlementExpense. The FormControl and TabHost callbacks (applyEntry, writeEntry,
 * validateForm, onAction, setEditable, display) are what the rest of the program calls.
 */
public class ExpenseEditDialog extends JDialog implements TabHost, FormControl {

    /**
     * Shared application state: it supplies the parent frame, the translations, the message boxes
     * and the cursors, and it is passed to every Money and DateUtils call that formats or parses a
     * value.
     */
    AppState app;

    /**
     * Passed unchanged to RecordActions.loadRecord, save and edit; nothing else in this class
     * reads it.
     */
    private String name;
    /**
     * The row being edited: applyEntry reads from it, writeEntry writes into this same object, and
     * saveAndClose hands it to the callback.
     */
    private DataRow entry;
    /**
     * Told about the entry only after RecordActions.save returns true.
     */
    private ResultListener callback;
    /**
     * Returned by RecordActions.loadRecord as the constructor's last call and handed back to save,
     * edit and clearTransaction; it is still null while the earlier constructor steps run.
     */
    private TransactionRecord binding;
    /**
     * Written into the entry's id by writeEntry; stays -1 unless the caller passes a position.
     */
    private int position = -1;
    /**
     * -1 means no expense type has been chosen yet; validateForm reports it as a missing selection
     * and onPickSubcategory refuses to open.
     */
    int selectedSubcategoryId = -1;

    /**
     * Set true as the very last constructor step; display returns it.
     */
    boolean initialized = false;
    /**
     * second sits beside the number field and opens the item type picker; first sits beside the
     * subcategory combo and fourth beside the VAT rate combo, and setEditable toggles each of
     * those two together with its combo.
     */
    private javax.swing.JButton second;
    private javax.swing.JButton first;
    private javax.swing.JButton fourth;
    private javax.swing.JButton editButton;
    /**
     * Its listener calls onSave, and the constructor passes it to DialogUtils.bindEscapeToButton.
     */
    private javax.swing.JButton cancelButton;
    /**
     * Its listener calls onCancel, which runs saveAndClose; setEditable enables it only in
     * editable mode.
     */
    private javax.swing.JButton save;
    /**
     * Raw JComboBox of Strings; after updateTexts3 or reloadSubcategories its first item is an
     * empty string.
     */
    JComboBox subcategoryCombo;
    /**
     * Filled from the dict_ustsatz table; handleAction and writeEntry parse its selected text as
     * the rate.
     */
    JComboBox vatRateCombo;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel quantityLabel;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JLabel payoutLabel;
    private javax.swing.JLabel remarkLabel;
    private javax.swing.JLabel vatRateLabel;
    private javax.swing.JLabel vatLabel;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel typePanel;
    private javax.swing.JPanel amountPanel;
    /**
     * Package-visible like descriptionField; setEditable keeps both read-only in either mode.
     */
    JTextField numberField;
    JTextField descriptionField;
    private javax.swing.JTextField amountField;
    private javax.swing.JTextField vatField;
    private javax.swing.JTextField payoutField;
    private javax.swing.JTextField remarkField;
    private javax.swing.JTextField dateField;
    private javax.swing.JTextField quantityField;

    /**
     * Precondition: entry is non-null and, whenever its index is not 0, a SettlementExpense;
     * position becomes the id that writeEntry stores.
     */
    public ExpenseEditDialog(AppState app, String name, DataRow entry, ResultListener callback, int position) {
        super(app.getFrame(), true);

        // Must run first: every component field is null until here, and each later step touches
        // them.
        initComponents();
        this.app = app;
        this.name = name;
        this.entry = entry;
        this.callback = callback;
        this.position = position;

        DialogUtils.bindEscapeToButton(this, this.cancelButton);
        // pack already ran at the end of initComponents, so the dialog has its final size when it
        // is centered.
        DialogUtils.centerDialog(this);
        // Empties every input and refills vatRateCombo, so it has to come before applyEntry or it
        // would wipe out the loaded values.
        updateTexts3();
        applyEntry();
        // Bound after applyEntry, so filling the fields from the entry does not pass through these
        // listeners.
        registerValidation();
        // New and existing rows both open in editable mode.
        setEditable(true);
        // loadRecord also receives editButton, the same button later passed to edit and save.
        this.binding = RecordActions.loadRecord(app, this, entry, name, this.editButton);
        initialized = true;
    }

    /**
     * Replaces the initial texts with translated ones, caps field lengths, empties every input and
     * loads the VAT rates; afterwards the form is blank even for an existing entry until
     * applyEntry runs.
     */
    private void updateTexts3() {

        ComponentStyler.applyButtonStyle(this.cancelButton);
        ComponentStyler.applyButtonStyle(this.save);
        ComponentStyler.applyButtonStyle(this.editButton);
        ((javax.swing.border.TitledBorder)typePanel.getBorder()).setTitle(Messages.translate("ausgabenart"));
        numberLabel.setText(Messages.translate("nummer") + ":");
        descriptionLabel.setText(Messages.translate("bezeichnung") + ":");
        subcategoryLabel.setText(Messages.translate("subkategorie") + ":");

        ((javax.swing.border.TitledBorder)amountPanel.getBorder()).setTitle(Messages.translate("ausgabenhoehe"));
        amountLabel.setText(Messages.translate("betrag") + ":");
        dateLabel.setText(Messages.translate("datum") + ":");
        quantityLabel.setText(Messages.translate("anzahl") + ":");
        vatRateLabel.setText(Messages.translate("ust.-satz") + ":");
        vatLabel.setText(Messages.translate("ust.") + ":");
        payoutLabel.setText(Messages.translate("auszahlungsbetrag") + ":");
        remarkLabel.setText(Messages.translate("bemerkung") + ":");

        // Buttons and the title are translated through app.translate, while labels and borders use
        // Messages.translate.
        this.editButton.setText(this.app.translate("aendern"));
        this.cancelButton.setText(this.app.translate("abbrechen"));
        this.save.setText(this.app.translate("speichern"));
        // Index 0 marks a new row, the same test applyEntry uses to skip loading.
        if (this.entry.getIndex() == 0) {
            this.setTitle(this.app.translate("anlegen"));
        } else {
            this.setTitle(this.app.translate("aendern"));
        }

        // Length caps: 10 characters for the date, 23 for each numeric field and 100 for the
        // number, description and remark.
        TextFieldHelper.setMaxLength(dateField, 10);
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(descriptionField, 100);
        TextFieldHelper.setMaxLength(amountField, 23);
        TextFieldHelper.setMaxLength(vatField, 23);
        TextFieldHelper.setMaxLength(payoutField, 23);
        TextFieldHelper.setMaxLength(remarkField, 100);
        TextFieldHelper.setMaxLength(quantityField, 23);

        // Clears the initial texts from initComponents, including its default quantity of 1.
        dateField.setText("");
        numberField.setText("");
        descriptionField.setText("");
        // The combo keeps a single empty item, so no real subcategory is selected before a type is
        // chosen.
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        amountField.setText("");
        // Emptied here and refilled at the end of this method.
        vatRateCombo.removeAllItems();
        vatField.setText("");
        payoutField.setText("");
        remarkField.setText("");
        quantityField.setText("");

        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(descriptionField);
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        // The three small picker buttons show only their icons, so their texts 1, 2 and 4 are
        // removed.
        ComponentStyler.applyButtonStyleVariant(first, 1);
        first.setText("");
        ComponentStyler.applyButtonStyleVariant(second, 1);
        second.setText("");
        ComponentStyler.setDefaultCursor(amountField);
        ComponentStyler.setDefaultCursor(vatRateCombo);
        ComponentStyler.applyButtonStyleVariant(fourth, 1);
        fourth.setText("");
        ComponentStyler.setDefaultCursor(vatField);
        ComponentStyler.setDefaultCursor(payoutField);
        ComponentStyler.setDefaultCursor(remarkField);
        ComponentStyler.setDefaultCursor(quantityField);

        // Fills the rate list from the dict_ustsatz table, then hands the same combo to
        // ComboLoader.fillComboBox.
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        ComboLoader.fillComboBox(vatRateCombo);
    }

    @Override
    public void applyEntry() {

        // A new row keeps the empty fields left by updateTexts3.
        if (this.entry.getIndex() == 0) {
            return;
        }
        // Any entry with a non-zero index must be a SettlementExpense, or this cast throws
        // ClassCastException.
        SettlementExpense expense = (SettlementExpense) entry;
        dateField.setText(DateUtils.formatDate(app, expense.getDate()));
        // Must be set before reloadSubcategories, which lists only subcategories whose id equals
        // this value.
        selectedSubcategoryId = expense.getArtId();
        // reloadSubcategories also refills vatRateCombo, which is why the VAT rate is selected
        // only further down.
        reloadSubcategories();
        numberField.setText(expense.getArtNr());
        descriptionField.setText(expense.getArtBez());
        // The stored subcategory text is chosen through CommonUtil.selectOrAddItem against the
        // list just reloaded.
        CommonUtil.selectOrAddItem(expense.getSubkat(), subcategoryCombo);
        amountField.setText(Money.formatMoney(app, expense.getBetragBrutto()));
        // The stored rate is formatted like a money amount before it is matched against the combo
        // entries.
        CommonUtil.selectOrAddItem(Money.formatMoney(app, expense.getBetragSatz()), vatRateCombo);
        vatField.setText(Money.formatMoney(app, expense.getBetragUst()));
        payoutField.setText(Money.formatMoney(app, expense.getAusz()));
        remarkField.setText(expense.getBemerkung());
        // Quantity is a Money value too, so it is shown in money format.
        quantityField.setText(Money.formatMoney(app, expense.getAnzahl()));
    }

    @Override
    public void writeEntry() {
        // Casts without checking the index, so even a new row's entry must be a SettlementExpense
        // by the time this runs.
        SettlementExpense expense = (SettlementExpense) entry;
        // Overwrites the entry's id with position, which stays -1 unless the constructor got
        // another value.
        expense.setEntryId(position);
        expense.setDate(DateUtils.parseDateWith(app, dateField.getText()));
        // Stores -1 when no expense type was chosen; validateForm is what reports that case.
        expense.setArtId(selectedSubcategoryId);
        expense.setArtNr(numberField.getText());
        expense.setArtBez(descriptionField.getText());
        expense.setSubkat(CommonUtil.getComboBoxText(subcategoryCombo));
        // Every numeric field goes through Money.parseOrNull, so a field that yields null sets
        // that property to null.
        expense.setBetragBrutto(Money.parseOrNull(app, amountField.getText()));
        // The rate comes from the combo's text, not from a stored id.
        expense.setBetragSatz(Money.parseOrNull(app, CommonUtil.getComboBoxText(vatRateCombo)));
        expense.setBetragUst(Money.parseOrNull(app, vatField.getText()));
        expense.setAusz(Money.parseOrNull(app, payoutField.getText()));
        expense.setBemerkung(remarkField.getText());
        expense.setAnzahl(Money.parseOrNull(app, quantityField.getText()));
        // Berechne NETTO aus BRUTTO - UST
        Money betragBrutto = Money.parseOrNull(app, amountField.getText());
        Money betragUst = Money.parseOrNull(app, vatField.getText());
        // Net is stored only when gross and VAT both parse, for example gross 119.00 and VAT 19.00
        // give net 100.00; if either is null the entry keeps its previous net value.
        if (betragBrutto != null && betragUst != null) {
            // An exception from subtract is swallowed, and net again keeps its previous value.
            try {
                Money betragNetto = betragBrutto.subtract(betragUst);
                expense.setBetragNetto(betragNetto);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    @Override
    public boolean validateForm() {
        // Every failed check is collected in one validator and shown together, so the user sees
        // all problems in one message.
        FormValidator validator = new FormValidator(app);

        // amountField goes through both requireAmount here and requireNumber below.
        validator.requireAmount(amountField, app.translate("betrag"));

        if (selectedSubcategoryId == -1) {
            validator.requireSelection(Messages.translate("ausgabenart"));
        }

        // Only the date, amount, VAT, payout and quantity fields and the type selection are
        // checked; number, description, subcategory and remark are not.
        validator.requireDate(dateField, Messages.translate("datum"));
        validator.requireNumber(amountField, Messages.translate("betrag"));
        validator.requireNumber(vatField, Messages.translate("umsatzsteuer"));
        validator.requireNumber(payoutField, Messages.translate("auszahlungsbetrag"));
        validator.requireNumber(quantityField, Messages.translate("anzahl"));

        // Nothing is written here; the result only reports whether every check passed.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    //Funktion für die Validation
    private void registerValidation() {
        // All six text fields are bound with code 0, which handleAction treats as save.
        FilterBinder.bindFilter(this, dateField, 0);
        FilterBinder.bindFilter(this, amountField, 0);
        FilterBinder.bindFilter(this, vatField, 0);
        FilterBinder.bindFilter(this, payoutField, 0);
        FilterBinder.bindFilter(this, remarkField, 0);
        FilterBinder.bindFilter(this, quantityField, 0);

        // handleAction case 1 reads amountField and vatRateCombo and case 2 reads amountField,
        // matching the components bound here with those codes; amountField is bound once for each
        // code.
        FilterBinder.bindChangeListener(this, amountField, 1);
        FilterBinder.bindChangeListener(this, vatRateCombo, 1);
        FilterBinder.bindChangeListener(this, amountField, 2);

    }

    @Override
    public void handleAction(int event) {

        // Codes: 0 saves and closes, 1 recomputes the VAT field, 2 copies the amount into payout;
        // any other code does nothing.
        switch (event) {
            case 0:
                saveAndClose();
                break;

            case 1:
                // Works only when both the amount and the rate text parse; otherwise the VAT field
                // stays as typed.
                Money betrag = Money.parseOrNull(app, amountField.getText());
                Money senzSteuer = Money.parseOrNull(app, CommonUtil.getComboBoxText(vatRateCombo));
                if (betrag != null && senzSteuer != null) {
                    // vatField receives the amount minus what Money.extractNet returns for this
                    // rate and amount.
                    Money steuerbetrag = Money.extractNet(senzSteuer, betrag);
                    // A failed subtraction is swallowed and leaves vatField unchanged.
                    try {
                        Money nettobetrag = betrag.subtract(steuerbetrag);
                        vatField.setText(Money.formatMoney(app, nettobetrag));
                    } catch (Exception e) {
                    }
                }
                break;

            case 2:
                // When the amount parses, payout is overwritten with it, reformatted, e.g. an
                // amount that parses as 50 becomes formatMoney of 50; an unparsable amount leaves
                // payout alone.
                Money auszahlung = Money.parseOrNull(app, amountField.getText());
                if (auszahlung != null) {
                    payoutField.setText(Money.formatMoney(app, auszahlung));
                }
                break;

        }

    }

    // Setzt alle Eingabefelder auf Nur-Lesen oder Editierbar
    @Override
    public void setEditable(boolean editable) {

        // Save can be pressed only in editable mode.
        this.save.setEnabled(editable);
        TextFieldHelper.setEditableState(dateField, editable);
        // Number and description stay read-only whatever editable is.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(descriptionField, false);
        // Each combo is switched together with its picker button, first for the subcategory and
        // fourth for the VAT rate.
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, first, editable);
        TextFieldHelper.setEditableState(amountField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(vatRateCombo, fourth, editable);
        TextFieldHelper.setEditableState(vatField, editable);
        TextFieldHelper.setEditableState(payoutField, editable);
        TextFieldHelper.setEditableState(remarkField, editable);
        TextFieldHelper.setEditableState(quantityField, editable);

    }

    /**
     * Creates and lays out every component with GroupLayout; the texts and combo models set here
     * are initial values that updateTexts3 replaces.
     */
    private void initComponents() {

        cancelButton = new javax.swing.JButton();
        save = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        typePanel = new javax.swing.JPanel();
        numberLabel = new javax.swing.JLabel();
        descriptionLabel = new javax.swing.JLabel();
        subcategoryLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        second = new javax.swing.JButton();
        descriptionField = new javax.swing.JTextField();
        subcategoryCombo = new javax.swing.JComboBox<>();
        first = new javax.swing.JButton();
        payoutLabel = new javax.swing.JLabel();
        remarkLabel = new javax.swing.JLabel();
        amountPanel = new javax.swing.JPanel();
        amountLabel = new javax.swing.JLabel();
        vatRateLabel = new javax.swing.JLabel();
        amountField = new javax.swing.JTextField();
        vatRateCombo = new javax.swing.JComboBox<>();
        fourth = new javax.swing.JButton();
        vatLabel = new javax.swing.JLabel();
        vatField = new javax.swing.JTextField();
        dateLabel = new javax.swing.JLabel();
        dateField = new javax.swing.JTextField();
        quantityLabel = new javax.swing.JLabel();
        quantityField = new javax.swing.JTextField();
        payoutField = new javax.swing.JTextField();
        remarkField = new javax.swing.JTextField();
        editButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without running onSave or
        // saveAndClose, so the callback is not told.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Each icon must be on the classpath: getResource returns null for a missing one, and new
        // ImageIcon then throws a NullPointerException.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        // cancelButton's listener calls onSave.
        cancelButton.addActionListener(new CancelListener(this));

        save.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
        save.setText("Speichern");
        // save's listener calls onCancel, which runs saveAndClose.
        save.addActionListener(new SaveListener(this));

        typePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgabenart"));

        numberLabel.setText("Nummer:");

        descriptionLabel.setText("Bezeichnung:");

        subcategoryLabel.setText("Subkategorie:");

        numberField.setText("jTextField1");

        second.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        second.setText("2");
        // second, beside the number field, opens the item type picker through onPickItemType.
        second.addActionListener(new PickFirstListener(this));

        descriptionField.setText("jTextField2");

        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        first.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        first.setText("1");
        // first sits beside the subcategory combo.
        first.addActionListener(new CommandActionListener(this));

        javax.swing.GroupLayout typePanelLayout = new javax.swing.GroupLayout(typePanel);
        typePanel.setLayout(typePanelLayout);
        // Labels share a right-aligned column; numberField is fixed at 100 pixels while
        // descriptionField and the subcategory combo stretch with the dialog.
        typePanelLayout.setHorizontalGroup(
                typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(typePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(descriptionLabel)
                                        .addComponent(numberLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(descriptionField)
                                        .addGroup(typePanelLayout.createSequentialGroup()
                                                .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(second)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(typePanelLayout.createSequentialGroup()
                                                .addComponent(subcategoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(first)))
                                .addContainerGap())
        );
        typePanelLayout.setVerticalGroup(
                typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(typePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(numberLabel)
                                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(second))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(descriptionLabel)
                                        .addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(typePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(subcategoryLabel)
                                        .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(first))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        payoutLabel.setText("Auszahlungsbetrag:");

        remarkLabel.setText("Bemerkung:");

        amountPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgabenhöhe"));

        amountLabel.setText("Betrag:");

        vatRateLabel.setText("USt.-Satz:");

        amountField.setText("jTextField3");

        vatRateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        fourth.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        fourth.setText("4");
        // fourth sits beside the VAT rate combo.
        fourth.addActionListener(new ChangeActionListener(this));

        vatLabel.setText("USt.:");

        vatField.setText("jTextField4");

        dateLabel.setText("Datum:");

        dateField.setText("jTextField7");

        quantityLabel.setText("Anzahl:");

        // Default quantity of 1, cleared again by updateTexts3.
        quantityField.setText("1");

        javax.swing.GroupLayout amountPanelLayout = new javax.swing.GroupLayout(amountPanel);
        amountPanel.setLayout(amountPanelLayout);
        // Two rows: amount with date and quantity, then rate with its picker button, the VAT label
        // and the VAT field; quantityField is fixed at 40 pixels.
        amountPanelLayout.setHorizontalGroup(
                amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(amountPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(vatRateLabel)
                                        .addComponent(amountLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(amountField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                        .addComponent(vatRateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(amountPanelLayout.createSequentialGroup()
                                                .addComponent(fourth)
                                                .addGap(18, 18, 18)
                                                .addComponent(vatLabel))
                                        .addComponent(dateLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(vatField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                        .addComponent(dateField))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(quantityLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        amountPanelLayout.setVerticalGroup(
                amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(amountPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(amountLabel)
                                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dateLabel)
                                        .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(quantityLabel)
                                        .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(amountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(vatRateLabel)
                                        .addComponent(vatRateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fourth)
                                        .addComponent(vatLabel)
                                        .addComponent(vatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        payoutField.setText("jTextField5");

        remarkField.setText("jTextField6");

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Stacks the type panel, the amount panel, then the payout and remark rows; payoutField is
        // fixed at 100 pixels while remarkField stretches.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(amountPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(typePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(payoutLabel)
                                                        .addComponent(remarkLabel))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                                .addComponent(payoutField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(remarkField))))
                                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(typePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(amountPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(payoutLabel)
                                        .addComponent(payoutField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(remarkLabel)
                                        .addComponent(remarkField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("Ändern");
        // editButton is also the button passed to RecordActions.loadRecord, edit and save.
        editButton.addActionListener(new CloseActionListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // editButton sits on the left, and a stretchable gap of at least 203 pixels pushes save
        // and cancel to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(editButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 203, Short.MAX_VALUE)
                                .addComponent(save)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(save)
                                        .addComponent(editButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout; the constructor centers it afterwards.
        pack();
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true; the callback is not
     * called on this path, and the dialog is hidden, not disposed.
     */
    void onSave(java.awt.event.ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, binding, entry)) {
            setVisible(false);
        }
    }

    /**
     * Runs the full save path, the same one handleAction uses for code 0.
     */
    final void onCancel(java.awt.event.ActionEvent evt) {
        saveAndClose();
    }

    /**
     * Passes the same binding, entry, name and editButton that saveAndClose passes to
     * RecordActions.save.
     */
    final void onChange(java.awt.event.ActionEvent evt) {
        RecordActions.edit(app, this, binding, entry, name, editButton);
    }

    /**
     * Opens the item type picker inside an EntryEditDialog 650 pixels wide, and a
     * DetailResultHandler holding this dialog receives the result.
     */
    final void onPickItemType(java.awt.event.ActionEvent evt) {

        ItemTypePicker dialog;
        dialog = new ItemTypePicker(app);
        dialog.setMode(0);
        EntryEditDialog mainDialog = new EntryEditDialog(app, dialog, new DetailResultHandler(this));
        // The picker and its host dialog refer to each other, so setDialog can only follow the
        // EntryEditDialog constructor.
        dialog.setDialog(mainDialog);
        mainDialog.setDialogWidth(650);
        mainDialog.display();

        // Redraws once display returns, showing any field the result handler changed.
        repaint();
    }

    final void onPickSubcategory(java.awt.event.ActionEvent evt) {

        // The subcategory list depends on the chosen type, so without one the picker is refused
        // with an error message.
        if (selectedSubcategoryId == -1) {
            app.showError(Messages.translate("bitte_zuerst_eine_ausgabenart_auswaehlen."));
            return;
        }

        SubcategoryPicker dialog;
        // The picker gets the chosen type id, the same value reloadSubcategories filters by.
        dialog = new SubcategoryPicker(app, selectedSubcategoryId);
        dialog.setMode(0);
        EntryEditDialog mainDialog = new EntryEditDialog(app, dialog, new ItemResultHandler(this));
        dialog.setDialog(mainDialog);
        mainDialog.setDialogWidth(650);
        mainDialog.display();

        repaint();
    }

    final void onPickVatRate(java.awt.event.ActionEvent evt) {

        CategoryPicker dialog;
        // The VAT rate choice goes to a LookupResultHandler; unlike onPickSubcategory this picker
        // has no precondition.
        dialog = new CategoryPicker(app);
        dialog.setMode(0);
        EntryEditDialog mainDialog = new EntryEditDialog(app, dialog, new LookupResultHandler(this));
        dialog.setDialog(mainDialog);
        mainDialog.setDialogWidth(650);
        mainDialog.display();

        repaint();
    }

    @Override
    public boolean display() {
        // Reports only whether construction finished; it does not show the dialog.
        return initialized;
    }

    private void saveAndClose() {
        // The wait cursor stays up for the whole save and is reset whether or not the save
        // succeeds.
        app.showWaitCursor(this);
        if (RecordActions.save(app, this, binding, entry, name, editButton)) {
            // The listener gets the entry only after a successful save, and before the dialog
            // hides.
            callback.onResult(entry);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    final void reloadSubcategories() {
        // Also refills vatRateCombo from dict_ustsatz, which is why applyEntry selects the rate
        // only after calling this.
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        subcategoryCombo.removeAllItems();
        // The empty first item lets the combo show no subcategory.
        subcategoryCombo.addItem("");
        try {
            // Loads every subcategory and keeps only those whose getSubcategoryId equals
            // selectedSubcategoryId: with id 3 and rows of ids 2, 3 and 3, the combo ends with the
            // blank plus two names.
            List<ExpenseSubcategory> subcategories = ExpenseSubcatDao.getAll();
            for (ExpenseSubcategory subcategory : subcategories) {
                if (subcategory.getSubcategoryId() != selectedSubcategoryId) {
                    continue;
                }

                subcategoryCombo.addItem(subcategory.getBezeichnung());
            }
        } catch (AppException ex) {
            // On a load failure the error is shown and the combo keeps the blank plus any names
            // added before the failure.
            app.showException(ex);
        }
    }
}
