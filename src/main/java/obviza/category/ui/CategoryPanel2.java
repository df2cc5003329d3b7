/*
 * Shows the rows of the category table in a Swing panel with a toolbar, a text filter, a row count
 * and a row-limit indicator. Construction builds the widgets and translates labels and tooltips
 * through the session; because loadEagerly is true, it also builds the DataTableModel at once, and
 * otherwise prepare() does so on first use, guarded by loaded. applyFilter turns the filter text
 * into a LIKE clause, and loadRows hands that clause to the model before updating the count and
 * the info button. The add, edit, delete and info buttons get their listener classes only in
 * initTable, and those listeners reach back into session, callbacks, handler and tableModel.
 */
package obviza.category.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ArticleCategory;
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
 * The panel returns itself from getComponent and getPanel, so every host interface hands out this
 * same instance.
 */
public class CategoryPanel2 extends JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost {

    /**
     * Assigned in the constructor after initComponents; initLabels, configureButtons and every
     * listener class read translations, cursors and error dialogs through it.
     */
    AppState session;
    /**
     * Null until bind is called. While it is null, add and edit open a CategoryDialog; once it is
     * set they pass records to accept instead, and DeleteActionListener also hands it to
     * RecordActions.deleteAll.
     */
    ListenerCallbacks callbacks;
    /**
     * Null until setHandler is called; AddCallback2 checks it to decide between giving the saved
     * record to the handler and reloading this table.
     */
    EntryEditDialog handler;
    /**
     * Double-click listener installed by initTable and kept so setHandler can remove it. It is
     * null before initTable runs, and AWT ignores removal of a null listener.
     */
    private MouseListener tableMouseListener;

    /**
     * Shared static values: tableName names the source table for the model, the dialogs, the
     * dispatcher calls and getTitle, and viewId is passed to the DataTableModel.
     */
    public static String tableName = "dict_kat_artikel";
    public static int viewId = 1;
    /**
     * displayColumn supplies row text in getRowLabel and filterColumn is the column in the LIKE
     * clause; both name the same column here.
     */
    private static String displayColumn = "kat";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String filterColumn = "kat";
    /**
     * These are static, so all panel instances share them: each constructor's initLabels
     * overwrites them with its own session's translations, and the panel constructed last decides
     * the language.
     */
    public static String categoriesLabel;
    public static String categoryLabel;
    public static String newCategoryLabel;

    /**
     * Created in initTable and null until then, so loadRows, setFilter, getSelectedItem and the
     * button listeners need the table to have been built.
     */
    DataTableModel tableModel;
    /**
     * Null means no filter; otherwise it is a one-element list holding the LIKE clause built by
     * applyFilter.
     */
    private List filterClauses = null;
    /**
     * Default number of rows to load, shared across panels. It is read by applyFilter, setFilter
     * and DeleteActionListener, and it is the starting value of the LimitDialog.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor builds the table. The loaded flag then stops prepare from
     * building it again and from registering the button listeners a second time.
     */
    private static boolean loadEagerly = true;
    private boolean loaded = false;

    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;

    /**
     * Needs session to be set, which is why the constructor assigns it before this call.
     */
    private void initLabels() {
        categoriesLabel = session.translate("Kategorien");
        categoryLabel = session.translate("Kategorie");
        newCategoryLabel = session
                .translate("Neue Kategorie");
    }

    /**
     * Returns a new ArticleCategory on every call, so each add starts from its own record.
     */
    final DataRow createNewRecord() {
        return new ArticleCategory();
    }

    /** Creates new form */
    public CategoryPanel2(AppState session) {
        // initComponents must run first because the later calls style and label the widgets it
        // creates. session is assigned before initLabels and configureButtons, which translate
        // through it.
        this.initComponents();
        this.session = session;
        initLabels();
        configureButtons();
        registerListeners();
        // Passes the output buttons, the table, the translated panel title and this panel to
        // DocumentPropertiesDialog, so initLabels must have run before this call.
        DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, categoriesLabel, this);
        // Loads now. With loadEagerly false, loading waits for prepare(), and display() reports
        // whether it has happened.
        if (loadEagerly) {
            initTable();
            loaded = true;
        }
    }

    /**
     * Index 0 gets the translated new-category text instead of a column value; every other row is
     * formatted from the kat column through the table mapping. DeleteActionListener uses these
     * labels in its confirmation prompt.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newCategoryLabel;
        }
        return TableFactory.forTable(session, tableName).format(row, displayColumn);
    }

    /**
     * Runs after initComponents, so the translated texts set here replace its German defaults and
     * the placeholder filter text is cleared to empty.
     */
    private void configureButtons() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new CategorySelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScrollPane = new javax.swing.JScrollPane();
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

        // Placeholder 4×4 model that keeps the table populated until initTable swaps in the
        // DataTableModel; while it is attached, getRowCount returns 4.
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
        // Columns keep their own widths instead of being squeezed to fit, so a wide table scrolls
        // horizontally; initTable sets the widths through updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text that configureButtons replaces with an empty string.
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
        // The refresh listener is attached here rather than in initTable, so it is registered once
        // per panel. It clears the filter field and reloads through clearFilter.
        refreshButton.addActionListener(new ClearFilterListener2(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // One toolbar row holds add, edit, delete, refresh, print, export and PDF, then the filter
        // label and a 128-pixel field. A stretchable gap pushes the count label, info and settings
        // to the right edge. The table below starts 789 pixels wide and grows.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
        // 14 pixels sit above the 34-pixel-high buttons. The filter label, field and count line up
        // on their text baseline. A 13-pixel gap follows, then the table, which starts at 184
        // pixels high and takes any extra height.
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
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The content panel fills this panel in both directions.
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
    }

    /**
     * Switches add and edit from dialog mode to callback mode; passing null switches them back.
     */
    @Override
    public void bind(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the clauses from the last applyFilter, not with the field's current text, using
     * the default row limit.
     */
    @Override
    public void setFilter(DataRow row) {
        loadRows(row, rowLimit);
    }

    /**
     * Empties the field first, so applyFilter sees blank text, sets filterClauses to null and
     * reloads without a filter, up to the row limit.
     */
    void clearFilter(ActionEvent event) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Paired with hideBusy around callback work in the add and edit listeners; both the
     * session-wide cursor and the table's own cursor change.
     */
    @Override
    public void showBusy() {
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Stays false until the table has been built, either in the constructor or by prepare.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Returns the raw table name, unlike getPanelTitle and toString, which return the translated
     * label.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Only pane 0 rebuilds the filter from the field and reloads; any other value is ignored.
     */
    @Override
    public void handleAction(int pane) {
        if (pane == 0)
            applyFilter(null);
    }

    /**
     * Lazy-loading entry point. After the first call, the loaded flag makes further calls do
     * nothing, so listeners are never attached twice.
     */
    @Override
    public void prepare() {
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

    /**
     * Delegates to TableMenus with the table and its model, so tableModel must already exist.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(session, table, tableModel);
    }

    public String getPanelTitle() {
        return categoriesLabel;
    }

    /**
     * Returns the translated label, so anything that shows the panel through toString displays the
     * translated title.
     */
    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; it does not reload rows.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Switches the table to picker use: the double-click edit listener is removed, mouse and Enter
     * key go to the handler, and the print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog handler) {
        this.handler = handler;
        table.removeMouseListener(tableMouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Rebuilds filterClauses from the trimmed field text. Blank text gives null and no filter;
     * anything else gives a single LIKE clause on the kat column. currentRow is passed on to
     * loadRows.
     */
    final void applyFilter(DataRow currentRow) {
        filterClauses = null;
        String filterValue = filterField.getText().trim();
        if (!filterValue.isEmpty()) {
            // Backslashes and single quotes are doubled so the text stays inside the SQL string
            // literal; for example, the input it's becomes kat like '%it''s%'.
            String clause = filterColumn + " like '%" + filterValue.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterClauses = new ArrayList();
            filterClauses.add(clause);
        }
        loadRows(currentRow, rowLimit);
    }

    /**
     * Reloads the rows with the current filter, reading at most the given
     * number of rows.
     **/
    public void loadRows(DataRow currentRow, int forceRowLimit) {
        // If setFilter throws an AppException, the error is shown, and the count and info button
        // are still updated from whatever the table currently holds.
        try {
            tableModel.setFilter(filterClauses, forceRowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException e) {
            session.showException(e);
        }
        // we can now calculate number of rows and set the limit button
        // visibility
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button appears only while the model reports that the row limit was reached;
        // clicking it opens the limit dialog, which reloads with -1 as the limit.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Copies fields into locals and translates the toolbar texts, then creates the model and wires
     * every button listener. It must run only once, which the loaded flag ensures.
     */
    private void initTable() {
        String table_Name = tableName;
        javax.swing.JTable myTable = table;
        javax.swing.JButton btnAdd = addButton;
        String add = session.translate("hinzufuegen");
        javax.swing.JButton btnDelete = deleteButton;
        String delete = session.translate("loeschen");
        javax.swing.JButton btnEdit = editButton;
        String edit = session.translate("aendern");
        javax.swing.JButton btnSettings = settingsButton;
        String entireTable = session.translate("einstellungen");
        javax.swing.JLabel rowCount = countLabel;
        tableModel = new DataTableModel(session, table_Name, viewId, myTable);
        // applyFilter runs before setModel, so its count label still counts the four placeholder
        // rows; the count is set again below once the real model is attached.
        applyFilter(null);
        myTable.setModel(tableModel);
        tableModel.updateColumnWidths();
        // and compute the number of rows:
        rowCount.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // add listeners to buttons:
        btnAdd.addActionListener(new AddActionListener(this, myTable));
        btnDelete.addActionListener(new DeleteActionListener(this, myTable, table_Name));
        btnEdit.addActionListener(new EditActionListener(this, myTable, table_Name));
        infoButton.addActionListener(new InfoActionListener(this, myTable));
        // buildPopupMenu is called twice. This call receives the settings button; the call below
        // passes null and gives its menu to bindToolbar along with the translated button texts.
        TableMenus.buildPopupMenu(session, tableModel, btnSettings);
        TableMenus.installColumnReorder(session, tableModel);
        TableMenus.bindToolbar(myTable, TableMenus.buildPopupMenu(session, tableModel, null), btnAdd, add, btnDelete,
                delete, btnEdit, edit, btnSettings, entireTable);
        // The returned listener is kept in tableMouseListener so that setHandler can remove it
        // later.
        tableMouseListener = TableMenus.addDoubleClickListener(myTable, btnEdit);
    }
}
