/*
 * Edits one document position, which is a service, article or discount line, in a modal dialog and
 * keeps its net, VAT and gross sums in step with quantity, unit price, price type and VAT rate.
 * The constructor builds the components, then localizes and resets them, then copies a stored row
 * into the fields, and only after that binds the event ids that handleAction dispatches. Picking a
 * service, article or discount in its editor refills the fields through loadService, loadArticle
 * or loadDiscount. Saving checks the transaction lock, validates, writes the fields back into the
 * shared row, stores it through TableDispatcher under the table name and passes it to the result
 * listener. Whether any field can be edited depends on the current login holding the lock.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.article.dialog.ArticleEditorDialog;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dictionary.Article;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Service;
import obviza.dictionary.TransactionRecord;
import obviza.dict.TableDispatcher;
import obviza.category.ui.ComboLoader;
import obviza.article.ui.DiscountPanel;
import obviza.article.ui.ServiceEditorDialog;
import obviza.category.ui6.ComboBoxFiller;
import obviza.format.CurrencySymbol;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.settings2.TransactionLock;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog for entering and editing a document position.
 *
 * The position can be a service, an article or a discount. Services, articles
 * and discounts can be picked from their editors; the fields are then filled
 * from the selected entry.
 *
 * The dialog calculates net amount, VAT amount and gross amount from quantity,
 * unit price and VAT rate. The resulting values are updated when the relevant
 * fields change.
 *
 * The escape key closes the dialog without saving.
 */
public class ProductEditorDialog extends JDialog implements TabHost, FormControl {
    /**
     * Application session. It supplies the parent frame, translations, money and date formats, the
     * current login, and the error and wait-cursor helpers used throughout the dialog.
     */
    AppState session;
    /**
     * Table name passed to TableDispatcher.saveRow and TableDispatcher.updateRow in saveEntry.
     * Nothing else in the dialog reads it.
     */
    private String name;
    /**
     * The row being edited. It is cast to DocumentPosition wherever fields are read or written. An
     * index of 0 marks a row that is not yet stored, and after the first save the index returned
     * by saveRow replaces the 0.
     */
    private DataRow item;
    /**
     * Receives the saved row in saveAndClose, and only after saveEntry has succeeded. The cancel
     * path never calls it, so the caller learns of a change only through a successful save.
     */
    private ResultListener callback;
    /**
     * Creation time shown on the times tab and written into the row by writeEntry. It starts as
     * the time the dialog opened and is replaced by the stored value in applyEntry for existing
     * rows.
     */
    private Timestamp createdAt;
    /**
     * Change time shown on the times tab. writeEntry does not copy this field: it writes createdAt
     * for a new row and the current time for a stored one, so the label may differ from what gets
     * saved.
     */
    private Timestamp updatedAt;
    /**
     * Cleared while loadService, loadArticle or loadDiscount fill the fields, and set again when
     * they finish. The constructor sets it at its end, and display() returns it.
     */
    boolean ready = false;
    /**
     * Id of the picked service, article or discount, which writeEntry stores as the article id. 0
     * means nothing is linked; resetFields sets it back to 0 whenever the position type changes.
     */
    private int kind = 0;
    /**
     * Id of the document this position belongs to. It comes from the constructor and is written as
     * the document id on every save, for new and stored rows alike.
     */
    private int parentId = 0;
    /**
     * Transaction lock. The dialog is editable only when the lock is non-null and its login id
     * equals the current profile's, and saveAndClose refuses to save once the lock is no longer
     * active.
     */
    private TransactionRecord lock;
    /**
     * Opens the picker for the selected position type; see onNewEntry.
     */
    private JButton numberPickButton;
    private JButton categoryPickButton;
    private JButton subcategoryPickButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Position type. Index 0 is service, 1 is article and 2 is discount, and this index picks the
     * editor, the category source and the editable fields throughout the class.
     */
    private JComboBox typeCombo;
    /**
     * Price type. Index 0 means the unit price is net and 1 means it is gross; recalculateSums and
     * writeEntry branch on this index, not on the item text.
     */
    private JComboBox taxTypeCombo;
    /**
     * Editable, so a rate that is not in the list can be typed. Its text, not its selected index,
     * is parsed as the VAT rate in both recalculateSums and writeEntry.
     */
    private JComboBox vatRateCombo;
    private JComboBox categoryCombo;
    private JComboBox subcategoryCombo;
    private JLabel createdLabel;
    private JLabel taxTypeLabel;
    private JLabel createdValueLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedValueLabel;
    private JLabel updatedTimeLabel;
    private JLabel updatedLabel;
    private JLabel netLabel;
    private JLabel netCurrencyLabel;
    private JLabel vatRateLabel;
    private JLabel percentLabel;
    private JLabel vatLabel;
    private JLabel vatCurrencyLabel;
    private JLabel grossLabel;
    private JLabel grossCurrencyLabel;
    private JLabel categoryLabel;
    private JLabel subcategoryLabel;
    private JLabel barcodeLabel;
    private JLabel extraLabel1;
    private JLabel extraLabel2;
    private JLabel extraLabel3;
    private JLabel remarkLabel;
    private JLabel typeLabel;
    private JLabel numberLabel;
    private JLabel nameLabel;
    private JLabel quantityLabel;
    private JLabel priceLabel;
    private JLabel priceCurrencyLabel;
    private JPanel mainPanel;
    private JPanel pricePanel;
    private JPanel sumPanel;
    private JPanel basicTab;
    private JPanel itemDetailsTab;
    private JPanel timesTab;
    private JPanel basicFieldsPanel;
    private JPanel tabContentPanel;
    private JPanel sumWrapperPanel;
    private JPanel priceWrapperPanel;
    private JScrollPane remarkScroll;
    private JTabbedPane tabs;
    private JTextArea remarkArea;
    private JTextField numberField;
    private JTextField extraField1;
    private JTextField extraField2;
    private JTextField extraField3;
    private JTextField extraField4;
    private JTextField nameField;
    private JTextField quantityField;
    /**
     * Holds the unit text (the row's article unit), not an amount. The amount entered by the user
     * is in netPriceField.
     */
    private JTextField priceField;
    /**
     * Unit price, read as net or gross according to taxTypeCombo. Despite the name, with price
     * type 1 it carries a gross price.
     */
    private JTextField netPriceField;
    /**
     * The net, VAT and gross sum fields are filled by recalculateSums and made read-only in
     * localizeTexts, so they reflect the inputs rather than user entries.
     */
    private JTextField netSumField;
    private JTextField vatSumField;
    private JTextField grossSumField;

    /**
     * Creates a dialog used to enter or edit one document position.
     *
     * The dialog fills all input fields from the passed data row. After a
     * successful save, the updated data row is passed to the resultListener.
     *
     * @param session current application session
     * @param name the table name
     * @param item the document position to edit
     * @param resultListener the result listener
     * @param parentId the parent document id
     * @param lock the lock
     */
    public ProductEditorDialog(AppState session, String name, DataRow item, ResultListener resultListener, int parentId, TransactionRecord lock) {
        // Modal dialog owned by the session frame, so the caller is blocked until the dialog is
        // hidden.
        super(session.getFrame(), true);
        // Must run first, because every later step, including the field assignments' users below,
        // works on the components it creates.
        initComponents();
        // session and item are assigned before localizeTexts runs, because it reads both: session
        // for translations and item's index for the title.
        this.session = session;
        this.name = name;
        this.item = item;
        this.callback = resultListener;
        this.parentId = parentId;
        this.lock = lock;

        // Escape presses the cancel button, which only hides the dialog without saving or calling
        // the listener.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // Centring here uses the size that pack() gave the dialog at the end of initComponents.
        DialogUtils.centerDialog(this);

        // localizeTexts resets every field to its default value, so it must run before applyEntry;
        // swapping them would overwrite the stored values with the defaults.
        localizeTexts();
        // For a new row (index 0) applyEntry returns at once and the defaults from localizeTexts
        // stay in the fields.
        applyEntry();
        // Bindings come last, so the type selection and field texts set while loading are all in
        // place before any of the event bindings exist.
        registerComponents();

        // The edit button stays hidden for every caller; only save and cancel are offered.
        editButton.setVisible(false);
        // updateFieldStates checks the same condition, so a later type change or pick cannot
        // re-enable fields for a user who does not hold the lock.
        if (lock == null || lock.getLoginId() != session.getProfile().getLoginId()) {
            // Read-only unless the current user holds the lock.
            setEditable(false);
            saveButton.setEnabled(false);
        }
        // From this point display() reports true until a load method runs.
        ready = true;
    }

    /**
     * Localizes the texts.
     *
     */
    private void localizeTexts() {
        // Buttons
        ComponentStyler.applyStyle(cancelButton);
        ComponentStyler.applyStyle(saveButton);
        ComponentStyler.applyStyle(editButton);

        // Main tab
        tabs.setTitleAt(0, Translator.Messages.translate("stammdaten"));
        typeLabel.setText(Translator.Messages.translate("typ") + ":");
        // The items are replaced in the fixed order service, article, discount, which must match
        // the indexes 0, 1 and 2 tested in handleAction, onNewEntry, onCategoryPick and
        // updateFieldStates.
        typeCombo.removeAllItems();
        typeCombo.addItem(Translator.Messages.translate("dienstleistung"));
        typeCombo.addItem(Translator.Messages.translate("artikel"));
        typeCombo.addItem(Translator.Messages.translate("rabatt"));
        numberLabel.setText(Translator.Messages.translate("nummer") +":");
        nameLabel.setText(Translator.Messages.translate("bezeichnung") +":");
        ((TitledBorder) pricePanel.getBorder()).setTitle(Translator.Messages.translate("preis"));
        quantityLabel.setText(Translator.Messages.translate("anzahl") + ":");
        priceLabel.setText(Translator.Messages.translate("preis") + ":");
        // The currency labels take the session-wide symbol instead of the EUR placeholder set in
        // initComponents.
        priceCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        taxTypeLabel.setText(Translator.Messages.translate("typ") + ":");
        // Item order fixes the meaning of the index: 0 is net and 1 is gross, as used by
        // recalculateSums and writeEntry.
        taxTypeCombo.removeAllItems();
        taxTypeCombo.addItem(Translator.Messages.translate("netto"));
        taxTypeCombo.addItem(Translator.Messages.translate("brutto"));
        ((TitledBorder) sumPanel.getBorder()).setTitle(Translator.Messages.translate("summe"));
        netLabel.setText(Translator.Messages.translate("netto") + ":");
        vatRateLabel.setText(Translator.Messages.translate("umsatzsteuersatz") + ":");
        vatLabel.setText(Translator.Messages.translate("umsatzsteuer") + ":");
        grossLabel.setText(Translator.Messages.translate("brutto") + ":");
        netCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        vatCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        grossCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());

        // Itemdetails tab
        tabs.setTitleAt(1, Translator.Messages.translate("weitere"));
        categoryLabel.setText(Translator.Messages.translate("kategorie") + ":");
        subcategoryLabel.setText(Translator.Messages.translate("subkategorie") +":");
        barcodeLabel.setText(Translator.Messages.translate("barcode") + ":");
        extraLabel1.setText(Translator.Messages.translate("zusatzfeld_1") + ":");
        extraLabel2.setText(Translator.Messages.translate("zusatzfeld_2") + ":");
        extraLabel3.setText(Translator.Messages.translate("zusatzfeld_3") + ":");

        // Times tab
        tabs.setTitleAt(2, Translator.Messages.translate("zeitangaben"));
        createdLabel.setText(session.translate("createdt") + ":");
        updatedLabel.setText(session.translate("geaendert") + ":");
        remarkLabel.setText(Translator.Messages.translate("bemerkung") + ":");

        // Buttons
        editButton.setText(session.translate("aendern"));
        cancelButton.setText(session.translate("abbrechen"));
        saveButton.setText(session.translate("speichern"));
        // An index of 0 marks a row that has not been stored, so the title reads as creating
        // rather than changing.
        if (item.getIndex() == 0) {
            setTitle(session.translate("anlegen"));
        } else {
            setTitle(session.translate("aendern"));
        }

        // Default timestamps; stored entries replace them in applyEntry().
        this.createdAt = new java.sql.Timestamp(System.currentTimeMillis());
        // Both timestamps start equal, so a new row shows the same date and time twice on the
        // times tab.
        this.updatedAt = this.createdAt;
        updateTimestamps();

        // Main tab - Maximum lengths
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(priceField, 100);
        // Amount and quantity fields are capped at 23 characters, while the number, name, unit and
        // extra fields above and below are capped at 100.
        TextFieldHelper.setMaxLength(netPriceField, 23);
        TextFieldHelper.setMaxLength(quantityField, 23);
        TextFieldHelper.setMaxLength(netSumField, 23);
        TextFieldHelper.setMaxLength(vatSumField, 23);
        TextFieldHelper.setMaxLength(grossSumField, 23);
        // Main tab - Contents
        numberField.setText("");
        nameField.setText("");
        priceField.setText("");
        netPriceField.setText("");
        quantityField.setText("1");
        vatRateCombo.removeAllItems();
        // An empty first entry lets the VAT rate start blank; validateForm rejects a blank rate
        // until one is chosen or typed.
        vatRateCombo.addItem("");
        netSumField.setText("");
        vatSumField.setText("");
        grossSumField.setText("");
        // Main tab - Styles
        ComponentStyler.applyStyle(numberField);
        ComponentStyler.applyStyle(nameField);
        ComponentStyler.applyStyle(priceField);
        ComponentStyler.applyStyle(netPriceField);
        ComponentStyler.applyStyle(quantityField);
        ComponentStyler.applyStyle(taxTypeCombo);
        ComponentStyler.applyStyle(vatRateCombo);
        ComponentStyler.applyStyle(netSumField);
        ComponentStyler.applyStyle(vatSumField);
        ComponentStyler.applyStyle(grossSumField);

        // Itemdetails tab - Maximum lengths
        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        TextFieldHelper.setMaxLength(extraField4, 100);
        TextAreaHelper.setMaxLength(remarkArea, 100);
        // Itemdetails tab - Contents
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        extraField4.setText("");
        remarkArea.setText("");
        // Itemdetails tab - Styles
        ComponentStyler.applyStyle(categoryCombo);
        ComponentStyler.applyButtonStyleVariant(categoryPickButton, 1);
        // With the text cleared, the pick buttons show only the folder icon assigned in
        // initComponents.
        categoryPickButton.setText("");
        ComponentStyler.applyStyle(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryPickButton, 1);
        subcategoryPickButton.setText("");
        ComponentStyler.applyStyle(extraField1);
        ComponentStyler.applyStyle(extraField2);
        ComponentStyler.applyStyle(extraField3);
        ComponentStyler.applyStyle(extraField4);
        ComponentStyler.applyStyle(remarkArea);

        // Main tab - Styles
        ComponentStyler.applyButtonStyleVariant(numberPickButton, 1);
        numberPickButton.setText("");
            
        // Main tab: Fill combo box 'vatRateCombo' with values
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        obviza.history.ComboLoader.fillComboBox(vatRateCombo);
        // Read-only for calculated values
        TextFieldHelper.setEditableState(netSumField, false);
        TextFieldHelper.setEditableState(vatSumField, false);
        TextFieldHelper.setEditableState(grossSumField, false);
        // Refresh categories
        refreshCategoryLists();
    }

    /**
     * Copies the data of a data row into the input fields.
     *
     */
    @Override
    public void applyEntry() {
        // New rows keep the defaults set by localizeTexts; there is nothing stored to copy.
        if (this.item.getIndex() == 0) {
           return;
        }
        // Load fields from data
        this.createdAt = ((DocumentPosition) this.item).getCreatedAtTimestamp();
        this.updatedAt = ((DocumentPosition) this.item).getUpdatedAtTimestamp();
        updateTimestamps();
        DocumentPosition row = (DocumentPosition) this.item;
        // - Main tab
        typeCombo.setSelectedIndex(row.getPositionType());
        updateFieldStates();
        // Keeps the linked service, article or discount id, so writeEntry stores it back unchanged
        // unless the user picks another entry or changes the type.
        kind = row.getArticleId();
        numberField.setText(row.getArticleNumber());
        nameField.setText(row.getArticleName());
        priceField.setText(row.getArticleUnit());
        netPriceField.setText(Money.formatMoney(session, row.getUnitPrice()));
        // The stored factor is shown as the quantity, formatted with the same money format as the
        // amounts.
        quantityField.setText(Money.formatMoney(session, row.getFactor()));
        CommonUtil.selectOrAddItem(row.getPriceTypeName(), taxTypeCombo);
        CommonUtil.selectOrAddItem(Money.formatMoney(session, row.getVatRate()), vatRateCombo);
        // The sums are shown as stored rather than recomputed, so a reopened row displays exactly
        // what was saved until an input change triggers recalculateSums.
        netSumField.setText(Money.formatMoney(session, row.getNetPrice()));
        vatSumField.setText(Money.formatMoney(session, row.getVatAmount()));
        grossSumField.setText(Money.formatMoney(session, row.getGrossPrice()));
        // - Itemdetails tab
        CommonUtil.selectOrAddItem(row.getArticleCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(row.getArticleSubcategory(), subcategoryCombo);
        // The barcode goes into extraField1, and extra fields 1 to 3 go into extraField2 to
        // extraField4. writeEntry() and the load methods use the same offset.
        extraField1.setText(row.getArticleBarcode());
        extraField2.setText(row.getExtraField1());
        extraField3.setText(row.getExtraField2());
        extraField4.setText(row.getExtraField3());
        remarkArea.setText(row.getRemark());
    }

    /**
     * Copies the input fields into the data row and calculates the amounts.
     *
     */
    @Override
    public void writeEntry() {
        // The local variable shadows the item field with the DocumentPosition cast, so the setters
        // below can be called without casting each time.
        DocumentPosition item = (DocumentPosition) this.item;
        // Copy fields to data
        item.setCreatedAt(this.createdAt);
        // A new row gets its creation time as its change time; a stored row gets the time of this
        // save as its change time.
        if (item.getIndex() == 0) {
          item.setUpdatedAt(this.createdAt);
        } else {
          item.setUpdatedAt(new java.sql.Timestamp(System.currentTimeMillis()));
        }
        // - Main tab
        item.setDocumentId(parentId);
        item.setArticleId(kind);
        item.setPositionType(typeCombo.getSelectedIndex());
        item.setPositionTypeName(CommonUtil.getComboBoxText(typeCombo));
        item.setArticleNumber(numberField.getText());
        item.setArticleName(nameField.getText());
        item.setArticleUnit(priceField.getText());
        // The amounts are first copied as typed, including the displayed sums. The try block below
        // then overwrites net, VAT, gross, unit price and factor with values computed from the
        // inputs.
        item.setUnitPrice(Money.parseOrNull(session, netPriceField.getText()));
        item.setFactor(Money.parseOrNull(session, quantityField.getText()));
        item.setPriceTypeName(CommonUtil.getComboBoxText(taxTypeCombo));
        item.setVatRate(Money.parseOrNull(session, CommonUtil.getComboBoxText(vatRateCombo)));
        item.setNetPrice(Money.parseOrNull(session, netSumField.getText()));
        item.setVatAmount(Money.parseOrNull(session, vatSumField.getText()));
        item.setGrossPrice(Money.parseOrNull(session, grossSumField.getText()));
        // If the computation throws, the error is shown, the sums copied above remain, and the
        // detail fields below are still written. Price and price type are set only when the
        // computation succeeds.
        try {
            // Calculate net, VAT amount and gross
            Money quantity = Money.parseOrNull(session, quantityField.getText());
            Money netPrice = Money.parseOrNull(session, netPriceField.getText());
            int priceType = taxTypeCombo.getSelectedIndex();
            Money vatRate = Money.parseOrNull(session, CommonUtil.getComboBoxText(vatRateCombo));
            // Calculate sums
            Money base = quantity.multiply(netPrice);
            // Price type 0 means base is the net sum and the gross sum is derived from it at the
            // VAT rate.
            if (priceType == 0) {
                // Calculate prices from net price (net price -> gross price)
                final Money netSum = base;
                final Money grossSum = Money.addPercent(vatRate, netSum);
                // VAT is gross minus net, so the three stored sums always add up: a net of 20.00
                // with a gross of 23.80 gives a VAT amount of 3.80.
                final Money vatSum = grossSum.subtract(netSum);
                // Store calculated values in the data row.
                item.setNetPrice(netSum);
                item.setVatAmount(vatSum);
                item.setGrossPrice(grossSum);
            } else {
                // Calculate prices from gross price (gross price - > net price)
                final Money grossSum = base;
                final Money netSum = Money.extractNet(vatRate, grossSum);
                // With a gross of 23.80 and an extracted net of 20.00 the VAT amount is 3.80.
                final Money vatSum = grossSum.subtract(netSum);
                // Store calculated values in the data row
                item.setNetPrice(netSum);
                item.setVatAmount(vatSum);
                item.setGrossPrice(grossSum);
            }
            // Store calculated values in the data row
            item.setUnitPrice(netPrice);
            item.setFactor(quantity);
            // The row's price holds base, which is the net sum for price type 0 and the gross sum
            // for price type 1.
            item.setPrice(base);
            item.setPriceType(priceType);
        } catch (Exception ex) {
            // The error is shown but not rethrown, so saveEntry goes on to store the row with the
            // amounts copied before the try.
            session.showError(ex.toString());
        }
        // - Itemdetails tab
        item.setArticleCategory(CommonUtil.getComboBoxText(categoryCombo));
        item.setArticleSubcategory(CommonUtil.getComboBoxText(subcategoryCombo));
        item.setArticleBarcode(extraField1.getText());
        item.setExtraField1(extraField2.getText());
        item.setExtraField2(extraField3.getText());
        item.setExtraField3(extraField4.getText());
        item.setRemark(remarkArea.getText());
    }

    /**
     * Validates the entered data and displays possible errors to the user.
     *
     * @return true if the input is valid
     */
    @Override
    public boolean validateForm() {
        // All errors are collected in one validator and shown together, so the user sees every
        // problem at once instead of one per save attempt.
        FormValidator validator = new FormValidator(session);
        validator.requireValue(nameField, Translator.Messages.translate("bezeichnung"));
        // Unit price and quantity must be filled and numeric; the three sums are only checked as
        // numbers.
        validator.requireValue(netPriceField, Translator.Messages.translate("einzelnpreis"));
        validator.requireNumeric(netPriceField, Translator.Messages.translate("einzelnpreis"));
        validator.requireValue(quantityField, Translator.Messages.translate("faktor"));
        validator.requireNumeric(quantityField, Translator.Messages.translate("faktor"));
        validator.requireNumeric(netSumField, Translator.Messages.translate("netto-preis"));
        validator.requireNumeric(vatSumField, Translator.Messages.translate("umsatzsteuer"));
        validator.requireNumeric(grossSumField, Translator.Messages.translate("preis"));
        // A blank VAT rate text adds an error directly, before checkRate and requireValue inspect
        // the same combo.
        if (CommonUtil.getComboBoxText(vatRateCombo).isEmpty()) {
            validator.addError(Translator.Messages.translate("ust.-satz"));
        }
        validator.checkRate(vatRateCombo, Translator.Messages.translate("ust.-satz"));
        validator.requireValue(vatRateCombo, Translator.Messages.translate("ust.-satz"));
        // Returning false stops saveEntry before writeEntry runs, so nothing is copied into the
        // row.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    // ========================
    // === Register Fields  ===
    // ========================

    /**
     * Registers the input fields and binds the event ids handled by handleEvent().
     *
     */
    private void registerComponents() {
        // - Main tab
        FilterBinder.bindFilter(this, numberField, 0);
        FilterBinder.bindFilter(this, nameField, 0);
        FilterBinder.bindFilter(this, priceField, 0);
        FilterBinder.bindFilter(this, netPriceField, 0);
        FilterBinder.bindFilter(this, quantityField, 0);
        FilterBinder.bindFilter(this, netSumField, 0);
        FilterBinder.bindFilter(this, vatSumField, 0);
        FilterBinder.bindFilter(this, grossSumField, 0);
        FilterBinder.bindFilter(this, extraField1, 0);
        FilterBinder.bindFilter(this, extraField2, 0);
        FilterBinder.bindFilter(this, extraField3, 0);
        FilterBinder.bindFilter(this, extraField4, 0);
        // A type change (id 1) clears the fields, sets the editable states for the new type and
        // reloads the category lists.
        FilterBinder.bindEvent(this, typeCombo, 1);
        // Id 2 on quantity, unit price, price type and VAT rate recomputes the sums. The sum
        // fields themselves are not bound to it, so editing them does not trigger a recalculation.
        FilterBinder.bindEvent(this, quantityField, 2);
        FilterBinder.bindEvent(this, netPriceField, 2);
        FilterBinder.bindEvent(this, taxTypeCombo, 2);
        FilterBinder.bindEvent(this, vatRateCombo, 2);
        // - Itemdetails tab
        FilterBinder.bindEvent(this, categoryCombo, 91);
    }

    // ========================
    // === Bind Actions     ===
    // ========================

    /**
     * Handles the event ids bound in registerComponents().
     *
     */
    @Override
    public void handleAction(final int eventId) {
        // Ids come from registerComponents; an id not listed here is ignored.
        switch (eventId) {
            case 0 -> {
                // Save the entry.
                saveAndClose();
            }
            // resetFields sets kind back to 0, so a link to an entry of the previous type is not
            // saved with the new type.
            case 1 -> {
                // Type is selected.
                resetFields();
                // Order matters: the fields are cleared first, then the editable states for the
                // new type are set, then the category lists are refilled from the source for that
                // type.
                updateFieldStates();
                refreshCategoryLists();
            }
            case 2 -> {
                // Quantity, price, price type or VAT rate changed.
                recalculateSums();
            }
            // Subcategories are reloaded from the source of the selected type for the category now
            // in the combo text.
            case 91 -> {
                final String category = CommonUtil.getComboBoxText(categoryCombo);
                // Type 0 reads subcategories from ComboBoxFiller. Any other index, discount
                // included, uses ComboLoader.
                if (typeCombo.getSelectedIndex() == 0) {
                    ComboBoxFiller.fillSubcategories(subcategoryCombo, category);
                } else {
                    ComboLoader.fillSubcategories(subcategoryCombo, category);
                }
            }
        }
    }

    // ========================
    // === Edit/Save Mode   ===
    // ========================

    /**
     * Enables or disables editing of the fields and the save button.
     *
     */
    @Override
    public void setEditable(boolean editable) {
        // Called with false from the constructor for users without the lock. typeCombo,
        // numberPickButton and the cancel and edit buttons are not touched here.
        saveButton.setEnabled(editable);
        TextFieldHelper.setEditableState(numberField, editable);
        TextFieldHelper.setEditableState(nameField, editable);
        TextFieldHelper.setEditableState(priceField, editable);
        TextFieldHelper.setEditableState(netPriceField, editable);
        TextFieldHelper.setEditableState(quantityField, editable);
        ComboBoxHelper.setComboBoxEnabled(taxTypeCombo, editable);
        ComboBoxHelper.setComboBoxEnabled(vatRateCombo, editable);
        TextFieldHelper.setEditableState(netSumField, editable);
        TextFieldHelper.setEditableState(vatSumField, editable);
        TextFieldHelper.setEditableState(grossSumField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryPickButton, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryPickButton, editable);
        TextFieldHelper.setEditableState(extraField1, editable);
        TextFieldHelper.setEditableState(extraField2, editable);
        TextFieldHelper.setEditableState(extraField3, editable);
        TextFieldHelper.setEditableState(extraField4, editable);
        TextAreaHelper.setEditableState(remarkArea, editable);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    /**
     * Creates and lays out the components.
     *
     */
    private void initComponents() {

        // Builds every component and its GroupLayout. The texts set here are placeholders that
        // localizeTexts replaces.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        basicTab = new javax.swing.JPanel();
        basicFieldsPanel = new javax.swing.JPanel();
        typeLabel = new javax.swing.JLabel();
        typeCombo = new javax.swing.JComboBox<>();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        numberPickButton = new javax.swing.JButton();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        tabContentPanel = new javax.swing.JPanel();
        priceWrapperPanel = new javax.swing.JPanel();
        pricePanel = new javax.swing.JPanel();
        quantityLabel = new javax.swing.JLabel();
        quantityField = new javax.swing.JTextField();
        priceField = new javax.swing.JTextField();
        priceLabel = new javax.swing.JLabel();
        netPriceField = new javax.swing.JTextField();
        priceCurrencyLabel = new javax.swing.JLabel();
        taxTypeLabel = new javax.swing.JLabel();
        taxTypeCombo = new javax.swing.JComboBox<>();
        sumWrapperPanel = new javax.swing.JPanel();
        sumPanel = new javax.swing.JPanel();
        netLabel = new javax.swing.JLabel();
        netSumField = new javax.swing.JTextField();
        netCurrencyLabel = new javax.swing.JLabel();
        vatRateLabel = new javax.swing.JLabel();
        vatRateCombo = new javax.swing.JComboBox<>();
        percentLabel = new javax.swing.JLabel();
        vatLabel = new javax.swing.JLabel();
        vatSumField = new javax.swing.JTextField();
        vatCurrencyLabel = new javax.swing.JLabel();
        grossLabel = new javax.swing.JLabel();
        grossSumField = new javax.swing.JTextField();
        grossCurrencyLabel = new javax.swing.JLabel();
        itemDetailsTab = new javax.swing.JPanel();
        categoryLabel = new javax.swing.JLabel();
        subcategoryLabel = new javax.swing.JLabel();
        barcodeLabel = new javax.swing.JLabel();
        extraLabel1 = new javax.swing.JLabel();
        extraLabel2 = new javax.swing.JLabel();
        extraLabel3 = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox<>();
        categoryPickButton = new javax.swing.JButton();
        subcategoryCombo = new javax.swing.JComboBox<>();
        subcategoryPickButton = new javax.swing.JButton();
        extraField1 = new javax.swing.JTextField();
        extraField2 = new javax.swing.JTextField();
        extraField3 = new javax.swing.JTextField();
        extraField4 = new javax.swing.JTextField();
        timesTab = new javax.swing.JPanel();
        updatedLabel = new javax.swing.JLabel();
        createdLabel = new javax.swing.JLabel();
        createdValueLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        updatedTimeLabel = new javax.swing.JLabel();
        updatedValueLabel = new javax.swing.JLabel();
        remarkLabel = new javax.swing.JLabel();
        remarkScroll = new javax.swing.JScrollPane();
        remarkArea = new javax.swing.JTextArea();
        editButton = new javax.swing.JButton();

        // Closing the window disposes the dialog, whereas the cancel button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The cancel, save, pick and edit buttons each route to one of the on… handlers
                // defined after initComponents.
                onClose(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSave(evt);
            }
        });

        typeLabel.setText("Typ:");

        // The German item order here matches the indexes used in code, and localizeTexts replaces
        // the items in the same order.
        typeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Dienstleistung", "Artikel", "Rabatt" }));

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        numberPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        numberPickButton.setText("6");
        numberPickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the picker that matches the selected position type.
                onNewEntry(evt);
            }
        });

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField2");

        javax.swing.GroupLayout basicFieldsPanelLayout = new javax.swing.GroupLayout(basicFieldsPanel);
        basicFieldsPanel.setLayout(basicFieldsPanelLayout);
        basicFieldsPanelLayout.setHorizontalGroup(
            basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel)
                    .addComponent(typeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(basicFieldsPanelLayout.createSequentialGroup()
                        .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(basicFieldsPanelLayout.createSequentialGroup()
                                .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberPickButton)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        basicFieldsPanelLayout.setVerticalGroup(
            basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel)
                    .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // A 1-by-2 grid puts the price panel on the left and the sum panel on the right, each
        // taking half the width.
        tabContentPanel.setLayout(new java.awt.GridLayout(1, 2));

        pricePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Preis"));

        quantityLabel.setText("Anzahl:");

        quantityField.setText("jTextField3");

        priceField.setText("jTextField4");

        priceLabel.setText("Preis:");

        netPriceField.setText("jTextField5");

        priceCurrencyLabel.setText("EUR");

        taxTypeLabel.setText("Typ:");

        // Same order as in localizeTexts: index 0 is net and index 1 is gross.
        taxTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));

        javax.swing.GroupLayout pricePanelLayout = new javax.swing.GroupLayout(pricePanel);
        pricePanel.setLayout(pricePanelLayout);
        pricePanelLayout.setHorizontalGroup(
            pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(taxTypeLabel)
                    .addComponent(priceLabel)
                    .addComponent(quantityLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(quantityField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(netPriceField)
                    .addComponent(taxTypeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(priceField, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addGroup(pricePanelLayout.createSequentialGroup()
                        .addComponent(priceCurrencyLabel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pricePanelLayout.setVerticalGroup(
            pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityLabel)
                    .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(priceLabel)
                    .addComponent(netPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceCurrencyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pricePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(taxTypeLabel)
                    .addComponent(taxTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(51, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout priceWrapperPanelLayout = new javax.swing.GroupLayout(priceWrapperPanel);
        priceWrapperPanel.setLayout(priceWrapperPanelLayout);
        priceWrapperPanelLayout.setHorizontalGroup(
            priceWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(priceWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pricePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        priceWrapperPanelLayout.setVerticalGroup(
            priceWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pricePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabContentPanel.add(priceWrapperPanel);

        sumPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Summe"));

        netLabel.setText("Netto:");

        netSumField.setText("jTextField6");

        netCurrencyLabel.setText("EUR");

        vatRateLabel.setText("Umsatzsteuersatz:");

        // Editable, so a rate not in the list can be typed. The placeholder items are replaced in
        // localizeTexts.
        vatRateCombo.setEditable(true);
        vatRateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        percentLabel.setText("%");

        vatLabel.setText("Umsatzsteuer:");

        vatSumField.setText("jTextField7");

        vatCurrencyLabel.setText("EUR");

        grossLabel.setText("Brutto:");

        grossSumField.setText("jTextField8");

        grossCurrencyLabel.setText("EUR");

        javax.swing.GroupLayout sumPanelLayout = new javax.swing.GroupLayout(sumPanel);
        sumPanel.setLayout(sumPanelLayout);
        sumPanelLayout.setHorizontalGroup(
            sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(grossLabel)
                    .addComponent(vatLabel)
                    .addComponent(vatRateLabel)
                    .addComponent(netLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(vatSumField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(vatRateCombo, javax.swing.GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE)
                    .addComponent(netSumField, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grossSumField))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(percentLabel)
                    .addComponent(netCurrencyLabel)
                    .addComponent(vatCurrencyLabel)
                    .addComponent(grossCurrencyLabel))
                .addContainerGap(34, Short.MAX_VALUE))
        );
        sumPanelLayout.setVerticalGroup(
            sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(netLabel)
                    .addComponent(netSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(netCurrencyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(vatRateLabel)
                    .addComponent(vatRateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(vatLabel)
                    .addComponent(vatSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatCurrencyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(grossLabel)
                    .addComponent(grossSumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossCurrencyLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout sumWrapperPanelLayout = new javax.swing.GroupLayout(sumWrapperPanel);
        sumWrapperPanel.setLayout(sumWrapperPanelLayout);
        sumWrapperPanelLayout.setHorizontalGroup(
            sumWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sumPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        sumWrapperPanelLayout.setVerticalGroup(
            sumWrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(sumPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabContentPanel.add(sumWrapperPanel);

        javax.swing.GroupLayout basicTabLayout = new javax.swing.GroupLayout(basicTab);
        basicTab.setLayout(basicTabLayout);
        basicTabLayout.setHorizontalGroup(
            basicTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(basicFieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tabContentPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 741, Short.MAX_VALUE)
        );
        basicTabLayout.setVerticalGroup(
            basicTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicTabLayout.createSequentialGroup()
                .addComponent(basicFieldsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabContentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Adding the tabs in this order fixes the indexes 0, 1 and 2 used by setTitleAt in
        // localizeTexts; reordering the tabs would give them the wrong titles.
        tabs.addTab("Stammdaten", basicTab);

        categoryLabel.setText("Kategorie:");

        subcategoryLabel.setText("Subkategorie:");

        barcodeLabel.setText("Barcode:");

        extraLabel1.setText("Zusatzfeld 1:");

        extraLabel2.setText("Zusatzfeld 2:");

        extraLabel3.setText("Zusatzfeld 3:");

        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        categoryPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryPickButton.setText("7");
        categoryPickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCategoryPick(evt);
            }
        });

        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        subcategoryPickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryPickButton.setText("8");
        subcategoryPickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSubcategoryPick(evt);
            }
        });

        extraField1.setText("jTextField12");

        extraField2.setText("jTextField13");

        extraField3.setText("jTextField14");

        extraField4.setText("jTextField15");

        javax.swing.GroupLayout itemDetailsTabLayout = new javax.swing.GroupLayout(itemDetailsTab);
        itemDetailsTab.setLayout(itemDetailsTabLayout);
        itemDetailsTabLayout.setHorizontalGroup(
            itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemDetailsTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(extraLabel3)
                    .addComponent(extraLabel2)
                    .addComponent(extraLabel1)
                    .addComponent(barcodeLabel)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(itemDetailsTabLayout.createSequentialGroup()
                        .addComponent(categoryCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryPickButton))
                    .addGroup(itemDetailsTabLayout.createSequentialGroup()
                        .addComponent(subcategoryCombo, 0, 528, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryPickButton))
                    .addComponent(extraField1)
                    .addComponent(extraField2)
                    .addComponent(extraField3)
                    .addComponent(extraField4))
                .addContainerGap())
        );
        itemDetailsTabLayout.setVerticalGroup(
            itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemDetailsTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryPickButton)
                    .addComponent(categoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(subcategoryPickButton)
                    .addComponent(subcategoryLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(extraField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel1)
                    .addComponent(extraField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel2)
                    .addComponent(extraField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(itemDetailsTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel3)
                    .addComponent(extraField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(109, Short.MAX_VALUE))
        );

        tabs.addTab("Weitere", itemDetailsTab);

        // The createdt and updatedt texts are replaced by translations in localizeTexts.
        updatedLabel.setText("updatedt:");

        createdLabel.setText("createdt:");

        createdValueLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedTimeLabel.setText("jLabel104");

        updatedValueLabel.setText("jLabel103");

        remarkLabel.setText("Bemerkung:");

        remarkArea.setColumns(20);
        // The remark area uses the text field font, so it matches the single-line fields around
        // it.
        remarkArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        remarkArea.setRows(1);
        remarkArea.setTabSize(1);
        remarkScroll.setViewportView(remarkArea);

        javax.swing.GroupLayout timesTabLayout = new javax.swing.GroupLayout(timesTab);
        timesTab.setLayout(timesTabLayout);
        timesTabLayout.setHorizontalGroup(
            timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(timesTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(remarkLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(timesTabLayout.createSequentialGroup()
                        .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(timesTabLayout.createSequentialGroup()
                                .addComponent(createdValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(timesTabLayout.createSequentialGroup()
                                .addComponent(updatedValueLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel)))
                        .addGap(0, 454, Short.MAX_VALUE))
                    .addComponent(remarkScroll))
                .addContainerGap())
        );
        timesTabLayout.setVerticalGroup(
            timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(timesTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdValueLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedValueLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timesTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(remarkLabel)
                    .addComponent(remarkScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(195, Short.MAX_VALUE))
        );

        tabs.addTab("Zeitangaben", timesTab);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs)
        );

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEdit(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons sit in one row below the tabs: edit on the left, and save and cancel on the
        // right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // pack sizes the dialog from the layout, before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows the creation and change timestamps.
     *
     */
    private void updateTimestamps() {
        // Date and time go into separate labels. The date uses the session's date pattern and the
        // time uses its time format.
        createdValueLabel.setText(DateUtils.formatDatePattern(session, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(session.getTimeFormat(), createdAt));
        updatedValueLabel.setText(DateUtils.formatDatePattern(session, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(session.getTimeFormat(), updatedAt));
    }

    /**
     * Behandelt das Benutzerereignis on dem Schließen.
     *
     * @param event ActionEvent-Objekt
     */
    void onClose(ActionEvent event) {
        // Same as pressing the escape key: hide the dialog without saving.
        setVisible(false);
    }

    /**
     * Takes the same path as event id 0 in handleAction.
     */
    final void onSave(ActionEvent event) {
        // Save the entry and pass it to the result listener.
        saveAndClose();
    }

    final void onEdit(ActionEvent event) {
    }

    /**
     * Opens the picker that matches the type: index 0 for services, 1 for articles and 2 for
     * discounts. Any other index does nothing.
     */
    final void onNewEntry(ActionEvent event) { // Erstellen
        // The dialog depends on the selected value from 'posType'.
        final int posType = typeCombo.getSelectedIndex();
        if (posType == 0) {
            openServiceEditor();
        } else if (posType == 1) {
            openArticleEditor();
        } else if (posType == 2) {
            openDiscountEditor();
        }
    }

    /**
     * Opens the service editor to pick a service.
     *
     */
    private void openServiceEditor() {
        // The picker panel and its EntryEditDialog refer to each other: the dialog wraps the
        // panel, and the panel is given the dialog back through setCallback.
        ServiceEditorDialog panel = new ServiceEditorDialog(session);
        // Single selection lets only one service be picked at a time.
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The callback object is built with this dialog. loadService is the public method here
        // that takes a Service.
        EntryEditDialog dialog = new EntryEditDialog(session, panel, new ServiceCallbackForDialog(this));
        panel.setCallback(dialog);
        // All three pickers open 650 pixels wide.
        dialog.setDialogWidth(650);
        dialog.display();
        // Repaints after display() returns, when the fields may have been refilled from the pick.
        repaint();
    }

    /**
     * Opens the article editor to pick an article.
     *
     */
    private void openArticleEditor() {
        // Same wiring as openServiceEditor, using the article panel's setMode and setDialog.
        // loadArticle is the public method here that takes an Article.
        ArticleEditorDialog panel = new ArticleEditorDialog(session);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(session, panel, new ArticleCallbackForDialog(this));
        panel.setDialog(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Opens the discount editor to pick a discount.
     *
     */
    private void openDiscountEditor() {
        // Same wiring for discounts, using setHandler. loadDiscount is the public method here that
        // takes a DiscountRecord.
        DiscountPanel panel = new DiscountPanel(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(session, panel, new DialogDiscountCallback(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Only services (0) and articles (1) have category pickers. For discounts updateFieldStates
     * disables this button, and no branch below handles index 2.
     */
    final void onCategoryPick(ActionEvent event) {
        final int posType = typeCombo.getSelectedIndex();
        // Dienstleistung
        if (posType == 0) {
            final String category = ComboBoxFiller.chooseCategory();
            // A null result leaves both combos as they were. Otherwise the category is selected
            // and the subcategories are refilled for it, so a stale subcategory list is not kept.
            if (category != null) {
                CommonUtil.selectOrAddItem(category, categoryCombo);
                ComboBoxFiller.fillSubcategories(subcategoryCombo, category);
            }
            repaint();
        } // Artikel
        else if (posType == 1) {
            // Articles use ComboLoader.pickFolder as their category source instead of
            // ComboBoxFiller.
            final String category = ComboLoader.pickFolder();
            if (category != null) {
                CommonUtil.selectOrAddItem(category, categoryCombo);
                ComboLoader.fillSubcategories(subcategoryCombo, category);
            }
            repaint();
        }
    }

    /**
     * A subcategory can only be picked within a category, so an empty category text shows an error
     * and stops before any picker opens.
     */
    final void onSubcategoryPick(ActionEvent event) {
        final int posType = typeCombo.getSelectedIndex();
        // Dienstleistung
        if (posType == 0) {
            final String category = CommonUtil.getComboBoxText(categoryCombo);
            if (category.isEmpty()) {
                session.showError(Translator.Messages.translate("bitte_zuerst_eine_kategorie_auswaehlen."));
                return;
            }
            // A null result leaves the subcategory unchanged.
            final String subcategory = ComboBoxFiller.chooseSubcategory(category);
            if (subcategory != null) {
                CommonUtil.selectOrAddItem(subcategory, subcategoryCombo);
            }
            repaint();
        } // Artikel
        else if (posType == 1) {
            final String category = CommonUtil.getComboBoxText(categoryCombo);
            if (category.isEmpty()) {
                session.showError(Translator.Messages.translate("bitte_zuerst_eine_kategorie_auswaehlen."));
                return;
            }
            final String subcategory = ComboLoader.pickFolderFrom(category);
            if (subcategory != null) {
                CommonUtil.selectOrAddItem(subcategory, subcategoryCombo);
            }
            repaint();
        }
    }

    /**
     * Reports the ready flag, which is false while a load method fills the fields and true once
     * the constructor or that method has finished.
     */
    @Override
    public boolean display() {
        return ready;
    }

    /**
     * Saves the entry and hides the dialog on success.
     *
     */
    private void saveAndClose() {
        // Check that the transaction lock is still active.
        try {
            // The lock is checked before anything else. If it is no longer active, the user is
            // warned and nothing is validated, written or stored.
            if (TransactionLock.isTransactionActive(lock)) {
                // Continue to save the entry
            } else {
                TransactionLock.warnTransactionDeleted(lock);
                return;
            }
        } catch (final AppException ex) {
            // A failing lock check is shown to the user and also aborts the save.
            session.showException(ex);
            return;
        }

        // The wait cursor is reset whether or not saveEntry succeeds, because resetCursor runs
        // after the if statement.
        session.showWaitCursor(this);
        if (saveEntry()) {
            // Only a successful save reaches the listener and hides the dialog. On failure the
            // dialog stays open with the input intact.
            this.callback.onResult(item);
            setVisible(false);
        }
        session.resetCursor(this);
    }

    /**
     * Speichert die Eingaben aus dem Formular in den Datensatz.
     *
     * @return wahr, wenn der Vorgang erfolgreich war
     */
    private boolean saveEntry() {
        // Validate the entered data first.
        if (!validateForm()) {
            return false;
        }

        // Index 0 inserts the row and keeps the index that saveRow returns, so a later save of the
        // same row updates it instead of inserting it again.
        if (item.getIndex() == 0) {
            try {
                // writeEntry runs inside the try in both branches, so the row is filled from the
                // fields immediately before it is stored.
                writeEntry();
          int index = TableDispatcher.saveRow(name, item);
          item.setIndex(index);
            } catch (final AppException ex) {
                // An AppException from storing is shown and reported as failure, which keeps the
                // dialog open.
                session.showException(ex);
                return false;
        }

        } else {
            try {
                writeEntry();
                 TableDispatcher.updateRow(name, item);
            } catch (final AppException ex) {
                session.showException(ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the fields from the selected service and recalculates the amounts.
     *
     * @param service the selected service
     */
    public void loadService(Service service) {
        // A null pick changes nothing, and ready stays as it was.
        if (service == null) {
            return;
        }
        // ready stays false until all the fields below have been filled.
        ready = false;
        // - Main tab
        typeCombo.setSelectedIndex(0);
        // The service id becomes the link that writeEntry stores as the article id.
        kind = service.getIndex();
        numberField.setText(service.getObjectNumber());
        nameField.setText(service.getDescription());
        priceField.setText(service.getUnit());
        // Services supply a price factor as the quantity, while articles and discounts start at 1.
        quantityField.setText(Money.formatMoney(session, service.getPriceFactor()));
        netPriceField.setText(Money.formatMoney(session, service.getUnitPrice()));
        // The service's price type index selects net (0) or gross (1) in taxTypeCombo.
        taxTypeCombo.setSelectedIndex(service.getPriceType());
        CommonUtil.selectOrAddItem(Money.formatMoney(session, service.getTaxRate()), vatRateCombo);
        // The sums are recomputed from the values just set rather than taken from the service.
        recalculateSums();
        // - Itemdetails tab
        CommonUtil.selectOrAddItem(service.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(service.getSubCategory(), subcategoryCombo);
        extraField1.setText(service.getBarcode());
        extraField2.setText(service.getExtra1());
        extraField3.setText(service.getExtra2());
        extraField4.setText(service.getExtra3());
        // The editable states are set last, for the service type.
        updateFieldStates();
        ready = true;
    }

    /**
     * Die Methode lädt die Daten aus dem Datensatz in der Benutzeroberfläche.
     *
     * @param article Datenzeile
     */
    public void loadArticle(Article article) {
        if (article == null) {
            return;
        }
        ready = false;
        // - Main tab
        typeCombo.setSelectedIndex(1);
        // The article id becomes the link. The article's number, name and unit fill fields that
        // updateFieldStates makes read-only for articles.
        kind = article.getIndex();
        numberField.setText(article.getObjectNumber());
        nameField.setText(article.getName());
        priceField.setText(article.getUnit());
        // Quantity starts at 1, and the first selling price and its price type are used.
        quantityField.setText("1");
        netPriceField.setText(Money.formatMoney(session, article.getSellPrice1()));
        taxTypeCombo.setSelectedIndex(article.getSellType1());
        CommonUtil.selectOrAddItem(Money.formatMoney(session, article.getTaxRate()), vatRateCombo);
        recalculateSums();
        // - Itemdetails tab
        CommonUtil.selectOrAddItem(article.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(article.getSubCategory(), subcategoryCombo);
        extraField1.setText(article.getBarcode());
        extraField2.setText(article.getExtra1());
        extraField3.setText(article.getExtra2());
        extraField4.setText(article.getExtra3());
        updateFieldStates();
        ready = true;
    }

    /**
     * The method loads the data from the record into the user interface.
     *
     * @param discount Datensatz
     */
    public void loadDiscount(DiscountRecord discount) {
        if (discount == null) {
            return;
        }
        ready = false;
        // - Main tab
        typeCombo.setSelectedIndex(2);
        kind = discount.getIndex();
        // Discounts have no number of their own, so the translated word for discount fills the
        // number field.
        numberField.setText(Translator.Messages.translate("rabatt"));
        nameField.setText(discount.getDesignation());
        priceField.setText("");
        quantityField.setText("1");
        // Type 0 is a fixed amount; any other type is treated as a percentage.
        if (discount.getType() == 0) { // amount value
            final Money price = discount.getPrice();
            // setSign(-1) is applied to the amount before it is formatted into the unit price
            // field.
            price.setSign(-1);
            netPriceField.setText(Money.formatMoney(session, price));
            taxTypeCombo.setSelectedIndex(discount.getPriceType());
            CommonUtil.selectOrAddItem(Money.formatMoney(session, discount.getTaxRate()), vatRateCombo);
        } else { // percentage
            // For percentages the percentage value goes into the unit price field, price type and
            // VAT rate keep their current values, and the message is shown.
            netPriceField.setText(Money.formatMoney(session, discount.getPercentage()));
            session.showError("Prozent-Rabatte werden nicht unterstützt.");
        }
        // The sums are recomputed in both branches.
        recalculateSums();
        // - Itemdetails tab  
        CommonUtil.selectOrAddItem("", categoryCombo);
        CommonUtil.selectOrAddItem("", subcategoryCombo);
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        extraField4.setText("");
        updateFieldStates();
        ready = true;
    }

    /**
     * Recalculates the net, VAT and gross sum fields; invalid input is ignored.
     *
     */
    private void recalculateSums() {
        // Same computation as in writeEntry, but the results go only to the sum fields, not to the
        // row; a change to one should be made in both. Any exception leaves the three sum fields
        // as they were.
        try {
            // Calculate net, VAT and gross
            Money quantity = Money.parseOrNull(session, quantityField.getText());
            Money netPrice = Money.parseOrNull(session, netPriceField.getText());
            int priceType = taxTypeCombo.getSelectedIndex();
            Money vatRate = Money.parseOrNull(session, CommonUtil.getComboBoxText(vatRateCombo));
            // Calculate sums
            Money base = quantity.multiply(netPrice);
            // Price type 0 treats base as the net sum; price type 1 treats it as the gross sum.
            if (priceType == 0) {
                // Calculate prices from net price (net -> gross)
                final Money netSum = base;
                final Money grossSum = Money.addPercent(vatRate, netSum);
                // In both branches VAT is gross minus net, so the three displayed fields stay
                // consistent with each other.
                final Money vatSum = grossSum.subtract(netSum);
                // Fill the data fields
                netSumField.setText(Money.formatMoney(session, netSum));
                vatSumField.setText(Money.formatMoney(session, vatSum));
                grossSumField.setText(Money.formatMoney(session, grossSum));
            } else {
                // Calculate prices from gross price (gross -> net)
                final Money grossSum = base;
                final Money netSum = Money.extractNet(vatRate, grossSum);
                final Money vatSum = grossSum.subtract(netSum);
                // Fill the data fields
                netSumField.setText(Money.formatMoney(session, netSum));
                vatSumField.setText(Money.formatMoney(session, vatSum));
                grossSumField.setText(Money.formatMoney(session, grossSum));
            }
        } catch (Exception ignore) {
        }
    }

    // ========================
    // === Input Fields     ===
    // ========================

    /**
     * Enables the fields that fit the selected position type, if the current user holds the lock.
     *
     */
    private void updateFieldStates() {
        // Without the lock nothing is enabled, which keeps the constructor's setEditable(false) in
        // force across type changes and loads.
        if (lock == null || lock.getLoginId() != session.getProfile().getLoginId()) {
            return;
        }
        // Quantity, unit price and the sums are not handled here; only the identity, category and
        // detail fields depend on the type.
        final int posType = typeCombo.getSelectedIndex();
        // Services: every field handled here is editable.
        if (posType == 0) { // service
            TextFieldHelper.setEditableState(numberField, true);
            TextFieldHelper.setEditableState(nameField, true);
            TextFieldHelper.setEditableState(priceField, true);
            ComboBoxHelper.setComboBoxEnabled(categoryCombo, true);
            ComboBoxHelper.setComboBoxEnabled(subcategoryCombo, true);
            categoryPickButton.setEnabled(true);
            subcategoryPickButton.setEnabled(true);
            TextFieldHelper.setEditableState(extraField1, true);
            TextFieldHelper.setEditableState(extraField2, true);
            TextFieldHelper.setEditableState(extraField3, true);
            TextFieldHelper.setEditableState(extraField4, true);
        } else if (posType == 1) { // article
            TextFieldHelper.setEditableState(numberField, false);
            TextFieldHelper.setEditableState(nameField, false);
            TextFieldHelper.setEditableState(priceField, false);
            ComboBoxHelper.setComboBoxEnabled(categoryCombo, true);
            ComboBoxHelper.setComboBoxEnabled(subcategoryCombo, true);
            categoryPickButton.setEnabled(true);
            subcategoryPickButton.setEnabled(true);
            TextFieldHelper.setEditableState(extraField1, true);
            TextFieldHelper.setEditableState(extraField2, true);
            TextFieldHelper.setEditableState(extraField3, true);
            TextFieldHelper.setEditableState(extraField4, true);
        } else if (posType == 2) { // discount
            TextFieldHelper.setEditableState(numberField, true);
            TextFieldHelper.setEditableState(nameField, true);
            TextFieldHelper.setEditableState(priceField, true);
            ComboBoxHelper.setComboBoxEnabled(categoryCombo, false);
            ComboBoxHelper.setComboBoxEnabled(subcategoryCombo, false);
            categoryPickButton.setEnabled(false);
            subcategoryPickButton.setEnabled(false);
            TextFieldHelper.setEditableState(extraField1, true);
            TextFieldHelper.setEditableState(extraField2, true);
            TextFieldHelper.setEditableState(extraField3, true);
            TextFieldHelper.setEditableState(extraField4, true);
        }
    }

    /**
     * Clears the entry fields after the position type changed.
     *
     */
    private void resetFields() {
        // Clearing the link means that a save without a new pick stores article id 0.
        kind = 0;
        // - Main tab
        numberField.setText("");
        nameField.setText("");
        priceField.setText("");
        netPriceField.setText("");
        netSumField.setText("");
        vatSumField.setText("");
        grossSumField.setText("");
        // The VAT list is refilled only from the history ComboLoader, not from dict_ustsatz as in
        // localizeTexts.
        obviza.history.ComboLoader.fillComboBox(vatRateCombo);
        // - Itemdetails tab
        CommonUtil.selectOrAddItem("", categoryCombo);
        CommonUtil.selectOrAddItem("", subcategoryCombo);
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        extraField4.setText("");
    }

    /**
     * Reloads the category and subcategory lists for the selected position type.
     *
     */
    private void refreshCategoryLists() {
        // Categories are loaded from the source for the type, then subcategories are loaded for
        // whatever category the combo shows after that load.
        final int posType = typeCombo.getSelectedIndex();
        // Dienstleistung
        if (posType == 0) {
            ComboBoxFiller.fillCategories(categoryCombo);
            final String category = CommonUtil.getComboBoxText(categoryCombo);
            ComboBoxFiller.fillSubcategories(subcategoryCombo, category);
        } // Artikel
        else if (posType == 1) {
            ComboLoader.fillCategories(categoryCombo);
            final String category = CommonUtil.getComboBoxText(categoryCombo);
            ComboLoader.fillSubcategories(subcategoryCombo, category);
        } // Rabatt
        else if (posType == 2) {
            // Discounts get a single empty entry in each combo, so writeEntry stores empty
            // category texts for them.
            categoryCombo.removeAllItems();
            categoryCombo.addItem("");
            subcategoryCombo.removeAllItems();
            subcategoryCombo.addItem("");
        }
    }

}
