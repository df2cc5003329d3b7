/*
 * Swing panel that lists the rows of the dict_htmlvorlage table in a JTable backed by a
 * DataTableModel, with toolbar buttons and a text filter. The model and the add, edit, delete and
 * info listeners are set up by initModel, either in the constructor when autoLoad is set or on the
 * first prepare() call. The loaded flag keeps initModel from running a second time. The filter
 * text becomes one SQL LIKE condition kept in filters, and reload pushes it into the model and
 * updates the row count label and info button. setRowHandler hands row clicks and keys to an
 * EntryEditDialog.
 */
package obviza.dictionary.ui;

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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.HtmlTemplate;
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

public class HtmlTemplatePanel extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState app;
    ListenerCallbacks selectionHandler;
    EntryEditDialog handler;
    /**
     * Listener returned by installDoubleClickEdit in initModel and removed again by setRowHandler.
     * It stays null until initModel runs, and removing null from a component does nothing.
     */
    private MouseListener headerMouseListener;
    /**
     * Static and public: used for the model, row labels, getTitle and the delete and edit actions.
     */
    public static String tableName = "dict_htmlvorlage";
    public static int viewId = 1;
    /**
     * Column read by getRowLabel to label a stored row.
     */
    private static String displayColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Searching the concatenation lets the text match in either column or across the join.
     * Example: bez "Mail" and html "<p>" concatenate to "Mail<p>", so "il<p" matches.
     */
    private static String searchExpression = "CONCAT(bez,html)";
    /**
     * The three titles are static, so each constructor's loadTitles overwrites the values that
     * every instance shares.
     */
    public static String panelTitle;
    public static String itemTitle;
    public static String newItemTitle;
    DataTableModel model;
    /**
     * Null means no filter; otherwise it holds the single LIKE condition built by applyFilter.
     */
    private List filters = null;
    /**
     * Passed unchanged to model.setFilter by setFilter and applyFilter.
     */
    static int rowLimit = -1;
    /**
     * When true, the constructor loads the model; when false, prepare() loads it on its first
     * call.
     */
    private static boolean autoLoad = true;
    /**
     * Set once initModel has run; display() reports it.
     */
    private boolean loaded = false;

    private void loadTitles() {
        // Re-translated on every construction; panelTitle must be set before the constructor hands
        // it to hideButtons.
        panelTitle = app.translate("HTML-Vorlagen");
        itemTitle = app.translate("HTML-Vorlage");
        newItemTitle = app.translate("Neue HTML-Vorlage");
    }

    /**
     * Each call returns a new, separate HtmlTemplate.
     */
    final DataRow newRow() {
        return new HtmlTemplate();
    }

    public HtmlTemplatePanel(AppState app) {
        // Widgets come first because every later step touches them, and app is assigned before
        // loadTitles needs it for translation.
        initComponents();
        this.app = app;
        loadTitles();
        // applyTexts empties the filter field, so the first applyFilter inside initModel sets no
        // condition and loads unfiltered rows.
        applyTexts();
        initListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, panelTitle, this);
        if (autoLoad) {
            initModel();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow row) {
        // Index 0 gets the generic new-item title; any other row is labelled by its bez value,
        // read through TableFactory.
        if (row.getIndex() == 0) {
            return newItemTitle;
        }
        return TableFactory.forTable(app, tableName).getValue(row, displayColumn);
    }

    private void applyTexts() {
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(printButton);
        ComponentStyler.applyStyle(exportButton);
        ComponentStyler.applyStyle(pdfButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The three leading spaces pad the label away from the pdf button to its left.
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void initListeners() {
        // Action code 0 is the only code handleAction acts on; it reapplies the filter.
        FilterBinder.bindPanel(this, filterField, 0);
        // Attached here once, whether or not the model is loaded yet.
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener2(this));
    }

    /**
     * Builds the widgets with placeholder texts and a 4x4 placeholder table model, replaced later
     * by applyTexts and initModel. Only the refresh button gets its listener here; add, edit,
     * delete and info are wired in initModel.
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
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally; initModel sets the widths through updateColumnWidths.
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
        refreshButton.addActionListener(new ForwardToOuter(this));

        // Shown or hidden by reload, depending on whether the model reached its row limit.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Every widget sits in toolbarPanel, including the scroll pane with the table. The
        // buttons, filter and count form one row above the scroll pane, which takes all extra
        // width and height.
        GroupLayout layout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(layout);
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

        // The panel itself holds only toolbarPanel, stretched to fill it.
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

    @Override
    public void bind(ListenerCallbacks handler) {
        selectionHandler = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        reload(row, rowLimit);
    }

    /**
     * Empties the search box; applyFilter then sets filters to null and reloads all rows.
     */
    void onClearFilter(ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    @Override
    public void showBusy() {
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
        return loaded;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int action) {
        if (action == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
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
        return TableMenus.getSelection(app, table, model);
    }

    public String getPanelTitle() {
        return panelTitle;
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
     * Hands row clicks and keys to the given EntryEditDialog and hides print, export and pdf. The
     * double-click edit listener is removed only if initModel already ran. If this is called
     * earlier, headerMouseListener is null, and initModel later installs double-click edit
     * alongside the handler.
     */
    public void setRowHandler(EntryEditDialog handler) {
        this.handler = handler;
        table.removeMouseListener(headerMouseListener);
        TableMenus.installMouseHandler(table, handler);
        TableMenus.installKeyHandler(table, handler);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        // Takes a ListSelectionModel mode constant, passed straight to the table.
        table.setSelectionMode(mode);
    }

    /**
     * Rebuilds filters from the trimmed search text on every call, so empty or blank text leaves
     * filters null and loads every row.
     */
    final void applyFilter(DataRow row) {
        filters = null;
        String search = filterField.getText().trim();
        if (!search.isEmpty()) {
            // keep the search text inside the SQL string literal
            String escaped = search.replace("\\", "\\\\").replace("'", "''");
            // Example: the text abc gives CONCAT(bez,html) like '%abc%', which matches anywhere in
            // the joined columns.
            String condition = searchExpression + " like '%" + escaped + "%'";
            filters = new ArrayList<String>();
            filters.add(condition);
        }
        reload(row, rowLimit);
    }

    public void reload(DataRow row, int rowLimit) {
        try {
            // The model applies the filters and limit first; then its listeners are told the data
            // changed so the table redraws.
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException e) {
            // A failed load is shown, and the count and info button below still update from
            // whatever the model now holds.
            app.showException(e);
        }
        // The visible row count goes inside brackets, e.g. [12] for twelve rows.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void initModel() {
        // Labels for the popup menu entries are translated up front.
        String addLabel = app.translate("hinzufuegen");
        String deleteLabel = app.translate("loeschen");
        String editLabel = app.translate("aendern");
        String settingsLabel = app.translate("einstellungen");
        model = new DataTableModel(app, tableName, viewId, table);
        // Runs the first query with the filter text, empty at this point, before the model is
        // attached to the table.
        applyFilter(null);
        table.setModel(model);
        model.updateColumnWidths();
        // Recomputed after setModel, so the label counts the rows of the model now attached.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // Listeners are added only here, and because loaded guards initModel, each button gets
        // exactly one of them.
        addButton.addActionListener(new EditActionHandler(this, table));
        deleteButton.addActionListener(new DeleteTemplatesAction(this, table, tableName));
        editButton.addActionListener(new EditTemplateAction(this, table, tableName));
        infoButton.addActionListener(new NewTemplateAction(this, table));
        // This call builds the menu for settingsButton; the second call, with null, builds a
        // separate menu for the table's popup.
        TableMenus.createSettingsMenu(app, model, settingsButton);
        // Stored column settings are applied once the model exists.
        TableMenus.loadColumnSettings(app, model);
        // The popup menu entries mirror the add, delete, edit and settings buttons under their
        // translated labels.
        TableMenus.installPopupMenu(
                table,
                TableMenus.createSettingsMenu(app, model, null),
                addButton, addLabel,
                deleteButton, deleteLabel,
                editButton, editLabel,
                settingsButton, settingsLabel
        );
        // Kept so that setRowHandler can remove the double-click edit later.
        headerMouseListener = TableMenus.installDoubleClickEdit(table, editButton);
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

    /**
     * setDialog and setHandler both delegate to setRowHandler, and setMode delegates to
     * setSelectionMode.
     */
    public void setDialog(EntryEditDialog dialog) {
        setRowHandler(dialog);
    }

    public void setMode(int mode) {
        setSelectionMode(mode);
    }

    public void setHandler(EntryEditDialog dialog) {
        setRowHandler(dialog);
    }
}
