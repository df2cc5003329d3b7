/*
 * Shows storage locations in an upper table and the items stored at the selected location in a
 * lower table, each with a filter field, a bracketed row count and a button that appears when the
 * row limit is reached. The constructor builds the widgets, but both table models are created
 * lazily in prepare, or at once when autoLoad is set. Shelves are created first because the item
 * filters are derived from the shelf selection. Text in the shelf filter field becomes a LIKE
 * condition over the four concatenated level columns, held in shelfFilters. A single selected
 * shelf becomes four equality conditions on the item levels, plus an optional LIKE over many item
 * columns, held in itemFilters. loadShelves and loadItems push these lists into the models and
 * refresh the counts and buttons, while the package's helper listeners reach back into context,
 * listener, itemModel and itemFilterField.
 */
package obviza.bibl.form;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.ShelfCount;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Panel for managing shelves and their assigned items.
 * <p>
 * The upper part of the panel contains the list of warehouses/shelves.
 * The lower part shows the items stored into the selected warehouse.
 */
public class ShelfPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state shared with the helper listeners, which use it for dialogs, exceptions and
     * the cursor; it must be assigned before initTexts runs, because that method translates
     * through it.
     */
    AppState context;
    /**
     * Tab container that EditItemListener asks, through this field, to open a validated item row.
     */
    TabbedPanel listener;
    private ListenerCallbacks host;

    /**
     * Receives the double-click listeners installed on the shelf and item tables by TableMenus.
     */
    private MouseListener mouseListener;

    /**
     * Name of the database table storing the warehouses.
     */
    public static String shelfTableName = "bibl_regal";
    /**
     * View id passed to the shelf table model.
     */
    public static int shelfViewId = 0;
    /**
     * Unused filter string.
     */
    private static String pendingFilter = null;
    /**
     * Status icon path of this panel.
     */
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression concatenating the four shelf levels ebene1,ebene2,ebene3,ebene4.
     */
    private static String shelfPathExpression = "CONCAT(ebene1,ebene2,ebene3,ebene4)";
    /**
     * Label for shelves.
     */
    public static String shelvesLabel;
    /**
     * Label for a single shelf.
     */
    public static String shelfLabel;
    /**
     * Label for creating a new shelf.
     */
    public static String newShelfLabel;

    /**
     * Model behind the shelf table; it is null until initShelfTable runs, so loadShelves,
     * applyShelfFilter and getSelectedItem depend on prepare or autoLoad having run first.
     */
    private LocationTableModel shelfModel;
    /**
     * Either null, when the shelf filter text is blank, or a one-element list holding the LIKE
     * condition built by applyShelfFilter. loadShelves passes it on unchanged, so setFilter and
     * the add-button reload reuse the last text filter.
     */
    private List shelfFilters = null;
    /**
     * Number of shelves loaded at once.
     */
    static int shelfRowLimit = 50;

    /**
     * If true, both tables are initialized in the constructor.
     */
    private static boolean autoLoad = false;

    /**
     * Unused status icon path.
     */
    private static String itemStatusIconPath = "16_16/status2_16.png";
    /**
     * Name of the table storing library items.
     */
    public static String itemTableName = "bibl_item";
    /**
     * View id of the library items table.
     */
    public static int itemViewId = 1;
    /**
     * Name of the item number column in the library item table.
     */
    private static String itemKeyColumn = "objnummer";
    /**
     * SQL expression used when the filter text is entered.
     */
    private static String itemColumnsExpression = "CONCAT(objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_nr,autor_name,pl_1,pl_2,pl_3,pl_4,serialnum,strichcode,isbn,buchdecke,filmstudio,dauer,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,pfad,COALESCE(preis_neu,''),COALESCE(preis_g,''),zustand,bewertung,zus_1,zus_2,zus_3,stat)";

    /**
     * Label for library items.
     */
    public static String itemLabel;
    /**
     * Second label for library items.
     */
    public static String itemTitleLabel;
    /**
     * Label for creating a new item.
     */
    public static String newItemLabel;

    /**
     * Package-private so EditItemListener can fetch the selected DataRow by its table row index;
     * like shelfModel, it is null until initItemTable runs.
     */
    DataTableModel itemModel;
    /**
     * Rebuilt from scratch by every refreshItems call; loadItems, including the reload from
     * AddItemCallback, reuses whatever list the last refresh left here.
     */
    private List itemFilters = null;
    /**
     * Number of items loaded at once.
     */
    static int itemRowLimit = 50;

    /**
     * Guards prepare so that the two table models and their button listeners are created once;
     * display reports it.
     */
    private boolean initialized = false;

    /**
     * Writes the static labels from Messages, so each new panel overwrites them for every
     * instance; itemLabel and itemTitleLabel read the same key.
     */
    private void initLabels() {
        shelvesLabel = Messages.get("regale");
        shelfLabel = Messages.get("regal");
        newShelfLabel = Messages.get("neues_regal");
        itemLabel = Messages.get("artikel");
        itemTitleLabel = Messages.get("artikel");
        newItemLabel = Messages.get("neuer_artikel");
    }

    /**
     * Order matters here: initComponents creates the widgets that initTexts and bindListeners
     * touch, and context must be set before initTexts calls context.translate. With autoLoad
     * false, both tables keep their placeholder models until prepare is called.
     */
    public ShelfPanel(AppState context, TabbedPanel listener) {
        initComponents();
        this.context = context;
        this.listener = listener;
        initLabels();
        initTexts();
        bindListeners();
        if (autoLoad) {
            initShelfTable();
            initItemTable();
            initialized = true;
        }
    }

    @Override
    public String getRowLabel(DataRow selectedRow) {
        // A row whose index is 0 gets the new-shelf label instead of a location path.
        if (selectedRow.getIndex() == 0) {
            return newShelfLabel;
        }

        // Each level value is later tested with isEmpty, so a null level would throw in the checks
        // below.
        String ort = TableFactory.forTable(context, shelfTableName).getValue(selectedRow, "ebene1");
        String fach = TableFactory.forTable(context, shelfTableName).getValue(selectedRow, "ebene2");
        String regal = TableFactory.forTable(context, shelfTableName).getValue(selectedRow, "ebene3");
        String ebene = TableFactory.forTable(context, shelfTableName).getValue(selectedRow, "ebene4");

        // The path stops at the first empty level after ebene1: with levels "Lager", "A", "" and
        // "3", the label is "Lager->A", and ebene4 is dropped even though it is set.
        if (fach.isEmpty()) {
            return ort;
        } else if (regal.isEmpty()) {
            return ort + "->" + fach;
        } else if (ebene.isEmpty()) {
            return ort + "->" + fach + "->" + regal;
        } else {
            return ort + "->" + fach + "->" + regal + "->" + ebene;
        }
    }

    /**
     * Replaces the placeholder texts set in initComponents with translated ones and applies the
     * shared button and cursor styling to both toolbars.
     */
    private void initTexts() {
        ComponentStyler.applyButtonStyle(shelfRefreshButton);
        ComponentStyler.applyButtonStyle(shelfSettingsButton);
        ComponentStyler.setDefaultCursor(shelfFilterField);
        ((TitledBorder) itemPanel.getBorder()).setTitle(Messages.get("gelagete_objekte"));

        shelfRefreshButton.setToolTipText(context.translate("aktualisieren"));
        // The three leading spaces pad the label away from the button to its left.
        shelfFilterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clearing this field matters because initComponents left placeholder text in it, and
        // applyShelfFilter would turn any non-blank text into a filter.
        shelfFilterField.setText("");
        shelfSettingsButton.setToolTipText(context.translate("tabelleneinstellungen"));

        ComponentStyler.applyButtonStyle(editItemButton);
        ComponentStyler.applyButtonStyle(itemSettingsButton);
        ComponentStyler.setDefaultCursor(itemFilterField);
        editItemButton.setToolTipText(context.translate("aendern"));
        itemFilterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Cleared for the same reason: refreshItems reads this field and would otherwise filter
        // the items by the placeholder text.
        itemFilterField.setText("");
        itemSettingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    /**
     * Only the shelf filter field is bound here; shelf selection changes reach the item table
     * through ShelfSelectionListener, which clears the item filter and reloads the items.
     */
    private void bindListeners() {
        FilterBinder.bind(this, shelfFilterField, 0);
        shelfTable.getSelectionModel().addListSelectionListener(new ShelfSelectionListener(this));
    }

    /**
     * Builds the widget tree: a two-row grid with the shelf section on top and the item section
     * below, each with a toolbar line over a scrolling table. Both tables start with an empty 4x4
     * placeholder model, which initShelfTable and initItemTable later replace.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        shelfPanel = new JPanel();
        shelfScrollPane = new JScrollPane();
        shelfTable = new JTable();
        shelfCountLabel = new JLabel();
        shelfSettingsButton = new JButton();
        shelfFilterLabel = new JLabel();
        shelfFilterField = new JTextField();
        shelfRefreshButton = new JButton();
        shelfAddButton = new JButton();
        itemContainer = new JPanel();
        itemPanel = new JPanel();
        editItemButton = new JButton();
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        itemCountLabel = new JLabel();
        itemSettingsButton = new JButton();
        itemFilterLabel = new JLabel();
        itemFilterField = new JTextField();
        itemAddButton = new JButton();

        // GridLayout(2, 1) gives the two sections equal height, whatever their preferred sizes.
        contentPanel.setLayout(new GridLayout(2, 1));

        shelfTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        shelfTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        shelfTable.setRowHeight(20);
        // Single selection keeps the number of selected rows at zero or one, which is the case
        // refreshItems checks before it builds the item filter.
        shelfTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        shelfScrollPane.setViewportView(shelfTable);

        // Placeholder count in the same bracketed form that loadShelves writes, for example
        // "[12]".
        shelfCountLabel.setText("[0]"); // NOI18N

        shelfSettingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        shelfSettingsButton.setToolTipText(""); // NOI18N

        shelfFilterLabel.setText("Filter:"); // NOI18N

        shelfFilterField.setText("jGuiTextEditFilter_1");

        shelfRefreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button goes through onFilterReset, which clears the shelf filter text and
        // reloads all shelves up to the limit.
        shelfRefreshButton.addActionListener(new FilterResetListener(this));

        // loadShelves shows or hides this button depending on whether the row limit was reached;
        // its click handler is attached only in initShelfTable.
        shelfAddButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout shelfPanelLayout = new GroupLayout(shelfPanel);
        shelfPanel.setLayout(shelfPanelLayout);
        // Horizontally, the scroll pane spans the full width. The toolbar line puts the refresh
        // button, the label and a 128-pixel filter field on the left, and a stretchable gap pushes
        // the count label and two 34-pixel buttons to the right edge.
        shelfPanelLayout.setHorizontalGroup(
                shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(shelfPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shelfScrollPane, GroupLayout.DEFAULT_SIZE, 594, Short.MAX_VALUE)
                                        .addGroup(shelfPanelLayout.createSequentialGroup()
                                                .addComponent(shelfRefreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(shelfFilterLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(shelfFilterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(shelfCountLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(shelfAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(shelfSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically, a 14-pixel top gap and a 13-pixel gap frame the toolbar line, whose buttons
        // and baseline-aligned text sit in parallel; the table then takes all remaining height.
        shelfPanelLayout.setVerticalGroup(
                shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, shelfPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(shelfSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(shelfRefreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(shelfAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(shelfPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(shelfFilterLabel)
                                                .addComponent(shelfFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(shelfCountLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(shelfScrollPane, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
        );

        contentPanel.add(shelfPanel);

        // initTexts replaces this default title with a translated one by casting the border to
        // TitledBorder, so it has to stay a titled border.
        itemPanel.setBorder(BorderFactory.createTitledBorder("Gelagete Objekte"));

        editItemButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N

        // No selection mode is set on this table, unlike the shelf table, so several item rows may
        // be selected, and EditItemListener checks for exactly one.
        itemTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        itemTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        itemTable.setRowHeight(20);
        itemScrollPane.setViewportView(itemTable);

        // Same bracketed count format as the shelf section; loadItems rewrites it.
        itemCountLabel.setText("[0]"); // NOI18N

        itemSettingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        itemSettingsButton.setToolTipText(""); // NOI18N

        itemFilterLabel.setText("Filter:"); // NOI18N

        itemFilterField.setText("jGuiTextEditFilter_2");

        // Shown by loadItems only when the item row limit was reached.
        itemAddButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout itemPanelLayout = new GroupLayout(itemPanel);
        itemPanel.setLayout(itemPanelLayout);
        // Same toolbar arrangement as the shelf section, with the edit button in the leftmost
        // place where the shelf section has its refresh button.
        itemPanelLayout.setHorizontalGroup(
                itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(itemPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                                        .addGroup(itemPanelLayout.createSequentialGroup()
                                                .addComponent(editItemButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(itemFilterLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemFilterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(itemCountLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(itemSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // The edit button sits in its own column of the parallel group. The table below keeps a
        // minimum of 81 pixels and has a 6-pixel bottom gap.
        itemPanelLayout.setVerticalGroup(
                itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, itemPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(itemPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(itemSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(itemAddButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(itemPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(itemFilterLabel)
                                                .addComponent(itemFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(itemCountLabel))
                                        .addComponent(editItemButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                                .addGap(6, 6, 6))
        );

        // Wraps the titled item panel in container gaps on all sides, so its border sits inset
        // inside the lower grid cell.
        GroupLayout itemContainerLayout = new GroupLayout(itemContainer);
        itemContainer.setLayout(itemContainerLayout);
        itemContainerLayout.setHorizontalGroup(
                itemContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(itemContainerLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        itemContainerLayout.setVerticalGroup(
                itemContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(itemContainerLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        contentPanel.add(itemContainer);

        // The panel itself only lets the content grid fill all available space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks host) {
        // Stores the host callbacks passed in by the container.
        this.host = host;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow selectedRow) {
        // Reloads the shelves at shelfRowLimit with the shelfFilters left by the last
        // applyShelfFilter call; the filter field is not read again here.
        loadShelves(selectedRow, shelfRowLimit);
    }

    void onFilterReset(ActionEvent event) {
        // The field is emptied first, so that applyShelfFilter sees blank text, sets shelfFilters
        // to null and reloads every shelf up to the limit.
        shelfFilterField.setText("");
        applyShelfFilter(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both through the application state and on the shelf table; hideBusy
        // undoes both.
        context.showWaitCursor();
        shelfTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        shelfTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // False until prepare, or autoLoad in the constructor, has created the tables.
        return initialized;
    }

    @Override
    public String getTitle() {
        // Returns the database table name rather than a translated label.
        return shelfTableName;
    }


    @Override
    public void handleAction(int status) {
        // Only status 0 reapplies the shelf text filter; every other status is ignored.
        if (status == 0) {
            applyShelfFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Runs once; shelves come first because refreshItems reads the shelf table's selection and
        // model when it builds the item filters.
        if (!initialized) {
            initShelfTable();
            initItemTable();
            initialized = true;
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
        // Delegates to TableMenus with the shelf table and its model, so the result is the
        // selected shelf, not an item.
        return TableMenus.getSelectedRow(context, shelfTable, shelfModel);
    }

    public String getShelfLabel() {
        return shelvesLabel;
    }


    @Override
    public String toString() {
        // Returns the shelves label
        return getShelfLabel();
    }

    @Override
    public void activate() {
        // Activation puts the focus in the shelf filter field so that typing starts filtering;
        // refresh focuses the shelf table instead.
        shelfFilterField.requestFocus();
    }

    @Override
    public void refresh() {
        shelfTable.requestFocus();
    }

    /**
     * Rebuilds shelfFilters from the field text on each call; a blank or whitespace-only field
     * leaves it null. Backslashes and single quotes are doubled, so the text O'Brien yields
     * CONCAT(ebene1,ebene2,ebene3,ebene4) like '%O''Brien%'. Because the levels are concatenated,
     * a term can match across two levels: the levels "A1" and "B2" give "A1B2", which matches
     * "1B".
     */
    private void applyShelfFilter(DataRow selectedRow) {
        shelfFilters = null;
        String s = shelfFilterField.getText().trim();

        if (!s.isEmpty()) {
            // Filters for the entered text
            String filterValue = shelfPathExpression + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
            shelfFilters = new ArrayList();
            shelfFilters.add(filterValue);
        }

        // Load the shelf list
        loadShelves(selectedRow, shelfRowLimit);
    }

    /**
     * Loads locations and refreshes the table view.
     *
     * @param selectedRow selected row context
     * @param rowLimit    maximum number of rows to load
     */
    public void loadShelves(DataRow selectedRow, int rowLimit) {
        try {
            if (false) {
                throw (AppException) null;
            }
            // The current shelfFilters and the given limit go to the model, and
            // fireTableDataChanged makes the table reread its rows. On an AppException the error
            // is shown, and the count and button below are still updated from whatever the table
            // holds.
            shelfModel.loadRows(shelfFilters, rowLimit);
            shelfModel.fireTableDataChanged();
        } catch (AppException e) {
            context.showException(e);
        }

        // Display the number of rows
        shelfCountLabel.setText("[" + TextFormat.formatLong(context, shelfTable.getRowCount()) + "]");


        // The add button appears only when the load hit the row limit; clicking it opens a
        // LimitDialog whose callback reloads the shelves with limit -1.
        if (shelfModel.isRowLimitReached()) {
            shelfAddButton.setVisible(true);
        } else {
            shelfAddButton.setVisible(false);
        }
    }

    /**
     * shelfModel is assigned before applyShelfFilter because loadShelves reads it, so the rows are
     * loaded before the model is attached to the table.
     */
    private void initShelfTable() {
        // Initialize warehouse table
        LocationTableModel m = new LocationTableModel(context, shelfTableName, shelfViewId, shelfTable);
        shelfModel = m;
        applyShelfFilter(null);
        shelfTable.setModel(m);
        // Adjust column widths
        m.updateColumnWidths();

        // Counted again after setModel, because the count written inside loadShelves was taken
        // before the table showed this model.
        shelfCountLabel.setText("[" + TextFormat.formatLong(context, shelfTable.getRowCount()) + "]");

        // Attached only here, so the add button does nothing until the tables are initialized;
        // prepare lets this run only once.
        shelfAddButton.addActionListener(new AddShelfListener(this, shelfTable));

        // Table menus and toolbar bindings
        TableMenus.buildPopupMenu(context, m, shelfSettingsButton);
        TableMenus.installColumnReorder(context, m);
        // The shelf toolbar gets null for its add, delete and edit buttons and only the settings
        // button is supplied; its popup menu comes from a second buildPopupMenu call made without
        // a button.
        TableMenus.bindToolbar(shelfTable, TableMenus.buildPopupMenu(context, m, null), null, context.translate("hinzufuegen"), null, context.translate("loeschen"), null, context.translate("aendern"), shelfSettingsButton, context.translate("einstellungen"));
        // No target button is given for double clicks on the shelf table, unlike the item table,
        // which passes editItemButton.
        mouseListener = TableMenus.addDoubleClickListener(shelfTable, null);
    }

    /**
     * Reloads the item list based on the selected warehouse and filter text.
     *
     * @param selectedRow selected row context
     */
    final void refreshItems(DataRow selectedRow) {
        // Show items of the selected location
        itemFilters = new ArrayList();
        // With no shelf selected, or several, the only item condition is the literal false, which
        // no row satisfies.
        int[] selectedRows = shelfTable.getSelectedRows();
        if (selectedRows.length != 1) {
            itemFilters.add("false");
        } else {
            // Rows of the shelf model are cast to ShelfCount, whose four level getters give the
            // location to match.
            ShelfCount shelf = (ShelfCount) shelfModel.getRow(selectedRows[0]);
            itemFilters = new ArrayList();
            // The four equality conditions pin items to the exact building, room, cabinet and
            // shelf of the selection; a level value of Tom's becomes 'Tom''s' through
            // escapeLiteral.
            itemFilters.add("ebene1='" + escapeLiteral(shelf.getBuilding()) + "'");
            itemFilters.add("ebene2='" + escapeLiteral(shelf.getRoom()) + "'");
            itemFilters.add("ebene3='" + escapeLiteral(shelf.getCabinet()) + "'");
            itemFilters.add("ebene4='" + escapeLiteral(shelf.getShelf()) + "'");

            // The free-text item filter is read only when exactly one shelf is selected.
            String s = itemFilterField.getText().trim();
            if (!s.isEmpty()) {
                // Filters for the entered text
                String columns = itemColumnsExpression;
                // On the main database COALESCE(x,'') is rewritten to a cast, so
                // COALESCE(preis_neu,'') becomes CAST(preis_neu as varchar). The replacement runs
                // over the column expression only, not the entered text.
                if (AppState.getInstance().isMainDb()) {
                    columns = columns.replace("COALESCE", "CAST")
                            .replace(",''", " as varchar");
                }
                // Applies the same escaping as the shelf filter to the entered text, after the
                // column expression has been adapted for the database in use.
                String filterValue = columns + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
                itemFilters.add(filterValue);
            }
        }
        // Loads at the standard itemRowLimit; AddItemCallback can later reload these same filters
        // with -1.
        loadItems(selectedRow, itemRowLimit);
    }

    /**
     * Doubles single quotes in String.valueOf(value), so a null level turns into the text null and
     * is compared as 'null'.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Loads items and refreshes the table view.
     *
     * @param selectedRow selected row context
     * @param rowLimit    maximum number of rows to load
     */
    public void loadItems(DataRow selectedRow, int rowLimit) {
        // Pushes the current itemFilters and the limit into the model; selectedRow is not
        // consulted, so callers such as AddItemCallback pass null.
        try {
            itemModel.setFilter(itemFilters, rowLimit);
            itemModel.fireTableDataChanged();
        } catch (AppException e) {
            context.showException(e);
        }

        // Display the number of rows
        itemCountLabel.setText("[" + TextFormat.formatLong(context, itemTable.getRowCount()) + "]");

        // The rule is the same as for shelves: the add button appears only when the row limit was
        // reached, and AddItemListener then raises the limit through a LimitDialog.
        if (itemModel.isRowLimitReached()) {
            itemAddButton.setVisible(true);
        } else {
            itemAddButton.setVisible(false);
        }
    }

    private void initItemTable() {
        // Initialize item table
        DataTableModel m = new DataTableModel(context, itemTableName, itemViewId, itemTable);
        // itemModel is set before refreshItems because loadItems calls into it.
        itemModel = m;
        refreshItems(null);
        itemTable.setModel(m);
        itemModel.updateColumnWidths();

        // Recounted after setModel for the same reason as in initShelfTable.
        itemCountLabel.setText("[" + TextFormat.formatLong(context, itemTable.getRowCount()) + "]");

        // Open details with the table entry
        editItemButton.addActionListener(new EditItemListener(this, itemTable, itemTableName));

        // Each init adds exactly one listener, since prepare guards against running twice.
        itemAddButton.addActionListener(new AddItemListener(this, itemTable));

        // Table menus and toolbar bindings
        TableMenus.buildPopupMenu(context, m, itemSettingsButton);
        TableMenus.installColumnReorder(context, m);
        // Unlike the shelf toolbar, this one receives editItemButton as its edit button, which
        // ties the toolbar's edit action to EditItemListener.
        TableMenus.bindToolbar(itemTable, TableMenus.buildPopupMenu(context, m, null), null, context.translate("hinzufuegen"), null, context.translate("loeschen"), editItemButton, context.translate("aendern"), itemSettingsButton, context.translate("einstellungen"));
        // Passes editItemButton as the double-click target; that button's click opens the item
        // through EditItemListener.
        mouseListener = TableMenus.addDoubleClickListener(itemTable, editItemButton);
    }

    private ButtonGroup buttonGroup;
    private JButton editItemButton;
    private JButton shelfSettingsButton;
    private JButton itemSettingsButton;
    private JButton shelfAddButton;
    private JButton itemAddButton;
    private JButton shelfRefreshButton;
    private JLabel shelfCountLabel;
    private JLabel itemCountLabel;
    private JLabel shelfFilterLabel;
    private JLabel itemFilterLabel;
    /**
     * Its selection drives the item list through ShelfSelectionListener.
     */
    private JTable shelfTable;
    private JTable itemTable;
    private JTextField shelfFilterField;
    /**
     * Package-private so that ShelfSelectionListener can clear it before each item reload.
     */
    JTextField itemFilterField;
    private JPanel shelfPanel;
    private JPanel contentPanel;
    private JPanel itemContainer;
    private JPanel itemPanel;
    private JScrollPane shelfScrollPane;
    private JScrollPane itemScrollPane;
}
