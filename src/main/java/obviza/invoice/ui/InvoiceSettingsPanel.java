/*
 * Swing form that edits an invoice's cash account, service period, billing reference, payment
 * method and layout choices, pairing text fields with combo boxes filled from dictionary tables.
 * The constructor builds the components, translates the labels, fills the combos, binds every
 * input to the owning tab panel, and then copies an Invoice into the fields. Private cache fields
 * hold the details behind the chosen logo, own address, footer and bank data, because the combos
 * show only names. Browse buttons open chooser dialogs, and picking a name in five of the combos
 * makes handleAction look the record up by name and refresh its cache. saveEntry writes fields and
 * caches back into an Invoice, and the updating flag that display returns is false during
 * construction and while a set method changes a combo selection.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.dict.AddressDao;
import obviza.dict.BankDataDao;
import obviza.dict.DictFooterDao;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dict.LogoRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Invoice;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.TableTemplate;
import obviza.core.Translator.Messages;
import obviza.article.ui.AddressChooser;
import obviza.article.ui.BankAccountEditor;
import obviza.article.ui.FooterPanel;
import obviza.article.ui.LogoPanel;
import obviza.article.ui.MailTemplatePanel;
import obviza.dictionary.gui.DocumentChooser;
import obviza.dictionary.ui.HtmlTemplatePanel;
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
import obviza.dictionary.ui.PaymentMethodPanel;

/**
 * Implements Lifecycle and TabHost through the overridden handleAction, display, showBusy and
 * hideBusy. The panel also registers itself with FilterBinder under ids 20 to 24, and handleAction
 * switches on those ids.
 */
public class InvoiceSettingsPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    /**
     * Holds the translation of the key weitere and is rewritten by initTexts each time a panel is
     * built. Because it is static and public, all instances share one value and other classes can
     * read it.
     */
    public static String moreText;
    /**
     * Application state from the constructor. It goes to DateUtils for formatting and parsing
     * dates, to FormValidator, and to each chooser and dialog, and it also shows lookup
     * exceptions.
     */
    AppState context;
    /**
     * Owning tab panel. registerFields binds every input to it with id 0.
     */
    private TabPanel listener;
    /**
     * Record most recently passed to the constructor or to saveEntry. loadEntry reads its argument
     * but never assigns this field.
     */
    private DataRow entry;
    /**
     * Starts false and stays false for the whole constructor until its last step sets it true.
     * Each set method for a combo lowers it around selectOrAddItem and raises it again, and
     * display returns it.
     */
    boolean updating = false;
    /**
     * Id of the chosen cash account. It is copied from the invoice on load, replaced by setAccount
     * (0 when cleared), and saved as the account id, since the number and name fields only show
     * text.
     */
    private int entryId = 0;
    /**
     * Path of the chosen logo, kept apart from the logo name shown in logoBox. It is empty when
     * setLogo clears the choice.
     */
    private String logoName = "";
    /**
     * Window text of the own address. Together with the ten fields below it, this caches the
     * chosen address. loadEntry or setAddress fill the cache, and saveEntry writes it back
     * unchanged.
     */
    private String addressName = "";
    private String addressStreet = "";
    private String addressZip = "";
    private String addressCity = "";
    private String addressPhone = "";
    private String addressFax = "";
    private String addressEmail = "";
    private String addressWeb = "";
    private String addressTaxId = "";
    private String addressBank = "";
    private String addressOwner = "";
    /**
     * Number of footer columns. It is 4 here and again whenever setFooter clears the footer;
     * otherwise it takes the invoice's or the footer template's count.
     */
    private int footerSize = 4;
    /**
     * First of four footer column texts, cached from the invoice or from the chosen footer
     * template and written back in the same order.
     */
    private String footerLine1 = "";
    private String footerLine2 = "";
    private String footerLine3 = "";
    private String footerLine4 = "";
    /**
     * Holds the account holder: loadEntry and setBank fill it from getAccountHolder, and saveEntry
     * writes it with setAccountHolder.
     */
    private String bankName = "";
    /**
     * IBAN, and below it BIC, of the chosen bank data. setBank(null) sets both to empty.
     */
    private String bankIban = "";
    private String bankBic = "";
    /**
     * Holds the bank name: filled from getBankName on load and in setBank, and saved with
     * setBankName.
     */
    private String bankHolder = "";

    /**
     * Takes the application state, the owning tab panel and the row to show; a null row leaves the
     * empty values set by initTexts. The steps run in a fixed order because each one relies on the
     * one before.
     */
    public InvoiceSettingsPanel(AppState context, TabPanel listener, DataRow entry) {

        // Must come first, since every later step reads or writes the components created here.
        initComponents();

        this.context = context;
        this.listener = listener;
        this.entry = entry;

        // Runs before loadEntry because it empties the placeholder texts and fills the combos, and
        // loadEntry then selects invoice values in those combos.
        initTexts();
        // Reads the listener field, which is assigned a few lines above; calling this earlier
        // would bind the inputs to null.
        registerFields();
        loadEntry(this.entry);
        // Raised only now, so updating is false for all of loading and display() returns false
        // until construction ends.
        updating = true;

    }

    /**
     * Replaces the fixed German captions and placeholder values from initComponents with
     * translated labels and empty values. It also caps field lengths, styles the browse buttons
     * and fills each combo from its dictionary table.
     */
    private void initTexts() {

        moreText = Messages.get("weitere");
        ((TitledBorder) accountPanel.getBorder()).setTitle(Messages.get("geldkonto"));
        // Each label is the translation of a key followed by a colon. The two titled borders are
        // retitled the same way without a colon.
        numberLabel.setText(Messages.get("nummer") + ":");
        nameLabel.setText(Messages.get("bezeichnung") + ":");
        fromLabel.setText(Messages.get("leistung_ab") + ":");
        toLabel.setText(Messages.get("leistung_bis") + ":");
        purposeLabel.setText(Messages.get("verwendungszweck") + ":");
        paymentLabel.setText(Messages.get("zahlungsmethode") + ":");
        ((TitledBorder) layoutPanel.getBorder()).setTitle(Messages.get("layout"));
        htmlLabel.setText(Messages.get("html-vorlage") + ":");
        logoLabel.setText(Messages.get("logo") + ":");
        addressLabel.setText(Messages.get("eigene_adresse") + ":");
        footerLabel.setText(Messages.get("fusszeile") + ":");
        bankLabel.setText(Messages.get("bankdaten") + ":");
        mailLabel.setText(Messages.get("e-mail_vorlage") + ":");

        // Length limits are 20 characters for the account number and 100 for the name, both dates
        // and the billing reference.
        TextFieldHelper.setMaxLength(numberField, 20);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(fromDateField, 100);
        TextFieldHelper.setMaxLength(toDateField, 100);
        TextFieldHelper.setMaxLength(purposeField, 100);

        // Clears the jTextField placeholders that initComponents put into the five text fields.
        numberField.setText("");
        nameField.setText("");
        fromDateField.setText("");
        toDateField.setText("");
        purposeField.setText("");
        // Each combo loses its Item 1 to Item 4 entries and gets one empty entry before the
        // dictionary rows are added. handleAction and the set methods use empty combo text to mean
        // that nothing is chosen.
        paymentMethodBox.removeAllItems();
        paymentMethodBox.addItem("");
        htmlTemplateBox.removeAllItems();
        htmlTemplateBox.addItem("");
        logoBox.removeAllItems();
        logoBox.addItem("");
        addressBox.removeAllItems();
        addressBox.addItem("");
        footerBox.removeAllItems();
        footerBox.addItem("");
        bankBox.removeAllItems();
        bankBox.addItem("");
        mailTemplateBox.removeAllItems();
        mailTemplateBox.addItem("");

        // Each browse button gets style variant 1 and loses the digit caption from initComponents,
        // leaving only its folder icon.
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.applyButtonStyleVariant(browseAccountButton, 1);
        browseAccountButton.setText("");
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(fromDateField);
        ComponentStyler.setDefaultCursor(toDateField);
        ComponentStyler.setDefaultCursor(purposeField);
        ComponentStyler.setDefaultCursor(paymentMethodBox);
        ComponentStyler.applyButtonStyleVariant(browseMethodButton, 1);
        browseMethodButton.setText("");
        ComponentStyler.setDefaultCursor(htmlTemplateBox);
        ComponentStyler.applyButtonStyleVariant(browseHtmlButton, 1);
        browseHtmlButton.setText("");
        ComponentStyler.setDefaultCursor(logoBox);
        ComponentStyler.applyButtonStyleVariant(browseLogoButton, 1);
        browseLogoButton.setText("");
        ComponentStyler.setDefaultCursor(addressBox);
        ComponentStyler.applyButtonStyleVariant(browseAddressButton, 1);
        browseAddressButton.setText("");
        ComponentStyler.setDefaultCursor(footerBox);
        ComponentStyler.applyButtonStyleVariant(browseFooterButton, 1);
        browseFooterButton.setText("");
        ComponentStyler.setDefaultCursor(bankBox);
        ComponentStyler.applyButtonStyleVariant(browseBankButton, 1);
        browseBankButton.setText("");
        ComponentStyler.setDefaultCursor(mailTemplateBox);
        ComponentStyler.applyButtonStyleVariant(browseMailButton, 1);
        browseMailButton.setText("");

        // Account number and name stay read-only because setEditable never touches them, so only
        // loadEntry and setAccount change their text.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(nameField, false);

        // Fills each combo from the named dictionary table, after the empty entry added above.
        TableDispatcher.fillComboBox(paymentMethodBox, "dict_zahlungsmethode");
        TableDispatcher.fillComboBox(htmlTemplateBox, "dict_htmlvorlage");

        TableDispatcher.fillComboBox(logoBox, "dict_logo");
        TableDispatcher.fillComboBox(addressBox, "dict_meineadr");
        TableDispatcher.fillComboBox(footerBox, "dict_footer");
        TableDispatcher.fillComboBox(bankBox, "dict_bankdaten");
        TableDispatcher.fillComboBox(mailTemplateBox, "dict_mailvorlage");

    }

    /**
     * Copies an invoice into the form. It returns at once on null, and a row that is not an
     * Invoice fails the cast with ClassCastException. Combos select the stored names, and the
     * details behind each name are copied from the invoice itself instead of being looked up again
     * by name.
     */
    public void loadEntry(DataRow entry) {

        // With no entry, the form keeps the empty values from initTexts and entryId stays 0.
        if (entry == null) {
            return;
        }
        Invoice invoice = (Invoice) entry;

        // entryId follows the stored account id, so saving without a new account choice keeps the
        // same account.
        entryId = invoice.getAccountId();
        numberField.setText(invoice.getAccountNumber());
        nameField.setText(invoice.getAccountName());
        // Dates are formatted through DateUtils with the same application state that saveEntry
        // uses to parse them back.
        fromDateField.setText(DateUtils.formatDate(context, invoice.getServiceFrom()));
        toDateField.setText(DateUtils.formatDate(context, invoice.getServiceTo()));
        purposeField.setText(invoice.getBillingReference());
        CommonUtil.selectOrAddItem(invoice.getPaymentMethod(), paymentMethodBox);
        CommonUtil.selectOrAddItem(invoice.getHtmlTemplate(), htmlTemplateBox);
        CommonUtil.selectOrAddItem(invoice.getLogoName(), logoBox);
        // The logo path is stored beside the selected logo name, so logoBox and logoName describe
        // the same logo until setLogo changes both.
        logoName = invoice.getLogoPath();
        CommonUtil.selectOrAddItem(invoice.getOwnAddressLabel(), addressBox);
        addressName = invoice.getOwnAddressWindow();
        addressStreet = invoice.getOwnAddressLine1();
        addressZip = invoice.getOwnAddressLine2();
        addressCity = invoice.getOwnAddressLine3();
        addressPhone = invoice.getOwnAddressLine4();
        addressFax = invoice.getOwnAddressLine5();
        addressEmail = invoice.getOwnAddressLine6();
        addressWeb = invoice.getOwnAddressLine7();
        addressTaxId = invoice.getOwnAddressLine8();
        addressBank = invoice.getOwnAddressLine9();
        addressOwner = invoice.getOwnAddressLine10();
        CommonUtil.selectOrAddItem(invoice.getFooterLabel(), footerBox);
        // The stored footer column count replaces the default of 4.
        footerSize = invoice.getFooterColumnCount();
        footerLine1 = invoice.getFooterLine1();
        footerLine2 = invoice.getFooterLine2();
        footerLine3 = invoice.getFooterLine3();
        footerLine4 = invoice.getFooterLine4();
        CommonUtil.selectOrAddItem(invoice.getBankLabel(), bankBox);
        // The account holder goes to bankName and the bank name to bankHolder. saveEntry reverses
        // exactly this mapping, so both values survive a load and save unchanged.
        bankName = invoice.getAccountHolder();
        bankIban = invoice.getIban();
        bankBic = invoice.getBic();
        bankHolder = invoice.getBankName();
        CommonUtil.selectOrAddItem(invoice.getEmailTemplate(), mailTemplateBox);

    }

    /**
     * Writes every field and cache value into the given invoice and makes that row the current
     * entry. A row that is not an Invoice fails the cast, and a null row stops at the first setter
     * with NullPointerException. It does not call validateInput itself, so a caller wanting
     * checked dates calls that first.
     */
    public void saveEntry(DataRow entry) {

        // The argument replaces the current entry, which is the only place after construction
        // where this field changes.
        this.entry = entry;
        Invoice invoice = (Invoice) entry;

        // entryId is 0 when no account has been chosen or setAccount received null.
        invoice.setAccountId(entryId);
        invoice.setAccountNumber(numberField.getText());
        invoice.setAccountName(nameField.getText());
        // Both dates are parsed from the field text with DateUtils and the application state. The
        // result for empty or malformed text is whatever parseDateWith returns.
        invoice.setServiceFrom(DateUtils.parseDateWith(context, fromDateField.getText()));
        invoice.setServiceTo(DateUtils.parseDateWith(context, toDateField.getText()));
        invoice.setBillingReference(purposeField.getText());
        // Combo values are saved as their shown text through getComboBoxText. The payment method
        // and e-mail template are stored only this way, with no cached details.
        invoice.setPaymentMethod(CommonUtil.getComboBoxText(paymentMethodBox));
        invoice.setHtmlTemplate(CommonUtil.getComboBoxText(htmlTemplateBox));
        invoice.setLogoName(CommonUtil.getComboBoxText(logoBox));
        // Cache values are written exactly as the last loadEntry, set method or handleAction
        // lookup left them.
        invoice.setLogoPath(logoName);
        invoice.setOwnAddressLabel(CommonUtil.getComboBoxText(addressBox));
        invoice.setOwnAddressWindow(addressName);
        invoice.setOwnAddressLine1(addressStreet);
        invoice.setOwnAddressLine2(addressZip);
        invoice.setOwnAddressLine3(addressCity);
        invoice.setOwnAddressLine4(addressPhone);
        invoice.setOwnAddressLine5(addressFax);
        invoice.setOwnAddressLine6(addressEmail);
        invoice.setOwnAddressLine7(addressWeb);
        invoice.setOwnAddressLine8(addressTaxId);
        invoice.setOwnAddressLine9(addressBank);
        invoice.setOwnAddressLine10(addressOwner);
        invoice.setFooterLabel(CommonUtil.getComboBoxText(footerBox));
        invoice.setFooterColumnCount(footerSize);
        invoice.setFooterLine1(footerLine1);
        invoice.setFooterLine2(footerLine2);
        invoice.setFooterLine3(footerLine3);
        invoice.setFooterLine4(footerLine4);
        invoice.setBankLabel(CommonUtil.getComboBoxText(bankBox));
        invoice.setAccountHolder(bankName);
        invoice.setIban(bankIban);
        invoice.setBic(bankBic);
        invoice.setBankName(bankHolder);
        // Last value written; nothing is returned, and the caller keeps the filled row.
        invoice.setEmailTemplate(CommonUtil.getComboBoxText(mailTemplateBox));

    }

    /**
     * Adds the two service date fields, with their translated captions, to a new FormValidator. If
     * it reports errors, they are shown and false is returned; otherwise the result is true. The
     * other inputs are not passed to the validator.
     */
    public boolean validateInput() {

        FormValidator validator = new FormValidator(context);

        validator.addField(fromDateField, Messages.get("leistung_ab"));
        validator.addField(toDateField, Messages.get("leistung_bis"));

        // The check runs only after both fields are added, so errors on either date reach the same
        // showErrors call.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }

        return true;

    }

    /**
     * Binds all twelve inputs to the owning tab panel with id 0. It then binds the html template,
     * logo, address, footer and bank combos a second time, to this panel, with ids 20 to 24. The
     * payment method and e-mail template combos have only the first binding.
     */
    private void registerFields() {

        // Uses the listener field, which the constructor sets before calling this method.
        TabPanel thisMain = listener;

        FilterBinder.bind(thisMain, numberField, 0);
        FilterBinder.bind(thisMain, nameField, 0);
        FilterBinder.bind(thisMain, fromDateField, 0);
        FilterBinder.bind(thisMain, toDateField, 0);
        FilterBinder.bind(thisMain, purposeField, 0);
        FilterBinder.bind(thisMain, paymentMethodBox, 0);
        FilterBinder.bind(thisMain, htmlTemplateBox, 0);
        FilterBinder.bind(thisMain, logoBox, 0);
        FilterBinder.bind(thisMain, addressBox, 0);
        FilterBinder.bind(thisMain, footerBox, 0);
        FilterBinder.bind(thisMain, bankBox, 0);
        FilterBinder.bind(thisMain, mailTemplateBox, 0);

        // These ids must match the branches in handleAction: 20 html template, 21 logo, 22
        // address, 23 footer, 24 bank data.
        FilterBinder.bind(this, htmlTemplateBox, 20);
        FilterBinder.bind(this, logoBox, 21);
        FilterBinder.bind(this, addressBox, 22);
        FilterBinder.bind(this, footerBox, 23);
        FilterBinder.bind(this, bankBox, 24);

    }

    /**
     * Dispatches on the binding id. Id 0 does nothing, and ids 20 to 24 read the matching combo
     * text. Empty text clears the choice; any other text is looked up by name and applied through
     * the set method, which also clears when the lookup returns null. An AppException is shown
     * through the application state, and other ids are ignored.
     */
    @Override
    public void handleAction(int tabId) {

        // Id 0 belongs to the bindings with the tab panel, and this panel takes no action for it.
        if (tabId == 0) {

        } else if (tabId == 20) {

            // For example, empty htmlTemplateBox text leads to setHtml(null), which selects the
            // empty text. A name leads to HtmlTemplateDao.findByName, and setHtml then selects the
            // label of the template it returns.
            String id = CommonUtil.getComboBoxText(htmlTemplateBox);
            if (id.isEmpty()) {
                setHtml(null);
            } else {
                try {
                    HtmlTemplate template = HtmlTemplateDao.findByName(id);
                    setHtml(template);
                } catch (AppException ex) {
                    // On failure nothing is selected again, so the combo keeps the text that
                    // triggered the lookup.
                    context.showException(ex);
                }
            }

        } else if (tabId == 21) {

            // A logo lookup also refreshes logoName through setLogo, so the path saved later
            // belongs to the chosen name.
            String id = CommonUtil.getComboBoxText(logoBox);
            if (id.isEmpty()) {
                setLogo(null);
            } else {
                try {
                    Logo logo = LogoRepository.findByName(id);
                    setLogo(logo);
                } catch (AppException ex) {
                    // After a failed logo lookup, logoName keeps the path of the previous logo
                    // while the combo shows the new text.
                    context.showException(ex);
                }
            }

        } else if (tabId == 22) {

            // An address lookup replaces all eleven address cache fields at once, and empty text
            // blanks all of them.
            String id = CommonUtil.getComboBoxText(addressBox);
            if (id.isEmpty()) {
                setAddress(null);
            } else {
                try {
                    AddressRecord ownAddress = AddressDao.findByName(id);
                    setAddress(ownAddress);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }

        } else if (tabId == 23) {

            // Footer names are looked up through DictFooterDao as a TableTemplate. Empty text
            // resets footerSize to 4 and blanks the four column texts.
            String id = CommonUtil.getComboBoxText(footerBox);
            if (id.isEmpty()) {
                setFooter(null);
            } else {
                try {
                    TableTemplate tableTemplate = DictFooterDao.findByName(id);
                    setFooter(tableTemplate);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }

        } else if (tabId == 24) {

            // A bank lookup refreshes the holder, IBAN, BIC and bank name caches through setBank.
            String id = CommonUtil.getComboBoxText(bankBox);
            if (id.isEmpty()) {
                setBank(null);
            } else {
                try {
                    BankData bankData = BankDataDao.findByName(id);
                    setBank(bankData);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }

        }

    }

    /**
     * Switches the form between edit and view mode. It covers the account browse button, both date
     * fields, the billing reference field, and each combo together with its browse button. Account
     * number and name are not touched, so they stay read-only in both modes.
     */
    public void setEditable(boolean mode) {

        browseAccountButton.setEnabled(mode);

        TextFieldHelper.setEditableState(fromDateField, mode);
        TextFieldHelper.setEditableState(toDateField, mode);
        TextFieldHelper.setEditableState(purposeField, mode);

        ComboBoxHelper.setComboBoxAndButtonEnabled(paymentMethodBox, browseMethodButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(htmlTemplateBox, browseHtmlButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(logoBox, browseLogoButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(addressBox, browseAddressButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(footerBox, browseFooterButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(bankBox, browseBankButton, mode);
        ComboBoxHelper.setComboBoxAndButtonEnabled(mailTemplateBox, browseMailButton, mode);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates and lays out all components. The captions, placeholder texts, Item 1 to Item 4
        // combo models and digit button captions set here are all overwritten by initTexts, so
        // visible text is changed there.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        leftHolderPanel = new javax.swing.JPanel();
        formPanel = new javax.swing.JPanel();
        fromLabel = new javax.swing.JLabel();
        toLabel = new javax.swing.JLabel();
        purposeLabel = new javax.swing.JLabel();
        paymentLabel = new javax.swing.JLabel();
        fromDateField = new javax.swing.JTextField();
        toDateField = new javax.swing.JTextField();
        purposeField = new javax.swing.JTextField();
        paymentMethodBox = new javax.swing.JComboBox<>();
        browseMethodButton = new javax.swing.JButton();
        accountPanel = new javax.swing.JPanel();
        numberLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        browseAccountButton = new javax.swing.JButton();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        layoutOuterPanel = new javax.swing.JPanel();
        layoutPanel = new javax.swing.JPanel();
        logoLabel = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        footerLabel = new javax.swing.JLabel();
        bankLabel = new javax.swing.JLabel();
        mailLabel = new javax.swing.JLabel();
        browseLogoButton = new javax.swing.JButton();
        logoBox = new javax.swing.JComboBox<>();
        browseAddressButton = new javax.swing.JButton();
        addressBox = new javax.swing.JComboBox<>();
        browseFooterButton = new javax.swing.JButton();
        footerBox = new javax.swing.JComboBox<>();
        browseBankButton = new javax.swing.JButton();
        bankBox = new javax.swing.JComboBox<>();
        browseMailButton = new javax.swing.JButton();
        mailTemplateBox = new javax.swing.JComboBox<>();
        htmlLabel = new javax.swing.JLabel();
        htmlTemplateBox = new javax.swing.JComboBox<>();
        browseHtmlButton = new javax.swing.JButton();

        // One row with two equal columns: account and invoice fields on the left, layout choices
        // on the right.
        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        fromLabel.setText("Leistung ab:");

        toLabel.setText("Leistung bis:");

        purposeLabel.setText("Verwendungszweck:");

        paymentLabel.setText("Zahlungsmethode:");

        fromDateField.setText("jTextField1");

        toDateField.setText("jTextField2");

        purposeField.setText("jTextField3");

        paymentMethodBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Every browse button loads the same folder icon from the class path and calls its own
        // open dialog method when pressed.
        browseMethodButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseMethodButton.setText("1");
        browseMethodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMethodDialog(evt);
            }
        });

        // initTexts later casts this border to TitledBorder to set a translated title, so the
        // border type must stay a titled border.
        accountPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Geldkonto"));

        numberLabel.setText("Nummer:");

        numberField.setText("jTextField4");

        browseAccountButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseAccountButton.setText("2");
        browseAccountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAccountDialog(evt);
            }
        });

        nameLabel.setText("Bezeichnung:");

        nameField.setText("jTextField5");

        // Account panel layout: labels are right-aligned in one column, the number field is fixed
        // at 100 pixels wide with the browse button after it, and the name field stretches across
        // the full width below.
        javax.swing.GroupLayout accountPanelLayout = new javax.swing.GroupLayout(accountPanel);
        accountPanel.setLayout(accountPanelLayout);
        accountPanelLayout.setHorizontalGroup(
            accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(accountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(nameLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(accountPanelLayout.createSequentialGroup()
                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseAccountButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(nameField))
                .addContainerGap())
        );
        accountPanelLayout.setVerticalGroup(
            accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(accountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseAccountButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(accountPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The account panel spans the top of the form panel. Below it are four label rows: the two
        // date fields share a preferred width of 100 and may grow, the billing reference fills its
        // row, and the payment combo prefers 181 pixels beside its button.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(paymentLabel)
                            .addComponent(purposeLabel)
                            .addComponent(toLabel)
                            .addComponent(fromLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(purposeField)
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(fromDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                    .addComponent(toDateField))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(paymentMethodBox, 0, 181, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseMethodButton)))
                        .addContainerGap())
                    .addComponent(accountPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        // Rows run top to bottom with a preferred 201-pixel gap under the payment row.
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(accountPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fromLabel)
                    .addComponent(fromDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(toLabel)
                    .addComponent(toDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(purposeLabel)
                    .addComponent(purposeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(paymentLabel)
                    .addComponent(paymentMethodBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseMethodButton))
                .addContainerGap(201, Short.MAX_VALUE))
        );

        // The left holder contains only the form panel and stretches it in both directions.
        javax.swing.GroupLayout leftHolderPanelLayout = new javax.swing.GroupLayout(leftHolderPanel);
        leftHolderPanel.setLayout(leftHolderPanelLayout);
        leftHolderPanelLayout.setHorizontalGroup(
            leftHolderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        leftHolderPanelLayout.setVerticalGroup(
            leftHolderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        mainPanel.add(leftHolderPanel);

        // initTexts also casts this border to TitledBorder to retitle it.
        layoutPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Layout"));

        logoLabel.setText("Logo:");

        addressLabel.setText("Eigene Adresse:");

        footerLabel.setText("Fußzeile:");

        bankLabel.setText("Bankdaten:");

        mailLabel.setText("E-Mail Vorlage:");

        browseLogoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseLogoButton.setText("3");
        browseLogoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openLogoDialog(evt);
            }
        });

        logoBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        browseAddressButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseAddressButton.setText("4");
        browseAddressButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAddressDialog(evt);
            }
        });

        addressBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        browseFooterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseFooterButton.setText("5");
        browseFooterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFooterDialog(evt);
            }
        });

        footerBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        browseBankButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseBankButton.setText("6");
        browseBankButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openBankDialog(evt);
            }
        });

        bankBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        browseMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseMailButton.setText("7");
        browseMailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMailDialog(evt);
            }
        });

        mailTemplateBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        htmlLabel.setText("HTML-Vorlage:");

        htmlTemplateBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        browseHtmlButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        browseHtmlButton.setText("8");
        browseHtmlButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHtmlDialog(evt);
            }
        });

        // Right panel layout: each combo stretches with its browse button beside it. The address
        // combo prefers 169 pixels wide, and the other combos use their default width.
        javax.swing.GroupLayout layoutPanelLayout = new javax.swing.GroupLayout(layoutPanel);
        layoutPanel.setLayout(layoutPanelLayout);
        layoutPanelLayout.setHorizontalGroup(
            layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layoutPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(htmlLabel)
                    .addComponent(mailLabel)
                    .addComponent(bankLabel)
                    .addComponent(footerLabel)
                    .addComponent(addressLabel)
                    .addComponent(logoLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layoutPanelLayout.createSequentialGroup()
                        .addComponent(footerBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseFooterButton))
                    .addGroup(layoutPanelLayout.createSequentialGroup()
                        .addComponent(bankBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseBankButton))
                    .addGroup(layoutPanelLayout.createSequentialGroup()
                        .addComponent(mailTemplateBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseMailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layoutPanelLayout.createSequentialGroup()
                        .addComponent(addressBox, 0, 169, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseAddressButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layoutPanelLayout.createSequentialGroup()
                        .addComponent(logoBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseLogoButton))
                    .addGroup(layoutPanelLayout.createSequentialGroup()
                        .addComponent(htmlTemplateBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseHtmlButton)))
                .addContainerGap())
        );
        // Rows run html template, logo, own address, footer, bank data, e-mail template, with a
        // preferred 189-pixel gap at the bottom.
        layoutPanelLayout.setVerticalGroup(
            layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layoutPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(htmlLabel)
                    .addComponent(htmlTemplateBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseHtmlButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(logoLabel)
                    .addComponent(logoBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseLogoButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLabel)
                    .addComponent(addressBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseAddressButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(footerLabel)
                    .addComponent(footerBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseFooterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel)
                    .addComponent(bankBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mailLabel)
                    .addComponent(mailTemplateBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseMailButton))
                .addContainerGap(189, Short.MAX_VALUE))
        );

        // The outer panel places standard container gaps around the titled layout panel.
        javax.swing.GroupLayout layoutOuterPanelLayout = new javax.swing.GroupLayout(layoutOuterPanel);
        layoutOuterPanel.setLayout(layoutOuterPanelLayout);
        layoutOuterPanelLayout.setHorizontalGroup(
            layoutOuterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layoutOuterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(layoutPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layoutOuterPanelLayout.setVerticalGroup(
            layoutOuterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layoutOuterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(layoutPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        mainPanel.add(layoutOuterPanel);

        // The panel itself holds only mainPanel, preferred 881 pixels wide and stretched in both
        // directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Builds a single-selection DocumentChooser and wraps it in a 650-pixel-wide EntryEditDialog
     * with a ResultHandler that holds this panel. It then points the chooser back at the dialog
     * and shows it. Each of the other open dialog methods follows this pattern with its own
     * chooser and handler class.
     */
    void openAccountDialog(ActionEvent event) {

        DocumentChooser chooser = new DocumentChooser(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ResultHandler listener = new ResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        // The chooser gets the dialog only after the dialog is built from it, because each needs a
        // reference to the other.
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        // Redraws the panel after display returns.
        repaint();

    }

    /**
     * Applies a chosen cash account. Null sets entryId to 0 and empties both texts; otherwise the
     * id, number and name come from the account. Only entryId is saved as the account id, and the
     * two read-only fields show the number and name.
     */
    public void setAccount(CashAccount account) {

        if (account == null) {
            entryId = 0;
            numberField.setText("");
            nameField.setText("");
        } else {
            entryId = account.getId();
            numberField.setText(account.getNumber());
            nameField.setText(account.getName());
        }

    }

    /**
     * Same dialog pattern for payment methods. PaymentMethodPanel takes the selection mode through
     * setMode and the dialog through setDialog.
     */
    void openMethodDialog(ActionEvent event) {

        PaymentMethodPanel chooser = new PaymentMethodPanel(context);
        chooser.setMode(ListSelectionModel.SINGLE_SELECTION);
        PaymentMethodResultHandler listener = new PaymentMethodResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the method's description in paymentMethodBox, or the empty text for null, with
     * updating lowered during the change. Nothing else is cached for the payment method, so
     * saveEntry stores only this text.
     */
    public void setMethod(PaymentMethod method) {

        if (method == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", paymentMethodBox);
            updating = true;
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(method.getDescription(), paymentMethodBox);
            updating = true;
        }

    }

    /**
     * Same dialog pattern, with LogoPanel as chooser and LogoResultHandler as handler.
     */
    final void openLogoDialog(ActionEvent event) {

        LogoPanel chooser = new LogoPanel(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        LogoResultHandler listener = new LogoResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the logo's getBez text in logoBox and stores its getPfad value as logoName. Null
     * selects the empty text and empties logoName, so name and path are always replaced together.
     */
    public void setLogo(Logo logo) {

        if (logo == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", logoBox);
            updating = true;
            logoName = "";
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(logo.getBez(), logoBox);
            updating = true;
            logoName = logo.getPfad();
        }

    }

    /**
     * Same dialog pattern, with AddressChooser as chooser and AddressResultHandler as handler.
     */
    final void openAddressDialog(ActionEvent event) {

        AddressChooser chooser = new AddressChooser(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AddressResultHandler listener = new AddressResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    public void setAddress(AddressRecord address) {

        if (address == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", addressBox);
            updating = true;
            addressName = "";
            addressStreet = "";
            addressZip = "";
            addressCity = "";
            addressPhone = "";
            addressFax = "";
            addressEmail = "";
            addressWeb = "";
            addressTaxId = "";
            addressBank = "";
            addressOwner = "";
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(address.getDesignation(), addressBox);
            updating = true;
            addressName = address.getLetterAddress();
            addressStreet = address.getLine1();
            addressZip = address.getLine2();
            addressCity = address.getLine3();
            addressPhone = address.getLine4();
            addressFax = address.getLine5();
            addressEmail = address.getLine6();
            addressWeb = address.getLine7();
            addressTaxId = address.getLine8();
            addressBank = address.getLine9();
            addressOwner = address.getLine10();
        }

    }

    /**
     * Same dialog pattern, but FooterPanel receives the dialog through setMainListener.
     */
    final void openFooterDialog(ActionEvent event) {

        FooterPanel chooser = new FooterPanel(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableTemplateResultHandler listener = new TableTemplateResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setMainListener(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the footer label and caches its column count and four column texts. Null resets the
     * count to 4, matching the field default, and blanks the texts. For example, a template with
     * column count 3 leaves footerSize at 3, which saveEntry passes to setFooterColumnCount.
     */
    public void setFooter(TableTemplate footer) {

        if (footer == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", footerBox);
            updating = true;
            footerSize = 4;
            footerLine1 = "";
            footerLine2 = "";
            footerLine3 = "";
            footerLine4 = "";
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(footer.getLabel(), footerBox);
            updating = true;
            footerSize = footer.getColumnCount();
            footerLine1 = footer.getCol1();
            footerLine2 = footer.getCol2();
            footerLine3 = footer.getCol3();
            footerLine4 = footer.getCol4();
        }

    }

    /**
     * Same dialog pattern, with BankAccountEditor as chooser and BankDataResultHandler as handler.
     */
    final void openBankDialog(ActionEvent event) {

        BankAccountEditor chooser = new BankAccountEditor(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        BankDataResultHandler listener = new BankDataResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the bank data name in bankBox and caches the holder, IBAN, BIC and bank name. Null
     * selects the empty text and blanks all four.
     */
    public void setBank(BankData bankData) {

        if (bankData == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", bankBox);
            updating = true;
            bankName = "";
            bankIban = "";
            bankBic = "";
            bankHolder = "";
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(bankData.getName(), bankBox);
            updating = true;
            bankName = bankData.getAccountHolder();
            bankIban = bankData.getIban();
            bankBic = bankData.getBic();
            bankHolder = bankData.getBankName();
        }

    }

    /**
     * Same dialog pattern, with MailTemplatePanel as chooser and MailTemplateResultHandler as
     * handler.
     */
    final void openMailDialog(ActionEvent event) {

        MailTemplatePanel chooser = new MailTemplatePanel(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        MailTemplateResultHandler listener = new MailTemplateResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the template's getBez text, or the empty text for null. Like the payment method, the
     * e-mail template is kept only as combo text.
     */
    public void setMail(MailTemplate template) {

        if (template == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", mailTemplateBox);
            updating = true;
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(template.getBez(), mailTemplateBox);
            updating = true;
        }

    }

    /**
     * Same dialog pattern, with HtmlTemplatePanel as chooser and HtmlTemplateResultHandler as
     * handler.
     */
    final void openHtmlDialog(ActionEvent event) {

        HtmlTemplatePanel chooser = new HtmlTemplatePanel(context);
        chooser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        HtmlTemplateResultHandler listener = new HtmlTemplateResultHandler(this);
        EntryEditDialog dialog = new EntryEditDialog(context, chooser, listener);
        chooser.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();

    }

    /**
     * Selects the template label in htmlTemplateBox, or the empty text for null. handleAction
     * calls this for id 20 after a lookup, and nothing else about the template is cached.
     */
    public void setHtml(HtmlTemplate template) {

        if (template == null) {
            updating = false;
            CommonUtil.selectOrAddItem("", htmlTemplateBox);
            updating = true;
        } else {
            updating = false;
            CommonUtil.selectOrAddItem(template.getLabel(), htmlTemplateBox);
            updating = true;
        }

    }

    /**
     * TabHost method that returns the updating flag without showing anything. The flag is false
     * during construction and while a set method changes a combo, and true otherwise.
     */
    @Override
    public boolean display() {
        return updating;
    }

    /**
     * This panel shows no busy state, so this method and hideBusy below are empty.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    // Variables declaration
    private javax.swing.JPanel accountPanel;
    /**
     * Shows the own address designation, and its text is saved as the own address label.
     */
    private javax.swing.JComboBox<String> addressBox;
    private javax.swing.JLabel addressLabel;
    private javax.swing.JComboBox<String> bankBox;
    private javax.swing.JLabel bankLabel;
    private javax.swing.JButton browseAccountButton;
    private javax.swing.JButton browseAddressButton;
    private javax.swing.JButton browseBankButton;
    private javax.swing.JButton browseFooterButton;
    private javax.swing.JButton browseHtmlButton;
    private javax.swing.JButton browseLogoButton;
    private javax.swing.JButton browseMailButton;
    private javax.swing.JButton browseMethodButton;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JLabel footerLabel;
    private javax.swing.JComboBox<String> footerBox;
    private javax.swing.JPanel formPanel;
    /**
     * Service start date as text, formatted on load and parsed on save through DateUtils.
     */
    private javax.swing.JTextField fromDateField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JComboBox<String> htmlTemplateBox;
    private javax.swing.JLabel htmlLabel;
    private javax.swing.JComboBox<String> mailTemplateBox;
    private javax.swing.JLabel mailLabel;
    private javax.swing.JComboBox<String> logoBox;
    private javax.swing.JLabel logoLabel;
    private javax.swing.JPanel leftHolderPanel;
    private javax.swing.JPanel layoutOuterPanel;
    private javax.swing.JPanel layoutPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    /**
     * Read-only display of the chosen account number; the id that gets saved is kept in entryId.
     */
    private javax.swing.JTextField numberField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel paymentLabel;
    private javax.swing.JComboBox<String> paymentMethodBox;
    private javax.swing.JTextField purposeField;
    private javax.swing.JLabel purposeLabel;
    private javax.swing.JTextField toDateField;
    private javax.swing.JLabel toLabel;
    // End of variables declaration

    public void setPurpose(String desc) {
        // Sets the billing reference text from outside the panel. saveEntry then stores it like a
        // typed value.
        purposeField.setText(desc);
    }

}
