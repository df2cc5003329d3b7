/*
 * Panel listing rows of the aufgabe_dict_prio table, with a toolbar for add, edit, delete,
 * refresh, print, export and settings and a text filter. The DataTableModel is created lazily in
 * initModel, either from the constructor when autoLoad is set or on the first prepare call, and
 * the loaded flag keeps it from running twice. applyFilter turns the filter field into a like
 * expression stored in filterList, and reload hands that list and rowLimit to the model, then
 * refreshes the row count and the info button. When bind supplies ListenerCallbacks, adding opens
 * a tab instead of a dialog.
 */
package obviza.attribute.ui;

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
import obviza.dictionary.AufgabeDictPrio;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class PriorityPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state, assigned before localizeButtons, which needs it for translations.
     */
    AppState app;
    /**
     * Set by bind; when non-null, AddActionListener opens new entries as tabs rather than in a
     * dialog.
     */
    ListenerCallbacks selectionListener;
    /**
     * Checked by AddEntryCallback: when non-null, a saved entry reloads the dictionaries and goes
     * to this handler instead of re-filtering the panel.
     */
    EntryEditDialog handler;
    /**
     * Listener returned by TableMenus.addDoubleClickListener in initModel.
     */
    private MouseListener mouseListener;
    /**
     * Static and public, so every instance and the listener classes share one table name; it is
     * also what getTitle returns and the key AddEntryCallback reloads.
     */
    public static String tableName = "aufgabe_dict_prio";
    /**
     * View mode passed to the DataTableModel constructor.
     */
    public static int viewMode = 0;
    /**
     * Column read by getRowLabel for a row's display text.
     */
    private static String displayColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column named in the like expression that applyFilter builds.
     */
    private static String filterColumn = "bez";
    /**
     * These three labels are static, so each new PriorityPanel overwrites them in loadLabels and
     * all instances show the latest values.
     */
    public static String titleText;
    public static String priorityLabel;
    public static String newLabel;
    /**
     * Null until initModel runs; reload dereferences it, so reload and its callers applyFilter,
     * setFilter, clearFilter and handleAction need prepare or autoLoad to have run first.
     */
    DataTableModel model;
    /**
     * Raw list of SQL condition strings; null when the filter text is empty, otherwise holding
     * exactly one like expression.
     */
    private List filterList = null;
    /**
     * Maximum rows requested per reload; the info button shows when the model reports that this
     * limit was reached.
     */
    static int rowLimit = 50;
    /**
     * When true the constructor loads data immediately; false defers loading to prepare.
     */
    private static boolean autoLoad = false;
    /**
     * True once initModel has run; guards prepare so listeners are added to the buttons only once.
     */
    private boolean loaded = false;

    private void loadLabels() {
        this.titleText = Messages.text("prioritaeten");
        this.priorityLabel = Messages.text("prioritaet");
        this.newLabel = Messages.text("neue_prioritaet");
    }

    /**
     * Fresh AufgabeDictPrio row handed to the add paths.
     */
    final DataRow createEntry() {
        return new AufgabeDictPrio();
    }

    public PriorityPanel(AppState app) {
        // Widgets are built first because every later step reads them; loadLabels must precede
        // hideButtons, which receives titleText.
        this.buildComponents();
        this.app = app;
        this.loadLabels();
        this.localizeButtons();
        this.installListeners();
        // Receives the print, export and pdf buttons, the table and the title text set by
        // loadLabels just above.
        DocumentPropertiesDialog.hideButtons(this.app, this.printButton, this.exportButton, this.pdfButton, this.table, this.titleText, this);
        if (PriorityPanel.autoLoad) {
            this.initModel();
            this.loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow iDataRow) {
        // Rows with index 0 are labelled with newLabel, matching the edit dialog, which also
        // treats index 0 as a new entry; others get their bez text from the table mapping.
        if (iDataRow.getIndex() == 0) {
            return PriorityPanel.newLabel;
        }
        return TableFactory.forKey(this.app, PriorityPanel.tableName).getText(iDataRow, PriorityPanel.displayColumn);
    }

    private void localizeButtons() {
        ComponentStyler.applyStyle(this.addButton);
        ComponentStyler.applyStyle(this.editButton);
        ComponentStyler.applyStyle(this.deleteButton);
        ComponentStyler.applyStyle(this.refreshButton);
        ComponentStyler.applyStyle(this.printButton);
        ComponentStyler.applyStyle(this.exportButton);
        ComponentStyler.applyStyle(this.pdfButton);
        ComponentStyler.applyStyle(this.settingsButton);
        ComponentStyler.applyStyle(filterField);
        this.addButton.setText(this.app.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.app.translate("aendern"));
        this.deleteButton.setToolTipText(this.app.translate("loeschen"));
        this.refreshButton.setToolTipText(this.app.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.app.translate("filterbegriff") + ":");
        // Clears the placeholder text so the first applyFilter in initModel sees an empty term
        // instead of filtering on it.
        this.filterField.setText("");
        this.printButton.setToolTipText(this.app.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.app.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.app.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.app.translate("tabelleneinstellungen"));
    }

    private void installListeners() {
        FilterBinder.bindPanel(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new EmptySelectionListener(this));
    }

    private void buildComponents() {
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

        // Placeholder four-by-four model shown until initModel installs the DataTableModel.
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
        // With auto resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally when they exceed the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Row count display in the form [n]; reload and initModel rewrite it.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder; localizeButtons clears it before any filter is applied.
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
        // Refresh is wired here, before any data exists; the add, edit, delete and info buttons
        // get their listeners only in initModel.
        refreshButton.addActionListener(new RefreshActionListener(this));

        // Its visibility is set by reload according to whether the row limit was reached.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(jPanel2Layout);
        // One toolbar row of buttons, the filter label and field, and the row count pushed right
        // by an expanding gap, above a scroll pane that takes the remaining width.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createSequentialGroup()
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
        // Buttons are 34 high, the filter label, field and count share a baseline, and the scroll
        // pane starts at 184 pixels and stretches vertically.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterLabel)
                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The toolbar panel fills this panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    @Override
    public void bind(ListenerCallbacks callbackTableItemSelected) {
        // A non-null listener switches the add button to tab mode.
        this.selectionListener = callbackTableItemSelected;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow iFilter) {
        // Reloads with the stored filterList and rowLimit without re-reading the filter field, so
        // the text given to the last applyFilter still applies.
        this.reload(iFilter, PriorityPanel.rowLimit);
    }

    void clearFilter(ActionEvent evt) {
        // Clearing the field first makes applyFilter set filterList to null, so the reload covers
        // all rows up to rowLimit.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Both the application-wide cursor and the table's own cursor change; hideBusy restores
        // both.
        this.app.setBusyCursor();
        this.table.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.app.clearBusyCursor();
        this.table.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once the model has been loaded, by autoLoad or by prepare.
        return this.loaded;
    }

    @Override
    public String getTitle() {
        // Returns the table name, not the localized title; toString and getTitleText give the
        // title.
        return PriorityPanel.tableName;
    }

    @Override
    public void handleAction(int state) {
        // State 0 re-runs the text filter; other states are ignored.
        if (state == 0) {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Lazy load: the first call builds the model and wires the listeners, later calls do
        // nothing.
        if (!this.loaded) {
            this.initModel();
            this.loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return PriorityPanel.iconPath;
    }

    @Override
    public Object getSelectedItem() {
        // TableMenus resolves the selected row from the table and the model, which is null before
        // the first load.
        return TableMenus.getSelectedEntry(this.app, this.table, this.model);
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    public String toString() {
        // String conversion shows the localized title set by loadLabels.
        return this.getTitleText();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; data is reloaded through applyFilter or reload.
        this.table.requestFocus();
    }

    final void applyFilter(DataRow iFilter) {
        // Reset first so an empty term removes any earlier condition; the list is rebuilt from the
        // field's current text on every call.
        this.filterList = null;
        String iFilterColumnValueExpr = this.filterField.getText().trim();

        if (!iFilterColumnValueExpr.isEmpty()) {
            // quotes are doubled so the term stays inside the SQL literal
            String iFilterExpr = PriorityPanel.filterColumn + " like '%" + iFilterColumnValueExpr.replace("\\", "\\\\").replace("'", "''") + "%'";

            // For the term O'Neil the stored condition is bez like '%O''Neil%'; a backslash in the
            // term is doubled the same way.
            this.filterList = new ArrayList();
            this.filterList.add(iFilterExpr);
        }
        this.reload(iFilter, PriorityPanel.rowLimit);
    }

    public void reload(DataRow iFilter, int limit) {
        try {
            // The model receives filterList, which may be null, and the limit;
            // fireTableDataChanged then tells the table that all rows may have changed.
            this.model.setFilter(this.filterList, limit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            // After a failure the error is shown, and the count and info button below are still
            // updated from whatever the table holds.
            this.app.showException(ex);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.app, this.table.getRowCount()) + "]");

        // the info button is only shown while more rows exist than were loaded
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    private void initModel() {
        // Tooltips for the toolbar binding below are translated before the model is built.
        String addTip = this.app.translate("hinzufuegen");
        String deleteTip = this.app.translate("loeschen");
        String editTip = this.app.translate("aendern");
        String settingsTip = this.app.translate("einstellungen");
        // The model receives the table name, the view mode and the table itself.
        this.model = new DataTableModel(this.app, tableName, viewMode, table);
        // The first load runs before the model is attached to the table, using the filter field's
        // text, which localizeButtons cleared.
        this.applyFilter(null);
        table.setModel(this.model);
        // Runs after setModel; JTable by default recreates its columns when a model is set, so
        // column settings made earlier would be replaced.
        this.model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.app, table.getRowCount()) + "]");
        //-----table data actions------

        addButton.addActionListener(new AddActionListener(this, table));
        // Listeners are attached here rather than in buildComponents, so these buttons act only
        // after the first load; initModel runs once, keeping one listener per button.
        deleteButton.addActionListener(new DeleteRowsAction(this, table, tableName));
        editButton.addActionListener(new EditRowAction(this, table, tableName));
        this.infoButton.addActionListener(new SettingsAction2(this, table));

        //-----UI:PopupMenu-----
        TableMenus.buildPopupMenu(this.app, this.model, settingsButton);
        TableMenus.installColumnReorder(this.app, this.model);
        TableMenus.bindToolbar(
                table, TableMenus.buildPopupMenu(this.app, this.model, null),
                addButton, addTip,
                deleteButton, deleteTip,
                editButton, editTip,
                settingsButton, settingsTip);
        // TableMenus receives the table and the edit button, and the listener it returns is kept
        // in mouseListener.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Components created in buildComponents, which the constructor runs first.
     */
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
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;
}
