/*
 * Shows the expenses of one settlement in a table and wires add, edit, delete, reload and
 * row-limit actions to it. The constructor builds and labels the components. The data model and
 * the add, edit, delete and info listeners are created only when initTable runs, either from
 * prepare on first use or from the constructor when autoLoad is set. Each load goes through load,
 * which applies the stored filters to the DataTableModel and then updates the row count and the
 * info button. The action listeners read the package-private fields app, host, editor, settlement
 * and tableModel directly. When an editor has been bound, they send records to it instead of
 * opening an ExpenseEditDialog.
 */
package obviza.expense.ui;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.SettlementExpense;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

public class ExpenseListPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
   
        /**
         * Application services the listeners use directly for translation, messages and cursors;
         * it is also passed to the dialogs.
         */
        AppState app;
        /**
         * Host panel that the listeners ask to save before an add and to recalculate after an add,
         * edit or delete.
         */
        EditPanel host;
        /**
         * Settlement whose id scopes the list filter and is passed to each ExpenseEditDialog.
         */
        ExpenseSettlement settlement;
        /**
         * Editor set through bind. While it is null, add and edit open dialogs; otherwise they
         * pass records to it. Delete always passes it to RecordActions.deleteAll.
         */
        ListenerCallbacks editor;
        private MouseListener tableMouseListener;
        
    /**
     * Static and public, so every instance and all the listeners share the same table name;
     * getTitle also returns it.
     */
    public static String tableName = "spesen_abr_ausg";
    /**
     * Passed unchanged to the DataTableModel constructor in initTable.
     */
    public static int mode = 0;
    /**
     * Column whose formatted value getRowLabel returns for rows whose index is not 0.
     */
    private static String displayColumn = "art_bez";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String rowKeyExpression = "CONCAT(COALESCE(datum,''),art_nr,art_bez,subkat,COALESCE(betr_brutto,''),COALESCE(ausz,''),bemerkung,COALESCE(anzahl,''))";
    /**
     * Static titles that initLabels rewrites in each constructor, so every instance shows the
     * texts set by the most recently built panel.
     */
    public static String titlePlural, titleSingular, titleNew;
    /**
     * Created only in initTable. load, reload, getSelectedItem and the listeners all depend on
     * initTable having run first.
     */
    DataTableModel tableModel;
    /**
     * Filter conditions given to the model on each load. It stays null until the first reload,
     * which replaces the whole list.
     */
    private List filters = null;
    /**
     * Default row limit for loads. InfoCallback loads once with -1 and leaves this value
     * unchanged.
     */
    static int rowLimit = 50;
    /**
     * While this is false, the constructor leaves creating the model and listeners to prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Set once initTable has run. prepare uses it to build the table at most once, and display
     * returns it.
     */
    private boolean loaded = false;
    
    private void initLabels() {
        titlePlural = app.translate("Ausgaben");
        titleSingular = app.translate("Ausgabe");
        titleNew = app.translate("Neue Ausgabe");
    }

    /**
     * Returns a fresh SettlementExpense. The add listener passes it to the dialog or to the
     * editor.
     */
    final DataRow createRecord() {
        SettlementExpense record = new SettlementExpense();
        return record;
    }

    /**
     * Creates the panel listing the expenses of a settlement.
     */
    public ExpenseListPanel(AppState theApp, EditPanel theHost, ExpenseSettlement the) {
        
        // initComponents creates every widget that the following steps configure, so it must run
        // first.
        initComponents();
        app = theApp;
        host = theHost;
        settlement = the;
        // initLabels and configureButtons translate through app, so they must come after app is
        // assigned.
        initLabels();
        configureButtons();
        addListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, titlePlural, this);
	// With autoLoad false, as it starts, the table stays on its placeholder model until prepare is
	// called.
	if (autoLoad) {
		initTable();
                loaded = true;
        }
        
    }

    @Override
    public String getRowLabel(DataRow record) {
        // A row with index 0 gets the new-record title instead of a formatted column value.
        if (record.getIndex() == 0)
            return titleNew;
        else {
            // Formats the art_bez column of the row through the TableFactory mapping for this
            // table. The delete listener uses these labels in its confirmation text.
            String q = TableFactory.forTable(app, tableName).formatValue(record, displayColumn);
            return q;
        }
    }

    private void configureButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(sumField);
            
        // Only the add button shows text. The other buttons keep their icons and get translated
        // tooltips instead.
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        sumLabel.setText("   " + app.translate("summe") + ":");
        // Clears the placeholder text that initComponents set.
        sumField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
        TextFieldHelper.setEditableState(sumField, false);
    }

    private void addListeners() {

        final ExpenseListPanel panel = this;

        // Row selection changes go to RowSelectionListener.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        sumLabel = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        sumField = new javax.swing.JTextField();

        // Each icon is looked up at the classpath root. A missing file gives a null URL, and the
        // ImageIcon constructor then fails.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model of four empty rows, which initTable replaces with the DataTableModel.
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
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        sumLabel.setText("Summe:");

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
        // The reload button gets its listener here. Add, edit, delete and info get theirs later,
        // in initTable.
        refreshButton.addActionListener(new ReloadActionListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Placeholder text that configureButtons clears.
        sumField.setText("jTextField1");

        // Lays out a toolbar row of buttons, sum, row count, info and settings above the scrolling
        // table, which takes up the remaining space.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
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
                        .addComponent(sumLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sumField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(sumLabel)
                        .addComponent(countLabel)
                        .addComponent(sumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself only stretches contentPanel over its whole area.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTextField sumField;
    private javax.swing.JLabel sumLabel;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

    @Override
    public void bind(ListenerCallbacks editor) {
        // Once an editor is bound, add and edit pass records to it instead of opening dialogs.
        this.editor = editor;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow t) {
	    // Loads with the filters stored by the last reload and with the default row limit.
	    load(t, rowLimit);
    }
    
    final void onReloadClicked(java.awt.event.ActionEvent evt) {
        // Rebuilds the settlement filter and loads again.
        reload(null);
    }
    
    /**
     * Shows a busy indicator.
     */
    @Override
    public void showBusy() {
        // The table gets its own wait cursor as well. Callers pair this with hideBusy, including
        // on early returns.
        app.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    /**
     * Hides the busy indicator.
     */
    @Override
    public void hideBusy() {
        // Restores both cursors that showBusy set.
        app.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the table name itself, not a translated title.
        return tableName;
    }

    /**
     * Action 0 reloads the list.
     */
    @Override
    public void handleAction(int action) {
	// Any other action code is ignored.
	if (action == 0) {
		reload(null);
        }
    }

    /**
     * Initializes the table unless that has been done already.
     */
    @Override
    public void prepare() {
        // The loaded flag keeps initTable from running twice; running it again would register
        // every button listener a second time.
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
        // Delegates to TableMenus, passing the table and its model.
        return TableMenus.getSelectedRow(app, table, tableModel);
    
    }
    
    public String getTitlePlural() {
        return titlePlural;
    }

    @Override
    public String toString() {
    	// Returns the static plural title, so it reflects the most recent initLabels call.
    	return getTitlePlural();
    }

    @Override
    public void activate() {
    }
    
    @Override
    public void refresh() {
        // Only moves focus to the table and does not reload the data.
        table.requestFocus();
    }
    
    final void reload(DataRow scrollTo) {
        // A new list is built each time, so conditions never pile up. For a settlement with id 42
        // the list holds the single condition spesen_abr_id=42.
        filters = new java.util.ArrayList<String>();
        filters.add("spesen_abr_id=" + settlement.getId());
	load(scrollTo, rowLimit);
    }
    
    public void load(DataRow filter, int rowLimit) {
        try {
            // The model takes the stored filters and the given limit, and fireTableDataChanged
            // then makes the table redraw all rows.
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException e) {
            app.showException(e);
        }
	// Shows the table's row count in brackets, formatted through TextFormat, for example [12] for
	// twelve rows.
	countLabel.setText("["+TextFormat.formatLong(app, table.getRowCount())+"]");
        // The info button, which opens the limit dialog, is visible only while the model reports
        // that the row limit was reached.
        if (tableModel.isRowLimitReached())
            infoButton.setVisible(true);
        else
            infoButton.setVisible(false);
    }
    
    private void initTable() {

        // Local copies of fields and translated texts that are passed to the listeners and to the
        // TableMenus calls.
        final String tn = tableName;
        final int tm = mode;
        final JTable tb = this.table;
        final JButton addBtn = addButton;
        final String addTxt = app.translate("hinzufuegen");
        final JButton deleteBtn = deleteButton;
        final String deleteTxt = app.translate("loeschen");
        final JButton editBtn = editButton;
        final String editTxt = app.translate("aendern");
        final javax.swing.JButton settingsBtn = settingsButton;
        final String settingsTxt = app.translate("einstellungen");
        final javax.swing.JLabel countLb = countLabel;
        // The model is built from the static table name and mode and is tied to this table.
        tableModel = new DataTableModel(app, tn, tm, tb);
        // Sets the settlement filter and fills the model before the model is set on the table.
        reload(null);
        // After setModel, the column widths are adjusted to the model's columns.
        tb.setModel(tableModel);	
        tableModel.updateColumnWidths();
        // Recounts from the table after setModel, so the label matches the rows of the
        // DataTableModel.
        countLb.setText("["+TextFormat.formatLong(app, tb.getRowCount())+"]");

        // These listeners are added here, not in the constructor, so they exist only once the
        // model and filters they rely on are set up.
        addBtn.addActionListener(new AddActionListener(this, tb));
        deleteBtn.addActionListener(new DeleteActionListener(this, tb, tn));
        editBtn.addActionListener(new EditActionListener(this, tb, tn));
        // The info button, which load shows only when the row limit is reached, opens the limit
        // dialog.
        infoButton.addActionListener(new InfoActionListener(this, tb));
        
	// Builds the popup menu for the settings button. A second menu, built with null, is bound to
	// the table and toolbar on the next call.
	TableMenus.buildPopupMenu(app, tableModel, settingsBtn);
        TableMenus.installColumnReorder(app, tableModel);
        TableMenus.bindToolbar(tb, TableMenus.buildPopupMenu(app, tableModel, null), addBtn, addTxt, deleteBtn, deleteTxt, editBtn, editTxt, settingsBtn, settingsTxt);
        // The double-click listener returned for the table is kept in tableMouseListener.
        tableMouseListener = TableMenus.addDoubleClickListener(tb, editBtn);

    }

}
