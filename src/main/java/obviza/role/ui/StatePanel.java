/*
 * Shows the state dictionary as a table with a toolbar for add, edit, delete, refresh, print,
 * export, PDF, a search field and settings. The constructor builds the widgets and translated
 * texts, but because showOnStart is false the data model is normally created only on the first
 * prepare() call; until then model is null and reload and getSelectedItem cannot work. Filtering
 * runs from the search field through applyFilter, which turns the trimmed text into one SQL
 * like-condition in filterList, into reload, which hands that list and the row limit to the model
 * and updates the row count and info button. The listener classes in this package reach back into
 * the panel's fields and call reload or clearFilter.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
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
import obviza.dictionary.DictCondition;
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

/**
 * Tabellendarstellung fuer Zustaende.
 */
public class StatePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application context used for translations, cursors, error display and table lookups;
     * ReportListener passes it on to LimitDialog.
     */
    AppState context;
    ListenerCallbacks handler;
    EntryEditDialog callback;
    private MouseListener mouseListener;

    /**
     * Public and static, so every instance shares it; it names the dictionary for the model and
     * for TableFactory label lookups, and is also returned as the tab title.
     */
    public static String dictionaryName = "bibl_dict_zustand";
    /**
     * View number passed to DataTableModel together with the dictionary name.
     */
    public static int viewId = 0;
    /**
     * Column whose text getRowLabel shows for an existing record.
     */
    private static String nameColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column searched by the like-condition built in applyFilter.
     */
    private static String filterColumn = "bez";
    /**
     * These three labels are static, so the most recently constructed panel sets them for all
     * instances; loadLabels fills them during construction.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newLabel;
    /**
     * Created once by initModel; it stays null until prepare() runs or the constructor loads at
     * once.
     */
    DataTableModel model;
    /**
     * List of SQL condition strings handed to the model; null means no text filter, otherwise it
     * holds exactly one like-condition.
     */
    private List filterList = null;
    /**
     * Row limit passed to every reload from this panel. The report callback passes
     * the same value as a literal -1.
     */
    static int rowLimit = -1;
    /**
     * When true the constructor loads data immediately; as false, loading waits for prepare().
     */
    private static boolean showOnStart = false;
    /**
     * Guards initModel, so the model is built and the toolbar listeners are attached only once per
     * panel.
     */
    private boolean loaded = false;

    /**
     * Must run before hideButtons in the constructor, which receives pluralLabel.
     */
    private void loadLabels() {
        pluralLabel = Messages.get("zustaende");
        singularLabel = Messages.get("zustand");
        newLabel = Messages.get("neuer_zustand");
    }

    /**
     * Each call returns a new DictCondition record.
     */
    final DataRow createNewRecord() {
        return new DictCondition();
    }

    /**
     * Order matters: initComponents creates every widget that configureTooltips, registerListeners
     * and hideButtons then use, and loadLabels fills pluralLabel before hideButtons reads it.
     */
    public StatePanel(AppState context) {
        initComponents();
        this.context = context;
        loadLabels();
        configureTooltips();
        registerListeners();
        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton, table, pluralLabel, this);
        if (showOnStart) {
            initModel();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Index 0 is treated as the new-record row and gets the new-entry label instead of a
        // lookup; any other index reads the name column through the table mapping for the
        // dictionary.
        if (row.getIndex() == 0) {
            return newLabel;
        }
        return TableFactory.forTable(context, dictionaryName).getText(row, nameColumn);
    }

    /**
     * Applies the shared style to every toolbar button and the search field, then replaces the
     * German placeholder texts from initComponents with translated ones; only the add button gets
     * visible text, the others get tooltips.
     */
    private void configureTooltips() {
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(printButton);
        ComponentStyler.applyStyle(exportButton);
        ComponentStyler.applyStyle(pdfButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        // Clearing the placeholder means the first applyFilter sees an empty search and builds no
        // condition.
        filterField.setText("");
        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        // The selection listener sits on the selection model created with the JTable, which
        // setModel in initModel does not replace, so it stays attached.
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener4(this));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new JPanel();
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

        // Icons load from the classpath root, so these file names, spaces included, must match the
        // resource names exactly.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Auto-resize is off, so the widths set by updateColumnWidths hold and the scroll pane
        // scrolls sideways instead of squeezing columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // These 57x33 sizes do not decide the toolbar width, because the layout below gives the
        // print button a fixed width of 34.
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
        // Refresh is the only action wired here; the add, edit, delete and info actions are
        // attached in initModel once the model exists.
        refreshButton.addActionListener(new ResetFilterListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // One row of toolbar controls above the table; the stretchable gap after the search field
        // pushes the count label, info button and settings button to the right edge, and the
        // scroll pane spans the full width with a preferred width of 789.
        GroupLayout toolbarLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                .addGroup(toolbarLayout.createSequentialGroup()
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
                                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        )
                        .addContainerGap())
        );
        // From top to bottom: a 14-pixel gap, the 34-pixel buttons beside the filter label, field
        // and count aligned on their text baseline, a 13-pixel gap, then the scroll pane, which
        // grows from a preferred height of 184.
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                        ))
                                .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterLabel)
                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(countLabel)))
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The panel only stretches toolbarPanel, which holds both the toolbar and the table, in
        // both directions.
        GroupLayout panelLayout = new GroupLayout(this);
        setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * The given row is passed to reload, but the model receives only filterList, so the rows shown
     * follow the last search text applyFilter built.
     */
    @Override
    public void setFilter(DataRow filter) {
        reload(filter, rowLimit);
    }

    /**
     * Emptying the field before applyFilter makes it set filterList to null, so all rows up to the
     * limit come back.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both application-wide and on the table; hideBusy resets both.
        context.showWaitCursor();
        table.setCursor(
                new Cursor(java.awt.Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(
                new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once the model has been created and loaded.
        return loaded;
    }

    @Override
    public String getTitle() {
        // The title is the raw dictionary name, not the translated label.
        return dictionaryName;
    }

    @Override
    public void handleAction(int count) {
        // Only a count of zero reapplies the current search text; any other count does nothing.
        if (count == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The first call builds and loads the model; later calls do nothing.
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

    @Override
    public Object getSelectedItem() {
        // Reads from model, so it gives a usable result only after prepare() has run.
        return TableMenus.getSelection(context, table, model);
    }

    public String getLabel() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        // Returns the static plural label, so every instance shows the same text.
        return getLabel();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    final void applyFilter(DataRow filter) {
        // Reset first, so an empty or all-blank search leaves filterList null and the reload shows
        // every row.
        filterList = null;
        String searchText = filterField.getText().trim();
        // Example: the text a'b becomes bez like '%a''b%', matching names that contain a'b
        // anywhere; a backslash is doubled before quotes are handled, so the quote doubling is not
        // disturbed.
        if (!searchText.isEmpty()) {
            // Single quotes are doubled so the search text stays inside the SQL literal
            String sqlCondition = filterColumn + " like '%" + searchText.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterList = new ArrayList();
            filterList.add(sqlCondition);
        }
        reload(filter, rowLimit);
    }

    /**
     * Reloads the table model with the current filter list and updates the row count.
     */
    public void reload(DataRow filter, int rowLimit) {
        // On an AppException the error is shown and the method still refreshes the count and info
        // button from whatever the table now holds.
        try {
            model.setFilter(filterList, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException e) {
            context.showException(e);
        }
        // The count is the table's current row count, formatted for the context by TextFormat and
        // wrapped in square brackets.
        countLabel.setText(
                "[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // The info button shows only while the model reports the row limit was reached; clicking
        // it opens the limit dialog through ReportListener, whose callback reloads with limit -1.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">                          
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
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;
    // End of variables declaration                  

    // Creates the table model and wires the toolbar actions
    private void initModel() {
        // Local copies of fields and translated tooltips feed the model and toolbar wiring below.
        String dict = dictionaryName;
        final JTable finalTable = table;
        final JButton addBtn = addButton;
        String addTip = context.translate("hinzufuegen");
        final JButton delBtn = deleteButton;
        String delTip = context.translate("loeschen");
        final JButton editBtn = editButton;
        String editTip = context.translate("aendern");
        final JButton settingsBtn = settingsButton;
        String settingTip = context.translate("einstellungen");
        final JLabel countLbl = countLabel;
        // The table is passed to the model's constructor, but it still shows the dummy model until
        // setModel below.
        model = new DataTableModel(context, dict, viewId, finalTable);
        // Loads the rows before the model replaces the dummy one, so the table first appears with
        // filtered data.
        applyFilter(null);
        finalTable.setModel(model);
        // Column widths are adjusted only after the table has taken over the model's columns.
        model.updateColumnWidths();
        // The reload inside applyFilter counted the rows of the old dummy model, so the count is
        // set again now that the table shows the real model.
        countLbl.setText("[" + TextFormat.formatLong(context, finalTable.getRowCount()) + "]");
        // These listeners are added once, because initModel runs only while loaded is false.
        addBtn.addActionListener(new AddListener5(this, finalTable));
        delBtn.addActionListener(new DeleteListener4(this, finalTable, dict));
        editBtn.addActionListener(new EditListener5(this, finalTable, dict));
        // The info button opens the row-limit dialog; ReportCallback then reloads the panel and
        // refocuses the table.
        infoButton.addActionListener(new ReportListener(this, finalTable));
        // Builds the menu for the settings button, applies the stored table settings to the model,
        // then builds a second settings menu with no button for bindToolbar.
        TableMenus.createSettingsMenu(context, model, settingsBtn);
        TableMenus.applySettings(context, model);
        TableMenus.bindToolbar(finalTable, TableMenus.createSettingsMenu(context, model, null), addBtn, addTip, delBtn, delTip, editBtn, editTip, settingsBtn, settingTip);
        // Double-clicking a table row is routed to the edit button's action.
        mouseListener = TableMenus.addDoubleClickListener(finalTable, editBtn);
    }
}
