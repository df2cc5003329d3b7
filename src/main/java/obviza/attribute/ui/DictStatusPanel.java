/*
 * Lists the status dictionary table aufgabe_dict_status with a toolbar and a text filter, and can
 * also serve as a picker. The constructor styles and translates the toolbar. It builds the
 * DataTableModel either at once or, while autoLoad is false, on the first prepare() call;
 * display() reports whether that has happened. Reloads run through applyFilter, which turns the
 * filter text into a LIKE clause, and reloadTable, which hands that clause and a row limit to the
 * model and updates the count label and info button. The add, edit and delete listeners are
 * attached only in buildTable.
 */
package obviza.attribute.ui;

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
import obviza.core.Translator.Messages;
import obviza.dictionary.AufgabeDictStatus;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;

// Tabellenansicht für Status

public class DictStatusPanel extends JPanel
        implements DialogContent, TreeItemContent, CellEditorView, Lifecycle, TabHost {

    AppState session;
    /**
     * Set by bind; when non-null, AddActionListener2 hands new rows to it instead of opening the
     * edit dialog.
     */
    ListenerCallbacks handler;
    /**
     * Read by ResultCallback: when set, a saved row reloads the dictionaries and goes to
     * applyValue instead of refreshing this table.
     */
    EntryEditDialog selectionCallback;

    /**
     * The double-click listener buildTable installs; setHandler removes it to swap in the picker
     * dialog's handlers.
     */
    private MouseListener mouseHandler;
    /**
     * Static, so it is shared by all instances; used by getTitle, getRowLabel, the add dialog and
     * ResultCallback.
     */
    public static String tableName = "aufgabe_dict_status";
    /**
     * The view id handed to DataTableModel when the model is built.
     */
    public static int viewId = 0;
    /**
     * The column getRowLabel uses to render an existing row as text.
     */
    private static String displayColumn = "bez";
    private static String statusIconPath =
            "16_16/status2_16.png";
    /**
     * The column that applyFilter matches the filter text against with LIKE.
     */
    private static String filterColumn = "bez";
    /**
     * Static, so each constructor's loadTitles overwrites them for every instance.
     */
    public static String pluralTitle, singularTitle;
    public static String newItemLabel;
    /**
     * Null until buildTable runs; reloadTable and getSelectedItem read it.
     */
    DataTableModel model;
    /**
     * Null means no filter; otherwise it holds the single where-clause string built by
     * applyFilter, passed to the model as is.
     */
    private List filters = null;
    // wieviele Datensätze werden maximal geladen?
    static int rowLimit = 50;
    private static boolean autoLoad = false;
    /**
     * Set once the table is built, by the constructor or by prepare(). It stops buildTable from
     * running twice, which would attach every toolbar listener again.
     */
    private boolean panelLoaded = false;

    private void loadTitles() {
        pluralTitle = Messages.get("status_pl");
        singularTitle = Messages.get("status");
        newItemLabel = Messages.get("neuer_status");
    }

    /**
     * A fresh row for the add actions. getRowLabel shows newItemLabel for rows whose index is 0.
     */
    final DataRow createNewItem() {
        return new AufgabeDictStatus();
    }

    /**
     * initComponents must run before loadTitles and bindButtons, which use its components, and
     * loadTitles must run before hideButtons, which receives pluralTitle.
     */
    public DictStatusPanel(AppState session) {
        initComponents();
        this.session = session;

        loadTitles();
        bindButtons();
        bindFilter();
        DocumentPropertiesDialog.hideButtons(session, printButton,
                exportButton, pdfButton, table, pluralTitle, this);

        // If autoLoad is false, the table is built lazily in prepare() instead of here.
        if (autoLoad) {
            buildTable();
            panelLoaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newItemLabel;
        }

        // Rows other than a new one are formatted through the TableFactory formatter for
        // tableName, looked up on each call.
        return TableFactory.forTable(this.session,
                tableName).format(row, displayColumn);
    }

    /**
     * Styles all toolbar buttons and sets translated texts: the add button gets a visible caption,
     * the others only tooltips. It also empties the filter field.
     */
    private void bindButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    /**
     * Binds the filter field through FilterBinder and registers a TableSelectionListener on the
     * table's row selection.
     */
    private void bindFilter() {
        FilterBinder.attach(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(
                new TableSelectionListener(this));
    }

    /**
     * Creates and lays out the components with fixed texts and a placeholder model; bindButtons
     * replaces the texts and buildTable replaces the model.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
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

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // A four-by-four empty model that stands until buildTable sets the DataTableModel.
        table.setModel(new DefaultTableModel(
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
        // Columns keep their own widths and the scroll pane scrolls sideways; buildTable sets
        // those widths through updateColumnWidths.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh is the only toolbar listener wired here: it clears the filter text and reloads.
        refreshButton.addActionListener(
                new RefreshActionListener2(this));

        // Shown or hidden by reloadTable, depending on whether the model reached the row limit.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // Top row: buttons, filter label and field, then a stretching gap that pushes count label,
        // info and settings to the right edge. The table fills the space below.
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(filterLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE,
                                                        128, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE,
                                                        34, GroupLayout.PREFERRED_SIZE)
                                        )
                                )
                                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Stores the handler that AddActionListener2 checks on every add.
     */
    @Override
    public void bind(ListenerCallbacks handler) {
        this.handler = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with whatever filters applyFilter stored last; the filter field is not reread.
     */
    @Override
    public void setFilter(DataRow row) {
        reloadTable(row, rowLimit);
    }

    /**
     * Run by the refresh button: emptying the text first makes applyFilter set filters to null, so
     * rows load unfiltered up to rowLimit.
     */
    void onClearFilter(ActionEvent evt) {
        this.filterField.setText("");
        this.applyFilter(null);
    }

    /**
     * Sets the busy cursor session-wide and a wait cursor on the table; hideBusy undoes both.
     */
    @Override
    public void showBusy() {
        session.setBusyCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        session.clearBusyCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * False until the table has been built, either in the constructor or in prepare().
     */
    @Override
    public boolean display() {
        return panelLoaded;
    }

    /**
     * Returns the raw table name, not a translated title; toString gives the plural title.
     */
    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * A result of 0 reloads using the current filter text; any other code does nothing.
     */
    @Override
    public void handleAction(int result) {
        if (result == 0) {
            applyFilter(null);
        }
    }

    /**
     * Builds the table on the first call only; later calls do nothing.
     */
    @Override
    public void prepare() {
        if (!panelLoaded) {
            buildTable();
            panelLoaded = true;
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
        return TableMenus.getSelectedRow(session, table, model);
    }

    public String getPluralTitle() {
        return pluralTitle;
    }

    // ein String, der die Tabelle darstellt
    @Override
    public String toString() {
        return getPluralTitle();
    }

    /**
     * Puts focus in the filter field, so typing filters at once.
     */
    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    /**
     * Used as a picker (TicketCommentPanel's new status): double clicks and Enter go to the
     * dialog instead of the edit button, and the print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog dialog) {
        // Call after the table is built: mouseHandler is set only in buildTable, and a later
        // buildTable would add the edit double-click again.
        table.removeMouseListener(mouseHandler);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int selectionMode) {
        table.setSelectionMode(selectionMode);
    }

    /**
     * Only moves focus to the table; reloading goes through applyFilter.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Lädt und zeigt die aktualisierte Tabelle an.
     *
     * @param row aktuelle Objekt
     */
    final void applyFilter(DataRow row) {
        // den vorigen Filter löschen
        filters = null;

        // Trimmed, so text of only spaces counts as no filter.
        String val = filterField.getText().trim();
        if (!val.isEmpty()) {
            // Example: the text O'Neil gives bez like '%O''Neil%'. The characters % and _ in the
            // text keep their LIKE wildcard meaning.
            StringBuilder where = new StringBuilder();
            where.append(filterColumn);
            // LIKE-Anweisung
            where.append(" like '%");
            // Hochkommas verdoppeln, damit der Begriff die Anweisung nicht verändert
            where.append(val.replace("'", "''"));
            where.append("%'");

            filters = new ArrayList<>();
            // die where-Anweisung speichern
            filters.add(where.toString());
        }
        // The reload fetches at most rowLimit rows, 50 by default.
        this.reloadTable(row, rowLimit);
    }

    /**
     * Führt eine Datenbankabfrage aus und zeigt die aktualisierte
     * Tabelle an.
     * Die Methode erzeugt keine Listener!
     *
     */
    public void reloadTable(DataRow row, int rowLimit) {
        try {
            // The rowLimit parameter, not the static field of that name, goes to the model
            // together with the stored filters.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        // Counts the rows the table shows after the reload, formatted by TextFormat for the
        // session.
        countLabel.setText("[" +
                TextFormat.formatLong(session, table.getRowCount()) + "]");

        // With the default limit of 50, a load that reaches 50 rows shows the info button.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Baut Tabellenmodel, <code>Listener</code> und Popupmenü auf.
     */
    private void buildTable() {
        String rTableName = tableName;
        int rViewId = viewId;
        JTable rTable = table;
        JButton rAdd = addButton;
        String rAddTip = session.translate("hinzufuegen");
        JButton rDel = deleteButton;
        String rDelTip = session.translate("loeschen");
        JButton rEdit = editButton;
        String rEditTip = session.translate("aendern");
        JButton rSettings = settingsButton;
        String rSettingsTip = session.translate("einstellungen");
        // Label für die Anzahl der Datensätze
        JLabel rCount = countLabel;

        // Model anzeigen
        model = new DataTableModel(session, rTableName, rViewId, rTable);
        // model must be assigned before this call because reloadTable uses it. The model is loaded
        // with the current filter before the table shows it.
        this.applyFilter(null);
        rTable.setModel(model);
        // Widths are set after setModel, once the table carries the model's columns.
        model.updateColumnWidths();
        // Recounts now that the table shows the model; the count in reloadTable was taken before
        // setModel.
        rCount.setText("[" + TextFormat.formatLong(session, rTable.getRowCount()) + "]");

        // Listeners für die Toolbuttons
        rAdd.addActionListener(new AddActionListener2(this, rTable));
        rDel.addActionListener(
                new StatusDeleteAction(this, rTable, rTableName));
        rEdit.addActionListener(
                new StatusEditAction(this, rTable, rTableName));
        infoButton.addActionListener(
                new StatusSettingsAction(this, rTable));

        // Popup-Menü für Tabelle erzeugen
        TableMenus.buildPopupMenu(session, model, rSettings);
        TableMenus.installColumnReorder(session, model);
        TableMenus.bindToolbar(rTable, TableMenus.buildPopupMenu(session, model, null),
                rAdd, rAddTip, rDel, rDelTip, rEdit, rEditTip, rSettings, rSettingsTip);
        // Kept in mouseHandler so that setHandler can remove it when the panel becomes a picker.
        mouseHandler = TableMenus.addDoubleClickListener(rTable, rEdit);
    }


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
    private ButtonGroup buttonGroup;
}
