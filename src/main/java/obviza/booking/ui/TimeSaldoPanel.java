/*
 * Shows a table of time balance rows with a time account, a date period and two checkbox options,
 * plus sums of work and travel time. The constructor builds and labels the components, fills the
 * account and period combo boxes and registers listeners. The table model is created only by
 * initTable, which runs on the first prepare() because autoLoad is false. Each reload goes through
 * loadData, which turns the controls into SQL condition strings in the shared filters list.
 * loadRows then hands that list to the BookingSummaryLoader and updates the totals and row count.
 * The listener classes beside this panel forward clicks and chooser results into these methods.
 */
package obviza.booking.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import obviza.booking.ui2.TimeAccountPanel2;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBalance;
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

/**
 * The package-private members session, loaded, accountComboBox, openAccountChooser,
 * onRefreshAction and onSearchAction are what the listener classes reach. tableModel stays null
 * until initTable runs, so loadRows and setFilter need a prior prepare() or an autoLoad
 * construction.
 */
public class TimeSaldoPanel extends JPanel implements TreeItemContent,DialogContent,CellEditorView,Lifecycle, TabHost {

    /**
     * Supplies translations, error and exception display, the wait cursor and the user profile
     * whose id limits every query.
     */
    AppState session;
    private ListenerCallbacks owner;
    private MouseListener mouseListener;

    /**
     * Passed to the BookingSummaryLoader and to the formatter lookup in getRowLabel, and returned
     * by getTitle.
     */
    public static String viewName = "zeit_buchung_saldo_dyn";

    /**
     * Passed together with viewName to the BookingSummaryLoader.
     */
    public static int viewId = 0;

    /**
     * Column whose formatted value labels every row except index 0 in getRowLabel.
     */
    private static String objectIdColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    private static String nameExpression = "CONCAT(name1,name2,name3)";
    /**
     * These three labels are static, so every panel shares them, and each construction overwrites
     * them through loadLabels.
     */
    public static String hoursSaldoLabel;
    public static String saldoLabel;
    public static String newSaldoLabel;
    /**
     * Null until initTable creates it; loadRows, updateTotals and the popup menus all work on it.
     */
    private BookingSummaryLoader tableModel;
    /**
     * Holds the SQL condition strings that every loadData rebuilds from scratch and that loadRows
     * reads; it is null until the first loadData.
     */
    private List filters = null;
    /**
     * Passed as the row limit to every reload.
     */
    private static int rowLimit = 50;
    /**
     * With false, the constructor leaves the table empty and initTable waits for prepare(); true
     * would load data during construction.
     */
    private static boolean autoLoad = false;

    /**
     * Set once initTable has run and returned by display(); ChooserResultHandler clears it while
     * it applies a chosen account.
     */
    boolean loaded = false;

    private void loadLabels() {
        hoursSaldoLabel = Messages.translate("stunden-saldo");
        saldoLabel = Messages.translate("saldo");
        newSaldoLabel = Messages.translate("neuer_saldo");
    }

    /**
     * initComponents must run first because every later step configures the components it creates.
     * session must be set before initState, which calls session.translate and
     * session.showException.
     */
    public TimeSaldoPanel(AppState session) {
        initComponents();
        this.session = session;
        loadLabels();
        initState();
        registerListeners();
        if (autoLoad) {
            initTable();
            loaded = true;
        }
    }

    /**
     * Row index 0 gets newSaldoLabel. Every other row is labelled by the view's formatter applied
     * to the objnummer column; for example, row 3 shows its formatted objnummer value.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex()==0) {
            return newSaldoLabel;
        } else {
            return TableFactory.getFormatters(session, viewName).format(row, objectIdColumn);
        }
    }

    /**
     * Replaces the builder placeholders with translated texts and real combo entries; other
     * methods rely on the order of the entries added here by index.
     */
    private void initState() {
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        accountLabel.setText(Messages.translate("zeitkonto") + ":");
        groupingLabel.setText(Messages.translate("gruppierung") + ":");
        periodLabel.setText(Messages.translate("zeitraum") + ":");
        fromLabel.setText(Messages.translate("ab") + ":");
        toLabel.setText(Messages.translate("bis") + ":");
        invoiceTypeCheckBox.setText(Messages.translate("fakturatyp"));
        statusCheckBox.setText(Messages.translate("status"));
        sumWorkLabel.setText(Messages.translate("summe_arbeitszeit") + ":");
        sumTravelLabel.setText(Messages.translate("summe_reisezeit") + ":");

        refreshButton.setToolTipText(session.translate("aktualisieren"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
        // Index 0 is the all-accounts entry, which loadData treats as having no account condition.
        // Active accounts follow by description, and inactive ones are left out.
        accountComboBox.removeAllItems();
        accountComboBox.addItem(Messages.translate("alle_zeitkonten"));
        ComponentStyler.setDefaultCursor(accountComboBox);

        ComponentStyler.applyButtonStyleVariant(accountChooserButton,1);
        accountChooserButton.setText("");
        try {
            List<TimeAccount> accountsList = ZeitKontoDao.getAll();
            for (TimeAccount account : accountsList) {
                if (!account.isActive()) {
                    continue;
                }
                accountComboBox.addItem(account.getDescription());
            }
        } catch (AppException e) {
            // If loading the accounts fails, the error is shown and the combo box keeps only the
            // all-accounts entry.
            session.showException(e);
        }

        ComponentStyler.setDefaultCursor(fromDateField);
        ComponentStyler.setDefaultCursor(toDateField);
        TextFieldHelper.setMaxLength(fromDateField, 10);
        TextFieldHelper.setMaxLength(toDateField, 10);

        // The default manual range runs from 1 January of last year to 31 December of this year,
        // so for current year Y it spans Y-1 and Y. These values only matter once the manual entry
        // is chosen.
        Date newDate = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(new Date()) - 1));
        fromDateField.setText(DateUtils.formatDateDefault(newDate));
        newDate = DateUtils.parseDateParts("31", "12", "" + DateUtils.getYear(new Date()));
        toDateField.setText(DateUtils.formatDateDefault(newDate));

        ComponentStyler.applyButtonStyleVariant(searchButton,1);
        searchButton.setText("");

        // The seven entries must stay in this order, because computeFromDate, computeToDate and
        // handleAction pick the period by index, with index 6 as manual entry.
        rangeComboBox.removeAllItems();
        rangeComboBox.addItem(Messages.translate("aktuelle_woche"));
        rangeComboBox.addItem(Messages.translate("letzte_woche"));
        rangeComboBox.addItem(Messages.translate("aktueller_monat"));
        rangeComboBox.addItem(Messages.translate("letzter_monat"));
        rangeComboBox.addItem(Messages.translate("aktuelles_jahr"));
        rangeComboBox.addItem(Messages.translate("letztes_jahr"));
        rangeComboBox.addItem(Messages.translate("genaue_angabe"));
        // The first added entry, the current week, becomes selected, so the manual date fields
        // start hidden.
        setDateRangeVisible(false);

        // The two sum fields are cleared and made read-only; updateTotals fills them after each
        // load.
        sumWorkField.setText("");
        TextFieldHelper.setEditableState(sumWorkField, false);

        sumTravelField.setText("");
        TextFieldHelper.setEditableState(sumTravelField, false);
    }

    /**
     * The filter controls are bound with the action codes that handleAction understands. All four
     * use 0 for a reload, and rangeComboBox is bound once more with 1 so it also toggles the
     * manual date fields.
     */
    private void registerListeners() {
        TimeSaldoPanel self = this;
        table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
        FilterBinder.bindFilter(this, accountComboBox, 0);
        FilterBinder.bindFilter(this, rangeComboBox, 0);
        FilterBinder.bindFilter(this, invoiceTypeCheckBox, 0);
        FilterBinder.bindFilter(this, statusCheckBox, 0);
        FilterBinder.bindFilter(this, rangeComboBox, 1);
    }

    // 0: reload the data, 1: the range selection changed
    @Override
    public void handleAction(int type) {
        // Code 0 rebuilds the filters and reloads. Code 1 shows the from and to fields and the
        // search button only for index 6, the manual entry. Other codes do nothing.
        if(type==0) {
            loadData(null);
        } else if(type==1) {
            if(rangeComboBox.getSelectedIndex()==6) {
                setDateRangeVisible(true);
            } else {
                setDateRangeVisible(false);
            }
        }
    }

    /**
     * Builds the components and layouts; its texts, combo items and 4x4 table model are
     * placeholders that initState and initTable replace. The button listeners for refresh, the
     * account chooser and search are attached here.
     */
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        rowCountLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        sumWorkLabel = new javax.swing.JLabel();
        sumWorkField = new javax.swing.JTextField();
        sumTravelLabel = new javax.swing.JLabel();
        sumTravelField = new javax.swing.JTextField();
        accountLabel = new javax.swing.JLabel();
        groupingLabel = new javax.swing.JLabel();
        accountComboBox = new javax.swing.JComboBox();
        accountChooserButton = new javax.swing.JButton();
        periodLabel = new javax.swing.JLabel();
        rangeComboBox = new javax.swing.JComboBox();
        fromLabel = new javax.swing.JLabel();
        fromDateField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toDateField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        invoiceTypeCheckBox = new javax.swing.JCheckBox();
        statusCheckBox = new javax.swing.JCheckBox();

        // Placeholder model only; initTable swaps in the BookingSummaryLoader.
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
        // Columns keep their own widths, which updateColumnWidths sets later, and the scroll pane
        // scrolls horizontally instead of squeezing them.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScrollPane.setViewportView(table);

        rowCountLabel.setText("[0]");

        // getResource returns null when the image is missing from the classpath, and the ImageIcon
        // constructor then throws. These icon files must therefore ship with the application.
        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new ReloadListener(this));

        sumWorkLabel.setText("Summe Arbeitszeit:");

        sumWorkField.setText("jTextField3");

        sumTravelLabel.setText("Summe Reisezeit:");

        sumTravelField.setText("jTextField4");

        // The toolbar row holds the refresh button and the two sums, then a stretching gap that
        // pushes the row count and settings button to the right. The table scroll pane sits below
        // and takes the extra height.
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 896, Short.MAX_VALUE)
                                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(sumWorkLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sumWorkField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(sumTravelLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sumTravelField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(rowCountLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(sumWorkLabel)
                                                        .addComponent(sumWorkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(sumTravelLabel)
                                                        .addComponent(sumTravelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(rowCountLabel)))
                                .addGap(10, 10, 10)
                                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                                .addContainerGap())
        );

        accountLabel.setText("Zeitkonto:");

        groupingLabel.setText("Gruppierung:");

        accountComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        accountChooserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        accountChooserButton.setText("1");
        accountChooserButton.addActionListener(new AccountChooserListener(this));

        periodLabel.setText("Zeitraum:");

        rangeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        fromLabel.setText("Ab:");

        fromDateField.setText("jTextField1");

        toLabel.setText("bis:");

        toDateField.setText("jTextField2");

        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png")));
        searchButton.addActionListener(new SearchListener(this));

        invoiceTypeCheckBox.setText("Fakturatyp");

        statusCheckBox.setText("Status");

        // Lays out three control rows with right-aligned labels: account, the grouping checkboxes,
        // and the period with its date fields. toolbarPanel sits above them on screen... below
        // them and takes the remaining space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(periodLabel)
                                        .addComponent(groupingLabel)
                                        .addComponent(accountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(rangeComboBox, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fromLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(searchButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(accountComboBox, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(accountChooserButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(invoiceTypeCheckBox)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(statusCheckBox)))
                                .addContainerGap(159, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(accountLabel)
                                        .addComponent(accountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(accountChooserButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(groupingLabel)
                                        .addComponent(invoiceTypeCheckBox)
                                        .addComponent(statusCheckBox))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(periodLabel)
                                        .addComponent(rangeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fromLabel)
                                        .addComponent(fromDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(toLabel)
                                        .addComponent(toDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(searchButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner=owner;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the filters list left by the last loadData; the controls are not read again.
     */
    @Override
    public void setFilter(DataRow filter) {
        loadRows(filter,rowLimit);
    }

    /**
     * Rebuilds the conditions from the current control values before loading, unlike setFilter.
     */
    void onRefreshAction(ActionEvent e) {
        loadData(null);
    }

    /**
     * Opens a single-selection account list in a dialog. The list reports its choice to the
     * dialog, which hands it to ChooserResultHandler; that handler selects the account and
     * reloads.
     */
    void openAccountChooser(ActionEvent e) {
        TimeAccountPanel2 nonReg = new TimeAccountPanel2(session);
        nonReg.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog=new EntryEditDialog(session,nonReg,new ChooserResultHandler(this));
        nonReg.setSelectionHandler(dialog);
        dialog.setWidth(650);
        dialog.showDialog();
        this.repaint();
    }

    /**
     * Behaves the same as a refresh, and the date range is read from the fields when the manual
     * entry is chosen.
     */
    void onSearchAction(ActionEvent e) {
        handleAction(0);
    }

    /**
     * The search button is shown and hidden together with the date fields, since it only serves
     * the manual entry.
     */
    private void setDateRangeVisible(boolean visibe) {
        fromLabel.setVisible(visibe);
        fromDateField.setVisible(visibe);
        toLabel.setVisible(visibe);
        toDateField.setVisible(visibe);
        searchButton.setVisible(visibe);
    }

    /**
     * Returns the start of the chosen period. For the week entries it steps back one day at a time
     * until weekdayIndex is 1 or less; for example, today at index 4 goes back three days, and
     * last week takes seven more off. It returns null when nothing is selected, and loadData
     * treats null as an invalid date.
     */
    private Date computeFromDate() {
        if(rangeComboBox.getSelectedIndex()==0) {
            Date first=DateUtils.today();
            while(DateUtils.weekdayIndex(first)>1) {
                first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, -1);
            }
            return first;
        } else if(rangeComboBox.getSelectedIndex()==1) { //last week
            Date first=DateUtils.today();
            while(DateUtils.weekdayIndex(first)>1) {
                first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, -1);
            }
            first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, -7);
            return first;
        } else if(rangeComboBox.getSelectedIndex()==2) { //current month
            return DateUtils.startOfMonth(DateUtils.today());
        } else if(rangeComboBox.getSelectedIndex()==3) { //last month
            return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if(rangeComboBox.getSelectedIndex()==4) { //current year
            return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
        } else if(rangeComboBox.getSelectedIndex()==5) { //last year
            int year=DateUtils.getYear(DateUtils.today())-1;
            return DateUtils.parseDateParts("1","1",""+year);
        } else if(rangeComboBox.getSelectedIndex()==6) { //free text
            // The manual entry is parsed from the from field; when this gives null, loadData
            // reports an error and clears the field.
            return DateUtils.parseDateWith(session, fromDateField.getText());
        }
        return null;
    }

    /**
     * Returns the end of the chosen period, mirroring computeFromDate. The week entries step
     * forward until weekdayIndex reaches 7, so today at index 4 moves three days ahead, and last
     * week subtracts seven from that day.
     */
    private Date computeToDate() {
        if(rangeComboBox.getSelectedIndex()==0) {
            Date first=DateUtils.today();
            while(DateUtils.weekdayIndex(first)<7) {
                first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, 1);
            }
            return first;
        } else if(rangeComboBox.getSelectedIndex()==1) { //last week
            Date first=DateUtils.today();
            while(DateUtils.weekdayIndex(first)<7) {
                first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, 1);
            }
            first=DateUtils.shiftDate(first, Calendar.DAY_OF_MONTH, -7);
            return first;
        } else if(rangeComboBox.getSelectedIndex()==2) { //current month
            return DateUtils.endOfMonth(DateUtils.today());
        } else if(rangeComboBox.getSelectedIndex()==3) { //last month
            return DateUtils.shiftDate(DateUtils.endOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if(rangeComboBox.getSelectedIndex()==4) { //current year
            return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
        } else if(rangeComboBox.getSelectedIndex()==5) { //last year
            int year=DateUtils.getYear(DateUtils.today())-1;
            return DateUtils.parseDateParts("31","12",""+year);
        } else if(rangeComboBox.getSelectedIndex()==6) { //free text
            // A null result here makes loadData report an error and clear the to field.
            return DateUtils.parseDateWith(session, toDateField.getText());
        }
        return null;
    }

    /**
     * Sets the wait cursor on both the session and the table; hideBusy undoes both.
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
     * Reports whether initTable has run, so it stays false until the first prepare().
     */
    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        return viewName;
    }

    /**
     * Creates the table model and loads data on the first call only; later calls leave the table
     * as it is.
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

    @Override
    public Object getSelectedItem() {
        return null;
    }

    public String getHoursSaldoLabel() {
        return hoursSaldoLabel;
    }

    /**
     * Returns the shared static label, so every panel instance prints the same text.
     */
    @Override
    public String toString() {
        return getHoursSaldoLabel();
    }

    @Override
    public void activate() {
    }

    /**
     * Only moves focus to the table; data is reloaded through handleAction or the buttons.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Rebuilds filters from scratch on each call. A bad start date is checked before the end date,
     * so only one error shows and only that field is cleared. An example list is dat>= and dat<=
     * with the SQL form of both dates, then zeit_konto_id=7 and benutzer_id=3.
     */
    private void loadData(DataRow filter) {
        filters=new ArrayList();
        Date dStart = computeFromDate();
        Date dEnd = computeToDate();
        if(dStart==null) {
            session.showError(Messages.translate("datum_ist_nicht_korrekt."));
            // The literal condition false replaces both date bounds, and the load still runs with
            // the account and user conditions added below.
            filters.add("false");
            fromDateField.setText("");
        }
        else if(dEnd==null) {
            session.showError(Messages.translate("datum_ist_nicht_korrekt."));
            filters.add("false");
            toDateField.setText("");
        }
        else {
            filters.add("dat>="+SqlUtil.buildDateToSql(dStart));
            filters.add("dat<="+SqlUtil.buildDateToSql(dEnd));
        }
        try {
            // Index 0 is the all-accounts entry, and any other selection is looked up by its
            // displayed text. If the lookup throws, the error is shown and the load runs without
            // an account condition.
            if(accountComboBox.getSelectedIndex()>0) {
                TimeAccount account = ZeitKontoDao.findByName(CommonUtil.getComboBoxText(accountComboBox));
                filters.add("zeit_konto_id="+account.getId());
            }
        } catch (AppException e) {
            session.showException(e);
        }
        // The user condition is added on every path, including after a date error.
        filters.add("benutzer_id="+session.getProfile().getId());
        loadRows(filter,rowLimit);
    }

    /**
     * The rowLimit parameter hides the static field of the same name. The checkbox states go to
     * the loader together with filters. Firing the data-changed event makes the table redraw, and
     * totals are recomputed only when the load succeeds.
     */
    public void loadRows(DataRow filter, int rowLimit) {
        try {
            tableModel.load(filters,rowLimit,invoiceTypeCheckBox.isSelected(),statusCheckBox.isSelected());
            tableModel.fireTableDataChanged();
            updateTotals();
        } catch (AppException e) {
            session.showException(e);
        }
        // This line sits outside the try, so the row count is refreshed even after a failed load.
        rowCountLabel.setText("["+TextFormat.formatLong(session,table.getRowCount())+"]");
    }

    /**
     * Adds up the work and travel time of every loaded row; each row must be a TimeBalance, since
     * the cast sits outside the try.
     */
    private void updateTotals() {
        //Calculate sums
        Money workSum = new Money();
        Money travelSum = new Money();
        for(int i=0; i<tableModel.getRowCount(); i++) {
            TimeBalance balance  =(TimeBalance)tableModel.getRow(i);
            try {
                // Money.add returns the sum, so the result is assigned back. If the travel add
                // throws, that row's work time is already in workSum.
                workSum = workSum.add(balance.getWorkTime());
                travelSum = travelSum.add(balance.getTravelTime());
            } catch (Exception e) {
                //rows whose times cannot be added are skipped
            }

        }
        sumWorkField.setText(Money.formatMoney(session,workSum));
        sumTravelField.setText(Money.formatMoney(session,travelSum));
    }

    /**
     * Order matters: the loader must exist before loadData fills it, and the table switches to it
     * only afterwards.
     */
    private void initTable() {
        tableModel = new BookingSummaryLoader(session, viewName, viewId, table);

        loadData(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // The count written inside loadRows came from the model the table held before setModel, so
        // it is taken again here.
        rowCountLabel.setText("["+TextFormat.formatLong(session,table.getRowCount())+"]");

        // Attaches the table settings menu to settingsButton and enables column reordering.
        // bindToolbar gets a second menu plus translated add, delete, change and settings labels,
        // with null in the other slots.
        TableMenus.buildPopupMenu(session, tableModel, settingsButton);
        TableMenus.installColumnReorder(session, tableModel);
        TableMenus.bindToolbar(table,TableMenus.buildPopupMenu(session,tableModel,null), null, session.translate("hinzufuegen"), null, session.translate("loeschen"), null, session.translate("aendern"), settingsButton, session.translate("einstellungen"));
        mouseListener=TableMenus.addDoubleClickListener(table,null);
    }

    /**
     * All of these are created in initComponents; accountComboBox alone is package-private because
     * ChooserResultHandler writes the chosen account into it.
     */
    private javax.swing.JButton accountChooserButton;
    javax.swing.JComboBox accountComboBox;
    private javax.swing.JLabel accountLabel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JTextField fromDateField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JLabel groupingLabel;
    private javax.swing.JCheckBox invoiceTypeCheckBox;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JComboBox rangeComboBox;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JButton searchButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JCheckBox statusCheckBox;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JLabel sumTravelLabel;
    private javax.swing.JTextField sumTravelField;
    private javax.swing.JLabel sumWorkLabel;
    private javax.swing.JTextField sumWorkField;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JTextField toDateField;
    private javax.swing.JLabel toLabel;
    // End of variables declaration

}
