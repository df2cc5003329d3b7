/*
 * A Swing panel that lists the entries of the aufgabe_dict_prio dictionary in a JTable, with add,
 * edit, delete, refresh and text-filter controls. It also serves as tree content, dialog content
 * and tab host. The constructor builds the components, loads translated titles, styles the buttons
 * and binds the filter field. The DataTableModel is created either at once when autoLoad is set or
 * on the first prepare call, and the loaded flag records that it exists. Every reload goes through
 * reload, which applies the current filter list and row limit to the model and refreshes the row
 * count and the limit indicator.
 */
package obviza.attribute.ui;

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
import obviza.dictionary.AufgabeDictPrio;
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

public class ItemPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Supplies translations, cursors and error dialogs. It is assigned only after initComponents
     * in the constructor.
     */
    AppState session;
    /**
     * When non-null, the add and edit actions pass rows to this callback instead of opening
     * DictEntryDialog. It is set through bind.
     */
    ListenerCallbacks selectionCallback;
    /**
     * When non-null, AddRowCallback reloads the dictionary and hands the new entry to it. It is
     * set through setHandler, which also rewires the table's mouse and Enter-key handling.
     */
    EntryEditDialog handler;
    /**
     * Holds the double-click listener created in initModel so setHandler can remove it. It is
     * still null before initModel runs.
     */
    private MouseListener mouseListener;

    /**
     * Dictionary table shown by the panel. It is also what getTitle returns and the table name
     * given to the model and to the delete and edit actions.
     */
    public static String dictName = "aufgabe_dict_prio";
    /**
     * Passed unchanged to the DataTableModel constructor.
     */
    public static int mode = 1;
    /**
     * Column whose formatted value getRowLabel returns for saved rows.
     */
    private static String displayColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column that reloadWith matches the filter text against.
     */
    private static String filterColumn = "bez";
    /**
     * These are static, so each constructor call overwrites them for every instance with the
     * current session's translations.
     */
    public static String title;
    public static String singularTitle;
    public static String newItemLabel;
    /**
     * Created in initModel and null until then, so reload and the action classes rely on initModel
     * having run.
     */
    DataTableModel model;
    /**
     * Filter clauses handed to the model. It is null when the filter field is blank and holds one
     * like clause otherwise.
     */
    private List filters = null;
    /**
     * Row limit used by setFilter, reloadWith and the delete action's reload after a successful
     * delete.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor builds the model at once. Otherwise prepare builds it on its
     * first call.
     */
    private static boolean autoLoad = true;

    /**
     * Set once the model exists. prepare checks it so initModel runs at most once, and display
     * reports it.
     */
    private boolean loaded = false;

    /**
     * Requires session to be set. The constructor calls it right after that assignment.
     */
    private void loadTexts() {
        title = session.translate("prioritaeten");
        singularTitle = session.translate("prioritaet");
        newItemLabel = session.translate("neue_prioritaet");
    }

    /**
     * Returns a fresh AufgabeDictPrio on each call. AddRowAction uses it as the row to add.
     */
    final DataRow newEntry() {
        return new AufgabeDictPrio();
    }

    public ItemPanel(AppState session) {
        // Components must exist before the button setup and listener registration below.
        // initComponents itself does not use session.
        initComponents();
        this.session = session;
        loadTexts();
        configureButtons();
        registerListeners();
        // Uses title, so loadTexts must already have run.
        DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, title, this);
        // Without autoLoad, the table keeps the placeholder model from initComponents until
        // prepare runs.
        if (autoLoad) {
            initModel();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 gets the translated new-entry label instead of a formatted column
        // value.
        if (row.getIndex() == 0) {
            return newItemLabel;
        }
        // Other rows show the displayColumn value, formatted by the cell formatters registered for
        // dictName.
        return TableFactory.cellFormatters(session, dictName).format(row, displayColumn);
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

        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        // Clears the placeholder text that initComponents put into the field.
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        // The 0 passed here matches the event code that handleAction reacts to.
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        buttonPanel = new javax.swing.JPanel();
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
        // horizontally instead of squeezing them into the view.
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
        // Refresh is wired here. The add, edit, delete and info buttons get their actions in
        // initModel, once the model exists.
        refreshButton.addActionListener(new ClearFilterAction(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // buttonPanel holds the toolbar row above the table. The stretchable gap before countLabel
        // pushes the count, info and settings buttons to the right edge.
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(buttonPanelLayout.createSequentialGroup()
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
        // Vertically the layout has a 14-pixel gap, then the toolbar row of 34-pixel buttons with
        // the filter label, field and count baseline-aligned, then a 13-pixel gap and the table,
        // which takes any extra height.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself stretches buttonPanel over its whole area.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks selectionCallback) {
        // Once set, the add and edit actions send rows to this callback instead of opening
        // dialogs.
        this.selectionCallback = selectionCallback;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filter) {
        // reload applies the current filters list and rowLimit to the model.
        reload(filter, rowLimit);
    }

    void clearFilter(ActionEvent ev) {
        // The text is emptied first so that reloadWith builds no like clause and the table shows
        // unfiltered rows, still capped at rowLimit.
        filterField.setText("");
        reloadWith(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor on the session and separately on the table, which has its own
        // cursor.
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether the model has been built.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the dictionary name, not the translated title.
        return dictName;
    }

    // event code 0 reloads the table with the current filter
    @Override
    public void handleAction(int event) {
        if (event == 0) {
            reloadWith(null);
        }
    }

    @Override
    public void prepare() {
        // Lazy load for panels built with autoLoad off. The flag stops a second initModel call,
        // which would add every button listener again.
        if (!loaded) {
            initModel();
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
        // TableMenus.getSelectedRow resolves the table's selection against model.
        return TableMenus.getSelectedRow(session, table, model);
    }

    /**
     * Returns the static translated title. toString relies on it.
     */
    public String getDisplayTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getDisplayTitle();
    }

    @Override
    public void activate() {
        // Activation puts the caret in the filter field.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    public void setHandler(EntryEditDialog handler) {
        // The double-click listener from initModel is replaced by the handler's mouse and
        // Enter-key handling. Print, export and PDF are hidden.
        this.handler = handler;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int selectionMode) {
        table.setSelectionMode(selectionMode);
    }

    /**
     * Rebuilds filters from the filter field and reloads. Blank or whitespace-only text leaves
     * filters null. Otherwise one clause is built: the text it's becomes bez like '%it''s%', and
     * a\b becomes bez like '%a\\b%'.
     */
    final void reloadWith(DataRow filter) {
        // Reset first so that a blank field drops any earlier clause.
        filters = null;
        String filterText = filterField.getText().trim();
        String filterStatement;
        if (!filterText.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL literal
            filterStatement = filterColumn + " like " + "'%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(filterStatement);
        }
        reload(filter, rowLimit);
    }

    /**
     * Hands filters and limit to the model and then refreshes the row count from the table.
     * infoButton is shown only when the model reports the limit was reached. An AppException is
     * shown to the user, and the count and indicator are still updated from whatever rows the
     * table holds.
     */
    public void reload(DataRow filter, int limit) {
        try {
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Creates the DataTableModel and loads its first rows before installing it on the table. It
     * then wires the add, delete, edit and info buttons, the settings popup, column reordering and
     * the toolbar. It must run only once, because each run adds the listeners again.
     */
    private void initModel() {
        String tableName = dictName;
        String addTip = session.translate("hinzufuegen");
        String deleteTip = session.translate("loeschen");
        String editTip = session.translate("aendern");
        String settingsTip = session.translate("einstellungen");
        model = new DataTableModel(session, tableName, mode, table);
        // This load runs while the placeholder model is still on the table, so the count that
        // reload writes is read from the placeholder.
        reloadWith(null);
        table.setModel(model);
        model.updateColumnWidths();
        // Recounted here because setModel has just made the real model's rows visible to
        // getRowCount.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        addButton.addActionListener(new AddRowAction(this, table));
        deleteButton.addActionListener(new PriorityDeleteAction(this, table, tableName));
        editButton.addActionListener(new PriorityEditAction(this, table, tableName));
        infoButton.addActionListener(new AddListener(this, table));
        TableMenus.buildPopupMenu(session, this.model, settingsButton);
        TableMenus.installColumnReorder(session, model);
        // bindToolbar gets a second popup menu built without an owner button, together with each
        // toolbar button and its translated tooltip.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, this.model, null), addButton, addTip, deleteButton, deleteTip, editButton, editTip, settingsButton, settingsTip);
        // The returned listener is kept so that setHandler can remove it later.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    // End of variables declaration//GEN-END:variables
}
