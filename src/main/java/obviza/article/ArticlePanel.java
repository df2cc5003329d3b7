/*
 * Builds an article form in two equal columns: editable fields on the left, read-only stock totals
 * on the right. The constructor creates the widgets, fills the combo boxes and adds listeners,
 * binds the inputs to the tab, and writes the record into the form. It sets ready only at the end,
 * so the category listener does not reload subcategories while this happens. loadRecord copies an
 * Article into the form. saveRecord copies the form back and derives the net, VAT and gross parts
 * of both sell prices through splitPrice. The browse buttons open pickers. The refresh button
 * recomputes the totals through ArticleSummaries, rereads the article through ArticleDao and shows
 * only the totals again.
 */
package obviza.article;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.category.ui.ComboLoader;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.ArticleDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.gui.TaxRatePanel;
import obviza.table.popup.EntryEditDialog;
import obviza.ui.items.ItemListPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * "Allgemein" tab of an article: number, name, category and subcategory, status, minimum stock,
 * VAT rate and the two sell prices, plus the stock totals that ArticleSummaries.recalculateSums
 * keeps in the calc_ columns (read-only here).
 */
public class ArticlePanel extends JPanel {

    AppState context;
    private String key;
    private TabPanel rights;
    private Article current;
    /**
     * False while a picker result is written into the form.
     */
    boolean ready = false;

    /**
     * Static, so it is shared by all panels; initTexts sets it again each time a panel is built.
     */
    public static String generalTitle;

    public ArticlePanel(AppState context, String key, TabPanel tab, Article current) {
        // Must run first, because initTexts, bindRights and loadRecord all use the widgets it
        // creates.
        initComponents();
        this.context = context;
        this.key = key;
        this.rights = tab;
        this.current = current;
        initTexts();
        bindRights();
        loadRecord(current);
        // From here on, a category change by the user reloads the subcategory list.
        ready = true;
    }

    private void initTexts() {
        generalTitle = Messages.get("allgemein");
        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(nameField);
        ComponentStyler.setDefaultCursor(categoryCombo);
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.setDefaultCursor(statusCombo);
        ComponentStyler.setDefaultCursor(minStockField);
        ComponentStyler.setDefaultCursor(vatRateCombo);
        ComponentStyler.setDefaultCursor(price1Field);
        ComponentStyler.setDefaultCursor(price2Field);
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        ComponentStyler.applyButtonStyleVariant(statusButton, 1);
        ComponentStyler.applyButtonStyleVariant(vatButton, 1);
        ComponentStyler.applyButtonStyleVariant(refreshButton, 1);
        // Text fields take up to 100 characters and money fields up to 23.
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(nameField, 100);
        TextFieldHelper.setMaxLength(minStockField, 23);
        TextFieldHelper.setMaxLength(price1Field, 23);
        TextFieldHelper.setMaxLength(price2Field, 23);

        // The order is significant: index 0 is net and index 1 gross. This matches splitPrice,
        // where type 0 means net, and loadRecord, which maps sell type 0 to index 0.
        price1TypeCombo.addItem(Messages.get("netto"));
        price1TypeCombo.addItem(Messages.get("brutto"));
        price2TypeCombo.addItem(Messages.get("netto"));
        price2TypeCombo.addItem(Messages.get("brutto"));
        // The empty item is added before the list is filled, so it comes first and "no category"
        // can be chosen.
        categoryCombo.addItem("");
        ComboLoader.fillCategories(categoryCombo);
        subcategoryCombo.addItem("");
        statusCombo.addItem("");
        TableDispatcher.fillComboBox(statusCombo, "dict_artikel_status");
        vatRateCombo.addItem("");
        TableDispatcher.fillComboBox(vatRateCombo, "dict_ustsatz");
        // Runs on every category change but does nothing before ready, so loading a record does
        // not trigger it twice.
        categoryCombo.addActionListener(evt -> {
            if (ready) {
                ComboLoader.fillSubcategories(subcategoryCombo, CommonUtil.getComboBoxText(categoryCombo));
            }
        });
        // The totals are filled only by showTotals. setEditable never touches these fields, so
        // they stay read-only in every mode.
        for (JTextField field : new JTextField[] { quantityField, surplusField, purchaseNetField, purchaseGrossField,
                stock1Field, stock2Field }) {
            TextFieldHelper.setEditableState(field, false);
        }
    }

    private void bindRights() {
        final TabPanel tab = rights;
        // Each editable input of the form is bound to the tab; the totals fields and the buttons
        // are not.
        FilterBinder.bind(tab, numberField, 0);
        FilterBinder.bind(tab, activeBox, 0);
        FilterBinder.bind(tab, nameField, 0);
        FilterBinder.bind(tab, categoryCombo, 0);
        FilterBinder.bind(tab, subcategoryCombo, 0);
        FilterBinder.bind(tab, statusCombo, 0);
        FilterBinder.bind(tab, minStockField, 0);
        FilterBinder.bind(tab, vatRateCombo, 0);
        FilterBinder.bind(tab, price1Field, 0);
        FilterBinder.bind(tab, price1TypeCombo, 0);
        FilterBinder.bind(tab, price2Field, 0);
        FilterBinder.bind(tab, price2TypeCombo, 0);
    }

    /**
     * Row to form. A new article (index 0) keeps the empty form, active and with the default
     * status.
     */
    public void loadRecord(Article article) {
        // Index 0 marks an article not yet stored; the form keeps what initTexts put into it, and
        // no totals are shown.
        if (article.getIndex() == 0) {
            activeBox.setSelected(true);
            return;
        }
        numberField.setText(article.getObjectNumber());
        activeBox.setSelected(article.isActive());
        nameField.setText(article.getName());
        CommonUtil.selectOrAddItem(article.getCategory(), categoryCombo);
        // Called directly here because the category listener may not fire during loading. The list
        // has to be filled before the stored subcategory is selected in it.
        ComboLoader.fillSubcategories(subcategoryCombo, article.getCategory());
        CommonUtil.selectOrAddItem(article.getSubCategory(), subcategoryCombo);
        CommonUtil.selectOrAddItem(article.getStatus(), statusCombo);
        minStockField.setText(Money.formatMoney(context, article.getMinStock()));
        // The rate is formatted like the other money values, so saveRecord can parse the same text
        // back.
        CommonUtil.selectOrAddItem(Money.formatMoney(context, article.getTaxRate()), vatRateCombo);
        price1Field.setText(Money.formatMoney(context, article.getSellPrice1()));
        // Any non-zero stored type shows as gross.
        price1TypeCombo.setSelectedIndex(article.getSellType1() == 0 ? 0 : 1);
        price2Field.setText(Money.formatMoney(context, article.getSellPrice2()));
        price2TypeCombo.setSelectedIndex(article.getSellType2() == 0 ? 0 : 1);
        showTotals(article);
    }

    private void showTotals(Article article) {
        quantityField.setText(Money.formatMoney(context, article.getQuantity()));
        surplusField.setText(Money.formatMoney(context, article.getSurplus()));
        purchaseNetField.setText(Money.formatMoney(context, article.getPurchaseNet()));
        purchaseGrossField.setText(Money.formatMoney(context, article.getPurchaseGross()));
        stock1Field.setText(Money.formatMoney(context, article.getStockGross1()));
        stock2Field.setText(Money.formatMoney(context, article.getStockGross2()));
    }

    /**
     * Form to row. The sell prices' net, VAT and gross parts are derived from price, type and VAT
     * rate.
     */
    public void saveRecord(DataRow row) {
        Article article = (Article) row;
        article.setObjectNumber(numberField.getText());
        article.setActive(activeBox.isSelected());
        article.setName(nameField.getText());
        article.setCategory(CommonUtil.getComboBoxText(categoryCombo));
        article.setSubCategory(CommonUtil.getComboBoxText(subcategoryCombo));
        article.setStatus(CommonUtil.getComboBoxText(statusCombo));
        article.setMinStock(Money.parseOrNull(context, minStockField.getText()));
        // The VAT combo box is editable, so this may be a typed rate that is not in the list.
        Money rate = Money.parseOrNull(context, CommonUtil.getComboBoxText(vatRateCombo));
        article.setTaxRate(rate);

        Money price1 = Money.parseOrNull(context, price1Field.getText());
        int type1 = price1TypeCombo.getSelectedIndex();
        article.setSellPrice1(price1);
        article.setSellType1(type1);
        article.setSellType1Name(CommonUtil.getComboBoxText(price1TypeCombo));
        // The result always has three entries, in the order net, VAT and gross.
        Money[] parts1 = splitPrice(price1, type1, rate);
        article.setSellNet1(parts1[0]);
        article.setSellTax1(parts1[1]);
        article.setSellGross1(parts1[2]);

        Money price2 = Money.parseOrNull(context, price2Field.getText());
        int type2 = price2TypeCombo.getSelectedIndex();
        article.setSellPrice2(price2);
        article.setSellType2(type2);
        article.setSellType2Name(CommonUtil.getComboBoxText(price2TypeCombo));
        Money[] parts2 = splitPrice(price2, type2, rate);
        article.setSellNet2(parts2[0]);
        article.setSellTax2(parts2[1]);
        article.setSellGross2(parts2[2]);
    }

    /**
     * Net, VAT and gross of a price: type 0 is a net price, any other a gross price. Without price
     * or rate all three stay null.
     */
    private static Money[] splitPrice(Money price, int type, Money rate) {
        // Both values are needed, so a missing price or rate clears all three stored parts.
        if (price == null || rate == null) {
            return new Money[] { null, null, null };
        }
        Money net, gross;
        // Type 0 treats the entered price as net and adds VAT; any other type treats it as gross
        // and takes VAT out.
        if (type == 0) {
            net = price;
            gross = Money.addPercent(rate, net);
        } else {
            gross = price;
            net = Money.extractNet(rate, gross);
        }
        // VAT is gross minus net, so the three parts always add up: gross 119 and net 100 give 19.
        return new Money[] { net, gross.subtract(net), gross };
    }

    public boolean checkInput() {
        FormValidator validator = new FormValidator(context);
        // Only the name is required. The minimum stock and both prices must be valid money, and
        // the VAT rate is not checked here.
        validator.checkRequired(nameField, Messages.get("bezeichnung"));
        validator.checkMoney(minStockField, Messages.get("mindestbestand"));
        validator.checkMoney(price1Field, Messages.get("vk-preis_1"));
        validator.checkMoney(price2Field, Messages.get("vk-preis_2"));
        // All failed checks are shown together, and saving should not go on when this returns
        // false.
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * The stock totals and the refresh button are left as they are.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(numberField, editable);
        CheckBoxHelper.setCheckBoxEnabled(activeBox, editable);
        TextFieldHelper.setEditableState(nameField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(categoryCombo, categoryButton, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(subcategoryCombo, subcategoryButton, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(statusCombo, statusButton, editable);
        TextFieldHelper.setEditableState(minStockField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(vatRateCombo, vatButton, editable);
        TextFieldHelper.setEditableState(price1Field, editable);
        ComboBoxHelper.setComboBoxEnabled(price1TypeCombo, editable);
        TextFieldHelper.setEditableState(price2Field, editable);
        ComboBoxHelper.setComboBoxEnabled(price2TypeCombo, editable);
    }

    /**
     * Category browse button: picks a category, then reloads the subcategories for it.
     */
    void onDetailAction(ActionEvent event) {
        String category = ComboLoader.pickFolder();
        // When no folder is picked, neither combo box changes.
        if (category != null) {
            CommonUtil.selectOrAddItem(category, categoryCombo);
            ComboLoader.fillSubcategories(subcategoryCombo, category);
        }
        repaint();
    }

    /**
     * Subcategory browse button: picks inside the selected category.
     */
    void onSecondDetailAction(ActionEvent event) {
        String category = CommonUtil.getComboBoxText(categoryCombo);
        // Subcategories are picked inside a category, so without one no picker opens.
        if (category.isEmpty()) {
            context.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        String subcategory = ComboLoader.pickFolderFrom(category);
        if (subcategory != null) {
            CommonUtil.selectOrAddItem(subcategory, subcategoryCombo);
        }
        repaint();
    }

    /**
     * Status browse button: the article status list as a picker; ItemResultHandler selects the
     * chosen status.
     */
    void openItemPicker(ActionEvent event) {
        ItemListPanel picker = new ItemListPanel(context);
        picker.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, picker, new ItemResultHandler(this));
        // The picker gets the dialog as well as the dialog getting the picker, so both ends are
        // wired before display.
        picker.setHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * VAT browse button: the VAT rate list as a picker; StockResultHandler selects the chosen rate.
     */
    void openCategoryPicker(ActionEvent event) {
        TaxRatePanel picker = new TaxRatePanel(context);
        picker.setMode(0);
        EntryEditDialog dialog = new EntryEditDialog(context, picker, new StockResultHandler(this));
        picker.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Recomputes the stock totals from the bestand rows and shows them.
     */
    void refreshStock(ActionEvent event) {
        // A new article has no stored row to sum.
        if (current.getIndex() == 0) {
            return;
        }
        // The sums are computed first, then the article is reread so the new values can be copied.
        ArticleSummaries.recalculateSums(current.getIndex());
        try {
            Article fresh = ArticleDao.findArticle(current.getIndex());
            if (fresh != null) {
                // Only the totals are copied into current, so its other fields and any unsaved
                // edits in the form stay as they are.
                current.setQuantity(fresh.getQuantity());
                current.setSurplus(fresh.getSurplus());
                current.setPurchaseNet(fresh.getPurchaseNet());
                current.setPurchaseGross(fresh.getPurchaseGross());
                // The net stock values are copied too, although showTotals displays only the gross
                // ones.
                current.setStockNet1(fresh.getStockNet1());
                current.setStockGross1(fresh.getStockGross1());
                current.setStockNet2(fresh.getStockNet2());
                current.setStockGross2(fresh.getStockGross2());
                showTotals(current);
            }
        } catch (Exception ex) {
            // Any failure of the reread is shown as text, and the old totals stay on screen.
            context.showError(ex.toString());
        }
    }

    private JTextField numberField;
    private JCheckBox activeBox;
    private JTextField nameField;
    private JComboBox<String> categoryCombo;
    private JButton categoryButton;
    private JComboBox<String> subcategoryCombo;
    private JButton subcategoryButton;
    /**
     * Package access rather than private, so other classes in obviza.article can reach this combo
     * box.
     */
    JComboBox<String> statusCombo;
    private JButton statusButton;
    private JTextField minStockField;
    /**
     * Package access rather than private, like statusCombo.
     */
    JComboBox<String> vatRateCombo;
    private JButton vatButton;
    private JTextField price1Field;
    private JComboBox<String> price1TypeCombo;
    private JTextField price2Field;
    private JComboBox<String> price2TypeCombo;
    private JTextField quantityField;
    private JTextField surplusField;
    private JTextField purchaseNetField;
    private JTextField purchaseGrossField;
    private JTextField stock1Field;
    private JTextField stock2Field;
    private JButton refreshButton;

    private void initComponents() {
        numberField = new JTextField();
        activeBox = new JCheckBox();
        nameField = new JTextField();
        categoryCombo = new JComboBox<>();
        categoryButton = folderButton();
        subcategoryCombo = new JComboBox<>();
        subcategoryButton = folderButton();
        statusCombo = new JComboBox<>();
        statusButton = folderButton();
        minStockField = new JTextField();
        vatRateCombo = new JComboBox<>();
        // Editable so a rate not in the dictionary list can be typed; saveRecord parses whatever
        // text it holds.
        vatRateCombo.setEditable(true);
        vatButton = folderButton();
        price1Field = new JTextField();
        price1TypeCombo = new JComboBox<>();
        price2Field = new JTextField();
        price2TypeCombo = new JComboBox<>();
        quantityField = new JTextField();
        surplusField = new JTextField();
        purchaseNetField = new JTextField();
        purchaseGrossField = new JTextField();
        stock1Field = new JTextField();
        stock2Field = new JTextField();
        refreshButton = new JButton();
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N

        categoryButton.addActionListener(new DetailAction1Listener(this));
        subcategoryButton.addActionListener(new DetailAction2Listener(this));
        statusButton.addActionListener(new DetailCommitListener(this));
        vatButton.addActionListener(new DetailDiscardListener(this));
        refreshButton.addActionListener(new ForwardingActionListener(this));

        // Each addRow call takes the next grid row, and the filler goes below the last one.
        JPanel left = new JPanel(new GridBagLayout());
        int row = 0;
        addRow(left, row++, Messages.get("nummer"), numberField, null);
        addRow(left, row++, Messages.get("aktiv"), activeBox, null);
        addRow(left, row++, Messages.get("bezeichnung"), nameField, null);
        addRow(left, row++, Messages.get("kategorie"), categoryCombo, categoryButton);
        addRow(left, row++, Messages.get("subkategorie"), subcategoryCombo, subcategoryButton);
        addRow(left, row++, Messages.get("status"), statusCombo, statusButton);
        addRow(left, row++, Messages.get("mindestbestand"), minStockField, null);
        addRow(left, row++, Messages.get("umsatzsteuersatz"), vatRateCombo, vatButton);
        addRow(left, row++, Messages.get("vk-preis_1"), price1Field, price1TypeCombo);
        addRow(left, row++, Messages.get("vk-preis_2"), price2Field, price2TypeCombo);
        // The filler takes all spare height, so the rows stay packed at the top.
        filler(left, row);

        JPanel right = new JPanel(new GridBagLayout());
        row = 0;
        addRow(right, row++, Messages.get("bestand"), quantityField, refreshButton);
        addRow(right, row++, Messages.get("ueberbestand"), surplusField, null);
        addRow(right, row++, Messages.get("ek_netto"), purchaseNetField, null);
        addRow(right, row++, Messages.get("ek_brutto"), purchaseGrossField, null);
        addRow(right, row++, Messages.get("vk1_brutto"), stock1Field, null);
        addRow(right, row++, Messages.get("vk2_brutto"), stock2Field, null);
        filler(right, row);

        // Two equal columns that share the panel's width.
        setLayout(new java.awt.GridLayout(1, 2));
        add(left);
        add(right);
    }

    private JButton folderButton() {
        JButton button = new JButton();
        button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        return button;
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field, JComponent extra) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 8, 4, 4);
        c.gridy = row;
        c.gridx = 0;
        // Labels sit right-aligned against their fields.
        c.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(label + ":"), c);
        c.gridx = 1;
        // The field column takes all extra width, while the extra column keeps its preferred size.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(field, c);
        // Rows without a button or type selector use only two columns.
        if (extra != null) {
            c.gridx = 2;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            panel.add(extra, c);
        }
    }

    private static void filler(JPanel panel, int row) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        // Only the filler has vertical weight, so it alone grows when the panel gets taller.
        c.weighty = 1;
        panel.add(new JPanel(), c);
    }
}
