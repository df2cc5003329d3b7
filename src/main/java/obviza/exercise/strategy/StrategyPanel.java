/*
 * Displays the "test_strategie" table as a filterable list, with buttons to add, edit, delete,
 * reload and export rows. Loading is lazy: the constructor only loads when mode is 1 or forceLoad
 * is set, otherwise prepare() does it once. initTable creates the DataTableModel and wires the
 * action listeners. Every reload goes through applyFilter, which rebuilds a SQL-like filter from
 * the search text, and loadData, which pushes that filter and a row limit into the model and
 * refreshes the count. The listener classes reach back into the package-private fields context,
 * model, selectionHandler and tableListener. When selectionHandler is set, add and edit pass rows
 * to it instead of opening dialogs.
 */
package obviza.exercise.strategy;

import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.TestStrategie;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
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

public class StrategyPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translation, cursors and error display. It must be set before
     * initLabels runs.
     */
    AppState context;
    /**
     * Null means the panel works on its own and opens dialogs. Non-null means add and edit hand
     * rows to this handler.
     */
    ListenerCallbacks selectionHandler;
    /**
     * Set only through setTableListener. When non-null, NewObjectCallback sends new objects here
     * instead of reloading the table.
     */
    EntryEditDialog tableListener;
    /**
     * Holds the double-click-to-edit handler from initTable, so that setTableListener can remove
     * it. Before initTable it is null, and AWT ignores removing a null listener.
     */
    private MouseListener mouseListener;
    /**
     * Table name used by the model, the dialogs, cell formatting and the panel title. It is
     * static, so every instance shares it.
     */
    public static String strategyName = "test_strategie";
    /**
     * 1 makes the constructor load the table at once; the value is also passed on to the
     * DataTableModel.
     */
    public int mode;
    /**
     * Column that getRowLabel formats as the readable label of a row.
     */
    private static String keyColumn;
    static {
        keyColumn = "objnummer";
    }
    private static String iconPath = "16_16/status2_16.png";

    // Per-table configuration
    private static String searchColumns;
    static {
        // Expression that applyFilter compares against the search text, so a term can match any of
        // the three concatenated columns.
        searchColumns = "CONCAT(objnummer,bez,bes)";
    }
    /**
     * These labels are static and reassigned by every constructor, so all instances show the
     * labels of the most recently built panel.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;

    /**
     * newLabel goes through context.translate as well as Messages.get, unlike the other two
     * labels.
     */
    private void initLabels() {
        pluralLabel = Messages.get("strategien");
        singularLabel = Messages.get("strategie");
        newLabel = context.translate(Messages.get("neue_strategie"));
    }
    /**
     * Null until initTable runs, so applyFilter and loadData need the table to be loaded first.
     */
    DataTableModel model;
    /**
     * Filter fragments passed to the model on each load. It is replaced, not appended to, by every
     * applyFilter call.
     */
    private List filters = null;
    /**
     * Default maximum row count for normal reloads; the limit dialog starts from this value.
     */
    static int rowLimit;
    static {
        rowLimit = 50;
    }
    /**
     * When true, every new panel loads its table in the constructor regardless of mode.
     */
    private static boolean forceLoad;
    static {
        forceLoad = false;
    }
    /**
     * Set once the table has been built, so that prepare does not build it twice; display()
     * reports it.
     */
    private boolean loaded = false;

    /**
     * Produces the blank row used by the add action in both modes.
     */
    final DataRow newObject() {
        return new TestStrategie();
    }

    public StrategyPanel(AppState context, int mode) {
        // Components must exist before the label, tooltip and listener setup below touches them.
        initComponents();
        this.context = context;
        this.mode = mode;

        // The labels are set before hideButtons because pluralLabel is passed to it.
        initLabels();
        setupTooltips();
        setupListeners();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, pluralLabel, this);

        // Otherwise loading waits until prepare() is called.
        if (forceLoad || this.mode == 1) {
            initTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row with index 0 is labelled with the new-object text instead of its formatted key
        // column.
        if (row.getIndex() == 0) {
            return newLabel;
        }
        return TableFactory.cellFormatters(this.context, strategyName).format(row, keyColumn);
    }

    /**
     * Styles the toolbar buttons and replaces the texts set in initComponents with translated
     * ones. The add button gets visible text; the others get tooltips only.
     */
    private void setupTooltips() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Removes the placeholder text set in initComponents, so the first load runs without a
        // search term.
        filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    /**
     * The selection listener added here takes no action on a change.
     */
    private void setupListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    /**
     * Builds the widgets and the layout: one row of toolbar buttons, the filter field and the
     * count label above a scrolling table. Only the refresh button is wired here; the other button
     * actions are attached in initTable.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Placeholder 4x4 model that initTable replaces with the DataTableModel.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // With auto-resize off, column widths come from the model's updateColumnWidths rather than
        // from the viewport width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text, cleared again by setupTooltips.
        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // Wired before loading, unlike the other buttons, so refresh clears the filter even on a
        // panel that was never prepared.
        refreshButton.addActionListener(new ClearFilterListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // The horizontal group lines up the buttons, filter and count from left to right. A
        // flexible gap pushes the count, info and settings buttons to the right edge.
        GroupLayout panelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The vertical group puts the button row 14 pixels from the top and the table 13 pixels
        // below it, and only the table grows with the panel.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole panel is filled by buttonPanel, which holds both the toolbar and the table.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton addButton;
    private JButton infoButton;

    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    // End of variables declaration

    @Override
    public void bind(ListenerCallbacks selectionHandler) {
        // Setting a handler switches the add and edit actions from dialogs to direct hand-over;
        // null switches them back.
        this.selectionHandler = selectionHandler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filter) {
        // Reloads with the stored filters at the default limit; the text field is not re-read.
        loadData(filter, rowLimit);
    }

    /**
     * Clearing the text first makes applyFilter build an empty filter list, so all rows load up to
     * the limit.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Sets the wait cursor on the application and on the table; hideBusy restores both, and the
     * listeners call the two in pairs.
     */
    @Override
    public void showBusy() {
        context.showWaitCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether the table has been loaded yet.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        return StrategyPanel.strategyName;
    }

    @Override
    public void handleAction(int changeType) {
        // Change type 0 reloads using the current search text; every other value is ignored.
        if (changeType == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The loaded flag makes repeated calls safe, so listeners are never attached twice.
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
        return iconPath;
    }

    /**
     * Resolves the selection through TableMenus using the table and the model.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(context, table, model);
    }

    public String getPluralLabel() {
        return pluralLabel;
    }

    /**
     * The plural label also serves as this panel's display text.
     */
    @Override
    public String toString() {
        return getPluralLabel();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Turns the panel into a picker for an EntryEditDialog. The double-click edit handler is
     * swapped for the dialog's mouse and Enter-key handlers, and the print, export and PDF buttons
     * are hidden.
     */
    public void setTableListener(EntryEditDialog tableListener) {
        this.tableListener = tableListener;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, this.tableListener);
        TableMenus.addEnterKeyListener(table, this.tableListener);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Builds the filter from the search field and reloads at the default limit. For a field
     * holding " ab'c ", the text is trimmed to ab'c, and the filter becomes
     * CONCAT(objnummer,bez,bes) like '%ab''c%'.
     */
    final void applyFilter(DataRow filterRow) {
        // A fresh list means the filter from an earlier search never lingers.
        filters = new ArrayList<String>();
        String searchValue = filterField.getText().trim();
        // A blank or whitespace-only field adds no condition.
        if (!searchValue.isEmpty()) {
            // escape backslashes and quotes so the value stays inside the string literal
            String searchQuery = searchColumns + " like '%" + searchValue.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters.add(searchQuery);
        }
        loadData(filterRow, rowLimit);
    }

    /**
     * Loads rows into the model using the stored filters, then refreshes the count label and the
     * info button. The filterRow argument is not passed on.
     */
    public void loadData(DataRow filterRow, int rowLimit) {
        try {
            // A failed load shows the exception, but the count and info button below are still
            // refreshed from whatever the model holds.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // The count is read from the table, so it shows the rows the table displays, not the
        // model's.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The info button opens the row-limit dialog, and it appears only when the loaded data hit
        // the limit.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Builds the data model, loads it, installs it in the table and attaches the button actions.
     * It must run only once, which prepare and the constructor ensure through the loaded flag.
     */
    private void initTable() {
        String addButtonTooltip = context.translate("hinzufuegen");
        String deleteButtonTooltip = context.translate("loeschen");
        String editButtonTooltip = context.translate("aendern");
        String settingLabel = context.translate("einstellungen");

        model = new DataTableModel(this.context, strategyName, mode, table);
        // The model is filled before it is installed in the table. The count set inside loadData
        // therefore still reads the 4-row placeholder model.
        applyFilter(null);

        table.setModel(model);
        model.updateColumnWidths();
        // Recomputes the count now that the table shows the real model, replacing the placeholder
        // value of 4 set during the first load.
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        addButton.addActionListener(new NewObjectListener(this, table));
        deleteButton.addActionListener(new DeleteListener(this, table, strategyName));
        editButton.addActionListener(new EditListener(this, table, strategyName));
        // The info button, not the settings button, opens the row-limit dialog.
        infoButton.addActionListener(new SettingsListener(this, table));

        // The settings button gets the table's popup menu.
        TableMenus.buildPopupMenu(context, model, settingsButton);
        TableMenus.installColumnReorder(context, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, model, null),
                addButton, addButtonTooltip, deleteButton, deleteButtonTooltip,
                editButton, editButtonTooltip, settingsButton, settingLabel);
        // The handler is kept in mouseListener so that setTableListener can remove it later.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

}
