/*
 * Modal Swing dialog that creates or edits one stock entry: an article placed at a warehouse
 * location, with a quantity, purchase price, price type, tax rate and the derived net, VAT and
 * gross sums. The constructor builds four tabs and sets translated texts and empty defaults. For
 * an existing row it copies the StockItem into the widgets, then binds field events to numeric
 * action codes that handleAction dispatches and resolves the warehouse name and path. Saving,
 * editing and cancelling go through RecordActions with the handle from loadRecord. writeEntry
 * copies the widgets back onto the same StockItem, recomputes the sums from quantity and unit
 * price, and logs a manual add or change using the warehouse and quantity remembered at load time.
 * warehouseId, articleId and the two timestamps live in fields rather than widgets, so only code
 * that sets those fields changes what gets saved.
 */
package obviza.article.detail;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import obviza.storage.ui.location.LocationDialog;
import obviza.article.dialog.ArticleEditorDialog;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dict.WarehouseDao;
import obviza.dictionary.Article;
import obviza.dictionary.StockItem;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.Warehouse;
import obviza.core.Translator.Messages;
import obviza.category.ui.ComboLoader;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.format.CurrencySymbol;
import obviza.ui2.TabHost;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.util.ComboFormatter;

/**
 * Implements TabHost and FormControl; the overridden methods applyEntry, writeEntry, validateForm,
 * handleAction, setEditable and display are this dialog's side of those contracts, and the dialog
 * hands itself to RecordActions and FilterBinder.
 */
public class ArticleEditDialog extends JDialog implements TabHost, FormControl {

    /**
     * Gives the owner frame, translations, cursors and error dialogs, and is passed to every Money
     * parse and format call, so amounts shown by applyEntry and read back by writeEntry go through
     * the same context.
     */
    AppState context;
    /**
     * Passed unchanged to RecordActions.loadRecord, update and save; nothing else in this class
     * reads it.
     */
    private String sourceKey;
    /**
     * A getIndex() value of 0 marks a new entry: the title, the article browse button, applyEntry,
     * the updated date in writeEntry and the log call all branch on it. applyEntry (for nonzero
     * index) and writeEntry (always) cast it to StockItem, so such rows must be StockItems.
     */
    private DataRow article; //zb für StockItem
    /**
     * Receives the article row only after RecordActions.save returns true, just before the dialog
     * is hidden; cancelling never calls it.
     */
    private ResultListener saveListener;
    /**
     * Starts as the time initTexts ran; applyEntry replaces it with the stored value for existing
     * rows. writeEntry copies it onto the item, so a new entry records when the dialog was opened,
     * not when it was saved.
     */
    private Timestamp createdAt;
    /**
     * Only shown on the timestamp tab; writeEntry computes its own updated value and does not read
     * this field.
     */
    private Timestamp updatedAt;
    /**
     * fillFrom sets it to false while it overwrites the fields and back to true afterwards;
     * display() returns it.
     */
    boolean ready = false; //wird auf true gesetzt sobald alles initialisiert wurde
    /**
     * Id of the linked article; 0 until applyEntry or fillFrom sets it, and written to the item
     * unchanged by writeEntry.
     */
    private int articleId = 0;
    /**
     * Package-visible. applyEntry sets it from the row, loadStockEntries then sets it from the
     * constructor argument or the root warehouse, and writeEntry copies it onto the item.
     */
    int warehouseId = 0; // für lagerort und lagerplatz selection
    /**
     * Handle returned by RecordActions.loadRecord in the constructor and passed back to every
     * later save, update and clearTransaction call, so those calls depend on construction having
     * finished.
     */
    private TransactionRecord actionHandler;
    // original values, passed on for change logging
    private int savedWarehouseId = 0;
    /**
     * These stay 0, empty and null for new rows because applyEntry returns early for them; only
     * logManualChange, which is called for existing rows, receives them.
     */
    private String savedWarehouseName = "";
    private String savedWarehouseLocation = "";
    /**
     * The price factor as loaded, used as the old quantity in the change log; nothing updates it
     * after a save, so it keeps the value from when the dialog opened.
     */
    private Money savedQuantity;

    /**
     * Order matters here: initComponents must come first because every later step uses its
     * components, and initTexts resets them to empty defaults before applyEntry fills them from an
     * existing row. Then setupFormatting binds the fields, loadStockEntries resolves the
     * warehouse, and RecordActions.loadRecord runs once everything is filled.
     */
    public ArticleEditDialog(AppState context, String sourceKey, DataRow article, ResultListener saveListener, int warehouseId) {
        // Passing true makes the dialog modal over the application frame, so a caller's
        // setVisible(true) blocks until the dialog is hidden.
        super(context.getFrame(), true);
        initComponents();

        this.context = context;
        this.sourceKey = sourceKey;
        this.article = article;
        this.saveListener = saveListener;
        this.warehouseId = warehouseId;
        // Called before initTexts, so it gets cancelButton before its translated text and style
        // are applied.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // Centers after initComponents has called pack(), so the centering uses the packed size.
        DialogUtils.centerDialog(this);
        initTexts();
        // For a new row (index 0) this returns at once and the defaults from initTexts remain.
        applyEntry();
        // Bindings are installed after the fields already hold their loaded values.
        setupFormatting();

        // This passes the constructor parameter, not the field that applyEntry just set, so the
        // argument replaces the row's warehouse. With -1 the root warehouse is used and
        // descriptionArea keeps whatever applyEntry or initTexts left in it.
        loadStockEntries(warehouseId);

        // The article can be picked only while creating an entry; an existing entry keeps its
        // article because the button stays disabled.
        if (article.getIndex() == 0) {
            articleBrowseButton.setEnabled(true);
        } else {
            articleBrowseButton.setEnabled(false);
        }

        // editButton is handed over too, so RecordActions can work with it along with the record.
        actionHandler = RecordActions.loadRecord(context, this, article, sourceKey, editButton);

        // Set last, so display() reports false if anything above throws.
        ready = true;
    }

    /**
     * Replaces initComponents' placeholder texts with translated labels and sets every input to
     * its empty default. The tab indexes 0 to 3 used here must match the order of the addTab calls
     * in initComponents. It also fills the category, subcategory and tax rate combos. The article,
     * unit, price-tab quantity, location and sum fields become read-only; setEditable later opens
     * only some of them.
     */
    private void initTexts() {
        // Index 0 is the first tab added in initComponents; the other setTitleAt calls follow the
        // same addTab order.
        tabbedPane.setTitleAt(0, Messages.translate("stammdaten"));
        ((TitledBorder) articlePanel.getBorder()).setTitle(Messages.translate("artikel"));
        // Labels get a trailing colon added after translation, so the translation keys hold only
        // the word.
        numberLabel.setText(Messages.translate("nummer") + ":");
        nameLabel.setText(Messages.translate("bezeichnung") + ":");

        ((TitledBorder) stockPanel.getBorder()).setTitle(Messages.translate("lagerbestand"));
        quantityLabel.setText(Messages.translate("anzahl") + ":");
        storageSpotLabel.setText(Messages.translate("lagerplatz") + ":");
        storageLocationLabel.setText(Messages.translate("lagerort") + ":");

        tabbedPane.setTitleAt(1, Messages.translate("preis"));
        ((TitledBorder) pricePanel.getBorder()).setTitle(Messages.translate("preis"));
        priceQuantityLabel.setText(Messages.translate("anzahl") + ":");
        purchasePriceLabel.setText(Messages.translate("ek-preis") + ":");
        // The currency symbol replaces the "EUR" placeholder in all four currency labels.
        unitCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());

        priceTypeLabel.setText(Messages.translate("typ") + ":");
        // The order of these two entries defines the price type codes: index 0 is net and index 1
        // is gross. recalculatePrices and writeEntry read getSelectedIndex, and fillFrom sets the
        // index directly, all relying on this order.
        priceTypeCombo.removeAllItems();
        priceTypeCombo.addItem(Messages.translate("netto"));
        priceTypeCombo.addItem(Messages.translate("brutto"));

        ((TitledBorder) sumPanel.getBorder()).setTitle(Messages.translate("summe"));
        netLabel.setText(Messages.translate("netto") + ":");
        taxRateLabel.setText(Messages.translate("umsatzsteuersatz") + ":");
        taxAmountLabel.setText(Messages.translate("umsatzsteuer") + ":");
        grossLabel.setText(Messages.translate("brutto") + ":");
        netCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        taxCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());
        grossCurrencyLabel.setText(CurrencySymbol.getCurrencySymbol());

        tabbedPane.setTitleAt(2, Messages.translate("weitere"));
        categoryLabel.setText(Messages.translate("kategorie") + ":");
        subcategoryLabel.setText(Messages.translate("subkategorie") + ":");
        barcodeLabel.setText(Messages.translate("barcode") + ":");
        extraLabel1.setText(Messages.translate("zusatzfeld_1") + ":");
        extraLabel2.setText(Messages.translate("zusatzfeld_2") + ":");
        extraLabel3.setText(Messages.translate("zusatzfeld_3") + ":");

        tabbedPane.setTitleAt(3, Messages.translate("zeitangaben"));
        createdLabel.setText(context.translate("createdt") + ":");
        updatedLabel.setText(context.translate("geaendert") + ":");

        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);

        editButton.setText(context.translate("aendern"));
        cancelButton.setText(context.translate("abbrechen"));
        saveButton.setText(context.translate("speichern"));

        // A new row (index 0) gets the create title; an existing one gets the change title.
        if (article.getIndex() == 0) {
            setTitle(context.translate("anlegen"));
        } else {
            setTitle(context.translate("aendern"));
        }

        // Placeholder timestamps for a new entry; applyEntry overwrites both for existing rows and
        // refreshes the labels again.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        updateTimestampLabels();

        // Free-text fields are capped at 100 characters and the numeric fields below at 23.
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(priceUnitField, 100);
        TextFieldHelper.setMaxLength(stockUnitField, 100);

        TextFieldHelper.setMaxLength(unitPriceField, 23);
        TextFieldHelper.setMaxLength(quantityField, 23);
        TextFieldHelper.setMaxLength(stockField, 23);
        TextFieldHelper.setMaxLength(netField, 23);
        TextFieldHelper.setMaxLength(taxField, 23);
        TextFieldHelper.setMaxLength(grossField, 23);
        numberField.setText("");
        nameField.setText("");
        priceUnitField.setText("");
        stockUnitField.setText("");
        unitPriceField.setText("");
        // Both quantity widgets default to 1, so a new entry with a unit price gives a nonzero
        // product as soon as the sums are recalculated.
        quantityField.setText("1");
        stockField.setText("1");
        // The empty first entry gives the combo a blank choice; the rates from the dict_ustsatz
        // table are loaded further down.
        taxRateCombo.removeAllItems();
        taxRateCombo.addItem("");
        netField.setText("");
        taxField.setText("");
        grossField.setText("");

        storageLocationField.setText("");
        descriptionArea.setText("");

        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(priceUnitField);
        ComponentStyler.setDefaultCursor(stockUnitField);
        ComponentStyler.setDefaultCursor(unitPriceField);
        ComponentStyler.setDefaultCursor(quantityField);
        ComponentStyler.setDefaultCursor(stockField);

        ComponentStyler.setDefaultCursor(priceTypeCombo);
        ComponentStyler.setDefaultCursor(taxRateCombo);
        ComponentStyler.setDefaultCursor(netField);
        ComponentStyler.setDefaultCursor(taxField);
        ComponentStyler.setDefaultCursor(grossField);

        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        TextFieldHelper.setMaxLength(extraField4, 100);
        // Each category combo starts with one empty entry before ComboLoader fills the categories.
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        extraField4.setText("");

        ComponentStyler.setDefaultCursor(categoryCombo);
        // The folder buttons lose the digit texts from initComponents, so only their icons show.
        ComponentStyler.applyButtonStyleVariant(categoryBrowseButton,1);
        categoryBrowseButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryBrowseButton,1);
        subcategoryBrowseButton.setText("");

        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);
        ComponentStyler.setDefaultCursor(extraField4);

        ComponentStyler.applyButtonStyleVariant(storageBrowseButton, 1);
        storageBrowseButton.setText("");

        // fillCategories and subcategories
        ComboLoader.fillCategories(categoryCombo);
        // Subcategories depend on the selected category, so they are loaded only after
        // fillCategories has set the category combo.
        String category = CommonUtil.getComboBoxText(categoryCombo);
        ComboLoader.fillSubcategories(subcategoryCombo, category);
        // Number and name come only from applyEntry or fillFrom, never from typing; setEditable
        // does not reopen them.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(nameField, false);

        // quantityField and priceUnitField mirror stockField and stockUnitField through action
        // codes 3 and 4, so they stay read-only.
        TextFieldHelper.setEditableState(quantityField, false);
        TextFieldHelper.setEditableState(priceUnitField, false);

        TextFieldHelper.setEditableState(stockUnitField, false);
        // Location name and path change only through loadStockEntries, applyEntry or code outside
        // this class, not by typing.
        TextFieldHelper.setEditableState(storageLocationField, false);
        TextAreaHelper.setEditableState(descriptionArea, false);

        ComponentStyler.applyButtonStyleVariant(articleBrowseButton, 1);
        articleBrowseButton.setText("");

        // Loads the rates after the blank entry added above.
        TableDispatcher.fillComboBox(taxRateCombo, "dict_ustsatz");

        ComboFormatter.format(taxRateCombo);
        // The sums start read-only because recalculatePrices fills them; setEditable(true) opens
        // them again.
        TextFieldHelper.setEditableState(netField, false);
        TextFieldHelper.setEditableState(taxField, false);
        TextFieldHelper.setEditableState(grossField, false);

    }

    /**
     * For an existing row, copies the StockItem into the widgets and remembers the warehouse and
     * quantity for the change log. Money values are formatted through context, so writeEntry can
     * parse them back with the same settings. A new row (index 0) returns at once.
     */
    @Override
    public void applyEntry() {
        if (this.article.getIndex() == 0) {
            return;
        }
        // The stored creation and change times replace the placeholders set in initTexts.
        createdAt = ((StockItem) this.article).getCreatedTimestamp();
        updatedAt = ((StockItem) this.article).getUpdatedTimestamp();
        updateTimestampLabels();

        StockItem item = (StockItem) this.article;

        warehouseId = item.getWarehouseId();
        // The warehouse name goes to storageLocationField and the stored location path to
        // descriptionArea; writeEntry reads them back from the same two widgets.
        storageLocationField.setText(item.getWarehouseName());
        descriptionArea.setText(item.getWarehouseLocation());

        articleId = item.getArticleId();
        numberField.setText(item.getArticleNumber());
        nameField.setText(item.getArticleName());
        // One unit value fills both the stock unit and its price-tab mirror.
        priceUnitField.setText(item.getUnit());
        stockUnitField.setText(item.getUnit());
        unitPriceField.setText(Money.formatMoney(context, item.getUnitPrice()));
        // The price factor fills both quantity widgets; writeEntry reads only stockField.
        quantityField.setText(Money.formatMoney(context, item.getPriceFactor()));
        stockField.setText(Money.formatMoney(context, item.getPriceFactor()));

        CommonUtil.selectOrAddItem(item.getPriceTypeName(), priceTypeCombo);
        // The tax rate is formatted like the amounts before it is matched against the combo
        // entries.
        CommonUtil.selectOrAddItem(Money.formatMoney(context, item.getPriceRate()), taxRateCombo);

        // The stored sums are shown as saved, not recomputed, until an action code 2 event runs
        // recalculatePrices.
        netField.setText(Money.formatMoney(context, item.getNetPrice()));
        taxField.setText(Money.formatMoney(context, item.getVat()));
        grossField.setText(Money.formatMoney(context, item.getGrossPrice()));

        CommonUtil.selectOrAddItem(item.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(item.getSubcategory(), subcategoryCombo);
        extraField1.setText(item.getBarcode());
        extraField2.setText(item.getExtra1());
        extraField3.setText(item.getExtra2());
        extraField4.setText(item.getExtra3());

        // Captured last, after the widgets are filled, as the old values for
        // ArticleLog.logManualChange.
        savedWarehouseId = item.getWarehouseId();
        savedWarehouseName = item.getWarehouseName();
        savedWarehouseLocation = item.getWarehouseLocation();
        savedQuantity = item.getPriceFactor();
    }

    /**
     * Copies the widgets back into the same StockItem. It first copies the typed values, then
     * overwrites the price fields with values recomputed from quantity, unit price, price type and
     * rate, and finally writes a log entry. It assumes the row is a StockItem and does no
     * validation of its own.
     */
    @Override
    public void writeEntry() {
        StockItem item = (StockItem) this.article;

        // createdAt is written in both cases; for a new row it is the time initTexts ran.
        item.setCreatedDate(createdAt);
        if (this.article.getIndex() == 0) {
            // A new row gets the same updated time as its created time; an existing row gets the
            // current time.
            item.setUpdatedDate(createdAt);
        } else {
            item.setUpdatedDate(new Timestamp(System.currentTimeMillis()));
        }

        // The warehouse id comes from the field, not from a widget, so the saved warehouse is
        // whatever applyEntry, loadStockEntries or outside code last put there.
        item.setWarehouseId(warehouseId);
        item.setWarehouseName(storageLocationField.getText());
        item.setWarehouseLocation(descriptionArea.getText());

        item.setArticleId(articleId);
        item.setArticleNumber(numberField.getText());
        item.setArticleName(nameField.getText());
        item.setUnit(stockUnitField.getText());
        // These raw copies of the typed values are what remain on the item if the computation
        // below throws.
        item.setUnitPrice(Money.parseOrNull(context, unitPriceField.getText()));
        item.setPriceFactor(Money.parseOrNull(context, stockField.getText()));

        item.setPriceTypeName(CommonUtil.getComboBoxText(priceTypeCombo));
        item.setPriceRate(Money.parseOrNull(context, CommonUtil.getComboBoxText(taxRateCombo)));
        item.setNetPrice(Money.parseOrNull(context, netField.getText()));
        item.setVat(Money.parseOrNull(context, taxField.getText()));
        item.setGrossPrice(Money.parseOrNull(context, grossField.getText()));

        // Same computation as recalculatePrices, but the results go onto the item. Example: stock
        // 2 and unit price 10 give a price of 20. With index 0 that 20 is the net, gross comes
        // from Money.addPercent with the rate, and VAT is gross minus net. With index 1 the 20 is
        // the gross, and the net comes from Money.extractNet.
        try {
            Money price = null;
            Money quantity = Money.parseOrNull(context, stockField.getText());
            Money purch = Money.parseOrNull(context, unitPriceField.getText());
            int priceType = priceTypeCombo.getSelectedIndex();
            Money tax = Money.parseOrNull(context, CommonUtil.getComboBoxText(taxRateCombo));
            // The line total is quantity times unit price; it is stored separately through
            // setPrice below.
            price = quantity.multiply(purch);
            Money gross, net, vat;
            if (priceType == 0) { // netto selected
                net = price;
                gross = Money.addPercent(tax, net);
                vat = gross.subtract(net);
                item.setNetPrice(net);
                item.setVat(vat);
                item.setGrossPrice(gross);
            } else {
                gross = price; // brutto
                net = Money.extractNet(tax, gross);
                vat = gross.subtract(net);
                item.setNetPrice(net);
                item.setVat(vat);
                item.setGrossPrice(gross);
            }
            // The parsed unit price and quantity are set again, together with the total and the
            // price type index.
            item.setUnitPrice(purch);
            item.setPriceFactor(quantity);
            item.setPrice(price);
            item.setPriceType(priceType);

        } catch (Exception ex) {
            context.showError(ex.toString());
        }
        item.setCategory(CommonUtil.getComboBoxText(categoryCombo));
        item.setSubcategory(CommonUtil.getComboBoxText(subcategoryCombo));
        // extraField1 holds the barcode and extraField2 to extraField4 hold extra1 to extra3,
        // matching their rows in the layout.
        item.setBarcode(extraField1.getText());
        item.setExtra1(extraField2.getText());
        item.setExtra2(extraField3.getText());
        item.setExtra3(extraField4.getText());

        // A new row logs an add; an existing row logs a change together with the warehouse and
        // quantity that applyEntry captured.
        if (this.article.getIndex() == 0) {
            ArticleLog.logManualAdd(item);
        } else {
            ArticleLog.logManualChange(item, savedWarehouseId, savedWarehouseName, savedWarehouseLocation, savedQuantity);
        }

    }

    /**
     * Validates in two stages with one FormValidator. The name, a numeric quantity and a quantity
     * greater than new Money() are checked first. Only when those pass are the unit price, the
     * three sums and the tax rate checked. Returns true only when both stages find no error.
     */
    @Override
    public boolean validateForm() {
        FormValidator validator = new FormValidator(context);
        validator.addRequired(nameField, Messages.translate("artikel"));
        validator.addRequired(stockField, Messages.translate("anzahl"));
        validator.addNumeric(stockField, Messages.translate("anzahl"));
        // If parseOrNull returns null this comparison is skipped; the addNumeric call above covers
        // text that is not a number.
        Money quantity = Money.parseOrNull(context, stockField.getText());
        if (quantity != null && !quantity.isGreaterThan(new Money())) {
            validator.addError(Messages.translate("anzahl"));
        }
        // The first stage returns here, so price-tab errors appear only after the article and
        // quantity pass.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        validator.addRequired(unitPriceField, Messages.translate("einzelnpreis"));
        validator.addNumeric(unitPriceField, Messages.translate("einzelnpreis"));

        validator.addNumeric(netField, Messages.translate("netto-preis"));

        validator.addNumeric(taxField, Messages.translate("umsatzsteuer"));

        validator.addNumeric(grossField, Messages.translate("preis"));

        // An empty tax rate is reported through addMissing, in addition to the addRequired and
        // checkRate calls below.
        if ((CommonUtil.getComboBoxText(taxRateCombo).isEmpty())) {
            validator.addMissing(Messages.translate("ust.-satz"));
        }
        validator.addRequired(taxRateCombo, Messages.translate("ust.-satz"));
        validator.checkRate(taxRateCombo, Messages.translate("ust.-satz"));

        // Second-stage failures switch to the price tab (index 1) and put the focus in the unit
        // price field.
        if (validator.hasErrors()) {
            validator.showErrors();
            tabbedPane.setSelectedIndex(1);
            unitPriceField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Registers the fields with FilterBinder. The number given with each is an action code
     * matching handleAction's branches: 0 saves and closes, 41 (unit price) saves only when that
     * field is not empty, 2 recalculates the sums, 3 copies the quantity to the price tab, 4
     * copies the unit, and 91 reloads subcategories.
     */
    private void setupFormatting() {
        ArticleEditDialog dialog = this;
        FilterBinder.bindTextField(dialog, numberField, 0);
        FilterBinder.bindTextField(dialog, nameField, 0);
        FilterBinder.bindTextField(dialog, stockUnitField, 0);
        // The unit price alone gets 41 instead of 0, so its save only happens when it holds text.
        FilterBinder.bindTextField(dialog, unitPriceField, 41);
        FilterBinder.bindTextField(dialog, stockField, 0);
        FilterBinder.bindTextField(dialog, netField, 0);
        FilterBinder.bindTextField(dialog, taxField, 0);
        FilterBinder.bindTextField(dialog, grossField, 0);
        FilterBinder.bindTextField(dialog, extraField1, 0);
        FilterBinder.bindTextField(dialog, extraField2, 0);
        FilterBinder.bindTextField(dialog, extraField3, 0);
        FilterBinder.bindTextField(dialog, extraField4, 0);
        // stockField is bound to both 2 and 3, so its event recalculates the sums and also updates
        // the price-tab quantity mirror.
        FilterBinder.bindComponent(this, stockField, 2);
        FilterBinder.bindComponent(this, unitPriceField, 2);
        FilterBinder.bindComponent(this, priceTypeCombo, 2);
        FilterBinder.bindComponent(this, taxRateCombo, 2);
        FilterBinder.bindComponent(this, stockField, 3);
        FilterBinder.bindComponent(this, stockUnitField, 4);
        FilterBinder.bindComponent(this, categoryCombo, 91);

    }

    //aktion
    @Override
    public void handleAction(int action) {
        // Dispatches the action codes registered in setupFormatting; code 1 and any code not
        // listed here do nothing.
        if (action == 0) {
            saveAndClose();
        } else if (action == 1) {
            // code 1 triggers nothing here
        } else if (action == 2) {
            recalculatePrices();
        } else if (action == 3) {
            // Keeps the read-only quantity on the price tab equal to the stock quantity that
            // writeEntry actually saves.
            quantityField.setText(stockField.getText());
        } else if (action == 4) {
            priceUnitField.setText(stockUnitField.getText());
        } else if (action == 41) {
            // With an empty unit price the event does not save; any other text, even text that is
            // not a number, goes on to saveAndClose.
            if (!unitPriceField.getText().isEmpty()) {
                saveAndClose();
            }
        } else if (action == 91) {
            // Reloads the subcategories for the current category text, the same way initTexts and
            // onAddCategory do.
            String category = CommonUtil.getComboBoxText(categoryCombo);
            ComboLoader.fillSubcategories(subcategoryCombo, category);
        }
    }

    /**
     * Switches the editable inputs together with the save button. Number, name, the price-tab
     * quantity and unit, the stock unit, both location widgets and the article browse button are
     * left alone, so they keep the state that initTexts and the constructor gave them. With true
     * it also opens the net, VAT and gross fields, whose text recalculatePrices overwrites on
     * every action code 2 event.
     */
    @Override
    public void setEditable(boolean z) {
        saveButton.setEnabled(z);

        TextFieldHelper.setEditableState(stockField, z);
        TextFieldHelper.setEditableState(unitPriceField, z);

        ComboBoxHelper.setComboBoxEnabled(priceTypeCombo, z);
        ComboBoxHelper.setComboBoxEnabled(taxRateCombo, z);
        TextFieldHelper.setEditableState(netField, z);
        TextFieldHelper.setEditableState(taxField, z);
        TextFieldHelper.setEditableState(grossField, z);

        // The storage browse button follows the edit state, while the location text fields stay
        // read-only.
        storageBrowseButton.setEnabled(z);

        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryBrowseButton, z);
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryBrowseButton, z);
        
        TextFieldHelper.setEditableState(extraField1, z);
        TextFieldHelper.setEditableState(extraField2, z);
        TextFieldHelper.setEditableState(extraField3, z);
        TextFieldHelper.setEditableState(extraField4, z);

    }

    /**
     * Creates every component and lays them out with GroupLayout. Placeholder texts such as
     * jTextField1 and Item 1 are replaced in initTexts. The constructor calls this first because
     * every other method reads these component fields.
     */
    private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        tabbedRoot = new JPanel();
        tabbedPane = new JTabbedPane();
        masterTab = new JPanel();
        articlePanel = new JPanel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        articleBrowseButton = new JButton();
        nameLabel = new JLabel();
        nameField = new JTextField();
        stockPanel = new JPanel();
        quantityLabel = new JLabel();
        stockField = new JTextField();
        stockUnitField = new JTextField();
        storageSpotLabel = new JLabel();
        storageLocationField = new JTextField();
        storageBrowseButton = new JButton();
        storageLocationLabel = new JLabel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        priceTab = new JPanel();
        priceGridPanel = new JPanel();
        pricePanelWrapper = new JPanel();
        pricePanel = new JPanel();
        priceQuantityLabel = new JLabel();
        quantityField = new JTextField();
        priceUnitField = new JTextField();
        purchasePriceLabel = new JLabel();
        unitPriceField = new JTextField();
        unitCurrencyLabel = new JLabel();
        priceTypeLabel = new JLabel();
        priceTypeCombo = new JComboBox<>();
        sumWrapPanel = new JPanel();
        sumPanel = new JPanel();
        netLabel = new JLabel();
        netField = new JTextField();
        netCurrencyLabel = new JLabel();
        taxRateLabel = new JLabel();
        taxRateCombo = new JComboBox<>();
        percentLabel = new JLabel();
        taxAmountLabel = new JLabel();
        taxField = new JTextField();
        taxCurrencyLabel = new JLabel();
        grossLabel = new JLabel();
        grossField = new JTextField();
        grossCurrencyLabel = new JLabel();
        extraTab = new JPanel();
        categoryLabel = new JLabel();
        subcategoryLabel = new JLabel();
        barcodeLabel = new JLabel();
        extraLabel1 = new JLabel();
        extraLabel2 = new JLabel();
        extraLabel3 = new JLabel();
        categoryCombo = new JComboBox<>();
        categoryBrowseButton = new JButton();
        subcategoryCombo = new JComboBox<>();
        subcategoryBrowseButton = new JButton();
        extraField1 = new JTextField();
        extraField2 = new JTextField();
        extraField3 = new JTextField();
        extraField4 = new JTextField();
        timestampTab = new JPanel();
        updatedLabel = new JLabel();
        createdLabel = new JLabel();
        createdDateValue = new JLabel();
        createdTimeValue = new JLabel();
        updatedTimeValue = new JLabel();
        updatedDateValue = new JLabel();
        editButton = new JButton();

        // Closing the window disposes it, while cancel and save only call setVisible(false).
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Icons are loaded from the classpath root and the 16_16 folder; the German button texts
        // are replaced by translated ones in initTexts.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each listener is constructed with this dialog, and the click handlers of this class are
        // reached through them.
        cancelButton.addActionListener(new CancelActionListener(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener(this));

        articlePanel.setBorder(BorderFactory.createTitledBorder("Artikel"));

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField1");

        articleBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        articleBrowseButton.setText("6");
        articleBrowseButton.addActionListener(new CategoryTreeListener(this));

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField2");

        // The number field is fixed at 200 pixels and a stretchable gap of up to 467 keeps it and
        // its browse button on the left, while the name field spans the full width.
        GroupLayout articleLayout = new GroupLayout(articlePanel);
        articlePanel.setLayout(articleLayout);
        articleLayout.setHorizontalGroup(
            articleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(articleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(articleLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(articleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(articleLayout.createSequentialGroup()
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(articleBrowseButton)
                        .addGap(0, 467, Short.MAX_VALUE)))
                .addContainerGap())
        );
        articleLayout.setVerticalGroup(
            articleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(articleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(articleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(articleBrowseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(articleLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        stockPanel.setBorder(BorderFactory.createTitledBorder("Lagerbestand"));

        quantityLabel.setText("Anzahl:");

        stockField.setText("jTextField9");

        stockUnitField.setText("jTextField10");

        // The row labelled Lagerplatz holds storageLocationField (the warehouse name) and the row
        // labelled Lagerort holds descriptionArea (the location path), so label and widget names
        // do not line up.
        storageSpotLabel.setText("Lagerplatz:");

        storageLocationField.setText("jTextField11");

        storageBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        storageBrowseButton.setText("11");
        storageBrowseButton.addActionListener(new StorageBrowseListener(this));

        storageLocationLabel.setText("Lagerort:");

        // The one-row area uses the text field font so the path looks like the other inputs, and
        // the scroll pane lets long paths scroll.
        descriptionArea.setColumns(20);
        descriptionArea.setFont(UIManager.getFont("TextField.font"));
        descriptionArea.setRows(1);
        descriptionArea.setTabSize(1);
        descriptionScroll.setViewportView(descriptionArea);

        // stockField and storageLocationField share one column, with the 170-pixel unit field and
        // the browse button beside them; the path area below takes any extra height, preferring 61
        // pixels.
        GroupLayout stockLayout = new GroupLayout(stockPanel);
        stockPanel.setLayout(stockLayout);
        stockLayout.setHorizontalGroup(
            stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stockLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(storageLocationLabel)
                    .addComponent(storageSpotLabel)
                    .addComponent(quantityLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(stockLayout.createSequentialGroup()
                        .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(stockField)
                            .addComponent(storageLocationField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(stockUnitField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storageBrowseButton))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(descriptionScroll))
                .addContainerGap())
        );
        stockLayout.setVerticalGroup(
            stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stockLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityLabel)
                    .addComponent(stockField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stockUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(storageSpotLabel)
                    .addComponent(storageLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storageBrowseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(stockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(stockLayout.createSequentialGroup()
                        .addComponent(storageLocationLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout masterTabLayout = new GroupLayout(masterTab);
        masterTab.setLayout(masterTabLayout);
        masterTabLayout.setHorizontalGroup(
            masterTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterTabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(articlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stockPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The article panel keeps its preferred height and the stock panel takes the rest of the
        // tab.
        masterTabLayout.setVerticalGroup(
            masterTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(articlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // First tab, index 0, retitled in initTexts.
        tabbedPane.addTab("Stammdaten", masterTab);

        // One row and two columns put the price panel and the sum panel side by side at equal
        // widths.
        priceGridPanel.setLayout(new GridLayout(1, 2));

        pricePanel.setBorder(BorderFactory.createTitledBorder("Preis"));

        priceQuantityLabel.setText("Anzahl:");

        quantityField.setText("jTextField3");

        priceUnitField.setText("jTextField4");

        purchasePriceLabel.setText("EK-Preis:");

        unitPriceField.setText("jTextField5");

        unitCurrencyLabel.setText("EUR");

        priceTypeLabel.setText("Typ:");

        // These placeholder entries are removed and replaced by the translated net and gross
        // entries in initTexts.
        priceTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));

        GroupLayout priceLayout = new GroupLayout(pricePanel);
        pricePanel.setLayout(priceLayout);
        priceLayout.setHorizontalGroup(
            priceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(priceTypeLabel)
                    .addComponent(purchasePriceLabel)
                    .addComponent(priceQuantityLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(quantityField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(unitPriceField)
                    .addComponent(priceTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceUnitField, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                    .addGroup(priceLayout.createSequentialGroup()
                        .addComponent(unitCurrencyLabel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        priceLayout.setVerticalGroup(
            priceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(priceQuantityLabel)
                    .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceUnitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(purchasePriceLabel)
                    .addComponent(unitPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitCurrencyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(priceTypeLabel)
                    .addComponent(priceTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(55, Short.MAX_VALUE))
        );

        GroupLayout pricePanelWrapperLayout = new GroupLayout(pricePanelWrapper);
        pricePanelWrapper.setLayout(pricePanelWrapperLayout);
        pricePanelWrapperLayout.setHorizontalGroup(
            pricePanelWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pricePanelWrapperLayout.setVerticalGroup(
            pricePanelWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pricePanelWrapperLayout.createSequentialGroup()
                .addComponent(pricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        priceGridPanel.add(pricePanelWrapper);

        sumPanel.setBorder(BorderFactory.createTitledBorder("Summe"));

        netLabel.setText("Netto:");

        netField.setText("jTextField6");

        netCurrencyLabel.setText("EUR");

        taxRateLabel.setText("Umsatzsteuersatz:");

        // Editable, so a rate the dict table lacks can be typed in; validation and both price
        // computations read the combo's text through CommonUtil.getComboBoxText.
        taxRateCombo.setEditable(true);
        taxRateCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Shown beside the tax rate because the rate is entered as a percentage figure.
        percentLabel.setText("%");

        taxAmountLabel.setText("Umsatzsteuer:");

        taxField.setText("jTextField7");

        taxCurrencyLabel.setText("EUR");

        grossLabel.setText("Brutto:");

        grossField.setText("jTextField8");

        grossCurrencyLabel.setText("EUR");

        // Labels right-aligned in one column, the four inputs sharing one width, and the currency
        // and percent labels in a third column.
        GroupLayout sumLayout = new GroupLayout(sumPanel);
        sumPanel.setLayout(sumLayout);
        sumLayout.setHorizontalGroup(
            sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sumLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(grossLabel)
                    .addComponent(taxAmountLabel)
                    .addComponent(taxRateLabel)
                    .addComponent(netLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(taxField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(taxRateCombo, GroupLayout.Alignment.LEADING, 0, 1, Short.MAX_VALUE)
                    .addComponent(netField, GroupLayout.Alignment.LEADING)
                    .addComponent(grossField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(percentLabel)
                    .addComponent(netCurrencyLabel)
                    .addComponent(taxCurrencyLabel)
                    .addComponent(grossCurrencyLabel))
                .addContainerGap(158, Short.MAX_VALUE))
        );
        sumLayout.setVerticalGroup(
            sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sumLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(netLabel)
                    .addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(netCurrencyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxRateLabel)
                    .addComponent(taxRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxAmountLabel)
                    .addComponent(taxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxCurrencyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(grossLabel)
                    .addComponent(grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossCurrencyLabel))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        GroupLayout sumWrapLayout = new GroupLayout(sumWrapPanel);
        sumWrapPanel.setLayout(sumWrapLayout);
        sumWrapLayout.setHorizontalGroup(
            sumWrapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, sumWrapLayout.createSequentialGroup()
                .addComponent(sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        sumWrapLayout.setVerticalGroup(
            sumWrapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(sumWrapLayout.createSequentialGroup()
                .addComponent(sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        priceGridPanel.add(sumWrapPanel);

        GroupLayout priceTabLayout = new GroupLayout(priceTab);
        priceTab.setLayout(priceTabLayout);
        priceTabLayout.setHorizontalGroup(
            priceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(priceGridPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
        );
        priceTabLayout.setVerticalGroup(
            priceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceTabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(priceGridPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(133, Short.MAX_VALUE))
        );

        // Second tab, index 1, which validateForm selects on price errors.
        tabbedPane.addTab("Preis", priceTab);

        categoryLabel.setText("Kategorie:");

        subcategoryLabel.setText("Subkategorie:");

        barcodeLabel.setText("Barcode:");

        extraLabel1.setText("Zusatzfeld 1:");

        extraLabel2.setText("Zusatzfeld 2:");

        extraLabel3.setText("Zusatzfeld 3:");

        categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        categoryBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryBrowseButton.setText("7");
        categoryBrowseButton.addActionListener(new AddCategoryListener(this));

        subcategoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        subcategoryBrowseButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryBrowseButton.setText("8");
        subcategoryBrowseButton.addActionListener(new PickSubcategoryListener(this));

        extraField1.setText("jTextField12");

        extraField2.setText("jTextField13");

        extraField3.setText("jTextField14");

        extraField4.setText("jTextField15");

        // Six labels right-aligned against six inputs; the rows pair barcodeLabel with extraField1
        // and extraLabel1 to extraLabel3 with extraField2 to extraField4.
        GroupLayout extraLayout = new GroupLayout(extraTab);
        extraTab.setLayout(extraLayout);
        extraLayout.setHorizontalGroup(
            extraLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extraLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(extraLabel3)
                    .addComponent(extraLabel2)
                    .addComponent(extraLabel1)
                    .addComponent(barcodeLabel)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(extraLayout.createSequentialGroup()
                        .addComponent(categoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryBrowseButton))
                    .addGroup(extraLayout.createSequentialGroup()
                        .addComponent(subcategoryCombo, 0, 699, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryBrowseButton))
                    .addComponent(extraField1)
                    .addComponent(extraField2)
                    .addComponent(extraField3)
                    .addComponent(extraField4))
                .addContainerGap())
        );
        extraLayout.setVerticalGroup(
            extraLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extraLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(categoryBrowseButton))
                    .addComponent(categoryLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(subcategoryBrowseButton))
                    .addComponent(subcategoryLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(extraField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel1)
                    .addComponent(extraField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel2)
                    .addComponent(extraField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel3)
                    .addComponent(extraField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(138, Short.MAX_VALUE))
        );

        // Third tab, index 2.
        tabbedPane.addTab("Weitere", extraTab);

        updatedLabel.setText("updatedt:");

        createdLabel.setText("createdt:");

        createdDateValue.setText("jLabel101");

        createdTimeValue.setText("jLabel102");

        updatedTimeValue.setText("jLabel104");

        updatedDateValue.setText("jLabel103");

        // Date and time are separate labels 18 pixels apart, filled by updateTimestampLabels.
        GroupLayout timestampLayout = new GroupLayout(timestampTab);
        timestampTab.setLayout(timestampLayout);
        timestampLayout.setHorizontalGroup(
            timestampLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timestampLayout.createSequentialGroup()
                .addGap(33, 33, 33)
                .addGroup(timestampLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timestampLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(timestampLayout.createSequentialGroup()
                        .addComponent(createdDateValue)
                        .addGap(18, 18, 18)
                        .addComponent(createdTimeValue))
                    .addGroup(timestampLayout.createSequentialGroup()
                        .addComponent(updatedDateValue)
                        .addGap(18, 18, 18)
                        .addComponent(updatedTimeValue)))
                .addContainerGap(653, Short.MAX_VALUE))
        );
        timestampLayout.setVerticalGroup(
            timestampLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timestampLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timestampLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDateValue)
                    .addComponent(createdTimeValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timestampLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDateValue)
                    .addComponent(updatedTimeValue))
                .addContainerGap(296, Short.MAX_VALUE))
        );

        // Fourth tab, index 3, retitled in initTexts.
        tabbedPane.addTab("Zeitangaben", timestampTab);

        GroupLayout rootLayout = new GroupLayout(tabbedRoot);
        tabbedRoot.setLayout(rootLayout);
        rootLayout.setHorizontalGroup(
            rootLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
        );
        rootLayout.setVerticalGroup(
            rootLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane)
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditClickListener(this));

        // The edit button sits on the left and save and cancel on the right, below the tabs, which
        // take any extra space.
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedRoot, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addComponent(tabbedRoot, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Sizes the dialog to its preferred size before the constructor centers it.
        pack();
    }

    /**
     * Date and time use separate formatters from context; called by initTexts and applyEntry, but
     * not after writeEntry, so the labels keep the values from when the dialog was loaded.
     */
    private void updateTimestampLabels() {
        createdDateValue.setText(DateUtils.formatDatePattern(context, createdAt));
        createdTimeValue.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));
        updatedDateValue.setText(DateUtils.formatDatePattern(context, updatedAt));
        updatedTimeValue.setText(DateFormats.formatWithPattern(context.getTimeFormat(), updatedAt));
    }

    /**
     * The dialog is hidden only when RecordActions.clearTransaction returns true; otherwise it
     * stays open with its input.
     */
    void onCancelClicked(ActionEvent e) {
        if (RecordActions.clearTransaction(context, this, actionHandler, article)) {
            setVisible(false);
        }
    }

    void onSaveClicked(ActionEvent e) {
        saveAndClose();
    }

    /**
     * Passes the same handle, row and edit button that loadRecord received.
     */
    void onEditClicked(ActionEvent e) {
        RecordActions.update(context, this, actionHandler, article, sourceKey, editButton);
    }

    void onArticleBrowseClicked(ActionEvent e) {
        openArticleChooser();
    }

    /**
     * Opens the article list in mode 0 inside an EntryEditDialog 650 pixels wide, with a
     * RowResultCallback bound to this dialog as its result handler.
     */
    private void openArticleChooser() {
        ArticleEditorDialog dialog = new ArticleEditorDialog(context);
        dialog.setMode(0);
        EntryEditDialog dlg2 = new EntryEditDialog(context, dialog, new RowResultCallback(this));
        dialog.attach(dlg2);
        dlg2.setDialogWidth(650);
        dlg2.display();
        repaint();
    }

    /**
     * A null path means no folder was chosen and the combos stay as they are; otherwise the
     * category is selected and its subcategories reloaded.
     */
    final void onAddCategory(ActionEvent e) {
        String selectedPath = ComboLoader.pickFolder();
        if (selectedPath != null) {
            CommonUtil.selectOrAddItem(selectedPath, categoryCombo);
            ComboLoader.fillSubcategories(subcategoryCombo, selectedPath);
        }
        repaint();
    }

    /**
     * Subcategory folders are picked below the current category, so an empty category shows an
     * error and stops.
     */
    final void onPickSubcategory(ActionEvent e) {
        String category = CommonUtil.getComboBoxText(categoryCombo);

        if (category.isEmpty()) {
            context.showError(Messages.translate("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }

        String selectedPath = ComboLoader.pickFolderFrom(category);

        if (selectedPath != null) {
            CommonUtil.selectOrAddItem(selectedPath, subcategoryCombo);
        }
        repaint();
    }

    final void onStorageBrowse(ActionEvent e) {
        openStorageDialog();
    }

    /**
     * The LocationDialog gets a DetailResultCallback bound to this dialog; the package-visible
     * warehouseId, storageLocationField and descriptionArea are within its reach.
     */
    private void openStorageDialog() {
        LocationDialog dlg = new LocationDialog(context, new DetailResultCallback(this));
        dlg.setVisible(true);
    }

    /**
     * Reports whether construction or the last fillFrom has finished.
     */
    @Override
    public boolean display() {
        return ready;
    }

    /**
     * Shows the wait cursor while RecordActions.save runs. On success the save listener gets the
     * row and the dialog is hidden; on failure it stays open. The cursor is reset in both cases.
     */
    private void saveAndClose() {
        context.showWaitCursor(this);
        if (RecordActions.save(context, this, actionHandler, article, sourceKey, editButton)) {
            saveListener.onResult(article);
            setVisible(false);
        }
        context.resetCursor(this);
    }

    // für beliebige externe auswahl des artikels
    public void fillFrom(Article artikel) {
        // A null article leaves every field unchanged and ready untouched.
        if (artikel == null) {
            return;
        }
        ready = false;
        articleId = artikel.getId();
        numberField.setText(artikel.getObjectNumber());
        nameField.setText(artikel.getName());
        priceUnitField.setText(artikel.getUnit());
        stockUnitField.setText(artikel.getUnit());
        // The quantity resets to 1, so the recomputed sums equal one unit at the article's first
        // sell price.
        quantityField.setText("1");
        stockField.setText("1");
        unitPriceField.setText(Money.formatMoney(context, artikel.getSellPrice1()));
        // getSellType1 must be 0 (net) or 1 (gross); JComboBox.setSelectedIndex throws
        // IllegalArgumentException for an index outside the two entries.
        priceTypeCombo.setSelectedIndex(artikel.getSellType1());
        CommonUtil.selectOrAddItem(Money.formatMoney(context, artikel.getTaxRate()), taxRateCombo);
        // Runs after quantity, unit price, type and rate are set, because it reads them back from
        // the widgets.
        recalculatePrices();
        CommonUtil.selectOrAddItem(artikel.getCategory(), categoryCombo);
        CommonUtil.selectOrAddItem(artikel.getSubCategory(), subcategoryCombo);
        extraField1.setText(artikel.getBarcode());
        extraField2.setText(artikel.getExtra1());
        extraField3.setText(artikel.getExtra2());
        extraField4.setText(artikel.getExtra3());
        ready = true;
    }

    /**
     * Recomputes net, VAT and gross from the widgets and writes them back as formatted money.
     * Example: stock 3 and unit price 5 give 15. With index 1 (gross) the gross is 15, the net
     * comes from Money.extractNet with the rate, and VAT is 15 minus that net. All three values
     * are computed before any setText call, so an exception leaves all three fields as they were.
     */
    private void recalculatePrices() {
        Money gross, net, vat;

        try {
            Money price = null;
            Money quantity = Money.parseOrNull(context, stockField.getText());
            Money purch = Money.parseOrNull(context, unitPriceField.getText());
            int priceType = priceTypeCombo.getSelectedIndex();
            Money tax = Money.parseOrNull(context, CommonUtil.getComboBoxText(taxRateCombo));
            price = quantity.multiply(purch);
            if (priceType == 0) { // netto selected
                net = price;
                gross = Money.addPercent(tax, net);
                vat = gross.subtract(net);
                netField.setText(Money.formatMoney(context, net));
                taxField.setText(Money.formatMoney(context, vat));
                grossField.setText(Money.formatMoney(context, gross));
            } else {
                gross = price; // brutto
                net = Money.extractNet(tax, gross);
                vat = gross.subtract(net);
                netField.setText(Money.formatMoney(context, net));
                taxField.setText(Money.formatMoney(context, vat));
                grossField.setText(Money.formatMoney(context, gross));
            }
        } catch (Exception ex) {
            // incomplete input: the sums stay as they are
        }
    }

    /**
     * A warehouse id other than -1 sets the id, the warehouse name and the full location path.
     * With -1 it picks the first warehouse whose parent is -1 and sets only the id and the name.
     * If no such warehouse exists nothing changes. A failing AppException from the warehouse
     * lookup is shown through context and leaves whatever was already set.
     */
    private void loadStockEntries(int warehouseId) {
        try {
            if (warehouseId != -1) {
                this.warehouseId = warehouseId;
                String locationName = findLocationName(warehouseId);
                storageLocationField.setText(locationName);
                String locationPath = buildLocationPath(warehouseId);
                descriptionArea.setText(locationPath);
            } else {
                // no warehouse given: fall back to the root warehouse
                List<Warehouse> list = WarehouseDao.getAll();
                for (Warehouse warehouse : list) {
                    if (warehouse.getParentId() == -1) {
                        this.warehouseId = warehouse.getId();
                        storageLocationField.setText(warehouse.getLabel());
                        break;
                    }
                }
            }

        } catch (AppException ex) {
            context.showException(ex);
        }
    }

    /**
     * Linear scan over all warehouses; an unknown id gives an empty name.
     */
    private String findLocationName(int targetId) throws AppException {
        for (Warehouse warehouse : (List<Warehouse>) WarehouseDao.getAll()) {
            if (warehouse.getId() == targetId) {
                return warehouse.getLabel();
            }
        }
        return "";
    }

    /**
     * Expects a warehouse with parent -1 to exist and uses the first one found. The result is the
     * root label followed by the chain down to the target. Example: root "Lager", child "Halle A"
     * (id 5) and grandchild "Regal 3" (id 9) give "Lager→Halle A→Regal 3" for id 9. The root's own
     * id gives just "Lager".
     */
    private String buildLocationPath(int targetId) throws AppException {
        Warehouse root = null;

        for (Warehouse warehouse : (List<Warehouse>) WarehouseDao.getAll()) {
            if (warehouse.getParentId() == -1) {
                root = warehouse;
                break;
            }
        }

        return root.getLabel() + buildPathBetween(root.getId(), targetId);
    }

    /**
     * Depth-first search over the children of parentId, loading the warehouse list again on each
     * level. A direct child that matches returns "→" plus its label. Otherwise the first child
     * whose subtree contains the target prefixes its own label. An empty string means the target
     * is not below parentId.
     */
    private String buildPathBetween(int parentId, int targetId) throws AppException {
        for (Warehouse warehouse : (List<Warehouse>) WarehouseDao.getAll()) {
            if (warehouse.getParentId() != parentId) {
                continue;
            }

            if (warehouse.getId() == targetId) {
                return "→" + warehouse.getLabel();
            }

            String childPath = buildPathBetween(warehouse.getId(), targetId);
            if (!childPath.isEmpty()) {
                return "→" + warehouse.getLabel() + childPath;
            }
        }
        return "";
    }

    // entry points used by the button listener classes
    static void dispatchCancel(ArticleEditDialog dialog, ActionEvent event) {
        // Static so the listener classes, which hold only the dialog reference, can reach the
        // package-private handlers.
        dialog.onCancelClicked(event);
    }

    static void dispatchSave(ArticleEditDialog dialog, ActionEvent event) {
        dialog.onSaveClicked(event);
    }

    static void dispatchArticleBrowse(ArticleEditDialog dialog, ActionEvent event) {
        dialog.onArticleBrowseClicked(event);
    }

    static void dispatchEdit(ArticleEditDialog dialog, ActionEvent event) {
        dialog.onEditClicked(event);
    }

    // Variables declaration - do not modify
    private JButton articleBrowseButton;
    /**
     * cancelButton is also the button bound in the constructor through
     * DialogUtils.bindEscapeToButton.
     */
    private JButton cancelButton;
    private JComboBox<String> categoryCombo;
    private JButton categoryBrowseButton;
    private JComboBox<String> subcategoryCombo;
    private JButton subcategoryBrowseButton;
    private JButton editButton;
    private JButton saveButton;
    /**
     * Index 0 is net and index 1 is gross, fixed by the order in initTexts.
     */
    private JComboBox<String> priceTypeCombo;
    /**
     * Editable combo whose typed or selected text is the tax rate used in validation and in both
     * price computations.
     */
    private JComboBox<String> taxRateCombo;
    private JLabel barcodeLabel;
    private JPanel articlePanel;
    private JPanel masterTab;
    private JPanel extraTab;
    private JPanel timestampTab;
    private JPanel priceTab;
    private JPanel pricePanel;
    private JPanel pricePanelWrapper;
    private JPanel priceGridPanel;
    private JPanel sumPanel;
    private JPanel sumWrapPanel;
    private JPanel stockPanel;
    private JTabbedPane tabbedPane;
    private JPanel tabbedRoot;
    private JTextField extraField1;
    private JTextField extraField2;
    private JTextField extraField3;
    private JTextField extraField4;
    private JTextField grossField;
    private JTextField netField;
    private JTextField numberField;
    private JTextField taxField;
    private JTextField nameField;
    /**
     * Read-only mirror of stockField on the price tab; it is never saved.
     */
    private JTextField quantityField;
    private JTextField priceUnitField;
    private JTextField stockUnitField;
    /**
     * Package-visible and read-only, so only code rather than the user sets the warehouse name it
     * holds.
     */
    JTextField storageLocationField;
    private JTextField unitPriceField;
    /**
     * The quantity that validateForm checks and writeEntry saves; action codes 2 and 3 are bound
     * to it.
     */
    private JTextField stockField;
    private JLabel extraLabel1;
    private JLabel extraLabel2;
    private JLabel extraLabel3;
    private JLabel categoryLabel;
    private JLabel subcategoryLabel;
    private JLabel nameLabel;
    private JLabel netCurrencyLabel;
    private JLabel netLabel;
    private JLabel percentLabel;
    private JLabel priceQuantityLabel;
    private JLabel priceTypeLabel;
    private JLabel purchasePriceLabel;
    private JLabel numberLabel;
    private JLabel storageSpotLabel;
    private JLabel storageLocationLabel;
    private JLabel quantityLabel;
    private JLabel unitCurrencyLabel;
    private JLabel taxAmountLabel;
    private JLabel taxCurrencyLabel;
    private JLabel taxRateLabel;
    private JLabel grossCurrencyLabel;
    private JLabel grossLabel;
    private JLabel createdDateValue;
    private JScrollPane descriptionScroll;
    private JLabel updatedDateValue;
    private JLabel createdTimeValue;
    private JLabel createdLabel;
    private JLabel updatedTimeValue;
    private JLabel updatedLabel;
    private JButton storageBrowseButton;
    /**
     * Package-visible; holds the location path shown under the warehouse name and saved as the
     * item's warehouse location.
     */
    JTextArea descriptionArea;

}
