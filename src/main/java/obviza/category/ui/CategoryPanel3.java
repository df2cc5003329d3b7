package obviza.category.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ArticleSubcategory;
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
 * Settings list of all article subcategories (CategoryPanel3), the one-argument twin of
 * SubcategoryPanel, which lists the subcategories of one category. It
 * offers add, edit, delete, refresh and a text filter. Without a owner bound via bind(), changes
 * go through dialogs. With one, rows are handed to the owner instead.
 */
public class CategoryPanel3 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    AppState app;
    ListenerCallbacks owner;
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTextField filterField;
    /**
     * Static and shared by every instance. Dialogs, validation and deletion all read it.
     */
    public static String tableName = "dict_subkat_artikel";
    /**
     * View id passed to DataTableModel. It is read once, in initTable.
     */
    public static int viewId = 1;
    private static String subcategoryColumn = "subkat";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * The term is matched against kat and subkat joined, so it may span both. For example, kat
     * "AB" with subkat "CD" gives "ABCD", which matches the term "BC".
     */
    private static String searchExpression = "CONCAT(kat,subkat)";
    public static String panelTitle;
    public static String singularLabel;
    public static String newLabel;
    DataTableModel tableModel;
    /**
     * Built by reloadWithFilter and reused unchanged by every later loadRecords call.
     */
    private List filterClauses = null;
    /**
     * Row limit for normal loads. The info dialog receives it, and its callback reloads with -1.
     */
    static int rowLimit = 50;
    /**
     * When true the constructor builds the table. Otherwise prepare() builds it on first use.
     */
    private static boolean eagerLoad = true;
    /**
     * Set once initTable has run. It keeps initTable from running twice.
     */
    private boolean loaded = false;

    /**
     * Writes static fields, so the labels of the most recently constructed panel apply to all
     * instances.
     */
    private void loadLabels() {
        panelTitle = app.translate("Subkategorien");
        singularLabel = app.translate("Subkategorie");
        newLabel = app.translate("Neue Subkategorie");
    }

    final DataRow newEntry() {
        return new ArticleSubcategory();
    }

    /**
     * Order matters. Components must exist before bindButtons and attachListeners touch them, and
     * app must be set before anything translates.
     */
    public CategoryPanel3(AppState app) {
        this.initComponents();
        this.app = app;
        this.loadLabels();
        this.bindButtons();
        this.attachListeners();
        if (eagerLoad)
        {
            initTable();
            loaded = true;
        }
    }

    /**
     * Label used for a row in the delete confirmation. Rows with index 0 get the new-entry label
     * instead of a formatted subcategory.
     */
    @Override
    public String getRowLabel(DataRow singleData) {
        if (singleData.getIndex()==0) return newLabel;
        return TableFactory.create(app,tableName).format(singleData, subcategoryColumn);
    }

    /**
     * Applies button styles and translated texts. It must run after initComponents.
     */
    private void bindButtons() {
        // Styling der Buttons
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        ComponentStyler.setDefaultCursor(filterField);
        // Spracheinstellungen
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void attachListeners() {
        // Filterfeld
        FilterBinder.bind(this, filterField, 0);
        // Selection listener
        table.getSelectionModel().addListSelectionListener(evt -> { });
    }

    private void initComponents() {
        this.buttonGroup = new javax.swing.ButtonGroup();
        this.contentPanel = new javax.swing.JPanel();
        this.addButton = new javax.swing.JButton();
        this.deleteButton = new javax.swing.JButton();
        this.editButton = new javax.swing.JButton();
        this.scrollPane = new javax.swing.JScrollPane();
        this.table = new javax.swing.JTable();
        this.countLabel = new javax.swing.JLabel();
        this.settingsButton = new javax.swing.JButton();
        this.filterLabel = new javax.swing.JLabel();
        this.filterField = new javax.swing.JTextField();
        this.refreshButton = new javax.swing.JButton();
        this.infoButton = new javax.swing.JButton();
    
        this.addButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/add 24-24.png"))); // NOI18N
        this.addButton.setText("Hinzufügen");
        this.addButton.setName(""); // NOI18N

        this.deleteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/delete_24-24.png"))); // NOI18N

        this.editButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model. initTable replaces it with the DataTableModel.
        this.table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Columns keep their own widths and the scroll pane scrolls sideways. initTable sizes them
        // through updateColumnWidths.
        this.table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);

        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/menu24.png"))); // NOI18N
        this.settingsButton.setToolTipText("");

        this.filterLabel.setText("Filter:");

        // Overwritten with an empty string in bindButtons.
        this.filterField.setText("jGuiTextEditFilter_1");

        this.refreshButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/refresh_24.png"))); // NOI18N
        // Only refresh is wired here. Add, edit, delete and info get their listeners in initTable,
        // so they do nothing until the table is built.
        this.refreshButton.addActionListener(new ClearFilterListener(this));

        this.infoButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createSequentialGroup()
            .addComponent(this.addButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(this.filterLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(this.countLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
            .addGap(14, 14, 14)
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(this.filterLabel)
            .addComponent(this.filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(this.countLabel)))
            .addGap(13, 13, 13)
            .addComponent(this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
            .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks handler) {
        owner = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the existing filterClauses. The filter field is not read again.
     */
    @Override
    public void setFilter(DataRow sd) {
        loadRows(sd,rowLimit);
    }
    
    /**
     * Empties the search term first, so the rebuilt clauses hold only the category condition.
     */
    void resetFilter(ActionEvent e) {
        filterField.setText("");
        applyFilter(null);
    }


    /**
     * Switches both the application cursor and the table's cursor. hideWaitCursor restores both.
     */
    @Override
    public void showBusy() {
        app.showWaitCursor();
        table.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
    }


    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether the table has been built.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Returns the database table name, not the translated panelTitle that toString uses.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Only state 0 reloads. Other states are ignored.
     */
    @Override
    public void handleAction(int state) {
        if ((state==0)) applyFilter(null);
    }

    /**
     * Builds the table on the first call only. A second run would attach every button listener
     * twice.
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
        return CategoryPanel3.iconPath;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    public String getPanelTitle() {
        return CategoryPanel3.panelTitle;
    }

    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    EntryEditDialog handler;
    private MouseListener mouseListener;

    /**
     * Replaces double-click editing with mouse and Enter handlers that route to ht. SubAddCallback
     * checks clickHandler to decide whether it is in select mode. Before initTable, mouseListener
     * is null and removing it does nothing.
     */
    public void setClickHandler(EntryEditDialog ht) {
        handler = ht;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, ht);
        TableMenus.addEnterKeyListener(table, ht);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    // Datenbank
    final void applyFilter(DataRow sd) { //Datenbank
        // Rebuilds the clauses from scratch. A LIKE condition is added only when the trimmed term
        // is non-empty, for example CONCAT(kat,subkat) like '%ab%' for the term " ab ".
        filterClauses = new ArrayList();
        String term = filterField.getText().trim();
        if (!term.isEmpty()) {
            // Hochkommas und Backslashes im Suchbegriff maskieren, damit das SQL-Literal intakt bleibt
            term = escapeLiteral(term);
            String searchFilter = searchExpression + " like " + "'%" + term + "%'";
            filterClauses.add(searchFilter);
        }
        loadRows(sd, rowLimit);
    }

    /**
     * Doubles backslashes and single quotes for use inside a quoted SQL literal. For example,
     * O'B\x becomes O''B\\x.
     */
    private static String escapeLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Applies the current filterClauses with the given limit and refreshes the view.
     */
    public void loadRows(DataRow sd, int limit) {
        try {
            // tableModel is null until initTable runs, so this must not be reached earlier.
            tableModel.setFilter(filterClauses, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            // After an error the count and info button are still updated from whatever rows the
            // table holds.
            app.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button shows only when the model reports that the limit cut the result.
        if (tableModel.isRowLimitReached())
            infoButton.setVisible(true);
        else infoButton.setVisible(false);
    }

    /**
     * Creates the model, loads the first rows, attaches the model, sizes the columns and wires the
     * buttons.
     */
    private void initTable() {
        final String addText = app.translate("hinzufuegen");
        final String deleteText = app.translate("loeschen");
        final String editText = app.translate("aendern");
        final String popupText = app.translate("einstellungen");
        // The model must exist before reloadWithFilter, which loads through it.
        this.tableModel = new DataTableModel(app, tableName, viewId, table);
        applyFilter(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // Counted after setModel, so the count reflects the real model.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        addButton.addActionListener(new AddRowListener(this, table));
        deleteButton.addActionListener(new DeleteRowsListener(this, table, tableName));
        editButton.addActionListener(new EditRowListener(this, table, tableName));
        infoButton.addActionListener(new ShowInfoListener(this, table));

        // The settings button gets its own popup. A second popup is built below for the table
        // toolbar.
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        TableMenus.installColumnReorder(app, tableModel);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, popupText);
            // Kept so setClickHandler can remove double-click editing later.
            mouseListener = TableMenus.addDoubleClickListener(table, this.editButton); //MouseListener
    }
}
