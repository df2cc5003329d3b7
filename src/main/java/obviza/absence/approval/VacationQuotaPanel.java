/*
 * Shows vacation quota rows in a table filtered by a quota combo and an employee combo, with add,
 * edit, delete, reload and row limit actions handled by this package's listener classes. The
 * constructor builds and fills the widgets; prepare later creates the DataTableModel and the
 * listeners that need it, guarded by loaded. applyFilters turns the combo choices into SQL
 * condition strings kept in filters, and loadRows passes them to the model with a row limit, then
 * updates the count label and info button. Whether a parent is bound decides if add and edit open
 * dialogs or call parent.selectRow.
 */
package obviza.absence.approval;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.db.mapping.TableFactory;
import obviza.dict.KontbezDao;
import obviza.dict.UserDao;
import obviza.dictionary.UserRecord;
import obviza.dictionary.VacationDictEntry;
import obviza.dictionary.VacationQuota;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui.dialog.DialogHost;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;
import obviza.user.form.UserPanel;

public class VacationQuotaPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState context;
    /**
     * Set by bind. While it is null, the add and edit listeners open their own EntryDialog;
     * otherwise they delegate to parent.selectRow. DeleteListener passes it to
     * RecordActions.deleteAll either way.
     */
    ListenerCallbacks parent;
    /**
     * When non-null, AddCallback hands newly added items to it after reloading the entity's
     * dictionaries, instead of refiltering this table.
     */
    EntryEditDialog parentCallback;
    private MouseListener mouseListener;
    /**
     * Static, so every instance shares it. It names the table for DataTableModel, TableDispatcher,
     * the row formatter and getTitle.
     */
    public static String entityName =  "urlaub_kontingent";
    public static int viewId = 1;
    /**
     * Column that getRowLabel formats for rows with a non-zero id.
     */
    private static String displayColumn = "bez";
    private static String statusIconPath =  "16_16/status2_16.png";
    private static String displayExpression = "CONCAT(bez)";
    /**
     * Static texts that each constructor call rewrites through loadLabels; getLabel and
     * getRowLabel read them.
     */
    public static String kontingenteLabelText, kontingentLabelText, newKontingentLabelText;
    /**
     * Null until initTable runs, so loadRows, applyFilters and the listeners reaching them need
     * prepare to have been called first.
     */
    DataTableModel tableModel;
    /**
     * SQL condition strings such as bez='X' or benutzer_id=7. Null until the first applyFilters,
     * then replaced by a new list on each call.
     */
    private List filters = null;
    /**
     * Default row limit for applyFilters, setFilter and DeleteListener, and the value
     * InfoDialogListener shows; a limit passed to loadRows does not change it.
     */
    static int rowLimit = 50;
    /**
     * False, so the constructor skips initTable and the table is built later by prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Serves both as the init guard for prepare and as the value display() returns; the browse
     * callbacks clear it while they change a combo.
     */
    boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton contingentBrowseButton;
    private JButton employeeBrowseButton;
    /**
     * Package-visible because the browse callbacks select entries in both combos. Index 0 holds
     * the all-entries text, which applyFilters treats as no filter.
     */
    JComboBox contingentCombo;
    JComboBox employeeCombo;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JTable table;
    private JLabel contingentLabel;
    private JLabel employeeLabel;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    /**
     * Must run before getRowLabel or getLabel, which return these static texts.
     */
    final private void loadLabels() {
        kontingenteLabelText = Translator.getMessage("kontingente");
        kontingentLabelText = Translator.getMessage("kontingent");
        newKontingentLabelText = Translator.getMessage("neues_kontingent");
    }

    /**
     * Fresh unsaved quota that AddButtonListener opens in the add dialog or passes to the parent.
     */
    final DataRow createNewItem() {
        return new VacationQuota();
    }

    /**
     * The order matters. initComponents creates the widgets that populateCombos styles and fills,
     * context is set before populateCombos calls context.translate, and listeners are registered
     * only after the combos hold their final items.
     */
    public VacationQuotaPanel(AppState context) {
        initComponents();
        this.context = context;
        loadLabels();
        populateCombos();
        registerListeners();
        if (autoLoad) {
            initTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow r) {
        // An id of 0 marks a row that is not yet saved; it gets the new-quota text instead of a
        // formatted bez value.
        if (r.getId() == 0) {return newKontingentLabelText;}
        return TableFactory.getFormatter(context, entityName).format(r, displayColumn);
    }

    /**
     * Besides filling both combos, it styles the browse, refresh and settings buttons and sets the
     * translated label, button and tooltip texts.
     */
    private void populateCombos() {
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        contingentLabel.setText(Translator.getMessage("kontingent") + ":");
        employeeLabel.setText(Translator.getMessage("mitarbeiter")+ ":");
        addButton.setText(Translator.getMessage("hinzufuegen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));

        // Drops the Item 1 to Item 4 placeholders set in initComponents.
        contingentCombo.removeAllItems();
        // This all-quotas entry stays at index 0; applyFilters filters only when a later index is
        // selected.
        contingentCombo.addItem(Translator.getMessage("alle_kontingente"));
        ComponentStyler.setDefaultCursor(contingentCombo);
        ComponentStyler.applyButtonStyleVariant(contingentBrowseButton, 1);
        contingentBrowseButton.setText("");

        // If loading fails, the error is shown and the combo keeps only the entries added so far;
        // the employee combo is still filled afterwards.
        try {
            for (VacationDictEntry e :(List<VacationDictEntry>) KontbezDao.getAll()) {
                contingentCombo.addItem(e.getDescription());
            }
        } catch (AppException e){
            context.showException(e);
        }

        employeeCombo.removeAllItems();
        employeeCombo.addItem(Translator.getMessage("alle_mitarbeiter"));
        ComponentStyler.setDefaultCursor(employeeCombo);
        ComponentStyler.applyButtonStyleVariant(employeeBrowseButton, 1);
        employeeBrowseButton.setText("");

        try {
            for (UserRecord u :(List<UserRecord>) UserDao.getAll()) {
                // Inactive users are skipped, so after the all-employees entry the combo lists
                // only active users.
                if (!u.isActive()) {continue;}
                employeeCombo.addItem(u.getDisplayName());
            }
        } catch (AppException e){
            context.showException(e);
        }

    }

    private void registerListeners() {
        // FilterBinder ties each combo to this panel with code 0, the only code handleAction
        // reacts to.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        FilterBinder.bind(this, contingentCombo, 0);
        FilterBinder.bind(this, employeeCombo, 0);
    }

    /**
     * Creates and lays out all widgets. The table gets a four-row placeholder model that initTable
     * replaces with the DataTableModel.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        contingentLabel = new javax.swing.JLabel();
        employeeCombo = new javax.swing.JComboBox<>();
        employeeBrowseButton = new javax.swing.JButton();
        contingentCombo = new javax.swing.JComboBox<>();
        contingentBrowseButton = new javax.swing.JButton();
        employeeLabel = new javax.swing.JLabel();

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
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // sideways; initTable sets the widths through updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Placeholder count until loadRows writes the real row count.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Wired before tableModel exists. onReloadClicked leads to loadRows, which reads
        // tableModel, so a click needs prepare to have run.
        refreshButton.addActionListener(new ReloadListener(this));

        // Its listener is added in initTable, and loadRows shows it only when the row limit was
        // reached.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        // The toolbar panel holds the button row above the table's scroll pane; countLabel sits
        // between the refresh and info buttons, pushed right by a flexible gap.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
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
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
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
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                .addContainerGap())
        );

        contingentLabel.setText("Kontingent:");

        // Placeholder items, replaced in populateCombos.
        employeeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        employeeBrowseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        // The 1 and 2 texts on the browse buttons are cleared in populateCombos, leaving only the
        // folder icon.
        employeeBrowseButton.setText("2");
        // The employee browse button opens the user picker through onEmployeeBrowseClicked, not the add
        // action.
        employeeBrowseButton.addActionListener(new AddListener(this));

        contingentCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        contingentBrowseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        contingentBrowseButton.setText("1");
        // The quota browse button opens the DialogHost picker through onContingentBrowseClicked.
        contingentBrowseButton.addActionListener(new SettingsListener2(this));

        employeeLabel.setText("Mitarbeiter:");

        // The outer layout stacks the quota row and the employee row above toolbarPanel, which
        // takes the remaining height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(employeeLabel)
                    .addComponent(contingentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(employeeCombo, 0, 210, Short.MAX_VALUE)
                    .addComponent(contingentCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(contingentBrowseButton)
                    .addComponent(employeeBrowseButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(contingentLabel)
                    .addComponent(contingentCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(contingentBrowseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(employeeLabel)
                    .addComponent(employeeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(employeeBrowseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void bind(ListenerCallbacks parent) {
        this.parent = parent;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filter) {
        // Reloads using the stored filters and the default row limit. Requires initTable to have
        // run.
        loadRows(filter, rowLimit);
    }

    void onEmployeeBrowseClicked(java.awt.event.ActionEvent evt) {
        // The picker allows one row, and the UserPanel gets the dialog as its handler before
        // display. EmployeeSelectCallback then puts the chosen user into employeeCombo and
        // refilters.
        UserPanel panel = new UserPanel(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new EmployeeSelectCallback(this));
        panel.setHandler(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Opens a single-selection DialogHost picker. ContingentSelectCallback puts the chosen
     * entry into contingentCombo and refilters.
     */
    void onContingentBrowseClicked(java.awt.event.ActionEvent evt) {
        DialogHost panel = new DialogHost(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new ContingentSelectCallback(this));
        panel.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        repaint();
    }
    
    void onReloadClicked(java.awt.event.ActionEvent evt) {
        // Passing null rebuilds filters from the current combo values and reloads with the default
        // row limit.
        applyFilters(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both app-wide through context and on the table; the add and edit
        // listeners pair it with hideBusy.
        context.showWaitCursor();
        table.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports false until the table has been built, and while a browse callback updates a
        // combo.
        return loaded;
    }

    @Override
    public String getTitle() {
        return entityName;
    }

    @Override
    public void handleAction(int resultCode) {
        // Code 0, used by the browse callbacks and the combo bindings, refilters; any other code
        // is ignored.
        if (resultCode == 0){
            applyFilters(null);
        }
    }

    @Override
    public void prepare() {
        // Runs initTable on the first call; later calls find loaded set, so the button listeners
        // are not added twice.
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
        // The selected row is looked up through TableMenus, using both the table and its model.
        return TableMenus.getSelectedRow(context, table, tableModel);
    }

    public String getLabel() {
        // Static text from loadLabels; toString returns it as well.
        return kontingenteLabelText;
    }

    @Override
    public String toString() {
        return getLabel();
    }

    @Override
    public void activate() {}

    @Override
    public void refresh() {
        // Only moves focus to the table; no data is reloaded.
        table.requestFocus();
    }

    /**
     * Rebuilds the filter list from the combos, then loads the rows. Example: quota text Q'1 and a
     * user with id 7 give the conditions bez='Q''1' and benutzer_id=7.
     */
    void applyFilters(DataRow selection) {
        // A new list on each call, so a combo set back to its all-entries item drops its
        // condition.
        filters = new ArrayList();
        try {
            if (contingentCombo.getSelectedIndex() > 0) {
                String value = CommonUtil.getComboBoxText(contingentCombo);
                // quotes are doubled so the value stays inside the SQL literal
                filters.add("bez='" + String.valueOf(value).replace("'", "''") + "'");
            }
            if (employeeCombo.getSelectedIndex() > 0) {
                // The combo holds display names, so the user is looked up by that name and the
                // user's id becomes the condition.
                UserRecord user = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeCombo));
                filters.add("benutzer_id=" + user.getId());
            }
        }
        catch (AppException ex)
        {
            // On a lookup failure, conditions added before it stay in filters and the rows still
            // load.
            context.showException(ex);
        }
        loadRows(selection, rowLimit);
    }

    /**
     * Passes the stored filters and the given row limit to the model, then updates the count label
     * and the info button.
     */
    public void loadRows(DataRow selection, int rowLimit) {
        try {
            // The model receives the stored filters with this call's rowLimit parameter, which
            // shadows the static field, so the -1 from InfoDialogCallback leaves the default of 50
            // unchanged.
            tableModel.setFilter(filters, rowLimit);
            // If setFilter throws, the error is shown, and the count and info button are still
            // updated from the rows the table holds.
            tableModel.fireTableDataChanged();
        } catch (AppException e) {
            context.showException(e);
        }
        // Counts the rows the table shows; for example, 50 rows under the default limit give [50],
        // formatted by TextFormat.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The info button appears only when the model reports that the limit was hit.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        }
        else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Builds the data model and wires the buttons that need it; it is called from the constructor
     * when autoLoad is set or from prepare, both guarded by loaded.
     */
    private void initTable() {
        String mEntityName = entityName;
        int mViewId = viewId;
        JTable mTable = table;
        JButton mAddButton = addButton, mDeleteButton = deleteButton, mEditButton = editButton, mSettingsButton = settingsButton;
        String addLabel = context.translate("hinzufuegen");
        String delLabel = context.translate("loeschen");
        String modLabel = context.translate("aendern");
        String settingsLabel = context.translate("einstellungen");
        JLabel mRowCountLabel = countLabel;

        // The model is tied to entityName, viewId and the table.
        tableModel = new DataTableModel(context, mEntityName, mViewId, mTable);
        applyFilters(null);
        mTable.setModel(tableModel);
        tableModel.updateColumnWidths();
        // The count is rewritten here because loadRows, reached through applyFilters above,
        // counted the table before the setModel call.
        mRowCountLabel.setText("[" + TextFormat.formatLong(context, mTable.getRowCount()) + "]");

        // The delete and edit listeners read tableModel, so they are added here, once the model
        // exists, rather than in initComponents.
        mAddButton.addActionListener(new AddButtonListener(this, mTable));
        mDeleteButton.addActionListener(new DeleteListener(this, mTable, mEntityName));
        mEditButton.addActionListener(new EditListener(this, mTable, mEntityName));

        // info dialog for large row counts
        infoButton.addActionListener(new InfoDialogListener(this, mTable));

        // The popup menu is built twice: once for the settings button, and once more for
        // bindToolbar together with the toolbar buttons and their translated labels.
        TableMenus.buildPopupMenu(context, tableModel, mSettingsButton);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(mTable, TableMenus.buildPopupMenu(context, tableModel, null),
                            mAddButton, addLabel, mDeleteButton, delLabel,
                            mEditButton, modLabel, mSettingsButton, settingsLabel);
        // The double-click listener receives the edit button and is kept in mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(mTable, mEditButton);
    }
}
