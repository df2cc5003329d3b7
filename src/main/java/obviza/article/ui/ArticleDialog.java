/*
 * Edits one Service record in a modal Swing dialog with two tabs. The constructor builds the
 * components, translates every label and resets the inputs (populateTexts), copies the item into
 * the inputs (applyEntry) and binds input filters. It then asks RecordActions for a
 * TransactionRecord handle, which the release, edit and save paths all pass back to RecordActions
 * along with the item. The dialog hands itself to RecordActions as the FormControl, so
 * validateForm checks the inputs and writeEntry copies them into the item. On a successful save
 * the same item goes to the ResultListener and the dialog hides.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Service;
import obviza.dictionary.TransactionRecord;
import obviza.category.ui6.ComboBoxFiller;
import obviza.ui.items.UnitPanel;
import obviza.dictionary.gui.TaxRatePanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.history.ComboLoader;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal dialog that edits one Service item. Index 0 means a new record, which gets a generated
 * number. applyEntry copies the item into the form, and writeEntry copies the form back and
 * derives net, gross, VAT amount and unit price.
 */
public class ArticleDialog extends JDialog implements TabHost, FormControl {

    /**
     * @var application object
     */
    AppState app;
    
    /**
     * @var data key
     */
    private String dataKey;
    
    /**
     * @var edited item
     */
    private DataRow item;

    /**
     * @var callback object
     */
    private ResultListener callback;

    /**
     * @var created date
     */
    private Timestamp createdAt;

    /**
     * @var updated date
     */
    private Timestamp updatedAt;
    
    /**
     * @var record handle
     */
    private TransactionRecord handle;

    /**
     * @var <code>true</code> if initialization is successful
     */
    boolean initialized = false;
    /**
     * The components are all created in initComponents. populateTexts then replaces their
     * design-time texts and list models with translated labels and empty starting values before
     * applyEntry fills them.
     */
    private JButton unitButton;
    private JButton taxButton;
    private JButton categoryButton;
    private JButton subcategoryButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;
    private JCheckBox activeBox;
    /**
     * Holds two entries whose positions are the stored price type, so applyEntry and writeEntry
     * read and write this box by index rather than by text.
     */
    private JComboBox taxTypeBox;
    /**
     * Package-private, like taxRateBox and app, so classes in this package can reach it.
     */
    JComboBox unitBox;
    JComboBox taxRateBox;
    private JComboBox categoryBox;
    private JComboBox subcategoryBox;
    private JLabel createdLabel;
    private JLabel subcategoryLabel;
    /**
     * createdDate and createdTime, and their updated counterparts, are only written by
     * updateTimestamps.
     */
    private JLabel createdDate;
    private JLabel createdTime;
    private JLabel updatedDate;
    private JLabel updatedTime;
    private JLabel barcodeLabel;
    private JLabel extraLabel1;
    private JLabel extraLabel2;
    private JLabel extraLabel3;
    private JLabel updatedLabel;
    private JLabel nameLabel;
    private JLabel quantityLabel;
    private JLabel priceLabel;
    private JLabel taxTypeLabel;
    private JLabel numberLabel;
    private JLabel taxRateLabel;
    private JLabel categoryLabel;
    private JPanel generalPanel;
    private JPanel generalTab;
    private JPanel furtherPanel;
    private JTabbedPane tabs;
    /**
     * Gets a generated number for a new item in applyEntry. validateForm checks it for duplicates
     * under dataKey and for emptiness.
     */
    private JTextField numberField;
    private JTextField nameField;
    /**
     * Read as a number with the app's money format. It starts at "1" for new items and is the
     * divisor of the unit price in validateForm and writeEntry.
     */
    private JTextField quantityField;
    private JTextField priceField;
    /**
     * Shown under the barcode label on the second tab.
     */
    private JTextField extraField1;
    private JTextField extraField2;
    private JTextField extraField3;
    private JTextField extraField4;

    /**
     * Creates a new dialog instance.
     * @param app application object
     * @param dataKey data key
     * @param item item
     * @param callback callback object
     */
    public ArticleDialog(AppState app, String dataKey, DataRow item, ResultListener callback) {
        // The true flag makes the dialog modal, so showing it blocks the caller until
        // setVisible(false).
        super(app.getFrame(), true);
        // Runs before the fields are assigned. It touches only Swing components, and every later
        // step needs the components to exist.
        initComponents();
        this.app = app;
        this.dataKey = dataKey;
        this.item = item;
        this.callback = callback;
        // Pressing Escape fires cancelButton, so it takes the same path as clicking it.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        DialogUtils.centerDialog(this);
        // populateTexts clears the inputs and fills the lists. It must run before applyEntry, or
        // it would wipe the values that applyEntry loads.
        populateTexts();
        applyEntry();
        installFilters();
        // The handle is kept for onFinish, onSaveClicked and confirmAndClose, which all pass it
        // back to RecordActions together with editButton.
        handle = RecordActions.loadRecord(app, this, item, dataKey, editButton);
        // Set only after every step above has returned, and display reports this flag.
        initialized = true;
    }  

    /**
     * Populates the texts.
     */
    private void populateTexts() {
        // Styles the three bottom buttons before their texts are replaced below.
        ComponentStyler.applyButtonStyle(cancelButton); 
        ComponentStyler.applyButtonStyle(saveButton); 
        ComponentStyler.applyButtonStyle(editButton); 
        // Tab 0 is the general tab and tab 1 the further tab, matching the order of the addTab
        // calls in initComponents.
        tabs.setTitleAt(0, Translator.Messages.getString("allgemein"));
        createdLabel.setText(app.translate("createdt") + ":");
        updatedLabel.setText(app.translate("geaendert") + ":");
        numberLabel.setText(app.translate("nummer") + ":");
        nameLabel.setText(Translator.Messages.getString("bezeichnung") + ":");
        quantityLabel.setText(Translator.Messages.getString("anzahl") + ":");
        priceLabel.setText(Translator.Messages.getString("preis") + ":");
        taxTypeLabel.setText(Translator.Messages.getString("preistyp") + ":");
        taxRateLabel.setText(Translator.Messages.getString("ust.-satz") + ":");
        // The order matters: index 0 must stay net and index 1 gross, because writeEntry maps the
        // selected index straight to the stored price type.
        taxTypeBox.removeAllItems();
        taxTypeBox.addItem(Translator.Messages.getString("netto"));
        taxTypeBox.addItem(Translator.Messages.getString("brutto"));
        tabs.setTitleAt(1, Translator.Messages.getString("weitere"));
        categoryLabel.setText(Translator.Messages.getString("kategorie") + ":");
        subcategoryLabel.setText(Translator.Messages.getString("subkategorie") + ":");
        barcodeLabel.setText(Translator.Messages.getString("barcode") + ":");
        extraLabel1.setText(Translator.Messages.getString("zusatzfeld_1") + ":");
        extraLabel2.setText(Translator.Messages.getString("zusatzfeld_2") + ":");
        extraLabel3.setText(Translator.Messages.getString("zusatzfeld_3") + ":");
        activeBox.setText(Translator.Messages.getString("aktiv"));
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Index 0 marks a record that is not yet stored. applyEntry and writeEntry use the same
        // test.
        if (item.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }
        // Both timestamps start as the moment the dialog opens. For a stored item applyEntry
        // replaces them. For a new one they stay, so writeEntry saves this opening time as both
        // created and updated time.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        updateTimestamps();
        // Text inputs accept up to 100 characters, while quantity and price, which hold formatted
        // numbers, accept up to 23.
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        TextFieldHelper.setMaxLength(extraField4, 100);
        TextFieldHelper.setMaxLength(quantityField, 23);
        TextFieldHelper.setMaxLength(priceField, 23);
        // The name is cleared but numberField is not touched here, because applyEntry sets it in
        // both of its branches when it succeeds.
        nameField.setText("");
        // Each combo box is emptied and given one blank entry first, so it can show no choice.
        // validateForm reports a blank tax rate as a required field.
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        subcategoryBox.removeAllItems();
        subcategoryBox.addItem("");
        extraField1.setText("");
        unitBox.removeAllItems();
        unitBox.addItem("");
        extraField2.setText("");
        extraField3.setText("");
        extraField4.setText("");
        // A new item starts with quantity 1.
        quantityField.setText("1");
        priceField.setText("");
        taxRateBox.removeAllItems();
        taxRateBox.addItem("");
        // Gives the inputs the default cursor and turns the four picker buttons into icon-only
        // buttons by clearing their texts.
        ComponentStyler.setDefaultCursor(activeBox);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(categoryBox);
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1); 
        categoryButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryBox);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1); 
        subcategoryButton.setText("");
        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(unitBox);
        ComponentStyler.applyButtonStyleVariant(unitButton, 1);
        unitButton.setText("");
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);
        ComponentStyler.setDefaultCursor(extraField4);
        ComponentStyler.setDefaultCursor(quantityField);
        ComponentStyler.setDefaultCursor(priceField);
        ComponentStyler.setDefaultCursor(taxRateBox);
        ComponentStyler.applyButtonStyleVariant(taxButton, 1);
        taxButton.setText("");
        // Loads units and tax rates from the named dictionary tables after the blank entries, and
        // passes the tax rate box to ComboLoader as well.
        TableDispatcher.fillComboBox(unitBox, "dict_artikel_einheit");
        TableDispatcher.fillComboBox(taxRateBox, "dict_ustsatz");
        ComboLoader.fillComboBox(taxRateBox);
        ComboBoxFiller.fillCategories(categoryBox);
        // Subcategories are loaded for whatever category text the box shows after filling.
        // onPickCategory reloads them when the category changes.
        String selectedCategory = CommonUtil.getComboBoxText(categoryBox);
        ComboBoxFiller.fillSubcategories(subcategoryBox, selectedCategory);
   } 

    @Override
    public void applyEntry() {
        // A new item gets the next object number for dataKey. If generation fails, the exception
        // is shown and construction carries on.
        if (item.getIndex() == 0) {
            try {
                numberField.setText(NumberGenerator.nextObjectNumber(dataKey));
            } catch (AppException e) {
               app.showException(e);
            }
        } else {
            // An item with a non-zero index must be a Service, or these casts throw
            // ClassCastException. writeEntry casts without any index test, so every item passed to
            // this dialog must be a Service.
            createdAt = ((Service) item).getCreatedTimestamp();
            updatedAt = ((Service) item).getUpdatedTimestamp();
            updateTimestamps();
            Service service = (Service) item;
            numberField.setText(service.getObjectNumber());
            activeBox.setSelected(service.isActive());
            nameField.setText(service.getDescription());
            // Category, subcategory, unit and tax rate go through selectOrAddItem with the stored
            // text, the same call the picker handlers use for a chosen value.
            CommonUtil.selectOrAddItem(service.getCategory(), categoryBox);
            CommonUtil.selectOrAddItem(service.getSubCategory(), subcategoryBox);
            // The barcode lives in extraField1, and extra1 to extra3 live in extraField2 to
            // extraField4, one place off from their names. The layout pairs extraLabel1 with
            // extraField2 in the same way, and writeEntry maps them back with the same offset.
            extraField1.setText(service.getBarcode());
            CommonUtil.selectOrAddItem(service.getUnit(), unitBox);
            extraField2.setText(service.getExtra1());
            extraField3.setText(service.getExtra2());
            extraField4.setText(service.getExtra3());
            // Quantity and price are shown with the app's money format, and writeEntry reads them
            // back with Money.parseOrNull using the same app.
            quantityField.setText(Money.formatMoney(app, service.getPriceFactor()));
            priceField.setText(Money.formatMoney(app, service.getPrice()));
            // The tax rate is formatted as money text, so it matches the text form that writeEntry
            // parses back.
            CommonUtil.selectOrAddItem(Money.formatMoney(app, service.getTaxRate()), taxRateBox);
            // The stored price type must be a valid index of this two-entry box.
            // JComboBox.setSelectedIndex throws IllegalArgumentException for anything below -1 or
            // above 1.
            taxTypeBox.setSelectedIndex(service.getPriceType());
        }
    }

    @Override
    public void writeEntry() {
       // Every field of the item is replaced with the current form state. Nothing is validated
       // here, so validateForm is the place that rejects bad input.
       Service service = (Service) item;
       // Keeps the created time loaded by applyEntry, or the opening time for a new item.
       service.setCreatedDate(createdAt);
       // A new item gets an updated time equal to its created time. A stored item gets the current
       // time.
       if (item.getIndex() == 0) {
           service.setUpdatedDate(createdAt);
       } else {
           service.setUpdatedDate(new Timestamp(System.currentTimeMillis()));
       }
       service.setObjectNumber(numberField.getText());
       service.setActive(activeBox.isSelected());
       service.setDescription(nameField.getText());
       service.setCategory(CommonUtil.getComboBoxText(categoryBox));
       service.setSubCategory(CommonUtil.getComboBoxText(subcategoryBox));
       service.setBarcode(extraField1.getText());
       service.setUnit(CommonUtil.getComboBoxText(unitBox));
       service.setExtra1(extraField2.getText());
       service.setExtra2(extraField3.getText());
       service.setExtra3(extraField4.getText());
       // The stored quantity, price and rate are parsed here, and the same three texts are parsed
       // again below into locals for the derivation.
       service.setPriceFactor(Money.parseOrNull(app, quantityField.getText()));
       service.setPrice(Money.parseOrNull(app, priceField.getText()));
       service.setTaxRate(Money.parseOrNull(app, CommonUtil.getComboBoxText(taxRateBox)));
       // Despite its name, price holds the parsed quantity field, cents holds the parsed price
       // field and percent holds the tax rate.
       Money price = Money.parseOrNull(app, quantityField.getText());
       Money cents = Money.parseOrNull(app, priceField.getText());
       Money percent = Money.parseOrNull(app, CommonUtil.getComboBoxText(taxRateBox));
       // Both start as new Money values, and each branch below replaces them.
       Money netPrice = new Money();
       Money grossPrice = new Money();
       // index 0 means the entered price is net, otherwise it is gross
       if (taxTypeBox.getSelectedIndex() == 0) {
           netPrice = cents;
           // The rate is applied to the net price to get gross. For a net of 100, if addPercent
           // yields 119 at the chosen rate, the VAT amount below is 19.
           grossPrice = Money.addPercent(percent, netPrice);
           service.setPriceType(0);
       } else {
           grossPrice = cents;
           // The net part is taken out of the entered gross price with the same rate, so the VAT
           // amount below is gross minus the extracted net.
           netPrice = Money.extractNet(percent, grossPrice);
           service.setPriceType(1);
       }
       // Stores the translated label of the selected type, which populateTexts put into the box.
       service.setPriceTypeName(CommonUtil.getComboBoxText(taxTypeBox));
       // The unit price is the price field divided by the quantity. If that division yields 12.5
       // for price 50 and quantity 4, that is what is stored. If subtract throws, neither the VAT
       // amount nor the unit price is set. If only the division throws, the VAT amount is already
       // set. Either way the message is shown.
       try {
           service.setVatAmount(grossPrice.subtract(netPrice));
           service.setUnitPrice(cents.divide(price));
       } catch (Exception ex) {
           app.showError(ex.toString());
       }
       // Net and gross are stored even when the block above failed, and writeEntry returns
       // normally in both cases.
       service.setNetPrice(netPrice);
       service.setGrossPrice(grossPrice);
    }

    @Override
    public boolean validateForm() {
       // Collects errors rather than stopping at the first one, so the user sees them all at once.
       FormValidator v = new FormValidator(app);
        try {
            // A failed duplicate check is shown and refuses the save, as the number could not be
            // checked.
            v.checkDuplicateNumber(dataKey, item.getIndex(), numberField);
        } catch (AppException e) {
            app.showException(e);
            return false;
        }
        // Emptiness and number checks use translated field names in their messages. Both kinds run
        // on quantity and price, so one field can report two errors.
        v.checkNotEmpty(numberField, app.translate("nummer"));
        v.checkNotEmpty(nameField, app.translate("bezeichnung"));
        v.checkNotEmpty(quantityField, app.translate("anzahl"));
        v.checkNotEmpty(priceField, app.translate("preis"));
        v.checkNumber(quantityField, Translator.Messages.getString("anzahl"));
        v.checkNumber(priceField, Translator.Messages.getString("preis"));
        // A tax rate made only of spaces counts as missing and is reported through
        // addRequiredError. Any other text still goes through checkNotEmpty.
        if (CommonUtil.getComboBoxText(taxRateBox).trim().isEmpty()) {
            v.addRequiredError(Translator.Messages.getString("umsatzsteuersatz"));
        } else {
            v.checkNotEmpty(taxRateBox, Translator.Messages.getString("umsatzsteuersatz"));
        }
        // Returns false after showing every collected error together, or when the unit price
        // cannot be computed, and true otherwise.
        if (v.hasErrors()) {
            v.showErrors();
            return false;
        }
        // writeEntry divides the price by the quantity, so a zero quantity is rejected before the
        // record is saved.
        try {
            Money.parseOrNull(app, priceField.getText()).divide(Money.parseOrNull(app, quantityField.getText()));
        } catch (Exception ex) {
            app.showError(ex.toString());
            return false;
        }
        return true;
    }

    /**
     * Installs the filters.
     */
    private void installFilters() {
       // Each text input is bound with mode 0 and categoryBox with 91. These are the only combo
       // box and the only mode value other than 0 bound here.
       FilterBinder.bindTextField(this, numberField, 0);
       FilterBinder.bindTextField(this, nameField, 0);
       FilterBinder.bindTextField(this, extraField1, 0);
       FilterBinder.bindTextField(this, extraField2, 0);
       FilterBinder.bindTextField(this, extraField3, 0);
       FilterBinder.bindTextField(this, extraField4, 0);
       FilterBinder.bindTextField(this, quantityField, 0);
       FilterBinder.bindTextField(this, priceField, 0);
       FilterBinder.bindComboBox(this, categoryBox, 91);
    }

    /**
     * Action 0 saves the record and closes the dialog.
     */
    @Override
    public void handleAction(int action) {
       // Any other action value is ignored.
       if (action == 0) {
           confirmAndClose();
       }
    }

    @Override
    public void setEditable(boolean editable) {
       // The save button follows the editable state, and each combo box is toggled together with
       // its picker button.
       saveButton.setEnabled(editable);
       TextFieldHelper.setEditableState(numberField, editable);
       CheckBoxHelper.setCheckBoxEnabled(activeBox, editable);
       TextFieldHelper.setEditableState(nameField, editable);
       ComboBoxHelper.setComboBoxAndButtonEnabled(categoryBox, categoryButton, editable);
       ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryBox, subcategoryButton, editable);
       TextFieldHelper.setEditableState(extraField1, editable);
       ComboBoxHelper.setComboBoxAndButtonEnabled(unitBox, unitButton, editable);
       TextFieldHelper.setEditableState(extraField2, editable);
       TextFieldHelper.setEditableState(extraField3, editable);
       TextFieldHelper.setEditableState(extraField4, editable);
       TextFieldHelper.setEditableState(quantityField, editable);
       TextFieldHelper.setEditableState(priceField, editable);
       ComboBoxHelper.setComboBoxAndButtonEnabled(taxRateBox, taxButton, editable);
    }

    // Called from within the constructor to initialize the form.
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds and lays out the components. Texts, list models and titles set here are replaced
        // later in populateTexts.
        cancelButton = new JButton();
        saveButton = new JButton();
        editButton = new JButton();
        tabs = new JTabbedPane();
        generalTab = new JPanel();
        generalPanel = new JPanel();
        createdLabel = new JLabel();
        updatedLabel = new JLabel();
        createdDate = new JLabel();
        createdTime = new JLabel();
        updatedDate = new JLabel();
        updatedTime = new JLabel();
        numberLabel = new JLabel();
        numberField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        quantityLabel = new JLabel();
        quantityField = new JTextField();
        unitBox = new JComboBox<>();
        unitButton = new JButton();
        priceLabel = new JLabel();
        priceField = new JTextField();
        taxTypeLabel = new JLabel();
        taxTypeBox = new JComboBox<>();
        taxRateLabel = new JLabel();
        taxRateBox = new JComboBox<>();
        taxButton = new JButton();
        furtherPanel = new JPanel();
        categoryLabel = new JLabel();
        subcategoryLabel = new JLabel();
        barcodeLabel = new JLabel();
        extraLabel1 = new JLabel();
        extraLabel2 = new JLabel();
        extraLabel3 = new JLabel();
        categoryBox = new JComboBox<>();
        categoryButton = new JButton();
        subcategoryBox = new JComboBox<>();
        subcategoryButton = new JButton();
        extraField1 = new JTextField();
        extraField2 = new JTextField();
        extraField3 = new JTextField();
        extraField4 = new JTextField();
        activeBox = new JCheckBox();

        // Closing the window disposes the dialog. The Cancel and Save paths hide it with
        // setVisible(false) instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // cancelButton
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button listener gets this dialog to call back into.
        cancelButton.addActionListener(new CancelListener3(this));

        // saveButton
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener3(this));

        // editButton
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditListener2(this));

        // generalPanel
        createdLabel.setText("createdt:");
        updatedLabel.setText("updatedt:");
        createdDate.setText("jLabel101");
        createdTime.setText("jLabel102");
        updatedDate.setText("jLabel103");
        updatedTime.setText("jLabel104");
        numberLabel.setText("Nummer:");
        numberField.setText("jTextField1");
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField2");
        quantityLabel.setText("Anzahl:");
        quantityField.setText("jTextField3");
        // These design-time entries are removed in populateTexts before the unit list is loaded.
        unitBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        unitButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        unitButton.setText("6");
        unitButton.addActionListener(new UnitButtonListener(this));

        priceLabel.setText("Preis:");
        priceField.setText("jTextField4");
        taxTypeLabel.setText("Preistyp:");
        // The entry order here is replaced in populateTexts by translated entries in the same
        // positions.
        taxTypeBox.setModel(new DefaultComboBoxModel(new String[] { "Netto", "Brutto" }));
        taxRateLabel.setText("USt.-Satz:");
        taxRateBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        taxButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        taxButton.setText("7");
        taxButton.addActionListener(new TaxButtonListener(this));

        // Labels form a right-aligned first column and the inputs a second column, with created
        // and updated date and time shown as pairs 18 pixels apart.
        GroupLayout layout = new GroupLayout(generalPanel);
        generalPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(priceLabel)
                    .addComponent(quantityLabel)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel)
                    .addComponent(taxTypeLabel)
                    .addComponent(taxRateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(createdDate)
                        .addGap(18, 18, 18)
                        .addComponent(createdTime))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(updatedDate)
                        .addGap(18, 18, 18)
                        .addComponent(updatedTime))
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(taxRateBox, 0, 100, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(taxButton)
                        .addGap(285, 285, 285))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(taxTypeBox, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(priceField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(quantityField, GroupLayout.Alignment.LEADING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unitBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(unitButton)))
                .addContainerGap())
        );
        // Rows run top to bottom: created, updated, number, name, quantity with unit, price, price
        // type, tax rate. Spare height goes below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDate)
                    .addComponent(createdTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDate)
                    .addComponent(updatedTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityLabel)
                    .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unitButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(priceLabel)
                    .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxTypeLabel)
                    .addComponent(taxTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxRateLabel)
                    .addComponent(taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Wraps the general panel at its preferred height, with the leftover tab height as an
        // empty gap underneath.
        GroupLayout generalTabLayout = new GroupLayout(generalTab);
        generalTab.setLayout(generalTabLayout);
        generalTabLayout.setHorizontalGroup(
            generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        generalTabLayout.setVerticalGroup(
            generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalTabLayout.createSequentialGroup()
                .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Added first, so it becomes tab 0.
        tabs.addTab("Allgemein", generalTab);

        // furtherPanel
        categoryLabel.setText("Kategorie:");
        subcategoryLabel.setText("Subkategorie:");
        barcodeLabel.setText("Barcode:");
        extraLabel1.setText("Zusatzfeld 1:");
        extraLabel2.setText("Zusatzfeld 2:");
        extraLabel3.setText("Zusatzfeld 3:");
        categoryBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        categoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("8");
        categoryButton.addActionListener(new CategoryButtonListener(this));

        subcategoryBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        subcategoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryButton.setText("9");
        subcategoryButton.addActionListener(new SubcategoryButtonListener(this));

        extraField1.setText("jTextField5");
        extraField2.setText("jTextField6");
        extraField3.setText("jTextField7");
        extraField4.setText("jTextField8");
        activeBox.setSelected(true);
        activeBox.setText("Aktiv");

        // Same two-column scheme as the general panel, with the active checkbox placed unlabelled
        // below the extra fields.
        GroupLayout furtherPanelLayout = new GroupLayout(furtherPanel);
        furtherPanel.setLayout(furtherPanelLayout);
        furtherPanelLayout.setHorizontalGroup(
            furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(furtherPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(extraLabel3)
                    .addComponent(extraLabel2)
                    .addComponent(extraLabel1)
                    .addComponent(barcodeLabel)
                    .addComponent(subcategoryLabel)
                    .addComponent(categoryLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(furtherPanelLayout.createSequentialGroup()
                        .addComponent(activeBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(furtherPanelLayout.createSequentialGroup()
                        .addComponent(categoryBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryButton))
                    .addGroup(furtherPanelLayout.createSequentialGroup()
                        .addComponent(subcategoryBox, 0, 381, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryButton))
                    .addComponent(extraField1)
                    .addComponent(extraField2)
                    .addComponent(extraField3)
                    .addComponent(extraField4))
                .addContainerGap())
        );
        furtherPanelLayout.setVerticalGroup(
            furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(furtherPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subcategoryLabel)
                    .addComponent(subcategoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subcategoryButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(extraField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel1)
                    .addComponent(extraField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel2)
                    .addComponent(extraField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(furtherPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraLabel3)
                    .addComponent(extraField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activeBox)
                .addContainerGap(40, Short.MAX_VALUE))
        );

        // Added second, so it becomes tab 1.
        tabs.addTab("Weitere", furtherPanel);

        // Tabs fill the top. The bottom row has the edit button on the left and save and cancel
        // pushed to the right by a stretching gap.
        GroupLayout layout1 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs)
            .addGroup(GroupLayout.Alignment.TRAILING, layout1.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout1.setVerticalGroup(
            layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout1.createSequentialGroup()
                .addComponent(tabs)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes of the layouts above.
        pack();
    }

    /**
     * Updates the timestamps.
     */
    private void updateTimestamps() {
        // Dates use the app's date pattern and times use app.getTimeFormat, each for both
        // timestamps.
        createdDate.setText(DateUtils.formatDatePattern(app, createdAt));
        createdTime.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
        updatedDate.setText(DateUtils.formatDatePattern(app, updatedAt));
        updatedTime.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
    }

    /**
     * Hides the dialog if the open record can be released.
     * @param evt action event
     */
    void onFinish(ActionEvent evt) {
        // The dialog only hides when RecordActions reports that the record was released. Otherwise
        // it stays open.
        if (RecordActions.clearTransaction(app, this, handle, item)) {
            setVisible(false);
        }
    }

    /**
     * Saves the record and closes the dialog.
     * @param evt action event
     */
    final void onOkClicked(ActionEvent evt) {
        confirmAndClose();
    }

    /**
     * Passes the edit action on to the record actions.
     * @param evt action event
     */
    final void onSaveClicked(ActionEvent evt) {
        // Despite this handler's name, it calls RecordActions.update, which is passed editButton
        // like loadRecord and save.
        RecordActions.update(app, this, handle, item, dataKey, editButton);
    }

    /**
     * Opens the list dialog for units.
     * @param evt action event
     */
    final void onPickUnit(ActionEvent evt) {
        // The picker panel and its dialog refer to each other, and the UnitPickCallback gets this
        // dialog to report a choice back. The repaint runs once display returns.
        UnitPanel content = new UnitPanel(app);
        content.setMode(0);
        EntryEditDialog dialog = new EntryEditDialog(app, content, new UnitPickCallback(this));
        content.setEntryDialog(dialog);
        dialog.setWidth(650);
        dialog.display();                
        repaint();
    }
    
    /**
     * Opens the list dialog for tax rates.
     * @param evt action event
     */
    final void onPickTaxRate(ActionEvent evt) {
        // Same flow as onPickUnit, except that the tax rate panel is linked to its dialog through
        // setDialog.
        TaxRatePanel content = new TaxRatePanel(app);
        content.setMode(0);
        EntryEditDialog dialog = new EntryEditDialog(app, content, new TaxPickCallback(this));
        content.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();                
        repaint();
    }
 
    /**
     * Lets the user choose a category and reloads the subcategories.
     * @param evt action event
     */
    final void onPickCategory(ActionEvent evt) {
        // A null result means no choice was made, and both boxes are left unchanged.
        String category = ComboBoxFiller.chooseCategory();
        if (category != null) {
            CommonUtil.selectOrAddItem(category, categoryBox);
            // Subcategories depend on the category, so they are reloaded whenever a new category
            // is picked.
            ComboBoxFiller.fillSubcategories(subcategoryBox, category);
        }
        repaint();
    }

    /**
     * Lets the user choose a subcategory of the selected category.
     * @param evt action event
     */
    final void onPickSubcategory(ActionEvent evt) {
        // A subcategory can only be chosen once a category is set. With empty category text an
        // error is shown and the chooser never opens.
        String mainCategoryId = CommonUtil.getComboBoxText(categoryBox);
        if (mainCategoryId.isEmpty()) {
            app.showError(Translator.Messages.getString("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        String subCategoryId = ComboBoxFiller.chooseSubcategory(mainCategoryId);
        if (subCategoryId!= null) {
            CommonUtil.selectOrAddItem(subCategoryId, subcategoryBox);
        }
        repaint();
    }

    @Override
    public boolean display() {
        // Reports whether construction finished rather than showing the dialog.
        return initialized;
    }

    /**
     * Saves the record while showing a wait cursor; on success notifies
     * the callback and closes the dialog.
     */
    private void confirmAndClose() {
        // The wait cursor is reset after the save whether or not it succeeds.
        app.showWaitCursor(this);
        // On failure the dialog stays open and the callback is not called. On success the callback
        // receives the same item object that writeEntry filled.
        if (RecordActions.save(app, this, handle, item, dataKey, editButton)) {
            callback.onResult(item);
            setVisible(false);
        }
        app.resetCursor(this);
    }
}
