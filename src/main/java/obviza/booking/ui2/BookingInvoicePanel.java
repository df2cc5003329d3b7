/*
 * Lists time bookings from the zeit_buchung table, filtered by time account, employee, status and
 * period, and turns chosen bookings into an invoice with one position per billable part. The
 * constructor builds the Swing components, translates labels, fills the filter combo boxes and
 * binds their listeners. The table model is created lazily in initTable, through prepare or at
 * construction when autoLoad is set. Filter changes arrive as action codes in handleAction.
 * applyFilters turns the boxes into SQL condition strings in filterList, and loadData hands these
 * to the model. createInvoice numbers a new invoice, adds positions through addInvoiceItem, marks
 * each priced booking with the translated billed status, then totals, registers, logs and opens
 * the invoice.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.dict.DictStatusDao;
import obviza.dict.InvoiceNumberer;
import obviza.dict.TableDispatcher;
import obviza.dict.TimeBookingDao;
import obviza.dict.UserDao;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;
import obviza.dictionary.TimeStatus;
import obviza.dictionary.UserRecord;
import obviza.db.mapping.TableFactory;
import obviza.invoice.ui.InvoiceFactory;
import obviza.invoice.ui.InvoiceTotals;
import obviza.history.ComboLoader;
import obviza.history.HistoryLogger;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui.editors.StatusPanel;
import obviza.user.form.UserPanel;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;

/**
 * Besides being a JPanel, it plays several host roles (tree item, dialog content, cell editor
 * view, tab host, lifecycle), so the same object is returned by both getComponent and getPanel.
 */
public class BookingInvoicePanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView,
        TabHost, Lifecycle {

    /**
     * Column whose formatted value labels every row except index 0 in getRowLabel.
     */
    private static String objectNumberColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String nameConcatExpr = "CONCAT(name1,name2,name3)";
    /**
     * When false, the database query and model setup wait until prepare is first called, instead
     * of running in the constructor.
     */
    private static boolean autoLoad = false;
    /**
     * Default row cap passed to the model whenever filters are (re)applied; reaching it shows
     * infoButton.
     */
    static int rowLimit = 50;
    public static int viewId = 1;
    public static String bookingTable = "zeit_buchung";
    /**
     * These three labels are static but are written by initLabels on each construction, so every
     * instance shares the most recently translated text.
     */
    public static String invoiceLabel;
    public static String newInvoiceLabel;
    public static String title;
    /**
     * Set once initTable has run; prepare checks it so the model and its listeners are built only
     * once, and display reports it.
     */
    boolean loaded = false;
    /**
     * Null until initTable runs; loadData and getSelectedItem dereference it, so they need prepare
     * (or autoLoad) to have run first.
     */
    DataTableModel tableModel;
    private ListenerCallbacks listener;
    AppState context;
    /**
     * SQL condition strings rebuilt from scratch on each applyFilters call and passed as a whole
     * to the table model.
     */
    private List filterList = null;
    private MouseListener clickListener;
   
    /**
     * The order matters: components must exist before labels and combo contents are set, and
     * context must be assigned before populateFields calls context.translate.
     */
    public BookingInvoicePanel(AppState ctx) {
        initComponents();
        context = ctx;
        initLabels();
        populateFields();
        bindListeners();
        if (autoLoad) {
            initTable();
            loaded = true;
        }
        
    }

    /**
     * Titles are looked up through Messages, not context, so they are available even before any
     * table is loaded.
     */
    private void initLabels() {
        title = Messages.get("rechnungserstellung"); // Rechnungserstellung.
        invoiceLabel = Messages.get("rechnung");
        newInvoiceLabel = Messages.get("neue_rechnung");
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public void refresh() {
        // Refreshing only moves keyboard focus to the table; reloading data goes through
        // applyFilters instead.
        table.requestFocus();
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Row index 0 stands for the new-invoice entry and gets the fixed label; any other row is
        // labelled by its formatted object number from the booking table's formatters.
        if (row.getIndex() == 0) {
            return newInvoiceLabel;
        } else {
            return TableFactory.createFormatters(context, bookingTable).format(row, objectNumberColumn);
        }
    }

    /**
     * Each filter box starts with an "all" entry at index 0, followed by database entries;
     * applyFilters depends on index 0 meaning no filter for that box.
     */
    private void populateFields() {
        ComponentStyler.applyButtonStyle(createInvoiceButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        freeAccountLabel.setText(Messages.get("zeitkonto") + ":"); // Zeitkonto:
        employeeLabel.setText(Messages.get("mitarbeiter") + ":"); // Mitarbeiter:
        statusLabel.setText(Messages.get("status") + ":"); // Status:
        periodLabel.setText(Messages.get("zeitraum") + ":"); // Zeitraum:
        fromLabel.setText(Messages.get("ab") + ":"); // Ab:
        toLabel.setText(Messages.get("bis") + ":"); // bis:

        createInvoiceButton.setText(context.translate("hinzufuegen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));

        // Clears the designer placeholder items before the real entries are added.
        accountBox.removeAllItems();
        accountBox.addItem(Messages.get("alle_zeitkonten"));
        ComponentStyler.setDefaultCursor(accountBox);
        ComponentStyler.applyButtonStyleVariant(freeAccountButton, 1);
        freeAccountButton.setText("");
        try {
            // add Items.
            List accounts = ZeitKontoDao.getAll();
            Iterator i = accounts.iterator();
            while (i.hasNext()) {
                TimeAccount acc = (TimeAccount) i.next();
                // Only active time accounts are offered, so an inactive account cannot be chosen
                // as a filter from this box.
                if (acc.isActive()) {
                    accountBox.addItem(acc.getDescription());
                }
            }
        } catch (AppException ex) {
            // A failed load leaves the box with just the "all" entry; the error is shown and setup
            // continues with the other boxes.
            context.showException(ex);
        }


        employeeBox.removeAllItems();
        employeeBox.addItem(Messages.get("alle_mitarbeiter")); 
        ComponentStyler.setDefaultCursor(employeeBox);
        ComponentStyler.applyButtonStyleVariant(employeeButton, 1);
        employeeButton.setText(""); 

        try {
            // add Items.
            List users = UserDao.getAll();
            Iterator i = users.iterator();
            while (i.hasNext()) {
                UserRecord user = (UserRecord) i.next();
                // Inactive users are skipped, mirroring the account list; entries are display
                // names, which applyFilters later looks up again by name.
                if (user.isActive()) {
                    employeeBox.addItem(user.getDisplayName());
                }
            }
        } catch (AppException ex) {
            context.showException(ex);
        }

        statusBox.removeAllItems();
        statusBox.addItem(Messages.get("alle_status")); 
        ComponentStyler.setDefaultCursor(statusBox);
        ComponentStyler.applyButtonStyleVariant(statusButton, 1);
        statusButton.setText("");

        try {
            // add Items.
            List status = DictStatusDao.getAll();
            Iterator i = status.iterator();
            while (i.hasNext()) {
                TimeStatus x = (TimeStatus) i.next();
                // Every status is listed, with no active check; the description text itself
                // becomes the filter value in applyFilters.
                statusBox.addItem(x.getDescription());
            }
        } catch (AppException ex) {
            context.showException(ex);
        }

        ComponentStyler.setDefaultCursor(fromField);
        ComponentStyler.setDefaultCursor(toField);

        // Ten characters matches a date written as two-digit day, two-digit month and four-digit
        // year with two separators.
        TextFieldHelper.setMaxLength(fromField, 10);
        TextFieldHelper.setMaxLength(toField, 10);

        // Default custom range covers 1 January of the previous year through 31 December of the
        // current year, so two full years are shown when the user switches to the exact-range
        // option.
        Date from = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(new Date()) - 1));
        String sFrom = DateUtils.formatDateDefault(from);
        Date to = DateUtils.parseDateParts("31", "12", "" + DateUtils.getYear(new Date()));
        String sTo = DateUtils.formatDateDefault(to);
        fromField.setText(sFrom);
        toField.setText(sTo);
        ComponentStyler.applyButtonStyleVariant(rangeSearchButton, 1);
        rangeSearchButton.setText("");

        // The order of these seven entries is the index contract read by handleAction,
        // computeStartDate and computeEndDate: 0 current week, 1 last week, 2 current month, 3
        // last month, 4 current year, 5 last year, 6 exact range.
        periodBox.removeAllItems();
        periodBox.addItem(Messages.get("aktuelle_woche"));
        periodBox.addItem(Messages.get("letzte_woche"));
        periodBox.addItem(Messages.get("aktueller_monat"));
        periodBox.addItem(Messages.get("letzter_monat"));
        periodBox.addItem(Messages.get("aktuelles_jahr"));
        periodBox.addItem(Messages.get("letztes_jahr"));
        periodBox.addItem(Messages.get("genaue_angabe"));
        // After the items are added the first entry is selected, which is not the exact-range
        // option, so the range fields start hidden to match.
        setRangeFieldsVisible(false);

    }

    /**
     * The codes given to FilterBinder are the ones handleAction dispatches on: 0 reapplies the
     * filters, 1 toggles the date range fields.
     */
    private void bindListeners() {
        BookingInvoicePanel client = this;
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        FilterBinder.bind(client, accountBox, 0);
        FilterBinder.bind(client, employeeBox, 0);
        FilterBinder.bind(client, statusBox, 0);
        FilterBinder.bind(client, periodBox, 0);
        // periodBox is bound twice so one change both reloads the data and shows or hides the
        // range fields.
        FilterBinder.bind(this, periodBox, 1);
    }

    @Override
	public void handleAction(int action) {
        // Code 0 rebuilds filterList from the current box and field values and reloads the table.
        if (action == 0) {
            DataRow row = null;
            this.applyFilters(row);
        } else if (action == 1) {
            // Only the exact-range entry at index 6 exposes the from and to fields and their
            // search button.
            if (this.periodBox.getSelectedIndex() == 6) {
                this.setRangeFieldsVisible(true);
            } else {
                this.setRangeFieldsVisible(false);
            }
        }
    }

   
    /**
     * Builds the raw components with placeholder texts and items, which populateFields replaces
     * and initTable overrides with the real table model.
     */
    @SuppressWarnings({"unchecked","all"})
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        createInvoiceButton = new javax.swing.JButton();
        tableScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        freeAccountLabel = new javax.swing.JLabel();
        accountBox = new javax.swing.JComboBox<>();
        employeeLabel = new javax.swing.JLabel();
        employeeBox = new javax.swing.JComboBox<>();
        periodLabel = new javax.swing.JLabel();
        periodBox = new javax.swing.JComboBox<>();
        fromLabel = new javax.swing.JLabel();
        fromField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toField = new javax.swing.JTextField();
        freeAccountButton = new javax.swing.JButton();
        employeeButton = new javax.swing.JButton();
        rangeSearchButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        statusBox = new javax.swing.JComboBox<>();
        statusButton = new javax.swing.JButton();

        createInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/down_24.png")));
        createInvoiceButton.setText("Rechnung erstellen");
        createInvoiceButton.setName(""); // NOI18N
        // Buttons get helper action objects that hold this panel; the panel methods each one
        // invokes are defined in those classes.
        createInvoiceButton.addActionListener(new InfoButtonAction(this));

        // Placeholder model with four empty columns; initTable swaps in the DataTableModel, whose
        // columns come from the booking table view.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Auto-resize is off so the column widths set by updateColumnWidths are kept and the table
        // scrolls horizontally.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new ReloadButtonAction(this));

        // Inner toolbar panel: action buttons and the row counter above the scrollable table,
        // which takes all remaining space.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 748, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(createInvoiceButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(createInvoiceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addContainerGap())
        );

        freeAccountLabel.setText("Zeitkonto:");

        accountBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        employeeLabel.setText("Mitarbeiter:");

        employeeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodLabel.setText("Zeitraum:");

        periodBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        fromLabel.setText("Ab:");

        fromField.setText("jTextField1");

        toLabel.setText("bis:");

        toField.setText("jTextField2");

        freeAccountButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        freeAccountButton.setText("1");
        freeAccountButton.addActionListener(new AccountButtonAction(this));

        employeeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        employeeButton.setText("2");
        employeeButton.addActionListener(new EmployeeButtonAction(this));

        rangeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png")));
        rangeSearchButton.addActionListener(new PeriodButtonAction(this));

        statusLabel.setText("Status:");

        statusBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        statusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        statusButton.setText("4");
        statusButton.addActionListener(new SettingsButtonAction(this));

        // Outer layout: one row for each filter (label, combo box, chooser button), with the date
        // range fields on the period row, and the toolbar panel below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(employeeLabel)
                    .addComponent(freeAccountLabel)
                    .addComponent(statusLabel)
                    .addComponent(periodLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(periodBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(employeeBox, 0, 210, Short.MAX_VALUE)
                    .addComponent(accountBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(freeAccountButton)
                    .addComponent(employeeButton)
                    .addComponent(statusButton)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fromLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeSearchButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(freeAccountLabel)
                    .addComponent(accountBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(freeAccountButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(employeeLabel)
                    .addComponent(employeeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(employeeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(statusButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(periodLabel)
                    .addComponent(periodBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromLabel)
                    .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toLabel)
                    .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeSearchButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
	public void bind(ListenerCallbacks listener) {
        this.listener = listener;
    }

    @Override
	public Component getComponent() {
        return this;
    }

    /**
     * The current filterList is reused as built by the last applyFilters; it is not rebuilt here.
     */
    @Override
	public void setFilter(DataRow row) {
        loadData(row, rowLimit);
    }

    final void openAccountChooser(java.awt.event.ActionEvent evt) {
        // Single selection is set, and the dialog becomes the panel's selection handler, so a
        // choice made in the panel reaches the dialog's callback.
        TimeAccountPanel2 pnl = new TimeAccountPanel2(context);
        pnl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, pnl, new ShowBookingCallback(this));
        pnl.setSelectionHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * Like the account chooser, the dialog is made the user panel's handler so a single chosen
     * user reaches the callback.
     */
    final void openEmployeeChooser (ActionEvent evt) {
         UserPanel pnl = new UserPanel(context);
        pnl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, pnl, new ShowLeaveCallback(this));
        pnl.setHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }
    final void onSearch(java.awt.event.ActionEvent evt) {
       handleAction(0);
    }

    /**
     * Same dialog pattern as the other choosers, with a status panel and its own result handler.
     */
    final void openStatusChooser(java.awt.event.ActionEvent evt) {
        StatusPanel pnl = new StatusPanel(context);
        pnl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dlg = new EntryEditDialog(context, pnl, new ResultHandler(this));
        pnl.setSelectionHandler(dlg);
        dlg.setDialogWidth(650);
        dlg.display();
        repaint();
    }

    /**
     * Rebuilds filters from the current box values before loading, so a refresh also applies any
     * change made in the date fields.
     */
    final void onReloadClicked(java.awt.event.ActionEvent evt) {
        DataRow row = null;
        this.applyFilters(row);
    }

    final void onCreateInvoiceClicked(java.awt.event.ActionEvent evt) {
    }
   
    private void setRangeFieldsVisible(boolean b) {
        fromLabel.setVisible(b);
        fromField.setVisible(b);
        toLabel.setVisible(b);
        toField.setVisible(b);
        rangeSearchButton.setVisible(b);
    }

    /**
     * Returns the first day of the chosen period, or null when no known index is selected or the
     * typed from date cannot be parsed. Weekday index 1 is treated as the first day of the week;
     * for example, from a day with index 4 the loop steps back three days.
     */
    private Date computeStartDate() {
        Date dt = null;
        if (periodBox.getSelectedIndex() == 0) { // aktuelle woche.
            dt = DateUtils.today();
            while (DateUtils.weekdayIndex(dt) > 1) {
                dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, -1);
            }
        }
        else if (periodBox.getSelectedIndex() == 1) { // letzte woche.
            dt = DateUtils.today();
            while (DateUtils.weekdayIndex(dt) > 1) {
                dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, -1);
            }
            // Last week's start is this week's start moved back exactly seven days.
            dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, -7);
        }
        else if (periodBox.getSelectedIndex() == 2) { // aktueller monat.
            dt = DateUtils.startOfMonth(DateUtils.today());
        } else if (periodBox.getSelectedIndex() == 3) { // letzter monat.
            dt = DateUtils.startOfMonth(DateUtils.today());
            dt = DateUtils.shiftDate(dt, Calendar.MONTH, -1);
        } else if (periodBox.getSelectedIndex() == 4) { // aktuelles jahr
            // Built from day and month text plus the current year's text, so the result is
            // midnight on 1 January.
            dt = DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
        } else if (periodBox.getSelectedIndex() == 5) { // letztes jahr
            dt = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(DateUtils.today()) - 1));
        } else if (periodBox.getSelectedIndex() == 6) { // genaue angabe
            // Only the exact-range option reads the text field; the date is parsed using the
            // context's settings and may come back null.
            dt = DateUtils.parseDateWith(context, fromField.getText());
        }
        return dt;
    }

    /**
     * Mirror of computeStartDate: walks forward until weekday index 7 for week ends, uses month
     * ends, or 31 December for year periods. A null result makes applyFilters reject the range.
     */
    private Date computeEndDate() {
        Date dt = null;
        if (periodBox.getSelectedIndex() == 0) { // aktuelle woche.
            dt = DateUtils.today();
            while (DateUtils.weekdayIndex(dt) < 7) {
                dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, 1);
            }
        }
        else if (periodBox.getSelectedIndex() == 1) { // letzte woche.
            dt = DateUtils.today();
            while (DateUtils.weekdayIndex(dt) < 7) {
                dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, 1);
            }
            // Last week's end is this week's last day moved back seven days, keeping the same
            // seven-day span as the start.
            dt = DateUtils.shiftDate(dt, Calendar.DAY_OF_MONTH, -7);
        }
        else if (periodBox.getSelectedIndex() == 2) { // aktueller monat.
            dt = DateUtils.endOfMonth(DateUtils.today());
        } else if (periodBox.getSelectedIndex() == 3) { // letzter monat.
            dt = DateUtils.endOfMonth(DateUtils.today());
            dt = DateUtils.shiftDate(dt, Calendar.MONTH, -1);
        } else if (periodBox.getSelectedIndex() == 4) { // aktuelles jahr
            dt = DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
        } else if (periodBox.getSelectedIndex() == 5) { // letztes jahr
            dt = DateUtils.parseDateParts("31", "12", "" + (DateUtils.getYear(DateUtils.today()) - 1));
        } else if (periodBox.getSelectedIndex() == 6) { // genaue angabe
            dt = DateUtils.parseDateWith(context, toField.getText());
        }
        return dt;
    }
    @Override
    public void showBusy() {
        // The wait cursor is set both application-wide and on the table itself, because a cursor
        // set on a component overrides the one inherited from its parents.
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

    public String getTableName() {
        return BookingInvoicePanel.bookingTable;
    }

    @Override
    public void prepare() {
        // Lazy loading: the first call creates the model and queries the database; later calls do
        // nothing.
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

    @Override
    public Object getSelectedItem() {
        // Resolves the selected view row to its data through TableMenus, using the model so sorted
        // views map to the right record.
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

    @Override
    public void activate() {
    }

    /**
     * Either a date pair or the single condition false is always added first; a false condition
     * matches no row, so an invalid date empties the table rather than dropping the date filter.
     */
    private void applyFilters(DataRow startRow) {
        filterList = new ArrayList();
        Date dateFrom = computeStartDate();
        Date dateTo = computeEndDate();
        if (dateFrom == null) {
            context.showError(Messages.get("datum_ist_nicht_korrekt."));
            filterList.add("false");
            // Only the field whose date failed is cleared; the other field keeps its text for the
            // user to correct.
            this.fromField.setText("");
        } else if (dateTo == null) {
            context.showError(Messages.get("datum_ist_nicht_korrekt."));
            filterList.add("false");
            this.toField.setText("");
        } else {
            // Both limits are inclusive, and each date is rendered as an SQL literal through
            // SqlUtil.
            filterList.add("dat>=" + SqlUtil.buildDateToSql(dateFrom));
            filterList.add("dat<=" + SqlUtil.buildDateToSql(dateTo));
        }

        try {
            // Index 0 is the "all" entry, so only a real selection adds a condition; the chosen
            // name is resolved back to the account id.
            if (accountBox.getSelectedIndex() > 0) {
                TimeAccount acc = ZeitKontoDao.findByName(CommonUtil.getComboBoxText(accountBox));
                filterList.add("zeit_konto_id=" + acc.getId());
            }
            if (employeeBox.getSelectedIndex() > 0) {
                // Display names are matched back to a user record, so the filter uses the id of
                // whichever user findByDisplayName returns.
                UserRecord user = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeBox));
                filterList.add("benutzer_id=" + user.getId());
            }
            if (statusBox.getSelectedIndex() > 0) {
                String status = CommonUtil.getComboBoxText(statusBox);
                // quotes are doubled because the value ends up in an SQL string literal
                filterList.add("status='" + String.valueOf(status).replace("'", "''") + "'");
            }
        } catch (AppException ex) {
            // If a lookup fails, the error is shown and the conditions added so far are still used
            // for the load below.
            context.showException(ex);
        }
        this.loadData(startRow, rowLimit);
    }

    public void loadData(DataRow startRow, int rowLimit) {
        try {
            // The model receives the whole list plus the row cap, and fireTableDataChanged makes
            // the JTable redraw with the new rows.
            tableModel.setFilter(filterList, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // The count shows the rows now in the table, formatted per context; if the cap was hit
        // this is the cap, and infoButton appears to signal it.
        this.countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }

    }
   
    /**
     * Creates the model, runs the first filtered load, attaches the model to the table and wires
     * toolbar actions, popup menus and double-click handling. It must run exactly once, which
     * prepare ensures through loaded.
     */
    private void initTable() {
        String buttonNewText = Messages.get("rechnung_erstellen");
        JButton buttonDel = null;
        String buttonDelText = context.translate("loeschen");
        JButton buttonEdit = null;
        String buttonEditText = context.translate("aendern");
        String buttonPrefText = context.translate("einstellungen");

        tableModel = new DataTableModel(context, bookingTable, viewId, table);
        DataRow startRow = null;
        // Filters are applied before the model is attached to the table, so the count set inside
        // loadData still reflects the old placeholder model; the count is therefore set again once
        // the model is in place.
        this.applyFilters(startRow);

        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        createInvoiceButton.addActionListener(new CreateInvoiceAction(this, table));
        infoButton.addActionListener(new ShowDialogAction(this, table));        

        // One popup menu is attached to the settings button, and a second is built for bindToolbar
        // to use with the table.
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null), createInvoiceButton, buttonNewText, buttonDel, buttonDelText, buttonEdit, buttonEditText,
                settingsButton, buttonPrefText);

        // Kept as a field so the double-click handler installed on the table stays reachable from
        // this panel.
        clickListener = TableMenus.addDoubleClickListener(table, buttonEdit);

    }

   
    /**
     * Each booking is first reloaded from the database so its current values are priced. A booking
     * whose time account is not found is skipped and keeps its status. Exceptions from any DAO
     * call end the loop and propagate to the caller.
     */
    void createInvoice(List selectedBuchungen) throws SQLException, AppException {
        
        Invoice list = InvoiceFactory.createInvoice();

        // commit yields the invoice number, which becomes both the invoice id and the invoiceId of
        // every position added below.
        int invoiceNumber = InvoiceNumberer.commit(list);
        list.setId(invoiceNumber);

        Iterator i = selectedBuchungen.iterator();
        
        while (i.hasNext()) {
            TimeBooking buchung = (TimeBooking) i.next();
            TimeBookingDao.refresh(buchung);
            TimeAccount stmZeitkonto = ZeitKontoDao.findById(buchung.getTimeAccountId());
            if (stmZeitkonto != null) {
                // The same remark and extra fields (date, user, account name) go on every position
                // made from this booking, tying each line back to its source.
                String remark = Messages.get("generiert_aus_buchung") + ": " + buchung.getObjectNumber() + ", "
                        + Messages.get("datum") + ": " + DateUtils.formatDateDefault(buchung.getDate()) + ", "
                        + Messages.get("mitarbeiter") + ": " + buchung.getUserName() + ", "
                        + Messages.get("zeitkonto") + ": " + buchung.getTimeAccountName();
                String extra1 = DateUtils.formatDateDefault(buchung.getDate());
                String extra2 = buchung.getUserName();
                String extra3 = buchung.getTimeAccountName();

                // Invoice type picks the rate: 1 uses rate1 as standard hours, 3 uses rate2 as
                // front-office hours, 4 uses rate3 as back-office hours. Any other type, or a
                // missing rate, adds no work position. For example, type 3 with 2.5 hours and
                // rate2 of 80 gives a position priced at 200.
                if (buchung.getInvoiceType() == 1 && stmZeitkonto.getRate1() != null) {
                    addInvoiceItem(invoiceNumber,
                            Messages.get("arbeitsstunden_standard-satz"),
                            buchung.getWorkTime(),
                            stmZeitkonto.getRate1(),
                            Messages.get("stunden"),
                            remark, extra1, extra2, extra3);
                } else if (buchung.getInvoiceType() == 3 && stmZeitkonto.getRate2() != null) {
                    addInvoiceItem(invoiceNumber,
                            Messages.get("arbeitsstunden_frontoffice"),
                            buchung.getWorkTime(),
                            stmZeitkonto.getRate2(),
                            Messages.get("stunden"), remark, extra1, extra2, extra3);
                } else if (buchung.getInvoiceType() == 4 && stmZeitkonto.getRate3() != null) {
                    addInvoiceItem(invoiceNumber,
                            Messages.get("arbeitsstunden_backoffice"),
                            buchung.getWorkTime(),
                            stmZeitkonto.getRate3(),
                            Messages.get("stunden"), remark, extra1, extra2, extra3);
                }
                // Travel is billed only when the booking has a travel time. Expense type 1 prices
                // the hours at travelRate1, while type 2 adds a flat charge of travelRate2 with
                // the fixed quantity Money(1L) and no unit.
                if (buchung.getTravelTime() != null && stmZeitkonto.getExpenseType() == 1 && stmZeitkonto.getTravelRate1() != null) {
                    addInvoiceItem(invoiceNumber,
                            Messages.get("reisezeit"),
                            buchung.getTravelTime(),
                            stmZeitkonto.getTravelRate1(),
                            Messages.get("stunden"), remark, extra1, extra2, extra3);
                } else if (buchung.getTravelTime() != null && stmZeitkonto.getExpenseType() == 2 && stmZeitkonto.getTravelRate2() != null) {
                    addInvoiceItem(invoiceNumber,
                            Messages.get("reisepauschale"),
                            new Money(1L),
                            stmZeitkonto.getTravelRate2(),
                            "", remark, extra1, extra2, extra3);
                }
                // Set after the position checks, so a booking whose account was found is marked
                // billed even if none of its types or rates produced a position.
                buchung.setStatus(Messages.get("abgerechnet"));
                TimeBookingDao.update(buchung);
            }
        }

         
        // Totals are computed only after all positions are saved. The invoice is then registered,
        // logged to history and opened in the session.
        InvoiceTotals.populateTotals(list);
        InvoiceNumberer.register(list);
        HistoryLogger.log("rechnung", null, list);
        
        context.getSessionInfo().openInvoice(list);
    }

   

    /**
     * Builds and saves one service position: price is tariff times quantity, tax comes from the
     * active rate entry, and net price equals price because the price type is net. The new row's
     * id is written back into the position.
     */
    private static void addInvoiceItem(int invoiceId, String name, Money qty, Money tarif, String unit, String remark, String extra1, String extra2, String extra3) throws AppException {
        InvoicePosition pos = new InvoicePosition();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        pos.setCreatedAt(now);
        pos.setUpdatedAt(now);
        pos.setInvoiceId(invoiceId);
        pos.setArtId(0);
        pos.setPosType(1);
        pos.setPosTypeName(Messages.get("dienstleistung"));
        pos.setArtNr("");
        pos.setArtName(name);
        pos.setArtUnit(unit);
        // Net line price; with tariff 80 and quantity 2.5 it is 200.
        Money preis = tarif.multiply(qty);
        // Falls back to a fresh Money when no active entry exists, so the calculation below always
        // has a rate object.
        Money mwst = ComboLoader.findActiveEntry();
        if (mwst == null)
            mwst = new Money();
        // Gross is the net price increased by the rate, and tax is the difference; if gross comes
        // to 238 from a net of 200, the tax amount is 38.
        Money brutto = Money.addPercent(mwst, preis);
        Money taxAmount = brutto.subtract(preis);
        pos.setUnitPrice(tarif.copy());
        pos.setFactor(qty.copy());
        pos.setPrice(preis.copy());
        pos.setPriceType(0);
        pos.setPriceTypeName(Messages.get("netto"));
        pos.setTaxRate(mwst.copy());
        pos.setNetPrice(preis.copy());
        pos.setTaxAmount(taxAmount.copy());
        pos.setGrossPrice(brutto.copy());
        pos.setArtCategory("");
        pos.setArtSubcategory("");
        pos.setArtBarcode("");
        pos.setArtExtra1(extra1);
        pos.setArtExtra2(extra2);
        pos.setArtExtra3(extra3);
        pos.setRemark(remark);
        String posTable = "rechnung_pos";
        pos.setId(TableDispatcher.saveRow(posTable, pos));
    }
   
    /**
     * The three filter boxes are package-visible, unlike the other components.
     */
    javax.swing.JComboBox accountBox;
    javax.swing.JComboBox employeeBox;
    javax.swing.JComboBox statusBox;
    private javax.swing.JButton settingsButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton createInvoiceButton;
    private javax.swing.JButton employeeButton;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JButton freeAccountButton;
    private javax.swing.JLabel freeAccountLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JTable table;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JTextField fromField;
    private javax.swing.JButton infoButton;
    private javax.swing.JLabel periodLabel;
    /**
     * Its selected index is the period code read by handleAction, computeStartDate and
     * computeEndDate.
     */
    private javax.swing.JComboBox periodBox;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton rangeSearchButton;
   
    private javax.swing.JLabel statusLabel;
    private javax.swing.JButton statusButton;
    
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JLabel toLabel;
    private javax.swing.JTextField toField;
    private javax.swing.JPanel toolbarPanel;
}
