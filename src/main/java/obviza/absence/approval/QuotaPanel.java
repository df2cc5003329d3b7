/*
 * Shows the urlaub_kontingent rows that belong to one user in a JTable, with a text filter, a row
 * count, an info button and a settings button. The constructor lays out the widgets, loads
 * translated texts and binds the filter field. It builds the DataTableModel at once when autoLoad
 * is set; otherwise prepare builds it on first call. Every reload runs through applyFilter, which
 * rebuilds the filter list, and then reloadPage, which pushes the filters and a row limit into the
 * model and refreshes the count and the info button. The info button opens a LimitDialog seeded
 * with rowLimit, and its callback reloads the page.
 */
package obviza.absence.approval;

import java.awt.Component;
import java.awt.Cursor;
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
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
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

public class QuotaPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Package-visible because OpenDialogListener hands it to the LimitDialog it creates.
     */
    AppState app;
    private ListenerCallbacks host;
    private EntryEditDialog rowHandler;
    /**
     * Double-click listener installed by buildModel, kept so setRowHandler can remove it again.
     */
    private MouseListener mouseListener;
    /**
     * Shown as the tab title and used by getRowLabel to look up the table mapping.
     */
    public static String tableName = "urlaub_kontingent";
    public static int viewId = 2;
    private static String displayColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column matched by the LIKE condition that applyFilter builds from the filter text.
     */
    private static String filterColumn = "bez";
    /**
     * Static and refilled by loadLabels on every construction, so the last panel built sets them
     * for all panels.
     */
    public static String quotasLabel;
    public static String quotaLabel;
    public static String newQuotaLabel;
    private DataTableModel model;
    /**
     * Null until applyFilter first runs; after that its first entry is always the benutzer_id
     * condition.
     */
    private List filters = null;
    /**
     * Package-visible so OpenDialogListener can seed the LimitDialog with it; setFilter and
     * applyFilter reload with this limit.
     */
    static int rowLimit = 50;
    /**
     * When false, the constructor skips buildModel and the first prepare call builds the model
     * instead.
     */
    private static boolean autoLoad = true;
    private int userId = -1;
    /**
     * Ensures buildModel runs once, whether the constructor or prepare builds the model; display
     * reports it.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton settingsButton;
    private JButton infoButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane scrollPane;

    private void loadLabels() {
        quotasLabel = Translator.Messages.get("kontingente");
        quotaLabel = Translator.Messages.get("kontingent");
        newQuotaLabel = Translator.Messages.get("neues_kontingent");
    }

    /**
     * initComponents must come first because initTexts and bindListeners use the components.
     * app and userId must be set before buildModel, because applyFilter reads userId.
     */
    public QuotaPanel(AppState app, int userId) {
        initComponents();
        this.app = app;
        this.userId = userId;
        loadLabels();
        initTexts();
        bindListeners();
        if (autoLoad) {
            buildModel();
            this.loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Row index 0 gets the new-quota label instead of a value formatted from the table.
        if (row.getIndex() == 0) {
            return newQuotaLabel;
        }
        // A table mapping is created on each call and formats the row by its bez column.
        return TableFactory.create(this.app, tableName).formatRow(row, displayColumn);
    }

    private void initTexts() {
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.filterLabel.setText("   " + this.app.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents, so the first applyFilter, run from
        // buildModel, adds no LIKE condition.
        this.filterField.setText("");
        this.settingsButton.setToolTipText(this.app.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // handleAction reacts only to action code 0, the same code given here, by reapplying the
        // filter.
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));
    }

    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.countLabel = new JLabel();
        this.settingsButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.infoButton = new JButton();
        // Placeholder model with four empty rows and four columns; buildModel replaces it with the
        // DataTableModel.
        this.table.setModel(new DefaultTableModel(new Object[][]{new Object[]{null, null, null, null}, new Object[]{null, null, null, null}, new Object[]{null, null, null, null}, new Object[]{null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their own widths and the scroll pane scrolls sideways, which keeps the
        // widths set by updateColumnWidths.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        // On one row: the filter label, a 128-pixel filter field, then a stretchable gap that
        // pushes the count label and the two 34-pixel buttons to the right. The scroll pane spans
        // the full width below them.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(contentPanelLayout.createSequentialGroup().addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // A 14-pixel top gap, then the buttons next to the baseline-aligned filter label, field
        // and count, a 13-pixel gap, and the scroll pane growing from 184 pixels.
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)).addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks listener) {
        this.host = listener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the filter list as applyFilter last built it; the filter field is not read
        // again.
        reloadPage(row, rowLimit);
    }

    @Override
    public void showBusy() {
        this.app.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.app.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return this.loaded;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int action) {
        // Only action code 0 reapplies the filter; every other code is ignored.
        if (action == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Does nothing after the first load, so repeated tab switches do not rebuild the model or
        // add listeners twice.
        if (!this.loaded) {
            buildModel();
            this.loaded = true;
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
        return TableMenus.getSelectedRow(this.app, this.table, this.model);
    }

    public String getLabel() {
        return quotasLabel;
    }

    @Override
    public String toString() {
        // Returns the translated label, so string conversions of the panel show quotasLabel.
        return getLabel();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    public void setRowHandler(EntryEditDialog h) {
        this.rowHandler = h;
        // Removes the double-click listener installed by buildModel; removeMouseListener ignores
        // null, so this also works before the model exists.
        this.table.removeMouseListener(this.mouseListener);
        TableMenus.addMouseHandler(this.table, h);
        TableMenus.addEnterKeyListener(this.table, h);
    }

    public void setSelectionMode(int selectionMode) {
        this.table.setSelectionMode(selectionMode);
    }

    private void applyFilter(DataRow row) {
        this.filters = new ArrayList();
        // The user condition always comes first, so the filter text can only narrow the rows that
        // belong to this user. For example, userId 7 and the text O'Neil yield benutzer_id=7 and
        // bez like '%O''Neil%'.
        this.filters.add("benutzer_id=" + this.userId);
        String txt = this.filterField.getText().trim();
        // Text that is empty or only spaces adds no LIKE condition, and the list then restricts by
        // user alone.
        if (!txt.isEmpty()) {
            // single quotes are doubled so the text stays inside the SQL literal
            this.filters.add(filterColumn + " like '%" + txt.replace("\\", "\\\\").replace("'", "''") + "%'");
        }
        reloadPage(row, rowLimit);
    }

    public void reloadPage(DataRow rec, int limit) {
        try {
            // If the model throws, the error is shown, and the count and info button below are
            // still updated from what the table holds.
            this.model.setFilter(this.filters, limit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.app.showException(ex);
        }
        // Counts the rows the table actually holds, so it is capped by the limit passed in rather
        // than giving the full number of matches.
        long total = this.table.getRowCount();
        this.countLabel.setText("[" + TextFormat.formatLong(this.app, total) + "]");
        // The info button, which opens the LimitDialog, is visible only while the model reports
        // that the row limit was reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    private void buildModel() {
        String tblName = tableName;
        int tblViewId = viewId;
        // This panel has no add, delete or edit buttons, so null is passed for them to bindToolbar
        // and addDoubleClickListener.
        JButton addButton = null;
        String addLabel = this.app.translate("hinzufuegen");
        JButton delButton = null;
        String delLabel = this.app.translate("loeschen");
        JButton editButton = null;
        String editLabel = this.app.translate("aendern");
        String settingsLabel = this.app.translate("einstellungen");
        // The model must exist before applyFilter, because reloadPage writes the filters into it.
        this.model = new DataTableModel(this.app, tblName, tblViewId, table);
        applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        // reloadPage ran before setModel, so it counted the table's earlier model; the count is
        // read again now that the DataTableModel is attached.
        long total = table.getRowCount();
        countLabel.setText("[" + TextFormat.formatLong(this.app, total) + "]");
        // Added only here, and the loaded flag keeps buildModel to a single run, so the button
        // gets one listener.
        this.infoButton.addActionListener(new OpenDialogListener(this, table));
        // Popup menu attached to settingsButton; a second popup, built without a button, goes to
        // bindToolbar.
        TableMenus.buildPopupMenu(this.app, this.model, settingsButton);
        TableMenus.installColumnReorder(this.app, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.app, this.model, null), addButton, addLabel, delButton, delLabel, editButton, editLabel, settingsButton, settingsLabel);
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
