/*
 * Shows the storage locations as a table of shelf-level combinations with item counts, loaded
 * through LocationTableModel. The panel also has a text filter, a row count and an info button
 * that appears when the row cap is reached. Rows load either in the constructor or on the first
 * prepare call, depending on lazyInit. applyFilter turns the filter text into a LIKE condition on
 * the joined levels, and reload runs the query and updates the count and the info button. The info
 * button opens a LimitDialog whose callback reloads with max -1.
 */
package obviza.bibl.form;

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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Panel listing the storage locations.
 * Each location has up to four shelf levels.
 */
public class StorageLocationPanel extends JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost {

    /**
     * Package-private so that AddDialogListener can pass it to LimitDialog.
     */
    AppState app;
    private ListenerCallbacks owner;
    private EntryEditDialog handler;

    /**
     * Double-click listener from setUpTable, kept so that setSelectionHandler can remove it.
     */
    private MouseListener mouseListener;
    public static String tableName = "bibl_regal";
    public static int viewId = 1;
    private static String pendingKey = null;

    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression joining the four levels; applyFilter matches the filter text anywhere inside
     * it.
     */
    private static String shelfKeyExpr = "CONCAT(ebene1,ebene2,ebene3,ebene4)";
    /**
     * Set by initLocationNames. Because these are static, the translations of the most recently
     * constructed panel apply to all instances.
     */
    public static String title;
    public static String locationLabel;
    public static String newLocationLabel;
    private LocationTableModel model;
    /**
     * Null means no filter; otherwise it holds the single LIKE condition built by applyFilter.
     */
    private List filters = null;
    /**
     * Default row cap for loads; AddDialogListener also passes it to LimitDialog.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor loads the table; otherwise loading waits for prepare.
     */
    private static boolean lazyInit = true;
    /**
     * Set once the table is set up. It keeps prepare from setting the table up a second time, and
     * display returns it.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton settingsButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolPanel;
    private JScrollPane scrollPane;

    private void initLocationNames() {
        title = app.translate("Lagerplätze");
        locationLabel = app.translate("Lagerplatz");
        newLocationLabel = app.translate("Neuer Lagerplatz");
    }

    /** Creates the panel and, if lazyInit is set, loads the table right away. */
    public StorageLocationPanel(AppState app) {
        // initComponents comes first because configureTexts and bindListeners use its components.
        // app is set before initLocationNames, which translates through it.
        initComponents();
        this.app = app;
        initLocationNames();
        configureTexts();
        bindListeners();
        if(lazyInit) {
            setUpTable();
            loaded = true;
        }
    }


    /**
     * Joins the non-empty shelf levels of the row with "->".
     */
    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 gets the new-location label instead of its levels.
        if (row.getIndex() == 0) return newLocationLabel;
        String ebene1 = TableFactory.getCellFormatters(app, tableName).getColumn(row, "ebene1");
        String ebene2 = TableFactory.getCellFormatters(app, tableName).getColumn(row, "ebene2");
        String ebene3 = TableFactory.getCellFormatters(app, tableName).getColumn(row, "ebene3");
        String ebene4 = TableFactory.getCellFormatters(app, tableName).getColumn(row, "ebene4");
        // Levels are joined only up to the first empty one. Example: ebene1 "A", ebene2 "3",
        // ebene3 "" and ebene4 "x" give "A->3".
        if (ebene2.isEmpty()) {
            return ebene1;
        }
        if (ebene3.isEmpty()) {
            return ebene1 + "->" + ebene2;
        }
        if (ebene4.isEmpty()) {
            return ebene1 + "->" + ebene2 + "->" + ebene3;
        }
        return ebene1 + "->" + ebene2 + "->" + ebene3 + "->" + ebene4;
    }

    /**
     * Apply styles and default texts to UI components.
     */
    private void configureTexts() {
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the text that initComponents put in the filter field, so the first load runs
        // without a filter.
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    /**
     * Register filter and selection listeners.
     */
    private void bindListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new PanelSelectionListener(this));
    }

    /**
     * Creates the components and the layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();
        // setUpTable replaces this four-column model with a LocationTableModel.
        table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // With single selection, getSelectedItem can return the selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");
        filterLabel.setText("Filter:");
        filterField.setText("jGuiTextEditFilter_1");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new RefreshListener(this));
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        GroupLayout jGuiPanel1Layout = new GroupLayout(toolPanel);
        toolPanel.setLayout(jGuiPanel1Layout);
        jGuiPanel1Layout.setHorizontalGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jGuiPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(jGuiPanel1Layout.createSequentialGroup().addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 108, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        jGuiPanel1Layout.setVerticalGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jGuiPanel1Layout.createSequentialGroup().addGap(14, 14, 14).addGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(jGuiPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(countLabel))).addGap(13, 13, 13).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() { return this; }

    @Override
    public void setFilter(DataRow pos) {
        // Reloads with the current filter conditions and the default cap.
        reload(pos, rowLimit);
    }

    void clearFilter(ActionEvent e) {
        // Emptying the field before applyFilter makes the reload return all rows.
        filterField.setText("");
        applyFilter(null);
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

    @Override
    public boolean display() { return loaded; }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int eventId) {
        // Event 0 rebuilds the filter from the field text and reloads; other ids are ignored.
        if (eventId == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Loads the table on the first call when the constructor did not; later calls do nothing.
        if (!loaded) {
            setUpTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() { return this; }

    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        int rows[] = table.getSelectedRows();
        // Returns a row only when exactly one row is selected; with none or several selected it
        // returns null. The view index is passed to the model as it is.
        if (rows.length == 1) {
            int rowNbr = rows[0];
            return (DataRow) model.getRow(rowNbr);
        }
        return null;
    }

    public String getDisplayTitle() {
        return title;
    }

    @Override
    public String toString() {
        return getDisplayTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    public void setSelectionHandler(final EntryEditDialog handler) {
        this.handler = handler;
        // Swaps the double-click listener from setUpTable for the handler's mouse and Enter-key
        // handlers. Before setUpTable runs, mouseListener is null and nothing is removed.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    private void applyFilter(DataRow row) {
        // Filters are reset first so that an empty field yields an unfiltered load. Example: the
        // text " A'1 " is trimmed to A'1 and gives CONCAT(ebene1,ebene2,ebene3,ebene4) like
        // '%A''1%'.
        filters = null;
        String filter = filterField.getText().trim();
        if (!filter.isEmpty()) {
            // backslashes and quotes are doubled so the text stays inside the SQL string literal
            String where = shelfKeyExpr + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList<String>();
            filters.add(where);
        }
        reload(row, rowLimit);
    }

    public void reload(DataRow pos, int max) {
        try {
            // A load error is shown, and the count label and info button are still updated from
            // whatever the model then holds.
            model.loadRows(filters, max);
            model.fireTableDataChanged();
        } catch (AppException e) {
            app.showException(e);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button, which opens the row-limit dialog, is visible only while the model
        // reports that the cap was reached.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void setUpTable() {
        String tname = tableName;
        JTable tab = table;
        // b1 to b3 stay null, so settingsButton is the only real button handed to bindToolbar.
        JButton b1 = null;
        String s1 = app.translate("hinzufuegen");
        JButton b2 = null;
        String s2 = app.translate("loeschen");
        JButton b3 = null;
        String s3 = app.translate("aendern");
        JButton b4 = settingsButton;
        String s4 = app.translate("einstellungen");
        JLabel lab = countLabel;
        model = new LocationTableModel(app, tname, viewId, tab);
        // Rows are loaded into the model before it is attached to the table.
        applyFilter(null);
        tab.setModel(model);
        model.updateColumnWidths();
        // The reload inside applyFilter counted the rows of the table's earlier four-row model.
        // The label is recomputed now that the new model is attached.
        lab.setText("[" + TextFormat.formatLong(app, tab.getRowCount()) + "]");
        // Added here, and this runs once per panel because the loaded flag guards setUpTable.
        infoButton.addActionListener(new AddDialogListener(this, tab));
        // Popup for the settings button; a second popup without a button is built for the toolbar
        // binding.
        TableMenus.buildPopupMenu(app, model, b4);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(tab, TableMenus.buildPopupMenu(app, model, null), b1, s1, b2, s2, b3, s3, b4, s4);
        // Kept so that setSelectionHandler can later replace it with the handler's listeners.
        mouseListener = TableMenus.addDoubleClickListener(tab, b3);
    }
}
