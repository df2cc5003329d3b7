/*
 * Table panel that lists service subcategories from one database table, filtered by a category
 * combo box and a free-text search. The constructor builds and labels the widgets, then binds the
 * combo and the text field with id 0, which handleAction turns into applyFilter. The table model
 * and the button listeners are created once, by initTable through prepare, so prepare must run
 * before any filtering or loading. applyFilter turns the widget state into SQL condition strings
 * kept in filters, and loadPage hands them to the DataTableModel with the row limit, then updates
 * the row count and the limit indicator. setHandler switches the table from editing to picking for
 * an EntryEditDialog.
 */
package obviza.category.ui6;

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
import obviza.dict.ServiceCategoryDao;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ServiceCategory;
import obviza.dictionary.ServiceSubcategory;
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

/*
 * SubcategoryPanel2 - subcategory management panel
 */
public class SubcategoryPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    AppState app;
    ListenerCallbacks callbacks;
    EntryEditDialog entryDialog;
    /**
     * The double-click listener from initTable, kept so that setHandler can remove it.
     */
    private MouseListener mouseListener;
    /**
     * The table the model reads, also passed to the delete and edit listeners and returned as the
     * panel title.
     */
    public static String tableName = "dict_subkat_leistung";
    public static int viewId = 0;
    /**
     * The column whose value getRowLabel returns as an entry's title.
     */
    private static String columnName = "subkat";
    /**
     * Returned by getIconPath.
     */
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that the search text is matched against. For example, kat Spa and subkat
     * Sauna give SpaSauna, so a term found in either column matches, and so does one spanning the
     * join, such as aSa.
     */
    private static String searchExpression = "CONCAT(kat,subkat)";
    /**
     * These labels are static, so each new panel overwrites them for all instances through
     * initLabels.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel ;
    /**
     * Created by initTable and null until prepare runs.
     */
    DataTableModel tableModel;
    /**
     * SQL condition strings from the last applyFilter, null until the first call. setFilter and
     * loadPage reuse whatever is stored here.
     */
    private List filters = null;
    /**
     * Row cap for every load from this panel; reaching it makes infoButton visible.
     */
    static int rowLimit = 50;
    private void initLabels() {
        // Needs app, which the constructor assigns just before calling this.
        pluralLabel = app.translate("Subkategorien");
        singularLabel = app.translate("Subkategorie");
        newLabel = app.translate("Neue Subkategorie");
    }
    final DataRow createEntity() { return new ServiceSubcategory(); }
    public SubcategoryPanel2(AppState app) {
        // initComponents runs before app is set, because it touches only the widgets.
        initComponents();
        this.app = app;
        initLabels();
        // This fills the combo through reloadCategories before bindListeners, so the first fill
        // happens before any filter binding exists.
        localizeControls();
        bindListeners();
        if (initialized) {
            initTable();
            panelLoaded = true;
        }
    }
    @Override
    public String getRowLabel(DataRow s) {
        // Unsaved rows (id 0) get the new-entry label; every other row shows its columnName value,
        // read through TableFactory.
        if (s.getId() == 0) return newLabel;
        return TableFactory.forTable(app, tableName).
            getValue(s, columnName);
    }
    private void localizeControls() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        categoryLabel.setText(Messages.getString("kategorie") + ":");
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
        reloadCategories();
    }
    private void bindListeners() {
	SubcategoryPanel2 _p = this;
	// The combo and the text field both report with id 0, which handleAction maps to applyFilter.
	FilterBinder.bindComboBox(_p, categoryCombo, 0);
	FilterBinder.bindTextField(_p, filterField, 0);
	// This listener ignores every event, so selection changes trigger nothing here.
	table.getSelectionModel().addListSelectionListener(
	    new SelectionListener(this));
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the widgets with placeholder data: initTable replaces the dummy table model and
        // reloadCategories replaces the combo items.
        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();
        categoryLabel = new JLabel();
        categoryCombo = new JComboBox<>();
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Columns keep their own widths, and the table scrolls horizontally instead of squeezing
        // them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");
        filterLabel.setText("Filter:");
        filterField.setText("jGuiTextEditFilter_1");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Only the refresh button is wired here, since it needs no table model; the other buttons
        // get their listeners in initTable.
        refreshButton.addActionListener(new ResetFilterListener(this));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        categoryLabel.setText("Kategorie:");
        categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 1075, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(categoryLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)
                        .addComponent(categoryLabel)
                        .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    @Override
    public void bind(ListenerCallbacks l) { callbacks = l; }
    @Override
    public Component getComponent() { return this; }
    @Override
    public void setFilter(DataRow r) { loadPage(r, rowLimit); }
    /**
     * The reload leaves index 0, "all categories", selected, and the text filter is emptied.
     * applyFilter therefore adds no conditions and loads all rows up to rowLimit.
     */
    final void onResetFilter(ActionEvent evt) {
        reloadCategories();
        filterField.setText("");
        applyFilter(null);
    }
    // reload service category combobox
    private void reloadCategories() {
        // Rebuilds the combo. Index 0 is always the all-categories entry, which applyFilter treats
        // as no category filter, and each category label follows in the order getAll returns. On a
        // lookup error only the entries added so far remain.
        categoryCombo.removeAllItems();
        categoryCombo.addItem(Messages.getString("alle_kategorien"));
        try {
            for (ServiceCategory c :
                (List<ServiceCategory>)
                ServiceCategoryDao.getAll()) {
                categoryCombo.addItem(c.getLabel());
            }
        } catch (AppException e) { app.showException(e); }
    }
    @Override
    public void showBusy() {
        // Shows the wait cursor both application-wide and on the table itself.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public void hideBusy() {
        // Restores the cursors that showBusy changed.
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    @Override
    public boolean display() { return panelLoaded; }
    @Override
    public String getTitle() { return tableName; }
    @Override
    public void handleAction(int actionId) {
        switch (actionId) {
          case 0:  applyFilter(null); break;
        }
    }
    private static boolean initialized = false;
    private boolean panelLoaded = false;
    // initialize panel tables (only once)
    @Override
    public void prepare() {
        // initTable adds button listeners and popup menus, so this guard keeps repeat calls from
        // adding them twice.
        if (! panelLoaded) {
            initTable();
            panelLoaded = true;
        }
    }
    @Override
    public JPanel getPanel() { return this; }
    @Override
    public String getIconPath() { return statusIconPath; }
    /**
     * Returns whatever TableMenus reports as the selected row of the model.
     */
    @Override
    public Object getSelectedItem() { return TableMenus.getSelectedRow(app, table, tableModel); }
    public String getPluralLabel() {
            return pluralLabel;
    }
    @Override
    public String toString() { return getPluralLabel(); }
    /**
     * Puts the keyboard focus in the filter field when the panel is activated.
     */
    @Override
    public void activate() { filterField.requestFocus(); }
    @Override
    public void refresh() { table.requestFocus(); }
    final void applyFilter(DataRow r) {
        // A fresh list on each call, so conditions from earlier calls never pile up.
        filters = new ArrayList();
        // add combobox category to SQL filter
        if (categoryCombo.getSelectedIndex() > 0) {
            String s = CommonUtil.getComboBoxText(categoryCombo);
            // quotes are doubled so the value stays a plain SQL literal
            String _c = "kat='" + String.valueOf(s).replace("'", "''") + "'";
            filters.add(_c);
        }
        // add search filter to query
        String _s = filterField.getText().trim();
        if (! _s.isEmpty()) {
                // Backslashes and quotes are doubled so the text stays inside the literal; % and _
                // typed by the user still act as LIKE wildcards. For example, O'Neil gives
                // CONCAT(kat,subkat) like '%O''Neil%'.
                String _f = searchExpression + " like '%" + _s.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters.add(_f);
        }
        loadPage(r, rowLimit);
    }
    public void loadPage(DataRow startItem, int limit) {
        try {
            // Hands the condition list and the limit to the model, then tells the table its data
            // changed.
            tableModel.setFilter(filters, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException e) { app.showException(e); }
        // The count shows the rows now in the table, formatted through TextFormat, for example
        // [50].
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // infoButton is visible exactly when the model reports that the row limit was hit.
        if (tableModel.isRowLimitReached())
            infoButton.setVisible(true);
        else
            infoButton.setVisible(false);
    }
    private void initTable() {
        String addText_ = app.translate("hinzufuegen");
        String deleteText_ = app.translate("loeschen");
        String editText_ = app.translate("aendern");
        String infoText_ = app.translate("einstellungen");
        // The model over tableName and viewId is bound to the table, and every step below depends
        // on it.
        tableModel = new DataTableModel(app, tableName, viewId, table);
        // Fills the model from the widgets before it is attached to the table.
        applyFilter(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // add new item to table
        addButton.addActionListener(new AddRecordListener(this, table));
        // delete selected tableItems from table
        deleteButton.addActionListener(new DeleteRecordsListener(this, table, tableName));
        // edit selected tableItem
        editButton.addActionListener(new EditRecordListener(this, table, tableName));
        infoButton.addActionListener(new SettingsListener(this, table));
        // add popup menu and toolbar to table
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        TableMenus.installColumnReorder(app, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null),
            addButton, addText_, deleteButton, deleteText_, editButton, editText_,
            settingsButton, infoText_);
        // Kept so that setHandler can swap double-click editing for picking.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
    // Variables declaration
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
    private JScrollPane scrollPane;
    // End of variables declaration

    /**
     * Picker over the subcategories of one category: the table is built at once and the category
     * filter set to it.
     */
    public SubcategoryPanel2(AppState app, String category) {
        this(app);
        // prepare must come before applyFilter, which needs the table model.
        prepare();
        // Selects the given category in the combo through CommonUtil.selectOrAddItem, and
        // applyFilter then narrows the table to it.
        CommonUtil.selectOrAddItem(category, categoryCombo);
        applyFilter(null);
    }

    /**
     * Picker mode: double-click and Enter apply the selected subcategory to the dialog.
     */
    public void setHandler(EntryEditDialog dialog) {
        entryDialog = dialog;
        // Removes the double-click edit listener so that double-click goes to the dialog instead.
        // Call this after prepare; otherwise initTable adds the edit listener afterwards.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
    }

    public void setSelectionMode(int mode) {
        // Takes a ListSelectionModel mode constant, for example single selection when picking one
        // subcategory.
        table.setSelectionMode(mode);
    }
}
