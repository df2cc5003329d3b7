/*
 * Shows stock movement records in a JTable backed by a DataTableModel, with a text filter, a row
 * limit, a row count label and edit, refresh, info and settings buttons. The constructor builds
 * the widgets, labels, tooltips and filter binding. The table model, the edit and info actions,
 * the popup menus and the double-click handler are created only in initTable, which the loaded
 * flag lets run once: from the constructor when autoLoad is set, otherwise on the first prepare or
 * ensureLoaded. Filtering goes from applyFilter, which turns the filter text into a LIKE
 * condition, to refresh, which passes that condition and a row limit to the model and then updates
 * the count and the info button. The static fields hold module configuration and translated titles
 * that every instance shares.
 */
package obviza.article.detail;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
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
 * Stock movement panel (lagerbewegung).
 * Uses DataTableModel with row limit support.
 */
public class StockMovementPanel extends JPanel
                            implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    
    // Runtime state
    AppState context;
    /**
     * Set by bind and null until then; while it is null, the edit action opens a RecordDialog
     * instead of asking the listener to open a tab.
     */
    ListenerCallbacks listener;
    
    // Mouse handling
    private MouseListener mouseHandler;
    
    // Configuration
    public static String moduleName      = "lagerbewegung";   // Detail-Fenster Name
    /**
     * Passed as the mode argument of the DataTableModel created in initTable.
     */
    public static int mode               = 0;
    /**
     * getRowLabel returns this column's value for every row whose index is not 0.
     */
    private static String displayColumn = "art_bez";         // Dialogfenster Anzeige Spalte
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Searchable columns joined into one string. applyFilter matches the escaped filter text
     * against it with LIKE, so one term can hit any of these columns. A term can also match across
     * a column boundary: with art_nr ending "12" and art_bez starting "34", the term "234"
     * matches.
     */
    private static String searchColumnsExpr = "CONCAT(ben_bez,login_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,lager_bez_alt,lager_bez_neu,cust_nr,cust_bez)";
    /**
     * These three titles are static, so every panel shares them, and each constructor call
     * overwrites them through loadLabels.
     */
    public  static String tableName; // Plural
    public  static String itemName; // Singular
    public  static String newItemName; // Singular
    
    // State
    DataTableModel tableModel;
    /**
     * Null means no filter. Otherwise it holds a one-element list with the LIKE condition. Each
     * applyFilter call rebuilds it and refresh reads it.
     */
    private List filters = null;
    /**
     * Default maximum row count, used by setFilter and applyFilter and shown in the limit dialog.
     */
    static int rowLimit = 50;
    // Load the table in the constructor instead of on first activation
    private static boolean autoLoad = false; 
    
    /**
     * Guards initTable so the model and button listeners are created only once; a second run would
     * register the edit and info actions a second time.
     */
    private boolean loaded = false;
    
    /** Load internationalized labels. */
    private void loadLabels() {
        // The titles come from Messages, not from context.translate, so loadLabels does not depend
        // on the context field.
        tableName = Messages.get("lagerbewegungen");
        itemName = Messages.get("lagerbewegung");
        newItemName = Messages.get("neue_lagerbewegung");
    }
    
    /**
     * Constructor: sets up tooltips and listeners.
     */
    public StockMovementPanel(AppState context) {
        // The widgets must exist before they are styled and bound. context must be assigned before
        // setupTooltips, which calls context.translate.
        initComponents();
        this.context = context;
        loadLabels();
        setupTooltips();
        setupListeners();
        // The delete button stays hidden; initTable passes no remove button to the toolbar
        // binding.
        deleteButton.setVisible(false);
        
        // With autoLoad false, the table is built on the first prepare or ensureLoaded call
        // instead.
        if (autoLoad) {
            initTable();
            loaded = true;
        }
    }
    
    /**
     * Get a description or display value for a row.
     */
    @Override
    public String getRowLabel(DataRow row) {
        // Index 0 always gets the new-item title; every other row gets its displayColumn value
        // through TableFactory for this module.
        if ( row.getIndex() == 0) { // Special case index
            return newItemName;
        }
        return TableFactory.get(context, moduleName).getValue(row, displayColumn);
    }
    
    /* ======== Method to setup tooltips ===== */
    private void setupTooltips() {
        // Button styling
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        
        // Text Field styling
        ComponentStyler.setDefaultCursor(filterField);
        
        // Tooltips
        editButton.setToolTipText(context.translate("anzeigen"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        // label value
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents, so the first applyFilter sees an
        // empty filter and loads unfiltered rows.
        filterField.setText("");
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }
    
    /* ======== Method to setup listeners ==== */
    private void setupListeners() {
        // Bind filter field and table selection listener
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(
                new SelectionChangeListener(this));
    }
    
    /**
     * Builds the widgets and their GroupLayout. The refresh button's action is the only listener
     * registered here; the others are added in initTable.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        deleteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText("");

        editButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setToolTipText("");

        // Placeholder model with four empty rows, shown until initTable installs the
        // DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        // With AUTO_RESIZE_OFF, columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls horizontally when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text, replaced with an empty string by setupTooltips.
        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new RefreshActionListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/info24.png"))); // NOI18N

        // One toolbar row (edit, delete, refresh, filter label and field, a stretching gap, count,
        // info, settings) sits above the scroll pane; the buttons are fixed at 34 pixels wide.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // A 13-pixel gap separates the toolbar from the table, which starts at 182 pixels high and
        // stretches with the panel.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(filterLabel)
                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(countLabel))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout lets contentPanel fill the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    
    @Override
    public void bind(ListenerCallbacks listener) {
        // Once a listener is bound, the edit action opens rows as tabs through it.
        this.listener = listener;
    }
    
    @Override
    public Component getComponent() {
        return this;
    }
    
    @Override
    public void setFilter(DataRow object) {
        // Reloads using the filters built by the last applyFilter; it does not re-read the filter
        // field.
        refresh(object, rowLimit);
    }
        
    /**
     * With the field emptied, applyFilter sets filters to null, so the reload is unfiltered up to
     * rowLimit.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }
    
    /**
     * Uses the same once-only guard as prepare.
     */
    public void ensureLoaded() {
        if (!loaded) {
            initTable();
            loaded = true;
        }                
    }
    
    /**
     * Show busy feedback.
     */
    @Override
    public void showBusy() {
        // Sets the wait cursor through the context and on the table itself; hideBusy undoes both.
        context.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }
    
    /**
     * Hide busy feedback when operation complete.
     */
    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
        
    @Override
    public boolean display() {
        // True only after initTable has run.
        return loaded;
    }
    
    public String getModuleName() {
        return moduleName;
    }
    
    @Override
    public void handleAction(int userTableMode) {
        // Only mode 0 rebuilds the filter from the field and reloads; every other value does
        // nothing.
        if (userTableMode == 0) {
            applyFilter(null);
        }
    }
    
    // Loads the table on first activation
    @Override
    public void prepare() {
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
        return statusIconPath;
    }
    
    @Override
    public Object getSelectedItem() {
        // Selection lookup is delegated to TableMenus with this table and its model.
        return TableMenus.getSelectedRow(context, table, tableModel);
    }
            
    public String getTitle() {
        return tableName;
    }

    @Override
    public String toString() {
        return getTitle();
    }


    /**
     * Set focus to the filter field
     */
    @Override
    public void activate() {
        filterField.requestFocus();
    }

    /**
     * Set focus to the table
     */
    @Override
    public void refresh() {
        // Unlike refresh(DataRow, int), this only moves focus to the table and does not reload any
        // data.
        table.requestFocus();
    }
        
    /* ==== Table Model Initialisation === */
    
    final void applyFilter(DataRow where) {
        // Reset first so that an empty field clears a filter left from an earlier call.
        filters = null;
        // Trimming means text made only of whitespace counts as no filter.
        String filter = filterField.getText().trim();
        if (!filter.isEmpty()) {
            // Escape the user text before putting it into the SQL literal
            String escaped = filter.replace("\\", "\\\\").replace("'", "''");
            // For the filter "bolt", the condition becomes the CONCAT expression followed by like
            // '%bolt%'.
            String filterExpr = searchColumnsExpr + " like '%" + escaped + "%'" ;
            filters = new ArrayList();
            filters.add(filterExpr);
        }    
        // Update 
        refresh(where, rowLimit);
    }
    
    /**
     * The rowLimit parameter shadows the static field, so the caller's value reaches the model;
     * NewResultCallback passes -1 here. fireTableDataChanged makes the JTable re-read the model
     * after setFilter. If setFilter throws, the error is shown but the count and info button are
     * still updated from whatever the table holds.
     */
    public void refresh(DataRow firstRow, int rowLimit) {
        try {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // Show row count
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // Show the info button when the row limit is reached
        if (tableModel.isRowLimitReached()) {
            // The info button appears only while the model reports the limit reached; its action,
            // added in initTable, opens the limit dialog.
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

        
    /**
     * Initialize the table model and apply to the table.
     * Called by constructor or activation method.
     */
    private void initTable() {

        // Step 1 : Initialise fields
        final String            moduleName  = StockMovementPanel.moduleName;
        // Locals copy the fields passed to the listener and menu setup below.
        final int               mode        = StockMovementPanel.mode;
        final JTable            table        = this.table;
        // addButton and removeButton are null, so bindToolbar receives no add or remove button for
        // this panel.
        final JButton           addButton   = null;
        final String            addText     = context.translate("hinzufuegen");
        final JButton           removeButton = null;
        final String            deleteText  = context.translate("loeschen");
        final JButton           editButton  = this.editButton;
        final String            editText    = context.translate("aendern");
        final JButton           settingsButton  = this.settingsButton;
        final String            settingsText    = context.translate("einstellungen");        
        final JLabel            countLabel      = this.countLabel;
        // The model is created with a reference to the table it serves.
        this.tableModel = new DataTableModel(context, moduleName, mode, table);

        // Step 2 : Populate table model and render it on the table
        applyFilter(null);
        // applyFilter ran before setModel, so the count that refresh wrote may come from the
        // table's previous model; Step 3 reads the count again after the model is installed.
        table.setModel(tableModel);
        // Column widths are applied after setModel so they act on the columns of the new model.
        tableModel.updateColumnWidths();
        
        // Step 3 : Show the row counter
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        //------------------------
        // Step 4: Add edit listener
        //-------------------------

        editButton.addActionListener(new EditActionListener(this, table, moduleName));
        
        //-------------------------------
        // Step 5 Add limit edit listener
        //------------------------------
        
        infoButton.addActionListener(new NewActionListener(this, table));
        
        //---------------------------------
        // Step 6: Add popup menus
        //--------------------------------
        
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);
        // Column reordering is wired to the new model through TableMenus.
        TableMenus.installColumnReorder(context, tableModel);
        // A second popup menu, built with no button, goes to bindToolbar together with the toolbar
        // buttons and their translated labels.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null),
                                addButton, addText, removeButton, deleteText, editButton, editText,
                                settingsButton, settingsText);
        // The double-click listener is given the table and the edit button; the MouseListener it
        // returns is kept in mouseHandler.
        mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel contentPanel;    
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    /**
     * Visible only when the last refresh hit the row limit; its action is registered in initTable.
     */
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
