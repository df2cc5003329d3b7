/*
 * Shows the service catalog table in a Swing panel, with a toolbar for adding, editing, deleting,
 * refreshing, printing, exporting and filtering rows. The constructor builds the widgets and their
 * translated texts. The table model and most button listeners are created once, on the first
 * prepare call or at construction when autoLoad is set, and the loaded flag guards that. Filtering
 * turns the trimmed filter text into one SQL LIKE clause over concatenated columns, and refresh
 * passes it with rowLimit to the model. Refresh then updates the row count label and the info
 * button.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Service;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Leistungskatalog.
 */
public class ServiceCatalogPanel extends javax.swing.JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    
    
    /**
     * Supplies translations, cursors, exception display and number formatting; it must be set
     * before any method that calls translate.
     */
    AppState session;
    /**
     * Set through bind; while it stays null, AddListener edits new rows in a dialog instead of a
     * tab.
     */
    ListenerCallbacks host;
    EntryEditDialog dataSource;
    private MouseListener mouseListener;
   /**
    * Used as the table name for the model, the dialog, the row label lookup and getTitle.
    */
   public static String tableName = "dict_leistungen";
    public static int viewId = 0;
    private static String keyColumn = "objnummer"; // Spalte mit Leistungsnummer
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that joins the searchable columns into one string, so a single LIKE clause
     * can match text in any of them. Both price columns are wrapped in COALESCE(...,'') so that a
     * missing price becomes an empty string rather than a null argument.
     */
    private static String searchColumns = "CONCAT("
        + "objnummer,bez,kat,subkat," +
         "barcode,einheit,zus1,zus2,zus3," +
         "COALESCE(preis_einzeln,'')," +
         "COALESCE(preis,'')" +
         ")";
	

 /**
  * These are static, so each constructed panel overwrites them for all instances. getRowLabel,
  * toString and hideButtons read whatever was set last.
  */
 public static String catalogTitle;
 public static String itemLabel;
 public static String newItemLabel;


/**
 * Runs in the constructor before hideButtons, which receives catalogTitle.
 */
private void loadLabels() {
        catalogTitle = session.translate("Leistungskatalog");
        itemLabel = session.translate("Leistung");
        newItemLabel = session.translate("Neue Leistung");
    }
     /**
      * Created only in loadTable; until then refresh, and every method that calls it, works on a
      * null model.
      */
     DataTableModel model;
    /**
     * Holds null for no filter, or a list with exactly one LIKE clause built by applyFilter.
     */
    private List filterClauses = null;
    /**
     * Row cap passed to the model on each refresh; when the model reports it as reached, the info
     * button is shown.
     */
    static int rowLimit = 50;
    /**
     * When false, loading waits for prepare instead of happening in the constructor.
     */
    private static boolean autoLoad = false;
    /**
     * Makes sure loadTable runs only once per panel, because each run adds another set of
     * listeners to the buttons.
     */
    private boolean loaded = false;   
                                   
    /**
     * Returns a fresh Service row; getRowLabel gives any row with index 0 the "new item" label.
     */
    final DataRow newRow() {
    	
        return new Service();
    }
	
    /**
     * The order matters: the widgets must exist before they are styled, and session must be set
     * before loadLabels and initToolbarText call translate.
     */
    public ServiceCatalogPanel(AppState session) {
        initComponents();
        this.session = session;
        loadLabels();
        initToolbarText();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(session,printButton,exportButton,pdfButton,table,catalogTitle,this);
        if (autoLoad) {
            loadTable();
            loaded = true;
        }
    }
	
    @Override
    public String getRowLabel(DataRow row) {
    	
        // A row with index 0 counts as not yet stored, so it gets the translated "new service"
        // label instead of a label looked up by key.
        if (row.getIndex() == 0) {
            return newItemLabel;
        }
        // Other rows are labelled by TableFactory from the row and the objnummer key column.
        return TableFactory.forTable(session, tableName).rowLabel(row, keyColumn);
    }

    private void initToolbarText() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        // Clears the design-time text set in initComponents; otherwise applyFilter would use that
        // text as a search term on the first load.
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }
    
  private void bindListeners() {
        FilterBinder.bindFilter(this, filterField, 0);
        // The handler takes no action, so selection changes have no effect on the panel.
        table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
    }
 private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;


    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        rowCountLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField =  new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // Each icon is loaded as a classpath resource with a leading slash, so it is resolved from
        // the classpath root.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Design-time placeholder model with four empty rows; loadTable replaces it with the
        // catalog model.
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
        // Column auto-resize is off so that the widths set by model.updateColumnWidths are kept,
        // with horizontal scrolling when needed.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        rowCountLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Unlike the other buttons, refresh is wired here, before any model exists, so pressing it
        // before the first load reaches refresh with a null model.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar panel holds both the button row and the scroll pane, and the outer layout
        // lets that panel fill this whole component.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(jPanel1Layout);
        // The buttons, filter label and field sit in one row. A gap that can grow pushes the row
        // count, info and settings buttons to the right edge, and the table takes the full width
        // below.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The buttons are 34 pixels high, and the filter widgets align on their text baseline. The
        // scroll pane takes all remaining height, with a minimum preferred height of 184.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(rowCountLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents



    @Override
    public void bind(ListenerCallbacks host) {
        // Binding a host switches adding from the dialog to a tab; it can be called at any time
        // after construction.
        this.host = host;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // The row argument is not used by refresh; the current filterClauses are reapplied with
        // the default row limit.
        refresh(row, rowLimit);
    }

    void onClearFilter(ActionEvent event) {
        // The text must be emptied first, because applyFilter reads it and builds no clause for an
        // empty string.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both through the session and directly on the table, so it also
        // shows over the table area.
        session.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether the table has been loaded yet.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the database table name, not the translated catalog title that toString gives.
        return tableName;
    }

    @Override
    public void handleAction(int tabIndex) {
        // Only tab index 0 triggers a reload, using the current filter text.
        if (tabIndex == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The first call loads the table and wires the button listeners; later calls do nothing,
        // so listeners are never added twice.
        if (!loaded) {
            loadTable();
            loaded = true;
        }
    }


	 
    @Override
    public javax.swing.JPanel getPanel() {
        return this;
    }


    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        // Asks TableMenus for the selected row, using both the table and the model, so it relies
        // on loadTable having run.
        return TableMenus.getSelectedRow(session, table,model);
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    @Override
    public String toString() {
        // Returns the title that the most recently constructed panel loaded, because catalogTitle
        // is shared by all instances.
        return getCatalogTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    // package-private
    final void applyFilter(DataRow row) {
        // The clause list is reset before the text is read, so empty text after a previous search
        // removes the old filter.
        filterClauses = null;
        String text = filterField.getText().trim();
        if (!text.isEmpty()) {
            // Works on a local copy, so the shared searchColumns keeps its COALESCE form for later
            // calls.
            String columns = searchColumns;
            // the main database needs CAST instead of COALESCE for the search columns
            if (AppState.getInstance().isMainDb()) {
                // Example: "COALESCE(preis,'')" first becomes "CAST(preis,'')" and then
                // "CAST(preis as varchar)". Only the two price terms contain ",''", so the plain
                // column names are left as they are.
                columns = columns.replace("COALESCE", "CAST").replace(",''", " as varchar");
            }
            // Backslashes are doubled and single quotes doubled before the text goes into the
            // literal. For example, O'Neil gives "like '%O''Neil%'". The surrounding percent signs
            // make it a substring match.
            String clause = columns + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterClauses = new ArrayList<String>();
            filterClauses.add(clause);
        }
        refresh(row, rowLimit);
    }

    public void refresh(DataRow row, int limit) {
        try {
            // An AppException from the model is shown to the user and does not stop the rest of
            // the method; the label and info button are still updated from the current table.
            model.setFilter(filterClauses, limit);
            model.fireTableDataChanged();
        } catch (AppException exception) {
            session.showException(exception);
        }
        // The count comes from the table's current model, so it is correct only when the catalog
        // model is already attached.
        rowCountLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button appears only while the loaded rows hit the limit given to the model.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void loadTable() {

        // Local final copies are passed to the listeners and TableMenus helpers below.
        final String TABLE               = tableName;
        final JTable TBL                 = table;
        final JButton BTN_ADD            = addButton;
        final String BTN_ADD_TEXT        = session.translate("hinzufuegen");
        final JButton BTN_DEL            = deleteButton;
        final String BTN_DEL_TEXT        = session.translate("loeschen");
        final JButton BTN_EDIT           = editButton;
        final String BTN_EDIT_TEXT       = session.translate("aendern");
        final JButton BTN_SETTINGS       = settingsButton;
        final String BTN_SETTINGS_TEXT   = session.translate("einstellungen");
        final JLabel LABEL               = rowCountLabel;

        // viewId selects the view that the model loads for this table.
        model = new DataTableModel(session, TABLE, viewId, TBL);
        // The filter is applied before the model is attached to the table, so the row count that
        // refresh writes is taken from the placeholder model.
        applyFilter(null);
        TBL.setModel(model);
        model.updateColumnWidths();
        // Recomputes the label after setModel, so it replaces the count that applyFilter took from
        // the old model.
        LABEL.setText("[" + TextFormat.formatLong(session, TBL.getRowCount()) + "]");

        BTN_ADD.addActionListener(new AddListener(this, TBL));
        BTN_DEL.addActionListener(new DeleteAction2(this,TBL,TABLE));
        BTN_EDIT.addActionListener(new EditAction2(this,TBL,TABLE));
        infoButton.addActionListener(  new AddAction2(this, TBL) );
        // This first popup menu is built for the settings button; a second, separate one is built
        // below for the table toolbar binding.
        TableMenus.buildPopupMenu(session, model, BTN_SETTINGS);
        TableMenus.installColumnReorder(session, model);
        // Links the table with its popup menu and the four toolbar buttons, each with its
        // translated text.
        TableMenus.bindToolbar(TBL, TableMenus.buildPopupMenu(session, model, null),BTN_ADD, BTN_ADD_TEXT, BTN_DEL,  BTN_DEL_TEXT,BTN_EDIT, BTN_EDIT_TEXT,BTN_SETTINGS, BTN_SETTINGS_TEXT);
        // Double-clicking a table row works through the edit button, and the listener that is
        // returned is kept in mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(TBL,   BTN_EDIT);
               
    }

}
