/*
 * A Swing panel that lists expense settlement rows from the database table named in expenseTable
 * and narrows them by cost center, employee, status and date period. The constructor builds the
 * widgets, fills the filter combo boxes from CostCenterDao and UserDao, and binds them through
 * FilterBinder. Each filter change calls handleAction, which rebuilds the shared conditions list
 * in reloadWithFilters and hands it to the DataTableModel in loadRows. The model exists only after
 * initTable has run, either in the constructor or later in prepare(), so no reload may happen
 * before that.
 */
package obviza.expense.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import obviza.dict.CostCenterDao;
import obviza.dict.UserDao;
import obviza.dictionary.CostCenter;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.UserRecord;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.user.form.UserPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.ui3.TextFormat;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;

/**
 * Owns both the filter controls and the result table, and keeps the SQL condition strings of the
 * last filter run in conditions so later loads can reuse them.
 */
public class ExpenseReportPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translations, error and exception dialogs, cursors and date
     * parsing; the constructor assigns it before populateControls, which already needs it.
     */
    AppState context;

    ListenerCallbacks callback;
    /**
     * Keeps the double-click listener returned by TableMenus.addDoubleClickListener, which ties
     * double-clicks on the table to the edit button.
     */
    private MouseListener editMouseListener;

    /**
     * Table name passed to DataTableModel, TableFactory and the delete and edit listeners, and
     * also returned as the panel title.
     */
    public static String expenseTable = "spesen_abr";
    /**
     * View number handed to the DataTableModel together with the table name.
     */
    public static int viewId = 1;
    /**
     * Column that getRowLabel hands to formatId to build the label of an existing row.
     */
    private static String idColumn = "objnummer";
    /**
     * Classpath-relative icon path returned by getIconPath.
     */
    private static String statusIcon = "16_16/status2_16.png";
    private static String searchColumns = "CONCAT(objnummer,benutzer_bez,status,zweck,spesen_kstelle_nr,spesen_kstelle_bez,COALESCE(ges_sum,''),COALESCE(ges_ausz,''),COALESCE(vma_sum,''),COALESCE(vma_beginn,''),COALESCE(vma_ende,''),vma_land,ort1,ort2,komment)";
    /**
     * The three labels are static, so each new panel overwrites them for every instance through
     * initLabelTexts.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Stays null until initTable runs; loadRows dereferences it, which is why filtering needs the
     * table to be built first.
     */
    DataTableModel model;
    /**
     * Condition strings from the most recent reloadWithFilters call; setFilter and loadRows reuse
     * them without reading the controls again.
     */
    private List conditions = null;
    /**
     * Maximum number of rows requested from the model; when the model reports the limit reached,
     * the info button is shown.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor builds and loads the table at once; otherwise loading is deferred
     * until prepare() is called.
     */
    private static boolean initialized = false;
    /**
     * Set to true once initTable has run; prepare() checks it so the model and the listeners are
     * created only once per panel.
     */
    boolean loaded = false;
    private ButtonGroup buttonGroup;
    private javax.swing.JButton button1;
    private javax.swing.JButton button2;
    private javax.swing.JButton searchButton;
    /**
     * Index 0 of this box and of employeeBox holds the "all" entry, and reloadWithFilters adds a
     * condition only for an index above 0.
     */
    JComboBox costCenterBox;
    JComboBox employeeBox;
    /**
     * Seven entries; getFromDate and getToDate map indexes 0 to 5 to fixed ranges and index 6 to
     * the typed from and to fields.
     */
    private javax.swing.JComboBox periodBox;
    /**
     * Index 0 means no status filter; indexes 1 to 3 map to the three status literals in
     * reloadWithFilters.
     */
    private javax.swing.JComboBox statusBox;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JTable table;
    private javax.swing.JLabel costCenterLabel;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JLabel toLabel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField fromField;
    private javax.swing.JTextField toField;

    /**
     * Must run before populateControls, because that method puts newLabel on the add button.
     */
    private void initLabelTexts() {
        pluralLabel = Messages.get("abrechnungen");
        singularLabel = Messages.get("abrechnung");
        newLabel = Messages.get("neue_abrechnung");
    }

    /**
     * Returns a new, empty ExpenseSettlement for each call.
     */
    final DataRow createEntry() {
        return new ExpenseSettlement();
    }

    /**
     * The order matters: initComponents creates every widget the later steps use, and
     * initLabelTexts fills newLabel before populateControls reads it. registerListeners runs after
     * the combo boxes are filled, so no filter listener is bound while populateControls adds their
     * items.
     */
    public ExpenseReportPanel(AppState context) {
        initComponents();
        this.context = context;
        initLabelTexts();
        populateControls();
        registerListeners();
        if (ExpenseReportPanel.initialized) {
            initTable();
            loaded = true;
        }
    }

    /**
     * Row index 0 gets the "new entry" text; any other row is labelled with its id column,
     * formatted by the table mapping from TableFactory.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newLabel;
        }
        return TableFactory.forTable(context, expenseTable).formatId(row, idColumn);
    }

    /**
     * Replaces the placeholder texts from initComponents with localized ones and fills the combo
     * boxes, each starting with its "all" entry. If a DAO call fails, the exception is shown and
     * the box keeps only the entries added before the failure.
     */
    private void populateControls() {

        costCenterLabel.setText(Messages.get("kostenstelle") + ":");
        employeeLabel.setText(Messages.get("mitarbeiter") + ":");
        statusLabel.setText(Messages.get("status") + ":");
        periodLabel.setText(Messages.get("zeitraum") + ":");
        fromLabel.setText(Messages.get("ab") + ":");
        toLabel.setText(Messages.get("bis") + ":");

        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        addButton.setText(newLabel);
        editButton.setToolTipText(this.context.translate("aendern"));
        deleteButton.setToolTipText(this.context.translate("loeschen"));
        refreshButton.setToolTipText(this.context.translate("aktualisieren"));
        settingsButton.setToolTipText(this.context.translate("tabelleneinstellungen"));

        costCenterBox.removeAllItems();
        costCenterBox.addItem(Messages.get("alle_kostenstellen"));
        ComponentStyler.styleComboBox(costCenterBox);
        ComponentStyler.applyButtonStyleVariant(button1, 1);
        button1.setText("");

        // Cost center descriptions are added in the order CostCenterDao returns them;
        // reloadWithFilters later looks a cost center up again by this displayed text.
        try {
            List costCenters = CostCenterDao.getAll();
            Iterator it = costCenters.iterator();
            while (it.hasNext()) {
                CostCenter costCenter = (CostCenter) it.next();
                costCenterBox.addItem(costCenter.getDescription());
            }
        } catch (AppException ex) {
            context.showException(ex);
        }

        employeeBox.removeAllItems();
        employeeBox.addItem(Messages.get("alle_mitarbeiter"));
        ComponentStyler.styleComboBox(employeeBox);
        ComponentStyler.applyButtonStyleVariant(button2, 1);
        button2.setText("");

        // Only active users are listed, so a report of an inactive user cannot be chosen through
        // this box.
        try {
            List employees = UserDao.getAll();
            for (int i = 0; i < employees.size(); i++) {
                UserRecord user = (UserRecord) employees.get(i);
                if (!user.isActive()) {
                    continue;
                }
                employeeBox.addItem(user.getDisplayName());
            }
        } catch (AppException ex) {
            context.showException(ex);
        }

        // The item order must match the status mapping in reloadWithFilters: 1 draft, 2 ready, 3
        // settled.
        statusBox.removeAllItems();
        statusBox.addItem(Messages.get("alle_status"));
        statusBox.addItem(Messages.get("entwurf"));
        statusBox.addItem(Messages.get("bereit"));
        statusBox.addItem(Messages.get("abgerechnet"));
        ComponentStyler.styleComboBox(statusBox);

        ComponentStyler.styleTextField(fromField);
        ComponentStyler.styleTextField(toField);
        // Both date fields accept at most 10 characters, enough for a full day, month and year
        // date.
        TextFieldHelper.setMaxLength(fromField, 10);
        TextFieldHelper.setMaxLength(toField, 10);

        // Default custom range: if the current year is Y, the from field shows 1 January of Y-1
        // and the to field 31 December of Y.
        Date firstDate = DateUtils.parseDateParts("1", "1", "" + (DateUtils.getYear(new Date()) - 1));
        fromField.setText(DateUtils.formatDateDefault(firstDate));

        Date lastDate = DateUtils.parseDateParts("31", "12", "" + DateUtils.getYear(new Date()));
        toField.setText(DateUtils.formatDateDefault(lastDate));

        ComponentStyler.applyButtonStyleVariant(searchButton, 1);
        searchButton.setText("");

        // After removeAllItems, the first item added becomes the selected one, so the period
        // starts at index 0 (current week) and the custom date fields stay hidden.
        periodBox.removeAllItems();
        periodBox.addItem(Messages.get("aktuelle_woche"));
        periodBox.addItem(Messages.get("letzte_woche"));
        periodBox.addItem(Messages.get("aktueller_monat"));
        periodBox.addItem(Messages.get("letzter_monat"));
        periodBox.addItem(Messages.get("aktuelles_jahr"));
        periodBox.addItem(Messages.get("letztes_jahr"));
        periodBox.addItem(Messages.get("genaue_angabe"));
        setPeriodFieldsVisible(false);
    }

    /**
     * Code 0 means reload and code 1 means toggle the custom date fields. The period box is bound
     * with both codes, so changing it reloads the table and also shows or hides the from and to
     * fields.
     */
    private void registerListeners() {
        FilterBinder.bind(this, costCenterBox, 0);
        FilterBinder.bind(this, employeeBox, 0);
        FilterBinder.bind(this, periodBox, 0);
        FilterBinder.bind(this, statusBox, 0);
        FilterBinder.bind(this, periodBox, 1);
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    /**
     * Any code other than 0 or 1 does nothing.
     */
    @Override
    public void handleAction(int type) {
        if (type == 0) {
            reloadWithFilters(null);
        } else if (type == 1) {
            // the last entry stands for a custom range typed into the text fields
            if (periodBox.getSelectedIndex() == 6) {
                setPeriodFieldsVisible(true);
            } else {
                setPeriodFieldsVisible(false);
            }
        }
    }

    /**
     * Creates the widgets with placeholder texts and a placeholder table model, which
     * populateControls and initTable later replace. The icon resources must be on the classpath:
     * getResource gives null for a missing file, and the ImageIcon constructor then fails.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        costCenterLabel = new javax.swing.JLabel();
        employeeLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        periodLabel = new javax.swing.JLabel();
        costCenterBox = new javax.swing.JComboBox();
        employeeBox = new javax.swing.JComboBox();
        statusBox = new javax.swing.JComboBox();
        periodBox = new javax.swing.JComboBox();
        button1 = new javax.swing.JButton();
        button2 = new javax.swing.JButton();
        fromLabel = new javax.swing.JLabel();
        fromField = new javax.swing.JTextField();
        toLabel = new javax.swing.JLabel();
        toField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Placeholder model with four empty rows, replaced by the DataTableModel in initTable.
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
        // With auto-resize off, the widths set by updateColumnWidths are kept and the scroll pane
        // scrolls horizontally instead of squeezing the columns.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        // Only the refresh, chooser and search listeners are attached here; the add, delete, edit
        // and info buttons get theirs in initTable, so they do nothing until the table is built.
        refreshButton.addActionListener(new RefreshClickListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));

        // One row of toolbar buttons above the scrolling table, with a stretchable gap that pushes
        // the count label, info and settings buttons to the right edge.
        javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
            toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 764, Short.MAX_VALUE)
                    .addGroup(toolbarLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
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
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addContainerGap())
        );

        costCenterLabel.setText("Kostenstelle:");

        employeeLabel.setText("Mitarbeiter:");

        statusLabel.setText("Status:");

        periodLabel.setText("Zeitraum:");

        costCenterBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        employeeBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        statusBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        button1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        button1.setText("1");
        button1.addActionListener(new Button1ClickListener(this));

        button2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
        button2.setText("2");
        button2.addActionListener(new Button2ClickListener(this));

        fromLabel.setText("Ab:");

        fromField.setText("jTextField1");

        toLabel.setText("bis:");

        toField.setText("jTextField2");

        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/zoom16.png")));
        searchButton.addActionListener(new SearchClickListener(this));

        // Three columns: the filter labels, the combo boxes, and the chooser buttons plus the
        // custom date fields. The date fields share a row with the period box, so hiding them
        // leaves the rest of the layout in place.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(periodLabel)
                    .addComponent(statusLabel)
                    .addComponent(employeeLabel)
                    .addComponent(costCenterLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(statusBox, javax.swing.GroupLayout.Alignment.LEADING, 0, 210, Short.MAX_VALUE)
                    .addComponent(employeeBox, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(costCenterBox, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(periodBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button1)
                    .addComponent(button2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fromLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(costCenterLabel)
                    .addComponent(costCenterBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(employeeLabel)
                    .addComponent(employeeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(fromLabel)
                        .addComponent(fromField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(toLabel)
                        .addComponent(toField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(searchButton))
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(periodLabel)
                        .addComponent(periodBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Stores the callback passed in by the host.
     */
    @Override
    public void bind(ListenerCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the conditions last built by reloadWithFilters, not with the current state of
     * the controls.
     */
    @Override
    public void setFilter(DataRow row) {
        loadRows(row, rowLimit);
    }

    /**
     * Rebuilds the conditions from the controls before loading, unlike setFilter.
     */
    void onRefreshClicked(java.awt.event.ActionEvent evt) {
        reloadWithFilters(null);
    }

    /**
     * Opens a single-selection cost center list inside an EntryEditDialog. The panel gets the
     * dialog as its handler, and EntryEditCallback receives the outcome with this panel as its
     * target.
     */
    void onChooseCostCenter(java.awt.event.ActionEvent evt) {
        CostCenterPanel content = new CostCenterPanel(this.context);
        content.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(this.context, content, new EntryEditCallback(this));
        content.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Same flow as the cost center chooser, but with the user list and UserPanelCallback.
     */
    void onChooseEmployee(java.awt.event.ActionEvent evt) {
        UserPanel panel = new UserPanel(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog eed = new EntryEditDialog(context, panel, new UserPanelCallback(this));
        panel.setHandler(eed);
        eed.setWidth(650);
        eed.display();
        this.repaint();
    }

    /**
     * Goes through the same path as a filter change, so the typed custom range is read and
     * validated by reloadWithFilters.
     */
    final void onSearchClicked(java.awt.event.ActionEvent evt) {
        handleAction(0);
    }

    /**
     * Shows or hides the from and to labels, fields and the search button together, so the custom
     * range is either fully visible or fully gone.
     */
    private void setPeriodFieldsVisible(boolean visible) {
        fromLabel.setVisible(visible);
        fromField.setVisible(visible);
        toLabel.setVisible(visible);
        toField.setVisible(visible);
        searchButton.setVisible(visible);
    }

    /**
     * Start of the selected period, or null if nothing is selected or the typed date in the custom
     * case does not parse. For the current week the date steps back one day at a time until
     * weekdayIndex is 1 or lower; if today's index is 4, three steps lead to the first day. Last
     * week is that start minus 7 days.
     */
    private Date getFromDate() {
        if (periodBox.getSelectedIndex() == 0) {
            // step back to the first day of the current week
            Date date = DateUtils.today();
            while (DateUtils.weekdayIndex(date) > 1) {
                date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -1);
            }
            return date;
        } else if (periodBox.getSelectedIndex() == 1) {
            Date date = DateUtils.today();
            while (DateUtils.weekdayIndex(date) > 1) {
                date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -1);
            }
            return DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -7);
        } else if (periodBox.getSelectedIndex() == 2) {
            // Index 2 is the first day of this month, index 3 the first day of the previous month,
            // and index 4 is 1 January of this year.
            return DateUtils.startOfMonth(DateUtils.today());
        } else if (periodBox.getSelectedIndex() == 3) {
            return DateUtils.shiftDate(DateUtils.startOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if (periodBox.getSelectedIndex() == 4) {
            return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
        } else if (periodBox.getSelectedIndex() == 5) {
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("1", "1", "" + year);
        } else if (periodBox.getSelectedIndex() == 6) {
            // Parsing uses the context, so the accepted format follows the application settings; a
            // result of null makes reloadWithFilters report an invalid date.
            return DateUtils.parseDateWith(this.context, fromField.getText());
        }
        return null;
    }

    /**
     * Mirror of getFromDate for the end of the period. For the week it steps forward until
     * weekdayIndex reaches 7; with index 4 today, three steps lead to the last day. Last week is
     * that end minus 7 days.
     */
    private Date getToDate() {
        if (periodBox.getSelectedIndex() == 0) {
            // step forward to the last day of the current week
            Date date = DateUtils.today();
            while (DateUtils.weekdayIndex(date) < 7) {
                date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, 1);
            }
            return date;
        } else if (periodBox.getSelectedIndex() == 1) {
            Date date = DateUtils.today();
            while (DateUtils.weekdayIndex(date) < 7) {
                date = DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, 1);
            }
            return DateUtils.shiftDate(date, Calendar.DAY_OF_MONTH, -7);
        } else if (periodBox.getSelectedIndex() == 2) {
            // Index 2 is the end of this month; index 3 takes this month's end and shifts it back
            // one month with shiftDate.
            return DateUtils.endOfMonth(DateUtils.today());
        } else if (periodBox.getSelectedIndex() == 3) {
            return DateUtils.shiftDate(DateUtils.endOfMonth(DateUtils.today()), Calendar.MONTH, -1);
        } else if (periodBox.getSelectedIndex() == 4) {
            // Index 4 is 31 December of this year and index 5 is 31 December of the previous year.
            return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
        } else if (periodBox.getSelectedIndex() == 5) {
            int year = DateUtils.getYear(DateUtils.today()) - 1;
            return DateUtils.parseDateParts("31", "12", "" + year);
        } else if (periodBox.getSelectedIndex() == 6) {
            return DateUtils.parseDateWith(this.context, toField.getText());
        }
        return null;
    }

    /**
     * Sets the wait cursor both application-wide and on the table, since a table can show its own
     * cursor over the global one; hideBusy undoes both.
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

    @Override
    public String getTitle() {
        return expenseTable;
    }

    /**
     * True only after initTable has run.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Builds and loads the table on first use only; the loaded flag makes later calls do nothing.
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
        return statusIcon;
    }

    /**
     * Always returns null.
     */
    @Override
    public Object getSelectedItem() {
        return null;
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    /**
     * Returns the static plural label, so every instance prints the same text.
     */
    @Override
    public String toString() {
        return getPluralLabel();
    }

    @Override
    public void activate() {
    }

    /**
     * Only moves keyboard focus to the table; reloading goes through onRefreshClicked or
     * handleAction(0).
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Replaces the shared condition list with a new one on each call. An invalid from date is
     * checked first: it adds the literal condition "false", clears the from field and skips the to
     * date check. Otherwise two conditions bound createdt. With a valid range and employee id 12
     * selected, the list is the two date bounds plus "benutzer_id=12".
     */
    private void reloadWithFilters(DataRow row) {

        conditions = new ArrayList();

        Date fromDate = getFromDate();
        Date toDate = getToDate();

        if (fromDate == null) {
            this.context.showError(Messages.get("datum_ist_nicht_korrekt."));
            // A plain "false" condition keeps the load going but matches no row, so the table
            // empties instead of showing stale results.
            conditions.add("false");
            fromField.setText("");
        } else if (toDate == null) {
            this.context.showError(Messages.get("datum_ist_nicht_korrekt."));
            conditions.add("false");
            toField.setText("");
        } else {
            conditions.add("createdt>=" + SqlUtil.buildDateToSql(fromDate) + "");
            conditions.add("createdt<=" + SqlUtil.buildDateToSql(toDate) + "");
        }

        // If a lookup throws, the exception is shown and the conditions added so far are still
        // used for the load below.
        try {
            if (costCenterBox.getSelectedIndex() > 0) {
                // The lookup uses the displayed description, so two cost centers with the same
                // text would map to the same one.
                CostCenter costCenter = CostCenterDao.findByName(CommonUtil.getComboBoxText(costCenterBox));
                conditions.add("spesen_kstelle_id=" + costCenter.getId());
            }
            if (employeeBox.getSelectedIndex() > 0) {
                UserRecord user = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeBox));
                conditions.add("benutzer_id=" + user.getId());
            }
            if (statusBox.getSelectedIndex() > 0) {
                // The status literals are the stored values and must match the data in the status
                // column.
                if (statusBox.getSelectedIndex() == 1) {
                    conditions.add("status='Entwurf'");
                } else if (statusBox.getSelectedIndex() == 2) {
                    conditions.add("status='Bereit'");
                } else if (statusBox.getSelectedIndex() == 3) {
                    conditions.add("status='Abgerechnet'");
                }
            }
        } catch (AppException ex) {
            context.showException(ex);
        }

        loadRows(row, rowLimit);
    }

    /**
     * The rowLimit parameter hides the static field of the same name. The count label and the info
     * button are updated even after a failed load, so they show whatever rows the table holds at
     * that point.
     */
    public void loadRows(DataRow row, int rowLimit) {
        try {
            // Needs conditions to be set by an earlier reloadWithFilters call, and model to exist,
            // that is, initTable must have run.
            model.setFilter(conditions, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            this.context.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(this.context, table.getRowCount()) + "]");
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Creates the model and loads it through reloadWithFilters before attaching it to the table,
     * then sets column widths from the model. Afterwards it wires the buttons, popup menus and
     * double-click editing to this table.
     */
    private void initTable() {
        JButton aButton = addButton;
        JButton dButton = deleteButton;
        JButton eButton = editButton;
        JButton sButton = settingsButton;
        JLabel cLabel = countLabel;
        String tableName = expenseTable;

        JTable aTable = table;

        String hint1 = this.context.translate("hinzufuegen");
        String hint2 = this.context.translate("loeschen");
        String hint3 = this.context.translate("aendern");
        String hint4 = this.context.translate("einstellungen");

        model = new DataTableModel(this.context, tableName, viewId, aTable);

        // The load has to follow the model creation, because loadRows calls the model directly.
        reloadWithFilters(null);
        aTable.setModel(model);
        model.updateColumnWidths();

        cLabel.setText("[" + TextFormat.formatLong(this.context, aTable.getRowCount()) + "]");

        aButton.addActionListener(new AddClickListener(this));
        dButton.addActionListener(new DeleteClickListener(this, aTable, tableName));
        eButton.addActionListener(new EditClickListener(this, aTable, tableName));
        infoButton.addActionListener(new InfoClickListener(this, aTable));

        // The settings button gets its own popup menu here; a second menu, built without a button,
        // is passed to bindToolbar together with the buttons and their hints.
        TableMenus.buildPopupMenu(this.context, model, sButton);
        TableMenus.installColumnReorder(this.context, model);
        TableMenus.bindToolbar(aTable, TableMenus.buildPopupMenu(this.context, model, null), aButton, hint1, dButton, hint2, eButton, hint3, sButton, hint4);
        // Double-clicking a row acts through the edit button, so it follows whatever
        // EditClickListener does.
        editMouseListener = TableMenus.addDoubleClickListener(aTable, eButton);
    }
}
