/*
 * Swing panel that lists the service catalog (dictionary dict_leistungen) in a table with add,
 * edit, delete, refresh, print, export and settings controls, and implements several host
 * interfaces. Configuration set in the static initializer, such as the dictionary name, key
 * column, search expression and row limit, is shared by all instances and read directly by the
 * listener classes. The constructor builds and translates the GUI and, because autoLoad is true,
 * creates the DataTableModel at once; otherwise prepare() does this on first use. Searching runs
 * through applyFilter, which turns the filter text into a SQL LIKE clause, then loadPage, which
 * pushes it into the model and updates the row count and the limit indicator. A tab host set
 * through bind, or an EntryEditDialog set through setCallback, changes how the add, edit and
 * delete listeners behave.
 */
package obviza.article.ui;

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
import obviza.dictionary.Service;
import obviza.db.mapping.TableFactory;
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

public class ServiceEditorDialog extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	
    // VARIABLES
    AppState context;
    /**
     * Tab host set through bind. When non-null, add and edit open entries in tabs instead of an
     * ArticleDialog, and delete passes it to RecordActions.deleteAll.
     */
    ListenerCallbacks chooser;
    /**
     * Set by setCallback. When non-null, AddCallback4 reloads the dictionary and hands the new row
     * to it instead of re-filtering the list.
     */
    EntryEditDialog callback;
    /**
     * Listener from initTable that ties double-clicks to the edit button; it is kept so
     * setCallback can remove it.
     */
    private MouseListener mouseListener;
    // GLOBAL VARIABLES
    public static String dictionaryName;
    /**
     * Passed as the mode argument when initTable creates the DataTableModel.
     */
    public static int defaultMode;
    /**
     * Column whose value getRowLabel reads to label a stored row.
     */
    private static String keyColumn;
    /**
     * Returned by getIconPath.
     */
    private static String statusIconPath;
    /**
     * SQL expression concatenating the searchable columns; applyFilter appends a LIKE clause to
     * it.
     */
    private static String searchColumns;
    /**
     * These translated captions are static and are rewritten by loadCaptions on every
     * construction, so the translation of the most recently created instance applies to all
     * instances.
     */
    public static String catalogTitle;
    public static String itemLabel;
    public static String newItemLabel;

    /**
     * Created in initTable, which is also where the listeners that read it are attached.
     */
    DataTableModel model;
    /**
     * Null means no text search. Otherwise it is a one-element list holding the LIKE clause built
     * by applyFilter.
     */
    private List filters = null;

    /**
     * Page size used by applyFilter, setFilter and the reload after a delete; it is also the value
     * LimitDialog starts with.
     */
    static int rowLimit;
    /**
     * When true, the constructor builds the table immediately; otherwise the first prepare() call
     * does it.
     */
    private static boolean autoLoad;
    /**
     * Makes sure initTable runs only once; display() also returns it.
     */
    private boolean loaded = false;


    /**
     * Translates through context, so it may run only after the constructor has assigned context.
     */
    private void loadCaptions() {
        catalogTitle = context.translate("Leistungskatalog");
        itemLabel = context.translate("Leistung");
        newItemLabel = context.translate("Neue Leistung");
    }

    /**
     * Returns a new, separate Service on each call; the add listener passes it to the dialog or to
     * the tab host.
     */
    final DataRow newEntity() {
        return new Service();
    }

    static {
        // Fixed configuration for the service catalog, read by every instance and by the listener
        // classes.
        statusIconPath = "16_16/status2_16.png";
        dictionaryName = "dict_leistungen";
        defaultMode = 1;
        keyColumn = "objnummer";
        // The two price columns are wrapped in COALESCE(...,'') so a NULL price contributes an
        // empty string. On the main database, applyFilter rewrites each to CAST(... as varchar).
        searchColumns = "CONCAT(objnummer,bez,kat,subkat,barcode,einheit,zus1,zus2,zus3,COALESCE(preis_einzeln,''),COALESCE(preis,''))";
        // Default page size, used unless the limit dialog requests another.
        rowLimit = 50;
        autoLoad = true;
    }

    @Override
    public String getRowLabel(DataRow item) {
        // A row whose getIndex() is 0 gets the translated new-item caption instead of a column
        // value.
        if (item.getIndex() == 0) {
            return newItemLabel;
        }
        // Reads the objnummer value of the row through the table mapping for dict_leistungen.
        return TableFactory.forTable(context, dictionaryName).getValue(item, keyColumn);
    }

    // save the local variables and initialize the GUI
    public ServiceEditorDialog(final AppState context) {
        // Components must exist before the steps below style, translate or wire them, and context
        // must be set before loadCaptions translates through it.
        initComponents();
        this.context = context;
        loadCaptions();
        configureButtons();
        registerListeners();
        // catalogTitle is passed here, so this call must come after loadCaptions has translated
        // it.
        DocumentPropertiesDialog.hideButtons(context, this.printButton, this.exportButton, this.pdfButton, this.table, catalogTitle, this);
        // With autoLoad false, the model and the button listeners are created only when prepare()
        // runs.
        if (autoLoad) {
            initTable();
            loaded = true;
        }
    }


    /**
     * Styles the toolbar controls and replaces the designer's default German texts with translated
     * ones; it needs context to be set.
     */
    private void configureButtons() {
        // BUTTON STYLE
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(printButton);
        ComponentStyler.applyStyle(exportButton);
        ComponentStyler.applyStyle(pdfButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        // iNIT TRANSLATIONS
		addButton.setText(context.translate("hinzufuegen"));
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(context.translate("loeschen"));
		refreshButton.setToolTipText(context.translate("aktualisieren"));
		filterLabel.setText("   " + context.translate("filterbegriff") + ":");
		// Clears the designer's placeholder text so the first query in initTable runs unfiltered.
		filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    // assigns listeners
    private void registerListeners() {
        // apply search parameters
        FilterBinder.attach(this, filterField, 0);
        // The RowSelectionListener added here has an empty handler; the filter field is bound to
        // this panel by FilterBinder just above.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-generated setup: the components are created first, then configured, then placed
        // with GroupLayout.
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
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // Icons are loaded from the classpath root. getResource returns null for a missing file,
        // and the ImageIcon constructor then throws a NullPointerException.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); 

        // Placeholder four-by-four model that initTable replaces with the DataTableModel.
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
        // With auto-resize off, columns keep the widths set by updateColumnWidths and a wide table
        // scrolls horizontally inside scrollPane.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        rowCountLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText(""); // NOI18N

        filterLabel.setText("Filter:");

        // Designer placeholder; configureButtons clears it.
        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // Minimum, preferred and maximum sizes are all fixed, so the print button keeps this size.
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);


        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N

        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); 
        // The refresh button clears the filter; the limit dialog is wired to infoButton in
        // initTable instead.
        refreshButton.addActionListener(new ClearFilterListener(this));

        // infoButton's visibility is switched by loadPage according to whether the model reached
        // its row limit.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); 

        // Horizontally, the toolbar row runs add, edit, delete, refresh, print, export, pdf, then
        // the filter label and field. A stretchable gap then pushes the row count, info and
        // settings buttons to the right edge, and the table fills the full width below.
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
                                                .addComponent(rowCountLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically, there is a 14 px top gap, then the buttons in one row with the filter
        // controls aligned on their baseline, then a 13 px gap and the table, which takes up any
        // extra height.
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
                                                .addComponent(rowCountLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The panel itself holds only toolbarPanel, stretched in both directions.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton exportButton;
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
    // End of variables declaration//GEN-END:variables


    @Override
    public void bind(final ListenerCallbacks chooser) {
        // From this point on, add and edit open tabs through this host rather than an
        // ArticleDialog.
        this.chooser = chooser;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(final DataRow fact) {
        // Reloads using the filters list stored by the last applyFilter and the default rowLimit.
        loadPage(fact, rowLimit);
    }


    void clearFilter(final ActionEvent e) {
        // Emptying the field makes applyFilter set filters to null, so the unfiltered list
        // reloads, up to rowLimit rows.
        filterField.setText("");
        // Also trigger search (without delay)
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // The wait cursor is set both application-wide and on the table itself; hideBusy restores
        // both, so the two calls are always used as a pair.
        context.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }


    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once initTable has run.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the dictionary name, not the translated catalog title; toString returns the
        // title.
        return dictionaryName;
    }

    @Override
    public void handleAction(final int mode) {
        // mode 0 reloads the table with the current filter
        if (mode == 0) {
            // Any mode other than 0 is ignored.
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Covers the case where autoLoad was false; later calls do nothing because loaded is
        // already true.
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
        // Reads the selection through TableMenus using the model, so it depends on initTable
        // having run.
        return TableMenus.getSelectedRow(context, table, model);
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    @Override
    public String toString() {
        return this.getCatalogTitle();
    }

    @Override
    public void activate() {
        // Puts focus in the filter field so a search can be typed straight away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; no data is reloaded.
        table.requestFocus();
    }


    public void setCallback(final EntryEditDialog callback) {
        // Switches the panel into editor-callback mode. The double-click listener from initTable
        // is removed, and mouse and Enter handlers bound to the callback are installed. The print,
        // export and pdf buttons are hidden. Call this after initTable: before it, mouseListener
        // is still null, and a later initTable would add the double-click listener anyway.
        this.callback = callback;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, callback);
        TableMenus.addEnterKeyListener(table, callback);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(final int mode) {
        // Passes a ListSelectionModel mode to the table. Edit still acts only when exactly one row
        // is selected, whatever the mode.
        table.setSelectionMode(mode);
    }

    final void applyFilter(final DataRow fact) {
        // Reset first so that an empty field drops any earlier search clause; leading and trailing
        // spaces are trimmed, so whitespace-only text also counts as empty.
        filters = null; // reset
        String filterValue = filterField.getText().trim();
        if (!filterValue.isEmpty()) {
            // quote characters are doubled so the value stays inside the SQL literal;
            // backslashes are escaped as well where the database treats them as escape characters
            boolean mainDb = AppState.getInstance().isMainDb();
            String literal = mainDb
                    ? filterValue.replace("'", "''")
                    : filterValue.replace("\\", "\\\\").replace("'", "''");
            String searchFilter = searchColumns;
            // Example: COALESCE(preis,'') becomes CAST(preis as varchar) on the main database.
            if (mainDb) {
                searchFilter = searchFilter.replace("COALESCE", "CAST").replace(",''", " as varchar");
            }
            // Example on a non-main database with the text O'Brien: the clause ends in like
            // '%O''Brien%'. The match may span column boundaries of the CONCAT, and % or _ typed
            // by the user keep their LIKE wildcard meaning.
            searchFilter = searchFilter + " like '%" + literal + "%'";
            filters = new ArrayList();
            filters.add(searchFilter);
        }
        // The list reloads with the default rowLimit.
        loadPage(fact, rowLimit);
    }

    /**
     * The fact argument is not read; the model is filtered with the stored filters list and the
     * given limit. If the model throws, the exception is shown, and the row count label and
     * infoButton are still updated from whatever rows the table holds.
     */
    public void loadPage(final DataRow fact, final int limit) {
        try {
            model.setFilter(filters, limit);
            // Tells the JTable that all rows changed so it rereads and redraws them.
            model.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // update info label
        rowCountLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // check if infoButton must be shown on setting limit
        if (model.isRowLimitReached()) infoButton.setVisible(true);
        else infoButton.setVisible(false);
    }


    /**
     * Order matters here. The model is created and queried before it is installed on the table,
     * and column widths are set only after it is installed. The button listeners are attached here
     * rather than in the constructor so they never run without a model, and the loaded flag keeps
     * them from being added twice.
     */
    private void initTable() {
        // init locals
        final String dictName = dictionaryName;
        final int dictMode = defaultMode;
        String addTip = context.translate("hinzufuegen");
        String deleteTip = context.translate("loeschen");
        String editTip = context.translate("aendern");
        String settingsTip = context.translate("einstellungen");
        final JLabel count = rowCountLabel;
        // BUILD GUI and update row count
        this.model = new DataTableModel(this.context, dictName, dictMode, table);
        // The first query uses the field text, which configureButtons has emptied, and the default
        // limit.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        count.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        // assign button listeners
        addButton.addActionListener(new AddActionListener2(this, table));
        deleteButton.addActionListener(new DeleteActionListener2(this, table, dictName));
        editButton.addActionListener(new EditActionListener3(this, table, dictName));
        // infoButton, which loadPage shows when the row limit is reached, opens the limit dialog.
        infoButton.addActionListener(new RefreshActionListener2(this, table));
        // This popup is tied to the settings button; a second, separate popup is built without a
        // button for bindToolbar below.
        TableMenus.buildPopupMenu(this.context, this.model, settingsButton);
        TableMenus.installColumnReorder(this.context, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.context, this.model, null), addButton, addTip, deleteButton, deleteTip, editButton, editTip, settingsButton, settingsTip);
        // Kept in a field so setCallback can remove it; it is tied to editButton.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

}
