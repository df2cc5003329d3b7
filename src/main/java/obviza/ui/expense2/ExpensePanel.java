/*
 * Swing panel showing the expense rows of one expense settlement in a table, with a toolbar of
 * action buttons, a sum field and a row count. The table model is built lazily: the constructor
 * only creates and labels the components, and prepare() creates the DataTableModel, loads the rows
 * filtered to the settlement id and attaches the action listeners, once. The small listener
 * classes of this package read the package-private fields context, parent, settings, editor and
 * model directly. Add and edit go either to ExpenseEntryDialog or to a bound editor; the dialog
 * callbacks and a successful delete reload the rows and have the parent recompute its sums.
 */
package obviza.ui.expense2;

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
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.SettlementExpense;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/*******************************************************************************
 * Panel mit der Tabelle der Ausgaben einer Spesenabrechnung
 ******************************************************************************/
public class ExpensePanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translations, error display and the wait cursor; the listener
     * classes reach it through the panel.
     */
    AppState context;
    /**
     * Enclosing detail panel: AddListener calls its save(true) before adding, and the callbacks
     * and DeleteListener call its loadSums() after changes.
     */
    ExpenseDetailPanel parent;
    /**
     * Settlement whose getId() forms the row filter in reloadForSettlement and is passed to each
     * ExpenseEntryDialog.
     */
    ExpenseSettlement settings;

    /**
     * Set only through bind. AddListener and EditListener test it for null to choose between
     * dialog and editor; DeleteListener passes it to deleteAll as is.
     */
    ListenerCallbacks editor; // wenn != null erfolgt die Weiterleitung an den übergebenen
    // EventListener
    private MouseListener mouseListener;
    /**
     * Static and public, so it is shared by every instance; it names the table for DataTableModel,
     * TableFactory, getTitle and the listeners.
     */
    public static String tableName = "spesen_abr_ausg";
    /**
     * View id handed to the DataTableModel constructor in setUpTable.
     */
    public static int viewId = 0;
    /**
     * Column that getRowLabel formats for rows with a non-zero index.
     */
    private static String labelColumn = "art_bez";
    /**
     * Icon path returned by getIconPath.
     */
    private static String statusIcon = "16_16/status2_16.png";
    private static String displayExpression = "CONCAT(COALESCE(datum,''),art_nr,art_bez,subkat,COALESCE(betr_brutto,''),COALESCE(ausz,''),bemerkung,COALESCE(anzahl,''))";
    /**
     * listTitle, itemName and newItemName are static, so each constructor's loadTexts call
     * overwrites them for all panels.
     */
    public static String listTitle;
    public static String itemName;
    public static String newItemName;
    /**
     * Null until setUpTable runs; load, getSelectedItem and the listeners all dereference it, so
     * they depend on prepare having been called.
     */
    DataTableModel model;
    private List filters = null;// [String] : Filterausdrücke
    /**
     * Default limit for every reload started from this package except InfoCallback, which passes
     * -1; it is also the starting value given to the row-limit dialog.
     */
    static int rowLimit = 50;
    private static boolean autoLoad = false;// Wenn true, werden die Daten schon im Konstruktor
// geladen
// Ansonsten erst beim Anzeigen

    private boolean loaded = false;// Es wurden bereits Daten aus der DB geladen
    private ButtonGroup buttonGroup;



    /**
     * Reads the three texts through Messages.get rather than context.translate and stores them in
     * the static fields.
     */
    private void loadTexts() {
        listTitle = Messages.get("ausgaben");
        itemName = Messages.get("ausgabe");
        newItemName = Messages.get("neue_ausgabe");
    }

    /**
     * Returns a new SettlementExpense on every call, so each add works on its own object rather
     * than a shared one.
     */
    final DataRow newEntry() {
        return new SettlementExpense();
    }

    /**
     * Creates new form
     */
    public ExpensePanel(AppState ctx, ExpenseDetailPanel parentPanel, ExpenseSettlement settings) {
        // Components must exist before the calls below style, label and wire them.
        initComponents();
        context = ctx;
        parent = parentPanel;
        this.settings = settings;
        // loadTexts runs before hideButtons because listTitle is one of its arguments.
        loadTexts();
        localizeButtons();
        addSelectionListener();
        DocumentPropertiesDialog.hideButtons(ctx, printButton, exportButton, pdfButton, table, listTitle, this);
        // With autoLoad false the model and listeners are created later, in prepare.
        if (autoLoad) {
            setUpTable();
            loaded = true;
        }
    }

    /**
     * A row with index 0 gets the new-item text; any other row is formatted by the table's
     * TableFactory from labelColumn. DeleteListener uses this for its confirmation lines.
     */
    @Override
    public String getRowLabel(DataRow dataRow) {
        if (dataRow.getIndex() == 0) {
            return newItemName;
        } else {
            return TableFactory.forTable(context, tableName).format(dataRow, labelColumn);
        }
    }

    /**
     * Styles eight toolbar buttons, all but infoButton, then sets translated texts: the add button
     * gets visible text, the others only tooltips. The sum field loses its initial text and is
     * made read-only.
     */
    private void localizeButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        ComponentStyler.setDefaultCursor(sumField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        sumLabel.setText("   " + context.translate("summe") + ":");
        sumField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));

        TextFieldHelper.setEditableState(sumField, false);
    }

    /**
     * Registers ExpenseSelectionListener on the table's selection model; called once from the
     * constructor.
     */
    private void addSelectionListener() {
        final ExpensePanel panel = this;
        table.getSelectionModel().addListSelectionListener(new ExpenseSelectionListener(this));
    }// addSelectionListener()


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates and lays out the components. Only the refresh button gets an action listener
        // here; add, edit, delete and info are wired in setUpTable.
        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        sumLabel = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        sumField = new javax.swing.JTextField();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Initial model with four rows of nulls and generic titles; setUpTable replaces it with
        // the DataTableModel.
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
        // Columns keep their own widths instead of stretching to the viewport, so wide tables
        // scroll horizontally inside scrollPane.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        sumLabel.setText("Summe:");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // The group layouts below size this button 34 by 34, overriding these 57 by 33 values.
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
        // Attached at construction rather than in setUpTable; RefreshListener reloads through
        // handleAdd.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Initial text; localizeButtons sets it to empty.
        sumField.setText("jTextField1");

        // Horizontal order: add, edit, delete, refresh, print, export, pdf, sum label and field,
        // then a stretching gap that pushes count label, info and settings to the right edge. The
        // scroll pane spans the full width, prefers 789 pixels and may grow without bound.
        javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarLayout);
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
                                                .addComponent(sumLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sumField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertical order: 14 pixels of space, the 34-pixel button row with sum label, count and
        // sum field aligned on their baseline, 10 pixels, then the scroll pane, which prefers 187
        // pixels and takes any extra height.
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
                                                .addComponent(sumLabel)
                                                .addComponent(countLabel)
                                                .addComponent(sumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(10, 10, 10)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The outer layout lets toolbarPanel, which holds the table too, fill the whole panel in
        // both directions.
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
    }// </editor-fold>//GEN-END:initComponents

    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton addButton;
    private JLabel countLabel;
    private JTextField sumField;
    private JLabel sumLabel;
    private JButton infoButton;
    private JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JButton pdfButton;
    // End of variables declaration//GEN-END:variables

    @Override
    public void bind(ListenerCallbacks listener) {
        // When set, add and edit hand rows to this listener instead of opening ExpenseDialog, and
        // delete passes it to deleteAll.
        editor = listener;
    }

    /**
     * Returns the panel itself, as getPanel does.
     */
    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filter) {
        // The given row is not read. This reloads with the currently stored filters and the
        // default row limit.
        load(filter, rowLimit);
    }

    /**
     * The event is not read; RefreshListener reaches the settlement reload through this method.
     */
    void handleAdd(ActionEvent evt) {
        reloadForSettlement(null);
    }

    /**
     * Sets the wait cursor both application-wide and on the table; hideBusy undoes both, and
     * AddListener and EditListener call it after each hand-off.
     */
    @Override
    public void showBusy() {
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * True only after setUpTable has run, through the constructor when autoLoad is set or through
     * prepare.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Returns the database table name; the localized title comes from getListTitle and toString.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Event 0 reloads the settlement rows; every other code is ignored.
     */
    @Override
    public void handleAction(int event) {
        if (event == 0) {
            reloadForSettlement(null);
        }
    }

    /**
     * Builds the table on first call only; the loaded flag keeps setUpTable, and with it the
     * listener registration, from running twice.
     */
    @Override
    public void prepare() {
        if (!loaded) {
            setUpTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIcon;
    }

    /**
     * Delegates to TableMenus with both the JTable and the model.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(context, table, model);
    }

    public String getListTitle() {
        return listTitle;
    }

    /**
     * Shows the static listTitle, so all panels give the same text.
     */
    @Override
    public String toString() {
        return getListTitle();
    }// toString()

    @Override
    public void activate() {

    }

    /**
     * Only moves focus to the table; it does not reload.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Lädt die Ausgaben der aktuellen Abrechnung
     */
    final void reloadForSettlement(DataRow filter) {
        // A new list replaces any earlier filters and holds one expression built from the
        // settlement id; for id 42 it is spesen_abr_id=42.
        filters = new ArrayList();
        filters.add("spesen_abr_id=" + settings.getId());
        load(filter, rowLimit);
    }

    /**
     * Applies the stored filters and the given limit to the model, then updates the row count
     * label and the info button. The filter argument is not used here; only the filters field
     * reaches the model.
     */
    public void load(DataRow filter, int limit) {
        try {
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException e) {
            context.showException(e);
        }

        // The count comes from the JTable, so it reflects the model the table currently shows.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The info button opens the row-limit dialog, so it is offered only when the model reports
        // that the limit was reached.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }

    }

    /**Baut die Tabelle auf */
    private void setUpTable() {
        // Translated labels handed to bindToolbar below.
        final String addText = context.translate("hinzufuegen");
        final String deleteText = context.translate("loeschen");
        final String editText = context.translate("aendern");
        final String settingsText = context.translate("einstellungen");
        model = new DataTableModel(context, tableName, viewId, table);
        // Rows are loaded before the table shows the model, so load still counts the initial
        // four-row model; the count label is therefore set again after setModel.
        reloadForSettlement(null);
        table.setModel(model);
        // Called after setModel, which by default rebuilds the JTable's columns from the new
        // model.
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // Listeners are added only here, and setUpTable runs once per panel, so each button gets
        // exactly one of these handlers.
        addButton.addActionListener(new AddListener(this, table));
        deleteButton.addActionListener(new DeleteListener(this, table, tableName));
        editButton.addActionListener(new EditListener(this, table, tableName));
        infoButton.addActionListener(new InfoListener(this, table));
        // Builds a popup menu with settingsButton; a second menu built with null goes to
        // bindToolbar together with the buttons and their labels.
        TableMenus.buildPopupMenu(context, model, settingsButton);
        TableMenus.installColumnReorder(context, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);

        // The double-click listener, tied to editButton, is kept in mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);


    }// setUpTable()


}
