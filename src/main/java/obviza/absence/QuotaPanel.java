/*
 * Shows vacation quota rows for the current profile in a table, with refresh, info and settings
 * buttons and a row count. The table model is built lazily: prepare, or the constructor when
 * autoLoad is set, calls initModel once, which creates the DataTableModel, sets the profile filter
 * through reload and wires the popup menus and toolbar. Later loads go through loadRows, which
 * applies the stored filter list and a row limit, updates the count label and shows the info
 * button only when the model reports its limit reached. The static labels are shared by all
 * instances and rewritten by each constructor.
 */
package obviza.absence;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class QuotaPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Package-visible so NewButtonListener can hand the app to LimitDialog.
     */
    AppState app;
    private ListenerCallbacks owner;
    private MouseListener mouseListener;
    /**
     * Table key given to the model and to TableFactory, and also returned by getTitle.
     */
    public static String tableKey = "urlaub_kontingent";
    public static int viewId = 0;
    private static String filterColumn = "bez";
    private static String concatExpr = "CONCAT(bez)";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Static and filled from Messages in each constructor, so LeaveTabsPanel can read pluralLabel
     * as a tab title only after it has created a QuotaPanel.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Stays null until initModel runs, so loadRows, the refresh button and getSelectedItem need
     * prepare (or autoLoad) to have run first.
     */
    private DataTableModel model;
    /**
     * Null until reload replaces it with a new list holding a single clause for the current
     * profile.
     */
    private List filters = null;
    /**
     * Package-visible default limit used by setFilter, reload and the limit dialog.
     */
    static int rowLimit = 50;
    /**
     * With false, the constructor leaves the model unbuilt and loading waits for prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Guards initModel so the model is built at most once per panel.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton menuButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JTable table;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    private void initLabels() {
        pluralLabel = Messages.get("kontingente");
        singularLabel = Messages.get("kontingent");
        newLabel = Messages.get("neues_kontingent");
    }

    /**
     * initComponents runs before app is set, and initTooltips needs app for translations, so it
     * must follow the assignment.
     */
    public QuotaPanel(AppState app) {
        initComponents();
        this.app = app;
        initLabels();
        initTooltips();
        addSelectionListener();
        if (autoLoad) {
            initModel();
            loaded = true;
        }

    }

    /**
     * The row with index 0 gets the "new" label; any other row is labelled by TableFactory from
     * its filterColumn value.
     */
    @Override
    public String getRowLabel(DataRow rec) {
        return rec.getIndex() == 0 ? newLabel : 
        		TableFactory.get(app, tableKey).buildLabel(rec, filterColumn);

    }

    private void initTooltips() {
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(menuButton);
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        menuButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void addSelectionListener() {
        table.getSelectionModel().addListSelectionListener(
                new SelectionListener(this));
    }

    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        menuButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();
        // Empty four-by-four model, replaced by the DataTableModel when initModel runs.
        table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // Auto-resize is off so columns keep their own widths and the scroll pane scrolls sideways
        // instead.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        menuButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        menuButton.setToolTipText("");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new RefreshButtonListener(this));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The scroll pane stretches while the buttons stay 34 px.
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(toolbarPanelLayout.createSequentialGroup().addContainerGap().addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE).addGroup(toolbarPanelLayout.createSequentialGroup().addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(menuButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addComponent(countLabel)).addGap(13, 13, 13).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the default row limit, keeping whatever filter list the last reload built.
     */
    @Override
    public void setFilter(DataRow st) {
        loadRows(st, rowLimit);
    }

    /**
     * Refresh rebuilds the profile filter before loading, so it always runs with a fresh
     * single-clause list.
     */
    private void onRefresh(ActionEvent evt) {
        reload(null);
    }

    @Override
    public void showBusy() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * False until the model has been built, by prepare or by the constructor when autoLoad is set.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        return tableKey;
    }

    /**
     * Only intent 0 reloads; every other value is ignored.
     */
    @Override
    public void handleAction(int intent) {
        if (intent == 0) {
            reload(null);
        }

    }

    /**
     * First call builds and loads the model; later calls do nothing, so switching back to this tab
     * does not reload data.
     */
    @Override
    public void prepare() {
        if (!loaded) {
            initModel();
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

    /**
     * Resolves the selected table row through TableMenus against the model built in initModel.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        return getPluralLabel();
    }

    @Override
    public void activate() {
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Each call replaces the filter list, so repeated refreshes never pile up clauses. Single
     * quotes in the profile name are doubled so the value stays one SQL string literal, e.g. a'b
     * becomes 'a''b'; String.valueOf turns a null name into the text null.
     */
    private void reload(DataRow dr) {
        filters = new ArrayList();
        filters.add("benutzer_bez='" + String.valueOf(this.app.getProfile().getBez()).replace("'", "''") + "'");
        loadRows(dr, rowLimit);
    }

    /**
     * Sets the filter list and limit on the model and notifies the table. An AppException is shown
     * to the user, and the count and info button are still updated from whatever rows the table
     * then holds.
     */
    public void loadRows(DataRow dr, int limit) {
        try {
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }

        // The count is formatted through TextFormat and wrapped in brackets, e.g. 12 rows give
        // "[12]".
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button, which opens the limit dialog, is visible only while the model reports
        // that its row limit was reached.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }

    }

    /**
     * Builds the data model and the table tooling; runs only once because prepare checks loaded.
     */
    private void initModel() {
        String tbl = tableKey;
        int dataView = viewId;
        JTable tab = table;
        // add, delete and modify stay null, so the menu button is the only real button passed to
        // bindToolbar and the double-click listener.
        JButton add = null;
        String addTitle = app.translate("hinzufuegen");
        JButton delete = null;
        String deleteTitle = app.translate("loeschen");
        JButton modify = null;
        String modifyTitle = app.translate("aendern");
        JButton adjust = menuButton;
        String adjustTitle = app.translate("einstellungen");
        model = new DataTableModel(app, tbl, dataView, tab);
        // reload runs before setModel, so the first query already uses the profile filter, but its
        // count is taken while the table still shows the initial four-row model.
        reload(null);
        table.setModel(model);
        model.loadColumns();
        // Recomputed after setModel because the count taken inside reload came from the old
        // four-row model.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // Attached here rather than in initComponents, so it is added once, when the model exists.
        infoButton.addActionListener(new NewButtonListener(this, tab));
        // This popup is built for the menu button; a second one, built with no button, is handed
        // to bindToolbar below.
        TableMenus.buildPopupMenu(app, model, adjust);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(tab, TableMenus.buildPopupMenu(app, model, null), add, addTitle, delete, deleteTitle, modify, modifyTitle, adjust, adjustTitle);
        mouseListener = TableMenus.addDoubleClickListener(tab, modify);
    }

    // Lets the refresh button listener reach the private handler.
    static void handleRefresh(QuotaPanel panel, ActionEvent evt) {
        panel.onRefresh(evt);
    }

}
