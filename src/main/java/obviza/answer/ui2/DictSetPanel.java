/*
 * Shows a filterable table of dictionary sets with category, subcategory and free-text filters,
 * and implements several host interfaces whose methods mostly return this panel or its state. The
 * constructor builds the Swing components, fills the labels and combo boxes, and binds the filter
 * listeners. It loads the table at once when autoLoad is set; otherwise prepare does so. Each
 * filter change rebuilds the SQL clause list in applyFilters and passes it to the DataTableModel
 * through reloadPage, which also refreshes the row count and the info button. The folder buttons
 * and the add button delegate to selectCategory, selectSubcategory and createNewSet.
 */
package obviza.answer.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.DictionarySet;
import obviza.core.Translator.Messages;
import obviza.dict.combo.ComboBoxUtil;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class DictSetPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Supplies translation, cursor control and error display; the constructor assigns it after
     * buildComponents and before initLabels, which translates through it.
     */
    AppState context;
    private ListenerCallbacks callback;
    /**
     * Assigned by setHandler; SelectCallback forwards the result of a new-set dialog to it.
     */
    EntryEditDialog handler;
    /**
     * Double-click listener installed by initTable and kept so that setHandler can remove it
     * again.
     */
    private MouseListener mouseListener;
    /**
     * Static and shared by all instances: names the table for the model, the title and the
     * row-label formatters.
     */
    public static String dictSetName = "test_dict_set";
    public static int viewId = 1;
    private static String idColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * One SQL expression joining all searchable columns, so a single LIKE clause can match the
     * term in any of them.
     */
    private static String searchColumns = "CONCAT(objnummer,create_ben,update_ben,bez,kat,subkat,bes,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3)";
    /**
     * Static labels filled by initLabels; each panel constructed overwrites them for every
     * instance.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    private DataTableModel tableModel;
    /**
     * Null until applyFilters first runs; reloadPage hands over whatever list is stored here, so
     * setFilter and ColumnSettingsCallback reuse the last list built.
     */
    private List filters = null;
    /**
     * Package-visible and shared by all instances; ColumnSettingsAction presets its LimitDialog
     * with this value.
     */
    static int rowLimit = 50;
    /**
     * When true the constructor loads the table; when false the first load waits for prepare.
     */
    private static boolean autoLoad = true;
    /**
     * Guards initTable so it runs at most once per panel; display reports this flag.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton categoryButton;
    private JButton subcategoryButton;
    private JComboBox categoryCombo;
    private JComboBox subcategoryCombo;
    private JButton settingsButton;
    private JButton infoButton;
    private JButton addButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JLabel categoryLabel;
    private JLabel subcategoryLabel;
    private JPanel mainPanel;
    private JPanel filterPanel;
    private JScrollPane scrollPane;

    private void initLabels() {
        DictSetPanel.pluralLabel = context.translate("aufgabensets");
        DictSetPanel.singularLabel = context.translate("aufgabenset");
        DictSetPanel.newLabel = context.translate("neues_aufgabenset");
    }

    public DictSetPanel(AppState context) {
        // buildComponents must come first because initState, bindListeners and initTable all
        // configure the components it creates.
        buildComponents();
        this.context = context;
        initLabels();
        initState();
        bindListeners();
        // With autoLoad off, the table keeps its four-row placeholder model until prepare calls
        // initTable.
        if (DictSetPanel.autoLoad) {
            initTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        int rowIndex = row.getIndex();
        // Row index 0 gets newLabel; any other row is formatted from its idColumn value using the
        // formatters for dictSetName.
        if (rowIndex == 0) return DictSetPanel.newLabel;
        return TableFactory.createFormatters(context, DictSetPanel.dictSetName).formatId(row, DictSetPanel.idColumn);
    }

    private void initState() {
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        categoryLabel.setText(Messages.get("kategorie") + ":");
        subcategoryLabel.setText(Messages.get("subkategorie") + ":");
        filterLabel.setText(Messages.get("filterbegriff") + ":");
        addButton.setToolTipText(newLabel);
        // Replaces the placeholder text from buildComponents: empty filter text and one blank
        // combo entry, since applyFilters adds no clause for empty text.
        filterField.setText("");
        categoryCombo.removeAllItems();
        categoryCombo.addItem("");
        subcategoryCombo.removeAllItems();
        subcategoryCombo.addItem("");
        ComponentStyler.setDefaultCursor(categoryCombo);
        ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
        // Clears the "1" and "2" texts set in buildComponents, so only the folder icons remain on
        // the two buttons.
        categoryButton.setText("");
        ComponentStyler.setDefaultCursor(subcategoryCombo);
        ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
        subcategoryButton.setText("");
        
        // Fills the categories, selects index 0 and loads the subcategory list that matches that
        // entry's text.
        ComboBoxUtil.fillComboBox(categoryCombo);
        categoryCombo.setSelectedIndex(0);
        String cat = CommonUtil.getComboBoxText(categoryCombo);
        ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, cat);
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // Code 0 makes handleAction reapply all filters; the category combo is bound a second time
        // with 91 so that it also refills the subcategory list.
        FilterBinder.bind(this, filterField, 0);
        FilterBinder.bind(this, categoryCombo, 0);
        FilterBinder.bind(this, subcategoryCombo, 0);
        FilterBinder.bind(this, categoryCombo, 91);
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    // 0: a filter input changed, 91: the category selection changed
    @Override
    public void handleAction(int code) {
        if (code == 0) {
            // Rebuilds the filters and reloads with the default row limit.
            applyFilters(null);
        } else if (code == 91) {
            // Refills the subcategory choices from the text of the currently selected category.
            String prev = CommonUtil.getComboBoxText(categoryCombo);
            ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, prev);
        }
    }

    private void buildComponents() {
        buttonGroup = new ButtonGroup();
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        infoButton = new JButton();
        filterPanel = new JPanel();
        subcategoryButton = new JButton();
        categoryButton = new JButton();
        categoryCombo = new JComboBox();
        subcategoryCombo = new JComboBox();
        subcategoryLabel = new JLabel();
        categoryLabel = new JLabel();
        filterLabel = new JLabel();
        filterField = new JTextField();
        addButton = new JButton();
        
        // Placeholder model with four empty rows; initTable replaces it with the DataTableModel.
        table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // With AUTO_RESIZE_OFF, columns keep their widths and the scroll pane scrolls
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Fixed row height of 20 pixels.
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        // The icons must be on the classpath; for a missing resource getResource returns null and
        // the ImageIcon constructor fails.
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        subcategoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        subcategoryButton.setText("2");
        // The subcategory button goes through CategoryButtonAction to selectSubcategory, and the
        // category button below goes through SubcategoryButtonAction to selectCategory.
        subcategoryButton.addActionListener(new CategoryButtonAction(this));
        categoryButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        categoryButton.setText("1");
        categoryButton.addActionListener(new SubcategoryButtonAction(this));
        categoryCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        subcategoryCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        subcategoryLabel.setText("Subkategorie:");
        categoryLabel.setText("Kategorie:");
        filterLabel.setText("Filter:");
        filterField.setText("jGuiTextEditFilter_1");
        GroupLayout gl_filterPanel = new GroupLayout(filterPanel);
        filterPanel.setLayout(gl_filterPanel);
        // Labels are right-aligned in one column and the combos share the next one, sized to the
        // subcategory combo's preferred 350 pixels because that group is not resizable; the folder
        // buttons sit beside them, and the filter field is fixed at 128 pixels.
        gl_filterPanel.setHorizontalGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_filterPanel.createSequentialGroup().addContainerGap().addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(filterLabel).addComponent(subcategoryLabel).addComponent(categoryLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_filterPanel.createSequentialGroup().addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(subcategoryCombo, 0, 350, Short.MAX_VALUE).addComponent(categoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(categoryButton).addComponent(subcategoryButton))).addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Three baseline-aligned rows: category, subcategory and filter text.
        gl_filterPanel.setVerticalGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_filterPanel.createSequentialGroup().addContainerGap().addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(categoryLabel).addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(categoryButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(subcategoryLabel).addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(subcategoryButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(gl_filterPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.addActionListener(new NewSetAction(this));
        GroupLayout gl_mainPanel = new GroupLayout(mainPanel);
        mainPanel.setLayout(gl_mainPanel);
        // The scroll pane spans the width, preferring 747 pixels; in the toolbar row a flexible
        // gap pushes the count label and the three 34-pixel buttons to the right of the filter
        // panel.
        gl_mainPanel.setHorizontalGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_mainPanel.createSequentialGroup().addGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_mainPanel.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 747, Short.MAX_VALUE)).addGroup(gl_mainPanel.createSequentialGroup().addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The toolbar row is bottom-aligned above the scroll pane, which takes the remaining
        // height and prefers 172 pixels.
        gl_mainPanel.setVerticalGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, gl_mainPanel.createSequentialGroup().addGroup(gl_mainPanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(countLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE).addContainerGap()));
        GroupLayout gl_this = new GroupLayout(this);
        setLayout(gl_this);
        // The panel itself holds only mainPanel, stretched in both directions.
        gl_this.setHorizontalGroup(gl_this.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        gl_this.setVerticalGroup(gl_this.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    void selectCategory(ActionEvent e) {
        String cat = ComboBoxUtil.chooseItem();
        // A null choice leaves the combos and filters unchanged; otherwise the category is
        // selected or added, its subcategories are loaded, and the filters are reapplied.
        if (cat != null) {
            CommonUtil.selectOrAddItem(cat, categoryCombo);
            ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, cat);
            applyFilters(null);
        }
        repaint();
    }

    void selectSubcategory(ActionEvent e) {
        String cat = CommonUtil.getComboBoxText(categoryCombo);
        // Choosing a subcategory needs a category; with none selected an error is shown and
        // nothing changes.
        if (cat.isEmpty()) {
            context.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
            return;
        }
        String item = ComboBoxUtil.chooseItemFor(cat);
        if (item != null) {
            CommonUtil.selectOrAddItem(item, subcategoryCombo);
            applyFilters(null);
        }
        repaint();
    }

    void createNewSet(ActionEvent e) {
        ResultListener listener = new SelectCallback(this);
        // An empty DictionarySet is opened for editing together with the current category and
        // subcategory texts, and SelectCallback receives the dialog's result.
        DictionarySet content = new DictionarySet();
        String kat = CommonUtil.getComboBoxText(categoryCombo);
        String subkat = CommonUtil.getComboBoxText(subcategoryCombo);
        ItemEditDialog dialog = new ItemEditDialog(context, "test_dict_set", content, listener, kat,
                subkat);
        dialog.setVisible(true);
    }

    @Override
    public void bind(ListenerCallbacks cb) {
        callback = cb;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the default row limit, using the filters last built by applyFilters.
        reloadPage(row, DictSetPanel.rowLimit);
    }

    @Override
    public void showBusy() {
        context.showWaitCursor();
        // The table's cursor is set as well as the one set through context.
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        // Undoes both cursor changes made by showBusy.
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // False until initTable has run, either from the constructor or from prepare.
        return loaded;
    }

    @Override
    public String getTitle() {
        return DictSetPanel.dictSetName;
    }

    @Override
    public void prepare() {
        // Performs the first load for panels built with autoLoad off; later calls do nothing.
        if (!loaded) {
            initTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return DictSetPanel.statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

    public String getPluralLabel() {
        return DictSetPanel.pluralLabel;
    }

    @Override
    public String toString() {
        // Wherever the panel is converted to text, its translated plural label appears.
        return getPluralLabel();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    public void setHandler(EntryEditDialog h) {
        handler = h;
        // Replaces the double-click listener from initTable with the handler's mouse and Enter-key
        // handling; if initTable has not run yet, the field is null and Swing ignores the removal.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, h);
        TableMenus.addEnterKeyListener(table, h);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    // Doubles backslashes and single quotes so a value can be embedded in an SQL string literal
    private static String escapeQuotes(String value) {
        // For example, O'Brien\x becomes O''Brien\\x.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void applyFilters(DataRow initial) {
        // A new list is built on each call, so a cleared input drops its clause; every non-empty
        // input adds exactly one clause.
        filters = new ArrayList();
        // Surrounding whitespace is trimmed, so text made only of spaces adds no clause.
        String term = filterField.getText().trim();
        if (!term.isEmpty()) {
            // For the term abc this gives the searchColumns expression followed by like '%abc%'.
            String clause = DictSetPanel.searchColumns + " like '%" + escapeQuotes(term) + "%'";
            filters.add(clause);
        }
        String cat = CommonUtil.getComboBoxText(categoryCombo);
        if (!cat.isEmpty()) {
            filters.add("kat='" + escapeQuotes(cat) + "'");
        }
        String subcat = CommonUtil.getComboBoxText(subcategoryCombo);
        if (!subcat.isEmpty()) {
            filters.add("subkat='" + escapeQuotes(subcat) + "'");
        }
        reloadPage(initial, DictSetPanel.rowLimit);
    }

    public void reloadPage(DataRow initial, int limit) {
        try {
            // If the model fails, the exception is shown, and the count label and info button are
            // still refreshed from whatever the table holds.
            tableModel.setFilter(filters, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException exc) {
            context.showException(exc);
        }
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        boolean limitReached = tableModel.isRowLimitReached();
        // The info button is shown when the model reports that its row limit was reached and
        // hidden otherwise; its action opens the limit dialog.
        infoButton.setVisible(limitReached);
    }

    private void initTable() {

        JButton addButton = null;
        String addLabel = context.translate("hinzufuegen");
        JButton delButton = null;
        String delLabel = context.translate("loeschen");
        JButton editButton = null;
        String editLabel = context.translate("aendern");
        String settingsLabel = context.translate("einstellungen");
        // The model must exist before applyFilters runs, because reloadPage calls it; it is filled
        // before it is installed on the table.
        tableModel = new DataTableModel(context, dictSetName, viewId, table);
        applyFilters(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // Repeated here because reloadPage counted while the table still held its placeholder
        // model and would have shown [4].
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        

        // The info button opens the limit dialog through ColumnSettingsAction; loaded ensures this
        // listener is added only once.
        infoButton.addActionListener(new ColumnSettingsAction(this, table));
        // settingsButton gets a popup menu from the model; a second menu built for the table is
        // passed to bindToolbar together with the translated labels.
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null), addButton, addLabel, delButton, delLabel, editButton, editLabel, settingsButton, settingsLabel);

        // The returned listener is stored so that setHandler can remove it later.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
