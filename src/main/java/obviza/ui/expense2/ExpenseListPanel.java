/*
 * Lists expense settlement rows from the spesen_abr table in a JTable, limited to the current
 * profile's user id and optionally narrowed by a text filter matched against a concatenation of
 * many columns. The constructor builds the designer layout, translated texts and listeners. The
 * data model, button actions and popup menus are created once by setupTable, either at
 * construction when autoLoad is set or on the first prepare call. applyFilter rebuilds the SQL
 * where clauses from the filter field and passes them to loadRows, which refreshes the model, the
 * row count label and the info button. The static title and label strings are shared by all
 * instances and rewritten by each constructor.
 */
package obviza.ui.expense2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ExpenseSettlement;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class ExpenseListPanel extends JPanel
    implements TreeItemContent, DialogContent,
               CellEditorView, Lifecycle, TabHost
{
    /**
     * Application state used for translation, cursors, error display and the current profile. It
     * is assigned in the constructor after initComponents and before any step that translates.
     */
    AppState app;

    /**
     * Host callbacks handed in through bind.
     */
    ListenerCallbacks container;
    private java.awt.event.MouseListener mouseHandler;
    /**
     * Table name used by the model, the formatters and the row actions, and also returned by
     * getTitle.
     */
    public static String tableName = "spesen_abr";
    /**
     * View mode passed unchanged to the DataTableModel.
     */
    public static int mode = 0;
    /**
     * Column that getRowLabel formats into the row label.
     */
    private static String idColumn = "objnummer";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Single SQL expression that joins all searchable columns, so one LIKE test covers them. The
     * columns wrapped in COALESCE get an empty-string default, and applyFilter rewrites those
     * wrappers to CAST(... as varchar) on the main database.
     */
    private static String filterColumns =
        "CONCAT(objnummer,benutzer_bez,status," +
        "zweck,spesen_kstelle_nr,spesen_kstelle_bez," +
        "COALESCE(ges_sum,''),COALESCE(ges_ausz,'')," +
        "COALESCE(vma_sum,''),COALESCE(vma_beginn,''),COALESCE(vma_ende,'')," +
        "vma_land,ort1,ort2,komment)";
    /**
     * Set by loadTexts. Because these fields are static, the panel constructed last decides the
     * text that every instance shows.
     */
    public static String title;
    public static String itemLabel;
    public static String newLabel;
    DataTableModel model;
    /**
     * SQL conditions for the model. The whole list is replaced on each applyFilter call and reused
     * unchanged by setFilter. It is null until the first applyFilter call.
     */
    private List whereClauses = null;
    /**
     * Maximum number of rows fetched per load. When the model reports that this limit was reached,
     * loadRows shows the info button.
     */
    static int rowLimit = 50;
    /**
     * While this is false, the table and model are built by prepare instead of by the constructor.
     */
    private static boolean autoLoad = false;
    /**
     * Becomes true once setupTable has run. It stops a second setupTable call, which would add
     * every button listener again, and it is the value display reports.
     */
    private boolean initialized = false;
    /**
     * Must run before setupTooltips, which puts newLabel on the add button, and before
     * hideButtons, which receives title.
     */
    private void loadTexts()
    {
        title = Messages.translate("spesen-abrechnungen");
        itemLabel = Messages.translate("abrechnung");
        newLabel = Messages.translate("neue_abrechnung");
    }

    /**
     * Creates a fresh ExpenseSettlement as the blank row for adding.
     */
    final DataRow createItem()
    {
        return new ExpenseSettlement();
    }

    /**
     * Order matters here. The Swing components must exist before tooltips and listeners touch
     * them, and app must be set before setupTooltips calls app.translate.
     */
    public ExpenseListPanel(AppState parent)
    {
        initComponents();

        app = parent;

        loadTexts();
        setupTooltips();
        addListeners();

        DocumentPropertiesDialog.hideButtons(parent, printButton,
                csvButton, pdfButton, table, title, this);

        // With autoLoad false, model stays null after construction. Callers must therefore run
        // prepare before setFilter or loadRows.
        if (autoLoad)
            {
                setupTable();
                initialized = true;
            }
    }

    /**
     * A row whose index is 0 gets newLabel. Otherwise itemLabel is followed by the formatted
     * objnummer, so an itemLabel of "Report" and a formatted value of "17" give "Report 17".
     */
    @Override
    public String getRowLabel(DataRow row)
    {
        if (row.getIndex() == 0)
            {
                return newLabel;
            }

        return itemLabel + " " +
               TableFactory.createFormatters(app, tableName).format(row,
                       idColumn);
    }

    /**
     * Besides styling the buttons, this empties the filter field, so the placeholder text set in
     * initComponents is never taken as a filter.
     */
    private void setupTooltips()
    {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(csvButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(newLabel);
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        csvButton.setToolTipText(app.translate(
                                     "tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate(
                                     "tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    /**
     * Selection changes go to TableSelectionListener, and the filter field is wired through
     * FilterBinder with argument 0.
     */
    private void addListeners()
    {
        FilterBinder.bind(this, filterField,
                               0);

        table.getSelectionModel()
        .addListSelectionListener(new TableSelectionListener(this));
    }

    @Override
    public void bind(ListenerCallbacks dialog)
    {
        container = dialog;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    /**
     * Reloads up to rowLimit rows using whereClauses as applyFilter last built them. The current
     * text of the filter field is not re-read here.
     */
    @Override
    public void setFilter(DataRow filter)
    {
        loadRows(filter, rowLimit);
    }

    /**
     * Wired to the refresh button. With the field empty, applyFilter keeps only the user-id
     * clause, so all of the user's rows up to rowLimit are reloaded.
     */
    void onClearFilter(ActionEvent evt)
    {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Both the application and the table get the wait cursor, and hideBusy restores both.
     */
    @Override
    public void showBusy()
    {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Returns the database table name, not the translated title that getDisplayTitle and toString
     * return.
     */
    @Override
    public String getTitle()
    {
        return tableName;
    }

    /**
     * Reports false until setupTable has run.
     */
    @Override
    public boolean display()
    {
        return initialized;
    }

    /**
     * Only action 0 is handled: it re-reads the filter field and reloads. Other indexes are
     * ignored.
     */
    @Override
    public void handleAction(int index)
    {
        if (index == 0)
            {
                applyFilter(null);
            }
    }

    /**
     * The first call builds the model and actions, and later calls do nothing, so this can be
     * called on every activation.
     */
    @Override
    public void prepare()
    {
        if (initialized == false)
            {
                setupTable();
                initialized = true;
            }
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return iconPath;
    }

    /**
     * No selection is exposed; this always returns null.
     */
    @Override
    public Object getSelectedItem()
    {
        return null;
    }

    public String getDisplayTitle()
    {
        return title;
    }

    @Override
    public String toString()
    {
        return getDisplayTitle();
    }

    /**
     * Puts focus in the filter field for typing. By contrast, refresh only moves focus to the
     * table and does not reload data.
     */
    @Override
    public void activate()
    {
        filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    /**
     * Builds the where list from the trimmed filter text and the user id, then reloads.
     */
    private void applyFilter(DataRow filter)
    {
        whereClauses = new ArrayList();

        String value = filterField.getText().trim();

        // Input "  O'Neil " trims to "O'Neil" and becomes "like '%O''Neil%'". Backslashes are
        // doubled before quotes so that a typed \ stays literal in the SQL string.
        if (!value.isEmpty())
            {
                // After both replacements on the main database, "COALESCE(ges_sum,'')" reads
                // "CAST(ges_sum as varchar)".
                String where = filterColumns;

                // the main database gets CAST(... as varchar) instead of COALESCE(...,'')
                if (AppState.getInstance().isMainDb())
                    {
                        where = where.replace("COALESCE",
                                              "CAST");
                        where = where.replace(",''", " as varchar");
                    }
                where += " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'";

                whereClauses = new ArrayList();
                whereClauses.add(where);
            }

        // This clause is added even when the filter is empty, so every load is limited to rows
        // with the current profile's id.
        whereClauses.add("benutzer_id=" + app.getProfile().getId());
        loadRows(filter, rowLimit);
    }

    //load nrOfRows rows into the model and display them
    public void loadRows(DataRow filter, int nrOfRows)
    {
        try {
                model.setFilter(whereClauses, nrOfRows);
                model.fireTableDataChanged();
            }
        catch (AppException ex)
            {
                app.showException(ex);
            }

        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) +
                           "]");

        // The info button is shown only while the model reports that rowLimit cut off the result.
        if (model.isRowLimitReached())
            {
                infoButton.setVisible(true);
            }
        else {
                infoButton.setVisible(false);
            }
    }

    /**
     * Runs at most once per panel because initialized guards it, so each button gets exactly one
     * action listener from here.
     */
    private void setupTable()
    {

        final String addTitle = app.translate("hinzufuegen");
        final String deleteTitle = app.translate("loeschen");
        final String editTitle = app.translate("aendern");
        final String settingsTitle = app.translate("einstellungen");

        // The model must exist before applyFilter, because loadRows calls model.setFilter. The
        // rows are loaded before the model is attached to the table.
        model = new DataTableModel(app,
                                                   tableName, mode, table);
        applyFilter(null);

        table.setModel(model);
        model.updateColumnWidths();
        // During applyFilter, loadRows read the count while the table still had the designer's
        // four-row placeholder model. The count is therefore written again now that the real model
        // is set.
        countLabel.setText("[" +
                           TextFormat.formatLong(app, table.getRowCount()) + "]");

        // Add, delete, edit and info actions all act on this panel and its table.
        addButton.addActionListener(new SaveActionListener(this));
        deleteButton.addActionListener(new DeleteRowsAction(this,
                                       table, tableName));
        editButton.addActionListener(new EditDraftAction(this,
                                      table, tableName));
        infoButton.addActionListener(new OpenDialogAction(this, table));

        //create popupmenu and toolbar
        TableMenus.buildPopupMenu(app, model,
                                         settingsButton);
        TableMenus.installColumnReorder(app, model);

        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null),
                                       addButton, addTitle,
                                       deleteButton, deleteTitle,
                                       editButton, editTitle,
                                       settingsButton,
                                       settingsTitle);
        // Double-clicks are tied to the edit button. The returned listener is kept in
        // mouseHandler.
        mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify
     * this code.
     * The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        csvButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // Icons are loaded from the classpath root by resource name, including names that contain
        // spaces.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Four-row placeholder model, shown only until setupTable installs the DataTableModel.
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
        // Autoresize is off so the column widths set by updateColumnWidths are kept and wide
        // tables scroll horizontally inside scrollPane.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Placeholder count, overwritten after each load.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text from the designer, cleared by setupTooltips before any filter is
        // applied.
        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        csvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        csvButton.setToolTipText("Exportieren");
        csvButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button clears the filter and reloads, rather than re-running the current
        // filter.
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onClearFilter(evt);
            }
        });

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Lays out one horizontal row of buttons, the filter label and the field. A stretching gap
        // pushes the count label, info button and settings button to the right edge, and the
        // scroll pane below takes the full remaining width.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
        // Vertically, the toolbar row sits 14 pixels below the top and 13 pixels above the scroll
        // pane, which grows with the panel.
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
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself holds only toolbarPanel, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton csvButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    /**
     * loadRows shows or hides this button according to the row limit. It opens OpenDialogAction
     * once setupTable has run.
     */
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    /**
     * setupTable replaces this table's model.
     */
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables
}
