/*
 * Shows the publisher dictionary table with a toolbar, a text filter and a row count, and serves
 * it to its host through the implemented panel interfaces. The constructor builds the Swing
 * components, labels and listeners. It builds the table model at once when initOnStart is set,
 * otherwise on the first prepare call, and the loaded flag keeps this to a single run. Reloads go
 * through loadRows, which pushes the filter list and row limit into the DataTableModel, updates
 * the count label and toggles the info button. applyFilter turns the filter field's text into that
 * list, and toolbar listeners such as NewPublisherListener call back into this panel.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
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
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.DictPublisher;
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

public class PublisherPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Used for translations, cursors, error display and TableFactory lookups. It is assigned in
     * the constructor after initComponents and before initTexts, which translates through it.
     */
    AppState context;
    /**
     * Double-click listener returned by TableMenus in initTable; kept so setTableAdapter can
     * remove it from the table.
     */
    private MouseListener mouseListener;
    /**
     * Set by bind; when present, NewPublisherListener passes new rows to it instead of opening a
     * PublisherEditDialog.
     */
    ListenerCallbacks handler;
    /**
     * Set by setTableAdapter, which also routes the table's mouse and Enter key events to it.
     */
    EntryEditDialog tableAdapter;
    //<editor-fold defaultstate="collapsed" desc="Specific">
    public static String tableName = "bibl_dict_verlag";
    /**
     * View id handed to the DataTableModel constructor in initTable.
     */
    public static int viewId = 1;
    /**
     * Column whose value getRowLabel shows for rows other than index 0.
     */
    private static String displayColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * title, singularLabel and newLabel are static, so each constructor's initLabels call rewrites
     * them for all instances.
     */
    public static String title;
    /**
     * Column matched with like in the clause that applyFilter builds.
     */
    private static String filterColumn = "bez";
    public static String singularLabel;
    public static String newLabel;
    /**
     * Limit that applyFilter and setFilter pass to loadRows; the value is handed on unchanged.
     */
    static int rowLimit = -1;
    //</editor-fold>
    DataTableModel model;
    /**
     * When true the constructor builds the table right away; when false the table and its button
     * listeners wait for prepare.
     */
    private static boolean initOnStart = true;
    /**
     * Raw list of SQL filter clauses for the model; null means no filter. applyFilter rebuilds it
     * and setFilter reuses it unchanged.
     */
    private List filters = null;
    /**
     * Set once initTable has run. It keeps the table and its listeners from being built twice, and
     * display reports it.
     */
    private boolean loaded = false;

    //<editor-fold defaultstate="collapsed" desc="Init">
    private void initLabels() {

        PublisherPanel2.title = Messages.getString("verlaege");
        singularLabel = Messages.getString("verlag");
        newLabel = Messages.getString("neuer_verlag");
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 is labelled newLabel. Other rows show their displayColumn value, read
        // through this table's TableFactory mapping with context.
        if (row.getIndex() == 0) {
            return newLabel;
        } else {
            return TableFactory.get(context, tableName).getValue(row, displayColumn);
        }
    }

    final DataRow newEntry() {
        // A new DictPublisher on each call, so NewPublisherListener's dialog and handler paths
        // each get their own row.
        return new DictPublisher();
    }

    private void initTexts() {

        // The add button gets visible text, while edit, delete, refresh, print, export, pdf and
        // settings get tooltips only.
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
        // Clears the placeholder text set in initComponents, so the first applyFilter in initTable
        // loads without a filter.
        filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void initListeners() {
        // Binds the filter field to this panel with index 0; handleAction treats index 0 as a
        // request to re-apply the filter.
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener6(this));
    }

    public PublisherPanel2(AppState context) {

        // initComponents must come first, because every later step touches the generated
        // components.
        initComponents();
        this.context = context;
        initLabels();
        initTexts();
        initListeners();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, title, this);
        if (PublisherPanel2.initOnStart) {
            initTable();
            loaded = true;
        }
    }

    //</editor-fold>

    @SuppressWarnings("this-escape")
    private void initTable() {

        // Translated captions handed to TableMenus.bindToolbar together with their buttons.
        final String caddButton = context.translate("hinzufuegen");
        final String cremoveButton = context.translate("loeschen");
        final String ceditButton = context.translate("aendern");
        final String settingsButtonName = context.translate("einstellungen");

        //<editor-fold defaultstate="collapsed" desc="Init Table Model">

        model = new DataTableModel(context, tableName, viewId, table);
        // Must follow the model's creation, because loadRows calls model.setFilter on it, which is
        // null before initTable. The field was emptied in initTexts, so this first load is
        // unfiltered.
        applyFilter(null);
        // Replaces the placeholder DefaultTableModel from initComponents.
        table.setModel(model);
        model.updateColumnWidths();
        // The count is read again after setModel, so it reflects the model just installed.
        final String recordCount = TextFormat.formatLong(context, table.getRowCount());
        countLabel.setText("[" + recordCount + "]");
        // Button listeners are added on every initTable run, and the loaded flag limits that to
        // one run.
        addButton.addActionListener(new NewPublisherListener(this, table));

        deleteButton.addActionListener(new DeleteRecordListener(this, table, tableName));
        editButton.addActionListener(new EditRecordListener(this, table, tableName));

        this.infoButton.addActionListener(new ShowInfoListener(this, table));
        // buildPopupMenu is called twice here: once tied to settingsButton, and once with no
        // button to produce the popup that bindToolbar receives.
        TableMenus.buildPopupMenu(context, model, settingsButton);
        TableMenus.installColumnReorder(context, model);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null), addButton, caddButton, deleteButton, cremoveButton, editButton, ceditButton, settingsButton, settingsButtonName);
        // Registers a double-click handler bound to editButton; the returned listener is stored
        // for setTableAdapter.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Getter / Setter">
    @Override
    public void bind(ListenerCallbacks aKGuiHandler) {
        this.handler = aKGuiHandler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow kGuiTableModel) {
        // Reloads with the filter list left by the last applyFilter rather than rebuilding it from
        // the field.
        loadRows(kGuiTableModel, PublisherPanel2.rowLimit);
    }
    //</editor-fold>

    void onClearFilter(java.awt.event.ActionEvent evt) {
        // The field is emptied first because applyFilter reads it. Empty text leaves filters null,
        // so the reload applies only rowLimit.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor on both the application and the table; hideBusy resets both.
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
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the table name, not the translated title; getDisplayTitle and toString give the
        // title.
        return tableName;
    }

    @Override
    public void handleAction(int index) {
        // Only index 0 does anything, re-applying the filter field's current text; other indexes
        // are ignored.
        if (index == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Builds the table on the first call when the constructor skipped it because initOnStart
        // was false; later calls change nothing.
        if (!loaded) {
            initTable();
            this.loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return PublisherPanel2.iconPath;
    }

    public String getDisplayTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getDisplayTitle();
    }

    //<editor-fold defaultstate="collapsed" desc="Edit Handler">
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(context, table, model);
    }

    @Override
    public void activate() {
        // Activation puts focus in the filter field, while refresh only refocuses the table and
        // reloads nothing.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    public void setTableAdapter(EntryEditDialog tableAdapter) {
        this.tableAdapter = tableAdapter;

        // Removes the double-click listener saved by initTable before the adapter's mouse and
        // Enter key handlers are added.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, tableAdapter);
        TableMenus.addEnterKeyListener(table, tableAdapter);

        // Print, export and pdf stay hidden once an adapter is set.
        this.printButton.setVisible(false);
        this.exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
    }

    /**
     * Setzt den selection Mode
     * @param selectionMode
     */
    public void setSelectionMode(int selectionMode) {
        // Takes a ListSelectionModel mode constant such as SINGLE_SELECTION.
        table.setSelectionMode(selectionMode);
    }

    //</editor-fold>

    final void applyFilter(DataRow row) {
        // Reset first, so empty or whitespace-only text clears any earlier filter.
        filters = null;
        String filterText = filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // Builds a single like clause on filterColumn. For example, the field text " l'arte "
            // is trimmed and becomes bez like '%l''arte%'.
            String filterZwi = PublisherPanel2.filterColumn;
            filterZwi += " like ";
            filterZwi += "'%";
            // quotes are doubled so the text stays inside the SQL literal
            filterZwi += filterText.replace("'", "''");
            filterZwi += "%'";
            filters = new ArrayList();
            filters.add(filterZwi);
        }
        // The new filter list takes effect in loadRows, together with rowLimit.
        loadRows(row, PublisherPanel2.rowLimit);
    }

    public void loadRows(DataRow kGuiTableModel, int rowLimit) {
        // reload the table
        try {
            // Filter and limit reach the model before fireTableDataChanged, so the JTable redraws
            // from the new row set.
            model.setFilter(filters, rowLimit);
            (model).fireTableDataChanged();
        } catch (AppException ex) {
            // On failure the error is shown, and the count and info button are still updated from
            // the rows the table holds.
            context.showException(ex);
        }
        String recordCount = TextFormat.formatLong(context, table.getRowCount());
        this.countLabel.setText("[" + recordCount + "]");
        // show warning to handle table length
        if (model.isRowLimitReached()) {
            // Visible only while the model reports its row limit reached; initTable wires this
            // button to ShowInfoListener.
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Creates the components with placeholder data and texts; initTexts and initTable later
        // replace the texts, captions and table model.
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

        // Four empty placeholder rows and columns, shown until initTable installs the
        // DataTableModel.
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
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls sideways
        // instead of squeezing them.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text, cleared in initTexts before the first filter is applied.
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
        // The refresh button clears the filter field and reloads through ClearFilterListener4 and
        // onClearFilter.
        refreshButton.addActionListener(new obviza.role.ui.ClearFilterListener4(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The scroll pane spans the full width. The toolbar row runs add, edit, delete, refresh,
        // print, export, pdf, the filter label and a 128-wide filter field. After it a stretching
        // gap pushes the count, info and settings buttons to the right edge.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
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
        // From the top: a 14-pixel gap, then the 34-high button row trailing-aligned with the
        // filter label, field and count. Then a 13-pixel gap and the scroll pane, which starts at
        // 184 pixels high and takes any extra height.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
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

        // The inner buttonPanel fills this panel in both directions.
        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel buttonPanel;
    /**
     * Shows the row count in brackets, formatted by TextFormat after each load.
     */
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JLabel filterLabel;
    /**
     * Source text for applyFilter; its trimmed content is matched against filterColumn.
     */
    private javax.swing.JTextField filterField;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    // Ende der Variablendeklaration//GEN-END:variables
}
