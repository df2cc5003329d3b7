/*
 * Shows the shipping-method dictionary table as a filterable list that a host can embed as a tab,
 * a tree item or a picker. The constructor builds and localizes the widgets, but the data model
 * and the add, edit, delete and info listeners come into being only when prepare first runs
 * buildTable. refresh, applyFilter, setFilter and getSelectedItem rely on that model. Filter text
 * from the field becomes one SQL LIKE clause, kept in filterClauses and handed to the model on
 * each refresh, which also updates the row counter. What the add button does depends on whether
 * bind or setDialog has been called.
 */
package obviza.dictionary.gui;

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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ShippingMethod;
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
 * Implements several host interfaces; getComponent and getPanel both return the panel itself, so
 * every host embeds this same instance.
 */
public class ShippingMethodPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle,
        TabHost {

    /**
     * Application state used for translation, busy handling, error display and building the table
     * model; it is set in the constructor after initComponents and before anything that
     * translates.
     */
    AppState context;
    /**
     * Set through bind; when non-null, the add button passes a new record to it instead of opening
     * the edit dialog.
     */
    ListenerCallbacks listener;
    /**
     * Set through setDialog when the panel serves as a picker; when non-null, a record saved from
     * the add dialog goes to this owner's applyValue after the dictionaries are reloaded.
     */
    EntryEditDialog ownerHandler;

    /**
     * Double-click listener that buildTable installs; it is kept so setDialog can remove it again,
     * and it stays null until prepare has run.
     */
    private MouseListener mouseHandler;

    /**
     * Static and public, so every panel instance and the add listener's dialog share this table
     * name; getTitle also returns it.
     */
    public static String tableName = "dict_versandart";
    /**
     * View index handed to DataTableModel in buildTable.
     */
    public static int viewId = 0;
    /**
     * Column whose formatted value getRowLabel shows for saved rows.
     */
    private static String nameColumn = "bez";
    /**
     * Returned by getIconPath.
     */
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that applyFilter searches; the three columns are joined into one string, so a
     * term can match any of them or even span two adjacent values.
     */
    private static String searchColumns = "CONCAT(bez,preis,v_typbez)";
    /**
     * These titles are static yet written by each instance's loadTitles, so the panel constructed
     * most recently decides them for all instances.
     */
    public static String listTitle;
    public static String itemTitle;
    public static String newItemTitle;

    /**
     * Created only in buildTable, so it is null until prepare first runs.
     */
    DataTableModel tableModel;
    /**
     * Null means no filter; otherwise it holds the single LIKE clause built from the filter field.
     */
    private List filterClauses = null;

    /**
     * Passed as the row limit on every refresh that this class starts.
     */
    static int rowLimit = -1;
    /**
     * Set once buildTable has run; prepare checks it so the table is built only once, and display
     * reports it.
     */
    private boolean initialized = false;

    /**
     * Needs context to be assigned, which is why the constructor calls it only after setting that
     * field.
     */
    private void loadTitles() {
        listTitle = context.translate("Versandarten");
        itemTitle = context.translate("Versandart");
        newItemTitle = context.translate("Neue Versandart");
    }

    /**
     * getRowLabel treats index 0 as an unsaved row and shows newItemTitle for it.
     */
    final DataRow newRecord() {
        return new ShippingMethod();
    }

    public ShippingMethodPanel(AppState context) {
        // Widgets must exist before anything below touches them.
        initComponents();
        this.context = context;
        // loadTitles needs context, and hideButtons below receives listTitle, so both steps must
        // come before that call.
        loadTitles();
        // Replaces the initial texts set in initComponents, such as the filter field's sample
        // text, with translated ones or an empty string.
        localizeControls();
        wireEvents();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton,
                dataTable, listTitle, this);
    }

    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newItemTitle;
        } else {
            // Every other row is labelled by the table mapping, created anew on each call,
            // formatting its bez column.
            return TableFactory.create(context, tableName).format(row, nameColumn);
        }
    }

    /**
     * Only addButton gets visible text; the other buttons get tooltips only, and the filter label
     * is padded with three leading spaces.
     */
    private void localizeControls() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));

        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void wireEvents() {
        // FilterBinder is given index 0, which is the index that handleAction answers by running
        // the filter again.
        FilterBinder.install(this, filterField, 0);
        dataTable.getSelectionModel().addListSelectionListener(new ShippingSelectionListener(this));
    }

    /**
     * Builds the widgets and the GroupLayout; the table starts with an empty four-row model that
     * buildTable later replaces.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        dataTable = new javax.swing.JTable();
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

        // This empty four-row model stays on the table until buildTable sets the real
        // DataTableModel.
        dataTable.setModel(new javax.swing.table.DefaultTableModel(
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
        // Columns keep their own widths instead of being stretched to fit, and the scroll pane
        // scrolls horizontally when they are wider than the view.
        dataTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        dataTable.setRowHeight(20);
        scrollPane.setViewportView(dataTable);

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
        // The refresh button is the only toolbar button given a listener here; add, edit, delete
        // and info get theirs in buildTable.
        refreshButton.addActionListener(new ShippingRefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(toolPanel);
        toolPanel.setLayout(toolPanelLayout);
        // Toolbar row with the filter field fixed at 128 pixels and the counter pushed right by a
        // stretching gap; the scroll pane spans the full width below it.
        toolPanelLayout.setHorizontalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolPanelLayout.createSequentialGroup()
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
        toolPanelLayout.setVerticalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout lets toolPanel fill the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * After this call the add button no longer opens a dialog but passes a new record to these
     * callbacks.
     */
    @Override
    public void bind(ListenerCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Queries again with the current filterClauses; the row argument is only passed through to
     * refresh, which uses tableModel and therefore needs prepare to have run.
     */
    @Override
    public void setFilter(DataRow row) {
        refresh(row, rowLimit);
    }

    /**
     * Called from the refresh button: emptying the field first makes applyFilter set filterClauses
     * to null, so the whole table is reloaded. The event is not used.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Must be paired with hideBusy; it switches both the application-wide busy state and the table
     * cursor.
     */
    @Override
    public void showBusy() {
        context.beginBusy();
        dataTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.endBusy();
        dataTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Returns the raw table name, not the translated listTitle that toString returns.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Only index 0, the one wireEvents hands to FilterBinder, triggers a new filter run; other
     * indices are ignored.
     */
    @Override
    public void handleAction(int panelIndex) {
        if (panelIndex == 0) {
            applyFilter(null);
        }
    }

    // The table is built on first use instead of in the constructor.
    @Override
    public void prepare() {
        // The guard keeps the listeners that buildTable adds from being registered twice when
        // prepare runs again.
        if (!initialized) {
            buildTable();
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

    /**
     * Depends on tableModel, so it needs prepare to have run.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(context, dataTable, tableModel);
    }

    public String getListTitle() {
        return listTitle;
    }

    @Override
    public String toString() {
        return getListTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; unlike refresh(DataRow, int), it does not query again.
     */
    @Override
    public void refresh() {
        dataTable.requestFocus();
    }

    final void applyFilter(DataRow selectedItem) {
        // Reset first, so an empty or blank field leaves no clause from an earlier search.
        filterClauses = null;
        // Surrounding spaces are trimmed, so a field holding only spaces counts as empty.
        String text = filterField.getText().trim();
        if (!text.isEmpty()) {
            // Quotes and backslashes are escaped so the filter text stays inside the SQL string literal.
            String clause = searchColumns + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
            // Example: the text O'Neil becomes CONCAT(bez,preis,v_typbez) like '%O''Neil%'.
            filterClauses = new ArrayList();
            filterClauses.add(clause);
        }
        refresh(selectedItem, rowLimit);
    }

    /**
     * Hands the clause list and limit to the model and notifies the table. On failure the error is
     * shown, and the counter is still set from the rows the table currently has. The parameter
     * rowLimit hides the static field of the same name.
     */
    public void refresh(DataRow selectedItem, int rowLimit) {
        try {
            tableModel.setFilter(filterClauses, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // The counter shows the table's row count in brackets, formatted by TextFormat.
        countLabel.setText("[" + TextFormat.formatLong(context, dataTable.getRowCount()) + "]");
        // The info button is visible only while the model reports that its row limit was reached.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Runs once, from prepare; the locals below are plain aliases of the fields and hold no state
     * of their own.
     */
    private void buildTable() {

        String tn = tableName;
        int view = viewId;

        JTable tbl = dataTable;
        JButton btnAdd = addButton;
        String btnAddTip = context.translate("hinzufuegen");
        JButton btnDelete = deleteButton;
        String btnDeleteTip = context.translate("loeschen");
        JButton btnEdit = editButton;
        String btnEditTip = context.translate("aendern");
        JButton btnMenu = settingsButton;
        String btnMenuTip = context.translate("einstellungen");
        JLabel lblCount = countLabel;

        // The model receives the table as well as the table name and view.
        tableModel = new DataTableModel(context, tn, view, tbl);
        // This query runs before setModel, so its refresh counts the four empty rows still on the
        // table; that is why the counter is set again once the model is in place.
        applyFilter(null);
        tbl.setModel(tableModel);
        tableModel.updateColumnWidths();

        lblCount.setText("[" + TextFormat.formatLong(context, tbl.getRowCount()) + "]");
        // Each listener gets this panel and the table; delete and edit also get the table name.
        btnAdd.addActionListener(new ShippingAddListener(this, tbl));
        btnDelete.addActionListener(new ShippingDeleteListener(this, tbl, tn));
        btnEdit.addActionListener(new ShippingEditListener(this, tbl, tn));
        infoButton.addActionListener(new ShippingInfoListener(this, tbl));
        // The settings button gets its own popup menu; a second menu, built without a button, is
        // bound to the table together with the toolbar buttons and their tooltips.
        TableMenus.buildPopupMenu(context, tableModel, btnMenu);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(tbl, TableMenus.buildPopupMenu(context, tableModel, null), btnAdd, btnAddTip,
                btnDelete, btnDeleteTip, btnEdit, btnEditTip, btnMenu, btnMenuTip);
        // Kept in mouseHandler so setDialog can take it off again.
        mouseHandler = TableMenus.addDoubleClickListener(tbl, btnEdit);
    }

    // Variables declaration - do not modify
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
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable dataTable;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel toolPanel;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration

    /**
     * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
     * print, export and PDF buttons are hidden.
     */
    public void setDialog(EntryEditDialog ownerHandler) {
        // From now on a record saved through the add dialog goes to this owner.
        this.ownerHandler = ownerHandler;
        // mouseHandler is only set once prepare has run buildTable, so this removal depends on
        // that order.
        dataTable.removeMouseListener(mouseHandler);
        TableMenus.addMouseHandler(dataTable, ownerHandler);
        TableMenus.addEnterKeyListener(dataTable, ownerHandler);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    /**
     * Expects a ListSelectionModel mode constant such as SINGLE_SELECTION, passed straight to the
     * table.
     */
    public void setMode(int mode) {
        dataTable.setSelectionMode(mode);
    }
}
