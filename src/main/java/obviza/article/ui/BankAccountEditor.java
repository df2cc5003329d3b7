package obviza.article.ui;

import java.awt.Component;
import java.awt.Cursor;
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
import obviza.dictionary.BankData;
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

/**
 * Panel listing the "dict_bankdaten" entries with a toolbar, a search field and a row count. The
 * table model is not built in the constructor but on the first prepare() call.
 */
public class BankAccountEditor extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    AppState appState;
    ListenerCallbacks callbacks;

    EntryEditDialog editDialog;
    private MouseListener mouseListener;

    /**
     * Each call returns a fresh, unsaved BankData row.
     */
    final DataRow newEntry() {
        return new BankData();
    }

    public static String dictionaryName = "dict_bankdaten";
    public static int viewId = 0;
    private static String labelField = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * SQL expression the search text is matched against, so a hit in any of these five columns
     * keeps the row.
     */
    private static String searchFields = "CONCAT(bez,inh,iban,bic,bankname)";

    /**
     * The three titles are static, so every BankAccountEditor shares the texts of the most recently
     * constructed one. This needs appState to be set first.
     */
    private void initTexts() {
        title = appState.translate("Bankdaten");
        dictTitle = appState.translate("Bankdaten");
        newEntryTitle = appState.translate("Neue Bankdaten");
    }

    public static String title;
    public static String dictTitle;
    public static String newEntryTitle;

    DataTableModel tableModel;
    /**
     * Null means no search filter. applyFilter rebuilds it on every call.
     */
    private List filters = null;
    /**
     * Passed as the row limit of reloadTable.
     */
    static int rowLimit = -1;

    public BankAccountEditor(AppState aState) {
        super();

        // Must run first, since configureButtons, setupListeners and hideButtons all use the
        // components created here.
        initComponents();

        appState = aState;
        initTexts();

        configureButtons();
        setupListeners();

        // Receives the title that initTexts has just set. Calling it before initTexts would pass
        // null or another panel's title.
        DocumentPropertiesDialog.hideButtons(appState, printButton, exportButton, pdfButton, table, title, this);
    }

    /**
     * An entry with index 0 has no label yet, so the new-entry title is shown. Any other entry
     * shows its "bez" field formatted by the dictionary's cell formatters.
     */
    @Override
    public String getRowLabel(DataRow entry) {
        if (entry.getIndex() == 0) {
            return newEntryTitle;
        }
        return TableFactory.cellFormatters(appState, dictionaryName).format(entry, labelField);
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
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(appState.translate("hinzufuegen"));
        editButton.setToolTipText(appState.translate("aendern"));
        deleteButton.setToolTipText(appState.translate("loeschen"));
        refreshButton.setToolTipText(appState.translate("aktualisieren"));
        filterLabel.setText("   " + appState.translate("filterbegriff") + ":");
        // Clears the design-time text set in initComponents. Without this, the first applyFilter
        // would search for that text.
        filterField.setText("");
        printButton.setToolTipText(appState.translate("tabelle_ausdrucken"));

        exportButton.setToolTipText(appState.translate("tabelle_in_csv-format_exportieren"));

        pdfButton.setToolTipText(appState.translate("tabelle_als_pdf-datei_abspeichern"));

        settingsButton.setToolTipText(appState.translate("tabelleneinstellungen"));
    }

    private void setupListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new FilterSelectionListener(this));
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow dataFrame) {
        reloadTable(dataFrame, BankAccountEditor.rowLimit);
    }

    void clearFilter(ActionEvent evt) {
        // With the field empty, applyFilter resets filters to null and all rows are loaded.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        appState.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        appState.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return loaded;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    @Override
    public void handleAction(int aAction) {
        // action 0 reloads the table
        if (aAction == 0) {
            applyFilter(null);
        }
    }

    /**
     * Set once createTableAndListeners has run, and never reset.
     */
    private boolean loaded = false;

    @Override
    public void prepare() {
        // Guards against a second run, which would attach another set of listeners to the same
        // buttons and make each click fire more than once.
        if (!loaded) {
            createTableAndListeners();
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
        return TableMenus.getSelectedRow(appState, table, tableModel);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Rebuilds the filter from the search field and reloads. Text that is empty after trimming
     * leaves filters null, so all rows are shown. For example, O'Neil becomes
     * CONCAT(bez,inh,iban,bic,bankname) like '%O''Neil%', and a\b becomes like '%a\\b%'.
     */
    final void applyFilter(DataRow preselect) {
        // Reset first, so clearing the field also drops the previous filter.
        filters = null;

        String searchFilter = filterField.getText().trim();
        if (!searchFilter.isEmpty()) {
            // backslashes and quotes are escaped so the text stays inside the SQL literal
            searchFilter = searchFields + " like '%" + searchFilter.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(searchFilter);
        }
        reloadTable(preselect, BankAccountEditor.rowLimit);
    }

    /**
     * A failed reload is reported and the label is still refreshed with the table's current row
     * count. The info button is shown only while the model reports its row limit as reached.
     */
    public void reloadTable(DataRow dataFrame, int rowLimit) {
        try {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException exp) {
            appState.showException(exp);
        }
        countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Runs only once, through prepare(). It creates the real table model and attaches the toolbar,
     * popup and double-click actions that need it.
     */
    private void createTableAndListeners() {
        String dict;
        int viewId;
        JTable tbl;
        JButton add;
        JButton delete;
        JButton edit;
        JButton settings;
        JLabel verbLbl;

        String tStr1;
        String tStr2;
        String tStr3;
        String tStr4;

        /*
         * Get components from toolbar panel
         */
        dict = dictionaryName;
        viewId = BankAccountEditor.viewId;

        tbl = table;

        add = addButton;
        delete = deleteButton;
        edit = editButton;
        settings = settingsButton;
        verbLbl = countLabel;

        tStr1 = appState.translate("hinzufuegen");
        tStr2 = appState.translate("loeschen");
        tStr3 = appState.translate("aendern");
        tStr4 = appState.translate("einstellungen");
        /*
         * Create standard table model and place into table component
         */
        tableModel = new DataTableModel(appState, dict, viewId, tbl);
        // reloadTable uses tableModel, so the model must be assigned before this call. The search
        // text read here was emptied by configureButtons.
        applyFilter(null);

        // Replaces the placeholder model installed in initComponents.
        tbl.setModel(tableModel);
        tableModel.updateColumnWidths();

        // Repeats the count that applyFilter already set, now using the table that holds the new
        // model.
        verbLbl.setText("[" + TextFormat.formatLong(appState, tbl.getRowCount()) + "]");

        /*
         * Actions for toolbar buttons
         */
        add.addActionListener(new SaveOrEditListener(this, tbl));
        delete.addActionListener(new DeleteBankAccountsListener(this, tbl, dict));
        edit.addActionListener(new EditBankAccountListener(this, tbl, dict));
        infoButton.addActionListener(new LimitDialogListener(this, tbl));
        /*
         * Popup menu for the settings button
         */
        TableMenus.buildPopupMenu(appState, tableModel, settings);
        TableMenus.installColumnReorder(appState, tableModel);
        /*
         * Popup menu of the table and toolbar buttons with their texts
         */
        TableMenus.bindToolbar(tbl, TableMenus.buildPopupMenu(appState, tableModel, null),
                               add, tStr1,
                               delete, tStr2,
                               edit, tStr3,
                               settings, tStr4);
        /*
         * Build mouse listener
         */
        mouseListener = TableMenus.addDoubleClickListener(tbl, edit);
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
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
        // Overwritten by the translated text in configureButtons.
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        // Four empty placeholder columns shown until prepare() installs the DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        // With auto-resize off, the widths set by updateColumnWidths are kept and the scroll pane
        // scrolls horizontally when the columns are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Design-time text that configureButtons clears before any filtering.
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
        // Unlike the add, edit, delete and info actions, this listener is attached in the
        // constructor, so it is active even before prepare().
        refreshButton.addActionListener(new OwnerActionListener(this));
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The stretchable gap before countLabel keeps the count, info and settings buttons
        // right-aligned while the scroll pane fills the full width.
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
        // 14 px above the toolbar row and 13 px between it and the table. The scroll pane starts
        // at 184 px and takes all extra height.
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

        // The panel holds only toolbarPanel, which stretches in both directions.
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


    /**
     * Picker mode: double-click and Enter apply the selected row to the
     * dialog, and the print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog dialog) {
        this.editDialog = dialog;
        this.table.removeMouseListener(this.mouseListener);
        TableMenus.addMouseHandler(this.table, dialog);
        TableMenus.addEnterKeyListener(this.table, dialog);
        this.printButton.setVisible(false);
        this.exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        this.table.setSelectionMode(mode);
    }
}
