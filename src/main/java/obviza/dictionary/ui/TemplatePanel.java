/*
 * Shows the rows of the dict_htmlvorlage dictionary in a JTable backed by a DataTableModel, with
 * toolbar buttons to add, edit, delete and refresh, a text filter, and an info button that opens a
 * row limit dialog. The constructor builds, localizes and binds the widgets, but the model and
 * most button listeners come from setupTable. setupTable runs once, either at construction when
 * autoOpen is set or on the first prepare call, and built records that it has run. Filtering flows
 * from applyFilter, which turns the field text into a SQL like condition kept in filters, to
 * reload, which hands filters and a row limit to the model and refreshes the count label and info
 * button. The static dictName, rowLimit and title fields are shared by every instance and by the
 * listener classes.
 */
package obviza.dictionary.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.HtmlTemplate;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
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
 * Panel for managing HTML templates.
 *
 * HTML templates are stored in the 'dict_htmlvorlage' table.
 */
public class TemplatePanel
        extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    
    /**
     * Application context used for translations, error display, cursors and building the table
     * model; assigned in the constructor right after initComponents.
     */
    AppState app;
    /**
     * Null until bind is called; while null, add and edit open an HtmlTemplateDialog, otherwise
     * they hand rows to this host.
     */
    ListenerCallbacks host;
    /**
     * Holds the double-click listener returned by TableMenus in setupTable.
     */
    private MouseListener mouseListener;
    /**
     * Static, so every panel instance and the listeners share one dictionary name; getTitle also
     * returns it.
     */
    public static String dictName = "dict_htmlvorlage";
    public static int tableMode = 0;
    private static String nameColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression the filter text is matched against; it joins the bez and html columns, so a
     * term found in either one matches.
     */
    private static String searchExpression = "CONCAT(bez,html)";
    /**
     * Condition strings handed to the table model; null means no condition, and applyFilter
     * rebuilds it on each call.
     */
    private List filters = null;
    /**
     * These titles are static and rewritten by loadTitles on each construction, so the most
     * recently created panel decides them for all instances.
     */
    public static String title;
    public static String itemLabel;
    public static String newItemLabel;
    /**
     * Created only in setupTable; reload dereferences it, so reload, applyFilter and setFilter
     * need setupTable to have run first.
     */
    DataTableModel tableModel;
    
    /**
     * Load localized titles from translations.
     *
     * This method loads localized strings for the title, item label, and new item
     * label using the translations in the application.
     */
    private void loadTitles() {
        title = app.translate("HTML-Vorlagen");
        itemLabel = app.translate("HTML-Vorlage");
        newItemLabel = app.translate("Neue HTML-Vorlage");
    }
    
    /**
     * Creates a new HTML template.
     *
     * This method instantiates a new HtmlTemplate object and returns it.
     *
     * @return A new HtmlTemplate instance
     */
    final DataRow createTemplate() {
        return new HtmlTemplate();
    }
    /**
     * Shared row limit, starting at -1; applyFilter, setFilter and the delete listener pass it to
     * reload, and the limit dialog is seeded with it.
     */
    static int rowLimit = -1;
    /**
     * Static switch: when true the constructor builds the table at once; otherwise prepare does it
     * later.
     */
    private static boolean autoOpen = false;
    /**
     * Set once setupTable has run, so prepare never builds the table or adds its listeners a
     * second time.
     */
    private boolean built = false;
    
    /**
     * Creates a new template panel.
     *
     * Initializes the panel component, loads required titles and labels,
     * and subscribes to events. If autoOpen is true, the table is also built.
     */
    public TemplatePanel(AppState app) {
        // Widgets must exist before localizeControls, setupListeners and hideButtons touch them,
        // so this runs first; app is assigned next because loadTitles needs it.
        initComponents();
        this.app = app;
        loadTitles();
        localizeControls();
        setupListeners();
        // Runs after loadTitles, since it receives the translated title.
        DocumentPropertiesDialog.hideButtons(app, printButton, exportCsvButton, pdfButton, table, title, this);
        if (autoOpen) {
            setupTable();
            built = true;
        }
    }
    
    @Override
    public String getRowLabel(DataRow row) {
        // A row whose index is 0 gets the new-item label; any other row is formatted from the bez
        // column by the dictionary's table factory.
        if (row.getIndex() == 0) {
            return newItemLabel;
        }
        return TableFactory.forDictionary(app, dictName).format(row, nameColumn);
    }
    
    /**
     * Localize the user interface controls with translated labels and tooltips.
     *
     * This method applies styling to the buttons and the filter field using the
     * ComponentStyler, and updates all tooltips and labels with translated strings
     * from the application.
     */
    private void localizeControls() {
        // Apply styling to standard buttons
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportCsvButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        
        // Apply styling to settings button
        ComponentStyler.applyButtonStyle(settingsButton);
        
        // Apply styling to text field
        ComponentStyler.setDefaultCursor(filterField);
        
        // These overwrite the designer texts set in initComponents with translated ones.
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clearing the designer placeholder matters: applyFilter reads this field, so leftover
        // text would become a like condition on the first load.
        filterField.setText("");
        
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportCsvButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }
    
    /**
     * Sets up event listeners for filter field and table selection.
     *
     * This method binds the filter field to this panel and adds a row
     * selection listener to the table.
     */
    private void setupListeners() {
        // Binds with id 0, the only id handleAction reacts to.
        FilterBinder.bind(this, filterField, 0); 
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }
    
    /**
     * Creates and lays out the components of the panel.
     */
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
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportCsvButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        //======== contentPanel ========
        {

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
                    new Object[][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                    },
                    new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                    }
                ));
                // The placeholder model above is replaced by tableModel in setupTable; with
                // auto-resize off, columns keep their set widths and the scroll pane scrolls
                // horizontally instead.
                table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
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

            //---- printButton ----
            printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
            printButton.setToolTipText("Drucken");
            printButton.setFocusPainted(false);
            printButton.setMaximumSize(new java.awt.Dimension(57, 33));
            printButton.setMinimumSize(new java.awt.Dimension(57, 33));
            printButton.setPreferredSize(new java.awt.Dimension(57, 33));

            //---- exportCsvButton ----
            exportCsvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
            exportCsvButton.setToolTipText("Exportieren");
            exportCsvButton.setFocusPainted(false);

            //---- pdfButton ----
            pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
            pdfButton.setToolTipText("Als pdf-Datei speichern");
            pdfButton.setFocusPainted(false);

            //---- refreshButton ----
            refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
            // The only button listener added at construction; the add, edit, delete and info
            // listeners are added in setupTable.
            refreshButton.addActionListener(new RefreshActionListener3(this));

            //---- infoButton ----
            infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

            // Horizontally the table and the toolbar row share the width, and the stretching gap
            // before countLabel pushes the count, info and settings buttons to the right edge; the
            // icon buttons other than add are fixed at 34 pixels wide.
            GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
            contentPanel.setLayout(contentPanelLayout);
            contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup()
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup()
                            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                            .addGroup(contentPanelLayout.createSequentialGroup()
                                .addComponent(addButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exportCsvButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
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
            // Vertically: a 14-pixel gap, the toolbar row, a 13-pixel gap, then the table, which
            // prefers 184 pixels and takes all spare height.
            contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(contentPanelLayout.createParallelGroup()
                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup()
                                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exportCsvButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filterLabel)
                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
            );
        }

        // contentPanel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton settingsButton;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTextField filterField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton exportCsvButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton infoButton;
    
    @Override
    public void bind(ListenerCallbacks host) {
            // Setting a host switches the add and edit buttons from opening dialogs to calling
            // this host.
            this.host = host;
    }
    
    @Override
    public Component getComponent() {
            return this;
    }
    
    @Override
    public void setFilter(DataRow filterRecord) {
        // Reloads with the filters already stored, not the text now in the filter field, using the
        // shared row limit.
        reload(filterRecord, rowLimit);
    }
    
    /**
     * Clears the filter field and reloads the table; called by the refresh button.
     */
    private void clearFilter(java.awt.event.ActionEvent evt) {
        // With the field empty, applyFilter drops all conditions, so the reload runs without any
        // filter.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Must be followed by hideBusy on every path, including early returns, or the wait cursor
        // stays on the table and application.
        app.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }
    
    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
    
    @Override
    public boolean display() {
        // True once setupTable has run.
        return built;
    }
    
    @Override
    public String getTitle() {
        // Returns the dictionary name, while getDisplayTitle and toString return the translated
        // title.
        return dictName;
    }
    
    @Override
    public void handleAction(
            int conditionId) {
        // Only id 0, the id given to FilterBinder.bind, reapplies the filter; other ids are
        // ignored.
        if (conditionId == 0)	{
                applyFilter(null);
        }
    }
    
    @Override
    public void prepare() {
        // Builds the table on the first call; later calls do nothing.
        if (!built) {
                setupTable();
                built = true;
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
        return TableMenus.getSelectedItem(app, table, tableModel);
    }
    
    public String getDisplayTitle() {
        return title;
    }
    
    @Override
    public String toString() {
        return getDisplayTitle();
    }
    
    @Override
    public void activate() {
        // Puts keyboard focus in the filter field when the panel is activated.
        filterField.requestFocus();
    }
    
    @Override
    public void refresh() {
        table.requestFocus();
    }
    
    /**
     * Build the filter conditions from the filter field and reload the table.
     *
     * If the filter field is not empty, a single "like" condition on the search
     * expression is used; otherwise no filter conditions are set.
     *
     * @param row- the row passed on to {@link #reload}
     */
    final void applyFilter(DataRow row) {
        // Reset first so that empty or whitespace-only text removes any earlier condition.
        filters = null;
        String searchString = filterField.getText().trim();
        if (!searchString.isEmpty()) {
                // escape backslashes and quotes so the search text stays inside the SQL literal
                String escaped = searchString.replace("\\", "\\\\").replace("'", "''");
                // Example: the text O'Brien becomes CONCAT(bez,html) like '%O''Brien%', and a\b
                // becomes like '%a\\b%', each stored as the only condition in the list.
                String filter = searchExpression + " like '%" + escaped + "%'";
                filters = new ArrayList<String>();
                filters.add(filter);
        }
        // The row is passed through to reload along with the shared limit.
        reload(row, rowLimit);
    }
    
    /**
     * Reload the table model with the current filter conditions.
     *
     * Afterwards the row count label is updated and the info button is shown
     * if the row limit was reached.
     *
     * @param row- the row data to reload
     * @param rowLimit- the row limit passed on to the table model together with the filters
     */
    public void reload(DataRow row, int rowLimit) {
            try {
                // The rowLimit parameter shadows the static field, so the caller's value, not the
                // shared one, goes to the model together with the stored filters.
                tableModel.setFilter(filters,rowLimit);
                // Tells the table to redraw all rows from the reloaded model.
                tableModel.fireTableDataChanged();
            }
            catch (AppException exc) {
                // On failure the error is shown, and the count and info button below are still
                // updated from whatever rows the table holds.
                app.showException(exc);
            }
        // The count is read from the table itself, formatted by TextFormat and wrapped in square
        // brackets.
        countLabel.setText("[" + (TextFormat.formatLong(app, table.getRowCount())) + "]");
        
        // Check if row limit was reached
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }
    
    /**
     * Setup the table view.
     *
     * This method creates the table model, loads the data, installs the
     * button actions and the table menus.
     */
    private void setupTable() {
        // Local copies of fields and translated tooltips used while wiring the model, listeners
        // and menus below.
        AppState appState = app;
        String dictNameLocal = dictName; 
        int mode = tableMode; 
        // Get button references for TableMenus integration
        JButton addButtonLocal = addButton;
        String addTooltip = app.translate("hinzufuegen");
        JButton deleteButtonLocal = deleteButton;
        String deleteTooltip = app.translate("loeschen");
        JButton editButtonLocal = editButton;
        String editTooltip = app.translate("aendern");
        JButton settingsButtonLocal = settingsButton;
        String settingsTooltip = app.translate("einstellungen");
        JLabel countLabelLocal = countLabel;
        
        // Everything below depends on this model, since applyFilter reloads through it and the
        // table and menus are bound to it.
        tableModel = new DataTableModel(appState, dictNameLocal, mode, table);
        // Apply filter text from search field
        applyFilter(null);
        
        // The model is loaded by the applyFilter call above before it replaces the placeholder
        // model on the table.
        table.setModel(tableModel);
        
        // Column widths are applied after the model is installed on the table.
        tableModel.updateColumnWidths();
        countLabelLocal.setText("[" + (TextFormat.formatLong(app, table.getRowCount())) + "]");
        
        // Install button actions
        addButtonLocal.addActionListener(new AddActionListener3(this,table));
        deleteButtonLocal.addActionListener(new DeleteActionListener2(this,table,dictNameLocal));
        editButtonLocal.addActionListener(new EditActionListener2(this,table,dictNameLocal));
        // The info button, not the settings button, opens the limit dialog.
        infoButton.addActionListener(new SettingsActionListener2(this,table));
        
        // Install TableMenus with explicit button references
        TableMenus.buildPopupMenu(appState, tableModel, settingsButtonLocal);
        
        TableMenus.installColumnReorder(appState, tableModel);
        
        // Unlike the menu built above with the settings button, this popup menu is built without
        // one and handed to bindToolbar together with the four buttons and their tooltips.
        TableMenus.bindToolbar(table,
                               TableMenus.buildPopupMenu(appState, tableModel, null),
                               addButtonLocal, addTooltip,
                               deleteButtonLocal, deleteTooltip,
                               editButtonLocal, editTooltip,
                               settingsButtonLocal, settingsTooltip);
        
        // The double-click listener is given the edit button, and the returned listener is kept in
        // mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(table, editButtonLocal);
    }

    /** Lets the refresh button listener clear the filter. */
    static void fireClearFilter(TemplatePanel panel, ActionEvent evt) {
        // Static bridge so RefreshActionListener3, which cannot reach the private clearFilter, can
        // call it.
        panel.clearFilter(evt);
    }

}
