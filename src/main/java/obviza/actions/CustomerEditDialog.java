/*
 * Shows a modal form with five tabs for one customer row and moves data between its Swing
 * components and a CustomerRecord. The constructor builds the components, translates and clears
 * them, and fills the dictionary combo boxes. It then loads either the stored row or a newly
 * generated number (a new row has index 0) and calls RecordActions.loadRecord, whose
 * TransactionRecord the edit, save and cancel handlers share. Saving runs through persist: after
 * RecordActions.save succeeds, the row goes to the ResultListener and the dialog is hidden. A
 * folder button beside each combo box opens a dictionary editor in an EntryEditDialog.
 */
package obviza.actions;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dict.CountryDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CountryOption;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.CountryEditor;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.NumberGenerator;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.category.ui5.EntryListDialog;
import obviza.category.ui5.LegalFormPanel;
import obviza.customer.panel.CategoryEditor;

/**
 * Dialog for creating and editing customer data, organised in tabs for
 * general data, address, contact data, alternative address and bank data.
 */
public class CustomerEditDialog extends JDialog implements TabHost, FormControl {

    /**
     * Assigned only after initComponents returns, so component creation must not read it.
     * localize, applyEntry, showTimestamps, validateForm and every handler use it for
     * translations, date and time formats, error display and cursors. It is package-private, so
     * other classes of obviza.actions can reach it too.
     */
    AppState app;
    /**
     * This class never inspects the value. It goes unchanged to NumberGenerator.nextObjectNumber
     * when a new row needs a number, and to RecordActions.loadRecord, save and update.
     */
    private String number;
    /**
     * The row being edited. Throughout this class, getIndex() == 0 means a new row. applyEntry
     * casts the row to CustomerRecord only when the index is not 0, but writeEntry casts it every
     * time. Any row passed in, new or existing, must therefore be a CustomerRecord. persist hands
     * this same object to the callback after a successful save.
     */
    private DataRow entity;
    /**
     * Called only from persist, with the saved row, and only when RecordActions.save returns true.
     * The cancel path never reaches it.
     */
    private ResultListener callback;
    /**
     * Starts as the time localize ran, and applyEntry replaces it with the stored value for an
     * existing row. writeEntry stores it as the creation time. For a new row, writeEntry also uses
     * it as the update time.
     */
    private Timestamp createdAt;
    /**
     * Used only for display through showTimestamps. writeEntry does not read it: it stamps the
     * update time from createdAt or from the current clock.
     */
    private Timestamp updatedAt;
    /**
     * Set by the constructor's last call to RecordActions.loadRecord, and stays null during the
     * steps before it. onCancel, onEdit and persist pass it back to RecordActions.
     */
    private TransactionRecord binder;
    /**
     * Package-private flag, set true as the constructor's final statement and reported by display.
     */
    boolean initialized = false;
    /**
     * Seven folder buttons, each opening one dictionary editor. localize empties their text so
     * only the folder icon from initComponents shows. setEditable switches each one together with
     * its combo box.
     */
    private JButton categoryButton;
    private JButton salutationButton;
    private JButton regionButton;
    private JButton countryButton;
    private JButton legalFormButton;
    private JButton otherRegionButton;
    private JButton otherCountryButton;
    /**
     * Escape is bound to cancelButton. setEditable switches saveButton but leaves editButton
     * alone, and editButton is also handed to RecordActions.loadRecord, update and save.
     */
    private JButton cancelButton;
    private JButton editButton;
    private JButton saveButton;

    /**
     * Raw-typed and package-private, unlike the other components, so classes of obviza.actions can
     * reach them. Each callback object built in the open...Dialog methods receives this dialog.
     * localize fills the boxes from dictionary tables, applyEntry selects the stored values, and
     * writeEntry reads them back as text through CommonUtil.getComboBoxText.
     */
    JComboBox categoryBox;
    JComboBox salutationBox;
    JComboBox regionBox;
    JComboBox countryBox;
    JComboBox legalFormBox;
    JComboBox otherRegionBox;
    JComboBox otherCountryBox;

    /**
     * Captions are created with German texts in initComponents, and localize overwrites each of
     * them from Messages, adding a trailing colon.
     */
    private JLabel createdLabel;
    private JLabel legalFormLabel;
    /**
     * These four labels hold values rather than captions. showTimestamps, and applyEntry for an
     * existing row, put the formatted date and time of createdAt and updatedAt into them.
     */
    private JLabel createdDateLabel;
    private JLabel createdTimeLabel;
    private JLabel updatedDateLabel;
    private JLabel updatedTimeLabel;
    private JLabel vatIdLabel;
    private JLabel updatedLabel;
    private JLabel addressLabel;
    private JLabel careOfLabel;
    private JLabel streetLabel;
    private JLabel zipLabel;
    private JLabel cityLabel;
    private JLabel regionLabel;
    private JLabel countryLabel;
    private JLabel extraField1Label;
    private JLabel extraField2Label;
    private JLabel extraField3Label;
    private JLabel numberLabel;
    private JLabel phone1Label;
    private JLabel phone2Label;
    private JLabel email1Label;
    private JLabel email2Label;
    private JLabel web1Label;
    private JLabel web2Label;
    private JLabel commentLabel;
    private JLabel categoryLabel;
    private JLabel otherAddressLabel;
    private JLabel otherCareOfLabel;
    private JLabel otherStreetLabel;
    private JLabel otherZipLabel;
    private JLabel otherCityLabel;
    private JLabel otherRegionLabel;
    private JLabel otherCountryLabel;
    private JLabel salutationLabel;
    private JLabel accountHolderLabel;
    private JLabel ibanLabel;
    private JLabel bicLabel;
    private JLabel bankNameLabel;
    private JLabel remarkLabel;
    private JLabel nameLabel;
    private JLabel firstNameLabel;
    private JLabel suffixLabel;
    private JLabel companyLabel;
    /**
     * Each tab is a JPanel that wraps one inner panel, except the address tab. There,
     * addressTabContent stacks the two titled panels addressPanel and extraFieldsPanel.
     */
    private JPanel generalTab;
    private JPanel addressTab;
    private JPanel addressPanel;
    private JPanel extraFieldsPanel;
    private JPanel addressTabContent;
    private JPanel contactTab;
    private JPanel contactPanel;
    private JPanel otherAddressTab;
    private JPanel otherAddressPanel;
    private JPanel bankTab;
    private JPanel bankPanel;
    private JPanel generalPanel;
    /**
     * Scroll panes holding the two text areas, the only multi-line inputs. Neither area is passed
     * to FilterBinder in attachFilters.
     */
    private JScrollPane commentScroll;
    private JScrollPane remarkScroll;
    /**
     * Tabs are added in the order general, address, contact, other address, bank. localize titles
     * them by index 0 to 4, so that order and the indices must stay in step.
     */
    private JTabbedPane tabbedPane;

    /**
     * Both areas are limited to 100 characters in localize and toggled through TextAreaHelper in
     * setEditable. Only remarkArea wraps lines.
     */
    private JTextArea commentArea;
    private JTextArea remarkArea;

    /**
     * localize limits vatIdField to 30 characters and each of the other 28 text fields to 100.
     * attachFilters binds a filter to every one of them.
     */
    private JTextField numberField;
    private JTextField vatIdField;
    private JTextField nameField;
    private JTextField addressField;
    private JTextField careOfField;
    private JTextField streetField;
    private JTextField zipField;
    private JTextField cityField;
    private JTextField extraField1;
    private JTextField extraField2;
    private JTextField extraField3;
    private JTextField firstNameField;
    private JTextField phone1Field;
    private JTextField phone2Field;
    private JTextField email1Field;
    private JTextField email2Field;
    private JTextField web1Field;
    private JTextField web2Field;
    private JTextField suffixField;
    private JTextField otherAddressField;
    private JTextField otherCareOfField;
    private JTextField otherStreetField;
    private JTextField otherZipField;
    private JTextField otherCityField;
    private JTextField companyField;
    private JTextField accountHolderField;
    private JTextField ibanField;
    private JTextField bicField;
    private JTextField bankNameField;

    /**
     * Constructs the dialog for the given customer row.
     *
     * @param app The current application instance
     * @param number used to generate the number of a new record and passed to the record actions
     * @param rowData the row data of the customer to edit
     * @param callback the callback to notify when a row has been saved
     */
    public CustomerEditDialog(AppState app, String number, DataRow rowData, ResultListener callback) {
        // The owner is the application frame and true makes the dialog modal, so setVisible(true)
        // blocks the caller until the dialog is hidden again.
        super(app.getFrame(), true);
        // Has to run first, because every component used below is created here, including
        // cancelButton for the Escape binding.
        initComponents(); // create the components
        // These assignments follow initComponents, which does not use them, and come before
        // localize, which needs app for showTimestamps and the translated button texts.
        this.app = app;
        this.number = number;
        this.entity = rowData;
        this.callback = callback;
        // Escape: cancel
        DialogUtils.bindEscapeToButton(this, cancelButton);
        // By now initComponents has ended with pack(), so the dialog already has its laid-out
        // size.
        DialogUtils.centerDialog(this);
        // Localise all labels and set up other components
        localize();
        // localize has to run before this. It empties every input and refills the combo boxes, so
        // the reverse order would wipe the loaded row and leave the stored category, region and
        // country to be selected in boxes not yet filled.
        applyEntry();
        // The filters are bound only after both passes have written their values into the fields.
        attachFilters();
        // prepare record handling
        binder = RecordActions.loadRecord(app, this, rowData, number, editButton);
        // Last statement, so display reports true only for a fully constructed dialog.
        initialized = true;
    }

    /**
     * Sets the localized labels and initializes the input components.
     */
    private void localize() {
        // Both times start as the moment localize runs. For a new row they remain what the form
        // shows, and through createdAt what writeEntry stores. applyEntry overwrites both for an
        // existing row.
        createdAt = new Timestamp(System.currentTimeMillis());
        updatedAt = createdAt;
        // Depends on app already being assigned, because it reads the date pattern and time format
        // from it.
        showTimestamps(); // show creation and update time
        // Button styles
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        // Tabs
        tabbedPane.setTitleAt(0, Messages.get("allgemein"));
        tabbedPane.setTitleAt(1, Messages.get("adresse"));
        tabbedPane.setTitleAt(2, Messages.get("kontaktdaten"));
        tabbedPane.setTitleAt(3, Messages.get("abw._adresse"));
        tabbedPane.setTitleAt(4, Messages.get("bankdaten"));

        // Labels
        createdLabel.setText(Messages.get("createdt")+":");
        updatedLabel.setText(Messages.get("updatedt")+":");
        numberLabel.setText(Messages.get("nummer")+":");
        vatIdLabel.setText(Messages.get("ust.-id.")+":");
        categoryLabel.setText(Messages.get("kategorie")+":");
        salutationLabel.setText(Messages.get("anrede")+":");
        nameLabel.setText(Messages.get("name1")+":");
        firstNameLabel.setText(Messages.get("name2")+":");
        suffixLabel.setText(Messages.get("name3")+":");
        companyLabel.setText(Messages.get("firmenname")+":");
        legalFormLabel.setText(Messages.get("rechtsform")+":");

        // TitledBorder
        ((TitledBorder) addressPanel.getBorder()).setTitle(Messages.get("adresse"));

        // Labels
        addressLabel.setText(Messages.get("adresse")+":");
        careOfLabel.setText(Messages.get("c/o")+":");
        streetLabel.setText(Messages.get("strasse")+":");
        zipLabel.setText(Messages.get("plz")+":");
        cityLabel.setText(Messages.get("ort")+":");
        regionLabel.setText(Messages.get("region")+":");
        countryLabel.setText(Messages.get("land")+":");

        // TitledBorder
        ((TitledBorder) extraFieldsPanel.getBorder()).setTitle(Messages.get("zusatzfelder"));

        //Labels
        extraField1Label.setText(Messages.get("zusatzfeld_1")+":");
        // The contact captions follow. After them, the other-address captions reuse the keys of
        // the main address, so both tabs show identical captions.
        extraField2Label.setText(Messages.get("zusatzfeld_2")+":");
        extraField3Label.setText(Messages.get("zusatzfeld_3")+":");
        phone1Label.setText(Messages.get("telefon_1")+":");
        phone2Label.setText(Messages.get("telefon_2")+":");
        email1Label.setText(Messages.get("e-mail_1")+":");
        email2Label.setText(Messages.get("e-mail_2")+":");
        web1Label.setText(Messages.get("internetseite_1")+":");
        web2Label.setText(Messages.get("internetseite_2")+":");
        commentLabel.setText(Messages.get("kommentar")+":");
        // Same keys as the main address labels above, so changing a translation changes both tabs.
        otherAddressLabel.setText(Messages.get("adresse")+":");
        otherCareOfLabel.setText(Messages.get("c/o")+":");
        otherStreetLabel.setText(Messages.get("strasse")+":");
        otherZipLabel.setText(Messages.get("plz")+":");
        otherCityLabel.setText(Messages.get("ort")+":");
        otherRegionLabel.setText(Messages.get("region")+":");
        otherCountryLabel.setText(Messages.get("land")+":");
        // Bank tab captions. remarkLabel belongs to the bank tab, not to the contact tab's comment
        // area.
        accountHolderLabel.setText(Messages.get("kontoinhaber")+":");
        ibanLabel.setText(Messages.get("iban")+":");
        bicLabel.setText(Messages.get("bic")+":");
        bankNameLabel.setText(Messages.get("bankname")+":");
        remarkLabel.setText(Messages.get("bemerkung")+":");

        // The three main buttons and the title are translated with app.translate, not Messages.get
        // as the captions above are.
        editButton.setText(app.translate("aendern"));
        cancelButton.setText(app.translate("abbrechen"));
        saveButton.setText(app.translate("speichern"));
        // Index 0 means a new row and gets the title key anlegen. Any other index uses aendern,
        // the same key as the edit button.
        if (entity.getIndex() == 0) {
            setTitle(app.translate("anlegen"));
        } else {
            setTitle(app.translate("aendern"));
        }

        // Common text fields
        numberField.setText("");
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(firstNameField, 100);
        TextFieldHelper.setMaxLength(suffixField, 100);
        TextFieldHelper.setMaxLength(companyField, 100);
        TextFieldHelper.setMaxLength(numberField, 100);
        // The VAT id gets 30 characters. Every other single-line field in this method gets 100.
        TextFieldHelper.setMaxLength(vatIdField, 30);
        // removeAllItems drops the Item 1 to Item 4 entries set in initComponents. The empty
        // string is added back before fillComboBox runs at the end of this method.
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        salutationBox.removeAllItems();
        salutationBox.addItem("");
        nameField.setText("");
        firstNameField.setText("");
        suffixField.setText("");
        companyField.setText("");
        legalFormBox.removeAllItems();
        legalFormBox.addItem("");
        vatIdField.setText("");
        // Each input gets ComponentStyler's default cursor. The same call is repeated for every
        // field on every tab below.
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(firstNameField);
        ComponentStyler.setDefaultCursor(suffixField);
        ComponentStyler.setDefaultCursor(companyField);
        ComponentStyler.setDefaultCursor(vatIdField);
        // The folder buttons use style variant 1, while the three main buttons above use
        // applyButtonStyle. Their text is emptied next so only the icon remains.
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        ComponentStyler.applyButtonStyleVariant(salutationButton, 1);
        ComponentStyler.applyButtonStyleVariant(legalFormButton, 1);
        categoryButton.setText("");
        salutationButton.setText("");
        legalFormButton.setText("");
        //Address page
        TextFieldHelper.setMaxLength(addressField, 100);
        TextFieldHelper.setMaxLength(careOfField, 100);
        TextFieldHelper.setMaxLength(streetField, 100);
        TextFieldHelper.setMaxLength(zipField, 100);
        TextFieldHelper.setMaxLength(cityField, 100);
        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        addressField.setText("");
        careOfField.setText("");
        streetField.setText("");
        zipField.setText("");
        cityField.setText("");
        // Region and country boxes are reset the same way as the general tab's boxes, leaving one
        // empty entry before the dictionary fill.
        regionBox.removeAllItems();
        regionBox.addItem("");
        countryBox.removeAllItems();
        countryBox.addItem("");
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        ComponentStyler.setDefaultCursor(addressField);
        ComponentStyler.setDefaultCursor(careOfField);
        ComponentStyler.setDefaultCursor(streetField);
        ComponentStyler.setDefaultCursor(zipField);
        ComponentStyler.setDefaultCursor(cityField);
        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);
        ComponentStyler.applyButtonStyleVariant(regionButton, 1);
        ComponentStyler.applyButtonStyleVariant(countryButton, 1);
        regionButton.setText("");
        countryButton.setText("");

        // Contacts Page
        TextFieldHelper.setMaxLength(phone1Field, 100);
        TextFieldHelper.setMaxLength(phone2Field, 100);
        TextFieldHelper.setMaxLength(email1Field, 100);
        TextFieldHelper.setMaxLength(email2Field, 100);
        TextFieldHelper.setMaxLength(web1Field, 100);
        TextFieldHelper.setMaxLength(web2Field, 100);
        // The comment area uses TextAreaHelper but the same 100-character limit as the single-line
        // fields.
        TextAreaHelper.setMaxLength(commentArea, 100);
        phone1Field.setText("");
        phone2Field.setText("");
        email1Field.setText("");
        email2Field.setText("");
        web1Field.setText("");
        web2Field.setText("");
        commentArea.setText("");
        ComponentStyler.setDefaultCursor(phone1Field);
        ComponentStyler.setDefaultCursor(phone2Field);
        ComponentStyler.setDefaultCursor(email1Field);
        ComponentStyler.setDefaultCursor(email2Field);
        ComponentStyler.setDefaultCursor(web1Field);
        ComponentStyler.setDefaultCursor(web2Field);
        ComponentStyler.setDefaultCursor(commentArea);

        // Page 4 other address
        TextFieldHelper.setMaxLength(otherAddressField, 100);
        TextFieldHelper.setMaxLength(otherCareOfField, 100);
        TextFieldHelper.setMaxLength(otherStreetField, 100);
        TextFieldHelper.setMaxLength(otherZipField, 100);
        TextFieldHelper.setMaxLength(otherCityField, 100);
        otherAddressField.setText("");
        otherCareOfField.setText("");
        otherStreetField.setText("");
        otherZipField.setText("");
        otherCityField.setText("");
        otherRegionBox.removeAllItems();
        otherRegionBox.addItem("");
        otherCountryBox.removeAllItems();
        otherCountryBox.addItem("");
        ComponentStyler.setDefaultCursor(otherAddressField);
        ComponentStyler.setDefaultCursor(otherCareOfField);
        ComponentStyler.setDefaultCursor(otherStreetField);
        ComponentStyler.setDefaultCursor(otherZipField);
        ComponentStyler.setDefaultCursor(otherCityField);
        ComponentStyler.applyButtonStyleVariant(otherRegionButton, 1);
        ComponentStyler.applyButtonStyleVariant(otherCountryButton, 1);
        otherRegionButton.setText("");
        otherCountryButton.setText("");

        // 5 bank data
        TextFieldHelper.setMaxLength(accountHolderField, 100);
        TextFieldHelper.setMaxLength(ibanField, 100);
        TextFieldHelper.setMaxLength(bicField, 100);
        TextFieldHelper.setMaxLength(bankNameField, 100);
        TextAreaHelper.setMaxLength(remarkArea, 100);
        accountHolderField.setText("");
        ibanField.setText("");
        bicField.setText("");
        bankNameField.setText("");
        remarkArea.setText("");
        ComponentStyler.setDefaultCursor(accountHolderField);
        ComponentStyler.setDefaultCursor(ibanField);
        ComponentStyler.setDefaultCursor(bicField);
        ComponentStyler.setDefaultCursor(bankNameField);
        ComponentStyler.setDefaultCursor(remarkArea);

        // Fill combo boxes from the dictionary tables
        TableDispatcher.fillComboBox(categoryBox, "dict_kundenkat");
        TableDispatcher.fillComboBox(salutationBox, "dict_anrede");
        TableDispatcher.fillComboBox(legalFormBox, "dict_rechtsform");
        // The region and country tables also feed otherRegionBox and otherCountryBox further down,
        // so both address tabs offer the same entries.
        TableDispatcher.fillComboBox(regionBox, "dict_region");
        TableDispatcher.fillComboBox(countryBox, "dict_land");
        // Preselect the country marked as default
        String defaultCountry = "";
        try {
            for (Object element : CountryDao.getAll()) {
                CountryOption item = (CountryOption) element;
                if (item.isDefault()) {
                    defaultCountry = item.getDescription();
                    break;
                }
            }
        } catch (AppException ex) {
            // The error is shown and localize carries on, so the dialog still opens, with
            // defaultCountry left as initialised.
            app.showException(ex);
        }
        // The same default goes into countryBox and, after its fill, into otherCountryBox. For an
        // existing row, applyEntry later replaces both with the stored countries.
        CommonUtil.selectOrAddItem(defaultCountry, countryBox);
        TableDispatcher.fillComboBox(otherRegionBox, "dict_region");
        TableDispatcher.fillComboBox(otherCountryBox, "dict_land");
        CommonUtil.selectOrAddItem(defaultCountry, otherCountryBox);
    }

    /**
     * Fills the components from the record, or sets a new number for a new record.
     */
    @Override
    public void applyEntry() {
        // A new row gets only a number. Every other field keeps the empty state and default
        // country that localize set.
        if (entity.getIndex() == 0) {
            try {
                // If the generator throws, the error is shown and the number field stays empty.
                // The required check in validateForm then blocks saving until a number is typed.
                numberField.setText(NumberGenerator.nextObjectNumber(number));
            } catch (AppException ex) {
                app.showException(ex);
            }
        } else {
            // The stored times replace the ones localize set, so writeEntry keeps the original
            // creation time when the row is saved again.
            createdAt = ((CustomerRecord) entity).getCreatedAt();
            updatedAt = ((CustomerRecord) entity).getUpdatedAt();
            showTimestamps();
            CustomerRecord record = (CustomerRecord) entity;
            // The date goes through DateUtils with the application's date pattern and the time
            // through app.getTimeFormat(), the same formatting showTimestamps uses.
            createdDateLabel.setText(DateUtils.formatDatePattern(app, record.getCreatedAt()));
            createdTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), record.getCreatedAt()));
            updatedDateLabel.setText(DateUtils.formatDatePattern(app, record.getUpdatedAt()));
            updatedTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), record.getUpdatedAt()));
            // From here on, text fields take the record's values directly, in the same order as
            // the tabs.
            numberField.setText(record.getNumber());
            // Combo boxes are set from the stored text through CommonUtil.selectOrAddItem rather
            // than by index, so the selection does not depend on the order of the dictionary
            // entries.
            CommonUtil.selectOrAddItem(record.getCategory(), categoryBox);
            CommonUtil.selectOrAddItem(record.getSalutation(), salutationBox);
            nameField.setText(record.getName());
            firstNameField.setText(record.getFirstName());
            suffixField.setText(record.getSuffix());
            companyField.setText(record.getCompanyName());
            CommonUtil.selectOrAddItem(record.getLegalForm(), legalFormBox);
            vatIdField.setText(record.getVatId());
            // Address
            addressField.setText(record.getAddress());
            careOfField.setText(record.getCareOf());
            streetField.setText(record.getStreet());
            zipField.setText(record.getZip());
            cityField.setText(record.getCity());
            CommonUtil.selectOrAddItem(record.getRegion(), regionBox);
            // For an existing row this replaces the default country that localize preselected. The
            // other-country box below is handled the same way.
            CommonUtil.selectOrAddItem(record.getCountry(), countryBox);
            extraField1.setText(record.getExtraField1());
            extraField2.setText(record.getExtraField2());
            extraField3.setText(record.getExtraField3());
            // Contacts
            phone1Field.setText(record.getPhone1());
            phone2Field.setText(record.getPhone2());
            email1Field.setText(record.getEmail1());
            email2Field.setText(record.getEmail2());
            web1Field.setText(record.getWebsite1());
            web2Field.setText(record.getWebsite2());
            commentArea.setText(record.getComment());
            // Page 4 other address
            otherAddressField.setText(record.getOtherAddress());
            otherCareOfField.setText(record.getOtherCareOf());
            otherStreetField.setText(record.getOtherStreet());
            otherZipField.setText(record.getOtherZip());
            otherCityField.setText(record.getOtherCity());
            CommonUtil.selectOrAddItem(record.getOtherRegion(), otherRegionBox);
            CommonUtil.selectOrAddItem(record.getOtherCountry(), otherCountryBox);
            // Page 5 bank data
            accountHolderField.setText(record.getAccountHolder());
            ibanField.setText(record.getIban());
            bicField.setText(record.getBic());
            bankNameField.setText(record.getBankName());
            remarkArea.setText(record.getRemark());
        }
    }

    /**
     * Moves the data from the text fields to the record object
     */
    @Override
    public void writeEntry() {
        // Casts without checking the index, so even a new row must already be a CustomerRecord.
        // Reads every input back, in the same order applyEntry wrote them.
        CustomerRecord record = (CustomerRecord) entity;
        record.setCreatedAt(createdAt);
        // For a new row the update time equals the creation time, which is when localize ran. For
        // an existing row, only the update time moves to now. Example: a new row opened at 10:00
        // and saved at 10:05 stores 10:00 for both; an existing row created at 09:00 and saved at
        // 10:05 stores 09:00 and 10:05.
        if (entity.getIndex() == 0) {
            record.setUpdatedAt(createdAt);
        } else {
            record.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
        }
        // The number is stored exactly as typed. Only validateForm checks it, for presence and for
        // uniqueness.
        record.setNumber(numberField.getText());
        // Combo box values come back as text through CommonUtil.getComboBoxText, the counterpart
        // of selectOrAddItem in applyEntry.
        record.setCategory(CommonUtil.getComboBoxText(categoryBox));
        record.setSalutation(CommonUtil.getComboBoxText(salutationBox));
        record.setName(nameField.getText());
        record.setFirstName(firstNameField.getText());
        record.setSuffix(suffixField.getText());
        record.setCompanyName(companyField.getText());
        record.setLegalForm(CommonUtil.getComboBoxText(legalFormBox));
        record.setVatId(vatIdField.getText());
        // Address
        record.setAddress(addressField.getText());
        record.setCareOf(careOfField.getText());
        record.setStreet(streetField.getText());
        record.setZip(zipField.getText());
        record.setCity(cityField.getText());
        record.setRegion(CommonUtil.getComboBoxText(regionBox));
        record.setCountry(CommonUtil.getComboBoxText(countryBox));
        record.setExtraField1(extraField1.getText());
        record.setExtraField2(extraField2.getText());
        record.setExtraField3(extraField3.getText());
        // Contacts
        record.setPhone1(phone1Field.getText());
        record.setPhone2(phone2Field.getText());
        record.setEmail1(email1Field.getText());
        record.setEmail2(email2Field.getText());
        record.setWebsite1(web1Field.getText());
        record.setWebsite2(web2Field.getText());
        record.setComment(commentArea.getText());
        // Page 4 other address
        record.setOtherAddress(otherAddressField.getText());
        record.setOtherCareOf(otherCareOfField.getText());
        record.setOtherStreet(otherStreetField.getText());
        record.setOtherZip(otherZipField.getText());
        record.setOtherCity(otherCityField.getText());
        record.setOtherRegion(CommonUtil.getComboBoxText(otherRegionBox));
        record.setOtherCountry(CommonUtil.getComboBoxText(otherCountryBox));
        // Page 5 bank data
        record.setAccountHolder(accountHolderField.getText());
        record.setIban(ibanField.getText());
        record.setBic(bicField.getText());
        record.setBankName(bankNameField.getText());
        record.setRemark(remarkArea.getText());
    }

    /**
     * Checks if the user inputs are complete and valid
     * @return true if all inputs are valid; false otherwise
     */
    @Override
    public boolean validateForm() {
        // A new validator is created on every call, so errors from an earlier failed attempt do
        // not carry over.
        FormValidator validator = new FormValidator(app);
        // Test if required fields are filled
        validator.checkRequired(numberField, app.translate("nummer"));
        try {
            // The number is checked against the table "kunde" together with the record's index,
            // which is 0 for a new record. A failed lookup is shown and the number is rejected.
            if (Database.isNumberTaken("kunde", numberField.getText(), entity.getIndex())) {
                // A taken number counts as one more error. No field or text is passed with it.
                validator.addError();
            }
        } catch (AppException ex) {
            app.showException(ex);
            // Returns before hasErrors is checked, so in this case a missing-number error recorded
            // above is not shown, only the exception.
            return false;
        }
        // Collected errors are shown together, and a false result keeps the row from being saved.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false; // Do not update
        }
        return true;
    }

    /**
     * Attaches the input filters to the text fields.
     */
    private void attachFilters() {
        // General page
        FilterBinder.bind(this, numberField, 0);
        FilterBinder.bind(this, nameField, 0);
        FilterBinder.bind(this, firstNameField, 0);
        FilterBinder.bind(this, suffixField, 0);
        FilterBinder.bind(this, companyField, 0);
        FilterBinder.bind(this, vatIdField, 0);
        // Page address
        FilterBinder.bind(this, addressField, 0);
        FilterBinder.bind(this, careOfField, 0);
        FilterBinder.bind(this, streetField, 0);
        FilterBinder.bind(this, zipField, 0);
        FilterBinder.bind(this, cityField, 0);
        FilterBinder.bind(this, extraField1, 0);
        FilterBinder.bind(this, extraField2, 0);
        FilterBinder.bind(this, extraField3, 0);
        // Page 3 contact
        FilterBinder.bind(this, phone1Field, 0);
        FilterBinder.bind(this, phone2Field, 0);
        FilterBinder.bind(this, email1Field, 0);
        FilterBinder.bind(this, email2Field, 0);
        FilterBinder.bind(this, web1Field, 0);
        FilterBinder.bind(this, web2Field, 0);
        // Page 4 other address
        FilterBinder.bind(this, otherAddressField, 0);
        FilterBinder.bind(this, otherCareOfField, 0);
        FilterBinder.bind(this, otherStreetField, 0);
        FilterBinder.bind(this, otherZipField, 0);
        FilterBinder.bind(this, otherCityField, 0);
        // Page 5 bank data
        FilterBinder.bind(this, accountHolderField, 0);
        FilterBinder.bind(this, ibanField, 0);
        FilterBinder.bind(this, bicField, 0);
        FilterBinder.bind(this, bankNameField, 0);
    }

    /**
     * Saves the record when called with action 0.
     *
     * @param action the requested action
     */
    @Override
    public void handleAction(int action) {
        // Only action 0 does anything: it saves through persist, the same path as the save button.
        // Any other value is ignored.
        if (action == 0) {
            persist();
        }
    }

    /**
     * Locks or unlocks the whole form in one call: saveButton, every text field and area, and each
     * combo box together with its folder button through ComboBoxHelper. editButton is left
     * unchanged, so it stays usable while the form is locked.
     */
    @Override
    public void setEditable(boolean state) {
        saveButton.setEnabled(state);
        TextFieldHelper.setEditableState(numberField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryBox, categoryButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(salutationBox, salutationButton, state);
        TextFieldHelper.setEditableState(nameField, state);
        TextFieldHelper.setEditableState(firstNameField, state);
        TextFieldHelper.setEditableState(suffixField, state);
        TextFieldHelper.setEditableState(companyField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(legalFormBox, legalFormButton, state);
        TextFieldHelper.setEditableState(vatIdField, state);
        TextFieldHelper.setEditableState(addressField, state);
        TextFieldHelper.setEditableState(careOfField, state);
        TextFieldHelper.setEditableState(streetField, state);
        TextFieldHelper.setEditableState(zipField, state);
        TextFieldHelper.setEditableState(cityField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(regionBox, regionButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(countryBox, countryButton, state);
        TextFieldHelper.setEditableState(extraField1, state);
        TextFieldHelper.setEditableState(extraField2, state);
        TextFieldHelper.setEditableState(extraField3, state);
        TextFieldHelper.setEditableState(phone1Field, state);
        TextFieldHelper.setEditableState(phone2Field, state);
        TextFieldHelper.setEditableState(email1Field, state);
        TextFieldHelper.setEditableState(email2Field, state);
        TextFieldHelper.setEditableState(web1Field, state);
        TextFieldHelper.setEditableState(web2Field, state);
        TextAreaHelper.setEditableState(commentArea, state);
        TextFieldHelper.setEditableState(otherAddressField, state);
        TextFieldHelper.setEditableState(otherCareOfField, state);
        TextFieldHelper.setEditableState(otherStreetField, state);
        TextFieldHelper.setEditableState(otherZipField, state);
        TextFieldHelper.setEditableState(otherCityField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(otherRegionBox, otherRegionButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(otherCountryBox, otherCountryButton, state);
        TextFieldHelper.setEditableState(accountHolderField, state);
        TextFieldHelper.setEditableState(ibanField, state);
        TextFieldHelper.setEditableState(bicField, state);
        TextFieldHelper.setEditableState(bankNameField, state);
        TextAreaHelper.setEditableState(remarkArea, state);
    }

    /**
     * Creates the components and lays out the tabs of the dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any property or layout is set, because the layouts
        // below refer to components from several tabs.
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();
        generalTab = new javax.swing.JPanel();
        generalPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        updatedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        updatedDateLabel = new javax.swing.JLabel();
        updatedTimeLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryBox = new javax.swing.JComboBox<>();
        salutationLabel = new javax.swing.JLabel();
        salutationBox = new javax.swing.JComboBox<>();
        nameLabel = new javax.swing.JLabel();
        firstNameLabel = new javax.swing.JLabel();
        suffixLabel = new javax.swing.JLabel();
        companyLabel = new javax.swing.JLabel();
        legalFormLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        firstNameField = new javax.swing.JTextField();
        suffixField = new javax.swing.JTextField();
        companyField = new javax.swing.JTextField();
        legalFormBox = new javax.swing.JComboBox<>();
        categoryButton = new javax.swing.JButton();
        salutationButton = new javax.swing.JButton();
        legalFormButton = new javax.swing.JButton();
        vatIdLabel = new javax.swing.JLabel();
        vatIdField = new javax.swing.JTextField();
        addressTab = new javax.swing.JPanel();
        addressTabContent = new javax.swing.JPanel();
        addressPanel = new javax.swing.JPanel();
        addressLabel = new javax.swing.JLabel();
        careOfLabel = new javax.swing.JLabel();
        streetLabel = new javax.swing.JLabel();
        zipLabel = new javax.swing.JLabel();
        regionLabel = new javax.swing.JLabel();
        countryLabel = new javax.swing.JLabel();
        addressField = new javax.swing.JTextField();
        careOfField = new javax.swing.JTextField();
        streetField = new javax.swing.JTextField();
        zipField = new javax.swing.JTextField();
        cityLabel = new javax.swing.JLabel();
        cityField = new javax.swing.JTextField();
        regionBox = new javax.swing.JComboBox<>();
        countryBox = new javax.swing.JComboBox<>();
        regionButton = new javax.swing.JButton();
        countryButton = new javax.swing.JButton();
        extraFieldsPanel = new javax.swing.JPanel();
        extraField1Label = new javax.swing.JLabel();
        extraField2Label = new javax.swing.JLabel();
        extraField3Label = new javax.swing.JLabel();
        extraField1 = new javax.swing.JTextField();
        extraField2 = new javax.swing.JTextField();
        extraField3 = new javax.swing.JTextField();
        contactTab = new javax.swing.JPanel();
        contactPanel = new javax.swing.JPanel();
        phone1Label = new javax.swing.JLabel();
        phone2Label = new javax.swing.JLabel();
        email1Label = new javax.swing.JLabel();
        email2Label = new javax.swing.JLabel();
        web1Label = new javax.swing.JLabel();
        web2Label = new javax.swing.JLabel();
        commentLabel = new javax.swing.JLabel();
        phone1Field = new javax.swing.JTextField();
        phone2Field = new javax.swing.JTextField();
        email1Field = new javax.swing.JTextField();
        email2Field = new javax.swing.JTextField();
        web1Field = new javax.swing.JTextField();
        web2Field = new javax.swing.JTextField();
        commentScroll = new javax.swing.JScrollPane();
        commentArea = new javax.swing.JTextArea();
        otherAddressTab = new javax.swing.JPanel();
        otherAddressPanel = new javax.swing.JPanel();
        otherAddressLabel = new javax.swing.JLabel();
        otherCareOfLabel = new javax.swing.JLabel();
        otherStreetLabel = new javax.swing.JLabel();
        otherZipLabel = new javax.swing.JLabel();
        otherRegionLabel = new javax.swing.JLabel();
        otherCountryLabel = new javax.swing.JLabel();
        otherAddressField = new javax.swing.JTextField();
        otherCareOfField = new javax.swing.JTextField();
        otherStreetField = new javax.swing.JTextField();
        otherZipField = new javax.swing.JTextField();
        otherCityLabel = new javax.swing.JLabel();
        otherCityField = new javax.swing.JTextField();
        otherRegionBox = new javax.swing.JComboBox<>();
        otherCountryBox = new javax.swing.JComboBox<>();
        otherRegionButton = new javax.swing.JButton();
        otherCountryButton = new javax.swing.JButton();
        bankTab = new javax.swing.JPanel();
        bankPanel = new javax.swing.JPanel();
        accountHolderLabel = new javax.swing.JLabel();
        ibanLabel = new javax.swing.JLabel();
        bicLabel = new javax.swing.JLabel();
        bankNameLabel = new javax.swing.JLabel();
        remarkLabel = new javax.swing.JLabel();
        accountHolderField = new javax.swing.JTextField();
        ibanField = new javax.swing.JTextField();
        bicField = new javax.swing.JTextField();
        bankNameField = new javax.swing.JTextField();
        remarkScroll = new javax.swing.JScrollPane();
        remarkArea = new javax.swing.JTextArea();

        // Closing the window disposes the dialog. onCancel and persist only hide it with
        // setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // getResource returns null when an icon is missing from the classpath, and ImageIcon then
        // fails. Each icon path used in this method must therefore exist as a resource.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Each button gets its own listener object built with this dialog. The package-private
        // handlers onCancel, onSave, onEdit and the open...Dialog methods are visible to those
        // classes.
        cancelButton.addActionListener(new FirstActionDelegate(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener(this));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("\u00c4ndern");
        editButton.addActionListener(new SecondActionDelegate(this));

        // These captions are overwritten by localize. The German texts remain only if localize is
        // not reached.
        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        // The four value labels get these texts at creation, and showTimestamps replaces them from
        // localize onward.
        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedDateLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        numberField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        // These four-item models are emptied by removeAllItems in localize before the dictionary
        // entries are loaded.
        categoryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        salutationLabel.setText("Anrede:");

        salutationBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        nameLabel.setText("Name:");

        firstNameLabel.setText("Vorname:");

        suffixLabel.setText("Zusatzname:");

        companyLabel.setText("Firmenname:");

        legalFormLabel.setText("Rechtsform:");

        nameField.setText("jTextField2");

        firstNameField.setText("jTextField3");

        suffixField.setText("jTextField4");

        companyField.setText("jTextField5");

        legalFormBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // The three folder buttons on the general tab share one 16-pixel icon. Their text is
        // emptied in localize.
        categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("jButton1");
        categoryButton.addActionListener(new ThirdActionDelegate(this));

        salutationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        salutationButton.setText("jButton2");
        salutationButton.addActionListener(new FourthActionDelegate(this));

        legalFormButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        legalFormButton.setText("jButton3");
        legalFormButton.addActionListener(new SixthActionDelegate(this));

        vatIdLabel.setText("USt.-Id.:");

        vatIdField.setText("jTextField14");

        javax.swing.GroupLayout generalPanelLayout = new javax.swing.GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        // Two columns: right-aligned captions, then the inputs, separated by the wider UNRELATED
        // gap. legalFormBox has minimum 0 and preferred 431 and may grow without limit.
        // numberField is fixed at 100 pixels wide with the VAT caption and field beside it, and
        // the date and time labels sit in pairs 18 pixels apart.
        generalPanelLayout.setHorizontalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(legalFormLabel)
                    .addComponent(companyLabel)
                    .addComponent(suffixLabel)
                    .addComponent(firstNameLabel)
                    .addComponent(nameLabel)
                    .addComponent(salutationLabel)
                    .addComponent(categoryLabel)
                    .addComponent(numberLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addComponent(firstNameField)
                    .addComponent(suffixField)
                    .addComponent(companyField)
                    .addGroup(generalPanelLayout.createSequentialGroup()
                        .addComponent(legalFormBox, 0, 431, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(legalFormButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, generalPanelLayout.createSequentialGroup()
                        .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(salutationBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(categoryBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(categoryButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(salutationButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addGroup(generalPanelLayout.createSequentialGroup()
                        .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(generalPanelLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(generalPanelLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(generalPanelLayout.createSequentialGroup()
                        .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(vatIdLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatIdField)))
                .addContainerGap())
        );
        // Rows from top to bottom: created, updated, number with VAT id, category, salutation, the
        // three name fields, company, legal form. Baseline groups align each caption with its
        // input. The first row starts 16 pixels down, and the closing gap starts at 134 and can
        // grow.
        generalPanelLayout.setVerticalGroup(
            generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDateLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDateLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatIdLabel)
                    .addComponent(vatIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(salutationLabel)
                    .addComponent(salutationBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(salutationButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(firstNameLabel)
                    .addComponent(firstNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(suffixLabel)
                    .addComponent(suffixField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(companyLabel)
                    .addComponent(companyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(legalFormLabel)
                    .addComponent(legalFormBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(legalFormButton))
                .addContainerGap(134, Short.MAX_VALUE))
        );

        // The tab panel holds only generalPanel and lets it stretch in both directions.
        javax.swing.GroupLayout generalTabLayout = new javax.swing.GroupLayout(generalTab);
        generalTab.setLayout(generalTabLayout);
        generalTabLayout.setHorizontalGroup(
            generalTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        generalTabLayout.setVerticalGroup(
            generalTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(generalPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Added first, so it is index 0 for setTitleAt in localize.
        tabbedPane.addTab("Allgemein", generalTab);

        // Must stay a titled border, since localize casts it to TitledBorder to translate the
        // title.
        addressPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Adresse"));

        addressLabel.setText("Adresse:");

        careOfLabel.setText("c/o:");

        streetLabel.setText("Stra\u00dfe:");

        zipLabel.setText("PLZ:");

        regionLabel.setText("Region:");

        countryLabel.setText("Land:");

        cityLabel.setText("Ort:");

        regionBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        countryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        regionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        regionButton.setText("jButton4");
        // The region button on the address tab gets FifthActionDelegate, and the country button
        // next to it gets CountryButtonListener.
        regionButton.addActionListener(new FifthActionDelegate(this));

        countryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        countryButton.setText("jButton5");
        countryButton.addActionListener(new CountryButtonListener(this));

        javax.swing.GroupLayout addressPanelLayout = new javax.swing.GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        // The zip field is fixed at 100 pixels, with the city caption and field on the same row.
        // countryBox prefers 421 pixels and regionBox stretches to match, with both folder buttons
        // trailing on the right.
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(regionLabel)
                    .addComponent(zipLabel)
                    .addComponent(streetLabel)
                    .addComponent(careOfLabel)
                    .addComponent(addressLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressField)
                    .addComponent(careOfField)
                    .addComponent(streetField)
                    .addGroup(addressPanelLayout.createSequentialGroup()
                        .addComponent(zipField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityField))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, addressPanelLayout.createSequentialGroup()
                        .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(countryBox, 0, 421, Short.MAX_VALUE)
                            .addComponent(regionBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(regionButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(countryButton, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // Six rows: address, c/o, street, zip with city, region, country. The region and country
        // rows include their folder buttons.
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLabel)
                    .addComponent(addressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(careOfLabel)
                    .addComponent(careOfField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(streetLabel)
                    .addComponent(streetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(zipLabel)
                    .addComponent(zipField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityLabel)
                    .addComponent(cityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(regionLabel)
                    .addComponent(regionBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(regionButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(countryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Also a titled border that localize casts to TitledBorder.
        extraFieldsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zusatzfelder"));

        extraField1Label.setText("Zusatzfeld 1:");

        extraField2Label.setText("Zusatzfeld 2:");

        extraField3Label.setText("Zusatzfeld 3:");

        javax.swing.GroupLayout extraFieldsPanelLayout = new javax.swing.GroupLayout(extraFieldsPanel);
        extraFieldsPanel.setLayout(extraFieldsPanelLayout);
        // The three extra fields stretch to the panel width beside right-aligned captions.
        extraFieldsPanelLayout.setHorizontalGroup(
            extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extraFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(extraField3Label)
                    .addComponent(extraField2Label)
                    .addComponent(extraField1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(extraField1)
                    .addComponent(extraField2)
                    .addComponent(extraField3))
                .addContainerGap())
        );
        extraFieldsPanelLayout.setVerticalGroup(
            extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extraFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField1Label)
                    .addComponent(extraField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField2Label)
                    .addComponent(extraField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField3Label)
                    .addComponent(extraField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stacks the address panel above the extra-fields panel, both at full width and at their
        // preferred heights.
        javax.swing.GroupLayout addressTabContentLayout = new javax.swing.GroupLayout(addressTabContent);
        addressTabContent.setLayout(addressTabContentLayout);
        addressTabContentLayout.setHorizontalGroup(
            addressTabContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressTabContentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressTabContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addressPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(extraFieldsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        addressTabContentLayout.setVerticalGroup(
            addressTabContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressTabContentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraFieldsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout addressTabLayout = new javax.swing.GroupLayout(addressTab);
        addressTab.setLayout(addressTabLayout);
        addressTabLayout.setHorizontalGroup(
            addressTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(addressTabContent, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The content keeps its preferred height. The gap below starts at 22 and takes any extra
        // height.
        addressTabLayout.setVerticalGroup(
            addressTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(addressTabLayout.createSequentialGroup()
                .addComponent(addressTabContent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 22, Short.MAX_VALUE))
        );

        // Index 1 for setTitleAt in localize.
        tabbedPane.addTab("Adresse", addressTab);

        phone1Label.setText("Telefon 1:");

        phone2Label.setText("Telefon 2:");

        email1Label.setText("E-Mail 1:");

        email2Label.setText("E-Mail 2:");

        web1Label.setText("Internetseite 1:");

        web2Label.setText("Internetseite 2:");

        commentLabel.setText("Kommentar:");

        // 20 columns and 5 rows set the area's preferred size inside commentScroll. Unlike
        // remarkArea, it does not wrap lines.
        commentArea.setColumns(20);
        commentArea.setRows(5);
        commentScroll.setViewportView(commentArea);

        javax.swing.GroupLayout contactPanelLayout = new javax.swing.GroupLayout(contactPanel);
        contactPanel.setLayout(contactPanelLayout);
        // commentScroll prefers 539 pixels and may grow, and the six single-line fields share its
        // width.
        contactPanelLayout.setHorizontalGroup(
            contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(commentLabel)
                    .addComponent(web2Label)
                    .addComponent(web1Label)
                    .addComponent(email2Label)
                    .addComponent(email1Label)
                    .addComponent(phone2Label)
                    .addComponent(phone1Label))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
                    .addComponent(phone1Field)
                    .addComponent(phone2Field)
                    .addComponent(email1Field)
                    .addComponent(email2Field)
                    .addComponent(web1Field)
                    .addComponent(web2Field))
                .addContainerGap())
        );
        // The comment row uses LEADING instead of BASELINE, so its caption lines up with the top
        // edge of the scroll pane.
        contactPanelLayout.setVerticalGroup(
            contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contactPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(phone1Label)
                    .addComponent(phone1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(phone2Label)
                    .addComponent(phone2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(email1Label)
                    .addComponent(email1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(email2Label)
                    .addComponent(email2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(web1Label)
                    .addComponent(web1Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(web2Label)
                    .addComponent(web2Field, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(contactPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentLabel)
                    .addComponent(commentScroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(26, Short.MAX_VALUE))
        );

        // The contact tab holds contactPanel at its preferred height with free space below.
        javax.swing.GroupLayout contactTabLayout = new javax.swing.GroupLayout(contactTab);
        contactTab.setLayout(contactTabLayout);
        contactTabLayout.setHorizontalGroup(
            contactTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contactPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        contactTabLayout.setVerticalGroup(
            contactTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contactTabLayout.createSequentialGroup()
                .addComponent(contactPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Index 2 for setTitleAt in localize.
        tabbedPane.addTab("Kontaktdaten", contactTab);

        otherAddressLabel.setText("Adresse:");

        otherCareOfLabel.setText("c/o:");

        otherStreetLabel.setText("Stra\u00dfe:");

        otherZipLabel.setText("PLZ:");

        otherRegionLabel.setText("Region:");

        otherCountryLabel.setText("Land:");

        otherCityLabel.setText("Ort:");

        // Emptied in localize and then filled from the region and country tables, like the main
        // address boxes.
        otherRegionBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        otherCountryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        otherRegionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        otherRegionButton.setText("jButton1");
        // The other-address folder buttons get their own listener classes,
        // OtherRegionButtonListener and OtherCountryButtonListener.
        otherRegionButton.addActionListener(new OtherRegionButtonListener(this));

        otherCountryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        otherCountryButton.setText("jButton2");
        otherCountryButton.addActionListener(new OtherCountryButtonListener(this));

        javax.swing.GroupLayout otherAddressPanelLayout = new javax.swing.GroupLayout(otherAddressPanel);
        otherAddressPanel.setLayout(otherAddressPanelLayout);
        // Same structure as the main address panel, but otherCountryBox prefers 463 pixels. There
        // is no extra-fields panel on this tab.
        otherAddressPanelLayout.setHorizontalGroup(
            otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherAddressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(otherCountryLabel)
                    .addComponent(otherRegionLabel)
                    .addComponent(otherZipLabel)
                    .addComponent(otherStreetLabel)
                    .addComponent(otherCareOfLabel)
                    .addComponent(otherAddressLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(otherAddressField)
                    .addComponent(otherCareOfField)
                    .addComponent(otherStreetField)
                    .addGroup(otherAddressPanelLayout.createSequentialGroup()
                        .addComponent(otherZipField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(otherCityLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(otherCityField))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, otherAddressPanelLayout.createSequentialGroup()
                        .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(otherCountryBox, 0, 463, Short.MAX_VALUE)
                            .addComponent(otherRegionBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(otherRegionButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(otherCountryButton, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        otherAddressPanelLayout.setVerticalGroup(
            otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherAddressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherAddressLabel)
                    .addComponent(otherAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherCareOfLabel)
                    .addComponent(otherCareOfField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherStreetLabel)
                    .addComponent(otherStreetField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherZipLabel)
                    .addComponent(otherZipField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(otherCityLabel)
                    .addComponent(otherCityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherRegionLabel)
                    .addComponent(otherRegionBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(otherRegionButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(otherAddressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(otherCountryLabel)
                    .addComponent(otherCountryBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(otherCountryButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout otherAddressTabLayout = new javax.swing.GroupLayout(otherAddressTab);
        otherAddressTab.setLayout(otherAddressTabLayout);
        otherAddressTabLayout.setHorizontalGroup(
            otherAddressTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(otherAddressPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The gap below the panel starts at 249 and can grow, which keeps this tab's panel at the
        // top.
        otherAddressTabLayout.setVerticalGroup(
            otherAddressTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(otherAddressTabLayout.createSequentialGroup()
                .addComponent(otherAddressPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 249, Short.MAX_VALUE))
        );

        // Index 3 for setTitleAt in localize.
        tabbedPane.addTab("Abw. Adresse", otherAddressTab);

        accountHolderLabel.setText("Kontoinhaber:");

        ibanLabel.setText("IBAN:");

        bicLabel.setText("BIC:");

        bankNameLabel.setText("Bankname:");

        remarkLabel.setText("Bemerkung:");

        // The remark wraps at word boundaries, so long text stays inside the 547-pixel-wide scroll
        // pane instead of scrolling sideways.
        remarkArea.setColumns(20);
        remarkArea.setLineWrap(true);
        remarkArea.setRows(5);
        remarkArea.setWrapStyleWord(true);
        remarkScroll.setViewportView(remarkArea);

        javax.swing.GroupLayout bankPanelLayout = new javax.swing.GroupLayout(bankPanel);
        bankPanel.setLayout(bankPanelLayout);
        // Captions are right-aligned beside four full-width fields and the remark scroll pane,
        // which prefers 547 pixels.
        bankPanelLayout.setHorizontalGroup(
            bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(remarkLabel)
                    .addComponent(bankNameLabel)
                    .addComponent(bicLabel)
                    .addComponent(ibanLabel)
                    .addComponent(accountHolderLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(accountHolderField)
                    .addComponent(ibanField)
                    .addComponent(bicField)
                    .addComponent(bankNameField)
                    .addComponent(remarkScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The remark row uses LEADING so its caption sits at the top. The closing gap starts at 57
        // and can grow.
        bankPanelLayout.setVerticalGroup(
            bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bankPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(accountHolderLabel)
                    .addComponent(accountHolderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ibanLabel)
                    .addComponent(ibanField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bicLabel)
                    .addComponent(bicField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankNameLabel)
                    .addComponent(bankNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bankPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(remarkLabel)
                    .addComponent(remarkScroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(57, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout bankTabLayout = new javax.swing.GroupLayout(bankTab);
        bankTab.setLayout(bankTabLayout);
        bankTabLayout.setHorizontalGroup(
            bankTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(bankPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The gap below the panel starts at 179 and takes any extra height.
        bankTabLayout.setVerticalGroup(
            bankTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bankTabLayout.createSequentialGroup()
                .addComponent(bankPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 179, Short.MAX_VALUE))
        );

        // Index 4, the last title set in localize.
        tabbedPane.addTab("Bankdaten", bankTab);

        // editButton sits on the left, a growing gap pushes saveButton and cancelButton to the
        // right edge, and tabbedPane spans the full width above the buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addComponent(tabbedPane)
        );
        // The tabs come first, then one baseline-aligned row holding the three buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of its layout before the constructor centres it.
        pack();
    }

    /**
     * Formats createdAt and updatedAt into the four value labels: the date with the application's
     * date pattern, the time with app.getTimeFormat(). localize calls it with the times of its own
     * run, and applyEntry calls it again with a stored row's times.
     */
    private void showTimestamps() {
        createdDateLabel.setText(DateUtils.formatDatePattern(app, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
        updatedDateLabel.setText(DateUtils.formatDatePattern(app, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));
    }

    /**
     * Hides the dialog only when RecordActions.clearTransaction returns true. Otherwise the dialog
     * stays open with its input intact. The callback is not called on this path.
     */
    final void onCancel(ActionEvent evt) {
        if (RecordActions.clearTransaction(app, this, binder, entity)) {
            setVisible(false);
        }
    }

    /**
     * Same path as handleAction(0): both end in persist.
     */
    final void onSave(ActionEvent evt) {
        persist();
    }

    /**
     * Passes the same binder, row, number and editButton that the constructor gave loadRecord.
     */
    final void onEdit(ActionEvent evt) {
        RecordActions.update(app, this, binder, entity, number, editButton);
    }

    /**
     * Opens the category editor in a popup dialog.
     * @param evt The ActionEvent from the button.
     */
    final void openCategoryDialog(ActionEvent evt) {
        CategoryEditor editor = new CategoryEditor(app);
        // Every dictionary button repeats this sequence: single selection, the editor linked back to its
        // popup, a width of 650, and a repaint afterwards. Only the editor class and the callback
        // class differ.
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        // The callback object receives this dialog. The editor is linked to the popup only after
        // the popup exists, because the EntryEditDialog constructor needs the editor first.
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new CategoryEditCallback(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        // Redraws this dialog once display returns.
        repaint();
    }

    /**
     * Backs the salutation folder button. Compared with openCategoryDialog, only EntryListDialog
     * and SalutationEditCallback differ.
     */
    final void openSalutationDialog(ActionEvent evt) {
        EntryListDialog editor = new EntryListDialog(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new SalutationEditCallback(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * Backs the legal-form folder button, with LegalFormPanel as editor and LegalFormEditCallback
     * as callback.
     */
    final void openLegalFormDialog(ActionEvent evt) {
        LegalFormPanel editor = new LegalFormPanel(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new LegalFormEditCallback(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * openRegionDialog and openOtherRegionDialog both use ItemDialogEditor4. They differ only in
     * the callback class, InvoiceItemSink here and InvoiceNumberSink below.
     */
    final void openRegionDialog(ActionEvent evt) {
        ItemDialogEditor4 editor = new ItemDialogEditor4(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new InvoiceItemSink(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * openCountryDialog and openOtherCountryDialog both use CountryEditor. They differ only in the
     * callback class, OrderItemSink here and OrderNumberSink below.
     */
    final void openCountryDialog(ActionEvent evt) {
        CountryEditor editor = new CountryEditor(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new OrderItemSink(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * The other-region counterpart of openRegionDialog, with InvoiceNumberSink as callback.
     */
    final void openOtherRegionDialog(ActionEvent evt) {
        ItemDialogEditor4 editor = new ItemDialogEditor4(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new InvoiceNumberSink(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * The other-country counterpart of openCountryDialog, with OrderNumberSink as callback.
     */
    final void openOtherCountryDialog(ActionEvent evt) {
        CountryEditor editor = new CountryEditor(app);
        editor.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(app, editor, new OrderNumberSink(this));
        editor.setDialog(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * Reports initialized, which the constructor sets as its last step. This method does not show
     * the dialog.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Saves the record, notifies the callback and closes the dialog on success.
     */
    private void persist() {
        // The wait cursor covers the whole save. resetCursor restores it whether save succeeds or
        // not.
        app.showWaitCursor(this);
        // The callback runs and the dialog is hidden only when RecordActions.save returns true. On
        // false the dialog stays open so the input can be corrected.
        if (RecordActions.save(app, this, binder, entity, number, editButton)) {
            // Receives the same row object that was edited, not a copy made here.
            callback.onResult(entity);
            setVisible(false);
        }
        app.resetCursor(this);
    }

    // Gives other classes of this package access to the private cancel handler
    static void invokeCancel(CustomerEditDialog dialog, ActionEvent evt) {
        // Forwards to the package-private onCancel, so the clearTransaction check decides whether
        // the dialog closes.
        dialog.onCancel(evt);
    }
}
