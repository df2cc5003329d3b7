/*
 * Swing form that shows and edits the identification, book, CD/DVD and publisher details of one
 * article row. The constructor builds the components, translates and empties them, fills the six
 * dictionary combo boxes, binds every input to the tab handler, and only then loads the row
 * through loadItem. After that, saveItem copies the component values back into a row, setEditable
 * switches all inputs between editable and read-only at once, and isFormEmpty reports whether
 * nothing has been entered. Six open…Editor methods each show a single-selection dictionary editor
 * inside an EntryEditDialog whose listener is given this panel.
 */
package obviza.bibl.form;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ArticleItem;
import obviza.core.Translator.Messages;
import obviza.dictionary.gui.CountryPanel;
import obviza.dictionary.gui.ColumnChoice;
import obviza.dictionary.gui.LanguageTablePanel;
import obviza.table.popup.EntryEditDialog;
import obviza.role.ui.FilmStudioPanel;
import obviza.category.ui4.BookCoverPanel;
import obviza.role.ui.PublisherPanel2;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Most inputs appear by name in several places: initComponents creates them, localizeAndClear
 * translates and empties them, and loadItem, saveItem, registerFields, setEditable and isFormEmpty
 * each handle them one by one. A field added in only some of these places may, for example, be
 * displayed but never saved, or be saved but never reset.
 */
public class BookEditPanel extends JPanel {

    /**
     * Static, so one value is shared by every instance and can be read without a panel; each
     * constructor call overwrites it with the current translation of the identifikation key.
     */
    public static String identificationTitle;
    /**
     * Passed to every dictionary editor, every EntryEditDialog and the FormValidator; it is
     * assigned after initComponents, which does not read it.
     */
    AppState session;
    /**
     * Target that registerFields binds each input component to through FilterBinder.
     */
    private TabPanel handler;
    /**
     * The row loaded during construction; saveItem replaces it with whatever row it writes into.
     */
    private DataRow item;
    /**
     * Becomes true only as the last constructor step, after loadItem has filled the fields.
     */
    boolean initialized = false;
    private JButton buchdeckeButton;
    private JButton filmstudioButton;
    private JButton verlagButton;
    private JButton regionButton;
    private JButton landButton;
    private JButton spracheButton;
    private JCheckBox subtitleCheckBox;
    /**
     * The six dictionary combo boxes have package access, unlike the other components, so other
     * classes in obviza.bibl.form can reach them directly.
     */
    JComboBox buchdeckeBox;
    JComboBox filmstudioBox;
    /**
     * Has no dictionary table and no folder button; its entries are fixed to one blank plus twelve
     * translated month names.
     */
    private JComboBox monthBox;
    JComboBox verlagBox;
    JComboBox regionBox;
    JComboBox landBox;
    JComboBox spracheBox;
    private JLabel serialNumberLabel;
    private JLabel verlagLabel;
    private JLabel stadtLabel;
    private JLabel regionLabel;
    private JLabel landLabel;
    private JLabel auflageLabel;
    private JLabel auflagenhoeheLabel;
    private JLabel spracheLabel;
    private JLabel originalNameLabel;
    private JLabel barcodeLabel;
    private JLabel isbnLabel;
    private JLabel pagesLabel;
    private JLabel buchdeckeLabel;
    private JLabel filmstudioLabel;
    private JLabel durationLabel;
    private JLabel yearLabel;
    private JLabel monthLabel;
    private JPanel masterDataPanel;
    private JPanel bookPanel;
    private JPanel mainPanel;
    private JPanel rightColumnPanel;
    private JPanel leftColumnPanel;
    private JPanel cdPanel;
    private JPanel publisherPanel;
    private JTextField serialNumberField;
    private JTextField barcodeField;
    private JTextField isbnField;
    private JTextField pagesField;
    private JTextField durationField;
    private JTextField yearField;
    private JTextField auflageField;
    private JTextField auflagenhoeheField;
    private JTextField originalNameField;
    private JTextField cityField;

    /**
     * The order of steps is required. The components must exist before localizeAndClear casts
     * borders and sets texts, handler must be assigned before registerFields binds to it, and
     * registerFields runs before loadItem, so the row's values go into components that are already
     * bound. A null item makes loadItem throw NullPointerException on getIndex.
     */
    public BookEditPanel(  AppState session,TabPanel handler, DataRow item) {
        initComponents();
        this.session = session;
        this.handler = handler;
        this.item = item;
        localizeAndClear();
        registerFields();
        loadItem(this.item);
        initialized = true;
    }

    private void localizeAndClear() {
        // Runs on every construction, so the shared static title follows the language that was in
        // effect when the newest panel was built.
        identificationTitle = Messages.translate("identifikation");
        ((TitledBorder) masterDataPanel.getBorder()).setTitle(Messages.translate("stammdaten")); //$NON-NLS-1$
        // Each label gets its translated text plus a trailing colon, replacing the German default
        // from initComponents; the check box caption gets no colon.
        serialNumberLabel.setText(Messages.translate("seriennummer") + ":"); //$NON-NLS-1$
        barcodeLabel.setText(Messages.translate("strichcode") + ":"); //$NON-NLS-1$
        ((TitledBorder) bookPanel.getBorder()).setTitle(Messages.translate("buch")); //$NON-NLS-1$
        isbnLabel.setText(Messages.translate("isbn") + ":"); //$NON-NLS-1$
        pagesLabel.setText(Messages.translate("seitenanzahl") + ":"); //$NON-NLS-1$
        buchdeckeLabel.setText(Messages.translate("buchdecke") + ":"); //$NON-NLS-1$
        ((TitledBorder) cdPanel.getBorder()).setTitle(Messages.translate("cd_/_dvd")); //$NON-NLS-1$
        filmstudioLabel.setText(Messages.translate("filmstudio") + ":"); //$NON-NLS-1$
        durationLabel.setText(Messages.translate("dauer") + ":"); //$NON-NLS-1$
        subtitleCheckBox.setText(Messages.translate("untertitel")); //$NON-NLS-1$
        ((TitledBorder) publisherPanel.getBorder()).setTitle(Messages.translate("herausgeber")); //$NON-NLS-1$
        yearLabel.setText(Messages.translate("jahr") + ":"); //$NON-NLS-1$
        monthLabel.setText(Messages.translate("monat") + ":"); //$NON-NLS-1$
        verlagLabel.setText(Messages.translate("verlag") + ":"); //$NON-NLS-1$
        stadtLabel.setText(Messages.translate("stadt") + ":"); //$NON-NLS-1$
        regionLabel.setText(Messages.translate("region") + ":"); //$NON-NLS-1$
        landLabel.setText(Messages.translate("land") + ":"); //$NON-NLS-1$
        auflageLabel.setText(Messages.translate("auflage") + ":"); //$NON-NLS-1$
        auflagenhoeheLabel.setText(Messages.translate("auflagenhoehe") + ":"); //$NON-NLS-1$
        spracheLabel.setText(Messages.translate("sprache") + ":"); //$NON-NLS-1$
        originalNameLabel.setText(Messages.translate("originaler_name") + ":"); //$NON-NLS-1$
        // Replaces the model from initComponents, whose first entry is a single space, with an
        // empty string followed by twelve translated months. Index 0 is then the blank choice,
        // index 1 is the first month and index 12 the last.
        monthBox.removeAllItems();
        monthBox.addItem("");
        monthBox.addItem(Messages.translate("januar"));
        monthBox.addItem(Messages.translate("februar"));
        monthBox.addItem(Messages.translate("maerz"));
        monthBox.addItem(Messages.translate("april"));
        monthBox.addItem(Messages.translate("mai"));
        monthBox.addItem(Messages.translate("juni"));
        monthBox.addItem(Messages.translate("juli"));
        monthBox.addItem(Messages.translate("august"));
        monthBox.addItem(Messages.translate("september"));
        monthBox.addItem(Messages.translate("oktober"));
        monthBox.addItem(Messages.translate("november"));
        monthBox.addItem(Messages.translate("dezember"));

        // Caps how many characters each field holds: 4 for the year, 10 for the page count and the
        // duration, and 100 for every other text field.
        TextFieldHelper.setMaxLength(serialNumberField, 100);
        TextFieldHelper.setMaxLength(barcodeField, 100);
        TextFieldHelper.setMaxLength(isbnField, 100);
        TextFieldHelper.setMaxLength(pagesField, 10);
        TextFieldHelper.setMaxLength(durationField, 10);
        TextFieldHelper.setMaxLength(yearField, 4);
        TextFieldHelper.setMaxLength(cityField, 100);
        TextFieldHelper.setMaxLength(auflageField, 100);
        TextFieldHelper.setMaxLength(auflagenhoeheField, 100);
        TextFieldHelper.setMaxLength(originalNameField, 100);

        // Clears placeholder texts such as jTextField201 or 204 left by initComponents, so a row
        // that loadItem skips shows empty fields.
        serialNumberField.setText("");
        barcodeField.setText("");
        isbnField.setText("");
        pagesField.setText("");
        // Each dictionary box is emptied and given a blank entry before fillComboBox runs, so the
        // blank is added at index 0; isFormEmpty treats index 0 as nothing chosen.
        buchdeckeBox.removeAllItems();
        buchdeckeBox.addItem("");
        filmstudioBox.removeAllItems();
        filmstudioBox.addItem("");
        durationField.setText("");
        yearField.setText("");
        verlagBox.removeAllItems();
        verlagBox.addItem("");
        cityField.setText("");
        regionBox.removeAllItems();
        regionBox.addItem("");
        landBox.removeAllItems();
        landBox.addItem("");
        auflageField.setText("");
        auflagenhoeheField.setText("");
        spracheBox.removeAllItems();
        spracheBox.addItem("");
        originalNameField.setText("");

        // Every input gets the default cursor from ComponentStyler; the folder buttons get a style
        // variant instead.
        ComponentStyler.setDefaultCursor(serialNumberField);
        ComponentStyler.setDefaultCursor(barcodeField);
        ComponentStyler.setDefaultCursor(isbnField);
        ComponentStyler.setDefaultCursor(pagesField);
        ComponentStyler.setDefaultCursor(buchdeckeBox);
        // Each folder button gets style variant 1 and loses its placeholder caption such as 201,
        // so only the folder icon set in initComponents remains.
        ComponentStyler.applyButtonStyleVariant(buchdeckeButton, 1);
        buchdeckeButton.setText("");
        ComponentStyler.setDefaultCursor(filmstudioBox);
        ComponentStyler.applyButtonStyleVariant(filmstudioButton, 1);
        filmstudioButton.setText("");
        ComponentStyler.setDefaultCursor(durationField);
        ComponentStyler.setDefaultCursor(subtitleCheckBox);
        ComponentStyler.setDefaultCursor(yearField);
        ComponentStyler.setDefaultCursor(monthBox);
        ComponentStyler.setDefaultCursor(verlagBox);
        ComponentStyler.applyButtonStyleVariant(verlagButton, 1);
        verlagButton.setText("");
        ComponentStyler.setDefaultCursor(regionBox);
        ComponentStyler.applyButtonStyleVariant(regionButton, 1);
        regionButton.setText("");
        ComponentStyler.setDefaultCursor(landBox);
        ComponentStyler.applyButtonStyleVariant(landButton, 1);
        landButton.setText("");
        ComponentStyler.setDefaultCursor(auflageField);
        ComponentStyler.setDefaultCursor(cityField);
        ComponentStyler.setDefaultCursor(auflagenhoeheField);
        ComponentStyler.setDefaultCursor(spracheBox);
        ComponentStyler.applyButtonStyleVariant(spracheButton, 1);
        spracheButton.setText("");
        ComponentStyler.setDefaultCursor(originalNameField);

        // Each dictionary box is filled from the table named here, after the blank entry was
        // added; the month box is absent because its entries are fixed above.
        TableDispatcher.fillComboBox(buchdeckeBox, "bibl_dict_buchdecke");
        TableDispatcher.fillComboBox(filmstudioBox, "bibl_dict_filmstudio");
        TableDispatcher.fillComboBox(verlagBox, "bibl_dict_verlag");
        TableDispatcher.fillComboBox(regionBox, "dict_region");
        TableDispatcher.fillComboBox(landBox, "dict_land");
        TableDispatcher.fillComboBox(spracheBox, "dict_sprache");


    }

    /**
     * Copies one row into the form. A row whose getIndex is 0 is neither cast nor read, and the
     * form keeps the blank state from localizeAndClear. Any other row must be an ArticleItem or
     * the cast throws ClassCastException. Text values go straight into setText, while each
     * dictionary key and the month key is handed to CommonUtil.selectOrAddItem together with its
     * box.
     */
    public void loadItem(DataRow item) {
        if (   item.getIndex() == 0) {
            return;
        }
        ArticleItem articleItem = (ArticleItem)item;
        serialNumberField.setText(articleItem.getSerialNumber());
        barcodeField.setText(articleItem.getBarcode());
        isbnField.setText(articleItem.getIsbn());
        pagesField.setText(articleItem.getPages());
        // Every key-backed box, the month box included, goes through the same selectOrAddItem
        // call; the dictionary boxes were filled from their tables during construction.
        CommonUtil.selectOrAddItem(articleItem.getBuchdeckeKey(), buchdeckeBox);
        CommonUtil.selectOrAddItem(articleItem.getFilmstudioKey(), filmstudioBox);
        durationField.setText(articleItem.getDuration());
        // The only boolean value, set directly on the check box without a key lookup.
        subtitleCheckBox.setSelected(articleItem.isSubtitle());
        yearField.setText(articleItem.getYear());
        CommonUtil.selectOrAddItem(articleItem.getMonthKey(), monthBox);
        CommonUtil.selectOrAddItem(articleItem.getVerlagKey(), verlagBox);
        cityField.setText(articleItem.getCity());
        CommonUtil.selectOrAddItem(articleItem.getRegionKey(), regionBox);
        CommonUtil.selectOrAddItem(articleItem.getLandKey(), landBox);
        auflageField.setText(articleItem.getEdition());
        auflagenhoeheField.setText(articleItem.getEditionHeight());
        CommonUtil.selectOrAddItem(articleItem.getLanguageKey(), spracheBox);
        originalNameField.setText(articleItem.getOriginalName());
    }

    /**
     * Unlike loadItem, writes every value without checking the row's index, and first replaces the
     * stored row with the argument. The argument must be an ArticleItem or the cast throws
     * ClassCastException. Combo box values are read through CommonUtil.getComboBoxText. The
     * setters run in the same order as the getters in loadItem, so the two methods can be compared
     * line by line when a field is added.
     */
    public void saveItem(DataRow item){
        this.item = item;
        ArticleItem articleItem = (ArticleItem)item;
        articleItem.setSerialNumber(serialNumberField.getText());
        articleItem.setBarcode(barcodeField.getText());
        articleItem.setIsbn(isbnField.getText());
        articleItem.setPages(pagesField.getText());
        articleItem.setBuchdeckeKey(CommonUtil.getComboBoxText(buchdeckeBox));
        articleItem.setFilmstudioKey(CommonUtil.getComboBoxText(filmstudioBox));
        articleItem.setDuration(durationField.getText());
        // The check box state is stored as is; it is the only input that isFormEmpty does not look
        // at.
        articleItem.setSubtitle(subtitleCheckBox.isSelected());
        articleItem.setYear(yearField.getText());
        articleItem.setMonthKey(CommonUtil.getComboBoxText(monthBox));
        articleItem.setVerlagKey(CommonUtil.getComboBoxText(verlagBox));
        articleItem.setCity(cityField.getText());
        articleItem.setRegionKey(CommonUtil.getComboBoxText(regionBox));
        articleItem.setLandKey(CommonUtil.getComboBoxText(landBox));
        articleItem.setEdition(auflageField.getText());
        articleItem.setEditionHeight(auflagenhoeheField.getText());
        articleItem.setLanguageKey(CommonUtil.getComboBoxText(spracheBox));
        articleItem.setOriginalName(originalNameField.getText());
    }

    /**
     * Builds a FormValidator from the session; when it reports errors it shows them and the method
     * returns false, otherwise it returns true. The form's components and the stored row are not
     * changed either way.
     */
    public boolean validateForm(){
        FormValidator validator = new FormValidator(session);
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Registers all 18 input components, the month box and the check box included, with the tab
     * handler, each using the same argument 0; the six folder buttons are not registered. handler
     * must already be set, which the constructor ensures by assigning it before this call.
     */
    private void registerFields() {
        FilterBinder.bind(handler, serialNumberField, 0);
        FilterBinder.bind(handler, barcodeField, 0);
        FilterBinder.bind(handler, isbnField, 0);
        FilterBinder.bind(handler, pagesField, 0);
        FilterBinder.bind(handler, buchdeckeBox, 0);
        FilterBinder.bind(handler, filmstudioBox, 0);
        FilterBinder.bind(handler, monthBox, 0);
        FilterBinder.bind(handler, durationField, 0);
        FilterBinder.bind(handler, subtitleCheckBox, 0);
        FilterBinder.bind(handler, yearField, 0);
        FilterBinder.bind(handler, verlagBox, 0);
        FilterBinder.bind(handler, cityField, 0);
        FilterBinder.bind(handler, regionBox, 0);
        FilterBinder.bind(handler, landBox, 0);
        FilterBinder.bind(handler, auflageField, 0);
        FilterBinder.bind(handler, auflagenhoeheField, 0);
        FilterBinder.bind(handler, spracheBox, 0);
        FilterBinder.bind(handler, originalNameField, 0);
    }

    /**
     * Switches every input at once. Each dictionary box is passed together with its folder button
     * in one ComboBoxHelper call, the month box, which has no button, goes through
     * setComboBoxEnabled, text fields go through TextFieldHelper, and the check box through
     * CheckBoxHelper.
     */
    public void setEditable ( boolean state){
        TextFieldHelper.setEditableState(serialNumberField, state);
        TextFieldHelper.setEditableState(barcodeField, state);
        TextFieldHelper.setEditableState(isbnField, state);
        TextFieldHelper.setEditableState(pagesField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(buchdeckeBox, buchdeckeButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(filmstudioBox, filmstudioButton, state);
        TextFieldHelper.setEditableState(durationField, state);
        CheckBoxHelper.setCheckBoxEnabled(subtitleCheckBox, state);
        TextFieldHelper.setEditableState(yearField, state);
        ComboBoxHelper.setComboBoxEnabled(monthBox, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(verlagBox, verlagButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(regionBox, regionButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(landBox, landButton, state);
        TextFieldHelper.setEditableState(auflageField, state);
        TextFieldHelper.setEditableState(auflagenhoeheField, state);
        TextFieldHelper.setEditableState(cityField, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(spracheBox, spracheButton, state);
        TextFieldHelper.setEditableState(originalNameField, state);
    }

   /**
    * Builds the component tree. mainPanel holds a left column stacking the master-data, book and
    * CD/DVD panels and a right column holding the publisher panel. The German labels, titles,
    * placeholder texts and sample combo items set here are all replaced by localizeAndClear during
    * construction, so changing those strings here has no visible effect.
    */
   private void initComponents() {
        mainPanel = new JPanel();
        leftColumnPanel = new JPanel();
        masterDataPanel = new JPanel();
        serialNumberLabel = new JLabel();
        barcodeLabel = new JLabel();
        serialNumberField = new JTextField();
        barcodeField = new JTextField();
        bookPanel = new JPanel();
        isbnLabel = new JLabel();
        isbnField = new JTextField();
        pagesField = new JTextField();
        pagesLabel = new JLabel();
        buchdeckeLabel = new JLabel();
        buchdeckeBox = new JComboBox<>();
        buchdeckeButton = new JButton();
        cdPanel = new JPanel();
        filmstudioLabel = new JLabel();
        filmstudioBox = new JComboBox<>();
        filmstudioButton = new JButton();
        durationLabel = new JLabel();
        durationField = new JTextField();
        subtitleCheckBox = new JCheckBox();
        rightColumnPanel = new JPanel();
        publisherPanel = new JPanel();
        yearLabel = new JLabel();
        yearField = new JTextField();
        monthLabel = new JLabel();
        monthBox = new JComboBox<>();
        verlagLabel = new JLabel();
        verlagBox = new JComboBox<>();
        verlagButton = new JButton();
        stadtLabel = new JLabel();
        regionLabel = new JLabel();
        landLabel = new JLabel();
        regionBox = new JComboBox<>();
        regionButton = new JButton();
        landBox = new JComboBox<>();
        landButton = new JButton();
        auflageLabel = new JLabel();
        auflageField = new JTextField();
        auflagenhoeheLabel = new JLabel();
        auflagenhoeheField = new JTextField();
        spracheLabel = new JLabel();
        spracheButton = new JButton();
        spracheBox = new JComboBox<>();
        originalNameLabel = new JLabel();
        originalNameField = new JTextField();
        cityField = new JTextField();

        // GridLayout(1, 2) gives the two columns equal width whatever their preferred sizes.
        mainPanel.setLayout(new GridLayout(1, 2));

        masterDataPanel.setBorder(BorderFactory.createTitledBorder("Stammdaten"));

        serialNumberLabel.setText("Seriennummer:");

        barcodeLabel.setText("Strichcode:");

        serialNumberField.setText("jTextField201");

        barcodeField.setText("jTextField202");

        // Labels sit in a TRAILING parallel group, so they are right-aligned against the field
        // column, which follows after an UNRELATED gap; the book, CD/DVD and publisher panels
        // repeat this pattern.
        GroupLayout masterDataLayout = new GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataLayout);
        masterDataLayout.setHorizontalGroup(
            masterDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(barcodeLabel)
                    .addComponent(serialNumberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(serialNumberField)
                    .addComponent(barcodeField))
                .addContainerGap())
        );
        // BASELINE groups line up each label's text with its field's text, and the last container
        // gap can grow to Short.MAX_VALUE, so extra height collects below the rows instead of
        // stretching the fields.
        masterDataLayout.setVerticalGroup(
            masterDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(masterDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(serialNumberLabel)
                    .addComponent(serialNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodeLabel)
                    .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        bookPanel.setBorder(BorderFactory.createTitledBorder("Buch"));

        isbnLabel.setText("ISBN:");

        isbnField.setText("jTextField203");

        pagesField.setText("204");

        pagesLabel.setText("Seitenanzahl:");

        buchdeckeLabel.setText("Buchdecke:");

        // These sample items only fill the box until localizeAndClear empties it and adds a blank
        // plus table entries; the other five dictionary boxes start the same way.
        buchdeckeBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // The icon is resolved on the classpath from the root path /16_16/folder16.png; all six
        // folder buttons load the same image.
        buchdeckeButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        buchdeckeButton.setText("201");
        // Each of the six folder buttons gets its own relay class, and each relay is given a
        // reference to this panel.
        buchdeckeButton.addActionListener(new BuchdeckeActionRelay(this));

        GroupLayout bookLayout = new GroupLayout(bookPanel);
        bookPanel.setLayout(bookLayout);
        // In the first row the ISBN field stretches while the page-count field is fixed at 50
        // pixels after its label. In the second row the cover box may shrink to 0 or grow without
        // limit while its button keeps its preferred size.
        bookLayout.setHorizontalGroup(
            bookLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bookLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bookLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(buchdeckeLabel)
                    .addComponent(isbnLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(bookLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(bookLayout.createSequentialGroup()
                        .addComponent(isbnField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pagesLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pagesField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addGroup(bookLayout.createSequentialGroup()
                        .addComponent(buchdeckeBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buchdeckeButton)))
                .addContainerGap())
        );
        // The cover label is outside the baseline group of box and button and is aligned LEADING,
        // so it sits at the top of that row rather than on the box's text baseline.
        bookLayout.setVerticalGroup(
            bookLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bookLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bookLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(isbnLabel)
                    .addComponent(isbnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pagesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pagesLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(bookLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(bookLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(buchdeckeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(buchdeckeButton))
                    .addComponent(buchdeckeLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cdPanel.setBorder(BorderFactory.createTitledBorder("CD / DVD"));

        filmstudioLabel.setText("Filmstudio:");

        filmstudioBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        filmstudioButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        filmstudioButton.setText("202");
        filmstudioButton.addActionListener(new FilmstudioActionRelay(this));

        durationLabel.setText("Dauer:");

        durationField.setText("205");

        subtitleCheckBox.setText("Untertitel");

        GroupLayout cdLayout = new GroupLayout(cdPanel);
        cdPanel.setLayout(cdLayout);
        // The studio box prefers 195 pixels and may grow, followed by its button and a fixed
        // 16-pixel gap. The duration field is fixed at 100 pixels, with the subtitle check box
        // after it.
        cdLayout.setHorizontalGroup(
            cdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(cdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cdLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(durationLabel)
                    .addComponent(filmstudioLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(cdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(cdLayout.createSequentialGroup()
                        .addComponent(filmstudioBox, 0, 195, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filmstudioButton)
                        .addGap(16, 16, 16))
                    .addGroup(cdLayout.createSequentialGroup()
                        .addComponent(durationField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(subtitleCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // The bottom gap is at least 16 pixels and takes any extra height.
        cdLayout.setVerticalGroup(
            cdLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(cdLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(cdLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filmstudioLabel)
                    .addComponent(filmstudioBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filmstudioButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(cdLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(durationLabel)
                    .addComponent(durationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subtitleCheckBox))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // All three panels may stretch to the column width. Vertically each keeps its preferred
        // height, and a bottom gap of at least 27 pixels takes any space left over.
        GroupLayout leftColumnLayout = new GroupLayout(leftColumnPanel);
        leftColumnPanel.setLayout(leftColumnLayout);
        leftColumnLayout.setHorizontalGroup(
            leftColumnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftColumnLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftColumnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(masterDataPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bookPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cdPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        leftColumnLayout.setVerticalGroup(
            leftColumnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftColumnLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bookPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cdPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );

        // Added first, so the GridLayout puts it in the left cell; rightColumnPanel is added
        // second and takes the right cell.
        mainPanel.add(leftColumnPanel);

        publisherPanel.setBorder(BorderFactory.createTitledBorder("Herausgeber"));

        yearLabel.setText("Jahr:");

        yearField.setText("206");

        monthLabel.setText("Monat:");

        // Fourteen visible rows exceed the thirteen month entries, so the popup lists them all
        // without a scroll bar.
        monthBox.setMaximumRowCount(14);
        // This model starts with a single space, which localizeAndClear replaces with an empty
        // string.
        monthBox.setModel(new DefaultComboBoxModel<>(new String[] { " ", "Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember" }));

        verlagLabel.setText("Verlag:");

        verlagBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        verlagButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        verlagButton.setText("204");
        // The listener wiring is done once here, when the component is built; localizeAndClear
        // later changes only the button's caption and style.
        verlagButton.addActionListener(new VerlagActionRelay(this));

        stadtLabel.setText("Stadt:");

        regionLabel.setText("Region:");

        landLabel.setText("Land:");

        regionBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        regionButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        regionButton.setText("206");
        regionButton.addActionListener(new RegionActionRelay(this));

        landBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        landButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        landButton.setText("207");
        landButton.addActionListener(new LandActionRelay(this));

        auflageLabel.setText("Auflage:");

        auflageField.setText("207");

        auflagenhoeheLabel.setText("Auflagenhöhe:");

        auflagenhoeheField.setText("208");

        spracheLabel.setText("Sprache:");

        spracheButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        spracheButton.setText("208");
        spracheButton.addActionListener(new SpracheActionRelay(this));

        spracheBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        originalNameLabel.setText("Originaler Name:");

        originalNameField.setText("jTextField209");

        cityField.setText("jTextField222");

        GroupLayout publisherLayout = new GroupLayout(publisherPanel);
        publisherPanel.setLayout(publisherLayout);
        // Nine labels share one TRAILING column. The year field is fixed at 60 pixels. The two
        // edition fields are in a non-resizable parallel group in which the edition-height field
        // prefers 100 pixels, and the gap after that group, from 0 with a preference of 10 up to
        // Short.MAX_VALUE, keeps both fields at that width on the left instead of filling the row.
        publisherLayout.setHorizontalGroup(
            publisherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(publisherLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(originalNameLabel)
                    .addComponent(spracheLabel)
                    .addComponent(auflagenhoeheLabel)
                    .addComponent(auflageLabel)
                    .addComponent(landLabel)
                    .addComponent(regionLabel)
                    .addComponent(stadtLabel)
                    .addComponent(verlagLabel)
                    .addComponent(yearLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(publisherLayout.createSequentialGroup()
                        .addComponent(verlagBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(verlagButton))
                    .addGroup(publisherLayout.createSequentialGroup()
                        .addComponent(landBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(landButton))
                    .addGroup(publisherLayout.createSequentialGroup()
                        .addComponent(spracheBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spracheButton))
                    .addGroup(publisherLayout.createSequentialGroup()
                        .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(publisherLayout.createSequentialGroup()
                                .addComponent(yearField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(monthLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(auflagenhoeheField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                .addComponent(auflageField, GroupLayout.Alignment.LEADING)))
                        .addGap(0, 10, Short.MAX_VALUE))
                    .addComponent(originalNameField)
                    .addGroup(GroupLayout.Alignment.TRAILING, publisherLayout.createSequentialGroup()
                        .addComponent(regionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(regionButton))
                    .addComponent(cityField))
                .addContainerGap())
        );
        // Only this vertical group sets the row order, from top to bottom: year and month, verlag,
        // city, region, land, auflage, auflagenhoehe, sprache, original name. The order in which
        // labels are listed in the horizontal group does not affect placement.
        publisherLayout.setVerticalGroup(
            publisherLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(publisherLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearLabel)
                    .addComponent(yearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(monthLabel)
                    .addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(verlagLabel)
                    .addComponent(verlagBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(verlagButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(stadtLabel)
                    .addComponent(cityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(regionLabel)
                    .addComponent(regionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(regionButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(landLabel)
                    .addComponent(landBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(landButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(auflageLabel)
                    .addComponent(auflageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(auflagenhoeheLabel)
                    .addComponent(auflagenhoeheField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(spracheLabel)
                    .addComponent(spracheBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spracheButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(publisherLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(originalNameLabel)
                    .addComponent(originalNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Horizontally the publisher panel fills the column and has a container gap on its right
        // side only; vertically it keeps its preferred height above a gap of at least 40 pixels.
        GroupLayout rightColumnLayout = new GroupLayout(rightColumnPanel);
        rightColumnPanel.setLayout(rightColumnLayout);
        rightColumnLayout.setHorizontalGroup(
            rightColumnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, rightColumnLayout.createSequentialGroup()
                .addComponent(publisherPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        rightColumnLayout.setVerticalGroup(
            rightColumnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightColumnLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(publisherPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(40, Short.MAX_VALUE))
        );

        mainPanel.add(rightColumnPanel);

        // mainPanel fills this panel in both directions, so the two columns take all the space the
        // form is given.
        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

   /**
    * A new editor and dialog are built on every click. The dialog is built around the editor
    * first, and the editor then receives the dialog. Single selection limits the pick handed to
    * CoverTypeListener to one entry.
    */
   void openBuchdeckeEditor(ActionEvent event) {
        BookCoverPanel editor = new BookCoverPanel(session);
        editor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(session, editor, new CoverTypeListener(this));
        editor.setEditDialog(dialog);
        // All six editor dialogs use this width of 650.
        dialog.setDialogWidth(650);
        dialog.display();
        // Runs once display returns and redraws the form.
        repaint();
    }

    /**
     * Builds a FilmStudioPanel restricted to single selection and wraps it in an EntryEditDialog
     * whose FilmstudioListener is given this panel. The dialog is then handed back to the editor
     * through attachListener, sized to 650 and shown, and repaint follows.
     */
    void openFilmstudioEditor(ActionEvent event) {
        FilmStudioPanel panel = new FilmStudioPanel(session);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(session, panel, new FilmstudioListener(this));
        panel.attachListener(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }

    /**
     * Same sequence as openFilmstudioEditor, with PublisherPanel2 receiving the dialog through
     * setTableAdapter. Inside this method the local variable publisherPanel shadows the field of
     * the same name, so the titled border panel is not touched here.
     */
    final void openVerlagEditor(ActionEvent event) {
        PublisherPanel2 publisherPanel = new PublisherPanel2(session);
        publisherPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(session, publisherPanel, new VerlagListener(this));
        publisherPanel.setTableAdapter(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }

    /**
     * Same pattern as openBuchdeckeEditor, using ColumnChoice for the region dictionary.
     */
    final void openRegionEditor(ActionEvent event) {
        ColumnChoice editor = new ColumnChoice(session);
        editor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(session, editor, new RegionListener(this));
        editor.setHandler(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }

    /**
     * Same pattern as openBuchdeckeEditor, with CountryPanel receiving the dialog through
     * setHandler.
     */
    final void openLandEditor(ActionEvent event) {
        CountryPanel countryEditor = new CountryPanel(session);
        countryEditor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(session, countryEditor, new LandListener(this));
        countryEditor.setHandler(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }

    /**
     * Same sequence again with LanguageTablePanel, whose setter for the dialog is setEditHandler;
     * each editor class names this setter differently, so each open method calls its own.
     */
    final void openSpracheEditor(ActionEvent event) {
        LanguageTablePanel languideTablePanel = new LanguageTablePanel(session);
        languideTablePanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(session, languideTablePanel, new SpracheListener(this));
        languideTablePanel.setEditHandler(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }


    /**
     * True only when all ten text fields hold no characters and all seven combo boxes sit on index
     * 0, the blank entry. The subtitle check box is not consulted, so a form where only it is
     * ticked counts as empty. Text is not trimmed, so a city of one space gives false, and a box
     * with no selection reports index -1, which also gives false.
     */
    boolean isFormEmpty() {
       return serialNumberField.getText().isEmpty() &&
               barcodeField.getText().isEmpty() &&
               isbnField.getText().isEmpty() &&
               pagesField.getText().isEmpty() &&
               durationField.getText().isEmpty() &&
               yearField.getText().isEmpty() &&
               auflageField.getText().isEmpty() &&
               auflagenhoeheField.getText().isEmpty() &&
               originalNameField.getText().isEmpty() &&
               cityField.getText().isEmpty() &&
               buchdeckeBox.getSelectedIndex() == 0 &&
               filmstudioBox.getSelectedIndex() == 0 &&
               monthBox.getSelectedIndex() == 0 &&
               verlagBox.getSelectedIndex() == 0 &&
               regionBox.getSelectedIndex() == 0 &&
               landBox.getSelectedIndex() == 0 &&
               spracheBox.getSelectedIndex() == 0;
    }

}
