/*
 * Shows the rows of the zeit_dict_status table in a JTable backed by a DataTableModel, with a
 * toolbar, a text filter and a row count. createTable builds the table and its button listeners.
 * It runs in the constructor when the static loaded flag is true, or otherwise on the first
 * prepare call; until then model is null and the add, edit, delete and info buttons have no
 * listeners. Filtering goes through applyFilter, which turns the filter text into one LIKE clause,
 * and then reload, which hands that clause and the row limit to the model and updates the count
 * label and info button. New entries come from AddListener, either through a dialog or through the
 * bound owner's openTab.
 */
package obviza.ui.editors;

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
import obviza.dictionary.TimeStatus;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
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

public class StatusPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Gives translations, cursors, error display and the context for TableFactory, DataTableModel
     * and TableMenus; AddListener reads it directly.
     */
    AppState session;
    /**
     * Set by bind. When null, AddListener edits new entries in a dialog instead of asking this
     * owner to open a tab.
     */
    ListenerCallbacks owner;
    /**
     * Selection handler set by setSelectionHandler; DialogCallback checks it to decide between
     * passing a new entry on and refiltering the table.
     */
    EntryEditDialog callback;
    /**
     * Double-click listener from createTable, which setSelectionHandler removes. If
     * setSelectionHandler runs before createTable, this is still null and
     * removeMouseListener(null) does nothing, and createTable later adds a double-click listener
     * anyway, so set the handler after the table exists.
     */
    private MouseListener mouseListener;

    /**
     * Table shown by this panel; it is also passed to NameEditDialog and
     * TableDispatcher.reloadDicts and returned by getTitle.
     */
    public static String tableName = "zeit_dict_status";
    /**
     * View id handed to the DataTableModel.
     */
    public static int viewId = 0;
    /**
     * Column that getRowLabel formats through TableFactory for stored rows.
     */
    private static String nameColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column searched by the LIKE clause that applyFilter builds.
     */
    private static String filterColumn = "bez";
    /**
     * These static texts are refilled by initStrings in every constructor, so all instances share
     * the latest translations.
     */
    public static String statusLabel;
    public static String statusHeader;
    public static String newStatusLabel;

    /**
     * Null until createTable runs; applyFilter, reload, setFilter and handleAction(0) dereference
     * it, so they need the table built first.
     */
    DataTableModel model;
    /**
     * Null means no filter; otherwise it is a one-element list holding the LIKE clause from
     * applyFilter.
     */
    private List filterClauses = null;

    /**
     * Row cap given to the model on every reload; when the cap is reached, the info button
     * appears.
     */
    static int rowLimit = 50;

    /**
     * Static, so one value decides for every instance whether the constructor or prepare builds
     * the table.
     */
    private static boolean loaded = false;
    /**
     * Marks that createTable has run for this instance; a second run would add every button
     * listener again.
     */
    private boolean initialized = false;

    /**
     * Refreshes the three static labels from Messages each time a panel is constructed.
     */
    private void initStrings() {
        statusLabel = Messages.get("status_pl");
        statusHeader = Messages.get("status");
        newStatusLabel = Messages.get("neuer_status");
    }

    /**
     * Each add starts from a new TimeStatus.
     */
    final DataRow createItem() {
        return new TimeStatus();
    }

    public StatusPanel(AppState session) {
        initComponents();
        this.session = session;
        // Must run before DocumentPropertiesDialog.hideButtons below, which receives statusLabel.
        initStrings();
        applyTexts();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, statusLabel, this);
        if (loaded) {
            createTable();
            initialized = true;
        }
    }

    /**
     * Index 0 marks a row not yet stored and gets the 'neuer_status' text; any other row is
     * labelled by its bez column as formatted by the TableFactory mapping for this table.
     */
    @Override
    public String getRowLabel(DataRow item) {
        if (item.getIndex() == 0) {
            return newStatusLabel;
        }
        return TableFactory.forTable(session, tableName).format(item, nameColumn);
    }

    private void applyTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        // Set Labels
        this.addButton.setText(this.session.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.session.translate("aendern"));
        this.deleteButton.setToolTipText(this.session.translate("loeschen"));
        this.refreshButton.setToolTipText(this.session.translate("aktualisieren"));
        // Three leading spaces set the filter label apart from the button before it.
        this.filterLabel.setText("   " + this.session.translate("filterbegriff") + ":");
        // Clears the placeholder from initComponents, so the first applyFilter in createTable sees
        // empty text and adds no clause.
        this.filterField.setText("");
        this.printButton.setToolTipText(this.session.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.session.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.session.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.session.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // Index 0 is the value that handleAction turns into applyFilter(null).
        FilterBinder.bind(this, filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        formPanel = new javax.swing.JPanel();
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

        // Placeholder model; createTable replaces it with the DataTableModel.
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
        // With auto-resize off, columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls sideways when they exceed the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Overwritten with the real count once createTable and reload run.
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
        // The refresh button is the only one wired here; add, delete, edit and info get their
        // listeners in createTable.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The top row holds the action buttons and the filter label and field, then the count,
        // info and settings buttons pushed right by a stretching gap; the table's scroll pane
        // fills the rest.
        javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(formPanelLayout.createSequentialGroup()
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
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The panel itself holds only the form panel, stretched both ways.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Stores the owner that AddListener asks to open tabs.
     */
    @Override
    public void bind(ListenerCallbacks ref) {
        this.owner = ref;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the clauses kept from the last applyFilter. The filter field is not re-read,
     * and the item does not change which rows are loaded.
     */
    @Override
    public void setFilter(DataRow item) {
        reload(item, rowLimit);
    }

    void clearFilter(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        // Clearing the text first makes applyFilter set filterClauses to null, so the table
        // reloads all rows up to rowLimit.
        this.filterField.setText("");
        applyFilter(null);
    }//GEN-LAST:event_refreshButtonActionPerformed

    /**
     * Paired with hideBusy around owner.openTab in AddListener; both switch the session cursor and
     * the table's own cursor.
     */
    @Override
    public void showBusy() {
        session.showBusyCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.hideBusyCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Returns the raw table name, not a translated label.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    // Anzeige der Records in der Basistabelle
    @Override
    public void handleAction(int index) {
        if (index == 0) {
            applyFilter(null);
        }
    }

    /**
     * Builds the table at most once per instance; later calls do nothing.
     */
    @Override
    public void prepare() {
        if (!initialized) {
            createTable();
            initialized = true;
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

    // Retrieve a selected item
    @Override
    public Object getSelectedItem() {
        // The selection is resolved by TableMenus from the table and the model built in
        // createTable.
        return TableMenus.getSelected(session, table, model);
    }

    /**
     * Used when the panel serves as a picker: the dialog receives new entries and the table's
     * double click and Enter key pick the selected row.
     */
    public void setSelectionHandler(EntryEditDialog handler) {
        this.callback = handler;
        // Replaces the double-click listener from createTable with TableMenus handlers for the
        // mouse and the Enter key that report to the handler.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    /**
     * mode takes a javax.swing.ListSelectionModel constant such as SINGLE_SELECTION.
     */
    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    public String getLabel() {
        return statusLabel;
    }

    /**
     * Lets the panel appear as its translated plural label wherever it is turned into text.
     */
    @Override
    public String toString() {
        return getLabel();
    }

    @Override
    public void activate() {
        // Set the focus on the filter field of the table panel
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Set the focus on the table
        table.requestFocus();
    }

    final void applyFilter(DataRow ts) {
        // Reset first, so empty or all-blank filter text leaves no clause and reload shows
        // unfiltered rows.
        this.filterClauses = null;
        String s = this.filterField.getText().trim();
        if (!s.isEmpty()) {
            // Backslashes and single quotes are doubled before the text is wrapped in % wildcards,
            // so the input O'Neil\x becomes bez like '%O''Neil\\x%'. A % or _ typed by the user is
            // kept and acts as a LIKE wildcard.
            String t = this.filterColumn + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filterClauses = new ArrayList<>();
            this.filterClauses.add(t);
        }
        reload(ts, rowLimit);
    }

    // Reload the table model with a new filter
    public void reload(DataRow ts, int rowLimit) {
        // Hands the current filter and limit to the model and tells the table its data changed. A
        // load error is shown, and the count and info button are still updated from whatever rows
        // the model then holds.
        try {
            // The rowLimit parameter, not the static field, is used here; the callers in this
            // class pass the static value of 50.
            model.setFilter(this.filterClauses, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        // For example, 50 rows give [50], formatted through TextFormat.formatLong with the
        // session.
        this.countLabel.setText("[" + TextFormat.formatLong(session, this.table.getRowCount()) + "]");
        // The info button is visible only while the model reports that the limit cut the result.
        if (model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Builds the model and wires everything that depends on it; the initialized guard in prepare
     * and the constructor keeps this to one run per instance.
     */
    private void createTable() {
        // Declare and decorate table
        final String name = tableName;
        final String addTip = this.session.translate("hinzufuegen");
        final String deleteTip = this.session.translate("loeschen");
        final String editTip = this.session.translate("aendern");
        final String propertiesTip = this.session.translate("einstellungen");
        // Create table model
        this.model = new DataTableModel(session, name, viewId, table);
        // Apply filter to the model
        applyFilter(null);
        // Add model to the table
        table.setModel(this.model);
        // Column widths are set once the model is attached to the table.
        this.model.updateColumnWidths();
        // Repeats the count already written by reload, now that the table uses the model.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // Listeners
        addButton.addActionListener(new AddListener(this, table));
        deleteButton.addActionListener(new DeleteListener(this, table, name));
        editButton.addActionListener(new EditListener(this, table, name));
        infoButton.addActionListener(new InfoListener(this, table));
        // Popup menu
        TableMenus.buildPopupMenu(session, this.model, settingsButton);
        TableMenus.installColumnReorder(session, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.session, this.model, null),
                addButton, addTip,
                deleteButton, deleteTip,
                editButton, editTip,
                settingsButton, propertiesTip);
        // Registers a double-click handler tied to the edit button and keeps the returned listener
        // so setSelectionHandler can remove it.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel formPanel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

}
