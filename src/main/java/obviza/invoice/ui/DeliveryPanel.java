/*
 * Edits the shipping part of an invoice: post-shipment and shipped dates, status, clerk, shipping
 * method, price with its net or gross type, tax rate, remarks and a deviating delivery address.
 * The constructor builds the Swing widgets, replaces their placeholder texts with translated
 * labels and dictionary-filled combo boxes, binds every input to the owning tab panel and loads
 * the given row through populateFrom. applyTo writes the widgets back into an Invoice and
 * recomputes the shipping net, VAT and gross amounts plus the invoice totals. validateForm checks
 * the dates, the price and the tax rate and reports all errors through one FormValidator. Changing
 * the shipping method reaches handleAction, which refills price, price type and tax rate through
 * setShippingFromItem, while the suppressListeners flag reported by display is false during
 * construction and during combo box changes made in code.
 */
package obviza.invoice.ui;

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
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dict.ShippingMethodDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.gui.CategoryPicker;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.format.CurrencySymbol;
import obviza.history.ComboLoader;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.gui.ShippingMethodPanel;
import obviza.dictionary.ui.ShippingUserPanel;
import obviza.dictionary.ui.DictTablePanel;

/**
 * Implements TabHost, so the FilterBinder binding made in bindComponents with this panel as target
 * can call back handleAction; display is its override of the TabHost query.
 */
public class DeliveryPanel extends JPanel implements TabHost {
    /**
     * Static, so the translated text written by configureComponents is shared by every instance
     * and rewritten each time one is built; nothing in this class reads it.
     */
    public static String shippingKey;
    /**
     * Application state passed to every date and money format or parse call, to FormValidator and
     * to the picker editors, and used to show errors.
     */
    AppState context;
    /**
     * Tab panel that each input widget is bound to in bindComponents.
     */
    private TabPanel binder;
    /**
     * Row given to the constructor and replaced by each applyTo call; the constructor hands it to
     * populateFrom.
     */
    private DataRow callback;
    /**
     * Starts false, so it stays false through the whole constructor, and is set true as the
     * constructor's last step; the set*FromItem methods lower it around each combo box change made
     * in code, and display returns it.
     */
    boolean suppressListeners = false;
    private JButton regionPickButton;
    private JButton countryPickButton;
    private JButton statusPickButton;
    private JButton shippingPickButton;
    private JButton contactPickButton;
    private JButton taxPickButton;
    private JButton emailButton;
    JComboBox regionBox;
    JComboBox countryBox;
    private JComboBox statusBox;
    private JComboBox shippingTypeBox;
    private JComboBox priceTypeBox;
    JComboBox taxRateBox;
    private JLabel shippingTypeLabel;
    private JLabel postShipmentLabel;
    private JLabel addressLabel;
    private JLabel careOfLabel;
    private JLabel streetLabel;
    private JLabel zipLabel;
    private JLabel cityLabel;
    private JLabel regionLabel;
    private JLabel countryLabel;
    private JLabel statusLabel;
    private JLabel dateLabel;
    private JLabel clerkLabel;
    private JLabel priceLabel;
    private JLabel priceTypeLabel;
    private JLabel taxLabel;
    private JLabel remarkLabel;
    private JLabel currencyLabel;
    private JPanel mainPanel;
    private JPanel addressPanel;
    private JPanel wrapperPanel;
    private JPanel addressWrapperPanel;
    private JPanel formPanel;
    private JTextField dateField;
    private JTextField cityField;
    JTextField clerkField;
    private JTextField priceField;
    private JTextField postShipmentField;
    private JTextField remarkField;
    private JTextField addressField;
    private JTextField careOfField;
    private JTextField streetField;
    private JTextField zipField;

    /**
     * Order matters: initComponents creates every widget that configureComponents then relabels
     * and fills, bindComponents attaches the bindings to the filled widgets, and only then is the
     * row loaded, so loading already passes through the bound widgets.
     */
    public DeliveryPanel(AppState appState, TabPanel tabPanel, DataRow persistable) {
        initComponents();
        this.context = appState;
        this.binder = tabPanel;
        this.callback = persistable;
        configureComponents();
        bindComponents();
        // A null DataRow leaves the empty values set in configureComponents.
        populateFrom(this.callback);
        // From here on display reports true, except while a set*FromItem call lowers the flag for
        // a moment.
        this.suppressListeners = true;
    }

    /**
     * Turns the designer defaults from initComponents into runtime state: translated labels, a
     * 100-character limit on each text field, every field emptied and every combo box reset to one
     * blank entry before its dictionary table fills it. Must run after initComponents because it
     * dereferences the widgets and casts the address panel's border, which initComponents creates
     * as a titled border.
     */
    private void configureComponents() {
        shippingKey = Messages.translate("versand");
        this.postShipmentLabel.setText(Messages.translate("postversand_am") + ":");
        this.statusLabel.setText(Messages.translate("status") + ":");
        this.dateLabel.setText(Messages.translate("datum") + ":");
        this.clerkLabel.setText(Messages.translate("bearbeiter") + ":");
        this.shippingTypeLabel.setText(Messages.translate("versandart") + ":");
        this.priceLabel.setText(Messages.translate("preis") + ":");
        this.priceTypeLabel.setText(Messages.translate("preistyp") + ":");
        this.taxLabel.setText(Messages.translate("ust.-satz") + ":");
        this.remarkLabel.setText(Messages.translate("bemerkung") + ":");
        this.currencyLabel.setText(CurrencySymbol.getCurrencySymbol());

        // Index 0 is the net entry and index 1 the gross entry; populateFrom, applyTo and
        // setShippingFromItem map type id 0 to index 0 and every other case to index 1, so this
        // order must be kept.
        this.priceTypeBox.removeAllItems();
        this.priceTypeBox.addItem(Messages.translate("netto"));
        this.priceTypeBox.addItem(Messages.translate("brutto"));

        ((TitledBorder)this.addressPanel.getBorder()).setTitle(Messages.translate("abweichende_lieferadresse"));

        this.addressLabel.setText(Messages.translate("adresse") + ":");
        this.careOfLabel.setText(Messages.translate("c/o") + ":");
        this.streetLabel.setText(Messages.translate("strasse") + ":");
        this.zipLabel.setText(Messages.translate("plz") + ":");
        this.cityLabel.setText(Messages.translate("ort") + ":");
        this.regionLabel.setText(Messages.translate("region") + ":");
        this.countryLabel.setText(Messages.translate("land") + ":");

        // Caps input at 100 characters for each of the ten text fields.
        TextFieldHelper.setMaxLength(this.postShipmentField, 100);
        TextFieldHelper.setMaxLength(this.dateField, 100);
        TextFieldHelper.setMaxLength(this.clerkField, 100);
        TextFieldHelper.setMaxLength(this.priceField, 100);
        TextFieldHelper.setMaxLength(this.remarkField, 100);
        TextFieldHelper.setMaxLength(this.addressField, 100);
        TextFieldHelper.setMaxLength(this.careOfField, 100);
        TextFieldHelper.setMaxLength(this.streetField, 100);
        TextFieldHelper.setMaxLength(this.zipField, 100);
        TextFieldHelper.setMaxLength(this.cityField, 100);

        // The blank first item added to each box gives a row without a value an empty entry to
        // select; the dictionary fills below run after this reset.
        this.postShipmentField.setText("");
        this.statusBox.removeAllItems();
        this.statusBox.addItem("");
        this.dateField.setText("");
        this.clerkField.setText("");
        this.shippingTypeBox.removeAllItems();
        this.shippingTypeBox.addItem("");
        this.priceField.setText("");
        this.taxRateBox.removeAllItems();
        this.taxRateBox.addItem("");
        this.remarkField.setText("");
        this.addressField.setText("");
        this.careOfField.setText("");
        this.streetField.setText("");
        this.zipField.setText("");
        this.cityField.setText("");
        this.regionBox.removeAllItems();
        this.regionBox.addItem("");
        this.countryBox.removeAllItems();
        this.countryBox.addItem("");

        ComponentStyler.setDefaultCursor(this.postShipmentField);
        ComponentStyler.setDefaultCursor(this.statusBox);
        // Picker buttons get style variant 1 and lose the numbered captions initComponents gave
        // them, leaving only their icons.
        ComponentStyler.applyButtonStyleVariant(this.emailButton, 1);
        this.emailButton.setText("");
        ComponentStyler.applyButtonStyleVariant(this.statusPickButton, 1);
        this.statusPickButton.setText("");
        ComponentStyler.setDefaultCursor(this.dateField);
        ComponentStyler.setDefaultCursor(this.clerkField);
        ComponentStyler.applyButtonStyleVariant(this.contactPickButton, 1);
        this.contactPickButton.setText("");
        ComponentStyler.setDefaultCursor(this.shippingTypeBox);
        ComponentStyler.applyButtonStyleVariant(this.shippingPickButton, 1);
        this.shippingPickButton.setText("");
        ComponentStyler.setDefaultCursor(this.priceField);
        ComponentStyler.setDefaultCursor(this.taxRateBox);
        ComponentStyler.applyButtonStyleVariant(this.taxPickButton, 1);
        this.taxPickButton.setText("");
        ComponentStyler.setDefaultCursor(this.remarkField);
        ComponentStyler.setDefaultCursor(this.addressField);
        ComponentStyler.setDefaultCursor(this.careOfField);
        ComponentStyler.setDefaultCursor(this.streetField);
        ComponentStyler.setDefaultCursor(this.zipField);
        ComponentStyler.setDefaultCursor(this.cityField);
        ComponentStyler.setDefaultCursor(this.regionBox);
        ComponentStyler.applyButtonStyleVariant(this.regionPickButton, 1);
        this.regionPickButton.setText("");
        ComponentStyler.setDefaultCursor(this.countryBox);
        ComponentStyler.applyButtonStyleVariant(this.countryPickButton, 1);
        this.countryPickButton.setText("");
        // The post-shipment date is made read-only here and setFieldsEnabled never changes it, so
        // its text comes from populateFrom; applyTo still parses it back into the invoice.
        TextFieldHelper.setEditableState(this.postShipmentField, false);
        // Each box is filled from the named dictionary table.
        TableDispatcher.fillComboBox(this.statusBox, "dict_versandstatus");
        TableDispatcher.fillComboBox(this.shippingTypeBox, "dict_versandart");
        TableDispatcher.fillComboBox(this.taxRateBox, "dict_ustsatz");
        TableDispatcher.fillComboBox(this.regionBox, "dict_region");
        TableDispatcher.fillComboBox(this.countryBox, "dict_land");
        // The tax-rate box gets a second fill through ComboLoader, the same call
        // setShippingFromItem uses to reset it when no shipping method is chosen.
        ComboLoader.fillComboBox(this.taxRateBox);
    }

    /**
     * Copies an invoice into the widgets; null does nothing. Combo values go through
     * selectOrAddItem, so a stored value that the dictionary list lacks is still shown, as the
     * comment in setShippingFromItem describes for the rate.
     */
    public void populateFrom(DataRow persistable) {
        if (persistable == null) {
            return;
        }
        // Only Invoice instances are accepted; any other DataRow fails on this cast.
        Invoice invoice = (Invoice)persistable;
        // Dates and the price are formatted through the app state, the same context applyTo parses
        // them back with.
        this.postShipmentField.setText(DateUtils.formatDate(this.context, invoice.getPostDate()));
        CommonUtil.selectOrAddItem(invoice.getPostStatus(), this.statusBox);
        this.dateField.setText(DateUtils.formatDate(this.context, invoice.getPostShippedDate()));
        this.clerkField.setText(invoice.getPostBy());
        CommonUtil.selectOrAddItem(invoice.getPostType(), this.shippingTypeBox);
        this.priceField.setText(Money.formatMoney(this.context, invoice.getPostPrice()));
        // Type id 0 selects net; any other id, not only 1, selects gross, so after a round trip
        // through applyTo the id is stored as 0 or 1.
        if (invoice.getPostTypeId() == 0) {
            this.priceTypeBox.setSelectedIndex(0);
        }
        else {
            this.priceTypeBox.setSelectedIndex(1);
        }
        // The shipping tax rate is shown in money format, the same text applyTo parses back with
        // Money.parseOrNull.
        CommonUtil.selectOrAddItem(Money.formatMoney(this.context, invoice.getShippingRate()), this.taxRateBox);
        this.remarkField.setText(invoice.getRemarks());
        // The seven deviation fields hold the deviating delivery address in widget order: address,
        // c/o, street, zip, city, region, country; applyTo and setAddressFromItem use the same
        // order.
        this.addressField.setText(invoice.getDeviation1());
        this.careOfField.setText(invoice.getDeviation2());
        this.streetField.setText(invoice.getDeviation3());
        this.zipField.setText(invoice.getDeviation4());
        this.cityField.setText(invoice.getDeviation5());
        CommonUtil.selectOrAddItem(invoice.getDeviation6(), this.regionBox);
        CommonUtil.selectOrAddItem(invoice.getDeviation7(), this.countryBox);
    }

    /**
     * Writes the widgets into the given row, which must be an Invoice or the cast fails, and keeps
     * it as the panel's row. With a price, the price is read as net or gross per the price type,
     * the other value is derived from the tax rate and the totals are rebuilt from the item sums;
     * without one, the shipping amounts are cleared. applyTo does not call validateForm itself.
     */
    public void applyTo(DataRow persistable) {
        this.callback = persistable;
        Invoice invoice = (Invoice)persistable;
        // Dates are parsed with the app state, the reverse of the formatting in populateFrom.
        invoice.setPostDate(DateUtils.parseDateWith(this.context, this.postShipmentField.getText()));
        invoice.setPostStatus(CommonUtil.getComboBoxText(this.statusBox));
        invoice.setPostShippedDate(DateUtils.parseDateWith(this.context, this.dateField.getText()));
        invoice.setPostBy(this.clerkField.getText());
        invoice.setPostType(CommonUtil.getComboBoxText(this.shippingTypeBox));
        // The post price stores the amount as entered, whatever the price type; the net, VAT and
        // gross split is computed below.
        invoice.setPostPrice(Money.parseOrNull(this.context, this.priceField.getText()));
        if (this.priceTypeBox.getSelectedIndex() == 0) {
            invoice.setPostTypeId(0);
        }
        else {
            invoice.setPostTypeId(1);
        }
        // Besides the 0 or 1 id, the visible text of the selected price type is stored as its
        // name.
        invoice.setPostTypeName(CommonUtil.getComboBoxText(this.priceTypeBox));
        invoice.setShippingRate(Money.parseOrNull(this.context, CommonUtil.getComboBoxText(this.taxRateBox)));
        // The price is parsed a second time to choose between computing the shipping amounts and
        // clearing them; a null result takes the clearing branch.
        Money parseOrNull = Money.parseOrNull(this.context, this.priceField.getText());
        if (parseOrNull != null) {
            // The tax rate, parsed again from the box text; validateForm requires it only when the
            // price field is non-empty.
            Money parseOrNull2 = Money.parseOrNull(this.context, CommonUtil.getComboBoxText(this.taxRateBox));
            // money ends up as the gross amount and money2 as the net amount; both starting
            // objects are replaced in either branch.
            Money money = new Money();
            Money money2 = new Money();
            // The entered price is net or gross depending on the price type; derive the other one from the tax rate
            if (this.priceTypeBox.getSelectedIndex() == 0) {
                // Net entry: the price is the net value and addPercent with the rate gives the
                // gross value.
                money2 = parseOrNull;
                money = Money.addPercent(parseOrNull2, money2);
            }
            else {
                // Gross entry: the price is the gross value and extractNet derives the net value
                // from it with the rate.
                money = parseOrNull;
                money2 = Money.extractNet(parseOrNull2, money);
            }
            try {
                // VAT is gross minus net, so gross 11.90 and net 10.00 give 1.90. If this throws,
                // no shipping or total field changes; if a later add throws, the shipping amounts
                // are already set but the totals keep their old values.
                final Money subtract = money.subtract(money2);
                invoice.setShippingVat(subtract);
                invoice.setShippingNet(money2);
                invoice.setShippingGross(money);
                // Totals are the item sums plus the shipping amounts
                if (invoice.getNetSum() == null) {
                    invoice.setNetTotal(money2);
                    invoice.setVatTotal(subtract);
                    invoice.setGrossTotal(money);
                }
                else {
                    // For example, an item net sum of 100.00 plus a shipping net of 10.00 gives a
                    // net total of 110.00; the VAT and gross totals add up the same way.
                    final Money add = invoice.getNetSum().add(money2);
                    final Money add2 = invoice.getVatSum().add(subtract);
                    final Money add3 = invoice.getGrossSum().add(money);
                    invoice.setNetTotal(add);
                    invoice.setVatTotal(add2);
                    invoice.setGrossTotal(add3);
                }
            }
            catch (Exception ex) {
                // Any exception from the arithmetic is shown to the user as text, and applyTo goes
                // on with remarks and address, so the call itself does not fail.
                this.context.showError(ex.toString());
            }
        }
        else {
            // No price: the shipping amounts are cleared and the totals fall back to the item
            // sums, which can themselves be null.
            invoice.setShippingNet((Money)null);
            invoice.setShippingGross((Money)null);
            invoice.setShippingVat((Money)null);
            invoice.setNetTotal(invoice.getNetSum());
            invoice.setVatTotal(invoice.getVatSum());
            invoice.setGrossTotal(invoice.getGrossSum());
        }
        // Remark and address fields are copied back in every branch, also after a failed
        // calculation.
        invoice.setRemarks(this.remarkField.getText());
        invoice.setDeviation1(this.addressField.getText());
        invoice.setDeviation2(this.careOfField.getText());
        invoice.setDeviation3(this.streetField.getText());
        invoice.setDeviation4(this.zipField.getText());
        invoice.setDeviation5(this.cityField.getText());
        invoice.setDeviation6(CommonUtil.getComboBoxText(this.regionBox));
        invoice.setDeviation7(CommonUtil.getComboBoxText(this.countryBox));
    }

    /**
     * Checks the dates and the price. A tax rate is required only when a price is
     * entered.
     */
    public boolean validateForm() {
        // Every check reports into this one validator, so all problems are collected and shown by
        // a single show call at the end.
        final FormValidator formValidator = new FormValidator(this.context);
        formValidator.checkDate(this.postShipmentField, Messages.translate("postversand_am"));
        formValidator.checkDate(this.dateField, Messages.translate("versanddatum"));
        formValidator.requireMoney(this.priceField, Messages.translate("versandpreis"));
        // The price test uses the untrimmed text, while the rate text is trimmed: a blank rate
        // adds an error under the rate's label, and a non-blank rate must also pass
        // requireSelected.
        if (!this.priceField.getText().isEmpty()) {
            if (CommonUtil.getComboBoxText(this.taxRateBox).trim().isEmpty()) {
                formValidator.addError(Messages.translate("umsatzsteuersatz"));
            }
            else {
                formValidator.requireSelected(this.taxRateBox, Messages.translate("umsatzsteuersatz"));
            }
        }
        // Returns false after showing the collected errors and true when there were none; no
        // widget is changed by validation.
        if (formValidator.hasErrors()) {
            formValidator.show();
            return false;
        }
        return true;
    }

    /**
     * Binds each of the sixteen input widgets to the owning tab panel with event id 0, and then
     * the shipping method box a second time to this panel with id 21, which reaches handleAction.
     * The buttons are not bound here; they get their listeners in initComponents.
     */
    private void bindComponents() {
        FilterBinder.bind(binder, this.postShipmentField, 0);
        FilterBinder.bind(binder, this.statusBox, 0);
        FilterBinder.bind(binder, this.dateField, 0);
        FilterBinder.bind(binder, this.clerkField, 0);
        FilterBinder.bind(binder, this.shippingTypeBox, 0);
        FilterBinder.bind(binder, this.priceField, 0);
        FilterBinder.bind(binder, this.priceTypeBox, 0);
        FilterBinder.bind(binder, this.taxRateBox, 0);
        FilterBinder.bind(binder, this.remarkField, 0);
        FilterBinder.bind(binder, this.addressField, 0);
        FilterBinder.bind(binder, this.careOfField, 0);
        FilterBinder.bind(binder, this.streetField, 0);
        FilterBinder.bind(binder, this.zipField, 0);
        FilterBinder.bind(binder, this.cityField, 0);
        FilterBinder.bind(binder, this.regionBox, 0);
        FilterBinder.bind(binder, this.countryBox, 0);
        // Event 21 reloads price and tax rate when the shipping method changes
        FilterBinder.bind(this, this.shippingTypeBox, 21);
    }

    /**
     * Reacts only to event 21. A blank method name clears method, price and tax rate through
     * setShippingFromItem(null); otherwise the method is looked up by name and its values are
     * loaded. A lookup that returns null takes the same clearing path, and an AppException is
     * shown without changing the widgets.
     */
    @Override
    public void handleAction(final int eventId) {
        if (eventId == 21) {
            final String comboBoxText = CommonUtil.getComboBoxText(this.shippingTypeBox);
            if (comboBoxText.isEmpty()) {
                this.setShippingFromItem(null);
                return;
            }
            try {
                this.setShippingFromItem(ShippingMethodDao.findByName(comboBoxText));
            }
            catch (AppException ex) {
                this.context.showException(ex);
            }
        }
    }

    /**
     * Switches editing on or off for every input except the post-shipment date, which stays
     * read-only, and the e-mail button, which is disabled whatever the argument. Each combo box's
     * picker button follows its box through setComboBoxAndButtonEnabled; the price type box has no
     * button, and the clerk's picker button is switched on its own.
     */
    public void setFieldsEnabled(final boolean enabled) {
        this.emailButton.setEnabled(false);
        this.contactPickButton.setEnabled(enabled);
        ComboBoxHelper.setComboBoxEnabled(this.priceTypeBox, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.statusBox, this.statusPickButton, enabled);
        TextFieldHelper.setEditableState(this.dateField, enabled);
        TextFieldHelper.setEditableState(this.clerkField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.shippingTypeBox, this.shippingPickButton, enabled);
        TextFieldHelper.setEditableState(this.priceField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.taxRateBox, this.taxPickButton, enabled);
        TextFieldHelper.setEditableState(this.remarkField, enabled);
        TextFieldHelper.setEditableState(this.addressField, enabled);
        TextFieldHelper.setEditableState(this.careOfField, enabled);
        TextFieldHelper.setEditableState(this.streetField, enabled);
        TextFieldHelper.setEditableState(this.zipField, enabled);
        TextFieldHelper.setEditableState(this.cityField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.regionBox, this.regionPickButton, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(this.countryBox, this.countryPickButton, enabled);
    }

    /**
     * Builds the widget tree: a one-row, two-column GridLayout holds the shipping form in the
     * first column and the deviating address in the second, each inside its own wrapper panel with
     * a GroupLayout. The texts, sample items and numbered button captions set here are
     * placeholders that configureComponents replaces; the listeners on the six picker buttons are
     * the only behaviour added here.
     */
    private void initComponents() {
        this.mainPanel = new JPanel();
        this.wrapperPanel = new JPanel();
        this.formPanel = new JPanel();
        this.postShipmentLabel = new JLabel();
        this.postShipmentField = new JTextField();
        this.statusLabel = new JLabel();
        this.dateLabel = new JLabel();
        this.clerkLabel = new JLabel();
        this.shippingTypeLabel = new JLabel();
        this.priceLabel = new JLabel();
        this.priceTypeLabel = new JLabel();
        this.taxLabel = new JLabel();
        this.remarkLabel = new JLabel();
        this.statusBox = new JComboBox<String>();
        this.statusPickButton = new JButton();
        this.dateField = new JTextField();
        this.clerkField = new JTextField();
        this.contactPickButton = new JButton();
        this.shippingTypeBox = new JComboBox<String>();
        this.shippingPickButton = new JButton();
        this.priceField = new JTextField();
        this.currencyLabel = new JLabel();
        this.priceTypeBox = new JComboBox<String>();
        this.taxRateBox = new JComboBox<String>();
        this.taxPickButton = new JButton();
        this.remarkField = new JTextField();
        this.emailButton = new JButton();
        this.addressWrapperPanel = new JPanel();
        this.addressPanel = new JPanel();
        this.addressLabel = new JLabel();
        this.careOfLabel = new JLabel();
        this.streetLabel = new JLabel();
        this.zipLabel = new JLabel();
        this.regionLabel = new JLabel();
        this.countryLabel = new JLabel();
        this.addressField = new JTextField();
        this.careOfField = new JTextField();
        this.streetField = new JTextField();
        this.zipField = new JTextField();
        this.cityLabel = new JLabel();
        this.cityField = new JTextField();
        this.regionBox = new JComboBox<String>();
        this.countryBox = new JComboBox<String>();
        this.regionPickButton = new JButton();
        this.countryPickButton = new JButton();
        this.mainPanel.setLayout(new GridLayout(1, 2));
        this.postShipmentLabel.setText("Postversand am:");
        this.postShipmentField.setText("jTextField4");
        this.statusLabel.setText("Status:");
        this.dateLabel.setText("Datum:");
        this.clerkLabel.setText("Bearbeiter:");
        this.shippingTypeLabel.setText("Versandart:");
        this.priceLabel.setText("Preis:");
        this.priceTypeLabel.setText("Preistyp:");
        this.taxLabel.setText("USt.-Satz:");
        this.remarkLabel.setText("Bemerkung:");
        this.statusBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Icons load from the classpath folder /16_16; the same folder icon marks each picker
        // button.
        this.statusPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.statusPickButton.setText("3");
        this.statusPickButton.addActionListener(new MainActionListener(this));
        this.dateField.setText("jTextField1");
        this.clerkField.setText("jTextField2");
        this.contactPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.contactPickButton.setText("5");
        this.contactPickButton.addActionListener(new ReportActionListener(this));
        this.shippingTypeBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.shippingPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.shippingPickButton.setText("4");
        this.shippingPickButton.addActionListener(new SaveActionListener(this));
        this.priceField.setText("jTextField3");
        this.currencyLabel.setText("EUR");
        // Same order configureComponents sets later: net at index 0, gross at index 1.
        this.priceTypeBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Netto", "Brutto" }));
        this.taxRateBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.taxPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.taxPickButton.setText("6");
        this.taxPickButton.addActionListener(new DeleteActionListener(this));
        this.remarkField.setText("jTextField5");
        // The e-mail button gets its own icon and, unlike the picker buttons, no action listener.
        this.emailButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/email_notsent16.png")));
        this.emailButton.setText("7");
        // Form layout: a trailing-aligned label column, an unrelated gap, then a column of inputs;
        // the status and shipping boxes shrink to 0, prefer 174 pixels and grow without limit,
        // each followed by its picker button.
        final GroupLayout groupLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(groupLayout);
        // The date, price and post-shipment fields are fixed at 100 pixels wide.
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.remarkLabel).addComponent(this.taxLabel).addComponent(this.priceTypeLabel).addComponent(this.clerkLabel).addComponent(this.shippingTypeLabel).addComponent(this.priceLabel).addComponent(this.postShipmentLabel).addComponent(this.dateLabel).addComponent(this.statusLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addComponent(this.statusBox, 0, 174, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.statusPickButton)).addGroup(groupLayout.createSequentialGroup().addComponent(this.clerkField).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.contactPickButton)).addGroup(groupLayout.createSequentialGroup().addComponent(this.shippingTypeBox, 0, 174, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shippingPickButton)).addComponent(this.remarkField).addGroup(groupLayout.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addGroup(groupLayout.createSequentialGroup().addComponent(this.priceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.currencyLabel)).addComponent(this.priceTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(groupLayout.createSequentialGroup().addComponent(this.taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.taxPickButton)).addGroup(groupLayout.createSequentialGroup().addComponent(this.postShipmentField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.emailButton))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // Rows from top to bottom: post-shipment date with the e-mail button, status, date, clerk,
        // shipping method, price with currency, price type, tax rate and remark, most aligned on
        // their baselines, with at least 83 pixels left free below the last row.
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.postShipmentLabel).addComponent(this.postShipmentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.emailButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.statusBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.statusPickButton).addComponent(this.statusLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.dateLabel).addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.clerkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.contactPickButton).addComponent(this.clerkLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.shippingTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.shippingPickButton).addComponent(this.shippingTypeLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.currencyLabel)).addComponent(this.priceLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.priceTypeLabel).addComponent(this.priceTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.taxRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.taxPickButton).addComponent(this.taxLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.remarkLabel).addComponent(this.remarkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(83, Short.MAX_VALUE)));
        // wrapperPanel only stretches formPanel over its full area.
        final GroupLayout groupLayout2 = new GroupLayout(this.wrapperPanel);
        this.wrapperPanel.setLayout(groupLayout2);
        groupLayout2.setHorizontalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        groupLayout2.setVerticalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        this.mainPanel.add(this.wrapperPanel);
        // This titled border is the one configureComponents casts to TitledBorder to set the
        // translated title; any other border type here would make that cast fail.
        this.addressPanel.setBorder(BorderFactory.createTitledBorder("Abweichende Lieferadresse"));
        this.addressLabel.setText("Adresse:");
        this.careOfLabel.setText("c/o:");
        this.streetLabel.setText("Stra\u00dfe:");
        this.zipLabel.setText("PLZ:");
        this.regionLabel.setText("Region:");
        this.countryLabel.setText("Land:");
        this.addressField.setText("jTextField6");
        this.careOfField.setText("jTextField7");
        this.streetField.setText("jTextField8");
        this.zipField.setText("jTextField9");
        this.cityLabel.setText("Ort:");
        this.cityField.setText("jTextField10");
        this.regionBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.countryBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.regionPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.regionPickButton.setText("1");
        this.regionPickButton.addActionListener(new PrintActionListener(this));
        this.countryPickButton.setIcon(new ImageIcon(this.getClass().getResource("/16_16/folder16.png")));
        this.countryPickButton.setText("2");
        this.countryPickButton.addActionListener(new ExportActionListener(this));
        final GroupLayout groupLayout3 = new GroupLayout(this.addressPanel);
        this.addressPanel.setLayout(groupLayout3);
        // Address labels share one trailing column; the zip field is fixed at 100 pixels with the
        // city label and a growing city field beside it, and the region and country boxes grow
        // with their picker buttons to their right, the country box preferring 188 pixels.
        groupLayout3.setHorizontalGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout3.createSequentialGroup().addContainerGap().addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.countryLabel).addComponent(this.regionLabel).addComponent(this.zipLabel).addComponent(this.streetLabel).addComponent(this.careOfLabel).addComponent(this.addressLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addressField).addComponent(this.careOfField).addComponent(this.streetField).addGroup(groupLayout3.createSequentialGroup().addComponent(this.zipField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.cityLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.cityField, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, groupLayout3.createSequentialGroup().addComponent(this.countryBox, 0, 188, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.countryPickButton)).addGroup(GroupLayout.Alignment.TRAILING, groupLayout3.createSequentialGroup().addComponent(this.regionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.regionPickButton))).addContainerGap()));
        // Rows: address, c/o, street, zip with city, region, country; any remaining height goes
        // below the last row.
        groupLayout3.setVerticalGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout3.createSequentialGroup().addContainerGap().addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.addressLabel).addComponent(this.addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.careOfLabel).addComponent(this.careOfField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.streetLabel).addComponent(this.streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.zipLabel).addComponent(this.zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.cityLabel).addComponent(this.cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.regionLabel).addComponent(this.regionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.regionPickButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(groupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.countryLabel).addComponent(this.countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countryPickButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        final GroupLayout groupLayout4 = new GroupLayout(this.addressWrapperPanel);
        this.addressWrapperPanel.setLayout(groupLayout4);
        // addressWrapperPanel pads addressPanel with container gaps and keeps it at its preferred
        // height, leaving at least 136 pixels below.
        groupLayout4.setHorizontalGroup(groupLayout4.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout4.createSequentialGroup().addContainerGap().addComponent(this.addressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        groupLayout4.setVerticalGroup(groupLayout4.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout4.createSequentialGroup().addContainerGap().addComponent(this.addressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(136, Short.MAX_VALUE)));
        this.mainPanel.add(this.addressWrapperPanel);
        // The panel itself holds mainPanel stretched over its full area.
        final GroupLayout groupLayout5 = new GroupLayout(this);
        this.setLayout(groupLayout5);
        groupLayout5.setHorizontalGroup(groupLayout5.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        groupLayout5.setVerticalGroup(groupLayout5.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Opens a selection dialog of width 650 in single-selection mode. The chosen entry comes back through the
     * handler passed to EntryEditDialog. The other open methods below follow the same pattern with
     * their own editor and handler.
     */
    void openStatusSelector(final ActionEvent actionEvent) {
        final DictTablePanel statusSelector = new DictTablePanel(this.context);
        statusSelector.setMode(ListSelectionModel.SINGLE_SELECTION);
        // The handler gets this panel so the chosen entry can come back to it, and the editor is
        // told which dialog contains it.
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, statusSelector, new PageResultHandler(this));
        statusSelector.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        // repaint is requested once display returns.
        this.repaint();
    }

    /**
     * Selects the status description in the status box, or the blank entry for null; no other
     * widget is touched.
     */
    public void setStatusFromItem(final ShippingStatus shippingStatus) {
        // Listeners are paused while the combo box is changed programmatically
        if (shippingStatus == null) {
            this.suppressListeners = false;
            CommonUtil.selectOrAddItem("", this.statusBox);
            this.suppressListeners = true;
        }
        else {
            this.suppressListeners = false;
            CommonUtil.selectOrAddItem(shippingStatus.getDescription(), this.statusBox);
            this.suppressListeners = true;
        }
    }

    /**
     * Same dialog pattern with a ShippingUserPanel and a TitleHandler.
     */
    void openClerkSelector(final ActionEvent actionEvent) {
        final ShippingUserPanel clerkSelector = new ShippingUserPanel(this.context);
        clerkSelector.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, clerkSelector, new TitleHandler(this));
        clerkSelector.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    /**
     * Same dialog pattern with a ShippingMethodPanel and a SectionHandler.
     */
    final void openShippingTypeSelector(final ActionEvent actionEvent) {
        final ShippingMethodPanel shippingTypeSelector = new ShippingMethodPanel(this.context);
        shippingTypeSelector.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, shippingTypeSelector, new SectionHandler(this));
        shippingTypeSelector.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    /**
     * Loads a shipping method into the method box, price, price type and tax rate. Only the method
     * box change runs with the flag lowered; the price, type and rate changes happen after it is
     * raised again. For null, the box shows the blank entry, the price is emptied and the tax-rate
     * box is refilled by ComboLoader, while the price type keeps its selection.
     */
    public void setShippingFromItem(final ShippingMethod shippingMethod) {
        if (shippingMethod == null) {
            this.suppressListeners = false;
            CommonUtil.selectOrAddItem("", this.shippingTypeBox);
            this.suppressListeners = true;
            this.priceField.setText("");
            ComboLoader.fillComboBox(this.taxRateBox);
        }
        else {
            this.suppressListeners = false;
            CommonUtil.selectOrAddItem(shippingMethod.getDescription(), this.shippingTypeBox);
            this.suppressListeners = true;
            this.priceField.setText(Money.formatMoney(this.context, shippingMethod.getPrice()));
            // Same mapping as populateFrom: type id 0 selects net, any other id gross.
            if (shippingMethod.getTypeId() == 0) {
                this.priceTypeBox.setSelectedIndex(0);
            }
            else {
                this.priceTypeBox.setSelectedIndex(1);
            }
            // The rate is formatted as money and added to the box if it is not listed yet,
            // as populateFrom does for the invoice rate.
            CommonUtil.selectOrAddItem(Money.formatMoney(this.context, shippingMethod.getRate()), this.taxRateBox);
        }
    }

    /**
     * Same dialog pattern with a CategoryPicker and a ResultHandler2.
     */
    final void openTaxRateSelector(final ActionEvent actionEvent) {
        final CategoryPicker taxRatePicker = new CategoryPicker(this.context);
        taxRatePicker.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, taxRatePicker, new ResultHandler2(this));
        taxRatePicker.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    /**
     * Same dialog pattern with an ItemDialogEditor4 and an ItemHandler.
     */
    final void openRegionSelector(final ActionEvent actionEvent) {
        final ItemDialogEditor4 regionEditor = new ItemDialogEditor4(this.context);
        regionEditor.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, regionEditor, new ItemHandler(this));
        regionEditor.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    /**
     * Same dialog pattern with a CountryEditor and a NumberHandler.
     */
    final void openCountrySelector(final ActionEvent actionEvent) {
        final CountryEditor countryEditor = new CountryEditor(this.context);
        countryEditor.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog entryEditDialog = new EntryEditDialog(this.context, countryEditor, new NumberHandler(this));
        countryEditor.setDialog(entryEditDialog);
        entryEditDialog.setWidth(650);
        entryEditDialog.display();
        this.repaint();
    }

    /**
     * Copies a customer's address into the deviating-address fields and requires a non-null
     * record. Region and country go through selectOrAddItem as in populateFrom, and the fields
     * filled here are the ones applyTo saves as the deviation values.
     */
    void setAddressFromItem(final CustomerRecord customerRecord) {
        this.addressField.setText(customerRecord.getAddress());
        this.careOfField.setText(customerRecord.getCareOf());
        this.streetField.setText(customerRecord.getStreet());
        this.zipField.setText(customerRecord.getZip());
        this.cityField.setText(customerRecord.getCity());
        CommonUtil.selectOrAddItem(customerRecord.getRegion(), this.regionBox);
        CommonUtil.selectOrAddItem(customerRecord.getCountry(), this.countryBox);
    }

    /**
     * Returns the suppressListeners flag and shows nothing: true after construction, false during
     * construction and during each combo change made by a set*FromItem method.
     */
    @Override
    public boolean display() {
        return this.suppressListeners;
    }
}
