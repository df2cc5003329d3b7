/*
 * Lists the invoices of one customer in a table backed by a DataTableModel, with a filter field, a
 * row count and toolbar buttons wired to listeners. The record held in invoice is the customer.
 * applyFilter always restricts rows to that customer's index and can add a text search over many
 * invoice columns. reloadRows then loads up to rowLimit rows and updates the count and the limit
 * hint. The table is built once, either in the constructor when sharedReady is set or on the first
 * prepare call, and initialized tracks which. A controller set through bind decides how new
 * records open, and saveInvoice builds and commits a new invoice from the customer's data.
 */
package obviza.customer.panel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.invoice.ui.InvoiceFactory;
import obviza.invoice.ui.InvoiceTotals;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataTableModel;
import obviza.core.DataRow;
import obviza.dict.InvoiceNumberer;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;
import obviza.dictionary.NumberedRecord;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.invoice.NewDocumentDialog;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.history.HistoryLogger;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class InvoicePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState app;
    /**
     * Owning customer panel; SaveInvoiceTask saves it before a new invoice is created for its
     * customer.
     */
    CustomerPanel host;
    /**
     * The customer whose invoices are listed. Its index is the filter key, and its contact and
     * address values are copied into new invoices.
     */
    private CustomerRecord invoice;
    /**
     * Set through bind. When it is null, the add button saves a new invoice directly instead of
     * opening a tab through the controller.
     */
    ListenerCallbacks controller;
    private MouseListener mouseListener;
    /**
     * Table name given to DataTableModel and TableFactory; getTitle also returns it.
     */
    public static String invoiceType = "rechnung";
    public static int viewId = 1;
    /**
     * Column that getRowLabel formats as the label of a stored row.
     */
    private static String idColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression built in the static block; applyFilter matches the filter text against it
     * with LIKE.
     */
    private static String searchColumns;
    /**
     * These titles are shared by all instances, and loadTitles rewrites them on every
     * construction.
     */
    public static String listTitle;
    public static String singularTitle;
    public static String newTitle;
    DataTableModel tableModel;
    /**
     * WHERE parts rebuilt by applyFilter and reused as they are by setFilter; it stays null until
     * the first applyFilter.
     */
    private List filterParts = null;
    /**
     * Row limit passed to every reload of the table.
     */
    static int rowLimit = 50;
    /**
     * Only the constructor checks this; when it is false, the table is built later by prepare.
     */
    private static boolean sharedReady = false;
    /**
     * Becomes true once initTable has run, so the table is built at most once per panel; display
     * reports it.
     */
    private boolean initialized = false;

    private void loadTitles() {
        // module title
        listTitle = app.translate("rechnungen");
        // single element
        singularTitle = app.translate("rechnung");
        // new invoice element
        newTitle = app.translate("neue_rechnung");
    }

    /**
     * A fresh NumberedRecord that AddInvoiceListener hands to the controller's openTab.
     */
    final DataRow createInvoice() {
        return new NumberedRecord();
    }

    /**
     * Creates new form InvoicePanel.
     */
    public InvoicePanel(AppState app, CustomerPanel host, CustomerRecord invoice) {
        // build graphical user interface (GUI)
        initComponents();

        // app must be set before loadTitles and localizeButtons, which translate through it.
        // invoice must be set before initTable, because applyFilter reads its index.
        this.app = app;
        this.host = host;
        this.invoice = invoice;

        // set titles
        loadTitles();

        // rename buttons
        localizeButtons();
        // register listeners
        bindEvents();
        // initialize table
        if (sharedReady) {
            // Builds the table at once; otherwise building waits for prepare.
            initTable();
            initialized = true;
        }
    }

    @Override
    public String getRowLabel(DataRow record) {
        // new element
        if (record.getIndex() == 0) {
            // Index 0 marks a record that is not stored yet and has no object number, so the
            // generic new-invoice title is shown instead.
            return newTitle;
        }
        return TableFactory.forTable(app, invoiceType).format(record, idColumn);
    }

    /**
     * rename buttons
     */
    private void localizeButtons() {
        // apply component style
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        // set button hint text
        addButton.setText(app.translate("hinzufuegen"));
        // Only the add button carries visible text; the icon-only buttons get tooltips.
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The three leading spaces pad the label away from the buttons to its left.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    /**
     * Binds the filter field to this panel through FilterBinder and attaches an
     * InvoiceSelectionListener to the table's selection model.
     */
    private void bindEvents() {
        // bind filter field
        FilterBinder.bind(this, filterField, 0);
        // bind table events
        table.getSelectionModel().addListSelectionListener(new InvoiceSelectionListener(this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        tableScrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();
        copyButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // The designer's four-by-four placeholder model; initTable replaces it with tableModel.
        table.setModel(new DefaultTableModel(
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
        // Columns keep the widths set by updateColumnWidths, and the table scrolls sideways
        // instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh and copy get their listeners here at construction. Add, edit, delete and info
        // get theirs only in initTable.
        refreshButton.addActionListener(new ResetFilterListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        copyButton.addActionListener(new EditSelectedListener(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 863, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * sets the controller
     * @param listener 
     */
    @Override
    public void bind(ListenerCallbacks listener) {
        // Stores the controller that AddInvoiceListener and editSelected hand work to.
        this.controller = listener;
    }

    /**
     * @return *this*
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * reload data
     *
     * @param selected
     */
    @Override
    public void setFilter(DataRow selected) {
        // Reuses the filter parts from the last applyFilter call, with the default row limit.
        reloadRows(selected, rowLimit);
    }

    /**
     * Clearing the text first means applyFilter adds only the customer clause, so the customer's
     * invoices reload up to the row limit.
     */
    void resetFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * opens the selected row in a document dialog
     *
     * @param evt
     */
    void editSelected(ActionEvent evt) {
        // Exactly one selected row is required; no selection or several selected rows show an
        // error and open nothing.
        int selectedRows[] = table.getSelectedRows();
        if (selectedRows.length != 1) {
            app.showError(Messages.translate("bitte_eine_zeile_markieren."));
            return;
        }
        DataRow tmp = (DataRow) tableModel.getRow(selectedRows[0]);
        try {
            // view selected element
            new NewDocumentDialog(tmp, controller).setVisible(true);
        } catch (AppException ex) {
            app.showException(ex);
        }
    }

    /**
     * show busy icon
     */
    @Override
    public void showBusy() {
        // Sets the wait cursor both application-wide and on the table; hideBusy restores both and
        // should follow.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * reset busy icon
     */
    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * is ready
     * @return 
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * get module title
     * @return 
     */
    @Override
    public String getTitle() {
        // Returns the untranslated table name, not listTitle, which toString returns.
        return invoiceType;
    }

    @Override
    public void handleAction(int index) {
        // show data when index is 0
        if (index == 0) {
            // Any other index is ignored.
            applyFilter(null);
        }
    }

    /**
     * prepare initialize table
     */
    @Override
    public void prepare() {
        // Builds the table on the first call if the constructor did not; later calls do nothing.
        if (!initialized) {
            initTable();
            initialized = true;
        }
    }

    /**
     * get panel
     * @return 
     */
    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * get icon path
     * @return 
     */
    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    /**
     * get selected item
     * @return 
     */
    @Override
    public Object getSelectedItem() {
        // Returns whatever TableMenus.getSelectedRow yields for the table's current selection.
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    /**
     * get list title
     * @return 
     */
    public String getListTitle() {
        return listTitle;
    }

    /**
     * returns the list title
     * @return 
     */
    @Override
    public String toString() {
        return getListTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Rebuilds filterParts from scratch and reloads. A customer that is not stored yet (index 0)
     * gets a single literal false clause, so no rows load and the filter text is ignored.
     * Otherwise the customer clause comes first, and non-blank trimmed text adds a LIKE over
     * searchColumns. For customer 42 and the text O'Brien, the parts are kunde_id=42 and the
     * concatenation followed by like '%O''Brien%'.
     */
    final void applyFilter(DataRow tmp) {
        filterParts = new ArrayList<>();
        // if empty element
        if (invoice.getIndex() == 0) {
            // client must be already stored
            filterParts.add("false");
        } else {
            // always filter by customer
            filterParts.add("kunde_id=" + invoice.getIndex());
            String text = filterField.getText().trim();
            if (!text.isEmpty()) {
                String where = searchColumns;
                // For the main database each COALESCE(x,'') becomes CAST(x as varchar). Replacing
                // COALESCE first turns COALESCE(datum,'') into CAST(datum,''), and replacing ,''
                // then gives CAST(datum as varchar).
                if (AppState.getInstance().isMainDb()) {
                    // use CAST instead of COALESCE
                    where = where.replace("COALESCE", "CAST").replace(",''", " as varchar");
                }
                where += " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
                // Before being appended, the text had its backslashes doubled and its single
                // quotes doubled, so a quote typed in the search stays inside the string literal.
                filterParts.add(where);
            }
        }
        // Loads with the default row limit; tmp is passed through unchanged.
        reloadRows(tmp, rowLimit);
    }

    /**
     * reload rows and update the row count
     *
     * @param tmp
     * @param rowLimit
     */
    public void reloadRows(DataRow tmp, int rowLimit) {
        // A failed load is shown, and the count and limit hint are still updated from whatever the
        // table holds. The count is the number of loaded rows, so it is at most the row limit.
        try {
            // get data
            tableModel.setFilter(filterParts, rowLimit);
            // Notifies the table that all rows changed, so it redraws with the newly loaded data.
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // get display count
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // show
        if (tableModel.isRowLimitReached()) {
            // show grafical hint
            infoButton.setVisible(true);
        } else {
            // The hint is hidden again on each reload that stays under the limit, so it reflects
            // only the latest load.
            infoButton.setVisible(false);
        }
    }

    /**
     * initialize table
     */
    private void initTable() {

        // Copies fields and looked-up translations into final locals once, before the model,
        // listeners and menus below are wired up.
        final String _tableName = invoiceType;
        final int _viewId = viewId;
        final JTable _table = table;
        final JButton _addButton = addButton;
        final String _addTooltip = app.translate("hinzufuegen");
        final JButton _deleteButton = deleteButton;
        final String _deleteTooltip = app.translate("loeschen");
        final JButton _editButton = editButton;
        final String _editTooltip = app.translate("aendern");
        final JButton _settingButton = settingsButton;
        final String _settingTooltip = app.translate("einstellungen");
        final JLabel _countLabel = countLabel;

        // The model must exist before applyFilter runs, because reloadRows loads rows through it.
        tableModel = new DataTableModel(app, _tableName, _viewId, _table);

        // apply TableFilter
        applyFilter(null);

        // add data source / model
        _table.setModel(tableModel);
        // Column widths are applied and the count is recomputed after setModel, because the count
        // written inside applyFilter was taken before setModel.
        tableModel.updateColumnWidths();
        _countLabel.setText("[" + TextFormat.formatLong(app, _table.getRowCount()) + "]");

        // add button listeners
        _addButton.addActionListener(new AddInvoiceListener(this));
        // Edit, delete and info listeners are added only here. initTable runs once per panel, so
        // each of these buttons gets one listener.
        _deleteButton.addActionListener(new DeleteRowsListener(this, _table, _tableName));
        _editButton.addActionListener(new EditRowListener(this, _table, _tableName));
        infoButton.addActionListener(new SettingsListener(this, _table));

        // menus
        TableMenus.buildPopupMenu(app, tableModel, _settingButton);
        TableMenus.installColumnReorder(app, tableModel);
        // buildPopupMenu is called again, this time with null instead of the settings button. This
        // second menu goes to bindToolbar together with each button and its tooltip.
        TableMenus.bindToolbar(_table, TableMenus.buildPopupMenu(app, tableModel, null), _addButton, _addTooltip, _deleteButton, _deleteTooltip, _editButton, _editTooltip, _settingButton, _settingTooltip);
        // Double clicks on the table are tied to the edit button; the listener returned is kept in
        // mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(_table, _editButton);
    }

    /**
     * creates and saves a new invoice for the customer
     * @throws SQLException
     * @throws AppException 
     */
    final void saveInvoice() throws SQLException, AppException {
        // SaveInvoiceTask calls this on its background thread after the customer has been saved.
        // The steps run in order: create, number, totals, copy customer data, commit, log history,
        // open in the session. An exception at any step propagates to the caller and skips the
        // remaining steps.
        Invoice newData = InvoiceFactory.createInvoice();
        // assign an object number
        newData.setObjectNumber(InvoiceNumberer.nextNumber(newData));
        // apply totals to invoice
        InvoiceTotals.populateTotals(newData);
        // customer ref
        newData.setCustomerId(invoice.getIndex());
        // Customer identity, contact data and the seven address and seven deviation lines are
        // copied field by field from the customer record; the description goes through
        // TitleFormatter.
        newData.setCustomerNumber(invoice.getNumber());
        newData.setCustomerVatId(invoice.getVatId());
        newData.setCustomerDescription(TitleFormatter.formatTitle(invoice));
        newData.setCustomerCategory(invoice.getCategory());
        newData.setCustomerSalutation(invoice.getSalutation());
        newData.setCustomerContactName(invoice.getContactName());
        newData.setCustomerEmail(invoice.getEmail());
        newData.setCustomerPhone(invoice.getPhone());
        newData.setAddress1(invoice.getAddress1());
        newData.setAddress2(invoice.getAddress2());
        newData.setAddress3(invoice.getAddress3());
        newData.setAddress4(invoice.getAddress4());
        newData.setAddress5(invoice.getAddress5());
        newData.setAddress6(invoice.getAddress6());
        newData.setAddress7(invoice.getAddress7());
        newData.setDeviation1(invoice.getDeviation1());
        newData.setDeviation2(invoice.getDeviation2());
        newData.setDeviation3(invoice.getDeviation3());
        newData.setDeviation4(invoice.getDeviation4());
        newData.setDeviation5(invoice.getDeviation5());
        newData.setDeviation6(invoice.getDeviation6());
        newData.setDeviation7(invoice.getDeviation7());
        // commit new document/invoice
        InvoiceNumberer.commit(newData);
        // save history
        HistoryLogger.log("rechnung", null, newData);
        // The invoice is opened in the session only after it has been committed and its history
        // entry written.
        app.getSessionInfo().openInvoice(newData);
    }

    // <editor-fold defaultstate="collapsed" desc="TM Vars">
    // Variables declaration
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JButton copyButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;
    // End of variables declaration
// </editor-fold>

    static {
        // Concatenates the invoice columns searched by applyFilter. Some columns are wrapped in
        // COALESCE(...,''), which applyFilter rewrites to CAST for the main database.
        searchColumns = "CONCAT(objnummer,COALESCE(datum,''),interne_notiz,COALESCE(rstatus_bez_am,''),COALESCE(sum_b,''),COALESCE(sum_n,''),kunde_nr,kunde_bez,kunde_kat,kunde_name,kunde_mail,kunde_tel,adr1,adr2,adr3,adr4,adr5,adr6,adr7,v_art,abw1,abw2,abw3,abw4,abw5,abw6,abw7,txt1,txt2,zus_1,zus_2,zus_3,zus_4,zus_5,zus_6,zus_7,zus_8,zus_vert,zus_mitgl,zus_tarif,zus_bweg,konto_nr,konto_bez,COALESCE(leist_ab,''),COALESCE(leist_bis,''),verwz,zahlm)";
    }
}
