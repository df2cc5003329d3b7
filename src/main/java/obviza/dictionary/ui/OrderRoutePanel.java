/*
 * Shows the rows of the dict_bestellweg dictionary in a JTable, with a toolbar of record and table
 * buttons, a text filter and a row count. The constructor builds the components, translates their
 * texts and binds the filter field. The DataTableModel only exists once prepare() has run
 * setupTable, so setFilter, handleAction, clearFilter and getSelectedItem all need prepare first.
 * applyFilter turns the filter text into a LIKE condition kept in filters, and reloadRows hands
 * that to the model and refreshes the count label and the info button. setDialog switches the
 * panel into a chooser inside an EntryEditDialog.
 */
package obviza.dictionary.ui;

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
import obviza.dictionary.OrderRoute;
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
 * The panel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle and TabHost, and
 * getComponent and getPanel both return this same panel object.
 */
public class OrderRoutePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    AppState app;
    ListenerCallbacks callbacks;
    /**
     * Set only by setDialog; while it is null, double-clicks go to the edit button through the
     * handler below.
     */
    EntryEditDialog editDialog;
    /**
     * Holds the double-click listener added in setupTable, so that setDialog can remove it when
     * the dialog takes over mouse handling.
     */
    private MouseListener handler;
    /**
     * Public and static, so every panel reads the same dictionary name; setupTable copies it into
     * the model, and getTitle returns it.
     */
    public static String dictionaryName = "dict_bestellweg";
    public static int viewId = 0;
    /**
     * Names the column that getRowLabel formats for a record that is already stored.
     */
    private static String labelColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Names the column matched by the LIKE condition that applyFilter builds.
     */
    private static String filterColumn = "bez";
    /**
     * These titles are static but loadTitles rewrites them in every constructor, so all panels
     * share the texts translated most recently.
     */
    public static String pluralTitle;
    public static String title;
    public static String newTitle;
    DataTableModel model;
    /**
     * Raw list of SQL condition strings passed to the model; null means no condition, which is the
     * case when the filter text is blank.
     */
    private List filters = null;
    /**
     * Passed through applyFilter and setFilter to DataTableModel.setFilter as the row limit;
     * nothing in this class assigns it.
     */
    static int rowLimit = -1;
    /**
     * Becomes true once setupTable has run; prepare checks it so the table is built only once, and
     * display reports it.
     */
    private boolean loaded = false;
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
    private javax.swing.JPanel toolbar;
    private javax.swing.JScrollPane scrollPane;

    /**
     * Must run before DocumentPropertiesDialog.hideButtons in the constructor, which receives
     * pluralTitle, and before getRowLabel needs newTitle.
     */
    private void loadTitles() {
        pluralTitle = app.translate("Bestellwege");
        title = app.translate("Bestellweg");
        newTitle = app.translate("Neuer Bestellweg");
    }

    final DataRow createRecord() {
        return new OrderRoute();
    }

    /**
     * initComponents must come first, because every later step touches the buttons, field or table
     * it creates; app is set before loadTitles because the texts are translated through it.
     */
    public OrderRoutePanel(AppState app) {
        initComponents();
        this.app = app;
        loadTitles();
        setButtonTooltips();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, pluralTitle, this);
    }

    @Override
    public String getRowLabel(DataRow record) {
        // A record with index 0 gets the translated newTitle; any other record gets the value of
        // its bez column, formatted through the dictionary's table mapping.
        if (record.getIndex() == 0) {
            return newTitle;
        }
        return TableFactory.forDictionary(app, dictionaryName).formatValue(record, labelColumn);
    }

    /**
     * Styles the toolbar buttons and sets their translated texts; only addButton gets visible
     * text, and the other buttons keep their icon-only faces and get tooltips.
     */
    private void setButtonTooltips() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The three leading spaces give, for example, "   Filter:" when the key translates to
        // "Filter".
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents, so the first applyFilter sees an
        // empty term and loads all rows.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // The 0 passed here is the action code that handleAction checks.
        FilterBinder.bindPanelField(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the Swing components with placeholder texts and a placeholder table model; the
        // constructor and setupTable overwrite these afterwards.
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
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // This 4x4 placeholder model is replaced by the DataTableModel in setupTable.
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
        // With auto-resize off, the columns keep the widths set by model.updateColumnWidths, and
        // the scroll pane scrolls sideways when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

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
        // Only the refresh button gets its listener here; add, delete, edit and info are wired in
        // setupTable, and settings gets its popup menu there.
        refreshButton.addActionListener(new PanelActionListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar panel holds the row of buttons above the scroll pane; the scroll pane can
        // grow from 789 wide and 184 high without limit.
        javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbar);
        toolbar.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                .addGroup(toolbarLayout.createSequentialGroup()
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
                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(filterLabel)
                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself only stretches the toolbar panel over its whole area.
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
    public void bind(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow record) {
        // Reloads with the filters last built by applyFilter, without reading the filter field
        // again.
        reloadRows(record, rowLimit);
    }

    /**
     * Emptying the field first makes applyFilter leave filters null, so all rows come back, up to
     * rowLimit.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Pairs with hideBusy, which sets both the application cursor and the table's own cursor
        // back to the default.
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
        // Stays false until prepare has built the table.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw dictionary name, not a translated title; toString gives the translated
        // plural title.
        return dictionaryName;
    }

    // action 0 comes from the filter field and re-runs the filter
    @Override
    public void handleAction(int action) {
        if (action == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Builds the model and listeners only on the first call; later calls do nothing, so
        // listeners are never added twice.
        if (!loaded) {
            setupTable();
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
        // Resolves the selection through TableMenus from both the table and the model, and model
        // stays null until prepare has run.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getPluralTitle() {
        return pluralTitle;
    }

    @Override
    public String toString() {
        // Returns the shared static plural title, so every panel shows the title that was
        // translated most recently.
        return getPluralTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; it does not reload any rows.
        table.requestFocus();
    }

    /**
     * Rebuilds filters from the trimmed field text and then reloads. For example, "  Post "
     * becomes the single condition bez like '%Post%', and a blank field leaves filters null so the
     * load runs without a condition. Backslashes are doubled before quotes, so a\b'c becomes bez
     * like '%a\\b''c%'.
     */
    final void applyFilter(DataRow record) {
        filters = null;
        String str = filterField.getText().trim();
        if (!str.isEmpty()) {
            // single quotes are doubled so the term stays inside the SQL literal
            String filter = filterColumn + " like '%" + str.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(filter);
        }
        this.reloadRows(record, rowLimit);
    }

    /**
     * Pushes the current filters and limit into the model and signals a full data change, then
     * recounts the table rows. On an AppException the error is shown, and the count and info
     * button are still refreshed from whatever the table holds. The parameter rowLimit hides the
     * static field of the same name.
     */
    public void reloadRows(DataRow record, int rowLimit) {
        try {
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException e) {
            app.showException(e);
        }

        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // The info button is shown only while the model reports that the row limit was reached, so
        // its visibility matches the latest reload.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Runs once from prepare. The model has to be assigned before applyFilter, which reloads
     * through it, and that first load happens before setModel attaches the model to the table.
     */
    private void setupTable() {

        final String dictName = dictionaryName;

        final JTable routeTable = table;
        final JButton add = addButton;
        final String addText = app.translate("hinzufuegen");
        final JButton delete = deleteButton;
        final String deleteText = app.translate("loeschen");
        final JButton edit = editButton;
        final String editText = app.translate("aendern");
        final JButton settings = settingsButton;
        final String settingsText = app.translate("einstellungen");

        final JLabel rowCountLabel = countLabel;

        // The model receives the table, and dictionaryName and viewId are copied at this
        // moment. Changing those statics later does not affect an existing panel.
        model = new DataTableModel(app, dictName, viewId, routeTable);
        // This call reads model, so it must stay after the assignment above; because the field was
        // cleared, it loads all rows.
        applyFilter(null);
        routeTable.setModel(model);

        // Called after setModel, when the table already has the model's columns.
        model.updateColumnWidths();

        // reloadRows counted the rows while the placeholder model was still attached (4 rows,
        // giving "[4]"), so the label is set again from the real model.
        rowCountLabel.setText("[" + TextFormat.formatLong(app, routeTable.getRowCount()) + "]");

        add.addActionListener(new OrderRouteAddAction(this, routeTable));
        delete.addActionListener(new OrderRouteDeleteAction(this, routeTable, dictName));
        edit.addActionListener(new OrderRouteEditAction(this, routeTable, dictName));
        infoButton.addActionListener(new OrderRouteInfoAction(this, routeTable));

        // This popup is attached to the settings button; a second popup, built with null, goes to
        // bindToolbar below.
        TableMenus.buildPopupMenu(app, model, settings);

        TableMenus.installColumnReorder(app, model);

        TableMenus.bindToolbar(routeTable, TableMenus.buildPopupMenu(app, model, null), add, addText, delete, deleteText, edit, editText, settings, settingsText);

        // Kept in handler so that setDialog can detach it. If setDialog runs before prepare,
        // handler is still null and this listener is added afterwards, so chooser mode expects
        // prepare to have run first.
        handler = TableMenus.addDoubleClickListener(routeTable, edit);

    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.editDialog = dialog;
        // Removing the edit listener lets a double-click reach only the dialog's handler instead
        // of also opening the editor.
        table.removeMouseListener(handler);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    /**
     * mode is a ListSelectionModel selection mode such as SINGLE_SELECTION, passed straight to the
     * table.
     */
    public void setMode(int mode) {
        table.setSelectionMode(mode);
    }
}
