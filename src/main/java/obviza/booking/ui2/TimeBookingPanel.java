/*
 * Swing panel that lists time bookings from the zeit_buchung table, filtered by time account,
 * employee and a date range chosen in three combo boxes. The constructor builds the widgets, fills
 * the combos and the default custom dates, and wires the combo events to handleAction. The table
 * model and the add, delete, edit and info actions are created once by initTable, either in the
 * constructor when the static loaded flag is set or on the first prepare call. applyFilters turns
 * the widget state into SQL condition strings kept in filters, and reloadTable hands them to the
 * model and updates the row count. Once a ListenerCallbacks handler is bound, row edits open tabs
 * through it instead of dialogs.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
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
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.UserDao;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;
import obviza.dictionary.UserRecord;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;
import obviza.user.form.UserPanel;

public class TimeBookingPanel extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState session;
    /**
     * Set only through bind; BookingRowActionListener opens a TimeEntryDialog while this is null
     * and routes the row to openTab once it is set.
     */
    ListenerCallbacks handler;
    EntryEditDialog dialog;
    private MouseListener mouseHandler;
    /**
     * Static and shared by every panel: getTitle returns it, initTable hands it to DataTableModel
     * and as the action name to the delete and edit listeners.
     */
    public static String bookingTable = "zeit_buchung";
    /**
     * Passed to DataTableModel together with the table name when initTable builds the model.
     */
    public static int viewId = 1;
    /**
     * Column handed to TableFactory.buildKey by getRowLabel to label a stored row.
     */
    private static String objectIdColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String nameExpression = "CONCAT(name1,name2,name3)";
    /**
     * These three labels are static, so each constructor rewrites them through loadTitles for all
     * panels.
     */
    public static String hoursTitle;
    public static String bookingLabel;
    public static String newBookingLabel;
    /**
     * Created in initTable and null before it, so reloadTable, setFilter and getSelectedItem need
     * initTable to have run.
     */
    DataTableModel model;
    /**
     * SQL condition strings handed to the model's setFilter; applyFilters replaces the list on
     * every call, and it is null until the first call.
     */
    private List filters = null;
    /**
     * Most rows requested per reload; when the model reports the limit reached, reloadTable shows
     * infoButton.
     */
    static int rowLimit = 50;
    /**
     * Static and false in this class; while false the constructor leaves table setup to prepare.
     */
    private static boolean loaded = false;

    private void loadTitles() {
        hoursTitle = Messages.get("stunden_buchen");
        bookingLabel = Messages.get("buchung");
        newBookingLabel = Messages.get("neue_buchung");
    }

    final DataRow createRecord() {
        return new TimeBooking();
    }

    /**
     * Guards initTable so it runs once per panel; display reports this flag.
     */
    boolean initialized = false;

    public TimeBookingPanel(AppState session) {
        // Widgets must exist first, because localize and registerListeners read them.
        this.initComponents();
        // session is set before localize, which calls session.translate.
        this.session = session;
        this.loadTitles();
        this.localize();
        // Listeners are bound after localize has cleared and refilled the combos, so those fills
        // happen before any filter binding exists.
        this.registerListeners();
        if (loaded) {
            this.initTable();
            this.initialized = true;
        }

    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row whose id is 0 gets the new-booking label; any other row gets the key TableFactory
        // builds from the objnummer column.
        if (row.getId() == 0) {
            return newBookingLabel;
        }
        return TableFactory.forTable(this.session, bookingTable).buildKey(row, objectIdColumn);
    }

    /**
     * Replaces every design-time placeholder text and combo item from initComponents with
     * translated labels and live data.
     */
    private void localize() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);

        this.accountLabel.setText(Messages.get("zeitkonto") + ":");
        this.employeeLabel.setText(Messages.get("mitarbeiter") + ":");
        this.rangeLabel.setText(Messages.get("zeitraum") + ":");
        this.fromLabel.setText(Messages.get("ab") + ":");
        this.toLabel.setText(Messages.get("bis") + ":");
        this.addButton.setText(this.session.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.session.translate("aendern"));
        this.deleteButton.setToolTipText(this.session.translate("loeschen"));
        this.refreshButton.setToolTipText(this.session.translate("aktualisieren"));
        this.settingsButton.setToolTipText(this.session.translate("tabelleneinstellungen"));

        // Index 0 of each filter combo is the catch-all entry; applyFilters adds an account or
        // employee condition only for indexes above 0.
        this.accountCombo.removeAllItems();
        this.accountCombo.addItem(Messages.get("alle_zeitkonten"));
        ComponentStyler.setDefaultCursor(this.accountCombo);
        ComponentStyler.applyButtonStyleVariant(this.accountButton, 1);
        this.accountButton.setText("");

        try {
            // Only active accounts are listed; if loading fails the error is shown and the combo
            // keeps what was added before the failure.
            List accounts = ZeitKontoDao.getAll();
            for (Iterator it = accounts.iterator(); it.hasNext(); ) {
                TimeAccount account = (TimeAccount) it.next();
                if (!account.isActive()) {
                    continue;
                }
                this.accountCombo.addItem(account.getDescription());
            }
        } catch (AppException ex) {
            this.session.showException(ex);
        }

        this.employeeCombo.removeAllItems();
        this.employeeCombo.addItem(Messages.get("alle_mitarbeiter"));
        ComponentStyler.setDefaultCursor(this.employeeCombo);
        ComponentStyler.applyButtonStyleVariant(this.employeeButton, 1);
        this.employeeButton.setText("");

        try {
            // Employees are filled the same way: active users only, by display name, which
            // applyFilters later uses to look the user up again.
            List users = UserDao.getAll();
            for (Iterator it = users.iterator(); it.hasNext(); ) {
                UserRecord user = (UserRecord) it.next();
                if (!user.isActive()) {
                    continue;
                }
                this.employeeCombo.addItem(user.getDisplayName());
            }
        } catch (AppException ex) {
            this.session.showException(ex);
        }

        ComponentStyler.setDefaultCursor(this.fromField);
        ComponentStyler.setDefaultCursor(this.toField);
        // Both date fields accept at most 10 characters.
        TextFieldHelper.setMaxLength(this.fromField, 10);
        TextFieldHelper.setMaxLength(this.toField, 10);

        // Default custom range spans two calendar years: in year Y, from is 1.1.(Y-1) and to is
        // 31.12.Y.
        Date startDate = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(new Date()) - 1));
        this.fromField.setText(DateUtils.formatDateDefault(startDate));

        Date endDate = DateUtils.parseDateParts("31", "12", "" + DateUtils.getYear(new Date()));
        this.toField.setText(DateUtils.formatDateDefault(endDate));

        ComponentStyler.applyButtonStyleVariant(this.zoomButton, 1);
        this.zoomButton.setText("");

        // The indexes 0 to 6 of these seven entries are what computeFromDate and computeToDate
        // switch on; index 6 is the entry that shows and reads the from and to fields, so
        // reordering items changes which range each index yields.
        this.rangeCombo.removeAllItems();
        this.rangeCombo.addItem(Messages.get("aktuelle_woche"));
        this.rangeCombo.addItem(Messages.get("letzte_woche"));
        this.rangeCombo.addItem(Messages.get("aktueller_monat"));
        this.rangeCombo.addItem(Messages.get("letzter_monat"));
        this.rangeCombo.addItem(Messages.get("aktuelles_jahr"));
        this.rangeCombo.addItem(Messages.get("letztes_jahr"));
        this.rangeCombo.addItem(Messages.get("genaue_angabe"));
        // The custom date fields stay hidden until index 6 is selected.
        this.setRangeFieldsVisible(false);
    }

    private void registerListeners() {
        // panel and this are the same object, so all four bindings target this panel's
        // handleAction.
        TimeBookingPanel panel = this;
        this.table.getSelectionModel().addListSelectionListener(new BookingSelectionListener(this));
        FilterBinder.bindFilter(panel, this.accountCombo, 0);
        FilterBinder.bindFilter(panel, this.employeeCombo, 0);
        FilterBinder.bindFilter(panel, this.rangeCombo, 0);
        // rangeCombo is bound twice: code 0 reloads the table, code 1 shows or hides the custom
        // date fields.
        FilterBinder.bindFilter(this, this.rangeCombo, 1);
    }

    // 0: a filter changed, 1: the range selection changed
    @Override
    public void handleAction(int event) {
        // Codes other than 0 and 1 do nothing.
        if (event == 0) {
            this.applyFilters(null);
        } else if (event == 1) {
            // Only index 6, the last range entry, shows the from and to fields, which
            // computeFromDate and computeToDate then parse.
            if (this.rangeCombo.getSelectedIndex() == 6) {
                this.setRangeFieldsVisible(true);
            } else {
                this.setRangeFieldsVisible(false);
            }
        }

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        accountLabel = new javax.swing.JLabel();
        accountCombo = new javax.swing.JComboBox<>();
        employeeLabel = new javax.swing.JLabel();
        employeeCombo = new javax.swing.JComboBox<>();
        rangeLabel = new javax.swing.JLabel();
        rangeCombo = new javax.swing.JComboBox<>();
        fromLabel = new javax.swing.JLabel();
        fromField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toField = new javax.swing.JTextField();
        accountButton = new javax.swing.JButton();
        employeeButton = new javax.swing.JButton();
        zoomButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Four-column placeholder model; initTable replaces it with the DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // With auto-resize off the columns keep the widths updateColumnWidths sets, and the scroll
        // pane scrolls horizontally when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

        // Same bracketed form that reloadTable and initTable later write the row count in.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // This listener is attached at construction, unlike the add, delete, edit and info
        // listeners that initTable adds.
        refreshButton.addActionListener(new AddDelegateAction(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // Toolbar row of buttons above the table scroll pane; an expanding gap pushes countLabel,
        // infoButton and settingsButton to the right edge.
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                                                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(countLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
                                .addContainerGap())
        );

        accountLabel.setText("Zeitkonto:");

        accountCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        employeeLabel.setText("Mitarbeiter:");

        employeeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        rangeLabel.setText("Zeitraum:");

        rangeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        fromLabel.setText("Ab:");

        fromField.setText("jTextField1");

        toLabel.setText("bis:");

        toField.setText("jTextField2");

        accountButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // Placeholder text, cleared by localize.
        accountButton.setText("1");
        // Listeners of the two chooser buttons and the zoom button are attached here at
        // construction.
        accountButton.addActionListener(new EditDelegateAction(this));

        employeeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        employeeButton.setText("2");
        employeeButton.addActionListener(new DeleteDelegateAction(this));

        zoomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png"))); // NOI18N
        zoomButton.addActionListener(new SettingsDelegateAction(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Outer layout: three label-and-combo rows, the from and to fields on the range row, and
        // the toolbar panel filling the remaining space below.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(rangeLabel)
                                        .addComponent(employeeLabel)
                                        .addComponent(accountLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(employeeCombo, 0, 210, Short.MAX_VALUE)
                                        .addComponent(accountCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rangeCombo, 0, 210, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(fromLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(zoomButton))
                                        .addComponent(accountButton)
                                        .addComponent(employeeButton))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(accountLabel)
                                        .addComponent(accountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(accountButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(employeeLabel)
                                        .addComponent(employeeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(employeeButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(rangeLabel)
                                        .addComponent(rangeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fromLabel)
                                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(toLabel)
                                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(zoomButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        // Binding a handler switches BookingRowActionListener from dialogs to openTab, and
        // showBusy/hideBusy are then called around it.
        this.handler = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the filter list built by the last applyFilters call, up to rowLimit rows.
        this.reloadTable(row, rowLimit);
    }

    /**
     * Rebuilds filters from the current widget state instead of reusing the old list, so edited
     * date fields are picked up.
     */
    final void onRefreshClicked(ActionEvent event) {
        this.applyFilters(null);
    }

    /**
     * Shows a TimeAccountPanel2 in single-selection mode inside an EntryEditDialog; the dialog is
     * registered as the panel's selection handler and the result goes to TableDataCallback.
     */
    final void openAccountChooser(ActionEvent event) {
        TimeAccountPanel2 accountPanel = new TimeAccountPanel2(this.session);
        accountPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog editDialog = new EntryEditDialog(this.session, accountPanel, new TableDataCallback(this));
        accountPanel.setSelectionHandler(editDialog);
        editDialog.setDialogWidth(650);
        editDialog.display();
        this.repaint();
    }

    /**
     * Same dialog pattern as the account chooser, with a UserPanel and ReportDataCallback.
     */
    final void openEmployeeChooser(ActionEvent event) {
        UserPanel userPanel = new UserPanel(this.session);
        userPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final EntryEditDialog editDialog = new EntryEditDialog(this.session, userPanel, new ReportDataCallback(this));
        userPanel.setHandler(editDialog);
        editDialog.setDialogWidth(650);
        editDialog.display();
        this.repaint();
    }

    /**
     * Takes the same path as a filter change from the combos.
     */
    final void onSearch(ActionEvent event) {
        this.handleAction(0);
    }

    /**
     * The five custom-range widgets are always shown or hidden together.
     */
    private void setRangeFieldsVisible(boolean visible) {
        this.fromLabel.setVisible(visible);
        this.fromField.setVisible(visible);
        this.toLabel.setVisible(visible);
        this.toField.setVisible(visible);
        this.zoomButton.setVisible(visible);
    }

    /**
     * Maps the rangeCombo index to the start date of the range; index -1, with nothing selected,
     * gives null, which applyFilters reports as a wrong date.
     */
    private Date computeFromDate() {
        if (this.rangeCombo.getSelectedIndex() == 0) {
            Date date;
            // Steps back from today until weekdayIndex reports 1. If today already is the first,
            // today is returned unchanged.
            for (date = DateUtils.today(); DateUtils.weekdayIndex(date) > 1; date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -1)) {
                ;
            }

            return date;
        } else if (this.rangeCombo.getSelectedIndex() == 1) {
            Date date;
            for (date = DateUtils.today(); DateUtils.weekdayIndex(date) > 1; date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -1)) {
                ;
            }

            // Example: if today has weekdayIndex 4, the loop steps back three days to index 1, and
            // subtracting 7 days gives the same point one week earlier.
            return DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -7);
        } else if (this.rangeCombo.getSelectedIndex() == 2) {
            return DateUtils.startOfMonth(DateUtils.today());
        } else if (this.rangeCombo.getSelectedIndex() == 3) {
            // Start of the current month, shifted back one month by shiftDate.
            return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if (this.rangeCombo.getSelectedIndex() == 4) {
            // The year is taken as text because parseDateParts takes day, month and year as
            // strings.
            return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
        } else if (this.rangeCombo.getSelectedIndex() == 5) {
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("1", "1", "" + year);
        } else if (this.rangeCombo.getSelectedIndex() == 6) {
            // Custom range: whatever text the from field holds is parsed; a null result makes
            // applyFilters show an error and clear this field.
            return DateUtils.parseDateWith(this.session, this.fromField.getText());
        } else {
            return null;
        }
    }

    /**
     * Mirrors computeFromDate with the end date of each range, again returning null when nothing
     * is selected.
     */
    private Date computeToDate() {
        if (this.rangeCombo.getSelectedIndex() == 0) {
            Date date;
            // Steps forward from today only while weekdayIndex is below 7. From the 7th onward,
            // today itself is returned.
            for (date = DateUtils.today(); DateUtils.weekdayIndex(date) < 7; date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, 1)) {
                ;
            }

            // Example: from weekdayIndex 4 the loop steps forward three days to index 7.
            return date;
        } else if (this.rangeCombo.getSelectedIndex() == 1) {
            Date date;
            for (date = DateUtils.today(); DateUtils.weekdayIndex(date) < 7; date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, 1)) {
                ;
            }

            // The end point found by the loop, moved one week back.
            return DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -7);
        } else if (this.rangeCombo.getSelectedIndex() == 2) {
            return DateUtils.endOfMonth(DateUtils.today());
        } else if (this.rangeCombo.getSelectedIndex() == 3) {
            // End of the current month, shifted back one month by shiftDate.
            return DateUtils.shiftDate(DateUtils.endOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if (this.rangeCombo.getSelectedIndex() == 4) {
            return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
        } else if (this.rangeCombo.getSelectedIndex() == 5) {
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("31", "12", "" + year);
        } else if (this.rangeCombo.getSelectedIndex() == 6) {
            // Custom range: the to field is parsed the same way, and a null result clears that
            // field in applyFilters.
            return DateUtils.parseDateWith(this.session, this.toField.getText());
        } else {
            return null;
        }
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both application-wide and on the table; hideBusy undoes both, so
        // the two calls must be paired.
        this.session.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.session.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether initTable has run for this panel.
        return this.initialized;
    }

    @Override
    public String getTitle() {
        return bookingTable;
    }

    @Override
    public void prepare() {
        // Because of this guard, a second prepare call cannot add the toolbar listeners again,
        // which would fire each action twice.
        if (!this.initialized) {
            this.initTable();
            this.initialized = true;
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
        // TableMenus resolves the selection from the table view and the model.
        return TableMenus.getSelectedRow(this.session, this.table, this.model);
    }

    public String getHoursTitle() {
        return hoursTitle;
    }

    @Override
    public String toString() {
        // Shows the static hoursTitle loaded by the constructor.
        return this.getHoursTitle();
    }

    @Override
    public void activate() {
    }

    @Override
    public void refresh() {
        // Only focuses the table; the data is not reloaded here.
        this.table.requestFocus();
    }

    private void applyFilters(DataRow row) {
        // A new list each call, so conditions from an earlier filter never carry over.
        this.filters = new ArrayList();
        Date fromDate = this.computeFromDate();
        Date toDate = this.computeToDate();
        // The from date is checked first; if both dates are null, only one error is shown and only
        // the from field is cleared.
        if (fromDate == null) {
            this.session.showError(Messages.get("datum_ist_nicht_korrekt."));
            // The literal condition false takes the place of both date bounds, and the offending
            // text field is emptied.
            this.filters.add("false");
            this.fromField.setText("");
        } else if (toDate == null) {
            this.session.showError(Messages.get("datum_ist_nicht_korrekt."));
            this.filters.add("false");
            this.toField.setText("");
        } else {
            // Both bounds are inclusive on the dat column; for index 2 this gives dat >= start of
            // month and dat <= end of month.
            this.filters.add("dat" + ">=" + SqlUtil.buildDateToSql(fromDate));
            this.filters.add("dat" + "<=" + SqlUtil.buildDateToSql(toDate));
        }

        try {
            // The selected description is looked up again by name to get the account id for the
            // condition.
            if (this.accountCombo.getSelectedIndex() > 0) {
                String accountName = CommonUtil.getComboBoxText(this.accountCombo);
                TimeAccount account = ZeitKontoDao.findByName(accountName);
                this.filters.add("zeit_konto_id=" + account.getId());
            }

            if (this.employeeCombo.getSelectedIndex() > 0) {
                String userName = CommonUtil.getComboBoxText(this.employeeCombo);
                UserRecord user = UserDao.findByDisplayName(userName);
                this.filters.add("benutzer_id=" + user.getId());
            }
        } catch (AppException ex) {
            this.session.showException(ex);
        }

        this.reloadTable(row, rowLimit);
    }

    public void reloadTable(DataRow row, int limit) {
        try {
            // The model gets the current condition list and the row limit, then the table is told
            // its data changed.
            this.model.setFilter(this.filters, limit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.session.showException(ex);
        }

        // The count is read from the table even after a failed setFilter, so it then shows the
        // rows still displayed.
        this.countLabel.setText("[" + TextFormat.formatLong(this.session, this.table.getRowCount()) + "]");
        // infoButton is visible only while the model reports that the row limit was reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }

    }

    private void initTable() {
        String tableName = bookingTable;
        String addText = this.session.translate("hinzufuegen");
        String deleteText = this.session.translate("loeschen");
        String editText = this.session.translate("aendern");
        String settingsText = this.session.translate("einstellungen");
        // The model must exist before applyFilters, whose reloadTable call reads this.model.
        this.model = new DataTableModel(this.session, tableName, viewId, table);
        this.applyFilters(null);
        // The model is installed after it is loaded, and column widths are set only once the table
        // uses it.
        table.setModel(this.model);
        this.model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.session, table.getRowCount()) + "]");
        // The add, delete, edit and info listeners are added here and nowhere else, so the
        // initialized guard keeps them from being added twice.
        addButton.addActionListener(new OpenDialogAction(this, table));
        deleteButton.addActionListener(new DeleteAction(this, table, tableName));
        // The edit listener receives the table name as its action name, which it passes to
        // TableDispatcher.validateRow.
        editButton.addActionListener(new BookingRowActionListener(this, table, tableName));
        this.infoButton.addActionListener(new NewEntryAction2(this, table));
        // The popup menu is built twice: one copy is attached to settingsButton, the other is
        // passed to bindToolbar with the four buttons and their texts.
        TableMenus.buildPopupMenu(this.session, this.model, settingsButton);
        TableMenus.installColumnReorder(this.session, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.session, this.model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        // Double-click handling is tied to editButton; the returned listener is kept in
        // mouseHandler.
        this.mouseHandler = TableMenus.addDoubleClickListener(table, this.editButton);
    }


    private javax.swing.JButton addButton;
    javax.swing.JComboBox accountCombo;
    private javax.swing.JLabel accountLabel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    javax.swing.JComboBox employeeCombo;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField fromField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton accountButton;
    private javax.swing.JButton employeeButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JComboBox rangeCombo;
    private javax.swing.JLabel rangeLabel;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JTextField toField;
    private javax.swing.JLabel toLabel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JButton zoomButton;

}
