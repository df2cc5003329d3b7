package obviza.gui.category;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import obviza.dictionary.TimeAccountSubcategory;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Table panel for the subcategories of a time account category.
 */
public class SubcategoryPanel
        extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Reference to the application's global session.
     */
    AppState context;

    /**
     * Listener which should be called on event "value changed".
     */
    ListenerCallbacks changeListener;

    /**
     * Listener which should be called on table cell double click.
     */
    EntryEditDialog tableHandler;
    /**
     * Double-click listener set in setUpTable. setTableHandler removes it; removing a listener
     * that is still null does nothing in AWT.
     */
    private MouseListener mouseListener;

    /**
     * Static and shared by all panels. It serves as the table path for the DataTableModel and the
     * TableFactory lookup, and getTitle returns it.
     */
    public static String dictionaryName = "dict_subkat_zeitkonto";

    /**
     * Read only in setUpTable when the model is built; later changes do not reach a model that
     * already exists.
     */
    public static int viewId = 1;

    /**
     * Field used to build the display name of an entry.
     */
    private static String subcategoryField = "subkat";

    /**
     * Name for icon towards tree item at the left sight.
     */
    private static String statusIconPath = "16_16/status2_16.png";

    /**
     * Expression matched against the filter text.
     */
    private static String nameExpression = "CONCAT(kat,subkat)";

    /**
     * Plural form of the table name.
     */
    public static String pluralTitle;

    /**
     * Singular form of the table name.
     */
    public static String singularTitle;

    /**
     * Text for dialog title in add mode.
     */
    public static String newTitle;

    /**
     * Data model to be used for this table.
     */
    DataTableModel tableModel;

    /**
     * Filter statements for all categories.
     */
    private List filters = null;

    /**
     * Number of entries to read in one step.
     */
    static int rowLimit = 50;

    /**
     * Status, if table data should automatically be loaded when class is created.
     */
    private static boolean autoLoad = true;

    /**
     * Entry code for filter selection.
     */
    String category;

    /**
     * Status, if table is loaded.
     */
    private boolean loaded = false;

    /**
     * Initialize translated labels.
     */
    private void initTitles() {

        // Set plural form of the table name
        pluralTitle = this.context.translate("Subkategorien");

        // Set singular form of the table name
        singularTitle = this.context.translate("Subkategorie");

        // Set text for dialog title in add mode
        newTitle = this.context.translate("Neue Subkategorie");

    }

    /**
     * Create entry instance of type Subcategory-Zeitkonto.
     *
     * @return new empty entry
     */
    final DataRow createItem() {

        // Create entry object
        TimeAccountSubcategory subcategory = new TimeAccountSubcategory();

        // Return class
        return subcategory;

    }

    /**
     * Constructor.
     *
     * @param context
     * @param category
     */
    public SubcategoryPanel(AppState context,
                            String category) {

        // Create controls
        initComponents();

        // Save session reference
        this.context = context;

        // Store parameters
        this.category = category;

        // Translate labels
        initTitles();

        // Adjust labels and controls
        localize();

        // Bind events to action listeners
        bindListeners();

        // Check
        if(this.autoLoad == true) {

            // Create table content
            setUpTable();

            // Update status
            this.loaded = true;

        }

    }

    /**
     * Create string to display within label or tree view.
     *
     * @param item
     * @return descriptive long name
     */
    @Override
    public String getRowLabel(DataRow item) {

        // Check
        if (item.getIndex() == 0) {
            // Index 0 marks an unsaved entry. newTitle is static and set by initTitles, so it
            // stays null until a panel has been constructed.
            return newTitle;
        } else {

            // Create dictionary and return display data
            return TableFactory.create(this.context, dictionaryName).formatName(item, subcategoryField);

        }

    }

    /**
     * Adjust labels and controls.
     */
    private void localize() {

        // Set button style
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);

        // Set default cursor
        ComponentStyler.setDefaultCursor(this.filterField);

        // Set text
        this.addButton.setText(this.context.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.context.translate("aendern"));
        this.deleteButton.setToolTipText(this.context.translate("loeschen"));
        this.refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        // The three leading spaces widen the gap between the refresh button and the label.
        this.filterLabel.setText("   " + this.context.translate("filterbegriff") + ":");
        // Clears the placeholder text from initComponents. reload trims this text and adds no name
        // filter when it is empty.
        this.filterField.setText("");
        this.settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));

    }

    /**
     * Attach events to keys and selection trigger.
     */
    private void bindListeners() {

        // Bind events to key pressed and release
        FilterBinder.bindFilter(this, this.filterField, 0);

        // Bind selection action to table
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener(this));

    }

    /**
     * Create form components and graphical user interfaces.
     */
    private void initComponents() {

        // Create controls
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

        //---- addButton ----
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName("");

        //---- deleteButton ----
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        //---- editButton ----
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        //======== scrollPane ========
        {

            //---- table ----
            table.setModel(new DefaultTableModel(
                    new Object[][]{
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null},
                    },
                    new String[]{
                            "Title 1", "Title 2", "Title 3", "Title 4"
                    }
            ));
            // The four-row placeholder model is replaced by the DataTableModel in setUpTable. With
            // auto resize off, columns keep the widths set by updateColumnWidths, and the scroll
            // pane scrolls sideways when the columns are wider.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setRowHeight(20);
            scrollPane.setViewportView(table);
        }

        //---- countLabel ----
        countLabel.setText("[0]");

        //---- settingsButton ----
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        //---- filterLabel ----
        filterLabel.setText("Filter:");

        //---- filterField ----
        filterField.setText("jGuiTextEditFilter_1");

        //---- refreshButton ----
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Only the refresh listener is bound here. Add, delete, edit and info get theirs in
        // setUpTable, so those buttons do nothing until the table is loaded by the constructor or
        // by prepare.
        refreshButton.addActionListener(new ClearFilterListener(SubcategoryPanel.this));

        //---- infoButton ----
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The stretching gap before countLabel pushes count, info and settings to the right edge.
        // The table starts 598 wide and grows with the panel.
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup()
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(toolbarPanelLayout.createParallelGroup()
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                            .addComponent(addButton)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(filterLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Buttons are 34 high, with 14 above and 13 below. The table starts 184 high and takes all
        // extra height.
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(toolbarPanelLayout.createParallelGroup()
                            .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(filterLabel)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(countLabel)))
                    .addGap(13, 13, 13)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

    /**
     * Set listener to call on change of the items model.
     *
     * @param listener interface to delegate model changes
     */
    @Override
    public void bind(ListenerCallbacks listener) {

        // Store reference
        this.changeListener = listener;

    }

    /**
     * Get this panel as component.
     *
     * @return this panel
     */
    @Override
    public Component getComponent() {

        return this;

    }

    /**
     * Reload table data with the default number of rows.
     *
     * @param filter pre set entry
     */
    @Override
    public void setFilter(DataRow filter) {

        // Send filter to table
        loadItems(filter, this.rowLimit);

    }

    /**
     * Clear filter and reset to initial state.
     *
     * @param action
     */
    void clearFilter(ActionEvent action) {

        // Clear filter field
        this.filterField.setText("");

        // Reload data
        reload(null);

    }

    /**
     * Set cursor to "wait state".
     */
    @Override
    public void showBusy() {

        // Set cursor of dialog to wait state
        this.context.showWaitCursor();

        // Set table to "wait state"
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    }

    /**
     * Reset cursor to standard.
     */
    @Override
    public void hideBusy() {

        // Reset cursor of dialog
        this.context.resetCursor();

        // Reset cursor of table
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Indicate data is loaded and ready.
     */
    @Override
    public boolean display() {

        // True once setUpTable has run, either from the constructor when autoLoad is set or from
        // prepare.
        return this.loaded;

    }

    /**
     * Get name of stored dictionary.
     *
     * @return name of stored dictionary
     */
    @Override
    public String getTitle() {

        // Returns the dictionary name, not a translated title; getPluralTitle gives the plural title.
        return this.dictionaryName;

    }

    /**
     * Called on carriage return.
     *
     * @param command Identifier, which selects the individual functionality
     */
    @Override
    public void handleAction(int command) {

        // Apply filter
        if (command == 0) {
            // Command 0 is the id given to FilterBinder.bindFilter in bindListeners; it rebuilds
            // the filters from the current field text.
            reload(null);
        }

    }

    /**
     * Create table content if it is not loaded yet.
     */
    @Override
    public void prepare() {

        // Check and create at demand
        if (!this.loaded) {

            // Create content
            setUpTable();

            // Mark as loaded
            this.loaded = true;

        }

    }

    /**
     * Get panel which should be displayed.
     *
     * @return panel, which should be display within tab
     */
    @Override
    public JPanel getPanel() {

        return this;

    }

    /**
     * Get path of the tree item icon.
     *
     * @return icon image path
     */
    @Override
    public String getIconPath() {

        return this.statusIconPath;

    }

    /**
     * Get selected table rows.
     *
     * @return data row or null
     */
    @Override
    public Object getSelectedItem() {

        // Return data row
        return TableMenus.getSelectedRow(this.context, table, tableModel);

    }

    /**
     * Create title which should be displayed on tree item.
     *
     * @return descriptive caption of tab
     */
    public String getPluralTitle() {

        // pluralTitle is static and set by initTitles, so every panel shows the last translation
        // made.
        return this.pluralTitle;

    }

    /**
     * Create item name as string.
     *
     * @return literal of class
     */
    @Override
    public String toString() {

        // Views that print the panel show the plural title.
        return getPluralTitle();

    }

    /**
     * Set focus to filter field.
     */
    @Override
    public void activate() {

        // Set focus to filter field
        this.filterField.requestFocus();

    }

    /**
     * Set focus to table.
     */
    @Override
    public void refresh() {

        // Set focus to table
        this.table.requestFocus();

    }

    /**
     * Set listener for edit calls.
     *
     * @param handler listener to call on cell edit
     */
    public void setTableHandler(EntryEditDialog handler) {

        // Store listener dialog
        this.tableHandler = handler;

        // Remove default double click listener
        this.table.removeMouseListener(mouseListener);

        // Add listener to table
        TableMenus.addMouseHandler(this.table, handler);

        // Add listener to enter key pressed
        TableMenus.addEnterKeyListener(this.table, handler);

    }

    /**
     * Set table selection mode to single or multiple.
     *
     * @param mode ListSelectionModel.SINGLE_SELECTION or ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
     */
    public void setSelectionMode(int mode) {

        // Set table selection mode
        this.table.setSelectionMode(mode);

    }

    /**
     * Build filter statements and reload data.
     *
     * @param preSet pre set
     */
    final void reload(DataRow preSet) {

        // Clear filters
        this.filters = new ArrayList();

        // Add statement for the selected category
        String target = "kat='" + escapeLiteral(this.category) + "'";
        // The category is always the first filter. For category a'b the statement is kat='a''b'; a
        // null category gives kat=''.
        this.filters.add(target);

        // Check filter field
        String filterText = this.filterField.getText().trim();

        // Check if filter field is filled
        if (!filterText.isEmpty()) {

            // Escape backslashes and quotes of the user entered text
            String escaped = escapeLiteral(filterText);

            // Create filter statement
            String expression = this.nameExpression + " like '%" + escaped + "%'";

            // Add statement for user entered filter text
            this.filters.add(expression);

        }

        // Load data
        loadItems(preSet, this.rowLimit);

    }

    /**
     * Escape backslashes and quotes for use inside a quoted string literal.
     *
     * @param value text to escape
     * @return escaped text, empty for null
     */
    private static String escapeLiteral(String value) {

        // A null value becomes empty text, so callers always get a string to embed.
        if (value == null) {
            return "";
        }
        // Doubles backslashes and single quotes: it's becomes it''s and a\b becomes a\\b. LIKE
        // wildcards % and _ stay as typed and still match any text. With filter text ab, the added
        // statement is CONCAT(kat,subkat) like '%ab%'.
        return value.replace("\\", "\\\\").replace("'", "''");

    }

    /**
     * Load table data and display number of rows.
     *
     * @param preSet pre set entry
     * @param limit maximum number of rows
     */
    public void loadItems(DataRow preSet, int limit) {

        // Uses this.filters as last built by reload. setFilter calls this directly and keeps those
        // filters, which are null before any reload.
        try {

            // Fill entry
            this.tableModel.setFilter(this.filters, limit);
            // The change event makes the table reread its rows before the count below is taken
            // from it. If setFilter throws, the error is shown and the count still reflects what
            // the table holds.
            this.tableModel.fireTableDataChanged();

        } catch (AppException appException) {

            // Show error message
            this.context.showException(appException);

        }

        // Display number of rows
        this.countLabel.setText("[" + TextFormat.formatLong(this.context, this.table.getRowCount()) + "]");

        // Check number of rows
        if(this.tableModel.isRowLimitReached() == true) {
            // Enable info button
            this.infoButton.setVisible(true);
        } else {
            // Disable info button
            this.infoButton.setVisible(false);
        }

    }

    /**
     * Create the table model and bind the controls.
     */
    private void setUpTable() {

        // Assemble parameters
        String addCaption = this.context.translate("hinzufuegen");
        String deleteCaption = this.context.translate("loeschen");
        String editCaption = this.context.translate("aendern");
        String settingsCaption = this.context.translate("einstellungen");
        // The count is written again after setModel below. The reload call runs while the
        // placeholder model is still on the table, so the count loadItems sets there comes from
        // its four rows.

        // Create data model for table
        this.tableModel = new DataTableModel(this.context, dictionaryName, viewId, table);

        // Add filter for specific rows
        reload(null);

        // Create and add new model to table
        table.setModel(this.tableModel);

        // Adjust column widths
        this.tableModel.updateColumnWidths();

        // Display number of rows
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");

        // Link add button to listener.
        addButton.addActionListener(
                new NewSubcategoryAction(this, table));

        // Link delete button to listener.
        deleteButton.addActionListener(
                new DeleteSubcategoryAction(this, table, dictionaryName));

        // Link edit button to listener.
        editButton.addActionListener(
                new EditSubcategoryAction(this, table, dictionaryName));

        // Link info button to listener.
        infoButton.addActionListener(
                new ManageCategoriesAction(this, table));

        // Create list of column names and checkboxes
        TableMenus.buildPopupMenu(this.context, this.tableModel, settingsButton);

        // Create listener for column reorder
        TableMenus.installColumnReorder(context, tableModel);

        // Add right mouse button listener
        TableMenus.bindToolbar(
                table,
                TableMenus.buildPopupMenu(context, tableModel, null),
                addButton, addCaption,
                deleteButton, deleteCaption,
                editButton, editCaption,
                settingsButton, settingsCaption);

        // Add double click listener
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);

    }

    /**
     * All components are assigned in initComponents, which the constructor runs before anything
     * else reads them.
     */
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private JTextField filterField;
    private JButton addButton;
    private ButtonGroup buttonGroup;
}
