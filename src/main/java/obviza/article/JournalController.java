/*
 * Builds the article journal panel and drives all its reloads. The constructor lays out the
 * toolbar and table, then creates a DataTableModel for table artikel and wires the toolbar buttons
 * to listener objects. The add listener, ModelHolder, reads this object's package-private app and
 * panel fields and wraps openTab in lockView and unlockView. Every reload runs through applyFilter
 * or loadRows: the search text becomes at most one LIKE clause kept in filters, the model is
 * refiltered with a row limit, and the row counter and info button are updated from the result.
 * setHandler moves double-click and Enter handling from the edit button to a picker dialog.
 */
package obviza.article;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.dictionary.Article;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.ListenerCallbacks;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * The article journal: lists table artikel with a toolbar, a free-text filter and a row counter.
 * Bound to a JournalPanel, add and edit open article tabs; without one (picker mode, see
 * setHandler) they open the article dialog, and the selected row is the picker's result.
 */
public class JournalController extends JPanel implements CellEditorView, DialogContent {

    /**
     * Shared with the toolbar listeners, which use it to open dialogs and set the cursor; it must
     * be set before initTableModel runs.
     */
    AppState app;
    /**
     * Set by bind(). While it is null, add and edit open the article dialog instead of a tab.
     */
    ListenerCallbacks panel;
    /**
     * Picker mode: a row created through the add dialog is handed to it.
     */
    EntryEditDialog saver;
    /**
     * Created once in initTableModel; every reload refilters this same instance rather than
     * replacing it.
     */
    DataTableModel model;
    /**
     * Kept so that setHandler can remove the double-click listener installed in initTableModel.
     */
    private MouseListener tableMouseListener;

    public static String TABLE_NAME = "artikel";
    /**
     * Row limit for ordinary reloads; the row-limit dialog starts from it.
     */
    public static int ROW_LIMIT = 50;
    /**
     * Title of a new article, and the display name of an article without a name.
     */
    public static String DEFAULT_NAME = Messages.get("neuer_artikel");
    /**
     * View id handed to the DataTableModel constructor; being static, it applies to every journal
     * created afterwards.
     */
    public static int viewId = 0;
    /**
     * The search matches against these columns joined with no separator, so one term is tested
     * against all of them at once, and it can also match text that spans two adjacent values.
     */
    private static String searchColumns = "CONCAT(objnummer,bez,kat,subkat,barcode,einheit,artstatus,zus1,zus2,zus3,bes)";
    public static String pluralLabel;

    /**
     * null means no filter, otherwise the single LIKE clause built by applyFilter.
     */
    private List filters = null;

    public JournalController(AppState appState) {
        // buildLayout must run first, because every component field is null until it creates them,
        // and the steps below style, label and wire those components.
        buildLayout();
        this.app = appState;
        loadLabels();
        setupToolbar();
        // Pressing Enter in the search field rebuilds the filter from the current text and reloads
        // the rows.
        filterField.addActionListener(evt -> applyFilter(null));
        initTableModel();
    }

    /**
     * Both values are static, so each new journal overwrites them for all instances with the
     * current translations.
     */
    private void loadLabels() {
        pluralLabel = Messages.get("artikel");
        DEFAULT_NAME = Messages.get("neuer_artikel");
    }

    private void setupToolbar() {
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        addButton.setText(Messages.get("neuer_artikel"));
        editButton.setToolTipText(Messages.get("aendern"));
        deleteButton.setToolTipText(Messages.get("loeschen"));
        refreshButton.setToolTipText(Messages.get("aktualisieren"));
        filterLabel.setText("   " + Messages.get("filterbegriff") + ":");
        settingsButton.setToolTipText(Messages.get("tabelleneinstellungen"));
    }

    private void initTableModel() {
        model = new DataTableModel(app, TABLE_NAME, viewId, table);
        applyFilter(null);
        table.setModel(model);
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        addButton.addActionListener(new ModelHolder(this, table));
        deleteButton.addActionListener(new DeleteRowsListener(this, table, TABLE_NAME));
        editButton.addActionListener(new EditRowListener(this, table, TABLE_NAME));
        infoButton.addActionListener(new NewEntryListener(this, table));

        // buildPopupMenu is called twice: once for the settings button, with its result discarded,
        // and once with null to get the menu that bindToolbar attaches to the table.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null),
                addButton, Messages.get("hinzufuegen"), deleteButton, Messages.get("loeschen"),
                editButton, Messages.get("aendern"), settingsButton, Messages.get("einstellungen"));
        tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Display title of a row, for tab titles and the delete confirmation.
     */
    public String describe(DataRow row) {
        // Index 0 marks a row not yet saved; ArticleEditDialog uses the same test to show its
        // create title.
        if (row.getIndex() == 0) {
            return DEFAULT_NAME;
        }
        // Any other row must really be an Article, or the cast throws ClassCastException.
        return ArticleSummaries.displayName((Article) row);
    }

    @Override
    public String getRowLabel(DataRow row) {
        return describe(row);
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        panel = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reuses the stored filter without reading the search field, so text typed but not
        // confirmed with Enter is ignored here.
        loadRows(row, ROW_LIMIT);
    }

    @Override
    public String getTitle() {
        return TABLE_NAME;
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String toString() {
        return pluralLabel;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedItem(app, table, model);
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; it does not reload any rows.
        table.requestFocus();
    }

    /**
     * Picker mode: the dialog receives double-click and Enter, and a new row goes to it.
     */
    public void setHandler(EntryEditDialog handler) {
        this.saver = handler;
        // Removing this listener stops a double-click from triggering the edit button, so the
        // picker dialog alone handles double-click and Enter.
        table.removeMouseListener(tableMouseListener);
        TableMenus.addMouseHandler(table, handler);
        TableMenus.addEnterKeyListener(table, handler);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * The wait cursor is set on the application and also on the table, because the table's own
     * cursor would otherwise override it; unlockView must follow to reset both.
     */
    void lockView() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    void unlockView() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Refresh button: clears the search text and reloads.
     */
    void onResetFilter() {
        filterField.setText("");
        applyFilter(null);
    }

    void showRow(DataRow row) {
        applyFilter(row);
    }

    public void reloadAll() {
        applyFilter(null);
    }

    /**
     * Rebuilds the filter from the search text; an empty text leaves no filter.
     */
    final void applyFilter(DataRow row) {
        // The previous filter is always dropped first, so a blank search box ends up with no
        // filter at all instead of keeping an older clause.
        filters = null;
        String searchTerm = filterField.getText().trim();
        if (!searchTerm.isEmpty()) {
            // Backslashes are doubled before quotes so the escaping does not stack; for example,
            // O'Neil becomes the clause CONCAT(...) like '%O''Neil%'.
            String filterClause = searchColumns + " like '%" + searchTerm.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(filterClause);
        }
        // Ordinary filtering always uses ROW_LIMIT; only a direct loadRows or reloadRows call can
        // pass a different limit, such as -1.
        loadRows(row, ROW_LIMIT);
    }

    /**
     * Reloads with the stored filter; limit caps the rows loaded, -1 loads all.
     */
    void loadRows(DataRow row, int limit) {
        try {
            // The model runs the query itself; fireTableDataChanged then tells the JTable that all
            // rows may have changed, so it redraws them.
            model.setFilter(filters, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            // A failed load is shown to the user rather than rethrown, and the steps below still
            // run against whatever rows the model holds.
            app.showException(ex);
        }
        // The count is read through the table, so it reflects the rows actually loaded, capped by
        // the limit, and not the total number of matches in the table.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button is visible only while the model reports that the row limit cut off the
        // result.
        infoButton.setVisible(model.isRowLimitReached());
    }

    /**
     * Same as loadRows; it exists as a separate entry point with the same parameters.
     */
    void reloadRows(DataRow row, int limit) {
        loadRows(row, limit);
    }

    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton refreshButton;
    private JButton infoButton;
    private JButton settingsButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTextField filterField;
    private JTable table;
    private JScrollPane scrollPane;

    private void buildLayout() {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();
        settingsButton = new JButton();
        countLabel = new JLabel("[0]");
        filterLabel = new JLabel("Filter:");
        filterField = new JTextField();
        table = new JTable();
        scrollPane = new JScrollPane();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        refreshButton.addActionListener(evt -> onResetFilter());

        // With auto-resize off, columns keep the widths set by updateColumnWidths, and the scroll
        // pane scrolls horizontally instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // Horizontally, the scroll pane fills the width, while the toolbar row runs left to right;
        // the stretchable gap after the 128-pixel search field pushes the counter, info and
        // settings buttons to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the toolbar items sit centred in one 34-pixel row, and the scroll pane below
        // it takes all remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterLabel)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel)
                    .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
