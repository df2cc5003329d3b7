/*
 * Lists cash accounts from the "geldkonto" table in a panel with a text filter, a row count and
 * add, edit, delete, refresh, print, export and PDF buttons. The constructor only builds widgets,
 * labels and tooltips; the DataTableModel is created by prepare, which runs initTable once, so
 * refresh, getSelectedItem and setFilter rely on prepare having run first. applyFilter turns the
 * filter field's text into one SQL LIKE condition kept in pendingFilters, and refresh hands it to
 * the model, reloads the table and updates the count label and the visibility of the info button.
 * Labels and table settings are static and so shared by all instances.
 */
package obviza.dictionary.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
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
import obviza.dictionary.CashAccount;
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

public class RecordPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost {

    AppState app;
    ListenerCallbacks host;
    EntryEditDialog listener;
    private MouseListener mouseListener;

    /**
     * Static and non-final, so one value is shared by every instance; initTable, getRowLabel and
     * getTitle all read it.
     */
    public static String tableName = "geldkonto";
    public static int viewId = 0;
    private static String idColumn = "objnummer";
    private static String statusIcon = "16_16/status2_16.png";
    /**
     * Concatenates the three columns so one LIKE tests them together; a term can therefore also
     * match across the join, such as the end of bez followed by the start of objnummer.
     */
    private static String searchColumns = "CONCAT(bez,objnummer,beschreibung)";
    /**
     * Set by loadLabels in each constructor; being static, the labels of the panel built last are
     * the ones every instance shows.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;

    DataTableModel model;
    /**
     * null means no filter; otherwise a raw list holding the single condition string built by
     * applyFilter and passed to the model by refresh.
     */
    private List pendingFilters = null;
    /**
     * Passed unchanged to model.setFilter through setFilter and applyFilter; nothing in this class
     * assigns it.
     */
    static int rowLimit = -1;
    /**
     * Set by prepare once initTable has run; display reports it.
     */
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
    private JPanel toolbar;
    private JScrollPane scrollPane;

    private void loadLabels() {
        pluralLabel = app.translate("geldkonten");
        singularLabel = app.translate("geldkonto");
        newLabel = app.translate("neues_geldkonto");
    }

    /**
     * Returns a fresh CashAccount on every call.
     */
    final DataRow createEntry() { return new CashAccount(); }

    public RecordPanel(AppState app) {
        // initComponents must run first, since the following steps style and label its widgets;
        // model stays null until prepare.
        initComponents();
        this.app = app;
        // loadLabels runs before hideButtons because pluralLabel is passed to it.
        loadLabels();
        setupTooltips();
        setupListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton,
                pdfButton, table, pluralLabel, this);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Index 0 marks a row not stored yet, which gets newLabel; any other row is labelled with
        // its objnummer value read through the table mapping for tableName.
        if (row.getIndex() == 0) {
            return newLabel;
        }
        return TableFactory.forTable(app, tableName).getValue(row, idColumn);
    }

    private void setupTooltips() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        // Only addButton shows text; the other buttons keep just their icons and get translated
        // tooltips.
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Replaces the placeholder text set in initComponents, so an untouched field adds no
        // condition on the first applyFilter.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void setupListeners() {
        // The action code 0 passed here is the one handleAction answers by calling applyFilter.
        FilterBinder.bindField(this, filterField, 0);

        // JTable keeps its selection model when setModel swaps the table model in initTable, so
        // this registration stays in effect afterwards.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener2(this));
    }

    private void initComponents() {

        buttonGroup = new ButtonGroup();
        toolbar = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model with four empty rows; initTable replaces it with the DataTableModel.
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
        // Columns keep their own widths instead of being squeezed to fit, so wide tables scroll
        // horizontally; initTable then calls updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Placeholder until refresh or initTable writes the real count.
        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button is wired here, while add, delete, edit and info get their listeners
        // only in initTable.
        refreshButton.addActionListener(new ForwardingListener(this));

        // Its visibility is switched by refresh according to model.isRowLimitReached.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The table and the button row share one column; filterField is fixed at 128 pixels and a
        // stretchable gap pushes countLabel, infoButton and settingsButton to the right edge.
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
        // A fixed 14 pixel gap above the 34 pixel high buttons, 13 pixels below them, and the
        // table takes all remaining height.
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

        // The toolbar panel, which also holds the table, fills the whole RecordPanel in both
        // directions.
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
    }

    @Override
    public void bind(ListenerCallbacks host) {
        this.host = host;
    }

    @Override
    public java.awt.Component getComponent() { return this; }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the pendingFilters already stored, without rereading the filter field as
        // applyFilter does.
        refresh(row, rowLimit);
    }

    void onClearFilter(ActionEvent evt) {
        // The field is emptied first so applyFilter finds no text, leaves pendingFilters null and
        // reloads without a condition.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // The table gets its own wait cursor alongside the application-wide one; hideBusy sets it
        // back to the default explicitly.
        app.showWaitCursor();
        table.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() { return loaded; }

    @Override
    public String getTitle() { return tableName; }

    @Override
    public void handleAction(int action) {
        // Code 0 is the one the filter field was bound with in setupListeners; any other code is
        // ignored.
        if (action == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Guards against running initTable twice, which would create a second model and attach
        // every button listener again.
        if (!loaded) {
            initTable();
            loaded = true;
        }
    }

    @Override
    public javax.swing.JPanel getPanel() { return this; }

    @Override
    public String getIconPath() { return statusIcon; }

    @Override
    public Object getSelectedItem() {
        // Reads through model, so it needs prepare to have run.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getLabel() { return pluralLabel; }

    @Override
    public String toString() { return getLabel(); }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; reloading data is done by refresh(DataRow, int).
        table.requestFocus();
    }

    final void applyFilter(DataRow row) {
        // Reset first so that an empty or blank field drops any earlier filter.
        pendingFilters = null;
        String filterText = filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // Escape backslashes and quotes so the term stays inside the SQL literal
            String escapedText = filterText.replace("\\", "\\\\").replace("'", "''");
            // For the input " Bank's " the trim gives Bank's, escaping gives Bank''s and the
            // condition becomes CONCAT(bez,objnummer,beschreibung) like '%Bank''s%'; % and _ typed
            // by the user are left as they are and act as LIKE wildcards.
            String filterExpression = searchColumns + " like '%"
                    + escapedText + "%'";
            pendingFilters = new ArrayList();
            pendingFilters.add(filterExpression);
        }
        refresh(row, rowLimit);
    }

    /**
     * The rowLimit parameter hides the static field of the same name; every caller in this class
     * passes the static value.
     */
    public void refresh(DataRow row, int rowLimit) {
        try {
            // fireTableDataChanged makes the JTable redraw all rows after the model has taken the
            // new conditions.
            model.setFilter(pendingFilters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException exception) {
            // A failure is shown to the user, and the count and info button below are still
            // updated from whatever rows the table holds.
            app.showException(exception);
        }
        // Counts the rows the JTable reports after the reload, formatted by TextFormat.formatLong
        // inside square brackets.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // infoButton appears only while the model reports its row limit reached; initTable wires
        // it to OpenDialogAction.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initTable() {
        String addLabel = app.translate("hinzufuegen");
        String deleteLabel = app.translate("loeschen");
        String editLabel = app.translate("aendern");
        String settingsLabel = app.translate("einstellungen");

        // The model must exist before applyFilter on the next line, because refresh uses it.
        model = new DataTableModel(app, tableName, viewId, table);
        // At this point the table still shows the four-row placeholder model, so refresh writes
        // the placeholder's count of 4; the count is written again after setModel.
        applyFilter(null);
        table.setModel(model);
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // Registered only here, so add, delete, edit and info do nothing until prepare has run.
        addButton.addActionListener(new NewItemAction(this, table));
        deleteButton.addActionListener(new DeleteAction(this, table, tableName));
        editButton.addActionListener(new EditAction(this, table, tableName));
        infoButton.addActionListener(new OpenDialogAction(this, table));

        // buildPopupMenu is called twice: once for settingsButton and once with null for the menu
        // handed to bindToolbar together with the buttons and their translated labels.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table,
                TableMenus.buildPopupMenu(app, model, null),
                addButton, addLabel,
                deleteButton, deleteLabel,
                editButton, editLabel,
                settingsButton, settingsLabel);

        // The returned listener is kept so setHandler can remove it again.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
     * print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog listener) {
        this.listener = listener;
        // Before prepare mouseListener is still null and AWT ignores removing null, so setHandler
        // must follow prepare to take away the edit double-click.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, listener);
        TableMenus.addEnterKeyListener(table, listener);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Alias of setHandler.
     */
    public void setDialog(EntryEditDialog listener) {
        setHandler(listener);
    }

    /**
     * Alias of setSelectionMode, which passes the mode straight to the table, such as a
     * ListSelectionModel constant.
     */
    public void setMode(int mode) {
        setSelectionMode(mode);
    }
}
