/*
 * Shows one SettlementExpense in a modal Swing form and hands loading, editing, saving and
 * cancelling to RecordActions through a controller obtained in the constructor. Construction order
 * matters: build the widgets, translate and blank them, copy the entry in, bind the field filters,
 * enable editing, load the record, and only then set initialized. writeEntry copies the form back
 * into the same entry object, which saveAndClose passes to the callback after a successful save.
 * handleAction takes step numbers: 0 saves, 1 recomputes the VAT field and 2 mirrors the amount
 * into payout. categoryId filters the subcategory list, gates the subcategory picker and is
 * checked by validateForm.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.ExpenseSubcatDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSubcategory;
import obviza.dictionary.SettlementExpense;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.gui.CategoryPicker;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.history.ComboLoader;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui.expense.ItemTypePicker;
import obviza.ui.expense.SubcategoryPicker;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog to create or edit one SettlementExpense entry. RecordActions drive loading, editing
 * and saving through the FormControl callbacks applyEntry, writeEntry, validateForm and
 * handleAction.
 */
public class ExpenseEntryDialog extends JDialog implements TabHost, FormControl {
    /**
     * Application context used for the parent frame, translations, date and money formatting,
     * cursors and error messages; it is assigned after initComponents, which does not use it.
     */
    AppState app;
    // the internal key for the entry
    private String entryKey;
    // current record
    private DataRow entry;
    // the callback hook object is notified after the entry was saved
    private ResultListener callback;
    // controller
    private TransactionRecord controller;
    /**
     * Written into the entry as its entry id when writeEntry copies the form back.
     */
    private int index = -1;
    // the id of the selected expense type (-1 if none is selected)
    int categoryId = -1;
    // indicates that the class is initialized and ready for use
    boolean initialized = false;
    
    // <editor-fold defaultstate="collapsed" desc="DATA FIELDS">
    private JButton typeBrowseButton;
    /**
     * Sits beside the number field; TypeBrowseListener routes its clicks to onBrowseTypes, the
     * item type picker.
     */
    private JButton categoryBrowseButton;
    private JButton vatBrowseButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Subcategory names for the current categoryId, headed by a blank item once applyTexts or
     * loadSubcategories has run; its text is stored as the entry's subcategory.
     */
    JComboBox typeCombo;
    /**
     * VAT rate choices; the combo's text, not a selected object, is parsed as the rate in
     * writeEntry and in handleAction step 1.
     */
    JComboBox vatRateCombo;
    private JLabel numberLabel;
    private JLabel countLabel;
    private JLabel nameLabel;
    private JLabel subcategoryLabel;
    private JLabel amountLabel;
    private JLabel payoutLabel;
    private JLabel remarkLabel;
    private JLabel vatRateLabel;
    private JLabel vatLabel;
    private JLabel dateLabel;
    private JPanel mainPanel;
    private JPanel typePanel;
    private JPanel amountPanel;
    /**
     * Read-only in every editing state, because setEditable passes a literal false for it.
     */
    JTextField numberField;
    JTextField nameField;
    private JTextField amountField;
    /**
     * Editable by the user, but handleAction step 1 overwrites it whenever amount and rate both
     * parse.
     */
    private JTextField vatField;
    /**
     * Never user-editable; it is filled by applyEntry and by handleAction step 2.
     */
    private JTextField payoutField;
    private JTextField remarkField;
    private JTextField dateField;
    private JTextField countField;

    // </editor-fold>
    
    public ExpenseEntryDialog(AppState app, String entryKey, DataRow entry, ResultListener callback, int index) {
        // The true flag makes the dialog modal over the application frame, so it blocks input
        // there while visible.
        super(app.getFrame(), true);
        // Creates every widget; all widget fields are null until this returns, so it must precede
        // every other setup step.
        initComponents();
        
        this.app = app;
        this.entryKey=entryKey;
        // The same object is later filled by writeEntry and handed to the callback, so edits are
        // made on the caller's object.
        this.entry = entry;
        this.callback = callback;
        this.index = index;
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // Runs after initComponents has packed the dialog, so the dialog's final size is already
        // set here.
        DialogUtils.centerDialog(this);

        // applyTexts blanks every field and combo, so it has to run before applyEntry or it would
        // wipe the loaded values; it also reads entry, which is assigned above.
        applyTexts();
        applyEntry();
        // Filters are bound only after the fields hold their initial values.
        setupFieldLinks();
        setEditable(true);
        

        // The controller returned here is what onCancel, onEdit and saveAndClose pass back to
        // RecordActions; this dialog and the edit button are handed over too.
        this.controller = RecordActions.loadRecord(app,this,entry,entryKey,editButton);
        // Set last, so display reports false for any call made while construction is still
        // running, including from inside loadRecord.
        initialized = true;
    }

    /**
     * Replaces the designer texts with translated ones, styles the buttons, caps field lengths,
     * blanks every input and loads the VAT rate choices.
     */
    private void applyTexts() {
        
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        
    
        ((TitledBorder)typePanel.getBorder()).setTitle(Translator.Messages.get("ausgabenart"));
        
        // Each label is its translated text followed by a colon.
        numberLabel.setText(Translator.Messages.get("nummer")+":");
        nameLabel.setText(Translator.Messages.get("bezeichnung")+":");
        subcategoryLabel.setText(Translator.Messages.get("subkategorie")+":");
        ((TitledBorder)amountPanel.getBorder()).setTitle(Translator.Messages.get("ausgabenhoehe"));
        amountLabel.setText(Translator.Messages.get("betrag")+":");
        dateLabel.setText(Translator.Messages.get("datum")+":");
        countLabel.setText(Translator.Messages.get("anzahl")+":");
        vatRateLabel.setText(Translator.Messages.get("ust.-satz")+":");
        vatLabel.setText(Translator.Messages.get("ust.")+":");
        payoutLabel.setText(Translator.Messages.get("auszahlungsbetrag")+":");
        remarkLabel.setText(Translator.Messages.get("bemerkung")+":");

        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));

        // An entry index of 0 marks a new record: the title uses the create text and applyEntry
        // leaves the form blank; any other index uses the change text.
        if(entry.getIndex()==0) setTitle(app.translate("anlegen")); else setTitle(app.translate("aendern"));
        
        // Caps input at 10 characters for the date, 100 for number, name and remark, and 23 for
        // the amount-like fields and the count.
        TextFieldHelper.setMaxLength(dateField,10);
        TextFieldHelper.setMaxLength(numberField,100);
        TextFieldHelper.setMaxLength(nameField,100);
        TextFieldHelper.setMaxLength(amountField,23);
        TextFieldHelper.setMaxLength(vatField,23);
        TextFieldHelper.setMaxLength(payoutField,23);
        TextFieldHelper.setMaxLength(remarkField,100);
        TextFieldHelper.setMaxLength(countField,23);

        // Clears the placeholder texts set in initComponents, such as the count field's default 1.
        dateField.setText("");
        numberField.setText("");
        nameField.setText("");
        // Leaves one blank item, so only an empty choice is offered until subcategories are
        // loaded.
        typeCombo.removeAllItems();
        typeCombo.addItem("");
        amountField.setText("");
        // Emptied here and refilled at the end of this method, first from the dict_ustsatz table
        // and then by ComboLoader.
        vatRateCombo.removeAllItems();
        vatField.setText("");
        payoutField.setText("");
        remarkField.setText("");
        countField.setText("");
    
        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(typeCombo);
        // Browse buttons get style variant 1 and lose their designer text, so only the folder icon
        // remains.
        ComponentStyler.applyButtonStyleVariant(typeBrowseButton, 1);
        typeBrowseButton.setText("");
        ComponentStyler.applyButtonStyleVariant(categoryBrowseButton, 1);
        categoryBrowseButton.setText("");
        ComponentStyler.setDefaultCursor(amountField);
        ComponentStyler.setDefaultCursor(vatRateCombo);
        ComponentStyler.applyButtonStyleVariant(vatBrowseButton, 1);
        vatBrowseButton.setText("");
        ComponentStyler.setDefaultCursor(vatField);
        ComponentStyler.setDefaultCursor(payoutField);
        ComponentStyler.setDefaultCursor(remarkField);
        ComponentStyler.setDefaultCursor(countField);
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        ComboLoader.fillComboBox(vatRateCombo);
    }
    
    /**
     * Copies the stored SettlementExpense into the form; for a new entry it does nothing, leaving
     * the blanks from applyTexts.
     */
    @Override
    public void applyEntry() {
        
        if(entry.getIndex()==0) return;
            
        // Any entry that is not new must be a SettlementExpense, or this cast throws
        // ClassCastException.
        SettlementExpense item = (SettlementExpense) entry;


        this.dateField.setText(DateUtils.formatDate(app,item.getDate()));
        // categoryId must be set before loadSubcategories, which lists only subcategories matching
        // it; that call also clears typeCombo and refills vatRateCombo, so both selections are
        // made after it.
        categoryId = item.getArtId();
        loadSubcategories();
        this.numberField.setText(item.getArtNr());
        this.nameField.setText(item.getArtBez());
        CommonUtil.selectOrAddItem(item.getSubkat(), typeCombo);
        // Amounts, the rate and the count are all shown through Money.formatMoney, and writeEntry
        // reads them back with Money.parseOrNull.
        this.amountField.setText(Money.formatMoney(app,item.getBetragBrutto()));
        CommonUtil.selectOrAddItem(Money.formatMoney(app,item.getBetragSatz()), vatRateCombo);
        this.vatField.setText(Money.formatMoney(app,item.getBetragUst()));
        this.payoutField.setText(Money.formatMoney(app,item.getAusz()));
        this.remarkField.setText(item.getBemerkung());
        this.countField.setText(Money.formatMoney(app,item.getAnzahl()));
    }

    /**
     * Copies every form field back into the same entry object; numeric text goes through
     * Money.parseOrNull, and its null results are written as they are.
     */
    @Override
    public void writeEntry() {
        
        SettlementExpense item = (SettlementExpense) entry;
        // The entry id comes from the index given to the constructor, not from the form.
        item.setEntryId(index);
        item.setDate(DateUtils.parseDateWith(app,dateField.getText()));
        item.setArtId(categoryId);
        item.setArtNr(numberField.getText());
        item.setArtBez(nameField.getText());
        // The subcategory is saved by name as the combo's text, not by an id.
        item.setSubkat(CommonUtil.getComboBoxText(typeCombo));
        item.setBetragBrutto(Money.parseOrNull(app,amountField.getText()));
        item.setBetragSatz(Money.parseOrNull(app,CommonUtil.getComboBoxText(vatRateCombo)));
        item.setBetragUst(Money.parseOrNull(app,vatField.getText()));
        item.setAusz(Money.parseOrNull(app,payoutField.getText()));
        item.setBemerkung(remarkField.getText());
        item.setAnzahl(Money.parseOrNull(app,countField.getText()));
        // Amount and VAT are parsed a second time only to derive the net amount.
        Money n1 = Money.parseOrNull(app,amountField.getText());
        Money n2 = Money.parseOrNull(app,vatField.getText());
        // Net equals gross minus VAT, so 119.00 and 19.00 give 100.00; if either value is null, or
        // subtract throws, the entry's net amount keeps its previous value.
        if(n1!=null && n2!=null) 
            {
                try
                {
                    item.setBetragNetto(n1.subtract(n2));
                }
                catch(Exception e){}

        }
    }
    
    
    /**
     * Runs every check before reporting, so all problems are shown together; it returns false
     * after showing them when any check failed.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(app);

        // The amount is checked both for presence and, below, for being a number.
        validator.requireNotEmpty(amountField, app.translate("betrag"));
        // An unchosen expense type adds a missing-selection error; the type is not checked in any
        // other way.
        if(categoryId == -1) validator.requireSelection(Translator.Messages.get("ausgabenart"));
        validator.requireDate(dateField,Translator.Messages.get("datum"));
        validator.requireNumber(amountField,Translator.Messages.get("betrag"));
        validator.requireNumber(vatField,Translator.Messages.get("umsatzsteuer"));
        validator.requireNumber(payoutField,Translator.Messages.get("auszahlungsbetrag"));
        validator.requireNumber(countField,Translator.Messages.get("anzahl"));


        if(validator.hasErrors()) {
            validator.showErrors();
            return false;

        }

        return true;
    }

    /**
     * Binds document filters with mode 0 to the editable text fields, then filters carrying the
     * step numbers 1 and 2 that handleAction tells apart.
     */
    private void setupFieldLinks() {
        
        ExpenseEntryDialog dialog = this;

        // Number and name get no mode 0 filter; setEditable keeps them read-only.
        FilterBinder.bindDocumentFilter(dialog, dateField, 0);
        FilterBinder.bindDocumentFilter(dialog, amountField, 0);
        FilterBinder.bindDocumentFilter(dialog, vatField, 0);
        FilterBinder.bindDocumentFilter(dialog, payoutField, 0);
        FilterBinder.bindDocumentFilter(dialog, remarkField, 0);
        FilterBinder.bindDocumentFilter(dialog, countField, 0);

        // amount / vat rate -> calculate vat
        FilterBinder.bindFilter(this, amountField, 1);
        // amount / vat rate -> calculate vat
        FilterBinder.bindFilter(this, vatRateCombo, 1);
        // if amount is set, the payout amount is set to the same amount
        FilterBinder.bindFilter(this, amountField, 2);
    }

    /**
     * Dispatches on the step number; values other than 0, 1 and 2 are ignored.
     */
    @Override
    public void handleAction(int step) {

        if(step == 0) {
            // save the changes
            saveAndClose();

        } else if(step == 1) {
            // amount or vat rate changed
            // subtract the extracted tax portion from the gross amount
            Money amount = Money.parseOrNull(app,amountField.getText());
            // The rate comes from the combo text; if either parse yields null, the VAT field is
            // left unchanged.
            Money rate = Money.parseOrNull(app,CommonUtil.getComboBoxText(vatRateCombo));
            if(amount == null || rate == null) return;

            // The VAT field receives the amount minus the value that Money.extractNet returns for
            // this rate; if that value is 100.00 for an amount of 119.00, the field shows 19.00.
            // If the subtraction throws, the field is left unchanged.
            Money tax = Money.extractNet(rate,amount);
            try {
                Money net = amount.subtract(tax);
                vatField.setText(Money.formatMoney(app,net));

            } catch(Exception ex) {
            }

        } else if(step == 2) {

            // Payout mirrors the amount, so typing 50.00 sets payout to 50.00; when the amount
            // parses to null, payout keeps its old text.
            Money amount = Money.parseOrNull(app,amountField.getText());
            if(amount != null) {
                payoutField.setText(Money.formatMoney(app,amount));
            }
        }
    }

    /**
     * The save button, date, amount, VAT, remark, count and both combos with their browse buttons
     * follow the flag; number, name and payout stay read-only either way.
     */
    @Override
    public void setEditable(boolean editable) {
        // enable or disable the form controls
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(dateField,editable);
        TextFieldHelper.setEditableState(numberField,false);
        TextFieldHelper.setEditableState(nameField,false);
        ComboBoxHelper.setComboBoxAndButtonEnabled(typeCombo,typeBrowseButton,editable);
        TextFieldHelper.setEditableState(amountField,editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(vatRateCombo,vatBrowseButton,editable);
        TextFieldHelper.setEditableState(vatField,editable);
        TextFieldHelper.setEditableState(payoutField,false);
        TextFieldHelper.setEditableState(remarkField,editable);
        TextFieldHelper.setEditableState(countField,editable);

    }
    // <editor-fold defaultstate="collapsed" desc="GENERATED CODE">
    private void initComponents() {

        // Generated layout code: it creates every widget, wires the listener classes and arranges
        // three panels and a button row; applyTexts replaces or clears the German texts and
        // placeholders set here.
        cancelButton = new JButton();
        saveButton = new JButton();
        mainPanel = new JPanel();
        typePanel = new JPanel();
        numberLabel = new JLabel();
        nameLabel = new JLabel();
        subcategoryLabel = new JLabel();
        numberField = new JTextField();
        categoryBrowseButton = new JButton();
        nameField = new JTextField();
        typeCombo = new JComboBox<>();
        typeBrowseButton = new JButton();
        payoutLabel = new JLabel();
        remarkLabel = new JLabel();
        amountPanel = new JPanel();
        amountLabel = new JLabel();
        vatRateLabel = new JLabel();
        amountField = new JTextField();
        vatRateCombo = new JComboBox<>();
        vatBrowseButton = new JButton();
        vatLabel = new JLabel();
        vatField = new JTextField();
        dateLabel = new JLabel();
        dateField = new JTextField();
        countLabel = new JLabel();
        countField = new JTextField();
        payoutField = new JTextField();
        remarkField = new JTextField();
        editButton = new JButton();

        // Closing through the window frame disposes the dialog directly, without going through
        // onCancel and RecordActions.clearTransaction.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Icons load from the classpath root; a missing resource makes getResource return null and
        // the ImageIcon constructor throw.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener(this));

        typePanel.setBorder(BorderFactory.createTitledBorder("Ausgabenart"));

        numberLabel.setText("Nummer:");

        nameLabel.setText("Bezeichnung:");

        subcategoryLabel.setText("Subkategorie:");

        numberField.setText("jTextField1");

        categoryBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryBrowseButton.setText("2");
        // The button beside the number field is wired to TypeBrowseListener, so it opens the item
        // type picker.
        categoryBrowseButton.addActionListener(new TypeBrowseListener(this));

        nameField.setText("jTextField2");

        typeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        typeBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        typeBrowseButton.setText("1");
        // The button beside the subcategory combo is wired to CategoryBrowseListener, so it opens
        // the subcategory picker for categoryId.
        typeBrowseButton.addActionListener(new CategoryBrowseListener(this));

        // Three rows behind a right-aligned label column: number with its browse button, then
        // name, then the subcategory combo with its browse button.
        GroupLayout typePanelLayout = new GroupLayout(typePanel);
        typePanel.setLayout(typePanelLayout);
        typePanelLayout.setHorizontalGroup(
            typePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(typePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(subcategoryLabel)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(typePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(typePanelLayout.createSequentialGroup()
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryBrowseButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(typePanelLayout.createSequentialGroup()
                        .addComponent(typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typeBrowseButton)))
                .addContainerGap())
        );
        typePanelLayout.setVerticalGroup(
            typePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(typePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(typePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryBrowseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(typePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(typePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryLabel)
                    .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeBrowseButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        payoutLabel.setText("Auszahlungsbetrag:");

        remarkLabel.setText("Bemerkung:");

        amountPanel.setBorder(BorderFactory.createTitledBorder("Ausgabenhöhe"));

        amountLabel.setText("Betrag:");

        vatRateLabel.setText("USt.-Satz:");

        amountField.setText("jTextField3");

        vatRateCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        vatBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        vatBrowseButton.setText("4");
        // Opens the picker in onBrowseVatRates through VatBrowseListener.
        vatBrowseButton.addActionListener(new VatBrowseListener(this));

        vatLabel.setText("USt.:");

        vatField.setText("jTextField4");

        dateLabel.setText("Datum:");

        dateField.setText("jTextField7");

        countLabel.setText("Anzahl:");

        // applyTexts blanks this default, so a new entry starts with an empty count.
        countField.setText("1");

        // Two rows: amount, date and count above, then VAT rate with its browse button and the VAT
        // amount.
        GroupLayout amountPanelLayout = new GroupLayout(amountPanel);
        amountPanel.setLayout(amountPanelLayout);
        amountPanelLayout.setHorizontalGroup(
            amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(amountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(vatRateLabel)
                    .addComponent(amountLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(amountField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(vatRateCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(amountPanelLayout.createSequentialGroup()
                        .addComponent(vatBrowseButton)
                        .addGap(18, 18, 18)
                        .addComponent(vatLabel))
                    .addComponent(dateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(vatField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(dateField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(countField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        amountPanelLayout.setVerticalGroup(
            amountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(amountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel)
                    .addComponent(countField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(amountPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vatRateLabel)
                    .addComponent(vatRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatBrowseButton)
                    .addComponent(vatLabel)
                    .addComponent(vatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        payoutField.setText("jTextField5");

        remarkField.setText("jTextField6");

        // Stacks the expense type panel and the amount panel, then the payout and remark rows.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(amountPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(typePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(payoutLabel)
                            .addComponent(remarkLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(remarkField))))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(typePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(payoutLabel)
                    .addComponent(payoutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarkLabel)
                    .addComponent(remarkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));

        // The content pane holds the main panel above a button row, with edit on the left and save
        // and cancel on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 203, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack runs before the constructor centers the dialog.
        pack();
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EVENTS">
    void onCancel(ActionEvent evt) {

        // The dialog is hidden, not disposed, and only when RecordActions.clearTransaction returns
        // true; otherwise it stays open.
        if(RecordActions.clearTransaction(app,this,controller,entry)) {
            setVisible(false);
        }

    }

    /**
     * The save button and handleAction step 0 share saveAndClose.
     */
    final void onSave(ActionEvent evt) {
        saveAndClose();
    }

    final void onEdit(ActionEvent evt) {
        // RecordActions.update gets the controller from construction plus the edit button.
        RecordActions.update(app,this,controller,entry,entryKey, editButton);
    }

    final void onBrowseTypes(ActionEvent evt) {
        // Mode 0 is set before the picker is wrapped in an EntryEditDialog 650 wide; a
        // DetailResultListener bound to this dialog receives the result.
        ItemTypePicker itemTypePicker = new ItemTypePicker(this.app);
        itemTypePicker.setMode(0);
        
        EntryEditDialog entryEditDialog = new EntryEditDialog(app, itemTypePicker, new DetailResultListener(this));
        // The picker and its dialog reference each other, so the picker learns its dialog only
        // after the dialog is built around it.
        itemTypePicker.setDialog(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    final void onBrowseCategories(ActionEvent evt) {
        // The subcategory picker is scoped to categoryId, so with none chosen (-1) an error is
        // shown and nothing opens.
        if(categoryId == -1) {
            app.showError(Translator.Messages.get("bitte_zuerst_eine_ausgabenart_auswaehlen."));
            return;
        }

        SubcategoryPicker subcategoryPicker = new SubcategoryPicker(this.app, categoryId);
        subcategoryPicker.setMode(0);
        
        // Results go to a TableResultListener bound to this dialog.
        EntryEditDialog entryEditDialog = new EntryEditDialog(app, subcategoryPicker, new TableResultListener(this));
        subcategoryPicker.setDialog(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        this.repaint();

    }

    final void onBrowseVatRates(ActionEvent evt) {

        // Same wiring as the other pickers, with a CategoryPicker and a LabelResultListener bound
        // to this dialog.
        CategoryPicker categoryPicker = new CategoryPicker(this.app);
        categoryPicker.setMode(0);
        EntryEditDialog entryEditDialog = new EntryEditDialog(app, categoryPicker, new LabelResultListener(this));
        categoryPicker.setDialog(entryEditDialog);

        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        this.repaint();

    }

    /**
     * Reports whether construction finished; it does not show the dialog.
     */
    @Override
    public boolean display() {
        return initialized;
    }
    
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PRIVATE METHODS">
    private void saveAndClose() {
        // Shows a wait cursor around RecordActions.save; on a true result the callback gets the
        // edited entry before the dialog is hidden, and the cursor is reset for both true and
        // false results.
        app.showWaitCursor(this);
        if(RecordActions.save(app,this,controller,entry,entryKey, editButton) ) {
            callback.onResult(entry);
            setVisible(false);
        }
        app.resetCursor(this);

    }


    /**
     * Rebuilds typeCombo as a blank item followed by the name of each ExpenseSubcategory whose
     * getSubcategoryId equals categoryId; with categoryId 5, only entries reporting 5 are listed.
     * It first refills vatRateCombo from dict_ustsatz.
     */
    final void loadSubcategories() {
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        // add the subcategories of the selected expense type to the combo box
        typeCombo.removeAllItems();
        typeCombo.addItem("");
        try {
            // The DAO list is cast unchecked to ExpenseSubcategory elements; on AppException the
            // error is shown, and typeCombo keeps the blank item plus whatever was added before
            // the failure.
            for(ExpenseSubcategory subCat : (List<ExpenseSubcategory>) ExpenseSubcatDao.getAll()) {
                if(subCat.getSubcategoryId() != categoryId) continue;
                typeCombo.addItem(subCat.getBezeichnung());
            }

        } catch(AppException ex) {
            app.showException(ex);
        }
    }
    
    // </editor-fold>

}
