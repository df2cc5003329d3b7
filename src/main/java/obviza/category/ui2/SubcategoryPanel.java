/*
 * Shows task subcategories in a filterable table, with a category combo, a free-text filter and
 * buttons to add, edit, delete and refresh rows. createTable builds the model lazily, either in
 * the constructor or on the first prepare. applyFilters turns the combo and the text into
 * condition strings, and reloadRows passes them with a row limit to DataTableModel and then
 * updates the count label and the info button. The package's listener classes work on the
 * package-private context, owner, handler and tableModel fields. With an owner bound, items open
 * through it; without one they open in a CategoryDialog; a set handler turns the panel into a
 * picker.
 */
package obviza.category.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TaskCategoryDao;
import obviza.dictionary.TaskCategory;
import obviza.dictionary.TaskSubcategory;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class SubcategoryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Application state used for translations, messages and cursors; it is assigned in the
     * constructor after initComponents but before any method that calls it.
     */
    AppState context;
    /**
     * Null until bind is called; the add, edit and delete listeners check it to choose between
     * opening items through the owner and opening a CategoryDialog.
     */
    ListenerCallbacks owner;
    /**
     * Set by setTableHandler; when it is not null, AddCallback calls reloadDicts and passes saved
     * rows to it instead of refiltering.
     */
    EntryEditDialog handler;
    /**
     * The double-click listener installed by createTable, kept so that setTableHandler can remove
     * it again.
     */
    private MouseListener mouseListener;
    /**
     * Public, static and mutable, so a change affects every instance: it keys the table model, the
     * column mapping, the dialogs and getTitle.
     */
    public static String dictionaryKey = "dict_subkat_aufgabe";
    public static int viewId = 0;
    private static String subkatKey = "subkat";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * The text filter matches this concatenation, so a term may span both columns: kat "Bau" and
     * subkat "Dach" give "BauDach", which the term "uda" matches.
     */
    private static String searchExpression = "CONCAT(kat,subkat)";
    /**
     * These static labels are shared by all instances and rewritten by each constructor through
     * loadLabels.
     */
    public static String pluralLabel; // subkategorien
    public static String singularLabel; // subkategorie
    public static String newLabel; // neue subkategorie
    /**
     * Null until createTable runs; reloadRows and the button listeners dereference it.
     */
    DataTableModel tableModel;
    /**
     * Null until the first applyFilters; setFilter and InfoCallback reuse whatever list was built
     * last.
     */
    private List filters = null;
    /**
     * Static, so the 50-row limit is shared by every panel and by DeleteButtonListener's reload.
     */
    static int rowLimit = 50;
    private static boolean tableReady = false;
    /**
     * Becomes true once createTable has run; prepare checks it so the table is built only once,
     * and display reports it.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JComboBox categoryCombo;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JLabel categoryLabel;
    private JPanel toolbarPanel;
    private JScrollPane tableScroll;

    private void loadLabels() {
        // subkategorien
        pluralLabel = Messages.get("subkategorien");
        // subkategorie
        singularLabel = Messages.get("subkategorie");
        // neue subkategorie
        newLabel = Messages.get("neue_subkategorie");
    }

    /**
     * A new, unsaved subcategory row; AddButtonListener passes it to the dialog or to owner.open.
     */
    final DataRow createItem() {
        return new TaskSubcategory();
    }

    public SubcategoryPanel(AppState c) {
        // Must come first, because every later step uses components created here.
        initComponents();
        this.context = c;
        this.loadLabels();
        // Needs context, which is assigned just above, for its translations.
        this.initTexts();
        // Listeners are bound after initTexts has filled the combo, so that filling produces no
        // events through these bindings.
        this.installListeners();
        // Otherwise the table is built later, on the first prepare.
        if (tableReady) {
            this.createTable();
            this.loaded = true;
        }

    }

    /**
     * Picker limited to the subcategories of one category: the table is built at once with that
     * category selected.
     */
    public SubcategoryPanel(AppState c, String category) {
        this(c);
        // The table model must exist before applyFilters reloads rows.
        this.prepare();
        // Once the category sits in the combo at an index above 0, applyFilters adds its kat
        // condition.
        CommonUtil.selectOrAddItem(category, this.categoryCombo);
        this.applyFilters(null);
    }

    @Override
    public String getRowLabel(DataRow item) {
        // Index 0 marks an unsaved row, which is labelled with newLabel; saved rows show their
        // formatted subkat column, as in the delete confirmation.
        return item.getIndex() == 0 ? newLabel : TableFactory.getMapping(this.context, dictionaryKey).formatColumn(item, subkatKey);
    }

    /**
     * Replaces the placeholder texts and combo items set in initComponents with translations and
     * loaded categories.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.categoryLabel.setText(Messages.get("kategorie") + ":"); // Kategorie
        this.addButton.setText(this.context.translate("hinzufuegen")); // hinzufügen
        this.editButton.setToolTipText(this.context.translate("aendern")); // ändern
        this.deleteButton.setToolTipText(this.context.translate("loeschen")); // loeschen
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren")); // aktualisieren
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        // Clears the placeholder text from initComponents, which would otherwise become a filter
        // term.
        this.filterField.setText("");
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen")); // tabelleneinstellungen
        this.reloadCategories();
    }

    private void installListeners() {
        FilterBinder.bind(this, this.categoryCombo, 0);
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    /**
     * Creates all components with placeholder texts, icons from the classpath root and a 4x4
     * placeholder table model, and lays them out in toolbarPanel; the constructor and createTable
     * overwrite the placeholders.
     */
    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.toolbarPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JTable();
        this.countLabel = new JLabel();
        this.settingsButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();
        this.categoryLabel = new JLabel();
        this.categoryCombo = new JComboBox();
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        // The refresh button is wired here, while add, edit, delete and info get their listeners
        // in createTable.
        this.refreshButton.addActionListener(new ResetFilterListener(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        this.categoryLabel.setText("Kategorie:");
        this.categoryCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        GroupLayout layout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(layout);
        // The stretching gap before countLabel pushes the count and the last two buttons to the
        // right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 1075, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.categoryLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.categoryCombo, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically the buttons are 34 pixels high, the labels, combo and text field align on
        // their baseline, and the table below takes the remaining height.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(14, 14, 14).addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel).addComponent(this.categoryLabel).addComponent(this.categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        // toolbarPanel holds both the buttons and the table, and it fills the whole panel in both
        // directions.
        GroupLayout outerLayout = new GroupLayout(this);
        this.setLayout(outerLayout);
        outerLayout.setHorizontalGroup(outerLayout.createParallelGroup(Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outerLayout.setVerticalGroup(outerLayout.createParallelGroup(Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow item) {
        // Keeps the current filters and the shared rowLimit.
        this.reloadRows(item, rowLimit);
    }

    void resetFilter(ActionEvent event) {
        // Refilling the combo leaves its first entry, "all categories", selected, because a
        // DefaultComboBoxModel selects the first item added when nothing is selected; applyFilters
        // therefore adds no kat condition.
        this.reloadCategories();
        this.filterField.setText("");
        this.applyFilters(null);
    }

    private void reloadCategories() {
        this.categoryCombo.removeAllItems();
        // Index 0 is the "all categories" entry, and applyFilters skips the kat condition for it.
        this.categoryCombo.addItem(Messages.get("alle_kategorien")); // alle Kategorien
        try {
            Iterator iterator = TaskCategoryDao.getCategories().iterator();

            while (iterator.hasNext()) {
                TaskCategory kategorie = (TaskCategory) iterator.next();
                this.categoryCombo.addItem(kategorie.getLabel());
            }
        } catch (AppException ex) {
            this.context.showException(ex);
        }

    }

    @Override
    public void showBusy() {
        // Callers pair this with hideBusy on every path, including error paths, or the wait cursor
        // stays.
        this.context.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.context.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once the table has been built.
        return this.loaded;
    }

    @Override
    public String getTitle() {
        return dictionaryKey;
    }

    @Override
    public void handleAction(int mode) {
        // Mode 0 reapplies the filters; any other mode does nothing.
        switch (mode) {
            case 0:
                this.applyFilters(null);
            default:
        }
    }

    @Override
    public void prepare() {
        // Builds the table at most once, whichever of the constructor or prepare comes first.
        if (!this.loaded) {
            this.createTable();
            this.loaded = true;
        }

    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(this.context, this.table, this.tableModel);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        return this.getPluralLabel();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    /**
     * Used as a picker (task subcategory button): double clicks and Enter go to the dialog.
     */
    public void setTableHandler(EntryEditDialog handler) {
        // The handler is set before the listeners below, which route double clicks and Enter to
        // it.
        this.handler = handler;
        // mouseListener is set by createTable; if createTable has not run yet, nothing is removed.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    public void setSelectionMode(int selectionMode) {
        table.setSelectionMode(selectionMode);
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * Rebuilds filters from scratch on every call, then reloads with rowLimit.
     */
    final void applyFilters(DataRow item) {
        this.filters = new ArrayList();
        if (this.categoryCombo.getSelectedIndex() > 0) {
            String kategorie = CommonUtil.getComboBoxText(this.categoryCombo);
            // Quotes in the label are doubled: the category O'Neil becomes kat='O''Neil'.
            this.filters.add("kat='" + kategorie.replace("'", "''") + "'");
        }

        String text = this.filterField.getText().trim();
        // Only the trimmed text counts, so blanks alone add no condition.
        if (!text.isEmpty()) {
            // Backslashes and quotes are doubled, while % and _ pass through as LIKE wildcards:
            // the text O'Hara gives CONCAT(kat,subkat) like '%O''Hara%'.
            String condition = searchExpression + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filters.add(condition);
        }

        this.reloadRows(item, rowLimit);
    }

    /**
     * limit goes to the model unchanged; callers pass rowLimit or -1. On an error the exception is
     * shown, and the count still updates from the rows the table holds.
     */
    public void reloadRows(DataRow item, int limit) {
        try {
            // setFilter loads the rows, and fireTableDataChanged then makes the JTable redraw
            // them.
            this.tableModel.setFilter(this.filters, limit);
            this.tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }

        // The count reflects the rows the table now shows.
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");
        // The info button, which opens the limit dialog, appears only while the model reports the
        // limit as reached.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }

    }

    private void createTable() {
        String key = dictionaryKey;
        String addText = this.context.translate("hinzufuegen");
        String deleteText = this.context.translate("loeschen");
        String editText = this.context.translate("aendern");
        String settingsText = this.context.translate("einstellungen");
        // The model is created for dictionaryKey and viewId and receives the table.
        this.tableModel = new DataTableModel(this.context, key, viewId, table);
        // Rows are loaded into the model before the model is set on the table.
        this.applyFilters(null);
        table.setModel(this.tableModel);
        this.tableModel.updateColumnWidths();
        // applyFilters counted rows before the setModel above, so the count is taken again from
        // the table with its new model.
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        // The add, edit, delete and info listeners are attached only here, and only once, since
        // createTable runs at most once.
        addButton.addActionListener(new AddButtonListener(this, table));
        deleteButton.addActionListener(new DeleteButtonListener(this, table, key));
        editButton.addActionListener(new EditButtonListener(this, table, key));
        this.infoButton.addActionListener(new InfoButtonListener(this, table));
        // The menu built for settingsButton is not kept; a second menu, built without a button,
        // goes to bindToolbar together with the four buttons and their texts.
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.context, this.tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.tableModel, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        // Double clicks trigger the edit button; the listener is kept so that setTableHandler can
        // remove it.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
