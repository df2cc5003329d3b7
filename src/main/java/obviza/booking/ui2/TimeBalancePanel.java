/*
 * A Swing panel that lists rows of the zeit_buchung_saldo_dyn table, filtered by time account,
 * employee, a date period and two checkboxes, and shows work and travel time totals above the
 * table. The constructor builds the widgets, fills the combo boxes and registers listeners, while
 * the table model is created lazily in prepare() unless autoLoad is set. The refresh button,
 * onSearch and handleAction(0) all route through collectFilters, which rebuilds the shared filters
 * list from the period selection and the combo choices and then calls reloadData. reloadData hands
 * those filters and both checkbox states to the BookingSummaryLoader, then recomputes the totals
 * and the row count.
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
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.booking.ui.BookingSummaryLoader;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.dict.UserDao;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBalance;
import obviza.dictionary.UserRecord;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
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
 * Panel fuer Zeitsaldo.
 */
public class TimeBalancePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application context used for translations, error and exception dialogs, cursors and date
     * parsing; assigned in the constructor after buildComponents but before initTexts, which
     * already calls context.translate for the tooltips.
     */
    AppState context;
    private ListenerCallbacks host;
    /**
     * Double-click listener returned by TableMenus.addDoubleClickListener in setupTable; it stays
     * null until the table has been set up.
     */
    private MouseListener mouseHandler;
    /** Tabellenname */
    public static String tableName = "zeit_buchung_saldo_dyn";
    /** Modus */
    public static int mode = 1;
    /** ID Feld */
    private static String idColumn = "objnummer";
    /** Symbol */
    private static String iconPath = "16_16/status2_16.png";
    /** Name Ausdruck */
    private static String nameExpression = "CONCAT(name1,name2,name3)";
    /** Bezeichnung */
    public static String hoursLabel;
    /**
     * These labels are static and shared by all instances; loadLabels overwrites them from
     * Messages on every construction.
     */
    public static String balanceLabel;
    /**
     * Returned by getRowLabel for a row whose id is 0, the new-record case.
     */
    public static String newBalanceLabel;
    /**
     * Created only in setupTable; reloadData and updateTotals dereference it, so a reload must not
     * run before the table has been set up.
     */
    private BookingSummaryLoader tableModel;
    // Filter fuer SELECT Anfrage
    private List filters = null;
    /**
     * Row limit passed to the loader on every reload.
     */
    private static int rowLimit = 50;
    /**
     * When true the constructor builds and loads the table at once; when false that waits for the
     * first prepare() call.
     */
    private static boolean autoLoad = false;
    /**
     * Guards setupTable so it runs at most once; display() reports this flag.
     */
    boolean loaded = false;

    // Sprachabhaenge Bezeichnungen laden
    private void loadLabels() {
        // Must have run before getDisplayName or toString are used, since both return hoursLabel.
        hoursLabel = Messages.get("stunden-saldo");
        balanceLabel = Messages.get("saldo");
        newBalanceLabel = Messages.get("neuer_saldo");
    }

    /**
     * Konstruktor
     * @param context
     */
    public TimeBalancePanel(AppState context) {
        // Widgets are created first because initTexts and registerListeners touch them; context is
        // assigned before initTexts, whose tooltips go through context.translate.
        buildComponents();
        this.context = context;
        // Bezeichnungen laden
        loadLabels();
        // Texte initialisieren
        initTexts();
        // Listeners registrieren
        registerListeners();
        // Tabelle bauen
        if (autoLoad == true) {
            // With autoLoad off, as it is by default, this branch is skipped and the table keeps
            // its initial four-row model until prepare() runs.
            setupTable();
            // Marks the table as built so prepare() does not build it a second time.
            loaded = true;
        }
    }

    /**
     * Liefert den Text des ID-Feldes der übergebenen Tabellenzeile
     * @param dataRow DataRow
     * @return String
     */
    @Override
    public String getRowLabel(DataRow dataRow) {
        // Neuer Datensatz
        if (dataRow.getId() == 0)
            return newBalanceLabel;

        // Rows that already exist get the text of the objnummer column as formatted by the table
        // mapping for zeit_buchung_saldo_dyn.
        return TableFactory.forTable(context, tableName).getFieldText(dataRow, idColumn);
    }

    /**
     * Setzt alle labels, Tooltips usw.
     */
    private void initTexts() {
        // Control-Stil setzen
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        // Bezeichnungen laden
        timeAccountLabel.setText(Messages.get("zeitkonto") + ":");
        employeeLabel.setText(Messages.get("mitarbeiter") + ":");
        groupLabel.setText(Messages.get("gruppierung") + ":");
        periodLabel.setText(Messages.get("zeitraum") + ":");
        fromLabel.setText(Messages.get("ab") + ":");
        toLabel.setText(Messages.get("bis") + ":");
        billingTypeBox.setText(Messages.get("fakturatyp"));
        statusBox.setText(Messages.get("status"));
        sumWorkLabel.setText(Messages.get("summe_arbeitszeit") + ":");
        sumTravelLabel.setText(Messages.get("summe_reisezeit") + ":");
        // Tooltips
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
        // Zeitkonto
        timeAccountBox.removeAllItems();
        // Index 0 is the catch-all entry; collectFilters adds an account condition only for an
        // index above 0 and looks the account up again by its displayed name, so the combo carries
        // names rather than ids.
        timeAccountBox.addItem(Messages.get("alle_zeitkonten"));
        ComponentStyler.setDefaultCursor(timeAccountBox);
        ComponentStyler.applyButtonStyleVariant(addButton, 1);
        addButton.setText("");
        // Alle Zeitkonten laden
        try {
            // Inactive accounts are left out; if loading fails the exception is shown and the box
            // keeps only the entries added so far, at least the catch-all entry.
            List accounts = ZeitKontoDao.getAll();
            Iterator iterator = accounts.iterator();
            while (iterator.hasNext()) {
                TimeAccount account = (TimeAccount) iterator.next();

                // Nur die aktiven uebergeben
                if (account.isActive() == false)
                    continue;

                timeAccountBox.addItem(account.getName());
            }
        } catch (AppException ex) {
            context.showException(ex);
        }
        // Mitarbeiter
        employeeBox.removeAllItems();
        // Same scheme as the accounts: index 0 means no employee restriction, and collectFilters
        // maps the chosen display name back to a user id through UserDao.findByDisplayName.
        employeeBox.addItem(Messages.get("alle_mitarbeiter"));
        ComponentStyler.setDefaultCursor(employeeBox);
        ComponentStyler.applyButtonStyleVariant(selectButton, 1);
        selectButton.setText("");
        // Alle Mitarbeiter laden
        try {
            List users = UserDao.getAll();
            Iterator iterator = users.iterator();
            while (iterator.hasNext()) {
                UserRecord user = (UserRecord) iterator.next();
                // Nur die aktiven uebergeben
                if (user.isActive() == false)
                    continue;

                employeeBox.addItem(user.getDisplayName());
            }
        } catch (AppException ex) {
            context.showException(ex);
        }
        // Datum von bis
        ComponentStyler.setDefaultCursor(fromField);
        ComponentStyler.setDefaultCursor(toField);
        TextFieldHelper.setMaxLength(fromField, 10);
        TextFieldHelper.setMaxLength(toField, 10);
        // Von (normalerweise) 01.01.JAHR-1
        Date date = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(new java.util.Date()) - 1));
        fromField.setText(DateUtils.formatDateDefault(date));
        // Bis (normalerweise) 31.12.JAHR
        date = DateUtils.parseDateParts("31", "12", "" + DateUtils.getYear(new java.util.Date()));
        toField.setText(DateUtils.formatDateDefault(date));
        // Zoom-Button
        ComponentStyler.applyButtonStyleVariant(zoomButton, 1);
        zoomButton.setText("");
        // Zeitraum
        periodBox.removeAllItems();
        // The order of these seven entries matters: computeFromDate, computeToDate and
        // handleAction switch on indices 0 to 6, with 6 being the free from/to entry. Adding the
        // first item to the emptied combo selects it, so the panel starts on the current week.
        periodBox.addItem(Messages.get("aktuelle_woche"));
        periodBox.addItem(Messages.get("letzte_woche"));
        periodBox.addItem(Messages.get("aktueller_monat"));
        periodBox.addItem(Messages.get("letzter_monat"));
        periodBox.addItem(Messages.get("aktuelles_jahr"));
        periodBox.addItem(Messages.get("letztes_jahr"));
        periodBox.addItem(Messages.get("genaue_angabe"));
        // The from/to widgets start hidden, matching the initial selection at index 0.
        setRangeVisible(false);
        // Summen Arbeitszeit
        sumWorkField.setText("");
        // Both totals are written only by updateTotals and are not editable by the user.
        TextFieldHelper.setEditableState(sumWorkField, false);
        // Summen Reisezeit
        sumTravelField.setText("");
        TextFieldHelper.setEditableState(sumTravelField, false);
    }

    /**
     * Listeners registrieren
     */
    private void registerListeners() {
        // Tabellenselektion
        ListSelectionModel selModel = table.getSelectionModel();
        // Attached to the table's selection model; setupTable later replaces the table model but
        // not the selection model, so the listener stays in place.
        selModel.addListSelectionListener(new TableSelectionListener(this));

        // Suchkriterien
        FilterBinder.bind(this, timeAccountBox, 0);
        FilterBinder.bind(this, employeeBox, 0);
        FilterBinder.bind(this, periodBox, 0);
        FilterBinder.bind(this, billingTypeBox, 0);
        FilterBinder.bind(this, statusBox, 0);
        // Zeitraum
        FilterBinder.bind(this, periodBox, 1);
    }

    /**
     * Reagiert auf Filteraenderungen
     * @param eventType int
     */
    @Override
    public void handleAction(int eventType) {
        // Type 0 rebuilds the filters and reloads; type 1 shows the from/to fields only at index
        // 6; any other value does nothing.
        if (eventType == 0) {
            collectFilters(null);
        } else if (eventType == 1) {
            // Bei Genaue Angabe das Von/Bis anzeigen, sonst verstecken
            if (periodBox.getSelectedIndex() == 6)
                setRangeVisible(true);
            else
                setRangeVisible(false);
        }
    }

    /**
     * Creates and lays out every widget with initial texts and models; initTexts and setupTable
     * replace those texts, items and the table model, so mainly the structure and the sizes set
     * here remain visible.
     */
    @SuppressWarnings("unchecked")
    private void buildComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        topPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        sumWorkLabel = new javax.swing.JLabel();
        sumWorkField = new javax.swing.JTextField();
        sumTravelLabel = new javax.swing.JLabel();
        sumTravelField = new javax.swing.JTextField();
        timeAccountLabel = new javax.swing.JLabel();
        employeeLabel = new javax.swing.JLabel();
        groupLabel = new javax.swing.JLabel();
        timeAccountBox = new javax.swing.JComboBox<>();
        addButton = new javax.swing.JButton();
        selectButton = new javax.swing.JButton();
        employeeBox = new javax.swing.JComboBox<>();
        periodLabel = new javax.swing.JLabel();
        periodBox = new javax.swing.JComboBox<>();
        fromLabel = new javax.swing.JLabel();
        fromField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toField = new javax.swing.JTextField();
        zoomButton = new javax.swing.JButton();
        billingTypeBox = new javax.swing.JCheckBox();
        statusBox = new javax.swing.JCheckBox();

        // Initial four-by-four model shown until setupTable installs the BookingSummaryLoader.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {
                    { null, null, null, null },
                    { null, null, null, null },
                    { null, null, null, null },
                    { null, null, null, null }
                },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // Columns keep their own widths instead of shrinking to the viewport, so the scroll pane
        // scrolls sideways; setupTable later calls updateColumnWidths on the loader.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

        // Row count display, rewritten as [n] after every reload and again at the end of
        // setupTable.
        countLabel.setText("[0]");

        // The settings button receives its tooltip in initTexts and its popup menu in setupTable.
        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button goes through RefreshActionListener to onRefresh, which rebuilds all
        // filters before reloading.
        refreshButton.addActionListener(new RefreshActionListener(this));

        sumWorkLabel.setText("Summe Arbeitszeit:");

        sumWorkField.setText("jTextField3");

        sumTravelLabel.setText("Summe Reisezeit:");

        sumTravelField.setText("jTextField4");

        // topPanel puts a toolbar row (refresh, the two totals, row count, settings) above the
        // table scroll pane; the flexible gap pushes the count and settings to the right, and the
        // scroll pane takes the remaining width and height.
        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 896, Short.MAX_VALUE)
                                        .addGroup(topPanelLayout.createSequentialGroup()
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(sumWorkLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sumWorkField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(sumTravelLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sumTravelField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        // Vertically the two icon buttons align at the top and the text items on their baseline,
        // with the table scroll pane growing below them.
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(countLabel)
                                                .addComponent(sumWorkLabel)
                                                .addComponent(sumWorkField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(sumTravelLabel)
                                                .addComponent(sumTravelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                                .addContainerGap()));

        timeAccountLabel.setText("Zeitkonto:");

        employeeLabel.setText("Mitarbeiter:");

        groupLabel.setText("Gruppierung:");

        // These items are removed in initTexts and replaced by the catch-all entry and the active
        // accounts.
        timeAccountBox.setModel(new javax.swing.DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // The button texts are cleared again in initTexts, leaving only the folder icons.
        addButton.setText("1");
        // The folder button next to the account box and the one next to the employee box each get
        // a forwarder constructed with this panel.
        addButton.addActionListener(new FirstActionForwarder(this));

        selectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        selectButton.setText("2");
        selectButton.addActionListener(new SecondActionForwarder(this));

        employeeBox.setModel(new javax.swing.DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodLabel.setText("Zeitraum:");

        periodBox.setModel(new javax.swing.DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        fromLabel.setText("Ab:");

        fromField.setText("jTextField1");

        toLabel.setText("bis:");

        toField.setText("jTextField2");

        zoomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png"))); // NOI18N
        // The zoom button is shown and hidden together with the from/to fields, see
        // setRangeVisible.
        zoomButton.addActionListener(new DirectActionForwarder(this));

        billingTypeBox.setText("Fakturatyp");

        statusBox.setText("Status");

        // The panel's own layout puts the labelled filter rows (account, employee, the two
        // checkboxes, period with from/to) above topPanel, which absorbs any extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(topPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(periodLabel)
                                        .addComponent(groupLabel)
                                        .addComponent(employeeLabel)
                                        .addComponent(timeAccountLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(periodBox, javax.swing.GroupLayout.PREFERRED_SIZE, 299, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fromLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(zoomButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(timeAccountBox, 0, 218, Short.MAX_VALUE)
                                                        .addComponent(employeeBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(addButton)
                                                        .addComponent(selectButton)))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(billingTypeBox)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(statusBox)))
                                .addContainerGap(159, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(timeAccountBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addButton)
                                        .addComponent(timeAccountLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(employeeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(selectButton)
                                        .addComponent(employeeLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(groupLabel)
                                        .addComponent(billingTypeBox)
                                        .addComponent(statusBox))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(periodLabel)
                                        .addComponent(periodBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fromLabel)
                                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(toLabel)
                                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(zoomButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(topPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void bind(ListenerCallbacks host) {
        this.host = host;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    // Laedt die Daten neu
    @Override
    public void setFilter(DataRow filterRow) {
        // reload data
        reloadData(filterRow, rowLimit);
    }

    /**
     * Aktualisiert das Formular
     * @param evt ActionEvent
     */
    void onRefresh(java.awt.event.ActionEvent evt) {
        // Same path as a filter change: the filter list is rebuilt from the current widgets, so
        // edited from/to texts are read again too.
        collectFilters(null);
    }

    void openAccountChooser(java.awt.event.ActionEvent evt) {
        // Zeitkonto waehlen
        TimeAccountPanel2 panel = new TimeAccountPanel2(context);
        // Only one account can be picked; the dialog wraps the chooser panel, the panel gets the
        // dialog back as its selection handler, and BookingResultHandler receives this panel.
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog editor = new EntryEditDialog(context, panel, new BookingResultHandler(this));
        panel.setSelectionHandler(editor);
        editor.setDialogWidth(650);
        editor.display();
        repaint();
    }

    /**
     * Oeffnet die Mitarbeiterauswahl
     * @param evt ActionEvent
     */
    void openEmployeeChooser(java.awt.event.ActionEvent evt) {
        // Mitarbeiter waehlen
        UserPanel panel = new UserPanel(this.context);
        // Same wiring as the account chooser, with a single-selection UserPanel and a
        // DetailResultHandler built on this panel.
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(this.context, panel, new DetailResultHandler(this));
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Listener (Suche)
     * @param evt ActionEvent
     */
    final void onSearch(ActionEvent evt) {
        // Routes through handleAction with type 0 so a search and a filter change share one code
        // path.
        handleAction(0);
    }

    /**
     * Von/Bis Felder anzeigen/verstecken
     * @param visible boolean
     */
    private void setRangeVisible(boolean visible) {
        // All five range widgets toggle together; the period box itself stays visible.
        toLabel.setVisible(visible);
        fromField.setVisible(visible);
        fromLabel.setVisible(visible);
        toField.setVisible(visible);
        zoomButton.setVisible(visible);
    }

    /**
     * Datum-von bestimmen
     * @return Date
     */
    private Date computeFromDate() {
        // Aktuelle Woche
        if (periodBox.getSelectedIndex() == 0) {
            // Index 0, current week: steps back one day at a time until DateUtils.weekdayIndex
            // reports 1 or less, e.g. a day with index 4 takes three steps, giving the first day
            // of the week under that numbering.
            Date date = DateUtils.today();
            // Wochenanfang suchen
            while (DateUtils.weekdayIndex(date) > 1)
                date = DateUtils.shiftDate(date, Calendar.DATE, -1);
            return date;
        }
        // Letzte Woche
        else if (periodBox.getSelectedIndex() == 1) {
            Date date = DateUtils.today();
            // Wochenanfang suchen
            while (DateUtils.weekdayIndex(date) > 1)
                date = DateUtils.shiftDate(date, Calendar.DATE, -1);
            // Index 1 takes the same week start and moves it seven days back, giving the start of
            // the previous week.
            return DateUtils.shiftDate(date, Calendar.DATE, -7);
        }
        // Aktueller Monat
        else if (periodBox.getSelectedIndex() == 2) {
            return DateUtils.startOfMonth(DateUtils.today());
        }
        // Letzter Monat
        else if (periodBox.getSelectedIndex() == 3) {
            // Start of the current month moved back by one Calendar.MONTH through shiftDate.
            return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        }
        // Aktuelles Jahr
        else if (periodBox.getSelectedIndex() == 4) {
            return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
        }
        // Letztes Jahr
        else if (periodBox.getSelectedIndex() == 5) {
            // For a current year Y this is January 1 of Y-1.
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("1", "1", "" + year);
        }
        // Genaue Angabe
        else if (periodBox.getSelectedIndex() == 6) {
            // Datum aus dem Textfeld interpretieren, ggf Null, wenn falsches Format
            return DateUtils.parseDateWith(context, fromField.getText());
        }
        // Reached when no period entry is selected (index -1); collectFilters treats null as an
        // invalid date.
        return null;
    }

    /**
     * Datum-bis bestimmen
     * @return Date
     */
    private Date computeToDate() {
        // Aktueller Woche
        if (periodBox.getSelectedIndex() == 0) {
            // Index 0: steps forward one day at a time until weekdayIndex reaches 7 or more, e.g.
            // from index 4 three steps, so together with computeFromDate the week spans indices 1
            // to 7.
            Date date = DateUtils.today();
            // Wochenende suchen
            while (DateUtils.weekdayIndex(date) < 7)
                date = DateUtils.shiftDate(date, Calendar.DATE, 1);
            return date;
        }
        // Letzte Woche
        else if (periodBox.getSelectedIndex() == 1) {
            Date date = DateUtils.today();
            // Wochenende suchen
            while (DateUtils.weekdayIndex(date) < 7)
                date = DateUtils.shiftDate(date, Calendar.DATE, 1);
            // Index 1: the last day of the current week minus seven days.
            return DateUtils.shiftDate(date, Calendar.DATE, -7);
        }
        // Aktueller Monat
        else if (periodBox.getSelectedIndex() == 2) {
            return DateUtils.endOfMonth(DateUtils.today());
        }
        // Letzter Monat
        else if (periodBox.getSelectedIndex() == 3) {
            // End of the current month moved back by one Calendar.MONTH through shiftDate.
            return DateUtils.shiftDate(DateUtils.endOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        }
        // Aktuelles Jahr
        else if (periodBox.getSelectedIndex() == 4) {
            // December 31 of the current year, built from day and month strings plus the year
            // text.
            return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
        }
        // Letztes Jahr
        else if (periodBox.getSelectedIndex() == 5) {
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("31", "12", "" + year);
        }
        // Genaue Angabe
        else if (periodBox.getSelectedIndex() == 6) {
            // Datum aus dem Textfeld interpretieren, ggf Null, wenn falsches Format
            return DateUtils.parseDateWith(context, toField.getText());
        }
        // Null for no selection, as in computeFromDate.
        return null;
    }

    /**
     * zeigt BusyIndicator
     */
    @Override
    public void showBusy() {
        // Sets the wait cursor both through the application context and directly on the table;
        // hideBusy reverts both.
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * entfernt BusyIndicator
     */
    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether the table has been set up; with autoLoad off it stays false until
        // prepare() runs.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the table name, not a localized text. The localized name comes from getDisplayName
        // and toString.
        return tableName;
    }

    @Override
    public void prepare() {
        // Builds the real table model and loads data at most once; later calls leave the loaded
        // table as it is.
        if (loaded == false) {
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
        // This panel offers no selected item to callers and always returns null.
        return null;
    }

    // Anzeigename
    public String getDisplayName() {
        // Taken from the static hoursLabel, so it is null until some constructor has run
        // loadLabels.
        return hoursLabel;
    }

    @Override
    public String toString() {
        // Delegates to getDisplayName, so string conversion yields the localized hours label.
        return getDisplayName();
    }

    @Override
    public void activate() {
    }

    /**
     * Setzt den Fokus in die Tabelle
     */
    @Override
    public void refresh() {
        // Only moves keyboard focus to the table; no data is reloaded here.
        table.requestFocus();
    }

    /**
     * Sammelt Suchfilter.
     */
    private void collectFilters(DataRow currentRow) {
        // A fresh list on each call, so conditions from earlier calls never pile up; reloadData
        // reads this field.
        filters = new ArrayList();
        java.util.Date date1 = computeFromDate();
        java.util.Date date2 = computeToDate();
        // The from date is checked first: when both dates are invalid only one error is shown and
        // only the from field is cleared. A literal "false" entry then takes the place of both
        // date conditions.
        if (date1 == null) {
            context.showError(Messages.get("datum_ist_nicht_korrekt."));
            filters.add("false"); // fehler
            fromField.setText("");
        } else if (date2 == null) {
            context.showError(Messages.get("datum_ist_nicht_korrekt."));
            filters.add("false"); // fehler
            toField.setText("");
        } else {
            // With valid dates the list starts with two inclusive bounds on column dat, in the
            // form built by SqlUtil.buildDateToSql.
            filters.add("dat>=" + SqlUtil.buildDateToSql(date1));
            filters.add("dat<=" + SqlUtil.buildDateToSql(date2));
        }
        try {
            // Zeitkonto
            if (timeAccountBox.getSelectedIndex() > 0) {
                TimeAccount account = ZeitKontoDao.findByName(CommonUtil.getComboBoxText(timeAccountBox));
                filters.add("zeit_konto_id=" + account.getId());
            }
            // Mitarbeiter
            if (employeeBox.getSelectedIndex() > 0) {
                UserRecord user = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeBox));
                filters.add("benutzer_id=" + user.getId());
            }
        } catch (AppException e) {
            // A lookup failure is shown but does not stop the reload; the list then holds whatever
            // conditions were added before the failure.
            context.showException(e);
        }
        // Daten einlesen
        reloadData(currentRow, rowLimit);
    }

    /**
     * Liest Daten mit den gesammelten Filtern ein.
     * @param currentRow DataRow
     * @param rowLimit int
     */
    public void reloadData(DataRow currentRow, int rowLimit) {
        // Loads with the shared filters list from the last collectFilters call; the rowLimit
        // parameter shadows the static field of the same name, and both callers in this class pass
        // that static value of 50.
        try {
            // haelt den catch-Block gueltig
            if (false) {
                throw (AppException) null;
            }
            // Daten laden und Modell hinterlegen
            tableModel.load(filters, rowLimit, billingTypeBox.isSelected(), statusBox.isSelected());
            // Tells the JTable that every row may have changed after the load; updateTotals then
            // sums over the same model.
            tableModel.fireTableDataChanged();
            // Summen aktualisieren
            updateTotals();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // Runs even when loading failed, so the count shows whatever the table currently holds. It
        // counts table rows, which match the loader only once setupTable has made the loader the
        // table's model.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
    }

    /**
     * Summiert Arbeits/Reise-Zeiten.
     */
    private void updateTotals() {
        // Both sums start from new Money() and each add result is assigned back, so every step
        // builds on the previous total.
        Money workSum = new Money();
        Money travelSum = new Money();
        // Alle durchlaufen
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            TimeBalance row = (TimeBalance) tableModel.getRow(i);
            // An exception from a row is swallowed; that row then contributes only what was added
            // before the throw, e.g. its work time but not its travel time, and summing continues
            // with the next row.
            try {
                workSum = workSum.add(row.getWorkTime());
                travelSum = travelSum.add(row.getTravelTime());
            } catch (Exception e) { }
        }
        // Both totals are formatted with Money.formatMoney for the context and written into the
        // read-only fields.
        sumWorkField.setText(Money.formatMoney(context, workSum));
        sumTravelField.setText(Money.formatMoney(context, travelSum));
    }

    /**
     * Baut Tabellendarstellung
     */
    private void setupTable() {
        // Setze Model
        String tblName = tableName;
        // mode is handed to the loader as the view id of the table.
        int tblViewId = mode;
        JTable tblObjekt = table;
        // This panel has no add, delete or edit buttons, so null is passed for them to bindToolbar
        // and to addDoubleClickListener.
        JButton addButton = null;
        String addTitle = context.translate("hinzufuegen");
        JButton delButton = null;
        String delTitle = context.translate("loeschen");
        JButton editButton = null;
        String editTitle = context.translate("aendern");
        JButton settingsBtn = settingsButton;
        String settingsTitle = context.translate("einstellungen");
        tableModel = new BookingSummaryLoader(context, tblName, tblViewId, tblObjekt);
        // Filter setzen und Daten laden
        collectFilters(null);
        // Filters are collected and data loaded before the loader becomes the table's model, so
        // the count written inside that reload is taken before setModel and is written again
        // below.
        tblObjekt.setModel(tableModel);
        // Column widths are applied after setModel, once the table shows the loader's columns.
        tableModel.updateColumnWidths();
        // Zeilenanzahl setzen
        countLabel.setText("[" + TextFormat.formatLong(context, tblObjekt.getRowCount()) + "]");
        // The popup menu is built twice: this call hands it the settings button, while the one
        // below passes its result straight into bindToolbar with no button.
        TableMenus.buildPopupMenu(context, tableModel, settingsBtn);
        TableMenus.installColumnReorder(context, tableModel);
        // Buttons konfigurieren
        TableMenus.bindToolbar(tblObjekt, TableMenus.buildPopupMenu(context, tableModel, null), addButton, addTitle, delButton, delTitle, editButton, editTitle, settingsBtn, settingsTitle);
        // Doppelklick-Listener
        mouseHandler = TableMenus.addDoubleClickListener(tblObjekt, editButton);
    }

    // control
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Its state is passed to the loader as the first flag on every reload; it adds no filter entry
     * of its own.
     */
    private javax.swing.JCheckBox billingTypeBox;
    /**
     * Shows the row count as [n], formatted by TextFormat.formatLong.
     */
    private javax.swing.JLabel countLabel;
    /**
     * Package-visible combo; index 0 means all time accounts, any other entry is an account name.
     */
    JComboBox timeAccountBox;
    /**
     * Free-entry from date, parsed only when the period box is at index 6 and cleared by
     * collectFilters when it cannot be parsed.
     */
    private javax.swing.JTextField fromField;
    private javax.swing.JLabel fromLabel;
    /**
     * Package-visible combo; index 0 means all employees, any other entry is a user display name.
     */
    javax.swing.JComboBox employeeBox;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JLabel groupLabel;
    private javax.swing.JButton selectButton;
    private javax.swing.JLabel periodLabel;
    /**
     * Seven entries whose index selects the period, see computeFromDate and computeToDate.
     */
    private javax.swing.JComboBox periodBox;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton refreshButton;
    /**
     * Second loader flag, passed after the billingTypeBox state.
     */
    private javax.swing.JCheckBox statusBox;
    /**
     * Read-only work-time total written by updateTotals.
     */
    private javax.swing.JTextField sumWorkField;
    private javax.swing.JLabel sumTravelLabel;
    private javax.swing.JLabel sumWorkLabel;
    /**
     * Starts with the initial four-row model; setupTable replaces it with the loader.
     */
    private javax.swing.JTable table;
    private javax.swing.JLabel timeAccountLabel;
    /**
     * Read-only travel-time total written by updateTotals.
     */
    private javax.swing.JTextField sumTravelField;
    private javax.swing.JPanel topPanel;
    private javax.swing.JScrollPane tableScroll;
    /**
     * Free-entry to date, handled like fromField.
     */
    private javax.swing.JTextField toField;
    private javax.swing.JLabel toLabel;
    private javax.swing.JButton zoomButton;
    // End of variables declaration
}
