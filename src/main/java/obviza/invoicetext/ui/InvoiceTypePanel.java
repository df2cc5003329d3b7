/*
 * Shows the invoice-type dictionary rows in a table, with a toolbar to add, edit, delete, refresh,
 * print, export and save as PDF, a free-text filter field and a row counter. The constructor
 * builds the widgets, translates the texts, connects the filter field and the selection listener,
 * and hands the print, export and PDF buttons to DocumentPropertiesDialog.hideButtons. The table
 * model is created only when prepare() first runs initTable, so applyFilter, refreshRows and
 * getSelectedItem rely on prepare having run. Typed filter text becomes a SQL LIKE clause stored
 * in filters, and refreshRows passes it to the model with rowLimit, then updates the counter and
 * the info button. setDialog switches the panel into a chooser mode owned by an EntryEditDialog.
 */
package obviza.invoicetext.ui;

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

import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.InvoiceType;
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

public class InvoiceTypePanel extends JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost {

    AppState app;
    ListenerCallbacks owner;
    EntryEditDialog tabHost;
    private MouseListener mouseListener;
    /**
     * Dictionary name used as the tab title, to build the table model and value formatters, and
     * passed to the edit and delete actions.
     */
    public static String dictName = "dict_rechnungsart";
    /**
     * View id passed to the DataTableModel constructor in initTable.
     */
    public static int viewId = 0;
    private static String nameColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * One SQL expression that joins all searchable columns, so a single LIKE matches text in any
     * of them; applyFilter appends " like '%…%'" to it.
     */
    private static String searchColumns = "CONCAT(bez,txt_bez,mail_bez,konto_nr,konto_bez,bes," +
            "rstatus_bez,rstatus_bez_bis,zahlm,bank_bez,verwz,v_status,v_art,v_ben,zus_bweg," +
            "html_bez,logo_name,a_bez,f_bez)";
    /**
     * The three labels are static, so every instance shares them and each constructor call
     * overwrites them with its own translation.
     */
    public static String pluralLabel;
    public static String singularLabel;
    public static String newItemLabel;
    DataTableModel model;
    /**
     * Null means no text filter; otherwise a one-element list holding the LIKE clause built by
     * applyFilter.
     */
    private List filters = null;
    /**
     * Passed as the row limit on every refresh from this panel and to the limit dialog.
     */
    static int rowLimit = -1;
    /**
     * Set once by prepare so that initTable runs at most once; display() reports it.
     */
    private boolean initialized = false;

    /**
     * Must run before DocumentPropertiesDialog.hideButtons in the constructor, which receives
     * pluralLabel.
     */
    private void loadLabels() {
        pluralLabel = app.translate("Rechnungsarten");
        singularLabel = app.translate("Rechnungsart");
        newItemLabel = app.translate("Neue Rechnungsart");
    }

    /**
     * Returns a fresh, unsaved InvoiceType on each call.
     */
    final DataRow newItem() {
        return new InvoiceType();
    }

    /**
     * Speichert Referenz auf AppState ab
     */
    public InvoiceTypePanel(AppState app) {
        // Must come first, because localizeButtons and registerListeners use the widget fields it
        // creates; it does not use app, so assigning app afterwards is enough.
        initComponents();
        this.app = app;
        // Translate labels for the app independently.
        loadLabels();
        // Translate buttons label and tooltips
        localizeButtons();
        // Connect listeners to components
        registerListeners();

        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table,
                pluralLabel, this);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Row index 0 gets the "new item" label instead of a formatted name.
        if (row.getIndex() == 0) {
            return newItemLabel;
        }

        // Builds formatters for dictName on each call and formats the "bez" column of the row.
        return TableFactory.createFormatters(app, dictName).format(row, nameColumn);
    }

    private void localizeButtons() {
        // Styles every toolbar button the same way before the translated texts are set below.
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The three leading spaces pad the label away from the PDF button to its left.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text that initComponents put into the field.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        // Connects the filter field using id 0; handleAction reapplies the filter only for id 0.
        FilterBinder.bindFilterField(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new TableSelectionHandler(this));
    }

    /**
     * Instantiates GUI components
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

        // Each icon is loaded from the classpath root by getResource.
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Placeholder model of four empty rows and columns; initTable replaces it with the
        // DataTableModel.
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
        // Columns keep their own widths and the scroll pane scrolls horizontally; initTable sets
        // the widths through updateColumnWidths.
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
        // Only the refresh action is attached at construction; the add, edit, delete and info
        // actions are attached in initTable together with the model.
        refreshButton.addActionListener(new RefreshAction(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // The toolbar row and the scroll pane both live inside toolbarPanel; the scroll pane
        // stretches to the full width.
        GroupLayout layout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(layout);
        // The gap before countLabel has an unbounded maximum, which pushes the counter, info and
        // settings buttons to the right edge while the other buttons stay left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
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
        // Vertically: a 14-pixel top gap, buttons 34 pixels high, label, field and counter aligned
        // on their text baseline, a 13-pixel gap, then the scroll pane taking the remaining height
        // (preferred 184).
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Makes toolbarPanel fill the whole panel in both directions.
        GroupLayout layout1 = new GroupLayout(this);
        setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    @Override
    public void bind(ListenerCallbacks callbacks) {
        // Keeps the callbacks passed in by the host.
        owner = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow parameters) {
        // refreshRows reloads using the text clause currently held in filters together with
        // rowLimit.
        refreshRows(parameters, rowLimit);
    }

    void clearFilter(ActionEvent evt) {
        // With the field empty, applyFilter leaves filters null, so the reload has no text clause.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor both application-wide and on the table itself, since the table has
        // its own cursor; hideBusy undoes both.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // False until prepare has built the table model.
        return initialized;
    }

    @Override
    public String getTitle() {
        return dictName;
    }

    @Override
    public void handleAction(int moduleId) {
        // Id 0 matches the id used when the filter field was bound in registerListeners.
        if (moduleId == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Repeated calls do nothing, so the listeners added in initTable are not attached twice.
        if (!initialized) {
            initTable();
            initialized = true;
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
        // Delegates to TableMenus using the current model, which exists only after prepare.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getDisplayTitle() {
        return pluralLabel;
    }

    @Override
    public String toString() {
        // Returns the translated plural label, so wherever the panel is rendered as text it reads
        // like "Rechnungsarten" in translation.
        return getDisplayTitle();
    }

    @Override
    public void activate() {
        // Puts keyboard focus on the filter field so the user can type straight away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; it does not reload rows.
        table.requestFocus();
    }

    final void applyFilter(DataRow filter) {
        // Reset first, so a blank search removes a clause left from an earlier search.
        filters = null;
        String searchText = filterField.getText().trim();
        if (!searchText.isEmpty()) {
            // escape backslashes and quotes so the search text stays inside the SQL literal
            String escaped = searchText.replace("\\", "\\\\").replace("'", "''");
            // Example: the input " O'Brien " is trimmed to O'Brien, the quote doubled, giving
            // CONCAT(…) like '%O''Brien%'; a\b becomes a\\b.
            String clause = searchColumns + " like '%" + escaped + "%'";
            filters = new ArrayList();
            filters.add(clause);
        }
        refreshRows(filter, rowLimit);
    }

    /**
     * The filter argument is not read here; rows come from model.setFilter with the filters field
     * and the given rowLimit.
     */
    public void refreshRows(DataRow filter, int rowLimit) {
        try {
            // If the model throws AppException, the error is shown and the counter and info button
            // are still updated below from the model's current state.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (obviza.core.AppException ex) {
            app.showException(ex);
        }
        // The counter shows the table's row count in brackets, formatted through TextFormat with
        // the app's settings.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button appears only when the model reports that the row limit cut the result;
        // its listener opens a dialog about it.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Creates the table model and wires the buttons on first use
     */
    private void initTable() {
        // Translated titles passed to TableMenus.bindToolbar below.
        String addButtonTitle = app.translate("hinzufuegen");
        String deleteButtonTitle = app.translate("loeschen");
        String editButtonTitle = app.translate("aendern");
        String settingsButtonTitle = app.translate("einstellungen");

        // Creates the model and loads it through applyFilter before it is attached to the table.
        model = new DataTableModel(app, dictName, viewId, table);
        applyFilter(null);

        table.setModel(model);
        model.updateColumnWidths();
        // Recounted here because the count taken inside applyFilter read the table while it still
        // held the four-row placeholder model.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // applies separate functions to the buttons
        addButton.addActionListener(new AddAction(this, table));
        // Action listeners are added only here, so the buttons do nothing before prepare runs.
        deleteButton.addActionListener(new DeleteTypesAction(this, table, dictName));
        editButton.addActionListener(new EditAction(this, table, dictName));
        infoButton.addActionListener(new OpenDialogListener(this, table));

        // Builds one popup for the settings button and a second one, with no button, that
        // bindToolbar attaches to the table.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null),
                addButton, addButtonTitle, deleteButton, deleteButtonTitle, editButton, editButtonTitle,
                settingsButton, settingsButtonTitle);

        // mouse listener on the table that reacts to double-clicks
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);

    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        // Removes the listener stored by initTable, which exists only once prepare has run; the
        // dialog then gets the mouse and Enter handlers instead.
        this.tabHost = dialog;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // Takes a selection-mode constant such as those of ListSelectionModel and applies it to
        // the table.
        table.setSelectionMode(mode);
    }
}
