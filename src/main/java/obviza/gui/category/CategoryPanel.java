/*
 * Swing panel that lists time-account categories from one database table through a DataTableModel,
 * with a text filter, a row limit and buttons for add, edit, delete, refresh, print, export and
 * PDF. The constructor builds and labels the components, while the model and most button listeners
 * are created once by initModel, which prepare runs on first use. The listener classes in this
 * package read the panel's package-private fields (app, handler, delegate, model) and call
 * applyFilter or load to reload the table. A bound ListenerCallbacks handler sends add and edit to
 * handler.open instead of CategoryDialog, and setDialog turns the panel into a picker for an
 * EntryEditDialog.
 */
package obviza.gui.category;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import obviza.core.Translator;
import obviza.dictionary.TimeAccountCategory;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Panel for managing time accounts categories
 */
public class CategoryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used for translations, cursors, error dialogs and the table prefix; the
     * listener classes reach it through the panel.
     */
    AppState app;
    /**
     * Set by bind. When non-null, AddListener and EditListener pass rows to it instead of opening
     * CategoryDialog, and DeleteListener hands it to RecordActions.deleteAll.
     */
    ListenerCallbacks handler;
    /**
     * Set by setDialog. When non-null, AddCallback forwards a newly added entry to this dialog
     * instead of reloading the table.
     */
    EntryEditDialog delegate;
    /**
     * Double-click listener returned by TableMenus.addDoubleClickListener in initModel, kept so
     * setDialog can remove it before installing the dialog's own mouse handling.
     */
    private MouseListener mouseListener;
    /**
     * Database table name for categories
     */
    public static String tableName = "dict_kat_zeitkonto";
    /**
     * View id of the table model
     */
    public static int viewId = 0;
    /**
     * Column whose formatted value is the row key in getRowLabel and in the subcategory delete.
     */
    private static String keyColumn = "kat";
    /**
     * Icon path returned by getIconPath.
     */
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column matched by the like condition that applyFilter builds from the filter field.
     */
    private static String filterColumn = "kat";

    /**
     * Localized title for categories section
     */
    public static String categoriesTitle;
    /**
     * Localized title for single category
     */
    public static String categoryTitle;
    /**
     * Localized title for new category creation
     */
    public static String newCategoryTitle;
    /**
     * Created in initModel, so it stays null until the first prepare call; load, getSelectedItem,
     * DeleteListener and EditListener read it.
     */
    DataTableModel model;
    /**
     * Conditions handed to model.setFilter. It is either null or a list holding one like condition
     * built from the filter field text.
     */
    private List<String> filterConditions = null;

    /**
     * Static, so one value is shared by every CategoryPanel instance. applyFilter, setFilter and
     * DeleteListener pass it to load, and SettingsListener shows it as the limit dialog's start
     * value.
     */
    static int rowLimit = 50;

    /**
     * Writes the translations into static fields, so each new panel overwrites the titles that
     * every instance returns.
     */
    private void initStrings() {
        categoriesTitle = Translator.Messages.translate("kategorien");
        categoryTitle = Translator.Messages.translate("kategorie");
        newCategoryTitle = Translator.Messages.translate("neue_kategorie");
    }

    /**
     * Becomes true once initModel has run; prepare checks it so the model and the button listeners
     * are built only once per panel, and display reports it.
     */
    private boolean loaded = false;


    /**
     * Constructor for CategoryPanel.
     *
     * @param appState The application state. Must not be null.
     */
    public CategoryPanel(AppState appState) {
        // The components must exist before the styling, listener and hideButtons steps below touch
        // them.
        initComponents();
        // Assigned before initTooltips, which calls app.translate for every label and tooltip.
        this.app = appState;
        // Must precede DocumentPropertiesDialog.hideButtons, which receives categoriesTitle.
        initStrings();
        initTooltips();
        initListeners();
        DocumentPropertiesDialog.hideButtons(appState, printButton, exportButton, pdfButton, table, categoriesTitle, this);
        if (initialized) {
            initModel();
            loaded = true;
        }
    }


    /**
     * Each call returns a new, empty TimeAccountCategory, which AddListener uses as the row to add
     * in both the dialog and the handler path.
     */
    final DataRow createItem() {
        return new TimeAccountCategory();
    }

    /**
     * Returns the display key of an item
     *
     * @param item Data row to process
     * @return key of the item or the title for a new item
     */
    @Override
    public String getRowLabel(DataRow item) {
        if (item.getIndex() == 0) return newCategoryTitle;
        // Other rows get the formatted value of the kat column from the table's mapping.
        // DeleteListener uses this same label both in its confirmation text and as the kat value
        // of the subcategory delete.
        return TableFactory.forTable(app, tableName).formatKey(item, keyColumn);
    }


    /**
     * Initializes tooltips for UI components
     */
    private void initTooltips() {
        //Button Style:
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);


        //Label, Textfield:
        ComponentStyler.setDefaultCursor(filterField);

        // The add button receives visible text while the other buttons receive only tooltips;
        // every button was already styled by ComponentStyler above.
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text that initComponents put into the field, so the first
        // applyFilter in initModel finds no filter text.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));

        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void initListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));

    }

    /**
     * Builds every Swing component and both GroupLayouts. Only the refresh button gets its
     * listener here; the listeners that need the model are added in initModel.
     */
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new JButton();

        // Icons are loaded from the classpath root; a missing resource makes getResource return
        // null, and the ImageIcon constructor then throws.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Four-by-four placeholder model, replaced by the DataTableModel in initModel; until then
        // table.getRowCount returns 4.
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
        // Columns keep their own widths and the scroll pane scrolls sideways instead of squeezing
        // them; initModel later sizes them with updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);


        // Row count shown in brackets, for example [12]; load and initModel overwrite it with the
        // real count.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        // Literal labels and tooltips set here are placeholders that initTooltips replaces with
        // translated text.
        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        // Refresh is the only button wired during construction; its click reaches onClear, which
        // empties the filter and reloads.
        refreshButton.addActionListener(new FilterClearListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));
        // The inner panel holds one row of buttons, the filter label and field, the count, and the
        // info and settings buttons, above the scrolling table.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontally the table fills the width with a preferred 789 pixels, and the flexible gap
        // before countLabel pushes the count, info and settings buttons to the right edge.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
        // Vertically: a 14-pixel gap, the 34-pixel button row aligned with the baseline group of
        // filter label, field and count, a 13-pixel gap, then the table with preferred height 184
        // growing into the remaining space.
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
                                                . addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The outer layout lets contentPanel fill the whole panel in both directions.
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

    // Variables declaration
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScroll;
    // End of variables declaration

    /**
     * Connects the panel with a data listener
     */
    @Override
    public void bind(ListenerCallbacks m) {
        // The add and edit listeners read the handler on each click, so binding or replacing it
        // takes effect on the next click; null brings back the CategoryDialog path.
        this.handler = m;
    }

    /**
     * Returns component for UI integration
     *
     * @return Swing component or panel
     */
    @Override
    public Component getComponent() {
        return this;
    }


    /**
     * Loads items based on filter
     *
     * @param item Filter item
     */
    @Override
    public void setFilter(DataRow item) {
        // Reloads with the current filterConditions and the shared rowLimit.
        load(item, rowLimit);
    }


    /**
     * Called by FilterClearListener; the event is not used.
     */
    @SuppressWarnings("UnusedParameters")
    void onClear(ActionEvent evt) {
        // The field is cleared first because applyFilter reads its text. Empty text leaves the
        // filter conditions null, so the table reloads without a text filter.
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Sets the loading cursor for the application and panel
     */
    @Override
    public void showBusy() {
        // AddListener and EditListener pair this with hideBusy around handler.open; the wait
        // cursor goes on both the application and the table.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Sets the default cursor for the application and panel
     */
    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * @return true wenn das Model bereits geladen wurde.
     */
    @Override
    public boolean display() {
        return loaded;
    }


    @Override
    public String getTitle() {
        // Returns the database table name; the localized title comes from getDisplayTitle and toString.
        return tableName;
    }

    @Override
    public void handleAction(int state) {
        // Only state 0 does anything: it rebuilds the filter from the current field text and
        // reloads. Any other state is ignored.
        if (state == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Builds the model at most once, on the first call; later calls leave the existing model
        // and listeners as they are.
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
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        // Selection lookup is delegated to TableMenus with this panel's table and model.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getDisplayTitle() {
        // Returns the title written by initStrings; it is null only before any panel has been
        // constructed.
        return categoriesTitle;
    }

    @Override
    public String toString() {
        return getDisplayTitle();
    }


    @Override
    public void activate() {
        // Activation moves keyboard focus to the filter field without reloading any data.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; data is reloaded by applyFilter or load, not here.
        table.requestFocus();
    }

    /**
     * Used when the panel serves as a picker: the dialog receives new entries, and the table's
     * double click and Enter key pick the selected row.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.delegate = dialog;
        // Removes the double-click listener that initModel installed; if initModel has not run yet
        // the field is null, and AWT ignores a null listener.
        table.removeMouseListener(mouseListener);
        // Double click and Enter on the table now go to the dialog instead of the edit button.
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
    }

    public void setSelectionMode(int mode) {
        // Passed straight to the JTable, e.g. ListSelectionModel.SINGLE_SELECTION to allow only
        // one picked row.
        table.setSelectionMode(mode);
    }


    /**
     * Called by AddCallback, EditCallback, handleAction, onClear and initModel. It rebuilds
     * filterConditions from the field text and then reloads with rowLimit.
     */
    final void applyFilter(DataRow newEntry) {
        // Reset first, so empty or whitespace-only text leaves no filter at all.
        filterConditions = null;
        String value = filterField.getText().trim();
        if (!value.isEmpty()) {
            // Backslashes and single quotes are doubled before the text is embedded. For example,
            // the text a'b gives kat like '%a''b%', and the text ab matches any kat containing ab.
            String condition = filterColumn + " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterConditions = new ArrayList<>();
            filterConditions.add(condition);
        }
        load(newEntry, rowLimit);
    }

    /**
     * Loads data into the table model with an optional row limit
     * <p>
     * Used to restrict the number of rows displayed in the UI
     */
    public void load(DataRow nev, int rowCountMax) {
        try {
            // Null conditions mean no filter; SettingsCallback passes -1 as rowCountMax instead of
            // rowLimit.
            model.setFilter(filterConditions,rowCountMax);
            // Tells the JTable that its rows changed, so it repaints and the row count read below
            // is current.
            model.fireTableDataChanged();
        } catch (AppException ex) {
            // On failure the error is shown, and the count and info button are still updated from
            // whatever the table now holds.
            app.showException(ex);
        }
        // Counts the rows of the JTable's current model, formatted by TextFormat with the
        // application's settings.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // Show info button only when row limit is reached, indicating more data exists
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private static boolean initialized = false;

    /**
     * Runs once per panel through prepare. It builds the model, loads the first rows, installs the
     * model on the table and wires the buttons that need it.
     */
    private void initModel() {
        // Translated labels handed with their buttons to bindToolbar below.
        final String addString = app.translate("hinzufuegen");
        final String deleteString = app.translate("loeschen");
        final String editString = app.translate("aendern");
        final String settingsString = app.translate("einstellungen");


        model = new DataTableModel(app, tableName, viewId, table);

        // Loads rows into the model before it is installed, with no text filter since the field
        // was cleared, so the table shows data as soon as setModel runs.
        applyFilter(null);
        table.setModel(model);
        // Column widths are adjusted only once the model is on the table.
        model.updateColumnWidths();
        // Needed because load, called inside applyFilter, counted the placeholder model's 4 rows;
        // this line writes the real count.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        addButton.addActionListener(new AddListener(this, table));

        // Delete and edit read panel.model, which exists only from this point on; because prepare
        // runs this method once, each button gets a single listener.
        deleteButton.addActionListener(new DeleteListener(this, table, tableName));

        editButton.addActionListener(new EditListener(this, table, tableName));

        // Info button opens the limit dialog
        infoButton.addActionListener(new SettingsListener(this, table));


        // The popup menu is built twice: once for the settings button and once, with null, as the
        // menu handed to bindToolbar.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null),
                addButton, addString,
                deleteButton, deleteString,
                editButton, editString,
                settingsButton, settingsString);

        // Double-click on row or cell opens edit dialog
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

}
