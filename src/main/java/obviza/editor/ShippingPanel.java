/*
 * Edits the shipping part of a document record: the post dispatch date, status, shipping date,
 * handler, shipping kind, price with its net or gross type and tax rate, a remark, and an
 * alternate delivery address. The constructor builds the controls, fills the label texts and the
 * dictionary lists, binds every input to the form binder and then copies the given row into the
 * controls with loadItem. saveItem writes the controls back into the row and works out shipping
 * net, VAT and gross, which it adds to the document totals. Each picker button opens a
 * single-selection dictionary dialog, and a result handler is given this panel. The updating flag
 * is false during construction and while a combo selection is changed in code, and display()
 * reports it.
 */
package obviza.editor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.app.core.dict.DictionaryLoader;
import obviza.dict.ShippingMethodDao;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.CategoryPicker;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.dictionary.gui.ShippingMethodPanel;
import obviza.format.CurrencySymbol;
import obviza.table.popup.EntryEditDialog;
import obviza.dict.TableDispatcher;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.ui.ShippingUserPanel;
import obviza.dictionary.ui.DictTablePanel;

/**
 * Swing panel that also acts as a TabHost. handleAction receives the type-21 events raised by the
 * shipping kind box, and display() reports the updating flag.
 */
public class ShippingPanel extends JPanel implements TabHost {
   
    /**
     * Static, so every instance shares it, and each construction overwrites it in initTexts with
     * the translated text for the "versand" key.
     */
    public static String shippingKey;

    /**
     * Used for date and money formatting and parsing, for the dictionary dialogs and for showing
     * errors. It is assigned after initComponents but before initTexts and loadItem, which need
     * it.
     */
    AppState context;
    /**
     * The form binder that registerComponents ties every input control to, with type 0.
     */
    private TabPanel formBinder;
    /**
     * Holds the row shown at construction. saveItem replaces it with the row it writes into.
     */
    private DataRow callback;
    /**
     * Starts false and stays false through the constructor's loadItem call; it becomes true only
     * at the end of the constructor. selectStatus and loadDispatchType set it to false around the
     * programmatic combo changes they make, and display() returns it.
     */
    boolean updating = false;
    private JButton addrPickButton;
    private JButton addrPickButton2;
    private JButton statusPickButton;
    private JButton typePickButton;
    private JButton contactPickButton;
    private JButton taxPickButton;
    private JButton emailButton;
    /**
     * Package-visible, unlike most controls. It holds the region of the alternate delivery address
     * and is filled from the region dictionary with an empty first entry.
     */
    JComboBox regionBox;
    JComboBox countryBox;
    private JComboBox dispatchStatusBox;
    private JComboBox dispatchTypeBox;
    /**
     * Index 0 means net and index 1 means gross. loadItem, saveItem and loadDispatchType all map
     * shipping type or type id 0 to index 0 and any other value to index 1.
     */
    private JComboBox netGrossBox;
    /**
     * Editable in combination with taxPickButton. Its text is parsed as a rate by saveItem, so it
     * must hold text that Money.parseOrNull accepts, or be empty.
     */
    JComboBox taxRateBox;
    private JLabel shipTypeLabel;
    private JLabel postDateLabel;
    private JLabel addressLabel;
    private JLabel careOfLabel;
    private JLabel streetLabel;
    private JLabel zipLabel;
    private JLabel cityLabel;
    private JLabel regionLabel;
    private JLabel countryLabel;
    private JLabel statusLabel;
    private JLabel dateLabel;
    private JLabel handlerLabel;
    private JLabel priceLabel;
    private JLabel priceTypeLabel;
    private JLabel taxRateLabel;
    private JLabel remarkLabel;
    private JLabel currencyLabel;
    private JPanel mainPanel;
    private JPanel altAddressPanel;
    private JPanel wrapperPanel;
    private JPanel altWrapperPanel;
    private JPanel dispatchPanel;
    /**
     * The shipping date. dispatchDateField holds the separate post dispatch date.
     */
    private JTextField dateField;
private JTextField cityField;
    JTextField handlerField;
    private JTextField priceField;
    /**
     * Made read-only in initTexts, and setEditable never changes it, so the user cannot type into
     * it even in edit mode.
     */
    private JTextField dispatchDateField;
    private JTextField remarkField;
    private JTextField addressField;
    private JTextField careOfField;
    private JTextField streetField;
    private JTextField zipField;

    /** Creates new form ShippingPanel */
    public ShippingPanel(AppState context, TabPanel formBinder, DataRow callback) {
        initComponents();
        this.context = context;
        this.formBinder = formBinder;
        this.callback = callback;
        
        initTexts();
        registerComponents();
        
        loadItem(this.callback);

        updating = true;
    }

    /**
     * Replaces the builder texts from initComponents with translated labels. It clears every field
     * and combo, gives each combo an empty first entry so that no value can be chosen, and then
     * fills the combos from their dictionary tables.
     */
    private void initTexts() {
        shippingKey = Messages.get("versand");

        postDateLabel.setText(Messages.get("postversand_am") + ":");

        statusLabel.setText(Messages.get("status") + ":");
        dateLabel.setText(Messages.get("datum") + ":");
    handlerLabel.setText(Messages.get("bearbeiter") + ":");
    shipTypeLabel.setText(Messages.get("versandart") + ":");
    priceLabel.setText(Messages.get("preis") + ":");
    priceTypeLabel.setText(Messages.get("preistyp") + ":");
    taxRateLabel.setText(Messages.get("ust.-satz") + ":");
    remarkLabel.setText(Messages.get("bemerkung") + ":");
    // The currency shown beside the price comes from CurrencySymbol, replacing the fixed "EUR" set
    // in initComponents.
    currencyLabel.setText(CurrencySymbol.getCurrencySymbol());

    // The order of these two entries is the rule the rest of the class relies on: index 0 is net
    // and index 1 is gross.
    netGrossBox.removeAllItems();
    netGrossBox.addItem(Messages.get("netto"));
    netGrossBox.addItem(Messages.get("brutto"));
    // The cast holds because initComponents gives altAddressPanel a titled border. Without that
    // border this line would throw ClassCastException.
    TitledBorder border = (TitledBorder) altAddressPanel.getBorder();
    border.setTitle(Messages.get("abweichende_lieferadresse"));
    addressLabel.setText(Messages.get("adresse") + ":");
    careOfLabel.setText(Messages.get("c/o") + ":");
    streetLabel.setText(Messages.get("strasse") + ":");
    zipLabel.setText(Messages.get("plz") + ":");
    cityLabel.setText(Messages.get("ort") + ":");
    regionLabel.setText(Messages.get("region") + ":");
    countryLabel.setText(Messages.get("land") + ":");

    // Every free-text field is capped at 100 characters.
    TextFieldHelper.setMaxLength(dispatchDateField, 100);
    TextFieldHelper.setMaxLength(dateField, 100);
    TextFieldHelper.setMaxLength(handlerField, 100);
    TextFieldHelper.setMaxLength(priceField, 100);
    TextFieldHelper.setMaxLength(remarkField, 100);
    TextFieldHelper.setMaxLength(addressField, 100);
    TextFieldHelper.setMaxLength(careOfField, 100);
    TextFieldHelper.setMaxLength(streetField, 100);
    TextFieldHelper.setMaxLength(zipField, 100);
    TextFieldHelper.setMaxLength(cityField, 100);

        dispatchDateField.setText("");
        
        dispatchStatusBox.removeAllItems();
        // The empty entry added first lets loadItem and selectStatus select "" for a missing
        // status.
        dispatchStatusBox.addItem("");
        
        dateField.setText("");
        
            handlerField.setText("");
            dispatchTypeBox.removeAllItems();
            dispatchTypeBox.addItem("");
            priceField.setText("");
            
            taxRateBox.removeAllItems();
            taxRateBox.addItem("");
            remarkField.setText("");
            addressField.setText("");
            careOfField.setText("");
            streetField.setText("");
            zipField.setText("");
        

cityField.setText("");
            regionBox.removeAllItems();
            regionBox.addItem("");
            
        
        countryBox.removeAllItems();
            countryBox.addItem("");

    ComponentStyler.setDefaultCursor(dispatchDateField);
ComponentStyler.setDefaultCursor(dispatchStatusBox);
    
    // The picker buttons get style variant 1, and their placeholder digits "1" to "7" are cleared
    // so that only the folder or email icon shows.
    ComponentStyler.applyButtonStyleVariant(emailButton, 1);
    emailButton.setText("");
        
        ComponentStyler.applyButtonStyleVariant(statusPickButton, 1);
        statusPickButton.setText("");
    
ComponentStyler.setDefaultCursor(dateField);
ComponentStyler.setDefaultCursor(handlerField);
    
        ComponentStyler.applyButtonStyleVariant(contactPickButton, 1);
        contactPickButton.setText("");
    
ComponentStyler.setDefaultCursor(dispatchTypeBox);
    
    ComponentStyler.applyButtonStyleVariant(typePickButton, 1);
    typePickButton.setText("");
        
ComponentStyler.setDefaultCursor(priceField);
    
    ComponentStyler.setDefaultCursor(taxRateBox);
        
        ComponentStyler.applyButtonStyleVariant(taxPickButton, 1);
        taxPickButton.setText("");
    
ComponentStyler.setDefaultCursor(remarkField);
    
ComponentStyler.setDefaultCursor(addressField);
ComponentStyler.setDefaultCursor(careOfField);
    
ComponentStyler.setDefaultCursor(streetField);
ComponentStyler.setDefaultCursor(zipField);
    
ComponentStyler.setDefaultCursor(cityField);
        
ComponentStyler.setDefaultCursor(regionBox);
        
        ComponentStyler.applyButtonStyleVariant(addrPickButton, 1);
        addrPickButton.setText("");
    
ComponentStyler.setDefaultCursor(countryBox);
        
        ComponentStyler.applyButtonStyleVariant(addrPickButton2, 1);
        addrPickButton2.setText("");
    
    // Makes the post dispatch date display-only.
    TextFieldHelper.setEditableState(dispatchDateField, false);
    
    // The dictionary entries are added after the empty first entry, so index 0 always stays blank.
    DictionaryLoader.fillComboBox(dispatchStatusBox, "dict_versandstatus");

        DictionaryLoader.fillComboBox(dispatchTypeBox, "dict_versandart");

        DictionaryLoader.fillComboBox(taxRateBox, "dict_ustsatz");

        DictionaryLoader.fillComboBox(regionBox, "dict_region");

        DictionaryLoader.fillComboBox(countryBox, "dict_land");

        // The tax rate box is filled a second time here, after the dictionary load.
        // loadDispatchType calls the same loader when no shipping kind is chosen.
        obviza.history.ComboLoader.fillComboBox(taxRateBox);
    }

    /**
     * A null row leaves the cleared controls from initTexts as they are. Any other row must be a
     * Document2, or the cast throws ClassCastException.
     */
    public void loadItem(DataRow dr) {
        if (dr == null) {
            return;
        }

        Document2 item = (Document2) dr;

        // Dates are turned into text with the context's date format. saveItem parses them back
        // with DateUtils.parseDateWith and the same context.
        dispatchDateField.setText(DateUtils.formatDate(context, item.getPostDispatchDate()));
        // The stored status text goes through CommonUtil.selectOrAddItem against the
        // dictionary-filled box, rather than a plain setSelectedItem.
        CommonUtil.selectOrAddItem(item.getShippingStatus(), dispatchStatusBox);

        dateField.setText(DateUtils.formatDate(context, item.getShippingDate()));
    handlerField.setText(item.getShippedBy());

    CommonUtil.selectOrAddItem(item.getShippingKind(), dispatchTypeBox);

    // The price is shown as formatted money text. saveItem reads it back with Money.parseOrNull.
    priceField.setText(Money.formatMoney(context, item.getShippingPrice()));

    // Shipping type 0 selects net. Every other value, for example 1 or 2, selects gross, so saving
    // afterwards writes back 0 or 1 only.
    if (item.getShippingType() == 0) {
            netGrossBox.setSelectedIndex(0);
        } else {
            netGrossBox.setSelectedIndex(1);
        }
// The rate is stored as money and shown as formatted money text, so the tax rate box holds
// formatted numbers rather than dictionary keys.
CommonUtil.selectOrAddItem(Money.formatMoney(context, item.getShippingTaxRate()), taxRateBox);

    remarkField.setText(item.getShippingRemark());

    // The seven numbered alternate address slots map in order to address, c/o, street, zip, city,
    // region and country. saveItem writes them back in the same order.
    addressField.setText(item.getAltAddress1());
    careOfField.setText(item.getAltAddress2());
    streetField.setText(item.getAltAddress3());
    zipField.setText(item.getAltAddress4());

cityField.setText(item.getAltAddress5());

CommonUtil.selectOrAddItem(item.getAltAddress6(), regionBox);

    CommonUtil.selectOrAddItem(item.getAltAddress7(), countryBox);
    }

    /**
     * Writes the controls into the given row, which must be a Document2, and remembers it as
     * callback. It stores the raw shipping fields, then derives shipping net, VAT and gross, and
     * then sets the document totals to the document sums plus those shipping amounts.
     */
    public void saveItem(DataRow sinkVar) {
        this.callback = sinkVar;

        Document2 item = (Document2) sinkVar;

        // Both date fields are parsed with the context's date format, so text that validateInput
        // has passed with checkDate is expected here.
        item.setPostDispatchDate(DateUtils.parseDateWith(context, dispatchDateField.getText()));
        item.setShippingStatus(CommonUtil.getComboBoxText(dispatchStatusBox));

        item.setShippingDate(DateUtils.parseDateWith(context, dateField.getText()));
        item.setShippedBy(handlerField.getText());

        item.setShippingKind(CommonUtil.getComboBoxText(dispatchTypeBox));

        item.setShippingPrice(Money.parseOrNull(context, priceField.getText()));
        // Index 0 (net) is stored as shipping type 0. Anything else is stored as 1, matching the
        // mapping in loadItem.
        if (netGrossBox.getSelectedIndex() == 0) {
            item.setShippingType(0);
        } else {
            item.setShippingType(1);
        }
item.setShippingTaxRate(Money.parseOrNull(context, CommonUtil.getComboBoxText(taxRateBox)));

        // shipping net/VAT/gross and document totals including shipping
        Money totalPrice = Money.parseOrNull(context, priceField.getText());
        if (totalPrice != null) {
            // This is null when the rate box is empty. validateInput reports a missing rate
            // whenever the price text is not empty, so it is only null here if that check was
            // skipped.
            Money taxRate = Money.parseOrNull(context, CommonUtil.getComboBoxText(taxRateBox));
            Money netPrice = new Money();
            Money grossPrice = new Money();
            // With net chosen, the entered price is the net amount and the gross comes from
            // Money.addPercent. With gross chosen, the entered price is the gross amount and the
            // net comes from Money.extractNet. Either way, VAT is computed below as gross minus
            // net.
            if (netGrossBox.getSelectedIndex() == 0) {
                netPrice = totalPrice;
                grossPrice = Money.addPercent(taxRate, netPrice);
            } else {
                grossPrice = totalPrice;
                netPrice = Money.extractNet(taxRate, grossPrice);
            }
            try {
                // All three shipping amounts are stored before the totals are touched. If one of
                // the additions below throws, the shipping amounts stay set while the totals keep
                // their earlier values.
                Money vatPrice = grossPrice.subtract(netPrice);
                item.setShippingVat(vatPrice);
                item.setShippingNet(netPrice);
                item.setShippingGross(grossPrice);

                // Only the net sum is tested. When it is null, the document has no line sums yet,
                // and the totals become the shipping amounts alone.
                if (item.getNetSum() == null) {
                    item.setTotalNet(netPrice);
                    item.setTotalVat(vatPrice);
                    item.setTotalGross(grossPrice);
                } else {
                    // Example: with document sums of 100.00 net, 19.00 VAT and 119.00 gross, and
                    // shipping of 10.00 net, 1.90 VAT and 11.90 gross, the totals become 110.00,
                    // 20.90 and 130.90. The local names netto, brutto and gesamt hold the net, VAT
                    // and gross totals in that order.
                    Money netto = item.getNetSum().add(netPrice);
                    Money brutto = item.getVatSum().add(vatPrice);
                    Money gesamt = item.getGrossSum().add(grossPrice);
                    item.setTotalNet(netto);
                    item.setTotalVat(brutto);
                    item.setTotalGross(gesamt);
                }
            } catch (Exception ex) {
                context.showError(ex.toString());
            }
        } else {
            // Without a price, the shipping amounts are cleared, and the totals are copied
            // straight from the document sums, even when those are null.
            item.setShippingNet((Money) null);
            item.setShippingGross((Money) null);
            item.setShippingVat((Money) null);
            item.setTotalNet(item.getNetSum());
            item.setTotalVat(item.getVatSum());
            item.setTotalGross(item.getGrossSum());
        }

        item.setShippingRemark(remarkField.getText());

        item.setAltAddress1(addressField.getText());
        item.setAltAddress2(careOfField.getText());
        item.setAltAddress3(streetField.getText());
        item.setAltAddress4(zipField.getText());

item.setAltAddress5(cityField.getText());

item.setAltAddress6(CommonUtil.getComboBoxText(regionBox));

    item.setAltAddress7(CommonUtil.getComboBoxText(countryBox));
    }

    /**
     * Collects all problems before showing any of them: both dates, the price, and, only when the
     * price text is not empty, the tax rate. It returns false after showing the errors together,
     * and returns true when nothing was found.
     */
    public boolean validateInput() {
        FormValidator validator = new FormValidator(context);

        validator.checkDate(dispatchDateField, Messages.get("postversand_am"));

        validator.checkDate(dateField, Messages.get("versanddatum"));

        validator.checkAmount(priceField, Messages.get("versandpreis"));

        // The empty test on the price is on the raw text, while the rate is trimmed first, so a
        // rate of only spaces counts as missing.
        if (!priceField.getText().isEmpty()) {
            if (CommonUtil.getComboBoxText(taxRateBox).trim().isEmpty()) {
                validator.addRequired(Messages.get("umsatzsteuersatz"));
            } else {
                // A rate is checked for format only when one is given, so the missing-rate and
                // bad-rate messages never appear together.
                validator.checkRate(taxRateBox, Messages.get("umsatzsteuersatz"));
            }
        }

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;
    }

    /**
     * Every editable control is bound to the form binder with type 0, including the read-only post
     * dispatch date field.
     */
    private void registerComponents() {
        TabPanel binder = formBinder;
        
        FilterBinder.bind(binder, dispatchDateField, 0);
        FilterBinder.bind(binder, dispatchStatusBox, 0);
        FilterBinder.bind(binder, dateField, 0);
        FilterBinder.bind(binder, handlerField, 0);
            FilterBinder.bind(binder, dispatchTypeBox, 0);
            FilterBinder.bind(binder, priceField, 0);
            FilterBinder.bind(binder, netGrossBox, 0);
            FilterBinder.bind(binder, taxRateBox, 0);
            FilterBinder.bind(binder, remarkField, 0);
            FilterBinder.bind(binder, addressField, 0);
            FilterBinder.bind(binder, careOfField, 0);
            FilterBinder.bind(binder, streetField, 0);
            FilterBinder.bind(binder, zipField, 0);

FilterBinder.bind(binder, cityField, 0);

FilterBinder.bind(binder, regionBox, 0);

FilterBinder.bind(binder, countryBox, 0);

    // changes of the dispatch type are reported to onChange with type 21
    FilterBinder.bind(this, dispatchTypeBox, 21);
    }

    @Override
    public void handleAction(int type) {
        if (type == 21) {
            String pattern = CommonUtil.getComboBoxText(dispatchTypeBox);
            if (pattern.isEmpty()) {
                loadDispatchType((ShippingMethod) null);
            } else {
                try {
                    ShippingMethod item = ShippingMethodDao.findByName(pattern);
                    loadDispatchType(item);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }
        }
    }

    /**
     * Switches every user-editable control on or off, pairing each combo with its picker button.
     * The email button is disabled whatever the flag says, and dispatchDateField is not touched,
     * so it keeps the read-only state set in initTexts.
     */
    public void setEditable(boolean b) {
            emailButton.setEnabled(false);

            contactPickButton.setEnabled(b);
ComboBoxHelper.setComboBoxEnabled(netGrossBox, b);

    ComboBoxHelper.setComboBoxAndButtonEnabled(dispatchStatusBox, statusPickButton, b);

    TextFieldHelper.setEditableState(dateField, b);
    TextFieldHelper.setEditableState(handlerField, b);
    ComboBoxHelper.setComboBoxAndButtonEnabled(dispatchTypeBox, typePickButton, b);

    TextFieldHelper.setEditableState(priceField, b);
ComboBoxHelper.setComboBoxAndButtonEnabled(taxRateBox, taxPickButton, b);

    TextFieldHelper.setEditableState(remarkField, b);

    TextFieldHelper.setEditableState(addressField, b);
    TextFieldHelper.setEditableState(careOfField, b);
    TextFieldHelper.setEditableState(streetField, b);
    TextFieldHelper.setEditableState(zipField, b);

    TextFieldHelper.setEditableState(cityField, b);
    ComboBoxHelper.setComboBoxAndButtonEnabled(regionBox, addrPickButton, b);

    ComboBoxHelper.setComboBoxAndButtonEnabled(countryBox, addrPickButton2, b);
    }

    /**
     * Creates all the controls with builder placeholder texts and items, which initTexts then
     * replaces. It wires each picker button to a listener that is given this panel. It lays out a
     * one-row, two-column grid: the dispatch fields on the left and the titled alternate address
     * panel on the right.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        wrapperPanel = new JPanel();
        dispatchPanel = new JPanel();
        postDateLabel = new JLabel();
        dispatchDateField = new JTextField();
        statusLabel = new JLabel();
        dateLabel = new JLabel();
        handlerLabel = new JLabel();
        shipTypeLabel = new JLabel();
        priceLabel = new JLabel();
        priceTypeLabel = new JLabel();
        taxRateLabel = new JLabel();
        remarkLabel = new JLabel();
        dispatchStatusBox = new JComboBox<>();
        statusPickButton = new JButton();
        dateField = new JTextField();
        handlerField = new JTextField();
        contactPickButton = new JButton();
        dispatchTypeBox = new JComboBox<>();
        typePickButton = new JButton();
        priceField = new JTextField();
        currencyLabel = new JLabel();
        netGrossBox = new JComboBox<>();
        taxRateBox = new JComboBox<>();
        taxPickButton = new JButton();
        remarkField = new JTextField();
        emailButton = new JButton();
        altWrapperPanel = new JPanel();
        altAddressPanel = new JPanel();
        addressLabel = new JLabel();
        careOfLabel = new JLabel();
        streetLabel = new JLabel();
        zipLabel = new JLabel();
        regionLabel = new JLabel();
        countryLabel = new JLabel();
        addressField = new JTextField();
        careOfField = new JTextField();
        streetField = new JTextField();
        zipField = new JTextField();
        cityLabel = new JLabel();
        cityField = new JTextField();
        regionBox = new JComboBox<>();
        countryBox = new JComboBox<>();
        addrPickButton = new JButton();
        addrPickButton2 = new JButton();

        // Two equal columns: wrapperPanel, which holds dispatchPanel, is added first and
        // altWrapperPanel second.
        mainPanel.setLayout(new GridLayout(1, 2));

        postDateLabel.setText("Postversand am:");

        dispatchDateField.setText("jTextField4");

        statusLabel.setText("Status:");

        dateLabel.setText("Datum:");

        handlerLabel.setText("Bearbeiter:");

        shipTypeLabel.setText("Versandart:");

        priceLabel.setText("Preis:");

        priceTypeLabel.setText("Preistyp:");

        taxRateLabel.setText("USt.-Satz:");

        remarkLabel.setText("Bemerkung:");

        dispatchStatusBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Each icon is loaded from the classpath with getResource. If the image is absent, the URL
        // is null and the ImageIcon constructor fails.
        statusPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        statusPickButton.setText("3");
        statusPickButton.addActionListener(new ShippingStatusButtonListener(this));

        dateField.setText("jTextField1");

        handlerField.setText("jTextField2");

        contactPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        contactPickButton.setText("5");
        contactPickButton.addActionListener(new ShippingHandlerButtonListener(this));

        dispatchTypeBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        typePickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        typePickButton.setText("4");
        typePickButton.addActionListener(new ShippingTypeButtonListener(this));

        priceField.setText("jTextField3");

        currencyLabel.setText("EUR");

        // The English-independent defaults are replaced in initTexts. Only the two-entry order
        // matters, since it fixes the net and gross indices.
        netGrossBox.setModel(new DefaultComboBoxModel<>(new String[] { "Netto", "Brutto" }));

        taxRateBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        taxPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        taxPickButton.setText("6");
        taxPickButton.addActionListener(new ShippingTaxRateButtonListener(this));

        remarkField.setText("jTextField5");

        // The email button has an icon but no listener here, and setEditable keeps it disabled.
        emailButton.setIcon(new ImageIcon(getClass().getResource("/16_16/email_notsent16.png")));
        emailButton.setText("7");

        GroupLayout dispatchPanelLayout = new GroupLayout(dispatchPanel);
        dispatchPanel.setLayout(dispatchPanelLayout);
        // Labels sit in a trailing-aligned column, followed by a column of inputs. The status and
        // kind combos stretch from a 174-pixel minimum, while the date, price and post date fields
        // are fixed at 100 pixels.
        dispatchPanelLayout.setHorizontalGroup(
            dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dispatchPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(remarkLabel)
                    .addComponent(taxRateLabel)
                    .addComponent(priceTypeLabel)
                    .addComponent(handlerLabel)
                    .addComponent(shipTypeLabel)
                    .addComponent(priceLabel)
                    .addComponent(postDateLabel)
                    .addComponent(dateLabel)
                    .addComponent(statusLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dispatchPanelLayout.createSequentialGroup()
                        .addComponent(dispatchStatusBox, 0, 174, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusPickButton))
                    .addGroup(dispatchPanelLayout.createSequentialGroup()
                        .addComponent(handlerField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contactPickButton))
                    .addGroup(dispatchPanelLayout.createSequentialGroup()
                        .addComponent(dispatchTypeBox, 0, 174, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typePickButton))
                    .addComponent(remarkField)
                    .addGroup(dispatchPanelLayout.createSequentialGroup()
                        .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGroup(dispatchPanelLayout.createSequentialGroup()
                                .addComponent(priceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currencyLabel))
                            .addComponent(netGrossBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(dispatchPanelLayout.createSequentialGroup()
                                .addComponent(taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(taxPickButton))
                            .addGroup(dispatchPanelLayout.createSequentialGroup()
                                .addComponent(dispatchDateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(emailButton)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // One row per label, aligned on the baseline. The trailing gap of at least 83 pixels takes
        // any extra height.
        dispatchPanelLayout.setVerticalGroup(
            dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dispatchPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(postDateLabel)
                    .addComponent(dispatchDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dispatchStatusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusPickButton)
                    .addComponent(statusLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(handlerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contactPickButton)
                    .addComponent(handlerLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dispatchTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(typePickButton)
                    .addComponent(shipTypeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(currencyLabel))
                    .addComponent(priceLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(priceTypeLabel)
                    .addComponent(netGrossBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxPickButton)
                    .addComponent(taxRateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dispatchPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarkLabel)
                    .addComponent(remarkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(83, Short.MAX_VALUE))
        );

        GroupLayout wrapperPanelLayout = new GroupLayout(wrapperPanel);
        wrapperPanel.setLayout(wrapperPanelLayout);
        wrapperPanelLayout.setHorizontalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dispatchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        wrapperPanelLayout.setVerticalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dispatchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        mainPanel.add(wrapperPanel);

        altAddressPanel.setBorder(BorderFactory.createTitledBorder("Abweichende Lieferadresse"));

        addressLabel.setText("Adresse:");

        careOfLabel.setText("c/o:");

        streetLabel.setText("Stra\u00dfe:");

        zipLabel.setText("PLZ:");

        regionLabel.setText("Region:");

        countryLabel.setText("Land:");

        addressField.setText("jTextField6");

        careOfField.setText("jTextField7");

        streetField.setText("jTextField8");

        zipField.setText("jTextField9");

        cityLabel.setText("Ort:");

        cityField.setText("jTextField10");

        regionBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        countryBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        addrPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        addrPickButton.setText("1");
        addrPickButton.addActionListener(new ShippingRegionButtonListener(this));

        addrPickButton2.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));        addrPickButton2.setText("2");
        addrPickButton2.addActionListener(new ShippingCountryButtonListener(this));

        GroupLayout altAddressPanelLayout = new GroupLayout(altAddressPanel);
        altAddressPanel.setLayout(altAddressPanelLayout);
        // Zip, city label and city share one row. The region and country combos are right-aligned,
        // each followed by its picker button.
        altAddressPanelLayout.setHorizontalGroup(
            altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(altAddressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(regionLabel)
                    .addComponent(zipLabel)
                    .addComponent(streetLabel)
                    .addComponent(careOfLabel)
                    .addComponent(addressLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addressField)
                    .addComponent(careOfField)
                    .addComponent(streetField)
                    .addGroup(altAddressPanelLayout.createSequentialGroup()
                        .addComponent(zipField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityField, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, altAddressPanelLayout.createSequentialGroup()
                        .addComponent(countryBox, 0, 188, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addrPickButton2))
                    .addGroup(GroupLayout.Alignment.TRAILING, altAddressPanelLayout.createSequentialGroup()
                        .addComponent(regionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addrPickButton)))
                .addContainerGap())
        );
        altAddressPanelLayout.setVerticalGroup(
            altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(altAddressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLabel)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(careOfLabel)
                    .addComponent(careOfField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(streetLabel)
                    .addComponent(streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zipLabel)
                    .addComponent(zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityLabel)
                    .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(regionLabel)
                    .addComponent(regionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addrPickButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(altAddressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addrPickButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout altWrapperPanelLayout = new GroupLayout(altWrapperPanel);
        altWrapperPanel.setLayout(altWrapperPanelLayout);
        altWrapperPanelLayout.setHorizontalGroup(
            altWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(altWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(altAddressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The address panel keeps its preferred height, and a gap of at least 136 pixels below it
        // takes any extra height.
        altWrapperPanelLayout.setVerticalGroup(
            altWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(altWrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(altAddressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(136, Short.MAX_VALUE))
        );

        mainPanel.add(altWrapperPanel);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

/**
 * Opens the status dictionary editor in single-selection mode in a dialog 650 pixels wide, with a handler that is
 * given this panel. The panel is repainted once display() returns.
 */
void openStatusEditor(ActionEvent evt) {
    // The dialog gets a StatusResultHandler constructed with this panel, so the chosen entry can
    // be passed back to the panel through that handler.
    DictTablePanel panel = new DictTablePanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new StatusResultHandler(this));
        // The panel and the dialog are linked both ways: the dialog is built with the panel, and
        // the panel is then given the dialog.
        panel.setDialog(dlg);

        dlg.setWidth(650);
        // The repaint after display() refreshes the panel once the dialog call returns, after any
        // change the result handler made.
        dlg.display();
        repaint();
}

/**
 * A null status selects the empty entry. Otherwise the status description is selected, or handled
 * by selectOrAddItem if it is not in the list. updating is false only while the box is being
 * changed.
 */
public void selectStatus(ShippingStatus status) {
    // listeners are muted while the selection is changed programmatically
    if (status == null) {
        updating = false;
        CommonUtil.selectOrAddItem("", dispatchStatusBox);
        updating = true;
    } else {
        updating = false;
        CommonUtil.selectOrAddItem(status.getDescription(), dispatchStatusBox);
        updating = true;
    }
}

/**
 * Same pattern as openStatusEditor, for the handler (Bearbeiter) list.
 */
void openHandlerEditor(ActionEvent evt) {
    // Here the list panel is a ShippingUserPanel, and the result goes to a RemarkResultHandler
    // given this panel.
    ShippingUserPanel panel = new ShippingUserPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new RemarkResultHandler(this));
        panel.setDialog(dlg);

        dlg.setWidth(650);
        dlg.display();
        repaint();
}

/**
 * Opens a CategoryPicker in the same dialog pattern, with a ShippingTaxRateResultHandler given
 * this panel.
 */
final void openTaxEditor(ActionEvent evt) {
        CategoryPicker panel = new CategoryPicker(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new ShippingTaxRateResultHandler(this));
        panel.setDialog(dlg);

        dlg.setWidth(650);
        dlg.display();
        repaint();
    }

/**
 * Applies a shipping method to the price fields. Null clears the kind and the price and reloads
 * the tax rate list. A method sets its description as the kind, fills in its formatted price,
 * picks net for type id 0 and gross otherwise, and selects its rate as formatted money text.
 */
public void loadDispatchType(ShippingMethod method) {
    if (method == null) {
        updating = false;
        CommonUtil.selectOrAddItem("", dispatchTypeBox);
        // updating is restored right after the combo change, so the price, net/gross and tax rate
        // changes below happen while it is true.
        updating = true;
        priceField.setText("");
        // Only the list is reloaded here. The rate selection is not set to blank, while the price
        // is emptied.
        obviza.history.ComboLoader.fillComboBox(taxRateBox);
    } else {
        updating = false;
        CommonUtil.selectOrAddItem(method.getDescription(), dispatchTypeBox);
        updating = true;
        priceField.setText(Money.formatMoney(context, method.getPrice()));
        // For example, a method with type id 0 and price 4.90 shows 4.90 as a net price, while
        // type id 1 shows the same 4.90 as gross.
        if (method.getTypeId() == 0) {
            netGrossBox.setSelectedIndex( 0); // NETTO
        } else {
            netGrossBox.setSelectedIndex( 1); // BRUTTO
        }

        CommonUtil.selectOrAddItem(Money.formatMoney(context, method.getRate()), taxRateBox);
    }
}

/**
 * Same pattern as openStatusEditor, with a ShippingMethodPanel.
 */
final void openShippingTypeEditor(ActionEvent evt) {
    // Here the list panel is a ShippingMethodPanel, and the result goes to a DispatchResultHandler
    // given this panel.
    ShippingMethodPanel panel = new ShippingMethodPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new DispatchResultHandler(this));
        panel.setDialog(dlg);

        dlg.setWidth(650);
        dlg.display();
        repaint();
}

final void openRegionEditor(ActionEvent evt) {
    // Same dialog pattern for the region list, with a ShippingRegionResultHandler given this
    // panel.
    ItemDialogEditor4 panel = new ItemDialogEditor4(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new ShippingRegionResultHandler(this));
        panel.setDialog(dlg);

        dlg.setWidth(650);
        dlg.display();
        repaint();
}

final void openCountryEditor(ActionEvent evt) {
    // Same dialog pattern for the country list, with a ShippingCountryResultHandler given this
    // panel.
    CountryEditor panel = new CountryEditor(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, panel, new ShippingCountryResultHandler(this));
        panel.setDialog(dlg);

        dlg.setWidth(650);
        dlg.display();
        repaint();
}

    /**
     * Copies a customer's address into the alternate address fields, overwriting whatever was
     * typed. A null customer throws NullPointerException on the first getter, before any field
     * changes.
     */
    void loadAltAddress(CustomerRecord customer) {
        addressField.setText(customer.getAddress());
        careOfField.setText(customer.getCareOf());
        streetField.setText(customer.getStreet());
        zipField.setText(customer.getZip());
        cityField.setText(customer.getCity());
        // Region and country go through selectOrAddItem, as in loadItem, rather than a plain set.
        CommonUtil.selectOrAddItem(customer.getRegion(), regionBox);
        CommonUtil.selectOrAddItem(customer.getCountry(), countryBox);
    }

    @Override
    public boolean display() {
        return updating;
    }
}
