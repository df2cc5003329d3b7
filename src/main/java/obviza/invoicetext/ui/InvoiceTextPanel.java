/*
 * Lists invoice text records of the table named by tableName in a filterable table with add, edit,
 * delete and refresh buttons. The constructor only builds, labels and styles the components.
 * prepare creates the DataTableModel, loads the first rows and attaches the add, edit, delete and
 * info listeners, so model-based work needs prepare first. applyFilter turns the filter field into
 * one LIKE condition, and reload passes it to the model and then updates the row count and info
 * button. The listener classes share the package-private fields app, callback, handler and model,
 * and open items in a template dialog or through the bound callbacks.
 */
package obviza.invoicetext.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.InvoiceTextBlock;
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

public class InvoiceTextPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Set in the constructor after initComponents; translations, cursors and messages all go
     * through it.
     */
    AppState app;
    /**
     * Set by bind. When present, add and edit open items through it instead of a template dialog,
     * and delete passes it to RecordActions.
     */
    ListenerCallbacks callback;
    /**
     * Set by setDialog. When present, the add flow hands saved rows to this dialog instead of
     * re-filtering the list.
     */
    EntryEditDialog handler;
    /**
     * The double-click handler attached in initModel; it stays null until prepare has run.
     */
    private MouseListener mouseListener;
    /**
     * Static, so every panel and listener in the package reads the same table name; getTitle
     * returns it too.
     */
    public static String tableName = "dict_rechnungstexte";
    public static int viewId = 0;
    /**
     * Column formatted by getRowLabel for confirmation texts and row labels.
     */
    private static String labelColumn = "bez";
    private static String statusIcon = "16_16/status2_16.png";
    /**
     * Filter text is matched anywhere in bez, txt1 and txt2 joined together.
     */
    private static String searchExpression = "CONCAT(bez,txt1,txt2)";
    /**
     * Static captions rewritten by each constructor through loadCaptions, so all panels share the
     * most recent translation.
     */
    public static String pluralName;
    public static String singularName;
    public static String newEntryLabel;
    /**
     * Null until prepare calls initModel; reload and the add, edit and delete listeners read it.
     */
    DataTableModel model;
    /**
     * Either null, meaning no filter, or a list holding one SQL condition built by applyFilter;
     * reload passes it to the model.
     */
    private List filters = null;
    /**
     * Passed as the row limit to every model load; the classes here only read it.
     */
    static int rowLimit = -1;
    /**
     * Set once by prepare and reported by display.
     */
    private boolean initialized = false;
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
    private javax.swing.JPanel mainPanel;
    private javax.swing.JScrollPane scrollPane;

    private void loadCaptions() {
        pluralName = app.translate("Rechnungstexte");
        singularName = app.translate("Rechnungstext");
        newEntryLabel = app.translate("Neuer Rechnungstext");
    }

    /**
     * Each call returns a fresh InvoiceTextBlock for the add flows to fill in.
     */
    final DataRow createItem() {
        return new InvoiceTextBlock();
    }

    public InvoiceTextPanel(AppState app0) {
        // Components are built first because the following steps label, style and wire them.
        initComponents();
        app = app0;
        // Needs app, which is why it comes after the assignment.
        loadCaptions();
        localizeButtons();
        registerListeners();
        // Receives the print, export and PDF buttons together with the table and the plural
        // caption, so it must run after loadCaptions has set pluralName.
        DocumentPropertiesDialog.hideButtons(app0, printButton, exportButton, pdfButton, table, pluralName, this);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // A row whose index is 0 gets the translated new-entry caption; any other row is formatted
        // from the bez column by the table's formatters.
        if (row.getIndex() == 0) {
            return newEntryLabel;
        } else {
            return TableFactory.createFormatters(app, tableName).format(row, labelColumn);
        }
    }

    private void localizeButtons() {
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
        // Three leading spaces pad the caption away from the PDF button on its left.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents, so the filter starts empty.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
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
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName("");
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
        // Placeholder four-by-four model that stays in place until initModel installs the
        // DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Columns keep their own widths, and the scroll pane scrolls horizontally instead of
        // squeezing them.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");
        filterLabel.setText("Filter:");
        // Placeholder text, cleared by localizeButtons.
        filterField.setText("jGuiTextEditFilter_1");
        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));
        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);
        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        // This is the only button listener attached at construction; the others are added in
        // initModel.
        refreshButton.addActionListener(new RefreshButtonListener(this));
        // reload shows or hides this button depending on whether the model hit its row limit.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));
        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // Toolbar row: add, edit, delete, refresh, print, export and PDF sit on the left, then the
        // filter, with a stretching gap pushing the row count, info and settings buttons to the
        // right edge.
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
        // The outer layout stretches mainPanel over the whole panel in both directions.
        layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks callback0) {
        callback = callback0;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reuses the current filter list without re-reading the filter field.
        reload(row, rowLimit);
    }

    final void onClearFilter(java.awt.event.ActionEvent evt) {
        // The field is emptied before applyFilter reads it, so the reload runs with no filter
        // condition.
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        app.showWaitCursor();
        // The table gets its own wait cursor in addition to the application's; hideBusy restores
        // both.
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // False until prepare has built the model.
        return initialized;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int tabIndex) {
        // Only index 0 triggers a reload with the current filter text; other values are ignored.
        if (tabIndex == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The guard makes repeated calls create the model and attach listeners only once.
        if (!initialized) {
            initModel();
            initialized = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIcon;
    }

    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getPluralName() {
        return pluralName;
    }

    @Override
    public String toString() {
        // The plural caption serves as the display name wherever the panel is shown as a string.
        return getPluralName();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    final void applyFilter(DataRow row) {
        // Reset first, so an empty field leaves no condition from an earlier search.
        filters = null;
        String s1 = filterField.getText().trim();
        if (!s1.isEmpty()) {
            // Escape backslashes and quotes so the filter text stays inside the SQL literal
            String escaped = s1.replace("\\", "\\\\").replace("'", "''");
            // For the text abc the condition is CONCAT(bez,txt1,txt2) like '%abc%'. A quote in the
            // text is doubled, so it's becomes it''s.
            String s2 = searchExpression + " like '%" + escaped + "%'";
            filters = new ArrayList();
            filters.add(s2);
        }
        reload(row, rowLimit);
    }

    /**
     * The rowLimit parameter shadows the static field of the same name; callers here pass that
     * field.
     */
    public void reload(DataRow row, int rowLimit) {
        try {
            // On an AppException the error is shown, and the count label and info button are still
            // updated from whatever the table now holds.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // The count is read through the table, so it reflects whichever model the table currently
        // has.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button is shown only while the model reports that its row limit was reached.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initModel() {
        // Local copies of the fields and translated button captions feed the wiring calls below.
        String s1 = tableName;
        JTable table0 = table;
        JButton addBtn = addButton;
        String addText = app.translate("hinzufuegen");
        JButton delBtn = deleteButton;
        String deleteText = app.translate("loeschen");
        JButton editBtn = editButton;
        String editText = app.translate("aendern");
        JButton settingsBtn = settingsButton;
        String settingsText = app.translate("einstellungen");
        JLabel lbl = countLabel;
        model = new DataTableModel(app, s1, viewId, table0);
        // Loads data before the model is installed. The count written by this reload is read from
        // the table while it still holds the four placeholder rows, so it shows four until the
        // recount after setModel.
        applyFilter(null);
        table0.setModel(model);
        // Column widths are applied after setModel, when the table's columns come from this model.
        model.updateColumnWidths();
        // Recounts now that the table shows the model's rows.
        lbl.setText("[" + TextFormat.formatLong(app, table0.getRowCount()) + "]");
        addBtn.addActionListener(new AddButtonListener(this, table0));
        delBtn.addActionListener(new DeleteButtonListener(this, table0, s1));
        editBtn.addActionListener(new EditButtonListener(this, table0, s1));
        infoButton.addActionListener(new InfoButtonListener(this, table0));
        TableMenus.buildPopupMenu(app, model, settingsBtn);
        TableMenus.installColumnReorder(app, model);
        // A second menu, built without a button, is passed to bindToolbar together with the add,
        // delete, edit and settings buttons and their translated captions.
        TableMenus.bindToolbar(table0, TableMenus.buildPopupMenu(app, model, null), addBtn, addText, delBtn, deleteText, editBtn, editText, settingsBtn, settingsText);
        // The returned listener is stored so that setDialog can detach it in chooser mode.
        mouseListener = TableMenus.addDoubleClickListener(table0, editBtn);
    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.handler = dialog;
        // Removes the listener that initModel stored, so this relies on prepare having run; before
        // that the field is null and initModel would attach the listener afterwards.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // Takes a ListSelectionModel constant such as SINGLE_SELECTION; with single selection the
        // delete flow sees at most one row.
        table.setSelectionMode(mode);
    }
}
