/*
 * Shows the cabinet rows of one building and room in a table, with buttons to add, edit, delete
 * and refresh, and a free-text filter. The constructor builds the components, texts and filter
 * binding, then either loads at once through initRuntime when autoLoad is set or leaves that to
 * prepare. reloadWithFilters turns the building, the room and the filter text into SQL conditions
 * in filters. loadRows applies these to the DataTableModel and updates the count and the info
 * button. After bind, add and edit pass rows to the selection handler instead of opening dialogs.
 */
package obviza.shelf.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Cabinet;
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
 * The interface overrides below are what the hosting trees, dialogs and tabs call to get the
 * panel, its title, its icon and the selected row, or to trigger loading and filtering.
 */
public class ShelfPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translations, error display, wait cursors and table formatting.
     */
    AppState context;
    /**
     * Null unless bind is called. When set, add and edit pass rows to it instead of opening
     * ShelfDialog, and delete passes it to RecordActions.deleteAll.
     */
    ListenerCallbacks selectionHandler;
    /**
     * Set by setRowHandler; AddResultHandler checks it to decide whether a new row goes to this
     * handler or back into the table.
     */
    EntryEditDialog rowHandler;
    /**
     * The double-click listener installed by initRuntime, kept so setRowHandler can remove it; it
     * stays null until initRuntime runs.
     */
    private MouseListener tableMouseListener;
    /**
     * Static, so every ShelfPanel shares it; it names the table for the model, the dialogs,
     * dictionary reloads, formatters and the title.
     */
    public static String shelfKey = "bibl_regal3";
    /**
     * Passed to DataTableModel as the view id.
     */
    public static int mode = 1;
    /**
     * The column that getRowLabel formats for a row.
     */
    private static String keyField = "ebene3";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column searched by the free-text filter; it is the same column that getRowLabel formats.
     */
    private static String filterField = keyField;
    /**
     * Static labels filled from Messages by initLabels on each construction. toString returns
     * shelvesLabel, so it is null before the first panel is built.
     */
    public static String shelvesLabel;
    public static String shelfLabel;
    public static String newShelfLabel;
    /**
     * Created only in initRuntime, so loadRows, getSelectedItem and the toolbar listeners depend
     * on that having run.
     */
    DataTableModel tableModel;
    /**
     * SQL condition strings built by reloadWithFilters. loadRows passes whatever list is stored
     * here, so a direct call to loadRows reuses the last conditions built.
     */
    private List filters = null;
    /**
     * Static limit shared by all panels and passed on each normal reload; LimitDialog is also
     * opened with it.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor loads rows at once; otherwise loading waits for prepare.
     */
    private static boolean autoLoad = true;
    /**
     * The building value: it is preselected in the add dialog and matched against ebene1 in the
     * filters.
     */
    String level1Value;
    /**
     * The room value: it is preselected in the add dialog and matched against ebene2 in the
     * filters.
     */
    String level2Value;

    /**
     * Set once initRuntime has run. prepare checks it so the model and listeners are created only
     * once, and display reports it.
     */
    private boolean loaded = false;

    private void initLabels() {
        shelvesLabel = Messages.get("schraenke");
        shelfLabel = Messages.get("schrank");
        newShelfLabel = Messages.get("neuer_schrank");
    }

    /**
     * A new Cabinet on each call, used as the empty row for add dialogs and selection handlers.
     */
    final DataRow newItem() {
        return new Cabinet();
    }

    /**
     * Creates new form ShelfPanel
     */
    public ShelfPanel(AppState context, String level1, String level2) {
        // The components must exist before the texts, the filter binding and the runtime setup use
        // them.
        initComponents();
        // context is set before initTexts runs, because initTexts calls context.translate.
        this.context = context;
        this.level1Value = level1;
        this.level2Value = level2;
        initLabels();
        initTexts();
        bindEvents();
        // With autoLoad off, tableModel stays null until prepare calls initRuntime.
        if (autoLoad) {
            initRuntime();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow entry) {
        // A row with index 0 gets the new-shelf label; any other row is formatted from keyField
        // through the table's formatters. DeleteActionListener lists these labels in its
        // confirmation.
        if (entry.getIndex() == 0) {
            return newShelfLabel;
        } else {
            return TableFactory.formatters(context, shelfKey).format(entry, keyField);
        }
    }

    private void initTexts() {
        // Applies the shared button styling, then replaces the designer texts with translations.
        // Only the add button gets visible text; the icon buttons get tooltips.
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterInput);
        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents so the free-text filter starts empty.
        filterInput.setText("");
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void bindEvents() {
        // Connects the filter field to this panel through FilterBinder.
        FilterBinder.bind(this, filterInput, 0);
        // The listener is attached to the table's selection model. initRuntime later replaces the
        // table model, but JTable keeps the same selection model, so the listener stays attached.
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Layout code from a form designer. The table starts with a 4 by 4 placeholder model that
        // initRuntime replaces with tableModel.
        buttonGroup = new javax.swing.ButtonGroup();
        toolbar = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterInput = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // Icons are loaded from the classpath root by absolute resource path.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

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
        // Auto-resize is off, so columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls horizontally when the columns are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterInput.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh is wired here rather than in initRuntime; its listener calls clearFilter.
        refreshButton.addActionListener(new ClearFilterListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar panel holds the whole content, including the scroll pane below the button
        // row.
        javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbar);
        toolbar.setLayout(toolbarLayout);
        // The buttons, the filter label and the field sit on the left. A stretchable gap pushes
        // the count label and the info and settings buttons to the right edge.
        toolbarLayout.setHorizontalGroup(
            toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                    .addGroup(toolbarLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterInput, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The button row sits 14 pixels below the top and 13 pixels above the scroll pane, which
        // takes the remaining height.
        toolbarLayout.setVerticalGroup(
            toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself only stretches the toolbar panel over its full area.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void bind(ListenerCallbacks listener) {
        // Switches add and edit from opening dialogs to passing rows to this listener.
        this.selectionHandler = listener;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filterRow) {
        // Loads with the current filters and the shared rowLimit.
        loadRows(filterRow, rowLimit);
    }

    void clearFilter(ActionEvent e) {
        // The text is cleared before reloadWithFilters runs, so the free-text condition is dropped
        // while the building and room conditions are rebuilt.
        filterInput.setText("");
        reloadWithFilters(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor on the application and the table. ShelfAddListener and
        // EditActionListener pair this with hideBusy.
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once initRuntime has run.
        return loaded;
    }

    @Override
    public String getTitle() {
        // The title is the table key, not a translated label.
        return shelfKey;
    }

    @Override
    public void handleAction(int index) {
        // Only action 0 is handled: it rebuilds the filters and reloads. Other indexes are
        // ignored.
        if (index == 0) {
            reloadWithFilters(null);
        }
    }

    @Override
    public void prepare() {
        // Performs the deferred load when autoLoad was off; later calls do nothing.
        if (!loaded) {
            initRuntime();
            loaded = true;
        }
    }

    @Override
    public javax.swing.JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getSelectedItem() {
        // TableMenus resolves the selected table row through tableModel.
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

    public String getLabel() {
        return shelvesLabel;
    }

    @Override
    public String toString() {
        // Returns the static shelvesLabel, so every instance shows the same text.
        return getLabel();
    }

    @Override
    public void activate() {
        // Activation puts focus in the filter field, while refresh focuses the table.
        filterInput.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    
    public void setRowHandler(EntryEditDialog handler) {
        // Replaces double-click editing with the handler's mouse and Enter key handling. If this
        // is called before initRuntime, there is no listener to remove yet, and initRuntime later
        // adds its own.
        this.rowHandler = handler;
        table.removeMouseListener(tableMouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Rebuilds filters from scratch: building and room equality conditions are always added, plus
     * a LIKE on filterField when the trimmed filter text is not empty. For building A, room O'B
     * and text " box ", the list is ebene1='A', ebene2='O''B' and ebene3 like '%box%'.
     */
    final void reloadWithFilters(DataRow filterRow) {
        filters = new ArrayList();
        filters.add("ebene1='" + escapeQuotes(level1Value) + "'");
        filters.add("ebene2='" + escapeQuotes(level2Value) + "'");
        String text = filterInput.getText().trim();
        if (!text.isEmpty()) {
            // Only quotes are doubled, so a % or _ typed by the user keeps its LIKE wildcard
            // meaning.
            String filter = filterField + " like '%" + escapeQuotes(text) + "%'";
            filters.add(filter);
        }
        loadRows(filterRow, rowLimit);
    }

    // Doubles single quotes so a value cannot end the SQL string literal.
    private static String escapeQuotes(String value) {
        // A null value is returned as null; a value such as it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Applies the filters list and the given limit to the model and refreshes the table, then
     * updates the count label and the info button from the result.
     */
    public void loadRows(DataRow filterRow, int rowLimit) {
        try {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // The count is the table's row count, formatted by TextFormat.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The info button, which opens LimitDialog, appears only when the model reports that the
        // row limit was reached.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initRuntime() {
        // The table name and view id come from the static shelfKey and mode, so every panel uses
        // the same table.
        final String tableName = shelfKey;
        final int viewId = mode;
        final String addButtonToolTip = context.translate("hinzufuegen");
        final String deleteButtonToolTip = context.translate("loeschen");
        final String editButtonToolTip = context.translate("aendern");
        final String settingsButtonToolTip = context.translate("einstellungen");
        // The model is built against the designer table and loaded through reloadWithFilters
        // before it is set on that table.
        this.tableModel = new DataTableModel(context, tableName, viewId, table);
        reloadWithFilters(null);
        table.setModel(tableModel);
        // Column widths are applied after setModel, once the table has created its columns from
        // tableModel.
        tableModel.updateColumnWidths();
        // The count is recomputed because the row count changes once the table uses tableModel.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The toolbar listeners are added here, so they exist only after a load; the info button
        // gets the limit settings listener.
        addButton.addActionListener(new ShelfAddListener(this, table));
        deleteButton.addActionListener(new DeleteActionListener(this, table, tableName));
        editButton.addActionListener(new EditActionListener(this, table, tableName));
        infoButton.addActionListener(new SettingsActionListener(this, table));
        // Two popup menus are built. One is tied to the settings button; the other has no button,
        // and bindToolbar receives it together with the buttons and their translated tooltips.
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null),
                addButton, addButtonToolTip,
                deleteButton, deleteButtonToolTip,
                editButton, editButtonToolTip,
                settingsButton, settingsButtonToolTip);
        // The returned listener is kept so setRowHandler can remove it later.
        tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton addButton;
    /**
     * Shown or hidden by loadRows according to the row limit.
     */
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterInput;
    private javax.swing.JPanel toolbar;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

}
