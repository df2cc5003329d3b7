/*
 * Shows and edits one time account record in a Swing form, with master data on the left and
 * validity dates, billable quota and daily limits on the right. The constructor fixes the order of
 * calls: it builds the components, sets translated labels and blank values, binds every field to
 * the tab host, enables the fields, and only then copies the record into the form. A caller later
 * uses isFormValid to check the input and saveEntity to write the fields back into a record. Both
 * of these read the shared entity field and the createdDate timestamp. A change of category
 * arrives in handleAction as code 91 and refills the subcategory list for the category now chosen.
 */
package obviza.booking.ui2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.gui.category.ComboBoxHelper;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Detailansicht eines Zeitkontos: Stammdaten, Gueltigkeit, Kontingent und weitere
 * Einschraenkungen.
 */
public class TimeAccountPanel3 extends JPanel implements Lifecycle, TabHost {

    /**
     * Static, so every instance shares it; each constructor run overwrites it with the translation
     * of "allgemein" during initializeForm.
     */
    public static String generalText;

    /**
     * Stays false until the last step of the constructor has run, and display() reports it, so the
     * panel counts as ready only after the record has been loaded.
     */
    private boolean initialized = false;

    /**
     * Used for translations, date and time formats, money formatting and showing errors; the
     * constructor assigns it before initializeForm, which needs it.
     */
    private AppState context;

    /**
     * Only passed to NumberGenerator, which supplies the number for a new record (index 0) in
     * loadEntity.
     */
    private String userName;

    /**
     * The tab panel that receives change notifications with code 0 from every edit field, wired in
     * registerBindings.
     */
    private TabPanel binder;

    /**
     * The record being edited; saveEntity replaces it with its argument, and isFormValid uses its
     * index to leave the record itself out of the name check.
     */
    private DataRow entity;

    /**
     * Set to the current time in initializeForm and replaced by the stored value when an existing
     * record is loaded; saveEntity always writes it into the record as the created time.
     */
    private Timestamp createdDate;

    /**
     * Only shown in the labels; saveEntity works out the updated time on its own and does not read
     * this field.
     */
    private Timestamp updatedDate;

    private ButtonGroup buttonGroup;

    private ButtonGroup secondButtonGroup;

    /**
     * Given style variant 1 and an empty text in initializeForm, so only its folder icon is shown;
     * a click reaches onCategoryAction through the listener made in initComponents.
     */
    private JButton categoryButton;

    private JButton subcategoryButton;

    private JCheckBox activeCheckBox;

    /**
     * After initializeForm its first item is an empty string, followed by the categories that
     * ComboBoxHelper adds.
     */
    private JComboBox categoryComboBox;

    /**
     * Its list depends on the text of the category combo and is refilled whenever the category
     * changes, by handleAction or onCategoryAction.
     */
    private JComboBox subcategoryComboBox;

    private JLabel createdCaptionLabel;

    private JLabel maxTravelTimeLabel;

    private JLabel createdDateLabel;

    private JLabel createdTimeLabel;

    private JLabel updatedDateLabel;

    private JLabel updatedTimeLabel;

    private JLabel maxBillableHoursLabel;

    private JLabel updatedCaptionLabel;

    private JLabel numberLabel;

    private JLabel categoryLabel;

    private JLabel nameLabel;

    private JLabel subcategoryLabel;

    private JLabel validFromLabel;

    private JLabel validToLabel;

    private JLabel maxHoursPerDayLabel;

    private JPanel masterDataPanel;

    private JPanel timeLimitPanel;

    private JPanel furtherRestrictionsPanel;

    private JPanel contentPanel;

    private JPanel quotaPanel;

    private JPanel rightPanel;

    private JPanel leftPanel;

    /**
     * Limited to 100 characters; for a new record it holds the generated number, and isFormValid
     * requires it and checks that the number is not already taken.
     */
    private JTextField numberField;

    /**
     * Limited to 100 characters; it must be filled, and no other time account may have exactly the
     * same text.
     */
    private JTextField nameField;

    /**
     * Read by DateUtils.parseDateWith when saving and checked by validator.checkDate in
     * isFormValid.
     */
    private JTextField validFromField;

    private JTextField validToField;

    private JTextField maxHoursPerDayField;

    /**
     * Like the other two number fields it takes at most 23 characters, is checked with checkNumber
     * and is stored through Money.parseOrNull.
     */
    private JTextField maxTravelTimeField;

    private JTextField maxBillableHoursField;

    /** Erzeugt das Zeitkonto-Panel und lädt die übergebene Entität. */
    public TimeAccountPanel3(AppState context, String userName, TabPanel binder,
                             DataRow entity) {
        // Must run first: every later step calls methods on the components this creates, and they
        // would still be null without it.
        initComponents();
        // The four arguments are stored before initializeForm because it already needs context,
        // and loadEntity needs userName.
        this.context = context;
        this.userName = userName;
        this.binder = binder;
        this.entity = entity;
        // Initialisieren
        initializeForm();
        // Ereignisbehandlung verdrahten
        registerBindings();
        // Felder aktivieren
        setFieldsEnabled(true);
        // Datensatz laden
        loadEntity(entity);
        // Only set once loading is done, so display() returns false for as long as the constructor
        // is still running.
        initialized = true;
    }

    /** Setzt alle statischen Beschriftungen und Vorgabewerte. */
    private void initializeForm() {
        // Allgemeines Label
        generalText = context.translate("allgemein");
        // Titel setzen
        TitledBorder border = (TitledBorder) masterDataPanel.getBorder();
        // The casts hold because initComponents gives each of the four group panels a
        // TitledBorder; giving any of them another border type would throw ClassCastException
        // here.
        border.setTitle(context.translate("stammdaten"));
        // Labels setzen
        createdCaptionLabel.setText(context.translate("createdt") + ":");
        // Three captions use context.translate and the rest use the static Messages.get; each
        // caption gets a trailing colon, the checkbox text does not.
        updatedCaptionLabel.setText(context.translate("geaendert") + ":");
        numberLabel.setText(context.translate("nummer") + ":");
        nameLabel.setText(Messages.get("bezeichnung") + ":");
        activeCheckBox.setText(Messages.get("aktiv"));
        categoryLabel.setText(Messages.get("kategorie") + ":");
        subcategoryLabel.setText(Messages.get("subkategorie") + ":");
        // Titel setzen
        TitledBorder border2 = (TitledBorder) timeLimitPanel.getBorder();
        // Replaces the fixed German titles from initComponents with the translated ones.
        border2.setTitle(Messages.get("zeitbegrenzung"));
        // Labels setzen
        validFromLabel.setText(Messages.get("gueltig_ab") + ":");
        validToLabel.setText(Messages.get("gueltig_bis") + ":");
        // Titel setzen
        TitledBorder border3 = (TitledBorder) quotaPanel.getBorder();
        border3.setTitle(Messages.get("kontingent"));
        // Labels setzen
        maxBillableHoursLabel.setText(Messages.get("maximal_abrechenbare_stunden") + ":");
        // Titel setzen
        TitledBorder border4 = (TitledBorder) furtherRestrictionsPanel.getBorder();
        border4.setTitle(Messages.get("weitere_einschraenkungen"));
        // Labels setzen
        maxHoursPerDayLabel.setText(Messages.get("max._abr._stunden_per_tag") + ":");
        maxTravelTimeLabel.setText(Messages.get("max._abr._reisezeit_per_tag") + ":");
        // Datumswerte setzen
        createdDate = new Timestamp(System.currentTimeMillis());
        updatedDate = createdDate;
        // Renders the two timestamps once, so the labels show real values instead of the
        // placeholder texts set in initComponents.
        refreshDateLabels();
        // Maximale Längen setzen
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(validFromField, 100);
        TextFieldHelper.setMaxLength(validToField, 100);
        TextFieldHelper.setMaxLength(maxBillableHoursField, 23);
        TextFieldHelper.setMaxLength(maxHoursPerDayField, 23);
        TextFieldHelper.setMaxLength(maxTravelTimeField, 23);
        // Editor-Inhalt löschen
        numberField.setText("");
        nameField.setText("");
        // Each combo is emptied and then given one empty string, so a blank entry exists before
        // the real values are added.
        categoryComboBox.removeAllItems();
        categoryComboBox.addItem("");
        subcategoryComboBox.removeAllItems();
        subcategoryComboBox.addItem("");
        validFromField.setText("");
        validToField.setText("");
        maxBillableHoursField.setText("");
        maxHoursPerDayField.setText("");
        maxTravelTimeField.setText("");
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(activeCheckBox);
        ComponentStyler.setDefaultCursor(categoryComboBox);
        // Style variant 1 plus an empty text removes the "1"/"2" placeholder label, so the button
        // keeps only its icon.
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        categoryButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryComboBox);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        subcategoryButton.setText("");
        ComponentStyler.setDefaultCursor(validFromField);
        ComponentStyler.setDefaultCursor(validToField);
        ComponentStyler.setDefaultCursor(maxBillableHoursField);
        ComponentStyler.setDefaultCursor(maxHoursPerDayField);
        ComponentStyler.setDefaultCursor(maxTravelTimeField);
        // Daten der Combobox liefern
        ComboBoxHelper.fillCategoryCombo(categoryComboBox);
        String category = CommonUtil.getComboBoxText(categoryComboBox);
        ComboBoxHelper.fillSubcategoryCombo(subcategoryComboBox, category);
    }

    /**
     * Überträgt die Daten von der übergebenen Entität in die Formulardaten.
     *
     * @param dataObject Datenobjekt
     */
    public void loadEntity(DataRow dataObject) {
        // Neuer Datensatz?
        if (dataObject.getIndex() == 0) {
            // Nächste Nummer holen
            try {
                // Index 0 marks a new record, which gets the next free number from NumberGenerator
                // for this user and a name made of a translated word, a space and that number, so
                // number 17 gives "<word> 17".
                numberField.setText(NumberGenerator.nextObjectNumber(userName));
                nameField.setText(Messages.get("zeitkonto") + " " + numberField.getText());
            } catch (AppException e) {
                // If no number can be generated, the error is shown and the form keeps the empty
                // values from initializeForm; nothing is thrown to the caller.
                context.showException(e);
            }
        } else {
            // Anlagedatum
            createdDate = ((TimeAccount) entity).getCreatedTimestamp();
            updatedDate = ((TimeAccount) entity).getUpdatedTimestamp();
            refreshDateLabels();
            // Existing records must be TimeAccount instances; any other DataRow causes a
            // ClassCastException here.
            TimeAccount dataObject1 = (TimeAccount) dataObject;
            createdDateLabel.setText(
                    DateUtils.formatDatePattern(context, dataObject1.getCreatedTimestamp()));
            // The time part uses the context's time format pattern, while the date part goes
            // through DateUtils with the context.
            createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), dataObject1.getCreatedTimestamp()));
            updatedDateLabel.setText(
                    DateUtils.formatDatePattern(context, dataObject1.getUpdatedTimestamp()));
            updatedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), dataObject1.getUpdatedTimestamp()));
            // Nummer setzen
            numberField.setText(dataObject1.getNumber());
            // Bezeichnung setzen
            nameField.setText(dataObject1.getDescription());
            // Aktiv
            activeCheckBox.setSelected(dataObject1.isActive());
            // Category
            CommonUtil.selectOrAddItem(dataObject1.getCategory(), categoryComboBox);
            // Subkategorie
            CommonUtil.selectOrAddItem(dataObject1.getSubcategory(), subcategoryComboBox);
            // Gültig von
            validFromField.setText(DateUtils.formatDate(context, dataObject1.getValidFrom()));
            // Gültig bis
            validToField.setText(DateUtils.formatDate(context, dataObject1.getValidTo()));
            // Kontingent
            maxBillableHoursField.setText(Money.formatMoney(context, dataObject1.getQuota()));
            // Max Stunden per Tag
            maxHoursPerDayField.setText(Money.formatMoney(context, dataObject1.getMaxDay()));
            // Max Reisezeit per Tag
            maxTravelTimeField.setText(Money.formatMoney(context, dataObject1.getMaxTrip()));
        }
    }

    /**
     * Überträgt die Daten aus dem Formular in die übergebene Entität.
     *
     * @param dataObject Datenobjekt
     */
    public void saveEntity(DataRow dataObject) {
        // The argument becomes the panel's entity, so later name checks in isFormValid leave out
        // this record by its index.
        entity = dataObject;
        // The fields below are written straight into the record; the caller keeps the same object
        // and sees the changes without any return value.
        TimeAccount dataObject1 = (TimeAccount) entity;
        // Created per Vorgabe
        dataObject1.setCreated(createdDate);
        // Updated
        if (dataObject1.getIndex()
                == 0) // Neuer Datensatz?
        {
            // A new record gets the same instant for created and updated, the time at which
            // initializeForm ran.
            dataObject1.setUpdated(createdDate);
        } else {
            // An existing record gets the current time as updated, while created keeps the value
            // loaded in loadEntity. For example, a record loaded with created 09:00 and saved at
            // 11:30 stores created 09:00 and updated 11:30.
            dataObject1.setUpdated(new Timestamp(System.currentTimeMillis()));
        }
        // Nummer
        dataObject1.setNumber(numberField.getText());
        // Bezeichnung
        dataObject1.setDescription(nameField.getText());
        // Aktiv
        dataObject1.setActive(activeCheckBox.isSelected());
        // Category
        dataObject1.setCategory(CommonUtil.getComboBoxText(categoryComboBox));
        // Subkategorie
        dataObject1.setSubcategory(CommonUtil.getComboBoxText(subcategoryComboBox));
        // Gültig von
        dataObject1.setValidFrom(DateUtils.parseDateWith(context, validFromField.getText()));
        // Gültig bis
        dataObject1.setValidTo(DateUtils.parseDateWith(context, validToField.getText()));
        // Kontingent
        dataObject1.setQuota(Money.parseOrNull(context, maxBillableHoursField.getText()));
        // Max Stunden per Tag
        dataObject1.setMaxDay(Money.parseOrNull(context, maxHoursPerDayField.getText()));
        // Max Reisezeit per Tag
        dataObject1.setMaxTrip(Money.parseOrNull(context, maxTravelTimeField.getText()));
        // Entity ist direkt aktualisiert -> Kein return-Wert
    }

    /**
     * Prüft, ob der Inhalt des Formulars gültig ist.
     * <p>
     * Wenn nicht, zeigt sie eine Fehlermeldung am oberen Rand des Formulars an.
     *
     * @return <code>true</code>, wenn das Formular gültig ist
     */
    public boolean isFormValid() {
        // All checks add to one validator, and all messages are shown together at the end. A
        // failed database lookup is shown as an exception and makes the form invalid at once.
        FormValidator validator = new FormValidator(context);
        // The number must not be empty; like most of the checks below, this adds to the validator
        // instead of returning at once.
        validator.requireField(numberField, context.translate("nummer"));
        // Nummer bereits vergeben?
        try {
            // Asks the database whether the table "zeit_konto" already holds this number, passing
            // the record's own index as well; 0 is passed for a new record.
            if (Database.isNumberTaken("zeit_konto", numberField.getText(),
                    entity.getIndex())) {
                // A taken number adds an error without its own message text.
                validator.addError();
            }
        } catch (AppException e) {
            // When the lookup fails, the exception is shown and false is returned at once, so the
            // later checks never run and the validator's messages are never shown.
            context.showException(e);
            return false;
        }
        // Bezeichnung bereits vergeben?
        try {
            // The cache is cleared just before getAll, so the list below is read after the cache
            // has been emptied.
            ZeitKontoDao.clearCache();
            // The loop variable hides the field, so the panel's own record is named this.entity
            // inside the loop.
            for (TimeAccount entity : (java.util.List<TimeAccount>) ZeitKontoDao.getAll()) {
                // Bezeichnung bereits vorhanden?
                if ((entity.getIndex() != this.entity.getIndex()) &&
                        entity.getDescription().equals(nameField.getText())) {
                    // The texts must match exactly, including case. For example, when record 5 is
                    // edited with name "Projekt A" and record 8 already has "Projekt A", one error
                    // is added and the loop stops; record 5 itself is skipped because its index is
                    // the same.
                    validator.addError(Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
                    break;
                }
            }
        } catch (AppException ex) {
            // A failure while reading the list is shown and the form is treated as invalid right
            // away, the same way as a failed number lookup.
            context.showException(ex);
            return false;
        }
        // The date and number checks run after both uniqueness checks and add their errors to the
        // same validator.
        validator.checkDate(validFromField, Messages.get("gueltig_ab"));
        validator.checkDate(validToField, Messages.get("gueltig_bis"));
        validator.checkNumber(maxBillableHoursField, Messages.get("kontingent"));
        validator.checkNumber(maxHoursPerDayField, Messages.get("max._stunden"));
        validator.checkNumber(maxTravelTimeField, Messages.get("max._reisezeit"));
        // The name is checked for emptiness only after the duplicate search; an empty name matches
        // only a stored empty description.
        validator.requireField(nameField, Messages.get("bezeichnung"));
        // All collected messages are shown together, once, and only then is false returned; with
        // no errors nothing is shown.
        if (validator.hasErrors()) {
            validator.show();
            return false;
        } else {
            return true;
        }
    }

    // Ereignisbehandlung verdrahten
    private void registerBindings() {
        // Every edit field reports changes to the tab panel with code 0, and the category combo
        // also reports to this panel with code 91, which handleAction handles.
        TabPanel tabPanel = binder;
        // Direkt
        FilterBinder.bind(tabPanel, numberField, 0);
        FilterBinder.bind(tabPanel, nameField, 0);
        FilterBinder.bind(tabPanel, activeCheckBox, 0);
        FilterBinder.bind(tabPanel, categoryComboBox, 0);
        FilterBinder.bind(tabPanel, subcategoryComboBox, 0);
        FilterBinder.bind(tabPanel, validFromField, 0);
        FilterBinder.bind(tabPanel, validToField, 0);
        FilterBinder.bind(tabPanel, maxBillableHoursField, 0);
        FilterBinder.bind(tabPanel, maxHoursPerDayField, 0);
        FilterBinder.bind(tabPanel, maxTravelTimeField, 0);
        // Kategorie geändert
        FilterBinder.bind(this, categoryComboBox, 91);
    }

    /**
     * Wird aufgerufen, wenn sich die Daten der Registerkarte geändert haben.
     *
     * @param changeType Art der Änderung
     */
    @Override
    public void handleAction(int changeType) {
        // Beachten?
        if ((changeType == 1) ||
                (changeType == 11) ||
                (changeType == 12)) {
            // Codes 1, 11 and 12 are ignored right away; any code other than 91 also ends up doing
            // nothing, since the switch has no other case.
            return;
        }
        // Was wurde geändert?
        switch (changeType) {
            // 91 means the category has changed. For example, choosing category "X" in the combo
            // refills the subcategory list with the entries ComboBoxHelper returns for "X", and
            // the user then picks from that list.
            case 91:
                String category = CommonUtil.getComboBoxText(categoryComboBox);
                // Daten der Combobox liefern
                ComboBoxHelper.fillSubcategoryCombo(subcategoryComboBox, category);
                break;
        }
    }

    /**
     * Returns false until the constructor has finished loading the record, true afterwards.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Nothing is shown while busy, since both showBusy and hideBusy are left empty.
     */
    @Override
    public void showBusy() {
        // Keine Aktion
    }

    @Override
    public void hideBusy() {
        // Keine Aktion
    }

    /**
     * Switches all ten inputs; each combo is switched together with its chooser button, so a
     * locked form cannot open a chooser. The constructor calls it with true.
     */
    public void setFieldsEnabled(boolean enabled) {
        // Felder aktvieren/deaktivieren
        TextFieldHelper.setEditableState(numberField, enabled);
        TextFieldHelper.setEditableState(nameField, enabled);
        CheckBoxHelper.setCheckBoxEnabled(activeCheckBox, enabled);
        obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(categoryComboBox, categoryButton, enabled);
        obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryComboBox, subcategoryButton,
                enabled);
        TextFieldHelper.setEditableState(validFromField, enabled);
        TextFieldHelper.setEditableState(validToField, enabled);
        TextFieldHelper.setEditableState(maxBillableHoursField, enabled);
        TextFieldHelper.setEditableState(maxHoursPerDayField, enabled);
        TextFieldHelper.setEditableState(maxTravelTimeField, enabled);
    }

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {
        // The components are only created and arranged here; initializeForm later replaces all
        // placeholder texts, items and German titles.
        buttonGroup = new ButtonGroup();
        secondButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        leftPanel = new JPanel();
        masterDataPanel = new JPanel();
        createdCaptionLabel = new JLabel();
        updatedCaptionLabel = new JLabel();
        numberLabel = new JLabel();
        createdDateLabel = new JLabel();
        createdTimeLabel = new JLabel();
        updatedDateLabel = new JLabel();
        updatedTimeLabel = new JLabel();
        numberField = new JTextField();
        nameLabel = new JLabel();
        nameField = new JTextField();
        activeCheckBox = new JCheckBox();
        categoryComboBox = new JComboBox<>();
        categoryButton = new JButton();
        categoryLabel = new JLabel();
        subcategoryLabel = new JLabel();
        subcategoryComboBox = new JComboBox<>();
        subcategoryButton = new JButton();
        rightPanel = new JPanel();
        timeLimitPanel = new JPanel();
        validFromLabel = new JLabel();
        validToLabel = new JLabel();
        validFromField = new JTextField();
        validToField = new JTextField();
        furtherRestrictionsPanel = new JPanel();
        maxHoursPerDayLabel = new JLabel();
        maxTravelTimeLabel = new JLabel();
        maxHoursPerDayField = new JTextField();
        maxTravelTimeField = new JTextField();
        quotaPanel = new JPanel();
        maxBillableHoursLabel = new JLabel();
        maxBillableHoursField = new JTextField();
        // Two equal columns: leftPanel with the master data and rightPanel with the time limit,
        // quota and restriction groups.
        contentPanel.setLayout(new GridLayout(1, 2));
        // The four titled borders made in this method are what initializeForm casts back to
        // TitledBorder to set the translated titles.
        masterDataPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));
        createdCaptionLabel.setText("createdt:");
        updatedCaptionLabel.setText("updatedt:");
        numberLabel.setText("Nummer:");
        createdDateLabel.setText("jLabel101");
        createdTimeLabel.setText("jLabel102");
        updatedDateLabel.setText("jLabel103");
        updatedTimeLabel.setText("jLabel104");
        numberField.setText("jTextField1");
        nameLabel.setText("Bezeichnung:");
        nameField.setText("jTextField2");
        // Starts checked, and loadEntity does not touch it for a new record, so new time accounts
        // are active by default.
        activeCheckBox.setSelected(true);
        activeCheckBox.setText("Aktiv");
        // The placeholder items are removed again by removeAllItems in initializeForm.
        categoryComboBox.setModel(new DefaultComboBoxModel<>(
                new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // getResource returns null when the icon is not on the class path.
        categoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        categoryButton.setText("1");
        // The listener gets this panel; a click reaches onCategoryAction through the static
        // forwarder access$000.
        categoryButton.addActionListener(new CategoryButtonListener(this));
        categoryLabel.setText("Kategorie:");
        subcategoryLabel.setText("Subkategorie:");
        subcategoryComboBox.setModel(new DefaultComboBoxModel<>(
                new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        subcategoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        subcategoryButton.setText("2");
        subcategoryButton.addActionListener(new SubcategoryButtonListener(this));
        // Horizontally there are two columns: captions aligned right, inputs aligned left. The
        // number field has a fixed width of 100, and each combo stretches with its button next to
        // it.
        GroupLayout masterDataPanelLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        masterDataPanelLayout.setHorizontalGroup(masterDataPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        masterDataPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING).addComponent(
                                                        subcategoryLabel).addComponent(nameLabel)
                                                .addComponent(numberLabel).addComponent(
                                                        updatedCaptionLabel).addComponent(
                                                        createdCaptionLabel).addComponent(
                                                        categoryLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING).addComponent(
                                                        nameField).addGroup(
                                                        masterDataPanelLayout.createSequentialGroup()
                                                                .addGroup(
                                                                        masterDataPanelLayout.createParallelGroup(
                                                                                        GroupLayout.Alignment.LEADING)
                                                                                .addComponent(
                                                                                        activeCheckBox)
                                                                                .addGroup(
                                                                                        masterDataPanelLayout.createSequentialGroup()
                                                                                                .addComponent(
                                                                                                        createdDateLabel)
                                                                                                .addGap(
                                                                                                        18,
                                                                                                        18,
                                                                                                        18)
                                                                                                .addComponent(
                                                                                                        createdTimeLabel))
                                                                                .addGroup(
                                                                                        masterDataPanelLayout.createSequentialGroup()
                                                                                                .addComponent(
                                                                                                        updatedDateLabel)
                                                                                                .addGap(
                                                                                                        18,
                                                                                                        18,
                                                                                                        18)
                                                                                                .addComponent(
                                                                                                        updatedTimeLabel))
                                                                                .addComponent(
                                                                                        numberField,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        100,
                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                .addGap(0, 135, Short.MAX_VALUE))
                                                .addGroup(
                                                        masterDataPanelLayout.createSequentialGroup()
                                                                .addComponent(categoryComboBox,
                                                                        0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(categoryButton))
                                                .addGroup(
                                                        masterDataPanelLayout.createSequentialGroup()
                                                                .addComponent(subcategoryComboBox,
                                                                        0, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(subcategoryButton)))
                                .addContainerGap()));
        // Rows from top to bottom, after a 16-pixel gap: created, updated, number, name, active,
        // category, subcategory; each row is aligned on the text baseline.
        masterDataPanelLayout.setVerticalGroup(masterDataPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        masterDataPanelLayout.createSequentialGroup()
                                .addGap(16, 16, 16).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        createdCaptionLabel).addComponent(
                                                        createdDateLabel)
                                                .addComponent(createdTimeLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        updatedCaptionLabel).addComponent(
                                                        updatedDateLabel)
                                                .addComponent(updatedTimeLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        numberLabel).addComponent(numberField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        nameLabel).addComponent(nameField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                        activeCheckBox).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        categoryComboBox,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(categoryButton).addComponent(
                                                        categoryLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        masterDataPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING).addGroup(
                                                        masterDataPanelLayout.createParallelGroup(
                                                                        GroupLayout.Alignment.BASELINE)
                                                                .addComponent(subcategoryComboBox,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(subcategoryButton))
                                                .addComponent(subcategoryLabel)).addContainerGap(
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The master data group fills the width of the left column.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(
                                masterDataPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
        ));
        // Vertically the group keeps its preferred height and leaves at least 100 pixels of room
        // below it.
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                .addGroup(
                leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(
                                masterDataPanel, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE
                        )
                        .addContainerGap(
                                100, Short.MAX_VALUE
                        )
        ));
        // First cell of the 1×2 grid, so the master data sits on the left.
        contentPanel.add(leftPanel);
        timeLimitPanel.setBorder(BorderFactory.createTitledBorder("Zeitbegrenzung"));
        validFromLabel.setText("Gültig ab:");
        validToLabel.setText("Gültig bis:");
        validFromField.setText("jTextField3");
        validToField.setText("jTextField4");
        GroupLayout timeLimitPanelLayout = new GroupLayout(timeLimitPanel);
        timeLimitPanel.setLayout(timeLimitPanelLayout);
        // The non-resizable parallel group gives both date fields the same width, with 100 pixels
        // preferred.
        timeLimitPanelLayout.setHorizontalGroup(timeLimitPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        timeLimitPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                                        timeLimitPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING).addComponent(
                                                        validToLabel).addComponent(validFromLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                        timeLimitPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING,
                                                        false).addComponent(validFromField,
                                                        GroupLayout.DEFAULT_SIZE, 100,
                                                        Short.MAX_VALUE).addComponent(validToField))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        timeLimitPanelLayout.setVerticalGroup(timeLimitPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        timeLimitPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                                        timeLimitPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        validFromLabel).addComponent(validFromField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        timeLimitPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        validToLabel).addComponent(validToField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addContainerGap(
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The "5" and "6" texts set below are placeholders; initializeForm clears them.
        furtherRestrictionsPanel.setBorder(
                BorderFactory.createTitledBorder("Weitere Einschränkungen"));
        maxHoursPerDayLabel.setText("Max. abr. Stunden per Tag:");
        maxTravelTimeLabel.setText("Max. abr. Reisezeit per Tag:");
        maxHoursPerDayField.setText("5");
        maxTravelTimeField.setText("6");
        GroupLayout furtherRestrictionsPanelLayout = new GroupLayout(furtherRestrictionsPanel);
        furtherRestrictionsPanel.setLayout(furtherRestrictionsPanelLayout);
        // Same two-column layout as the time limit group, with the two limit fields sharing one
        // width of 60 pixels preferred.
        furtherRestrictionsPanelLayout.setHorizontalGroup(
                furtherRestrictionsPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        furtherRestrictionsPanelLayout.createSequentialGroup().addContainerGap()
                                .addGroup(
                                        furtherRestrictionsPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.TRAILING).addComponent(
                                                        maxTravelTimeLabel).addComponent(
                                                        maxHoursPerDayLabel)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                        furtherRestrictionsPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING,
                                                        false).addComponent(maxHoursPerDayField,
                                                        GroupLayout.DEFAULT_SIZE, 60,
                                                        Short.MAX_VALUE).addComponent(
                                                        maxTravelTimeField))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        furtherRestrictionsPanelLayout.setVerticalGroup(
                furtherRestrictionsPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        furtherRestrictionsPanelLayout.createSequentialGroup().addContainerGap()
                                .addGroup(
                                        furtherRestrictionsPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        maxHoursPerDayLabel).addComponent(
                                                        maxHoursPerDayField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                        furtherRestrictionsPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        maxTravelTimeLabel).addComponent(
                                                        maxTravelTimeField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addContainerGap(
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        quotaPanel.setBorder(BorderFactory.createTitledBorder("Kontingent"));
        maxBillableHoursLabel.setText("Maximal abrechenbare Stunden:");
        maxBillableHoursField.setText("jTextField7");
        GroupLayout quotaPanelLayout = new GroupLayout(quotaPanel);
        quotaPanel.setLayout(quotaPanelLayout);
        // The quota field has a fixed width of 100 pixels, and at least 62 pixels of room stay to
        // its right.
        quotaPanelLayout.setHorizontalGroup(quotaPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        quotaPanelLayout.createSequentialGroup().addContainerGap().addComponent(
                                maxBillableHoursLabel).addPreferredGap(
                                LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
                                maxBillableHoursField, GroupLayout.PREFERRED_SIZE, 100,
                                GroupLayout.PREFERRED_SIZE).addContainerGap(62, Short.MAX_VALUE)));
        quotaPanelLayout.setVerticalGroup(quotaPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        quotaPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                                        quotaPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.BASELINE).addComponent(
                                                        maxBillableHoursLabel).addComponent(
                                                        maxBillableHoursField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The three groups are stacked and each one stretches to the full width of the right
        // column.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(rightPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        rightPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                                        rightPanelLayout.createParallelGroup(
                                                        GroupLayout.Alignment.LEADING).addComponent(
                                                        timeLimitPanel, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(furtherRestrictionsPanel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(quotaPanel, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap()));
        // From top to bottom the order is time limit, quota, further restrictions, with at least
        // 37 pixels free below.
        rightPanelLayout.setVerticalGroup(rightPanelLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addGroup(
                        rightPanelLayout.createSequentialGroup().addContainerGap().addComponent(
                                timeLimitPanel, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quotaPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(furtherRestrictionsPanel, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(37, Short.MAX_VALUE)));
        // Second cell of the grid, so these groups sit on the right.
        contentPanel.add(rightPanel);
        // contentPanel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE));
    }

    /** Schreibt Datums- und Zeitfelder (Anlage und Änderung) neu. */
    private void refreshDateLabels() {
        // Dates are formatted through DateUtils with the context and times with the context's time
        // format, the same way loadEntity does for stored records.
        createdDateLabel.setText(DateUtils.formatDatePattern(context, createdDate));
        createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdDate));
        updatedDateLabel.setText(DateUtils.formatDatePattern(context, updatedDate));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), updatedDate));
    }

    /**
     * A null from the chooser means nothing was picked; then only the repaint runs. Otherwise the
     * value is selected, and added to the combo if needed, and the subcategory list is refilled
     * for it here directly.
     */
    final void onCategoryAction(java.awt.event.ActionEvent evt) {
        String value = ComboBoxHelper.chooseValue();
        // Wert gewählt?
        if (value != null) {
            // Wert zur Combobox hinzufügen und auswählen
            CommonUtil.selectOrAddItem(value, categoryComboBox);
            // Unterkategorie-Liste aktualisieren
            ComboBoxHelper.fillSubcategoryCombo(subcategoryComboBox, value);
        }
        // Panel neu zeichnen
        this.repaint();
    }

    /**
     * Subcategories depend on a category, so the chooser opens only when the category combo has
     * text.
     */
    final void onSubcategoryAction(ActionEvent evt) {
        String category = CommonUtil.getComboBoxText(categoryComboBox);
        // Ohne Kategorie keine Unterkategorie wählbar
        if (category.isEmpty()) {
            // With an empty category the user sees an error and no chooser is opened.
            context.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        // Wert wählen
        String value = ComboBoxHelper.chooseValueFor(category);
        // A null from the chooser leaves the subcategory combo as it was; the panel is repainted
        // either way.
        if (value != null) {
            // Wert zur Combobox hinzufügen und auswählen
            CommonUtil.selectOrAddItem(value, subcategoryComboBox);
        }
        // Panel neu zeichnen
        this.repaint();
    }

    /**
     * A static entry point that forwards to onCategoryAction for the given panel; the button
     * listener from initComponents calls it.
     */
    static void access$000(TimeAccountPanel3 panel, ActionEvent event) {
        panel.onCategoryAction(event);
    }

    /**
     * Forwards to onSubcategoryAction for the given panel, in the same way as access$000.
     */
    static void access$100(TimeAccountPanel3 panel, ActionEvent event) {
        panel.onSubcategoryAction(event);
    }
}
