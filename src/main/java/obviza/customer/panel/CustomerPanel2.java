/*
 * Shows and edits one customer's master data, address and three extra fields, and copies them
 * between the panel's input components and a CustomerRecord. The constructor builds the
 * components, translates the labels, fills the dictionary combo boxes, binds every input to the
 * owning TabPanel through FilterBinder and then loads the given record; display() reports true
 * only after all of that has run. fillFields copies a record into the components, writeFields
 * copies them back, and validateNumber checks the number field against the "kunde" table using the
 * id of the record last passed to the constructor or to writeFields. The createdAt and updatedAt
 * fields are shared by fillFields, writeFields and updateTimestamps, so a saved record's created
 * time is the one last loaded or, for a new record, the moment the panel was built. Five dialog
 * methods each show a single-selection dictionary editor inside an EntryEditDialog.
 */
package obviza.customer.panel;

import java.sql.Timestamp;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.DataRow;
import obviza.dict.CountryDao;
import obviza.dict.SalutationDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CountryOption;
import obviza.dictionary.CustomerRecord;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.CountryEditor;
import obviza.dictionary.gui.ItemDialogEditor4;
import obviza.table.popup.EntryEditDialog;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.category.ui5.EntryListDialog;
import obviza.category.ui5.LegalFormPanel;

public class CustomerPanel2 extends javax.swing.JPanel implements Lifecycle, TabHost {
    
    /**
     * Application context used for translated texts, the date and time formats and for showing
     * exceptions; it must be assigned before initLabels runs, because that method calls translate
     * on it right away.
     */
    AppState appContext;
    /**
     * Becomes true as the very last step of the constructor and is what display() returns; nothing
     * in this class sets it back to false.
     */
    boolean initialized = false;
    /**
     * Handed to NumberGenerator.nextObjectNumber only when fillFields receives a record whose id
     * is 0; loading a stored record never reads it.
     */
    private String customerNumber;
    /**
     * TabPanel that all nineteen input components are bound to with event code 0 in
     * registerFields; it must be set before registerFields is called.
     */
    private TabPanel form;
    /**
     * Record whose id validateNumber passes to the duplicate check; the constructor sets it and
     * writeFields replaces it with whatever record it is given, so the check follows the record
     * last written.
     */
    private DataRow record;
    // timestamps shown in the created and updated labels
    private Timestamp createdAt;
    /**
     * createdAt and this field start as the panel's construction time in initLabels, and
     * fillFields replaces both with the record's stored values when the id is not 0; writeFields
     * saves createdAt as the created time, while updatedAt only feeds the updated labels and is
     * never written back.
     */
    private Timestamp updatedAt;
    /**
     * Static, so every panel instance shares this value and each construction overwrites it with
     * the translated "allgemein" text; nothing else in this class reads it.
     */
    public static String generalLabel;
    
    /** Creates new form CustomerPanel2 */
    public CustomerPanel2(final AppState appState, final String customerNumber,
            final TabPanel form, final DataRow record) {
        
        // initComponents must come first: initLabels casts the borders created there to
        // TitledBorder and writes into the labels, fields and combo boxes allocated there.
        initComponents();
        // All four fields are stored before initLabels, registerFields and fillFields run, because
        // those methods read appContext, form, customerNumber and record.
        appContext = appState;
        this.customerNumber = customerNumber;
        this.form = form;
        this.record = record;
        initLabels();
        registerFields();
        // Every input starts editable; a caller can later switch the whole panel to read-only with
        // setFieldsEnabled(false).
        setFieldsEnabled(true);
        
        // fill all fields with data
        fillFields(record);
                
        initialized = true;
    }
    
    
    /**
     * Initialize all labels and fill them with texts.
     */
    private void initLabels() {
        
        generalLabel = appContext.translate("allgemein");
        
        // The cast works only because initComponents gives masterDataPanel a border from
        // BorderFactory.createTitledBorder; giving that panel another kind of border there makes
        // this line throw ClassCastException.
        final TitledBorder masterDataBorder = (TitledBorder) masterDataPanel.getBorder();
        masterDataBorder.setTitle(appContext.translate("stammdaten"));
        createdLabel.setText(appContext.translate("createdt") + ":");
        updatedLabel.setText(appContext.translate("geaendert") + ":");
        numberLabel.setText(appContext.translate("nummer") + ":");
        // From here on, label texts come from the static Messages.getString instead of
        // appContext.translate, and each gets a colon appended just like the labels above.
        vatIdLabel.setText(Messages.getString("ust.-id.") + ":");
        categoryLabel.setText(Messages.getString("kategorie") + ":");
        salutationLabel.setText(Messages.getString("anrede") + ":");
        nameLabel.setText(Messages.getString("name1") + ":");
        firstNameLabel.setText(Messages.getString("name2") + ":");
        additionalNameLabel.setText(Messages.getString("name3") + ":");
        companyNameLabel.setText(Messages.getString("firmenname") + ":");
        legalFormLabel.setText(Messages.getString("rechtsform") + ":");
        
        // Same cast rule as for masterDataPanel: addressPanel must keep the titled border set in
        // initComponents.
        final TitledBorder addressBorder = (TitledBorder) addressPanel.getBorder();
        addressBorder.setTitle(Messages.getString("adresse"));
        addressLabel.setText(Messages.getString("adresse") + ":");
        careOfLabel.setText(Messages.getString("c/o") + ":");
        streetLabel.setText(Messages.getString("strasse") + ":");
        zipLabel.setText(Messages.getString("plz") + ":");
        cityLabel.setText(Messages.getString("ort") + ":");
        regionLabel.setText(Messages.getString("region") + ":");
        countryLabel.setText(Messages.getString("land") + ":");
        
        // Same cast rule again, this time for the titled border initComponents gives
        // extraFieldsPanel.
        final TitledBorder extraFieldsBorder = (TitledBorder) extraFieldsPanel.getBorder();
        extraFieldsBorder.setTitle(Messages.getString("zusatzfelder"));
        extraField1Label.setText(Messages.getString("zusatzfeld_1") + ":");
        extraField2Label.setText(Messages.getString("zusatzfeld_2") + ":");
        extraField3Label.setText(Messages.getString("zusatzfeld_3") + ":");


        // init writable timestamps
        createdAt = new Timestamp(System.currentTimeMillis());
        // Both timestamps therefore hold the same moment, the panel's construction time, until
        // fillFields loads a stored record; for a new record this createdAt is what writeFields
        // later saves as both created and updated time.
        updatedAt = createdAt;
        
        // Writes these two values into the four date and time labels, which replaces the texts
        // that initComponents gave those labels.
        updateTimestamps();
        
        // set max length for every textfield and init. with empty strings
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(firstNameField, 100);
        TextFieldHelper.setMaxLength(additionalNameField, 100);
        TextFieldHelper.setMaxLength(companyNameField, 100);
        TextFieldHelper.setMaxLength(addressField, 100);
        TextFieldHelper.setMaxLength(careOfField, 100);
        TextFieldHelper.setMaxLength(streetField, 100);
        TextFieldHelper.setMaxLength(zipField, 100);
        TextFieldHelper.setMaxLength(cityField, 100);
        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);
        TextFieldHelper.setMaxLength(numberField, 100);
        // The VAT id is the only field capped at 30 characters; the other thirteen text fields,
        // the number field included, allow 100.
        TextFieldHelper.setMaxLength(vatIdField, 30);

        // Clears the texts set in initComponents; for a new record fillFields later replaces only
        // numberField, so every other text field stays empty until the user types into it.
        numberField.setText("");
        vatIdField.setText("");
        // Each combo box loses the four items initComponents put in its model and gets an empty
        // string as its first entry, so an empty choice is in the list before fillComboBox is
        // called for that box below.
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        salutationBox.removeAllItems();
        salutationBox.addItem("");
        nameField.setText("");
        firstNameField.setText("");
        additionalNameField.setText("");
        companyNameField.setText("");
        legalFormBox.removeAllItems();
        legalFormBox.addItem("");
        addressField.setText("");
        careOfField.setText("");
        streetField.setText("");
        zipField.setText("");
        cityField.setText("");
        regionBox.removeAllItems();
        regionBox.addItem("");
        countryBox.removeAllItems();
        countryBox.addItem("");
        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");
        
        // style the text fields
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(firstNameField);
        ComponentStyler.setDefaultCursor(additionalNameField);
        ComponentStyler.setDefaultCursor(companyNameField);
        ComponentStyler.setDefaultCursor(addressField);
        ComponentStyler.setDefaultCursor(careOfField);
        ComponentStyler.setDefaultCursor(streetField);
        ComponentStyler.setDefaultCursor(zipField);
        ComponentStyler.setDefaultCursor(cityField);
        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);
        ComponentStyler.setDefaultCursor(vatIdField);
        
        // set buttons style
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        ComponentStyler.applyButtonStyleVariant(salutationButton, 1);
        ComponentStyler.applyButtonStyleVariant(legalFormButton, 1);
        ComponentStyler.applyButtonStyleVariant(regionButton, 1);
        ComponentStyler.applyButtonStyleVariant(countryButton, 1);
        
        // init text for each button
        categoryButton.setText("");
        // With their texts cleared, the five buttons show only the folder icon set in
        // initComponents.
        salutationButton.setText("");
        legalFormButton.setText("");
        regionButton.setText("");
        countryButton.setText("");
        

        // the dropdown menu fields get filled from TableDispatcher
        // according to corresponding table
        // table: kundenkat
        TableDispatcher.fillComboBox(categoryBox, "dict_kundenkat");
        // table: anrede
        TableDispatcher.fillComboBox(salutationBox, "dict_anrede");
        // table: rechtsform
        TableDispatcher.fillComboBox(legalFormBox, "dict_rechtsform");
        // table: region
        TableDispatcher.fillComboBox(regionBox, "dict_region");
        // table: land
        TableDispatcher.fillComboBox(countryBox, "dict_land");
        
        // Stays empty when no country is marked default or when the lookup throws; selectOrAddItem
        // then receives the empty string, the same entry that was added to countryBox above.
        String selectedCountry = "";
        try {
            // preselect the first country marked as default
            final Iterator iterator = CountryDao.getAll().iterator();
            // Uses a raw Iterator with a cast per element, so every entry returned by
            // CountryDao.getAll() must be a CountryOption or the cast throws ClassCastException.
            while (iterator.hasNext()) {
                final CountryOption country = (CountryOption) iterator.next();
                if (country.isDefault()) {
                    selectedCountry = country.getDescription();
                    // The break keeps the first match: with countries A (not default), B (default)
                    // and C (default) in that order, B is selected and C is never looked at.
                    break;
                }
            }
        } catch (AppException ex) {
            // A failed lookup is shown to the user and construction carries on; selectedCountry is
            // still the empty string at this point.
            appContext.showException(ex);
        }
        // Runs after the dictionary fill, so the default country is chosen in a box that already
        // holds the dictionary entries from dict_land.
        CommonUtil.selectOrAddItem(selectedCountry , countryBox);

    }
    
    /**
     * Loads a record into the components. Id 0 counts as a new record: only the number field gets
     * a generated number and every other component keeps what initLabels set, including
     * construction-time timestamps and the default country. Any other id requires the record to be
     * a CustomerRecord, since it is cast without a check.
     */
    public void fillFields(DataRow record) {
        // The same id 0 test decides in writeFields whether the updated time equals the created
        // time, and validateNumber passes this id to the duplicate check.
        if (record.getId() == 0) {
            try {
                // fill number field with a generated number
                numberField.setText(NumberGenerator.nextObjectNumber(customerNumber));
            } catch (AppException ex) {
                // If generation fails the error is shown and numberField stays empty, so a later
                // validateNumber call flags it through its not-empty check.
                appContext.showException(ex);
            }
            // Returning here skips the casts below, so a new record handed to this method need not
            // be a CustomerRecord.
            return;
        }
        
        // initialize writable timestamps
        createdAt = ((CustomerRecord)record).getCreated();
        updatedAt = ((CustomerRecord)record).getUpdated();
        // Because createdAt now holds the stored value, a later writeFields call saves the record
        // with its original created time; updateTimestamps shows both stored times in the labels.
        updateTimestamps();
        
        final CustomerRecord data = (CustomerRecord)record;
        
        // load date and time via pattern from dates in createdt and updatedt
        createdDateLabel.setText(DateUtils.formatDatePattern(appContext, data.getCreated()));
        createdTimeLabel.setText(DateFormats.formatWithPattern(appContext.getTimeFormat(), data.getCreated()));
        updatedDateLabel.setText(DateUtils.formatDatePattern(appContext, data.getUpdated()));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(appContext.getTimeFormat(), data.getUpdated()));
        
        
        // set labels or set selected item in comboboxes and fill all textfields 
        numberField.setText(data.getNumber());
        // The five combo boxes are set from their stored text through selectOrAddItem, the same
        // call initLabels uses to preselect the default country; the text fields take the record's
        // strings directly.
        CommonUtil.selectOrAddItem(data.getCategory(), categoryBox);
        CommonUtil.selectOrAddItem(data.getSalutation(), salutationBox);
        nameField.setText(data.getName());
        firstNameField.setText(data.getFirstName());
        additionalNameField.setText(data.getAdditionalName());
        companyNameField.setText(data.getCompanyName());
        CommonUtil.selectOrAddItem(data.getLegalForm(), legalFormBox);
        addressField.setText(data.getAddress());
        careOfField.setText(data.getCareOf());
        streetField.setText(data.getStreet());
        zipField.setText(data.getZip());
        cityField.setText(data.getCity());
        CommonUtil.selectOrAddItem(data.getRegion(), regionBox);
        CommonUtil.selectOrAddItem(data.getCountry(), countryBox);
        extraField1.setText(data.getExtraField1());
        extraField2.setText(data.getExtraField2());
        extraField3.setText(data.getExtraField3());
        vatIdField.setText(data.getVatId());
    }
   
    
    /**
     * Writes the values of all fields into the given customer record.
     */
    public void writeFields(DataRow record) {
        // Replacing this.record also changes the id that validateNumber checks afterwards, so
        // validation after a write compares against this record.
        this.record = record;
        
        // The cast is unconditional, so unlike fillFields this method needs a CustomerRecord even
        // when the id is 0.
        final CustomerRecord data = (CustomerRecord)this.record;
        data.setCreated(createdAt);
        // Example: a panel built at 10:00 for a new record and saved at 10:05 stores 10:00 as both
        // created and updated time; saving a stored record at 10:05 keeps its loaded created time
        // and stores 10:05 as updated time.
        if (data.getId() == 0) {
            data.setUpdated(createdAt);
        } else {
            // set current time as Timestamp for updatedAt
            data.setUpdated(new Timestamp(System.currentTimeMillis()));
        }

        // set values and/or item from all comboboxes and textfield to 
        // the corresponding values in customerRecord
        data.setNumber(numberField.getText());
        // Text fields are copied as getText returns them, so an empty field is stored as an empty
        // string; the combo boxes are read through getComboBoxText.
        data.setCategory(CommonUtil.getComboBoxText(categoryBox));
        data.setSalutation(CommonUtil.getComboBoxText(salutationBox));
        data.setName(nameField.getText());
        data.setFirstName(firstNameField.getText());
        data.setAdditionalName(additionalNameField.getText());
        data.setCompanyName(companyNameField.getText());
        data.setLegalForm(CommonUtil.getComboBoxText(legalFormBox));
        data.setAddress(addressField.getText());
        data.setCareOf(careOfField.getText());
        data.setStreet(streetField.getText());
        data.setZip(zipField.getText());
        data.setCity(cityField.getText());
        data.setRegion(CommonUtil.getComboBoxText(regionBox));
        data.setCountry(CommonUtil.getComboBoxText(countryBox));
        data.setExtraField1(extraField1.getText());
        data.setExtraField2(extraField2.getText());
        data.setExtraField3(extraField3.getText());
        data.setVatId(vatIdField.getText());
    }
    
    
    /**
     * Validate given customer number against the database
     * @return true if number is new and valid
     */
    public boolean validateNumber() {
        // The validator collects errors and shows them only at the end, so an empty number and a
        // duplicate number are both gathered before showErrors is called.
        final FormValidator validator = new FormValidator(appContext);
        // The translated "nummer" text is passed along with the field for the not-empty check.
        validator.checkNotEmpty(numberField, appContext.translate("nummer"));

        try {
            // The lookup runs against the "kunde" table and gets the current record's id along
            // with the number, which is 0 for a record that is not stored yet. If the lookup
            // throws, the exception is shown and the number is rejected.
            if (Database.isNumberTaken("kunde", numberField.getText(), this.record.getId())) {
                validator.addDuplicateError();
            }
        } catch (AppException ex) {
            appContext.showException(ex);
            // Returning here skips showErrors, so an empty-number error collected above is not
            // displayed when the lookup throws; the user sees only the exception.
            return false;
        }

        // Returns true only when neither check added an error and the database lookup did not
        // throw.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }
    
    /**
     * Registers all input fields of this panel with the FilterBinder
     */
    private void registerFields() {
        // All nineteen inputs, five combo boxes and fourteen text fields, are bound to the
        // TabPanel with code 0.
        final TabPanel f = form;
        FilterBinder.bind(f, categoryBox, 0);
        FilterBinder.bind(f, salutationBox, 0);
        FilterBinder.bind(f, legalFormBox, 0);
        FilterBinder.bind(f, regionBox, 0);
        FilterBinder.bind(f, countryBox, 0);
        FilterBinder.bind(f, numberField, 0);
        FilterBinder.bind(f, nameField, 0);
        FilterBinder.bind(f, firstNameField, 0);
        FilterBinder.bind(f, additionalNameField, 0);
        FilterBinder.bind(f, companyNameField, 0);
        FilterBinder.bind(f, addressField, 0);
        FilterBinder.bind(f, careOfField, 0);
        FilterBinder.bind(f, streetField, 0);
        FilterBinder.bind(f, zipField, 0);
        FilterBinder.bind(f, cityField, 0);
        FilterBinder.bind(f, extraField1, 0);
        FilterBinder.bind(f, extraField2, 0);
        FilterBinder.bind(f, extraField3, 0);
        FilterBinder.bind(f, vatIdField, 0);
        
        // salutationBox is bound a second time, to this panel with code 11, which is the only code
        // handleAction acts on.
        FilterBinder.bind(this, salutationBox, 11);
    }
    
    
    /**
     * Implements call back from the FilterBinder.
     * @param eventCode 
     */
    @Override
    public void handleAction(final int eventCode) {
        // Only code 11 does any work; code 1 and every other code return without changing
        // anything.
        switch (eventCode) {
            case 1:
                ;
                break;
            case 11:
                // change selection of the salutation box
                try {
                    // Looks up the salutation dictionary entry by the box's current text and
                    // selects that entry's getSalutation value in the same box.
                    CommonUtil.selectOrAddItem(SalutationDao.findByName(CommonUtil.getComboBoxText(salutationBox)).getSalutation(), salutationBox);
                } catch (AppException ex) {
                    // The lookup throws before selectOrAddItem runs, so the box keeps its current
                    // selection and only the error is shown.
                    appContext.showException(ex);
                }
                break;
            default:
                ;
        }
    }
    
    
    /**
     * Enables or disables all input fields on the panel
     */
    public void setFieldsEnabled(final boolean enabled) {
        // Text fields change only their editable state, while each combo box is switched together
        // with the dictionary button beside it; all fourteen text fields and all five combo boxes
        // are covered.
        TextFieldHelper.setEditableState(numberField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryBox, categoryButton, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(salutationBox, salutationButton, enabled);
        TextFieldHelper.setEditableState(nameField, enabled);
        TextFieldHelper.setEditableState(firstNameField, enabled);
        TextFieldHelper.setEditableState(additionalNameField, enabled);
        TextFieldHelper.setEditableState(companyNameField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(legalFormBox, legalFormButton, enabled);
        TextFieldHelper.setEditableState(vatIdField, enabled);
        TextFieldHelper.setEditableState(addressField, enabled);
        TextFieldHelper.setEditableState(careOfField, enabled);
        TextFieldHelper.setEditableState(streetField, enabled);
        TextFieldHelper.setEditableState(zipField, enabled);
        TextFieldHelper.setEditableState(cityField, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(regionBox, regionButton, enabled);
        ComboBoxHelper.setComboBoxAndButtonEnabled(countryBox, countryButton, enabled);
        TextFieldHelper.setEditableState(extraField1, enabled);
        TextFieldHelper.setEditableState(extraField2, enabled);
        TextFieldHelper.setEditableState(extraField3, enabled);
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        wrapperPanel = new javax.swing.JPanel();
        masterDataPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        updatedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        updatedDateLabel = new javax.swing.JLabel();
        updatedTimeLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        categoryLabel = new javax.swing.JLabel();
        categoryBox = new javax.swing.JComboBox();
        salutationLabel = new javax.swing.JLabel();
        salutationBox = new javax.swing.JComboBox();
        nameLabel = new javax.swing.JLabel();
        firstNameLabel = new javax.swing.JLabel();
        additionalNameLabel = new javax.swing.JLabel();
        companyNameLabel = new javax.swing.JLabel();
        legalFormLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        firstNameField = new javax.swing.JTextField();
        additionalNameField = new javax.swing.JTextField();
        companyNameField = new javax.swing.JTextField();
        legalFormBox = new javax.swing.JComboBox();
        categoryButton = new javax.swing.JButton();
        salutationButton = new javax.swing.JButton();
        legalFormButton = new javax.swing.JButton();
        vatIdLabel = new javax.swing.JLabel();
        vatIdField = new javax.swing.JTextField();
        rightPanel = new javax.swing.JPanel();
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
        regionBox = new javax.swing.JComboBox();
        countryBox = new javax.swing.JComboBox();
        regionButton = new javax.swing.JButton();
        countryButton = new javax.swing.JButton();
        extraFieldsPanel = new javax.swing.JPanel();
        extraField1Label = new javax.swing.JLabel();
        extraField2Label = new javax.swing.JLabel();
        extraField3Label = new javax.swing.JLabel();
        extraField1 = new javax.swing.JTextField();
        extraField2 = new javax.swing.JTextField();
        extraField3 = new javax.swing.JTextField();

        // Two equal cells side by side: wrapperPanel with the master data goes left and rightPanel
        // with address and extra fields goes right, following the order of the add calls below.
        mainPanel.setLayout(new java.awt.GridLayout(1, 2));

        masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        // Label texts set in this method are replaced in initLabels, which the constructor runs
        // right after this method.
        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        // The four date and time labels are overwritten by updateTimestamps during initLabels, and
        // again by fillFields for a stored record.
        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedDateLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        numberField.setText("jTextField1");

        categoryLabel.setText("Kategorie:");

        // The four items given here do not survive: initLabels removes all items from each combo
        // box before filling it from its dictionary table.
        categoryBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        salutationLabel.setText("Anrede:");

        salutationBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        nameLabel.setText("Name:");

        firstNameLabel.setText("Vorname:");

        additionalNameLabel.setText("Zusatzname:");

        companyNameLabel.setText("Firmenname:");

        legalFormLabel.setText("Rechtsform:");

        nameField.setText("jTextField2");

        firstNameField.setText("jTextField3");

        additionalNameField.setText("jTextField4");

        companyNameField.setText("jTextField5");

        legalFormBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // getResource returns null when the icon is missing from the classpath, and ImageIcon(URL)
        // then throws NullPointerException, so construction fails; all five buttons load this same
        // icon.
        categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("jButton1");
        // Each of the five buttons gets its own listener class, constructed with this panel.
        categoryButton.addActionListener(new FirstTabListener(this));

        salutationButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        salutationButton.setText("jButton2");
        salutationButton.addActionListener(new SecondTabListener(this));

        legalFormButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        legalFormButton.setText("jButton3");
        legalFormButton.addActionListener(new ThirdTabListener(this));

        vatIdLabel.setText("USt.-Id.:");

        vatIdField.setText("jTextField14");

        // The horizontal layout puts the labels in a trailing-aligned column so their colons line
        // up, then an unrelated gap, then the column of input components.
        GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        // In the input column categoryBox asks for a preferred width of 178 and can grow,
        // numberField is fixed at 100 with the VAT id label and field to its right, and the date
        // and time labels sit 18 apart with a growing gap after them.
        masterDataPanelLayout.setHorizontalGroup(
            masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(legalFormLabel)
                    .addComponent(companyNameLabel)
                    .addComponent(additionalNameLabel)
                    .addComponent(firstNameLabel)
                    .addComponent(nameLabel)
                    .addComponent(salutationLabel)
                    .addComponent(categoryLabel)
                    .addComponent(numberLabel)
                    .addComponent(updatedLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addComponent(firstNameField)
                    .addComponent(additionalNameField)
                    .addComponent(companyNameField)
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addComponent(legalFormBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(legalFormButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, masterDataPanelLayout.createSequentialGroup()
                        .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(salutationBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(categoryBox, 0, 178, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(categoryButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(salutationButton, GroupLayout.Alignment.TRAILING)))
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(vatIdLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatIdField)))
                .addContainerGap())
        );
        // Rows from top: created, updated, number with VAT id, category, salutation, name, first
        // name, additional name, company name and legal form; a fixed 16 gap comes first, each row
        // is baseline-aligned, and the closing gap absorbs extra height.
        masterDataPanelLayout.setVerticalGroup(
            masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDateLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDateLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatIdLabel)
                    .addComponent(vatIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(categoryLabel)
                    .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(categoryButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(salutationLabel)
                    .addComponent(salutationBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(salutationButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(firstNameLabel)
                    .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(additionalNameLabel)
                    .addComponent(additionalNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(companyNameLabel)
                    .addComponent(companyNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(legalFormLabel)
                    .addComponent(legalFormBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(legalFormButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // wrapperPanel keeps masterDataPanel at its preferred height with free space below it, so
        // the box does not stretch when the left column is taller.
        GroupLayout wrapperPanelLayout = new GroupLayout(wrapperPanel);
        wrapperPanel.setLayout(wrapperPanelLayout);
        wrapperPanelLayout.setHorizontalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(wrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        wrapperPanelLayout.setVerticalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(wrapperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added first, so it takes the left cell of the GridLayout.
        mainPanel.add(wrapperPanel);

        // This title and the address label texts are replaced with Messages texts in initLabels.
        addressPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Adresse"));

        addressLabel.setText("Adresse:");

        careOfLabel.setText("c/o:");

        streetLabel.setText("Straße:");

        zipLabel.setText("PLZ:");

        regionLabel.setText("Region:");

        countryLabel.setText("Land:");

        // The address text fields are cleared to empty strings in initLabels before any record is
        // loaded.
        addressField.setText("jTextField6");

        careOfField.setText("jTextField7");

        streetField.setText("jTextField8");

        zipField.setText("jTextField9");

        cityLabel.setText("Ort:");

        cityField.setText("jTextField10");

        regionBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        countryBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        regionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        regionButton.setText("jButton4");
        regionButton.addActionListener(new FourthTabListener(this));

        countryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        countryButton.setText("jButton5");
        countryButton.addActionListener(new FifthTabListener(this));

        GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        // Same label and input column pattern as masterDataPanel; cityLabel is not in the label
        // column but sits inline between zipField, fixed at 100, and cityField, and the region and
        // country boxes stretch with their buttons to the right.
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(countryLabel)
                    .addComponent(regionLabel)
                    .addComponent(zipLabel)
                    .addComponent(streetLabel)
                    .addComponent(careOfLabel)
                    .addComponent(addressLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addressField)
                    .addComponent(careOfField)
                    .addComponent(streetField)
                    .addGroup(addressPanelLayout.createSequentialGroup()
                        .addComponent(zipField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cityField))
                    .addGroup(GroupLayout.Alignment.TRAILING, addressPanelLayout.createSequentialGroup()
                        .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(countryBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(regionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(regionButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(countryButton, GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // Rows from top: address, c/o, street, zip with city, region and country, each
        // baseline-aligned, with the closing gap taking extra height.
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLabel)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(careOfLabel)
                    .addComponent(careOfField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(streetLabel)
                    .addComponent(streetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(zipLabel)
                    .addComponent(zipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityLabel)
                    .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(regionLabel)
                    .addComponent(regionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(regionButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(countryLabel)
                    .addComponent(countryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This title and the three extra field labels are replaced with Messages texts in
        // initLabels.
        extraFieldsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zusatzfelder"));

        extraField1Label.setText("Zusatzfeld 1:");

        extraField2Label.setText("Zusatzfeld 2:");

        extraField3Label.setText("Zusatzfeld 3:");

        extraField1.setText("jTextField11");

        extraField2.setText("jTextField12");

        extraField3.setText("jTextField13");

        GroupLayout extraFieldsPanelLayout = new GroupLayout(extraFieldsPanel);
        extraFieldsPanel.setLayout(extraFieldsPanelLayout);
        // Three labels in a trailing-aligned column beside three text fields that stretch to the
        // panel width.
        extraFieldsPanelLayout.setHorizontalGroup(
            extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extraFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(extraField3Label)
                    .addComponent(extraField2Label)
                    .addComponent(extraField1Label))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(extraField1)
                    .addComponent(extraField2)
                    .addComponent(extraField3))
                .addContainerGap())
        );
        extraFieldsPanelLayout.setVerticalGroup(
            extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extraFieldsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField1Label)
                    .addComponent(extraField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField2Label)
                    .addComponent(extraField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraFieldsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extraField3Label)
                    .addComponent(extraField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // rightPanel stacks addressPanel above extraFieldsPanel, and both stretch to the full
        // width of the column.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addressPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(extraFieldsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both boxes keep their preferred height, with at least 45 of free space left below the
        // second one.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addressPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraFieldsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(45, Short.MAX_VALUE))
        );

        // Added second, so it takes the right cell of the GridLayout.
        mainPanel.add(rightPanel);

        // mainPanel fills this whole panel in both directions, so the two columns share all the
        // space the panel gets.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    
    /**
     * Writes createdAt and updatedAt into four labels: the dates through DateUtils with the
     * application's date pattern, the times through the application's time format. initLabels
     * calls it with the construction time and fillFields with the stored times.
     */
    private void updateTimestamps() {
        createdDateLabel.setText(DateUtils.formatDatePattern(appContext, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(appContext.getTimeFormat(), createdAt));
        updatedDateLabel.setText(DateUtils.formatDatePattern(appContext, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(appContext.getTimeFormat(), updatedAt));
    }
    
    /**
     * The category editor runs in single-selection mode inside an edit dialog that is 650 wide. The editor is
     * created first and receives the dialog afterwards, because the dialog needs the editor in its
     * constructor. The result listener holds this panel, and the panel is repainted once display
     * returns.
     */
    void openCategoryDialog(java.awt.event.ActionEvent evt) {
        final CategoryEditor e = new CategoryEditor(appContext);
        e.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(appContext, e, new ReceiptResultListener(this));
        e.setDialog(dialog);
        // All five dialog methods use this same width of 650 and the same single-selection mode.
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }

        /**
         * Same sequence as openCategoryDialog, using EntryListDialog as the editor and
         * AddressResultListener for the result.
         */
        void openSalutationDialog(java.awt.event.ActionEvent evt) {
        final EntryListDialog e = new EntryListDialog(appContext);
        e.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(appContext, e, new AddressResultListener(this));
        e.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }
        
        /**
         * Same sequence as openCategoryDialog, using LegalFormPanel as the editor and
         * ContactResultListener for the result.
         */
        final void openLegalFormDialog(java.awt.event.ActionEvent evt) {
        final LegalFormPanel e = new LegalFormPanel(appContext);
        e.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(appContext, e, new ContactResultListener(this));
        e.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }
        
        /**
         * Same sequence as openCategoryDialog, using ItemDialogEditor4 as the editor and
         * BankResultListener for the result.
         */
        final void openRegionDialog(java.awt.event.ActionEvent evt) {
        final ItemDialogEditor4 e = new ItemDialogEditor4(appContext);
        e.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(appContext, e, new BankResultListener(this));
        e.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }
        
        /**
         * Same sequence as openCategoryDialog, using CountryEditor as the editor and
         * ListResultListener for the result.
         */
        final void openCountryDialog(java.awt.event.ActionEvent evt) {
        final CountryEditor e = new CountryEditor(appContext);
        e.setMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog dialog = new EntryEditDialog(appContext, e, new ListResultListener(this));
        e.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }
    
    // Life cycle implementation ########################################## //

    /**
     * Reports whether the panel has finished initializing.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * showBusy and hideBusy have empty bodies, so the panel looks the same whether or not it is
     * marked busy.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }


    /**
     * Every component field below is created in initComponents, which the constructor calls first,
     * so none of them is null once construction returns.
     */
    private javax.swing.JLabel additionalNameLabel;
    private javax.swing.JTextField additionalNameField;
    private javax.swing.JPanel addressPanel;
    private javax.swing.JTextField addressField;
    private javax.swing.JLabel addressLabel;
    private javax.swing.JTextField careOfField;
    private javax.swing.JLabel careOfLabel;
    /**
     * The five combo boxes are package-visible, unlike most other components, so code in the same
     * package can reach them directly.
     */
    javax.swing.JComboBox categoryBox;
    private javax.swing.JButton categoryButton;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    javax.swing.JComboBox countryBox;
    private javax.swing.JButton countryButton;
    private javax.swing.JLabel countryLabel;
    private javax.swing.JTextField cityField;
    private javax.swing.JLabel cityLabel;
    private javax.swing.JLabel companyNameLabel;
    private javax.swing.JTextField companyNameField;
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JLabel extraField1Label;
    private javax.swing.JTextField extraField1;
    private javax.swing.JLabel extraField2Label;
    private javax.swing.JTextField extraField2;
    private javax.swing.JPanel extraFieldsPanel;
    private javax.swing.JLabel extraField3Label;
    private javax.swing.JTextField extraField3;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JTextField firstNameField;
    private javax.swing.JButton legalFormButton;
    javax.swing.JComboBox legalFormBox;
    private javax.swing.JLabel legalFormLabel;
    private javax.swing.JPanel masterDataPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JTextField numberField;
    private javax.swing.JButton regionButton;
    javax.swing.JComboBox regionBox;
    private javax.swing.JLabel regionLabel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JButton salutationButton;
    javax.swing.JComboBox salutationBox;
    private javax.swing.JLabel salutationLabel;
    private javax.swing.JTextField streetField;
    private javax.swing.JLabel streetLabel;
    private javax.swing.JLabel updatedDateLabel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JTextField vatIdField;
    private javax.swing.JLabel vatIdLabel;
    private javax.swing.JLabel updatedTimeLabel;
    private javax.swing.JPanel wrapperPanel;
    private javax.swing.JTextField zipField;
    private javax.swing.JLabel zipLabel;

    
}
