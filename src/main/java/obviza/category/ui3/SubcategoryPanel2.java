/*
 * Lists subcategory rows from the dict_subkat_ausgabe table, filtered by a category drop-down and
 * a free-text term, either as a tab or as a picker inside a dialog. The constructor builds
 * widgets, texts and filter bindings; the table model comes later from createTable, reached
 * through prepare or, when sharedLoaded is set, from the constructor itself. applyFilter turns
 * both controls into SQL clauses kept in filters, and loadRows passes them with the row limit to
 * the model. It then updates the count and limit warning. Settings and translated labels are
 * static and shared by every instance.
 */
package obviza.category.ui3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.DictKatAusgabeDao;
import obviza.dictionary.ExpenseCategory;
import obviza.dictionary.OutputSubcategory;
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

/**
 * Panel to display subcategories table.
 */
public class SubcategoryPanel2
        extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Main application object.
     */
    AppState app;
    /**
     * Parent component.
     */
    ListenerCallbacks owner;
    /**
     * Popup calls.
     */
    EntryEditDialog rowActions;
    /**
     * Mouse listener installed on the table.
     */
    private MouseListener mouseListener;
    /**
     * Name of the table to use.
     */
    public static String tableName = "dict_subkat_ausgabe";
    /**
     * Table mode to apply.
     */
    public static int modelMode = 0;
    /**
     * Column used for the display title.
     */
    private static String columnName = "subkat";
    /**
     * Icon path to use.
     */
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Expression to use in filter.
     */
    private static String searchExpression = "CONCAT(kat,subkat)";
    /**
     * Translated panel tab display name.
     */
    public static String subcategoriesLabel;
    /**
     * Translated singular display name.
     */
    public static String subcategoryLabel;
    /**
     * Translated display name for a new item.
     */
    public static String newSubcategoryLabel;
    /**
     * Table model to display.
     */
    DataTableModel tableModel;
    /**
     * List of parameters to filter by.
     */
    private List filters = null;
    /**
     * Row limit to use.
     */
    static int rowLimit = 50;
    /**
     * When set, the table is created right in the constructor.
     */
    private static boolean sharedLoaded = false;
    /**
     * Guards createTable so prepare builds the model at most once per panel; display reports it.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    /**
     * After reloadCategories, index 0 holds the all-categories entry and the rest are category
     * labels.
     */
    private javax.swing.JComboBox categoryFilter;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton addButton;
    /**
     * Shown or hidden by loadRows depending on whether the model reports the row limit reached.
     */
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    /**
     * Shows the row count in brackets, such as [50] when the limit of 50 is hit.
     */
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;

    /**
     * The labels are static, so every new panel overwrites them for all instances. They must be
     * set before getRowLabel or getPanelTitle is called.
     */
    private void loadLabels() {
        // Translate titles
        subcategoriesLabel = app.translate("Subkategorien");
        subcategoryLabel = app.translate("Subkategorie");
        newSubcategoryLabel = app.translate("Neue Subkategorie");
    }

    /**
     * Creates a new, empty subcategory row.
     *
     * @return the new row
     */
    final DataRow createItem() {
        return new OutputSubcategory();
    }

    /**
     * Constructor.
     *
     * @param app main application object
     */
    public SubcategoryPanel2(AppState app) {
        // Widgets must exist before loadLabels and initTexts use them; initTexts fills the
        // category drop-down before initListeners binds the filters to it.
        initComponents();
        this.app = app;
        loadLabels();
        initTexts();
        initListeners();
        // Without the static flag the table stays unbuilt until prepare is called, and display
        // returns false until then.
        if (sharedLoaded) {
            createTable();
            loaded = true;
        }
    }

    /**
     * Picker over the subcategories of one category: the category filter is set to it, and the
     * table is built at once.
     */
    public SubcategoryPanel2(AppState app, String category) {
        this(app);
        // prepare has to come first because applyFilter and loadRows use tableModel, which only
        // createTable sets.
        prepare();
        CommonUtil.selectOrAddItem(category, categoryFilter);
        // With a category other than the first entry selected, this reload restricts rows to kat
        // equal to it.
        applyFilter(null);
    }

    /**
     * Picker mode: double-click and Enter apply the selected subcategory to the dialog.
     */
    public void setTableHandler(EntryEditDialog handler) {
        rowActions = handler;
        // Drops the double-click listener stored by createTable before mouse and Enter go to the
        // dialog; if this runs before createTable, mouseListener is still null, the removal does
        // nothing, and createTable later adds its listener as well.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Returns the display title for the given row.
     *
     * @param info row to describe
     * @return display title
     */
    @Override
    public String getRowLabel(DataRow info) {
        // Index 0 marks an unsaved row, shown with the static new-item label; other rows are
        // formatted from the subkat column through the formatter for tableName.
        if (info.getIndex() == 0) {
            return newSubcategoryLabel;
        } else {
            return TableFactory.getFormatter(app, tableName).format(info, columnName);
        }
    }

    private void initTexts() {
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
        categoryLabel.setText(app.translate("kategorie") + ":");
        // Leading spaces pad the label away from the drop-down before it.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
        // Replaces the placeholder combo items with the stored category labels.
        reloadCategories();
    }

    private void initListeners() {
        SubcategoryPanel2 me = this;
        FilterBinder.bindFilter(me, categoryFilter, 0);
        FilterBinder.bindFilter(me, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            }
        });
    }

    private void initComponents() {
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
        categoryFilter = new JComboBox<>();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model shown only until createTable installs the data model.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // With auto-resize off, columns keep their set widths and the scroll pane scrolls
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh is wired here; the add, edit, delete and info buttons get their listeners in
        // createTable.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFilter(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        categoryLabel.setText("Kategorie:");

        categoryFilter.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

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
                                                .addComponent(categoryFilter, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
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
                                                .addComponent(categoryFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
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

    /**
     * Link with parentcomponent.
     *
     * @param listener parent component
     */
    @Override
    public void bind(ListenerCallbacks listener) {
        owner = listener;
    }

    /**
     * Returns this panel as component.
     *
     * @return this panel
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reload the table for the given filter row.
     *
     * @param filter filter row
     */
    @Override
    public void setFilter(DataRow filter) {
        // Reloads with the clause list last built by applyFilter and the static row limit.
        loadRows(filter, rowLimit);
    }

    /**
     * Reset filter to show all records.
     *
     * @param evt button event
     */
    private void resetFilter(ActionEvent evt) {
        // reloadCategories re-adds the all-categories entry first, and DefaultComboBoxModel
        // selects the first item added to an empty model, so no category clause remains; with the
        // term also cleared, applyFilter reloads without filters.
        reloadCategories();
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Reload the categories in the filter dropdown.
     */
    private void reloadCategories() {
        categoryFilter.removeAllItems();
        categoryFilter.addItem(Messages.getString("alle_kategorien"));
        // On a read failure the error is shown and the drop-down keeps only the all-categories
        // entry.
        try {
            for (ExpenseCategory ks : (List<ExpenseCategory>) DictKatAusgabeDao.getAll()) {
                categoryFilter.addItem(ks.getLabel());
            }
        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    /**
     * Show busy cursor.
     */
    @Override
    public void showBusy() {
        // Sets the app-wide busy state plus a wait cursor on the table; hideBusy undoes both.
        app.showBusy();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Hide busy cursor.
     */
    @Override
    public void hideBusy() {
        app.hideBusy();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw table name, unlike toString, which gives the translated tab label.
        return tableName;
    }

    /**
     * Refreshes the table when called with option 0.
     *
     * @param event dialog option
     */
    @Override
    public void handleAction(int event) {
        // 0 is JOptionPane.YES_OPTION; only that value reloads, using the current drop-down and
        // term.
        if (event == JOptionPane.YES_OPTION) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Later calls do nothing, so createTable never adds its button listeners a second time.
        if (!loaded) {
            createTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    public String getPanelTitle() {
        // Static label, so it reflects whichever panel called loadLabels last.
        return subcategoriesLabel;
    }

    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        // Puts focus on the term field so typing filters straight away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; rows are not reloaded here.
        table.requestFocus();
    }

    /**
     * Apply filter.
     *
     * @param filter filter row
     */
    final void applyFilter(DataRow filter) {
        // The list is rebuilt on each call, so clauses from an earlier filter never linger.
        filters = new ArrayList<>();
        // Apply category filter
        if (categoryFilter.getSelectedIndex() > 0) {
            String subcategory = CommonUtil.getComboBoxText(categoryFilter);
            // Selecting Auto gives the clause kat='Auto'; single quotes in a label are doubled by
            // escapeSql.
            filters.add("kat='" + escapeSql(subcategory) + "'");
        }
        // Apply term filter
        String term = filterField.getText().trim();
        if (!term.isEmpty()) {
            // Backslashes are doubled before quotes, so it's becomes CONCAT(kat,subkat) like
            // '%it''s%'. Matching against both columns joined lets one term hit either, and also
            // text spanning them: toFu matches kat Auto with subkat Fuel.
            String query = searchExpression + " like '%" + escapeSql(term.replace("\\", "\\\\")) + "%'";
            filters.add(query);
        }
        loadRows(filter, rowLimit);
    }

    /**
     * Doubles single quotes so the value can be used inside an SQL string literal.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reload the table rows with the current filters.
     *
     * @param filter filter row
     * @param rowLimit maximum number of rows
     */
    public void loadRows(DataRow filter, int rowLimit) {
        try {
            // rowLimit is the static rowLimit (50) from both callers shown here.
            tableModel.setFilter(filters, rowLimit);
            // Tells the JTable the whole data changed so it redraws.
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // The count is read from the table and is updated even after a load error, then showing
        // whatever rows the model still holds.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // Display warning if rowlimit was reached
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Create table to display subcategories.
     */
    private void createTable() {
        // The static settings are read once here, so later changes to them do not reach this
        // panel's model or button actions, while getRowLabel and getTitle still read tableName
        // directly.
        final String dictName = tableName;
        final int mode = modelMode;
        final String addTitle = app.translate("hinzufuegen");
        final String deleteTitle = app.translate("loeschen");
        final String editTitle = app.translate("aendern");
        final String settingsTitle = app.translate("einstellungen");
        // Create model and set filter
        tableModel = new DataTableModel(app, dictName, mode, table);
        // Rows are loaded into the model before it is set on the table.
        applyFilter(null);
        table.setModel(tableModel);
        // Widths are applied once the model is on the table.
        tableModel.updateColumnWidths();
        // Set label
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // Set actions
        addButton.addActionListener(new EditAction(this, table));
        deleteButton.addActionListener(new DeleteAction(this, table, dictName));
        editButton.addActionListener(new UpdateAction(this, table, dictName));
        infoButton.addActionListener(new AddAction(this, table));
        // Create popup menu and install all listeners
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        TableMenus.installColumnReorder(app, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null),
                addButton, addTitle, deleteButton, deleteTitle, editButton, editTitle,
                settingsButton, settingsTitle);
        // Install mouselistener
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
