/*
 * Shows the dictionary of document texts as a filterable table with a toolbar for adding, editing,
 * deleting, refreshing and exporting. The constructor only builds and labels the widgets. The data
 * model and the add, delete, edit and info listeners are created on the first prepare call, so
 * model stays null until then. The filter field becomes a LIKE clause over the combined text
 * columns in applyFilter. reload pushes that clause to the model and updates the row count and the
 * row-limit info button. A bound host decides whether new records open in a tab or in a dialog.
 */
package obviza.dictionary.ui;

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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.TextTemplate;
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

public class DocumentTextPanel extends JPanel implements TreeItemContent, DialogContent,
        CellEditorView, Lifecycle, TabHost {

    /**
     * Used for translation, cursors, errors and number formatting; assigned in the constructor
     * right after the widgets are built.
     */
    AppState app;

    /**
     * Set by bind. While it is null, adding a record opens a dialog instead of a host tab, and
     * deletes pass null to RecordActions.
     */
    ListenerCallbacks host;

    /**
     * The double-click listener installed by setupTable, kept so setDialog can remove it.
     */
    private MouseListener mouseListener;

    /**
     * These static fields are shared by every instance; loadTexts overwrites the three titles each
     * time a panel is constructed.
     */
    public static String dictName = "dict_dokumententexte";
    public static int mode = 0;
    private static String nameColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Joins the three text columns, so one LIKE pattern matches a keyword found in any of them.
     */
    private static String searchExpression = "CONCAT(bez,txt1,txt2)";
    public static String title;
    public static String singularTitle;
    public static String emptyText;
    DataTableModel model;
    /**
     * Null means no keyword restriction; otherwise it holds the single SQL condition string built
     * by applyFilter.
     */
    private List filters = null;
    /**
     * Passed unchanged to the model on every reload.
     */
    static int rowLimit = -1;
    /**
     * Guards setupTable so it runs once; it is also the value that display returns.
     */
    private boolean loaded = false;

    private void loadTexts() {
        title = app.translate("Dokumententexte");
        singularTitle = app.translate("Dokumententext");
        emptyText = app.translate("Neuer Dokumententext");
    }

    /**
     * Each call returns a new TextTemplate, which serves as the blank record for both add paths.
     */
    final DataRow createRecord() {
        return new TextTemplate();
    }

    public DocumentTextPanel(AppState app) {
        // Widgets are built first because the later steps style, label and bind them. app is
        // assigned before loadTexts, which translates through it.
        initComponents();
        this.app = app;
        loadTexts();
        applyButtonTexts();
        registerListeners();
        // Runs after loadTexts, so it receives the translated title rather than null.
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table,
                title, this);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row whose index is 0 gets the placeholder text; any other row shows its name column,
        // formatted by the dictionary's cell formatters.
        if (row.getIndex() == 0) {
            return emptyText;
        }
        return TableFactory.cellFormatters(app, dictName).format(row, nameColumn);
    }

    private void applyButtonTexts() {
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
        // Three leading spaces separate the label from the button row.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, filterField, 0);
        // Attached in the constructor, before any data model exists, because the table's selection
        // model is already present.
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolbar = new JPanel();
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
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // A placeholder four-by-four model used only for layout; setupTable replaces it with the
        // DataTableModel.
        table.setModel(new DefaultTableModel(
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
        // Columns keep their own widths, so a wide table scrolls horizontally inside scrollPane.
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
        // Refresh is the only toolbar action wired here; the other buttons get their listeners in
        // setupTable.
        refreshButton.addActionListener(new RefreshActionListener2(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // Every widget sits in toolbar: one row of buttons, the filter field and the count above
        // the scroll pane, which takes the remaining height.
        GroupLayout toolbarLayout = new GroupLayout(toolbar);
        toolbar.setLayout(toolbarLayout);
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
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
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
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself holds only toolbar, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks host) {
        this.host = host;
    }

    @Override
    public java.awt.Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Keeps the current keyword filter and only reruns the model's query.
        reload(row, rowLimit);
    }

    /**
     * Emptying the field first makes applyFilter drop the keyword, so all rows up to the limit are
     * shown again.
     */
    void clearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // Pairs with hideBusy, which restores both cursors; callers run slow work between the two
        // calls.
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
        // False until prepare has built the model and the table.
        return loaded;
    }

    @Override
    public String getTitle() {
        return dictName;
    }

    @Override
    public void handleAction(int mode) {
        // Only mode 0 triggers a refilter; other values are ignored. The parameter hides the
        // static mode field.
        if (mode == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Repeated calls do nothing, so the model and the button listeners are created exactly
        // once.
        if (!loaded) {
            setupTable();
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
        // Delegates to TableMenus with the current model, which is null before prepare has run.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getPanelTitle() {
        return title;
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

    /**
     * Rebuilds the keyword condition from the trimmed field text and reloads. For example, O'Neil
     * yields CONCAT(bez,txt1,txt2) like '%O''Neil%'; blank text leaves filters null.
     */
    final void applyFilter(DataRow row) {
        // Reset first, so a blank field removes any earlier keyword.
        filters = null;
        String keyword = filterField.getText().trim();
        if (!keyword.isEmpty()) {
            // escape the keyword so it stays inside the SQL string literal
            String escaped = keyword.replace("\\", "\\\\").replace("'", "''");
            String where = searchExpression + " like '%" + escaped + "%'";
            filters = new ArrayList<>();
            filters.add(where);
        }
        reload(row, rowLimit);
    }

    public void reload(DataRow row, int rowLimit) {
        try {
            // Runs the model query with the current filters field; this needs the model that
            // prepare creates.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            // On failure the error is shown, and the count and info button are still updated from
            // whatever the table holds.
            app.showException(ex);
        }
        // The count is wrapped in brackets, for example [12] for twelve rows.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button is shown only when the model reports that the row limit cut off the
        // result.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void setupTable() {
        JTable _table = table;
        JButton _addButton = addButton;
        String _addTitle = app.translate("hinzufuegen");
        JButton _deleteButton = deleteButton;
        String _deleteTitle = app.translate("loeschen");
        JButton _editButton = editButton;
        String _editTitle = app.translate("aendern");
        JButton _settingsButton = settingsButton;
        String _settingsTitle = app.translate("einstellungen");
        JLabel _labelCount = countLabel;

        // Built with the shared dictName and mode. applyFilter then loads rows into it before the
        // table is switched to it.
        model = new DataTableModel(app, dictName, mode, _table);
        applyFilter(null);
        _table.setModel(model);
        // Widths are set after setModel, once the table has the model's columns.
        model.updateColumnWidths();
        _labelCount.setText("[" + TextFormat.formatLong(app, _table.getRowCount()) + "]");

        // These listeners exist only after prepare, so before it runs the add, delete, edit and
        // info buttons do nothing.
        _addButton.addActionListener(new AddActionListener2(this, _table));
        _deleteButton.addActionListener(new DeleteActionListener(this, _table, dictName));
        _editButton.addActionListener(new DocumentTextEditAction(this, _table, dictName));
        infoButton.addActionListener(new DocumentTextInfoAction(this, _table));
        // Two popup menus are built: one attached to the settings button, the other passed with
        // the buttons to bindToolbar for the table.
        TableMenus.buildPopupMenu(app, model, _settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(_table, TableMenus.buildPopupMenu(app, model, null), _addButton, _addTitle,
                _deleteButton, _deleteTitle, _editButton, _editTitle, _settingsButton, _settingsTitle);

        // Stored so setDialog can replace it with the dialog's handlers.
        mouseListener = TableMenus.addDoubleClickListener(_table, _editButton);
    }

    private JButton addButton;
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTextField filterField;
    private JTable table;
    private JScrollPane scrollPane;
    private JPanel toolbar;
    private JButton infoButton;
    private JButton printButton;
    private JButton pdfButton;
    private JButton refreshButton;

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        // Removes the edit listener saved by setupTable before the dialog handlers are added, so a
        // double-click does not also trigger an edit.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // Takes a ListSelectionModel mode for the table; it does not change the static mode field.
        table.setSelectionMode(mode);
    }
}
