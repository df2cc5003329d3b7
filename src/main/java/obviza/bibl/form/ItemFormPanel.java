/*
 * Shows and edits the size, format, path, price, condition, rating and extra-field data of one
 * ArticleItem inside a TabPanel. The constructor builds the widgets and replaces their initial
 * texts with translated labels and blank values. It then binds each input to the tab through
 * FilterBinder and copies the item's values in with loadItem. saveItem copies widget contents back
 * into a row, and checkPrices can validate the two price fields first. The format, condition and
 * rating buttons each open an EntryEditDialog over a dictionary list whose result listener updates
 * a combo, and the package-visible loaded flag stays false until construction ends.
 */
package obviza.bibl.form;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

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

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ArticleItem;
import obviza.role.ui.DictionaryPanel;
import obviza.role.ui.RatingPanel2;
import obviza.role.ui.StateListPanel;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class ItemFormPanel extends javax.swing.JPanel {

    /**
     * Supplies the context for formatting and parsing money in loadItem, saveItem and checkPrices,
     * and is passed to every dictionary dialog; package-visible so ResultHandler can report errors
     * through it.
     */
    AppState appState;
    /**
     * False while the constructor fills the widgets and true afterwards; ResultHandler lowers it
     * again while it changes the format combo.
     */
    boolean loaded = false;

    /**
     * Tab hosting this panel; registerFields binds every input widget to it.
     */
    private TabPanel context;
    /**
     * Row shown by the constructor; saveItem replaces it with whichever row it writes into.
     */
    private DataRow item;

    /**
     * Static, so every construction overwrites it with the same translated text and all panels
     * share the latest value.
     */
    public static String moreText;

    private JButton formatButton;

    private JButton conditionButton;

    
    private JButton ratingButton;

    /**
     * Created, styled and wired like the other dialog buttons, but hidden once the constructor has
     * loaded the item; setEditable never touches it.
     */
    private JButton pathButton;

    /**
     * Package-visible so ResultHandler can put a dialog result into formatCombo; in each combo,
     * index 0 is the blank entry that initTexts adds.
     */
    JComboBox formatCombo;
    JComboBox conditionCombo;
    JComboBox ratingCombo;

    private JLabel widthLabel;
    private JLabel ratingLabel;
    private JLabel extraLabel1;
    private JLabel extraLabel2;
    private JLabel extraLabel3;
    private JLabel heightLabel;
    private JLabel depthLabel;
    private JLabel weightLabel;
    private JLabel formatLabel;
    private JLabel pathLabel;
    private JLabel newPriceLabel;
    private JLabel usedPriceLabel;
    private JLabel conditionLabel;
    private JPanel sizePanel;
    private JPanel marketingPanel;
    private JPanel columnsPanel;
    private JPanel rightPanel;
    private JPanel sizeWrapper;
    private JPanel extraPanel;
    private JTextField widthField;
    private JTextField heightField;
    private JTextField depthField;
    private JTextField weightField;
    private JTextField pathField;
    private JTextField newPriceField;
    private JTextField usedPriceField;
    private JTextField extraField1;
    private JTextField extraField2;
    private JTextField extraField3;

    /**
     * Order matters: initComponents must create the widgets before initTexts, registerFields and
     * loadItem use them, and initTexts blanks every widget before loadItem fills it, so an item
     * with index 0 leaves a fully empty form.
     */
    public ItemFormPanel(AppState appState, TabPanel context, DataRow item) {
        initComponents();
        // appState is assigned only after initComponents has run, so nothing done while building
        // the widgets can use it.
        this.appState = appState;
        this.context = context;
        this.item = item;

        initTexts();
        registerFields();

        // Needs appState already set, since loadItem formats the prices through it.
        loadItem(this.item);


        // Hidden after loading, so the path can only be typed into pathField.
        pathButton.setVisible(false);

        // Raised only after every widget holds the item's values, so anything reading loaded sees
        // false for all changes made during construction.
        loaded = true;
    }


    /**
     * Replaces the initial German texts and placeholder values set by initComponents. Titles and
     * labels come from Messages with a colon appended, inputs get length limits and empty text,
     * and buttons become icon-only. Each combo is rebuilt with a blank first entry before
     * TableDispatcher.fillComboBox loads its dictionary table.
     */
    private void initTexts() {

        // The border casts below depend on initComponents giving sizePanel, marketingPanel and
        // extraPanel titled borders; any other border type would throw ClassCastException here.
        moreText = Messages.get("weitere");

        ((TitledBorder) sizePanel.getBorder()).setTitle(Messages.get("groesse"));

        widthLabel.setText(Messages.get("breite") + ":");
        heightLabel.setText(Messages.get("hoehe") + ":");
        depthLabel.setText(Messages.get("tiefe") + ":");
        weightLabel.setText(Messages.get("gewicht") + ":");

        formatLabel.setText(Messages.get("format") + ":");
        pathLabel.setText(Messages.get("pfad") + ":");

        ((TitledBorder) marketingPanel.getBorder()).setTitle(Messages.get("marketing"));

        newPriceLabel.setText(Messages.get("preis_neu") + ":");
        usedPriceLabel.setText(Messages.get("preis_gebraucht") + ":");
        conditionLabel.setText(Messages.get("zustand") + ":");

        ratingLabel.setText(Messages.get("bewertung") + ":");

        ((TitledBorder) extraPanel.getBorder()).setTitle(Messages.get("zusatzfelder"));

        extraLabel1.setText(Messages.get("zusatzfeld_1") + ":");
        extraLabel2.setText(Messages.get("zusatzfeld_2") + ":");
        extraLabel3.setText(Messages.get("zusatzfeld_3") + ":");

        // Caps typed input at 10 characters per dimension, 250 for the path, 23 for each price and
        // 100 per extra field.
        TextFieldHelper.setMaxLength(widthField, 10);
        TextFieldHelper.setMaxLength(heightField, 10);
        TextFieldHelper.setMaxLength(depthField, 10);
        TextFieldHelper.setMaxLength(weightField, 10);

        TextFieldHelper.setMaxLength(pathField, 250);

        TextFieldHelper.setMaxLength(newPriceField, 23);
        TextFieldHelper.setMaxLength(usedPriceField, 23);

        TextFieldHelper.setMaxLength(extraField1, 100);
        TextFieldHelper.setMaxLength(extraField2, 100);
        TextFieldHelper.setMaxLength(extraField3, 100);

        // Clears placeholder texts such as jTextField401, so a form for an item with index 0
        // starts empty.
        widthField.setText("");
        heightField.setText("");
        depthField.setText("");
        weightField.setText("");

        // Removes the entries Item 1 to Item 4 and makes a blank entry index 0, which isFormEmpty
        // treats as no choice.
        formatCombo.removeAllItems();
        formatCombo.addItem("");

        pathField.setText("");

        newPriceField.setText("");

        usedPriceField.setText("");

        conditionCombo.removeAllItems();
        conditionCombo.addItem("");

        ratingCombo.removeAllItems();
        ratingCombo.addItem("");

        extraField1.setText("");
        extraField2.setText("");
        extraField3.setText("");

        // Every input gets the default cursor; each dialog button gets style variant 1 and loses
        // its number text, so only its folder icon remains.
        ComponentStyler.setDefaultCursor(widthField);
        ComponentStyler.setDefaultCursor(heightField);
        ComponentStyler.setDefaultCursor(depthField);
        ComponentStyler.setDefaultCursor(weightField);

        ComponentStyler.setDefaultCursor(formatCombo);
        ComponentStyler.applyButtonStyleVariant(formatButton, 1);
        formatButton.setText("");

        ComponentStyler.setDefaultCursor(pathField);
        ComponentStyler.applyButtonStyleVariant(pathButton, 1);
        pathButton.setText("");

        ComponentStyler.setDefaultCursor(newPriceField);
        ComponentStyler.setDefaultCursor(usedPriceField);

        ComponentStyler.setDefaultCursor(conditionCombo);
        ComponentStyler.applyButtonStyleVariant(conditionButton, 1);
        conditionButton.setText("");

        ComponentStyler.setDefaultCursor(ratingCombo);
        ComponentStyler.applyButtonStyleVariant(ratingButton, 1);
        ratingButton.setText("");

        ComponentStyler.setDefaultCursor(extraField1);
        ComponentStyler.setDefaultCursor(extraField2);
        ComponentStyler.setDefaultCursor(extraField3);

        // Runs after the blank entries have been added, which is the order that isFormEmpty's
        // index-0 check depends on.
        TableDispatcher.fillComboBox(formatCombo, "bibl_dict_format");
        TableDispatcher.fillComboBox(conditionCombo, "bibl_dict_zustand");
        TableDispatcher.fillComboBox(ratingCombo, "bibl_dict_bewertung");

    }


    /**
     * Copies one stored article into the widgets. A row with index 0 returns at once and leaves
     * the widgets as they are, so a later call with such a row does not clear a previous item's
     * values. Every other row must be an ArticleItem, or the cast throws ClassCastException.
     */
    public void loadItem(DataRow item) {

        if (item.getIndex() == 0) {
            return;
        }

        ArticleItem articleItem = (ArticleItem) item;

        // Dimensions are stored as text and shown unchanged; saveItem writes the field text back
        // the same way.
        widthField.setText(articleItem.getWidth());
        heightField.setText(articleItem.getHeight());
        depthField.setText(articleItem.getDepth());
        weightField.setText(articleItem.getWeight());

        String selectedFormat = articleItem.getFormat();
        // Format, condition and rating pass their stored text to CommonUtil.selectOrAddItem, the
        // same call ResultHandler uses for a dialog pick.
        CommonUtil.selectOrAddItem(selectedFormat, formatCombo);

        pathField.setText(articleItem.getPath());

        Money temp = articleItem.getNewPrice();
        // The price is shown as text formatted through appState; the same conversion is used
        // for the used price below.
        newPriceField.setText(Money.formatMoney(appState, temp));

        temp = articleItem.getUsedPrice();
        usedPriceField.setText(Money.formatMoney(appState, temp));

        String selectedCondition = articleItem.getCondition();
        CommonUtil.selectOrAddItem(selectedCondition, conditionCombo);

        String selectedRating = articleItem.getRating();
        CommonUtil.selectOrAddItem(selectedRating, ratingCombo);

        // Extra fields copy straight across, mirroring the three setters at the end of saveItem.
        extraField1.setText(articleItem.getExtra1());
        extraField2.setText(articleItem.getExtra2());
        extraField3.setText(articleItem.getExtra3());
    }


    /**
     * Writes every widget into the given row and makes that row this panel's current item. Combo
     * values are read as text through CommonUtil.getComboBoxText, not by index. The argument must
     * be an ArticleItem, or the cast throws ClassCastException.
     */
    public void saveItem(DataRow item) {
        this.item = item;
        ArticleItem articleItem = (ArticleItem) item;

        articleItem.setWidth(widthField.getText());
        articleItem.setHeight(heightField.getText());
        articleItem.setDepth(depthField.getText());
        articleItem.setWeight(weightField.getText());

        String selectedFormat = CommonUtil.getComboBoxText(formatCombo);
        articleItem.setFormat(selectedFormat);

        articleItem.setPath(pathField.getText());

        Money temp;
        // Prices are parsed with the same appState that formatted them in loadItem. checkPrices
        // runs FormValidator.checkAmount on these two fields, so calling it before saveItem
        // reports bad amounts through showErrors.
        temp = Money.parseOrNull(appState, newPriceField.getText());
        articleItem.setNewPrice(temp);
        
        temp = Money.parseOrNull(appState, usedPriceField.getText());
        articleItem.setUsedPrice(temp);

        String selectedCondition = CommonUtil.getComboBoxText(conditionCombo);
        articleItem.setCondition(selectedCondition);

        String selectedRating = CommonUtil.getComboBoxText(ratingCombo);
        articleItem.setRating(selectedRating);

        articleItem.setExtra1(extraField1.getText());
        articleItem.setExtra2(extraField2.getText());
        articleItem.setExtra3(extraField3.getText());

    }


    /**
     * Both price fields are checked before anything is reported, so a single call can collect
     * errors for both. showErrors runs only when errors exist, and the method returns false
     * exactly in that case.
     */
    public boolean checkPrices() {
        FormValidator validator = new FormValidator(appState);

        validator.checkAmount(newPriceField, Messages.get("preis_neu"));
        validator.checkAmount(usedPriceField, Messages.get("preis_gebraucht"));

        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }


    /**
     * Hands each of the thirteen input widgets (all text fields and combos, but none of the
     * buttons) to FilterBinder.bind with the hosting tab and 0.
     */
    private void registerFields() {
        TabPanel tab = context;
        FilterBinder.bind(tab, widthField, 0);
        FilterBinder.bind(tab, heightField, 0);
        FilterBinder.bind(tab, depthField, 0);
        FilterBinder.bind(tab, weightField, 0);

        FilterBinder.bind(tab, formatCombo, 0);
        FilterBinder.bind(tab, pathField, 0);

        FilterBinder.bind(tab, newPriceField, 0);
        FilterBinder.bind(tab, usedPriceField, 0);
        FilterBinder.bind(tab, conditionCombo, 0);
        FilterBinder.bind(tab, ratingCombo, 0);

        FilterBinder.bind(tab, extraField1, 0);
        FilterBinder.bind(tab, extraField2, 0);
        FilterBinder.bind(tab, extraField3, 0);
    }


    /**
     * Text fields switch through TextFieldHelper. Each combo is switched together with the button
     * that opens its dictionary dialog. pathButton is left out, since the constructor hides it.
     */
    public void setEditable(boolean state) {
        TextFieldHelper.setEditableState(widthField, state);
        TextFieldHelper.setEditableState(heightField, state);
        TextFieldHelper.setEditableState(depthField, state);
        TextFieldHelper.setEditableState(weightField, state);

        ComboBoxHelper.setComboBoxAndButtonEnabled(formatCombo, formatButton, state);

        TextFieldHelper.setEditableState(pathField, state);

        TextFieldHelper.setEditableState(newPriceField, state);
        TextFieldHelper.setEditableState(usedPriceField, state);

        ComboBoxHelper.setComboBoxAndButtonEnabled(conditionCombo, conditionButton, state);
        ComboBoxHelper.setComboBoxAndButtonEnabled(ratingCombo, ratingButton, state);

        TextFieldHelper.setEditableState(extraField1, state);
        TextFieldHelper.setEditableState(extraField2, state);
        TextFieldHelper.setEditableState(extraField3, state);
    }



    /**
     * Creates all widgets with initial German texts, placeholder values and button listeners. It
     * lays them out in two equal columns through GridLayout(1, 2): sizePanel, wrapped in
     * sizeWrapper, on the left, and rightPanel, which stacks marketingPanel above extraPanel, on
     * the right. initTexts later overwrites the texts and placeholders.
     */
    private void initComponents() {

        columnsPanel = new JPanel();
        sizeWrapper = new JPanel();
        sizePanel = new JPanel();
        widthLabel = new JLabel();
        heightLabel = new JLabel();
        depthLabel = new JLabel();
        weightLabel = new JLabel();
        formatLabel = new JLabel();
        pathLabel = new JLabel();
        widthField = new JTextField();
        heightField = new JTextField();
        depthField = new JTextField();
        weightField = new JTextField();
        formatCombo = new JComboBox<>();
        formatButton = new JButton();
        pathField = new JTextField();
        pathButton = new JButton();
        rightPanel = new JPanel();
        marketingPanel = new JPanel();
        newPriceLabel = new JLabel();
        usedPriceLabel = new JLabel();
        conditionLabel = new JLabel();
        ratingLabel = new JLabel();
        newPriceField = new JTextField();
        usedPriceField = new JTextField();
        conditionButton = new JButton();
        conditionCombo = new JComboBox<>();
        ratingCombo = new JComboBox<>();
        ratingButton = new JButton();
        extraPanel = new JPanel();
        extraLabel1 = new JLabel();
        extraLabel2 = new JLabel();
        extraLabel3 = new JLabel();
        extraField1 = new JTextField();
        extraField2 = new JTextField();
        extraField3 = new JTextField();
        columnsPanel.setLayout(new GridLayout(1, 2));

        sizePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Größe"));

        widthLabel.setText("Breite:");

        heightLabel.setText("Höhe:");

        depthLabel.setText("Tiefe:");

        weightLabel.setText("Gewicht:");

        formatLabel.setText("Format:");

        pathLabel.setText("Pfad:");

        widthField.setText("jTextField401");

        heightField.setText("jTextField402");

        depthField.setText("jTextField403");

        weightField.setText("jTextField404");

        formatCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // Each dialog button loads the folder icon from the classpath resource /16_16/folder16.png
        // and gets a listener object that calls back into this panel.
        formatButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        formatButton.setText("401");
        formatButton.addActionListener(new FormatButtonListener(this));

        pathField.setText("jTextField405");

        pathButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        pathButton.setText("405");
        pathButton.addActionListener(new PathButtonListener(this));

        // Two columns: labels aligned right in one, inputs in the other. The four dimension fields
        // share a non-resizable group, so they keep one width around widthField's preferred 115
        // pixels, and the gap after them absorbs extra width. The format combo (preferred 180) and
        // the path field stretch, with their buttons at the right.
        GroupLayout layout = new GroupLayout(sizePanel);
        sizePanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)

                                        .addComponent(pathLabel)
                                        .addComponent(formatLabel)
                                        .addComponent(weightLabel)
                                        .addComponent(depthLabel)
                                        .addComponent(heightLabel)
                                        .addComponent(widthLabel)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)

                                                        .addComponent(widthField, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                                        .addComponent(heightField)
                                                        .addComponent(depthField)
                                                        .addComponent(weightField)
                                                )
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(pathField)
                                                        .addComponent(formatCombo, 0, 180, Short.MAX_VALUE)
                                                )
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(formatButton, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(pathButton, GroupLayout.Alignment.TRAILING)
                                                )))
                                .addContainerGap())
        );
        // Rows run width, height, depth, weight, format, path, each aligned on the baseline with
        // its label; a growing container gap below the last row keeps them at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(widthLabel)
                                        .addComponent(widthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(heightLabel)
                                        .addComponent(heightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(depthLabel)
                                        .addComponent(depthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(weightLabel)
                                        .addComponent(weightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(formatCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(formatButton))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)

                                                .addComponent(formatLabel)
                                        )
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(pathLabel)
                                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pathButton))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Pads sizePanel with container gaps and gives it the column's full width but only its
        // preferred height, with a growing gap of preferred 123 below it.
        GroupLayout sizeWrapperLayout = new GroupLayout(sizeWrapper);
        sizeWrapper.setLayout(sizeWrapperLayout);
        sizeWrapperLayout.setHorizontalGroup(
                sizeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sizeWrapperLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sizePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        sizeWrapperLayout.setVerticalGroup(
                sizeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(sizeWrapperLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sizePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(123, Short.MAX_VALUE))
        );

        // First GridLayout cell; GridLayout gives both cells equal width.
        columnsPanel.add(sizeWrapper);

        marketingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Marketing"));

        newPriceLabel.setText("Preis neu:");

        usedPriceLabel.setText("Preis gebraucht:");

        conditionLabel.setText("Zustand:");

        ratingLabel.setText("Bewertung:");

        newPriceField.setText("jTextField406");

        usedPriceField.setText("jTextField407");

        conditionButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        conditionButton.setText("402");
        conditionButton.addActionListener(new ConditionButtonListener(this));

        conditionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        ratingCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        ratingButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        ratingButton.setText("403");
        ratingButton.addActionListener(new RatingButtonListener(this));

        // The two price fields share a non-resizable group around usedPriceField's preferred 115
        // pixels, with a stretching gap after them. The condition and rating combos (preferred
        // 142) stretch, with their buttons to the right.
        GroupLayout layout2 = new GroupLayout(marketingPanel);
        marketingPanel.setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout2.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(ratingLabel)
                                        .addComponent(conditionLabel)
                                        .addComponent(usedPriceLabel)
                                        .addComponent(newPriceLabel)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout2.createSequentialGroup()
                                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(newPriceField)
                                                        .addComponent(usedPriceField, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                                )
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(layout2.createSequentialGroup()
                                                .addComponent(conditionCombo, 0, 142, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(conditionButton))
                                        .addGroup(layout2.createSequentialGroup()
                                                .addComponent(ratingCombo, 0, 142, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(ratingButton)))
                                .addContainerGap())
        );
        // Rows: new price, used price, condition, rating, each aligned on the baseline, with a
        // stretching gap at the bottom.
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout2.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(newPriceLabel)
                                        .addComponent(newPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(usedPriceLabel)
                                        .addComponent(usedPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(conditionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)

                                                .addComponent(conditionButton))
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(conditionLabel)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(ratingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(ratingButton))
                                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(ratingLabel)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        extraPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zusatzfelder"));

        extraLabel1.setText("Zusatzfeld 1:");

        extraLabel2.setText("Zusatzfeld 2:");

        extraLabel3.setText("Zusatzfeld 3:");

        extraField1.setText("jTextField408");

        extraField2.setText("jTextField409");

        extraField3.setText("jTextField410");

        // The extra fields stretch across the width to the right of their right-aligned labels and
        // stack in the order 1, 2, 3.
        GroupLayout layout3 = new GroupLayout(extraPanel);
        extraPanel.setLayout(layout3);
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout3.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(extraLabel3)
                                        .addComponent(extraLabel2)
                                        .addComponent(extraLabel1)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING)

                                        .addComponent(extraField1)
                                        .addComponent(extraField2)
                                        .addComponent(extraField3)
                                )
                                .addContainerGap())
        );
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout3.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(extraLabel1)
                                        .addComponent(extraField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(extraLabel2)
                                        .addComponent(extraField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout3.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(extraLabel3)
                                        .addComponent(extraField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Stacks marketingPanel above extraPanel, both stretching to the column width at their
        // preferred heights, with a growing bottom gap of preferred 27.
        GroupLayout layout4 = new GroupLayout(rightPanel);
        rightPanel.setLayout(layout4);
        layout4.setHorizontalGroup(
                layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout4.createSequentialGroup()
                                .addGroup(layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(marketingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(extraPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout4.setVerticalGroup(
                layout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout4.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(marketingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(extraPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(27, Short.MAX_VALUE))
        );

        // Second GridLayout cell.
        columnsPanel.add(rightPanel);

        // columnsPanel fills this panel in both directions, with a preferred width of 835 pixels.
        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(columnsPanel, GroupLayout.DEFAULT_SIZE, 835, Short.MAX_VALUE)
        );
        mainLayout.setVerticalGroup(
                mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(columnsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Opens a single-selection DictionaryPanel inside an EntryEditDialog sized with
     * setDialogSize(650). Its result goes to a ResultHandler, which puts the chosen Format's
     * description into formatCombo. setCallback links the list to the dialog before display, and
     * repaint is requested once display returns.
     */
    void openFormatDialog(ActionEvent evt) {
        DictionaryPanel panel = new DictionaryPanel(appState);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(appState, panel, new ResultHandler(this));

        panel.setCallback(dialog);
        dialog.setDialogSize(650);
        dialog.display();
        repaint();
    }

    /**
     * Same sequence as openFormatDialog, but with a StateListPanel, a ConditionListener for the
     * result, and bindHandler to link panel and dialog.
     */
    void openConditionDialog(ActionEvent evt) {

        StateListPanel panel = new StateListPanel(appState);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        EntryEditDialog dialog = new EntryEditDialog(appState, panel, new ConditionListener(this));

        panel.bindHandler(dialog);

        dialog.setDialogSize(650);
        dialog.display();
        repaint();

    }


    /**
     * Same sequence again with RatingPanel2, a RatingListener and bindCallback; as in the other
     * two methods, the link is made before display is called.
     */
    final void openRatingDialog(ActionEvent evt) {

        RatingPanel2 panel = new RatingPanel2(appState);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        EntryEditDialog dialog = new EntryEditDialog(appState, panel, new RatingListener(this));

        panel.bindCallback(dialog);

        dialog.setDialogSize(650);
        dialog.display();
        repaint();

    }


    /**
     * Called by PathButtonListener; the button that triggers it is hidden by the constructor.
     */
    final void onPathButton(ActionEvent evt) {

    }


    /**
     * True only if all ten text fields are empty and every combo has index 0 selected, the blank
     * entry that initTexts puts first. For example, a form whose only content is weight 2 returns
     * false, and a combo with nothing selected reports index -1, which also makes the result
     * false.
     */
    boolean isFormEmpty() {
        return widthField.getText().isEmpty() &&
                heightField.getText().isEmpty() &&
                depthField.getText().isEmpty() &&
                weightField.getText().isEmpty() &&
                pathField.getText().isEmpty() &&
                newPriceField.getText().isEmpty() &&
                usedPriceField.getText().isEmpty() &&
                extraField1.getText().isEmpty() &&
                extraField2.getText().isEmpty() &&
                extraField3.getText().isEmpty() &&
                formatCombo.getSelectedIndex() == 0 &&
                conditionCombo.getSelectedIndex() == 0 &&
                ratingCombo.getSelectedIndex() == 0 ;
    }
}
