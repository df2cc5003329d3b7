/*
 * Panel that lists the rows of the time-account subcategory table, with add, edit, delete,
 * refresh, info and settings buttons and two filters: a category selector and a free-text field.
 * applyFilter turns the controls into SQL condition strings in the shared filters list. refresh
 * hands that list to the DataTableModel with rowLimit and updates the row count and the info
 * button. The model is created by loadTable, which runs in the constructor only when the static
 * initialized flag is set, and otherwise on the first prepare() call. loadTable also attaches the
 * record listeners and menus, and the loaded flag keeps it from running twice.
 */
package obviza.gui.category;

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
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.TimeAccountCategoryDao;
import obviza.dictionary.TimeAccountCategory;
import obviza.dictionary.TimeAccountSubcategory;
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

public class SubcategoryPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState session;
    ListenerCallbacks callbacks;
    EntryEditDialog editDialog;
    private MouseListener mouseListener;
    /**
     * Used as the table name for the model and the record listeners, as getTitle(), and as the
     * source for row labels.
     */
    public static String TABLE_NAME = "dict_subkat_zeitkonto";

    /**
     * View number passed to the DataTableModel constructor.
     */
    public static int viewId = 0;
    private static String SUBKAT_FIELD = "subkat";
    private static String STATUS_ICON = "16_16/status2_16.png";
    /**
     * The text search matches the category and subcategory joined without a separator; kat "Work"
     * with subkat "Meeting" gives "WorkMeeting", so the search "kMee" also matches.
     */
    private static String CONCAT_EXPR = "CONCAT(kat,subkat)";
    /**
     * Static titles shared by all instances; every constructor call overwrites them through
     * initTitles.
     */
    public static String PLURAL_TITLE;
    public static String SINGULAR_TITLE;
    public static String NEW_TITLE;
    /**
     * Null until loadTable runs; refresh and getSelectedItem need it.
     */
    DataTableModel model;
    /**
     * SQL condition strings built by applyFilter; a fresh list replaces the old one on each call.
     */
    private List filters = null;
    /**
     * Row limit passed to the model on every refresh; the info button shows when it is reached.
     */
    static int rowLimit = 50;
    /**
     * Static, so it affects every instance; when false, table loading waits for prepare().
     */
    private static boolean initialized = false;
    /**
     * Per-instance guard that stops loadTable and its listener registration from running twice.
     */
    private boolean loaded = false;

    // Initializes the translated titles.
    private void initTitles() {
        PLURAL_TITLE = Messages.get("subkategorien");
        SINGULAR_TITLE = Messages.get("subkategorie");
        NEW_TITLE = Messages.get("neue_subkategorie");
    }

    // Creates a new subcategory entry.
    final DataRow createModel() {
        return new TimeAccountSubcategory();
    }

    /**
     * Creates new form
     */
    public SubcategoryPanel2(AppState session) {

        // Components come first, and session is set before setTexts because translation and
        // category loading use it.
        initComponents();
        this.session = session;
        initTitles();
        setTexts();
        addListeners();
        // Loads immediately only when the static flag allows it; otherwise prepare() does this
        // later.
        if (initialized) {
            loadTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow entry) {
        // New rows are labelled with the "new subcategory" title; stored rows show their subkat
        // field value.
        if (entry.getIndex() == 0) {
            return NEW_TITLE;
        } else {
            return TableFactory.forTable(session, TABLE_NAME).getFieldValue(entry, SUBKAT_FIELD);
        }
    }

    private void setTexts() {

        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        // The filter field gets the default cursor styling.
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        categoryLabel.setText(Messages.get("kategorie") + ":");
        // The leading spaces pad the label away from the category selector.
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        // Clears the designer placeholder so no filter is active at start.
        filterField.setText("");
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
        // Replaces the designer's placeholder items with real category labels.
        reloadCategories();
    }

    /**
     * Registers listeners for the filter controls and the table selection.
     */
    private void addListeners() {
        SubcategoryPanel2 panel = this;
        // Both filter controls are bound with action code 0, which handleAction turns into
        // applyFilter(null).
        FilterBinder.bind(panel, categoryBox, 0);
        FilterBinder.bind(panel, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {}
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Designer-built layout; placeholder texts, combo items and the table model are replaced
        // in setTexts, reloadCategories and loadTable.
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
        categoryBox = new JComboBox<>();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder 4×4 model, replaced by the DataTableModel in loadTable.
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
        // Columns keep their own widths and the scroll pane scrolls sideways instead of squeezing
        // them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button clears the filters rather than only reloading.
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onClear(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        categoryLabel.setText("Kategorie:");

        categoryBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // One toolbar row above the table; the stretchable gap before countLabel pushes the count,
        // info and settings to the right edge.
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
                        .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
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
        // Buttons are fixed at 34 pixels tall; the labels, filter field and combo share a
        // baseline, and the table takes the remaining height.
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
                        .addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
    public void bind(ListenerCallbacks callbacks) {
        // Stored for the host; nothing else in this panel reads it.
        this.callbacks = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow parentEntry) {
        // Reruns the current filters with the default row limit; the parent entry is only passed
        // along to refresh.
        refresh(parentEntry, rowLimit);
    }

    /**
     * Handles the refresh button click by resetting the filters.
     *
     * @param evt Action event from the refresh button
     */
    final void onClear(ActionEvent evt) {
        // Rebuilding the selector leaves "all categories" selected at index 0, so applyFilter then
        // adds no kat condition and, with the text cleared, none at all.
        reloadCategories();
        filterField.setText("");
        applyFilter(null);
    }

    // Loads categories for the category selector.
    private void reloadCategories() {
        // Index 0 is always the "all categories" entry, which applyFilter skips with its > 0 test.
        categoryBox.removeAllItems();
        categoryBox.addItem(Messages.get("alle_kategorien"));
        try {
            for (TimeAccountCategory category : (List<TimeAccountCategory>) TimeAccountCategoryDao.getAll()) {
                categoryBox.addItem(category.getLabel());
            }
        } catch (AppException ex) {
            // On failure the selector keeps only the items added before the error.
            session.showException(ex);
        }
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor on both the application and the table, undone by hideBusy.
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once loadTable has run for this instance.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the table name, while toString returns the translated plural title.
        return TABLE_NAME;
    }

    @Override
    public void handleAction(int code) {
        if (code == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Lazy first load; later calls do nothing.
        if (!loaded) {
            loadTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return STATUS_ICON;
    }

    @Override
    public Object getSelectedItem() {
        // Reads the selected row through the model, so it requires loadTable to have run.
        return TableMenus.getSelectedRow(session, table, model);
    }

    public String getDisplayTitle() {
        return PLURAL_TITLE;
    }

    @Override
    public String toString() {
        return getDisplayTitle();
    }

    @Override
    public void activate() {
        // Focus goes to the filter field so typing starts a search right away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Builds the active SQL filter list from the toolbar controls.
     * The selected category adds an exact {@code kat=} condition, while
     * the filter text field adds a wildcard search on the combined
     * category-subcategory expression.
     *
     * @param parentEntry Entry passed on to the refresh, or {@code null}
     */
    final void applyFilter(DataRow parentEntry) {
        // Example: category "Work" selected and text " meet " gives ["kat='Work'",
        // "CONCAT(kat,subkat) like '%meet%'"]; "all categories" with blank text gives an empty
        // list.
        filters = new ArrayList();
        if (this.categoryBox.getSelectedIndex() > 0) {
            String category = CommonUtil.getComboBoxText(this.categoryBox);
            filters.add("kat='" + escapeSql(category) + "'");
        }
        // The text is trimmed, so whitespace alone adds no condition; % and _ typed by the user
        // still act as LIKE wildcards because only quotes are escaped.
        String text = filterField.getText().trim();
        if (!text.isEmpty()) {
            String condition = CONCAT_EXPR + " like '%" + escapeSql(text) + "%'";
            filters.add(condition);
        }
        refresh(parentEntry, rowLimit);
    }

    // Doubles single quotes so the value can be embedded in an SQL string literal.
    private static String escapeSql(String value) {
        // Same quote doubling as in CategoryDialog; "Bob's" becomes "Bob''s".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reloads the model with the provided limit and updates the visible
     * result metadata.
     *
     * @param parentEntry Entry for the refresh, or {@code null}
     * @param limit Row limit passed to the model
     */
    public void refresh(DataRow parentEntry, int limit) {
        try {
            // The model reloads with the current filter list and limit, and the table is then told
            // to redraw all of its rows.
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        // The count is updated even after a failed reload and then shows whatever rows the table
        // still holds.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button appears only while the result was cut off at the limit.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void loadTable() {
        String tableName = TABLE_NAME;
        String addLabel = session.translate("hinzufuegen");
        String deleteLabel = session.translate("loeschen");
        String editLabel = session.translate("aendern");
        String settingsLabel = session.translate("einstellungen");
        // Creates the model for the table but attaches it only after the first filtered load.
        model = new DataTableModel(session, tableName, viewId, table);
        // Builds the initial filters from the controls and loads the rows before the model is
        // shown.
        applyFilter(null);
        table.setModel(model);
        // Column widths are set after the model is attached to the table.
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // Listeners are added here rather than in initComponents, and the loaded guard keeps them
        // from being registered twice.
        addButton.addActionListener(new AddRecordListener(this, table));
        deleteButton.addActionListener(new DeleteRecordListener(this, table, tableName));
        editButton.addActionListener(new EditRecordListener(this, table, tableName));
        infoButton.addActionListener(new InfoListener(this, table));
        // The settings button gets its own popup menu; a second one built with null is used for
        // the toolbar binding below.
        TableMenus.buildPopupMenu(session, model, settingsButton);
        TableMenus.installColumnReorder(session, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, model, null), addButton, addLabel, deleteButton, deleteLabel, editButton, editLabel, settingsButton, settingsLabel);
        // Double-clicking a row goes through the edit button; the returned listener is kept in
        // mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    private javax.swing.JButton addButton;
    private javax.swing.JComboBox<String> categoryBox;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.ButtonGroup buttonGroup;
}
