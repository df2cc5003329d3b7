/*
 * Lists the rows of the table named by dictFormat in a JTable backed by a DataTableModel, with
 * add, edit, delete, refresh and a text filter. Loading is deferred to loadTable, which creates
 * the model and attaches the add, edit, delete and info listeners. It runs from the constructor
 * when autoLoad is set or from prepare, and loaded keeps it from running twice. applyFilter turns
 * the filter text into a like clause held in filters. reloadRows hands that list and rowLimit to
 * the model, then updates the count and the info button. Whether bind has supplied callbacks
 * decides if adding opens a dialog or a tab.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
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
import obviza.dictionary.Format;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

@SuppressWarnings("serial")
public class EntryListPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Supplies translations, cursors and error display; it is set in the constructor after
     * initComponents and read by the listener classes through this panel.
     */
    AppState application;
    /**
     * Stays null until bind. While it is null, AddListener2 edits new rows in a dialog; once it is
     * set, in a tab. DeleteListener passes it to RecordActions.deleteAll.
     */
    ListenerCallbacks callbacks;
    /**
     * When set, AddCallback2 reloads the format dictionaries and hands it the added row instead of
     * refiltering this table.
     */
    EntryEditDialog chooser;
    /**
     * Holds the double-click listener that loadTable installs on the table.
     */
    private MouseListener mouseListener;
    /**
     * Static, so every instance shares it. It names the model's table, the title, the table for
     * label lookups, the deletion target and the dictionaries AddCallback2 reloads.
     */
    public static String dictFormat = "bibl_dict_format";
    /**
     * Passed unchanged to the DataTableModel constructor in loadTable.
     */
    public static int mode = 0;
    /**
     * Column whose value getRowLabel returns for saved rows.
     */
    private static String nameColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column that the like clause built in applyFilter tests.
     */
    private static String filterColumn = "bez";
    /**
     * These translated labels are static and are rewritten by each constructor through
     * initFormatLabels.
     */
    public static String formatLabel;
    public static String formatNoun;
    public static String newFormatLabel;

    /**
     * Null until loadTable runs, so reloadRows, applyFilter and the delete listener all need the
     * table loaded first.
     */
    DataTableModel model;

    /**
     * Null means no filter; otherwise it holds the single like clause from applyFilter, which
     * every later reload reuses until applyFilter runs again.
     */
    private List filters = null;
    /**
     * Passed as the row limit to every reload in this panel.
     */
    static int rowLimit = -1;

    /**
     * False, so the constructor leaves the placeholder table in place and loading waits for
     * prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Set once loadTable has run. prepare checks it so listeners are attached only once, and
     * display reports it.
     */
    private boolean loaded = false;

    /**
     * Runs in the constructor before hideButtons, which receives formatLabel, so getRowLabel,
     * toString and that call see translated texts.
     */
    private void initFormatLabels() {
        formatLabel = Messages.get("formate");
        formatNoun = Messages.get("format");
        newFormatLabel = Messages.get("neues_format");
    }

    /**
     * Returns a new blank Format on each call; AddListener2 hands it to the edit dialog or to a
     * new tab.
     */
    final DataRow newItem() {
        return new Format();
    }

    /**
     * initComponents must come first because applyTexts, bindListeners and hideButtons work on the
     * widgets it creates. application is set before applyTexts, which translates through it.
     */
    public EntryListPanel(AppState iApplication) {
        initComponents();

        application = iApplication;
        initFormatLabels();
        applyTexts();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(application, printButton, exportButton, pdfButton, table, formatLabel, this);
        if (autoLoad) {
            loadTable();
            loaded = true;
        }
    }

    /**
     * Index 0 marks an unsaved row, which gets the new-format label. Any other row has its
     * nameColumn value looked up through TableFactory for dictFormat. DeleteListener uses this
     * label for each line of its confirmation.
     */
    @Override
    public String getRowLabel(DataRow iItem) {
        if (iItem.getIndex() == 0) {
            return newFormatLabel;
        }
        return TableFactory.forTable(application, dictFormat).getValue(iItem, nameColumn);
    }

    /**
     * Styles every toolbar button and replaces the placeholder texts from initComponents with
     * translations. The add button gets a caption; edit, delete and refresh keep only their icons
     * and get tooltips.
     */
    private void applyTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(application.translate("hinzufuegen"));
        editButton.setToolTipText(application.translate("aendern"));
        deleteButton.setToolTipText(application.translate("loeschen"));
        refreshButton.setToolTipText(application.translate("aktualisieren"));
        // The leading spaces keep the label clear of the pdf button before it in the row.
        filterLabel.setText("   " + application.translate("filterbegriff") + ":");
        // Removes the placeholder text from initComponents, which applyFilter would otherwise turn
        // into a filter clause.
        filterField.setText("");
        printButton.setToolTipText(application.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(application.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(application.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(application.translate("tabelleneinstellungen"));
    }

    private void bindListeners() {
        // Binds a key on the filter field with code 0, the only code handleAction acts on.
        FilterBinder.bindPanelKey(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener2(this));
    }

    /**
     * Builds the widgets with placeholder texts and a four-row dummy model. Only the refresh
     * button gets a listener here; the others are wired in loadTable once the real model exists.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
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
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model, replaced by the DataTableModel in loadTable.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        // Columns keep their own widths and the table scrolls sideways. loadTable then sets the
        // widths through updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new RefreshListener3(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // A single toolbar row sits above the scroll pane. The stretchable gap before countLabel
        // pushes the count, info and settings buttons to the right edge.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(contentPanelLayout.createSequentialGroup()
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
                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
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
        // Vertically, the buttons share a row with the baseline-aligned filter label, field and
        // count. The row sits 14 pixels below the top and 13 above the table, and the table takes
        // the spare height.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterLabel)
                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The panel itself holds only contentPanel, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Storing the callbacks switches AddListener2 from the dialog path to opening tabs.
     */
    @Override
    public void bind(ListenerCallbacks iCallbacks) {
        callbacks = iCallbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads using the filter list already held; reloadRows does not read iItem.
     */
    @Override
    public void setFilter(DataRow iItem) {
        reloadRows(iItem, rowLimit);
    }

    /**
     * Emptying the field first makes applyFilter set filters to null, so every row up to rowLimit
     * comes back.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Sets the wait cursor on both the application and the table. hideBusy undoes both, and
     * AddListener2 calls openTab between the two.
     */
    @Override
    public void showBusy() {
        application.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        application.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether the table has been loaded.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    /**
     * Returns the untranslated table name; the translated label comes from getFormatLabel.
     */
    @Override
    public String getTitle() {
        return dictFormat;
    }

    /**
     * Code 0 reapplies the current filter text; any other code is ignored.
     */
    @Override
    public void handleAction(int iResult) {
        if (iResult == 0) {
            applyFilter(null);
        }
    }

    /**
     * Loads only on the first call, because loadTable adds button listeners and a second run would
     * attach them again.
     */
    @Override
    public void prepare() {
        if (!loaded) {
            loadTable();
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
     * Passes the table and the model, which is still null before loading, to TableMenus.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(application, table, model);
    }

    public String getFormatLabel() {
        return formatLabel;
    }

    /**
     * Returns the translated label, so the panel shows as that text wherever it is turned into a
     * string.
     */
    @Override
    public String toString() {
        return getFormatLabel();
    }

    /**
     * Puts the caret in the filter field, whereas refresh below moves focus to the table.
     */
    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Rebuilds filters from the trimmed field text and reloads. Blank text leaves filters null, so
     * all rows load.
     */
    final void applyFilter(DataRow iItem) {
        filters = null;
        String description = filterField.getText().trim();
        // For example, typing O'Neil with surrounding spaces trims to O'Neil and yields bez like
        // '%O''Neil%'. A backslash is doubled before the quotes are.
        if (!description.isEmpty()) {
            // Quotes are doubled so the text stays inside the SQL literal
            String filterStr = filterColumn + " like '%" + description.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(filterStr);
        }
        reloadRows(iItem, rowLimit);
    }

    /**
     * The rowLimit parameter shadows the static field, and each caller in this panel passes the
     * static value. On an AppException the error is shown, and the count and info button are still
     * refreshed from whatever the table holds.
     */
    public void reloadRows(DataRow iItem, int rowLimit) {
        try {
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            application.showException(ex);
        }
        // Shows the table's row count in brackets, formatted by TextFormat.formatLong.
        countLabel.setText("[" + TextFormat.formatLong(application, table.getRowCount()) + "]");
        // The info button is visible only while the model reports that its row limit was reached.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Captures the widgets and translated tooltips, creates the model for dictFormat and mode, and
     * loads it through applyFilter. It then installs the model on the table and attaches listeners
     * and menus. Each run adds listeners, which is why callers guard it with loaded.
     */
    private void loadTable() {
        final String currentTableName = dictFormat;
        final int currentMode = mode;
        final JTable currentTable = table;
        final JButton currentAddButton = addButton;
        final String addTooltip = application.translate("hinzufuegen");
        final JButton currentDeleteButton = deleteButton;
        final String deleteTooltip = application.translate("loeschen");
        final JButton currentEditButton = editButton;
        final String editTooltip = application.translate("aendern");
        final JButton currentSettingsButton = settingsButton;
        final String settingsTooltip = application.translate("einstellungen");
        final JLabel currentCountLabel = countLabel;
        model = new DataTableModel(application, currentTableName, currentMode, currentTable);
        applyFilter(null);
        currentTable.setModel(model);
        model.updateColumnWidths();
        // Recounts after setModel, since applyFilter above ran before the model was installed on
        // the table.
        currentCountLabel.setText("[" + TextFormat.formatLong(application, currentTable.getRowCount()) + "]");
        currentAddButton.addActionListener(new AddListener2(this, currentTable));
        currentDeleteButton.addActionListener(new DeleteListener(this, currentTable, currentTableName));
        currentEditButton.addActionListener(new ModifyListener(this, currentTable, currentTableName));
        // The info button, shown only when the row limit is hit, gets a SettingsListener.
        infoButton.addActionListener(new SettingsListener(this, currentTable));
        // Builds a menu for the settings button and discards the return value; a second menu built
        // without a button goes to bindToolbar below.
        TableMenus.buildPopupMenu(application, model, currentSettingsButton);
        TableMenus.installColumnReorder(application, model);
        // Hands the table, a fresh popup menu and each toolbar button with its translated tooltip
        // to TableMenus.
        TableMenus.bindToolbar(currentTable, TableMenus.buildPopupMenu(application, model, null),
                currentAddButton, addTooltip,
                currentDeleteButton, deleteTooltip,
                currentEditButton, editTooltip,
                currentSettingsButton, settingsTooltip);
        // Keeps the double-click listener that TableMenus registers for the table and the edit
        // button.
        mouseListener = TableMenus.addDoubleClickListener(currentTable, currentEditButton);
    }

    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane scrollPane;
}
