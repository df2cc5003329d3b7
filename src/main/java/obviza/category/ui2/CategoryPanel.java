/*
 * Shows the task category dictionary as a filterable table with add, edit, delete, refresh, print
 * and export buttons. It runs either as a tab under a host set through bind or as a picker inside
 * an EntryEditDialog set through setTableHandler. The constructor builds the components,
 * translates texts and binds the filter field, but the DataTableModel is only created in
 * initTable. initTable runs at construction when autoLoad is true and otherwise on the first
 * prepare call, and the add, edit, delete and info buttons get their listeners there too.
 * Filtering flows from applyFilter through the filters list into loadPage, which pushes the
 * filters to the model and updates the row count label and the info button.
 */
package obviza.category.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.TaskCategory;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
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

public class CategoryPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost 
{
    /**
     * Writes the translated titles into static fields. Every new panel therefore overwrites them
     * for all instances, and they are null until the first panel has been constructed.
     */
    private void loadTitles()
    {
        TITLE = Messages.getText("kategorien");
        SINGULAR_TITLE = Messages.getText("kategorie");
        NEW_TITLE = Messages.getText("neue_kategorie");
    }
    
    /**
     * Application state used for translations, cursors, error and confirmation dialogs, and as
     * context for table lookups and database calls by the listeners.
     */
    AppState appContext;
    /**
     * Host set by bind. AddActionListener opens a dialog when it is null and a tab otherwise, and
     * DeleteActionListener passes it to RecordActions.deleteAll.
     */
    ListenerCallbacks owner;
    /**
     * Picker dialog set by setTableHandler. When it is non-null, AddResultCallback reloads the
     * dictionary and hands new entries to it instead of refiltering.
     */
    EntryEditDialog callback;
    /**
     * Double-click listener returned by initTable, kept so setTableHandler can detach it.
     */
    private MouseListener mouseListener;
    /**
     * Dictionary table name used for the model, row labels, getTitle, the add dialog, deletions
     * and dictionary reloads.
     */
    public static String DICT_NAME = "dict_kat_aufgabe";
    /**
     * View id passed to the DataTableModel together with DICT_NAME.
     */
    public static int VIEW_ID = 0;
    /**
     * Column whose value getRowLabel returns for ordinary rows.
     */
    private static String filterKey = "kat";
    private static String statusIconPath = "16_16/status2_16.png";
    public static String TITLE;
    public static String SINGULAR_TITLE;
    public static String NEW_TITLE;
    /**
     * Column that the filter text is matched against in the generated like clause.
     */
    private static String filterColumn = "kat";
    DataTableModel tableModel;
    /**
     * Where clauses for the next loadPage; null means no filtering.
     */
    private List filters = null;
    /**
     * Maximum number of rows per load, also used by DeleteActionListener when it reloads after a
     * deletion.
     */
    static int rowLimit = 50;
    /**
     * When true the constructor loads the table at once; when false loading waits for prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Set once initTable has run, so prepare builds the table only once; display reports it.
     */
    private boolean loaded = false;    
    @Override
    public String getRowLabel(DataRow dataObj)
    {
        // A row with index 0 is labelled with NEW_TITLE; any other row uses its kat value read
        // through the table mapping for DICT_NAME.
        if(dataObj.getIndex()==0) return NEW_TITLE;
        return TableFactory.getTable(appContext, DICT_NAME).getColumnValue(dataObj, filterKey);        
    }
    /**
     * Creates the blank category that the add dialog and the new tab start from.
     */
    final DataRow newItem()
    {
        return new TaskCategory();
    }

    /**
     * The order matters: components must exist before setTexts and setupListeners touch them, and
     * loadTitles must run before TITLE is passed to hideButtons.
     */
    public CategoryPanel(AppState tmpAppContext) 
    {
        initComponents();    
        appContext = tmpAppContext;
        loadTitles();
        setTexts();
        setupListeners(); 
        DocumentPropertiesDialog.hideButtons(tmpAppContext, printButton, exportButton, pdfButton, table, TITLE, this);
        if (CategoryPanel.autoLoad == true) 
        {
            initTable();
            loaded = true;
        }
    }
    
    /**
     * Styles the toolbar buttons and replaces the layout's placeholder German texts with
     * translated labels and tooltips. Emptying the filter field removes the designer placeholder
     * text, so the first filter is blank.
     */
    private void setTexts() 
    {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);      
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);  
        this.addButton.setText(appContext.translate("hinzufuegen"));   
        this.editButton.setToolTipText(appContext.translate("aendern"));
        this.deleteButton.setToolTipText(appContext.translate("loeschen"));
        this.refreshButton.setToolTipText(appContext.translate("aktualisieren"));   
        // Leading spaces pad the label away from the pdf button on its left.
        this.filterLabel.setText("   " + appContext.translate("filterbegriff") + ":");
        this.filterField.setText("");  
        this.printButton.setToolTipText(appContext.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(appContext.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.appContext.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.appContext.translate("tabelleneinstellungen"));
    }
    
    
    /**
     * Binds the filter field to this panel through FilterBinder and attaches
     * SelectionChangeListener to the table's selection model.
     */
    private void setupListeners()
    {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
    }
    /**
     * Refresh button action: emptying the field makes applyFilter leave filters null, so every
     * refresh reloads the table without a filter.
     */
    void clearFilter(ActionEvent evt)
    {        
        this.filterField.setText("");
        applyFilter(null);
    }

    
    /**
     * Builds the Swing components and the layout of the panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder 4x4 model, replaced by the DataTableModel in initTable.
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
        // Auto-resize is off so the widths set by updateColumnWidths are kept and the scroll pane
        // scrolls horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Placeholder count, overwritten by initTable and loadPage.
        countLabel.setText("[0]");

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
        // Refresh is the only button wired during construction; add, edit, delete and info get
        // listeners in initTable, so they do nothing until the table is loaded.
        refreshButton.addActionListener(new obviza.category.ui2.ClearFilterListener2(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar panel holds one button row above the scroll pane. The scroll pane stretches
        // from 789 wide and 184 high, and a flexible gap pushes the count label, info and settings
        // buttons to the right.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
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
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself only holds the toolbar panel, stretched in both directions.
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
    }


    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;

    @Override
    public void bind(ListenerCallbacks callback)
    {
        this.owner = callback;
    }
    @Override
    public Component getComponent() {
        return this;
    }
    /**
     * Reloads with the filters from the last applyFilter call; the filter field is not read again
     * here.
     */
    @Override
    public void setFilter(DataRow filter) 
    {
        loadPage(filter, rowLimit);
    }
    /**
     * Sets the wait cursor both application-wide and on the table; hideBusy restores both.
     */
    @Override
    public void showBusy()
    {
        this.appContext.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public void hideBusy()
    {
        this.appContext.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    @Override
   public boolean display() 
   {
        return loaded;     
   }
    /**
     * Returns the dictionary name, whereas getPanelTitle and toString return the translated TITLE.
     */
    @Override
    public String getTitle() 
    {
        return DICT_NAME;
    }
    @Override
    public void handleAction(int selectionMode) 
    {
        // Only single-selection mode triggers a reload with the current filter text; other modes
        // are ignored.
        if(selectionMode==ListSelectionModel.SINGLE_SELECTION)
        {   
            this.applyFilter(null);
        }
    }
    @Override
    public void prepare() 
    {
        // Lazy load for when autoLoad is false: the first call builds the table and later calls do
        // nothing.
        if (loaded == false) 
        {
            initTable();
            loaded = true;
        }
    }
    @Override
    public JPanel getPanel()
    {        
        return this;
    }
    @Override
    public String getIconPath()
    {        
        return CategoryPanel.statusIconPath;
    }
    
    @Override
    public Object getSelectedItem() 
   {        
        // TableMenus resolves the selected table row through the model, so tableModel must exist,
        // which requires that initTable has run.
        return TableMenus.getSelectedRow(appContext, table, tableModel);        
   }
    
   public String getPanelTitle() 
   {
        return CategoryPanel.TITLE;
   }
    @Override
    public String toString()
    {
        return CategoryPanel.TITLE;
    }
    @Override
    public void activate()
    {
        // Focus goes to the filter field so typing filters right away when the panel is activated.
        filterField.requestFocus();
    }
    /**
     * Used as a picker (subcategory dialog, task category button): double clicks and Enter go to
     * the dialog, which also gets new entries (AddResultCallback).
     */
    public void setTableHandler(EntryEditDialog handler)
    {
        this.callback = handler;
        // Detaches the panel's own double-click-to-edit listener so double clicks reach only the
        // handler. Swing ignores a null listener here when initTable has not yet run.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
        // Print, export and pdf are hidden in picker mode.
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int selectionMode)
    {
        table.setSelectionMode(selectionMode);
    }

    @Override
    public void refresh()
    {
        // Only moves focus to the table; no data is reloaded.
        table.requestFocus();
    }
    
    final void applyFilter(DataRow refreshRow)
    {
        // Clearing first means blank or whitespace-only text leaves filters null, which loads all
        // rows.
        filters = null;
        String value = filterField.getText().trim();
        if(!value.isEmpty())
        {  
            // single quotes are doubled so the value stays inside the SQL literal
            String filter = filterColumn + " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'";        
            filters = new ArrayList();
            filters.add(filter);
        }
        // The new filters take effect only through this loadPage call.
        loadPage(refreshRow, rowLimit);
    }
    
    public void loadPage(DataRow refreshRow, int rowLimit) 
    {
         try 
         {
             // The model gets the filter list and the row cap; fireTableDataChanged then makes the
             // JTable redraw from the reloaded rows.
             tableModel.setFilter(filters, rowLimit);
             tableModel.fireTableDataChanged();
         } 
         catch (AppException e) 
         {
            // On failure the error is shown, and the count and info button below still update from
            // whatever the table currently holds.
            appContext.showException(e);
         }
         // The count shows the table's row count formatted through TextFormat, for example [12].
         countLabel.setText("[" +  TextFormat.formatLong(appContext, table.getRowCount()) + "]");
         // The info button is visible only while the model reports that the row limit was reached.
         if (tableModel.isRowLimitReached()) 
         {
             infoButton.setVisible(true);
         } 
         else 
         {
             infoButton.setVisible(false);
         }
    }
    
    // Creates the table model and wires the toolbar buttons, the popup menu and the double-click handling.
    private void initTable() 
   {
        String addToolTip = appContext.translate("hinzufuegen");
        String deleteToolTip = appContext.translate("loeschen");
        String editToolTip = appContext.translate("aendern");
        String settingsToolTip = appContext.translate("einstellungen");
        // The model must exist before applyFilter, because loadPage fills it.
        tableModel = new DataTableModel(appContext, DICT_NAME, VIEW_ID, table);
        
        // The first page is loaded before setModel, so the table shows data as soon as it gets the
        // model.
        applyFilter(null);
        table.setModel(tableModel);
        // Column widths are applied after setModel, when the table uses the model's columns.
        tableModel.updateColumnWidths(); 
        countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
        
        // These listeners are added here rather than in initComponents because they need
        // tableModel and the loaded table.
        addButton.addActionListener(new obviza.category.ui2.AddActionListener(this, table));
        deleteButton.addActionListener(new obviza.category.ui2.DeleteActionListener(this, table, DICT_NAME));
        editButton.addActionListener(new obviza.category.ui2.EditActionListener(this, table, DICT_NAME));
        infoButton.addActionListener(new InfoActionListener(this, table));

        // One popup is built for the settings button and a second one, without a button, is bound
        // to the table together with the toolbar buttons and their tooltips.
        TableMenus.buildPopupMenu(appContext, this.tableModel, settingsButton);	
        TableMenus.installColumnReorder(appContext, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, this.tableModel, null), addButton, addToolTip, deleteButton, deleteToolTip, editButton, editToolTip, settingsButton, settingsToolTip);
	// The returned listener is stored so setTableHandler can remove it later.
	this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
